/*
 * Wraps the app's server API behind a lazily created singleton: each public method builds a header
 * map plus a parameter map or multipart body, passes them to the shared ApiService, and enqueues
 * the call with a callback supplied by the caller. Headers come either from
 * HttpConfig.getAccessTokenMap or from HttpConfig.getEmptyToken with an Authorization entry filled
 * from AppContext's current access token at call time. Token refresh, SMS and password requests
 * use client-token headers, and some are deferred through AppContext with the main-thread Handler.
 * A few methods wrap the callback to turn responses into CommonStatusListener calls, converting or
 * caching the result first. File uploads go either through multipart requests or through
 * UFileUploadTool.
 */
package com.jalmeza.android.teacherpublic.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.ClassTeacherList;
import com.jalmeza.android.teacherpublic.bean.ClassTeacherList1;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.ImageResult;
import com.jalmeza.android.teacherpublic.bean.ImageUploadResult;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.UploadResultBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.ViewTeacherInfo;
import com.jalmeza.android.teacherpublic.bean.clockin.HolidayBean;
import com.jalmeza.android.teacherpublic.bean.common.AppModel;
import com.jalmeza.android.teacherpublic.bean.common.BaseConfigBean;
import com.jalmeza.android.teacherpublic.bean.common.IsAdmin;
import com.jalmeza.android.teacherpublic.bean.common.MenuItemBean;
import com.jalmeza.android.teacherpublic.bean.common.NationlityResult;
import com.jalmeza.android.teacherpublic.bean.common.OptResult;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryData;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanRespBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationResultBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorABaseBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorSummaryBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.ExamReportBean;
import com.jalmeza.android.teacherpublic.bean.mgr.CompanyBean;
import com.jalmeza.android.teacherpublic.bean.mgr.RoleNamedBean;
import com.jalmeza.android.teacherpublic.bean.msgs.CommonMsgBean;
import com.jalmeza.android.teacherpublic.bean.register.TeacherRoleBean;
import com.jalmeza.android.teacherpublic.bean.scan.LessonPlanToolRespBean;
import com.jalmeza.android.teacherpublic.bean.statistics.ActivityBean;
import com.jalmeza.android.teacherpublic.bean.statistics.TeachStatisticsData;
import com.jalmeza.android.teacherpublic.bean.token.TokenResult;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.address.AddressSubBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.PackageUtil;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One instance per process is handed out through getInstance; the private constructor keeps other
 * code from creating more.
 */
public class CommonService {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads; without it a thread could see a non-null reference before the
     * constructor's field writes are visible.
     */
    private static volatile CommonService mInstance;
    /**
     * Static Handler bound to the main Looper and assigned in the constructor, so it exists only
     * after the first getInstance call. It is passed to AppContext.runTaskBaseClickToken for the
     * deferred SMS and password requests.
     */
    private static Handler mHandler;
    /**
     * API proxy created once against the fixed base URL and used by most methods here;
     * getHolidayList and getNoteByTeachPlanId instead take a separate service from
     * NetworkUtils.getInstance().
     */
    private ApiService apiService;

    private CommonService() {
        // The main looper is used so that work posted through this handler runs on the UI thread,
        // whichever thread first calls getInstance.
        mHandler = new Handler(Looper.getMainLooper());
        apiService = NetworkUtils.create(ApiService.class, "https://teacher-api.example/");
    }


