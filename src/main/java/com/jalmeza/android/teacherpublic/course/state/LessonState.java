/*
 * Base class that turns one shared CategoryDetail into what a lesson screen shows. getData hands
 * loading to the subclass's getLessonDetailInfo, which leaves the detail in mDetail.
 * getLessonDetail picks a layout by getVersion: version 1 builds text-only sections, version 2
 * builds sections with typed lists and resource ids, and in both, theory "9" gets its own section
 * set and titles. getResource merges videos and photos into one list, and getTargetList gives both
 * versions a list shape. Getters that read the detail need it set first; the other interface
 * members return fixed defaults that a subclass may override.
 */
package com.jalmeza.android.teacherpublic.course.state;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.DetailsTagBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程状态的基类
 */
public abstract class LessonState implements ILessonState{

    /**
     * Detail shared with subclasses, which set it from a response or in a constructor; each getter
     * here that reads it needs it set first.
     */
    CategoryDetail mDetail;




    /**
     * Delegates to the subclass loader, which decides whether a request is made at all and when
     * the callback fires.
     */
    @Override
    public void getData(ResponeCallBack callBack) {
        getLessonDetailInfo(callBack);
    }

    /**
     *  获取教学资源信息
     *      type 4:视频, 2:图片
     * @return
     */
    @Override
    public List<NoteResourceModel> getResource() {
        // Read once here and iterated below only after the null check on the same getter.
        List<String> process_photo_list = mDetail.getProcess_photo_list();


        // Videos come first, then photos, each in list order; with both lists null the result is
        // empty. For example, 2 videos and 3 photos give 5 models, with the videos at indexes 0
        // and 1 and the photos at 2 to 4.
        List<NoteResourceModel> models = new ArrayList<>();
        if (mDetail.getProcess_video_list() != null) {
            for (CategoryDetail.VideoBean videoBean :  mDetail.getProcess_video_list()) {
                // A video model keeps both its cover url and its playable url, while a photo model
                // sets only the url.
                NoteResourceModel noteResourceModel = new NoteResourceModel();
                //视频
                noteResourceModel.setType(NoteResourceModel.RESTYPE_VIDEO);
                noteResourceModel.setCover_url(videoBean.getCover());
                noteResourceModel.setUrl(videoBean.getResource());

                models.add(noteResourceModel);
            }
        }

        if (mDetail.getProcess_photo_list() != null ) {
            for (String path : process_photo_list) {
                NoteResourceModel noteResourceModel = new NoteResourceModel();
                //图片
                noteResourceModel.setType(NoteResourceModel.RESTYPE_IMG);
                noteResourceModel.setUrl(path);

                models.add(noteResourceModel);
            }
        }
        return models;
    }

    //标签
    @Override
    public List<String> getTags() {
        // Tags pass straight through from the detail without wrapping, unlike getTargetList.
        return mDetail.getTags();
    }

    //小目标
    @Override
    public List<String> getTargetList() {
        // Version 1 holds a single target string, so it is wrapped in a one-item list to match
        // version 2's target_list; target "Draw" gives ["Draw"], and a null target gives a list
        // holding null.
        if (getVersion() == 1) {
            ArrayList<String> targetList = new ArrayList<>();
            targetList.add(mDetail.getTarget());
            return targetList;
        } else {
            return mDetail.getTarget_list();
        }
    }

    @Override
    public List<DetailsTagBean> getLessonDetail(Context context) {
        // A null context falls back to the AppContext instance, which is enough here since only
        // string resources are read.
        if (context == null) {
            context = AppContext.getInstance();
        }
        // getVersion comes from the subclass; any value other than 1 or 2, such as 0 or 3, yields
        // an empty list and so no detail sections.
        int version = getVersion();
        if (version == 1) {
            return fillV1LessonDetail(context);
        } else if(version == 2) {
            return fillV2LessonDetail(context);
        } else {
            return new ArrayList<>();
        }

    }


