/*
 * Binds a list of NoteBean observation records into RecyclerView rows and plays their audio clips.
 * onBindViewHolder fills one item_record row per bean: title, content, observed children, a media
 * grid (the video cover if there is a video, otherwise the images), answer blocks from the first
 * snapshot observation, lesson-plan tags, and a date/teacher line. That line offers delete only on
 * notes owned by the signed-in teacher. Records enter through setData or addData. They leave
 * through removeBean after IClickListener reports a delete. playClickedVoice keeps at most one
 * VoicePlayer in a shared field and stops the current one before starting another.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import com.google.android.material.internal.FlowLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.ui.AnswerBlock;
import com.jalmeza.android.teacherpublic.ui.GridDivider;
import com.jalmeza.android.teacherpublic.ui.widget.FolderTextView;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VoicePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.RecordHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<NoteBean> mData;
    private final int marginBottom;
    private final int marginTop;
    private final int marginRight;
    private final int marginLeft;
    private final int perImgWidth;
    /**
     * Read once at construction. Each row compares its note's teacher id against this to decide
     * whether to show delete.
     */
    private final UserInfo mUserInfo;
    /**
     * A single divider instance is shared by every image grid, which lets bind remove it and
     * re-add it without recycled rows collecting duplicates.
     */
    private final GridDivider divider;

    public RecordListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        divider = new GridDivider(mContext);
        mUserInfo = AppContext.getInstance().getUserInfo();
        // Splits the screen width, less 38 pixels, into three equal integer widths. For example,
        // 1080 pixels gives (1080 - 38) / 3 = 347.
        perImgWidth = (AppContext.sWidthPix - ((30) + 8)) / 3;
        marginLeft = Utils.dip2px(mContext, 15);
        marginRight = Utils.dip2px(mContext, 10);
        marginTop = Utils.dip2px(mContext, 7.5f);
        marginBottom = Utils.dip2px(mContext, 2.5f);
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_record, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        NoteBean bean = mData.get(position);
        // Every row except the last shows the separator. INVISIBLE keeps the separator's space in
        // the last row.
        if (position < getItemCount() - 1) {
            holder.mLine.setVisibility(View.VISIBLE);
        } else {
            holder.mLine.setVisibility(View.INVISIBLE);
        }
        holder.mTitleTv.setText(bean.getTitle());
        holder.mContentFtv.setText(bean.getContent());
        NoteBean.ResourceBean resource = bean.getResource();
        // Joins the children's names after the label prefix, separated by commas. Two children A
        // and B give the prefix followed by "A,B". With no children the line is hidden.
        if (bean.getChildren() != null && !bean.getChildren().isEmpty()) {
            holder.mObserverTv.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder("观察对象：");
            int size = bean.getChildren().size();
            for (int i = 0; i < size; i++) {
                stringBuilder.append(bean.getChildren().get(i).getName());
                if (i < size - 1) {
                    stringBuilder.append(",");
                }
            }
            holder.mObserverTv.setText(stringBuilder);
        } else {
            holder.mObserverTv.setVisibility(View.GONE);
        }
        if (resource == null) {
            holder.mAudioRv.setVisibility(View.GONE);
            holder.mImageRv.setVisibility(View.GONE);
        } else {
            // The audio list stays hidden in both branches. It still gets a new horizontal layout
            // manager on every bind.
            holder.mAudioRv.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.mAudioRv.setLayoutManager(linearLayoutManager);
            //如果存在视频那么就仅展示视频，否则如果存在图片就展示图片
            if (resource.getVideo() != null
                    && !resource.getVideo().isEmpty()) {
                // When a video exists, only the first video's cover is shown, in a single column,
                // with its URL attached to the adapter. Any images are ignored.
                holder.mImageRv.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
                holder.mImageRv.setLayoutManager(gridLayoutManager);
                List<String> paths = new ArrayList<>(1);
                paths.add(resource.getVideo().get(0).getCover());
                NoteImageAdapter adapter = new NoteImageAdapter(mContext, paths,1);
                adapter.mVideoPath = resource.getVideo().get(0).getUrl();
                holder.mImageRv.setAdapter(adapter);
            } else {
                holder.mImageRv.setVisibility(View.GONE);
                //绑定资源数据
                if (resource.getImage() != null && !resource.getImage().isEmpty()) {
                    holder.mImageRv.setVisibility(View.VISIBLE);

                    GridLayoutManager gridLayoutManager;
                    // The size is at least 1 here, so the grid columns follow the image count: 1
                    // image gives 1 column, 2 or 4 give 2 columns (four as 2x2), and 3 or more
                    // than 4 give 3 columns. For example, 5 images lay out as a row of 3 and a row
                    // of 2.
                    if (resource.getImage().size() > 0
                            && resource.getImage().size() <= 4) {
                        if (resource.getImage().size() == 1) {
                            gridLayoutManager = new GridLayoutManager(mContext, 1);
                        } else if (resource.getImage().size() == 3) {
                            gridLayoutManager = new GridLayoutManager(mContext, 3);
                        } else {
                            gridLayoutManager = new GridLayoutManager(mContext, 2);
                        }
                    } else {
                        gridLayoutManager = new GridLayoutManager(mContext, 3);
                    }
                    holder.mImageRv.setLayoutManager(gridLayoutManager);
                    // Removing before adding keeps a recycled RecyclerView at exactly one divider,
                    // whether or not it already had one.
                    holder.mImageRv.removeItemDecoration(divider);
                    holder.mImageRv.addItemDecoration(divider);

                    // Image URLs are passed with mode 0, where the video branch passes 1.
                    holder.mImageRv.setAdapter(new NoteImageAdapter(mContext, getResourcePath(resource.getImage()),0));
                } else {
                    holder.mImageRv.setVisibility(View.GONE);
                }
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Clears the blocks left from the bean this recycled row showed before. Each AnswerBlock
        // below is built with this container.
        holder.mAnswerLl.removeAllViews();
        //绑定问答数据
        NoteBean.SnapshotBean snapshot = bean.getSnapshot();
        if (snapshot != null) {
            List<NoteBean.SnapshotBean.ObservationListBean> observation = snapshot.getObservation();
            if (observation != null && !observation.isEmpty()) {
                holder.mAnswerLl.setVisibility(View.VISIBLE);
                // Only the first observation entry's data is used. Each AnswerBlock receives its
                // item together with its index.
                List<ObservationBean> observation_data = observation.get(0).getObservation_data();
                if (observation_data != null) {
                    int size = observation_data.size();
                    for (int i = 0; i < size; i++) {
                        new AnswerBlock(mContext, holder.mAnswerLl).setData(observation_data.get(i),i);
                    }
                }
            } else {
                // The tag row is hidden here, but the lesson-plan check below can show it again.
                holder.mAnswerLl.setVisibility(View.GONE);
                holder.mTagFl.setVisibility(View.GONE);
            }
            NoteBean.SnapshotBean.LessonPlanBean lessonPlanBean = snapshot.getLesson_plan();
            if (lessonPlanBean != null) {
                holder.mTagFl.setVisibility(View.VISIBLE);
                flowLayoutAddView(holder.mTagFl, lessonPlanBean.getActivity_category());
            } else {
                holder.mTagFl.setVisibility(View.GONE);
            }
        } else {
            holder.mAnswerLl.setVisibility(View.GONE);
            holder.mTagFl.setVisibility(View.GONE);
        }
        //更新人数据
        StringBuilder dataStr = new StringBuilder(DateUtils.getFormatDate8(bean.getAdd_time()));
        dataStr.append("   ");
        if (bean.getTeacher_info() != null) {
            if (!TextUtils.isEmpty(bean.getTeacher_info().getNickname())) {
                dataStr.append(bean.getTeacher_info().getNickname()).append("-");
            }
            dataStr.append(bean.getTeacher_info().getName());
            // Delete is offered only when the note's teacher id equals the signed-in user's. Each
            // bind replaces the click listener, so the bean it reports is always the one currently
            // bound.
            if (TextUtils.equals(mUserInfo.getTeacher_id(), bean.getTeacher_info().getTeacher_id())) {
                holder.mDeleteTv.setVisibility(View.VISIBLE);
                // The listener reports the bean and the holder's adapter position at click time.
                holder.mDeleteTv.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onDeleteClick(bean,holder.getAdapterPosition());
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the date line's layout the same whether or not
                // delete is offered.
                holder.mDeleteTv.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mDeleteTv.setVisibility(View.INVISIBLE);
        }
        holder.mDateTv.setText(dataStr);
    }

    private VoicePlayer voicePlayer;

    /**
     * Tapping the clip that is already playing stops it and returns, which acts as a toggle.
     * Tapping a different clip stops the current one first and then starts the new one. The player
     * drives the play icon found inside the clicked view.
     */
    public void playClickedVoice(View clickedView,NoteResourceModel model) {
        if (voicePlayer != null
                && voicePlayer.voiceisPlaying()) {
            if (TextUtils.equals(voicePlayer.getNoteResourceModel().getUrl()
                    , model.getUrl()
            )) {
                voicePlayer.stop();
                voicePlayer.reset();
                voicePlayer = null;
                return;
            } else {
                voicePlayer.stop();
                voicePlayer.reset();
                voicePlayer = null;
            }
        }
        // A downloaded local file is played directly. Otherwise the clip is downloaded from its
        // URL first, and if it has no URL a "broken file" toast is shown.
        if (model != null
                && !TextUtils.isEmpty(model.getResource_local())
                && new File(model.getResource_local()).exists()) {
            voicePlayer = new VoicePlayer(mContext,
                    model,
                    clickedView.findViewById(R.id.voice_record_play_iv)
                    );
            voicePlayer.play();
        } else {
            if (model != null
                    && !TextUtils.isEmpty(model.getUrl())
                    ) {
                // On success, the player is built from the model returned by the download. An
                // exception shows a download-error toast, while a server failure shows the "broken
                // file" toast.
                model.download(model, 0, new CommonStatusListener<NoteResourceModel>() {

                    @Override
                    public void onSuccess(NoteResourceModel data) {
                        voicePlayer = new VoicePlayer(mContext,
                                data,
                                clickedView.findViewById(R.id.voice_record_play_iv) );
                        voicePlayer.play();
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.common_observernote_sys_voicefile_download_error);
                    }

                    @Override
                    public void onFailure(int responseCode, String rawData) {
                        ToastUtils.showToast(R.string.common_observernote_str_voicefile_broken);
                    }
                });
            } else {
                ToastUtils.showToast(R.string.common_observernote_str_voicefile_broken);
            }
        }
    }

    /**
     * 将图片资源解析为地址列表
     */
    public List<String> getResourcePath(List<NoteBean.ResourceBean.ResourceItemBean> imagePath) {
        // Keeps the order of the image items, so the grid shows them in the order they came from
        // the resource.
        List<String> resourceModels = new ArrayList<>(imagePath.size());
        for (int i = 0,size = imagePath.size();i < size;i++) {
            resourceModels.add(imagePath.get(i).getUrl());
        }
        return resourceModels;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, which makes setData(null) clear the list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Old tags are cleared first, so a recycled row never keeps a previous bean's tags. A null
     * list leaves the layout empty.
     */
    private void flowLayoutAddView(FlowLayout flowLayout, List<String> names) {
        flowLayout.removeAllViews();
        if (names == null)
            return;
        int size = names.size();
        for (int i = 0; i < size; i++) {
            flowLayout.addView(getTextView(names.get(i)));
        }
    }

    private TextView getTextView(String name) {
        // Each tag is inflated from its own layout, and the tag_tv view inside it receives the
        // label.
        TextView textView = mInflater.inflate(R.layout.tag_item_activity_library, null)
                .findViewById(R.id.tag_tv);
        textView.setText(name);
        return textView;
    }

    public void setListener(IClickListener listener) {
        mListener = listener;
    }

    private IClickListener mListener;

    /**
     * Stores the given list object itself. Later addData calls append into that same list.
     */
    public void setData(List<NoteBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * A null page is ignored. On a list that is still null, appending starts a new list.
     */
    public void addData(List<NoteBean> data) {
        if (data == null)
            return;
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes the bean by equality. The position is used only for the removal notification, so it
     * should be the position onDeleteClick reported.
     */
    public void removeBean(NoteBean bean, int position){
        notifyItemRemoved(position);
        mData.remove(bean);
    }

    /**
     * Holds one row's views. The fields are package-private so the generated binding can assign
     * them in ButterKnife.bind.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        FlowLayout mTagFl;
        FolderTextView mContentFtv;
        RecyclerView mImageRv;
        RecyclerView mAudioRv;
        LinearLayout mAnswerLl;
        TextView mDateTv;
        TextView mDeleteTv;
        TextView mEditTv;
        TextView mObserverTv;
        View mLine;

        RecordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for row actions. Only delete is reported, with the bean and the holder's adapter
     * position.
     */
    public interface IClickListener {

        void onDeleteClick(NoteBean bean,int position);
    }
}
