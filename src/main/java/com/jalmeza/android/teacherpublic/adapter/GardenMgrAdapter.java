/*
 * Shows a feed of memo entries in a RecyclerView, one card per MemoListBean.MemoBean, with an
 * author header, expandable text, an image and video grid, a grid of audio clips and a reply list.
 * The list is replaced or changed through setData, the addData variants, removeBean, clearData and
 * removeEmpty. onBindViewHolder then rebuilds each card from its bean and creates fresh child
 * adapters for resources and audio on each bind. Taps are not handled here but are forwarded to
 * the IClassCircleListener given to setListener, and are dropped while no listener is set.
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
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.RefInfoBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.ui.GridDivider;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.ui.widget.ExpandableTextView;
import com.jalmeza.android.teacherpublic.ui.widget.ReplyView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GardenMgrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int textWidth;
    /**
     * Collapse state of the expandable content, keyed by adapter position and handed to
     * ExpandableTextView on each bind, so a card keeps its expanded or collapsed state when its
     * holder is recycled.
     */
    private SparseBooleanArray mColloseState;
    public interface OnHeaderClickListener {
        void onClick(MemoListBean.MemoBean bean,int position, View view);
    }
    /**
     * Callbacks for taps on a card; the adapter only fires them, so navigation, deletion and
     * playback are up to the implementer.
     */
    public interface IClassCircleListener {
        /**
         * 跳转班级圈
         */
        void goClassCircle(MemoListBean.MemoBean bean, int position);

        /**
         * 跳转周历
         */
        void goWeekCalendar(MemoListBean.MemoBean bean, int position);
        void onItemClick();

        /**
         * 添加回复内容
         */
        void onReplyClick(MemoListBean.MemoBean bean, int position);

        /**
         * 删除备忘录
         */
        void onDeleteClick(MemoListBean.MemoBean bean);

        /**
         * 查看分享对象
         */
        void onPeopleClick(MemoListBean.MemoBean bean);

        /**
         * 点击了语音
         */
        void onAudioClick(View view, NoteResourceModel noteResourceModel);

        /**
         * 点击了回复内容
         */
        void onReplyClick(MemoListBean.MemoBean memoBean, MemoListBean.ReplyBean bean, int position);

        /**
         * 点击了图片
         */
        void onImageClick(List<NoteResourceModel> dataList, RefInfoBean refInfo, int position);

    }

    private LayoutInflater mInflater;
    private Context mContext;
    private List<MemoListBean.MemoBean> mData;
    private IClassCircleListener mListener;
    private OnHeaderClickListener onHeaderClickListener;
    private GridDivider divider;
    /**
     * Id of the signed-in teacher, read once at construction; a card's delete button is shown only
     * when the bean's teacher id matches it.
     */
    private final String teachID;
    private GridDivider audioDivider;

    public GardenMgrAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = new ArrayList<>();
        divider = new GridDivider(mContext);
        audioDivider = new GridDivider(mContext, 15, 10);
        teachID = AppContext.getInstance().getUserInfo().getTeacher_id();
        textWidth = Utils.getScreenWidth(mContext) - (int) Utils.dp2px(mContext.getResources(), 80);
        mColloseState = new SparseBooleanArray();
    }

    public void setListener(IClassCircleListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list by reference, not a copy, so later addData or removeBean calls
     * change that same list.
     */
    public void setData(List<MemoListBean.MemoBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addData(List<MemoListBean.MemoBean> mData) {
        if (mData == null) {
            return;
        }
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Inserts at index i, which must lie between 0 and the current size or List.add throws; after
     * the insert the list is non-empty, so the refresh always runs.
     */
    public void addData(int i, MemoListBean.MemoBean bean) {
        if (bean == null) {
            return;
        }
        mData.add(i, bean);
        if (this.mData != null && this.mData.size() > 0) {
            this.notifyDataSetChanged();
        }
    }

    public void addData(MemoListBean.MemoBean bean) {
        if (bean == null) {
            return;
        }
        mData.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Matches are collected first and removed afterwards, because removing inside the for-each
     * would throw ConcurrentModificationException; no refresh is posted here, so the caller must
     * notify the adapter.
     */
    public void removeEmpty() {
        List<MemoListBean.MemoBean> removeList = new ArrayList<>();
        for (MemoListBean.MemoBean bean : mData) {
            if (bean.isEmpty()) {
                removeList.add(bean);
            }
        }
        mData.removeAll(removeList);
    }

    public void clearData(){
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same card layout; viewType is not consulted.
        ClassCircleHolder holder = new ClassCircleHolder(mInflater.inflate(R.layout.item_class_circle_garden_mgr, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mData.isEmpty()) {
            return;
        }
        ClassCircleHolder circleHolder = (ClassCircleHolder) holder;
        final MemoListBean.MemoBean bean = mData.get(position);
        ImageLoadTool.getInstance().loadImageDefaultPicture(circleHolder.mAvatarCiv, bean.getTeacher_info().getHead());
        circleHolder.mPositionTv.setText(bean.getTeacher_info().getPosition());
        circleHolder.mTeacherNameTv.setText(bean.getTeacher_info().getName());

        // Only the last card hides its bottom divider, e.g. with 5 items position 4 gets none;
        // bottom_end_v stays gone in both branches.
        if (position != this.getItemCount() - 1) {
            circleHolder.bottom_v.setVisibility(View.VISIBLE);
            circleHolder.bottom_end_v.setVisibility(View.GONE);
        } else {
            circleHolder.bottom_v.setVisibility(View.GONE);
            circleHolder.bottom_end_v.setVisibility(View.GONE);
        }

        //设置文本显隐
        if (TextUtils.isEmpty(bean.getContent())) {
            ((View) circleHolder.mContentFtv.getParent()).setVisibility(View.GONE);
        }else {
            ((View) circleHolder.mContentFtv.getParent()).setVisibility(View.VISIBLE);
            // Passing the shared state array together with the position lets the view restore this
            // card's collapsed or expanded state.
            circleHolder.mContentFtv.setText(bean.getContent(), mColloseState, position);
        }
        // update_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // avoiding int overflow, e.g. 90 becomes 90000.
        circleHolder.mTimeTv.setText(DateUtils.translateSimple(bean.getUpdate_time() * 1000L));
        // The share icon appears only when the bean has share targets; its click forwards the bean
        // to onPeopleClick.
        if (bean.getShare_list() != null && !bean.getShare_list().isEmpty()) {
            circleHolder.mPeopleIv.setVisibility(View.VISIBLE);
            circleHolder.mPeopleIv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPeopleClick(bean);
                }
            });
        } else {
            circleHolder.mPeopleIv.setVisibility(View.GONE);
        }

        //回复发表
        circleHolder.mReplyIv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onReplyClick(bean, position);
            }
        });

        //删除备忘录
        circleHolder.mDeleteTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDeleteClick(bean);
            }
        });

        // Click listeners are reassigned on every bind because holders are recycled; each lambda
        // captures the bean and position of this bind.
        circleHolder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick();
            }
        });

        //不是自己发的不显示
        if (!TextUtils.equals(teachID, bean.getTeacher_id())) {
            // INVISIBLE rather than GONE keeps the button's space, so the footer does not shift
            // between one's own memos and others'.
            circleHolder.mDeleteTv.setVisibility(View.INVISIBLE);
        }else {
            circleHolder.mDeleteTv.setVisibility(View.VISIBLE);
        }

        // Images and videos are merged into one list, images first and then videos, and shown
        // together in mResourceRv; a bean with 2 images and 1 video yields 3 entries in that
        // order.
        List<NoteResourceModel> dataList = new ArrayList<>();
        //添加图片视频
        MemoListBean.MemoBean.ResourcesBean resource = bean.getResource();

        if (resource != null) {
            List<String> imagePaths = resource.getImage();

            List<MemoListBean.MemoBean.ResourcesBean.VideoBean> video = resource.getVideo();
            if ((imagePaths != null && !imagePaths.isEmpty()) ||
                    (video != null && !video.isEmpty())) {
                circleHolder.mResourceRv.setVisibility(View.VISIBLE);
                if (imagePaths != null && !imagePaths.isEmpty()) {
                    for (String imagePath : imagePaths) {
                        NoteResourceModel noteResourceModel = new NoteResourceModel();

                        // Images are tagged with type "2"; videos below get "4" plus a cover URL.
                        noteResourceModel.setType("2");
                        noteResourceModel.setUrl(imagePath);
                        dataList.add(noteResourceModel);
                    }
                }
                if (video != null && !video.isEmpty()) {
                    for (MemoListBean.MemoBean.ResourcesBean.VideoBean video1 : video) {
                        NoteResourceModel noteResourceModel = new NoteResourceModel();

                        noteResourceModel.setType("4");
                        noteResourceModel.setUrl(video1.getUrl());
                        noteResourceModel.setCover_url(video1.getCover());
                        dataList.add(noteResourceModel);
                    }
                }
            }

            List<String> audioList = resource.getAudio();

            if (audioList != null && !audioList.isEmpty()) {
                circleHolder.mAudioRv.setVisibility(View.VISIBLE);

                // A new audio adapter is built on every bind and laid out as a 3-column grid.
                final CreateRecordAudioAdapter adapter = new CreateRecordAudioAdapter(mContext);
                List<NoteResourceModel> models = new ArrayList<>(audioList.size());
                for (final String url : audioList) {
                    NoteResourceModel noteResourceModel = new NoteResourceModel();
                    noteResourceModel.setUrl(url);
                    // 时长在地址的"?"之后
                    String substring = url.substring(url.lastIndexOf("?") + 1);
                    // The clip length is the text after the last '?', e.g. a URL ending in ?15
                    // gives 15. With no '?', lastIndexOf returns -1 and the whole URL is parsed;
                    // that parse fails and the length stays 0, as it does for any non-numeric
                    // tail.
                    int len = 0;
                    try {
                        len = Integer.parseInt(substring);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    noteResourceModel.setResource_length(len);
                    models.add(noteResourceModel);
                }

                adapter.setData(models);
                // Removing before adding keeps exactly one audioDivider on a recycled RecyclerView
                // instead of stacking another on each bind.
                circleHolder.mAudioRv.removeItemDecoration(audioDivider);
                circleHolder.mAudioRv.addItemDecoration(audioDivider);
                circleHolder.mAudioRv.setLayoutManager(new GridLayoutManager(mContext, 3));
                circleHolder.mAudioRv.setAdapter(adapter);
                adapter.setOnItemClickListener(new CreateRecordAudioAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        IClassCircleListener listener = GardenMgrAdapter.this.mListener;
                        if (listener != null) {
                            // Index i maps into models, the same list handed to the audio adapter,
                            // so the tapped clip's model is passed on.
                            listener.onAudioClick(view, models.get(i));
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int i) {

                    }
                });

            } else {
                circleHolder.mAudioRv.setVisibility(View.GONE);
            }
        } else {
            // Without a resource object no audio is shown; dataList stays empty, so the check
            // below hides mResourceRv too.
            circleHolder.mAudioRv.setVisibility(View.GONE);
        }
        if (dataList.isEmpty()) {
            circleHolder.mResourceRv.setVisibility(View.GONE);
        } else {
            circleHolder.mResourceRv.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager;
            // A single resource gets a one-column linear layout without the grid divider; two or
            // more use a 3-column grid, e.g. 4 images fill one row of 3 and one row of 1.
            if (dataList.size() == 1) {

                circleHolder.mResourceRv.removeItemDecoration(divider);
                layoutManager = new LinearLayoutManager(mContext);
            } else {
                layoutManager = new GridLayoutManager(mContext, 3);
                circleHolder.mResourceRv.removeItemDecoration(divider);//防止滑动时叠加太多
                circleHolder.mResourceRv.addItemDecoration(divider);
            }
            circleHolder.mResourceRv.setLayoutManager(layoutManager);
            // A fresh adapter is created on each bind and given the card's content_llay.
            CreateRecordImageHomeAdapter adapter = new CreateRecordImageHomeAdapter(mContext, true,circleHolder.content_llay);
            circleHolder.mResourceRv.setAdapter(adapter);
            adapter.setData(dataList);
            final List<NoteResourceModel> finalDataList = dataList;
            // Image taps are forwarded with the full resource list, the tapped index and a
            // RefInfoBean carrying the author's name, avatar and position plus the memo text;
            // nothing is sent when the bean has no teacher info.
            adapter.setListener(null, (bean1, position1) -> {
                if (mListener != null && bean.getTeacher_info() != null) {
                    RefInfoBean refInfoBean = new RefInfoBean();
                    refInfoBean.setPublisher_name(bean.getTeacher_info().getName());
                    refInfoBean.setPublich_head_url(bean.getTeacher_info().getHead());
                    refInfoBean.setPublisher_role_name(bean.getTeacher_info().getPosition());
                    refInfoBean.setPublisher_content(bean.getContent());
                    mListener.onImageClick(finalDataList, refInfoBean, position1);
                }
            });
        }

        // Replies are shown only when present; a tap on one reports the memo, the tapped reply and
        // this card's position to onReplyClick.
        final List<MemoListBean.ReplyBean> replyBeans = bean.getComments();
        if (replyBeans != null && !replyBeans.isEmpty()) {
            circleHolder.mReplyRv.setVisibility(View.VISIBLE);
            circleHolder.mReplyRv.setData(replyBeans, (bean2, position2) -> {
                if (mListener != null) {
                    mListener.onReplyClick(bean, bean2, position);
                }
            });
        } else {
            circleHolder.mReplyRv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // One card per bean in mData.
        return mData.size();
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for one card; its fields are package-private so the ButterKnife binding can assign
     * them by id in the constructor.
     */
    static class ClassCircleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_civ)
        CircleImageView mAvatarCiv;
        @BindView(R.id.teacher_name_tv)
        TextView mTeacherNameTv;
        @BindView(R.id.position_tv)
        TextView mPositionTv;
        @BindView(R.id.content_ftv)
        ExpandableTextView mContentFtv;
        @BindView(R.id.resource_rv)
        RecyclerView mResourceRv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.people_iv)
        ImageView mPeopleIv;
        @BindView(R.id.delete_tv)
        TextView mDeleteTv;
        @BindView(R.id.reply_iv)
        ImageView mReplyIv;
        @BindView(R.id.audio_rv)
        RecyclerView mAudioRv;
        @BindView(R.id.reply_rv)
        ReplyView mReplyRv;
        @BindView(R.id.content_llay)
        LinearLayout content_llay;
        @BindView(R.id.bottom_v)
        View bottom_v;
        @BindView(R.id.bottom_end_v)
        View bottom_end_v;

        ClassCircleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Removes the first bean equal to the argument and refreshes the whole list; a bean that is
     * not in the list still triggers a refresh.
     */
    public void removeBean(MemoListBean.MemoBean bean) {
        mData.remove(bean);
        notifyDataSetChanged();
    }

    public OnHeaderClickListener getOnHeaderClickListener() {
        return onHeaderClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }
}
