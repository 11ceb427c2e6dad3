/*
 * Shows a record preview as one list of typed rows. setData stores a list of RecordTypeBean by
 * reference, not as a copy. Each bean's getType picks the row kind, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder hands the bean to one bind method per kind.
 * Each bind method reads the bean's generic getData list as note models, strings, media resources
 * or observation answers. Image, video and audio rows share ImageHolder, whose nested RecyclerView
 * gets a freshly built inner adapter on each bind.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.ui.AnswerBlock;
import com.jalmeza.android.teacherpublic.ui.GridDivider;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class RecordPreviewAdapter extends RecyclerView.Adapter {
    /**
     * Row type codes matched against RecordTypeBean.getType(): title 1, content 2, image 3, video
     * 4, audio 5, observer alone 8, observer unity 9, plus the fixed codes 100 for a line and 101
     * for the visibility row.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = TYPE_TITLE + 1;
    public static final int TYPE_IMAGE = TYPE_TITLE + 2;
    public static final int TYPE_VIDEO = TYPE_TITLE + 3;
    public static final int TYPE_AUDIO = TYPE_TITLE + 4;
    public static final int TYPE_OBSERVER_ALONE = TYPE_TITLE + 7;
    public static final int TYPE_OBSERVER_UNITY = TYPE_TITLE + 8;
    public static final int TYPE_LINE = 100;
    public static final int TYPE_NOTE_OPEN = 101;
    private final Context mContext;
    /**
     * Rows to display, kept by reference from setData; null until setData is called, and
     * getItemCount reports zero rows then.
     */
    private List<RecordTypeBean> mData;
    private LayoutInflater mInflater;

    public RecordPreviewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_TITLE:
                view = mInflater.inflate(R.layout.item_record_preview_title, parent, false);
                return new TitleHolder(view);
            case TYPE_CONTENT:
                view = mInflater.inflate(R.layout.item_record_preview_content, parent, false);
                return new ContentHolder(view);
            case TYPE_IMAGE:
            case TYPE_VIDEO:
            case TYPE_AUDIO:
                view = mInflater.inflate(R.layout.item_record_preview_image, parent, false);
                return new ImageHolder(view);
            case TYPE_OBSERVER_ALONE:
                view = mInflater.inflate(R.layout.item_record_preview_observer_alone, parent, false);
                return new NodeAloneHolder(view);
            case TYPE_OBSERVER_UNITY:
                view = mInflater.inflate(R.layout.item_record_preview_observer_unity, parent, false);
                return new NodeUnityHolder(view);
            case TYPE_LINE:
                view = mInflater.inflate(R.layout.item_record_preview_observer_line, parent, false);
                return new LineHolder(view);
            case TYPE_NOTE_OPEN:
                view = mInflater.inflate(R.layout.header_visible_object, parent, false);
                return new VisibleHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the bean at this position, so each cast matches the holder
        // that onCreateViewHolder built for the same type; TYPE_LINE has no case because its row
        // has nothing to fill.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE:
                bindTitle(mData.get(position), (TitleHolder) holder);
                break;
            case TYPE_CONTENT:
                bindContent(mData.get(position), (ContentHolder) holder);
                break;
            case TYPE_IMAGE:
                bindImage(mData.get(position), (ImageHolder) holder);
                break;
            case TYPE_VIDEO:
                bindVideo(mData.get(position), (ImageHolder) holder);
                break;
            case TYPE_AUDIO:
                bindAudio(mData.get(position), (ImageHolder) holder);
                break;
            case TYPE_OBSERVER_ALONE:
                bindObserverAlone(mData.get(position), (NodeAloneHolder) holder);
                break;
            case TYPE_OBSERVER_UNITY:
                bindObserverUnity(mData.get(position), (NodeUnityHolder) holder);
                break;
            case TYPE_NOTE_OPEN:
                bindVisible(mData.get(position), (VisibleHolder) holder);
                break;
        }
    }

    /**
     * Joins child names with commas, with no trailing comma: children named A and B give "A,B". A
     * null or empty list shows the common_str_open string instead, which also overwrites text left
     * on a recycled holder.
     */
    private void bindVisible(RecordTypeBean data, VisibleHolder holder) {
        List<ChildInfoBean> children = data.getChildren();
        if (null != children && !children.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            int size = children.size();
            for (int i = 0; i < size; i++) {
                buffer.append(children.get(i).getName());
                if (i < size - 1) {
                    buffer.append(",");
                }
            }
            holder.mShowNamesTv.setText(buffer);
        } else {
            holder.mShowNamesTv.setText(R.string.common_str_open);
        }
    }

    /**
     * Only the first resource is shown. Its cover URL becomes the single item of a two-column
     * grid, and its URL is passed to NoteImageAdapter through mVideoPath. Any resources after
     * index 0 are not displayed, and unlike the image and audio rows no GridDivider is added.
     */
    private void bindVideo(RecordTypeBean data, ImageHolder holder) {
        List<NoteResourceModel> list = data.getData();
        if (null != list && !list.isEmpty()) {
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            holder.mImageRv.setLayoutManager(manager);
            List<String> coverUrls = new ArrayList<>(1);
            coverUrls.add(list.get(0).getCover_url());
            NoteImageAdapter adapter = new NoteImageAdapter(mContext, coverUrls, 1);
            adapter.mVideoPath = list.get(0).getUrl();
            holder.mImageRv.setAdapter(adapter);
        }
    }

    /**
     * Audio resources fill a three-column grid driven by a new CreateRecordAudioAdapter, which
     * gets its data after it is attached.
     */
    private void bindAudio(RecordTypeBean data, ImageHolder holder) {
        List<NoteResourceModel> list = data.getData();
        if (null != list && !list.isEmpty()) {
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            // Item decorations stay on the RecyclerView when its holder is recycled. The count
            // check therefore keeps a rebound holder from stacking another divider on each bind.
            if (holder.mImageRv.getItemDecorationCount() == 0) {
                holder.mImageRv.addItemDecoration(new GridDivider(mContext));
            }
            holder.mImageRv.setLayoutManager(manager);
            CreateRecordAudioAdapter audioAdapter = new CreateRecordAudioAdapter(mContext);
            holder.mImageRv.setAdapter(audioAdapter);
            audioAdapter.setData(list);
        }
    }

    /**
     * Image resources go into a three-column grid with one GridDivider, handled by a new
     * CreateRecordImageAdapter on every bind.
     */
    private void bindImage(RecordTypeBean data, ImageHolder holder) {
        List<NoteResourceModel> list = data.getData();
        if (null != list && !list.isEmpty()) {
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            holder.mImageRv.setLayoutManager(manager);
            if (holder.mImageRv.getItemDecorationCount() == 0) {
                holder.mImageRv.addItemDecoration(new GridDivider(mContext));
            }
            CreateRecordImageAdapter imageAdapter = new CreateRecordImageAdapter(mContext);
            holder.mImageRv.setAdapter(imageAdapter);
            imageAdapter.setData(data.getData());
        }
    }

    /**
     * Only the first string of the bean's data is used as the row's text.
     */
    private void bindContent(RecordTypeBean data, ContentHolder holder) {
        List<String> list = data.getData();
        if (null != list && !list.isEmpty()) {
            holder.mContentTv.setText(list.get(0));
        }
    }

    /**
     * The heading reads "nickname-name" when a nickname is present, else just the name: nickname N
     * and name A give "N-A". getChild() must be non-null here because its fields are read
     * directly, and the head image is loaded through ImageLoadTool.
     */
    private void bindObserverAlone(RecordTypeBean data, NodeAloneHolder holder) {
        List<ObservationBean> list = data.getData();
        ChildInfoBean info = data.getChild();
        ImageLoadTool.getInstance().loadChildSmallHead(holder.mChildHeadIv, info.getHead());
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(info.getNickname())) {
            builder.append(info.getNickname());
            builder.append("-");
        }
        builder.append(info.getName());
        holder.mNickNameTv.setText(builder);
        // The answer container is reused when the holder is recycled. Clearing it first drops
        // views left from an earlier bind before blocks for this bean are built, each with its
        // index i.
        holder.mNoteParentLl.removeAllViews();
        if (null != list && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                new AnswerBlock(mContext, holder.mNoteParentLl)
                        .setData(list.get(i), i);
            }

        }
    }

    /**
     * Works like the single-child row but without a child header. The data list must be non-null
     * here, because its size is read without a check.
     */
    private void bindObserverUnity(RecordTypeBean data, NodeUnityHolder holder) {
        List<ObservationBean> list = data.getData();
        holder.mNoteParentLl.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            new AnswerBlock(mContext, holder.mNoteParentLl)
                    .setData(list.get(i), i);
        }
    }

    /**
     * Uses the first NoteModel. If both the lesson plan id and title are empty, the course line is
     * hidden. Otherwise it shows the title through common_str_lesson_title_name2. The observation
     * title line is shown formatted only for a non-empty title, and the children line is set only
     * when there are children.
     */
    private void bindTitle(RecordTypeBean data, TitleHolder holder) {
        List<NoteModel> list = data.getData();
        if (null != list && !list.isEmpty()) {
            NoteModel model = list.get(0);
            if (TextUtils.isEmpty(model.getLesson_plan_id()) && TextUtils.isEmpty(model.getLesson_plan_title())) {
                holder.mCourseTitleTv.setText(String.format(mContext.getString(R.string.common_str_ability_title), model.getLesson_plan_title()));
                holder.mCourseTitleTv.setVisibility(View.GONE);
            } else {
                holder.mCourseTitleTv.setText(String.format(mContext.getString(R.string.common_str_lesson_title_name2), model.getLesson_plan_title()));
                holder.mCourseTitleTv.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(model.getTitle())) {
                holder.observer_title_tv.setText(String.format(mContext.getString(R.string.common_str_observer_title_formate), model.getTitle()));
                holder.observer_title_tv.setVisibility(View.VISIBLE);
            } else {
                holder.observer_title_tv.setVisibility(View.GONE);
            }
        }
        List<ChildInfoBean> children = data.getChildren();
        if (null != children && !children.isEmpty()) {
            holder.mObserverChildrenTv.setText(String.format(mContext.getString(R.string.common_str_observer_object3), getChildText(children)));
        }
    }

    /**
     * Each entry is "nickname-name", or just the name when there is no nickname, with the
     * ideographic comma "、" placed only between entries. For example, nickname X with name A,
     * followed by name B alone, gives "X-A、B".
     */
    private String getChildText(List<ChildInfoBean> children) {
        StringBuilder result = new StringBuilder();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ChildInfoBean bean = children.get(i);
            if (!TextUtils.isEmpty(bean.getNickname())) {
                result.append(bean.getNickname());
                result.append("-");
            }
            if (!TextUtils.isEmpty(bean.getName())) {
                result.append(bean.getName());
            }
            if (i < size - 1) {
                result.append("、");
            }
        }
        return result.toString();
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Requires setData to have been called, since mData is read without a null check;
        // RecyclerView only asks for positions below getItemCount.
        return mData.get(position).getType();
    }

    /**
     * Replaces the whole list and redraws every row through notifyDataSetChanged, without
     * computing a diff.
     */
    public void setData(List<RecordTypeBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Shared by the image, video and audio rows; the nested RecyclerView's layout manager and
     * adapter are replaced on each bind.
     */
    static class ImageHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.image_rv)
        RecyclerView mImageRv;

        ImageHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Separator row with no bound views, so onBindViewHolder skips it.
     */
    static class LineHolder extends RecyclerView.ViewHolder {

        LineHolder(View view) {
            super(view);
        }
    }

    static class NodeAloneHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.child_head_iv)
        CircleImageView mChildHeadIv;
        @BindView(R.id.nick_name_tv)
        TextView mNickNameTv;
        @BindView(R.id.note_parent_ll)
        LinearLayout mNoteParentLl;

        NodeAloneHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class NodeUnityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.note_parent_ll)
        LinearLayout mNoteParentLl;

        NodeUnityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_tv)
        TextView mContentTv;

        ContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_title_tv)
        TextView mCourseTitleTv;
        @BindView(R.id.observer_children_tv)
        TextView mObserverChildrenTv;
        @BindView(R.id.observer_title_tv)
        TextView observer_title_tv;

        TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class VisibleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.show_names_tv)
        TextView mShowNamesTv;

        VisibleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
