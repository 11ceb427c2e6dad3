/*
 * Shows the class circle in a single-page ViewPager, either as a plain feed or, when opened with
 * showClassDetails, as a comment-details view for one moment id with a fixed title and no add
 * button. open() packs the two extras that onCreate reads back. onCreate configures the bound
 * views, then initData builds the one ClassCircleFragment that both the pager and stopVoice use. A
 * publish event and the add button are the only other entry points.
 */
package com.jalmeza.android.teacherpublic.activity.msgs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.NoteTalkingActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.event.ClassCirclePublishBean;
import com.jalmeza.android.teacherpublic.fragment.ClassCircleFragment;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassCircleDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.add_teach_btn)
    Button add_teach_btn;
    @BindView(R.id.back_iv)
    ImageView back_iv;

    private boolean showClassDetails;
    private String moment_id;
    private ClassCircleFragment mCircleFragment;

    /**
     * The extra keys here must match the ones onCreate reads, or the activity silently falls back
     * to false and a null moment id.
     */
    public static void open(Context mContext, boolean showClassDetails, String moment_id) {
        Intent intent = new Intent(mContext, ClassCircleDetailsActivity.class);
        intent.putExtra("showClassDetails", showClassDetails);
        intent.putExtra("moment_id", moment_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must already be populated
        // by the time super.onCreate returns, otherwise the setVisibility calls below throw
        // NullPointerException.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showClassDetails = intent.getBooleanExtra("showClassDetails", false);
        if (showClassDetails) {
            // moment_id is only read in details mode; otherwise it stays null and null is what
            // initData passes to the fragment.
            moment_id = intent.getStringExtra("moment_id");
            add_teach_btn.setVisibility(View.GONE);
            title_tv.setText("评论详情");
            title_tv.setVisibility(View.VISIBLE);
        }
        back_iv.setOnClickListener(v -> onBackPressed());
        add_teach_btn.setOnClickListener(this);
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_circle_details;
    }

    @Override
    public void initData() {
        // Exactly one fragment and one title are built, so getCount (titles.length = 1) and
        // getItem(0) stay in range; adding a title without a fragment would make getItem throw.
        List<BaseFragment> fragments = new ArrayList<>(1);
        mCircleFragment = new ClassCircleFragment();
        mCircleFragment.setIsShowDetails(showClassDetails);
        mCircleFragment.setMomentId(moment_id);
        fragments.add(mCircleFragment);
        titles = new String[]{getString(R.string.common_str_class_circle)};
        mViewPager.setAdapter(new ClassAdapter(getSupportFragmentManager(), titles, fragments));
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(1);
    }

    /**
     * Runs on the main thread because it touches the ViewPager; with one page it simply reselects
     * page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassCirclePublish(ClassCirclePublishBean mBean) {
        mViewPager.setCurrentItem(0);
    }

    private String[] titles;

    /**
     * mCircleFragment is only assigned in initData, so the null check covers calls made before the
     * page exists.
     */
    public void stopVoice() {
        if (mCircleFragment != null) {
            mCircleFragment.stopVoice();
        }
    }

    class ClassAdapter extends FragmentPagerAdapter {

        /**
         * This field shadows the activity's own titles field; the adapter only ever sees the array
         * handed to its constructor.
         */
        private String[] titles;
        private List<BaseFragment> fragments;

        public ClassAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_teach_btn:
                // Without a connection the user only gets a toast and NoteTalkingActivity is not
                // opened.
                if (!NetUtil.checkNetWorkInfo(mContext)) {
                    ToastUtils.showToast(R.string.common_str_network_error);
                    return;
                }
                startActivity(new Intent(this, NoteTalkingActivity.class));
                break;
        }
    }
}
