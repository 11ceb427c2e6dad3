/*
 * Collects the three selections needed to add an activity: a date from a calendar dialog, children
 * from a picker screen that returns through onActivityResult, and an activity from a library
 * screen that arrives as an ActivityChoosedEvent over EventBus. Each selection fills a shared
 * field (choosedDate, childChoosedBean, activityBean) and then calls checkPublishStatus. That
 * method turns the publish button green and clickable only when checkStatus reports all three set.
 * Leaving with any selection made asks for confirmation first.
 */
package com.jalmeza.android.teacherpublic.activity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.ChildSingleChooseListActivity;
import com.jalmeza.android.teacherpublic.adapter.ActivityChildItemAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildChoosedBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.event.ActivityChoosedEvent;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ActionSheetPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarChooseDialog;
import com.jalmeza.android.teacherpublic.ui.widget.GCRecyclerView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加活动
 */
public class ActivityAddActivity extends BaseActivity {
  /**
   * Filled in by ActivityAddActivity_ViewBinding, and null again after unbind.
   */
  TextView select_time_tv;
  LinearLayout select_time_llay;
  LinearLayout select_children_llay;
  LinearLayout select_course_llay;
  View line1;
  GCRecyclerView children_rv;
  View mLine2;
  GCRecyclerView mCourseRv;
  TextView publish_activity_tv;
  FrameLayout mBottomFl;
  TextView select_course_tv;

