/*
 * Collects a new teacher's real name, an optional avatar and one to three position-and-class rows
 * for one garden, then registers the teacher with the server. open() passes the phone, password
 * and garden through the intent. onCreate() reads them, adds the first row and requests the
 * garden's position and class lists, which the row pickers read from two list fields. Each row
 * keeps its choices in a SubRoleInfoBean stored as the row view's tag; saving validates every tag,
 * then turns the tags into the position JSON sent with the other fields. A picked avatar is shown
 * at once and uploaded in the background, and only a successful upload sets the resourceId sent as
 * the head value.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.samuelnotes.takephoto_lib.app.TakePhoto;
import cn.samuelnotes.takephoto_lib.app.TakePhotoActivity;
import cn.samuelnotes.takephoto_lib.app.TakePhotoImpl;
import cn.samuelnotes.takephoto_lib.model.TImage;
import cn.samuelnotes.takephoto_lib.model.TResult;
import cn.samuelnotes.takephoto_lib.permission.TakePhotoInvocationHandler;
import cn.samuelnotes.takephoto_lib.uitl.CustomHelper;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.mgr.SubRoleInfoBean;
import com.jalmeza.android.teacherpublic.bean.register.TeacherRoleBean;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.address.Lists;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectClassDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectRoleOptionDialog;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegisterCreateTeacherInfoActivity extends TakePhotoActivity implements View.OnClickListener {

    /**
     * Upper limit on role rows, counted over all children of add_teacher_role_llay including the
     * first one; it is also formatted into the limit toast.
     */
    private static final int MAX_VALUE = 3;
    @BindView(R.id.garden_name_tv)
    TextView garden_name_tv;
    @BindView(R.id.user_head_tv)
    TextView user_head_tv;
    @BindView(R.id.user_head_civ)
    CircleImageView user_head_civ;
    @BindView(R.id.user_real_name_edt)
    EditText user_real_name_edt;
    @BindView(R.id.add_role_llay)
    LinearLayout add_role_llay;
    @BindView(R.id.add_teacher_role_llay)
    LinearLayout add_teacher_role_llay;
    @BindView(R.id.save_tv)
    TextView save_tv;
    /**
     * Phone and password come only from the launching intent and are sent unchanged as cellphone
     * and password when registering.
     */
    private String phone;
    private String pwd;
    private GardenItemBean gardenItemBean;
    /**
     * Id of the uploaded avatar; it stays null until an upload succeeds, and while null the head
     * parameter is sent as an empty string.
     */
    private String resourceId;

    /**
     * Starts this screen with request code 150, so the caller receives the outcome in its
     * onActivityResult. The extra keys here must match the ones onCreate reads, and the garden is
     * read back with getSerializableExtra.
     */
    public static void open(Activity mActivity, String phone, String password, GardenItemBean gardenItemBean) {
        Intent mIntent = new Intent(mActivity, RegisterCreateTeacherInfoActivity.class);
        mIntent.putExtra("phone", phone);
        mIntent.putExtra("pwd", password);
        mIntent.putExtra("gardenItemBean", gardenItemBean);
        mActivity.startActivityForResult(mIntent, 150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");
        gardenItemBean = (GardenItemBean) getIntent().getSerializableExtra("gardenItemBean");
        // Without a garden there is no id for the list requests or the registration, so the screen
        // shows a toast and closes; the return keeps the rest of onCreate from dereferencing the
        // null bean.
        if (gardenItemBean == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        garden_name_tv.setText(gardenItemBean.getName());
        initView();
        initData();
    }

    /**
     * Position and class lists for the garden, each replaced whole by a successful response. While
     * a list is empty, tapping a row's picker only requests it again and opens no dialog, so the
     * user must tap once more after it arrives.
     */
    private List<TeacherRoleBean> teacherRoleBeans = new ArrayList<>();
    private List<ClassItemBean> classItemBeans = new ArrayList<>();

    private void initView() {
        user_head_tv.setOnClickListener(this);
        user_head_civ.setOnClickListener(this);
        add_role_llay.setOnClickListener(this);
        save_tv.setOnClickListener(this);

        // Clearing first makes the screen start with exactly one role row.
        add_teacher_role_llay.removeAllViews();
        addTeacherRoleView();
        // The text prompt shows until an image is picked; takeSuccess swaps it for the round
        // image.
        user_head_tv.setVisibility(View.VISIBLE);
        user_head_civ.setVisibility(View.GONE);


    }

    /**
     * Inflates one role row and appends it to the container. The row's SubRoleInfoBean is created
     * lazily by whichever picker is used first and stored as the view's tag, and the other picker
     * then updates that same object. checkRegister and getPositionJson read the tags back in row
     * order.
     */
    private void addTeacherRoleView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.common_add_register_teacher_subitem, null, false);
        add_teacher_role_llay.addView(inflate);
        TextView teacher_name_class_tv = inflate.findViewById(R.id.teacher_name_class_tv);
        View teacher_role_del_tv = inflate.findViewById(R.id.teacher_role_del_tv);
        TextView roleNamev = inflate.findViewById(R.id.teacher_role_name_tv);
        teacher_name_class_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Lists.isEmpty(classItemBeans)) {
                    loadAllClassList();
                    return;
                }
                SelectClassDialog selectClassDialog = new SelectClassDialog(mContext, classItemBeans);
                selectClassDialog.setConfirmListener(new SelectClassDialog.IConfirmListener() {
                    @Override
                    public void onClick(ClassItemBean classBeans) {
                        teacher_name_class_tv.setText(classBeans.getName());
                        // The tag is null if no position has been picked for this row yet, so the
                        // bean is created here and attached.
                        SubRoleInfoBean subRoleInfoBean = (SubRoleInfoBean) inflate.getTag();
                        if (subRoleInfoBean != null) {
                            subRoleInfoBean.setClass_id(classBeans.getClass_id());
                        } else {
                            subRoleInfoBean = new SubRoleInfoBean();
                            subRoleInfoBean.setClass_id(classBeans.getClass_id());
                            inflate.setTag(subRoleInfoBean);
                        }
                        if (null != selectClassDialog)
                            selectClassDialog.dismiss();

                    }
                });

                selectClassDialog.show();
            }
        });
        teacher_role_del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting clears the position and the class id. A row is removed only while
                // more than one exists, so at least one row always remains. A kept last row has
                // position 0 and class 0 and is rejected on save until both are chosen again.
                roleNamev.setText("");
                teacher_name_class_tv.setText("");
                SubRoleInfoBean subRoleInfoBean = (SubRoleInfoBean) inflate.getTag();

                if (subRoleInfoBean != null) {
                    subRoleInfoBean.setPosition_id(0);
                    subRoleInfoBean.setClass_id(0);
                }
                // The delete control is hidden here and shown again only after a position is
                // picked for the row.
                teacher_role_del_tv.setVisibility(View.GONE);
                //删除动态添加的岗位
                if (add_teacher_role_llay.getChildCount() > 1) {
                    inflate.setTag(null);
                    add_teacher_role_llay.removeView(inflate);
                }


            }
        });
        roleNamev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lazy reload as the class picker: an empty position list triggers a request
                // and the tap ends here.
                if (Lists.isEmpty(teacherRoleBeans)) {
                    loadAllPositionList();
                    return;
                }
                SelectRoleOptionDialog selectRoleOptionDialog = new SelectRoleOptionDialog(mContext, teacherRoleBeans);
                selectRoleOptionDialog.setConfirmListener(new SelectRoleOptionDialog.IConfirmListener() {
                    @Override
                    public void onClick(TeacherRoleBean bean) {
                        roleNamev.setText(bean.getName());
                        SubRoleInfoBean subRoleInfoBean = (SubRoleInfoBean) inflate.getTag();

                        if (subRoleInfoBean != null) {
                            subRoleInfoBean.setPosition_id(bean.getPosition_id());
                        } else {
                            subRoleInfoBean = new SubRoleInfoBean();
                            subRoleInfoBean.setPosition_id(bean.getPosition_id());
                            inflate.setTag(subRoleInfoBean);
                        }
                        // Deleting becomes possible once the row has a position.
                        teacher_role_del_tv.setVisibility(View.VISIBLE);
                        if (null != selectRoleOptionDialog)
                            selectRoleOptionDialog.dismiss();
                    }
                });
                selectRoleOptionDialog.show();
            }
        });
    }

    @Override
    public void initData() {
        // Both lists are requested at start so the pickers usually have data by the first tap; the
        // two requests run independently.
        loadAllPositionList();
        loadAllClassList();

    }

    private void loadAllPositionList() {
        // The garden id is sent as its decimal string. On success the cached list is replaced with
        // the response's result, which the next picker tap uses, and each item is logged.
        CommonService.getInstance().getAllPositionList(gardenItemBean.getGarden_id() + "", new ResponeCallBack<List<TeacherRoleBean>>() {
            @Override
            public void onSuccess(BaseBean<List<TeacherRoleBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                teacherRoleBeans = resultBaseBean.getResult();
                if (!Lists.isEmpty(teacherRoleBeans)) {
                    for (TeacherRoleBean teacherRoleBean : teacherRoleBeans) {
                        GLogger.dSuper("loadAllPositionList", "teacherRoleBean: " + teacherRoleBean);
                    }
                }
            }
        });
    }

    private void loadAllClassList() {
        CommonService.getInstance().getGardenClassList(gardenItemBean.getGarden_id() + "", new ResponeCallBack<List<ClassItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                classItemBeans = resultBaseBean.getResult();
                if (!Lists.isEmpty(classItemBeans)) {
                    for (ClassItemBean classItemBean : classItemBeans) {
                        GLogger.dSuper("loadAllPositionList", "classItemBean: " + classItemBean);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_head_tv:
            case R.id.user_head_civ://上传头像
                showChangeDialog();
                break;
            case R.id.add_role_llay:
                // Adding stops at MAX_VALUE rows: with 2 rows a third is added, and with 3 the
                // toast shows the limit and nothing changes.
                if (add_teacher_role_llay.getChildCount() >= MAX_VALUE) {
                    ToastUtils.showToast(mContext.getString(R.string.common_str_max_add_role_position, MAX_VALUE));
                    return;
                }
                addTeacherRoleView();
                break;
            case R.id.save_tv://保存
                checkRegister();
                break;
        }
    }

    private void checkRegister() {
        // The name is checked as typed, without trimming, so only a zero-length name is rejected
        // and a name made of spaces passes.
        String trim = user_real_name_edt.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showToast("姓名不能为空");
            return;
        }

        // Every row must carry a tag with a nonzero class id and a nonzero position id, and the
        // first row that fails shows a toast and stops the save. Class is checked before position,
        // so a row that lost both through delete reports the missing class first.
        int childCount = add_teacher_role_llay.getChildCount();
        if (childCount >= 1) {
            for (int i = 0; i < childCount; i++) {
                View child = add_teacher_role_llay.getChildAt(i);
                final SubRoleInfoBean subRoleInfoBean = (SubRoleInfoBean) child.getTag();

                if (subRoleInfoBean == null) {
                    ToastUtils.showToast("请选择岗位角色和所属班级");
                    return;
                }
                if (subRoleInfoBean.getClass_id() == 0) {
                    ToastUtils.showToast("请选择所属班级");
                    return;
                }
                if (subRoleInfoBean.getPosition_id() == 0) {
                    ToastUtils.showToast("请选择岗位角色");
                    return;
                }

            }
        }
        // Reached only when the name is set and every row passed.
        registerTeacherInfo();


    }

    private void registerTeacherInfo() {
        // The loading dialog stays up until onAfter dismisses it.
        showLoadingDialog();
        Map<String, String> headers = HttpConfig.getClientTokenHeaderMap();
        Map<String, String> params = HttpConfig.getEmptyToken();
        // Garden id and name go as plain strings; the position value is the JSON array built from
        // the row tags.
        params.put("garden_id", gardenItemBean.getGarden_id() + "");
        params.put("name", user_real_name_edt.getText().toString() + "");
        params.put("head", resourceId == null ? "" : resourceId);
        params.put("cellphone", phone);
        params.put("password", pwd);
        params.put("position", getPositionJson());

        // The request is queued and runs asynchronously; the activity stays open until a success
        // result arrives.
        NetworkUtils.getInstance().createApiService().registerTeacherInfo(headers, params).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                String s = resultBaseBean.getResult();

                GLogger.dSuper("onSuccess", "s " + s);
                // Any result other than the string "0" counts as success, including a null result,
                // and moves to the join-result screen before closing this one; "0" keeps the form
                // open with a toast.
                if (!TextUtils.equals(s, "0")) {
                    JoinGardenResultActivity.open(mContext, gardenItemBean.getName(), true);
                    finish();
                } else {
                    ToastUtils.showToast(R.string.common_str_request_error);
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                super.onFailure(error, msg);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter hides the dialog shown at the start of this method.
                dismissLoadingDialog();
            }
        });
    }

    //获取岗位JSON
    private String getPositionJson() {
        // Collects each row's tag in row order and serializes the list with Gson, so two rows give
        // a JSON array of two objects with SubRoleInfoBean's fields. It runs after checkRegister
        // has rejected null tags.
        ArrayList<SubRoleInfoBean> mList = new ArrayList<>();
        int childCount = add_teacher_role_llay.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = add_teacher_role_llay.getChildAt(i);
            final SubRoleInfoBean subRoleInfoBean = (SubRoleInfoBean) child.getTag();
            mList.add(subRoleInfoBean);
        }
        return new Gson().toJson(mList);
    }

    private PhotoSelectPopupWindow photoSelectPopupWindow;

    private void showChangeDialog() {

        // Kept in a field so onDestroy can dismiss the popup if the activity closes while it is
        // open.
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int actionCode) {
                // action_take takes a picture with the camera, and action_select picks one image
                // from the gallery.
                switch (actionCode) {
                    case PhotoSelectPopupWindow.action_take:
                        CustomHelper.of(getTakePhoto())
                                .takePhoto(true, false);
                        break;
                    case PhotoSelectPopupWindow.action_select:
                        CustomHelper.of(getTakePhoto())
                                .selectPhoto(true, false, 1, true);
                        break;
                }

            }
        }, false);
        photoSelectPopupWindow.show();
    }

    private TakePhoto takePhoto;

    @Override
    public TakePhoto getTakePhoto() {
        // Created once on first use and then reused; the object bound by
        // TakePhotoInvocationHandler wraps a TakePhotoImpl built for this activity and is cast
        // back to TakePhoto.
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

    //用户图片选择
    @Override
    public void takeSuccess(TResult result) {
        // The preview shows the local compressed file at once. resourceId changes only when the
        // upload succeeds, and upload failures are reported with a toast. Saving before the upload
        // finishes, or after it fails, sends the previous resourceId.
        super.takeSuccess(result);
        TImage image = result.getImage();
        // A result without an image changes nothing.
        if (image != null) {
            GLogger.dSuper("getCompressPath: ", image.getCompressPath());
            user_head_tv.setVisibility(View.GONE);
            user_head_civ.setVisibility(View.VISIBLE);
            ImageLoadTool.getInstance().loadImageDefaultPicture(user_head_civ, new File(image.getCompressPath()));
            //上传图片到服务器
            UFileUploadTool uFileUploadTool = new UFileUploadTool.Builder().build();
            uFileUploadTool.uploadFile(new File(image.getCompressPath()), "user-gc1", new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                @Override
                public void onPreUpLoad(Pair<String, String> stringStringPair) {

                }

                @Override
                public void onSuccess(Pair<String, String> commonresp) {
                    GLogger.dSuper("onSuccess", commonresp.first +" sec: "+commonresp.second);
                    // Only the first value of the pair is kept and sent as head; the second is
                    // only logged.
                    resourceId = commonresp.first;
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }

                @Override
                public void onError(Exception exception) {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }, null);
        }

    }


    @Override
    protected int provideContentViewId() {
        // Layout used for this screen; it must contain every id bound by the @BindView fields.
        return R.layout.activity_register_add_teacher;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the photo popup if it was ever created, so it does not stay shown after the
        // activity ends.
        if (null != photoSelectPopupWindow) photoSelectPopupWindow.dismiss();
    }


}
