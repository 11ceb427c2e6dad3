/*
 * Collects a new child's record on one screen and submits it to the server. onCreate takes the
 * current garden from AppContext, then starts loading the class list and the contact role list.
 * The pickers opened from onClick read those lists and keep the chosen class, role and birthday in
 * fields. A picked photo is shown at once and uploaded in the background, and its returned key is
 * held until save. createChildInfo checks the fields in a fixed order and builds the request map;
 * on success it returns RESULT_OK to the caller and finishes.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.samuelnotes.takephoto_lib.app.TakePhoto;
import cn.samuelnotes.takephoto_lib.app.TakePhotoActivity;
import cn.samuelnotes.takephoto_lib.app.TakePhotoImpl;
import cn.samuelnotes.takephoto_lib.model.TImage;
import cn.samuelnotes.takephoto_lib.model.TResult;
import cn.samuelnotes.takephoto_lib.permission.TakePhotoInvocationHandler;
import cn.samuelnotes.takephoto_lib.uitl.CustomHelper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.ImageUploadResult;
import com.jalmeza.android.teacherpublic.bean.mgr.RoleNamedBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.address.Lists;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectClassDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.TimePickerPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.ValPickerPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends TakePhotoActivity so that camera and gallery results come back through the takeSuccess,
 * takeFail and takeCancel callbacks below.
 */
public class AddChildInfoActivity extends TakePhotoActivity implements View.OnClickListener {

