// Stand-in for the app's server, which can't be had: endpoints of evaluations and teaching statistics.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Catalogues seeded by tests: ability_category {ability_category_id, parent_id (0 at the top), title,
 * title_en, img, explain:[{age, content:[...]}]}; exam_question {ability_category_id, min_age,
 * max_age, title} (the H5 test's questions); evaluation_plan {evaluation_plan_id, version, term (the
 * group title), title, age, describe, realia_scene:[...]}; evaluation_question {evaluation_plan_id,
 * version, evaluation_question_id, sort, name, answer:[{evaluation_question_answer_id, option,
 * title, score}]}; exam_report {exam_report_id, class_id, child_id, name, title, url, is_publish,
 * update_time, newReport}; ability_score {child_id, class_id, ability_category_id, score 0..100}
 * (written by the H5 tests, which run outside the app).
 * <p>
 * Stored here: evaluation_record (one per child of a submitted plan, saveAnswer).
 * <p>
 * Read from other route classes: class, child {child_id, class_id, name, head, birthday (seconds)} (the
 * class's children, v1/class/childlist and v1/child/getexamchildlist, are ChildRoutes');
 * teaching statistics count teach_plan {class_id, teacher_id, add_time, is_show}, note and memo
 * {class_id, teacher_id, add_time} per month.
 */
final class EvaluationRoutes {

    private final StubStore store;

    private EvaluationRoutes(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer server) {
        EvaluationRoutes r = new EvaluationRoutes(server);
        // abilities and scores
        server.route("GET", "v1/ability/getabilitycategories", r::categories);
        server.route("GET", "v1/ability/getcompositivephase", r::compositivePhase);
        server.route("GET", "v1/ability/getchildcompositivescore", r::childScores);
        server.route("GET", "v1/ability/getabilityexamexplain", r::categoryExplain);
        server.route("GET", "v1/exam/getexamdetail", r::examDetail);
        server.route("GET", "v1/exam/getexamreportlist", r::examReports);
        // term evaluation plans
        server.route("GET", "v1/exam/getEvaluationPlanList", r::planList);
        server.route("GET", "v1/exam/getEvaluationPlanInfo", r::planInfo);
        server.route("GET", "v1/exam/getEvaluationPlanQuestion", r::planQuestions);
        server.route("POST", "v1/exam/saveAnswer", r::saveAnswer);
        // teaching statistics
        server.route("GET", "v1/teachplanstatisticanalysis/classtpstatisticanalysis", r::classStatistics);
        server.route("GET", "v1/teachplanstatisticanalysis/teachertpstatisticanalysis", r::teacherStatistics);
        // the older native evaluation flow: exams, evaluated / pending children, reports
        server.route("GET", "v1/exam/search", r::examSearch);
        server.route("GET", "v1/exam/evaluationlist", r::evaluatedChildren);
        server.route("GET", "v1/exam/pendingevaluation", r::pendingChildren);
        server.route("GET", "v1/exam/getreportbyrecord", r::reportByRecord);
        server.route("GET", "v1/exam/getreportbyid", r::reportById);
        server.route("POST", "v1/exam/releasereport", r::releaseReport);
        server.route("GET", "v1/exam/childevaluationlist", r::childReports);
    }

    // ================================================================== classes and children

