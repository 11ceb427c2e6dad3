/*
 * Binds CourseDetailCommonParentActivity's title and description text views, observation container
 * and list from a view tree, and nulls those fields on unbind, which may run only once.
 */
package com.jalmeza.android.teacherpublic.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CourseDetailCommonParentActivity_ViewBinding  implements Unbinder {

    /**
     * Nulled by unbind, which marks the binding as cleared so a repeat call throws.
     */
    private CourseDetailCommonParentActivity target;

    /**
     * Searches the window's decor view, so the content view must already be set.
     */
    public CourseDetailCommonParentActivity_ViewBinding(CourseDetailCommonParentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is absent from source or the view is not of the given class.
     */
    public CourseDetailCommonParentActivity_ViewBinding(CourseDetailCommonParentActivity target, View source) {
        this.target = target;
        target.course_title_tv = Utils.findRequiredViewAsType(source, R.id.course_title_tv, "field 'course_title_tv'", TextView.class);

        target.course_desc_tv = Utils.findRequiredViewAsType(source, R.id.course_desc_tv, "field 'course_desc_tv'", TextView.class);
        //观察点
        target.observer_node_llay = Utils.findRequiredViewAsType(source, R.id.observer_node_llay, "field 'observer_node_llay'", LinearLayout.class);
        target.content_lv = Utils.findRequiredViewAsType(source, R.id.content_lv, "field 'content_lv'", RecyclerView.class);



    }

    @Override
    public void unbind() {
        // The field is cleared before the views so that a second unbind fails the null check.
        CourseDetailCommonParentActivity	target	=this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the four bound fields are reset; no listeners were attached, so none are removed.
        target.course_title_tv = null;
        target.course_desc_tv     =null;
        target.observer_node_llay =null;
        target.content_lv =null;



    }
}
