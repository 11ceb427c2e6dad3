/*
 * Edits an existing child's record. It fetches the child by the id passed in the launching intent,
 * fills the form, and sends the edited fields to the server on save. The loaded ChildInfoBean is
 * shared state: the gender radio group writes into it, and createChildInfo reads its gender and
 * its fallback class id. The birthday and avatar live in separate fields: birthTime comes from the
 * date picker, and resourceId comes from the image upload that starts as soon as a photo is taken
 * or picked. A successful save posts a ChildChangedBean on the default EventBus and finishes with
 * RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.jalmeza.android.teacherpublic.event.ChildChangedBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.address.Lists;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectClassDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.TimePickerPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.ValPickerPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on the TakePhotoActivity base for the photo callbacks takeSuccess, takeFail and
 * takeCancel, and handles every click it registers in onClick.
 */
public class EditChildInfoActivity extends TakePhotoActivity implements View.OnClickListener{
    //记录提交头像的参数
    private String resourceUrl,resourceId;
    //学校班级列表
    private List<ClassItemBean> classItemBeans;
    //角色列表
    private List<RoleNamedBean> roleList;

    /**
     * Class picked in the class dialog; while null, the save request resends the class id already
     * stored on the child.
     */
    private ClassItemBean choosedClassBean;
    /**
     * Kept so that a second request while the picker is still showing is ignored rather than
     * opening another window.
     */
    private ValPickerPopupWindow<RoleNamedBean> contactPicker;
    private RoleNamedBean choosedRoleNamedBean;

    /**
     * Read from AppContext in onCreate; its garden_id is sent with the save request and used to
     * fetch the class list.
     */
    private GardenItemBean currentGardenItem;
    /**
     * Child as returned by the server; stays null until the detail request succeeds, and saving is
     * refused while it is null.
     */
    private ChildInfoBean childInfoBean;

    @BindView(R.id.child_head_tv)
    TextView child_head_tv;
    @BindView(R.id.update_head_llay)
    LinearLayout update_head_llay; //上传头像/编辑
    @BindView(R.id.child_head_civ)
    CircleImageView child_head_civ;
    @BindView(R.id.child_name_edt)
    EditText child_name_edt;
    @BindView(R.id.child_nick_name_edt)
    EditText child_nick_name_edt;
    @BindView(R.id.child_en_name_edt)
    EditText child_en_name_edt;
    @BindView(R.id.gender_radiogroup)
    RadioGroup gender_radiogroup;
    @BindView(R.id.child_gender_tv)
    TextView child_gender_tv;
    @BindView(R.id.child_birth_tv)
    TextView child_birth_tv;
    @BindView(R.id.save_tv)
    TextView save_tv;
    /**
     * Id of the child being edited, taken from the CHILD_ID extra; an empty id ends the activity
     * in onCreate.
     */
    private String child_id;

    /**
     * Kept so onDestroy can dismiss a picker that is still open.
     */
    private TimePickerPopupWindow timePickerPopupWindow;
    /**
     * Last date accepted in the picker, with the month counted from 1 to 12.
     */
    private int selectedyear;
    private int selectmonth;
    private int selectday;

