/*
 * Runs one evaluation plan for a list of children: it loads the plan's questions from the server,
 * shows them one at a time, collects an answer for each child on each question, and submits the
 * whole set as JSON. The StudentList's allclassmate flag fixes one of two modes at start. In
 * class-wide mode each answer of a question holds a list of children, filled through a right-hand
 * drawer and a bottom dialog. In the other mode each question carries one child-answer pairing per
 * child, handled by EvaluationQstItemAdapter. Both modes store questions in postion_evaluation by
 * zero-based index, and previous/next clicks move currentPosition and re-render the question. Next
 * stays disabled until the current adapter reports the question complete, and on the last question
 * it submits, then opens the result page on success.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.EvaluationResultWebActivity;
import com.jalmeza.android.teacherpublic.adapter.evaluation.EvaluationQstAllClassMateItemAdapter;
import com.jalmeza.android.teacherpublic.adapter.evaluation.EvaluationQstItemAdapter;
import com.jalmeza.android.teacherpublic.adapter.evaluation.EveluatorChildListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaAnsBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanQstAnsBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanQstBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanQstListRespBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaQstChildAnsCombBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaReportChildBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaSubmitBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.EveChangeChoosedBottomDialog;
import com.jalmeza.android.teacherpublic.ui.widget.FullDrawerLayout;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so back, previous, next and drawer-header clicks all route
 * through onClick, while the drawer's OK button has its own listener.
 */
