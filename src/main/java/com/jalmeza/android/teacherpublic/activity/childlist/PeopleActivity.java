/*
 * Displays a list of children passed in through the launching Intent, in a RecyclerView under a
 * white header whose title comes from the caller or from a default string. The static openActivity
 * methods put the list under "data" and an optional title under "title". onCreate reads both back,
 * passes a non-null list through ChildInfoBean.getSortAgeRangeList and hands the result to
 * PeopleAdapter.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.PeopleAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

import java.io.Serializable;
import java.util.List;

public class PeopleActivity extends BaseActivity {

    @BindView(R.id.people_rv)
    RecyclerView mPeopleRv;

    public static void openActivity(Context context, List<ChildInfoBean> childInfoBeans) {
        Intent intent = new Intent(context, PeopleActivity.class);
        // The list is cast to Serializable, so callers must pass a Serializable list such as
        // ArrayList or the cast throws ClassCastException.
        intent.putExtra("data", (Serializable) childInfoBeans);
        context.startActivity(intent);
    }

    public static void openActivity(Context context, List<ChildInfoBean> childInfoBeans, String title) {
        Intent intent = new Intent(context, PeopleActivity.class);
        intent.putExtra("data", (Serializable) childInfoBeans);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_people;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ChildInfoBean> childLists = (List<ChildInfoBean>) getIntent().getSerializableExtra("data");
        String title = getIntent().getStringExtra("title");
        // A missing list skips the sorting call and reaches the adapter as null.
        if (childLists != null)
            childLists = ChildInfoBean.getSortAgeRangeList(this, childLists);
        iv_head_left.setVisibility(View.VISIBLE);

        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener((view) -> finish());

        tvHeadMiddle.setVisibility(View.VISIBLE);
        // The one-argument setTextSize uses sp units.
        tvHeadMiddle.setTextSize(18);
        // Both a missing extra and an empty string fall back to the default title.
        if (TextUtils.isEmpty(title)) {
            tvHeadMiddle.setText(getResources().getString(R.string.common_str_see_range));
        } else {
            tvHeadMiddle.setText(title);
        }

        mPeopleRv.setLayoutManager(new LinearLayoutManager(mContext));
        mPeopleRv.setAdapter(new PeopleAdapter(this, childLists));
        setDividerVisibility(View.VISIBLE);
    }

    /**
     * Left empty because all setup happens in onCreate from the Intent extras.
     */
    @Override
    public void initData() {

    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }
}
