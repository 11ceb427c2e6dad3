/*
 * Shows the teacher's profile and lets them replace their avatar. When the screen opens, the
 * profile fields are read from AppContext's cached UserInfo and current class info. Tapping the
 * avatar or its edit icon opens a picker. The chosen camera or gallery path may first show a
 * confirm dialog, then hands off to TakePhoto, whose takeSuccess previews the compressed image and
 * uploads it. A successful upload stores the returned url and key in header_url and header_key;
 * updateUserInfo sends these to the server and, once the server accepts them, saves them into the
 * cached UserInfo and posts the change on EventBus.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.samuelnotes.takephoto_lib.app.TakePhoto;
import cn.samuelnotes.takephoto_lib.app.TakePhotoActivity;
import cn.samuelnotes.takephoto_lib.app.TakePhotoImpl;
import cn.samuelnotes.takephoto_lib.model.TImage;
import cn.samuelnotes.takephoto_lib.model.TResult;
import cn.samuelnotes.takephoto_lib.permission.TakePhotoInvocationHandler;
import cn.samuelnotes.takephoto_lib.uitl.CustomHelper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ImageUploadResult;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.UserInfoChangedBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.GenderSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends TakePhotoActivity {

    @BindView(R.id.avatar_civ)
    CircleImageView avatar_civ;
    @BindView(R.id.gender_tv)
    TextView mGenderTv;
    @BindView(R.id.real_name_tv)
    TextView mRealNameTv;
    @BindView(R.id.job_name_tv)
    TextView mJobNameTv;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_class)
    TextView tv_class;

    private PhotoSelectPopupWindow photoSelectPopupWindow;

    private GenderSelectPopupWindow genderSelectPopupWindow;


    /**
     * Gender code kept alongside userInfo: initView shows 1 as male and any other value as female,
     * and updateUserInfo always sends this value as "gender".
     */
    private int gender = 0;

    private UserInfo userInfo;

    private TakePhoto takePhoto;
    /**
     * Key and URL from the last successful image upload. Both are reset to empty when a new upload
     * starts. The key is what gets sent to the server, and the URL is written into userInfo only
     * once the server accepts the change.
     */
    private String header_key;
    private String header_url;
    private CommonIsOrNoDialog commonIsOrNoDialog;


    public static void openActivity(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo and gender must be loaded before initView, which reads both.
        userInfo = AppContext.getInstance().getUserInfo();
        gender = userInfo.getGender();
        initView();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_info;
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        tvHeadMiddle.setText(getString(R.string.common_str_user_info));
        iv_head_left.setOnClickListener(view -> finish());
        ImageLoadTool.getInstance().loadUserInfoDefaultPicture(avatar_civ, userInfo.getHead());
        mRealNameTv.setText(userInfo.getName());
        // Example: gender 1 shows the male string, while 0 or 2 both show the female string.
        mGenderTv.setText(gender == 1 ? getResources().getString(R.string.common_str_male) : getResources().getString(R.string.common_str_female));
        // Job title and class name come from the current class info, not from userInfo.
        mJobNameTv.setText(AppContext.getInstance().getCurrentClassInfo().getPosition_name());
        tv_phone.setText(userInfo.getCellphone());
        tv_class.setText(AppContext.getInstance().getCurrentClassInfo().getName());
    }

    private String getJobName() {
        int position_value = userInfo.getPosition_value();
        if (position_value == 101) {
            return getResources().getString(R.string.common_str_job_principal);
        } else if (position_value == 102) {
            return getResources().getString(R.string.common_str_job_sub_principal);
        } else if (position_value == 108) {
            return getResources().getString(R.string.common_str_job_teacher);
        }
        return "";
    }


    @OnClick({R.id.avatar_civ, R.id.avatar_edit_iv, R.id.gender_tv, R.id.real_name_tv})
    public void onViewClicked(View view) {
        // Only the two avatar ids lead to an action; the other bound ids fall through to default.
        switch (view.getId()) {
            case R.id.avatar_civ:
            case R.id.avatar_edit_iv:
                showChangeDialog();
                break;
            default:
                break;
        }
    }


    // 更改头像
    private void showChangeDialog() {
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, action -> permissionDialog(action), false);
        photoSelectPopupWindow.show();
    }

    /**
     * 权限弹出框
     */
    private void permissionDialog(int action) {
        if (action == PhotoSelectPopupWindow.action_take) {// 拍照选择
            // When this SPTools check passes, the camera starts directly without the confirm
            // dialog.
            if (SPTools.isShowChangeHeaderDialog(this)) {
                CustomHelper.of(getTakePhoto()).takePhoto(true, false);
            } else {
                // The gallery branch passes a different key to the dialog and checks a different
                // SPTools method.
                commonIsOrNoDialog = new CommonIsOrNoDialog(mContext, "COMMON_SHOW_HEADER_DIALOG");
                commonIsOrNoDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
                    @Override
                    public void onTidDismiss() {
                        // The confirmation is recorded before the camera starts, so it is kept
                        // even if the capture is then cancelled.
                        SPTools.showChangeHeaderDialog(mContext);
                        CustomHelper.of(getTakePhoto()).takePhoto(true, false);
                    }

                    @Override
                    public void onCancelDismiss() {
                    }
                });
                commonIsOrNoDialog.show();
            }
        } else if (action == PhotoSelectPopupWindow.action_select) {// 相册选择
            if (SPTools.isShowChangeHeaderPicDialog(this)) {
                // Same flow as the camera branch, but it opens the gallery instead.
                CustomHelper.of(getTakePhoto()).selectPhoto(true, false, 1, true);
            } else {
                commonIsOrNoDialog = new CommonIsOrNoDialog(mContext, "COMMON_SHOW_HEADER_PIC_DIALOG");
                commonIsOrNoDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
                    @Override
                    public void onTidDismiss() {
                        SPTools.showChangeHeaderPicDialog(mContext);
                        CustomHelper.of(getTakePhoto()).selectPhoto(true, false, 1, true);
                    }

                    @Override
                    public void onCancelDismiss() {
                    }
                });
                commonIsOrNoDialog.show();
            }
        }
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Created lazily and cached, so every caller shares one TakePhoto. That instance is what
        // TakePhotoInvocationHandler.bind returns around a new TakePhotoImpl, cast back to
        // TakePhoto.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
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
        TImage image = result.getImage();
        // A null image leaves the current avatar and starts no upload.
        if (image != null) {
            GLogger.dSuper("getCompressPath: ", image.getCompressPath());
            // The compressed file is shown as a preview at once, before the upload finishes. If
            // the upload then fails, the preview remains and updateUserInfo is not called.
            ImageLoadTool.getInstance().loadImageDefaultPicture(avatar_civ, new File(image.getCompressPath()));
            uploadStudentHeadIcon(new File(image.getCompressPath()));
        }
    }



    private void uploadStudentHeadIcon(File finalPath) {
        // Clearing both first means a failed or empty upload cannot leave an earlier key to be
        // sent later.
        header_url = "";
        header_key = "";
        //上传当前选定的图片
        CommonService.getInstance().uploadImage("user", finalPath, new ResponeCallBack<HashMap<String, ImageUploadResult>>() {
            private ImageUploadResult imageUploadResult;
            @Override
            public void onSuccess(BaseBean<HashMap<String, ImageUploadResult>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                HashMap<String, ImageUploadResult> result = resultBaseBean.getResult();
                // The uploaded image is read from the "image" entry of the result map. A null or
                // empty map, or a missing entry, ends here silently, with no toast and no profile
                // update.
                if(result!=null&&!result.isEmpty()){
                    imageUploadResult = result.get("image");
                    GLogger.dSuper("uploadStudentHeadIcon", "imageUploadResult: " + imageUploadResult);
                    if(imageUploadResult!=null){
                        //上传成功
                        header_url = imageUploadResult.getUrl();
                        header_key = imageUploadResult.getKey();
                        // Type 1 marks this as an avatar change for updateUserInfo.
                        updateUserInfo(1);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                super.onError(e);
                imageUploadResult = null;
                ToastUtils.showToast(getString(R.string.common_str_upload_head_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing any open popups keeps them from outliving the activity's window.
        if (photoSelectPopupWindow != null) {
            photoSelectPopupWindow.dismiss();
        }
        if (genderSelectPopupWindow != null) {
            genderSelectPopupWindow.dismiss();
        }
    }

    @Override
    public void initData() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request code 150 or 151, the cached UserInfo is re-read and only the
        // name label is refreshed.
        if (resultCode == RESULT_OK && (requestCode == 151 || requestCode == 150)) {
            userInfo = AppContext.getInstance().getUserInfo();
            mRealNameTv.setText(userInfo.getName());
        }
    }

    /**
     * 修改头像或性别
     *
     * @param type 1 头像，其他 性别
     */
    private void updateUserInfo(int type) {
        // Builds the request body in three steps. It starts from HttpConfig.getEmptyToken and
        // copies the current profile from userInfo. It then overrides head with the new upload key
        // when there is one, and overrides gender with the gender field.
        Map<String, String> fields = HttpConfig.getEmptyToken();
        if (userInfo != null) {
            fields.put("teacher_id", userInfo.getTeacher_id() + "");
            fields.put("name", userInfo.getName());
            fields.put("nickname", userInfo.getNickname());
            fields.put("gender", userInfo.getGender() + "");
            fields.put("head", userInfo.getHead());
        }
        // Example: after an upload, header_key "k" replaces the head value taken from userInfo.
        // With an empty key, the head from userInfo is sent unchanged.
        if (!TextUtils.isEmpty(header_key)) {
            fields.put("head", header_key);
        }
        fields.put("gender", gender + "");
        // The loading dialog is dismissed on every callback path: onSuccess, onError and
        // onFailure.
        showLoadingDialog();
        NetworkUtils.getInstance().createApiService().fillUserInfo(HttpConfig.getAccessTokenMap(), fields).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                // A response counts as success only when ret_code equals BaseBean.CODE_SUCCESS.
                // Otherwise an edit-failed toast is shown and nothing is saved.
                if (resultBaseBean.getRet_code() == BaseBean.CODE_SUCCESS) {
                    if (type == 1) {
                        if (!TextUtils.isEmpty(header_url)) {
                            // The cached profile takes the server URL, not the key that was sent.
                            // An empty URL leaves the old head in place.
                            userInfo.setHead(header_url);
                        }
                        ToastUtils.showToast(R.string.common_str_edit_avatar_success);
                    } else {
                        userInfo.setGender(gender);
                        ToastUtils.showToast(R.string.common_str_gender_success);
                    }
                    // The profile is saved to AppContext and then posted as a UserInfoChangedBean.
                    // Both steps happen only after the server accepts the change.
                    AppContext.getInstance().saveUserInfo(userInfo);
                    EventBus.getDefault().post(new UserInfoChangedBean(userInfo));
                } else {
                    ToastUtils.showToast(R.string.common_str_edit_failed);
                }
                dismissLoadingDialog();
            }


            @Override
            public void onError(Exception e) {
                // Errors and failures only close the loading dialog here, beyond whatever the
                // superclass callback does.
                super.onError(e);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int responeCode, String msg) {
                super.onFailure(responeCode, msg);
                dismissLoadingDialog();
            }
        });
    }

    private void showGenderPicker() {
        // action_male means male and action_female female; other actions change nothing. userInfo
        // takes the new gender before the request goes out.
        genderSelectPopupWindow = new GenderSelectPopupWindow(this, gender, action -> {
            switch (action) {
                case GenderSelectPopupWindow.action_male:
                    mGenderTv.setText(R.string.common_str_male);
                    this.gender = 1;
                    userInfo.setGender(this.gender);
                    updateUserInfo(2);
                    break;
                case GenderSelectPopupWindow.action_female:
                    mGenderTv.setText(R.string.common_str_female);
                    this.gender = 2;
                    userInfo.setGender(this.gender);
                    updateUserInfo(2);
                    break;
                default:
                    break;
            }
        });
        genderSelectPopupWindow.show();
        genderSelectPopupWindow.showTitleParent(1);
    }

}
