// Stand-in for the app's server, which can't be had: endpoints of teaching records, notes and observations.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: note (written by note/commit: note_id, guid, teacher_id, class_id, title, content,
 * type, record_type, teach_plan_id, lesson_plan_id, lesson_source, teach_area_id, child_id (CSV),
 * image / audio / video / video_cover (CSV of file keys), observation_data, is_publish 0 draft /
 * 1 published, add_time, update_time), message (memos of memo/commit: method 101004,
 * child_class_id, the row shape MainRoutes' message/list reads), file (StubServer's uploads).
 * Read here: child (ChildRoutes' catalogue: child_id, class_id, name, head), lesson_plan
 * (CourseRoutes' catalogue: title), teach_plan (TeachRoutes: child_id). Notes read back with children, resource {image, audio,
 * video: [{resource_id, url, cover, cover_url}]}, teacher_info and snapshot.lesson_plan expanded.
 */
final class RecordRoutes {

    static final int CODE_NOTE_NOT_FOUND = 605404;
    static final int PAGE = 10;

    private final StubServer server;
    private final StubStore store;

    private RecordRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StubServer server) {
        RecordRoutes r = new RecordRoutes(server);
        server.route("POST", "v1/note/commit", r::commit);
        server.route("GET", "v1/note/mynotes", req -> r.myNotes(req, true));
        server.route("GET", "v1/note/draftlist", req -> r.myNotes(req, false));
        server.route("GET", "v1/note/classnotes", r::classNotes);
        server.route("POST", "v1/note/revoke", r::revoke);
        server.route("POST", "v1/note/delete", r::delete);
        server.route("GET", "v1/Teachplan/getTeachPlanChild", r::planChildren);
        server.route("POST", "v1/memo/uploadattachment", r::uploadAttachment);
        server.route("POST", "v1/memo/commit", r::commitMemo);
        // the older area-plan detail screens and the ability / observation-point pickers
        server.route("GET", "v1/Teachplan/getIndivInfo", r::areaPlanDetail);
        server.route("POST", "v1/Teachplan/changeTeachPlanChild", r::changePlanChildren);
        server.route("GET", "v1/teachplan/getTeachAreaInfo", r::teachAreaInfo);
        server.route("GET", "v1/ability/getbyteachareaid", r::abilitiesOfArea);
        server.route("GET", "v1/observation/getbyabilityid", r::observationsOfAbilities);
    }

    /**
     * POST note/commit: a new note, or the teacher's note of that note_id (or guid) rewritten;
     * {note_id}. Children must be of the class.
     */
    private Object commit(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        String classId = req.need("class_id");
        for (String id : csv(req.str("child_id"))) {
            if (store.first("child", "child_id", id, "class_id", classId) == null) {
                throw new StubServer.Fail(CODE_NOTE_NOT_FOUND, "幼儿不在本班");
            }
        }
        Map<String, Object> note = null;
        if (!empty(req.str("note_id"))) {
            note = store.first("note", "note_id", req.str("note_id"));
            if (note == null) {
                throw new StubServer.Fail(CODE_NOTE_NOT_FOUND, "记录不存在");
            }
        } else if (!empty(req.str("guid"))) {
            note = store.first("note", "guid", req.str("guid"));
        }
        if (note != null && !StubStore.same(note.get("teacher_id"), me)) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "只能修改自己的记录");
        }
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : new String[]{"guid", "title", "content", "type", "record_type", "teach_plan_id",
                "lesson_plan_id", "lesson_source", "teach_area_id", "child_id", "image", "audio", "video",
                "video_cover", "observation_data"}) {
            if (req.has(key)) {
                values.put(key, req.str(key));
            }
        }
        values.put("class_id", classId);
        values.put("is_publish", "1".equals(req.str("is_publish")) ? "1" : "0");
        values.put("update_time", StubServer.now());
        if (note == null) {
            values.put("teacher_id", me);
            values.put("add_time", StubServer.now());
            note = store.insert("note", "note_id", values);
        } else {
            store.merge(note, values);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("note_id", StubStore.text(note.get("note_id")));
        return out;
    }

    /** mynotes (published) / draftlist (drafts) ?teacher_id, class_id, timestamp: the caller's notes before the cursor. */
    private Object myNotes(StubRequest req, boolean published) {
        Object me = req.needUser().get("teacher_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : store.find("note", "teacher_id", me, "class_id", req.need("class_id"))) {
            if ("1".equals(StubStore.text(n.get("is_publish"))) == published) {
                rows.add(n);
            }
        }
        return page(rows, req.num("timestamp", Long.MAX_VALUE));
    }

    /** classnotes ?class_id, teach_plan_id?, timestamp: the class's published notes; {count, list}. */
    private Object classNotes(StubRequest req) {
        req.needUser();
        String classId = req.need("class_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        int today = 0;
        long dayStart = StubServer.now() - StubServer.now() % 86400;
        for (Map<String, Object> n : store.find("note", "class_id", classId, "is_publish", "1")) {
            String plan = req.str("teach_plan_id");
            if (!empty(plan) && !"0".equals(plan) && !StubStore.same(n.get("teach_plan_id"), plan)) {
                continue;
            }
            rows.add(n);
            if (AccountRoutes.intOf(n.get("add_time")) >= dayStart) {
                today++;
            }
        }
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("today_count", today);
        count.put("history_count", rows.size());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", count);
        out.put("list", page(rows, req.num("timestamp", Long.MAX_VALUE)));
        return out;
    }

    /** Newest first, those updated before the cursor, at most a page. */
    private List<Map<String, Object>> page(List<Map<String, Object>> rows, long before) {
        rows.sort((a, b) -> Long.compare(longOf(b.get("update_time")), longOf(a.get("update_time"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : rows) {
            if (longOf(n.get("update_time")) < before && out.size() < PAGE) {
                out.add(noteJson(n));
            }
        }
        return out;
    }

    /** NoteBean: the row with children, resources, teacher and lesson expanded. */
    Map<String, Object> noteJson(Map<String, Object> note) {
        Map<String, Object> out = new LinkedHashMap<>(note);
        out.put("note_id", StubStore.text(note.get("note_id")));
        out.put("class_id", StubStore.text(note.get("class_id")));
        for (String key : new String[]{"image", "audio", "video", "video_cover", "child_id", "observation_data"}) {
            out.remove(key);
        }
        List<Object> children = new ArrayList<>();
        for (String id : csv(note.get("child_id"))) {
            Map<String, Object> child = store.first("child", "child_id", id);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("child_id", id);
            if (child != null) {
                c.put("name", child.get("name"));
                c.put("nickname", child.get("nickname"));
                c.put("head", child.get("head"));
            }
            children.add(c);
        }
        out.put("children", children);
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("image", resources(note.get("image"), null, 2));
        resource.put("audio", resources(note.get("audio"), null, 3));
        resource.put("video", resources(note.get("video"), note.get("video_cover"), 4));
        out.put("resource", resource);
        Map<String, Object> teacher = store.first("teacher", "teacher_id", note.get("teacher_id"));
        if (teacher != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("teacher_id", StubStore.text(teacher.get("teacher_id")));
            info.put("name", teacher.get("name"));
            info.put("nickname", teacher.get("nickname"));
            info.put("head", teacher.get("head"));
            out.put("teacher_info", info);
        }
        Map<String, Object> lesson = empty(StubStore.text(note.get("lesson_plan_id"))) ? null
                : store.first("lesson_plan", "lesson_plan_id", note.get("lesson_plan_id"));
        if (lesson != null) {
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("title", lesson.get("title"));
            Map<String, Object> snapshot = new LinkedHashMap<>();
            snapshot.put("lesson_plan", plan);
            out.put("snapshot", snapshot);
        }
        return out;
    }

    private List<Object> resources(Object keys, Object covers, int type) {
        List<Object> out = new ArrayList<>();
        List<String> coverKeys = csv(covers);
        List<String> list = csv(keys);
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resource_id", list.get(i));
            r.put("type", type);
            r.put("sort", i);
            r.put("url", server.urlOf(list.get(i)));
            if (i < coverKeys.size()) {
                r.put("cover", coverKeys.get(i));
                r.put("cover_url", server.urlOf(coverKeys.get(i)));
            }
            out.add(r);
        }
        return out;
    }

    /** The caller's own note of the request's note_id; else a failure. */
    private Map<String, Object> myNote(StubRequest req) {
        Map<String, Object> note = store.first("note", "note_id", req.need("note_id"));
        if (note == null) {
            throw new StubServer.Fail(CODE_NOTE_NOT_FOUND, "记录不存在");
        }
        if (!StubStore.same(note.get("teacher_id"), req.needUser().get("teacher_id"))) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "只能操作自己的记录");
        }
        return note;
    }

    /** POST note/revoke {note_id}: the published note goes back to the drafts; 1. */
    private Object revoke(StubRequest req) {
        Map<String, Object> note = myNote(req);
        if (!"1".equals(StubStore.text(note.get("is_publish")))) {
            return 0;
        }
        note.put("is_publish", "0");
        note.put("update_time", StubServer.now());
        return 1;
    }

    /** POST note/delete {note_id}: 1. */
    private Object delete(StubRequest req) {
        return store.delete("note", "note_id", myNote(req).get("note_id"));
    }

    /** Teachplan/getTeachPlanChild ?teach_plan_id: the plan's children, is_recorded when a note of the plan names them. */
    private Object planChildren(StubRequest req) {
        req.needUser();
        Map<String, Object> plan = store.first("teach_plan", "teach_plan_id", req.need("teach_plan_id"));
        if (plan == null) {
            throw new StubServer.Fail(TeachRoutes.CODE_PLAN_NOT_FOUND, "计划不存在");
        }
        List<Object> out = new ArrayList<>();
        Object ids = plan.get("child_id");
        List<String> list = new ArrayList<>();
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                list.add(StubStore.text(id));
            }
        } else {
            list = csv(ids);
        }
        for (String id : list) {
            Map<String, Object> child = store.first("child", "child_id", id);
            if (child != null) {
                out.add(childJson(child, plan.get("teach_plan_id")));
            }
        }
        return out;
    }

    private Map<String, Object> childJson(Map<String, Object> child, Object planId) {
        Map<String, Object> c = new LinkedHashMap<>(child);
        c.put("child_id", StubStore.text(child.get("child_id")));
        if (planId != null) {
            int recorded = 0;
            for (Map<String, Object> n : store.find("note", "teach_plan_id", StubStore.text(planId))) {
                if (csv(n.get("child_id")).contains(c.get("child_id"))) {
                    recorded = 1;
                }
            }
            c.put("is_recorded", recorded);
        }
        return c;
    }

    /** POST memo/uploadattachment (duration?, file[]): the files stored; {ids: [key...]}. */
    private Object uploadAttachment(StubRequest req) {
        if (req.files().isEmpty()) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "缺少文件");
        }
        List<Object> ids = new ArrayList<>();
        for (StubRequest.Part part : req.files()) {
            Map<String, Object> row = server.storeFile(null, part.filename, part.contentType, part.bytes, req.userId());
            ids.add(row.get("key"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ids", ids);
        return out;
    }

    /**
     * POST memo/commit {class_id, content, image, audio, video, video_cover, share_list}: a class
     * circle moment (message method 101004) with its files and the children it is shared with;
     * {note_id}.
     */
    private Object commitMemo(StubRequest req) {
        Object me = req.needUser().get("teacher_id");
        String classId = req.need("class_id");
        if (empty(req.str("content")) && empty(req.str("image")) && empty(req.str("audio")) && empty(req.str("video"))) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "内容不能为空");
        }
        Map<String, Object> resource = new LinkedHashMap<>();
        List<Object> images = new ArrayList<>();
        for (String key : csv(req.str("image"))) {
            images.add(server.urlOf(key) != null ? server.urlOf(key) : key);
        }
        List<Object> audios = new ArrayList<>();
        for (String key : csv(req.str("audio"))) {
            audios.add(server.urlOf(key) != null ? server.urlOf(key) : key);
        }
        List<Object> videos = new ArrayList<>();
        if (!empty(req.str("video"))) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("url", server.urlOf(req.str("video")));
            v.put("cover", server.urlOf(req.str("video_cover")));
            videos.add(v);
        }
        resource.put("image", images);
        resource.put("audio", audios);
        resource.put("video", videos);
        List<Object> share = new ArrayList<>();
        for (String id : csv(req.str("share_list"))) {
            Map<String, Object> child = store.first("child", "child_id", id, "class_id", classId);
            if (child == null) {
                throw new StubServer.Fail(CODE_NOTE_NOT_FOUND, "幼儿不在本班");
            }
            share.add(childJson(child, null));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("method", 101004);
        row.put("child_class_id", classId);
        row.put("teacher_id", me);
        row.put("content", req.str("content"));
        row.put("resource", resource);
        row.put("share_list", share);
        row.put("add_time", StubServer.now());
        row.put("update_time", StubServer.now());
        Map<String, Object> moment = store.insert("message", "moment_id", row);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("note_id", StubStore.text(moment.get("moment_id")));
        return out;
    }

    static List<String> csv(Object value) {
        List<String> out = new ArrayList<>();
        if (value == null) {
            return out;
        }
        for (String piece : StubStore.text(value).split(",")) {
            if (!piece.trim().isEmpty()) {
                out.add(piece.trim());
            }
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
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

    // ------------------------------------------------------------------ area-plan details, abilities and observation points

    /*
     * Catalogues seeded by the tests (the app can't create them): teach_area {teach_area_id,
     * title, code, description, type, sort, resource: [{type 2 image / 3 audio / 4 video, resource}]},
     * ability {ability_id, title, teach_area_id, parent_id (0 at the top), age_range},
     * observation {observation_id, ability_id, observation, age_range}.
     */

    private Map<String, Object> areaPlan(StubRequest req) {
        req.needUser();
        Map<String, Object> plan = store.first("teach_plan", "teach_plan_id", req.need("teach_plan_id"));
        if (plan == null) {
            throw new StubServer.Fail(TeachRoutes.CODE_PLAN_NOT_FOUND, "计划不存在");
        }
        return plan;
    }

    private List<String> planChildIds(Map<String, Object> plan) {
        Object ids = plan.get("child_id");
        List<String> list = new ArrayList<>();
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                list.add(StubStore.text(id));
            }
            return list;
        }
        return csv(ids);
    }

    /** The plan's children as rows (is_recorded 1 when a note of the plan names them). */
    private List<Map<String, Object>> planChildRows(Map<String, Object> plan) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : planChildIds(plan)) {
            Map<String, Object> child = store.first("child", "child_id", id);
            if (child != null) {
                out.add(childJson(child, plan.get("teach_plan_id")));
            }
        }
        return out;
    }

    /**
     * GET Teachplan/getIndivInfo ?teach_plan_id: ConstructDetailBean {is_t5 (the plan's, 1 when
     * unset), is_recorded (a note of the plan exists), child_data {total_child, recorded_child,
     * info}, indiv_info (the plan's teach_area)}.
     */
    private Object areaPlanDetail(StubRequest req) {
        Map<String, Object> plan = areaPlan(req);
        List<Map<String, Object>> children = planChildRows(plan);
        int recorded = 0;
        for (Map<String, Object> c : children) {
            recorded += (int) longOf(c.get("is_recorded"));
        }
        Map<String, Object> childData = new LinkedHashMap<>();
        childData.put("total_child", children.size());
        childData.put("recorded_child", recorded);
        childData.put("info", children);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("is_t5", plan.get("is_t5") == null ? 1 : longOf(plan.get("is_t5")));
        out.put("is_recorded", store.find("note", "teach_plan_id", StubStore.text(plan.get("teach_plan_id"))).isEmpty() ? 0 : 1);
        out.put("child_data", childData);
        out.put("indiv_info", store.first("teach_area", "teach_area_id", plan.get("teach_area_id")));
        return out;
    }

    /** POST Teachplan/changeTeachPlanChild {teach_plan_id, class_id, child_id (csv, "," for none)}: the plan's children replaced; true. */
    private Object changePlanChildren(StubRequest req) {
        Map<String, Object> plan = areaPlan(req);
        String classId = req.need("class_id");
        if (!StubStore.same(plan.get("class_id"), classId)) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "不是本班的计划");
        }
        List<String> ids = csv(req.str("child_id"));
        for (String id : ids) {
            if (store.first("child", "child_id", id, "class_id", classId) == null) {
                throw new StubServer.Fail(CODE_NOTE_NOT_FOUND, "幼儿不在本班");
            }
        }
        plan.put("child_id", String.join(",", ids));
        plan.put("update_time", StubServer.now());
        return true;
    }

    /**
     * GET teachplan/getTeachAreaInfo ?teach_plan_id ("0" when none yet), teach_area_id: TeachAreaInfo
     * {teach_plan_id, child_data {total_child, info}, area_info {description, resource: [{resource}]}}.
     */
    private Object teachAreaInfo(StubRequest req) {
        req.needUser();
        Map<String, Object> area = store.first("teach_area", "teach_area_id", req.need("teach_area_id"));
        if (area == null) {
            throw new StubServer.Fail(TeachRoutes.CODE_PLAN_NOT_FOUND, "区域不存在");
        }
        String planId = req.str("teach_plan_id");
        Map<String, Object> plan = empty(planId) || "0".equals(planId) ? null : store.first("teach_plan", "teach_plan_id", planId);
        List<Map<String, Object>> children = plan == null ? new ArrayList<>() : planChildRows(plan);
        Map<String, Object> childData = new LinkedHashMap<>();
        childData.put("total_child", String.valueOf(children.size()));
        childData.put("info", children);
        List<Object> resources = new ArrayList<>();
        Object res = area.get("resource");
        if (res instanceof List) {
            for (Object o : (List<?>) res) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("resource", o instanceof Map ? ((Map<?, ?>) o).get("resource") : o);
                resources.add(r);
            }
        }
        Map<String, Object> areaInfo = new LinkedHashMap<>();
        areaInfo.put("description", area.get("description"));
        areaInfo.put("resource", resources);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("teach_plan_id", plan == null ? "0" : StubStore.text(plan.get("teach_plan_id")));
        out.put("child_data", childData);
        out.put("area_info", areaInfo);
        return out;
    }

    private boolean ofAge(Map<String, Object> row, String ageRange) {
        return empty(ageRange) || row.get("age_range") == null || StubStore.same(row.get("age_range"), ageRange);
    }

    /** GET ability/getbyteachareaid ?teach_area_id, age_range: the area's abilities of that age as a tree {ability_id, title, children}. */
    private Object abilitiesOfArea(StubRequest req) {
        req.needUser();
        return abilityTree(req.need("teach_area_id"), 0, req.str("age_range"));
    }

    private List<Object> abilityTree(String areaId, long parent, String ageRange) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : store.find("ability", "teach_area_id", areaId)) {
            if (longOf(a.get("parent_id")) != parent || !ofAge(a, ageRange)) {
                continue;
            }
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("ability_id", longOf(a.get("ability_id")));
            node.put("title", a.get("title"));
            List<Object> children = abilityTree(areaId, longOf(a.get("ability_id")), ageRange);
            if (!children.isEmpty()) {
                node.put("children", children);
            }
            out.add(node);
        }
        return out;
    }

    /**
     * GET observation/getbyabilityid ?ability_id (csv), age_range, teach_area_id: per ability that
     * has points of that age, {ability_id, title, observations: [{observation_id, observation}]}.
     */
    private Object observationsOfAbilities(StubRequest req) {
        req.needUser();
        List<Object> out = new ArrayList<>();
        for (String id : csv(req.need("ability_id"))) {
            Map<String, Object> ability = store.first("ability", "ability_id", id);
            if (ability == null) {
                continue;
            }
            List<Object> points = new ArrayList<>();
            for (Map<String, Object> o : store.find("observation", "ability_id", id)) {
                if (ofAge(o, req.str("age_range"))) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("observation_id", longOf(o.get("observation_id")));
                    p.put("observation", o.get("observation"));
                    points.add(p);
                }
            }
            if (points.isEmpty()) {
                continue;
            }
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("ability_id", longOf(ability.get("ability_id")));
            node.put("title", ability.get("title"));
            node.put("observations", points);
            out.add(node);
        }
        return out;
    }
}
