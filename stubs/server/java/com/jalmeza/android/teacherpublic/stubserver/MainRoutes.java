// Stand-in for the app's server, which can't be had: endpoints of the main screen, the class home feed, the info center and messages.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: message (moments: moment_id, method 101004 class circle / 101003 child dynamics /
 * 101002 growth reports, child_class_id or child_id, teacher_id, content, resource, update_time),
 * comment (comment_id, moment_id, content, user_id, user_type 1 teacher / 2 parent,
 * re_comment_id, re_user_id, re_user_type, add_time), comment_message (what a comment tells the
 * owner of the moment or of the comment it answers: receiver_id, is_read, cleared, body...).
 * Seeded by tests: app_version {platform, version, version_code, title, content, url, is_must}, garden_app_model {garden_id, id, child}, base_config {garden_id, ...},
 * holiday {garden_id, year, ...}, parent {parent_id, name, nickname, head},
 * classroom_environment {tag_id?, cover_url, vr_url, title, area_environment_list},
 * info_center {teacher_id, method, add_time, body, ...}, leave {class_id, status 0 pending}.
 */
final class MainRoutes {

    static final int USER_TEACHER = 1;
    static final int USER_PARENT = 2;
    /** The codes the app's message list reads in a message body's user_type and re_user_type. */
    static final String APP_TEACHER = "20";
    static final String APP_PARENT = "30";

    private final StubStore store;

    private MainRoutes(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer server) {
        MainRoutes r = new MainRoutes(server);
        server.route("GET", "v1/version/detail", r::newVersion);
        server.route("GET", "v1/garden/getgardenappmodel", r::appModels);
        server.route("GET", "v1/baseconfig/index", r::baseConfig);
        server.route("GET", "v1/gardencalendar/holiday", r::holidays);
        server.route("GET", "v1/Message/hasUnRead", r::hasUnread);
        server.route("GET", "v1/message/list", r::momentList);
        server.route("POST", "v1/comment/addmomentcomment", r::addComment);
        server.route("POST", "v1/comment/del", r::deleteComment);
        server.route("POST", "v1/message/revoke", r::revokeMoment);
        server.route("GET", "v1/classroomenvironment/list", r::areaList);
        server.route("GET", "v1/Message/getMsgList", r::infoCenterList);
        server.route("GET", "v1/Message/messagelist", r::commentMessages);
        server.route("GET", "v1/Message/clear", r::clearCommentMessages);
    }

    // ------------------------------------------------------------------ main screen

    /**
     * The newest published version (seeded app_version {platform, version, version_code, title,
     * content, url, is_must 1 mandatory}) above the sent version_code; an empty object when the app
     * is up to date.
     */
    private Object newVersion(StubRequest req) {
        req.needUser();
        long current = req.num("version_code", 0);
        Map<String, Object> newest = null;
        for (Map<String, Object> row : store.all("app_version")) {
            if (req.has("platform") && row.get("platform") != null && !StubStore.same(row.get("platform"), req.str("platform"))) {
                continue;
            }
            if (longOf(row.get("version_code")) > current
                    && (newest == null || longOf(row.get("version_code")) > longOf(newest.get("version_code")))) {
                newest = row;
            }
        }
        return newest == null ? new LinkedHashMap<String, Object>() : newest;
    }

    /** The modules opened for the garden (seeded): [{id, child:[...]}]. */
    private Object appModels(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.find("garden_app_model", "garden_id", req.need("garden_id"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", row.get("id"));
            m.put("child", row.get("child") == null ? new ArrayList<>() : row.get("child"));
            out.add(m);
        }
        return out;
    }

    /** The garden's base configuration (seeded); an empty one when none was set. */
    private Object baseConfig(StubRequest req) {
        req.needUser();
        Map<String, Object> row = store.first("base_config", "garden_id", req.need("garden_id"));
        return row == null ? new LinkedHashMap<String, Object>() : row;
    }

    /** The garden's holidays (seeded), of the year when one is asked for. */
    private Object holidays(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.find("holiday", "garden_id", req.need("garden_id"))) {
            if (!req.has("year") || row.get("year") == null || StubStore.same(row.get("year"), req.str("year"))) {
                out.add(row);
            }
        }
        return out;
    }

