/*
 * Binds a list of teach-plan entries to RecyclerView rows that all come from one layout, shaped by
 * each entry's method. A time header, holding start, end and a name-plus-count label, is shown
 * only when an entry differs by sameas from the one above it, so consecutive matching entries
 * share one header. Area-method entries that carry area data show a grid of areas through the
 * nested AreaAdapter. Every other entry shows a swipeable row with title, show icon, tags, child
 * names, note icon and practice status. Taps go to the ItemClickCallBack with one of the action
 * codes declared at the top, and the entry list is held by reference and changed through the add
 * and remove methods.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanBean;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanDataBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.LanguageUtil;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 5领域的TeachPlanAdapter
 */
public class HomeWuDaTeachPlanAdapter extends RecyclerView.Adapter<HomeWuDaTeachPlanAdapter.ViewHolder> {
    /**
     * These are action codes, passed as the second argument of onItemClick so the listener can
     * tell which control was tapped. Of them, this adapter sends change_plan, show_details,
     * write_note, change_claim and change_cancel_claim.
     */
    public static final int change_lessonplan = 1;
    public static final int change_plan = 2;
    public static final int add_del_children = 4;
    public static final int show_details = 7;
    public static final int write_note = 8;
    public static final int change_claim = 12;//可认领修改为取消认领
    public static final int change_cancel_claim = 13;//取消认领修改为可认领

    private final Context context;

    /**
     * Sizes are converted from dp to pixels once, in the constructor. tagsHeight sets the tag
     * height, and tagsPadding is used both for the spacing between tags and for the padding inside
     * each tag.
     */
    private final int tagsHeight;
    private final int tagsPadding;
    private final int lessonTitleMaxwidth;
    private final int isShowMaxwidth;

    /**
     * The current user is read once at construction, and each row's claim state is worked out
     * against it in onBindViewHolder.
     */
    private UserInfo userInfo;

    /**
     * The constructor and setDatas replace this list with the caller's own list object, so the
     * caller and the adapter share one list. It must not be null, because getItemCount calls size
     * on it.
     */
    private ArrayList<TeachPlanBean> datas =  new ArrayList<>();
    private int mTimestamp;

    public HomeWuDaTeachPlanAdapter(Context context, ArrayList<TeachPlanBean> datas) {
        this.context = context;
        this.datas = datas;
        userInfo = AppContext.getInstance().getUserInfo();

        tagsHeight=Utils.dip2px(context,18);
        tagsPadding=Utils.dip2px(context,4);
        lessonTitleMaxwidth=Utils.dip2px(context,230);
        isShowMaxwidth=Utils.dip2px(context,30);
    }