    public static CommonService getInstance() {
        // The first, unsynchronized check skips locking once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (CommonService.class) {
                if (mInstance == null) {
                    mInstance = new CommonService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Requests a client token with the client-token header map and the credentials-type parameters
     * from HttpConfig. The TokenResult reaches the caller only through the callback, and nothing
     * is stored here.
     */
    public void refreshClientToken(ResponeCallBack<TokenResult> resultResponeCallBack) {
        apiService.refreshToken(HttpConfig.getClientTokenHeaderMap(), HttpConfig.getClientToken(HttpConfig.HttpEnum.CREDENTIALS))
                .enqueue(resultResponeCallBack);
    }

    /**
     * Uses the same refreshToken endpoint as refreshClientToken, but sends the map from
     * HttpConfig.getEmptyToken as the header and HttpConfig.getRefreshTokenMap as the parameters.
     */
    public void refreshAccessToken(ResponeCallBack<TokenResult> resultResponeCallBack) {
        apiService.refreshToken(HttpConfig.getEmptyToken(), HttpConfig.getRefreshTokenMap())
                .enqueue(resultResponeCallBack);
    }

    /**
     * Picks the header by SMS type. For "reset-password" the request goes out at once with the
     * access-token header. For any other type, null included, the request is wrapped in a Runnable
     * handed to AppContext.runTaskBaseClickToken, and the client-token header is read inside
     * run(), so it reflects the token present when the task runs rather than at call time.
     */
    public void sendSMSCode(final String cellphone, final String type, final ResponeCallBack<String> resultResponeCallBack) {
        if (TextUtils.equals("reset-password", type)) {
            sendSMSCode(cellphone, type, HttpConfig.getAccessTokenMap(), resultResponeCallBack);
        } else {
            AppContext.getInstance().runTaskBaseClickToken(mHandler, new Runnable() {
                @Override
                public void run() {
                    sendSMSCode(cellphone, type, HttpConfig.getClientTokenHeaderMap(), resultResponeCallBack);
                }
            });
        }
    }

    /**
     * Shared request builder for both branches above; callers may also pass their own header map.
     * The body is a fresh HashMap holding just the cellphone and type entries.
     */
    public void sendSMSCode(String cellphone, String type, Map<String, String> header, ResponeCallBack<String> resultResponeCallBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cellphone", cellphone);
        map.put("type", type);
        apiService.sendSMSCode(header, map)
                .enqueue(resultResponeCallBack);
    }

    /**
     * Same deferral as the non-reset SMS path: phone, code and new password go to submitPassword
     * only when the Runnable runs, with the client-token header fetched at that moment.
     */
    public void findPassword(final String cellphone, final String code, final String password, final ResponeCallBack<Integer> callBack) {
        AppContext.getInstance().runTaskBaseClickToken(mHandler, new Runnable() {
            @Override
            public void run() {
                submitPassword(cellphone, HttpConfig.getClientTokenHeaderMap(), code, password, callBack);
            }
        });
    }

    /**
     * Header and params come from two separate getEmptyToken calls, and the Authorization entry is
     * put only into the header. If those calls ever shared one map, the token would also be sent
     * as a parameter. The access token is read from AppContext on every call, so a token refreshed
     * in between is used by the next request.
     */
    public void extractUserinfo(ResponeCallBack<UserInfo> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        apiService.getUserInfo(header, params).enqueue(responeCallBack);
    }

    /**
     * Looks up one company by company_id, using the same per-call Authorization header pattern as
     * extractUserinfo.
     */
    public void loadCompanyInfo(final String company_id, ResponeCallBack<CompanyBean> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("company_id", company_id);
        apiService.getCompanyInfo(header, params).enqueue(responeCallBack);
    }

    /**
     * Both ids are sent together. The response is parsed as the same UserInfo bean that
     * extractUserinfo returns for the current user.
     */
    public void loadTeacherInfo(final String garden_id, final String teacher_id, ResponeCallBack<UserInfo> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("garden_id", garden_id);
        params.put("teacher_id", teacher_id);
        apiService.getTeacherInfo(header, params).enqueue(responeCallBack);
    }

    /**
     * Fetches the children of one class. The overload further down narrows the query by age and
     * calls a different ApiService method.
     */
    public void getChildList(final String class_id, ResponeCallBack<List<ChildInfoBean>> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("class_id", class_id);
        apiService.getChildList(header, params).enqueue(responeCallBack);
    }

    public void getIsAdmin(String garden_id, ResponeCallBack<IsAdmin> responeCallBack) {
        // garden_id is passed straight to the ApiService method rather than in a map, with the
        // access-token header map from HttpConfig.
        apiService.getIsadmin(HttpConfig.getAccessTokenMap(), garden_id).enqueue(responeCallBack);
    }

    public void getGardenAppModel(String garden_id, ResponeCallBack<List<AppModel>> responeCallBack) {
        // Fetches the app modules for a garden. As in getIsAdmin, the id is a direct argument, not
        // a map entry.
        apiService.getGardenAppModel(HttpConfig.getAccessTokenMap(), garden_id).enqueue(responeCallBack);
    }

    /**
     * 获取基本配置信息
     *
     * @param garden_id
     * @param responeCallBack
     */
    public void getBaseConfig(String garden_id, ResponeCallBack<BaseConfigBean> responeCallBack) {
        // Starts from HttpConfig.getHttpMap rather than getEmptyToken, so the parameters are
        // whatever that map supplies plus garden_id.
        Map<String, String> map = HttpConfig.getHttpMap();
        map.put("garden_id", garden_id);
        apiService.getGardenBaseConfigIndex(HttpConfig.getAccessTokenMap(), map)
                .enqueue(responeCallBack);
    }


    /**
     * Age bounds are turned into text with Java float formatting: min_age 3f becomes "3.0" and
     * endAge 4.5f becomes "4.5", sent as min_age and max_age. class_id + "" turns a null id into
     * the text "null".
     */
    public void getChildList(final String class_id, final float min_age, final float endAge, ResponeCallBack<List<ChildInfoBean>> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("class_id", class_id + "");
        params.put("min_age", min_age + "");
        params.put("max_age", endAge + "");
        apiService.getChildInfoListByAge(header, params).enqueue(responeCallBack);
    }

    /**
     * Lists gardens for the current user; the request carries only the Authorization header and no
     * parameter map.
     */
    public void getGardenList(ResponeCallBack<List<GardenItemBean>> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.getGardenList(header).enqueue(responeCallBack);
    }

    /**
     * Same header-only request shape as getGardenList, used for the home menu items.
     */
    public void getHomeMenuList(ResponeCallBack<List<MenuItemBean>> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.getHomeMenuList(header).enqueue(responeCallBack);
    }

    public void getRoleList(ResponeCallBack<List<RoleNamedBean>> responeCallBack) {
        // Header-only request that uses HttpConfig's access-token map instead of building the
        // Authorization header by hand.
        Map<String, String> header = HttpConfig.getAccessTokenMap();
        apiService.getRoleList(header).enqueue(responeCallBack);
    }

    /**
     * Another header-only request, here for the nationality configuration.
     */
    public void getNationLityList(ResponeCallBack<NationlityResult> responeCallBack) {
        Map<String, String> header = HttpConfig.getAccessTokenMap();
        apiService.getConfigNationLityList(header).enqueue(responeCallBack);
    }

    /**
     * The int garden_id goes directly to getGardenInfo, and the result is a single GardenItemBean,
     * unlike the list from getGardenList.
     */
    public void getGardenInfoList(int garden_id, ResponeCallBack<GardenItemBean> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.getGardenInfo(header, garden_id).enqueue(responeCallBack);
    }

    /**
     * Int overload: the id goes directly to getGardenClassList. The String overload further down
     * puts garden_id in a parameter map for getGardenClassListBean, so the two reach different
     * ApiService methods.
     */
    public void getGardenClassList(int garden_id, ResponeCallBack<List<ClassItemBean>> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.getGardenClassList(header, garden_id).enqueue(responeCallBack);
    }

    /**
     * class_id goes straight to getClassInfoDetail, and the result is one ClassItemBean.
     */
    public void getClassInfoDetails(String class_id, ResponeCallBack<ClassItemBean> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.getClassInfoDetail(header, class_id).enqueue(responeCallBack);
    }

    /**
     * @param exam_report_id 评价报告ID
     * @param responeCallBack
     */
    public void getReportDetailsByReportID(String exam_report_id, ResponeCallBack<EvaluationResultBean> responeCallBack) {
        // The report id travels in a map from getEmptyToken, while the header comes from
        // getAccessTokenMap, so no Authorization value is assembled here.
        Map<String, String> map = HttpConfig.getEmptyToken();
        map.put("exam_report_id", exam_report_id);
        apiService.getReportDetailsByReportID(HttpConfig.getAccessTokenMap(), map).enqueue(responeCallBack);
    }


    /**
     * This method and getClassTeacherList1 build identical requests but call different ApiService
     * methods and parse into different result types, ClassTeacherList here and ClassTeacherList1
     * below.
     */
    public void getClassTeacherList(String class_id, ResponeCallBack<ClassTeacherList> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.getClassTeacherList(header, class_id).enqueue(responeCallBack);
    }

    public void getClassTeacherList1(String class_id, ResponeCallBack<ClassTeacherList1> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.getClassTeacherList1(header, class_id).enqueue(responeCallBack);
    }


    public void uploadImages(String bucket, File imageFile, ResponeCallBack<HashMap<String, List<ImageUploadResult>>> resultResponeCallBack) {
        // A null or missing file never reaches the network: the callback's onError gets a
        // FileNotFoundException instead, and with a null callback the call does nothing at all.
        if (imageFile != null && imageFile.exists()) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            builder.addFormDataPart("bucket", bucket);
            builder.addFormDataPart("image", imageFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"), imageFile));
            MultipartBody body = builder.build();
            Map<String, String> header = HttpConfig.getEmptyToken();
            header.put("Authorization", AppContext.getInstance().getAccessToken());
            apiService.uploadImages(header, body).enqueue(resultResponeCallBack);
        } else {
            if (resultResponeCallBack != null) {
                resultResponeCallBack.onError(new FileNotFoundException(" file is not exists, upload  abort"));
            }
        }
    }

    /**
     * Unlike uploadImages there is no null or existence check. Each file in the list becomes one
     * "photo[]" part, an empty list sends only class_id, and a null list throws a
     * NullPointerException on size() before any request is made.
     */
    public void classUploadImages(String class_id, List<File> imageFile, ResponeCallBack<ImageResult> resultResponeCallBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("class_id", class_id);
        // Parts are added in list order, so for files a.jpg and b.jpg the form carries class_id,
        // then photo[] a.jpg, then photo[] b.jpg.
        for (int i = 0; i < imageFile.size(); i++) {
            File file = imageFile.get(i);
            builder.addFormDataPart("photo[]", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody body = builder.build();
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.uploadImagesClass(header, body).enqueue(resultResponeCallBack);
    }

    /**
     * Builds the same form as classUploadImages, but sends the argument named class_id under the
     * field "child_id". It posts to the same uploadImagesClass method and returns the same
     * ImageResult type.
     */
    public void childUploadImages(String class_id, List<File> imageFile, ResponeCallBack<ImageResult> resultResponeCallBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("child_id", class_id);
        for (int i = 0; i < imageFile.size(); i++) {
            File file = imageFile.get(i);
            builder.addFormDataPart("photo[]", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody body = builder.build();
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.uploadImagesClass(header, body).enqueue(resultResponeCallBack);
    }

    /**
     * Single-result counterpart of uploadImages with the same guard and the same bucket and image
     * parts. It calls uploadImage, and the response maps to one ImageUploadResult rather than a
     * list.
     */
    public void uploadImage(String bucket, File imageFile, ResponeCallBack<HashMap<String, ImageUploadResult>> resultResponeCallBack) {
        if (imageFile != null && imageFile.exists()) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            builder.addFormDataPart("bucket", bucket);
            builder.addFormDataPart("image", imageFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"), imageFile));
            MultipartBody body = builder.build();
            Map<String, String> header = HttpConfig.getEmptyToken();
            header.put("Authorization", AppContext.getInstance().getAccessToken());
            apiService.uploadImage(header, body)
                    .enqueue(resultResponeCallBack);
        } else {
            if (resultResponeCallBack != null) {
                resultResponeCallBack.onError(new FileNotFoundException(" file is not exists, upload  abort"));
            }
        }
    }

    /**
     * Uploads through a new UFileUploadTool instead of the API, with "note" as the second argument
     * to uploadFile. There is no existence check here, unlike uploadMemoResourceByUFile, and the
     * outcome reaches the caller only through the UpLoadPerListener.
     */
    public void uploadRecordResource(File imageFile, int len, UFileUploadTool.UpLoadPerListener<Pair<String, String>> upLoadResultCallback) {
        new UFileUploadTool.Builder().build()
                .uploadFile(imageFile, "note", upLoadResultCallback, null);
    }

    /**
     * uploadMemoResource  以表单方式上传素材
     *
     * @param imageFile
     * @param len                     时长，为 0 时不上传
     * @param resultResponeCallBack
     */
    public void uploadMemoResource(File imageFile, int len, ResponeCallBack<UploadResultBean> resultResponeCallBack) {
        // Same guard as the image uploads: a null or missing file fails through onError, and no
        // request is made.
        if (imageFile != null && imageFile.exists()) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // The duration part is optional. len 0 leaves it out, while len 12 adds duration "12";
            // any other nonzero value, negative ones included, is sent as given.
            if (len != 0) {
                builder.addFormDataPart("duration", len + "");
            }
            builder.addFormDataPart("file[]", imageFile.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imageFile));
            MultipartBody body = builder.build();
            // No Authorization header is assembled here; the header map comes from
            // HttpConfig.getAccessTokenMap.
            apiService.uploadMemoResource(HttpConfig.getAccessTokenMap(), body)
                    .enqueue(resultResponeCallBack);
        } else {
            if (resultResponeCallBack != null) {
                resultResponeCallBack.onError(new FileNotFoundException(" file is not exists, upload  abort"));
            }
        }
    }

    /**
     * uploadMemoResourceByUFile 以 UFile 的方式上传素材
     *
     * @param imageFile             上传文件
     * @param len                   时长
     * @param resultResponeCallBack UFIle 回调
     */
    public void uploadMemoResourceByUFile(File imageFile, int len, UFileUploadTool.UpLoadPerListener<Pair<String, String>> resultResponeCallBack) {
        // Same guard as uploadMemoResource, but the upload goes to a new UFileUploadTool with
        // "gc-resource" as its second argument, and a missing file is reported through the
        // listener's onError.
        if (imageFile != null && imageFile.exists()) {
            new UFileUploadTool.Builder().build()
                    .uploadFile(imageFile, "gc-resource", resultResponeCallBack, null);
        } else {
            if (resultResponeCallBack != null) {
                resultResponeCallBack.onError(new FileNotFoundException(" file is not exists, upload  abort"));
            }
        }
    }

    /**
     * Used by findPassword, with the caller choosing the header map. The body holds just
     * cellphone, password and code, posted to forgetPwd.
     */
    public void submitPassword(String cellphone, Map<String, String> header, final String code,
                               final String password, ResponeCallBack<Integer> callBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cellphone", cellphone);
        map.put("password", password);
        map.put("code", code);
        apiService.forgetPwd(header, map)
                .enqueue(callBack);
    }

    public void saveClassInfo(String garden_id, String class_id, String name, String class_attribute_id,
                              ResponeCallBack<Integer> callBack) {
        // All four values go into the body as given, so a null class_id or class_attribute_id is
        // stored in the map as null rather than left out.
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> map = new HashMap<String, String>();
        map.put("class_id", class_id);
        map.put("name", name);
        map.put("garden_id", garden_id);
        map.put("class_attribute_id", class_attribute_id);
        apiService.saveClassInfo(header, map)
                .enqueue(callBack);
    }

    /**
     * Flattens a ChildInfoBean into form fields. Fields built with + "" turn null values into the
     * text "null", while child_id, name and nickname are put into the map as they are.
     */
    public void editChildinfo(ChildInfoBean childInfoBean, String childHead, ResponeCallBack<OptResult> callBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> map = new HashMap<>();
        map.put("child_id", childInfoBean.getChild_id());
        map.put("name", childInfoBean.getName());
        map.put("nickname", childInfoBean.getNickname());
        map.put("gender", childInfoBean.getGender() + "");
        map.put("birthday", childInfoBean.getBirthday() + "");
        map.put("admission_date", childInfoBean.getAdmission_date() + "");
        // The head key is put in both branches: an empty or null childHead becomes an empty string
        // instead of being left out.
        if (!TextUtils.isEmpty(childHead)) {
            map.put("head", childHead + "");
        } else {
            map.put("head", "");
        }

        map.put("nationality", childInfoBean.getNationality() + "");
        map.put("nation", childInfoBean.getNation() + "");
        map.put("nativeplace", childInfoBean.getNativeplace() + "");
        // parent_data is added only when the contact data is non-null. It is serialized to a
        // single JSON string with Gson and logged before sending.
        if (childInfoBean.getContact() != null) {
            String parentdataJson = new Gson().toJson(childInfoBean.getContact());
            GLogger.dSuper("editClassInfo", "parentdataJson: " + parentdataJson);
            map.put("parent_data", parentdataJson);
        }
        apiService.editChildInfo(header, map).enqueue(callBack);
    }

    /**
     * 成员管理的删除复用同一个接口，统一处理成一个方法
     *
     * @param class_id
     * @param relation_type
     * @param relation_id
     */
    public void deleteMemeber(String class_id, String relation_type, String relation_id, ResponeCallBack<OptResult> callBack) {
        // The three wrappers below fix relation_type: "1" in deleteTeacher, "2" in deleteChild,
        // "3" in deleteMaster. relation_id is the id passed to that wrapper, and class_id names
        // the class it is removed from.
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> map = new HashMap<>();
        map.put("class_id", class_id);
        map.put("relation_type", relation_type);
        map.put("relation_id", relation_id);
        apiService.deleteMember(header, map).enqueue(callBack);
    }

    public void deleteTeacher(String class_id, String teacherId, ResponeCallBack<OptResult> callBack) {
        deleteMemeber(class_id, "1", teacherId, callBack);
    }

    public void deleteChild(String class_id, String childId, ResponeCallBack<OptResult> callBack) {
        deleteMemeber(class_id, "2", childId, callBack);
    }

    public void deleteMaster(String class_id, String masterid, ResponeCallBack<OptResult> callBack) {
        deleteMemeber(class_id, "3", masterid, callBack);
    }

    /**
     * Requests statistics for one child in a class for a given year and semester. All four values
     * are sent as strings exactly as passed.
     */
    public void getTeachStatistic(String class_id, String child_id, String year, String semester, ResponeCallBack<TeachStatisticsData> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> map = new HashMap<>();
        map.put("child_id", child_id);
        map.put("class_id", class_id);
        map.put("year", year);
        map.put("semester", semester);
        apiService.getTeachStatisticData(header, map).enqueue(responeCallBack);
    }

    /**
     * Same parameters as getTeachStatistic plus ability_category_id, returning a list of
     * ActivityBean for that category.
     */
    public void getTeachStatisticsDetaill(String class_id, String child_id, String year, String semester,
                                          String ability_category_id, ResponeCallBack<List<ActivityBean>> responeCallBack) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> map = new HashMap<>();
        map.put("child_id", child_id);
        map.put("class_id", class_id);
        map.put("year", year);
        map.put("semester", semester);
        map.put("ability_category_id", ability_category_id);
        apiService.getTeachStatisticDetails(header, map).enqueue(responeCallBack);
    }

    public void getViewedTeacherInfo(int garden_id, int class_id, int viewed_teacher_id,
                                     ResponeCallBack<ViewTeacherInfo> responeCallBack) {
        // All three ids are ints passed directly to getViewTeacherInfo with the access-token
        // header map.
        Map<String, String> header = HttpConfig.getAccessTokenMap();
        apiService.getViewTeacherInfo(header, garden_id, class_id, viewed_teacher_id).enqueue(responeCallBack);
    }


    /**
     * 查询互动信息是否有未读
     *
     * @param class_id                        ,班级ID
     * @param commonStatusListener
     */
    public void getHasDiscussUnread(final String class_id, final CommonStatusListener<CommonMsgBean> commonStatusListener) {
        // The app's version name is sent as v; + "" turns a null version name into the text
        // "null".
        Map<String, String> map = new HashMap<>();
        map.put("class_id", class_id);
        map.put("v", PackageUtil.getAppVersionName(AppContext.getInstance()) + "");
        // An inline ResponeCallBack adapts the call to the caller's listener, so the listener sees
        // only the unwrapped CommonMsgBean.
        apiService.getHasDiscussUnread(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<CommonMsgBean>() {
                    // onAfter only delegates to super. onFailure is not overridden, so this
                    // adapter forwards nothing to the listener from that path.
                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        // While the refresh token is still alive, the whole request is rebuilt by
                        // calling getHasDiscussUnread again with the same arguments and a new
                        // callback. Once it is dead, the listener gets onFailure with code 100000
                        // and a message naming the flag.
                        if (!refreshTokenIsDead) {
                            getHasDiscussUnread(class_id, commonStatusListener);
                        } else {
                            if (commonStatusListener != null) {
                                commonStatusListener.onFailure(100000, "refreshTokenIsDead: " + refreshTokenIsDead);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean<CommonMsgBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        CommonMsgBean result = resultBaseBean.getResult();
                        // A null result is dropped silently: no listener method is called for it.
                        if (result != null && commonStatusListener != null) {
                            commonStatusListener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        if (commonStatusListener != null) {
                            commonStatusListener.onError(exception);
                        }
                    }
                });
    }

    /**
     * 显示教案
     *
     * @param is_show
     * @param teach_planId
     * @param commonStatusListener
     */
    public void showTeachPlan(String is_show, String teach_planId, final CommonStatusListener<Boolean> commonStatusListener) {
        // Posts teach_plan_id and is_show, then turns the integer result into a Boolean: 1 gives
        // true, and 0 or any other value gives false.
        Map<String, String> map = new HashMap<>();
        map.put("teach_plan_id", teach_planId);
        map.put("is_show", is_show);
        apiService.getShowTeachPlan(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        if (commonStatusListener != null) {
                            commonStatusListener.onSuccess(resultBaseBean.getResult() == 1);
                        }
                    }

                    // Server failures and exceptions are passed on with their original code and
                    // message or exception, after the base callback has handled them.
                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        if (commonStatusListener != null) {
                            commonStatusListener.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        if (commonStatusListener != null) {
                            commonStatusListener.onError(exception);
                        }
                    }
                });
    }


    /**
     * 认领/取消认领教案
     *
     * @param is_claim
     * @param teach_plan_id
     * @param commonStatusListener
     */
    public void claimTeachPlan(int is_claim, String teach_plan_id, final CommonStatusListener<Boolean> commonStatusListener) {
        // is_claim and the plan id go directly to claimTeachPlan. The result becomes a Boolean as
        // in showTeachPlan, true only for 1, and failures and errors are forwarded the same way.
        apiService.claimTeachPlan(HttpConfig.getAccessTokenMap(), teach_plan_id, is_claim).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (commonStatusListener != null) {
                    commonStatusListener.onSuccess(resultBaseBean.getResult() == 1);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                if (commonStatusListener != null) {
                    commonStatusListener.onFailure(code, message);
                }
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                if (commonStatusListener != null) {
                    commonStatusListener.onError(exception);
                }
            }
        });
    }


    /**
     * 查询评价的 待评价列表
     *
     * @param class_id
     * @param exam_id
     * @param responeCallBack
     */
    public void getPendingChildList(String class_id, String exam_id, ResponeCallBack<List<ChildInfoBean>> responeCallBack) {
        // Sends class_id and exam_id with the per-call Authorization header and returns the
        // matching children.
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("class_id", class_id);
        params.put("exam_id", exam_id);
        apiService.getPendingChildList(header, params).enqueue(responeCallBack);
    }

    /**
     * 获取评价类目信息
     *
     * @param responeCallBack
     */
    public void getEveluationCategorys(ResponeCallBack<List<EveluatorABaseBean>> responeCallBack) {
        // Header-only request for the full list of evaluation categories.
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        apiService.getEveluationCategorys(header).enqueue(responeCallBack);
    }

    public void getChildDetail(String child_id, ResponeCallBack<ChildInfoBean> responeCallBack) {
        // child_id goes directly to getChildDetail with the access-token header map.
        apiService.getChildDetail(HttpConfig.getAccessTokenMap(), child_id).enqueue(responeCallBack);
    }


    /**
     * @param child_id        孩子ID
     * @param class_id        班级ID
     * @param resultBeanAgent
     */
    public void getExamReportList(String child_id, String class_id, int is_publish, int page, ResponeCallBack<List<ExamReportBean>> resultBeanAgent) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("class_id", class_id);
        params.put("child_id", child_id);
        // is_publish and page are sent as their decimal text, so page 2 becomes "2".
        params.put("is_publish", is_publish + "");
        params.put("page", page + "");
        params.put("page_size", "20");// 写死的
        apiService.getExamReportList(header, params).enqueue(resultBeanAgent);
    }


