/*
 * Shows the skill-evaluation screen: six fixed category rows, an entry to the summary list, and a
 * bottom row for the first evaluation plan. On creation it wires the click listeners, then starts
 * two independent requests. One asks for the garden's app-model control, which decides whether the
 * extra-evaluation area is shown and whether the first plan is loaded into it. The other fills the
 * baseCategory cache. A click on a category row looks its ID up in that cache and opens the
 * child-evaluation screen with the matching bean. No order between the two callbacks is assumed.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaTermStartActivity;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaTermSummarytListActivity;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaluatorChildActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.common.AppModel;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanRespBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorABaseBean;
import com.jalmeza.android.teacherpublic.common.AppConfig;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能评价
 *
 */
public class EveluatorAblityFragment extends BaseFragment implements View.OnClickListener {

    /**
     *缓存纪录当前的未编辑状态下的评价列表基本数据
     */
    private List<EveluatorABaseBean> baseCategory = null;
    /**
     * Holds the app-model list from the last successful control request. The response value
     * replaces it as is, so it can become null.
     */
    private List<AppModel> controlModel = new ArrayList<>();


    /**
     * Each call returns a new fragment with no arguments; all data is loaded later from AppContext
     * and the network.
     */
    public static EveluatorAblityFragment getInstance() {
        return new EveluatorAblityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_ablity_eveluator;
    }

    // 当前指定的评价基本ID 值
    public static final int[] EVALUATOR_CATEGORY_IDS = new int[]{
            1,
            4,
            16,
            7,
            30,
            59,

    };


    public static final List<EveluatorABaseBean> pairList = new ArrayList<>();


    /**
     * The views below are assigned from the layout by ID. In onClick the six category rows map by
     * position to EVALUATOR_CATEGORY_IDS: gan_guan to index 0 and so on through yishu_qianneng to
     * index 5.
     */
    @BindView(R.id.gan_guan_rlay)
    RelativeLayout gan_guan_rlay;
    @BindView(R.id.ge_xing_rlay)
    RelativeLayout ge_xing_rlay;
    @BindView(R.id.yue_du_yu_yuyanrlay)
    RelativeLayout yue_du_yu_yuyanrlay;
    @BindView(R.id.yundong_jiankang_rlay)
    RelativeLayout yundong_jiankang_rlay;
    @BindView(R.id.shuli_kexue_rlay)
    RelativeLayout shuli_kexue_rlay;
    @BindView(R.id.yishu_qianneng_rlay)
    RelativeLayout yishu_qianneng_rlay;
    @BindView(R.id.other_ablity_eve_svg)
    ViewGroup other_ablity_eve_svg;  // 其他能力评价控制区域 暂时只显示一个

    @BindView(R.id.other_entry_rlay)
    RelativeLayout other_entry_rlay; // 其他能力评价

    @BindView(R.id.eveluator_bottom_item_llay)
    LinearLayout eveluator_bottom_item_llay; // 评价标题
    @BindView(R.id.eve_title_tv)
    TextView eve_title_tv;

