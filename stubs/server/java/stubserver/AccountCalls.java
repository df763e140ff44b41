// Stand-in for the app's server: account, profile, SMS code (logged, not sent), app release,
// dictionaries, reports, messages and points (the calls of AccountService and a part of
// EducationActivityService).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.with;

final class AccountCalls {

    private static final long CODE_MINUTES = 5;
    private final Store store;
    private final Random random = new Random();

    AccountCalls(Store store) {
        this.store = store;
    }

    JsonObject call(String api, StubServer.Req r) {
        switch (api) {
            case "login/loginView": return login(r);
            case "login/loginOut": return Reply.ok("退出成功");
            case "user/generateAuthCode": return generateCode(r);
            case "user/checkAuthCode": return checkCode(r);
            case "user/updateThPhs": return updatePhone(r, true);
            case "user/updateThPhsWithoutCheck": return updatePhone(r, false);
            case "login/modifyPassword": return modifyPassword(r);
            case "login/resetPass": return resetPassword(r);
            case "user/personDataPage": return personData(r);
            case "user/updatePersonDataPage": return updatePersonData(r);
            case "appVersionRelease/checkVersion": return checkVersion(r);
            case "activity/dictionaryList": return dictionaryList();
            case "selectTypeOptions": return typeOptions(r);
            case "report/levelData": return report(r, true);
            case "report/weekData": return report(r, false);
            case "message/getMessageList": return messages(r);
            case "errorMessage/updateMessageStatusByMesId": return readMessage(r);
            case "busiIntegralRec/getBusiIntegralRecCount": return integralCount(r);
            case "busiIntegralRec/getBusiIntegralRecList": return integralList(r);
            case "busiIntegralRec/getBaseIntegralRuleList": return integralRules(r);
            default: return null;
        }
    }

    // ---- account ----

    private JsonObject login(StubServer.Req r) {
        String name = r.get("loginName").trim();
        JsonObject user = store.find("users", "loginName", name);
        if (user == null) {
            user = store.userByPhone(name);
        }
        if (user == null || !s(user, "password").equals(r.get("loginPassword").trim())) {
            return Reply.err("-1", "用户名或密码错误");
        }
        if (i(user, "accountStatus") != 0) {
            return Reply.err("-1", "账号已停用，请联系管理员");
        }
        user.addProperty("lastLoginDate", System.currentTimeMillis());
        JsonObject module = new JsonObject();
        module.addProperty("code", "0");
        module.addProperty("msg", "");
        module.addProperty("openId", "");
        module.add("teacherDetail", teacherDetail(user));
        module.add("teachingArchives", archives(user));
        module.add("userInfo", userInfo(user));
        return with(Reply.ok("登录成功"), "object", module);
    }