  /**
   * The last date shown in or picked from the calendar, with a 1-based month. These fields seed
   * the dialog's start date, while choosedDate stays null until the user actually picks a date.
   */
  private int day_c;
  private int month_c;
  private int year_c;
  private Date choosedDate;
  private ActionSheetPopupWindow quitDialog;
  private ChildChoosedBean childChoosedBean;
  private ActivityChildItemAdapter itemAdapter;
  private CalendarChooseDialog choosedDialog;
  private ClassItemBean currentClassInfo;
  private UserInfo userInfo;
  private ActivityBean activityBean;
  private int activityId;
  private ApiService mService;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mService = NetworkUtils.getInstance().createApiService();
    EventBus.getDefault().register(this);
    userInfo = AppContext.getInstance().getUserInfo();
    currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
    // When either value is missing, the views are never set up and the screen closes after a retry
    // toast.
    if (userInfo == null || currentClassInfo == null) {
      ToastUtils.showToast(R.string.common_str_error_retry);
      finish();
    } else {
      initView();
      initData();
    }
  }

  /**
   * 界面跳转入口
   *
   * @param context
   */
  public static void openActivity(Context context) {
    context.startActivity(new Intent(context, ActivityAddActivity.class));
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_add_activity;
  }

  private void initView() {
    iv_head_left.setVisibility(View.VISIBLE);
    iv_head_left.setImageResource(R.drawable.icon_black_back_x);
    // The header back icon goes through the same unsaved-selection check as the system back key.
    iv_head_left.setOnClickListener(view -> checkQuitStatus());
    tvHeadMiddle.setVisibility(View.VISIBLE);
    tv_head_right_one.setVisibility(View.GONE);
    tvHeadMiddle.setText(getString(R.string.common_str_add_activity));
    line1.setVisibility(View.GONE);
  }

  @Override
  protected HeadTabView.HeadView getHeadType() {
    return HeadTabView.HeadView.WHITE;
  }

  @Override
  protected void initData() {
    Calendar instance = Calendar.getInstance();
    year_c = instance.get(Calendar.YEAR);
    // Calendar.MONTH counts from 0, so March (2) is stored as 3.
    month_c = instance.get(Calendar.MONTH) + 1;
    day_c = instance.get(Calendar.DATE);
    // Shows chosen children five to a row; a delete on an item reaches delPic with the item and
    // its position.
    children_rv.setLayoutManager(
        new GridLayoutManager(mContext, 5));
    itemAdapter = new ActivityChildItemAdapter(mContext);
    itemAdapter.setListener((bean, position) -> delPic(bean, position));
    children_rv.setAdapter(itemAdapter);

  }

  /**
   * Removes the child from the adapter by position and from the chosen list by equality, so the
   * two stay in step. With no children left, checkStatus returns -2 and the button turns grey.
   */
  private void delPic(ChildInfoBean bean, int position) {
    itemAdapter.delItem(position);
    childChoosedBean.getChoosedChildren().remove(bean);
    if (itemAdapter.getItemCount() <= 0) {
      line1.setVisibility(View.GONE);
    }
    checkPublishStatus();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.child_add_iv:
      case R.id.select_children_llay://添加孩子
        // A fresh bean gives the picker a non-null list. It also leaves childChoosedBean non-null,
        // so leaving afterwards shows the quit dialog even if no child was picked.
        if (childChoosedBean == null || childChoosedBean.getChoosedChildren() == null || childChoosedBean.getChoosedChildren()
            .isEmpty()) {
          childChoosedBean = new ChildChoosedBean();
          childChoosedBean.setChoosedChildren(new ArrayList<>());
        }
        ChildSingleChooseListActivity.openActivity(this, childChoosedBean);
        break;
      case R.id.time_arrow_iv:
      case R.id.select_time_llay:
      case R.id.select_time_tv://选择活动日期
        showCalendarDialog();
        break;
      case R.id.course_add_iv:
      case R.id.select_course_llay://选择活动
        // The chosen activity comes back later through onMessageEvent, not as a result here.
        ActivityLibraryActivity.openActivity(this, ActivityLibraryActivity.TYPE_SINGLE);
        break;
      case R.id.publish_activity_tv://发布活动
        publishActivities();
        break;
    }
  }

  //发布活动
  private void publishActivities() {
    // checkStatus tests the date first, so when both the date and the children are missing, only
    // the date message is shown.
    int checkStatus = checkStatus();
    if (checkStatus == -1) {
      ToastUtils.showToast("请选择活动日期");
    } else if (checkStatus == -2) {//宝宝
      ToastUtils.showToast("请选择幼儿");
    } else if (checkStatus == -3) {
      ToastUtils.showToast("请选择课程");
    }
  }

  /**
   * Returns -1 when no date is set and -2 when there are no children (null bean, or a null or
   * empty list). Returns -3 when no activity is set, and 1 otherwise.
   */
  private int checkStatus() {
    if (choosedDate == null) {
      return -1;
    }

    if (childChoosedBean == null || childChoosedBean.getChoosedChildren() == null || childChoosedBean.getChoosedChildren()
        .isEmpty()) {

      return -2;
    }

    if (activityBean == null) {
      return -3;
    }
    return 1;
  }

  @Override
  public void onBackPressed() {
    checkQuitStatus();
  }

  private void checkQuitStatus() {
    // Goes straight back only when none of the three fields is set; any one of them, even an empty
    // child bean, triggers the confirmation.
    if (childChoosedBean == null &&
        choosedDate == null &&
        activityBean == null) {
      super.onBackPressed();
    } else {
      showQuitDialog();
    }
  }

  //退出提示Dialog
  private void showQuitDialog() {
    quitDialog = new ActionSheetPopupWindow(ActivityAddActivity.this,
        getString(R.string.common_str_quit_save_selected_to_leave), getString(R.string.common_str_quit_save_sure),
        new ActionSheetPopupWindow.OnPopwindowClickListener() {
          @Override
          public void action(int action) {
            switch (action) {
              case ActionSheetPopupWindow.action_done://确定退出
                // finish only schedules teardown, so the dismiss after it still runs.
                finish();
                quitDialog.dismiss();
                break;
              case ActionSheetPopupWindow.action_cancel://继续编辑
                quitDialog.dismiss();
                break;
            }
          }
        });
    quitDialog.show();
  }

  private String getCombinChildStr() {
    List<String> strings = new ArrayList<>();
    // Expects childChoosedBean to be set; the chosen children's ids are joined by
    // StringUtils.getCombReqStr.
    for (ChildInfoBean child : childChoosedBean.getChoosedChildren()) {
      strings.add(child.getChild_id());
    }
    return StringUtils.getCombReqStr(strings);
  }

  public void showCalendarDialog() {
    if (choosedDialog != null && choosedDialog.isShowing()) {
      return;
    }
    // Opens at the last picked date, or at today on first use, because initData seeds year_c,
    // month_c and day_c.
    Date date = DateUtils.getDate(year_c, month_c, day_c);
    choosedDialog = new CalendarChooseDialog(mContext, date);
    choosedDialog.setSelectType(2);
    choosedDialog.setOnDateSelectedBack(new CalendarChooseDialog.onDateSelectedBack() {
      @Override
      public void onDateBack(int year, int month, int day) {
        GLogger.dSuper("showChooseCalendarDialog",
            "  year_c-->" + year + " month_c-->" + month + " day_c-->" + day);
        // Stores the pick as fields to reopen at and as choosedDate for checkStatus. It is
        // displayed unpadded, so month 3 and day 5 end in "/3/5".
        year_c = year;
        month_c = month;
        day_c = day;
        choosedDate = DateUtils.getDate(year, month, day);
        select_time_tv.setText(year_c + "/" + month_c + "/" + day_c);
        checkPublishStatus();
      }
    });
    choosedDialog.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dialogs still showing are dismissed so that their windows don't outlive the activity.
    EventBus.getDefault().unregister(this);
    if (quitDialog != null) {
      quitDialog.dismiss();
    }
    if (choosedDialog != null) {
      choosedDialog.dismiss();
    }
  }

  /**
   * Runs on the main thread, so the title text can be set directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ActivityChoosedEvent event) {
    if (event != null) {
      activityBean = event.getActivityBean();
      // Assumes the event carries a non-null activityBean.
      activityId = activityBean.getActivity_id();
      select_course_tv.setText(activityBean.getTitle());
      checkPublishStatus();
    }
  }

  //日期、幼儿和活动都选择后发布按钮才可用
  private void checkPublishStatus() {
    if (checkStatus() > 0) {
      publish_activity_tv.setBackground(getDrawable(R.drawable.rect_green_round_bg));
      publish_activity_tv.setClickable(true);
    } else {
      publish_activity_tv.setBackground(getDrawable(R.drawable.rect_gray_round_bg));
      publish_activity_tv.setClickable(false);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results with request code 150 and non-null data are read. The returned bean replaces
    // the old one and refills the grid.
    if (data != null && requestCode == 150) {
      childChoosedBean = (ChildChoosedBean) data.getSerializableExtra("choosedChildren");
      line1.setVisibility(View.VISIBLE);
      itemAdapter.setData(childChoosedBean.getChoosedChildren());
      checkPublishStatus();
    }
  }
}
