// Stand-in for the app's server, which can't be had: endpoints of lessons, the lesson library and teaching plans.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Collections written here: teach_plan (the rows TeachRoutes reads: teach_plan_id, class_id,
 * garden_id, execute_time, type, start_time, end_time, lesson_plan_id, lesson_plan_title,
 * lesson_source, teach_area_id, child_id (list), is_show, claim_teacher_id, practice_status,
 * teacher_id, add_time, update_time).
 * <p>
 * Catalogues seeded by tests (the app never creates them):
 * <ul>
 * <li>lesson_plan {lesson_plan_id, title, lesson_source ("1" system, "2" a garden's own lesson with
 * garden_id), theory_id, category_id, min_age, max_age (years), age (label), target, version,
 * process, realia, extend, tags, observation, firsts_ability_category_title, ...}: the lesson
 * library, answered as CategoryDetail / SearchLessonItem / LessPlan;</li>
 * <li>lesson_tool {name, describe, resource, keyword}: teaching aids found by the search;</li>
 * <li>lesson_theory {theory_id, name}, lesson_category {category_id, theory_id, name, parent}
 * and lesson_tag {tag_id, title}: the library's filters;</li>
 * <li>plan_period {class_id, type, start_time, end_time}: a class's time slots per plan type;</li>
 * <li>child {child_id, class_id, name, birthday (seconds)} and note {teach_plan_id, ...}.</li>
 * </ul>
 */
final class CourseRoutes {

    static final int CODE_NOT_FOUND = 302404;

    private final StubStore store;

    private CourseRoutes(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer server) {
        CourseRoutes r = new CourseRoutes(server);
        server.route("GET", "v1/teachplan/getclassplanperiod", r::periods);
        server.route("POST", "v1/teachplan/addTeachPlan", r::addPlan);
        server.route("POST", "v1/teachplan/updateteachplan", r::editPlan);
        server.route("GET", "v1/teachplan/teachPlanDetail", r::planDetail);
        server.route("GET", "v1/teachplan/classteachplannew", r::classPlans);
        server.route("GET", "v1/note/teachplannotes", r::planNotes);
        server.route("POST", "v1/lessonplan/recommendByChild", r::recommend);
        server.route("GET", "v1/lessonplan/detail", r::lessonDetail);
        server.route("GET", "v1/lessonplan/gardenlessondetail", r::gardenLessonDetail);
        server.route("GET", "v1/lessonplan/search", r::search);
        server.route("GET", "v1/lessonplan/gardenlessonlist", r::gardenLessons);
        server.route("GET", "v1/lessonplan/searchcategory", r::categories);
        server.route("GET", "v1/lessonplan/searchoption", r::searchOptions);
        server.route("GET", "v1/lessonplan/getfiltercondition", r::filterCondition);
    }

    // ------------------------------------------------------------------ helpers

    private static int intOf(Object v) {
        return AccountRoutes.intOf(v);
    }

    private static List<Object> csv(Object value) {
        List<Object> ids = new ArrayList<>();
        if (value instanceof List) {
            ids.addAll((List<?>) value);
        } else if (value != null) {
            for (String piece : StubStore.text(value).split(",")) {
                if (!piece.trim().isEmpty()) {
                    ids.add(piece.trim());
                }
            }
        }
        return ids;
    }

