/*
 * Lets a teacher create a teaching plan for the current class, copy an existing plan as a new one,
 * or edit an existing plan, choosing a date, a plan type, a time slot, the children and a lesson.
 * onCreate reads the intent extras to pick the mode and seed the fields; initView then sets the
 * title and the date, and initData fills in the edit-mode choices and starts the time-slot and
 * recommendation requests. Pickers, the chooser activities and onActivityResult update shared
 * fields such as choosedType, choosedTimeBeanoption, choosedChildList, mLessonPlanIds and
 * choosedLessonPlan, and each change calls checkPublishStatus. The course chooser hands back its
 * results through static fields on ConstantConfig, which the publish requests clear afterwards.
 * Publishing goes to editTeachPlan or addTeachPlan, which post an EventBus refresh and close the
 * screen on success.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.adapter.category.RecomndLessonAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.AddTeachPlanResult;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.plans.PlanTimeItem;
import com.jalmeza.android.teacherpublic.bean.plans.PlanType;
import com.jalmeza.android.teacherpublic.bean.plans.PostLessPlansBean;
import com.jalmeza.android.teacherpublic.bean.scan.LessonPlanDetail;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.LessonLibraryState;
import com.jalmeza.android.teacherpublic.event.TeachPlanActionRefresh;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarDayChooseDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.ValPickerPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddTeachPlanActivity extends BaseActivity {
    @BindView(R.id.choosed_date_tv)
    TextView choosed_date_tv;
    @BindView(R.id.choosed_children_iv)
    ImageView choosed_children_iv;
    @BindView(R.id.choosed_children_tv)
    TextView choosed_children_tv;
    @BindView(R.id.iv_choosed_type)
    ImageView iv_choosed_type;
    @BindView(R.id.choosed_type_tv)
    TextView choosed_type_tv;
    @BindView(R.id.choosed_time_right_iv)
    ImageView choosed_time_right_iv;
    @BindView(R.id.choosed_time_tv)
    TextView choosed_time_tv;
    @BindView(R.id.publish_teach_plan_tv)
    Button publish_teach_plan_tv;
    @BindView(R.id.choosed_course_tv)
    TextView choosed_course_tv;
    @BindView(R.id.recommnd_nlv)
    NewListView recommnd_nlv;
    @BindView(R.id.course_recommand_llay)
    LinearLayout course_recommand_llay;
    /**
     * Plan day in Unix seconds, taken from the intent extra; 0 means none was passed, and initView
     * then uses the current time.
     */
    private int choosed_time;
    private List<PlanType> planTypeList = new ArrayList<>();
    private Date choosedDate;//计划的日期
    private PlanType choosedType;//计划的类型
    /**
     * Type code used to preselect the type once the time slots arrive; the edit branch of
     * publishing reads this field, not choosedType, so an edited plan keeps the type it was
     * created with.
     */
    private int plan_type;
    private PlanTimeItem.TimeBean choosedTimeBeanoption;//计划的时间段

    /**
     * Day, month and year of choosedDate, read in initView and replaced by the date dialog. The
     * month is 1-based because it is parsed from an unpadded "yyyy-M-d" string, not taken from
     * Calendar.MONTH.
     */
    private int year_c, month_c, day_c;
    private ClassItemBean currentClassInfo;
    private ValPickerPopupWindow<PlanType> valPickerPopupWindow;
    private ValPickerPopupWindow<PlanTimeItem.TimeBean> valTimePickerPopupWindow;
    /**
     * Time-slot groups returned for the class and day, matched to plan types by getType. Each
     * TimeBean inside is given a back-reference to its group when the list arrives.
     */
    private List<PlanTimeItem> choosedPlanTimeItems;
    /**
     * Group for the currently selected type, set by choosedPlanType and read by
     * showTimePickerDialog; it stays null until a type has been applied after the slots have
     * loaded.
     */
    private PlanTimeItem planTimeItem;
    /**
     * Start and end of the edited plan; after the slots load, they are matched against each slot
     * to restore the earlier selection.
     */
    private String start_time;
    private String end_time;
    /**
     * Selected children. It is null for a new plan until a type is applied; allclassmate true
     * stands for the whole class, with no explicit child list.
     */
    private StudentList choosedChildList;
    /**
     * Lesson source sent with the request. It starts as "1", becomes null when copying, takes the
     * edited plan's source when editing, and otherwise takes the source of the first chosen
     * lesson.
     */
    private String choosedLessonSource = "1";//选择的课程是官方 还是个人
    private String mChildIds;

    /**
     * Opens an empty new plan dated today, because choosed_time falls back to 0.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, AddTeachPlanActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens a new plan on the given day (Unix seconds) with the passed lesson already chosen.
     */
    public static void open(Context context, int choosed_time, LessonPlanDetail lessonPlanDetail) {
        Intent intent = new Intent(context, AddTeachPlanActivity.class);
        intent.putExtra("choosed_time", choosed_time);
        intent.putExtra("lessonPlanDetail", lessonPlanDetail);
        context.startActivity(intent);
    }

    /**
     * Opens an existing plan for editing; is_create is absent and reads as false, so the plan
     * keeps its lesson and children.
     */
    public static void open(Context context, TeachPlanBean teachPlanBean, int choosed_time) {
        Intent intent = new Intent(context, AddTeachPlanActivity.class);
        intent.putExtra("choosed_time", choosed_time);
        intent.putExtra("mTeachPlanBean", teachPlanBean);
        context.startActivity(intent);
    }

    /**
     * With is_create true, the passed plan serves as a template for a new plan: onCreate clears
     * its lesson and children but keeps its type and times.
     */
    public static void open(Context context, TeachPlanBean teachPlanBean, boolean is_create, int choosed_time) {
        Intent intent = new Intent(context, AddTeachPlanActivity.class);
        intent.putExtra("is_create", is_create);
        intent.putExtra("choosed_time", choosed_time);
        intent.putExtra("mTeachPlanBean", teachPlanBean);
        context.startActivity(intent);
    }

    public static void open(Context context, int choosed_time) {
        Intent intent = new Intent(context, AddTeachPlanActivity.class);
        intent.putExtra("choosed_time", choosed_time);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_teach_plan;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    TeachPlanBean mTeachPlanBean;
    private boolean is_create = false;//编辑的时候是编辑还是添加
    private String mLessonPlanIds;//课程的idlist
    private LessonPlanDetail lessonPlanDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class is needed for the time-slot query and for every request, so without it the
        // screen shows an error toast and closes before any view setup.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        mTeachPlanBean = (TeachPlanBean) getIntent().getSerializableExtra("mTeachPlanBean");
        is_create = getIntent().getBooleanExtra("is_create", false);
        if (mTeachPlanBean != null) {//编辑 edit
            GLogger.dSuper("onCreate", "mTeachPlanBean: " + mTeachPlanBean);
            plan_type = mTeachPlanBean.getType();
            start_time = mTeachPlanBean.getStart_time();
            end_time = mTeachPlanBean.getEnd_time();
            // In copy mode the lesson title, children and lesson id are blanked on the bean
            // itself, so initData later shows an empty course and no children while the type and
            // times carry over.
            if (is_create) {
                choosedLessonSource = null;
                mTeachPlanBean.setLesson_plan_title("");
                mTeachPlanBean.setChild_info(new ArrayList<>());
                mTeachPlanBean.setLesson_plan_id(0);
            } else {
                choosedLessonSource = mTeachPlanBean.getLesson_source();
            }
        } else {
            // New plans start as the personal type, and this is applied once the time slots load.
            plan_type = PlanType.TYPE_PERSONAL;
        }
        choosed_time = getIntent().getIntExtra("choosed_time", 0);
        lessonPlanDetail = (LessonPlanDetail) getIntent().getSerializableExtra("lessonPlanDetail");
        // A lesson passed in becomes the only chosen lesson; setting mLessonPlanIds is what lets
        // checkPublishStatus count it as chosen.
        if (lessonPlanDetail != null) {
            choosed_course_tv.setText(lessonPlanDetail.getTitle() + "");
            mLessonPlanIds = lessonPlanDetail.getLesson_plan_id() + "";
            choosedLessonSource = lessonPlanDetail.getLesson_source();
            if (choosedLessonPlan == null) {
                choosedLessonPlan = new ArrayList<>();
            }
            LessPlan lessPlan = new LessPlan();
            lessPlan.setLesson_plan_id(lessonPlanDetail.getLesson_plan_id() + "");
            lessPlan.setTitle(lessonPlanDetail.getTitle());
            lessPlan.setLesson_source(lessonPlanDetail.getLesson_source());
            choosedLessonPlan.add(lessPlan);
        }
        // Three types are offered in the picker, in this order; getChoosedType searches only this
        // list.
        planTypeList.clear();
        planTypeList.add(new PlanType(this, PlanType.TYPE_PERSONAL, R.string.common_str_plan_type_personal_or_group));
        planTypeList.add(new PlanType(this, PlanType.TYPE_COLLECTIVE, R.string.common_str_plan_type_collective));
        planTypeList.add(new PlanType(this, PlanType.TYPE_OUTTER_DOOR, R.string.common_str_plan_type_outdoor));
        // initView must run before initData, because it sets choosedDate, which loadPlanTimeItems
        // sends as execute_time.
        initView();
        initData();
    }


    /**
     * Linear search of the offered types by code; returns null when the list is empty or no entry
     * carries that code, and callers then skip applying a type.
     */
    public PlanType getChoosedType(int plan_type) {
        if (!Utils.isEmpty(planTypeList)) {
            for (PlanType planType : planTypeList) {
                if (plan_type == planType.getPlan_type()) {
                    return planType;
                }
            }
        }
        return null;
    }


    private void initView() {
        setDividerVisibility(View.VISIBLE);
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_black_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> onBackPressed());
        // Copy mode uses the add title and keeps the default button label; only true editing
        // switches the title and the button to their change texts.
        if (is_create) {
            tvHeadMiddle.setText(R.string.common_str_add_teach_plan);
            tvHeadMiddle.setTextColor(getResources().getColor(R.color.common_system_63_color));
            tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvHeadMiddle.setVisibility(View.VISIBLE);
        } else if (mTeachPlanBean != null) {
            tvHeadMiddle.setText(R.string.common_str_change_teach_plan);
            tvHeadMiddle.setTextColor(getResources().getColor(R.color.common_system_63_color));
            tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvHeadMiddle.setVisibility(View.VISIBLE);
            publish_teach_plan_tv.setText(R.string.common_str_change_confirm);
        } else {
            tvHeadMiddle.setText(R.string.common_str_add_teach_plan);
            tvHeadMiddle.setTextColor(getResources().getColor(R.color.common_system_63_color));
            tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvHeadMiddle.setVisibility(View.VISIBLE);
        }


        // The cast to long comes before the multiplication, because seconds times 1000 passes the
        // int range; for example, 1,700,000,000 × 1000 would overflow as an int.
        if (choosed_time != 0) {
            choosedDate = new Date((long) choosed_time * 1000);
        } else {
            choosedDate = new Date();
        }
        // The day is formatted with unpadded month and day, then split on "-", so the fields parse
        // as plain numbers such as 3 and 5, and the label shows them joined with "/".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        String today = sdf.format(choosedDate);
        year_c = Integer.parseInt(today.split("-")[0]);
        month_c = Integer.parseInt(today.split("-")[1]);
        day_c = Integer.parseInt(today.split("-")[2]);
        choosed_date_tv.setText(year_c + "/" + month_c + "/" + day_c);
    }


    /**
     * For edit and copy mode this mirrors the plan into the selection fields and the labels, then,
     * in every mode, starts the slot and recommendation loads and wires up the recommendation
     * list.
     */
    @Override
    public void initData() {

        if (mTeachPlanBean != null) {
            choosed_course_tv.setText(mTeachPlanBean.getLesson_plan_title() + "");
            // In copy mode the lesson id was zeroed in onCreate, so mLessonPlanIds is left unset
            // and the lesson still has to be chosen.
            if (!is_create) {
                mLessonPlanIds = mTeachPlanBean.getLesson_plan_id() + "";
            }
            mChildIds = getChildIds(mTeachPlanBean.getChild_info());
            if (choosedLessonPlan == null) {
                choosedLessonPlan = new ArrayList<>();
            }
            LessPlan lessPlan = new LessPlan();
            lessPlan.setLesson_plan_id(mTeachPlanBean.getLesson_plan_id() + "");
            lessPlan.setTitle(mTeachPlanBean.getTitle());
            lessPlan.setLesson_source(mTeachPlanBean.getLesson_source());
            // Only a true edit keeps the plan's lesson as a choice; in copy mode the LessPlan
            // built above is discarded.
            if (!is_create) {
                choosedLessonPlan.add(lessPlan);
            }


            List<ChildInfoBean> child_info = mTeachPlanBean.getChild_info();
            if (choosedChildList == null) {
                choosedChildList = new StudentList();
            }
            // Children of an edited plan are always treated as an explicit list, never as the
            // whole class, even for whole-class types.
            choosedChildList.setAllclassmate(false);
            choosedChildList.setResult(child_info);

            List<String> child_names = new ArrayList<>();
            for (ChildInfoBean childInfoBean : child_info) {
                child_names.add(childInfoBean.getName());
            }
            int size = child_names.size();
            String combReqStr = "";
            // With three or more children the label shows the first three names, "...", and then
            // the total count in a suffix; for example, five children show three names followed by
            // 5.
            if (size >= 3) {
                combReqStr = StringUtils.getCombReqStr(child_names.subList(0, 3)) + "..." + "等" + size + "名幼儿";

            } else {
                combReqStr = StringUtils.getCombReqStr(child_names);

            }
            choosed_children_tv.setText(combReqStr);

            // The type cannot change while editing: the arrow is hidden, the text is greyed and
            // the click listener bound by ButterKnife is removed.
            iv_choosed_type.setVisibility(View.GONE);
            choosed_type_tv.setOnClickListener(null);
            choosed_type_tv.setTextColor(getResources().getColor(R.color.color_969FA2));

            checkPublishStatus();
        }


        // The plan type and the default or restored slot are applied only in this request's
        // success callback.
        loadPlanTimeItems();

        loadChildRecmdCourseList();

        // The adapter starts empty and is filled by loadChildRecmdCourseList whenever
        // recommendations arrive.
        recomndLessonAdapter = new RecomndLessonAdapter(mContext);
        recomndLessonAdapter.initData(new ArrayList<>());
        recomndLessonAdapter.clearChoosedLessPlan();
        recommnd_nlv.setAdapter(recomndLessonAdapter);
        recomndLessonAdapter.setOnAddLessonPLanListener(new RecomndLessonAdapter.OnAddLessonPLanListener() {
            // A recommended lesson replaces any earlier choice, so only one lesson is selected;
            // the adapter is reset and then told the new choice, so it can mark it.
            @Override
            public void add2TeachPlan(LessPlan lessonPlanDetail) {
                if (choosedLessonPlan == null) {
                    choosedLessonPlan = new ArrayList<>();
                }
                choosedLessonPlan.clear();
                if (recomndLessonAdapter != null) {
                    recomndLessonAdapter.clearChoosedLessPlan();
                }
                choosedLessonPlan.add(lessonPlanDetail);
                choosed_course_tv.setText(getLessonPlanTitle(choosedLessonPlan));
                mLessonPlanIds = getLessonPlanIds(choosedLessonPlan);
                choosedLessonSource = choosedLessonPlan.get(0).getLesson_source();
                if (recomndLessonAdapter != null) {
                    recomndLessonAdapter.setChoosedLessPlan(choosedLessonPlan);
                }
                sendUmengEvent("add_recommand_lessonplan");
                checkPublishStatus();
            }

            // Tapping a recommendation opens its detail page, keyed by the lesson's source and id;
            // it does not select it.
            @Override
            public void onItemClick(LessPlan lessonPlanDetail) {
                LessonLibraryState lessonLibraryState = new LessonLibraryState("" + lessonPlanDetail.getLesson_source(), "" + lessonPlanDetail.getLesson_plan_id());
                CourseDetailActivity.openActivity(mContext, lessonLibraryState);
            }
        });
        loadChildRecmdCourseList();
    }

    /**
     * Asks the server for lessons recommended for the chosen children, sending the child beans as
     * a JSON array in "params". It returns quietly when no children are chosen, which includes
     * whole-class types whose StudentList has no result.
     */
    private void loadChildRecmdCourseList() {
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        Map<String, String> params = HttpConfig.getEmptyToken();
        if (choosedChildList == null) {
            GLogger.eSuper("has no choose child info .. ");
            return;
        }
        List<ChildInfoBean> choosedChildInfoList = choosedChildList.getResult();
        if (choosedChildInfoList == null || choosedChildInfoList.isEmpty()) {
            GLogger.eSuper("has no choose child info .. ");
            return;
        }
        params.put("params", getchildInfo(choosedChildInfoList));
        apiService.recomdLessonListByChildInfo(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<List<LessPlan>>() {
            @Override
            public void onSuccess(BaseBean<List<LessPlan>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<LessPlan> resList = resultBaseBean.getResult();
                GLogger.dSuper("loadChildRecmdCourseList", "resList: " + resList);
                // An empty or missing result makes the section INVISIBLE, which keeps its space in
                // the layout; a non-empty one replaces the adapter data and clears any marked
                // choice.
                if (resList != null && resList.size() > 0) {

                    course_recommand_llay.setVisibility(View.VISIBLE);
                    recomndLessonAdapter.initData(resList);
                    recomndLessonAdapter.clearChoosedLessPlan();
                    recomndLessonAdapter.notifyDataSetChanged();
                } else {
                    course_recommand_llay.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Serialises the full child beans with Gson, so every field of ChildInfoBean is sent, not only
     * the ids.
     */
    private String getchildInfo(List<ChildInfoBean> choosedChildInfoList) {
        Gson gson = new Gson();
        return gson.toJson(choosedChildInfoList);
    }

    /**
     * Loads the time-slot groups for the current class and the day in choosedDate. The headers map
     * carries the access token under Authorization.
     */
    private void loadPlanTimeItems() {

        Map<String, String> emptyToken = HttpConfig.getEmptyToken();
        emptyToken.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("class_id", currentClassInfo.getClass_id() + "");
        params.put("execute_time", DateUtils.getTimeSecondZZZero(choosedDate) + "");
        NetworkUtils.getInstance().createApiService().getClassPlanTime(emptyToken, params).enqueue(new ResponeCallBack<List<PlanTimeItem>>() {
            // When a retry is requested without re-login, the same request is sent again;
            // otherwise the login state is checked.
            @Override
            protected void onRetrieveRequest(boolean isReLogin) {
                super.onRetrieveRequest(isReLogin);
                if (!isReLogin) {
                    loadPlanTimeItems();
                } else {
                    checkUserLoggedin();
                }
            }

            @Override
            public void onSuccess(BaseBean<List<PlanTimeItem>> resultBaseBean) {
                // Links every slot to its group, then resolves choosedType from plan_type and
                // applies it. Because plan_type is not changed by the type picker, a reload after
                // a date change sets the type back to plan_type.
                super.onSuccess(resultBaseBean);
                choosedPlanTimeItems = resultBaseBean.getResult();
                for (PlanTimeItem planTimeItem : choosedPlanTimeItems) {
                    if (planTimeItem != null && planTimeItem.getTime() != null) {
                        List<PlanTimeItem.TimeBean> time = planTimeItem.getTime();
                        for (PlanTimeItem.TimeBean timeBean : time) {
                            timeBean.setTimeItem(planTimeItem);
                            GLogger.dSuper("loadPlanTimeItems", "time : " + timeBean);
                        }
                    }
                }
                //获取到时间分段的时候进行初始化参数
                choosedType = getChoosedType(plan_type);
                if (choosedType != null) {
                    choosedPlanType();
                }
                // Looks for a slot whose start and end equal those of the edited plan. For a new
                // plan both are null, so TextUtils.equals only matches a slot that also has null
                // times, and the first slot chosen by choosedPlanType stays.
                PlanTimeItem planTimeItem = getPlanTimeItem(plan_type);

                if (planTimeItem != null) {
                    List<PlanTimeItem.TimeBean> time = planTimeItem.getTime();
                    for (PlanTimeItem.TimeBean timeBean : time) {
                        if (TextUtils.equals(timeBean.getStart_time(), start_time) && TextUtils.equals(timeBean.getEnd_time(), end_time)) {
                            choosedTimeBeanoption = timeBean;
                            choosed_time_tv.setText(choosedTimeBeanoption + "");
                            GLogger.dSuper("loadPlanTimeItems", "choosedTimeBeanoption : " + choosedTimeBeanoption);
                            break;
                        }
                    }

                }
            }
        });


    }

    /**
     * Returns the group whose type equals plan_type. When no groups are loaded it starts a reload
     * and returns null; the reload's callback later applies the type again, so callers must handle
     * null.
     */
    public PlanTimeItem getPlanTimeItem(int plan_type) {
        if (choosedPlanTimeItems == null || choosedPlanTimeItems.isEmpty()) {
            loadPlanTimeItems();
        } else {
            for (PlanTimeItem planTimeItem : choosedPlanTimeItems) {
                int type = planTimeItem.getType();
                if (type == plan_type) {
                    return planTimeItem;
                }
            }
        }
        return null;
    }


    //=======================================================================选择课程列表============================================================
    @OnClick({R.id.choosed_course_tv, R.id.choosed_time_tv, R.id.choosed_children_tv, R.id.choosed_date_tv, R.id.choosed_type_tv, R.id.publish_teach_plan_tv})
    public void onViewClicked(View view) {
        // Each course button opens the course chooser for the plan's day. A personal plan with
        // exactly one child passes that child's id, a personal plan with several children uses the
        // overload without an id, and whole-class types need allclassmate, else a toast. The
        // boolean argument is false when editing and true when adding.
        switch (view.getId()) {
            case R.id.choosed_course_tv:
                //选课
                if (mTeachPlanBean != null) {
                    if (choosedType.getPlan_type() == PlanType.TYPE_PERSONAL && choosedChildList.getResult().size() > 0) {
                        if (choosedChildList.getResult() != null && choosedChildList.getResult().size() == 1) {
                            SelectCourseNewActivity.openActivityForResult(this, SelectCourseNewActivity.TYPE_FROM_NEW_PLAN, choosedChildList.getResult().get(0).getChild_id(), false, DateUtils.getTimeSecond(choosedDate));

                        } else {
                            SelectCourseNewActivity.openActivityForResult(this, SelectCourseNewActivity.TYPE_FROM_NEW_PLAN, false, DateUtils.getTimeSecond(choosedDate));
                        }
                    } else {
                        if (choosedChildList.isAllclassmate()) {
                            SelectCourseNewActivity.openActivityForResult(this, SelectCourseNewActivity.TYPE_FROM_NEW_PLAN, true, DateUtils.getTimeSecond(choosedDate));
                        } else {
                            ToastUtils.showToast(R.string.common_str_please_chose_child);
                        }
                    }

                } else {
                    if (choosedType.getPlan_type() == PlanType.TYPE_PERSONAL && choosedChildList.getResult().size() > 0) {
                        if (choosedChildList.getResult() != null && choosedChildList.getResult().size() == 1) {
                            SelectCourseNewActivity.openActivityForResult(this, SelectCourseNewActivity.TYPE_FROM_NEW_PLAN, choosedChildList.getResult().get(0).getChild_id(), true, DateUtils.getTimeSecond(choosedDate));

                        } else {
                            SelectCourseNewActivity.openActivityForResult(this, SelectCourseNewActivity.TYPE_FROM_NEW_PLAN, true, DateUtils.getTimeSecond(choosedDate));

                        }
                    } else {
                        if (choosedChildList.isAllclassmate()) {
                            SelectCourseNewActivity.openActivityForResult(this, SelectCourseNewActivity.TYPE_FROM_NEW_PLAN, true, DateUtils.getTimeSecond(choosedDate));
                        } else {
                            ToastUtils.showToast(R.string.common_str_please_chose_child);
                        }
                    }
                }
                break;
            case R.id.choosed_time_tv:
                // The time field is disabled only by external state, so this check keeps a
                // disabled field from opening the picker.
                if (this.choosed_time_tv.isEnabled()) {
                    //选择点的时间
                    showTimePickerDialog();
                }

                break;
            case R.id.choosed_children_tv:
                if (this.choosed_children_tv.isEnabled()) {
                    // The child chooser needs a type first. When children were already chosen, the
                    // current result is copied into child_list before the list is handed over; the
                    // choice comes back through onActivityResult.
                    if (choosedType != null && choosedChildList == null) {
                        ChildListChooseActivity.open(this, ChildListChooseActivity.TYPE_MULTI, false, 5, null);
                    } else {
                        if (choosedType != null) {
                            choosedChildList.setChild_list(choosedChildList.getResult());
                            ChildListChooseActivity.open(this, ChildListChooseActivity.TYPE_MULTI, false, 5, choosedChildList);
                        }
                    }
                }
                break;
            case R.id.choosed_date_tv:
                //选择点的日期
                showChooseOneDateDialog();
                break;
            case R.id.choosed_type_tv:
                // The type picker opens even in edit mode only if the click still reaches here;
                // initData removes the listener for edits.
                showTypePickerDialog();
                break;
            case R.id.publish_teach_plan_tv:
                // Publishing needs a time slot, and it also needs a type unless a plan is being
                // edited. This early break returns before the button is disabled, so it stays
                // clickable.
                if (choosedTimeBeanoption == null || (choosedType == null && (mTeachPlanBean == null || is_create))) {
                    break;
                }
                // The button is disabled at once so that repeated taps cannot send twice; onAfter
                // enables it again 500 ms after the request ends.
                setPublishStatus(false);
                if (mTeachPlanBean != null && !is_create) {
                    //修改
                    String childIds = "";
                    // Whole-class types send no child ids, because the server is given only the
                    // class; other types send the chosen ids joined by commas.
                    if (plan_type == PlanType.TYPE_COLLECTIVE || plan_type == PlanType.TYPE_OUTTER_DOOR || plan_type == PlanType.TYPE_AREA) {
                        GLogger.dSuper("publishPlan", "choosedLessonSource " + choosedLessonSource);
                        GLogger.dSuper("publishPlan", "lessonPlanIds " + mLessonPlanIds);
                        GLogger.dSuper("publishPlan", "choosedTimeBeanoption " + choosedTimeBeanoption);
                        GLogger.dSuper("publishPlan", "classId " + currentClassInfo.getClass_id());
                        editTeachPlan(mTeachPlanBean.getTeach_plan_id() + "", mLessonPlanIds, null, DateUtils.getTimeSecondZZZero(choosedDate), null, currentClassInfo.getClass_id() + "", choosedLessonSource, choosedTimeBeanoption.getStart_time(), choosedTimeBeanoption.getEnd_time());
                    } else {
                        childIds = getChildIds(choosedChildList.getResult());
                        GLogger.dSuper("publishPlan", "choosedLessonSource " + choosedLessonSource);
                        GLogger.dSuper("publishPlan", "childIds " + childIds);
                        GLogger.dSuper("publishPlan", "choosedTimeBeanoption " + choosedTimeBeanoption);

                        editTeachPlan(mTeachPlanBean.getTeach_plan_id() + "", mLessonPlanIds, null, DateUtils.getTimeSecondZZZero(choosedDate), childIds, currentClassInfo.getClass_id() + "", choosedLessonSource, choosedTimeBeanoption.getStart_time(), choosedTimeBeanoption.getEnd_time());
                    }

                } else {
                    //添加
                    String childIds = "";
                    // Adding uses the type chosen in this screen and also sends source_group,
                    // which splits the chosen lessons by source.
                    if (choosedType.getPlan_type() == PlanType.TYPE_COLLECTIVE || choosedType.getPlan_type() == PlanType.TYPE_OUTTER_DOOR || choosedType.getPlan_type() == PlanType.TYPE_AREA) {
                        GLogger.dSuper("publishPlan", "choosedLessonSource " + choosedLessonSource);
                        GLogger.dSuper("publishPlan", "lessonPlanIds " + mLessonPlanIds);
                        GLogger.dSuper("publishPlan", "choosedTimeBeanoption " + choosedTimeBeanoption);
                        GLogger.dSuper("publishPlan", "classId " + currentClassInfo.getClass_id());
                        addTeachPlan(mLessonPlanIds, null, DateUtils.getTimeSecondZZZero(choosedDate), null, currentClassInfo.getClass_id() + "", choosedLessonSource, sourceGroupStr(), choosedTimeBeanoption.getStart_time(), choosedTimeBeanoption.getEnd_time());
                    } else {
                        GLogger.dSuper("publishPlan", "lessonPlanIds " + mLessonPlanIds);
                        childIds = getChildIds(choosedChildList.getResult());
                        GLogger.dSuper("publishPlan", "choosedLessonSource " + choosedLessonSource);
                        GLogger.dSuper("publishPlan", "childIds " + childIds);
                        GLogger.dSuper("publishPlan", "choosedTimeBeanoption " + choosedTimeBeanoption);

                        addTeachPlan(mLessonPlanIds, null, DateUtils.getTimeSecondZZZero(choosedDate), childIds, currentClassInfo.getClass_id() + "", choosedLessonSource, sourceGroupStr(), choosedTimeBeanoption.getStart_time(), choosedTimeBeanoption.getEnd_time());


                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the source_group JSON: a list of two entries, system then garden, each holding the
     * ids of the chosen lessons with that source, joined by getLessonPlanIds. A lesson not
     * recognised by CategoryDetail.isSystemLesson goes to the garden entry. For example, one
     * system lesson with id 12 gives "12" in the first entry, and the second entry holds whatever
     * getLessonPlanIds returns for an empty list. With no lesson chosen the result is "[]".
     */
    private String sourceGroupStr() {

        if (choosedLessonPlan != null && choosedLessonPlan.size() > 0) {

            List<PostLessPlansBean> postList = new ArrayList<>();

            PostLessPlansBean postLessPlansBean1 = new PostLessPlansBean();
            postLessPlansBean1.setLesson_source(CategoryDetail.LESSON_SOURCE_SYSTEM);
            PostLessPlansBean postLessPlansBean2 = new PostLessPlansBean();
            postLessPlansBean2.setLesson_source(CategoryDetail.LESSON_SOURCE_GARDEN);

            postList.add(postLessPlansBean1);
            postList.add(postLessPlansBean2);

            List<LessPlan> source_system_list = new ArrayList<>();
            List<LessPlan> source_private_list = new ArrayList<>();

            for (LessPlan lessonPlanDetail : choosedLessonPlan) {
                if (CategoryDetail.isSystemLesson(lessonPlanDetail.getLesson_source())) {
                    source_system_list.add(lessonPlanDetail);
                } else {
                    source_private_list.add(lessonPlanDetail);
                }
            }
            String system_lessPlans = getLessonPlanIds(source_system_list);
            postLessPlansBean1.setLesson_plan_id(system_lessPlans);

            String private_lessPlans = getLessonPlanIds(source_private_list);
            postLessPlansBean2.setLesson_plan_id(private_lessPlans);


            Gson gson = new Gson();
            return gson.toJson(postList);
        }
        return "[]";
    }

    //选择日期
    private CalendarDayChooseDialog oneDateDialog;

    /**
     * A second tap while the dialog is open does nothing, so only one date dialog exists at a
     * time.
     */
    private void showChooseOneDateDialog() {
        if (oneDateDialog != null && oneDateDialog.isShowing()) {
            return;
        }
        Date nowDate = new Date();
        if (year_c != 0 && month_c != 0 && day_c != 0) {
            Date date = DateUtils.getDate(year_c, month_c, day_c);
        } else {
            choosedDate = new Date();
        }

        // The dialog opens on the stored day fields, not on choosedDate directly.
        Date date = DateUtils.getDate(year_c, month_c, day_c);

        // The upper limit is one year from now, then DATE 0 rolls back to the last day of the
        // previous month; for example, a day in the middle of a month, one year ahead, becomes the
        // last day of the month before it.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.YEAR, 1);
        instance.set(Calendar.DATE, 0);
        Date time = new Date(instance.getTimeInMillis());
        oneDateDialog = new CalendarDayChooseDialog(mContext, date, null, time);
        oneDateDialog.setSelectType(2);
        oneDateDialog.setOnDateSelectedBack(new CalendarDayChooseDialog.onDateSelectedBack() {
            @Override
            public void onDateBack(int year, int monthOfYear, int dayOfMonth) {
                GLogger.dSuper("onDateBack", "year " + year + " monthOfYear: " + monthOfYear + " dayOfMonth " + dayOfMonth);
                // The new day replaces the date fields, choosedDate and choosed_time. The slot
                // list is reloaded because slots are queried per day, and its callback applies the
                // type and default slot again.
                year_c = year;
                month_c = monthOfYear;
                day_c = dayOfMonth;

                choosedDate = DateUtils.getDate(year_c, month_c, day_c);
                choosed_time = DateUtils.getTimeSecond(choosedDate);
                choosed_date_tv.setText(year_c + "/" + month_c + "/" + day_c);
                //加载时间列表
                loadPlanTimeItems();
                checkPublishStatus();


            }
        });
        oneDateDialog.show();
    }

    /**
     * Collects the id of each lesson (into a list named for titles) and joins them with
     * StringUtils.getCombReqStr; this string becomes mLessonPlanIds and the source_group ids.
     */
    private String getLessonPlanIds(List<LessPlan> mLessPlanList) {
        List<String> lessonPlanTitles = new ArrayList<>();
        if (mLessPlanList != null && !mLessPlanList.isEmpty()) {
            for (LessPlan lessonPlanDetail : mLessPlanList) {
                lessonPlanTitles.add(lessonPlanDetail.getLesson_plan_id());
            }
        }
        return StringUtils.getCombReqStr(lessonPlanTitles);
    }

    //选择时间
    private void showTimePickerDialog() {
        // The picker uses the slot group of the applied type, so nothing opens before the type and
        // slots are in place, or when the group has no slots.
        PlanTimeItem planTimeItem = this.planTimeItem;
        if (planTimeItem != null) {
            List<PlanTimeItem.TimeBean> time = planTimeItem.getTime();
            if (time != null && !time.isEmpty()) {
                for (PlanTimeItem.TimeBean timeBean : time) {
                    timeBean.setTimeItem(planTimeItem);
                }
                if (valTimePickerPopupWindow != null && valTimePickerPopupWindow.isShowing()) {
                    return;
                }
                valTimePickerPopupWindow = new ValPickerPopupWindow<>(this, getString(R.string.common_str_choose_time), time);
                valTimePickerPopupWindow.setOnPopwindowClickListener(new ValPickerPopupWindow.OnPopwindowClickListener<PlanTimeItem.TimeBean>() {
                    // A picked slot replaces the current one and the publish check runs again.
                    @Override
                    public void onSelectBackData(PlanTimeItem.TimeBean planType) {
                        choosedTimeBeanoption = planType;
                        choosed_time_tv.setText(choosedTimeBeanoption.toString());
                        checkPublishStatus();
                    }
                });
                valTimePickerPopupWindow.show();
            }

        }
    }

    /**
     * The type list picker is shown once at a time; picking a type toggles the recommendation
     * section and then applies the type through choosedPlanType.
     */
    private void showTypePickerDialog() {
        if (planTypeList != null && planTypeList.size() > 0) {
            if (valPickerPopupWindow != null && valPickerPopupWindow.isShowing()) {
                return;
            }
            valPickerPopupWindow = new ValPickerPopupWindow<>(this, "选择类型", planTypeList);
            valPickerPopupWindow.setOnPopwindowClickListener(new ValPickerPopupWindow.OnPopwindowClickListener<PlanType>() {
                @Override
                public void onSelectBackData(PlanType planType) {

                    choosedType = planType;
                    if (choosedType.getPlan_type() != PlanType.TYPE_COLLECTIVE && choosedType.getPlan_type() != PlanType.TYPE_OUTTER_DOOR) {
                        //课程推荐
                        course_recommand_llay.setVisibility(View.VISIBLE);
                    } else {
                        course_recommand_llay.setVisibility(View.INVISIBLE);
                    }
                    choosedPlanType();
                }
            });
            valPickerPopupWindow.show();
        }

    }

    /**
     * Applies choosedType: it shows its label, looks up its slot group and selects the first slot,
     * or clears the slot when there is none. It then sets up the child field for the type and ends
     * with a publish check.
     */
    private void choosedPlanType() {
        choosed_type_tv.setText(choosedType.toString());

        // If the first lookup found no groups, it has already started a reload, and the repeated
        // lookup asks again before that response arrives.
        planTimeItem = getPlanTimeItem(choosedType.getPlan_type());
        if (planTimeItem == null) {
            planTimeItem = getPlanTimeItem(choosedType.getPlan_type());
        }
        List<PlanTimeItem.TimeBean> planTimeItems = planTimeItem == null ? null : planTimeItem.getTime();
        //默认使用第一个时间分段
        if (planTimeItems != null && !planTimeItems.isEmpty()) {
            choosedTimeBeanoption = planTimeItems.get(0);
            choosed_time_tv.setText(choosedTimeBeanoption.toString());
        } else {
            choosedTimeBeanoption = null;
            choosed_time_tv.setText("");
        }
        //如果是集体活动
        if (choosedType.getPlan_type() == PlanType.TYPE_COLLECTIVE || choosedType.getPlan_type() == PlanType.TYPE_OUTTER_DOOR) {
            // Whole-class types lock the child field and replace any earlier selection with an
            // allclassmate list that has no explicit children.
            choosed_children_tv.setText(R.string.common_str_all_class_children);
            choosed_children_tv.setTextColor(getResources().getColor(R.color.color_969FA2));
            choosed_children_iv.setVisibility(View.GONE);
            choosed_children_tv.setEnabled(false);
            choosedChildList = new StudentList();
            choosedChildList.setAllclassmate(true);
        } else {
            // Other types drop any earlier selection: new plans start with no children and an
            // empty label, while edits reuse the plan's own children.
            choosed_children_iv.setVisibility(View.VISIBLE);

            if (mTeachPlanBean == null) {
                choosed_children_tv.setText("");

            }
            choosed_children_tv.setEnabled(true);

            choosedChildList = new StudentList();
            choosedChildList.setAllclassmate(false);
            if (mTeachPlanBean != null) {
                choosedChildList.setResult(mTeachPlanBean.getChild_info());
            }

        }
        checkPublishStatus();
    }


    //===========================================================================check================================================================================
    private void checkPublishStatus() {
        // Score-based check. Date, type, slot and children each add 1 when set and subtract 1 when
        // missing. The lesson counts only once a type exists. Only all five together reach 5; for
        // example, everything except a lesson gives 4 - 1 = 3. In edit mode, the button stays
        // enabled whatever the score.
        int checkpass = 0;
        if (choosedDate != null) {
            GLogger.dSuper("checkPublishStatus", "choosedDate :" + choosedDate);
            checkpass++;
        } else {
            checkpass--;
        }
        if (choosedType != null) {
            GLogger.dSuper("checkPublishStatus", "choosedType :" + choosedType);
            checkpass++;
        } else {
            checkpass--;
        }
        if (choosedTimeBeanoption != null) {
            GLogger.dSuper("checkPublishStatus", "choosedTimeBeanoption :" + choosedTimeBeanoption);
            checkpass++;
        } else {
            checkpass--;
        }
        // && binds tighter than ||, so this passes for a whole-class list or for a non-empty
        // explicit result; a list with a null result and allclassmate false would throw here.
        if (choosedChildList != null && choosedChildList.isAllclassmate() || choosedChildList != null && !choosedChildList.getResult().isEmpty()) {
            GLogger.dSuper("checkPublishStatus", "choosedChildList :" + choosedChildList);
            checkpass++;
        } else {
            checkpass--;
        }
        if (choosedType != null) {
            // Lessons from the course chooser arrive in the static ConstantConfig.mLessPlanList; a
            // passed-in lesson or a set mLessonPlanIds also counts as chosen.
            if (ConstantConfig.mLessPlanList != null && !ConstantConfig.mLessPlanList.isEmpty()) {
                GLogger.dSuper("checkPublishStatus", "mLessPlanList :" + ConstantConfig.mLessPlanList);
                checkpass++;
            } else if (lessonPlanDetail != null || !TextUtils.isEmpty(mLessonPlanIds)) {
                GLogger.dSuper("checkPublishStatus", "lessonPlanDetail :" + lessonPlanDetail);
                checkpass++;
            } else {
                checkpass--;
            }

        }

        GLogger.dSuper("checkPublishStatus", "checkpass :" + checkpass);
        if (checkpass >= 5) {
            publish_teach_plan_tv.setEnabled(true);
        } else {
            // Below 5 the button stays enabled only for a true edit, so new and copied plans need
            // every choice filled in.
            publish_teach_plan_tv.setEnabled(mTeachPlanBean != null && !is_create);
        }
    }


    /**
     * Joins child ids with commas and drops the final comma; for example, ids 3 and 7 give "3,7".
     * A null or empty list gives "".
     */
    private String getChildIds(List<ChildInfoBean> choosedChildList) {

        StringBuilder child_ids = new StringBuilder();
        if (choosedChildList != null && choosedChildList.size() > 0) {
            for (ChildInfoBean childInfoBean : choosedChildList) {
                child_ids.append(childInfoBean.getChild_id()).append(",");
            }
            return child_ids.substring(0, child_ids.length() - 1);
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 150 brings back children as either a StudentList or a single ChildInfoBean;
        // a single child is wrapped in a new StudentList with just that entry.
        if (requestCode == 150) {
            if (resultCode == Activity.RESULT_OK) {
                Serializable resultInfo = data.getSerializableExtra("_child_data_back");
                List<String> child_names = new ArrayList<>();
                if (resultInfo instanceof StudentList) {
                    choosedChildList = (StudentList) resultInfo;
                    GLogger.dSuper("choosedChildList", "" + choosedChildList);
                } else if (resultInfo instanceof ChildInfoBean) {
                    ChildInfoBean singleChildInfoBean = (ChildInfoBean) resultInfo;
                    GLogger.dSuper("choosedSingleChildInfoBean", "" + singleChildInfoBean);
                    choosedChildList = new StudentList();
                    List<ChildInfoBean> result = new ArrayList<>();
                    result.add(singleChildInfoBean);
                    choosedChildList.setResult(result);
                }
                //选择孩子重新加载推荐列表
                if (choosedType.getPlan_type() != PlanType.TYPE_COLLECTIVE && choosedType.getPlan_type() != PlanType.TYPE_OUTTER_DOOR) {
                    //课程推荐
                    course_recommand_llay.setVisibility(View.VISIBLE);
                    // Changing the children reloads the recommendations, but only for types that
                    // are not whole-class.
                    loadChildRecmdCourseList();
                } else {
                    course_recommand_llay.setVisibility(View.INVISIBLE);
                }

                List<ChildInfoBean> result = choosedChildList.getResult();
                // An empty selection returns before the label and the publish check change, so the
                // old label stays.
                if (result == null || result.isEmpty()) {
                    return;
                }
                for (ChildInfoBean resultBean : result) {
                    child_names.add(resultBean.getName());
                }
                //如果选择的是集体课或者户外活动 或者公开课都不可更改
                if (choosedChildList.isAllclassmate() && (choosedType.getPlan_type() == PlanType.TYPE_COLLECTIVE || choosedType.getPlan_type() == PlanType.TYPE_OUTTER_DOOR || choosedType.getPlan_type() == PlanType.TYPE_AREA)) {
                    // Whole-class lists show the fixed all-children label instead of names.
                    choosed_children_tv.setText(R.string.common_str_all_class_children);
                } else {
                    int size = child_names.size();
                    String combReqStr = "";
                    if (size >= 3) {
                        // Same label rule as initData: the first three names, "...", then the
                        // total count with a suffix.
                        combReqStr = StringUtils.getCombReqStr(child_names.subList(0, 3)) + "..." + "等" + size + "名幼儿";

                    } else {
                        combReqStr = StringUtils.getCombReqStr(child_names);
                    }
                    choosed_children_tv.setText(combReqStr);
                }
                checkPublishStatus();
            }
        } else if (requestCode == 1012) {
            //非配置课程
            if (ConstantConfig.mLessPlanList != null) {
                // Request code 1012 reads course choices from the static ConstantConfig fields.
                // For a list, the first lesson's source becomes the plan's source and the whole
                // list replaces the earlier choice.
                choosed_course_tv.setText(getLessonPlanTitle(ConstantConfig.mLessPlanList));
                mLessonPlanIds = getLessonPlanIds(ConstantConfig.mLessPlanList);
                choosedLessonSource = ConstantConfig.mLessPlanList.get(0).getLesson_source();
                if (choosedLessonPlan == null) {
                    choosedLessonPlan = new ArrayList<>();
                }
                if (recomndLessonAdapter != null) {
                    recomndLessonAdapter.clearChoosedLessPlan();
                    // Earlier choices are cleared here only when the adapter exists; initData
                    // always creates it before a course can be chosen.
                    choosedLessonPlan.clear();
                }
                choosedLessonPlan.addAll(ConstantConfig.mLessPlanList);
                checkPublishStatus();
            }
            //搜索
            if (ConstantConfig.mLessPlan != null) {
                // A single search result is applied after the list, so when both static fields are
                // set the single lesson wins for the label, ids and source.
                GLogger.dSuper("onActivityResult", "mLessPlan: " + ConstantConfig.mLessPlan);
                choosed_course_tv.setText(ConstantConfig.mLessPlan.getTitle());
                mLessonPlanIds = ConstantConfig.mLessPlan.getLesson_plan_id();
                choosedLessonSource = ConstantConfig.mLessPlan.getLesson_source();
                if (choosedLessonPlan == null) {
                    choosedLessonPlan = new ArrayList<>();
                }
                if (recomndLessonAdapter != null) {
                    recomndLessonAdapter.clearChoosedLessPlan();
                    choosedLessonPlan.clear();
                }
                choosedLessonPlan.add(ConstantConfig.mLessPlan);
                checkPublishStatus();
            }
        }
    }

    /**
     * Builds a children label: more than two children give the first two names, "...", then the
     * total count with a suffix; for example, four children show two names followed by 4.
     */
    private String getChildrenStr(List<ChildInfoBean> child_list) {
        if (!Utils.isEmpty(child_list)) {
            List<String> child_names = new ArrayList<>();
            if (child_list.size() > 2) {
                int total_size = child_list.size();
                List<ChildInfoBean> childInfoBeans = child_list.subList(0, 2);
                for (ChildInfoBean resultBean : childInfoBeans) {
                    child_names.add(resultBean.getName());
                }
                return StringUtils.getCombReqStr(child_names) + "..." + total_size + "人";
            } else {
                for (ChildInfoBean resultBean : child_list) {
                    child_names.add(resultBean.getName());
                }
                return StringUtils.getCombReqStr(child_names);
            }
        }
        return "";
    }

    /**
     * Builds the course label from lesson titles, cut to ten characters. With four or more
     * lessons, the first four titles are joined and cut, and "..." with the total count and a
     * suffix is added; for example, six lessons show ten characters followed by 6.
     */
    public String getLessonPlanTitle(List<LessPlan> lessonPlanDetails) {

        if (!Utils.isEmpty(lessonPlanDetails)) {
            List<String> lessonPlanTitles = new ArrayList<>();
            int size = lessonPlanDetails.size();
            if (size >= 4) {
                List<LessPlan> subLessonPlan = lessonPlanDetails.subList(0, 4);

                if (subLessonPlan != null) {
                    for (LessPlan lessonPlanDetail : subLessonPlan) {
                        lessonPlanTitles.add(lessonPlanDetail.getTitle());
                    }
                    String combReqStr = StringUtils.getCombReqStr(lessonPlanTitles);
                    if (combReqStr.length() > 10) {
                        combReqStr = combReqStr.substring(0, 10);
                    }
                    return combReqStr + "..." + size + "节课程";
                }
            } else {
                for (LessPlan lessonPlanDetail : lessonPlanDetails) {
                    lessonPlanTitles.add(lessonPlanDetail.getTitle());
                }
                String combReqStr = StringUtils.getCombReqStr(lessonPlanTitles);
                if (combReqStr.length() > 10) {
                    combReqStr = combReqStr.substring(0, 10);
                }
                return combReqStr;
            }


        }
        return "";
    }

    //==========================================================编辑==============================================================

    public void editTeachPlan(String teach_plan_id, String lesson_plan_id, String teach_area_id, int time, String child_ids, String class_ids, String lesson_source, String start_time, String end_time) {

        // Optional keys are left out when their values are empty. Concatenating with "" turns a
        // null source or time into the text "null", so the server receives that literal string.
        Map<String, String> params = new HashMap<>();
        params.put("teach_plan_id", teach_plan_id);
        if (!TextUtils.isEmpty(lesson_plan_id)) {
            params.put("lesson_plan_id", lesson_plan_id);
        }
        if (choosedType != null) {
            params.put("type", choosedType.getPlan_type() + "");
        }
        if (!TextUtils.isEmpty(teach_area_id)) {
            params.put("teach_area_id", teach_area_id);
        }
        params.put("lesson_source", "" + lesson_source);
        params.put("execute_time", time + "");
        params.put("start_time", "" + start_time);
        params.put("end_time", "" + end_time);
        if (!TextUtils.isEmpty(child_ids)) {
            params.put("child_id", child_ids);
        }
        if (!TextUtils.isEmpty(class_ids)) {
            params.put("class_id", class_ids + "");
        }

        showLoadingDialog();
        NetworkUtils.getInstance().createApiService().editTeachPlan(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // On success, a refresh event carrying the plan's day (seconds times 1000 as a
                // long) is posted and the screen closes.
                EventBus.getDefault().post(new TeachPlanActionRefresh(new Date(time * 1000L)));
                ToastUtils.showToast("修改成功！");
                finish();
            }

            @Override
            public void onAfter() {
                // After the request the loading dialog is hidden, the button is enabled again
                // after 500 ms, and the static course choices are cleared so a later screen does
                // not see them.
                super.onAfter();
                dismissLoadingDialog();
                publish_teach_plan_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPublishStatus(true);
                    }
                }, 500);
                ConstantConfig.mLessPlanList = null;
                ConstantConfig.mLessPlan = null;
            }
        });
    }


    //============================================= 添加=================================================================
    public void addTeachPlan(String lesson_plan_id, String teach_area_id, int time, String child_ids, String class_ids, String lesson_source, String source_group, String start_time, String end_time) {

        // Same form fields as editTeachPlan, without teach_plan_id and with source_group; null
        // values become the text "null" through concatenation.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(lesson_plan_id)) {
            params.put("lesson_plan_id", lesson_plan_id);
        }
        if (choosedType != null) {
            params.put("type", choosedType.getPlan_type() + "");
        }
        if (!TextUtils.isEmpty(teach_area_id)) {
            params.put("teach_area_id", teach_area_id);
        }
        params.put("lesson_source", lesson_source + "");
        params.put("source_group", source_group + "");
        params.put("execute_time", time + "");
        params.put("start_time", start_time + "");
        params.put("end_time", end_time + "");
        if (!TextUtils.isEmpty(child_ids)) {
            params.put("child_id", child_ids);
        }
        if (!TextUtils.isEmpty(class_ids)) {
            params.put("class_id", class_ids);
        }
        showLoadingDialog();
        NetworkUtils.getInstance().createApiService().addTeachPlan(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<AddTeachPlanResult>() {
            @Override
            public void onSuccess(BaseBean<AddTeachPlanResult> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Only a result that carries a non-empty teach_plan_id counts as added; otherwise
                // the screen stays open with its choices intact.
                if (resultBaseBean.getResult() != null && !Utils.isEmpty(resultBaseBean.getResult().getTeach_plan_id())) {
                    EventBus.getDefault().post(new TeachPlanActionRefresh(new Date(time * 1000L)));
                    ToastUtils.showToast("添加成功！");
                    finish();
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The static course choices are cleared whatever the outcome, so a retry after a
                // failure relies on choosedLessonPlan and mLessonPlanIds rather than
                // ConstantConfig.
                ConstantConfig.mLessPlanList = null;
                ConstantConfig.mLessPlan = null;
                publish_teach_plan_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPublishStatus(true);
                    }
                }, 500);

                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sets enabled and clickable together, so a disabled button also ignores taps.
     */
    private void setPublishStatus(boolean is_add_plan) {
        this.publish_teach_plan_tv.setEnabled(is_add_plan);
        this.publish_teach_plan_tv.setClickable(is_add_plan);
    }

    @Override
    protected void onDestroy() {
        // Closes any open popup and dialog so none is left attached to the destroyed window, and
        // drops the type list.
        super.onDestroy();
        planTypeList.clear();
        planTypeList = null;
        if (valPickerPopupWindow != null) {
            valPickerPopupWindow.dismiss();
            valPickerPopupWindow = null;
        }
        if (valTimePickerPopupWindow != null) {
            valTimePickerPopupWindow.dismiss();
            valTimePickerPopupWindow = null;
        }
        if (oneDateDialog != null) {
            oneDateDialog.dismiss();
            oneDateDialog = null;
        }
    }


    //课程推荐
    private List<LessPlan> choosedLessonPlan = null;
    /**
     * Adapter for the recommendation list, created in initData; the selection callbacks check it
     * for null before use.
     */
    private RecomndLessonAdapter recomndLessonAdapter;

}
