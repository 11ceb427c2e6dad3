/*
 * Builds a four-part scrolling table in code: a vertical content list whose rows are horizontal
 * lists, a horizontal top header strip, a vertical left header strip and a fixed corner. Scroll
 * listeners keep the strips aligned with the content, and the syncing flag stops a mirrored scroll
 * from bouncing back. Horizontal position is kept as a pixel total, amountAxisX, which
 * fastScrollTo replays into each row and the top strip. setAdapter must run before data changes
 * reach the lists.
 */
package com.jalmeza.android.teacherpublic.ui.widget.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可上下左右滚动的表格:左上角固定视图、顶部列标题(随内容横向滚动)、
 * 左侧行标题(随内容纵向滚动)和内容区(每一行是一个横向列表)。
 * 行高以内容行实际测得的高度为准,记在 IH 中供左侧行标题使用。
 */
public class ExcelPanel extends FrameLayout {

    /** 行号 → 首次测得的行高(px) */
    public static final Map<Integer, Integer> IH = new HashMap<>();

    /**
     * Default sizes in dp for the two-argument constructor, converted to px there.
     */
    private static final int DEFAULT_LEFT_WIDTH_DP = 100;
    private static final int DEFAULT_TOP_HEIGHT_DP = 45;
    private static final int DEFAULT_CELL_WIDTH_DP = 160;

    /** 内容单元格宽度,fastScrollTo 按它把像素偏移换算为列 */
    private static int normalCellWidth;

    public interface OnLoadMoreListener {
        /** 横向滚动到最右侧 */
        void onLoadMore();

        /** 横向滚动到最左侧后继续向左拖动 */
        void onLoadHistory();
    }

    private final int leftCellWidth;
    private final int topCellHeight;

    private FrameLayout topLeftContainer;
    private RecyclerView topRecyclerView;
    private RecyclerView leftRecyclerView;
    private ExcelContentRecyclerView contentRecyclerView;

    private BaseExcelPanelAdapter excelPanelAdapter;
    private TopAdapter topAdapter;
    private LeftAdapter leftAdapter;
    private ContentRecyclerViewAdapter contentAdapter;
    private OnLoadMoreListener onLoadMoreListener;

