// Stand-in for the app's server: the community (研讨圈) posts, comments and likes, news and notice
// lists and their pages, questionnaires with their public fill-in page (EducationActivityService).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.Store.arr;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.with;

final class CommunityCalls {

    private final Store store;
    private final ActivityCalls files;

    CommunityCalls(Store store) {
        this.store = store;
        this.files = new ActivityCalls(store);
    }

    JsonObject call(String api, StubServer.Req r) {
        switch (api) {
            case "busiCommunity/listData": return posts(r);
            case "busiCommunity/saveData": return savePost(r);
            case "busiCommunity/infoData": return postDetail(r);
            case "busiCommunity/addComment": return addComment(r, false);
            case "busiCommunity/addCommentComment": return addComment(r, true);
            case "busiCommunity/addLike": return likePost(r);
            case "busiCommunity/delete": return deletePost(r);
            case "busiCommunity/deleteComment": return deleteComment(r);
            case "busiCommunity/notificationsList.shtml": return contents(r, "notice");
            case "busiCommunity/newsList.shtml": return contents(r, "news");
            case "ques/getDataList": return questionnaires(r);
            case "ques/deleteTestPaper": return deleteQuestionnaire(r);
            case "ques/save": return saveQuestionnaire(r);
            case "ques/getAnswer": return questionnaireDetail(r, true);
            case "ques/detailData": return questionnaireDetail(r, false);
            default: return null;
        }
    }

    // ---- posts ----

