/*
 * Registers a kindergarten account from a phone and password passed in by open, by either joining
 * an existing garden or creating a new one. For joining, a garden code is checked by the server
 * and, if accepted, the flow moves to the teacher info step. For creating, checkGardenCreate
 * validates the visible form and addCompanyAndGarden posts it, either for a single garden or for a
 * company with a garden. A nonzero garden id then leads to login, which fetches and caches a token
 * before the class setup screen opens. Theme choices, picked addresses and the uploaded logo id
 * wait in fields until the request is built.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import com.jalmeza.android.teacherpublic.bean.token.TokenResult;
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
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Extends TakePhotoActivity and overrides its getTakePhoto and result callbacks, so camera and
 * gallery picks come back into takeSuccess below.
 */
public class RegisterCreateGardenActivity extends TakePhotoActivity implements View.OnClickListener {
    /**
     * Id of the uploaded logo file. It is set only by a successful upload in takeSuccess, must be
     * non-empty to create a single garden, and is sent as img.
     */
    private String resourceId;

    @BindView(R.id.garden_head_tv)
    TextView garden_head_tv;
    @BindView(R.id.garden_head_civ)
    CircleImageView garden_head_civ;
    /**
     * Bound to the today_tab_tv view, which onClick matches by that id to show the join section.
     */
    @BindView(R.id.today_tab_tv)
    TextView teacher_join_tab_tv;
    @BindView(R.id.garden_owner_tab_tv)
    TextView garden_owner_tab_tv;
    @BindView(R.id.teacher_join_tab_llay)
    LinearLayout teacher_join_tab_llay;
    @BindView(R.id.garden_owner_create_sv)
    ScrollView garden_owner_create_sv;

    @BindView(R.id.garden_name_edt)
    EditText garden_name_edt;
    @BindView(R.id.garden_type_tv)
    TextView garden_type_tv;
    @BindView(R.id.garden_address_city_tv)
    TextView garden_address_city_tv;
    @BindView(R.id.company_garden_address_edt)
    EditText company_garden_address_edt;
    @BindView(R.id.garden_owner_phone_edt)
    EditText garden_owner_phone_edt;
    @BindView(R.id.garden_owner_edt)
    EditText garden_owner_edt;

    @BindView(R.id.admin_name_edt)
    EditText admin_name_edt;
    @BindView(R.id.admin_phone_edt)
    EditText admin_phone_edt;
    @BindView(R.id.company_address_edt)
    EditText company_address_edt;
    @BindView(R.id.company_address_local_tv)
    TextView company_address_local_tv;
    @BindView(R.id.company_name_edt)
    EditText company_name_edt;
    /**
     * Province, city and county picked for the garden. It is replaced by a new object on every
     * pick and sent as garden_location JSON.
     */
    private SubAddressInfoBean gardenaddressList;
    /**
     * Themes offered in the type popup. It starts empty and is replaced by the server list in
     * loadAllThemeListBean.
     */
    private List<AllThemeBean> allThemeBeans = new ArrayList<>();
    private PhotoSelectPopupWindow photoSelectPopupWindow;
    private GardenTypePopupWindow gardenTypePopupWindow;
    /**
     * Created lazily by getTakePhoto and reused after that.
     */
    private TakePhoto takePhoto;
    /**
     * Main-thread handler handed to AppContext when login is scheduled after a successful create.
     */
    private Handler mHandler;
    /**
     * Themes last confirmed in the popup, passed back in so a reopened popup receives the current
     * selection.
     */
    private List<AllThemeBean> choosedItem = new ArrayList<>();
    /**
     * Theme codes of the current selection, serialized with Gson as garden_theme. It stays null
     * until the first selection.
     */
    private List<String> codes;
    private String pwd;
    private String phone;
    /**
     * Same role as gardenaddressList, but for the company location, which is sent as
     * company_location.
     */
    private SubAddressInfoBean addressList;
    @BindView(R.id.create_garden_company_llay)
    LinearLayout create_garden_company_llay;
    @BindView(R.id.single_garden_radiogroup)
    RadioGroup single_garden_radiogroup;
    @BindView(R.id.ok_rbtn)
    RadioButton ok_rbtn;
    @BindView(R.id.save_tv)
    TextView save_tv;

