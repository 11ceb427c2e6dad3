// Stand-in for the app's server, which can't be had: start and account endpoints (client token,
// SMS codes, sign-up, login, tokens, user info, gardens, classes, teachers, uploads).
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Collections: teacher (the accounts), garden, company, garden_teacher (membership: position
 * 101 principal / 102 sub principal / 108 teacher, is_admin, status 1 active / 2 waiting for
 * approval / 3 refused), class, class_teacher (a teacher's position in a class), file.
 * Catalogues seeded by tests: position {position_id, name}, theme {code, name},
 * attribute {value, name, child:[{value, name}]}, address {parent_key, address_name, ...}.
 */
final class AccountRoutes {

    /**
     * Codes thrown with StubServer.Fail by the routes below. CODE_PHONE_TAKEN is also reused when
     * a teacher asks twice to join the same garden, so a client cannot tell those two cases apart
     * by the code alone.
     */
    static final int CODE_PHONE_TAKEN = 201001;
    static final int CODE_PHONE_UNKNOWN = 201002;
    static final int CODE_WRONG_SMS_CODE = 201003;
    static final int CODE_WRONG_PASSWORD = 201004;
    static final int CODE_PASSWORDS_DIFFER = 201005;
    static final int CODE_REFRESH_TOKEN_DEAD = 201006;
    static final int CODE_BAD_CLIENT = 201007;
    static final int CODE_ACCOUNT_WAITING = 201011;
    static final int CODE_ACCOUNT_REFUSED = 201012;
    static final int CODE_NO_CLASS = 604072;

    /**
     * Lower numbers rank higher. registerTeacher relies on this when it keeps the smallest
     * position_id sent, and addMembership sets is_admin only for 101 and 102.
     */
    static final int POSITION_PRINCIPAL = 101;
    static final int POSITION_SUB_PRINCIPAL = 102;
    static final int POSITION_TEACHER = 108;

    private final StubServer server;
    private final StubStore store;

    /**
     * Instances are made only by register, and each handler reads and writes through the one store
     * the server hands out.
     */
    private AccountRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    /**
     * Handlers are bound as method references, so renaming or re-signing a handler must follow
     * here; every handler takes a StubRequest and answers the object sent as the result.
     */
    static void register(StubServer server) {
        AccountRoutes r = new AccountRoutes(server);
        // tokens, codes, sign-up (before login)
        server.openRoute("POST", "v1/common/login", r::login);
        server.openRoute("POST", "v1/common/code", r::sendCode);
        server.openRoute("POST", "v1/register/verification", r::registerAccount);
        server.openRoute("POST", "v1/common/forgetPassword", r::forgetPassword);
        server.openRoute("POST", "v1/common/resetPassword", r::resetPassword);
        server.openRoute("GET", "v1/register/getaccountstatus", r::accountStatus);
        server.openRoute("POST", "v1/register/addcompanyandgarden", r::addCompanyAndGarden);
        server.openRoute("POST", "v1/register/registerteacher", r::registerTeacher);
        server.openRoute("GET", "v1/register/getclasslist", r::registerClassList);
        // With no filter keys the whole theme catalogue is answered; the other three catalogues
        // filter by the named parameter only when it is sent.
        server.openRoute("GET", "v1/register/getallthemelist", req -> r.catalogue("theme", req));
        server.openRoute("GET", "v1/register/getpositionlist", req -> r.catalogue("position", req, "garden_id"));
        server.openRoute("GET", "v1/register/getaddress", req -> r.catalogue("address", req, "parent_key"));
        server.openRoute("GET", "v1/register/getAttributeList", req -> r.catalogue("attribute", req, "garden_id"));
        // the logged-in teacher
        server.route("GET", "v1/teacher/userinfo", r::userInfo);
        server.route("POST", "v1/teacher/editinfo", r::editInfo);
        server.route("POST", "v1/teacher/changecellphone", r::changeCellphone);
        server.route("GET", "v1/teacher/getteacherinfo", r::teacherInfo);
        server.route("POST", "v1/teacher/auditteacher", r::auditTeacher);
        // gardens and classes
        server.route("GET", "v1/garden/list", r::gardenList);
        // Both list routes share gardenList, which reads the caller's own id, so a teacher_id
        // parameter on getlistbyteacherid has no effect.
        server.route("GET", "v1/garden/getlistbyteacherid", r::gardenList);
        server.route("GET", "v1/garden/detail", r::gardenDetail);
        server.route("POST", "v1/garden/join", r::joinGarden);
        server.route("POST", "v1/garden/save", r::createGarden);
        server.route("POST", "v1/garden/edit", r::editGarden);
        server.route("GET", "v1/garden/getisadmin", r::isAdmin);
        server.route("GET", "v1/company/detail", r::companyDetail);
        server.route("GET", "v1/class/list", r::classList);
        server.route("GET", "v1/class/detail", r::classDetail);
        server.route("POST", "v1/class/save", r::saveClass);
        // save answers the bare class id and can also update, while create always inserts and
        // answers {class_id, op_result}.
        server.route("POST", "v1/class/create", r::createClass);
        // uploads
        server.route("POST", "v1/upload/images", r::uploadImages);
    }

    // ================================================================== tokens and codes

    /** v1/common/login: the client_credentials, password (password or SMS code) and refresh_token grants. */
    private Object login(StubRequest req) {
        String grant = req.str("grant_type");
        // Grant names are lower-cased and later matched by substring, so "Client_Credentials" and
        // "client" take the same path.
        grant = grant == null ? "" : grant.toLowerCase(Locale.ROOT);
        if (grant.isEmpty()) {
            // When no grant is sent it is inferred, with refresh_token winning over cellphone:
            // {refresh_token, cellphone} becomes a refresh, {cellphone} a password login, and an
            // empty request a client-credentials grant.
            grant = req.has("refresh_token") ? "refresh_token" : req.has("cellphone") ? "password" : "client_credentials";
        }
        // This test comes before the refresh test, so a grant naming both goes here; any name with
        // neither word, even an unknown one, falls through to the user login below.
        if (grant.contains("client") || grant.contains("credential")) {
            if (!server.clientAllowed(req.str("client_id"), req.str("client_secret"))) {
                throw new StubServer.Fail(CODE_BAD_CLIENT, "客户端认证失败");
            }
            return server.issueClientToken();
        }
        if (grant.contains("refresh")) {
            // An unknown token and a token whose teacher row is gone both end in 201006, so the
            // client is asked to log in again in either case.
            Object teacherId = server.teacherOfRefreshToken(req.str("refresh_token"));
            Map<String, Object> teacher = teacherId == null ? null : store.first("teacher", "teacher_id", teacherId);
            if (teacher == null) {
                throw new StubServer.Fail(CODE_REFRESH_TOKEN_DEAD, "登录已过期，请重新登录");
            }
            Map<String, Object> tokens = server.issueUserTokens(teacher);
            tokens.put("action", "refresh");
            return tokens;
        }
        // Only the user login needs the client token; the client grant is checked by id and
        // secret, and the refresh grant by the refresh token alone.
        server.checkClientToken(req);
        String cellphone = req.need("cellphone");
        Map<String, Object> teacher = store.first("teacher", "cellphone", cellphone);
        if (teacher == null) {
            throw new StubServer.Fail(CODE_PHONE_UNKNOWN, "该手机号未注册");
        }
        // The password wins when both password and code are sent; the SMS code is checked only
        // when no password is present.
        if (req.has("password")) {
            if (!StubStore.same(teacher.get("password"), req.str("password"))) {
                throw new StubServer.Fail(CODE_WRONG_PASSWORD, "手机号或密码错误");
            }
        } else if (req.has("code")) {
            if (!server.smsCodeValid(cellphone, req.str("code"))) {
                throw new StubServer.Fail(CODE_WRONG_SMS_CODE, "验证码错误");
            }
        } else {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "缺少密码或验证码");
        }
        Map<String, Object> membership = decidingMembership(teacher.get("teacher_id"));
        // Status 0 means the teacher has no membership at all, and login still succeeds. Only a
        // deciding membership that is waiting (2) or refused (3) blocks it; for example, one
        // refused plus one waiting membership yields 201011.
        int status = membership == null ? 0 : intOf(membership.get("status"));
        if (status == 2) {
            throw new StubServer.Fail(CODE_ACCOUNT_WAITING, "账号正在等待园所审核");
        }
        if (status == 3) {
            throw new StubServer.Fail(CODE_ACCOUNT_REFUSED, "园所未通过您的申请");
        }
        Map<String, Object> tokens = server.issueUserTokens(teacher);
        tokens.put("action", "login");
        tokens.put("status", status);
        // garden_name is null for status 0, and otherwise names the garden of the deciding
        // membership, which may differ from the first garden in the store.
        tokens.put("garden_name", membership == null ? null : gardenName(membership.get("garden_id")));
        return tokens;
    }

    /** v1/common/code {cellphone, type}: keeps a new code for the phone. */
    private Object sendCode(StubRequest req) {
        server.checkClientToken(req);
        String cellphone = req.need("cellphone");
        // An absent type becomes "", so it matches none of the checks below and a code is sent
        // whether the phone is registered or not.
        String type = req.str("type") == null ? "" : req.str("type");
        boolean registered = store.first("teacher", "cellphone", cellphone) != null;
        if (("register".equals(type) || "bind".equals(type)) && registered) {
            throw new StubServer.Fail(CODE_PHONE_TAKEN, "该手机号已注册");
        }
        if (("login".equals(type) || "forget-password".equals(type)) && !registered) {
            throw new StubServer.Fail(CODE_PHONE_UNKNOWN, "该手机号未注册");
        }
        server.sendSmsCode(cellphone, type);
        // This answers the text "1", while registerAccount answers the number 1; clients may read
        // the two differently.
        return "1";
    }

    /** v1/register/verification: creates the account (phone + password) once the code matches. */
    private Object registerAccount(StubRequest req) {
        server.checkClientToken(req);
        String cellphone = req.need("cellphone");
        String password = req.need("password");
        // repeat_password is compared only when sent. Because the checks run in this order, a
        // taken phone reports 201001 before any wrong code is noticed.
        if (req.has("repeat_password") && !password.equals(req.str("repeat_password"))) {
            throw new StubServer.Fail(CODE_PASSWORDS_DIFFER, "两次输入的密码不一致");
        }
        if (store.first("teacher", "cellphone", cellphone) != null) {
            throw new StubServer.Fail(CODE_PHONE_TAKEN, "该手机号已注册");
        }
        if (!server.smsCodeValid(cellphone, req.str("code"))) {
            throw new StubServer.Fail(CODE_WRONG_SMS_CODE, "验证码错误");
        }
        // The new teacher has no membership yet, so accountStatus then reports status 0 with
        // action "register" until a garden is created or joined.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cellphone", cellphone);
        row.put("password", password);
        row.put("add_time", StubServer.now());
        // The id is stored under teacher_id, the key every other lookup of teachers uses.
        store.insert("teacher", "teacher_id", row);
        return 1;
    }

    /** v1/common/forgetPassword {cellphone, code, password}. */
    private Object forgetPassword(StubRequest req) {
        server.checkClientToken(req);
        // Passing null skips the ownership check and the profile update in setPasswordByCode.
        return setPasswordByCode(req, null);
    }

    /** v1/common/resetPassword {cellphone, code, password, re_password?, profile fields?}. */
    private Object resetPassword(StubRequest req) {
        server.checkClientToken(req);
        // With no logged-in user req.user() gives null here, and the call then behaves exactly
        // like forgetPassword.
        return setPasswordByCode(req, req.user());
    }

    private Object setPasswordByCode(StubRequest req, Map<String, Object> loggedIn) {
        String cellphone = req.need("cellphone");
        String password = req.need("password");
        if (req.has("re_password") && !password.equals(req.str("re_password"))) {
            throw new StubServer.Fail(CODE_PASSWORDS_DIFFER, "两次输入的密码不一致");
        }
        Map<String, Object> teacher = store.first("teacher", "cellphone", cellphone);
        if (teacher == null) {
            throw new StubServer.Fail(CODE_PHONE_UNKNOWN, "该手机号未注册");
        }
        // A logged-in caller may reset only his own phone's password; this check runs before the
        // code check, so a foreign phone fails even with a valid code.
        if (loggedIn != null && !StubStore.same(loggedIn.get("teacher_id"), teacher.get("teacher_id"))) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "只能修改自己的密码");
        }
        if (!server.smsCodeValid(cellphone, req.str("code"))) {
            throw new StubServer.Fail(CODE_WRONG_SMS_CODE, "验证码错误");
        }
        // The password changes before the profile merge, and profile fields are taken only from a
        // logged-in caller.
        teacher.put("password", password);
        if (loggedIn != null) {
            store.merge(teacher, pick(req, "name", "nickname", "gender", "head"));
        }
        return 1;
    }

    // ================================================================== sign-up: garden and joining

    /** v1/register/getaccountstatus?cellphone: {status, garden_name, action, user_id}. */
    private Object accountStatus(StubRequest req) {
        // No client-token check is made here, unlike the other sign-up routes.
        Map<String, Object> teacher = store.first("teacher", "cellphone", req.need("cellphone"));
        if (teacher == null) {
            throw new StubServer.Fail(CODE_PHONE_UNKNOWN, "该手机号未注册");
        }
        Map<String, Object> membership = decidingMembership(teacher.get("teacher_id"));
        Map<String, Object> result = new LinkedHashMap<>();
        // With no membership the answer is status 0, a null garden_name and action "register";
        // otherwise it is "join" with the deciding membership's status, for example 2 while
        // approval is pending.
        result.put("status", membership == null ? 0 : intOf(membership.get("status")));
        result.put("garden_name", membership == null ? null : gardenName(membership.get("garden_id")));
        result.put("action", membership == null ? "register" : "join");
        result.put("user_id", teacher.get("teacher_id"));
        return result;
    }

    /**
     * v1/register/addcompanyandgarden: the newly registered teacher (cellphone + password) creates
     * a garden (type 0) or a company with its first garden (type 1) and becomes its principal.
     * Answers the garden id as text.
     */
    @SuppressWarnings("unchecked")
    private Object addCompanyAndGarden(StubRequest req) {
        server.checkClientToken(req);
        Map<String, Object> teacher = accountByPassword(req);
        Object companyId = null;
        // Only type "1" creates a company; any other value, or none, makes a lone garden whose
        // company_id stays null.
        if ("1".equals(req.str("type"))) {
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("company_name", req.need("company_name"));
            // The company name is stored under both company_name and name, so readers of either
            // field see it.
            company.put("name", req.str("company_name"));
            company.put("admin_name", req.str("company_admin_name"));
            company.put("admin_cellphone", req.str("company_admin_cellphone"));
            company.put("location", req.str("company_location"));
            company.put("address", req.str("company_address"));
            company.put("teacher_id", teacher.get("teacher_id"));
            company.put("add_time", StubServer.now());
            // The row that insert returns is used from here on, since it carries the new
            // company_id.
            company = store.insert("company", "company_id", company);
            // copyLocation acts only when the stored location is a Map; a plain text location
            // leaves province, city and country unset.
            copyLocation(company, company.get("location"));
            companyId = company.get("company_id");
        }
        Map<String, Object> garden = new LinkedHashMap<>();
        garden.put("name", req.need("garden_name"));
        garden.put("theme", req.str("garden_theme"));
        garden.put("location", req.str("garden_location"));
        garden.put("address", req.str("garden_address"));
        garden.put("admin_name", req.str("garden_admin_name"));
        garden.put("admin_cellphone", req.str("garden_admin_cellphone"));
        garden.put("img", req.str("img"));
        garden.put("company_id", companyId);
        // newGarden makes the teacher an active principal and admin of the garden, so he can log
        // in without any approval.
        garden = newGarden(garden, teacher);
        copyLocation(garden, garden.get("location"));
        // The admin name is copied to the account only when the account has no name yet and the
        // admin phone sent is the account's own.
        if (teacher.get("name") == null && req.has("garden_admin_name")
                && StubStore.same(req.str("garden_admin_cellphone"), teacher.get("cellphone"))) {
            teacher.put("name", req.str("garden_admin_name"));
        }
        // The id is answered as text, unlike createGarden, which answers it as stored.
        return StubStore.text(garden.get("garden_id"));
    }

    /**
     * v1/register/registerteacher {cellphone, password, garden_id, name, head, position (JSON
     * [{class_id, position_id}])}: asks to join the garden; the principal approves it later.
     */
    @SuppressWarnings("unchecked")
    private Object registerTeacher(StubRequest req) {
        server.checkClientToken(req);
        Map<String, Object> teacher = accountByPassword(req);
        Map<String, Object> garden = store.first("garden", "garden_id", req.need("garden_id"));
        if (garden == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "园所不存在");
        }
        Object teacherId = teacher.get("teacher_id");
        // Any earlier membership of this garden blocks a new request, whether it is waiting,
        // active or refused.
        if (store.first("garden_teacher", "garden_id", garden.get("garden_id"), "teacher_id", teacherId) != null) {
            throw new StubServer.Fail(CODE_PHONE_TAKEN, "已申请加入该园所");
        }
        store.merge(teacher, pick(req, "name", "head", "gender"));
        // Only map items of the parsed position value are kept, so a malformed or absent value
        // gives an empty list and the teacher is placed at 108.
        List<Map<String, Object>> positions = listOf(StubStore.normalise(req.str("position")));
        int gardenPosition = POSITION_TEACHER;
        for (Map<String, Object> p : positions) {
            int positionId = intOf(p.get("position_id"));
            // For example, positions [{class_id 5, position_id 108}, {class_id 6, position_id
            // 102}] give gardenPosition 102. Ids of 0 or less, and any above 108, are ignored.
            if (positionId > 0 && positionId < gardenPosition) {
                gardenPosition = positionId;
            }
        }
        // The membership waits for approval (status 2), even when the teacher took a sub principal
        // position; his is_admin flag is already set, but isAdminOf counts only active
        // memberships.
        addMembership(garden.get("garden_id"), teacherId, gardenPosition, 2);
        for (Map<String, Object> p : positions) {
            // Each class keeps the position_id sent for it; linkClass skips items with no class_id
            // and classes of other gardens.
            linkClass(garden.get("garden_id"), p.get("class_id"), teacherId, p.get("position_id"));
        }
        return "1";
    }

    private Object registerClassList(StubRequest req) {
        // No membership is needed here; the caller, when logged in, only decides the position
        // fields of each class, and every class of the garden is listed.
        return classesOf(req.need("garden_id"), null, req.user() == null ? null : req.userId());
    }

    // ================================================================== the logged-in teacher

    /** v1/teacher/userinfo: the teacher with his gardens and their classes; 604072 with a garden but no class. */
    private Object userInfo(StubRequest req) {
        Map<String, Object> teacher = req.needUser();
        // Passing a null garden makes userJson count only active memberships.
        Map<String, Object> info = userJson(teacher, null);
        List<Map<String, Object>> gardens = listOf(info.get("garden"));
        if (!gardens.isEmpty()) {
            boolean anyClass = false;
            for (Map<String, Object> g : gardens) {
                // class_list holds only the classes the teacher sees, so a plain teacher with no
                // class links still gets 604072 in a garden that has classes, while an admin does
                // not.
                anyClass |= !listOf(g.get("class_list")).isEmpty();
            }
            if (!anyClass) {
                throw new StubServer.Fail(CODE_NO_CLASS, "请先创建班级");
            }
        }
        return info;
    }

    /** v1/teacher/editinfo {name | nickname | gender | head}. */
    private Object editInfo(StubRequest req) {
        // Only the sent fields are merged, so fields that are left out keep their stored values.
        store.merge(req.needUser(), pick(req, "name", "nickname", "gender", "head"));
        return 1;
    }

    /** v1/teacher/changecellphone {cellphone, code}: the code was sent to the new phone. */
    private Object changeCellphone(StubRequest req) {
        Map<String, Object> teacher = req.needUser();
        String cellphone = req.need("cellphone");
        Map<String, Object> holder = store.first("teacher", "cellphone", cellphone);
        // The rows are compared by reference, so resending the account's own phone passes only
        // while both lookups yield the same stored map.
        if (holder != null && holder != teacher) {
            throw new StubServer.Fail(CODE_PHONE_TAKEN, "该手机号已注册");
        }
        if (!server.smsCodeValid(cellphone, req.str("code"))) {
            throw new StubServer.Fail(CODE_WRONG_SMS_CODE, "验证码错误");
        }
        // The number is changed only after the code sent to the new phone matches.
        teacher.put("cellphone", cellphone);
        return 1;
    }

    /** v1/teacher/getteacherinfo?garden_id,teacher_id: a teacher of one of the caller's gardens. */
    private Object teacherInfo(StubRequest req) {
        Object gardenId = req.need("garden_id");
        // The caller must be an active member; the teacher being viewed may have any status,
        // including a waiting or refused one.
        requireMember(gardenId, req.userId());
        Map<String, Object> membership = store.first("garden_teacher", "garden_id", gardenId,
                "teacher_id", req.need("teacher_id"));
        Map<String, Object> teacher = membership == null ? null
                : store.first("teacher", "teacher_id", membership.get("teacher_id"));
        if (teacher == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "该老师不在园所中");
        }
        // Passing the garden restricts the gardens and class positions to that one garden,
        // whatever the membership's status.
        return userJson(teacher, gardenId);
    }

    /** v1/teacher/auditteacher {teacher_id, status 1 pass | 3 refuse}: by an admin of the garden. */
    private Object auditTeacher(StubRequest req) {
        Object teacherId = req.need("teacher_id");
        String status = req.need("status");
        // Only the first membership, in a garden where the caller is an active admin, is updated,
        // even if the teacher belongs to several such gardens; position and is_admin stay as they
        // were.
        for (Map<String, Object> m : store.find("garden_teacher", "teacher_id", teacherId)) {
            if (isAdminOf(m.get("garden_id"), req.userId())) {
                // intOf turns "3" into 3; a non-numeric status becomes 0. The value is stored as a
                // long, like the values addMembership writes.
                m.put("status", (long) intOf(status));
                m.put("update_time", StubServer.now());
                return 1;
            }
        }
        throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "没有审核权限");
    }

    // ================================================================== gardens and classes

    private Object gardenList(StubRequest req) {
        List<Map<String, Object>> gardens = new ArrayList<>();
        // Only active memberships count, and memberships whose garden row is missing are skipped.
        for (Map<String, Object> m : store.find("garden_teacher", "teacher_id", req.userId(), "status", 1)) {
            Map<String, Object> garden = store.first("garden", "garden_id", m.get("garden_id"));
            if (garden != null) {
                gardens.add(gardenJson(garden, req.user()));
            }
        }
        return gardens;
    }

    private Object gardenDetail(StubRequest req) {
        // The garden must exist and the caller must be an active member of it; otherwise it is not
        // found.
        Map<String, Object> garden = requireMember(req.need("garden_id"), req.userId());
        return gardenJson(garden, req.user());
    }

    /** v1/garden/join {invite_code | code}: asks to join (waits for approval); {op_result}. */
    private Object joinGarden(StubRequest req) {
        // invite_code is preferred when both are sent.
        String code = req.has("invite_code") ? req.str("invite_code") : req.need("code");
        // Upper-casing matches how codes are made, from capital letters and digits, so "abcd2345"
        // finds "ABCD2345".
        Map<String, Object> garden = store.first("garden", "invite_code", code.toUpperCase(Locale.ROOT));
        if (garden == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "园所码不存在");
        }
        // Any earlier membership, even a refused one, blocks a new request with 201001.
        if (store.first("garden_teacher", "garden_id", garden.get("garden_id"), "teacher_id", req.userId()) != null) {
            throw new StubServer.Fail(CODE_PHONE_TAKEN, "已申请加入该园所");
        }
        addMembership(garden.get("garden_id"), req.userId(), POSITION_TEACHER, 2);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("op_result", 1);
        result.put("garden_id", garden.get("garden_id"));
        return result;
    }

    /**
     * v1/garden/save {name, address, province, city, country, company_id, img, theme, teacher_name,
     * cellphone}: a new garden; its principal is the teacher with that phone (made when unknown),
     * and the caller joins it as admin too. Answers the new garden id.
     */
    private Object createGarden(StubRequest req) {
        Map<String, Object> caller = req.needUser();
        Map<String, Object> values = pick(req, "name", "address", "province", "city", "country", "company_id",
                "img", "theme");
        // name is read with need after pick, so it cannot be left out even though pick would skip
        // it.
        values.put("name", req.need("name"));
        values.put("admin_name", req.str("teacher_name"));
        values.put("admin_cellphone", req.str("cellphone"));
        // newGarden makes the caller an active principal and stores him as the garden's
        // teacher_id.
        Map<String, Object> garden = newGarden(values, caller);
        // When the phone is the caller's own, or is not sent, the caller is the only principal.
        if (req.has("cellphone") && !StubStore.same(req.str("cellphone"), caller.get("cellphone"))) {
            Map<String, Object> principal = store.first("teacher", "cellphone", req.str("cellphone"));
            if (principal == null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("cellphone", req.str("cellphone"));
                row.put("name", req.str("teacher_name"));
                row.put("add_time", StubServer.now());
                // A teacher made here has no password, so userJson shows has_password 0 for him.
                principal = store.insert("teacher", "teacher_id", row);
            }
            // If that teacher is already an active member, addMembership leaves his row as it is,
            // so, for example, an active teacher at 108 is not raised to principal.
            addMembership(garden.get("garden_id"), principal.get("teacher_id"), POSITION_PRINCIPAL, 1);
        }
        return garden.get("garden_id");
    }

    /** v1/garden/edit {garden_id, name, img, theme, province, city, country, address}: by an admin. */
    private Object editGarden(StubRequest req) {
        Object gardenId = req.need("garden_id");
        // Membership is checked first, so a non-member gets not-found and a member who is not an
        // admin gets forbidden.
        Map<String, Object> garden = requireMember(gardenId, req.userId());
        if (!isAdminOf(gardenId, req.userId())) {
            throw new StubServer.Fail(StubServer.CODE_FORBIDDEN, "没有修改权限");
        }
        store.merge(garden, pick(req, "name", "img", "theme", "province", "city", "country", "address"));
        return 1;
    }

    private Object isAdmin(StubRequest req) {
        Map<String, Object> result = new LinkedHashMap<>();
        // is_admin is 1 only for an active membership flagged admin; a waiting principal gets 0.
        result.put("is_admin", isAdminOf(req.need("garden_id"), req.userId()) ? 1 : 0);
        return result;
    }

    private Object companyDetail(StubRequest req) {
        Map<String, Object> company = store.first("company", "company_id", req.need("company_id"));
        if (company == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "公司不存在");
        }
        // The row is copied so that the added license_url never reaches the stored company.
        Map<String, Object> out = new LinkedHashMap<>(company);
        out.put("license_url", server.urlOf(company.get("license")));
        return out;
    }

    private Object classList(StubRequest req) {
        Object gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        // Every active member gets all classes here, unlike a garden's class_list, which limits a
        // non-admin to his own classes.
        return classesOf(gardenId, null, req.userId());
    }

    private Object classDetail(StubRequest req) {
        // The class is looked up first, and its own garden decides the membership check, so no
        // garden_id parameter is needed.
        Map<String, Object> cls = store.first("class", "class_id", req.need("class_id"));
        if (cls == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
        }
        requireMember(cls.get("garden_id"), req.userId());
        return classJson(cls, req.userId());
    }

    /** v1/class/save {class_id ("0" creates), garden_id, name, class_attribute_id}: the class id. */
    private Object saveClass(StubRequest req) {
        Object gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        String classId = req.str("class_id");
        // A class_id that is absent, empty or "0" creates a class; for example, class_id "0"
        // answers the new id.
        if (classId == null || classId.isEmpty() || "0".equals(classId)) {
            return newClass(gardenId, req).get("class_id");
        }
        // The class must belong to the garden sent; a class of another garden is reported as not
        // found.
        Map<String, Object> cls = store.first("class", "class_id", classId, "garden_id", gardenId);
        if (cls == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
        }
        store.merge(cls, pick(req, "name", "class_attribute_id", "img"));
        cls.put("update_time", StubServer.now());
        return cls.get("class_id");
    }

    /** v1/class/create {name, class_attribute_id, garden_id, img}: {class_id, op_result}. */
    private Object createClass(StubRequest req) {
        Object gardenId = req.need("garden_id");
        requireMember(gardenId, req.userId());
        // requireMember has already run, so newClass finds the caller's active membership.
        Map<String, Object> cls = newClass(gardenId, req);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("class_id", cls.get("class_id"));
        result.put("op_result", 1);
        return result;
    }

    private Map<String, Object> newClass(Object gardenId, StubRequest req) {
        Map<String, Object> values = pick(req, "class_attribute_id", "img");
        values.put("name", req.need("name"));
        values.put("garden_id", gardenId);
        // The creator is stored on the class and then linked to it.
        values.put("teacher_id", req.userId());
        values.put("add_time", StubServer.now());
        Map<String, Object> cls = store.insert("class", "class_id", values);
        Map<String, Object> membership = store.first("garden_teacher", "garden_id", gardenId, "teacher_id", req.userId());
        // The creator's position in the class is his garden position, so a principal who creates a
        // class holds 101 in it; 108 is used only if no membership is found.
        linkClass(gardenId, cls.get("class_id"), req.userId(),
                membership == null ? POSITION_TEACHER : membership.get("position"));
        return cls;
    }

    // ================================================================== uploads

    /** v1/upload/images (multipart: bucket, image): {image: {key, url}} per file part. */
    private Object uploadImages(StubRequest req) {
        // A request with no file parts fails before anything is stored.
        if (req.files().isEmpty()) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "缺少文件");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (StubRequest.Part part : req.files()) {
            Map<String, Object> row = server.storeFile(null, part.filename, part.contentType, part.bytes, req.userId());
            // The bucket is set on the row storeFile returned, and it is not part of the answer.
            row.put("bucket", req.str("bucket"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", row.get("key"));
            item.put("url", row.get("url"));
            // Parts are grouped by form name. One "image" part gives {image: {key, url}}, a second
            // turns that into a two-item list, and any later part is appended.
            Object earlier = result.get(part.name);
            if (earlier == null) {
                result.put(part.name, item);
            } else {
                // listOfAny copies the list, and the copy replaces the value under that name.
                List<Object> many = earlier instanceof List ? listOfAny(earlier) : new ArrayList<Object>();
                if (!(earlier instanceof List)) {
                    many.add(earlier);
                }
                many.add(item);
                result.put(part.name, many);
            }
        }
        return result;
    }

    // ================================================================== catalogues

    /** A seeded catalogue, filtered by those of the keys that were sent and that its rows carry. */
    private Object catalogue(String collection, StubRequest req, String... filterKeys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.all(collection)) {
            boolean keep = true;
            for (String key : filterKeys) {
                // A key filters only when it is sent and the row has it, so, for example, position
                // rows without garden_id are kept for every garden_id asked for. Values are
                // compared with StubStore.same against the sent text.
                if (req.has(key) && row.containsKey(key) && !StubStore.same(row.get(key), req.str(key))) {
                    keep = false;
                }
            }
            if (keep) {
                // The stored catalogue rows themselves are answered, not copies.
                out.add(row);
            }
        }
        return out;
    }

    // ================================================================== shapes the app reads

    /**
     * UserInfo: the teacher (no password: a mask when one is set), head_url, has_password, his
     * positions per class, position_value/position_name/roleName, company_id and garden (his
     * gardens, each with its classes). With onlyGarden set, only that garden counts.
     */
    private Map<String, Object> userJson(Map<String, Object> teacher, Object onlyGarden) {
        Object teacherId = teacher.get("teacher_id");
        // Working on a copy keeps the password mask and added fields out of the stored teacher.
        Map<String, Object> out = new LinkedHashMap<>(teacher);
        boolean hasPassword = teacher.get("password") != null;
        out.put("password", hasPassword ? "******" : "");
        out.put("has_password", hasPassword ? 1 : 0);
        out.put("user_id", teacherId);
        out.put("head_url", server.urlOf(teacher.get("head")));
        // Text fields the app posts back as they are (Retrofit refuses null form fields) come as "".
        for (String text : new String[]{"head", "nickname"}) {
            // putIfAbsent also replaces a null value, so a stored null becomes "" as well.
            out.putIfAbsent(text, "");
        }
        List<Map<String, Object>> gardens = new ArrayList<>();
        Map<String, Object> firstMembership = null;
        for (Map<String, Object> m : store.find("garden_teacher", "teacher_id", teacherId)) {
            // With no garden given, only active memberships count; with one, only that garden
            // counts, whatever the status. The first match in store order becomes firstMembership.
            boolean wanted = onlyGarden == null ? intOf(m.get("status")) == 1 : StubStore.same(m.get("garden_id"), onlyGarden);
            Map<String, Object> garden = store.first("garden", "garden_id", m.get("garden_id"));
            if (wanted && garden != null) {
                if (firstMembership == null) {
                    firstMembership = m;
                }
                gardens.add(gardenJson(garden, teacher));
            }
        }
        out.put("garden", gardens);
        List<Map<String, Object>> positions = new ArrayList<>();
        Set<String> names = new LinkedHashSet<>();
        for (Map<String, Object> link : store.find("class_teacher", "teacher_id", teacherId)) {
            // With a garden given, class positions from other gardens are left out.
            if (onlyGarden != null && !StubStore.same(link.get("garden_id"), onlyGarden)) {
                continue;
            }
            Map<String, Object> cls = store.first("class", "class_id", link.get("class_id"));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("class_id", link.get("class_id"));
            p.put("class_name", cls == null ? null : cls.get("name"));
            p.put("position_id", link.get("position_id"));
            String name = positionName(link.get("position_id"), link.get("garden_id"));
            p.put("position_name", name);
            if (name != null) {
                names.add(name);
            }
            positions.add(p);
        }
        out.put("position", positions);
        // The garden position's name is added after the class position names. For example, class
        // names A then B and garden name C give position_name "A/B/C" and roleName A; a name
        // already present is not repeated.
        if (firstMembership != null) {
            out.put("position_value", firstMembership.get("position"));
            String gardenPositionName = positionName(firstMembership.get("position"), firstMembership.get("garden_id"));
            if (gardenPositionName != null) {
                names.add(gardenPositionName);
            }
            Map<String, Object> garden = store.first("garden", "garden_id", firstMembership.get("garden_id"));
            // company_id comes from the garden of the first counted membership.
            out.put("company_id", garden == null ? null : garden.get("company_id"));
        }
        // With no names, position_name and roleName are not set, so any values the teacher row
        // holds under those keys pass through.
        if (!names.isEmpty()) {
            out.put("position_name", String.join("/", names));
            out.put("roleName", names.iterator().next());
        }
        return out;
    }

    /**
     * GardenItemBean: the garden with theme [{code, name}], img_url, counts, principal_list and,
     * for a viewer, his is_admin/position and the classes he sees (all of them for an admin, his
     * own otherwise) in class_list.
     */
    private Map<String, Object> gardenJson(Map<String, Object> garden, Map<String, Object> viewer) {
        Object gardenId = garden.get("garden_id");
        Map<String, Object> out = new LinkedHashMap<>(garden);
        // theme may be stored as a list, as comma text or as a single value; list items may be
        // maps carrying a code.
        List<Object> themeCodes = listOfAny(garden.get("theme"));
        List<Map<String, Object>> themes = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (Object code : themeCodes) {
            Object c = code instanceof Map ? ((Map<?, ?>) code).get("code") : code;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("code", c);
            // A code missing from the theme catalogue gets a null name, but it is still listed.
            Map<String, Object> known = store.first("theme", "code", c);
            t.put("name", known == null ? null : known.get("name"));
            themes.add(t);
            codes.add(StubStore.text(c));
        }
        out.put("theme", themes);
        // For example, theme "3, 5" gives theme [{code "3"}, {code "5"}] with their names, and
        // theme_code "3,5".
        out.put("theme_code", String.join(",", codes));
        out.put("img_url", server.urlOf(garden.get("img")));
        // posted back as it is by the garden edit form (Retrofit refuses null form fields)
        out.putIfAbsent("img", "");
        out.put("class_num", store.find("class", "garden_id", gardenId).size());
        // teacher_num counts only active members, while class_num counts every class of the
        // garden.
        out.put("teacher_num", store.find("garden_teacher", "garden_id", gardenId, "status", 1).size());
        out.put("child_num", store.find("child", "garden_id", gardenId).size());
        List<Map<String, Object>> principals = new ArrayList<>();
        // principal_list holds every membership at position 101, whatever its status.
        for (Map<String, Object> m : store.find("garden_teacher", "garden_id", gardenId, "position", POSITION_PRINCIPAL)) {
            Map<String, Object> t = store.first("teacher", "teacher_id", m.get("teacher_id"));
            if (t != null) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("teacher_id", t.get("teacher_id"));
                p.put("user_id", t.get("teacher_id"));
                p.put("name", t.get("name"));
                p.put("cellphone", t.get("cellphone"));
                p.put("head", t.get("head"));
                principals.add(p);
            }
        }
        out.put("principal_list", principals);
        if (viewer != null) {
            Object viewerId = viewer.get("teacher_id");
            Map<String, Object> m = store.first("garden_teacher", "garden_id", gardenId, "teacher_id", viewerId);
            out.put("current_teacher_id", viewerId);
            out.put("teacher_id", viewerId);
            // is_admin echoes the stored flag even for a membership that is not active, but the
            // class filter below uses isAdminOf, which needs an active one.
            out.put("is_admin", m == null ? 0 : m.get("is_admin"));
            out.put("position", m == null ? null : m.get("position"));
            // An active admin sees every class; anyone else sees only classes he is linked to. An
            // empty result gives have_class 0.
            List<Map<String, Object>> classes = classesOf(gardenId, isAdminOf(gardenId, viewerId) ? null : viewerId, viewerId);
            out.put("class_list", classes);
            out.put("have_class", classes.isEmpty() ? 0 : 1);
        } else {
            // Without a viewer all classes are listed, with no position fields.
            out.put("class_list", classesOf(gardenId, null, null));
        }
        return out;
    }

    /** The garden's classes; with onlyTeacher set, just those he is linked to. */
    private List<Map<String, Object>> classesOf(Object gardenId, Object onlyTeacher, Object viewerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cls : store.find("class", "garden_id", gardenId)) {
            // onlyTeacher filters by class links, while viewerId only decides the position fields
            // of each class.
            if (onlyTeacher == null
                    || store.first("class_teacher", "class_id", cls.get("class_id"), "teacher_id", onlyTeacher) != null) {
                out.add(classJson(cls, viewerId));
            }
        }
        return out;
    }

    /**
     * ClassItemBean: the class, class_attribute_name (and tag_id when the attribute catalogue item
     * carries one), and the viewer's position_id/position_name in it.
     */
    private Map<String, Object> classJson(Map<String, Object> cls, Object viewerId) {
        Map<String, Object> out = new LinkedHashMap<>(cls);
        Map<String, Object> attribute = attributeItem(cls.get("class_attribute_id"));
        if (attribute != null) {
            // The name falls back to title when the catalogue item has none.
            Object name = attribute.get("name") != null ? attribute.get("name") : attribute.get("title");
            out.put("class_attribute_name", name);
            for (Map.Entry<String, Object> e : attribute.entrySet()) {
                // Other keys of the item, such as tag_id, are copied, but never over a field the
                // class already has; child, value and name are skipped.
                if (!"child".equals(e.getKey()) && !"value".equals(e.getKey()) && !"name".equals(e.getKey())
                        && !out.containsKey(e.getKey())) {
                    out.put(e.getKey(), e.getValue());
                }
            }
        }
        out.put("img_url", server.urlOf(cls.get("img")));
        if (viewerId != null) {
            Map<String, Object> link = store.first("class_teacher", "class_id", cls.get("class_id"), "teacher_id", viewerId);
            // Position fields are added only when the viewer is linked to the class.
            if (link != null) {
                out.put("position_id", link.get("position_id"));
                out.put("position_name", positionName(link.get("position_id"), cls.get("garden_id")));
            }
        }
        // teacher_num counts every link to the class, and each link names one teacher, since
        // linkClass keeps one link per pair.
        out.put("teacher_num", store.find("class_teacher", "class_id", cls.get("class_id")).size());
        out.put("child_num", store.find("child", "class_id", cls.get("class_id")).size());
        return out;
    }

    /** The attribute catalogue item (a top-level row or one of its `child` items) with that value. */
    private Map<String, Object> attributeItem(Object value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> row : store.all("attribute")) {
            // A row's children are checked before the row itself, and rows in store order, so a
            // child sharing a value with a top-level row wins over it.
            for (Map<String, Object> child : listOf(row.get("child"))) {
                if (StubStore.same(child.get("value"), value)) {
                    return child;
                }
            }
            if (StubStore.same(row.get("value"), value)) {
                return row;
            }
        }
        return null;
    }

    private String positionName(Object positionId, Object gardenId) {
        if (positionId == null) {
            return null;
        }
        Map<String, Object> fallback = null;
        // A row for the given garden is answered at once. A row with no garden_id is only a
        // fallback, and if several exist the last one seen is used.
        for (Map<String, Object> row : store.find("position", "position_id", positionId)) {
            if (row.get("garden_id") == null) {
                fallback = row;
            } else if (StubStore.same(row.get("garden_id"), gardenId)) {
                return nameOf(row);
            }
        }
        return fallback == null ? null : nameOf(fallback);
    }

    private static String nameOf(Map<String, Object> row) {
        // Catalogue rows may name the position under name or position_name; name wins.
        Object n = row.get("name") != null ? row.get("name") : row.get("position_name");
        return n == null ? null : StubStore.text(n);
    }

    // ================================================================== store helpers

    private Map<String, Object> accountByPassword(StubRequest req) {
        Map<String, Object> teacher = store.first("teacher", "cellphone", req.need("cellphone"));
        if (teacher == null) {
            throw new StubServer.Fail(CODE_PHONE_UNKNOWN, "该手机号未注册");
        }
        // An unknown phone gives 201002 and a wrong password 201004, so the check happens in that
        // order.
        if (!StubStore.same(teacher.get("password"), req.need("password"))) {
            throw new StubServer.Fail(CODE_WRONG_PASSWORD, "手机号或密码错误");
        }
        return teacher;
    }

    /** Stores the garden with an invite code, and makes the teacher its principal. */
    private Map<String, Object> newGarden(Map<String, Object> values, Map<String, Object> principal) {
        // The values map passed in is changed and stored as the garden.
        values.put("invite_code", newInviteCode());
        // The serial comes from the garden_serial counter, padded to six digits: 42 gives
        // "G000042", and 1234567 gives "G1234567".
        values.put("serial_no", String.format(Locale.ROOT, "G%06d", store.newId("garden_serial")));
        values.put("teacher_id", principal.get("teacher_id"));
        values.put("type", 1);
        values.put("status", 1);
        values.put("add_time", StubServer.now());
        Map<String, Object> garden = store.insert("garden", "garden_id", values);
        // The principal's membership is active at once, and addMembership flags it admin.
        addMembership(garden.get("garden_id"), principal.get("teacher_id"), POSITION_PRINCIPAL, 1);
        return garden;
    }

    private String newInviteCode() {
        // The alphabet has 32 symbols and leaves out I, O, 0 and 1.
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        // The loop draws again until no garden holds the code.
        while (true) {
            StringBuilder sb = new StringBuilder();
            // the app takes a code only when it is longer than 6 characters
            for (int i = 0; i < 8; i++) {
                // Math.random() is below 1, so the index runs from 0 to 31 and never passes the
                // end.
                sb.append(letters.charAt((int) (Math.random() * letters.length())));
            }
            if (store.first("garden", "invite_code", sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    private void addMembership(Object gardenId, Object teacherId, Object position, int status) {
        // The lookup makes membership unique per garden and teacher.
        Map<String, Object> m = store.first("garden_teacher", "garden_id", gardenId, "teacher_id", teacherId);
        int p = intOf(position);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("garden_id", gardenId);
        values.put("teacher_id", teacherId);
        values.put("position", (long) p);
        values.put("is_admin", p == POSITION_PRINCIPAL || p == POSITION_SUB_PRINCIPAL ? 1L : 0L);
        values.put("status", (long) status);
        values.put("add_time", StubServer.now());
        // A new pair is inserted. A waiting or refused membership is rewritten with the new
        // position and status, while an active one is left untouched.
        if (m == null) {
            store.insert("garden_teacher", "id", values);
        } else if (intOf(m.get("status")) != 1) {
            store.merge(m, values);
        }
    }

    private void linkClass(Object gardenId, Object classId, Object teacherId, Object positionId) {
        // Links to a missing class, or to a class of another garden, are skipped.
        if (classId == null || store.first("class", "class_id", classId, "garden_id", gardenId) == null) {
            return;
        }
        // The old link is deleted first, so each class and teacher keep a single link and a new
        // position replaces the old one.
        store.delete("class_teacher", "class_id", classId, "teacher_id", teacherId);
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("garden_id", gardenId);
        link.put("class_id", classId);
        link.put("teacher_id", teacherId);
        link.put("position_id", positionId);
        store.insert("class_teacher", "id", link);
    }

    /** The membership that decides an account's state: an active one, else waiting, else refused. */
    private Map<String, Object> decidingMembership(Object teacherId) {
        Map<String, Object> best = null;
        for (Map<String, Object> m : store.find("garden_teacher", "teacher_id", teacherId)) {
            int s = intOf(m.get("status"));
            // For statuses 3, 2, 1 in store order, best becomes 3, then 2, then 1, where the loop
            // stops. For 2, 3 it stays 2. A first row with any other status is kept until an
            // active row appears.
            if (best == null || s == 1 || (s == 2 && intOf(best.get("status")) == 3)) {
                best = m;
            }
            if (s == 1) {
                break;
            }
        }
        return best;
    }

    private Map<String, Object> requireMember(Object gardenId, Object teacherId) {
        Map<String, Object> garden = store.first("garden", "garden_id", gardenId);
        // A missing garden and a missing active membership give the same not-found failure.
        if (garden == null
                || store.first("garden_teacher", "garden_id", gardenId, "teacher_id", teacherId, "status", 1) == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "园所不存在或您不在该园所");
        }
        return garden;
    }

    private boolean isAdminOf(Object gardenId, Object teacherId) {
        Map<String, Object> m = store.first("garden_teacher", "garden_id", gardenId, "teacher_id", teacherId, "status", 1);
        // A waiting or refused admin is not an admin here.
        return m != null && intOf(m.get("is_admin")) == 1;
    }

    private String gardenName(Object gardenId) {
        Map<String, Object> garden = store.first("garden", "garden_id", gardenId);
        return garden == null ? null : StubStore.text(garden.get("name"));
    }

    /** Province, city and county (as country, the garden's field) from a posted location object. */
    private static void copyLocation(Map<String, Object> row, Object location) {
        if (location instanceof Map) {
            Map<?, ?> loc = (Map<?, ?>) location;
            putIfAbsent(row, "province", loc.get("province"));
            putIfAbsent(row, "city", loc.get("city"));
            // county is preferred and stored as country, the garden's field. Fields that are
            // already set keep their values.
            putIfAbsent(row, "country", loc.get("county") != null ? loc.get("county") : loc.get("country"));
        }
    }

    private static void putIfAbsent(Map<String, Object> row, String key, Object value) {
        // A null value never overwrites, and a non-null stored value is kept.
        if (value != null && row.get(key) == null) {
            row.put(key, value);
        }
    }

    /** The sent, non-empty ones of the parameters. */
    private static Map<String, Object> pick(StubRequest req, String... names) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String name : names) {
            if (req.has(name)) {
                // Values are kept as the sent text.
                values.put(name, req.str(name));
            }
        }
        return values;
    }

    static int intOf(Object v) {
        if (v == null) {
            return 0;
        }
        try {
            // Parsing through double accepts "2.0" as 2 and truncates "2.9" to 2. Non-numeric text
            // and null give 0, and values past the int range are clamped to Integer.MAX_VALUE or
            // MIN_VALUE by the cast.
            return (int) Double.parseDouble(StubStore.text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> listOf(Object v) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Anything that is not a list gives an empty list, and non-map items are dropped.
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                if (o instanceof Map) {
                    out.add((Map<String, Object>) o);
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Object> listOfAny(Object v) {
        List<Object> out = new ArrayList<>();
        if (v instanceof List) {
            // A list is copied into a new one, so callers can add to the result freely.
            out.addAll((List<Object>) v);
        } else if (v instanceof String) {
            for (String s : ((String) v).split(",")) {
                // Comma text is split and trimmed with blanks dropped, so "a, ,b" gives [a, b];
                // any other non-null value becomes a one-item list.
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        } else if (v != null) {
            out.add(v);
        }
        return out;
    }
}