    /** The class the request names, which the teacher must teach in. */
    private Map<String, Object> myClass(StubRequest req, Object classId) {
        Map<String, Object> cls = store.first("class", "class_id", classId);
        if (cls == null) {
            throw new StubServer.Fail(CODE_NOT_FOUND, "班级不存在");
        }
        if (store.first("class_teacher", "class_id", classId, "teacher_id", req.needUser().get("teacher_id")) == null) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "不是本班老师");
        }
        return cls;
    }

    private Map<String, Object> lesson(Object id, String source) {
        Map<String, Object> lesson = store.first("lesson_plan", "lesson_plan_id", id);
        if (lesson == null || !StubStore.same(sourceOf(lesson), source == null ? sourceOf(lesson) : source)) {
            throw new StubServer.Fail(CODE_NOT_FOUND, "教案不存在");
        }
        return lesson;
    }

    private static String sourceOf(Map<String, Object> lesson) {
        return lesson.get("lesson_source") == null ? "1" : StubStore.text(lesson.get("lesson_source"));
    }

    /** A child's age in whole years on the given day (seconds), from its birthday; -1 when unknown. */
    private static int ageOn(Map<String, Object> child, long day) {
        if (child == null || child.get("birthday") == null) {
            return -1;
        }
        Calendar born = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        born.setTimeInMillis(intOf(child.get("birthday")) * 1000L);
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        now.setTimeInMillis(day * 1000L);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    private List<Map<String, Object>> childrenJson(Object ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : csv(ids)) {
            Map<String, Object> child = store.first("child", "child_id", id);
            if (child != null) {
                out.add(new LinkedHashMap<>(child));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ plans

    /**
     * GET getclassplanperiod ?class_id, execute_time: the class's time slots grouped by plan type,
     * List&lt;PlanTimeItem{type, time:[{start_time, end_time}]}&gt;, types and slots in order.
     */
    private Object periods(StubRequest req) {
        String classId = req.need("class_id");
        myClass(req, classId);
        Map<Integer, List<Map<String, Object>>> byType = new java.util.TreeMap<>();
        List<Map<String, Object>> slots = new ArrayList<>(store.find("plan_period", "class_id", classId));
        slots.sort(Comparator.comparing(s -> String.valueOf(s.get("start_time"))));
        for (Map<String, Object> slot : slots) {
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("start_time", slot.get("start_time"));
            time.put("end_time", slot.get("end_time"));
            byType.computeIfAbsent(intOf(slot.get("type")), k -> new ArrayList<>()).add(time);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : byType.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", e.getKey());
            item.put("time", e.getValue());
            out.add(item);
        }
        return out;
    }

    /** The lessons a plan request names: source_group [{lesson_source, lesson_plan_id csv}] or lesson_plan_id + lesson_source. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> lessonsOf(StubRequest req) {
        List<Map<String, Object>> lessons = new ArrayList<>();
        Object group = StubStore.normalise(req.str("source_group"));
        if (group instanceof List && !((List<?>) group).isEmpty()) {
            for (Object g : (List<Object>) group) {
                Map<String, Object> entry = (Map<String, Object>) g;
                for (Object id : csv(entry.get("lesson_plan_id"))) {
                    lessons.add(lesson(id, StubStore.text(entry.get("lesson_source"))));
                }
            }
        }
        if (lessons.isEmpty()) {
            String source = req.str("lesson_source");
            for (Object id : csv(req.str("lesson_plan_id"))) {
                lessons.add(lesson(id, source == null || "null".equals(source) ? null : source));
            }
        }
        if (lessons.isEmpty()) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "请选择课程");
        }
        return lessons;
    }

    /** Sets the plan's slot, type, day and children from the request (children only for types 10). */
    private void fill(Map<String, Object> plan, StubRequest req) {
        int type = (int) req.num("type", intOf(plan.get("type")));
        if (type != 10 && type != 30 && type != 40 && type != 50) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "计划类型不对");
        }
        plan.put("type", (long) type);
        plan.put("execute_time", req.num("execute_time", intOf(plan.get("execute_time"))));
        for (String key : new String[]{"start_time", "end_time"}) {
            String v = req.str(key);
            if (v == null || "null".equals(v)) {
                throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "请选择时间段");
            }
            plan.put(key, v);
        }
        List<Object> children = new ArrayList<>();
        for (Object id : csv(req.str("child_id"))) {
            Map<String, Object> child = store.first("child", "child_id", id, "class_id", plan.get("class_id"));
            if (child == null) {
                throw new StubServer.Fail(CODE_NOT_FOUND, "幼儿不在本班");
            }
            children.add(child.get("child_id"));
        }
        if (type == 10 && children.isEmpty()) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "请选择幼儿");
        }
        plan.put("child_id", type == 10 ? children : new ArrayList<>());
        if (req.str("teach_area_id") != null) {
            plan.put("teach_area_id", req.str("teach_area_id"));
        }
    }

    private static void setLesson(Map<String, Object> plan, Map<String, Object> lesson) {
        plan.put("lesson_plan_id", lesson.get("lesson_plan_id"));
        plan.put("lesson_plan_title", lesson.get("title"));
        plan.remove("title");
        plan.put("lesson_source", sourceOf(lesson));
        plan.put("category_id", lesson.get("category_id"));
    }

    /**
     * POST addTeachPlan {class_id, type, execute_time, start_time, end_time, child_id, lesson_plan_id,
     * lesson_source, source_group}: one plan per lesson in the class's slot; {teach_plan_id:[ids]}.
     */
    private Object addPlan(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        List<Map<String, Object>> lessons = lessonsOf(req);
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> lesson : lessons) {
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("class_id", cls.get("class_id"));
            plan.put("garden_id", cls.get("garden_id"));
            fill(plan, req);
            setLesson(plan, lesson);
            plan.put("is_show", 0L);
            plan.put("claim_teacher_id", 0L);
            plan.put("practice_status", 10L);
            plan.put("teacher_id", me);
            plan.put("add_time", StubServer.now());
            plan.put("update_time", StubServer.now());
            Map<String, Object> row = store.insert("teach_plan", "teach_plan_id", plan);
            // insert drops empty values; the child list is kept as the plan's (possibly empty) list
            row.put("child_id", plan.get("child_id"));
            ids.add(StubStore.text(row.get("teach_plan_id")));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("teach_plan_id", ids);
        return result;
    }

    private Map<String, Object> plan(StubRequest req) {
        Map<String, Object> plan = store.first("teach_plan", "teach_plan_id", req.need("teach_plan_id"));
        if (plan == null) {
            throw new StubServer.Fail(TeachRoutes.CODE_PLAN_NOT_FOUND, "计划不存在");
        }
        myClass(req, plan.get("class_id"));
        return plan;
    }

    /** POST updateteachplan {teach_plan_id, type, execute_time, start_time, end_time, child_id, lesson_plan_id, lesson_source}: 1. */
    private Object editPlan(StubRequest req) {
        Map<String, Object> plan = plan(req);
        Map<String, Object> changed = new LinkedHashMap<>(plan);
        fill(changed, req);
        if (req.str("lesson_plan_id") != null) {
            setLesson(changed, lessonsOf(req).get(0));
        }
        changed.put("update_time", StubServer.now());
        plan.clear();
        plan.putAll(changed);
        return 1;
    }

    /**
     * GET teachPlanDetail ?teach_plan_id: TeacherPlan, the stored plan with its lesson
     * (lesson_plan_info), its children and is_editor "1" for the class's teachers.
     */
    private Object planDetail(StubRequest req) {
        Map<String, Object> plan = plan(req);
        Map<String, Object> out = new LinkedHashMap<>(plan);
        out.remove("child_id");
        out.put("children", childrenJson(plan.get("child_id")));
        Map<String, Object> lesson = store.first("lesson_plan", "lesson_plan_id", plan.get("lesson_plan_id"));
        out.put("lesson_plan_info", lesson == null ? null : lessonJson(lesson));
        out.put("is_editor", "1");
        return out;
    }

    /**
     * GET classteachplannew ?class_id, start_time, child_id (csv), category_id (csv): the class's
     * plans from start_time on, by day (at most 7 days a page): List&lt;ClassPlanItemBean{execute_time,
     * collective (30), outdoor (40), group (10 with several children), personal (10 with one)}&gt;.
     */
    private Object classPlans(StubRequest req) {
        String classId = req.need("class_id");
        myClass(req, classId);
        long from = req.num("start_time", 0);
        List<Object> childFilter = csv(req.str("child_id"));
        List<Object> categoryFilter = csv(req.str("category_id"));
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, Object> plan : store.find("teach_plan", "class_id", classId)) {
            if (intOf(plan.get("execute_time")) < from) {
                continue;
            }
            if (!childFilter.isEmpty() && !anySame(csv(plan.get("child_id")), childFilter)) {
                continue;
            }
            if (!categoryFilter.isEmpty() && !anySame(java.util.Collections.singletonList(plan.get("category_id")), categoryFilter)) {
                continue;
            }
            plans.add(plan);
        }
        plans.sort(Comparator.comparing((Map<String, Object> p) -> (long) intOf(p.get("execute_time")))
                .thenComparing(p -> String.valueOf(p.get("start_time"))));
        Map<Long, Map<String, Object>> days = new LinkedHashMap<>();
        for (Map<String, Object> plan : plans) {
            long time = intOf(plan.get("execute_time"));
            Map<String, Object> day = days.get(time);
            if (day == null) {
                if (days.size() == 7) {
                    break;
                }
                day = new LinkedHashMap<>();
                day.put("execute_time", time);
                for (String k : new String[]{"collective", "outdoor", "group", "personal"}) {
                    day.put(k, new ArrayList<Object>());
                }
                days.put(time, day);
            }
            List<Object> childIds = csv(plan.get("child_id"));
            String list;
            switch (intOf(plan.get("type"))) {
                case 30:
                    list = "collective";
                    break;
                case 40:
                    list = "outdoor";
                    break;
                default:
                    list = childIds.size() == 1 ? "personal" : "group";
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("teach_plan_id", plan.get("teach_plan_id"));
            item.put("class_id", plan.get("class_id"));
            item.put("execute_time", time);
            item.put("lesson_plan_id", plan.get("lesson_plan_id"));
            item.put("type", plan.get("type"));
            item.put("title", plan.get("lesson_plan_title") != null ? plan.get("lesson_plan_title") : plan.get("title"));
            item.put("category_id", plan.get("category_id"));
            List<Object> names = new ArrayList<>();
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> child : childrenJson(childIds)) {
                ids.add(child.get("child_id"));
                names.add(child.get("name"));
            }
            item.put("child_id_list", ids);
            item.put("child_name_list", names);
            if (ids.size() == 1) {
                item.put("child_id", ids.get(0));
                item.put("child_name", names.get(0));
            }
            @SuppressWarnings("unchecked")
            List<Object> into = (List<Object>) day.get(list);
            into.add(item);
        }
        return new ArrayList<>(days.values());
    }

    private static boolean anySame(List<Object> values, List<Object> wanted) {
        for (Object v : values) {
            for (Object w : wanted) {
                if (StubStore.same(v, w)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** GET note/teachplannotes ?teach_plan_id: the plan's notes, newest first (update_time falls back to add_time). */
    private Object planNotes(StubRequest req) {
        plan(req);
        List<Map<String, Object>> notes = new ArrayList<>();
        for (Map<String, Object> note : store.find("note", "teach_plan_id", req.need("teach_plan_id"))) {
            Map<String, Object> n = new LinkedHashMap<>(note);
            if (n.get("update_time") == null) {
                n.put("update_time", n.get("add_time"));
            }
            notes.add(n);
        }
        notes.sort(Comparator.comparing((Map<String, Object> n) -> -(long) intOf(n.get("update_time"))));
        return notes;
    }

    // ------------------------------------------------------------------ the lesson library

    /** CategoryDetail / SearchLessonItem / LessPlan: the catalogue row with its defaults. */
    private static Map<String, Object> lessonJson(Map<String, Object> lesson) {
        Map<String, Object> out = new LinkedHashMap<>(lesson);
        out.put("lesson_source", sourceOf(lesson));
        if (out.get("version") == null) {
            out.put("version", 1L);
        }
        if (out.get("id") == null) {
            out.put("id", lesson.get("lesson_plan_id"));
        }
        if (out.get("age") == null && lesson.get("min_age") != null && lesson.get("max_age") != null) {
            out.put("age", lesson.get("min_age") + "-" + lesson.get("max_age") + "岁");
        }
        return out;
    }

    /**
     * POST recommendByChild {params: JSON list of ChildInfoBean}: the system lessons whose age range
     * holds the age of any of the children (ages from the stored birthdays), in catalogue order.
     */
    @SuppressWarnings("unchecked")
    private Object recommend(StubRequest req) {
        req.needUser();
        Object posted = StubStore.normalise(req.need("params"));
        if (!(posted instanceof List)) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "params 不是列表");
        }
        List<Integer> ages = new ArrayList<>();
        for (Object c : (List<Object>) posted) {
            Object id = c instanceof Map ? ((Map<String, Object>) c).get("child_id") : c;
            int age = ageOn(store.first("child", "child_id", id), StubServer.now());
            if (age >= 0) {
                ages.add(age);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> lesson : store.all("lesson_plan")) {
            if (!"1".equals(sourceOf(lesson)) || lesson.get("min_age") == null || lesson.get("max_age") == null) {
                continue;
            }
            for (int age : ages) {
                if (age >= intOf(lesson.get("min_age")) && age <= intOf(lesson.get("max_age"))) {
                    out.add(lessonJson(lesson));
                    break;
                }
            }
        }
        return out;
    }

    /** GET lessonplan/detail ?lesson_plan_id: a system lesson. */
    private Object lessonDetail(StubRequest req) {
        req.needUser();
        return lessonJson(lesson(req.need("lesson_plan_id"), "1"));
    }

    /** GET lessonplan/gardenlessondetail ?id, garden_id: one of the garden's own lessons. */
    private Object gardenLessonDetail(StubRequest req) {
        req.needUser();
        Map<String, Object> lesson = lesson(req.need("id"), "2");
        if (!StubStore.same(lesson.get("garden_id"), req.need("garden_id"))) {
            throw new StubServer.Fail(CODE_NOT_FOUND, "教案不存在");
        }
        return lessonJson(lesson);
    }

    private static boolean contains(Object field, String keyword) {
        return field != null && StubStore.text(field).toLowerCase(Locale.ROOT).contains(keyword);
    }

    /** Whether the lesson passes the library filters of the request (theory, category and its sub-categories, age, class, tag). */
    private boolean passes(Map<String, Object> lesson, StubRequest req) {
        String theory = req.has("theory_id") ? req.str("theory_id") : null;
        if (theory != null && !"0".equals(theory) && !StubStore.same(lesson.get("theory_id"), theory)) {
            return false;
        }
        String category = req.has("category_id") ? req.str("category_id") : null;
        if (category != null && !"0".equals(category) && !inCategory(lesson.get("category_id"), category)) {
            return false;
        }
        String age = req.has("age") ? req.str("age") : null;
        if (age != null) {
            // comma-separated "a-b岁" ranges: the lesson's ages overlap one of them
            boolean overlaps = false;
            for (String range : age.split(",")) {
                String[] ends = range.replace("岁", "").split("-");
                overlaps |= lesson.get("min_age") != null && Double.parseDouble(ends[0]) <= intOf(lesson.get("max_age"))
                        && Double.parseDouble(ends[1]) >= intOf(lesson.get("min_age"));
            }
            if (!overlaps) {
                return false;
            }
        }
        String classes = req.has("class_attribute_encode") ? req.str("class_attribute_encode") : null;
        if (classes != null) {
            // comma-separated class attribute codes: the lesson's class_attribute holds one of them
            List<Object> codes = AccountRoutes.listOfAny(classes);
            boolean inClass = false;
            for (Map<String, Object> a : AccountRoutes.listOf(lesson.get("class_attribute"))) {
                inClass |= codes.contains(StubStore.text(a.get("code")));
            }
            if (!inClass) {
                return false;
            }
        }
        String tag = req.has("tag_id") ? req.str("tag_id") : null;
        if (tag != null) {
            Map<String, Object> t = store.first("lesson_tag", "tag_id", tag);
            Object tags = lesson.get("tags");
            boolean tagged = StubStore.same(lesson.get("tag_id"), tag)
                    || (t != null && tags instanceof List && ((List<?>) tags).contains(t.get("title")));
            if (!tagged) {
                return false;
            }
        }
        return true;
    }

    /** The category or one of its ancestors is the wanted one. */
    private boolean inCategory(Object categoryId, String wanted) {
        Object id = categoryId;
        for (int depth = 0; id != null && depth < 10; depth++) {
            if (StubStore.same(id, wanted)) {
                return true;
            }
            Map<String, Object> c = store.first("lesson_category", "category_id", id);
            id = c == null ? null : c.get("parent");
        }
        return false;
    }

    private static List<Object> page(List<Object> all, StubRequest req) {
        int page = (int) Math.max(1, req.num("page", 1));
        int size = (int) Math.max(1, req.num("page_size", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> categoryData(List<Object> lessons, List<Object> tools, StubRequest req) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", String.valueOf(lessons.size()));
        out.put("data", page(lessons, req));
        out.put("realia_data", tools);
        return out;
    }

    /**
     * GET lessonplan/search. With paging (page: the search screens and the library) it answers
     * CategoryData {total, data (a page of lessons), realia_data (aids, for search_type 0 and 2)};
     * without (the course list) a bare list of lessons. keyword matches title, target or tags;
     * search_type 2 finds aids only, 1 lessons only.
     */
    private Object search(StubRequest req) {
        req.needUser();
        String keyword = req.has("keyword") ? req.str("keyword").toLowerCase(Locale.ROOT) : null;
        int type = (int) req.num("search_type", 0);
        List<Object> lessons = new ArrayList<>();
        if (type != 2) {
            for (Map<String, Object> lesson : store.all("lesson_plan")) {
                if (!"1".equals(sourceOf(lesson)) || !passes(lesson, req)) {
                    continue;
                }
                if (keyword != null && !(contains(lesson.get("title"), keyword) || contains(lesson.get("target"), keyword)
                        || contains(lesson.get("tags"), keyword))) {
                    continue;
                }
                lessons.add(lessonJson(lesson));
            }
        }
        if (!req.has("page")) {
            return lessons;
        }
        List<Object> tools = new ArrayList<>();
        if (type != 1 && keyword != null) {
            for (Map<String, Object> tool : store.all("lesson_tool")) {
                if (contains(tool.get("name"), keyword) || contains(tool.get("keyword"), keyword)) {
                    tools.add(new LinkedHashMap<>(tool));
                }
            }
        }
        if (type == 2) {
            // the aids' own list (the "more aids" screen pages through it)
            Map<String, Object> out = categoryData(tools, new ArrayList<>(), req);
            out.put("realia_data", out.remove("data"));
            out.put("data", new ArrayList<>());
            return out;
        }
        return categoryData(lessons, type == 1 ? new ArrayList<>() : tools, req);
    }

    /** GET lessonplan/gardenlessonlist ?garden_id, category_id, page...: the garden's own lessons, CategoryData. */
    private Object gardenLessons(StubRequest req) {
        req.needUser();
        String garden = req.need("garden_id");
        List<Object> lessons = new ArrayList<>();
        for (Map<String, Object> lesson : store.all("lesson_plan")) {
            if ("2".equals(sourceOf(lesson)) && StubStore.same(lesson.get("garden_id"), garden)) {
                String category = req.str("category_id");
                if (category == null || "0".equals(category) || inCategory(lesson.get("category_id"), category)) {
                    lessons.add(lessonJson(lesson));
                }
            }
        }
        return categoryData(lessons, new ArrayList<>(), req);
    }

    private List<Object> childCategories(Object theoryId, Object parent) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.find("lesson_category", "theory_id", theoryId)) {
            Object p = c.get("parent");
            boolean top = p == null || "0".equals(StubStore.text(p));
            if (parent == null ? top : StubStore.same(p, parent)) {
                Map<String, Object> item = new LinkedHashMap<>(c);
                item.put("parent", top ? 0L : p);
                item.put("next", childCategories(theoryId, c.get("category_id")));
                out.add(item);
            }
        }
        return out;
    }

    /**
     * GET lessonplan/searchcategory. With theory_id: that theory's top categories,
     * List&lt;SearchCategoryCategory{category_id, name}&gt;; without: every theory with its top
     * categories, List&lt;SearchCategory{theory_id, name, category}&gt;.
     */
    private Object categories(StubRequest req) {
        req.needUser();
        String theory = req.has("theory_id") ? req.str("theory_id") : null;
        if (theory != null) {
            return childCategories(theory, null);
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : store.all("lesson_theory")) {
            Map<String, Object> item = new LinkedHashMap<>(t);
            item.put("category", childCategories(t.get("theory_id"), null));
            out.add(item);
        }
        return out;
    }

    /**
     * GET lessonplan/searchoption ?garden_id: CategoryResult1 {theory:[{theory_id, name, next:
     * [categories with their next]}], tags:[{tag_id, title}], ages (the lessons' age labels),
     * class_attribute: [{code, title}] (the attribute catalogue's items, a row's child items where
     * it has them)}.
     */
    private Object searchOptions(StubRequest req) {
        req.needUser();
        List<Object> theories = new ArrayList<>();
        for (Map<String, Object> t : store.all("lesson_theory")) {
            Map<String, Object> item = new LinkedHashMap<>(t);
            item.put("next", childCategories(t.get("theory_id"), null));
            theories.add(item);
        }
        List<Object> tags = new ArrayList<>();
        for (Map<String, Object> tag : store.all("lesson_tag")) {
            tags.add(new LinkedHashMap<>(tag));
        }
        List<Object> ages = new ArrayList<>();
        for (Map<String, Object> lesson : store.all("lesson_plan")) {
            Object age = lessonJson(lesson).get("age");
            if (age != null && !ages.contains(age)) {
                ages.add(age);
            }
        }
        List<Object> attributes = new ArrayList<>();
        for (Map<String, Object> row : store.all("attribute")) {
            List<Map<String, Object>> items = AccountRoutes.listOf(row.get("child"));
            for (Map<String, Object> a : items.isEmpty() ? java.util.Collections.singletonList(row) : items) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("code", a.get("value"));
                item.put("title", a.get("name"));
                attributes.add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ages", ages);
        out.put("class_attribute", attributes);
        out.put("theory", theories);
        out.put("tags", tags);
        return out;
    }

    /**
     * GET lessonplan/getfiltercondition: FilterConditionResult {ages (the lessons' age labels, as
     * searchoption), class_attributes: [{code, title}] (searchoption's class_attribute),
     * class_tags: [{tag_id, title}]}.
     */
    @SuppressWarnings("unchecked")
    private Object filterCondition(StubRequest req) {
        Map<String, Object> options = (Map<String, Object>) searchOptions(req);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ages", options.get("ages"));
        out.put("class_attributes", options.get("class_attribute"));
        out.put("class_tags", options.get("tags"));
        return out;
    }
}
