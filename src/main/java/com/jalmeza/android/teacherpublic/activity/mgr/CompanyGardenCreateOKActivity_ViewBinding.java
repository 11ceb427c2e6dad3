/*
 * Butter Knife binding for CompanyGardenCreateOKActivity: it finds back_home_tv by id in the decor
 * view or a given source view and clears it on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CompanyGardenCreateOKActivity_ViewBinding implements Unbinder {
  private CompanyGardenCreateOKActivity target;

  public CompanyGardenCreateOKActivity_ViewBinding(CompanyGardenCreateOKActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyGardenCreateOKActivity_ViewBinding(CompanyGardenCreateOKActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no back_home_tv TextView.
    target.back_home_tv = Utils.findRequiredViewAsType(source, R.id.back_home_tv, "field 'back_home_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyGardenCreateOKActivity target = this.target;
    // Nulling target makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_home_tv = null;
  }
}
