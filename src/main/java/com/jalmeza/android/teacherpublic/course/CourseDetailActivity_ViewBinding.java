/*
 * Fills CourseDetailActivity's view fields from a view tree and wires its clickable views, then
 * clears all of it on unbind. The constructor looks up each view by R.id under a root view, casts
 * it to the field's declared class and assigns it to the activity. Seven of those views get a
 * DebouncingOnClickListener that passes every click to the activity's onViewClick, and each is
 * also kept in a private field. The constructor must run once the activity's layout exists. unbind
 * may run only once; it nulls the activity's fields and removes the seven listeners.
 */
package com.jalmeza.android.teacherpublic.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.ui.widget.scrollview.ObservableScrollView;

/**
 * 课程详情
 */

public class CourseDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bindings; unbind sets it to null, which is how a second
     * unbind is detected and rejected.
     */
    private CourseDetailActivity target;

    /**
     * These seven fields each hold one view that received a click listener in the constructor, so
     * that unbind can detach exactly those listeners; each is assigned once and cleared once.
     */
    private View view7f0900ee;
    private View view7f0900eb;
    private View view7f09017c;
    private View view7f0903b8;
    private View view7f090210;
    private View view7f0904b5;
    private View view7f0905ec;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or every required lookup fails.
     */
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id under source and casts it to the given
        // class; the quoted text only names the field in the exception thrown when the view is
        // absent or has a different type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        View view;
        // Clickable views are found and cast in two separate steps, so the same uncast View can be
        // stored for unbinding and given the listener; the message names both the field and
        // onViewClick.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClick'");
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        view7f0900ee = view;
        // Every click goes to the single onViewClick with the clicked view, so the activity must
        // tell the sources apart by view id; the debouncing base class suppresses rapid repeat
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The second back view follows the same pattern and also reports to onViewClick, so both
        // back controls share one handler.
        view = Utils.findRequiredView(source, R.id.back_arrow_iv2, "field 'mBackArrowIv' and method 'onViewClick'");
        target.mBackArrowIv = Utils.castView(view, R.id.back_arrow_iv2, "field 'mBackArrowIv'", ImageView.class);
        view7f0900eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Plain bindings with no listener: these fields are only assigned here and nulled in
        // unbind.
        target.title_parent2     = Utils.findRequiredViewAsType(source, R.id.title_parent2, "field 'title_parent2'",RelativeLayout.class);
        target.mTopParent       = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", RelativeLayout.class);
        target.mCourseTitleTv   = Utils.findRequiredViewAsType(source, R.id.course_title_tv, "field 'mCourseTitleTv'", TextView.class);
        target.tag_discover_group_ffllay   = Utils.findRequiredViewAsType(source, R.id.tag_discover_group_ffllay, "field 'tag_discover_group_ffllay'", FilterFlowLayout.class);


        target.class_time_v1_llay =  Utils.findRequiredViewAsType(source, R.id.class_time_v1_llay, "field 'class_time_v1_llay'", LinearLayout.class);
        target.class_time_tv =  Utils.findRequiredViewAsType(source, R.id.class_time_tv, "field 'class_time_tv'", TextView.class);

        // child_lists_tv is wired for clicks, while its counterpart child_lists_v2_tv below is
        // only bound as a field.
        view = Utils.findRequiredView(source, R.id.child_lists_tv, "field 'child_lists_tv' and method 'onViewClick'");
        target.child_lists_tv =  Utils.castView(view,R.id.child_lists_tv, "field 'child_lists_tv'", TextView.class);
        view7f09017c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.class_time_v2_llay =  Utils.findRequiredViewAsType(source, R.id.class_time_v2_llay, "field 'class_time_v2_llay'", LinearLayout.class);
        target.class_time_v2_tv =  Utils.findRequiredViewAsType(source, R.id.class_time_v2_tv, "field 'class_time_v2_tv'", TextView.class);

        target.child_lists_v2_tv =  Utils.findRequiredViewAsType(source, R.id.child_lists_v2_tv, "field 'child_lists_v2_tv'", TextView.class);

        // From here the observation block is bound as two parallel sets of three note rows plus a
        // "more" text, one set with v1 names and one with v2 names.
        target.pratice_status_llay         = Utils.findRequiredViewAsType(source, R.id.pratice_status_llay, "field 'pratice_status_llay'",LinearLayout.class);
        target.observer_status_v1_llay         = Utils.findRequiredViewAsType(source, R.id.observer_status_v1_llay, "field 'observer_status_v1_llay'",LinearLayout.class);

        target.pratice_status_content_v1_tv         = Utils.findRequiredViewAsType(source, R.id.pratice_status_content_v1_tv, "field 'pratice_status_content_v1_tv'",TextView.class);

        target.obser_note_1_rlay   = Utils.findRequiredViewAsType(source, R.id.obser_note_1_rlay, "field 'obser_note_1_rlay'", RelativeLayout.class);
        target.first_note_tv   = Utils.findRequiredViewAsType(source, R.id.first_note_tv, "field 'first_note_tv'", TextView.class);
        target.obser_note_2_rlay   = Utils.findRequiredViewAsType(source, R.id.obser_note_2_rlay, "field 'obser_note_2_rlay'", RelativeLayout.class);
        target.second_note_tv   = Utils.findRequiredViewAsType(source, R.id.second_note_tv, "field 'second_note_tv'", TextView.class);
        target.obser_note_3_rlay   = Utils.findRequiredViewAsType(source, R.id.obser_note_3_rlay, "field 'obser_note_3_rlay'", RelativeLayout.class);
        target.third_note_tv   = Utils.findRequiredViewAsType(source, R.id.third_note_tv, "field 'third_note_tv'", TextView.class);
        target.more_note_tv   = Utils.findRequiredViewAsType(source, R.id.more_note_tv, "field 'more_note_tv'", TextView.class);

        target.obser_status_v2_llay         = Utils.findRequiredViewAsType(source, R.id.obser_status_v2_llay, "field 'obser_status_v2_llay'",LinearLayout.class);
        target.pratice_status_content_v2_tv         = Utils.findRequiredViewAsType(source, R.id.pratice_status_content_v2_tv, "field 'pratice_status_content_v2_tv'",TextView.class);


        target.obser_note_1_v2_rlay   = Utils.findRequiredViewAsType(source, R.id.obser_note_1_v2_rlay, "field 'obser_note_1_v2_rlay'", RelativeLayout.class);
        target.first_note_v2_tv   = Utils.findRequiredViewAsType(source, R.id.first_note_v2_tv, "field 'first_note_v2_tv'", TextView.class);

        target.obser_note_2_v2_rlay   = Utils.findRequiredViewAsType(source, R.id.obser_note_2_v2_rlay, "field 'obser_note_2_v2_rlay'", RelativeLayout.class);
        target.second_note_v2_tv   = Utils.findRequiredViewAsType(source, R.id.second_note_v2_tv, "field 'second_note_v2_tv'", TextView.class);


        target.obser_note_3_v2_rlay   = Utils.findRequiredViewAsType(source, R.id.obser_note_3_v2_rlay, "field 'obser_note_3_v2_rlay'", RelativeLayout.class);
        target.third_note_v2_tv   = Utils.findRequiredViewAsType(source, R.id.third_note_v2_tv, "field 'third_note_v2_tv'", TextView.class);

        target.more_note_v2_tv   = Utils.findRequiredViewAsType(source, R.id.more_note_v2_tv, "field 'more_note_v2_tv'", TextView.class);



        // lesson_detail_tv is the fourth view routed to onViewClick and is stored in view7f0903b8
        // for unbinding.
        view = Utils.findRequiredView(source, R.id.lesson_detail_tv, "field 'lesson_detail_tv' and method 'onViewClick'");
        target.lesson_detail_tv =  Utils.castView(view,R.id.lesson_detail_tv, "field 'lesson_detail_tv'", TextView.class);

        view7f0903b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.mFragmentFl      = Utils.findRequiredViewAsType(source, R.id.fragment_fl, "field 'mFragmentFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.create_record_tv, "field 'mCreateRecordTv' and method 'onViewClick'");
        target.mCreateRecordTv =  Utils.castView(view, R.id.create_record_tv, "field 'mCreateRecordTv'",TextView.class);
        view7f090210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Bound without a cast, so any view class at this id is accepted.
        target.mBottomParent    = Utils.findRequiredView(source, R.id.bottom_parent, "field 'mBottomParent'");

        view = Utils.findRequiredView(source, R.id.observer_tv, "field 'observer_tv' and method 'onViewClick'");

        target.observer_tv  = Utils.castView(view,R.id.observer_tv, "field 'observer_tv'",TextView.class);
        view7f0904b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });



        target.mShowIv =  Utils.findRequiredViewAsType(source, R.id.show_iv, "field 'mShowIv'", ImageView.class);
        // mShowTrainingParent is also kept as a plain View, while the click on it still reaches
        // onViewClick like the others.
        view = Utils.findRequiredView(source, R.id.show_training_parent, "field 'mShowTrainingParent' and method 'onViewClick'");
        target.mShowTrainingParent = view;
        view7f0905ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.mPositionTv  =  Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'mPositionTv'", TextView.class);

        target.position2_tv  =  Utils.findRequiredViewAsType(source, R.id.position2_tv, "field 'position2_tv'", TextView.class);

        // The cast fails at bind time if the layout's view at this id is not an
        // ObservableScrollView.
        target.mParent      = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", ObservableScrollView.class);
        target.line= Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.obser_divider_v= Utils.findRequiredView(source, R.id.obser_divider_v, "field 'obser_divider_v'");



        target.lesson_detail_v1_llay =  Utils.findRequiredViewAsType(source, R.id.lesson_detail_v1_llay, "field 'lesson_detail_v1_llay'", LinearLayout.class);





        target.obser_switch_llay =  Utils.findRequiredViewAsType(source, R.id.obser_switch_llay, "field 'obser_switch_llay'", LinearLayout.class);
        target.obser_switch_iv =  Utils.findRequiredViewAsType(source, R.id.obser_switch_iv, "field 'obser_switch_iv'", ImageView.class);

        // Only the RecyclerView references are set here; layout managers and adapters are left to
        // the activity.
        target.content_rv =  Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", RecyclerView.class);
        target.observer_node_llay =  Utils.findRequiredViewAsType(source, R.id.observer_node_llay, "field 'observer_node_llay'", LinearLayout.class);
        target.content_observer_node_lv =  Utils.findRequiredViewAsType(source, R.id.content_observer_node_lv, "field 'content_observer_node_lv'", RecyclerView.class);




    }

    @Override
    public void unbind() {
        // The target is read into a local and the field nulled before the view fields are cleared,
        // so a second call hits the null check and throws.
        CourseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is set back to null, leaving the activity with no
        // references into the view tree.
        target.mViewPager   = null;
        target.mBackIv      = null;
        target.mBackArrowIv = null;
        target.title_parent2 = null;
        target.mTopParent   = null;
        target.mCourseTitleTv = null;
        target.tag_discover_group_ffllay = null;

        target.class_time_v1_llay = null;
        target.class_time_tv =null;
        target.child_lists_tv=null;

        target.class_time_v2_llay =null;
        target.class_time_v2_tv=null;
        target.child_lists_v2_tv=null;
        target.pratice_status_llay =null;
        target.observer_status_v1_llay=null;
        target.pratice_status_content_v1_tv=null;

        target.obser_note_1_rlay =null;
        target.first_note_tv =null;
        target.obser_note_2_rlay =null;
        target.second_note_tv =null;
        target.obser_note_3_rlay =null;
        target.third_note_tv =null;
        target.more_note_tv =null;

        target.obser_status_v2_llay=null;
        target.pratice_status_content_v2_tv =null;


        target.obser_note_1_v2_rlay =null;
        target.first_note_v2_tv =null;

        target.obser_note_2_v2_rlay =null;
        target.second_note_v2_tv =null;


        target.obser_note_3_v2_rlay =null;
        target.third_note_v2_tv =null;

        target.more_note_v2_tv =null;
        target.lesson_detail_tv = null;


        target.mFragmentFl  = null;
        target.mCreateRecordTv = null;
        target.mBottomParent= null;
        target.observer_tv = null;
        target.mShowIv      = null;
        target.mShowTrainingParent      = null;
        target.mPositionTv  = null;

        target.position2_tv  = null;
        target.mParent      = null;

        target.line      = null;
        target.obser_divider_v      = null;

        target.lesson_detail_v1_llay =null;
        target.obser_switch_llay =null;
        target.obser_switch_iv = null;

        target.content_rv = null;
        target.observer_node_llay = null;
        target.content_observer_node_lv = null;


        // Listeners are removed last, through the views saved at bind time; this relies on the
        // constructor having set all seven fields, and each is nulled after its listener is
        // cleared.
        view7f0900ee.setOnClickListener(null);
        view7f0900ee = null;
        view7f0900eb.setOnClickListener(null);
        view7f0900eb = null;
        view7f09017c.setOnClickListener(null);
        view7f09017c = null;

        view7f0903b8.setOnClickListener(null);
        view7f0903b8 = null;
        view7f090210.setOnClickListener(null);
        view7f090210 = null;
        view7f0904b5.setOnClickListener(null);
        view7f0904b5 = null;
        view7f0905ec.setOnClickListener(null);
        view7f0905ec = null;

    }
}