    @BindView(R.id.other_entry_tv)
    TextView other_entry_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData use the bound view fields, so they run only after
        // super.onCreateView has produced the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        return view;
    }

    /**
     * All seven rows share this fragment as their listener, so which row was tapped is resolved by
     * view ID in onClick.
     */
    private void initView() {
        gan_guan_rlay.setOnClickListener(this);
        ge_xing_rlay.setOnClickListener(this);
        yue_du_yu_yuyanrlay.setOnClickListener(this);
        yundong_jiankang_rlay.setOnClickListener(this);
        shuli_kexue_rlay.setOnClickListener(this);
        yishu_qianneng_rlay.setOnClickListener(this);
        other_entry_rlay.setOnClickListener(this);
    }

    /**
     * Besides the first call from onCreateView, getEvaCategoryBean calls this again when the
     * category cache is empty, which repeats both requests.
     */
    @Override
    public void initData() {
        // 从评价控制中获取使用的评价类别
        loadEveModelControl();
        loadEveCategoryList();

    }

    /**
     * Shows the extra-evaluation area only when the garden's model list contains EVELUATOR_MGR
     * with a child EVELUATOR_MGR_SUMMARY, and only then loads the first plan. A failed or errored
     * request hides the area.
     */
    private void loadEveModelControl() {
        GardenItemBean gardenItemBean = AppContext.getInstance().getCurrentGardenItem();
        // With no current garden no request is made, and the area keeps whatever visibility the
        // layout gave it.
        if (gardenItemBean != null) {
            CommonService.getInstance().getGardenAppModel(gardenItemBean.getGarden_id() + "", new ResponeCallBack<List<AppModel>>() {
                @Override
                public void onSuccess(BaseBean<List<AppModel>> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    controlModel = resultBaseBean.getResult();
                    GLogger.iSuper("getGardenAppModel", "controlModel: " + controlModel);
                    if (controlModel != null) {
                        AppModel appModel = AppConfig.findAppModelById(controlModel, AppConfig.EVELUATOR_MGR);
                        // If the top-level EVELUATOR_MGR model is absent, neither branch runs and
                        // the area's visibility is left unchanged.
                        if (appModel != null) {
                            List<AppModel> listData = appModel.getChild();
                            // A missing child list is treated the same as a missing summary entry,
                            // which hides the area.
                            AppModel itemData = listData != null
                                    ? AppConfig.findAppModelById(listData, AppConfig.EVELUATOR_MGR_SUMMARY) : null;
                            if (itemData != null) {
                                GLogger.eSuper("show  eve mgr summary  control ");
                                other_ablity_eve_svg.setVisibility(View.VISIBLE);
                                loadEveOthersList();
                            } else {
                                GLogger.eSuper("hidden  eve mgr summary  control ");
                                other_ablity_eve_svg.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    GLogger.eSuper(" onFailure / hidden  eve mgr summary  control ");
                    other_ablity_eve_svg.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    GLogger.eSuper(" onerror / hidden  eve mgr summary  control ");
                    other_ablity_eve_svg.setVisibility(View.GONE);
                }
            });
        }
    }

    // 获取其他能力评价列表 不支持分页由于只需要第一条记录做展示即可
    private void loadEveOthersList() {

        CommonService.getInstance().getEvaPlanListOne(new ResponeCallBack<EvaPlanRespBean>() {
            @Override
            public void onSuccess(BaseBean<EvaPlanRespBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                EvaPlanRespBean evaPlanRespBean = resultBaseBean.getResult();
                if (evaPlanRespBean != null) {
                    List<EvaPlanBean> listData = evaPlanRespBean.getData();
                    // A non-empty list shows the row titled with the first plan. An empty list
                    // hides it.
                    if (listData.size() > 0) {
                        EvaPlanBean evaPlanBean = listData.get(0);
                        if (eve_title_tv != null) {
                            eve_title_tv.setText(evaPlanBean.getTitle());
                        }
                        eveluator_bottom_item_llay.setVisibility(View.VISIBLE);
                        // The listener captures this particular plan, so a later reload replaces
                        // both the title and the plan that the row opens.
                        eveluator_bottom_item_llay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EvaTermStartActivity.open(mContext, evaPlanBean);
                            }
                        });


                    } else {
                        eveluator_bottom_item_llay.setVisibility(View.GONE);
                    }

                }
            }
        });


    }


    /**
     * 获取 技能评价主题类别
     */
    private void loadEveCategoryList() {
        // Fills baseCategory with the category list from AppContext. Failures are ignored and
        // errors are only printed, so the cache stays as it was and later lookups fall into the
        // retry path of getEvaCategoryBean.
        AppContext.getInstance().getEveCategoryList(new CommonStatusListener<List<EveluatorABaseBean>>() {
            @Override
            public void onSuccess(List<EveluatorABaseBean> commonresp) {
                GLogger.dSuper("getEveCategoryList", "size " + commonresp.size());
                baseCategory = commonresp;
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Finds the cached category whose ability_category_id equals the given ID and returns the
     * first match, or null. For example, the reading row passes index 2 of EVALUATOR_CATEGORY_IDS,
     * which is 16, and gets the bean whose ability_category_id is 16.
     */
    public EveluatorABaseBean getEvaCategoryBean(int ability_category_id) {
        EveluatorABaseBean item = null;
        // When the cache is null or empty, a retry toast is shown and initData reloads everything.
        // The method returns null, so the current tap opens nothing and the user has to tap again
        // after the data arrives.
        if (null == baseCategory || baseCategory.isEmpty()) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            initData();
        } else {
            for (EveluatorABaseBean bean : baseCategory) {
                if (bean.getAbility_category_id() == ability_category_id) {
                    item = bean;
                    break;
                }
            }
        }
        return item;
    }

    @Override
    public void onClick(View v) {
        // The value -1 remains only for a view ID not listed below. The lookup then finds no bean,
        // assuming no category uses -1, and nothing opens.
        int abilityId = -1;
        switch (v.getId()) {
            case R.id.gan_guan_rlay:

                abilityId = EVALUATOR_CATEGORY_IDS[0];
                break;
            case R.id.ge_xing_rlay:

                abilityId = EVALUATOR_CATEGORY_IDS[1];
                break;
            case R.id.yue_du_yu_yuyanrlay:
                abilityId = EVALUATOR_CATEGORY_IDS[2];
                break;
            case R.id.yundong_jiankang_rlay:
                abilityId = EVALUATOR_CATEGORY_IDS[3];
                break;
            case R.id.shuli_kexue_rlay:
                abilityId = EVALUATOR_CATEGORY_IDS[4];
                break;
            case R.id.yishu_qianneng_rlay:
                abilityId = EVALUATOR_CATEGORY_IDS[5];
                break;
            // The summary entry needs no category, so it returns before the lookup.
            case R.id.other_entry_rlay:
                EvaTermSummarytListActivity.open(mContext);
                return;
        }
        EveluatorABaseBean bean = getEvaCategoryBean(abilityId);
        GLogger.dSuper("onClick", "evaCategoryBean: " + bean);
        // A null bean, whether the cache is empty or no ID matched, silently skips navigation.
        if (bean != null) {
            EvaluatorChildActivity.open(mContext, bean);
        }

    }


}