    @BindView(R.id.garden_logo_llay)
    LinearLayout garden_logo_llay;
    @BindView(R.id.register_next_tv)
    TextView register_next_tv;
    @BindView(R.id.garden_no_edt)
    EditText garden_no_edt;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register_create_garden;
    }

    /**
     * Starts this screen for a result with request code 150. The phone and pwd extras it carries
     * are read back in onCreate, and the screen reports RESULT_OK when it finishes after a
     * successful join or create.
     */
    public static void open(Activity context, String phone, String pwd) {
        Intent intent = new Intent(context, RegisterCreateGardenActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        context.startActivityForResult(intent, 150);
    }


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before initView runs, because initView copies phone into the phone
        // fields.
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");
        // Created before initView and initData start any listener or request, so it exists when
        // addCompanyAndGarden later hands it to AppContext.
        mHandler = new Handler(Looper.getMainLooper());
        initView();
        initData();
    }

    private void initView() {
        // Each tap builds a fresh address dialog. Picking a county replaces gardenaddressList and
        // shows the three names joined by hyphens, so a pick of A, B and C shows A-B-C.
        garden_address_city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AddressBottomDialog addressBottomDialog = new AddressBottomDialog(mContext);

                addressBottomDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(AddressSubBean province, AddressSubBean city, AddressSubBean county) {
                        gardenaddressList = new SubAddressInfoBean();
                        gardenaddressList.setProvince(province.getAddress_name());
                        gardenaddressList.setCity(city.getAddress_name());
                        gardenaddressList.setCounty(county.getAddress_name());
                        garden_address_city_tv.setText(province.getAddress_name() + "-" + city.getAddress_name() + "-" + county.getAddress_name());
                        if (addressBottomDialog != null) {
                            addressBottomDialog.dismiss();
                        }

                    }
                });
                addressBottomDialog.show();
            }
        });


        save_tv.setOnClickListener(this);
        garden_type_tv.setOnClickListener(this);
        garden_head_tv.setOnClickListener(this);
        garden_head_civ.setOnClickListener(this);
        // The hint text stays visible and the round image hidden until takeSuccess swaps them.
        garden_head_tv.setVisibility(View.VISIBLE);
        garden_head_civ.setVisibility(View.GONE);


        teacher_join_tab_tv.setOnClickListener(this);
        garden_owner_tab_tv.setOnClickListener(this);

        // The administrator phone is fixed to the registering phone and disabled. The garden owner
        // phone is only prefilled and stays editable.
        admin_phone_edt.setText("" + phone);
        admin_phone_edt.setEnabled(false);
        garden_owner_phone_edt.setText("" + phone);

        // Same flow as the garden address picker, but it fills addressList and the company
        // location label.
        company_address_local_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AddressBottomDialog addressBottomDialog = new AddressBottomDialog(mContext);

                addressBottomDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(AddressSubBean province, AddressSubBean city, AddressSubBean county) {
                        addressList = new SubAddressInfoBean();
                        addressList.setProvince(province.getAddress_name());
                        addressList.setCity(city.getAddress_name());
                        addressList.setCounty(county.getAddress_name());
                        company_address_local_tv.setText(province.getAddress_name() + "-" + city.getAddress_name() + "-" + county.getAddress_name());
                        if (addressBottomDialog != null) {
                            addressBottomDialog.dismiss();
                        }

                    }
                });
                addressBottomDialog.show();
            }
        });
        register_next_tv.setOnClickListener(this);
        // Enables the next button only while the code, ignoring leading and trailing whitespace,
        // is longer than six characters. For example, 1234567 enables it, while 123456 or " 123456
        // " leaves it disabled.
        garden_no_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field skips trimming and disables the button directly.
                if (!TextUtils.isEmpty(s)) {
                    int length = TextUtils.getTrimmedLength(s);
                    if (length > 6)
                    {
                        register_next_tv.setEnabled(true);
                    }
                    else
                    {
                        register_next_tv.setEnabled(false);
                    }
                } else {
                    register_next_tv.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Checking the group's first child shows the company section and hides the logo picker,
        // and any other choice does the reverse. The administrator phone is written back to the
        // registering phone each time the company section returns.
        single_garden_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                GLogger.dSuper("onCheckedChanged ", "checkedId: " + checkedId);
                if (single_garden_radiogroup.getChildAt(0).getId() == checkedId) {
                    create_garden_company_llay.setVisibility(View.VISIBLE);
                    admin_phone_edt.setText("" + phone);
                    garden_logo_llay.setVisibility(View.GONE);
                } else {
                    create_garden_company_llay.setVisibility(View.GONE);
                    garden_logo_llay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadAllThemeListBean();
    }

    /**
     * 加载园所主题列表
     */
    private void loadAllThemeListBean() {
        // Runs once at startup. On success the server list replaces allThemeBeans and each theme
        // is logged. A type popup opened before this reply arrives is built with the initial empty
        // list.
        NetworkUtils.getInstance().createApiService().getAllThemeListBean(HttpConfig.getAccessTokenMap()).enqueue(new ResponeCallBack<List<AllThemeBean>>() {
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
     * Sends the typed code to the server for checking. An op_result of 1 opens the teacher info
     * step with the returned garden, reports RESULT_OK and closes this screen. Any other value
     * shows an input error toast and leaves the user here to retry.
     */
    private void checkGardenCode(String code) {
        Map<String, String> map = HttpConfig.getEmptyToken();
        map.put("code", code);
        NetworkUtils.getInstance().createApiService().checkGardenCode(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<GardenItemBean>() {
            @Override
            public void onSuccess(BaseBean<GardenItemBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                GardenItemBean gardenItemBean = resultBaseBean.getResult();
                GLogger.dSuper("checkGardenCode","garden_id: "+gardenItemBean.getGarden_id()+" garden_name: "+gardenItemBean.getName());
                //0验证失败，1验证成功
                if(gardenItemBean.getOp_result()==1){
                    RegisterCreateTeacherInfoActivity.open(RegisterCreateGardenActivity.this, phone, pwd,gardenItemBean);
                    setResult(RESULT_OK);
                    finish();
                }else {
                    ToastUtils.showToast(getString(R.string.common_str_input_error));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the logo hint text and the round logo image open the photo chooser, so a new pick
        // stays reachable after a preview has been shown.
        switch (v.getId()) {
            case R.id.garden_head_tv:
            case R.id.garden_head_civ:
                showChangeDialog();
                break;
            // The two tab cases mirror each other. The pressed tab gets white bold text on the
            // pressed background, the other gets plain gray text on a transparent background, and
            // only the matching section is made visible.
            case R.id.today_tab_tv:
                teacher_join_tab_tv.setTextColor(getResources().getColor(R.color.white));
                teacher_join_tab_tv.setBackground(getResources().getDrawable(R.drawable.garden_teacher_mgr_press_top_rect_bg));
                teacher_join_tab_tv.getPaint().setFakeBoldText(true);
                garden_owner_tab_tv.setTextColor(getResources().getColor(R.color.color_455154));
                garden_owner_tab_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                garden_owner_tab_tv.getPaint().setFakeBoldText(false);
                teacher_join_tab_llay.setVisibility(View.VISIBLE);
                garden_owner_create_sv.setVisibility(View.GONE);

                break;
            case R.id.garden_owner_tab_tv:
                garden_owner_tab_tv.setTextColor(getResources().getColor(R.color.white));
                garden_owner_tab_tv.setBackground(getResources().getDrawable(R.drawable.garden_teacher_mgr_press_top_rect_bg));
                garden_owner_tab_tv.getPaint().setFakeBoldText(true);
                teacher_join_tab_tv.setTextColor(getResources().getColor(R.color.color_455154));
                teacher_join_tab_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                teacher_join_tab_tv.getPaint().setFakeBoldText(false);
                teacher_join_tab_llay.setVisibility(View.GONE);
                garden_owner_create_sv.setVisibility(View.VISIBLE);
                break;
            case R.id.garden_type_tv:
                showGardenTypeDialog();
                break;
            case R.id.save_tv:
                checkGardenCreate();
                break;
            case R.id.register_next_tv:
                // The button only reaches this point once the watcher has seen more than six
                // trimmed characters.
                checkGardenCode(garden_no_edt.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Validates from top to bottom and stops at the first problem, showing that field's hint as
     * the toast, so one tap gives at most one message. Company fields are checked when ok_rbtn is
     * checked; otherwise an uploaded logo is required. The garden fields and a network check
     * follow in both cases, and addCompanyAndGarden runs only when every check passes.
     */
    private void checkGardenCreate() {
        //公司信息（非单园）或园所图标（单园）
        Pattern p = Pattern.compile("1\\d{10}$");
        if (ok_rbtn.isChecked()) {
            if (TextUtils.isEmpty(company_name_edt.getText().toString())) {
                ToastUtils.showToast(company_name_edt.getHint());
                return;
            } else if (TextUtils.isEmpty(admin_name_edt.getText().toString())) {
                ToastUtils.showToast(admin_name_edt.getHint());
                return;
            } else if (TextUtils.isEmpty(admin_phone_edt.getText().toString())) {
                ToastUtils.showToast(admin_phone_edt.getHint());
                return;
            } else if (!p.matcher(admin_phone_edt.getText().toString()).matches()) {
                ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
                return;

            } else if (TextUtils.isEmpty(company_address_local_tv.getText().toString())) {
                ToastUtils.showToast(company_address_local_tv.getHint());
                return;
            } else if (TextUtils.isEmpty(company_address_edt.getText().toString())) {
                ToastUtils.showToast(company_address_edt.getHint());
                return;
            }
        } else {
            // An empty resourceId means no logo upload has reported success yet, even if a preview
            // is already shown.
            if (TextUtils.isEmpty(resourceId)) {
                ToastUtils.showToast(garden_head_tv.getHint());
                return;

            }
        }
        //园所信息
        if (TextUtils.isEmpty(garden_name_edt.getText().toString())) {
            ToastUtils.showToast(garden_name_edt.getHint());
            return;
        } else if (TextUtils.isEmpty(garden_type_tv.getText().toString())) {
            ToastUtils.showToast(garden_type_tv.getHint());
            return;
        } else if (TextUtils.isEmpty(garden_address_city_tv.getText().toString())) {
            ToastUtils.showToast(garden_address_city_tv.getHint());
            return;
        } else if (TextUtils.isEmpty(company_garden_address_edt.getText().toString())) {
            ToastUtils.showToast(company_garden_address_edt.getHint());
            return;
        } else if (TextUtils.isEmpty(garden_owner_edt.getText().toString())) {
            ToastUtils.showToast(garden_owner_edt.getHint());
            return;
        } else if (TextUtils.isEmpty(garden_owner_phone_edt.getText().toString())) {
            ToastUtils.showToast(garden_owner_phone_edt.getHint());
            return;
        } else if (!p.matcher(garden_owner_phone_edt.getText().toString()).matches()) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
            return;

        } else if (!NetUtil.checkNetWorkInfo(mContext)) {
            ToastUtils.showToast(getString(R.string.common_str_network_not_avaliable));
            GLogger.eSuper(getClass().getSimpleName(), "network is error verfiyPhoneNum abort ");
            return;
        }
        addCompanyAndGarden();
    }

    /**
     * Builds a new popup on each tap from the loaded themes and the previous choice. On
     * confirmation the list becomes choosedItem, its code values become codes, and its name values
     * are joined with commas into the label, so names X and Y show X,Y. Both values are read by
     * field name; if that lookup throws, the trace is printed and the label keeps its old text.
     */
    private void showGardenTypeDialog() {
        gardenTypePopupWindow = new GardenTypePopupWindow(mContext, allThemeBeans, choosedItem);
        gardenTypePopupWindow.setOnPopwindowClickListener(new GardenTypePopupWindow.OnPopwindowClickListener() {
            @Override
            public void onSelectBackData(List<AllThemeBean> choosedTheme) {
                GLogger.dSuper("showGardenTypeDialog", "onSelectBackData: " + choosedTheme);
                choosedItem = choosedTheme;
                try {
                    codes = StringUtils.getFilterdList(choosedTheme, "code");
                    String combReqStr = StringUtils.getCombReqStr(StringUtils.getFilterdList(choosedTheme, "name"), ",");
                    garden_type_tv.setText(combReqStr);
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });
        gardenTypePopupWindow.show();

    }

    /**
     * Builds one form map from HttpConfig.getEmptyToken and always adds the registering phone and
     * password. Type 1 adds the company name, administrator and location fields, while type 0 adds
     * only the logo id as img. The garden fields are added in both cases.
     */
    private void addCompanyAndGarden() {
        //注册_创建_园所接口

        Map<String, String> addCompaynGardenRequestMap = HttpConfig.getEmptyToken();
        addCompaynGardenRequestMap.put("cellphone", phone);
        addCompaynGardenRequestMap.put("password", pwd);

        if (ok_rbtn.isChecked()) {
            addCompaynGardenRequestMap.put("type", "1");
            //非单园
            //公司名称
            addCompaynGardenRequestMap.put("company_name", company_name_edt.getText().toString());
            // 公司管理员姓名
            addCompaynGardenRequestMap.put("company_admin_name", admin_name_edt.getText().toString());
            //公司管理员手机号
            addCompaynGardenRequestMap.put("company_admin_cellphone", admin_phone_edt.getText().toString());

            //公司所在地区，省市县的 JSON
            addCompaynGardenRequestMap.put("company_location", arrPositionToJson(addressList));
            //公司地址
            addCompaynGardenRequestMap.put("company_address", company_address_edt.getText().toString());
        } else {
            addCompaynGardenRequestMap.put("type", "0");
            //单园
            addCompaynGardenRequestMap.put("img", this.resourceId);

        }
        //园所名称
        addCompaynGardenRequestMap.put("garden_name", garden_name_edt.getText().toString());
        //园所主题
        addCompaynGardenRequestMap.put("garden_theme", new Gson().toJson(codes));
        //园所所在地区，省市县的 JSON
        addCompaynGardenRequestMap.put("garden_location", arrPositionToJson(gardenaddressList));
        //园所地址
        addCompaynGardenRequestMap.put("garden_address", company_garden_address_edt.getText().toString());
        //园所管理员姓名
        addCompaynGardenRequestMap.put("garden_admin_name", garden_owner_edt.getText().toString());
        //园所管理员手机号
        addCompaynGardenRequestMap.put("garden_admin_cellphone", garden_owner_phone_edt.getText().toString());

        // A result of "0" is treated as a failed create. Any other value is taken as the new
        // garden id: after the success toast, AppContext receives mHandler and a task that logs in
        // with that id.
        NetworkUtils.getInstance().createApiService().addCommpaynGardenn(HttpConfig.getClientTokenHeaderMap(), addCompaynGardenRequestMap).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);

                String garden_id = resultBaseBean.getResult();
                GLogger.dSuper("addCompanyAndGarden", "garden_id:  " + garden_id);

                if (TextUtils.equals(garden_id, "0")) {
                    ToastUtils.showToast(R.string.common_str_create_failure);

                } else {
                    ToastUtils.showToast(R.string.common_str_create_success);
                    AppContext.getInstance().runTaskBaseClickToken(mHandler, new Runnable() {
                        @Override
                        public void run() {
                            login(garden_id);
                        }
                    });
                }
            }
        });
    }

    /**
     * Logs in again with the same phone and password through the password grant, sending the
     * current client token as Authorization. A non-null token replaces the cached refresh token
     * and is cached under both login_token and refresh_token. The phone is then saved as the
     * logged-in number before the class setup screen opens and this screen finishes with
     * RESULT_OK.
     */
    private void login(String garden_id) {
        showLoadingDialog();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", AppContext.getInstance().getClientToken());

        Map<String, String> clientTokenMapRefresh = HttpConfig.getClientToken(HttpConfig.HttpEnum.PASSWORD);
        {
            clientTokenMapRefresh.put("cellphone", phone);
            clientTokenMapRefresh.put("password", pwd);
            NetworkUtils.getInstance().createApiService().refreshToken(headerMap, clientTokenMapRefresh).enqueue(new ResponeCallBack<TokenResult>() {
                @Override
                public void onSuccess(BaseBean<TokenResult> resultBaseBean) {
                    TokenResult tokenResult = resultBaseBean.getResult();
                    // A null token result leaves the user on this screen without a message from
                    // this callback.
                    if (tokenResult != null) {
                        //清除旧的刷新令牌并缓存新令牌
                        AppContext.getInstance().clearRefrshToken();
                        AppContext.getInstance().saveCacheObject(tokenResult, "login_token");
                        AppContext.getInstance().saveCacheObject(tokenResult, "refresh_token");
                        SPTools.saveCurrentLoginedPhoneno(RegisterCreateGardenActivity.this, phone);
                        ToastUtils.showToast(getString(R.string.common_str_login_success));
                        //跳转  返回
                        AddClassActivity.open(RegisterCreateGardenActivity.this,true,garden_id);
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onAfter() {
                    dismissLoadingDialog();
                }

                // onFailure and onError each dismiss the loading dialog themselves, in addition to
                // onAfter.
                @Override
                public void onFailure(int code, String eroMsg) {
                    super.onFailure(code, eroMsg);
                    dismissLoadingDialog();

                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    dismissLoadingDialog();

                }
            });

        }
    }

    /**
     * Serializes the picked address bean with Gson, so its province, city and county become one
     * JSON object string.
     */
    private String arrPositionToJson(SubAddressInfoBean addressList2) {
        Gson gson = new Gson();
        return gson.toJson(addressList2);

    }

    /**
     * Both choices go through getTakePhoto, and the outcome comes back in takeSuccess, takeFail or
     * takeCancel.
     */
    private void showChangeDialog() {
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int action) {
                switch (action) {
                    // action_take takes a photo with the camera and action_select picks one from
                    // the gallery. Any other action does nothing.
                    case PhotoSelectPopupWindow.action_take: {
                        CustomHelper.of(getTakePhoto()).takePhoto(true, false);
                    }
                    break;

                    case PhotoSelectPopupWindow.action_select: {
                        CustomHelper.of(getTakePhoto()).selectPhoto(true, false, 1, true);
                    }
                    break;
                }
            }
        }, false);
        photoSelectPopupWindow.show();
    }


    @Override
    public TakePhoto getTakePhoto() {
        // Wraps a TakePhotoImpl through TakePhotoInvocationHandler bound to this activity. The
        // wrapper is cached, so every later call returns the same instance.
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
     * Shows the compressed image as the logo preview at once, then uploads the same file. Only
     * onSuccess sets resourceId; until it runs, checkGardenCreate still rejects a single garden
     * for a missing logo.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image = result.getImage();
        if (image != null) {
            GLogger.dSuper("getCompressPath: ", image.getCompressPath());
            garden_head_tv.setVisibility(View.GONE);
            garden_head_civ.setVisibility(View.VISIBLE);
            ImageLoadTool.getInstance().loadImageDefaultPicture(this.garden_head_civ, new File(image.getCompressPath()));

            UFileUploadTool build = new UFileUploadTool.Builder().build();
            build.uploadFile(new File(image.getCompressPath()), "user-gc1", new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                @Override
                public void onPreUpLoad(Pair<String, String> commonresp) {

                }

                @Override
                public void onSuccess(Pair<String, String> commonresp) {
                    GLogger.dSuper("onSuccess", commonresp.first+" sec: "+commonresp.second);
                    // The first element of the returned pair is the id later sent as img; the
                    // second is only logged.
                    resourceId= commonresp.first;
                }

                @Override
                public void onFailure(int responeCode, String errorHttpResult) {

                }

                @Override
                public void onError(Exception exception) {

                }
            }, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses whichever popups this screen has opened, so none stay shown after the activity
        // is destroyed.
        super.onDestroy();
        if (photoSelectPopupWindow != null) {
            photoSelectPopupWindow.dismiss();
        }
        if (gardenTypePopupWindow != null) {
            gardenTypePopupWindow.dismiss();
        }
    }
}
