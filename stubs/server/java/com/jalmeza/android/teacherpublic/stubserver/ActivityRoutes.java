// Stand-in for the app's server, which can't be had: endpoints of the activity library, classroom areas, QR scans and the CRM login.
package com.jalmeza.android.teacherpublic.stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalogues seeded by tests (the app can't create them):
 * <ul>
 * <li>area_environment {id, title, description, detail_list:[{description, img:[...], point:[...]}]}:
 * one area of a classroom environment (the entries of classroom_environment.area_environment_list
 * name it by id);</li>
 * <li>activity {activity_id, title, theme_encode, range_encode, age_bracket_id, activity_category_id
 * (list), resource_type (list), target, realia, preparation, process, advise (lists of
 * {type, resource}), observation (list of {title})}: the activity library, with the filters
 * activity_theme {code, title}, activity_range {code, title}, age_bracket {age_bracket_id, title}
 * and activity_category {activity_category_id, title, parent_id};</li>
 * <li>lesson_tool {code, name, describe, resource}: teaching aids whose QR code opens the lessons
 * that use them (lesson_plan rows with realia_code); parent {parent_id, name, head, qr_code,
 * child_id}: a parent's pick-up card (child and class from the child and class rows).</li>
 * </ul>
 * Written here: crm_login {qr_string, cellphone, teacher_id, add_time}: the CRM web logins confirmed
 * by scanning.
 */
final class ActivityRoutes {

    static final int CODE_NOT_FOUND = 701404;
    static final int CODE_BAD_SIGN = 701401;
    /** The salt the app appends before signing a CRM login (CrmLoginByQRCodeScanActivity). */
    static final String CRM_SIGN_SALT = "CRM_SIGN_SALT_PLACEHOLDER";

    private final StubStore store;

    private ActivityRoutes(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer server) {
        ActivityRoutes r = new ActivityRoutes(server);
        server.route("GET", "v1/areaenvironment/info", r::areaInfo);
        server.route("GET", "v1/activity/searchoption", r::activityOptions);
        server.route("GET", "v1/activity/search", r::activitySearch);
        server.route("GET", "v1/activity/detail", r::activityDetail);
        server.route("POST", "v1/codeapi/scan", r::scan);
        // The CRM service sends no access token: the signature proves the app and the phone.
        server.openRoute("POST", "v1/qrcode/login", r::crmLogin);
        server.route("GET", "v1/class/teacherList", r::classTeachers);
    }

    // ------------------------------------------------------------------ classroom areas

    /** areaenvironment/info ?id: one area with its pictures and points. */
    private Object areaInfo(StubRequest req) {
        req.needUser();
        Map<String, Object> area = store.first("area_environment", "id", req.need("id"));
        if (area == null) {
            throw new StubServer.Fail(CODE_NOT_FOUND, "区域不存在");
        }
        return area;
    }

    // ------------------------------------------------------------------ activity library

    /** activity/searchoption: the filters, from the seeded catalogues. */
    private Object activityOptions(StubRequest req) {
        req.needUser();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("theme_encode", store.all("activity_theme"));
        out.put("range_encode", store.all("activity_range"));
        out.put("age_bracket", store.all("age_bracket"));
        out.put("activity_category", categoryTree(null));
        return out;
    }

    private List<Object> categoryTree(Object parentId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.all("activity_category")) {
            if (!StubStore.same(c.get("parent_id"), parentId) && !(parentId == null && isZero(c.get("parent_id")))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activity_category_id", c.get("activity_category_id"));
            m.put("title", c.get("title"));
            m.put("next", categoryTree(c.get("activity_category_id")));
            out.add(m);
        }
        return out;
    }

    private static boolean isZero(Object v) {
        return v != null && "0".equals(StubStore.text(v));
    }

    /**
     * activity/search ?page, page_size, keyword, theme_encode, range_encode, age_bracket_id (ids,
     * comma separated), activity_category_id (ids; a parent id takes in its children):
     * {total, data:[ActivityBean]}.
     */
    private Object activitySearch(StubRequest req) {
        req.needUser();
        String keyword = req.str("keyword");
        List<String> ages = ids(req.str("age_bracket_id"));
        List<String> categories = new ArrayList<>();
        for (String id : ids(req.str("activity_category_id"))) {
            addWithChildren(id, categories);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : store.all("activity")) {
            if (keyword != null && !keyword.isEmpty() && !String.valueOf(a.get("title")).contains(keyword)) {
                continue;
            }
            if (req.has("theme_encode") && !StubStore.same(a.get("theme_encode"), req.str("theme_encode"))) {
                continue;
            }
            if (req.has("range_encode") && !StubStore.same(a.get("range_encode"), req.str("range_encode"))) {
                continue;
            }
            if (!ages.isEmpty() && !ages.contains(StubStore.text(a.get("age_bracket_id")))) {
                continue;
            }
            if (!categories.isEmpty() && !intersects(listOf(a.get("activity_category_id")), categories)) {
                continue;
            }
            found.add(a);
        }
        long page = Math.max(1, req.num("page", 1));
        long size = Math.max(1, req.num("page_size", 20));
        List<Object> data = new ArrayList<>();
        for (long i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            data.add(activityJson(found.get((int) i), false));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", found.size());
        out.put("data", data);
        return out;
    }

    /** activity/detail ?activity_id: ActivityDetailBean. */
    private Object activityDetail(StubRequest req) {
        req.needUser();
        Map<String, Object> a = store.first("activity", "activity_id", req.need("activity_id"));
        if (a == null) {
            throw new StubServer.Fail(CODE_NOT_FOUND, "活动不存在");
        }
        return activityJson(a, true);
    }

    /** The activity with its filter codes turned into the names the app shows. */
    private Map<String, Object> activityJson(Map<String, Object> a, boolean detail) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activity_id", a.get("activity_id"));
        m.put("title", a.get("title"));
        m.put("resource_type", a.get("resource_type") == null ? Arrays.asList("text") : a.get("resource_type"));
        List<Object> categoryNames = new ArrayList<>();
        for (Object id : listOf(a.get("activity_category_id"))) {
            Map<String, Object> c = store.first("activity_category", "activity_category_id", id);
            if (c != null) {
                categoryNames.add(c.get("title"));
            }
        }
        m.put("activity_category", categoryNames);
        Map<String, Object> range = store.first("activity_range", "code", a.get("range_encode"));
        List<Object> ranges = new ArrayList<>();
        if (range != null) {
            ranges.add(range.get("title"));
        }
        m.put("range", ranges);
        Map<String, Object> age = store.first("age_bracket", "age_bracket_id", a.get("age_bracket_id"));
        m.put("age_bracket", age == null ? null : age.get("title"));
        if (detail) {
            m.put("age_bracket_id", a.get("age_bracket_id"));
            for (String section : new String[]{"target", "realia", "preparation", "process", "advise", "observation"}) {
                m.put(section, a.get(section));
            }
        }
        return m;
    }

    private void addWithChildren(String id, List<String> out) {
        if (out.contains(id)) {
            return;
        }
        out.add(id);
        for (Map<String, Object> c : store.find("activity_category", "parent_id", id)) {
            addWithChildren(StubStore.text(c.get("activity_category_id")), out);
        }
    }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty() && !"-1".equals(s.trim())) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object v) {
        if (v == null) {
            return new ArrayList<>();
        }
        if (v instanceof List) {
            return (List<Object>) v;
        }
        return new ArrayList<>(Arrays.asList(v));
    }

    private static boolean intersects(List<Object> values, List<String> ids) {
        for (Object v : values) {
            if (ids.contains(StubStore.text(v))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ QR codes

    /**
     * codeapi/scan {code}: a teaching aid's code gives {type:2, data:{realia, lesson_plan:[...]}}; a
     * parent's pick-up card gives {type:1, data:ParentInfoBean}; an unknown code {type:0, data:{}}.
     */
    private Object scan(StubRequest req) {
        req.needUser();
        String code = req.need("code");
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> tool = store.first("lesson_tool", "code", code);
        if (tool != null) {
            Map<String, Object> realia = new LinkedHashMap<>();
            realia.put("name", tool.get("name"));
            realia.put("describe", tool.get("describe"));
            realia.put("resource", tool.get("resource"));
            List<Object> lessons = new ArrayList<>();
            for (Map<String, Object> lp : store.find("lesson_plan", "realia_code", code)) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("lesson_plan_id", lp.get("lesson_plan_id"));
                l.put("title", lp.get("title"));
                l.put("lesson_source", lp.get("lesson_source") == null ? "1" : lp.get("lesson_source"));
                l.put("target", lp.get("target"));
                l.put("tags", lp.get("tags"));
                lessons.add(l);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("realia", realia);
            data.put("lesson_plan", lessons);
            out.put("type", 2);
            out.put("data", data);
            return out;
        }
        Map<String, Object> parent = store.first("parent", "qr_code", code);
        if (parent != null) {
            Map<String, Object> child = store.first("child", "child_id", parent.get("child_id"));
            Map<String, Object> cls = child == null ? null : store.first("class", "class_id", child.get("class_id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("parent_name", parent.get("name"));
            data.put("head", child == null ? null : child.get("head"));
            data.put("child_name", child == null ? null : child.get("name"));
            data.put("gender", child == null ? null : child.get("gender"));
            data.put("class_name", cls == null ? null : cls.get("name"));
            out.put("type", 1);
            out.put("data", data);
            return out;
        }
        out.put("type", 0);
        out.put("data", new LinkedHashMap<String, Object>());
        return out;
    }

    /**
     * The CRM's qrcode/login {qr_string, cellphone, sign = md5(qr_string + cellphone + salt)}: the
     * web page that showed the code is logged in as that teacher; answers "success".
     */
    private Object crmLogin(StubRequest req) throws Exception {
        String qr = req.need("qr_string");
        String cellphone = req.need("cellphone");
        if (!md5(qr + cellphone + CRM_SIGN_SALT).equalsIgnoreCase(String.valueOf(req.str("sign")))) {
            throw new StubServer.Fail(CODE_BAD_SIGN, "签名错误");
        }
        Map<String, Object> teacher = store.first("teacher", "cellphone", cellphone);
        if (teacher == null) {
            throw new StubServer.Fail(AccountRoutes.CODE_PHONE_UNKNOWN, "该手机号未注册");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("qr_string", qr);
        row.put("cellphone", cellphone);
        row.put("teacher_id", teacher.get("teacher_id"));
        row.put("add_time", StubServer.now());
        store.insert("crm_login", "id", row);
        return "success";
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    // ------------------------------------------------------------------ class information

    /** class/teacherList ?class_id: {teacher_list:[TeacherEntity]} from the class's teachers. */
    private Object classTeachers(StubRequest req) {
        req.needUser();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> ct : store.find("class_teacher", "class_id", req.need("class_id"))) {
            Map<String, Object> t = store.first("teacher", "teacher_id", ct.get("teacher_id"));
            if (t == null) {
                continue;
            }
            Map<String, Object> pos = store.first("position", "position_id", ct.get("position_id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", t.get("name"));
            m.put("head", t.get("head"));
            m.put("cellphone", t.get("cellphone"));
            m.put("position", ct.get("position_id") == null ? null : StubStore.text(ct.get("position_id")));
            m.put("position_name", pos == null ? null : pos.get("name"));
            list.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("teacher_list", list);
        return out;
    }
}
