/*
 * Shows one month of birthdays for the whole current garden, using the same flow as the class
 * screen but without a class id in the request. onCreate creates the API service, configures the
 * header and the sectioned list, then initData starts the first query and builds the twelve month
 * choices. Choosing a month in the header picker sets the shared month field, empties the adapter
 * and queries again. Replies are matched against month, so one that arrives after a newer pick is
 * dropped.
 */
package com.jalmeza.android.teacherpublic.activity.tools;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.tools.BirthdaysAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.plans.PlanType;
import com.jalmeza.android.teacherpublic.bean.tools.Birthday;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ValPickerPopupWindow;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 园所生日
 */
public class GardenBirthdayActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set from the layout by GardenBirthdayActivity_ViewBinding and cleared by its unbind.
     */
    @BindView(R.id.rv_birthday_list)
    RecyclerView rv_birthday_list;

    /**
     * Built in initView; the span lookup is given this same instance.
     */
    private BirthdaysAdapter adapter;

    /**
     * The adapter's starting list; it is emptied and handed back to the adapter on every month
     * pick.
     */
    private List<Birthday> birthdays = new ArrayList<>();

    /**
     * Holds months 1 to 12 once initData has run; showMonthSelect does nothing while it is empty.
     */
    private List<PlanType> monthList = new ArrayList<>();

    /**
     * Remembered so that a tap while the picker is showing is ignored.
     */
    private ValPickerPopupWindow<PlanType> valPickerPopupWindow;

    /**
     * Decimal month string shared by the header text, the request parameter and the stale-reply
     * check.
     */
    private String month = DateUtils.getMonth(new Date().getTime()) + "";

    private ApiService mService;

    @Override
    protected int provideContentViewId() {
        // This layout must contain rv_birthday_list, or the view binding throws.
        return R.layout.activity_garden_birthday;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before initData, since getGardenBirthday calls mService right away.
        mService = NetworkUtils.getInstance().createApiService();
        initView();
        initData();
    }

    @Override
    protected void initData() {
        // The query depends only on month, not on monthList, so this order is harmless.
        getGardenBirthday();
        monthList.clear();
        // The number in each entry is what onSelectBackData turns into month, so the number, not
        // the position in the list, decides the query.
        monthList.add(new PlanType(mContext, 1, R.string.common_sys_str_month1));
        monthList.add(new PlanType(mContext, 2, R.string.common_sys_str_month2));
        monthList.add(new PlanType(mContext, 3, R.string.common_sys_str_month3));
        monthList.add(new PlanType(mContext, 4, R.string.common_sys_str_month4));
        monthList.add(new PlanType(mContext, 5, R.string.common_sys_str_month5));
        monthList.add(new PlanType(mContext, 6, R.string.common_sys_str_month6));
        monthList.add(new PlanType(mContext, 7, R.string.common_sys_str_month7));
        monthList.add(new PlanType(mContext, 8, R.string.common_sys_str_month8));
        monthList.add(new PlanType(mContext, 9, R.string.common_sys_str_month9));
        monthList.add(new PlanType(mContext, 10, R.string.common_sys_str_month10));
        monthList.add(new PlanType(mContext, 11, R.string.common_sys_str_month11));
        monthList.add(new PlanType(mContext, 12, R.string.common_sys_str_month12));
    }

    private void initView() {
        // Same header setup as the class screen, except for the title resource.
        tvHeadMiddle.setText(getResources().getString(R.string.common_str_garden_birthday));
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tv_head_right_one.setVisibility(View.VISIBLE);
        // Shows the starting month followed by "月".
        tv_head_right_one.setText(month+"月");
        tv_head_right_one.setOnClickListener(this);
        // Single-column layout whose span sizes come from the sectioned lookup built on this
        // adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        adapter = new BirthdaysAdapter(this, birthdays);

        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, layoutManager));
        rv_birthday_list.setLayoutManager(layoutManager);
        rv_birthday_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the month text are handled.
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.tv_head_right_one:
                showMonthSelect();
                break;
        }
    }

    /**
     * 选择月份
     */
    private void showMonthSelect() {
        //月份选择弹窗
        if (monthList != null && monthList.size() > 0) {
            // An open picker blocks another one from being created.
            if (valPickerPopupWindow != null && valPickerPopupWindow.isShowing()) {
                return;
            }
            // A fresh picker is built on each open, over the same monthList.
            valPickerPopupWindow = new ValPickerPopupWindow<>(mContext, "选择月份", monthList);
            valPickerPopupWindow.setOnPopwindowClickListener(new ValPickerPopupWindow.OnPopwindowClickListener<PlanType>() {
                @Override
                public void onSelectBackData(PlanType planType) {
                    // A choice with plan_type 11 gives month "11" and the header "11月".
                    month = planType.getPlan_type()+"";
                    tv_head_right_one.setText(month+"月");
                    // Clearing first means a month with no birthdays shows an empty list rather
                    // than the previous month's rows.
                    birthdays.clear();
                    adapter.setData(birthdays);
                    getGardenBirthday();
                }
            });
            valPickerPopupWindow.show();
        }
    }

    /**
     * 园所生日数据查询
     */
    private void getGardenBirthday() {
        Map<String, String> paramMap = new HashMap<>();
        // Only the garden id and the month are sent; a current garden must be set in AppContext.
        paramMap.put("garden_id", AppContext.getInstance().getCurrentGardenItem().getGarden_id()+"");
        paramMap.put("month", month);
        // Taken just after the parameter, so it holds the same value. If the user picks 2 and then
        // 4, a late reply for 2 fails the check below.
        final String requestMonth = month;
        // The request runs asynchronously with the access-token map. Nothing on screen changes
        // until a current reply arrives.
        mService.getGardenBirthday(HttpConfig.getAccessTokenMap(), paramMap).enqueue(new ResponeCallBack<List<Birthday>>() {
            @Override
            public void onSuccess(BaseBean<List<Birthday>> resultBaseBean) {
                // A response for a month that is no longer selected is ignored.
                if (!requestMonth.equals(month)) {
                    return;
                }
                // A null or empty result leaves the list empty, as the month pick left it.
                if (resultBaseBean.getResult() != null && resultBaseBean.getResult().size() > 0) {
                    List<Birthday> resultLists = resultBaseBean.getResult();
                    adapter.setData(resultLists);
                }
            }

            @Override
            public void onError(Exception ex) {
                // Handled by ResponeCallBack; the list stays empty after a month pick.
                super.onError(ex);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Handled by the base callback too; picking a month again sends a new request.
                super.onFailure(errorCode, msg);
            }
        });
    }
}
