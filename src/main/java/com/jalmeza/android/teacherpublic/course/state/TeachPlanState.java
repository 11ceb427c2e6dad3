/*
 * Holds the state of one teach plan for a lesson screen. It fetches the plan detail by id, fills
 * in a child list, and fetches ahead of time any observation note tied to the plan. getData must
 * succeed before most getters are used, because they read mTeacherPlan without a null check.
 * getLessonDetail must run before getTargetList, because only it assigns mDetail. The plan version
 * (1 unless the loaded plan info says otherwise) and whether the theory id is "9" decide which
 * detail sections are built, and openActivity opens a note's record screen when one is cached or
 * found, or starts a new record otherwise.
 */
package com.jalmeza.android.teacherpublic.course.state;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.DetailsTagBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;
import com.jalmeza.android.teacherpublic.bean.teacherplan.TeacherPlan;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ILessonState backed by a teach plan id whose fields are filled asynchronously, so callers
 * read them only after getData's callback has fired.
 */
public class TeachPlanState implements ILessonState{

    /**
     * Loaded plan, null until getData's request succeeds, and most getters below dereference it
     * directly.
     */
    private TeacherPlan mTeacherPlan;
    /**
     * Kept as a string for the request map, though openObserNote parses it as an int, so it must
     * be numeric by then.
     */
    private String mTeachPlanId;
    /**
     * Children listed in the plan, or the class's child list when the plan has none, and both
     * paths pass through getSortAgeRangeList.
     */
    private List<ChildInfoBean> mChildren;
    /**
     * Plan info cached by getLessonDetail and read by getTargetList and both fill methods; it
     * stays null until getLessonDetail runs with a loaded plan.
     */
    private CategoryDetail mDetail;
    /**
     * Current class taken once at construction, and openObserNote reads its isMongTaiSorri flag
     * from this captured value rather than from AppContext.
     */
    private final ClassItemBean classInfo;
    /**
     * Note linked to this plan, set by the early query in getData or by openActivity; while it is
     * null, openObserNote starts a new record.
     */
    private NoteBean cachedNoteBean;
    /**
     * Chooses between the individual observation screen and the collective record screen when no
     * note exists.
     */
    private final boolean isCollective;

    public String getmTeachPlanId() {
        return mTeachPlanId;
    }

    /**
     * No request is made here. Until getData succeeds, getVersion returns 1 and getLessonSource
     * returns LESSON_SOURCE_SYSTEM.
     */
    public TeachPlanState(String teachPlanId,boolean isCollective) {
        classInfo = AppContext.getInstance().getCurrentClassInfo();
        this.mTeachPlanId = teachPlanId;
        this.cachedNoteBean = null;
        this.isCollective = isCollective;
    }

    @Override
    public int getVersion(){
        // Falls back to 1 when the plan or its plan info is missing, so an unloaded plan is
        // treated as version 1 everywhere.
        if (mTeacherPlan != null) {
            CategoryDetail lesson_plan_info = mTeacherPlan.getLesson_plan_info();
            if (lesson_plan_info != null) {
                return lesson_plan_info.getVersion();
            }
        }
        return 1;
    }

    @Override
    public List<String> getTargetList(){
        // Version 1 holds a single target string, so it is wrapped in a one-item list, for example
        // target "A" yields ["A"]. Later versions return the plan's target list as it is.
        if(getVersion() == 1){
            List<String> list = new ArrayList<>();
            list.add(mDetail.getTarget());
            return list;
        }
        return mDetail.getTarget_list();
    }

    /**
     * Returns LESSON_SOURCE_SYSTEM before the plan has been loaded.
     */
    @Override
    public String getLessonSource(){
        if(mTeacherPlan != null) return mTeacherPlan.getLesson_source();
        return CategoryDetail.LESSON_SOURCE_SYSTEM;
    }

