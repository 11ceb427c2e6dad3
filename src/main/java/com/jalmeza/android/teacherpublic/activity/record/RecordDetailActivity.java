/*
 * Shows one published teaching record as a read-only list and lets its author recall it. onCreate
 * builds the adapter in initView, then initData reads the NoteBean extra and setNoteBean turns it
 * into ordered RecordTypeBean rows, each tagged with a view type: note header 0, children and
 * teacher 1, group observation 2, per-child observations 3, body text 4, images and videos 5,
 * audio 6. Adapter callbacks open the lesson plan or a gallery, or play audio through one shared
 * VoicePlayer. Confirming the recall dialog calls the recall API, and a result of 1 reopens the
 * note in CreateRecordActivity.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.CommonPicVideoShowActivity;
import com.jalmeza.android.teacherpublic.adapter.RecordDetailAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.RefInfoBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverDownloadOver;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.LessonLibraryState;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.dialog.CommonIsOrNoCheckDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VoicePlayer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 教学记录详情
 */
public class RecordDetailActivity extends BaseActivity {

    /**
     * Assigned by RecordDetailActivity_ViewBinding, not created here.
     */
    @BindView(R.id.content_rv)
    XRecyclerView content_rv;
    @BindView(R.id.callback_tv)
    TextView callback_tv;
    /**
     * Created in initView; setNoteBean hands it the finished row list with one setData call.
     */
    private RecordDetailAdapter mAdapter;
    private NoteModel mNote;
    /**
     * Adapter rows; list order is display order, and setNoteBean replaces the list on each call so
     * rows never pile up.
     */
    private List<RecordTypeBean> mData;
    // 集体教学中的观察数据
    protected RecordTypeBean mObserverBean;
    // 个别化教学中的观察数据
    protected List<RecordTypeBean> mAloneRecordBean;
    /**
     * Created in onCreate and used only by callbackMethod.
     */
    private ApiService mService;