    /**
     * A fresh bean for each screen; its head is read to draw the starting picture, and its
     * birthday is set when a date is picked.
     */
    private ChildInfoBean studentItem;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_childinfo;
    }

    /**
     * Starts the screen with request code 150, so the caller receives this screen's RESULT_OK in
     * its onActivityResult under that code after a child is created.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, AddChildInfoActivity.class);
        activity.startActivityForResult(intent, 150);
    }

    /**
     * Set once in onCreate. Its garden id is used both to fetch classes and in the create request,
     * and it is dereferenced without a null check.
     */
    private GardenItemBean currentGardenItem;
    private TimePickerPopupWindow timePickerPopupWindow;
    private PhotoSelectPopupWindow photoSelectPopupWindow;
    @BindView(R.id.child_head_tv)
    TextView child_head_tv;
    @BindView(R.id.child_head_civ)
    CircleImageView child_head_civ;
    @BindView(R.id.child_name_edt)
    EditText child_name_edt;
    @BindView(R.id.gender_radiogroup)
    RadioGroup gender_radiogroup;

    @BindView(R.id.child_birth_tv)
    TextView child_birth_tv;
    @BindView(R.id.child_class_tv)
    TextView child_class_tv;

    @BindView(R.id.child_contact_named_tv)
    TextView child_contact_named_tv;
    @BindView(R.id.child_contact_name_edt)
    EditText child_contact_name_edt;
    @BindView(R.id.child_contact_phone_edt)
    EditText child_contact_phone_edt;
    @BindView(R.id.save_tv)
    TextView save_tv;
    /**
     * Kept so that a tap while the picker is already showing opens no second one.
     */
    private ValPickerPopupWindow<RoleNamedBean> contactPicker;
    // 联系人称谓列表
    private List<RoleNamedBean> roleList;
    /**
     * Null until the user picks a role; createChildInfo refuses to submit while it is null.
     */
    private RoleNamedBean choosedRoleNamedBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initData, which needs the garden id to request the class list.
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        studentItem = new ChildInfoBean();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timePickerPopupWindow != null) {
            timePickerPopupWindow.dismiss();
        }
    }

    /**
     * Shows the title bar's middle text and back icon, both inherited from the base class, and
     * routes every tappable view to onClick.
     */
    private void initView() {
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_childinfo_create);
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(this);
        child_head_tv.setOnClickListener(this);
        child_head_civ.setOnClickListener(this);

        child_birth_tv.setOnClickListener(this);
        child_class_tv.setOnClickListener(this);

        child_contact_named_tv.setOnClickListener(this);
        save_tv.setOnClickListener(this);
    }

    /**
     * Both requests run asynchronously. Until they return, the class and role pickers find empty
     * lists and reload instead of opening.
     */
    @Override
    public void initData() {
        // 图片
        ImageLoadTool.getInstance().loadChildHead(child_head_civ, studentItem.getHead());
        loadAllClassList();
        loadRoleList();//获取角色列表
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                onBackPressed();
                break;
            case R.id.child_head_tv:
            case R.id.child_head_civ:
                //弹出选择相册popwindow
                showChangeDialog();
                break;
            case R.id.child_birth_tv:
                showTimePicker();
                break;
            case R.id.child_class_tv:
                showClassDialog();
                break;
            case R.id.child_contact_named_tv:
                showNamedDialog();
                break;
            case R.id.save_tv:
                createChildInfo();
                break;
        }
    }

    /**
     * With no roles loaded yet, the tap only starts another load and returns, so the user must tap
     * again after it arrives. A picked option is kept in choosedRoleNamedBean and its name is
     * shown.
     */
    private void showNamedDialog() {
        if (Lists.isEmpty(roleList)) {
            loadRoleList();
            return;
        }
        if (roleList != null && roleList.size() > 0) {
            if (contactPicker != null && contactPicker.isShowing()) {
                return;
            }
            contactPicker = new ValPickerPopupWindow<>(this, "选择联系人称谓", roleList);
            contactPicker.setOnPopwindowClickListener(new ValPickerPopupWindow.OnPopwindowClickListener<RoleNamedBean>() {
                @Override
                public void onSelectBackData(RoleNamedBean option) {
                    choosedRoleNamedBean = option;
                    child_contact_named_tv.setText(option.getName());
                }
            });

            contactPicker.show();
        } else {
            loadRoleList();
        }
    }

    private List<ClassItemBean> classItemBeans;
    private ClassItemBean choosedClassBean;

    /**
     * Follows the same rule as the role picker: an empty or null class list triggers a reload and
     * no dialog. Each tap builds a new dialog; confirming stores the class, shows its name and
     * dismisses the dialog.
     */
    private void showClassDialog() {
        if (Lists.isEmpty(classItemBeans)) {
            loadAllClassList();
            return;
        }
        SelectClassDialog selectClassDialog = new SelectClassDialog(mContext, classItemBeans);
        selectClassDialog.setConfirmListener(new SelectClassDialog.IConfirmListener() {
            @Override
            public void onClick(ClassItemBean classBeans) {
                choosedClassBean = classBeans;
                child_class_tv.setText(classBeans.getName());
                if (selectClassDialog != null) {
                    selectClassDialog.dismiss();
                }
            }
        });

        selectClassDialog.show();
    }

    /**
     * On success this replaces classItemBeans with whatever the server returned, which may be
     * null. This callback adds no failure handling, so on error the list stays as it was.
     */
    private void loadAllClassList() {
        //分班列表
        CommonService.getInstance().getGardenClassList(currentGardenItem.getGarden_id() + "", new ResponeCallBack<List<ClassItemBean>>() {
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

    /**
     * The last shown or picked date; here the month is 1-based, unlike Calendar.
     */
    private int selectedyear;
    private int selectmonth;
    private int selectday;
    /**
     * The birthday timestamp in seconds as given by the picker. A value of 0 means no date has
     * been chosen yet, and createChildInfo treats it as missing.
     */
    private long birthTime;

    private void showTimePicker() {
        Calendar instance = Calendar.getInstance();
        // The picker opens on today when no birthday is set, otherwise on the saved one. birthTime
        // is in seconds, hence the multiplication by 1000.
        if (birthTime != 0) {
            instance.setTimeInMillis(birthTime * 1000L);
        }
        selectedyear = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the fifth month reads 4 and is stored here as 5.
        selectmonth = instance.get(Calendar.MONTH) + 1;
        selectday = instance.get(Calendar.DAY_OF_MONTH);
        timePickerPopupWindow = new TimePickerPopupWindow(this, "设置幼儿生日", 2, selectedyear, selectmonth, selectday);
        timePickerPopupWindow.setOnPopwindowClickListener(new TimePickerPopupWindow.OnPopwindowClickListener() {
            @Override
            public void onSelectBackData(boolean beyondNow, long timeStamp, int year, int month, int day) {
                // A future date is rejected with a toast and leaves the previous choice untouched.
                if (beyondNow) {
                    ToastUtils.showToast("生日不能大于当前日期");
                    return;
                }
                selectedyear = year;
                selectmonth = month;
                selectday = day;
                // Uses no zero padding: month 3 and day 7 show as "3.7" after the year.
                String timeStr = selectedyear + "." + selectmonth + "." + selectday;
                child_birth_tv.setText(timeStr);
                studentItem.setBirthday((int) timeStamp);//设置生日时间戳数据
                birthTime = timeStamp;//记录时间
            }
        });
        timePickerPopupWindow.show();
    }

    private void showChangeDialog() {
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int postion) {
                switch (postion) {
                    case PhotoSelectPopupWindow.action_take://拍照
                        // action_take is the camera and action_select is the gallery, limited to
                        // one picture. Other positions do nothing.
                        CustomHelper.of(getTakePhoto()).takePhoto(true, false);

                        break;
                    case PhotoSelectPopupWindow.action_select://相册
                        CustomHelper.of(getTakePhoto()).selectPhoto(true, false, 1, true);
                        break;
                }
            }
        });
        photoSelectPopupWindow.show();
    }

    /**
     * Creates the TakePhoto instance on first use, bound through the library's invocation handler
     * with this activity passed for both constructor arguments. Later calls return the same
     * instance.
     */
    @Override
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private TakePhoto takePhoto;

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
        // Only the single image from the result is used, matching the one-picture limit set in
        // showChangeDialog.
        TImage image = result.getImage();
        if (image != null) {
            //设置图像显示
            child_head_tv.setVisibility(View.GONE);
            child_head_civ.setVisibility(View.VISIBLE);
            GLogger.dSuper("getCompressPath: ", image.getCompressPath());
            // The compressed file is both displayed and uploaded, so the server gets the same
            // image the user sees.
            ImageLoadTool.getInstance().loadImageDefaultPicture(child_head_civ, new File(image.getCompressPath()));
            uploadStudentHeadIcon(new File(image.getCompressPath()));
        }

    }

    /**
     * Set only by a successful upload of the latest photo. resourceId goes into the create request
     * as head; resourceUrl is stored but not sent.
     */
    private String resourceUrl;
    private String resourceId;

    private void uploadStudentHeadIcon(File finalPath) {
        // Cleared before each upload, so a save made while the upload is pending sends no head at
        // all rather than the previous photo's key.
        resourceUrl = null;
        resourceId = null;
        CommonService.getInstance().uploadImage("user", finalPath, new ResponeCallBack<HashMap<String, ImageUploadResult>>() {
            @Override
            public void onSuccess(BaseBean<HashMap<String, ImageUploadResult>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                HashMap<String, ImageUploadResult> result = resultBaseBean.getResult();
                if (result != null && !result.isEmpty()) {
                    // Reads the entry under the "image" key; if that entry is missing, both fields
                    // stay null.
                    imageUploadResult = result.get("image");
                    GLogger.dSuper("uploadStudentHeadIcon", "imageUploadResult: " + imageUploadResult);
                    if (imageUploadResult != null) {
                        resourceUrl = imageUploadResult.getUrl();
                        resourceId = imageUploadResult.getKey();
                    }
                }

            }

            private ImageUploadResult imageUploadResult;

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // A failed upload leaves resourceId empty, so no head from an earlier upload is
                // sent.
                imageUploadResult = null;
                ToastUtils.showToast(AddChildInfoActivity.this.getString(R.string.common_str_upload_head_error));
            }
        });
    }

    /**
     * Each check shows the field's hint as a toast and stops at the first missing value. The order
     * is name, birthday, class, contact role, contact name, phone. Text fields count as missing
     * only when empty, so a name made of spaces passes.
     */
    public void createChildInfo() {
        if (TextUtils.isEmpty(child_name_edt.getText().toString())) {
            ToastUtils.showToast(child_name_edt.getHint());
            return;
        }
        if (birthTime == 0) {
            ToastUtils.showToast(child_birth_tv.getHint());
            return;
        }
        if (choosedClassBean == null) {
            ToastUtils.showToast(child_class_tv.getHint());
            return;
        }
        if (choosedRoleNamedBean == null) {
            ToastUtils.showToast(child_contact_named_tv.getHint());
            return;
        }
        if (TextUtils.isEmpty(child_contact_name_edt.getText().toString())) {
            ToastUtils.showToast(child_contact_name_edt.getHint());
            return;
        }
        if (TextUtils.isEmpty(child_contact_phone_edt.getText().toString())) {
            ToastUtils.showToast(child_contact_phone_edt.getHint());
            return;
        }
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        // Gives 1 when the man button is checked and 2 otherwise, including when no button is
        // checked and the id is -1.
        int gender = gender_radiogroup.getCheckedRadioButtonId() == R.id.gender_man_rbtn ? 1 : 2;
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        httpMap.put("class_id", choosedClassBean.getClass_id() + "");
        httpMap.put("garden_id", currentGardenItem.getGarden_id() + "");
        httpMap.put("name", child_name_edt.getText().toString() + "");
        httpMap.put("gender", gender + "");
        // Sends the picker's value in seconds, not the formatted text shown on screen.
        httpMap.put("birthday", birthTime + "");
        // head is left out when no upload has succeeded for the current photo.
        if (!TextUtils.isEmpty(resourceId)) {
            httpMap.put("head", resourceId + "");
        }
        httpMap.put("contact_role", choosedRoleNamedBean.getId() + "");
        httpMap.put("contact_name", child_contact_name_edt.getText().toString() + "");
        httpMap.put("contact_cellphone", child_contact_phone_edt.getText().toString() + "");
        apiService.addChildInfoBean(HttpConfig.getAccessTokenMap(), httpMap).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Success needs a non-null result string; then RESULT_OK goes back to the caller
                // of open and the screen closes. A null result gives no toast and keeps the screen
                // open.
                if (resultBaseBean.getResult() != null) {
                    String result = resultBaseBean.getResult();
                    if (result != null) {
                        ToastUtils.showToast(R.string.common_str_add_success);
                        Intent data = new Intent();
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            }

            // A failure reported by the server and a transport error show the same retry toast.
            // Both leave the form filled in, so the user can save again.
            @Override
            public void onFailure(int status, String message) {
                super.onFailure(status, message);
                ToastUtils.showToast("创建失败请稍后重试");
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                ToastUtils.showToast("创建失败请稍后重试");
            }
        });

    }

    /**
     * Stores the role list on success. showNamedDialog calls this again while the list is empty.
     */
    private void loadRoleList() {
        CommonService.getInstance().getRoleList(new ResponeCallBack<List<RoleNamedBean>>() {
            @Override
            public void onSuccess(BaseBean<List<RoleNamedBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                roleList = resultBaseBean.getResult();
                if (roleList != null) {
                    for (RoleNamedBean roleBean : roleList) {
                        GLogger.dSuper("loadRoleList", "roleBean: " + roleBean);
                    }
                }
            }
        });
    }
}
