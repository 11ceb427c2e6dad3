/*
 * Lets a teacher pick children from the current class, either one child or several, and hands the
 * choice back. onCreate reads the extras set by the open methods (preselected children, mode, area
 * and plan ids, group maximum, flags) and folds the group mode into the must-choose-several mode.
 * It then loads the class roster asynchronously, and initData builds the adapter and marks the
 * preselected children. checkBtnStatus runs after every change to enable the confirm button, and
 * complete turns the state from hasChoosed into a result or opens CreateRecordActivity. The state
 * shared by these steps is choosedItems, mSingleStudent and isChosedAll.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.adapter.tools.ObserverChildMultiChooseAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.dialog.CommonOKDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildListChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra that controls whether the header choose-all button is shown; the fifth open method
     * never sets it, so it reads as false there.
     */
    private static final String KEY_CAN_CHOOSE_ALL = "_CAN_CHOOSE_ALL_";
    /**
     * Has no initializer, so it is 0, which is also the mode onCreate falls back to when no type
     * extra is present.
     */
    public static int TYPE_MULTI;
    public static int TYPE_SINGLE = 1;
    public static int TYPE_MULTI_MUST = 2;
    public static int TYPE_MULTI_MUST_GROUP = 3;
    public static final String KEY_TYPE = "type";
    public static final String KEY_AREA_ID = "area_id";
    public static final String KEY_PLAN_ID = "plan_id";
    public static final String KEY_CAN_CHOOSE_GROUP_MAX_NUM = "key_can_choose_group_max_num";
    /**
     * None of the open methods puts this extra, so onCreate reads false unless one of the
     * must-choose-several modes forces the limit on.
     */
    public static final String KEY_IS_LIMIT_TWO = "is_limit_two";
    public static final String KEY_CHOICEDLIST = "choicedList";
    @BindView(R.id.aslstview_grade_list)
    ListView aslstview_grade_list;
    @BindView(R.id.choose_sure_btn)
    Button choose_sure_btn;
    /**
     * The initial true is always overwritten in onCreate.
     */
    private boolean isLimitTwo = true;//判断幼儿数量选择是不是需要大于等于两个

    private int areaId;
    private int planId;
    private int mType;

    private ClassItemBean currentClassInfo;
    private List<ChildInfoBean> childInfoBeans;
    /**
     * Starts as the caller's preselected children and is replaced by the passed list when that
     * list is non-empty; choose-all and clear-all refill or empty it.
     */
    public List<ChildInfoBean> choosedItems = new ArrayList<>();
    public RadioButton mRadioButton;
    /**
     * In single mode this is the picked child; null keeps the confirm button disabled.
     */
    private ChildInfoBean mSingleStudent;
    /**
     * Set by the header button and by the adapter change listener; when true, hasChoosed reports
     * the whole class.
     */
    private boolean isChosedAll;
    private ObserverChildMultiChooseAdapter listAdapter;
    private StudentList choicedList;
    private CommonOKDialog multiChooseMust;
    private boolean isSelectAll = false;
    private boolean canChooseAll = false;
    private boolean isMongTasiSorri;
    /**
     * -1 when the caller passed no maximum; it is handed to the adapter unchanged.
     */
    private int group_multi_max_num = -1;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    /**
     * Like the other result-returning variants, this one uses request code 150, so the caller must
     * match that code in onActivityResult.
     */
    public static void open(Activity context, int mType, boolean canCheckAll, int group_max, StudentList studentList) {
        Intent intent = new Intent(context, ChildListChooseActivity.class);
        intent.putExtra(KEY_CHOICEDLIST, studentList);
        intent.putExtra(KEY_TYPE, mType);
        intent.putExtra(KEY_CAN_CHOOSE_ALL, canCheckAll);
        intent.putExtra(KEY_CAN_CHOOSE_GROUP_MAX_NUM, group_max);
        context.startActivityForResult(intent, 150);
    }


    public static void open(Activity context, int mType, boolean canCheckAll, StudentList studentList) {
        Intent intent = new Intent(context, ChildListChooseActivity.class);
        intent.putExtra(KEY_CHOICEDLIST, studentList);
        intent.putExtra(KEY_TYPE, mType);
        intent.putExtra(KEY_CAN_CHOOSE_ALL, canCheckAll);
        context.startActivityForResult(intent, 150);
    }

    public static void open(Activity mContext, int mType, StudentList studentList) {
        Intent intent = new Intent(mContext, ChildListChooseActivity.class);
        intent.putExtra(KEY_CHOICEDLIST, studentList);
        intent.putExtra(KEY_TYPE, mType);
        intent.putExtra(KEY_CAN_CHOOSE_ALL, false);
        mContext.startActivityForResult(intent, 150);
    }

    /**
     * The only variant that passes area and plan ids and starts without a result; a non-zero
     * areaId makes complete open CreateRecordActivity instead of returning data.
     */
    public static void open(Context mContext, int mType, StudentList studentList, int areaId, int planId) {
        Intent intent = new Intent(mContext, ChildListChooseActivity.class);
        intent.putExtra(KEY_CHOICEDLIST, studentList);
        intent.putExtra(KEY_TYPE, mType);
        intent.putExtra(KEY_AREA_ID, areaId);//如果是选择记录区域就传
        intent.putExtra(KEY_PLAN_ID,planId);//如果是选择记录区域就传
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        choicedList = (StudentList) getIntent().getSerializableExtra(KEY_CHOICEDLIST);
        if (null != choicedList) {
            List<ChildInfoBean> childList = choicedList.getChild_list();
            if (null != childList && !childList.isEmpty()) {
                choosedItems = childList;
            }
        }
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_MULTI);
        areaId = getIntent().getIntExtra(KEY_AREA_ID,0);
        planId = getIntent().getIntExtra(KEY_PLAN_ID,0);
        group_multi_max_num = getIntent().getIntExtra(KEY_CAN_CHOOSE_GROUP_MAX_NUM, -1);
        isLimitTwo = getIntent().getBooleanExtra(KEY_IS_LIMIT_TWO, false);
        isSelectAll = getIntent().getBooleanExtra("isSelectAll", false);
        canChooseAll = getIntent().getBooleanExtra(KEY_CAN_CHOOSE_ALL,false);
        // Group mode becomes must-choose-several with a minimum of two and no preselected all, so
        // the rest of the class only handles single, multi and must-choose-several.
        if(mType == TYPE_MULTI_MUST_GROUP){
            isLimitTwo = true;
            mType = TYPE_MULTI_MUST;
            isSelectAll = false;
        }
        if (mType == TYPE_SINGLE) {
            // Only the first passed child is marked here; addStudentList later re-points
            // mSingleStudent to the matching bean from the loaded roster.
            if (choosedItems != null && !choosedItems.isEmpty()) {
                ChildInfoBean childInfoBean = choosedItems.get(0);
                mSingleStudent = childInfoBean;
                childInfoBean.setChoosed(true);
            }
        }
        if (mType == TYPE_MULTI_MUST) {
            isLimitTwo = true;
        }
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Without a class there is nothing to load, so the activity finishes before the views or
        // the request are set up.
        if (currentClassInfo == null) {
            //当前班级信息为null，直接退出
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }

        isMongTasiSorri = currentClassInfo.isMongTaiSorri();
        initView();
        loadChildList();
    }

    private void initView() {
        setDividerVisibility(View.VISIBLE);

        choose_sure_btn.setOnClickListener(this);
        iv_head_left.setImageDrawable(getDrawable(R.drawable.icon_common_title_black_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> onBackPressed());
        tvHeadMiddle.setText(R.string.common_str_choose_children);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.common_system_64_color));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvHeadMiddle.setVisibility(View.VISIBLE);
    }

    private void loadChildList() {
        if (null != currentClassInfo) {
            // initData runs only from this success callback, so listAdapter stays null until the
            // roster arrives; the methods that use it check for null.
            CommonService.getInstance().getChildList("" + currentClassInfo.getClass_id(), new ResponeCallBack<List<ChildInfoBean>>() {
                @Override
                public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    childInfoBeans = resultBaseBean.getResult();
                    initData();
                }
            });
        }
    }

    @Override
    public void initData() {
        // The header button is configured only in the multi modes; in single mode its visibility
        // is left as it is.
        if (mType == TYPE_MULTI || mType == TYPE_MULTI_MUST) {//多选
            if (canChooseAll) {
                //如果能选择全部 设置按钮的状态
                if (isSelectAll) {
                    tv_head_right_one.setText(R.string.common_str_clear_choose_all2);
                    tv_head_right_one.setVisibility(View.VISIBLE);
                } else {
                    tv_head_right_one.setText(R.string.common_str_choose_all2);
                    tv_head_right_one.setVisibility(View.VISIBLE);
                }
                tv_head_right_one.setTextColor(getResources().getColor(R.color.theme_color));
                tv_head_right_one.setOnClickListener(v -> {
                    isChosedAll = !isChosedAll;
                    if (isChosedAll) {
                        choiceAllItems();
                        tv_head_right_one.setText(R.string.common_str_clear_choose_all2);
                    } else {
                        clearAllChoicedItem();
                        tv_head_right_one.setText(R.string.common_str_choose_all2);
                    }
                    checkBtnStatus();
                });
            } else {
                tv_head_right_one.setVisibility(View.GONE);
            }
        }
        listAdapter = new ObserverChildMultiChooseAdapter(mContext, mType, isMongTasiSorri);
        //设置多选选择数量的限制
        listAdapter.setMultiGroupMaxNum(group_multi_max_num);
        listAdapter.setOnChoosedChangeListener(new ObserverChildMultiChooseAdapter.OnChoosedChangeListener() {

            @Override
            public void onChange(int position, ChildInfoBean childInfoBean, List<ChildInfoBean> choosed) {
                // Keeps the header label in step with the list. In a class of 20 with 19 chosen,
                // it shows choose-all and isChosedAll becomes false; with all 20 chosen it shows
                // clear-all.
                if (tv_head_right_one.getVisibility() == View.VISIBLE && canChooseAll) {
                    if (choosed.size() < childInfoBeans.size()) {
                        isChosedAll = false;
                        tv_head_right_one.setText(R.string.common_str_choose_all2);
                    } else {
                        isChosedAll = true;
                        tv_head_right_one.setText(R.string.common_str_clear_choose_all2);
                    }
                }
                checkBtnStatus();
            }

            @Override
            public void onSingleChecked(int position, ChildInfoBean childInfoBean, RadioButton radioButton) {
                GLogger.dSuper("childInfoBean: ", "onSingleChecked : " + childInfoBean);
                //改变之前mSingleStudent 的choose状态
                if (mSingleStudent != null) {
                    // Flips the previous pick's flag, which clears it when it was chosen, before
                    // the new child takes its place.
                    mSingleStudent.setChoosed(!mSingleStudent.isChoosed());
                }
                GLogger.dSuper("childInfoBean: ", "mSingleStudent : " + childInfoBean);
                mRadioButton = radioButton;
                mSingleStudent = childInfoBean;

                // If the reported child is not marked chosen, nothing counts as picked and confirm
                // is disabled.
                if (mSingleStudent != null && !mSingleStudent.isChoosed()) {
                    mSingleStudent = null;
                }
                checkBtnStatus();
                listAdapter.notifyDataSetChanged();
            }
        });
        aslstview_grade_list.setAdapter(listAdapter);
        addStudentList();
        checkBtnStatus();
    }

    /**
     * Single mode needs a picked child. Multi modes need either the whole class or a non-empty
     * selection, and when isLimitTwo is set they need at least two: one chosen child keeps the
     * button disabled, and two enable it.
     */
    private void checkBtnStatus() {
        if (mType == TYPE_SINGLE) {
            if (mSingleStudent != null) {
                choose_sure_btn.setEnabled(true);
                choose_sure_btn.setClickable(true);
            } else {
                choose_sure_btn.setEnabled(false);
                choose_sure_btn.setClickable(false);
            }
        } else {
            StudentList mhasChoosed = hasChoosed();
            if (!mhasChoosed.isAllclassmate() && (mhasChoosed.getResult() == null || mhasChoosed.getResult().isEmpty())) {
                choose_sure_btn.setEnabled(false);
                choose_sure_btn.setClickable(false);
            } else {
                if (isLimitTwo) {
                    if (mhasChoosed.getResult().size() >= 2) {
                        choose_sure_btn.setEnabled(true);
                        choose_sure_btn.setClickable(true);
                    } else {
                        choose_sure_btn.setEnabled(false);
                        choose_sure_btn.setClickable(false);
                    }
                } else {
                    choose_sure_btn.setEnabled(true);
                    choose_sure_btn.setClickable(true);
                }
            }
        }
    }

    /**
     * 标记已选中的幼儿并设置列表数据
     */
    private void addStudentList() {
        if (null != childInfoBeans && childInfoBeans.size() > 0) {
            // Chosen children from the caller are matched to the loaded beans by child id, because
            // the adapter shows the loaded beans, not the passed ones. In single mode only the
            // first passed child is matched.
            for (ChildInfoBean choosed : choosedItems) {
                for (ChildInfoBean temp : childInfoBeans) {
                    if (temp.getChild_id().equals(choosed.getChild_id())) {
                        temp.setChoosed(true);
                        if (mType == TYPE_SINGLE) {
                            mSingleStudent = temp;
                        }
                    }
                }
                if (mType == TYPE_SINGLE) {
                    break;
                }
            }
            // The roster is sorted by age range before the adapter receives it, so the list order
            // can differ from the server order.
            listAdapter.setData(ChildInfoBean.getSortAgeRangeList(mContext, childInfoBeans));
        }
    }

    /**
     * 获取选中的幼儿
     * @return 选中的条目.
     */
    private List<ChildInfoBean> getChoosedStudentItems() {
        if (listAdapter != null) {
            return listAdapter.getChoosedChildItems();
        } else {
            return new ArrayList<>();
        }

    }

    public void clearAllChoicedItem() {
        if (listAdapter != null) {
            listAdapter.clearAllChoicedItem();
            choosedItems.clear();
            listAdapter.notifyDataSetChanged();
            isChosedAll = false;
        }
    }

    /**
     * 选中了所有的item
     */
    public void choiceAllItems() {
        // The local copy shadows the field so that the checks and the addAll read the same list.
        List<ChildInfoBean> childInfoBeans = this.childInfoBeans;
        if (listAdapter != null && childInfoBeans != null && !childInfoBeans.isEmpty()) {
            listAdapter.choicedAllItems();
            listAdapter.notifyDataSetChanged();
            choosedItems.clear();
            choosedItems.addAll(childInfoBeans);
            isChosedAll = true;
        }
    }

    /**
     * Three routes lead out. A non-zero areaId opens the record screen, single mode returns
     * mSingleStudent, and the other modes return the StudentList from hasChoosed after the
     * emptiness and minimum-two checks.
     */
    public void complete() {
        if(areaId!=0){//我是从区域直接返回到创建记录
            CreateRecordActivity.openActivity(this,hasChoosed().getResult(),areaId, CreateRecordActivity.TYPE_CONSTRUCT,planId);
            finish();
        } else if (mType == TYPE_SINGLE) {
            //单选直接返回
            Intent intent = new Intent();
            intent.putExtra("_child_data_back", (Serializable) mSingleStudent);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            StudentList mhasChoosed = hasChoosed();
            if (mhasChoosed.isAllclassmate()) {
                Intent intent = new Intent();
                intent.putExtra("_child_data_back", mhasChoosed);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                if ((mhasChoosed.getResult() != null && mhasChoosed.getResult().size() > 0)
                        || (mhasChoosed.getChild_list() != null && mhasChoosed.getChild_list().size() > 0)) {
                    // With must-choose-several and one chosen child, the dialog is shown and the
                    // activity stays open; the dialog is created once and reused.
                    if (mType == TYPE_MULTI_MUST && isLimitTwo) {
                        if (mhasChoosed.getResult() != null && mhasChoosed.getResult().size() < 2) {
                            if (null == multiChooseMust) {
                                multiChooseMust = new CommonOKDialog(mContext,
                                        R.string.common_str_must_choose_multichild);
                            }
                            multiChooseMust.show();
                        } else {
                            dataBack(mhasChoosed);
                        }
                    } else {
                        dataBack(mhasChoosed);
                    }
                } else {
                    // Reached only when neither the result nor the child list holds any child.
                    ToastUtils.showToast("请选择幼儿");
                }
            }
        }
    }

    private void dataBack(StudentList mhasChoosed) {
        Intent intent = new Intent();
        intent.putExtra("_child_data_back", mhasChoosed);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a new StudentList on each call. With isChosedAll set, the adapter re-selects every
     * item first, so the result is the full roster. Otherwise the chosen items are compared with
     * the adapter count: in a class of 20 with 20 chosen, allclassmate is true, and with 12 chosen
     * it is false.
     */
    private StudentList hasChoosed() {
        StudentList returnDatas = new StudentList();
        if (isChosedAll) {
            returnDatas.setAllclassmate(true);
            if (listAdapter != null) {
                listAdapter.choicedAllItems();
            }
            returnDatas.setResult(getChoosedStudentItems());
        } else {
            List<ChildInfoBean> choosedStudentItems = getChoosedStudentItems();
            if (choosedStudentItems != null && choosedStudentItems.size() > 0) {
                // listAdapter is non-null here, because getChoosedStudentItems returns an empty
                // list when there is no adapter.
                if (listAdapter.getCount() == choosedStudentItems.size()) {
                    returnDatas.setAllclassmate(true);
                } else {
                    returnDatas.setAllclassmate(false);
                }
                returnDatas.setResult(choosedStudentItems);

                returnDatas.setChild_list(null);
            }
        }
        return returnDatas;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the must-choose dialog so that it is not left showing on a destroyed
        // activity's window.
        if (null != multiChooseMust) {
            multiChooseMust.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_sure_btn:
                // The disabled state already blocks clicks, and this check also guards direct
                // onClick calls.
                if (choose_sure_btn.isEnabled()) {
                    complete();
                }
                break;

        }
    }

    @Override
    protected int provideContentViewId() {
        // This layout must contain the list and button ids that the view binding looks up.
        return R.layout.activity_childlist_multichoose;
    }
}
