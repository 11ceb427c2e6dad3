/*
 * Shows one lesson plan tool. A header is built from the item's realia (name, description and
 * first resource image), and a list of its lesson plans follows, both taken from the
 * LessonPlanItem passed through open(). onCreate runs initView first, which sets up the title bar,
 * the list and its adapter, and then runs initData, which reads the intent extra and fills that
 * adapter; the order matters because initData uses mAdapter. Nothing is fetched from the network,
 * since the whole list arrives in the intent. Each row's buttons lead to adding a teach plan,
 * adding an observation record or opening the course detail.
 */
package com.jalmeza.android.teacherpublic.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.plans.AddTeachPlanActivity;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.adapter.LessonPlanToolsAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.scan.LessonPlanDetail;
import com.jalmeza.android.teacherpublic.bean.scan.LessonPlanItem;
import com.jalmeza.android.teacherpublic.course.state.LessonLibraryState;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LessonPlanToolsActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    @BindView(R.id.lesson_plan_tools_index_rv)
    XRecyclerView lesson_plan_tools_index_rv;

    private LessonPlanToolsAdapter mAdapter;
    /**
     * The item read from the intent in initData; it is null if the extra is missing, and every use
     * in initData checks for that first.
     */
    private LessonPlanItem data;

    /**
     * Starts this screen with the item under the key "data"; initData reads it back with
     * getSerializableExtra, so the item must be serializable and the key must match on both sides.
     */
    public static void open(Context context, LessonPlanItem data) {
        Intent intent = new Intent(context, LessonPlanToolsActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_lesson_plan_tools_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Must run before initData, because it creates mAdapter, which initData fills and attaches
     * click handling to.
     */
    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        tvHeadMiddle.setText(getString(R.string.common_str_lesson_plan_tool_detail));
        iv_head_left.setOnClickListener(view -> {
            finish();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lesson_plan_tools_index_rv.setLayoutManager(layoutManager);
        // Pull-to-refresh is off and load-more is on so the footer can show its texts; the two
        // footer strings are the loading text and the text shown once no more rows exist.
        lesson_plan_tools_index_rv.setPullRefreshEnabled(false);
        lesson_plan_tools_index_rv.setLoadingListener(this);
        lesson_plan_tools_index_rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LessonPlanToolsAdapter(mContext);
        lesson_plan_tools_index_rv.setAdapter(mAdapter);
        lesson_plan_tools_index_rv.setLoadingMoreEnabled(true);
        lesson_plan_tools_index_rv.setShowFooterView(true);
        lesson_plan_tools_index_rv.setFootViewText("加载中","-----到底啦-----");
    }

    @Override
    protected void initData() {
        data = (LessonPlanItem) getIntent().getSerializableExtra("data");
        GLogger.eSuper("data: " + data);
        // The header is added only when the item carries realia; without it the list shows rows
        // alone.
        if (data != null && data.getRealia() != null) {
            // Inflated with no parent, because it is placed by addHeaderView below rather than
            // into a layout here.
            View headerView = LayoutInflater.from(this).inflate(R.layout.lesson_plan_detail_header, null);
            TextView tools_title_tv = headerView.findViewById(R.id.tools_title_tv);
            tools_title_tv.setText(data.getRealia().getName());

            LinearLayout tools_content_llay = headerView.findViewById(R.id.tools_content_llay);
            tools_content_llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GLogger.eSuper("tools .....");
                }
            });
            TextView tools_content_tv = headerView.findViewById(R.id.tools_content_tv);
            tools_content_tv.setText(data.getRealia().getDescribe());

            ImageView lesson_tools_iv = headerView.findViewById(R.id.lesson_tools_iv);
            List<String> list = data.getRealia().getResource();
            // Only the first resource is shown. A blank first entry hides the image, while a null
            // or empty list leaves the image view as the layout defines it.
            if (list != null && list.size() > 0) {
                if (!TextUtils.isEmpty(list.get(0))) {
                    ImageLoadTool.getInstance().loadImageDefaultPicture(lesson_tools_iv, list.get(0));
                    lesson_tools_iv.setVisibility(View.VISIBLE);
                } else {
                    lesson_tools_iv.setVisibility(View.GONE);
                }
            }
            lesson_plan_tools_index_rv.addHeaderView(headerView);
        }

        // Rows are added only when the item has at least one lesson plan; otherwise the list holds
        // just the header, if there is one.
        if (data != null && data.getLesson_plan() != null && data.getLesson_plan().size() > 0) {
            mAdapter.addData(data.getLesson_plan());
            // All rows are already here, so the list is marked as ended at once and the footer
            // shows the end text instead of asking for more.
            lesson_plan_tools_index_rv.setNoMore(true);
            lesson_plan_tools_index_rv.setShowFooterView(true);

            mAdapter.setOnLessonPlanClick(new LessonPlanToolsAdapter.OnLessonPlanClick() {
                @Override
                public void onClick(LessonPlanDetail item, int position, View v) {
                    // The adapter reports which child view was tapped, and that view's id picks
                    // the action.
                    switch (v.getId()) {
                        case R.id.add_teach_plan_tv:
                            //添加课程
                            GLogger.eSuper("add_teach_plan_tv ..." + item);
                            // currentTime is DateUtils' seconds value for today's date, built from
                            // the year, month and day in slots 0 to 2 of the array.
                            int[] datas = DateUtils.getYearMonthDay(new Date());//当前日期
                            int currentTime = DateUtils.getTimeSecond(datas[0], datas[1], datas[2]);
                            AddTeachPlanActivity.open(LessonPlanToolsActivity.this, currentTime, item);

                            break;
                        case R.id.add_teach_record_tv:
                            GLogger.eSuper("addd teach record ..." + item);
                            // Opens a new observation record linked to this lesson plan id, with
                            // no children chosen yet and the system lesson source.
                            int type = ObserverRecordActivity.TYPE_NEW;
                            List<ChildInfoBean> children = new ArrayList<>();
                            String lessonSource = CategoryDetail.LESSON_SOURCE_SYSTEM;

                            ObserverRecordActivity.openActivityForResult(LessonPlanToolsActivity.this,
                                    type, children, item.getLesson_plan_id(), lessonSource, 0);

                            break;
                        case R.id.lesson_plan_llay:
                            //点击课程列表
                            LessonLibraryState lessonLibraryState = new LessonLibraryState(item.getLesson_source(), item.getLesson_plan_id() + "");
                            CourseDetailActivity.openActivity(LessonPlanToolsActivity.this.mContext, lessonLibraryState);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
