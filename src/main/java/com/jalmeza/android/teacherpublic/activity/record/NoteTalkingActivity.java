/*
 * Runs a compose screen where the user writes a text message and attaches photos, one video and
 * voice clips, then hands everything to a preview screen. mData holds the sections that
 * CreateRecordAdapter draws. It starts with only a visibility row, and the image and audio
 * sections are inserted or removed as their lists fill or empty. The chosen video lives in
 * mVideoData and the same model is also appended to mImageData, so it shows in the image grid;
 * code that counts photos or opens the preview pulls that extra entry out first. Camera, gallery
 * and other screens report back through onActivityResult and takeSuccess, and each change ends by
 * recoloring the publish button through isPublishUsed.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.samuelnotes.takephoto_lib.app.TakePhotoActivity;
import cn.samuelnotes.takephoto_lib.model.TImage;
import cn.samuelnotes.takephoto_lib.model.TResult;
import cn.samuelnotes.takephoto_lib.uitl.CustomHelper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.CommonPicVideoShowActivity;
import com.jalmeza.android.teacherpublic.activity.common.ShortVideoActivity;
import com.jalmeza.android.teacherpublic.adapter.CreateRecordAdapter;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ImageInfo;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.permission.AfterPermissionGranted;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.AudioDeletePopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.VoiceRecorderDialog;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.KeyboardChangeListener;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;
import com.jalmeza.android.teacherpublic.utils.VoicePlayer;
import com.jalmeza.android.teacherpublic.utils.glide.GlideEngine;
import com.iknow.android.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.bellatix.mediapicker.SmartMediaPicker;
import me.bellatix.mediapicker.config.MediaPickerEnum;

/**
 * 说说
 */
public class NoteTalkingActivity extends TakePhotoActivity implements KeyboardChangeListener.KeyBoardListener, View.OnClickListener {
    /**
     * Hosts the message header view and the sections in mData. Pull-to-refresh and load-more are
     * switched off in initView.
     */
    @BindView(R.id.content_rv)
    XRecyclerView mContentRv;
    /**
     * Bottom bar of add buttons. onKeyboardChange shows it only while the soft keyboard is open
     * and hides it with INVISIBLE, so it keeps its layout space.
     */
    @BindView(R.id.bottom_parent)
    LinearLayout mBottomParent;
    /**
     * The image and video button containers are made non-clickable and greyed out when their caps
     * are reached, and re-enabled when items are removed.
     */
    @BindView(R.id.image_parent)
    LinearLayout mImageParent;
    @BindView(R.id.video_parent)
    LinearLayout mVideoParent;

    @BindView(R.id.image_iv)
    ImageView mImageIv;
    @BindView(R.id.audio_iv)
    ImageView mAudioIv;
    @BindView(R.id.video_iv)
    ImageView mVideoIv;
    @BindView(R.id.video_tv)
    TextView mVideoTv;
    @BindView(R.id.audio_tv)
    TextView mAudioTv;
    @BindView(R.id.image_tv)
    TextView mImageTv;

    /**
     * Bound only after the adapter has laid out its visibility row, inside a posted runnable in
     * initView, so it is null until then. It shows either the open text or the comma-joined names
     * of the chosen children.
     */
    TextView mSeePermissionTv;

    /**
     * Comes from the adapter in the same posted runnable as mSeePermissionTv and opens the same
     * visibility screen.
     */
    private View mArrowIv;

    /**
     * Sections in display order. A section is added only when its list gains its first item, so
     * image goes to index 0 and audio goes right after image, or to index 0 when there is no image
     * section.
     */
    protected List<RecordTypeBean> mData;  //对应不同类型的list
    private CreateRecordAdapter mAdapter;
    protected RecordTypeBean mPermissonBean;  //权限对象
    protected RecordTypeBean mImageBean;  //图片列表对象
    /**
     * Photo models, plus the current video model appended after them when a video exists. That
     * makes its size one more than the photo count whenever mVideoData is not empty.
     */
    protected List<NoteResourceModel> mImageData; //图片数据源
    protected RecordTypeBean mAudioBean;  //音频列表对象
    /**
     * Recorded voice clips, capped at NUM_AUDIO by the click guard in onViewClicked.
     */
    protected List<NoteResourceModel> mAudioData; //音频数据源
    protected RecordTypeBean mVideoBean;   //视频列表对象
    /**
     * Holds zero or one video. Each new video result clears it before adding, so a second video
     * replaces the first.
     */
    protected List<NoteResourceModel> mVideoData; //视频数据源
    /**
     * Null until a visibility result arrives. It is passed both to the preview screen and to
     * SeePermissionActivity.
     */
    private List<ChildInfoBean> mChildren;  //选择的孩子