    //出生时间戳 10位
    private long birthTime;
    private static final String CHILD_ID = "_CHILD_ID_";
    private PhotoSelectPopupWindow photoSelectPopupWindow;
    /**
     * Created lazily by getTakePhoto and reused afterwards.
     */
    private TakePhoto takePhoto;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_new_childinfo;
    }

    /**
     * Starts the editor for result with request code 150. The caller gets RESULT_OK both after a
     * successful save and after the user backs out, so the result code alone does not say whether
     * anything changed.
     */
    public static void open(Activity activity,String child_id){
        Intent intent = new Intent(activity,EditChildInfoActivity.class);
        intent.putExtra(CHILD_ID,child_id);
        activity.startActivityForResult(intent,150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a child id there is nothing to load, so the activity shows a retry message and
        // finishes before any view setup or network call.
        child_id = getIntent().getStringExtra(CHILD_ID);
        if(TextUtils.isEmpty(child_id)){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }

        // Must be read before initData, because the class list request and the save request both
        // need the garden id.
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        initView();
        initData();
    }

    private void initView(){
        // tvHeadMiddle and iv_head_left are header views not declared here; the left one acts as a
        // back button routed through onBackPressed.
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_edit_childinfo);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(this);

        // The hint text, the round image and the update row all open the same photo source dialog.
        child_head_tv.setOnClickListener(this);
        child_head_civ.setOnClickListener(this);
        child_birth_tv.setOnClickListener(this);
        update_head_llay.setOnClickListener(this);
        save_tv.setOnClickListener(this);
        gender_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignores changes made before the child details arrive, since there is no bean to
                // write into yet.
                if (childInfoBean == null) {
                    return;
                }
                // The male button maps to gender 1 and any other checked button maps to 2, the
                // same codes initChildView reads back.
                if (group.getCheckedRadioButtonId()==R.id.gender_man_rbtn){
                    childInfoBean.setGender(1);
                }else{
                    childInfoBean.setGender(2);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadChildDetails();
    }

    private void loadChildDetails() {
        // Fetches the child using the access token. Only success is handled here: it stores the
        // bean, copies the birthday into birthTime so the saved value is kept if the picker is
        // never used, then fills the form.
        NetworkUtils.getInstance().createApiService().getChildDetail(HttpConfig.getAccessTokenMap(),child_id).enqueue(new ResponeCallBack<ChildInfoBean>(){
            @Override
            public void onSuccess(BaseBean<ChildInfoBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                childInfoBean = resultBaseBean.getResult();
                birthTime = childInfoBean.getBirthday();
                initChildView();
            }
        });
    }

    private void initChildView() {
            // Once data exists, the placeholder text is hidden and the round avatar is shown
            // instead.
            child_head_tv.setVisibility(View.GONE);
            child_head_civ.setVisibility(View.VISIBLE);

            ImageLoadTool.getInstance().loadChildSmallHead(child_head_civ,childInfoBean.getHead());
            child_name_edt.setText(childInfoBean.getName());
            child_nick_name_edt.setText(childInfoBean.getNickname());
            child_en_name_edt.setText(childInfoBean.getEnglish_name());
            // Gender 1 shows the boy label; any other value, including 0, shows the girl label.
            child_gender_tv.setText(childInfoBean.getGender()==1?R.string.boy:R.string.girl);
            // The birthday is held in seconds, so it is multiplied by 1000 to get milliseconds,
            // e.g. 1500000000 becomes 1500000000000.
            child_birth_tv.setText(DateUtils.getGrowthDate(childInfoBean.getBirthday()*1000L));

            gender_radiogroup.check(childInfoBean.getGender()==1?R.id.gender_man_rbtn:R.id.gender_women_rbtn);
    }

    private void loadRoleList(){
        // Stores the role list for the role picker and logs each entry.
        CommonService.getInstance().getRoleList(new ResponeCallBack<List<RoleNamedBean>>(){
            @Override
            public void onSuccess(BaseBean<List<RoleNamedBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                roleList = resultBaseBean.getResult();
                for (RoleNamedBean roleBean:roleList){
                    GLogger.dSuper("loadRoleList","roleBean: "+roleBean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_head_left:
                // The header back arrow shares the back key's behaviour, including setting
                // RESULT_OK.
                onBackPressed();
                break;
            case R.id.child_head_tv:
            case R.id.child_head_civ:
            case R.id.update_head_llay:
                showChangeDialog();
                break;
            case R.id.child_birth_tv:
                showTimePicker();
                break;
            case R.id.save_tv:
                // Validates the form and sends the edit request; the screen stays open until the
                // server answers.
                createChildInfo();
                break;
        }
    }

    /**
     * Shows the role picker over roleList and stores the pick in choosedRoleNamedBean; does
     * nothing if a picker is already visible.
     */
    private void showNamedDialog(){
        if(Lists.isEmpty(roleList)){
            loadAllClassList();
            return;
        }
        if(roleList!=null && roleList.size()>0){
            if(contactPicker!=null && contactPicker.isShowing()){
                return;
            }
            contactPicker = new ValPickerPopupWindow<>(this,"选择联系人称谓",roleList);
            contactPicker.setOnPopwindowClickListener((ValPickerPopupWindow.OnPopwindowClickListener<RoleNamedBean>) option -> choosedRoleNamedBean = option);
            contactPicker.show();
        }else{
            loadRoleList();
        }

    }
    /**
     * With no classes loaded yet, the first call only starts the fetch and returns. A later call,
     * after loadAllClassList has filled classItemBeans, shows the dialog. The chosen class
     * replaces the child's own class id in the save request.
     */
    private void showClassDialog(){
        //选择学校，查询当前学校的班级
        if(Lists.isEmpty(classItemBeans)){
            loadAllClassList();
            return;
        }

        SelectClassDialog selectClassDialog = new SelectClassDialog(mContext,classItemBeans);
        selectClassDialog.setConfirmListener(new SelectClassDialog.IConfirmListener() {
            @Override
            public void onClick(ClassItemBean classBeans) {
                choosedClassBean = classBeans;
                if (selectClassDialog != null) {
                    selectClassDialog.dismiss();
                }
            }
        });
        selectClassDialog.show();
    }

    private void loadAllClassList() {

        // The garden id is turned into a string by concatenation; on success, classItemBeans is
        // replaced by the server's list, which may be empty.
        CommonService.getInstance().getGardenClassList(currentGardenItem.getGarden_id()+"",new ResponeCallBack<List<ClassItemBean>>(){
            @Override
            public void onSuccess(BaseBean<List<ClassItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                classItemBeans = resultBaseBean.getResult();
                if (!Lists.isEmpty(classItemBeans)){
                    for(ClassItemBean classItemBean:classItemBeans){
                        GLogger.dSuper("loadAllPositionList","classItemBean: "+classItemBean);
                    }
                }
            }
        });
    }

    //选择日期
    private void showTimePicker(){
        // With no stored birthday the picker opens on today; otherwise it opens on the birthday,
        // converted from seconds to milliseconds.
        Calendar calendar = Calendar.getInstance();
        if(birthTime!=0L){
            calendar.setTimeInMillis(birthTime*1000l);
        }
        selectedyear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to give the picker 1 through 12.
        selectmonth = calendar.get(Calendar.MONTH)+1;
        selectday = calendar.get(Calendar.DAY_OF_MONTH);

        timePickerPopupWindow = new TimePickerPopupWindow(this,"设置幼儿生日",2,selectedyear,selectmonth,selectday);
        timePickerPopupWindow.setOnPopwindowClickListener(new TimePickerPopupWindow.OnPopwindowClickListener(){

            @Override
            public void onSelectBackData(boolean isAdvanceToday,long timeMillis,int selectedyear, int selectmonth, int selectday) {
                // A date after today is rejected with a toast and leaves birthTime and the
                // displayed date unchanged.
                if(isAdvanceToday){
                    ToastUtils.showToast("生日不能大于当前日期");
                }else{
                    EditChildInfoActivity.this.selectedyear = selectedyear;
                    EditChildInfoActivity.this.selectmonth = selectmonth;
                    EditChildInfoActivity.this.selectday = selectday;
                    // The label joins year, month and day with dots and no zero padding.
                    String selectDate = selectedyear+"."+selectmonth+"."+selectday;
                    child_birth_tv.setText(selectDate);

                    // The picker's timeMillis value is stored as given; it is what the save
                    // request sends as birthday.
                    birthTime = timeMillis;
                }
            }
        });
        timePickerPopupWindow.show();
    }



    private void showChangeDialog() {
        // Both actions go through the cached TakePhoto from getTakePhoto, and results come back
        // through takeSuccess, takeFail or takeCancel.
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int action) {
                switch (action) {
                    // action_take takes a new photo, action_select picks from the gallery, and any
                    // other action is ignored.
                    case PhotoSelectPopupWindow.action_take:
                        //拍照
                        CustomHelper.of(getTakePhoto())
                                .takePhoto(true,false);
                        break;

                    case PhotoSelectPopupWindow.action_select:
                        //选择
                        CustomHelper.of(getTakePhoto()).selectPhoto(true,false,1,true);
                        break;



                }

            }
        });
        photoSelectPopupWindow.show();
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Builds the TakePhoto once: a TakePhotoImpl bound to this activity, wrapped by
        // TakePhotoInvocationHandler. Every caller shares that instance.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Cancel and failure only defer to the base class; no state here changes.
     */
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
        // Only a result carrying an image updates the avatar; the compressed file is both
        // previewed and uploaded.
        if (image != null) {
            //上传图片
            child_head_tv.setVisibility(View.GONE);
            child_head_civ.setVisibility(View.VISIBLE);
            GLogger.dSuper("getCompressPath: ",image.getCompressPath());
            // The preview appears before the upload finishes, so it does not by itself mean the
            // server holds the image.
            ImageLoadTool.getInstance().loadImageDefaultPicture(child_head_civ, new File(image.getCompressPath()));
            uploadStudentHeadIcon(new File(image.getCompressPath()));
        }
    }

    /**
     * 上传头像
     */
    private void uploadStudentHeadIcon(File finalPath) {
        // Uploads under the "user" category; the returned map is read for its "image" entry.
        CommonService.getInstance().uploadImage("user", finalPath, new ResponeCallBack<HashMap<String, ImageUploadResult>>() {

            private ImageUploadResult imageUploadResult;

            @Override
            public void onSuccess(BaseBean<HashMap<String, ImageUploadResult>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                //上传成功，返回链接地址
                HashMap<String, ImageUploadResult> result = resultBaseBean.getResult();
                if (result != null && !result.isEmpty()) {
                    imageUploadResult = result.get("image");
                    GLogger.dSuper("uploadStudentHeadIcon","imageUploadResult: "+imageUploadResult);
                    if (imageUploadResult != null) {
                        // Only resourceId, the key, is later sent as head; resourceUrl is recorded
                        // alongside it.
                        resourceUrl = imageUploadResult.getUrl();
                        resourceId = imageUploadResult.getKey();
                    }
                }
            }


            @Override
            public void onError(Exception e) {
                super.onError(e);
                // A failed upload leaves resourceUrl and resourceId untouched, so the key from any
                // earlier successful upload is still the one saved.
                imageUploadResult = null;
                ToastUtils.showToast(getString(R.string.common_str_upload_head_error));
            }
        });
    }

    /**
     * Checks run in order: an empty name shows the name field's hint, a zero birthTime shows the
     * birthday field's hint, and a missing bean shows a retry message. Each of these stops the
     * save.
     */
    public void createChildInfo(){
        if(TextUtils.isEmpty(child_name_edt.getText().toString())){
            ToastUtils.showToast(child_name_edt.getHint());
            return;
        }

        if(birthTime==0L){
            ToastUtils.showToast(child_birth_tv.getHint());
            return;
        }

        if(childInfoBean == null){
            ToastUtils.showToast(R.string.common_str_error_retry);
            return;
        }

        ApiService service = NetworkUtils.getInstance().createApiService();
        // Request fields start from HttpConfig's base map, while the access token goes as a
        // separate map.
        Map<String, String> params = HttpConfig.getHttpMap();
        if(choosedClassBean == null){
            params.put("class_id",""+childInfoBean.getClass_id());
        }else{
            params.put("class_id",""+ choosedClassBean.getClass_id());
        }

        params.put("child_id",""+child_id);
        params.put("garden_id",""+currentGardenItem.getGarden_id());
        params.put("name",""+child_name_edt.getText().toString());
        params.put("english_name",""+child_en_name_edt.getText().toString());
        params.put("nickname",""+child_nick_name_edt.getText().toString());
        // Gender comes from the bean, which the radio group listener keeps in step with the
        // selection.
        params.put("gender",""+childInfoBean.getGender());
        params.put("birthday",""+birthTime);
        // The head key is sent only after a successful upload on this screen, so an unchanged
        // avatar is left out.
        if(!TextUtils.isEmpty(resourceId)){
            params.put("head",""+ resourceId);
        }
        service.editChildInfoBean(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<String>() {

            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Any non-null result counts as success: the change is broadcast, RESULT_OK is set
                // and the screen closes.
                if (resultBaseBean.getResult()!=null){
                    String result = resultBaseBean.getResult();
                    if(result != null){
                        ToastUtils.showToast(R.string.common_str_modify_success);
                        /*
                         * 发送数据更新的通知
                         */
                        EventBus.getDefault().post(new ChildChangedBean(childInfoBean));
                        Intent intent = getIntent();
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }else{
                        ToastUtils.showToast(R.string.common_str_modify_failure);
                    }
                }
            }

            // Request failures and exceptions both log and show the same retry message, leaving
            // the form open for another attempt.
            @Override
            public void onFailure(int error, String msg) {
                super.onFailure(error, msg);
                GLogger.eSuper(msg);
                ToastUtils.showToast("修改失败请稍后重试");
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                GLogger.eSuper(e.getMessage());
                ToastUtils.showToast("修改失败请稍后重试");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always reports RESULT_OK with the original intent, whether or not a save
        // happened.
        Intent intent = getIntent();
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the birthday picker if one was opened, so it does not outlive the activity.
        if(timePickerPopupWindow!=null){
            timePickerPopupWindow.dismiss();
        }
    }


}
