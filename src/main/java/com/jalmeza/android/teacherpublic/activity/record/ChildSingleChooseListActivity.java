/*
 * Shows the current class's children for selection, marks the children passed in a
 * ChildChoosedBean as already chosen, and returns the result to the caller. onCreate checks the
 * class and the bean, and in construct mode sets aside preselected children that already have
 * records. initView wires up the list and the confirm controls, and initData loads the class and
 * merges in the preselection. Recorded preselected children are removed from the list. In
 * construct mode, confirm works out which children were added and which deleted, and after
 * EditChildDialog confirms, both lists go back. In fast-record and header-button use, the current
 * selection goes back as a new ChildChoosedBean.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ChildrenSingleChooseAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildChoosedBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.EditChildDialog;
import com.jalmeza.android.teacherpublic.ui.widget.dialog.CommonCOKDialog;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择小孩
 * 快速记录中选择小孩
 */

public class ChildSingleChooseListActivity extends BaseActivity {

    /**
     * Mode codes for the "type" extra; any other value, such as the 0 from the two-argument
     * openActivity, uses the header confirm button.
     */
    public static final int TYPE_FAST_RECORD = 2;
    public static final  int TYPE_FROM_CONSTRUCT=1;
    @BindView(R.id.children_rv)
    RecyclerView children_rv;
    @BindView(R.id.loading_empty_llay)
    View loading_empty_llay;
    private ChildrenSingleChooseAdapter mAdapter;
    private ChildChoosedBean choosedBean;
    private ClassItemBean currentClassInfo;
    /**
     * Latest selection from the adapter, null until the first change; getChild and the add/delete
     * helpers treat null as nothing selected.
     */
    private List<ChildInfoBean> choosedList;
    private List<ChildInfoBean> mAllChildren;
    @BindView(R.id.confirm_tv)
    TextView mConfirmTv;
    private int mType;
    /**
     * Preselected children with is_recorded 1, filled only in construct mode; they are hidden from
     * the list and added back to the add list on confirm.
     */
    private List<ChildInfoBean> mRecordChildren;

    public static void openActivity(Activity activity, ChildChoosedBean choosedBean) {
        openActivity(activity,choosedBean,0);
    }