    private Map<String, Object> requireClass(StubRequest req) {
        Map<String, Object> cls = store.first("class", "class_id", req.need("class_id"));
        if (cls == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "班级不存在");
        }
        return cls;
    }

    private Map<String, Object> childOut(Map<String, Object> child) {
        Map<String, Object> out = new LinkedHashMap<>(child);
        float age = ageOf(child);
        if (age >= 0) {
            out.put("age", age);
            out.put("age_text", ((int) age) + "岁" + Math.round((age - (int) age) * 12) + "个月");
        }
        return out;
    }

    /** Age in years (one decimal) from the birthday in seconds; -1 without one. */
    static float ageOf(Map<String, Object> child) {
        long birthday = longOf(child.get("birthday"));
        if (birthday <= 0) {
            return -1;
        }
        double years = (StubServer.now() - birthday) / (365.25 * 24 * 3600);
        return (float) (Math.floor(years * 10) / 10);
    }

    // ================================================================== abilities and scores

    /** v1/ability/getabilitycategories: the top categories with their sub categories in children. */
    private Object categories(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.all("ability_category")) {
            if (longOf(row.get("parent_id")) != 0) {
                continue;
            }
            Map<String, Object> top = categoryOut(row);
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> sub : store.find("ability_category", "parent_id", row.get("ability_category_id"))) {
                children.add(categoryOut(sub));
            }
            top.put("children", children);
            out.add(top);
        }
        return out;
    }

    private static Map<String, Object> categoryOut(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"ability_category_id", "title", "title_en", "img"}) {
            out.put(k, row.get(k));
        }
        return out;
    }

    /** The category and its sub categories' ids. */
    private Set<String> categoryAndSubs(String categoryId) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(categoryId);
        for (Map<String, Object> sub : store.find("ability_category", "parent_id", categoryId)) {
            ids.add(StubStore.text(sub.get("ability_category_id")));
        }
        return ids;
    }

    /** Phase 0..8 (B1..S3) of a score 0..100: nine equal bands. */
    static int phaseOf(double score) {
        return (int) Math.max(0, Math.min(8, Math.floor(score * 9 / 100.0)));
    }

    /** The scores of the class, of the given children ("0" or none: all) and category (none: all). */
    private List<Map<String, Object>> scores(Object classId, String childIds, String categoryId) {
        Set<String> children = new LinkedHashSet<>();
        if (childIds != null && !"0".equals(childIds)) {
            for (String id : childIds.split(",")) {
                if (!id.trim().isEmpty()) {
                    children.add(id.trim());
                }
            }
        }
        Set<String> categories = categoryId == null ? null : categoryAndSubs(categoryId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.find("ability_score", "class_id", classId)) {
            if (!children.isEmpty() && !children.contains(StubStore.text(row.get("child_id")))) {
                continue;
            }
            if (categories != null && !categories.contains(StubStore.text(row.get("ability_category_id")))) {
                continue;
            }
            out.add(row);
        }
        return out;
    }

    private static double average(List<Map<String, Object>> rows) {
        double sum = 0;
        for (Map<String, Object> row : rows) {
            sum += Double.parseDouble(StubStore.text(row.get("score")));
        }
        return rows.isEmpty() ? 0 : Math.round(sum * 10 / rows.size()) / 10.0;
    }

    /**
     * v1/ability/getcompositivephase?class_id,child_id?,ability_category_id?: the mean score of the
     * matching scores, its phase (-1 when there is none), the class name and how many children
     * were scored.
     */
    private Object compositivePhase(StubRequest req) {
        req.needUser();
        Map<String, Object> cls = requireClass(req);
        List<Map<String, Object>> rows = scores(cls.get("class_id"), req.str("child_id"), req.str("ability_category_id"));
        Set<String> scored = new LinkedHashSet<>();
        for (Map<String, Object> row : rows) {
            scored.add(StubStore.text(row.get("child_id")));
        }
        double score = average(rows);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("score", score);
        out.put("phase", rows.isEmpty() ? -1 : phaseOf(score));
        out.put("class_name", cls.get("name"));
        out.put("child_cnt", scored.size());
        return out;
    }

    /** v1/ability/getchildcompositivescore?class_id: the scored children with their mean score. */
    private Object childScores(StubRequest req) {
        req.needUser();
        Map<String, Object> cls = requireClass(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> child : store.find("child", "class_id", cls.get("class_id"))) {
            List<Map<String, Object>> rows = scores(cls.get("class_id"), StubStore.text(child.get("child_id")), null);
            if (rows.isEmpty()) {
                continue;
            }
            Map<String, Object> item = childOut(child);
            double score = average(rows);
            item.put("score", score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score));
            out.add(item);
        }
        return out;
    }

    /** v1/ability/getabilityexamexplain?ability_category_id: {ability_category_id, title, explain}. */
    private Object categoryExplain(StubRequest req) {
        req.needUser();
        Map<String, Object> row = store.first("ability_category", "ability_category_id", req.need("ability_category_id"));
        if (row == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "能力分类不存在");
        }
        Map<String, Object> out = categoryOut(row);
        out.put("explain", row.get("explain") == null ? new ArrayList<>() : row.get("explain"));
        return out;
    }

    /**
     * v1/exam/getexamdetail?ability_category_id,min_age,max_age,child_id: {exam_info:{question}}
     * with the category's (and its sub categories') questions for that age range.
     */
    private Object examDetail(StubRequest req) {
        req.needUser();
        Set<String> categories = categoryAndSubs(req.need("ability_category_id"));
        double min = Double.parseDouble(req.need("min_age"));
        double max = Double.parseDouble(req.need("max_age"));
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Map<String, Object> row : store.all("exam_question")) {
            if (categories.contains(StubStore.text(row.get("ability_category_id")))
                    && Double.parseDouble(StubStore.text(row.get("min_age"))) < max
                    && Double.parseDouble(StubStore.text(row.get("max_age"))) > min) {
                questions.add(row);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("question", questions);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("exam_info", info);
        return out;
    }

    /**
     * v1/exam/getexamreportlist?class_id,child_id,is_publish,page,page_size: the class's reports
     * (class_id not 0) or the listed children's, published (1), unpublished (-1) or all (0), newest
     * first.
     */
    private Object examReports(StubRequest req) {
        req.needUser();
        String classId = req.str("class_id");
        Set<String> children = new LinkedHashSet<>();
        for (String id : String.valueOf(req.str("child_id")).split(",")) {
            children.add(id.trim());
        }
        long publish = req.num("is_publish", 0);
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> row : store.all("exam_report")) {
            boolean mine = classId != null && !"0".equals(classId)
                    ? StubStore.same(row.get("class_id"), classId)
                    : children.contains(StubStore.text(row.get("child_id")));
            long isPublish = longOf(row.get("is_publish"));
            if (mine && (publish == 0 || (publish == 1 && isPublish == 1) || (publish == -1 && isPublish != 1))) {
                matching.add(row);
            }
        }
        matching.sort((a, b) -> Long.compare(longOf(b.get("update_time")), longOf(a.get("update_time"))));
        return page(matching, req.num("page", 1), req.num("page_size", 20));
    }

    // ================================================================== term evaluation plans

    private static <T> List<T> page(List<T> rows, long page, long size) {
        int from = (int) Math.max(0, (page - 1) * size);
        int to = (int) Math.min(rows.size(), from + size);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, to));
    }

    private static Map<String, Object> planOut(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("evaluation_plan_id", row.get("evaluation_plan_id"));
        out.put("version", row.get("version"));
        out.put("title", row.get("title"));
        return out;
    }

    /**
     * v1/exam/getEvaluationPlanList?page,page_size: the plans grouped by term, [{title, data}], a
     * page of groups. The app asks for page_size 1 only to show the newest plan: that answer is the
     * first group alone, {title, data:[its first plan]}.
     */
    private Object planList(StubRequest req) {
        req.needUser();
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : store.all("evaluation_plan")) {
            String term = StubStore.text(row.get("term"));
            Map<String, Object> group = groups.get(term);
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("title", term);
                group.put("data", new ArrayList<Map<String, Object>>());
                groups.put(term, group);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> data = (List<Map<String, Object>>) group.get("data");
            data.add(planOut(row));
        }
        List<Map<String, Object>> all = new ArrayList<>(groups.values());
        long size = req.num("page_size", 20);
        if (size == 1) {
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("title", all.isEmpty() ? null : all.get(0).get("title"));
            List<Object> data = new ArrayList<>();
            if (!all.isEmpty()) {
                data.add(((List<?>) all.get(0).get("data")).get(0));
            }
            first.put("data", data);
            return first;
        }
        return page(all, req.num("page", 1), size);
    }

    private Map<String, Object> requirePlan(StubRequest req) {
        Map<String, Object> plan = store.first("evaluation_plan", "evaluation_plan_id", req.need("evaluation_plan_id"),
                "version", req.need("version"));
        if (plan == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "评价计划不存在");
        }
        return plan;
    }

    /** v1/exam/getEvaluationPlanInfo?evaluation_plan_id,version: {age, title, describe, realia_scene}. */
    private Object planInfo(StubRequest req) {
        req.needUser();
        Map<String, Object> plan = requirePlan(req);
        Map<String, Object> out = planOut(plan);
        out.put("age", plan.get("age"));
        out.put("describe", plan.get("describe"));
        out.put("realia_scene", plan.get("realia_scene") == null ? new ArrayList<>() : plan.get("realia_scene"));
        return out;
    }

    private List<Map<String, Object>> questionsOf(Map<String, Object> plan) {
        List<Map<String, Object>> rows = store.find("evaluation_question", "evaluation_plan_id",
                plan.get("evaluation_plan_id"), "version", plan.get("version"));
        rows.sort((a, b) -> Long.compare(longOf(a.get("sort")), longOf(b.get("sort"))));
        return rows;
    }

    /** v1/exam/getEvaluationPlanQuestion?evaluation_plan_id,version: {evaluation_plan_id, version, question}. */
    private Object planQuestions(StubRequest req) {
        req.needUser();
        Map<String, Object> plan = requirePlan(req);
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Map<String, Object> q : questionsOf(plan)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("evaluation_question_id", q.get("evaluation_question_id"));
            item.put("name", q.get("name"));
            item.put("answer", q.get("answer") == null ? new ArrayList<>() : q.get("answer"));
            questions.add(item);
        }
        Map<String, Object> out = planOut(plan);
        out.put("question", questions);
        return out;
    }

    /**
     * v1/exam/saveAnswer {evaluation_plan_id, version, answer:[{child_id, answer:[{qid, aid}]}]}:
     * every child must answer every question of the plan with one of its answers. Stores one
     * evaluation_record per child (score: the sum of the chosen answers' scores) and answers the
     * children with their record ids.
     */
    @SuppressWarnings("unchecked")
    private Object saveAnswer(StubRequest req) {
        req.needUser();
        Map<String, Object> plan = requirePlan(req);
        Object parsed = StubStore.normalise(req.need("answer"));
        if (!(parsed instanceof List) || ((List<?>) parsed).isEmpty()) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "缺少评价答案");
        }
        List<Map<String, Object>> questions = questionsOf(plan);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Object o : (List<Object>) parsed) {
            Map<String, Object> entry = (Map<String, Object>) o;
            Map<String, Object> child = store.first("child", "child_id", entry.get("child_id"));
            if (child == null) {
                throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "幼儿不存在");
            }
            Map<String, Object> chosen = new LinkedHashMap<>();
            for (Object a : entry.get("answer") instanceof List ? (List<Object>) entry.get("answer") : new ArrayList<>()) {
                Map<String, Object> pair = (Map<String, Object>) a;
                chosen.put(StubStore.text(pair.get("qid")), pair.get("aid"));
            }
            double score = 0;
            for (Map<String, Object> q : questions) {
                Object aid = chosen.get(StubStore.text(q.get("evaluation_question_id")));
                Map<String, Object> answer = null;
                for (Object a : q.get("answer") instanceof List ? (List<Object>) q.get("answer") : new ArrayList<>()) {
                    if (StubStore.same(((Map<String, Object>) a).get("evaluation_question_answer_id"), aid)) {
                        answer = (Map<String, Object>) a;
                    }
                }
                if (answer == null) {
                    throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, child.get("name") + "还有题目未作答");
                }
                score += answer.get("score") == null ? 0 : Double.parseDouble(StubStore.text(answer.get("score")));
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("evaluation_plan_id", plan.get("evaluation_plan_id"));
            record.put("version", plan.get("version"));
            record.put("child_id", child.get("child_id"));
            record.put("class_id", child.get("class_id"));
            record.put("teacher_id", req.userId());
            record.put("answer", entry.get("answer"));
            record.put("score", score);
            record.put("add_time", StubServer.now());
            records.add(record);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> saved = store.insert("evaluation_record", "evaluation_records_id", record);
            Map<String, Object> item = childOut(store.first("child", "child_id", saved.get("child_id")));
            item.put("evaluation_records_id", StubStore.text(saved.get("evaluation_records_id")));
            out.add(item);
        }
        return out;
    }

    // ================================================================== teaching statistics

    /** v1/teachplanstatisticanalysis/classtpstatisticanalysis?class_id: the class's counts per month. */
    private Object classStatistics(StubRequest req) {
        req.needUser();
        return monthly(requireClass(req).get("class_id"), null);
    }

    /** v1/teachplanstatisticanalysis/teachertpstatisticanalysis?class_id,teacher_id: the teacher's counts per month. */
    private Object teacherStatistics(StubRequest req) {
        req.needUser();
        Object teacherId = req.has("teacher_id") ? req.str("teacher_id") : req.userId();
        return monthly(requireClass(req).get("class_id"), teacherId);
    }

    /**
     * [{date_time "yyyy-MM", tp_cnt, tp_show_cnt, tp_show_rate "n%", note_cnt, memo_cnt}], newest
     * month first, one row per month that has any of them.
     */
    private List<Map<String, Object>> monthly(Object classId, Object teacherId) {
        Map<String, long[]> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        String[] collections = {"teach_plan", "note", "memo"};
        for (int c = 0; c < collections.length; c++) {
            for (Map<String, Object> row : store.find(collections[c], "class_id", classId)) {
                if (teacherId != null && !StubStore.same(row.get("teacher_id"), teacherId)) {
                    continue;
                }
                String month = month(longOf(row.get("add_time")));
                long[] counts = months.get(month);
                if (counts == null) {
                    counts = new long[4];
                    months.put(month, counts);
                }
                counts[c]++;
                if (c == 0 && longOf(row.get("is_show")) == 1) {
                    counts[3]++;
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : months.entrySet()) {
            long[] n = e.getValue();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("date_time", e.getKey());
            item.put("tp_cnt", String.valueOf(n[0]));
            item.put("tp_show_cnt", String.valueOf(n[3]));
            item.put("tp_show_rate", (n[0] == 0 ? 0 : Math.round(n[3] * 100.0 / n[0])) + "%");
            item.put("note_cnt", String.valueOf(n[1]));
            item.put("memo_cnt", String.valueOf(n[2]));
            out.add(item);
        }
        return out;
    }

    private static String month(long seconds) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        c.setTimeInMillis(seconds * 1000L);
        return String.format("%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    static long longOf(Object v) {
        if (v == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(StubStore.text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ================================================================== older native evaluation flow
    // exam {exam_id, title, evaluation_plan_id, version} is a seeded catalogue; exam_report rows of this flow also carry
    // exam_id, exam_record_id, created_time, pdf_url, teacher_comment and report (the score tree
    // [{ability_category_id, title, level, level_text, level_comment, description, score,
    // norm_score, child_score, last_score, children:[...]}]), seeded like the H5 tests' reports.

    /** v1/exam/search?page,page_size: {total, data:[{exam_id, title, evaluation_plan_id, version}]}. */
    private Object examSearch(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> exams = new ArrayList<>();
        for (Map<String, Object> row : store.all("exam")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("exam_id", row.get("exam_id"));
            item.put("title", row.get("title"));
            item.put("evaluation_plan_id", row.get("evaluation_plan_id"));
            item.put("version", row.get("version"));
            exams.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", exams.size());
        out.put("data", page(exams, req.num("page", 1), req.num("page_size", 20)));
        return out;
    }

    private static Map<String, Object> reportItem(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"exam_report_id", "exam_record_id", "exam_id", "title", "is_publish", "url", "pdf_url",
                "created_time"}) {
            out.put(k, row.get(k));
        }
        return out;
    }

    /** The child's reports of this flow (those of an exam), newest first. */
    private List<Map<String, Object>> reportsOf(Object childId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.find("exam_report", "child_id", childId)) {
            if (row.get("exam_id") != null) {
                out.add(row);
            }
        }
        out.sort((a, b) -> Long.compare(longOf(b.get("created_time")), longOf(a.get("created_time"))));
        return out;
    }

    /** v1/exam/evaluationlist?class_id: the class's children that have reports, each with its reports. */
    private Object evaluatedChildren(StubRequest req) {
        req.needUser();
        Map<String, Object> cls = requireClass(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> child : store.find("child", "class_id", cls.get("class_id"))) {
            List<Map<String, Object>> reports = new ArrayList<>();
            for (Map<String, Object> row : reportsOf(child.get("child_id"))) {
                reports.add(reportItem(row));
            }
            if (!reports.isEmpty()) {
                Map<String, Object> item = childOut(child);
                item.put("reports", reports);
                out.add(item);
            }
        }
        return out;
    }

    /** v1/exam/pendingevaluation?class_id,exam_id: the class's children without a report of that exam. */
    private Object pendingChildren(StubRequest req) {
        req.needUser();
        Map<String, Object> cls = requireClass(req);
        String examId = req.need("exam_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> child : store.find("child", "class_id", cls.get("class_id"))) {
            if (store.first("exam_report", "child_id", child.get("child_id"), "exam_id", examId) == null) {
                out.add(childOut(child));
            }
        }
        return out;
    }

    /** EvaluationResultBean: the report with the child's name and age. */
    private Map<String, Object> reportOut(Map<String, Object> row) {
        Map<String, Object> out = reportItem(row);
        out.put("child_id", row.get("child_id"));
        out.put("teacher_comment", row.get("teacher_comment"));
        out.put("report", row.get("report") == null ? new ArrayList<>() : row.get("report"));
        Map<String, Object> child = store.first("child", "child_id", row.get("child_id"));
        if (child != null) {
            Map<String, Object> c = childOut(child);
            out.put("child_name", c.get("name"));
            out.put("child_age_txt", c.get("age_text"));
        }
        return out;
    }

    private static Map<String, Object> found(Map<String, Object> row) {
        if (row == null) {
            throw new StubServer.Fail(StubServer.CODE_NOT_FOUND, "报告不存在");
        }
        return row;
    }

    /** v1/exam/getreportbyrecord?child_id,exam_record_id. */
    private Object reportByRecord(StubRequest req) {
        req.needUser();
        return reportOut(found(store.first("exam_report", "child_id", req.need("child_id"),
                "exam_record_id", req.need("exam_record_id"))));
    }

    /** v1/exam/getreportbyid?exam_report_id. */
    private Object reportById(StubRequest req) {
        req.needUser();
        return reportOut(found(store.first("exam_report", "exam_report_id", req.need("exam_report_id"))));
    }

    /** v1/exam/releasereport {exam_report_id, teacher_comment}: publishes the report with the comment; 1. */
    private Object releaseReport(StubRequest req) {
        req.needUser();
        Map<String, Object> row = found(store.first("exam_report", "exam_report_id", req.need("exam_report_id")));
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("is_publish", 1);
        values.put("teacher_comment", req.str("teacher_comment"));
        values.put("update_time", StubServer.now());
        store.merge(row, values);
        return 1;
    }

    /** v1/exam/childevaluationlist?child_id: the child's reports. */
    private Object childReports(StubRequest req) {
        req.needUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : reportsOf(req.need("child_id"))) {
            out.add(reportItem(row));
        }
        return out;
    }
}
