/*
 * Holds the server endpoints and web page addresses of the teacher app as string constants,
 * grouped by feature: login, gardens and classes, evaluation, teaching plans, notes, photo albums,
 * messages and health. Values come in three forms. Some are full addresses built by joining
 * API_URL or H5_HOST with a path. Some are full addresses written out as literals, some for other
 * hosts. The rest are bare paths, with or without a leading slash, that carry no host at all.
 * Every value is a compile-time constant, so classes that read one copy it in when they are
 * compiled, and a changed value reaches them only after they are recompiled too.
 */
package com.jalmeza.android.teacherpublic.common;

/**
 * Has no state or behaviour beyond its static final fields; callers read them as Api.NAME, and
 * nothing here builds, encodes or checks a request.
 */
public class Api {

    //定义api路径
    public static final String API_URL = "https://api.kinder-app.example/";
    //function配置信息
    public static final String API_CONFIG_GET = API_URL + "/v1/config/get";
    /**
     * Joined onto API_URL when the class is initialised, so editing API_URL changes every constant
     * that concatenates it, but not the literals further down that spell out the same host.
     */
    public static final String API_APP_VERSION = API_URL + "/v1/version/detail";
    public static final String API_CATEGORY = API_URL + "/v1/category/list";
    /**
     * The childgroup create endpoint sits with the configuration calls rather than with the child
     * constants further down; its full address still depends on API_URL.
     */
    public static final String API_CHILD_GROUP_CREATE = API_URL + "/v1/childgroup/create";

    /**
     * The plan constants here are full addresses like those above, while most teaching-plan
     * constants further down are bare paths; one that already holds a full address needs no host
     * joined to it.
     */
    public static final String API_PLAN_DETAIL = API_URL + "/v1/plan/detail";
    public static final String API_PLAN_DELRES = API_URL + "/v1/plan/delres";
    public static final String API_PLAN_ADD = API_URL + "/v1/plan/addres";
    public static final String API_PLAN_ADD_CHILD = API_URL + "/v1/plan/addplanchild";
    public static final String API_PLAN_REPLACEPLAN = API_URL + "/v1/plan/replaceplan";


    //登录模块
    public static final String COMMON_LOGIN = "v1/common/login";                                //登录
    /**
     * Unlike the group at the top, the login paths have no host and no leading slash, so a host
     * has to be joined to them before use.
     */
    public static final String COMMON_FORGET_PASSWORD = "v1/common/forgetPassword";             //重置密码
    public static final String COMMON_RESET_PASSWORD = "v1/common/resetPassword";               //变更密码
    /**
     * This one lives under the teacher resource rather than common, so the groups follow features,
     * not path prefixes.
     */
    public static final String COMMON_RESET_CHANGE_CELLPHONE="v1/teacher/changecellphone";      //变更手机号码
    public static final String COMMON_REGISTER_VERFICATION = "v1/register/verification";        //获取验证码
    public static final String API_COMMON_REGISTER_TEACHER="v1/register/registerteacher";      //注册用户信息
    /**
     * The registration paths share the v1/register prefix, and so do the position, class, theme,
     * address, account status and attribute lookups further down.
     */
    public static final String API_COMMON_ADD_COMMPANY_GARDEN = "v1/register/addcompanyandgarden";
    public static final String API_GARDEN_REGISTER_CHECKGARDEN_CODE = "v1/register/checkgardencode";

    //工具模块
    public static final String API_CATEGORY_GARDEN_LESSON_LIST = "/v1/lessonplan/gardenlessonlist";