    /**
     * getEveluatorSummaryBean 获取阶段性评价的汇总
     *
     * @param class_id
     * @param child_ids
     * @param ability_category_id
     * @param resultBeanAgent
     */
    public void getEveluatorSummaryBean(String class_id, String child_ids, String ability_category_id, ResponeCallBack<EveluatorSummaryBean> resultBeanAgent) {
        Map<String, String> header = HttpConfig.getEmptyToken();
        header.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("class_id", class_id);
        // class_id is always sent. child_id and ability_category_id are added only when non-empty,
        // so null or "" leaves them out of the request.
        if (!TextUtils.isEmpty(child_ids)) {
            params.put("child_id", child_ids);
        }
        if (!TextUtils.isEmpty(ability_category_id)) {
            params.put("ability_category_id", ability_category_id);
        }
        apiService.getCompositivePhase(header, params).enqueue(resultBeanAgent);
    }


    /**
     * getAllPositionList  获取园所的身份列表
     *
     * @param garden_id
     * @param resultBeanAgent
     */
    public void getAllPositionList(String garden_id, ResponeCallBack<List<TeacherRoleBean>> resultBeanAgent) {
        // garden_id goes in a getEmptyToken parameter map, and the header comes from
        // getAccessTokenMap.
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("garden_id", garden_id);
        apiService.getAllPostionListBean(HttpConfig.getAccessTokenMap(), params).enqueue(resultBeanAgent);
    }

