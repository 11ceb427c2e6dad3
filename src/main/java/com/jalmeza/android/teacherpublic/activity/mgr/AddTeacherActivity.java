/*
 * Collects a new teacher's photo, name, phone, gender and up to three position-and-class rows,
 * then posts them to the server for the current garden. onCreate reads the logged-in user and
 * current garden, starts background fetches of the garden's position and class lists, and adds the
 * first role row. Each row keeps its picks in a SubRoleInfoBean stored as the row view's tag.
 * checkClassInfo validates those tags and getPositionJson serializes them. A picked photo is shown
 * at once and uploaded, and the id the upload returns fills resourceId, which saving requires.
 * When the server accepts the teacher, the screen finishes with RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.mgr.SubRoleInfoBean;
import com.jalmeza.android.teacherpublic.bean.register.TeacherRoleBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The title bar views, mContext and checkUserLoggedin used below are inherited. The photo result
 * callbacks arrive through the TakePhotoActivity overrides near the end.
 */
public class AddTeacherActivity extends TakePhotoActivity implements View.OnClickListener {

    @BindView(R.id.teacher_head_tv)
    TextView teacher_head_tv;
    @BindView(R.id.teacher_head_civ)
    CircleImageView teacher_head_civ;
    @BindView(R.id.teacher_name_edt)
    EditText teacher_name_edt;
    @BindView(R.id.gender_radiogroup)
    RadioGroup gender_radiogroup;
    @BindView(R.id.teacher_phone_edt)
    EditText teacher_phone_edt;
    @BindView(R.id.add_role_llay)
    LinearLayout add_role_llay;
    @BindView(R.id.add_teacher_role_llay)
    LinearLayout add_teacher_role_llay;
    @BindView(R.id.save_tv)
    TextView save_tv;

    private UserInfo currentUserinfo;
    /**
     * Read once in onCreate. Both list loaders and the save path take the garden id from it, so it
     * must be set before initData runs.
     */
    private GardenItemBean currentGardentItem;

