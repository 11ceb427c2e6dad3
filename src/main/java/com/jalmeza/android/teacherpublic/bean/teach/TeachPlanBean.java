/*
 * Holds one lesson-plan row as received from the backend, plus display fields (name, time window,
 * child count, opened, first-item flag, parent group) that the static filters fill in.
 * filterMongTai and filterWuDa walk a list of TeachPlanDataBean groups in order and flatten them
 * into one list of rows. They edit and reuse the group's own TeachPlanBean objects, copying each
 * group's method, alias-or-name, start/end times and editor flag into every row. Empty groups can
 * yield a generated placeholder row, and filterWuDa can add a generated header row. equals and
 * sameas identify rows by different key sets, and getTypeColor picks a color from the row's
 * method.
 */
package com.jalmeza.android.teacherpublic.bean.teach;

import android.content.Context;
import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.plans.PlanType;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

//教案
public class TeachPlanBean extends Base {

    /**
     *  默认计划是展开状态的
     * */
    private static final boolean DEF_OPENED_STATUS = true;//默认伸展

    //课程来源
    public final static int TEACH_PLAN_OUTTER_COLLECTIVE = 1;//集体课
    public final static int TEACH_PLAN_OUTTER_DOOR = 2;//进门课
    public final static int TEACH_PLAN_OUTTER_PERSONAL_AREA = 3;//个人课

    /**
     * Values for practice_status.
     */
    public final static int PRATICE_STATUS_NONE = 10;//未被领取
    public final static int PRATICE_STATUS_ING = 20;//制作中
    public final static int PRATICE_STATUS_COMPLETE = 30;//制作完成

    /**
     * Source kind, one of the TEACH_PLAN_OUTTER_* values or another group method. The filters
     * overwrite it with the owning group's method, and equals and sameas compare it.
     */
    private int method;//来源


    /**
     * Filled by both filters from the group's start_time/end_time. sameas compares these two
     * fields, not start_time/end_time.
     */
    private String p_start_time;//记录后台真实的数据
    private String p_end_time;




    /**
     * Kept as a String. equals compares it with TextUtils.equals, so two rows with null ids match
     * on this field.
     */
    private String teach_plan_id;//教案ID
    // 当此教案 教案库中存在时，此处ID为教案库中对应ID（revison_id） 否则即为教案ID（teach_plan_id）
    private int lesson_plan_id;//教案库ID
    private int teach_area_id;//所属教学领域ID
    private int class_id;//所属班级
    private int note_id;//关联笔记ID
    private int type;//计划类型
    private int is_add; //0系统默认  1是自定义
    private int is_finish;//是否已完成
    private int execute_time;//教案实现时间
    private String start_time;//实现开始时间 示例；07:00
    private String end_time;//实现结束时间  示例；08:00
    private int delayed_time;//顺延时间
    private String explain; //说明文字
    private int teacher_id;//操作老师
    private int is_show;//是否显示 0是隐藏 1=显示
    private int show_time;//展示时间
    private int show_teacher_id;//展示老师ID
    private int recommend_type;//推荐类型 0：非推荐 1：推荐本班-显示日计划 2：推荐全员-不显示日计划
    private int plan_type;//计划分类
    private int plan_time;//日计划时间 格式：20191001
    private int plan_teacher_id;//计划老师ID
    private String source_lesson_plan_id;//来源lesson_plan的ID
    private int status;//计划状态 0：进行中 1：已执行 2：已完成
    private int add_time;//添加时间（加入日计划时间）
    private int update_time;//更新时间

    private String lesson_plan_title;//教案标题
    private int category_id;
    private String category_name;
    private int has_observation;
    private int is_standard;
    private int has_record;
    private int child_id;//：获取用户的常用儿童ID
    private List<ChildInfoBean> child_info;
    private List<String> tags;
    private int claim_time;//领取时间
    private int claim_teacher_id;//领取老师ID

    /**
     * Set only by filterMongTai, always to DEF_OPENED_STATUS.
     */
    private boolean opened;//是否展开