    /**
     * getLessonPlanToolDetail 根据ID来查询具体的教具
     *
     * @param realia_id
     * @param resultBeanAgent
     */
    public void getLessonPlanToolDetail(String realia_id, ResponeCallBack<LessonPlanToolRespBean> resultBeanAgent) {
        Map<String, String> params = HttpConfig.getEmptyToken();
        // The tool is looked up by realia_id, the only added parameter.
        params.put("realia_id", realia_id);
        apiService.getLessonPlanToolById(HttpConfig.getAccessTokenMap(), params).enqueue(resultBeanAgent);
    }

    /**
     * getAddressByPidKey 获取地址详情
     *
     * @param resultBeanAgent
     */
    public void getAddressByPidKey(int parent_key, ResponeCallBack<List<AddressSubBean>> resultBeanAgent) {
        // The int key is turned into text, so parent_key 42 is sent as "42".
        apiService.getAddressByParentKey(HttpConfig.getAccessTokenMap(), parent_key + "").enqueue(resultBeanAgent);
    }


    /**
     * getGardenClassList  通过园所的ID来检索班级
     *
     * @param garden_id
     * @param resultBeanAgent
     */
    public void getGardenClassList(String garden_id, ResponeCallBack<List<ClassItemBean>> resultBeanAgent) {
        // String overload of getGardenClassList; the int overload above describes how the two
        // differ.
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("garden_id", garden_id);
        apiService.getGardenClassListBean(HttpConfig.getAccessTokenMap(), params).enqueue(resultBeanAgent);
    }


