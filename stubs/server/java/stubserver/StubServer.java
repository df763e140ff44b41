// Stand-in for the app's server (edu-api/api calls, edu-file/uploadCommonApp upload, the files and
// pages it serves). A plain JDK HTTP server with Gson; data in memory, seeded from stubs/server/seed.json.
// Start in-process with StubServer.start(port), or from the command line: java stubserver.StubServer [port].
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    final Store store;
    private final AccountCalls account;
    private final ActivityCalls activity;
    private final CommunityCalls community;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.account = new AccountCalls(store);
        this.activity = new ActivityCalls(store);
        this.community = new CommunityCalls(store);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        File filesRoot = Files.createTempDirectory("hyx-stub-files").toFile();
        Store store = new Store(seedFile(), filesRoot);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http, store);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** For a test's setup: the live rows of one table (e.g. "releases"); change them only between calls. */
    public List<JsonObject> table(String name) {
        return store.table(name);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[stub-server] listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private static File seedFile() {
        String configured = System.getProperty("hyx.stub.seed");
        if (configured != null) {
            return new File(configured);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dhyx.stub.seed=<path>");
    }

    // ---------------------------------------------------------------------------------------------

    /** One call: its path (without the edu-api/api prefix), its parameters and the caller. */
    static final class Req {
        String method;
        String path;
        String base;
        final Map<String, String> p = new LinkedHashMap<>();
        JsonObject user;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        boolean has(String key) {
            return p.containsKey(key);
        }

        /** Page asked for; 0 or below means page 1. */
        int page(String key) {
            return Math.max(1, Store.toInt(get(key)));
        }

        /** Rows asked for; 0 or nothing means 20. */
        int rows(String key) {
            int r = Store.toInt(get(key));
            return r <= 0 ? 20 : r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/files/")) {
                serveFile(ex, store.file(decode(path.substring("/files/".length()))));
                return;
            }
            if (path.startsWith("/content/")) {
                sendHtml(ex, community.contentPage(path.substring("/content/".length()), base));
                return;
            }
            if (path.endsWith("uploadCommonApp")) {
                sendJson(ex, upload(ex, base), base);
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.base = base;
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                // A Content-Encoding: gzip header comes along, but the body is plain.
                parseForm(new String(body, StandardCharsets.US_ASCII), r.p);
            }
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                e.setValue(e.getValue().replace(base, Store.BASE));
            }
            String api = path.startsWith("/edu-api/api/") ? path.substring("/edu-api/api/".length()) : path.substring(1);
            r.path = api;
            if (api.startsWith("ques/fill/")) {
                sendHtml(ex, community.fillPage(api.substring("ques/fill/".length()), r));
                return;
            }
            if (api.startsWith("dev/")) {
                sendJson(ex, dev(api, r), base);
                return;
            }
            JsonObject reply;
            synchronized (store) {
                reply = call(api, r);
            }
            sendJson(ex, reply, base);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = Reply.err("-1", "服务器内部错误: " + e);
            sendJson(ex, err, "");
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String api, Req r) {
        boolean open = api.equals("login/loginView") || api.equals("login/resetPass")
                || api.equals("appVersionRelease/checkVersion")
                || ((api.equals("user/generateAuthCode") || api.equals("user/checkAuthCode")) && !r.has("managerId"));
        r.user = store.userByManager(r.get("managerId"));
        if (!open && (r.user == null || Store.i(r.user, "accountStatus") != 0)) {
            return Reply.err("-1001", "登录已失效，请重新登录");
        }
        JsonObject reply = account.call(api, r);
        if (reply == null) {
            reply = activity.call(api, r);
        }
        if (reply == null) {
            reply = community.call(api, r);
        }
        if (reply == null) {
            reply = Reply.err("-1", "未知接口: " + api);
        }
        return reply;
    }

    /** Helpers for tests and manual runs: the SMS code it would have sent, a sign-in QR URL. */
    private JsonObject dev(String api, Req r) {
        synchronized (store) {
            if (api.equals("dev/smsCode")) {
                JsonObject code = store.find("smsCodes", "phone", r.get("phone"));
                return code == null ? Reply.err("-1", "没有验证码") : with(Reply.ok(""), "object", Store.s(code, "code"));
            }
            if (api.equals("dev/signUrl")) {
                return with(Reply.ok(""), "object", ActivityCalls.signUrl(r.base, r.get("actId")));
            }
        }
        return Reply.err("-1", "未知接口: " + api);
    }

    // ---- upload: multipart/form-data, or a raw body as the file ----

    private JsonObject upload(HttpExchange ex, String base) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String named = ex.getRequestHeaders().getFirst("filename");
        String fileName = params.containsKey("filename") ? params.get("filename") : named != null ? named : "file.bin";
        byte[] content = body;
        if (type != null && type.startsWith("multipart/")) {
            content = null;
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
            for (Multipart.Part part : Multipart.parse(body, boundary)) {
                if (part.fileName != null) {
                    if (content == null) {
                        content = part.data;
                        fileName = part.fileName;
                    }
                } else {
                    params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                }
            }
        }
        synchronized (store) {
            JsonObject user = store.userByManager(params.get("managerId"));
            if (user == null) {
                return Reply.err("-1001", "登录已失效，请重新登录");
            }
            if (content == null) {
                return Reply.err("-1", "没有收到文件");
            }
            String fileType = params.containsKey("fileType") ? params.get("fileType") : "userExecPicture";
            String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
            Date now = new Date();
            String rel = "upload/" + fileType + "/" + new SimpleDateFormat("yyyyMMdd").format(now) + "/"
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + "_"
                    + UUID.randomUUID().toString().replace("-", "") + ext;
            File out = store.file(rel);
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), content);
            JsonObject row = new JsonObject();
            row.addProperty("id", store.newId());
            row.addProperty("pathAll", Store.BASE + "/files/" + rel);
            row.addProperty("path", "/files/" + rel);
            row.addProperty("fileName", fileName);
            row.addProperty("fileSize", content.length);
            row.addProperty("fileType", fileType);
            row.addProperty("managerId", Store.s(user, "managerId"));
            row.addProperty("time", now.getTime());
            store.table("uploads").add(row);
            JsonArray list = new JsonArray();
            list.add(row.deepCopy());
            list.get(0).getAsJsonObject().remove("managerId");
            return with(Reply.ok("上传成功"), "objectList", list);
        }
    }

    // ---- files (with Range), pages, JSON ----

    private void serveFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile() || !f.getCanonicalPath().startsWith(store.filesRoot.getCanonicalPath())) {
            byte[] msg = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, msg.length);
            ex.getResponseBody().write(msg);
            return;
        }
        long length = f.length();
        long from = 0;
        long to = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = false;
        if (range != null && range.startsWith("bytes=") && length > 0) {
            String[] fromTo = range.substring(6).split("-", -1);
            if (!fromTo[0].isEmpty()) {
                from = Long.parseLong(fromTo[0].trim());
                if (fromTo.length > 1 && !fromTo[1].trim().isEmpty()) {
                    to = Math.min(to, Long.parseLong(fromTo[1].trim()));
                }
            } else {
                from = Math.max(0, length - Long.parseLong(fromTo[1].trim()));
            }
            partial = from <= to;
        }
        String type = Files.probeContentType(f.toPath());
        if (f.getName().endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        }
        if (type != null && type.startsWith("text/")) {
            type += ";charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = partial ? to - from + 1 : length;
        if (partial) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        // The JDK server sends Content-Length for a fixed length; HEAD gets the headers alone.
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
        }
        ex.sendResponseHeaders(partial ? 206 : 200, head ? -1 : (count == 0 ? -1 : count));
        if (head || count == 0) {
            return;
        }
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            raf.seek(from);
            byte[] buf = new byte[8192];
            OutputStream os = ex.getResponseBody();
            long left = count;
            while (left > 0) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    break;
                }
                os.write(buf, 0, n);
                left -= n;
            }
        }
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void sendJson(HttpExchange ex, JsonObject reply, String base) throws IOException {
        byte[] bytes = GSON.toJson(reply).replace(Store.BASE, base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw != null) {
            parseForm(raw, into);
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(name, value);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    // ---- the reply envelope and paging ----

    static final class Reply {
        static JsonObject ok(String message) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "0");
            o.addProperty("message", message);
            o.addProperty("msg", message);
            o.addProperty("success", true);
            return o;
        }

        static JsonObject err(String code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("message", message);
            o.addProperty("msg", message);
            o.addProperty("success", false);
            return o;
        }

        /** PageData {size, current, pages, records} of one page of the rows. */
        static JsonObject page(List<JsonObject> rows, int page, int size) {
            JsonObject o = new JsonObject();
            JsonArray records = new JsonArray();
            for (int k = (page - 1) * size; k < Math.min(rows.size(), page * size); k++) {
                records.add(rows.get(k));
            }
            o.addProperty("size", size);
            o.addProperty("current", page);
            o.addProperty("pages", (rows.size() + size - 1) / size);
            o.addProperty("total", rows.size());
            o.add("records", records);
            return o;
        }

        static JsonObject all(List<JsonObject> rows) {
            JsonObject o = page(rows, 1, Math.max(1, rows.size()));
            o.addProperty("pages", 1);
            return o;
        }

        static JsonArray list(List<JsonObject> rows) {
            JsonArray a = new JsonArray();
            for (JsonObject row : rows) {
                a.add(row);
            }
            return a;
        }
    }

    /** multipart/form-data split into its parts. */
    static final class Multipart {
        static final class Part {
            String name;
            String fileName;
            byte[] data;
        }

        static List<Part> parse(byte[] body, String boundary) {
            List<Part> parts = new java.util.ArrayList<>();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition")) {
                        part.name = attribute(line, "name");
                        part.fileName = attribute(line, "filename");
                    }
                }
                int dataEnd = next - 2; // CRLF before the next boundary
                part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                parts.add(part);
                pos = next;
            }
            return parts;
        }

        private static String attribute(String line, String key) {
            for (String piece : line.split(";")) {
                String t = piece.trim();
                if (t.startsWith(key + "=")) {
                    return t.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int k = from; k <= data.length - pattern.length; k++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[k + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return k;
            }
            return -1;
        }
    }

    /** Tiny helper so replies can be built in one expression. */
    static JsonObject with(JsonObject o, String key, Object value) {
        if (value instanceof com.google.gson.JsonElement) {
            o.add(key, (com.google.gson.JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, value == null ? "" : value.toString());
        }
        return o;
    }
}
