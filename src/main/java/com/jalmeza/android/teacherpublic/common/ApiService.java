/*
 * Declares the HTTP endpoints the teacher client calls on its backend, as Retrofit method
 * signatures whose annotations fix the verb, the path and how each argument is encoded. Every
 * method takes a header map as its first parameter, and then query values, form fields or a raw
 * RequestBody. Every response but one is decoded into BaseBean around the payload type;
 * postScanResult returns the raw ResponseBody instead. The interface holds no state, and a
 * returned Call sends nothing until it is executed or enqueued. A path with a leading slash
 * resolves from the host root of the base URL, a path without one is appended to the base URL's
 * path, and a full URL ignores the base URL entirely.
 */
package com.jalmeza.android.teacherpublic.common;

import com.jalmeza.android.teacherpublic.bean.AbilityCategoryBean;
import com.jalmeza.android.teacherpublic.bean.AddTeachPlanResult;
import com.jalmeza.android.teacherpublic.bean.AppNewVersionBean;
import com.jalmeza.android.teacherpublic.bean.AttributeListBean;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildDynamicBean;
import com.jalmeza.android.teacherpublic.bean.ChildEvaluationReportItemBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassCircleBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumListResult;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumResult;
import com.jalmeza.android.teacherpublic.bean.ClassPlanItemBean;
import com.jalmeza.android.teacherpublic.bean.ClassTeacherList;
import com.jalmeza.android.teacherpublic.bean.ClassTeacherList1;
import com.jalmeza.android.teacherpublic.bean.ClockInResultBean;
import com.jalmeza.android.teacherpublic.bean.CommitRecordResult;
import com.jalmeza.android.teacherpublic.bean.ConstructDetailBean;
import com.jalmeza.android.teacherpublic.bean.CreateClassResult;
import com.jalmeza.android.teacherpublic.bean.FilterConditionResult;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.ImageResult;
import com.jalmeza.android.teacherpublic.bean.ImageUploadResult;
import com.jalmeza.android.teacherpublic.bean.InviteResult;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.UploadResultBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.ViewTeacherInfo;
import com.jalmeza.android.teacherpublic.bean.activity.AbilityBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivitiesBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityDetailBean;
import com.jalmeza.android.teacherpublic.bean.activity.LibraryOptionBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObserverNodeByAbilityBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaDetailItemBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaDetailRespBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaListRespBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceDetailBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceDetailListRespBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceListRespBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveListRespBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveReportDayBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveReportMonthBean;
import com.jalmeza.android.teacherpublic.bean.clockin.AttendanceTypeBean;
import com.jalmeza.android.teacherpublic.bean.clockin.HolidayBean;
import com.jalmeza.android.teacherpublic.bean.common.AppModel;
import com.jalmeza.android.teacherpublic.bean.common.BaseConfigBean;
import com.jalmeza.android.teacherpublic.bean.common.ExamDetailBean;
import com.jalmeza.android.teacherpublic.bean.common.IsAdmin;
import com.jalmeza.android.teacherpublic.bean.common.MenuItemBean;
import com.jalmeza.android.teacherpublic.bean.common.NationlityResult;
import com.jalmeza.android.teacherpublic.bean.common.OptResult;
import com.jalmeza.android.teacherpublic.bean.construct.TeachAreaInfo;
import com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlany;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.course.SearchCategory;
import com.jalmeza.android.teacherpublic.bean.course.SearchCategoryCategory;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryData;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryList;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryResult1;
import com.jalmeza.android.teacherpublic.bean.discover.ClassTagEntity;
import com.jalmeza.android.teacherpublic.bean.discover.SearchLessonItem;
import com.jalmeza.android.teacherpublic.bean.discover.Theory;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanDetailBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanQstListRespBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanRespBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationExamListBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationCategoryBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationResultBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorABaseBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorSummaryBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.ExamReportBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.GrownAnalysisBean;
import com.jalmeza.android.teacherpublic.bean.health.HealthReportBean;
import com.jalmeza.android.teacherpublic.bean.health.HealthStatisticsListRespBean;
import com.jalmeza.android.teacherpublic.bean.mgr.CompanyBean;
import com.jalmeza.android.teacherpublic.bean.mgr.RoleNamedBean;
import com.jalmeza.android.teacherpublic.bean.mgr.TeacherListRespBean;
import com.jalmeza.android.teacherpublic.bean.mine.TodayTeachStatisticsBean;
import com.jalmeza.android.teacherpublic.bean.msgs.CommentAReplayBean;
import com.jalmeza.android.teacherpublic.bean.msgs.CommonMsgBean;
import com.jalmeza.android.teacherpublic.bean.msgs.InfoCenterItemBean;
import com.jalmeza.android.teacherpublic.bean.observer.TheoryBean;
import com.jalmeza.android.teacherpublic.bean.plans.MonthHistRespBean;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;
import com.jalmeza.android.teacherpublic.bean.plans.PlanTimeItem;
import com.jalmeza.android.teacherpublic.bean.plans.WeekHistRespBean;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanInfoBean;
import com.jalmeza.android.teacherpublic.bean.register.AllThemeBean;
import com.jalmeza.android.teacherpublic.bean.register.RequestResultBean;
import com.jalmeza.android.teacherpublic.bean.register.TeacherRoleBean;
import com.jalmeza.android.teacherpublic.bean.report.GrowthReportBean;
import com.jalmeza.android.teacherpublic.bean.scan.LessonPlanToolRespBean;
import com.jalmeza.android.teacherpublic.bean.statisticanalysis.ClassTeachingAnalysisBean;
import com.jalmeza.android.teacherpublic.bean.statistics.ActivityBean;
import com.jalmeza.android.teacherpublic.bean.statistics.TeachStatisticsData;
import com.jalmeza.android.teacherpublic.bean.statistics.TeachStatisticsOption;
import com.jalmeza.android.teacherpublic.bean.supper.ClassSupperChild;
import com.jalmeza.android.teacherpublic.bean.supper.SupperChild;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanDataBean;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.MongTaiTeachPlanDataBeanResp;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaTeachPlanDataBeanResp;
import com.jalmeza.android.teacherpublic.bean.teacherplan.TeacherPlan;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeInfoBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeListRespBean;
import com.jalmeza.android.teacherpublic.bean.token.TokenResult;
import com.jalmeza.android.teacherpublic.bean.tools.Birthday;
import com.jalmeza.android.teacherpublic.bean.tools.SchoolCalendarEvent;
import com.jalmeza.android.teacherpublic.bean.tools.Tools;
import com.jalmeza.android.teacherpublic.ui.address.AddressSubBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    /*
     * 获取学期日历数据
     */
    @GET("/v1/Gardencalendar/getcalendar")
    Call<BaseBean<SchoolCalendarEvent>> getSchoolCalendarList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取日志列表信息
     */
    @GET("v1/note/mynotes")
    Call<BaseBean<List<NoteBean>>> getNoteList(@HeaderMap Map<String, String> headers, @Query("teacher_id") String teacher_id, @Query("timestamp") long timestamp, @Query("class_id") String class_id);

    /**
     * 获取未发布日志列表信息
     */
    @GET("/v1/note/draftlist")
    Call<BaseBean<List<NoteBean>>> getUnpublishedNoteList(@HeaderMap Map<String, String> headers, @Query("timestamp") long timestamp, @Query("class_id") String class_id, @Query("teacher_id") String teacher_id);

    /**
     * 提交日志信息
     */
    @FormUrlEncoded
    @POST("v1/note/commit")
    Call<BaseBean<CommitRecordResult>> commitRecord(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 提交日志信息
     */
    @FormUrlEncoded
    @POST("/v1/memo/commit")
    Call<BaseBean<CommitRecordResult>> commitNoteTalking(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 提交日志信息
     */
    @FormUrlEncoded
    @POST("v1/note/commit")
    Call<BaseBean<CommitRecordResult>> commitNoteObserver(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 资源文件上传接口
     */
    @POST("v1/upload/images")
    Call<BaseBean<HashMap<String, ImageUploadResult>>> uploadImage(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 资源文件上传接口
     */
    @POST("v1/memo/uploadattachment")
    Call<BaseBean<UploadResultBean>> uploadMemoResource(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 资源文件上传接口
     */
    @POST("v1/Note/uploadattachment")
    Call<BaseBean<UploadResultBean>> uploadResource(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /*
     * 撤回班级圈
     */
    @FormUrlEncoded
    @POST("/v1/note/revoke")
    Call<BaseBean<Integer>> recallRecord(@HeaderMap Map<String, String> headers, @Field("note_id") String note_id);

    /*
     * 删除班级圈
     */
    @FormUrlEncoded
    @POST("v1/note/delete")
    Call<BaseBean<Integer>> deleteNote(@HeaderMap Map<String, String> headers, @Field("note_id") String note_id);

    /*
     * 撤回老师谈话
     */
    @FormUrlEncoded
    @POST("/v1/message/revoke")
    Call<BaseBean<String>> removeDynamic(@HeaderMap Map<String, String> headers, @Field("moment_id") String moment_id);

    /*
     * 撤回备忘录
     */
    @FormUrlEncoded
    @POST("/v1/message/revoke")
    Call<BaseBean<String>> deleteMemo(@HeaderMap Map<String, String> headers, @Field("moment_id") String moment_id);

    /*
     * 回复儿童动态
     */
    @FormUrlEncoded
    @POST("v1/comment/addmomentcomment")
    Call<BaseBean<Integer>> sendChildDynamicReply(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 回复班级圈
     */
    @FormUrlEncoded
    @POST("v1/comment/addmomentcomment")
    Call<BaseBean<Integer>> sendClassCircleReply(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 获取班级列表
     */
    @GET("v1/class/list")
    Call<BaseBean<List<ClassItemBean>>> getGardenClassList(@HeaderMap Map<String, String> headers, @Query("garden_id") int garde_id);

    /*
     * 获取班级生日列表
     */
    @GET("v1/birthday/month")
    Call<BaseBean<List<Birthday>>> getClassBirthday(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取园所生日列表
     */
    @GET("v1/birthday/month")
    Call<BaseBean<List<Birthday>>> getGardenBirthday(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取班级圈子列表
     */
    @GET("v1/note/classnotes")
    Call<BaseBean<ClassCircleBean>> getClassCircle(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * invite_code
     */
    @FormUrlEncoded
    @POST("v1/garden/join")
    Call<BaseBean<InviteResult>> inviteCodeJoin(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 创建班级
     */
    @FormUrlEncoded
    @POST("v1/class/create")
    Call<BaseBean<CreateClassResult>> createClass(@HeaderMap Map<String, String> headers, @Field("name") String name,
                                                  @Field("class_attribute_id") int class_attribute_id, @Field("garden_id") int garden_id,
                                                  @Field("img") String img);

    /*
     * 创建园（公司）
     */
    @FormUrlEncoded
    @POST("v1/garden/save")
    Call<BaseBean<Integer>> createGarden(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 注册老师信息
     */
    @FormUrlEncoded
    @POST("v1/teacher/addteacher")
    Call<BaseBean<Integer>> createTeacherInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 编辑老师信息
     */
    @FormUrlEncoded
    @POST("v1/teacher/editteacher")
    Call<BaseBean<Integer>> editTeacherInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 完善个人信息
     */
    @FormUrlEncoded
    @POST("v1/teacher/editinfo")
    Call<BaseBean<Integer>> fillUserInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 校验园所编码
     */
    @GET("v1/register/checkgardencode")
    Call<BaseBean<GardenItemBean>> checkGardenCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 提交反馈信息
     */
    @FormUrlEncoded
    @POST("v1/feedback/save")
    Call<BaseBean<Integer>> feedbaceSave(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 搜索学生
     */
    @GET("v1/child/searchbyname")
    Call<BaseBean<List<SupperChild>>> searchChildByName(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 工具调研
     */

    @GET("/v1/tools/list")
    Call<BaseBean<List<Tools>>> getMyCommonTools(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    /**
     * Returns the same List<Tools> payload type as the tools list endpoint above it, so both
     * results can feed code that handles Tools. The leading slash resolves the path from the host
     * root, not under any base path. Map entries are added to the query string in the map's
     * iteration order, which a HashMap does not fix, and their values are percent-encoded.
     */
    @GET("/v1/garden/tools")
    Call<BaseBean<List<Tools>>> getGardenAllTools(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/tools/save")
    Call<BaseBean<String>> saveMyTools(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);


    /*
     * 编辑幼儿园信息
     */
    @FormUrlEncoded
    @POST("v1/garden/edit")
    Call<BaseBean<Integer>> editGardenInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 编辑公司信息
     */
    @FormUrlEncoded
    @POST("v1/company/edit")
    Call<BaseBean<Integer>> editCompanyInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 获取公司信息
     */
    @GET("v1/company/detail")
    Call<BaseBean<CompanyBean>> getCompanyInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取幼儿园
     */
    @GET("v1/garden/detail")
    Call<BaseBean<GardenItemBean>> getGardenInfo(@HeaderMap Map<String, String> headers, @Query("garden_id") int garden_id);

    /*
     * 获取幼儿园老师
     */
    @GET("v1/teacher/getteacherlist")
    Call<BaseBean<TeacherListRespBean>> getGardenTeacherList(@HeaderMap Map<String, String> headers, @Query("garden_id") String garden_id, @Query("status") int status, @Query("page") int page, @Query("page_size") int page_size);

    /*
     * 获取班级详情
     */
    @GET("v1/class/detail")
    Call<BaseBean<ClassItemBean>> getClassInfoDetail(@HeaderMap Map<String, String> headers, @Query("class_id") String class_id);


    /*
     * 获取班级老师列表
     */
    @GET("v1/class/teacherList")
    Call<BaseBean<ClassTeacherList>> getClassTeacherList(@HeaderMap Map<String, String> headers, @Query("class_id") String class_id);

    /*
     * 获取班级老师
     */
    @GET("v1/class/teacherList")
    Call<BaseBean<ClassTeacherList1>> getClassTeacherList1(@HeaderMap Map<String, String> headers, @Query("class_id") String class_id);

    /*
     * 获取园所属性
     */
    @GET("v1/register/getAttributeList")
    Call<BaseBean<List<AttributeListBean>>> getAttribute(@HeaderMap Map<String, String> headers, @Query("garden_id") String garden_id);

    /*
     * 获取班级属性,设置属性
     */
    @GET("/v1/config/classattribute")
    Call<BaseBean<List<ClassTagEntity>>> getClassAttribute(@HeaderMap Map<String, String> headers);

    /*
     * 获取班级属性
     */
    @GET("v1/class/getclassattribute")
    Call<BaseBean<List<AttributeListBean>>> getAttributeAll(@HeaderMap Map<String, String> headers);

    /*
     * 获取园所列表
     */
    @GET("v1/garden/list")
    Call<BaseBean<List<GardenItemBean>>> getGardenList(@HeaderMap Map<String, String> headers);


    /*
     * 获取园所列表
     */
    @GET("v1/garden/getlistbyteacherid")
    Call<BaseBean<List<GardenItemBean>>> getGardenListByTeacherID(@HeaderMap Map<String, String> headers);

    /*
     * 设置设备推送token
     */
    @FormUrlEncoded
    @POST("v1/device/settoken")
    Call<BaseBean<String>> setDeviceToken(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 获取评价计划列表
     */
    @GET("/v1/exam/getEvaluationPlanList")
    Call<BaseBean<List<EvaPlanRespBean>>> getEvaluationPlanList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取第一条评价计划列表
     */
    @GET("/v1/exam/getEvaluationPlanList")
    Call<BaseBean<EvaPlanRespBean>> getEvaluationPlanFirstOne(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取计划详情
     */
    @GET("/v1/exam/getEvaluationPlanInfo")
    Call<BaseBean<EvaPlanDetailBean>> getEvaluationPlanDetail(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取已评价学生列表
     */
    @GET("v1/exam/evaluationlist")
    Call<BaseBean<List<ChildInfoBean>>> getEvaluationedChildList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取待评价学生列表
     */
    @GET("v1/exam/pendingevaluation")
    Call<BaseBean<List<ChildInfoBean>>> getPendingChildList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);


    /*
     * 提交评价的问题和延伸数据
     */
    @FormUrlEncoded
    @POST("v1/exam/saveAnswer")
    Call<BaseBean<List<ChildInfoBean>>> submitEvaPlanAns(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 获取评价问题
     */
    @GET("v1/exam/getEvaluationPlanQuestion")
    Call<BaseBean<EvaPlanQstListRespBean>> getEvaQstList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取能力分类
     */
    @GET("v1/ability/getabilitycategories")
    Call<BaseBean<List<EveluatorABaseBean>>> getEveluationCategorys(@HeaderMap Map<String, String> headers);

    /*
     * 获取评价的评估阶段结素
     */
    @GET("v1/ability/getcompositivephase")
    Call<BaseBean<EveluatorSummaryBean>> getCompositivePhase(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 提交评价答案
     */
    @FormUrlEncoded
    @POST("v1/exam/submitanswers")
    Call<BaseBean<Integer>> submitEvaAns(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 获取测评详情
     */
    @GET("v1/exam/getexamdetail")
    Call<BaseBean<ExamDetailBean>> getExamDetailsNew(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取儿童的测验数据
     */
    @GET("v1/exam/getexamreportlist")
    Call<BaseBean<List<ExamReportBean>>> getExamReportList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 按记录获取评价报告
     */
    @GET("v1/exam/getreportbyrecord")
    Call<BaseBean<EvaluationResultBean>> getReportByRecord(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 按报告ID获取评价报告
     */
    @GET("v1/exam/getreportbyid")
    Call<BaseBean<EvaluationResultBean>> getReportDetailsByReportID(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 发布评价报告
     */
    @FormUrlEncoded
    @POST("v1/exam/releasereport")
    Call<BaseBean<Integer>> postReleaseReport(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Loads the TeachAreaInfo for a teaching area, with all filters passed through the query map.
     * The leading slash makes the path absolute on the base URL's host.
     */
    @GET("/v1/teachplan/getTeachAreaInfo")
    Call<BaseBean<TeachAreaInfo>> getTeachAreaInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The int teach_area_id is formatted with toString, so 3 is sent as teach_area_id=3. If
     * age_range is null, Retrofit leaves that pair out of the URL rather than sending an empty
     * value. With no leading slash, the path is appended to the base URL's own path.
     */
    @GET("v1/ability/getbyteachareaid")
    Call<BaseBean<List<AbilityBean>>> getAbilityByAreaId(@HeaderMap Map<String, String> headers, @Query("teach_area_id") int teach_area_id,@Query("age_range") String  age_range);

    /*
     * 获取观察节点
     */
    @GET("v1/observation/getbyabilityid")
    Call<BaseBean<List<ObserverNodeByAbilityBean>>> getObserverByAbility(@HeaderMap Map<String, String> headers, @Query("ability_id") String ability_id, @Query("age_range") String age_range, @Query("teach_area_id") String teach_area_id);

    /**
     * The Java parameter is named teachplan_id, but the annotation decides the wire name, so the
     * value is sent as teach_plan_id; for example, 12 gives teach_plan_id=12. Retrofit sends the
     * path casing, v1/Teachplan, exactly as written, which differs from the lowercase teachplan
     * paths further down.
     */
    @GET("v1/Teachplan/getIndivInfo")
    Call<BaseBean<ConstructDetailBean>> getAreaDetail(@HeaderMap Map<String, String> headers, @Query("teach_plan_id") int teachplan_id);

    /**
     * The payload is typed as String, not as a bean, so callers get the data field in whatever
     * string form the converter yields. A null activity_id drops that query pair from the request.
     */
    @GET("v1/observation/getbyactivityid")
    Call<BaseBean<String>> getObserverNodeByActivityId(@HeaderMap Map<String, String> headers, @Query("activity_id") String activity_id);

    /*
     * 区域环境列表
     */
    @GET("/v1/areaenvironment/list")
    Call<BaseBean<AreaDetailRespBean>> getAreaDetailByAreaId(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 区域环境详情
     */
    @GET("/v1/areaenvironment/info")
    Call<BaseBean<AreaDetailItemBean>> getAreaDetailById(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 教室环境列表
     */
    @GET("/v1/classroomenvironment/list")
    Call<BaseBean<AreaListRespBean>> getAreaMoreList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 添加照片
     */
    @FormUrlEncoded
    @POST("/v1/photoalbum/add")
    Call<BaseBean<ImageResult>> getPhotoAdd(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取幼儿园相册分类
     */
    @GET("/v1/photoalbum/getphotoalbum")
    Call<BaseBean<List<ClassPhotoAlbumResult>>> getPhotoAlbum(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 删除照片
     */
    @FormUrlEncoded
    @POST("/v1/photoalbum/remove")
    Call<BaseBean<String>> removeImagesClass(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 资源文件上传接口
     */
    @POST("/v1/photoalbum/add")
    Call<BaseBean<ImageResult>> uploadImagesClass(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 获指定公司下的角色
     */
    @GET("v1/child/getrole")
    Call<BaseBean<List<RoleNamedBean>>> getRoleList(@HeaderMap Map<String, String> headers);

    /**
     * 获取班级儿童信息
     * v1/class/childlist
     */
    @GET("v1/class/childlist")
    Call<BaseBean<List<ChildInfoBean>>> getChildList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    /**
     * 获取班级信息,过滤年级使用
     */
    @GET("v1/register/getclasslist")
    Call<BaseBean<List<ClassItemBean>>> getGardenClassListBean(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取学主题列表
     */
    @GET("/v1/theme/getthemeteachinglist")
    Call<BaseBean<ThemeListRespBean>> getThemeList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取分享主题列表
     */
    @GET("/v1/theme/getsharethemeteachinglist")
    Call<BaseBean<ThemeListRespBean>> getFindThemeList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 查询某一主题下所有分类
     */
    @GET("/v1/theme/getthemeteachingtype")
    Call<BaseBean<List<ThemeDetailCategoryBean>>> getThemeDetailCategoryList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取主题教案内容信息
     */
    @GET("/v1/theme/getthemeteachinginfo")
    Call<BaseBean<ThemeInfoBean>> getThemeDetailInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 新建主题教案
     */
    @FormUrlEncoded
    @POST("/v1/theme/addthemeteaching")
    Call<BaseBean<String>> addTheme(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 删除主题
     */
    @FormUrlEncoded
    @POST("/v1/theme/delthemeteaching")
    Call<BaseBean<Integer>> delTheme(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 编辑主题
     */
    @FormUrlEncoded
    @POST("/v1/theme/editthemeteaching")
    Call<BaseBean<String>> editTheme(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 发布主题
     */
    @FormUrlEncoded
    @POST("/v1/theme/pubthemeteaching")
    Call<BaseBean<String>> publishTheme(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 自定义课程
     */
    @FormUrlEncoded
    @POST("/v1/theme/addgardenlesson")
    Call<BaseBean<String>> addThemeSelfDefine(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取月计划列表
     */
    @GET("/v1/monthplan/list")
    Call<BaseBean<MonthHistRespBean>> getMonthList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 月历详情
     */
    @GET("/v1/monthplan/detail")
    Call<BaseBean<MonthPlanInfoBean>> getMonthPlanDetailInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取提交月历的所有所属主题
     */
    @GET("/v1/monthplan/catelist")
    Call<BaseBean<List<ThemeDetailCategoryBean>>> getMonthPlanCateList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 通过主题ID 获取指定月/周的课程
     */
    @GET("/v1/monthplan/getlessons")
    Call<BaseBean<MonthPlanInfoBean>> getMonthPlanByDate(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 保存月历
     */
    @FormUrlEncoded
    @POST("/v1/monthplan/save")
    Call<BaseBean<String>> saveMonthPlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 删除月历
     */
    @FormUrlEncoded
    @POST("/v1/monthplan/delete")
    Call<BaseBean<Integer>> delMonthPlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获得去周计划列表
     */
    @GET("/v1/weekplan/list")
    Call<BaseBean<WeekHistRespBean>> getWeekList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 周计划详情
     */
    @GET("/v1/weekplan/detail")
    Call<BaseBean<WeekPlanInfoBean>> getWeekPlanDetailInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 保存周计划
     */
    @FormUrlEncoded
    @POST("/v1/weekplan/save")
    Call<BaseBean<String>> saveWeekPlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取学生状态信息
     */
    @GET("v1/child/getchildinfo")
    Call<BaseBean<ChildInfoBean>> getChildDetail(@HeaderMap Map<String, String> headers, @Query("child_id") String child_id);

    /**
     * 获取儿童动态列表
     */
    @GET("v1/message/list")
    Call<BaseBean<List<ChildDynamicBean>>> getChildDynamic(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取儿童评语列表
     */
    @GET("v1/message/list")
    Call<BaseBean<List<GrowthReportBean>>> getGrowthReport(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取儿童评价报告列表
     */
    @GET("/v1/exam/childevaluationlist")
    Call<BaseBean<List<ChildEvaluationReportItemBean>>> getChildEvaluationReportList(@HeaderMap Map<String, String> headers, @Query("child_id") String child_id);

    /**
     * The payload is a list of ChildInfoBean, the same type the class child list returns, so the
     * same child-rendering code can consume either. There is no leading slash, so the path
     * resolves under the base URL's path.
     */
    @GET("v1/ability/getchildcompositivescore")
    Call<BaseBean<List<ChildInfoBean>>> getBabyStatusList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Returns one GrownAnalysisBean per entry of the radar chart. The query map's contents choose
     * which child and range the server aggregates.
     */
    @GET("v1/childabilityscore/getradarchartdata")
    Call<BaseBean<List<GrownAnalysisBean>>> getGrownAnalysiRadarData(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 审核老师申请
     */
    @FormUrlEncoded
    @POST("v1/teacher/auditteacher")
    Call<BaseBean<Integer>> respTeacherRequest(@HeaderMap Map<String, String> headers, @Field("teacher_id") String teacher_id, @Field("status") int status);

    /**
     * Reads the paged health statistics list into HealthStatisticsListRespBean. The path segment
     * Statistics keeps its capital S as written, which matches the other Statistics endpoints
     * below.
     */
    @GET("/v1/Statistics/list")
    Call<BaseBean<HealthStatisticsListRespBean>> getStatisticsList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取统计信息列表
     */
    @GET("/v1/Statistics/getListByType")
    Call<BaseBean<List<ChildInfoBean>>> getStatisticsListType(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 获取统计信息详情
     */
    @GET("/v1/Statistics/getInfoById")
    Call<BaseBean<HealthReportBean>> getStatisticsDetailById(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The payload is a boxed Integer. Unboxing it straight into an int throws NullPointerException
     * whenever the decoded data field is null.
     */
    @GET("/v1/Statistics/getIsInfo")
    Call<BaseBean<Integer>> getStatisticsHasUnread(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取所在幼儿园各个的模块
     */
    @GET("v1/garden/getgardenappmodel")
    Call<BaseBean<List<AppModel>>> getGardenAppModel(@HeaderMap Map<String, String> headers, @Query("garden_id") String garden_id);

    /**
     * 获取幼儿园各个模块的权限
     */
    @GET("v1/garden/getisadmin")
    Call<BaseBean<IsAdmin>> getIsadmin(@HeaderMap Map<String, String> headers, @Query("garden_id") String garden_id);

    /**
     * 获取讨论未读状态
     */
    @GET("v1/Message/hasUnRead")
    Call<BaseBean<CommonMsgBean>> getHasDiscussUnread(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取消息中心列表
     */
    @GET("v1/Message/getMsgList")
    Call<BaseBean<List<InfoCenterItemBean>>> getInfoCenterMsgList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取教师计划列表
     */
    @GET("v1/Teachplan/getAreaTeachPlan")
    Call<BaseBean<List<TeachPlanDataBean>>> getHomeIndexWuDa(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取教师计划列表
     */
    @GET("v1/Teachplan/getMtsrTeachPlan")
    Call<BaseBean<List<TeachPlanDataBean>>> getHomeIndexMongTai(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取九宫格菜单列表
     */
    @GET("v1/config/menulist")
    Call<BaseBean<List<MenuItemBean>>> getHomeMenuList(@HeaderMap Map<String, String> headers);

    /**
     * 获取今日统计信息
     */
    @GET("v1/teacher/getAnalysis")
    Call<BaseBean<TodayTeachStatisticsBean>> getTodayStistics(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取年龄默认的评价能力
     */
    @GET("v1/ability/getabilityexamexplain")
    Call<BaseBean<EvaluationCategoryBean>> getAblityCategoryDescList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取儿童柱状图信息
     */
    @GET("/v1/childabilityscore/getcylindricalgraphdata")
    Call<BaseBean<List<AbilityCategoryBean>>> getCylindricalGraphData(@HeaderMap Map<String, String> headers, @Query("child_id") String child_id);

    /**
     * 获取出勤列表
     */
    @GET("/v1/Attendance/daily")
    Call<BaseBean<ClockInResultBean>> clockInList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 保存出勤
     */
    @FormUrlEncoded
    @POST("/v1/Attendance/save")
    Call<BaseBean<Boolean>> saveClockInList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取考勤类别列表
     */
    @GET("/v1/leave/typelist")
    Call<BaseBean<List<AttendanceTypeBean>>> getAskLeaveTypeList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 获取请假列表
     */
    @GET("/v1/leave/list")
    Call<BaseBean<AskLeaveListRespBean>> getAskLeaveList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 审核请假
     */
    @FormUrlEncoded
    @POST("/v1/leave/audit")
    Call<BaseBean<String>> postAudit(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 按天获取考勤数据统计数据
     */
    @GET("v1/attendance/getAttendanceByDay")
    Call<BaseBean<AskLeaveReportDayBean>> getAttendanceByDay(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 按月获取考勤数据统计数据
     */
    @GET("/v1/attendance/getAttendanceBymonth")
    Call<BaseBean<AskLeaveReportMonthBean>> getAttendanceByMonth(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 儿童考勤详情
     */
    @GET("/v1/childattendance/detail")
    Call<BaseBean<AskAttendanceDetailBean>> getAttendanceDetail(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 儿童考勤列表
     */
    @GET("/v1/childattendance/list")
    Call<BaseBean<AskAttendanceListRespBean>> getAttendanceDetailList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 班级考勤汇总列表
     */
    @GET("/v1/childattendance/classdatalist")
    Call<BaseBean<AskAttendanceDetailListRespBean>> getAttendanceSummaryList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 获取活动库
     */
    @GET("/v1/activity/search")
    Call<BaseBean<ActivitiesBean>> getActivityLibrary(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 活动库筛选条件
     */
    @GET("/v1/activity/searchoption")
    Call<BaseBean<LibraryOptionBean>> getLibraryOption(@HeaderMap Map<String, String> headers);

    /**
     * 获取事假期假日
     */
    @GET("/v1/gardencalendar/holiday")
    Call<BaseBean<List<HolidayBean>>> getGardenCalendarHolidays(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 活动详情
     */
    @GET("v1/activity/detail")
    Call<BaseBean<ActivityDetailBean>> getActivityDetail(@HeaderMap Map<String, String> headers, @Query("activity_id") int activity_id);

    /**
     * Fetches the garden's base configuration as one BaseConfigBean. The query map carries
     * whatever keys select the garden, and there is no typed parameter to enforce them.
     */
    @GET("/v1/baseconfig/index")
    Call<BaseBean<BaseConfigBean>> getGardenBaseConfigIndex(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parames);

    /**
     * 主题教案获取对应主题或从分类筛选
     * 课程首页可通过该接口获取所有课程
     */
    @GET("/v1/lessonplan/search")
    Call<BaseBean<List<SearchLessonItem>>> getCategorySearch1(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取课程筛选分类列表
     */
    @GET("https://service.example//v1/category/list")
    Call<BaseBean<CategoryList>> getCategory(@HeaderMap Map<String, String> headers);

    /**
     * 获取课程筛选条件
     */
    @GET("/v1/lessonplan/getfiltercondition")
    Call<BaseBean<FilterConditionResult>> getFilterCondition(@HeaderMap Map<String, String> headers);

    /**
     * 获取课程按状态
     */
    @GET("https://service.example//v1/lessonplan/getlist")
    Call<BaseBean<String>> getCourseByStatus(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取课程分类详情
     */
    @GET("https://service.example//v1/category/get")
    Call<BaseBean<List<Theory>>> getTheory(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取课程分类详情
     */
    @GET("https://service.example//v1/lessonplan/searchType")
    Call<BaseBean<TheoryBean>> getSearchCategoryTheory(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取课程详情
     */
    @GET("https://service.example//v1/lessonplan/searchTheory")
    Call<BaseBean<TheoryBean>> getSelectCourse(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取国籍列表
     */
    @GET("v1/class/nationalityList")
    Call<BaseBean<NationlityResult>> getConfigNationLityList(@HeaderMap Map<String, String> headers);

    /**
     * 上课记录评论列表
     */
    @GET("v1/message/list")
    Call<BaseBean<List<MemoListBean.MemoBean>>> getMemoList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    /**
     * 家长日志列表
     */
    @GET("/v1/familynote/list")
    Call<BaseBean<List<MemoListBean.MemoBean>>> getFamilyNoteList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 查询计划是否已创建
     */
    @GET("v1/teachplan/queryplancreated")
    Call<BaseBean<Integer>> getQueryPlanCreated(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 生成计划
     */
    @FormUrlEncoded
    @POST("v1/teachplan/generateplan")
    Call<BaseBean<Integer>> postGeneratePlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Integer> params);

    /**
     * 计划中换课程
     */
    @GET("https://service.example//v1/plan/replaceplan")
    Call<BaseBean<String>> getPlanReplaceplan(@HeaderMap Map<String, String> headers, @Query("plan_resource_id") String plan_resource_id, @Query("lesson_plan_id") String lesson_plan_id);

    /**
     * 获取课程详情
     */
    @GET("/v1/lessonplan/detail")
    Call<BaseBean<CategoryDetail>> getGategoryDetail(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 搜索csd，父和分类管理下的选择器
     */
    @GET("/v1/lessonplan/searchcategory")
    Call<BaseBean<List<SearchCategory>>> getSearchCategory(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 搜索csd，父和分类管理下的选择器
     */
    @GET("/v1/lessonplan/searchcategory")
    Call<BaseBean<List<SearchCategoryCategory>>> getSearchCategoryList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 提交扫码结果
     */
    @FormUrlEncoded
    @POST("/v1/codeapi/scan")
    Call<ResponseBody> postScanResult(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取课程教具
     */
    @GET("v1/lessonplan/realia")
    Call<BaseBean<LessonPlanToolRespBean>> getLessonPlanToolById(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 当前园所班级儿童分组
     */
    @GET("/v1/dinnertable/alllist")
    Call<BaseBean<List<ClassSupperChild>>> getAllSupperChildList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 餐桌儿童列表
     */
    @GET("/v1/dinnertable/list")
    Call<BaseBean<List<SupperChild>>> getSupperChildList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 创建儿童分组
     */
    @GET("https://service.example//v1/childgroup/create")
    Call<BaseBean<String>> getChildGropCreate(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    /**
     * 添加幼儿信息
     */
    @FormUrlEncoded
    @POST("v1/child/addchild")
    Call<BaseBean<String>> addChildInfoBean(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 编辑幼儿信息
     */
    @FormUrlEncoded
    @POST("v1/child/editchild")
    Call<BaseBean<String>> editChildInfoBean(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 根据搜索条件获取主题列表
     */
    @GET("/v1/lessonplan/search")
    Call<BaseBean<CategoryData>> getCategorySearch(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 相册列表
     */
    @GET("/v1/photoalbum/list")
    Call<BaseBean<List<ClassPhotoAlbumListResult>>> getClassPhotoAlbum(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /*
     * 添加相册
     */
    @FormUrlEncoded
    @POST("/v1/photoalbum/addalbum")
    Call<BaseBean<String>> addClassPhotoAlbum(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
    * 修改相册
     */
    @FormUrlEncoded
    @POST("/v1/photoalbum/renamealbum")
    Call<BaseBean<String>> editClassPhotoAlbum(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
    * 删除相册
     */
    @FormUrlEncoded
    @POST("/v1/photoalbum/deletealbum")
    Call<BaseBean<String>> delClassPhotoAlbum(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Moves photos between class albums through a form POST. Unlike the album add, rename and
     * delete calls above, this endpoint carries no doc comment. It shares their String payload and
     * the same form-field encoding.
     */
    @FormUrlEncoded
    @POST("/v1/photoalbum/movephotos")
    Call<BaseBean<String>> moveClassPhotoAlbum(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 资源文件上传接口
     */
    @POST("v1/upload/images")
    Call<BaseBean<HashMap<String, List<ImageUploadResult>>>> uploadImages(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Shares its parameter shape with getMongTaiTeachPlanList just below, but hits a different
     * path and decodes into WuDaTeachPlanDataBeanResp. Choosing the wrong one of the pair fails at
     * decoding, not at the request.
     */
    @GET("v1/teachplan/getarealist")
    Call<BaseBean<WuDaTeachPlanDataBeanResp>> getWuDaTeachPlanList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The counterpart of the method above for the other teaching-plan style. It reads
     * v1/teachplan/getmontessorilist into MongTaiTeachPlanDataBeanResp.
     */
    @GET("v1/teachplan/getmontessorilist")
    Call<BaseBean<MongTaiTeachPlanDataBeanResp>> getMongTaiTeachPlanList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The annotation holds a full URL, so Retrofit sends this request to that host and ignores the
     * configured base URL. Changing the base URL therefore does not move this call. The response
     * decodes into AddTeachPlanResult.
     */
    @FormUrlEncoded
    @POST("https://service.example/v1/teachplan/addTeachPlan")
    Call<BaseBean<AddTeachPlanResult>> addTeachPlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * A relative form POST that changes an existing plan and returns an Integer payload. Unlike
     * addTeachPlan above, it goes through the configured base URL.
     */
    @FormUrlEncoded
    @POST("v1/teachplan/changeTeachPlan")
    Call<BaseBean<Integer>> changeTeachPlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Both values travel as form fields. is_claim is an int sent as its decimal text, so 1 becomes
     * is_claim=1. A null teach_plan_id leaves that field out of the body entirely.
     */
    @FormUrlEncoded
    @POST("/v1/teachplan/claim")
    Call<BaseBean<Integer>> claimTeachPlan(@HeaderMap Map<String, String> headers, @Field("teach_plan_id") String teach_plan_id, @Field("is_claim") int is_claim);

    /**
     * Posts a dinner-table entry as form fields to the same dinnertable resource that
     * getAllSupperChildList and getSupperChildList read from. The payload is a String.
     */
    @FormUrlEncoded
    @POST("/v1/dinnertable/add")
    Call<BaseBean<String>> supperApply(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);


    /**
     * The full URL bypasses the base URL, as it does for addTeachPlan. The parameters ride in the
     * query string and select the class whose plan periods come back as a list of PlanTimeItem.
     */
    @GET("https://service.example/v1/teachplan/getclassplanperiod")
    Call<BaseBean<List<PlanTimeItem>>> getClassPlanTime(@HeaderMap Map<String, String> headers,@QueryMap Map<String, String> params);

    /**
     * Decodes into UserInfo, the same type as getUserInfo below. Callers can store either result
     * in the same model, while the two hit different server paths.
     */
    @GET("v1/teacher/getteacherinfo")
    Call<BaseBean<UserInfo>> getTeacherInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Reads the current user's UserInfo from v1/teacher/userinfo, a sibling of getteacherinfo
     * above. The query map passes any selectors.
     */
    @GET("v1/teacher/userinfo")
    Call<BaseBean<UserInfo>> getUserInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Despite the get prefix, this is a form-encoded POST, so its parameters go in the request
     * body, not the URL. The result is an Integer payload.
     */
    @FormUrlEncoded
    @POST("v1/teachplan/showTeachPlan")
    Call<BaseBean<Integer>> getShowTeachPlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * A relative form POST that applies a teaching plan; its outcome comes back as an Integer. The
     * fields come entirely from the map.
     */
    @FormUrlEncoded
    @POST("v1/teachplan/applyplan")
    Call<BaseBean<Integer>> applyTeachPlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Takes only headers and sends no query at all. The server returns every theme as a list of
     * AllThemeBean, for use during registration.
     */
    @GET("v1/register/getallthemelist")
     Call<BaseBean<List<AllThemeBean>>> getAllThemeListBean(@HeaderMap Map<String, String> headers);

    /**
     * Returns registration positions as TeacherRoleBean entries. The query map carries any filter,
     * such as the garden the positions belong to.
     */
    @GET("v1/register/getpositionlist")
    Call<BaseBean<List<TeacherRoleBean>>> getAllPostionListBean(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Fetches one level of the address hierarchy: the children of the given parent_key, as
     * AddressSubBean items from the UI address package. Calling it repeatedly with a returned key
     * walks down the tree. A null parent_key drops the parameter.
     */
    @GET("v1/register/getaddress")
    Call<BaseBean<List<AddressSubBean>>> getAddressByParentKey(@HeaderMap Map<String, String> headers, @Query("parent_key") String parent_key);

    /**
     * Submits the teacher registration form and returns a String payload. The field names and
     * values come entirely from the caller's map.
     */
    @FormUrlEncoded
    @POST("v1/register/registerteacher")
    Call<BaseBean<String>> registerTeacherInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Creates the company and garden together during registration, in a single form POST to
     * v1/register/addcompanyandgarden. The payload is a String.
     */
    @FormUrlEncoded
    @POST("v1/register/addcompanyandgarden")
    Call<BaseBean<String>> addCommpaynGardenn(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Sends the phone number as the cellphone query parameter, percent-encoded in the URL. The
     * account's registration state comes back as RequestResultBean.
     */
    @GET("v1/register/getaccountstatus")
    Call<BaseBean<RequestResultBean>> getAccountStatus(@HeaderMap Map<String, String> headers, @Query("cellphone") String cellphone);

    /**
     * A form POST to the common code endpoint. The map holds the target and purpose fields, and
     * the payload is a String.
     */
    @FormUrlEncoded
    @POST("v1/common/code")
    Call<BaseBean<String>> sendSMSCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Posts the verification form for login or registration and returns an Integer payload. The
     * code it carries is normally obtained from sendSMSCode first.
     */
    @FormUrlEncoded
    @POST("v1/register/verification")
    Call<BaseBean<Integer>> loginRegsiter(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Resets the password through a form POST under v1/common, and returns an Integer result. The
     * forgotten-password flow uses the separate forgetPassword path below.
     */
    @FormUrlEncoded
    @POST("v1/common/resetPassword")
    Call<BaseBean<Integer>> resetPwd(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("v1/common/forgetPassword")
    Call<BaseBean<Integer>> forgetPwd(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Despite its name, this method posts to v1/common/login, and the returned TokenResult holds
     * the new token. Whatever credentials the map carries go in the form body.
     */
    @FormUrlEncoded
    @POST("v1/common/login")
    Call<BaseBean<TokenResult>> refreshToken(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /*
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("v1/teacher/changecellphone")
    Call<BaseBean<Integer>> changePhoneNo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);


    /**
     * teach_plan_id is an int here, while the other teach plan endpoints take a String id. Both
     * end up as the same decimal text, so 42 is sent as teach_plan_id=42. The path keeps the
     * capitalised Teachplan segment.
     */
    @GET("v1/Teachplan/getTeachPlanChild")
    Call<BaseBean<List<ChildInfoBean>>> getChildrenByPlanId(@HeaderMap Map<String, String> headers, @Query("teach_plan_id") int teach_plan_id);

    /**
     * Returns the children eligible for an exam as ChildInfoBean items. The age and class filters
     * arrive through the query map.
     */
    @GET("/v1/child/getexamchildlist")
    Call<BaseBean<List<ChildInfoBean>>> getChildInfoListByAge(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Sends the int comment_id as a form field, so 7 becomes comment_id=7 in the body. The leading
     * slash resolves the path from the host root.
     */
    @FormUrlEncoded
    @POST("/v1/comment/del")
    Call<BaseBean<String>> deleteComment(@HeaderMap Map<String, String> headers, @Field("comment_id") int comment_id);

    /**
     * Shares the path /v1/lessonplan/searchTheory with getSelectCourse. That method uses a full
     * URL and decodes a TheoryBean, while this one resolves against the base URL's host and
     * decodes a list of CategoryLessonPlany. A null theory_id sends no parameter at all.
     */
    @GET("/v1/lessonplan/searchTheory")
    Call<BaseBean<List<CategoryLessonPlany>>> getMotenssoriLessons(@HeaderMap Map<String, String> headers, @Query("theory_id") String theory_id);

    /**
     * Lists lesson plans under a category as CategoryLessonPlany items, the same element type as
     * the two neighbouring lesson lookups.
     */
    @GET("/v1/lessonplan/getcategorylessonplan")
    Call<BaseBean<List<CategoryLessonPlany>>> getCategoryLessonPlany(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Lists the garden's own lessons. They use the same CategoryLessonPlany element type as the
     * category lessons above, so both lists can be rendered the same way.
     */
    @GET("/v1/lessonplan/getgardenlesson")
    Call<BaseBean<List<CategoryLessonPlany>>> getGardenLessonList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Decodes into CategoryDetail, the same type as getGategoryDetail. A garden lesson's detail
     * and a library lesson's detail can therefore be shown by the same code.
     */
    @GET("/v1/lessonplan/gardenlessondetail")
    Call<BaseBean<CategoryDetail>> getGardenLessonDetail(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Though it reads data, this is a form POST, so the child details travel in the body. The
     * recommendations return as a list of LessPlan.
     */
    @FormUrlEncoded
    @POST("/v1/lessonplan/recommendByChild")
    Call<BaseBean<List<LessPlan>>> recomdLessonListByChildInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Loads the lesson search filter options into CategoryResult1. The query map passes any scope
     * keys.
     */
    @GET("/v1/lessonplan/searchoption")
    Call<BaseBean<CategoryResult1>> getLessonplanSearchoption(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Returns CategoryData, the same payload type as getCategorySearch, but reads from the garden
     * lesson list path. Search results and garden lessons therefore parse alike.
     */
    @GET("/v1/lessonplan/gardenlessonlist")
    Call<BaseBean<CategoryData>> getCategorySearchGardenLesson(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The full URL sends this version check to its own host regardless of the base URL. The query
     * map carries the client's version details, and the answer is an AppNewVersionBean.
     */
    @GET("https://service.example//v1/version/detail")
    Call<BaseBean<AppNewVersionBean>> getAppNewVersion(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Fetches one teaching plan's detail as a TeacherPlan. The plan id goes inside the query map,
     * not as a typed parameter, so a missing key only surfaces on the server side.
     */
    @GET("v1/teachplan/teachPlanDetail")
    Call<BaseBean<TeacherPlan>> getTeachPlanDetail(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Loads the summary figures for teaching statistics into TeachStatisticsData. It is the first
     * of three statistics endpoints, followed by the detail list and the option list.
     */
    @GET("v1/statistics/getTeachStatistics")
    Call<BaseBean<TeachStatisticsData>> getTeachStatisticData(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Returns the activity rows behind a statistic as a list of ActivityBean. The query map
     * selects which statistic and period they belong to.
     */
    @GET("v1/statistics/getTeachStatisticsDetail")
    Call<BaseBean<List<ActivityBean>>> getTeachStatisticDetails(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Loads the selectable filters for the statistics screens as TeachStatisticsOption entries.
     * The chosen values are then passed back in the query maps of the two calls above.
     */
    @GET("v1/statistics/getOptions")
    Call<BaseBean<List<TeachStatisticsOption>>> getTeachStatisticOptions(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Returns per-class teaching analysis rows as ClassTeachingAnalysisBean. It shares that
     * element type with the per-teacher variant below.
     */
    @GET("/v1/teachplanstatisticanalysis/classtpstatisticanalysis")
    Call<BaseBean<List<ClassTeachingAnalysisBean>>> getClassTeachingAvalysis(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The per-teacher counterpart of the class analysis above. It decodes the same
     * ClassTeachingAnalysisBean list from a different path.
     */
    @GET("/v1/teachplanstatisticanalysis/teachertpstatisticanalysis")
    Call<BaseBean<List<ClassTeachingAnalysisBean>>> getUserTeachingAvalysis(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * A GET that changes state on the server by clearing messages. Its success comes back as a
     * Boolean payload. Because it is a GET, its parameters go in the URL, not in a body.
     */
    @GET("v1/Message/clear")
    Call<BaseBean<Boolean>> getCommentListClear(@HeaderMap Map<String,String> headers, @QueryMap Map<String, String> params);

    /**
     * All three ids are ints, sent in parameter order, so (1, 2, 3) produces
     * ?garden_id=1&class_id=2&viewed_teacher_id=3. Being primitives, none of them can be left out
     * the way a null String can.
     */
    @GET("v1/class/viewTeacherInfo")
    Call<BaseBean<ViewTeacherInfo>> getViewTeacherInfo(@HeaderMap Map<String,String> headers, @Query("garden_id") int garden_id,@Query("class_id") int class_id,@Query("viewed_teacher_id") int viewed_teacher_id);

    /**
     * Returns every note tied to one teaching plan as a list. getNoteByTeachPlanId below returns a
     * single NoteBean for the same kind of id.
     */
    @GET("/v1/note/teachplannotes")
    Call<BaseBean<List<NoteBean>>> getTeachPlanNoteList(@HeaderMap Map<String, String> headers, @Query("teach_plan_id") String teach_plan_id);

    /**
     * Returns one NoteBean for the plan, not a list. It uses the same teach_plan_id query key as
     * the call above.
     */
    @GET("/v1/note/getbyteachplanid")
    Call<BaseBean<NoteBean>> getNoteByTeachPlanId(@HeaderMap Map<String, String> headers, @Query("teach_plan_id") String teach_plan_id);

    /**
     * Loads comment and reply messages as CommentAReplayBean entries from v1/Message/messagelist.
     * That path is separate from getMsgList, which feeds the information center.
     */
    @GET("v1/Message/messagelist")
    Call<BaseBean<List<CommentAReplayBean>>>getCommentMsgList(@HeaderMap Map<String,String> headers, @QueryMap Map<String, String> params);

    /**
     * The full URL bypasses the base URL, as it does for addTeachPlan and editTeachPlan. The plan
     * id is a form field, and a null id sends an empty body.
     */
    @FormUrlEncoded
    @POST("https://service.example/v1/teachplan/delTeachPlan")
    Call<BaseBean<Integer>> deleteTeachPlan(@HeaderMap Map<String, String> headers, @Field("teach_plan_id") String teach_plan_id);

    /**
     * Saves class information through a form POST and returns an Integer payload. The class fields
     * come entirely from the map.
     */
    @FormUrlEncoded
    @POST("v1/class/save")
    Call<BaseBean<Integer>> saveClassInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Removes a class member and returns an OptResult rather than a bare number. The fields in the
     * map identify the class and the member.
     */
    @FormUrlEncoded
    @POST("v1/class/deletemember")
    Call<BaseBean<OptResult>> deleteMember(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Posts to v1/class/editChild and decodes an OptResult. This is a different path and result
     * type from editChildInfoBean, which posts to v1/child/editchild and decodes a String.
     */
    @FormUrlEncoded
    @POST("v1/class/editChild")
    Call<BaseBean<OptResult>> editChildInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The full URL routes this edit to its own host, like the add and delete teach plan calls. The
     * edited fields go in the form body, and an Integer comes back.
     */
    @FormUrlEncoded
    @POST("https://service.example/v1/teachplan/updateteachplan")
    Call<BaseBean<Integer>> editTeachPlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Lists the class's teaching plans as ClassPlanItemBean items. The class and date filters come
     * from the query map.
     */
    @GET("/v1/teachplan/classteachplannew")
    Call<BaseBean<List<ClassPlanItemBean>>> getClassPlan(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);


    /**
     * Changes which children belong to a plan and returns a Boolean. It shares the capitalised
     * Teachplan path segment with the two calls after it.
     */
    @FormUrlEncoded
    @POST("v1/Teachplan/changeTeachPlanChild")
    Call<BaseBean<Boolean>> planAddOrDeleteChildren(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * A sibling of the call above with a different path, updateTeachPlanChild. It also returns a
     * Boolean, and the map again decides which children and which plan are affected.
     */
    @FormUrlEncoded
    @POST("v1/Teachplan/updateTeachPlanChild")
    Call<BaseBean<Boolean>> teachPlanChangeChildren(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Swaps the lesson plan attached to a teaching plan. Unlike the two child updates above, which
     * return a Boolean, it decodes an Integer payload.
     */
    @FormUrlEncoded
    @POST("v1/Teachplan/updateLessonPlan")
    Call<BaseBean<Integer>> teachPlanChangeLessonPlan(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * A GET that asks the server to email the statistics and returns a Boolean. The recipient and
     * the filters travel in the URL query string.
     */
    @GET("/v1/Statistics/sendEmail")
    Call<BaseBean<Boolean>> getStatisticsSendEmail(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The evaluation exams to choose from (EvaluationAddActivity).
     */
    @GET("v1/exam/search")
    Call<BaseBean<EvaluationExamListBean>> getExamList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
}