    private ItemClickCallBack clickCallBack;


    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Swapping in a new list redraws every row, because notifyDataSetChanged triggers a full
     * rebind.
     */
    public void setDatas(ArrayList<TeachPlanBean> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<TeachPlanBean> getDatas(){
        return datas;
    }

    /**
     * 删除指定教案
     *
     * @param bean
     */
    public void removeItem(TeachPlanBean bean) {
        // remove drops the first element equal to bean and does nothing if there is none. The
        // redraw happens either way.
        if (datas != null && bean != null) {
            datas.remove(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * 批量删除教案
     *
     * @param beans
     */
    public void removeItems(List<TeachPlanBean> beans) {
        // removeAll drops every element that equals any entry in beans, including duplicates.
        if (datas != null && !Utils.isEmpty(beans)) {
            datas.removeAll(beans);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加教案
     *
     * @param bean
     */
    public void addItem(TeachPlanBean bean) {
        if (datas != null && bean != null) {
            datas.add(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * 在指定位置批量添加教案
     *
     * @param index
     * @param beans
     */
    public void addItems(int index, List<TeachPlanBean> beans) {
        if (datas != null && !Utils.isEmpty(beans)) {
            // addAll throws IndexOutOfBoundsException when index is negative or greater than the
            // current size. No notify call follows, so the caller must trigger the redraw.
            datas.addAll(index, beans);
        }
    }

    public void setTimestamp(int timestamp){
        this.mTimestamp = timestamp;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entry's method. onCreateViewHolder ignores it and inflates the same
        // layout for every type, so the types only keep recycled holders apart by method.
        return datas.get(position).getMethod(); //直接显示方式
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_teach_frag_wuda_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Header visibility depends on the entry above. For the first row there is none, so
        // lastItem stays null and sameas decides how that case is handled.
        TeachPlanBean currentItem = datas.get(position);
        TeachPlanBean lastItem=null;
        if(position>0){
            lastItem = datas.get(position - 1);
        }
        int method = currentItem.getMethod();

        //基础布局
        if (currentItem.sameas(lastItem)) {
            // When this entry matches the one above, the header is hidden so both entries sit
            // under one header. The expand icon is hidden in both branches.
            viewHolder.time_scrop_llay.setVisibility(View.GONE);
            viewHolder.teach_expand_iv.setVisibility(View.GONE);
        } else {
            viewHolder.time_scrop_llay.setVisibility(View.VISIBLE);
            viewHolder.start_time_tv.setText(StringUtils.addPoints(currentItem.getP_start_time()));
            viewHolder.end_time_tv.setText(StringUtils.addPoints(currentItem.getP_end_time()));
            // The label is the entry's name, a space and its child count. For example, a name of
            // "Art" with a count of 3 gives "Art 3".
            viewHolder.type_num_tv.setText(getTypeNumTxt(currentItem));
            viewHolder.teach_expand_iv.setVisibility(View.GONE);

            // Only the colour differs between these three methods; the text is the same label that
            // was set just above.
            if (method == TeachPlanBean.TEACH_PLAN_OUTTER_COLLECTIVE) {
                //主题
                viewHolder.type_num_tv.setText(getTypeNumTxt(currentItem));
                viewHolder.type_num_tv.setTextColor(context.getResources().getColor(R.color.common_outter_collective));
            } else if (method == TeachPlanBean.TEACH_PLAN_OUTTER_DOOR) {
                //户外
                viewHolder.type_num_tv.setText(getTypeNumTxt(currentItem));
                viewHolder.type_num_tv.setTextColor(context.getResources().getColor(R.color.common_outter_door));
            } else if (method == TeachPlanBean.TEACH_PLAN_OUTTER_PERSONAL_AREA) {
                //区域
                viewHolder.type_num_tv.setText(getTypeNumTxt(currentItem));
                viewHolder.type_num_tv.setTextColor(context.getResources().getColor(R.color.common_personal));
            }
        }

        //所属
        int isMine = currentItem.isMineClaimed(userInfo);// 0:未认领 1:是我自己的认领 其他:其他人的认领
        if (isMine == 1) {
            viewHolder.teachplan_own_type_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.mine_owned_circle_bg));
            viewHolder.teachplan_own_type_iv.setVisibility(View.VISIBLE);
            viewHolder.change_claim_tv.setText(R.string.common_str_cancel_claim);
            viewHolder.change_claim_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickCallBack!=null){
                        // The listener keeps the position and entry from the moment of binding.
                        clickCallBack.onItemClick(position, change_cancel_claim,currentItem);
                    }
                }
            });
        } else if (isMine == 0) {
            viewHolder.teachplan_own_type_iv.setVisibility(View.INVISIBLE);
            viewHolder.change_claim_tv.setText(R.string.common_str_teach_claim);
            viewHolder.change_claim_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickCallBack!=null){
                        clickCallBack.onItemClick(position,change_claim,currentItem);
                    }
                }
            });
        } else {
            viewHolder.teachplan_own_type_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.other_owned_circle_bg));
            viewHolder.teachplan_own_type_iv.setVisibility(View.VISIBLE);
            viewHolder.change_claim_tv.setText(R.string.common_str_teach_claim);
            viewHolder.change_claim_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickCallBack!=null){
                        clickCallBack.onItemClick(position,change_claim,currentItem);
                    }
                }
            });
        }

        // An area-method entry with a non-empty area list shows the area grid instead of the swipe
        // row. An area entry without area data falls through to the same row layout used for every
        // other method.
        TeachPlanDataBean p_teachplanDataBean = currentItem.getP_teachplanDataBean();
        //活动区域
        if (method == TeachPlanBean.TEACH_PLAN_OUTTER_PERSONAL_AREA) {
            //判断是否有区域数据
            if (p_teachplanDataBean != null && p_teachplanDataBean.getArea_data() != null && !p_teachplanDataBean.getArea_data().isEmpty()) {
                viewHolder.area_ngv.setVisibility(View.VISIBLE);
                viewHolder.swipe_menulay.setVisibility(View.GONE);
                // A new AreaAdapter is built on every bind, so the grid always reflects the area
                // list of the entry bound right now.
                fillAreaItems(p_teachplanDataBean, viewHolder.area_ngv);

            } else {

                viewHolder.area_ngv.setVisibility(View.GONE);
                viewHolder.swipe_menulay.setVisibility(View.VISIBLE);

                viewHolder.course_title_tv.setText(currentItem.getLesson_plan_title());

                // setCompoundDrawables draws a drawable at the bounds it already has, so the
                // bounds are set to the drawable's own minimum size first; without this the icon
                // would not show. An is_show value of 1 puts the icon at the end of the title, and
                // any other value clears it.
                if (currentItem.getIs_show() == 1) {
                    //显示图标
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_common_teach_plan_showed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.course_title_tv.setCompoundDrawables(null, null, drawable, null);
                } else {
                    //隐藏图标
                    viewHolder.course_title_tv.setCompoundDrawables(null, null, null, null);
                }

                // 标签布局
                if (currentItem.getTags() != null && currentItem.getTags().size() > 0) {
                    viewHolder.tags_llay.setVisibility(View.VISIBLE);
                    loadTags(currentItem.getTags(),viewHolder.tags_llay);
                } else {
                    viewHolder.tags_llay.setVisibility(View.GONE);
                }

                // 初始化孩子
                if (currentItem.getChild_info() != null) {
                    // loadChildren also hides the row when the list is empty, so this null check
                    // only covers the case where there is no list at all.
                    loadChildren(viewHolder, viewHolder.single_child_llay, currentItem.getChild_info());
                } else {
                    viewHolder.single_child_llay.setVisibility(View.GONE);
                }
            }

        } else {
            viewHolder.area_ngv.setVisibility(View.GONE);
            viewHolder.swipe_menulay.setVisibility(View.VISIBLE);

            viewHolder.course_title_tv.setText(currentItem.getLesson_plan_title());

            // 显示图标
            if (currentItem.getIs_show() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_common_teach_plan_showed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.course_title_tv.setCompoundDrawables(null, null, drawable, null);
            } else {
                viewHolder.course_title_tv.setCompoundDrawables(null, null, null, null);
            }

            // 标签布局
            if (currentItem.getTags() != null && currentItem.getTags().size() > 0) {
                viewHolder.tags_llay.setVisibility(View.VISIBLE);
                loadTags(currentItem.getTags(),viewHolder.tags_llay);
            } else {
                viewHolder.tags_llay.setVisibility(View.GONE);
            }

            // 初始化孩子
            if (currentItem.getChild_info() != null) {
                loadChildren(viewHolder, viewHolder.single_child_llay, currentItem.getChild_info());
            } else {
                viewHolder.single_child_llay.setVisibility(View.GONE);
            }
        }


        // 笔记图标显示
        if (currentItem.getIs_editor() == 1) {
            // Editable entries show the note icon and can be swiped. For other entries the icon is
            // set INVISIBLE, which keeps its space so the layout does not shift, and swiping is
            // turned off.
            viewHolder.write_note_iv.setVisibility(View.VISIBLE);
            viewHolder.write_note_iv.setImageDrawable(context.getDrawable(R.drawable.icon_common_teach_wirte_note));
            viewHolder.swipe_menulay.setSwipeEnable(true);
        } else {
            viewHolder.write_note_iv.setVisibility(View.INVISIBLE);
            viewHolder.swipe_menulay.setSwipeEnable(false);
        }

        // A complete status and an in-progress status each get their own background, text and text
        // colour. Any other status hides the label.
        if(currentItem.getPractice_status()==TeachPlanBean.PRATICE_STATUS_COMPLETE){
            //已完成
            viewHolder.pratice_status_content_tv.setVisibility(View.VISIBLE);
            viewHolder.pratice_status_content_tv.setBackground(context.getDrawable(R.drawable.pratice_status_ok_item_bg));
            viewHolder.pratice_status_content_tv.setText(R.string.common_str_mongtai_complete);
            viewHolder.pratice_status_content_tv.setTextColor(viewHolder.pratice_status_content_tv.getContext().getResources().getColor(R.color.color_A58641));
        }else if (currentItem.getPractice_status()==TeachPlanBean.PRATICE_STATUS_ING){
            //学习中
            viewHolder.pratice_status_content_tv.setVisibility(View.VISIBLE);
            viewHolder.pratice_status_content_tv.setBackground(context.getDrawable(R.drawable.pratice_status_learning_item_bg));
            viewHolder.pratice_status_content_tv.setText(R.string.common_str_mongtai_learning);
            viewHolder.pratice_status_content_tv.setTextColor(viewHolder.pratice_status_content_tv.getContext().getResources().getColor(R.color.white));
        }else{
            viewHolder.pratice_status_content_tv.setVisibility(View.GONE);
        }

        //非系统课程屏蔽掉互动状态显示
        if(!CategoryDetail.isSystemLesson(currentItem.getLesson_source())){
            viewHolder.pratice_status_content_tv.setVisibility(View.GONE);
        }


        // All three listeners are set on every bind, so a recycled holder never fires a callback
        // for an entry it showed earlier.
        viewHolder.write_note_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickCallBack!=null){
                    clickCallBack.onItemClick(position,write_note,currentItem);
                }
            }
        });

        viewHolder.content_item_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickCallBack!=null){
                    clickCallBack.onItemClick(position,show_details,currentItem);
                }
            }
        });

        viewHolder.change_plan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickCallBack!=null){
                    clickCallBack.onItemClick(position,change_plan,currentItem);
                }
            }
        });

    }

    /**
     * 根据tag加载tag标签
     * @param tags
     * @param tags_llay
     */
    private void loadTags(List<String> tags, LinearLayout tags_llay) {
        // A recycled row still holds the tags of its previous entry, so they are removed before
        // the new tags are added.
        tags_llay.removeAllViews();
        LinearLayout.LayoutParams tagslayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagsHeight);

        LinearLayout.LayoutParams paddinglayoutParams;

        int size = tags.size();

        // The first tag gets no margins, and every later tag gets a right margin of tagsPadding.
        // With three tags, for example, the right margins are 0, 4dp and 4dp.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                paddinglayoutParams = new LinearLayout.LayoutParams(tagslayoutParams);
                paddinglayoutParams.setMargins(0, 0, 0, 0);
            } else {

                paddinglayoutParams = new LinearLayout.LayoutParams(tagslayoutParams);
                paddinglayoutParams.setMargins(0, 0, tagsPadding, 0);
            }

            String tagtxt = StringUtils.getTagtxt(tags.get(i));
            TextView tagTxt = createTxtTags(tags_llay.getContext(), tagtxt, paddinglayoutParams);
            Paint paint = tagTxt.getPaint();
            float titleWidth = paint.measureText(tagtxt);

            tags_llay.addView(tagTxt);

        }

    }

    /**
     * 代码的方式创建文字Item
     *
     * @param context
     * @return
     */
    private TextView createTxtTags(Context context, String tagtxt, LinearLayout.LayoutParams txtlayoutParams) {
        // Builds one pill-shaped tag with 12sp text that is centred vertically and padded by
        // tagsPadding on the left and right. The tag takes the layout params supplied by loadTags.
        TextView textview = new TextView(context);
        textview.setBackground(context.getResources().getDrawable(R.drawable.orange_round_rect_bg));
        textview.setTextColor(context.getResources().getColor(R.color.tags_color));
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textview.setPadding(tagsPadding, 0, tagsPadding, 0);
        textview.setText(tagtxt);
        textview.setGravity(Gravity.CENTER_VERTICAL);
        textview.setLayoutParams(txtlayoutParams);

        return textview;
    }

    //设置 type
    private String getTypeNumTxt(TeachPlanBean currentItem){

        // Joins the entry's name and child count with a single space. This is the text shown in
        // the header's type label.
        return currentItem.getName() + " " + currentItem.getP_child_count();
    }

    //设置领域数据
    private void fillAreaItems(TeachPlanDataBean teachplanDataBean,NewGridView area_ngv) {
        // The only caller in this adapter has already checked that the area list is non-empty. If
        // the list is null or empty, the grid keeps whatever adapter it had before.
        List<TeachPlanBean> area_data;
        if (teachplanDataBean != null) {
            area_data = teachplanDataBean.getArea_data();
            if (area_data != null && !area_data.isEmpty()) {
                AreaAdapter areaAdapter = new AreaAdapter(context,area_data);
                area_ngv.setAdapter(areaAdapter);
            }
        }
    }

    /**
     * 加载当前课程学生
     */
    private void loadChildren(ViewHolder viewHolder,LinearLayout single_child_llay,List<ChildInfoBean> list) {
        // An empty or null list hides the children row. Otherwise one display name is collected
        // per child and the names are joined with ", ".
        if (!Utils.isEmpty(list)) {
            single_child_llay.setVisibility(View.VISIBLE);
            List<String> items = new ArrayList<>();
            //中文语言下显示name，否则优先显示英文名
            if(LanguageUtil.isZh(AppContext.getInstance())){
                for (ChildInfoBean child : list) {
                    items.add(child.getName());
                }
            }else{
                for (ChildInfoBean child : list) {
                    if(!TextUtils.isEmpty(child.getEnglish_name())){
                        items.add(child.getEnglish_name());
                    }else {
                        items.add(child.getName());
                    }
                }
            }
            viewHolder.single_child_name_tv.setText(StringUtils.combins(", ", items));

        } else {
            single_child_llay.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields from the item view, so each field needs a
     * matching id in the row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_scrop_llay)
        LinearLayout time_scrop_llay;//时间和课程的数量布局
        @BindView(R.id.start_time_tv)
        TextView start_time_tv;//开始时间
        @BindView(R.id.end_time_tv)
        TextView end_time_tv;//结束时间
        @BindView(R.id.type_num_tv)
        TextView type_num_tv;//类型与多少课程
        @BindView(R.id.area_ngv)
        NewGridView area_ngv;//活动区域

        @BindView(R.id.swipe_menulay)
        SwipeMenuLayout swipe_menulay;

        @BindView(R.id.content_item_llay)
        LinearLayout content_item_llay;
        @BindView(R.id.course_title_tv)
        TextView course_title_tv;//课程Title
        @BindView(R.id.teachplan_own_type_iv)
        ImageView teachplan_own_type_iv; //认领类型
        @BindView(R.id.pratice_status_content_tv)
        TextView pratice_status_content_tv;//互动内容 已完成   学习中
        @BindView(R.id.tags_llay)
        LinearLayout tags_llay;//标签内容
        @BindView(R.id.first_tag_tv)
        TextView first_tag_tv; //第一个标签
        @BindView(R.id.second_tag_tv) //第二个标签
        TextView second_tag_tv;
        @BindView(R.id.teach_expand_iv) //展开/关闭的显示
        ImageView teach_expand_iv;
        @BindView(R.id.single_child_llay)
        LinearLayout single_child_llay; //学生
        @BindView(R.id.single_child_name_tv)
        TextView single_child_name_tv; //学生名字

        @BindView(R.id.write_note_iv)
        ImageView write_note_iv;//写笔记
        @BindView(R.id.change_plan_tv)
        TextView change_plan_tv;//替换课程
        @BindView(R.id.change_claim_tv)
        TextView change_claim_tv;//可认领、取消认领

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    /**
     * The second parameter, pos, carries one of the action codes declared above, not a list
     * position. The first parameter is the position.
     */
    public interface ItemClickCallBack{
        void  onItemClick(int position,int pos,TeachPlanBean teachPlanBean);
    }

    /**
     * 活动区域adapter
     */
    class AreaAdapter extends BaseAdapter {

        /**
         * The list is the area data of one parent entry, shared by reference with that entry's
         * data bean.
         */
        private List<TeachPlanBean> teachPlanBeans;
        private LayoutInflater inflater;
        private Context mContext;

        public AreaAdapter(Context context, List<TeachPlanBean> areaList) {
            inflater = LayoutInflater.from(context);
            teachPlanBeans = areaList;
            mContext = context;
        }

        @Override
        public int getCount() {
            return teachPlanBeans.size();
        }

        @Override
        public TeachPlanBean getItem(int position) {
            // This returns null for a position past the end of the list, but getView reads the
            // list directly and does not use this method.
            return teachPlanBeans.size()>position?teachPlanBeans.get(position):null;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder areaHolder;
            // A recycled cell carries its holder in its tag, so the views are not looked up again.
            // A new cell is inflated and its holder is stored in the tag for later reuse.
            if (convertView != null) {
                areaHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.common_teach_frag_wuda_subitem, parent, false);
                areaHolder = new ViewHolder(convertView);
                convertView.setTag(areaHolder);
            }

            final TeachPlanBean item = teachPlanBeans.get(position);

            // Only editable areas open the multi-select child list. It opens with an empty student
            // list, the area's id and a final argument of 0.
            if(item != null && item.getIs_editor() == 1){
                areaHolder.area_llay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StudentList ds = new StudentList();
                        ds.setChild_list(new ArrayList<>());
                        ChildListChooseActivity.open(mContext,ChildListChooseActivity.TYPE_MULTI,ds, item.getTeach_area_id(), 0);
                    }
                });

            }else{
                // The listener is cleared on non-editable cells so that a recycled cell does not
                // keep the tap action of an editable area it showed before.
                areaHolder.area_llay.setOnClickListener(null);
            }
            areaHolder.wuda_sub_item_tv.setText(item.getTitle());


            return convertView;
        }

        /**
         * Inside AreaAdapter the name ViewHolder refers to this class, which hides the outer row
         * holder of the same name. This class binds only the cell's layout and title.
         */
        class ViewHolder {
            @BindView(R.id.area_llay)
            LinearLayout area_llay;

            @BindView(R.id.wuda_sub_item_tv)
            TextView wuda_sub_item_tv;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
