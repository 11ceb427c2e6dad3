/*
 * Drives the attendance, leave, health statistics and monthly detail screens end to end under
 * Robolectric, against an in-process stub server whose rows each test seeds and then reads back.
 * Every test must call signedIn first: it creates the server, and the seed helpers take the class
 * and garden ids from that server's first class and garden rows. The open helpers then click their
 * way from the Mine tab to a screen and poll with waitFor until its background requests have
 * landed. Screens are read by laying the window out at a fixed size and walking the view tree, and
 * each step is checked twice, once on screen and once in the stored rows or the last recorded
 * request parameters.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.askleave.AskAttendanceDetailActivity;
import com.jalmeza.android.teacherpublic.activity.askleave.AskAttendanceDetailListActivity;
import com.jalmeza.android.teacherpublic.activity.askleave.AskLeaveDetailActivity;
import com.jalmeza.android.teacherpublic.activity.askleave.AskLeaveListActivity;
import com.jalmeza.android.teacherpublic.activity.askleave.AskLeavePendingActivity;
import com.jalmeza.android.teacherpublic.activity.askleave.AttendanceListSortAgeActivity;
import com.jalmeza.android.teacherpublic.activity.clockin.ClockInActivity;
import com.jalmeza.android.teacherpublic.activity.clockin.ClockInReportActivity;
import com.jalmeza.android.teacherpublic.activity.health.HealthListSortAgeActivity;
import com.jalmeza.android.teacherpublic.activity.health.HealthStatisticsActivity;
import com.jalmeza.android.teacherpublic.activity.health.HealthStatisticsDetailActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance: the day/month attendance report and taking attendance, parents' leave requests and
 * their approval, the health statistics with the per-type child list, the e-mail report and a
 * report's detail, and the monthly attendance detail class → children → child. Each starts from
 * the Mine tab after the app's own password login, against the server stand-in; children, leave
 * requests, health reports and parents' monthly confirmations (parent-side data the app can't
 * create) are seeded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceJobsTest {

    /**
     * Login credentials that seedTeacher stores and signIn then submits; both calls take the same
     * pair, so they must stay equal.
     */
    private static final String PHONE = "13800002222";
    private static final String PWD = "abc12345";
    /**
     * Seconds in one day (24 × 3600), used to turn ages in years into epoch-second offsets.
     */
    private static final long DAY = 86400;

    /**
     * Created by signedIn for each test and shut down in stopServer; it is null until signedIn has
     * run, so every helper that reads rows needs signedIn called first.
     */
    private StubServer server;

    /**
     * Clears the recorded toasts before each test, so getTextOfLatestToast reports only toasts
     * raised by the current test and never one left from an earlier one.
     */
    @Before
    public void resetToasts() {
        ShadowToast.reset();
    }

    /**
     * Runs after each test, including failed ones, so a test that throws still releases the stub
     * server.
     */
    @After
    public void stopServer() throws Exception {
        AppTestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ helpers

    private Intent signedIn() throws Exception {
        // Starts the stub server, stores a teacher with the test credentials, and logs in through
        // the app's own password screen; the returned Intent is whatever the login started.
        server = AppTestSupport.startServer();
        AppTestSupport.seedTeacher(server, PHONE, PWD);
        Intent main = AppTestSupport.signIn(PHONE, PWD);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /**
     * The id of the first class row, which exists once seedTeacher has run; every seeded child,
     * leave and mark is attached to this class.
     */
    private Object classId() {
        return server.rows("class").get(0).get("class_id");
    }

    /**
     * The id of the first garden row, used for children, pinned tools, leave kinds and marks so
     * they all belong to the teacher's garden.
     */
    private Object gardenId() {
        return server.rows("garden").get(0).get("garden_id");
    }

    /** A child of the class, born the given number of years ago; returns his id. */
    private Object seedChild(String name, double years) {
        // Converts the age to seconds with 365.25-day years; for 4.5 years that is 4.5 × 365.25 ×
        // 86400 = 142,009,200 seconds before now, so the child falls into the 4–5 age band.
        long birthday = now() - (long) (years * 365.25 * DAY);
        return server.store().insert("child", "child_id", row("name", name, "class_id", classId(),
                "garden_id", gardenId(), "birthday", birthday, "gender", 1)).get("child_id");
    }

    /** The garden's leave kinds (a catalogue the app can't create). */
    private void seedLeaveTypes() {
        // Two leave kinds with ids 3 and 5; the tests later look for type 5 in saved attendance
        // after picking "病假", and for 3 after "事假".
        server.seed("leave_type", row("garden_id", gardenId(), "leave_type_id", 3, "type_name", "事假"));
        server.seed("leave_type", row("garden_id", gardenId(), "leave_type_id", 5, "type_name", "病假"));
    }

    /** A parent's leave request for the child, from day start over the given number of days. */
    private Object seedLeave(Object childId, int type, LocalDate first, int days, int status, String reason) {
        // whole local days apart: the app counts the days one calendar day at a time up to the end
        long start = first.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        // The end is the start of the last day, not the end of it: for days = 2 starting today,
        // end is tomorrow at 00:00, and the screens show "2天". For days = 1, start and end are
        // equal.
        long end = first.plusDays(days - 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        // Status 0 is pending, 1 agreed and 2 rejected, as the approve and reject tests confirm;
        // create_time one hour ago keeps the request in the past.
        return server.store().insert("leave", "leave_id", row("class_id", classId(), "child_id", childId,
                "leave_type", type, "start_time", start, "end_time", end, "reason", reason,
                "role", "妈妈", "create_time", now() - 3600, "status", status)).get("leave_id");
    }

    /**
     * Current time in epoch seconds, the unit the stub store keeps times in.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Today's local midnight in epoch seconds; leave windows, marks and report days are compared
     * against this value.
     */
    private static long todayStart() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** MainActivity from the login's Intent, on the Mine tab. */
    private MainActivity openMineTab(Intent main) throws Exception {
        // setup runs create, start and resume, so the Mine tab click below lands on a live screen.
        MainActivity host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        host.findViewById(R.id.mine_btn).performClick();
        // The tools list is fetched in the background after the tab switch; waiting for that
        // request and then idling the main looper lets its result be bound before the caller reads
        // the grid.
        waitFor(() -> server.lastRequest("v1/tools/list") != null);
        idle();
        return host;
    }

    /** The attendance report, opened by the Mine tab's pinned tool 2 (考勤). */
    private ClockInReportActivity openReport(Intent main) throws Exception {
        // Tool 2 is both catalogued and pinned for this teacher in this garden, so the Mine tab's
        // grid shows it as its first cell.
        server.seed("tool", row("app_auth_id", "2", "name", "考勤", "en_name", "attendance", "icon", ""));
        server.seed("my_tools", row("teacher_id", server.rows("teacher").get(0).get("teacher_id"),
                "garden_id", gardenId(), "app_auth_id", "2"));
        MainActivity host = openMineTab(main);
        GridView grid = host.findViewById(R.id.gv_my_tools);
        // Waits for two grid cells to be bound; the seeded tool sits at position 0, which the
        // click below relies on.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        ClockInReportActivity report = start(ClockInReportActivity.class, next(host));
        // The progress text is only read once it contains "/", so a half-loaded screen with an
        // empty or missing ring text does not pass the wait.
        waitFor(() -> server.lastRequest("v1/attendance/getAttendanceByDay") != null
                && report.findViewById(R.id.today_progress_tv) != null
                && text(report, R.id.today_progress_tv).contains("/"));
        return report;
    }

    /** The health statistics, opened by the Mine tab's date. */
    private HealthStatisticsActivity openHealthStatistics(Intent main) throws Exception {
        // Two entry rows seeded with types 2 and 1; openHealthStatistics waits until the type-1
        // entry is drawn, and the monthly detail tests click the type-2 one.
        server.seed("statistics_entry", row("title", "考勤明细", "type", 2, "icon_img", ""));
        server.seed("statistics_entry", row("title", "晨检统计", "type", 1, "icon_img", ""));
        MainActivity host = openMineTab(main);
        host.findViewById(R.id.calendar_today_tv).performClick();
        HealthStatisticsActivity stats = start(HealthStatisticsActivity.class, next(host));
        // findText lays the window out on each poll, so the wait ends only after the list has made
        // a row showing the entry.
        waitFor(() -> findText(decor(stats), "晨检统计") != null);
        return stats;
    }

    /**
     * Runs every task queued on the main looper, so clicks and posted callbacks finish before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with a clear message when no screen was started, checks the Intent targets the
     * expected class, and only then builds and resumes that screen.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the next Intent the screen started with startActivity; it returns null when none is
     * pending, which start turns into a failed assertion.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Lays the screen out (480×800) so that lists make their rows. */
    private static void layout(View root) {
        // Exact 480 × 800 specs force a full measure and layout pass; without it ListView and
        // RecyclerView have no children and lookups by position or by text find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The first shown text view under the root whose text equals the text. */
    private static TextView findText(View root, String text) {
        // Lays out the whole window first, not just the subtree, so rows under root are bound
        // before the search.
        layout(root.getRootView());
        return find(root, text);
    }

    private static TextView find(View root, String text) {
        // A hidden view hides its whole subtree, so GONE or INVISIBLE texts are never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled or spannable texts
        // also match a plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Depth first in child order, so the first match in drawing order wins when a text
            // appears more than once.
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or its nearest ancestor with a click listener. */
    private static void click(Activity a, String text) {
        View v = findText(decor(a), text);
        assertNotNull("nothing shows " + text, v);
        // The text view itself often has no listener; the click belongs to the row that holds it,
        // so the loop climbs parents until it reaches one with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The texts of the rows added to a container (each row's text views, joined by "|"). */
    private static List<String> rows(Activity a, int containerId) {
        // Reads the rows the screen added to a LinearLayout-style container; unlike the list
        // helpers, this needs no layout pass because the children are plain views.
        ViewGroup box = a.findViewById(containerId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            out.add(String.join("|", AppTestSupport.visibleTexts(box.getChildAt(i))));
        }
        return out;
    }

    /** The dialog's confirm button (CommonIsOrNoDialog). */
    private static void confirm() {
        // Takes the most recent dialog, so it must be called right after the action that shows the
        // confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.common_ok_tv).performClick();
        idle();
    }

    private static void check(ClockInActivity screen, int position) {
        RecyclerView rv = screen.findViewById(R.id.rv_clock_rv);
        // The RecyclerView binds view holders only during layout; findViewHolderForAdapterPosition
        // returns null before it.
        layout(decor(screen));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        ((CheckBox) holder.itemView.findViewById(R.id.cb_check)).setChecked(true);
    }

    /** The state text of the attendance row. */
    private static String stateOf(ClockInActivity screen, int position) {
        // Re-lays out before each read, so a reloaded adapter is rebound and the state text is
        // current.
        layout(decor(screen));
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.rv_clock_rv)).findViewHolderForAdapterPosition(position);
        // Returns an empty string instead of failing when the row is not bound yet, so a waitFor
        // polling this keeps trying.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.tv_state)).getText().toString();
    }

    private List<Object> attendanceTypes(Object... childIds) {
        List<Object> types = new ArrayList<>();
        for (Object id : childIds) {
            // Scans all attendance rows and keeps the last match, so if a child is marked more
            // than once the newest stored type is reported.
            Map<String, Object> row = null;
            for (Map<String, Object> r : server.rows("attendance")) {
                if (StubStore.same(r.get("child_id"), id)) {
                    row = r;
                }
            }
            // Null for a child with no stored mark; types come back as text, so marks read as "1",
            // "5" and so on.
            types.add(row == null ? null : StubStore.text(row.get("type")));
        }
        return types;
    }

    // ------------------------------------------------------------------ attendance

    @Test
    public void reportOpensAttendanceWhichMarksPresentAndSickThenReportsDayAndMonth() throws Exception {
        Intent main = signedIn();
        seedLeaveTypes();
        Object tom = seedChild("汤姆", 4.5);
        Object amy = seedChild("艾米", 5.2);
        Object leo = seedChild("里奥", 3.8);

        ClockInReportActivity report = openReport(main);
        // Three seeded children and no marks yet give 0 marked out of 3.
        assertEquals("0/3", text(report, R.id.today_progress_tv));
        assertEquals(DateUtils.getGrowthDataDate(System.currentTimeMillis()), text(report, R.id.today_date_tv));
        // Each row joins a count and its label: present, the two seeded leave kinds, and unmarked;
        // all three children start unmarked.
        assertEquals(Arrays.asList("0|出勤", "0|事假", "0|病假", "3|未考勤"), rows(report, R.id.total_report_llay));
        assertEquals(View.GONE, report.findViewById(R.id.pending_llay).getVisibility());
        // Parameters arrive as strings, so the class id is compared in its string form.
        assertEquals(String.valueOf(classId()), server.lastRequest("v1/attendance/getAttendanceByDay").params.get("class_id"));

        // the ring opens the attendance screen for a result
        report.findViewById(R.id.circle_progress_cp).performClick();
        // The ring uses startActivityForResult, so the Intent is taken from the result queue, and
        // the same Intent is handed back later in receiveResult.
        Intent take = shadowOf(report).getNextStartedActivityForResult().intent;
        ClockInActivity clock = start(ClockInActivity.class, take);
        RecyclerView rv = clock.findViewById(R.id.rv_clock_rv);
        // Waits for both the three child rows and the leave kind request, because the "未出勤" dialog
        // below lists the leave kinds that request returns.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && server.lastRequest("v1/leave/typelist") != null);
        AppTestSupport.show("clock_in", clock);
        // Taking attendance loads the day for the whole garden, so the request carries the garden
        // id, not the class id.
        assertEquals(String.valueOf(gardenId()), server.lastRequest("v1/Attendance/daily").params.get("garden_id"));

        // two present: pick them, "出勤", confirm
        check(clock, 0);
        check(clock, 1);
        clock.findViewById(R.id.tv_clockin).performClick();
        idle();
        // The message is formatted with the number of picked children, 2 here, and the present
        // label.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.common_tips_action_tv);
        assertEquals(clock.getString(R.string.common_str_are_children_attendance_formate, 2, "正常出勤"), message.getText().toString());
        confirm();
        waitFor(() -> server.rows("attendance").size() == 2);
        // Only the two picked children get rows, both type 1; the third has none and reads as
        // null.
        assertEquals(Arrays.asList("1", "1", null), attendanceTypes(tom, amy, leo));
        waitFor(() -> stateOf(clock, 0).equals(clock.getString(R.string.common_str_clock_in))
                && stateOf(clock, 1).equals(clock.getString(R.string.common_str_clock_in)));

        // the third is sick: pick him, "未出勤", the leave kind, confirm
        check(clock, 2);
        // With a child picked, "未出勤" opens a dialog that lists the seeded leave kinds.
        clock.findViewById(R.id.tv_no_clockin).performClick();
        idle();
        Dialog kinds = ShadowDialog.getLatestDialog();
        View sick = find(kinds.getWindow().getDecorView(), "病假");
        assertNotNull(find(kinds.getWindow().getDecorView(), "事假"));
        ((View) sick.getParent()).performClick();
        // The leave kind text has no listener of its own; its parent row holds the click.
        idle();
        confirm();
        waitFor(() -> server.rows("attendance").size() == 3);
        // Picking "病假" stores kind 5 for the third child only; the first two keep type 1.
        assertEquals(Arrays.asList("1", "1", "5"), attendanceTypes(tom, amy, leo));
        assertEquals("5", server.lastRequest("v1/Attendance/save").params.get("type"));
        assertEquals(String.valueOf(leo), server.lastRequest("v1/Attendance/save").params.get("child_id"));
        waitFor(() -> findText(decor(clock), "病假") != null);
        AppTestSupport.show("clock_in_done", clock);

        // back: the report reloads the day
        clock.onBackPressed();
        // Simulates the attendance screen returning RESULT_OK to the report, which then reloads
        // the day.
        shadowOf(report).receiveResult(take, Activity.RESULT_OK, null);
        waitFor(() -> "2/3".equals(text(report, R.id.today_progress_tv)));
        // After the day is taken: 2 present, 1 sick, none unmarked; the ring now reads 2/3.
        assertEquals(Arrays.asList("2|出勤", "0|事假", "1|病假", "0|未考勤"), rows(report, R.id.total_report_llay));

        // the month: shares of the marks, and the day's leave kinds
        report.findViewById(R.id.current_month_tab_tv).performClick();
        waitFor(() -> ((ViewGroup) report.findViewById(R.id.month_reply_hist_llay)).getChildCount() == 1);
        assertEquals(View.VISIBLE, report.findViewById(R.id.tomonth_sv).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.today_statistics_sv).getVisibility());
        // Shares are of all marks in the month: 2 of 3 is 66.67% and 1 of 3 is 33.33%; a kind with
        // no marks shows 0.0%.
        assertEquals(Arrays.asList("出勤|66.67%|2", "事假|0.0%|0", "病假|33.33%|1"), rows(report, R.id.subsubitem_llay));
        LocalDate today = LocalDate.now();
        // One history row for today, listing its one sick mark as one child-time.
        assertEquals(Arrays.asList(today.getMonthValue() + "月" + today.getDayOfMonth() + "日|病假|1人/次"),
                rows(report, R.id.month_reply_hist_llay));
        AppTestSupport.show("clock_in_report_month", report);
    }

    @Test
    public void attendanceButtonsWaitForASelectionAndTakingAllLeavesNothingToTake() throws Exception {
        // Two children and no marks, so both rows show checkboxes and nothing is picked yet.
        Intent main = signedIn();
        seedLeaveTypes();
        seedChild("汤姆", 4.5);
        seedChild("艾米", 5.2);
        ClockInReportActivity report = openReport(main);
        report.findViewById(R.id.circle_progress_cp).performClick();
        ClockInActivity clock = start(ClockInActivity.class, shadowOf(report).getNextStartedActivityForResult().intent);
        RecyclerView rv = clock.findViewById(R.id.rv_clock_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // nothing picked: the two buttons do nothing
        assertFalse(clock.findViewById(R.id.tv_clockin).hasOnClickListeners());
        // Both action buttons have no listener until a child is picked, so a click cannot send
        // anything.
        assertFalse(clock.findViewById(R.id.tv_no_clockin).hasOnClickListeners());

        // "一键考勤" marks every child not yet taken as present
        TextView all = clock.findViewById(R.id.tv_head_right_one);
        assertEquals("一键考勤", all.getText().toString());
        // The header button asks for confirmation before marking everyone not yet taken.
        all.performClick();
        idle();
        confirm();
        // Two stored marks, one per child, means every child was sent.
        waitFor(() -> server.rows("attendance").size() == 2);
        // reloaded with everyone taken: no checkboxes and "一键考勤" no longer answers
        waitFor(() -> !all.hasOnClickListeners());
        // Lays out again so the reloaded rows are bound before their checkboxes are read.
        layout(decor(clock));
        for (int i = 0; i < 2; i++) {
            // A taken child's checkbox is INVISIBLE, not GONE, so the row keeps its layout.
            assertEquals(View.INVISIBLE, rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_check).getVisibility());
        }
        assertFalse(clock.findViewById(R.id.tv_clockin).hasOnClickListeners());
    }

    @Test
    public void attendanceOfAnEmptyClassShowsTheEmptyView() throws Exception {
        Intent main = signedIn();
        ClockInReportActivity report = openReport(main);
        // A class with no children shows 0 out of 0.
        assertEquals("0/0", text(report, R.id.today_progress_tv));
        report.findViewById(R.id.circle_progress_cp).performClick();
        ClockInActivity clock = start(ClockInActivity.class, shadowOf(report).getNextStartedActivityForResult().intent);
        // With no children the list is replaced by the empty view.
        waitFor(() -> clock.findViewById(R.id.ll_has_no_data).getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ leave requests

    @Test
    public void pendingLeaveIsApprovedAndRepliedOnesOpenTheirDetail() throws Exception {
        Intent main = signedIn();
        seedLeaveTypes();
        Object tom = seedChild("汤姆", 4.5);
        Object amy = seedChild("艾米", 5.2);
        // A two-day pending sick leave starting today.
        Object pending = seedLeave(tom, 5, LocalDate.now(), 2, 0, "发烧");
        // A three-day leave that started yesterday with status 2, so it falls under replied
        // history.
        Object replied = seedLeave(amy, 3, LocalDate.now().minusDays(1), 3, 2, "回老家");
        // The audit teacher and time make this request show as answered and by whom.
        server.store().first("leave", "leave_id", replied).put("audit_teacher_id", server.rows("teacher").get(0).get("teacher_id"));
        server.store().first("leave", "leave_id", replied).put("audit_time", now() - 600);

        ClockInReportActivity report = openReport(main);
        waitFor(() -> report.findViewById(R.id.pending_llay).getVisibility() == View.VISIBLE);
        AppTestSupport.show("clock_in_report_leave", report);
        List<String> pendingRows = rows(report, R.id.pending_reply_llay);
        assertEquals(1, pendingRows.size());
        // Row texts start with the child and the parent's role and end with the leave kind; the
        // time between them is left unchecked.
        assertTrue(pendingRows.get(0), pendingRows.get(0).startsWith("汤姆|妈妈|"));
        assertTrue(pendingRows.get(0).endsWith("|病假"));
        List<String> history = rows(report, R.id.replay_history_llay);
        assertEquals(1, history.size());
        // Replied rows show child, outcome, leave kind, and end with who replied.
        assertTrue(history.get(0), history.get(0).startsWith("艾米|已拒绝|事假|"));
        assertTrue(history.get(0).endsWith("|王老师 已回复"));

        // a replied one opens its detail
        ((ViewGroup) report.findViewById(R.id.replay_history_llay)).getChildAt(0).performClick();
        AskLeaveDetailActivity detail = start(AskLeaveDetailActivity.class, next(report));
        assertEquals("艾米", text(detail, R.id.baby_name_tv));
        assertEquals("回老家", text(detail, R.id.ask_leave_reason_tv));
        // Start yesterday, end the start of tomorrow, counted day by day: 3 days.
        assertEquals("3天", text(detail, R.id.ask_leave_count_tv));
        assertEquals(detail.getString(R.string.common_str_askleave_detail), text(detail, R.id.tv_head_middle));
        // The status image is shown for a request that has been answered.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ask_leave_status_iv).getVisibility());

        // the pending one is answered: agree
        ((ViewGroup) report.findViewById(R.id.pending_reply_llay)).getChildAt(0).performClick();
        // The pending row opens the answer screen for a result, so the report can reload once it
        // is answered.
        Intent toPending = shadowOf(report).getNextStartedActivityForResult().intent;
        AskLeavePendingActivity answer = start(AskLeavePendingActivity.class, toPending);
        assertEquals("汤姆", text(answer, R.id.baby_name_tv));
        assertEquals("病假", text(answer, R.id.ask_leave_type_tv));
        // The start is shown from milliseconds, so the seconds are multiplied by 1000.
        assertEquals(DateUtils.getGrowthDate(todayStart() * 1000), text(answer, R.id.ask_leave_start_time_tv));
        assertEquals("2天", text(answer, R.id.ask_leave_count_tv));
        assertEquals("发烧", text(answer, R.id.ask_leave_reason_tv));
        AppTestSupport.show("ask_leave_pending", answer);
        answer.findViewById(R.id.agree_tv).performClick();
        // Agreeing sends the audit and then finishes the screen with RESULT_OK.
        waitFor(answer::isFinishing);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        Map<String, Object> row = server.store().first("leave", "leave_id", pending);
        // Agreeing stores status 1 and an audit time on the request row.
        assertEquals("1", StubStore.text(row.get("status")));
        assertNotNull(row.get("audit_time"));

        // the report, told so, no longer has anything pending
        shadowOf(report).receiveResult(toPending, Activity.RESULT_OK, new Intent());
        // After the result, the reload finds nothing pending, hides the pending block, and lists
        // both requests as replied.
        waitFor(() -> report.findViewById(R.id.pending_llay).getVisibility() == View.GONE);
        assertEquals(2, ((ViewGroup) report.findViewById(R.id.replay_history_llay)).getChildCount());
    }

    @Test
    public void leaveRecordsOfAMonthDayListTheRequestsAndRejectOne() throws Exception {
        Intent main = signedIn();
        seedLeaveTypes();
        Object tom = seedChild("汤姆", 4.5);
        Object amy = seedChild("艾米", 5.2);
        // Pending kind-3 leave for today; it opens the answer screen.
        Object pending = seedLeave(tom, 3, LocalDate.now(), 1, 0, "家里有事");
        Object agreed = seedLeave(amy, 5, LocalDate.now(), 1, 1, "咳嗽");
        server.store().first("leave", "leave_id", agreed).put("audit_teacher_id", server.rows("teacher").get(0).get("teacher_id"));
        server.store().first("leave", "leave_id", agreed).put("audit_time", now() - 600);
        // A leave forty days back, outside today's window, which must not appear in today's list.
        seedLeave(amy, 5, LocalDate.now().minusDays(40), 1, 1, "很早以前");
        // today's marks, as taking attendance stores them
        server.store().insert("attendance", "attendance_id", row("class_id", classId(), "garden_id", gardenId(),
                "child_id", tom, "date", todayStart(), "type", 3));

        ClockInReportActivity report = openReport(main);
        report.findViewById(R.id.current_month_tab_tv).performClick();
        waitFor(() -> ((ViewGroup) report.findViewById(R.id.month_reply_hist_llay)).getChildCount() == 1);
        ((ViewGroup) report.findViewById(R.id.month_reply_hist_llay)).getChildAt(0).performClick();
        Intent toList = next(report);
        // The list receives today's midnight in seconds as an int extra.
        assertEquals((int) todayStart(), toList.getIntExtra("time", 0));
        AskLeaveListActivity list = start(AskLeaveListActivity.class, toList);
        waitFor(() -> findText(decor(list), "家里有事") != null && findText(decor(list), "咳嗽") != null);
        // The old leave is missing because the list asks only for today's window.
        assertNull(findText(decor(list), "很早以前"));
        assertNotNull(findText(decor(list), "王老师"));
        StubServer.Recorded asked = server.lastRequest("v1/leave/list");
        assertEquals(String.valueOf(todayStart()), asked.params.get("start_time"));
        // The window runs from today's midnight to tomorrow's midnight, one day wide.
        assertEquals(String.valueOf(LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()), asked.params.get("end_time"));
        AppTestSupport.show("ask_leave_list", list);

        // a replied row opens nothing; the pending one opens the answer screen: reject
        click(list, "咳嗽");
        // A replied row starts no screen, so next returns null.
        assertNull(next(list));
        click(list, "家里有事");
        AskLeavePendingActivity answer = start(AskLeavePendingActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        answer.findViewById(R.id.reject_tv).performClick();
        waitFor(answer::isFinishing);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("2", StubStore.text(server.store().first("leave", "leave_id", pending).get("status")));
        // Rejecting sends status 2 in the audit request, and the store keeps it.
        assertEquals("2", server.lastRequest("v1/leave/audit").params.get("status"));
    }

    @Test
    public void anAfternoonReplyShowsItsAfternoonHourInTheLeaveList() throws Exception {
        Intent main = signedIn();
        seedLeaveTypes();
        Object amy = seedChild("艾米", 5.2);
        Object agreed = seedLeave(amy, 5, LocalDate.now(), 1, 1, "咳嗽");
        server.store().first("leave", "leave_id", agreed).put("audit_teacher_id", server.rows("teacher").get(0).get("teacher_id"));
        // answered at 15:30 today
        server.store().first("leave", "leave_id", agreed).put("audit_time", todayStart() + 15 * 3600 + 30 * 60);
        // A mark for today so the month history has a row to open.
        server.store().insert("attendance", "attendance_id", row("class_id", classId(), "garden_id", gardenId(),
                "child_id", amy, "date", todayStart(), "type", 5));

        ClockInReportActivity report = openReport(main);
        report.findViewById(R.id.current_month_tab_tv).performClick();
        waitFor(() -> ((ViewGroup) report.findViewById(R.id.month_reply_hist_llay)).getChildCount() == 1);
        ((ViewGroup) report.findViewById(R.id.month_reply_hist_llay)).getChildAt(0).performClick();
        AskLeaveListActivity list = start(AskLeaveListActivity.class, next(report));
        waitFor(() -> findText(decor(list), "咳嗽") != null);
        // 15 × 3600 + 30 × 60 = 55,800 seconds after midnight, shown as 15:30:00 on a 24-hour
        // clock after the ISO date.
        assertNotNull(findText(decor(list), LocalDate.now() + " 15:30:00"));
    }

    @Test
    public void answeringALeaveAlreadyAnsweredShowsTheServersRefusalAndStays() throws Exception {
        Intent main = signedIn();
        seedLeaveTypes();
        Object tom = seedChild("汤姆", 4.5);
        Object leave = seedLeave(tom, 3, LocalDate.now(), 1, 0, "家里有事");
        ClockInReportActivity report = openReport(main);
        waitFor(() -> report.findViewById(R.id.pending_llay).getVisibility() == View.VISIBLE);
        ((ViewGroup) report.findViewById(R.id.pending_reply_llay)).getChildAt(0).performClick();
        AskLeavePendingActivity answer = start(AskLeavePendingActivity.class, shadowOf(report).getNextStartedActivityForResult().intent);
        // meanwhile another teacher agreed
        server.store().first("leave", "leave_id", leave).put("status", 1);
        // The store already holds status 1, so the server refuses the audit and the app shows its
        // message.
        answer.findViewById(R.id.reject_tv).performClick();
        waitFor(() -> server.lastRequest("v1/leave/audit") != null && "该请假条已审核".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open, and the stored status is not overwritten to 2.
        assertFalse(answer.isFinishing());
        assertEquals("1", StubStore.text(server.store().first("leave", "leave_id", leave).get("status")));

        // a screen opened without its request closes at once
        AskLeavePendingActivity bare = Robolectric.buildActivity(AskLeavePendingActivity.class,
                new Intent(report, AskLeavePendingActivity.class)).setup().get();
        // An Intent without the leave extras makes the screen finish during setup.
        assertTrue(bare.isFinishing());
    }

    @Test
    public void aLeaveWithinOneDayCountsOneDay() throws Exception {
        Intent main = signedIn();
        seedLeaveTypes();
        Object amy = seedChild("艾米", 5.2);
        Object leave = seedLeave(amy, 3, LocalDate.now(), 1, 1, "看牙");
        // a parent's leave from 8:00 to 17:00 of the same day, not whole days apart
        server.store().first("leave", "leave_id", leave).put("start_time", todayStart() + 8 * 3600);
        // 8:00 to 17:00 of one day is 9 hours, less than a day apart, yet it counts as 1 day.
        server.store().first("leave", "leave_id", leave).put("end_time", todayStart() + 17 * 3600);
        server.store().first("leave", "leave_id", leave).put("audit_teacher_id", server.rows("teacher").get(0).get("teacher_id"));
        server.store().first("leave", "leave_id", leave).put("audit_time", now() - 600);

        ClockInReportActivity report = openReport(main);
        waitFor(() -> ((ViewGroup) report.findViewById(R.id.replay_history_llay)).getChildCount() == 1);
        ((ViewGroup) report.findViewById(R.id.replay_history_llay)).getChildAt(0).performClick();
        AskLeaveDetailActivity detail = start(AskLeaveDetailActivity.class, next(report));
        assertEquals("看牙", text(detail, R.id.ask_leave_reason_tv));
        // A same-day leave, whatever its hours, is one calendar day.
        assertEquals("1天", text(detail, R.id.ask_leave_count_tv));
    }

    // ------------------------------------------------------------------ health statistics

    /** A parent's morning check of the child for the day. */
    private Object seedHealthReport(Object childId, long day) {
        // The content holds two items, a text answer and a radio question with its options; the
        // detail screen renders them in order, numbering the titles.
        List<Object> content = new ArrayList<>();
        content.add(row("title", "体温", "type", "text", "value", "36.5"));
        List<Object> options = new ArrayList<>();
        options.add(row("label", "有", "value", "1"));
        options.add(row("label", "没有", "value", "0"));
        content.add(row("title", "是否咳嗽", "type", "radio", "value", "0", "option", options));
        // Type 1 matches the morning check entry; is_read 0 lets the test see it flip to 1 once
        // the detail is opened.
        return server.store().insert("health_report", "id", row("class_id", classId(), "child_id", childId, "type", 1,
                "date", day, "parent", "汤姆妈妈", "add_time", now() - 1800, "content", content, "is_read", 0)).get("id");
    }

    @Test
    public void healthStatisticsListChildrenByAgeOpenAReportAndMailTheDay() throws Exception {
        Intent main = signedIn();
        Object tom = seedChild("汤姆", 4.5);
        seedChild("艾米", 5.2);
        seedChild("里奥", 3.8);
        // Filed one hour after today's midnight, so it counts for today.
        Object reportId = seedHealthReport(tom, todayStart() + 3600);

        HealthStatisticsActivity stats = openHealthStatistics(main);
        AppTestSupport.show("health_statistics", stats);
        // entries in type order
        RecyclerView list = stats.findViewById(R.id.hs_list_xrv);
        // Entries were loaded, so the empty view stays hidden.
        assertEquals(View.GONE, stats.findViewById(R.id.loading_empty_llay).getVisibility());
        click(stats, "晨检统计");
        Intent toChildren = next(stats);
        assertEquals(1, toChildren.getIntExtra("type", 0));
        // The extra carries today's midnight as DateUtils computes it, under the key
        // "timeSecondZZZero".
        assertEquals(DateUtils.getTimeSecondZZZero(new Date()), toChildren.getIntExtra("timeSecondZZZero", 0));

        HealthListSortAgeActivity children = start(HealthListSortAgeActivity.class, toChildren);
        ListView rows = children.findViewById(R.id.aslstview_grade_list);
        // One row per child, three here.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        layout(decor(children));
        // Rows are sorted by age band, youngest first: 3.8 years is 3–4, 4.5 is 4–5, 5.2 is 5–6.
        // Only the child with a report shows "已填写".
        assertEquals(Arrays.asList("3-4岁|里奥|未填写", "4-5岁|汤姆|已填写", "5-6岁|艾米|未填写"), listRows(rows));
        assertEquals(View.VISIBLE, children.findViewById(R.id.iv_head_right_two).getVisibility());
        assertEquals("1", server.lastRequest("v1/Statistics/getListByType").params.get("type"));
        AppTestSupport.show("health_children", children);

        // the written one opens its report, which is then read
        rows.getChildAt(1).findViewById(R.id.write_btn).performClick();
        // The written row's button opens the report detail.
        Intent toDetail = next(children);
        // The report id travels as a string extra.
        assertEquals(String.valueOf(reportId), toDetail.getStringExtra("ID"));
        HealthStatisticsDetailActivity detail = start(HealthStatisticsDetailActivity.class, toDetail);
        waitFor(() -> findText(decor(detail), "汤姆妈妈") != null);
        assertNotNull(findText(decor(detail), "汤姆"));
        assertNotNull(findText(decor(detail), "1.体温"));
        assertNotNull(findText(decor(detail), "36.5"));
        RadioButton no = (RadioButton) findText(decor(detail), "没有");
        assertTrue(no.isChecked());
        assertFalse(((RadioButton) findText(decor(detail), "有")).isChecked());
        // Opening the detail marks the report read in the store.
        assertEquals("1", StubStore.text(server.store().first("health_report", "id", reportId).get("is_read")));
        AppTestSupport.show("health_detail", detail);

        // the day's reports by e-mail: the address is checked, then sent
        children.findViewById(R.id.iv_head_right_two).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        assertTrue(mail.isShowing());
        AppTestSupport.show("health_email", mail);
        View send = mail.findViewById(R.id.common_export_tv);
        send.performClick();
        // An empty address is rejected before any request.
        assertEquals("请输入邮件地址", ShadowToast.getTextOfLatestToast());
        ((EditText) mail.findViewById(R.id.common_ok_email_edt)).setText("teacher.at.mail");
        send.performClick();
        // An address without "@" is rejected too, and no send request is recorded.
        assertEquals("邮件地址不合法", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("v1/Statistics/sendEmail"));
        ((EditText) mail.findViewById(R.id.common_ok_email_edt)).setText("wang@example.com");
        send.performClick();
        waitFor(() -> !mail.isShowing());
        assertEquals(children.getString(R.string.common_str_send_email_success), ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = server.rows("health_email");
        assertEquals(1, sent.size());
        assertEquals("wang@example.com", sent.get(0).get("email"));
        // The mail row stores today's midnight as the day to export.
        assertEquals(String.valueOf(todayStart()), StubStore.text(sent.get(0).get("date")));
    }

    @Test
    public void healthReportMailSentWithAnExpiredTokenIsSentAfterTheRenewal() throws Exception {
        Intent main = signedIn();
        seedHealthReport(seedChild("汤姆", 4.5), todayStart() + 3600);
        HealthStatisticsActivity stats = openHealthStatistics(main);
        click(stats, "晨检统计");
        HealthListSortAgeActivity children = start(HealthListSortAgeActivity.class, next(stats));
        waitFor(() -> ((ListView) children.findViewById(R.id.aslstview_grade_list)).getAdapter().getCount() == 1);
        children.findViewById(R.id.iv_head_right_two).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.common_ok_email_edt)).setText("wang@example.com");
        // the send fails on an expired token; once the app renews it, the mail goes out
        server.expireAccessTokens();
        // The first send fails on the expired token; the app renews the token and sends again, so
        // the dialog closes and exactly one mail row is stored.
        mail.findViewById(R.id.common_export_tv).performClick();
        waitFor(() -> !mail.isShowing());
        // One stored row means the retry did not send twice.
        assertEquals(1, server.rows("health_email").size());
        assertEquals("wang@example.com", server.rows("health_email").get(0).get("email"));
    }

    @Test
    public void aDayWithoutReportsHasNothingToExportNorToOpen() throws Exception {
        Intent main = signedIn();
        seedChild("汤姆", 4.5);
        HealthStatisticsActivity stats = openHealthStatistics(main);
        click(stats, "晨检统计");
        HealthListSortAgeActivity children = start(HealthListSortAgeActivity.class, next(stats));
        ListView rows = children.findViewById(R.id.aslstview_grade_list);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        layout(decor(children));
        // The one child has no report, so the row reads "未填写".
        assertEquals(Arrays.asList("4-5岁|汤姆|未填写"), listRows(rows));
        // With no reports the export button is INVISIBLE, and the row's button is GONE.
        assertEquals(View.INVISIBLE, children.findViewById(R.id.iv_head_right_two).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.write_btn).getVisibility());

        // a detail without a report id closes at once
        Intent noId = new Intent(children, HealthStatisticsDetailActivity.class);
        // The id "0" counts as no report: the screen finishes and never asks the server.
        noId.putExtra("ID", "0");
        HealthStatisticsDetailActivity detail = Robolectric.buildActivity(HealthStatisticsDetailActivity.class, noId).setup().get();
        assertTrue(detail.isFinishing());
        assertNull(server.lastRequest("v1/Statistics/getInfoById"));
    }

    @Test
    public void aHealthStatisticsPageThatFailedIsAskedForAgain() throws Exception {
        Intent main = signedIn();
        // 19 entries plus the two seeded by openHealthStatistics make 21, one more than the first
        // page.
        for (int i = 1; i <= 19; i++) {
            server.seed("statistics_entry", row("title", "统计" + i, "type", 3, "icon_img", ""));
        }
        HealthStatisticsActivity stats = openHealthStatistics(main);
        RecyclerView.Adapter<?> rows = ((RecyclerView) stats.findViewById(R.id.hs_list_xrv)).getAdapter();
        // The first page holds 20 entries.
        waitFor(() -> rows.getItemCount() == 20);
        // the second page fails on an expired token, which the app then renews
        String token = AppContext.getInstance().getAccessToken();
        // The token is expired after the first page, so the next page fails.
        server.expireAccessTokens();
        stats.onLoadMore();
        // Waits until the app has stored a new token, which shows the renewal finished.
        waitFor(() -> !token.equals(AppContext.getInstance().getAccessToken()));
        // A second load-more asks for page 2 again, now with the renewed token.
        stats.onLoadMore();
        waitFor(() -> rows.getItemCount() == 21);
        // The 21st entry arrives from page 2.
        assertEquals("2", server.lastRequest("v1/Statistics/list").params.get("page"));
    }

    /**
     * Reads the rows a ListView has made; only rows present after layout are included, so callers
     * lay the screen out first.
     */
    private static List<String> listRows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join("|", AppTestSupport.visibleTexts(list.getChildAt(i))));
        }
        return out;
    }

    // ------------------------------------------------------------------ monthly attendance detail

    /** A mark of the child on the day, as taking attendance stores it. */
    private void mark(Object childId, LocalDate day, int type) {
        // Stores the day as its local midnight in epoch seconds, matching how taking attendance
        // stores marks.
        server.store().insert("attendance", "attendance_id", row("class_id", classId(), "garden_id", gardenId(),
                "child_id", childId, "date", day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), "type", type));
    }

    @Test
    public void monthlyDetailGoesFromTheClassMonthsToAChildsConfirmedMonth() throws Exception {
        Intent main = signedIn();
        seedLeaveTypes();
        Object tom = seedChild("汤姆", 4.5);
        Object amy = seedChild("艾米", 5.2);
        LocalDate may = LocalDate.of(2024, 5, 6);
        // The first child has one present mark (1), two kind-3 marks and one kind-5 mark in the
        // month.
        mark(tom, may, 1);
        mark(tom, may.plusDays(1), 3);
        mark(tom, may.plusDays(2), 3);
        mark(tom, may.plusDays(3), 5);
        // The second child is present on both marked days in the month and has one more present
        // mark in the month before.
        mark(amy, may, 1);
        mark(amy, may.plusDays(1), 1);
        // This mark in the earlier month makes the class list show two months.
        mark(amy, LocalDate.of(2024, 4, 8), 1);
        // Confirmation time at 9:00 on the first day of the next month.
        long confirmed = LocalDate.of(2024, 6, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + 9 * 3600;
        server.seed("attendance_confirm", row("child_id", tom, "month", "202405", "parent_id", 7, "parent_name", "汤姆妈妈",
                "confirm_time", confirmed));

        HealthStatisticsActivity stats = openHealthStatistics(main);
        click(stats, "考勤明细");
        AskAttendanceDetailListActivity months = start(AskAttendanceDetailListActivity.class, next(stats));
        // Months with marks appear newest first, and the two months each get a row.
        waitFor(() -> findText(decor(months), "2024年5月考勤明细") != null);
        assertNotNull(findText(decor(months), "2024年4月考勤明细"));
        assertEquals(View.GONE, months.findViewById(R.id.loading_empty_llay).getVisibility());
        AppTestSupport.show("attendance_months", months);

        click(months, "2024年5月考勤明细");
        Intent toChildren = next(months);
        // The month is passed as a six-digit year-month string.
        assertEquals("202405", toChildren.getStringExtra("month"));
        AttendanceListSortAgeActivity children = start(AttendanceListSortAgeActivity.class, toChildren);
        assertEquals("2024年5月", text(children, R.id.tv_head_middle));
        ListView rows = children.findViewById(R.id.aslstview_grade_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        layout(decor(children));
        // The first child has a confirmation row, so it reads "已确认" and its button is shown; the
        // second has none, so its button is GONE.
        assertEquals(Arrays.asList("4-5岁|汤姆|已确认", "5-6岁|艾米|未确认"), listRows(rows));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.write_btn).getVisibility());
        AppTestSupport.show("attendance_children", children);

        rows.getChildAt(0).findViewById(R.id.write_btn).performClick();
        Intent toChild = next(children);
        AskAttendanceDetailActivity detail = start(AskAttendanceDetailActivity.class, toChild);
        waitFor(() -> "2024年·5月".equals(text(detail, R.id.time_tv)));
        assertEquals(String.valueOf(tom), server.lastRequest("v1/childattendance/detail").params.get("child_id"));
        // The summary splits the month's 31 days into 8 rest days and 23 school days.
        assertEquals("全月共31天, 其中法定休息8天，上学23天", text(detail, R.id.attendance_summary_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.attendance_detail_llay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.attendance_all_ok_llay).getVisibility());
        // Counts from the seeded marks: 1 present, 2 of kind 3, 1 of kind 5, and 0 unmarked.
        assertEquals("出勤:1天", text(detail, R.id.attendance_normal_tv));
        assertEquals("事假:2天", text(detail, R.id.attendance_thing_tv));
        assertEquals(detail.getString(R.string.common_str_has_sick) + ":1天", text(detail, R.id.attendance_sick_tv));
        assertEquals(detail.getString(R.string.common_str_has_unattendance) + ":0天", text(detail, R.id.attendance_none_tv));
        // The confirmation time is formatted from milliseconds.
        assertEquals("确认时间：" + DateUtils.getGrowthDate2(confirmed * 1000), text(detail, R.id.confirm_time_tv));
        AppTestSupport.show("attendance_child_month", detail);

        // a month present on every marked day is full attendance
        Intent amyMay = new Intent(toChild);
        // The same Intent with the second child's id opens that child's month.
        amyMay.putExtra("child_id", String.valueOf(amy));
        AskAttendanceDetailActivity full = start(AskAttendanceDetailActivity.class, amyMay);
        // Every marked day present means full attendance: the all-ok block shows and the detail
        // block is hidden.
        waitFor(() -> full.findViewById(R.id.attendance_all_ok_llay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, full.findViewById(R.id.attendance_detail_llay).getVisibility());
    }

    @Test
    public void aClassWithoutAttendanceShowsNoMonths() throws Exception {
        Intent main = signedIn();
        seedChild("汤姆", 4.5);
        HealthStatisticsActivity stats = openHealthStatistics(main);
        click(stats, "考勤明细");
        AskAttendanceDetailListActivity months = start(AskAttendanceDetailListActivity.class, next(stats));
        // With no marks the months list shows its empty view and tip.
        waitFor(() -> months.findViewById(R.id.loading_empty_llay).getVisibility() == View.VISIBLE);
        assertEquals(months.getString(R.string.common_str_no_attendance_summary), text(months, R.id.tips_tv));
        // The first request asks for page 1.
        assertEquals("1", server.lastRequest("v1/childattendance/classdatalist").params.get("page"));
    }
}
