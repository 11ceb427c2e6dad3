/*
 * Runs the teacher app's evaluation and teaching-statistics screens end to end under Robolectric,
 * against an in-process stub server, with one scenario per test. Each test first calls
 * startWithTeacher, which starts the server and seeds a teacher, then seeds the rows its scenario
 * needs and signs in. It then builds activities, clicks views and waits for the requests those
 * clicks send. Assertions check the views, the intents an activity starts, the requests the server
 * recorded and the rows it stored. The server field is shared by the helpers during one test and
 * stopped after each test, so no server state carries from one test into the next.
 */
package com.jalmeza.android.teacherpublic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.common.EvaluationResultWebActivity;
import com.jalmeza.android.teacherpublic.activity.common.JsWebActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.activity.common.WebActivity;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaTermStartActivity;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationActivity;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaluatorChildActivity;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaluatorChildStartActivity;
import com.jalmeza.android.teacherpublic.activity.statistic.StatisticAnalysisActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaReportChildBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.jsbridge.BridgeWebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.fragment.evaluation.EvaluatorFragment;
import com.jalmeza.android.teacherpublic.fragment.evaluation.EveluatorAblityFragment;
import com.jalmeza.android.teacherpublic.fragment.evaluation.EveluatorBabyStatusFragment;
import com.jalmeza.android.teacherpublic.fragment.evaluation.EveluatorExamReportFragment;
import com.jalmeza.android.teacherpublic.stubserver.StubServer;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.jalmeza.android.teacherpublic.AppTestSupport.row;
import static com.jalmeza.android.teacherpublic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Evaluation and statistics: evaluation home, term evaluation plan, H5 test of one ability
 * category, report pages and their JS bridge, the older native flow, teaching statistics, the
 * "evaluating" H5 page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvaluationJobsTest {

    /**
     * The same phone and password go to seedTeacher and to every signIn call, so sign-in matches
     * the seeded teacher.
     */
    private static final String PHONE = "13800000044";
    private static final String PWD = "abc123";
    /**
     * Seconds in a 365-day year, 365 × 24 × 3600 = 31,536,000; leap days are ignored, so ages
     * built from it are close but not calendar-exact.
     */
    private static final long YEAR = 365L * 24 * 3600;

    /**
     * Set by startWithTeacher at the start of each test and stopped by stopServer after it; every
     * helper that reads the store needs it to be set first.
     */
    private StubServer server;
    /**
     * The seeded teacher's row; tests read its teacher_id to build expected URLs, to compare
     * request parameters and to link new classes and rows to this teacher.
     */
    private Map<String, Object> teacher;

    /**
     * Runs after every test, whether it passed or failed, so the server of one test is never left
     * running into the next.
     */
    @After
    public void stopServer() throws Exception {
        AppTestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ helpers

    private void startWithTeacher() throws Exception {
        // Must run before any other helper, because gardenId, classId, addChild and the seed calls
        // all go through this server's store.
        server = AppTestSupport.startServer();
        teacher = AppTestSupport.seedTeacher(server, PHONE, PWD);
    }

    private Object gardenId() {
        // Looks the garden up by its name in the stub store and reads the id straight off the row,
        // so the seeded data must contain a garden of exactly that name.
        return server.store().first("garden", "name", "阳光幼儿园").get("garden_id");
    }

    private Object classId() {
        // Same lookup for the class; the children, scores and reports seeded in these tests all
        // point at this class id.
        return server.store().first("class", "name", "大一班").get("class_id");
    }

    /** A child of the class, the given years old. */
    private Object addChild(String name, double years) {
        // Worked example: for 5.2 years, 5.2 × 31,536,000 = 163,987,200 seconds are taken off the
        // current epoch second, then one more hour. The child is therefore slightly older than the
        // given age, so an age computed from this birthday never falls below it.
        long birthday = System.currentTimeMillis() / 1000L - (long) (years * YEAR) - 3600;
        // insert returns the stored row with its generated child_id, which is handed back so tests
        // can seed scores and reports for this child.
        return server.store().insert("child", "child_id", row("name", name, "class_id", classId(),
                "garden_id", gardenId(), "birthday", birthday)).get("child_id");
    }

    /** The six tiles' categories (ids as the home screen names them), one with two sub categories. */
    private void seedCategories() {
        // Each pair is a category id and title. All six are top level (parent_id 0), and each gets
        // one age band of explanation text.
        Object[][] tops = {{1, "感官"}, {4, "个性"}, {16, "阅读与语言"}, {7, "运动健康"}, {30, "数理科学"}, {59, "艺术潜能"}};
        for (Object[] top : tops) {
            server.seed("ability_category", row("ability_category_id", top[0], "parent_id", 0, "title", top[1],
                    "title_en", "ABILITY", "explain", Arrays.asList(
                            row("age", "5-5.5", "content", Arrays.asList("能分辨颜色", "能说出形状")))));
        }
        // Two sub categories under category 1. Only the first has explanation text, in two age
        // bands, so the start page can show the lines of the 5-5.5 band.
        server.seed("ability_category", row("ability_category_id", 2, "parent_id", 1, "title", "视觉", "explain",
                Arrays.asList(row("age", "2-2.5", "content", Arrays.asList("能注视物体")),
                        row("age", "5-5.5", "content", Arrays.asList("能分辨颜色", "能说出形状")))));
        server.seed("ability_category", row("ability_category_id", 3, "parent_id", 1, "title", "听觉"));
    }

    private void openEvaluationModule() {
        // Registers app modules 1, 2 and 3 for the seeded garden; only module 3 carries a sub
        // module, with id 301.
        server.seed("garden_app_model", row("garden_id", gardenId(), "id", 1));
        server.seed("garden_app_model", row("garden_id", gardenId(), "id", 2));
        server.seed("garden_app_model", row("garden_id", gardenId(), "id", 3, "child", Arrays.asList(row("id", 301))));
    }

    private MainActivity startMain() throws Exception {
        // signIn returns the intent the main screen is built with, so the main activity starts in
        // the signed-in state.
        Intent next = AppTestSupport.signIn(PHONE, PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits until the main screen has asked for the garden's app modules, then idles so the UI
        // work of the reply runs before any view is read.
        waitFor(() -> server.lastRequest("v1/garden/getgardenappmodel") != null);
        idle();
        return main;
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 500 ms of virtual time, so posted
        // callbacks and short delays finish before assertions.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static void layout(View root) {
        // Measures and lays out at exactly 480 × 1600 px. Without this, list, grid and recycler
        // views create no row views and getChildAt returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        // Returns the first fragment of the requested type in list order, or null when none
        // matches; a second instance of the same type is never seen.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The first shown text view under the root whose text contains the given text. */
    private static TextView findText(View root, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree, the root included, so matches
        // under it are not returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches on a substring, so a search for a short text such as a score also finds any
        // longer text that contains it.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth-first in child order, and the first match wins, so with duplicates the topmost
            // branch decides.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Casts without a check: a missing id gives a NullPointerException, and a view that is not
        // a TextView gives a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent from the activity's queue, so a
        // second call returns the following intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    // ------------------------------------------------------------------ evaluation home

    @Test
    public void evaluationHomeShowsClassLevelAndItsThreeTabs() throws Exception {
        startWithTeacher();
        openEvaluationModule();
        seedCategories();
        // Three children of the class. The third gets neither a score nor a report, so the
        // children tab must leave it out.
        Object ann = addChild("安安", 5.2);
        Object bo = addChild("波波", 5.4);
        addChild("岑岑", 5.1);
        // scores of two children: mean 47.5, phase 4 (A2)
        server.seed("ability_score", row("class_id", classId(), "child_id", ann, "ability_category_id", 2, "score", 50));
        server.seed("ability_score", row("class_id", classId(), "child_id", bo, "ability_category_id", 4, "score", 45));
        // The only plan seeded; the skills tab is expected to show its title.
        server.seed("evaluation_plan", row("evaluation_plan_id", 11, "version", "1.0", "term", "2024学年上学期",
                "title", "大班期末评价"));
        // The first report of this class is unpublished.
        server.seed("exam_report", row("exam_report_id", 501, "class_id", classId(), "child_id", ann, "name", "安安",
                "title", "感官测评报告", "is_publish", 0, "update_time", 1700000000, "newReport", true));
        // The second report of this class is published and newer.
        server.seed("exam_report", row("exam_report_id", 502, "class_id", classId(), "child_id", bo, "name", "波波",
                "title", "个性测评报告", "is_publish", 1, "update_time", 1700100000,
                "url", "https://web-view.example/teacher/views/exam/report.html?id=502"));
        // A report of class 999, which the reports tab must not list for the teacher's class.
        server.seed("exam_report", row("exam_report_id", 503, "class_id", 999, "child_id", 77, "name", "别班",
                "title", "别班报告", "is_publish", 1, "update_time", 1700200000));

        MainActivity main = startMain();
        // The evaluation button moves the main pager to page 2, which the next assertion checks.
        main.findViewById(R.id.evaluation_btn).performClick();
        idle();
        NewViewPager pager = main.findViewById(R.id.vp_index);
        assertEquals(2, pager.getCurrentItem());
        EvaluatorFragment home = fragment(main.getSupportFragmentManager().getFragments(), EvaluatorFragment.class);
        View root = home.getView();
        TextView summary = root.findViewById(R.id.level_summary_tv);
        // The summary is filled only after the phase request returns, so the test waits for the
        // level text instead of asserting at once.
        waitFor(() -> summary.getText().toString().contains("A2"));
        assertEquals("大一班共2名幼儿，整体能力水平：A2", summary.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ablity_level_iv).getVisibility());
        // The phase request is scoped to the teacher's class by its class_id.
        assertEquals(String.valueOf(classId()), server.lastRequest("v1/ability/getcompositivephase").params.get("class_id"));

        // skills tab: the newest term plan is offered (module 301 is open)
        List<Fragment> pages = home.getChildFragmentManager().getFragments();
        EveluatorAblityFragment skills = fragment(pages, EveluatorAblityFragment.class);
        waitFor(() -> skills.getView().findViewById(R.id.eveluator_bottom_item_llay).getVisibility() == View.VISIBLE);
        assertEquals("大班期末评价", text(skills.getView(), R.id.eve_title_tv));
        // Only the first page of one plan is asked for, which is the plan shown in the tile.
        assertEquals("1", server.lastRequest("v1/exam/getEvaluationPlanList").params.get("page_size"));
        layout(main.getWindow().getDecorView());
        AppTestSupport.show("evaluation_home", main);

        // children tab: the scored children with their mean scores
        root.findViewById(R.id.baby_status_tv).performClick();
        idle();
        // The children tab is page 1 of the home screen's inner pager.
        assertEquals(1, ((NewViewPager) root.findViewById(R.id.view_pager)).getCurrentItem());
        EveluatorBabyStatusFragment status = fragment(pages, EveluatorBabyStatusFragment.class);
        GridView grid = status.getView().findViewById(R.id.baby_status_gv);
        // Two entries, for the two scored children; the third child has no score row.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        layout(main.getWindow().getDecorView());
        assertNotNull(findText(grid, "安安"));
        // The second child's seeded score of 45 appears as text in its cell.
        assertNotNull(findText(grid, "45"));
        assertNull(findText(grid, "岑岑"));

        // reports tab: the class's reports, newest first
        root.findViewById(R.id.eveluation_report_tv).performClick();
        idle();
        assertEquals(2, ((NewViewPager) root.findViewById(R.id.view_pager)).getCurrentItem());
        EveluatorExamReportFragment reports = fragment(pages, EveluatorExamReportFragment.class);
        RecyclerView list = reports.getView().findViewById(R.id.exam_report_xrv);
        // First checks without layout. If the row is not bound yet, layoutAnd lays the window out
        // and the same check runs again; layoutAnd always returns true, so all it adds is the
        // layout step.
        waitFor(() -> findText(list, "个性测评报告") != null || (layoutAnd(main) && findText(list, "个性测评报告") != null));
        assertNotNull(findText(list, "感官测评报告"));
        // The report of class 999 is filtered out.
        assertNull(findText(list, "别班报告"));
        AppTestSupport.show("evaluation_reports", main);

        // the summary line opens the class report page with the class and the token
        summary.performClick();
        // Clicking the summary starts the JavaScript-bridge web page; nextStarted takes that
        // intent off the queue.
        Intent web = nextStarted(main);
        assertEquals(JsWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("LOAD_URL_");
        // Only the start of the URL is checked: the class page, this class's id and the access
        // token without its prefix. Anything after that is free.
        assertTrue(url, url.startsWith("https://web-view.example/teacher/views/exam/class.html?class_id=" + classId()
                + "&access_token=" + AppContext.getInstance().getAccessTokenNoPrefix()));
    }


    /** Rule: after a change of class the reports tab asks for the new class's reports, not for the children picked in the old one. */
    @Test
    public void reportsTabFollowsAChangeOfClass() throws Exception {
        startWithTeacher();
        openEvaluationModule();
        // Two children, so picking only one of them makes the child filter visible in the report
        // request.
        Object ann = addChild("安安", 5.2);
        addChild("波波", 5.4);
        MainActivity main = startMain();
        // The fragments are taken right after the main screen starts, before the evaluation tab is
        // clicked, so the test relies on the pager having already created them.
        EvaluatorFragment home = fragment(main.getSupportFragmentManager().getFragments(), EvaluatorFragment.class);
        EveluatorExamReportFragment reports = fragment(home.getChildFragmentManager().getFragments(), EveluatorExamReportFragment.class);
        main.findViewById(R.id.evaluation_btn).performClick();
        home.getView().findViewById(R.id.eveluation_report_tv).performClick();
        idle();
        // Both the report list and the class's child list must have been requested before the
        // children popup has anything to show.
        waitFor(() -> server.lastRequest("v1/exam/getexamreportlist") != null && server.lastRequest("v1/class/childlist") != null);
        // only 安安 picked in the children popup
        reports.getView().findViewById(R.id.left_child_llay).performClick();
        // The children picker is a popup window, read through the application shadow's latest
        // popup.
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView children = popup.findViewById(R.id.evaluator_children_gv);
        // Builds each grid cell through the adapter and clicks the one whose bean carries the
        // first child's name. The click only has an effect through the listener the adapter
        // attaches in getView.
        for (int i = 0; i < children.getAdapter().getCount(); i++) {
            if ("安安".equals(((ChildInfoBean) children.getAdapter().getItem(i)).getName())) {
                children.getAdapter().getView(i, null, children).performClick();
            }
        }
        popup.findViewById(R.id.choose_ok_tv).performClick();
        // Confirming sends a new report-list request filtered to the picked child's id.
        waitFor(() -> String.valueOf(ann).equals(server.lastRequest("v1/exam/getexamreportlist").params.get("child_id")));

        // the teacher enters another class of the garden
        Map<String, Object> other = server.store().insert("class", "class_id",
                row("name", "大二班", "garden_id", gardenId(), "teacher_id", teacher.get("teacher_id")));
        // The second class is inserted just above; this class_teacher row assigns the teacher to
        // it, so the class chooser lists it under the garden.
        server.store().insert("class_teacher", "id", row("garden_id", gardenId(), "class_id", other.get("class_id"),
                "teacher_id", teacher.get("teacher_id"), "position_id", 108));
        com.jalmeza.android.teacherpublic.activity.common.ClassChooseActivity choose = Robolectric.buildActivity(
                com.jalmeza.android.teacherpublic.activity.common.ClassChooseActivity.class).setup().get();
        android.widget.ExpandableListView classes = choose.findViewById(R.id.expanded_lv);
        waitFor(() -> classes.getExpandableListAdapter() != null);
        // Expands the first group so its class rows exist for findText after layout.
        classes.expandGroup(0);
        layout(choose.getWindow().getDecorView());
        // findText returns null if the class name is not shown, and this click would then throw.
        findText(classes, "大二班").performClick();
        // Notes how many requests came before entering the class, so only the requests sent after
        // the change are checked below.
        int before = server.requests().size();
        choose.findViewById(R.id.enter_class_tv).performClick();
        // Waits for a report request that carries the new class's id.
        waitFor(() -> String.valueOf(other.get("class_id")).equals(server.lastRequest("v1/exam/getexamreportlist").params.get("class_id")));
        // Every report-list request after the change must carry child_id "0", not the child picked
        // in the old class.
        for (StubServer.Recorded r : server.requests().subList(before, server.requests().size())) {
            if (r.path.equals("v1/exam/getexamreportlist")) {
                assertEquals("0", r.params.get("child_id"));
            }
        }
    }


    // ------------------------------------------------------------------ term evaluation plan

    /** A plan of two questions, each answer worth its score. */
    private void seedPlan() {
        // Plan 11, version 1.0, with one scene. Questions link to the plan by both its id and its
        // version.
        server.seed("evaluation_plan", row("evaluation_plan_id", 11, "version", "1.0", "term", "2024学年上学期",
                "title", "大班期末评价", "age", "5-6岁", "describe", "观察幼儿的合作与表达",
                "realia_scene", Arrays.asList(row("title", "搭积木", "scene_desc", "三人一组", "guide", new ArrayList<>(),
                        "realia", new ArrayList<>()))));
        // Each question's option A is worth 3 and option B is worth 1. The answer ids are the
        // values answer() passes to RadioGroup.check.
        server.seed("evaluation_question", row("evaluation_plan_id", 11, "version", "1.0", "evaluation_question_id", 81,
                "sort", 1, "name", "能与同伴合作", "answer", Arrays.asList(
                        row("evaluation_question_answer_id", 811, "option", "A", "title", "经常", "score", 3),
                        row("evaluation_question_answer_id", 812, "option", "B", "title", "偶尔", "score", 1))));
        server.seed("evaluation_question", row("evaluation_plan_id", 11, "version", "1.0", "evaluation_question_id", 82,
                "sort", 2, "name", "能清楚表达想法", "answer", Arrays.asList(
                        row("evaluation_question_answer_id", 821, "option", "A", "title", "经常", "score", 3),
                        row("evaluation_question_answer_id", 822, "option", "B", "title", "偶尔", "score", 1))));
    }

    /**
     * Sets only the id, as a string, and the name, which is what the chooser result needs for
     * these screens.
     */
    private static ChildInfoBean child(Object id, String name) {
        ChildInfoBean bean = new ChildInfoBean();
        bean.setChild_id(String.valueOf(id));
        bean.setName(name);
        return bean;
    }

    /** Checks, in every row of the question list, the answer given for that row's child. */
    private static void answer(ListView list, int... answerIds) {
        // Lays out the list's root so it creates row views. Rows are read by visible index, so
        // this works only while every row fits in the 1600 px height.
        layout(list.getRootView());
        // RadioGroup.check selects the button whose view id equals the given answer id, and row i
        // is the i-th visible row. The answer buttons must therefore carry their answer ids as
        // view ids.
        for (int i = 0; i < answerIds.length; i++) {
            ((RadioGroup) list.getChildAt(i).findViewById(R.id.answer_rg)).check(answerIds[i]);
        }
    }

    /**
     * Covers the whole term-plan path: the plan tile, the plan page, choosing children, answering
     * two questions for each child, the scores stored on the server and the result page.
     */
    @Test
    public void termPlanChooseChildrenAnswerAndSubmit() throws Exception {
        startWithTeacher();
        openEvaluationModule();
        seedPlan();
        Object ann = addChild("安安", 5.2);
        Object bo = addChild("波波", 5.4);
        MainActivity main = startMain();
        EvaluatorFragment home = fragment(main.getSupportFragmentManager().getFragments(), EvaluatorFragment.class);
        EveluatorAblityFragment skills = fragment(home.getChildFragmentManager().getFragments(), EveluatorAblityFragment.class);
        View planItem = skills.getView().findViewById(R.id.eveluator_bottom_item_llay);
        // The plan tile only becomes visible once the plan list has arrived.
        waitFor(() -> planItem.getVisibility() == View.VISIBLE);
        planItem.performClick();
        Intent open = nextStarted(main);
        assertEquals(EvaTermStartActivity.class.getName(), open.getComponent().getClassName());

        EvaTermStartActivity start = Robolectric.buildActivity(EvaTermStartActivity.class, open).setup().get();
        View decor = start.getWindow().getDecorView();
        // Waits for the plan's description to appear; the fallback branch lays the screen out
        // first, in case text inside lists is not bound yet.
        waitFor(() -> findText(decor, "观察幼儿的合作与表达") != null || (layoutAnd(start) && findText(decor, "观察幼儿的合作与表达") != null));
        assertEquals("大班期末评价", text(decor, R.id.title_tv));
        // The plan's age and title appear joined in one text.
        assertNotNull(findText(decor, "5-6岁大班期末评价"));
        // The plan page requests its details by the plan id it was opened with.
        assertEquals("11", server.lastRequest("v1/exam/getEvaluationPlanInfo").params.get("evaluation_plan_id"));
        AppTestSupport.show("term_plan_start", start);

        // choose children: the class chooser answers with the two children
        start.findViewById(R.id.start_eve_llay).performClick();
        // The start button opens the class child chooser for a result; the captured intent is what
        // the reply is matched to.
        ShadowActivity.IntentForResult chooser = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(ChildListChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
        StudentList chosen = new StudentList();
        chosen.setResult(new ArrayList<>(Arrays.asList(child(ann, "安安"), child(bo, "波波"))));
        // Feeds the chooser's answer back: a StudentList holding both children, under the extra
        // key the start screen reads.
        shadowOf(start).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("_child_data_back", chosen));
        // Receiving the children makes the start screen open the question screen for a result.
        Intent evaIntent = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(EvaluationActivity.class.getName(), evaIntent.getComponent().getClassName());
        // The start screen finishes itself once it has handed off to the question screen.
        assertTrue(start.isFinishing());

        // answer two questions for both children
        EvaluationActivity eva = Robolectric.buildActivity(EvaluationActivity.class, evaIntent).setup().get();
        ListView list = eva.findViewById(R.id.evaluation_nlv);
        // One row per chosen child, so two rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The question text is shown with a "/2." prefix, where 2 is the number of questions.
        assertEquals("/2.能与同伴合作", text(eva.getWindow().getDecorView(), R.id.qst_txt));
        TextView next = eva.findViewById(R.id.next_txt);
        // Next stays disabled until every row has an answer.
        assertFalse(next.isEnabled());
        // The first child picks option A (3) and the second picks option B (1).
        answer(list, 811, 812);
        assertTrue(next.isEnabled());
        AppTestSupport.show("term_plan_question", eva);
        next.performClick();
        assertEquals("/2.能清楚表达想法", text(eva.getWindow().getDecorView(), R.id.qst_txt));
        // On the last question the button reads as submit.
        assertEquals("提交", next.getText().toString());
        // Both children pick 821, worth 3. Totals: first child 3 + 3 = 6, second child 1 + 3 = 4,
        // as asserted below.
        answer(list, 821, 821);
        next.performClick();
        // Submitting sends the answers and closes the question screen.
        waitFor(() -> eva.isFinishing());

        // the answers reached the server: one record per child, scored by the chosen answers
        StubServer.Recorded saved = server.lastRequest("v1/exam/saveAnswer");
        assertEquals("11", saved.params.get("evaluation_plan_id"));
        List<Map<String, Object>> records = server.rows("evaluation_record");
        // One evaluation record per child, stored in the order the children were chosen.
        assertEquals(2, records.size());
        assertEquals(String.valueOf(ann), String.valueOf(records.get(0).get("child_id")));
        assertEquals(6.0, Double.parseDouble(String.valueOf(records.get(0).get("score"))), 0.001);
        assertEquals(2.0 + 2.0, Double.parseDouble(String.valueOf(records.get(1).get("score"))), 0.001);
        Intent result = nextStarted(eva);
        assertEquals(EvaluationResultWebActivity.class.getName(), result.getComponent().getClassName());
        // The result intent carries a report bean that lists both children.
        EvaReportChildBean report = (EvaReportChildBean) result.getSerializableExtra("_evaReportChildBean_");
        assertEquals(2, report.getResultList().size());

        // the result page loads the first child's report by its record id
        EvaluationResultWebActivity web = Robolectric.buildActivity(EvaluationResultWebActivity.class, result).setup().get();
        // The result page is titled with the first child's name.
        assertEquals("安安", text(web.getWindow().getDecorView(), R.id.main_title_tv));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded address carries the first record's id and the teacher's id.
        assertTrue(url, url.startsWith("https://exam.school.example/primaryreportdetail?id="
                + records.get(0).get("evaluation_records_id") + "&teacher_id=" + teacher.get("teacher_id")));
    }

    /**
     * Checks two refusals: a question screen opened without children, and an answer sheet that the
     * server rejects.
     */
    @Test
    public void planWithoutChildrenClosesAndAnUnansweredChildIsRefused() throws Exception {
        // No module and no main screen are needed, because the screens here are built straight
        // from intents.
        startWithTeacher();
        seedPlan();
        Object ann = addChild("安安", 5.2);
        // Signs in only so that an access token exists; the returned intent is not used.
        AppTestSupport.signIn(PHONE, PWD);
        // no child chosen: the question screen closes at once
        Intent empty = new Intent(AppContext.getInstance(), EvaluationActivity.class).putExtra("studentList", new StudentList());
        EvaluationActivity closed = Robolectric.buildActivity(EvaluationActivity.class, empty).setup().get();
        assertTrue(closed.isFinishing());
        // the server refuses an answer sheet that leaves a question open
        server.store();
        // Posts an answer sheet straight to the server with OkHttp and the signed-in token,
        // bypassing the screen, which keeps Next off until every row is answered. Question 82
        // carries aid 0, which matches no seeded answer id.
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "v1/exam/saveAnswer")
                .header("Authorization", AppContext.getInstance().getAccessToken())
                .post(new okhttp3.FormBody.Builder().add("evaluation_plan_id", "11").add("version", "1.0")
                        .add("answer", "[{\"child_id\":\"" + ann + "\",\"answer\":[{\"qid\":81,\"aid\":811},{\"qid\":82,\"aid\":0}]}]")
                        .build()).build()).execute();
        String body = response.body().string();
        // The refusal names the child, and no evaluation record is written.
        assertTrue(body, body.contains("安安还有题目未作答"));
        assertTrue(server.rows("evaluation_record").isEmpty());
    }

    // ------------------------------------------------------------------ one ability category

    @Test
    public void abilityCategoryTestOpensTheH5TestPageForTheChosenChildren() throws Exception {
        startWithTeacher();
        openEvaluationModule();
        seedCategories();
        Object ann = addChild("安安", 5.2);
        // The second child, about 3 years old, lies outside the 5-5.5 range, so it drops out once
        // that range is picked.
        addChild("小小", 3.1);
        // A score of 80 for the first child in sub category 3, under top category 1; the category
        // page shows it as 80.0.
        server.seed("ability_score", row("class_id", classId(), "child_id", ann, "ability_category_id", 3, "score", 80));
        // A question for sub category 2 at ages 5 to 6. Unlike in the refusal test below, starting
        // the test finds a question and opens the page.
        server.seed("exam_question", row("ability_category_id", 2, "min_age", 5, "max_age", 6, "title", "看图找不同"));
        MainActivity main = startMain();
        EvaluatorFragment home = fragment(main.getSupportFragmentManager().getFragments(), EvaluatorFragment.class);
        EveluatorAblityFragment skills = fragment(home.getChildFragmentManager().getFragments(), EveluatorAblityFragment.class);
        // Waits for the categories, so the tiles hold their data before one is clicked.
        waitFor(() -> server.lastRequest("v1/ability/getabilitycategories") != null);
        idle();
        // This tile opens top category 1, as the ability_category_id of the phase request below
        // confirms.
        skills.getView().findViewById(R.id.gan_guan_rlay).performClick();
        Intent open = nextStarted(main);
        assertEquals(EvaluatorChildActivity.class.getName(), open.getComponent().getClassName());

        // the category page: its score (only 安安 was scored, in 听觉) and its two sub categories
        EvaluatorChildActivity category = Robolectric.buildActivity(EvaluatorChildActivity.class, open).setup().get();
        View decor = category.getWindow().getDecorView();
        // The score text is set when the phase reply for the category arrives.
        waitFor(() -> "80.0".equals(text(decor, R.id.child_score_tv)));
        assertEquals("1", server.lastRequest("v1/ability/getcompositivephase").params.get("ability_category_id"));
        layout(decor);
        AppTestSupport.show("evaluation_category", category);
        ((View) findText(decor, "视觉").getParent()).performClick();
        // The sub category's row, the parent of its title text, was clicked just above; it opens
        // the start page for category 2.
        Intent startIntent = nextStarted(category);
        assertEquals(EvaluatorChildStartActivity.class.getName(), startIntent.getComponent().getClassName());

        // the start page: pick the 5-5.5 years range, tick the child, start
        EvaluatorChildStartActivity start = Robolectric.buildActivity(EvaluatorChildStartActivity.class, startIntent).setup().get();
        View startDecor = start.getWindow().getDecorView();
        // The start page asks for the child list once on opening, before any range is picked.
        waitFor(() -> server.lastRequest("v1/child/getexamchildlist") != null);
        start.findViewById(R.id.right_title_llay).performClick();
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(popup);
        // Picking the 5-5.5 range sends a new child request with min_age 5.0; the grid then holds
        // only the first child.
        findText(popup, "5岁-5.5岁").performClick();
        GridView children = start.findViewById(R.id.children_age_ngv);
        waitFor(() -> "5.0".equals(server.lastRequest("v1/child/getexamchildlist").params.get("min_age"))
                && children.getAdapter().getCount() == 1);
        layout(startDecor);
        // The lines of sub category 2's 5-5.5 band are shown for the picked range.
        assertNotNull(findText(startDecor, "能分辨颜色"));
        ((CheckBox) children.getChildAt(0).findViewById(R.id.check_children_cbox)).setChecked(true);
        AppTestSupport.show("evaluation_category_start", start);
        // The only cell was ticked above, which works only because the screen had been laid out;
        // start then builds the page URL.
        start.findViewById(R.id.start_llay).performClick();
        // peekNextStartedActivity leaves the intent queued, so nextStarted can still take it next.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent web = nextStarted(start);
        assertEquals(JsWebActivity.class.getName(), web.getComponent().getClassName());
        // Built from the category id, the range bounds as decimals, the ticked child's id and the
        // token, followed by the two trailing flags.
        assertEquals("https://web-view.app.example/teacher/views/exam/evaluation.html?category_id=2&min_age=5.0&max_age=5.5"
                + "&child_id=" + ann + "&access_token=" + AppContext.getInstance().getAccessTokenNoPrefix()
                + "&reffer=app&return=true", web.getStringExtra("LOAD_URL_"));
        // the bridge page loads that URL
        JsWebActivity page = Robolectric.buildActivity(JsWebActivity.class, web).setup().get();
        // The bridge web view loads exactly the URL it was passed.
        assertEquals(web.getStringExtra("LOAD_URL_"), shadowOf((WebView) page.findViewById(R.id.bridgewebview)).getLastLoadedUrl());
    }

    /**
     * Start is refused twice: first with no child ticked, then with a child ticked but no
     * questions seeded for the category.
     */
    @Test
    public void startWithoutChildOrWithoutQuestionsIsRefused() throws Exception {
        startWithTeacher();
        seedCategories();
        // A child of about 2 years; the start page's first list shows it, as the grid count of 1
        // confirms.
        addChild("安安", 2.2);
        AppTestSupport.signIn(PHONE, PWD);
        Map<String, Object> categories = null;
        Intent open = new Intent(AppContext.getInstance(), EvaluatorChildStartActivity.class);
        // Builds the start screen's category extra from JSON: sub category 2 with no children.
        com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorABaseBean bean = new com.google.gson.Gson().fromJson(
                "{\"ability_category_id\":2,\"title\":\"视觉\",\"children\":[]}",
                com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorABaseBean.class);
        open.putExtra("choosedCateBean", bean);
        EvaluatorChildStartActivity start = Robolectric.buildActivity(EvaluatorChildStartActivity.class, open).setup().get();
        GridView children = start.findViewById(R.id.children_age_ngv);
        waitFor(() -> children.getAdapter().getCount() == 1);
        // With nothing ticked, start shows a toast and sends no request.
        start.findViewById(R.id.start_llay).performClick();
        assertEquals("请选择要测评的孩子", ShadowToast.getTextOfLatestToast());
        layout(start.getWindow().getDecorView());
        ((CheckBox) children.getChildAt(0).findViewById(R.id.check_children_cbox)).setChecked(true);
        // With the child ticked, the screen asks for exam details; no exam_question was seeded, so
        // it shows the no-exams toast and starts nothing.
        start.findViewById(R.id.start_llay).performClick();
        waitFor(() -> server.lastRequest("v1/exam/getexamdetail") != null);
        idle();
        assertEquals(start.getString(R.string.common_str_age_scrop_has_no_exams), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    /** A child ticked in one age range is not started with a range that has no children. */
    @Test
    public void rangeWithoutChildrenDropsTheChildTickedBefore() throws Exception {
        startWithTeacher();
        seedCategories();
        addChild("安安", 2.2);
        AppTestSupport.signIn(PHONE, PWD);
        Intent open = new Intent(AppContext.getInstance(), EvaluatorChildStartActivity.class);
        open.putExtra("choosedCateBean", new com.google.gson.Gson().fromJson(
                "{\"ability_category_id\":2,\"title\":\"视觉\",\"children\":[]}",
                com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorABaseBean.class));
        EvaluatorChildStartActivity start = Robolectric.buildActivity(EvaluatorChildStartActivity.class, open).setup().get();
        GridView children = start.findViewById(R.id.children_age_ngv);
        waitFor(() -> children.getAdapter().getCount() == 1);
        // Layout gives the grid its cell 0, so the child can be ticked in the first range.
        layout(start.getWindow().getDecorView());
        ((CheckBox) children.getChildAt(0).findViewById(R.id.check_children_cbox)).setChecked(true);
        start.findViewById(R.id.right_title_llay).performClick();
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(popup);
        // Switching to 5-5.5, which the 2-year-old is outside, empties the grid and shows the
        // no-child text.
        findText(popup, "5岁-5.5岁").performClick();
        waitFor(() -> start.findViewById(R.id.has_no_child_tv).getVisibility() == View.VISIBLE);
        // Start is refused as if nothing were ticked, and no exam detail request is sent: the
        // earlier tick does not survive the range change.
        start.findViewById(R.id.start_llay).performClick();
        assertEquals("请选择要测评的孩子", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("v1/exam/getexamdetail"));
    }


    // ------------------------------------------------------------------ report pages and the bridge

    /** The page sends a message through the bridge's JavaScript interface, as its script does. */
    private static void pageSends(BridgeWebView view, String data) throws Exception {
        // Fetches the object the bridge registered under the name AndroidBridge on the shadow web
        // view.
        Object receiver = shadowOf((WebView) view).getJavascriptInterface("AndroidBridge");
        // Uses getDeclaredMethod with setAccessible, so the call works whatever the method's
        // access modifier.
        java.lang.reflect.Method post = receiver.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        // Wraps the payload as a JSON object under "data" and passes its string form, the shape
        // the receiver takes from the page's script.
        post.invoke(receiver, new org.json.JSONObject().put("data", data).toString());
        // Idles so any handler work the receiver posts to the main looper runs before the test
        // asserts.
        idle();
    }

    /**
     * A published report row opens the web result screen with a print link, and sharing goes out
     * through the system chooser.
     */
    @Test
    public void reportOpensWithItsPrintLinkAndSharesThroughTheSystemSheet() throws Exception {
        startWithTeacher();
        openEvaluationModule();
        Object ann = addChild("安安", 5.2);
        // One published report of the class for the first child.
        server.seed("exam_report", row("exam_report_id", 501, "class_id", classId(), "child_id", ann, "name", "安安",
                "title", "感官测评报告", "is_publish", 1, "update_time", 1700000000, "newReport", true));
        // Clears ShareTools' static instance field through reflection, before the main screen
        // starts.
        java.lang.reflect.Field shared = com.jalmeza.android.teacherpublic.utils.ShareTools.class.getDeclaredField("instance");
        shared.setAccessible(true);
        shared.set(null, null); // a share helper of an earlier test holds that test's application
        MainActivity main = startMain();
        EvaluatorFragment home = fragment(main.getSupportFragmentManager().getFragments(), EvaluatorFragment.class);
        EveluatorExamReportFragment reports = fragment(home.getChildFragmentManager().getFragments(), EveluatorExamReportFragment.class);
        RecyclerView list = reports.getView().findViewById(R.id.exam_report_xrv);
        main.findViewById(R.id.evaluation_btn).performClick();
        home.getView().findViewById(R.id.eveluation_report_tv).performClick();
        idle();
        // The rows exist only after layout, so layoutAnd runs before each check.
        waitFor(() -> layoutAnd(main) && findText(list, "感官测评报告") != null);
        ((View) findText(list, "感官测评报告").getParent().getParent()).performClick();
        // The row clicked above is the title's grandparent; it starts the web result screen.
        Intent open = nextStarted(main);
        assertEquals(EvaluationResultWebActivity.class.getName(), open.getComponent().getClassName());
        String token = AppContext.getInstance().getAccessTokenNoPrefix();
        // The print link is built from the report id, the token and the teacher id.
        assertEquals("https://exam.app.example/printreport/app?id=501&access_token=" + token
                + "&teacher_id=" + teacher.get("teacher_id"), open.getStringExtra("printUrl"));

        EvaluationResultWebActivity web = Robolectric.buildActivity(EvaluationResultWebActivity.class, open).setup().get();
        // The page loads the report detail with these parameters in exactly this order.
        assertEquals("https://exam.app.example/primaryreportdetail?id=501&access_token=" + token + "&return=true&teacher_id="
                + teacher.get("teacher_id") + "&reffer=app", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        View share = web.findViewById(R.id.share_report_icon_iv);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        AppTestSupport.show("share_sheet", sheet);
        // Picking an item of the share sheet starts a system chooser from the application context;
        // the shared intent travels as its EXTRA_INTENT.
        sheet.findViewById(R.id.wechat_ll).performClick();
        Intent chooser = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the title, a newline, then the link.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // the shared link is the page address without its query tail
        assertEquals("感官测评报告\nhttps://exam.app.example/primaryreportdetail?id=501", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bridgeMessagesOfThePageReachTheAppsHandlers() throws Exception {
        startWithTeacher();
        AppTestSupport.signIn(PHONE, PWD);
        String url = "https://web-view.example/teacher/views/exam/report.html?id=502&access_token=x&reffer=app&return=true";
        // An empty title, sharing off and the back button hidden, which the visibility check below
        // confirms.
        Intent open = new Intent(AppContext.getInstance(), JsWebActivity.class).putExtra("LOAD_URL_", url)
                .putExtra("LOAD_URL_TITLE_", "").putExtra("LOAD_CAN_SHARE_", false).putExtra("LOAD_CAN_SHOW_BACK", false);
        JsWebActivity page = Robolectric.buildActivity(JsWebActivity.class, open).setup().get();
        BridgeWebView view = page.findViewById(R.id.bridgewebview);
        assertEquals(url, shadowOf((WebView) view).getLastLoadedUrl());
        // With LOAD_CAN_SHOW_BACK false, the back icon is GONE.
        assertEquals(View.GONE, page.findViewById(R.id.back_iv).getVisibility());

        // "share this report": the share dialog with the page's title
        pageSends(view, "{\"sharereport\":{\"url\":\"https://web-view.example/r/502\",\"title\":\"波波的报告\"}}");
        // The sharereport message opens a ShareReportNewDialog and leaves the page open.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.jalmeza.android.teacherpublic.ui.dialog.ShareReportNewDialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(page.isFinishing());

        // "published": the report list is told to reload and the page closes
        ReportListEvents subscriber = new ReportListEvents();
        List<Object> events = subscriber.events;
        // The subscriber is registered only around the publish message, and unregistering in
        // finally keeps it off the default bus even if pageSends throws.
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        try {
            pageSends(view, "{\"publishreportOk\":true}");
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
        // Exactly one refresh event, a success toast and the page finishing.
        assertEquals(1, events.size());
        assertEquals(page.getString(R.string.common_str_report_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** Collects the report-list refresh events posted while registered. */
    public static class ReportListEvents {
        /**
         * Filled by on() for each refresh event; the test reads it only after unregistering.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * EventBus delivers only to public methods annotated with Subscribe, which is why both
         * this class and the method are public.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(com.jalmeza.android.teacherpublic.event.RefreshReportListBean e) {
            events.add(e);
        }
    }

    // ------------------------------------------------------------------ the "evaluating" page

    @Test
    public void enterEvaluatingPageCarriesTheAccessToken() throws Exception {
        startWithTeacher();
        MainActivity main = startMain();
        com.jalmeza.android.teacherpublic.fragment.TeachFragment teach = fragment(main.getSupportFragmentManager().getFragments(),
                com.jalmeza.android.teacherpublic.fragment.TeachFragment.class);
        // The message icon opens a popup menu, and its evaluation entry starts the plain web
        // screen with the URL in the _web_url extra.
        teach.getView().findViewById(R.id.message_info_iv).performClick();
        View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.enter_evaluation_tv).performClick();
        // The test checks both the intent's URL and the URL the web screen actually loads.
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = "https://star.teacher.example/Exhibition/Evaluating/teacher?access_token="
                + AppContext.getInstance().getAccessTokenNoPrefix();
        assertEquals(url, web.getStringExtra("_web_url"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ teaching statistics

    @Test
    public void teachingStatisticsCountClassAndOwnWorkPerMonth() throws Exception {
        startWithTeacher();
        Object me = teacher.get("teacher_id");
        long march = 1709280000L + 86400 * 5; // 2024-03-06
        long april = 1711958400L + 86400 * 5; // 2024-04-06
        // Class plans in the first month: the teacher's own plan is shown, the other teacher's
        // plan is hidden.
        server.seed("teach_plan", row("class_id", classId(), "teacher_id", me, "add_time", march, "is_show", 1));
        server.seed("teach_plan", row("class_id", classId(), "teacher_id", 999, "add_time", march, "is_show", 0));
        server.seed("note", row("class_id", classId(), "teacher_id", me, "add_time", march));
        // The other teacher's memo falls in the later month, so the class list has two months and
        // the teacher's own list has one.
        server.seed("memo", row("class_id", classId(), "teacher_id", 999, "add_time", april));
        AppTestSupport.signIn(PHONE, PWD);
        StatisticAnalysisActivity stats = Robolectric.buildActivity(StatisticAnalysisActivity.class,
                new Intent(AppContext.getInstance(), StatisticAnalysisActivity.class)).setup().get();
        // Both statistics requests must be sent before either list has data.
        waitFor(() -> server.lastRequest("v1/teachplanstatisticanalysis/teachertpstatisticanalysis") != null
                && server.lastRequest("v1/teachplanstatisticanalysis/classtpstatisticanalysis") != null);
        idle();
        // Page 0 is the class list and page 1 is the teacher's own list, by fragment order.
        List<Fragment> pages = stats.getSupportFragmentManager().getFragments();
        RecyclerView classList = pages.get(0).getView().findViewById(R.id.rv_album);
        RecyclerView mine = pages.get(1).getView().findViewById(R.id.rv_album);
        // Two month rows for the class, one for the teacher's own work.
        waitFor(() -> classList.getAdapter().getItemCount() == 2 && mine.getAdapter().getItemCount() == 1);
        layout(stats.getWindow().getDecorView());
        AppTestSupport.show("teaching_statistics", stats);
        // the class: March has 2 plans (1 shown, 50%) and 1 note; April 1 memo, newest first
        View first = classList.getChildAt(0);
        assertEquals("2024-04", text(first, R.id.tv_month));
        View second = classList.getChildAt(1);
        assertEquals("2", text(second, R.id.tv_plan));
        assertEquals("50%", text(second, R.id.tv_shows));
        // mine: only the teacher's own plan and note
        layout(mine);
        // The teacher's own list is laid out on its own so its row exists; it counts only the
        // teacher's own plan.
        assertEquals("1", text(mine.getChildAt(0), R.id.tv_plan));
        // One shown plan out of one is 100%, while the class row has 1 shown out of 2, 50%.
        assertEquals("100%", text(mine.getChildAt(0), R.id.tv_shows));
        assertEquals(String.valueOf(me), server.lastRequest("v1/teachplanstatisticanalysis/teachertpstatisticanalysis").params.get("teacher_id"));
    }

    /**
     * Lays out the whole window and returns true, so inside waitFor it can sit in a chain such as
     * cond || (layoutAnd(a) && cond), which checks again after layout.
     */
    private static boolean layoutAnd(Activity activity) {
        layout(activity.getWindow().getDecorView());
        return true;
    }

    // ------------------------------------------------------------------ the older native flow

    /** A report of the older flow: two areas, the first with two items. */
    private void seedOldReport(int reportId, Object childId, String name, int recordId, int publish) {
        // Area 16 holds two items, each with its own level, comment and scores; area 7 has no
        // items.
        List<Object> areas = Arrays.asList(
                row("ability_category_id", 16, "title", "语言", "level", 2, "level_text", "良好", "level_comment", "表达清楚",
                        "score", 80, "norm_score", 70, "child_score", 80, "last_score", 0, "children", Arrays.asList(
                                row("title", "倾听", "level", 2, "level_text", "良好", "level_comment", "能安静倾听",
                                        "description", "听完再说", "norm_score", 70, "child_score", 75, "children", new ArrayList<>()),
                                row("title", "表达", "level", 3, "level_text", "优秀", "level_comment", "能完整讲述",
                                        "description", "连贯表达", "norm_score", 70, "child_score", 85, "children", new ArrayList<>()))),
                row("ability_category_id", 7, "title", "运动", "level", 1, "level_text", "一般", "level_comment", "多练习",
                        "score", 60, "norm_score", 70, "child_score", 60, "last_score", 0, "children", new ArrayList<>()));
        // One report row per call. The record id links it to the result screen, publish 0 or 1
        // chooses its label in the list, and exam_id 3 ties it to an exam.
        server.seed("exam_report", row("exam_report_id", reportId, "exam_record_id", recordId, "exam_id", 3, "class_id", classId(),
                "child_id", childId, "name", name, "title", "语言与运动测评", "is_publish", publish, "created_time", 1700000000,
                "update_time", 1700000000, "url", "https://exam.app.example/r/" + reportId, "pdf_url", "", "report", areas));
    }

    /** Lays the screen out and finds the row holding the text (the text's clickable ancestor). */
    private static View clickableRowOf(Activity activity, String text) {
        layout(activity.getWindow().getDecorView());
        View v = findText(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to the first clickable ancestor; the result is null when
        // the text is not shown at all.
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private int count(String path) {
        int n = 0;
        // Counts every recorded request whose path matches exactly, since the server started; the
        // tests use it to tell a first load from a reload.
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The older native flow: the list of evaluated children, an unpublished report published with
     * the teacher's comment, the list reload, and then a published report's detail.
     */
    @Test
    public void evaluatedChildrenListOpensAReportAndReleasesItWithTheTeachersComment() throws Exception {
        startWithTeacher();
        Object ann = addChild("安安", 5.2);
        Object bo = addChild("波波", 5.4);
        addChild("岑岑", 5.1); // no report: not listed
        // The first child's report is unpublished under record 71; the second child's is published
        // under record 72.
        seedOldReport(601, ann, "安安", 71, 0);
        seedOldReport(602, bo, "波波", 72, 1);
        AppTestSupport.signIn(PHONE, PWD);
        com.jalmeza.android.teacherpublic.activity.evalutation.EvalutationChildListActivity list = Robolectric.buildActivity(
                com.jalmeza.android.teacherpublic.activity.evalutation.EvalutationChildListActivity.class,
                new Intent(AppContext.getInstance(), com.jalmeza.android.teacherpublic.activity.evalutation.EvalutationChildListActivity.class))
                .setup().get();
        android.widget.ExpandableListView groups = list.findViewById(R.id.expanded_lv);
        waitFor(() -> groups.getExpandableListAdapter() != null);
        // The list is scoped to the teacher's class.
        assertEquals(String.valueOf(classId()), server.lastRequest("v1/exam/evaluationlist").params.get("class_id"));
        // Two groups, one for each child with a report.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(View.GONE, list.findViewById(R.id.loading_empty_llay).getVisibility());
        // expand both children: 安安's report is unpublished, 波波's published
        groups.expandGroup(0);
        groups.expandGroup(1);
        idle();
        View decor = list.getWindow().getDecorView();
        layout(decor);
        assertNotNull(findText(decor, "安安"));
        assertNull(findText(decor, "岑岑"));
        assertNotNull(findText(decor, list.getString(R.string.common_evaluation_has_no_publish)));
        assertNotNull(findText(decor, list.getString(R.string.common_evaluation_has_publish)));
        AppTestSupport.show("evaluated_children", list);

        // the unpublished report opens the result screen for that child and record
        int annGroup = "安安".equals(((ChildInfoBean) groups.getExpandableListAdapter().getGroup(0)).getName()) ? 0 : 1;
        // Group order is not fixed by the seeding, so the first child's group index is read from
        // the adapter, and the second child's is 1 - annGroup. getChildAt takes a position among
        // visible views, so the flat position is offset by the first visible position.
        View annRow = groups.getChildAt(groups.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForChild(annGroup, 0)) - groups.getFirstVisiblePosition());
        // The unpublished report's row opens the result screen with its record id, 71.
        annRow.findViewById(R.id.evaluationed_rlay).performClick();
        Intent open = nextStarted(list);
        assertEquals(com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity.class.getName(),
                open.getComponent().getClassName());
        assertEquals(71, open.getIntExtra("exam_record_id", 0));

        com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity result = Robolectric.buildActivity(
                com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity.class, open).setup().get();
        View resultDecor = result.getWindow().getDecorView();
        waitFor(() -> findText(resultDecor, "语言与运动测评") != null);
        // The result screen requests the report by record id and child id.
        assertEquals("71", server.lastRequest("v1/exam/getreportbyrecord").params.get("exam_record_id"));
        assertEquals(String.valueOf(ann), server.lastRequest("v1/exam/getreportbyrecord").params.get("child_id"));
        layout(resultDecor);
        assertNotNull(findText(resultDecor, "能完整讲述")); // the first area's items
        AppTestSupport.show("evaluation_result", result);
        TextView publish = result.findViewById(R.id.publish_tv);
        assertEquals(View.VISIBLE, publish.getVisibility());
        ((android.widget.EditText) result.findViewById(R.id.teach_opts_et)).setText("语言进步很大");
        // The comment typed just above is sent with publish. The stored report then has is_publish
        // 1 and that teacher_comment.
        publish.performClick();
        // The publish button is hidden once publishing is done.
        waitFor(() -> publish.getVisibility() == View.GONE);
        Map<String, Object> released = server.store().first("exam_report", "exam_report_id", 601);
        assertEquals("1", String.valueOf(released.get("is_publish")));
        assertEquals("语言进步很大", released.get("teacher_comment"));
        // the list, told by the event, reloads: now both reports are published
        waitFor(() -> count("v1/exam/evaluationlist") == 2);

        // the published report opens the report detail, which shows it by its id with the comment
        idle();
        // After the reload, both groups are expanded again and laid out before any row is read.
        groups.expandGroup(0);
        groups.expandGroup(1);
        layout(decor);
        // No unpublished label remains.
        assertNull(findText(decor, list.getString(R.string.common_evaluation_has_no_publish)));
        View boRow = groups.getChildAt(groups.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForChild(1 - annGroup, 0)) - groups.getFirstVisiblePosition());
        // The published row opens the detail screen, passing reportID as a string.
        boRow.findViewById(R.id.evaluationed_rlay).performClick();
        Intent detailIntent = nextStarted(list);
        assertEquals(com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationReportDetailActivity.class.getName(),
                detailIntent.getComponent().getClassName());
        assertEquals("602", detailIntent.getStringExtra("reportID"));
        com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationReportDetailActivity detail = Robolectric.buildActivity(
                com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationReportDetailActivity.class, detailIntent).setup().get();
        View detailDecor = detail.getWindow().getDecorView();
        waitFor(() -> "语言与运动测评".equals(text(detailDecor, R.id.title_tv)));
        // The detail screen loads the report by its id.
        assertEquals("602", server.lastRequest("v1/exam/getreportbyid").params.get("exam_report_id"));
        assertEquals("波波", text(detailDecor, R.id.name_tv));
        layout(detailDecor);
        AppTestSupport.show("report_detail", detail);
    }

    /**
     * The result screen must keep its child across a recreation: after a rebuild it loads the same
     * report again, and publishing still updates it.
     */
    @Test
    public void resultScreenRebuiltByARotationShowsItsChildsReportAndReleasesIt() throws Exception {
        startWithTeacher();
        Object ann = addChild("安安", 5.2);
        seedOldReport(601, ann, "安安", 71, 0);
        AppTestSupport.signIn(PHONE, PWD);
        // The screen is built straight from an intent: one child in child_list, the exam title as
        // the option, and record 71.
        ChildInfoBean child = new ChildInfoBean();
        child.setChild_id(String.valueOf(ann));
        child.setName("安安");
        StudentList students = new StudentList();
        students.setChild_list(new ArrayList<>(Arrays.asList(child)));
        com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption option =
                new com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption();
        option.setTitle("语言与运动测评");
        Intent open = new Intent(AppContext.getInstance(), com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity.class)
                .putExtra("studentList", students).putExtra("option", option).putExtra("exam_record_id", 71);
        org.robolectric.android.controller.ActivityController<com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity> screen =
                Robolectric.buildActivity(com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity.class, open).setup();
        // Waits until the first load has happened exactly once.
        waitFor(() -> count("v1/exam/getreportbyrecord") == 1);
        idle();

        // the rebuilt screen's page loads 安安's report again, and publish releases it
        screen.recreate();
        // recreate tears the activity down and builds a new one from the same intent; get returns
        // the new instance.
        com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity result = screen.get();
        View decor = result.getWindow().getDecorView();
        waitFor(() -> layoutAnd(result) && findText(decor, "能完整讲述") != null);
        // The last report request after the rebuild still carries the first child's id.
        assertEquals(String.valueOf(ann), server.lastRequest("v1/exam/getreportbyrecord").params.get("child_id"));
        TextView publish = result.findViewById(R.id.publish_tv);
        ((android.widget.EditText) result.findViewById(R.id.teach_opts_et)).setText("旋转后发布");
        publish.performClick();
        waitFor(() -> publish.getVisibility() == View.GONE);
        assertEquals("1", String.valueOf(server.store().first("exam_report", "exam_report_id", 601).get("is_publish")));
    }

    /**
     * The add screen needs both an exam and chosen children before start is enabled. It then runs
     * the exam's plan questions, and a result screen without a record closes.
     */
    @Test
    public void addEvaluationStartsOnlyWithAnExamAndChosenChildren() throws Exception {
        startWithTeacher();
        Object ann = addChild("安安", 5.2);
        addChild("波波", 5.4);
        seedPlan();
        // Exam 3 is tied to plan 11, version 1.0; exam 4 has no plan.
        server.seed("exam", row("exam_id", 3, "title", "语言与运动测评", "evaluation_plan_id", 11, "version", "1.0"));
        server.seed("exam", row("exam_id", 4, "title", "社会性测评"));
        AppTestSupport.signIn(PHONE, PWD);
        com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationAddActivity add = Robolectric.buildActivity(
                com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationAddActivity.class,
                new Intent(AppContext.getInstance(), com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationAddActivity.class))
                .setup().get();
        // The add screen searches the exams when it opens.
        waitFor(() -> server.lastRequest("v1/exam/search") != null);
        idle();
        View start = add.findViewById(R.id.start_btn);
        // Start stays off until both an exam and children are chosen.
        assertFalse(start.isEnabled());

        // the exam: picked in the bottom picker
        add.findViewById(R.id.has_choosed_tv).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        AppTestSupport.show("exam_picker", picker);
        // OK without scrolling picks the picker's current item, which the next assertion shows is
        // exam 3.
        picker.findViewById(R.id.ok_tv).performClick();
        assertEquals("语言与运动测评", text(add.getWindow().getDecorView(), R.id.has_choosed_tv));
        assertFalse(start.isEnabled()); // no child yet

        // the children: the chooser lists the class; its button stays off until one is ticked
        add.findViewById(R.id.has_choosed_children_tv).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(add).getNextStartedActivityForResult();
        // Request code 150 is the code the children chooser result comes back with.
        assertEquals(150, forResult.requestCode);
        com.jalmeza.android.teacherpublic.activity.evalutation.EvalutationChoosedChildListActivity chooser = Robolectric.buildActivity(
                com.jalmeza.android.teacherpublic.activity.evalutation.EvalutationChoosedChildListActivity.class, forResult.intent)
                .setup().get();
        waitFor(() -> clickableRowOf(chooser, "安安") != null);
        View chosenButton = chooser.findViewById(R.id.start_btn);
        // The chooser's button stays off until a row is ticked.
        assertFalse(chosenButton.isEnabled());
        clickableRowOf(chooser, "安安").performClick();
        assertTrue(chosenButton.isEnabled());
        AppTestSupport.show("choose_children", chooser);
        chosenButton.performClick();
        // Confirming finishes the chooser with RESULT_OK.
        assertTrue(chooser.isFinishing());
        ShadowActivity chooserShadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, chooserShadow.getResultCode());
        Intent back = chooserShadow.getResultIntent();
        // The result holds a StudentList under "children" containing only the ticked child.
        StudentList children = (StudentList) back.getSerializableExtra("children");
        assertEquals(1, children.getResult().size());
        assertEquals(String.valueOf(ann), children.getResult().get(0).getChild_id());

        // Hands the chooser's result back to the add screen as its activity result.
        shadowOf(add).receiveResult(forResult.intent, Activity.RESULT_OK, back);
        assertEquals("安安", text(add.getWindow().getDecorView(), R.id.has_choosed_children_tv));
        // With both an exam and a child set, start is enabled.
        assertTrue(start.isEnabled());
        layout(add.getWindow().getDecorView());
        AppTestSupport.show("add_evaluation", add);

        // start: the exam's plan questions for the chosen child, answered and submitted
        start.performClick();
        Intent evaIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        EvaluationActivity eva = Robolectric.buildActivity(EvaluationActivity.class, evaIntent).setup().get();
        ListView list = eva.findViewById(R.id.evaluation_nlv);
        // One row for the one chosen child.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The plan id comes from exam 3's evaluation_plan_id.
        assertEquals("11", server.lastRequest("v1/exam/getEvaluationPlanQuestion").params.get("evaluation_plan_id"));
        TextView next = eva.findViewById(R.id.next_txt);
        // Picks 811 (3) and then 822 (1), for 3 + 1 = 4, the score asserted below.
        answer(list, 811);
        next.performClick();
        answer(list, 822);
        next.performClick();
        waitFor(() -> eva.isFinishing());
        assertEquals(4.0, Double.parseDouble(String.valueOf(server.rows("evaluation_record").get(0).get("score"))), 0.001);
        assertEquals(EvaluationResultWebActivity.class.getName(), nextStarted(eva).getComponent().getClassName());

        // a result screen without a record closes at once
        com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity none = Robolectric.buildActivity(
                com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity.class,
                new Intent(AppContext.getInstance(), com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity.class)
                        .putExtra("studentList", children)).setup().get();
        // With no exam_record_id in its intent, the result screen finishes at once.
        assertTrue(none.isFinishing());
    }
}
