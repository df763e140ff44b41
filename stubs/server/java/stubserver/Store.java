// Stand-in for the app's server (edu-api / edu-file): its data store. Everything lives in memory,
// seeded at start from stubs/server/seed.json; what the app posts is added to these tables.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Store {

    /** Stored URLs start with this marker; replies put the caller's own base URL in its place. */
    static final String BASE = "{base}";

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final JsonObject templates;
    final File filesRoot;
    private long nextId = 10000;

    Store(File seedFile, File filesRoot) throws IOException {
        this.filesRoot = filesRoot;
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (String name : new String[]{"users", "schools", "dicts", "activities", "resources", "records",
                "recordComments", "topics", "topicReplies", "topicLikes", "posts", "postComments", "postLikes",
                "contents", "notices", "releases", "integralRules", "integralRecords", "signs", "enrolments",
                "evaluations", "questionnaires", "answers", "uploads", "smsCodes"}) {
            List<JsonObject> rows = new ArrayList<>();
            if (seed.has(name)) {
                for (JsonElement e : seed.getAsJsonArray(name)) {
                    rows.add(e.getAsJsonObject());
                }
            }
            tables.put(name, rows);
        }
        templates = seed.has("templates") ? seed.getAsJsonObject("templates") : new JsonObject();
        long now = System.currentTimeMillis();
        for (JsonObject a : table("activities")) {
            // Seed times are hours from the start of the run, so the running / coming / ended tabs stay filled.
            a.addProperty("actStartTime", now + (long) (a.remove("startInHours").getAsDouble() * 3600000L));
            a.addProperty("actEndTime", now + (long) (a.remove("endInHours").getAsDouble() * 3600000L));
            long start = a.get("actStartTime").getAsLong();
            a.addProperty("actYears", schoolYear(start));
            a.addProperty("actPeriod", schoolTerm(start));
            a.addProperty("actWeek", termWeek(start));
        }
        for (String name : tables.keySet()) {
            for (JsonObject row : tables.get(name)) {
                if (row.has("agoHours")) {
                    row.addProperty("time", now - (long) (row.remove("agoHours").getAsDouble() * 3600000L));
                }
            }
        }
        if (seed.has("files")) {
            for (JsonElement e : seed.getAsJsonArray("files")) {
                writeSeedFile(e.getAsJsonObject());
            }
        }
    }

    List<JsonObject> table(String name) {
        return tables.get(name);
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ---- lookups ----

    JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (s(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (s(row, key).equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    JsonObject userByManager(String managerId) {
        return managerId == null || managerId.isEmpty() ? null : find("users", "managerId", managerId);
    }

    JsonObject userByThId(String thId) {
        for (JsonObject u : table("users")) {
            if (s(teacher(u), "thId").equals(thId)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (JsonObject u : table("users")) {
            if (s(teacher(u), "thPhs").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static JsonObject teacher(JsonObject user) {
        return user.getAsJsonObject("teacher");
    }

    static String thId(JsonObject user) {
        return s(teacher(user), "thId");
    }

    static String thName(JsonObject user) {
        return s(teacher(user), "thName");
    }

    static String thPic(JsonObject user) {
        return s(teacher(user), "thPic");
    }

    static boolean isAdmin(JsonObject user) {
        return "1".equals(s(user, "roleId"));
    }

    JsonObject school(String schoolId) {
        return find("schools", "schoolId", schoolId);
    }

    JsonObject schoolOf(JsonObject user) {
        return school(s(teacher(user), "thSchoolId"));
    }

    /** Dictionary rows of one group, in show order. */
    List<JsonObject> dict(String groupId) {
        List<JsonObject> out = where("dicts", "typeGroupId", groupId);
        out.sort((a, b) -> Integer.compare(i(a, "showOrder"), i(b, "showOrder")));
        return out;
    }

    String dictName(String groupId, String typeId) {
        if (typeId == null || typeId.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String one : typeId.split(",")) {
            for (JsonObject row : dict(groupId)) {
                if (s(row, "typeId").equals(one.trim())) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(s(row, "typeName"));
                    break;
                }
            }
        }
        return sb.toString();
    }

    // ---- rules shared by the calls ----

    /** Creator, listed teacher, listed participant, enrolled or signed in. */
    boolean participated(JsonObject act, JsonObject user) {
        String thId = thId(user);
        String actId = s(act, "actId");
        if (s(act, "actCreateThId").equals(thId) || inList(s(act, "multiCreateThIds"), thId)
                || inList(s(act, "participateTeacherIds"), thId)) {
            return true;
        }
        for (JsonElement t : arr(act, "teachers")) {
            if (s(t.getAsJsonObject(), "atTeacherId").equals(thId)) {
                return true;
            }
        }
        for (JsonObject e : where("enrolments", "actId", actId)) {
            if (s(e, "managerId").equals(s(user, "managerId"))) {
                return true;
            }
        }
        return signOf(actId, thId) != null;
    }

    JsonObject signOf(String actId, String thId) {
        for (JsonObject sign : where("signs", "signActId", actId)) {
            if (s(sign, "signTeacherId").equals(thId)) {
                return sign;
            }
        }
        return null;
    }

    int integralSum(String thId) {
        int sum = 0;
        for (JsonObject rec : where("integralRecords", "recManId", thId)) {
            sum += i(rec, "recIntegral");
        }
        return sum;
    }

    /**
     * Adds the points the rule table gives for this kind of action: the rule of the type whose
     * range is the activity's level, or the type's rule with no range.
     */
    void award(JsonObject user, String type, JsonObject act, String businessId) {
        JsonObject rule = null;
        for (JsonObject r : where("integralRules", "ruleType", type)) {
            if (act != null && s(r, "ruleRange").equals(s(act, "actLevel"))) {
                rule = r;
                break;
            }
            if (s(r, "ruleRange").isEmpty() && rule == null) {
                rule = r;
            }
        }
        if (rule == null) {
            return;
        }
        long now = System.currentTimeMillis();
        JsonObject rec = new JsonObject();
        rec.addProperty("recId", Integer.parseInt(newId()));
        rec.addProperty("recManId", i(teacher(user), "thId"));
        rec.addProperty("recMan", thName(user));
        rec.addProperty("recType", type);
        rec.addProperty("recIntegral", i(rule, "ruleIntegral"));
        rec.addProperty("recBusinessId", toInt(businessId));
        rec.addProperty("actLevel", act == null ? "" : dictName("52", s(act, "actLevel")));
        rec.addProperty("actTheme", act == null ? "" : s(act, "actTheme"));
        rec.addProperty("evaluateTime", now);
        rec.addProperty("actYears", act == null ? schoolYear(now) : i(act, "actYears"));
        rec.addProperty("actPeriod", act == null ? schoolTerm(now) : s(act, "actPeriod"));
        table("integralRecords").add(rec);
    }

    /** A message in the receiver's message centre. */
    void notify(JsonObject receiver, JsonObject sender, String subject, String content, String businessId) {
        if (receiver == null || receiver == sender) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("mesId", newId());
        m.addProperty("mesRecvId", s(receiver, "managerId"));
        m.addProperty("mesSenderId", sender == null ? "" : s(sender, "managerId"));
        m.addProperty("mesSubject", subject);
        m.addProperty("mesContent", content);
        m.addProperty("mesTime", System.currentTimeMillis());
        m.addProperty("mesStatus", "0");
        m.addProperty("mseType", "1");
        m.addProperty("mesBusinessId", businessId);
        table("notices").add(m);
    }

    // ---- school year and term, the way the app reckons them (month 8 starts the first term) ----

    static int schoolYear(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.MONTH) + 1 < 8 ? c.get(Calendar.YEAR) - 1 : c.get(Calendar.YEAR);
    }

    static String schoolTerm(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.MONTH) + 1 < 8 ? "2" : "1";
    }

    static int termWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int month = c.get(Calendar.MONTH) + 1;
        Calendar start = Calendar.getInstance();
        start.clear();
        if (month >= 8) {
            start.set(c.get(Calendar.YEAR), Calendar.AUGUST, 1);
        } else if (month >= 2) {
            start.set(c.get(Calendar.YEAR), Calendar.FEBRUARY, 1);
        } else {
            start.set(c.get(Calendar.YEAR) - 1, Calendar.AUGUST, 1);
        }
        return (int) ((time - start.getTimeInMillis()) / (7L * 24 * 3600000)) + 1;
    }

    // ---- JSON field helpers ----

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        return toInt(s(o, key));
    }

    static long l(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int toInt(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double toDouble(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) {
            return new JsonArray();
        }
        return o.getAsJsonArray(key);
    }

    static boolean inList(String csv, String value) {
        if (csv == null || value == null || value.isEmpty()) {
            return false;
        }
        for (String one : csv.split(",")) {
            if (one.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---- files ----

    File file(String relative) {
        return new File(filesRoot, relative);
    }

    private void writeSeedFile(JsonObject f) throws IOException {
        File out = file(s(f, "path"));
        out.getParentFile().mkdirs();
        if (f.has("image")) {
            String name = out.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            Files.write(out.toPath(), image(Color.decode(s(f, "image")), s(f, "label"), "jpg".equals(ext) ? "jpg" : "png"));
        } else if (f.has("zipText")) {
            try (OutputStream os = Files.newOutputStream(out.toPath()); ZipOutputStream zip = new ZipOutputStream(os)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(s(f, "zipText").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } else {
            Files.write(out.toPath(), s(f, "text").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A scannable QR code of the text, as a PNG: ZXing's core makes the matrix. */
    static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    /** A small picture of one colour with a label; used for seed pictures. */
    static byte[] image(Color color, String label, String format) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 160);
        if (label != null && !label.isEmpty()) {
            try {
                g.setColor(Color.WHITE);
                g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
                int y = 20;
                for (int p = 0; p < label.length(); p += 24) {
                    g.drawString(label.substring(p, Math.min(label.length(), p + 24)), 6, y);
                    y += 14;
                }
            } catch (Throwable noFonts) {
                // a headless JVM without fonts still gets the plain picture
            }
        }
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, format, bytes);
        return bytes.toByteArray();
    }
}
