/*
 * Drives the user-centre screens end to end under Robolectric against a server started by
 * AppTestSupport. Each test seeds one teacher and signs in through signedIn, then either opens
 * MainActivity on the Mine tab or builds a screen directly from an Intent. Screens are chained by
 * clicking a view, reading the Intent that click started from the activity's shadow, and building
 * that activity with start, so the click must always come before next is read. Results are checked
 * on the views, in the toasts and dialogs Robolectric records, and in the server's rows and
 * recorded requests; stopServer undoes the shared state after every test.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginActivity;
import com.jalmeza.android.teacherpublic.activity.splash.SplashActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.AboutUsActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.AccountMgrActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.ComplaintActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.ModifyPhoneActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.PasswordActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.SetNameActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.SetPasswordActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.SettingActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.UserInfoActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.fragment.MineFragment;
import com.jalmeza.android.teacherpublic.service.KillSelfService;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.ui.dialog.ChangeLanguageDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.ExitDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.language.MultiLanguageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre: the Mine tab, the account hub with password, phone and logout, the complaint
 * form, the language switch and the older settings screens, each against the server stand-in
 * after the app's own password login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {

    /**
     * The credentials seeded for the one teacher and used to sign in; several assertions compare
     * shown text or stored rows with these, so changing either changes what those tests expect.
     */
    private static final String PHONE = "13800001111";
    private static final String PWD = "abc12345";

    /**
     * Assigned in signedIn and read by every helper that looks at rows; it stays null if a test
     * fails before signing in, which is why stopServer checks it.
     */
    private StubServer server;

    /** The language tests change the JVM's default locale; it is put back after each test. */
    @Before
    public void saveLocale() {
        // Runs before the test body and before signedIn, so the value kept is the locale in force
        // when the test begins, and stopServer restores exactly that.
        locale = java.util.Locale.getDefault();
    }

    /**
     * Written only by saveLocale and read only by stopServer.
     */
    private java.util.Locale locale;

    @After
    public void stopServer() {
        // Drains pending main-thread work first, so callbacks the test left queued run before the
        // locale is restored and the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        java.util.Locale.setDefault(locale);
        if (server != null) {
            server.stop();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Server, one teacher with a garden and a class, signed in; returns the Intent to MainActivity. */
    private Intent signedIn() throws Exception {
        // The order matters: the server must exist before seeding, and the teacher must be seeded
        // before signIn can log in with PHONE and PWD.
        server = AppTestSupport.startServer();
        AppTestSupport.seedTeacher(server, PHONE, PWD);
        Intent main = AppTestSupport.signIn(PHONE, PWD);
        // Fails here, in the helper, if the login routed anywhere other than MainActivity, instead
        // of in some later assertion.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /**
     * classId, gardenId and teacherRow each take row 0 of their table, relying on seedTeacher
     * having created those rows; an empty table makes get(0) throw IndexOutOfBoundsException.
     */
    private Object classId() {
        return server.rows("class").get(0).get("class_id");
    }

    private Object gardenId() {
        return server.rows("garden").get(0).get("garden_id");
    }

    private Map<String, Object> teacherRow() {
        return server.rows("teacher").get(0);
    }

    /** MainActivity from the login's Intent, switched to the Mine tab (index 3) by its tab button. */
    private MainActivity openMineTab(Intent main) throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // tab button can be clicked at once.
        MainActivity host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        host.findViewById(R.id.mine_btn).performClick();
        // Switching tabs fires two requests, the tools list and the analysis; waiting for both to
        // be recorded and then idling lets their responses reach the views before any caller
        // asserts on them.
        AppTestSupport.waitFor(() -> server.lastRequest("v1/tools/list") != null
                && server.lastRequest("v1/teacher/getAnalysis") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Mine tab not selected", host.findViewById(R.id.mine_btn).isSelected());
        assertTrue("Mine tab not shown", host.findViewById(R.id.user_name_tv).isShown());
        return host;
    }

    /** Lets ButterKnife's click debouncing reset between two taps. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that a screen was started and that its Intent names the expected class before
     * building it; a null Intent means the preceding click started nothing.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call yields the next started
     * screen and a second call with no new click returns null.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Seconds since the epoch, the unit the seeded time columns use; for example now() - 3 * 86400
     * is three days before the test runs.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ the Mine tab

    @Test
    public void mineTabShowsProfileTodaysCountsAndPinnedTools() throws Exception {
        Intent main = signedIn();
        Object teacherId = teacherRow().get("teacher_id");
        // Two tools with ids 20 and 4, seeded in that order; the teacher's pinned list then names
        // them as "4,20".
        server.seed("tool", AppTestSupport.row("app_auth_id", "20", "name", "通知", "en_name", "notice", "icon", ""));
        server.seed("tool", AppTestSupport.row("app_auth_id", "4", "name", "园历", "en_name", "calendar", "icon", ""));
        server.seed("my_tools", AppTestSupport.row("teacher_id", teacherId, "garden_id", gardenId(), "app_auth_id", "4,20"));
        // Of the three notes only the first is both published and dated today; the second is
        // unpublished and the third is three days old, so a count over these that the screen shows
        // as 1 excludes the other two.
        server.seed("note", AppTestSupport.row("class_id", classId(), "teacher_id", teacherId, "add_time", now(), "is_publish", 1));
        server.seed("note", AppTestSupport.row("class_id", classId(), "teacher_id", teacherId, "add_time", now(), "is_publish", 0));
        server.seed("note", AppTestSupport.row("class_id", classId(), "teacher_id", teacherId, "add_time", now() - 3 * 86400, "is_publish", 1));
        for (String content : new String[]{"今天的手工课", "户外活动"}) {
            // Two messages dated today for the teacher's class, which the class-circle count and
            // list below are expected to show as 2.
            server.seed("message", AppTestSupport.row("method", 101004, "child_class_id", classId(), "teacher_id", teacherId,
                    "content", content, "add_time", now(), "update_time", now()));
        }
        // One plan with is_show 1 and one with is_show 0, both for today; the health report is
        // unread and dated today.
        server.seed("teach_plan", AppTestSupport.row("class_id", classId(), "execute_time", now(), "is_show", 1));
        server.seed("teach_plan", AppTestSupport.row("class_id", classId(), "execute_time", now(), "is_show", 0));
        server.seed("health_report", AppTestSupport.row("class_id", classId(), "date", now(), "is_read", 0));

        MainActivity host = openMineTab(main);
        // The circle count and the unread dot arrive after the requests openMineTab waits for, so
        // both are polled rather than read once.
        AppTestSupport.waitFor(() -> "2".equals(text(host, R.id.class_circle_num_tv)));
        AppTestSupport.waitFor(() -> host.findViewById(R.id.has_unread_today_iv).getVisibility() == View.VISIBLE);
        AppTestSupport.show("mine_tab", host);

        assertEquals("王老师", text(host, R.id.user_name_tv));
        assertEquals("大一班", text(host, R.id.choosed_class_name_tv));
        assertEquals("1", text(host, R.id.num_tv));
        assertEquals("1", text(host, R.id.observer_note_num_tv));
        // Compared as strings because the recorded request params hold strings while the row
        // values may be numbers.
        assertEquals(String.valueOf(classId()), server.lastRequest("v1/teacher/getAnalysis").params.get("class_id"));
        assertEquals(String.valueOf(gardenId()), server.lastRequest("v1/tools/list").params.get("garden_id"));
        // today's class circle, from the moments the server holds
        assertEquals(View.VISIBLE, host.findViewById(R.id.content_process_list_rv).getVisibility());
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) host.findViewById(R.id.content_process_list_rv))
                .getAdapter().getItemCount());

        // pinned tools in the saved order, then the local "more" entry
        GridView grid = host.findViewById(R.id.gv_my_tools);
        // Three grid entries: the two pinned tools plus the local "more" entry appended last.
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
        // Item 0 is the tool seeded second; it comes first because the pinned list names id 4
        // first, so the grid follows the saved order rather than the seed order.
        assertEquals("园历", ((com.jalmeza.android.teacherpublic.bean.tools.Tools) grid.getAdapter().getItem(0)).getName());
        assertEquals("更多", ((com.jalmeza.android.teacherpublic.bean.tools.Tools) grid.getAdapter().getItem(2)).getName());

        // the rows open their screens
        host.findViewById(R.id.mine_setting_iv).performClick();
        // Each next(host) takes one Intent, so the second click's screen is read by its own call.
        assertEquals(AccountMgrActivity.class.getName(), next(host).getComponent().getClassName());
        host.findViewById(R.id.complaint_fly).performClick();
        assertEquals(ComplaintActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void mineTabWithNothingTodayShowsZerosNoDotAndOnlyMore() throws Exception {
        Intent main = signedIn();
        MainActivity host = openMineTab(main);
        // openMineTab does not wait for the getIsInfo request, so this waits for it too and then
        // idles before the zero counts and the hidden dot are read.
        AppTestSupport.waitFor(() -> server.lastRequest("v1/Statistics/getIsInfo") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(host, R.id.num_tv));
        assertEquals("0", text(host, R.id.class_circle_num_tv));
        assertEquals(View.GONE, host.findViewById(R.id.has_unread_today_iv).getVisibility());
        GridView grid = host.findViewById(R.id.gv_my_tools);
        // With no tools seeded only the local "more" entry remains.
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
    }

    // ------------------------------------------------------------------ account hub

    private AccountMgrActivity openAccountHub(Intent main) throws Exception {
        // Reaches the hub the way a user does, through the Mine tab and its settings icon, and
        // start asserts the screen that icon opens.
        MainActivity host = openMineTab(main);
        host.findViewById(R.id.mine_setting_iv).performClick();
        return start(AccountMgrActivity.class, next(host));
    }

    @Test
    public void accountHubChangesPasswordThenLogsOut() throws Exception {
        AccountMgrActivity hub = openAccountHub(signedIn());
        AppTestSupport.show("account_mgr", hub);
        // The version line is built from the app's own BuildConfig, so it tracks whatever version
        // the build sets.
        assertEquals("版本号 " + BuildConfig.VERSION_NAME, text(hub, R.id.app_version_name_tv));

        hub.findViewById(R.id.modify_pwd_llay).performClick();
        SetPasswordActivity pwd = start(SetPasswordActivity.class, next(hub));
        assertEquals(PHONE, text(pwd, R.id.cellphone_tv));
        // Submit stays disabled until the new password, its repeat and the code are all filled;
        // the assert after the three type calls shows it enabled.
        assertFalse(pwd.findViewById(R.id.modify_pwd_tv).isEnabled());
        pwd.findViewById(R.id.get_auth_code_tv).performClick();
        AppTestSupport.waitFor(() -> server.lastSmsCode(PHONE) != null);
        // The code for a password change is requested with the reset-password type for the
        // signed-in number.
        assertEquals("reset-password", server.lastSmsCodeType(PHONE));
        type(pwd, R.id.new_pwd_edt, "newpass88");
        type(pwd, R.id.new_repwd_edt, "newpass88");
        // The code typed is the one the server recorded for PHONE, so it matches what was issued.
        type(pwd, R.id.auth_code_edt, server.lastSmsCode(PHONE));
        assertTrue(pwd.findViewById(R.id.modify_pwd_tv).isEnabled());
        AppTestSupport.show("set_password", pwd);
        pwd.findViewById(R.id.modify_pwd_tv).performClick();
        AppTestSupport.waitFor(pwd::isFinishing);
        // The screen finishes only after the server accepted the change, and the teacher row then
        // holds the new password.
        assertEquals("newpass88", teacherRow().get("password"));

        // log out through the confirmation dialog
        hub.findViewById(R.id.modify_logout_llay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        AppTestSupport.show("exit_dialog", dialog);
        // Confirming clears the login and the current class, starts LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK and finishes the hub, as the assertions that follow check.
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertFalse(AppContext.getInstance().isLogined());
        assertNull(AppContext.getInstance().getCurrentClassInfo());
        Intent login = next(hub);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void exitDialogCancelKeepsTheSession() throws Exception {
        AccountMgrActivity hub = openAccountHub(signedIn());
        hub.findViewById(R.id.modify_logout_llay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog: the session stays and the hub stays open.
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppContext.getInstance().isLogined());
        assertFalse(hub.isFinishing());
    }

    @Test
    public void setPasswordRefusesMismatchAndWrongCode() throws Exception {
        AccountMgrActivity hub = openAccountHub(signedIn());
        hub.findViewById(R.id.modify_pwd_llay).performClick();
        SetPasswordActivity pwd = start(SetPasswordActivity.class, next(hub));

        // different passwords: refused on the screen, nothing sent
        type(pwd, R.id.auth_code_edt, "123456");
        // The code is typed before the passwords, and the two passwords differ, so the screen
        // refuses with a toast and no resetPassword request is ever recorded.
        type(pwd, R.id.new_pwd_edt, "newpass88");
        type(pwd, R.id.new_repwd_edt, "newpass99");
        pwd.findViewById(R.id.modify_pwd_tv).performClick();
        assertEquals(pwd.getString(R.string.common_str_two_input_password_different), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("v1/common/resetPassword"));

        // a code that was never sent: the server's message, password kept
        pwd.findViewById(R.id.get_auth_code_tv).performClick();
        AppTestSupport.waitFor(() -> server.lastSmsCode(PHONE) != null);
        // Picks a six-digit code guaranteed to differ from the one issued: if the server issued
        // 111111 the test types 222222, otherwise it types 111111.
        String wrong = server.lastSmsCode(PHONE).equals("111111") ? "222222" : "111111";
        type(pwd, R.id.auth_code_edt, wrong);
        // The repeat is corrected to match, so the only thing wrong on the second submit is the
        // code.
        type(pwd, R.id.new_repwd_edt, "newpass88");
        pwd.findViewById(R.id.modify_pwd_tv).performClick();
        // This toast text comes back from the server's reply, so it is polled; the stored password
        // is still PWD and the screen stays open.
        AppTestSupport.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(PWD, teacherRow().get("password"));
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void accountHubChangesPhoneWithCodeSentToNewNumber() throws Exception {
        AccountMgrActivity hub = openAccountHub(signedIn());
        hub.findViewById(R.id.modify_cellphone_llay).performClick();
        ModifyPhoneActivity phone = start(ModifyPhoneActivity.class, next(hub));
        assertEquals(PHONE, text(phone, R.id.old_cellphone_tv));

        // an ill-formed number gets no code
        type(phone, R.id.garden_no_edt, "2380000");
        phone.findViewById(R.id.get_auth_code_tv).performClick();
        assertEquals(phone.getString(R.string.common_str_cellphone_illegal), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.findViewById(R.id.get_auth_code_tv).isEnabled());

        String newPhone = "13900002222";
        type(phone, R.id.garden_no_edt, newPhone);
        phone.findViewById(R.id.get_auth_code_tv).performClick();
        AppTestSupport.waitFor(() -> server.lastSmsCode(newPhone) != null);
        // The code for a phone change goes to the new number with the bind type, not to the old
        // one.
        assertEquals("bind", server.lastSmsCodeType(newPhone));
        type(phone, R.id.auth_code_edt, server.lastSmsCode(newPhone));
        AppTestSupport.show("modify_phone", phone);
        phone.findViewById(R.id.ok_tv).performClick();
        AppTestSupport.waitFor(phone::isFinishing);
        assertEquals(newPhone, teacherRow().get("cellphone"));
        // The screen finishes with RESULT_OK once the teacher row holds the new number.
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
    }

    // ------------------------------------------------------------------ complaint

    @Test
    public void complaintIsSavedWithTypeAndContact() throws Exception {
        MainActivity host = openMineTab(signedIn());
        host.findViewById(R.id.complaint_fly).performClick();
        ComplaintActivity form = start(ComplaintActivity.class, next(host));
        // The form's submit control is the right-hand header text, not a button in the layout
        // body.
        TextView submit = form.findViewById(R.id.tv_head_right_one);
        assertEquals(form.getString(R.string.common_str_submit), submit.getText().toString());

        // under 10 characters: refused, nothing sent
        type(form, R.id.app_complaint_content_et, "太慢了");
        submit.performClick();
        assertEquals(form.getString(R.string.common_app_feedback_str_inputlength), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("v1/feedback/save"));

        type(form, R.id.app_complaint_title_et, "接送时间");
        // This content is eighteen characters, above the minimum, so with a title it is sent and
        // the form finishes.
        type(form, R.id.app_complaint_content_et, "希望放学接送时间能提前十分钟通知家长");
        AppTestSupport.show("complaint", form);
        submit.performClick();
        AppTestSupport.waitFor(form::isFinishing);
        Map<String, Object> row = server.rows("feedback").get(0);
        // Type is compared as a string because the stored value may be a number; the contact is
        // the signed-in PHONE, filled in by the app rather than typed.
        assertEquals("99", String.valueOf(row.get("type")));
        assertEquals("接送时间", row.get("title"));
        assertEquals(PHONE, String.valueOf(row.get("contact")));
        assertEquals(String.valueOf(teacherRow().get("teacher_id")), String.valueOf(row.get("teacher_id")));
    }

    // ------------------------------------------------------------------ language

    @Test
    public void languageChoiceIsSavedAndTheAppRestartsThroughKillSelfService() throws Exception {
        Intent main = signedIn();
        MainActivity host = openMineTab(main);
        TextView row = host.findViewById(R.id.switch_language_tv);
        // The code hides the row above Android 8.0 (this runs on API 35); its listener is the
        // one a device on 8.0 or below reaches.
        assertEquals(View.GONE, row.getVisibility());
        // performClick still runs the listener on a view that is GONE, which is how the dialog is
        // reached here.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeLanguageDialog);
        // With nothing saved yet the dialog opens with the follow-system choice ticked.
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.trb_language_auto)).isChecked());
        AppTestSupport.show("language_dialog", dialog);

        dialog.findViewById(R.id.trb_language_english).performClick();
        // The choices are exclusive, so ticking English unticks Chinese.
        assertFalse(((android.widget.RadioButton) dialog.findViewById(R.id.trb_language_china)).isChecked());
        dialog.findViewById(R.id.common_ok_tv).performClick();

        assertEquals(MultiLanguageUtil.LANGUAGE_EN, MultiLanguageUtil.getInstance().getLanguageType());
        assertFalse(dialog.isShowing());
        // OK saves the choice, closes the dialog, shows the restart toast, starts KillSelfService
        // and kills the app's own process, which ShadowProcess records rather than performs.
        assertEquals("正在重启App切换语言", ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KillSelfService.class.getName(), service.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // the service opens the launcher again after 500 ms and stops
        KillSelfService killer = Robolectric.buildService(KillSelfService.class, service).create().get();
        // buildService(...).create() does not deliver a start command, so onStartCommand is called
        // by hand with the Intent the app started.
        killer.onStartCommand(service, 0, 1);
        // Advances the main looper by 500 ms so the service's delayed relaunch of SplashActivity
        // runs and the service stops itself.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(shadowOf(killer).isStoppedBySelf());

        // the restarted process (its resources back to the system's language) starts in the chosen one
        android.content.res.Configuration fresh = app.getResources().getConfiguration();
        // Resets the resources to Chinese to mimic a new process; calling onCreate again then
        // reapplies the saved English choice, which the next assertion reads back.
        fresh.setLocale(java.util.Locale.SIMPLIFIED_CHINESE);
        app.getResources().updateConfiguration(fresh, app.getResources().getDisplayMetrics());
        app.onCreate();
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // and its screens show the English words (values-en)
        MainActivity english = openMineTab(main);
        assertNotNull(AppTestSupport.findText(english.findViewById(R.id.user_name_tv).getRootView(), "My tools"));
    }

    @Test
    public void languageDialogCancelSavesNothingAndChineseSavesTwo() throws Exception {
        MainActivity host = openMineTab(signedIn());
        host.findViewById(R.id.switch_language_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        // Cancel keeps the follow-system value and starts no restart service.
        assertEquals(MultiLanguageUtil.LANGUAGE_FOLLOW_SYSTEM, MultiLanguageUtil.getInstance().getLanguageType());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        host.findViewById(R.id.switch_language_tv).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.trb_language_china).performClick();
        again.findViewById(R.id.common_ok_tv).performClick();
        // Choosing Chinese and OK saves the Chinese type; the process restart path runs again but
        // is not checked here.
        assertEquals(MultiLanguageUtil.LANGUAGE_CHINESE, MultiLanguageUtil.getInstance().getLanguageType());

        // 跟随系统 saves 0, and the dialog shows it ticked when opened again
        idle();
        // The dialog reads the saved type each time it opens, so the reopened dialog ticks
        // Chinese, and after choosing follow-system the next one ticks auto.
        host.findViewById(R.id.switch_language_tv).performClick();
        Dialog third = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.RadioButton) third.findViewById(R.id.trb_language_china)).isChecked());
        third.findViewById(R.id.trb_language_auto).performClick();
        third.findViewById(R.id.common_ok_tv).performClick();
        assertEquals(MultiLanguageUtil.LANGUAGE_FOLLOW_SYSTEM, MultiLanguageUtil.getInstance().getLanguageType());
        idle();
        host.findViewById(R.id.switch_language_tv).performClick();
        assertTrue(((android.widget.RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.trb_language_auto)).isChecked());
    }

    // ------------------------------------------------------------------ older screens (by intent)

    @Test
    public void olderSettingsScreenSetsPasswordAndLogsOut() throws Exception {
        // Sign-in is only for the server and the session; these screens are built directly from
        // Intents, not reached from the tab.
        signedIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        AppTestSupport.show("setting", settings);
        assertEquals(PHONE, text(settings, R.id.cellphone_tv));

        // While no password has been set this row opens PasswordActivity, which sends its own code
        // for PHONE.
        settings.findViewById(R.id.password_state_tv).performClick();
        PasswordActivity pwd = start(PasswordActivity.class, next(settings));
        pwd.findViewById(R.id.send_validate_code_tv).performClick();
        AppTestSupport.waitFor(() -> server.lastSmsCode(PHONE) != null);
        type(pwd, R.id.validate_code_tv, server.lastSmsCode(PHONE));
        type(pwd, R.id.password_et, "setpass77");
        type(pwd, R.id.re_password_et, "setpass77");
        assertTrue(pwd.findViewById(R.id.tv_sure).isEnabled());
        AppTestSupport.show("password", pwd);
        pwd.findViewById(R.id.tv_sure).performClick();
        // Stops waiting either when the screen finishes or when any toast other than the code-sent
        // one appears, so a refusal ends the wait and shows up in the message of the next
        // assertion.
        AppTestSupport.waitFor(() -> pwd.isFinishing() || ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals(pwd.getString(R.string.common_str_auth_code_send_success)));
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), pwd.isFinishing());
        assertEquals("setpass77", teacherRow().get("password"));
        // After the password is stored, the settings row reads the over-setting string instead of
        // its earlier state.
        assertEquals(settings.getString(R.string.common_str_over_setting), text(settings, R.id.password_state_tv));

        idle();
        settings.findViewById(R.id.exit_tv).performClick();
        idle();
        // Logout from this screen uses the same ExitDialog; confirming ends the session and
        // finishes the settings screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertFalse(AppContext.getInstance().isLogined());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void passwordScreenTakesTheCodeTypedAfterThePasswords() throws Exception {
        signedIn();
        PasswordActivity pwd = Robolectric.buildActivity(PasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class)).setup().get();
        type(pwd, R.id.password_et, "setpass77");
        type(pwd, R.id.re_password_et, "setpass77");
        // Two matching passwords are not enough; the button enables only when the code is typed
        // last, so the code field's change also re-checks all three fields.
        assertFalse(pwd.findViewById(R.id.tv_sure).isEnabled());
        type(pwd, R.id.validate_code_tv, "123456");
        assertTrue(pwd.findViewById(R.id.tv_sure).isEnabled());
    }

    @Test
    public void setNameSavesTheRealNameAndRefusesAnEmptyOne() throws Exception {
        signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNameActivity.class);
        // TYPE_USER_REAL_NAME puts the screen in real-name mode, and the field opens filled with
        // the teacher's current name.
        intent.putExtra("type", SetNameActivity.TYPE_USER_REAL_NAME);
        SetNameActivity screen = Robolectric.buildActivity(SetNameActivity.class, intent).setup().get();
        assertEquals("王老师", text(screen, R.id.name_et));

        // Clearing and saving an empty name shows the not-empty toast and sends no editinfo
        // request.
        screen.findViewById(R.id.clear_iv).performClick();
        idle();
        screen.findViewById(R.id.save_tv).performClick();
        idle();
        assertEquals(screen.getString(R.string.common_str_not_empty_name), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("v1/teacher/editinfo"));

        type(screen, R.id.name_et, "李老师");
        AppTestSupport.show("set_name", screen);
        idle();
        screen.findViewById(R.id.save_tv).performClick();
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals("李老师", teacherRow().get("name"));
        // The new name is both stored by the server and copied into AppContext's user info, and
        // the screen returns RESULT_OK.
        assertEquals("李老师", AppContext.getInstance().getUserInfo().getName());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aboutAndAgreementPagesShowTheirTextAndVersion() throws Exception {
        signedIn();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();
        AppTestSupport.show("about_us", about);
        assertEquals("当前版本 " + BuildConfig.VERSION_NAME, text(about, R.id.version_tv));
        // IS_PRINT_LOG is a static flag shared by every test, so its value is saved here and
        // restored at the end of this block.
        boolean before = GLogger.IS_PRINT_LOG;
        // Two taps in quick succession flip the logging flag once.
        about.findViewById(R.id.version_tv).performClick();
        about.findViewById(R.id.version_tv).performClick();
        assertEquals(!before, GLogger.IS_PRINT_LOG);
        // taps more than a second apart change nothing
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        about.findViewById(R.id.version_tv).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        about.findViewById(R.id.version_tv).performClick();
        assertEquals(!before, GLogger.IS_PRINT_LOG);
        GLogger.IS_PRINT_LOG = before;

        // the agreement pages show their text under their titles
        com.jalmeza.android.teacherpublic.activity.usercenter.UserAgreementActivity agreement = Robolectric.buildActivity(
                com.jalmeza.android.teacherpublic.activity.usercenter.UserAgreementActivity.class).setup().get();
        // Each agreement page puts its string resource title in the shared header view.
        assertEquals(agreement.getString(R.string.common_str_user_agreement), text(agreement, R.id.tv_head_middle));
        // each line starts with the two-character indent that is painted transparent
        assertTrue(text(agreement, R.id.content_tv).startsWith("缩进欢迎使用"));
        com.jalmeza.android.teacherpublic.activity.usercenter.PrivacyAgreementActivity privacy = Robolectric.buildActivity(
                com.jalmeza.android.teacherpublic.activity.usercenter.PrivacyAgreementActivity.class).setup().get();
        assertEquals(privacy.getString(R.string.common_str_privacy), text(privacy, R.id.tv_head_middle));
        assertTrue(text(privacy, R.id.content_tv).contains("隐私"));
    }

    // ------------------------------------------------------------------ avatar

    @Test
    public void accountHubChangesTheAvatarFromTheGallery() throws Exception {
        AccountMgrActivity hub = openAccountHub(signedIn());
        hub.findViewById(R.id.user_info_llay).performClick();
        UserInfoActivity info = start(UserInfoActivity.class, next(hub));
        assertEquals("王老师", text(info, R.id.real_name_tv));
        assertEquals(PHONE, text(info, R.id.tv_phone));

        // the photo popup's gallery entry, then the one-time prompt before the gallery opens
        info.findViewById(R.id.avatar_edit_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.toolbar_bottom_tv).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        AppTestSupport.show("avatar_prompt", prompt);
        prompt.findViewById(R.id.common_ok_tv).performClick();
        // The gallery is opened for a result; the returned record carries the Intent that
        // receiveResult must be given to route the answer back.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        // Writes a real 64 by 64 PNG into the app's files directory, so the returned file Uri
        // points at an image that can be decoded and uploaded.
        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F8CFF);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        // Picking the image uploads it and then calls editinfo; the success toast marks the end of
        // that chain.
        AppTestSupport.waitFor(() -> server.lastRequest("v1/teacher/editinfo") != null);
        AppTestSupport.waitFor(() -> info.getString(R.string.common_str_edit_avatar_success)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        AppTestSupport.show("user_info", info);

        // The uploaded file is the first row of the file table and is stored in the user bucket.
        Map<String, Object> file = server.rows("file").get(0);
        assertEquals("user", file.get("bucket"));
        // the server keeps the key, the app keeps the URL
        assertEquals(file.get("key"), teacherRow().get("head"));
        // The name is unchanged, so editinfo altered only the head field.
        assertEquals("王老师", teacherRow().get("name"));
        assertEquals(file.get("url"), AppContext.getInstance().getUserInfo().getHead());
    }
}
