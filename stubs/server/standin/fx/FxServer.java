package standin.fx;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.sy.SyServer;
import standin.welnorex.WelnorexServer;

/**
 * Stand-in of the publishing (fx) server on loopback: the controller's five calls and the game's
 * check of a login's authorize code (api/v1/user/login/oauth/c), answered from what they are sent.
 * Requests carry the sign the code makes with the game secret; a wrong sign is refused with ret 0.
 * An authorize code is checked with the platform stand-in that issued it, and refused with that
 * stand-in's message. It keeps the users it has checked and the orders it has made (it never pays one).
 */
public class FxServer {
    private final HttpServer server;
    private final String secret;
    private final WelnorexServer welnorex;
    private final SyServer sy;
    public final String url;
    /** the publishing version that access/version answers: 2 is the new flow, 1 the old */
    public volatile int version = 2;
    /** path of each request received, in order */
    public final java.util.List<String> received = Collections.synchronizedList(new java.util.ArrayList<>());
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    public FxServer(String secret, WelnorexServer welnorex, SyServer sy) throws IOException {
        this.secret = secret;
        this.welnorex = welnorex;
        this.sy = sy;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        received.add(path);
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object content;
        String refusal = "签名错误";
        switch (path) {
            case "/api/v1/access/version":
                content = signed(form, "ip", "os", "timestamp", "xx_game_id") ? accessVersion(form) : null;
                break;
            case "/api/v1/user/login/oauth/c":
                try {
                    content = signedConcat(form, "authorize_code", "channel_id", "device_id", "ip", "timestamp", "xx_game_id") ? check(form) : null;
                } catch (IllegalArgumentException refused) {
                    content = null;
                    refusal = refused.getMessage();
                }
                break;
            case "/api/v1/user/login/oauth/after":
                content = signed(form, "channel_id", "device_id", "ip", "timestamp", "unique_flag", "user_id", "xx_game_id")
                        && users.containsKey(form.get("user_id")) ? "ok" : null;
                break;
            case "/api/v1/role/upload":
                content = "ok";
                break;
            case "/pay/create":
                content = order(form, form.get("money"), form.get("channel"), false);
                break;
            case "/api/v1/pay/create":
                content = signedConcat(form, "app_order_id", "app_role_id", "channel_id", "product_id", "server_id", "timestamp", "total_fee", "user_id", "xx_game_id")
                        ? order(form, form.get("total_fee"), form.get("channel_id"), true) : null;
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                return;
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("ret", content == null ? 0 : 1);
        resp.put("msg", content == null ? refusal : "ok");
        resp.put("content", content);
        byte[] body = new Gson().toJson(resp).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object accessVersion(Map<String, String> form) {
        Map<String, Object> hosts = Collections.singletonMap("domain_list", Collections.singletonList(url));
        Map<String, Object> content = new HashMap<>();
        content.put("ver", version);
        content.put("game_id", form.get("xx_game_id"));
        content.put("sdk1", hosts);
        content.put("sdk2", hosts);
        return content;
    }

    private Object check(Map<String, String> form) {
        return user(form.get("authorize_code"), form.get("channel_id"));
    }

    /**
     * The user of a platform's authorize code, which becomes channel_user: a welnorex code
     * "uid__ry__session" holds if the welnorex stand-in holds that session for that uid, any other
     * code if the sy stand-in issued it to an account. A code neither holds throws
     * IllegalArgumentException with the platform stand-in's message.
     */
    public Map<String, String> user(String code, String channel) {
        int link = code.indexOf("__ry__");
        String platformUser = link < 0 ? sy.codeUser(code) : welnorex.checkSession(code.substring(0, link), code.substring(link + 6));
        Map<String, String> user = new HashMap<>();
        user.put("user_id", platformUser);
        user.put("fx_user_id", channel + "_" + platformUser);
        user.put("user_name", "fx" + platformUser);
        user.put("access_token", UUID.randomUUID().toString());
        user.put("unique_flag", UUID.randomUUID().toString());
        users.put(user.get("fx_user_id"), user);
        return user;
    }

    private Object order(Map<String, String> form, String fee, String channel, boolean newVersion) {
        Map<String, String> order = new HashMap<>(form);
        order.put("total_fee", fee);
        order.put("tp", "fx" + UUID.randomUUID().toString().substring(0, 8));
        order.put("notify_url", url + "pay/notify");
        order.put("channel_id", channel);
        orders.put(form.get("app_order_id"), order);
        if (newVersion) return order;
        Map<String, Object> old = new HashMap<>();
        old.put("notify_url", order.get("notify_url"));
        old.put("nonce_str", UUID.randomUUID().toString());
        old.put("sign", md5(order.get("app_order_id") + order.get("tp") + secret));
        old.put("ext_info", form.get("ext"));
        old.put("order_info", order);
        return old;
    }

    /** sign = md5("k1=v1&k2=v2&...&" + secret) */
    private boolean signed(Map<String, String> form, String... keys) {
        return md5(join(form, keys) + "&" + secret).equals(form.get("sign"));
    }

    /** sign = md5("k1=v1&...&kn=vn" + secret), the secret joined without "&" */
    private boolean signedConcat(Map<String, String> form, String... keys) {
        return md5(join(form, keys) + secret).equals(form.get("sign"));
    }

    private static String join(Map<String, String> form, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) text.append(text.length() == 0 ? "" : "&").append(key).append('=').append(form.get(key));
        return text.toString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
