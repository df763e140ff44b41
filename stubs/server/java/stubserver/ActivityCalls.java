// Stand-in for the app's server: teaching activities, enrolment, sign-in, evaluation, resources,
// records (photos/videos and their comments) and the activity discussion (EducationActivityService).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.arr;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.with;

final class ActivityCalls {

    private final Store store;

    ActivityCalls(Store store) {
        this.store = store;
    }

    JsonObject call(String api, StubServer.Req r) {
        switch (api) {
            case "activity/listData": return listData(r, false);
            case "activity/participateListData": return listData(r, true);
            case "activity/getBusiActivityInfoAndContentByActId": return detail(r);
            case "activity/addEnrolment": return enrol(r, true);
            case "activity/cancelEnrolment": return enrol(r, false);
            case "sign/add": return sign(r, act(r.get("signActId")), s1(r.get("signMode"), "1"), r.get("signDesc"),
                    r.get("signLatitude"), r.get("signLongitude"));
            case "sign/addByInvitationCode": return signByCode(r);
            case "sign/mySign": return mySign(r);
            case "sign/statisticsList": return signStatistics(r);
            case "sign/schoolSignList": return schoolSignList(r);
            case "activityEval/scoreTerm": return scoreTerm(r);
            case "activityEval/addTeacherEval": return addEvaluation(r);
            case "activityEval/teacherScoreTerm": return teacherScore(r);
            case "activityEval/teacherEvalData": return teacherEvaluations(r);
            case "activityEval/evalItemsData": return itemAverages(r);
            case "activityRescourse/listData": return resources(r);
            case "activityRecord/listData": return records(r);
            case "activityRecord/addPicture": return addPictures(r);
            case "activityRecord/deletePicture": return deletePicture(r);
            case "activityRecord/detailData": return recordDetail(r);
            case "activityRecord/addComment": return addRecordComment(r);
            case "discuss/allCommentList": return topics(r, false);
            case "discuss/myCommentList": return topics(r, true);
            case "discuss/addComment": return addTopic(r);
            case "discuss/commentDetail": return topicDetail(r);
            case "discuss/addCommentComment": return addTopicReply(r);
            case "discuss/addCommentLike": return likeTopic(r);
            case "discuss/delete": return deleteDiscussion(r);
            default: return null;
        }
    }

    private static String s1(String v, String dflt) {
        return v.isEmpty() ? dflt : v;
    }

    private JsonObject act(String actId) {
        return store.find("activities", "actId", actId);
    }

    // ---- activities ----

    static int status(JsonObject a, long now) {
        return now < l(a, "actStartTime") ? 0 : now > l(a, "actEndTime") ? 2 : 1;
    }

    /** The activity as the caller sees it, with the counts and names worked out. */
    JsonObject view(JsonObject a, JsonObject user) {
        long now = System.currentTimeMillis();
        String actId = s(a, "actId");
        JsonObject o = a.deepCopy();
        for (String k : new String[]{"teachers", "schools", "evalTemplates", "msgContent"}) {
            o.remove(k);
        }
        o.addProperty("actStatus", status(a, now));
        o.addProperty("actLevelStr", store.dictName("52", s(a, "actLevel")));
        o.addProperty("actSectionStr", store.dictName("1", s(a, "actSection")));
        o.addProperty("actGradeStr", store.dictName("510001", s(a, "actGrade")));
        o.addProperty("actGradeIdList", s(a, "actGrade"));
        o.addProperty("actSubjectNameStr", store.dictName("510002", s(a, "actSubjectName")));
        o.addProperty("actPeriodStr", "1".equals(s(a, "actPeriod")) ? "上学期" : "下学期");
        o.addProperty("actDelete", 0);
        long span = Math.max(1, l(a, "actEndTime") - l(a, "actStartTime"));
        o.addProperty("percentage", (int) Math.max(0, Math.min(100, (now - l(a, "actStartTime")) * 100 / span)));
        o.addProperty("signcount", store.where("signs", "signActId", actId).size());
        List<JsonObject> enrolled = store.where("enrolments", "actId", actId);
        o.addProperty("actEnrolledCount", enrolled.size());
        int mine = 0;
        for (JsonObject e : enrolled) {
            if (user != null && s(e, "managerId").equals(s(user, "managerId"))) {
                mine = 1;
            }
        }
        o.addProperty("currentUserEncrolled", mine);
        JsonArray teachers = new JsonArray();
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (JsonElement t : arr(a, "teachers")) {
            JsonObject bean = teacherBean(a, t.getAsJsonObject(), user);
            teachers.add(bean);
            names.append(names.length() > 0 ? "," : "").append(s(bean, "atTeacherName"));
            ids.append(ids.length() > 0 ? "," : "").append(s(bean, "atTeacherId"));
        }
        o.add("teacherList", teachers);
        o.addProperty("actTeacherList", names.toString());
        o.addProperty("actTeacherIdList", ids.toString());
        if (!o.has("actPartinTeacher")) {
            o.addProperty("actPartinTeacher", names.toString());
        }
        JsonArray schools = new JsonArray();
        int k = 0;
        for (JsonElement id : arr(a, "schools")) {
            JsonObject school = store.school(id.getAsString());
            JsonObject bean = new JsonObject();
            bean.addProperty("asId", Store.toInt(actId) * 100 + (++k));
            bean.addProperty("asActId", Store.toInt(actId));
            bean.addProperty("asSchoolId", i(school, "schoolId"));
            bean.addProperty("asSchoolGroup", s(school, "schoolGroup"));
            bean.addProperty("asTime", l(a, "actStartTime"));
            bean.addProperty("schoolLogo", s(school, "schoolLogo"));
            bean.addProperty("schoolName", s(school, "schoolName"));
            schools.add(bean);
        }
        o.add("undertakeSchoolList", schools);
        o.add("schoolList", schools.deepCopy());
        JsonArray creators = new JsonArray();
        String creatorIds = s(a, "multiCreateThIds").isEmpty() ? s(a, "actCreateThId") : s(a, "multiCreateThIds");
        for (String id : creatorIds.split(",")) {
            JsonObject u = store.userByThId(id.trim());
            if (u != null) {
                JsonObject c = new JsonObject();
                c.addProperty("thName", Store.thName(u));
                c.addProperty("thPic", Store.thPic(u));
                c.addProperty("thGraduateSchool", s(Store.teacher(u), "thGraduateSchool"));
                creators.add(c);
            }
        }
        o.add("multiCreateThList", creators);
        return o;
    }

