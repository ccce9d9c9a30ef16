package standin.game;

import com.google.gson.Gson;
import com.pritario.h5game.activity.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.fx.FxServer;
import standin.fx.FxStandIn;

/**
 * Stand-in of the H5 game's own server on loopback: the game page (game.html and its game.js, at
 * the path of BuildConfig.URL) and the game's check of the Base64 authorize code the page got from the app,
 * which it answers with the user the publishing stand-in knows for that code, or with its refusal.
 * setUp() points the app's game page address (MainActivity.gameUrl) at it.
 */
public class GameServer {
    private static GameServer instance;
    public final String url;
    /** the path of each request served, in order */
    public final List<String> served = Collections.synchronizedList(new ArrayList<>());
    private final FxServer fx;

    public static synchronized GameServer setUp() {
        if (instance == null) {
            try {
                instance = new GameServer(FxStandIn.setUp());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        MainActivity.gameUrl = instance.url + "rywx/login/login";
        return instance;
    }

    private GameServer(FxServer fx) throws IOException {
        this.fx = fx;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rywx/login/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        served.add(path);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (!path.endsWith("/check")) {
            boolean page = path.endsWith("/login");
            try (InputStream file = GameServer.class.getResourceAsStream(page ? "game.html" : "game.js")) {
                body = file.readAllBytes();
            }
            type = page ? "text/html; charset=utf-8" : "application/javascript; charset=utf-8";
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            Map<String, Object> resp = new LinkedHashMap<>();
            String code;
            try {
                code = new String(Base64.getDecoder().decode(form.get("authorize_code")), StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                // no Base64: no code, which the check refuses as any unknown one
                code = "";
            }
            try {
                resp.put("ret", 1);
                resp.put("content", fx.user(code, form.get("channel")));
            } catch (IllegalArgumentException refused) {
                resp.put("ret", 0);
                resp.put("msg", refused.getMessage());
            }
            body = new Gson().toJson(resp).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
