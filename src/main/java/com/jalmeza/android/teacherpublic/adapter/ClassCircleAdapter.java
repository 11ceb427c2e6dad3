/*
 * Shows a feed of class-circle notes, each either a teacher note or a family note. An empty or
 * null list shows a single placeholder row of view type 1 instead. Each bind fills the header, the
 * expandable content and the time, then wires the share, reply, delete and row taps to an
 * IClassCircleListener. It also builds nested grids for photos and videos and for audio clips, and
 * fills a ReplyView with the comments. setData, addData, clearData and removeBean each change the
 * list and redraw the whole feed.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class ClassCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MemoListBean.MemoBean> mData;
    private IClassCircleListener mListener;
    /**
     * These two decorations are shared by every row's nested list, so each is removed before it is
     * added to avoid stacking on recycled views.
     */
    private GridDivider divider;
    private GridDivider audioDivider;
    /**
     * The current teacher's id is read once at construction; rows compare against it to decide
     * whether to show delete.
     */
    private String teachID;
    /** 用于记录伸展操作的位置 */
    private SparseBooleanArray mColloseState;

    /**
     * The screen width minus the pixel value that Utils.dp2px returns for 80.
     */
    private final int textWidth;

    public ClassCircleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = new ArrayList<>();

        divider = new GridDivider(mContext);
        audioDivider = new GridDivider(mContext, 15, 10);

        // Requires AppContext to hold user info when the adapter is created.
        teachID = AppContext.getInstance().getUserInfo().getTeacher_id();

        textWidth = Utils.getScreenWidth(context) - (int) Utils.dp2px(context.getResources(), 80);
        mColloseState = new SparseBooleanArray();
    }

    public void setListener(IClassCircleListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the given list reference; a null or empty list makes the feed show only the
     * placeholder row.
     */
    public void setData(List<MemoListBean.MemoBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored; otherwise items are appended and every row is rebound.
     */
    public void addData(List<MemoListBean.MemoBean> list) {
        if (list == null) {
            return;
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the view type: 1 is the empty placeholder, which reuses ChildDynamicAdapter's
        // holder.
        if (i == 1) {
            View view = mInflater.inflate(R.layout.common_layout_empty, viewGroup, false);
            return new ChildDynamicAdapter.EmptyHolder(view);
        }
        View view = mInflater.inflate(R.layout.item_class_circle, viewGroup, false);
        return new ClassCircleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int type = getItemViewType(i);
        // The placeholder row has no data to bind.
        if (type == 1) {
            ChildDynamicAdapter.EmptyHolder emptyHolder = (ChildDynamicAdapter.EmptyHolder) viewHolder;
            return;
        }
        ClassCircleHolder holder = (ClassCircleHolder) viewHolder;

        MemoListBean.MemoBean bean = mData.get(i);
        // Family notes show the child's avatar and name with a blank position. Teacher notes read
        // teacher_info, which must be non-null for them.
        if (bean.isFamilyNote()) {
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.mAvatarCiv, bean.getChild_head());
            holder.mTeacherNameTv.setText(bean.getChild_name());
            holder.mPositionTv.setText("");
        } else {
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.mAvatarCiv, bean.getTeacher_info().getHead());
            holder.mPositionTv.setText(bean.getTeacher_info().getPosition());
            holder.mTeacherNameTv.setText(bean.getTeacher_info().getName());
        }

        // 最后一条数据不显示下划线
        if (i == getItemCount() - 1) holder.bottom_v.setVisibility(View.GONE);
        else holder.bottom_v.setVisibility(View.VISIBLE);

        // The content's parent is hidden, so the whole content area collapses when there is no
        // text.
        if (TextUtils.isEmpty(bean.getContent())) {
            ((View) holder.mContentFtv.getParent()).setVisibility(View.GONE);
        } else {
            ((View) holder.mContentFtv.getParent()).setVisibility(View.VISIBLE);
            // Passing the position lets the expanded state live in mColloseState by index, so it
            // survives view recycling.
            holder.mContentFtv.setText(bean.getContent(), mColloseState, i);
        }

        // update_time is in seconds. Multiplying by 1000L is done in long, so a value such as
        // 3,000,000 seconds becomes 3,000,000,000 ms without overflowing int.
        holder.mTimeTv.setText(DateUtils.translateSimple(bean.getUpdate_time() * 1000L));

        if (bean.getShare_list() == null || bean.getShare_list().isEmpty()) {
            holder.mPeopleIv.setVisibility(View.GONE);
        } else {
            holder.mPeopleIv.setVisibility(View.VISIBLE);
            // Listeners are set again on every bind because holders are recycled. Each lambda
            // captures this bind's bean and i, which stay current because every data change
            // rebinds all rows.
            holder.mPeopleIv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPeopleClick(bean);
                }
            });
        }
        holder.mReplyIv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onReplyClick(bean, i);
            }
        });
        holder.mDeleteTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDeleteClick(bean);
            }
        });
        // 点击条目
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick();
            }
        });

        // 判断是不是该老师发送的
        if (!TextUtils.equals(teachID, bean.getTeacher_id())) {
            // INVISIBLE keeps the delete button's space in the layout. TextUtils.equals treats two
            // nulls as equal, so a null teachID matches a note with a null teacher_id.
            holder.mDeleteTv.setVisibility(View.INVISIBLE);
        } else {
            holder.mDeleteTv.setVisibility(View.VISIBLE);
        }

        // Collects photos and videos for the resource grid; audio goes to a separate list.
        List<NoteResourceModel> list = new ArrayList<>();
        // Hidden by default because only the teacher-note branch can show audio, and a recycled
        // holder may still show it from an earlier row.
        holder.mAudioRv.setVisibility(View.GONE);

        if (bean.isFamilyNote()) {
            List<MemoListBean.MemoBean.FamilyNoteResourcesBean> resources = bean.getResources();
            if (resources != null) {
                for (MemoListBean.MemoBean.FamilyNoteResourcesBean resourcesBean : resources) {
                    // Type 2 maps to a photo model with type "2". Every other type becomes a video
                    // with type "4" and its cover.
                    if (resourcesBean.getType() == 2) {  // 照片
                        NoteResourceModel photo = new NoteResourceModel();
                        photo.setType("2");
                        photo.setUrl(resourcesBean.getSourceUrl());
                        list.add(photo);
                    } else {  // 视频
                        NoteResourceModel model = new NoteResourceModel();
                        model.setType("4");
                        model.setUrl(resourcesBean.getSourceUrl());
                        model.setCover_url(resourcesBean.getCover());
                        list.add(model);
                    }
                }
            }
        } else {
            MemoListBean.MemoBean.ResourcesBean resources = bean.getResource();
            if (resources != null) {
                List<String> images = resources.getImage();
                List<MemoListBean.MemoBean.ResourcesBean.VideoBean> videos = resources.getVideo();
                // The visibility set here is decided again after both branches, from whether the
                // list is empty.
                if ((images != null && !images.isEmpty()) || (videos != null && !videos.isEmpty())) {
                    holder.mResourceRv.setVisibility(View.VISIBLE);
                    if (images != null && !images.isEmpty()) {
                        // Images are added before videos, so the index passed to onImageClick
                        // follows that order.
                        for (String image : images) {
                            NoteResourceModel photo = new NoteResourceModel();
                            photo.setType("2");
                            photo.setUrl(image);
                            list.add(photo);
                        }
                    }
                    if (videos != null && !videos.isEmpty()) {
                        for (MemoListBean.MemoBean.ResourcesBean.VideoBean video : videos) {
                            NoteResourceModel model = new NoteResourceModel();
                            model.setType("4");
                            model.setUrl(video.getUrl());
                            model.setCover_url(video.getCover());
                            list.add(model);
                        }
                    }
                }

                // Audio is read only for teacher notes. Family notes keep mAudioRv hidden.
                List<String> audios = resources.getAudio();
                if (audios == null || audios.isEmpty()) {
                    holder.mAudioRv.setVisibility(View.GONE);
                } else {
                    holder.mAudioRv.setVisibility(View.VISIBLE);

                    // A new audio adapter and layout manager are created on every bind.
                    CreateRecordAudioAdapter audioAdapter = new CreateRecordAudioAdapter(mContext);
                    // 获取录音长度
                    List<NoteResourceModel> audioList = new ArrayList<>(audios.size());
                    for (String audio : audios) {
                        NoteResourceModel audioModel = new NoteResourceModel();
                        audioModel.setUrl(audio);
                        // The clip length is the text after the last '?'. For example, "a.mp3?15"
                        // gives 15. With no '?', lastIndexOf returns -1, so the whole URL is
                        // parsed, which fails and gives 0.
                        String length = audio.substring(audio.lastIndexOf("?") + 1);
                        int recordingLength;
                        try {
                            recordingLength = Integer.parseInt(length);
                        } catch (Exception e) {
                            recordingLength = 0;
                            e.printStackTrace();
                        }
                        audioModel.setResource_length(recordingLength);
                        audioList.add(audioModel);
                    }

                    audioAdapter.setData(audioList);
                    holder.mAudioRv.removeItemDecoration(audioDivider);
                    holder.mAudioRv.addItemDecoration(audioDivider);
                    // Audio clips are laid out three per row.
                    holder.mAudioRv.setLayoutManager(new GridLayoutManager(mContext, 3));
                    holder.mAudioRv.setAdapter(audioAdapter);
                    audioAdapter.setOnItemClickListener(new CreateRecordAudioAdapter.MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (mListener != null) {
                                // position indexes the audioList built for this bind.
                                mListener.onAudioClick(view, audioList.get(position));
                            }
                        }

                        @Override
                        public void onLongItemClick(View v, int position) {
                        }
                    });
                }
            }
        }

        if (list.isEmpty()) {
            holder.mResourceRv.setVisibility(View.GONE);
        } else {
            holder.mResourceRv.setVisibility(View.VISIBLE);

            RecyclerView.LayoutManager manager;

            // A single item uses a one-column linear layout with no divider. Two or more use a
            // three-column grid, so four items make rows of 3 and 1.
            if (list.size() == 1) {
                holder.mResourceRv.removeItemDecoration(divider);
                manager = new LinearLayoutManager(mContext);
            } else {
                manager = new GridLayoutManager(mContext, 3);
                holder.mResourceRv.removeItemDecoration(divider);
                holder.mResourceRv.addItemDecoration(divider);
            }
            holder.mResourceRv.setLayoutManager(manager);
            CreateRecordImageAdapter adapter = new CreateRecordImageAdapter(mContext, true);
            holder.mResourceRv.setAdapter(adapter);
            adapter.setData(list);
            // Image taps are reported only when the note has teacher_info. They carry that
            // teacher's name, head, position and the note content, together with the whole list
            // and the tapped index.
            adapter.setListener(null, (noteResourceModel, i1) -> {
                if (mListener != null && bean.getTeacher_info() != null) {
                    RefInfoBean refInfo = new RefInfoBean();
                    refInfo.setPublisher_name(bean.getTeacher_info().getName());
                    refInfo.setPublich_head_url(bean.getTeacher_info().getHead());
                    refInfo.setPublisher_role_name(bean.getTeacher_info().getPosition());
                    refInfo.setPublisher_content(bean.getContent());
                    mListener.onImageClick(list, refInfo, i1);
                }
            });
        }

        List<MemoListBean.ReplyBean> comments = bean.getComments();
        if (comments == null || comments.isEmpty()) {
            holder.mReplyRv.setVisibility(View.GONE);
        } else {
            holder.mReplyRv.setVisibility(View.VISIBLE);
            // Tapping a comment reports the note, the tapped reply and the row position.
            holder.mReplyRv.setData(comments, (replyBean, position) -> {
                if (mListener != null) {
                    mListener.onReplyClick(bean, replyBean, i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0: an empty or null list still counts one placeholder row.
        return mData != null && !mData.isEmpty() ? mData.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mData == null || mData.isEmpty()) {
            return 1;
        }
        // RecyclerView's default view type is 0, so every content row is type 0.
        return super.getItemViewType(position);
    }

    /**
     * Removes by equals and rebinds everything; removing the last note brings back the
     * placeholder.
     */
    public void removeBean(MemoListBean.MemoBean bean) {
        mData.remove(bean);
        notifyDataSetChanged();
    }

    /**
     * The fields must not be private, because the binding class assigns them directly when
     * ButterKnife.bind runs.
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
        @BindView(R.id.bottom_v)
        View bottom_v;

        ClassCircleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for row actions. The two onReplyClick overloads separate the reply icon on a note
     * from a tap on one of its existing comments.
     */
    public interface IClassCircleListener {
        void onPeopleClick(MemoListBean.MemoBean bean);
        void onReplyClick(MemoListBean.MemoBean bean, int position);
        void onDeleteClick(MemoListBean.MemoBean bean);
        void onImageClick(List<NoteResourceModel> dataList, RefInfoBean refInfo, int position);
        void onReplyClick(MemoListBean.MemoBean memoBean, MemoListBean.ReplyBean replyBean, int position);

        void onItemClick();

        void onAudioClick(View v, NoteResourceModel data);
    }
}
