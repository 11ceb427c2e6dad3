/*
 * Lesson state for a lesson whose CategoryDetail is already in hand. The constructor stores it as
 * the shared detail, and loading reports success at once without a request, so the base class
 * getters read that stored detail.
 */
package com.jalmeza.android.teacherpublic.course.state;

import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;

/**
 * 学习动态中课程的获取
 */
public class ChildDynamicState  extends LessonState{


    public ChildDynamicState(CategoryDetail lessonInfo) {
        this.mDetail = lessonInfo;
    }




    //直接返回，不需要联网查询
    @Override
    public void getLessonDetailInfo(ResponeCallBack callBack) {
        // The bean passed on is new and empty, so callers read the lesson through the getters and
        // not through this result.
        callBack.onSuccess(new BaseBean<CategoryDetail>());
    }

    @Override
    public String getLessonSource() {
        if (mDetail != null) {
            return mDetail.getLesson_source();
        }

        // The system source is the fallback while no detail is held.
        return CategoryDetail.LESSON_SOURCE_SYSTEM;

    }

    @Override
    public int getVersion() {
        return mDetail.getVersion();
    }

    @Override
    public int getPraticeStatus() {
        return 0;
    }



}
