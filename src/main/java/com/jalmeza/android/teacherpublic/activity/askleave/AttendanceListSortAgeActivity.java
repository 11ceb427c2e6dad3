/*
 * Lists a class's attendance details for one month, with the rows regrouped by age range. open()
 * passes class_id, month and title as extras. onCreate requires all three extras, then sets up the
 * header and calls initData. initData installs a fresh adapter and calls loadData. loadData
 * requests one page of 20 rows, reorders the rows with
 * AskAttendanceDetailBean.getSortAgeRangeList, toggles the empty-state layout, and either replaces
 * or appends the adapter's rows depending on page. A month picker, wired to the header calendar
 * icon, can change the header text and reload.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.askleave.AttendanceStudentListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceDetailBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceListRespBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ActionSheetPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.YMPickerPopupWindow;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 孩子列表分年龄段显示
 */
public class AttendanceListSortAgeActivity extends BaseActivity implements View.OnClickListener{
   /**
    * All three come from intent extras: class_id and month are sent with each request, and title
    * is shown in the header.
    */
   private String class_id, month, title;
    /**
     * Starts at 1. In loadData, page 1 replaces the adapter's rows and any other value appends to
     * them.
     */
    private int page =1;
    public static void open(Context context, String class_id, String month, String title){
        Intent intent = new Intent(context, AttendanceListSortAgeActivity.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("month", month);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_attendance_child_list_sort_byage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        class_id = getIntent().getStringExtra("class_id");
        month = getIntent().getStringExtra("month");
        title = getIntent().getStringExtra("title");
        // A single missing extra aborts the screen; the return keeps loadData from sending a null
        // class_id or month.
        if (class_id == null || month == null || title ==null){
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
        iv_head_left.setOnClickListener(view -> onBackPressed());
        // Today's year and month are used as the picker's initial selection.
        choosedDate = new Date();
        int[] ymd = DateUtils.getYearMonthDay(choosedDate);
        choosedYear = ymd[0];
        chooseMonth = ymd[1];


        tvHeadMiddle.setText(title);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        //日历显示
        iv_head_right_one.setImageDrawable(getResources().getDrawable(R.drawable.icon_health_calendar));
        iv_head_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseOneMonthDialog();
            }
        });
        // The calendar icon stays GONE, so its picker can only be reached by making the icon
        // visible.
        iv_head_right_one.setVisibility(View.GONE);
        //年龄段显示
        ivHeadRightTwo.setVisibility(View.GONE);
        // The sort icon is hidden, and its click handler does nothing.
        ivHeadRightTwo.setImageDrawable(getResources().getDrawable(R.drawable.icon_health_sort_down));
        ivHeadRightTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }
    /**
     * Recreated on every initData call, so a reload after a result starts from an empty list.
     */
    private AttendanceStudentListAdapter listAdapter;

    @BindView(R.id.aslstview_grade_list)
    ListView aslstview_grade_list;
    @BindView(R.id.loading_empty_llay)
    LinearLayout loading_empty_llay;
    private ActionSheetPopupWindow quitDialog;
    private YMPickerPopupWindow yearMonthDialog;
    private int choosedYear;
    private int chooseMonth;
    private Date choosedDate;
    private long choosedTimeStamp;
    private void showChooseOneMonthDialog() {
        // If a picker is already open, no second one is stacked on top of it.
        if (yearMonthDialog != null && yearMonthDialog.isShowing()){
            GLogger.eSuper("show yearMonthDialog  ");
            return;
        }
        // The picker opens on the stored year and month.
        yearMonthDialog = new YMPickerPopupWindow(mContext, "选择月份", 2, choosedYear, chooseMonth);
        yearMonthDialog.setOnPopwindowClickListener(new YMPickerPopupWindow.OnPopwindowClickListener() {
            @Override
            public void onSelectBackData(boolean b, long timeStamp, int syear, int smonth, int sday) {

                GLogger.eSuper("timeStamp: "+timeStamp+" monthStr: "+DateUtils.month(timeStamp*1000) +", syear: "+syear+" smonth: "+smonth+" sday: "+sday);
                choosedTimeStamp = timeStamp;
                // The picker's timestamp is in seconds, so it is multiplied by 1000 for the
                // DateUtils formatters.
                String monthStr = DateUtils.yearmonth(choosedTimeStamp*1000);
                GLogger.dSuper(TAG, "month: "+monthStr);
                int[] ymd = DateUtils.getYearMonthDay(choosedDate);
                choosedYear = ymd[0];
                chooseMonth = ymd[1];

                // The header now shows the picked month in place of the title, and the list is
                // requested again.
                tvHeadMiddle.setText(monthStr);
                loadData();
            }

        });
        yearMonthDialog.show();
    }

    @Override
    public void initData() {
        // The adapter must exist before loadData, because the callback writes into it.
        listAdapter = new AttendanceStudentListAdapter(mContext);
        aslstview_grade_list.setAdapter(listAdapter);
        loadData();
    }



    private void loadData() {
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        // HttpConfig.getHttpMap supplies the base parameters, and this request adds its own to
        // them, e.g. page "1", page_size "20".
        Map<String, String> mapValues = HttpConfig.getHttpMap();
        mapValues.put("page", page+"" );
        mapValues.put("page_size", 20+"" );
        // class_id is known to be non-null here because onCreate checked it.
        mapValues.put("class_id", class_id+""  );
        mapValues.put("month", month);
        apiService.getAttendanceDetailList(HttpConfig.getAccessTokenMap(), mapValues).enqueue(new ResponeCallBack<AskAttendanceListRespBean>() {
            @Override
            public void onSuccess(BaseBean<AskAttendanceListRespBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                AskAttendanceListRespBean result = resultBaseBean.getResult();
                // A null result leaves both the list and the empty-state layout as they were.
                if (result == null){
                    return;
                }
                GLogger.eSuper("response", result.toString());
                List<AskAttendanceDetailBean> data = result.getData();
                // The empty check runs on the regrouped list, so the empty layout reflects what
                // the adapter will actually show.
                List<AskAttendanceDetailBean> sortAgeRangeList = AskAttendanceDetailBean.getSortAgeRangeList(mContext, data);
                if (sortAgeRangeList.isEmpty()){
                    loading_empty_llay.setVisibility(View.VISIBLE);
                }else {
                    loading_empty_llay.setVisibility(View.GONE);
                }

                if (page == 1){
                    listAdapter.setData(sortAgeRangeList);
                } else {
                    listAdapter.addData(sortAgeRangeList);
                }
            }

            @Override
            protected void onRetrieveRequest(boolean isTokenExpire) {
                super.onRetrieveRequest(isTokenExpire);
                if (!isTokenExpire){
                    loadData();
                }
            }
        });
    }

    /**
     * Returns true as soon as any child has status 1, and false for an empty list.
     */
    private boolean hasCanExportData(List<ChildInfoBean> result) {
        for (ChildInfoBean bean: result){
            if (bean.getStatus() == 1){
                return true;
            }
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 150 is the request code that AskLeavePendingActivity.open uses. Only a RESULT_OK
        // reply that carries a data intent triggers a reload.
        if (requestCode == 150 && resultCode == RESULT_OK){
            if (data == null){
                return;
            }
            initData();
        }
    }

    private void showSendDownEmailDialog() {

    }

    @Override
    public void onClick(View v) {

    }
}
