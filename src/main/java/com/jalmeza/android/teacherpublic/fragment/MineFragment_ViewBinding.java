/*
 * Binds the views of MineFragment. The constructor finds each required view under the given root
 * and stores it in the matching field of the fragment. unbind clears all of those fields and drops
 * the link to the fragment, so the views are no longer held once it returns. Each field set in the
 * constructor is cleared in unbind, so the two lists must be changed together when a view is added
 * or removed.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * source must be the root of the inflated layout. Every id below must exist under it, or
   * construction stops at the first missing one.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and checks its type. A missing view or a wrong
    // type fails with an exception that names the field, so a broken layout shows up when the view
    // is created.
    target.refresh_srl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refresh_srl'", SwipeRefreshLayout.class);
    target.change_class_llay = Utils.findRequiredViewAsType(source, R.id.change_class_llay, "field 'change_class_llay'", LinearLayout.class);
    target.choosed_class_name_tv = Utils.findRequiredViewAsType(source, R.id.choosed_class_name_tv, "field 'choosed_class_name_tv'", TextView.class);
    target.switch_language_tv = Utils.findRequiredViewAsType(source, R.id.switch_language_tv, "field 'switch_language_tv'", TextView.class);
    target.scan_qr_iv = Utils.findRequiredViewAsType(source, R.id.scan_qr_iv, "field 'scan_qr_iv'", ImageView.class);
    target.mine_setting_iv = Utils.findRequiredViewAsType(source, R.id.mine_setting_iv, "field 'mine_setting_iv'", ImageView.class);
    // The layout must use CircleImageView here, not a plain ImageView, or the type check fails.
    target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", CircleImageView.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.user_gender_iv = Utils.findRequiredViewAsType(source, R.id.user_gender_iv, "field 'user_gender_iv'", ImageView.class);
    // The id must point at a FlexboxLayout from the flexbox library.
    target.filter_fflay = Utils.findRequiredViewAsType(source, R.id.filter_fflay, "field 'filter_fflay'", FlexboxLayout.class);
    target.teach_tools_show_llay = Utils.findRequiredViewAsType(source, R.id.teach_tools_show_llay, "field 'teach_tools_show_llay'", LinearLayout.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.obser_note_llay = Utils.findRequiredViewAsType(source, R.id.obser_note_llay, "field 'obser_note_llay'", LinearLayout.class);
    target.observer_note_num_tv = Utils.findRequiredViewAsType(source, R.id.observer_note_num_tv, "field 'observer_note_num_tv'", TextView.class);
    target.class_circle_lay = Utils.findRequiredViewAsType(source, R.id.class_circle_lay, "field 'class_circle_lay'", LinearLayout.class);
    target.class_circle_num_tv = Utils.findRequiredViewAsType(source, R.id.class_circle_num_tv, "field 'class_circle_num_tv'", TextView.class);
    target.more_llay = Utils.findRequiredViewAsType(source, R.id.more_llay, "field 'more_llay'", LinearLayout.class);
    target.calendar_today_tv = Utils.findRequiredViewAsType(source, R.id.calendar_today_tv, "field 'calendar_today_tv'", TextView.class);
    // A GridView rather than a RecyclerView, so the layout and any adapter code must use that
    // type.
    target.gv_my_tools = Utils.findRequiredViewAsType(source, R.id.gv_my_tools, "field 'gv_my_tools'", GridView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.class_circle_empty_llay = Utils.findRequiredViewAsType(source, R.id.class_circle_empty_llay, "field 'class_circle_empty_llay'", LinearLayout.class);
    // An androidx RecyclerView; the layout must use that class for the type check to pass.
    target.content_process_list_rv = Utils.findRequiredViewAsType(source, R.id.content_process_list_rv, "field 'content_process_list_rv'", RecyclerView.class);
    // These three fields are typed only as ViewGroup, so the layout can use any container for
    // them, such as a FrameLayout or LinearLayout.
    target.privacy_flayout = Utils.findRequiredViewAsType(source, R.id.privacy_flayout, "field 'privacy_flayout'", ViewGroup.class);
    target.about_us_flayout = Utils.findRequiredViewAsType(source, R.id.about_us_flayout, "field 'about_us_flayout'", ViewGroup.class);
    target.complaint_fly = Utils.findRequiredViewAsType(source, R.id.complaint_fly, "field 'complaint_fly'", ViewGroup.class);
    target.has_unread_today_iv = Utils.findRequiredViewAsType(source, R.id.has_unread_today_iv, "field 'has_unread_today_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the link to the fragment before clearing its fields, so this binding no longer reaches
    // it afterwards.
    this.target = null;

    // Clears every field that the constructor set, so the fragment no longer holds the old views;
    // using a field after this gives null.
    target.refresh_srl = null;
    target.change_class_llay = null;
    target.choosed_class_name_tv = null;
    target.switch_language_tv = null;
    target.scan_qr_iv = null;
    target.mine_setting_iv = null;
    target.user_head_iv = null;
    target.user_name_tv = null;
    target.user_gender_iv = null;
    target.filter_fflay = null;
    target.teach_tools_show_llay = null;
    target.num_tv = null;
    target.obser_note_llay = null;
    target.observer_note_num_tv = null;
    target.class_circle_lay = null;
    target.class_circle_num_tv = null;
    target.more_llay = null;
    target.calendar_today_tv = null;
    target.gv_my_tools = null;
    target.title_tv = null;
    target.class_circle_empty_llay = null;
    target.content_process_list_rv = null;
    target.privacy_flayout = null;
    target.about_us_flayout = null;
    target.complaint_fly = null;
    target.has_unread_today_iv = null;
  }
}
