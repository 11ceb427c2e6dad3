/*
 * A full-width drop-down panel for picking categories from a tree of up to three levels of
 * ActivityLibraryChoseBean objects, where a child with id -1 acts as the "all" entry of its level.
 * The three RecyclerViews share one data tree: each PopupAdapter points at a bean's child list,
 * and the click callbacks flip the beans' choose flags and keep mChoseBeans in step. mSecondBean
 * and mThirdBean track which beans feed the second and third lists. Confirm hands mChoseBeans and
 * isChange to PopUpWinListener, and show and dismiss also rotate the arrow image passed in.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityLibraryChoseBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCategoryPopupWindow extends PopupWindow {
    /**
     * Pivot of the arrow rotation, recomputed from the arrow's size at the start of each up or
     * down call.
     */
    protected float centerX = 0.0f;
    protected float centerY = 0.0f;
    private Context mContext;
    private List<ActivityLibraryChoseBean> mBeans;
    private View mParentView;
    private View reParent;
    private ImageView mArrowImage;
    private RecyclerView mFirstRv;
    private RecyclerView mSecondRv;
    private RecyclerView mThirdRv;
    private View mLine;
    private PopupAdapter mFirstAdapter;
    private PopupAdapter mSecondAdapter;
    private PopupAdapter mThirdAdapter;
    /**
     * First-level bean whose child list fills the second list; it starts as mBeans.get(0).
     */
    private ActivityLibraryChoseBean mSecondBean;
    /**
     * Second-level bean whose child list fills the third list, or null after a first-level click
     * finds no marked child with children.
     */
    private ActivityLibraryChoseBean mThirdBean;
    private View mParent;
    private PopUpWinListener mListener;
    /**
     * Reported with the chosen list on confirm; this class only ever sets it to true, so callers
     * clear it through setChange.
     */
    private boolean isChange;
    /**
     * 列表区域的最大高度（取屏幕宽度）
     */
    private final int maxListHeightPixels;
    /**
     * 选中的项
     */
    private List<ActivityLibraryChoseBean> mChoseBeans = new ArrayList<>();

    public void setPopUpWinListener(PopUpWinListener popUpWinListener) {
        mListener = popUpWinListener;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * v is the anchor for showAsDropDown and view is the arrow that rotates. beans is stored
     * without copying, so selection flags written here land in the caller's beans, and it needs at
     * least one entry because initRecyclerView reads index 0.
     */
    public ActivityCategoryPopupWindow(Context context, View v, ImageView view, List<ActivityLibraryChoseBean> beans) {
        super(context);
        mContext = context;
        mBeans = beans;
        mArrowImage = view;
        mParentView = v;
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_activity_category, null);
        mFirstRv = inflate.findViewById(R.id.first_category_rv);
        mSecondRv = inflate.findViewById(R.id.second_category_rv);
        mThirdRv = inflate.findViewById(R.id.third_category_rv);
        reParent = inflate.findViewById(R.id.rv_parent);
        mParent = inflate.findViewById(R.id.parent);
        mLine = inflate.findViewById(R.id.line);
        View reset = inflate.findViewById(R.id.btn_reset_select);
        View ensure = inflate.findViewById(R.id.btn_ensure_select);
        // Reset clears the flags on all three levels, then rebuilds every adapter through
        // initRecyclerView, which marks the first first-level bean again. The chosen list becomes
        // a single new "all" bean with id -1 rather than any bean from the tree.
        reset.setOnClickListener(v1 -> {
            resetData();
            mSecondAdapter.clearData();
            mThirdAdapter.clearData();
            mChoseBeans.clear();
            mChoseBeans.add(new ActivityLibraryChoseBean(-1, "全部", true));
            isChange = true;
            initRecyclerView();
        });
        // Confirm passes the live mChoseBeans list, not a copy, and turns the arrow up before
        // dismissing.
        ensure.setOnClickListener(v1 -> {
            if (mListener != null) {
                mListener.onChooseBackList(mChoseBeans, isChange);
            }
            up(mArrowImage);
            this.dismiss();
        });
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        maxListHeightPixels = dm.widthPixels;
        // A click on the view with id view closes the panel without reporting any choice.
        inflate.findViewById(R.id.view).setOnClickListener(v1 -> this.dismiss());
        // The post runs after layout, so the measured height is known. The list area is capped at
        // maxListHeightPixels, for example 1080 px on a 1080x1920 screen.
        inflate.post(() -> {


            if (reParent.getMeasuredHeight() > maxListHeightPixels) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxListHeightPixels);
                reParent.setLayoutParams(layoutParams);

            }

        });
        initRecyclerView();

        setContentView(inflate);
        DisplayMetrics dm2 = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm2);
        // 屏幕高度
        int heightPixels = dm2.heightPixels;
        // 屏幕宽度
        int widthPixels = dm2.widthPixels;
        // The popup height is the screen height less the converted 108 dp; with a converted value
        // of 324 px, a 1920 px screen gives a popup 1596 px high.
        int toolbarHeight = (int) Utils.dp2px(context.getResources(), 108);
        // 设置PopupWindow的高
        this.setHeight(heightPixels - toolbarHeight);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(widthPixels);
        this.setContentView(inflate);
        // 设置PopupWindow后获取焦点，隐藏输入键盘，点击空白处可以使PopupWindow消失
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A background drawable goes with outside-touchable and focusable because on older
        // platform versions a PopupWindow only dismisses on outside touches when it has a
        // background.
        this.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 恢复第一第二第三级数据
     */
    private void resetData() {
        // Clears the second and third levels under each first-level bean, then the first level
        // itself; child lists that are null are skipped.
        int size = mBeans.size();
        for (int i = 0; i < size; i++) {
            // 拥有二级
            ActivityLibraryChoseBean activityLibraryChoseBean = mBeans.get(i);
            reset_select(activityLibraryChoseBean.getBeans());
            List<ActivityLibraryChoseBean> chooseBeans1 = activityLibraryChoseBean.getBeans();
            if (chooseBeans1 != null) {
                int size1 = chooseBeans1.size();
                for (int i1 = 0; i1 < size1; i1++) {
                    // 拥有三级
                    List<ActivityLibraryChoseBean> chooseBeans2 = chooseBeans1.get(i1).getBeans();
                    reset_select(chooseBeans2);
                }
            }

        }

        reset_select(mBeans);

    }

    /**
     * 修改内部选中状态
     *
     * @param beans
     */
    private void reset_select(List<ActivityLibraryChoseBean> beans) {
        // Null is ignored, so callers can pass any bean's getBeans() directly.
        if (beans == null) {
            return;
        }
        int size11 = beans.size();
        ActivityLibraryChoseBean activityLibraryChoseBean;
        for (int i11 = 0; i11 < size11; i11++) {
            activityLibraryChoseBean = beans.get(i11);
            activityLibraryChoseBean.setChoose(false);
        }
    }

    /**
     * Builds fresh adapters on every call. It always starts with the first first-level bean marked
     * and its children in the second list, the third list empty and the divider hidden.
     */
    private void initRecyclerView() {
        mLine.setVisibility(View.INVISIBLE);
        mFirstRv.setLayoutManager(new LinearLayoutManager(mContext));
        mSecondRv.setLayoutManager(new LinearLayoutManager(mContext));
        mThirdRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The first adapter copies mBeans into its own list, but the beans themselves are shared,
        // so flag changes show on the next rebind.
        mFirstAdapter = new PopupAdapter(mContext, mBeans, PopupAdapter.TYPE_FIRST);
        mSecondBean = mBeans.get(0);
        mSecondBean.setChoose(true);
        mFirstAdapter.setListener((item, postion) -> {
            mSecondBean = item;
            GLogger.eSuper(item.toString());
            // Picking the entry with id -1 empties the second list; picking any other entry drops
            // the first-level bean at index 0 from the chosen list.
            if (item.getId() == -1) {
                mSecondAdapter.clearData();
            } else {
                mChoseBeans.remove(mBeans.get(0));
            }
            reset_select(mBeans);
            // Every first-level flag was just cleared, so this toggle always ends true and exactly
            // one first-level bean is marked.
            item.setChoose(!item.isChoose());
            mFirstAdapter.notifyDataSetChanged();
            // setData keeps the list reference, so later second-level toggles write into item's
            // own children.
            mSecondAdapter.setData(item.getBeans());
            mLine.setVisibility(View.INVISIBLE);
            mThirdAdapter.clearData();
            mThirdBean = null;
            // Restores the third list from the first marked second-level child that has children.
            // For example, if child 2 is still marked from an earlier visit, its children reappear
            // with the divider shown, and the loop returns at that first match.
            int size2 = item.getBeans().size();
            for (int i = 0; i < size2; i++) {
                if (item.getBeans().get(i).isChoose()) {
                    if (item.getBeans().get(i).getBeans() != null && !item.getBeans().get(i).getBeans().isEmpty()) {
                        mThirdAdapter.setData(item.getBeans().get(i).getBeans());
                        mLine.setVisibility(View.VISIBLE);
                        mThirdBean = item.getBeans().get(i);
                        return;
                    }
                }
            }


        });
        mFirstRv.setAdapter(mFirstAdapter);
        mSecondAdapter = new PopupAdapter(mContext, null, PopupAdapter.TYPE_SECOND);
        mSecondAdapter.setListener((item, postion) -> {
            // A marked second-level "all" becomes unmarked, and the chosen list is rebuilt from
            // the flags of mSecondBean's children. An unmarked one becomes marked, every child of
            // mSecondBean is added to the chosen list, and the specific children lose their marks,
            // so only "all" shows a check.
            if (item.getId() == -1) {
                // 点击的是当前级别的全部
                if (item.isChoose()) {
                    // 当前的option被选中
                    if (mThirdBean != null) {
                        mThirdBean.setChoose(false);
                    }
                    mThirdAdapter.clearData();
                    item.setChoose(false);
                    mLine.setVisibility(View.INVISIBLE);
                    int size3 = mSecondBean.getBeans().size();
                    for (int i = 0; i < size3; i++) {
                        if (mSecondBean.getBeans().get(i).isChoose()) {
                            if (!mChoseBeans.contains(mSecondBean.getBeans().get(i))) {
                                mChoseBeans.add(mSecondBean.getBeans().get(i));
                            }
                        } else {
                            mChoseBeans.remove(mSecondBean.getBeans().get(i));
                        }
                        isChange = true;
                    }

                } else {
                    // 当前的option没有被选中
                    if (mThirdBean != null) {
                        mThirdBean.setChoose(false);
                    }
                    item.setChoose(true);
                    // When the first-level bean at index 0 is marked, every flag in the tree is
                    // cleared first, and the chosen list restarts with only this "all" item.
                    if (mBeans.get(0).isChoose()) {
                        // 上级的全部被选中
                        resetData();
                        item.setChoose(true);
                        mChoseBeans.clear();
                        mChoseBeans.add(item);
                        isChange = true;
                    }


                    mThirdAdapter.clearData();
                    mLine.setVisibility(View.INVISIBLE);
                    // Adds each child including the "all" entry itself. For example, children
                    // [all, A, B] put all three in the chosen list, and then A and B lose their
                    // marks.
                    int size3 = mSecondBean.getBeans().size();
                    for (int i = 0; i < size3; i++) {
                        if (!mChoseBeans.contains(mSecondBean.getBeans().get(i))) {
                            mChoseBeans.add(mSecondBean.getBeans().get(i));
                        }
                        if (mSecondBean.getBeans().get(i).getId() != -1) {
                            mSecondBean.getBeans().get(i).setChoose(false);
                        }
                        isChange = true;
                    }


                }


            } else {
                // 点击的不是当前级别的全部
                mChoseBeans.remove(mSecondBean.getBeans().get(0));
                // A specific item that is already marked is removed from the chosen list and its
                // third list is closed. An unmarked one becomes marked and opens its children in
                // the third list.
                if (item.isChoose()) {
                    // 当前级别的选项已经选中
                    if (mThirdBean != null) {
                        mThirdBean.setChoose(false);
                    }
                    mThirdAdapter.clearData();
                    mLine.setVisibility(View.INVISIBLE);

                    mChoseBeans.remove(item);

                } else {
                    // 当前级别的选项没有选中
                    if (mThirdBean != null) {
                        mThirdBean.setChoose(false);
                    }
                    item.setChoose(true);
                    mThirdAdapter.clearData();
                    mThirdAdapter.setData(item.getBeans());
                    mLine.setVisibility(View.VISIBLE);
                    // Opening a specific item removes every second-level child from the chosen
                    // list and unmarks the "all" entry, so the choices now come from the third
                    // level.
                    int size22 = mSecondBean.getBeans().size();
                    for (int i = 0; i < size22; i++) {
                        mChoseBeans.remove(mSecondBean.getBeans().get(i));

                        if (mSecondBean.getBeans().get(i).getId() == -1) {
                            mSecondBean.getBeans().get(i).setChoose(false);
                        }

                    }

                }

            }
            // Every second-level click makes the clicked bean mThirdBean, so the next second-level
            // click unmarks it before changing anything else.
            mThirdBean = item;
            mSecondAdapter.notifyDataSetChanged();
        });
        mSecondBean.setChoose(true);
        List<ActivityLibraryChoseBean> beans2 = mSecondBean.getBeans();
        // setData keeps the reference, so second-level flag changes write straight into
        // mSecondBean's children.
        mSecondAdapter.setData(beans2);
        mSecondRv.setAdapter(mSecondAdapter);
        mThirdAdapter = new PopupAdapter(mContext, null, PopupAdapter.TYPE_THIRD);
        // A third-level click sets isChange whether or not the chosen list actually changes.
        mThirdAdapter.setListener((item, postion) -> {
            isChange = true;
            // Unmarking the third-level "all" removes every item in the third list from the chosen
            // list. Marking it clears the other marks and adds every item in the list, itself
            // included.
            if (item.getId() == -1) {
                // 全部
                if (item.isChoose()) {
                    // 全部选中
                    item.setChoose(false);
                    int size3 = mThirdAdapter.getData().size();
                    for (int i = 0; i < size3; i++) {
                        mChoseBeans.remove(mThirdAdapter.getData().get(i));
                        isChange = true;
                    }

                } else {
                    // 全部没有选中
                    reset_select(mThirdBean.getBeans());
                    item.setChoose(true);
                    // mThirdBean.getBeans() and the adapter's data are the same list here, since
                    // the third list is only ever filled through setData with mThirdBean's
                    // children.
                    int size3 = mThirdBean.getBeans().size();
                    for (int i = 0; i < size3; i++) {
                        if (!mChoseBeans.contains(mThirdAdapter.getData().get(i))) {
                            mChoseBeans.add(mThirdAdapter.getData().get(i));
                            isChange = true;
                        }

                    }


                }

            } else {
                // Specific third-level items allow several choices: unmarking removes just that
                // item, while marking resyncs the whole list against the flags.
                if (item.isChoose()) {
                    // 当前选项已经选中
                    item.setChoose(false);

                    mChoseBeans.remove(item);
                } else {
                    // 当前选项未选中
                    item.setChoose(true);

                    // For children [all, X, Y, Z] with X marked and Y just clicked, "all" is
                    // unmarked and removed, X and Y are added if absent, and Z is removed.
                    for (int i = 0; i < mThirdBean.getBeans().size(); i++) {
                        if (mThirdBean.getBeans().get(i).getId() == -1) {
                            mThirdBean.getBeans().get(i).setChoose(false);
                            mChoseBeans.remove(mThirdBean.getBeans().get(i));
                            continue;
                        }

                        if (mThirdBean.getBeans().get(i).isChoose()) {
                            if (!mChoseBeans.contains(mThirdBean.getBeans().get(i))) {
                                mChoseBeans.add(mThirdBean.getBeans().get(i));
                            }
                        } else {
                            mChoseBeans.remove(mThirdBean.getBeans().get(i));
                        }

                    }

                    isChange = true;
                }

            }
            mThirdAdapter.notifyDataSetChanged();
        });
        mThirdRv.setAdapter(mThirdAdapter);
    }

    /**
     * Drops the panel below mParentView, calls onShow and rotates the arrow down. mParent then
     * fades in, revealing the list area and the overlay color as the fade starts, while the list
     * area slides in.
     */
    public void show() {
        showAsDropDown(mParentView);
        if (mListener != null) {
            mListener.onShow();
        }
        ActivityCategoryPopupWindow.this.down(mArrowImage);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.discovers_pop_fade_in);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                reParent.setVisibility(View.VISIBLE);
                mParent.setBackgroundColor(mContext.getResources().getColor(R.color.back_overlay));

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mParent.startAnimation(in);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.discovers_translate_top_in);
        reParent.startAnimation(animation);
    }

    /**
     * The arrow turns up here only when no first-level bean is marked; confirm calls up itself
     * before dismissing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!hasChoseItems()) {
            // 没有选中的选项
            up(mArrowImage);
        }


    }

    /**
     * For a 48x48 px arrow the pivot is (24, 24). Fill-after keeps the final 360-degree pose once
     * the 500 ms run ends.
     */
    public void up(ImageView view) {
        // 以箭头中心为轴，从180度转到360度
        centerX = view.getWidth() / 2.0f;
        centerY = view.getHeight() / 2.0f;
        RotateAnimation animation = new RotateAnimation(180f, 360f, centerX, centerY);

        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);

    }

    public void down(final ImageView view) {
        // 以箭头中心为轴，从0度转到180度
        centerX = view.getWidth() / 2.0f;
        centerY = view.getHeight() / 2.0f;
        // Uses the same pivot rule as up; fill-after holds the arrow at 180 degrees, which is
        // where up starts.
        RotateAnimation animation = new RotateAnimation(0f, 180f, centerX, centerY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        // 动画执行完后，设置View的背景图片为绿色箭头
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.setBackgroundResource(R.drawable.icon_category_arrow_green);
            }
        });

        view.startAnimation(animation);

    }

    /**
     * Returns true as soon as any first-level bean is marked; a null or empty list gives false.
     * The second and third levels are not checked.
     */
    private boolean hasChoseItems() {

        if (mBeans != null && !mBeans.isEmpty()) {
            for (ActivityLibraryChoseBean activityLibraryChoseBean : mBeans) {
                if (activityLibraryChoseBean.isChoose()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * onShow fires right after the popup is shown; onChooseBackList fires only from the confirm
     * button.
     */
    public interface PopUpWinListener {
        void onShow();

        void onChooseBackList(List<ActivityLibraryChoseBean> beans, boolean isChange);
    }

    /**
     * One adapter class serves all three levels, and mType selects the row styling.
     */
    public static class PopupAdapter extends RecyclerView.Adapter<PopupHolder> {
        public static final int TYPE_FIRST = 1;
        public static final int TYPE_SECOND = 2;
        public static final int TYPE_THIRD = 3;
        private int mType;
        private List<ActivityLibraryChoseBean> mData;
        private IItemClickListener<ActivityLibraryChoseBean> mListener;
        private Context mContext;

        public void setListener(IItemClickListener<ActivityLibraryChoseBean> listener) {
            mListener = listener;
        }

        /**
         * The constructor copies the given list, while setData later stores the caller's list
         * itself.
         */
        public PopupAdapter(Context context, List<ActivityLibraryChoseBean> data, int type) {
            mData = new ArrayList<>();
            if (data != null) {
                mData.addAll(data);
            }
            mType = type;
            mContext = context;
        }

        /**
         * Null is ignored and the current data kept; clearData is the way to empty the list.
         */
        public void setData(List<ActivityLibraryChoseBean> data) {
            if (data == null) {
                return;
            }
            mData = data;
            notifyDataSetChanged();
        }

        /**
         * Sets the data to null, which getItemCount reports as 0 rows.
         */
        public void clearData() {
            mData = null;
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, which is null after clearData.
         */
        private List<ActivityLibraryChoseBean> getData() {
            return mData;
        }

        @NonNull
        @Override
        public PopupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_library_popup, parent, false);
            return new PopupHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PopupHolder holder, int position) {
            final ActivityLibraryChoseBean bean = mData.get(position);
            holder.mNameTv.setText(bean.getName());
            // At the first level a marked row gets highlighted text and a white background, and no
            // check is shown. At the second level the check shows only for a marked "all" entry,
            // and at the third level for any marked item.
            switch (mType) {
                case TYPE_FIRST:
                    holder.mCheckIv.setVisibility(View.GONE);
                    if (bean.isChoose()) {
                        holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.text_77b));
                        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.text_444));
                        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    }

                    break;
                case TYPE_SECOND:
                    if (bean.isChoose()) {
                        if (bean.getId() == -1) {
                            // 全部
                            holder.mCheckIv.setVisibility(View.VISIBLE);
                        } else {
                            holder.mCheckIv.setVisibility(View.GONE);
                        }
                        holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.text_77b));
                    } else {
                        holder.mCheckIv.setVisibility(View.GONE);
                        holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.text_444));
                    }
                    break;
                case TYPE_THIRD:
                    if (bean.isChoose()) {
                        holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.text_77b));
                        holder.mCheckIv.setVisibility(View.VISIBLE);
                    } else {
                        holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.text_444));
                        holder.mCheckIv.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            // The click lambda captures the bean and position from this bind; the callbacks use
            // only the bean.
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClickListener(bean, position);
                }
            });


        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }
    }

    static class PopupHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        ImageView mCheckIv;

        public PopupHolder(@NonNull View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.name_tv);
            mCheckIv = itemView.findViewById(R.id.checked_name_iv);
        }
    }
}
