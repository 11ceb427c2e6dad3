/*
 * Shows a lesson's target and observation points, using an ILessonState passed in through the
 * starting intent. openActivity stores the state under the "state" key and onCreate reads it back;
 * if it is missing, the screen logs and finishes at once. Otherwise the header is set up and
 * initData fills the title, the joined target text and the observation list. The fill runs only
 * when the state's version is LESSONPLAN_V1 or LESSONPLAN_V2.
 */
package com.jalmeza.android.teacherpublic.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.category.CourseDetailObserverAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.course.state.ILessonState;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.List;

/**
 * 课程目标父类
 */

public class CourseDetailCommonParentActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The version codes initData compares against mState.getVersion() to pick a fill method.
     */
    public static final int LESSONPLAN_V1 = 1;
    public static final int LESSONPLAN_V2 = 2;


    /**
     * 单独保存一份课程目标
     */
    private ILessonState mState;


    /**
     * The "state" key must match the one read in onCreate; the state travels as a serializable
     * extra, so the activity receives a deserialized object, not the caller's instance.
     */
    public static void openActivity(Context context, ILessonState mState) {
        Intent mIntent = new Intent(context, CourseDetailCommonParentActivity.class);
        mIntent.putExtra("state", mState);
        context.startActivity(mIntent);

    }


    /**
     * These fields are filled by the binding class from the layout named in provideContentViewId.
     */
    @BindView(R.id.course_title_tv)
    TextView course_title_tv;

    @BindView(R.id.course_desc_tv)
    TextView course_desc_tv;


    @BindView(R.id.observer_node_llay)
    LinearLayout observer_node_llay;


    @BindView(R.id.content_lv)
    RecyclerView content_lv;


    //head

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mState = (ILessonState) getIntent().getSerializableExtra("state");

        // Returning after finish() keeps initView and initData from running with a null state,
        // since both use mState or its views.
        if (mState == null) {
            GLogger.eSuper("state  is null please check");
            finish();
            return;
        }
        initView();

        initData();
    }


    private void initView() {

        // The header title and back icon are made visible and the icon routes clicks to this
        // activity's onClick.
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_teach_target_v2);
        iv_head_left.setVisibility(View.VISIBLE);

        iv_head_left.setImageDrawable(getDrawable(R.drawable.icon_common_title_black_back));

        iv_head_left.setOnClickListener(this);


    }

    @Override
    protected void initData() {

        // A version other than 1 or 2 matches neither branch, so the content views keep whatever
        // the layout defines.
        int version = mState.getVersion();
        GLogger.eSuper("version-->: " + version);

        if (version == LESSONPLAN_V1) {

            initV1DataView();

        } else if (version == LESSONPLAN_V2) {
            //再进行数据赋值
            initV2DataView();


        }


    }


    /**
     * 赋值给对应的item
     */
    private void initV1DataView() {

        //课题
        course_title_tv.setText(mState.getCourseTitle());
        // getAppendText dereferences the list, so getTargetList() must not return null here.
        course_desc_tv.setText(getAppendText(mState.getTargetList()));

        //观察点
        if (mState.getObserverList() == null || mState.getObserverList().isEmpty()) {
            observer_node_llay.setVisibility(View.GONE);

        } else {
            observer_node_llay.setVisibility(View.VISIBLE);
        }


        // A new adapter and layout manager are installed on every call, replacing any previous
        // ones.
        CourseDetailObserverAdapter adapter = new CourseDetailObserverAdapter(mContext);

        content_lv.setLayoutManager(new LinearLayoutManager(mContext));
        content_lv.setAdapter(adapter);
        adapter.setData(mState.getObserverList());

    }


    /**
     * 组装串
     *
     * @param mTargetList list
     */
    private String getAppendText(List<String> mTargetList) {
        // Each entry is followed by a newline, including the last one: ["A", "B"] becomes
        // "A\nB\n", and an empty list gives "".
        StringBuilder	builder	=new StringBuilder();

        for(String	temp	:	mTargetList)	{
            builder.append(temp).append("\n");
        }

        return builder.toString();
    }

    private void initV2DataView() {

        //课题
        course_title_tv.setText(mState.getCourseTitle());
        // Same fill as the v1 path, except that the joined text is also logged before it is shown.
        String appendText = getAppendText(mState.getTargetList());

        GLogger.eSuper("appendText: " + appendText);
        course_desc_tv.setText(appendText);

        //观察点
        if (mState.getObserverList() == null || mState.getObserverList().isEmpty()) {
            observer_node_llay.setVisibility(View.GONE);

        } else {
            observer_node_llay.setVisibility(View.VISIBLE);
        }


        CourseDetailObserverAdapter adapter = new CourseDetailObserverAdapter(mContext);

        content_lv.setLayoutManager(new LinearLayoutManager(mContext));
        content_lv.setAdapter(adapter);
        adapter.setData(mState.getObserverList());

    }


    @Override
    public void onClick(View v) {
        // Only the header back icon is handled; it closes the screen.
        if(v.getId() == R.id.iv_head_left) {
            finish();
        }
    }

    @Override
    protected int provideContentViewId() {
        // The layout must contain every id the binding class looks up, or binding throws.
        return R.layout.activity_course_detail_common_parent;
    }


}
