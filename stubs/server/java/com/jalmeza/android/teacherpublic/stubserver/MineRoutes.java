// Stand-in for the app's server, which can't be had: endpoints of the user centre: account, complaint, settings.
package com.jalmeza.android.teacherpublic.stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Mine tab and the user centre. Collections read here: tool (catalogue seeded by tests:
 * {app_auth_id, name, en_name, icon}), my_tools (a teacher's pinned tools in a garden: {teacher_id,
 * garden_id, app_auth_id "3,4,20"}, what tools/save stores), note ({class_id, teacher_id, add_time,
 * is_publish}), message (MainRoutes' moments: the class circle is method 101004 with child_class_id,
 * add_time or update_time), teach_plan (TeachRoutes: class_id, execute_time, is_show),
 * health_report ({class_id, date, is_read}); written here: feedback. Times are Unix seconds (or
 * yyyy-MM-dd).
 */
final class MineRoutes {

    private final StubStore store;

    private MineRoutes(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer server) {
        MineRoutes r = new MineRoutes(server);
        server.route("GET", "v1/teacher/getAnalysis", r::todayAnalysis);
        server.route("GET", "v1/Statistics/getIsInfo", r::hasUnreadHealthReport);
        server.route("GET", "v1/tools/list", r::myTools);
        server.route("POST", "v1/feedback/save", r::saveFeedback);
    }

    /** teacher/getAnalysis?class_id,date: the class's shown plans, his published notes and memos that day. */
    private Object todayAnalysis(StubRequest req) {
        Object teacherId = req.userId();
        String classId = req.need("class_id");
        LocalDate day = dayOf(req.need("date"));
        int notes = 0;
        for (Map<String, Object> n : store.find("note", "class_id", classId, "teacher_id", teacherId)) {
            if (!"0".equals(StubStore.text(n.get("is_publish"))) && day.equals(dayOf(n.get("add_time")))) {
                notes++;
            }
        }
        int memos = 0;
        for (Map<String, Object> m : store.find("message", "method", 101004, "child_class_id", classId)) {
            if (day.equals(dayOf(m.get("add_time") != null ? m.get("add_time") : m.get("update_time")))) {
                memos++;
            }
        }
        int shown = 0;
        for (Map<String, Object> p : store.find("teach_plan", "class_id", classId, "is_show", 1)) {
            if (day.equals(dayOf(p.get("execute_time")))) {
                shown++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("note_num", notes);
        out.put("memo_num", memos);
        out.put("show_num", shown);
        return out;
    }

    /** Statistics/getIsInfo?class_id,date: 1 when the class has an unread health report that day, else 0. */
    private Object hasUnreadHealthReport(StubRequest req) {
        String classId = req.need("class_id");
        LocalDate day = dayOf(req.need("date"));
        for (Map<String, Object> r : store.find("health_report", "class_id", classId)) {
            if (!"1".equals(StubStore.text(r.get("is_read"))) && day.equals(dayOf(r.get("date")))) {
                return 1;
            }
        }
        return 0;
    }

    /** tools/list?garden_id: the caller's pinned tools in the garden, in his order, from the catalogue. */
    private Object myTools(StubRequest req) {
        Map<String, Object> mine = store.first("my_tools", "teacher_id", req.userId(), "garden_id", req.need("garden_id"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (mine == null) {
            return out;
        }
        for (String id : StubStore.text(mine.get("app_auth_id")).split(",")) {
            Map<String, Object> tool = id.trim().isEmpty() ? null : store.first("tool", "app_auth_id", id.trim());
            if (tool != null) {
                Map<String, Object> t = new LinkedHashMap<>(tool);
                t.put("app_auth_id", StubStore.text(tool.get("app_auth_id")));
                out.add(t);
            }
        }
        return out;
    }

    /** feedback/save {type, title, content, contact}: stored with the sender. */
    private Object saveFeedback(StubRequest req) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("teacher_id", req.userId());
        row.put("type", req.str("type"));
        row.put("title", req.str("title"));
        row.put("content", req.need("content"));
        row.put("contact", req.str("contact"));
        row.put("add_time", StubServer.now());
        store.insert("feedback", "feedback_id", row);
        return 1;
    }

    /** The local day of Unix seconds (or milliseconds) or of a yyyy-MM-dd text; null when absent. */
    private static LocalDate dayOf(Object value) {
        if (value == null) {
            return null;
        }
        String v = StubStore.text(value).trim();
        if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return LocalDate.parse(v.substring(0, 10));
        }
        long n = (long) Double.parseDouble(v);
        if (n > 100000000000L) {
            n /= 1000;
        }
        return Instant.ofEpochSecond(n).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
