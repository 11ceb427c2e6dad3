/*
 * Checks the app's first launch against the stub server from AppTestSupport.startServer, which
 * also clears static state an earlier test left. The test builds the splash activity, takes the
 * dialog it shows, clicks agree, then runs the main looper until the token answer has been
 * handled. Robolectric only records the splash's next Intent, so the login activity is built from
 * that Intent by hand. The server field is shared with the @After method, which stops it after
 * each test.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalmeza.android.teacherpublic.activity.login.LoginActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README: the start command): the launcher shows the protocol dialog;
 * agreeing saves the flag and, with nobody logged in, gets a client token from the server and
 * opens the SMS login form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private StubServer server;

    @After
    public void stopServer() {
        // The field stays null when startServer throws before returning, so there is nothing to
        // stop.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void launcherAsksForProtocolThenOpensLogin() throws Exception {
        server = AppTestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.show("splash", splash);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonPermissionProtocolDialog);
        assertTrue(dialog.isShowing());
        AppTestSupport.show("protocol_dialog", dialog);
        // The flag is checked as false before the click, so the true reading afterwards must come
        // from the click itself.
        assertFalse(SPTools.getAgreeUserPermissProtocol());

        dialog.findViewById(R.id.common_ok_tv).performClick();
        assertTrue(SPTools.getAgreeUserPermissProtocol());
        assertFalse(dialog.isShowing());

        // Runs the main looper for at most 10 s until the token is set, then lets the answer reach
        // its callback.
        AppTestSupport.waitFor(() -> !AppContext.getInstance().getClientToken().isEmpty());
        assertNotNull(server.lastRequest("v1/common/login"));
        // Moves the main looper's clock ahead 1.5 s, so tasks the splash posted with a delay up to
        // that long run before the next activity is read.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Passing the recorded Intent gives the login screen the same extras the splash sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        AppTestSupport.show("login", login);
        EditText phone = login.findViewById(R.id.garden_no_edt);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(login.getString(R.string.login_hint_cellphone), phone.getHint().toString());
        assertTrue(login.findViewById(R.id.login_tv).isShown());
    }
}
