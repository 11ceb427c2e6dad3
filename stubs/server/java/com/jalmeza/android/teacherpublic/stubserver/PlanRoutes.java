// Stand-in for the app's server, which can't be had: endpoints of month and week plans, theme courses and plan matrices.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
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
        // the plan matrices (month / next month / three years): generate, poll, show, apply
        server.route("POST", "v1/teachplan/generateplan", r::generatePlan);
        server.route("GET", "v1/teachplan/queryplancreated", r::planCreated);
        server.route("GET", "v1/teachplan/getarealist", req -> r.matrix(req, false));
        server.route("GET", "v1/teachplan/getmontessorilist", req -> r.matrix(req, true));
        server.route("POST", "v1/teachplan/applyplan", r::applyPlan);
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
                item.putIfAbsent("lesson_source", "1");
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

    // ================================================================== plan matrices

    /*
     * Collections: plan_generation {class_id, type (1 this month / 2 next month / 3 three years),
     * status (1 generating / 2 generated)}; generated_plan (a generated, not yet applied plan:
     * class_id, plan_type, execute_time (a day's first second), type, method, lesson_plan_id,
     * lesson_plan_title, category_id, child_id (list)). Applying moves generated plans into
     * teach_plan. Catalogues seeded by tests: plan_model {weekday (1 Monday .. 7 Sunday), method,
     * type, lesson_plan_id, child_id (list, optional)}: what a generated plan puts on each weekday;
     * teach_method {method, name} (the matrix's rows); lesson_category {category_id, name,
     * category_color, parent} (the Montessori filter).
     */

    private static Calendar dayOf(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000L);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The days a plan type covers: [first, last] day starts (seconds). */
    private static long[] rangeOf(int type) {
        Calendar first = dayOf(StubServer.now());
        if (type == 2) {
            first.add(Calendar.MONTH, 1);
            first.set(Calendar.DAY_OF_MONTH, 1);
        } else if (type != 1 && type != 3) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "计划类型不对");
        }
        Calendar last = (Calendar) first.clone();
        last.add(Calendar.MONTH, type == 3 ? 36 : 1);
        last.set(Calendar.DAY_OF_MONTH, 0);
        return new long[]{first.getTimeInMillis() / 1000L, last.getTimeInMillis() / 1000L};
    }

    private Map<String, Object> myClass(StubRequest req) {
        String classId = req.need("class_id");
        Map<String, Object> cls = store.first("class", "class_id", classId);
        if (cls == null) {
            throw new StubServer.Fail(CODE_PLAN_NOT_FOUND, "班级不存在");
        }
        if (store.first("class_teacher", "class_id", classId, "teacher_id", req.needUser().get("teacher_id")) == null) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "不是本班老师");
        }
        return cls;
    }

    /**
     * POST generateplan {class_id, type}: 2 when the class's plan of that type is generated, 1 when
     * its generation has started (or runs), 0 when nothing can be generated (no plan_model).
     */
    private Object generatePlan(StubRequest req) {
        Map<String, Object> cls = myClass(req);
        int type = (int) req.num("type", 0);
        rangeOf(type);
        Map<String, Object> job = store.first("plan_generation", "class_id", cls.get("class_id"), "type", (long) type);
        if (job != null) {
            return AccountRoutes.intOf(job.get("status"));
        }
        if (store.all("plan_model").isEmpty()) {
            return 0;
        }
        store.insert("plan_generation", "id", AppTestRow.of("class_id", cls.get("class_id"), "type", (long) type,
                "status", 1L));
        return 1;
    }

    /**
     * GET queryplancreated ?class_id, type: 1 once the plan is generated, else 0. The stand-in runs
     * a started generation when it is asked about it: the models laid over the type's days.
     */
    private Object planCreated(StubRequest req) {
        Map<String, Object> cls = myClass(req);
        int type = (int) req.num("type", 0);
        Map<String, Object> job = store.first("plan_generation", "class_id", cls.get("class_id"), "type", (long) type);
        if (job == null) {
            return 0;
        }
        if (AccountRoutes.intOf(job.get("status")) == 1) {
            long[] range = rangeOf(type);
            Calendar day = dayOf(range[0]);
            while (day.getTimeInMillis() / 1000L <= range[1]) {
                int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
                for (Map<String, Object> model : store.find("plan_model", "weekday", (long) weekday)) {
                    Map<String, Object> lesson = store.first("lesson_plan", "lesson_plan_id", model.get("lesson_plan_id"));
                    Map<String, Object> plan = AppTestRow.of("class_id", cls.get("class_id"),
                            "garden_id", cls.get("garden_id"), "plan_type", (long) type,
                            "execute_time", day.getTimeInMillis() / 1000L, "type", model.get("type"),
                            "method", model.get("method"), "lesson_plan_id", model.get("lesson_plan_id"),
                            "lesson_plan_title", lesson == null ? null : lesson.get("title"),
                            "category_id", lesson == null ? null : lesson.get("category_id"));
                    Map<String, Object> row = store.insert("generated_plan", "generated_plan_id", plan);
                    row.put("child_id", model.get("child_id") == null ? new ArrayList<>() : model.get("child_id"));
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            job.put("status", 2L);
        }
        return 1;
    }

    private static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        if (value != null) {
            for (String piece : value.split(",")) {
                if (!piece.trim().isEmpty()) {
                    out.add(piece.trim());
                }
            }
        }
        return out;
    }

    private static List<Object> childrenOf(Map<String, Object> plan) {
        List<Object> ids = new ArrayList<>();
        Object value = plan.get("child_id");
        if (value instanceof List) {
            ids.addAll((List<?>) value);
        } else {
            ids.addAll(csv(value == null ? null : StubStore.text(value)));
        }
        return ids;
    }

    /**
     * GET getarealist / getmontessorilist ?class_id, min_execute_time, max_execute_time (and for
     * Montessori child_id, category_id as CSV): one column per day of the window, each with one row
     * per teach_method holding the class's plans (applied and generated) of that day and method.
     */
    private Object matrix(StubRequest req, boolean montessori) {
        Map<String, Object> cls = myClass(req);
        long min = dayOf(longOf(req.need("min_execute_time"))).getTimeInMillis() / 1000L;
        long max = longOf(req.need("max_execute_time"));
        List<String> children = montessori ? csv(req.str("child_id")) : new ArrayList<>();
        List<String> categories = montessori ? csv(req.str("category_id")) : new ArrayList<>();
        List<Map<String, Object>> methods = new ArrayList<>(store.all("teach_method"));
        methods.sort((a, b) -> Long.compare(longOf(a.get("method")), longOf(b.get("method"))));
        List<Map<String, Object>> plans = new ArrayList<>(store.find("teach_plan", "class_id", cls.get("class_id")));
        plans.addAll(store.find("generated_plan", "class_id", cls.get("class_id")));
        List<Object> columns = new ArrayList<>();
        Calendar day = dayOf(min);
        while (!methods.isEmpty() && day.getTimeInMillis() / 1000L <= max) {
            long start = day.getTimeInMillis() / 1000L;
            day.add(Calendar.DAY_OF_MONTH, 1);
            long end = day.getTimeInMillis() / 1000L;
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> method : methods) {
                List<Object> cells = new ArrayList<>();
                for (Map<String, Object> plan : plans) {
                    long time = longOf(plan.get("execute_time"));
                    if (time < start || time >= end || TeachRoutes.methodOf(plan) != AccountRoutes.intOf(method.get("method"))) {
                        continue;
                    }
                    if (!categories.isEmpty() && !categories.contains(StubStore.text(plan.get("category_id")))) {
                        continue;
                    }
                    List<Object> kids = childrenOf(plan);
                    if (!children.isEmpty() && kids.stream().noneMatch(k -> children.contains(StubStore.text(k)))) {
                        continue;
                    }
                    cells.addAll(montessori ? montessoriCells(plan, kids) : java.util.Collections.singletonList(areaCell(plan, kids)));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type_name", method.get("name"));
                row.put("data", cells);
                rows.add(row);
            }
            Map<String, Object> column = new LinkedHashMap<>();
            column.put("execute_time", start);
            column.put("data", rows);
            columns.add(column);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("plan_list", columns);
        if (montessori) {
            List<Object> tops = new ArrayList<>();
            for (Map<String, Object> c : store.all("lesson_category")) {
                if (c.get("parent") == null || "0".equals(StubStore.text(c.get("parent")))) {
                    tops.add(AppTestRow.of("category_id", c.get("category_id"), "name", c.get("name"),
                            "category_color", c.get("category_color")));
                }
            }
            result.put("category", tops);
        }
        return result;
    }

    /** WuDaTeachPlanHVIteamBean: the lesson with its children. */
    private Map<String, Object> areaCell(Map<String, Object> plan, List<Object> kids) {
        List<Object> list = new ArrayList<>();
        for (Object id : kids) {
            Map<String, Object> child = store.first("child", "child_id", id);
            list.add(AppTestRow.of("child_id", id, "name", child == null ? null : child.get("name")));
        }
        return AppTestRow.of("lesson_plan_id", plan.get("lesson_plan_id"), "type", plan.get("type"),
                "lesson_plan_title", plan.get("lesson_plan_title"), "child_list", list);
    }

    /** TeachPlanTabHVItemBean: one entry per child of the plan (one without a child when it has none). */
    private List<Object> montessoriCells(Map<String, Object> plan, List<Object> kids) {
        Map<String, Object> category = store.first("lesson_category", "category_id", plan.get("category_id"));
        List<Object> out = new ArrayList<>();
        List<Object> each = kids.isEmpty() ? java.util.Collections.singletonList(null) : kids;
        for (Object id : each) {
            Map<String, Object> child = id == null ? null : store.first("child", "child_id", id);
            out.add(AppTestRow.of("teach_plan_id", plan.get("teach_plan_id"), "child_id", id,
                    "child_name", child == null ? null : child.get("name"), "type", plan.get("type"),
                    "class_id", plan.get("class_id"), "lesson_plan_id", plan.get("lesson_plan_id"),
                    "lesson_plan_title", plan.get("lesson_plan_title"), "category_id", plan.get("category_id"),
                    "category_name", category == null ? null : category.get("name"),
                    "category_color", category == null ? null : category.get("category_color")));
        }
        return out;
    }

    /**
     * POST applyplan {class_id, child_id (CSV, optional), min_execute_time, max_execute_time}: the
     * class's generated plans of those days become its teach plans (for the children named, when
     * any); answers how many.
     */
    private Object applyPlan(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        Map<String, Object> cls = myClass(req);
        long min = dayOf(longOf(req.need("min_execute_time"))).getTimeInMillis() / 1000L;
        Calendar end = dayOf(longOf(req.need("max_execute_time")));
        end.add(Calendar.DAY_OF_MONTH, 1);
        List<String> children = csv(req.str("child_id"));
        int applied = 0;
        for (Map<String, Object> plan : store.find("generated_plan", "class_id", cls.get("class_id"))) {
            long time = longOf(plan.get("execute_time"));
            if (time < min || time >= end.getTimeInMillis() / 1000L) {
                continue;
            }
            Map<String, Object> row = copy(plan);
            row.remove("generated_plan_id");
            row.remove("plan_type");
            row.putAll(AppTestRow.of("is_show", 0L, "claim_teacher_id", 0L, "practice_status", 10L, "lesson_source", "1",
                    "teacher_id", me, "add_time", StubServer.now(), "update_time", StubServer.now()));
            Map<String, Object> stored = store.insert("teach_plan", "teach_plan_id", row);
            stored.put("child_id", children.isEmpty() ? childrenOf(plan) : new ArrayList<Object>(children));
            store.delete("generated_plan", "generated_plan_id", plan.get("generated_plan_id"));
            applied++;
        }
        return applied;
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