    //校园园公用模块
    public static final String COMMON_GARDEN_LIST = "v1/garden/list";                           //获取园所列表
    public static final String COMMON_GARDEN_LIST_BY_TEACHERID = "v1/garden/getlistbyteacherid"; //根据老师查询园所列表
    public static final String COMMON_GARDEN_CLASS_LIST = "v1/class/list";                      //获取指定园下的所有班级
    public static final String COMMON_GARDEN_TEACHER_LIST = "v1/teacher/getteacherlist";
    public static final String COMMON_INVITE_CODE_JOIN = "v1/garden/join";
    public static final String API_COMPANY_DETAIL = "v1/company/detail";
    public static final String API_COMPANY_EDIT = "v1/company/edit";
    public static final String API_COMMON_GET_GARDEN_APP_MODEL = "v1/garden/getgardenappmodel"; //获取园所App应用
    public static final String API_COMMON_IS_ADMIN = "v1/garden/getisadmin";                    //判断老师是否管理员
    public static final String API_COMMON_GET_ROLE = "v1/child/getrole";                        //获取人员角色
    public static final String API_COMMON_GET_CHILD_INFO = "v1/child/getchildinfo";             //获取儿童信息
    public static final String API_COMMON_ADD_CHILD = "v1/child/addchild";                      //添加儿童
    public static final String API_COMMON_EDIT_CHILD = "v1/child/editchild";                    //修改儿童信息
    public static final String API_SEARCH_CHILD = "v1/child/searchbyname";
    public static final String API_BIRTHDAY_MONTH = "v1/birthday/month";
    public static final String API_COMMON_GET_EXAM_GETEXAMDETAILL = "v1/exam/getexamdetail";   //获取测评报告详细信息地址
    /**
     * Written with a leading slash while the exam paths on either side are not; both spellings of
     * the same v1/exam prefix appear throughout the class.
     */
    public static final String API_COMMON_EVALUATION_PLAN_LIST = "/v1/exam/getEvaluationPlanList";//获取测评列表
    public static final String API_COMMON_EVALUATION_PLAN_DETAIL_INFO = "/v1/exam/getEvaluationPlanInfo"; //获取测评计划下的儿童列表
    public static final String API_COMMON_EVALUATION_QST_LIST = "v1/exam/getEvaluationPlanQuestion";
    public static final String API_COMMON_EVALUATION_QST_SAVEANS = "v1/exam/saveAnswer";
    public static final String API_ANAYSIS_STATISTICS = "v1/teacher/getAnalysis";
    public static final String API_AUTH_PUSH_BINDSETUP = "v1/device/settoken";
    public static final String API_GARDEN_TEACHER_INFO = "v1/teacher/getteacherinfo";

    //爱测评
    public static final String API_FACE_TEST_URL = "https://star.kinder-app.example/Exhibition/Evaluating/teacher"; //人脸测试地址
    /**
     * These report addresses point at a separate exam host written out in full, not built from
     * API_URL or H5_HOST, so they stay fixed when either base changes; the face test address just
     * above works the same way with its own host.
     */
    public static final String API_EAXAM_REPORT_TEST_URL = "https://exam.kinder-app.example/reportdetail";
    public static final String API_EAXAM_REPORT_TEST_PRINT_URL = "https://exam.kinder-app.example/printreport/app";
    public static final String API_PRIMARY_EAXAM_REPORT_URL = "https://exam.kinder-app.example/primaryreportdetail";
    public static final String API_EVELUATION_CHIHLD_LIST = "/v1/child/getexamchildlist";              //获取测评汇总列表
    public static final String API_EVELUATION_EXAMREPORT_LIST = "v1/exam/getexamreportlist";           //获取某个儿童的测评报告
    public static final String API_EVELUATION_BABY_STATUS = "v1/ability/getchildcompositivescore";     //获儿童综合测评指数
    public static final String API_EVELUATION_COMPOSITIVE_PHASE = "v1/ability/getcompositivephase";    //获儿童综合测评阶段
    public static final String API_EVELUATION_CATEGORYS = "v1/ability/getabilitycategories";           //获取测评能力类别
    public static final String API_EVELUATION_ABLITY_EXAMEXPLAIN = "v1/ability/getabilityexamexplain";//获取能力测评解读
    public static final String API_CHILD_ABLITYSCORE_RADARCHARTDATA = "v1/childabilityscore/getradarchartdata";//获取儿童测评雷达图型数据
    /**
     * Declared without public, so only classes in the same package as Api can read it, unlike
     * every other constant in this class.
     */
    static final String API_CYLINDRICAL_GRAPH_DATA = "/v1/childabilityscore/getcylindricalgraphdata";//获取儿童测评圆柱图型数据

