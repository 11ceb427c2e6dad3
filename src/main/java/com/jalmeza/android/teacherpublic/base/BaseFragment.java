/*
 * Wraps each subclass layout in a HeadTabViewForFragment container that adds a header bar and an
 * error/empty result overlay, and returns that container as the fragment's view. onCreateView
 * reads the getLayoutId, getHeadType and getResultLay hooks, binds ButterKnife fields against the
 * container, looks up the header widgets by id and then applies the status bar colour. Loading
 * dialogs and analytics events are handed to the host activity, which must be a BaseActivity, and
 * permission results go through EasyPermissions back to this fragment's callbacks. headTabView and
 * the header fields stay null until onCreateView has run.
 */
package com.jalmeza.android.teacherpublic.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.login.LoginPwdActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.HeadTabViewForFragment;

import java.util.List;

/**
 * 公共的Fragment
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks,
        HeadTabViewForFragment.IErrorIvClickListener {

    /**
     * Set from getContext() in onCreateView, so it is null before the view is created.
     */
    protected Context mContext;
    /**
     * Found by id in the container and may be null, which is why setDividerVisibility checks it
     * before use.
     */
    private View divider_v;
    /**
     * The root returned from onCreateView; the result methods below dereference it, so they must
     * only be called after the view exists.
     */
    protected HeadTabViewForFragment headTabView;
    protected TextView tvHeadMiddle;
    protected TextView tv_head_right_one;
    protected ImageView ivHeadLeft, ivHeadRightOne, ivHeadMidArrow, ivHeadRightTwo;
    protected Button btnChoose;
    private BaseActivity baseActivity;
    private boolean isVisibleToUser;
    public static final int REQ_CODE_1 = 0x96;
    public static final int REQ_CODE_2 = 0x97;


    /**
     * Hook read once when the container is built; the default passes false to ResultLay, and
     * subclasses override it to change the result overlay.
     */
    protected HeadTabViewForFragment.ResultLay getResultLay() {
        return new HeadTabViewForFragment.ResultLay(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // The layout id, header type and result config are all fixed here, so the overriding hooks
        // must return their values before any subclass state is set up in later callbacks.
        headTabView = new HeadTabViewForFragment(mContext, getLayoutId(), getHeadType(),getResultLay());
        // Binding against the container rather than a separately inflated layout lets bound fields
        // resolve inside the wrapped subclass layout.
        ButterKnife.bind(this, headTabView);
        headTabView.setErrorIvClickListener(this);
        divider_v = headTabView.findViewById(R.id.divider_v);
        ivHeadLeft = headTabView.findViewById(R.id.iv_head_left);
        ivHeadRightOne = headTabView.findViewById(R.id.iv_head_right_one);
        ivHeadMidArrow = headTabView.findViewById(R.id.iv_head_arrow);
        ivHeadRightTwo = headTabView.findViewById(R.id.iv_head_right_two);
        tvHeadMiddle = headTabView.findViewById(R.id.tv_head_middle);
        tv_head_right_one = headTabView.findViewById(R.id.tv_head_right_one);
        btnChoose = headTabView.findViewById(R.id.btn_discover_choose);
        baseActivity = (BaseActivity) getActivity();
        // With a SHOW header the arrow and both right-hand icons start hidden; subclasses make
        // visible the ones they need.
        if (getHeadType() == HeadTabViewForFragment.HeadView.SHOW) {
            ivHeadMidArrow.setVisibility(View.GONE);
            ivHeadRightOne.setVisibility(View.GONE);
            ivHeadRightTwo.setVisibility(View.GONE);
        }
        statusBar();
        return headTabView;
    }

    /**
     * Does nothing unless getStatusBarType returns IMMERSION. A WHITE header gets the light status
     * bar variant with the light grey colour; SHOW and every other header type get the theme
     * colour.
     */
    private void statusBar() {
        if (getStatusBarType() == HeadTabView.StatusBar.IMMERSION){
            if (getHeadType() == HeadTabViewForFragment.HeadView.SHOW) {
                StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.theme_color));
            } else if (getHeadType() == HeadTabViewForFragment.HeadView.WHITE) {
                StatusBarUtils.setStatusBarColorLight(getActivity(), getResources().getColor(R.color.color_F9F9F9));
            } else {
                StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.theme_color));
            }
        }
    }

    /**
     * The default Normal leaves the status bar as the activity set it.
     */
    protected HeadTabView.StatusBar getStatusBarType(){
        return HeadTabView.StatusBar.Normal;
    }


    /**
     * These three calls switch the container's result overlay between error, empty and hidden.
     */
    protected void resultShowError() {
        headTabView.resultErrorShow();
    }

    protected void resultShowEmpty() {
        headTabView.resultEmptyShow();
    }

    protected void resultGone() {
        headTabView.resultGone();
    }

    protected void setDividerVisibility(int visibility) {
        if (divider_v != null) divider_v.setVisibility(visibility);
    }

    /**
     * Read in onCreateView and again in statusBar, so an override should return the same value
     * each time.
     */
    protected HeadTabViewForFragment.HeadView getHeadType() {
        return HeadTabViewForFragment.HeadView.NONE;
    }

    protected abstract int getLayoutId();

    /**
     * Returns true when logged in. Otherwise it returns false, and only if the fragment is
     * attached does it also log out and open the password login screen; a detached fragment just
     * gets false.
     */
    protected boolean checkUserLoggedin() {
        if (!BaseApplication.getInstance().isLogined()) {
            if (isAdded() && getActivity() != null) {
                AppContext.getInstance().logOut();
                LoginPwdActivity.open(mContext);
            }
            return false;
        }
        return true;
    }

    /**
     * Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
     * fire on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The default only logs the request code and how many permissions were affected; override to
     * act on the result.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(getClass().getSimpleName(),
                "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(getClass().getSimpleName(),
                "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Both overloads send nothing when the fragment is detached; the one-argument form passes null
     * for both lesson names. The cast fails if the host is not a BaseActivity.
     */
    public void sendUmengEvent(String eventName) {
        if (getActivity() != null && isAdded()) {
            ((BaseActivity) getActivity()).sendUmengEvent(eventName, null, null);
        }
    }

    public void sendUmengEvent(String eventName, String preLessonName, String curLessonNme) {
        if (getActivity() != null && isAdded()) {
            ((BaseActivity) getActivity()).sendUmengEvent(eventName, preLessonName, curLessonNme);
        }
    }

    /**
     * Uses the runtime class, so each subclass reports its own name.
     */
    public String getSimpleName() {
        return getClass().getSimpleName();
    }

    /**
     * Hides a loading dialog started through this fragment so it does not stay up after the
     * fragment leaves.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        dismissLoadingDialog();
    }

    /**
     * Abstract loading hook that every subclass must supply; nothing in this class calls it.
     */
    public abstract void initData();

    protected void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * Delegates to the host BaseActivity and is silently skipped when getActivity() returns null.
     */
    protected void showLoadingDialog(DialogInterface.OnCancelListener cancelListener) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(cancelListener);
        }
    }

    protected void dismissLoadingDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    /**
     * Empty default for a click on the error overlay image; override it to retry a load.
     */
    @Override
    public void onErrorIvClick() {

    }
}
