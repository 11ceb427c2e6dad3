/*
 * Attaches the skill-evaluation fragment's eleven view fields to views found by ID in the given
 * root view, and clears them again on unbind. The constructor must run after the layout is
 * inflated. unbind may be called only once.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EveluatorAblityFragment_ViewBinding implements Unbinder {
  private EveluatorAblityFragment target;

  /**
   * Each lookup requires the view to exist and to have the stated type. The quoted field name is
   * used in the error message when a lookup fails.
   */
  public EveluatorAblityFragment_ViewBinding(EveluatorAblityFragment target, View source) {
    this.target = target;

    target.gan_guan_rlay = Utils.findRequiredViewAsType(source, R.id.gan_guan_rlay, "field 'gan_guan_rlay'", RelativeLayout.class);
    target.ge_xing_rlay = Utils.findRequiredViewAsType(source, R.id.ge_xing_rlay, "field 'ge_xing_rlay'", RelativeLayout.class);
    target.yue_du_yu_yuyanrlay = Utils.findRequiredViewAsType(source, R.id.yue_du_yu_yuyanrlay, "field 'yue_du_yu_yuyanrlay'", RelativeLayout.class);
    target.yundong_jiankang_rlay = Utils.findRequiredViewAsType(source, R.id.yundong_jiankang_rlay, "field 'yundong_jiankang_rlay'", RelativeLayout.class);
    target.shuli_kexue_rlay = Utils.findRequiredViewAsType(source, R.id.shuli_kexue_rlay, "field 'shuli_kexue_rlay'", RelativeLayout.class);
    target.yishu_qianneng_rlay = Utils.findRequiredViewAsType(source, R.id.yishu_qianneng_rlay, "field 'yishu_qianneng_rlay'", RelativeLayout.class);
    target.other_ablity_eve_svg = Utils.findRequiredViewAsType(source, R.id.other_ablity_eve_svg, "field 'other_ablity_eve_svg'", ViewGroup.class);
    target.other_entry_rlay = Utils.findRequiredViewAsType(source, R.id.other_entry_rlay, "field 'other_entry_rlay'", RelativeLayout.class);
    target.eveluator_bottom_item_llay = Utils.findRequiredViewAsType(source, R.id.eveluator_bottom_item_llay, "field 'eveluator_bottom_item_llay'", LinearLayout.class);
    target.eve_title_tv = Utils.findRequiredViewAsType(source, R.id.eve_title_tv, "field 'eve_title_tv'", TextView.class);
    target.other_entry_tv = Utils.findRequiredViewAsType(source, R.id.other_entry_tv, "field 'other_entry_tv'", TextView.class);
  }

  /**
   * Drops the target reference first, so a second call finds it null and throws. Then it nulls
   * every view field, so the fragment no longer holds the destroyed views.
   */
  @Override
  public void unbind() {
    EveluatorAblityFragment target = this.target;
    // Guards against a double unbind, since the target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gan_guan_rlay = null;
    target.ge_xing_rlay = null;
    target.yue_du_yu_yuyanrlay = null;
    target.yundong_jiankang_rlay = null;
    target.shuli_kexue_rlay = null;
    target.yishu_qianneng_rlay = null;
    target.other_ablity_eve_svg = null;
    target.other_entry_rlay = null;
    target.eveluator_bottom_item_llay = null;
    target.eve_title_tv = null;
    target.other_entry_tv = null;
  }
}
