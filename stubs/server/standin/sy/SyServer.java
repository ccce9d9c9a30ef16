package standin.sy;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the sy SDK's servers, on loopback: the sy API (/sy), the log server (/log), the ad
 * server (/ad), the ad patch server (/adpatch) and the H5 pages with the API they call (/web). It
 * knows one app (key, secret, package and the package signature it was registered with), issues
 * the MSA (OAID) certificate of that package, and keeps the accounts and orders it is sent; an
 * order stays unpaid until markPaid. An account's authorize code logs the game in (the publisher's
 * check, codeUser) and, handed out by box/auth/code, logs the box login page in. What the operator
 * sets up (activities, bubbles, corporate-WeChat rules) and a player's VIP and anti-addiction state
 * come from the calls below. It also serves the user and privacy agreements. Every request is signed
 * (sy-sign = md5(appKey + sy-timestamp + appSecret)); a wrong sign gets 401. The sy API answers in
 * the envelope {ret, msg, content}.
 */
public final class SyServer {
    private final HttpServer server;
    private final String appKey;
    private final String appSecret;
    private final String packageName;
    private volatile Supplier<String> signature;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> operator = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(10000);
    private final Gson gson = new Gson();

    static final class Account {
        int userId;
        String userName;
        String password;
        String accessToken;
        String authorizeCode;
        int vip;
        int antiResult;
        int packet;
    }