    /**
     * Builds version 2 sections in order and skips each field that is null or empty, so theory "9"
     * yields zero to five sections and every other theory zero to seven.
     */
    private List<DetailsTagBean> fillV2LessonDetail(Context mContext) {
        List<DetailsTagBean> detailsTagBeans = new ArrayList<>();

        if ("9".equals(mDetail.getTheory_id())) {
            if (mDetail.getTarget_list() != null && !mDetail.getTarget_list().isEmpty()) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                // res_id holds the same string resource whose text becomes the name, so a section
                // can be told apart by id as well as by its localized title.
                v2LessonContentBean.setRes_id(R.string.common_str_activity_target);
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_activity_target));
                // List fields fill the matching typed list on the bean, while text fields such as
                // preparation and extend fill content.
                v2LessonContentBean.setTarget_list(mDetail.getTarget_list());
                detailsTagBeans.add(v2LessonContentBean);
            }

            if (mDetail.getRealia_list() != null && !mDetail.getRealia_list().isEmpty()) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setRes_id(R.string.common_str_activity_realia);
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_activity_realia));
                v2LessonContentBean.setRealia_list(mDetail.getRealia_list());
                detailsTagBeans.add(v2LessonContentBean);
            }

            // Here process_list is titled as event preparation, while other theories title it as
            // the activity process.
            if (mDetail.getProcess_list() != null && !mDetail.getProcess_list().isEmpty()) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setRes_id(R.string.common_str_event_preparation);
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_event_preparation));
                v2LessonContentBean.setProcess_list(mDetail.getProcess_list());
                detailsTagBeans.add(v2LessonContentBean);
            }

            if (!TextUtils.isEmpty(mDetail.getPreparation())) {
                // Preparation and advice are text sections, so they fill content rather than a
                // list.
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setRes_id(R.string.common_str_activity_prepare);
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_activity_prepare));
                v2LessonContentBean.setContent(mDetail.getPreparation());
                detailsTagBeans.add(v2LessonContentBean);
            }

            if (!TextUtils.isEmpty(mDetail.getExtend())) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setRes_id(R.string.common_str_activity_advise);
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_activity_advise));
                v2LessonContentBean.setContent(mDetail.getExtend());
                detailsTagBeans.add(v2LessonContentBean);
            }

        } else {

            // Other theories use different titles for the target and realia lists and add realia
            // text, keyword and error control sections, seven in all when every field is filled.
            if (mDetail.getTarget_list() != null && !mDetail.getTarget_list().isEmpty()) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_teach_target_v2));
                v2LessonContentBean.setRes_id(R.string.common_str_teach_target_v2);
                v2LessonContentBean.setTarget_list(mDetail.getTarget_list());
                detailsTagBeans.add(v2LessonContentBean);
            }

            if (mDetail.getRealia_list() != null && !mDetail.getRealia_list().isEmpty()) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_training_construct_teach));
                v2LessonContentBean.setRes_id(R.string.common_str_training_construct_teach);
                v2LessonContentBean.setRealia_list(mDetail.getRealia_list());
                detailsTagBeans.add(v2LessonContentBean);
            }

            // Realia text forms its own section apart from the realia list above, so a lesson
            // holding both shows two realia sections.
            if (!TextUtils.isEmpty(mDetail.getRealia())) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_traing_prepare));
                v2LessonContentBean.setRes_id(R.string.common_str_traing_prepare);
                v2LessonContentBean.setContent(mDetail.getRealia());
                detailsTagBeans.add(v2LessonContentBean);
            }

            if (mDetail.getProcess_list() != null && !mDetail.getProcess_list().isEmpty()) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_activity_process));
                v2LessonContentBean.setRes_id(R.string.common_str_activity_process);
                v2LessonContentBean.setProcess_list(mDetail.getProcess_list());
                detailsTagBeans.add(v2LessonContentBean);
            }

            // Extend appears for both theory groups but under a different title in each.
            if (!TextUtils.isEmpty(mDetail.getExtend())) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_chang_and_extension));
                v2LessonContentBean.setRes_id(R.string.common_str_chang_and_extension);
                v2LessonContentBean.setContent(mDetail.getExtend());
                detailsTagBeans.add(v2LessonContentBean);
            }

            // Keyword and error control appear only outside theory "9".
            if (!TextUtils.isEmpty(mDetail.getKeyword())) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_lesson_word));
                v2LessonContentBean.setRes_id(R.string.common_str_lesson_word);
                v2LessonContentBean.setContent(mDetail.getKeyword());
                detailsTagBeans.add(v2LessonContentBean);
            }

            if (!TextUtils.isEmpty(mDetail.getError_control())) {
                DetailsTagBean v2LessonContentBean = new DetailsTagBean();
                v2LessonContentBean.setName(mContext.getResources().getString(R.string.common_str_wrong_controller));
                v2LessonContentBean.setRes_id(R.string.common_str_wrong_controller);
                v2LessonContentBean.setContent(mDetail.getError_control());
                detailsTagBeans.add(v2LessonContentBean);

            }

        }
        return detailsTagBeans;
    }

    /**
     * Version 1 sections carry only a name and a content string, with no res_id and no typed list;
     * theory "9" yields up to five sections and other theories up to seven.
     */
    private List<DetailsTagBean> fillV1LessonDetail(Context mContext) {

        List<DetailsTagBean> detailsTagBeans = new ArrayList<>();
        if ("9".equals(mDetail.getTheory_id())) {
            // Target is checked by hand for null and empty, the same test TextUtils.isEmpty
            // applies to the other text fields.
            if (mDetail.getTarget() != null && !mDetail.getTarget().isEmpty()) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_activity_target));
                detailsTagBean.setContent(mDetail.getTarget());
                detailsTagBeans.add(detailsTagBean);
            }

            // Version 1 theory "9" shows realia as text only, with no realia list section.
            if (!TextUtils.isEmpty(mDetail.getRealia())) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_activity_realia));
                detailsTagBean.setContent(mDetail.getRealia());
                detailsTagBeans.add(detailsTagBean);
            }

            if (!TextUtils.isEmpty(mDetail.getPreparation())) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_activity_prepare));
                detailsTagBean.setContent(mDetail.getPreparation());
                detailsTagBeans.add(detailsTagBean);
            }

            // Version 1 reads process as content, where version 2 reads process_list.
            if (mDetail.getProcess() != null && !mDetail.getProcess().isEmpty()) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_event_preparation));
                detailsTagBean.setContent(mDetail.getProcess());
                detailsTagBeans.add(detailsTagBean);
            }

            if (!TextUtils.isEmpty(mDetail.getExtend())) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_activity_advise));
                detailsTagBean.setContent(mDetail.getExtend());
                detailsTagBeans.add(detailsTagBean);
            }
        } else {
            if (mDetail.getTarget() != null && !mDetail.getTarget().isEmpty()) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_teach_target));
                detailsTagBean.setContent(mDetail.getTarget());
                detailsTagBeans.add(detailsTagBean);
            }

            if (mDetail.getRealia_list() != null && !mDetail.getRealia_list().isEmpty()) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_training_construct_teach));
                detailsTagBean.setContent(mDetail.getRealia());
                detailsTagBeans.add(detailsTagBean);
            }

            if (!TextUtils.isEmpty(mDetail.getRealia())) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_traing_prepare));
                detailsTagBean.setContent(mDetail.getRealia());
                detailsTagBeans.add(detailsTagBean);
            }

            // Outside theory "9" the version 1 order matches version 2 section for section; inside
            // theory "9" preparation and process swap places.
            if (mDetail.getProcess() != null && !mDetail.getProcess().isEmpty()) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_activity_process));
                detailsTagBean.setContent(mDetail.getProcess());
                detailsTagBeans.add(detailsTagBean);
            }

            if (!TextUtils.isEmpty(mDetail.getExtend())) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_chang_and_extension));
                detailsTagBean.setContent(mDetail.getExtend());
                detailsTagBeans.add(detailsTagBean);
            }

            if (!TextUtils.isEmpty(mDetail.getKeyword())) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_lesson_word));
                detailsTagBean.setContent(mDetail.getKeyword());
                detailsTagBeans.add(detailsTagBean);
            }

            if (!TextUtils.isEmpty(mDetail.getError_control())) {
                DetailsTagBean detailsTagBean = new DetailsTagBean();
                detailsTagBean.setName(mContext.getResources().getString(R.string.common_str_wrong_controller));
                detailsTagBean.setContent(mDetail.getError_control());
                detailsTagBeans.add(detailsTagBean);
            }
        }

        return detailsTagBeans;
    }


    //课程标题
    @Override
    public String getCourseTitle() {
        // Title and observation list pass straight through from the loaded detail.
        return mDetail.getTitle();
    }

    //观察目标
    @Override
    public List<CategoryDetailObservation> getObserverList() {
        return mDetail.getObservation();
    }

    /**
     * Defaults: children come back as null rather than an empty list, and the date and edit flag
     * as empty strings.
     */
    @Override
    public List<ChildInfoBean> getChildren() {
        return null;
    }

    @Override
    public String getDateTime() {
        return "";
    }


    @Override
    public String getIsEdit() {
        return "";
    }

    /**
     * Bottom buttons stay hidden by default; the value is a View visibility constant, so an
     * override shows them with View.VISIBLE.
     */
    @Override
    public int showBottom() {
        return View.GONE;
    }



    /**
     * Subclass hook reached through getData. It supplies mDetail before reporting success, since
     * the getters read mDetail and not the callback's bean.
     */
    public abstract void getLessonDetailInfo(ResponeCallBack callBack);


    /**
     * Defaults: teach plan id 0 and training flag 0, and setShowTraining does nothing, so calling
     * it leaves isShowTraining at 0.
     */
    @Override
    public int getTeachPlanID() {
        return 0;
    }

    @Override
    public int isShowTraining() {
        return 0;
    }

    /**
     * Navigation is left to subclasses; a state without an override opens nothing.
     */
    @Override
    public void openActivity(Activity context) {

    }

    @Override
    public void setShowTraining(int isShow) {

    }
}
