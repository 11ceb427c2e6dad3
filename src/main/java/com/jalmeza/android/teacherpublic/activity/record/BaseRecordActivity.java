/*
 * Shared editor for a note record. A header block (children, observation target, title) sits above
 * a RecyclerView whose rows come from mData: text, images, audio, and observation points shared or
 * per child. Bottom buttons add photos, one video and voice clips, and observation points fetched
 * for lesson_plan_id are cloned and marked from the local database by the note's guid.
 * saveNoteItem and settingResourceGuid write the note, its children, its chosen points and its
 * resources through NoteDBHelper. Back with unsaved changes offers to save a draft through
 * ResourceUploadService.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.samuelnotes.takephoto_lib.app.TakePhotoActivity;
import cn.samuelnotes.takephoto_lib.model.TImage;
import cn.samuelnotes.takephoto_lib.model.TResult;
import cn.samuelnotes.takephoto_lib.uitl.CustomHelper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.CommonPicVideoShowActivity;
import com.jalmeza.android.teacherpublic.adapter.CreateRecordAdapter;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ImageInfo;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;
import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.bean.observer.RecordBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.db.NoteChildModel;
import com.jalmeza.android.teacherpublic.db.NoteDBHelper;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteObserverNodeModel;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.permission.AfterPermissionGranted;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.service.ResourceUploadService;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.AudioDeletePopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonUploadNoteDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.VoiceRecorderDialog;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VoicePlayer;
import com.jalmeza.android.teacherpublic.utils.glide.GlideEngine;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bellatix.mediapicker.SmartMediaPicker;
import me.bellatix.mediapicker.config.MediaPickerEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * 记录编辑页的公共部分: 头部的观察对象/观察目标/标题三行, 文字、图片、视频、语音的列表, 底部的媒体按钮,
 * 观察点的加载与选择, 本地保存 (db) 和发布前的检查。
 * <p>
 * 新建时 (没有 "note_model") 先调 receiveCreateArgs (来源类型) 再调 initHeadView2; 编辑已有记录时先用记录填好
 * noteModel2 并调 getSaveType, 然后 initHeadView2, 最后回填记录的孩子、正文、资源和观察点。
 * 子类决定来源类型、头部点击和发布前的检查 (checkInputData)。
 */
public abstract class BaseRecordActivity extends TakePhotoActivity {

    @BindView(R.id.content_rv)
    XRecyclerView content_rv;
    @BindView(R.id.image_iv)
    ImageView mImageIv;
    @BindView(R.id.video_iv)
    ImageView mVideoIv;
    @BindView(R.id.audio_iv)
    ImageView mAudioIv;
    @BindView(R.id.bottom_parent)
    LinearLayout mBottomParent;
    @BindView(R.id.video_parent)
    View mVideoParent;
    @BindView(R.id.image_parent)
    View mImageParent;
    @BindView(R.id.audio_parent)
    View mAudioParent;
    @BindView(R.id.image_tv)
    TextView mImageTv;
    @BindView(R.id.video_tv)
    TextView mVideoTv;
    @BindView(R.id.audio_tv)
    TextView mAudioTv;

    /**
     * Limits for gallery videos, passed to videoMaxSecond and queryMaxFileSize in
     * goPickGalleryVideo; camera recording in showChangeVideoDialog uses its own cap of 15 * 1000
     * instead.
     */
    private static final int MAX_VIDEO_LEN = 61;
    private static final int MAX_VIDE_SIZE = 512;
    private static final int NUM_AUDIO = 6;  //音频个数
    /**
     * Counts photos only. getImageCount leaves out the video's cover tile, so mImageData can hold
     * NUM_IMAGE + 1 entries when a video is present.
     */
    public static final int NUM_IMAGE = 9;  //图片个数
    public static final int NUM_VIDEO = 1;  //视频个数

    protected ApiService mService;

    // 头部: 观察对象 / 观察目标 / 标题
    protected View mChildParent;
    protected TextView mChildrenTv;
    protected ImageView mChooseChildrenIv;
    protected View mObserverParent;
    protected TextView titleObserverTv;
    protected TextView mObserverTv;
    protected ImageView mChooseObserverIv;
    protected View title_parent;
    protected TextView title_record_tv;

    /**
     * Whether this is null decides two things: whether saved choices are merged from the database
     * when points load, and whether saveNoteItem creates a new guid.
     */
    protected NoteModel noteModel2;  //编辑的记录, 新建时第一次保存才创建
    protected List<ChildInfoBean> mChoseChildren;  //选择的孩子
    protected int mNoteType = NoteModel.NOTE_TYPE_SINGLE;  //1 单人 2 多人 3 全班
    protected String lesson_plan_id = "";  //观察目标(课程)id
    protected String lesson_source;
    protected String mTeachPlanId = "";
    protected boolean noteChanged;  //观察目标/内容有改动
    protected boolean childrenChanged;  //观察对象有改动

    protected List<ObservationBean> mObserverData = new ArrayList<>();  //课程的观察点
    /**
     * Stays null until a lesson's points load, and again after clearShowData; while it is null or
     * empty, setObserverData shows no observation rows.
     */
    protected List<ObservationBean> observationBeans;  //显示在列表里的观察点 (mObserverData 的拷贝)

    protected List<RecordTypeBean> mData;  //对应不同类型的list
    protected CreateRecordAdapter mAdapter;
    protected RecordTypeBean mTextRecordBean;  //文字
    protected RecordTypeBean mObserverBean;  //统一记录的观察点
    protected RecordTypeBean mAloneBean;  //单独记录开关
    /**
     * Rebuilt on every setObserverData call in alone mode; each child's row gets its own list from
     * cloneList instead of the shared observationBeans.
     */
    protected List<RecordTypeBean> mAloneRecordBean = new ArrayList<>();  //单独记录: 每个孩子一份观察点
    protected boolean isAlone;  //是否单独记录
    protected RecordTypeBean mImageBean;  //图片列表对象
    protected List<NoteResourceModel> mImageData; //图片数据源 (视频作为封面也放在这里)
    protected RecordTypeBean mAudioBean;  //音频列表对象
    protected List<NoteResourceModel> mAudioData; //音频数据源
    protected RecordTypeBean mVideoBean;   //视频列表对象
    protected List<NoteResourceModel> mVideoData; //视频数据源

    /**
     * 编辑进来的记录里已选的观察点 (按孩子), 观察点加载后合并进去
     */
    private List<NoteBean.SnapshotBean.ObservationListBean> mNoteObservation;