    /** message: unread comment messages for the teacher; leave: a pending leave request in the class. */
    private Object hasUnread(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        boolean message = false;
        for (Map<String, Object> m : store.find("comment_message", "receiver_id", me)) {
            if (AccountRoutes.intOf(m.get("is_read")) == 0 && AccountRoutes.intOf(m.get("cleared")) == 0) {
                message = true;
            }
        }
        boolean leave = false;
        if (req.has("class_id")) {
            for (Map<String, Object> l : store.find("leave", "class_id", req.str("class_id"))) {
                if (AccountRoutes.intOf(l.get("status")) == 0) {
                    leave = true;
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", message);
        out.put("leave", leave);
        return out;
    }

    // ------------------------------------------------------------------ moments and comments

    /**
     * Moments of one method, for a class (child_class_id) or a child (child_id), or one moment
     * (moment_id); newest first, paged by page/page_size (10); each with teacher_info and its
     * comments nested.
     */
    private Object momentList(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.all("message")) {
            if (req.has("method") && !StubStore.same(m.get("method"), req.str("method"))) {
                continue;
            }
            if (req.has("moment_id") && !StubStore.same(m.get("moment_id"), req.str("moment_id"))) {
                continue;
            }
            if (req.has("child_class_id") && !StubStore.same(m.get("child_class_id"), req.str("child_class_id"))) {
                continue;
            }
            if (req.has("child_id") && !StubStore.same(m.get("child_id"), req.str("child_id"))) {
                continue;
            }
            rows.add(m);
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                long ta = longOf(a.get("update_time"));
                long tb = longOf(b.get("update_time"));
                if (ta != tb) {
                    return ta > tb ? -1 : 1;
                }
                return Long.compare(longOf(b.get("moment_id")), longOf(a.get("moment_id")));
            }
        });
        int page = (int) Math.max(1, req.num("page", 1));
        int size = (int) Math.max(1, req.num("page_size", 10));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            out.add(momentJson(rows.get(i)));
        }
        return out;
    }

    private Map<String, Object> momentJson(Map<String, Object> moment) {
        Map<String, Object> out = new LinkedHashMap<>(moment);
        out.put("memo_id", moment.get("moment_id"));
        Map<String, Object> teacher = store.first("teacher", "teacher_id", moment.get("teacher_id"));
        if (teacher != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("teacher_id", teacher.get("teacher_id"));
            info.put("name", teacher.get("name"));
            info.put("nickname", teacher.get("nickname"));
            info.put("head", teacher.get("head"));
            info.put("position", positionName(moment.get("child_class_id"), teacher.get("teacher_id")));
            out.put("teacher_info", info);
        }
        List<Map<String, Object>> comments = comments(store, moment.get("moment_id"));
        out.put("comments", comments);
        out.put("comment_list", comments);
        return out;
    }

    /** The teacher's position name in the class, when the catalogue names it. */
    private Object positionName(Object classId, Object teacherId) {
        Map<String, Object> link = store.first("class_teacher", "class_id", classId, "teacher_id", teacherId);
        if (link == null) {
            return null;
        }
        Map<String, Object> p = store.first("position", "position_id", link.get("position_id"));
        return p == null ? null : (p.get("name") != null ? p.get("name") : p.get("position_name"));
    }

    /** The moment's comments as the app's comment rows read them (also the album notes'). */
    static List<Map<String, Object>> comments(StubStore store, Object momentId) {
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : store.find("comment", "moment_id", momentId)) {
            Map<String, Object> cj = new LinkedHashMap<>();
            cj.put("comment_id", c.get("comment_id"));
            cj.put("content", c.get("content"));
            cj.put("ext_id", momentId);
            cj.put("add_time", c.get("add_time"));
            cj.put("user_info", person(store, c.get("user_id"), c.get("user_type")));
            if (c.get("re_user_id") != null) {
                cj.put("re_user_info", person(store, c.get("re_user_id"), c.get("re_user_type")));
            }
            comments.add(cj);
        }
        return comments;
    }

    /** A teacher or a parent as the app's UserInfo reads it (teacher_id set for teachers only). */
    private static Map<String, Object> person(StubStore store, Object id, Object type) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (id == null) {
            return out;
        }
        boolean parent = AccountRoutes.intOf(type) == USER_PARENT;
        Map<String, Object> row = parent ? store.first("parent", "parent_id", id) : store.first("teacher", "teacher_id", id);
        out.put("user_id", id);
        out.put("user_type", parent ? USER_PARENT : USER_TEACHER);
        if (!parent) {
            out.put("teacher_id", id);
        }
        if (row != null) {
            out.put("name", row.get("name"));
            out.put("nickname", row.get("nickname"));
            out.put("head", row.get("head"));
        }
        return out;
    }

    /**
     * Adds the teacher's comment to the moment (answering re_comment_id when given), tells the
     * moment's owner and the answered author through comment_message; returns the comment id.
     */
    private Object addComment(StubRequest req) {
        Map<String, Object> me = req.needUser();
        Map<String, Object> moment = store.first("message", "moment_id", req.need("moment_id"));
        if (moment == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "内容已被删除");
        }
        String content = req.need("content");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("moment_id", moment.get("moment_id"));
        row.put("content", content);
        row.put("user_id", me.get("teacher_id"));
        row.put("user_type", USER_TEACHER);
        row.put("add_time", StubServer.now());
        Map<String, Object> answered = null;
        if (req.has("re_comment_id")) {
            answered = store.first("comment", "comment_id", req.str("re_comment_id"), "moment_id", moment.get("moment_id"));
            if (answered == null) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "评论已被删除");
            }
            row.put("re_comment_id", answered.get("comment_id"));
            row.put("re_user_id", answered.get("user_id"));
            row.put("re_user_type", answered.get("user_type"));
        }
        Map<String, Object> comment = store.insert("comment", "comment_id", row);
        if (!StubStore.same(moment.get("teacher_id"), me.get("teacher_id"))) {
            tell(moment.get("teacher_id"), comment, moment, me);
        }
        if (answered != null && AccountRoutes.intOf(answered.get("user_type")) != USER_PARENT
                && !StubStore.same(answered.get("user_id"), me.get("teacher_id"))
                && !StubStore.same(answered.get("user_id"), moment.get("teacher_id"))) {
            tell(answered.get("user_id"), comment, moment, me);
        }
        return comment.get("comment_id");
    }

    private void tell(Object receiverId, Map<String, Object> comment, Map<String, Object> moment, Map<String, Object> from) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("moment_id", moment.get("moment_id"));
        body.put("method", moment.get("method"));
        body.put("content", comment.get("content"));
        body.put("user_type", APP_TEACHER);
        Object reUser = comment.get("re_user_id");
        body.put("re_user_id", reUser == null ? "0" : reUser);
        if (reUser != null) {
            Map<String, Object> re = person(store, reUser, comment.get("re_user_type"));
            body.put("re_user_type", AccountRoutes.intOf(comment.get("re_user_type")) == USER_PARENT ? APP_PARENT : APP_TEACHER);
            body.put("re_name", re.get("name"));
            body.put("re_nickname", re.get("nickname"));
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("receiver_id", receiverId);
        msg.put("comment_id", comment.get("comment_id"));
        msg.put("moment_id", moment.get("moment_id"));
        msg.put("publisher_name", from.get("name"));
        msg.put("publisher_nickname", from.get("nickname"));
        msg.put("publisher_head", from.get("head"));
        msg.put("add_time", comment.get("add_time"));
        msg.put("is_read", 0);
        msg.put("cleared", 0);
        msg.put("body", body);
        store.insert("comment_message", "message_id", msg);
    }

    /** Deletes the teacher's own comment (the messages it made show it as revoked); "1". */
    private Object deleteComment(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        Map<String, Object> c = store.first("comment", "comment_id", req.need("comment_id"));
        if (c == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "评论不存在");
        }
        if (AccountRoutes.intOf(c.get("user_type")) == USER_PARENT || !StubStore.same(c.get("user_id"), me)) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "只能删除自己的评论");
        }
        store.delete("comment", "comment_id", c.get("comment_id"));
        for (Map<String, Object> m : store.find("comment_message", "comment_id", c.get("comment_id"))) {
            m.put("revoke", "1");
        }
        return "1";
    }

    /** Revokes the teacher's own moment with its comments; "1". */
    private Object revokeMoment(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        Map<String, Object> m = store.first("message", "moment_id", req.need("moment_id"));
        if (m == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "内容已被删除");
        }
        if (!StubStore.same(m.get("teacher_id"), me)) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "只能撤回自己发布的内容");
        }
        store.delete("message", "moment_id", m.get("moment_id"));
        store.delete("comment", "moment_id", m.get("moment_id"));
        for (Map<String, Object> msg : store.find("comment_message", "moment_id", m.get("moment_id"))) {
            msg.put("revoke", "1");
        }
        return "1";
    }

    // ------------------------------------------------------------------ areas

    /** Classroom environments (seeded), of the class's tag when it has one: {total, data}. */
    private Object areaList(StubRequest req) {
        req.needUser();
        String tag = req.str("tag_id");
        boolean byTag = tag != null && !tag.isEmpty() && !"null".equals(tag);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.all("classroom_environment")) {
            if (!byTag || row.get("tag_id") == null || StubStore.same(row.get("tag_id"), tag)) {
                rows.add(row);
            }
        }
        int page = (int) Math.max(1, req.num("page", 1));
        int size = (int) Math.max(1, req.num("page_size", 10));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            data.add(rows.get(i));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("data", data);
        return out;
    }

    // ------------------------------------------------------------------ info center

    /** The teacher's notifications (seeded) older than max_time, newest first, page_size of them. */
    private Object infoCenterList(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        return olderThan(store.find("info_center", "teacher_id", me), req);
    }

    /** Messages about comments for the teacher, not cleared, older than max_time; marks them read. */
    private Object commentMessages(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : store.find("comment_message", "receiver_id", me)) {
            if (AccountRoutes.intOf(m.get("cleared")) == 0) {
                mine.add(m);
            }
        }
        List<Map<String, Object>> out = olderThan(mine, req);
        for (Map<String, Object> m : mine) {
            m.put("is_read", 1L);
        }
        return out;
    }

    /** Clears the teacher's comment messages; true. */
    private Object clearCommentMessages(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        for (Map<String, Object> m : store.find("comment_message", "receiver_id", me)) {
            m.put("cleared", 1L);
            m.put("is_read", 1L);
        }
        return true;
    }

    private List<Map<String, Object>> olderThan(List<Map<String, Object>> rows, StubRequest req) {
        long max = req.num("max_time", Long.MAX_VALUE);
        List<Map<String, Object>> sorted = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (longOf(r.get("add_time")) < max) {
                sorted.add(r);
            }
        }
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(longOf(b.get("add_time")), longOf(a.get("add_time")));
            }
        });
        int size = (int) Math.max(1, req.num("page_size", 10));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < sorted.size() && i < size; i++) {
            out.add(new LinkedHashMap<>(sorted.get(i)));
        }
        return out;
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