    /**
     * @param search_type 查询类型
     * @param keyword     关键词
     * @param page        第几页
     * @param page_size   分页大小
     * @param resultBeanAgent
     */
    public void searchLessonPlan(int search_type, String keyword, String page, String page_size, ResponeCallBack<CategoryData> resultBeanAgent) {
        Map<String, String> params = HttpConfig.getEmptyToken();
        // search_type becomes its decimal text, while page and page_size are already strings. The
        // whole map is logged through GLogger.eSuper before the request.
        params.put("search_type", search_type + "");
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("page_size", page_size);
        GLogger.eSuper("map", params.toString());
        apiService.getCategorySearch(HttpConfig.getAccessTokenMap(), params).enqueue(resultBeanAgent);
    }


    /**
     * getEvaPlanList  鉴定方案列表
     *
     * @param pageIndex
     * @param size
     * @param resultBeanAgent
     */
    public void getEvaPlanList(String pageIndex, String size, ResponeCallBack<List<EvaPlanRespBean>> resultBeanAgent) {
        // Parameters start from getHttpMap, then page and page_size are added exactly as the
        // caller formatted them, and the map is logged.
        Map<String, String> params = HttpConfig.getHttpMap();
        params.put("page", pageIndex);
        params.put("page_size", size);
        GLogger.eSuper("map", params.toString());
        apiService.getEvaluationPlanList(HttpConfig.getAccessTokenMap(), params).enqueue(resultBeanAgent);
    }