    //老师测评端
    public static final String API_URL_ADD_TEACH_PLAN = "https://api.kinder-app.example/v1/teachplan/addTeachPlan";  //生成接口
    public static final String API_URL_EDIT_TEACH_PLAN = API_URL + "v1/teachplan/updateteachplan";
    public static final String API_URL_TEACH_PLAN_DEL = API_URL + "v1/teachplan/delTeachPlan";
    public static final String API_URL_CLASS_PLAN_TIME = API_URL + "v1/teachplan/getclassplanperiod";
    public static final String API_UIL_TEACH_PLAN_CLASSPLAN = API_URL + "v1/teachplan/classPlanDetail";
    /**
     * Its last path segment, addteachplan, differs only in case from addTeachPlan in the literal
     * add address above, and each string is kept exactly as written.
     */
    public static final String API_TASKCARD_LIST_ADDPLAN = API_URL + "/v1/teachplan/addteachplan";
    public static final String API_URL_GET_COURSE_BY_STATUS = API_URL + "/v1/lessonplan/getlist";
    public static final String API_URL_GET_THEORY = API_URL + "/v1/category/get";
    /**
     * Goes back to the bare-path form right after several addresses built on API_URL, so this one
     * needs a host joined to it.
     */
    public static final String API_TEACHAREAINFO = "/v1/teachplan/getTeachAreaInfo";
    //导入理论
    public static final String API_URL_GET_SEARCH_CATEGORY = "https://api.kinder-app.example//v1/lessonplan/searchType";
    /**
     * Ends in the same lessonplan/searchTheory path as API_SEARCH_THEORY below, but with the host
     * spelled out, so changing one leaves the other as it is.
     */
    public static final String API_URL_SELECT_COURSE = "https://api.kinder-app.example//v1/lessonplan/searchTheory";//搜索课程


   //课程相关
    public static final String API_SEARCHCATEGORY = "/v1/lessonplan/searchcategory";
    public static final String API_SEARCH_THEORY = "/v1/lessonplan/searchTheory";
    public static final String API_GET_FILTERCONDITION = "/v1/lessonplan/getfiltercondition";
    public static final String API_LESSONPLAN_SEARCHOPTION = "/v1/lessonplan/searchoption";//搜索条件
    public static final String API_CATEGORYLESSONPLANY = "/v1/lessonplan/getcategorylessonplan";//获取指定分类课程
    public static final String API_CATEGORY_DETAIL = "/v1/lessonplan/detail";
    public static final String API_CHILDINFO_RECOMMAND_DATA_LIST = "/v1/lessonplan/recommendByChild";
    public static final String API_CATEGORY_SEARCH = "/v1/lessonplan/search";
    /**
     * The realia lookup and the plan-created query drop the leading slash that most lessonplan
     * paths in this group carry.
     */
    public static final String API_LESSON_PLAN_RELIA_BY_ID = "v1/lessonplan/realia";
    public static final String API_QUERY_PLAN_CREATED = "v1/teachplan/queryplancreated";
    public static final String API_GET_PHOTO_ALBUM = "/v1/photoalbum/getphotoalbum";//获取相册
    /**
     * Holds the same string as API_ADD_PHOTO_ALBUM in the album group; they are separate
     * constants, so editing one does not change the other.
     */
    public static final String API_CLASS_ADD_PHOTO = "/v1/photoalbum/add";//添加图片地址
    public static final String API_GARDEN_LESSON_DETAIL = "/v1/lessonplan/gardenlessondetail";//园本课程详情
    public static final String API_FAMILY_NOTE = "/v1/familynote/list";//家园园地
    public static final String API_GARDEN_LESSON_LIST = "/v1/lessonplan/getgardenlesson";//园本课程列表
    public static final String API_COMMON_AREA_DETAIL = "/v1/areaenvironment/info";
    public static final String API_COMMON_AREA_DETAIL_LIST = "/v1/areaenvironment/list";
    /**
     * Reads from classroomenvironment, a different resource from the two areaenvironment paths
     * just above it.
     */
    public static final String API_COMMON_AREA_MORE_LIST = "/v1/classroomenvironment/list";

