// Stand-in for the app's server, which can't be had: endpoints of the day's teaching plans on the teaching tab.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: teach_plan (a class's plan on a day: teach_plan_id, class_id, execute_time (the
 * day's first second), type (10 个训 / 20 / 30 集体 / 40 户外 / 50 区域), start_time, end_time,
 * lesson_plan_id, lesson_plan_title or title, lesson_source, teach_area_id, child_id (CSV or list),
 * is_show, claim_teacher_id, claim_time, practice_status, tags; optional method), written by the
 * app's plan screens or seeded by tests.
 * Catalogues seeded by tests: teach_method {method, name, alias_name} (the names of the day's
 * parts), lesson_plan {lesson_plan_id, title}, child {child_id, class_id, name, english_name},
 * note (written by note/commit: teach_plan_id, add_time ...).
 * <p>
 * The day lists group the class's plans of that day by method and time slot into
 * TeachPlanDataBean {method, name, alias_name, start_time, end_time, is_editor, data, area_data};
 * the five-domain list puts area plans (type 50) of a method-3 slot into area_data.
 */
final class TeachRoutes {

    static final int CODE_PLAN_NOT_FOUND = 301404;
    static final int CODE_NO_NOTE = 301405;

    private final StubStore store;

    private TeachRoutes(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer server) {
        TeachRoutes r = new TeachRoutes(server);
        server.route("GET", "v1/Teachplan/getMtsrTeachPlan", req -> r.dayList(req, false));
        server.route("GET", "v1/Teachplan/getAreaTeachPlan", req -> r.dayList(req, true));
        server.route("POST", "v1/teachplan/claim", r::claim);
        server.route("POST", "v1/teachplan/showTeachPlan", r::show);
        server.route("POST", "v1/teachplan/delTeachPlan", r::delete);
        server.route("POST", "v1/teachplan/changeTeachPlan", r::changeDay);
        server.route("POST", "v1/Teachplan/updateLessonPlan", r::changeLesson);
        server.route("POST", "v1/Teachplan/updateTeachPlanChild", r::changeChildren);
        server.route("GET", "v1/note/getbyteachplanid", r::newestNote);
    }