    @Override
    public void getData(ResponeCallBack callBack) {
        // The request carries only the plan id, next to the access-token map.
        Map<String, String> map = new HashMap<>();
        map.put("teach_plan_id", mTeachPlanId);
        GLogger.eSuper("data", map.toString());
        NetworkUtils.getInstance().createApiService()
                .getTeachPlanDetail(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<TeacherPlan>() {
                    @Override
                    public void onSuccess(BaseBean<TeacherPlan> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // The new result replaces any earlier one, so calling getData again
                        // refreshes this state.
                        mTeacherPlan = resultBaseBean.getResult();
                        mChildren = mTeacherPlan.getChildren();
                        // Sorting runs before the empty check, so whether the fallback below fires
                        // depends on what getSortAgeRangeList returns for the plan's children.
                        mChildren = ChildInfoBean.getSortAgeRangeList(AppContext.getInstance(),mChildren);
                        // With no children, the class's children are fetched and the caller's
                        // callback waits for them. In that branch the callback receives the
                        // child-list response rather than the plan response, and since only
                        // onSuccess is overridden here, it fires only from that success.
                        if(mChildren == null || mChildren.isEmpty()){
                            // Reads the class from AppContext at this moment, not the classInfo
                            // captured in the constructor.
                            CommonService.getInstance().getChildList(AppContext.getInstance().getCurrentClassInfo().getClass_id() + "", new ResponeCallBack<List<ChildInfoBean>>() {
                                @Override
                                public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                                    super.onSuccess(resultBaseBean);
                                    mChildren = resultBaseBean.getResult();
                                    mChildren = ChildInfoBean.getSortAgeRangeList(AppContext.getInstance(),mChildren);
                                    callBack.onSuccess(resultBaseBean);
                                }
                            });
                        } else {
                            // The plan already has children, so the caller is told at once with
                            // the plan response.
                            callBack.onSuccess(resultBaseBean);
                        }
                        //提前查询一次
                        CommonService.getInstance().getNoteByTeachPlanId(mTeachPlanId, new CommonStatusListener<NoteBean>() {
                            @Override
                            public void onSuccess(NoteBean cnoteBean) {
                                cachedNoteBean =cnoteBean;
                            }

                            @Override
                            public void onError(Exception e) {
                                // Errors are only printed, and cachedNoteBean keeps its previous
                                // value.
                                e.printStackTrace();

                            }

                            // A failure also leaves cachedNoteBean unchanged, so a later
                            // openActivity will issue its own query.
                            @Override
                            public void onFailure(int code, String message) {

                            }
                        });
                    }
                });
    }

    /**
     * Opens the record screen for this plan. With a note, the note goes in the note_model extra
     * and the screen depends on the class flag. Without one, a new record is built from the loaded
     * plan, so getData must have succeeded first.
     */
    public void openObserNote(Activity mContext,NoteBean cacheBean){
        //有缓存数据
        if(cacheBean != null) {
            // Classes without the isMongTaiSorri flag edit the note in CreateRecordActivity, and
            // flagged classes open it in ObserverRecordActivity.
            if (!classInfo.isMongTaiSorri()) {
                Intent intent = new Intent(mContext, CreateRecordActivity.class);
                intent.putExtra("note_model", cacheBean);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ObserverRecordActivity.class);
                intent.putExtra("note_model", cacheBean);
                mContext.startActivity(intent);
            }
            // Returning here keeps the new-record path below from also starting a screen.
            return;
        }
        // Throws NumberFormatException when the plan id is not a plain integer string.
        int lessonId = Integer.parseInt(mTeachPlanId);
        // The plan's lesson_plan_id is passed in the calendar id position of both openers below.
        int calendar_id = mTeacherPlan.getLesson_plan_id();

        // An individual plan opens the observation screen for the plan's children as TYPE_NEW. A
        // collective plan opens the record screen with an empty child list.
        if(!isCollective) {
            ObserverRecordActivity.openActivityForResult(mContext, ObserverRecordActivity.TYPE_NEW, mChildren,
                    calendar_id, mTeacherPlan.getLesson_source(), lessonId);
        }else{
            // The fresh empty list means no children are preselected, and only this path passes
            // the plan type.
            CreateRecordActivity.openActivity(mContext, new ArrayList<>(), calendar_id,
                    mTeacherPlan.getLesson_source(), CreateRecordActivity.TYPE_GROUP_ACTIVITY, lessonId,mTeacherPlan.getType()
            );
        }
    }

    @Override
    public void openActivity(Activity mContext) {
        // A note cached by getData's early query spares a second request.
        if(cachedNoteBean != null) {
            openObserNote(mContext, cachedNoteBean);
        }else{
            //尝试读取note
            CommonService.getInstance().getNoteByTeachPlanId(mTeachPlanId, new CommonStatusListener<NoteBean>() {
                    @Override
                    public void onSuccess(NoteBean cnoteBean) {
                        // Storing the note lets later openActivity calls skip the request, while a
                        // null result keeps the new-record path.
                        cachedNoteBean = cnoteBean;
                        openObserNote(mContext, cachedNoteBean);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        openObserNote(mContext, cachedNoteBean);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        openObserNote(mContext, cachedNoteBean);
                    }
                });
        }
    }

    /**
     * Videos are added before photos, which fixes their order in the result. Videos get
     * RESTYPE_VIDEO with a cover URL. Photos get RESTYPE_IMG with the URL only.
     */
    @Override
    public List<NoteResourceModel> getResource(){
        // Needs a loaded plan with plan info, since both are dereferenced without checks. For
        // example, two videos and three photos give five models, with the videos at positions 0
        // and 1.
        CategoryDetail lesson_plan_info = mTeacherPlan.getLesson_plan_info();
        List<String> process_photo_list = lesson_plan_info.getProcess_photo_list();
        List<NoteResourceModel> list = new ArrayList<>();
        NoteResourceModel model;
        List<CategoryDetail.VideoBean> process_video_list = lesson_plan_info.getProcess_video_list();
        // A null video list adds nothing rather than failing, and the photo list below is guarded
        // the same way.
        if(process_video_list != null){
            for (CategoryDetail.VideoBean video : process_video_list){
                model = new NoteResourceModel();
                model.setType(NoteResourceModel.RESTYPE_VIDEO);
                model.setUrl(video.getResource());
                model.setCover_url(video.getCover());
                list.add(model);
            }
        }

        if(lesson_plan_info.getProcess_photo_list() != null){
            for (String photoUrl : process_photo_list){
                model = new NoteResourceModel();
                model.setType(NoteResourceModel.RESTYPE_IMG);
                model.setUrl(photoUrl);
                list.add(model);
            }
        }
        return list;
    }

    @Override
    public List<String> getTags(){
        // Returns the plan info's tag list as it is, and needs a loaded plan.
        return mTeacherPlan.getLesson_plan_info().getTags();
    }

    @Override
    public List<DetailsTagBean> getLessonDetail(Context context) {
        // A null context falls back to the application context so string resources can still be
        // resolved.
        if(context == null){
            context = AppContext.getInstance();
        }
        // Returns an empty list before getData succeeds, and in that case mDetail keeps its
        // previous value.
        if(mTeacherPlan == null) return new ArrayList<>();
        // Assigning mDetail here is what makes getTargetList and the fill methods usable.
        mDetail = mTeacherPlan.getLesson_plan_info();
        // Versions 1 and 2 each have their own builder, and any other version, such as 3, yields
        // an empty list.
        if(getVersion() == 1){
            return fillV1LessonDetail(context);
        }else if(getVersion() == 2){
            return fillV2LessonDetail(context);
        }else{
            return new ArrayList<>();
        }
    }

    /**
     * Builds the version 2 sections in a fixed order, adding each only when its source is non-null
     * and non-empty. Every bean gets both a res_id and a resolved name, and list data goes into
     * the matching list setter. Theory id "9" allows up to five sections, and any other value,
     * including null, allows up to seven.
     */
    private List<DetailsTagBean> fillV2LessonDetail(Context mContext){
        List<DetailsTagBean> list = new ArrayList<>();
        // The constant comes first in equals, so a null theory id takes the else branch without an
        // exception.
        if ("9".equals(mDetail.getTheory_id())) {
             /*
                课程目标
             */
            if (mDetail.getTarget_list() != null && !mDetail.getTarget_list().isEmpty()) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_activity_target);
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_target));
                bean.setTarget_list(mDetail.getTarget_list());
                list.add(bean);
            }
             /*
                活动准备
             */
            if (mDetail.getRealia_list() != null && !mDetail.getRealia_list().isEmpty()) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_activity_realia);
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_realia));
                bean.setRealia_list(mDetail.getRealia_list());
                list.add(bean);
            }

              /*
                活动步骤
             */
            if (mDetail.getProcess_list() != null && !mDetail.getProcess_list().isEmpty()) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_event_preparation);
                bean.setName(mContext.getResources().getString(R.string.common_str_event_preparation));
                bean.setProcess_list(mDetail.getProcess_list());
                list.add(bean);
            }

             /*
                出门须知
             */
            if (!TextUtils.isEmpty(mDetail.getPreparation())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_activity_prepare);
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_prepare));
                bean.setContent(mDetail.getPreparation());
                list.add(bean);
            }

             /*
                建议
              */
            if ((!TextUtils.isEmpty(mDetail.getExtend()))) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_activity_advise);
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_advise));
                bean.setContent(mDetail.getExtend());
                list.add(bean);
            }

        } else {
            /*
                教学目标
             */
            if (mDetail.getTarget_list() != null && !mDetail.getTarget_list().isEmpty()) {
                // Other theory ids use the teach_target_v2 title instead of the activity target
                // title used in the "9" branch.
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_teach_target_v2);
                bean.setName(mContext.getResources().getString(R.string.common_str_teach_target_v2));
                bean.setTarget_list(mDetail.getTarget_list());
                list.add(bean);
            }

            /*
                教学构思
             */
            if (mDetail.getRealia_list() != null && !mDetail.getRealia_list().isEmpty()) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_training_construct_teach);
                bean.setName(mContext.getResources().getString(R.string.common_str_training_construct_teach));
                bean.setRealia_list(mDetail.getRealia_list());
                list.add(bean);
            }

            /*
                活动准备
             */
            if (!TextUtils.isEmpty(mDetail.getRealia())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_traing_prepare);
                bean.setName(mContext.getResources().getString(R.string.common_str_traing_prepare));
                bean.setContent(mDetail.getRealia());
                list.add(bean);
            }
            /*
               过程描述
            */
            if (mDetail.getProcess_list() != null && !mDetail.getProcess_list().isEmpty()) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_activity_process);
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_process));
                bean.setProcess_list(mDetail.getProcess_list());
                list.add(bean);
            }


            /*
                变化与延伸
             */
            if (!TextUtils.isEmpty(mDetail.getExtend())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_chang_and_extension);
                bean.setName(mContext.getResources().getString(R.string.common_str_chang_and_extension));
                bean.setContent(mDetail.getExtend());
                list.add(bean);
            }


            /*
                关键词
            */
            if (!TextUtils.isEmpty(mDetail.getKeyword())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_lesson_word);
                bean.setName(mContext.getResources().getString(R.string.common_str_lesson_word));
                bean.setContent(mDetail.getKeyword());
                list.add(bean);
            }

            /*
              易错点
            */
            if (!TextUtils.isEmpty(mDetail.getError_control())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setRes_id(R.string.common_str_wrong_controller);
                bean.setName(mContext.getResources().getString(R.string.common_str_wrong_controller));
                bean.setContent(mDetail.getError_control());
                list.add(bean);
            }
        }
        return list;
    }
    /**
     * Builds the version 1 sections from single strings rather than lists, so every bean carries
     * text through setContent and none gets a res_id. It uses the same rule of skipping empty
     * values as the version 2 builder, with up to five sections for theory id "9" and up to seven
     * otherwise.
     */
    private List<DetailsTagBean> fillV1LessonDetail(Context mContext) {
        List<DetailsTagBean> list = new ArrayList<>();
        if ("9".equals(mDetail.getTheory_id())) {
            /*
                课程目标
             */
            if (mDetail.getTarget() != null && !mDetail.getTarget().isEmpty()) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_target));
                bean.setContent(mDetail.getTarget());
                list.add(bean);
            }
             /*
                活动准备
             */
            if (!TextUtils.isEmpty(mDetail.getRealia())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_realia));
                bean.setContent(mDetail.getRealia());
                list.add(bean);
            }

             /*
                出门须知
             */
            if (!TextUtils.isEmpty(mDetail.getPreparation())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_prepare));
                bean.setContent(mDetail.getPreparation());
                list.add(bean);
            }

              /*
                活动步骤
             */
            if (mDetail.getProcess() != null && !mDetail.getProcess().isEmpty()) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_event_preparation));
                bean.setContent(mDetail.getProcess());
                list.add(bean);
            }


             /*
                建议
              */
            if ((!TextUtils.isEmpty(mDetail.getExtend()))) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_advise));
                bean.setContent(mDetail.getExtend());
                list.add(bean);
            }

        } else {
            /*
                教学目标
             */
            if (mDetail.getTarget() != null && !mDetail.getTarget().isEmpty()) {
                // Uses the teach_target title, while the version 2 builder uses teach_target_v2
                // for this section.
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_teach_target));
                bean.setContent(mDetail.getTarget());
                list.add(bean);
            }

            /*
                教学构思
             */
            if (mDetail.getRealia_list() != null && !mDetail.getRealia_list().isEmpty()) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_training_construct_teach));
                bean.setContent(mDetail.getRealia());
                list.add(bean);
            }

            /*
                活动准备
             */
            if (!TextUtils.isEmpty(mDetail.getRealia())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_traing_prepare));
                bean.setContent(mDetail.getRealia());
                list.add(bean);
            }
            /*
               过程描述
            */
            if (mDetail.getProcess() != null && !mDetail.getProcess().isEmpty()) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_activity_process));
                bean.setContent(mDetail.getProcess());
                list.add(bean);
            }


            /*
                变化与延伸
             */
            if (!TextUtils.isEmpty(mDetail.getExtend())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_chang_and_extension));
                bean.setContent(mDetail.getExtend());
                list.add(bean);
            }


            /*
                关键词
            */
            if (!TextUtils.isEmpty(mDetail.getKeyword())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_lesson_word));
                bean.setContent(mDetail.getKeyword());
                list.add(bean);
            }

              /*
              易错点
            */
            if (!TextUtils.isEmpty(mDetail.getError_control())) {
                DetailsTagBean bean = new DetailsTagBean();
                bean.setName(mContext.getResources().getString(R.string.common_str_wrong_controller));
                bean.setContent(mDetail.getError_control());
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public String getCourseTitle() {
        // Title, observations, show flag, practice status, edit flag and teach plan id all read
        // mTeacherPlan directly, so each throws NullPointerException before getData succeeds.
        return mTeacherPlan.getLesson_plan_info().getTitle();
    }

    @Override
    public List<CategoryDetailObservation> getObserverList() {
        return  mTeacherPlan.getLesson_plan_info().getObservation();
    }

    @Override
    public int isShowTraining() {
        return mTeacherPlan.getIs_show();
    }

    @Override
    public int getPraticeStatus() {
        return mTeacherPlan.getPractice_status();
    }

    @Override
    public void setShowTraining(int isShow) {
        // Updates the flag on the loaded plan, so later isShowTraining calls return the new value.
        mTeacherPlan.setIs_show(isShow);
    }

    /**
     * Always View.VISIBLE for a teach plan.
     */
    @Override
    public int showBottom() {
        return View.VISIBLE;
    }

    public TeacherPlan getmTeacherPlan() {
        return mTeacherPlan;
    }

    @Override
    public int getTeachPlanID() {
        return mTeacherPlan.getTeach_plan_id();
    }

    @Override
    public String getDateTime() {
        // An execute time of 0 is treated as unset and yields an empty string instead of a
        // formatted date.
        if(mTeacherPlan.getExecute_time() == 0){
            return "";
        }
        // The result is the formatted date, a space, then start and end joined by a dash, so start
        // "09:00" and end "09:40" give the tail " 09:00-09:40".
        return DateUtils.getFormatDate6(mTeacherPlan.getExecute_time()) +" "+ mTeacherPlan.getStart_time()+"-"+mTeacherPlan.getEnd_time();
    }

    @Override
    public List<ChildInfoBean> getChildren() {
        // Null before getData succeeds, and afterwards either the plan's sorted children or the
        // class's fetched list when the plan had none.
        return mChildren;
    }

    @Override
    public String getIsEdit() {
        return mTeacherPlan.getIs_editor();
    }
}
