/*
 * PieceworkServer: a small working replacement for the piecework system's backend, which can't
 * be had. It serves only the paths and fields the manager app reads, computes every answer from
 * state it keeps in memory (seeded from stubs/backend/seed.json), and serves the static files in
 * stubs/backend/www. Not the real backend; for development and tests only.
 *
 * Protocol: POST application/x-www-form-urlencoded; header "token" carries the session. Every POST
 * answers HTTP 200 {"rspCode":"0000","data":"<Base64 of DESede/ECB/PKCS5Padding(result JSON)>"},
 * key = des.key from the class path resource /piecework.properties.
 */
package piecework.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PieceworkServer {

    private static final long HOUR = 3600_000L;
    private static final long RESEND_MS = 60_000L;
    private static final Set<String> OPEN_PATHS = new HashSet<>(Arrays.asList(
            "app/appAuth", "manager/sendMsg", "manager/managerLogin"));
    private static final Pattern BASE64 = Pattern.compile("[A-Za-z0-9+/]*={0,2}");
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]*");

    // ---- state records -------------------------------------------------------------------

    static final class Store { String code, name, address; }

    static final class Manager {
        String phone, name, store, device = "", regId = "";
        Map<String, Object> personal, health, contract;
    }

    static final class Worker { String code, name, phone, store; Set<LocalDate> leave = new HashSet<>(); }

    static final class Model { String code, name, img; Map<String, String> tags = new LinkedHashMap<>(); }

    static final class Order {
        String id, store, model, price, remark, status, worker = "", abnormal = "00";
        long date, start, end;
        int reworkCount;
    }

    static final class Reply { String description, star, managerName; List<String> imgs, tags; long date; }

    static final class Comment {
        String id, order, worker, description;
        List<String> imgs, tags;
        long created;
        Reply reply;
    }

    static final class Message {
        String id, to, type, title, content, remark;
        long created;
        boolean read;
    }

    // ---- server ---------------------------------------------------------------------------

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final File seedFile, www, uploadDir;
    private final SecretKeySpec key;
    private final HttpServer http;
    private final ExecutorService pool;

    private JsonObject app;
    private List<JsonObject> banners, menus;
    private final Map<String, Store> stores = new LinkedHashMap<>();
    private final Map<String, Manager> managers = new LinkedHashMap<>();
    private final Map<String, Worker> workers = new LinkedHashMap<>();
    private final Map<String, Model> models = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>(); // in creation order
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();    // token -> manager phone
    private final Map<String, String> codes = new HashMap<>();     // phone -> unused sms code
    private final Map<String, String> lastCodes = new HashMap<>(); // phone -> last code made
    private final Map<String, Long> lastSent = new HashMap<>();    // phone -> time of last code
    private int seq = 1000;

    private PieceworkServer(int port) throws Exception {
        Properties p = settings();
        String desKey = p.getProperty("des.key", "");
        if (desKey.length() != 24) throw new IllegalStateException("des.key must have 24 characters");
        key = new SecretKeySpec(desKey.getBytes("UTF-8"), "DESede");
        File dir = new File(System.getProperty("piecework.backend.dir", "stubs/backend"));
        seedFile = new File(dir, "seed.json");
        www = new File(dir, "www");
        uploadDir = Files.createTempDirectory("piecework-uploads-").toFile();
        load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static PieceworkServer start(int port) {
        try {
            return new PieceworkServer(port);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start PieceworkServer: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (this) { clearUploads(); }
        uploadDir.delete();
    }

    /** Reloads the seed and drops tokens, sms codes and uploads. */
    public synchronized void reset() {
        tokens.clear();
        codes.clear();
        lastCodes.clear();
        lastSent.clear();
        clearUploads();
        load();
    }

    /** The last sms code made for a phone (for tests in the same JVM), or null. */
    public synchronized String smsCode(String phone) { return lastCodes.get(phone); }

    public static void main(String[] args) throws Exception {
        int port;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else {
            Properties p = settings();
            URI base = URI.create(System.getProperty("piecework.base.url", p.getProperty("base.url")));
            port = base.getPort() < 0 ? 80 : base.getPort();
        }
        PieceworkServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop)); // removes the upload directory
        System.out.println("PieceworkServer listening on http://localhost:" + s.port() + "/");
    }

    private static Properties settings() throws IOException {
        try (InputStream in = PieceworkServer.class.getResourceAsStream("/piecework.properties")) {
            if (in == null) throw new IllegalStateException("/piecework.properties is not on the class path");
            Properties p = new Properties();
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return p;
        }
    }

    private void clearUploads() {
        File[] files = uploadDir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    // ---- seed -----------------------------------------------------------------------------

    private void load() {
        JsonObject s;
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            s = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seedFile.getAbsolutePath(), e);
        }
        stores.clear(); managers.clear(); workers.clear(); models.clear();
        orders.clear(); comments.clear(); messages.clear();
        seq = 1000;
        LocalDate today = LocalDate.now();
        long now = System.currentTimeMillis();

        app = s.getAsJsonObject("app");
        banners = objects(s, "banners");
        menus = objects(s, "menus");
        for (JsonObject o : objects(s, "stores")) {
            Store st = new Store();
            st.code = str(o, "code"); st.name = str(o, "name"); st.address = str(o, "address");
            stores.put(st.code, st);
        }
        for (JsonObject o : objects(s, "managers")) {
            Manager m = new Manager();
            m.phone = str(o, "phone"); m.name = str(o, "name"); m.store = need(stores, str(o, "store")).code;
            managers.put(m.phone, m);
        }
        for (JsonObject o : objects(s, "workers")) {
            Worker w = new Worker();
            w.code = str(o, "code"); w.name = str(o, "name"); w.phone = str(o, "phone");
            w.store = need(stores, str(o, "store")).code;
            if (o.has("leaveDays")) for (JsonElement d : o.getAsJsonArray("leaveDays")) w.leave.add(today.plusDays(d.getAsInt()));
            workers.put(w.code, w);
        }
        for (JsonObject o : objects(s, "models")) {
            Model m = new Model();
            m.code = str(o, "code"); m.name = str(o, "name"); m.img = str(o, "img");
            for (JsonElement t : o.getAsJsonArray("tags")) m.tags.put(str(t.getAsJsonObject(), "code"), str(t.getAsJsonObject(), "name"));
            models.put(m.code, m);
        }
        for (JsonObject o : objects(s, "orders")) {
            int count = num(o, "count", 1), from = num(o, "from", 1);
            int perDay = Math.max(1, num(o, "perDay", 4)), every = num(o, "everyHours", 2), hours = num(o, "hours", 2);
            LocalDateTime base = today.plusDays(num(o, "day", 0)).atTime(LocalTime.parse(str(o, "time")));
            for (int k = 0; k < count; k++) {
                Order x = new Order();
                x.id = o.has("count") ? String.format(str(o, "id"), from + k) : str(o, "id");
                x.store = str(o, "store");
                if (!x.store.isEmpty()) need(stores, x.store);
                x.model = need(models, str(o, "model")).code;
                x.status = str(o, "status");
                x.price = str(o, "price");
                x.remark = str(o, "remark");
                x.worker = str(o, "worker");
                if (!x.worker.isEmpty()) need(workers, x.worker);
                x.abnormal = o.has("abnormal") ? str(o, "abnormal") : "00";
                x.reworkCount = num(o, "rework", 0);
                x.date = millis(base.plusDays(k / perDay).plusHours((long) (k % perDay) * every));
                x.start = x.date;
                x.end = x.date + hours * HOUR;
                orders.put(x.id, x);
            }
        }
        for (JsonObject o : objects(s, "comments")) {
            Comment c = new Comment();
            Order ord = need(orders, str(o, "order"));
            c.id = str(o, "id"); c.order = ord.id; c.worker = ord.worker;
            c.description = str(o, "text");
            c.imgs = strings(o.getAsJsonArray("imgs"));
            c.tags = tagNames(ord.model, strings(o.getAsJsonArray("tags")));
            c.created = millis(today.plusDays(num(o, "day", 0)).atTime(LocalTime.parse(str(o, "time"))));
            if (o.has("reply")) {
                JsonObject r = o.getAsJsonObject("reply");
                Reply rp = new Reply();
                rp.description = str(r, "text");
                rp.imgs = strings(r.getAsJsonArray("imgs"));
                rp.tags = tagNames(ord.model, strings(r.getAsJsonArray("tags")));
                rp.star = String.valueOf(num(r, "star", 5));
                rp.managerName = managerNameOf(ord.store);
                rp.date = millis(today.plusDays(num(r, "day", 0)).atTime(LocalTime.parse(str(r, "time"))));
                c.reply = rp;
            }
            comments.put(c.id, c);
        }
        for (JsonObject o : objects(s, "messages")) {
            Message m = new Message();
            m.id = str(o, "id"); m.to = need(managers, str(o, "to")).phone;
            m.type = str(o, "type"); m.title = str(o, "title"); m.content = str(o, "content");
            m.created = now - num(o, "minutesAgo", 0) * 60_000L;
            m.read = o.has("read") && o.get("read").getAsBoolean();
            m.remark = o.has("order") ? remark(need(orders, str(o, "order")).id, m.type, str(o, "commentType")) : "";
            messages.add(m);
        }
    }

    private static <T> T need(Map<String, T> map, String id) {
        T t = map.get(id);
        if (t == null) throw new IllegalStateException("seed.json refers to unknown id '" + id + "'");
        return t;
    }

    private static List<JsonObject> objects(JsonObject s, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (s.has(name)) for (JsonElement e : s.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int num(JsonObject o, String name, int def) { return o.has(name) ? o.get(name).getAsInt() : def; }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) list.add(e.getAsString());
        return list;
    }

    private static long millis(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    private String remark(String orderId, String type, String commentType) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("storePieceworkId", orderId);
        if ("04".equals(type)) r.put("commentType", commentType.isEmpty() ? "01" : commentType);
        return gson.toJson(r);
    }

    // ---- http -----------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("GET".equals(method)) {
                serveFile(ex, path);
                return;
            }
            if (!"POST".equals(method)) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
            String token = ex.getRequestHeaders().getFirst("token");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "localhost:" + port() : host) + "/";
            Map<String, Object> result;
            synchronized (this) {
                result = dispatch(path.startsWith("/") ? path.substring(1) : path, form, token == null ? "" : token, base);
            }
            if (result == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> body = new LinkedHashMap<>();
            body.put("rspCode", "0000");
            body.put("data", encrypt(gson.toJson(result)));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.US_ASCII).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!name.isEmpty()) form.put(name, value);
        }
        return form;
    }

    private String encrypt(String json) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(c.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File f = null;
        if (path.startsWith("/web/")) {
            f = inside(www, path.substring("/web/".length()));
        } else if (path.equals("/app/download/piecework-manager.apk")) {
            f = new File(www, "piecework-manager.apk");
        } else if (path.startsWith("/upload/")) {
            String name = path.substring("/upload/".length());
            if (SAFE_NAME.matcher(name).matches()) f = new File(uploadDir, name);
        }
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
    }

    private static File inside(File root, String rel) throws IOException {
        if (rel.isEmpty()) return null;
        File f = new File(root, rel).getCanonicalFile();
        return f.getPath().startsWith(root.getCanonicalPath() + File.separator) ? f : null;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".css")) return "text/css; charset=utf-8";
        if (n.endsWith(".js")) return "application/javascript; charset=utf-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ---- answers --------------------------------------------------------------------------

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", "00");
        r.put("resultMesg", msg);
        return r;
    }

    private static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", code);
        r.put("resultMesg", msg);
        return r;
    }

    /** Returns null for an unknown path. Called with the server's lock held. */
    private Map<String, Object> dispatch(String path, Map<String, String> f, String token, String base) {
        Manager m = managers.get(tokens.get(token));
        if (m == null && !OPEN_PATHS.contains(path)) {
            if (!KNOWN.contains(path)) return null;
            return fail("99", "登录已失效，请重新登录");
        }
        switch (path) {
            case "app/appAuth": return appAuth(f, base);
            case "manager/sendMsg": return sendMsg(f);
            case "manager/managerLogin": return login(f);
            case "manager/queryManagerInfo": return managerInfo(m);
            case "manager/managerDeviceSave":
                m.device = f.getOrDefault("device", "");
                m.regId = f.getOrDefault("regId", "");
                return ok("设备已登记");
            case "manager/managerLogout":
                tokens.remove(token);
                return ok("已退出登录");
            case "app/queryBannerList": return banners(f, base);
            case "app/queryAppModelList": return modelList(f, base);
            case "app/queryAppMenuList": return menuList(base);
            case "piecework/queryUserAllowReceiptList": return allowReceipt(m, f);
            case "piecework/queryShopPieceworkDetail": return shopDetail(m, f);
            case "piecework/pieceworkGrab": return grab(m, f);
            case "piecework/pieceworkReceipt": return receipt(m, f);
            case "piecework/countPiecework": return count(m, f);
            case "piecework/queryPieceworkList": return tabList(m, f.get("pieceworkType"), f);
            case "piecework/queryUserPieceworkList": return tabList(m, f.get("workState"), f);
            case "piecework/queryPieceworkInfo": return pieceworkInfo(m, f);
            case "user/allowAssignUserList": return assignable(m, f);
            case "piecework/pieceworkAssign": return assign(m, f);
            case "piecework/pieceworkBegin": return begin(m, f);
            case "piecework/pieceworkFinish": return finish(m, f, base);
            case "piecework/pieceworkLeave": return leave(m, f);
            case "comment/queryUserComment": return userComment(m, f, base);
            case "common/queryModelTagList": return tagList(f);
            case "piecework/pieceworkCheck": return review(m, f, base, true);
            case "piecework/pieceworkRework": return review(m, f, base, false);
            case "comment/queryManagerComment": return managerComment(m, f, base);
            case "message/queryUserMessageList": return messageList(m, f);
            case "message/countUnreadMessage": return unread(m);
            case "message/messageRead": return messageRead(m, f);
            case "common/uploadFile": return upload(f, base);
            case "userAuth/saveUserPersonal": return savePersonal(m, f);
            case "userAuth/saveUserHealth": return saveHealth(m, f);
            case "userAuth/saveUserContractInfo": return saveContract(m, f);
            case "user/queryUserPersonal": return doc(m.personal);
            case "user/queryUserHealth": return doc(m.health);
            case "user/queryUserContract": return doc(m.contract);
            default: return null;
        }
    }

    private static final Set<String> KNOWN = new HashSet<>(Arrays.asList(
            "manager/queryManagerInfo", "manager/managerDeviceSave", "manager/managerLogout",
            "app/queryBannerList", "app/queryAppModelList", "app/queryAppMenuList",
            "piecework/queryUserAllowReceiptList", "piecework/queryShopPieceworkDetail",
            "piecework/pieceworkGrab", "piecework/pieceworkReceipt", "piecework/countPiecework",
            "piecework/queryPieceworkList", "piecework/queryUserPieceworkList", "piecework/queryPieceworkInfo",
            "user/allowAssignUserList", "piecework/pieceworkAssign", "piecework/pieceworkBegin",
            "piecework/pieceworkFinish", "piecework/pieceworkLeave", "comment/queryUserComment",
            "common/queryModelTagList", "piecework/pieceworkCheck", "piecework/pieceworkRework",
            "comment/queryManagerComment", "message/queryUserMessageList", "message/countUnreadMessage",
            "message/messageRead", "common/uploadFile", "userAuth/saveUserPersonal", "userAuth/saveUserHealth",
            "userAuth/saveUserContractInfo", "user/queryUserPersonal", "user/queryUserHealth",
            "user/queryUserContract"));

    // login and app

    private Map<String, Object> appAuth(Map<String, String> f, String base) {
        if (!str(app, "appId").equals(f.get("appId")) || !str(app, "appSecret").equals(f.get("appSecret"))) {
            return fail("01", "应用鉴权失败");
        }
        Map<String, Object> r = ok("鉴权成功");
        r.put("loadingImgUrl", base + str(app, "loadingImg"));
        r.put("loadingSecond", str(app, "loadingSecond"));
        r.put("backgroud", base + str(app, "backgroud"));
        return r;
    }

    private Map<String, Object> sendMsg(Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        if (!managers.containsKey(phone)) return fail("01", "该手机号不是门店管理员");
        long now = System.currentTimeMillis();
        Long last = lastSent.get(phone);
        if (last != null && now - last < RESEND_MS) return fail("02", "验证码发送过于频繁，请稍后再试");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        lastSent.put(phone, now);
        System.out.println("[sms] " + phone + " code " + code);
        return ok("验证码已发送");
    }

    private Map<String, Object> login(Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        String code = codes.get(phone);
        if (code == null || !code.equals(f.get("smsCode"))) return fail("01", "验证码错误");
        codes.remove(phone);
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        Map<String, Object> r = ok("登录成功");
        r.put("token", token);
        return r;
    }

    private Map<String, Object> managerInfo(Manager m) {
        Store st = stores.get(m.store);
        Map<String, Object> r = ok("成功");
        r.put("managerName", m.name);
        r.put("managerPhone", m.phone);
        r.put("storeCode", st.code);
        r.put("storeName", st.name);
        return r;
    }

    private boolean badApp(Map<String, String> f) { return !str(app, "appId").equals(f.get("appId")); }

    private Map<String, Object> banners(Map<String, String> f, String base) {
        if (badApp(f)) return fail("01", "应用不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject b : banners) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("remark", str(b, "remark"));
            x.put("url", base + str(b, "url"));
            x.put("title", str(b, "title"));
            x.put("type", str(b, "type"));
            list.add(x);
        }
        Map<String, Object> r = ok("成功");
        r.put("bannerList", list);
        return r;
    }

    private Map<String, Object> modelList(Map<String, String> f, String base) {
        if (badApp(f)) return fail("01", "应用不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model md : models.values()) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("modelCode", md.code);
            x.put("modelName", md.name);
            x.put("modelImgUrl", base + md.img);
            list.add(x);
        }
        Map<String, Object> r = ok("成功");
        r.put("modelList", list);
        return r;
    }

    private Map<String, Object> menuList(String base) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject mu : menus) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("menuName", str(mu, "name"));
            x.put("menuUrl", base + str(mu, "url"));
            x.put("menuImgUrl", base + str(mu, "img"));
            list.add(x);
        }
        Map<String, Object> r = ok("成功");
        r.put("menuList", list);
        return r;
    }

    // orders

    private static final Comparator<Order> BY_DATE = Comparator.<Order>comparingLong(o -> o.date).thenComparing(o -> o.id);

    private static <T> List<T> page(List<T> all, Map<String, String> f) {
        int per = parse(f.get("perPage"), 20), cur = parse(f.get("currentPage"), 1);
        if (per <= 0) per = 20;
        if (cur < 1) cur = 1;
        long from = (long) (cur - 1) * per;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(from + per, all.size())));
    }

    private static int parse(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
    }

    private String modelName(Order o) { return models.get(o.model).name; }

    private String storeName(Order o) { Store s = stores.get(o.store); return s == null ? "" : s.name; }

    private String workerName(String code) { Worker w = workers.get(code); return w == null ? "" : w.name; }

    private String managerNameOf(String store) {
        for (Manager m : managers.values()) if (m.store.equals(store)) return m.name;
        return "";
    }

    /** The order, if it belongs to the manager's store. */
    private Order own(Manager m, String id) {
        Order o = id == null ? null : orders.get(id);
        return o != null && o.store.equals(m.store) ? o : null;
    }

    private Map<String, Object> allowReceipt(Manager m, Map<String, String> f) {
        String model = f.getOrDefault("modelCode", "");
        List<Order> all = new ArrayList<>();
        for (Order o : orders.values()) {
            boolean open = "01".equals(o.status) && o.store.isEmpty();
            boolean offered = "02".equals(o.status) && o.store.equals(m.store);
            if ((open || offered) && (model.isEmpty() || model.equals(o.model))) all.add(o);
        }
        all.sort(BY_DATE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : page(all, f)) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("storePieceworkId", o.id);
            x.put("pieceworkDate", String.valueOf(o.date));
            x.put("pieceworkModelName", modelName(o));
            x.put("pieceworkStoreName", storeName(o));
            x.put("pieceworkPrice", o.price);
            x.put("pieceworkStatus", o.status);
            x.put("remark", o.remark);
            list.add(x);
        }
        Map<String, Object> r = ok("成功");
        r.put("pieceworkList", list);
        return r;
    }

    private Map<String, Object> shopDetail(Manager m, Map<String, String> f) {
        Order o = orders.get(f.getOrDefault("storePieceworkId", ""));
        if (o == null || !(o.store.isEmpty() || o.store.equals(m.store))) return fail("01", "任务不存在");
        Store st = stores.get(o.store);
        Map<String, Object> r = ok("成功");
        r.put("storePieceworkId", o.id);
        r.put("pieceworkModeName", modelName(o));
        r.put("pieceworkStoreName", storeName(o));
        r.put("pieceworkStoreAddress", st == null ? "" : st.address);
        r.put("startTime", String.valueOf(o.start));
        r.put("endTime", String.valueOf(o.end));
        r.put("pieceworkModelCode", o.model);
        r.put("pieceworkAssignUser", workerName(o.worker));
        r.put("pieceworkStatus", o.status);
        r.put("pieceworkDate", String.valueOf(o.date));
        r.put("remark", o.remark);
        r.put("pieceworkPrice", o.price);
        return r;
    }

    private Map<String, Object> grab(Manager m, Map<String, String> f) {
        Order o = orders.get(f.getOrDefault("storePieceworkId", ""));
        if (o == null || !"01".equals(o.status) || !o.store.isEmpty()) return fail("01", "该单已被抢");
        o.store = m.store;
        o.status = "00";
        return ok("抢单成功");
    }

    private Map<String, Object> receipt(Manager m, Map<String, String> f) {
        Order o = own(m, f.get("storePieceworkId"));
        if (o == null || !"02".equals(o.status)) return fail("01", "该单不能接单");
        o.status = "00";
        return ok("接单成功");
    }

    private static boolean inTab(String tab, String status) {
        switch (tab) {
            case "01": return "00".equals(status) || "01".equals(status);
            case "02": return "04".equals(status);
            case "03": return "05".equals(status) || "06".equals(status);
            case "04": return "03".equals(status);
            default: return false;
        }
    }

    private static boolean knownTab(String tab) { return Arrays.asList("01", "02", "03", "04").contains(tab); }

    private List<Order> tab(Manager m, String tab) {
        List<Order> all = new ArrayList<>();
        for (Order o : orders.values()) if (o.store.equals(m.store) && inTab(tab, o.status)) all.add(o);
        all.sort(BY_DATE);
        return all;
    }

    private Map<String, Object> count(Manager m, Map<String, String> f) {
        String tab = f.getOrDefault("pieceworkType", "");
        if (!knownTab(tab)) return fail("01", "任务类型错误");
        Map<String, Object> r = ok("成功");
        r.put("pieceworkNum", tab(m, tab).size());
        return r;
    }

    private Map<String, Object> tabList(Manager m, String tab, Map<String, String> f) {
        if (tab == null || !knownTab(tab)) return fail("01", "任务类型错误");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : page(tab(m, tab), f)) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("userPieceworkId", o.id);
            x.put("storePieceworkId", o.id);
            x.put("pieceworkModelCode", o.model);
            x.put("pieceworkAbnormalStatus", o.abnormal);
            x.put("pieceworkStatus", o.status);
            x.put("pieceworkDate", String.valueOf(o.date));
            x.put("pieceworkModelName", modelName(o));
            x.put("pieceworkStoreName", storeName(o));
            x.put("pieceworkPrice", o.price);
            x.put("userName", workerName(o.worker));
            x.put("reworkCount", String.valueOf(o.reworkCount));
            x.put("remark", o.remark);
            list.add(x);
        }
        Map<String, Object> r = ok("成功");
        r.put("pieceworkList", list);
        return r;
    }

    private Map<String, Object> pieceworkInfo(Manager m, Map<String, String> f) {
        Order o = own(m, f.get("storePieceworkId"));
        if (o == null) return fail("01", "任务不存在");
        Map<String, Object> r = ok("成功");
        r.put("pieceworkModelName", modelName(o));
        r.put("pieceworkStoreName", storeName(o));
        r.put("startTime", String.valueOf(o.start));
        r.put("endTime", String.valueOf(o.end));
        r.put("modelCode", o.model);
        r.put("pieceworkAbnormalStatus", o.abnormal);
        r.put("userName", workerName(o.worker));
        r.put("pieceworkStatus", o.status);
        r.put("pieceworkDate", String.valueOf(o.date));
        r.put("pieceworkPrice", o.price);
        r.put("userPieceworkId", o.id);
        return r;
    }

    /** "01" when the worker has another order in status 03/04 overlapping [from, from + 1h). */
    private String busy(Worker w, Order self, long from) {
        for (Order o : orders.values()) {
            if (o != self && w.code.equals(o.worker) && ("03".equals(o.status) || "04".equals(o.status))
                    && o.start < from + HOUR && o.end > from) return "01";
        }
        return "02";
    }

    private Map<String, Object> assignable(Manager m, Map<String, String> f) {
        Order o = own(m, f.get("storePieceworkId"));
        if (o == null) return fail("01", "任务不存在");
        LocalDate day = Instant.ofEpochMilli(o.date).atZone(ZoneId.systemDefault()).toLocalDate();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Worker w : new TreeMap<>(workers).values()) {
            if (!w.store.equals(m.store)) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("userCode", w.code);
            x.put("userPhone", w.phone);
            x.put("userName", w.name);
            x.put("leaveStatus", w.leave.contains(day) ? "01" : "02");
            x.put("busyStatusFront", busy(w, o, o.date - HOUR));
            x.put("pieceworkDateFront", String.valueOf(o.date - HOUR));
            x.put("busyStatusNow", busy(w, o, o.date));
            x.put("pieceworkDateNow", String.valueOf(o.date));
            x.put("busyStatusAfter", busy(w, o, o.date + HOUR));
            x.put("pieceworkDateAfter", String.valueOf(o.date + HOUR));
            x.put("initExecutor", w.code.equals(o.worker) ? "01" : "02");
            list.add(x);
        }
        Map<String, Object> r = ok("成功");
        r.put("storePieceworkId", o.id);
        r.put("pieceworkModeName", modelName(o));
        r.put("pieceworkDate", String.valueOf(o.date));
        r.put("assignUserList", list);
        return r;
    }

    private Map<String, Object> assign(Manager m, Map<String, String> f) {
        Order o = own(m, f.get("storePieceworkId"));
        Worker w = workers.get(f.getOrDefault("userCode", ""));
        if (o == null || !Arrays.asList("00", "01", "03").contains(o.status)) return fail("01", "该单不能指派");
        if (w == null || !w.store.equals(m.store)) return fail("01", "指派人不属于本店");
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            fmt.setLenient(false);
            long date = fmt.parse(f.getOrDefault("pieceworkDate", "")).getTime();
            long length = o.end - o.start;
            o.date = date;
            o.start = date;
            o.end = date + length;
        } catch (ParseException e) {
            // keep the old date
        }
        o.worker = w.code;
        o.status = "03";
        return ok("派单成功");
    }

    private Map<String, Object> begin(Manager m, Map<String, String> f) {
        Order o = own(m, f.get("userPieceworkId"));
        if (o == null || !"03".equals(o.status)) return fail("01", "任务状态不允许开始");
        o.status = "04";
        return ok("任务已开始");
    }

    private Map<String, Object> finish(Manager m, Map<String, String> f, String base) {
        Order o = own(m, f.get("userPieceworkId"));
        if (o == null || !"04".equals(o.status)) return fail("01", "任务状态不允许完工");
        List<String> imgs = jsonList(f.get("commentImgList")), tags = jsonList(f.get("commentTagList"));
        if (imgs == null || tags == null) return fail("01", "图片或标签格式错误");
        Comment c = new Comment();
        c.id = nextId("C", comments.keySet());
        c.order = o.id;
        c.worker = o.worker;
        c.description = f.getOrDefault("description", "");
        c.imgs = imgs;
        c.tags = tagNames(o.model, tags);
        c.created = System.currentTimeMillis();
        comments.put(c.id, c);
        o.status = "05";
        Set<String> ids = new HashSet<>();
        for (Message x : messages) ids.add(x.id);
        for (Manager to : managers.values()) {
            if (!to.store.equals(o.store)) continue;
            Message msg = new Message();
            msg.id = nextId("MSG", ids);
            ids.add(msg.id);
            msg.to = to.phone;
            msg.type = "04";
            msg.title = "任务待验收";
            msg.content = "【待验收】" + workerName(o.worker) + " 已完成" + modelName(o) + "任务，请及时验收";
            msg.remark = remark(o.id, "04", "01");
            msg.created = c.created;
            messages.add(msg);
        }
        return ok("完工已提交");
    }

    private Map<String, Object> leave(Manager m, Map<String, String> f) {
        Order o = own(m, f.get("userPieceworkId"));
        if (o == null || !("03".equals(o.status) || "04".equals(o.status))) return fail("01", "任务状态不允许解除领工");
        o.status = "00";
        o.worker = "";
        o.abnormal = "03";
        return ok("已解除领工");
    }

    private String nextId(String prefix, Set<String> taken) {
        String id;
        do { id = prefix + (++seq); } while (taken.contains(id));
        return id;
    }

    /** A JSON array of strings; "" or missing is empty; null when it is not such an array. */
    private List<String> jsonList(String s) {
        if (s == null || s.trim().isEmpty()) return new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(s);
            if (!e.isJsonArray()) return null;
            List<String> list = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonPrimitive()) return null;
                list.add(x.getAsString());
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private List<String> tagNames(String model, List<String> codes) {
        Map<String, String> tags = models.get(model).tags;
        List<String> names = new ArrayList<>();
        for (String c : codes) if (tags.containsKey(c)) names.add(tags.get(c));
        return names;
    }

    private List<String> urls(List<String> paths, String base) {
        List<String> list = new ArrayList<>();
        for (String p : paths) list.add(p.startsWith("http://") || p.startsWith("https://") ? p : base + p);
        return list;
    }

    // comments

    private List<Comment> commentsOf(String orderId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) if (c.order.equals(orderId)) list.add(c);
        return list;
    }

    private Map<String, Object> userComment(Manager m, Map<String, String> f, String base) {
        Order o = own(m, f.get("storePieceworkId"));
        List<Comment> list = o == null ? Collections.<Comment>emptyList() : commentsOf(o.id);
        String type = f.getOrDefault("commentType", "");
        int back = "01".equals(type) ? 1 : "02".equals(type) ? 2 : 0;
        if (back == 0 || list.size() < back) return fail("01", "暂无反馈");
        Comment c = list.get(list.size() - back);
        Map<String, Object> r = ok("成功");
        r.put("commentId", c.id);
        r.put("userName", workerName(c.worker));
        r.put("description", c.description);
        r.put("commentImgList", urls(c.imgs, base));
        r.put("commentTagList", c.tags);
        return r;
    }

    private Map<String, Object> tagList(Map<String, String> f) {
        Model md = models.get(f.getOrDefault("pieceworkModelCode", ""));
        if (md == null) return fail("01", "任务模板不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> t : md.tags.entrySet()) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("tagCode", t.getKey());
            x.put("tagName", t.getValue());
            list.add(x);
        }
        Map<String, Object> r = ok("成功");
        r.put("modelTagList", list);
        return r;
    }

    /** pieceworkCheck (pass) and pieceworkRework. */
    private Map<String, Object> review(Manager m, Map<String, String> f, String base, boolean pass) {
        Comment c = comments.get(f.getOrDefault("commentId", ""));
        Order o = c == null ? null : own(m, c.order);
        if (o == null || !"05".equals(o.status)) return fail("01", "该任务不是待验收状态");
        List<Comment> list = commentsOf(o.id);
        if (list.get(list.size() - 1) != c) return fail("01", "只能评价最新的反馈");
        List<String> imgs = jsonList(f.get("commentImgList")), tags = jsonList(f.get("commentTagList"));
        if (imgs == null || tags == null) return fail("01", "图片或标签格式错误");
        int star = parse(f.get("star"), 0);
        if (star < 1 || star > 5) return fail("01", "请对本次任务进行评分");
        Reply r = new Reply();
        r.description = f.getOrDefault("description", "");
        r.imgs = imgs;
        r.tags = tagNames(o.model, tags);
        r.star = String.valueOf(star);
        r.managerName = m.name;
        r.date = System.currentTimeMillis();
        c.reply = r;
        if (pass) {
            o.status = "06";
            return ok("验收通过");
        }
        o.status = "04";
        o.reworkCount++;
        o.abnormal = "01";
        return ok("已要求返工");
    }

    private Map<String, Object> managerComment(Manager m, Map<String, String> f, String base) {
        Comment c = comments.get(f.getOrDefault("commentId", ""));
        if (c == null || c.reply == null || own(m, c.order) == null) return fail("01", "暂无评价");
        Map<String, Object> r = ok("成功");
        r.put("description", c.reply.description);
        r.put("replayDate", String.valueOf(c.reply.date));
        r.put("managerName", c.reply.managerName);
        r.put("star", c.reply.star);
        r.put("commentImgList", urls(c.reply.imgs, base));
        r.put("commentTagList", c.reply.tags);
        return r;
    }

    // messages

    private Map<String, Object> messageList(Manager m, Map<String, String> f) {
        List<Message> mine = new ArrayList<>();
        for (Message x : messages) if (x.to.equals(m.phone)) mine.add(x);
        mine.sort(Comparator.<Message>comparingLong(x -> x.created).thenComparing(x -> x.id).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message x : page(mine, f)) {
            Map<String, Object> y = new LinkedHashMap<>();
            y.put("messageStatus", x.read ? "02" : "01");
            y.put("messageId", x.id);
            y.put("messageTitle", x.title);
            y.put("createDate", String.valueOf(x.created));
            y.put("messageType", x.type);
            y.put("remark", x.remark);
            y.put("messageContent", x.content);
            list.add(y);
        }
        Map<String, Object> r = ok("成功");
        r.put("messageList", list);
        return r;
    }

    private Map<String, Object> unread(Manager m) {
        int n = 0;
        for (Message x : messages) if (x.to.equals(m.phone) && !x.read) n++;
        Map<String, Object> r = ok("成功");
        r.put("messageCount", String.valueOf(n));
        return r;
    }

    private Map<String, Object> messageRead(Manager m, Map<String, String> f) {
        String id = f.getOrDefault("messageId", "");
        for (Message x : messages) {
            if (!x.to.equals(m.phone)) continue;
            if (id.isEmpty()) x.read = true;
            else if (x.id.equals(id)) { x.read = true; return ok("已读"); }
        }
        return id.isEmpty() ? ok("全部已读") : fail("01", "消息不存在");
    }

    // uploads and documents

    private Map<String, Object> upload(Map<String, String> f, String base) {
        String data = f.getOrDefault("base64Img", "");
        String compact = data.replaceAll("\\s", "");
        if (compact.isEmpty() || compact.length() % 4 != 0 || !BASE64.matcher(compact).matches()) {
            return fail("01", "图片数据无效");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return fail("01", "图片数据无效");
        }
        if (bytes.length == 0) return fail("01", "图片数据无效");
        String name = UUID.randomUUID().toString().replace("-", "") + extension(bytes);
        try {
            Files.write(new File(uploadDir, name).toPath(), bytes);
        } catch (IOException e) {
            return fail("01", "图片保存失败");
        }
        Map<String, Object> r = ok("上传成功");
        r.put("imgUrl", base + "upload/" + name);
        return r;
    }

    private static String extension(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return ".png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return ".jpg";
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return ".gif";
        return ".bin";
    }

    private static String missing(Map<String, String> f, String... namesAndLabels) {
        for (int i = 0; i < namesAndLabels.length; i += 2) {
            String v = f.get(namesAndLabels[i]);
            if (v == null || v.trim().isEmpty()) return "缺少必填项：" + namesAndLabels[i + 1] + "（" + namesAndLabels[i] + "）";
        }
        return null;
    }

    private Map<String, Object> savePersonal(Manager m, Map<String, String> f) {
        String miss = missing(f, "cardName", "姓名", "cardNo", "身份证号", "backSideUrl", "身份证反面", "frontSideUrl", "身份证正面");
        if (miss != null) return fail("01", miss);
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[] {"cardName", "general", "cardNo", "cardDate", "frontSideUrl", "backSideUrl"}) {
            d.put(k, f.getOrDefault(k, ""));
        }
        m.personal = d;
        return ok("身份证信息已保存");
    }

    private Map<String, Object> saveHealth(Manager m, Map<String, String> f) {
        String workDate = f.getOrDefault("workDate", "").trim();
        String millis = "";
        if (!workDate.isEmpty()) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                fmt.setLenient(false);
                millis = String.valueOf(fmt.parse(workDate).getTime());
            } catch (ParseException e) {
                return fail("01", "健康证日期格式错误（workDate 应为 yyyy-MM-dd）");
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("workType", f.getOrDefault("workType", ""));
        d.put("workNo", f.getOrDefault("workNo", ""));
        d.put("workDate", millis);
        d.put("frontSideUrl", f.getOrDefault("frontSideUrl", ""));
        d.put("backSideUrl", f.getOrDefault("backSideUrl", ""));
        m.health = d;
        return ok("健康证信息已保存");
    }

    private Map<String, Object> saveContract(Manager m, Map<String, String> f) {
        String miss = missing(f, "contractDate", "合同期限", "contractList", "合同图片");
        if (miss != null) return fail("01", miss);
        int years = parse(f.get("contractDate"), -1);
        if (years <= 0) return fail("01", "合同期限（contractDate）应为年数");
        List<String> list = jsonList(f.get("contractList"));
        if (list == null) return fail("01", "合同图片（contractList）格式错误");
        if (list.isEmpty()) return fail("01", "缺少必填项：合同图片（contractList）");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("contractDate", String.valueOf(ZonedDateTime.now().plusYears(years).toInstant().toEpochMilli()));
        d.put("contractList", list);
        m.contract = d;
        return ok("合同信息已保存");
    }

    private static Map<String, Object> doc(Map<String, Object> saved) {
        if (saved == null) return fail("01", "暂无信息");
        Map<String, Object> r = ok("成功");
        r.putAll(saved);
        return r;
    }
}
