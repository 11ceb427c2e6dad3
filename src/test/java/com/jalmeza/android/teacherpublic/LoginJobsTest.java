/*
 * Robolectric tests drive the app's start screen, SMS and password login, password reset,
 * agreement web pages and the no-permission screen. Each test runs against a StubServer it starts
 * itself, and stopServer stops that server afterwards. A test seeds the server through
 * AppTestSupport, builds an activity with Robolectric, fills fields with type and clicks views. It
 * then reads the next started Intent with nextStarted, or with waitNext when the start follows a
 * server reply. Assertions check that Intent, toasts, the AppContext and SPTools state, and the
 * requests the server recorded, counted with count and loginAttempts.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.common.ClassChooseActivity;
import com.jalmeza.android.teacherpublic.activity.common.WebActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginNoJurisdictionActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginPwdActivity;
import com.jalmeza.android.teacherpublic.activity.login.PwdSetActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.AddClassReplaceActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.JoinGardenResultActivity;
import com.jalmeza.android.teacherpublic.activity.splash.SplashActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonPermissionProtocolDialog;
import com.jalmeza.android.teacherpublic.utils.SPTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and accounts: the launcher's branches, SMS login, password login, forgotten password,
 * the agreement pages and the no-permission screen, each against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    /**
     * Eleven digits; smsLoginRules types a ten-digit number against it to show what the get-code
     * button refuses.
     */
    private static final String PHONE = "13800138000";
    /**
     * Nine characters, inside the 6-to-18 length the rule tests below enforce, so it passes the
     * client checks and reaches the server.
     */
    private static final String PWD = "abc123456";

    /**
     * Each test assigns its own server, and stopServer reads it after that test.
     */
    private StubServer server;

    @After
    public void stopServer() {
        // JUnit builds a new instance per test, so the field stays null if a test fails before
        // startServer returns.
        if (server != null) {
            server.stop();
        }
    }

    // ------------------------------------------------------------------ the launcher

    /** "Disagree" also goes on to the login form, stores false, and the next start asks again. */
    @Test
    public void launcherDisagreeContinuesAndAsksAgainNextStart() throws Exception {
        server = AppTestSupport.startServer();
        // setup() runs create, start and resume, so any dialog the splash shows in those steps is
        // the latest one here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonPermissionProtocolDialog);

        // Clicking the cancel view is the disagree path: the dialog must close, and the stored
        // flag must read false both through SPTools and straight from the preferences file.
        dialog.findViewById(R.id.common_cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SPTools.getAgreeUserPermissProtocol());
        // The default passed to getBoolean is true, so this read yields false only if false was
        // actually written under that key, not merely left absent.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("gc_base_lib_sp", 0).getBoolean("sp_agress_permiss_protocol", true));

        // Waits until AppContext holds a non-empty client token, so the start checked below is
        // looked for only after the token is set.
        AppTestSupport.waitFor(() -> !AppContext.getInstance().getClientToken().isEmpty());
        // Advancing the main looper's clock by 1500 ms runs any posts delayed up to that time
        // before the started Intent is read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second launch must build and show a new dialog instance, so a stored false does not
        // count as agreement.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof CommonPermissionProtocolDialog);
        assertTrue(again != dialog && again.isShowing());
    }

    /** A logged-in teacher with a saved garden and class: fresh user info, then the main screen. */
    @Test
    public void launcherLoggedInWithClassOpensMain() throws Exception {
        server = AppTestSupport.startServer();
        Map<String, Object> teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        AppTestSupport.signIn(PHONE, PWD);
        // Agreement is already saved, so the splash must skip the protocol dialog.
        SPTools.saveAgreeUserPermissProtocol(true);
        // The name changes on the seeded row after signIn, so reading it back from AppContext
        // below shows the splash fetched user info again rather than reusing what signIn stored.
        teacher.put("name", "李老师");
        // Baseline taken after signIn, so the later assertion expects exactly one more userinfo
        // request, made by the splash.
        int userinfoCalls = count("v1/teacher/userinfo");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonPermissionProtocolDialog);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = waitNext(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(userinfoCalls + 1, count("v1/teacher/userinfo"));
        // The userinfo request must carry the current access token as its authorization value.
        assertEquals(AppContext.getInstance().getAccessToken(),
                server.lastRequest("v1/teacher/userinfo").authorization);
        assertEquals("李老师", AppContext.getInstance().getUserInfo().getName());
        assertEquals("大一班", AppContext.getInstance().getCurrentClassInfo().getName());
    }

    /**
     * The teacher's class was taken away, so userinfo answers 604072: the class-mismatch
     * screen, whose back logs out and opens the SMS login form.
     */
    @Test
    public void launcherClassMismatchStopsAndLogsOut() throws Exception {
        server = AppTestSupport.startServer();
        Map<String, Object> teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        AppTestSupport.signIn(PHONE, PWD);
        SPTools.saveAgreeUserPermissProtocol(true);
        // Removing every class_teacher row for this teacher leaves the signed-in account without a
        // class before the splash starts.
        server.store().delete("class_teacher", "teacher_id", teacher.get("teacher_id"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // A one-slot array lets the lambda hand the matching entry back to the test body.
        final org.robolectric.shadows.ShadowActivity.IntentForResult[] started =
                new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // the list of starts for a result also holds the sign-in's start of MainActivity: skip it
        AppTestSupport.waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r;
            // Each call removes one entry, so the loop drains the list; when it runs dry without a
            // match the lambda returns false and waitFor is left to call it again.
            while ((r = shadowOf(splash).getNextStartedActivityForResult()) != null) {
                if (r.intent.getComponent().getClassName().equals(AddClassReplaceActivity.class.getName())) {
                    started[0] = r;
                    return true;
                }
            }
            return false;
        });
        // The screen must be started for a result with request code 150.
        assertEquals(150, started[0].requestCode);
        // The plain started-activity list must also yield AddClassReplaceActivity as its next
        // entry.
        Intent next = nextStarted(splash);
        assertEquals(AddClassReplaceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("请先创建班级", ShadowToast.getTextOfLatestToast());

        // The screen is built from the very Intent the splash sent, so any extras it set reach it.
        AddClassReplaceActivity stop = Robolectric.buildActivity(AddClassReplaceActivity.class, next).setup().get();
        AppTestSupport.show("class_replace", stop);
        assertEquals(stop.getString(R.string.common_str_add_class),
                ((TextView) stop.findViewById(R.id.tv_head_middle)).getText().toString());
        // Still logged in here; only the back press below ends the session.
        assertTrue(AppContext.getInstance().isLogined());

        stop.onBackPressed();
        assertFalse(AppContext.getInstance().isLogined());
        assertNull(AppContext.getInstance().getCurrentClassInfo());
        assertNull(AppContext.getInstance().getUserInfo());
        assertEquals(LoginActivity.class.getName(), nextStarted(stop).getComponent().getClassName());
        assertTrue(stop.isFinishing());
    }

    // ------------------------------------------------------------------ SMS login

    /** Phone, the code the server sent, agreement ticked: tokens saved, one class → main screen. */
    @Test
    public void smsLoginWithOneClassOpensMain() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.seedTeacher(server, PHONE, PWD);
        // An explicit Intent is passed here, whereas other tests let buildActivity make a default
        // one.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        TextView getCode = login.findViewById(R.id.get_auth_code_tv);
        TextView loginBtn = login.findViewById(R.id.login_tv);

        // type uses setText, which fires the field's text watchers, so the button enable states
        // update at once.
        type(login, R.id.garden_no_edt, PHONE);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The code request runs in the background, and the toast marks its reply.
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After a successful send the get-code button must be disabled.
        assertFalse(getCode.isEnabled());
        // The server records the code type login for this request.
        assertEquals("login", server.lastSmsCodeType(PHONE));
        assertEquals(login.getString(R.string.common_str_auth_code_send_success), ShadowToast.getTextOfLatestToast());

        assertFalse(loginBtn.isEnabled());
        // The code comes from the server's record of what it sent, so it matches in every run.
        type(login, R.id.auth_code_edt, server.lastSmsCode(PHONE));
        assertTrue(loginBtn.isEnabled());
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        AppTestSupport.show("login_sms_filled", login);
        // The agreement box is ticked, since smsLoginRules shows login is refused without it.
        loginBtn.performClick();
        Intent next = waitNext(login);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Besides starting MainActivity, the form sets RESULT_OK for whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The recorded login request must carry exactly the phone and the code the server issued.
        StubServer.Recorded sent = server.lastRequest("v1/common/login");
        assertEquals(PHONE, sent.params.get("cellphone"));
        assertEquals(server.lastSmsCode(PHONE), sent.params.get("code"));
        assertTrue(AppContext.getInstance().isLogined());
        // The phone is also kept in SPTools as the last logged-in number.
        assertEquals(PHONE, SPTools.getCurrentLoginedPhoneno(login));
        assertEquals("王老师", AppContext.getInstance().getUserInfo().getName());
        assertEquals("阳光幼儿园", AppContext.getInstance().getCurrentGardenItem().getName());
        assertEquals("大一班", AppContext.getInstance().getCurrentClassInfo().getName());
    }

    /** With two classes the teacher is sent to choose one; nothing is saved as current yet. */
    @Test
    public void smsLoginWithSeveralClassesOpensClassChoose() throws Exception {
        server = AppTestSupport.startServer();
        Map<String, Object> teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        // The garden is taken from the first garden row the seed wrote.
        Object gardenId = server.rows("garden").get(0).get("garden_id");
        // A second class in the same garden, plus a class_teacher row tying the teacher to it,
        // gives the teacher two classes.
        Map<String, Object> second = server.store().insert("class", "class_id",
                AppTestSupport.row("name", "中二班", "garden_id", gardenId, "teacher_id", teacher.get("teacher_id")));
        server.store().insert("class_teacher", "id", AppTestSupport.row("garden_id", gardenId,
                "class_id", second.get("class_id"), "teacher_id", teacher.get("teacher_id"), "position_id", 108));

        LoginActivity login = smsLoginScreen();
        login.findViewById(R.id.login_tv).performClick();
        Intent next = waitNext(login);

        assertEquals(ClassChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertTrue(AppContext.getInstance().isLogined());
        // Logged in, yet no current class until one is picked on ClassChooseActivity.
        assertNull(AppContext.getInstance().getCurrentClassInfo());
    }

    /** An account still waiting for the garden's approval (201011) → the join-request result page. */
    @Test
    public void smsLoginOfWaitingAccountOpensJoinResult() throws Exception {
        server = AppTestSupport.startServer();
        Map<String, Object> teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        // Sets status 2 on the teacher's garden_teacher row; the stored value is a Long.
        server.store().first("garden_teacher", "teacher_id", teacher.get("teacher_id")).put("status", 2L);

        LoginActivity login = smsLoginScreen();
        login.findViewById(R.id.login_tv).performClick();
        Intent next = waitNext(login);

        assertEquals("账号正在等待园所审核", ShadowToast.getTextOfLatestToast());
        // On this reply the form queries getaccountstatus with the same phone before moving on.
        assertEquals(PHONE, server.lastRequest("v1/register/getaccountstatus").params.get("cellphone"));
        assertEquals(JoinGardenResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("阳光幼儿园", next.getStringExtra("garden_name"));
        // The result page receives the garden name and request_status true; the false default
        // makes a missing extra fail.
        assertTrue(next.getBooleanExtra("request_status", false));
        assertTrue(login.isFinishing());
        // No session is saved for a waiting account.
        assertFalse(AppContext.getInstance().isLogined());
    }

    /**
     * SMS login rules: a malformed phone can't ask for a code; login without the agreement is
     * refused before any request; a wrong code is refused with the server's message and the form
     * stays.
     */
    @Test
    public void smsLoginRules() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.seedTeacher(server, PHONE, PWD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Ten digits starting with 2, so the get-code button stays disabled.
        type(login, R.id.garden_no_edt, "2380013800");
        assertFalse(login.findViewById(R.id.get_auth_code_tv).isEnabled());

        type(login, R.id.garden_no_edt, PHONE);
        // A code is typed without ticking the agreement, so the login click only shows the
        // agreement toast.
        type(login, R.id.auth_code_edt, "123456");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals(login.getString(R.string.common_str_look_protocol), ShadowToast.getTextOfLatestToast());
        // waitFor gets a condition that is already true; the count that follows must still be
        // zero, so no login request left the form.
        AppTestSupport.waitFor(() -> true);
        assertEquals(0, loginAttempts(PHONE));

        login.findViewById(R.id.get_auth_code_tv).performClick();
        AppTestSupport.waitFor(() -> server.lastSmsCode(PHONE) != null);
        // Picks whichever of two fixed codes differs from the one sent, so the typed code is wrong
        // in every run.
        String wrong = server.lastSmsCode(PHONE).equals("123456") ? "654321" : "123456";
        type(login, R.id.auth_code_edt, wrong);
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        login.findViewById(R.id.login_tv).performClick();
        // The server's error text must show as the toast.
        AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one login request was recorded: the refused one.
        assertEquals(1, loginAttempts(PHONE));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogined());
    }

    // ------------------------------------------------------------------ password login

    /** "Password login" on the SMS form carries the phone over; phone + password → main screen. */
    @Test
    public void passwordLoginFromSmsFormOpensMain() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.seedTeacher(server, PHONE, PWD);
        LoginActivity sms = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(sms, R.id.garden_no_edt, PHONE);
        // login_pwd_tv starts LoginPwdActivity with the typed phone; no server reply is awaited,
        // so the start is read at once.
        sms.findViewById(R.id.login_pwd_tv).performClick();
        Intent toPwd = shadowOf(sms).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), toPwd.getComponent().getClassName());

        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class, toPwd).setup().get();
        // The phone field arrives filled from that Intent.
        assertEquals(PHONE, text(login, R.id.garden_no_edt));
        TextView loginBtn = login.findViewById(R.id.login_tv);
        assertFalse(loginBtn.isEnabled());
        // Nine characters enables login; passwordLoginRefusesWrongPassword covers the lower limit.
        type(login, R.id.pwd_edt, PWD);
        assertTrue(loginBtn.isEnabled());
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        AppTestSupport.show("login_pwd", login);
        loginBtn.performClick();
        Intent next = waitNext(login);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Password login posts to the same v1/common/login path as SMS login, with the password as
        // a param.
        assertEquals(PWD, server.lastRequest("v1/common/login").params.get("password"));
        assertTrue(AppContext.getInstance().isLogined());
        assertEquals("大一班", AppContext.getInstance().getCurrentClassInfo().getName());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /**
     * Password login rules: a password under 6 characters keeps login disabled; a wrong password
     * is refused with the server's message as a toast, nothing is saved and the form stays.
     */
    @Test
    public void passwordLoginRefusesWrongPassword() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.seedTeacher(server, PHONE, PWD);
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        TextView loginBtn = login.findViewById(R.id.login_tv);
        type(login, R.id.garden_no_edt, PHONE);
        // Five characters, one under the minimum of six, keeps the button disabled.
        type(login, R.id.pwd_edt, "abc12");
        assertFalse(loginBtn.isEnabled());

        // Ten characters, long enough but not PWD, so the server refuses it.
        type(login, R.id.pwd_edt, "abc1234567");
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        assertTrue(loginBtn.isEnabled());
        loginBtn.performClick();
        // Both conditions are needed: the request count alone can be met before the reply's toast
        // is shown.
        AppTestSupport.waitFor(() -> loginAttempts(PHONE) == 1 && ShadowToast.getTextOfLatestToast() != null);

        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogined());
        assertNull(AppContext.getInstance().getUserInfo());
    }

    // ------------------------------------------------------------------ forgotten password

    /** "Forgot password" sends a code; the reset screen sets the new password; it then logs in. */
    @Test
    public void forgotPasswordResetBySmsThenLogsInWithNewOne() throws Exception {
        server = AppTestSupport.startServer();
        Map<String, Object> teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(login, R.id.garden_no_edt, PHONE);
        // With the phone typed, forget_pwd_tv sends a forget-password code request, and the reset
        // screen's start is awaited with waitNext.
        login.findViewById(R.id.forget_pwd_tv).performClick();
        Intent toReset = waitNext(login);
        assertEquals(PwdSetActivity.class.getName(), toReset.getComponent().getClassName());
        assertEquals("forget-password", server.lastSmsCodeType(PHONE));
        assertEquals(PHONE, toReset.getStringExtra("cellphone"));
        // The -1 default makes a missing extra fail the assertion instead of matching by chance.
        assertEquals(PwdSetActivity.TYPE_FIND_PASSWORD, toReset.getIntExtra("type", -1));

        PwdSetActivity reset = Robolectric.buildActivity(PwdSetActivity.class, toReset).setup().get();
        assertEquals(reset.getString(R.string.common_str_validate_telephone_title, PHONE),
                text(reset, R.id.validate_telephone_title_tv));
        // The send-code button is disabled on arrival, a code having just been sent from the
        // previous screen.
        assertFalse(reset.findViewById(R.id.send_validate_code_tv).isEnabled());
        // This code field has the id validate_code_tv yet is filled as an EditText through type.
        type(reset, R.id.validate_code_tv, server.lastSmsCode(PHONE));
        type(reset, R.id.pwd_edt, "newpass88");
        assertTrue(reset.findViewById(R.id.confirm_tv).isEnabled());
        AppTestSupport.show("pwd_reset", reset);
        reset.findViewById(R.id.confirm_tv).performClick();
        // After confirming, the screen opens LoginPwdActivity and finishes.
        Intent back = waitNext(reset);

        assertEquals(LoginPwdActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(reset.isFinishing());
        assertEquals(reset.getString(R.string.common_str_pwd_set_success), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass88", server.lastRequest("v1/common/forgetPassword").params.get("password"));
        // teacher is the map seedTeacher returned; this check relies on the reset updating that
        // same row map.
        assertEquals("newpass88", teacher.get("password"));

        // The Intent the reset screen sent builds the next login screen, where the new password
        // must work.
        LoginPwdActivity again = Robolectric.buildActivity(LoginPwdActivity.class, back).setup().get();
        type(again, R.id.garden_no_edt, PHONE);
        type(again, R.id.pwd_edt, "newpass88");
        ((CheckBox) again.findViewById(R.id.cb_check)).setChecked(true);
        again.findViewById(R.id.login_tv).performClick();
        assertEquals(MainActivity.class.getName(), waitNext(again).getComponent().getClassName());
        assertTrue(AppContext.getInstance().isLogined());
    }

    /**
     * Password reset rules: a password longer than 18 is refused on the screen; a wrong code is
     * refused with the server's message, the old password stays and so does the screen.
     */
    @Test
    public void passwordResetRules() throws Exception {
        server = AppTestSupport.startServer();
        Map<String, Object> teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        // The Intent is built by hand with the same two extras the forgot-password link sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PwdSetActivity.class);
        intent.putExtra("cellphone", PHONE);
        intent.putExtra("type", PwdSetActivity.TYPE_FIND_PASSWORD);
        PwdSetActivity reset = Robolectric.buildActivity(PwdSetActivity.class, intent).setup().get();
        TextView confirm = reset.findViewById(R.id.confirm_tv);

        type(reset, R.id.validate_code_tv, "123456");
        // Five characters keeps confirm disabled.
        type(reset, R.id.pwd_edt, "abc12");
        assertFalse(confirm.isEnabled());
        // Nineteen characters (10 letters plus 9 digits), one over 18: confirm is enabled, but the
        // click only shows the length toast.
        type(reset, R.id.pwd_edt, "abcdefghij123456789");
        confirm.performClick();
        assertEquals(reset.getString(R.string.common_str_repassword_length), ShadowToast.getTextOfLatestToast());
        // waitFor gets a condition that is already true; no forgetPassword request may be recorded
        // after it.
        AppTestSupport.waitFor(() -> true);
        assertNull(server.lastRequest("v1/common/forgetPassword"));

        type(reset, R.id.pwd_edt, "newpass88");
        confirm.performClick();
        // A valid length sends the request, and the wrong code brings back the server's error text
        // as the toast.
        AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.lastRequest("v1/common/forgetPassword"));
        // The stored password stays PWD after the refused reset.
        assertEquals(PWD, teacher.get("password"));
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertFalse(reset.isFinishing());
    }

    // ------------------------------------------------------------------ agreement pages

    /**
     * The login form's "user agreement" link and the protocol dialog's "privacy policy" link
     * open WebActivity, which loads the URL it was given under the given title.
     */
    @Test
    public void agreementLinksOpenWebPages() throws Exception {
        server = AppTestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link starts WebActivity with the page address in the _web_url extra.
        login.findViewById(R.id.tv_agreement).performClick();
        Intent toWeb = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), toWeb.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, toWeb).setup().get();
        AppTestSupport.show("web_agreement", web);
        WebView webView = web.findViewById(R.id.webView);
        // The WebView must load exactly the address it was passed.
        assertEquals(toWeb.getStringExtra("_web_url"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/agreement/about.html"));
        assertEquals(web.getString(R.string.string_user_agreement), text(web, R.id.tv_head_middle));
        // JavaScript must be switched on in the WebView settings.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // A fresh splash with no agreement stored shows the protocol dialog whose text holds the
        // two links.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.common_tips_title_tv);
        Spanned spanned = (Spanned) tips.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Sorted by start offset, so index 0 is the link earlier in the text, whatever order
        // getSpans returns them in.
        Arrays.sort(links, Comparator.comparingInt(spanned::getSpanStart));
        assertEquals(2, links.length);
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());
        // Clicking the second link opens the policy page, and the final assertion requires the
        // dialog to stay open.
        links[1].onClick(tips);
        Intent toPolicy = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), toPolicy.getComponent().getClassName());
        WebActivity policy = Robolectric.buildActivity(WebActivity.class, toPolicy).setup().get();
        assertEquals(toPolicy.getStringExtra("_web_url"),
                shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(toPolicy.getStringExtra("_web_url").endsWith("/agreement/policy.html"));
        assertEquals(policy.getString(R.string.string_privacy_policy), text(policy, R.id.tv_head_middle));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------------ no permission

    /**
     * The class choice finds no garden with a class: the no-permission screen, whose
     * "log in again" logs out and opens the login form on a fresh task.
     */
    @Test
    public void classChooseWithoutClassesShowsNoPermission() throws Exception {
        server = AppTestSupport.startServer();
        Map<String, Object> teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        AppTestSupport.signIn(PHONE, PWD);
        // Every class link for the teacher is deleted after sign-in, before class choice starts.
        server.store().delete("class_teacher", "teacher_id", teacher.get("teacher_id"));

        ClassChooseActivity choose = Robolectric.buildActivity(ClassChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassChooseActivity.class)).setup().get();
        // The start follows a server reply, hence waitNext.
        Intent next = waitNext(choose);
        assertEquals(LoginNoJurisdictionActivity.class.getName(), next.getComponent().getClassName());

        LoginNoJurisdictionActivity none = Robolectric.buildActivity(LoginNoJurisdictionActivity.class, next).setup().get();
        AppTestSupport.show("no_jurisdiction", none);
        assertEquals(none.getString(R.string.login_login_again), text(none, R.id.tv_login));
        none.findViewById(R.id.tv_login).performClick();

        Intent toLogin = nextStarted(none);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Only the two flags are masked out, so other flags on the Intent don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                toLogin.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(none.isFinishing());
        assertFalse(AppContext.getInstance().isLogined());
        assertNull(AppContext.getInstance().getCurrentClassInfo());
    }

    // ------------------------------------------------------------------ helpers

    /** The SMS login form with the phone, the code the server sent and the agreement ticked. */
    private LoginActivity smsLoginScreen() throws Exception {
        // Waits until the server records a code before reading it, since the code request runs
        // after the click returns.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.garden_no_edt, PHONE);
        login.findViewById(R.id.get_auth_code_tv).performClick();
        AppTestSupport.waitFor(() -> server.lastSmsCode(PHONE) != null);
        type(login, R.id.auth_code_edt, server.lastSmsCode(PHONE));
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        return login;
    }

    /**
     * setText fires the text watchers, so the screen's enable rules run as if typed; a view that
     * is not an EditText throws on the cast.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Removes and returns one started Intent, so a second call yields the one after it; fails with
     * a message when nothing was started.
     */
    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /**
     * For starts that follow a server reply: waitFor calls getNextStartedActivity until it yields
     * an Intent, kept in an array because a lambda cannot assign a local; each call consumes what
     * it reads.
     */
    private static Intent waitNext(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logins (password or SMS grant) the server received for the phone. */
    private int loginAttempts(String phone) {
        // Counts recorded requests to v1/common/login whose cellphone param equals phone;
        // phone.equals returns false for requests without that param.
        int n = 0;
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals("v1/common/login") && phone.equals(r.params.get("cellphone"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Counts requests to one path since the server started, so callers take a count before and
     * compare after.
     */
    private int count(String path) {
        int n = 0;
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }
}
