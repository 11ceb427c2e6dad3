/*
 * Stores small pieces of app state in Android SharedPreferences, mostly as static read/write pairs
 * keyed by the constants below; the class itself holds nothing but those constants. Most values
 * live in the file named by SHAREDPREFERENCES_NAME. The note-module flags and the one-time dialog
 * flags each get their own file, named after their key, and per-tool flags live in a separate
 * tools file. Objects such as the menu list, the chosen class or child, search history, base
 * config and the holiday list are stored as Gson JSON text, rebuilt on read, and read back as null
 * when nothing was saved. Methods without a Context reach the preferences through the
 * BaseApplication or AppContext singletons, so they depend on those being available. Most writers
 * use apply, which returns before the disk write finishes; the plan-change, course-filter, show,
 * calendar and download writers use commit, which writes synchronously.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmeza.android.teacherpublic.base.BaseApplication;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.category.SearchHistoryBean;
import com.jalmeza.android.teacherpublic.bean.clockin.HolidayBean;
import com.jalmeza.android.teacherpublic.bean.common.BaseConfigBean;
import com.jalmeza.android.teacherpublic.bean.common.MenuItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * SharedPreferences 本地保存数据功能
 */
public class SPTools {

    /**
     * Name of the preferences file that most methods below read and write, including the
     * version-intro keys, birth date, phone number, counters and all JSON blobs.
     */
    public static final String SHAREDPREFERENCES_NAME = "gc_base_lib_sp";
    /**
     * Used twice: as the name of the tools preferences file and as the prefix of every per-tool
     * key, so a tag "draw" is stored under key "sp_toolsdraw" in a file also called "sp_tools".
     */
    public static final String SHAREDPREFERENCES_TOOLS = "sp_tools";
    /**
     * Only a key prefix, never a file name: the version name is appended, so verName "a" becomes
     * key "sp_appintroa" inside the SHAREDPREFERENCES_NAME file.
     */
    public static final String SHAREDPREFERENCES_APPINTRO = "sp_appintro";
    public static final String SHAREDPREFERENCES_SELECT_COURSE_FLITER_FLAG = "sharedpreferences_select_course_fliter_flag";

    /**
     * 家园共育-用户身份标识
     */
    public static final String SHAREDPREFERENCES_MODEL_FAMILY = "sp_model_family";
    /**
     * Each of these three names serves both as a preferences file name and as the single boolean
     * key inside that file, so the flags are isolated from the shared file.
     */
    private static final String IS_SHOW_NOTE_IMAGE = "is_show_note_image";
    private static final String IS_SHOW_NOTE_VIDEO = "is_show_note_voide";
    private static final String IS_SHOW_NOTE_AUDIO = "is_show_note_audio";
    public static final String SHAREDPREFERENCES_INVITE_FMEMBERS = "sp_invite_fmembers";
    public static final String SHAREDPREFERENCES_LOGINED_PHONENO = "sp_logined_phoneno";
    public static final String SHAREDPREFERENCES_PUSHMESSAGE_TYPE_EVALUTATION = "sp_pushmessage_type_evalutation";
    public static final String SHAREDPREFERENCES_PUSHMESSAGE_FLAG_EVALUTATION = "101001";
    public static final String SHAREDPREFERENCES_PUSHMESSAGE_TYPE_REPORT = "sp_pushmessage_type_report";
    public static final String SHAREDPREFERENCES_PUSHMESSAGE_FLAG_REPORT = "101002";
    public static final String SHAREDPREFERENCES_PUSHMESSAGE_FLAG_COMMENT = "201001";
    public static final String SHAREDPREFERENCES_PUSHMESSAGE_COUNT = "sp_pushmessage_count";
    public static final String SHAREDPREFERENCES_CLASS_PLAN_CHANGE_CONFIM_SHOW = "sharedpreferences_class_plan_change_confim_show";
    public static final String LANGUAGE_SET_LOCAL = "LANGUAGE_SET_LOCAL";