    //记录随记
    public static final String COMMON_CLASS_CIRCLE = "v1/note/classnotes";
    public static final String COMMON_COMMIT_REOCRD = "v1/note/commit";                                         //发布记录地址
    /**
     * The only note path with a capital N; the string keeps that casing exactly.
     */
    public static final String COMMON_UPLOAD_RESOURCE = "v1/Note/uploadattachment";
    public static final String COMMON_GET_MY_NODE = "v1/note/mynotes";                                          //获取我的随记地址
    public static final String COMMON_GET_NO_PUBLISH = "/v1/note/draftlist";                                      //获取记录草稿箱列表
    public static final String COMMON_DELETE_NOTE = "v1/note/delete";
    /**
     * Uses the revoke action under v1/note, while COMMON_DELETE_NOTE above uses delete; the two
     * are distinct paths.
     */
    public static final String API_RECALL_RECORD = "/v1/note/revoke";                          //删除记录
    public static final String COMMON_GET_TEACHPLAN_NOTES = "/v1/note/teachplannotes";                            //移动端任务卡列表详情记录列表
    public static final String API_NOTE_GETNOTE_BYTEACHPLANID="/v1/note/getbyteachplanid";                        //通过获取教学任务id获取记录列表，最新一条数据

    //记录评论
    public static final String API_CHILD_DYNAMIC_ADD_MEMO = "v1/comment/addmomentcomment";
    /**
     * Holds the same string as API_CHILD_DYNAMIC_ADD_MEMO just above, so either name yields
     * v1/comment/addmomentcomment, but each is edited on its own.
     */
    public static final String API_ADD_MEMO_COMMENT = "v1/comment/addmomentcomment";
    public static final String API_DELETE_COMMENT = "/v1/comment/del";


    //教学教务attendance相关
    public static final String API_MY_COMMON_TOOLS = "/v1/tools/list";
    public static final String API_MY_COMMON_TOOLS_SAVE = "/v1/tools/save";
    /**
     * These lookups for positions, classes and themes sit under v1/register even though they are
     * grouped with the tools; only the garden tools path below uses v1/garden.
     */
    public static final String API_GARDEN_ALL_POSITION_LIST = "v1/register/getpositionlist";
    public static final String API_GARDEN_ALL_CLASS_LIST = "v1/register/getclasslist";
    public static final String API_GARDEN_ALL_THEME_LIST = "v1/register/getallthemelist";
    public static final String API_GARDEN_ALL_TOOLS_LIST = "/v1/garden/tools";

    //教学计划相关
    public static final String API_SHOW_TEACH_PLAN = "v1/teachplan/showTeachPlan";
    public static final String API_TEACH_PLAN_DETAIL = "v1/teachplan/teachPlanDetail";
    public static final String API_TEACH_PLAN_GENERATEPLAN = "v1/teachplan/generateplan";
    public static final String API_TEACHER_MGR_ADD = "v1/teacher/addteacher";                      //添加教师信息地址
    public static final String API_TEACHER_EDIT_TEACHER = "v1/teacher/editteacher";                   //编辑教师信息
    public static final String API_TEACHER_MGR_REQUEST = "v1/teacher/auditteacher";                  //教师管理地址
    /**
     * Removes a member through the v1/class resource, not the v1/teacher resource that the add,
     * edit and audit paths above use.
     */
    public static final String COMMON_DELETE_MEMEBER = "v1/class/deletemember";                  //删除成员

    /**
     * The home lists and the detail below use Teachplan with a capital T, while most other
     * teaching-plan paths are lower-case; each casing is kept as written.
     */
    public static final String COMMON_HOME_INDEX_MONGTAISORRI = "v1/Teachplan/getMtsrTeachPlan";  //获取首页蒙台梭利任务卡列表
    public static final String COMMON_HOME_INDEX_WUDA = "v1/Teachplan/getAreaTeachPlan";           //首页公用的区域列表

