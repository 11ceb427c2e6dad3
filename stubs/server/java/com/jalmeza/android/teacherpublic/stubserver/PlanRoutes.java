// Stand-in for the app's server, which can't be had: endpoints of month and week plans, theme courses and plan matrices.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections written by the app: month_plan {month_plan_id, class_id, garden_id, teacher_id, title,
 * start_date, end_date, theme_teaching_id, status (1 draft / 2 published), last_month, this_month,
 * content (categories with their lessons), add_time, update_time}; week_plan {week_plan_id, class_id,
 * garden_id, teacher_id, start_date, end_date, month_plan_id, status, content {week_content, week_info}};
 * theme_teaching {theme_teaching_id, garden_id, teacher_id, title, target, mind_img, status (1 draft /
 * 2 published), theme_lesson_plan (lessons, each with its theme_teaching_type), publish_time,
 * reference_count, visitor_num}; garden_lesson (a theme's custom lesson: lesson_plan_id, garden_id,
 * teacher_id, title, target).
 * Catalogues seeded by tests: month_plan_category {c_id, c_name, e_name, img} (the parts of a month
 * or week plan), theme_teaching_type {c_id, c_name, e_name, img} (the parts of a theme course); the
 * lesson picker reads CourseRoutes' lesson_category {category_id, theory_id, name, parent} and
 * lesson_plan {lesson_plan_id, title, category_id, lesson_source ("2" a garden's own, with garden_id)}.
 */
final class PlanRoutes {

    static final int CODE_PLAN_NOT_FOUND = 401404;
    static final int CODE_THEME_NOT_FOUND = 402404;

    private final StubStore store;

    private PlanRoutes(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer server) {
        PlanRoutes r = new PlanRoutes(server);
        // month plans
        server.route("GET", "v1/monthplan/list", r::monthList);
        server.route("GET", "v1/monthplan/detail", r::monthDetail);
        server.route("GET", "v1/monthplan/catelist", req -> r.categories("month_plan_category"));
        server.route("GET", "v1/monthplan/getlessons", r::monthOfDate);
        server.route("POST", "v1/monthplan/save", r::saveMonth);
        server.route("POST", "v1/monthplan/delete", r::deleteMonth);
        // week plans
        server.route("GET", "v1/weekplan/list", r::weekList);
        server.route("GET", "v1/weekplan/detail", r::weekDetail);
        server.route("POST", "v1/weekplan/save", r::saveWeek);
        // theme courses
        server.route("GET", "v1/theme/getthemeteachinglist", r::myThemes);
        server.route("GET", "v1/theme/getsharethemeteachinglist", r::sharedThemes);
        server.route("GET", "v1/theme/getthemeteachingtype", req -> r.categories("theme_teaching_type"));
        server.route("GET", "v1/theme/getthemeteachinginfo", r::themeInfo);
        server.route("POST", "v1/theme/addthemeteaching", r::addTheme);
        server.route("POST", "v1/theme/editthemeteaching", r::editTheme);
        server.route("POST", "v1/theme/delthemeteaching", r::deleteTheme);
        server.route("POST", "v1/theme/pubthemeteaching", r::publishTheme);
        server.route("POST", "v1/theme/addgardenlesson", r::addGardenLesson);
        // the lesson picker's library (catalogues lesson_category and lesson_plan, see CourseRoutes)
        server.route("GET", "v1/lessonplan/getcategorylessonplan", r::categoryLessons);
        server.route("GET", "v1/lessonplan/getgardenlesson", r::gardenLessons);
        server.route("GET", "v1/lessonplan/searchTheory", r::theoryLessons);
    }

    // ================================================================== helpers

    private static Map<String, Object> copy(Map<String, Object> row) {
        return new LinkedHashMap<>(row);
    }

    /** The page (1-based) of the rows, newest first. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String idKey, StubRequest req) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(longOf(b.get(idKey)), longOf(a.get(idKey))));
        int page = (int) Math.max(1, req.num("page", 1));
        int size = (int) Math.max(1, req.num("page_size", 20));
        int from = Math.min(sorted.size(), (page - 1) * size);
        return sorted.subList(from, Math.min(sorted.size(), from + size));
    }

    static long longOf(Object v) {
        if (v == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(StubStore.text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The values of the sent parameters; a parameter sent empty removes the stored value. */
    private static void apply(Map<String, Object> row, StubRequest req, String... names) {
        for (String name : names) {
            if (!req.params().containsKey(name)) {
                continue;
            }
            Object v = StubStore.normalise(req.str(name));
            if (v == null || "null".equals(v)) {
                row.remove(name);
            } else {
                row.put(name, v);
            }
        }
    }

    /** A catalogue of plan parts, each with an empty lesson list. */
    private Object categories(String collection) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.all(collection)) {
            Map<String, Object> c = copy(row);
            c.put("lesson", new ArrayList<>());
            out.add(c);
        }
        return out;
    }

    private String teacherName(Object teacherId) {
        Map<String, Object> t = store.first("teacher", "teacher_id", teacherId);
        return t == null ? null : (String) t.get("name");
    }

    // ================================================================== month plans

    /** The class's month plans (only those of the status when one is asked for), newest first. */
    private Object monthList(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.find("month_plan", "class_id", req.need("class_id"))) {
            if (!req.has("status") || StubStore.same(row.get("status"), req.str("status"))) {
                Map<String, Object> item = copy(row);
                item.put("teacher_name", teacherName(row.get("teacher_id")));
                rows.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", rows.size());
        result.put("data", page(rows, "month_plan_id", req));
        return result;
    }

    private Map<String, Object> monthPlan(Object id) {
        Map<String, Object> row = store.first("month_plan", "month_plan_id", id);
        if (row == null) {
            throw new StubServer.Fail(CODE_PLAN_NOT_FOUND, "月计划不存在");
        }
        return row;
    }

    /** A month plan with the title of its theme course. */
    private Map<String, Object> monthView(Map<String, Object> row) {
        Map<String, Object> out = copy(row);
        Map<String, Object> theme = store.first("theme_teaching", "theme_teaching_id", row.get("theme_teaching_id"));
        if (theme != null) {
            out.put("theme_title", theme.get("title"));
        }
        if (out.get("content") == null) {
            out.put("content", new ArrayList<>());
        }
        return out;
    }

    private Object monthDetail(StubRequest req) {
        req.needUser();
        return monthView(monthPlan(req.need("month_plan_id")));
    }

    /** The class's published month plan whose dates hold the day (seconds); a failure when none does. */
    private Object monthOfDate(StubRequest req) {
        req.needUser();
        long day = longOf(req.need("date"));
        for (Map<String, Object> row : store.find("month_plan", "class_id", req.need("class_id"))) {
            if (AccountRoutes.intOf(row.get("status")) == 2 && longOf(row.get("start_date")) <= day
                    && day <= longOf(row.get("end_date")) + 24 * 3600 - 1) {
                return monthView(row);
            }
        }
        throw new StubServer.Fail(CODE_PLAN_NOT_FOUND, "本月暂无月计划");
    }

    /** Creates a month plan, or changes the one named by month_plan_id; answers its id. */
    private Object saveMonth(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        req.need("class_id");
        req.need("title");
        if (longOf(req.str("start_date")) == 0 || longOf(req.str("end_date")) == 0) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "请选择适用时间");
        }
        Map<String, Object> row;
        if (req.has("month_plan_id")) {
            row = monthPlan(req.str("month_plan_id"));
        } else {
            row = store.insert("month_plan", "month_plan_id", AppTestRow.of("teacher_id", me,
                    "add_time", StubServer.now()));
        }
        apply(row, req, "class_id", "garden_id", "theme_teaching_id", "title", "start_date", "end_date", "status",
                "last_month", "this_month", "content");
        row.put("update_time", StubServer.now());
        return StubStore.text(row.get("month_plan_id"));
    }

    private Object deleteMonth(StubRequest req) {
        req.needUser();
        return store.delete("month_plan", "month_plan_id", req.need("month_plan_id"));
    }

    // ================================================================== week plans

    private Object weekList(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.find("week_plan", "class_id", req.need("class_id"))) {
            // the list's rows (WeekHistItem) take no day-by-day content: the detail gives it
            Map<String, Object> item = copy(row);
            item.remove("content");
            rows.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", rows.size());
        result.put("data", page(rows, "week_plan_id", req));
        return result;
    }

    private Map<String, Object> weekPlan(Object id) {
        Map<String, Object> row = store.first("week_plan", "week_plan_id", id);
        if (row == null) {
            throw new StubServer.Fail(CODE_PLAN_NOT_FOUND, "周计划不存在");
        }
        return row;
    }

    /** A week plan with the title of its month plan. */
    private Object weekDetail(StubRequest req) {
        req.needUser();
        Map<String, Object> out = copy(weekPlan(req.need("week_plan_id")));
        Map<String, Object> month = store.first("month_plan", "month_plan_id", out.get("month_plan_id"));
        if (month != null) {
            out.put("month_plan_title", month.get("title"));
        }
        return out;
    }

    private Object saveWeek(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        req.need("class_id");
        if (longOf(req.str("start_date")) == 0 || longOf(req.str("end_date")) == 0) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "请选择适用时间");
        }
        Map<String, Object> row;
        if (req.has("week_plan_id")) {
            row = weekPlan(req.str("week_plan_id"));
        } else {
            row = store.insert("week_plan", "week_plan_id", AppTestRow.of("teacher_id", me,
                    "add_time", StubServer.now()));
        }
        apply(row, req, "class_id", "garden_id", "start_date", "end_date", "month_plan_id", "status", "content");
        row.put("update_time", StubServer.now());
        return StubStore.text(row.get("week_plan_id"));
    }

    // ================================================================== theme courses

    private static Map<String, Object> themeListResult(List<Map<String, Object>> rows, StubRequest req) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", String.valueOf(rows.size()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : page(rows, "theme_teaching_id", req)) {
            Map<String, Object> item = copy(row);
            item.remove("theme_lesson_plan");
            out.add(item);
        }
        result.put("data", out);
        return result;
    }

    /** The teacher's theme courses in the garden (of one status when asked), newest first. */
    private Object myThemes(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.find("theme_teaching", "garden_id", req.need("garden_id"),
                "teacher_id", me)) {
            if (!req.has("status") || StubStore.same(row.get("status"), req.str("status"))) {
                rows.add(row);
            }
        }
        return themeListResult(rows, req);
    }

    /** The published theme courses of other teachers. */
    private Object sharedThemes(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.all("theme_teaching")) {
            if (AccountRoutes.intOf(row.get("status")) == 2 && !StubStore.same(row.get("teacher_id"), me)) {
                rows.add(row);
            }
        }
        return themeListResult(rows, req);
    }

    private Map<String, Object> theme(Object id) {
        Map<String, Object> row = store.first("theme_teaching", "theme_teaching_id", id);
        if (row == null) {
            throw new StubServer.Fail(CODE_THEME_NOT_FOUND, "主题课程不存在");
        }
        return row;
    }

    /** The theme with its lessons grouped under the parts of the theme_teaching_type catalogue. */
    private Object themeInfo(StubRequest req) {
        req.needUser();
        Map<String, Object> out = copy(theme(req.need("theme_teaching_id")));
        List<Map<String, Object>> lessons = AccountRoutes.listOf(out.remove("theme_lesson_plan"));
        List<Map<String, Object>> parts = new ArrayList<>();
        for (Map<String, Object> type : store.all("theme_teaching_type")) {
            Map<String, Object> part = copy(type);
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> lesson : lessons) {
                if (StubStore.same(lesson.get("theme_teaching_type"), type.get("c_id"))) {
                    own.add(lesson);
                }
            }
            part.put("lesson", own);
            parts.add(part);
        }
        out.put("theme_teaching_lesson", parts);
        return out;
    }

    /** Creates a theme course (or, with theme_teaching_id, saves it again); answers its id. */
    private Object addTheme(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        req.need("garden_id");
        req.need("title");
        Map<String, Object> row;
        if (req.has("theme_teaching_id") && store.first("theme_teaching", "theme_teaching_id",
                req.str("theme_teaching_id"), "teacher_id", me) != null) {
            row = theme(req.str("theme_teaching_id"));
        } else {
            row = store.insert("theme_teaching", "theme_teaching_id", AppTestRow.of("teacher_id", me,
                    "reference_count", "0", "visitor_num", "0", "add_time", StubServer.now()));
        }
        return saveTheme(row, req);
    }

    private Object saveTheme(Map<String, Object> row, StubRequest req) {
        apply(row, req, "garden_id", "title", "target", "status", "mind_img", "theme_lesson_plan");
        if (AccountRoutes.intOf(row.get("status")) == 2 && row.get("publish_time") == null) {
            row.put("publish_time", String.valueOf(StubServer.now()));
        }
        return StubStore.text(row.get("theme_teaching_id"));
    }

    private Object editTheme(StubRequest req) {
        req.needUser();
        return saveTheme(theme(req.need("theme_teaching_id")), req);
    }

    private Object deleteTheme(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        return store.delete("theme_teaching", "theme_teaching_id", req.need("theme_teaching_id"), "teacher_id", me);
    }

    private Object publishTheme(StubRequest req) {
        req.needUser();
        Map<String, Object> row = theme(req.need("theme_teaching_id"));
        row.put("status", 2L);
        if (row.get("publish_time") == null) {
            row.put("publish_time", String.valueOf(StubServer.now()));
        }
        return StubStore.text(row.get("theme_teaching_id"));
    }

    /** A custom lesson of the garden; answers its lesson_plan_id. */
    private Object addGardenLesson(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        Map<String, Object> row = store.insert("garden_lesson", "lesson_plan_id", AppTestRow.of(
                "garden_id", req.need("garden_id"), "teacher_id", me, "title", req.need("title"),
                "target", req.str("target"), "lesson_source", 2, "add_time", StubServer.now()));
        return StubStore.text(row.get("lesson_plan_id"));
    }

    // ================================================================== the lesson picker

    private List<Map<String, Object>> lessonsOf(Object categoryId, boolean gardenOnly, Object gardenId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lesson : store.find("lesson_plan", "category_id", categoryId)) {
            boolean own = StubStore.same(lesson.get("lesson_source"), "2");
            if (gardenOnly ? own && StubStore.same(lesson.get("garden_id"), gardenId) : !own) {
                Map<String, Object> item = copy(lesson);
                if (item.get("id") == null) {
                    item.put("id", lesson.get("lesson_plan_id"));
                }
                out.add(item);
            }
        }
        return out;
    }

    /**
     * A category's lessons grouped by its sub-categories: CategoryLessonPlany {name, total,
     * lesson_plan}; a category without sub-categories is one group of its own lessons.
     */
    private List<Object> groups(Object categoryId, boolean gardenOnly, Object gardenId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sub : store.find("lesson_category", "parent", categoryId)) {
            out.add(group(sub, gardenOnly, gardenId));
        }
        if (out.isEmpty()) {
            Map<String, Object> self = store.first("lesson_category", "category_id", categoryId);
            if (self != null) {
                out.add(group(self, gardenOnly, gardenId));
            }
        }
        return out;
    }

    private Map<String, Object> group(Map<String, Object> category, boolean gardenOnly, Object gardenId) {
        List<Map<String, Object>> lessons = lessonsOf(category.get("category_id"), gardenOnly, gardenId);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("name", category.get("name"));
        g.put("total", String.valueOf(lessons.size()));
        g.put("lesson_plan_total", String.valueOf(lessons.size()));
        g.put("lesson_plan", lessons);
        return g;
    }

    private Object categoryLessons(StubRequest req) {
        req.needUser();
        return groups(req.need("category_id"), false, null);
    }

    private Object gardenLessons(StubRequest req) {
        req.needUser();
        return groups(req.need("category_id"), true, req.need("garden_id"));
    }

    /**
     * A theory's top categories, each with its sub-categories as children
     * (CategoryLessonPlanyChildren {name, total, theory_id, lesson_plan}).
     */
    @SuppressWarnings("unchecked")
    private Object theoryLessons(StubRequest req) {
        req.needUser();
        String theory = req.need("theory_id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> top : store.find("lesson_category", "theory_id", theory)) {
            Object parent = top.get("parent");
            if (parent != null && !"0".equals(StubStore.text(parent))) {
                continue;
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("name", top.get("name"));
            List<Object> children = new ArrayList<>();
            for (Object child : groups(top.get("category_id"), false, null)) {
                ((Map<String, Object>) child).put("theory_id", theory);
                children.add(child);
            }
            g.put("children", children);
            out.add(g);
        }
        return out;
    }

    /** A row from key/value pairs. */
    private static final class AppTestRow {
        static Map<String, Object> of(Object... kv) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                row.put(String.valueOf(kv[i]), kv[i + 1]);
            }
            return row;
        }
    }
}
