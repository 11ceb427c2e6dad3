/*
 * Shows the signed-in user's company record (name, region, street address, garden count, license
 * picture) and lets the user switch to an edit mode to change the region, the street address and
 * the picture, then save. onCreate reads the user from AppContext, initView wires the header and
 * click listeners, and initData returns to view mode and fetches the company through
 * CommonService, whose result fills the views and is kept in companyBean. The isEditModel flag
 * holds the mode, and initEditModel must run after every change to it so the views match. A picked
 * region goes to gardenaddressList and an uploaded picture's key goes to resourceId.
 * editCompanyInfo merges these with companyBean and the edited text into one form post, then drops
 * back to view mode.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.mgr.CompanyBean;
import com.jalmeza.android.teacherpublic.bean.mgr.SubAddressInfoBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.address.AddressBottomDialog;
import com.jalmeza.android.teacherpublic.ui.address.AddressSubBean;
import com.jalmeza.android.teacherpublic.ui.address.OnAddressSelectedListener;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Extending TakePhotoActivity means camera and gallery results come back through the takeSuccess,
 * takeFail and takeCancel overrides below.
 */
public class CompanyMgrActivity  extends TakePhotoActivity implements View.OnClickListener {

    @BindView(R.id.company_name_tv)
    TextView company_name_tv;
    @BindView(R.id.company_local_address_tv)
    TextView company_local_address_tv;
    @BindView(R.id.company_address_edt)
    EditText company_address_edt;
    @BindView(R.id.garden_num_tv)
    TextView garden_num_tv;
    @BindView(R.id.save_tv)
    TextView save_tv;
    @BindView(R.id.local_address_edit_iv)
    ImageView local_address_edit_iv;
    @BindView(R.id.company_pic_iv)
    ImageView company_pic_iv;
    @BindView(R.id.change_pic_flay)
    FrameLayout change_pic_flay;
    @BindView(R.id.first_upload_pic_flay)
    FrameLayout first_upload_pic_flay;

    /**
     * True only while editing; onClick sets it, initEditModel reads it to lay out the views, and
     * onBackPressed reads it to decide whether back leaves edit mode or closes the screen.
     */
    private boolean isEditModel = false;
    private UserInfo currentUserinfo;
    /**
     * Last company loaded from the server; it stays null until loadCompanyInfo succeeds with a
     * result, and editCompanyInfo will not send anything while it is null.
     */
    private CompanyBean companyBean;
    /**
     * Null until the user picks a region in the address dialog; once set, its names replace
     * companyBean's region in the save request.
     */
    private SubAddressInfoBean gardenaddressList;
    private PhotoSelectPopupWindow photoSelectPopupWindow;
    /**
     * First value of the upload result pair, sent as the license field; initEditModel also treats
     * a non-empty value as an existing picture.
     */
    private String resourceId;
    /**
     * Created on first use by getTakePhoto and reused afterwards.
     */
    private TakePhoto takePhoto;

    /**
     * Starts the screen for a result, so the caller's onActivityResult sees this request code when
     * the screen closes.
     */
    public static void open(Activity context){
        Intent intent = new Intent(context,CompanyMgrActivity.class);
        context.startActivityForResult(intent, 150);
    }
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The company id used by loadCompanyInfo comes from this user, so a missing user ends the
        // screen before any view is wired or any request is made.
        currentUserinfo = AppContext.getInstance().getUserInfo();
        if(currentUserinfo==null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        // Routed through onBackPressed so the back arrow leaves edit mode first instead of closing
        // the screen.
        iv_head_left.setOnClickListener(v ->onBackPressed());
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tv_head_right_one.setText(getString(R.string.common_str_edit));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
        tv_head_right_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
        company_local_address_tv.setOnClickListener(this);
        change_pic_flay.setOnClickListener(this);
        first_upload_pic_flay.setOnClickListener(this);
        save_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Forcing view mode here means every load starts with the editing controls hidden and the
        // address field disabled.
        isEditModel =false;
        initEditModel();
        loadCompanyInfo();
    }

