/*
 * Creates a garden record. The user picks an image from the camera or album, enters a name,
 * address, owner and phone, picks a province-city-county in a bottom dialog, and picks one or more
 * themes from a popup filled with a theme list fetched at startup. The chosen image is shown
 * locally and uploaded at once, and the first value the upload returns is kept in resourceId,
 * which saving requires. doCreate checks the fields and connectivity, then create posts everything
 * as a form map with an Authorization header; a positive returned id closes the screen with
 * RESULT_OK. The pickers hand their results to create through the fields resourceId,
 * gardenaddressList and codes.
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
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.mgr.SubAddressInfoBean;
import com.jalmeza.android.teacherpublic.bean.register.AllThemeBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.address.AddressBottomDialog;
import com.jalmeza.android.teacherpublic.ui.address.AddressSubBean;
import com.jalmeza.android.teacherpublic.ui.address.OnAddressSelectedListener;
import com.jalmeza.android.teacherpublic.ui.dialog.GardenTypePopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends TakePhotoActivity so that camera and album results come back through takeSuccess,
 * takeFail and takeCancel, and acts as the single click listener that initView attaches to every
 * clickable view.
 */
public class AddGardenActivity extends TakePhotoActivity implements View.OnClickListener{

    @BindView(R.id.garden_head_tv)
    TextView garden_head_tv;
    @BindView(R.id.garden_head_civ)
    CircleImageView garden_head_civ;
    @BindView(R.id.garden_name_edt)
    EditText garden_name_edt;

    @BindView(R.id.garden_address_et)
    EditText garden_address_et;
    @BindView(R.id.garden_owner_edt)
    EditText garden_owner_edt;

    @BindView(R.id.garden_owner_phone_edt)
    EditText garden_owner_phone_edt;

    @BindView(R.id.garden_type_tv)
    TextView garden_type_tv;

    @BindView(R.id.garden_city_tv)
    TextView garden_city_tv;

    @BindView(R.id.save_tv)
    TextView save_tv;
    private GardenItemBean gardenItemBean;
    private TakePhoto takePhoto;
    /**
     * Set only by a successful upload in takeSuccess and null until then, so doCreate stops at its
     * first check. A later photo replaces it only if that upload succeeds; a failed re-upload
     * leaves the earlier id in place.
     */
    private String resourceId;
    private UserInfo currentUserinfo;
    /**
     * Rebuilt on each address selection. create reads province, city and county from it, so an
     * address must be chosen before create runs.
     */
    private SubAddressInfoBean gardenaddressList;
    private GardenTypePopupWindow gardenTypePopupWindow;
    /**
     * Starts empty and is replaced by the server result in loadAllThemeListBean. The theme popup
     * gets the list as it stands when it opens.
     */
    private List<AllThemeBean> allThemeBeans = new ArrayList<>();
    /**
     * Current theme selection. It is handed to each new popup so earlier picks carry over, and it
     * is replaced by whatever the popup returns.
     */
    private List<AllThemeBean> choosedItem = new ArrayList<>();
    /**
     * Codes of the chosen themes, sent as JSON in the theme parameter. Null until a selection is
     * made.
     */
    private List<String> codes;

    /**
     * Starts the screen for a result with request code 150, which the caller sees in
     * onActivityResult. RESULT_OK is set only after a successful create.
     */
    public static void open(Activity context) {
        Intent intent = new Intent(context, AddGardenActivity.class);
        context.startActivityForResult(intent, 150);
    }

