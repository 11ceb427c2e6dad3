/*
 * Shows the plan list for the class held by AppContext and lets the user filter it by start day,
 * children and categories. onCreate loads the class, then sets the baseline day in orignalDate and
 * mStartDate. It starts two async fetches that fill the lists the filter dialogs need, and sends a
 * first request through initData. initData turns the current filter fields into a parameter map
 * for ClassPlanViewModel, and the LiveData observer in initView writes the results into
 * ClassPlanAdapter. Paging is driven by the page counter plus mStartDate, which loadMore moves
 * past the last loaded item. Every filter change sets page back to 1 before calling initData
 * again.
 */
package com.jalmeza.android.teacherpublic.activity.classplan;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ClassPlanAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.ClassPlanItemBean;
import com.jalmeza.android.teacherpublic.bean.course.SearchCategoryCategory;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarDayChooseDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.ClassPlanCategoryDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.ClassPlanChildDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.ClassPlanChoseDateDialog;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.iknow.android.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ClassPlanActivity extends BaseActivity {

    @BindView(R.id.child_bg)
    View mChildBg;
    @BindView(R.id.arrow_iv)
    ImageView mArrowIv;
    @BindView(R.id.children_tv)
    TextView mChildrenTv;

    @BindView(R.id.content_rv)
    XRecyclerView mContentRv;
    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.select_date_tv)
    TextView mSelectDateTv;
    @BindView(R.id.select_date_bg)
    View mSelectDateBg;
    @BindView(R.id.check_parent)
    View mCheckParent;
    @BindView(R.id.category_parent)
    LinearLayout category_parent;


    @BindView(R.id.select_date_rl)
    RelativeLayout mSelectDateRl;
    @BindView(R.id.select_children_rl)
    RelativeLayout mSelectChildrenRl;
    @BindView(R.id.category_rlay)
    RelativeLayout category_rlay;
    @BindView(R.id.category_tv)
    TextView category_tv;

    @BindView(R.id.category_bg)
    View category_bg;


    @BindView(R.id.arrow_cate_iv)
    ImageView arrow_cate_iv;
    @BindView(R.id.select_category_rl)
    RelativeLayout select_category_rl;

    private ClassPlanViewModel mViewModel;

    /**
     * Class id from the current class info, sent as the class_id parameter of every request.
     */
    private int mClassId;
    private ClassPlanAdapter mAdapter;
    /**
     * mStartDate is both the chosen start day and the paging cursor; loadMore overwrites it with a
     * later time, and filter changes restore it from orignalDate.
     */
    private Date mStartDate, mEndDate;
    private List<ChildInfoBean> mChildInfoBeans;
    private List<ChildInfoBean> choseChildren;
    private List<SearchCategoryCategory> chooseCategory;
    private List<SearchCategoryCategory> mSearchCategory;
    private ClassPlanChildDialog mChildDialog;
    private ClassPlanChoseDateDialog mChoseDateDialog;
    private ClassPlanCategoryDialog mCategoryDialog;

    /**
     * Baseline day that category and child filter changes return mStartDate to; it changes only at
     * startup and when a day is picked in the single-day dialog.
     */
    private Date orignalDate;

    /**
     * One-based page counter; the observer treats page 1 as a full replacement and any higher page
     * as an append.
     */
    private int page =1;
    private ClassItemBean currentClassInfo;
    /**
     * Seconds since the epoch; a nonzero value replaces today as the starting day in onCreate.
     */
    private int choosed_time;

    private CalendarDayChooseDialog oneDateDialog;
    /**
     * Year, month and day of the selected day, used to preselect the day picker; at startup
     * month_c comes from the pattern "M" and so is 1 to 12.
     */
    private int year_c;
    private int month_c;
    private int day_c;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a current class there is no class id to query, so the screen closes; the return
        // stops the rest of onCreate from dereferencing null.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        mClassId = currentClassInfo.getClass_id();

       // The category filter row is visible only when the class's isMongTaiSorri flag is set.
       if(currentClassInfo.isMongTaiSorri()){
           category_rlay.setVisibility(View.VISIBLE);
       }else{
           category_rlay.setVisibility(View.GONE);
       }

        choseChildren = new ArrayList<>();
        // The view model must exist before initView, which subscribes to its LiveData.
        mViewModel = ViewModelProviders.of(this).get(ClassPlanViewModel.class);

        if(choosed_time != 0){
            // The cast to long comes before the multiply so seconds become milliseconds without
            // int overflow; a value of 1,000 seconds gives 1,000,000 ms.
            Date date = new Date(((long)choosed_time) * 1000);
            orignalDate = DateUtils.getDate(date);
            mStartDate = orignalDate;
        }else{
            orignalDate = DateUtils.getDate();
            mStartDate = orignalDate;
        }


        // Month and day come out without leading zeros, and the three parts split on "-" parse
        // directly as year, month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        String formattedDate = format.format(orignalDate);
        year_c = Integer.parseInt(formattedDate.split("-")[0]);
        month_c = Integer.parseInt(formattedDate.split("-")[1]);
        day_c = Integer.parseInt(formattedDate.split("-")[2]);

        // initView must run before initData because it creates the adapter and the observers that
        // handle the response.
        initView();

        getChildren();
        getCategory();
        initData();
    }


    /**
     * Stores the child list only on success; until it arrives, showSelectedChildDialog returns
     * without opening.
     */
    private void getChildren() {
        CommonService.getInstance().getChildList(mClassId + "", new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                mChildInfoBeans = resultBaseBean.getResult();
            }
        });
    }



    /**
     * Fetches the category list with a fixed theory_id; until it arrives,
     * showSelectedCategoryDialog returns without opening.
     */
    private void getCategory() {
        ApiService service = NetworkUtils.getInstance().createApiService();
        Map<String, String> map = HttpConfig.getHttpMap();
        map.put("theory_id","5");
        service.getSearchCategoryList(HttpConfig.getAccessTokenMap(),map
        ).enqueue(new ResponeCallBack<List<SearchCategoryCategory>>() {
            @Override
            public void onSuccess(BaseBean<List<SearchCategoryCategory>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                mSearchCategory = resultBaseBean.getResult();

            }

            @Override
            public void onAfter() {
                super.onAfter();
                GLogger.dSuper("onAfter","load  category done !");
            }
        });
    }

    /**
     * Builds the request from the current filter fields, so callers set page, mStartDate and the
     * selections first, then call this; a null or empty selection simply leaves its key out.
     */
    @Override
    public void initData() {

        Map<String, String> mapParams = new ArrayMap<>();
        mapParams.put("class_id", mClassId + "");

        StringBuilder sb = new StringBuilder();
        if (chooseCategory != null && !chooseCategory.isEmpty()) {
            for (int i = 0; i < chooseCategory.size(); i++) {
                sb.append(chooseCategory.get(i).getCategory_id()).append(",");
            }
            // Trailing comma dropped: category ids 3 and 7 build "3,7," and are sent as "3,7".
            mapParams.put("category_id", sb.substring(0, sb.length() - 1));
        }

        StringBuilder sb1 = new StringBuilder();
        if (choseChildren != null && !choseChildren.isEmpty()) {
            for (int i = 0; i < choseChildren.size(); i++) {
                sb1.append(choseChildren.get(i).getChild_id()).append(",");
            }
            mapParams.put("child_id", sb1.substring(0, sb1.length() - 1));
        }

        if (mStartDate != null) {
            // Sent in whole seconds; integer division drops the milliseconds, so 1,500 ms becomes
            // "1". A null start date (range dialog reset) omits the key.
            mapParams.put("start_time", mStartDate.getTime() / 1000 + "");  //utc时间戳
        }
        GLogger.eSuper(mapParams.toString());

        mViewModel.getClassPlanData(mapParams);
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_class_plans);

        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Only load-more is used, so the refresh callback below is left empty.
        mContentRv.setPullRefreshEnabled(false);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        setDividerVisibility(View.VISIBLE);

        mContentRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                    // The page is raised before loadMore so the observer appends this response
                    // instead of replacing the list.
                    page = page + 1;
                    loadMore();
            }
        });

        mAdapter = new ClassPlanAdapter(mContext);
        mContentRv.setAdapter(mAdapter);
        mEmptyView.setVisibility(View.GONE);

        mViewModel.getClassPlanData().observe(this, new Observer<List<ClassPlanItemBean>>() {
            @Override
            public void onChanged(@Nullable List<ClassPlanItemBean> classPlanBeans) {
                mContentRv.loadMoreComplete();

                // Captured before the top-up below may raise page, so the empty-view logic further
                // down still knows whether this response was page 1.
                boolean firstPage = page == 1;
                if (firstPage) {
                    mAdapter.setData(classPlanBeans);
                } else {
                    List<ClassPlanItemBean> itemBeans = mAdapter.getmData();
                    // A later page is appended only when the adapter already holds items; the
                    // combined list goes through ClassPlanItemBean.mergeData before being shown.
                    if (classPlanBeans != null && itemBeans != null && !itemBeans.isEmpty()) {
                        itemBeans.addAll(classPlanBeans);
                        mAdapter.setData(ClassPlanItemBean.mergeData(itemBeans));
                    }
                }
                int firstPagecount = ClassPlanItemBean.countItems(mAdapter.getmData());
                GLogger.dSuper("initView","firstPagecount: "+firstPagecount);

                // Keeps requesting while fewer than 20 items are counted and page is under 10. For
                // example, page 1 returning 12 items sets page to 2 and loads again; the page cap
                // bounds the chain.
                if(firstPagecount < 20 && page< 10){
                    page = page +1;
                    GLogger.dSuper("initView","page: "+ page +"  firstPagecount: "+firstPagecount);
                    ClassPlanActivity.this.loadMore();
                }

                // An empty response marks the list as having no more pages; the empty view
                // replaces the list only when this was the first page.
                if (classPlanBeans != null && !classPlanBeans.isEmpty()) {
                    mEmptyView.setVisibility(View.GONE);
                    mContentRv.setVisibility(View.VISIBLE);
                } else {
                    mContentRv.setNoMore(true);
                    if (firstPage) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mContentRv.setVisibility(View.GONE);
                    }
                }}
        });
        // A true login result calls checkUserLoggedin from the base class, and false simply
        // repeats the current request.
        mViewModel.getCheckUserLogin().observe(this, this::onLoginChanged);
        mViewModel.getDataResult().observe(this, this::onDataResult);
    }

    /**
     * Moves the cursor to one hour past the last loaded item's execute_time, which is in seconds,
     * then requests again. An execute_time of 7,200 becomes 10,800 s, or 10,800,000 ms. With an
     * empty adapter mStartDate stays unchanged and the same start is requested.
     */
    private void loadMore() {
        List<ClassPlanItemBean> itemBeans = mAdapter.getmData();

        if(itemBeans != null && !itemBeans.isEmpty()){
            ClassPlanItemBean lastPlanItemBean = itemBeans.get(itemBeans.size()-1);

            if(lastPlanItemBean != null){
                long executeTime = lastPlanItemBean.getExecute_time();
                executeTime  = executeTime + 3600L;    //使用 oldexceute_time+1h
                GLogger.eSuper("execute_time: "+executeTime);
                mStartDate = new Date(executeTime * 1000L);
            }else{
                // A null last item falls back to now with page 1, so the next response replaces
                // the list.
                mStartDate = new Date();

                page = 1;
                ToastUtils.showToast(R.string.common_str_error_retry);

            }
        }
        initData();
    }

    private void onDataResult(String string) {
        // An empty message falls back to a generic error toast.
        if (TextUtils.isEmpty(string)) {
            ToastUtil.show(mContext, R.string.error_try);
            return;
        }
        ToastUtil.show(mContext, string);
    }


    @OnClick({R.id.select_date_rl, R.id.select_children_rl,R.id.select_category_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_category_rl:
                showSelectedCategoryDialog();
                break;
            case R.id.select_date_rl:
                // The date row opens the single-day picker; the range dialog below is not reached
                // from this switch.
                showChooseOneDateDialog();

                break;
            case R.id.select_children_rl:
                showSelectedChildDialog();
                break;
        }
    }


    private void showChooseOneDateDialog() {
        // Prevents stacking a second picker while one is showing.
        if(oneDateDialog != null && oneDateDialog.isShowing()){
            return;
        }
        Date curDate = new Date();
        if(year_c!=0 && month_c!=0 && day_c!=0){

            Date date = DateUtils.getDate(year_c,month_c,day_c);
        }else{
            // If any stored day part is zero, the start falls back to the current time.
            mStartDate = new Date();
        }


        Date chosedDate = DateUtils.getDate(year_c,month_c,day_c);
        Calendar calendarBegin = Calendar.getInstance();
        calendarBegin.add(Calendar.YEAR,1);
        // A lenient Calendar treats day 0 as the last day of the previous month, so the limit
        // becomes the end of the month before this month, one year ahead.
        calendarBegin.set(Calendar.DAY_OF_MONTH,0);
        Date maxDate = new Date(calendarBegin.getTimeInMillis() );

         oneDateDialog = new CalendarDayChooseDialog(mContext,chosedDate,null, maxDate);
        oneDateDialog.setSelectType(2);//单选
        oneDateDialog.setOnDateSelectedBack(new CalendarDayChooseDialog.onDateSelectedBack() {
            @Override
            public void onDateBack(int beginYear, int beginMonth, int beginDay) {
                GLogger.dSuper("onDateBack","year "+beginYear +" monthOfYear: "+ beginMonth + " dayOfMonth "+beginDay);

                 // The picked parts are kept so the next open preselects the same day. orignalDate
                 // is also updated, so later filter changes return to this day.
                 year_c = beginYear;
                 month_c = beginMonth;
                 day_c = beginDay;
                orignalDate = DateUtils.getDate(beginYear, beginMonth, beginDay);

                mStartDate = orignalDate;

                StringBuilder sb = new StringBuilder();
                sb.append(DateUtils.getFormatDate5(mStartDate.getTime() / 1000));
                mSelectDateTv.setText(sb);
                // Page 1 and a cleared no-more flag make the observer replace the list and allow
                // load-more again.
                page = 1;
                mContentRv.setNoMore(false);

                initData();



            }
        });
        oneDateDialog.show();
    }

    /**
     * 日期选择弹出框
     */
    private void showSelectedDateDialog() {
        // Created once and reused; the listener is attached only on first creation.
        if (mChoseDateDialog == null) {
            mChoseDateDialog = new ClassPlanChoseDateDialog(mContext);
            mChoseDateDialog.setListener(new ClassPlanChoseDateDialog.ISelectDateListener() {
                @Override
                public void onConfirmClick(Date startDate, Date endDate) {
                    // Both ends are stored and shown, but initData reads only mStartDate.
                    mStartDate = startDate;
                    mEndDate = endDate;
                    StringBuilder sb = new StringBuilder();
                    sb.append(DateUtils.getFormatDate5(mStartDate.getTime() / 1000)).append("-").append(DateUtils.getFormatDate5(mEndDate.getTime() / 1000));
                    mSelectDateTv.setText(sb);

                    page = 1;
                    mContentRv.setNoMore(false);

                    initData();
                }

                @Override
                public void onResetClick() {
                    // With a null start, initData sends no start_time.
                    mStartDate = null;
                    mEndDate = null;
                    page = 1;
                    mContentRv.setNoMore(false);

                    mSelectDateTv.setText(R.string.select_date);
                    initData();
                }
            });
        }
        mChoseDateDialog.show();
    }

    /**
     * 课程分类选择弹出框
     */
    private void showSelectedCategoryDialog() {
        // Categories load asynchronously, so the dialog stays closed until getCategory has stored
        // a non-empty list.
        if (mSearchCategory == null || mSearchCategory.isEmpty()) {
            return;
        }
        if (mCategoryDialog == null) {
            // Built once with the list as it is at first open.
            mCategoryDialog = new ClassPlanCategoryDialog(mContext, mCheckParent, arrow_cate_iv, mSearchCategory,ClassPlanCategoryDialog.CHOOSE_TYPE_FLAG_CATEGORY);
            mCategoryDialog.setPopUpWinListener(new ClassPlanCategoryDialog.PopUpWinListener() {

                @Override
                public void onChooseBackList(List<SearchCategoryCategory> choseBeans) {
                    // The selection is rebuilt from the dialog's beans, keeping only those with
                    // isChoosed set.
                    if (chooseCategory == null) {
                        chooseCategory = new ArrayList<>();
                    }else{
                        chooseCategory.clear();
                    }
                    if (choseBeans != null && !choseBeans.isEmpty()) {
                        for (SearchCategoryCategory bean : choseBeans) {
                            if (bean.isChoosed()) {
                                chooseCategory.add(bean);
                            }
                        }
                        if(!chooseCategory.isEmpty()){
                            StringBuilder sb = new StringBuilder();
                            // The label shows the first pick plus a count of the rest; three picks
                            // render as the first name followed by "+2".
                            sb.append(chooseCategory.get(0).getName());
                            int value = chooseCategory.size() -1;
                            if(value>0){
                                sb.append("+").append(value);
                            }
                            category_tv.setText(sb.toString());
                        }else{
                            category_tv.setText(R.string.common_str_plan_category);
                        }

                    } else {
                        category_tv.setText(R.string.common_str_plan_category);
                    }

                    page = 1;
                    mContentRv.setNoMore(false);
                    // The loadMore cursor is dropped, so the filtered list starts again from the
                    // baseline day.
                    mStartDate = orignalDate;
                    initData();
                }

                @Override
                public void onReset() {
                    page = 1;
                    // Null rather than empty; initData's null check then omits category_id.
                    chooseCategory = null;
                    category_tv.setText(R.string.common_str_plan_category);

                    mContentRv.setNoMore(false);
                    mStartDate = orignalDate;
                    initData();
                }
            });
            // The highlight drawn behind the category row while the dialog is open is cleared when
            // it closes.
            mCategoryDialog.setOnDismissListener(() -> category_bg.setBackgroundColor(getResources().getColor(R.color.transparent)));
        }
        mCategoryDialog.show();
        category_bg.setBackgroundResource(R.drawable.corner_15dp);
    }

    /**
     * 孩子选择弹出框
     */
    private void showSelectedChildDialog() {
        // The child list loads asynchronously, so the dialog stays closed until getChildren has
        // stored a non-empty list.
        if (mChildInfoBeans == null || mChildInfoBeans.isEmpty()) {
            return;
        }
        if (mChildDialog == null) {
            mChildDialog = new ClassPlanChildDialog(mContext, mCheckParent, mArrowIv, mChildInfoBeans,ClassPlanChildDialog.CHOOSE_TYPE_FLAG_CHILD);
            mChildDialog.setPopUpWinListener(new ClassPlanChildDialog.PopUpWinListener() {

                @Override
                public void onChooseBackList(List<ChildInfoBean> choseBeans) {
                    // Rebuilt from the dialog's beans, keeping only those marked isChoosed; the
                    // count label below works the same way as for categories.
                    if (choseChildren == null) {
                        choseChildren = new ArrayList<>();
                    }else{
                        choseChildren.clear();

                    }
                    if (choseBeans != null && !choseBeans.isEmpty()) {
                        for (ChildInfoBean bean : choseBeans) {
                            if (bean.isChoosed()) {
                                choseChildren.add(bean);
                            }
                        }
                        if(!choseChildren.isEmpty()){
                            StringBuilder sb = new StringBuilder();
                            sb.append(choseChildren.get(0).getName());
                            int value = choseChildren.size() -1;
                            if(value>0){
                                sb.append("+").append(value);
                            }
                            mChildrenTv.setText(sb.toString());
                        }else{
                            mChildrenTv.setText(R.string.common_str_children);
                        }


                    } else {
                        mChildrenTv.setText(R.string.common_str_children);
                    }

                    page = 1;
                    mContentRv.setNoMore(false);
                    // Restores the baseline day so the filtered list does not continue from the
                    // old paging cursor.
                    mStartDate = orignalDate;
                    initData();
                }

                @Override
                public void onReset() {
                    page = 1;
                    // Set to null after reset, which initData tolerates by omitting child_id.
                    choseChildren = null;
                    mChildrenTv.setText(R.string.common_str_children);

                    mContentRv.setNoMore(false);
                    mStartDate = orignalDate;
                    initData();
                }
            });
            // Clears the row highlight that is set after show() below.
            mChildDialog.setOnDismissListener(() -> mChildBg.setBackgroundColor(getResources().getColor(R.color.transparent)));
        }
        mChildDialog.show();
        mChildBg.setBackgroundResource(R.drawable.corner_15dp);
    }

    private void onLoginChanged(Boolean result) {
        if (result) {
            checkUserLoggedin();
        } else {
            initData();
        }
    }
}