    public static final String COMMON_AREA_DETAIL = "v1/Teachplan/getIndivInfo";                   //(五大领域,个体)详情
    /**
     * The class paths from here on share v1/class. Create and save are separate endpoints, and so
     * are the garden save and edit that follow.
     */
    public static final String COMMON_CLASS_INFO_DETAIL = "v1/class/detail";
    public static final String COMMON_CLASS_TEACHERLIST = "v1/class/teacherList";
    public static final String COMMON_CLASS_VIEW_TEACHERINFO = "v1/class/viewTeacherInfo";
    public static final String COMMON_CLASS_CHILD_LIST = "v1/class/childlist";
    public static final String COMMON_CONFIG_NATIONLITY_LIST = "v1/class/nationalityList";
    public static final String COMMON_CREATE_CLASS = "v1/class/create";
    public static final String COMMON_CLASS_SAVE = "v1/class/save";
    public static final String COMMON_CREATE_GARDEN = "v1/garden/save";
    public static final String COMMON_GARDEN_EDIT = "v1/garden/edit";
    public static final String COMMON_GARDEN_INFO = "v1/garden/detail";
    /**
     * Image upload goes through v1/upload, apart from the note and memo attachment uploads, which
     * sit under their own resources.
     */
    public static final String COMMON_UPLOAD_IMAGES = "v1/upload/images";
    public static final String COMMON_USER_EDIT_INFO = "v1/teacher/editinfo";
    public static final String COMMON_USER_INFO = "v1/teacher/userinfo";
    public static final String COMMON_CHILDINFO_EDITCHILD = "v1/class/editChild";
    public static final String API_GARDEN_BASE_CONFIG_INDEX = "/v1/baseconfig/index";
    /**
     * Points at the same /v1/message/revoke path as API_DELETE_MESSGE in the message group; the
     * two hold equal strings but are defined independently.
     */
    public static final String API_MEMO_DELETE = "/v1/message/revoke";