    /**
     * Each dialog constant is likewise used as both file name and key by its own is/show method
     * pair; the pair must keep using the same constant or the getter will never see the stored
     * true.
     */
    public static final String IS_SHOW_CHANGE_HEADER_DIALOG = "is_show_change_header_dialog";
    public static final String IS_SHOW_CHANGE_HEADER_PIC_DIALOG = "is_show_change_header_PIC_dialog";
    public static final String IS_SHOW_CLASS_ALBUM_CAMER_DIALOG = "IS_SHOW_CLASS_ALBUM_CAMER_DIALOG";
    public static final String IS_SHOW_CLASS_ALBUM_PIC_DIALOG = "IS_SHOW_CLASS_ALBUM_PIC_DIALOG";
    public static final String IS_SHOW_QR_DIALOG = "is_show_qr_dialog";
    public static final String IS_SHOW_GET_PHONE_STATUS_DIALOG = "is_show_get_phone_status_dialog";
    /**
     * First-entry keys in the shared file: their getters default to true, and the matching save
     * methods only ever write false.
     */
    public static final String SP_FIRST_IN_PARENT_CHILD = "is_first_in_parent_child";
    public static final String SP_FIRST_IN_KNOW = "is_first_in_know";
    public static final String SP_FIRST_IN_HOME = "is_first_in_home";
    public static final String SP_FIRST_IN_GROW_UP = "is_first_in_grow_up";
    /**
     * Protocol-acceptance keys default to false, so a fresh install reads as not agreed until a
     * save method stores true.
     */
    public static final String SP_AGRESS_PROTOCOL = "sp_agress_protocol";
    public static final String SP_AGRESS_PERMISS_PROTOCOL = "sp_agress_permiss_protocol";
    public static final String SP_WX_CODE = "sp_wx_code";
    public static final String SP_CURRENT_CHILD_INFO = "sp_current_child_info";
    public static final String SP_GAME_DESC_URL = "game_desc_url";
    private static final String SP_MENU_LIST = "sp_menu_list";
    public static final String SP_CURRENT_CHILD_BRITH = "sp_current_child_brith";
    /**
     * These three keys hold Gson-serialised JSON text rather than primitives; renaming a key
     * leaves the old value unreachable, and the getter then returns null as if nothing had been
     * saved.
     */
    private static final String SP_CURRENT_SEARCH_HISTORY = "_SP_CURRENT_SEARCH_HISTORY_";
    private static final String SP_CURRENT_BASE_CONFIG = "_SP_CURRENT_BASE_CONFIG_";
    private static final String SP_CURRENT_HILIDAY_BEAN_CONFIG = "__SP_CURRENT_HILIDAY_BEAN_CONFIG__";
    public static final String SP_SELECT_PEOPLE = "sp_select_people";
    public static final String SP_HAS_NOTICE = "sp_has_notice";
    public static final String SP_NOTIFY_MSGCOUNT = "msgcount";
    public static final String SP_RECOMMEND_GUIDE = "sp_recommend_guide";
    public static final String SP_RECORD_TOGGLE = "record_dialog_toggle";
    private static final String SP_RECORD_DOWNLOAD_OVER = "record_download_over";
    private static final String SP_IS_SHOW = "sp_is_show";
    private static final String SP_IS_NO_SHOW = "sp_is_no_show";
    private static final String SP_IS_FIRST_ENTER_SCHOOL_CALENDAR = "sp_is_first_enter_school_calendar";



    /**
     * 判断是否第一次进入 写日志图片模块
     */
    public static boolean isFirstClickNoteImage(Context context) {
        // Opens the file named after the key itself, not the shared file, so this flag is
        // unaffected by anything written under SHAREDPREFERENCES_NAME.
        SharedPreferences sharedPreferences = context.getSharedPreferences(IS_SHOW_NOTE_IMAGE, Context
                .MODE_PRIVATE);
        // Reads false while the key has never been written and true once firstClickNoteImage has
        // stored it; no method here writes false, so after the first store the answer stays true.
        if (sharedPreferences.contains(IS_SHOW_NOTE_IMAGE)) {
            return sharedPreferences.getBoolean(IS_SHOW_NOTE_IMAGE, true);
        }
        return false;
    }