    /**
     * filterMongTai sets this true on a group's leading row: the placeholder, or the first data
     * item of a method 1 to 3 group. filterWuDa never sets it.
     */
    private boolean isfirstItem;//是否是第一个item

    private int practice_status;//练习状态 10 未被领取  20 制作中 30 制作完成


    private String title;//幼儿园课程库: 教案标题
    private String code;

    /**
     * The filters overwrite this with the group's alias_name when non-empty, otherwise with the
     * group's name. equals and sameas both compare it.
     */
    private String name;//显示名字使用name  来源名字

    /**
     * Size of the owning group as counted by the filter that produced the row. A placeholder gets
     * 0, and a filterWuDa method-3 row gets area_data size plus data size, e.g. 2 + 3 = 5.
     */
    private int p_child_count;//来源下面的教案 总数

    /**
     * Back-link to the owning group. It is set on placeholders, on filterWuDa's header and on
     * every filterMongTai row of a method 1 to 3 group; other rows are given null.
     */
    private TeachPlanDataBean p_teachplanDataBean;

    /**
     * Copied from the owning group by both filters, except placeholder rows, which are forced to
     * 0.
     */
    private int is_editor;//是否当前领域的编辑 0：不是当前领域编辑 1：是当前领域编辑


    private String lesson_source;



    public String getLesson_source() {
        return lesson_source;
    }

    public void setLesson_source(String lesson_source) {
        this.lesson_source = lesson_source;
    }

    /**
     * 当前课程是否被自己领取了
     *
     * @return 1  被自己领取      0 未领取   -1 被别领取
     */
    public int isMineClaimed(UserInfo info) {
        // Starts at -1, which is returned when the course is claimed by someone other than this
        // teacher.
        int res=-1;
        // Compares the teacher id string with claim_teacher_id turned into text, e.g. teacher "12"
        // and claim 12 give 1. This check runs first, so a teacher id of "0" with an unclaimed
        // course gives 1, not 0. info must be non-null because it is dereferenced.
        if (TextUtils.equals(info.getTeacher_id(),String.valueOf(claim_teacher_id))) {
            res=1;
        }else if (claim_teacher_id==0){
            res=0;
        }
        return res;
    }

    public String getP_start_time() {
        return p_start_time;
    }

    public void setP_start_time(String p_start_time) {
        this.p_start_time = p_start_time;
    }

    public String getP_end_time() {
        return p_end_time;
    }

    public void setP_end_time(String p_end_time) {
        this.p_end_time = p_end_time;
    }


    /**
     *  新的判断逻辑  --- 时间段来区别item
     * */
    public boolean sameas(Object obj){
        // Matches rows by their time slot, not by plan: method, display name and backend start/end
        // times. The filters copy all four from the group, so every row flattened from one group
        // is sameas every other row of it. Two null strings count as equal.
        if (obj==null){return false;}
        boolean res=false;
        if (obj instanceof TeachPlanBean){
            res=false;
            TeachPlanBean objconvert=(TeachPlanBean) obj;

            if (objconvert.method==this.method
                    && TextUtils.equals(objconvert.name,this.name)
                    && TextUtils.equals(objconvert.p_start_time,p_start_time)
                    && TextUtils.equals(objconvert.p_end_time,p_end_time)
            ){
                res=true;
            }

        }
        return  res;
    }

