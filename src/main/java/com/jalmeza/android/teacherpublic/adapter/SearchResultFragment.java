/*
 * Shows paged activity search results and lets the user pick activities from them.
 * ActivitySearchActivity pushes in the first page through setData and later pages through addData.
 * onLoadMore asks that activity for the next page, so mPage tracks the last page requested. When
 * the "type" argument selects single or multiple choice, checkbox changes update mSelectedBeans
 * and slide a bottom bar in or out. onViewClicked posts the first selected activity on the
 * EventBus and returns its id as the activity result.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.activities.ActivityDetailActivity;
import com.jalmeza.android.teacherpublic.activity.activities.ActivitySearchActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityBean;
import com.jalmeza.android.teacherpublic.event.ActivityChoosedEvent;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultFragment extends BaseFragment implements
        XRecyclerView.LoadingListener {

    private ActivitySearchActivity mActivity;
    XRecyclerView mContentRv;
    TextView mPublishActivityTv;
    FrameLayout mBottomFl;
    TextView mTipsTv;
    View mLoadEmpty;
    private List<ActivityBean> mData;
    private ActivityLibraryAdapter adapter;
    private int mType;
    private CompoundButton mCheckButton;

    /**
     * May run before the view exists. In that case only the activity, page and data are stored,
     * and initData picks the data up later. Fewer than 20 items is treated as the last page, so 12
     * results turn load-more off.
     */
    public void setData(ActivitySearchActivity activity,List<ActivityBean> data,int page) {
        if (mActivity == null) {
            mActivity = activity;
        }
        mPage = page;
        mData = data;
        if (adapter != null) {
            adapter.setData(mData);
            mLoadEmpty.setVisibility(mData == null || mData.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            mContentRv.setNoMore(adapter.getItemCount() < 20);
        }
    }

    private int mPage = 1;

    @Override
    public void initData() {
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActivityLibraryAdapter(getContext(),mType);
        adapter.setData(mData);
        mContentRv.setAdapter(adapter);
        mContentRv.setPullRefreshEnabled(false);
        mContentRv.setLoadingListener(this);
        if (mData == null || mData.isEmpty()) {
            mLoadEmpty.setVisibility(View.VISIBLE);
        } else {
            mLoadEmpty.setVisibility(View.INVISIBLE);
        }
        // Tapping a row opens the detail screen for that activity's id.
        adapter.setListener((bean, position) -> ActivityDetailActivity.openActivity(mContext, bean.getActivity_id()));
        if (adapter.getItemCount() < 20) {
            mContentRv.setNoMore(true);
        }
        if (mType != ActivityLibraryAdapter.TYPE_NORMAL){
            // In single mode, checking a box replaces the whole selection with that bean and
            // unchecks the box checked before it, so at most one item stays selected. Multiple
            // mode simply adds or removes the bean.
            adapter.setChangeListener((checkBox, b, bean) -> {
                if (mType == ActivityLibraryAdapter.TYPE_SINGLE){
                    if (b){
                        mSelectedBeans.clear();
                        mSelectedBeans.add(bean);
                    }else {
                        mSelectedBeans.remove(bean);
                    }
                    if (mCheckButton != null && checkBox != mCheckButton){
                        mCheckButton.setChecked(false);
                    }
                    mCheckButton = checkBox;
                }else if (mType == ActivityLibraryAdapter.TYPE_MULTIPLE){
                    if (b){
                        mSelectedBeans.add(bean);
                    }else {
                        mSelectedBeans.remove(bean);
                    }
                }
                // The bottom bar is shown while anything is selected and hidden when nothing is.
                // The visibility checks keep a repeat change from restarting the animation.
                if (mSelectedBeans.isEmpty()){
                    if (mBottomFl.getVisibility() == View.VISIBLE){
                        bottomHide();
                    }
                } else {
                    if (mBottomFl.getVisibility() != View.VISIBLE){
                        bottomShow();
                    }
                }
            });
        }
    }

    private void bottomShow(){
        mBottomFl.setVisibility(View.VISIBLE);
        // Slides the bar up from one bar-height below its resting offset. A 120-pixel bar at
        // translationY 0 animates from 120 to 0 over 200 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBottomFl,
                "translationY",
                mBottomFl.getTranslationY() + mBottomFl.getHeight(),mBottomFl.getTranslationY());
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    private float translationY;

    private void bottomHide(){
        // The starting offset is saved so it can be restored after the slide-down. The next
        // bottomShow then starts from the same resting position.
        translationY = mBottomFl.getTranslationY();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBottomFl,
                "translationY",
                translationY,translationY + mBottomFl.getHeight());
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mBottomFl.setVisibility(View.GONE);
                mBottomFl.setTranslationY(translationY);
            }
        });
        objectAnimator.start();
    }

    private List<ActivityBean> mSelectedBeans;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are used right after super returns. mSelectedBeans must exist before
        // initData installs the listener that fills it. A missing "type" argument defaults to 0.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mType = getArguments().getInt("type",0);
        mBottomFl.setVisibility(View.GONE);
        mSelectedBeans = new ArrayList<>();
        mTipsTv.setText(getString(R.string.common_str_cannot_find_activity));
        initData();
        return view;
    }

    public void onViewClicked() {
        if (!mSelectedBeans.isEmpty()){
            // Only the first selected bean is returned, both in the posted event (with its id as a
            // string) and as the int extra "id" of the result.
            int activity_id = mSelectedBeans.get(0).getActivity_id();
            EventBus.getDefault().post(new ActivityChoosedEvent(activity_id+"",mSelectedBeans.get(0)));
            Intent intent = new Intent();
            intent.putExtra("id",activity_id);
            Activity activity = getActivity();
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before the activity is asked for it, so mPage already
        // holds the requested page when addData arrives.
        mActivity.gotoSearch(++mPage);
    }

    public void addData(List<ActivityBean> data, int page){
        // An empty or null page ends loading and disables further load-more, leaving mPage
        // unchanged.
        if (data == null || data.isEmpty()){
            if (mContentRv != null) {
                mContentRv.loadMoreComplete();
                mContentRv.setNoMore(true);
                return;
            }
        }
        mPage = page;
        mData = data;
        if (adapter != null) {
            adapter.addData(mData);
            if (mContentRv != null) {
                mContentRv.loadMoreComplete();
            }
        }
    }
}
