/*
 * Shows one top-level evaluation category for the current class: its header, a two-per-row list of
 * its sub-categories, and a score and level summary fetched for the chosen children. onCreate
 * checks login, the category passed in the intent and the current class, then loadBaseData fetches
 * the category list and the class's children. When the children arrive, the selection is reset and
 * loadSummaryData redraws everything and requests the summary. The two title-bar popups change the
 * shared fields choosedCateBean and chooseChildBeans and then call loadSummaryData again, while
 * down and up rotate the matching arrow as each popup opens and closes.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorABaseBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorCombBaseBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorSummaryBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.dialog.CustomPopWindow;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.ui.widget.evaluator.AblityLevelView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 入口介绍 -- 单个分类下的数据
 */
public class EvaluatorChildActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.middle_title_llay)
    LinearLayout middle_title_llay;
    @BindView(R.id.right_title_llay)
    LinearLayout right_title_llay;
    @BindView(R.id.entry_flayout)
    FrameLayout entry_flayout;

    @BindView(R.id.tv_head_middle)
    TextView tv_head_middle;
    @BindView(R.id.iv_head_arrow)
    ImageView iv_head_arrow;
    @BindView(R.id.tv_right_child)
    TextView tv_right_child;
    @BindView(R.id.iv_right_arrow)
    ImageView iv_right_arrow;
    @BindView(R.id.evaluator_tag_tv)
    TextView evaluator_tag_tv;
    @BindView(R.id.child_score_tv)
    TextView child_score_tv;
    @BindView(R.id.ablity_level_v)
    AblityLevelView ablity_level_v;
    //评价中心用到的大分类列表
    private List<EveluatorABaseBean> commonCateList = null;
    //当前选择的大分类
    private EveluatorABaseBean choosedCateBean = null;

    @BindView(R.id.category_head_iv)
    ImageView category_head_iv;
    @BindView(R.id.category_name_tv)
    TextView category_name_tv;
    @BindView(R.id.category_name_en_tv)
    TextView category_name_en_tv;
    @BindView(R.id.category_rv)
    RecyclerView category_rv;

    //当前班级中所有的小朋友 列表
    private List<ChildInfoBean> childList = new ArrayList<>();
    //当前所选择的小朋友列表
    private List<ChildInfoBean> chooseChildBeans = new ArrayList<>();

    private ClassItemBean classItemBean;

    /**
     * Puts the category into the intent as a Serializable extra under the key "choosedCateBean",
     * which onCreate reads back with the same key, so both strings must stay in step.
     */
    public static void open(Context context, EveluatorABaseBean eveluatorABaseBean) {
        Intent intent = new Intent(context, EvaluatorChildActivity.class);
        intent.putExtra("choosedCateBean", eveluatorABaseBean);
        context.startActivity(intent);
    }

    /**
     * Each of the three guards (not logged in, no category extra, no current class) shows a toast,
     * finishes and returns before initView, so the later code can assume choosedCateBean and
     * classItemBean are non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);

        if (!AppContext.getInstance().isLogined()) {
            ToastUtils.showToast(com.jalmeza.android.teacherpublic.R.string.common_str_notice_login);
            finish();
            return;
        }

        choosedCateBean = (EveluatorABaseBean) getIntent().getSerializableExtra("choosedCateBean");
        if (choosedCateBean == null) {
            ToastUtils.showToast(com.jalmeza.android.teacherpublic.R.string.common_str_error_retry);
            finish();
            return;
        }

        // The class id read here keys both the child-list request and the summary request.
        classItemBean = AppContext.getInstance().getCurrentClassInfo();
        if (classItemBean == null) {
            ToastUtils.showToast(com.jalmeza.android.teacherpublic.R.string.common_str_error_retry);
            finish();
            return;
        }
        initView();
        initData();
    }

    /**
     * The click listeners registered here all lead to the single onClick switch at the end of the
     * class.
     */
    private void initView() {
        back_iv.setOnClickListener(this);
        middle_title_llay.setOnClickListener(this);
        right_title_llay.setOnClickListener(this);
        entry_flayout.setOnClickListener(this);
    }

    /**
     * Only starts the network loads; the screen's content is drawn later, from the child-list
     * callback.
     */
    @Override
    public void initData() {
        loadBaseData();
    }

    /**
     * Redraws the whole screen from choosedCateBean and chooseChildBeans. That is why it can be
     * called again after a category or child change, and each call rebuilds the sub-category
     * adapter.
     */
    private void loadSummaryData() {
        tv_head_middle.setText(choosedCateBean.getTitle());
        evaluator_tag_tv.setText(choosedCateBean.getTitle() + "评分");

        category_name_tv.setText(choosedCateBean.getTitle());
        category_name_en_tv.setText(choosedCateBean.getTitle_en());
        ImageLoadTool.getInstance().loadClassImg(category_head_iv, choosedCateBean.getImg());

        // Assumes the category's children list is non-null, because filterSubCateList calls size()
        // on it straight away.
        filterSubCateList(choosedCateBean.getChildren());

        // The label picks one case: every child chosen gives the all-children text, two or more
        // give the multi text, exactly one gives that child's name, and none gives the prompt to
        // choose.
        if (chooseChildBeans.size() > 0) {
            if (chooseChildBeans.size() == childList.size()) {
                tv_right_child.setText(com.jalmeza.android.teacherpublic.R.string.common_str_all_children);
            } else if (chooseChildBeans.size() > 1) {
                tv_right_child.setText(com.jalmeza.android.teacherpublic.R.string.common_str_multi_children);
            } else {
                tv_right_child.setText(chooseChildBeans.get(0).getName());
            }
        } else {
            tv_right_child.setText(com.jalmeza.android.teacherpublic.R.string.common_str_choose_children);
        }

        // "0" stands for all children of the class
        String childids = "0";
        // When the chosen count equals the class size the "0" is kept. An empty selection in a
        // non-empty class also keeps "0", because the join below only replaces it when at least
        // one id was added.
        if (chooseChildBeans.size() != childList.size()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ChildInfoBean childInfoBean : chooseChildBeans) {
                stringBuilder.append(childInfoBean.getChild_id()).append(",");
            }
            // Drops the trailing comma left by the loop: chosen ids 12 and 15 build "12,15," and
            // the substring gives "12,15".
            if (chooseChildBeans.size() > 0) {
                childids = stringBuilder.substring(0, stringBuilder.length() - 1);
            }

        }

        // The class and category ids are turned into strings by prefixing "", and the reply is
        // handled on the callback shown here.
        CommonService.getInstance().getEveluatorSummaryBean("" + classItemBean.getClass_id(),
                childids, "" + choosedCateBean.getAbility_category_id(), new ResponeCallBack<EveluatorSummaryBean>() {
                    @Override
                    public void onSuccess(BaseBean<EveluatorSummaryBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);

                        initSummaryView(resultBaseBean.getResult());
                    }

                    // When the result is null the rank stays -1 and the score text is left as it
                    // was, but the level view's style is still applied before setLevel.
                    private void initSummaryView(EveluatorSummaryBean bean) {
                        int rank = -1;
                        if (bean != null) {
                            rank = bean.getPhase();

                        }
                        // Sets the divider, text colours and round-rect backgrounds the level view
                        // draws with, and does it before setLevel is called.
                        ablity_level_v.setLevelBaseStyle(getResources().getDrawable(com.jalmeza.android.teacherpublic.R.drawable.frag_eva_divider_line_2),
                                getResources().getColor(com.jalmeza.android.teacherpublic.R.color.common_eve_level_txtcolor),
                                getResources().getColor(com.jalmeza.android.teacherpublic.R.color.common_eve_level_sub_txtcolor),
                                getResources().getDrawable(com.jalmeza.android.teacherpublic.R.drawable.eve_child_level_green_round_rect_bg),
                                getResources().getDrawable(com.jalmeza.android.teacherpublic.R.drawable.eve_child_level_dark_green_round_rect_bg),
                                getResources().getColor(com.jalmeza.android.teacherpublic.R.color.common_eve_green_color),
                                getResources().getColor(com.jalmeza.android.teacherpublic.R.color.white));

                        if (bean != null) {
                            child_score_tv.setText(bean.getScore() + "");
                        }
                        ablity_level_v.setLevel(rank);

                    }
                });

    }

    /**
     * Builds rows of two from the sub-category list and binds them to category_rv with an adapter
     * that uses the local dataArr.
     */
    private void filterSubCateList(List<EveluatorABaseBean> eveluatorABaseBeans) {
        final List<EveluatorCombBaseBean> dataArr = new ArrayList<>();

        // pair the sub categories two per row
        int len = eveluatorABaseBeans.size();
        // With 5 sub-categories the index runs 0, 2, 4 and gives rows (0,1), (2,3) and (4,null).
        // An odd count always leaves the last row with a null right item, and an empty list gives
        // no rows.
        for (int index = 0; index < len; index += 2) {
            GLogger.eSuper("index: " + index);
            EveluatorABaseBean leftBean = eveluatorABaseBeans.get(index);
            EveluatorABaseBean rightBean = null;
            int rightIndex = index + 1;
            // The right item exists only while rightIndex is within the list. For the last of an
            // odd count, index 4 of 5, rightIndex 5 is past len - 1, so right stays null.
            if (rightIndex <= len - 1) {
                rightBean = eveluatorABaseBeans.get(rightIndex);
            }
            EveluatorCombBaseBean combBaseBean = new EveluatorCombBaseBean();
            dataArr.add(combBaseBean);
            combBaseBean.setLeft(leftBean);
            combBaseBean.setRight(rightBean);
        }

        // Writes every row's ids and titles to the log. The left item is never null, so only the
        // right item is checked.
        for (EveluatorCombBaseBean bean : dataArr) {
            GLogger.dSuper("filterSubBean: ", "left: " + bean.getLeft().getTitle() + " getAbility_category_id: " + bean.getLeft().getAbility_category_id());
            if (bean.getRight() != null) {
                GLogger.dSuper("filterSubBean: ", "right: " + bean.getRight().getTitle() + " getAbility_category_id: " + bean.getRight().getAbility_category_id());
            }
        }

        // A new layout manager and adapter are set on each call, so a later category choice
        // replaces the earlier rows entirely.
        category_rv.setLayoutManager(new LinearLayoutManager(this));
        category_rv.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluator_category_sub_item, parent, false)) {
                };
            }

            // Each row layout holds both a two-column part (root_llay) and a single-column part
            // (single_llay). Both are bound to the left item here, and the right item decides
            // which part is shown.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
                EveluatorCombBaseBean eveluatorCombBaseBean = dataArr.get(position);
                LinearLayout root_llay = holder.itemView.findViewById(R.id.root_llay);

                LinearLayout left_llay = holder.itemView.findViewById(R.id.left_llay);
                ImageView category_img_iv = holder.itemView.findViewById(R.id.category_img_iv);
                TextView category_txt_tv = holder.itemView.findViewById(R.id.category_txt_tv);

                LinearLayout right_llay = holder.itemView.findViewById(R.id.right_llay);
                ImageView category_img2_iv = holder.itemView.findViewById(R.id.category_img2_iv);
                TextView category_txt2_tv = holder.itemView.findViewById(R.id.category_txt2_tv);

                LinearLayout single_llay = holder.itemView.findViewById(R.id.single_llay);
                ImageView category_imgs_iv = holder.itemView.findViewById(R.id.category_imgs_iv);
                TextView category_txts_tv = holder.itemView.findViewById(R.id.category_txts_tv);

                final EveluatorABaseBean eveluatorABaseBean = eveluatorCombBaseBean.getLeft();

                // Tapping the left cell opens the start screen for that sub-category.
                left_llay.setVisibility(View.VISIBLE);
                left_llay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluatorChildStartActivity.open(mContext, eveluatorABaseBean);
                    }
                });
                ImageLoadTool.getInstance().loadClassImg(category_img_iv, eveluatorABaseBean.getImg());
                category_txt_tv.setText(eveluatorABaseBean.getTitle());

                //单列布局使用左边的数据
                single_llay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluatorChildStartActivity.open(mContext, eveluatorABaseBean);
                    }
                });
                ImageLoadTool.getInstance().loadClassImg(category_imgs_iv, eveluatorABaseBean.getImg());
                category_txts_tv.setText(eveluatorABaseBean.getTitle());

                final EveluatorABaseBean eveluatorRightBaseBean = eveluatorCombBaseBean.getRight();

                // A row with a right item shows the two-column part with its rounded background
                // and hides the single part. A row without one hides root_llay and shows only the
                // single cell, which is bound to the same left item.
                if (eveluatorRightBaseBean != null) {
                    root_llay.setVisibility(View.VISIBLE);
                    //如果有第二项数据则需要换成 双列的布局和背景
                    single_llay.setVisibility(View.GONE);
                    root_llay.setBackground(getDrawable(R.drawable.category_sub_round_rect_bg));
                    right_llay.setVisibility(View.VISIBLE);

                    right_llay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EvaluatorChildStartActivity.open(mContext, eveluatorRightBaseBean);
                        }
                    });
                    ImageLoadTool.getInstance().loadClassImg(category_img2_iv, eveluatorRightBaseBean.getImg());
                    category_txt2_tv.setText(eveluatorRightBaseBean.getTitle());
                } else {
                    // The else branch sets visibility only, so the right cell's earlier bindings
                    // in a recycled holder are hidden rather than cleared.
                    root_llay.setVisibility(View.GONE);
                    single_llay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getItemCount() {
                return dataArr.size();
            }
        });
    }


    /**
     * Starts two independent requests. The category list only fills commonCateList for the
     * category popup, and its error and failure callbacks leave the field unchanged.
     */
    private void loadBaseData() {
        AppContext.getInstance().getEveCategoryList(new CommonStatusListener<List<EveluatorABaseBean>>() {
            @Override
            public void onSuccess(List<EveluatorABaseBean> commonresp) {
                // commonCateList stays null until this callback runs, which is why the category
                // popup checks it before use.
                commonCateList = commonresp;
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

        // The child list reply is what triggers the first loadSummaryData, so the screen's content
        // appears only after this request succeeds.
        CommonService.getInstance().getChildList("" + classItemBean.getClass_id(), new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                childList = resultBaseBean.getResult();
                // Each reload clears the selection, so any call to loadBaseData, including the
                // retries from the popups, drops the children chosen before.
                chooseChildBeans = new ArrayList<>();
                loadSummaryData();
            }
        });
    }

    /**
     * Lists every top-level category in a popup. Picking one replaces choosedCateBean, reloads the
     * summary and closes the popup, and closing it turns the arrow back.
     */
    private void showCategoryChooseDialog() {
        // When the categories are not loaded yet, both lists are fetched again and the user is
        // asked to retry. A side effect is that the child selection is reset and the summary is
        // reloaded.
        if (commonCateList == null || commonCateList.isEmpty()) {
            loadBaseData();
            ToastUtils.showToast(com.jalmeza.android.teacherpublic.R.string.common_str_error_retry);
            return;
        }

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.evaluator_category_choose_dialog, null);
        // The dismiss listener runs up() however the popup closes, whether by a pick or a touch
        // outside, so the arrow always rotates back.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(dialogView)
                .setFocusable(true).setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        up(iv_head_arrow);
                    }
                }).create();

        RecyclerView recyclerView = dialogView.findViewById(R.id.evaluator_category_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluator_category_choose_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
                // Reads commonCateList at bind time, so the rows follow whatever list that field
                // holds when they are drawn.
                final EveluatorABaseBean eveluatorABaseBean = commonCateList.get(position);
                TextView item_tv = holder.itemView.findViewById(R.id.item_tv);
                item_tv.setText(eveluatorABaseBean.getTitle());
                item_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GLogger.dSuper("", "aBaseBean: " + eveluatorABaseBean.getTitle());
                        choosedCateBean = eveluatorABaseBean;
                        loadSummaryData();
                        if (popWindow != null) {
                            popWindow.dissmiss();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return commonCateList.size();
            }
        });

        // Centers the 102dp popup under the title: the x offset is half the anchor width minus
        // half the popup width. For example, an anchor 300px wide and a popup of 306px give -153 +
        // 150 = -3. The -10 lifts the popup 10px upward.
        int dialogWidth = Utils.dip2px(middle_title_llay.getContext(), 102);
        int width = middle_title_llay.getWidth() / 2;
        popWindow.showAsDropDown(middle_title_llay, -dialogWidth / 2 + width, -10);
        down(iv_head_arrow);
    }

    /**
     * A multi-select popup over the class's children. Taps change chooseChildBeans directly, and
     * only the OK button reloads the summary with the new choice.
     */
    private void showChildrenChooseDialog() {
        // A null or empty child list triggers a full reload, which also clears the selection,
        // together with the no-children notice.
        if (childList == null || childList.isEmpty()) {
            loadBaseData();
            ToastUtils.showToast(com.jalmeza.android.teacherpublic.R.string.common_str_class_has_no_baby);
            return;
        }

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.evaluator_report_children_choose_dialog, null);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(dialogView)
                .setFocusable(true).setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        up(iv_right_arrow);
                    }
                }).create();
        final GridView evaluator_children_gv = dialogView.findViewById(R.id.evaluator_children_gv);
        TextView choose_ok_tv = dialogView.findViewById(R.id.choose_ok_tv);
        // The label rules match loadSummaryData, except that an empty choice shows the
        // all-children text here. loadSummaryData then runs again and applies its own rule.
        choose_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseChildBeans.size() > 0) {
                    if (chooseChildBeans.size() == childList.size()) {
                        tv_right_child.setText(com.jalmeza.android.teacherpublic.R.string.common_str_all_children);
                    } else if (chooseChildBeans.size() > 1) {
                        tv_right_child.setText(com.jalmeza.android.teacherpublic.R.string.common_str_multi_children);
                    } else {
                        tv_right_child.setText(chooseChildBeans.get(0).getName());
                    }
                } else {
                    tv_right_child.setText(com.jalmeza.android.teacherpublic.R.string.common_str_all_children);
                }
                loadSummaryData();
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
            }
        });

        final TextView choose_all_tv = dialogView.findViewById(R.id.choose_all_tv);
        choose_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: with any child chosen it clears all of them, and with none it
                // adds the whole class. notifyDataSetChanged then redraws every cell's chosen
                // look.
                if (chooseChildBeans.size() > 0) {
                    chooseChildBeans.clear();
                    choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_choose_all_children);
                } else {
                    chooseChildBeans.addAll(childList);
                    choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_cancel_all);
                }
                ((BaseAdapter) evaluator_children_gv.getAdapter()).notifyDataSetChanged();
            }
        });

        // The button's starting text mirrors the current choice. Any chosen child shows the
        // cancel-all label.
        if (chooseChildBeans.size() > 0) {
            // All three branches set the same cancel-all text, so any non-empty choice starts the
            // button as cancel-all and an empty one starts it as the all-children text.
            if (chooseChildBeans.size() == childList.size()) {
                choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_cancel_all);
            } else if (chooseChildBeans.size() > 1) {
                choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_cancel_all);
            } else {
                choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_cancel_all);
            }
        } else {
            choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_all_children);
        }

        // The grid reads childList and chooseChildBeans directly, so the toggles above show up
        // after a notifyDataSetChanged.
        evaluator_children_gv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return childList.size();
            }

            @Override
            public ChildInfoBean getItem(int position) {
                if (childList.size() > position) {
                    return childList.get(position);
                }

                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Inflates a new item on every call instead of reusing convertView, so each cell's
                // look and listener come only from the current state.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.evaluator_mulchild_choose_item, parent, false);
                final ImageView child_head_iv = itemView.findViewById(R.id.child_head_iv);
                final TextView child_name_tv = itemView.findViewById(R.id.child_name_tv);
                final ChildInfoBean childInfoBean = childList.get(position);
                ImageLoadTool.getInstance().loadChildSmallHead(child_head_iv, childInfoBean.getHead());
                child_name_tv.setText(childInfoBean.getName());

                // A chosen child is marked by the circle background on the head and a disabled
                // name. Membership uses List.contains, so it relies on ChildInfoBean's equals.
                if (chooseChildBeans.contains(childInfoBean)) {

                    child_head_iv.setBackground(getResources().getDrawable(R.drawable.exam_report_circle_rect_bg));
                    child_name_tv.setEnabled(false);
                } else {
                    child_head_iv.setBackgroundColor(getResources().getColor(R.color.transparent));
                    child_name_tv.setEnabled(true);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GLogger.dSuper("aBaseBean", "childInfoBean: " + childInfoBean.getName());
                        // Each tap flips this child's membership and updates its cell at once. The
                        // all button then shows cancel-all while anything is chosen and the
                        // all-children text once the choice is empty.
                        if (chooseChildBeans.contains(childInfoBean)) {
                            //取消选择
                            chooseChildBeans.remove(childInfoBean);
                            child_head_iv.setBackgroundColor(getResources().getColor(R.color.transparent));
                            child_name_tv.setEnabled(true);

                            if (chooseChildBeans.size() > 0) {
                                choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_cancel_all);
                            } else {
                                choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_all_children);
                            }
                        } else {
                            //添加选择
                            chooseChildBeans.add(childInfoBean);
                            child_head_iv.setBackground(getResources().getDrawable(R.drawable.exam_report_circle_rect_bg));
                            child_name_tv.setEnabled(false);
                            // After an add the size is at least 1, so this branch always picks the
                            // cancel-all text.
                            if (chooseChildBeans.size() > 0) {
                                choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_cancel_all);
                            } else {
                                choose_all_tv.setText(com.jalmeza.android.teacherpublic.R.string.common_str_all_children);
                            }
                        }
                    }
                });
                return itemView;
            }
        });

        // Uses the same centering rule as the category popup with a 328dp width. It is anchored
        // under the middle title, while the arrow that rotates is the right one.
        int dialogWidth = Utils.dip2px(middle_title_llay.getContext(), 328);
        int width = middle_title_llay.getWidth() / 2;
        popWindow.showAsDropDown(middle_title_llay, -dialogWidth / 2 + width, -10);
        down(iv_right_arrow);
    }

    /**
     * Turns the arrow from 0 to 180 degrees about its own center when a popup opens.
     */
    public void down(ImageView mIv) {
        float x = mIv.getWidth() / 2f; //计算宽度的中心点
        float y = mIv.getHeight() / 2f; //计算高度的中心点
        //四个参数，前两个值为动画开始和结束的角度，后2个为旋转中心点
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, x, y);
        // The 500ms turn is kept at its end angle by setFillAfter, so the arrow stays flipped
        // until up runs.
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true); //使其保持在动画结束的状态
        //将动画作用到控件上
        mIv.startAnimation(rotateAnimation);
    }

    /**
     * Turns the arrow from 180 to 360 degrees, which looks the same as its starting 0 degrees, so
     * the pair down and up always ends with the arrow upright.
     */
    public void up(ImageView mIv) {
        float x = mIv.getWidth() / 2f; //计算宽度的中心点
        float y = mIv.getHeight() / 2f; //计算高度的中心点
        //四个参数，前两个值为动画开始和结束的角度，后2个为旋转中心点
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, x, y);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true); //使其保持在动画结束的状态
        //将动画作用到控件上
        mIv.startAnimation(rotateAnimation);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluator_child;
    }

    @Override
    public void onClick(View v) {
        // The four ids handled here are the views given this listener in initView. Tapping the
        // entry area opens the start screen for the whole current category instead of one of its
        // sub-categories.
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;

            case R.id.entry_flayout:
                EvaluatorChildStartActivity.open(mContext, choosedCateBean);
                break;

            case R.id.middle_title_llay:
                showCategoryChooseDialog();
                break;

            case R.id.right_title_llay:
                showChildrenChooseDialog();
                break;

        }
    }

}
