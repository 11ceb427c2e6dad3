/*
 * Hosts a DiscoversFragment in fl_observer_discovers. From the launching intent it passes the
 * fragment a home-entry flag, which defaults to true, and an optional plan. The running instance
 * is exposed through the public static mActivity, which is set in onCreate and cleared in
 * onDestroy.
 */
package com.jalmeza.android.teacherpublic.activity.tools;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.fragment.discover.DiscoversFragment;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

public class ObserverDiscoversActivity extends BaseActivity {

    /**
     * Each of these strings is used as a key in intents or bundles. This class reads only
     * HOME_MAIN_IN, and it uses it as both the intent extra key and the fragment argument key.
     */
    public static String HOME_MAIN_IN = "_home_main_in";
    public static String CHOOSE_DISCOVER = "_choose_discover";
    public static String CHOOSE_PLANS = "_choose_plans";
    /**
     * Holds whichever instance was created last. Another instance's onDestroy would also clear it.
     */
    public static Activity mActivity;

    private boolean choose = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_observer_discovers;
    }

    private Fragment discoversFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // initData is called here only on first creation. Each call adds a new DiscoversFragment
        // to the container; on recreation the restored fragment is kept.
        if (savedInstanceState == null)
            initData();
    }

    @Override
    protected HeadTabView.StatusBar getStatusBarType() {
        return HeadTabView.StatusBar.Normal;
    }

    @Override
    public void initData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        discoversFragment = new DiscoversFragment();
        Bundle bd = new Bundle();
        // The flag defaults to true when the intent does not carry it.
        bd.putBoolean(HOME_MAIN_IN, getIntent().getBooleanExtra(HOME_MAIN_IN, true));
        // The plan is copied from the intent's "_plan_for_change" extra under the same key.
        bd.putSerializable("_plan_for_change", (PassData) getIntent().getSerializableExtra("_plan_for_change"));
        discoversFragment.setArguments(bd);
        transaction.add(R.id.fl_observer_discovers, discoversFragment);
        // The add is committed without a back stack entry, so a back press does not remove the
        // fragment on its own.
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mActivity!=null)
            mActivity=null;
    }
}
