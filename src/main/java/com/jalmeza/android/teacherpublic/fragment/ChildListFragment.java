/*
 * Lists the children of the current class, taken from AppContext, sorted by age range, and lets
 * each one be deleted after a confirmation sheet. It registers with EventBus in onViewCreated and
 * unregisters in onDetach. Class-switch and child-change events, along with a successful return
 * with request code 150, all trigger initData. Each initData call makes a new adapter, and a
 * response is used only if its adapter is still the current one. A delete removes the child from
 * the adapter once the server reports success.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.StudentListAdapter;
import com.jalmeza.android.teacherpublic.base.ActionListener;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.common.OptResult;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.event.ChildChangedBean;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabViewForFragment;
import com.jalmeza.android.teacherpublic.ui.dialog.ActionSheetPopupWindow;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildListFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.aslstview_grade_list)
    ListView aslstview_grade_list;

    @BindView(R.id.loading_empty_llay)
    LinearLayout loading_empty_llay;

    private ClassItemBean currentClassInfo;

    private StudentListAdapter listAdapter;
    private ActionSheetPopupWindow quitDialog;

    private int classId;

    @Override
    protected HeadTabViewForFragment.HeadView getHeadType() {
        return HeadTabViewForFragment.HeadView.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gradelist_sort_byage;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册event
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Read once here; initData reads the current class from AppContext again on every load.
        classId = AppContext.getInstance().getCurrentClassInfo().getClass_id();
        initView();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        GLogger.dSuper("setUserVisibleHint", "userVisibleHint: " + isVisibleToUser);
    }

    /**
     * 切换了班级的处理
     *
     * @param changedBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean changedBean) {
        // The payload is used only as a trigger; initData picks up the new class from AppContext.
        if (changedBean == null || changedBean.getCheckedGardenItem() == null || changedBean.getClassItemBean() == null)
            return;
        initData();
    }

    /**
     * 孩子信息变更的处理
     *
     * @param childdChangedBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildChangedBean childdChangedBean) {
        if (childdChangedBean == null || childdChangedBean.getChildInfoBean() == null)
            return;
        initData();
    }

    @Override
    public void initData() {
        // Events and token retries can arrive after the fragment has left its activity, so the
        // load is skipped then.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // A fresh adapter is made for every load. The final local copy lets the callback tell
        // whether a newer load has replaced it.
        final StudentListAdapter adapter = new StudentListAdapter(mContext);
        listAdapter = adapter;
        aslstview_grade_list.setAdapter(listAdapter);

        listAdapter.setOnDelListener(new ActionListener<ChildInfoBean>() {
            @Override
            public void actionDo(int where, ChildInfoBean data) {
                showSureDelDialog(data);
            }

            @Override
            public void actionCancel() {

            }
        });
        CommonService.getInstance().getChildList(currentClassInfo.getClass_id() + "", new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Example: if the class is switched twice quickly, the first response arrives
                // after the second call has set a new listAdapter, so it is dropped instead of
                // adding the old class's children to the new list.
                if (adapter != listAdapter) {
                    return;
                }
                // A null or empty result shows the empty layout over the new, empty adapter.
                if (getActivity() != null && resultBaseBean.getResult() != null && resultBaseBean.getResult().size() > 0) {
                    List<ChildInfoBean> childList = resultBaseBean.getResult();
                    // The sort needs the activity as a context, which is why getActivity is
                    // checked above.
                    List<ChildInfoBean> list = ChildInfoBean.getSortAgeRangeList(getActivity(), childList);
                    listAdapter.addData(list);
                    loading_empty_llay.setVisibility(View.GONE);
                } else {
                    loading_empty_llay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                if (!refreshTokenIsDead) {
                    initData();
                } else {
                    checkUserLoggedin();
                }
            }
        });
    }

    private void initView() {
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 150 with RESULT_OK and non-null data; other results leave
        // the list as it is.
        if (requestCode == 150 && resultCode == Activity.RESULT_OK && data != null) {
            initData();
        }
    }

    private void showSureDelDialog(ChildInfoBean childInfoBean) {
        // A new sheet is built for each delete; the quitDialog field holds the latest one so the
        // listener can dismiss it.
        quitDialog = new ActionSheetPopupWindow(getActivity(), getString(R.string.common_str_quit_delete), getString(R.string.common_str_sure_delete), new ActionSheetPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int where) {
                switch (where) {
                    case ActionSheetPopupWindow.action_done:
                        // The dialog is dismissed right after the request is sent, without waiting
                        // for the reply.
                        CommonService.getInstance().deleteChild(currentClassInfo.getClass_id() + "", childInfoBean.getChild_id() + "", new ResponeCallBack<OptResult>() {
                            @Override
                            public void onSuccess(BaseBean<OptResult> resultBaseBean) {
                                super.onSuccess(resultBaseBean);
                                // Only op_result 1 counts as success; any other value or a null
                                // result leaves the list unchanged and shows no message.
                                if (resultBaseBean.getResult() != null && resultBaseBean.getResult().getOp_result() == 1) {
                                    ToastUtils.showToast("删除成功");
                                    // 删除成功之后跟新列表
                                    if (listAdapter != null) {
                                        // Removes the child locally instead of reloading, so the
                                        // list keeps its order without another request.
                                        listAdapter.delData(childInfoBean);
                                    }
                                }
                            }
                        });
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
    public void onDetach() {
        super.onDetach();
        // 反注册
        EventBus.getDefault().unregister(this);
    }
}
