// Stand-in for the app's server, which can't be had: endpoints of children: class lists, profiles, dynamics, growth reports and pickers.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A class's children (all of them, or those of an age span), taking a member out of a class, and a
 * child's growth charts. The child record itself (add, edit, read, parent roles) is in MgrRoutes,
 * dynamics and growth reports (message, comment) in MainRoutes; this class reads the same
 * collections: child {child_id, class_id, garden_id, name, nickname, english_name, gender,
 * birthday (seconds), head, contact}, class, class_teacher, garden_teacher.
 * Seeded by tests (evaluation data the app can't make): ability_category {ability_category_id,
 * title, parent_id (0 for a growth area), full_score}; child_ability_score {child_id,
 * ability_category_id (a category under an area), week_score, last_week_score, norm_score};
 * child_ability_evaluation {child_id, ability_category_id (an area), evaluate_status, evaluate,
 * advice}.
 */
final class ChildRoutes {

    static final int RELATION_TEACHER = 1;
    static final int RELATION_CHILD = 2;
    private static final double SECONDS_PER_YEAR = 365.25 * 86400;

    private final StubServer server;
    private final StubStore store;

    private ChildRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StubServer server) {
        ChildRoutes r = new ChildRoutes(server);
        server.route("GET", "v1/class/childlist", r::classChildren);
        server.route("GET", "v1/child/getexamchildlist", r::classChildrenByAge);
        server.route("POST", "v1/class/deletemember", r::deleteMember);
        server.route("GET", "v1/childabilityscore/getradarchartdata", r::radarData);
        server.route("GET", "v1/childabilityscore/getcylindricalgraphdata", r::barData);
    }

    // ================================================================== class lists

    /** v1/class/childlist?class_id: the class's children as ChildInfoBean, with age (years), age_text, head URL. */
    private Object classChildren(StubRequest req) {
        Map<String, Object> cls = requireClassMember(req.need("class_id"), req.userId());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> child : store.find("child", "class_id", cls.get("class_id"))) {
            out.add(childJson(child));
        }
        return out;
    }

    /** v1/child/getexamchildlist?class_id,min_age,max_age: the class's children whose age in years lies in [min_age, max_age]. */
    private Object classChildrenByAge(StubRequest req) {
        Map<String, Object> cls = requireClassMember(req.need("class_id"), req.userId());
        double min = age(req.str("min_age"), 0);
        double max = age(req.str("max_age"), Double.MAX_VALUE);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> child : store.find("child", "class_id", cls.get("class_id"))) {
            Map<String, Object> json = childJson(child);
            double a = ((Number) json.get("age")).doubleValue();
            if (a >= min && a <= max) {
                out.add(json);
            }
        }
        return out;
    }

    private static double age(String value, double fallback) {
        try {
            return value == null || "null".equals(value) ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "年龄格式不对");
        }
    }

    private Map<String, Object> childJson(Map<String, Object> child) {
        Map<String, Object> out = new LinkedHashMap<>(child);
        String url = server.urlOf(child.get("head"));
        if (url != null) {
            out.put("head", url);
        }
        long birthday = AccountRoutes.intOf(child.get("birthday"));
        double years = 0;
        String text = "";
        if (birthday > 0) {
            long seconds = Math.max(0, StubServer.now() - birthday);
            years = Math.floor(seconds / SECONDS_PER_YEAR * 100) / 100.0;
            int whole = (int) Math.floor(seconds / SECONDS_PER_YEAR);
            int months = (int) Math.floor((seconds - whole * SECONDS_PER_YEAR) / (SECONDS_PER_YEAR / 12));
            text = whole + "岁" + (months > 0 ? months + "个月" : "");
        }
        out.put("age", years);
        out.put("age_text", text);
        Map<String, Object> cls = store.first("class", "class_id", child.get("class_id"));
        out.put("class_name", cls == null ? null : cls.get("name"));
        return out;
    }

    // ================================================================== members

    /**
     * v1/class/deletemember {class_id, relation_type 1 teacher / 2 child, relation_id}: the member
     * leaves the class (a child keeps its record, without a class); {op_result:1, result:1}.
     */
    private Object deleteMember(StubRequest req) {
        Map<String, Object> cls = requireClassMember(req.need("class_id"), req.userId());
        String relationId = req.need("relation_id");
        int type = (int) req.num("relation_type", 0);
        if (type == RELATION_CHILD) {
            Map<String, Object> child = store.first("child", "child_id", relationId, "class_id", cls.get("class_id"));
            if (child == null) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "该幼儿不在本班");
            }
            child.remove("class_id");
            child.put("update_time", StubServer.now());
        } else if (type == RELATION_TEACHER) {
            if (store.delete("class_teacher", "class_id", cls.get("class_id"), "teacher_id", relationId) == 0) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "该老师不在本班");
            }
        } else {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "成员类型不对");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("op_result", 1);
        out.put("result", 1);
        return out;
    }

    // ================================================================== growth charts

    /**
     * v1/childabilityscore/getradarchartdata?child_id: one entry per growth area the child has
     * scores in: {title, child_score (mean of this week's scores under the area), sum_score (the
     * area's full score)}.
     */
    private Object radarData(StubRequest req) {
        Map<String, Object> child = requireChild(req.need("child_id"), req.userId());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> area : store.find("ability_category", "parent_id", 0)) {
            List<Map<String, Object>> scores = scoresUnder(child, area);
            if (scores.isEmpty()) {
                continue;
            }
            double sum = 0;
            for (Map<String, Object> s : scores) {
                sum += num(s.get("week_score"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", area.get("title"));
            row.put("child_score", Math.round(sum / scores.size() * 100) / 100.0);
            row.put("sum_score", num(area.get("full_score")));
            out.add(row);
        }
        return out;
    }

    /**
     * v1/childabilityscore/getcylindricalgraphdata?child_id: every growth area {ability_category_id,
     * title, child}; child is null when the child has no scores there, else {evaluation,
     * cylindrical_graph_data:[one bar per category: title, norm_score, week_score, last_week_score,
     * score (the larger of them)]}.
     */
    private Object barData(StubRequest req) {
        Map<String, Object> child = requireChild(req.need("child_id"), req.userId());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> area : store.find("ability_category", "parent_id", 0)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ability_category_id", area.get("ability_category_id"));
            row.put("title", area.get("title"));
            List<Map<String, Object>> scores = scoresUnder(child, area);
            if (!scores.isEmpty()) {
                List<Map<String, Object>> bars = new ArrayList<>();
                for (Map<String, Object> s : scores) {
                    Map<String, Object> category = store.first("ability_category", "ability_category_id", s.get("ability_category_id"));
                    Map<String, Object> bar = new LinkedHashMap<>();
                    bar.put("ability_category_id", s.get("ability_category_id"));
                    bar.put("title", category.get("title"));
                    bar.put("norm_score", num(s.get("norm_score")));
                    bar.put("week_score", num(s.get("week_score")));
                    bar.put("last_week_score", num(s.get("last_week_score")));
                    bar.put("score", Math.max(num(s.get("norm_score")), Math.max(num(s.get("week_score")), num(s.get("last_week_score")))));
                    bars.add(bar);
                }
                Map<String, Object> graph = new LinkedHashMap<>();
                Map<String, Object> evaluation = store.first("child_ability_evaluation", "child_id", child.get("child_id"),
                        "ability_category_id", area.get("ability_category_id"));
                graph.put("evaluation", evaluation == null ? new LinkedHashMap<String, Object>() : evaluation);
                graph.put("cylindrical_graph_data", bars);
                row.put("child", graph);
            }
            out.add(row);
        }
        return out;
    }

    /** The child's score rows for the categories under the growth area, in catalogue order. */
    private List<Map<String, Object>> scoresUnder(Map<String, Object> child, Map<String, Object> area) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> category : store.find("ability_category", "parent_id", area.get("ability_category_id"))) {
            Map<String, Object> score = store.first("child_ability_score", "child_id", child.get("child_id"),
                    "ability_category_id", category.get("ability_category_id"));
            if (score != null) {
                out.add(score);
            }
        }
        return out;
    }

    private static double num(Object v) {
        if (v == null) {
            return 0;
        }
        return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(StubStore.text(v));
    }

    // ================================================================== checks

    /** The class, when the teacher is an active member of its garden. */
    private Map<String, Object> requireClassMember(Object classId, Object teacherId) {
        Map<String, Object> cls = store.first("class", "class_id", classId);
        if (cls == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
        }
        if (store.first("garden_teacher", "garden_id", cls.get("garden_id"), "teacher_id", teacherId, "status", 1) == null) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "您不在该班级的园所");
        }
        return cls;
    }

    private Map<String, Object> requireChild(Object childId, Object teacherId) {
        Map<String, Object> child = store.first("child", "child_id", childId);
        if (child == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "幼儿不存在");
        }
        if (store.first("garden_teacher", "garden_id", child.get("garden_id"), "teacher_id", teacherId, "status", 1) == null) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "您不在该幼儿的园所");
        }
        return child;
    }
}
