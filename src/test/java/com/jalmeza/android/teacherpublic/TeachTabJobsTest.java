/*
 * Robolectric tests drive the teaching tab against a stub server. Each test starts the server,
 * seeds a teacher, class, children and plans as store rows, signs in, opens MainActivity and waits
 * for TeachFragment to load the day's list. The tests then check the recorded request parameters,
 * the adapter's rows, the laid-out card views and the stored rows after taps, dialogs, picker
 * results or calendar taps. The fields server, teacher, classId, gardenId, main and teach are
 * filled in that order, so seedClass must run before seedPlan, and openTeachTab before any helper
 * that reads the list.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.activity.plans.AddTeachPlanActivity;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.adapter.HomeMongTaiSorriTeachPlanAdapter;
import com.jalmeza.android.teacherpublic.adapter.HomeWuDaTeachPlanAdapter;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.fragment.TeachFragment;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;
import com.jalmeza.android.teacherpublic.ui.dialog.MoreTitleActionDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.TwoActionDelDialog;
import com.jeek.calendar.widget.calendar.month.MonthView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.jalmeza.android.teacherpublic.AppTestSupport.findList;
import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teaching tab: the day's teaching plans on TeachFragment, MainActivity's default tab, and
 * the actions of a plan card. Plans are made by the teacher in the app's plan screens; here they
 * are put on the server in the shape those screens store them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w400dp-h1600dp")
public class TeachTabJobsTest {

    /**
     * The same phone and password are used to seed the teacher and to sign in, so the login finds
     * the seeded account.
     */
    private static final String PHONE = "13800001111";
    private static final String PWD = "abc12345";

    /**
     * Started by each test itself; it stays null if a test fails before that, which is why
     * stopServer checks it.
     */
    private StubServer server;
    /**
     * The seeded teacher row; its teacher_id is compared with the plans' claim_teacher_id after
     * claiming.
     */
    private Map<String, Object> teacher;
    /**
     * Read from the teacher's class row and written into every seeded plan and child, so the list
     * request for this class returns them.
     */
    private Object classId;
    private Object gardenId;
    /**
     * Set only by openTeachTab; the card helpers read it through shadowOf to get started Intents.
     */
    private MainActivity main;
    /**
     * The fragment found by openTeachTab after it has a view; list(), tapDay and the empty-view
     * checks read its view.
     */
    private TeachFragment teach;

    @After
    public void stopServer() {
        // A test that fails before openTeachTab leaves main null, so the activity is finished only
        // when one was opened.
        if (main != null) {
            main.finish();
        }
        if (server != null) {
            server.stop();
        }
    }

    // ------------------------------------------------------------------ set-up helpers

    /** A signed-up teacher whose class is Montessori or five-domain, with two children and the day's part names. */
    private void seedClass(boolean montessori) {
        // seedTeacher must also create a class row for this teacher, since store.first below looks
        // that row up by teacher_id.
        teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        StubStore store = server.store();
        Map<String, Object> cls = store.first("class", "teacher_id", teacher.get("teacher_id"));
        classId = cls.get("class_id");
        gardenId = cls.get("garden_id");
        // The flag picks the list the tab asks for: the tests expect getMtsrTeachPlan when true
        // and getAreaTeachPlan when false.
        cls.put("mongTaiSorri", montessori);
        // Plans name their children by id lists such as "1,2" and "3". The card assertions ("小明,
        // 小红", "小刚") expect these three rows to get ids 1, 2 and 3 in insert order.
        store.insert("child", "child_id", row("name", "小明", "class_id", classId, "garden_id", gardenId));
        store.insert("child", "child_id", row("name", "小红", "class_id", classId, "garden_id", gardenId));
        store.insert("child", "child_id", row("name", "小刚", "class_id", classId, "garden_id", gardenId));
        // Cards show a part's alias name followed by the count of plans in that part, for example
        // "集体 2" for two plans in the same slot.
        store.insert("teach_method", "id", row("method", 1, "name", "集体活动", "alias_name", "集体"));
        store.insert("teach_method", "id", row("method", 2, "name", "户外活动", "alias_name", "户外"));
        store.insert("teach_method", "id", row("method", 3, "name", "个别化学习", "alias_name", "个训"));
    }

    /** A plan of the class on the day, as the plan screens store it (type 30 集体, 40 户外, 10 个训, 50 区域). */
    private Map<String, Object> seedPlan(long day, int type, String start, String end, String title, Object... more) {
        // Defaults for every plan: unclaimed (claim_teacher_id 0) and hidden (is_show 0). The
        // lesson_plan_id is 100 plus the title's char count, so "认识颜色" gets 104.
        Map<String, Object> values = row("class_id", classId, "garden_id", gardenId, "execute_time", day, "type", type,
                "start_time", start, "end_time", end, "lesson_plan_title", title, "lesson_plan_id", 100 + title.length(),
                "lesson_source", "1", "is_show", 0, "claim_teacher_id", 0);
        // The extra arguments are key/value pairs. Each put replaces a default of the same key, so
        // "is_show", 1 makes the plan shown. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < more.length; i += 2) {
            values.put((String) more[i], more[i + 1]);
        }
        // The inserted row is returned so tests can read the teach_plan_id the store gave it.
        return server.store().insert("teach_plan", "teach_plan_id", values);
    }

    /**
     * Scans the server's current teach_plan rows by id. It returns null once the row is gone,
     * which the delete test waits for.
     */
    private Map<String, Object> storedPlan(Object id) {
        for (Map<String, Object> plan : server.rows("teach_plan")) {
            if (StubStore.same(plan.get("teach_plan_id"), id)) {
                return plan;
            }
        }
        return null;
    }

    private static long dayStart(Calendar day) {
        // Works on a clone so the caller's Calendar keeps its time of day.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The day's local midnight in seconds, the unit the tests expect in the request's date
        // parameter and store in execute_time.
        return c.getTimeInMillis() / 1000;
    }

    private static long today() {
        return dayStart(Calendar.getInstance());
    }

    /** Another day of this month (the calendar page shown at start). */
    private static Calendar otherDayThisMonth() {
        // Moves one day forward unless today is the month's last day, then one day back, so the
        // day stays on the month page shown at start. On the 31st of a 31-day month this gives the
        // 30th.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) < c.getActualMaximum(Calendar.DAY_OF_MONTH) ? 1 : -1);
        return c;
    }

    /** Signs in as the program does and opens MainActivity with the Intent the login started. */
    private void openTeachTab(String listPath) throws Exception {
        // The login screen's started Intent is reused, so MainActivity gets whatever extras the
        // login put on it.
        Intent next = AppTestSupport.signIn(PHONE, PWD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached when this returns.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for both the fragment's view and the list request to reach the server; the
        // request's parameters are checked right after.
        waitFor(() -> findTeach(main) != null && server.lastRequest(listPath) != null);
        teach = findTeach(main);
        // A day with no plans never fills the adapter, so the wait also ends when the empty view
        // shows.
        waitFor(() -> teach.getView().findViewById(R.id.empty_llay).getVisibility() == View.VISIBLE
                || list().getAdapter().getItemCount() > 0);
    }

    private static TeachFragment findTeach(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a TeachFragment with a created view counts, so callers can read its view at
            // once.
            if (f instanceof TeachFragment && f.getView() != null) {
                return (TeachFragment) f;
            }
        }
        return null;
    }

    private RecyclerView list() {
        // The plan list sits inside the calendar's schedule layout; findList digs it out of that
        // view tree.
        ViewGroup schedule = teach.getView().findViewById(R.id.slSchedule);
        return findList(schedule);
    }

    /** The plan rows' data of the list's own adapter, in order. */
    @SuppressWarnings("unchecked")
    private List<TeachPlanBean> rows() {
        // The adapter class depends on the class kind: the Montessori adapter or the five-domain
        // one. Any other adapter fails the cast.
        RecyclerView.Adapter<?> adapter = list().getAdapter();
        if (adapter instanceof HomeMongTaiSorriTeachPlanAdapter) {
            return ((HomeMongTaiSorriTeachPlanAdapter) adapter).getDatas();
        }
        return ((HomeWuDaTeachPlanAdapter) adapter).getDatas();
    }

    /**
     * Titles can contain null: the five-domain 个训 head row carries no lesson title.
     */
    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (TeachPlanBean bean : rows()) {
            out.add(bean.getLesson_plan_title());
        }
        return out;
    }

    /** The card view (laid out on screen) whose course title is the given one. */
    private View card(String title) throws Exception {
        // A one-element array lets the lambda hand back the found view. Only children the
        // RecyclerView has laid out are searched, so a card must fit on the screen set by the
        // class's qualifiers.
        final View[] found = new View[1];
        waitFor(() -> {
            RecyclerView rv = list();
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView t = rv.getChildAt(i).findViewById(R.id.course_title_tv);
                if (t != null && t.isShown() && title.equals(t.getText().toString())) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test at that point.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private void reloadedWithout(String title) throws Exception {
        // Waits for the list reload that follows a server change, not just for the change itself.
        waitFor(() -> !titles().contains(title));
    }

    private Intent nextStarted() {
        // Each call takes the next started Intent off Robolectric's queue; it returns null when
        // none is left.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the day on the month page shown by the calendar. */
    private void tapDay(Calendar day) throws Exception {
        ViewGroup schedule = teach.getView().findViewById(R.id.slSchedule);
        // The cast holds only while slSchedule is this ScheduleLayout; the month view comes from
        // its month calendar.
        com.jeek.calendar.widget.calendar.schedule.ScheduleLayout layout =
                (com.jeek.calendar.widget.calendar.schedule.ScheduleLayout) schedule;
        MonthView month = layout.getMonthCalendar().getCurrentMonthView();
        // Cell sizes come from the view's width, so the tap must wait for layout.
        waitFor(() -> month.getWidth() > 0);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index in a Sunday-first grid: the first day's weekday offset plus the day minus
        // one. If the month starts on a Wednesday (offset 3), day 10 gives index 12, which is
        // column 5, row 1.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The tap lands in the middle of the cell on a 7-column, 6-row grid. For index 12 that is
        // x = 5.5 * width / 7 and y = 1.5 * height / 6.
        float x = (index % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (index / 7 + 0.5f) * month.getHeight() / 6f;
        // A down and an up at the same point 50 ms apart form a tap on the month view.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        month.dispatchTouchEvent(down);
        month.dispatchTouchEvent(up);
    }

    // ------------------------------------------------------------------ the day's plans

    /**
     * Montessori class: the default tab loads today's plans of the class, grouped by part of
     * the day with each part's time, name and count, the plan's children and claim state; a tap
     * on another day of the calendar loads that day.
     */
    @Test
    public void montessoriDayListAndCalendarPick() throws Exception {
        server = AppTestSupport.startServer();
        seedClass(true);
        Calendar other = otherDayThisMonth();
        // A second teacher who will hold the claim on the 穿珠子 plan.
        Object otherTeacher = server.store().insert("teacher", "teacher_id", row("name", "李老师")).get("teacher_id");
        // This plan has two children, is shown and has two tags, which the card below reflects as
        // "小明, 小红", "取消展示" and two tag views.
        seedPlan(today(), 30, "0830", "0910", "认识颜色", "child_id", "1,2", "is_show", 1, "tags", Arrays.asList("语言", "观察"));
        seedPlan(today(), 30, "0830", "0910", "数字游戏", "child_id", "3");
        seedPlan(today(), 10, "1000", "1030", "穿珠子", "child_id", "2", "claim_teacher_id", otherTeacher);
        seedPlan(dayStart(other), 40, "1500", "1540", "户外跳绳", "child_id", "1");
        // A plan of another class on the same day and slot; it must not appear in the list.
        server.store().insert("teach_plan", "teach_plan_id", row("class_id", 99, "execute_time", today(), "type", 30,
                "start_time", "0830", "end_time", "0910", "lesson_plan_title", "别班的课"));

        openTeachTab("v1/Teachplan/getMtsrTeachPlan");
        StubServer.Recorded req = server.lastRequest("v1/Teachplan/getMtsrTeachPlan");
        // Parameters are recorded as strings, so the seeded ids and day are compared through
        // String.valueOf.
        assertEquals(String.valueOf(classId), req.params.get("class_id"));
        assertEquals(String.valueOf(gardenId), req.params.get("garden_id"));
        assertEquals(String.valueOf(today()), req.params.get("date"));
        // With the "only mine" box unchecked, the list asks for all plans of the class.
        assertEquals("0", req.params.get("filter_claim"));
        // Plans come in slot order; the two 0830 plans keep their seeding order.
        assertEquals(Arrays.asList("认识颜色", "数字游戏", "穿珠子"), titles());

        View head = teach.getView();
        assertEquals("今天", ((TextView) head.findViewById(R.id.today_tv)).getText().toString());
        // The month label is taken from the calendar_month string array at the current month's
        // index.
        assertEquals(main.getResources().getStringArray(R.array.calendar_month)[Calendar.getInstance().get(Calendar.MONTH)],
                ((TextView) head.findViewById(R.id.month_tv)).getText().toString());

        View colours = card("认识颜色");
        // The first card of a slot carries the slot's time head.
        assertTrue(colours.findViewById(R.id.time_scrop_llay).isShown());
        assertEquals("08:30", text(colours, R.id.start_time_tv));
        assertEquals("09:10", text(colours, R.id.end_time_tv));
        // Two 集体 plans share the 0830–0910 slot, so the head reads alias "集体" with count 2.
        assertEquals("集体 2", text(colours, R.id.type_num_tv));
        assertEquals("小明, 小红", text(colours, R.id.mongtai_child_name_tv));
        assertEquals("认领", text(colours, R.id.change_claim_tv));
        assertEquals("取消展示", text(colours, R.id.change_showed_status_tv));
        assertEquals(2, ((ViewGroup) colours.findViewById(R.id.tags_llay)).getChildCount());
        View numbers = card("数字游戏");
        // The second plan of the same slot leaves the time head to the first card.
        assertFalse("same slot: no second time head", numbers.findViewById(R.id.time_scrop_llay).isShown());
        assertEquals("小刚", text(numbers, R.id.mongtai_child_name_tv));
        assertEquals("展示", text(numbers, R.id.change_showed_status_tv));
        View beads = card("穿珠子");
        assertEquals("10:00", text(beads, R.id.start_time_tv));
        // The 个训 slot has only this plan, so the count is 1.
        assertEquals("个训 1", text(beads, R.id.type_num_tv));
        AppTestSupport.show("teach_tab_montessori", main);

        // Tapping another day re-requests the list with that day's midnight in the date parameter.
        tapDay(other);
        waitFor(() -> String.valueOf(dayStart(other)).equals(server.lastRequest("v1/Teachplan/getMtsrTeachPlan").params.get("date")));
        waitFor(() -> titles().equals(Arrays.asList("户外跳绳")));
        // For a day other than today the header shows the day of month followed by "日".
        assertEquals(other.get(Calendar.DAY_OF_MONTH) + "日", ((TextView) head.findViewById(R.id.today_tv)).getText().toString());
        assertEquals("户外 1", text(card("户外跳绳"), R.id.type_num_tv));
        AppTestSupport.show("teach_tab_other_day", main);
    }

    /**
     * Five-domain class: the area list is read instead; the area plans of the 个训 part are
     * shown as a grid under its head, the other plans as cards with their children.
     */
    @Test
    public void fiveDomainDayListShowsAreaGrid() throws Exception {
        server = AppTestSupport.startServer();
        seedClass(false);
        seedPlan(today(), 30, "0900", "0940", "好饿的毛毛虫", "child_id", "1,2,3");
        // Area plans are type 50 and carry their area name in title and an area id; they have no
        // lesson title.
        seedPlan(today(), 50, "1000", "1100", "建构区", "title", "建构区", "teach_area_id", 7);
        seedPlan(today(), 50, "1000", "1100", "美工区", "title", "美工区", "teach_area_id", 8);
        seedPlan(today(), 10, "1000", "1100", "拼图", "child_id", "2");

        openTeachTab("v1/Teachplan/getAreaTeachPlan");
        assertNull(server.lastRequest("v1/Teachplan/getMtsrTeachPlan"));
        assertEquals(String.valueOf(today()), server.lastRequest("v1/Teachplan/getAreaTeachPlan").params.get("date"));
        // the 个训 head row (its areas) comes before the part's plans
        assertEquals(Arrays.asList("好饿的毛毛虫", null, "拼图"), titles());

        // On five-domain cards the children's names go to single_child_name_tv instead of the
        // Montessori field.
        View caterpillar = card("好饿的毛毛虫");
        assertEquals("集体 1", text(caterpillar, R.id.type_num_tv));
        assertEquals("09:00", text(caterpillar, R.id.start_time_tv));
        assertEquals("小明, 小红, 小刚", text(caterpillar, R.id.single_child_name_tv));
        assertEquals("认领", text(caterpillar, R.id.change_claim_tv));

        // Finds the laid-out row that holds a visible area grid; only the 个训 head row has one.
        RecyclerView rv = list();
        GridView grid = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            GridView g = rv.getChildAt(i).findViewById(R.id.area_ngv);
            if (g != null && g.isShown()) {
                grid = g;
                // The 1000–1100 slot holds the two area plans and the 拼图 plan, so the head counts
                // 3.
                assertEquals("个训 3", text(rv.getChildAt(i), R.id.type_num_tv));
            }
        }
        assertNotNull(grid);
        // The grid's items are the two area plans in seeding order.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("建构区", ((TeachPlanBean) grid.getAdapter().getItem(0)).getTitle());
        assertEquals("美工区", ((TeachPlanBean) grid.getAdapter().getItem(1)).getTitle());
        assertEquals("小红", text(card("拼图"), R.id.single_child_name_tv));
        AppTestSupport.show("teach_tab_five_domain", main);
    }

    /**
     * The "only mine" box asks for the plans the teacher claimed; giving the last one back leaves
     * the day empty, and the empty view's button opens the plan form for that day.
     */
    @Test
    public void onlyMineFilterAndEmptyDay() throws Exception {
        server = AppTestSupport.startServer();
        seedClass(true);
        // This plan is already claimed by the signed-in teacher, so its card offers to give it
        // back.
        seedPlan(today(), 30, "0830", "0910", "我的课", "claim_teacher_id", teacher.get("teacher_id"));
        seedPlan(today(), 30, "0830", "0910", "没人认领的课");

        openTeachTab("v1/Teachplan/getMtsrTeachPlan");
        assertEquals(Arrays.asList("我的课", "没人认领的课"), titles());
        assertEquals("取消认领", text(card("我的课"), R.id.change_claim_tv));

        ((CheckBox) teach.getView().findViewById(R.id.my_got_cbox)).setChecked(true);
        // Checking the box reloads with filter_claim "1", and only the teacher's own plan is
        // returned.
        waitFor(() -> "1".equals(server.lastRequest("v1/Teachplan/getMtsrTeachPlan").params.get("filter_claim")));
        waitFor(() -> titles().equals(Arrays.asList("我的课")));

        // Giving back the only own plan empties the filtered day: a claim request with is_claim
        // "0" is sent, the list view is hidden and the empty view shown.
        card("我的课").findViewById(R.id.change_claim_llay).performClick();
        View empty = teach.getView().findViewById(R.id.empty_llay);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("0", server.lastRequest("v1/teachplan/claim").params.get("is_claim"));
        assertEquals(View.GONE, list().getVisibility());
        AppTestSupport.show("teach_tab_empty", main);
        // The empty view's add button opens the plan form with the day's midnight in seconds as an
        // int extra.
        teach.getView().findViewById(R.id.empty_add_plan_tv).performClick();
        Intent add = nextStarted();
        assertEquals(AddTeachPlanActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(today(), add.getIntExtra("choosed_time", 0));
    }

    /**
     * A plan saved for a day of next month (the form posts its day on the bus): the tab turns the
     * calendar to that month, selects the day and loads its plans.
     */
    @Test
    public void planSavedForNextMonthShowsItsDay() throws Exception {
        server = AppTestSupport.startServer();
        seedClass(true);
        // The 15th is set before adding the month, so short months can't push the day; adding a
        // month to a 31st would clamp instead.
        Calendar target = Calendar.getInstance();
        target.set(Calendar.DAY_OF_MONTH, 15);
        target.add(Calendar.MONTH, 1);
        seedPlan(dayStart(target), 30, "0830", "0910", "下月的课");

        openTeachTab("v1/Teachplan/getMtsrTeachPlan");
        // The event carries the plan's day in milliseconds, as the form posts it.
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new com.jalmeza.android.teacherpublic.event.TeachPlanActionRefresh(new java.util.Date(dayStart(target) * 1000L)));
        // Runs main-looper tasks due within 150 ms, letting the fragment's delayed calendar turn
        // run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> String.valueOf(dayStart(target)).equals(server.lastRequest("v1/Teachplan/getMtsrTeachPlan").params.get("date")));
        waitFor(() -> titles().equals(Arrays.asList("下月的课")));
        MonthView month = ((com.jeek.calendar.widget.calendar.schedule.ScheduleLayout) teach.getView()
                .findViewById(R.id.slSchedule)).getMonthCalendar().getCurrentMonthView();
        // The calendar has turned to the target month and selected the 15th.
        assertEquals(target.get(Calendar.MONTH), month.getMonth());
        assertEquals(15, month.getSelectDay());
    }

    // ------------------------------------------------------------------ plan card actions

    /**
     * The card actions the server keeps: claim and give back, show and hide, and delete
     * (through the more-actions sheet and its confirmation); each changes the stored plan and what
     * the card shows after the reload.
     */
    @Test
    public void claimShowAndDeleteAPlanCard() throws Exception {
        server = AppTestSupport.startServer();
        seedClass(true);
        // The id is kept to read the stored row after each card action.
        Object id = seedPlan(today(), 30, "0830", "0910", "认识颜色", "child_id", "1").get("teach_plan_id");
        seedPlan(today(), 30, "0830", "0910", "数字游戏", "child_id", "2");

        openTeachTab("v1/Teachplan/getMtsrTeachPlan");
        card("认识颜色").findViewById(R.id.change_claim_llay).performClick();
        // Claiming writes the teacher's id into the stored plan; after the reload the card offers
        // "取消认领".
        waitFor(() -> StubStore.same(storedPlan(id).get("claim_teacher_id"), teacher.get("teacher_id")));
        waitFor(() -> "取消认领".equals(text(card("认识颜色"), R.id.change_claim_tv)));
        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());

        card("认识颜色").findViewById(R.id.change_claim_llay).performClick();
        // Giving back sets the stored claim to 0 again.
        waitFor(() -> StubStore.same(storedPlan(id).get("claim_teacher_id"), 0));
        waitFor(() -> "认领".equals(text(card("认识颜色"), R.id.change_claim_tv)));

        card("认识颜色").findViewById(R.id.change_showed_status_llay).performClick();
        // The show action toggles is_show from 0 to 1 and back on the second tap.
        waitFor(() -> StubStore.same(storedPlan(id).get("is_show"), 1));
        waitFor(() -> "取消展示".equals(text(card("认识颜色"), R.id.change_showed_status_tv)));
        card("认识颜色").findViewById(R.id.change_showed_status_llay).performClick();
        waitFor(() -> StubStore.same(storedPlan(id).get("is_show"), 0));
        waitFor(() -> "展示".equals(text(card("认识颜色"), R.id.change_showed_status_tv)));

        // The more-actions sheet hides its first entry and offers edit (second) and delete
        // (third).
        card("认识颜色").findViewById(R.id.change_plan_llay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof MoreTitleActionDialog);
        assertEquals(View.GONE, sheet.findViewById(R.id.first_tv).getVisibility());
        assertEquals("更换教案", ((TextView) sheet.findViewById(R.id.sec_tv)).getText().toString());
        assertEquals("删除", ((TextView) sheet.findViewById(R.id.third_tv)).getText().toString());
        AppTestSupport.show("teach_card_more_actions", sheet);
        // Delete does not act at once; it opens a confirmation dialog naming the course.
        sheet.findViewById(R.id.third_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof TwoActionDelDialog);
        assertEquals("确定删除课程“认识颜色”吗？", ((TextView) confirm.findViewById(R.id.first_tv)).getText().toString());
        AppTestSupport.show("teach_card_delete_confirm", confirm);
        // ButterKnife's click listeners take one click per main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation's second button deletes. The stored row disappears and the list reloads
        // without the card.
        confirm.findViewById(R.id.sec_tv).performClick();
        waitFor(() -> storedPlan(id) == null);
        reloadedWithout("认识颜色");
        assertEquals(Arrays.asList("数字游戏"), titles());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The card actions that open other screens: the course detail, edit (the more-actions
     * sheet), copy into the same slot (the plus on the card), and the record: a new observation
     * record when the plan has none, the newest record when it has one.
     */
    @Test
    public void cardActionsOpenPlanRecordAndDetailScreens() throws Exception {
        server = AppTestSupport.startServer();
        seedClass(true);
        Map<String, Object> plan = seedPlan(today(), 30, "0830", "0910", "认识颜色", "child_id", "1,2");
        Object id = plan.get("teach_plan_id");
        Map<String, Object> recorded = seedPlan(today(), 10, "1000", "1030", "穿珠子", "child_id", "3");
        // Two records of the 穿珠子 plan. The one with the larger add_time (200) is expected to open,
        // so the record button picks the newest.
        server.store().insert("note", "note_id", row("teach_plan_id", recorded.get("teach_plan_id"), "class_id", classId,
                "content", "旧记录", "add_time", 100));
        server.store().insert("note", "note_id", row("teach_plan_id", recorded.get("teach_plan_id"), "class_id", classId,
                "content", "今天穿了十颗珠子", "add_time", 200));

        openTeachTab("v1/Teachplan/getMtsrTeachPlan");

        // Tapping the card body opens the course detail with a "state" extra.
        card("认识颜色").findViewById(R.id.content_item_llay).performClick();
        Intent detail = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.hasExtra("state"));

        // The sheet's second entry edits. The form gets the plan bean and its day but no is_create
        // flag, unlike the copy below.
        card("认识颜色").findViewById(R.id.change_plan_llay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sec_tv).performClick();
        Intent edit = nextStarted();
        assertEquals(AddTeachPlanActivity.class.getName(), edit.getComponent().getClassName());
        assertFalse(edit.hasExtra("is_create"));
        assertEquals(String.valueOf(id), ((TeachPlanBean) edit.getSerializableExtra("mTeachPlanBean")).getTeach_plan_id());
        assertEquals(today(), edit.getIntExtra("choosed_time", 0));

        // The plus copies the card into its slot: is_create is true and the bean keeps the slot's
        // start time.
        card("认识颜色").findViewById(R.id.divider_plus_iv).performClick();
        Intent copy = nextStarted();
        assertEquals(AddTeachPlanActivity.class.getName(), copy.getComponent().getClassName());
        assertTrue(copy.getBooleanExtra("is_create", false));
        assertEquals("0830", ((TeachPlanBean) copy.getSerializableExtra("mTeachPlanBean")).getStart_time());

        // For a plan with no records, the record button first asks the server for the plan's
        // records, then starts a new observation record for a result.
        card("认识颜色").findViewById(R.id.arrow_note_iv).performClick();
        waitFor(() -> server.lastRequest("v1/note/getbyteachplanid") != null);
        final ShadowActivity.IntentForResult[] newRecord = new ShadowActivity.IntentForResult[1];
        // The assignment inside the wait keeps the Intent found on the turn the wait succeeds.
        waitFor(() -> (newRecord[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(ObserverRecordActivity.class.getName(), newRecord[0].intent.getComponent().getClassName());
        assertEquals(String.valueOf(id), newRecord[0].intent.getIntExtra("planId", 0) + "");
        // A 集体 plan (type 30) opens the record screen with type 40; the extra defaults to -1 when
        // absent.
        assertEquals("a 集体 plan opens the record in its mode 40", 40, newRecord[0].intent.getIntExtra("type", -1));
        @SuppressWarnings("unchecked")
        List<ChildInfoBean> children = (List<ChildInfoBean>) newRecord[0].intent.getSerializableExtra("children");
        assertEquals(2, children.size());
        // Robolectric logs every start in two lists; take this one off the other too, or the wait
        // below could return it before the answer for the next card arrives
        assertSame(newRecord[0].intent, nextStarted());

        // A plan that has records opens the newest one with a plain start, not a start for result.
        card("穿珠子").findViewById(R.id.arrow_note_iv).performClick();
        final Intent[] open = new Intent[1];
        // The record screen starts only after the server answers, hence the wait.
        waitFor(() -> (open[0] = nextStarted()) != null);
        assertEquals(ObserverRecordActivity.class.getName(), open[0].getComponent().getClassName());
        assertEquals("今天穿了十颗珠子", ((NoteBean) open[0].getSerializableExtra("note_model")).getContent());
    }

    /**
     * Changing a plan's lesson and children: the fragment's card callback codes 1 and 4 open
     * the course and children pickers; what they hand back is stored on the server and shown.
     */
    @Test
    public void changeLessonAndChildrenThroughPickers() throws Exception {
        server = AppTestSupport.startServer();
        seedClass(true);
        // The lesson the picker will hand back; its title is what the stored plan should take.
        server.store().insert("lesson_plan", "lesson_plan_id", row("lesson_plan_id", 501, "title", "小蝌蚪找妈妈"));
        Object id = seedPlan(today(), 30, "0830", "0910", "认识颜色", "child_id", "1").get("teach_plan_id");

        openTeachTab("v1/Teachplan/getMtsrTeachPlan");
        TeachPlanBean bean = rows().get(0);
        // Codes 1 and 4 are sent to the fragment's callback directly, since no card view sends
        // them.
        HomeMongTaiSorriTeachPlanAdapter.ItemClickCallBack callBack = callBackOf(list().getAdapter());

        // Code change_lessonplan opens the course picker in single-choice mode (isCheck false).
        callBack.onItemClick(1, HomeMongTaiSorriTeachPlanAdapter.change_lessonplan, bean);
        ShadowActivity.IntentForResult course = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectCourseNewActivity.class.getName(), course.intent.getComponent().getClassName());
        assertFalse(course.intent.getBooleanExtra("isCheck", true));
        LessPlan chosen = new LessPlan();
        chosen.setLesson_plan_id("501");
        // The course picker's choice travels through this static field, not through the result
        // Intent. It is reset in finally, so later tests don't see it.
        ConstantConfig.mLessPlan = chosen;
        try {
            // Delivers RESULT_OK for the picker Intent to the activity, which passes it on to the
            // fragment's result handling.
            shadowOf(main).receiveResult(course.intent, Activity.RESULT_OK, new Intent());
            waitFor(() -> StubStore.same(storedPlan(id).get("lesson_plan_id"), 501));
        } finally {
            ConstantConfig.mLessPlan = null;
        }
        // The stored title follows the chosen lesson_plan row, not the bean sent from the app.
        assertEquals("小蝌蚪找妈妈", storedPlan(id).get("lesson_plan_title"));
        waitFor(() -> titles().equals(Arrays.asList("小蝌蚪找妈妈")));

        bean = rows().get(0);
        // Code add_del_children opens the multi-choice child picker with the plan's current
        // children as choicedList.
        callBack.onItemClick(1, HomeMongTaiSorriTeachPlanAdapter.add_del_children, bean);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChildListChooseActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(ChildListChooseActivity.TYPE_MULTI, pick.intent.getIntExtra("type", -1));
        StudentList before = (StudentList) pick.intent.getSerializableExtra("choicedList");
        assertEquals("小明", before.getChild_list().get(0).getName());
        StudentList back = new StudentList();
        back.setResult(new ArrayList<>(Arrays.asList(child("2", "小红"), child("3", "小刚"))));
        // The picked children come back under "_child_data_back"; the stored plan's child ids must
        // become those of 小红 and 小刚.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("_child_data_back", back));
        // The stored child_id may be a list or a string after the update, so idsOf puts both in
        // the "2,3" form.
        waitFor(() -> "2,3".equals(idsOf(storedPlan(id).get("child_id"))));
        waitFor(() -> "小红, 小刚".equals(text(card("小蝌蚪找妈妈"), R.id.mongtai_child_name_tv)));
        assertEquals("幼儿信息修改成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Rules: a plan another teacher claimed can't be claimed (the server refuses, the card stays),
     * and the five-domain card marks it as someone else's.
     */
    @Test
    public void planClaimedByAnotherTeacherIsRefused() throws Exception {
        server = AppTestSupport.startServer();
        seedClass(false);
        // A second teacher of the same class, who already holds the claim on the plan.
        Object other = server.store().insert("teacher", "teacher_id", row("name", "李老师")).get("teacher_id");
        server.store().insert("class_teacher", "id", row("class_id", classId, "teacher_id", other, "garden_id", gardenId));
        Object id = seedPlan(today(), 30, "0900", "0940", "好饿的毛毛虫", "claim_teacher_id", other).get("teach_plan_id");

        openTeachTab("v1/Teachplan/getAreaTeachPlan");
        View card = card("好饿的毛毛虫");
        // On five-domain cards this icon shows that someone else holds the plan.
        assertEquals(View.VISIBLE, card.findViewById(R.id.teachplan_own_type_iv).getVisibility());
        assertEquals("认领", text(card, R.id.change_claim_tv));
        // The claim request goes out with is_claim "1". The server refuses, the app shows "认领失败",
        // and the stored claim stays with the other teacher.
        card.findViewById(R.id.change_claim_tv).performClick();
        waitFor(() -> "认领失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubStore.same(storedPlan(id).get("claim_teacher_id"), other));
        StubServer.Recorded claim = server.lastRequest("v1/teachplan/claim");
        assertEquals("1", claim.params.get("is_claim"));
        assertEquals(String.valueOf(id), claim.params.get("teach_plan_id"));
    }

    // ------------------------------------------------------------------ small helpers

    private static ChildInfoBean child(String id, String name) {
        // Builds a child with only an id and a name, enough for the picker result used above.
        ChildInfoBean c = new ChildInfoBean();
        c.setChild_id(id);
        c.setName(name);
        return c;
    }

    /**
     * Joins a list with commas, with no comma before the first item, so [2, 3] gives "2,3". Any
     * other value is turned to text by StubStore.text unchanged.
     */
    private static String idsOf(Object value) {
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder();
            for (Object o : (List<?>) value) {
                sb.append(sb.length() == 0 ? "" : ",").append(StubStore.text(o));
            }
            return sb.toString();
        }
        return StubStore.text(value);
    }

    /** The card callback the fragment set on its adapter (no card view sends codes 1 and 4). */
    private static HomeMongTaiSorriTeachPlanAdapter.ItemClickCallBack callBackOf(RecyclerView.Adapter<?> adapter)
            throws Exception {
        // Reads the adapter's private callback field by reflection. Renaming the field throws
        // NoSuchFieldException, and an adapter that is not the Montessori one makes get throw
        // IllegalArgumentException.
        Field f = HomeMongTaiSorriTeachPlanAdapter.class.getDeclaredField("clickCallBack");
        f.setAccessible(true);
        return (HomeMongTaiSorriTeachPlanAdapter.ItemClickCallBack) f.get(adapter);
    }
}
