/*
 * Drives the teacher app's tool screens end to end under Robolectric. Each test starts a
 * StubServer, seeds a teacher, signs in and writes rows straight into the server's store. It then
 * walks the real activities by clicking views, taking the Intent each screen starts and building
 * the next activity from it. Server replies arrive asynchronously, so steps wait on recorded
 * requests or adapter counts and idle the main looper before asserting. Assertions check both what
 * the screens show and what the server recorded or now holds in its tables.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.notice.AddNoticeActivity;
import com.jalmeza.android.teacherpublic.activity.notice.NoticeActivity;
import com.jalmeza.android.teacherpublic.activity.supper.SearchChildActivity;
import com.jalmeza.android.teacherpublic.activity.supper.SupperAllConfirmActivity;
import com.jalmeza.android.teacherpublic.activity.supper.SupperApplyActivity;
import com.jalmeza.android.teacherpublic.activity.supper.SupperConfirmActivity;
import com.jalmeza.android.teacherpublic.activity.tools.ClassBirthdayActivity;
import com.jalmeza.android.teacherpublic.activity.tools.GardenBirthdayActivity;
import com.jalmeza.android.teacherpublic.activity.tools.MoreToolsActivity;
import com.jalmeza.android.teacherpublic.activity.tools.SchoolCalendarActivity;
import com.jalmeza.android.teacherpublic.bean.tools.Tools;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;
import com.jalmeza.android.teacherpublic.ui.HeaderGridView;
import com.jalmeza.android.teacherpublic.ui.dialog.FirstEnterSchoolCalendarDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.ValPickerPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's tools: the tools grid reached from the Mine tab's "更多", class and garden
 * birthdays, the school calendar, notices, supper sign-up and the garden's supper confirmation,
 * each against the server stand-in after the app's own login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w480dp-h1000dp")
public class ToolsJobsTest {

    /**
     * Credentials seeded into the server by signedIn and then used for the app's own login; both
     * steps read these same constants, so they always agree.
     */
    private static final String PHONE = "13800002222";
    private static final String PWD = "abc12345";

    /**
     * Set by signedIn; the store, row and request helpers below all read from it, so they need
     * signedIn to have run first.
     */
    private StubServer server;

    @After
    public void stopServer() throws Exception {
        // Runs after each test with whatever signedIn left in the field.
        AppTestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ helpers

    private Intent signedIn() throws Exception {
        // Each test gets a fresh server and teacher account. The assertion fails the test early if
        // the login lands anywhere but MainActivity. The returned Intent can build MainActivity
        // more than once, which the save test uses to reload.
        server = AppTestSupport.startServer();
        AppTestSupport.seedTeacher(server, PHONE, PWD);
        Intent main = AppTestSupport.signIn(PHONE, PWD);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    private StubStore store() {
        return server.store();
    }

    private Object gardenId() {
        // Takes the id column of the first row the server returns for the table; the class and
        // teacher helpers below read their ids the same way.
        return server.rows("garden").get(0).get("garden_id");
    }

    private Object classId() {
        return server.rows("class").get(0).get("class_id");
    }

    private Object teacherId() {
        return server.rows("teacher").get(0).get("teacher_id");
    }

    /** The tool catalogue of the garden, and the teacher's pinned tools. */
    private void seedTools(String pinned) {
        // The first value becomes app_auth_id, the number a pin list refers to. With pins
        // "21,22,20,4" the teacher's tools are 班级生日, 全园生日, 通知 and 园历, in that order.
        String[][] tools = {{"2", "考勤统计"}, {"3", "相册"}, {"4", "园历"}, {"17", "报名晚餐"}, {"18", "确认晚餐"},
                {"20", "通知"}, {"21", "班级生日"}, {"22", "全园生日"}};
        for (String[] t : tools) {
            store().insert("tool", "id", AppTestSupport.row("app_auth_id", Integer.parseInt(t[0]), "name", t[1],
                    "en_name", "tool" + t[0], "icon", "http://127.0.0.1:1/icon" + t[0] + ".png"));
        }
        // The teacher's pins for the garden sit in one my_tools row as a comma-separated string;
        // the save test reads this same column back.
        store().insert("my_tools", "id", AppTestSupport.row("teacher_id", teacherId(), "garden_id", gardenId(),
                "app_auth_id", pinned));
    }

    private Map<String, Object> seedChild(Object classId, String name, long birthday) {
        // The nickname drops the first character of the name, so 张小雨 gets 小雨. Gender is fixed at 1
        // and the child always belongs to the seeded garden.
        return store().insert("child", "child_id", AppTestSupport.row("name", name, "nickname", name.substring(1),
                "gender", 1, "birthday", birthday, "garden_id", gardenId(), "class_id", classId));
    }

    private Map<String, Object> seedClass(String name) {
        // Returns the inserted row; tests pass its class_id on to seedChild or use it to move a
        // child.
        return store().insert("class", "class_id", AppTestSupport.row("name", name, "garden_id", gardenId(),
                "teacher_id", teacherId()));
    }

    private void seedDinner(Map<String, Object> child) {
        // The row is dated today as LocalDate's ISO text, for the child's own class, and starts
        // unconfirmed (0); the confirmation test expects 1 afterwards.
        store().insert("dinner", "id", AppTestSupport.row("date", LocalDate.now().toString(), "garden_id", gardenId(),
                "class_id", child.get("class_id"), "child_id", child.get("child_id"), "confirmed", 0));
    }

    /** A birthday in the given month (1-12) of 2018, on the given day, in seconds as the app reads it. */
    private static long born(int month, int day) {
        // The year is fixed, so only month and day matter to the birthday screens. The conversion
        // uses the system default zone, so reading the seconds back in that zone gives the same
        // month and day.
        return LocalDate.of(2018, month, day).atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    private static int thisMonth() {
        // Birthday tests seed around this value because the birthday screens open on the current
        // month.
        return LocalDate.now().getMonthValue();
    }

    /** MainActivity from the login's Intent, on the Mine tab, with its tools loaded. */
    private MainActivity openMineTab(Intent main) throws Exception {
        // setup() takes the activity through create, start and resume before the Mine tab is
        // tapped.
        MainActivity host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        host.findViewById(R.id.mine_btn).performClick();
        // The two waits run in order: first the tools list request must reach the server, then the
        // grid adapter must hold at least one cell.
        AppTestSupport.waitFor(() -> server.lastRequest("v1/tools/list") != null);
        GridView grid = host.findViewById(R.id.gv_my_tools);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Runs UI work posted after the adapter filled, so callers see a settled grid.
        idle();
        return host;
    }

    /** Taps the Mine tab's "更多" (the last tool) and opens the tools grid with the Intent it built. */
    private MoreToolsActivity openMoreTools(MainActivity host) throws Exception {
        GridView grid = host.findViewById(R.id.gv_my_tools);
        // In these tests 更多 is the last cell: with three tools handed over the grid holds four, so
        // last is 3.
        int last = grid.getAdapter().getCount() - 1;
        assertEquals("更多", ((Tools) grid.getAdapter().getItem(last)).getName());
        grid.performItemClick(null, last, last);
        // Robolectric does not really start the screen. The started Intent is taken from the
        // shadow, and start builds MoreToolsActivity from it after checking its target.
        Intent intent = next(host);
        MoreToolsActivity more = start(MoreToolsActivity.class, intent);
        // Waits for both the garden tools request and a non-empty 全部 grid, counted without its
        // header cells.
        AppTestSupport.waitFor(() -> server.lastRequest("v1/garden/tools") != null
                && toolCount(more.findViewById(R.id.gv_all_tools)) > 0);
        return more;
    }

    /** Opens a tool of the tools grid's "全部" part, outside edit mode; returns the Intent it started. */
    private Intent openTool(MoreToolsActivity more, String name) {
        HeaderGridView all = more.findViewById(R.id.gv_all_tools);
        // name is looked up among the tools only; tapTool adds the header offset before clicking.
        tapTool(all, indexOf(all, name));
        return next(more);
    }

    private MoreToolsActivity toolsGrid(String pinned) throws Exception {
        Intent main = signedIn();
        // Sign-in, tool seeding, the Mine tab and the tools grid, for tests that need nothing else
        // seeded.
        seedTools(pinned);
        return openMoreTools(openMineTab(main));
    }

    private static int toolCount(HeaderGridView grid) {
        ListAdapter a = grid.getAdapter();
        // When the grid has headers its adapter is a wrapper whose inner adapter counts only
        // tools, so header cells are left out; a plain adapter is counted as is.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    private static List<String> toolNames(HeaderGridView grid) {
        // The cast has no fallback, so this helper needs the wrapped adapter form.
        ListAdapter inner = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < inner.getCount(); i++) {
            names.add(((Tools) inner.getItem(i)).getName());
        }
        return names;
    }

    private static int indexOf(HeaderGridView grid, String name) {
        int i = toolNames(grid).indexOf(name);
        // On a miss the message lists the names that are present.
        assertTrue("no tool " + name + " in " + toolNames(grid), i >= 0);
        return i;
    }

    /** A tap on the tool at the index of the grid's own adapter (the header cells come first). */
    private static void tapTool(HeaderGridView grid, int index) {
        ListAdapter a = grid.getAdapter();
        // The outer adapter counts header cells plus tools, so the difference is the number of
        // header cells. With an outer count of 11 and 8 tools there are 3, and tool index 2 is
        // clicked at position 5.
        int headerCells = a.getCount() - toolCount(grid);
        int position = headerCells + index;
        // The click passes no view and takes the item id from the outer adapter; the idle runs the
        // effects the click posted.
        grid.performItemClick(null, position, a.getItemId(position));
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so the effects of a click are in place before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // With no started Intent the test fails with this message; otherwise the target class must
        // match before the activity is built and set up.
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from) {
        // Takes the oldest started Intent not yet read, or null when there is none; each call
        // consumes one, so consecutive openTool calls see their own Intents.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The item views of a RecyclerView, laid out. */
    private static List<View> rows(RecyclerView rv) {
        // Exact specs of 480 by 4000 px and a layout make the RecyclerView bind and attach rows.
        // Only attached children are returned, so rows past 4000 px are not included.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    /** The texts of the views with that id in the RecyclerView's rows. */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            TextView tv = row.findViewById(id);
            // Hidden views and empty texts are skipped. This lets an id such as the section header
            // collect only the headers that actually show.
            if (tv != null && tv.getVisibility() == View.VISIBLE && tv.getText().length() > 0) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    private static View row(RecyclerView rv, String name) {
        for (View row : rows(rv)) {
            TextView tv = row.findViewById(R.id.tv_name);
            // contentEquals compares against the CharSequence directly. The first matching row
            // wins, and a missing name fails the test.
            if (tv != null && name.contentEquals(tv.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String latestToast() {
        // String.valueOf turns a missing toast into the text "null", so comparisons fail instead
        // of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Picks the month on the month picker by dragging its wheel up, then taps OK. */
    private static void pickMonth(Activity screen, int month) {
        // The header's right button opens the month picker, which must be the ValPickerPopupWindow
        // dialog.
        screen.findViewById(R.id.tv_head_right_one).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ValPickerPopupWindow);
        WheelView wheel = dialog.findViewById(R.id.semester_wv);
        // One wheel item counts as 40 dp. At density 1.5 that is 60 px, so month 3 drags 120 px
        // up, from y 150 to y 30.
        int itemHeight = Math.round(40 * screen.getResources().getDisplayMetrics().density);
        long t = SystemClock.uptimeMillis();
        float x = 50;
        float y = 150;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - (month - 1) * itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - (month - 1) * itemHeight, 0));
        idle();
        // Wheel index 0 is January, so the picked month sits at index month − 1.
        assertEquals(month - 1, wheel.getCurrentItem());
        // OK confirms the choice, and the idle lets the screen send its request for the new month.
        dialog.findViewById(R.id.ok_tv).performClick();
        idle();
    }

    /**
     * A quick horizontal swipe over the events list, below the month grid (the grid passes its
     * touches to the same gesture detector a second time): leftward over more than 400 px gives the
     * next month.
     */
    private static void swipe(Activity screen, boolean toNext) {
        // For the next month the finger runs from x 470 to x 10, 460 px leftward; the previous
        // month uses the same span rightward. Either way the span exceeds the 400 px the Javadoc
        // names.
        float from = toNext ? 470 : 10;
        float to = toNext ? 10 : 470;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 800, 0));
        // Six moves 8 ms apart step a sixth of the span each, about 77 px. The up follows at 50 ms
        // at the end point, so the whole swipe is quick.
        for (int i = 1; i <= 6; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 8 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 6, 800, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to, 800, 0));
        idle();
    }

    // ------------------------------------------------------------------ tools grid

    @Test
    public void toolsGridEditsAndSavesThePinnedTools() throws Exception {
        Intent main = signedIn();
        // With four pins the Mine tab holds four tools, but only the first three reach the tools
        // grid, as the next assertion shows.
        seedTools("21,22,20,4");
        MainActivity host = openMineTab(main);
        MoreToolsActivity more = openMoreTools(host);
        HeaderGridView mine = more.findViewById(R.id.gv_my_tools);
        HeaderGridView all = more.findViewById(R.id.gv_all_tools);
        // the Mine tab hands over its first three tools
        assertEquals(java.util.Arrays.asList("班级生日", "全园生日", "通知"), toolNames(mine));
        // All eight seeded tools appear in 全部, pinned ones included.
        assertEquals(8, toolCount(all));
        AppTestSupport.show("more_tools", more);

        // One header button switches between 编辑 and 完成, and 完成 is also what sends the save.
        TextView edit = more.findViewById(R.id.tv_head_right_one);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        idle();
        assertEquals("完成", edit.getText().toString());
        // three pinned: a fourth is refused
        tapTool(all, indexOf(all, "报名晚餐"));
        assertEquals(more.getString(R.string.common_max_tool_toast), latestToast());
        assertEquals(3, toolCount(mine));
        // remove the first, then "完成" with two is refused and nothing is saved
        tapTool(mine, 0);
        assertEquals(java.util.Arrays.asList("全园生日", "通知"), toolNames(mine));
        // Leaving edit mode with two tools is refused: the button stays 完成 and no save request is
        // sent. Here three pinned tools are needed to save.
        edit.performClick();
        idle();
        assertEquals(more.getString(R.string.common_tool_toast), latestToast());
        assertEquals("完成", edit.getText().toString());
        assertNull(server.lastRequest("v1/tools/save"));
        // add another, then save
        tapTool(all, indexOf(all, "报名晚餐"));
        assertEquals(java.util.Arrays.asList("全园生日", "通知", "报名晚餐"), toolNames(mine));
        AppTestSupport.show("more_tools_edit", more);
        // The save sends ids in grid order: 全园生日 is 22, 通知 20 and 报名晚餐 17, hence "22,20,17" in
        // my_tools. On success the toast shows and the button returns to 编辑.
        edit.performClick();
        AppTestSupport.waitFor(() -> server.lastRequest("v1/tools/save") != null && "工具保存成功".equals(latestToast()));
        assertEquals("编辑", edit.getText().toString());
        assertEquals("22,20,17", server.rows("my_tools").get(0).get("app_auth_id"));

        // back: the edited list returns to the Mine tab, which adds "更多" again
        more.onBackPressed();
        assertTrue(more.isFinishing());
        Intent result = shadowOf(more).getResultIntent();
        shadowOf(host).receiveResult(more.getIntent(), Activity.RESULT_OK, result);
        idle();
        GridView grid = host.findViewById(R.id.gv_my_tools);
        // Three edited tools plus the appended 更多 give four cells, with 报名晚餐 third.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("报名晚餐", ((Tools) grid.getAdapter().getItem(2)).getName());
        assertEquals("更多", ((Tools) grid.getAdapter().getItem(3)).getName());
        // the Mine tab reads the saved tools back from the server
        MainActivity again = openMineTab(main);
        GridView reloaded = again.findViewById(R.id.gv_my_tools);
        assertEquals(4, reloaded.getAdapter().getCount());
    }

    @Test
    public void toolsGridOpensEachToolOutsideEditMode() throws Exception {
        // Each openTool consumes its own started Intent, so the three checks stay separate; none
        // of these taps happens in edit mode.
        MoreToolsActivity more = toolsGrid("21,22,20,4");
        assertEquals(GardenBirthdayActivity.class.getName(), openTool(more, "全园生日").getComponent().getClassName());
        assertEquals(SupperApplyActivity.class.getName(), openTool(more, "报名晚餐").getComponent().getClassName());
        assertEquals(SupperAllConfirmActivity.class.getName(), openTool(more, "确认晚餐").getComponent().getClassName());
        // the pinned grid opens its tools too
        HeaderGridView mine = more.findViewById(R.id.gv_my_tools);
        tapTool(mine, indexOf(mine, "班级生日"));
        assertEquals(ClassBirthdayActivity.class.getName(), next(more).getComponent().getClassName());
        // the back arrow hands the list back unchanged
        more.findViewById(R.id.iv_head_left).performClick();
        assertTrue(more.isFinishing());
        // The result extra myToolsList still holds the three tools the grid received, since
        // nothing was edited.
        List<?> back = (List<?>) shadowOf(more).getResultIntent().getSerializableExtra("myToolsList");
        assertEquals(3, back.size());
    }

    @Test
    public void savingAToolTheGardenLacksIsRefused() throws Exception {
        MoreToolsActivity more = toolsGrid("21,22,20,4");
        // Removing 通知 (id 20) from the catalogue after the grid loaded leaves the unchanged pin
        // list naming a missing tool.
        store().delete("tool", "app_auth_id", 20);
        TextView edit = more.findViewById(R.id.tv_head_right_one);
        // Two clicks enter and leave edit mode, which sends the save. The server answers 工具不存在,
        // and my_tools keeps its earlier value.
        edit.performClick();
        idle();
        edit.performClick();
        AppTestSupport.waitFor(() -> "工具不存在".equals(latestToast()));
        assertEquals("21,22,20,4", server.rows("my_tools").get(0).get("app_auth_id"));
    }

    // ------------------------------------------------------------------ birthdays

    @Test
    public void classBirthdaysShowThisMonthAndAnotherPickedMonth() throws Exception {
        Intent main = signedIn();
        seedTools("21,22,20,4");
        int month = thisMonth();
        // other is 3, or 4 when the current month is March, so it always differs from the current
        // month.
        int other = month == 3 ? 4 : 3;
        seedChild(classId(), "张小雨", born(month, 20));
        seedChild(classId(), "刘一一", born(month, 2));
        seedChild(classId(), "陈三月", born(other, 8));
        // The test expects the teacher's birthday this month to count in the header and to add a
        // teacher row to the list.
        Map<String, Object> teacher = store().first("teacher", "teacher_id", teacherId());
        teacher.put("birthday", born(month, 15));
        teacher.put("english_name", "Amy");
        // a child of another class is not in this class's list
        seedChild(seedClass("大二班").get("class_id"), "周小北", born(month, 5));

        MoreToolsActivity more = openMoreTools(openMineTab(main));
        ClassBirthdayActivity screen = start(ClassBirthdayActivity.class, openTool(more, "班级生日"));
        RecyclerView rv = screen.findViewById(R.id.rv_birthday_list);
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Both the month and the class id travel as strings in the request.
        StubServer.Recorded asked = server.lastRequest("v1/birthday/month");
        assertEquals(String.valueOf(month), asked.params.get("month"));
        assertEquals(String.valueOf(classId()), asked.params.get("class_id"));
        // The header's right button shows the month followed by 月.
        assertEquals(month + "月", text(screen, R.id.tv_head_right_one));
        // Two children and one teacher count: the child of 大二班 and the child born in the other
        // month are left out.
        assertEquals(java.util.Arrays.asList("大一班共有2名幼儿，1位老师 生日"), texts(rv, R.id.tv_header));
        // Children come by day, 2 before 20, and the teacher row follows them even though the
        // teacher's day 15 lies between.
        assertEquals(java.util.Arrays.asList("刘一一", "张小雨", "王老师"), texts(rv, R.id.tv_birthday_name));
        AppTestSupport.show("class_birthday", screen);

        // The wait holds until the request carries the new month and 陈三月 is listed. The header
        // then counts one child and no teacher.
        pickMonth(screen, other);
        AppTestSupport.waitFor(() -> String.valueOf(other).equals(server.lastRequest("v1/birthday/month").params.get("month"))
                && texts(rv, R.id.tv_birthday_name).contains("陈三月"));
        assertEquals(other + "月", text(screen, R.id.tv_head_right_one));
        assertEquals(java.util.Arrays.asList("大一班共有1名幼儿，0位老师 生日"), texts(rv, R.id.tv_header));

        // a month without birthdays shows no rows
        int none = month == 1 ? 2 : 1;
        pickMonth(screen, none);
        AppTestSupport.waitFor(() -> String.valueOf(none).equals(server.lastRequest("v1/birthday/month").params.get("month")));
        // An empty month leaves no items at all, not even a header.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void gardenBirthdaysGroupEveryClassOfTheGarden() throws Exception {
        Intent main = signedIn();
        seedTools("21,22,20,4");
        int month = thisMonth();
        seedChild(classId(), "张小雨", born(month, 20));
        Object second = seedClass("大二班").get("class_id");
        seedChild(second, "周小北", born(month, 5));
        seedChild(second, "吴小南", born(month, 6));
        // Born in another month, so this child appears in no section.
        seedChild(second, "陈三月", born(month == 3 ? 4 : 3, 8));
        // an empty class has no section
        seedClass("小一班");

        MainActivity host = openMineTab(main);
        // the Mine tab opens it straight from its own grid too
        GridView grid = host.findViewById(R.id.gv_my_tools);
        // Position 1 of the Mine grid is 全园生日, the second pin (22); here the Intent comes from
        // MainActivity, not from the tools grid.
        grid.performItemClick(null, 1, 1);
        GardenBirthdayActivity screen = start(GardenBirthdayActivity.class, next(host));
        RecyclerView rv = screen.findViewById(R.id.rv_birthday_list);
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The garden-wide request sends no class_id.
        assertNull(server.lastRequest("v1/birthday/month").params.get("class_id"));
        // One section per class with birthdays this month. 小一班 has none, so five items result: two
        // headers and three children.
        assertEquals(java.util.Arrays.asList("大一班共有1名幼儿，0位老师 生日", "大二班共有2名幼儿，0位老师 生日"),
                texts(rv, R.id.tv_header));
        assertEquals(java.util.Arrays.asList("张小雨", "周小北", "吴小南"), texts(rv, R.id.tv_birthday_name));
        assertEquals(5, rv.getAdapter().getItemCount());
        AppTestSupport.show("garden_birthday", screen);

        // a month without birthdays shows no rows
        int none = month == 1 ? 2 : 1;
        pickMonth(screen, none);
        AppTestSupport.waitFor(() -> String.valueOf(none).equals(server.lastRequest("v1/birthday/month").params.get("month")));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ school calendar

    /** Seconds at the given day of the month `offset` months from this one, at 09:00. */
    private static long at(int offset, int day) {
        // The month step runs from day 1, then the day and 09:00:00 are set. Leftover milliseconds
        // fall away in the division by 1000.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }

    private static String title(int offset) {
        // Uses the same month step as at and renders year, a dot and the unpadded month; March
        // gives the year followed by ".3", matching the calendar header.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1);
    }

    private void seedEvent(String content, long start, long end, Object classId) {
        // content is what eventTitles reads back. A null class id marks a garden-wide event, and
        // an event may start and end on the same day.
        store().insert("calendar_event", "id", AppTestSupport.row("garden_id", gardenId(), "class_id", classId,
                "type", 1, "content", content, "content_en", "event", "start_time", start, "end_time", end,
                "icon", "http://127.0.0.1:1/e.png"));
    }

    private int calendarCalls() {
        // Counts every recorded calendar request, so the swipe checks can show that no new request
        // was sent.
        int n = 0;
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals("v1/gardencalendar/getcalendar")) {
                n++;
            }
        }
        return n;
    }

    private static List<String> eventTitles(SchoolCalendarActivity screen) {
        ListView list = screen.findViewById(R.id.lv_school_calendar);
        // The list's adapter is wrapped; each inner item is read back through its content.
        ListAdapter a = ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(((com.jalmeza.android.teacherpublic.bean.tools.SchoolCalendarEventItem) a.getItem(i)).getContent());
        }
        return out;
    }

    @Test
    public void schoolCalendarListsTheMonthsEventsAndSwipesToTheNext() throws Exception {
        Intent main = signedIn();
        seedTools("21,22,20,4");
        seedEvent("家长会", at(0, 12), at(0, 12), null);
        seedEvent("开学典礼", at(0, 3), at(0, 4), null);
        seedEvent("运动会", at(1, 10), at(1, 11), null);
        // another class's event is not shown
        seedEvent("大二班春游", at(0, 5), at(0, 5), 999);

        MoreToolsActivity more = openMoreTools(openMineTab(main));
        SchoolCalendarActivity screen = start(SchoolCalendarActivity.class, openTool(more, "园历"));
        // the first visit shows the swipe hint once; a tap closes it
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof FirstEnterSchoolCalendarDialog);
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.rl_bg).performClick();
        assertFalse(hint.isShowing());

        // Only this month's two garden-wide events show, ordered by start: day 3 before day 12.
        // The event for class 999 is absent.
        AppTestSupport.waitFor(() -> eventTitles(screen).size() == 2);
        assertEquals(java.util.Arrays.asList("开学典礼", "家长会"), eventTitles(screen));
        assertEquals(title(0), text(screen, R.id.tv_head_middle));
        AppTestSupport.show("school_calendar", screen);
        // A leftward swipe loads next month: the list becomes 运动会 and the title moves on by one
        // month.
        swipe(screen, true);
        AppTestSupport.waitFor(() -> eventTitles(screen).equals(java.util.Arrays.asList("运动会")));
        assertEquals(title(1), text(screen, R.id.tv_head_middle));
        // no event after next month: a further swipe stays
        int calls = calendarCalls();
        swipe(screen, true);
        assertEquals(calls, calendarCalls());
        assertEquals(title(1), text(screen, R.id.tv_head_middle));

        // "本月" goes back to this month
        screen.findViewById(R.id.tv_head_right_one).performClick();
        // The reload is awaited through the event count before the title is checked.
        AppTestSupport.waitFor(() -> eventTitles(screen).size() == 2);
        assertEquals(title(0), text(screen, R.id.tv_head_middle));
        // no event before this month: swiping back stays
        calls = calendarCalls();
        swipe(screen, false);
        assertEquals(calls, calendarCalls());
        assertEquals(title(0), text(screen, R.id.tv_head_middle));
    }

    // ------------------------------------------------------------------ notices

    @Test
    public void noticeEntryOpensTheAddForm() throws Exception {
        MoreToolsActivity more = toolsGrid("21,22,20,4");
        // The notice screen opens from the 通知 tool with its header title set.
        NoticeActivity notice = start(NoticeActivity.class, openTool(more, "通知"));
        assertEquals("通知", text(notice, R.id.tv_head_middle));
        AppTestSupport.show("notice", notice);
        // The default entry opens the add form, whose right header button is 发布. Its back arrow
        // finishes it before the feedback entry is tried.
        notice.findViewById(R.id.tv_notice_default).performClick();
        AddNoticeActivity add = start(AddNoticeActivity.class, next(notice));
        assertEquals("新增", text(add, R.id.tv_head_middle));
        assertEquals("发布", text(add, R.id.tv_head_right_one));
        AppTestSupport.show("add_notice", add);
        add.findViewById(R.id.iv_head_left).performClick();
        assertTrue(add.isFinishing());
        idle();
        notice.findViewById(R.id.tv_notice_feedback).performClick();
        // The feedback entry opens the same add form.
        assertEquals(AddNoticeActivity.class.getName(), next(notice).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ supper sign-up

    @Test
    public void supperSignUpSendsTheChosenChildrenOfTheClass() throws Exception {
        Intent main = signedIn();
        seedTools("21,22,20,4");
        // Only 张小雨 has a dinner row, so only that row starts ticked; the birthdays play no part
        // here.
        Map<String, Object> a = seedChild(classId(), "张小雨", born(1, 1));
        Map<String, Object> b = seedChild(classId(), "刘一一", born(2, 2));
        Map<String, Object> c = seedChild(classId(), "陈三月", born(3, 3));
        seedDinner(a);

        MoreToolsActivity more = openMoreTools(openMineTab(main));
        SupperApplyActivity apply = start(SupperApplyActivity.class, openTool(more, "报名晚餐"));
        RecyclerView rv = apply.findViewById(R.id.rv_child_list);
        // All three children of the class are listed, fetched with the class id.
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(String.valueOf(classId()), server.lastRequest("v1/dinnertable/list").params.get("class_id"));
        // the child signed up already is ticked
        assertTrue(((CheckBox) row(rv, "张小雨").findViewById(R.id.cb_check)).isChecked());
        assertFalse(((CheckBox) row(rv, "刘一一").findViewById(R.id.cb_check)).isChecked());

        // nobody chosen: refused
        row(rv, "张小雨").findViewById(R.id.cb_check).performClick();
        apply.findViewById(R.id.btn_supper_next).performClick();
        assertEquals("请选择要报名的幼儿", latestToast());
        assertNull(next(apply));

        // Ticking the other two makes the choice 刘一一 and 陈三月, in list order.
        row(rv, "刘一一").findViewById(R.id.cb_check).performClick();
        row(rv, "陈三月").findViewById(R.id.cb_check).performClick();
        AppTestSupport.show("supper_apply", apply);
        idle();
        apply.findViewById(R.id.btn_supper_next).performClick();
        SupperConfirmActivity confirm = start(SupperConfirmActivity.class, next(apply));
        Button ok = confirm.findViewById(R.id.btn_supper_confirm);
        // The confirm button carries the number chosen, 2, and the list shows exactly those two.
        assertEquals("共2人    确定", ok.getText().toString());
        assertEquals(java.util.Arrays.asList("刘一一", "陈三月"), texts(confirm.findViewById(R.id.rv_child_list), R.id.tv_name));
        AppTestSupport.show("supper_confirm", confirm);
        ok.performClick();
        // A successful sign-up finishes the confirm screen with the 报名成功 toast.
        AppTestSupport.waitFor(confirm::isFinishing);
        assertEquals("报名成功", latestToast());
        StubServer.Recorded sent = server.lastRequest("v1/dinnertable/add");
        // post_type 1 marks a sign-up, and the child ids are joined by commas in list order.
        assertEquals("1", sent.params.get("post_type"));
        assertEquals(b.get("child_id") + "," + c.get("child_id"), sent.params.get("child_id"));
        // Afterwards the dinner table holds only b and c: 张小雨's earlier row is gone, since that
        // child was unticked.
        List<String> signedUp = new ArrayList<>();
        for (Map<String, Object> d : server.rows("dinner")) {
            signedUp.add(String.valueOf(d.get("child_id")));
        }
        assertEquals(java.util.Arrays.asList(String.valueOf(b.get("child_id")), String.valueOf(c.get("child_id"))), signedUp);
    }

    /** Rule: a result layer over the confirm screen's views shows its error on top of them. */
    @Test
    public void resultLayerShowsItsErrorOverTheScreensViews() throws Exception {
        // A plain activity is enough as a host; this test starts no server.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The view wraps the confirm layout with no head and a result layer. After resultErrorShow
        // the error view is visible, and its parent is the content's last child, drawn above
        // earlier siblings.
        com.jalmeza.android.teacherpublic.ui.HeadTabView root = new com.jalmeza.android.teacherpublic.ui.HeadTabView(host,
                R.layout.activity_supper_confirm, com.jalmeza.android.teacherpublic.ui.HeadTabView.HeadView.NONE,
                new com.jalmeza.android.teacherpublic.ui.HeadTabView.ResultLay(true));
        root.resultErrorShow();
        android.view.ViewGroup content = (android.view.ViewGroup) root.getContentView();
        View error = content.findViewById(R.id.loading_error_llay);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(content.getChildAt(content.getChildCount() - 1) == error.getParent());
    }

    @Test
    public void supperSignUpRefusesAChildOfAnotherClass() throws Exception {
        Intent main = signedIn();
        seedTools("21,22,20,4");
        Map<String, Object> a = seedChild(classId(), "张小雨", born(1, 1));
        MoreToolsActivity more = openMoreTools(openMineTab(main));
        SupperApplyActivity apply = start(SupperApplyActivity.class, openTool(more, "报名晚餐"));
        RecyclerView rv = apply.findViewById(R.id.rv_child_list);
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, "张小雨").findViewById(R.id.cb_check).performClick();
        idle();
        apply.findViewById(R.id.btn_supper_next).performClick();
        // The Intent is captured before the child moves, so the confirm screen is built from the
        // old choice.
        Intent toConfirm = next(apply);
        // meanwhile the child moved to another class
        store().first("child", "child_id", a.get("child_id")).put("class_id", seedClass("大二班").get("class_id"));
        // The request reaches a server where the child now sits in 大二班. The 幼儿不存在 answer keeps the
        // screen open and writes no dinner row.
        SupperConfirmActivity confirm = start(SupperConfirmActivity.class, toConfirm);
        confirm.findViewById(R.id.btn_supper_confirm).performClick();
        AppTestSupport.waitFor(() -> "幼儿不存在".equals(latestToast()));
        assertFalse(confirm.isFinishing());
        assertTrue(server.rows("dinner").isEmpty());
    }

    // ------------------------------------------------------------------ supper confirmation

    @Test
    public void supperConfirmationAddsASearchedChildAndDropsAnUnticked() throws Exception {
        Intent main = signedIn();
        seedTools("21,22,20,4");
        Map<String, Object> a = seedChild(classId(), "张小雨", born(1, 1));
        Map<String, Object> b = seedChild(classId(), "刘一一", born(2, 2));
        Object second = seedClass("大二班").get("class_id");
        Map<String, Object> c = seedChild(second, "周小北", born(3, 3));
        Map<String, Object> d = seedChild(second, "李小明", born(4, 4));
        // 赵大明 is moved to garden 999 through the returned row; the search later expects him
        // absent.
        seedChild(second, "赵大明", born(5, 5)).put("garden_id", 999);
        // Dinner rows exist for a, b and c only; d has none until the search adds him.
        seedDinner(a);
        seedDinner(b);
        seedDinner(c);

        MoreToolsActivity more = openMoreTools(openMineTab(main));
        SupperAllConfirmActivity all = start(SupperAllConfirmActivity.class, openTool(more, "确认晚餐"));
        RecyclerView rv = all.findViewById(R.id.rv_child_list);
        // Five items: two class headers and the three signed-up children, with 张小雨 and 刘一一 under
        // 大一班 and 周小北 under 大二班.
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals(java.util.Arrays.asList("大一班", "大二班"), texts(rv, R.id.tv_header));
        assertEquals(java.util.Arrays.asList("张小雨", "刘一一", "周小北"), texts(rv, R.id.tv_name));
        // untick 刘一一 by tapping the row
        row(rv, "刘一一").findViewById(R.id.lly_child).performClick();
        assertFalse(((CheckBox) row(rv, "刘一一").findViewById(R.id.cb_check)).isChecked());

        // search a child of the garden by name and add him
        all.findViewById(R.id.tv_head_right_one).performClick();
        // The search screen is started for a result, with SearchChildActivity's own constant as
        // request code.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(all).getNextStartedActivityForResult();
        assertEquals(SearchChildActivity.SEARCH_CHILD_RESULT_CODE, forResult.requestCode);
        Intent toSearch = forResult.intent;
        SearchChildActivity search = start(SearchChildActivity.class, toSearch);
        ((EditText) search.findViewById(R.id.tv_search_key)).setText("明");
        RecyclerView found = search.findViewById(R.id.rv_search_child_list);
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("明", server.lastRequest("v1/child/searchbyname").params.get("name"));
        // Only 李小明 of this garden matches, listed with the class name 大二班.
        assertEquals(java.util.Arrays.asList("李小明"), texts(found, R.id.tv_search_child_name));
        assertEquals(java.util.Arrays.asList("大二班"), texts(found, R.id.tv_search_class_name));
        AppTestSupport.show("search_child", search);
        // A tap on the result row finishes the search with a result. receiveResult hands it back
        // under the same Intent.
        rows(found).get(0).findViewById(R.id.lly_search_child).performClick();
        assertTrue(search.isFinishing());
        shadowOf(all).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle();
        // The picked child is added after the existing rows and starts ticked.
        assertEquals(java.util.Arrays.asList("张小雨", "刘一一", "周小北", "李小明"), texts(rv, R.id.tv_name));
        assertTrue(((CheckBox) row(rv, "李小明").findViewById(R.id.cb_check)).isChecked());
        AppTestSupport.show("supper_all_confirm", all);

        // post_type 2 marks confirmation. Only ticked children are sent, in list order: a, c and
        // d, without b.
        all.findViewById(R.id.btn_supper_all_confirm).performClick();
        AppTestSupport.waitFor(() -> "确认成功".equals(latestToast()));
        StubServer.Recorded sent = server.lastRequest("v1/dinnertable/add");
        assertEquals("2", sent.params.get("post_type"));
        assertEquals(a.get("child_id") + "," + c.get("child_id") + "," + d.get("child_id"), sent.params.get("child_id"));
        // Every remaining dinner row is confirmed as 1. b's row is gone and d now has one.
        List<String> confirmed = new ArrayList<>();
        for (Map<String, Object> row : server.rows("dinner")) {
            assertEquals("1", String.valueOf(row.get("confirmed")));
            confirmed.add(String.valueOf(row.get("child_id")));
        }
        assertEquals(java.util.Arrays.asList(String.valueOf(a.get("child_id")), String.valueOf(c.get("child_id")),
                String.valueOf(d.get("child_id"))), confirmed);
    }

    @Test
    public void searchWithEmptyNameFindsNobodyAndBackLeavesTheListAlone() throws Exception {
        Intent main = signedIn();
        seedTools("21,22,20,4");
        seedDinner(seedChild(classId(), "张小雨", born(1, 1)));
        MoreToolsActivity more = openMoreTools(openMineTab(main));
        SupperAllConfirmActivity all = start(SupperAllConfirmActivity.class, openTool(more, "确认晚餐"));
        RecyclerView rv = all.findViewById(R.id.rv_child_list);
        // Two items: the class header and 张小雨.
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        all.findViewById(R.id.tv_head_right_one).performClick();
        Intent toSearch = next(all);
        SearchChildActivity search = start(SearchChildActivity.class, toSearch);
        EditText key = search.findViewById(R.id.tv_search_key);
        key.setText("张");
        RecyclerView found = search.findViewById(R.id.rv_search_child_list);
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1);
        // Clearing the key still sends a search, with an empty name, and the result list empties.
        key.setText("");
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 0);
        assertEquals("", String.valueOf(server.lastRequest("v1/child/searchbyname").params.get("name")));
        search.findViewById(R.id.iv_head_left).performClick();
        assertTrue(search.isFinishing());
        // A cancelled return with no data leaves the confirmation list at its two items.
        shadowOf(all).receiveResult(toSearch, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
