/*
 * Shows a list of saved search strings supplied through setData, and passes a tapped item to the
 * owning search activity's gotoSearch. onCreateView builds the list at once, so setData must run
 * before the view is created. The remove text replaces the list with an empty one, writes it to
 * the app cache and rebuilds the list.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.activities.ActivitySearchActivity;
import com.jalmeza.android.teacherpublic.adapter.SearchHistoryAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.common.AppContext;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment {
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    private ActivitySearchActivity mActivity;
    private List<String> mData;

    @BindView(R.id.remove_tv)
    TextView mRemoveTv;

    /**
     * Keeps both references as given; nothing is copied.
     */
    public void setData(List<String> data,ActivitySearchActivity activity) {
        mData = data;
        mActivity = activity;
    }

    @Override
    public void initData() {
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(mActivity, mData);
        mContentRv.setAdapter(adapter);
        adapter.setIItemClickListener((item, position) -> mActivity.gotoSearch(item));

        // INVISIBLE rather than GONE keeps the remove text's space in the layout when there is
        // nothing to clear.
        if (mData == null || mData.isEmpty()) {
            mRemoveTv.setVisibility(View.INVISIBLE);
        } else {
            mRemoveTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View subView = super.onCreateView(inflater, container, savedInstanceState);
        // initData dereferences mContentRv and mRemoveTv, so both must already be bound when
        // super.onCreateView returns.
        initData();
        mRemoveTv.setOnClickListener(v -> {
            //清空当前列表及缓存的搜索历史.
            mData = new ArrayList<>();
            AppContext.getInstance().saveCacheObject(mData, "_search_history_list");
            initData();
        });
        return subView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_history;
    }
}
