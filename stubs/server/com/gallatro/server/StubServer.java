/* Stands in for the platform's API server, which can't be had: a small JDK HTTP server with state in memory,
   seeded from stubs/server/seed.json, listening on the port of the app's api_base_url (res/values/config.xml). */
package com.gallatro.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend stand-in. {@link #ensureStarted()} starts one per JVM (a class loader, e.g. a Robolectric sandbox,
 * that finds one started by another class loader stops it and starts its own, with fresh seed state).
 * Envelope {"code":200,"msg":..,"data":..}; refusals carry another code and a readable msg.
 * Routes live in {@link Accounts} and {@link Orders}.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String HOLDER = "gallatro.stubserver";
    private static StubServer instance;

    interface Route { JsonElement handle(Req r) throws Refuse; }

    static final class Refuse extends Exception {
        final int code;
        Refuse(int code, String msg) { super(msg); this.code = code; }
    }

    /** An account; wallet in yuan. */
    static final class User {
        String phone, password, type, name = "", idCard = "", head = "", gender = "0", alipay = "", wechat = "";
        String isVip = "0", idFace = "", idBack = "";
        BigDecimal wallet = BigDecimal.ZERO.setScale(2);
        Double lat, lng;
        final List<JsonObject> journals = new ArrayList<>();
    }

    /** One request: query + form/multipart text fields, uploaded files, the caller (by token). */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        User user;

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        String need(String k, String msg) throws Refuse {
            if (s(k).isEmpty()) throw new Refuse(400, msg);
            return s(k);
        }
    }

    final HttpServer http;
    final String base;
    final JsonObject seed;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Random random = new Random();
    private int updateVersion;
    private String updateUrl, webUrl;
    private boolean webCheckFails;

    public static synchronized StubServer ensureStarted() {
        Object other = System.getProperties().get(HOLDER);
        if (instance != null && other == instance) return instance;
        if (other != null) {   // started by another class loader (another Robolectric sandbox): this one takes over
            try {
                other.getClass().getMethod("stop").invoke(other);
            } catch (Exception e) {
                System.err.println("[server] could not stop the earlier instance: " + e);
            }
        }
        try {
            instance = new StubServer();
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot listen: " + e, e);
        }
        System.getProperties().put(HOLDER, instance);
        return instance;
    }

    public static StubServer get() { return ensureStarted(); }

    private StubServer() throws IOException {
        File dir = new File(System.getProperty("user.dir"));
        String cfg = read(new File(dir, "src/main/res/values/config.xml"));
        Matcher m = Pattern.compile("name=\"api_base_url\"[^>]*>\\s*([^<\\s]+)").matcher(cfg == null ? "" : cfg);
        base = m.find() ? (m.group(1).endsWith("/") ? m.group(1) : m.group(1) + "/") : "http://localhost:8360/";
        int port = URI.create(base).getPort();
        String seedText = read(new File(System.getProperty("stub.seed", new File(dir, "stubs/server/seed.json").getPath())));
        if (seedText == null) throw new IOException("seed file stubs/server/seed.json not found under " + dir);
        seed = GSON.fromJson(seedText, JsonObject.class);
        for (String kind : new String[]{"drivers", "customers"}) {
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                User u = newUser(str(o, "phone"), str(o, "password"), kind.equals("drivers") ? "driver" : "customer", str(o, "name"));
                u.wallet = money(str(o, "wallet"));
                u.alipay = str(o, "alipayNum");
                u.wechat = str(o, "wechatNum");
                if (o.has("isVip")) u.isVip = str(o, "isVip");
            }
        }
        JsonObject up = seed.getAsJsonObject("update");
        files.put(str(up, "apk"), "placeholder, not a signed package of this app".getBytes(StandardCharsets.UTF_8));
        setUpdate(up.get("versionCode").getAsInt(), str(up, "apk"));
        setWebUrl(str(seed, "webUrl"));
        Accounts.register(this);
        Orders.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == -1 ? 80 : port), 0);
        http.createContext("/", this::handle);
        http.start();
        System.out.println("[server] listening at " + base);
    }

    public void stop() { http.stop(0); }

    /** The api_base_url this server answers (ends with "/"). */
    public String baseUrl() { return base; }

    // ------------------------------------------------------------ Java hooks for tests and the README

    /** Last verification code sent to that phone (any purpose), or null. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    /** The update check answers {@code url} (a full URL, or a stored file key) to apps older than versionCode. */
    public synchronized void setUpdate(int versionCode, String url) { updateVersion = versionCode; updateUrl = url; }

    /** The web check answers this URL; null or "" = none. */
    public synchronized void setWebUrl(String url) { webUrl = url == null ? "" : url; }

    /** While set, the web check answers HTTP 500, as a server in trouble would. */
    public synchronized void setWebCheckFails(boolean fails) { webCheckFails = fails; }

    public synchronized void setWallet(String phone, String money) { users.get(phone).wallet = money(money); }

    public synchronized String wallet(String phone) { return users.get(phone).wallet.toPlainString(); }

    /** VIP state of a customer: "0" none, "2" applying, "1" VIP (the platform's approval). */
    public synchronized void setVip(String phone, String state) { users.get(phone).isVip = state; }

    /** A copy of the order as the app sees it, or null. */
    public synchronized JsonObject order(String orderId) {
        JsonObject o = find(orderId);
        return o == null ? null : view(o);
    }

    /** The order as stored, with the fields that the app is never sent ("_star", "_abnormal", ...), or null. */
    public synchronized JsonObject stored(String orderId) {
        JsonObject o = find(orderId);
        return o == null ? null : o.deepCopy();
    }

    /** The bytes uploaded under key, or null. */
    public synchronized byte[] file(String key) { return files.get(key); }

    // ------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/") && "POST".equals(ex.getRequestMethod())) {
                upload(ex, body);
            } else if (path.startsWith("/files/")) {
                byte[] f = files.get(path.substring(7));
                if (f == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, f.length > 3 && f[1] == 'P' && f[2] == 'N' ? "image/png"
                        : f.length > 1 && (f[0] & 0xff) == 0xff ? "image/jpeg" : "application/octet-stream", f);
            } else {
                Req r = parse(ex, body);
                String p = path.substring(1);
                if (p.equals("app/ifUpdate")) {
                    int v = r.s("versionCode").matches("\\d+") ? Integer.parseInt(r.s("versionCode")) : 0;
                    text(ex, v < updateVersion && !updateUrl.isEmpty() ? url(updateUrl) : "");
                } else if (p.equals("app/ifToWebView")) {
                    if (webCheckFails) send(ex, 500, "text/plain; charset=utf-8", new byte[0]);
                    else text(ex, webUrl);
                } else if (p.equals("CDlogin/getSevenCowToken")) {
                    json(ex, path, obj("code", 200, "msg", "ok", "token", upToken()));
                } else {
                    Route route = routes.get(p);
                    JsonObject env;
                    try {
                        if (route == null) throw new Refuse(404, "没有这个接口: " + p);
                        env = obj("code", 200, "msg", "ok", "data", route.handle(r));
                    } catch (Refuse e) {
                        env = obj("code", e.code, "msg", e.getMessage());
                    }
                    json(ex, path, env);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, path, obj("code", 500, "msg", "服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex, byte[] body) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) multipart(r, type, body);
        else form(r, new String(body, StandardCharsets.UTF_8));
        String token = ex.getRequestHeaders().getFirst("token");
        r.user = tokens.get(token != null && !token.isEmpty() ? token : r.s("token"));
        return r;
    }

    private static void form(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) r.p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go to r.p, parts with a filename to r.files (by part name). ISO-8859-1 keeps bytes 1:1. */
    private static void multipart(Req r, String type, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) return;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(m.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split), value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** Qiniu form upload (token, optional key, file): stores the file; {"hash","key"}. */
    private void upload(HttpExchange ex, byte[] body) throws Exception {
        Req r = new Req();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        multipart(r, type == null ? "" : type, body);
        // Only a file part and a non-empty token field are required here; the token's signature,
        // scope and deadline are never checked. Qiniu's form upload refuses a token that does not
        // verify or has expired (HTTP 401).
        if (r.files.isEmpty() || r.s("token").isEmpty()) {
            send(ex, 400, "application/json", "{\"error\":\"file or token missing\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String hash = store(r.files.values().iterator().next()), key = r.s("key").isEmpty() ? hash : r.s("key");
        // A caller-given key is simply overwritten here. Qiniu refuses an existing key with
        // different content (code 614) when the token's scope names only the bucket, as the policy
        // upToken writes does.
        files.put(key, files.get(hash));
        ex.getResponseHeaders().set("X-Reqid", "stub-" + System.nanoTime());
        json(ex, "/ (upload)", obj("hash", hash, "key", key));
    }

    /** Stores bytes under their Qiniu-style etag (urlsafe b64 of 0x16 + sha1) and returns that key. */
    String store(byte[] data) throws Exception {
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
        byte[] tagged = new byte[21];
        // The 0x16 prefix followed by one SHA-1 of the whole data matches Qiniu's etag only for
        // files up to 4 MB. Qiniu hashes larger files in 4 MB blocks and marks them with 0x96, so
        // a big upload gets a different hash and key here than Qiniu would give it.
        tagged[0] = 0x16;
        System.arraycopy(sha1, 0, tagged, 1, 20);
        String key = Base64.getUrlEncoder().encodeToString(tagged);
        files.put(key, data);
        return key;
    }

    private static String upToken() throws Exception {
        String policy = "{\"scope\":\"gallatro\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("stub-secret-key".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return "stub-access-key:" + Base64.getUrlEncoder().encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8))) + ":" + encoded;
    }

    private void text(HttpExchange ex, String s) throws IOException {
        System.err.println("[server] " + ex.getRequestURI() + " -> \"" + s + "\"");
        send(ex, 200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private void json(HttpExchange ex, String path, JsonObject o) throws IOException {
        System.err.println("[server] " + path + " -> " + (o.has("code") ? o.get("code") + " " + o.get("msg").getAsString() : "ok"));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String read(File f) throws IOException {
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    // ------------------------------------------------------------ shared helpers

    User newUser(String phone, String password, String type, String name) {
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.type = type;
        u.name = name;
        users.put(phone, u);
        return u;
    }

    User customer(Req r) throws Refuse { return who(r, "customer", "该接口仅限用户端账号"); }

    User driver(Req r) throws Refuse { return who(r, "driver", "该接口仅限司机端账号"); }

    User who(Req r, String type, String wrongType) throws Refuse {
        if (r.user == null) throw new Refuse(401, "请先登录");
        if (type != null && !type.equals(r.user.type)) throw new Refuse(403, wrongType);
        return r.user;
    }

    String sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        lastCodes.put(phone, code);
        System.out.println("[server] code for " + phone + ": " + code);
        System.setProperty("stub.lastCode", code);   // AppHost's `type ID {code}` reads it
        return code;
    }

    /** Full URL of a stored key (values that already are URLs pass through). */
    String url(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http")) return keyOrUrl == null ? "" : keyOrUrl;
        return base + "files/" + keyOrUrl;
    }

    void journal(User u, String type, BigDecimal signed) {
        u.journals.add(0, obj("dealType", type, "money", signed.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "dealTime", now(), "balance", u.wallet.toPlainString()));
    }

    JsonObject find(String orderId) {
        for (JsonObject o : orders) if (str(o, "orderId").equals(orderId)) return o;
        return null;
    }

    static final String[] PICTURES = {"voucher", "voucherTwo", "voucherThree", "voucherFour", "voucherFive",
            "checkUpPOne", "checkUpPTwo", "checkUpPThr", "checkUpPFour", "checkUpPFive", "checkUpPSix", "checkUpPSeven",
            "checkUpPEight", "checkUpPNine"};

    /** The order as the app reads it: no "_" keys, pictures as URLs, people's names and pictures current. */
    JsonObject view(JsonObject o) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue());
        for (String k : PICTURES) v.addProperty(k, url(str(o, k)));
        User c = users.get(str(o, "customerMobPhone")), d = users.get(str(o, "driverMobPhone"));
        v.addProperty("customerName", c == null ? "" : c.name);
        v.addProperty("customerPicture", c == null ? "" : url(c.head));
        v.addProperty("driverName", d == null ? "" : d.name);
        v.addProperty("driverPicture", d == null ? "" : url(d.head));
        return v;
    }

    /** {"nowPage":page,"countPage":n,listKey:[...]}; page 0 = everything in one page. */
    static JsonObject page(List<JsonObject> all, String listKey, int page, int size, boolean nowAsString) {
        JsonArray list = new JsonArray();
        int from = page <= 0 ? 0 : (page - 1) * size, to = page <= 0 ? all.size() : Math.min(all.size(), from + size);
        for (int i = from; i < to; i++) list.add(all.get(i));
        int count = page <= 0 ? 1 : Math.max(1, (all.size() + size - 1) / size);
        int now = Math.max(page, 1);
        return obj("nowPage", nowAsString ? (Object) String.valueOf(now) : (Object) now, "countPage", count, listKey, list);
    }

    static int num(String s, int dflt) { return s.matches("\\d{1,6}") ? Integer.parseInt(s) : dflt; }

    /** "yyyy-MM-dd" of a date written with any separators ("2026-1-5", "2026/01/05 10:00"), or "" */
    static String day(String s) {
        String[] f = s.trim().split("\\D+");
        return f.length < 3 || f[0].isEmpty() ? "" : String.format("%04d-%02d-%02d", Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
    }

    static boolean inRange(String time, String start, String end) {
        String d = day(time), s = day(start), e = day(end);
        return (s.isEmpty() || d.compareTo(s) >= 0) && (e.isEmpty() || d.compareTo(e) <= 0);
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    /** Amount in yuan with 2 decimals, or null when s is not a number. */
    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    /** Pay info the app hands to WeChat ("2") or Alipay ("1"); nothing is paid by answering it. */
    JsonObject prepay(String payWay, BigDecimal amount, String subject) {
        String trade = "GT" + System.currentTimeMillis() + random.nextInt(1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        JsonObject info = obj("appid", "", "partnerid", "", "prepayid", "", "package", "", "noncestr", "", "timestamp", "",
                "sign", "", "alipayOrderString", "");
        if (payWay.equals("2")) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            info = obj("appid", "wx0000stubapp", "partnerid", "1900000109", "prepayid", "wx" + trade, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", Integer.toHexString((trade + nonce + ts).hashCode()).toUpperCase(),
                    "alipayOrderString", "");
        } else {
            info.addProperty("alipayOrderString", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + trade
                    + "&total_amount=" + amount.toPlainString() + "&subject=" + subject + "&sign=" + nonce);
        }
        System.err.println("[server] prepay " + trade + " (" + (payWay.equals("2") ? "WeChat" : "Alipay") + ") " + amount + " for " + subject);
        return obj("payWay", payWay, "prepayInfo", info);
    }
}
