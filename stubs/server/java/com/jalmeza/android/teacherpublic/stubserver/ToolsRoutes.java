// Stand-in for the app's server, which can't be had: endpoints of the teacher's tools: birthdays, school calendar, notices, supper.
package com.jalmeza.android.teacherpublic.stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The tools grid and the tools it opens. Collections read here: tool (catalogue seeded by tests:
 * {app_auth_id, name, en_name, icon, garden_id?}; a row without garden_id is open to every garden),
 * child (MgrRoutes: {child_id, name, nickname, gender, birthday (Unix seconds), head, garden_id,
 * class_id, extra_lesson_flag?}), teacher ({birthday (Unix seconds), english_name, gender, head}), class,
 * class_teacher, garden_teacher, calendar_event (seeded: {garden_id, class_id?, type, content,
 * content_en, start_time, end_time (Unix seconds), icon}). Written here: my_tools (what MineRoutes'
 * tools/list reads) and dinner ({date yyyy-MM-dd, garden_id, class_id, child_id, confirmed}).
 */
final class ToolsRoutes {

    private static final int DAY = 24 * 60 * 60;

    private final StubServer server;
    private final StubStore store;

    private ToolsRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StubServer server) {
        ToolsRoutes r = new ToolsRoutes(server);
        server.route("GET", "v1/garden/tools", r::gardenTools);
        server.route("POST", "v1/tools/save", r::saveMyTools);
        server.route("GET", "v1/birthday/month", r::birthdays);
        server.route("GET", "v1/Gardencalendar/getcalendar", r::calendar);
        server.route("GET", "v1/dinnertable/list", r::classSupperList);
        server.route("GET", "v1/dinnertable/alllist", r::gardenSupperList);
        server.route("POST", "v1/dinnertable/add", r::supperApply);
        server.route("GET", "v1/child/searchbyname", r::searchChild);
    }

    // ------------------------------------------------------------------ tools

    /** garden/tools?garden_id: every tool open to the garden, app_auth_id as text. */
    private Object gardenTools(StubRequest req) {
        String gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> tool : store.all("tool")) {
            if (tool.get("garden_id") == null || StubStore.same(tool.get("garden_id"), gardenId)) {
                Map<String, Object> t = new LinkedHashMap<>(tool);
                t.remove("garden_id");
                t.put("app_auth_id", StubStore.text(tool.get("app_auth_id")));
                out.add(t);
            }
        }
        return out;
    }

    /** tools/save {garden_id, app_auth_id "3,4,20"}: the teacher's pinned tools, in that order; tools the garden lacks are refused. */
    private Object saveMyTools(StubRequest req) {
        String gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        List<String> ids = new ArrayList<>();
        String sent = req.str("app_auth_id");
        for (String id : sent == null ? new String[0] : sent.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> tool = store.first("tool", "app_auth_id", id.trim());
            if (tool == null || (tool.get("garden_id") != null && !StubStore.same(tool.get("garden_id"), gardenId))) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "工具不存在");
            }
            if (!ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        store.delete("my_tools", "teacher_id", req.userId(), "garden_id", gardenId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("teacher_id", req.userId());
        row.put("garden_id", gardenId);
        row.put("app_auth_id", String.join(",", ids));
        row.put("update_time", StubServer.now());
        store.insert("my_tools", "id", row);
        return "1";
    }

    // ------------------------------------------------------------------ birthdays

    /**
     * birthday/month?garden_id, class_id?, month: per class (the one asked for, else every class of
     * the garden) the children and the class's teachers born in that month, by day; classes
     * without any are left out.
     */
    private Object birthdays(StubRequest req) {
        String gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        int month = (int) req.num("month", 0);
        if (month < 1 || month > 12) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "月份不正确");
        }
        List<Map<String, Object>> classes;
        if (req.has("class_id")) {
            classes = store.find("class", "class_id", req.str("class_id"), "garden_id", gardenId);
            if (classes.isEmpty()) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
            }
        } else {
            classes = store.find("class", "garden_id", gardenId);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cls : classes) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> child : store.find("child", "class_id", cls.get("class_id"))) {
                LocalDate born = dayOf(child.get("birthday"));
                if (born != null && born.getMonthValue() == month) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("name", child.get("name"));
                    c.put("nickname", child.get("nickname"));
                    c.put("gender", StubStore.text(child.get("gender")));
                    c.put("head", headUrl(child.get("head")));
                    c.put("day", born.getDayOfMonth());
                    children.add(c);
                }
            }
            List<Map<String, Object>> teachers = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, Object> ct : store.find("class_teacher", "class_id", cls.get("class_id"))) {
                Map<String, Object> t = store.first("teacher", "teacher_id", ct.get("teacher_id"));
                LocalDate born = t == null ? null : dayOf(t.get("birthday"));
                if (born != null && born.getMonthValue() == month && seen.add(StubStore.text(t.get("teacher_id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", t.get("name"));
                    row.put("englishName", t.get("english_name"));
                    row.put("gender", StubStore.text(t.get("gender")));
                    row.put("head", headUrl(t.get("head")));
                    row.put("day", born.getDayOfMonth());
                    teachers.add(row);
                }
            }
            if (children.isEmpty() && teachers.isEmpty()) {
                continue;
            }
            Comparator<Map<String, Object>> byDay = Comparator.comparingInt(m -> (Integer) m.get("day"));
            children.sort(byDay);
            teachers.sort(byDay);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("class_name", cls.get("name"));
            group.put("child_list", children);
            group.put("teacher_list", teachers);
            out.add(group);
        }
        return out;
    }

    // ------------------------------------------------------------------ school calendar

    /**
     * Gardencalendar/getcalendar?garden_id, class_id, start_time, end_time (the first and the last
     * day of a month, Unix seconds at 00:00): the events of the garden (and of the class) that
     * touch those days, by start; per day the icons of the events on it; and the span of all the
     * garden's events (0 and 0 when there are none).
     */
    private Object calendar(StubRequest req) {
        String gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        long from = req.num("start_time", -1);
        long lastDay = req.num("end_time", -1);
        if (from < 0 || lastDay < from) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "时间不正确");
        }
        long to = lastDay + DAY - 1;
        List<Map<String, Object>> events = new ArrayList<>();
        long first = 0;
        long last = 0;
        for (Map<String, Object> e : store.find("calendar_event", "garden_id", gardenId)) {
            if (e.get("class_id") != null && !StubStore.same(e.get("class_id"), req.str("class_id"))) {
                continue;
            }
            long start = AccountRoutes.intOf(e.get("start_time"));
            long end = Math.max(start, AccountRoutes.intOf(e.get("end_time")));
            first = first == 0 ? start : Math.min(first, start);
            last = Math.max(last, end);
            if (start <= to && end >= from) {
                events.add(e);
            }
        }
        events.sort(Comparator.comparingLong(e -> (long) AccountRoutes.intOf(e.get("start_time"))));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> e : events) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"type", "content", "content_en", "start_time", "end_time", "icon"}) {
                item.put(key, key.equals("icon") ? headUrl(e.get(key)) : e.get(key));
            }
            item.put("type", StubStore.text(e.get("type")));
            data.add(item);
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (long day = from; day <= to; day += DAY) {
            List<Object> icons = new ArrayList<>();
            for (Map<String, Object> e : events) {
                long start = AccountRoutes.intOf(e.get("start_time"));
                long end = Math.max(start, AccountRoutes.intOf(e.get("end_time")));
                if (start < day + DAY && end >= day && e.get("icon") != null) {
                    icons.add(headUrl(e.get("icon")));
                }
            }
            if (!icons.isEmpty()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("time", String.valueOf(day));
                d.put("icon", icons);
                days.add(d);
            }
        }
        Map<String, Object> between = new LinkedHashMap<>();
        between.put("start_time", first);
        between.put("end_time", last);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("between", between);
        out.put("activity_data", days);
        out.put("data", data);
        return out;
    }

    // ------------------------------------------------------------------ supper

    /** dinnertable/list?class_id: the class's children, dinner_flag 1 for those signed up today. */
    private Object classSupperList(StubRequest req) {
        Map<String, Object> cls = requireClass(req.need("class_id"), req.userId());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> child : store.find("child", "class_id", cls.get("class_id"))) {
            out.add(supperChild(child, cls));
        }
        return out;
    }

    /** dinnertable/alllist?garden_id: per class of the garden, the children signed up today. */
    private Object gardenSupperList(StubRequest req) {
        String gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cls : store.find("class", "garden_id", gardenId)) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> child : store.find("child", "class_id", cls.get("class_id"))) {
                if (signedUp(child)) {
                    children.add(supperChild(child, cls));
                }
            }
            if (!children.isEmpty()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("class_id", StubStore.text(cls.get("class_id")));
                group.put("class_name", cls.get("name"));
                group.put("child", children);
                out.add(group);
            }
        }
        return out;
    }

    /**
     * dinnertable/add {garden_id, class_id, child_id "1,2", post_type}: post_type 1 makes the given
     * children the class's supper list of today; post_type 2 makes them the garden's list of today,
     * confirmed. Children outside the class (or garden) are refused.
     */
    private Object supperApply(StubRequest req) {
        String gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        String type = req.need("post_type");
        Map<String, Object> cls = null;
        if ("1".equals(type)) {
            cls = requireClass(req.need("class_id"), req.userId());
            if (!StubStore.same(cls.get("garden_id"), gardenId)) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
            }
        } else if (!"2".equals(type)) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "post_type 不正确");
        }
        List<Map<String, Object>> children = new ArrayList<>();
        for (Object id : AccountRoutes.listOfAny(req.str("child_id"))) {
            Map<String, Object> child = store.first("child", "child_id", id);
            if (child == null || !StubStore.same(child.get("garden_id"), gardenId)
                    || (cls != null && !StubStore.same(child.get("class_id"), cls.get("class_id")))) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "幼儿不存在");
            }
            children.add(child);
        }
        if (children.isEmpty()) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "请选择幼儿");
        }
        String today = LocalDate.now().toString();
        if (cls != null) {
            store.delete("dinner", "date", today, "class_id", cls.get("class_id"));
        } else {
            store.delete("dinner", "date", today, "garden_id", gardenId);
        }
        for (Map<String, Object> child : children) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", today);
            row.put("garden_id", gardenId);
            row.put("class_id", child.get("class_id"));
            row.put("child_id", child.get("child_id"));
            row.put("confirmed", cls == null ? 1 : 0);
            row.put("teacher_id", req.userId());
            row.put("add_time", StubServer.now());
            store.insert("dinner", "id", row);
        }
        return String.valueOf(children.size());
    }

    /** child/searchbyname?garden_id, name: the garden's children whose name holds the text; none for an empty text. */
    private Object searchChild(StubRequest req) {
        String gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        List<Map<String, Object>> out = new ArrayList<>();
        String key = req.str("name");
        if (key == null || key.isEmpty()) {
            return out;
        }
        for (Map<String, Object> child : store.find("child", "garden_id", gardenId)) {
            String name = StubStore.text(child.get("name"));
            if (name != null && name.contains(key)) {
                out.add(supperChild(child, store.first("class", "class_id", child.get("class_id"))));
            }
        }
        return out;
    }

    private Map<String, Object> supperChild(Map<String, Object> child, Map<String, Object> cls) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("child_id", StubStore.text(child.get("child_id")));
        c.put("class_id", StubStore.text(child.get("class_id")));
        c.put("class_name", cls == null ? null : cls.get("name"));
        c.put("name", child.get("name"));
        c.put("nickname", child.get("nickname"));
        c.put("english_name", child.get("english_name"));
        c.put("head", headUrl(child.get("head")));
        c.put("dinner_flag", signedUp(child) ? 1 : 0);
        c.put("extra_lesson_flag", AccountRoutes.intOf(child.get("extra_lesson_flag")));
        return c;
    }

    private boolean signedUp(Map<String, Object> child) {
        return store.first("dinner", "date", LocalDate.now().toString(), "child_id", child.get("child_id")) != null;
    }

    // ------------------------------------------------------------------ helpers

    private void requireMember(Object gardenId, Object teacherId) {
        if (store.first("garden", "garden_id", gardenId) == null
                || store.first("garden_teacher", "garden_id", gardenId, "teacher_id", teacherId, "status", 1) == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "园所不存在或您不在该园所");
        }
    }

    private Map<String, Object> requireClass(Object classId, Object teacherId) {
        Map<String, Object> cls = store.first("class", "class_id", classId);
        if (cls == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
        }
        requireMember(cls.get("garden_id"), teacherId);
        return cls;
    }

    private Object headUrl(Object head) {
        String url = server.urlOf(head);
        return url != null ? url : head;
    }

    /** The local day of Unix seconds; null when absent or unreadable. */
    private static LocalDate dayOf(Object value) {
        String v = value == null ? "" : StubStore.text(value).trim();
        try {
            if (v.matches("\\d+")) {
                return Instant.ofEpochSecond(Long.parseLong(v)).atZone(ZoneId.systemDefault()).toLocalDate();
            }
        } catch (RuntimeException unreadable) {
            return null;
        }
        return null;
    }
}
