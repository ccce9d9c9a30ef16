package standin.welnorex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welnorex.sdk.net.http.BaseUrl;

import java.awt.image.BufferedImage;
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Stand-in for the welnorex SDK's back end (its app and tj domains), a plain JDK HttpServer on
 * 127.0.0.1. It speaks the SDK's wire format: the request's data= field is RSA-encrypted with the
 * public key in com.welnorex.utils.RSAUtils and decrypted here with the matching private key, which
 * lives only here; when the request asks for it (datastrobj=1) the answer is RSA-encrypted with that
 * private key and Base64-encoded. backDomain.php and sdkErrorLog.php take plain k=v bodies (URL-encoded values).
 * It keeps its own state from what it is sent: the accounts it registered, their sessions, bound
 * phones (the codes it "texts" are kept for the test to read), real-name flags, gift codes, read
 * notices, red-packet balances, withdrawals and address, orders (unpaid until a test's own call marks
 * one paid), and the activation, role and error reports. It also serves the pages, images and update
 * package its answers point at. point() starts it once per class loader and points BaseUrl's domains
 * at it.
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
    /** uname -> password, uname -> uid, session id -> uname, uname -> bound phone, phone -> code texted to it,
     * session (phone login) or "bind uname" -> the phone the code went to, "uname/hd" -> gift code claimed,
     * "uname/type" -> red-packet balance, uname -> operator's notice (heartbeat action 3) */
    private final Map<String, String> accounts = new HashMap<>(), uids = new HashMap<>(), sessions = new HashMap<>(),
            phones = new HashMap<>(), codes = new HashMap<>(), pending = new HashMap<>(), claimed = new HashMap<>(),
            kicked = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>(), giftsLeft = new HashMap<>(Map.of("1", 100, "2", 0));
    /** real-named accounts, accounts cleared to reset their password, "uname/notice" read, "uname/config" collected */
    private final Set<String> realNamed = new HashSet<>(), resettable = new HashSet<>(), read = new HashSet<>(),
            collected = new HashSet<>();
    private final Map<String, Set<LocalDate>> loginDays = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> withdrawals = new HashMap<>();
    private final Map<String, Map<String, String>> addresses = new HashMap<>(), orders = new LinkedHashMap<>();
    /** the app config's red-packet switch, and the newest version code released (0: none) */
    public volatile int hbSwitch, latestVersion;
    /** every request received, as "path do" (or "path" when it has no do=) */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** activation and role reports, and the crash logs it was sent */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<String> errorLogs = Collections.synchronizedList(new ArrayList<>());
    /** the media reports (total.php <platform>_report) it answered: platform, type, uname, orderid */
    public final List<Map<String, String>> mediaReports = Collections.synchronizedList(new ArrayList<>());

    /** the role reports (userinfo.php) received so far */
    public List<Map<String, String>> roleReports() {
        synchronized (reports) {
            return reports.stream().filter(r -> r.containsKey("dataType")).collect(java.util.stream.Collectors.toList());
        }
    }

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

    /** the publisher's check of a login: uid, if the session is held for the account of that uid */
    public synchronized String checkSession(String uid, String sessionId) {
        String user = sessions.get(sessionId);
        if (user == null || !uid.equals(uids.get(user))) throw new IllegalArgumentException("登录已失效，请重新登录");
        return uid;
    }

    /** the last code texted to a phone */
    public synchronized String sms(String phone) {
        return codes.get(phone);
    }

    /** a test's own call: the payment of an order arrives */
    public synchronized void markPaid(String oi) {
        orders.get(oi).put("paid", "1");
    }

    /** a test's own call: the account's sessions end (its heartbeat then answers action 2) */
    public synchronized void expire(String uname) {
        sessions.values().removeIf(uname::equals);
    }

    /** a test's own call: an operator's notice for the account (its next heartbeat answers action 3) */
    public synchronized void kick(String uname, String msg) {
        kicked.put(uname, msg);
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
        if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 256; i++) image.setRGB(i % 16, i / 16, 0xE53935);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray(), 0);
            return;
        }
        if (path.startsWith("/download/")) {
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            send(ex, range == null ? 200 : 206, "application/vnd.android.package-archive", apk(path), from);
            return;
        }
        if (path.endsWith(".html") || path.equals("/sdk/wap.php")) {
            String order = req.get("oi");
            send(ex, 200, "text/html; charset=utf-8", "<html><body>" + (order == null ? "<h3>" + path + "</h3>"
                    : "<a href=\"" + ("alipay".equals(req.get("pay")) ? "alipays://platformapi/startapp?oi=" : "weixin://wap/pay?oi=")
                    + order + "\">订单 " + order + " 去支付</a>") + "</body></html>");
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
                        "init", 1, "ystc", 1, "qx", 1, "hb_switch", hbSwitch,
                        "storagecontent", "用于保存更新包", "phonecontent", "用于识别设备");
            case "/sdk/sdkErrorLog.php":
                errorLogs.add(req.get("content"));
                return ok();
        }
        if (!req.containsKey("data")) return null;
        if (!signed(req)) return fail("签名错误");
        String session = req.getOrDefault("phpsessid", "");
        String uname = req.getOrDefault("uname", "");
        String user = sessions.get(session);
        switch (path + (req.containsKey("do") ? " " + req.get("do") : "")) {
            case "/sdk/total.php jh":
                reports.add(Map.of("jh", req.get("isnew")));
                return ok();
            case "/sdk/userinfo.php":
                reports.add(req);
                return ok();
            case "/sdk/total.php tt_report":
            case "/sdk/total.php bd_report":
            case "/sdk/total.php gdt_report":
            case "/sdk/total.php ks_report":
            case "/sdk/total.php uc_report":
                return media(uname, req);
            case "/sdk/index.php login_type":
                return ok("platform", "1");
            case "/sdk/index.php update":
                int version = Integer.parseInt(req.getOrDefault("appversioncode", "0"));
                return ok("data", latestVersion <= version ? Map.of("type", 0) : Map.of("type", 1,
                        "text", "新版本 " + latestVersion + " 已发布", "url", base + "/download/game-" + latestVersion + ".apk"));
            case "/sdk/index.php fast_reg_acc":
                return ok("uname", newName(), "pwd", Long.toString(60466176L + random.nextInt(1000000000), 36));
            case "/sdk/index.php reg":
                String pwd = req.getOrDefault("pwd", "");
                if (uname.isEmpty() || pwd.length() < 6) return fail("账号或密码格式不正确");
                if (accounts.containsKey(uname)) return fail("账号已存在");
                addAccount(uname, pwd);
                return ok("msg", "注册成功", "uname", uname, "pwd", pwd);
            case "/sdk/index.php login":
                if (!accounts.containsKey(uname)) return fail("账号不存在");
                if (!accounts.get(uname).equals(req.get("pwd"))) return fail("密码错误");
                return login(uname, 0);
            case "/sdk/index.php phone_code":
                String sid = session.isEmpty() ? token() : session;
                if (!text(req.get("phone"))) return fail("请输入正确的手机号");
                pending.put(sid, req.get("phone"));
                return ok("msg", "验证码已发送", "sessionid", sid);
            case "/sdk/index.php phone_login":
                String phone = pending.get(session);
                if (!verify(phone, req.get("code"))) return fail("验证码错误");
                String owner = phones.entrySet().stream().filter(e -> e.getValue().equals(phone)).map(Map.Entry::getKey)
                        .findFirst().orElse(null);
                if (owner != null) return login(owner, 0);
                addAccount(owner = newName(), Long.toString(60466176L + random.nextInt(1000000000), 36));
                phones.put(owner, phone);
                return login(owner, 1);
            case "/sdk/index.php getpwd_mobile_code":
                if (!req.getOrDefault("phone", "").equals(phones.get(uname))) return fail("账号未绑定该手机号");
                text(req.get("phone"));
                return ok("msg", "验证码已发送");
            case "/sdk/index.php getpwd_mobile_check":
                if (!req.getOrDefault("phone", "").equals(phones.get(uname)) || !verify(req.get("phone"), req.get("code")))
                    return fail("验证码错误");
                resettable.add(uname);
                return ok();
            case "/sdk/index.php getpwd_mobile_reset":
                if (!resettable.contains(uname)) return fail("请先验证手机号");
                if (req.getOrDefault("newpwd", "").length() < 6) return fail("密码至少6位");
                resettable.remove(uname);
                accounts.put(uname, req.get("newpwd"));
                return ok("msg", "密码已重置");
            case "/sdk/index.php unlogin":
                sessions.remove(session);
                return ok("msg", "注销成功");
            case "/sdk/hb.php heart":
                if (user == null) return ok("msg", "登录已失效，请重新登录", "data", Map.of("action", 2));
                String notice = kicked.remove(user);
                return notice == null ? ok("data", Map.of("action", 1)) : ok("msg", notice, "data", Map.of("action", 3));
        }
        if (user == null) return fail("登录已失效，请重新登录");
        return path.equals("/sdk/pm.php") ? pay(user, req) : path.equals("/sdk/hb.php") ? redPacket(user, req)
                : account(user, uname, req);
    }

    private Map<String, Object> login(String uname, int reg) {
        String token = token();
        sessions.put(token, uname);
        loginDays.computeIfAbsent(uname, k -> new HashSet<>()).add(LocalDate.now());
        return ok("msg", "登录成功", "uid", uids.get(uname), "uname", uname, "p", accounts.get(uname), "sessionid", token,
                "reg", reg, "on_auth", 1, "fcm", realNamed.contains(uname) ? "1" : "0", "kf_activity", Map.of(
                        "image_main", base + "/img/main.png", "image_btn", base + "/img/btn.png",
                        "image_closed", base + "/img/close.png", "url", base + "/huodong.html"));
    }

    /** index.php calls of a logged-in account */
    private Map<String, Object> account(String user, String uname, Map<String, String> req) {
        if (!uname.isEmpty() && !uname.equals(user)) return fail("账号与登录账号不一致");
        switch (req.getOrDefault("do", "")) {
            case "password":
                if (!accounts.get(user).equals(req.get("pwd"))) return fail("原密码错误");
                if (req.getOrDefault("newpwd", "").length() < 6) return fail("密码至少6位");
                accounts.put(user, req.get("newpwd"));
                return ok("msg", "密码已修改");
            case "bind_phone_code":
                if (phones.containsValue(req.get("phone"))) return fail("该手机号已绑定其他账号");
                if (!text(req.get("phone"))) return fail("请输入正确的手机号");
                pending.put("bind " + user, req.get("phone"));
                return ok("msg", "验证码已发送");
            case "bind_phone":
                String phone = pending.get("bind " + user);
                if (!verify(phone, req.get("code"))) return fail("验证码错误");
                phones.put(user, pending.remove("bind " + user));
                return ok("msg", "绑定成功");
            case "dellUser":
                accounts.remove(user);
                phones.remove(user);
                sessions.values().removeIf(user::equals);
                return ok("msg", "账号已删除");
            case "setFcm":
                if (!req.getOrDefault("idcard", "").matches("\\d{17}[\\dXx]") || req.getOrDefault("truename", "").isEmpty())
                    return fail("姓名或身份证号有误");
                realNamed.add(user);
                return ok("msg", "认证成功");
            case "kf":
                return ok("data", Map.of("kft", "4008001234", "kfq", "800012345", "qun", "0",
                        "url", base + "/kf.html", "url_type", "1"));
            case "gamecode":
                List<Map<String, Object>> gifts = new ArrayList<>();
                for (String hd : List.of("1", "2")) {
                    String code = claimed.get(user + "/" + hd);
                    gifts.add(map("hd", hd, "name", hd.equals("1") ? "新手礼包" : "开服礼包", "content", "金币x1000，体力x50",
                            "num", giftsLeft.get(hd) + "", "e_date", "2099-12-31", "img", base + "/img/gift.png",
                            "usage", "游戏内 设置-兑换码 处输入", "had", code == null ? 0 : 1, "code", code == null ? "" : code));
                }
                return ok("data", gifts);
            case "get_gamecode":
                String hd = req.getOrDefault("hd", "");
                if (claimed.containsKey(user + "/" + hd)) return fail("您已领取过该礼包");
                if (giftsLeft.getOrDefault(hd, 0) == 0) return fail("礼包已领完");
                giftsLeft.merge(hd, -1, Integer::sum);
                String code = Long.toString(Math.abs(random.nextLong()), 36).toUpperCase().substring(0, 10);
                claimed.put(user + "/" + hd, code);
                return ok("code", code);
            case "get_gg":
                List<Map<String, Object>> notices = new ArrayList<>();
                for (String id : List.of("2", "1")) {
                    notices.add(map("notice_id", id, "Title", id.equals("2") ? "停服维护公告" : "开服公告",
                            "URL", base + "/notice/" + id + ".html", "tdate", "2026-12-0" + id, "read",
                            read.contains(user + "/" + id) ? 1 : 0));
                }
                return ok("nums", notices.size(), "data", notices);
            case "notice_read":
                read.add(user + "/" + req.get("notice_id"));
                return ok();
            case "get_yb_list":
                String month = req.getOrDefault("date", "").isEmpty() ? LocalDate.now().toString().substring(0, 7) : req.get("date");
                List<Map<String, Object>> paid = new ArrayList<>();
                java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
                for (Map<String, String> order : orders.values()) {
                    if (!order.get("user").equals(user) || !order.containsKey("paid") || !order.get("date").startsWith(month)) continue;
                    paid.add(map("productName", order.get("product"), "date", order.get("date"), "money", order.get("money")));
                    sum = sum.add(new java.math.BigDecimal(order.get("money")));
                }
                return ok("date", month, "allmoney", sum.stripTrailingZeros().toPlainString(), "data", paid);
            default:
                return fail("未知操作：" + req.get("do"));
        }
    }

    /** pm.php: orders for wap or QR pay, and their status */
    private Map<String, Object> pay(String user, Map<String, String> req) {
        String action = req.getOrDefault("do", "");
        if (action.equals("Payquery")) {
            Map<String, String> order = orders.get(req.getOrDefault("oi", ""));
            if (order == null) return fail("订单不存在");
            return order.containsKey("paid") ? ok("msg", "已支付") : fail("未支付");
        }
        if (!List.of("wx_wap", "ali_wap", "wx_qr").contains(action)) return fail("未知操作：" + action);
        String oi = "RY" + (100001 + orders.size());
        orders.put(oi, new HashMap<>(Map.of("user", user, "product", req.getOrDefault("prdtN", ""), "money",
                new java.math.BigDecimal(req.getOrDefault("oiM", "0")).stripTrailingZeros().toPlainString(), "date", LocalDateTime.now().toString().substring(0, 16).replace('T', ' '))));
        return ok("oi", oi, "data", action.equals("wx_qr") ? "weixin://wxpay/bizpayurl?pr=" + oi
                : base + "/sdk/wap.php?oi=" + oi + "&pay=" + (action.equals("ali_wap") ? "alipay" : "wx"));
    }

    /** hb.php: the heartbeat and the red-packet activity (login-day and role-level tasks, balances, withdrawals) */
    private Map<String, Object> redPacket(String user, Map<String, String> req) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        Set<LocalDate> days = loginDays.getOrDefault(user, Set.of());
        int streak = 0;
        while (days.contains(LocalDate.now().minusDays(streak))) streak++;
        Map<String, String> role = reports.stream().filter(r -> user.equals(r.get("uname"))).reduce((a, b) -> b).orElse(Map.of());
        int level = role.getOrDefault("roleLevel", "").matches("\\d+") ? Integer.parseInt(role.get("roleLevel")) : 0;
        int[][] config = {{1, 1, 1, 1}, {2, 1, 3, 2}, {3, 2, 10, 5}}; // config_id, config_type, condition, yuan
        for (int[] c : config) {
            boolean done = (c[1] == 1 ? days.size() : level) >= c[2];
            tasks.add(map("config_id", c[0], "config_type", c[1], "condi", c[2], "money", c[3] + "",
                    "title", c[3] + "元红包", "subtitle", (c[1] == 1 ? "累计登录" + c[2] + "天" : "角色达到" + c[2] + "级"),
                    "hb_status", collected.contains(user + "/" + c[0]) ? 2 : done ? 1 : 0));
        }
        List<Map<String, Object>> types = List.of(map("config_type", 1, "config_type_name", "登录红包"),
                map("config_type", 2, "config_type_name", "等级红包"));
        switch (req.getOrDefault("do", "")) {
            case "act_info":
                int total = types.stream().mapToInt(t -> balances.getOrDefault(user + "/" + t.get("config_type"), 0)).sum();
                return ok("data", map("act_info", Map.of("rules", "累计登录或角色升级可领红包，满额可提现。"),
                        "user_info", map("total_balance", total, "login_days", days.size(), "lx_login_days", streak),
                        "role_info", Map.of("serverName", role.getOrDefault("serverName", ""), "roleName",
                                role.getOrDefault("roleName", ""), "roleLevel", level + ""), "act_tab", types));
            case "hb_list":
                tasks.removeIf(t -> !String.valueOf(t.get("config_type")).equals(req.get("config_type")));
                return ok("data", tasks);
            case "hb_collect":
                Map<String, Object> task = tasks.stream().filter(t -> String.valueOf(t.get("config_id")).equals(req.get("config_id")))
                        .findFirst().orElse(Map.of("hb_status", 0));
                if (!task.get("hb_status").equals(1)) return fail("未达到领取条件");
                collected.add(user + "/" + task.get("config_id"));
                balances.merge(user + "/" + task.get("config_type"), Integer.parseInt((String) task.get("money")), Integer::sum);
                return ok("msg", "领取成功");
            case "hb_balance":
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> t : types) {
                    list.add(map("config_type", t.get("config_type"), "config_type_name", t.get("config_type_name"),
                            "withdrawal_tips", "余额满1元即可提现", "withdrawal_level", List.of(1, 5, 10),
                            "balance", balances.getOrDefault(user + "/" + t.get("config_type"), 0) + ""));
                }
                return ok("data", list);
            case "hb_withdrawal":
                String key = user + "/" + req.get("config_type");
                int money = Integer.parseInt(req.getOrDefault("money", "0"));
                if (!List.of(1, 5, 10).contains(money) || balances.getOrDefault(key, 0) < money) return fail("余额不足");
                balances.merge(key, -money, Integer::sum);
                withdrawals.computeIfAbsent(user, k -> new ArrayList<>()).add(map("date", LocalDate.now().toString(),
                        "config_type_name", req.get("config_type").equals("1") ? "登录红包" : "等级红包", "money", money + "", "status", "0"));
                return ok("msg", "申请成功");
            case "hb_records":
                return ok("data", withdrawals.getOrDefault(user, List.of()));
            case "get_address":
                return ok("data", addresses.get(user));
            case "save_address":
                if (!req.getOrDefault("phone", "").matches("1\\d{10}")) return fail("请输入正确的手机号");
                addresses.put(user, Map.of("name", req.get("name"), "phone", req.get("phone"), "region", req.get("region"),
                        "address", req.get("address")));
                return ok("msg", "保存成功");
            default:
                return fail("未知操作：" + req.get("do"));
        }
    }

    /** total.php: a media report (type 0 activation, 1 registration, 2 order, 3 pay, 4 next-day stay) names
     * the account and the order it is about, if any; both must be known, the order as one of that account */
    private Map<String, Object> media(String uname, Map<String, String> req) {
        String oi = req.getOrDefault("orderid", "");
        if (!uname.isEmpty() && !accounts.containsKey(uname)) return fail("账号不存在");
        if (!oi.isEmpty() && (!orders.containsKey(oi) || !orders.get(oi).get("user").equals(uname))) return fail("订单不存在");
        mediaReports.add(Map.of("platform", req.get("do").replace("_report", ""), "type", req.getOrDefault("type", ""),
                "uname", uname, "orderid", oi));
        return ok();
    }

    /** a code texted to the phone is used up when it matches */
    private boolean verify(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** "texts" a new code to the phone; false for a number that is no mobile number */
    private boolean text(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return false;
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return true;
    }

    private String newName() {
        String name;
        do {
            name = "ry" + (10000000 + random.nextInt(90000000));
        } while (accounts.containsKey(name));
        return name;
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** the update package of a version: a stand-in file of 200 KB */
    private static byte[] apk(String path) {
        byte[] bytes = new byte[200 * 1024];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (path.hashCode() + i);
        return bytes;
    }

    /** sign = md5(appKey + time); the pay calls stamp their own time after signing, so a sign made up to
     * a second before the time sent counts too */
    private boolean signed(Map<String, String> req) {
        long time = Long.parseLong(req.getOrDefault("time", "0"));
        for (long t = time; t > time - 1000; t--) {
            if (APP_ID.equals(req.get("appid")) && md5(APP_KEY + t).equals(req.get("sign"))) return true;
        }
        return false;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> out = map("ret", 1, "msg", "ok");
        out.putAll(map(kv));
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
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
            if (i > 0) req.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        if (req.containsKey("data")) {
            String json = new String(rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(req.get("data")), 128),
                    StandardCharsets.UTF_8);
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
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8), 0);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes, int from) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, from, bytes.length - from);
        }
    }
}