    /** The method (part of the day) a plan type belongs to: 30 → 1, 40 → 2, 10 and 50 → 3, else 4. */
    static int methodOf(Map<String, Object> plan) {
        if (plan.get("method") != null) {
            return AccountRoutes.intOf(plan.get("method"));
        }
        switch (AccountRoutes.intOf(plan.get("type"))) {
            case 30:
                return 1;
            case 40:
                return 2;
            case 10:
            case 50:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * GET getMtsrTeachPlan / getAreaTeachPlan ?class_id, date, garden_id, filter_claim: the class's
     * plans of the day (execute_time within [date, date + 1 day)), grouped by method and time slot,
     * slots in time order. filter_claim=1 keeps only the plans the teacher claimed.
     */
    private Object dayList(StubRequest req, boolean areas) {
        Object me = req.needUser().get("teacher_id");
        String classId = req.need("class_id");
        long day = req.num("date", -1);
        if (day < 0) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "缺少参数 date");
        }
        boolean onlyMine = "1".equals(req.str("filter_claim"));
        int editor = store.first("class_teacher", "class_id", classId, "teacher_id", me) != null ? 1 : 0;
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, Object> plan : store.find("teach_plan", "class_id", classId)) {
            long time = (long) AccountRoutes.intOf(plan.get("execute_time"));
            if (time < day || time >= day + 86400) {
                continue;
            }
            if (onlyMine && !StubStore.same(plan.get("claim_teacher_id"), me)) {
                continue;
            }
            plans.add(plan);
        }
        plans.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("start_time")))
                .thenComparing(p -> methodOf(p))
                .thenComparing(p -> AccountRoutes.intOf(p.get("teach_plan_id"))));
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> plan : plans) {
            int method = methodOf(plan);
            String key = method + "|" + plan.get("start_time") + "|" + plan.get("end_time");
            Map<String, Object> group = groups.get(key);
            if (group == null) {
                group = new LinkedHashMap<>();
                Map<String, Object> names = store.first("teach_method", "method", method);
                group.put("method", method);
                group.put("name", names == null ? null : names.get("name"));
                group.put("alias_name", names == null ? null : names.get("alias_name"));
                group.put("start_time", plan.get("start_time"));
                group.put("end_time", plan.get("end_time"));
                group.put("is_editor", editor);
                group.put("data", new ArrayList<Object>());
                if (areas) {
                    group.put("area_data", new ArrayList<Object>());
                }
                groups.put(key, group);
            }
            boolean areaPlan = areas && method == 3 && AccountRoutes.intOf(plan.get("type")) == 50;
            @SuppressWarnings("unchecked")
            List<Object> into = (List<Object>) group.get(areaPlan ? "area_data" : "data");
            into.add(planJson(plan));
        }
        return new ArrayList<>(groups.values());
    }

    /** TeachPlanBean: the stored plan with its children expanded and its titles filled in. */
    private Map<String, Object> planJson(Map<String, Object> plan) {
        Map<String, Object> out = new LinkedHashMap<>(plan);
        out.remove("child_id");
        List<Object> children = new ArrayList<>();
        for (Object id : childIds(plan.get("child_id"))) {
            Map<String, Object> child = store.first("child", "child_id", id);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("child_id", id);
            if (child != null) {
                info.put("name", child.get("name"));
                info.put("english_name", child.get("english_name"));
                info.put("head", child.get("head"));
            }
            children.add(info);
        }
        out.put("child_info", children);
        Object title = plan.get("lesson_plan_title") != null ? plan.get("lesson_plan_title") : plan.get("title");
        out.put("lesson_plan_title", title);
        out.put("title", plan.get("title") != null ? plan.get("title") : title);
        return out;
    }

    private static List<Object> childIds(Object value) {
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

    /** The plan the request names, of a class the teacher teaches in; else a failure. */
    private Map<String, Object> plan(StubRequest req) {
        Map<String, Object> plan = store.first("teach_plan", "teach_plan_id", req.need("teach_plan_id"));
        if (plan == null) {
            throw new StubServer.Fail(CODE_PLAN_NOT_FOUND, "计划不存在");
        }
        if (store.first("class_teacher", "class_id", plan.get("class_id"), "teacher_id", req.needUser().get("teacher_id")) == null) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "不是本班老师");
        }
        return plan;
    }

    /** POST claim {teach_plan_id, is_claim}: 1 claims the plan for the teacher, 0 gives it back. */
    private Object claim(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        Map<String, Object> plan = plan(req);
        Object holder = plan.get("claim_teacher_id");
        boolean free = holder == null || AccountRoutes.intOf(holder) == 0;
        if ("1".equals(req.need("is_claim"))) {
            if (!free && !StubStore.same(holder, me)) {
                throw new StubServer.Fail(301409, "该计划已被其他老师认领");
            }
            plan.put("claim_teacher_id", me);
            plan.put("claim_time", StubServer.now());
        } else {
            if (!StubStore.same(holder, me)) {
                throw new StubServer.Fail(301403, "只能取消自己认领的计划");
            }
            plan.put("claim_teacher_id", 0L);
            plan.put("claim_time", 0L);
        }
        return 1;
    }

    /** POST showTeachPlan {teach_plan_id, is_show}: shows (1) or hides (0) the plan. */
    private Object show(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        Map<String, Object> plan = plan(req);
        boolean show = "1".equals(req.need("is_show"));
        plan.put("is_show", show ? 1L : 0L);
        plan.put("show_time", show ? StubServer.now() : 0L);
        plan.put("show_teacher_id", show ? me : 0L);
        return 1;
    }

    /** POST delTeachPlan {teach_plan_id}. */
    private Object delete(StubRequest req) {
        req.needUser();
        return store.delete("teach_plan", "teach_plan_id", plan(req).get("teach_plan_id")) > 0 ? 1 : 0;
    }

    /** POST changeTeachPlan {teach_plan_id, execute_time}: moves the plan to another day. */
    private Object changeDay(StubRequest req) {
        req.needUser();
        Map<String, Object> plan = plan(req);
        plan.put("execute_time", req.num("execute_time", AccountRoutes.intOf(plan.get("execute_time"))));
        plan.put("update_time", StubServer.now());
        return 1;
    }

    /** POST updateLessonPlan {teach_plan_id, lesson_plan_id}: another lesson (its title from the catalogue). */
    private Object changeLesson(StubRequest req) {
        req.needUser();
        Map<String, Object> plan = plan(req);
        String lessonId = req.need("lesson_plan_id");
        Map<String, Object> lesson = store.first("lesson_plan", "lesson_plan_id", lessonId);
        if (lesson == null) {
            throw new StubServer.Fail(CODE_PLAN_NOT_FOUND, "教案不存在");
        }
        plan.put("lesson_plan_id", lesson.get("lesson_plan_id"));
        plan.put("lesson_plan_title", lesson.get("title"));
        plan.remove("title");
        if (lesson.get("lesson_source") != null) {
            plan.put("lesson_source", lesson.get("lesson_source"));
        }
        plan.put("update_time", StubServer.now());
        return 1;
    }

    /** POST updateTeachPlanChild {teach_plan_id, child_id (CSV)}: the plan's children; true. */
    private Object changeChildren(StubRequest req) {
        req.needUser();
        Map<String, Object> plan = plan(req);
        List<Object> ids = childIds(req.need("child_id"));
        for (Object id : ids) {
            if (store.first("child", "child_id", id) == null) {
                throw new StubServer.Fail(CODE_PLAN_NOT_FOUND, "幼儿不存在");
            }
        }
        plan.put("child_id", ids);
        plan.put("update_time", StubServer.now());
        return Boolean.TRUE;
    }

    /** GET note/getbyteachplanid ?teach_plan_id: the plan's newest note; a failure when it has none. */
    private Object newestNote(StubRequest req) {
        req.needUser();
        Map<String, Object> newest = null;
        for (Map<String, Object> note : store.find("note", "teach_plan_id", req.need("teach_plan_id"))) {
            if (newest == null || AccountRoutes.intOf(note.get("add_time")) >= AccountRoutes.intOf(newest.get("add_time"))) {
                newest = note;
            }
        }
        if (newest == null) {
            throw new StubServer.Fail(CODE_NO_NOTE, "暂无记录");
        }
        return newest;
    }
}
