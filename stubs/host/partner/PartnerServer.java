/*
 * Stand-in for the partner back end at http://app.commerce.example/mobile/gongyi/index.php, which can't be had
 * here: a JDK HTTP server on a loopback port that does the work the app's calls imply. The app reaches it
 * through Ion's proxy setting, so it sees the app's absolute URLs. Partners come from stubs/partners.txt;
 * passwords and tokens live in memory.
 */
package partner;

import com.garrebex.passerby.commerce.common.UrlConstants;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PartnerServer {

    private static class Partner {
        String id, login, pass, title, token;
        boolean passChanged;
    }

    private final Map<String, Partner> partners = new HashMap<>();
    private final HttpServer server;

    public PartnerServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 4) {
                continue;
            }
            Partner p = new Partner();
            p.id = f[0];
            p.login = f[1];
            p.pass = f[2];
            p.title = f[3];
            partners.put(p.login, p);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mobile/gongyi/index.php", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = parse(exchange.getRequestURI().getRawQuery());
        q.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String act = q.get("ctl") + "/" + q.get("act");
        Partner p = null;
        for (Partner each : partners.values()) {
            if (each.token != null && each.token.equals(q.get("token"))) {
                p = each;
            }
        }
        if (act.equals("coupon/list")) {
            String page = p == null ? "<p>登录已过期，请重新登录</p>"
                    : "<h1>" + p.title + "</h1><p>优惠券列表</p><ul></ul>";
            send(exchange, "text/html", "<html><body>" + page + "</body></html>");
            return;
        }
        JsonObject body = new JsonObject();
        String status = "1";
        if (act.equals("login/login")) {
            login(q, body);
        } else if (p == null) {
            status = "6";
        } else if (!p.pass.equals(q.get("oldpass"))) {
            result(body, "0", "原密码错误");
        } else if (act.equals("login/verifyPass")) {
            result(body, "1", "");
        } else if (act.equals("login/modifyPass") && q.get("pass") != null && q.get("pass").equals(q.get("repass"))) {
            p.pass = q.get("pass");
            p.passChanged = true;
            p.token = UUID.randomUUID().toString();
            result(body, "1", "修改成功").addProperty("token", p.token);
        } else if (act.equals("login/modifyPass")) {
            result(body, "0", "两次输入密码不一致");
        } else {
            status = "0";
        }
        JsonObject header = new JsonObject();
        header.addProperty("status", status);
        JsonObject answer = new JsonObject();
        answer.add("header", header);
        answer.add("body", body);
        send(exchange, "application/json", answer.toString());
    }

    private void login(Map<String, String> q, JsonObject body) throws IOException {
        Partner p = partners.get(q.get("login"));
        String[] pairs = {"login=" + encode(q.get("login")), "pass=" + encode(q.get("pass")), "version=" + q.get("version")};
        Arrays.sort(pairs, String.CASE_INSENSITIVE_ORDER);
        if (!md5(String.join("&", pairs) + UrlConstants.SUSERKEY).equals(q.get("sign"))) {
            result(body, "0", "签名错误");
        } else if (p == null || !p.pass.equals(q.get("pass"))) {
            result(body, "0", "账号或密码错误");
        } else {
            p.token = UUID.randomUUID().toString();
            JsonObject info = new JsonObject();
            info.addProperty("id", p.id);
            info.addProperty("title", p.title);
            info.addProperty("token", p.token);
            info.addProperty("isLogin", p.passChanged ? "1" : "0");
            result(body, "1", "").add("couponPartnerInfo", info);
        }
    }

    private static JsonObject result(JsonObject body, String code, String message) {
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return map;
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
