/*
 * Robolectric tests that drive the children screens against a StubServer seeded through its
 * StubStore, after the app's own password sign-in. Each test calls signedIn first. That call fills
 * the teacher, garden and class ids that the seeding helpers read, so seeding before it would
 * store rows with null garden and class ids. Screens are reached by tapping through the real UI,
 * or by calling a screen's static open method on a bare host Activity and replaying the Intent it
 * starts. Helpers lay the window out at a fixed size and idle the main looper, so list rows exist
 * and server replies are applied before a test searches the views for text or reads adapters.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildDynamicActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildInfoActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildInfoDetailActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListSortAgeActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.PeopleActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ValStrEditActivity;
import com.jalmeza.android.teacherpublic.activity.common.WebActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.EditChildInfoActivity;
import com.jalmeza.android.teacherpublic.activity.photo.UserPhotoAlbumActivity;
import com.jalmeza.android.teacherpublic.activity.report.ChildReportActivity;
import com.jalmeza.android.teacherpublic.base.ActionListener;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;
import com.jalmeza.android.teacherpublic.ui.dialog.ActionSheetPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarView;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarViewData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Children: the class's children by age with delete, a child's profile with its dynamics, growth
 * reports, album and edit, the children pickers, the visibility list and the growth profile with
 * its charts plus the value editor, each against the server stand-in after the app's own password
 * login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChildrenJobsTest {

    private static final String PHONE = "13800000067";
    private static final String PWD = "kids6789";
    /**
     * Seconds in an average year, 365.25 × 86400 = 31,557,600, used to turn ages in years into
     * birthdays stored as second timestamps.
     */
    private static final long YEAR = (long) (365.25 * 86400);

    private StubServer server;
    private StubStore store;
    /**
     * Set by signedIn and read by seedChild and the moment and picker seeding, so these are null
     * until a test has signed in.
     */
    private Object teacherId;
    private Object gardenId;
    private Object classId;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server and store, so rows seeded in one test never reach another.
        server = AppTestSupport.startServer();
        store = server.store();
    }

    @After
    public void tearDown() throws Exception {
        // Receives whatever server is at this point, which a test may already have stopped and
        // cleared.
        AppTestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ helpers

    /** The seeded teacher signed in; returns the Intent of the main screen. */
    private Intent signedIn() throws Exception {
        // Seeds the teacher with PHONE and PWD, then takes the first garden of that teacher and
        // the first class of that garden as the ids the other helpers use.
        Map<String, Object> teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        teacherId = teacher.get("teacher_id");
        gardenId = store.first("garden", "teacher_id", teacherId).get("garden_id");
        classId = store.first("class", "garden_id", gardenId).get("class_id");
        Intent main = AppTestSupport.signIn(PHONE, PWD);
        // Sign-in must land on MainActivity, otherwise every later step would run without a
        // session.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    private static long now() {
        // Seconds, the same unit as the store's birthday, add_time and admission_date columns.
        return System.currentTimeMillis() / 1000L;
    }

    /** A child of the class (or of another class), born the given number of years ago. */
    private Map<String, Object> seedChild(Object inClass, String name, double years, int gender, Object... more) {
        // Birthday is now minus years × YEAR; for 5.5 years that is 5.5 × 31,557,600 = 173,566,800
        // seconds before now.
        Map<String, Object> values = row("name", name, "garden_id", gardenId, "class_id", inClass, "gender", gender,
                "birthday", now() - (long) (years * YEAR));
        // Extra arguments are read as column, value pairs; an odd last element has no partner and
        // is skipped.
        for (int i = 0; i + 1 < more.length; i += 2) {
            values.put((String) more[i], more[i + 1]);
        }
        // Inserting with "child_id" as key column returns the stored row, and the tests read the
        // child's id from that row.
        return store.insert("child", "child_id", values);
    }

    private static String id(Map<String, Object> row, String key) {
        // Ids are compared as text because request params and Intent extras carry them as strings.
        return StubStore.text(row.get(key));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull("no screen was started", intent);
        // Checks the target screen before building it, so a wrong navigation fails here with the
        // class names instead of later with a cast or a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the screen through create, start and resume and makes it visible, so its
        // views exist and its first server request is sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The Intent a caller's own open(...) builds, called on a plain host screen. */
    private static Intent intentFrom(Consumer<Activity> open) {
        // A plain Activity is enough as host because only the Intent that the open method starts
        // is wanted, not the host's own UI.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        open.accept(host);
        // Returns null when the open method started nothing; start then fails on its non-null
        // assertion.
        return shadowOf(host).getNextStartedActivity();
    }

    private static ShadowActivity.IntentForResult intentForResultFrom(Consumer<Activity> open) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        open.accept(host);
        // Also carries the request code, which the picker and editor tests check.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs what is queued on the main looper, such as posted callbacks and server replies
        // handed back to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View root, String text) {
        // Depth-first, parent before children, first match wins. isShown() also requires every
        // ancestor to be visible, so text in hidden headers or gone views never matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shown(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    /** Waits until the screen, laid out again each time, shows the text. */
    private static void waitShown(Activity a, String text) throws Exception {
        waitFor(() -> {
            // Re-laid out on every poll, because list views only create or rebind their row views
            // during layout after new data arrives.
            layout(a);
            return shown(a, text) != null;
        });
    }

    /** The row view (the list's direct child) that shows the text. */
    private static View rowWith(ViewGroup list, String text) {
        // Looks at direct children only, so the row that is returned is the one to click; text
        // nested anywhere inside it counts.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact 480 × 1600 size, so enough rows are created for the short lists seeded here.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        // Idling after layout lets work posted during layout finish before a test reads the views.
        idle();
    }

    /** The texts of the shown age-range headers and names of a list, in order. */
    private static List<String> headersAndNames(ViewGroup list, int headerId, int nameId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView head = row.findViewById(headerId);
            TextView name = row.findViewById(nameId);
            // Rows without both views, such as footers or other view types, are skipped.
            if (head == null || name == null) {
                continue;
            }
            // A header shown in a row marks where the age range changes and is recorded in
            // brackets before that row's name.
            if (head.getVisibility() == View.VISIBLE) {
                out.add("[" + head.getText() + "]");
            }
            out.add(name.getText().toString());
        }
        return out;
    }

    /** The class's children screen, opened from its tool on the Mine tab (tool 19). */
    private ChildListSortAgeActivity openChildListFromMineTab(Intent main) throws Exception {
        // Tool 19 is the children entry; seeding it and linking it to the teacher's garden puts it
        // on the Mine tab's tool grid.
        server.seed("tool", row("app_auth_id", "19", "name", "幼儿", "en_name", "children", "icon", ""));
        server.seed("my_tools", row("teacher_id", teacherId, "garden_id", gardenId, "app_auth_id", "19"));
        MainActivity host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        host.findViewById(R.id.mine_btn).performClick();
        GridView grid = host.findViewById(R.id.gv_my_tools);
        // Waits for two grid entries before tapping; position 0 is the seeded children tool.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ChildListSortAgeActivity list = start(ChildListSortAgeActivity.class, next(host));
        // Waiting for the list request means the screen has asked the server, though its reply may
        // still be pending.
        waitFor(() -> server.lastRequest("v1/class/childlist") != null);
        return list;
    }

    // ====================================================================== children by age

    @Test
    public void classChildrenListedByAgeRangeAndOneDeleted() throws Exception {
        Intent main = signedIn();
        // A second class in the same garden, so the test can check that its child is left out of
        // this class's list.
        Object otherClass = store.insert("class", "class_id", row("name", "小一班", "garden_id", gardenId)).get("class_id");
        seedChild(classId, "王小明", 5.5, 1, "nickname", "明明");
        seedChild(classId, "李小红", 3.2, 2, "english_name", "Rose");
        Map<String, Object> gang = seedChild(classId, "赵小刚", 3.8, 1);
        seedChild(otherClass, "别班的", 4.1, 1);

        ChildListSortAgeActivity screen = openChildListFromMineTab(main);
        ListView list = screen.findViewById(R.id.aslstview_grade_list);
        // Three rows, not four: the 4.1-year-old belongs to the other class and is absent, so no
        // 4-5 header appears either.
        waitFor(() -> list.getAdapter().getCount() == 3);
        layout(screen);
        AppTestSupport.show("child_list", screen);
        // The class id goes to the server as text, hence the String.valueOf comparison.
        assertEquals(String.valueOf(classId), server.lastRequest("v1/class/childlist").params.get("class_id"));
        // youngest first, a header where the age range changes
        assertEquals(Arrays.asList("[3-4岁]", "李小红", "赵小刚", "[5-6岁]", "王小明"),
                headersAndNames(list, R.id.tv_item_head, R.id.tv_child_name));
        // 3.2 years is 3 years and 0.2 × 12 = 2.4, so 2 whole months; the expected text is the one
        // the row shows, leading dash included.
        assertEquals("-3岁2个月", ((TextView) rowWith(list, "李小红").findViewById(R.id.tv_child_old)).getText().toString());
        assertEquals("Rose", ((TextView) rowWith(list, "李小红").findViewById(R.id.tv_child_englisname)).getText().toString());
        assertEquals("明明", ((TextView) rowWith(list, "王小明").findViewById(R.id.tv_child_nickname)).getText().toString());
        // The empty view stays gone once rows exist.
        assertEquals(View.GONE, screen.findViewById(R.id.loading_empty_llay).getVisibility());

        // delete: the listener the screen gives its adapter asks first, then takes the child out of the class
        deleteListener(list).actionDo(1, (ChildInfoBean) list.getAdapter().getItem(1));
        // The confirmation sheet is the latest dialog; nothing is sent to the server before it is
        // confirmed.
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure instanceof ActionSheetPopupWindow && sure.isShowing());
        assertEquals("确定删除", ((TextView) sure.findViewById(R.id.toolbar_bottom_tv)).getText().toString());
        sure.findViewById(R.id.toolbar_bottom_tv).performClick();
        // The row count dropping to 2 shows the screen removed the child after the server reply.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        StubServer.Recorded del = server.lastRequest("v1/class/deletemember");
        // Relation type "2" together with the child's id is what the delete request sends for a
        // child member.
        assertEquals("2", del.params.get("relation_type"));
        assertEquals(id(gang, "child_id"), del.params.get("relation_id"));
        // On the server the child row stays, but its class_id is cleared.
        assertNull(store.first("child", "child_id", gang.get("child_id")).get("class_id"));
        layout(screen);
        // The 3-4 header stays because 李小红 is still in that range.
        assertEquals(Arrays.asList("[3-4岁]", "李小红", "[5-6岁]", "王小明"),
                headersAndNames(list, R.id.tv_item_head, R.id.tv_child_name));
    }

    @SuppressWarnings("unchecked")
    private static ActionListener<ChildInfoBean> deleteListener(ListView list) throws Exception {
        // Reads the adapter's private actionListener field by reflection; renaming that field
        // makes this throw NoSuchFieldException.
        java.lang.reflect.Field f = list.getAdapter().getClass().getDeclaredField("actionListener");
        f.setAccessible(true);
        return (ActionListener<ChildInfoBean>) f.get(list.getAdapter());
    }

    /** Rules: an empty class shows the empty view; a delete the server refuses keeps the row and shows its message. */
    @Test
    public void emptyClassShowsEmptyViewAndRefusedDeleteKeepsRow() throws Exception {
        Intent main = signedIn();
        ChildListSortAgeActivity empty = openChildListFromMineTab(main);
        ListView emptyList = empty.findViewById(R.id.aslstview_grade_list);
        // With no children in the class the screen shows its empty view once the reply arrives.
        waitFor(() -> empty.findViewById(R.id.loading_empty_llay).getVisibility() == View.VISIBLE);
        assertEquals(0, emptyList.getAdapter().getCount());

        Map<String, Object> child = seedChild(classId, "王小明", 4.5, 1);
        // A second list screen, built from a plain Intent, loads the newly seeded child.
        ChildListSortAgeActivity screen = start(ChildListSortAgeActivity.class,
                new Intent(empty, ChildListSortAgeActivity.class));
        ListView list = screen.findViewById(R.id.aslstview_grade_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // meanwhile the child left the class on the server
        store.first("child", "child_id", child.get("child_id")).remove("class_id");
        // Earlier toasts are cleared so the wait below only passes on the refusal message.
        ShadowToast.reset();
        deleteListener(list).actionDo(0, (ChildInfoBean) list.getAdapter().getItem(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.toolbar_bottom_tv).performClick();
        // The toast carries the server's refusal text for a child that is no longer in the class.
        waitFor(() -> "该幼儿不在本班".equals(ShadowToast.getTextOfLatestToast()));
        // The server is stopped before the last check, and the field is cleared so tearDown is
        // handed null rather than the stopped server.
        AppTestSupport.stopServer(server);
        server = null;
        // The refused delete leaves the row in place.
        assertEquals(1, list.getAdapter().getCount());
    }

    // ====================================================================== a child's profile

    private Map<String, Object> seedProfileChild() {
        // The admission date is a second timestamp, compared below after formatting on both sides.
        Map<String, Object> child = seedChild(classId, "王小明", 4.5, 1, "nickname", "明明", "english_name", "Tom",
                "admission_date", 1630454400L);
        // Role 1 gets a name in the store; the two contacts are attached to the returned row, and
        // the profile test expects both as parent rows.
        store.insert("role", null, row("id", "1", "name", "妈妈"));
        child.put("contact", Arrays.asList(
                row("role_id", "1", "role_name", "妈妈", "contact_name", "张丽", "contact_cellphone", "13900000001"),
                row("role_id", "2", "role_name", "爸爸", "contact_name", "王强", "contact_cellphone", "13900000002")));
        return child;
    }

    /** The profile, opened by tapping the child's row in the class list. */
    private ChildInfoDetailActivity openProfile(Intent main, String name) throws Exception {
        ChildListSortAgeActivity screen = openChildListFromMineTab(main);
        ListView list = screen.findViewById(R.id.aslstview_grade_list);
        // Waits for any row, then lays out so the named row's view exists before it is clicked.
        waitFor(() -> list.getAdapter().getCount() > 0);
        layout(screen);
        // The click goes to the row's content area, which is where the profile is opened.
        rowWith(list, name).findViewById(R.id.content_rlay).performClick();
        ChildInfoDetailActivity detail = start(ChildInfoDetailActivity.class, next(screen));
        // The profile is ready only once the server's child info has filled the name field.
        waitFor(() -> name.equals(text(detail, R.id.name_tv)));
        return detail;
    }

    @Test
    public void childProfileShowsDetailsParentsAndOpensItsPages() throws Exception {
        Intent main = signedIn();
        Map<String, Object> child = seedProfileChild();
        ChildInfoDetailActivity detail = openProfile(main, "王小明");
        layout(detail);
        AppTestSupport.show("child_profile", detail);
        // The profile loads its data by the child id it was opened with.
        assertEquals(id(child, "child_id"), server.lastRequest("v1/child/getchildinfo").params.get("child_id"));
        assertEquals("明明", text(detail, R.id.nick_name_tv));
        assertEquals("Tom", text(detail, R.id.kic_en_name_tv));
        assertEquals("男孩", text(detail, R.id.gender_tv));
        // Birthday seconds × 1000 gives milliseconds; formatting in the default time zone on both
        // sides keeps the check independent of zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Number) child.get("birthday")).longValue() * 1000L)),
                text(detail, R.id.birth_tv));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1630454400000L)), text(detail, R.id.enter_tv));
        assertEquals("大一班", text(detail, R.id.own_class_name_tv));

        // the parents: a tap opens the dialer with the parent's number
        RecyclerView parents = detail.findViewById(R.id.parent_rv);
        // One parent row per contact, so two.
        assertEquals(2, parents.getAdapter().getItemCount());
        View dad = rowWith(parents, "爸爸");
        dad.performClick();
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // A tap on the second contact's row opens the dialer with a tel: URI of that contact's
        // number.
        assertEquals("tel:13900000002", dial.getDataString());

        detail.findViewById(R.id.child_activities_llay).performClick();
        Intent dynamics = next(detail);
        assertEquals(ChildDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
        // The dynamics screen is given the child id as the "id" extra, while the album below uses
        // "child_id".
        assertEquals(id(child, "child_id"), dynamics.getStringExtra("id"));
        detail.findViewById(R.id.child_report_llay).performClick();
        Intent report = next(detail);
        assertEquals(ChildReportActivity.class.getName(), report.getComponent().getClassName());
        // The reports screen gets the whole child bean as a serializable extra rather than an id.
        assertEquals("王小明", ((ChildInfoBean) report.getSerializableExtra("child")).getName());
        detail.findViewById(R.id.child_gallery_llay).performClick();
        Intent album = next(detail);
        assertEquals(UserPhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(id(child, "child_id"), album.getStringExtra("child_id"));

        // edit: when the form comes back saved, the profile reloads what the server holds
        detail.findViewById(R.id.tv_head_right_one).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(EditChildInfoActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The edit form is started for result with request code 150.
        assertEquals(150, edit.requestCode);
        // The nickname is changed in the store before the result is delivered, so the reload can
        // only show it by asking the server again.
        store.first("child", "child_id", child.get("child_id")).put("nickname", "小明明");
        // Delivers RESULT_OK to the profile as if the edit form had finished, which starts the
        // reload.
        shadowOf(detail).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "小明明".equals(text(detail, R.id.nick_name_tv)));
    }

    /** Rules: no child id closes the profile at once; a child without parents hides the parents grid. */
    @Test
    public void profileWithoutIdClosesAndWithoutParentsHidesGrid() throws Exception {
        signedIn();
        ChildInfoDetailActivity none = start(ChildInfoDetailActivity.class,
                intentFrom(host -> ChildInfoDetailActivity.openActivity(host, "0")));
        assertTrue(none.isFinishing());
        Map<String, Object> child = seedChild(classId, "李小红", 3.5, 2);
        ChildInfoDetailActivity detail = start(ChildInfoDetailActivity.class,
                intentFrom(host -> ChildInfoDetailActivity.openActivity(host, id(child, "child_id"))));
        waitFor(() -> "李小红".equals(text(detail, R.id.name_tv)));
        assertEquals("女孩", text(detail, R.id.gender_tv));
        // With no admission date the entry field stays empty.
        assertEquals("", text(detail, R.id.enter_tv));
        // Without contacts the parents list is INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.parent_rv).getVisibility());
    }

    @Test
    public void profileOfAChildThatIsGoneIgnoresItsEntries() throws Exception {
        signedIn();
        Map<String, Object> child = seedChild(classId, "李小红", 3.5, 2);
        // The child is deleted before the profile opens, so the server has no info to return for
        // this id.
        store.delete("child", "child_id", child.get("child_id"));
        ChildInfoDetailActivity detail = start(ChildInfoDetailActivity.class,
                intentFrom(host -> ChildInfoDetailActivity.openActivity(host, id(child, "child_id"))));
        waitFor(() -> server.lastRequest("v1/child/getchildinfo") != null);
        detail.findViewById(R.id.tv_head_right_one).performClick();
        detail.findViewById(R.id.child_gallery_llay).performClick();
        // Neither the edit entry nor the album entry starts a screen when no child info was
        // loaded.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    private Map<String, Object> seedMoment(int method, Object childId, Object byTeacher, long addTime, Map<String, Object> body,
                                           String publisher) {
        // Method is the message type code; add and update times are set equal, and child_class_id
        // ties the message to the signed-in class.
        return store.insert("message", "moment_id", row("method", method, "child_id", childId, "child_class_id", classId,
                "teacher_id", byTeacher, "add_time", addTime, "update_time", addTime, "body", body,
                "publisher_name", publisher, "publisher_position", "老师"));
    }

    @Test
    public void childDynamicsListCommentAndDeleteOwnMoment() throws Exception {
        Intent main = signedIn();
        Map<String, Object> child = seedProfileChild();
        Object other = store.insert("teacher", "teacher_id", row("name", "李老师")).get("teacher_id");
        // The own moment, one hour old, carries the signed-in teacher's id in its body.
        Map<String, Object> mine = seedMoment(101003, child.get("child_id"), teacherId, now() - 3600,
                row("teacher_id", StubStore.text(teacherId), "note", row("content", "今天搭了积木塔")), "王老师");
        // Another teacher's moment, two hours old, which gets the parent's comment below.
        Map<String, Object> theirs = seedMoment(101003, child.get("child_id"), other, now() - 7200,
                row("teacher_id", StubStore.text(other), "note", row("content", "午睡很安静")), "李老师");
        store.insert("parent", null, row("parent_id", 900, "name", "明明妈妈"));
        // A comment by user 900 of type 2 is shown with the name of parent 900 before the text,
        // joined by a colon.
        store.insert("comment", "comment_id", row("moment_id", theirs.get("moment_id"), "content", "谢谢老师",
                "user_id", 900, "user_type", 2, "add_time", now() - 60));
        // A moment for child 999 shares the same class and type, so the list must filter by child
        // id to leave it out.
        seedMoment(101003, 999, teacherId, now(), row("note", row("content", "别的孩子")), "王老师");

        ChildInfoDetailActivity detail = openProfile(main, "王小明");
        detail.findViewById(R.id.child_activities_llay).performClick();
        ChildDynamicActivity screen = start(ChildDynamicActivity.class, next(detail));
        RecyclerView rv = screen.findViewById(R.id.content_rv);
        // Waits for the other teacher's moment text, which needs the reply and a layout.
        waitShown(screen, "午睡很安静");
        layout(screen);
        AppTestSupport.show("child_dynamics", screen);
        StubServer.Recorded load = server.lastRequest("v1/message/list");
        // Dynamics are loaded with message type 101003 for this child.
        assertEquals("101003", load.params.get("method"));
        assertEquals(id(child, "child_id"), load.params.get("child_id"));
        assertEquals("幼儿动态", text(screen, R.id.tv_head_middle));
        assertNull(shown(screen, "别的孩子"));
        View myRow = rowWith(rv, "今天搭了积木塔");
        View theirRow = rowWith(rv, "午睡很安静");
        // The delete action is visible only on the signed-in teacher's own moment; the other
        // teacher's row keeps it INVISIBLE.
        assertEquals(View.VISIBLE, myRow.findViewById(R.id.delete_tv).getVisibility());
        assertEquals(View.INVISIBLE, theirRow.findViewById(R.id.delete_tv).getVisibility());
        assertNotNull(findText(theirRow, "明明妈妈:谢谢老师"));

        // answer the parent's comment
        findText(theirRow, "明明妈妈:谢谢老师").performClick();
        // Tapping a comment opens the reply bar for that comment.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.input_ll).getVisibility());
        ((EditText) screen.findViewById(R.id.reply_et)).setText("不客气");
        screen.findViewById(R.id.send_bt).performClick();
        // The reply is stored as a new comment row with the typed text.
        waitFor(() -> store.first("comment", "content", "不客气") != null);
        Map<String, Object> answer = store.first("comment", "content", "不客气");
        assertTrue(StubStore.same(theirs.get("moment_id"), answer.get("moment_id")));
        // The reply is tied to the same moment and addressed to the comment's author, user 900.
        assertTrue(StubStore.same(900, answer.get("re_user_id")));
        // The new reply is shown as the replier's name, the reply word, the parent's name and the
        // text.
        waitShown(screen, "王老师 回复 明明妈妈:不客气");
        // The input is cleared after a successful send.
        assertEquals("", text(screen, R.id.reply_et));

        // delete the own moment
        layout(screen);
        rowWith(rv, "今天搭了积木塔").findViewById(R.id.delete_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Delete asks through a bottom sheet, whose own delete item confirms.
        assertTrue(sheet instanceof BottomDialog);
        sheet.findViewById(R.id.del_tv).performClick();
        // The moment is removed from the store first; the second wait then checks that its row is
        // gone from the screen.
        waitFor(() -> store.first("message", "moment_id", mine.get("moment_id")) == null);
        waitFor(() -> {
            layout(screen);
            return shown(screen, "今天搭了积木塔") == null;
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void growthReportsListedAndOpenedFromProfile() throws Exception {
        Intent main = signedIn();
        Map<String, Object> child = seedProfileChild();
        // A report is a message of type 101002 whose body holds a title, a page url and a pdf url.
        seedMoment(101002, child.get("child_id"), teacherId, now() - 86400,
                row("teacher_id", StubStore.text(teacherId), "title", "2024秋季成长报告",
                        "url", "http://reports.example/r1.html", "pdf_url", "http://reports.example/r1.pdf"), "王老师");

        ChildInfoDetailActivity detail = openProfile(main, "王小明");
        detail.findViewById(R.id.child_report_llay).performClick();
        ChildReportActivity screen = start(ChildReportActivity.class, next(detail));
        waitShown(screen, "2024秋季成长报告");
        layout(screen);
        AppTestSupport.show("growth_reports", screen);
        StubServer.Recorded load = server.lastRequest("v1/message/list");
        assertEquals("101002", load.params.get("method"));
        assertEquals(id(child, "child_id"), load.params.get("child_id"));
        // The tab bar stays hidden on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());

        rowWith(screen.findViewById(R.id.content_rv), "2024秋季成长报告").findViewById(R.id.lesson_parent).performClick();
        Intent web = next(screen);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // A tap opens the web screen with the page url, not the pdf url.
        assertEquals("http://reports.example/r1.html", web.getStringExtra(WebActivity.EXTRA_URL));
    }

    /** Rule: a child without reports shows the empty view instead of the list. */
    @Test
    public void growthReportsEmptyShowsEmptyView() throws Exception {
        signedIn();
        Map<String, Object> child = seedChild(classId, "李小红", 3.5, 2);
        // Only the child id is set, which is all the reports screen needs to load.
        ChildInfoBean bean = new ChildInfoBean();
        bean.setChild_id(id(child, "child_id"));
        ChildReportActivity screen = start(ChildReportActivity.class,
                intentFrom(host -> ChildReportActivity.openActivity(host, bean)));
        // The empty view is checked for null first because it may not exist before the reply
        // arrives.
        waitFor(() -> screen.findViewById(R.id.empty_view) != null
                && screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The list is GONE while the empty view shows.
        assertEquals(View.GONE, screen.findViewById(R.id.content_rv).getVisibility());
    }

    // ====================================================================== pickers

    private List<Map<String, Object>> seedThree() {
        return Arrays.asList(seedChild(classId, "王小明", 5.5, 1), seedChild(classId, "李小红", 3.2, 2),
                seedChild(classId, "赵小刚", 3.8, 1));
    }

    private static ChildListChooseActivity openPicker(ShadowActivity.IntentForResult request) throws Exception {
        // Every picker opening here is expected to use request code 150.
        assertEquals(150, request.requestCode);
        ChildListChooseActivity picker = start(ChildListChooseActivity.class, request.intent);
        ListView list = picker.findViewById(R.id.aslstview_grade_list);
        // The adapter may be null until the class list arrives, hence the null check before the
        // count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        layout(picker);
        return picker;
    }

    private static void tap(ChildListChooseActivity picker, String name) {
        ListView list = picker.findViewById(R.id.aslstview_grade_list);
        // Clicks the row, idles so the click's effects run, then lays out again so checked states
        // and the sure button reflect the new choice.
        rowWith(list, name).performClick();
        idle();
        layout(picker);
    }

    private static List<String> names(List<ChildInfoBean> children) {
        List<String> out = new ArrayList<>();
        for (ChildInfoBean c : children) {
            out.add(c.getName());
        }
        return out;
    }

    @Test
    public void pickSeveralChildrenForAPlanWithinTheGroupLimit() throws Exception {
        signedIn();
        seedThree();
        // the teach-plan form asks for up to 5 children, without "all"
        ChildListChooseActivity picker = openPicker(intentForResultFrom(host ->
                ChildListChooseActivity.open(host, ChildListChooseActivity.TYPE_MULTI, false, 2, null)));
        AppTestSupport.show("pick_children", picker);
        assertEquals(Arrays.asList("[3-4岁]", "李小红", "赵小刚", "[5-6岁]", "王小明"),
                headersAndNames(picker.findViewById(R.id.aslstview_grade_list), R.id.date_tv, R.id.tv_child_name));
        Button sure = picker.findViewById(R.id.choose_sure_btn);
        // With nothing chosen the sure button starts disabled.
        assertFalse(sure.isEnabled());
        // Without the select-all flag the header's right button is gone.
        assertEquals(View.GONE, picker.findViewById(R.id.tv_head_right_one).getVisibility());

        tap(picker, "李小红");
        // One chosen child is enough to enable sure in this mode.
        assertTrue(sure.isEnabled());
        tap(picker, "王小明");
        // a third is over the limit of 2: refused with the limit named
        tap(picker, "赵小刚");
        assertEquals("每组最多选择2名幼儿", ShadowToast.getTextOfLatestToast());
        sure.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        StudentList back = (StudentList) shadowOf(picker).getResultIntent().getSerializableExtra("_child_data_back");
        // Returned in the order they were chosen; the refused third child is not in the result.
        assertEquals(Arrays.asList("李小红", "王小明"), names(back.getResult()));
        // Not every child was chosen, so the all-classmates flag is false.
        assertFalse(back.isAllclassmate());
    }

    @Test
    public void pickOneChildStartsFromThePassedChild() throws Exception {
        signedIn();
        List<Map<String, Object>> kids = seedThree();
        ChildInfoBean passed = new ChildInfoBean();
        // The passed child uses the id of the first seeded child, 王小明, so the picker can match it
        // to that row.
        passed.setChild_id(id(kids.get(0), "child_id"));
        passed.setName("王小明");
        StudentList before = new StudentList();
        before.getChild_list().add(passed);
        ChildListChooseActivity picker = openPicker(intentForResultFrom(host ->
                ChildListChooseActivity.open(host, ChildListChooseActivity.TYPE_SINGLE, before)));
        Button sure = picker.findViewById(R.id.choose_sure_btn);
        // Sure starts enabled because a child is already chosen when the picker opens.
        assertTrue(sure.isEnabled());
        ListView list = picker.findViewById(R.id.aslstview_grade_list);
        assertTrue(((android.widget.CompoundButton) rowWith(list, "王小明").findViewById(R.id.observernote_child_rbtn)).isChecked());

        // tapping another child moves the choice there
        tap(picker, "赵小刚");
        assertTrue(sure.isEnabled());
        assertFalse(((android.widget.CompoundButton) rowWith(list, "王小明").findViewById(R.id.observernote_child_rbtn)).isChecked());
        assertTrue(((android.widget.CompoundButton) rowWith(list, "赵小刚").findViewById(R.id.observernote_child_rbtn)).isChecked());
        sure.performClick();
        // A single pick returns one ChildInfoBean under the same extra key that multi picks use
        // for a StudentList.
        ChildInfoBean back = (ChildInfoBean) shadowOf(picker).getResultIntent().getSerializableExtra("_child_data_back");
        assertEquals("赵小刚", back.getName());
        // kids.get(2) is 赵小刚, the third seeded child.
        assertEquals(id(kids.get(2), "child_id"), back.getChild_id());
    }

    /** Rules: a group needs two children (one gets the dialog); "all" returns the whole class. */
    @Test
    public void groupNeedsTwoChildrenAndAllReturnsTheClass() throws Exception {
        signedIn();
        seedThree();
        ChildListChooseActivity group = openPicker(intentForResultFrom(host ->
                ChildListChooseActivity.open(host, ChildListChooseActivity.TYPE_MULTI_MUST_GROUP, new StudentList())));
        Button sure = group.findViewById(R.id.choose_sure_btn);
        tap(group, "李小红");
        // One child is not yet a group, so sure stays disabled until a second is tapped.
        assertFalse(sure.isEnabled());
        tap(group, "赵小刚");
        assertTrue(sure.isEnabled());
        sure.performClick();
        StudentList pair = (StudentList) shadowOf(group).getResultIntent().getSerializableExtra("_child_data_back");
        assertEquals(Arrays.asList("李小红", "赵小刚"), names(pair.getResult()));

        // the evaluation start allows "all"
        ChildListChooseActivity all = openPicker(intentForResultFrom(host ->
                ChildListChooseActivity.open(host, ChildListChooseActivity.TYPE_MULTI, true, 5, null)));
        TextView allBtn = all.findViewById(R.id.tv_head_right_one);
        assertEquals("全选", allBtn.getText().toString());
        allBtn.performClick();
        // The label flips to the cancel form once everything is selected.
        assertEquals("取消全选", allBtn.getText().toString());
        all.findViewById(R.id.choose_sure_btn).performClick();
        StudentList everyone = (StudentList) shadowOf(all).getResultIntent().getSerializableExtra("_child_data_back");
        // Select-all returns the all-classmates flag together with all three children.
        assertTrue(everyone.isAllclassmate());
        assertEquals(3, everyone.getResult().size());
    }

    // ====================================================================== visibility range

    @Test
    public void visibilityRangeListsChildrenByAge() throws Exception {
        signedIn();
        List<ChildInfoBean> shared = new ArrayList<>();
        // Each row is name, age in years, gender and age text; the third has an empty age text.
        for (Object[] c : new Object[][]{{"王小明", 5.6f, 1, "5岁7个月"}, {"李小红", 3.1f, 2, "3岁1个月"}, {"赵小刚", 3.9f, 1, ""}}) {
            ChildInfoBean bean = new ChildInfoBean();
            bean.setName((String) c[0]);
            bean.setAge((Float) c[1]);
            bean.setGender((Integer) c[2]);
            bean.setAge_text((String) c[3]);
            // All three get a birthday 4.2 years ago, cast to int because the bean's setter takes
            // an int.
            bean.setBirthday((int) (now() - (long) (4.2 * YEAR)));
            shared.add(bean);
        }
        PeopleActivity screen = start(PeopleActivity.class, intentFrom(host -> PeopleActivity.openActivity(host, shared)));
        layout(screen);
        AppTestSupport.show("people", screen);
        assertEquals("可见范围", text(screen, R.id.tv_head_middle));
        RecyclerView rv = screen.findViewById(R.id.people_rv);
        // Grouping follows the age field, not the birthday: 3.1 and 3.9 fall under 3-4 although
        // both birthdays are 4.2 years back.
        assertEquals(Arrays.asList("[3-4岁]", "李小红", "赵小刚", "[5-6岁]", "王小明"),
                headersAndNames(rv, R.id.tv_item_head, R.id.tv_child_name));
        // A given age text is shown unchanged.
        assertEquals("3岁1个月", ((TextView) rowWith(rv, "李小红").findViewById(R.id.tv_child_old)).getText().toString());
        // no age text: the age is worked out from the birthday
        assertTrue(((TextView) rowWith(rv, "赵小刚").findViewById(R.id.tv_child_old)).getText().toString().startsWith("4"));

        PeopleActivity titled = start(PeopleActivity.class,
                intentFrom(host -> PeopleActivity.openActivity(host, shared, "幼儿")));
        assertEquals("幼儿", text(titled, R.id.tv_head_middle));
    }

    // ====================================================================== growth profile

    private void seedAbilities(Object childId) {
        // Three top-level areas, parent 0, each with a full score of 5.
        store.insert("ability_category", null, row("ability_category_id", 1, "title", "语言", "parent_id", 0, "full_score", 5));
        store.insert("ability_category", null, row("ability_category_id", 2, "title", "健康", "parent_id", 0, "full_score", 5));
        store.insert("ability_category", null, row("ability_category_id", 3, "title", "艺术", "parent_id", 0, "full_score", 5));
        // Sub-areas: 11 and 12 belong to area 1, 21 to area 2, and area 3 has none.
        store.insert("ability_category", null, row("ability_category_id", 11, "title", "倾听", "parent_id", 1));
        store.insert("ability_category", null, row("ability_category_id", 12, "title", "表达", "parent_id", 1));
        store.insert("ability_category", null, row("ability_category_id", 21, "title", "运动", "parent_id", 2));
        // This week's scores per sub-area are the values the radar averages; last week's and norm
        // scores are not asserted here.
        store.insert("child_ability_score", null, row("child_id", childId, "ability_category_id", 11,
                "week_score", 3.0, "last_week_score", 2.0, "norm_score", 2.5));
        store.insert("child_ability_score", null, row("child_id", childId, "ability_category_id", 12,
                "week_score", 4.0, "last_week_score", 3.5, "norm_score", 2.5));
        store.insert("child_ability_score", null, row("child_id", childId, "ability_category_id", 21,
                "week_score", 4.5, "last_week_score", 4.0, "norm_score", 3.0));
        // Area 1 has evaluation status 2 with advice; area 2 has status 3 and no advice.
        store.insert("child_ability_evaluation", null, row("child_id", childId, "ability_category_id", 1,
                "evaluate_status", 2, "advice", "多给孩子讲故事"));
        store.insert("child_ability_evaluation", null, row("child_id", childId, "ability_category_id", 2,
                "evaluate_status", 3));
    }

    @Test
    public void growthProfileDrawsRadarAndBarsWithEvaluation() throws Exception {
        signedIn();
        Map<String, Object> child = seedChild(classId, "王小明", 4.5, 1);
        seedAbilities(child.get("child_id"));
        ChildInfoBean bean = new ChildInfoBean();
        bean.setChild_id(id(child, "child_id"));
        bean.setName("王小明");
        bean.setAge_text("4岁6个月");
        bean.setGender(1);
        ChildInfoActivity screen = start(ChildInfoActivity.class, intentFrom(host -> ChildInfoActivity.openActivity(host, bean)));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        RadarView radar = screen.findViewById(R.id.radar_dv);
        // Waits for both the bar pager and the radar data, which come from separate requests.
        waitFor(() -> pager.getAdapter() != null && !radar.getDataList().isEmpty());
        layout(screen);
        AppTestSupport.show("growth_profile", screen);
        assertEquals("王小明", text(screen, R.id.child_name_tv));
        assertEquals("4岁6个月", text(screen, R.id.age_tv));

        // radar: one axis per area with scores, the mean of this week's scores, against the full score
        List<String> axes = new ArrayList<>();
        for (RadarViewData d : radar.getDataList()) {
            axes.add(d.getTitle() + "=" + d.getValue());
        }
        // Area 1 averages its sub-areas, (3.0 + 4.0) / 2 = 3.5, and area 2 has only 4.5; area 3
        // has no scores, so it has no axis.
        assertEquals(Arrays.asList("语言=3.5", "健康=4.5"), axes);
        // The radar's maximum is the areas' full score, 5.
        assertEquals(5f, radar.getMaxValue(), 0.001f);

        // bars: a tab per area; the first area's evaluation and advice shown
        TabLayout tabs = screen.findViewById(R.id.title_tab);
        // One tab per top-level area, three, including the area without scores.
        assertEquals(3, tabs.getTabCount());
        assertEquals("语言", tabs.getTabAt(0).getText().toString());
        // Status 2 gives the first area's result text, and its advice is shown under the visible
        // heading.
        assertEquals("良好", text(screen, R.id.result_tv));
        assertEquals("多给孩子讲故事", text(screen, R.id.proposal_content_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.proposal_tv).getVisibility());

        // the second area: excellent, no advice
        pager.setCurrentItem(1);
        idle();
        assertEquals("优秀", text(screen, R.id.result_tv));
        // Without advice both the heading and the content are GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.proposal_tv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.proposal_content_tv).getVisibility());

        // entries to the other child pages
        screen.findViewById(R.id.child_parent).performClick();
        assertEquals(ChildInfoDetailActivity.class.getName(), next(screen).getComponent().getClassName());
        // Idled between the two clicks so the first start is settled before the next one is read.
        idle();
        screen.findViewById(R.id.child_dynamic_parent).performClick();
        assertEquals(ChildDynamicActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    /** Rules: without a child the profile closes; without radar data it says so. */
    @Test
    public void growthProfileWithoutChildClosesAndWithoutDataToasts() throws Exception {
        signedIn();
        // A null child makes the growth profile finish at once.
        ChildInfoActivity none = start(ChildInfoActivity.class, intentFrom(host -> ChildInfoActivity.openActivity(host, null)));
        assertTrue(none.isFinishing());

        Map<String, Object> child = seedChild(classId, "李小红", 3.5, 2);
        ChildInfoBean bean = new ChildInfoBean();
        bean.setChild_id(id(child, "child_id"));
        bean.setName("李小红");
        ShadowToast.reset();
        ChildInfoActivity screen = start(ChildInfoActivity.class, intentFrom(host -> ChildInfoActivity.openActivity(host, bean)));
        // This child has no ability data, so after the radar request the screen shows its error
        // toast.
        waitFor(() -> server.lastRequest("v1/childabilityscore/getradarchartdata") != null
                && "出错了，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The radar is left without any data.
        assertTrue(((RadarView) screen.findViewById(R.id.radar_dv)).getDataList().isEmpty());
    }

    @Test
    public void nameEditorCapsLengthClearsAndReturnsTheValue() throws Exception {
        signedIn();
        ShadowActivity.IntentForResult request = intentForResultFrom(host ->
                ValStrEditActivity.open(host, ValStrEditActivity.EDIT_FLAG_NAME, "王小明"));
        // The request code is the edit flag itself, so the caller can tell which field came back.
        assertEquals(ValStrEditActivity.EDIT_FLAG_NAME, request.requestCode);
        ValStrEditActivity editor = start(ValStrEditActivity.class, request.intent);
        layout(editor);
        AppTestSupport.show("name_editor", editor);
        assertEquals("编辑姓名", text(editor, R.id.tv_head_middle));
        assertEquals("王小明", text(editor, R.id.val_et));
        // The clear icon shows while the field holds text.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.right_clear_iv).getVisibility());

        editor.findViewById(R.id.right_clear_iv).performClick();
        assertEquals("", text(editor, R.id.val_et));
        // Clearing empties the field and hides the icon, INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.right_clear_iv).getVisibility());
        ((EditText) editor.findViewById(R.id.val_et)).setText("一二三四五六七八九十一二三四五六七八九十多余");
        // The name input keeps at most 20 characters: 22 are typed and the last two are dropped.
        assertEquals(20, text(editor, R.id.val_et).length());
        ((EditText) editor.findViewById(R.id.val_et)).setText("王明明");
        editor.findViewById(R.id.save_tv).performClick();
        assertTrue(editor.isFinishing());
        Intent back = shadowOf(editor).getResultIntent();
        // The value comes back under VAL_FLAG, and the edit flag under "flag".
        assertEquals("王明明", back.getStringExtra(ValStrEditActivity.VAL_FLAG));
        assertEquals(ValStrEditActivity.EDIT_FLAG_NAME, back.getIntExtra("flag", 0));

        ValStrEditActivity phone = start(ValStrEditActivity.class, intentForResultFrom(host ->
                ValStrEditActivity.open(host, ValStrEditActivity.EDIT_FLAG_CELLPHONE, "1390000000123456")).intent);
        assertEquals("设置联系电话", text(phone, R.id.tv_head_middle));
        // Only 12 of the 16 digits are kept, and the tips line stays empty.
        assertEquals("139000000012", text(phone, R.id.val_et));
        assertEquals("", text(phone, R.id.tips_tv));
    }
}
