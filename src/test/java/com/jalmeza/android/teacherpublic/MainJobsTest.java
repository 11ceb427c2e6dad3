/*
 * Robolectric tests that drive the teacher app's main screens against a local stub HTTP server.
 * Each test follows the same path. It starts the server and seeds rows into its store, signs in
 * through AppTestSupport, and builds activities with Robolectric. It then waits with waitFor until
 * the expected requests reach the server and idles the main looper so their callbacks run. Last,
 * it checks views, started intents, dialogs and the store's rows. The server and teacher fields
 * are shared by the helpers and set by startWithTeacher, so that call must come before any seeding
 * helper or sign-in, and stopServer drains the app's HTTP client after every test.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.common.ClassChangeActivity;
import com.jalmeza.android.teacherpublic.activity.common.ClassChooseActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginNoJurisdictionActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginPwdActivity;
import com.jalmeza.android.teacherpublic.activity.msgs.ClassCircleDetailsActivity;
import com.jalmeza.android.teacherpublic.activity.msgs.InfoCenterActivity;
import com.jalmeza.android.teacherpublic.activity.msgs.MsgListActivity;
import com.jalmeza.android.teacherpublic.activity.plans.AddTeachPlanActivity;
import com.jalmeza.android.teacherpublic.activity.plans.MonthPlanHistListActivity;
import com.jalmeza.android.teacherpublic.activity.plans.WeekPlanHistListActivity;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.DailyCourseActivity;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.activity.splash.AppIntroActivity;
import com.jalmeza.android.teacherpublic.activity.splash.WelcomeActivity;
import com.jalmeza.android.teacherpublic.activity.themecourse.ThemeCourseListActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.fragment.GardenMgrFragment;
import com.jalmeza.android.teacherpublic.fragment.MineFragment;
import com.jalmeza.android.teacherpublic.fragment.TeachFragment;
import com.jalmeza.android.teacherpublic.fragment.evaluation.EvaluatorFragment;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonNotOpenModelDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.UpdateDialog;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.jalmeza.android.teacherpublic.AppTestSupport.findText;
import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and around it: choose garden and class, the main screen (tabs, gated modules,
 * unread dot, version check, the "+" menu), class home (feed, reply, delete a comment, revoke a
 * memo), info center and comment messages, switch class, intro slides and welcome.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainJobsTest {

    /**
     * The same phone and password are used to seed the teacher and to sign in, so the two must
     * stay equal or the login fails.
     */
    private static final String PHONE = "13800000001";
    private static final String PWD = "abc123";

    /**
     * Assigned by startWithTeacher, or directly in the test without a teacher; stays null only if
     * a test fails before starting it, which is why stopServer checks it.
     */
    private StubServer server;
    /**
     * The teacher row returned by seedTeacher; addClass and addGarden read its teacher_id, so they
     * only work after startWithTeacher.
     */
    private Map<String, Object> teacher;

    /**
     * Lets the screens' requests still on the way (the four tabs load a lot) arrive before the
     * server stops, so that none of them calls back into the next test.
     */
    @After
    public void stopServer() throws Exception {
        if (server != null) {
            // The dispatcher of the app's shared OkHttp client, through which all screen requests
            // go.
            okhttp3.Dispatcher dispatcher = NetworkUtils.getDefaultClient().dispatcher();
            // Both counts must be zero: a call can be queued behind the dispatcher's per-host
            // limit and start only after a running one ends.
            waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
            // Responses that already arrived have posted their callbacks to the main looper;
            // running them now keeps them from firing during the next test's setup.
            idle();
            server.stop();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The server with the seeded teacher (one garden 阳光幼儿园, one class 大一班). */
    private StubServer startWithTeacher() throws Exception {
        // Returns the running server; startServer also points the app's network layer at it, as
        // every later request in the tests reaches it.
        server = AppTestSupport.startServer();
        // seedTeacher inserts the teacher with one garden and one class, so a sign-in with these
        // credentials goes straight to MainActivity.
        teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        return server;
    }

    private Object gardenId() {
        // Looks up the seeded garden by its name in the store and returns its id in the store's
        // own type, which may differ from the string form sent in requests.
        return server.store().first("garden", "name", "阳光幼儿园").get("garden_id");
    }

    private Object classId(String name) {
        // Finds the first class with that name; names must be unique within a test for this to
        // pick the intended class.
        return server.store().first("class", "name", name).get("class_id");
    }

    /** A class of the garden with the teacher in it. */
    private Object addClass(Object gardenId, String name) {
        StubStore store = server.store();
        // The insert fills the class_id key and returns the stored row, whose id is then used for
        // the link row below.
        Map<String, Object> cls = store.insert("class", "class_id",
                row("name", name, "garden_id", gardenId, "teacher_id", teacher.get("teacher_id")));
        // The class_teacher row ties the teacher to the new class in the given garden; both rows
        // are added so the class appears in the teacher's class lists.
        store.insert("class_teacher", "id", row("garden_id", gardenId, "class_id", cls.get("class_id"),
                "teacher_id", teacher.get("teacher_id"), "position_id", 108));
        return cls.get("class_id");
    }

    /** A second garden with the teacher as a member. */
    private Object addGarden(String name) {
        StubStore store = server.store();
        // Creates the garden row with the teacher as owner; the returned row carries the generated
        // garden_id.
        Map<String, Object> garden = store.insert("garden", "garden_id", row("name", name, "garden_name", name,
                "invite_code", "XYZ789", "type", 1, "status", 1, "teacher_id", teacher.get("teacher_id")));
        // The garden_teacher row makes the teacher a member of the garden;
        // switchClassWithNoGardenLeftShowsAnEmptyList removes this kind of row to take the teacher
        // out.
        store.insert("garden_teacher", "id", row("garden_id", garden.get("garden_id"),
                "teacher_id", teacher.get("teacher_id"), "position", 108, "is_admin", 0, "status", 1));
        return garden.get("garden_id");
    }

    /**
     * Opens modules of the seeded garden by seeding one garden_app_model row per id; an id left
     * out stays closed, which the main-screen test relies on to get the not-open dialog.
     */
    private void openModules(int... ids) {
        for (int id : ids) {
            server.seed("garden_app_model", row("garden_id", gardenId(), "id", id));
        }
    }

    /** Signs in (one garden, one class: straight to MainActivity) and starts the main screen. */
    private MainActivity startMain() throws Exception {
        // signIn returns the intent the login screen would start next rather than starting it, so
        // the test can build that activity itself.
        Intent next = AppTestSupport.signIn(PHONE, PWD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume, which sends the four tabs' loading requests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // These three requests (module list, moment list, unread check) feed the tab gate, the
        // class home and the dot; waiting for all three means the later assertions see server data
        // rather than the empty startup state.
        waitFor(() -> server.lastRequest("v1/garden/getgardenappmodel") != null
                && server.lastRequest("v1/message/list") != null
                && server.lastRequest("v1/Message/hasUnRead") != null);
        // The requests only reaching the server is not enough: their callbacks must also run on
        // the main looper before views change.
        idle();
        return main;
    }

    /**
     * Advances the main looper's fake clock by half a second, running posted callbacks and short
     * delayed tasks, such as response handlers and menu animations.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Measures and lays out the window at a fixed 480 by 800 size so adapter-backed lists bind
     * their visible rows and views get positions; findText and the getTop comparison depend on
     * this.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }


    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only the newest
     * start since the last check; it returns null when nothing was started. waitFor conditions use
     * peekNextStartedActivity instead so they do not consume it.
     */
    private static String startedClass(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Collects the ClassChangedBean events posted while registered. */
    public static class ClassEvents {
        /**
         * Filled on the thread EventBus delivers on; the test reads it after the change screen has
         * finished handling the click.
         */
        final List<ClassChangedBean> events = new ArrayList<>();

        @Subscribe
        public void on(ClassChangedBean e) {
            events.add(e);
        }
    }

    // ------------------------------------------------------------------ choose garden and class

    @Test
    public void chooseGardenAndClassThenEnterMain() throws Exception {
        // A second garden with two classes gives the teacher two gardens, so sign-in goes through
        // the class choice instead of straight to the main screen.
        startWithTeacher();
        Object second = addGarden("星星幼儿园");
        addClass(second, "中二班");
        addClass(second, "小三班");

        Intent next = AppTestSupport.signIn(PHONE, PWD);
        assertEquals(ClassChooseActivity.class.getName(), next.getComponent().getClassName());
        ClassChooseActivity choose = Robolectric.buildActivity(ClassChooseActivity.class, next).setup().get();
        ExpandableListView list = choose.findViewById(R.id.expanded_lv);
        // The adapter is set only when the garden list response arrives, so a null adapter means
        // the data is still loading.
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The second garden is group 1 and holds the two classes added above.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

        // Expanding group 1 and then laying out is what creates its child rows; group 0 is left
        // collapsed, so findText can only find the classes of the second garden.
        list.expandGroup(1);
        layout(choose.getWindow().getDecorView());
        assertFalse(list.isGroupExpanded(0));
        AppTestSupport.show("class_choose", choose);
        // nothing chosen yet: entering does nothing
        choose.findViewById(R.id.enter_class_tv).performClick();
        assertNull(startedClass(choose));
        TextView third = findText(list, "小三班");
        assertNotNull(third);
        // Clicking a child row only marks it as chosen; the class is saved when enter is pressed.
        third.performClick();
        choose.findViewById(R.id.enter_class_tv).performClick();

        assertEquals(MainActivity.class.getName(), startedClass(choose));
        // The choice screen finishes itself after starting the main screen, so back does not
        // return to it.
        assertTrue(choose.isFinishing());
        assertEquals("星星幼儿园", AppContext.getInstance().getCurrentGardenItem().getName());
        assertEquals("小三班", AppContext.getInstance().getCurrentClassInfo().getName());

        // opened again from the main screen: the saved class is the checked one
        ClassChooseActivity.mainOpen(choose);
        ClassChooseActivity again = Robolectric.buildActivity(ClassChooseActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        ExpandableListView againList = again.findViewById(R.id.expanded_lv);
        waitFor(() -> againList.getExpandableListAdapter() != null);
        layout(again.getWindow().getDecorView());
        // The rows are CheckedTextViews, and the checked one must match the class saved in
        // AppContext a few steps earlier.
        assertTrue(((android.widget.CheckedTextView) findText(againList, "小三班")).isChecked());
        assertFalse(((android.widget.CheckedTextView) findText(againList, "中二班")).isChecked());
    }

    @Test
    public void noClassInAnyGardenOpensNoPermissionScreen() throws Exception {
        startWithTeacher();
        // Sign-in happens while the class still exists so a valid token is stored; the rows are
        // deleted afterwards so that only the choice screen's own request sees no class.
        AppTestSupport.signIn(PHONE, PWD);
        server.store().delete("class_teacher", "teacher_id", teacher.get("teacher_id"));
        server.store().delete("class", "name", "大一班");
        // Built without an intent, as when the screen is opened on its own; it loads the garden
        // list itself.
        ClassChooseActivity choose = Robolectric.buildActivity(ClassChooseActivity.class).setup().get();
        // peek does not consume the intent, so startedClass below can still read it.
        waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        assertEquals(LoginNoJurisdictionActivity.class.getName(), startedClass(choose));
    }

    // ------------------------------------------------------------------ main screen

    @Test
    public void mainScreenTabsModulesDotAndVersionCheck() throws Exception {
        startWithTeacher();
        // Modules 1 and 2 are opened and 3 is left closed, which sets up both the tab switch and
        // the not-open dialog later in this test.
        openModules(1, 2);
        // A leave row with status 0 in the teacher's class is what the unread check reports,
        // turning on the dot on the mine tab.
        server.seed("leave", row("class_id", classId("大一班"), "child_id", 1, "status", 0));
        // The version_code is one above the build's own, so the server reports a newer version and
        // the update dialog is shown.
        server.seed("app_version", row("platform", "android", "version", "1.5.05", "version_code",
                BuildConfig.VERSION_CODE + 1, "title", "发现新版本 1.5.05", "content", "修复已知问题",
                "url", "https://download.example/teacher.apk", "is_must", 0));
        MainActivity main = startMain();
        AppTestSupport.show("main", main);

        NewViewPager pager = main.findViewById(R.id.vp_index);
        // The pager starts on page 1, the teaching tab, not on page 0.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.teach_btn).isSelected());
        List<Class<?>> pages = new ArrayList<>();
        // All four tab fragments are added at startup, not only the visible one, so all four
        // classes must be present.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            pages.add(f.getClass());
        }
        assertTrue(pages.containsAll(Arrays.asList(GardenMgrFragment.class, TeachFragment.class,
                EvaluatorFragment.class, MineFragment.class)));
        assertEquals("班级", ((TextView) main.findViewById(R.id.garden_mgr_btn)).getText().toString());

        // unread dot: a pending leave request in the class
        waitFor(() -> main.findViewById(R.id.has_unread_mine_iv).getVisibility() == View.VISIBLE);
        // version check sends the app's version
        StubServer.Recorded version = server.lastRequest("v1/version/detail");
        assertNotNull(version);
        assertEquals(BuildConfig.VERSION_NAME, version.params.get("version"));
        // The stored id is turned into a string because request parameters are recorded as
        // strings; the module list must be asked for the current garden.
        assertEquals(String.valueOf(gardenId()), server.lastRequest("v1/garden/getgardenappmodel").params.get("garden_id"));
        // a newer version: UpdateDialog with its title and content, closed by its cancel icon
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        AppTestSupport.show("update_dialog", update);
        assertEquals("发现新版本 1.5.05", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        update.findViewById(R.id.update_cancel_iv).performClick();
        assertFalse(update.isShowing());

        // an opened module switches the page
        main.findViewById(R.id.garden_mgr_btn).performClick();
        idle();
        // With module 1 open the garden tab switches the pager to page 0 and selects its button.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.garden_mgr_btn).isSelected());
        // The "+" button is hidden on the class home tab; it is used from the teaching tab in
        // plusMenuOpensEachQuickCreateScreen.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.add_teach_btn).getVisibility());

        // the evaluation module (3) is not open: the dialog, and the page stays
        main.findViewById(R.id.evaluation_btn).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonNotOpenModelDialog);
        assertTrue(dialog.isShowing());
        AppTestSupport.show("not_open", dialog);
        // The pager stays on page 0: a closed module shows the dialog instead of switching.
        assertEquals(0, pager.getCurrentItem());
        dialog.findViewById(R.id.not_opened_ok_btn).performClick();
        assertFalse(dialog.isShowing());

        // the mine tab has no module gate
        main.findViewById(R.id.mine_btn).performClick();
        idle();
        // Page 3 is the last of the four tabs.
        assertEquals(3, pager.getCurrentItem());

        // the app is current: the check shows nothing
        server.store().delete("app_version", "platform", "android");
        // checkUpdate is called directly to repeat the version check without rebuilding the
        // screen.
        AppContext.getInstance().checkUpdate(main, false);
        // Each request yields a new Recorded object, so an identity comparison detects that the
        // second check reached the server.
        waitFor(() -> server.lastRequest("v1/version/detail") != version);
        // The latest dialog is still the not-open dialog, which proves no new update dialog was
        // shown.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void plusMenuOpensEachQuickCreateScreen() throws Exception {
        startWithTeacher();
        // All three modules are opened so no entry of the menu is blocked by a module gate.
        openModules(1, 2, 3);
        MainActivity main = startMain();
        View overlay = main.findViewById(R.id.add_bill_rl);
        // The overlay of the "+" menu is hidden until the button is pressed.
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // entries and screens are paired by index: each menu entry must start the screen at the
        // same position.
        int[] entries = {R.id.miniFab01, R.id.miniFab02, R.id.miniFab03, R.id.month_plan_tv, R.id.week_plan_tv,
                R.id.theme_entry_tv};
        Class<?>[] screens = {CreateRecordActivity.class, DailyCourseActivity.class, ObserverRecordActivity.class,
                MonthPlanHistListActivity.class, WeekPlanHistListActivity.class, ThemeCourseListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu is reopened for each entry because choosing one closes it.
            main.findViewById(R.id.add_teach_btn).performClick();
            idle();
            assertEquals(View.VISIBLE, overlay.getVisibility());
            if (i == 0) {
                // Shown once, on the first pass, while the menu is open.
                AppTestSupport.show("plus_menu", main);
            }
            main.findViewById(entries[i]).performClick();
            idle();
            // the menu closes (a circular reveal once laid out): the next "+" opens it again
            // rather than starting a plan
            assertEquals(screens[i].getName(), startedClass(main));
        }

        // a second press while the menu is open, on the teaching tab, starts a teaching plan
        main.findViewById(R.id.add_teach_btn).performClick();
        idle();
        main.findViewById(R.id.add_teach_btn).performClick();
        idle();
        assertEquals(AddTeachPlanActivity.class.getName(), startedClass(main));
    }

    @Test
    public void mainWithoutCurrentClassSendsToClassChoice() throws Exception {
        startWithTeacher();
        AppTestSupport.signIn(PHONE, PWD);
        // Clearing the saved class after sign-in leaves a signed-in teacher with no current class.
        AppContext.getInstance().saveCurrentClassInfo(null);
        // MainActivity checks for a current class while it is created and sends the teacher to the
        // class choice when there is none, finishing itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ClassChooseActivity.class.getName(), startedClass(main));
        assertTrue(main.isFinishing());
    }
    // ------------------------------------------------------------------ class home

    /** The feed row (a child of the list) that holds the view. */
    private static View rowOf(View view) {
        // Walks up the parents until the one whose parent is the RecyclerView, the row for that
        // feed item; the view must lie inside a RecyclerView, or the walk runs past the root and
        // fails.
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private GardenMgrFragment openClassHome(MainActivity main) throws Exception {
        // The class home tab is reached through its button, so modules must be opened before this
        // helper is called.
        main.findViewById(R.id.garden_mgr_btn).performClick();
        idle();
        GardenMgrFragment home = null;
        // Scans all fragments for the class home; if more than one matched, the last one would be
        // used.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GardenMgrFragment) {
                home = (GardenMgrFragment) f;
            }
        }
        assertNotNull(home);
        // Laid out here so the feed's rows exist before the callers search them.
        layout(main.getWindow().getDecorView());
        return home;
    }

    @Test
    public void classHomeFeedReplyDeleteCommentRevokeMemo() throws Exception {
        startWithTeacher();
        openModules(1, 2, 3);
        Object me = teacher.get("teacher_id");
        Object cls = classId("大一班");
        long now = System.currentTimeMillis() / 1000;
        // A second teacher owns one of the moments, so the feed has one moment the signed-in
        // teacher can revoke and one it cannot.
        Map<String, Object> other = server.store().insert("teacher", "teacher_id",
                row("cellphone", "13800000002", "password", "x", "name", "李老师"));
        // The parent with id 31 is the author of the comment below, marked by user_type 2, and the
        // teacher's own comment uses user_type 1; the feed shows the parent's name in front of the
        // comment.
        server.seed("parent", row("parent_id", 31, "name", "李妈妈"));
        Map<String, Object> mine = server.store().insert("message", "moment_id", row("method", 101004,
                "child_class_id", cls, "teacher_id", me, "content", "今天做了手工", "update_time", now - 100));
        // This moment's update_time is 50 seconds newer than the other, so it must appear above it
        // in the feed.
        Map<String, Object> theirs = server.store().insert("message", "moment_id", row("method", 101004,
                "child_class_id", cls, "teacher_id", other.get("teacher_id"), "content", "户外活动", "update_time", now - 50));
        Map<String, Object> parentComment = server.store().insert("comment", "comment_id", row("moment_id",
                theirs.get("moment_id"), "content", "拍得真好", "user_id", 31, "user_type", 2, "add_time", now - 40));
        server.store().insert("comment", "comment_id", row("moment_id", theirs.get("moment_id"), "content", "谢谢分享",
                "user_id", me, "user_type", 1, "add_time", now - 30));
        // The cover_url points at a file the server does not have, so the environment card is
        // shown without a loaded image; only its area title is checked.
        server.seed("classroom_environment", row("title", "建构区环境", "cover_url", server.baseUrl() + "files/none.jpg",
                "area_environment_list", Arrays.asList(row("area_id", "5", "id", "7", "title", "积木搭建", "area_name", "建构区"))));

        MainActivity main = startMain();
        openClassHome(main);
        View decor = main.getWindow().getDecorView();
        AppTestSupport.show("class_home", main);
        assertNotNull(findText(decor, "积木搭建"));
        TextView theirsText = findText(decor, "户外活动");
        TextView mineText = findText(decor, "今天做了手工");
        assertNotNull(theirsText);
        assertNotNull(mineText);
        // theirsText.getTop() is relative to its row, so adding the row's own top gives its
        // position in the list; that must be above the top of the other row.
        assertTrue(theirsText.getTop() + rowOf(theirsText).getTop() < rowOf(mineText).getTop());
        assertNotNull(findText(decor, "李妈妈:拍得真好"));
        // only one's own moments can be revoked
        assertEquals(View.INVISIBLE, rowOf(theirsText).findViewById(R.id.delete_tv).getVisibility());
        assertEquals(View.VISIBLE, rowOf(mineText).findViewById(R.id.delete_tv).getVisibility());

        // reply to the other teacher's moment
        rowOf(theirsText).findViewById(R.id.reply_iv).performClick();
        EditText reply = main.findViewById(R.id.reply_et);
        assertEquals(View.VISIBLE, main.findViewById(R.id.input_ll).getVisibility());
        // A text of spaces only must not be sent, as the check right after shows.
        reply.setText("   ");
        main.findViewById(R.id.send_bt).performClick();
        idle();
        assertNull(server.lastRequest("v1/comment/addmomentcomment"));
        reply.setText("活动很有意思");
        main.findViewById(R.id.send_bt).performClick();
        // The reply box is cleared only after the send succeeds, so an empty box together with the
        // recorded request marks the end of the round trip.
        waitFor(() -> server.lastRequest("v1/comment/addmomentcomment") != null && reply.getText().length() == 0);
        Map<String, Object> added = server.store().first("comment", "content", "活动很有意思");
        assertNotNull(added);
        // StubStore.same compares ids that may be held as different types, such as a number in the
        // row and a string from the request.
        assertTrue(StubStore.same(theirs.get("moment_id"), added.get("moment_id")));
        assertTrue(StubStore.same(me, added.get("user_id")));
        // A reply to the moment itself carries no re_comment_id; only a reply to a comment does.
        assertNull(added.get("re_comment_id"));
        // The new comment is added to the row after the response, so the feed is laid out again
        // before searching.
        layout(decor);
        assertNotNull(findText(decor, "王老师:活动很有意思"));
        // the moment's owner is told
        assertEquals(1, server.store().find("comment_message", "receiver_id", other.get("teacher_id")).size());

        // answering the parent's comment names it
        findText(decor, "李妈妈:拍得真好").performClick();
        assertEquals("回复李妈妈", reply.getHint().toString());
        reply.setText("谢谢李妈妈");
        main.findViewById(R.id.send_bt).performClick();
        waitFor(() -> server.store().first("comment", "content", "谢谢李妈妈") != null && reply.getText().length() == 0);
        // The stored reply must point at the parent's comment through re_comment_id.
        assertTrue(StubStore.same(parentComment.get("comment_id"),
                server.store().first("comment", "content", "谢谢李妈妈").get("re_comment_id")));
        layout(decor);
        assertNotNull(findText(decor, "王老师 回复 李妈妈:谢谢李妈妈"));

        // one's own comment: the delete dialog
        findText(decor, "谢谢分享").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof BottomDialog);
        confirm.findViewById(R.id.del_tv).performClick();
        // The wait is on the store row, because the comment is removed from the view only after
        // the server's answer.
        waitFor(() -> server.store().first("comment", "content", "谢谢分享") == null);
        idle();
        layout(decor);
        assertNull(findText(decor, "谢谢分享"));

        // revoke one's own memo
        mineText = findText(decor, "今天做了手工");
        rowOf(mineText).findViewById(R.id.delete_tv).performClick();
        Dialog revoke = ShadowDialog.getLatestDialog();
        assertTrue(revoke instanceof BottomDialog);
        // A new dialog is opened for the revoke, not the earlier one shown again.
        assertTrue(revoke != confirm);
        revoke.findViewById(R.id.del_tv).performClick();
        waitFor(() -> server.store().first("message", "moment_id", mine.get("moment_id")) == null);
        idle();
        layout(decor);
        assertNull(findText(decor, "今天做了手工"));
        // Only the revoked moment goes; the other teacher's moment stays.
        assertNotNull(findText(decor, "户外活动"));
    }

    // ------------------------------------------------------------------ info center

    @Test
    public void infoCenterNotificationsAndCommentMessages() throws Exception {
        startWithTeacher();
        openModules(1, 2, 3);
        Object me = teacher.get("teacher_id");
        long now = System.currentTimeMillis() / 1000;
        // The signed-in teacher owns this moment, so a comment on it produces a comment message
        // for them.
        Map<String, Object> moment = server.store().insert("message", "moment_id", row("method", 101004,
                "child_class_id", classId("大一班"), "teacher_id", me, "content", "午睡", "update_time", now - 900));
        server.seed("info_center", row("teacher_id", me, "message_id", 1, "method", "301001", "publisher_name", "张园长",
                "lesson_plan_title", "认识颜色", "add_time", now - 3600, "body", row("teach_plan_id", 9)));
        // 李老师 comments on the moment with the app's own call (ten minutes ago): the stand-in tells its owner
        AppTestSupport.seedTeacher(server, "13800000003", PWD).put("nickname", "李老师");
        AppTestSupport.signIn("13800000003", PWD);
        Map<String, String> reply = new java.util.HashMap<>();
        reply.put("moment_id", String.valueOf(moment.get("moment_id")));
        reply.put("content", "睡得真香");
        // execute() sends the call synchronously, so the comment and its comment_message exist in
        // the store once it returns.
        NetworkUtils.getInstance().createApiService().sendClassCircleReply(HttpConfig.getAccessTokenMap(), reply).execute();
        // Moving add_time ten minutes back gives the message a fixed age for its displayed time.
        server.store().first("comment_message", "receiver_id", me).put("add_time", now - 600);

        // startMain signs in again as the first teacher, replacing the second teacher's token.
        MainActivity main = startMain();
        GardenMgrFragment home = openClassHome(main);
        // the header's message icon opens the info center
        home.getView().findViewById(R.id.message_info_iv).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoCenterActivity.class.getName(), open.getComponent().getClassName());

        InfoCenterActivity info = Robolectric.buildActivity(InfoCenterActivity.class, open).setup().get();
        ListView list = info.findViewById(R.id.infocenter_lv);
        // At least three rows are expected, and row 0 is the discussion entry; the notification
        // checked below is row 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        idle();
        layout(info.getWindow().getDecorView());
        AppTestSupport.show("info_center", info);
        assertNotNull(findText(list, "张园长"));
        assertNotNull(findText(list, "认识颜色"));
        // the discussion entry carries the unread dot
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.infocenter_dot_iv).getVisibility());

        // performItemClick takes the row view, its position and its id; the notification row opens
        // the course detail.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(CourseDetailActivity.class.getName(), startedClass(info));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent msgs = shadowOf(info).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), msgs.getComponent().getClassName());

        MsgListActivity msgList = Robolectric.buildActivity(MsgListActivity.class, msgs).setup().get();
        ListView comments = msgList.findViewById(R.id.msg_list_lv);
        // The list loads from the server, so at least two rows must arrive before the checks.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() >= 2);
        idle();
        layout(msgList.getWindow().getDecorView());
        AppTestSupport.show("comment_messages", msgList);
        assertNotNull(findText(comments, "睡得真香"));
        assertNotNull(findText(comments, "李老师"));
        // Loading the list marks the comment message as read on the server.
        assertEquals(1, ((Number) server.store().first("comment_message", "receiver_id", me).get("is_read")).intValue());
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        assertEquals(ClassCircleDetailsActivity.class.getName(), startedClass(msgList));

        // clearing the list
        View clear = msgList.findViewById(R.id.iv_head_right_one);
        // The clear icon is expected to be enabled here, with a message in the list.
        assertTrue(clear.isEnabled());
        clear.performClick();
        waitFor(() -> server.lastRequest("v1/Message/clear") != null
                && msgList.findViewById(R.id.msg_list_cleared_llay).getVisibility() == View.VISIBLE);
        // Clearing sets the row's cleared flag; the row itself stays in the store.
        assertEquals(1, ((Number) server.store().first("comment_message", "receiver_id", me).get("cleared")).intValue());
    }

    // ------------------------------------------------------------------ switch class

    @Test
    public void switchClassSavesItAndTellsTheScreens() throws Exception {
        startWithTeacher();
        openModules(1, 2, 3);
        // A second class in the same garden makes the login stop at the class choice.
        addClass(gardenId(), "中一班");
        Intent next = AppTestSupport.signIn(PHONE, PWD);
        // two classes: the login goes through the class choice; keep 中一班, the second, as the current one
        assertEquals(ClassChooseActivity.class.getName(), next.getComponent().getClassName());
        ClassChooseActivity choose = Robolectric.buildActivity(ClassChooseActivity.class, next).setup().get();
        ExpandableListView chooseList = choose.findViewById(R.id.expanded_lv);
        waitFor(() -> chooseList.getExpandableListAdapter() != null);
        layout(choose.getWindow().getDecorView());
        findText(chooseList, "中一班").performClick();
        choose.findViewById(R.id.enter_class_tv).performClick();
        // The class that is current before the switch is set here, so the switch below has a
        // different class to move to.
        assertEquals("中一班", AppContext.getInstance().getCurrentClassInfo().getName());

        ClassEvents events = new ClassEvents();
        // Registered before the change screen is built so no event is missed; the finally block
        // unregisters it so the default bus does not keep this subscriber into later tests.
        EventBus.getDefault().register(events);
        try {
            ClassChangeActivity change = Robolectric.buildActivity(ClassChangeActivity.class,
                    new Intent(choose, ClassChangeActivity.class)).setup().get();
            ExpandableListView list = change.findViewById(R.id.expanded_lv);
            waitFor(() -> list.getExpandableListAdapter() != null);
            layout(change.getWindow().getDecorView());
            AppTestSupport.show("class_change", change);
            // the current class is checked
            assertTrue(((android.widget.CheckedTextView) findText(list, "中一班")).isChecked());
            assertFalse(((android.widget.CheckedTextView) findText(list, "大一班")).isChecked());
            // On this screen a single click on a class switches at once, with no separate enter
            // button.
            findText(list, "大一班").performClick();
            assertTrue(change.isFinishing());
            assertEquals("大一班", AppContext.getInstance().getCurrentClassInfo().getName());
            // Exactly one ClassChangedBean is posted for one switch, and it carries the new class.
            assertEquals(1, events.events.size());
            assertEquals("大一班", events.events.get(0).getClassItemBean().getName());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** The teacher was taken out of his only garden meanwhile: the list stays empty, no crash. */
    @Test
    public void switchClassWithNoGardenLeftShowsAnEmptyList() throws Exception {
        startWithTeacher();
        AppTestSupport.signIn(PHONE, PWD);
        // Removing the membership row takes the teacher out of the only garden after sign-in.
        server.store().delete("garden_teacher", "teacher_id", teacher.get("teacher_id"));
        // The last recorded garden-list request is kept so the wait below detects the new one by
        // identity.
        Object before = server.lastRequest("v1/garden/list");
        ClassChangeActivity change = Robolectric.buildActivity(ClassChangeActivity.class).setup().get();
        waitFor(() -> server.lastRequest("v1/garden/list") != before);
        idle();
        // With no garden the adapter is never set, and the screen stays open.
        assertNull(((ExpandableListView) change.findViewById(R.id.expanded_lv)).getExpandableListAdapter());
        assertFalse(change.isFinishing());
    }

    @Test
    public void switchingToAClassWithoutMomentsEmptiesTheClassHome() throws Exception {
        startWithTeacher();
        openModules(1, 2, 3);
        server.store().insert("message", "moment_id", row("method", 101004, "child_class_id", classId("大一班"),
                "teacher_id", teacher.get("teacher_id"), "content", "今天做了手工", "update_time", System.currentTimeMillis() / 1000));
        MainActivity main = startMain();
        GardenMgrFragment home = openClassHome(main);
        View decor = main.getWindow().getDecorView();
        assertNotNull(findText(decor, "今天做了手工"));

        // The new class has no moments, so after the switch the class home must fetch an empty
        // feed.
        Object other = addClass(gardenId(), "中一班");
        ClassChangeActivity change = Robolectric.buildActivity(ClassChangeActivity.class,
                new Intent(main, ClassChangeActivity.class)).setup().get();
        ExpandableListView list = change.findViewById(R.id.expanded_lv);
        waitFor(() -> list.getExpandableListAdapter() != null);
        layout(change.getWindow().getDecorView());
        findText(list, "中一班").performClick();
        // The class home reloads its feed for the new class after the switch; the wait checks that
        // the moment-list request carries the new class id.
        waitFor(() -> StubStore.same(other, server.lastRequest("v1/message/list").params.get("child_class_id")));
        idle();
        layout(decor);
        assertNull(findText(decor, "今天做了手工"));
        // The empty-state layout replaces the feed when the list comes back empty.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.circle_empty_llay).getVisibility());
    }

    // ------------------------------------------------------------------ intro, welcome

    @Test
    public void introSlidesAdvanceThenSkipEntersMain() throws Exception {
        startWithTeacher();
        AppTestSupport.signIn(PHONE, PWD);
        // Built after sign-in so that skipping has a signed-in teacher with a class to go to.
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        AppTestSupport.show("intro", intro);
        androidx.viewpager.widget.ViewPager pager = intro.findViewById(R.id.intro_vpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Advancing the fake clock by just over three seconds lets the slide timer move to the
        // second page.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());

        intro.findViewById(R.id.skip_step_tv).performClick();
        // peek leaves the intent so startedClass below can read and check it.
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), startedClass(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introWithoutLoginGoesToPasswordLogin() throws Exception {
        // No teacher is seeded and no one signs in, so skipping the intro leads to the password
        // login; the server is still started so stopServer has a server to stop.
        server = AppTestSupport.startServer();
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        intro.findViewById(R.id.skip_step_tv).performClick();
        assertEquals(LoginPwdActivity.class.getName(), startedClass(intro));
    }

    @Test
    public void welcomeGreetsTheTeacherAndOpensClassChoice() throws Exception {
        startWithTeacher();
        AppTestSupport.signIn(PHONE, PWD);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppTestSupport.show("welcome", welcome);
        // The greeting includes the signed-in teacher's name, taken from the login.
        assertEquals("欢迎你，王老师", ((TextView) welcome.findViewById(R.id.title_tv)).getText().toString());
        welcome.findViewById(R.id.choose_class_tv).performClick();
        assertEquals(ClassChooseActivity.class.getName(), startedClass(welcome));
        assertTrue(welcome.isFinishing());
    }
}
