/*
 * Shows a class's teaching plans as a scrollable grid, with one column per date and one row per
 * plan type, over a date window that starts today and spans PER_PAGER_DAYS days. onCreate reads
 * the current class, then generatorExcelPanel builds the ExcelPanel and picks an adapter by
 * isMongTaiSorri, and initData sends the first request. Each network callback checks that every
 * date carries equally sized lists, reshapes them into row titles, column titles and a row-major
 * cell matrix, and hands all three to the adapter. In the isMongTaiSorri branch, two popups filter
 * by child and by category; each selection updates choosedChildList or choosedCagetoryItems and
 * re-requests the same window. The header's more icon opens the month and year plan screens.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.plans.MongTaiTeachPlanTabAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.WudaTeachPlanTabAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.teach.CategoryItem;
import com.jalmeza.android.teacherpublic.bean.teach.ColTitle;
import com.jalmeza.android.teacherpublic.bean.teach.RowTitle;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.MongTaiCell;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.MongTaiTeachPlanDataBeanResp;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.TeachPlanTabDateItem;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.TeachPlanTabItemDataBean;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaCell;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaTeachPlanDataBeanResp;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaTeachPlanTabDataItean;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaTeachPlanTabDateItem;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.MoreActionDialog;
import com.jalmeza.android.teacherpublic.ui.widget.SelectPopupWindow3;
import com.jalmeza.android.teacherpublic.ui.widget.SelectPopupWindow5;
import com.jalmeza.android.teacherpublic.ui.widget.excelpanel.ExcelPanel;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教案：蒙台梭利 / 五大领域
 */
