/*
 * Lists area entries for the current class's tag in pages of 20. Pull-to-refresh reloads from page
 * 1, and scrolling to the end fetches the next page. The tag comes from the app-wide current class
 * info read in initData. Each request captures the page number it asks for, so the success
 * callback knows whether to replace or append. The failure callbacks step the page counter back so
 * the same page is asked for again.
 */
package com.jalmeza.android.teacherpublic.activity.area;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.area.AreaMoreListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaListItemBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaListRespBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//功能区域的 查看更多
public class AreaListMoreActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    private int classId;
    private String tagId;
    private AreaMoreListAdapter mAdapter;
    private ClassItemBean currentClassInfo;
    /**
     * One-based page counter shared by refresh, load-more and the rollback in the failure
     * callbacks.
     */
    private int page = 1;

    @BindView(R.id.area_list_xrv)
    XRecyclerView area_list_xrv;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, AreaListMoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(v -> finish());

        tvHeadMiddle.setText(getResources().getString(R.string.common_str_area_create_more));
    }

    @Override
    public void initData() {
        // With no current class, tagId stays null and is sent as the text "null".
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo != null) {
            classId = currentClassInfo.getClass_id();
            tagId = currentClassInfo.getTag_id();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        area_list_xrv.setLayoutManager(layoutManager);
        area_list_xrv.setPullRefreshEnabled(true);
        area_list_xrv.setLoadingListener(this);

        // Replaces the manager set just above with an equivalent vertical one.
        area_list_xrv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AreaMoreListAdapter(mContext);
        area_list_xrv.setAdapter(mAdapter);

        // The footer is shown from the start, and each successful load then decides whether it
        // stays.
        area_list_xrv.setShowFooterView(true);
        //设置底部上滑加载显示的文字
        area_list_xrv.setFootViewText("加载中", "-----到底啦-----");

        loadAreaMoreList();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_area_list_more;
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadAreaMoreList();
    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        loadAreaMoreList();
    }

    private void loadAreaMoreList() {
        // Captured before the asynchronous call so the callback acts on the page that was
        // requested, even if page changes meanwhile, for instance when a refresh resets it to 1.
        final int requestPage = page;
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("page", page + "");
        // The page size is fixed here, and total in the response counts items, not pages.
        pageMap.put("page_size", "20");
        pageMap.put("tag_id", tagId + "");

        NetworkUtils.getInstance().createApiService()
                .getAreaMoreList(HttpConfig.getAccessTokenMap(), pageMap)
                .enqueue(new ResponeCallBack<AreaListRespBean>() {
                    @Override
                    public void onSuccess(BaseBean<AreaListRespBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        AreaListRespBean quickBean = resultBaseBean.getResult();
                        if (quickBean != null) {
                            int total = quickBean.getTotal();
                            List<AreaListItemBean> areamorelists = quickBean.getData();

                            // Page 1 replaces the adapter contents, so a refresh drops earlier
                            // pages; later pages append.
                            if (requestPage == 1) {
                                mAdapter.setData(areamorelists);
                            } else {
                                mAdapter.addData(areamorelists);
                            }

                            int totalCount = mAdapter.getItemCount();
                            // Paging ends once the adapter's item count reaches total: with total
                            // 45, page 1 gives 20 and page 2 gives 40, so the footer is hidden,
                            // while page 3 reaches 45 and setNoMore stops further loads.
                            if (totalCount >= total) {
                                area_list_xrv.setNoMore(true);
                                area_list_xrv.setShowFooterView(true);
                            } else {
                                area_list_xrv.setShowFooterView(false);
                            }
                        } else {
                            // A response without a result only shows the retry toast; page is not
                            // stepped back in this branch, so the next load-more asks for the page
                            // after it.
                            ToastUtils.showToast(R.string.common_str_error_retry);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // A page that did not load is requested again on the next load-more.
                        if (page > 1) {
                            page = page - 1;
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        // Exceptions roll back the same way: a failed page 3 leaves page at 2, so
                        // the next load-more asks for 3 again, and page 1 is never taken below 1.
                        if (page > 1) {
                            page = page - 1;
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Clears both indicators so the list can accept the next pull or scroll.
                        area_list_xrv.refreshComplete();
                        area_list_xrv.loadMoreComplete();

                    }
                });
    }
}