    private TakePhoto takePhoto;
    private PhotoSelectPopupWindow photoSelectPopupWindow;
    /**
     * Header id from the last successful upload. It is empty until then and after a failed
     * upload, and checkClassInfo refuses to save while it is empty.
     */
    private String resourceId;
    /**
     * Filled asynchronously by the two loaders and null until their responses arrive. The row
     * pickers treat null or empty as not loaded yet and start a fetch instead of opening a dialog.
     */
    private List<TeacherRoleBean> teacherRoleBeans;
    private List<ClassItemBean> classItemBeans;
    /**
     * Starts this screen for a result with request code 150. The caller gets RESULT_OK only after
     * the server returns a non-zero result for the new teacher.
     */
    public static void open(Activity context) {
        context.startActivityForResult(new Intent(context,AddTeacherActivity.class),150);
    }
    /**
     * Upper bound on role rows: the add button refuses once the container holds this many, so at
     * most three rows exist.
     */
    private static final int MAX_VALUE = 3;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_teacher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values must be in place before initData, because the loaders read the garden id at
        // call time.
        currentUserinfo = AppContext.getInstance().getUserInfo();
        currentGardentItem=AppContext.getInstance().getCurrentGardenItem();
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        // Behaves like the system back key, so leaving this way never sets RESULT_OK.
        iv_head_left.setOnClickListener((View v) -> onBackPressed());
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_add_teacher);
        teacher_head_tv.setOnClickListener(this);
        teacher_head_civ.setOnClickListener(this);
        add_teacher_role_llay.setOnClickListener(this);
        add_role_llay.setOnClickListener(this);
        save_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both requests are only started here, while the first row is added at once. A tap on a
        // row before a response lands finds an empty list, starts another fetch, and needs a
        // second tap.
        loadAllPositionList();
        loadAllClassList();
        addTeacherRoleView();
    }

    /**
     * Inflates one role row, appends it to the container and wires its three handlers. The row's
     * tag is created on the first pick of either field, so a row with no picks has a null tag. A
     * value of 0 in class_id or position_id means not chosen.
     */
    private void addTeacherRoleView() {
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.teacher_info_sub_item, null, false);
        add_teacher_role_llay.addView(inflate);
        final TextView teacher_name_class_tv = inflate.findViewById(R.id.teacher_name_class_tv);
        final View teacher_role_del_tv = inflate.findViewById(R.id.teacher_role_del_tv);
        final TextView teacher_role_name_tv = inflate.findViewById(R.id.teacher_role_name_tv);
        final ImageView arrow_role_iv = inflate.findViewById(R.id.arrow_role_iv);
        final ImageView teacher_name_arrow_iv = inflate.findViewById(R.id.teacher_name_arrow_iv);
        arrow_role_iv.setVisibility(View.VISIBLE);
        teacher_name_arrow_iv.setVisibility(View.VISIBLE);
        teacher_name_class_tv.setTextColor(getResources().getColor(R.color.color_455154));
        teacher_name_class_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Lists.isEmpty(classItemBeans)){
                    loadAllClassList();
                    return;
                }
                final SelectClassDialog selectClassDialog = new SelectClassDialog(mContext, classItemBeans);
                selectClassDialog.setConfirmListener(new SelectClassDialog.IConfirmListener() {
                    @Override
                    public void onClick(ClassItemBean classBeans) {
                        teacher_name_class_tv.setText(classBeans.getName());
                        // Reuses the row's tag if the role was picked first, otherwise creates it.
                        // Either way only class_id is set, so an earlier role pick survives.
                        final SubRoleInfoBean tag = (SubRoleInfoBean) inflate.getTag();
                        if (tag != null) {
                            tag.setClass_id(classBeans.getClass_id());
                        } else {
                            final SubRoleInfoBean subRoleInfoBean = new SubRoleInfoBean();
                            subRoleInfoBean.setClass_id(classBeans.getClass_id());
                            inflate.setTag(subRoleInfoBean);
                        }
                        if(selectClassDialog!=null){
                            selectClassDialog.dismiss();
                        }
                    }
                });
                selectClassDialog.show();
            }
        });
        teacher_role_del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both class_id and position_id are reset here, matching the cleared texts.
                teacher_role_name_tv.setText("");
                teacher_name_class_tv.setText("");
                final SubRoleInfoBean tag = (SubRoleInfoBean) inflate.getTag();
                if (tag != null) {
                    tag.setPosition_id(0);
                    tag.setClass_id(0);
                }
                teacher_role_del_tv.setVisibility(View.GONE);
                // A row is removed only while other rows remain, so the container never drops
                // below one row. The last row stays with a tag whose ids are both 0, and
                // checkClassInfo then stops at the class check.
                if (add_teacher_role_llay.getChildCount() > 1) {
                    inflate.setTag(null);
                    add_teacher_role_llay.removeView(inflate);
                }
            }
        });

        teacher_role_name_tv.setTextColor(getResources().getColor(R.color.color_455154));
        teacher_role_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Lists.isEmpty(teacherRoleBeans)){
                    loadAllPositionList();
                    return;
                }
                final SelectRoleOptionDialog selectRoleOptionDialog = new SelectRoleOptionDialog(mContext, teacherRoleBeans);
                selectRoleOptionDialog.setConfirmListener(new SelectRoleOptionDialog.IConfirmListener() {
                    @Override
                    public void onClick(TeacherRoleBean teacherRoleBean) {
                        teacher_role_name_tv.setText(teacherRoleBean.getName());
                        final SubRoleInfoBean tag = (SubRoleInfoBean) inflate.getTag();
                        if (tag != null) {
                            tag.setPosition_id(teacherRoleBean.getPosition_id());
                        } else {
                            final SubRoleInfoBean subRoleInfoBean = new SubRoleInfoBean();
                            subRoleInfoBean.setPosition_id(teacherRoleBean.getPosition_id());
                            inflate.setTag(subRoleInfoBean);
                        }
                        // The delete control appears only after a role is picked. Picking a class
                        // alone leaves it hidden.
                        teacher_role_del_tv.setVisibility(View.VISIBLE);
                        if(selectRoleOptionDialog!=null){
                            selectRoleOptionDialog.dismiss();
                        }
                    }
                });
                selectRoleOptionDialog.show();
            }
        });
    }

    /**
     * Fetches the garden's positions, replaces teacherRoleBeans with the result and logs each
     * entry. Only onSuccess is overridden here, so the field changes only when a response is
     * delivered there.
     */
    private void loadAllPositionList() {
        CommonService.getInstance().getAllPositionList(currentGardentItem.getGarden_id()+"", new ResponeCallBack<List<TeacherRoleBean>>() {
            @Override
            public void onSuccess(BaseBean<List<TeacherRoleBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                teacherRoleBeans = resultBaseBean.getResult();
                if(!Lists.isEmpty(teacherRoleBeans)){
                    for (TeacherRoleBean teacherRoleBean:teacherRoleBeans
                         ) {
                        GLogger.dSuper("loadAllPositionList", "teacherRoleBean: "+teacherRoleBean);
                    }
                }
            }
        });
    }

    /**
     * Same pattern as loadAllPositionList, filling classItemBeans with the garden's classes.
     */
    private void loadAllClassList() {
        CommonService.getInstance().getGardenClassList(currentGardentItem.getGarden_id()+"", new ResponeCallBack<List<ClassItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                classItemBeans = resultBaseBean.getResult();
                if(!Lists.isEmpty(classItemBeans)){
                    for (ClassItemBean t:classItemBeans
                            ) {
                        GLogger.dSuper("loadAllPositionList", "classItemBean: "+t);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_head_tv:
                showChangeDialog();
                break;
            case R.id.teacher_head_civ:
                showChangeDialog();
                break;
            case R.id.add_role_llay:
                // With 3 rows a toast shows the limit; with 1 or 2 rows a new empty row is
                // appended.
                if (add_teacher_role_llay.getChildCount() >= MAX_VALUE) {
                    ToastUtils.showToast(mContext.getString(R.string.common_str_max_add_role_position, MAX_VALUE));
                } else {
                    addTeacherRoleView();
                }
                break;
            case R.id.save_tv:
                checkClassInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Checks, in order, the name, the phone, the phone format, the uploaded header and then every
     * role row. It shows the first failure and stops, and calls createTeacherInfo only when all
     * checks pass.
     */
    private void checkClassInfo() {
        final String name = teacher_name_edt.getText().toString();
        final String phone = teacher_phone_edt.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showToast(R.string.common_str_teacher_name_no_empty);
            return;
        }else if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast(teacher_phone_edt.getHint());
            return;
        }else if(!Pattern.compile("1\\d{10}$").matcher(teacher_phone_edt.getText().toString()).matches()){
            ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
            return;
        }else if(TextUtils.isEmpty(resourceId)){
            ToastUtils.showToast(R.string.common_str_teacher_header_no_empty);
            return;
        }
        // 1 = male, 2 = female
        int gender = gender_radiogroup.getCheckedRadioButtonId()==R.id.gender_man_rbtn?1:2;
        int childCount = add_teacher_role_llay.getChildCount();
        if(childCount>=1){
            for (int i = 0; i <childCount ; i++) {
                // A null tag means nothing was picked in that row. A tag with a 0 id means only
                // the other field was picked or the row was cleared.
                final SubRoleInfoBean tag = (SubRoleInfoBean) add_teacher_role_llay.getChildAt(i).getTag();
                if (tag == null) {
                    ToastUtils.showToast("请选择岗位角色和所属班级");
                    return;
                }
                if(tag.getClass_id()==0){
                    ToastUtils.showToast("请选择所属班级");
                    return;
                }
                if(tag.getPosition_id()==0){
                    ToastUtils.showToast("请选择岗位角色");
                    return;
                }
            }
        }
        createTeacherInfo(name,phone,gender,currentGardentItem.getGarden_id(),resourceId);
    }

    /**
     * Builds the form fields, with position set to the JSON from getPositionJson, and sends them
     * with the access token map. A null or 0 result counts as failure and leaves the screen open;
     * any other value sets RESULT_OK and closes it.
     */
    private void createTeacherInfo(final String name, final String cellphone, final int gender, final int garden_id, final String head) {
        final Map<String, String> stringStringMap = HttpConfig.getAccessTokenMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("name",name);
        stringMap.put("cellphone",cellphone);
        stringMap.put("gender",gender+"");
        stringMap.put("garden_id",garden_id+"");
        stringMap.put("head",head+"");
        stringMap.put("position",getPositionJson()+"");
        NetworkUtils.getInstance().createApiService().createTeacherInfo(stringStringMap,stringMap)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        Integer integer = resultBaseBean.getResult();
                        if(integer==null||integer==0){
                            ToastUtils.showToast(R.string.common_str_add_failure);
                        }else{
                            ToastUtils.showToast(R.string.common_str_add_success);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        super.onRetrieveRequest(refreshTokenIsDead);
                        if(refreshTokenIsDead){
                            checkUserLoggedin();
                        }else{
                            createTeacherInfo(name, cellphone, gender, garden_id,head);
                        }
                    }
                });
    }

    /**
     * Serializes each row's tag, in on-screen order, into one Gson JSON array, so two rows give a
     * two-element array. Rows are not filtered here, so this relies on checkClassInfo having
     * rejected null tags first.
     */
    private String getPositionJson() {
        List<SubRoleInfoBean> subRoleInfoBeans = new ArrayList<>();
        final int childCount = add_teacher_role_llay.getChildCount();
        for (int i = 0; i <childCount ; i++) {
            subRoleInfoBeans.add((SubRoleInfoBean) add_teacher_role_llay.getChildAt(i).getTag());
        }
        return new Gson().toJson(subRoleInfoBeans);
    }

    /**
     * Creates a new popup on each call and replaces the reference that onDestroy dismisses. Taking
     * and selecting both go through the cached TakePhoto, and selection asks for one image.
     */
    private void showChangeDialog() {
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int action) {
                switch (action) {
                    case PhotoSelectPopupWindow.action_take:
                        CustomHelper.of(getTakePhoto()).takePhoto(true, false);
                        break;
                    case PhotoSelectPopupWindow.action_select:
                        CustomHelper.of(getTakePhoto()).selectPhoto(true, false, 1, true);
                        break;
                }
            }
        }, false);
        photoSelectPopupWindow.show();
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Created lazily and cached, so every camera and gallery request shares one instance.
        // Callers get the proxy that TakePhotoInvocationHandler binds around TakePhotoImpl.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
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
        // The preview comes from the local compressed file straight away, before the upload ends.
        // resourceId is set when an upload succeeds and cleared when it fails, so saving stays
        // blocked until then; a later photo overwrites it.
        super.takeSuccess(result);
        final TImage image = result.getImage();
        // A result with no image does nothing, leaving any earlier preview and resourceId as they
        // were.
        if (image != null) {
            GLogger.dSuper("getCompressPath: ", image.getCompressPath());
            teacher_head_tv.setVisibility(View.GONE);
            teacher_head_civ.setVisibility(View.VISIBLE);
            ImageLoadTool.getInstance().loadImageDefaultPicture(teacher_head_civ, new File(image.getCompressPath()));
            final UFileUploadTool.Builder builder = new UFileUploadTool.Builder();
            final UFileUploadTool build = builder.build();
            // The first value of the returned pair becomes resourceId; the second is only logged.
            build.uploadFile(new File(image.getCompressPath()), "user-gc1"
                    , new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                        @Override
                        public void onPreUpLoad(Pair<String, String> commonresp) {
                        }

                        @Override
                        public void onSuccess(Pair<String, String> commonresp) {
                            GLogger.dSuper("onSuccess", commonresp.first + " sec: " + commonresp.second);
                            resourceId = commonresp.first;
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            resourceId = null;
                        }

                        @Override
                        public void onError(Exception e) {
                            resourceId = null;
                        }
                    }, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup if one was ever created, so its window is not left attached when the
        // activity goes away.
        if(photoSelectPopupWindow!=null){
            photoSelectPopupWindow.dismiss();
        }
    }
}
