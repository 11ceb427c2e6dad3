/*
 * Holds one process-wide instance that onCreate sets and getInstance returns, so getInstance gives
 * null before onCreate runs. Serialized objects go through a two-level cache: readCacheObject
 * checks an in-memory map first, then the file, and remembers the result even when it is null,
 * while save and remove keep map and file in step. Being logged in needs both the login_token and
 * the refresh_token entries, whereas the client token lives only in fields and
 * runTaskBaseClickToken fetches it when needed. Requests made for a caller use ListenerCallBack,
 * so failures and errors reach the caller's listener.
 */
package com.jalmeza.android.teacherpublic.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.BuildConfig;
import com.jalmeza.android.teacherpublic.base.BaseApplication;
import com.jalmeza.android.teacherpublic.bean.AppNewVersionBean;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorABaseBean;
import com.jalmeza.android.teacherpublic.bean.token.TokenResult;
import com.jalmeza.android.teacherpublic.db.NoteDBHelper;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.receiver.JalmeZaBroadCastReceiver;
import com.jalmeza.android.teacherpublic.ui.dialog.UpdateDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.SPTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用的 Application: 保存登录令牌、客户端令牌、用户信息、当前幼儿园和班级, 以及一些缓存对象。
 * 令牌等对象序列化保存在应用私有目录的文件里 (saveCacheObject), 用户、幼儿园和班级以 JSON 保存在
 * SPTools 的 SharedPreferences 文件里。
 */
public class AppContext extends BaseApplication {

    private static final String TAG = "AppContext";

    /**
     * 缓存对象的键: 用户令牌, 刷新令牌
     */
    private static final String CACHE_LOGIN_TOKEN = "login_token";
    private static final String CACHE_REFRESH_TOKEN = "refresh_token";
    /**
     * Appended to the key to form the file name: login_token becomes login_token.data in
     * getFilesDir().
     */
    private static final String CACHE_FILE_SUFFIX = ".data";

    /**
     * Keys in the SPTools preferences file under which the JSON copies of the user, garden and
     * class are stored.
     */
    private static final String SP_USER_INFO = "sp_user_info";
    private static final String SP_CURRENT_GARDEN = "sp_current_garden";
    private static final String SP_CURRENT_CLASS = "sp_current_class";

    /**
     * The trailing space is part of the prefix: a stored token abc is sent as Bearer abc.
     */
    private static final String TOKEN_PREFIX = "Bearer ";

    /**
     * 班级相册、班级页是否需要刷新 (由修改数据的页面置为 true, 显示页面读取后复位)
     */
    public static boolean isRefreshClassAlbum = false;
    public static boolean isRefreshClassFragment = false;
    /**
     * 屏幕宽度 (像素)
     */
    public static int sWidthPix;

    /**
     * Assigned in onCreate; null before the application has been created.
     */
    private static AppContext mInstance;

    /**
     * In-memory mirror of the cache files, keyed by cache key and always accessed while
     * synchronized on the map itself; a key may map to null to record that no readable file was
     * found.
     */
    private final Map<String, Serializable> cacheObjects = new HashMap<>();
    private final Gson gson = new Gson();

    /**
     * These three are filled lazily from preferences by their getters; the save methods update the
     * field and the preferences together.
     */
    private UserInfo userInfo;
    private GardenItemBean currentGardenItem;
    private ClassItemBean currentClassInfo;

    /**
     * 客户端令牌 (client_credentials) 只保存在内存中; clientTokenTime 为取得时的开机时间
     */
    private TokenResult clientToken;
    /**
     * Taken from elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
     * changes, so changing the clock does not affect expiry.
     */
    private long clientTokenTime;

    /**
     * Loaded by getEveCategoryList and dropped by clearAllUserInfo.
     */
    private List<EveluatorABaseBean> eveCategoryList;
    private String photo_album_id;