    private VoicePlayer mVoicePlayer;
    /**
     * Kept so that the delete dialog can dismiss the popup that opened it.
     */
    private AudioDeletePopupWindow mPopupWindow;
    protected PhotoSelectPopupWindow photoSelectPopupWindow;  //选择照片窗口
    private PhotoSelectPopupWindow videoSelectPopupWindow;    //选择视频(录制或相册)

    /**
     * 来源参数 (新建时)
     */
    protected abstract void receiveCreateArgs();

    /**
     * 编辑已保存的记录时, 由子类按 noteModel2 设置来源类型
     */
    protected abstract void getSaveType();

    /**
     * 按来源加载观察点
     */
    protected abstract void getAObserverNode();

    /**
     * 头部三行的文字和点击
     */
    protected abstract void initHeadView2();

    /**
     * 发布前的检查, 通过后进入预览
     */
    protected abstract void checkInputData();

    /**
     * 保存前写入子类自己的字段
     */
    protected abstract void saveSelfField();

    protected abstract void setRecordTitle(String title);

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_base_record;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API service must exist before initView and the note setup, because subclasses may
        // start requests from initHeadView2 or getAObserverNode.
        mService = NetworkUtils.getInstance().createApiService();
        // Builds the header views and the adapter that every later step writes into, so it must
        // run before either branch below.
        initView();

