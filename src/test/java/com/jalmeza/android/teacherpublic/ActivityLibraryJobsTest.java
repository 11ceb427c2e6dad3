/*
 * Robolectric tests that drive the library screens end to end against an in-process stub HTTP
 * server, asserting both what the screens show and which requests reach the server. Each test
 * first calls startWithTeacher to start the server and seed a teacher, then startMain to sign in,
 * because the later screens read the saved user, garden and class that the login leaves behind.
 * Tests then seed the rows they need, build activities directly from the intents the previous
 * screen queued, and use waitFor and idle to let background responses land on the main looper
 * before asserting. Reflection through field reaches private adapters, popups and the server's
 * route table. Layout is forced at a fixed size so list rows exist when text is searched.
 */
package com.jalmeza.android.teacherpublic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalmeza.android.teacherpublic.activity.ClassInformationActivity;
import com.jalmeza.android.teacherpublic.activity.CategoryDetailActivity;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.activities.ActivityAddActivity;
import com.jalmeza.android.teacherpublic.activity.activities.ActivityDetailActivity;
import com.jalmeza.android.teacherpublic.activity.activities.ActivityLibraryActivity;
import com.jalmeza.android.teacherpublic.activity.activities.ActivitySearchActivity;
import com.jalmeza.android.teacherpublic.activity.area.AreaDetailActivity;
import com.jalmeza.android.teacherpublic.activity.area.AreaListMoreActivity;
import com.jalmeza.android.teacherpublic.activity.area.RecommandEntryActivity;
import com.jalmeza.android.teacherpublic.activity.common.ScanQRCodeActivity;
import com.jalmeza.android.teacherpublic.activity.crm.CrmLoginByQRCodeScanActivity;
import com.jalmeza.android.teacherpublic.activity.record.ChildSingleChooseListActivity;
import com.jalmeza.android.teacherpublic.bean.scan.LessonPlanItem;
import com.jalmeza.android.teacherpublic.course.LessonPlanToolsActivity;
import com.jalmeza.android.teacherpublic.fragment.GardenMgrFragment;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.ScanResultDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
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
 * The library screens: classroom area environments, QR scans (teaching aid, parent card, CRM
 * web login), the activity library (add, browse and filter, search, detail), the recommended
 * area entry screen, the old lesson detail and class information screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityLibraryJobsTest {

    /**
     * Credentials for the seeded teacher; startMain signs in with the same pair, and the CRM test
     * checks that this phone reaches the login row.
     */
    private static final String PHONE = "13800000021";
    private static final String PWD = "abc123";

    /**
     * Created fresh by each test through startWithTeacher and stopped after it, so no seeded rows
     * or routes carry over between tests.
     */
    private StubServer server;
    private Map<String, Object> teacher;

    /**
     * Runs after every test, including those that fail part way, so the stub server's port and
     * threads are released.
     */
    @After
    public void stopServer() throws Exception {
        AppTestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ helpers

    private void startWithTeacher() throws Exception {
        // Must run before any seed or startMain call, since each of those reads the server field.
        server = AppTestSupport.startServer();
        teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        // Looks up the garden that seedTeacher created by its name and gives it three app-model
        // rows with ids 1 to 3, so the main screen's app-model request has rows to return.
        Object gardenId = server.store().first("garden", "name", "阳光幼儿园").get("garden_id");
        for (int id = 1; id <= 3; id++) {
            server.seed("garden_app_model", row("garden_id", gardenId, "id", id));
        }
    }

    /**
     * The class id of the class created with the seeded teacher; tests use it to attach children
     * and teachers to that class.
     */
    private Object classId() {
        return server.store().first("class", "name", "大一班").get("class_id");
    }

    /** Signs in and starts the main screen (the saved user, garden and class come from the login). */
    private MainActivity startMain() throws Exception {
        Intent next = AppTestSupport.signIn(PHONE, PWD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen loads its data in the background, so this blocks until both startup
        // requests reached the server; idle then runs the callbacks those responses posted.
        waitFor(() -> server.lastRequest("v1/garden/getgardenappmodel") != null
                && server.lastRequest("v1/classroomenvironment/list") != null);
        idle();
        return main;
    }

    /**
     * Switches the main screen to the class home tab and returns its fragment; the layout pass
     * afterwards creates the list rows that the area tests search by text.
     */
    private GardenMgrFragment openClassHome(MainActivity main) throws Exception {
        main.findViewById(R.id.garden_mgr_btn).performClick();
        idle();
        GardenMgrFragment home = null;
        // Scans every attached fragment and keeps the last GardenMgrFragment found; the assertion
        // fails the test if the tab switch added none.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GardenMgrFragment) {
                home = (GardenMgrFragment) f;
            }
        }
        assertNotNull(home);
        layout(main.getWindow().getDecorView());
        return home;
    }

    /**
     * Builds the activity and runs it through create, start and resume so its views and first
     * requests exist before the test uses it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the next queued start from the shadow, so calling it twice checks two different starts,
     * and fails with the source screen's name when nothing was started.
     */
    private static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 500 ms, running every task due in that
        // window, such as posted response callbacks and short delays.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Measures and lays out the tree at exactly 480 by 1600 pixels; RecyclerView only creates row
     * views during layout, so text searches before this would miss list rows.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }


    /** The first text view under the root whose text is the given text. */
    private static TextView findExact(View root, String text) {
        // Depth-first and pre-order: the root is tested before its children, and the first match
        // in child order wins; matching is full string equality, not a substring test.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findExact(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lays out again before searching because data may have arrived since the last layout and new
     * rows only appear after one.
     */
    private static boolean shows(Activity activity, String text) {
        layout(activity.getWindow().getDecorView());
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The row of a list (a direct child of the RecyclerView) that holds the view. */
    private static View rowOf(View view) {
        View v = view;
        // Precondition: the view must sit inside a RecyclerView; otherwise the walk leaves the
        // view tree and the cast or the next call fails with an exception.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Reads a private field by name, searching the runtime class first and then each superclass,
     * so fields declared in a base activity are found too; throws NoSuchFieldException once the
     * chain ends without a match.
     */
    private static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (c != null) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    // ------------------------------------------------------------------ classroom areas

    private void seedAreas() {
        // Two environments, each with one area entry; only the first has a cover URL. The area
        // entry id "7" matches the area_environment row seeded below, while entry "8" has no
        // detail row.
        server.seed("classroom_environment", row("title", "建构区环境", "tag_name", "建构", "description", "搭建与合作",
                "cover_url", server.baseUrl() + "files/none.jpg",
                "area_environment_list", Arrays.asList(
                        row("area_id", "5", "id", "7", "title", "积木搭建", "area_name", "建构区", "tag_name", "搭建"))));
        server.seed("classroom_environment", row("title", "阅读区环境", "tag_name", "阅读", "description", "安静阅读",
                "area_environment_list", Arrays.asList(
                        row("area_id", "6", "id", "8", "title", "绘本角", "area_name", "阅读区", "tag_name", "绘本"))));
        // The detail for area 7: a description, one detail item with one image and one point
        // naming a realia object, which the detail screen's text assertions look for.
        server.seed("area_environment", row("id", 7, "title", "积木搭建", "description", "用积木搭出城市",
                "detail_list", Arrays.asList(row("description", "入口处的积木架", "img", Arrays.asList(
                        server.baseUrl() + "files/none.jpg"), "point", Arrays.asList(
                        row("x", 0.3, "y", 0.4, "realia_name", "大积木", "realia_id", 3))))));
    }

    @Test
    public void areaBannerAndMoreListLeadToAreaDetail() throws Exception {
        startWithTeacher();
        seedAreas();
        MainActivity main = startMain();
        GardenMgrFragment home = openClassHome(main);
        View decor = main.getWindow().getDecorView();
        TextView card = findText(decor, "积木搭建");
        assertNotNull(card);
        // The click target is the shadow_vg view inside the row that holds the area title, not the
        // title text itself.
        rowOf(card).findViewById(R.id.shadow_vg).performClick();
        Intent open = started(main, AreaDetailActivity.class);

        AreaDetailActivity detail = start(AreaDetailActivity.class, open);
        waitFor(() -> server.lastRequest("v1/areaenvironment/info") != null);
        idle();
        // The id comes from the area entry of the first environment, showing the banner passes the
        // entry's id rather than the environment's.
        assertEquals("7", server.lastRequest("v1/areaenvironment/info").params.get("id"));
        AppTestSupport.show("area_detail", detail);
        assertTrue(shows(detail, "用积木搭出城市"));
        assertTrue(shows(detail, "入口处的积木架"));
        assertEquals("积木搭建", ((TextView) detail.findViewById(R.id.tv_head_middle)).getText().toString());

        // "more" lists every environment of the class's tag, 20 a page
        home.getView().getRootView().findViewById(R.id.area_create_tv).performClick();
        AreaListMoreActivity more = start(AreaListMoreActivity.class, started(main, AreaListMoreActivity.class));
        waitFor(() -> shows(more, "阅读区环境"));
        AppTestSupport.show("area_more", more);
        assertTrue(shows(more, "建构区环境"));
        // Reads the page size from the latest list request, which is the one the more screen sent
        // after the home screen's own request.
        assertEquals("20", server.lastRequest("v1/classroomenvironment/list").params.get("page_size"));
        // an area of another environment opens its own detail
        TextView reading = findExact(more.getWindow().getDecorView(), "阅读区");
        // Assumes the area name text sits two levels below the grid cell that also holds the
        // image; a layout change there breaks this lookup.
        View cell = (View) reading.getParent().getParent();
        cell.findViewById(R.id.image_iv).performClick();
        Intent second = started(more, AreaDetailActivity.class);
        // The extras carry the second environment's entry id and area name, so the detail screen
        // for area 8 gets its title from the intent.
        assertEquals("8", second.getStringExtra("Id"));
        assertEquals("阅读区", second.getStringExtra("areatitle"));
    }

    @Test
    public void unknownAreaShowsNothing() throws Exception {
        startWithTeacher();
        startMain();
        // No area_environment row has id 99, so the info request finds nothing and the screen must
        // stay empty and show the not-found toast.
        AreaDetailActivity detail = start(AreaDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaDetailActivity.class)
                        .putExtra("areatitle", "区域").putExtra("Id", "99"));
        waitFor(() -> server.lastRequest("v1/areaenvironment/info") != null);
        idle();
        RecyclerView list = detail.findViewById(R.id.area_detail_xrv);
        // When the list has no adapter yet the row count is taken as zero, so either state passes.
        assertEquals(0, list.getAdapter() == null ? 0 : countRows(list));
        assertEquals("区域不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedAreaMorePageIsAskedForAgain() throws Exception {
        startWithTeacher();
        // 25 environments make a full first page of 20 and a second page of 5, so a correct retry
        // ends with 20 + 5 = 25 items.
        for (int i = 1; i <= 25; i++) {
            server.seed("classroom_environment", row("title", "环境" + i, "area_environment_list", Arrays.asList()));
        }
        startMain();
        AreaListMoreActivity more = start(AreaListMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaListMoreActivity.class));
        // The private adapter is captured once; the waits below poll its item count rather than
        // the view tree.
        RecyclerView.Adapter<?> list = (RecyclerView.Adapter<?>) field(more, "mAdapter");
        waitFor(() -> list.getItemCount() == 20);
        // page 2 fails once; the next load-more asks for page 2 again and appends its 5 rows
        Map<String, Object> routes = (Map<String, Object>) field(server, "routes");
        Object areaList = routes.get("GET v1/classroomenvironment/list");
        // Replacing the route makes every list request fail with a not-found code until the saved
        // handler is restored below.
        server.route("GET", "v1/classroomenvironment/list", req -> {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "稍后再试");
        });
        more.onLoadMore();
        // Waits until the failing request for page 2 was seen, so the restore below cannot happen
        // before that request arrives.
        waitFor(() -> "2".equals(server.lastRequest("v1/classroomenvironment/list").params.get("page")));
        // Writes the saved handler straight back under its "GET path" key, undoing the failing
        // route.
        routes.put("GET v1/classroomenvironment/list", areaList);
        more.onLoadMore();
        waitFor(() -> list.getItemCount() == 25);
        // The successful request still asks for page 2, showing the failed load did not advance
        // the page counter; a skipped page would leave the count at 20 and time out.
        assertEquals("2", server.lastRequest("v1/classroomenvironment/list").params.get("page"));
    }

    /**
     * The list must be an XRecyclerView or the cast fails; the count is that of the adapter it
     * reports, zero when there is none.
     */
    private static int countRows(RecyclerView list) {
        com.jcodecraeer.xrecyclerview.XRecyclerView x = (com.jcodecraeer.xrecyclerview.XRecyclerView) list;
        RecyclerView.Adapter<?> inner = x.getAdapter();
        return inner == null ? 0 : inner.getItemCount();
    }

    // ------------------------------------------------------------------ QR scans

    /** From the class home's scan icon: the explanation dialog, the camera permission, the scanner. */
    private ScanQRCodeActivity openScanner(MainActivity main) throws Exception {
        openClassHome(main);
        // Granting the camera permission beforehand lets the permission step pass without a system
        // prompt, so the scanner is started straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.getWindow().getDecorView().findViewById(R.id.left_top_scan_iv).performClick();
        // The scan icon first shows a confirm dialog; only its OK button leads to the scanner
        // start checked below.
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain instanceof CommonIsOrNoDialog);
        explain.findViewById(R.id.common_ok_tv).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(forResult);
        assertEquals(ScanQRCodeActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // the fragment's request code 150, in the low 16 bits of the activity's
        assertEquals(150, forResult.requestCode & 0xffff);
        // Draining this queue keeps the scanner start from being returned by a later started or
        // getNextStartedActivity call on the main screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the same start, also kept in the plain list
        }
        ScanQRCodeActivity scan = start(ScanQRCodeActivity.class, forResult.intent);
        // A freshly started scanner is in the scanning state; the tests check that a decode stops
        // it and that some outcomes resume it.
        assertTrue(scan.isScanning());
        return scan;
    }

    private static void decode(ScanQRCodeActivity scan, String text) {
        // Feeds decoded text straight to the scanner's result handler with no raw bytes and no
        // result points, skipping the camera entirely.
        scan.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    @Test
    public void teachingAidCodeOpensLessonTools() throws Exception {
        startWithTeacher();
        // A lesson tool with code TOOL-0042 and two lesson plans; only plan 501 names that code as
        // its realia, so the scan result must hold exactly one plan.
        server.seed("lesson_tool", row("code", "TOOL-0042", "name", "彩色积木", "describe", "认识颜色的积木",
                "resource", Arrays.asList(server.baseUrl() + "files/none.jpg")));
        server.seed("lesson_plan", row("lesson_plan_id", 501, "title", "积木分颜色", "lesson_source", "1",
                "realia_code", "TOOL-0042", "target", Arrays.asList("认识红黄蓝"), "tags", Arrays.asList("科学")));
        server.seed("lesson_plan", row("lesson_plan_id", 502, "title", "小兔跳跳", "lesson_source", "1"));
        ScanQRCodeActivity scan = openScanner(startMain());
        AppTestSupport.show("scanner", scan);

        decode(scan, "TOOL-0042");
        // Scanning stops as soon as a code is handled, before the server answers.
        assertFalse(scan.isScanning());
        // Peeking does not consume the queued start, so started can still pop and check it
        // afterwards.
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent tools = started(scan, LessonPlanToolsActivity.class);
        assertEquals("TOOL-0042", server.lastRequest("v1/codeapi/scan").params.get("code"));
        LessonPlanItem item = (LessonPlanItem) tools.getSerializableExtra("data");
        assertEquals("彩色积木", item.getRealia().getName());
        assertEquals(1, item.getLesson_plan().size());
        assertEquals("积木分颜色", item.getLesson_plan().get(0).getTitle());
        // After handing the result to the lesson tools screen, the scanner closes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void parentCardShowsChildAndUnknownCodeResumes() throws Exception {
        startWithTeacher();
        // Inserting through the store returns the new row with its generated child id, which links
        // the parent's QR code to this child.
        Map<String, Object> child = server.store().insert("child", "child_id",
                row("class_id", classId(), "name", "小明", "gender", 1));
        server.seed("parent", row("parent_id", 41, "name", "小明妈妈", "qr_code", "P-7781", "child_id", child.get("child_id")));
        MainActivity main = startMain();
        ScanQRCodeActivity scan = openScanner(main);

        decode(scan, "P-7781");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ScanResultDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        AppTestSupport.show("parent_card", card);
        assertEquals("小明", ((TextView) card.findViewById(R.id.child_name_tv)).getText().toString());
        assertEquals("大一班", ((TextView) card.findViewById(R.id.class_name_tv)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.accept_name_tv)).getText().toString().contains("小明妈妈"));
        assertFalse(scan.isScanning());
        // The continue button both dismisses the card and restarts scanning, as the two assertions
        // after it show.
        card.findViewById(R.id.continue_tv).performClick();
        assertTrue(scan.isScanning());
        assertFalse(card.isShowing());

        // a code the server doesn't know: the retry message, and scanning goes on
        decode(scan, "NO-SUCH-CODE");
        // For an unknown code the scanner resumes on its own after the failed request; waiting on
        // isScanning covers that round trip before the toast is read.
        waitFor(scan::isScanning);
        assertEquals(scan.getString(R.string.common_str_error_retry), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
        // an empty decode sends nothing
        int before = server.requests().size();
        decode(scan, "");
        idle();
        assertEquals(before, server.requests().size());
    }

    @Test
    public void crmCodeLogsTheWebPageIn() throws Exception {
        startWithTeacher();
        ScanQRCodeActivity scan = openScanner(startMain());
        // A code with this prefix is handled on the device: it opens the CRM login screen for a
        // result and never calls the scan endpoint.
        decode(scan, "LoginCRM:9f1c2a");
        ShadowActivity.IntentForResult forResult = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CrmLoginByQRCodeScanActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // Unlike the fragment's start in openScanner, the scanner starts this itself, so the full
        // request code is exactly 150 with no masking.
        assertEquals(150, forResult.requestCode);
        assertNull(server.lastRequest("v1/codeapi/scan"));

        CrmLoginByQRCodeScanActivity crm = start(CrmLoginByQRCodeScanActivity.class, forResult.intent);
        AppTestSupport.show("crm_login", crm);
        crm.findViewById(R.id.login_tv).performClick();
        waitFor(crm::isFinishing);
        // The server stores one login row keyed by the scanned string; its phone shows the
        // signed-in teacher's account was used.
        Map<String, Object> login = server.store().first("crm_login", "qr_string", "LoginCRM:9f1c2a");
        assertNotNull(login);
        assertEquals(PHONE, login.get("cellphone"));
        assertEquals(Activity.RESULT_OK, shadowOf(crm).getResultCode());
        assertEquals(crm.getString(R.string.common_str_login_success), ShadowToast.getTextOfLatestToast());

        // the scanner closes once the login went through
        shadowOf(scan).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void crmLoginRefusedKeepsScanner() throws Exception {
        startWithTeacher();
        startMain();
        // another account's phone on the saved user: the server refuses the signature's phone
        server.store().first("teacher", "cellphone", PHONE).put("cellphone", "13800000099");
        CrmLoginByQRCodeScanActivity crm = start(CrmLoginByQRCodeScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CrmLoginByQRCodeScanActivity.class)
                        .putExtra("qr_string", "logincrm:x1"));
        crm.findViewById(R.id.login_tv).performClick();
        waitFor(crm::isFinishing);
        // On refusal no login row is written, the screen finishes with RESULT_CANCELED and shows
        // the server's message as a toast.
        assertTrue(server.rows("crm_login").isEmpty());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crm).getResultCode());
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ activity library

    private void seedActivities() {
        // Two themes, one range, one age bracket and a category 21 nested under category 20.
        // Activities 301 and 303 have theme 1 and 302 has theme 2; only 301 carries full detail
        // sections, and the keyword used below matches titles 301 and 303.
        server.seed("activity_theme", row("code", 1, "title", "主题活动"));
        server.seed("activity_theme", row("code", 2, "title", "节日活动"));
        server.seed("activity_range", row("code", 11, "title", "集体"));
        server.seed("age_bracket", row("age_bracket_id", 3, "title", "5-6岁"));
        server.seed("activity_category", row("activity_category_id", 20, "title", "艺术", "parent_id", 0));
        server.seed("activity_category", row("activity_category_id", 21, "title", "音乐", "parent_id", 20));
        server.seed("activity", row("activity_id", 301, "title", "春天的歌", "theme_encode", 1, "range_encode", 11,
                "age_bracket_id", 3, "activity_category_id", Arrays.asList(21), "resource_type", Arrays.asList("text"),
                "target", Arrays.asList(row("type", 1, "resource", "学唱春天的歌")),
                "process", Arrays.asList(row("type", 1, "resource", "先听后唱")),
                "advise", Arrays.asList(row("type", 1, "resource", "可加入打击乐")),
                "observation", Arrays.asList(row("title", "能否跟上节奏"))));
        server.seed("activity", row("activity_id", 302, "title", "中秋做月饼", "theme_encode", 2, "range_encode", 11,
                "age_bracket_id", 3, "activity_category_id", Arrays.asList(20)));
        server.seed("activity", row("activity_id", 303, "title", "春天去郊游", "theme_encode", 1, "age_bracket_id", 3,
                "activity_category_id", Arrays.asList(20)));
    }

    @Test
    public void addActivityPicksFromFilteredLibrary() throws Exception {
        startWithTeacher();
        seedActivities();
        startMain();
        ActivityAddActivity add = start(ActivityAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAddActivity.class));
        add.findViewById(R.id.select_course_llay).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ActivityLibraryActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The add screen opens the library for a result with request code 103.
        assertEquals(103, pick.requestCode);

        ActivityLibraryActivity library = start(ActivityLibraryActivity.class, pick.intent);
        // Waits for both the list and the filter options request, since the type popup below is
        // built from those options.
        waitFor(() -> shows(library, "中秋做月饼") && server.lastRequest("v1/activity/searchoption") != null);
        AppTestSupport.show("activity_library", library);
        assertTrue(shows(library, "春天的歌"));
        // choosing: no age tags
        assertFalse(shows(library, "5-6岁"));

        // the type filter: only the festival activities
        library.findViewById(R.id.activity_library_type).performClick();
        // The popup is private to the library screen, so it is read by reflection to check it
        // shows and to reach its grid.
        PopupWindow popup = (PopupWindow) field(library, "mLibraryPopup");
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.gv_select_grade);
        // One grid entry per seeded theme: 2. Position 1 is the second theme, code 2, which the
        // next request must carry as theme_encode.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());
        waitFor(() -> "2".equals(server.lastRequest("v1/activity/search").params.get("theme_encode")));
        waitFor(() -> !shows(library, "春天的歌"));
        assertTrue(shows(library, "中秋做月饼"));
        assertEquals("节日活动", ((TextView) library.findViewById(R.id.type_tv)).getText().toString());

        // pick it and confirm: the add screen shows it
        TextView title = findText(library.getWindow().getDecorView(), "中秋做月饼");
        // Tapping the row's type_fl frame checks the activity and shows the bottom bar; tapping
        // the row itself opens the detail instead, as done at the end of this test.
        rowOf(title).findViewById(R.id.type_fl).performClick();
        assertEquals(View.VISIBLE, library.findViewById(R.id.bottom_fl).getVisibility());
        library.findViewById(R.id.publish_activity_tv).performClick();
        assertTrue(library.isFinishing());
        // The library returns the chosen activity's id, 302, under the "id" extra.
        assertEquals(302, shadowOf(library).getResultIntent().getIntExtra("id", 0));
        idle();
        assertEquals("中秋做月饼", ((TextView) add.findViewById(R.id.select_course_tv)).getText().toString());

        // 参与幼儿: the picker lists the class's children; the one checked comes back to the add screen
        server.seed("child", row("child_id", 601, "class_id", classId(), "name", "小兰"));
        add.findViewById(R.id.select_children_llay).performClick();
        Intent children = shadowOf(add).getNextStartedActivityForResult().intent;
        ChildSingleChooseListActivity picker = start(ChildSingleChooseListActivity.class, children);
        waitFor(() -> shows(picker, "小兰"));
        ((CompoundButton) rowOf(findText(picker.getWindow().getDecorView(), "小兰")).findViewById(R.id.check_rb)).performClick();
        idle();
        picker.findViewById(R.id.tv_head_right_one).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed back to the add screen by hand, since nothing
        // delivers results between separately built activities.
        shadowOf(add).receiveResult(children, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        assertTrue(shows(add, "小兰"));
        AppTestSupport.show("activity_add", add);

        // an activity's detail
        rowOf(findText(library.getWindow().getDecorView(), "中秋做月饼")).performClick();
        Intent detailIntent = started(library, ActivityDetailActivity.class);
        assertEquals(302, detailIntent.getIntExtra("id", 0));
    }

    @Test
    public void uncheckedActivityIsNotReturned() throws Exception {
        startWithTeacher();
        seedActivities();
        startMain();
        ActivityLibraryActivity library = start(ActivityLibraryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityLibraryActivity.class).putExtra("type", 1));
        waitFor(() -> shows(library, "中秋做月饼"));
        // checked and unchecked again: confirming returns nothing
        View frame = rowOf(findText(library.getWindow().getDecorView(), "中秋做月饼")).findViewById(R.id.type_fl);
        // Two taps on the same frame check and then uncheck the row, so nothing is selected when
        // confirming.
        frame.performClick();
        frame.performClick();
        library.findViewById(R.id.publish_activity_tv).performClick();
        // With no activity selected the confirm button leaves the screen open and returns nothing.
        assertFalse(library.isFinishing());
    }

    @Test
    public void activityPublishChecksDateFirst() throws Exception {
        startWithTeacher();
        startMain();
        ActivityAddActivity add = start(ActivityAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAddActivity.class));
        // Publishing with an empty form stops at the date check first, even though no activity or
        // children are chosen either.
        add.findViewById(R.id.publish_activity_tv).performClick();
        assertEquals("请选择活动日期", ShadowToast.getTextOfLatestToast());
        // nothing chosen: closing leaves at once
        add.onBackPressed();
        assertTrue(add.isFinishing());
    }

    @Test
    public void activitySearchByKeywordThenDetail() throws Exception {
        startWithTeacher();
        seedActivities();
        startMain();
        ActivityLibraryActivity library = start(ActivityLibraryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityLibraryActivity.class));
        waitFor(() -> shows(library, "春天的歌"));
        library.findViewById(R.id.search_parent).performClick();
        ActivitySearchActivity search = start(ActivitySearchActivity.class, started(library, ActivitySearchActivity.class));

        // an empty keyword is refused before any request
        int before = server.requests().size();
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        idle();

        ((EditText) search.findViewById(R.id.search_et)).setText("春天");
        search.findViewById(R.id.search_tv).performClick();
        waitFor(() -> shows(search, "春天去郊游"));
        AppTestSupport.show("activity_search", search);
        assertEquals("春天", server.lastRequest("v1/activity/search").params.get("keyword"));
        assertTrue(shows(search, "春天的歌"));
        assertFalse(shows(search, "中秋做月饼"));
        // The search list shows age tags, unlike the library opened for picking.
        assertTrue(shows(search, "5-6岁"));
        assertEquals(String.format(search.getString(R.string.common_str_find_result_number), 2),
                ((TextView) search.findViewById(R.id.title_tv)).getText().toString());
        // the keyword is kept as the latest of the search history
        @SuppressWarnings("unchecked")
        java.util.List<String> history = (java.util.List<String>) com.jalmeza.android.teacherpublic.common.AppContext
                .getInstance().readCacheObject("_search_history_list");
        assertEquals("春天", history.get(0));

        rowOf(findText(search.getWindow().getDecorView(), "春天的歌")).performClick();
        Intent open = started(search, ActivityDetailActivity.class);
        ActivityDetailActivity detail = start(ActivityDetailActivity.class, open);
        // Waiting on a target text makes sure the detail response arrived before the other
        // sections are checked.
        waitFor(() -> shows(detail, "学唱春天的歌"));
        AppTestSupport.show("activity_detail", detail);
        assertEquals("301", server.lastRequest("v1/activity/detail").params.get("activity_id"));
        assertTrue(shows(detail, "先听后唱"));
        assertTrue(shows(detail, "可加入打击乐"));
        // Observation items are shown with their position prefix, so the first is shown as "1."
        // followed by its title.
        assertTrue(shows(detail, "1.能否跟上节奏"));
        // Category 21 and range 11 are shown by their names, resolved from the seeded option rows.
        assertTrue(shows(detail, "音乐"));
        assertTrue(shows(detail, "集体"));
        // no realia or preparation: their sections are hidden
        assertEquals(View.GONE, ((View) field(detail, "mRealiaParent")).getVisibility());
    }

    /** Rule: the advise video, reset when the page leaves the foreground, plays when started again. */
    @Test
    public void activityDetailVideoPlaysAgainAfterThePageWasLeft() throws Exception {
        startWithTeacher();
        startMain();
        server.seed("activity", row("activity_id", 305, "title", "听雨声",
                "advise", Arrays.asList(row("type", 4, "resource", server.baseUrl() + "files/rain.mp4"))));
        // Gives every media source a duration of 3000 ms and no preparation delay, so the shadow
        // player can prepare and play without real media.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        org.robolectric.android.controller.ActivityController<ActivityDetailActivity> detail = Robolectric.buildActivity(
                ActivityDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class)
                        .putExtra("id", 305)).setup();
        cn.jzvd.JzvdStd video = detail.get().findViewById(R.id.video_vv);
        // The player's data source is set only after the detail response arrives, so the loop
        // below must wait for it.
        waitFor(() -> video.jzDataSource != null);
        // Two passes: the first plays the video, the pause and resume reset it, and the second
        // pass checks it can play again.
        for (int play = 1; play <= 2; play++) {
            // started, the player's surface comes up and the video plays
            video.startVideo();
            // A one-pixel surface texture stands in for the player's surface becoming available,
            // which the player needs before it reports playing.
            video.mediaInterface.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(false), 1, 1);
            idle();
            assertTrue("play " + play, video.mediaInterface.isPlaying());
            detail.pause().resume();
        }
    }

    @Test
    public void activityDetailWithoutIdCloses() throws Exception {
        startWithTeacher();
        startMain();
        int before = server.requests().size();
        // Without an "id" extra the detail screen finishes during setup and sends no request, as
        // the unchanged count shows.
        ActivityDetailActivity detail = start(ActivityDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class));
        assertTrue(detail.isFinishing());
        assertEquals(before, server.requests().size());
    }

    /** A January day tapped in December's grid is shown as January of the next year. */
    @Test
    public void activityDateAcrossTheYearEndIsShownInTheNextYear() throws Exception {
        startWithTeacher();
        startMain();
        ActivityAddActivity add = start(ActivityAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAddActivity.class));
        add.findViewById(R.id.select_time_llay).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // forward to the first December whose grid ends with January days
        for (int i = 0; i < 48; i++) {
            GridView grid = (GridView) ((ViewGroup) calendar.findViewById(R.id.vf_calendar_gv)).getChildAt(0);
            com.jalmeza.android.teacherpublic.adapter.CalendarAdapter days =
                    (com.jalmeza.android.teacherpublic.adapter.CalendarAdapter) grid.getAdapter();
            for (int p = 0; p < days.getCount(); p++) {
                String[] cell = days.getDateByClickItem(p).split("\\.");
                // Stops at the first cell whose third dot-separated part is "13"; its first part
                // is the day number expected after the year and month in the shown date.
                if ("13".equals(cell[2])) {
                    int nextYear = Integer.parseInt(days.getShowYear()) + 1;
                    grid.performItemClick(null, p, p);
                    idle();
                    // The expected text is the grid's year plus one, month 1 and the cell's day,
                    // joined by slashes.
                    assertEquals(nextYear + "/1/" + cell[0], ((TextView) add.findViewById(R.id.select_time_tv)).getText().toString());
                    return;
                }
            }
            calendar.findViewById(R.id.after_month_tv).performClick();
            idle();
        }
        org.junit.Assert.fail("no December grid ends with January days");
    }

    @Test
    public void activityDetailLeftBeforeItsAudioArrivesDoesNotCrash() throws Exception {
        startWithTeacher();
        startMain();
        // the answer comes only after the teacher has left the page
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // The handler blocks on the latch for up to 10 seconds, so the response is held until the
        // screen has been destroyed.
        server.route("GET", "v1/activity/detail", req -> {
            left.await(10, TimeUnit.SECONDS);
            return row("activity_id", 304, "title", "听雨声",
                    "advise", Arrays.asList(row("type", 3, "resource", server.baseUrl() + "files/rain.mp3")));
        });
        org.robolectric.android.controller.ActivityController<ActivityDetailActivity> detail = Robolectric.buildActivity(
                ActivityDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class)
                        .putExtra("id", 304)).setup();
        // The screen is paused, stopped and destroyed before its response is released, so any
        // audio setup on arrival runs against a destroyed activity.
        detail.pause().stop().destroy();
        left.countDown();
        waitFor(() -> server.lastRequest("v1/activity/detail") != null);
        // The test passes if the late response is handled without a crash; the request id only
        // confirms the right detail was asked for.
        assertEquals("304", server.lastRequest("v1/activity/detail").params.get("activity_id"));
    }

    // ------------------------------------------------------------------ recommended entry

    @Test
    public void recommendedEntryShowsFirstAreaThenMain() throws Exception {
        startWithTeacher();
        seedAreas();
        startMain();
        RecommandEntryActivity entry = start(RecommandEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommandEntryActivity.class));
        waitFor(() -> shows(entry, "建构区环境"));
        AppTestSupport.show("recommended_entry", entry);
        // The entry screen asks for a single environment, so only the first seeded one is shown
        // and the second must be absent.
        assertEquals("1", server.lastRequest("v1/classroomenvironment/list").params.get("page_size"));
        assertTrue(shows(entry, "搭建与合作"));
        assertTrue(shows(entry, "建构区"));
        assertFalse(shows(entry, "阅读区环境"));
        // The cover icon is hidden for this environment, as the assertion requires.
        assertEquals(View.GONE, entry.findViewById(R.id.vr_corver_icon_iv).getVisibility());
        entry.findViewById(R.id.login_tv).performClick();
        started(entry, MainActivity.class);
        // The login button starts the main screen and finishes this one with RESULT_OK.
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
    }

    // ------------------------------------------------------------------ old screens

    @Test
    public void classInformationListsTheClassTeachers() throws Exception {
        startWithTeacher();
        server.seed("position", row("position_id", 108, "name", "主班老师"));
        // A second teacher is linked to the signed-in teacher's class with position 108, so the
        // list must show that teacher's name, phone and position name.
        Map<String, Object> other = server.store().insert("teacher", "teacher_id",
                row("cellphone", "13800000022", "password", "x", "name", "李老师"));
        server.store().insert("class_teacher", "id", row("class_id", classId(), "teacher_id", other.get("teacher_id"),
                "position_id", 108));
        startMain();
        ClassInformationActivity info = start(ClassInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassInformationActivity.class));
        waitFor(() -> shows(info, "李老师"));
        AppTestSupport.show("class_info", info);
        assertEquals(String.valueOf(classId()), server.lastRequest("v1/class/teacherList").params.get("class_id"));
        // The signed-in teacher seeded by startWithTeacher is also a teacher of the class and is
        // listed alongside the inserted one.
        assertTrue(shows(info, "王老师"));
        assertTrue(shows(info, "13800000022"));
        assertTrue(shows(info, "主班老师"));
    }

    @Test
    public void categoryDetailShowsLesson() throws Exception {
        startWithTeacher();
        // Here target and realia are plain strings rather than lists, and the lesson id reaches
        // the screen as the string extra "601".
        server.seed("lesson_plan", row("lesson_plan_id", 601, "title", "认识秋叶", "lesson_source", "1",
                "theory_id", "9", "target", "认识常见的落叶", "realia", "各种树叶"));
        startMain();
        CategoryDetailActivity detail = start(CategoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                        .putExtra("lesson_plan_id", "601"));
        waitFor(() -> shows(detail, "认识秋叶"));
        AppTestSupport.show("category_detail", detail);
        assertEquals("601", server.lastRequest("v1/lessonplan/detail").params.get("lesson_plan_id"));
        assertTrue(shows(detail, "认识常见的落叶"));
    }
}
