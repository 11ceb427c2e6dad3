/*
 * Lets the user pick an age band and children of the current class, shows the chosen ability
 * category's descriptions for that band, and then starts an evaluation in a web page. onCreate
 * reads the category from the intent and the class from AppContext, defaults the band to the first
 * entry of ageArr, and then requests both the descriptions and the children for that band. Picking
 * another band in the popup reloads the children and refilters the cached descriptions. Ticked
 * children collect in chooseChildListBean. Start joins their ids, asks the server whether exam
 * questions exist, and only then opens JsWebActivity with the evaluation URL.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.JsWebActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.common.ExamDetailBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationCategoryBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorABaseBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.ExplainContentBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.dialog.CustomPopWindow;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 开始测评 - 选择孩子页面
 *
 */

public class EvaluatorChildStartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Category passed in through open(); onCreate finishes the activity when it is absent, so
     * later code reads it without null checks.
     */
    private EveluatorABaseBean choosedCateBean = null;
    /**
     * Class taken from AppContext at start; its id scopes the child list request.
     */
    private ClassItemBean currentClassInfo;

    // 能力描述列表
    private List<ExplainContentBean> explain;

    // 孩子列表
    private List<ChildInfoBean> childList = new ArrayList<>();
    // 选择测评的孩子列表
    private List<ChildInfoBean> chooseChildListBean = new ArrayList<>();

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.evaluator_category_title_tv)
    TextView evaluator_category_title_tv;

    @BindView(R.id.has_no_child_tv)
    TextView has_no_child_tv;
    /**
     * Grid that shows childList through childListAdapter; it is hidden in favour of
     * has_no_child_tv when a band returns no children.
     */
    @BindView(R.id.children_age_ngv)
    NewGridView children_age_ngv;

    /**
     * Filled by filterExplainByAgeScrop with one numbered row per description line of the chosen
     * band.
     */
    @BindView(R.id.evaluator_cate_llay)
    LinearLayout evaluator_cate_llay;


    @BindView(R.id.start_llay)
    LinearLayout start_llay;

    /**
     * Shows the label of the chosen band; tapping right_title_llay opens the band popup, and
     * iv_right_arrow rotates while it is open.
     */
    @BindView(R.id.tv_right_child)
    TextView tv_right_child;
    @BindView(R.id.right_title_llay)
    LinearLayout right_title_llay;
    @BindView(R.id.iv_right_arrow)
    ImageView iv_right_arrow;

    /**
     * Chosen band: its agescrop key selects the description entry, and its min and max values
     * bound both the child request and the exam request.
     */
    private AgeScropBean chooseAgeRange;

    /**
     * Fixed half-year bands shared by every instance; the popup lists them in this order and
     * onCreate starts on the first.
     */
    public static final List<AgeScropBean> ageArr = new ArrayList<>();

    static {
        // Arguments are display label, description key, minimum and maximum age; this band sends
        // 2.0 and 2.5 as its bounds and matches descriptions keyed "2-2.5".
        ageArr.add(new AgeScropBean("2岁-2.5岁", "2-2.5", 2, 2.5f));
        ageArr.add(new AgeScropBean("2.5岁-3岁", "2.5-3", 2.5f, 3));
        ageArr.add(new AgeScropBean("3岁-3.5岁", "3-3.5", 3, 3.5f));
        ageArr.add(new AgeScropBean("3.5岁-4岁", "3.5-4", 3.5f, 4));
        ageArr.add(new AgeScropBean("4岁-4.5岁", "4-4.5", 4, 4.5f));
        ageArr.add(new AgeScropBean("4.5岁-5岁", "4.5-5", 4.5f, 5));
        ageArr.add(new AgeScropBean("5岁-5.5岁", "5-5.5", 5, 5.5f));
        ageArr.add(new AgeScropBean("5.5岁-6岁", "5.5-6", 5.5f, 6));
        ageArr.add(new AgeScropBean("6岁-6.5岁", "6-6.5", 6, 6.5f));
        // The last band pairs 6.5 with an upper value of 100 and reuses its label as its
        // description key.
        ageArr.add(new AgeScropBean("6.5岁以上", "6.5岁以上", 6.5f, 100f));
    }

    /**
     * Passes the category as a Serializable extra under "choosedCateBean", the same key onCreate
     * reads back.
     */
    public static void open(Context context, EveluatorABaseBean aBaseBean)
    {
        Intent intent = new Intent(context, EvaluatorChildStartActivity.class);
        intent.putExtra("choosedCateBean", aBaseBean);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluator_start_child;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);
        choosedCateBean = (EveluatorABaseBean) getIntent().getSerializableExtra("choosedCateBean");
        if (choosedCateBean == null){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        // Read only after the category check, so a missing category finishes the activity without
        // touching AppContext.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo == null)
        {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        // Must be set before initView, which shows its label, and before initData, whose requests
        // send its bounds.
        chooseAgeRange = ageArr.get(0);
        initView();
        initData();
    }

    private  void initView()
    {
        back_iv.setOnClickListener(this);
        right_title_llay.setOnClickListener(this);
        start_llay.setOnClickListener(this);
        evaluator_category_title_tv.setText(choosedCateBean.getTitle());
        tv_right_child.setText(chooseAgeRange.age_range);
        // The adapter is attached before any data arrives; childList starts empty, so the grid
        // stays blank until the child request succeeds.
        children_age_ngv.setAdapter(childListAdapter);
    }

    @Override
    public void initData() {
        // 加载能力描述和孩子列表
        loadCategoryList();
        loadChildAgeList();
    }

    private void loadChildAgeList()
    {
        // The class id is sent as a string and the band bounds as floats. On success childList is
        // replaced by the result and earlier ticks are dropped, because children ticked under one
        // band need not belong to the next.
        CommonService.getInstance().getChildList(currentClassInfo.getClass_id()+"",chooseAgeRange.min_value,chooseAgeRange.max_value,new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                childList = resultBaseBean.getResult();
                if(childList==null || childList.isEmpty()) {
                    chooseChildListBean.clear();
                    has_no_child_tv.setVisibility(View.VISIBLE);
                    children_age_ngv.setVisibility(View.GONE);
                } else {
                    has_no_child_tv.setVisibility(View.GONE);
                    children_age_ngv.setVisibility(View.VISIBLE);
                    chooseChildListBean.clear();
                    childListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadCategoryList()
    {

        // Both maps start from HttpConfig.getEmptyToken(); the header map gains the access token
        // as Authorization, and the body carries the category id as a string.
        Map<String, String> headerMap = HttpConfig.getEmptyToken();
        headerMap.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> bodyMap = HttpConfig.getEmptyToken();
        bodyMap.put("ability_category_id", choosedCateBean.getAbility_category_id() + "");
        NetworkUtils.getInstance().createApiService().getAblityCategoryDescList(headerMap, bodyMap).enqueue(new ResponeCallBack<EvaluationCategoryBean>() {
            @Override
            public void onSuccess(BaseBean<EvaluationCategoryBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                EvaluationCategoryBean evaluationCategoryBean = resultBaseBean.getResult();
                // The server's title replaces the one initView took from the intent bean.
                String categoryName = evaluationCategoryBean.getTitle();
                evaluator_category_title_tv.setText(categoryName);
                explain = evaluationCategoryBean.getExplain();
                // Filtered right away so the descriptions for the band already chosen appear
                // without a further tap.
                filterExplainByAgeScrop();
            }
        });

    }

    private void filterExplainByAgeScrop() {

        // Cleared first so rows from the previous band disappear even when there are no
        // descriptions to show.
        evaluator_cate_llay.removeAllViews();
        if (explain == null || explain.isEmpty()) {
            return;
        }
        String filterScrop = chooseAgeRange.agescrop;
        GLogger.dSuper("filterExplainByAgeScrop", "filterScrop " + filterScrop);
        // Picks the entry whose age scope matches the band key, for example "2.5-3"; when nothing
        // matches the container stays empty.
        ExplainContentBean explainContentBean = EvaluationCategoryBean.findByAgeScrop(explain, filterScrop);
        if (explainContentBean != null) {
            // Empty strings are removed before counting, so numbering and the last-row check only
            // see lines that are shown.
            List<String> contentList = StringUtils.removeEmptyList(explainContentBean.getContent());
            int size = contentList.size();
            for (int i = 0; i < size; i++) {
                String s = contentList.get(i);
                GLogger.dSuper("filterExplainByAgeScrop", "s " + s);
                View start_child = LayoutInflater.from(mContext).inflate(R.layout.common_evaluator_start_child, null, false);
                TextView category_title_index_tv = start_child.findViewById(R.id.category_title_index_tv);
                TextView category_sub_title_tv = start_child.findViewById(R.id.category_sub_title_tv);
                View line_v = start_child.findViewById(R.id.line_v);
                // Numbering is 1-based; with three lines the rows read 1, 2 and 3, and only the
                // third hides its divider.
                category_title_index_tv.setText((i + 1) + "");
                category_sub_title_tv.setText(s + "");
                if (i == size - 1) {
                    line_v.setVisibility(View.GONE);
                }
                evaluator_cate_llay.addView(start_child);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.right_title_llay:
                showChildAgeDialogList();
                break;
            case R.id.start_llay:
                if(chooseChildListBean == null || chooseChildListBean.isEmpty()) {
                    ToastUtils.showToast("请选择要测评的孩子");
                    return;
                }
                // Ids are joined with a trailing underscore each, and the last character is then
                // cut; ids 12 and 15 give "12_15". The list was checked as non-empty, so the
                // builder always has a character to cut.
                StringBuilder builder = new StringBuilder();
                for(ChildInfoBean childInfo: chooseChildListBean) {
                    GLogger.dSuper("start_llay", "childInfo: " + childInfo);
                    builder.append(childInfo.getChild_id()).append("_");
                }
                String idString = builder.substring(0, builder.length() -1);
                // The category id and the band bounds go to the check along with the joined ids.
                checkHasExamContents(choosedCateBean.getAbility_category_id(),chooseAgeRange.min_value,chooseAgeRange.max_value,idString);
                break;
        }
    }

    /**
     * 检查是否有测评的内容
     */
    public void checkHasExamContents(int ability_category_id, float min_age, float max_age, String child_ids) {
        // Each value is sent as a string; a float bound of 3 becomes "3.0", and 2.5 stays "2.5".
        ApiService service = NetworkUtils.getInstance().createApiService();
        Map<String, String> map = new HashMap<>();
        map.put("ability_category_id", "" + ability_category_id);
        map.put("min_age", "" + min_age);
        map.put("max_age", "" + max_age);
        map.put("child_id", "" + child_ids);
        service.getExamDetailsNew(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<ExamDetailBean>() {
            @Override
            public void onSuccess(BaseBean<ExamDetailBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A missing result, missing exam info, an empty question list and a failed request
                // all end in the same toast, so the web page opens only when at least one question
                // exists.
                if (resultBaseBean.getResult() != null) {
                    ExamDetailBean examDetailBean = resultBaseBean.getResult();
                    if (examDetailBean != null && examDetailBean.getExam_info() != null) {
                        if (examDetailBean.getExam_info().getQuestion() != null && !examDetailBean.getExam_info().getQuestion().isEmpty()) {
                            // The token without its prefix is the form placed in the query string.
                            String accessToken = AppContext.getInstance().getAccessTokenNoPrefix();
                            StringBuilder builder = new StringBuilder("https://web-view.app.example/teacher/views/exam/evaluation.html");
                            // Category and bounds are read from choosedCateBean and chooseAgeRange
                            // when the response arrives, while child_id comes from the argument
                            // captured at request time.
                            builder.append("?category_id=").append(choosedCateBean.getAbility_category_id())
                                    .append("&min_age=").append(chooseAgeRange.min_value).append("&max_age=").append(chooseAgeRange.max_value)
                                    .append("&child_id=").append(child_ids)
                                    .append("&access_token=").append(accessToken)
                                    .append("&reffer=app")
                                    .append("&return=true");
                            // 日志中隐藏访问令牌
                            GLogger.dSuper("evaurl", "loadUrl : " + builder.toString().replace("&access_token=" + accessToken, "&access_token=***"));
                            // The page is opened with an empty title and both boolean options off.
                            JsWebActivity.open(mContext, builder.toString(), "", false, false);
                        } else {
                            ToastUtils.showToast(getString(R.string.common_str_age_scrop_has_no_exams));
                        }
                    } else {
                        ToastUtils.showToast(getString(R.string.common_str_age_scrop_has_no_exams));
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.common_str_age_scrop_has_no_exams));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                ToastUtils.showToast(getString(R.string.common_str_age_scrop_has_no_exams));
            }
        });
    }


    /**
     * Count and items follow childList, which each successful child request replaces wholesale.
     */
    private BaseAdapter childListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public ChildInfoBean getItem(int i) {
            // An out-of-range index yields null instead of an exception.
            if (childList.size() > i) {
                return childList.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View childRootLl = LayoutInflater.from(mContext).inflate(R.layout.common_baby_choosed_item, viewGroup, false);
            ImageView headIv = childRootLl.findViewById(R.id.child_head_iv);
            TextView nameTv = childRootLl.findViewById(R.id.child_name_tv);
            TextView ageTv = childRootLl.findViewById(R.id.child_age_tv);
            CheckBox box = childRootLl.findViewById(R.id.check_children_cbox);
            ChildInfoBean childInfoBean = childList.get(i);
            // The old listener is removed before the checked state is restored, so setChecked does
            // not add or remove the child a second time.
            box.setOnCheckedChangeListener(null);
            // Restores the tick from chooseChildListBean by child id, so a ticked child stays
            // ticked when the grid redraws its rows.
            box.setChecked(findChecked(childInfoBean));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // Ticking adds this bean; unticking removes the first element equal to it,
                        // per List.remove(Object).
                        chooseChildListBean.add(childInfoBean);
                    }else {
                        chooseChildListBean.remove(childInfoBean);
                    }
                }
            });
            ImageLoadTool.getInstance().loadChildSmallHead(headIv, childInfoBean.getHead());
            nameTv.setText(childInfoBean.getName());
            ageTv.setText(childInfoBean.getAge_text());
            // A tap on the row outside the checkbox only logs the child's name.
            childRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GLogger.dSuper("", "aBaseBean: "+ childInfoBean.getName());
                }
            });
            return childRootLl;
        }

        // Matches on child_id with TextUtils.equals, which treats two null ids as equal; an empty
        // selection returns false at once.
        private boolean findChecked(ChildInfoBean childInfoBean) {
            if(chooseChildListBean != null && !chooseChildListBean.isEmpty()) {
                for(ChildInfoBean chooseChild : chooseChildListBean) {
                    if(TextUtils.equals(chooseChild.getChild_id(), childInfoBean.getChild_id())) return true;
                }
            }
            return false;
        }
    };

    // 显示年龄段选择弹窗

    private void showChildAgeDialogList() {
        if(ageArr.isEmpty()) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            return;
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.evaluator_childage_choose_dialog, null);
        // Focusable and touchable outside so a tap elsewhere can close it; on dismiss the arrow
        // turns back.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        up(iv_right_arrow);
                    }
                })
                .create();

        RecyclerView recyclerView = contentView.findViewById(R.id.evaluator_category_rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.evaluator_category_choose_item, viewGroup, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                // Each row shows a band label, and its click handler captures that band.
                AgeScropBean aBaseBean = ageArr.get(i);
                TextView tv_item = viewHolder.itemView.findViewById(R.id.item_tv);
                tv_item.setText(aBaseBean.age_range);
                tv_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GLogger.dSuper("", "aBaseBean: " + aBaseBean.age_range);
                        // A band choice updates the label, reloads children for the new bounds and
                        // refilters the descriptions already cached in explain without a new
                        // category request, then closes the popup.
                        chooseAgeRange = aBaseBean;
                        tv_right_child.setText(chooseAgeRange.age_range);
                        loadChildAgeList();
                        filterExplainByAgeScrop();
                        if (popWindow != null) {
                            popWindow.dissmiss();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return ageArr.size();
            }
        });

        // Half of 102dp, used to centre a 102dp span under the anchor's midpoint; at a density of
        // 2 it is 102px, and with a 200px-wide anchor the x offset is -102 + 100 = -2.
        int xOff = Utils.dip2px(right_title_llay.getContext(), 102) / 2;

        int yOff = Utils.dip2px(right_title_llay.getContext(), 125);
        int width = right_title_llay.getWidth() / 2;

        // showAsDropDown places the popup below the anchor; subtracting the anchor height moves it
        // to the anchor's top, and the further 125dp lifts it above.
        popWindow.showAsDropDown(right_title_llay, -xOff + width, -yOff - right_title_llay.getHeight());
        down(iv_right_arrow);
    }

    /**
     * Rotates the arrow 0 to 180 degrees about its centre over 500 ms, and fillAfter keeps it
     * turned once the animation ends.
     */
    public void down(ImageView view) {
        float cx = view.getWidth() / 2.0f;
        float cy = view.getHeight() / 2.0f;
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, cx, cy);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    /**
     * Turns from 180 to 360 degrees, which ends in the same look as the starting pose of down.
     */
    public void up(ImageView view) {
        float cx = view.getWidth() / 2.0f;
        float cy = view.getHeight() / 2.0f;
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, cx, cy);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation); // 开始动画
    }

    /**
     * Age band fixed at construction: agescrop keys the description lookup, age_range is the label
     * shown, and min_value and max_value are sent to the server. The outer activity reads these
     * private fields directly.
     */
    static class AgeScropBean {
        private String agescrop;
        private String age_range;
        private float min_value;
        private float max_value;

        public AgeScropBean(String age_range, String agescrop, float min_value, float max_value) {
            this.agescrop = agescrop;
            this.age_range = age_range;
            this.min_value = min_value;
            this.max_value = max_value;
        }

        /**
         * Used by log output; it lists every field.
         */
        @Override
        public String toString() {
            return "AgeScropBean{" +
                    "agescrop='" + agescrop + '\'' +
                    "age_range='" + age_range + '\'' +
                    ", min_value=" + min_value +
                    ", max_value=" + max_value +
                    '}';
        }
    }

}
