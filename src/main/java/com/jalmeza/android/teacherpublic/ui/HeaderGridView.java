/*
 * GridView that shows full-width header rows above the items of a normal ListAdapter by wrapping
 * that adapter in HeaderViewGridAdapter. The view and the wrapper share one list of FixedViewInfo,
 * so headers added or removed through the view change what the wrapper reports. Each header fills
 * one grid row: its container sits in the first cell and invisible placeholders fill the rest.
 * Headers must be added before setAdapter, because setAdapter wraps only when headers exist, and
 * onMeasure keeps the wrapper's column count in step with the grid.
 */
package com.jalmeza.android.teacherpublic.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 可添加头部的 GridView:每个头部占满一整行。
 * 点击回调中的 id 为原适配器的 getItemId(头部为 -1),position 包含头部占用的格子。
 * 放在 ScrollView 中(高度不受限)时按全部内容展开。
 */
public class HeaderGridView extends GridView {

    /**
     * One header: the caller's view, the FrameLayout that holds it in the grid, the object getItem
     * returns for it, and whether its cell is enabled.
     */
    private static class FixedViewInfo {
        View view;
        ViewGroup viewContainer;
        Object data;
        boolean isSelectable;
    }

    /**
     * Shared by reference with any HeaderViewGridAdapter built in setAdapter.
     */
    private final ArrayList<FixedViewInfo> mHeaderViewInfos = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unbounded height, as inside a ScrollView, becomes AT_MOST with a very large size so
        // that GridView measures every row; the shift keeps the size within the 30 bits a
        // MeasureSpec leaves for it.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so that the column count resolved for this width reaches the
        // wrapper.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumnsCompat());
        }
    }

    private int getNumColumnsCompat() {
        int columns = getNumColumns();
        // getNumColumns can report a value below 1, which setNumColumns rejects, so 1 is used
        // instead.
        return columns > 0 ? columns : 1;
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        // Once a plain adapter is set there is no wrapper to show headers, so the call fails; with
        // no adapter, or with a wrapper already in place, it goes ahead.
        if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        FixedViewInfo info = new FixedViewInfo();
        FrameLayout fl = new FullWidthFixedViewLayout(getContext());
        // addView fails if v already has a parent, so one view cannot be added as two headers.
        fl.addView(v);
        info.view = v;
        info.viewContainer = fl;
        info.data = data;
        info.isSelectable = isSelectable;
        mHeaderViewInfos.add(info);
        // With a wrapper already set, the shared list already holds the new header, and the
        // notification makes the grid lay out again.
        if (adapter != null) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return mHeaderViewInfos.size();
    }

    public boolean removeHeaderView(View v) {
        if (mHeaderViewInfos.size() > 0) {
            boolean result = false;
            ListAdapter adapter = getAdapter();
            // The cast holds because a plain adapter is only set while no headers exist, and
            // addHeaderView refuses headers after that; removeHeader also drops the entry from the
            // shared list, which leaves nothing for the next line to find.
            if (adapter != null && ((HeaderViewGridAdapter) adapter).removeHeader(v)) {
                result = true;
            }
            // Covers the case with no adapter, where only this list holds the header.
            removeFixedViewInfo(v, mHeaderViewInfos);
            return result;
        }
        return false;
    }

    private void removeFixedViewInfo(View v, ArrayList<FixedViewInfo> where) {
        int len = where.size();
        for (int i = 0; i < len; ++i) {
            FixedViewInfo info = where.get(i);
            if (info.view == v) {
                where.remove(i);
                break;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter oldAdapter = getAdapter();
        // Detaches the old wrapper from its wrapped adapter, so that adapter's changes no longer
        // reach the grid through it.
        if (oldAdapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) oldAdapter).release();
        }
        if (mHeaderViewInfos.size() > 0) {
            HeaderViewGridAdapter hadapter = new HeaderViewGridAdapter(mHeaderViewInfos, adapter);
            // The column count is set before the wrapper is handed over, so the first layout
            // counts header rows with it.
            hadapter.setNumColumns(getNumColumnsCompat());
            super.setAdapter(hadapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * 头部容器:宽度取整个 GridView 的内容宽度
     */
    private class FullWidthFixedViewLayout extends FrameLayout {
        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: a grid 1080 px wide with 20 px padding on each side measures the container
            // at 1040 px, whatever cell width the grid offers, and keeps the incoming mode.
            int targetWidth = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 在原适配器前面插入头部:每个头部占 numColumns 个格子,第一个格子放头部,其余为同高的占位
     */
    private static class HeaderViewGridAdapter implements WrapperListAdapter, android.widget.Filterable {

        private final DataSetObservable mDataSetObservable = new DataSetObservable();
        private final ListAdapter mAdapter;
        /**
         * Cells per row, which is also the number of positions in each header row; it starts at 1
         * and changes only through setNumColumns.
         */
        private int mNumColumns = 1;
        private final ArrayList<FixedViewInfo> mHeaderViewInfos;
        /**
         * Recomputed only in the constructor and in removeHeader.
         */
        private boolean mAreAllFixedViewsSelectable;
        private final boolean mIsFilterable;
        /**
         * Forwards the wrapped adapter's change and invalidate events to the observers registered
         * on this wrapper; it is null once released or when no adapter is wrapped.
         */
        private DataSetObserver mWrappedObserver;

        HeaderViewGridAdapter(ArrayList<FixedViewInfo> headerViewInfos, ListAdapter adapter) {
            mAdapter = adapter;
            mIsFilterable = adapter instanceof android.widget.Filterable;
            mHeaderViewInfos = headerViewInfos;
            mAreAllFixedViewsSelectable = areAllListInfosSelectable(mHeaderViewInfos);
            if (mAdapter != null) {
                mWrappedObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        mDataSetObservable.notifyChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        mDataSetObservable.notifyInvalidated();
                    }
                };
                mAdapter.registerDataSetObserver(mWrappedObserver);
            }
        }

        int getHeadersCount() {
            return mHeaderViewInfos.size();
        }

        @Override
        public boolean isEmpty() {
            // Empty only when there are no headers and the wrapped adapter is missing or has no
            // items.
            return (mAdapter == null || mAdapter.isEmpty()) && getHeadersCount() == 0;
        }

        void setNumColumns(int numColumns) {
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }
            // Notifies only on a real change, because a notification makes the grid lay out again
            // and onMeasure calls this on every measure pass.
            if (mNumColumns != numColumns) {
                mNumColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        private boolean areAllListInfosSelectable(ArrayList<FixedViewInfo> infos) {
            if (infos != null) {
                for (FixedViewInfo info : infos) {
                    if (!info.isSelectable) {
                        return false;
                    }
                }
            }
            return true;
        }

        boolean removeHeader(View v) {
            for (int i = 0; i < mHeaderViewInfos.size(); i++) {
                FixedViewInfo info = mHeaderViewInfos.get(i);
                if (info.view == v) {
                    mHeaderViewInfos.remove(i);
                    mAreAllFixedViewsSelectable = areAllListInfosSelectable(mHeaderViewInfos);
                    mDataSetObservable.notifyChanged();
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            if (mAdapter != null) {
                // Example: 2 headers, 3 columns and 5 items give 2 * 3 + 5 = 11 positions, with 0
                // to 5 for header rows and 6 to 10 for items.
                return getHeadersCount() * mNumColumns + mAdapter.getCount();
            }
            return getHeadersCount() * mNumColumns;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // With more than one column, header rows contain placeholder cells, which isEnabled
            // reports as disabled, so not all items are enabled.
            boolean fixedEnabled = mAreAllFixedViewsSelectable
                    && (mNumColumns == 1 || getHeadersCount() == 0);
            if (mAdapter != null) {
                return fixedEnabled && mAdapter.areAllItemsEnabled();
            }
            return fixedEnabled;
        }

        @Override
        public boolean isEnabled(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * mNumColumns;
            if (position < numHeadersAndPlaceholders) {
                // In the 3-column example, position 3 is header 1 (3 / 3) and is enabled if that
                // header is selectable, while positions 4 and 5 are its placeholders and are
                // disabled.
                return (position % mNumColumns == 0)
                        && mHeaderViewInfos.get(position / mNumColumns).isSelectable;
            }
            // Position 7 maps to item 7 - 6 = 1 of the wrapped adapter; positions past the end
            // throw.
            int adjPosition = position - numHeadersAndPlaceholders;
            if (mAdapter != null && adjPosition < mAdapter.getCount()) {
                return mAdapter.isEnabled(adjPosition);
            }
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public Object getItem(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * mNumColumns;
            if (position < numHeadersAndPlaceholders) {
                if (position % mNumColumns == 0) {
                    return mHeaderViewInfos.get(position / mNumColumns).data;
                }
                return null;
            }
            int adjPosition = position - numHeadersAndPlaceholders;
            if (mAdapter != null && adjPosition < mAdapter.getCount()) {
                return mAdapter.getItem(adjPosition);
            }
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public long getItemId(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * mNumColumns;
            if (mAdapter != null && position >= numHeadersAndPlaceholders) {
                int adjPosition = position - numHeadersAndPlaceholders;
                if (adjPosition < mAdapter.getCount()) {
                    return mAdapter.getItemId(adjPosition);
                }
            }
            // Headers, placeholders and out-of-range positions all give -1 instead of throwing.
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter != null && mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int numHeadersAndPlaceholders = getHeadersCount() * mNumColumns;
            if (position < numHeadersAndPlaceholders) {
                View headerViewContainer = mHeaderViewInfos.get(position / mNumColumns).viewContainer;
                if (position % mNumColumns == 0) {
                    // The same container is returned every time and convertView is ignored, since
                    // header cells use the header-or-footer view type, which the grid does not
                    // recycle.
                    return headerViewContainer;
                }
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                }
                // 占位格子:不可见,高度与头部一致
                convertView.setVisibility(View.INVISIBLE);
                // Uses the header's current height, which is 0 until the header has been laid out.
                convertView.setMinimumHeight(headerViewContainer.getHeight());
                return convertView;
            }
            int adjPosition = position - numHeadersAndPlaceholders;
            if (mAdapter != null && adjPosition < mAdapter.getCount()) {
                return mAdapter.getView(adjPosition, convertView, parent);
            }
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public int getItemViewType(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * mNumColumns;
            // Placeholders get their own type, one past the wrapped adapter's types, so a
            // convertView handed back for them comes from earlier placeholders.
            if (position < numHeadersAndPlaceholders && (position % mNumColumns != 0)) {
                // 占位格子使用最后一个类型
                return mAdapter != null ? mAdapter.getViewTypeCount() : 1;
            }
            if (mAdapter != null && position >= numHeadersAndPlaceholders) {
                int adjPosition = position - numHeadersAndPlaceholders;
                if (adjPosition < mAdapter.getCount()) {
                    return mAdapter.getItemViewType(adjPosition);
                }
            }
            // Header cells and positions beyond the data use the header-or-footer type.
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            if (mAdapter != null) {
                // One extra type is added for placeholders; with no wrapped adapter, placeholder
                // type 1 still fits within a count of 2.
                return mAdapter.getViewTypeCount() + 1;
            }
            return 2;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // The grid's observers attach to this wrapper, not to the wrapped adapter.
            mDataSetObservable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
        }

        @Override
        public android.widget.Filter getFilter() {
            if (mIsFilterable) {
                return ((android.widget.Filterable) mAdapter).getFilter();
            }
            return null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }

        void release() {
            // Must run when the wrapper is replaced; otherwise the wrapped adapter keeps a
            // reference to this wrapper through the observer.
            if (mAdapter != null && mWrappedObserver != null) {
                mAdapter.unregisterDataSetObserver(mWrappedObserver);
                mWrappedObserver = null;
            }
        }
    }
}
