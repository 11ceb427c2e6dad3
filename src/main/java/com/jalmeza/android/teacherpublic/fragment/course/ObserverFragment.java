/*
 * Lists a lesson's observers: getInstance puts an ILessonState into the arguments under "data",
 * and onCreateView restores it into mState. If the state is present, onCreateView calls initData,
 * which sets up the RecyclerView with an ObserverAdapter and passes it the state's observer list.
 */
package com.jalmeza.android.teacherpublic.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.category.ObserverAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.course.state.ILessonState;

public class ObserverFragment extends BaseFragment {

    @BindView(R.id.content_lv) RecyclerView mContentLv;

    /**
     * Filled only from the arguments in onCreateView; initData dereferences it, so initData must
     * run after it is set and non-null.
     */
    private ILessonState mState;

    public static ObserverFragment getInstance(ILessonState state) {
        ObserverFragment fragment = new ObserverFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_observer;
    }

    @Override
    public void initData() {
        ObserverAdapter adapter = new ObserverAdapter(mContext,1);
        mContentLv.setLayoutManager(new LinearLayoutManager(mContext));
        mContentLv.setAdapter(adapter);
        adapter.setData(mState.getObserverList());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mState = (ILessonState) bundle.getSerializable("data");
            // Without arguments or state, initData is skipped and the RecyclerView is left with no
            // layout manager or adapter.
            if (mState != null)
                initData();
        }
        return root;
    }
}
