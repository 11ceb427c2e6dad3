/*
 * Contract a lesson screen uses to load one lesson and then read its parts, whatever the lesson
 * came from. getData reports through its callback, and in LessonState the content getters read the
 * detail that loading leaves behind, so they belong after that callback. Because the interface
 * extends Serializable, every implementation's fields must be serializable as well.
 */
package com.jalmeza.android.teacherpublic.course.state;

import android.app.Activity;
import android.content.Context;

import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.DetailsTagBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;

import java.io.Serializable;
import java.util.List;

public interface ILessonState extends Serializable {


    //获取课程具体资料，并且回调，可能需要网络接口请求查询
    void getData(ResponeCallBack callBack);

    //获取课程来源
    String getLessonSource();

    //是否需要显示底部按钮
    int showBottom();

    //是否需要显示教研的活动详情
    int isShowTraining();

    /**
     * Pairs with isShowTraining; in LessonState this setter does nothing and isShowTraining stays
     * 0.
     */
    void setShowTraining(int isShow);

    //跳转到下个页面
    void openActivity(Activity context);

    //获取课程的标题
    String getCourseTitle();

    //获取课程的活动目标
    List<String> getTargetList();

    //获取课程的详情
    List<DetailsTagBean> getLessonDetail(Context context);

    //获取标签
    List<String> getTags();

    //观察目标
    List<CategoryDetailObservation> getObserverList();

    //获取教学资源信息，图片和视频
    List<NoteResourceModel> getResource();

    //获取当日参加课程的小朋友信息
    List<ChildInfoBean> getChildren();

    //获取当节课的上课时间
    String getDateTime();

    //获取teach_plan_id
    int getTeachPlanID();

    //获取版本
    int getVersion();

    //是否需要可编辑
    String getIsEdit();
    
    //练习状态
    int getPraticeStatus();

}