    public static AppContext getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Pixel width in the orientation at startup; nothing here updates it on rotation.
        sWidthPix = getResources().getDisplayMetrics().widthPixels;
    }

    private SharedPreferences getSp() {
        return getSharedPreferences(SPTools.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /*************************** 缓存对象 ***************************/

    private File getCacheObjectFile(String key) {
        return new File(getFilesDir(), key + CACHE_FILE_SUFFIX);
    }

    /**
     * 保存对象到文件, 同时放入内存缓存
     */
    public boolean saveCacheObject(Object object, String key) {
        // The map is updated before the write, so readers see the new object even when the write
        // then fails and false is returned.
        synchronized (cacheObjects) {
            // The object must be Serializable: this cast sits outside the try, so any other type
            // throws ClassCastException to the caller.
            cacheObjects.put(key, (Serializable) object);
        }
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(getCacheObjectFile(key)));
            oos.writeObject(object);
            oos.flush();
            return true;
        } catch (Exception e) {
            GLogger.eSuper(TAG, "saveCacheObject " + key + " error: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(oos);
        }
    }

    /**
     * 读取保存的对象, 没有保存过时返回 null
     */
    public Serializable readCacheObject(String key) {
        synchronized (cacheObjects) {
            // Uses containsKey, not a null check, so a key remembered as null returns null without
            // reading the disk again.
            if (cacheObjects.containsKey(key)) {
                return cacheObjects.get(key);
            }
        }
        File file = getCacheObjectFile(key);
        Serializable object = null;
        // With no file, object stays null, and that null is still cached below.
        if (file.exists()) {
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(new FileInputStream(file));
                object = (Serializable) ois.readObject();
            } catch (Exception e) {
                GLogger.eSuper(TAG, "readCacheObject " + key + " error: " + e.getMessage());
                // A file that can no longer be read is dropped.
                file.delete();
            } finally {
                closeQuietly(ois);
            }
        }
        // Caches the outcome, null included after a missing or unreadable file, so later reads
        // stay in memory until a save or remove changes the key.
        synchronized (cacheObjects) {
            cacheObjects.put(key, object);
        }
        return object;
    }

    /**
     * Clears both levels, so the next read falls through to the file check and caches null.
     */
    private void removeCacheObject(String key) {
        synchronized (cacheObjects) {
            cacheObjects.remove(key);
        }
        File file = getCacheObjectFile(key);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A failure to close is ignored because the outcome of the read or write has already been
     * decided.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /*************************** 令牌 ***************************/

    private TokenResult getLoginToken() {
        // Anything other than a TokenResult, including a cached null, counts as no token.
        Object token = readCacheObject(CACHE_LOGIN_TOKEN);
        return token instanceof TokenResult ? (TokenResult) token : null;
    }

    /**
     * 带 "Bearer " 前缀的用户令牌, 没有时为空字符串
     */
    @Override
    public String getAccessToken() {
        String token = getAccessTokenNoPrefix();
        // Gives an empty string rather than a bare prefix, so callers never send just Bearer
        // followed by a space.
        return TextUtils.isEmpty(token) ? "" : TOKEN_PREFIX + token;
    }

    /**
     * 不带前缀的用户令牌 (H5 页面的 access_token 参数), 没有时为空字符串
     */
    public String getAccessTokenNoPrefix() {
        TokenResult token = getLoginToken();
        if (token == null || TextUtils.isEmpty(token.getAccess_token())) {
            return "";
        }
        return token.getAccess_token();
    }

    /**
     * 刷新令牌, 没有时为空字符串
     */
    public String getRefreshToken() {
        Object token = readCacheObject(CACHE_REFRESH_TOKEN);
        // Reads the separate refresh_token entry, which saveAccessToken writes only when a
        // response carried a refresh token; a response without one leaves the older entry in
        // place.
        if (token instanceof TokenResult && !TextUtils.isEmpty(((TokenResult) token).getRefresh_token())) {
            return ((TokenResult) token).getRefresh_token();
        }
        return "";
    }

    /**
     * 刷新令牌成功后保存新的用户令牌; 返回了新的刷新令牌时一并保存
     */
    public void saveAccessToken(TokenResult tokenResult) {
        if (tokenResult == null) {
            return;
        }
        // The login entry is always replaced, and the same TokenResult is stored under both keys
        // when it holds a refresh token.
        saveCacheObject(tokenResult, CACHE_LOGIN_TOKEN);
        if (!TextUtils.isEmpty(tokenResult.getRefresh_token())) {
            saveCacheObject(tokenResult, CACHE_REFRESH_TOKEN);
        }
    }

    /**
     * 清除刷新令牌, 之后 isLogined() 为 false
     */
    public void clearRefrshToken() {
        // Leaves the login token in place; isLogined still turns false because it needs both
        // tokens.
        removeCacheObject(CACHE_REFRESH_TOKEN);
    }

    @Override
    public boolean isLogined() {
        // Both must be non-empty: after clearRefrshToken, an access token alone does not count as
        // logged in.
        return !TextUtils.isEmpty(getAccessTokenNoPrefix()) && !TextUtils.isEmpty(getRefreshToken());
    }

    /**
     * 带 "Bearer " 前缀的客户端令牌, 没有时为空字符串
     */
    public String getClientToken() {
        if (clientToken == null || TextUtils.isEmpty(clientToken.getAccess_token())) {
            return "";
        }
        return TOKEN_PREFIX + clientToken.getAccess_token();
    }

    /**
     * A client token is valid until its expires_in (seconds) has passed; one without expires_in
     * stays valid for the life of the process.
     */
    private boolean isClientTokenValid() {
        if (clientToken == null || TextUtils.isEmpty(clientToken.getAccess_token())) {
            return false;
        }
        long expiresIn = clientToken.getExpires_in();
        // Example: expires_in 7200 allows 7,200,000 ms after clientTokenTime, and the comparison
        // is strict, so at exactly that moment the token counts as expired.
        return expiresIn <= 0 || SystemClock.elapsedRealtime() - clientTokenTime < expiresIn * 1000L;
    }

    /**
     * 重新获取客户端令牌 (client_credentials)
     */
    public void refreshClienttToken(final CommonStatusListener<TokenResult> listener) {
        // Passes false as isDoRetrieve to the base callback, where the user-info and category
        // requests pass true.
        CommonService.getInstance().refreshClientToken(new ListenerCallBack<TokenResult>(false, listener) {
            @Override
            public void onSuccess(BaseBean<TokenResult> resultBaseBean) {
                // The token and its time are stored before the listener is called, so a task the
                // listener posts already sees a valid token.
                super.onSuccess(resultBaseBean);
                // A null result clears the token, so isClientTokenValid then returns false.
                clientToken = resultBaseBean.getResult();
                clientTokenTime = SystemClock.elapsedRealtime();
                if (listener != null) {
                    listener.onSuccess(clientToken);
                }
            }

        });
    }

    /**
     * 在有效的客户端令牌下执行任务: 令牌有效时直接把任务 post 到 handler, 否则先获取令牌, 成功后再
     * post; 获取失败时任务不执行。
     */
    public void runTaskBaseClickToken(final Handler handler, final Runnable task) {
        if (isClientTokenValid()) {
            // The task is posted in both paths, so it always runs on the handler's thread and
            // never inline in this call.
            handler.post(task);
            return;
        }
        // No request is shared: several calls made while the token is missing each start their own
        // fetch.
        refreshClienttToken(new CommonStatusListener<TokenResult>() {
            @Override
            public void onSuccess(TokenResult data) {
                handler.post(task);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure or error the task is dropped, and this log is the only trace of it.
                GLogger.eSuper(TAG, "client token failure: " + errorCode + " " + message);
            }

            @Override
            public void onError(Exception e) {
                GLogger.eSuper(TAG, "client token error: " + (e == null ? null : e.getMessage()));
            }
        });
    }

    /*************************** 用户信息 ***************************/

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            // Stays null when the preferences hold nothing, so each call reads them again until
            // something is saved.
            userInfo = readJson(SP_USER_INFO, UserInfo.class);
        }
        return userInfo;
    }

    public void saveUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Passing null clears both the field and the stored JSON.
        saveJson(SP_USER_INFO, userInfo);
    }

    /**
     * refresh 为 true 或本地没有用户信息时请求 v1/teacher/userinfo 并保存, 否则直接返回本地的。
     */
    public void getUserInfo(boolean refresh, final CommonStatusListener<UserInfo> listener) {
        UserInfo local = getUserInfo();
        // With refresh false and a local copy, the listener is called before this method returns;
        // otherwise it is called later, from the request callback.
        if (!refresh && local != null) {
            if (listener != null) {
                listener.onSuccess(local);
            }
            return;
        }
        CommonService.getInstance().extractUserinfo(new ListenerCallBack<UserInfo>(true, listener) {
            @Override
            public void onSuccess(BaseBean<UserInfo> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                UserInfo result = resultBaseBean.getResult();
                // A null result still goes to the listener but is not saved, so the earlier local
                // copy remains.
                if (result != null) {
                    saveUserInfo(result);
                }
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

        });
    }

    public GardenItemBean getCurrentGardenItem() {
        if (currentGardenItem == null) {
            currentGardenItem = readJson(SP_CURRENT_GARDEN, GardenItemBean.class);
        }
        return currentGardenItem;
    }

    public void saveCurrentGardenItem(GardenItemBean gardenItemBean) {
        this.currentGardenItem = gardenItemBean;
        saveJson(SP_CURRENT_GARDEN, gardenItemBean);
    }

    public ClassItemBean getCurrentClassInfo() {
        if (currentClassInfo == null) {
            currentClassInfo = readJson(SP_CURRENT_CLASS, ClassItemBean.class);
        }
        return currentClassInfo;
    }

    public void saveCurrentClassInfo(ClassItemBean classItemBean) {
        this.currentClassInfo = classItemBean;
        saveJson(SP_CURRENT_CLASS, classItemBean);
    }

    private <T> T readJson(String key, Class<T> clazz) {
        // A missing key or an empty string gives null, as does JSON that Gson fails to parse.
        String json = getSp().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            GLogger.eSuper(TAG, "readJson " + key + " error: " + e.getMessage());
            return null;
        }
    }

    private void saveJson(String key, Object object) {
        if (object == null) {
            // apply writes in the background, so the field the caller just set is the current
            // value.
            getSp().edit().remove(key).apply();
        } else {
            getSp().edit().putString(key, gson.toJson(object)).apply();
        }
    }

    /**
     * 清除本地的用户信息和与用户相关的缓存
     */
    public void clearAllUserInfo() {
        // Leaves the tokens, garden and class alone; logOut clears those itself.
        userInfo = null;
        eveCategoryList = null;
        photo_album_id = null;
        // Only the user entry is removed from preferences, because the category list and album id
        // live only in memory.
        getSp().edit().remove(SP_USER_INFO).apply();
    }

    /**
     * 清除本地数据库中的记录 (日志、资源、幼儿)
     */
    public void clearAllDBInfo() {
        try {
            NoteDBHelper.getInstance().deleteAllDataFromDB();
        } catch (Exception e) {
            GLogger.eSuper(TAG, "clearAllDBInfo error: " + e.getMessage());
        }
    }

    public void logOut() {
        logOut(this);
    }

    /**
     * 退出登录: 清除令牌、用户信息、当前幼儿园和班级, 并发出退出登录的广播 (首页收到后关闭)。
     */
    public void logOut(Context context) {
        // Tokens go first, so isLogined is already false when any receiver of the broadcast runs.
        removeCacheObject(CACHE_LOGIN_TOKEN);
        removeCacheObject(CACHE_REFRESH_TOKEN);
        clearAllUserInfo();
        // Saving null removes the garden and class JSON through saveJson.
        saveCurrentGardenItem(null);
        saveCurrentClassInfo(null);
        // Falls back to the application itself when no context is given.
        Context ctx = context != null ? context : this;
        Intent intent = new Intent(JalmeZaBroadCastReceiver.LOGOUT_COMPLETED_ACTION);
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    /**
     * 推送服务未接入, 不绑定设备
     */
    public void registerPush() {
        GLogger.dSuper(TAG, "registerPush: no push service");
    }

    /*************************** 其他 ***************************/

    /**
     * 评估能力分类: 已加载过时直接返回, 否则请求后缓存。listener 可为 null (只做预加载)。
     */
    public void getEveCategoryList(final CommonStatusListener<List<EveluatorABaseBean>> listener) {
        // An empty cached list counts as not loaded and starts a new request.
        if (eveCategoryList != null && !eveCategoryList.isEmpty()) {
            if (listener != null) {
                listener.onSuccess(eveCategoryList);
            }
            return;
        }
        CommonService.getInstance().getEveluationCategorys(new ListenerCallBack<List<EveluatorABaseBean>>(true, listener) {
            @Override
            public void onSuccess(BaseBean<List<EveluatorABaseBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A null or empty result is stored as it is, but the next call fetches again.
                eveCategoryList = resultBaseBean.getResult();
                if (listener != null) {
                    listener.onSuccess(eveCategoryList);
                }
            }

        });
    }

    public String getPhoto_album_id() {
        return photo_album_id;
    }

    public void setPhoto_album_id(String photo_album_id) {
        this.photo_album_id = photo_album_id;
    }

    /**
     * 检查新版本 (v1/version/detail): 有比 VERSION_CODE 新的版本时在 activity 上显示 UpdateDialog。
     *
     * @param isManual 是否由用户手动触发 (已是最新版时也提示)
     */
    public void checkUpdate(final Activity activity, final boolean isManual) {
        // Starts from HttpConfig's shared parameters and adds this build's version name and code,
        // plus the platform.
        Map<String, String> params = HttpConfig.getHttpMap();
        params.put("version", BuildConfig.VERSION_NAME);
        params.put("version_code", BuildConfig.VERSION_CODE + "");
        params.put("platform", "android");
        NetworkUtils.getInstance().createApiService().getAppNewVersion(HttpConfig.getAccessTokenMap(), params)
                .enqueue(new ResponeCallBack<AppNewVersionBean>() {
                    @Override
                    public void onSuccess(BaseBean<AppNewVersionBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        AppNewVersionBean bean = resultBaseBean.getResult();
                        // Only a strictly larger version_code shows the update dialog; an equal or
                        // older one counts as up to date.
                        if (bean != null && bean.getVersion_code() > BuildConfig.VERSION_CODE) {
                            // The fifth argument is true only when is_must equals 1.
                            new UpdateDialog(activity, bean.getUrl(), bean.getTitle(), bean.getContent(), bean.getIs_must() == 1, false).show();
                        } else if (isManual) {
                            // Shown only for manual checks: a dialog with no URL or text and the
                            // last flag set to true.
                            new UpdateDialog(activity, null, null, null, false, true).show();
                        }
                    }
                });
    }

    /**
     * A request made for a caller's listener: failures and errors go on to the listener as well.
     */
    private abstract static class ListenerCallBack<T> extends ResponeCallBack<T> {
        /**
         * Typed with a wildcard because only onFailure and onError, which carry no T, are
         * forwarded; subclasses deliver successes themselves.
         */
        private final CommonStatusListener<?> listener;

        ListenerCallBack(boolean isDoRetrieve, CommonStatusListener<?> listener) {
            super(isDoRetrieve);
            this.listener = listener;
        }

        @Override
        public void onFailure(int code, String message) {
            // The base handling runs before the listener is told, in both the failure and the
            // error path.
            super.onFailure(code, message);
            if (listener != null) {
                listener.onFailure(code, message);
            }
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