    /**
     * initData reads the bean back under the same "note" key, so both sides must agree on it.
     */
    public static void openActivity(Context context, NoteBean bean) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("note", bean);
        context.startActivity(intent);
    }

    /**
     * Copy of the note's children; setNoteBean fills it before setNoteObservation, which matches
     * observations against it.
     */
    private List<ChildInfoBean> mChildren;
    /**
     * Created on the first audio click and reused for later clips; stopped in onPause.
     */
    private VoicePlayer mVoicePlayer;
    private NoteBean mNoteBean;
    private String mTeacherId;

    @Override
    public void initData() {
        mNoteBean = (NoteBean) getIntent().getSerializableExtra("note");
        // Read before setNoteBean so it can compare the note's author with the current user.
        mTeacherId = AppContext.getInstance().getUserInfo().getTeacher_id();
        // Without the extra no rows are built, so the list stays empty.
        if (mNoteBean == null) {
            GLogger.eSuper("bean is null");
            return;
        }
        setNoteBean(mNoteBean);
    }

    /**
     * 记录默认数据设置
     *
     * @param bean
     */
    private void setNoteBean(NoteBean bean) {
        if (bean == null) {
            return;
        }
        // The recall button shows only for the note's author; TextUtils.equals also counts two
        // null ids as equal.
        if (TextUtils.equals(mTeacherId, bean.getTeacher_id())) {
            callback_tv.setVisibility(View.VISIBLE);
        } else {
            callback_tv.setVisibility(View.GONE);
        }
        mData = new ArrayList<>();

        // Header row model (type 0) built from the bean; onNoteClick later reads its lesson source
        // and plan id.
        mNote = new NoteModel();
        mNote.setTitle(bean.getTitle());
        mNote.setNote_id(bean.getNote_id());
        mNote.setType(bean.getType());
        // The lesson plan title is taken only when both snapshot and lesson plan exist; otherwise
        // it stays unset.
        if (bean.getSnapshot() != null && bean.getSnapshot().getLesson_plan() != null) {
            mNote.setLesson_plan_title(bean.getSnapshot().getLesson_plan().getTitle());
        }
        mNote.setLesson_plan_id(bean.getLesson_plan_id());
        mNote.setLesson_source(bean.getLesson_source());
        mNote.setContent(mNoteBean.getContent());

        List<NoteModel> notes = new ArrayList<>();
        notes.add(mNote);
        RecordTypeBean recordType = new RecordTypeBean(0, notes);
        mData.add(recordType);

        List<ChildInfoBean> ref_info = bean.getChildren();
        mChildren = new ArrayList<>();
        // A null or empty children list leaves mChildren empty rather than null, so
        // setNoteObservation can call size() on it.
        if (ref_info != null && !ref_info.isEmpty()) {
            for (int i = 0; i < ref_info.size(); i++) {
                mChildren.add(ref_info.get(i));
            }
        }

        // Row type 1 carries the children together with the author's info and practice status.
        RecordTypeBean recordTypeBean_child = new RecordTypeBean();
        recordTypeBean_child.setType(1);
        recordTypeBean_child.setChildren(mChildren);
        recordTypeBean_child.setUserInfo(bean.getTeacher_info());
        recordTypeBean_child.setPractice_status(bean.getPractice_status());
        mData.add(recordTypeBean_child);
        // 观察记录：个别化和集体教学分别处理

        setNoteObservation(bean);
        // 正文
        if (!TextUtils.isEmpty(bean.getContent())) {
            RecordTypeBean recordTypeBean = new RecordTypeBean();
            recordTypeBean.setType(4);
            recordTypeBean.setContent(bean.getContent());
            mData.add(recordTypeBean);
        }
        // 图片、视频、音频显示
        setResource(bean);

        // Called once, after every row has been appended.
        mAdapter.setData(mData);

    }

    /**
     * Builds at most two rows: images and videos share one type-5 row, audio gets its own type-6
     * row; a missing resource adds neither.
     */
    private void setResource(NoteBean bean) {
        NoteBean.ResourceBean resource = bean.getResource();
        if (resource != null) {
            List<NoteBean.ResourceBean.ResourceItemBean> image = resource.getImage();
            List<NoteResourceModel> items = new ArrayList<>();
            if (image != null && !image.isEmpty()) {
                for (int i = 0; i < image.size(); i++) {
                    NoteResourceModel noteResourceModel = new NoteResourceModel();
                    noteResourceModel.setUrl(image.get(i).getUrl());
                    // Images are added before videos, so the gallery lists all images first, then
                    // all videos.
                    noteResourceModel.setType("2");
                    items.add(noteResourceModel);
                }
            }

            List<NoteBean.ResourceBean.ResourceItemBean> video = resource.getVideo();
            if (video != null && !video.isEmpty()) {
                for (int i = 0; i < video.size(); i++) {
                    NoteResourceModel noteResourceModel = new NoteResourceModel();
                    noteResourceModel.setUrl(video.get(i).getUrl());
                    noteResourceModel.setCover_url(video.get(i).getCover_url());
                    noteResourceModel.setCover(video.get(i).getCover());
                    noteResourceModel.setType("4");
                    items.add(noteResourceModel);
                }
            }

            List<NoteBean.ResourceBean.ResourceItemBean> audio = resource.getAudio();
            // Audio goes to a separate list so it can be shown as its own row.
            List<NoteResourceModel> audios = new ArrayList<>();
            if (audio != null && !audio.isEmpty()){
                for (int i = 0;i < audio.size(); i++){
                    NoteResourceModel noteResourceModel = new NoteResourceModel();
                    noteResourceModel.setUrl(audio.get(i).getUrl());
                    noteResourceModel.setType("3");
                    String url = audio.get(i).getUrl();
                    noteResourceModel.setUrl(url);
                    noteResourceModel.setResource_id(audio.get(i).getResource_id());
                    // 音频时长在url的"?"之后
                    String length = url.substring(url.lastIndexOf("?") + 1);
                    int voiceLength = 0;
                    try {
                        voiceLength = Integer.parseInt(length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    noteResourceModel.setResource_length(voiceLength);
                    audios.add(noteResourceModel);
                }

            }
            // Each media row is added only when it has at least one item; the image/video row also
            // carries the author's info.
            if (!items.isEmpty()) {
                RecordTypeBean imageType = new RecordTypeBean(5, items);
                mData.add(imageType);
                imageType.setUserInfo(mNoteBean.getTeacher_info());
            }

            if (!audios.isEmpty()){
                RecordTypeBean audioType = new RecordTypeBean(6,audios);
                mData.add(audioType);
            }

        }
    }


    /**
     * 设置观察记录数据
     *
     * @param bean
     */
    private void setNoteObservation(NoteBean bean) {
        NoteBean.SnapshotBean snapshot = bean.getSnapshot();
        if (snapshot == null) {
            return;
        }
        List<NoteBean.SnapshotBean.ObservationListBean> observation = snapshot.getObservation();
        if (observation == null || observation.isEmpty()) {
            return;
        }
        // Individual records get one type-3 row per child; other record types get a single type-2
        // row.
        if (bean.getRecord_type() == NoteModel.NOTE_RECORD_TYPE_ALONE) {
            // 个别化
            if (mAloneRecordBean == null) {
                mAloneRecordBean = new ArrayList<>();
            } else {
                mAloneRecordBean.clear();
            }
            List<ObservationBean> mObservationData = new ArrayList<>();
            // Example: children A and B with observation entries only for A give just one row, for
            // A.
            int childSize = mChildren.size();
            for (int j = 0; j < childSize; j++) {
                ChildInfoBean childInfoBean = mChildren.get(j);
                RecordTypeBean recordTypeBean = new RecordTypeBean();
                recordTypeBean.setType(3);
                recordTypeBean.setChild(childInfoBean);
                // Reset for each child so a child without a match gets an empty list, not the
                // previous child's data.
                mObservationData = new ArrayList<>();
                int size = observation.size();
                for (int i = 0; i < size; i++) {
                    NoteBean.SnapshotBean.ObservationListBean listBean = observation.get(i);
                    if (TextUtils.equals(childInfoBean.getChild_id(), listBean.getChild_id())) {
                        // The first entry with a matching child id wins; its data may be null,
                        // which the check below handles.
                        mObservationData = listBean.getObservation_data();
                        break;
                    }
                }
                recordTypeBean.setData(mObservationData);
                // 没有观察数据的孩子不显示
                if (mObservationData != null && !mObservationData.isEmpty()) {
                    mAloneRecordBean.add(recordTypeBean);
                }
            }
            // The per-child rows follow the children row, in mChildren order.
            mData.addAll(mAloneRecordBean);
        } else {
            // 观察记录设置
            if (mObserverBean == null) {
                mObserverBean = new RecordTypeBean();
                mObserverBean.setType(2);
            }
            // Only the first observation entry's data is used for the group row.
            mObserverBean.setData(observation.get(0).getObservation_data());
            // A row that reports isAlone is left out of the list.
            if (mObserverBean != null && !mObserverBean.isAlone()) {
                mData.add(mObserverBean);
            }

        }
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar color is set before super.onCreate.
        StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        // initView must come before initData, because setNoteBean calls mAdapter.setData.
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setText(getString(R.string.common_str_record_teach));

        mAdapter = new RecordDetailAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //  初始化RecyclerView
        content_rv.setPullRefreshEnabled(false);
        content_rv.setLoadingMoreEnabled(false);
        content_rv.setLayoutManager(linearLayoutManager);
        content_rv.setAdapter(mAdapter);
        mAdapter.setListener(new RecordDetailAdapter.IRecordDetailClickListener() {
            @Override
            public void onNoteClick(NoteModel noteModel) {
                // Opens the lesson plan that the header row's note points to.
                LessonLibraryState state = new LessonLibraryState(noteModel.getLesson_source(), noteModel.getLesson_plan_id());
                CourseDetailActivity.openActivity(mContext, state);
            }

            @Override
            public void onImageClick(List<NoteResourceModel> imgs, RefInfoBean snapshot, int position) {
                // position indexes the converted gallery list, which holds images first and then
                // videos.
                CommonPicVideoShowActivity.openActivity(RecordDetailActivity.this,
                        NoteResourceModel.convert2GalleryItems(imgs), snapshot, position, false, true);
            }

            @Override
            public void onAudioClick(View v, NoteResourceModel bean) {
                // The play icon is looked up inside the clicked item so the player can animate
                // that row.
                ImageView imageView = v.findViewById(R.id.voice_record_play_iv);
                if (mVoicePlayer != null) {
                    // The shared player is reset before it is pointed at the new clip and icon.
                    mVoicePlayer.reset();
                    mVoicePlayer.setResourceAndImageView(bean, imageView);
                } else {
                    mVoicePlayer = new VoicePlayer(mContext, bean, imageView);
                }
                mVoicePlayer.play();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        if (mVoicePlayer != null) {
            mVoicePlayer.stop();
        }
    }

    @OnClick({R.id.callback_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.callback_tv:
                CommonIsOrNoCheckDialog commonIsOrNoCheckDialog = new CommonIsOrNoCheckDialog(mContext, R.string.common_str_hint_title,
                        R.string.common_str_callback_record_content, true);
                // The radio is hidden, so the confirm callback ignores isCheck.
                commonIsOrNoCheckDialog.setShowRadio(false);
                commonIsOrNoCheckDialog.setOnTipMiss(new CommonIsOrNoCheckDialog.OnTipMiss() {
                    @Override
                    public void onTidDismiss(boolean isCheck) {
                        // Confirming starts the recall; cancelling does nothing.
                        callbackMethod();
                    }

                    @Override
                    public void onCancelDismiss() {

                    }
                });
                commonIsOrNoCheckDialog.show();

                break;
        }
    }

    private void callbackMethod() {
        // The recall uses the note id from the intent bean and the current access token.
        mService.recallRecord(HttpConfig.getAccessTokenMap(), mNoteBean.getNote_id()).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Only a result of 1 counts as success; any other result, an error or a failure
                // all show the same failure toast.
                if (resultBaseBean.getResult() == 1) {
                    ToastUtils.showToast(R.string.common_str_callback_succes_save_in_unpublish_list);
                    ObserverDownloadOver recordModel = new ObserverDownloadOver();
                    // The event is posted with page 2 so its subscribers can react to the recall.
                    recordModel.setCurrentPage(2);
                    EventBus.getDefault().post(recordModel);
                    Intent intent = new Intent(mContext, CreateRecordActivity.class);
                    // The editor gets the original NoteBean under "note_model".
                    intent.putExtra("note_model", mNoteBean);
                    startActivity(intent);
                    // Finishing means Back does not return to the recalled note.
                    finish();
                } else {
                    ToastUtils.showToast(R.string.common_str_callback_failed);
                }

            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                ToastUtils.showToast(R.string.common_str_callback_failed);
            }

            @Override
            public void onFailure(int errorCode, String failureMessage) {
                super.onFailure(errorCode, failureMessage);
                ToastUtils.showToast(R.string.common_str_callback_failed);
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_record_detail;
    }
}
