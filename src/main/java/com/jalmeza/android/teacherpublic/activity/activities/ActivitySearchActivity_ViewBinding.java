/*
 * Butter Knife view binding for ActivitySearchActivity. It finds each view in the given root and
 * assigns the activity's view fields. Clickable views get debounced listeners that all forward to
 * onViewClicked, which switches on the view id. unbind clears those fields and listeners, and
 * calling it a second time throws.
 */
package com.jalmeza.android.teacherpublic.activity.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ActivitySearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private ActivitySearchActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View searchEtClickView;
  private View clearIvClickView;
  private View searchTvClickView;
  private View searchTagLlClickView;
  private View backIvClickView;
  private View fragmentFlClickView;

  public ActivitySearchActivity_ViewBinding(ActivitySearchActivity target) {
    // Binds against the window's decor view, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySearchActivity_ViewBinding(final ActivitySearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.search_et, "field 'mSearchEt' and method 'onViewClicked'");
    target.mSearchEt = Utils.castView(view, R.id.search_et, "field 'mSearchEt'", EditText.class);
    searchEtClickView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    searchTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tag_tv and title_tv are only assigned and get no listener, so no reference to them is kept
    // for unbind.
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'mTagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_tag_ll, "field 'mSearchTagLl' and method 'onViewClicked'");
    target.mSearchTagLl = Utils.castView(view, R.id.search_tag_ll, "field 'mSearchTagLl'", LinearLayout.class);
    searchTagLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // back_iv and fragment_fl have no field in the activity; they are bound only for their click
    // handling.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_fl, "method 'onViewClicked'");
    fragmentFlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySearchActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; using them after unbind fails with
    // a NullPointerException.
    target.mSearchEt = null;
    target.mClearIv = null;
    target.mSearchTv = null;
    target.mTagTv = null;
    target.mSearchTagLl = null;
    target.mTitleTv = null;

    // Each listener is removed so the views no longer hold a reference back to the activity.
    searchEtClickView.setOnClickListener(null);
    searchEtClickView = null;
    clearIvClickView.setOnClickListener(null);
    clearIvClickView = null;
    searchTvClickView.setOnClickListener(null);
    searchTvClickView = null;
    searchTagLlClickView.setOnClickListener(null);
    searchTagLlClickView = null;
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    fragmentFlClickView.setOnClickListener(null);
    fragmentFlClickView = null;
  }
}
