/*
 * Looks up the dialog's four views by id and sends clicks on the close, ok and delete views to
 * onViewClicked. The three clickable views are also kept in their own fields, so unbind() can
 * remove their listeners as well as clear the dialog's fields. The single-argument constructor
 * searches the window's decor view, so the content view must already be set.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;

public class EveChangeChoosedBottomDialog_ViewBinding implements Unbinder {
  private EveChangeChoosedBottomDialog target;

  private View changeCloseIvView;
  private View okTvView;
  private View delTvView;

  public EveChangeChoosedBottomDialog_ViewBinding(EveChangeChoosedBottomDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public EveChangeChoosedBottomDialog_ViewBinding(final EveChangeChoosedBottomDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the layout has no view with this
    // id; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.change_close_iv, "field 'change_close_iv' and method 'onViewClicked'");
    target.change_close_iv = Utils.castView(view, R.id.change_close_iv, "field 'change_close_iv'", ImageView.class);
    changeCloseIvView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'ok_tv' and method 'onViewClicked'");
    target.ok_tv = Utils.castView(view, R.id.ok_tv, "field 'ok_tv'", TextView.class);
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'del_tv' and method 'onViewClicked'");
    target.del_tv = Utils.castView(view, R.id.del_tv, "field 'del_tv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets a field binding only; its rows handle their own clicks in the adapter.
    target.change_choosed_item_nlv = Utils.findRequiredViewAsType(source, R.id.change_choosed_item_nlv, "field 'change_choosed_item_nlv'", NewListView.class);
  }

  @Override
  public void unbind() {
    EveChangeChoosedBottomDialog target = this.target;
    // Unbinding is allowed only once; target is nulled so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change_close_iv = null;
    target.ok_tv = null;
    target.del_tv = null;
    target.change_choosed_item_nlv = null;

    // Removing the listeners means the views no longer call back into the dialog after unbind.
    changeCloseIvView.setOnClickListener(null);
    changeCloseIvView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }
}