    /**
     * getHolidayList  获取当前园所本年度的节假日并缓存
     *
     * @param resultBeanAgent
     */
    public void getHolidayList( final CommonStatusListener<List<HolidayBean>> resultBeanAgent) {
        GardenItemBean currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        // Without a current garden nothing happens: no request is made and the listener is never
        // called.
        if (currentGardenItem != null) {
            Map<String, String> params = HttpConfig.getHttpMap();
            params.put("garden_id", currentGardenItem.getGarden_id() + "");
            // year is the current calendar year, taken from Calendar in the default time zone and
            // locale at call time.
            params.put("year", Calendar.getInstance().get(Calendar.YEAR) + "");
            // Uses a service obtained from NetworkUtils.getInstance rather than the cached
            // apiService field.
            NetworkUtils.getInstance().createApiService()
                    .getGardenCalendarHolidays(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<List<HolidayBean>>() {
                @Override
                public void onSuccess(BaseBean<List<HolidayBean>> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    List<HolidayBean> result = resultBaseBean.getResult();
                    // The result is cached through SPTools before the listener is notified, even
                    // when it is null, so the stored holidays match the latest successful
                    // response.
                    SPTools.saveGardenHolidayConfig(result);
                    if (resultBeanAgent != null) {
                        resultBeanAgent.onSuccess(result);
                    }
                }

                // onError is not overridden here, so this adapter never passes exceptions to the
                // listener.
                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    if (resultBeanAgent != null) {
                        resultBeanAgent.onFailure(code,message);
                    }
                }
            });
        }
    }


    /**
     * getEvaPlanList  鉴定方案First
     *
     * @param resultBeanAgent
     */
    public void getEvaPlanListOne(ResponeCallBack<EvaPlanRespBean> resultBeanAgent) {
        // Requests only the first plan, page "1" with page_size "1", and the response is parsed as
        // a single EvaPlanRespBean rather than a list.
        Map<String, String> params = HttpConfig.getHttpMap();
        params.put("page", "1");
        params.put("page_size", "1");
        GLogger.eSuper("map", params.toString());
        apiService.getEvaluationPlanFirstOne(HttpConfig.getAccessTokenMap(), params).enqueue(resultBeanAgent);
    }


    public void getNoteByTeachPlanId(String teachPlanId, CommonStatusListener<NoteBean> cachedNoteBeanListener) {
        // Like getHolidayList, this takes a separate service from NetworkUtils instead of using
        // the apiService field.
        NetworkUtils.getInstance().createApiService().getNoteByTeachPlanId(HttpConfig.getAccessTokenMap(), teachPlanId)
                .enqueue(new ResponeCallBack<NoteBean>() {
                    @Override
                    public void onSuccess(BaseBean<NoteBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        NoteBean result = resultBaseBean.getResult();
                        // A null result is reported as onError(null), so the listener has to cope
                        // with a null exception.
                        if (result != null && cachedNoteBeanListener != null) {
                            cachedNoteBeanListener.onSuccess(result);
                        } else if (cachedNoteBeanListener != null) {
                            cachedNoteBeanListener.onError(null);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        if (cachedNoteBeanListener != null) {
                            cachedNoteBeanListener.onError(exception);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        if (cachedNoteBeanListener != null) {
                            // The server's code and message are replaced by 0 and an empty string,
                            // so the listener cannot tell failure causes apart.
                            cachedNoteBeanListener.onFailure(0, "");
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                });
    }
}
