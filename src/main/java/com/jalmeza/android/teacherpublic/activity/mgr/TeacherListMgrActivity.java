/*
 * Lists the teachers of the garden held in AppContext in two tabs: current members (status 1) and
 * join requests (status 2). It fetches them from getGardenTeacherList 20 per page into an
 * XRecyclerView. The fields page and status are shared state: initData, both tab clicks, a pass or
 * reject response and a RefreshTeacherInfoBean event all reset page to 1 and call loadData, while
 * load-more raises page and a failed later page lowers it again. loadData replaces the adapter's
 * rows for page 1 and appends them otherwise. EventBus registration happens in onCreate and is
 * undone in onDestroy.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.mgr.GardenTeacherMgrAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.mgr.TeacherListBean;
import com.jalmeza.android.teacherpublic.bean.mgr.TeacherListRespBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.RefreshTeacherInfoBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherListMgrActivity extends BaseActivity implements View.OnClickListener {

  /**
   * One-based page number that loadData sends; load-more raises it before the request and failures
   * lower it again.
   */
  private int page = 1;
  /**
   * Also serves as the end-of-list test: a page with fewer rows than this is taken as the last
   * one.
   */
  private int page_size = 20;
  /**
   * List filter sent to the server; only initData and the two tab clicks change it, and every
   * reload reuses it.
   */
  private int status = 1;

  @BindView(R.id.teacher_list_tab_tv)
  TextView teacher_list_tab_tv;
  @BindView(R.id.quest_list_tab_tv)
  TextView quest_list_tab_tv;
  @BindView(R.id.content_rv)
  XRecyclerView content_rv;

  private GardenTeacherMgrAdapter mAdapter;
  private LinearLayoutManager mLinearLayoutManager;

  private GardenItemBean currentGardenItem;
  private UserInfo currentUserinfo;

  public static void open(Activity ctx) {
    // Starts the screen for a result with request code 150, so the caller must be an Activity and
    // hears back in onActivityResult under that code.
    ctx.startActivityForResult(new Intent(ctx, TeacherListMgrActivity.class), 150);
  }

  @Override
  protected HeadTabView.HeadView getHeadType() {
    return HeadTabView.HeadView.SHOW;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
    // Without a current garden no list can be requested, so the screen closes early. It returns
    // before registering with EventBus or setting up views, which is why onDestroy checks
    // registration.
    if (currentGardenItem == null) {
      ToastUtils.showToast(R.string.common_str_error_retry);
      finish();
      return;
    }

    // EventBus rejects registering the same subscriber twice, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    initView();
    initData();
  }

  private void initView() {
    iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
    iv_head_left.setVisibility(View.VISIBLE);
    // The header's back icon behaves like the system back key.
    iv_head_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });

    currentUserinfo = AppContext.getInstance().getUserInfo();
    tvHeadMiddle.setText(R.string.common_str_teacher_mgr);
    tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
    tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    tvHeadMiddle.setVisibility(View.VISIBLE);

    tv_head_right_one.setText(getString(R.string.common_str_teacher_add));
    tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
    tv_head_right_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    tv_head_right_one.setVisibility(View.VISIBLE);
    tv_head_right_one.setOnClickListener(this);

    teacher_list_tab_tv.getPaint().setFakeBoldText(true);
    teacher_list_tab_tv.setOnClickListener(this);
    quest_list_tab_tv.setOnClickListener(this);
    quest_list_tab_tv.getPaint().setFakeBoldText(false);
    mLinearLayoutManager = new LinearLayoutManager(mContext);
    content_rv.setLayoutManager(mLinearLayoutManager);
    // Collapses the pull-to-refresh header to zero height; together with setNoRefreshHeader below,
    // only the load-more footer is used.
    content_rv.getDefaultRefreshHeaderView().setVisibleHeight(0);
    content_rv.setBackground(getDrawable(R.drawable.common_white_10dp_rounded_corner_bg));

    // Adapter mode ITEM_TYPE_List goes with status 1. The quest tab uses mode ITEM_TYPE_REQUEST
    // with status 2.
    mAdapter = new GardenTeacherMgrAdapter(mContext, GardenTeacherMgrAdapter.ITEM_TYPE_List);
    // In list mode, tapping a row opens that teacher's details for the current garden; reject and
    // pass send codes 3 and 1 through respTeacherRequest.
    mAdapter.setListener(new GardenTeacherMgrAdapter.IItemClickListener<TeacherListBean>() {
      @Override
      public void onItemClickListener(TeacherListBean teacherListBean,int position) {
        TeacherInfoActivity.open(mContext,currentGardenItem.getGarden_id(),teacherListBean.getTeacher_id());
      }

      @Override
      public void reject(TeacherListBean teacherListBean,int position) {
        respTeacherRequest(teacherListBean.getTeacher_id(),3);
      }

      @Override
      public void pass(TeacherListBean teacherListBean,int position) {
        respTeacherRequest(teacherListBean.getTeacher_id(),1);
      }

    });
    content_rv.setLoadingMoreEnabled(true);
    content_rv.setNoRefreshHeader(true);
    content_rv.setAdapter(mAdapter);
    content_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        page = 1;
        loadData();
      }

      @Override
      public void onLoadMore() {
        // page is raised before the request so loadData asks for the next page; if the request
        // fails, onFailure or onError lowers it back.
        page++;
        loadData();
      }
    });
  }

  @Override
  public void initData() {
    // Starts on the member tab from its first page, matching the adapter built in initView.
    status = 1;
    page = 1;
    loadData();
  }

  private void loadData() {
    // Captures the page this request asks for, so the response is handled as a first or later page
    // even if page changes while the request is in flight.
    final int requestPage = page;
    NetworkUtils.getInstance()
        .createApiService()
        .getGardenTeacherList(HttpConfig.getAccessTokenMap(),
            currentGardenItem.getGarden_id() + "", status, page, page_size)
        .enqueue(new ResponeCallBack<TeacherListRespBean>() {
          @Override
          public void onSuccess(BaseBean<TeacherListRespBean> resultBaseBean) {
            super.onSuccess(resultBaseBean);
            TeacherListRespBean mTeacherListRespBean = resultBaseBean.getResult();
            List<TeacherListBean> datas = mTeacherListRespBean.getData();
            // A fresh first page clears an earlier end-of-list flag, so load-more works again
            // after a reset.
            if (requestPage == 1) {
              content_rv.setNoMore(false);
            }
            // Null or empty data ends paging. Otherwise only a short page ends it: with page_size
            // 20, a page of 20 rows leaves load-more on, while 7 rows turn it off, and on page 1
            // the footer is also hidden.
            if ((datas == null) || datas.isEmpty()) {
              content_rv.setNoMore(true);
            } else {
              if (datas.size() < page_size) {
                if (requestPage == 1) {
                  content_rv.setShowFooterView(false);
                }
                content_rv.setNoMore(true);
              }
            }
            // Page 1 replaces the adapter's rows; later pages are appended after the rows already
            // shown.
            if (requestPage == 1) {
              mAdapter.setTeacherListBeans(datas);
            } else {
              mAdapter.addData(datas);
            }
          }

          @Override
          public void onFailure(int code, String message) {
            super.onFailure(code, message);
            // Undoes the load-more increment so the next scroll retries the same page. If page 3
            // fails, page falls back to 2 and the next load-more asks for 3 again. Page 1 is never
            // lowered.
            if (page > 1) {
              page--;
            }
          }

          @Override
          public void onError(Exception e) {
            super.onError(e);
            // Same rollback as onFailure, for a request that failed with an exception.
            if (page > 1) {
              page--;
            }
          }

          @Override
          public void onAfter() {
            super.onAfter();
            // Stops the footer's loading state so another load-more can be triggered.
            content_rv.loadMoreComplete();
          }
        });
  }

  @Override
  public void onClick(View v) {
    // Each tab click restyles both tabs, installs a new adapter in the matching mode and reloads
    // page 1; the header's add button opens AddTeacherActivity instead.
    int id = v.getId();
    switch (id) {
      case R.id.teacher_list_tab_tv:
        teacher_list_tab_tv.setTextColor(getResources().getColor(R.color.white));
        teacher_list_tab_tv.setBackground(
            getResources().getDrawable(R.drawable.garden_teacher_mgr_press_top_rect_bg));
        teacher_list_tab_tv.getPaint().setFakeBoldText(true);
        quest_list_tab_tv.setTextColor(getResources().getColor(R.color.color_455154));
        quest_list_tab_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
        quest_list_tab_tv.getPaint().setFakeBoldText(false);

        // Builds a new adapter rather than reusing mAdapter, so rows from the other tab are gone
        // before the first page arrives.
        mAdapter = new GardenTeacherMgrAdapter(mContext, GardenTeacherMgrAdapter.ITEM_TYPE_List);
        mAdapter.setListener(new GardenTeacherMgrAdapter.IItemClickListener<TeacherListBean>() {
          @Override
          public void onItemClickListener(TeacherListBean teacherListBean,int position) {
            TeacherInfoActivity.open(mContext,currentGardenItem.getGarden_id(),teacherListBean.getTeacher_id());
          }

          @Override
          public void reject(TeacherListBean teacherListBean,int position) {
            respTeacherRequest(teacherListBean.getTeacher_id(),3);
          }

          @Override
          public void pass(TeacherListBean teacherListBean,int position) {
            respTeacherRequest(teacherListBean.getTeacher_id(),1);
          }
        });
        content_rv.setNoRefreshHeader(true);
        content_rv.setAdapter(mAdapter);

        content_rv.setBackground(getDrawable(R.drawable.common_white_10dp_rounded_corner_bg));
        // status and page must be set before loadData reads them.
        status = 1;
        page = 1;
        loadData();
        break;
      case R.id.quest_list_tab_tv:
        quest_list_tab_tv.setTextColor(getResources().getColor(R.color.white));
        quest_list_tab_tv.setBackground(
            getResources().getDrawable(R.drawable.garden_teacher_mgr_press_top_rect_bg));
        quest_list_tab_tv.getPaint().setFakeBoldText(true);
        teacher_list_tab_tv.setTextColor(getResources().getColor(R.color.color_455154));
        teacher_list_tab_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
        teacher_list_tab_tv.getPaint().setFakeBoldText(false);

        // In request mode, tapping a row does nothing; only pass and reject act, and each is
        // followed by a reload of the request list.
        mAdapter = new GardenTeacherMgrAdapter(mContext, GardenTeacherMgrAdapter.ITEM_TYPE_REQUEST);
        mAdapter.setListener(new GardenTeacherMgrAdapter.IItemClickListener<TeacherListBean>() {
          @Override
          public void onItemClickListener(TeacherListBean mTeacherListBean,int positon) {

          }

          @Override
          public void reject(TeacherListBean teacherListBean,int position) {
            respTeacherRequest(teacherListBean.getTeacher_id(),3);
          }

          @Override
          public void pass(TeacherListBean teacherListBean,int position) {

            respTeacherRequest(teacherListBean.getTeacher_id(),1);
          }
        });
        content_rv.setNoRefreshHeader(true);
        content_rv.setAdapter(mAdapter);

        // The request tab drops the rounded white background and shows the list on a transparent
        // one.
        content_rv.setBackgroundColor(getResources().getColor(R.color.transparent));
        status = 2;
        page = 1;loadData();
        break;
      case R.id.tv_head_right_one:
        AddTeacherActivity.open(this);
        break;
    }
  }

  /**
   * 状态选择，接受还是拒绝该老师的请求
   * @param teacher_id
   */
  public void respTeacherRequest(int teacher_id, int status) {
    // On success the list is requested again from page 1 with the current status. The loading dialog
    // is dismissed in onAfter.
    showLoadingDialog();
    // The parameter status is the decision code, 1 to pass or 3 to reject, and it shadows the
    // field status used as the list filter; the teacher id is sent as a string.
    NetworkUtils.getInstance()
        .createApiService()
        .respTeacherRequest(HttpConfig.getAccessTokenMap(), teacher_id + "", status).enqueue(
        new ResponeCallBack<Integer>() {
          @Override
          public void onSuccess(BaseBean<Integer> resultBaseBean) {
            super.onSuccess(resultBaseBean);
            // Inside the callback status still refers to the parameter: 1 shows the passed toast,
            // and any other value, such as 3, shows the rejected one.
            if(status == 1){
              ToastUtils.showToast(getString(R.string.common_str_has_passed));
            }else {
              ToastUtils.showToast(getString(R.string.common_str_has_reject));
            }
            page = 1;
            loadData();
          }

          @Override
          public void onAfter() {
            super.onAfter();
            dismissLoadingDialog();
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(RefreshTeacherInfoBean bean) {
    // Only the event's arrival matters: any non-null RefreshTeacherInfoBean reloads page 1 of
    // whichever tab is showing. ThreadMode.MAIN delivers it on the main thread.
    if (bean!=null) {
      page = 1;
      loadData();
    }
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_garden_teacher_mgr;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Checked because onCreate may have finished early without registering.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