    /**
     * 存储是否点击过编辑模块
     */
    public static void firstClickNoteImage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IS_SHOW_NOTE_IMAGE, Context
                .MODE_PRIVATE);
        // Always stores true, which is what moves isFirstClickNoteImage from its false result to
        // true.
        sharedPreferences.edit().putBoolean(IS_SHOW_NOTE_IMAGE, true).apply();
    }

    /**
     * 判断是否第一次进入 写日志视频模块
     */
    public static boolean isFirstClickNoteVideo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IS_SHOW_NOTE_VIDEO, Context
                .MODE_PRIVATE);
        // Same contract as the image flag: false until firstClickNoteVideo runs, then true from
        // then on, since nothing writes false.
        if (sharedPreferences.contains(IS_SHOW_NOTE_VIDEO)) {
            return sharedPreferences.getBoolean(IS_SHOW_NOTE_VIDEO, true);
        }
        return false;
    }

    /**
     * 存储是否点击过编辑模块
     */
    public static void firstClickNoteVideo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IS_SHOW_NOTE_VIDEO, Context
                .MODE_PRIVATE);
        // Stores true under the video key in its own file, the value isFirstClickNoteVideo later
        // finds through its contains check.
        sharedPreferences.edit().putBoolean(IS_SHOW_NOTE_VIDEO, true).apply();
    }



    /**
     * 判断是否第一次进入 写日志录音模块
     */
    public static boolean isFirstClickNoteAudio(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IS_SHOW_NOTE_AUDIO, Context
                .MODE_PRIVATE);
        // Same contract as the image and video flags, using the audio key as both file name and
        // key: false until firstClickNoteAudio runs, then true.
        if (sharedPreferences.contains(IS_SHOW_NOTE_AUDIO)) {
            return sharedPreferences.getBoolean(IS_SHOW_NOTE_AUDIO, true);
        }
        return false;
    }

    /**
     * 存储是否点击过编辑模块
     */
    public static void firstClickNoteAudio(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IS_SHOW_NOTE_AUDIO, Context
                .MODE_PRIVATE);
        // Stores true, flipping isFirstClickNoteAudio to true for every later call.
        sharedPreferences.edit().putBoolean(IS_SHOW_NOTE_AUDIO, true).apply();
    }

    /**
     * 是否第一次打开工具
     */
    public static boolean isFirstOpenTool(Context context, String toolsTag) {
        // Uses the tools file rather than the shared file, so per-tool flags never collide with
        // keys in SHAREDPREFERENCES_NAME.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHAREDPREFERENCES_TOOLS, Context.MODE_PRIVATE);
        // Each tag gets its own key, so an unseen tag reports true; only firstOpenedTools turns a
        // given tag to false, and tags that differ only after concatenation, such as two different
        // spellings producing the same string, share one flag.
        if (sharedPreferences.contains(SHAREDPREFERENCES_TOOLS + toolsTag)) {
            return sharedPreferences.getBoolean(SHAREDPREFERENCES_TOOLS + toolsTag, true);
        } else {
            return true;
        }
    }

    /**
     * 已经打开过工具
     */
    public static void firstOpenedTools(Context context, String toolTag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHAREDPREFERENCES_TOOLS, Context.MODE_PRIVATE);
        // Writes false rather than removing the key, so the next isFirstOpenTool takes the
        // contains branch and returns that stored false.
        sharedPreferences.edit().putBoolean(SHAREDPREFERENCES_TOOLS + toolTag, false).apply();
    }

    /**
     * 第一次运行当前版本
     */
    public static boolean isCurrentVerFirstOpen(Context context, String verName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Each version name has its own key, so a new verName starts again at true even when
        // earlier versions were already marked as run.
        if (sharedPreferences.contains(SHAREDPREFERENCES_APPINTRO + verName)) {
            return sharedPreferences.getBoolean(SHAREDPREFERENCES_APPINTRO + verName, true);
        } else {
            return true;
        }

    }

    /**
     * 标记当前版本已运行过
     */
    public static void setCurrentVerFirstOpen(Context context, String verName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Stores false under the prefixed version key, which isCurrentVerFirstOpen then returns
        // for that exact version string only.
        sharedPreferences.edit().putBoolean(SHAREDPREFERENCES_APPINTRO + verName, false).apply();
    }

    /**
     * 保存用户宝宝生日
     */
    public static void saveCurrentBirth(Context context, long birthTimeStamp) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Stored as a long under the shared file; the value is logged right after so the saved
        // timestamp can be checked in debug output.
        sharedPreferences.edit().putLong(SP_CURRENT_CHILD_BRITH, birthTimeStamp).apply();
        GLogger.dSuper("saveCurrentBirth", "birthTimeStamp: " + birthTimeStamp);
    }

    /**
     * 获取保存的用户宝宝生日,未保存时返回 -1
     */
    public static long getCurrentBirth(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // -1 is the sentinel for nothing saved, so a stored value of -1 cannot be told apart from
        // an absent one.
        return sharedPreferences.getLong(SP_CURRENT_CHILD_BRITH, -1);
    }

    /**
     * 保存用户当前登录成功的手机号码
     */
    public static void saveCurrentLoginedPhoneno(Context context, String loginedPhone) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // The number is stored as given, including null, in the shared file alongside the other
        // login and config values.
        sharedPreferences.edit().putString(SHAREDPREFERENCES_LOGINED_PHONENO, loginedPhone).apply();
    }

    /**
     * 获取用户当前登录成功的手机号码
     */
    public static String getCurrentLoginedPhoneno(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns an empty string rather than null when nothing has been saved, so callers can use
        // the result without a null check.
        return sharedPreferences.getString(SHAREDPREFERENCES_LOGINED_PHONENO, "");
    }


    /**
     * 获取推送的消息数
     */
    public static int getPushMessageCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Both the contains branch default and the else branch yield 0, so an absent count and a
        // stored 0 read the same.
        if (sharedPreferences.contains(SHAREDPREFERENCES_PUSHMESSAGE_COUNT)) {
            return sharedPreferences.getInt(SHAREDPREFERENCES_PUSHMESSAGE_COUNT, 0);
        } else {
            return 0;
        }
    }

    /**
     * 设置推送的消息数
     */
    public static void setPushMessageCount(Context context, int pushMessageCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Replaces the stored count outright; any increment must be done by the caller from
        // getPushMessageCount.
        sharedPreferences.edit().putInt(SHAREDPREFERENCES_PUSHMESSAGE_COUNT, pushMessageCount).apply();
    }




    public static void saveWXCode(String wxcode) {
        // Context-free variant that goes through BaseApplication's instance, using the same shared
        // file as the Context-based methods above.
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(SP_WX_CODE, wxcode).apply();
    }

    public static String getWxCode() {
        // Returns null, not an empty string, when no code has been saved.
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).
                getString(SP_WX_CODE, null);
    }

    public static void setMenuList(List<MenuItemBean> mlist) {
        // The whole list is written as one JSON array string; Gson turns a null list into the text
        // null, which getMenuList later fails to parse as an array and so returns an empty list.
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE)
                .edit().putString(SP_MENU_LIST, new Gson().toJson(mlist)).apply();
    }

    /**
     * Reads the menu JSON back; the result distinguishes nothing stored (null) from stored but
     * empty or unreadable (an empty list).
     */
    public static List<MenuItemBean> getMenuList() {
        String menuList = BaseApplication.getInstance()
                .getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).getString(SP_MENU_LIST, null);
        // Allocated before parsing so that a failure part way through still returns the beans
        // already added.
        List<MenuItemBean> list = new ArrayList<>();
        // Null or empty stored text returns null, while a stored "[]" passes this check and
        // returns an empty list.
        if (!TextUtils.isEmpty(menuList)) {
            try {
                // Each array element is turned back into its JSON text and handed to Gson one at a
                // time, so a bad element stops the loop and keeps only the elements before it.
                JSONArray json = new JSONArray(menuList);
                for (int i = 0; i < json.length(); i++) {
                    MenuItemBean bean = new Gson().fromJson(json.getJSONObject(i).toString(), MenuItemBean.class);
                    list.add(bean);
                }
            } catch (Exception e) {
                // 解析失败时返回已解析的部分
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * 备注: 保存当前所选择的 班级 或者 孩子
     */
    public static void setChoosedClassInfo(ClassItemBean classItemBean) {
        // Overwrites the single saved selection; the bean is stored as JSON, so only fields Gson
        // can serialise survive a round trip.
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE)
                .edit().putString(SP_CURRENT_CHILD_INFO, new Gson().toJson(classItemBean)).apply();
    }

    /**
     * 获取当前所选择的班级/孩子
     */
    public static ClassItemBean getChoosedClassInfo() {
        String childInfo = BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE)
                .getString(SP_CURRENT_CHILD_INFO, null);
        // Null or empty text returns null, meaning no class or child has been chosen yet.
        if (!TextUtils.isEmpty(childInfo)) {
            // A fresh Gson instance rebuilds the bean; any parse failure is not caught here and
            // reaches the caller.
            return new Gson().fromJson(childInfo, ClassItemBean.class);
        } else {
            return null;
        }
    }


    public static void setSearchHistoryList(SearchHistoryBean searchHistoryBean) {
        // Logs the bean through its string form before storing, then saves the whole history
        // object as one JSON string, replacing any earlier one.
        GLogger.dSuper("setSearchHistoryList", "searchHistoryBean: " + searchHistoryBean);
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE)
                .edit().putString(SP_CURRENT_SEARCH_HISTORY, new Gson().toJson(searchHistoryBean)).apply();
    }


    public static SearchHistoryBean getSearchHistory() {
        String searchHistory = BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE)
                .getString(SP_CURRENT_SEARCH_HISTORY, null);
        // The raw JSON is logged before parsing, so a stored value that fails to parse is still
        // visible in debug output.
        GLogger.dSuper("getSearchHistory", "searchHistory: " + searchHistory);

        // Null or empty stored text returns null rather than an empty history object.
        if (!TextUtils.isEmpty(searchHistory)) {
            return new Gson().fromJson(searchHistory, SearchHistoryBean.class);
        } else {
            return null;
        }
    }




    public static void saveDialogShow(boolean show) {
        // Stores the caller's value directly; getDialogShow reads true until something has been
        // saved here.
        BaseApplication.getInstance()
                .getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_RECORD_TOGGLE, show).apply();
    }

    public static boolean getDialogShow() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_RECORD_TOGGLE, true);
    }

    /**
     * Writes false, the only value this key receives, so getFirstInParentChild turns false after
     * the first call and stays so.
     */
    public static void saveFirstInParentChild() {
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_FIRST_IN_PARENT_CHILD, false).apply();
    }

    public static boolean getFirstInParentChild() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_FIRST_IN_PARENT_CHILD, true);
    }

    /**
     * Writes false, after which getFirstInKnow, whose default is true, returns false.
     */
    public static void saveFirstInKnow() {
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_FIRST_IN_KNOW, false).apply();
    }

    /**
     * Stores the given value, so agreement can also be withdrawn by passing false.
     */
    public static void saveAgreeUserProtocol(boolean protocol) {
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_AGRESS_PROTOCOL, protocol).apply();
    }

    public static boolean getAgreeUserProtocol() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_AGRESS_PROTOCOL, false);
    }

    /**
     * Same pattern as saveAgreeUserProtocol but under a separate key, so the two agreements are
     * tracked independently.
     */
    public static void saveAgreeUserPermissProtocol(boolean protocol) {
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_AGRESS_PERMISS_PROTOCOL, protocol).apply();
    }


    public static boolean getAgreeUserPermissProtocol() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_AGRESS_PERMISS_PROTOCOL, false);
    }


    /**
     * Default true means a fresh install reports a first entry until saveFirstInKnow runs.
     */
    public static boolean getFirstInKnow() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_FIRST_IN_KNOW, true);
    }


    public static void showGetPhoneStatusDialog(Context context) {
        // Writes true into a file named after the key; isShowGetPhoneStatusDialog reads false
        // until then, and no method here writes it back to false.
        context.getSharedPreferences(IS_SHOW_GET_PHONE_STATUS_DIALOG, Context.MODE_PRIVATE)
                .edit().putBoolean(IS_SHOW_GET_PHONE_STATUS_DIALOG, true).apply();
    }

    public static boolean isShowGetPhoneStatusDialog(Context context) {
        return context.getSharedPreferences(IS_SHOW_GET_PHONE_STATUS_DIALOG, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOW_GET_PHONE_STATUS_DIALOG, false);
    }


    /**
     * Reads false until showQrDialog has run, from the QR flag's own file.
     */
    public static boolean isShowQrDialog(Context context) {
        return context.getSharedPreferences(IS_SHOW_QR_DIALOG, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOW_QR_DIALOG, false);
    }


    /**
     * Stores true, after which isShowQrDialog returns true for every later call.
     */
    public static void showQrDialog(Context context) {
        context.getSharedPreferences(IS_SHOW_QR_DIALOG, Context.MODE_PRIVATE)
                .edit().putBoolean(IS_SHOW_QR_DIALOG, true).apply();
    }



    /**
     * False until showChangeHeaderDialog has been called; kept in its own file like the other
     * dialog flags.
     */
    public static boolean isShowChangeHeaderDialog(Context context) {
        return context.getSharedPreferences(IS_SHOW_CHANGE_HEADER_DIALOG, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOW_CHANGE_HEADER_DIALOG, false);
    }




    /**
     * Sets the header-dialog flag to true, the value isShowChangeHeaderDialog then returns.
     */
    public static void showChangeHeaderDialog(Context context) {
        context.getSharedPreferences(IS_SHOW_CHANGE_HEADER_DIALOG, Context.MODE_PRIVATE)
                .edit().putBoolean(IS_SHOW_CHANGE_HEADER_DIALOG, true).apply();
    }



    /**
     * Separate file and key from the plain header dialog, so the picture variant is tracked on its
     * own.
     */
    public static boolean isShowChangeHeaderPicDialog(Context context) {
        return context.getSharedPreferences(IS_SHOW_CHANGE_HEADER_PIC_DIALOG, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOW_CHANGE_HEADER_PIC_DIALOG, false);
    }

    /**
     * Stores true for the picture variant only; the plain header flag is left untouched.
     */
    public static void showChangeHeaderPicDialog(Context context) {
        context.getSharedPreferences(IS_SHOW_CHANGE_HEADER_PIC_DIALOG, Context.MODE_PRIVATE)
                .edit().putBoolean(IS_SHOW_CHANGE_HEADER_PIC_DIALOG, true).apply();
    }


    /**
     * Reads the camera flag from its own file, false until showClassAlbumCameraDialog has run.
     */
    public static boolean isShowClassAlbumCameraDialog(Context context) {
        return context.getSharedPreferences(IS_SHOW_CLASS_ALBUM_CAMER_DIALOG, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOW_CLASS_ALBUM_CAMER_DIALOG, false);
    }

    /**
     * Stores true for the camera flag, which isShowClassAlbumCameraDialog then returns.
     */
    public static void showClassAlbumCameraDialog(Context context) {
        context.getSharedPreferences(IS_SHOW_CLASS_ALBUM_CAMER_DIALOG, Context.MODE_PRIVATE)
                .edit().putBoolean(IS_SHOW_CLASS_ALBUM_CAMER_DIALOG, true).apply();
    }


    /**
     * Reads the album picture flag, false until showClassAlbumPicDialog has stored true.
     */
    public static boolean isShowClassAlbumPicDialog(Context context) {
        return context.getSharedPreferences(IS_SHOW_CLASS_ALBUM_PIC_DIALOG, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOW_CLASS_ALBUM_PIC_DIALOG, false);
    }


    /**
     * Stores true for the album picture flag; nothing here resets it.
     */
    public static void showClassAlbumPicDialog(Context context) {
        context.getSharedPreferences(IS_SHOW_CLASS_ALBUM_PIC_DIALOG, Context.MODE_PRIVATE)
                .edit().putBoolean(IS_SHOW_CLASS_ALBUM_PIC_DIALOG, true).apply();
    }



    /**
     * Writes false; getFirstInHome defaults to true, so it reports a first entry until this runs.
     */
    public static void saveFirstInHome() {
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_FIRST_IN_HOME, false).apply();
    }

    public static boolean getFirstInHome() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_FIRST_IN_HOME, true);
    }


    /**
     * Writes false; getFirstInGrowUp reads true before this and false afterwards.
     */
    public static void saveFirstInGrowUp() {
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_FIRST_IN_GROW_UP, false).apply();
    }

    public static boolean getFirstInGrowUp() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_FIRST_IN_GROW_UP, true);
    }

    /**
     * Stores the caller's value; getSelectPeople returns true while nothing has been saved.
     */
    public static void saveSelectPeople(boolean isOpen) {
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_SELECT_PEOPLE, isOpen).apply();
    }

    public static boolean getSelectPeople() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_SELECT_PEOPLE, true);
    }

    /**
     * 有没有打开过通知
     */
    public static void saveHasNoticed(boolean isShow) {
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_HAS_NOTICE, isShow).apply();
    }

    /**
     * Defaults to false, so nothing saved reads the same as a stored false.
     */
    public static boolean hasNoticed() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_HAS_NOTICE, false);
    }

    /**
     * 保存消息数目
     */
    public static void saveMsgCount(int count) {
        // Overwrites the count outright; getMsgCount returns 0 when nothing has been saved.
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt(SP_NOTIFY_MSGCOUNT, count).apply();
    }

    public static int getMsgCount() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getInt(SP_NOTIFY_MSGCOUNT, 0);
    }

    /**
     * 标记已显示过推荐指导
     */
    public static void saveRecommendGuide() {
        // Always writes true, so the guide flag can be set here but never cleared.
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_RECOMMEND_GUIDE, true).apply();
    }

    /**
     * 返回是否已显示过推荐指导
     */
    public static boolean getRecommendGuide() {
        return BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(SP_RECOMMEND_GUIDE, false);
    }


    /**
     * 是否显示课程变更确认的标识
     */
    public static void saveClassPlanChangeConfirmShowFlag(boolean isConfirmShow) {
        // Written through BaseApplication with commit, which blocks the calling thread until the
        // write finishes; its boolean result is ignored.
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SHAREDPREFERENCES_CLASS_PLAN_CHANGE_CONFIM_SHOW, isConfirmShow).commit();
    }

    /**
     * 获取是否显示课程变更确认的标识
     * 默认显示
     */
    public static boolean getClassPlanChangeConfirmShowFlag() {
        // Reads through AppContext while the matching save method writes through BaseApplication;
        // both open the file named SHAREDPREFERENCES_NAME.
        SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE);
        // Both branches yield true when the flag is absent, so the confirmation shows until a
        // false has been saved.
        if (sharedPreferences.contains(SHAREDPREFERENCES_CLASS_PLAN_CHANGE_CONFIM_SHOW)) {
            return sharedPreferences.getBoolean(SHAREDPREFERENCES_CLASS_PLAN_CHANGE_CONFIM_SHOW, true);
        } else {
            return true;
        }
    }


    /**
     * 获取课程变更筛选框的过滤标识,
     * 默认是显示
     */
    public static boolean getSelectCourseFilterFlag() {
        // Absent flag and the getBoolean default both give true, so filtering reads as on until
        // saveSelectCourseFilterFlag stores false.
        SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE);
        if (sharedPreferences.contains(SHAREDPREFERENCES_SELECT_COURSE_FLITER_FLAG)) {
            return sharedPreferences.getBoolean(SHAREDPREFERENCES_SELECT_COURSE_FLITER_FLAG, true);
        } else {
            return true;
        }
    }

    /**
     * 保存课程变更筛选框的过滤标识
     */
    public static void saveSelectCourseFilterFlag(boolean isFilter) {

        // Uses commit, so the flag is on disk before this method returns, and the returned success
        // value is discarded.
        AppContext.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE).edit().putBoolean(SHAREDPREFERENCES_SELECT_COURSE_FLITER_FLAG, isFilter).commit();

    }






    /**
     * Written synchronously with commit; getSP_IS_SHOW reads false until true is saved.
     */
    public static void saveSP_IS_SHOW(boolean isShow) {
        AppContext.getInstance().getSharedPreferences
                (SHAREDPREFERENCES_NAME, Context
                        .MODE_PRIVATE).edit().putBoolean(SP_IS_SHOW, isShow).commit();
    }


    public static boolean getSP_IS_SHOW() {
        return AppContext.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE)
                .getBoolean(SP_IS_SHOW, false);
    }



    /**
     * Separate key from SP_IS_SHOW, so both flags can be true or false at once; read back by
     * getSSP_IS_NO_SHOW.
     */
    public static void saveSP_IS_NO_SHOW(boolean isNoShow) {
        AppContext.getInstance().getSharedPreferences
                (SHAREDPREFERENCES_NAME, Context
                        .MODE_PRIVATE).edit().putBoolean(SP_IS_NO_SHOW, isNoShow).commit();
    }


    /**
     * Reads SP_IS_NO_SHOW with a default of false.
     */
    public static boolean getSSP_IS_NO_SHOW() {
        return AppContext.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE)
                .getBoolean(SP_IS_NO_SHOW, false);
    }





    /**
     * Stored with commit; unlike most flags here the caller supplies the value rather than the
     * method writing a fixed one.
     */
    public static void saveSP_IS_FIRST_ENTER_SCHOOL_CALENDAR(boolean isFirstEnterSchoolCalendar) {
        AppContext.getInstance().getSharedPreferences
                (SHAREDPREFERENCES_NAME, Context
                        .MODE_PRIVATE).edit().putBoolean(SP_IS_FIRST_ENTER_SCHOOL_CALENDAR,
                isFirstEnterSchoolCalendar).commit();
    }


    public static boolean getSP_IS_FIRST_ENTER_SCHOOL_CALENDAR() {
        // Defaults to true, so a fresh install counts as the first entry into the school calendar
        // until false is saved.
        return AppContext.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE)
                .getBoolean(SP_IS_FIRST_ENTER_SCHOOL_CALENDAR, true);
    }




    /**
     * 保存录音下载是否完成
     */
    public static void saveRecordDownloadOver(boolean downloadOver) {
        // Stored synchronously with commit, so a following getRecordDownloadOver on any thread
        // sees the new value.
        AppContext.getInstance().getSharedPreferences
                (SHAREDPREFERENCES_NAME, Context
                        .MODE_PRIVATE).edit().putBoolean(SP_RECORD_DOWNLOAD_OVER,
                downloadOver).commit();
    }

    /**
     * 录音下载是否完成
     */
    public static boolean getRecordDownloadOver() {
        // False until a download has been marked complete through saveRecordDownloadOver.
        return AppContext.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE)
                .getBoolean(SP_RECORD_DOWNLOAD_OVER, false);
    }









    public static void saveBaseConfig(BaseConfigBean bean) {
        // Logs the bean through its string form, then replaces the stored config JSON as a whole.
        GLogger.dSuper("saveBaseConfig","saveBaseConfig: " + bean);
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE)
                .edit().putString(SP_CURRENT_BASE_CONFIG, new Gson().toJson
                        (bean)).apply();
    }


    public static BaseConfigBean getBaseConfig() {
        String baseConfigStr = BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE)
                .getString(SP_CURRENT_BASE_CONFIG, null);
        // The raw config JSON is logged before parsing, so a bad value is visible even when
        // parsing fails.
        GLogger.dSuper("getBaseConfig","baseConfigStr: " + baseConfigStr);

        // Null or empty stored text returns null, so callers must handle a missing config.
        if (!TextUtils.isEmpty(baseConfigStr)) {
            BaseConfigBean configBean = new Gson().fromJson(baseConfigStr,
                    BaseConfigBean.class);
            return configBean;
        } else {
            return null;
        }
    }




    public static void saveGardenHolidayConfig(List<HolidayBean> holidayBeans) {
        // Logs the list, then stores the whole holiday list as a single JSON array, replacing the
        // earlier one.
        GLogger.dSuper("saveGardenHolidayConfig","saveGardenHolidayConfig: " + holidayBeans);
        BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context
                .MODE_PRIVATE)
                .edit().putString(SP_CURRENT_HILIDAY_BEAN_CONFIG, new Gson().toJson
                        (holidayBeans)).apply();
    }



    public static List<HolidayBean> getGardenHolidayConfig() {
        String holidayConfigStr = BaseApplication.getInstance().getSharedPreferences
                (SHAREDPREFERENCES_NAME, Context
                        .MODE_PRIVATE)
                .getString(SP_CURRENT_HILIDAY_BEAN_CONFIG, null);
        // Logs the raw stored JSON before any parsing, mirroring getBaseConfig.
        GLogger.dSuper("getGardenHolidayConfig","holidayConfigStr: " +holidayConfigStr);

        if (!TextUtils.isEmpty(holidayConfigStr)) {
            // TypeToken captures List of HolidayBean at runtime; generics are erased, so passing
            // List.class would leave Gson without the element type to build.
            Type listType = new TypeToken<List<HolidayBean>>() {
            }.getType();
            // A stored "[]" gives an empty list, while nothing stored gives null from the else
            // branch.
            return new Gson().fromJson(holidayConfigStr, listType);
        } else {
            return null;
        }
    }




}