    /**
     * Like the home group, these three change-plan paths use Teachplan with a capital T.
     */
    public static final String COMMON_PLAN_ADD_OR_DEL_CHILD = "v1/Teachplan/changeTeachPlanChild";//追加删除儿童
    public static final String API_TEACH_PLAN_CHANGE_CHILDREN = "v1/Teachplan/updateTeachPlanChild";
    public static final String API_TEACH_PLAN_CHANGE_LESSON_PLAN = "v1/Teachplan/updateLessonPlan";
    public static final String API_TEACH_PLAN_MONG_TAI_LIST = "v1/teachplan/getmontessorilist";//蒙台梭利列表
    public static final String API_TEACH_PLAN_WUDA_LIST = "v1/teachplan/getarealist";//五大领域
    public static final String API_CLASS_PLAN = "/v1/teachplan/classteachplannew";//班级教学通知列表
    /**
     * Attendance is capitalised here and in the save path below, while the day and month
     * attendance lookups further down use lower case.
     */
    public static final String API_CLOCK_IN = "/v1/Attendance/daily";//打卡
    public static final String API_COMMON_GET_ACCOUNT_STATUS = "v1/register/getaccountstatus";//判断用户是否注册
    public static final String API_GARDEN_CALENDAR_HOLIDAY = "/v1/gardencalendar/holiday";//节假日设置信息地址
    public static final String API_COMMON_GET_ADDRESS_BY_PARENT_KEY = "v1/register/getaddress";//获取地址信息地址
    public static final String API_SAVE_CLOCK_IN = "/v1/Attendance/save";//记录打卡地址信息
    public static final String API_WEEK_PLAN_LIST = "/v1/weekplan/list";//获取周计划列表
    public static final String API_WEEK_PLAN_SAVE = "/v1/weekplan/save";//保存周计划
    public static final String API_WEEK_PLAN_DETAIL = "/v1/weekplan/detail";//获取周计划详情
    /**
     * Calendar events use Gardencalendar with a capital G, while the holiday path above uses
     * gardencalendar.
     */
    public static final String API_SCHOOL_API_CALENDAR_EVENT = "/v1/Gardencalendar/getcalendar";//获取老师日历
    public static final String API_THEME_TEACHING_TYPE = "/v1/theme/getthemeteachingtype";//主题类型
    public static final String API_THEME_TEACHING_DEL = "/v1/theme/delthemeteaching";//删除主题
    public static final String API_THEME_TEACHING_PUBLISH = "/v1/theme/pubthemeteaching";//发布主题
    public static final String API_THEME_TEACHING_EDIT = "/v1/theme/editthemeteaching";//编辑主题
    public static final String API_THEME_TEACHING_ADD = "/v1/theme/addthemeteaching";//增加主题
    public static final String API_THEME_TEACHING_INFO = "/v1/theme/getthemeteachinginfo";//主题详情
    public static final String API_THEME_COURSE_ADD_GARDENLESSON = "/v1/theme/addgardenlesson";//引入园本课程
    public static final String API_THEME_TEACHING_LIST = "/v1/theme/getthemeteachinglist";//主题列表
    public static final String API_THEME_FINDING_GET_LISTS = "/v1/theme/getsharethemeteachinglist";
    /**
     * Names H5_HOST through the class, as Api.H5_HOST, because that field is declared further
     * down; a simple name would be a forward reference the compiler rejects. Since H5_HOST is a
     * constant expression, this address is also a compile-time constant and holds the full page
     * address, never a null prefix.
     */
    public static final String THEME_PREVIEW_BY_ID = Api.H5_HOST + "teacher/views/theme/detail.html";
    public static final String API_SUPPER_CHILD_ALL_LIST = "/v1/dinnertable/alllist";
    public static final String API_SUPPER_CHILD_LIST = "/v1/dinnertable/list";
    public static final String API_SUPPER_APPLY_CONFIRM = "/v1/dinnertable/add";
    public static final String API_CHILD_DYNAMIC = "v1/message/list";
    public static final String API_COMMON_POST_ATTENDANCE_MARK = "/v1/codeapi/scan";                   // 打卡地址标记
    public static final String API_COMMON_GET_ATTENDANCE_TYPE_LIST = "/v1/leave/typelist";
    public static final String API_COMMON_POST_LEAVE_LIST = "/v1/leave/list";
    /**
     * The day lookup has no leading slash, while the month lookup on the next line has one, though
     * both sit under attendance.
     */
    public static final String API_COMMON_GET_ATTENDANCE_BY_DAY = "v1/attendance/getAttendanceByDay";
    public static final String API_COMMON_GET_ATTENDANCE_BY_MONTH = "/v1/attendance/getAttendanceBymonth";
    public static final String API_COMMON_POST_LEAVE_AUDIT = "/v1/leave/audit";

    public static final String API_EXALUATION_EXAMLIST = "v1/exam/search";
    public static final String API_CLASS_TPSTATISTICANALYSIS="/v1/teachplanstatisticanalysis/classtpstatisticanalysis";                             //获取班级教学统计地址
    public static final String API_USER_TPSTATISTICANALYSIS="/v1/teachplanstatisticanalysis/teachertpstatisticanalysis";                            //获取教师拥有记录统计数继续地址

    //测评模块
    public static final String API_EVALUATIONED_CHILD_LIST = "v1/exam/evaluationlist";//测评儿童列表
    public static final String API_EXALUATION_PENDING_CHILDLIST = "v1/exam/pendingevaluation";//待测评儿童列表
    public static final String API_EXALUATION_EXAMDETAILS = "v1/exam/detail";//获取指定测评信息
    public static final String API_EXALUATION_SUBMITANS = "v1/exam/submitanswers";//获取指定测评信息地址
    public static final String API_CHILD_EVALUATION_REPORT_LIST = "/v1/exam/childevaluationlist";