    private PhotoSelectPopupWindow photoSelectPopupWindow;
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_garden;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. create uses it for the company id.
        currentUserinfo = AppContext.getInstance().getUserInfo();
        // initView touches the inherited header views and the bound fields, so it runs after
        // super.onCreate.
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(view -> onBackPressed());
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_add_garden);

        // Both the round image and the hint text open the photo chooser. After a photo is taken
        // the text is hidden, so only the image stays clickable.
        garden_head_civ.setOnClickListener(this);
        garden_head_tv.setOnClickListener(this);
        garden_city_tv.setOnClickListener(this);
        garden_type_tv.setOnClickListener(this);
        save_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only the theme list is fetched up front. Addresses come from the bottom dialog when it
        // is opened.
        loadAllThemeListBean();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.garden_head_civ:
            case R.id.garden_head_tv:
                showChangeDialog();
                break;
            case R.id.save_tv:
                doCreate();
                break;
            case R.id.garden_type_tv:
                showGardenTypeDialog();
                break;
            case R.id.garden_city_tv:
                // A new dialog is made per tap. The listener copies the three chosen names into
                // gardenaddressList and shows them joined with hyphens, so province A, city B and
                // county C read as A-B-C. It then dismisses the dialog.
                AddressBottomDialog addressBottomDialog = new AddressBottomDialog(mContext);
                addressBottomDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(AddressSubBean province, AddressSubBean city, AddressSubBean county) {
                        gardenaddressList = new SubAddressInfoBean();
                        gardenaddressList.setProvince(province.getAddress_name());
                        gardenaddressList.setCity(city.getAddress_name());
                        gardenaddressList.setCounty(county.getAddress_name());
                        garden_city_tv.setText(province.getAddress_name()+"-"+city.getAddress_name()+"-"+county.getAddress_name());
                        if (addressBottomDialog!=null) {
                            addressBottomDialog.dismiss();
                        }
                    }
                });
                addressBottomDialog.show();
                break;
        }
    }

    /**
     * Fetches all themes with the access-token map and, on success, replaces allThemeBeans with
     * the result and logs each entry. No failure callback is overridden here, so a failed request
     * leaves the previous list untouched.
     */
    private void loadAllThemeListBean() {
        NetworkUtils.getInstance().createApiService().getAllThemeListBean(HttpConfig.getAccessTokenMap())
                .enqueue(new ResponeCallBack<List<AllThemeBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<AllThemeBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        allThemeBeans = resultBaseBean.getResult();
                        if (allThemeBeans != null && !allThemeBeans.isEmpty()) {
                            for (AllThemeBean allThemeBean : allThemeBeans) {
                                GLogger.dSuper("loadAllThemeListBean", "allThemeBean: " + allThemeBean);
                            }
                        }
                    }
                });
    }

    private void showGardenTypeDialog() {
        // A new popup is made per tap, given the full list and the current selection.
        gardenTypePopupWindow = new GardenTypePopupWindow(mContext, allThemeBeans,choosedItem);
        gardenTypePopupWindow.setOnPopwindowClickListener(new GardenTypePopupWindow.OnPopwindowClickListener() {
            @Override
            public void onSelectBackData(List<AllThemeBean> option){
                choosedItem = option;
                GLogger.dSuper("showGardenTypeDialog","onSelectBackData: " + option);
                try {
                    // Pulls the code and name values from each chosen item by field name, which is
                    // why the two checked exceptions are caught. The names are combined with the
                    // "," separator for the label.
                    codes = StringUtils.getFilterdList(choosedItem, "code");
                    List<String> names = StringUtils.getFilterdList(choosedItem, "name");
                    String themeNames = StringUtils.getCombReqStr(names, ",");
                    garden_type_tv.setText(themeNames);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });
        gardenTypePopupWindow.show();
    }

    private void doCreate() {
        // resourceId fills in only when the upload started in takeSuccess succeeds, so tapping
        // save right after choosing a photo can still stop here.
        if (TextUtils.isEmpty(resourceId)) {
            // Checks run in order and stop at the first empty one, and the toast shows that view's
            // hint, so each hint also serves as the error message. The address and owner name
            // fields may be left empty.
            ToastUtils.showToast(garden_head_tv.getHint());
            return;
        }
        if (TextUtils.isEmpty(garden_name_edt.getText().toString())) {
            ToastUtils.showToast(garden_name_edt.getHint());
            return;
        }
        if (TextUtils.isEmpty(garden_type_tv.getText().toString())) {
            ToastUtils.showToast(garden_type_tv.getHint());
            return;
        }
        if (TextUtils.isEmpty(garden_city_tv.getText().toString())) {
            ToastUtils.showToast(garden_city_tv.getHint());
            return;
        }
        if (TextUtils.isEmpty(garden_city_tv.getText().toString())) {
            ToastUtils.showToast(garden_city_tv.getHint());
            return;
        }
        if (TextUtils.isEmpty(garden_name_edt.getText().toString())) {
            ToastUtils.showToast(garden_name_edt.getHint());
            return;
        }
        if (TextUtils.isEmpty(garden_owner_phone_edt.getText().toString())) {
            ToastUtils.showToast(garden_owner_phone_edt.getHint());
            return;
        }
        // Connectivity is checked last, only after every field check has passed.
        if (!NetUtil.checkNetWorkInfo(mContext)) {
            ToastUtils.showToast(getString(R.string.common_str_network_not_avaliable));
            GLogger.eSuper(getClass().getSimpleName(), "network is error verfiyPhoneNum abort ");
            return;
        }
        create();
    }

    private void create() {
        // The access token goes in the Authorization header, while the form starts from
        // HttpConfig.getEmptyToken().
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> accessTokenMap = HttpConfig.getEmptyToken();
        accessTokenMap.put("name", "" + garden_name_edt.getText().toString());
        if (!TextUtils.isEmpty(resourceId)){
            accessTokenMap.put("img", resourceId);
        }
        // Concatenating with "" turns the company id into a string.
        accessTokenMap.put("company_id", "" + currentUserinfo.getCompany_id());
        // gardenaddressList is set in the address listener together with the city label that
        // doCreate checks.
        accessTokenMap.put("province", gardenaddressList.getProvince());
        accessTokenMap.put("city", gardenaddressList.getCity());
        // The county name is sent under the key country.
        accessTokenMap.put("country", gardenaddressList.getCounty());
        accessTokenMap.put("address", garden_address_et.getText().toString());
        Gson gson = new Gson();
        // Gson writes the list as a JSON array string, so codes a and b become ["a","b"].
        accessTokenMap.put("theme", gson.toJson(codes));
        accessTokenMap.put("teacher_name", garden_owner_edt.getText().toString());
        accessTokenMap.put("cellphone", garden_owner_phone_edt.getText().toString());
        // Each of the three callbacks below dismisses this dialog.
        showLoadingDialog();
        NetworkUtils.getInstance()
                .createApiService().createGarden(header, accessTokenMap)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        // A result above 0 is treated as the new garden id and counts as success.
                        // A null, zero or negative result shows the failure toast and leaves the
                        // screen open for another try.
                        Integer result = resultBaseBean.getResult();
                        if (result != null) {
                            int garden_id = result;
                            if (garden_id > 0) {
                                ToastUtils.showToast("添加成功");
                                // Tells the caller of open that a garden was added.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showToast("添加失败");
                            }
                        } else {
                            ToastUtils.showToast("添加失败");
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        dismissLoadingDialog();
                    }
                });
    }

    private void showChangeDialog() {
        // Kept in a field so that onDestroy can dismiss it.
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int pos) {
                // Only action_take (camera) and action_select (album) act; any other position does
                // nothing.
                switch (pos) {
                    case PhotoSelectPopupWindow.action_take://相机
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

    @Override
    public TakePhoto getTakePhoto() {
        // Built lazily on first use and reused afterwards. The invocation handler wraps a
        // TakePhotoImpl bound to this activity, and the result is cast back to TakePhoto.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeCancel() {
        // Cancel and failure only delegate to the base class, so the screen is left as it was.
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // A null image means there is nothing to show or upload.
        TImage tImage = result.getImage();
        if (null != tImage) {
            GLogger.dSuper("getCompressPath: ", tImage.getCompressPath());
            // Swaps the hint text for the round image, then uploads the same compressed file that
            // was displayed.
            garden_head_tv.setVisibility(View.GONE);
            garden_head_civ.setVisibility(View.VISIBLE);
            ImageLoadTool.getInstance().loadUserInfoDefaultPicture(garden_head_civ, new File(tImage.getCompressPath()));
            UFileUploadTool uFileUploadTool = new UFileUploadTool.Builder().build();
            uFileUploadTool.uploadFile(new File(tImage.getCompressPath()), "user-gc1", new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                @Override
                public void onPreUpLoad(Pair<String, String> commonresp) {
                }

                @Override
                public void onSuccess(Pair<String, String> commonresp) {
                    GLogger.dSuper("onSuccess", "" + commonresp.first + " sec: " + commonresp.second);

                    // Only this callback sets resourceId, from the first value of the returned
                    // pair. The pre-upload, error and failure callbacks do nothing, so a failed
                    // upload leaves save blocked, or leaves an earlier id in place.
                    resourceId = commonresp.first;
                }

                @Override
                public void onError(Exception e) {
                }

                @Override
                public void onFailure(int responseCode, String errorMessage) {
                }
            }, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the photo popup only if one was ever created.
        if (photoSelectPopupWindow != null) {
            photoSelectPopupWindow.dismiss();
        }
    }
}
