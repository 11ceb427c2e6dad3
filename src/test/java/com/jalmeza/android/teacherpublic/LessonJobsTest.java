/*
 * Robolectric tests that drive the app's lesson screens against a StubServer that each test starts
 * and seeds itself. A test seeds a teacher's class and usually the lesson library into the
 * server's store, signs in, and starts one activity from an Intent. It then checks both the
 * visible views and the requests and rows the server recorded. Activities built through start()
 * are kept in a shared list, and the course-picker result travels through static ConstantConfig
 * fields. tearDown therefore finishes every activity, stops the server and clears those statics.
 * Network answers arrive asynchronously, so assertions on loaded data go through waitFor, and
 * clicks idle the main looper first.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.activity.plans.AddTeachPlanActivity;
import com.jalmeza.android.teacherpublic.adapter.HomeMongTaiSorriTeachPlanAdapter;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.TeachPlanNoteRecordListActivity;
import com.jalmeza.android.teacherpublic.course.state.TeachPlanState;
import com.jalmeza.android.teacherpublic.fragment.TeachFragment;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.stubserver.StubStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lesson screens: create / edit / copy a teaching plan, lesson and plan detail with
 * observation notes, the class plan list, searching the lesson library and browsing the teaching
 * library. The library is a catalogue the app can't create: the tests seed it on the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w400dp-h1600dp")
public class LessonJobsTest {

    /**
     * Seeded by seedClass and passed to every signIn call, so both must name the same account.
     */
    private static final String PHONE = "13800002222";
    private static final String PWD = "abc12345";

    /**
     * Assigned first in every test; tearDown hands it to stopServer.
     */
    private StubServer server;
    /**
     * The teacher row returned by seedTeacher; its teacher_id is how seedClass finds the teacher's
     * class.
     */
    private Map<String, Object> teacher;
    /**
     * Kept exactly as the store returned it, so tests compare it with String.valueOf against
     * request params (which are strings) or with StubStore.same against stored rows.
     */
    private Object classId;
    private Object gardenId;
    /**
     * Set only by openTeachTab, which builds it outside start(), so tearDown finishes it
     * separately.
     */
    private MainActivity main;
    /**
     * Every activity built by start(); tearDown finishes each one so no activity outlives its
     * test.
     */
    private final List<Activity> opened = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Runs before the server stops, so screens are finished while their requests can still
        // reach the server.
        for (Activity a : opened) {
            a.finish();
        }
        if (main != null) {
            main.finish();
        }
        AppTestSupport.stopServer(server);
        // These statics survive from one test to the next in the same JVM;
        // copyIntoSlotAndEditAPlan sets mLessPlan as the picker's result, and clearing both keeps
        // that lesson from leaking into a later test.
        ConstantConfig.mLessPlan = null;
        ConstantConfig.mLessPlanList = null;
    }

    // ------------------------------------------------------------------ seeding

    /** The teacher's Montessori class with three children (ages 3, 4 and 5), the day's part names and the class's time slots. */
    private void seedClass() {
        // The teacher row comes back from seedTeacher, and the next lookup relies on a class row
        // with this teacher_id already being in the store.
        teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
        StubStore store = server.store();
        // first returns the first row whose column matches, and its ids are reused for every
        // child, slot and plan seeded below.
        Map<String, Object> cls = store.first("class", "teacher_id", teacher.get("teacher_id"));
        classId = cls.get("class_id");
        gardenId = cls.get("garden_id");
        // Set on the class row before any screen is opened, so every later load sees the flag.
        cls.put("mongTaiSorri", true);
        // Each birthday is Unix seconds from birthday(years), so the three children are 3, 4 and 5
        // years old; insert assigns each child_id.
        store.insert("child", "child_id", row("name", "小明", "class_id", classId, "garden_id", gardenId, "birthday", birthday(3)));
        store.insert("child", "child_id", row("name", "小红", "class_id", classId, "garden_id", gardenId, "birthday", birthday(4)));
        store.insert("child", "child_id", row("name", "小刚", "class_id", classId, "garden_id", gardenId, "birthday", birthday(5)));
        // Two teaching methods, codes 1 and 3, each with a full name and a short alias.
        store.insert("teach_method", "id", row("method", 1, "name", "集体活动", "alias_name", "集体"));
        store.insert("teach_method", "id", row("method", 3, "name", "个别化学习", "alias_name", "个训"));
        // Four time slots: two of type 10, one of type 30 and one of type 40. The new-plan test
        // expects the type-10 slot 1000-1030 to be preset, and the copy test expects type 30 shown
        // as 集体活动 with slot 0830-0910.
        store.insert("plan_period", "id", row("class_id", classId, "type", 10, "start_time", "1000", "end_time", "1030"));
        store.insert("plan_period", "id", row("class_id", classId, "type", 10, "start_time", "1500", "end_time", "1530"));
        store.insert("plan_period", "id", row("class_id", classId, "type", 30, "start_time", "0830", "end_time", "0910"));
        store.insert("plan_period", "id", row("class_id", classId, "type", 40, "start_time", "1600", "end_time", "1640"));
    }

    /** The lesson library: two theories with categories, lessons for ages 3-4 and 5-6, aids and tags. */
    private void seedLibrary() {
        StubStore store = server.store();
        // Theory 5 is inserted before theory 2, and the library screen's header shows theory 5's
        // name first.
        store.insert("lesson_theory", "theory_id", row("theory_id", 5, "name", "蒙氏教学"));
        store.insert("lesson_theory", "theory_id", row("theory_id", 2, "name", "领域教学"));
        // Category 511 has parent 51, so lessons filed under 511 appear in the list of top-level
        // category 51.
        store.insert("lesson_category", "category_id", row("category_id", 51, "theory_id", 5, "name", "日常生活", "parent", 0));
        store.insert("lesson_category", "category_id", row("category_id", 52, "theory_id", 5, "name", "感官", "parent", 0));
        store.insert("lesson_category", "category_id", row("category_id", 511, "theory_id", 5, "name", "照顾自己", "parent", 51));
        store.insert("lesson_category", "category_id", row("category_id", 21, "theory_id", 2, "name", "语言", "parent", 0));
        store.insert("lesson_tag", "tag_id", row("tag_id", 1, "title", "动手"));
        // Lesson 301 (ages 3-4, category 511) is the one the plan, detail, search and paging tests
        // use; its title and target both contain the search keyword.
        store.insert("lesson_plan", "lesson_plan_id", row("lesson_plan_id", 301, "title", "倒水练习", "theory_id", 5,
                "category_id", 511, "min_age", 3, "max_age", 4, "target", "练习手的控制", "process", "示范倒水，幼儿练习",
                "tags", Arrays.asList("动手", "专注"), "firsts_ability_category_title", "精细动作", "version", 1));
        // Lesson 302 is also for ages 3-4, so both it and 301 are recommended for the 3- and
        // 4-year-olds; it sits in category 52, the library's second tab.
        store.insert("lesson_plan", "lesson_plan_id", row("lesson_plan_id", 302, "title", "粉红塔", "theory_id", 5,
                "category_id", 52, "min_age", 3, "max_age", 4, "target", "视觉辨别大小", "process", "由大到小叠塔",
                "tags", Arrays.asList("感官"), "version", 1));
        // Lesson 303 is for ages 5-6 under theory 2, so the recommendation leaves it out and the
        // class filter later drops it, since it has no class_attribute.
        store.insert("lesson_plan", "lesson_plan_id", row("lesson_plan_id", 303, "title", "小蝌蚪找妈妈", "theory_id", 2,
                "category_id", 21, "min_age", 5, "max_age", 6, "target", "理解故事", "process", "讲故事，表演", "version", 1));
        // A teaching aid whose keyword matches the search test's keyword, so that search finds
        // both a lesson and an aid.
        store.insert("lesson_tool", "id", row("name", "倒水壶", "describe", "两只小水壶", "keyword", "倒水"));
    }

    /**
     * Returns Unix seconds, not milliseconds, for a birthday `years` years and two more months
     * before now. The extra two months keep the full-year age at `years` even near a day boundary.
     * For example, birthday(3) is 3 years 2 months ago, which is age 3.
     */
    private static long birthday(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.MONTH, -2);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Local midnight of the current day in Unix seconds; tests compare String.valueOf(today())
     * with execute_time and start_time params, and a day is added or removed as 86400 seconds.
     */
    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** A plan stored as AddTeachPlanActivity stores it. */
    private Map<String, Object> seedPlan(long day, int type, String start, String end, int lessonId, String title, List<?> children) {
        return server.store().insert("teach_plan", "teach_plan_id", row("class_id", classId, "garden_id", gardenId,
                "execute_time", day, "type", type, "start_time", start, "end_time", end, "lesson_plan_id", lessonId,
                "lesson_plan_title", title, "lesson_source", "1", "child_id", new ArrayList<>(children), "is_show", 0,
                "claim_teacher_id", 0, "practice_status", 20));
    }

    /**
     * Compares ids with StubStore.same because the stored key and the given id may be of different
     * types, for example a number against its String.valueOf text. Returns null when no plan has
     * the id.
     */
    private Map<String, Object> storedPlan(Object id) {
        for (Map<String, Object> plan : server.rows("teach_plan")) {
            if (StubStore.same(plan.get("teach_plan_id"), id)) {
                return plan;
            }
        }
        return null;
    }

    /**
     * Joins the list's items with commas, each rendered by StubStore.text; for example, a list of
     * ids 7 and 8 gives "7,8". The value must be a List or the cast throws.
     */
    private static String idsOf(Object value) {
        StringBuilder sb = new StringBuilder();
        for (Object o : (List<?>) value) {
            sb.append(sb.length() == 0 ? "" : ",").append(StubStore.text(o));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ screens

    /** Seeds today's plan of lesson 301 with no children, signs in and opens its detail. */
    private CourseDetailActivity openPlanDetail() throws Exception {
        // Uses type 10 and slot 1000-1030, which match a period seedClass inserted; the plan is
        // seeded before sign-in so the first detail request already finds it.
        Object id = seedPlan(today(), 10, "1000", "1030", 301, "倒水练习", new ArrayList<>()).get("teach_plan_id");
        AppTestSupport.signIn(PHONE, PWD);
        // The detail screen is told which plan to show only through the TeachPlanState extra,
        // built from the plan id as text and a false flag.
        return start(CourseDetailActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                CourseDetailActivity.class).putExtra("state", new TeachPlanState(String.valueOf(id), false)));
    }

    /**
     * setup() takes the activity through create, start and resume, so its first requests are
     * already sent when this returns; the activity is recorded for tearDown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(activity);
        return activity;
    }

    /**
     * Assumes the id names a TextView in the activity; a missing view or another view type fails
     * the test with an exception rather than an assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Skips fragments without a view, so a TeachFragment that is not yet created or already torn
     * down counts as absent and the caller keeps waiting.
     */
    private static TeachFragment findTeach(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeachFragment && f.getView() != null) {
                return (TeachFragment) f;
            }
        }
        return null;
    }

    /** Signs in and opens MainActivity on the teaching tab; returns the tab once its day list is in. */
    private TeachFragment openTeachTab() throws Exception {
        // signIn returns the Intent that follows sign-in, and MainActivity is built from it so it
        // starts as a signed-in user would see it.
        Intent next = AppTestSupport.signIn(PHONE, PWD);
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for both the teaching fragment and its day request, so the checks below run on a
        // tab that has asked for its plans.
        waitFor(() -> findTeach(main) != null && server.lastRequest("v1/Teachplan/getMtsrTeachPlan") != null);
        TeachFragment teach = findTeach(main);
        // A day either shows the empty view or lists at least one plan; waiting for either keeps
        // this helper usable for days with and without plans.
        waitFor(() -> teach.getView().findViewById(R.id.empty_llay).getVisibility() == View.VISIBLE
                || tabTitles(teach).size() > 0);
        return teach;
    }

    private static List<String> tabTitles(TeachFragment teach) {
        // Returns an empty list while the schedule list is missing or holds another adapter, so
        // callers wait for an exact list of titles rather than asserting at once.
        RecyclerView list = findList((ViewGroup) teach.getView().findViewById(R.id.slSchedule));
        List<String> out = new ArrayList<>();
        if (list != null && list.getAdapter() instanceof HomeMongTaiSorriTeachPlanAdapter) {
            for (TeachPlanBean bean : ((HomeMongTaiSorriTeachPlanAdapter) list.getAdapter()).getDatas()) {
                out.add(bean.getLesson_plan_title());
            }
        }
        return out;
    }

    /** The teaching tab reloads the saved plan's day 100 ms after the form's refresh event. */
    private static void tabRefreshed() {
        // Idles 150 ms, more than the 100 ms delay, so the delayed reload has been posted and run
        // when this returns.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** ButterKnife's click listeners take one click per main-looper turn: idle it first. */
    private static void click(View view) {
        // performClick returns false when no listener is attached, and the assertion turns that
        // into a test failure instead of a click that does nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    /**
     * Builds only the id (as text) and the name, which is all the chooser's result is given in
     * these tests.
     */
    private static ChildInfoBean child(Object id, String name) {
        ChildInfoBean c = new ChildInfoBean();
        c.setChild_id(StubStore.text(id));
        c.setName(name);
        return c;
    }

    private Object childId(String name) {
        // Looks the child up by name; an unknown name gives a null row and fails with a
        // NullPointerException.
        return server.store().first("child", "name", name).get("child_id");
    }

    // ------------------------------------------------------------------ teaching plan form

    /**
     * A new plan from the teaching tab's empty day: the form loads the class's slots (type
     * 个别或小组 and its first slot preset), the children picked come back from the chooser and
     * bring lessons recommended for their ages; adding one and publishing stores the plan, closes
     * the form and the teaching tab shows it.
     */
    @Test
    public void newPlanFromTeachTabIsStoredAndShown() throws Exception {
        // Every test starts its own server, so rows and recorded requests never carry over between
        // tests.
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        TeachFragment teach = openTeachTab();
        // The empty day's add link is clicked directly, since it is the first click on this
        // screen.
        teach.getView().findViewById(R.id.empty_add_plan_tv).performClick();
        // Robolectric only records the started Intent and does not run the activity, so the test
        // starts the form itself with the same Intent.
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddTeachPlanActivity.class.getName(), add.getComponent().getClassName());

        AddTeachPlanActivity form = start(AddTeachPlanActivity.class, add);
        // The slot text is filled only after the periods request is answered, which is why the
        // request's params can be read right after.
        waitFor(() -> "1000-1030".equals(text(form, R.id.choosed_time_tv)));
        StubServer.Recorded periods = server.lastRequest("v1/teachplan/getclassplanperiod");
        assertEquals(String.valueOf(classId), periods.params.get("class_id"));
        // The form asks for today's periods by the day's midnight in seconds, the same value
        // today() returns.
        assertEquals(String.valueOf(today()), periods.params.get("execute_time"));
        assertEquals("个别或小组活动", text(form, R.id.choosed_type_tv));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; day and month are written without zero
        // padding, in year/month/day order.
        assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH),
                text(form, R.id.choosed_date_tv));
        // The publish button needs both children and a lesson, and neither is chosen yet.
        assertFalse("no children, no lesson: nothing to publish", form.findViewById(R.id.publish_teach_plan_tv).isEnabled());

        click(form.findViewById(R.id.choosed_children_tv));
        // The children field starts the chooser for a result; the test answers it with
        // receiveResult instead of running the chooser.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ChildListChooseActivity.class.getName(), pick.intent.getComponent().getClassName());
        StudentList chosen = new StudentList();
        chosen.setResult(new ArrayList<>(Arrays.asList(child(childId("小明"), "小明"), child(childId("小红"), "小红"))));
        // The chosen children travel back as a StudentList under the "_child_data_back" extra; two
        // children, aged 3 and 4, are returned.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("_child_data_back", chosen));
        assertEquals("小明,小红", text(form, R.id.choosed_children_tv));

        ListView recommended = form.findViewById(R.id.recommnd_nlv);
        // Waits for both the adapter count and the laid-out rows, because the next steps read the
        // first row view with getChildAt(0).
        waitFor(() -> recommended.getAdapter().getCount() == 2 && recommended.getChildCount() == 2);
        // The recommendation request carries the chosen children in one params string, which must
        // include the second child's name.
        assertTrue(server.lastRequest("v1/lessonplan/recommendByChild").params.get("params").contains("小红"));
        // Only 301 and 302 are for ages 3-4; 303 (ages 5-6) is not recommended, and the order
        // follows the seeded lesson ids.
        assertEquals("倒水练习", ((LessPlan) recommended.getAdapter().getItem(0)).getTitle());
        assertEquals("粉红塔", ((LessPlan) recommended.getAdapter().getItem(1)).getTitle());
        View first = recommended.getChildAt(0);
        assertEquals("加入教学计划", ((TextView) first.findViewById(R.id.add_teach_status_tv)).getText().toString());
        // Adding from the row sets the form's lesson at once, which enables publishing; the row's
        // own label changes only on a later pass.
        first.findViewById(R.id.add_teach_status_tv).performClick();
        assertEquals("倒水练习", text(form, R.id.choosed_course_tv));
        assertTrue(form.findViewById(R.id.publish_teach_plan_tv).isEnabled());
        waitFor(() -> "已添加".equals(((TextView) recommended.getChildAt(0).findViewById(R.id.add_teach_status_tv)).getText().toString()));
        AppTestSupport.show("add_teach_plan_new", form);

        click(form.findViewById(R.id.publish_teach_plan_tv));
        // Publishing ends with the form finishing itself, so the stored row and the toast are
        // checked only after that.
        waitFor(form::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> plan = server.rows("teach_plan").get(0);
        assertEquals(1, server.rows("teach_plan").size());
        // The stored plan keeps the preset type 10 slot and today's day, as the form loaded them.
        assertTrue(StubStore.same(plan.get("type"), 10));
        assertTrue(StubStore.same(plan.get("execute_time"), today()));
        assertEquals("1000", plan.get("start_time"));
        assertEquals("1030", plan.get("end_time"));
        assertEquals("倒水练习", plan.get("lesson_plan_title"));
        // The child ids are stored in the order the chooser returned them.
        assertEquals(childId("小明") + "," + childId("小红"), idsOf(plan.get("child_id")));
        tabRefreshed();
        // Only the one new plan is on today's tab once the delayed reload has run.
        waitFor(() -> tabTitles(teach).equals(Arrays.asList("倒水练习")));
    }

    /**
     * Copy and edit from a plan card: the card's plus opens the form as a new plan in the
     * card's slot (集体活动: the whole class, the lesson from the course picker) and adds a second
     * plan; the card's edit opens the form on the stored plan, and a new lesson is saved into it.
     */
    @Test
    public void copyIntoSlotAndEditAPlan() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        // A type-30 plan for today, which the tab shows as one card.
        Object id = seedPlan(today(), 30, "0830", "0910", 302, "粉红塔", new ArrayList<>()).get("teach_plan_id");
        TeachFragment teach = openTeachTab();
        assertEquals(Arrays.asList("粉红塔"), tabTitles(teach));
        RecyclerView list = findList((ViewGroup) teach.getView().findViewById(R.id.slSchedule));
        // The card's own bean is what its plus and edit actions pass to the form.
        TeachPlanBean bean = ((HomeMongTaiSorriTeachPlanAdapter) list.getAdapter()).getDatas().get(0);

        // copy: what the card's plus starts
        Intent copyIntent = new Intent(main, AddTeachPlanActivity.class).putExtra("is_create", true)
                .putExtra("choosed_time", (int) today()).putExtra("mTeachPlanBean", bean);
        AddTeachPlanActivity copy = start(AddTeachPlanActivity.class, copyIntent);
        waitFor(() -> "0830-0910".equals(text(copy, R.id.choosed_time_tv)));
        assertEquals("添加教学计划", text(copy, R.id.tv_head_middle));
        assertEquals("集体活动", text(copy, R.id.choosed_type_tv));
        // A type-30 plan covers the whole class, so the children field shows the whole-class label
        // and cannot be tapped.
        assertEquals("全班幼儿", text(copy, R.id.choosed_children_tv));
        assertFalse(copy.findViewById(R.id.choosed_children_tv).isEnabled());
        // The copy starts without a lesson, so one must be picked before publishing.
        assertEquals("", text(copy, R.id.choosed_course_tv));
        click(copy.findViewById(R.id.choosed_course_tv));
        ShadowActivity.IntentForResult course = shadowOf(copy).getNextStartedActivityForResult();
        assertEquals(SelectCourseNewActivity.class.getName(), course.intent.getComponent().getClassName());
        LessPlan lesson = new LessPlan();
        lesson.setLesson_plan_id("303");
        lesson.setTitle("小蝌蚪找妈妈");
        lesson.setLesson_source("1");
        // The picker hands its lesson back through the static ConstantConfig.mLessPlan, not the
        // result Intent, so the test sets it before delivering an empty result.
        ConstantConfig.mLessPlan = lesson;
        shadowOf(copy).receiveResult(course.intent, Activity.RESULT_OK, new Intent());
        assertEquals("小蝌蚪找妈妈", text(copy, R.id.choosed_course_tv));
        click(copy.findViewById(R.id.publish_teach_plan_tv));
        waitFor(copy::isFinishing);
        // The copy adds a row instead of changing the seeded plan; get(1) is the new one because
        // rows keep insert order.
        assertEquals(2, server.rows("teach_plan").size());
        Map<String, Object> added = server.rows("teach_plan").get(1);
        assertEquals("小蝌蚪找妈妈", added.get("lesson_plan_title"));
        assertTrue(StubStore.same(added.get("type"), 30));
        assertEquals("0830", added.get("start_time"));
        // A whole-class plan stores no child ids.
        assertTrue(((List<?>) added.get("child_id")).isEmpty());
        // The exact string is compared, so both entries, their order and their key order must stay
        // as they are.
        assertEquals("[{\"lesson_source\":\"1\",\"lesson_plan_id\":\"303\"},{\"lesson_source\":\"2\",\"lesson_plan_id\":\"\"}]",
                server.lastRequest("v1/teachplan/addTeachPlan").params.get("source_group"));
        tabRefreshed();
        waitFor(() -> tabTitles(teach).equals(Arrays.asList("粉红塔", "小蝌蚪找妈妈")));

        // edit: what the card's more-actions "edit" starts (the reloaded card's plan: the copy
        // cleared the lesson of the one it was given)
        bean = ((HomeMongTaiSorriTeachPlanAdapter) findList((ViewGroup) teach.getView().findViewById(R.id.slSchedule))
                .getAdapter()).getDatas().get(0);
        assertEquals("粉红塔", bean.getLesson_plan_title());
        // Without is_create the same form opens in edit mode on the card's stored plan.
        Intent editIntent = new Intent(main, AddTeachPlanActivity.class).putExtra("choosed_time", (int) today())
                .putExtra("mTeachPlanBean", bean);
        AddTeachPlanActivity edit = start(AddTeachPlanActivity.class, editIntent);
        waitFor(() -> "0830-0910".equals(text(edit, R.id.choosed_time_tv)));
        assertEquals("更换教学计划", text(edit, R.id.tv_head_middle));
        assertEquals("粉红塔", text(edit, R.id.choosed_course_tv));
        // The type picker's icon is hidden in edit mode, so the plan's type cannot be changed
        // there.
        assertEquals(View.GONE, edit.findViewById(R.id.iv_choosed_type).getVisibility());
        click(edit.findViewById(R.id.choosed_course_tv));
        course = shadowOf(edit).getNextStartedActivityForResult();
        LessPlan other = new LessPlan();
        other.setLesson_plan_id("301");
        other.setTitle("倒水练习");
        other.setLesson_source("1");
        ConstantConfig.mLessPlan = other;
        shadowOf(edit).receiveResult(course.intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.show("add_teach_plan_edit", edit);
        click(edit.findViewById(R.id.publish_teach_plan_tv));
        waitFor(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // Editing sends updateteachplan with the plan's own id, and the row count below shows that
        // no plan is added.
        assertEquals(String.valueOf(id), server.lastRequest("v1/teachplan/updateteachplan").params.get("teach_plan_id"));
        assertEquals("倒水练习", storedPlan(id).get("lesson_plan_title"));
        assertEquals(2, server.rows("teach_plan").size());
        tabRefreshed();
        // The edited plan keeps its card position and shows its new lesson.
        waitFor(() -> tabTitles(teach).equals(Arrays.asList("倒水练习", "小蝌蚪找妈妈")));
    }

    /** Rule: a plan of type 50, which the type picker does not offer, is saved from its edit form. */
    @Test
    public void editAType50PlanIsSaved() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        // A period of type 50 is added so the form can find the plan's slot among the class's
        // periods.
        server.store().insert("plan_period", "id", row("class_id", classId, "type", 50, "start_time", "1400", "end_time", "1440"));
        Object id = seedPlan(today(), 50, "1400", "1440", 302, "粉红塔", new ArrayList<>()).get("teach_plan_id");
        AppTestSupport.signIn(PHONE, PWD);
        // The bean is built by hand with the fields the form reads, since the teaching tab is not
        // opened in this test.
        TeachPlanBean bean = new TeachPlanBean();
        bean.setTeach_plan_id(String.valueOf(id));
        bean.setType(50);
        bean.setStart_time("1400");
        bean.setEnd_time("1440");
        bean.setLesson_plan_id(302);
        bean.setLesson_plan_title("粉红塔");
        bean.setLesson_source("1");
        // An empty child list, so the form has children data without any names.
        bean.setChild_info(new ArrayList<>());
        AddTeachPlanActivity edit = start(AddTeachPlanActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                AddTeachPlanActivity.class).putExtra("choosed_time", (int) today()).putExtra("mTeachPlanBean", bean));
        // The form shows the plan's own type-50 slot.
        waitFor(() -> "1400-1440".equals(text(edit, R.id.choosed_time_tv)));
        click(edit.findViewById(R.id.publish_teach_plan_tv));
        waitFor(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(id), server.lastRequest("v1/teachplan/updateteachplan").params.get("teach_plan_id"));
    }

    // ------------------------------------------------------------------ plan detail

    /**
     * A plan's detail from its card: the lesson's title, tags, the plan's day and slot, its
     * children, the practice badge and the three newest observation notes, with "more" opening
     * the plan's note list.
     */
    @Test
    public void planDetailShowsLessonChildrenAndNotes() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        Object id = seedPlan(today(), 10, "1000", "1030", 301, "倒水练习",
                Arrays.asList(childId("小明"), childId("小刚"))).get("teach_plan_id");
        // Four notes dated 4, 3, 2 and 1 days before today: i=1 gives today minus 4 days, and i=4
        // gives today minus 1 day, the newest.
        for (int i = 1; i <= 4; i++) {
            server.store().insert("note", "note_id", row("teach_plan_id", id, "class_id", classId,
                    "content", "记录" + i, "add_time", today() - 86400L * (5 - i)));
        }
        AppTestSupport.signIn(PHONE, PWD);

        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("state", new TeachPlanState(String.valueOf(id), false));
        CourseDetailActivity detail = start(CourseDetailActivity.class, intent);
        waitFor(() -> "倒水练习".equals(text(detail, R.id.course_title_tv)));
        assertEquals(String.valueOf(id), server.lastRequest("v1/teachplan/teachPlanDetail").params.get("teach_plan_id"));
        assertEquals("小明,小刚", text(detail, R.id.child_lists_tv));
        // The text starts with the plan's day, which varies with the date, so only the slot at its
        // end is compared.
        assertTrue(text(detail, R.id.class_time_tv).endsWith(" 1000-1030"));
        // Four notes are one more than the three shown, and the "more" link appears only after the
        // notes have loaded.
        waitFor(() -> detail.findViewById(R.id.more_note_tv).getVisibility() == View.VISIBLE);
        assertEquals("学习中", text(detail, R.id.pratice_status_content_v1_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.obser_note_3_rlay).getVisibility());
        // The first note row shows the newest note's day: note 4, at today minus 86400 seconds,
        // converted to milliseconds for the Date.
        assertEquals(com.jalmeza.android.teacherpublic.utils.StringUtils.getDate10String(new java.util.Date((today() - 86400L) * 1000L)),
                text(detail, R.id.first_note_tv));
        AppTestSupport.show("course_detail_plan", detail);

        click(detail.findViewById(R.id.more_note_tv));
        // "more" opens the note list for this plan by passing the plan id as the teachPlanId
        // extra.
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeachPlanNoteRecordListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(String.valueOf(id), more.getStringExtra("teachPlanId"));
    }

    /** Rule: a plan's lesson photo, swiped out of view in the top pager, shows no play button (it has no video). */
    @Test
    public void planDetailPhotoSwipedAwayShowsNoPlayButton() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        // Two photos and no video on lesson 301, so the detail's pager has two pages.
        server.store().first("lesson_plan", "lesson_plan_id", 301).put("process_photo_list",
                Arrays.asList(server.fileUrl("a.jpg"), server.fileUrl("b.jpg")));
        CourseDetailActivity detail = openPlanDetail();
        waitFor(() -> "1/2".equals(text(detail, R.id.position_tv)));
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.view_pager);
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its page
        // fragments, here the page at position 0.
        View first = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.play_iv).getVisibility());
        // Swiping away must not change the first page's play button, which stays invisible for a
        // photo.
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2/2", text(detail, R.id.position_tv));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.play_iv).getVisibility());
    }

    /** Rule: a plan's lesson video hides the pager's position while it plays and shows it again when paused in the player. */
    @Test
    public void planDetailVideoPausedInThePlayerShowsThePositionAgain() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        server.store().first("lesson_plan", "lesson_plan_id", 301).put("process_video_list",
                Arrays.asList(row("resource", server.fileUrl("pour.mp4"), "cover", server.fileUrl("pour.jpg"))));
        // A 3000 ms clip with no preparation delay, returned for any data source the player is
        // given.
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo clip = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0);
        // Reports the start of video rendering 100 ms into playback.
        clip.scheduleInfoAtOffset(100, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> clip);
        CourseDetailActivity detail = openPlanDetail();
        waitFor(() -> "1/1".equals(text(detail, R.id.position_tv)));
        View page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        cn.jzvd.Jzvd video = page.findViewById(R.id.jzvd);
        // Tapping the page's play icon starts the video and hides the pager's position text.
        click(page.findViewById(R.id.play_iv));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.position_tv).getVisibility());
        // Robolectric gives the video view no real surface, so one is handed to Jzvd's media
        // interface by hand to let playback go on.
        video.mediaInterface.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(false), 1, 1);
        // Idles past the 100 ms rendering-start event, so the player is playing before it is
        // paused.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // paused with the player's own button
        click(video.startButton);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.position_tv).getVisibility());
        assertEquals(cn.jzvd.Jzvd.STATE_PAUSE, video.state);
    }

    /** Rule: a lesson step's audio, its row taken off the window and put back (as a recycled row is), plays when tapped. */
    @Test
    public void planDetailStepAudioPlaysAfterItsRowIsAttachedAgain() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        Map<String, Object> lesson = server.store().first("lesson_plan", "lesson_plan_id", 301);
        // version 2 with a process_list makes the detail show lesson steps; this step's media list
        // holds one mp3.
        lesson.put("version", 2);
        lesson.put("process_list", Arrays.asList(row("title", "示范倒水", "img", Arrays.asList(server.fileUrl("pour.mp3")))));
        // Any audio source prepares at once as a 3000 ms clip.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        CourseDetailActivity detail = openPlanDetail();
        waitFor(() -> detail.findViewById(R.id.audio_player_view) != null);
        com.jalmeza.android.teacherpublic.ui.widget.AudioPlayerlView audio = detail.findViewById(R.id.audio_player_view);
        // The row is removed and added back at the same index, the detach and attach a recycled
        // row goes through.
        ViewGroup row = (ViewGroup) audio.getParent();
        int at = row.indexOfChild(audio);
        row.removeViewAt(at);
        row.addView(audio, at);
        // Runs the work posted by the detach and attach before the play button is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(audio.findViewById(R.id.play_pause_iv));
        assertTrue(audio.isPlaying());
    }
    // ------------------------------------------------------------------ class plan list

    /**
     * The class plan list from the teaching tab's "more": the class's plans from today on,
     * by day, each day split into 集体 / 个别 / 小组 with the children's names; the children
     * filter asks again for the plans of the chosen child only.
     */
    @Test
    public void classPlanListByDayAndChildFilter() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        // Sets lesson 302's category to 52, and the plan below gets the same category_id.
        server.store().first("lesson_plan", "lesson_plan_id", 302).put("category_id", 52);
        // Today: one type-30 plan for the whole class and one type-10 plan for one child.
        // Tomorrow: one type-10 plan for two children. Yesterday: one plan the list must leave
        // out.
        Map<String, Object> p1 = seedPlan(today(), 30, "0830", "0910", 302, "粉红塔", new ArrayList<>());
        p1.put("category_id", 52);
        seedPlan(today(), 10, "1000", "1030", 301, "倒水练习", Arrays.asList(childId("小明")));
        seedPlan(today() + 86400, 10, "1000", "1030", 303, "小蝌蚪找妈妈", Arrays.asList(childId("小红"), childId("小刚")));
        seedPlan(today() - 86400, 30, "0830", "0910", 302, "昨天的课", new ArrayList<>());
        AppTestSupport.signIn(PHONE, PWD);

        com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity plans = start(
                com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity.class));
        com.jcodecraeer.xrecyclerview.XRecyclerView list = plans.findViewById(R.id.content_rv);
        com.jalmeza.android.teacherpublic.adapter.ClassPlanAdapter adapter = adapterOf(list);
        // Two entries means two days, today and tomorrow; yesterday's plan is not listed because
        // the list starts at today.
        waitFor(() -> adapter.getmData() != null && adapter.getmData().size() == 2);
        StubServer.Recorded first = server.requests().stream()
                .filter(r -> r.path.equals("v1/teachplan/classteachplannew")).findFirst().get();
        assertEquals(String.valueOf(classId), first.params.get("class_id"));
        // The list asks from today's midnight on.
        assertEquals(String.valueOf(today()), first.params.get("start_time"));
        com.jalmeza.android.teacherpublic.bean.ClassPlanItemBean day1 = adapter.getmData().get(0);
        assertEquals(today(), day1.getExecute_time());
        assertEquals("粉红塔", day1.getCollective().get(0).getTitle());
        // Today's whole-class plan is filed under collective, and the one-child type-10 plan under
        // personal.
        assertEquals("倒水练习", day1.getPersonal().get(0).getTitle());
        // Tomorrow's type-10 plan with two children is filed under group, with both names in
        // stored order.
        assertEquals(Arrays.asList("小红", "小刚"), adapter.getmData().get(1).getGroup().get(0).getChild_name_list());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.category_rlay).getVisibility());
        AppTestSupport.show("class_plan_list", plans);
        waitFor(() -> textsOf(list).contains("倒水练习"));
        assertTrue(textsOf(list).toString(), textsOf(list).contains("集体活动"));
        // The two children's names appear joined by "|" in the row's text.
        assertTrue(textsOf(list).toString(), textsOf(list).contains("小红|小刚"));

        // the first load pages on by itself up to page 10; a filter picked before its last answer races with it
        waitFor(() -> server.lastRequest("v1/class/childlist") != null && server.requests().stream()
                .filter(r -> r.path.equals("v1/teachplan/classteachplannew")).count() == 10);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(plans.findViewById(R.id.select_children_rl));
        // The dialog is read from the activity's private field, since no view of the screen
        // exposes it.
        com.jalmeza.android.teacherpublic.ui.dialog.ClassPlanChildDialog dialog = field(plans, "mChildDialog");
        assertNotNull(dialog);
        android.widget.GridView grid = dialog.getContentView().findViewById(R.id.gv_select_grade);
        // One entry for each of the class's three children.
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second child inserted, the 4-year-old, who is only in tomorrow's plan.
        grid.performItemClick(null, 1, 0);
        dialog.getContentView().findViewById(R.id.btn_ensure_select).performClick();
        assertEquals("小红", text(plans, R.id.children_tv));
        // The filtered request carries only that child's id.
        waitFor(() -> String.valueOf(childId("小红")).equals(server.lastRequest("v1/teachplan/classteachplannew").params.get("child_id")));
        // Only tomorrow's day is left, since that is the chosen child's only plan.
        waitFor(() -> adapter.getmData().size() == 1 && adapter.getmData().get(0).getExecute_time() == today() + 86400);
    }

    /** Rule: children ticked in the filter that is then closed without 确定 stay unchosen on the screen. */
    @Test
    public void classPlanChildFilterClosedWithoutEnsureChoosesNobody() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        AppTestSupport.signIn(PHONE, PWD);
        com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity plans = start(
                com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity.class));
        // The children are loaded before the filter opens, so the grid has entries to tick.
        waitFor(() -> field(plans, "mChildInfoBeans") != null);
        click(plans.findViewById(R.id.select_children_rl));
        com.jalmeza.android.teacherpublic.ui.dialog.ClassPlanChildDialog dialog = field(plans, "mChildDialog");
        ((android.widget.GridView) dialog.getContentView().findViewById(R.id.gv_select_grade)).performItemClick(null, 1, 0);
        dialog.dismiss();
        List<ChildInfoBean> children = field(plans, "mChildInfoBeans");
        // The activity's own child list, not the dialog's, is what shows nobody chosen.
        assertFalse(children.get(1).isChoosed());
    }

    /** Rule: a list the server refuses shows the server's message. */
    @Test
    public void classPlanListRefusedShowsServerMessage() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        AppTestSupport.signIn(PHONE, PWD);
        // Removes the teacher's link to the class after sign-in, so the screen's list request is
        // refused and the toast carries the server's message.
        server.store().delete("class_teacher", "class_id", classId);
        start(com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity.class));
        waitFor(() -> "不是本班老师".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Rule: a class without plans shows the empty view instead of a blank list. */
    @Test
    public void classPlanListWithoutPlansShowsEmptyView() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        AppTestSupport.signIn(PHONE, PWD);
        com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity plans = start(
                com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity.class));
        // Waits for the screen's ten list requests, all of them empty, and idles so the last
        // answer is applied before the views are checked.
        waitFor(() -> server.requests().stream().filter(r -> r.path.equals("v1/teachplan/classteachplannew")).count() == 10);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, plans.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, plans.findViewById(R.id.content_rv).getVisibility());
    }

    // ------------------------------------------------------------------ library search

    /**
     * The library search from the class home's search bar: the keyword finds the lessons
     * (title, target or tags) and the teaching aids; a lesson opens its library detail, which
     * shows the lesson. The keyword is kept in the history shown the next time.
     */
    @Test
    public void searchLessonLibraryAndOpenALesson() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        AppTestSupport.signIn(PHONE, PWD);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity.class);
        com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity search =
                start(com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity.class, intent);
        // The header's right button runs the search.
        click(search.findViewById(R.id.tv_head_right_one));
        // An empty keyword stops before any request is sent and shows a toast.
        assertEquals("empty keyword: no request", null, server.lastRequest("v1/lessonplan/search"));
        assertNotNull(ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.tv_search_key)).setText("倒水");
        click(search.findViewById(R.id.tv_head_right_one));
        waitFor(() -> search.findViewById(R.id.ll_search_result).getVisibility() == View.VISIBLE);
        StubServer.Recorded req = server.lastRequest("v1/lessonplan/search");
        assertEquals("倒水", req.params.get("keyword"));
        // search_type "0" and page "1" are the params of a fresh keyword search.
        assertEquals("0", req.params.get("search_type"));
        assertEquals("1", req.params.get("page"));
        com.jcodecraeer.xrecyclerview.XRecyclerView results = search.findViewById(R.id.search_content_xrv);
        // The keyword matches lesson 301 and the teaching aid, which come back in the same result
        // list.
        waitFor(() -> textsOf(results).contains("倒水练习") && textsOf(results).contains("倒水壶"));
        // Lesson 302 is left out because none of its title, target or tags holds the keyword.
        assertFalse(textsOf(results).contains("粉红塔"));

        // The lessons' block is a RecyclerView nested inside the result list, found by a
        // depth-first walk of its children.
        RecyclerView lessons = findByIdIn(results, R.id.lesson_content_nrv);
        waitFor(() -> lessons.getChildCount() == 1);
        // the lessons' block and its row are laid out the list's full width
        assertEquals(results.getWidth(), ((View) lessons.getParent()).getWidth());
        assertEquals(lessons.getWidth(), lessons.getChildAt(0).getWidth());
        AppTestSupport.show("search_lesson_library", search);
        // Opening the lesson's row starts the detail with a library lesson, not a plan.
        lessons.getChildAt(0).findViewById(R.id.rl_discover_content).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), open.getComponent().getClassName());
        CourseDetailActivity detail = start(CourseDetailActivity.class, open);
        waitFor(() -> "倒水练习".equals(text(detail, R.id.course_title_tv)));
        // A library lesson is loaded by its lesson_plan_id through the library detail request, not
        // the plan detail one.
        assertEquals("301", server.lastRequest("v1/lessonplan/detail").params.get("lesson_plan_id"));
        // A library lesson has no plan, so the bottom bar is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_parent).getVisibility());
        AppTestSupport.show("course_detail_library", detail);

        // Opening the search again with the same Intent shows the kept history, with the last
        // keyword as its first entry.
        com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity again =
                start(com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity.class, intent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        ListView history = again.findViewById(R.id.lv_search_history);
        assertEquals("倒水", history.getAdapter().getItem(0));
    }

    /** Rule: a keyword that finds nothing shows the no-result view instead of the list. */
    @Test
    public void searchWithoutResultShowsNoResultView() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        AppTestSupport.signIn(PHONE, PWD);
        com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity search =
                start(com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity.class,
                        new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                                com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity.class));
        ((TextView) search.findViewById(R.id.tv_search_key)).setText("火箭");
        click(search.findViewById(R.id.tv_head_right_one));
        waitFor(() -> search.findViewById(R.id.ll_search_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.search_content_xrv).getVisibility());
    }

    // ------------------------------------------------------------------ teaching library

    /**
     * The teaching library from the teaching tab's "more": the theories and their categories
     * come from the server's options; the first theory's first category lists its lessons
     * (sub-categories included), the next tab another category's.
     */
    @Test
    public void browseTeachingLibraryByTheoryAndCategory() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        // Lesson 304 sits under category 511 like 301 but is for ages 1-2, so the age filter below
        // drops it.
        server.store().insert("lesson_plan", "lesson_plan_id", row("lesson_plan_id", 304, "title", "系鞋带", "theory_id", 5,
                "category_id", 511, "min_age", 1, "max_age", 2, "version", 1));
        // Lessons 305 and 306 under theory 2 carry class attributes with codes 3 and 1; only 305
        // matches the class picked later.
        server.store().insert("lesson_plan", "lesson_plan_id", row("lesson_plan_id", 305, "title", "搭高塔", "theory_id", 2,
                "category_id", 21, "class_attribute", Arrays.asList(row("code", 3, "title", "大班"))));
        server.store().insert("lesson_plan", "lesson_plan_id", row("lesson_plan_id", 306, "title", "认识颜色", "theory_id", 2,
                "category_id", 21, "class_attribute", Arrays.asList(row("code", 1, "title", "托班"))));
        // The attribute catalogue that the class popup offers; insert gets no key column for these
        // rows.
        for (String[] attribute : new String[][] {{"1", "托班"}, {"2", "小班"}, {"3", "大班"}}) {
            server.store().insert("attribute", null, row("value", attribute[0], "name", attribute[1]));
        }
        AppTestSupport.signIn(PHONE, PWD);
        com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity library = start(
                com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity.class));
        // The header shows the first theory's name once the search options are in.
        waitFor(() -> "蒙氏教学".equals(text(library, R.id.tv_head_middle)));
        // The options are asked for per garden.
        assertEquals(String.valueOf(gardenId), server.lastRequest("v1/lessonplan/searchoption").params.get("garden_id"));
        // The first tab is category 51, so its first list request names that category.
        waitFor(() -> searchOf("51") != null);
        StubServer.Recorded req = searchOf("51");
        assertEquals("5", req.params.get("theory_id"));
        assertEquals("1", req.params.get("page"));
        // Lesson 304 is filed under 511, a child of 51, which shows that sub-categories are
        // included.
        waitFor(() -> textsOf(library.getWindow().getDecorView()).contains("系鞋带"));
        AppTestSupport.show("teaching_library", library);

        // two of the offered ages: the lessons whose ages overlap one of them stay
        click(library.findViewById(R.id.rl_discover_mid));
        // The popup's content is laid out by hand so findText can find its entries.
        View ages = latestPopup();
        AppTestSupport.findText(ages, "3-4岁").performClick();
        AppTestSupport.findText(ages, "5-6岁").performClick();
        click(ages.findViewById(R.id.btn_ensure_select1));
        // The chosen ages go to the server as one comma-joined param, in the order they were
        // picked.
        waitFor(() -> "3-4岁,5-6岁".equals(server.lastRequest("v1/lessonplan/search").params.get("age")));
        // Lesson 301 (ages 3-4) overlaps a chosen range and stays, while 304 (ages 1-2) overlaps
        // neither and goes.
        waitFor(() -> textsOf(library.getWindow().getDecorView()).contains("倒水练习")
                && !textsOf(library.getWindow().getDecorView()).contains("系鞋带"));

        androidx.viewpager.widget.ViewPager pager = library.findViewById(R.id.content_pager);
        // Theory 5 has two top-level categories, 51 and 52, hence two tabs.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        waitFor(() -> searchOf("52") != null);
        waitFor(() -> textsOf(library.getWindow().getDecorView()).contains("粉红塔"));

        // theory 2 filters by class: the popup offers the attribute catalogue, the list keeps the picked class's lessons
        click(library.findViewById(R.id.tv_head_middle));
        android.widget.ListView theories = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.lv_category);
        // Position 1 in the theory list is the second theory, theory 2.
        theories.performItemClick(null, 1, 1);
        // Theory 2's only category, 21, is asked for once it is picked.
        waitFor(() -> searchOf("21") != null);
        waitFor(() -> textsOf(library.getWindow().getDecorView()).contains("搭高塔"));
        click(library.findViewById(R.id.rl_discover_mid));
        View classes = latestPopup();
        // The class popup lists every attribute name from the catalogue.
        assertTrue(AppTestSupport.visibleTexts(classes).containsAll(Arrays.asList("托班", "小班", "大班")));
        AppTestSupport.findText(classes, "大班").performClick();
        click(classes.findViewById(R.id.btn_ensure_select1));
        // The picked class goes to the server by its attribute code.
        waitFor(() -> "3".equals(server.lastRequest("v1/lessonplan/search").params.get("class_attribute_encode")));
        assertEquals("大班", text(library, R.id.tv_discover_mid));
        // Lesson 303 has no class attribute and 306 has code 1, so only 305 is left under code 3.
        waitFor(() -> !textsOf(library.getWindow().getDecorView()).contains("小蝌蚪找妈妈"));
        assertTrue(textsOf(library.getWindow().getDecorView()).contains("搭高塔"));
        assertFalse(textsOf(library.getWindow().getDecorView()).contains("认识颜色"));
    }

    /**
     * Rule: a library lesson whose only tag is too long for its row shows the "全部 +1" label.
     */
    @Test
    public void aLibraryLessonWithOneLongTagShowsTheAllLabel() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        // A single tag long enough that it cannot fit in the row.
        server.store().insert("lesson_plan", "lesson_plan_id", row("lesson_plan_id", 304, "title", "系鞋带", "theory_id", 5,
                "category_id", 511, "min_age", 3, "max_age", 4, "version", 1,
                "tags", Arrays.asList("Tying shoelaces step by step with both hands, slowly and with careful attention")));
        AppTestSupport.signIn(PHONE, PWD);
        com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity library = start(
                com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity.class));
        waitFor(() -> textsOf(library.getWindow().getDecorView()).contains("系鞋带"));
        assertTrue(textsOf(library.getWindow().getDecorView()).contains("全部 +1"));
    }

    /** Rule: a library page that fails is asked for again on the next scroll to the bottom, and paging goes on from there. */
    @Test
    @SuppressWarnings("unchecked")
    public void failedLibraryPageIsAskedForAgain() throws Exception {
        server = AppTestSupport.startServer();
        seedClass();
        seedLibrary();
        // 45 more lessons under 511, together with 301, give 46 lessons under category 51.
        for (int i = 1; i <= 45; i++) {
            server.store().insert("lesson_plan", "lesson_plan_id", row("lesson_plan_id", 400 + i, "title", "课" + i,
                    "theory_id", 5, "category_id", 511, "min_age", 3, "max_age", 4, "version", 1));
        }
        // the first ask for page 2 fails; every other ask is answered as before
        Object route = ((Map<String, Object>) field(server, "routes")).get("GET v1/lessonplan/search");
        StubServer.Handler search = field(route, "handler");
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        server.route("GET", "v1/lessonplan/search", req -> {
            // compareAndSet succeeds only once, so the first request for page 2 fails and every
            // later one goes through.
            if ("2".equals(req.str("page")) && failed.compareAndSet(false, true)) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "稍后再试");
            }
            return search.handle(req);
        });
        AppTestSupport.signIn(PHONE, PWD);
        com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity library = start(
                com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity.class));
        // The first page shows 20 lessons, so 26 are left for later pages.
        waitFor(() -> libraryList(library) != null && lessonsIn(libraryList(library)) == 20);
        ListView list = libraryList(library);
        // Keeps scrolling to the last row until the failing request for page 2 has been made.
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return failed.get();
        });
        // Keeps scrolling after the failure, so page 2 is asked for again and paging goes on until
        // all 46 are loaded.
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return lessonsIn(list) >= 46;
        });
        // Exactly 46: the retried page adds no row twice and loses none.
        assertEquals(46, lessonsIn(list));
    }

    /** The list of the library's first category (51). */
    private static ListView libraryList(Activity library) {
        // The list lives in a child fragment of one of the activity's fragments; a page counts
        // only when its view exists.
        for (Fragment f : ((FragmentActivity) library).getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof com.jalmeza.android.teacherpublic.fragment.discover.DiscoverContentFragment
                        && ((com.jalmeza.android.teacherpublic.fragment.discover.DiscoverContentFragment) c).getCategory_id() == 51
                        && c.getView() != null) {
                    return c.getView().findViewById(R.id.lv_discover_content);
                }
            }
        }
        return null;
    }

    private static int lessonsIn(ListView list) {
        // Footer rows, such as a loading row, are subtracted, so only lesson rows are counted.
        return list.getCount() - list.getFooterViewsCount();
    }

    /** The latest popup window's content, laid out 480 px wide. */
    private static View latestPopup() {
        // The popup's content is measured 480 px wide and at most 800 px high, then laid out at
        // its measured height, so its text views have sizes before they are searched.
        View content = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        return content;
    }

    /** The first library list request of the category. */
    private StubServer.Recorded searchOf(String categoryId) {
        // Walks the requests in the order they were recorded and returns the earliest one for the
        // category, or null when none has been sent yet.
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals("v1/lessonplan/search") && categoryId.equals(r.params.get("category_id"))) {
                return r;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ view helpers

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses; a missing
        // field throws NoSuchFieldException, and the cast to T is unchecked.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    private static com.jalmeza.android.teacherpublic.adapter.ClassPlanAdapter adapterOf(RecyclerView list) {
        // Fails with a ClassCastException when the adapter is not a ClassPlanAdapter.
        RecyclerView.Adapter<?> a = list.getAdapter();
        if (a instanceof com.jalmeza.android.teacherpublic.adapter.ClassPlanAdapter) {
            return (com.jalmeza.android.teacherpublic.adapter.ClassPlanAdapter) a;
        }
        return (com.jalmeza.android.teacherpublic.adapter.ClassPlanAdapter)
                ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).getAdapter();
    }

    private static List<String> textsOf(View root) {
        return AppTestSupport.visibleTexts(root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findByIdIn(View root, int id) {
        // Depth-first, checking the root before its children and returning the first view with the
        // id, or null when none has it.
        if (root.getId() == id) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = findByIdIn(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