    /**
     * Class attributes come from three paths: one under v1/class, the one whose name ends in
     * GARDEN_ID under v1/register, and a configuration path under v1/config.
     */
    public static final String COMMON_GET_CLASS_ATTRIBUTES = "v1/class/getclassattribute";
    public static final String COMMON_GET_CLASS_ATTRIBUTES_GARDEN_ID = "v1/register/getAttributeList";
    public static final String API_ClASS_ATTRIBUTE = "/v1/config/classattribute";
    public static final String API_FEED_BACK = "v1/feedback/save";
    //幼升小
    public static final  String API_MONTH_PLAN_LIST="/v1/monthplan/list";//月计划列表
    public static final  String API_MONTH_PLAN_CATELIST="/v1/monthplan/catelist";//月计划分类列表
    public static final String API_MONTH_PLAN_DEL="/v1/monthplan/delete";//月计划删除
    public static final  String API_MONTH_PLAN_DETAIL="/v1/monthplan/detail";//月计划详情
    public static final  String API_MONTH_PLAN_SAVE="/v1/monthplan/save";//月计划保存
    public static final  String API_MONTH_PLAN_GET_LESSONS="/v1/monthplan/getlessons";//针对某能力领域的月计划
    /**
     * The memo group commits through /v1/memo/commit and uploads through v1/memo/uploadattachment,
     * matching the note commit and upload paths but under the memo resource.
     */
    public static final String API_NOTE_TALKING_COMMIT="/v1/memo/commit";                                         //发布记录地址
    public static final String COMMON_UPLOAD_MEMO_RESOURCE = "v1/memo/uploadattachment";
    public static final String API_MENO_LIST = "/v1/memo/list";


    //测评

    public static final String API_EVALUATION_REPORTDETAILS_BY_ID = "v1/exam/getreportbyid";
    /**
     * The report lookup by id, its release and the lookup by record all sit under v1/exam without
     * a leading slash.
     */
    public static final String API_EVALUATION_REPORT_RELEASE = "v1/exam/releasereport";
    public static final String API_EVALUATION_REPORT_RECORD = "v1/exam/getreportbyrecord";


    /**
     * A bare v1/common/code path set apart from the login group, though it shares that group's
     * v1/common prefix.
     */
    public static final String COMMON_CODE = "v1/common/code";


    //班级相册
    public static final  String API_GET_CLASS_PHOTO_ALBUM="/v1/photoalbum/list";//获取班级相册列表地址
    public static final  String API_ADD_CLASS_PHOTO_ALBUM="/v1/photoalbum/addalbum";//创建班级相册地址
    public static final String API_DEL_CLASS_PHOTO_ALBUM = "/v1/photoalbum/deletealbum";//删除班级相册地址
    public static final String API_EDIT_CLASS_PHOTO_ALBUM = "/v1/photoalbum/renamealbum";//重命名班级相册地址
    /**
     * Moving and removing photos both go through the photoalbum resource; deleting a whole album
     * uses deletealbum instead of remove.
     */
    public static final String API_MOVE_CLASS_PHOTO_ALBUM = "/v1/photoalbum/movephotos";//相册照片移动
    public static final String API_PHOTO_REMOVE = "/v1/photoalbum/remove";//相册照片删除
    public static final String API_ADD_PHOTO_ALBUM = "/v1/photoalbum/add";

    //消息中心
    public static final String API_MESSAGE_LIST_COMMENTT= "v1/Message/messagelist";                               //消息列表地址
    public static final String API_MESSAGE_HAS_UNREAD = "v1/Message/hasUnRead";
    public static final String API_INFOCENTER_MSGLIST = "v1/Message/getMsgList";
    public static final String API_DELETE_MESSGE = "/v1/message/revoke";
    /**
     * Class task-card applications sit in the message group but use the v1/teachplan resource.
     */
    public static final String API_ClASS_APPLAY_PLAN="v1/teachplan/applyplan";                                    //班级任务卡申请
    public static final String API_MESSAGE_LIST_CLEAR = "v1/Message/clear";

