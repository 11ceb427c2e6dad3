// Stand-in for the app's server, which can't be had: endpoints of garden administration: company, gardens, classes, teachers and children.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Company edit, a garden's teachers (list, add, edit) and the child record (reference roles, add,
 * edit, read). Gardens, classes, teacher details and approval are in AccountRoutes; this class
 * reads the same collections: teacher, garden, garden_teacher, class, class_teacher, company.
 * Collections of its own: child (contact:[{role_id, role_name, contact_name, contact_cellphone}]).
 * Catalogue seeded by tests: role {id, name} (the parent roles of v1/child/getrole).
 */
final class MgrRoutes {

    private final StubServer server;
    private final StubStore store;

    private MgrRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StubServer server) {
        MgrRoutes r = new MgrRoutes(server);
        server.route("POST", "v1/company/edit", r::editCompany);
        server.route("GET", "v1/teacher/getteacherlist", r::teacherList);
        server.route("POST", "v1/teacher/addteacher", r::addTeacher);
        server.route("POST", "v1/teacher/editteacher", r::editTeacher);
        server.route("GET", "v1/child/getrole", r::roles);
        server.route("POST", "v1/child/addchild", r::addChild);
        server.route("POST", "v1/child/editchild", r::editChild);
        server.route("GET", "v1/child/getchildinfo", r::childInfo);
    }

    // ================================================================== company

    /** v1/company/edit {company_id, company_name, province, city, country, address, license}: by an admin of one of its gardens. */
    private Object editCompany(StubRequest req) {
        Map<String, Object> company = store.first("company", "company_id", req.need("company_id"));
        if (company == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "公司不存在");
        }
        boolean allowed = StubStore.same(company.get("teacher_id"), req.userId());
        for (Map<String, Object> garden : store.find("garden", "company_id", company.get("company_id"))) {
            allowed |= isAdminOf(garden.get("garden_id"), req.userId());
        }
        if (!allowed) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "没有修改权限");
        }
        Map<String, Object> values = pick(req, "company_name", "province", "city", "country", "address", "license");
        // The app sends "null" for a license it never uploaded: keep the one stored.
        if ("null".equals(values.get("license"))) {
            values.remove("license");
        }
        if (values.containsKey("company_name")) {
            values.put("name", values.get("company_name"));
        }
        store.merge(company, values);
        company.put("update_time", StubServer.now());
        return 1;
    }

    // ================================================================== teachers of a garden

    /** v1/teacher/getteacherlist?garden_id,status,page,page_size: {data:[{teacher_id, name, head, position_name, class_name}]}. */
    private Object teacherList(StubRequest req) {
        Object gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        long status = req.num("status", 1);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : store.find("garden_teacher", "garden_id", gardenId, "status", status)) {
            Map<String, Object> teacher = store.first("teacher", "teacher_id", m.get("teacher_id"));
            if (teacher == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("teacher_id", teacher.get("teacher_id"));
            row.put("name", teacher.get("name"));
            row.put("head", headUrl(teacher.get("head")));
            row.put("cellphone", teacher.get("cellphone"));
            row.put("position", m.get("position"));
            row.put("position_name", positionName(m.get("position"), gardenId));
            List<String> classNames = new ArrayList<>();
            for (Map<String, Object> link : store.find("class_teacher", "garden_id", gardenId,
                    "teacher_id", teacher.get("teacher_id"))) {
                Map<String, Object> cls = store.first("class", "class_id", link.get("class_id"));
                if (cls != null) {
                    classNames.add(StubStore.text(cls.get("name")));
                }
            }
            row.put("class_name", String.join(",", classNames));
            all.add(row);
        }
        int pageSize = (int) Math.max(1, req.num("page_size", 20));
        int page = (int) Math.max(1, req.num("page", 1));
        int from = Math.min(all.size(), (page - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", new ArrayList<>(all.subList(from, to)));
        result.put("total", all.size());
        result.put("page", page);
        return result;
    }

    /**
     * v1/teacher/addteacher {name, cellphone, gender, garden_id, head, position (JSON [{class_id,
     * position_id}])}: an admin puts a teacher into the garden (made when the phone is unknown),
     * active at once, linked to the classes. Answers 1.
     */
    private Object addTeacher(StubRequest req) {
        Object gardenId = req.need("garden_id");
        requireAdmin(gardenId, req.userId());
        String cellphone = req.need("cellphone");
        String name = req.need("name");
        Map<String, Object> teacher = store.first("teacher", "cellphone", cellphone);
        if (teacher != null && store.first("garden_teacher", "garden_id", gardenId,
                "teacher_id", teacher.get("teacher_id"), "status", 1) != null) {
            throw new StubServer.Fail(AccountRoutes.CODE_PHONE_TAKEN, "该老师已在园所中");
        }
        if (teacher == null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cellphone", cellphone);
            row.put("add_time", StubServer.now());
            teacher = store.insert("teacher", "teacher_id", row);
        }
        Map<String, Object> values = pick(req, "gender", "head");
        values.put("name", name);
        store.merge(teacher, values);
        List<Map<String, Object>> positions = positionsOf(req);
        setMembership(gardenId, teacher.get("teacher_id"), gardenPosition(positions));
        relinkClasses(gardenId, teacher.get("teacher_id"), positions);
        return 1;
    }

    /** v1/teacher/editteacher {teacher_id, name, cellphone, gender, garden_id, head, position}: by an admin. */
    private Object editTeacher(StubRequest req) {
        Object gardenId = req.need("garden_id");
        requireAdmin(gardenId, req.userId());
        Object teacherId = req.need("teacher_id");
        Map<String, Object> membership = store.first("garden_teacher", "garden_id", gardenId, "teacher_id", teacherId);
        Map<String, Object> teacher = store.first("teacher", "teacher_id", teacherId);
        if (membership == null || teacher == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "该老师不在园所中");
        }
        if (req.has("cellphone")) {
            Map<String, Object> holder = store.first("teacher", "cellphone", req.str("cellphone"));
            if (holder != null && holder != teacher) {
                throw new StubServer.Fail(AccountRoutes.CODE_PHONE_TAKEN, "该手机号已注册");
            }
        }
        Map<String, Object> values = pick(req, "name", "cellphone", "gender", "head");
        if ("null".equals(values.get("head"))) {
            values.remove("head");
        }
        store.merge(teacher, values);
        if (req.has("position")) {
            List<Map<String, Object>> positions = positionsOf(req);
            // The principal keeps his garden position; others take their highest class position.
            if (AccountRoutes.intOf(membership.get("position")) != AccountRoutes.POSITION_PRINCIPAL) {
                setMembership(gardenId, teacherId, gardenPosition(positions));
            }
            relinkClasses(gardenId, teacherId, positions);
        }
        return 1;
    }

    private List<Map<String, Object>> positionsOf(StubRequest req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : AccountRoutes.listOf(StubStore.normalise(req.str("position")))) {
            if (AccountRoutes.intOf(p.get("class_id")) > 0 && AccountRoutes.intOf(p.get("position_id")) > 0) {
                out.add(p);
            }
        }
        return out;
    }

    private static int gardenPosition(List<Map<String, Object>> positions) {
        int best = AccountRoutes.POSITION_TEACHER;
        for (Map<String, Object> p : positions) {
            int id = AccountRoutes.intOf(p.get("position_id"));
            if (id > 0 && id < best) {
                best = id;
            }
        }
        return best;
    }

    private void setMembership(Object gardenId, Object teacherId, int position) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("garden_id", gardenId);
        values.put("teacher_id", teacherId);
        values.put("position", (long) position);
        values.put("is_admin", position == AccountRoutes.POSITION_PRINCIPAL
                || position == AccountRoutes.POSITION_SUB_PRINCIPAL ? 1L : 0L);
        values.put("status", 1L);
        Map<String, Object> m = store.first("garden_teacher", "garden_id", gardenId, "teacher_id", teacherId);
        if (m == null) {
            values.put("add_time", StubServer.now());
            store.insert("garden_teacher", "id", values);
        } else {
            store.merge(m, values);
        }
    }

    /** The teacher's class links in this garden become exactly the given ones (classes of the garden only). */
    private void relinkClasses(Object gardenId, Object teacherId, List<Map<String, Object>> positions) {
        store.delete("class_teacher", "garden_id", gardenId, "teacher_id", teacherId);
        for (Map<String, Object> p : positions) {
            Object classId = p.get("class_id");
            if (store.first("class", "class_id", classId, "garden_id", gardenId) == null
                    || store.first("class_teacher", "class_id", classId, "teacher_id", teacherId) != null) {
                continue;
            }
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("garden_id", gardenId);
            link.put("class_id", classId);
            link.put("teacher_id", teacherId);
            link.put("position_id", p.get("position_id"));
            store.insert("class_teacher", "id", link);
        }
    }

    // ================================================================== children

    /** v1/child/getrole: the seeded parent roles [{id, name}]. */
    private Object roles(StubRequest req) {
        return new ArrayList<>(store.all("role"));
    }

    /**
     * v1/child/addchild {name, gender, birthday, class_id, garden_id, head?, contact_role,
     * contact_name, contact_cellphone}: the new child's id as text.
     */
    private Object addChild(StubRequest req) {
        Object gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        Object classId = req.need("class_id");
        requireClass(classId, gardenId);
        Map<String, Object> values = pick(req, "nickname", "english_name", "gender", "birthday", "head");
        values.put("name", req.need("name"));
        values.put("garden_id", gardenId);
        values.put("class_id", classId);
        values.put("teacher_id", req.userId());
        values.put("add_time", StubServer.now());
        if (req.has("contact_cellphone") || req.has("contact_name")) {
            Map<String, Object> contact = new LinkedHashMap<>();
            Map<String, Object> role = store.first("role", "id", req.str("contact_role"));
            contact.put("role_id", req.str("contact_role"));
            contact.put("role_name", role == null ? null : role.get("name"));
            contact.put("contact_name", req.str("contact_name"));
            contact.put("contact_cellphone", req.str("contact_cellphone"));
            List<Object> contacts = new ArrayList<>();
            contacts.add(contact);
            values.put("contact", contacts);
        }
        Map<String, Object> child = store.insert("child", "child_id", values);
        return StubStore.text(child.get("child_id"));
    }

    /** v1/child/editchild {child_id, name, nickname, english_name, gender, birthday, class_id, garden_id, head?}: "1". */
    private Object editChild(StubRequest req) {
        Map<String, Object> child = store.first("child", "child_id", req.need("child_id"));
        if (child == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "幼儿不存在");
        }
        requireMember(child.get("garden_id"), req.userId());
        if (req.has("class_id") && !"null".equals(req.str("class_id"))) {
            requireClass(req.str("class_id"), child.get("garden_id"));
            child.put("class_id", req.str("class_id"));
        }
        store.merge(child, pick(req, "name", "nickname", "english_name", "gender", "birthday", "head"));
        child.put("update_time", StubServer.now());
        return "1";
    }

    /** v1/child/getchildinfo?child_id: ChildInfoBean, head as a URL, class_name, contact. */
    private Object childInfo(StubRequest req) {
        Map<String, Object> child = store.first("child", "child_id", req.need("child_id"));
        if (child == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "幼儿不存在");
        }
        requireMember(child.get("garden_id"), req.userId());
        Map<String, Object> out = new LinkedHashMap<>(child);
        out.put("head", headUrl(child.get("head")));
        Map<String, Object> cls = store.first("class", "class_id", child.get("class_id"));
        out.put("class_name", cls == null ? null : cls.get("name"));
        return out;
    }

    // ================================================================== helpers

    private void requireClass(Object classId, Object gardenId) {
        if (store.first("class", "class_id", classId, "garden_id", gardenId) == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
        }
    }

    private void requireMember(Object gardenId, Object teacherId) {
        if (store.first("garden", "garden_id", gardenId) == null
                || store.first("garden_teacher", "garden_id", gardenId, "teacher_id", teacherId, "status", 1) == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "园所不存在或您不在该园所");
        }
    }

    private void requireAdmin(Object gardenId, Object teacherId) {
        requireMember(gardenId, teacherId);
        if (!isAdminOf(gardenId, teacherId)) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "没有管理权限");
        }
    }

    private boolean isAdminOf(Object gardenId, Object teacherId) {
        Map<String, Object> m = store.first("garden_teacher", "garden_id", gardenId, "teacher_id", teacherId, "status", 1);
        return m != null && AccountRoutes.intOf(m.get("is_admin")) == 1;
    }

    /** The URL of a stored file key (or a full URL as is); an unknown value as it is. */
    private Object headUrl(Object head) {
        String url = server.urlOf(head);
        return url != null ? url : head;
    }

    private String positionName(Object positionId, Object gardenId) {
        if (positionId == null) {
            return null;
        }
        Map<String, Object> fallback = null;
        for (Map<String, Object> row : store.find("position", "position_id", positionId)) {
            if (row.get("garden_id") == null) {
                fallback = row;
            } else if (StubStore.same(row.get("garden_id"), gardenId)) {
                return StubStore.text(row.get("name"));
            }
        }
        return fallback == null ? null : StubStore.text(fallback.get("name"));
    }

    private static Map<String, Object> pick(StubRequest req, String... names) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String name : names) {
            if (req.has(name)) {
                values.put(name, req.str(name));
            }
        }
        return values;
    }
}
