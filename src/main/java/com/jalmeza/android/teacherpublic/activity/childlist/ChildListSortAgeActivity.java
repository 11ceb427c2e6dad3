/*
 * Shows the children of the current class in a list, loaded from the server by class ID and passed
 * through ChildInfoBean.getSortAgeRangeList before display. onCreate registers with EventBus, then
 * initView sets up the header and initData rebuilds the adapter and requests the list.
 * Class-change events, child-change events and a successful return from the add-child screen all
 * call initData again. Deleting goes from the adapter's delete listener to a confirmation popup,
 * then to a server call that removes the row from the adapter only when the server reports
 * success.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.mgr.AddChildInfoActivity;
import com.jalmeza.android.teacherpublic.adapter.StudentListAdapter;
import com.jalmeza.android.teacherpublic.base.ActionListener;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.common.OptResult;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.event.ChildChangedBean;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ActionSheetPopupWindow;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildListSortAgeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.aslstview_grade_list)
    ListView aslstview_grade_list;
    @BindView(R.id.loading_empty_llay)
    LinearLayout loading_empty_llay;
    /**
     * Replaced with a new instance on every initData call; the identity of this field is what lets
     * a late response be recognised as stale.
     */
    private StudentListAdapter listAdapter;

    /**
     * Read again from AppContext at each initData, so the class ID used for loading and deleting
     * follows the most recent reload.
     */
    private ClassItemBean currentClassInfo;
    /**
     * Only the latest popup is held; the click handler inside the popup dismisses through this
     * field.
     */
    private ActionSheetPopupWindow quitDialog;


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_gradelist_sort_byage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check keeps a second register call from failing if this instance is
        // already subscribed; onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * 处理班级切换后的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean classChangedBean) {
        // A class switch reloads only when both the checked garden item and the class item are
        // present; an event with a garden but no class item returns without reloading.
        if (classChangedBean != null) {//班级的切换。
            if (classChangedBean.getCheckedGardenItem() == null) {
                return;
            }

            if (classChangedBean.getClassItemBean() == null) {//幼儿园的切换.

                return;
            }

            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildChangedBean childdChangedBean) {
        if (childdChangedBean != null) {// 本地维护的宝宝信息列表的更新.

            // Events with no child info are ignored; any non-null child info triggers a full
            // reload, not an in-place update of one row.
            if (childdChangedBean.getChildInfoBean() == null) {
                return;
            }

            initData();
        }
    }

    private void initView() {

        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> onBackPressed());

        tvHeadMiddle.setText(getString(R.string.common_str_children));
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        tv_head_right_one.setText(getString(R.string.common_str_teacher_add));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
        tv_head_right_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_head_right_one.setVisibility(View.VISIBLE);
        // The activity itself handles this click; onClick maps it to the add-child screen.
        tv_head_right_one.setOnClickListener(this);

    }

    @Override
    public void initData() {

        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();

        // A fresh adapter is attached each time, so a reload starts from an empty list instead of
        // appending to the old rows.
        listAdapter = new StudentListAdapter(mContext);
        aslstview_grade_list.setAdapter(listAdapter);
        // Captured so the callback can compare it with listAdapter: if initData ran again before
        // this response arrived, the adapter has been replaced and the old response is dropped
        // instead of being added to the new list.
        final StudentListAdapter requestAdapter = listAdapter;

        listAdapter.setOnDelListener(new ActionListener<ChildInfoBean>() {
            @Override
            public void actionDo(int index, ChildInfoBean childInfoBean) {
                showSureDelDialog(childInfoBean);
            }

            @Override
            public void actionCancel() {

            }
        });


        // The class ID is made a string by concatenation, e.g. 37 becomes "37".
        CommonService.getInstance().getChildList("" + currentClassInfo.getClass_id(),
                new ResponeCallBack<List<ChildInfoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        if (requestAdapter != listAdapter) return;

                        // A null or empty result shows the empty layout and leaves the adapter
                        // empty.
                        if (resultBaseBean.getResult() != null && resultBaseBean.getResult().size() > 0) {
                            List<ChildInfoBean> groupChilds = resultBaseBean.getResult();
                            List<ChildInfoBean> sortList = ChildInfoBean.getSortAgeRangeList(mContext, groupChilds);
                            listAdapter.addData(sortList);
                            loading_empty_llay.setVisibility(View.GONE);
                        } else {
                            loading_empty_llay.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onRetrieveRequest(boolean isRefreshTokenDead) {
                        super.onRetrieveRequest(isRefreshTokenDead);
                        // While the refresh token is still valid the whole load is retried through
                        // initData; otherwise checkUserLoggedin handles the login state.
                        if (!isRefreshTokenDead)
                            initData();
                        else checkUserLoggedin();
                    }
                });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.iv_head_right_one:
            case R.id.tv_head_right_one:
                AddChildInfoActivity.open(this);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 150 with RESULT_OK and a non-null data Intent reloads the list;
        // cancelled or data-less returns leave it unchanged.
        if (requestCode == 150 && resultCode == RESULT_OK) {
            if (data != null) {
                initData();
            }
        }
    }

    /**
     * action_done sends the delete request and action_cancel only closes. Each call replaces
     * quitDialog with a new popup.
     */
    private void showSureDelDialog(ChildInfoBean childInfoBean) {
        quitDialog = new ActionSheetPopupWindow(mContext, getString(R.string.common_str_quit_delete), getString(R.string.common_str_sure_delete),
                new ActionSheetPopupWindow.OnPopwindowClickListener() {
                    @Override
                    public void action(int action) {

                        switch (action) {
                            case ActionSheetPopupWindow.action_done:
                                // The delete uses the class ID held in currentClassInfo at the
                                // moment of the click.
                                CommonService.getInstance().deleteChild("" + currentClassInfo.getClass_id(),
                                        "" + childInfoBean.getChild_id(), new ResponeCallBack<OptResult>() {
                                            @Override
                                            public void onSuccess(BaseBean<OptResult> resultBaseBean) {
                                                super.onSuccess(resultBaseBean);
                                                // The row is removed locally only when op_result
                                                // equals 1; any other value or a null result leaves
                                                // the list unchanged and shows no message.
                                                if (resultBaseBean.getResult() != null && resultBaseBean.getResult().getOp_result() == 1) {
                                                    ToastUtils.showToast("\u5220\u9664\u6210\u529f");
                                                    if (listAdapter != null)
                                                        listAdapter.delData(childInfoBean);
                                                }
                                            }
                                        });

                                // The popup closes right after the request is sent, without
                                // waiting for the server's answer.
                                quitDialog.dismiss();
                                break;
                            case ActionSheetPopupWindow.action_cancel:
                                quitDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });

        quitDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the destroyed activity stops receiving class and
        // child events.
        EventBus.getDefault().unregister(this);
    }
}
