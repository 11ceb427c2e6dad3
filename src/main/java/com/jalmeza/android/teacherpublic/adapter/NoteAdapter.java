/*
 * Backs a RecyclerView list of notes: each NoteBean is bound into a CircleHolder whose views
 * ButterKnife fills from item_my_note. setData replaces the private list, addData appends to it
 * and removeBean takes one note out. onBindViewHolder decides for each note whether to show the
 * media grid, text, lesson block and observed children, and it wires the click handlers. A tap on
 * the course area opens ActivityInfoActivity, and a tap on delete is passed to the IClickListener
 * given to setListener. playClickedVoice keeps one VoicePlayer for the whole adapter, so starting
 * a clip stops the clip that was playing.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.ActivityInfoActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.ui.GridDivider;
import com.jalmeza.android.teacherpublic.ui.widget.ExpandableTextView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VoicePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的笔记
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.CircleHolder> {

    /**
     * Null until setListener is called, and while it is null delete clicks do nothing.
     */
    private IClickListener mListener;
    /**
     * One divider instance is shared by every image grid, which lets onBindViewHolder remove it
     * before adding it again.
     */
    private GridDivider divider;

    public interface IClickListener {
        void onDeleteClick(NoteBean bean, int p);
    }

    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    /**
     * Stays zero until the first content view has been laid out. Binding posts a width measurement
     * only while it is still zero.
     */
    private int etvWidth;
    private Context mContext;
    private List<NoteBean> mData;
    private LayoutInflater mInflater;
    /**
     * Holds the clip started most recently by playClickedVoice. It is stopped, reset and set to
     * null before another clip takes its place.
     */
    private VoicePlayer voicePlayer;

    public NoteAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        divider = new GridDivider(mContext);
        mData = new ArrayList<>();
    }

    /**
     * Copies the given items in place of the current ones. A null argument leaves the list
     * unchanged, while an empty list clears it.
     */
    public void setData(List<NoteBean> data) {
        if (data == null)
            return;
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Used to append further items. Null is ignored, and the full notifyDataSetChanged rebinds
     * every row, not only the new ones.
     */
    public void addData(List<NoteBean> data) {
        if (data == null)
            return;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override

    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_note, parent, false);
        CircleHolder holder = new CircleHolder(view);
        return holder;
    }

    /**
     * Holders are recycled, so every branch sets visibility and listeners explicitly; otherwise a
     * row would keep the state of the note it showed before.
     */
    @Override
    public void onBindViewHolder(final CircleHolder holder, final int position) {


        final NoteBean bean = mData.get(position);

        final NoteBean.ResourceBean bean2 = bean.getResource();

        // The lambda captures this bind's bean, so a recycled holder opens the note it is showing
        // now.
        holder.mCourseParent.setOnClickListener(v -> {
            ActivityInfoActivity.openActivity(mContext, bean);
        });

        if (bean2 == null) {
            holder.mAudioRv.setVisibility(View.GONE);
            holder.mImageRv.setVisibility(View.GONE);
        } else {
            // The audio list stays hidden even when a resource exists; only its horizontal layout
            // manager is set here.
            holder.mAudioRv.setVisibility(View.GONE);
            LinearLayoutManager audioL = new LinearLayoutManager(mContext);
            audioL.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.mAudioRv.setLayoutManager(audioL);      //设置layoutManager

            //图片录像显示
            if (bean2.getVideo() != null && !bean2.getVideo().isEmpty()) {
                //多媒体显示
                holder.mImageRv.setVisibility(View.VISIBLE);
                // A video takes priority over images. Only the first video is shown, as a
                // one-column grid holding its cover URL; its video URL goes in mVideoPath, and the
                // last argument is 1 instead of the 0 used for images.
                GridLayoutManager vl = new GridLayoutManager(mContext, 1);
                holder.mImageRv.setLayoutManager(vl);      //设置layoutManager

                List<String> videoDatas = new ArrayList<>(1);
                videoDatas.add(bean2.getVideo().get(0).getCover_url());
                NoteImageAdapter videoAdapter = new NoteImageAdapter(mContext, videoDatas, 1);
                videoAdapter.mVideoPath = bean2.getVideo().get(0).getUrl();

                holder.mImageRv.setAdapter(videoAdapter);

            } else {
                holder.mImageRv.setVisibility(View.GONE);
                if (bean2.getImage() != null && !bean2.getImage().isEmpty()) {

                    holder.mImageRv.setVisibility(View.VISIBLE);

                    GridLayoutManager l;
                    // The column count depends on how many images there are. One image gives 1
                    // column, three give 3, two or four give 2 (so four form a 2x2 block), and
                    // five or more give 3. For example, 7 images fill rows of 3, 3 and 1.
                    if (bean2.getImage().size() > 0 && bean2.getImage().size() <= 4) {
                        if (bean2.getImage().size() == 1)
                            l = new GridLayoutManager(mContext, 1);
                        else if (bean2.getImage().size() == 3)
                            l = new GridLayoutManager(mContext, 3);
                        else l = new GridLayoutManager(mContext, 2);
                    } else {
                        l = new GridLayoutManager(mContext, 3);
                    }
                    holder.mImageRv.setLayoutManager(l);      //设置layoutManager
                    // Removing before adding keeps a recycled RecyclerView from stacking the
                    // shared divider once for each bind.
                    holder.mImageRv.removeItemDecoration(divider);
                    holder.mImageRv.addItemDecoration(divider);
                    holder.mImageRv.setAdapter(new NoteImageAdapter(mContext, getResourcePath(bean2.getImage()), 0));

                } else {
                    holder.mImageRv.setVisibility(View.GONE);
                }

            }
        }
        //显示备注内容（原内容）
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.mContentFtv.setVisibility(View.GONE);
        }else{
            holder.mContentFtv.setVisibility(View.VISIBLE);
            holder.mContentFtv.setTag(position);
            holder.mContentFtv.setText(bean.getContent());
            // On the first bind the view has not been measured. The text is set again in a posted
            // callback, after layout, and the width is stored so later binds skip the post.
            if (etvWidth == 0) {
                holder.mContentFtv.post(() -> {
                    etvWidth = holder.mContentFtv.getWidth();
                    Integer state = mPositionsAndStates.get(position);
                    holder.mContentFtv.setText(bean.getContent());
                });
            }
            Integer pos = mPositionsAndStates.get(position);
            holder.mContentFtv.setText(bean.getContent());
        }

        // This is set first because an empty title is replaced by the lesson plan title further
        // down.
        holder.mTitleTv.setText(bean.getTitle());

        final NoteBean.SnapshotBean snapshotBean = bean.getSnapshot();
        // The lesson block appears only when the snapshot has a lesson plan with a non-empty title
        // and at least one observation list. If any of these is missing, the whole block is
        // hidden.
        if (snapshotBean == null || snapshotBean.getLesson_plan() == null) {
            holder.mCourseParent.setVisibility(View.GONE);

        } else {
            NoteBean.SnapshotBean.LessonPlanBean lessonPlanBean = snapshotBean.getLesson_plan();
            List<NoteBean.SnapshotBean.ObservationListBean> observationBeanList = snapshotBean.getObservation();
            if (snapshotBean.getLesson_plan() == null || TextUtils.isEmpty(snapshotBean.getLesson_plan().getTitle()) ||
                    observationBeanList == null || observationBeanList.isEmpty()) {
                holder.mCourseParent.setVisibility(View.GONE);
            } else {

                holder.mCourseParent.setVisibility(View.VISIBLE);

                holder.mCourseNameTv.setText(lessonPlanBean.getTitle());
                if (TextUtils.isEmpty(bean.getTitle()))
                    holder.mTitleTv.setText(lessonPlanBean.getTitle());

                if (observationBeanList == null || observationBeanList.isEmpty()) {
                    holder.mRecordNumTv.setVisibility(View.INVISIBLE);
                } else {
                    //两层list，认为只有一个观察单
                    NoteBean.SnapshotBean.ObservationListBean firstOb = observationBeanList.get(0);

                    // Only the first observation list is counted, and the size of its
                    // observation_data is formatted into common_str_observernum. INVISIBLE, not
                    // GONE, keeps the row's space when there is no count.
                    if (firstOb != null && firstOb.getObservation_data() != null && !firstOb.getObservation_data().isEmpty()) {
                        List<ObservationBean> observationBeans = firstOb.getObservation_data();
                        holder.mRecordNumTv.setText(String.format(mContext.getString(R.string.common_str_observernum),
                                observationBeans.size()));
                        holder.mRecordNumTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.mRecordNumTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // For type 3 a fixed all-class label is shown instead of the list of children.
        if (bean.getType() == 3) {
            holder.mNamesTv.setText(R.string.common_str_all_class_student);
        } else {
            holder.mNamesTv.setText(getChildrenName(bean.getChildren()));
        }
        // The l suffix makes the product a long, so multiplying by 1000 cannot overflow int once
        // update_time is above about 2.1 million.
        holder.mTimeTv.setText(DateUtils.translateDate3(bean.getUpdate_time() * 1000l));

        // The position is the one captured at bind time, and it is handed to the listener together
        // with the bean.
        holder.mDeleteTv.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onDeleteClick(bean,position);
        });

        // Edit shows a toast and nothing else.
        holder.mEditTv.setOnClickListener(v -> {
            ToastUtils.showToast("编辑");
        });

    }

    //点击了录音消息
    public void playClickedVoice(View clickedView, NoteResourceModel clickedModel) {
        // Clips are matched by URL using TextUtils.equals. Clicking the clip that is playing stops
        // it and returns; clicking a different clip stops the current one and falls through to
        // start the new one.
        if (voicePlayer != null && voicePlayer.voiceisPlaying()) {
            //如果和正在播放的message是同一个，那么停止。否则，停止上一个，继续播放当前的
            if (TextUtils.equals(voicePlayer.getNoteResourceModel().getUrl(), clickedModel.getUrl())) {
                //停止
                voicePlayer.stop();
                voicePlayer.reset();
                voicePlayer=null;
                return;
            } else {
                //停止上一个，继续播放当前的
                voicePlayer.stop();
                voicePlayer.reset();
                voicePlayer=null;
            }
        }
        //优先判断本地是否已经存在录音文件，不存在再从网络下载
        if (clickedModel != null && !TextUtils.isEmpty(clickedModel.getResource_local()) && new File(clickedModel.getResource_local()).exists()) {
            //存在录音文件，直接播放现有文件
            voicePlayer = new VoicePlayer(mContext, clickedModel, (ImageView) clickedView.findViewById(R.id.voice_record_play_iv));
            voicePlayer.play();
        } else {
            // Without a usable local file, the clip is downloaded from its URL and played in
            // onSuccess. With neither a file nor a URL, the broken-file toast is shown.
            if (clickedModel != null && !TextUtils.isEmpty(clickedModel.getUrl())) {//audio有网络资源，需要先下载资源文件
                //还没下载好录音文件
                clickedModel.download(clickedModel, 0, new CommonStatusListener<NoteResourceModel>() {
                    @Override
                    public void onSuccess(NoteResourceModel result) {
                        //音频文件下载成功,播放
                        voicePlayer = new VoicePlayer(mContext, result, (ImageView) clickedView.findViewById(R.id.voice_record_play_iv));
                        voicePlayer.play();
                    }

                    @Override
                    public void onError(Exception e) {
                        // An exception shows the download-error toast, while onFailure shows the
                        // broken-file toast.
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.common_observernote_sys_voicefile_download_error);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        ToastUtils.showToast(R.string.common_observernote_str_voicefile_broken);
                    }
                });
            } else {
                //没有录音资源，提示文件损坏
                ToastUtils.showToast(R.string.common_observernote_str_voicefile_broken);
            }
        }
    }

    /**
     * 获取资源地址
     */
    public List<String> getResourcePath(List<NoteBean.ResourceBean.ResourceItemBean> list) {
        // Maps each item to its URL and keeps the order. The caller must pass a non-null list; an
        // empty one gives an empty result.
        List<String> dataList = new ArrayList<>(list.size());

        for (int i = 0, size = list.size(); i < size; i++) {
            dataList.add(list.get(i).getUrl());
        }
        return dataList;
    }

    /**
     * 观察对象名称
     */
    private String getChildrenName(List<ChildInfoBean> list) {
        // Starts from the observed-object label and a colon, then adds one entry per child, joined
        // by commas. An entry is English name, dash, name when the English name is set, or just
        // the name otherwise. For example, a child with English name A and name B, then one with
        // only name C, give "label:A-B,C". A null list gives "label:" alone.
        StringBuilder builder = new StringBuilder(mContext.getString(R.string.common_str_observer_object));
        builder.append(":");
        if (list != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                ChildInfoBean bean = list.get(i);
                if (!TextUtils.isEmpty(bean.getEnglish_name())) {
                    builder.append(bean.getEnglish_name());
                    builder.append("-");
                    if (!TextUtils.isEmpty(bean.getName()))
                        builder.append(bean.getName());
                } else {
                    if (!TextUtils.isEmpty(bean.getName()))
                        builder.append(bean.getName());
                }
                if (i < size - 1)
                    builder.append(",");
            }
        }

        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 删除笔记
     */
    public void removeBean(NoteBean bean, int p) {
        // Removes by equality, not by index. The full notifyDataSetChanged that follows rebinds
        // every row, so the positions captured by the click lambdas match the shortened list
        // again.
        mData.remove(bean);
        notifyItemRemoved(p);
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so the binding class in this package can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static
    class CircleHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mNamesTv;
        TextView mCourseNameTv;  //课程名称
        TextView mRecordNumTv;   //观察单个数
        ExpandableTextView mContentFtv;    //文本内容
        RecyclerView mImageRv;    //图片录像
        RecyclerView mAudioRv;    //录音
        TextView mTimeTv;
        TextView mDeleteTv;
        TextView mEditTv;
        View mCourseParent;     //课程相关显示


        CircleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Passing null makes delete clicks do nothing.
     */
    public void setListener(IClickListener listener) {
        this.mListener = listener;
    }
}
