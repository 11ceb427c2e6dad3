/*
 * Feeds a RecyclerView with a child's observation records, one row per ChildDynamicBean, or with
 * one placeholder row when there are no records. Callers load rows through setData, addData and
 * removeItem, and each of these redraws the whole list. onBindViewHolder fills a DynamicHolder
 * from the bean and its body, builds a nested media grid and an audio grid for the row, and sends
 * every tap to the single IDynamicListener given to setListener. The isSetDate flag, raised by
 * setData or addData, decides whether the placeholder is visible. One SparseBooleanArray is shared
 * by the expandable text of every row.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildDynamicBean;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.RefInfoBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.ui.GridDivider;
import com.jalmeza.android.teacherpublic.ui.widget.ExpandableTextView;
import com.jalmeza.android.teacherpublic.ui.widget.ReplyView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class ChildDynamicAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    /**
     * Row source. setData stores the caller's list itself rather than a copy, so later addData and
     * removeItem calls change that same list.
     */
    private List<ChildDynamicBean> mData;
    private Context mContext;
    private GridDivider divider;//九宫格div
    private GridDivider audioDivider;//音频条div
    /**
     * Current teacher's id, read once at construction. A row shows its delete button only when its
     * body's teacher id equals this value.
     */
    private String userId;
    String[] mMonths;
    private IDynamicListener listener;
    /**
     * One array for the whole adapter. Each row passes it to its expandable text view together
     * with the row position.
     */
    private SparseBooleanArray mPositionsAndStates;
    /**
     * False until setData or addData runs. It keeps the placeholder invisible before any data
     * arrives, so the empty message appears only for a list that has loaded empty.
     */
    private boolean isSetDate;
    public ChildDynamicAdapter(Context context,String[] months) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        divider = new GridDivider(mContext);
        audioDivider = new GridDivider(mContext, 15, 10);
        mData = new ArrayList<>();
        userId = AppContext.getInstance().getUserInfo().getTeacher_id();
        mPositionsAndStates = new SparseBooleanArray();
        this.mMonths = months;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 1 only when there are no records. Every other type inflates a
        // record row.
        if(viewType == 1){
            View emptyView = mInflater.inflate(R.layout.common_layout_empty, parent, false);
            return new EmptyHolder(emptyView);
        }else{
            View view = mInflater.inflate(R.layout.item_child_dynamic, parent, false);
            return new DynamicHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The placeholder row needs no data. It is only shown or hidden according to isSetDate.
        if(getItemViewType(position) == 1){
            if(isSetDate){
                viewHolder.itemView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        DynamicHolder holder = (DynamicHolder) viewHolder;
        final ChildDynamicBean bean = mData.get(position);
        final ChildDynamicBean.BodyBean body = bean.getBody();

        // When the body is null, the else branch hides every body-driven part, because this holder
        // may be recycled from a row that showed them.
        if(body != null){
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.avatar_civ, bean.getPublisher_head());//加载老师头像
            //删除按钮的显示或隐藏
            if(TextUtils.equals(userId, body.getTeacher_id())){
                holder.mDeleteTv.setVisibility(View.VISIBLE);
            }else{
                holder.mDeleteTv.setVisibility(View.INVISIBLE);//占位符
            }
            final CategoryDetail categoryDetail = body.getLesson_plan();//课程
            // A lesson line needs both a detail object and a non-empty lesson plan id. Otherwise
            // the whole line, which is the parent of the title view, is removed.
            if(categoryDetail != null && !TextUtils.isEmpty(categoryDetail.getLesson_plan_id())){
                ((View) holder.mLessonNameTv.getParent()).setVisibility(View.VISIBLE);
                holder.mLessonNameTv.setText(categoryDetail.getTitle());
                // The click passes the adapter position captured when this row was bound.
                holder.mLessonParent.setOnClickListener(v -> {
                    if(listener != null){
                        listener.onLessonClick(categoryDetail, position);
                    }
                });
                // Copies the body's observation into the detail object, so the lesson click
                // listener receives it along with the detail.
                categoryDetail.setObservation(body.getObservation());
            } else{
                ((View) holder.mLessonNameTv.getParent()).setVisibility(View.GONE);
            }

            ChildDynamicBean.NoteBean note = body.getNote();
            // The observer title is hidden in every case. The content block shows only when the
            // note has non-empty text.
            if(note != null){
                if(TextUtils.isEmpty(note.getContent())){
                    holder.mContentParent.setVisibility(View.GONE);
                }else{
                    holder.mContentParent.setVisibility(View.VISIBLE);
                    // The shared array and the row position go to the widget together, so any
                    // state it keeps in the array is keyed by adapter position rather than by
                    // holder.
                    holder.mContentFtv.setText(note.getContent(),mPositionsAndStates, position);
                }
                holder.observer_title_llay.setVisibility(View.GONE);
            }else{
                holder.mContentParent.setVisibility(View.GONE);
                holder.observer_title_llay.setVisibility(View.GONE);
            }
            // The practice badge appears only for lessons whose source passes isSystemLesson. Any
            // status other than 30 or 20, or any non-system lesson, hides both the badge text and
            // its container.
            if(null != categoryDetail && CategoryDetail.isSystemLesson(categoryDetail.getLesson_source())){
                int practice_status = body.getPractice_status();
                if(practice_status == 30){//已完成
                    holder.pratice_status_content_tv.setVisibility(View.VISIBLE);
                    holder.pratice_status_content_tv.setBackground(holder.pratice_status_content_tv.getContext().getDrawable(R.drawable.pratice_status_ok_item_bg));
                    holder.pratice_status_content_tv.setText(R.string.common_str_mongtai_complete);
                    holder.pratice_status_content_tv.setTextColor(holder.pratice_status_content_tv.getContext().getResources().getColor(R.color.color_A58641));
                    holder.pratice_status_llay.setVisibility(View.VISIBLE);
                }else if(practice_status == 20){
                    holder.pratice_status_content_tv.setVisibility(View.VISIBLE);
                    holder.pratice_status_content_tv.setBackground(holder.pratice_status_content_tv.getContext().getDrawable(R.drawable.pratice_status_learning_item_bg));
                    holder.pratice_status_content_tv.setText(R.string.common_str_mongtai_learning);
                    holder.pratice_status_content_tv.setTextColor(holder.pratice_status_content_tv.getContext().getResources().getColor(R.color.white));
                    holder.pratice_status_llay.setVisibility(View.VISIBLE);
                }else{
                    holder.pratice_status_content_tv.setVisibility(View.GONE);
                    holder.pratice_status_llay.setVisibility(View.GONE);
                }
            }else{//个人课程不显示 已掌握
                holder.pratice_status_content_tv.setVisibility(View.GONE);
                holder.pratice_status_llay.setVisibility(View.GONE);
            }

            //图片和视频拼接成List
            NoteBean.ResourceBean2 resource = body.getResource();
            // Images are added before videos, so a click index points into this combined list. For
            // example, with two images and one video, the video sits at index 2.
            final List<NoteResourceModel> list = new ArrayList<>();
            if(resource != null){
             List<String> image = resource.getImage();
             List<NoteBean.ResourceBean.ResourceItemBean> video = resource.getVideo();
                //添加图片
                if(image != null && !image.isEmpty()){
                    for (String resourceBean:image) {
                        NoteResourceModel model = new NoteResourceModel();
                        model.setUrl(resourceBean);
                        // Images are tagged "2" and videos "4", and only the video entries get a
                        // cover url.
                        model.setType("2");
                        list.add(model);
                    }
                }

                //添加视频
                if(video != null && !video.isEmpty()){
                    for (NoteBean.ResourceBean.ResourceItemBean resourceBean:video) {
                        NoteResourceModel model = new NoteResourceModel();
                        model.setType("4");
                        model.setUrl(resourceBean.getUrl());
                        model.setCover_url(resourceBean.getCover());
                        list.add(model);
                    }
                }
            }
            if(list.isEmpty()){//没有图片和视频隐藏
                holder.mImageRv.setVisibility(View.GONE);
            } else {
                holder.mImageRv.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager manager;
                // A single item is laid out as a one-column list without the grid divider. Two or
                // more items use a three-column grid.
                if(list.size() == 1){
                    manager = new LinearLayoutManager(mContext);
                    holder.mImageRv.removeItemDecoration(divider);//防止残留item分隔
                }else{
                    manager = new GridLayoutManager(mContext, 3);
                    holder.mImageRv.removeItemDecoration(divider);//防止残留item分隔
                    // Removing the divider first keeps exactly one on a recycled RecyclerView,
                    // since adding the same decoration again would stack it.
                    holder.mImageRv.addItemDecoration(divider);
                }
                holder.mImageRv.setLayoutManager(manager);
                // A new adapter is built on every bind, so no media state carries over from the
                // row this holder showed before.
                CreateRecordImageAdapter adapter = new CreateRecordImageAdapter(mContext, true);
                holder.mImageRv.setAdapter(adapter);
                adapter.setData(list);
                // The click builds a RefInfoBean from the publisher fields and the note text, then
                // passes the whole media list and the tapped index.
                adapter.setListener(null ,(model, pos) -> {
                    if(listener != null){
                        RefInfoBean refInfoBean = new RefInfoBean();
                        refInfoBean.setPublisher_name(bean.getPublisher_name());
                        refInfoBean.setPublich_head_url(bean.getPublisher_head());
                        refInfoBean.setPublisher_role_name(bean.getPublisher_position());
                        refInfoBean.setPublisher_content(note != null ? note.getContent() : null);
                        listener.onImageClick(list, refInfoBean, pos);
                    }
                });
            }

            // Audio comes from the same resource object but gets its own three-column grid and
            // divider.
            final List<String> audio = resource != null ? resource.getAudio() : null;
            if(audio != null && !audio.isEmpty()) {
                holder.mAudioRv.setVisibility(View.VISIBLE);
                CreateRecordAudioAdapter adapter = new CreateRecordAudioAdapter(mContext);
                final List<NoteResourceModel> audioList = new ArrayList<>(audio.size());
                for (String audioUrl : audio) {
                    NoteResourceModel model = new NoteResourceModel();
                    model.setUrl(audioUrl);
                    // The duration is the text after the last '?', parsed as an int, so "a.mp3?12"
                    // gives 12. With no '?', lastIndexOf returns -1, the whole url is parsed, the
                    // parse fails and the duration falls back to 0. Any non-numeric tail also
                    // gives 0.
                    String durationStr = audioUrl.substring(audioUrl.lastIndexOf("?") + 1);//url加上时长参数
                    int duration;
                    try {
                        duration = Integer.parseInt(durationStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        duration = 0;
                    }
                    model.setResource_length(duration);
                    audioList.add(model);
                }
                adapter.setData(audioList);
                holder.mAudioRv.removeItemDecoration(audioDivider);//防止残留item分隔
                holder.mAudioRv.addItemDecoration(audioDivider);
                holder.mAudioRv.setLayoutManager(new GridLayoutManager(mContext, 3));
                holder.mAudioRv.setAdapter(adapter);
                // Inside this listener, position is the tapped audio index, which hides the row
                // position. It selects the model from audioList.
                adapter.setOnItemClickListener(new CreateRecordAudioAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (ChildDynamicAdapter.this.listener != null) {
                            listener.onAudioClick(v, audioList.get(position));
                        }
                    }

                    @Override
                    public void onLongItemClick(View v, int position) {

                    }
                });
            } else {
                holder.mAudioRv.setVisibility(View.GONE);
            }
        } else {
            // Without a body only the avatar is loaded. Every other optional part is hidden so
            // that nothing stale stays on a recycled holder.
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.avatar_civ, bean.getPublisher_head());//加载老师头像
            holder.mDeleteTv.setVisibility(View.INVISIBLE);
            ((View) holder.mLessonNameTv.getParent()).setVisibility(View.GONE);
            holder.mContentParent.setVisibility(View.GONE);
            holder.observer_title_llay.setVisibility(View.GONE);
            holder.pratice_status_content_tv.setVisibility(View.GONE);
            holder.pratice_status_llay.setVisibility(View.GONE);
            holder.mImageRv.setVisibility(View.GONE);
            holder.mAudioRv.setVisibility(View.GONE);
        }

        //观察老师职位
        if(!TextUtils.isEmpty(bean.getPublisher_position())){
            holder.mPositionTv.setText(bean.getPublisher_position());
        }else{
            // Blanking instead of skipping keeps a recycled row from showing the previous record's
            // position. The name below is handled the same way.
            holder.mPositionTv.setText("");
        }
        //观察老师名字
        if(!TextUtils.isEmpty(bean.getPublisher_name())){
            holder.teacher_name_tv.setText(bean.getPublisher_name());
        }else{
            holder.teacher_name_tv.setText("");
        }
        //发布时间
        String publisher_time = DateUtils.translateSimple(1000L * bean.getAdd_time());
        // add_time is in seconds. Multiplying by the long 1000L does the arithmetic in long, so
        // 1,700,000,000 seconds becomes 1,700,000,000,000 ms without int overflow.
        holder.mTimeTv.setText(publisher_time);

        if(bean.getComment_list() != null && !bean.getComment_list().isEmpty()){//有评论
            holder.mCommonRv.setVisibility(View.VISIBLE);
            // A comment tap reports the row position, not the index of the tapped reply within the
            // comment list.
            holder.mCommonRv.setData(bean.getComment_list(), (reply, pos) -> {
                if(listener != null){
                    listener.onReplyClick(bean, reply, position);
                }
            });
        } else {//无评论
            holder.mCommonRv.setVisibility(View.GONE);
        }
        // The click handlers are reassigned on every bind, so each one captures this row's bean
        // and position.
        holder.mReplyIv.setOnClickListener(v -> {
            if(listener != null){
                listener.onReplyImageClick(bean, position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if(listener != null){
                listener.onItemClick();
            }
        });
        holder.mDeleteTv.setOnClickListener(v -> {
            if(listener != null){
                listener.onDeleteClick(bean, position);
            }
        });
        // The divider line is hidden only on the final row. getItemCount equals the record count
        // here, because this code runs only when records exist.
        if(position == (getItemCount() -1)){
            holder.line.setVisibility(View.INVISIBLE);
        }else{
        holder.line.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null list gives type 1 for the single placeholder row. Otherwise every
        // record gets the base type, which is 0.
        if(mData == null || mData.isEmpty()){
            return 1;//为空
        }else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when there are no records, so that the placeholder can be drawn.
        return mData.isEmpty() ? 1 : mData.size();
    }

    public void setData(List<ChildDynamicBean> list){
        // Replaces the list reference and redraws every row. The flag makes the placeholder
        // visible if the new list is empty.
        isSetDate = true;
        mData = list;
        notifyDataSetChanged();
    }

    public void addData(List<ChildDynamicBean> list){
        // The flag is raised even for a null list, and in that case the method returns without a
        // redraw.
        isSetDate = true;
        if(list == null){
            return;
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(ChildDynamicBean bean){
        if(bean != null){
            // Removes the first element equal to bean, then redraws every row so the captured
            // positions are rebound.
            mData.remove(bean);
            notifyDataSetChanged();
        }
    }

    public void setListener(IDynamicListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for one record row. ButterKnife fills its fields in the constructor, and
     * onBindViewHolder reads them directly.
     */
    static class DynamicHolder extends RecyclerView.ViewHolder{
        //删除按钮
        @BindView(R.id.delete_tv)         TextView mDeleteTv;
        //老师的头像
        @BindView(R.id.avatar_civ)         ImageView avatar_civ;
        //中间开始
        @BindView(R.id.date_parent)         LinearLayout mDateParent;
        @BindView(R.id.lesson_parent)         View mLessonParent;                  //观察课程
        @BindView(R.id.lesson_name_tv)         TextView mLessonNameTv;             //观察课程 文字
        @BindView(R.id.pratice_status_llay)    View pratice_status_llay;
        @BindView(R.id.pratice_status_content_tv)   TextView pratice_status_content_tv;
        @BindView(R.id.observer_title_llay) View observer_title_llay;  //观察记录头部
        @BindView(R.id.observer_title_tv)  TextView observer_title_tv; //观察记录头部
        @BindView(R.id.content_parent)          View mContentParent;
        @BindView(R.id.content_ftv)             ExpandableTextView mContentFtv;     //记录内容
        @BindView(R.id.image_rv)                RecyclerView mImageRv;              //文件框
        @BindView(R.id.teacher_name_tv)             TextView teacher_name_tv;                //老师名字
        @BindView(R.id.position_tv)             TextView mPositionTv;               //老师职位
        @BindView(R.id.time_tv)                 TextView mTimeTv;                   //观察记录发布时间
        @BindView(R.id.reply_iv)                ImageView mReplyIv;                 //评论按钮
        @BindView(R.id.common_rv)               ReplyView mCommonRv;                //评论框
        @BindView(R.id.line)                    View line;
        @BindView(R.id.audio_rv) RecyclerView mAudioRv;
        DynamicHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the placeholder row. Its message view is bound, but the adapter leaves the text
     * as inflated.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tips_tv) TextView mMessageTv;

        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for taps in a record row. Each one fires only after a listener has been set.
     */
    public interface IDynamicListener{
        /**
         * list is the row's combined image-then-video list, and position is the tapped index
         * within it.
         */
        void onImageClick(List<NoteResourceModel> list, RefInfoBean refInfoBean, int position);
        /**
         * model carries the audio url and the duration parsed from it.
         */
        void onAudioClick(View view, NoteResourceModel model);

        /**
         * 评论图片按钮
         * @param bean 数据
         * @param position 第几条
         */
        void onReplyImageClick(ChildDynamicBean bean, int position);

        /**
         * 评论数据
         * @param bean 数据
         * @param reply 评论数据
         * @param position 第几条
         */
        void onReplyClick(ChildDynamicBean bean, MemoListBean.ReplyBean reply, int position);

        /**
         * 点击观察课程
         * @param detail 课程详情
         * @param position 第几条
         */
        void onLessonClick(CategoryDetail detail, int position);

        /**
         * 删除观察记录
         * @param bean 数据
         * @param position 第几条
         */
        void onDeleteClick(ChildDynamicBean bean, int position);

        /**
         * 点击详情 item，看详情
         */
        void onItemClick();
    }
}