    JsonObject teacherBean(JsonObject a, JsonObject link, JsonObject caller) {
        JsonObject u = store.userByThId(s(link, "atTeacherId"));
        JsonObject school = u == null ? null : store.schoolOf(u);
        JsonObject bean = new JsonObject();
        bean.addProperty("atId", i(link, "atId"));
        bean.addProperty("atActId", i(a, "actId"));
        bean.addProperty("atTeacherId", s(link, "atTeacherId"));
        bean.addProperty("atTeacherName", u == null ? "" : Store.thName(u));
        bean.addProperty("atTime", l(a, "actStartTime"));
        bean.addProperty("atTitle", s(link, "atTitle"));
        bean.addProperty("teacherSchoolName", s(school, "schoolName"));
        bean.addProperty("thPic", u == null ? "" : Store.thPic(u));
        bean.addProperty("evaluateFlg", caller != null
                && evaluationOf(s(a, "actId"), "1", s(link, "atTeacherId"), caller) != null);
        return bean;
    }

    private JsonObject teacherLink(JsonObject a, String thId) {
        for (JsonElement t : arr(a, "teachers")) {
            if (s(t.getAsJsonObject(), "atTeacherId").equals(thId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean filter(String wanted) {
        return !(wanted.isEmpty() || "0".equals(wanted) || "-1".equals(wanted));
    }

    private static long parseDay(String text, boolean endOfDay) {
        if (text.isEmpty()) {
            return endOfDay ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
        if (text.matches("\\d{10,}")) {
            return Long.parseLong(text);
        }
        for (String pattern : new String[]{"yyyy/M/d", "yyyy-M-d"}) {
            try {
                long day = new SimpleDateFormat(pattern).parse(text).getTime();
                return endOfDay ? day + 24L * 3600000 - 1 : day;
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return endOfDay ? Long.MAX_VALUE : Long.MIN_VALUE;
    }

    private JsonObject listData(StubServer.Req r, boolean mine) {
        long now = System.currentTimeMillis();
        String thId = Store.thId(r.user);
        long from = parseDay(r.get("actStartTime"), false);
        long to = parseDay(r.get("actEndTime"), true);
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> forScores = new ArrayList<>();
        for (JsonObject a : store.table("activities")) {
            boolean created = s(a, "actCreateThId").equals(thId) || Store.inList(s(a, "multiCreateThIds"), thId);
            boolean took = store.participated(a, r.user);
            if (mine && !took) {
                continue;
            }
            if (("1".equals(r.get("participatedMyself")) && !took) || ("1".equals(r.get("createdMyself")) && !created)) {
                continue;
            }
            if ((filter(r.get("actSection")) && !r.get("actSection").equals(s(a, "actSection")))
                    || (filter(r.get("actGrade")) && !Store.inList(s(a, "actGrade"), r.get("actGrade")))
                    || (filter(r.get("actSubjectName")) && !r.get("actSubjectName").equals(s(a, "actSubjectName")))
                    || (filter(r.get("actType")) && !r.get("actType").equals(s(a, "actType")))
                    || (filter(r.get("actYears")) && !r.get("actYears").equals(s(a, "actYears")))
                    || (filter(r.get("actWeek")) && !r.get("actWeek").equals(s(a, "actWeek")))
                    || (filter(r.get("actPeriod")) && !r.get("actPeriod").equals(s(a, "actPeriod")))
                    || (!r.get("fuzzy").isEmpty() && !s(a, "actTheme").contains(r.get("fuzzy")))
                    || l(a, "actStartTime") < from || l(a, "actStartTime") > to) {
                continue;
            }
            String st = r.get("actStatus");
            if (!mine && (st.equals("0") || st.equals("1") || st.equals("2")) && status(a, now) != Store.toInt(st)) {
                continue;
            }
            forScores.add(a);
            if (filter(r.get("actLevel")) && !r.get("actLevel").equals(s(a, "actLevel"))) {
                continue;
            }
            found.add(a);
        }
        found.sort((x, y) -> Long.compare(l(y, "actStartTime"), l(x, "actStartTime")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject a : found) {
            views.add(view(a, r.user));
        }
        JsonArray scores = new JsonArray();
        if (mine) {
            for (JsonObject level : store.dict("52")) {
                int count = 0;
                int score = 0;
                for (JsonObject a : forScores) {
                    if (s(a, "actLevel").equals(s(level, "typeId"))) {
                        count++;
                        for (JsonObject rec : store.where("integralRecords", "recManId", thId)) {
                            if (s(rec, "recBusinessId").equals(s(a, "actId"))) {
                                score += i(rec, "recIntegral");
                            }
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("activityLevel", s(level, "typeId"));
                o.addProperty("activityCount", count);
                o.addProperty("score", score);
                scores.add(o);
            }
        }
        JsonObject reply = Reply.ok(found.isEmpty() ? "暂无活动" : "");
        reply.add("object", Reply.page(views, r.page("page"), r.rows("rows")));
        reply.add("object1", scores);
        return reply;
    }

    private JsonObject detail(StubServer.Req r) {
        JsonObject a = act(r.get("actId"));
        return a == null ? Reply.err("-1", "活动不存在") : with(Reply.ok(""), "object", view(a, r.user));
    }

    private JsonObject enrol(StubServer.Req r, boolean join) {
        JsonObject a = act(r.get("activityId"));
        if (a == null) {
            return Reply.err("-1", "活动不存在");
        }
        if (!"2".equals(s(a, "actType")) || status(a, System.currentTimeMillis()) != 0) {
            return Reply.err("-1", "该活动不可报名");
        }
        JsonObject existing = null;
        List<JsonObject> enrolled = store.where("enrolments", "actId", s(a, "actId"));
        for (JsonObject e : enrolled) {
            if (s(e, "managerId").equals(s(r.user, "managerId"))) {
                existing = e;
            }
        }
        if (join) {
            if (existing != null) {
                return Reply.err("-1", "您已报名");
            }
            if (i(a, "actApplicantsCount") > 0 && enrolled.size() >= i(a, "actApplicantsCount")) {
                return Reply.err("-1", "报名人数已满");
            }
            JsonObject e = new JsonObject();
            e.addProperty("actId", s(a, "actId"));
            e.addProperty("managerId", s(r.user, "managerId"));
            e.addProperty("time", System.currentTimeMillis());
            store.table("enrolments").add(e);
            return Reply.ok("报名成功");
        }
        if (existing == null) {
            return Reply.err("-1", "您尚未报名");
        }
        store.table("enrolments").remove(existing);
        return Reply.ok("已取消报名");
    }

    // ---- sign-in ----

    static String signUrl(String base, String actId) {
        String ts = String.valueOf(System.currentTimeMillis());
        return base + "/sign?signActId=" + actId + "&timeStamp=" + ts + "&sign="
                + md5("signActId=" + actId + "&timeStamp=" + ts + "SIGN_SALT_PLACEHOLDER");
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject sign(StubServer.Req r, JsonObject a, String mode, String desc, String lat, String lng) {
        if (a == null) {
            return Reply.err("-1", "活动不存在");
        }
        if (status(a, System.currentTimeMillis()) == 2) {
            return Reply.err("-1", "活动已结束，无法签到");
        }
        String thId = Store.thId(r.user);
        if (store.signOf(s(a, "actId"), thId) != null) {
            return Reply.err("-1013", "您已签到");
        }
        JsonObject t = Store.teacher(r.user);
        JsonObject archives = r.user.getAsJsonObject("archives");
        JsonObject sign = new JsonObject();
        sign.addProperty("signId", Integer.parseInt(store.newId()));
        sign.addProperty("signActId", i(a, "actId"));
        sign.addProperty("signTeacherId", i(t, "thId"));
        sign.addProperty("signSchoolId", i(t, "thSchoolId"));
        sign.addProperty("signTime", System.currentTimeMillis());
        sign.addProperty("signMode", Store.toInt(mode));
        sign.addProperty("signDesc", desc);
        sign.addProperty("signLatitude", Store.toDouble(lat));
        sign.addProperty("signLongitude", Store.toDouble(lng));
        sign.addProperty("signIsvalid", 0);
        sign.addProperty("signStudySection", s(archives, "archStudySection"));
        sign.addProperty("signSubject", s(archives, "archSubjectName"));
        store.table("signs").add(sign);
        store.award(r.user, "1", a, s(a, "actId"));
        return Reply.ok("签到成功");
    }

    private JsonObject signByCode(StubServer.Req r) {
        String code = r.get("invitationCode").trim();
        JsonObject a = code.isEmpty() ? null : store.find("activities", "invitationCode", code);
        if (a == null) {
            return Reply.err("-1", "签到码无效");
        }
        return sign(r, a, "3", "签到码签到", "", "");
    }

    private JsonObject mySign(StubServer.Req r) {
        JsonObject sign = store.signOf(r.get("activityId"), Store.thId(r.user));
        if (sign == null) {
            return Reply.err("-1007", "未签到");
        }
        JsonObject school = store.school(s(sign, "signSchoolId"));
        JsonObject o = new JsonObject();
        o.addProperty("schoolBlock", s(school, "schoolBlockName"));
        o.addProperty("schoolLogo", s(school, "schoolLogo"));
        o.addProperty("schoolName", s(school, "schoolName"));
        for (String k : new String[]{"signActId", "signSchoolId", "signStudySection", "signSubject", "signTeacherId", "signTime"}) {
            o.addProperty(k, s(sign, k));
        }
        o.addProperty("teacherName", Store.thName(r.user));
        return with(Reply.ok("已签到"), "object", o);
    }

    private JsonObject signRow(JsonObject sign, JsonObject teacherUser) {
        JsonObject school = store.school(s(sign, "signSchoolId"));
        JsonObject o = sign.deepCopy();
        for (String k : new String[]{"schoolBlock", "schoolBlockName", "schoolGroup", "schoolGroupName", "schoolLogo", "schoolName"}) {
            o.addProperty(k, s(school, k));
        }
        String name = teacherUser == null ? "" : Store.thName(teacherUser);
        String pic = teacherUser == null ? "" : Store.thPic(teacherUser);
        o.addProperty("teacherName", name);
        o.addProperty("teacherPhoto", pic);
        o.addProperty("thName", name);
        o.addProperty("thPic", pic);
        o.addProperty("thLessonNum", teacherUser == null ? "" : s(Store.teacher(teacherUser), "thLessonNum"));
        return o;
    }

    private JsonObject schoolBean(JsonObject school, String actId) {
        JsonObject o = school.deepCopy();
        int count = 0;
        for (JsonObject sign : store.where("signs", "signActId", actId)) {
            if (s(sign, "signSchoolId").equals(s(school, "schoolId"))) {
                count++;
            }
        }
        o.addProperty("signCount", count);
        return o;
    }

    private JsonObject signStatistics(StubServer.Req r) {
        JsonObject a = act(r.get("activityId"));
        if (a == null) {
            return Reply.err("-1", "活动不存在");
        }
        String actId = s(a, "actId");
        String status = r.get("status");
        JsonArray schools = new JsonArray();
        for (JsonElement id : arr(a, "schools")) {
            JsonObject school = store.school(id.getAsString());
            if (school == null) {
                continue;
            }
            JsonObject bean = schoolBean(school, actId);
            int c = i(bean, "signCount");
            if ("2".equals(status) && c == 0 || "3".equals(status) && c > 0) {
                continue;
            }
            schools.add(bean);
        }
        // Expected: the listed teachers and participants, the enrolled; the signed are counted in too.
        Map<String, JsonObject> expected = new LinkedHashMap<>();
        for (JsonElement t : arr(a, "teachers")) {
            addExpected(expected, store.userByThId(s(t.getAsJsonObject(), "atTeacherId")));
        }
        for (String id : s(a, "participateTeacherIds").split(",")) {
            addExpected(expected, store.userByThId(id.trim()));
        }
        for (JsonObject e : store.where("enrolments", "actId", actId)) {
            addExpected(expected, store.userByManager(s(e, "managerId")));
        }
        JsonArray signed = new JsonArray();
        List<JsonObject> signs = store.where("signs", "signActId", actId);
        for (JsonObject sign : signs) {
            JsonObject u = store.userByThId(s(sign, "signTeacherId"));
            signed.add(signRow(sign, u));
            if (u != null) {
                expected.remove(Store.thId(u));
            }
        }
        JsonArray unsigned = new JsonArray();
        for (JsonObject u : expected.values()) {
            JsonObject none = new JsonObject();
            none.addProperty("signActId", i(a, "actId"));
            none.addProperty("signId", 0);
            none.addProperty("signIsvalid", 1);
            none.addProperty("signMode", 0);
            none.addProperty("signTeacherId", i(Store.teacher(u), "thId"));
            none.addProperty("signSchoolId", i(Store.teacher(u), "thSchoolId"));
            none.addProperty("signTime", 0);
            none.addProperty("signDesc", "");
            none.addProperty("signStudySection", s(u.getAsJsonObject("archives"), "archStudySection"));
            none.addProperty("signSubject", s(u.getAsJsonObject("archives"), "archSubjectName"));
            unsigned.add(signRow(none, u));
        }
        JsonObject teachers = new JsonObject();
        teachers.addProperty("signTeacherCount", signed.size());
        teachers.addProperty("unsignTeacherCount", unsigned.size());
        teachers.add("signTeacherList", signed);
        teachers.add("unsignTeacherList", unsigned);
        JsonObject reply = Reply.ok("");
        reply.add("objectList", schools);
        reply.add("object1", teachers);
        return reply;
    }

    private static void addExpected(Map<String, JsonObject> expected, JsonObject u) {
        if (u != null) {
            expected.put(Store.thId(u), u);
        }
    }

    private JsonObject schoolSignList(StubServer.Req r) {
        JsonObject school = store.school(r.get("schoolId"));
        if (school == null) {
            return Reply.err("-1", "学校不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject sign : store.where("signs", "signActId", r.get("activityId"))) {
            if (s(sign, "signSchoolId").equals(s(school, "schoolId"))) {
                rows.add(signRow(sign, store.userByThId(s(sign, "signTeacherId"))));
            }
        }
        JsonObject reply = Reply.ok("");
        reply.add("object", schoolBean(school, r.get("activityId")));
        reply.add("objectList", rows);
        return reply;
    }

    // ---- evaluation ----

    private JsonArray template(JsonObject a, String type) {
        JsonObject names = a.has("evalTemplates") ? a.getAsJsonObject("evalTemplates") : new JsonObject();
        String name = s(names, type);
        return name.isEmpty() || !store.templates.has(name) ? new JsonArray()
                : store.templates.getAsJsonObject(name).getAsJsonArray("terms");
    }

    private String templateType(JsonObject a, String type) {
        JsonObject names = a.has("evalTemplates") ? a.getAsJsonObject("evalTemplates") : new JsonObject();
        return s(store.templates.getAsJsonObject(s(names, type)), "templateType");
    }

    JsonObject evaluationOf(String actId, String type, String teacherId, JsonObject caller) {
        for (JsonObject e : store.where("evaluations", "evaluateActId", actId)) {
            if (s(e, "evaluateType").equals(type) && s(e, "evaluateTeacherId").equals(teacherId)
                    && s(e, "evaluateManId").equals(s(caller, "managerId"))) {
                return e;
            }
        }
        return null;
    }

    private List<JsonObject> evaluationsOf(String actId, String type, String teacherId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : store.where("evaluations", "evaluateActId", actId)) {
            if (s(e, "evaluateType").equals(type) && (teacherId == null || s(e, "evaluateTeacherId").equals(teacherId))) {
                out.add(e);
            }
        }
        out.sort((x, y) -> Long.compare(l(y, "evaluateTime"), l(x, "evaluateTime")));
        return out;
    }

    private JsonObject scoreTerm(StubServer.Req r) {
        JsonObject a = act(r.get("evaluateActId"));
        if (a == null) {
            return Reply.err("-2", "活动不存在");
        }
        String type = r.get("evaluateType");
        String teacherId = r.get("evaluateTeacherId");
        JsonArray terms = template(a, type);
        if (terms.size() == 0) {
            return Reply.err("-1", "无需评价");
        }
        JsonObject mine = evaluationOf(s(a, "actId"), type, teacherId, r.user);
        JsonObject groups = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement e : terms) {
            JsonObject term = e.getAsJsonObject();
            String group = s(term, "termGroup");
            groups.addProperty(group, (groups.has(group) ? groups.get(group).getAsFloat() : 0f) + (float) Store.toDouble(s(term, "termScore")));
            JsonObject item = new JsonObject();
            item.addProperty("termId", s(term, "termId"));
            item.addProperty("termTitle", s(term, "termTitle"));
            item.addProperty("termGroup", group);
            item.addProperty("termScore", Store.toDouble(s(term, "termScore")));
            item.addProperty("itemScore", mine == null ? "" : s(mine.getAsJsonObject("items"), s(term, "termId")));
            item.addProperty("termClassify", "1");
            item.addProperty("termStatus", "1");
            item.addProperty("termDelete", "0");
            item.addProperty("itemAtId", mine == null ? 0 : i(mine, "evaluateAtId"));
            item.addProperty("itemEvaluateId", mine == null ? 0 : i(mine, "evaluateId"));
            item.addProperty("itemEvaluateGroup", group);
            item.addProperty("itemMan", mine == null ? "" : s(mine, "evaluateMan"));
            item.addProperty("itemManId", mine == null ? "" : s(mine, "evaluateManId"));
            item.addProperty("itemTermId", s(term, "termId"));
            item.addProperty("itemsActId", s(a, "actId"));
            item.addProperty("itemsId", "");
            item.addProperty("sqlScoreSetting", "");
            item.addProperty("evaluateTime", mine == null ? 0 : l(mine, "evaluateTime"));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("templateType", templateType(a, type));
        o.addProperty("selectedThId", teacherId);
        o.addProperty("evaluateFlg", mine != null);
        o.add("termGroupScoreMap", groups);
        JsonObject link = teacherLink(a, teacherId);
        if (link != null) {
            o.add("selectedBusiActivityTeacher", teacherBean(a, link, r.user));
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement t : arr(a, "teachers")) {
            teachers.add(teacherBean(a, t.getAsJsonObject(), r.user));
        }
        o.add("busiActivitySignedTeacherList", teachers);
        o.add("selectedBusiEvaluateItemsList", items);
        return with(Reply.ok(""), "object", o);
    }

    private JsonObject addEvaluation(StubServer.Req r) {
        JsonObject a = act(r.get("evaluateActId"));
        if (a == null) {
            return Reply.err("-2", "活动不存在");
        }
        String actId = s(a, "actId");
        String type = r.get("evaluateType");
        String teacherId = r.get("evaluateTeacherId");
        if (store.signOf(actId, Store.thId(r.user)) == null) {
            return Reply.err("-2", "请先签到再评价");
        }
        JsonArray terms = template(a, type);
        if (terms.size() == 0) {
            return Reply.err("-2", "该活动没有评价模板");
        }
        if ("1".equals(type) && teacherLink(a, teacherId) == null) {
            return Reply.err("-2", "被评价教师不在本活动中");
        }
        if ("1".equals(type) && r.get("evaluateView").trim().isEmpty()) {
            return Reply.err("-2", "请填写评价意见");
        }
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonElement e : terms) {
            byId.put(s(e.getAsJsonObject(), "termId"), e.getAsJsonObject());
        }
        JsonObject items = new JsonObject();
        double total = 0;
        for (String entry : r.get("scoreListStr").split(";")) {
            String[] parts = entry.split(",");
            if (parts.length < 2) {
                continue;
            }
            JsonObject term = byId.get(parts[1].trim());
            double score = Store.toDouble(parts[0]);
            if (term == null || score < 0 || score > Store.toDouble(s(term, "termScore"))) {
                return Reply.err("-2", "评分无效");
            }
            items.addProperty(parts[1].trim(), parts[0].trim());
            total += score;
        }
        if (items.size() == 0) {
            return Reply.err("-2", "请先评分");
        }
        JsonObject e = evaluationOf(actId, type, teacherId, r.user);
        boolean first = e == null;
        if (first) {
            e = new JsonObject();
            e.addProperty("evaluateId", store.newId());
            store.table("evaluations").add(e);
        }
        e.addProperty("evaluateActId", actId);
        e.addProperty("evaluateType", type);
        e.addProperty("evaluateTeacherId", teacherId);
        e.addProperty("evaluateAtId", r.get("itemAtId"));
        e.addProperty("evaluateManId", s(r.user, "managerId"));
        e.addProperty("evaluateMan", Store.thName(r.user));
        e.addProperty("currentManPhoto", Store.thPic(r.user));
        e.addProperty("evaluateView", r.get("evaluateView").trim());
        e.addProperty("templateType", r.get("templateType"));
        e.addProperty("evaluateTime", System.currentTimeMillis());
        e.add("items", items);
        e.addProperty("evaluateTotal", total);
        if (first) {
            store.award(r.user, "11", a, actId);
            if ("1".equals(type)) {
                store.notify(store.userByThId(teacherId), r.user, "收到新的评价",
                        Store.thName(r.user) + "在活动《" + s(a, "actTheme") + "》中评价了您", actId);
            }
        }
        return Reply.ok(first ? "评价成功" : "评价已更新");
    }

    private JsonObject teacherScore(StubServer.Req r) {
        JsonObject a = act(r.get("evaluateActId"));
        if (a == null) {
            return Reply.err("-2", "活动不存在");
        }
        String type = s1(r.get("evaluateType"), "1");
        String teacherId = r.get("evaluateTeacherId");
        List<JsonObject> evals = evaluationsOf(s(a, "actId"), type, teacherId);
        JsonArray terms = template(a, type);
        Map<String, Double> groupSums = new LinkedHashMap<>();
        JsonArray perTerm = new JsonArray();
        double totals = 0;
        for (JsonObject e : evals) {
            totals += Store.toDouble(s(e, "evaluateTotal"));
        }
        for (JsonElement el : terms) {
            JsonObject term = el.getAsJsonObject();
            double sum = 0;
            for (JsonObject e : evals) {
                sum += Store.toDouble(s(e.getAsJsonObject("items"), s(term, "termId")));
            }
            double avg = evals.isEmpty() ? 0 : sum / evals.size();
            String group = s(term, "termGroup");
            groupSums.put(group, (groupSums.containsKey(group) ? groupSums.get(group) : 0) + avg);
            JsonObject o = new JsonObject();
            o.addProperty("avgGroupTitle", group);
            o.addProperty("avgTitle", s(term, "termTitle"));
            o.addProperty("dbAvgTotal", round1(avg));
            perTerm.add(o);
        }
        JsonArray perGroup = new JsonArray();
        for (Map.Entry<String, Double> g : groupSums.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("avgTitle", g.getKey());
            o.addProperty("dbAvgTotal", round1(g.getValue()));
            perGroup.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("selectedThId", teacherId);
        o.addProperty("templateType", templateType(a, type));
        o.addProperty("dbCurrentAvgTotal", evals.isEmpty() ? 0 : round1(totals / evals.size()));
        JsonObject link = teacherLink(a, teacherId);
        if (link != null) {
            o.add("selectedBusiActivityTeacher", teacherBean(a, link, r.user));
        }
        o.add("evaluateItemDtoList", perGroup);
        o.add("selectedBusiEvaluateItemsList", perTerm);
        return with(Reply.ok(""), "object", o);
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private JsonObject teacherEvaluations(StubServer.Req r) {
        String teacherId = r.get("evaluateTeacherId");
        JsonObject teacher = store.userByThId(teacherId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : evaluationsOf(r.get("evaluateActId"), s1(r.get("evaluateType"), "1"), teacherId)) {
            JsonObject o = e.deepCopy();
            o.remove("items");
            o.remove("templateType");
            o.addProperty("evaluateLevel", "");
            o.addProperty("evaluateAdvantage", "");
            o.addProperty("evaluateTeacherName", teacher == null ? "" : Store.thName(teacher));
            o.addProperty("evaluateTotal", s(e, "evaluateTotal"));
            rows.add(o);
        }
        return with(Reply.ok(""), "object", Reply.page(rows, r.page("page"), r.rows("rows")));
    }

    private JsonObject itemAverages(StubServer.Req r) {
        JsonObject a = act(r.get("evaluateActId"));
        if (a == null) {
            return Reply.err("-2", "活动不存在");
        }
        List<JsonObject> evals = evaluationsOf(s(a, "actId"), "3", null);
        JsonArray out = new JsonArray();
        for (JsonElement el : template(a, "3")) {
            JsonObject term = el.getAsJsonObject();
            double sum = 0;
            for (JsonObject e : evals) {
                sum += Store.toDouble(s(e.getAsJsonObject("items"), s(term, "termId")));
            }
            JsonObject o = new JsonObject();
            o.addProperty("itemScore", String.valueOf(evals.isEmpty() ? 0 : round1(sum / evals.size())));
            o.addProperty("termTitle", s(term, "termTitle"));
            o.addProperty("termGroup", s(term, "termGroup"));
            o.addProperty("termId", i(term, "termId"));
            o.addProperty("termScore", Store.toDouble(s(term, "termScore")));
            o.addProperty("termClassify", 1);
            o.addProperty("termDelete", 0);
            o.addProperty("termStatus", 1);
            o.addProperty("itemAtId", 0);
            o.addProperty("itemEvaluateId", 0);
            o.addProperty("itemTermId", i(term, "termId"));
            o.addProperty("itemsActId", i(a, "actId"));
            o.addProperty("itemsId", 0);
            o.addProperty("itemEvaluateGroup", s(term, "termGroup"));
            o.addProperty("sqlScoreSetting", "");
            o.addProperty("evaluateTime", "");
            out.add(o);
        }
        return with(Reply.ok(""), "object", out);
    }

    // ---- resources and records ----

    private JsonObject resources(StubServer.Req r) {
        JsonObject a = act(r.get("resourceActId"));
        List<JsonObject> rows = new ArrayList<>();
        String attach = s1(r.get("resourceAttachType"), "1");
        for (JsonObject res : store.where("resources", "resourceActId", r.get("resourceActId"))) {
            if (s(res, "resourceAttachType").equals(attach)) {
                rows.add(res);
            }
        }
        JsonObject reply = with(Reply.ok(rows.isEmpty() ? "暂无资源" : ""), "object", Reply.all(rows));
        reply.addProperty("msgContent", s(a, "msgContent"));
        return reply;
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
    }

    static boolean isImage(String path) {
        return Pattern.matches("png|jpg|jpeg|gif", extension(path));
    }

    static boolean isVideo(String path) {
        return Pattern.matches("mp4|mov|rmvb|avi|mpeg|mkv", extension(path));
    }

    private JsonObject records(StubServer.Req r) {
        List<JsonObject> videos = new ArrayList<>();
        List<JsonObject> photos = new ArrayList<>();
        List<JsonObject> rows = store.where("records", "recordActId", r.get("recordActId"));
        rows.sort((x, y) -> Long.compare(l(y, "recordTime"), l(x, "recordTime")));
        for (JsonObject rec : rows) {
            if (isVideo(s(rec, "recordPath"))) {
                videos.add(rec);
            } else if (isImage(s(rec, "recordPath"))) {
                photos.add(rec);
            }
        }
        JsonObject reply = Reply.ok("");
        reply.add("objectList", Reply.list(videos));
        reply.add("objectList1", Reply.list(photos));
        return reply;
    }

    /** The busiActivityResourcesList[i].field form values, one map per i in order. */
    static List<Map<String, String>> attachments(StubServer.Req r) {
        TreeMap<Integer, Map<String, String>> byIndex = new TreeMap<>();
        Pattern p = Pattern.compile("busiActivityResourcesList\\[(\\d+)]\\.(\\w+)");
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            Matcher m = p.matcher(e.getKey());
            if (m.matches()) {
                int k = Integer.parseInt(m.group(1));
                if (!byIndex.containsKey(k)) {
                    byIndex.put(k, new LinkedHashMap<String, String>());
                }
                byIndex.get(k).put(m.group(2), e.getValue());
            }
        }
        return new ArrayList<>(byIndex.values());
    }

    /** Null when every path is a file this user uploaded here. */
    JsonObject checkUploads(List<Map<String, String>> files, JsonObject user) {
        for (Map<String, String> f : files) {
            JsonObject up = store.find("uploads", "pathAll", f.containsKey("resourcePath") ? f.get("resourcePath") : "");
            if (up == null || !s(up, "managerId").equals(s(user, "managerId"))) {
                return Reply.err("-1", "附件未上传成功，请重新上传");
            }
        }
        return null;
    }

    /** Stored attachment rows for a topic or post. */
    JsonArray resourceRows(List<Map<String, String>> files, JsonObject user, String businessId, String actId) {
        JsonArray out = new JsonArray();
        for (Map<String, String> f : files) {
            String path = f.get("resourcePath");
            String name = f.containsKey("resourceName") ? f.get("resourceName") : path.substring(path.lastIndexOf('/') + 1);
            JsonObject o = new JsonObject();
            o.addProperty("resourceId", store.newId());
            o.addProperty("resourcePath", path);
            o.addProperty("resourceType", f.containsKey("resourceType") ? f.get("resourceType") : "." + extension(path));
            o.addProperty("resourceName", name);
            o.addProperty("resourceDesc", name);
            o.addProperty("resourceStatus", f.containsKey("resourceStatus") ? f.get("resourceStatus") : "1");
            o.addProperty("resourceAttachType", f.containsKey("resourceAttachType") ? f.get("resourceAttachType") : "");
            o.addProperty("resourceBusinessId", businessId);
            o.addProperty("resourceActId", actId);
            o.addProperty("resourceOper", Store.thId(user));
            o.addProperty("resourceOperName", Store.thName(user));
            o.addProperty("resourceTime", System.currentTimeMillis());
            o.addProperty("thName", Store.thName(user));
            out.add(o);
        }
        return out;
    }

    private JsonObject addPictures(StubServer.Req r) {
        JsonObject a = act(r.get("recordActId"));
        if (a == null) {
            return Reply.err("-1", "活动不存在");
        }
        List<Map<String, String>> files = attachments(r);
        if (files.isEmpty()) {
            return Reply.err("-1", "请选择要上传的照片");
        }
        JsonObject bad = checkUploads(files, r.user);
        if (bad != null) {
            return bad;
        }
        for (Map<String, String> f : files) {
            String path = f.get("resourcePath");
            JsonObject rec = new JsonObject();
            rec.addProperty("recordId", store.newId());
            rec.addProperty("recordActId", s(a, "actId"));
            rec.addProperty("recordTitle", f.containsKey("resourceName") ? f.get("resourceName") : path.substring(path.lastIndexOf('/') + 1));
            rec.addProperty("recordPath", path);
            rec.addProperty("recordManId", Store.thId(r.user));
            rec.addProperty("recordMan", Store.thName(r.user));
            rec.addProperty("recordFileType", extension(path));
            rec.addProperty("recordTime", System.currentTimeMillis());
            store.table("records").add(rec);
        }
        store.award(r.user, "13", a, s(a, "actId"));
        return Reply.ok("上传成功");
    }

    private JsonObject deletePicture(StubServer.Req r) {
        JsonObject rec = store.find("records", "recordId", r.get("recordId"));
        if (rec == null) {
            return Reply.err("-1", "照片不存在");
        }
        if (!s(rec, "recordManId").equals(Store.thId(r.user)) && !Store.isAdmin(r.user)) {
            return Reply.err("-1", "只能删除自己上传的照片");
        }
        store.table("records").remove(rec);
        store.table("recordComments").removeAll(store.where("recordComments", "commentAtId", s(rec, "recordId")));
        return Reply.ok("删除成功");
    }

    private JsonObject recordDetail(StubServer.Req r) {
        JsonObject rec = store.find("records", "recordId", r.get("recordId"));
        if (rec == null) {
            return Reply.err("-1", "记录不存在");
        }
        List<JsonObject> comments = store.where("recordComments", "commentAtId", s(rec, "recordId"));
        comments.sort((x, y) -> Long.compare(l(x, "commentTime"), l(y, "commentTime")));
        JsonObject reply = Reply.ok("");
        reply.add("object", rec);
        reply.add("object1", Reply.all(comments));
        return reply;
    }

    private JsonObject addRecordComment(StubServer.Req r) {
        JsonObject rec = store.find("records", "recordId", r.get("commentAtId"));
        if (rec == null) {
            return Reply.err("-1", "记录不存在");
        }
        if (r.get("commentContent").trim().isEmpty()) {
            return Reply.err("-1", "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", store.newId());
        c.addProperty("commentActId", s(rec, "recordActId"));
        c.addProperty("commentAtId", s(rec, "recordId"));
        c.addProperty("commentContent", r.get("commentContent").trim());
        c.addProperty("commentMan", Store.thName(r.user));
        c.addProperty("commentTeacherId", Store.thId(r.user));
        c.addProperty("commentTeacherName", Store.thName(r.user));
        c.addProperty("evaluateManId", Store.thId(r.user));
        c.addProperty("evaluateManPhoto", Store.thPic(r.user));
        c.addProperty("currentManPhoto", Store.thPic(r.user));
        c.addProperty("commentTime", System.currentTimeMillis());
        store.table("recordComments").add(c);
        store.notify(store.userByThId(s(rec, "recordManId")), r.user, "实录收到新评论",
                Store.thName(r.user) + "评论了您上传的《" + s(rec, "recordTitle") + "》", s(rec, "recordId"));
        return Reply.ok("评论成功");
    }

    // ---- discussion ----

    private JsonObject topicView(JsonObject t, JsonObject user) {
        JsonObject o = t.deepCopy();
        String id = s(t, "commentId");
        List<JsonObject> replies = store.where("topicReplies", "commentAtId", id);
        List<JsonObject> likes = store.where("topicLikes", "topicId", id);
        String thId = Store.thId(user);
        boolean liked = false;
        for (JsonObject like : likes) {
            liked |= s(like, "thId").equals(thId);
        }
        boolean replied = false;
        for (JsonObject reply : replies) {
            replied |= s(reply, "commentTeacherId").equals(thId);
        }
        o.addProperty("likes", likes.size());
        o.addProperty("evaluates", replies.size());
        o.addProperty("currentLike", liked ? "1" : "0");
        o.addProperty("currentEvaluate", replied ? "1" : "0");
        if (!o.has("busiActivityResourcesList")) {
            o.add("busiActivityResourcesList", new JsonArray());
        }
        return o;
    }

    private JsonObject topics(StubServer.Req r, boolean mine) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.where("topics", "commentActId", r.get("commentActId"))) {
            if (!mine || s(t, "evaluateManId").equals(Store.thId(r.user))) {
                rows.add(t);
            }
        }
        rows.sort((x, y) -> i(x, "isTopTheme") != i(y, "isTopTheme") ? i(y, "isTopTheme") - i(x, "isTopTheme")
                : Long.compare(l(y, "commentTime"), l(x, "commentTime")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject t : rows) {
            views.add(topicView(t, r.user));
        }
        return with(Reply.ok(rows.isEmpty() ? "暂无讨论" : ""), "object", Reply.page(views, r.page("page"), r.rows("rows")));
    }

    private JsonObject addTopic(StubServer.Req r) {
        JsonObject a = act(r.get("commentActId"));
        if (a == null) {
            return Reply.err("-1", "活动不存在");
        }
        List<Map<String, String>> files = attachments(r);
        if (r.get("commentContent").trim().isEmpty() && files.isEmpty()) {
            return Reply.err("-1", "请输入内容或添加附件");
        }
        JsonObject bad = checkUploads(files, r.user);
        if (bad != null) {
            return bad;
        }
        String id = store.newId();
        JsonObject t = new JsonObject();
        t.addProperty("commentId", id);
        t.addProperty("commentActId", s(a, "actId"));
        t.addProperty("commentAtId", "");
        t.addProperty("commentContent", r.get("commentContent").trim());
        t.addProperty("commentMan", Store.thName(r.user));
        t.addProperty("commentObject", "");
        t.addProperty("commentTheme", "");
        t.addProperty("commentTime", System.currentTimeMillis());
        t.addProperty("commentIsPoint", "0");
        t.addProperty("isTopTheme", 0);
        t.addProperty("evaluateManId", Store.thId(r.user));
        t.addProperty("evaluateManPhoto", Store.thPic(r.user));
        t.add("busiActivityResourcesList", resourceRows(files, r.user, id, s(a, "actId")));
        store.table("topics").add(t);
        store.award(r.user, "12", a, s(a, "actId"));
        return Reply.ok("发布成功");
    }

    private JsonObject topicDetail(StubServer.Req r) {
        JsonObject t = store.find("topics", "commentId", r.get("commentId"));
        if (t == null) {
            return Reply.err("-1", "该话题已删除");
        }
        List<JsonObject> replies = store.where("topicReplies", "commentAtId", s(t, "commentId"));
        replies.sort((x, y) -> Long.compare(l(x, "commentTime"), l(y, "commentTime")));
        JsonObject reply = Reply.ok("");
        reply.add("object", topicView(t, r.user));
        reply.add("object1", Reply.page(replies, r.page("page"), r.rows("rows")));
        return reply;
    }

    private JsonObject addTopicReply(StubServer.Req r) {
        JsonObject t = store.find("topics", "commentId", r.get("commentAtId"));
        if (t == null) {
            return Reply.err("-1", "该话题已删除");
        }
        if (r.get("commentContent").trim().isEmpty()) {
            return Reply.err("-1", "回复内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", store.newId());
        c.addProperty("commentActId", s(t, "commentActId"));
        c.addProperty("commentAtId", s(t, "commentId"));
        c.addProperty("commentContent", r.get("commentContent").trim());
        c.addProperty("commentMan", Store.thName(r.user));
        c.addProperty("commentTheme", "");
        c.addProperty("commentTime", System.currentTimeMillis());
        c.addProperty("commentIsPoint", 0);
        c.addProperty("commentTeacherId", Store.thId(r.user));
        c.addProperty("commentTeacherName", Store.thName(r.user));
        c.addProperty("evaluateManId", Store.thId(r.user));
        c.addProperty("evaluateManPhoto", Store.thPic(r.user));
        store.table("topicReplies").add(c);
        JsonObject a = act(s(t, "commentActId"));
        store.award(r.user, "12", a, s(t, "commentActId"));
        store.notify(store.userByThId(s(t, "evaluateManId")), r.user, "讨论收到新回复",
                Store.thName(r.user) + "回复了您的话题", s(t, "commentId"));
        return with(Reply.ok("回复成功"), "object", topicView(t, r.user));
    }

    private JsonObject likeTopic(StubServer.Req r) {
        JsonObject t = store.find("topics", "commentId", r.get("commentAtId"));
        if (t == null) {
            return Reply.err("-1", "该话题已删除");
        }
        for (JsonObject like : store.where("topicLikes", "topicId", s(t, "commentId"))) {
            if (s(like, "thId").equals(Store.thId(r.user))) {
                store.table("topicLikes").remove(like);
                return with(Reply.err("-1008", "已取消点赞"), "object", topicView(t, r.user));
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("topicId", s(t, "commentId"));
        like.addProperty("thId", Store.thId(r.user));
        store.table("topicLikes").add(like);
        return with(Reply.ok("点赞成功"), "object", topicView(t, r.user));
    }

    private JsonObject deleteDiscussion(StubServer.Req r) {
        String id = r.get("commentId");
        JsonObject t = store.find("topics", "commentId", id);
        if (t != null) {
            if (!s(t, "evaluateManId").equals(Store.thId(r.user)) && !Store.isAdmin(r.user)) {
                return Reply.err("-1", "只能删除自己发布的话题");
            }
            store.table("topics").remove(t);
            store.table("topicReplies").removeAll(store.where("topicReplies", "commentAtId", id));
            store.table("topicLikes").removeAll(store.where("topicLikes", "topicId", id));
            return Reply.ok("删除成功");
        }
        JsonObject c = store.find("topicReplies", "commentId", id);
        if (c == null) {
            return Reply.err("-1", "内容不存在");
        }
        if (!s(c, "commentTeacherId").equals(Store.thId(r.user)) && !Store.isAdmin(r.user)) {
            return Reply.err("-1", "只能删除自己的回复");
        }
        store.table("topicReplies").remove(c);
        return Reply.ok("删除成功");
    }
}
