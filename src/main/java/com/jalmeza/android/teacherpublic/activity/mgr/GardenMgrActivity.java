/*
 * Acts as the management menu for the current garden. initData reads the current garden from
 * AppContext and asks the server whether the user is its admin. The reply picks one of two menu
 * layouts, which is inflated into layout_llay. Five entries in that layout are then wired to
 * onClick, which opens the company, garden list, class, teacher or children screen. The entries
 * respond to taps only after the reply has arrived.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListSortAgeActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.common.IsAdmin;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

/**
 * @Description 企业幼儿园管理导航
 */
public class GardenMgrActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.layout_llay)
    LinearLayout layout_llay;

    /**
     * The last admin reply from the server; only its is_admin value is read.
     */
    private IsAdmin isAdmin;

    private GardenItemBean currentGardenItem;

    public static void open(Context context) {
        Intent intent = new Intent(context, GardenMgrActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The head type is NONE, so the layout's own back_iv, wired in initView, is the back
        // control.
        StatusBarUtils.setStatusBarTransparenLight(this);
        initView();
        initData();
    }

    private void initView() {
        back_iv.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();

        // The garden id is sent as a string, built by appending it to an empty string.
        CommonService.getInstance().getIsAdmin("" + currentGardenItem.getGarden_id(),
                new ResponeCallBack<IsAdmin>() {
                    @Override
                    public void onSuccess(BaseBean<IsAdmin> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        isAdmin = resultBaseBean.getResult();
                        // Clearing first keeps a repeated initData from stacking a second menu
                        // under the first.
                        layout_llay.removeAllViews();
                        View view;
                        // is_admin equal to 1 selects the company menu; any other value, such as
                        // 0, selects the other menu.
                        if (isAdmin.getIs_admin() == 1) {
                            view = LayoutInflater.from(mContext).inflate(R.layout.common_garden_company_mgr, null, false);
                            layout_llay.addView(view);
                        } else {
                            view = LayoutInflater.from(mContext).inflate(R.layout.common_garden_no_company_mgr, null, false);
                            layout_llay.addView(view);
                        }

                        // The same five ids are looked up whichever layout was inflated, so both
                        // layouts must contain all five, or findViewById returns null and
                        // setOnClickListener throws.
                        layout_llay.findViewById(R.id.company_mgr_flay).setOnClickListener(GardenMgrActivity.this);
                        layout_llay.findViewById(R.id.gardens_mgr_flayout).setOnClickListener(GardenMgrActivity.this);
                        layout_llay.findViewById(R.id.class_mgr_flay).setOnClickListener(GardenMgrActivity.this);
                        layout_llay.findViewById(R.id.teacher_mgr_flayout).setOnClickListener(GardenMgrActivity.this);
                        layout_llay.findViewById(R.id.children_mgr_flay).setOnClickListener(GardenMgrActivity.this);
                    }
                }
        );
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_garden_mgr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_mgr_flay:
                // 公司管理
                CompanyMgrActivity.open(GardenMgrActivity.this);
                break;
            case R.id.gardens_mgr_flayout:
                // 幼儿园管理
                GardenListMgrActivity.open(GardenMgrActivity.this);
                break;
            case R.id.class_mgr_flay:
                // 幼儿园班级管理
                GardenClassListMgrActivity.open(GardenMgrActivity.this, currentGardenItem);
                break;
            case R.id.teacher_mgr_flayout:
                // 幼儿园老师管理
                TeacherListMgrActivity.open(GardenMgrActivity.this);
                break;
            case R.id.children_mgr_flay:
                // 幼儿园儿童管理
                Intent intent = new Intent(GardenMgrActivity.this, ChildListSortAgeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
