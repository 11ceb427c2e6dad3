/*
 * Shows a screen with an avatar, a name and a list backed by a RecordListAdapter, and is opened
 * with no extras. initView needs the bound views in place before it sets a linear layout and
 * attaches a new adapter. The close control calls onViewClicked, which finishes the activity.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.RecordListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecordListActivity extends BaseActivity {
    CircleImageView mAvatarCiv;
    TextView mNameTv;
    XRecyclerView mContentRv;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, RecordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // The adapter is held only by the list, not kept in a field.
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        RecordListAdapter adapter = new RecordListAdapter(this);
        mContentRv.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    /**
     * The binding class wires this method to taps on the close_iv view.
     */
    public void onViewClicked() {
        finish();
    }
}
