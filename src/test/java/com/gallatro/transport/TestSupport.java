package com.gallatro.transport;

import android.os.Looper;

import com.gallatro.server.StubServer;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Test helpers: the backend stand-in, the paused main looper, logged-in users, direct API calls. */
public final class TestSupport {
    /** Password of the clients loginClient registers, and of the seed driver 13800000001. */
    public static final String PASSWORD = "123456";
    public static final String DRIVER_PHONE = "13800000001";

    private TestSupport() { }

    public static StubServer server() { return StubServer.ensureStarted(); }

    /** Lets ms real milliseconds pass on the PAUSED main looper, running what background work posts to it. */
    public static void pump(long ms) {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long end = System.currentTimeMillis() + ms, last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            looper.idleFor(Duration.ofMillis(now - last));
            last = now;
            if (now >= end) break;
            looper.poll(Math.min(20, end - now));
        }
    }

    /** Logs the client in through HTTP (registering it with {@link #PASSWORD} first if needed) and keeps it in UserLoginManager. */
    public static LoginBean loginClient(String phone) {
        JsonObject r = api("CDlogin/Login", null, "mobPhone", phone, "password", PASSWORD);
        if (r.get("code").getAsInt() != 200) {
            api("CDlogin/sendMessage", null, "mobPhone", phone);
            check(api("CDlogin/register", null, "mobPhone", phone, "verCode", server().lastCode(phone), "password", PASSWORD,
                    "confirmPassword", PASSWORD, "identityCard", "110101199001011234", "customerName", "测试" + phone.substring(7)));
            r = check(api("CDlogin/Login", null, "mobPhone", phone, "password", PASSWORD));
        }
        return keep(r);
    }

    /** Logs the seed driver in and keeps it in UserLoginManager. */
    public static LoginBean loginDriver() {
        return keep(check(api("CDlogin/Login", null, "mobPhone", DRIVER_PHONE, "password", PASSWORD)));
    }

    private static LoginBean keep(JsonObject envelope) {
        LoginBean bean = new Gson().fromJson(envelope.get("data"), LoginBean.class);
        UserLoginManager.saveUser(bean);
        return bean;
    }

    private static JsonObject check(JsonObject envelope) {
        if (envelope.get("code").getAsInt() != 200) throw new AssertionError("server refused: " + envelope);
        return envelope;
    }

    /** Form POST to the backend as the app sends it (token header when given); the parsed reply. */
    public static JsonObject api(String path, String token, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) { out.write(form.toString().getBytes(StandardCharsets.UTF_8)); }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("api " + path + ": " + e, e);
        }
    }
}
