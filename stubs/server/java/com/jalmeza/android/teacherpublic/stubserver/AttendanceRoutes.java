// Stand-in for the app's server, which can't be had: endpoints of attendance, leave requests and health reports.
package com.jalmeza.android.teacherpublic.stubserver;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Attendance (taking it, the day and month reports, the monthly detail per child), parents' leave
 * requests and their approval, and the health reports parents fill in.
 * <p>
 * Collections read: child (child_id, name, class_id, birthday in Unix seconds, head), class and
 * class_teacher (the caller must teach the class), teacher (names). Seeded by tests (parent-side
 * data and catalogues the app can't create): leave_type {garden_id, leave_type_id, type_name}
 * (the garden's leave kinds, e.g. 3 事假, 5 病假, 7 其他), leave {leave_id, class_id, child_id,
 * leave_type, start_time, end_time, reason, role, create_time, status 0 pending / 1 agreed / 2
 * refused}, statistics_entry {title, type 1 health / 2 attendance detail, icon_img}, health_report
 * {id, class_id, child_id, type, date, parent, add_time, content:[{title, value, type,
 * option:[{label, value}]}], is_read}, attendance_confirm {child_id, month yyyyMM, parent_id,
 * parent_name, parent_cellphone, confirm_img, confirm_time} (a parent's signed confirmation of a
 * month). Written here: attendance {class_id, garden_id, child_id, date (day start), type,
 * teacher_id, update_time} (type 1 present, else a leave_type_id; a child without a row that day
 * is "0", not taken yet), leave status/audit_time/audit_teacher_id, health_report.is_read,
 * health_email {class_id, date, email, teacher_id, report_ids}. Times are Unix seconds, days are
 * the server's local days.
 */
final class AttendanceRoutes {

    static final int TYPE_NOT_TAKEN = 0;
    static final int TYPE_PRESENT = 1;

    private final StubServer server;
    private final StubStore store;

    private AttendanceRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StubServer server) {
        AttendanceRoutes r = new AttendanceRoutes(server);
        server.route("GET", "v1/leave/typelist", r::leaveTypes);
        server.route("GET", "v1/Attendance/daily", r::daily);
        server.route("POST", "v1/Attendance/save", r::save);
        server.route("GET", "v1/attendance/getAttendanceByDay", r::byDay);
        server.route("GET", "v1/attendance/getAttendanceBymonth", r::byMonth);
        server.route("GET", "v1/leave/list", r::leaveList);
        server.route("POST", "v1/leave/audit", r::audit);
        server.route("GET", "v1/Statistics/list", r::statisticsEntries);
        server.route("GET", "v1/Statistics/getListByType", r::healthChildren);
        server.route("GET", "v1/Statistics/getInfoById", r::healthReport);
        server.route("GET", "v1/Statistics/sendEmail", r::sendHealthEmail);
        server.route("GET", "v1/childattendance/classdatalist", r::attendanceMonths);
        server.route("GET", "v1/childattendance/list", r::monthDetails);
        server.route("GET", "v1/childattendance/detail", r::monthDetail);
    }

    // ================================================================== taking attendance

    /** leave/typelist?garden_id: the garden's leave kinds [{garden_id, leave_type_id, type_name}]. */
    private Object leaveTypes(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.find("leave_type", "garden_id", req.need("garden_id"))) {
            out.add(new LinkedHashMap<>(t));
        }
        out.sort(Comparator.comparingInt(t -> AccountRoutes.intOf(t.get("leave_type_id"))));
        return out;
    }

    /** Attendance/daily?class_id,date: {data:[{child_id, name, head, type, type_name}]}, one per child. */
    private Object daily(StubRequest req) {
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        long day = dayStart(req.num("date", StubServer.now()));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> child : children(cls.get("class_id"))) {
            Map<String, Object> row = store.first("attendance", "child_id", child.get("child_id"), "date", day);
            int type = row == null ? TYPE_NOT_TAKEN : AccountRoutes.intOf(row.get("type"));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("child_id", StubStore.text(child.get("child_id")));
            c.put("name", child.get("name"));
            c.put("head", server.urlOf(child.get("head")));
            c.put("type", String.valueOf(type));
            c.put("type_name", type == TYPE_NOT_TAKEN ? null : typeName(cls.get("garden_id"), type));
            data.add(c);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return out;
    }

    /**
     * Attendance/save {class_id, garden_id, date, type, child_id "3,4"}: each child's mark for the
     * day, replacing an earlier one; type 1 (present) or one of the garden's leave kinds. true.
     */
    private Object save(StubRequest req) {
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        long day = dayStart(req.num("date", StubServer.now()));
        int type = (int) req.num("type", -1);
        if (type != TYPE_PRESENT && store.first("leave_type", "garden_id", cls.get("garden_id"), "leave_type_id", type) == null) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "考勤类型不存在");
        }
        List<Map<String, Object>> marked = new ArrayList<>();
        for (String id : req.need("child_id").split(",")) {
            Map<String, Object> child = id.trim().isEmpty() ? null
                    : store.first("child", "child_id", id.trim(), "class_id", cls.get("class_id"));
            if (child == null) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "幼儿不在本班");
            }
            marked.add(child);
        }
        for (Map<String, Object> child : marked) {
            store.delete("attendance", "child_id", child.get("child_id"), "date", day);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("class_id", cls.get("class_id"));
            row.put("garden_id", cls.get("garden_id"));
            row.put("child_id", child.get("child_id"));
            row.put("date", day);
            row.put("type", type);
            row.put("teacher_id", req.userId());
            row.put("update_time", StubServer.now());
            store.insert("attendance", "attendance_id", row);
        }
        return true;
    }

    // ================================================================== reports

    /**
     * attendance/getAttendanceByDay?class_id,date: child_total, arrived_num, statistics (present,
     * each leave kind, not taken: num and share of the class in %), leave (the class's leave
     * requests whose period touches the day).
     */
    private Object byDay(StubRequest req) {
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        long day = dayStart(req.num("date", StubServer.now()));
        List<Map<String, Object>> kids = children(cls.get("class_id"));
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> child : kids) {
            Map<String, Object> row = store.first("attendance", "child_id", child.get("child_id"), "date", day);
            int type = row == null ? TYPE_NOT_TAKEN : AccountRoutes.intOf(row.get("type"));
            counts.put(type, counts.getOrDefault(type, 0) + 1);
        }
        List<Map<String, Object>> statistics = new ArrayList<>();
        for (int type : kinds(cls.get("garden_id"), true)) {
            int num = counts.getOrDefault(type, 0);
            statistics.add(typeStat(type, typeName(cls.get("garden_id"), type), num, kids.size()));
        }
        List<Map<String, Object>> leave = new ArrayList<>();
        for (Map<String, Object> l : store.find("leave", "class_id", cls.get("class_id"))) {
            if (longOf(l.get("start_time")) < day + 86400 && longOf(l.get("end_time")) >= day) {
                leave.add(leaveView(l, cls.get("garden_id")));
            }
        }
        leave.sort(Comparator.comparingLong((Map<String, Object> l) -> longOf(l.get("create_time"))).reversed());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("child_total", kids.size());
        out.put("arrived_num", counts.getOrDefault(TYPE_PRESENT, 0));
        out.put("statistics", statistics);
        out.put("leave", leave);
        return out;
    }

    /**
     * attendance/getAttendanceBymonth?class_id,date: the month's marks (person-days) per kind with
     * their share in %, total marks, and per day (newest first) the leave kinds marked that day
     * [[{date, time, type, name, num}]].
     */
    private Object byMonth(StubRequest req) {
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        LocalDate anyDay = localDay(req.num("date", StubServer.now()));
        YearMonth month = YearMonth.from(anyDay);
        Object gardenId = cls.get("garden_id");
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        TreeMap<Long, Map<Integer, Integer>> leaveDays = new TreeMap<>(Comparator.reverseOrder());
        int total = 0;
        for (Map<String, Object> a : store.find("attendance", "class_id", cls.get("class_id"))) {
            long day = longOf(a.get("date"));
            if (!YearMonth.from(localDay(day)).equals(month)) {
                continue;
            }
            int type = AccountRoutes.intOf(a.get("type"));
            counts.put(type, counts.getOrDefault(type, 0) + 1);
            total++;
            if (type != TYPE_PRESENT) {
                Map<Integer, Integer> perType = leaveDays.computeIfAbsent(day, d -> new TreeMap<>());
                perType.put(type, perType.getOrDefault(type, 0) + 1);
            }
        }
        List<Map<String, Object>> statistics = new ArrayList<>();
        for (int type : kinds(gardenId, false)) {
            statistics.add(typeStat(type, typeName(gardenId, type), counts.getOrDefault(type, 0), total));
        }
        List<List<Map<String, Object>>> leave = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Integer>> e : leaveDays.entrySet()) {
            LocalDate d = localDay(e.getKey());
            List<Map<String, Object>> group = new ArrayList<>();
            for (Map.Entry<Integer, Integer> t : e.getValue().entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("date", d.getMonthValue() + "月" + d.getDayOfMonth() + "日");
                item.put("time", e.getKey());
                item.put("type", t.getKey());
                item.put("name", typeName(gardenId, t.getKey()));
                item.put("num", t.getValue());
                group.add(item);
            }
            leave.add(group);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("child_total", children(cls.get("class_id")).size());
        out.put("total", total);
        out.put("statistics", statistics);
        out.put("leave", leave);
        return out;
    }

    // ================================================================== leave requests

    /**
     * leave/list?class_id,start_time,end_time,page,page_size: the class's leave requests whose
     * period touches [start_time, end_time), newest first: {total, data}.
     */
    private Object leaveList(StubRequest req) {
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        long from = req.num("start_time", 0);
        long to = req.num("end_time", Long.MAX_VALUE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : store.find("leave", "class_id", cls.get("class_id"))) {
            if (longOf(l.get("start_time")) < to && longOf(l.get("end_time")) >= from) {
                rows.add(leaveView(l, cls.get("garden_id")));
            }
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> l) -> longOf(l.get("create_time"))).reversed());
        return page(req, rows);
    }

    /** leave/audit {leave_id, status 1 agree / 2 refuse}: a pending request of the caller's class; the status as text. */
    private Object audit(StubRequest req) {
        Map<String, Object> leave = store.first("leave", "leave_id", req.need("leave_id"));
        if (leave == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "请假条不存在");
        }
        myClass(req, StubStore.text(leave.get("class_id")));
        String status = req.need("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "审核状态不正确");
        }
        if (AccountRoutes.intOf(leave.get("status")) != 0) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "该请假条已审核");
        }
        leave.put("status", Integer.parseInt(status));
        leave.put("audit_time", StubServer.now());
        leave.put("audit_teacher_id", req.userId());
        return status;
    }

    /** A leave row as AskLeaveStatusBean reads it: the child's name, the kind's name, the status in words, the auditor. */
    private Map<String, Object> leaveView(Map<String, Object> l, Object gardenId) {
        Map<String, Object> out = new LinkedHashMap<>(l);
        Map<String, Object> child = store.first("child", "child_id", l.get("child_id"));
        Object name = child == null ? null : child.get("name");
        out.put("name", name);
        out.put("child_name", name);
        out.put("type_name", typeName(gardenId, AccountRoutes.intOf(l.get("leave_type"))));
        int status = AccountRoutes.intOf(l.get("status"));
        out.put("leave_status", status == 1 ? "已同意" : status == 2 ? "已拒绝" : "待审核");
        Map<String, Object> auditor = l.get("audit_teacher_id") == null ? null
                : store.first("teacher", "teacher_id", l.get("audit_teacher_id"));
        out.put("teacher_name", auditor == null ? null : auditor.get("name"));
        return out;
    }

    // ================================================================== health reports

    /** Statistics/list?page,page_size: the statistics entries (seeded), by type: {total, data}. */
    private Object statisticsEntries(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : store.all("statistics_entry")) {
            rows.add(new LinkedHashMap<>(e));
        }
        rows.sort(Comparator.comparingInt(e -> AccountRoutes.intOf(e.get("type"))));
        return page(req, rows);
    }

    /**
     * Statistics/getListByType?class_id,date,type: every child of the class with his age and,
     * when a parent filled in that day's report of the type, status 1 and id = the report's id.
     */
    private Object healthChildren(StubRequest req) {
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        long day = dayStart(req.num("date", StubServer.now()));
        String type = req.str("type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> child : children(cls.get("class_id"))) {
            Map<String, Object> report = dayReport(child.get("child_id"), day, type);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("child_id", StubStore.text(child.get("child_id")));
            c.put("name", child.get("name"));
            c.put("head", server.urlOf(child.get("head")));
            c.put("age", ageOf(child.get("birthday")));
            c.put("status", report == null ? 0 : 1);
            c.put("id", report == null ? "0" : StubStore.text(report.get("id")));
            out.add(c);
        }
        return out;
    }

    /** Statistics/getInfoById?id: the report {name, parent, add_time, content}, now read. */
    private Object healthReport(StubRequest req) {
        Map<String, Object> report = store.first("health_report", "id", req.need("id"));
        if (report == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "健康报告不存在");
        }
        myClass(req, StubStore.text(report.get("class_id")));
        report.put("is_read", 1);
        Map<String, Object> child = store.first("child", "child_id", report.get("child_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", child == null ? null : child.get("name"));
        out.put("parent", report.get("parent"));
        out.put("add_time", report.get("add_time"));
        out.put("content", report.get("content") == null ? new ArrayList<>() : report.get("content"));
        return out;
    }

    /**
     * Statistics/sendEmail?class_id,date,email: "sends" the class's reports of that day to the
     * address (kept in health_email); false when no report was filled in that day.
     */
    private Object sendHealthEmail(StubRequest req) {
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        String email = req.need("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "邮件地址不合法");
        }
        long day = dayStart(req.num("date", StubServer.now()));
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> child : children(cls.get("class_id"))) {
            Map<String, Object> report = dayReport(child.get("child_id"), day, null);
            if (report != null) {
                ids.add(report.get("id"));
            }
        }
        if (ids.isEmpty()) {
            return false;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("class_id", cls.get("class_id"));
        row.put("date", day);
        row.put("email", email);
        row.put("teacher_id", req.userId());
        row.put("report_ids", ids);
        row.put("add_time", StubServer.now());
        store.insert("health_email", "health_email_id", row);
        return true;
    }

    private Map<String, Object> dayReport(Object childId, long day, String type) {
        for (Map<String, Object> r : store.find("health_report", "child_id", childId)) {
            if (dayStart(longOf(r.get("date"))) == day
                    && (type == null || r.get("type") == null || StubStore.same(r.get("type"), type))) {
                return r;
            }
        }
        return null;
    }

    // ================================================================== monthly attendance detail

    /**
     * childattendance/classdatalist?class_id,page,page_size: the months with marks or parents'
     * confirmations in the class, newest first: {total, data:[{id, class_id, month yyyyMM, monthStr}]}.
     */
    private Object attendanceMonths(StubRequest req) {
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        TreeSet<YearMonth> months = new TreeSet<>(Comparator.reverseOrder());
        for (Map<String, Object> a : store.find("attendance", "class_id", cls.get("class_id"))) {
            months.add(YearMonth.from(localDay(longOf(a.get("date")))));
        }
        for (Map<String, Object> child : children(cls.get("class_id"))) {
            for (Map<String, Object> c : store.find("attendance_confirm", "child_id", child.get("child_id"))) {
                months.add(monthOf(StubStore.text(c.get("month"))));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (YearMonth m : months) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.getYear() * 100 + m.getMonthValue());
            row.put("class_id", StubStore.text(cls.get("class_id")));
            row.put("month", monthKey(m));
            row.put("monthStr", m.getYear() + "年" + m.getMonthValue() + "月");
            rows.add(row);
        }
        return page(req, rows);
    }

    /** childattendance/list?class_id,month,page,page_size: each child's month ({total, data}). */
    private Object monthDetails(StubRequest req) {
        Map<String, Object> cls = myClass(req, req.need("class_id"));
        YearMonth month = monthOf(req.need("month"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> child : children(cls.get("class_id"))) {
            rows.add(childMonth(child, month));
        }
        return page(req, rows);
    }

    /** childattendance/detail?child_id,month: one child's month. */
    private Object monthDetail(StubRequest req) {
        Map<String, Object> child = store.first("child", "child_id", req.need("child_id"));
        if (child == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "幼儿不存在");
        }
        myClass(req, StubStore.text(child.get("class_id")));
        return childMonth(child, monthOf(req.need("month")));
    }

    /**
     * A child's month as AskAttendanceDetailBean reads it: days of the month, weekend days, school
     * days; attendance_data the days per kind, left empty when he was present on every marked day
     * (full attendance); the parent's confirmation when one was made.
     */
    private Map<String, Object> childMonth(Map<String, Object> child, YearMonth month) {
        Map<Integer, Integer> days = new TreeMap<>();
        boolean absent = false;
        for (Map<String, Object> a : store.find("attendance", "child_id", child.get("child_id"))) {
            if (YearMonth.from(localDay(longOf(a.get("date")))).equals(month)) {
                int type = AccountRoutes.intOf(a.get("type"));
                days.put(type, days.getOrDefault(type, 0) + 1);
                absent |= type != TYPE_PRESENT;
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        if (absent) {
            for (Map.Entry<Integer, Integer> e : days.entrySet()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("child_id", child.get("child_id"));
                d.put("type", e.getKey());
                d.put("num", e.getValue());
                data.add(d);
            }
        }
        int weekend = 0;
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            DayOfWeek w = month.atDay(d).getDayOfWeek();
            if (w == DayOfWeek.SATURDAY || w == DayOfWeek.SUNDAY) {
                weekend++;
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("month_total_days", month.lengthOfMonth());
        content.put("total_holidays", weekend);
        content.put("total_workdays", month.lengthOfMonth() - weekend);
        content.put("attendance_data", data);

        Map<String, Object> confirm = store.first("attendance_confirm", "child_id", child.get("child_id"),
                "month", monthKey(month));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", confirm == null ? 0 : confirm.get("id"));
        out.put("child_id", child.get("child_id"));
        out.put("class_id", child.get("class_id"));
        out.put("name", child.get("name"));
        out.put("age", ageOf(child.get("birthday")));
        out.put("month", monthKey(month));
        out.put("content", content);
        out.put("status", confirm == null ? 0 : 1);
        if (confirm != null) {
            out.put("parent_id", confirm.get("parent_id"));
            out.put("parent_name", confirm.get("parent_name"));
            out.put("parent_cellphone", confirm.get("parent_cellphone"));
            out.put("confirm_img", server.urlOf(confirm.get("confirm_img")));
            out.put("confirm_time", confirm.get("confirm_time"));
        }
        return out;
    }

    // ================================================================== helpers

    /** The class, when the caller teaches it (class_teacher) or made it; otherwise a failure. */
    private Map<String, Object> myClass(StubRequest req, String classId) {
        Object me = req.needUser().get("teacher_id");
        Map<String, Object> cls = store.first("class", "class_id", classId);
        if (cls == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
        }
        if (store.first("class_teacher", "class_id", classId, "teacher_id", me) == null
                && !StubStore.same(cls.get("teacher_id"), me)) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "不是本班老师");
        }
        return cls;
    }

    /** The class's children by id. */
    private List<Map<String, Object>> children(Object classId) {
        List<Map<String, Object>> kids = new ArrayList<>(store.find("child", "class_id", classId));
        kids.sort(Comparator.comparingLong(c -> longOf(c.get("child_id"))));
        return kids;
    }

    /** The kinds a report counts: present, the garden's leave kinds, and (for a day) not taken. */
    private List<Integer> kinds(Object gardenId, boolean withNotTaken) {
        List<Integer> kinds = new ArrayList<>();
        kinds.add(TYPE_PRESENT);
        List<Integer> leave = new ArrayList<>();
        for (Map<String, Object> t : store.find("leave_type", "garden_id", gardenId)) {
            leave.add(AccountRoutes.intOf(t.get("leave_type_id")));
        }
        leave.sort(null);
        kinds.addAll(leave);
        if (withNotTaken) {
            kinds.add(TYPE_NOT_TAKEN);
        }
        return kinds;
    }

    private String typeName(Object gardenId, int type) {
        if (type == TYPE_PRESENT) {
            return "出勤";
        }
        if (type == TYPE_NOT_TAKEN) {
            return "未考勤";
        }
        Map<String, Object> t = store.first("leave_type", "garden_id", gardenId, "leave_type_id", type);
        return t == null ? "请假" : StubStore.text(t.get("type_name"));
    }

    /** {type, name, num, scale}: scale is num's share of the whole in %, two decimals. */
    private static Map<String, Object> typeStat(int type, String name, int num, int whole) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("type", type);
        s.put("name", name);
        s.put("num", num);
        s.put("scale", whole == 0 ? 0.0 : Math.round(num * 10000.0 / whole) / 100.0);
        return s;
    }

    /** {total, data} of the page asked for (page from 1; page_size 20 when absent). */
    private static Map<String, Object> page(StubRequest req, List<Map<String, Object>> rows) {
        int page = (int) Math.max(1, req.num("page", 1));
        int size = (int) Math.max(1, req.num("page_size", 20));
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return out;
    }

    /** Age in years (one decimal) from a birthday in Unix seconds; 0 when unknown. */
    private static double ageOf(Object birthday) {
        long b = longOf(birthday);
        if (b <= 0) {
            return 0;
        }
        double years = (StubServer.now() - b) / (365.25 * 86400);
        return Math.round(years * 10) / 10.0;
    }

    private static YearMonth monthOf(String month) {
        String m = month.replace("-", "").trim();
        if (!m.matches("\\d{6}")) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "月份格式不正确");
        }
        return YearMonth.of(Integer.parseInt(m.substring(0, 4)), Integer.parseInt(m.substring(4)));
    }

    private static String monthKey(YearMonth m) {
        return String.format("%04d%02d", m.getYear(), m.getMonthValue());
    }

    private static LocalDate localDay(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The start (Unix seconds) of the local day holding the time. */
    static long dayStart(long seconds) {
        return localDay(seconds).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static long longOf(Object v) {
        if (v == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(StubStore.text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
