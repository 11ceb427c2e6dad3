/*
 * Looks up the nine view fields of CompanyMgrActivity by id and assigns them, then clears them
 * again when unbinding. The constructor that takes only the activity uses the window's decor view
 * as the view tree to search. unbind clears the target first, so a second call throws.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CompanyMgrActivity_ViewBinding implements Unbinder {
  private CompanyMgrActivity target;

  public CompanyMgrActivity_ViewBinding(CompanyMgrActivity target) {
    // The decor view holds the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyMgrActivity_ViewBinding(CompanyMgrActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist and the view to have the given type; the quoted field name
    // only appears in the error message when either check fails.
    target.company_name_tv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'company_name_tv'", TextView.class);
    target.company_local_address_tv = Utils.findRequiredViewAsType(source, R.id.company_local_address_tv, "field 'company_local_address_tv'", TextView.class);
    target.company_address_edt = Utils.findRequiredViewAsType(source, R.id.company_address_edt, "field 'company_address_edt'", EditText.class);
    target.garden_num_tv = Utils.findRequiredViewAsType(source, R.id.garden_num_tv, "field 'garden_num_tv'", TextView.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
    target.local_address_edit_iv = Utils.findRequiredViewAsType(source, R.id.local_address_edit_iv, "field 'local_address_edit_iv'", ImageView.class);
    target.company_pic_iv = Utils.findRequiredViewAsType(source, R.id.company_pic_iv, "field 'company_pic_iv'", ImageView.class);
    target.change_pic_flay = Utils.findRequiredViewAsType(source, R.id.change_pic_flay, "field 'change_pic_flay'", FrameLayout.class);
    target.first_upload_pic_flay = Utils.findRequiredViewAsType(source, R.id.first_upload_pic_flay, "field 'first_upload_pic_flay'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CompanyMgrActivity target = this.target;
    // A null target means unbind already ran; throwing here catches double unbinding instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops references to views after unbinding, so the activity no longer
    // points into a torn-down layout.
    target.company_name_tv = null;
    target.company_local_address_tv = null;
    target.company_address_edt = null;
    target.garden_num_tv = null;
    target.save_tv = null;
    target.local_address_edit_iv = null;
    target.company_pic_iv = null;
    target.change_pic_flay = null;
    target.first_upload_pic_flay = null;
  }
}