    /**
     * Applies isEditModel to the views. In edit mode the first-upload overlay shows only when
     * there is neither a loaded license URL nor an uploaded resourceId. For example, a loaded
     * company with an empty license and no upload shows first-upload, and after takeSuccess sets
     * resourceId the change overlay shows instead. View mode hides both overlays and disables the
     * address field.
     */
    private void initEditModel(){
        if(isEditModel){
            tvHeadMiddle.setText(R.string.common_str_edit_model);
            local_address_edit_iv.setVisibility(View.VISIBLE);
            if( (companyBean==null || TextUtils.isEmpty(companyBean.getLicense_url())) && TextUtils.isEmpty(resourceId)){
                first_upload_pic_flay.setVisibility(View.VISIBLE);
                change_pic_flay.setVisibility(View.GONE);
            }else{
                first_upload_pic_flay.setVisibility(View.GONE);
                change_pic_flay.setVisibility(View.VISIBLE);
            }
            tv_head_right_one.setVisibility(View.GONE);
            save_tv.setVisibility(View.VISIBLE);
            company_address_edt.setEnabled(true);
        }else{
            tvHeadMiddle.setText(R.string.common_str_company_mgr);
            local_address_edit_iv.setVisibility(View.GONE);
            change_pic_flay.setVisibility(View.GONE);
            first_upload_pic_flay.setVisibility(View.GONE);
            tv_head_right_one.setVisibility(View.VISIBLE);
            company_address_edt.setEnabled(false);
            save_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Concatenating with an empty string turns the numeric company id into the string the service
     * call takes. A null result leaves the views as they were and companyBean null.
     */
    private void loadCompanyInfo(){
        CommonService.getInstance().loadCompanyInfo(""+currentUserinfo.getCompany_id(),
                new ResponeCallBack<CompanyBean>(){
                    @Override
                    public void onSuccess(BaseBean<CompanyBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        companyBean = resultBaseBean.getResult();
                        if(companyBean!=null){
                            company_name_tv.setText(companyBean.getCompany_name());
                            // Joined without separators, so province "A", city "B" and country "C"
                            // show as "ABC", while a region picked in the dialog shows as "A-B-C".
                            String addressStr = companyBean.getProvince()+companyBean.getCity()+companyBean.getCountry();
                            company_local_address_tv.setText(addressStr);
                            company_address_edt.setText(companyBean.getAddress());
                            // Concatenation turns the count into text; for example 3 becomes "3",
                            // because passing a bare int to setText would be read as a resource
                            // id.
                            garden_num_tv.setText(""+companyBean.getMax_gardens());
                            ImageLoadTool.getInstance().loadImageDefaultPicture(company_pic_iv,companyBean.getLicense_url());
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                });
    }


    /**
     * Requires companyBean to be loaded. Otherwise it shows an error toast and returns to view
     * mode without sending. The company name is read back from its label, which this screen never
     * edits, so the loaded name is resent.
     */
    private void editCompanyInfo(){
        Map<String,String> map = new HashMap<>();
        if(companyBean==null){
            ToastUtils.showToast(R.string.common_str_error_retry);
            isEditModel = false;
            initEditModel();
            return;
        }
        map.put("company_id",""+companyBean.getCompany_id());
        map.put("company_name",""+company_name_tv.getText().toString());
        // A region picked in the dialog wins over the loaded one; note the picker's county is sent
        // under the "country" key, like the loaded value.
        if(gardenaddressList==null){
            map.put("province",""+companyBean.getProvince());
            map.put("city",""+companyBean.getCity());
            map.put("country",""+companyBean.getCountry());
        }else{
            map.put("province",""+gardenaddressList.getProvince());
            map.put("city",""+gardenaddressList.getCity());
            map.put("country",""+gardenaddressList.getCounty());
        }
        map.put("address",""+ company_address_edt.getText().toString());
        map.put("license",""+resourceId);

        // Posts the form with the access-token map. A result of 1 counts as success and anything
        // else as failure, and in both cases the screen returns to view mode. companyBean is not
        // refreshed, so it keeps the values loaded before the edit.
        NetworkUtils.getInstance().createApiService().editCompanyInfo(HttpConfig.getAccessTokenMap(),
                map).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if(resultBaseBean.getResult().intValue()==1){
                    ToastUtils.showToast(R.string.common_str_edit_success);
                }else{
                    ToastUtils.showToast(R.string.common_str_edit_failed);
                }
                isEditModel = false;
                initEditModel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_head_right_one:
                //编辑
                isEditModel = true;
                initEditModel();
                break;
            // Both overlays open the same picture dialog; initEditModel makes only one of them
            // visible at a time.
            case R.id.change_pic_flay:
            case R.id.first_upload_pic_flay:
                showChangeDialog();
                break;
            case R.id.company_local_address_tv:
                // A new dialog is built on each tap. Its listener stores the three names for the
                // save request, shows them joined with hyphens, and closes the dialog.
                AddressBottomDialog addressBottomDialog = new AddressBottomDialog(mContext);
                addressBottomDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(AddressSubBean province, AddressSubBean city, AddressSubBean county) {
                        gardenaddressList = new SubAddressInfoBean();
                        gardenaddressList.setProvince(province.getAddress_name());
                        gardenaddressList.setCity(city.getAddress_name());
                        gardenaddressList.setCounty(county.getAddress_name());
                        company_local_address_tv.setText(province.getAddress_name()+"-"+city.getAddress_name()+"-"+county.getAddress_name());
                        if(addressBottomDialog!=null){
                            addressBottomDialog.dismiss();
                        }
                    }
                });
                addressBottomDialog.show();
                break;
            case R.id.save_tv:
                editCompanyInfo();
                break;

        }
    }


    /**
     * Opens the picture source popup. Both choices go through CustomHelper with the shared
     * TakePhoto from getTakePhoto, so the picture comes back through takeSuccess. The popup is
     * kept in a field so onDestroy can dismiss it.
     */
    private void  showChangeDialog(){
        photoSelectPopupWindow  =  new PhotoSelectPopupWindow(mContext,
                new PhotoSelectPopupWindow.OnPopwindowClickListener() {
                    @Override
                    public void action(int flag) {
                        // Flag 0 does nothing, action_take opens the camera and action_select opens
                        // the photo picker.
                        switch (flag){
                            case 0:
                                break;
                            case PhotoSelectPopupWindow.action_take:

                                CustomHelper.of(getTakePhoto())
                                        .takePhoto( true,false);
                                break;
                            case PhotoSelectPopupWindow.action_select:
                                CustomHelper.of(getTakePhoto())
                                        .selectPhoto(  true,false, 1,true);
                                break;
                        }
                    }
                },false);
        photoSelectPopupWindow.show();
    }
    @Override
    public TakePhoto getTakePhoto() {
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
        if (image != null) {
            GLogger.dSuper("getCompressPath: ", image.getCompressPath());
            ImageLoadTool.getInstance().loadImageDefaultPicture(company_pic_iv,new File(image.getCompressPath()));
            first_upload_pic_flay.setVisibility(View.GONE);
            change_pic_flay.setVisibility(View.VISIBLE);
            new UFileUploadTool.Builder().build().uploadFile(new File(image.getCompressPath()),
                    "user-gc1", new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                        /**
                         * 上传成功
                         */
                        @Override
                        public void onSuccess(Pair<String, String> commonresp) {
                            GLogger.dSuper("onSuccess", commonresp.first + " sec: " + commonresp.second);
                            // Only the first element of the pair is kept; the second is just
                            // logged.
                            resourceId = commonresp.first;
                        }

                        /**
                         * 上传失败
                         */
                        @Override
                        public void onError(Exception errorcode) {

                        }

                        /**
                         * 上传失败
                         */
                        @Override
                        public void onFailure(int retcode, String errmsg) {
                        }

                        /**
                         * 一个文件开始上传了
                         */
                        @Override
                        public void onPreUpLoad(Pair<String, String> commonResp) {
                        }
                    }, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup exists only after showChangeDialog has run, hence the null check before
        // dismissing it.
        if(photoSelectPopupWindow!=null){
            photoSelectPopupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if(isEditModel){
            isEditModel =false;
            initEditModel();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_company_mgr;
    }
}
