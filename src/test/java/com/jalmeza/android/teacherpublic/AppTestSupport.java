package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.activity.login.LoginPwdActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the server stand-in, waiting for its answers, and what a screen shows. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the server stand-in and points every request of the app at it. Robolectric runs on a
     * desktop JVM, where Retrofit would call back on OkHttp's threads; on a device (VM name
     * "Dalvik") it calls back on the main looper, as the app's callbacks expect.
     */
    public static StubServer startServer() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        freshProcess();
        StubServer server = new StubServer();
        server.start();
        System.setProperty("teacher.server", server.baseUrl());
        return server;
    }

    /**
     * Each Robolectric test is a new application, but the JVM keeps the static state an earlier
     * test left (on a device a new process starts with none): singletons holding the old
     * application, the event bus with the old screens registered, flags and shared lists.
     */
    private static void freshProcess() throws Exception {
        // ButterKnife ignores clicks until a task it queued on the main looper has run
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        com.bumptech.glide.Glide.tearDown();
        setStatic(com.jalmeza.android.teacherpublic.utils.ToastUtils.class, "mToast", null);
        setStatic(com.jalmeza.android.teacherpublic.utils.ShareTools.class, "instance", null);
        setStatic(com.jalmeza.android.teacherpublic.utils.PathUtils.class, "instance", null);
        setStatic(com.jalmeza.android.teacherpublic.utils.ImageLoadTool.class, "imageLoadTool", null);
        setStatic(com.jalmeza.android.teacherpublic.utils.glide.GlideEngine.class, "instance", null);
        setStatic(com.jalmeza.android.teacherpublic.utils.language.MultiLanguageUtil.class, "instance", null);
        setStatic(com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout.class, "sOpenedLayout", null);
        setStatic(com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity.class, "mActivity", null);
        setStatic(com.jalmeza.android.teacherpublic.receiver.JalmeZaBroadCastReceiver.class, "mMainAtyHookListener", null);
        com.jalmeza.android.teacherpublic.receiver.JalmeZaBroadCastReceiver.mListeners = new java.util.HashSet<>();
        com.jalmeza.android.teacherpublic.receiver.JalmeZaBroadCastReceiver.mLogStatusListeners = new java.util.HashSet<>();
        AppContext.isRefreshClassAlbum = false;
        AppContext.isRefreshClassFragment = false;
        com.jalmeza.android.teacherpublic.ConstantConfig.mLessPlan = null;
        com.jalmeza.android.teacherpublic.ConstantConfig.mLessPlanList = null;
        com.jalmeza.android.teacherpublic.fragment.TeachFragment.closedTeachPlanids = new java.util.TreeMap<>();
        com.jalmeza.android.teacherpublic.activity.photo.ClassPhotoAlbumActivity.galleryItems = new ArrayList<>();
        com.jalmeza.android.teacherpublic.activity.photo.UserPhotoAlbumActivity.galleryItems = new ArrayList<>();
        com.jalmeza.android.teacherpublic.activity.CourseListActivity.categoryBean = null;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Stops the server once the app's calls have ended and their answers have been handled, so
     * that no late answer of this test reaches the next one.
     */
    public static void stopServer(StubServer server) throws Exception {
        if (server == null) {
            return;
        }
        okhttp3.Dispatcher dispatcher = com.jalmeza.android.teacherpublic.network.NetworkUtils.getDefaultClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Puts a teacher (name 王老师, the garden's teacher) with one garden (阳光幼儿园) holding one
     * class (大一班) on the server; returns the teacher's row.
     */
    public static Map<String, Object> seedTeacher(StubServer server, String cellphone, String password) {
        StubStore store = server.store();
        Map<String, Object> teacher = store.insert("teacher", "teacher_id",
                row("cellphone", cellphone, "password", password, "name", "王老师", "nickname", "王老师", "gender", 2));
        Map<String, Object> garden = store.insert("garden", "garden_id",
                row("name", "阳光幼儿园", "garden_name", "阳光幼儿园", "invite_code", "ABC234", "type", 1, "status", 1,
                        "teacher_id", teacher.get("teacher_id")));
        store.insert("garden_teacher", "id", row("garden_id", garden.get("garden_id"),
                "teacher_id", teacher.get("teacher_id"), "position", 108, "is_admin", 0, "status", 1));
        Map<String, Object> cls = store.insert("class", "class_id",
                row("name", "大一班", "garden_id", garden.get("garden_id"), "teacher_id", teacher.get("teacher_id")));
        store.insert("class_teacher", "id", row("garden_id", garden.get("garden_id"), "class_id", cls.get("class_id"),
                "teacher_id", teacher.get("teacher_id"), "position_id", 108));
        return teacher;
    }

    /**
     * Signs the teacher in the way the program does: the password login screen, which saves the
     * tokens, user, garden and class, and opens MainActivity. Returns the Intent it started.
     */
    public static Intent signIn(String cellphone, String password) throws Exception {
        AppContext.getInstance().refreshClienttToken(null);
        waitFor(() -> !AppContext.getInstance().getClientToken().isEmpty());
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.garden_no_edt)).setText(cellphone);
        ((EditText) login.findViewById(R.id.pwd_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        login.findViewById(R.id.login_tv).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                // a request seen by the server: let its answer reach the app's callback too
                okhttp3.Dispatcher calls = com.jalmeza.android.teacherpublic.network.NetworkUtils.getDefaultClient().dispatcher();
                while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(5);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not reached in 10 s", condition.call());
    }

    /** The first shown text view under the root whose text contains the given text. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first RecyclerView under the group, depth first. */
    public static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts and hints of the visible text views under the root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints which screen is shown with its texts, and saves it as target/screenshots/name.png. */
    public static void show(String name, Object screen, View root) throws Exception {
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + visibleTexts(root));
        int width = 480;
        int height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, width, Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    public static void show(String name, Activity activity) throws Exception {
        show(name, activity, activity.getWindow().getDecorView());
    }

    public static void show(String name, Dialog dialog) throws Exception {
        show(name, dialog, dialog.getWindow().getDecorView());
    }
}
