/*
 * Shows the current class's attendance for today in a three-column grid and lets the teacher mark
 * children as present or absent with a leave type. onCreate builds the service, styles the header
 * and disables the bottom buttons. It then sets up the adapter, computes today's timestamp and
 * loads both the attendance list and the leave types. Every marking action goes through a
 * confirmation dialog whose confirm path calls saveClockInData, and a saved change reloads the
 * list. The bottom buttons are active only while the adapter reports selected children. The header
 * button is disabled once no child is left with type "0".
 */
package com.jalmeza.android.teacherpublic.activity.clockin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ClockInAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClockInResultBean;
import com.jalmeza.android.teacherpublic.bean.clockin.AttendanceTypeBean;
import com.jalmeza.android.teacherpublic.bean.clockin.ClockInBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.widget.ClockInTypePopupWindow;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 考勤
 * </pre>
 */
public class ClockInActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 考勤列表的适配器
     */
    ClockInAdapter mClockInAdapter;
    /**
     * Created in onCreate before initData, because both loaders use it.
     */
    private ApiService mService;
    /**
     * Today's date in "yyyy-M-d" form, split into the three numeric fields below.
     */
    private String currentDate;
    private int year_c;
    private int month_c;
    private int day_c;
    /**
     * Today's date in seconds, sent as "date" by both load and save so they address the same day.
     */
    private int timestamp;
    @BindView(R.id.rv_clock_rv)
    RecyclerView rv_clock_rv;
    @BindView(R.id.header_bar)
    RelativeLayout header_bar;
    @BindView(R.id.tv_no_clockin)
    TextView tv_no_clockin;
    @BindView(R.id.tv_clockin)
    TextView tv_clockin;
    @BindView(R.id.ll_has_no_data)
    LinearLayout ll_has_no_data;
    /**
     * Kept so showAttendanceTypeDialog can skip opening a second popup while one is showing.
     */
    ClockInTypePopupWindow attendanceTypeDialog;
    /**
     * Kept so a dialog that is still open is dismissed before a new one replaces it.
     */
    CommonIsOrNoDialog commonIsOrNotDialog;
    /**
     * 请假的类型列表bean
     */
    private List<AttendanceTypeBean> askLeaveTypeListBean = new ArrayList<>();

    /**
     * 打开考勤页面
     *
     * @param activity
     */
    public static void open(Activity activity) {//进入考勤页面
        Intent intent = new Intent(activity, ClockInActivity.class);
        // Request code 150; the caller's onActivityResult gets RESULT_OK from onBackPressed.
        activity.startActivityForResult(intent, 150);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initData, which starts network requests at once.
        mService = NetworkUtils.getInstance().createApiService();
        initView();
        initData();//初始化数据
    }

    private void initView() {//初始化界面
        header_bar.setBackgroundResource(R.color.color_F9F9F9);
        iv_head_left.setVisibility(View.VISIBLE);
        // The back arrow and the "all clock in" label both route to onClick.
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_black_back);
        tvHeadMiddle.setText(R.string.common_str_punch_card);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.color_455154));
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setTextColor(getResources().getColor(R.color.color_2FCD87));
        tv_head_right_one.setText(R.string.common_str_all_clock_in);
        tv_head_right_one.setOnClickListener(this);

        tv_no_clockin.setOnClickListener(this);
        tv_clockin.setOnClickListener(this);
        //按钮变灰色
        tv_no_clockin.setBackgroundColor(getResources().getColor(R.color.color_FACB89));
        tv_clockin.setBackgroundColor(getResources().getColor(R.color.color_82E1B7));
        // The listeners set above are removed again, so both pale buttons stay inert until the
        // adapter reports a selection.
        tv_no_clockin.setOnClickListener(null);
        tv_clockin.setOnClickListener(null);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        // Selects the white header style for this screen.
        return HeadTabView.HeadView.WHITE;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {//初始化数据
        mClockInAdapter = new ClockInAdapter(this);
        // Receives the currently checked children. A non-empty list turns the buttons bright and
        // clickable, while a null or empty list restores the same pale, inert state as initView.
        mClockInAdapter.setOnItemCheckedChangeListener(new ClockInAdapter.OnItemCheckedChangeListener() {//设置点击的监听器
            @Override
            public void onCheckedChange(List<ClockInBean> list) {//当点击的时候
                GLogger.dSuper("onCheckedChange", "list: " + list);
                if (list != null && list.size() > 0) {//如果有选择的条目,让未考勤按钮高亮
                    tv_no_clockin.setBackgroundColor(getResources().getColor(R.color.color_F6A93B));
                    tv_clockin.setBackgroundColor(getResources().getColor(R.color.color_2FCD87));
                    tv_no_clockin.setOnClickListener(ClockInActivity.this);
                    tv_clockin.setOnClickListener(ClockInActivity.this);
                } else {
                    //未考勤按钮变灰色
                    tv_no_clockin.setBackgroundColor(getResources().getColor(R.color.color_FACB89));
                    tv_clockin.setBackgroundColor(getResources().getColor(R.color.color_82E1B7));
                    tv_no_clockin.setOnClickListener(null);
                    tv_clockin.setOnClickListener(null);
                }
            }
        });
        rv_clock_rv.setAdapter(mClockInAdapter);//设置适配器
        // Three cells per row.
        rv_clock_rv.setLayoutManager(new GridLayoutManager(ClockInActivity.this, 3));//设置grid样式
        rv_clock_rv.addItemDecoration(new RecyclerView.ItemDecoration() {//设置条目修饰者
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets 5 px on every side, so neighbouring cells sit 10 px apart.
                outRect.left = 5;
                outRect.bottom = 5;
                outRect.right = 5;
                outRect.top = 5;
            }
        });

        //获取当前的日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        Date date = new Date();
        currentDate = dateFormat.format(date);
        // The pattern has no leading zeros, so a month of 3 formats as "3"; parseInt reads each of
        // the three split parts as a plain number.
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);

        // DateUtils returns a Date in milliseconds, which is divided by 1000 and narrowed to int
        // seconds.
        timestamp = (int) (DateUtils.getDate(year_c, month_c, day_c).getTime() / 1000);
        loadData();//请求数据
        // Leave types are fetched ahead with no listener, so the absent dialog can usually open
        // without waiting.
        loadAskLeaveTypeList(null);
    }

    /**
     * 请请假的类型列表
     *
     * @param listener
     */
    private void loadAskLeaveTypeList(final CommonStatusListener<List<AttendanceTypeBean>> listener) {
        // Leave types are scoped by garden only, not by class.
        Map<String, String> params = new HashMap<>();
        params.put("garden_id", AppContext.getInstance().getCurrentGardenItem().getGarden_id() + "");
        mService.getAskLeaveTypeList(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<List<AttendanceTypeBean>>() {
            @Override
            public void onSuccess(BaseBean<List<AttendanceTypeBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Replaces the cached list even with a null result; tv_no_clockin's handler checks
                // for null or empty before using it.
                askLeaveTypeListBean = resultBaseBean.getResult(); //请假的类型列表
                // A listener is passed only for the on-demand fetch from onClick, which opens the
                // popup after loading.
                if (listener != null) {
                    listener.onSuccess(askLeaveTypeListBean);
                }
            }
        });
    }


    /**
     * 获取某个班级的指定日期的考勤列表
     */
    private void loadData() {
        // A LinkedHashMap keeps the order class_id, date, garden_id.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("class_id", AppContext.getInstance().getCurrentClassInfo().getClass_id() + "");
        params.put("date", timestamp + "");
        params.put("garden_id", AppContext.getInstance().getCurrentGardenItem().getGarden_id() + "");
        mService.clockInList(HttpConfig.getAccessTokenMap(), params)
                .enqueue(new ResponeCallBack<ClockInResultBean>() {
                    @Override
                    public void onSuccess(BaseBean<ClockInResultBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);//将考勤的信息放到对应的适配器中
                        // Feeds the adapter first, so the item count below reflects the new data.
                        mClockInAdapter.setData(resultBaseBean.getResult().getData());
                        // A count of zero shows the empty placeholder; any other count hides it.
                        if (!(mClockInAdapter.getItemCount() >= 1)) {
                            ll_has_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_has_no_data.setVisibility(View.GONE);
                        }

                        List<ClockInBean> allLists = resultBaseBean.getResult().getData();
                        // isClock stays true unless some child has type "0". For example, types
                        // "1", "0", "2" give false, while all non-"0" types, or an empty list,
                        // give true.
                        boolean isClock = true;
                        for (int i = 0; i < allLists.size(); i++) {
                            if (allLists.get(i).getType().equals("0")) {//表示没有考勤过
                                isClock = false;
                            }
                        }

                        // This branch only disables controls; when some child is still type "0",
                        // the header button keeps its earlier state.
                        if (isClock) {//表示已经全部考勤过了,那么全部考勤按钮变灰
                            tv_head_right_one.setTextColor(getResources().getColor(R.color.color_C4CACC));
                            tv_head_right_one.setOnClickListener(null);
                            //按钮变灰色
                            tv_no_clockin.setBackgroundColor(getResources().getColor(R.color.color_FACB89));
                            tv_clockin.setBackgroundColor(getResources().getColor(R.color.color_82E1B7));
                            tv_no_clockin.setOnClickListener(null);
                            tv_clockin.setOnClickListener(null);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    protected void onRetrieveRequest(boolean isTokenDead) {
                        super.onRetrieveRequest(isTokenDead);
                        // Only a dead token triggers the login check; other retrievals do nothing
                        // here.
                        if (isTokenDead) {
                            checkUserLoggedin();
                        }
                    }
                });
    }

    /**
     * 保存考勤的状态
     *
     * @param type:       签到的类型
     * @param childIdStr: 选中的孩子id
     */
    private void saveClockInData(String type, String childIdStr) {
        // Starts from getEmptyToken's map, and the access-token map is also passed separately to
        // the call.
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("class_id", AppContext.getInstance().getCurrentClassInfo().getClass_id() + "");
        params.put("date", timestamp + "");
        // Either "1" for normal attendance or the leave_type_id chosen in the popup.
        params.put("type", type + "");
        // The comma-joined child ids built in showConfrimDialog.
        params.put("child_id", childIdStr + "");
        params.put("garden_id", AppContext.getInstance().getCurrentGardenItem().getGarden_id() + "");
        mService.saveClockInList(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<Boolean>() {//提交考勤数据到后台
            @Override
            public void onSuccess(BaseBean<Boolean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Only a true result reloads the list and shows the success toast; false leaves
                // the screen as it was.
                if (resultBaseBean.getResult()) {
                    // Reloading refreshes each child's mark and recomputes the header button
                    // state.
                    loadData();
                    ToastUtils.showToast(R.string.common_str_success);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            protected void onRetrieveRequest(boolean isTokenDead) {
                super.onRetrieveRequest(isTokenDead);
                if (isTokenDead) {
                    checkUserLoggedin();
                }
            }
        });
    }

    private void showConfrimDialog(boolean isAll, final String attend_type, String attend_type_name) {
        String title = getString(R.string.common_str_hint_title);
        // isAll is true only for the header action, which marks every child instead of the checked
        // ones.
        final List<ClockInBean> list = isAll ? mClockInAdapter.getAllChoosedList() : mClockInAdapter.getChoosedList();//如果是点击的是一键考勤,那么使用所有考勤列表,否则使用选中的列表

        List<String> childList = new ArrayList<>();
        for (ClockInBean child : list) {
            childList.add(child.getChild_id());
        }
        // Joins the selected child ids with the "," separator into one request value.
        final String finalChild_ids = StringUtils.combins(",", childList);

        // The message is filled with the number of children and the lowercased type name.
        String msg = getString(R.string.common_str_are_children_attendance_formate,
                childList.size(), attend_type_name.toLowerCase());
        // Dismisses any open dialog before building a new one, so only one confirmation is
        // showing.
        if (commonIsOrNotDialog != null && commonIsOrNotDialog.isShowing()) {
            commonIsOrNotDialog.dismiss();
        }
        commonIsOrNotDialog = new CommonIsOrNoDialog(ClockInActivity.this, msg, title);
        // onTidDismiss is the confirm path that saves, and cancelling sends nothing.
        commonIsOrNotDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                saveClockInData(attend_type, finalChild_ids);
            }

            /**
             * 取消 消失
             */
            @Override
            public void onCancelDismiss() {

            }
        });
        commonIsOrNotDialog.show();
    }

    /**
     * 没有考勤对话框
     */
    private void showAttendanceTypeDialog() {//显示出勤的类型的对话框
        // Returns early while a popup is already showing, so taps cannot stack popups.
        if (attendanceTypeDialog != null && attendanceTypeDialog.isShowing())
            return;
        // The popup is built from whatever leave types are cached at this moment.
        attendanceTypeDialog = new ClockInTypePopupWindow(ClockInActivity.this, askLeaveTypeListBean, new ClockInTypePopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(AttendanceTypeBean typeBean) {
                GLogger.dSuper("AttendanceLeaveTypePopupWindow", "" + typeBean);
                // A null choice is ignored; a chosen type is applied only to the checked children,
                // with its leave_type_id as the type.
                if (typeBean != null) {
                    showConfrimDialog(false, typeBean.getLeave_type_id() + "", typeBean.getType_name());
                }
            }
        });
        attendanceTypeDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, since one listener serves the header and both
        // bottom buttons.
        switch (v.getId()) {
            case R.id.iv_head_left:
                onBackPressed();
                break;
            case R.id.tv_head_right_one://全部考勤
                // Marks every child with type "1" and uses the header label as the type name in
                // the message.
                showConfrimDialog(true, "1", getString(R.string.common_str_all_clock_in));
                break;
            case R.id.tv_clockin://正常出勤
                showConfrimDialog(false, "1", getString(R.string.common_str_attendance_normal));
                break;
            case R.id.tv_no_clockin://未出勤
                // Uses cached leave types when present. Otherwise it fetches them and opens the
                // popup only on success, and errors and failures are ignored.
                if (askLeaveTypeListBean != null && !askLeaveTypeListBean.isEmpty()) {
                    showAttendanceTypeDialog();
                } else {
                    loadAskLeaveTypeList(new CommonStatusListener<List<AttendanceTypeBean>>() {
                        @Override
                        public void onSuccess(List<AttendanceTypeBean> commonresp) {
                            showAttendanceTypeDialog();
                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, including when the header back arrow calls this method.
        setResult(Activity.RESULT_OK);//返回后发送成功的码
        super.onBackPressed();
    }
}
