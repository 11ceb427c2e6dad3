/*
 * Loads a library lesson by id and picks the endpoint by its source. System lessons go to the
 * category-detail request with lesson_plan_id, and any other source goes to the garden-lesson
 * request with id and the current garden's id. Each success stores the result as the shared detail
 * before passing it to the caller's callback, so the getters work only after that callback fires.
 * The source held here only picks the request; getLessonSource answers from the loaded detail.
 */
package com.jalmeza.android.teacherpublic.course.state;

import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程库的课程的获取
 */
public class LessonLibraryState extends LessonState {


    /**
     * Default source LESSON_SOURCE_SYSTEM; the constructor also restores it when given null or an
     * empty string.
     */
    private String mLessonSource = CategoryDetail.LESSON_SOURCE_SYSTEM;
    /**
     * Lesson id, sent as lesson_plan_id for system lessons and as id for garden lessons.
     */
    private String mLessonId;


    /**
     * A null or empty source falls back to the system source; for example ("", "12") loads lesson
     * 12 through the system request.
     */
    public LessonLibraryState(String lessonSource, String lessonId) {
        this.mLessonSource = lessonSource;
        if (TextUtils.isEmpty(lessonSource)) {
            mLessonSource = CategoryDetail.LESSON_SOURCE_SYSTEM;
        }
        this.mLessonId = lessonId;

        // Logs the arguments as given, so an empty source still shows here even though the system
        // source is used.
        GLogger.dSuper("LessonLibraryState" ,"lessonSource: "+lessonSource +" lessonId : "+lessonId);

    }


    /**
     * Returns before the request finishes. Only a successful response reaches callBack, and any
     * other outcome is left to ResponeCallBack's own handling.
     */
    @Override
    public void getLessonDetailInfo(final ResponeCallBack callBack) {
        //区分系统课程和自己园地课程
        if (CategoryDetail.isSystemLesson(mLessonSource)) {
            ApiService apiService = NetworkUtils.getInstance().createApiService();
            Map<String, String> params = new HashMap<>();
            params.put("lesson_plan_id", mLessonId + "");
            GLogger.eSuper("data", params.toString());
            apiService.getGategoryDetail(HttpConfig.getAccessTokenMap(), params)
                    .enqueue(new ResponeCallBack<CategoryDetail>() {
                @Override
                public void onSuccess(BaseBean<CategoryDetail> resultBaseBean) {
                    // mDetail is stored before callBack runs, so the caller's callback can already
                    // use the getters.
                    super.onSuccess(resultBaseBean);
                    mDetail = resultBaseBean.getResult();
                    callBack.onSuccess(resultBaseBean);
                }
            });
        } else {
            // Garden lessons need the current garden id. Without a current garden no request is
            // made, a retry toast shows and callBack is never called.
            GardenItemBean gardenItemBean = AppContext.getInstance().getCurrentGardenItem();
            if (gardenItemBean != null) {
                ApiService apiService = NetworkUtils.getInstance().createApiService();
                Map<String, String> params = new HashMap<>();
                params.put("id", mLessonId + "");
                params.put("garden_id", gardenItemBean.getGarden_id() + "");
                GLogger.eSuper("data", params.toString());
                apiService.getGardenLessonDetail(HttpConfig.getAccessTokenMap(), params)
                        .enqueue(new ResponeCallBack<CategoryDetail>() {
                    @Override
                    public void onSuccess(BaseBean<CategoryDetail> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        mDetail = resultBaseBean.getResult();
                        callBack.onSuccess(resultBaseBean);
                    }
                });
            } else {
                ToastUtils.showToast(R.string.common_str_error_retry);
                GLogger.eSuper("current garden is null  。。 ");
            }
        }

    }

    @Override
    public String getLessonSource() {
        if (mDetail != null) {
            return mDetail.getLesson_source();
        }

        // Answers from the loaded detail, not from mLessonSource; the system source is the
        // fallback until the detail arrives.
        return CategoryDetail.LESSON_SOURCE_SYSTEM;
    }

    /**
     * Reads the loaded detail, so this belongs after a successful getData.
     */
    @Override
    public int getVersion() {
        return mDetail.getVersion();
    }

    @Override
    public int getPraticeStatus() {
        return 0;
    }


}