    JsonObject userInfo(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"managerId", "loginName", "realName", "roleId", "roleType"}) {
            o.addProperty(k, s(user, k));
        }
        o.addProperty("id", s(user, "managerId"));
        o.addProperty("roleIds", s(user, "roleId"));
        o.addProperty("accountStatus", i(user, "accountStatus"));
        o.addProperty("integral", store.integralSum(Store.thId(user)));
        JsonObject school = store.schoolOf(user);
        o.addProperty("organizationId", school == null ? 0 : i(school, "schoolId"));
        o.addProperty("regionCode", s(school, "schoolRegionCode"));
        o.addProperty("regionName", s(school, "schoolCity"));
        o.addProperty("email", "");
        o.addProperty("createDate", l(user, "createDate"));
        o.addProperty("lastLoginDate", l(user, "lastLoginDate"));
        o.addProperty("updateDate", l(user, "updateDate"));
        o.addProperty("isDelete", "0");
        o.addProperty("descrption", "");
        o.add("teacherDetail", teacherDetail(user));
        o.add("teachingArchives", archives(user));
        return o;
    }

    JsonObject teacherDetail(JsonObject user) {
        JsonObject o = Store.teacher(user).deepCopy();
        JsonObject school = store.schoolOf(user);
        o.addProperty("schoolName", s(school, "schoolName"));
        o.addProperty("integral", store.integralSum(Store.thId(user)));
        o.addProperty("roleName", "1".equals(s(user, "roleId")) ? "管理员" : "教师");
        o.addProperty("organizationName", s(school, "schoolName"));
        o.addProperty("thStatus", 0);
        o.addProperty("thTime", l(user, "createDate"));
        for (String k : new String[]{"thEmail", "thQq", "thDesc", "thClassList", "thManageGuid", "thCreateMan"}) {
            if (!o.has(k)) {
                o.addProperty(k, "");
            }
        }
        return o;
    }

    JsonObject archives(JsonObject user) {
        JsonObject o = user.getAsJsonObject("archives").deepCopy();
        o.addProperty("archThId", i(Store.teacher(user), "thId"));
        o.addProperty("archId", i(Store.teacher(user), "thId"));
        o.addProperty("archSubjectTypeId", i(o, "archSubjectTypeId"));
        return o;
    }

    private JsonObject generateCode(StubServer.Req r) {
        String phone = r.get("thPhs").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.err("-1", "请输入正确的手机号");
        }
        JsonObject owner = store.userByPhone(phone);
        if (r.user == null && owner == null) {
            return Reply.err("-1", "该手机号未注册");
        }
        if (r.user != null && owner != null && owner != r.user) {
            return Reply.err("-1", "该手机号已被其他账号绑定");
        }
        JsonObject row = store.find("smsCodes", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            store.table("smsCodes").add(row);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        row.addProperty("code", code);
        row.addProperty("expiry", System.currentTimeMillis() + CODE_MINUTES * 60000);
        row.remove("verifiedAt");
        // The SMS gateway's stand-in: the code it would send is logged.
        System.out.println("[stub-sms] to " + phone + ": 验证码 " + code);
        return Reply.ok("验证码已发送");
    }

    /** Checks and uses up the code for the phone; null when it was right. */
    private JsonObject useCode(String phone, String code) {
        JsonObject row = store.find("smsCodes", "phone", phone);
        if (row == null || !row.has("code") || !s(row, "code").equals(code.trim())
                || l(row, "expiry") < System.currentTimeMillis()) {
            return Reply.err("-1", "验证码错误或已过期");
        }
        row.remove("code");
        row.addProperty("verifiedAt", System.currentTimeMillis());
        return null;
    }

    private JsonObject checkCode(StubServer.Req r) {
        JsonObject wrong = useCode(r.get("thPhs").trim(), r.get("code"));
        return wrong != null ? wrong : Reply.ok("验证成功");
    }

    private JsonObject updatePhone(StubServer.Req r, boolean withCode) {
        String phone = r.get("thPhs").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.err("-1", "请输入正确的手机号");
        }
        JsonObject owner = store.userByPhone(phone);
        if (owner != null && owner != r.user) {
            return Reply.err("-1", "该手机号已被其他账号绑定");
        }
        if (withCode) {
            JsonObject wrong = useCode(phone, r.get("code"));
            if (wrong != null) {
                return wrong;
            }
        }
        Store.teacher(r.user).addProperty("thPhs", phone);
        r.user.addProperty("updateDate", System.currentTimeMillis());
        return Reply.ok("手机号码修改成功");
    }

    private static boolean goodPassword(String p) {
        return p.matches("[A-Za-z0-9]{8,16}") && !p.matches("[0-9]+") && !p.matches("[A-Za-z]+");
    }

    private JsonObject modifyPassword(StubServer.Req r) {
        String name = r.get("loginName").trim();
        if (!name.isEmpty() && !name.equals(s(r.user, "loginName")) && !name.equals(s(Store.teacher(r.user), "thPhs"))) {
            return Reply.err("-1", "账号不匹配");
        }
        if (!s(r.user, "password").equals(r.get("loginPasswordOld"))) {
            return Reply.err("-1", "原密码错误");
        }
        String p = r.get("loginPassword");
        if (!p.equals(r.get("loginPasswordCheck"))) {
            return Reply.err("-1", "两次输入的密码不一致");
        }
        if (!goodPassword(p)) {
            return Reply.err("-1", "密码须为8-16位字母和数字的组合");
        }
        r.user.addProperty("password", p);
        return Reply.ok("密码修改成功，请重新登录");
    }

    private JsonObject resetPassword(StubServer.Req r) {
        String phone = r.get("phs").trim();
        JsonObject user = store.userByPhone(phone);
        JsonObject row = store.find("smsCodes", "phone", phone);
        if (user == null || row == null || !row.has("verifiedAt")
                || l(row, "verifiedAt") + 10 * 60000 < System.currentTimeMillis()) {
            return Reply.err("-1", "请先验证手机号");
        }
        String p = r.get("loginPassword");
        if (!p.equals(r.get("loginPasswordCheck"))) {
            return Reply.err("-1", "两次输入的密码不一致");
        }
        if (!goodPassword(p)) {
            return Reply.err("-1", "密码须为8-16位字母和数字的组合");
        }
        user.addProperty("password", p);
        row.remove("verifiedAt");
        return Reply.ok("密码重置成功");
    }

    private JsonObject personData(StubServer.Req r) {
        JsonObject o = new JsonObject();
        o.add("baseUser", userInfo(r.user));
        JsonObject school = store.schoolOf(r.user);
        o.add("school", school == null ? new JsonObject() : school.deepCopy());
        o.add("typeStudySectionList", levelList("1"));
        o.add("typeTitleList", levelList("61"));
        o.add("typeReshTitleList", levelList("62"));
        o.add("typeResearchTitleList", levelList("63"));
        o.add("typeEducationList", levelList("64"));
        o.add("typeGradeList", levelList("510001"));
        o.add("typeSubjectList", levelList("510002"));
        o.add("typeClassList", levelList("75"));
        return with(Reply.ok(""), "object", o);
    }

    private JsonArray levelList(String group) {
        JsonArray a = new JsonArray();
        for (JsonObject row : store.dict(group)) {
            a.add(row.deepCopy());
        }
        return a;
    }

    private JsonObject updatePersonData(StubServer.Req r) {
        JsonObject t = Store.teacher(r.user);
        String phone = r.get("thPhs").trim();
        if (!phone.isEmpty()) {
            JsonObject owner = store.userByPhone(phone);
            if (owner != null && owner != r.user) {
                return Reply.err("-1", "该手机号已被其他账号绑定");
            }
        }
        if (r.has("thName") && r.get("thName").trim().isEmpty()) {
            return Reply.err("-1", "姓名不能为空");
        }
        for (String k : new String[]{"thName", "thGender", "thPic", "thPhs", "thTitle", "thTitleId", "thReshTitle",
                "thReshTitleId", "thResearchTitle", "thResearchTitleId", "thAge", "thTeachingAge", "thGraduateSchool",
                "thEducation", "thEducationId"}) {
            if (r.has(k)) {
                t.addProperty(k, r.get(k).trim());
            }
        }
        JsonObject a = r.user.getAsJsonObject("archives");
        for (String k : new String[]{"archStudySection", "archSectionTypeId", "archSectionPid", "archSubjectName",
                "archGradeListName", "archGradeListId", "archSubjectSub", "archSubjectSubTypeId"}) {
            if (r.has(k)) {
                a.addProperty(k, r.get(k));
            }
        }
        if (r.has("archSubjectTypeId")) {
            a.addProperty("archSubjectTypeId", Store.toInt(r.get("archSubjectTypeId")));
        }
        r.user.addProperty("realName", s(t, "thName"));
        r.user.addProperty("updateDate", System.currentTimeMillis());
        return Reply.ok("保存成功");
    }

    // ---- app release (not a ServiceData reply) ----

    private JsonObject checkVersion(StubServer.Req r) {
        JsonObject newest = null;
        for (JsonObject rel : store.where("releases", "packageName", r.get("clientPackage"))) {
            if (newest == null || compareVersions(s(rel, "appVersion"), s(newest, "appVersion")) > 0) {
                newest = rel;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 0);
        if (newest == null) {
            o.addProperty("message", "未查询到相应版本信息");
            return o;
        }
        boolean newer = compareVersions(s(newest, "appVersion"), r.get("clientVersion")) > 0;
        o.addProperty("message", newer ? "发现新版本" + s(newest, "appVersion") : "已是最新版本");
        JsonObject result = new JsonObject();
        for (String k : new String[]{"appVersion", "appDesc", "forceUpgrade", "website", "appName", "appLogo", "packageName"}) {
            result.addProperty(k, s(newest, k));
        }
        result.addProperty("remark", Store.BASE + "/files/" + s(newest, "apkFile"));
        o.add("result", result);
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Integer.compare(k < x.length ? Store.toInt(x[k]) : 0, k < y.length ? Store.toInt(y[k]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---- dictionaries ----

    private JsonObject dictionaryList() {
        JsonObject o = new JsonObject();
        o.add("levelList", levelList("52"));
        JsonArray sections = new JsonArray();
        for (JsonObject section : store.dict("1")) {
            JsonObject sec = section.deepCopy();
            sec.add("gradeList", children("510001", s(section, "id")));
            sec.add("subjectList", children("510002", s(section, "id")));
            sections.add(sec);
        }
        o.add("sectionList", sections);
        o.add("actTypeList", levelList("77"));
        o.add("yearList", levelList("90"));
        return with(Reply.ok(""), "object", o);
    }

    private JsonArray children(String group, String parentId) {
        JsonArray a = new JsonArray();
        for (JsonObject row : store.dict(group)) {
            if (s(row, "parentId").equals(parentId)) {
                a.add(row.deepCopy());
            }
        }
        return a;
    }

    private JsonObject typeOptions(StubServer.Req r) {
        String group = r.get("typeGroupId");
        String parent = r.get("parentId");
        JsonArray flat = new JsonArray();
        for (JsonObject row : store.dict(group)) {
            if (!parent.isEmpty() && !s(row, "parentId").equals(parent)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupId", group);
            o.addProperty("id", s(row, "typeId"));
            o.addProperty("text", s(row, "typeName"));
            o.addProperty("checked", false);
            flat.add(o);
        }
        JsonObject reply = Reply.ok("");
        reply.add("object", flat);
        reply.add("objectList", tree(group, parent.isEmpty() ? "0" : parent, ""));
        return reply;
    }

    private JsonArray tree(String group, String parentRowId, String parentText) {
        JsonArray a = new JsonArray();
        for (JsonObject row : store.dict(group)) {
            if (!s(row, "parentId").equals(parentRowId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", s(row, "typeId"));
            o.addProperty("text", s(row, "typeName"));
            o.addProperty("textShowName", s(row, "typeName"));
            o.addProperty("parentId", parentRowId);
            o.addProperty("parentText", parentText);
            o.addProperty("state", "open");
            o.addProperty("icon", s(row, "typePic"));
            o.addProperty("attributes", "");
            o.addProperty("checked", false);
            o.addProperty("typeTime", l(row, "typeTime"));
            o.add("children", tree(group, s(row, "id"), s(row, "typeName")));
            a.add(o);
        }
        return a;
    }

    // ---- reports ----

    private JsonObject report(StubServer.Req r, boolean byLevel) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        if (byLevel) {
            for (JsonObject level : store.dict("52")) {
                counts.put(s(level, "typeId"), 0);
            }
        }
        List<JsonObject> acts = new ArrayList<>();
        for (JsonObject a : store.table("activities")) {
            if (store.participated(a, r.user)
                    && (r.get("actYears").isEmpty() || r.get("actYears").equals(s(a, "actYears")))
                    && (r.get("actPeriod").isEmpty() || r.get("actPeriod").equals(s(a, "actPeriod")))
                    && (r.get("actLevel").isEmpty() || r.get("actLevel").equals(s(a, "actLevel")))
                    && (r.get("actType").isEmpty() || r.get("actType").equals(s(a, "actType")))) {
                acts.add(a);
            }
        }
        acts.sort((x, y) -> Integer.compare(i(x, "actWeek"), i(y, "actWeek")));
        for (JsonObject a : acts) {
            String key = byLevel ? s(a, "actLevel") : s(a, "actWeek");
            counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", byLevel ? store.dictName("52", e.getKey()) : e.getKey());
            o.addProperty("value", e.getValue());
            list.add(o);
        }
        return with(Reply.ok(""), "objectList", list);
    }

    // ---- messages ----

    private JsonObject messages(StubServer.Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : store.where("notices", "mesRecvId", s(r.user, "managerId"))) {
            if (r.get("mesStatus").isEmpty() || r.get("mesStatus").equals(s(m, "mesStatus"))) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> Long.compare(l(b, "mesTime"), l(a, "mesTime")));
        int page = r.page("pageno");
        int size = r.rows("pagesize");
        JsonObject reply = Reply.ok(mine.isEmpty() ? "暂无消息" : "");
        reply.addProperty("object", mine.size());
        reply.add("objectList", Reply.list(mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))));
        return reply;
    }

    private JsonObject readMessage(StubServer.Req r) {
        JsonObject m = store.find("notices", "mesId", r.get("mesId"));
        if (m == null || !s(m, "mesRecvId").equals(s(r.user, "managerId"))) {
            return Reply.err("-1", "消息不存在");
        }
        m.addProperty("mesStatus", r.get("mesStatus").isEmpty() ? "1" : r.get("mesStatus"));
        return Reply.ok("");
    }

    // ---- points ----

    private List<JsonObject> integralRecords(StubServer.Req r) {
        String man = r.get("recManId").isEmpty() ? Store.thId(r.user) : r.get("recManId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : store.where("integralRecords", "recManId", man)) {
            if ((r.get("actYears").isEmpty() || r.get("actYears").equals(s(rec, "actYears")))
                    && (r.get("actPeriod").isEmpty() || r.get("actPeriod").equals(s(rec, "actPeriod")))
                    && (r.get("recType").isEmpty() || r.get("recType").equals(s(rec, "recType")))) {
                out.add(rec);
            }
        }
        out.sort((a, b) -> Long.compare(l(b, "evaluateTime"), l(a, "evaluateTime")));
        return out;
    }

    private JsonObject integralCount(StubServer.Req r) {
        JsonObject byType = new JsonObject();
        int total = 0;
        for (JsonObject rec : integralRecords(r)) {
            String type = s(rec, "recType");
            byType.addProperty(type, (byType.has(type) ? byType.get(type).getAsInt() : 0) + i(rec, "recIntegral"));
            total += i(rec, "recIntegral");
        }
        JsonObject reply = Reply.ok(total == 0 ? "暂无积分记录" : "");
        reply.addProperty("object", total);
        reply.add("object1", byType);
        return reply;
    }

    private JsonObject integralList(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : integralRecords(r)) {
            JsonObject o = rec.deepCopy();
            o.remove("actYears");
            o.remove("actPeriod");
            rows.add(o);
        }
        return with(Reply.ok(rows.isEmpty() ? "暂无积分记录" : ""), "object", Reply.all(rows));
    }

    private JsonObject integralRules(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rule : store.table("integralRules")) {
            if (r.get("ruleType").isEmpty() || r.get("ruleType").equals(s(rule, "ruleType"))) {
                rows.add(rule);
            }
        }
        return with(Reply.ok(""), "object", Reply.list(rows));
    }
}