    /** 内容区已横向滚动的像素 */
    private int amountAxisX = 0;
    /** 内容区已纵向滚动的像素 */
    private int amountAxisY = 0;
    /**
     * Set while one list is scrolled to match another. RecyclerView.scrollBy reports onScrolled
     * synchronously, so without this flag the mirrored scroll would be mirrored back.
     */
    private boolean syncing;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        this(context, attrs, Utils.dp2px(DEFAULT_LEFT_WIDTH_DP, context),
                Utils.dp2px(DEFAULT_TOP_HEIGHT_DP, context), Utils.dp2px(DEFAULT_CELL_WIDTH_DP, context));
    }

    /**
     * @param leftCellWidth   左侧行标题宽度(px)
     * @param topCellHeight   顶部列标题高度(px)
     * @param normalCellWidth 内容单元格宽度(px)
     */
    public ExcelPanel(Context context, AttributeSet attrs, int leftCellWidth, int topCellHeight, int normalCellWidth) {
        super(context, attrs);
        this.leftCellWidth = leftCellWidth;
        this.topCellHeight = topCellHeight;
        // Stored statically, so fastScrollTo uses the cell width of the most recently constructed
        // panel for every panel.
        ExcelPanel.normalCellWidth = normalCellWidth;
        initWidget();
    }

    private void initWidget() {
        Context context = getContext();

        contentRecyclerView = new ExcelContentRecyclerView(context);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The content list is inset by the left width and top height, which the header strips and
        // corner then fill.
        contentLp.leftMargin = leftCellWidth;
        contentLp.topMargin = topCellHeight;
        addView(contentRecyclerView, contentLp);

        topRecyclerView = new RecyclerView(context);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        LayoutParams topLp = new LayoutParams(LayoutParams.MATCH_PARENT, topCellHeight);
        topLp.leftMargin = leftCellWidth;
        addView(topRecyclerView, topLp);

        leftRecyclerView = new RecyclerView(context);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        LayoutParams leftLp = new LayoutParams(leftCellWidth, LayoutParams.MATCH_PARENT);
        leftLp.topMargin = topCellHeight;
        addView(leftRecyclerView, leftLp);

        topLeftContainer = new FrameLayout(context);
        addView(topLeftContainer, new LayoutParams(leftCellWidth, topCellHeight));

        // 内容区与左侧标题纵向同步
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The total is updated before the syncing check, so it stays current even when the
                // scroll came from the left strip.
                amountAxisY += dy;
                if (contentAdapter != null) {
                    contentAdapter.setAmountAxisY(amountAxisY);
                }
                if (!syncing) {
                    syncing = true;
                    leftRecyclerView.scrollBy(0, dy);
                    syncing = false;
                }
            }
        });
        leftRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!syncing) {
                    syncing = true;
                    contentRecyclerView.scrollBy(0, dy);
                    syncing = false;
                }
            }
        });
        // 顶部标题横向拖动时带动所有内容行
        topRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!syncing) {
                    syncing = true;
                    // A header drag passes no source, so every visible content row is realigned
                    // and the header stays where the user put it.
                    onHorizontalScrolled(null, dx);
                    syncing = false;
                }
            }
        });
    }

    /**
     * 某一内容行(或顶部标题)横向滚动 dx 后,让其余行和顶部标题滚动到同一位置
     */
    private void onHorizontalScrolled(RecyclerView source, int dx) {
        amountAxisX += dx;
        if (contentAdapter != null) {
            contentAdapter.setAmountAxisX(amountAxisX);
        }
        // When a content row is the source, the top strip must follow; the source row itself is
        // skipped below because it is already in place.
        if (source != null) {
            fastScrollTo(amountAxisX, topRecyclerView);
        }
        // Only rows currently attached as children are moved here; the content adapter gets the
        // offset set above.
        for (int i = 0; i < contentRecyclerView.getChildCount(); i++) {
            View child = contentRecyclerView.getChildAt(i);
            if (child instanceof RecyclerView && child != source) {
                fastScrollTo(amountAxisX, (RecyclerView) child);
            }
        }
    }

    private final RecyclerView.OnScrollListener rowScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Events with no horizontal movement are ignored, and events produced by realignment
            // are dropped by the flag.
            if (syncing || dx == 0) {
                return;
            }
            syncing = true;
            onHorizontalScrolled(recyclerView, dx);
            syncing = false;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Load callbacks fire only once a row comes to rest. The right-end check comes first,
            // so a row too short to scroll reports onLoadMore.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || onLoadMoreListener == null) {
                return;
            }
            if (!recyclerView.canScrollHorizontally(1)) {
                onLoadMoreListener.onLoadMore();
            } else if (!recyclerView.canScrollHorizontally(-1)) {
                onLoadMoreListener.onLoadHistory();
            }
        }
    };

    /**
     * 把横向列表滚动到距起点 amountAxis 像素处
     */
    public static void fastScrollTo(int amountAxis, RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Assumes every column is normalCellWidth wide: with 480 px cells, an offset of 1000 px is
        // column 2 shifted left by 40 px. A zero width falls back to 1 to avoid dividing by zero.
        int width = normalCellWidth > 0 ? normalCellWidth : 1;
        int position = amountAxis / width;
        int offset = amountAxis % width;
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, -offset);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseExcelPanelAdapter adapter) {
        this.excelPanelAdapter = adapter;
        // Linking first lets the adapter's notifyDataSetChanged reach onDataChanged.
        adapter.setExcelPanel(this);

        topLeftContainer.removeAllViews();
        View topLeft = adapter.onCreateTopLeftView();
        if (topLeft != null) {
            topLeftContainer.addView(topLeft, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        topAdapter = new TopAdapter(adapter);
        topRecyclerView.setAdapter(topAdapter);
        leftAdapter = new LeftAdapter(adapter);
        leftRecyclerView.setAdapter(leftAdapter);

        // The content adapter starts with the adapter's current list references; later
        // replacements reach it only through onDataChanged.
        contentAdapter = new ContentRecyclerViewAdapter(getContext(), adapter.getMajorData(),
                adapter.getLeftData(), adapter);
        contentAdapter.setOnScrollListener(rowScrollListener);
        contentAdapter.setOnMeasuredCompleteListener(new ContentRecyclerViewAdapter.OnMeasuredCompleteListener() {
            @Override
            public void onItemMeasuredComplete(List rowList) {
                // 行高已记录,左侧标题按新的行高重新绑定
                leftRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (leftAdapter != null && !leftRecyclerView.isComputingLayout()) {
                            leftAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        contentRecyclerView.setAdapter(contentAdapter);
    }

    public BaseExcelPanelAdapter getAdapter() {
        return excelPanelAdapter;
    }

    /**
     * 数据改变:三个区域重新加载
     */
    @SuppressWarnings("unchecked")
    void onDataChanged() {
        // Before setAdapter there are no inner adapters, so the change is dropped.
        if (excelPanelAdapter == null) {
            return;
        }
        // Row titles and cells are handed over before the strips are notified, so all three read
        // the same data.
        contentAdapter.rowDataList = excelPanelAdapter.getLeftData();
        contentAdapter.setData(excelPanelAdapter.getMajorData());
        topAdapter.notifyDataSetChanged();
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * 回到初始状态:清除记录的行高和滚动位置
     */
    public void reset() {
        // IH is static, so clearing it drops the recorded row heights for every panel.
        IH.clear();
        amountAxisX = 0;
        amountAxisY = 0;
        if (contentAdapter != null) {
            contentAdapter.setAmountAxisX(0);
            contentAdapter.setAmountAxisY(0);
        }
        // Rows keep their own horizontal position here; only the offset held by the content
        // adapter is reset.
        topRecyclerView.scrollToPosition(0);
        leftRecyclerView.scrollToPosition(0);
        contentRecyclerView.scrollToPosition(0);
    }

    /**
     * 顶部列标题的适配器
     */
    private static class TopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final BaseExcelPanelAdapter adapter;

        TopAdapter(BaseExcelPanelAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getTopItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateTopViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            adapter.onBindTopViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Counts come from the adapter's lists on each call, so they follow setAllData once
            // notified.
            List data = adapter.getTopData();
            return data == null ? 0 : data.size();
        }
    }

    /**
     * 左侧行标题的适配器
     */
    private static class LeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final BaseExcelPanelAdapter adapter;

        LeftAdapter(BaseExcelPanelAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getLeftItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateLeftViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            adapter.onBindLeftViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            List data = adapter.getLeftData();
            return data == null ? 0 : data.size();
        }
    }
}
