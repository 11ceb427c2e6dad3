/*
 * Lists a class's children grouped by age range for one day's health statistics, and lets the user
 * pick another day or open a report dialog. open passes a type and a day in seconds; onCreate
 * reads both, initView builds the header and splits that day into year_c, month_c and day_c, and
 * initData sets up the adapter and calls loadData. Choosing a date in the calendar dialog rewrites
 * those fields and timeSecondZZZero, retitles the header and reloads, and the report dialog is
 * built from whatever timeSecondZZZero holds when it opens. After a load, the export icon shows
 * only when a row has status 1.
 */
package com.jalmeza.android.teacherpublic.activity.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.health.HealthStudentListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ActionSheetPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarDayChooseDialog;
import com.jalmeza.android.teacherpublic.ui.widget.dialog.CommonSendHealthReportDialog;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * des 健康按照年龄分类显示
 */
public class HealthListSortAgeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.aslstview_grade_list)
    ListView aslstview_grade_list;
    @BindView(R.id.loading_empty_llay)
    LinearLayout loading_empty_llay;

    /**
     * Sent unchanged as the request's type parameter; 0 when the intent carries none.
     */
    private int type;
    /**
     * Selected day in seconds, sent as the date parameter and handed to the report dialog; 0
     * stands for today when the header is built.
     */
    private int timeSecondZZZero;
    private Date choosedDate;
    /**
     * Parts of the selected day as formatted in initView, with the month counted from 1;
     * showChooseOneDateDialog treats a 0 in any of them as unset.
     */
    private int year_c;
    private int month_c;
    private int day_c;
    private ActionSheetPopupWindow quitDialog;
    private CalendarDayChooseDialog oneDateDialog;
    private CommonSendHealthReportDialog sendHealthReportDialog;

    private HealthStudentListAdapter listAdapter;

    private ClassItemBean currentClassInfo;

    /**
     * The day travels as int seconds, as HealthStatisticsActivity produces with
     * DateUtils.getTimeSecondZZZero.
     */
    public static void open(Context mContext, int type, int timeSecondZZZero) {
        Intent intent = new Intent(mContext, HealthListSortAgeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("timeSecondZZZero", timeSecondZZZero);
        mContext.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        timeSecondZZZero = getIntent().getIntExtra("timeSecondZZZero", 0);
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(view -> onBackPressed());


        // The title follows the day in timeSecondZZZero, and onDateBack resets it the same way
        // after a new pick.
        String month = DateUtils.getMonth(timeSecondZZZero);
        GLogger.dSuper(TAG, "month: " + month);
        tvHeadMiddle.setText(month);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        iv_head_right_one.setImageDrawable(getResources().getDrawable(R.drawable.icon_health_calendar));
        iv_head_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseOneDateDialog();
            }
        });
        iv_head_right_one.setVisibility(View.VISIBLE);
        // The export icon starts visible; loadData hides it when no row can be exported.
        ivHeadRightTwo.setVisibility(View.VISIBLE);
        ivHeadRightTwo.setImageDrawable(getResources().getDrawable(R.drawable.icon_health_sort_down));
        ivHeadRightTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSendDownEmailDialog();
            }
        });

        if (timeSecondZZZero != 0) {
            // The long literal makes the product long: any seconds value above about 2,147,483
            // would overflow an int once multiplied by 1000.
            choosedDate = new Date(timeSecondZZZero * 1000L);

        } else {
            choosedDate = new Date();

        }
        // Without leading zeros the fields read as, for example, month 3 rather than 03, and the
        // fixed locale keeps the output independent of the device setting.
        String todayDateStr = new SimpleDateFormat("yyyy-M-d", Locale.CHINA).format(choosedDate);

        // Index 0 is the year, 1 the month from 1 to 12, and 2 the day of month.
        year_c = Integer.parseInt(todayDateStr.split("-")[0]);
        month_c = Integer.parseInt(todayDateStr.split("-")[1]);
        day_c = Integer.parseInt(todayDateStr.split("-")[2]);
    }

    private void showSendDownEmailDialog() {
        // A tap while the dialog is still showing is ignored rather than stacking a second one.
        if (sendHealthReportDialog != null && sendHealthReportDialog.isShowing()) {
            GLogger.eSuper("show send health email ");
            return;
        }
        // A new dialog on each tap, so it always carries the currently selected day.
        sendHealthReportDialog = new CommonSendHealthReportDialog(mContext, timeSecondZZZero);
        sendHealthReportDialog.show();
    }

    private void showChooseOneDateDialog() {
        if (oneDateDialog != null && oneDateDialog.isShowing()) {
            return;
        }
        Date loadTime = new Date();
        if (year_c != 0 && month_c != 0 && day_c != 0) {
            loadTime = DateUtils.getDate(year_c, month_c, day_c);
        } else {
            choosedDate = new Date();
        }
        // This local, not the field, is the date the dialog preselects, rebuilt from the three
        // stored parts.
        Date choosedDate = DateUtils.getDate(year_c, month_c, day_c);

        // selectable range: one year back to one year ahead
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        // On a lenient Calendar, day 0 rolls back to the last day of the previous month, so the
        // bounds fall at the end of the month before the current one, a year ahead and a year
        // back, at the current time of day.
        calendar.set(Calendar.DATE, 0);

        Date mMaxDate = new Date(calendar.getTimeInMillis());

        Calendar calendar_min = Calendar.getInstance();
        calendar_min.add(Calendar.YEAR, -1);
        calendar_min.set(Calendar.DATE, 0);
        Date mMinDate = new Date(calendar_min.getTimeInMillis());

        oneDateDialog = new CalendarDayChooseDialog(mContext, choosedDate, mMinDate, mMaxDate);
        oneDateDialog.setSelectType(2);
        oneDateDialog.setOnDateSelectedBack(new CalendarDayChooseDialog.onDateSelectedBack() {
            @Override
            public void onDateBack(int year, int monthOfYear, int dayOfMonth) {
                GLogger.dSuper("onDateBack", "year " + year + " monthOfYear: " + monthOfYear + " dayOfMonth " + dayOfMonth);

                year_c = year;
                month_c = monthOfYear;
                day_c = dayOfMonth;
                // The qualified name writes the field, since the outer method's local of the same
                // name would otherwise hide it.
                HealthListSortAgeActivity.this.choosedDate = DateUtils.getDate(year, monthOfYear, dayOfMonth);
                // Recomputing the seconds keeps loadData's date parameter and any later report
                // dialog on the new day.
                timeSecondZZZero = DateUtils.getTimeSecondZZZero(HealthListSortAgeActivity.this.choosedDate);
                String  month = DateUtils.getMonth(timeSecondZZZero);
                GLogger.dSuper(TAG, "month: " + month);
                tvHeadMiddle.setText(month);
                loadData();
            }
        });
        oneDateDialog.show();
    }

    @Override
    public void initData() {
        // loadData reads the class id from this, so a current class must be set before the screen
        // opens.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Every call builds a new adapter, so rerunning initData after a retry or a result also
        // clears the old rows before reloading.
        listAdapter = new HealthStudentListAdapter(mContext);
        aslstview_grade_list.setAdapter(listAdapter);
        loadData();
    }

    private void loadData() {
        Map<String, String> paramsMap = HttpConfig.getHttpMap();
        paramsMap.put("class_id", currentClassInfo.getClass_id() + "");
        paramsMap.put("type", type + "");
        paramsMap.put("date", timeSecondZZZero + "");
        NetworkUtils.getInstance().createApiService().getStatisticsListType(HttpConfig.getAccessTokenMap(), paramsMap).enqueue(new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);

                // A null or empty result shows the empty view, clears the adapter's rows and hides
                // the export icon.
                if (null != resultBaseBean.getResult() && resultBaseBean.getResult().size() > 0) {

                    List<ChildInfoBean> data = resultBaseBean.getResult();
                    // Both the export check and the adapter use the regrouped list, not the raw
                    // response.
                    List<ChildInfoBean> newList = ChildInfoBean.getSortAgeRangeList(mContext, data);
                    if (ivHeadRightTwo != null) {
                        ivHeadRightTwo.setVisibility(hasCanExportData(newList) ? View.VISIBLE : View.INVISIBLE);
                    }
                    listAdapter.setData(newList);
                    loading_empty_llay.setVisibility(View.GONE);
                } else {
                    if (ivHeadRightTwo != null) {
                        ivHeadRightTwo.setVisibility(View.INVISIBLE);
                    }
                    // setData ignores an empty list, so a fresh adapter drops the old rows.
                    listAdapter = new HealthStudentListAdapter(mContext);
                    aslstview_grade_list.setAdapter(listAdapter);
                    loading_empty_llay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onRetrieveRequest(boolean isDead) {
                super.onRetrieveRequest(isDead);
                if (!isDead) {
                    initData();
                } else {
                    checkUserLoggedin();
                }
            }
        });

    }

    /**
     * Returns on the first row with status 1; an empty list, or one with no such row, yields false
     * and hides the export icon.
     */
    private boolean hasCanExportData(List<ChildInfoBean> newList) {
        for (ChildInfoBean bean : newList) {
            if (bean.getStatus() == 1) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 150 with RESULT_OK and a non-null intent triggers a full reload; any
        // other result is ignored.
        switch (requestCode) {
            case 150:
                if (resultCode == RESULT_OK && null != data) {
                    initData();
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_health_child_list_sort_byage;
    }
}
