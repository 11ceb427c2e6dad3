/*
 * Robolectric tests that drive the plan screens end to end against a `StubServer`: month plans,
 * week plans, theme courses, the lesson picker and the plan matrices. Each test first calls
 * `startSignedIn`, which fills the `server` and `teacher` fields, then seeds store rows and opens
 * a screen through its own `open`/`openActivityForResult` on a bare host activity. The test then
 * clicks views, hands each finished child's result to its parent with `deliver`, and checks stored
 * rows, logged requests and toasts. The `started` helper both fetches and checks the intent a
 * screen launched, so the order of calls must follow the order of launches. `root` lays out the
 * decor view, and it is called again after each change because lists bind rows only once measured.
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
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.activity.plans.MonthPlanHistListActivity;
import com.jalmeza.android.teacherpublic.activity.plans.MonthPlanInfoActivity;
import com.jalmeza.android.teacherpublic.activity.plans.MonthPlanInputTxtActivity;
import com.jalmeza.android.teacherpublic.activity.plans.MonthPlanLessChooseActivity;
import com.jalmeza.android.teacherpublic.activity.plans.MonthPlanRefInfoActivity;
import com.jalmeza.android.teacherpublic.activity.plans.MonthPlanThemeLessonChooseActivity;
import com.jalmeza.android.teacherpublic.activity.themecourse.ThemeCourseListActivity;
import com.jalmeza.android.teacherpublic.adapter.CalendarChooseScropAdapter;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan screens: month plans (list, create/edit, reference, pick month activities), week plans
 * (list, create/edit/publish, pick week work), pick a lesson, theme courses, the Montessori /
 * five-domain plan matrices (started by intent: nothing leads to them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlanJobsTest {

    /**
     * Phone and password of the seeded teacher; the same pair seeds the account and signs in, so
     * the two must stay in step.
     */
    private static final String PHONE = "13800000072";
    private static final String PWD = "abc123";

    /**
     * Stub server of the current test, created in `startSignedIn`; every test here calls that
     * first, so it is set by the time `stopServer` runs.
     */
    private StubServer server;
    /**
     * Row of the seeded teacher; its `teacher_id` becomes the owner of the month plans, week plans
     * and themes these tests insert.
     */
    private Map<String, Object> teacher;

    /**
     * Runs after each test so the next test starts with a fresh server.
     */
    @After
    public void stopServer() throws Exception {
        AppTestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ helpers

    private void startSignedIn() throws Exception {
        // Order matters: the server must exist before the teacher is seeded into it, and the
        // account must exist before signing in.
        server = AppTestSupport.startServer();
        teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        AppTestSupport.signIn(PHONE, PWD);
    }

    private Object gardenId() {
        // Finds the garden row by name; `first` gives null when nothing matches, so this throws if
        // the teacher seeding did not create that garden.
        return server.store().first("garden", "name", "阳光幼儿园").get("garden_id");
    }

    private Object classId() {
        // Same lookup for the class row; the plans inserted below are tied to this id.
        return server.store().first("class", "name", "大一班").get("class_id");
    }

    private static void idle() {
        // Runs every task already queued on the main looper, such as posted callbacks and
        // delivered network results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out at phone size, so that its lists bind their rows. */
    private static void layout(View root) {
        // Width is fixed at 480 px; height may grow up to 4000 px, so tall lists bind most of
        // their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // `Math.max(1, …)` keeps the layout height above zero even when the view measures as
        // empty.
        root.layout(0, 0, 480, Math.max(1, root.getMeasuredHeight()));
        // Idling between the passes lets rows posted during the first layout bind; the second pass
        // then measures them.
        idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, Math.max(1, root.getMeasuredHeight()));
    }

    private static View root(Activity a) {
        // The decor view holds the whole window, so dialogs are not in it but every part of the
        // activity's content is.
        View root = a.getWindow().getDecorView();
        layout(root);
        return root;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // `setup()` takes the activity through create, start, resume and visible, so its views and
        // first requests are in place on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the plan screen for the given plan kind the way its caller does, through its open(). */
    private static Activity openMonthYear(int flag) {
        // A plain activity stands in as the caller, so the intent `open()` builds is recorded on
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.open(host, flag);
        // Starting the screen with the very intent `open()` built keeps its extras, such as the
        // plan-kind flag.
        return start(com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.class,
                started(host, com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.class));
    }

    /** Opens the plan matrix the way its caller does, through its open(). */
    private static Activity openPlanMatrix() {
        // Same pattern as `openMonthYear`: the recorded intent from `open()` starts the real
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalmeza.android.teacherpublic.activity.plans.TeachPlanActivity.open(host);
        return start(com.jalmeza.android.teacherpublic.activity.plans.TeachPlanActivity.class,
                started(host, com.jalmeza.android.teacherpublic.activity.plans.TeachPlanActivity.class));
    }

    /** The intent the screen started last (and checks its target). */
    private static Intent started(Activity from, Class<?> target) {
        // `getNextStartedActivity` removes the intent from the shadow's queue, so each launch can
        // be fetched only once and in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // Compares the class names, because the component holds a name rather than a class.
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Hands the finished child's result to the parent that started it. */
    private static void deliver(Activity child, Activity parent, Intent startedIntent) {
        // The child must have finished; its result code and data are final only then.
        assertTrue(child.isFinishing());
        // `receiveResult` finds the request code the parent used for this intent and calls the
        // parent's `onActivityResult` with the child's result.
        shadowOf(parent).receiveResult(startedIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets the parent's reloads or redraws posted from `onActivityResult` run before the test
        // looks at it.
        idle();
    }

    /** The visible text views under the root whose text is the given one. */
    private static List<TextView> withText(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View view, String text, List<TextView> out) {
        // A `GONE` or `INVISIBLE` view prunes its whole subtree, so text on hidden pages or tabs
        // is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The match is on the whole text, so a label with a trailing `": "` must be looked up with
        // it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            out.add((TextView) view);
        }
        // Depth-first, in child order, which decides which match comes first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    private static TextView text(View root, String text) {
        List<TextView> found = withText(root, text);
        // On failure the message lists every visible text, which shows what the screen held
        // instead.
        assertTrue("no text " + text + " in " + AppTestSupport.visibleTexts(root), !found.isEmpty());
        // The first match in depth-first order; later duplicates are ignored.
        return found.get(0);
    }

    /** The view of the given id in the same row as the view (its nearest ancestor holding one). */
    private static View sibling(View view, int id) {
        // Climbs one ancestor at a time and searches each ancestor's subtree, so the first hit is
        // the nearest one; if the row itself has no such id, the climb goes on and can reach
        // another row's view.
        View v = view;
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Reached only once the climb passes the top view without finding the id.
        throw new AssertionError("no view " + id + " near " + view);
    }

    private static String text(Object stored) {
        // Turns a stored value to text, so a number and a string such as `2` and `"2"` compare
        // equal in the assertions.
        return com.jalmeza.android.teacherpublic.stubserver.StubStore.text(stored);
    }

    private static String toast() {
        // Text of the newest toast, or null when none has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks two days of the shown month in the two-date calendar dialog and confirms. */
    private static void pickDays(Dialog dialog, int firstDay, int lastDay) {
        // The calendar container's first child is the grid of the shown month.
        GridView grid = (GridView) ((ViewGroup) dialog.findViewById(R.id.vf_calendar_gv)).getChildAt(0);
        CalendarChooseScropAdapter calendar = (CalendarChooseScropAdapter) grid.getAdapter();
        // `Calendar.MONTH` counts from 0, so October gives 9 and the `+1` makes it 10 to match the
        // cell text.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int day : new int[]{firstDay, lastDay}) {
            int position = -1;
            // The `position < 0` condition stops the scan at the first cell that matches.
            for (int i = 0; i < calendar.getCount() && position < 0; i++) {
                // Each cell yields a dotted date; part 0 is taken as the day and part 2 as the
                // month, so a cell whose parts read 5, …, 10 matches day 5 in October.
                String[] parts = calendar.getDateByClickItem(i).split("\\.");
                if (Integer.parseInt(parts[0]) == day && Integer.parseInt(parts[2]) == month) {
                    position = i;
                }
            }
            // The requested day must be a cell of the current month; a day past the month's end
            // fails here.
            assertTrue(position >= 0);
            // Clicks with a null view, by position only; the first click sets the start day and
            // the second the end day.
            grid.performItemClick(null, position, position);
            idle();
        }
        // Confirms the chosen range, which closes the dialog and writes the dates back to the
        // screen.
        dialog.findViewById(R.id.tv_to_today_ok).performClick();
        idle();
    }

    private static long dayStart(int day) {
        // Starts from now, so the result always lies in the current month and year.
        Calendar c = Calendar.getInstance();
        // `Calendar` is lenient, so a day past the month's end rolls over; for example, 31 in a
        // 30-day month gives the 1st of the next month.
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Midnight of that day in local time, in seconds, because the stored plan dates are
        // second-based.
        return c.getTimeInMillis() / 1000L;
    }

    /** The parts of a month (and week) plan, and of a theme course. */
    private void seedCategories() {
        // The ids 1 and 2 match the `theme_teaching_type` of the seeded theme lessons, and the
        // names are what tests look up on screen.
        server.seed("month_plan_category", row("c_id", "1", "c_name", "集体活动", "e_name", "Group"));
        server.seed("month_plan_category", row("c_id", "2", "c_name", "区域活动", "e_name", "Area"));
        // Theme courses read their parts from this separate table, so it gets the same two
        // entries.
        server.seed("theme_teaching_type", row("c_id", "1", "c_name", "集体活动", "e_name", "Group"));
        server.seed("theme_teaching_type", row("c_id", "2", "c_name", "区域活动", "e_name", "Area"));
    }

    /** A published theme course of the teacher with two lessons. */
    private Map<String, Object> seedTheme(String title) {
        // Lesson 31 falls in part 1 and lesson 32 in part 2, matching the category ids seeded
        // above.
        List<Map<String, Object>> lessons = Arrays.asList(
                row("lesson_plan_id", "31", "title", "认识秋叶", "theme_teaching_type", "1", "lesson_source", "1"),
                row("lesson_plan_id", "32", "title", "落叶拼贴", "theme_teaching_type", "2", "lesson_source", "1"));
        // `insert` returns the stored row with its new `theme_teaching_id`; status 2 is the value
        // the theme list asks for when only published themes are offered.
        return server.store().insert("theme_teaching", "theme_teaching_id", row("garden_id", gardenId(),
                "teacher_id", teacher.get("teacher_id"), "title", title, "target", "感受秋天", "status", 2,
                "theme_lesson_plan", lessons));
    }

    // ------------------------------------------------------------------ month plans

    @Test
    public void monthPlanIsCreatedWithThemeLessonsAndPublished() throws Exception {
        // No month plans are seeded, so the list opens empty.
        startSignedIn();
        seedCategories();
        Map<String, Object> theme = seedTheme("秋天的秘密");

        // the "+" menu opens the list the way MainActivity does
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MonthPlanHistListActivity.openActivityForResult(host, false);
        // Fetches and checks the intent the list's opener launched, then builds the list from it.
        Intent listIntent = started(host, MonthPlanHistListActivity.class);
        MonthPlanHistListActivity list = start(MonthPlanHistListActivity.class, listIntent);
        // The list loads on start; the test waits for its request and then idles so the answer is
        // drawn.
        waitFor(() -> server.lastRequest("v1/monthplan/list") != null);
        idle();
        // With no plans stored, the empty-state view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_search_no).getVisibility());
        AppTestSupport.show("month_list_empty", list);

        // Creating a plan opens the info screen, which loads the plan's parts from the server.
        list.findViewById(R.id.create_tv).performClick();
        Intent infoIntent = started(list, MonthPlanInfoActivity.class);
        MonthPlanInfoActivity info = start(MonthPlanInfoActivity.class, infoIntent);
        waitFor(() -> server.lastRequest("v1/monthplan/catelist") != null);
        idle();
        View infoRoot = root(info);
        // The seeded part name on screen proves the category list arrived and bound.
        text(infoRoot, "集体活动");

        // publishing needs a title first
        info.findViewById(R.id.publish_tv).performClick();
        assertEquals(info.getString(R.string.common_str_month_plan_name_not_empty), toast());

        // the title, on its own input screen
        info.findViewById(R.id.add_month_plan_title_tv).performClick();
        Intent titleIntent = started(info, MonthPlanInputTxtActivity.class);
        MonthPlanInputTxtActivity input = start(MonthPlanInputTxtActivity.class, titleIntent);
        ((EditText) input.findViewById(R.id.content_txt_edt)).setText("十月月计划");
        input.findViewById(R.id.iv_head_right_one).performClick();
        // Hands the typed title back to the info screen.
        deliver(input, info, titleIntent);

        // then the dates
        info.findViewById(R.id.publish_tv).performClick();
        assertEquals(info.getString(R.string.common_str_month_plan_apply_time_not_empty), toast());
        // Lays the screen out again, since the delivered title changed its views.
        root(info);
        info.findViewById(R.id.add_month_plan_start_time_tv).performClick();
        idle();
        // The calendar dialog just opened is the latest one; day 28 exists in every month, so the
        // range is always valid.
        pickDays(ShadowDialog.getLatestDialog(), 1, 28);

        // the theme course, chosen from the published ones
        root(info);
        // The theme chooser lists the teacher's themes; it must ask with status 2 so only
        // published ones appear.
        info.findViewById(R.id.add_month_plan_theme_tv).performClick();
        Intent themeIntent = started(info, ThemeCourseListActivity.class);
        ThemeCourseListActivity themes = start(ThemeCourseListActivity.class, themeIntent);
        waitFor(() -> server.lastRequest("v1/theme/getthemeteachinglist") != null);
        idle();
        assertEquals("2", server.lastRequest("v1/theme/getthemeteachinglist").params.get("status"));
        // Clicking the row's click area picks the theme and finishes the chooser.
        sibling(text(root(themes), "秋天的秘密"), R.id.click_rlay).performClick();
        deliver(themes, info, themeIntent);

        // the month's activities: a lesson of the theme course
        root(info);
        // The activities screen shows one row per plan part; the group part's lesson button opens
        // the theme lesson picker.
        info.findViewById(R.id.add_current_month_current_acts_edit_tv).performClick();
        Intent actsIntent = started(info, MonthPlanLessChooseActivity.class);
        MonthPlanLessChooseActivity acts = start(MonthPlanLessChooseActivity.class, actsIntent);
        sibling(text(root(acts), "集体活动"), R.id.theme_item_lesson_tv).performClick();
        Intent pickIntent = started(acts, MonthPlanThemeLessonChooseActivity.class);
        MonthPlanThemeLessonChooseActivity pick = start(MonthPlanThemeLessonChooseActivity.class, pickIntent);
        // The picker loads the chosen theme's detail to list its lessons.
        waitFor(() -> server.lastRequest("v1/theme/getthemeteachinginfo") != null);
        idle();
        ((CheckBox) sibling(text(root(pick), "1.认识秋叶"), R.id.check_cbx)).setChecked(true);
        AppTestSupport.show("month_pick_theme_lessons", pick);
        pick.findViewById(R.id.ok_tv).performClick();
        // Results go back innermost first: the picker to the activities screen, then that screen
        // to the info screen.
        deliver(pick, acts, pickIntent);
        acts.findViewById(R.id.iv_head_right_one).performClick();
        deliver(acts, info, actsIntent);
        AppTestSupport.show("month_info_filled", info);

        // With title, dates, theme and activities set, publishing stores exactly one plan.
        info.findViewById(R.id.publish_tv).performClick();
        waitFor(() -> server.rows("month_plan").size() == 1);
        Map<String, Object> plan = server.rows("month_plan").get(0);
        assertEquals("十月月计划", plan.get("title"));
        // Status `"2"` is the published state, the same one the chooser lists ask for.
        assertEquals("2", text(plan.get("status")));
        assertEquals(text(theme.get("theme_teaching_id")), text(plan.get("theme_teaching_id")));
        // Stored dates are the midnights of the picked days, in seconds.
        assertEquals(String.valueOf(dayStart(1)), text(plan.get("start_date")));
        assertEquals(String.valueOf(dayStart(28)), text(plan.get("end_date")));
        // The content is checked only for the lesson title, as it holds the parts and their
        // lessons together.
        assertTrue(String.valueOf(plan.get("content")).contains("认识秋叶"));
        // After publishing, the info screen finishes and opens the reference screen for the new
        // plan.
        waitFor(info::isFinishing);

        // the published plan opens for reference
        Intent refIntent = started(info, MonthPlanRefInfoActivity.class);
        MonthPlanRefInfoActivity ref = start(MonthPlanRefInfoActivity.class, refIntent);
        waitFor(() -> server.lastRequest("v1/monthplan/detail") != null);
        idle();
        View refRoot = root(ref);
        // The reference screen shows the title with its label prefix, loaded from the detail
        // request.
        text(refRoot, "计划标题: 十月月计划");
        AppTestSupport.show("month_ref", ref);

        // and the list shows it after the change
        deliver(info, list, infoIntent);
        waitFor(() -> !withText(root(list), "十月月计划").isEmpty());
        AppTestSupport.show("month_list", list);
    }
    // ------------------------------------------------------------------ week plans

    /** The garden's settings as MainActivity loads and keeps them (they give a week plan its parts). */
    private void loadBaseConfig() throws Exception {
        // Two week parts, type 1 and type 2; the type id later becomes the request code of the
        // text input screen.
        List<Map<String, Object>> weekInfo = Arrays.asList(
                row("type_id", 1, "title", "本周重点", "body", ""),
                row("type_id", 2, "title", "家园共育", "body", ""));
        // The config row is keyed by garden, so it must be seeded after the teacher's garden
        // exists.
        server.seed("base_config", row("garden_id", gardenId(), "week_config", row("week_info", weekInfo)));
        // A one-element array, so the callback can set the flag the wait below reads.
        boolean[] saved = new boolean[1];
        com.jalmeza.android.teacherpublic.common.CommonService.getInstance().getBaseConfig("" + gardenId(),
                new com.jalmeza.android.teacherpublic.network.ResponeCallBack<com.jalmeza.android.teacherpublic.bean.common.BaseConfigBean>() {
                    @Override
                    public void onSuccess(com.jalmeza.android.teacherpublic.bean.BaseBean<com.jalmeza.android.teacherpublic.bean.common.BaseConfigBean> result) {
                        super.onSuccess(result);
                        // Keeps the config where the week plan screen reads its parts; without it
                        // the screen opens with no parts.
                        com.jalmeza.android.teacherpublic.utils.SPTools.saveBaseConfig(result.getResult());
                        saved[0] = true;
                    }
                });
        // Blocks until the callback has stored the config, so the screen opened next sees it.
        waitFor(() -> saved[0]);
    }

    @Test
    public void weekPlanTakesWorkAndMonthPlanAndIsPublished() throws Exception {
        startSignedIn();
        seedCategories();
        loadBaseConfig();
        // Today's day of month; the plan covers today up to two days on.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Capped at the month's last day: on the 10th this gives 12, three days, and on the 30th
        // of a 30-day month it gives 30, one day.
        int lastDay = Math.min(today + 2, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        // A published month plan (status 2) that the week plan's month picker should offer.
        server.store().insert("month_plan", "month_plan_id", row("class_id", classId(), "garden_id", gardenId(),
                "teacher_id", teacher.get("teacher_id"), "title", "秋季月计划", "status", 2,
                "start_date", dayStart(1), "end_date", dayStart(28)));
        // A draft (status 1) with the same dates, which the picker must not offer.
        server.store().insert("month_plan", "month_plan_id", row("class_id", classId(), "garden_id", gardenId(),
                "teacher_id", teacher.get("teacher_id"), "title", "草稿月计划", "status", 1,
                "start_date", dayStart(1), "end_date", dayStart(28)));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalmeza.android.teacherpublic.activity.plans.WeekPlanHistListActivity.openActivityForResult(host);
        Intent listIntent = started(host, com.jalmeza.android.teacherpublic.activity.plans.WeekPlanHistListActivity.class);
        com.jalmeza.android.teacherpublic.activity.plans.WeekPlanHistListActivity list =
                start(com.jalmeza.android.teacherpublic.activity.plans.WeekPlanHistListActivity.class, listIntent);
        waitFor(() -> server.lastRequest("v1/weekplan/list") != null);
        idle();
        // No week plans exist yet, so the list shows its empty state.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_search_no).getVisibility());

        list.findViewById(R.id.create_tv).performClick();
        Intent infoIntent = started(list, com.jalmeza.android.teacherpublic.activity.plans.WeekPlanInfoActivity.class);
        com.jalmeza.android.teacherpublic.activity.plans.WeekPlanInfoActivity info =
                start(com.jalmeza.android.teacherpublic.activity.plans.WeekPlanInfoActivity.class, infoIntent);
        // The week info screen also loads the plan parts on start.
        waitFor(() -> server.lastRequest("v1/monthplan/catelist") != null);
        idle();
        // The config's first part label with its `": "` suffix, which shows the saved config was
        // read.
        text(root(info), "本周重点: ");

        // the dates come first
        info.findViewById(R.id.publish_tv).performClick();
        assertEquals(info.getString(R.string.common_str_week_plan_apply_time_not_empty), toast());
        info.findViewById(R.id.add_week_plan_start_time_tv).performClick();
        idle();
        // Picks today through `lastDay`; when both are the same day, the same cell is clicked
        // twice.
        pickDays(ShadowDialog.getLatestDialog(), today, lastDay);

        // the week's focus, on the input screen (its request code is the part's type)
        sibling(text(root(info), "本周重点: "), R.id.add_this_week_qst_edit_tv).performClick();
        Intent focusIntent = started(info, MonthPlanInputTxtActivity.class);
        // The input screen's request code is the part's type id, 1 for the first part.
        assertEquals(1, focusIntent.getIntExtra("request_code", 0));
        MonthPlanInputTxtActivity input = start(MonthPlanInputTxtActivity.class, focusIntent);
        ((EditText) input.findViewById(R.id.content_txt_edt)).setText("学会整理玩具");
        input.findViewById(R.id.iv_head_right_one).performClick();
        deliver(input, info, focusIntent);

        // the month plan it follows: only published ones are offered
        root(info);
        // The month plan picker is the month plan list opened for choosing.
        info.findViewById(R.id.add_month_plan_theme_tv).performClick();
        Intent monthIntent = started(info, MonthPlanHistListActivity.class);
        MonthPlanHistListActivity months = start(MonthPlanHistListActivity.class, monthIntent);
        waitFor(() -> server.lastRequest("v1/monthplan/list") != null);
        idle();
        // The list must ask for status `"2"`, so drafts never reach it.
        assertEquals("2", server.lastRequest("v1/monthplan/list").params.get("status"));
        View monthsRoot = root(months);
        // The draft's title is absent from the visible rows.
        assertTrue(withText(monthsRoot, "草稿月计划").isEmpty());
        sibling(text(monthsRoot, "秋季月计划"), R.id.click_rlay).performClick();
        // Picking the published plan hands it back, and its title then shows on the week screen.
        deliver(months, info, monthIntent);
        text(root(info), "秋季月计划");

        // the week's work: one tab per day of the plan (its entry sits on the last part)
        androidx.recyclerview.widget.RecyclerView parts = info.findViewById(R.id.week_info_list_rv);
        // Brings position 2 into view so its row is bound; a `RecyclerView` binds only rows near
        // the viewport.
        parts.scrollToPosition(2);
        // The week work button sits in the second part's row, found through its label.
        sibling(text(root(info), "家园共育: "), R.id.teach_edit_tv).performClick();
        Intent workIntent = started(info, com.jalmeza.android.teacherpublic.activity.plans.WeekPlanLessChooseActivity.class);
        Activity work = start(com.jalmeza.android.teacherpublic.activity.plans.WeekPlanLessChooseActivity.class, workIntent);
        // The work screen gets one date tab per day of the range; for today 10 and lastDay 12 that
        // is 3.
        assertEquals(lastDay - today + 1, ((ViewGroup) work.findViewById(R.id.teach_date_llay)).getChildCount());
        AppTestSupport.show("week_work", work);
        AppTestSupport.show("week_info", info);

        // The work screen is never given back; publishing still stores a content entry for each
        // day.
        info.findViewById(R.id.publish_tv).performClick();
        waitFor(() -> server.rows("week_plan").size() == 1);
        Map<String, Object> plan = server.rows("week_plan").get(0);
        // Published status, as for month plans.
        assertEquals("2", text(plan.get("status")));
        assertEquals(text(server.store().first("month_plan", "title", "秋季月计划").get("month_plan_id")),
                text(plan.get("month_plan_id")));
        assertEquals(String.valueOf(dayStart(today)), text(plan.get("start_date")));
        // The stored content is a map whose `week_info` holds the parts' texts and whose
        // `week_content` holds one entry per day.
        Map<?, ?> content = (Map<?, ?>) plan.get("content");
        assertTrue(String.valueOf(content.get("week_info")).contains("学会整理玩具"));
        // One day entry per day in the range, the same count as the tabs above.
        assertEquals(lastDay - today + 1, ((List<?>) content.get("week_content")).size());
        assertEquals(info.getString(R.string.common_str_week_plan_publish_success), toast());

        // The list reloads after the result, hides the empty state and shows its list.
        deliver(info, list, infoIntent);
        waitFor(() -> list.findViewById(R.id.week_hist_list_rv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.ll_search_no).getVisibility());
        AppTestSupport.show("week_list", list);
    }

    @Test
    public void weekPlanPageThatFailedIsAskedForAgain() throws Exception {
        startSignedIn();
        // 21 plans make a first page of 20 and leave one for page 2.
        for (int i = 1; i <= 21; i++) {
            server.store().insert("week_plan", "week_plan_id", row("class_id", classId(), "garden_id", gardenId(),
                    "teacher_id", teacher.get("teacher_id"), "status", 2, "start_date", dayStart(1), "end_date", dayStart(7)));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalmeza.android.teacherpublic.activity.plans.WeekPlanHistListActivity.openActivityForResult(host);
        Activity list = start(com.jalmeza.android.teacherpublic.activity.plans.WeekPlanHistListActivity.class,
                started(host, com.jalmeza.android.teacherpublic.activity.plans.WeekPlanHistListActivity.class));
        com.jcodecraeer.xrecyclerview.XRecyclerView rv = list.findViewById(R.id.week_hist_list_rv);
        // The first page fills the adapter with exactly 20 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // page 2 fails: the footer stops, and the next scroll to the end asks for page 2 again
        server.route("GET", "v1/weekplan/list", req -> {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "稍后再试");
        });
        // Layout puts the list's end in view, so the idle scroll state asks for the next page.
        root(list);
        rv.onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
        // Waits until page 2 has been requested.
        waitFor(() -> "2".equals(server.lastRequest("v1/weekplan/list").params.get("page")));
        // After the failure the footer is no longer loading, so a later scroll can trigger a
        // request again.
        assertTrue(!rv.isLoadingMore());
        // Request count before the second scroll, used to spot a new request.
        int asked = server.requests().size();
        root(list);
        rv.onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
        // A further idle scroll at the end sends a new request.
        waitFor(() -> server.requests().size() > asked);
        // The failed page is asked for again instead of page 3, so the page number did not move on
        // after the failure.
        assertEquals("2", server.lastRequest("v1/weekplan/list").params.get("page"));
    }

    @Test
    public void weekPlanOpensWithoutTheGardenSettings() throws Exception {
        // No garden config is loaded in this test.
        startSignedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalmeza.android.teacherpublic.activity.plans.WeekPlanInfoActivity.openActivityForResult(host);
        Activity info = start(com.jalmeza.android.teacherpublic.activity.plans.WeekPlanInfoActivity.class,
                started(host, com.jalmeza.android.teacherpublic.activity.plans.WeekPlanInfoActivity.class));
        // The screen still loads the plan parts, and its add-week-plan text appears, so opening
        // does not depend on the config.
        waitFor(() -> server.lastRequest("v1/monthplan/catelist") != null);
        text(root(info), info.getString(R.string.common_str_add_week_plan));
    }

    @Test
    public void savedWeekPlanOpensWithItsDays() throws Exception {
        startSignedIn();
        // Midnight of today in seconds; the plan starts and ends on it, so it covers one day.
        long today = dayStart(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // One part with one lesson, which the day's row should list.
        List<Map<String, Object>> parts = Arrays.asList(row("c_id", "1", "c_name", "集体活动", "e_name", "Group",
                "lesson", Arrays.asList(row("lesson_plan_id", "31", "title", "认识秋叶"))));
        // A saved draft (status 1) whose content holds a focus text and a single day.
        Map<String, Object> plan = server.store().insert("week_plan", "week_plan_id", row("class_id", classId(),
                "garden_id", gardenId(), "teacher_id", teacher.get("teacher_id"), "status", 1,
                "start_date", today, "end_date", today, "content", row(
                        "week_info", Arrays.asList(row("type_id", 1, "title", "本周重点", "body", "学会整理玩具")),
                        "week_content", Arrays.asList(row("date", today, "content", parts)))));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening with the plan's id makes the screen load that plan through the detail request.
        com.jalmeza.android.teacherpublic.activity.plans.WeekPlanInfoActivity.openActivityForResult(host,
                text(plan.get("week_plan_id")));
        Activity info = start(com.jalmeza.android.teacherpublic.activity.plans.WeekPlanInfoActivity.class,
                started(host, com.jalmeza.android.teacherpublic.activity.plans.WeekPlanInfoActivity.class));
        waitFor(() -> server.lastRequest("v1/weekplan/detail") != null);
        idle();
        androidx.recyclerview.widget.RecyclerView list = info.findViewById(R.id.week_info_list_rv);
        // The day rows follow the parts, so scrolling to the last adapter position binds the day's
        // row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The day's lesson appears with its position prefix.
        text(root(info), "1.认识秋叶");
    }

    // ------------------------------------------------------------------ theme courses

    @Test
    public void themeCourseIsWrittenPreviewedPublishedAndPrinted() throws Exception {
        startSignedIn();
        seedCategories();
        // A published theme of another teacher (id 999); it must not appear in the own list but
        // should appear on the shared tab.
        server.store().insert("theme_teaching", "theme_teaching_id", row("garden_id", gardenId(), "teacher_id", 999,
                "title", "春天来了", "target", "观察春天", "status", 2));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeCourseListActivity.openActivityForResult(host, false);
        Intent listIntent = started(host, ThemeCourseListActivity.class);
        ThemeCourseListActivity list = start(ThemeCourseListActivity.class, listIntent);
        waitFor(() -> server.lastRequest("v1/theme/getthemeteachinglist") != null);
        idle();
        // The teacher has no themes of their own, so the list is empty.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_search_no).getVisibility());

        list.findViewById(R.id.tv_head_right_one).performClick();
        Intent infoIntent = started(list, com.jalmeza.android.teacherpublic.activity.themecourse.ThemeInfoActivity.class);
        Activity info = start(com.jalmeza.android.teacherpublic.activity.themecourse.ThemeInfoActivity.class, infoIntent);
        // The info screen loads the theme's parts, which give the rows for custom lessons.
        waitFor(() -> server.lastRequest("v1/theme/getthemeteachingtype") != null);
        idle();
        root(info);
        // Preview with no title stops at the title toast.
        info.findViewById(R.id.perview_llay).performClick();
        assertEquals(info.getString(R.string.common_str_theme_name_not_empty), toast());

        // Title and target, in that order, each typed on its own input screen.
        int[] fields = {R.id.add_theme_title_tv, R.id.add_theme_target_tv};
        String[] values = {"秋天的树叶", "认识常见树叶"};
        for (int i = 0; i < fields.length; i++) {
            // The screen is laid out again on each pass, since the previous result changed it.
            root(info).findViewById(fields[i]).performClick();
            Intent intent = started(info, com.jalmeza.android.teacherpublic.activity.themecourse.ThemeInputTxtActivity.class);
            Activity input = start(com.jalmeza.android.teacherpublic.activity.themecourse.ThemeInputTxtActivity.class, intent);
            ((EditText) input.findViewById(R.id.content_txt_edt)).setText(values[i]);
            input.findViewById(R.id.iv_head_right_one).performClick();
            deliver(input, info, intent);
        }

        // a custom lesson in the group part: a name and at least one aim
        sibling(text(root(info), "集体活动"), R.id.theme_item_self_define_tv).performClick();
        Intent selfIntent = started(info, com.jalmeza.android.teacherpublic.activity.themecourse.ThemeSelfDefineActivity.class);
        Activity self = start(com.jalmeza.android.teacherpublic.activity.themecourse.ThemeSelfDefineActivity.class, selfIntent);
        ((EditText) self.findViewById(R.id.add_theme_teach_name_edt)).setText("树叶拓印");
        // Saving with a name but no aim stops at the toast shown here.
        self.findViewById(R.id.iv_head_right_one).performClick();
        assertEquals("请输入教学目标", toast());
        EditText aim = self.findViewById(R.id.reply_et);
        aim.setText("会用树叶拓印");
        // The IME done action commits the typed aim; the stored row below holds it as a one-item
        // list.
        aim.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        AppTestSupport.show("theme_custom_lesson", self);
        self.findViewById(R.id.iv_head_right_one).performClick();
        // A complete lesson is saved to the server and the screen finishes.
        waitFor(self::isFinishing);
        // The first `garden_lesson` row; none exist before this point.
        Map<String, Object> lesson = server.rows("garden_lesson").get(0);
        assertEquals("树叶拓印", lesson.get("title"));
        assertEquals(Arrays.asList("会用树叶拓印"), lesson.get("target"));
        deliver(self, info, selfIntent);
        // The new lesson shows in the part with its position prefix.
        text(root(info), "1.树叶拓印");
        AppTestSupport.show("theme_info", info);

        // preview saves a draft and opens the H5 page, which publishes it
        info.findViewById(R.id.perview_llay).performClick();
        // Preview saves the theme, making 2 theme rows with the other teacher's.
        waitFor(() -> server.rows("theme_teaching").size() == 2);
        Map<String, Object> theme = server.store().first("theme_teaching", "title", "秋天的树叶");
        // Saved as a draft (status 1), not yet published.
        assertEquals("1", text(theme.get("status")));
        assertEquals("认识常见树叶", theme.get("target"));
        assertTrue(String.valueOf(theme.get("theme_lesson_plan")).contains("树叶拓印"));
        Intent webIntent = started(info, com.jalmeza.android.teacherpublic.activity.common.WebThemeViewActivity.class);
        // The preview URL names the saved theme through an `id` query parameter followed by `&`.
        assertTrue(webIntent.getStringExtra("LOAD_URL_").contains("?id=" + text(theme.get("theme_teaching_id")) + "&"));
        Activity web = start(com.jalmeza.android.teacherpublic.activity.common.WebThemeViewActivity.class, webIntent);
        AppTestSupport.show("theme_preview", web);
        // The preview's header button publishes the theme and finishes the page.
        web.findViewById(R.id.tv_head_right_one).performClick();
        waitFor(web::isFinishing);
        assertEquals("2", text(server.store().first("theme_teaching", "title", "秋天的树叶").get("status")));

        // the list after the change; the shared tab holds other teachers' published themes
        info.finish();
        shadowOf(list).receiveResult(infoIntent, Activity.RESULT_OK, null);
        waitFor(() -> !withText(root(list), "秋天的树叶").isEmpty());
        // The other teacher's theme stays off the own list.
        assertTrue(withText(root(list), "春天来了").isEmpty());
        // The shared tab loads through its own request and shows the other teacher's theme.
        list.findViewById(R.id.find_theme_llay).performClick();
        waitFor(() -> server.lastRequest("v1/theme/getsharethemeteachinglist") != null);
        idle();
        text(root(list), "春天来了");
        AppTestSupport.show("theme_shared", list);

        // a published theme of one's own opens with the print guide
        list.findViewById(R.id.my_theme_llay).performClick();
        waitFor(() -> !withText(root(list), "秋天的树叶").isEmpty());
        // A published theme opens in the web view.
        sibling(text(root(list), "秋天的树叶"), R.id.click_rlay).performClick();
        Activity published = start(com.jalmeza.android.teacherpublic.activity.common.WebThemeViewActivity.class,
                started(list, com.jalmeza.android.teacherpublic.activity.common.WebThemeViewActivity.class));
        // On a published theme the header button leads to the print guide.
        published.findViewById(R.id.tv_head_right_one).performClick();
        Activity print = start(com.jalmeza.android.teacherpublic.activity.common.PrintGuideActivity.class,
                started(published, com.jalmeza.android.teacherpublic.activity.common.PrintGuideActivity.class));
        AppTestSupport.show("print_guide", print);

        // deleting it from the list
        sibling(text(root(list), "秋天的树叶"), R.id.theme_del_tv).performClick();
        waitFor(() -> "删除完成".equals(toast()));
        // `first` gives null, so the row is gone from the store.
        assertEquals(null, server.store().first("theme_teaching", "title", "秋天的树叶"));
        assertTrue(withText(root(list), "秋天的树叶").isEmpty());
    }
    // ------------------------------------------------------------------ pick a lesson

    @Test
    public void lessonIsPickedFromLibraryOrFromTheMonthPlan() throws Exception {
        startSignedIn();
        // One theory with top category 10 (parent 0) and its child 11, which holds lesson 501.
        server.seed("lesson_theory", row("theory_id", "1", "name", "五大领域"));
        server.seed("lesson_category", row("category_id", "10", "theory_id", "1", "name", "健康", "parent", 0));
        server.seed("lesson_category", row("category_id", "11", "theory_id", "1", "name", "身体保健", "parent", "10"));
        server.seed("lesson_plan", row("lesson_plan_id", "501", "title", "洗手歌", "category_id", "11"));
        // The month plan's content holds lesson 31 in the group part; the month tab lists it.
        List<Map<String, Object>> content = Arrays.asList(row("c_id", "1", "c_name", "集体活动", "e_name", "Group",
                "lesson", Arrays.asList(row("lesson_plan_id", "31", "title", "认识秋叶", "lesson_source", "1"))));
        server.store().insert("month_plan", "month_plan_id", row("class_id", classId(), "garden_id", gardenId(),
                "teacher_id", teacher.get("teacher_id"), "title", "秋季月计划", "status", 2,
                "start_date", dayStart(1), "end_date", dayStart(28), "content", content));
        // the lessons' ages, which the list's filter narrows by
        server.store().first("lesson_plan", "lesson_plan_id", "501").putAll(row("min_age", "3", "max_age", "4"));
        server.seed("lesson_plan", row("lesson_plan_id", "502", "title", "拍皮球", "category_id", "11", "lesson_source", "1",
                "min_age", "5", "max_age", "6"));

        // as the new-plan screen opens it: the library, and the lessons of the day's month plan
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Capped at 28 so the day stays inside the month plan's 1–28 range; the cast keeps the
        // seconds as an int.
        int day = (int) dayStart(Math.min(28, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        // Opened as from a new plan, with that day, so the picker loads both the library and that
        // day's month plan lessons.
        com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.openActivityForResult(host,
                com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.TYPE_FROM_NEW_PLAN, false, day);
        Intent pickIntent = started(host, com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.class);
        Activity pick = start(com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.class, pickIntent);
        waitFor(() -> server.lastRequest("v1/lessonplan/getcategorylessonplan") != null
                && server.lastRequest("v1/monthplan/getlessons") != null);
        idle();
        // The library starts on the first top category, id 10.
        assertEquals("10", server.lastRequest("v1/lessonplan/getcategorylessonplan").params.get("category_id"));
        // The month lessons request carries the chosen day in seconds.
        assertEquals(String.valueOf(day), server.lastRequest("v1/monthplan/getlessons").params.get("date"));

        // the library: a group of the first category opens its lesson list
        View pickRoot = root(pick);
        TextView group = text(pickRoot, "身体保健");
        android.widget.ExpandableListView lessons = pick.findViewById(R.id.content_lv);
        // Climbs from the text to the list's direct child, since `getPositionForView` takes a row
        // of the list itself.
        View row = group;
        while (row.getParent() != lessons) {
            row = (View) row.getParent();
        }
        int position = lessons.getPositionForView(row);
        // Clicking the group row opens the lesson list of that category.
        lessons.performItemClick(row, position, lessons.getItemIdAtPosition(position));
        Intent listIntent = started(pick, com.jalmeza.android.teacherpublic.activity.CourseListActivity.class);
        AppTestSupport.show("pick_library", pick);
        // its lesson list: the ticked lesson is handed back
        Activity list = start(com.jalmeza.android.teacherpublic.activity.CourseListActivity.class, listIntent);
        // its filter offers the lessons' ages; ticking 3-4岁 keeps the lessons whose ages overlap it
        waitFor(() -> server.lastRequest("v1/lessonplan/getfiltercondition") != null);
        text(root(list), "拍皮球");
        // The header button opens the filter popup, the latest one on the application's shadow.
        list.findViewById(R.id.iv_head_right_one).performClick();
        View filter = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Lays out the popup so its options bind and are found by text.
        layout(filter);
        // The other age option is offered too, taken from 502's ages.
        text(filter, "5-6岁");
        text(filter, "3-4岁").performClick();
        AppTestSupport.show("pick_filter", list, filter);
        // Applying the filter hides 502, whose ages do not overlap 3-4.
        filter.findViewById(R.id.btn_ensure_select1).performClick();
        assertTrue(withText(root(list), "拍皮球").isEmpty());
        // Ticks 501 in its row and submits; the list finishes with `RESULT_OK`.
        sibling(text(root(list), "洗手歌"), R.id.select_cb).performClick();
        list.findViewById(R.id.tv_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The chosen lesson is left in the static `ConstantConfig.mLessPlan`, which later steps of
        // this test read.
        assertEquals("洗手歌", ConstantConfig.mLessPlan.getTitle());

        // the new-plan form (a 集体活动 slot) takes the ticked lesson and publishes it: the plan is stored
        server.store().insert("plan_period", "id", row("class_id", classId(), "type", 30, "start_time", "0830", "end_time", "0910"));
        // The slot the form edits: type 30, 08:30 to 09:10, no children.
        com.jalmeza.android.teacherpublic.bean.teach.TeachPlanBean slot = new com.jalmeza.android.teacherpublic.bean.teach.TeachPlanBean();
        slot.setType(30);
        slot.setStart_time("0830");
        slot.setEnd_time("0910");
        slot.setChild_info(new ArrayList<>());
        Activity form = start(com.jalmeza.android.teacherpublic.activity.plans.AddTeachPlanActivity.class,
                new Intent(host, com.jalmeza.android.teacherpublic.activity.plans.AddTeachPlanActivity.class)
                        .putExtra("is_create", true).putExtra("choosed_time", day).putExtra("mTeachPlanBean", slot));
        // The form shows the slot's times joined by a dash once it has loaded.
        waitFor(() -> "0830-0910".equals(((TextView) form.findViewById(R.id.choosed_time_tv)).getText().toString()));
        idle();
        // The course button launches the picker; instead of running it again, `RESULT_OK` with an
        // empty intent is returned, and the lesson asserted below is the one ticked earlier.
        form.findViewById(R.id.choosed_course_tv).performClick();
        shadowOf(form).receiveResult(started(form, com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.class),
                Activity.RESULT_OK, new Intent());
        idle();
        form.findViewById(R.id.publish_teach_plan_tv).performClick();
        // Waits until the form has finished or shown a toast, whichever comes first.
        waitFor(() -> form.isFinishing() || toast() != null);
        assertEquals("添加成功！", toast());
        // The stored plan carries the picked lesson's id and title.
        Map<String, Object> plan = server.store().first("teach_plan", "lesson_plan_id", "501");
        assertNotNull(plan);
        assertEquals("洗手歌", plan.get("lesson_plan_title"));

        // the month plan's tab: picking one lesson of it hands it back
        androidx.viewpager.widget.ViewPager pager = pick.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        idle();
        pickRoot = root(pick);
        View monthOk = null;
        // Clicks every visible match and keeps the ok button next to the last one.
        for (TextView t : withText(pickRoot, "1.认识秋叶")) {
            t.performClick();
            monthOk = sibling(t, R.id.ok_tv);
        }
        AppTestSupport.show("pick_month_plan", pick);
        // Fails when no match was visible.
        assertNotNull(monthOk);
        monthOk.performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The month tab's pick replaces the static lesson with the month plan's one.
        assertEquals("认识秋叶", ConstantConfig.mLessPlan.getTitle());
    }

    /** Rule: a lesson ticked and then hidden by the list's filter is not handed back with the next one. */
    @Test
    public void lessonHiddenByTheFilterIsNotHandedBack() throws Exception {
        startSignedIn();
        // the filter offers the ages of the library's lessons
        server.seed("lesson_plan", row("lesson_plan_id", "501", "title", "洗手歌", "min_age", "3", "max_age", "4"));
        server.seed("lesson_plan", row("lesson_plan_id", "502", "title", "拍皮球", "min_age", "5", "max_age", "6"));
        // The category with both lessons is built here and passed in as an extra, so no category
        // request is needed.
        com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlanyChildren category =
                new com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlanyChildren();
        category.setName("身体保健");
        category.setTheory_id("1");
        List<com.jalmeza.android.teacherpublic.bean.course.LessPlan> lessons = new ArrayList<>();
        for (String[] l : new String[][]{{"501", "洗手歌", "3", "4"}, {"502", "拍皮球", "5", "6"}}) {
            com.jalmeza.android.teacherpublic.bean.course.LessPlan lesson = new com.jalmeza.android.teacherpublic.bean.course.LessPlan();
            lesson.setLesson_plan_id(l[0]);
            lesson.setTitle(l[1]);
            lesson.setMin_age(l[2]);
            lesson.setMax_age(l[3]);
            lessons.add(lesson);
        }
        category.setLesson_plan(lessons);
        // `isCheck` true opens the list in tick mode.
        Activity list = start(com.jalmeza.android.teacherpublic.activity.CourseListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.jalmeza.android.teacherpublic.activity.CourseListActivity.class)
                        .putExtra("category", category).putExtra("isCheck", true));
        waitFor(() -> server.lastRequest("v1/lessonplan/getfiltercondition") != null);
        idle();
        // Ticks 502 first; the filter then hides it.
        sibling(text(root(list), "拍皮球"), R.id.select_cb).performClick();
        list.findViewById(R.id.iv_head_right_one).performClick();
        View filter = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(filter);
        text(filter, "3-4岁").performClick();
        filter.findViewById(R.id.btn_ensure_select1).performClick();
        assertTrue(withText(root(list), "拍皮球").isEmpty());
        // After the filter, only 501 is ticked on screen.
        sibling(text(root(list), "洗手歌"), R.id.select_cb).performClick();
        list.findViewById(R.id.tv_submit).performClick();
        // The handed-back list holds just 501; 502, though ticked earlier, is left out.
        assertEquals(1, ConstantConfig.mLessPlanList.size());
        assertEquals("洗手歌", ConstantConfig.mLessPlanList.get(0).getTitle());
    }

    @Test
    public void monthTabWithoutPublishedPlanSaysSo() throws Exception {
        // No month plans are seeded, so the month tab has nothing to show.
        startSignedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened from a new plan for day 1, with the flag set to true.
        com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.openActivityForResult(host,
                com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.TYPE_FROM_NEW_PLAN, true,
                (int) dayStart(1));
        Activity pick = start(com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.class,
                started(host, com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.class));
        waitFor(() -> server.lastRequest("v1/monthplan/getlessons") != null);
        idle();
        androidx.viewpager.widget.ViewPager pager = pick.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        idle();
        // The tab's empty text appears once the month lessons answer has been drawn.
        waitFor(() -> !withText(root(pick), pick.getString(R.string.common_str_month_info_empty)).isEmpty());
        // With nothing to pick, the ok button is hidden.
        assertEquals(View.GONE, pick.findViewById(R.id.ok_tv).getVisibility());
    }

    /** Rule: leaving the picker's search without choosing goes back to the picker, which hands nothing back. */
    @Test
    public void searchLeftWithoutChoosingKeepsThePickerOpen() throws Exception {
        startSignedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The two-argument opener, with no day.
        com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.openActivityForResult(host, false);
        Activity pick = start(com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.class,
                started(host, com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity.class));
        pick.findViewById(R.id.tv_head_right_one).performClick();
        Intent searchIntent = started(pick, com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity.class);
        Activity search = start(com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity.class, searchIntent);
        // The header's back button finishes the search without a choice.
        search.findViewById(R.id.iv_head_left).performClick();
        deliver(search, pick, searchIntent);
        // The picker stays open after the empty search result.
        org.junit.Assert.assertFalse(pick.isFinishing());
    }

    // ------------------------------------------------------------------ plan matrices

    /** The matrix's rows (parts of the day), two lessons, a child and what a generated plan puts on each weekday. */
    private void seedMatrixCatalogues(boolean withModel) {
        // Methods 1 and 3 become the matrix's rows; their names are what the tests look for.
        server.seed("teach_method", row("method", 1, "name", "集体活动"));
        server.seed("teach_method", row("method", 3, "name", "区域活动"));
        // 601 is the lesson a generated plan puts on each day, and 602 the one already planned
        // today.
        server.seed("lesson_plan", row("lesson_plan_id", "601", "title", "认识颜色", "lesson_source", "1"));
        server.seed("lesson_plan", row("lesson_plan_id", "602", "title", "晨间谈话", "lesson_source", "1"));
        if (withModel) {
            // One model row per weekday, 1 to 7, all method 1 and type 30 with lesson 601; without
            // them generation fails.
            for (int weekday = 1; weekday <= 7; weekday++) {
                server.seed("plan_model", row("weekday", weekday, "method", 1, "type", 30, "lesson_plan_id", "601"));
            }
        }
    }

    private static int daysLeftInMonth() {
        // Days from today to the month's end, today included: on the 29th of a 31-day month, 31 −
        // 29 + 1 = 3.
        Calendar c = Calendar.getInstance();
        return c.getActualMaximum(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH) + 1;
    }

    @Test
    public void monthPlanMatrixIsGeneratedShownAndAppliedForADay() throws Exception {
        startSignedIn();
        // With models, so a plan can be generated.
        seedMatrixCatalogues(true);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Today's existing plan: lesson 602, type 30; it must still exist after applying the
        // generated plan.
        server.store().insert("teach_plan", "teach_plan_id", row("class_id", classId(), "garden_id", gardenId(),
                "execute_time", dayStart(today), "type", 30, "lesson_plan_id", "602", "lesson_plan_title", "晨间谈话"));

        // the plan matrix (nothing leads there: started by the Intent its open() builds)
        Activity matrix = openPlanMatrix();
        waitFor(() -> server.lastRequest("v1/teachplan/getarealist") != null);
        idle();
        // The matrix asks for plans from today's midnight on.
        assertEquals(String.valueOf(dayStart(today)), server.lastRequest("v1/teachplan/getarealist").params.get("min_execute_time"));
        View matrixRoot = root(matrix);
        text(matrixRoot, "晨间谈话");
        text(matrixRoot, "集体活动");
        AppTestSupport.show("plan_matrix", matrix);

        // its menu opens this month's plan
        matrix.findViewById(R.id.iv_head_right_one).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.first_tv).performClick();
        Intent monthIntent = started(matrix, com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.class);
        // Flag 1 selects the current month.
        assertEquals(1, monthIntent.getIntExtra("TEACHFLAG", 0));
        Activity month = start(com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.class, monthIntent);

        // the server starts generating; the screen asks until it is done, then shows the days
        waitFor(() -> server.lastRequest("v1/teachplan/queryplancreated") != null);
        // Type `"1"` is the current month, matching the flag.
        assertEquals("1", server.lastRequest("v1/teachplan/generateplan").params.get("type"));
        // The stub generates one row per day left in the month, today included.
        assertEquals(daysLeftInMonth(), server.rows("generated_plan").size());
        // Advances the main looper's clock by 4 seconds so delayed polls and the load that follows
        // run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        // The header button appears once the generated days are loaded and drawn.
        waitFor(() -> month.findViewById(R.id.tv_head_right_one).getVisibility() == View.VISIBLE);
        View monthRoot = root(month);
        // Both the generated lesson and today's existing one show in the month matrix.
        text(monthRoot, "认识颜色");
        text(monthRoot, "晨间谈话");
        assertEquals(View.GONE, month.findViewById(R.id.empty_llay).getVisibility());
        AppTestSupport.show("month_matrix", month);

        // applying today's part of the generated plan makes it the class's plan
        month.findViewById(R.id.tv_head_right_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sec_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_today_ok).performClick();
        idle();
        // A last confirm dialog comes before the apply request.
        Dialog sure = ShadowDialog.getLatestDialog();
        AppTestSupport.show("apply_sure", sure);
        sure.findViewById(R.id.common_ok_tv).performClick();
        waitFor(() -> server.lastRequest("v1/teachplan/applyplan") != null);
        // The apply request covers up to today's midnight, the day highlighted by default.
        assertEquals(String.valueOf(dayStart(today)), server.lastRequest("v1/teachplan/applyplan").params.get("max_execute_time"));
        Map<String, Object> applied = server.store().first("teach_plan", "lesson_plan_id", "601");
        assertNotNull(applied);
        assertEquals(String.valueOf(dayStart(today)), text(applied.get("execute_time")));
        // Applying adds 601 next to the existing 602 and keeps it, giving 2 rows.
        assertEquals(2, server.rows("teach_plan").size());
        // The applied day's generated row is used up, one fewer than before.
        assertEquals(daysLeftInMonth() - 1, server.rows("generated_plan").size());
        assertEquals(month.getString(R.string.common_str_apply_teach_plan_success), toast());
    }

    @Test
    public void monthPlanMatrixWithADayWithoutRowsIsRefused() throws Exception {
        startSignedIn();
        seedMatrixCatalogues(true);
        // the server answers with a day that carries no rows
        server.route("GET", "v1/teachplan/getarealist", req -> {
            Map<String, Object> result = new java.util.LinkedHashMap<>();
            result.put("plan_list", Arrays.asList(row("execute_time", dayStart(1))));
            return result;
        });
        // Opened for the current month, as the matrix's menu would open it.
        Activity month = openMonthYear(com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.TEACHFLAG_MONTH);
        waitFor(() -> server.lastRequest("v1/teachplan/queryplancreated") != null);
        // Lets the polling run until the area list is requested.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> server.lastRequest("v1/teachplan/getarealist") != null);
        // A day with no rows is refused with the retry message.
        assertEquals(month.getString(R.string.error_try), toast());
        // The apply button stays `INVISIBLE` rather than `GONE`, so nothing can be applied.
        assertEquals(View.INVISIBLE, month.findViewById(R.id.tv_head_right_one).getVisibility());
        // and its loading dialog closes
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void planThatCannotBeGeneratedClosesTheScreen() throws Exception {
        startSignedIn();
        // Without models the generate request fails.
        seedMatrixCatalogues(false);
        // The three-year kind sends type `"3"`.
        Activity year = openMonthYear(com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.TEACHFLAG_THREE_YEAR);
        waitFor(year::isFinishing);
        assertEquals("3", server.lastRequest("v1/teachplan/generateplan").params.get("type"));
        assertEquals(year.getString(R.string.error_try), toast());
        // No generation record is kept after the failure.
        assertTrue(server.rows("plan_generation").isEmpty());
        // The screen closes before any area list is asked for.
        assertEquals(null, server.lastRequest("v1/teachplan/getarealist"));
    }

    @Test
    public void monthPlanLeftWhileItIsGeneratedLoadsNoTable() throws Exception {
        startSignedIn();
        seedMatrixCatalogues(true);
        // the clock moves only when the test moves it, not with the loading dialog's animation
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.open(host, com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.TEACHFLAG_MONTH);
        // A controller is kept so the screen can be taken through pause, stop and destroy.
        org.robolectric.android.controller.ActivityController<com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity> month =
                Robolectric.buildActivity(com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.class,
                        started(host, com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.class)).setup();
        waitFor(() -> {
            // Idles 20 ms per check, so the poll is reached in small steps.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            return server.lastRequest("v1/teachplan/queryplancreated") != null;
        });
        // One more short step after the poll was sent, so its answer is read while the screen is
        // still open.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the server says the plan is made; the user leaves before the screen loads it
        month.get().onBackPressed();
        month.pause().stop().destroy();
        // Advances 4 seconds; any load still scheduled would run now.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        // One more pass through `waitFor` before checking.
        waitFor(() -> true);
        // No area list is requested once the screen is gone.
        assertEquals(null, server.lastRequest("v1/teachplan/getarealist"));
    }

    /** Next month's plan applied for one day without tapping a day applies the highlighted first of next month. */
    @Test
    public void nextMonthPlanAppliedForTheHighlightedFirstDay() throws Exception {
        startSignedIn();
        seedMatrixCatalogues(true);
        // The next-month kind, opened the same way as its caller does it.
        Activity month = openMonthYear(com.jalmeza.android.teacherpublic.activity.plans.TeachPlanMonthYearActivity.TEACHFLAG_NEXT_MONTH);
        waitFor(() -> server.lastRequest("v1/teachplan/queryplancreated") != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> month.findViewById(R.id.tv_head_right_one).getVisibility() == View.VISIBLE);

        // Same apply steps as for the current month, with no day tapped in the calendar.
        month.findViewById(R.id.tv_head_right_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sec_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_today_ok).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_ok_tv).performClick();
        waitFor(() -> server.lastRequest("v1/teachplan/applyplan") != null);
        // Midnight of the first of next month, in seconds; on 15 March this is 1 April 00:00.
        Calendar first = Calendar.getInstance();
        // Moving the month before setting the day means a 31st rolls to a shorter month's end
        // first and then to its 1st, never two months on.
        first.add(Calendar.MONTH, 1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        assertEquals(String.valueOf(first.getTimeInMillis() / 1000L),
                server.lastRequest("v1/teachplan/applyplan").params.get("max_execute_time"));
    }

    @Test
    public void planMatrixScrollsWithASlowVerticalDrag() throws Exception {
        startSignedIn();
        seedMatrixCatalogues(true);
        // enough activity rows that the matrix is taller than the screen
        for (int method = 4; method <= 15; method++) {
            server.seed("teach_method", row("method", method, "name", "活动" + method));
        }
        Activity matrix = openPlanMatrix();
        waitFor(() -> server.lastRequest("v1/teachplan/getarealist") != null);
        idle();

        // a slow upward drag on the rows (4 px a frame, 120 px in all) scrolls the table
        View decor = matrix.getWindow().getDecorView();
        // The content rows' list, found by its type in the decor tree.
        androidx.recyclerview.widget.RecyclerView rows = contentRows(decor);
        int[] at = new int[2];
        rows.getLocationInWindow(at);
        // Touches the middle of the list, 20 px above its bottom edge.
        float x = at[0] + rows.getWidth() / 2f;
        float y = at[1] + rows.getHeight() - 20;
        long t = android.os.SystemClock.uptimeMillis();
        // Down at time t, then 30 moves 16 ms apart, each 4 px higher, ending 120 px up at t + 480
        // ms.
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 30; step++) {
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 16,
                    android.view.MotionEvent.ACTION_MOVE, x, y - step * 4, 0));
        }
        // Lifts at the last move's point 16 ms later, so no further travel is added.
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 31 * 16, android.view.MotionEvent.ACTION_UP, x, y - 120, 0));
        idle();
        // A positive offset shows the slow drag scrolled the rows.
        assertTrue(rows.computeVerticalScrollOffset() > 0);
    }

    /** The matrix's vertical list of content rows. */
    private static androidx.recyclerview.widget.RecyclerView contentRows(View view) {
        // Depth-first search for the matrix's content list type.
        if (view instanceof com.jalmeza.android.teacherpublic.ui.widget.excelpanel.ExcelContentRecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = contentRows(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the subtree has that type.
        return null;
    }

    @Test
    public void themePickerStaysOnOwnThemesWhenItsTabIsTapped() throws Exception {
        startSignedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // `true` opens the list for choosing a theme.
        ThemeCourseListActivity.openActivityForResult(host, true);
        ThemeCourseListActivity themes = start(ThemeCourseListActivity.class, started(host, ThemeCourseListActivity.class));
        waitFor(() -> server.lastRequest("v1/theme/getthemeteachinglist") != null);
        // Tapping the own-themes tab while choosing keeps the shared tab hidden.
        themes.findViewById(R.id.my_theme_llay).performClick();
        idle();
        assertEquals(View.GONE, themes.findViewById(R.id.find_theme_llay).getVisibility());
    }
}
