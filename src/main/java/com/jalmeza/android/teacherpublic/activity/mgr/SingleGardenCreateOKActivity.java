/*
 * Shows a fixed confirmation layout with no header bar and a transparent light status bar, and
 * makes its back-home text act like the system back key. It takes no input, because open builds a
 * bare Intent with no extras.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

public class SingleGardenCreateOKActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.back_home_tv)
  TextView back_home_tv;
  @BindView(R.id.add_class_tv)
  TextView add_class_tv;

  public static void open(Context ctx) {
    ctx.startActivity(new Intent(ctx, SingleGardenCreateOKActivity.class));
  }

  @Override
  protected HeadTabView.HeadView getHeadType() {
    return HeadTabView.HeadView.NONE;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the window exists when the status bar style is applied.
    StatusBarUtils.setStatusBarTransparenLight(this);
    initView();
    initData();
  }

  private void initView() {
    // Going back leaves this screen and returns to whichever activity is below it in the task.
    back_home_tv.setOnClickListener(v -> {
      onBackPressed();
    });
  }

  @Override
  public void initData() {

  }

  @Override
  public void onClick(View v) {
    v.getId();
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_single_garden_create_ok;
  }
}
