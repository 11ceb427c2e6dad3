/*
 * Sets up every screen the same way in onCreate. The subclass layout is wrapped in a HeadTabView,
 * ButterKnife binds the subclass fields, the head-bar views are looked up into fields, and the
 * status bar is colored. getHeadType and getStatusBarType are read during super.onCreate, before
 * subclass onCreate code runs, so overrides must not depend on state set there. One LoadingDialog
 * is created lazily, shown or dismissed on request, and closed on destroy.
 */
package com.jalmeza.android.teacherpublic.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.login.LoginPwdActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.LoadingDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.List;

/**
 * 公共的Activity: 内容外面包一层 HeadTabView (按 getHeadType() 加上标题栏), 绑定 ButterKnife,
 * 提供加载框、登录检查、权限回调和统计事件。子类在 onCreate 里自己调用 initData()。
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * getClass() returns the runtime subclass, so TAG holds that subclass's simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected HeadTabView headTabView;
    private View divider_v;
    protected ImageView iv_head_left;
    protected TextView tvHeadMiddle;
    protected TextView tv_head_right_one;
    protected ImageView iv_head_right_one;
    protected ImageView ivHeadRightTwo;
    protected ImageView ivHeadMidArrow;
    protected Button btnChoose;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The content layout is wrapped with the head bar chosen by getHeadType(); the ids of the
        // head bar and of the content are then bound and looked up in one tree.
        headTabView = new HeadTabView(this, provideContentViewId(), getHeadType());
        setContentView(headTabView);
        // Binding must follow setContentView, because ButterKnife finds the annotated views in the
        // tree that HeadTabView now holds.
        ButterKnife.bind(this);
        // Lookups return null when the head type is NONE and the content has no such id.
        divider_v = findViewById(R.id.divider_v);
        iv_head_left = findViewById(R.id.iv_head_left);
        tvHeadMiddle = findViewById(R.id.tv_head_middle);
        tv_head_right_one = findViewById(R.id.tv_head_right_one);
        iv_head_right_one = findViewById(R.id.iv_head_right_one);
        ivHeadRightTwo = findViewById(R.id.iv_head_right_two);
        ivHeadMidArrow = findViewById(R.id.iv_head_arrow);
        btnChoose = findViewById(R.id.btn_discover_choose);
        // statusBar calls getHeadType and getStatusBarType again, so both overrides should return
        // the same value on every call.
        statusBar();
    }

    /**
     * Only IMMERSION changes the status bar: WHITE uses the light variant with color_F9F9F9, the
     * other head types theme_color.
     */
    private void statusBar() {
        if (getStatusBarType() == HeadTabView.StatusBar.IMMERSION) {
            if (getHeadType() == HeadTabView.HeadView.WHITE) {
                StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.color_F9F9F9));
            } else {
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
            }
        }
    }

    /**
     * 内容布局
     */
    protected abstract int provideContentViewId();

    /**
     * 初始化数据, 由子类在需要时调用
     */
    protected abstract void initData();

    /**
     * 标题栏类型, 默认 NONE (不加标题栏, 内容布局自带标题)
     */
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    /**
     * 状态栏类型, 默认 Normal (不修改状态栏)
     */
    protected HeadTabView.StatusBar getStatusBarType() {
        return HeadTabView.StatusBar.Normal;
    }

    protected void setDividerVisibility(int visibility) {
        // Does nothing when the tree has no divider_v view.
        if (divider_v != null) divider_v.setVisibility(visibility);
    }

    /**
     * 未登录时退出登录并打开密码登录页, 返回 false
     */
    protected boolean checkUserLoggedin() {
        // logOut runs before the login screen opens. A caller that gets false should stop its own
        // work, since the user is being sent away.
        if (!AppContext.getInstance().isLogined()) {
            AppContext.getInstance().logOut();
            LoginPwdActivity.open(mContext);
            return false;
        }
        return true;
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * The one dialog of this activity is reused; its fragments show and dismiss it too.
     */
    public void showLoadingDialog(DialogInterface.OnCancelListener cancelListener) {
        // Once finishing has begun nothing is shown, so a request that arrives after finish()
        // leaves no dialog behind.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            // Outside touches do not close the dialog. The cancel listener below is replaced on
            // every call, and a null argument clears the previous one.
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setOnCancelListener(cancelListener);
        // Repeated calls while the dialog is visible only update the listener. Overlapping
        // requests share one dialog, and a single dismiss hides it for all of them.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy closes the dialog while its window is still attached
        // to this activity.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the PermissionCallbacks receiver for the request's outcome.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The default handlers only log the request code and the permission count; subclasses
        // override them to act on the result.
        Log.d(getClass().getSimpleName(), "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(getClass().getSimpleName(), "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    /**
     * 统计事件: 没有接入统计服务, 只写日志
     */
    public void sendUmengEvent(String eventName) {
        sendUmengEvent(eventName, null, null);
    }

    public void sendUmengEvent(String eventName, String preLessonName, String curLessonNme) {
        // Null lesson names are left out. For example, eventName "open" with both names null logs
        // the simple class name followed by " event: open" and nothing more.
        GLogger.dSuper("UmengEvent", getClass().getSimpleName() + " event: " + eventName
                + (preLessonName != null ? " pre: " + preLessonName : "")
                + (curLessonNme != null ? " cur: " + curLessonNme : ""));
    }

    /**
     * 登录/注册成功的统计事件: action 为接口返回的动作, userId 为用户 id; 只写日志
     */
    protected void umengOnEventAction(String action, String userId) {
        // Both values are concatenated as given, so a null action or id appears as the text null.
        GLogger.dSuper("UmengEvent", "action: " + action + " user_id: " + userId);
    }
}