    /**
     * Identity here is method, display name, teach_plan_id, lesson_plan_id and teach_area_id.
     * Times, claim state and the display flags are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj==null){return false;}
        boolean res=false;
        if (obj instanceof TeachPlanBean){
            res=false;
            TeachPlanBean objconvert=(TeachPlanBean) obj;
            if (objconvert.method==this.method
                   && TextUtils.equals(objconvert.name,this.name)
                    && TextUtils.equals(objconvert.getTeach_plan_id(),this.teach_plan_id)
                    && objconvert.getLesson_plan_id()==this.lesson_plan_id
                    && objconvert.getTeach_area_id()==teach_area_id
                ){
                res=true;
            }
        }
        return  res;
    }

    /**
     * 设置当前教案item所属类型，用于标记
     *
     * @return 颜色值
     */
    public static int getTypeColor(Context context,TeachPlanBean planBean) {
        // Colors follow method 1, 2 and 3. Any other method, and a null bean,
        // get the common system color.
        int color = 0;
        // context is used on every path, so it must be non-null even when planBean is null.
        if (planBean != null) {
            int type = planBean.getMethod();
            if (type == TEACH_PLAN_OUTTER_COLLECTIVE) {//集体课
                color = context.getResources().getColor(R.color.common_outter_collective);
            } else if (type == TEACH_PLAN_OUTTER_DOOR) {//进门课
                color = context.getResources().getColor(R.color.common_outter_door);
            } else if (type == TEACH_PLAN_OUTTER_PERSONAL_AREA) {//个人课
                color =context.getResources().getColor(R.color.common_personal);
            } else {
                color = context.getResources().getColor(R.color.common_system_63_color);
            }
        } else {
            color = context.getResources().getColor(R.color.common_system_63_color);
        }
        return color;
    }