    public SyServer(String appKey, String appSecret, String packageName, Supplier<String> signature) throws IOException {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.packageName = packageName;
        this.signature = signature;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Registers the app with another package signature; returns the one it had.
     */
    public Supplier<String> registerSignature(Supplier<String> signature) {
        Supplier<String> previous = this.signature;
        this.signature = signature;
        return previous;
    }

    /**
     * The publisher's check of a login's authorize code: the user id of the account it was issued
     * to; an unknown code throws IllegalArgumentException.
     */
    public String codeUser(String code) {
        Account account = byCode(code);
        if (account == null) throw new IllegalArgumentException("授权码无效");
        return String.valueOf(account.userId);
    }

    public void markPaid(String orderSn) {
        orders.replace(orderSn, true);
    }

    /**
     * The operator's set-up of what api answers: "sdk/config", "activity/show" (with the
     * jump_packet that "float/info" answers), "float/bubble", "wecom/config"; null takes it down.
     */
    public void operate(String api, JsonObject content) {
        if (content == null) operator.remove(api);
        else operator.put(api, content);
    }

    public void setVip(int userId, boolean vip) {
        byId(String.valueOf(userId)).vip = vip ? 1 : 0;
    }

    /**
     * What the next anti-addiction checks of the user get: result, and 1 for a welfare packet.
     */
    public void setAntiAddiction(int userId, int result, int packet) {
        Account account = byId(String.valueOf(userId));
        account.antiResult = result;
        account.packet = packet;
    }

    /**
     * The bodies of the requests received on path (without the query).
     */
    public List<String> received(String path) {
        List<String> result = new ArrayList<>();
        for (String line : received) if (line.startsWith(path + " ")) result.add(line.substring(path.length() + 1));
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        received.add(path + " " + body);
        try {
            if (path.startsWith("/web/h5sdk/api/")) {
                web(exchange, path.substring("/web/h5sdk/api/".length()), form(body));
            } else if (path.startsWith("/web/")) {
                send(exchange, 200, "text/html", page(path.substring("/web".length())));
            } else if (!md5(appKey + exchange.getRequestHeaders().getFirst("sy-timestamp") + appSecret)
                    .equals(exchange.getRequestHeaders().getFirst("sy-sign"))) {
                send(exchange, 401, "text/plain", "bad sign");
            } else if (path.startsWith("/sy/api/")) {
                JsonObject in = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : form(body);
                sy(exchange, path.substring("/sy/api/".length()), in, exchange.getRequestURI().getQuery());
            } else if (path.startsWith("/log/")) {
                send(exchange, 200, "text/plain", "ok");
            } else if (path.startsWith("/ad/") || path.startsWith("/adpatch/")) {
                ad(exchange, path);
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private void sy(HttpExchange exchange, String api, JsonObject in, String query) throws Exception {
        JsonObject content = new JsonObject();
        switch (api) {
            case "sdk/config":
                if (!("appkey=" + appKey).equals(query)) {
                    envelope(exchange, 0, "unknown app", null);
                } else if (!signature.get().equals(string(in, "sign_sha256"))) {
                    envelope(exchange, 4001, "签名异常", null);
                } else {
                    content.addProperty("os", "android");
                    content.addProperty("appname", appKey);
                    for (String flag : new String[]{"full_screen", "auto_login", "screen_bangs", "box_status", "ysdk_status", "ysdk_day_status"}) {
                        content.addProperty(flag, 0);
                    }
                    content.addProperty("login_type", 1);
                    content.addProperty("use_ysdk_day_status", false);
                    envelope(exchange, 1, "ok", operated(api, content));
                }
                return;
            case "client/url":
                if (!md5(appSecret + string(in, "appkey") + string(in, "sdk_version") + string(in, "time_stamp")).equals(string(in, "sign"))) {
                    envelope(exchange, 0, "sign error", null);
                    return;
                }
                String web = url() + "/web/h5sdk";
                String[][] urls = {{"login_url", "/client/v2/login"}, {"silent_login_url", "/client/v2/login"}, {"payment_url", "/charge"},
                        {"customer_url", "/suspend"}, {"gift_url", "/apiYellowLogin/arrived"}, {"new_game_url", "/apiYellowLogin/newgames"},
                        {"personal_url", "/apiYellowLogin/personal"}, {"box_url", "/box/v2/login"},
                        {"personal_information_protection", "/protection"}, {"logout_url", "/logout"}, {"box_authorization_url", "/box/authorization"}};
                for (String[] u : urls) content.addProperty(u[0], web + u[1]);
                envelope(exchange, 1, "ok", content);
                return;
            case "ip":
                content.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                // the MSA certificate names the package it is issued for
                content.addProperty("oaid_cert", ("package_name=" + packageName).equals(query)
                        ? "-----BEGIN MSA CERTIFICATE-----\npackage=" + packageName + "\nappkey=" + appKey + "\n-----END MSA CERTIFICATE-----\n" : "");
                envelope(exchange, 1, "ok", content);
                return;
            case "user/check":
                content.addProperty("status", byId(string(in, "user_id")) == null ? 0 : 1);
                envelope(exchange, 1, "ok", content);
                return;
            case "order/check":
            case "box/auth/code":
            case "anti/check":
            case "wecom/charge/sum":
            case "user/cancellation":
                Account account = byId(string(in, "user_id"));
                if (account == null || in.has("access_token") && !account.accessToken.equals(string(in, "access_token"))) {
                    envelope(exchange, 501, "token invalid", null);
                    return;
                }
                if (api.equals("order/check")) {
                    Boolean paid = orders.get(string(in, "order_sn"));
                    content.addProperty("pay_status", paid != null && paid ? 1 : 0);
                } else if (api.equals("box/auth/code")) {
                    content.addProperty("authorize_code", account.authorizeCode);
                } else if (api.equals("anti/check")) {
                    content.addProperty("result", account.antiResult);
                    JsonObject packet = new JsonObject();
                    packet.addProperty("status", account.packet);
                    content.add("packet", packet);
                } else if (api.equals("user/cancellation")) {
                    accounts.remove(account.userName);
                    envelope(exchange, 1, "账号已注销", null);
                    return;
                } else {
                    envelope(exchange, 1, "ok", gson.toJsonTree(0d));
                    return;
                }
                envelope(exchange, 1, "ok", content);
                return;
            case "activity/show":
                for (String flag : new String[]{"flash", "float_type", "sum_id", "activity_id", "timing", "target_online_time", "role_online_time"}) {
                    content.addProperty(flag, 0);
                }
                envelope(exchange, 1, "ok", operated(api, content));
                return;
            case "float/info":
                JsonObject shown = operator.getOrDefault("activity/show", new JsonObject());
                content.addProperty("jump_packet", shown.has("jump_packet") ? shown.get("jump_packet").getAsInt() : 0);
                envelope(exchange, 1, "ok", content);
                return;
            case "float/bubble":
                content.add("float_bubble_list", new JsonArray());
                envelope(exchange, 1, "ok", operated(api, content));
                return;
            case "wecom/config":
                content.add("configs", new JsonArray());
                content.addProperty("registerMinutes", 0);
                envelope(exchange, 1, "ok", operated(api, content));
                return;
            case "login/third":
                Account third = account("third-" + string(in, "unique_id"), null);
                Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
                des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appSecret.substring(0, 8).getBytes(StandardCharsets.UTF_8), "DES"), new IvParameterSpec(new byte[8]));
                content.addProperty("account_id", third.userName);
                content.addProperty("password", Base64.getEncoder().encodeToString(des.doFinal(third.password.getBytes(StandardCharsets.UTF_8))));
                envelope(exchange, 1, "ok", content);
                return;
            case "ad/pangolin/begin":
                String orderSn = "AD" + ids.incrementAndGet();
                content.addProperty("status", byId(string(in, "user_id")) == null ? 0 : 1);
                content.addProperty("order_sn", orderSn);
                envelope(exchange, 1, "ok", content);
                return;
            case "float/click":
                envelope(exchange, 1, "ok", gson.toJsonTree("ok"));
                return;
            case "role/report":
                envelope(exchange, 1, "ok", new JsonArray());
                return;
            case "activity/report":
                envelope(exchange, 1, "ok", null);
                return;
            default:
                send(exchange, 404, "text/plain", "not found");
        }
    }

    /** the ad servers (code 0 is success); nothing is attributed to a channel here */
    private void ad(HttpExchange exchange, String path) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        JsonObject data = new JsonObject();
        if (path.endsWith("/report/check")) {
            data.addProperty("canReport", 0);
            data.addProperty("price", 0);
            data.addProperty("autoReport", false);
            data.addProperty("autoReportTime", 0);
            out.add("data", data);
        } else if (path.endsWith("/report/list")) {
            data.addProperty("autoReport", false);
            data.addProperty("interval", 0);
            data.add("list", new JsonArray());
            out.add("data", data);
        } else {
            out.addProperty("data", "ok");
        }
        send(exchange, 200, "application/json", out.toString());
    }

    /** the API the H5 pages call: register, login, order */
    private void web(HttpExchange exchange, String api, JsonObject in) throws IOException {
        Account account;
        switch (api) {
            case "register":
                account = account("sy" + (ids.get() + 1), null);
                break;
            case "login":
                if (in.has("box_code")) {
                    account = byCode(string(in, "box_code"));
                    if (account == null) {
                        send(exchange, 403, "application/json", "{\"msg\":\"盒子授权码无效\"}");
                        return;
                    }
                    break;
                }
                account = accounts.get(string(in, "user_name"));
                if (account == null || !account.password.equals(string(in, "password"))) {
                    send(exchange, 403, "application/json", "{\"msg\":\"账号或密码错误\"}");
                    return;
                }
                break;
            case "order":
                account = byToken(string(in, "access_token"));
                if (account == null) {
                    send(exchange, 403, "application/json", "{\"msg\":\"请先登录\"}");
                    return;
                }
                String orderSn = "SY" + ids.incrementAndGet();
                orders.put(orderSn, false);
                JsonObject order = new JsonObject();
                order.addProperty("uid", account.userId);
                order.addProperty("pay_type", string(in, "pay_type"));
                JsonObject info = new JsonObject();
                info.addProperty("yw_order_sn", orderSn);
                String[][] keys = {{"product_id", "product_id"}, {"product", "product_name"}, {"total_fee", "amount"}, {"exchange_rate", "rate"},
                        {"app_role_id", "role_id"}, {"app_role_name", "role_name"}, {"server_id", "server_id"}, {"notify_url", "notify_url"}, {"body", "extra"}};
                for (String[] key : keys) info.addProperty(key[0], string(in, key[1]));
                order.add("order_info", info);
                send(exchange, 200, "application/json", order.toString());
                return;
            case "order/status":
                send(exchange, 200, "application/json", "{\"paid\":" + orders.getOrDefault(string(in, "order_sn"), false) + "}");
                return;
            default:
                send(exchange, 404, "text/plain", "not found");
                return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", account.userId);
        user.addProperty("user_name", account.userName);
        user.addProperty("access_token", account.accessToken);
        user.addProperty("authorize_code", account.authorizeCode);
        user.addProperty("is_vip", account.vip);
        String web = url() + "/web/h5sdk";
        user.addProperty("anti_addiction_real_url", web + "/client/antiIndulged");
        user.addProperty("float_url", web + "/floatWindow");
        JsonObject links = new JsonObject();
        links.addProperty("flash", web + "/activity/flash");
        links.addProperty("corpWeChat", web + "/activity/corpWeChat");
        links.addProperty("summary", web + "/activity/summary");
        user.add("activityLink", links);
        if (api.equals("register")) user.addProperty("password", account.password);
        send(exchange, 200, "application/json", user.toString());
    }

    private Account account(String userName, String password) {
        return accounts.computeIfAbsent(userName, name -> {
            Account a = new Account();
            a.userId = ids.incrementAndGet();
            a.userName = name;
            a.password = password != null ? password : UUID.randomUUID().toString().substring(0, 8);
            a.accessToken = UUID.randomUUID().toString();
            a.authorizeCode = UUID.randomUUID().toString().replace("-", "");
            return a;
        });
    }

    private Account byId(String id) {
        for (Account a : accounts.values()) if (String.valueOf(a.userId).equals(id)) return a;
        return null;
    }

    private Account byToken(String token) {
        for (Account a : accounts.values()) if (a.accessToken.equals(token)) return a;
        return null;
    }

    private Account byCode(String code) {
        for (Account a : accounts.values()) if (a.authorizeCode.equals(code)) return a;
        return null;
    }

    /**
     * A page that reaches the SDK through the JS bridge (window.SyJsBridge).
     */
    private String page(String path) {
        String script;
        switch (path) {
            case "/h5sdk/client/v2/login":
            case "/h5sdk/box/v2/login":
                script = "<input id=u placeholder=账号><input id=p type=password placeholder=密码>"
                        + "<button onclick=\"api('login','user_name='+u.value+'&password='+p.value)\">登录</button>"
                        + "<button onclick=\"api('register','')\">快速注册</button>"
                        + "<script>function api(n,b){fetch('/web/h5sdk/api/'+n,{method:'POST',body:b}).then(r=>r.json()).then(j=>{"
                        + "if(j.user_id){if(j.password)sy('registScreenShotingFunction',{account:j.user_name,password:j.password});"
                        + "sy('registFunSuccessReportFunction',j)}else sy('registFunFailFunction',j.msg)})}</script>";
                // the box login page logs in with the box code the SDK hands it
                if (path.startsWith("/h5sdk/box/")) {
                    script += "<script>window.syBridgeReceive=function(n,d){var c=n=='registJSInitial'&&JSON.parse(d).box_code;"
                            + "if(c)api('login','box_code='+encodeURIComponent(c))}</script>";
                }
                break;
            case "/h5sdk/protection":
                script = "<p>《用户隐私保护协议》《用户服务协议》</p><button onclick=\"sy('registerPrivacyPolicy','1')\">同意</button>"
                        + "<button onclick=\"sy('registerPrivacyPolicy','0')\">不同意</button>";
                break;
            case "/h5sdk/charge":
                script = "<p id=s>下单中</p><button onclick=\"paid()\">我已支付</button><button onclick=\"sy('registInnerPurchaseFunction')\">游戏内支付</button>"
                        + "<button onclick=\"sy('registReturnGameFunction')\">取消</button><script>var sn;"
                        + "fetch('api/order',{method:'POST',body:location.search.substring(1)}).then(r=>r.json()).then(j=>{sn=j.order_info.yw_order_sn;"
                        + "s.textContent='订单 '+sn+' 金额 ￥'+j.order_info.total_fee;sy('getOrdersInfo',j)});"
                        + "function paid(){fetch('api/order/status',{method:'POST',body:'order_sn='+sn}).then(r=>r.json()).then(j=>"
                        + "j.paid?sy('registFunSuccessReportFunction',sn):sy('registFunFailFunction','订单未支付'))}</script>";
                break;
            case "/game/info/user":
            case "/game/info/private":
                script = "<p>" + (path.endsWith("private") ? "《用户隐私保护协议》" : "《用户服务协议》") + "：应用 " + appKey
                        + " 在您同意后提供游戏服务，并为账号安全收集设备标识。</p>";
                break;
            case "/h5sdk/logout":
                script = "<button onclick=\"sy('registReturnGameFunction')\">继续游戏</button><button onclick=\"sy('registExitApp')\">退出游戏</button>";
                break;
            default:
                script = "<button onclick=\"sy('registReturnGameFunction')\">返回游戏</button>";
        }
        return "<!DOCTYPE html><html><head><meta charset=utf-8><title>" + path + "</title><script>"
                + "function sy(n,d){return window.SyJsBridge?SyJsBridge.invoke(n,d==null?'':typeof d=='string'?d:JSON.stringify(d)):null}"
                + "window.syBridgeReceive=function(n,d){console.log(n,d)}</script></head><body><h3>" + path + "</h3>" + script + "</body></html>";
    }

    private JsonObject operated(String api, JsonObject content) {
        JsonObject set = operator.getOrDefault(api, new JsonObject());
        for (String key : set.keySet()) content.add(key, set.get(key));
        return content;
    }

    private void envelope(HttpExchange exchange, int ret, String msg, Object content) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("ret", ret);
        out.addProperty("msg", msg);
        out.add("content", content == null ? null : gson.toJsonTree(content));
        send(exchange, 200, "application/json", out.toString());
    }

    private static String string(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    private static JsonObject form(String body) {
        JsonObject out = new JsonObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
