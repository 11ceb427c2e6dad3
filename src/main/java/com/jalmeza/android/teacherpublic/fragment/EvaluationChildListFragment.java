/*
 * Shows the children of the current class in a list where the user can tick children for an
 * evaluation, and reports every change of the ticked set to an outside listener. A host sets the
 * choose type, the exam option and any preselected children before the view is created.
 * onViewCreated then runs initData, which builds the adapter, hooks its check callback and calls
 * loadData. loadData asks CommonService either for the pending list for the chosen exam or for all
 * children of the class. It passes them through ChildInfoBean.getSortAgeRangeList, adds them to
 * the adapter, and shows the empty layout when nothing comes back.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.evaluation.EvaluationStudentListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabViewForFragment;

import java.util.List;

public class EvaluationChildListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Value for setChooseType that switches loadData to the pending list for one exam; any other
     * value, including null, loads the whole class.
     */
    public static final String PENDING_TEST = "PENDING_TEST";
    private String chooseType;
    ListView aslstview_grade_list;
    LinearLayout loading_empty_llay;
    private ClassItemBean currentClassInfo;//从localdata获取本次初始化班级信息
    private EvaluationStudentListAdapter listAdapter;
    /**
     * Shared between the host and the adapter: setChoosedChildren fills it before initData hands
     * it to the adapter, and the adapter's callback replaces it with the adapter's current
     * selection.
     */
    private List<ChildInfoBean> choosedChildren;
    private boolean isAllChoosed;

    private OnChildCheckChangeListener onChildCheckChangeListener;
    private EvaluationTxtOption choosedItemOption;

    @Override
    protected HeadTabViewForFragment.HeadView getHeadType() {
        return HeadTabViewForFragment.HeadView.NONE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Forwards the flag to the adapter only if initData has already built one. Before that it is
     * just stored, and initData does not pass the stored flag on, so call this after the view is
     * created for it to affect the list.
     */
    public void chooseAll(boolean allChoosed) {
        this.isAllChoosed = allChoosed;
        if (listAdapter != null) {
            listAdapter.setAllchooseStatus(allChoosed);
        }
    }

    @Override
    public void initData() {
        // Skips everything when the fragment is not attached, so in that case no adapter is
        // created and loadData never runs.
        if (getActivity() != null && isAdded()) {
            currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
            listAdapter = new EvaluationStudentListAdapter(mContext, true);
            listAdapter.setChoosedStudent(choosedChildren);
            listAdapter.setOnChildCheckChangeListener(new EvaluationStudentListAdapter.OnChildCheckChangeListener() {
                @Override
                public void onCheckChange(boolean allChoosedStatus, List<ChildInfoBean> choosedChildren) {
                    EvaluationChildListFragment.this.choosedChildren = choosedChildren;
                    EvaluationChildListFragment.this.isAllChoosed = allChoosedStatus;
                    if (onChildCheckChangeListener != null) {
                        onChildCheckChangeListener.onCheckChange(allChoosedStatus, EvaluationChildListFragment.this.choosedChildren);
                    }
                }
            });
            aslstview_grade_list.setAdapter(listAdapter);
            loadData();

        }
    }

    private void loadData() {
        if (TextUtils.equals(chooseType, PENDING_TEST)) {//未测试拉去未测试的学生
            // Needs setEvaluationTxtOption to have been called first, since the exam id is read
            // from choosedItemOption; both ids are turned into Strings by concatenation, e.g.
            // class id 12 becomes "12".
            CommonService.getInstance().getPendingChildList("" + currentClassInfo.getClass_id(), "" + choosedItemOption.getExam_id(), new ResponeCallBack<List<ChildInfoBean>>() {
                @Override
                public void onSuccess(BaseBean<List<ChildInfoBean>> response) {
                    super.onSuccess(response);

                    // A null or empty result shows the empty layout and leaves the adapter as it
                    // is.
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        List<ChildInfoBean> result = response.getResult();
                        List<ChildInfoBean> childInfoBeans = ChildInfoBean.getSortAgeRangeList(getActivity(), result);
                        listAdapter.addData(childInfoBeans);
                        loading_empty_llay.setVisibility(View.GONE);
                    } else {
                        loading_empty_llay.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    super.onFailure(errCode, errMsg);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            });
        } else {

            CommonService.getInstance().getChildList("" + currentClassInfo.getClass_id(), new ResponeCallBack<List<ChildInfoBean>>() {
                @Override
                public void onSuccess(BaseBean<List<ChildInfoBean>> response) {
                    super.onSuccess(response);
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        List<ChildInfoBean> result = response.getResult();
                        List<ChildInfoBean> childInfoBeans = ChildInfoBean.getSortAgeRangeList(getActivity(), result);
                        listAdapter.addData(childInfoBeans);
                        // Re-applies the preselected children after the rows are added; the
                        // pending branch above makes no such second call.
                        listAdapter.setChoosedStudent(choosedChildren);
                        loading_empty_llay.setVisibility(View.GONE);
                    } else {
                        loading_empty_llay.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    super.onFailure(errCode, errMsg);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            });
        }
    }


    private void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_childlist_sort_byage;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public List<ChildInfoBean> getChoosedChildren() {
        return choosedChildren;
    }

    public void setChoosedChildren(List<ChildInfoBean> choosedChildren) {
        this.choosedChildren = choosedChildren;
    }

    public boolean isAllChoosed() {
        return isAllChoosed;
    }

    public void setAllChoosed(boolean allChoosed) {
        isAllChoosed = allChoosed;
    }


    public interface OnChildCheckChangeListener {
        void onCheckChange(boolean isAllChoosed, List<ChildInfoBean> choosedChildren);
    }

    public OnChildCheckChangeListener getOnChildCheckChangeListener() {
        return onChildCheckChangeListener;
    }

    public void setOnChildCheckChangeListener(OnChildCheckChangeListener onChildCheckChangeListener1) {
        onChildCheckChangeListener = onChildCheckChangeListener1;
    }

    /**
     * Must be set before the view is created, because loadData reads it once during initData.
     */
    public void setChooseType(String ctype) {
        this.chooseType = ctype;
    }

    public void setEvaluationTxtOption(EvaluationTxtOption choosedItemOptionTp) {
        this.choosedItemOption = choosedItemOptionTp;
    }
}