        NoteBean note = (NoteBean) getIntent().getSerializableExtra("note_model");
        // Edit path: the model is built first because getSaveType and initHeadView2 read it, and
        // setNoteData fills head views that initHeadView2 has set up. On the create path
        // noteModel2 stays null until the first save.
        if (note != null) {
            setNoteModel(note);
            getSaveType();
            initHeadView2();
            setNoteData(note);
        } else {
            receiveCreateArgs();
            initHeadView2();
        }
        // Both paths only change mData, so a single notify at the end refreshes the list.
        mAdapter.notifyDataSetChanged();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> onBackPressed());
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setText(getString(R.string.common_str_publish));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.theme_color));
        // In this class saveContent always runs before the adapter's rows are read or rebuilt;
        // here it runs before the subclass's publish check.
        tv_head_right_one.setOnClickListener(v -> {
            mAdapter.saveContent();
            checkInputData();
        });

        // Inflated with a null parent and then given explicit MATCH_PARENT and WRAP_CONTENT
        // params, because inflating without a parent drops the root layout params from the XML.
        View head = LayoutInflater.from(this).inflate(R.layout.item_create_record_head, null);
        head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content_rv.addHeaderView(head);
        mChildParent = head.findViewById(R.id.child_parent);
        mChildrenTv = head.findViewById(R.id.children_tv);
        mChooseChildrenIv = head.findViewById(R.id.choose_children_iv);
        mObserverParent = head.findViewById(R.id.observer_choose_parent);
        titleObserverTv = head.findViewById(R.id.title_observer_tv);
        mObserverTv = head.findViewById(R.id.observer_choose_tv);
        mChooseObserverIv = head.findViewById(R.id.choose_observer_iv);
        title_parent = head.findViewById(R.id.title_parent);
        title_record_tv = head.findViewById(R.id.title_record_tv);

        content_rv.setLayoutManager(new LinearLayoutManager(this));
        // Loading more and pull-to-refresh are both disabled, so the list never adds rows of its
        // own.
        content_rv.setLoadingMoreEnabled(false);
        content_rv.setPullRefreshEnabled(false);
        mAdapter = new CreateRecordAdapter(this);
        mData = new ArrayList<>();
        mAdapter.setData(mData);
        content_rv.setAdapter(mAdapter);

        // The capacities are only initial sizes; the real limits are enforced in onViewClicked,
        // takeSuccess and refreshMediaButtons.
        mImageData = new ArrayList<>(NUM_IMAGE);
        mAudioData = new ArrayList<>(NUM_AUDIO);
        mVideoData = new ArrayList<>(NUM_VIDEO);
        mImageBean = new RecordTypeBean(CreateRecordAdapter.TYPE_IMAGES, mImageData);
        mAudioBean = new RecordTypeBean(CreateRecordAdapter.TYPE_AUDIO, mAudioData);
        mVideoBean = new RecordTypeBean(CreateRecordAdapter.TYPE_VIDEO, mVideoData);
        mObserverBean = new RecordTypeBean(CreateRecordAdapter.TYPE_OBSERVER, new ArrayList<>());  // 预览按列表读观察点, 不能为 null
        // The switch row carries no data; setObserverData sets its state with setAlone before
        // adding it.
        mAloneBean = new RecordTypeBean(CreateRecordAdapter.TYPE_ALONE, null);

        mAdapter.setListener(new CreateRecordAdapter.IOnClickListener() {
            @Override
            public void onAddDetailClick(RecordTypeBean recordTypeBean) {

            }

            @Override
            public void onVideoClick(int position, List<NoteResourceModel> mDataVideo) {

            }

            @Override
            public void playVideo(NoteResourceModel resourceModel, int position) {

            }

            @Override
            public void onSwitchChange(int position, boolean isChecked) {
                // 统一记录 <-> 每个孩子单独记录
                isAlone = isChecked;
                noteChanged = true;
                // Rebuilds the observation rows for the new mode, which replaces the per-child
                // rows with fresh ones.
                setObserverData();
            }

            @Override
            public void onImageClick(NoteResourceModel resourceModel, int position) {
                CommonPicVideoShowActivity.openActivity(BaseRecordActivity.this,
                        NoteResourceModel.convert2GalleryItems(mImageData), position, true);
            }

            @Override
            public void onDelClick(NoteResourceModel noteResourceModel, int position) {
                // position indexes mImageData, which includes the video's cover tile. Deleting
                // that tile also empties mVideoData, which makes the video button usable again.
                mImageData.remove(position);
                if (mVideoData.contains(noteResourceModel)) {
                    mVideoData.clear();
                }
                noteChanged = true;
                // The image row is removed when the last tile goes, so no empty image row stays in
                // the list.
                if (mImageData.isEmpty()) {
                    mData.remove(mImageBean);
                }
                mAdapter.saveContent();
                mAdapter.notifyDataSetChanged();
                refreshMediaButtons();
            }

            @Override
            public void onLongAudioClick(View view, NoteResourceModel noteResourceModel, int position) {
                mPopupWindow = new AudioDeletePopupWindow(mContext, v -> showDeleteDialog(noteResourceModel));
                mPopupWindow.show(view);
            }

            @Override
            public void onAudioClick(View view, NoteResourceModel noteResourceModel, int position) {
                ImageView child = view.findViewById(R.id.voice_record_play_iv);
                // One VoicePlayer is reused across clips: it is reset and pointed at the tapped
                // resource and its play icon, then played.
                if (mVoicePlayer != null) {
                    mVoicePlayer.reset();
                    mVoicePlayer.setResourceAndImageView(noteResourceModel, child);
                } else {
                    mVoicePlayer = new VoicePlayer(mContext, noteResourceModel, child);
                }
                mVoicePlayer.play();
            }
        });
    }

    /**
     * 编辑已有记录: 用服务器的记录生成本地记录, guid 不变
     */
    private void setNoteModel(NoteBean bean) {
        // The guid comes from the server note, so local rows saved later stay tied to the same
        // record.
        noteModel2 = NoteModel.convert(bean);
        noteModel2.setLesson_source(bean.getLesson_source());
        if (bean.getSnapshot() != null && bean.getSnapshot().getLesson_plan() != null) {
            noteModel2.setLesson_plan_title(bean.getSnapshot().getLesson_plan().getTitle());
        }
        // class_id arrives as a string. Example: "12" becomes 12, while "" or a non-numeric value
        // falls back to the currently selected class.
        if (!TextUtils.isEmpty(bean.getClass_id()) && TextUtils.isDigitsOnly(bean.getClass_id())) {
            noteModel2.setClass_id(Integer.parseInt(bean.getClass_id()));
        } else {
            noteModel2.setClass_id(AppContext.getInstance().getCurrentClassInfo().getClass_id());
        }
        // Only the exact string "1" counts as published, and a published note leaves on back
        // without the save prompt.
        noteModel2.setPublished(TextUtils.equals("1", bean.getIs_publish()) ? 1 : 0);
        // The observation type follows the currently selected class; the note's own data is not
        // consulted.
        noteModel2.setObserver_type(AppContext.getInstance().getCurrentClassInfo().isMongTaiSorri()
                ? NoteModel.OBSERVER_TYPE_MONTESSORI : NoteModel.OBSERVER_TYPE_FIVE_AREA);
    }

    /**
     * 编辑已有记录: 回填孩子、标题、正文、资源, 再加载观察点
     */
    private void setNoteData(NoteBean bean) {
        // mTeachPlanId is stored as "" when the note has none, so getNoteParams and saveNoteItem
        // never pass null for it.
        mTeachPlanId = TextUtils.isEmpty(bean.getTeach_plan_id()) ? "" : bean.getTeach_plan_id();
        lesson_source = bean.getLesson_source();
        // Both empty and "0" mean no lesson. Either becomes "", so the isEmpty checks below skip
        // loading points.
        lesson_plan_id = TextUtils.isEmpty(bean.getLesson_plan_id()) || "0".equals(bean.getLesson_plan_id())
                ? "" : bean.getLesson_plan_id();
        // isAlone is set here, before saveNoteObservation, which uses it to choose which child ids
        // to store.
        isAlone = bean.getRecord_type() == NoteModel.NOTE_RECORD_TYPE_ALONE;
        title_record_tv.setText(bean.getTitle());
        if (!TextUtils.isEmpty(noteModel2.getLesson_plan_title())) {
            mObserverTv.setText(noteModel2.getLesson_plan_title());
        }

        mChoseChildren = new ArrayList<>();
        if (bean.getChildren() != null) {
            mChoseChildren.addAll(bean.getChildren());
        }
        setChildrenText();

        // Not assigned in this class; while it is still null, the note's text is not applied to
        // any row.
        if (mTextRecordBean != null) {
            mTextRecordBean.setContent(bean.getContent());
        }

        NoteBean.ResourceBean resource = bean.getResource();
        if (resource != null) {
            NoteBean.removeEmptyResource(resource.getImage());
            NoteBean.removeEmptyResource(resource.getVideo());
            NoteBean.removeEmptyResource(resource.getAudio());
            if (resource.getImage() != null) {
                for (NoteBean.ResourceBean.ResourceItemBean item : resource.getImage()) {
                    mImageData.add(getServerResource(item, NoteResourceModel.RESTYPE_IMG));
                }
            }
            // Only the first server video is kept, and it goes into both lists: mVideoData counts
            // it against NUM_VIDEO, and its entry in mImageData shows as the tile after the
            // photos.
            if (resource.getVideo() != null && !resource.getVideo().isEmpty()) {
                NoteResourceModel video = getServerResource(resource.getVideo().get(0), NoteResourceModel.RESTYPE_VIDEO);
                mVideoData.add(video);
                mImageData.add(video);
            }
            if (resource.getAudio() != null) {
                for (NoteBean.ResourceBean.ResourceItemBean item : resource.getAudio()) {
                    NoteResourceModel audio = getServerResource(item, NoteResourceModel.RESTYPE_AUDIO);
                    audio.setResource_length(NoteResourceModel.extractAudioLen(item.getUrl()));
                    mAudioData.add(audio);
                }
            }
        }
        // Rows are added only for lists that are not empty, images before audio.
        if (!mImageData.isEmpty()) {
            mData.add(mImageBean);
        }
        if (!mAudioData.isEmpty()) {
            mData.add(mAudioBean);
        }
        // Button states must reflect the counts just loaded; for example, an edited note with one
        // video opens with the video button disabled.
        refreshMediaButtons();

        if (bean.getSnapshot() != null) {
            mNoteObservation = bean.getSnapshot().getObservation();
        }
        // Must run before getAObserverNode, so that combineWithGuid later finds this note's
        // choices in the database under its guid. It depends on isAlone and lesson_plan_id being
        // set above.
        saveNoteObservation();
        if (!TextUtils.isEmpty(lesson_plan_id)) {
            getAObserverNode();
        }
    }

    /**
     * Marks a server resource as already uploaded and attaches the note's guid; noteModel2 must
     * already exist.
     */
    private NoteResourceModel getServerResource(NoteBean.ResourceBean.ResourceItemBean item, String type) {
        NoteResourceModel model = item.convert2NRM();
        model.setType(type);
        model.setGuid(noteModel2.getGuid());
        model.setResource_syncstauts(NoteResourceModel.SYNCSATUS_ATSERVER);
        return model;
    }

    /**
     * 把编辑进来的记录里已选的观察点写进本地库, combineWithGuid 再按 guid 读回来
     */
    private void saveNoteObservation() {
        // Does nothing without snapshot choices or a lesson, so the points later load unmarked.
        if (mNoteObservation == null || mNoteObservation.isEmpty() || TextUtils.isEmpty(lesson_plan_id)) {
            return;
        }
        // Old rows for this guid are deleted first, so opening the same note for editing again
        // does not duplicate its choices.
        NoteDBHelper.getInstance().deleteNoteNodeByguId(noteModel2.getGuid());
        for (NoteBean.SnapshotBean.ObservationListBean listBean : mNoteObservation) {
            List<ObservationBean> data = listBean.getObservation_data();
            if (data == null) {
                continue;
            }
            // "-1" is the child id used for unified records, and combineWithGuid reads with that
            // same id.
            String childId = isAlone ? listBean.getChild_id() : "-1";
            for (ObservationBean observation : data) {
                // Choices may come under item or under options; item is used when both are
                // present.
                List<ObservationBean.ItemBean> items = observation.getItem() != null ? observation.getItem() : observation.getOptions();
                if (items == null) {
                    continue;
                }
                for (ObservationBean.ItemBean item : items) {
                    // An item counts as chosen if the server marked it selected == 1 or if isChose
                    // is already set.
                    if (item.getSelected() == 1 || item.isChose()) {
                        NoteDBHelper.getInstance().saveNoteObserverNode(new NoteObserverNodeModel(noteModel2.getGuid(),
                                lesson_plan_id, childId, "" + observation.getObservation_id(),
                                "" + item.getObservation_item_id(), "" + item.getSort()));
                    }
                }
            }
            if (!isAlone) {
                // 统一记录每个孩子的观察点相同, 取第一份
                break;
            }
        }
    }

    /**
     * 观察对象一行的文字: 一个孩子显示名字, 多个时用逗号连接, 全班显示"全班"
     */
    protected void setChildrenText() {
        // With no children the line is cleared, even for an all-class note.
        if (mChoseChildren == null || mChoseChildren.isEmpty()) {
            mChildrenTv.setText("");
            return;
        }
        // An all-class note shows the class label however many children are listed. Otherwise
        // names are joined; for example, [A, B] shows "A,B".
        if (mNoteType == NoteModel.NOTE_TYPE_ALL_CHILD) {
            mChildrenTv.setText(getString(R.string.common_str_classmate));
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mChoseChildren.size(); i++) {
            sb.append(mChoseChildren.get(i).getName());
            if (i < mChoseChildren.size() - 1) {
                sb.append(",");
            }
        }
        mChildrenTv.setText(sb.toString());
    }

    /**
     * 按当前的观察点、孩子和单独记录开关重新排列列表里观察点相关的行
     */
    protected void setObserverData() {
        // Saves edits first, then removes all three kinds of observation rows, so repeated calls
        // never duplicate them.
        mAdapter.saveContent();
        mData.remove(mObserverBean);
        mData.remove(mAloneBean);
        mData.removeAll(mAloneRecordBean);
        if (observationBeans == null || observationBeans.isEmpty()) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        // With one child or none the switch is hidden and unified mode is forced. For example,
        // cutting an alone note down to one child sets isAlone to false.
        boolean multi = mChoseChildren != null && mChoseChildren.size() > 1;
        if (!multi) {
            isAlone = false;
        }
        if (multi) {
            mAloneBean.setAlone(isAlone);
            mData.add(mAloneBean);
        }
        if (isAlone) {
            mAloneRecordBean.clear();
            for (ChildInfoBean child : mChoseChildren) {
                RecordTypeBean bean = new RecordTypeBean(CreateRecordAdapter.TYPE_OBSERVER_ALONE,
                        ObservationBean.cloneList(observationBeans));
                bean.setChild(child);
                mAloneRecordBean.add(bean);
            }
            // On an existing note each child's rows are marked from the database using that
            // child's id; a new note's rows start unmarked.
            if (noteModel2 != null) {
                for (RecordTypeBean bean : mAloneRecordBean) {
                    combineChoiced(noteModel2.getGuid(), lesson_plan_id, bean.getChild().getChild_id(), bean.getData());
                }
            }
            mData.addAll(mAloneRecordBean);
        } else {
            // In unified mode one shared row shows observationBeans itself, so choices made there
            // change that list directly.
            mObserverBean.setData(observationBeans);
            mData.add(mObserverBean);
        }
        showObserverTitle();
        mAdapter.notifyDataSetChanged();
    }

    protected void showObserverTitle() {
        // Subclasses may override this. The base shows the shared observation title only in
        // unified mode.
        mAdapter.setShowObserverTitle(!isAlone);
    }

    /**
     * 加载课程的观察点: 系统课程和园所课程分开取
     */
    protected void getObserverNode() {
        // With no lesson chosen nothing is requested and no loading dialog appears.
        if (TextUtils.isEmpty(lesson_plan_id)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("lesson_plan_id", lesson_plan_id);
        showLoadingDialog();
        ResponeCallBack<CategoryDetail> callBack = new ResponeCallBack<CategoryDetail>() {
            @Override
            public void onSuccess(BaseBean<CategoryDetail> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                CategoryDetail detail = resultBaseBean.getResult();
                if (detail == null) {
                    return;
                }
                mObserverTv.setText(detail.getTitle());
                // A lesson_source already known from the note takes priority over the one the
                // server returns.
                if (TextUtils.isEmpty(lesson_source)) {
                    lesson_source = detail.getLesson_source();
                }
                mObserverData = new ArrayList<>();
                List<CategoryDetailObservation> observation = detail.getObservation();
                if (observation != null) {
                    for (CategoryDetailObservation data : observation) {
                        ObservationBean bean = new ObservationBean();
                        bean.getBeanByCategoryDetailObservation(data);
                        mObserverData.add(bean);
                    }
                }
                observationBeans = ObservationBean.cloneList(mObserverData);
                // When editing a note that has points, saved choices are marked before display;
                // otherwise the unmarked points show at once. Both branches end in
                // setObserverData.
                if (noteModel2 != null && !observationBeans.isEmpty()) {
                    combineWithGuid(noteModel2.getGuid(), lesson_plan_id, observationBeans);
                } else {
                    setObserverData();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter hides the loading dialog whether the request produced a result or not.
                dismissLoadingDialog();
            }

            @Override
            protected void onRetrieveRequest(boolean isTokenDead) {
                super.onRetrieveRequest(isTokenDead);
                // A dead token leads to the login check. Any other retry reruns this whole
                // request, including a fresh loading dialog.
                if (isTokenDead) {
                    checkUserLoggedin();
                } else {
                    getObserverNode();
                }
            }
        };
        // When there is no source yet, or the lesson is a system lesson, the category endpoint is
        // used; any other source uses the garden lesson endpoint. Both share the same callback.
        if (TextUtils.isEmpty(lesson_source) || CategoryDetail.isSystemLesson(lesson_source)) {
            mService.getGategoryDetail(HttpConfig.getAccessTokenMap(), params).enqueue(callBack);
        } else {
            mService.getGardenLessonDetail(HttpConfig.getAccessTokenMap(), params).enqueue(callBack);
        }
    }

    /**
     * 编辑的记录: 把本地库里这条记录 (guid) 已选的观察点标到观察点上, 然后显示
     */
    protected void combineWithGuid(String guid, String lessonPlanId, List<ObservationBean> beans) {
        // Unified choices are stored under child id "-1", matching saveChoseNodes and
        // saveNoteObservation.
        combineChoiced(guid, lessonPlanId, "-1", beans);
        observationBeans = beans;
        mObserverBean.setData(observationBeans);
        setObserverData();
    }

    private void combineChoiced(String guid, String lessonPlanId, String childId, List<ObservationBean> beans) {
        List<NoteObserverNodeModel> nodes = NoteDBHelper.getInstance().getAllObserveNodeChoiced(guid, lessonPlanId);
        for (ObservationBean bean : beans) {
            // options are copied into item when item is missing, so the rest of this class reads
            // choices from item only.
            if (bean.getItem() == null) {
                bean.setItem(bean.getOptions());
            }
            if (bean.getItem() == null) {
                continue;
            }
            // For every stored node that matches this child and observation, only the item with
            // the stored id is marked. Example: a node for observation 5 with item 12 sets item 12
            // chosen and the others not, and the bean records 12 as its choice.
            for (NoteObserverNodeModel node : nodes) {
                if (!TextUtils.equals(node.getChild_id(), childId)
                        || !TextUtils.equals(node.getObservation_id(), "" + bean.getObservation_id())) {
                    continue;
                }
                for (ObservationBean.ItemBean item : bean.getItem()) {
                    boolean chose = TextUtils.equals(node.getObservation_item_id(), "" + item.getObservation_item_id());
                    item.setChose(chose);
                    if (chose) {
                        bean.setChose(true);
                        bean.setChoseItemId(item.getObservation_item_id());
                    }
                }
            }
        }
    }

    /**
     * 清空观察目标和观察点
     */
    protected void clearShowData() {
        // Resets everything tied to the observation target; setObserverData then removes the
        // observation rows because observationBeans is now null.
        mObserverTv.setText("");
        lesson_plan_id = "";
        lesson_source = null;
        mObserverData = new ArrayList<>();
        observationBeans = null;
        mObserverBean.setData(new ArrayList<>());
        mAloneRecordBean.clear();
        isAlone = false;
        setObserverData();
    }

    /**
     * 全班记录: 取当前班级的全部孩子
     */
    protected void getStudentByClassId() {
        CommonService.getInstance().getChildList("" + AppContext.getInstance().getCurrentClassInfo().getClass_id(),
                new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<ChildInfoBean> result = resultBaseBean.getResult();
                // An empty result leaves the current selection unchanged.
                if (result == null || result.isEmpty()) {
                    return;
                }
                // The whole class list replaces the selection, and the text and observation rows
                // are rebuilt to match it.
                mChoseChildren = new ArrayList<>(result);
                setChildrenText();
                setObserverData();
            }
        });
    }

    /**
     * 有文字、图片、视频或语音
     */
    protected boolean checkContent() {
        mAdapter.saveContent();
        String text = mAdapter.getRecordText();
        // Text made only of whitespace does not count. For example, "  " with no media returns
        // false. The video is also counted through mImageData.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            return true;
        }
        return !mImageData.isEmpty() || !mVideoData.isEmpty() || !mAudioData.isEmpty();
    }

    /**
     * 至少选了一个观察点 (单独记录时每个孩子都要选)
     */
    protected boolean checkObserver() {
        if (isAlone) {
            // An empty per-child list fails instead of passing vacuously, and in alone mode every
            // child needs at least one chosen point.
            if (mAloneRecordBean.isEmpty()) {
                return false;
            }
            for (RecordTypeBean bean : mAloneRecordBean) {
                if (!hasChose(bean.getData())) {
                    return false;
                }
            }
            return true;
        }
        return hasChose(mObserverBean.getData());
    }

    private boolean hasChose(List<ObservationBean> beans) {
        // A null list counts as nothing chosen.
        if (beans == null) {
            return false;
        }
        for (ObservationBean bean : beans) {
            if (bean.isChose()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把页面上的记录写进 noteModel2 并存本地库 (记录、孩子、已选观察点)
     */
    protected void saveNoteItem() {
        mAdapter.saveContent();
        // Times are seconds since the epoch, used for add_time, update_time and the child rows.
        long now = System.currentTimeMillis() / 1000;
        // The first save of a new note creates the model with a fresh guid, local sync status and
        // the current class. Later saves update that same object.
        if (noteModel2 == null) {
            noteModel2 = new NoteModel();
            noteModel2.setGuid(noteModel2.getUUID());
            noteModel2.setAdd_time(now);
            noteModel2.setSyncstauts(NoteModel.SYNC_STATUS_LOCAL);
            noteModel2.setClass_id(AppContext.getInstance().getCurrentClassInfo().getClass_id());
        }
        noteModel2.setUpdate_time(now);
        // Title and target text are read from the header views, so what is saved is exactly what
        // is displayed.
        noteModel2.setTitle(title_record_tv.getText().toString());
        noteModel2.setContent(mAdapter.getRecordText());
        noteModel2.setType(mNoteType);
        noteModel2.setRecord_type(isAlone ? NoteModel.NOTE_RECORD_TYPE_ALONE : NoteModel.NOTE_RECORD_TYPE_UNITY);
        noteModel2.setLesson_plan_id(lesson_plan_id);
        noteModel2.setLesson_source(lesson_source);
        noteModel2.setLesson_plan_title(mObserverTv.getText().toString());
        noteModel2.setTeach_plan_id(mTeachPlanId);
        List<String> childIds = new ArrayList<>();
        if (mChoseChildren != null) {
            for (ChildInfoBean child : mChoseChildren) {
                childIds.add(child.getChild_id());
            }
        }
        noteModel2.setChild_id(NoteModel.getCombReqStr(childIds));
        // Subclass fields are written after the common ones, so a subclass can overwrite any of
        // them before the row is saved.
        saveSelfField();

        NoteDBHelper helper = NoteDBHelper.getInstance();
        helper.saveNoteModel(noteModel2);

        // Children and chosen points are replaced as a whole: the old rows for the guid are
        // cleared before the current ones are written.
        helper.clearAllChildByGuid(noteModel2.getGuid());
        if (mChoseChildren != null) {
            List<NoteChildModel> children = new ArrayList<>();
            for (ChildInfoBean child : mChoseChildren) {
                NoteChildModel model = new NoteChildModel();
                model.setGuid(noteModel2.getGuid());
                model.setChild_id(child.getChild_id());
                model.setName(child.getName());
                model.setNickname(child.getNickname());
                model.setHead(child.getHead());
                model.setAdd_time("" + now);
                children.add(model);
            }
            helper.saveNoteChildList(children);
        }

        helper.deleteNoteNodeByguId(noteModel2.getGuid());
        // Alone mode stores each child's choices under that child's id, and unified mode stores
        // them under "-1", matching what combineChoiced reads back.
        if (isAlone) {
            for (RecordTypeBean bean : mAloneRecordBean) {
                saveChoseNodes(bean.getData(), bean.getChild().getChild_id());
            }
        } else if (mObserverBean.getData() != null) {
            saveChoseNodes(mObserverBean.getData(), "-1");
        }
    }

    private void saveChoseNodes(List<ObservationBean> beans, String childId) {
        if (beans == null) {
            return;
        }
        for (ObservationBean bean : beans) {
            // Only beans with a nonzero chosen item id are stored, and their sort is always stored
            // as "0".
            if (bean.isChose() && bean.getChoseItemId() != 0) {
                NoteDBHelper.getInstance().saveNoteObserverNode(new NoteObserverNodeModel(noteModel2.getGuid(),
                        lesson_plan_id, childId, "" + bean.getObservation_id(), "" + bean.getChoseItemId(), "0"));
            }
        }
    }

    /**
     * 图片、视频、语音挂到这条记录 (guid) 下并存本地库
     */
    protected void settingResourceGuid() {
        // Does nothing until saveNoteItem has created the model.
        if (noteModel2 == null) {
            return;
        }
        String guid = noteModel2.getGuid();
        String now = "" + System.currentTimeMillis() / 1000;
        // The video sits in both mImageData and mVideoData; the contains checks keep it from being
        // saved twice.
        List<NoteResourceModel> all = new ArrayList<>(mImageData);
        for (NoteResourceModel model : mAudioData) {
            if (!all.contains(model)) all.add(model);
        }
        for (NoteResourceModel model : mVideoData) {
            if (!all.contains(model)) all.add(model);
        }
        for (NoteResourceModel model : all) {
            model.setGuid(guid);
            model.setUpdate_time(now);
            // add_time is kept for existing resources and set only when it is empty.
            if (TextUtils.isEmpty(model.getAdd_time())) {
                model.setAdd_time(now);
            }
            if (TextUtils.isEmpty(model.getResource_id())) {
                model.setResource_id(null);  // 存 null: 按 guid + 空 resource_id 查找时不会找到别的资源那一行
            }
            NoteDBHelper.getInstance().saveNoteResourceModel(model);
        }
    }

    /**
     * 发布 (v1/note/commit) 的记录字段; 资源和观察点由调用方补上
     */
    public static Map<String, String> getNoteParams(NoteModel note, List<ChildInfoBean> children) {
        // Null or empty strings become "", so every key is always present. Numbers are turned into
        // strings; for example, class_id 12 becomes "12".
        HashMap<String, String> map = new HashMap<>();
        map.put("note_id", TextUtils.isEmpty(note.getNote_id()) ? "" : note.getNote_id());
        map.put("guid", note.getGuid());
        map.put("title", TextUtils.isEmpty(note.getTitle()) ? "" : note.getTitle());
        map.put("content", TextUtils.isEmpty(note.getContent()) ? "" : note.getContent());
        map.put("teach_plan_id", TextUtils.isEmpty(note.getTeach_plan_id()) ? "" : note.getTeach_plan_id());
        map.put("type", "" + note.getType());
        map.put("record_type", "" + note.getRecord_type());
        map.put("lesson_plan_id", TextUtils.isEmpty(note.getLesson_plan_id()) ? "" : note.getLesson_plan_id());
        map.put("lesson_source", TextUtils.isEmpty(note.getLesson_source()) ? "" : note.getLesson_source());
        map.put("teach_area_id", TextUtils.isEmpty(note.getTeach_area_id()) ? "" : note.getTeach_area_id());
        map.put("class_id", "" + note.getClass_id());
        List<String> childIds = new ArrayList<>();
        if (children != null) {
            for (ChildInfoBean child : children) {
                childIds.add(child.getChild_id());
            }
        }
        map.put("child_id", NoteModel.getCombReqStr(childIds));
        return map;
    }

    @OnClick({R.id.video_parent, R.id.audio_parent, R.id.image_parent, R.id.key_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_parent:
                // The image limit uses getImageCount, so the video tile does not count. For
                // example, 8 photos plus a video gives 8, and the picker is still offered.
                if (getImageCount() < NUM_IMAGE) {
                    showChangeDialog();
                }
                break;
            case R.id.audio_parent:
                if (NUM_AUDIO - mAudioData.size() > 0) {
                    goCreateObserverNoteVoice();
                }
                break;
            case R.id.video_parent:
                if (NUM_VIDEO - mVideoData.size() > 0) {
                    showChangeVideoDialog();
                }
                break;
            case R.id.key_parent:
                // Toggles the keyboard on the adapter's text field, and only if that row currently
                // exists.
                EditText editText = mAdapter.getEditText();
                if (editText != null) {
                    KeyboardUtils.toggleSoftInput(editText);
                }
                break;
        }
    }

    /**
     * 图片个数 (不算作为封面放在图片里的视频)
     */
    private int getImageCount() {
        // Example: four entries in mImageData with a video present means three photos.
        return mVideoData.isEmpty() ? mImageData.size() : mImageData.size() - 1;
    }

    /**
     * 按数量刷新底部三个按钮的可点和颜色
     */
    protected void refreshMediaButtons() {
        // A full button shows the grey _normal icon and the lighter text colour, and stops taking
        // clicks.
        boolean imageFull = getImageCount() >= NUM_IMAGE;
        mImageParent.setClickable(!imageFull);
        mImageIv.setImageResource(imageFull ? R.drawable.icon_create_record_image_normal : R.drawable.icon_create_record_image);
        mImageTv.setTextColor(getResources().getColor(imageFull ? R.color.color_E7EAEB : R.color.color_969FA2));

        boolean videoFull = mVideoData.size() >= NUM_VIDEO;
        mVideoParent.setClickable(!videoFull);
        mVideoIv.setImageResource(videoFull ? R.drawable.icon_create_record_video_normal : R.drawable.icon_create_record_video);
        mVideoTv.setTextColor(getResources().getColor(videoFull ? R.color.color_E7EAEB : R.color.color_969FA2));

        boolean audioFull = mAudioData.size() >= NUM_AUDIO;
        mAudioParent.setClickable(!audioFull);
        mAudioIv.setImageResource(audioFull ? R.drawable.icon_create_record_audio_normal : R.drawable.icon_create_record_audio);
        mAudioTv.setTextColor(getResources().getColor(audioFull ? R.color.color_E7EAEB : R.color.color_969FA2));
    }

    /**
     * The 102 in the annotation must match the request code below, so that this method can run
     * again once RECORD_AUDIO is granted.
     */
    @AfterPermissionGranted(102)
    protected void goCreateObserverNoteVoice() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showVoiceRecordDialog();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.common_sys_str_permission_record_audio), 102,
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    private void showVoiceRecordDialog() {
        VoiceRecorderDialog dialog = new VoiceRecorderDialog(mContext,
                "" + AppContext.getInstance().getUserInfo().getTeacher_id());
        dialog.setOnAudioStatusListener(new VoiceRecorderDialog.OnAudioStatusListener() {
            @Override
            public void prepare() {
                // Playback is stopped before a new recording starts.
                if (mVoicePlayer != null && mVoicePlayer.voiceisPlaying()) {
                    mVoicePlayer.stop();
                }
            }

            @Override
            public void success(NoteResourceModel voiceModel) {
                mAudioData.add(voiceModel);
                if (!mData.contains(mAudioBean)) {
                    // 语音放在图片后面, 没有图片时放在文字后面
                    int n = mData.indexOf(mImageBean);
                    if (n == -1) {
                        n = mData.indexOf(mTextRecordBean);
                    }
                    mData.add(n + 1, mAudioBean);
                }
                noteChanged = true;
                mAdapter.saveContent();
                mAdapter.notifyDataSetChanged();
                refreshMediaButtons();
            }

            @Override
            public void failure(int code, String error) {

            }
        });
        dialog.show();
    }

    private void showDeleteDialog(NoteResourceModel bean) {
        BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_AUDIO_DELETE);
        dialog.setListener(new BottomDialog.IBottomDialogListener() {
            @Override
            public void onPlayClick() {

            }

            @Override
            public void onDeleteClick() {
                // Removing the last clip also removes the audio row, and the long-press popup
                // closes after the delete.
                mAudioData.remove(bean);
                if (mAudioData.isEmpty()) {
                    mData.remove(mAudioBean);
                }
                noteChanged = true;
                mAdapter.saveContent();
                mAdapter.notifyDataSetChanged();
                refreshMediaButtons();
                ToastUtils.showToast(R.string.common_str_delete_success);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 选择照片: 1 拍照, 2 相册
     */
    protected void showChangeDialog() {
        // The popup is created on first use and reused afterwards.
        if (photoSelectPopupWindow == null) {
            photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, action -> {
                if (action == PhotoSelectPopupWindow.action_take) {
                    CustomHelper.of(getTakePhoto()).takePhoto(false, false, true);
                } else if (action == PhotoSelectPopupWindow.action_select) {
                    // The picker's count is the number of free slots; for example, 6 photos leave
                    // 3.
                    CustomHelper.of(getTakePhoto()).selectPhoto(true, true, NUM_IMAGE - getImageCount(), false, false);
                }
            }, false);
        }
        photoSelectPopupWindow.show();
    }

    /**
     * 选择视频: 1 录制, 2 相册
     */
    protected void showChangeVideoDialog() {
        if (videoSelectPopupWindow == null) {
            videoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, action -> {
                if (action == PhotoSelectPopupWindow.action_take) {
                    // Camera recording allows no images and one video, capped at 15 * 1000; the
                    // result comes back through onActivityResult.
                    SmartMediaPicker.builder(this)
                            .withMediaPickerType(MediaPickerEnum.CAMERA)
                            .withMaxImageSelectable(0)
                            .withMaxVideoSelectable(NUM_VIDEO)
                            .withMaxVideoLength(15 * 1000).build().show();
                } else if (action == PhotoSelectPopupWindow.action_select) {
                    goPickGalleryVideo();
                }
            }, false);
        }
        videoSelectPopupWindow.show();
    }

    private void goPickGalleryVideo() {
        // Request code 201 is matched in onActivityResult, which uses the first picked video.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_app_style)
                .maxSelectNum(NUM_VIDEO)
                .minSelectNum(NUM_VIDEO)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewVideo(true)
                .videoMaxSecond(MAX_VIDEO_LEN)
                .queryMaxFileSize(MAX_VIDE_SIZE)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .forResult(201);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // 视频放在图片最后
        if (!mVideoData.isEmpty()) {
            // The video is taken out first, so new photos go before it and the cap counts photos
            // only. Example: 7 photos plus a video with 4 picked adds 2 (9 photos), then the video
            // returns as the 10th entry.
            mImageData.remove(mVideoData.get(0));
        }
        for (TImage t : images) {
            if (mImageData.size() >= NUM_IMAGE) {
                break;
            }
            mImageData.add(NoteResourceModel.getModelFromTImage(t));
        }
        if (!mVideoData.isEmpty()) {
            mImageData.add(mVideoData.get(0));
        }
        addImageBean();
    }

    private void addImageBean() {
        if (!mData.contains(mImageBean)) {
            // 图片放在文字后面
            mData.add(mData.indexOf(mTextRecordBean) + 1, mImageBean);
        }
        noteChanged = true;
        mAdapter.saveContent();
        mAdapter.notifyDataSetChanged();
        refreshMediaButtons();
    }

    private void addVideo(String videoPath, String framePath) {
        // Clearing first keeps mVideoData to at most one entry.
        mVideoData.clear();
        NoteResourceModel video = new NoteResourceModel();
        video.setType(NoteResourceModel.RESTYPE_VIDEO);
        video.setResource_local(videoPath);
        video.setResource_translate(ImageInfo.removeAfterFix(framePath));
        video.setUrl(ImageInfo.pathAddPreFix(videoPath));
        video.setCover_url(ImageInfo.pathAddPreFix(framePath));
        video.setResource_syncstauts(NoteResourceModel.SYNCSATUS_ATLOCAL);
        video.setAdd_time(System.currentTimeMillis() / 1000 + "");
        mVideoData.add(video);
        mImageData.add(video);
        addImageBean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RecordPreviewActivity.REQUEST_CODE) {
            // 发布成功
            finish();
        } else if (requestCode == 201 && data != null) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            if (mediaList == null || mediaList.isEmpty()) {
                return;
            }
            // On Android Q and later the picker's Q-specific path is used instead of getPath.
            String videoPath = SdkVersionUtils.checkedAndroid_Q() ? mediaList.get(0).getAndroidQToPath()
                    : mediaList.get(0).getPath();
            Bitmap firstFrameBitmap = SmartMediaPicker.getVideoPhoto(videoPath);
            // The first frame is saved as a PNG named by the current milliseconds in the app's
            // image folder and becomes the video's cover.
            File file = new File(PathUtils.getInstance().getImagePath(), System.currentTimeMillis() + ".png");
            FileUtil.saveBitmap(file, firstFrameBitmap);
            addVideo(videoPath, file.getAbsolutePath());
        } else if ((requestCode == 101 || requestCode == 23) && data != null) {
            // Only video results from the camera are handled here; any other data type is ignored.
            if (TextUtils.equals(data.getStringExtra("camera_back_datatype_type"), "camera_back_datatype_video")) {
                String videoPath = data.getStringExtra("camera_back_datatype_videopath");
                String framePath = data.getStringExtra("camera_back_datatype_video_fframe_path");
                GLogger.eSuper("videoPath: " + videoPath + " framePath:" + framePath);
                addVideo(videoPath, framePath);
            }
        } else if (requestCode == 2100 && data != null) {
            // 大图页删除后返回剩下的图片和视频
            List<GalleryItemBean> items = (List<GalleryItemBean>) data.getSerializableExtra("data");
            if (items == null) {
                return;
            }
            // Rebuilds mImageData in the order returned, matching entries by URL. Example: from
            // [a, b, v] with v deleted, [a, b] comes back, hasVideo stays false, and mVideoData is
            // cleared.
            boolean hasVideo = false;
            List<NoteResourceModel> images = new ArrayList<>(mImageData);
            mImageData.clear();
            for (GalleryItemBean item : items) {
                if (NoteResourceModel.RESTYPE_VIDEO.equals(item.getType() + "")) {
                    hasVideo = true;
                }
                for (NoteResourceModel image : images) {
                    if (TextUtils.equals(image.getUrl(), item.getUrl())) {
                        mImageData.add(image);
                    }
                }
            }
            if (!hasVideo) {
                mVideoData.clear();
            }
            if (mImageData.isEmpty()) {
                mData.remove(mImageBean);
            }
            noteChanged = true;
            mAdapter.saveContent();
            mAdapter.notifyDataSetChanged();
            refreshMediaButtons();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 预览前从图片里拿掉的视频放回去
        if (!mVideoData.isEmpty() && !mImageData.contains(mVideoData.get(0))) {
            mImageData.add(mVideoData.get(0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback stops whenever the page leaves the foreground.
        if (mVoicePlayer != null) {
            mVoicePlayer.stop();
        }
    }

    private boolean hasChanged() {
        // The flags catch edits that leave the lists unchanged, such as a new target. Otherwise
        // any text, image or audio counts, so a new record with only typed text counts as changed.
        if (noteChanged || childrenChanged) {
            return true;
        }
        mAdapter.saveContent();
        return !TextUtils.isEmpty(mAdapter.getRecordText()) || !mImageData.isEmpty() || !mAudioData.isEmpty();
    }

    /**
     * 有改动时问是否保存: 保存则存本地并作为未发布记录提交, 再离开
     */
    @Override
    public void onBackPressed() {
        // A published note leaves without a prompt, even after edits.
        if (!hasChanged() || (noteModel2 != null && noteModel2.isPublished() == 1)) {
            super.onBackPressed();
            return;
        }
        CommonUploadNoteDialog dialog = new CommonUploadNoteDialog(mContext,
                getString(R.string.common_str_quit_save_selected_to_leave),
                getString(R.string.common_str_quit_save_sure), "");
        dialog.setOnTipMiss(new CommonUploadNoteDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                // Confirming saves a draft and leaves; cancelling leaves without saving.
                saveDraft();
            }

            @Override
            public void onCancelDismiss() {
                finish();
            }
        });
        dialog.show();
    }

    private void saveDraft() {
        // Order matters: saveNoteItem creates the model and guid that settingResourceGuid and the
        // upload bundle rely on.
        saveNoteItem();
        settingResourceGuid();
        NoteModel note = noteModel2;
        // Photos plus audio are uploaded as resources, while the video is passed on its own, so it
        // is removed from the image copy.
        List<NoteResourceModel> resources = new ArrayList<>(mImageData);
        resources.removeAll(mVideoData);
        resources.addAll(mAudioData);
        NoteResourceModel video = mVideoData.isEmpty() ? null : mVideoData.get(0);
        RecordBean recordBean = new RecordBean(mChoseChildren, note, resources, video, mNoteObservation);
        // 和预览页发布一样经上传服务: 资源传完再提交, is_publish 为 0
        Intent intent = new Intent(this, ResourceUploadService.class);
        intent.putExtras(ResourceUploadService.getSyncSBundle(note, resources, video,
                new RecordPreviewActivity.ServiceCallBackImpl2(note, NoteModel.NOTE_UPLOAD, mChoseChildren,
                        note.getNoteMap(note, NoteModel.NOTE_UPLOAD).get("observation_data"))));
        startService(intent);
        ToastUtils.showToast(R.string.common_str_saved);
        // The record is posted on EventBus before finishing, so subscribers to RecordBean receive
        // it while this screen closes.
        EventBus.getDefault().post(recordBean);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the activity is torn down.
        if (mVoicePlayer != null) {
            mVoicePlayer.stop();
        }
        super.onDestroy();
    }
}