    /**
     * Flattens the groups in order. Groups whose method is not 1, 2 or 3 give their items
     * unlinked, with no leading row, or one placeholder when empty. Groups with method 1 to 3 give
     * a linked first row marked isfirstItem, then their remaining items. data must be non-null.
     * Items are edited in place, and a method 1 to 3 group loses its first data element, so a
     * second call on the same groups gives different rows. Example: a method-2 group with 3 items
     * yields 3 rows, each with p_child_count 3, and its data list is left with 2 items.
     */
    public static ArrayList<TeachPlanBean> filterMongTai(List<TeachPlanDataBean> data) {
        ArrayList<TeachPlanBean> result = new ArrayList<>();
        for (TeachPlanDataBean teachPlanDataBean : data) {
            int method = teachPlanDataBean.getMethod();
            // Branch for groups whose method is none of the three known source kinds.
            if (method != TeachPlanBean.TEACH_PLAN_OUTTER_PERSONAL_AREA && method != TeachPlanBean.TEACH_PLAN_OUTTER_DOOR && method != TeachPlanBean.TEACH_PLAN_OUTTER_COLLECTIVE) {

                List<TeachPlanBean> planBean = teachPlanDataBean.getData();
                // A group with a null or empty data list still gets one row, so its slot appears
                // in the result.
                if (planBean == null || planBean.isEmpty()) {

                    // The placeholder is a new bean with no plan ids. Here method is not 1 to 3,
                    // so getPlanTypeMethod gives PlanType.TYPE_GROUP for type, and plan_type holds
                    // the raw method.
                    TeachPlanBean defitem = new TeachPlanBean();
                    defitem.setP_child_count(0);
                    defitem.setPlan_type(method);
                    defitem.setType(getPlanTypeMethod(method));

                    // The alias wins when it is non-empty; otherwise the group name is shown.
                    String typeName=TextUtils.isEmpty(teachPlanDataBean.getAlias_name())?teachPlanDataBean.getName():teachPlanDataBean.getAlias_name();
                    defitem.setName(typeName);

                    defitem.setStart_time(teachPlanDataBean.getStart_time());
                    defitem.setEnd_time(teachPlanDataBean.getEnd_time());

                    defitem.setP_start_time(teachPlanDataBean.getStart_time());
                    defitem.setP_end_time(teachPlanDataBean.getEnd_time());

                    defitem.setIs_editor(0);

                    defitem.setOpened(DEF_OPENED_STATUS);//default
                    defitem.setMethod(method);
                    defitem.setIsfirstItem(true);
                    defitem.setP_teachplanDataBean(teachPlanDataBean);
                    result.add(defitem);
                    continue;
                }

                // In this branch no item is marked first or linked to the group, so a non-empty
                // group of this kind has no row carrying p_teachplanDataBean.
                for (TeachPlanBean item : planBean) {
                    item.setP_child_count(planBean.size());

                    String typeName=TextUtils.isEmpty(teachPlanDataBean.getAlias_name())?teachPlanDataBean.getName():teachPlanDataBean.getAlias_name();
                    item.setName(typeName);

                    item.setStart_time(teachPlanDataBean.getStart_time());
                    item.setEnd_time(teachPlanDataBean.getEnd_time());

                    item.setP_start_time(teachPlanDataBean.getStart_time());
                    item.setP_end_time(teachPlanDataBean.getEnd_time());

                    item.setIs_editor(teachPlanDataBean.getIs_editor());//子Item使用来源的编辑状态


                    item.setOpened(DEF_OPENED_STATUS);
                    item.setP_teachplanDataBean(null);
                    item.setIsfirstItem(false);
                    item.setMethod(method);
                }
                // Adds the group's own objects, so the result and the group's data list share the
                // same edited instances.
                result.addAll(planBean);
                continue;

            }

            // From here on method is 1, 2 or 3.
            List<TeachPlanBean> planBean = teachPlanDataBean.getData();

            if (planBean == null || planBean.isEmpty()) {

                TeachPlanBean defitem = new TeachPlanBean();
                defitem.setP_child_count(0);
                defitem.setPlan_type(method);
                // For methods 1 to 3 this gives PlanType.TYPE_COLLECTIVE, TYPE_OUTTER_DOOR or
                // TYPE_PERSONAL.
                defitem.setType(getPlanTypeMethod(method));

                String typeName=TextUtils.isEmpty(teachPlanDataBean.getAlias_name())?teachPlanDataBean.getName():teachPlanDataBean.getAlias_name();
                defitem.setName(typeName);
                defitem.setStart_time(teachPlanDataBean.getStart_time());
                defitem.setEnd_time(teachPlanDataBean.getEnd_time());

                defitem.setP_start_time(teachPlanDataBean.getStart_time());
                defitem.setP_end_time(teachPlanDataBean.getEnd_time());

                defitem.setIs_editor(0);

                defitem.setOpened(DEF_OPENED_STATUS);//default
                defitem.setMethod(method);
                defitem.setIsfirstItem(true);
                defitem.setP_teachplanDataBean(teachPlanDataBean);
                result.add(defitem);

                continue;
            }

            // Taken before remove(0), so the first row and every later row all report the original
            // size.
            int itemCount = planBean.size();
            {
                TeachPlanBean firstItem = planBean.get(0);
                firstItem.setP_child_count(itemCount);

                String typeName=TextUtils.isEmpty(teachPlanDataBean.getAlias_name())?teachPlanDataBean.getName():teachPlanDataBean.getAlias_name();
                firstItem.setName(typeName);
                firstItem.setStart_time(teachPlanDataBean.getStart_time());
                firstItem.setEnd_time(teachPlanDataBean.getEnd_time());

                firstItem.setP_start_time(teachPlanDataBean.getStart_time());
                firstItem.setP_end_time(teachPlanDataBean.getEnd_time());

                firstItem.setIs_editor(teachPlanDataBean.getIs_editor());

                firstItem.setOpened(DEF_OPENED_STATUS);//default
                firstItem.setMethod(method);
                firstItem.setIsfirstItem(true);
                // Unlike the other-method branch, every row of this group, not just the first,
                // keeps a link to the group.
                firstItem.setP_teachplanDataBean(teachPlanDataBean);
                result.add(firstItem);
                // Removes the first row from the group's own list, after it was added to the
                // result. This throws if the list does not support removal.
                planBean.remove(0);

                if (planBean.size()>0){
                    for (TeachPlanBean item : planBean) {

                        item.setP_child_count(itemCount);

                        typeName=TextUtils.isEmpty(teachPlanDataBean.getAlias_name())?teachPlanDataBean.getName():teachPlanDataBean.getAlias_name();
                        item.setName(typeName);
                        item.setStart_time(teachPlanDataBean.getStart_time());
                        item.setEnd_time(teachPlanDataBean.getEnd_time());

                        item.setP_start_time(teachPlanDataBean.getStart_time());
                        item.setP_end_time(teachPlanDataBean.getEnd_time());
                        item.setIs_editor(teachPlanDataBean.getIs_editor());
                        item.setOpened(DEF_OPENED_STATUS);//default
                        item.setMethod(method);
                        item.setIsfirstItem(false);
                        item.setP_teachplanDataBean(teachPlanDataBean);
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Flattens the groups for a different layout. A method-3 group gets a generated header row
     * when its area_data is non-empty, followed by its data items; every other group contributes
     * only its data items, and empty groups contribute nothing. Rows get p_start_time/p_end_time
     * but not start_time/end_time, opened, isfirstItem, type or plan_type. Example: area_data of 2
     * and data of 3 yield 4 rows: the header and three items, each with p_child_count 5.
     */
    public static ArrayList<TeachPlanBean> filterWuDa(List<TeachPlanDataBean> data) {
        ArrayList<TeachPlanBean> result = new ArrayList<>();
        for (TeachPlanDataBean teachPlanDataBean : data) {
            int method = teachPlanDataBean.getMethod();
            // Logs each group's editor flag.
            GLogger.dSuper("filterWuDa","is_editor: "+teachPlanDataBean.getIs_editor());
            if (method == TEACH_PLAN_OUTTER_PERSONAL_AREA) {
                List<TeachPlanBean> area_data_list = teachPlanDataBean.getArea_data();//班级

                // Counts area entries and data rows together, so the header and the items of a
                // method-3 group show one combined total.
                int totalCount = 0;
                if (area_data_list != null && !area_data_list.isEmpty()) {
                    totalCount = area_data_list.size();
                }
                List<TeachPlanBean> planBeanList = teachPlanDataBean.getData();

                if (planBeanList != null && !planBeanList.isEmpty()) {
                    totalCount = totalCount + planBeanList.size();
                }

                // With an empty area_data there is no header, and the data rows still carry the
                // combined total, which then equals the data size.
                if (area_data_list != null && !area_data_list.isEmpty()) {


                    //给所有班级设置is_editor字段
                    for (TeachPlanBean item : area_data_list) {
                        // The area entries are not added to the result; they only take the group's
                        // editor flag and stay reachable through the header's p_teachplanDataBean.
                        item.setIs_editor(teachPlanDataBean.getIs_editor());
                    }


                    //加一个伪一级item
                    TeachPlanBean firstItem = new TeachPlanBean();
                    firstItem.setP_child_count(totalCount);
                    firstItem.setMethod(method);
                    String typeName=TextUtils.isEmpty(teachPlanDataBean.getAlias_name())?teachPlanDataBean.getName():teachPlanDataBean.getAlias_name();
                    firstItem.setName(typeName);
                    firstItem.setP_start_time(teachPlanDataBean.getStart_time());
                    firstItem.setP_end_time(teachPlanDataBean.getEnd_time());
                    firstItem.setP_teachplanDataBean(teachPlanDataBean);
                    firstItem.setIs_editor(teachPlanDataBean.getIs_editor());



                    result.add(firstItem);

                }


                if (planBeanList != null && !planBeanList.isEmpty()) {
                    TeachPlanBean item;
                    for (int i = 0; i < planBeanList.size(); i++) {
                        item = planBeanList.get(i);

                        item.setP_child_count(totalCount);
                        item.setMethod(method);

                        String typeName=TextUtils.isEmpty(teachPlanDataBean.getAlias_name())?teachPlanDataBean.getName():teachPlanDataBean.getAlias_name();
                        item.setName(typeName);
                        item.setP_start_time(teachPlanDataBean.getStart_time());
                        item.setP_end_time(teachPlanDataBean.getEnd_time());
                        item.setIs_editor(teachPlanDataBean.getIs_editor());
                        // Data rows are unlinked, so callers reach the group only through the
                        // header.
                        item.setP_teachplanDataBean(null);
                    }
                    result.addAll(planBeanList);
                }
            } else {
                // Groups other than method 3 ignore area_data entirely.
                List<TeachPlanBean> planBeanList = teachPlanDataBean.getData();

                if (planBeanList != null && !planBeanList.isEmpty()) {
                    TeachPlanBean item;
                    for (int i = 0; i < planBeanList.size(); i++) {
                        item = planBeanList.get(i);

                        // The count is the size of this group's data list.
                        item.setP_child_count(planBeanList.size());
                        item.setMethod(method);

                        String typeName=TextUtils.isEmpty(teachPlanDataBean.getAlias_name())?teachPlanDataBean.getName():teachPlanDataBean.getAlias_name();
                        item.setName(typeName);
                        item.setP_start_time(teachPlanDataBean.getStart_time());
                        item.setP_end_time(teachPlanDataBean.getEnd_time());
                        item.setIs_editor(teachPlanDataBean.getIs_editor());

                        item.setP_teachplanDataBean(null);//明确赋值为空


                    }
                    result.addAll(planBeanList);
                }
            }
        }
        return result;
    }

    public String getTeach_plan_id() {
        return teach_plan_id;
    }

    public void setTeach_plan_id(String teach_plan_id) {
        this.teach_plan_id = teach_plan_id;
    }

    public int getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(int lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public int getTeach_area_id() {
        return teach_area_id;
    }

    public void setTeach_area_id(int teach_area_id) {
        this.teach_area_id = teach_area_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getNote_id() {
        return note_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getExecute_time() {
        return execute_time;
    }

    public void setExecute_time(int execute_time) {
        this.execute_time = execute_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getDelayed_time() {
        return delayed_time;
    }

    public void setDelayed_time(int delayed_time) {
        this.delayed_time = delayed_time;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public int getShow_teacher_id() {
        return show_teacher_id;
    }

    public void setShow_teacher_id(int show_teacher_id) {
        this.show_teacher_id = show_teacher_id;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public int getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(int plan_type) {
        this.plan_type = plan_type;
    }

    public int getPlan_time() {
        return plan_time;
    }

    public void setPlan_time(int plan_time) {
        this.plan_time = plan_time;
    }

    public int getPlan_teacher_id() {
        return plan_teacher_id;
    }

    public void setPlan_teacher_id(int plan_teacher_id) {
        this.plan_teacher_id = plan_teacher_id;
    }

    public String getSource_lesson_plan_id() {
        return source_lesson_plan_id;
    }

    public void setSource_lesson_plan_id(String source_lesson_plan_id) {
        this.source_lesson_plan_id = source_lesson_plan_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getLesson_plan_title() {
        return lesson_plan_title;
    }

    public void setLesson_plan_title(String lesson_plan_title) {
        this.lesson_plan_title = lesson_plan_title;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getHas_observation() {
        return has_observation;
    }

    public void setHas_observation(int has_observation) {
        this.has_observation = has_observation;
    }

    public int getIs_standard() {
        return is_standard;
    }

    public void setIs_standard(int is_standard) {
        this.is_standard = is_standard;
    }

    public int getHas_record() {
        return has_record;
    }

    public void setHas_record(int has_record) {
        this.has_record = has_record;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public List<ChildInfoBean> getChild_info() {
        return child_info;
    }

    public void setChild_info(List<ChildInfoBean> child_info) {
        this.child_info = child_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



    public void setMethod(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }


    @Override
    public String toString() {
        // Covers the backend fields only. name, p_child_count, opened, isfirstItem, is_editor,
        // practice_status, the claim fields and p_teachplanDataBean are left out. Printing
        // p_teachplanDataBean would recurse, because TeachPlanDataBean.toString prints its data
        // rows.
        return "TeachPlanBean{" +
                "method=" + method +
                ", p_start_time='" + p_start_time + '\'' +
                ", p_end_time='" + p_end_time + '\'' +
                ", teach_plan_id=" + teach_plan_id +
                ", lesson_plan_id=" + lesson_plan_id +
                ", teach_area_id=" + teach_area_id +
                ", class_id=" + class_id +
                ", note_id=" + note_id +
                ", type=" + type +
                ", is_add=" + is_add +
                ", is_finish=" + is_finish +
                ", execute_time=" + execute_time +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", delayed_time=" + delayed_time +
                ", explain='" + explain + '\'' +
                ", teacher_id=" + teacher_id +
                ", is_show=" + is_show +
                ", show_time=" + show_time +
                ", show_teacher_id=" + show_teacher_id +
                ", recommend_type=" + recommend_type +
                ", plan_type=" + plan_type +
                ", plan_time=" + plan_time +
                ", plan_teacher_id=" + plan_teacher_id +
                ", source_lesson_plan_id='" + source_lesson_plan_id + '\'' +
                ", status=" + status +
                ", add_time=" + add_time +
                ", update_time=" + update_time +
                ", lesson_plan_title='" + lesson_plan_title + '\'' +
                ", category_id=" + category_id +
                ", category_name='" + category_name + '\'' +
                ", has_observation=" + has_observation +
                ", is_standard=" + is_standard +
                ", has_record=" + has_record +
                ", child_id=" + child_id +
                ", child_info=" + child_info +
                ", title='" + title + '\'' +
                ", code='" + code + '\'' +
                ", tags='" + tags + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    /**
     * Both filters overwrite this with the group's display name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getP_child_count() {
        return p_child_count;
    }

    public void setP_child_count(int p_child_count) {
        this.p_child_count = p_child_count;
    }

    /**
     * Non-null only on rows a filter linked to their group; otherwise null or whatever the row
     * held before.
     */
    public TeachPlanDataBean getP_teachplanDataBean() {
        return p_teachplanDataBean;
    }

    public void setP_teachplanDataBean(TeachPlanDataBean p_teachplanDataBean) {
        this.p_teachplanDataBean = p_teachplanDataBean;
    }

    public int getIs_editor() {
        return is_editor;
    }

    public void setIs_editor(int is_editor) {
        this.is_editor = is_editor;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getClaim_time() {
        return claim_time;
    }

    public void setClaim_time(int claim_time) {
        this.claim_time = claim_time;
    }

    /**
     * 0 means unclaimed, as isMineClaimed reads it.
     */
    public int getClaim_teacher_id() {
        return claim_teacher_id;
    }

    public void setClaim_teacher_id(int claim_teacher_id) {
        this.claim_teacher_id = claim_teacher_id;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /**
     * Only filterMongTai sets this; rows from filterWuDa keep their earlier value.
     */
    public boolean isIsfirstItem() {
        return isfirstItem;
    }

    public void setIsfirstItem(boolean isfirstItem) {
        this.isfirstItem = isfirstItem;
    }

    public int getPractice_status() {
        return practice_status;
    }

    public void setPractice_status(int practice_status) {
        this.practice_status = practice_status;
    }

    /**
     * 由来源类型得出计划类型
     * */
    private static int getPlanTypeMethod(int type)
    {

        // Maps 1, 2 and 3 to the collective, door and personal plan types. Any other source kind,
        // including 0, falls through to PlanType.TYPE_GROUP, and that is what filterMongTai's
        // placeholders for unknown groups receive.
        switch (type)
        {
            case TEACH_PLAN_OUTTER_COLLECTIVE:
            {
                return PlanType.TYPE_COLLECTIVE;
            }
            case TEACH_PLAN_OUTTER_DOOR:
            {
                return PlanType.TYPE_OUTTER_DOOR;
            }
            case TEACH_PLAN_OUTTER_PERSONAL_AREA:
            {
                return PlanType.TYPE_PERSONAL;
            }
        }

        return  PlanType.TYPE_GROUP ;
    }
}
