package standin.welnorex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welnorex.sdk.net.http.BaseUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Stand-in for the welnorex SDK's back end (its app and tj domains), a plain JDK HttpServer on
 * 127.0.0.1. It speaks the SDK's wire format: the request's data= field is RSA-encrypted with the
 * public key in com.welnorex.utils.RSAUtils and decrypted here with the matching private key, which
 * lives only here; when the request asks for it (datastrobj=1) the answer is RSA-encrypted with that
 * private key and Base64-encoded. backDomain.php and sdkErrorLog.php take plain k=v bodies.
 * It keeps its own state from what it is sent: the accounts it registered, their sessions, the
 * activation, role and error reports. point() starts it once per class loader and points BaseUrl's
 * domains at it.
 */
public class WelnorexServer {
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAIATraOVh9XQx0IZia5xoY+rdDIO/e2s5+m283KLvHyyvOB3q0FgdUMT6gFSqtryF/Jeh1D63UH7TDg3wEe8mQ0/QZ0oTGeAWuPGMJar3JX0b6EdPTdqVXNW90YZNn3DUXS6rNITC4WkvqcbD9tvnsM37a8yyizyfm0Vg0UURinXAgMBAAECgYA4dTQ6Y6yUxutHSo2kPcf71pcqh+xMzMcQggrv6ARHLd1Pz8DI2XXng0xImAHj8Qs4Vo4s1uEY+GdhcsYKeWs3xmgGynTuKjuRSRLCuwDER1AfSmWvn3Omn1Xx/l8Rz07kPxvOMAmFII+40gfdiyzS4gaRefAnTxDMjfQCkTtDBQJBAJRvEGiiPuZfT/TA+fsailhWvwYA+mTdgO7lfRf0pr9GKXdBInHi5J/F4c3oGlZXanNH3AV2m7nBX1KzXGsykDMCQQDc5A7ecU/cOmZZabrZBQIR3q9xi8TQ375hs7XMr8kXXVBt9YfVp+u7sbQnBfO25G1OQG3LViKHM0tL4QLUj4vNAkBwmwlBt8QsFKadsUBzxKCrf7OPJHLQzlGf6q1J3Soa9WlDtUAiUdTLeN1izfAdDFgPeLZr1p0xAIgGP1efY06NAkEAuXNHAH6Fm9H0B/F6i6VmvXYGOgAsd2jBv+lPItAatmEDm63eIwTeJzDknTakDNLu6hmxlFt2laf8+XGqHKd/qQJALalgdaPnI+mFZokTJWIsnYNv0soCJoSesgysktJkJwmigi2717bdUEzQc6DTcHb/5y8UIOwHtzbivdSqFWdfbg==";
    /** the signing key the back end holds for app 1001 (the manifest's RY_GAME_ID / RY_APP_KEY) */
    private static final String APP_ID = "1001", APP_KEY = "f3a9c2e7b1d84605";
    private static WelnorexServer instance;

    public final String base;
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    /** uname -> password, uname -> uid, session id -> uname */
    private final Map<String, String> accounts = new HashMap<>(), uids = new HashMap<>(), sessions = new HashMap<>();
    /** every request received, as "path do" (or "path" when it has no do=) */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** activation and role reports, and the crash logs it was sent */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<String> errorLogs = Collections.synchronizedList(new ArrayList<>());

    public static synchronized WelnorexServer point() {
        if (instance == null) instance = new WelnorexServer();
        BaseUrl.APP_DOMAIN = instance.base;
        BaseUrl.TJ_DOMAIN = instance.base;
        BaseUrl.resetAppDomain();
        BaseUrl.resetTjDomain();
        return instance;
    }