public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.drawer_layout)
    FullDrawerLayout drawer_layout;
    @BindView(R.id.evaluation_nlv)
    NewListView evaluation_nlv;
    @BindView(R.id.aslstview_grade_list)
    ListView aslstview_grade_list;
    @BindView(R.id.ok_tv)
    TextView ok_tv;
    @BindView(R.id.menu_right_llay)
    LinearLayout menu_right_llay;

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.evaluation_title_tv)
    TextView evaluation_title_tv;
    @BindView(R.id.ll_menu_right)
    LinearLayout ll_menu_right;
    @BindView(R.id.loading_empty_llay)
    LinearLayout loading_empty_llay;

    @BindView(R.id.pointer_tv)
    TextView pointer_tv;
    @BindView(R.id.pre_txt)
    TextView pre_txt;

    @BindView(R.id.next_txt)
    TextView next_txt;
    @BindView(R.id.next_llay)
    LinearLayout next_llay;
    @BindView(R.id.arrow_iv)
    ImageView arrow_iv;
    @BindView(R.id.qst_txt)
    TextView qst_txt;
    /**
     * Children to evaluate, taken from the StudentList extra. Its size is the target count that
     * enables next in class-wide mode, and allClassMateStr submits this same set of children.
     */
    private List<ChildInfoBean> childInfoBeans;
    private EvaluationQstItemAdapter evaluationQstItemAdapter;//单选题以及多选题Adapter
    private EvaluationQstAllClassMateItemAdapter evaluationQstAllClassMateItemAdapter;//全班答题Adapter
    private EveluatorChildListAdapter eveluatorChildListAdapter; //全班学生列表Adapter
    private boolean allclassmate; //是否为全班评测
    /**
     * Number of loaded questions. It stays 0 until the question list arrives, and with next
     * disabled by initView that keeps navigation and submit inert until then.
     */
    private int qstCount;
    private EvaPlanBean option;
    /**
     * Set by onQstCheckAddBtn; the drawer's OK button writes the drawer selection into this
     * answer.
     */
    private EvaPlanQstAnsBean clickedQstAnsBean;    //保存当前的选择问答题某个答案的checkbox+部分
    /**
     * Null until the first question renders; the listeners check it before touching answers.
     */
    private EvaPlanQstBean currentQstCombBean; //当前显示的问题、答案组合bean
    private EveChangeChoosedBottomDialog eveChangeChoosedBottomDialog;
    private StudentList studentList;
    /**
     * Maps each zero-based question index to its question. It is filled once per load from
     * evaluationQstCombBeanList with keys 0 to qstCount-1, and is read by navigation and by both
     * JSON builders.
     */
    private Map<Integer, EvaPlanQstBean> postion_evaluation = new HashMap<>();
    private List<EvaPlanQstBean> evaluationQstCombBeanList = new ArrayList<>();
    /**
     * Zero-based index of the shown question; pointer_tv displays it plus one.
     */
    private int currentPosition;
    private CommonIsOrNoDialog exitConfirmDialog;

    /**
     * Starts this screen for a result with request code 150. The extra keys must match those read
     * back in onCreate, and both beans travel as Serializable extras.
     */
    public static void openActivity(Activity from, EvaPlanBean option, StudentList studentList) {
        Intent intent = new Intent(from, EvaluationActivity.class);
        intent.putExtra("evaPlanBean", option);
        intent.putExtra("studentList", studentList);
        from.startActivityForResult(intent, 150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);
        studentList = (StudentList) getIntent().getSerializableExtra("studentList");
        option = (EvaPlanBean) getIntent().getSerializableExtra("evaPlanBean");
        // Without at least one child there is nothing to evaluate, so the screen shows an error
        // and closes before any view setup or network load.
        if (studentList == null || studentList.getResult() == null || studentList.getResult().isEmpty()) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        childInfoBeans = studentList.getResult();
        allclassmate = studentList.isAllclassmate();
        GLogger.eSuper("childinfo beans " + childInfoBeans.size() + " is all class mate : " + allclassmate);
        // initView wires the listeners and disables next before initData picks the mode and starts
        // loading.
        initView();
        initData();
    }

    /**
     * Resets every child to unchosen and enabled, then redraws the drawer list if it exists. It
     * runs when the class-wide adapter is built and before each drawer opening, so marks from a
     * previously edited answer do not carry over.
     */
    private void clearChoosedStatus() {
        for (ChildInfoBean childInfoBean : childInfoBeans) {
            childInfoBean.setChoosed(false);
            childInfoBean.setEnable(true);
        }
        if (eveluatorChildListAdapter != null) {
            eveluatorChildListAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setOnClickListener(this);
        evaluation_title_tv.setText(option.getTitle());
        pre_txt.setOnClickListener(this);
        next_txt.setOnClickListener(this);
        next_llay.setOnClickListener(this);
        ll_menu_right.setOnClickListener(this);
        // Drawer OK makes the drawer selection the exact child list of the clicked answer and
        // strips those children from every other answer of the current question.
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<ChildInfoBean> newChoosedChildren = new ArrayList<>();
                //查看当前选择的子女列表
                if (eveluatorChildListAdapter != null) {
                    newChoosedChildren.addAll(eveluatorChildListAdapter.getChoosedChildren());
                }

                // The strip runs over every answer, the clicked one included, before the clicked
                // answer is overwritten. For example, answers A={c1,c2} and B={c3} with a drawer
                // pick of {c2,c3} for A become A={c1}, B={} after the loop, and then A becomes
                // {c2,c3}. A non-empty pick implies the drawer adapter exists, and it is created
                // alongside the class-wide adapter, so the adapter notified below exists.
                if (currentQstCombBean != null && !newChoosedChildren.isEmpty()) {
                    //清空其他的问题答案中是否包含选择的这些
                    for (EvaPlanQstAnsBean evaPlanQstAnsBean : currentQstCombBean.getAnswer()) {
                        List<ChildInfoBean> choosedItemChilds = evaPlanQstAnsBean.getChoosedItemChilds();
                        evaPlanQstAnsBean.setChoosedItemChilds(removeRepeateChildsOtherAns(newChoosedChildren, choosedItemChilds));
                    }
                    evaluationQstAllClassMateItemAdapter.notifyDataSetChanged();
                }

                // With an empty pick the loop above is skipped, and the clicked answer simply ends
                // up with an empty list.
                if (clickedQstAnsBean != null && evaluationQstAllClassMateItemAdapter != null) {
                    clickedQstAnsBean.setChoosedItemChilds(newChoosedChildren);
                    evaluationQstAllClassMateItemAdapter.notifyDataSetChanged();
                }
                if (evaluationQstAllClassMateItemAdapter != null) {
                    // Next is enabled only when the count reported by the adapter equals the
                    // number of children.
                    setNextBtnStatus(childInfoBeans.size() == evaluationQstAllClassMateItemAdapter.choosedChildrenNum());
                }
                drawer_layout.closeDrawer(menu_right_llay);
            }
        });
        // Next starts disabled; it is re-evaluated whenever a question is rendered or answers
        // change.
        setNextBtnStatus(false);
    }

    /**
     * @param childInfoList 当前选择的孩子列表
     * @param otherAnsBeans 其他问题答案绑定的数据
     * @return 返回当前不存在新选择的孩子列表
     */
    private List<ChildInfoBean> removeRepeateChildsOtherAns(List<ChildInfoBean> childInfoList, List<ChildInfoBean> otherAnsBeans) {

        // Any null or empty input yields a fresh empty list rather than the given one, so callers
        // must store the return value back. Otherwise otherAnsBeans itself is edited in place and
        // returned. Matching is by child_id, so otherAnsBeans {c1,c2,c3} with childInfoList {c2}
        // returns the same list, now holding {c1,c3}.
        if (childInfoList == null || otherAnsBeans == null || childInfoList.isEmpty() || otherAnsBeans.isEmpty()) {
            return new ArrayList<>();
        }
        // Matches are gathered first and removed afterwards, so the list is not altered while it
        // is being iterated.
        List<ChildInfoBean> removeCollection = new ArrayList<>();
        for (ChildInfoBean childInfoBean : otherAnsBeans) {
            for (ChildInfoBean child : childInfoList) {
                if (TextUtils.equals(childInfoBean.getChild_id(), child.getChild_id())) {
                    removeCollection.add(childInfoBean);
                }
            }
        }
        otherAnsBeans.removeAll(removeCollection);
        return otherAnsBeans;
    }

    private void setSubTitle() {
        // Shows the one-based number; qst_txt holds the "/total.name" remainder.
        pointer_tv.setText((currentPosition + 1) + "");
    }

    @Override
    public void initData() {
        //设置右边为禁用不可以滑动抽屉（LOCK_MODE_LOCKED_CLOSED）
        drawer_layout.setDrawerLockMode(1);
        GLogger.dSuper("initData", "option " + option);
        // The mode is fixed by the StudentList flag. Each branch builds its own adapter before
        // loading questions, because the load callback renders into that adapter.
        if (allclassmate) {
            loadAllClassMateData();
        } else {
            loadsingleMultiData();
        }
    }

    private void loadAllClassMateData() {
        // The drawer lists every child; the chosen and disabled marks are set per answer in
        // onQstCheckAddBtn.
        eveluatorChildListAdapter = new EveluatorChildListAdapter(mContext);
        eveluatorChildListAdapter.addData(childInfoBeans);
        aslstview_grade_list.setAdapter(eveluatorChildListAdapter);
        clearChoosedStatus();

        evaluationQstAllClassMateItemAdapter = new EvaluationQstAllClassMateItemAdapter(mContext);
        // A tap on a child shown under an answer opens a bottom dialog to remove that child, or to
        // move it to another answer of the same question.
        evaluationQstAllClassMateItemAdapter.setOnQstItemChildCheckChangeListener(new EvaluationQstAllClassMateItemAdapter.OnQstItemChildCheckChangeListener() {
            @Override
            public void onQstCheckChange(final EvaPlanQstAnsBean qstAnsBean, final ChildInfoBean choosedChangeInfoBean) {
                GLogger.eSuper("qstansBean: " + qstAnsBean + " choosedChangeInfoBean: " + choosedChangeInfoBean);
                if (currentQstCombBean != null) {
                    // Only one bottom dialog is kept: an open one is dismissed before the new one
                    // replaces the field.
                    if (eveChangeChoosedBottomDialog != null && eveChangeChoosedBottomDialog.isShowing()) {
                        eveChangeChoosedBottomDialog.dismiss();
                    }
                    eveChangeChoosedBottomDialog = new EveChangeChoosedBottomDialog(mContext, qstAnsBean, currentQstCombBean.getAnswer());
                    eveChangeChoosedBottomDialog.setListener(new EveChangeChoosedBottomDialog.IBottomDialogListener() {
                        @Override
                        public void onDelete() {
                            // List.remove drops the first element equal to the tapped child bean,
                            // and the same list object is written back.
                            List<ChildInfoBean> choosedItemChilds = qstAnsBean.getChoosedItemChilds();
                            if (choosedItemChilds != null && choosedItemChilds.size() > 0) {
                                choosedItemChilds.remove(choosedChangeInfoBean);
                            }
                            qstAnsBean.setChoosedItemChilds(choosedItemChilds);
                            if (evaluationQstAllClassMateItemAdapter != null) {
                                evaluationQstAllClassMateItemAdapter.notifyDataSetChanged();
                                setNextBtnStatus(childInfoBeans.size() == evaluationQstAllClassMateItemAdapter.choosedChildrenNum());
                            }
                        }

                        @Override
                        public void onChoosedItem(EvaPlanQstAnsBean localAnsBean) {
                            // Choosing the answer the child already sits under changes nothing.
                            if (qstAnsBean.getEvaluation_question_answer_id() == localAnsBean.getEvaluation_question_answer_id()) {
                                GLogger.eSuper("ansId : " + qstAnsBean.getEvaluation_question_answer_id());
                                return;
                            }
                            List<ChildInfoBean> newCombinationChilds = new ArrayList<>();
                            //这里就不需要考虑重复的问题 因为这里孩子数目必定是1个，应为每次就只能有一个点击后的孩子
                            newCombinationChilds.add(choosedChangeInfoBean);

                            //首先调用去重方法 之前对应的答案列表中就不再包含这个孩子
                            List<ChildInfoBean> remainChilds = removeRepeateChildsOtherAns(newCombinationChilds, qstAnsBean.getChoosedItemChilds());
                            // The result is written back to follow the helper's contract, which
                            // may return a fresh list instead of editing in place.
                            qstAnsBean.setChoosedItemChilds(remainChilds);

                            if (evaluationQstAllClassMateItemAdapter != null) {
                                evaluationQstAllClassMateItemAdapter.notifyDataSetChanged();
                            }

                            //在新的答案绑定现有的孩子列表
                            if (currentQstCombBean != null) {
                                for (EvaPlanQstAnsBean ansBean : currentQstCombBean.getAnswer()) {
                                    if (ansBean.getEvaluation_question_answer_id() == localAnsBean.getEvaluation_question_answer_id()) {
                                        List<ChildInfoBean> preChilds = ansBean.getChoosedItemChilds();
                                        //这里需要将之前的绑定的childs 去除当前点击的孩子
                                        preChilds = removeRepeateChildsOtherAns(newCombinationChilds, preChilds);
                                        // The child is removed first so it is never listed twice,
                                        // then appended. For example, moving c2 from A={c1,c2} to
                                        // B={c3} gives A={c1} and B={c3,c2}. Storing preChilds
                                        // back matters when B was empty, because then a new list
                                        // was returned.
                                        preChilds.add(choosedChangeInfoBean);
                                        ansBean.setChoosedItemChilds(preChilds);
                                    }
                                }
                            }
                            if (evaluationQstAllClassMateItemAdapter != null) {
                                evaluationQstAllClassMateItemAdapter.notifyDataSetChanged();
                            }
                        }

                        // OK and cancel need no work here, because onDelete and onChoosedItem
                        // apply their changes at once.
                        @Override
                        public void onOK() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    eveChangeChoosedBottomDialog.show();
                }
            }

            @Override
            public void onQstCheckAddBtn(int position, EvaPlanQstAnsBean qstAnsBean) {
                GLogger.eSuper("position: " + position + " qstAnsBean: " + qstAnsBean);
                // Remembers which answer the drawer is editing, for the OK handler.
                clickedQstAnsBean = qstAnsBean;
                clearChoosedStatus();

                if (currentQstCombBean != null) {
                    List<ChildInfoBean> otherChilds = new ArrayList<>();
                    // Children already under other answers are passed separately, so the drawer
                    // adapter can treat them apart from the edited answer's own children. Every
                    // answer's list is non-null from initEvaluationAllClassList onward, because
                    // removeRepeateChildsOtherAns never returns null.
                    for (EvaPlanQstAnsBean ansBean : currentQstCombBean.getAnswer()) {
                        if (qstAnsBean.getEvaluation_question_answer_id() != ansBean.getEvaluation_question_answer_id()) {
                            otherChilds.addAll(ansBean.getChoosedItemChilds());
                        }
                    }
                    eveluatorChildListAdapter.setChoosedStudent(qstAnsBean.getChoosedItemChilds());
                    eveluatorChildListAdapter.setOtherChoosedStudent(otherChilds);
                }
                // The lock set in initData only blocks swipe gestures, so the drawer is opened and
                // closed here in code, toggling on each add tap.
                if (drawer_layout.isDrawerVisible(menu_right_llay)) {
                    drawer_layout.closeDrawer(menu_right_llay);
                } else {
                    drawer_layout.openDrawer(menu_right_llay);
                }
            }
        });

        evaluation_nlv.setAdapter(evaluationQstAllClassMateItemAdapter);
        loadExamDetails();
    }

    /**
     * 加载普通试题
     */
    private void loadsingleMultiData() {
        evaluationQstItemAdapter = new EvaluationQstItemAdapter(mContext);
        // In this mode the answers live in each child's pairing bean, and next follows the
        // adapter's isChooseDone after every change.
        evaluationQstItemAdapter.setOnQstCheckChangeListener(new EvaluationQstItemAdapter.OnQstCheckChangeListener() {
            @Override
            public void onQstCheckChange(List<EvaQstChildAnsCombBean> echildInfos) {
                for (EvaQstChildAnsCombBean chooseInfo : echildInfos) {
                    GLogger.dSuper("onQstCheckChange", "chooseInfo: " + chooseInfo);
                }
                setNextBtnStatus(evaluationQstItemAdapter.isChooseDone());
            }
        });
        evaluation_nlv.setAdapter(evaluationQstItemAdapter);
        GLogger.eSuper("load single multi data  、  details ");
        loadExamDetails();
    }

    /**
     * Fetches the plan's questions by plan id and version. On success the builder for the active
     * mode runs, and onAfter closes the loading dialog.
     */
    private void loadExamDetails() {
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("evaluation_plan_id", option.getEvaluation_plan_id() + "");
        param.put("version", option.getVersion() + "");

        NetworkUtils.getInstance().createApiService().getEvaQstList(HttpConfig.getAccessTokenMap(), param).enqueue(new ResponeCallBack<EvaPlanQstListRespBean>() {
            @Override
            public void onSuccess(BaseBean<EvaPlanQstListRespBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                EvaPlanQstListRespBean qstListBean = resultBaseBean.getResult();
                // A missing result or question list only logs and leaves the screen empty, while
                // an empty list also shows a no-data toast. In both cases qstCount stays 0.
                if (qstListBean == null || qstListBean.getQuestion() == null) {
                    GLogger.eSuper("data is null option : " + option);
                    return;
                }
                List<EvaPlanQstBean> questionList = qstListBean.getQuestion();
                if (questionList == null || questionList.isEmpty()) {
                    ToastUtils.showToast(R.string.common_str_has_no_data);
                    GLogger.eSuper("questionList is null or  empty ");
                    return;
                }
                //如果是全班的话
                if (allclassmate) {
                    initEvaluationAllClassList(questionList);
                } else {
                    initEvaSingleList(questionList);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                ToastUtils.showToast(R.string.error_try);
            }
        });
    }

    /**
     * 初始化问卷答题全部都是一组Childinfo的情况
     *
     * @param questionList
     */
    private void initEvaluationAllClassList(List<EvaPlanQstBean> questionList) {

        // Each answer gets its question id and a fresh empty child list, so every later list
        // operation in class-wide mode can rely on a non-null list.
        for (EvaPlanQstBean qstBean : questionList) {
            for (EvaPlanQstAnsBean ansBean : qstBean.getAnswer()) {
                //注意的是ansBean 需要配置他全局的这个evaluation_question_id
                ansBean.setEvaluation_question_id(qstBean.getEvaluation_question_id());
                List<ChildInfoBean> choosedItemChilds = new ArrayList<>();
                ansBean.setChoosedItemChilds(choosedItemChilds);
            }
            evaluationQstCombBeanList.add(qstBean);
        }
        // Questions are indexed 0 to qstCount-1 in server order, then the current position (0 on
        // first load) is rendered.
        qstCount = evaluationQstCombBeanList.size();
        for (int i = 0; i < qstCount; i++) {
            postion_evaluation.put(i, evaluationQstCombBeanList.get(i));
        }
        initCurrentEvaALLQst(currentPosition);
    }

    private void initCurrentEvaALLQst(int position) {
        // Out-of-range positions are ignored, which also covers a qstCount of 0.
        if (position < 0 || position >= qstCount) {
            return;
        }
        currentQstCombBean = postion_evaluation.get(position);
        if (currentQstCombBean != null) {
            // For position 1 of 5 questions, pointer_tv shows "2" and this text is "/5." followed
            // by the question name.
            String qstTxt = "/" + qstCount + "." + currentQstCombBean.getName();
            GLogger.eSuper("qstTxt: " + qstTxt);
            qst_txt.setText(qstTxt);
            // The adapter shows this question's answers along with their child lists, so a
            // revisited question keeps its earlier assignments, and next is re-checked against
            // them.
            evaluationQstAllClassMateItemAdapter.setData(currentQstCombBean.getAnswer());
            setNextBtnStatus(childInfoBeans.size() == evaluationQstAllClassMateItemAdapter.choosedChildrenNum());
        }
        setBottomStatus();
        setSubTitle();
    }

    private void initEvaSingleList(List<EvaPlanQstBean> questionList) {

        for (EvaPlanQstBean qstBean : questionList) {
            // Each question gets its own pairing per child, in the same order as childInfoBeans,
            // so a child's answer to one question is stored apart from its answers to the others.
            List<EvaQstChildAnsCombBean> evaQstChildAnsCombBeans = new ArrayList<>();
            for (int i = 0; i < childInfoBeans.size(); i++) {
                EvaQstChildAnsCombBean combBean = new EvaQstChildAnsCombBean();
                combBean.setChildInfoBean(childInfoBeans.get(i));
                combBean.setQstBean(qstBean);
                combBean.setEvaluation_question_id(qstBean.getEvaluation_question_id());
                evaQstChildAnsCombBeans.add(combBean);
            }
            qstBean.setEvachildren(evaQstChildAnsCombBeans);
            evaluationQstCombBeanList.add(qstBean);
        }
        qstCount = evaluationQstCombBeanList.size();
        for (int i = 0; i < qstCount; i++) {
            postion_evaluation.put(i, evaluationQstCombBeanList.get(i));
        }
        initCurrentEvaSingleQst(currentPosition);
    }

    /**
     * 单个问题初始化
     *
     * @param position
     */
    private void initCurrentEvaSingleQst(int position) {
        if (position < 0 || position >= qstCount) {
            return;
        }
        currentQstCombBean = postion_evaluation.get(position);
        if (currentQstCombBean != null) {
            String qstTxt = "/" + qstCount + "." + currentQstCombBean.getName();
            GLogger.eSuper("qstTxt: " + qstTxt);
            qst_txt.setText(qstTxt);
            // Rendering this question's own pairings restores the choices made on it earlier.
            evaluationQstItemAdapter.setData(currentQstCombBean.getEvachildren());
            setNextBtnStatus(evaluationQstItemAdapter.isChooseDone());
        }
        setBottomStatus();
        setSubTitle();
    }

    /**
     * Switches next between enabled with the theme colour and disabled with a fixed colour
     * literal. onClick also checks isEnabled, so taps on next_llay obey this state too.
     */
    private void setNextBtnStatus(boolean chooseDone) {
        if (chooseDone) {
            next_txt.setEnabled(true);
            next_txt.setBackgroundColor(getResources().getColor(R.color.theme_color));
        } else {
            next_txt.setEnabled(false);
            next_txt.setBackgroundColor(Color.parseColor("#662FCD87"));
        }
    }


    /**
     * 判断是否是最后一题 来赋值变量
     */
    private void setBottomStatus() {
        // On the first question, previous is disabled. With a single question it is also the last,
        // so next already reads as submit; for example, qstCount 1 puts position 0 here with the
        // submit caption.
        if (currentPosition == 0) {
            pre_txt.setVisibility(View.VISIBLE);
            pre_txt.setEnabled(false);
            pre_txt.setTextColor(getResources().getColor(R.color.white));

            if (currentPosition == qstCount - 1) {
                next_txt.setText(getString(R.string.common_str_qst_submit));
                next_txt.setVisibility(View.VISIBLE);
                arrow_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_complete_right_arrow));
            } else {
                next_txt.setText(getString(R.string.common_str_nextqst));
                arrow_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_right_arrow));
                next_txt.setVisibility(View.VISIBLE);
            }
        } else if (currentPosition == qstCount - 1) {
            pre_txt.setText(getString(R.string.common_str_qst_pre));
            pre_txt.setVisibility(View.VISIBLE);
            pre_txt.setTextColor(getResources().getColor(R.color.theme_color));
            pre_txt.setEnabled(true);

            next_txt.setText(getString(R.string.common_str_qst_submit));
            arrow_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_complete_right_arrow));
            next_txt.setVisibility(View.VISIBLE);
        } else {
            // On any middle question, both directions are active.
            next_txt.setText(getString(R.string.common_str_nextqst));
            next_txt.setVisibility(View.VISIBLE);
            arrow_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_right_arrow));

            pre_txt.setText(getString(R.string.common_str_qst_pre));
            pre_txt.setVisibility(View.VISIBLE);
            pre_txt.setTextColor(getResources().getColor(R.color.theme_color));
            pre_txt.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pre_txt://上一题

                // Going back never runs past question 0, and the earlier question is re-rendered
                // with its stored answers.
                if (currentPosition > 0) {
                    currentPosition -= 1;
                    if (allclassmate) {
                        initCurrentEvaALLQst(currentPosition);
                    } else {
                        initCurrentEvaSingleQst(currentPosition);
                    }

                }
                break;
            case R.id.next_llay:
            case R.id.next_txt://下一题
                // next_llay stays clickable even when next_txt is disabled, so the text view's
                // enabled flag gates both.
                if (!next_txt.isEnabled()) {
                    return;
                }
                // On the last question, next means submit. With qstCount 0 this test compares
                // against -1 and never passes.
                if (currentPosition == qstCount - 1) {

                    //尝试提交答案
                    submit();

                } else {
                    if (currentPosition < qstCount) {
                        currentPosition += 1;
                        if (allclassmate) {
                            initCurrentEvaALLQst(currentPosition);
                        } else {
                            initCurrentEvaSingleQst(currentPosition);
                        }
                    }
                }
                break;
            case R.id.back_iv:
            case R.id.iv_head_left:
                // The back image goes through the confirmation dialog rather than closing the
                // screen directly.
                onBackPressed();
                break;
            case R.id.ll_menu_right:
                // Tapping the drawer header only closes the drawer; a selection is applied only
                // through the OK button.
                drawer_layout.closeDrawer(menu_right_llay);
                break;
            default:
                break;
        }

    }

    private void submit() {
        String jsonStr = new String();
        // The JSON builder follows the mode chosen at start.
        if (allclassmate) {
            jsonStr = allClassMateStr();
        } else {
            jsonStr = singleMultJsonStr();
        }
        GLogger.dSuper(TAG, "json: " + jsonStr);
        submitjson(jsonStr);
    }


    /**
     * 单选、多选模式下，按孩子汇总每道题的答案(qid、aid)并转为json
     *
     * @return
     */
    private String singleMultJsonStr() {
        //以第一道题的孩子列表为准
        List<EvaQstChildAnsCombBean> evachildren = postion_evaluation.get(0).getEvachildren();

        // Children come from question 0's pairings. Every question's pairings were built from the
        // same childInfoBeans, so each child has a match on every question, and submit is
        // reachable only once at least one question exists.
        List<EvaSubmitBean> evaSubmitBeans = new ArrayList<>(evachildren.size());
        for (EvaQstChildAnsCombBean childInfo : evachildren) {
            EvaSubmitBean evaSubmitBean = new EvaSubmitBean();
            evaSubmitBean.setChild_id(childInfo.getChildInfoBean().getChild_id());
            //开始遍历整个列表的答案
            List<EvaAnsBean> evaAnsBeans = new ArrayList<>();
            evaSubmitBean.setAnswer(evaAnsBeans);

            // Questions are walked through the map's entry set, so each child's answer list
            // follows HashMap iteration order rather than an explicit sort by position.
            for (Map.Entry<Integer, EvaPlanQstBean> entry : postion_evaluation.entrySet()) {
                Integer key = entry.getKey();
                EvaPlanQstBean val = entry.getValue();
                // The lookup is by child_id. qid comes from the question id copied into the
                // pairing, and aid comes from the answer id that the pairing carries.
                EvaQstChildAnsCombBean qstChildAnsCombBean = findEChildInfo(childInfo, val.getEvachildren());
                EvaAnsBean evaAnsBean = new EvaAnsBean();
                evaAnsBean.setQid(qstChildAnsCombBean.getEvaluation_question_id());
                evaAnsBean.setAid(qstChildAnsCombBean.getEvaluation_question_answer_id());
                evaAnsBeans.add(evaAnsBean);
            }

            evaSubmitBeans.add(evaSubmitBean);
        }

        // Gson serialises the per-child list into the string that submitjson sends as the answer
        // parameter.
        Gson gson = new Gson();
        return gson.toJson(evaSubmitBeans);
    }

    private String allClassMateStr() {
        List<EvaSubmitBean> evaSubmitBeans = new ArrayList<>(childInfoBeans.size());
        // Builds one entry per child, each holding one qid per question.
        for (ChildInfoBean childInfoBean : childInfoBeans) {
            EvaSubmitBean evaSubmitBean = new EvaSubmitBean();
            evaSubmitBean.setChild_id(childInfoBean.getChild_id());
            //开始遍历整个列表的答案
            List<EvaAnsBean> evaAnsBeans = new ArrayList<>();

            for (Map.Entry<Integer, EvaPlanQstBean> entry : postion_evaluation.entrySet()) {
                Integer key = entry.getKey();
                EvaPlanQstBean val = entry.getValue();
                EvaAnsBean evaAnsBean = new EvaAnsBean();
                evaAnsBean.setQid(val.getEvaluation_question_id());
                List<EvaPlanQstAnsBean> answerBeans = val.getAnswer();
                // The aid is taken from the answer whose child list contains this child. If
                // several did, the last match in answer order would win; if none does, the aid is
                // left unset.
                for (EvaPlanQstAnsBean ansBean : answerBeans) {
                    List<ChildInfoBean> choosedItemChilds = ansBean.getChoosedItemChilds();
                    if (childInThisAnsChildList(childInfoBean.getChild_id(), choosedItemChilds)) {
                        evaAnsBean.setAid(ansBean.getEvaluation_question_answer_id());
                    }
                }
                evaAnsBeans.add(evaAnsBean);
                evaSubmitBean.setAnswer(evaAnsBeans);
            }
            evaSubmitBeans.add(evaSubmitBean);
        }
        Gson gson = new Gson();
        return gson.toJson(evaSubmitBeans);
    }

    /**
     * 是否是改孩子id对应的搜有答案集合中
     *
     * @param child_id      孩子id
     * @param choosedChilds 集合
     * @return
     */
    private boolean childInThisAnsChildList(String child_id, List<ChildInfoBean> choosedChilds) {
        // A linear scan by child_id. The list must be non-null, which holds for answer lists after
        // initEvaluationAllClassList.
        for (ChildInfoBean infoBean : choosedChilds) {
            if (TextUtils.equals(child_id, infoBean.getChild_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the plan id, version and JSON. A non-empty returned child list counts as success:
     * those children go to the result page and this screen closes. An empty or null list shows a
     * failure toast and keeps the answers in memory, so the user can submit again.
     */
    private void submitjson(String jsonStr) {
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("evaluation_plan_id", option.getEvaluation_plan_id() + "");
        param.put("version", option.getVersion() + "");
        param.put("answer", jsonStr + "");

        NetworkUtils.getInstance().createApiService().submitEvaPlanAns(HttpConfig.getAccessTokenMap(), param)
                .enqueue(new ResponeCallBack<List<ChildInfoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        //提交成功beans
                        List<ChildInfoBean> submitSuccessBeans = resultBaseBean.getResult();
                        if (submitSuccessBeans != null && submitSuccessBeans.size() > 0) {
                            ToastUtils.showToast(R.string.common_str_submit_success);
                            EvaReportChildBean evaReportChildBean = new EvaReportChildBean();
                            evaReportChildBean.setResultList(submitSuccessBeans);
                            EvaluationResultWebActivity.openActivity(EvaluationActivity.this, evaReportChildBean);
                            finish();
                        } else {
                            ToastUtils.showToast(R.string.common_str_submit_failure);
                        }
                    }


                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                    }

                    // Builds a report-detail address from the child's evaluation_records_id with a
                    // fixed reffer=app query.
                    private String currentChildLoadUrl(ChildInfoBean successChild) {
                        StringBuilder urlAppend = new StringBuilder("https://exam.example/reportdetail");
                        urlAppend.append("?id=").append(successChild.getEvaluation_records_id()).append("&reffer=app");
                        return urlAppend.toString();
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        ToastUtils.showToast(R.string.error_try);
                    }
                });
    }

    /**
     * 寻找当前右边子女列表中所在的Bean中同时存在的EvachildinfoBean
     *
     * @param searchBean 当前孩子bean
     * @param allList    当前可能存在的列表
     * @return 符合searchBean 的evachildinfo
     */
    private EvaQstChildAnsCombBean findEChildInfo(EvaQstChildAnsCombBean searchBean,
                                                  List<EvaQstChildAnsCombBean> allList) {
        // Returns the first pairing with the same child_id, or null when none matches.
        for (EvaQstChildAnsCombBean echild : allList) {
            if (TextUtils.equals(echild.getChildInfoBean().getChild_id(),
                    searchBean.getChildInfoBean().getChild_id())) {
                return echild;
            }
        }
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluation_content;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only confirming the dialog calls finish.
        showExitConfirmDialog();
    }

    private void showExitConfirmDialog() {
        // Any open confirmation dialog is replaced by a new one.
        if (exitConfirmDialog != null && exitConfirmDialog.isShowing()) {
            exitConfirmDialog.dismiss();
        }
        exitConfirmDialog = new CommonIsOrNoDialog(this, R.string.common_str_hasno_complete_evaluation_surequit, R.string.common_str_tips);
        exitConfirmDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                // Confirming quits, and answers held only in this activity's fields are dropped.
                finish();
            }

            @Override
            public void onCancelDismiss() {

            }
        });
        exitConfirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bottom dialog is dismissed so it does not outlive the activity's window.
        if (eveChangeChoosedBottomDialog != null) {
            eveChangeChoosedBottomDialog.dismiss();
        }
    }
}
