/*
 * Looks up ThemeSelfDefineActivity's six bound views by id, assigns them to its fields, and clears
 * those fields again on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.themecourse;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ThemeSelfDefineActivity_ViewBinding implements Unbinder {
  private ThemeSelfDefineActivity target;

  public ThemeSelfDefineActivity_ViewBinding(ThemeSelfDefineActivity target) {
    // Without a root view, the lookup runs over the activity window's decor view, so it must
    // happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeSelfDefineActivity_ViewBinding(ThemeSelfDefineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type, so the
    // layout must contain all six views with these types.
    target.add_theme_teach_name_edt = Utils.findRequiredViewAsType(source, R.id.add_theme_teach_name_edt, "field 'add_theme_teach_name_edt'", EditText.class);
    target.input_ll = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'input_ll'", LinearLayout.class);
    target.choose_teach_target_llay = Utils.findRequiredViewAsType(source, R.id.choose_teach_target_llay, "field 'choose_teach_target_llay'", LinearLayout.class);
    target.reply_et = Utils.findRequiredViewAsType(source, R.id.reply_et, "field 'reply_et'", EditText.class);
    target.add_teach_target_llay = Utils.findRequiredViewAsType(source, R.id.add_teach_target_llay, "field 'add_teach_target_llay'", LinearLayout.class);
    target.key_parent = Utils.findRequiredViewAsType(source, R.id.key_parent, "field 'key_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThemeSelfDefineActivity target = this.target;
    // Unbind works once: target is cleared here, so a second call throws IllegalStateException,
    // and each field is nulled so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_theme_teach_name_edt = null;
    target.input_ll = null;
    target.choose_teach_target_llay = null;
    target.reply_et = null;
    target.add_teach_target_llay = null;
    target.key_parent = null;
  }
}