public class TeachPlanActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set only when isMongTaiSorri is true; otherwise it stays null and wuDaTeachPlanTabAdapter is
     * used. Each request's callback writes only into its own branch's adapter.
     */
    private MongTaiTeachPlanTabAdapter mongTaiTeachPlanTabAdapter;
    /**
     * Built once in initView and reused for every response; reset() is called on it before each
     * new data set so old columns are not mixed with new ones.
     */
    private ExcelPanel content_container;
    @BindView(R.id.content_llay)
    LinearLayout content_llay;
    @BindView(R.id.all_child_llay)
    LinearLayout all_child_llay;
    @BindView(R.id.all_area_llay)
    LinearLayout all_area_llay;
    @BindView(R.id.filter_name_tv)
    TextView filter_name_tv;
    @BindView(R.id.filter_area_tv)
    TextView filter_area_tv;

    @BindView(R.id.left_arrow_iv)
    ImageView left_arrow_iv;
    @BindView(R.id.right_arrow_iv)
    ImageView right_arrow_iv;


    /**
     * Filter bar holding both filter buttons. It is visible only in the isMongTaiSorri branch and
     * is also the anchor view passed to both popups.
     */
    @BindView(R.id.mong_fileter_llay)
    LinearLayout mong_fileter_llay;
    /**
     * Empty-state view, hidden once a valid data set has been drawn; this class never shows it
     * again.
     */
    @BindView(R.id.empty_llay)
    LinearLayout empty_llay;
    @BindView(R.id.ll_text2)
    LinearLayout ll_text2;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    /**
     * Dimming backdrop, made visible when a filter popup opens and hidden again in that popup's
     * onDismiss.
     */
    @BindView(R.id.back_bg_v)
    View back_bg_v;

    @BindView(R.id.ll_text3)
    LinearLayout ll_text3;
    @BindView(R.id.tv_text3)
    TextView tv_text3;

    /**
     * Read once in onCreate; every later method dereferences it, which is why onCreate finishes
     * before initView when it is null.
     */
    private ClassItemBean currentClassInfo;
    /**
     * Child filter popup, null until getChild's request succeeds; showSelcetChild refetches while
     * it is still null.
     */
    private SelectPopupWindow3 mSelectPopupWindow3;
    /**
     * Category filter popup, rebuilt from each isMongTaiSorri response that carries categories and
     * null before the first such response.
     */
    private SelectPopupWindow5 mSelectPopupWindow5;
    /**
     * Width of the requested date window in days, and the step the paging methods move it by.
     */
    private static final int PER_PAGER_DAYS = 10;
    /**
     * min_date and max_date are the current window, sent as min_execute_time and max_execute_time
     * by every request.
     */
    private Date min_date;
    private Date max_date;
    /**
     * start_date and end_date are the bounds that perviousPager and nextPager clamp the window to.
     */
    private Date start_date;
    private Date end_date;


    /**
     * Children currently filtered on; empty means no child filter. A specific selection replaces
     * the list, while "全部" or an empty selection clears it.
     */
    private ArrayList<ChildInfoBean> choosedChildList;
    /**
     * Categories currently filtered on, with the same empty-means-all rule as choosedChildList.
     */
    private ArrayList<CategoryItem> choosedCagetoryItems;
    private WudaTeachPlanTabAdapter wuDaTeachPlanTabAdapter;
    /**
     * Latest dialog opened from the header, kept so onDestroy can dismiss it.
     */
    private MoreActionDialog moreActionDialog;
    /**
     * Categories from the last isMongTaiSorri response that had a plan result.
     */
    private List<CategoryItem> categoryItems;
    /**
     * True from the moment a request is sent until its callback's onAfter runs.
     */
    private boolean isLoading = false;

    /**
     * Starts the screen with no extras, because the class to show comes from AppContext and not
     * from the intent.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, TeachPlanActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_teachplans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Without a current class nothing can be requested or laid out, so the screen closes here,
        // before initView and initData dereference currentClassInfo.
        if (currentClassInfo == null){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        // start_date and min_date are both now, so perviousPager can never move the window earlier
        // than today. max_date is PER_PAGER_DAYS later, so the first window is 10 days wide.
        start_date = new Date();
        min_date = new Date();
        max_date = DateUtils.addDays(min_date.getTime(),PER_PAGER_DAYS);
        // Fixed upper bound that nextPager clamps max_date to, built by DateUtils.getDate from the
        // three numbers given.
        end_date = DateUtils.getDate(2022,1,1);
        GLogger.dSuper("onCreate", "start_date: " +  start_date + "min_date: " + min_date);
        GLogger.dSuper("onCreate", "end_date: " + end_date + "min_date: " + max_date);

        // Both filters start empty, so the first request carries no child filter and an empty
        // category selection.
        choosedChildList = new ArrayList<>();
        choosedCagetoryItems = new ArrayList<>();

        // initView must run before initData: it creates the grid and the adapter that the request
        // callbacks write into.
        initView();

        initData();
    }

    /**
     * Configures the header and the filter buttons, then replaces the content area with a freshly
     * built grid. The grid is the same for both branches.
     */
    private void initView() {
        iv_head_left.setImageDrawable(getDrawable(R.drawable.icon_common_title_black_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(view -> onBackPressed());
        tvHeadMiddle.setText(R.string.common_str_teach_plan);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.common_system_63_color));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        // The right header icon opens the more-action dialog through onClick. The second icon and
        // the text button also get the listener but start hidden.
        iv_head_right_one.setBackground(getDrawable(R.drawable.icon_common_teach_plan_show_more));
        iv_head_right_one.setOnClickListener(this);
        iv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setVisibility(View.GONE);
        tv_head_right_one.setOnClickListener(this);
        ivHeadRightTwo.setBackground(getDrawable(R.drawable.icon_common_teach_plan_save_to_local));
        ivHeadRightTwo.setOnClickListener(this);
        ivHeadRightTwo.setVisibility(View.GONE);


        // Both filter buttons route through onClick. They can only be tapped in the isMongTaiSorri
        // branch, because the other branch hides their container.
        all_child_llay.setOnClickListener(this);
        all_area_llay.setOnClickListener(this);


        //内容的显示区域  不管是蒙台梭利又是五大领域 这一块都是一样的
        content_llay.removeAllViews();
        content_container =  generatorExcelPanel();
        content_llay.addView(content_container);
    }

    /**
     * Creates the grid with fixed dp-based sizes and chooses the adapter from the class type. In
     * the isMongTaiSorri branch it also shows the filter bar and calls getChild early, so the
     * child popup is usually ready before the first tap.
     */
    private ExcelPanel generatorExcelPanel() {

        // The sizes are converted from dp: 117 for the first column that holds row titles, 45 for
        // each row's height and 162 for each date cell's width.
        int first_width = (int)Utils.dp2px(getResources(), 117);
        int row_high = (int)Utils.dp2px(getResources(), 45);
        int cell_width = (int)Utils.dp2px(getResources(), 162);
        ExcelPanel excelPanel = new ExcelPanel(mContext,  null,  first_width, row_high, cell_width);
        // Both scroll-edge callbacks only log, so reaching either edge of the grid fetches no
        // further dates.
        excelPanel.setOnLoadMoreListener(new ExcelPanel.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                GLogger.dSuper("ExcelPanel", "onLoadMore ");
            }

            @Override
            public void onLoadHistory() {
                GLogger.dSuper("ExcelPanel", "onLoadHistory ");
            }
        });
        if (currentClassInfo.isMongTaiSorri()){
            mong_fileter_llay.setVisibility(View.VISIBLE);
            getChild();
            // Adapters start with null data; their content arrives later through setAllData in the
            // request callback.
            mongTaiTeachPlanTabAdapter =  new MongTaiTeachPlanTabAdapter(mContext,null);
            excelPanel.setAdapter(mongTaiTeachPlanTabAdapter);
        }else{
            mong_fileter_llay.setVisibility(View.GONE);
            wuDaTeachPlanTabAdapter =  new WudaTeachPlanTabAdapter(mContext,null);
            excelPanel.setAdapter(wuDaTeachPlanTabAdapter);
        }


        return  excelPanel;
    }

    /**
     * Requests the current window, with both dates converted by DateUtils.getTimeSecondZZZero to
     * int seconds. The isMongTaiSorri request also carries the joined child and category ids, so
     * reloading through here keeps any active filters. showSelcet3 also calls it as a retry.
     */
    @Override
    public void initData() {
        //load first pager
        if (currentClassInfo.isMongTaiSorri()){
            loadMongTaiTeachPlanList( getChoosedChildids(choosedChildList), ""+currentClassInfo.getClass_id(),
                    DateUtils.getTimeSecondZZZero(min_date), DateUtils.getTimeSecondZZZero(max_date), getChoosedCategoryIds(choosedCagetoryItems));
        }else{
            loadWudaTeachPlanList( ""+currentClassInfo.getClass_id(),DateUtils.getTimeSecondZZZero(min_date), DateUtils.getTimeSecondZZZero(max_date));
        }
    }



    /**
     * Moves the window forward by PER_PAGER_DAYS without going past end_date. If the shifted
     * max_date would exceed end_date, only max_date is set to end_date and min_date stays put, so
     * the window widens instead of sliding. For example, with end_date 4 days after max_date,
     * max_date becomes end_date and min_date is unchanged.
     */
    private void nextPager() {
        if (DateUtils.addDays(max_date.getTime(),PER_PAGER_DAYS).getTime() > end_date.getTime()){
            max_date = end_date;
            return;
        }
        max_date = DateUtils.addDays(max_date.getTime(),PER_PAGER_DAYS);
        min_date = DateUtils.addDays(min_date.getTime(),PER_PAGER_DAYS);
        if (max_date.getTime()  > end_date.getTime()){
            max_date = end_date;
        }
        GLogger.dSuper("loadDate", "max_date: " + max_date + "min_date: " + min_date );

    }

    /**
     * Mirror of nextPager against start_date. If stepping back would pass start_date, only
     * min_date is set to start_date and max_date stays. From the first window, where min_date
     * already equals start_date, both dates are left as they are.
     */
    private void perviousPager() {
        if (DateUtils.minusDays(min_date.getTime(),PER_PAGER_DAYS).getTime() <start_date.getTime()){
            min_date = start_date;
            return;
        }
        min_date = DateUtils.minusDays(min_date.getTime(),PER_PAGER_DAYS);
        max_date = DateUtils.minusDays(max_date.getTime(),PER_PAGER_DAYS);
        if (min_date.getTime()  < start_date.getTime()){
            min_date = start_date;
        }
        GLogger.dSuper("loadDate", "max_date: " + max_date + "min_date: " + min_date );
    }



    /**
     * Collects the selected children's ids and joins them into one request value with
     * StringUtils.getCombReqStr. A null or empty selection passes an empty list to the joiner.
     */
    private String getChoosedChildids(List<ChildInfoBean> choosedChildList) {
        List<String> childids = new ArrayList<>();
        if (!Utils.isEmpty(choosedChildList)){
            for (ChildInfoBean bean : choosedChildList){
                childids.add(bean.getChild_id());
            }
        }
        return StringUtils.getCombReqStr(childids);
    }

    /**
     * Same as getChoosedChildids but for category ids, which are turned into strings by
     * concatenation before joining.
     */
    private String getChoosedCategoryIds(List<CategoryItem> choosedCagetoryItems) {
        List<String> childids = new ArrayList<>();
        if (!Utils.isEmpty(choosedCagetoryItems)){
            for (CategoryItem bean : choosedCagetoryItems){
                childids.add(""+bean.getCategory_id());
            }
        }
        return StringUtils.getCombReqStr(childids);
    }


    /**
     * 五大领域的加载
     */
    private void loadWudaTeachPlanList(String class_id,int min_execute_time,  int max_execute_time) {
        // class_id is sent only when non-empty, while both times are always sent. The loading
        // dialog and isLoading are set before the request is enqueued and are both reverted in
        // onAfter.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(class_id)) {
            params.put("class_id", class_id);
        }
        params.put("min_execute_time", ""+min_execute_time);
        params.put("max_execute_time", ""+max_execute_time);
        GLogger.dSuper("loading", "classId: " + class_id +  " min: " + DateUtils.getFormatDate3(min_execute_time) + " max: " + DateUtils.getFormatDate3(max_execute_time));
        showLoadingDialog();
        isLoading = true;
        NetworkUtils.getInstance().createApiService().getWuDaTeachPlanList(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<WuDaTeachPlanDataBeanResp>() {
            @Override
            public void onSuccess(BaseBean<WuDaTeachPlanDataBeanResp> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                WuDaTeachPlanDataBeanResp resp = resultBaseBean.getResult();
                List<WuDaTeachPlanTabDateItem> tabDateItems = resp.getPlan_list();
                // A null or empty plan list shows a no-data toast and returns, leaving the grid
                // and empty_llay as they were.
                if (!Utils.isEmpty(tabDateItems)){
                    for (WuDaTeachPlanTabDateItem dateItem : tabDateItems){
                        GLogger.dSuper("onSuccess", "dateItem: " + dateItem);
                    }
                }else{
                    ToastUtils.showToast(R.string.common_str_has_no_data);
                    return;
                }

                // A response whose per-date lists differ in size is refused rather than drawn. The
                // cell builder indexes every date by row positions taken from the first date, so a
                // shorter list would be read past its end.
                if (!checkTabDateItemsData(tabDateItems)){
                    ToastUtils.showToast(R.string.error_try);
                    return;
                }
                // reset runs before setAllData so the new columns replace the old layout instead
                // of adding to it. Row titles come from the first date only, which the check above
                // makes representative of every date.
                content_container.reset();
                wuDaTeachPlanTabAdapter.setAllData(getWuDaRowTitles(tabDateItems.get(0)),
                        getWuDaTopTitles(tabDateItems),
                        getWuDaCellData(tabDateItems));
                empty_llay.setVisibility(View.GONE);
            }
            //如果后台返回的每个日期的列表个数都是相等的才会进行界面updata和数据更新
            private boolean checkTabDateItemsData(List<WuDaTeachPlanTabDateItem> tabDateItems) {
                // Returns false at the first date whose list is null or empty, or whose size
                // differs from the first date's. For example, sizes 5, 5, 4 fail at the third
                // date, while 5, 5, 5 pass. An empty input counts as valid, but onSuccess has
                // already returned before calling this in that case.
                if (Utils.isEmpty(tabDateItems))
                {
                    return true;
                }
                int weekfaysize = tabDateItems.size();
                // When the first date has no data this is 0, but the loop then fails on that same
                // date at i = 0. A passing result therefore always has a positive common size.
                int firstColRowsize = Utils.isEmpty(tabDateItems.get(0).getData()) ? 0 : tabDateItems.get(0).getData().size();
                for (int i=0; i< weekfaysize; i++){
                    WuDaTeachPlanTabDateItem colItem = tabDateItems.get(i);
                    List<WuDaTeachPlanTabDataItean> rowdatas = colItem.getData();
                    if (Utils.isEmpty(rowdatas)){//row list is null or empty
                        GLogger.dSuper("colitem: ", "date: " + DateUtils.getFormatDate8(colItem.getExecute_time()) +
                                " firstColRowsize: " +  firstColRowsize +
                                " data : null or size is 0 ");
                        return false;
                    }else{//row list is not null ,size != 0
                        int rowsize = rowdatas.size();
                        GLogger.dSuper("colitem: ", "date: " + DateUtils.getFormatDate8(colItem.getExecute_time()) +
                                " firstColRowsize: " +  firstColRowsize +
                                " rowsize: " + rowsize);
                        if (rowsize != firstColRowsize){
                            return false;
                        }
                    }
                }
                return true;
            }
            // Makes one RowTitle per entry of the given date, labelled by type_name and kept in
            // list order. Rows are matched across dates by position, not by type_name, so every
            // date must list its types in the same order to line up.
            private List<RowTitle> getWuDaRowTitles(WuDaTeachPlanTabDateItem wuDaTeachPlanTabDateItem) {
                List<RowTitle> rowTitles = new ArrayList<>();
                List<WuDaTeachPlanTabDataItean> wuDaTeachPlanTabDataItems = wuDaTeachPlanTabDateItem.getData();
                if (wuDaTeachPlanTabDataItems != null && !wuDaTeachPlanTabDataItems.isEmpty()){
                    for (WuDaTeachPlanTabDataItean itean : wuDaTeachPlanTabDataItems){
                        rowTitles.add(new RowTitle(itean.getType_name()));
                    }
                }
                return rowTitles;
            }

            // Makes one column per date in response order, labelled by DateUtils.getFormatDate5
            // and keeping the raw execute_time alongside the label.
            private List<ColTitle> getWuDaTopTitles(List<WuDaTeachPlanTabDateItem> tabDateItems) {
                List<ColTitle> colTitles =  new ArrayList<>();
                if (!Utils.isEmpty(tabDateItems)) {
                    for (WuDaTeachPlanTabDateItem item : tabDateItems) {
                        ColTitle colTitle = new ColTitle(""+DateUtils.getFormatDate5(item.getExecute_time()), item.getExecute_time());
                        colTitles.add(colTitle);
                    }
                }
                return colTitles;

            }


            // Builds a row-major matrix: the outer list has one entry per plan type and each inner
            // list one cell per date. For example, 3 dates of 4 entries each give 4 lists of 3
            // cells, and cell [r][c] holds the data of entry r of date c.
            private List<List<WuDaCell>> getWuDaCellData(List<WuDaTeachPlanTabDateItem> tabDateItems) {
                List<List<WuDaCell>> wuDaCellsList =  new ArrayList<>();
                if (!Utils.isEmpty(tabDateItems)) {
                    int weekfaysize = tabDateItems.size();
                    //row count comes from the first date
                    List<WuDaTeachPlanTabDataItean> weekdayItem = tabDateItems.get(0).getData();
                    if (!Utils.isEmpty(weekdayItem)){
                        int rowsize = weekdayItem.size();
                        //per row
                        for(int rowindex = 0; rowindex<rowsize; rowindex++){
                            List<WuDaCell> rowwuDaCells = new ArrayList<>();
                            //per column (date)
                            for(int colindex = 0; colindex<weekfaysize; colindex++ ){
                                WuDaTeachPlanTabDateItem perdate = tabDateItems.get(colindex);
                                // This guard would skip a cell and shorten that row. After
                                // checkTabDateItemsData passes, however, every date has data of
                                // the same size, so each row gets exactly one cell per date.
                                if (!Utils.isEmpty(perdate.getData())){
                                    WuDaTeachPlanTabDataItean itean = perdate.getData().get(rowindex);
                                    WuDaCell wuDaCell =  new WuDaCell();
                                    wuDaCell.setDatas(itean.getData());
                                    rowwuDaCells.add(wuDaCell);
                                }
                            }
                            wuDaCellsList.add(rowwuDaCells);
                        }

                    }
                }
                return wuDaCellsList;
            }


            // Closes the loading dialog and clears isLoading. Keeping this out of onSuccess avoids
            // the early returns there skipping it.
            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
                isLoading = false;
            }
        });
    }


    /**
     * 蒙台梭利的加载
     */
    private void loadMongTaiTeachPlanList(String child_id,String class_id,int min_execute_time,  int max_execute_time, String category_id) {
        // child_id and class_id are sent only when non-empty, but category_id is always put, even
        // when no category is selected.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(child_id)) {
            params.put("child_id", child_id);
        }
        if (!TextUtils.isEmpty(class_id)) {
            params.put("class_id", class_id);
        }
        params.put("category_id", category_id);
        params.put("min_execute_time", ""+min_execute_time);
        params.put("max_execute_time", ""+max_execute_time);
        GLogger.dSuper("loading", "classId: " + class_id + " childids: " + child_id + " category_id: " + category_id
                + " min: " + DateUtils.getFormatDate3(min_execute_time) + " max: " + DateUtils.getFormatDate3(max_execute_time));
        showLoadingDialog();
        isLoading = true;
        NetworkUtils.getInstance().createApiService().getMongTaiTeachPlanList(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<MongTaiTeachPlanDataBeanResp>() {
            @Override
            public void onSuccess(BaseBean<MongTaiTeachPlanDataBeanResp> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                MongTaiTeachPlanDataBeanResp resp =  resultBaseBean.getResult();
                // Each response with a non-empty category list stores it and builds a new category
                // popup from it. This happens before the plan-list checks below can return, so the
                // popup is refreshed even when no plans came back.
                categoryItems = resp.getCategory();
                if (!Utils.isEmpty(categoryItems)){
                    for (CategoryItem categoryItem: categoryItems){
                        GLogger.dSuper("onSuccess", "categoryItem: " + categoryItem);
                    }
                    mSelectPopupWindow5 = new SelectPopupWindow5(TeachPlanActivity.this.mContext, mong_fileter_llay,categoryItems);
                }
                List<TeachPlanTabDateItem> tabDateItems = resp.getPlan_list();

                if (!Utils.isEmpty(tabDateItems)){
                    for (TeachPlanTabDateItem dateItem : tabDateItems){
                        GLogger.dSuper("onSuccess", "dateItem: " + dateItem);
                    }
                }else{
                    // With no plans, the toast is shown and the grid keeps its previous content,
                    // just as in the other branch.
                    ToastUtils.showToast(R.string.common_str_has_no_data);
                    return;
                }

                // Refuses lists of unequal size for the same reason as the other branch:
                // getMongTaiCellData indexes every date by the first date's row positions.
                if (!checkTabDateItemsData(tabDateItems)){
                    ToastUtils.showToast(R.string.error_try);
                    return;
                }
                // Clears the grid, then fills it with titles from the first date, one column per
                // date and the cell matrix.
                content_container.reset();
                mongTaiTeachPlanTabAdapter.setAllData(getMongTaiRowTitles(tabDateItems.get(0)),
                        getMongTaiTopTitles(tabDateItems),
                        getMongTaiCellData(tabDateItems));
                empty_llay.setVisibility(View.GONE);
            }

            // Applies the same rule as the other branch's check: every date needs a non-empty list
            // of the first date's size.
            private boolean checkTabDateItemsData(List<TeachPlanTabDateItem> tabDateItems) {
                if (Utils.isEmpty(tabDateItems))
                {
                    return true;
                }
                int weekfaysize = tabDateItems.size();
                int firstColRowsize = Utils.isEmpty(tabDateItems.get(0).getData()) ? 0 : tabDateItems.get(0).getData().size();
                for (int i=0; i< weekfaysize; i++){
                    TeachPlanTabDateItem colItem = tabDateItems.get(i);
                    List<TeachPlanTabItemDataBean> rowdatas = colItem.getData();
                    if (Utils.isEmpty(rowdatas)){//row list is null or empty
                        GLogger.dSuper("colitem: ", "date: " + DateUtils.getFormatDate8(colItem.getExecute_time()) +
                                " firstColRowsize: " +  firstColRowsize +
                                " data : null or size is 0 ");
                        return false;
                    }else{//row list is not null ,size != 0
                        int rowsize = rowdatas.size();
                        GLogger.dSuper("colitem: ", "date: " + DateUtils.getFormatDate8(colItem.getExecute_time()) +
                                " firstColRowsize: " +  firstColRowsize +
                                " rowsize: " + rowsize);
                        if (rowsize != firstColRowsize){
                            return false;
                        }
                    }
                }
                return true;
            }


            // Makes one column per date in response order, labelled with DateUtils.getFormatDate5
            // and keeping execute_time.
            private List<ColTitle> getMongTaiTopTitles(List<TeachPlanTabDateItem> tabDateItems) {
                List<ColTitle> colTitles =  new ArrayList<>();
                if (!Utils.isEmpty(tabDateItems)) {
                    for (TeachPlanTabDateItem item : tabDateItems) {
                        ColTitle colTitle = new ColTitle(""+DateUtils.getFormatDate5(item.getExecute_time()), item.getExecute_time());
                        colTitles.add(colTitle);
                    }
                }
                return colTitles;

            }

            // Makes one row title per entry of the first date, taken from type_name; rows are
            // matched across dates by position.
            private List<RowTitle> getMongTaiRowTitles(TeachPlanTabDateItem teachPlanTabDateItem) {
                List<RowTitle> rowTitles = new ArrayList<>();
                List<TeachPlanTabItemDataBean> teachPlanTabItemDataBeanList = teachPlanTabDateItem.getData();
                if (teachPlanTabItemDataBeanList != null && !teachPlanTabItemDataBeanList.isEmpty()){
                    for (TeachPlanTabItemDataBean itean : teachPlanTabItemDataBeanList){
                        rowTitles.add(new RowTitle(itean.getType_name()));
                    }
                }
                return rowTitles;
            }


            // Uses the same row-major layout as getWuDaCellData. Row r, column c takes entry r of
            // date c, so 2 dates of 3 entries give 3 rows of 2 cells.
            private List<List<MongTaiCell>> getMongTaiCellData(List<TeachPlanTabDateItem> tabDateItems) {
                List<List<MongTaiCell>> wuDaCellsList =  new ArrayList<>();
                if (!Utils.isEmpty(tabDateItems)) {
                    int weekfaysize = tabDateItems.size();
                    //row count comes from the first date
                    List<TeachPlanTabItemDataBean> weekdayItem = tabDateItems.get(0).getData();
                    if (!Utils.isEmpty(weekdayItem)){
                        int rowsize = weekdayItem.size();
                        //per row
                        for(int rowindex = 0; rowindex<rowsize; rowindex++){
                            List<MongTaiCell> rowwuDaCells = new ArrayList<>();
                            //per column (date)
                            for(int colindex = 0; colindex<weekfaysize; colindex++ ){
                                TeachPlanTabDateItem perdate = tabDateItems.get(colindex);
                                if (!Utils.isEmpty(perdate.getData())){
                                    TeachPlanTabItemDataBean itean = perdate.getData().get(rowindex);
                                    MongTaiCell wuDaCell =  new MongTaiCell();
                                    wuDaCell.setDatas(itean.getData());
                                    rowwuDaCells.add(wuDaCell);
                                }
                            }
                            wuDaCellsList.add(rowwuDaCells);
                        }

                    }
                }
                return wuDaCellsList;
            }


            // Releases the loading dialog and isLoading whichever way onSuccess exits.
            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
                isLoading = false;
            }
        });
    }

    /**
     * Fetches the class's children and builds the child popup from the result, anchored to the
     * filter bar. It runs once when the grid is built and again whenever the popup is requested
     * before it exists.
     */
    private void getChild() {
        CommonService.getInstance().getChildList(""+currentClassInfo.getClass_id(), new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                mSelectPopupWindow3 = new SelectPopupWindow3(TeachPlanActivity.this, mong_fileter_llay, resultBaseBean.getResult());
            }
        });
    }

    /**
     * Opens the child popup when it exists; otherwise it shows a toast and refetches, so a later
     * tap can succeed. The listener is set again on every open.
     */
    private void showSelcetChild() {
        if (mSelectPopupWindow3 != null){
            ll_text2.setBackgroundResource(R.drawable.corner_15dp);
            tv_text2.setVisibility(View.VISIBLE);
            mSelectPopupWindow3.setSelectClickListener(new SelectPopupWindow3.OnSelectClickListener() {
                @Override
                public void onSelectBackData(List<ChildInfoBean> bean) {
                    // A lone "全部" entry means no filter: the list is cleared, so
                    // getChoosedChildids gets no ids, and the label and colour return to their
                    // resting state.
                    if (bean.size() ==1 && "全部".equals(bean.get(0).getName())){
                        choosedChildList.clear();
                        filter_name_tv.setText(R.string.common_str_all_children);
                        filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                                R.color.common_system_65_color, null));
                    }else if (bean.size() >0){
                        // The label shows at most the first two names, each followed by "、". For
                        // example, children A, B and C give "A、B、", while choosedChildList keeps
                        // all three for the request.
                        choosedChildList = Utils.convertListToArrayList(bean);
                        StringBuffer names = new StringBuffer();
                        List<ChildInfoBean> childInfoBeans = choosedChildList.size() >2 ? choosedChildList.subList(0,2) : choosedChildList;
                        for (ChildInfoBean childInfoBean : childInfoBeans){
                            names.append(childInfoBean.getName()).append("、");
                        }
                        filter_name_tv.setText(names.toString());
                        filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                                R.color.theme_color, null));
                    }else {
                        choosedChildList.clear();
                        filter_name_tv.setText(R.string.common_str_all_children);
                        filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                                R.color.common_system_65_color, null));
                    }
                    // Every selection reloads the current window with both filters, so the
                    // category selection is kept.
                    loadMongTaiTeachPlanList( getChoosedChildids(choosedChildList), ""+currentClassInfo.getClass_id(), DateUtils.getTimeSecondZZZero(min_date), DateUtils.getTimeSecondZZZero(max_date),getChoosedCategoryIds(choosedCagetoryItems));
                }
                // Restores the button's resting look. The arrow stays green, and the text keeps
                // the highlight colour set on opening, while a specific child filter is active;
                // otherwise both revert to grey.
                @Override
                public void onDismiss() {
                    tv_text2.setVisibility(View.INVISIBLE);
                    ll_text2.setBackgroundResource(R.drawable.corner_15dp_ebe);
                    back_bg_v.setVisibility(View.GONE);
                    if (Utils.isEmpty(choosedChildList) || "全部".equals(choosedChildList.get(0).getName())) {
                        filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                                R.color.common_system_65_color, null));
                        left_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_filter_arrow_down));
                    } else {
                        left_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_arrow_green_down));
                    }
                }
            });
            // The button is highlighted while the popup is open, and onDismiss later chooses the
            // resting colour.
            filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                    R.color.theme_color, null));
            left_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_arrow_green_up));
            back_bg_v.setVisibility(View.VISIBLE);
            mSelectPopupWindow3.show();
        }else {
            ToastUtils.showToast(R.string.common_str_error_retry);
            getChild();
        }
    }

    /**
     * Opens the category popup when a response has built it. Otherwise it shows a toast and calls
     * initData, whose response rebuilds the popup from its categories.
     */
    private void showSelcet3() {
        if (mSelectPopupWindow5 != null){
            ll_text3.setBackgroundResource(R.drawable.corner_15dp);
            tv_text3.setVisibility(View.VISIBLE);
            mSelectPopupWindow5.setSelectClickListener(new SelectPopupWindow5.OnSelectClickListener() {
                @Override
                public void onSelectBackData(List<CategoryItem> bean) {
                    // A lone "全部" entry clears the category filter and resets the label.
                    if (bean.size() ==1 && "全部".equals(bean.get(0).getName())){
                        choosedCagetoryItems.clear();
                        filter_area_tv.setText(R.string.common_str_all_area);
                        filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                                R.color.common_system_65_color, null));
                    }else if (bean.size() >0){
                        // As with children, the label shows at most two names, each followed by
                        // "、", while the full selection is sent.
                        choosedCagetoryItems = Utils.convertListToArrayList(bean);
                        StringBuffer names = new StringBuffer();
                        List<CategoryItem> childInfoBeans = choosedCagetoryItems.size() >2 ? choosedCagetoryItems.subList(0,2) : choosedCagetoryItems;
                        for (CategoryItem categoryItem : childInfoBeans){
                            names.append(categoryItem.getName()).append("、");
                        }
                        filter_area_tv.setText(names.toString());
                        filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                                R.color.theme_color, null));
                    }else {
                        choosedCagetoryItems.clear();
                        filter_area_tv.setText(R.string.common_str_all_area);
                        filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                                R.color.common_system_65_color, null));
                    }
                    // Every category selection reloads the current window and keeps the child
                    // filter.
                    loadMongTaiTeachPlanList( getChoosedChildids(choosedChildList), ""+currentClassInfo.getClass_id(), DateUtils.getTimeSecondZZZero(min_date), DateUtils.getTimeSecondZZZero(max_date), getChoosedCategoryIds(choosedCagetoryItems));
                }
                // The arrow and colour stay green while a specific category filter remains;
                // otherwise they revert to grey.
                @Override
                public void onDismiss() {
                    tv_text3.setVisibility(View.INVISIBLE);
                    ll_text3.setBackgroundResource(R.drawable.corner_15dp_ebe);
                    back_bg_v.setVisibility(View.GONE);
                    if (Utils.isEmpty(choosedCagetoryItems) || "全部".equals(choosedCagetoryItems.get(0).getName())) {
                        filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                                R.color.common_system_65_color, null));
                        right_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_filter_arrow_down));
                    } else {
                        right_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_arrow_green_down));
                    }
                }
            });
            mSelectPopupWindow5.show();
            filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),
                    R.color.theme_color, null));
            right_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_arrow_green_up));
            back_bg_v.setVisibility(View.VISIBLE);
        }else {
            ToastUtils.showToast(R.string.common_str_error_retry);
            initData();
        }
    }



    /**
     * Routes the two filter buttons and the header's more icon. Any other id falls to default and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_child_llay://选择的孩子
                showSelcetChild();
                break;
            case R.id.all_area_llay: //选择种类
                showSelcet3();
                break;
            case R.id.iv_head_right_one:
                showMoreDialog();

                break;

            default:
                break;
        }
    }

    /**
     * Builds a new dialog on each call with three labels. The chosen action opens
     * TeachPlanMonthYearActivity with the matching month, next-month or three-year flag, and the
     * field keeps only the latest dialog.
     */
    private void showMoreDialog() {
        moreActionDialog = new MoreActionDialog(mContext,
                getString(R.string.common_str_see_current_monthplan),
                getString(R.string.common_str_see_next_monthplan),
                getString(R.string.common_str_see_three_year_plan));
        moreActionDialog.setListener(new MoreActionDialog.IDialogListener() {
            @Override
            public void onAction(int type) {
                switch (type) {
                    case MoreActionDialog.action_first://当月计划
                        TeachPlanMonthYearActivity.open(mContext, TeachPlanMonthYearActivity.TEACHFLAG_MONTH);
                        break;
                    case MoreActionDialog.action_second://下月计划
                        TeachPlanMonthYearActivity.open(mContext, TeachPlanMonthYearActivity.TEACHFLAG_NEXT_MONTH);
                        break;
                    case MoreActionDialog.action_third: //三年计划
                        TeachPlanMonthYearActivity.open(mContext, TeachPlanMonthYearActivity.TEACHFLAG_THREE_YEAR);
                        break;
                }
            }
        });
        moreActionDialog.show();
    }

    /**
     * Dismisses the last more-action dialog, if one was made, so it is not left showing after the
     * activity's window is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (moreActionDialog != null) moreActionDialog.dismiss();
    }
}