    public static void openActivity(Activity activity,ChildChoosedBean choosedBean,int type){
        Intent intent = new Intent(activity, ChildSingleChooseListActivity.class);
        intent.putExtra("choosedBean", choosedBean);
        intent.putExtra("type",type);
        // Started for a result under request code 150.
        activity.startActivityForResult(intent, 150);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_child_singlechoose_list;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Without a current class or a bean, a retry toast is shown and the screen closes before
        // any view is set up.
        if (currentClassInfo == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        choosedBean = (ChildChoosedBean) getIntent().getSerializableExtra("choosedBean");
        if (choosedBean == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        mType = getIntent().getIntExtra("type",0);
        mRecordChildren = new ArrayList<>();
        // Only construct mode keeps the recorded children.
        if(mType==TYPE_FROM_CONSTRUCT){
            int size = choosedBean.getChoosedChildren().size();
            for (int i = 0; i < size; i++) {
                ChildInfoBean childInfoBean = choosedBean.getChoosedChildren().get(i);
                if(childInfoBean.getIs_recorded()==1){
                    mRecordChildren.add(childInfoBean);
                }
            }
        }

        initView();
        initData();
    }

    private void initView() {
        //头部布局
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(currentClassInfo.getName());
        //列表布局
        children_rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChildrenSingleChooseAdapter(this);
        children_rv.setAdapter(mAdapter);
        //右上角确认按钮
        if(mType==TYPE_FROM_CONSTRUCT||mType==TYPE_FAST_RECORD){
            tv_head_right_one.setVisibility(View.INVISIBLE);
            mConfirmTv.setVisibility(View.VISIBLE);
        } else {
            tv_head_right_one.setTextColor(getResources().getColor(R.color.line_color));
            tv_head_right_one.setClickable(false);
        }
        tv_head_right_one.setText(getString(R.string.common_str_confirm));

        mAdapter.setListener(new ChildrenSingleChooseAdapter.IChildListener() {
            @Override
            public void onChoosedChildrenChangeListener(int choosedCount, List<ChildInfoBean> currentChoosedList) {
                choosedList = currentChoosedList;
                if (choosedCount > 0) {
                    tv_head_right_one.setTextColor(getResources().getColor(R.color.text_8ACE57));
                    tv_head_right_one.setClickable(true);
                    if(mType==TYPE_FAST_RECORD){
                        mConfirmTv.setBackgroundColor(getResources().getColor(R.color.text_8ACE57));
                        mConfirmTv.setClickable(true);
                    }
                } else {
                    tv_head_right_one.setTextColor(getResources().getColor(R.color.line_color));
                    tv_head_right_one.setClickable(false);
                    if(mType==TYPE_FAST_RECORD){
                        mConfirmTv.setBackgroundColor(getResources().getColor(R.color.line_color));
                        mConfirmTv.setClickable(false);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        showLoadingDialog();
        CommonService.getInstance().getChildList(currentClassInfo.getClass_id() + "", new ResponeCallBack<List<ChildInfoBean>>() {

            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean == null || resultBaseBean.getResult() == null || resultBaseBean.getResult().size() <= 0) {
                    loading_empty_llay.setVisibility(View.VISIBLE);
                } else {
                    mAllChildren = resultBaseBean.getResult();
                    // Marks the preselected children as chosen before the list is shown.
                    mAllChildren = combinChoosedList(mAllChildren, choosedBean.getChoosedChildren());

                    // Whatever the mode, preselected children with is_recorded 1 are taken out of
                    // the displayed list, matched by child_id.
                    int size = choosedBean.getChoosedChildren().size();
                    for (int i = 0; i < size; i++) {
                        ChildInfoBean childInfoBean = choosedBean.getChoosedChildren().get(i);
                        if(childInfoBean.getIs_recorded()==1){
                            int allsize = mAllChildren.size();
                            for (int i1 = 0; i1 < allsize; i1++) {
                                ChildInfoBean childInfoBean1 = mAllChildren.get(i1);
                                if(TextUtils.equals(childInfoBean.getChild_id(),childInfoBean1.getChild_id())){
                                    mAllChildren.remove(mAllChildren.get(i1));
                                    // The break is required because the list has just shrunk, so
                                    // allsize is out of date and the next index would be wrong.
                                    break;
                                }
                            }
                        }
                    }

                    mAdapter.setData(mAllChildren);
                    loading_empty_llay.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * For each preselected child, finds the entry with the same child_id, marks it chosen and, in
     * construct mode, swaps it to index 0, so each later match pushes the earlier one back.
     * Example: [X,Y,A,B] with A then B preselected becomes [A,Y,X,B] and then [B,Y,X,A]. The list
     * is changed in place and returned.
     */
    private List<ChildInfoBean> combinChoosedList(List<ChildInfoBean> result, List<ChildInfoBean> choosedChildren) {
        for (ChildInfoBean childInfoBean : choosedChildren) {
            int size = result.size();
            for (int i = 0; i < size; i++) {
                ChildInfoBean childInfoBeanTemp = result.get(i);
                if (TextUtils.equals(childInfoBeanTemp.getChild_id(), childInfoBean.getChild_id())) {
                    childInfoBeanTemp.setChoosed(true);
                    if(mType==TYPE_FROM_CONSTRUCT){
                        Collections.swap(result,0,result.indexOf(childInfoBeanTemp));
                    }
                    break;
                }
            }
        }
        return result;
    }

    @OnClick({R.id.iv_head_left, R.id.tv_head_right_one,R.id.confirm_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                // Fast-record mode closes at once; other modes ask through a dialog and close only
                // on OK.
                if(mType==TYPE_FAST_RECORD){
                    finish();
                }else{
                    CommonCOKDialog commonCOKDialog = new CommonCOKDialog(mContext, R.string.common_str_abandon);
                    commonCOKDialog.show();
                    commonCOKDialog.setOkDialogListener(new CommonCOKDialog.OkDialogListener() {
                        @Override
                        public void onOk() {
                            finish();
                        }
                    });
                }
                break;
            case R.id.confirm_tv:
                // Bottom button: construct mode runs the add/delete comparison and fast-record
                // returns the selection; other modes do nothing.
                if(mType==TYPE_FROM_CONSTRUCT){
                    constructConfirm();
                }else if (mType==TYPE_FAST_RECORD){
                    getChild();
                }
                break;
            case R.id.tv_head_right_one:
                getChild();
                break;
        }
    }

    private void getChild() {
        // If the selection has never changed, the click is ignored.
        if (choosedList == null) {
            return;
        }
        Intent intent = new Intent();
        ChildChoosedBean bean = new ChildChoosedBean();
        bean.setChoosedChildren(choosedList);
        // isAllChildren is 1 only when the selection count equals the size of the displayed list,
        // which no longer holds the recorded children.
        bean.setIsAllChildren(mAllChildren != null && choosedList.size() == mAllChildren.size() ? 1 : 0);
        intent.putExtra("choosedChildren", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the changes since the preselection: added children get state 1 and removed ones -1,
     * children in mRecordChildren are dropped from both lists, and EditChildDialog shows what
     * remains; on its confirm, deletes go back as "deleteData" and adds plus recorded children as
     * "addData".
     */
    private void constructConfirm() {
        List<ChildInfoBean> beans = new ArrayList<>();
        List<ChildInfoBean> daddChildren = getAddChildren();
        List<ChildInfoBean> deleteChildren = getDeleteChildren();
        List<ChildInfoBean> deleteRemoveChilren = new ArrayList<>();
        List<ChildInfoBean> addRemoveChilren = new ArrayList<>();
        int size = mRecordChildren.size();
        // Matches by child_id and collects the entries to drop instead of removing them inside the
        // loops, so the indexes stay valid.
        for (int i = 0; i < size; i++) {
            ChildInfoBean childInfoBean1 = mRecordChildren.get(i);
            if(childInfoBean1.getIs_recorded()==1){
                int size1 = daddChildren.size();
                for (int i1 = 0; i1 < size1; i1++) {
                    ChildInfoBean childInfoBean = daddChildren.get(i1);
                    if(TextUtils.equals(childInfoBean1.getChild_id(),childInfoBean.getChild_id())){
                        addRemoveChilren.add(childInfoBean);
                    }
                }
                int ddsize = deleteChildren.size();
                for (int i1 = 0; i1 < ddsize; i1++) {
                    ChildInfoBean childInfoBean = deleteChildren.get(i1);
                    if(TextUtils.equals(childInfoBean1.getChild_id(),childInfoBean.getChild_id())){
                        deleteRemoveChilren.add(childInfoBean);
                    }
                }

            }
        }
        // removeAll drops the exact objects collected above from each list.
        daddChildren.removeAll(addRemoveChilren);
        deleteChildren.removeAll(deleteRemoveChilren);
        beans.addAll(daddChildren);
        beans.addAll(deleteChildren);
        EditChildDialog editChildDialog = new EditChildDialog(this, beans);
        editChildDialog.show();
        editChildDialog.setListener(()->{
            Intent intent = new Intent();
            // Both lists are ArrayLists built by the helpers, which is what makes the Serializable
            // cast hold.
            intent.putExtra("deleteData",(Serializable) deleteChildren);
            // Recorded children are put back into the add list even though they were hidden from
            // the selection.
            daddChildren.addAll(mRecordChildren);
            intent.putExtra("addData", (Serializable) daddChildren);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    //获取新增的小孩
    private List<ChildInfoBean> getAddChildren() {
        // With no preselection, every selected child counts as added; otherwise only those not
        // contained in the preselection count. State is set on the selected objects themselves.
        List<ChildInfoBean> data = choosedBean.getChoosedChildren();
        List<ChildInfoBean> addChildren = new ArrayList<>();
        if (data == null  ||data.isEmpty() ) {
            if (choosedList != null){
                int size = choosedList.size();
                for (int i = 0; i < size; i++) {
                    choosedList.get(i).setState(1);
                }
                addChildren.addAll(choosedList);
            }
            return addChildren;
        }
        if (choosedList == null) {
            return addChildren;
        }
        for (int i = 0; i < choosedList.size(); i++) {
            if (!data.contains(choosedList.get(i))) {
                choosedList.get(i).setState(1);
                addChildren.add(choosedList.get(i));
            }
        }
        return addChildren;
    }

    //获取删除的小孩
    private List<ChildInfoBean> getDeleteChildren() {
        // Preselected children missing from the selection get state -1, except recorded ones,
        // which are hidden from the list. With no preselection nothing is returned.
        List<ChildInfoBean> data = choosedBean.getChoosedChildren();
        List<ChildInfoBean> deleteChildren = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return deleteChildren;
        }
        for (int i = 0; i < data.size(); i++) {
            // A null selection returns nothing even when children were preselected; contains
            // compares the preselected objects with the selected ones.
            if (choosedList != null && data.get(i).getIs_recorded() != 1 && !choosedList.contains(data.get(i))) {
                data.get(i).setState(-1);
                deleteChildren.add(data.get(i));
            }
        }
        return deleteChildren;
    }
}