    //健康
    public static final String API_HEALTH_CHILD_ATTENDANCE_LIST = "/v1/childattendance/list";
    public static final String API_HEALTH_CHILD_ATTENDANCE_DETAIL= "/v1/childattendance/detail";
    public static final String API_HEALTH_CHILD_ATTENDANCE_CLASS_DATA_LIST = "/v1/childattendance/classdatalist";
    /**
     * These health statistics paths capitalise Statistics, while the teaching statistics paths in
     * the next group use lower-case statistics.
     */
    public static final  String API_HEALTH_S_LIST="/v1/Statistics/list";
    public static final  String API_HEALTH_S_LIST_TYPE="/v1/Statistics/getListByType";
    public static final String API_HEALTH_S_GET_INFO_BYID = "/v1/Statistics/getInfoById";
    public static final String API_HEALTH_S_POST_EMAIL = "/v1/Statistics/sendEmail";
    public static final  String API_HEALTH_S_GET_ISINFO="/v1/Statistics/getIsInfo";
    //公用功能
    public static final String COMMON_TEACH_STATISTICS_OPTIONS="v1/statistics/getOptions";                        //教学统计的选项获取地址
    public static final String COMMON_TEACH_STATISTICS_DATA="v1/statistics/getTeachStatistics";                   //教学统计的图形数据获取地址
    public static final String COMMON_TEACH_STATISTICS_DETAIL="v1/statistics/getTeachStatisticsDetail";           //教学统计的列表详情数据获取地址
    public static final String COMMON_ACTIVITY_DETAIL = "v1/activity/detail";
    public static final String COMMON_ACTIVITY_LIBRARY = "/v1/activity/search";                                   //活动教玩具库列表
    /**
     * Observation points can be fetched by activity id or by ability id, and both paths share
     * v1/observation.
     */
    public static final String COMMON_GET_OBSERVEr_BY_ACTIVITY_ID = "v1/observation/getbyactivityid";             //获取观察点列表
    public static final String COMMON_GET_OBSERVER_BY_ABILITY = "v1/observation/getbyabilityid";
    public static final String COMMON_GET_CHILD_BY_PLAN_ID = "v1/Teachplan/getTeachPlanChild";
    public static final String COMMON_OPT_CHANGE_TEACH_PLAN = "v1/teachplan/changeTeachPlan";                     //教学计划编辑接口
    public static final String COMMON_GET_HOME_MENULIST = "v1/config/menulist";
    /**
     * Built on API_URL like the group at the top, so it is a full address even though its
     * neighbours are bare paths.
     */
    public static final String UFILE_AUTH = API_URL + "v1/ufile/fileoperatesign";//文件管理
    public static final String API_TEACH_PLAN_CLAIM = "/v1/teachplan/claim";                                   //五大领域排课成功
    public static final String COMMON_LIBRARY_OPTION = "/v1/activity/searchoption";
    public static final String COMMON_GET_ABILITY_BY_AREA_ID = "v1/ability/getbyteachareaid";

    //web 页面
    public static final String H5_HOST = "https://web.kinder-app.example/";
    public static final String EVA_CLASS_SUMMARY = H5_HOST + "teacher/views/exam/class.html";
    public static final String EVA_CLASS_EVALUATION = H5_HOST+ "teacher/views/exam/evaluation.html";
    public static final String EVA_ANALYSIS = H5_HOST+ "teacher/views/exam/analysis.html";
    /**
     * Uses the saas-teacher folder while the exam pages use teacher, so no single shared folder
     * prefix covers both sets.
     */
    public static final String ABOUT_US= H5_HOST+ "saas-teacher/views/agreement/about.html";
    public static final String EVA_GROWTH_ANALYSIS= H5_HOST+ "teacher/views/exam/growth_analysis.html";
    public static final String EVA_EXAM_SECOND_REPORT= H5_HOST+ "teacher/views/exam/report.html";
    /**
     * Sits under an orange folder on the same host, apart from both the teacher and saas-teacher
     * pages.
     */
    public static final String PRIVACY_POLICY = H5_HOST+"orange/views/agreement/policy.html";
}
