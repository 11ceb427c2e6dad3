/*
 * Shows one garden's details and lets the user switch to an edit mode to change them and save.
 * onCreate needs the garden from the intent, and then starts two independent requests: one for the
 * full garden record and one for the list of all themes. In edit mode the user can pick an address
 * from a bottom dialog, pick themes from a popup, or take or select a photo. A chosen photo is
 * previewed, uploaded, and its returned id is kept in resourceId. editGardenInfo builds the save
 * map from the edited fields. For an address, theme or image left unpicked, it falls back to the
 * loaded gardenItemBean. Back press leaves edit mode first, and otherwise finishes with RESULT_OK.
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
import android.widget.ImageView;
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

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.mgr.SubAddressInfoBean;
import com.jalmeza.android.teacherpublic.bean.register.AllThemeBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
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
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GardenDetailsActivity extends TakePhotoActivity implements View.OnClickListener {

    /**
     * Holds the theme codes of the latest popup selection, read from each AllThemeBean's "code"
     * field. They are sent as a JSON array on save when choosedItem is not empty.
     */
    private List<String> choosedCodes;

    @BindView(R.id.garden_head_civ)
    CircleImageView garden_head_civ;

    @BindView(R.id.garden_name_edt)
    EditText garden_name_edt;

    @BindView(R.id.garden_type_tv)
    TextView garden_type_tv;

    @BindView(R.id.garden_teacher_num_edt)
    EditText garden_teacher_num_edt;

    @BindView(R.id.garden_class_num_edt)
    EditText garden_class_num_edt;

    @BindView(R.id.garden_children_num_edt)
    EditText garden_children_num_edt;

    @BindView(R.id.garden_city_tv)
    TextView garden_city_tv;

    @BindView(R.id.garden_address_et)
    EditText garden_address_et;
    @BindView(R.id.save_tv)
    TextView save_tv;
    @BindView(R.id.teachor_info_llay)
    LinearLayout teachor_info_llay;

    @BindView(R.id.garden_type_iv)
    ImageView garden_type_iv;

    @BindView(R.id.garden_city_iv)
    ImageView garden_city_iv;

    @BindView(R.id.garden_head_iv)
    ImageView garden_head_iv;

    /**
     * Created lazily by getTakePhoto and then reused.
     */
    private TakePhoto takePhoto;
    /**
     * False means view mode. It is set to true by the header's edit text and cleared by back press
     * or a successful save. The address, photo and theme click handlers do nothing while it is
     * false.
     */
    private boolean isEditModel;
    /**
     * Replaced by the theme request's result, which may be null. It is passed to every
     * GardenTypePopupWindow, so opening the picker before that request returns passes the initial
     * empty list.
     */
    private List<AllThemeBean> allThemeBeans = new ArrayList<>();
    /**
     * Starts as the intent extra and is replaced by the server copy in loadGardenInfo.
     * editGardenInfo takes the garden id and every unchanged value from it.
     */
    private GardenItemBean gardenItemBean;

    private GardenTypePopupWindow gardenTypePopupWindow;
    private PhotoSelectPopupWindow photoSelectPopupWindow;

    public static void open(Activity context, GardenItemBean gardenItemBean) {
        Intent intent = new Intent(context, GardenDetailsActivity.class);
        intent.putExtra("gardenItemBean", gardenItemBean);
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_garden_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gardenItemBean = (GardenItemBean) getIntent().getSerializableExtra("gardenItemBean");
        // Without the extra there is no garden id to fetch, so the screen shows a retry toast and
        // closes. The return keeps setup from running on a finishing activity.
        if (gardenItemBean == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        initView();
        initData();
        // The screen always opens in view mode.
        isEditModel = false;
        initEditModel();

    }

    private void initView() {

        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> {
            onBackPressed();
        });
        tvHeadMiddle.setText(getString(R.string.common_str_garden_info));
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        tv_head_right_one.setText(getString(R.string.common_str_edit));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
        tv_head_right_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);

        // These listeners are registered in both modes, and onClick checks isEditModel for the
        // picker views.
        garden_head_civ.setOnClickListener(this);
        garden_type_tv.setOnClickListener(this);
        garden_city_tv.setOnClickListener(this);
        garden_type_iv.setOnClickListener(this);
        garden_city_iv.setOnClickListener(this);
        garden_head_iv.setOnClickListener(this);
        save_tv.setOnClickListener(this);
    }

    private void initEditModel() {
        // Edit mode hides the teacher info block and the header edit button, shows save and the
        // three arrow icons, and enables the address field. View mode reverses each of these,
        // using INVISIBLE for the arrows so their rows keep the same layout space.
        if (isEditModel) {
            teachor_info_llay.setVisibility(View.GONE);
            tv_head_right_one.setVisibility(View.GONE);
            save_tv.setVisibility(View.VISIBLE);
            garden_type_iv.setVisibility(View.VISIBLE);
            garden_city_iv.setVisibility(View.VISIBLE);
            garden_head_iv.setVisibility(View.VISIBLE);

            tvHeadMiddle.setText(R.string.common_str_modify_info);
            garden_address_et.setEnabled(true);
        } else {
            teachor_info_llay.setVisibility(View.VISIBLE);
            tv_head_right_one.setVisibility(View.VISIBLE);
            save_tv.setVisibility(View.GONE);
            garden_type_iv.setVisibility(View.INVISIBLE);
            garden_city_iv.setVisibility(View.INVISIBLE);
            garden_head_iv.setVisibility(View.INVISIBLE);

            tvHeadMiddle.setText(getString(R.string.common_str_garden_info));
            garden_address_et.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        // The two requests run independently and may finish in either order.
        loadAllThemeListBean();
        loadGardenInfo();


    }

    private void loadGardenInfo() {
        // On success the server record replaces the intent copy. From then on, saves use its img,
        // theme_code and address values as fallbacks.
        CommonService.getInstance().getGardenInfoList(gardenItemBean.getGarden_id(), new ResponeCallBack<GardenItemBean>() {
            @Override
            public void onSuccess(BaseBean<GardenItemBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                GardenItemBean result = resultBaseBean.getResult();
                if (result != null) {
                    gardenItemBean = result;
                    loadData();
                } else
                    ToastUtils.showToast(R.string.common_str_error_retry);
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }
        });
    }

    private void loadData() {
        if (gardenItemBean == null) return;
        ImageLoadTool.getInstance(this).loadGardenDefaultPicture(garden_head_civ, gardenItemBean.getImg_url());
        garden_head_civ.setOnClickListener(this);
        garden_name_edt.setText(gardenItemBean.getName());
        garden_name_edt.setOnClickListener(this);

        List<GardenItemBean.ThemeBean> theme = gardenItemBean.getTheme();
        if (theme != null && !theme.isEmpty()) {
            try {
                // Theme names are picked by the "name" field and joined with "," as separator. A
                // field-access failure is only logged, leaving garden_type_tv's previous text.
                String combReqStr = StringUtils.getCombReqStr(StringUtils.getFilterdList(theme, "name"), ",");
                garden_type_tv.setText(combReqStr);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        // The three parts are shown space-separated here, while a picked address is written with
        // hyphens.
        garden_city_tv.setText(gardenItemBean.getProvince() + " " + gardenItemBean.getCity() + " " + gardenItemBean.getCountry());
        garden_address_et.setText(gardenItemBean.getAddress());

        // Each count is turned into a String by appending it to "", so 8 shows as "8". Passing the
        // int directly to setText would be treated as a resource id.
        garden_teacher_num_edt.setText("" + gardenItemBean.getTeacher_num());
        garden_class_num_edt.setText("" + gardenItemBean.getClass_num());
        garden_children_num_edt.setText("" + gardenItemBean.getChild_num());
    }

    /**
     * Stays null until the user picks an address. Once set, editGardenInfo sends these three names
     * instead of the loaded garden's.
     */
    private SubAddressInfoBean gardenaddressList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.garden_city_iv:
            case R.id.garden_city_tv:
                if (isEditModel) {
                    // A new dialog is built on each click, and its listener dismisses it once a
                    // province, city and county are chosen.
                    AddressBottomDialog addressBottomDialog = new AddressBottomDialog(mContext);
                    addressBottomDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                        @Override
                        public void onAddressSelected(AddressSubBean province, AddressSubBean city, AddressSubBean county) {
                            gardenaddressList = new SubAddressInfoBean();
                            gardenaddressList.setProvince(province.getAddress_name());
                            gardenaddressList.setCity(city.getAddress_name());
                            gardenaddressList.setCounty(county.getAddress_name());
                            garden_city_tv.setText(province.getAddress_name() + "-" + city.getAddress_name() + "-"
                                    + county.getAddress_name());
                            if (addressBottomDialog != null) {
                                addressBottomDialog.dismiss();
                            }
                        }
                    });
                    addressBottomDialog.show();
                }
                break;
            case R.id.garden_head_iv:
            case R.id.garden_head_civ:
                if (isEditModel)
                    showChangeDialog();
                break;
            case R.id.garden_type_iv:
            case R.id.garden_type_tv:
                if (isEditModel)
                    showGardenTypeDialog();
                break;
            // Save is not gated on isEditModel, but save_tv is only visible in edit mode.
            case R.id.save_tv:
                editGardenInfo();

                break;
            case R.id.tv_head_right_one:
                isEditModel = true;
                initEditModel();

                break;
        }
    }

    private void loadAllThemeListBean() {
        // Sends the access-token map. Only success is handled, and each theme is just logged.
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

    /**
     * Holds the current theme selection. It is handed to each new popup and replaced by every
     * popup callback. While it is empty, save sends the loaded theme_code.
     */
    private List<AllThemeBean> choosedItem = new ArrayList<>();

    private void showGardenTypeDialog() {
        gardenTypePopupWindow = new GardenTypePopupWindow(mContext, allThemeBeans, choosedItem);

        gardenTypePopupWindow.setOnPopwindowClickListener(new GardenTypePopupWindow.OnPopwindowClickListener() {
            @Override
            public void onSelectBackData(List<AllThemeBean> choosedTheme) {
                GLogger.dSuper("showGardenTypeDialog", "onSelectBackData: " + choosedTheme);

                // The selection, its codes and the displayed names are all taken from the same
                // choosedTheme list, so save sends the codes for what the label shows.
                choosedItem = choosedTheme;
                try {
                    choosedCodes = StringUtils.getFilterdList(choosedTheme, "code");
                    String combReqStr = StringUtils.getCombReqStr(StringUtils.getFilterdList(choosedTheme, "name"), ",");
                    garden_type_tv.setText(combReqStr);
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }

        });


        gardenTypePopupWindow.show();
    }


    private void showChangeDialog() {
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int action) {
                // action_take captures a new photo, action_select picks an existing one. Any other
                // value does nothing.
                switch (action) {
                    case PhotoSelectPopupWindow.action_take:
                        CustomHelper.of(getTakePhoto()).takePhoto(true, false);
                        break;
                    case PhotoSelectPopupWindow.action_select:
                        CustomHelper.of(getTakePhoto()).selectPhoto(true, false, 1, true);
                        break;
                }
            }
        });
        photoSelectPopupWindow.show();
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Built once on first use by binding a TakePhotoImpl through TakePhotoInvocationHandler.
        // Later calls return the same instance.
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

    /**
     * Holds the id from the last successful upload. While it is null or empty, save keeps the
     * loaded img.
     */
    private String resourceId;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image = result.getImage();

        // The compressed file is previewed at once and uploaded in the background. If the upload
        // fails, the preview still shows the new photo, but resourceId keeps its earlier value.
        if (image != null) {
            GLogger.dSuper("getCompressPath: ", image.getCompressPath());
            ImageLoadTool.getInstance().loadImageDefaultPicture(garden_head_civ, new File(image.getCompressPath()));
            new UFileUploadTool.Builder().build().
                    uploadFile(new File(image.getCompressPath()), "user-gc1", new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                        @Override
                        public void onPreUpLoad(Pair<String, String> commonresp) {

                        }

                        @Override
                        public void onSuccess(Pair<String, String> commonresp) {
                            GLogger.dSuper("onSuccess", commonresp.first + " sec: " + commonresp.second);
                            // Only the first element of the pair is kept, and it becomes the "img"
                            // value on save.
                            resourceId = commonresp.first;
                        }

                        @Override
                        public void onError(Exception e) {
                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    }, null);
        }


    }


    private void editGardenInfo() {
        // The header map from getEmptyToken gets the Authorization value from the app's stored
        // access token.
        Map<String, String> emptyToken = HttpConfig.getEmptyToken();
        emptyToken.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> map = new HashMap<>();
        map.put("garden_id", "" + gardenItemBean.getGarden_id());
        map.put("name", garden_name_edt.getText().toString());
        // With no address picked, the loaded province, city and country are sent. A picked address
        // sends all three picked names, with the county under the "country" key.
        if (gardenaddressList == null) {
            map.put("province", gardenItemBean.getProvince());
            map.put("city", gardenItemBean.getCity());
            map.put("country", gardenItemBean.getCountry());
        } else {
            map.put("province", gardenaddressList.getProvince());
            map.put("city", gardenaddressList.getCity());
            map.put("country", gardenaddressList.getCounty());
        }
        // Appending "" turns the Editable into a String.
        map.put("address", garden_address_et.getText() + "");
        // keep the current image unless a new one was uploaded
        if (TextUtils.isEmpty(resourceId)) {
            map.put("img", gardenItemBean.getImg());
        } else {
            map.put("img", resourceId);
        }
        // Example: codes "a" and "b" are sent as the JSON array ["a","b"]. With no selection, the
        // loaded theme_code is sent as a plain string instead.
        if (choosedItem == null || choosedItem.isEmpty())
            map.put("theme", gardenItemBean.getTheme_code() + "");
        else
            map.put("theme", new Gson().toJson(choosedCodes) + "");

        NetworkUtils.getInstance().createApiService().editGardenInfo(emptyToken, map).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A null result or 1 counts as success and returns to view mode. Any other value,
                // such as 0, shows the retry toast and stays in edit mode.
                if (resultBaseBean.getResult() == null || resultBaseBean.getResult().intValue() == 1) {
                    ToastUtils.showToast(R.string.common_str_edit_success);
                    isEditModel = false;
                    initEditModel();
                } else
                    ToastUtils.showToast(R.string.common_str_error_retry);
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }

            @Override
            public void onAfter() {
                super.onAfter();


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each popup exists only if it was opened at least once, hence the null checks.
        if (photoSelectPopupWindow != null)
            photoSelectPopupWindow.dismiss();
        if (gardenTypePopupWindow != null)
            gardenTypePopupWindow.dismiss();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only returns to view mode without saving or reloading, so edited text
        // stays on screen. In view mode it always finishes with RESULT_OK, whether or not anything
        // was saved.
        if (isEditModel) {
            isEditModel = false;
            initEditModel();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