    private JsonObject postView(JsonObject post, JsonObject user, boolean withComments, int page, int rows) {
        JsonObject o = post.deepCopy();
        String comId = s(post, "comId");
        List<JsonObject> likes = store.where("postLikes", "comId", comId);
        boolean liked = false;
        for (JsonObject like : likes) {
            liked |= s(like, "thId").equals(Store.thId(user));
        }
        List<JsonObject> top = topComments(comId);
        boolean commented = false;
        for (JsonObject c : store.where("postComments", "postId", comId)) {
            commented |= s(c, "commentTeacherId").equals(Store.thId(user));
        }
        o.addProperty("currentLike", liked ? "1" : "0");
        o.addProperty("currentEvaluate", commented ? "1" : "0");
        o.addProperty("likes", likes.size());
        o.addProperty("thumbsUpNums", likes.size());
        o.addProperty("evaluates", top.size());
        o.addProperty("commentNums", top.size());
        o.addProperty("comDelete", 0);
        JsonArray labels = new JsonArray();
        for (String label : s(post, "comTheme").split(",")) {
            if (label.trim().isEmpty()) {
                continue;
            }
            JsonObject tag = null;
            for (JsonObject row : store.dict("67")) {
                if (s(row, "typeName").equals(label.trim())) {
                    tag = row;
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", tag == null ? label.trim() : s(tag, "typeId"));
            bean.addProperty("text", label.trim());
            labels.add(bean);
        }
        o.add("childTypeBeanList", labels);
        if (!o.has("busiActivityResourcesList")) {
            o.add("busiActivityResourcesList", new JsonArray());
        }
        if (withComments) {
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject c : top) {
                JsonObject v = commentView(c);
                JsonArray nested = new JsonArray();
                for (JsonObject reply : store.where("postComments", "topId", s(c, "commentId"))) {
                    JsonObject rv = commentView(reply);
                    rv.add("busiActivityCommentList", new JsonArray());
                    nested.add(rv);
                }
                v.add("busiActivityCommentList", nested);
                v.addProperty("evaluates", nested.size());
                views.add(v);
            }
            o.add("busiActivityCommentList", Reply.page(views, page, rows));
        }
        return o;
    }

    private List<JsonObject> topComments(String comId) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : store.where("postComments", "postId", comId)) {
            if (s(c, "topId").isEmpty()) {
                top.add(c);
            }
        }
        top.sort((x, y) -> Long.compare(l(x, "commentTime"), l(y, "commentTime")));
        return top;
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("postId");
        o.remove("topId");
        o.addProperty("likes", 0);
        o.addProperty("currentLike", "0");
        o.addProperty("evaluates", 0);
        return o;
    }

    private JsonObject posts(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.table("posts")) {
            if ((!r.get("comClassifyBig").isEmpty() && !r.get("comClassifyBig").equals(s(p, "comClassifyBig")))
                    || (!r.get("comClassifySmall").isEmpty() && !r.get("comClassifySmall").equals(s(p, "comClassifySmall")))
                    || (!r.get("comTheme").isEmpty() && !Store.inList(s(p, "comTheme"), r.get("comTheme")))
                    || (!r.get("comLevel").isEmpty() && !r.get("comLevel").equals(s(p, "comLevel")))
                    || (!r.get("comDesc").isEmpty() && !s(p, "comDesc").contains(r.get("comDesc"))
                        && !s(p, "comTheme").contains(r.get("comDesc")))) {
                continue;
            }
            rows.add(p);
        }
        rows.sort((x, y) -> Long.compare(l(y, "comCreateTime"), l(x, "comCreateTime")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : rows) {
            views.add(postView(p, r.user, false, 1, 20));
        }
        return with(Reply.ok(rows.isEmpty() ? "暂无帖子" : ""), "object", Reply.page(views, r.page("page"), r.rows("rows")));
    }

    private JsonObject savePost(StubServer.Req r) {
        List<Map<String, String>> attached = ActivityCalls.attachments(r);
        if (r.get("comTheme").trim().isEmpty()) {
            return Reply.err("-1", "请选择标签");
        }
        if (r.get("comDesc").trim().isEmpty() && attached.isEmpty()) {
            return Reply.err("-1", "请输入内容或添加附件");
        }
        JsonObject bad = files.checkUploads(attached, r.user);
        if (bad != null) {
            return bad;
        }
        String id = store.newId();
        JsonObject p = new JsonObject();
        p.addProperty("comId", id);
        for (String k : new String[]{"comClassifyBig", "comClassifyBigName", "comClassifySmall", "comClassifySmallName", "comTheme"}) {
            p.addProperty(k, r.get(k).trim());
        }
        p.addProperty("comDesc", r.get("comDesc").trim());
        p.addProperty("comStatus", r.get("comStatus").isEmpty() ? "1" : r.get("comStatus"));
        p.addProperty("comLevel", r.get("comLevel"));
        p.addProperty("comTypeId", "");
        p.addProperty("comTypeName", "");
        p.addProperty("comCreateOper", Store.thName(r.user));
        p.addProperty("comCreateOperId", Store.thId(r.user));
        p.addProperty("teacherPic", Store.thPic(r.user));
        p.addProperty("comCreateTime", System.currentTimeMillis());
        p.add("busiActivityResourcesList", files.resourceRows(attached, r.user, id, ""));
        store.table("posts").add(p);
        store.award(r.user, "14", null, id);
        return Reply.ok("发布成功");
    }

    private JsonObject postDetail(StubServer.Req r) {
        JsonObject p = store.find("posts", "comId", r.get("comId"));
        if (p == null) {
            return Reply.err("-1", "该帖子已删除");
        }
        return with(Reply.ok(""), "object", postView(p, r.user, true, r.page("page"), r.rows("rows")));
    }

    private JsonObject addComment(StubServer.Req r, boolean reply) {
        String content = r.get("commentContent").trim();
        if (content.isEmpty()) {
            return Reply.err("-1", "评论内容不能为空");
        }
        JsonObject post;
        String topId = "";
        if (reply) {
            JsonObject target = store.find("postComments", "commentId", r.get("commentAtId"));
            if (target == null) {
                return Reply.err("-1", "该评论已删除");
            }
            post = store.find("posts", "comId", s(target, "postId"));
            topId = s(target, "topId").isEmpty() ? s(target, "commentId") : s(target, "topId");
        } else {
            post = store.find("posts", "comId", r.get("commentAtId"));
        }
        if (post == null) {
            return Reply.err("-1", "该帖子已删除");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", store.newId());
        c.addProperty("commentAtId", r.get("commentAtId"));
        c.addProperty("postId", s(post, "comId"));
        c.addProperty("topId", topId);
        c.addProperty("commentContent", content);
        c.addProperty("commentTeacherId", Store.thId(r.user));
        c.addProperty("commentTeacherName", Store.thName(r.user));
        c.addProperty("commentMan", Store.thName(r.user));
        c.addProperty("evaluateManId", Store.thId(r.user));
        c.addProperty("evaluateManPhoto", Store.thPic(r.user));
        c.addProperty("teacherPic", Store.thPic(r.user));
        c.addProperty("currentManPhoto", Store.thPic(r.user));
        c.addProperty("commentTime", System.currentTimeMillis());
        store.table("postComments").add(c);
        JsonObject target = reply ? store.find("postComments", "commentId", r.get("commentAtId")) : post;
        String owner = reply ? s(target, "commentTeacherId") : s(post, "comCreateOperId");
        store.notify(store.userByThId(owner), r.user, reply ? "评论收到新回复" : "帖子收到新评论",
                Store.thName(r.user) + (reply ? "回复了您的评论" : "评论了您的帖子") + "：" + content, s(post, "comId"));
        return Reply.ok(reply ? "回复成功" : "评论成功");
    }

    private JsonObject likePost(StubServer.Req r) {
        JsonObject p = store.find("posts", "comId", r.get("commentAtId"));
        if (p == null) {
            return Reply.err("-1", "该帖子已删除");
        }
        for (JsonObject like : store.where("postLikes", "comId", s(p, "comId"))) {
            if (s(like, "thId").equals(Store.thId(r.user))) {
                store.table("postLikes").remove(like);
                return with(Reply.err("-1007", "已取消点赞"), "object", postView(p, r.user, false, 1, 20));
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("comId", s(p, "comId"));
        like.addProperty("thId", Store.thId(r.user));
        store.table("postLikes").add(like);
        store.notify(store.userByThId(s(p, "comCreateOperId")), r.user, "帖子收到点赞",
                Store.thName(r.user) + "赞了您的帖子", s(p, "comId"));
        return with(Reply.ok("点赞成功"), "object", postView(p, r.user, false, 1, 20));
    }

    private JsonObject deletePost(StubServer.Req r) {
        JsonObject p = store.find("posts", "comId", r.get("comId"));
        if (p == null) {
            return Reply.err("-1", "该帖子已删除");
        }
        if (!s(p, "comCreateOperId").equals(Store.thId(r.user)) && !Store.isAdmin(r.user)) {
            return Reply.err("-1", "只能删除自己发布的帖子");
        }
        store.table("posts").remove(p);
        store.table("postComments").removeAll(store.where("postComments", "postId", s(p, "comId")));
        store.table("postLikes").removeAll(store.where("postLikes", "comId", s(p, "comId")));
        return Reply.ok("删除成功");
    }

    private JsonObject deleteComment(StubServer.Req r) {
        JsonObject c = store.find("postComments", "commentId", r.get("commentId"));
        if (c == null) {
            return Reply.err("-1", "该评论已删除");
        }
        if (!s(c, "commentTeacherId").equals(Store.thId(r.user)) && !Store.isAdmin(r.user)) {
            return Reply.err("-1", "只能删除自己的评论");
        }
        store.table("postComments").remove(c);
        store.table("postComments").removeAll(store.where("postComments", "topId", s(c, "commentId")));
        return Reply.ok("删除成功");
    }

    // ---- news and notices ----

    private JsonObject contents(StubServer.Req r, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = store.where("contents", "kind", kind);
        all.sort((x, y) -> Long.compare(l(y, "time"), l(x, "time")));
        for (JsonObject c : all) {
            JsonObject o = new JsonObject();
            o.addProperty("contentId", s(c, "contentId"));
            o.addProperty("title", s(c, "title"));
            o.addProperty("publishTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(l(c, "time"))));
            o.addProperty("contentRouteUrl", Store.BASE + "/content/" + kind + "/" + s(c, "contentId") + ".html");
            rows.add(o);
        }
        return with(Reply.ok(rows.isEmpty() ? "暂无内容" : ""), "object", Reply.page(rows, r.page("page"), r.rows("rows")));
    }

    /** The page behind contentRouteUrl: content/{kind}/{id}.html. */
    String contentPage(String path, String base) {
        String[] parts = path.replace(".html", "").split("/");
        JsonObject c = parts.length == 2 ? store.find("contents", "contentId", parts[1]) : null;
        if (c == null || !s(c, "kind").equals(parts[0])) {
            return "<html><body><p>内容不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + html(s(c, "title")) + "</title></head><body><h3>" + html(s(c, "title")) + "</h3><p>"
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(l(c, "time"))) + "</p>"
                + s(c, "body").replace(Store.BASE, base) + "</body></html>";
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- questionnaires ----

    private JsonObject questionnaireView(JsonObject q, String base) {
        JsonObject o = q.deepCopy();
        o.remove("subjects");
        o.addProperty("showAnswerCount", store.where("answers", "quesId", s(q, "id")).size());
        String url = Store.BASE + "/ques/fill/" + s(q, "id");
        o.addProperty("codeUrl", url);
        try {
            o.addProperty("codeImageBase", Base64.getEncoder().encodeToString(
                    Store.qrCode(url.replace(Store.BASE, base))));
        } catch (Exception e) {
            o.addProperty("codeImageBase", "");
        }
        return o;
    }

    private JsonObject questionnaires(StubServer.Req r) {
        String owner = r.get("createUserId").isEmpty() ? s(r.user, "loginName") : r.get("createUserId");
        List<JsonObject> rows = store.where("questionnaires", "createUserId", owner);
        rows.sort((x, y) -> Long.compare(l(y, "createTime"), l(x, "createTime")));
        int page = r.page("page");
        int size = r.rows("rows");
        List<JsonObject> views = new ArrayList<>();
        for (int k = 0; k < rows.size(); k++) {
            // only the asked page carries its picture; the rest are placeholders for paging
            views.add(k >= (page - 1) * size && k < page * size ? questionnaireView(rows.get(k), r.base) : rows.get(k));
        }
        return with(Reply.ok(rows.isEmpty() ? "暂无问卷" : ""), "object", Reply.page(views, page, size));
    }

    private JsonObject deleteQuestionnaire(StubServer.Req r) {
        JsonObject q = store.find("questionnaires", "id", r.get("id"));
        if (q == null) {
            return Reply.err("-1", "问卷不存在");
        }
        if (!s(q, "createUserId").equals(s(r.user, "loginName"))) {
            return Reply.err("-1", "只能删除自己创建的问卷");
        }
        store.table("questionnaires").remove(q);
        store.table("answers").removeAll(store.where("answers", "quesId", s(q, "id")));
        return Reply.ok("删除成功");
    }

    private JsonObject saveQuestionnaire(StubServer.Req r) {
        String title = r.get("tsSubject").trim();
        if (title.isEmpty()) {
            return Reply.err("-1", "请输入问卷标题");
        }
        JsonArray subjects = new JsonArray();
        try {
            int n = 0;
            for (JsonElement e : new JsonParser().parse(r.get("answJson")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                if (s(in, "asSubject").trim().isEmpty()) {
                    return Reply.err("-1", "题目内容不能为空");
                }
                JsonObject sub = new JsonObject();
                sub.addProperty("asId", String.valueOf(++n));
                sub.addProperty("asType", s(in, "asType"));
                sub.addProperty("asSubject", s(in, "asSubject").trim());
                JsonArray options = new JsonArray();
                int k = 0;
                for (JsonElement oe : arr(in, "asOption")) {
                    JsonObject opt = new JsonObject();
                    opt.addProperty("asTag", String.valueOf((char) ('A' + k++)));
                    opt.addProperty("asTagContent", s(oe.getAsJsonObject(), "asTagContent"));
                    options.add(opt);
                }
                if (!"3".equals(s(in, "asType")) && options.size() == 0) {
                    return Reply.err("-1", "选择题至少需要一个选项");
                }
                sub.add("options", options);
                subjects.add(sub);
            }
        } catch (RuntimeException bad) {
            return Reply.err("-1", "问卷内容格式错误");
        }
        if (subjects.size() == 0) {
            return Reply.err("-1", "请至少添加一道题目");
        }
        long now = System.currentTimeMillis();
        JsonObject q;
        if (!r.get("id").isEmpty()) {
            q = store.find("questionnaires", "id", r.get("id"));
            if (q == null) {
                return Reply.err("-1", "问卷不存在");
            }
            if (!s(q, "createUserId").equals(s(r.user, "loginName"))) {
                return Reply.err("-1", "只能修改自己创建的问卷");
            }
            if (!q.get("subjects").equals(subjects)) {
                store.table("answers").removeAll(store.where("answers", "quesId", s(q, "id")));
            }
        } else {
            q = new JsonObject();
            q.addProperty("id", store.newId());
            q.addProperty("createTime", now);
            q.addProperty("createUserId", s(r.user, "loginName"));
            q.addProperty("showRealName", Store.thName(r.user));
            JsonObject school = store.schoolOf(r.user);
            q.addProperty("schoolId", i(school, "schoolId"));
            q.addProperty("schoolName", s(school, "schoolName"));
            q.addProperty("tsOrderby", "0");
            store.table("questionnaires").add(q);
        }
        q.addProperty("tsSubject", title);
        q.addProperty("updateTime", now);
        q.addProperty("updateUserId", s(r.user, "loginName"));
        q.add("subjects", subjects);
        return Reply.ok("保存成功");
    }

    private JsonObject questionnaireDetail(StubServer.Req r, boolean withAnswers) {
        JsonObject q = store.find("questionnaires", "id", r.get("id"));
        if (q == null) {
            return Reply.err("-1", "问卷不存在");
        }
        List<JsonObject> sheets = store.where("answers", "quesId", s(q, "id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(q, "subjects")) {
            JsonObject sub = e.getAsJsonObject();
            String asId = s(sub, "asId");
            JsonObject o = new JsonObject();
            o.addProperty("asId", asId);
            o.addProperty("asType", s(sub, "asType"));
            o.addProperty("asSubject", s(sub, "asSubject"));
            o.addProperty("asOption", arr(sub, "options").toString());
            JsonArray stats = new JsonArray();
            if (withAnswers) {
                int total = 0;
                for (JsonObject sheet : sheets) {
                    if (!s(sheet.getAsJsonObject("answers"), asId).isEmpty()) {
                        total++;
                    }
                }
                if ("3".equals(s(sub, "asType"))) {
                    for (JsonObject sheet : sheets) {
                        String text = s(sheet.getAsJsonObject("answers"), asId).trim();
                        if (!text.isEmpty()) {
                            stats.add(stat("", text, 1, total));
                        }
                    }
                } else {
                    for (JsonElement oe : arr(sub, "options")) {
                        String tag = s(oe.getAsJsonObject(), "asTag");
                        int count = 0;
                        for (JsonObject sheet : sheets) {
                            count += Store.inList(s(sheet.getAsJsonObject("answers"), asId), tag) ? 1 : 0;
                        }
                        stats.add(stat(tag, s(oe.getAsJsonObject(), "asTagContent"), count, total));
                    }
                }
            }
            o.add("quesAnswerJsonBeanList", stats);
            list.add(o);
        }
        JsonObject reply = Reply.ok("");
        reply.add("object", questionnaireView(q, r.base));
        reply.add("objectList", list);
        return reply;
    }

    private static JsonObject stat(String tag, String text, int count, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("tagSplit", tag);
        o.addProperty("tagConentSplit", text);
        o.addProperty("answerCount", count);
        o.addProperty("answerTotal", total);
        o.addProperty("percent", total == 0 ? 0 : Math.round(100f * count / total));
        return o;
    }

    /** The public page behind codeUrl: GET shows the form, POST stores one answer sheet. */
    String fillPage(String id, StubServer.Req r) {
        synchronized (store) {
            JsonObject q = store.find("questionnaires", "id", id);
            if (q == null) {
                return "<html><body><p>问卷不存在</p></body></html>";
            }
            StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width\"><title>" + html(s(q, "tsSubject")) + "</title></head><body><h3>"
                    + html(s(q, "tsSubject")) + "</h3>");
            if ("POST".equals(r.method)) {
                JsonObject answers = new JsonObject();
                for (JsonElement e : arr(q, "subjects")) {
                    String asId = s(e.getAsJsonObject(), "asId");
                    StringBuilder chosen = new StringBuilder();
                    for (Map.Entry<String, String> p : r.p.entrySet()) {
                        if (p.getKey().equals("a" + asId) || p.getKey().startsWith("a" + asId + "_")) {
                            chosen.append(chosen.length() > 0 ? "," : "").append(p.getValue());
                        }
                    }
                    answers.addProperty(asId, chosen.toString());
                }
                JsonObject sheet = new JsonObject();
                sheet.addProperty("quesId", id);
                sheet.addProperty("time", System.currentTimeMillis());
                sheet.add("answers", answers);
                store.table("answers").add(sheet);
                return sb.append("<p>提交成功，感谢参与！</p></body></html>").toString();
            }
            sb.append("<form method=\"post\">");
            for (JsonElement e : arr(q, "subjects")) {
                JsonObject sub = e.getAsJsonObject();
                String asId = s(sub, "asId");
                sb.append("<p>").append(asId).append(". ").append(html(s(sub, "asSubject"))).append("</p>");
                if ("3".equals(s(sub, "asType"))) {
                    sb.append("<textarea name=\"a").append(asId).append("\"></textarea>");
                }
                for (JsonElement oe : arr(sub, "options")) {
                    String tag = s(oe.getAsJsonObject(), "asTag");
                    boolean multi = "2".equals(s(sub, "asType"));
                    sb.append("<label><input type=\"").append(multi ? "checkbox" : "radio").append("\" name=\"a").append(asId)
                            .append(multi ? "_" + tag : "").append("\" value=\"").append(tag).append("\">")
                            .append(tag).append(". ").append(html(s(oe.getAsJsonObject(), "asTagContent"))).append("</label><br>");
                }
            }
            return sb.append("<p><button type=\"submit\">提交</button></p></form></body></html>").toString();
        }
    }
}