    private WelnorexServer() {
        try {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** a test's own call: an account that exists before the SDK logs in */
    public synchronized String addAccount(String uname, String pwd) {
        accounts.put(uname, pwd);
        uids.put(uname, String.valueOf(10000 + uids.size() + 1));
        return uids.get(uname);
    }

    /** the account a session id was issued to, or null */
    public synchronized String sessionUser(String sessionId) {
        return sessions.get(sessionId);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> req = parse("GET".equals(ex.getRequestMethod()) ? query : body);
        received.add(path + (req.containsKey("do") ? " " + req.get("do") : ""));
        if (path.equals("/ys.php")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>隐私政策</h3><p>应用 " + req.get("appid")
                    + " 在您同意后收集设备标识用于账号安全。</p></body></html>");
            return;
        }
        Map<String, Object> out;
        synchronized (this) {
            out = answer(path, req);
        }
        if (out == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String json = gson.toJson(out);
        send(ex, 200, "text/plain; charset=utf-8", "1".equals(req.get("datastrobj")) ? encrypt(json) : json);
    }

    private Map<String, Object> answer(String path, Map<String, String> req) {
        switch (path) {
            case "/sdk/backDomain.php":
                return "tj".equals(req.get("type")) ? ok("lists", List.of(base)) : ok("lists", List.of(base),
                        "bah", "备案号待填", "ysurl", base + "/ys.php", "zyurl", base + "/ys.php",
                        "init", 1, "ystc", 1, "qx", 1, "hb_switch", 0,
                        "storagecontent", "用于保存更新包", "phonecontent", "用于识别设备");
            case "/sdk/sdkErrorLog.php":
                errorLogs.add(req.get("content"));
                return ok();
        }
        if (!req.containsKey("data")) return null;
        if (!signed(req)) return fail("签名错误");
        String session = req.getOrDefault("phpsessid", "");
        String uname = req.getOrDefault("uname", "");
        switch (path + (req.containsKey("do") ? " " + req.get("do") : "")) {
            case "/sdk/total.php jh":
                reports.add(Map.of("jh", req.get("isnew")));
                return ok();
            case "/sdk/userinfo.php":
                reports.add(req);
                return ok();
            case "/sdk/index.php login_type":
                return ok("platform", "1");
            case "/sdk/index.php update":
                return ok("data", Map.of("type", 0));
            case "/sdk/index.php fast_reg_acc":
                String name;
                do {
                    name = "ry" + (10000000 + random.nextInt(90000000));
                } while (accounts.containsKey(name));
                return ok("uname", name, "pwd", Long.toString(60466176L + random.nextInt(1000000000), 36));
            case "/sdk/index.php reg":
                String pwd = req.getOrDefault("pwd", "");
                if (uname.isEmpty() || pwd.length() < 6) return fail("账号或密码格式不正确");
                if (accounts.containsKey(uname)) return fail("账号已存在");
                addAccount(uname, pwd);
                return ok("msg", "注册成功", "uname", uname, "pwd", pwd);
            case "/sdk/index.php login":
                if (!accounts.containsKey(uname)) return fail("账号不存在");
                if (!accounts.get(uname).equals(req.get("pwd"))) return fail("密码错误");
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                sessions.put(token, uname);
                return ok("msg", "登录成功", "uid", uids.get(uname), "uname", uname, "sessionid", token,
                        "reg", 0, "on_auth", 0, "fcm", "1");
            case "/sdk/hb.php heart":
                return sessions.containsKey(session) ? ok("data", Map.of("action", 1))
                        : ok("msg", "登录已失效，请重新登录", "data", Map.of("action", 2));
            case "/sdk/index.php unlogin":
                if (!uname.equals(sessions.remove(session))) return fail("未登录");
                return ok("msg", "注销成功");
            default:
                return fail("未知操作：" + req.get("do"));
        }
    }

    /** sign = md5(appKey + time) */
    private boolean signed(Map<String, String> req) {
        return APP_ID.equals(req.get("appid")) && md5(APP_KEY + req.get("time")).equals(req.get("sign"));
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ret", 1);
        out.put("msg", "ok");
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ret", 0);
        out.put("msg", msg);
        return out;
    }

    /** k=v&... ; the data= field holds the RSA-encrypted json of the real parameters */
    private Map<String, String> parse(String form) {
        Map<String, String> req = new HashMap<>();
        if (form == null || form.isEmpty()) return req;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) req.put(pair.substring(0, i), pair.substring(i + 1));
        }
        if (req.containsKey("data")) {
            String json = new String(rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(
                    URLDecoder.decode(req.get("data"), StandardCharsets.UTF_8)), 128), StandardCharsets.UTF_8);
            req.putAll(gson.<Map<String, String>>fromJson(json, new TypeToken<Map<String, String>>() {}.getType()));
        }
        return req;
    }

    private String encrypt(String json) {
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8), 117));
    }

    private byte[] rsa(int mode, byte[] data, int block) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, privateKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += block) {
                out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
