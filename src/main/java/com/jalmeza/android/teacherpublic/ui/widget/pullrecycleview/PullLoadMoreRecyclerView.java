/*
 * Vertical container with a SwipeRefreshLayout around a RecyclerView and a hidden loading footer
 * below it. A pull sets isRefresh and calls onRefresh. Scrolling down until the last item shows
 * sets isLoadMore, shows the footer and calls onLoadMore. Either flag blocks further triggers
 * until setPullLoadMoreCompleted clears both and hides both indicators. hasMore, pullRefreshEnable
 * and pushRefreshEnable gate the triggers.
 */
package com.jalmeza.android.teacherpublic.ui.widget.pullrecycleview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新、上拉加载更多的列表:下拉时回调 onRefresh,滚动到最后一项且还有更多时回调 onLoadMore,
 * 加载结束后调用 setPullLoadMoreCompleted 收起刷新/加载状态。
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final TextView mFooterView;

    private PullLoadMoreListener mPullLoadMoreListener;
    private boolean hasMore = true;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // The list fills the SwipeRefreshLayout, so adapter changes do not alter its own size.
        mRecyclerView.setHasFixedSize(true);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the list all the space left after the wrap-content footer.
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooterView = new TextView(context);
        mFooterView.setText("正在加载...");
        mFooterView.setTextColor(Color.parseColor("#999999"));
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        // Starts hidden and is shown only by loadMore.
        mFooterView.setVisibility(GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeated pulls are ignored until setPullLoadMoreCompleted clears the flag.
                if (!isRefresh) {
                    isRefresh = true;
                    refreshData();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and only while enabled, with more pages, and with
                // no refresh or load running. So onLoadMore fires at most once per completion.
                if (dy <= 0 || !pushRefreshEnable || !hasMore || isRefresh || isLoadMore) {
                    return;
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    return;
                }
                int lastItem = findLastVisibleItemPosition(recyclerView.getLayoutManager());
                // Example: with 20 items, a last visible position of 19 satisfies 19 >= 19 and
                // triggers loading.
                if (lastItem >= adapter.getItemCount() - 1) {
                    // Set before loadMore so scroll events during the load are ignored.
                    isLoadMore = true;
                    loadMore();
                }
            }
        });
    }

    private int findLastVisibleItemPosition(RecyclerView.LayoutManager manager) {
        // GridLayoutManager extends LinearLayoutManager, so it takes this branch too.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest of them is the
            // last visible item.
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 竖向线性列表
     */
    public void setLinearLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    public void setGridLayout(int spanCount) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setColorSchemeResources(int... colorResIds) {
        mSwipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    public void setRefreshing(final boolean isRefreshing) {
        // Posted to run later on the UI thread; pullRefreshEnable is read when the runnable runs,
        // not when this is called.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshEnable) {
                    mSwipeRefreshLayout.setRefreshing(isRefreshing);
                }
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling the SwipeRefreshLayout stops the pull gesture itself, not only the callback.
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        // Read only by the scroll listener; a direct call to loadMore ignores it.
        pushRefreshEnable = enable;
    }

    /**
     * 是否还有下一页;没有时不再触发加载更多
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * Does not set isRefresh, so a refresh started in code does not block a pull.
     */
    public void refreshData() {
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onRefresh();
        }
    }

    public void loadMore() {
        // When hasMore is false, the footer stays hidden and no callback fires.
        if (mPullLoadMoreListener != null && hasMore) {
            mFooterView.setVisibility(VISIBLE);
            mPullLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 刷新或加载更多结束
     */
    public void setPullLoadMoreCompleted() {
        // Clears both flags whichever action ran, so it has to be called after either one
        // finishes, or later triggers stay blocked.
        isRefresh = false;
        isLoadMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mFooterView.setVisibility(GONE);
    }
}