    /**
     * Filters passed to PictureSelector in goPickGalleryVideo. The camera path in goTakeVideo uses
     * its own 15 * 1000 length limit instead.
     */
    private static final int MAX_VIDEO_LEN = 61;
    private static final int MAX_VIDE_SIZE = 512;
    /**
     * The caps are compared as cap minus current list size, so a click only proceeds while the
     * result is above zero.
     */
    private static final int NUM_AUDIO = 6;  //音频个数
    public static final int NUM_IMAGE = 9;  //图片个数
    public static final int NUM_VIDEO = 1;  //视频个数

    private KeyboardChangeListener mKeyboardChangeListener;
    EditText mMessageEt;  //留言

    private VoicePlayer mVoicePlayer;
    private AudioDeletePopupWindow mPopupWindow;

    protected PhotoSelectPopupWindow photoSelectPopupWindow;  //选择照片窗口
    private PhotoSelectPopupWindow videoSelectPopupWindow;    //选择视频(录制或相册)
    /**
     * Used by getPermissions, whose request order (storage, audio, camera) is the order
     * onRequestPermissionsResult reads the grant results in.
     */
    public final int GET_PERMISSION_REQUEST = 100; //权限申请自定义码
    /**
     * False while the three-permission request in getPermissions is still pending. It becomes true
     * once every permission is granted or the platform is below M.
     */
    boolean granted; //视频权限是否开启


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_note_talking;
    }

    @Override
    public void initData() {

    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, because it needs the bound views and the head bar
        // fields to be ready.
        initView();
    }

    /**
     * Sets up the head bar, the message header, the adapter with its single visibility row, the
     * three data lists with their section beans, and the listeners. The image, audio and video
     * lists are created here, so every later method assumes they are non-null.
     */
    private void initView() {
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> {
            finish();
        });
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(getString(R.string.common_str_note_talking));
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setText(getString(R.string.common_str_publish));
        // Publish starts grey. isPublishUsed switches it to the theme color once there is text or
        // any attachment.
        tv_head_right_one.setTextColor(getResources().getColor(R.color.color_C4CACC));
        // Publish does nothing when the message is empty and no image, video or audio exists,
        // which is the same test isPublishUsed uses for the grey color.
        tv_head_right_one.setOnClickListener(v -> {
            //跳转预览界面
            if (TextUtils.isEmpty(mMessageEt.getText().toString())) {
                if ((mImageData == null || mImageData.isEmpty()) &&
                        (mVideoData == null || mVideoData.isEmpty()) &&
                        (mAudioData == null || mAudioData.isEmpty())) return;
            }
            // Removes the video from the image list so the preview receives photos and the video
            // separately. onResume appends it back when this screen returns to the front.
            if (mImageData != null && !mImageData.isEmpty() && mVideoData != null && !mVideoData.isEmpty()) {
                mImageData.remove(mVideoData.get(0));
            }
            NotePreviewActivity.openActivityForResult(NoteTalkingActivity.this,
                    mMessageEt.getText().toString(), mImageBean, mVideoBean, mAudioBean, mChildren);
        });
        // Inflated without a parent, so the header gets its width only after it is attached. The
        // posted runnable then stretches it to the screen width.
        View view = LayoutInflater.from(this).inflate(R.layout.item_note_talking_text, null);
        mContentRv.addHeaderView(view);
        mContentRv.post(() -> {//设置headerview宽度
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = Utils.getScreenWidth(mContext);
            view.setLayoutParams(layoutParams);
        });
        mMessageEt = (EditText) view.findViewById(R.id.message_et);
        // While the message field can scroll, the parent list is asked not to intercept the
        // gesture, and it gets the gesture back on ACTION_UP. Returning false lets the EditText
        // still handle the touch itself.
        mMessageEt.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.message_et && CreateRecordAdapter.canVerticalScroll(mMessageEt)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setLoadingMoreEnabled(false);
        mContentRv.setPullRefreshEnabled(false);
        mAdapter = new CreateRecordAdapter(this);
        // The visibility row is the only section at start. Sections added later are put in front
        // of it, for example image at 0 and audio at 1, with visibility last.
        mPermissonBean = new RecordTypeBean();
        mPermissonBean.setType(10);
        mData = new ArrayList<>(3);
        mData.add(mPermissonBean);
        mAdapter.setData(mData);
        mContentRv.setAdapter(mAdapter);
        // Posted so that it runs after the adapter has created the visibility row. Before that,
        // the adapter's getters have no views to return.
        mContentRv.post(() -> {//获取权限控件
            mSeePermissionTv = mAdapter.getPermissionTv();
            mArrowIv = mAdapter.getArrowIv();
            mSeePermissionTv.setOnClickListener(this);
            mArrowIv.setOnClickListener(this);
        });

        //初始化 数据源
        mImageData = new ArrayList<>(9);
        mAudioData = new ArrayList<>(6);

        mImageBean = new RecordTypeBean();
        mImageBean.setType(3);
        mImageBean.setData(mImageData);
        mAudioBean = new RecordTypeBean();
        mAudioBean.setType(5);
        mAudioBean.setData(mAudioData);
        mVideoBean = new RecordTypeBean();
        mVideoData = new ArrayList<>(1);
        mVideoBean.setType(4);
        mVideoBean.setData(mVideoData);

        mMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rechecks the publish color, so clearing the text with no attachments
                // turns the button grey again.
                isPublishUsed();
            }
        });

        mAdapter.setListener(new CreateRecordAdapter.IOnClickListener() {
            @Override
            public void onAudioClick(View v, NoteResourceModel bean, int position) {
                //播放语音
                ImageView child = v.findViewById(R.id.voice_record_play_iv);
                // A single player is reused. reset is called before it is pointed at the new clip
                // and icon, so a clip already playing is stopped first.
                if (mVoicePlayer != null) {
                    mVoicePlayer.reset();
                    mVoicePlayer.setResourceAndImageView(bean, child);
                } else {
                    mVoicePlayer = new VoicePlayer(mContext, bean, child);
                }
                mVoicePlayer.play();

            }

            @Override
            public void onLongAudioClick(View v, NoteResourceModel bean, int position) {
                //删除语音
                mPopupWindow = new AudioDeletePopupWindow(mContext, view -> {
                    //删除
                    showDeleteDialog(bean);
                });
                mPopupWindow.show(v);
            }

            @Override
            public void playVideo(NoteResourceModel bean, int position) {

            }

            @Override
            public void onImageClick(NoteResourceModel bean, int position) {
                // The gallery receives the whole image list, including the video entry when one is
                // present, and opens at the tapped position.
                CommonPicVideoShowActivity.openActivity(NoteTalkingActivity.this,
                        NoteResourceModel.convert2GalleryItems(mImageData),
                        position, true);
            }

            @Override
            public void onDelClick(NoteResourceModel bean, int position) {
                // Removes by adapter position. The image section is dropped from mData when the
                // list empties, so the grid disappears.
                mImageData.remove(position);
                if (mImageData.isEmpty()) {
                    mData.remove(mImageBean);
                }
                mAdapter.saveContent();
                mAdapter.notifyDataSetChanged();
                // After any removal the count is below the cap, so the image button is re-enabled
                // unconditionally.
                mImageParent.setClickable(true);
                mImageIv.setImageResource(R.drawable.icon_create_record_image);
                mImageTv.setTextColor(getResources().getColor(R.color.color_969FA2));
                // The video button is re-enabled only once the image list is empty, since a
                // present video is always one of its entries.
                if (mImageData.isEmpty()) {
                    mVideoParent.setClickable(true);
                    mVideoIv.setImageResource(R.drawable.icon_create_record_video);

                }
            }

            @Override
            public void onAddDetailClick(RecordTypeBean bean) {

            }

            @Override
            public void onVideoClick(int position, List<NoteResourceModel> bean) {

            }

            @Override
            public void onSwitchChange(int position, boolean isCheck) {

            }
        });
    }

    /**
     * Confirms deletion of one voice clip. The clip is removed by object equality, not by
     * position.
     */
    private void showDeleteDialog(NoteResourceModel bean) {
        BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_AUDIO_DELETE);
        dialog.setListener(new BottomDialog.IBottomDialogListener() {
            @Override
            public void onPlayClick() {

            }

            @Override
            public void onDeleteClick() {
                mAudioData.remove(bean);
                if (mAudioData.isEmpty()) {
                    // Removes the audio section when its last clip is deleted. The audio icon is
                    // reset because the count is now below NUM_AUDIO.
                    mData.remove(mAudioBean);
                }
                mAdapter.notifyDataSetChanged();
                mAudioIv.setImageResource(R.drawable.icon_create_record_audio);
                isPublishUsed();

                //删除成功
                ToastUtil.show(mContext, getString(R.string.common_str_delete_success));
                mAudioTv.setTextColor(getResources().getColor(R.color.color_969FA2));
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts denied permissions among the three results, read in the order getPermissions
        // requested them. All granted sets granted and opens the camera; otherwise a toast points
        // the user to the system settings.
        if (requestCode == GET_PERMISSION_REQUEST && grantResults.length >= 1) {
            int k = 0;
            boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!storage) {
                k++;
            }
            boolean record = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (!record) {
                k++;
            }
            boolean camera = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            if (!camera) {
                k++;
            }
            if (k == 0) {
                granted = true;
                goTakeVideo();
            } else {
                Toast.makeText(this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-appends the video entry that the publish click removed. The contains check stops it
        // from being added twice on ordinary resumes where it was never removed.
        if (mVideoData != null && mImageData != null) {
            if (!mVideoData.isEmpty()) {
                if (!mImageData.contains(mVideoData.get(0))) {
                    mImageData.add(mVideoData.get(0));
                }
            }
        }
    }

    @OnClick({R.id.video_parent, R.id.audio_parent, R.id.image_parent, R.id.key_parent})
    public void onViewClicked(View view) {
        // The image button always opens the chooser, and its clickability flag limits it instead.
        // Audio proceeds only below six clips, video only when no video is held yet, and the
        // keyboard button toggles the soft input.
        switch (view.getId()) {
            case R.id.image_parent:
                showChangeDialog();
                break;
            case R.id.audio_parent:
                if (NUM_AUDIO - mAudioData.size() > 0) {
                    goCreateObserverNoteVoice();
                }
                break;
            case R.id.video_parent:
                if (NUM_VIDEO - mVideoData.size() > 0) {
                    KeyboardUtils.toggleSoftInput(mMessageEt);
                    showChangeVideoDialog();
                }
                break;
            case R.id.key_parent:
                KeyboardUtils.toggleSoftInput(mMessageEt);
                break;
        }
    }

    /**
     * The annotation ties this method to request code 102, the same code passed to
     * requestPermissions below.
     */
    @AfterPermissionGranted(102)
    protected void goCreateObserverNoteVoice() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showVoiceRecordDialog();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.common_sys_str_permission_record_audio), 102
                    , Manifest.permission.RECORD_AUDIO);
        }
    }

    private void showVoiceRecordDialog() {
        // The recorder receives the current user's teacher id, converted to a string.
        VoiceRecorderDialog dialog = new VoiceRecorderDialog(mContext,
                "" + AppContext.getInstance().getUserInfo().getTeacher_id());
        dialog.setOnAudioStatusListener(new VoiceRecorderDialog.OnAudioStatusListener() {

            @Override
            public void prepare() {
                // Stops any clip that is playing before recording starts.
                if (mVoicePlayer != null && mVoicePlayer.voiceisPlaying()) {
                    mVoicePlayer.stop();
                }
            }

            @Override
            public void success(NoteResourceModel voiceModel) {
                mAudioData.add(voiceModel);
                if (!mData.contains(mAudioBean)) {
                    // Places the audio section right after the image section, or at the top when
                    // there is no image section.
                    int n = mData.indexOf(mImageBean);
                    if (n != -1) {
                        mData.add(n + 1, mAudioBean);
                    }else {
                        mData.add(0, mAudioBean);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // At six clips the audio icon is greyed out. Further clicks are blocked by the
                // size check in onViewClicked.
                if (NUM_AUDIO - mAudioData.size() <= 0) {
                    mAudioIv.setImageResource(R.drawable.icon_create_record_audio_normal);
                    mAudioTv.setTextColor(getResources().getColor(R.color.color_E7EAEB));
                }
                isPublishUsed();
            }

            @Override
            public void failure(int code, String error) {

            }
        });
        dialog.show();
    }

    protected void getPermissions() {
        // Below M, permissions are granted at install time, so granted is set without asking. From
        // M on, all three must already be granted; otherwise the request is sent and granted stays
        // false until onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有相机权限，没有则申请权限
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                granted = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
                granted = false;
            }
        } else {
            granted = true;
        }
    }

    protected void goTakeVideo() {
        // Opens the camera-only picker for a single video and no images, with a length limit of 15
        // * 1000.
        SmartMediaPicker.builder(this)
                .withMediaPickerType(MediaPickerEnum.CAMERA)
                .withMaxImageSelectable(0)
                .withMaxVideoSelectable(NUM_VIDEO)
                .withMaxVideoLength(15 * 1000).build().show();
    }

    /**
     * 选择照片
     */
    protected void showChangeDialog() {
        // The popup is created on first use and reused afterwards, so its action lambda reads the
        // current list sizes each time it fires.
        if (photoSelectPopupWindow == null) {
            photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext,
                    action -> {
                        // action_take takes a photo with the camera; action_select picks photos
                        // from the album.
                        if (action == PhotoSelectPopupWindow.action_take) {
                            CustomHelper.of(getTakePhoto()).takePhoto(false
                                    , false, true);
                        } else if (action == PhotoSelectPopupWindow.action_select) {
                            // The pick count adds back the video's slot. For example, four photos
                            // plus a video give a size of five, so the count is 9 - 5 + 1 = 5 and
                            // the total can reach nine photos.
                            int mCurrentPickSize = 0;
                            if (mVideoData.isEmpty()) {
                                mCurrentPickSize = NUM_IMAGE - mImageData.size();
                            } else {
                                mCurrentPickSize = NUM_IMAGE - mImageData.size() + 1;
                            }
                            CustomHelper.of(getTakePhoto()).selectPhoto(true, true, mCurrentPickSize, false, false);
                        }
                    }, false);
        }
        photoSelectPopupWindow.show();
    }

    /**
     * 选择视频(录制或相册)
     */
    protected void showChangeVideoDialog() {
        // Created once and reused. Its take action records with the camera, and its select action
        // picks from the gallery.
        if (videoSelectPopupWindow == null) {
            videoSelectPopupWindow = new PhotoSelectPopupWindow(mContext,
                    action -> {
                        if (action == PhotoSelectPopupWindow.action_take) {
                            goTakeVideo();
                        } else if (action == PhotoSelectPopupWindow.action_select) {
                            goPickGalleryVideo();
                        }
                    }, false);
        }
        videoSelectPopupWindow.show();
    }


    private void goPickGalleryVideo() {
        // The gallery picker requires exactly one video, since minimum and maximum are both
        // NUM_VIDEO. Its result comes back to onActivityResult under request code 201.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_app_style)
                .maxSelectNum(NUM_VIDEO)
                .minSelectNum(NUM_VIDEO)
                .imageSpanCount(4)
                .cameraFileName("")
                .selectionMode(1)
                .isSingleDirectReturn(false)
                .previewImage(true)
                .previewVideo(true)
                .videoMaxSecond(MAX_VIDEO_LEN)
                .queryMaxFileSize(MAX_VIDE_SIZE)
                .enablePreviewAudio(true)
                .isCamera(false)
                .isZoomAnim(false)
                .enableCrop(false)
                .compress(true)
                .compressQuality(80)
                .synOrAsy(false)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(201);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK under DELETE_VIDEO_CODE removes the held video.
        if (requestCode == ShortVideoActivity.DELETE_VIDEO_CODE && resultCode == RESULT_OK) {
            // Removes the held video from both lists and re-enables the video button.
            deleteVideo();
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : mediaList) {
                GLogger.eSuper("是否压缩---->" + media.isCompressed());
                GLogger.eSuper("压缩---->" + media.getCompressPath());
                GLogger.eSuper("原图---->" + media.getPath());
                GLogger.eSuper("裁剪---->" + media.getCutPath());
                GLogger.eSuper("Android Q 特有Path---->" + media.getAndroidQToPath());
            }
            String videoPath = null;
            // On Android Q the picker's Q-specific path is used; older versions use the plain
            // path.
            if (SdkVersionUtils.checkedAndroid_Q()) {
                videoPath = mediaList.get(0).getAndroidQToPath();
            } else {
                videoPath = mediaList.get(0).getPath();
            }
            // The first frame is saved as a PNG, named with the current millisecond time, in the
            // app image folder and becomes the video cover.
            Bitmap firstFrameBitmap = SmartMediaPicker.getVideoPhoto(videoPath);
            File file = new File(PathUtils.getInstance().getImagePath(), System.currentTimeMillis() + ".png");
            String framePath = file.getAbsolutePath();
            GLogger.eSuper("framePath: " + framePath);
            FileUtil.saveBitmap(file, firstFrameBitmap);
            // Shifting the length right by 20 gives whole megabytes, so 5,767,168 bytes logs as
            // 5MB.
            GLogger.eSuper(videoPath + "\n视频首帧： " + framePath + "\n文件长度： " + (new File(videoPath).length() >> 20) + "MB\n文件类型：" +
                    SmartMediaPicker.getFileType(videoPath) +
                    "\n视频时长: " + (SmartMediaPicker.getFileType(videoPath).contains("video") ?
                    SmartMediaPicker.getVideoDuration(videoPath) : ""));
            // Clearing the list before adding keeps at most one video.
            if (mVideoData == null) {
                mVideoData = new ArrayList<>(NUM_VIDEO);
            } else {
                mVideoData.clear();
            }
            NoteResourceModel data1 = new NoteResourceModel();
            data1.setType(NoteResourceModel.RESTYPE_VIDEO);
            data1.setResource_local(videoPath);
            data1.setResource_translate(framePath);
            data1.setUrl(ImageInfo.pathAddPreFix(videoPath));
            data1.setCover_url(ImageInfo.pathAddPreFix(framePath));
            data1.setResource_syncstauts(NoteResourceModel.SYNCSATUS_ATLOCAL);
            // Stored as seconds in a string, so 1,700,000,000,123 ms becomes "1700000000".
            data1.setAdd_time(System.currentTimeMillis() / 1000 + "");
            mVideoData.add(data1);
            // Also added to the image list so the grid shows the video, and the image section is
            // put first if it is missing.
            mImageData.add(mVideoData.get(0));
            if (!mData.contains(mImageBean)) {
                mData.add(0, mImageBean);
            }
            mAdapter.notifyDataSetChanged();
            if (mVideoData.size() > 0) {
                // Disables and greys out the video button while a video is held.
                mVideoParent.setClickable(false);
                mVideoIv.setImageResource(R.drawable.icon_create_record_video_normal);
                mVideoTv.setTextColor(getResources().getColor(R.color.color_E7EAEB));
            }
            isPublishUsed();
        } else if (resultCode == 99) {

        } else if (requestCode == 150 && data != null && resultCode == RESULT_OK) {
            //权限
            if (data.getBooleanExtra("isOpen", true)) {
                mSeePermissionTv.setText(R.string.common_str_open);
                if (mChildren != null) {
                    mChildren.clear();
                }
            } else {
                if (mChildren != null) {
                    mChildren.clear();
                }
                mChildren = (List<ChildInfoBean>) data.getSerializableExtra("data");
                if (mChildren != null && !mChildren.isEmpty()) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mChildren.size(); i++) {
                        sb.append(mChildren.get(i).getName());
                        if (i < mChildren.size() - 1) {
                            sb.append(",");
                        }
                    }
                    mSeePermissionTv.setText(sb);
                } else {
                    mSeePermissionTv.setText(R.string.common_str_open);
                }
            }
        } else if (requestCode == 151 && resultCode == RESULT_OK) {
            // A successful result under 151 closes this screen.
            finish();
        } else if (requestCode == 2100 && resultCode == RESULT_OK) {
            // Rebuilds the image list from the returned items in their order, keeping each
            // existing model whose url matches. An item of type "4" marks that the video survived;
            // if none does, the video is dropped and its button re-enabled.
            if (data != null) {
                List<GalleryItemBean> items = (List<GalleryItemBean>) data.getSerializableExtra("data");
                boolean hasVideoResult = false;
                List<NoteResourceModel> images = new ArrayList<>(mImageData);
                mImageData.clear();
                for (GalleryItemBean item : items) {
                    if ("4".equals(item.getType() + "")) {
                        hasVideoResult = true;
                    }
                    for (NoteResourceModel imageBean : images) {
                        if (TextUtils.equals(imageBean.getUrl(), item.getUrl())) {
                            mImageData.add(imageBean);
                        }
                    }
                }
                if (!hasVideoResult) {
                    if (mVideoData != null && !mVideoData.isEmpty()) {
                        mVideoData.clear();
                        mVideoParent.setClickable(true);
                        mVideoIv.setImageResource(R.drawable.icon_create_record_video);
                        mVideoTv.setTextColor(getResources().getColor(R.color.color_969FA2));
                    }
                } else {
                    mVideoParent.setClickable(false);
                    mVideoIv.setImageResource(R.drawable.icon_create_record_video_normal);
                    mVideoTv.setTextColor(getResources().getColor(R.color.color_E7EAEB));
                }
                int sizeImage = mImageData.size();
                if (hasVideoResult) {
                    // With a video, the list holds one extra entry, so the cap is ten. For
                    // example, nine photos plus the video make ten and disable the image button.
                    if (sizeImage >= NUM_IMAGE + 1) {
                        mImageParent.setClickable(false);
                        mImageIv.setImageResource(R.drawable.icon_create_record_image_normal);
                        mImageTv.setTextColor(getResources().getColor(R.color.color_E7EAEB));
                    } else {
                        mImageParent.setClickable(true);
                        mImageIv.setImageResource(R.drawable.icon_create_record_image);
                        mImageTv.setTextColor(getResources().getColor(R.color.color_969FA2));
                    }
                } else {
                    if (sizeImage >= NUM_IMAGE) {
                        mImageParent.setClickable(false);
                        mImageIv.setImageResource(R.drawable.icon_create_record_image_normal);
                        mImageTv.setTextColor(getResources().getColor(R.color.color_E7EAEB));
                    } else {
                        mImageParent.setClickable(true);
                        mImageIv.setImageResource(R.drawable.icon_create_record_image);
                        mImageTv.setTextColor(getResources().getColor(R.color.color_969FA2));
                    }
                }
                isPublishUsed();
                mAdapter.notifyDataSetChanged();
                // Both temporary lists are cleared after the image list has been rebuilt from
                // them.
                items.clear();
                images.clear();
            }
        } else if ((101 == requestCode && resultCode == RESULT_OK && data != null) ||
                (23 == requestCode && resultCode == RESULT_OK && data != null)) {
            // Camera result for request code 101 or 23. It is handled only when the returned type
            // extra marks a video, and the frame path is passed through ImageInfo.removeAfterFix
            // before it is stored as the translate path.
            if (TextUtils.equals(data.getStringExtra("camera_back_datatype_type"), "camera_back_datatype_video")) {
                String videoPath = data.getStringExtra("camera_back_datatype_videopath");
                String framePath = data.getStringExtra("camera_back_datatype_video_fframe_path");
                GLogger.eSuper("videoPath: " + videoPath + " framePath:" + framePath);
                if (mVideoData == null) {
                    mVideoData = new ArrayList<>(NUM_VIDEO);
                } else {
                    mVideoData.clear();
                }
                NoteResourceModel data1 = new NoteResourceModel();
                data1.setType(NoteResourceModel.RESTYPE_VIDEO);
                data1.setResource_local(videoPath);
                data1.setResource_translate(ImageInfo.removeAfterFix(framePath));
                data1.setUrl(ImageInfo.pathAddPreFix(videoPath));
                data1.setCover_url(ImageInfo.pathAddPreFix(framePath));
                data1.setResource_syncstauts(NoteResourceModel.SYNCSATUS_ATLOCAL);
                data1.setAdd_time(System.currentTimeMillis() / 1000 + "");
                mVideoData.add(data1);
                mImageData.add(mVideoData.get(0));
                if (!mData.contains(mImageBean)) {
                    mData.add(0, mImageBean);
                }
                mAdapter.notifyDataSetChanged();
                if (mVideoData.size() > 0) {
                    mVideoParent.setClickable(false);
                    mVideoIv.setImageResource(R.drawable.icon_create_record_video_normal);
                    mVideoTv.setTextColor(getResources().getColor(R.color.color_E7EAEB));
                }
                isPublishUsed();
            }
        }
    }

    /**
     * Grey when the message is empty and the image, video and audio lists are all empty or null;
     * the theme color otherwise. This mirrors the guard in the publish click.
     */
    private void isPublishUsed() {
        if (TextUtils.isEmpty(mMessageEt.getText().toString())) {
            if ((mImageData == null || mImageData.isEmpty()) &&
                    (mVideoData == null || mVideoData.isEmpty()) &&
                    (mAudioData == null || mAudioData.isEmpty())) {
                tv_head_right_one.setTextColor(getResources().getColor(R.color.color_C4CACC));
                return;
            }
        }
        tv_head_right_one.setTextColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // Takes the video out so the cap check counts photos only, then appends it again so it
        // stays after the photos. For example, seven photos plus a video and two new shots give
        // nine photos, which disables the button, and the video then makes the list ten.
        if (!mVideoData.isEmpty()) {
            mImageData.remove(mVideoData.get(0));
        }
        for (TImage t : images) {
            mImageData.add(NoteResourceModel.getModelFromTImage(t));
        }
        if (mImageData.size() >= NUM_IMAGE) {
            mImageParent.setClickable(false);
            mImageIv.setImageResource(R.drawable.icon_create_record_image_normal);
            mImageTv.setTextColor(getResources().getColor(R.color.color_E7EAEB));
        }
        if (!mVideoData.isEmpty()) {
            mImageData.add(mVideoData.get(0));
        }

        // Inserts the image section at the top the first time any photo arrives.
        if (!mData.contains(mImageBean)) {
            mData.add(0, mImageBean);
        }
        mAdapter.notifyDataSetChanged();
        isPublishUsed();
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Makes the bottom bar visible only while the keyboard is up.
        if (isShow) {
            mBottomParent.setVisibility(View.VISIBLE);
        } else {
            mBottomParent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener that initView created.
        mKeyboardChangeListener.destroy();
    }

    //删除视频
    private void deleteVideo() {
        // Removes the video model from the image grid before clearing mVideoData; clearing first
        // would lose the reference needed to find it there.
        if (!mVideoData.isEmpty()) {
            mImageData.remove(mVideoData.get(0));
        }
        mVideoData.clear();
        mAdapter.notifyDataSetChanged();
        mVideoParent.setClickable(true);
        mVideoIv.setImageResource(R.drawable.icon_create_record_video);
        mVideoTv.setTextColor(getResources().getColor(R.color.color_969FA2));
        isPublishUsed();
    }

    @Override
    public void onClick(View v) {
        // Both the arrow and the text open the visibility screen, passing the current selection,
        // which may be null.
        if (v.getId() == R.id.arrow_iv || v.getId() == R.id.see_permission_tv) {
            SeePermissionActivity.openActivity(this, mChildren);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        if (mVoicePlayer != null) {
            mVoicePlayer.stop();
        }
    }
}
