// Stand-in for the SDK's and the app's server: task list, task advert, upgrade check, SMS login
// and file download, on the JDK's com.sun.net.httpserver at 127.0.0.1 on a free port. It checks
// signs with its own code and works on its own small data. Point HttpHelper.server at url.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    // id, type, title, reward
    public static final String[][] TASKS = {
            {"101", "1", "试玩消消乐", "3.00"},
            {"102", "1", "注册领红包", "1.50"},
            {"103", "2", "下载体验", "2.00"},
            {"104", "2", "答题赚金币", "0.80"},
            {"105", "3", "看视频", "0.30"},
            {"106", "1", "每日签到", "0.10"},
    };

    public final Map<String, String> appKeys = new HashMap<>();
    public final Map<String, JSONObject> adverts = new HashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public String latestVersion = "5.4";
    public String minVersion = "5.0";
    public final SecureRandom random = new SecureRandom();
    public final HttpServer http;
    public final String url;

    public StubServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        appKeys.put("1001", "5f2b8c1d9e");
        byte[] apk = new byte[256 * 1024];
        random.nextBytes(apk);
        files.put("game.apk", apk);
        adverts.put("101", new JSONObject().put("h5_game_url", "https://h5.taskhub.example/game/play?game_id=g101")
                .put("product_name", "消消乐").put("product_icon", "").put("package_url", url + "/files/game.apk"));
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring("/files/".length()));
                exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
                if (data != null) {
                    exchange.getResponseBody().write(data);
                }
                exchange.close();
                return;
            }
            Map<String, String> form = parseForm(exchange.getRequestBody());
            JSONObject answer;
            switch (path) {
                case "/api/list":
                    answer = list(form);
                    break;
                case "/api/advert":
                    answer = advert(form);
                    break;
                case "/index.php/score/upgrade":
                    answer = upgrade(form);
                    break;
                case "/index.php/login/send_sms":
                    answer = sendSms(form);
                    break;
                case "/index.php/login/check_sms":
                    answer = checkSms(form);
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
            byte[] body = answer.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    public JSONObject list(Map<String, String> form) throws Exception {
        if (!signed(form, "media_id", "user_id", "device_type")) {
            return status("401", "签名错误");
        }
        int page = Math.max(1, number(form.get("page"), 1));
        int size = Math.max(1, number(form.get("size"), 10));
        JSONArray data = new JSONArray();
        int index = 0;
        for (String[] task : TASKS) {
            if (form.containsKey("type") && !task[1].equals(form.get("type"))) {
                continue;
            }
            if (index++ >= (page - 1) * size && data.length() < size) {
                data.put(new JSONObject().put("id", task[0]).put("type", Integer.parseInt(task[1]))
                        .put("title", task[2]).put("reward", task[3]));
            }
        }
        return status("200", "ok").put("data", data);
    }

    public JSONObject advert(Map<String, String> form) throws Exception {
        Map<String, String> signedFields = new HashMap<>(form);
        signedFields.remove("sign");
        if (!signed(form, signedFields.keySet().toArray(new String[0]))) {
            return status("401", "签名错误");
        }
        JSONObject advert = adverts.get(form.get("id"));
        return advert == null ? status("404", "任务不存在") : status("200", "ok").put("advert", advert);
    }

    public JSONObject upgrade(Map<String, String> form) throws Exception {
        String version = form.get("version");
        JSONObject data = new JSONObject().put("update", compare(version, latestVersion) < 0 ? 1 : 0);
        if (data.getInt("update") == 1) {
            data.put("version", latestVersion).put("remark", "修复已知问题，提升稳定性")
                    .put("force", compare(version, minVersion) < 0 ? 1 : 0)
                    .put("download_url", url + "/files/game.apk");
        }
        return status("200", "ok").put("data", data);
    }

    public JSONObject sendSms(Map<String, String> form) throws Exception {
        String mobile = form.get("mobile");
        if (!signed(form, "media_id", "mobile")) {
            return status("401", "签名错误");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return status("400", "手机号码格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[server] SMS code for " + mobile + ": " + code);
        return status("200", "验证码已发送");
    }

    public JSONObject checkSms(Map<String, String> form) throws Exception {
        if (!signed(form, "media_id", "mobile", "check_code")) {
            return status("401", "签名错误");
        }
        String code = form.get("check_code");
        if (code == null || !code.equals(smsCodes.get(form.get("mobile")))) {
            return status("400", "验证码错误");
        }
        smsCodes.remove(form.get("mobile"));
        return status("200", "登录成功");
    }

    public static JSONObject status(String code, String message) throws Exception {
        return new JSONObject().put("status_code", code).put("message", message);
    }

    // MD5 (upper-case hex) of the named fields sorted by name as k=v joined by &, then the app key
    public boolean signed(Map<String, String> form, String... fields) throws Exception {
        String appKey = appKeys.get(form.get("media_id"));
        if (appKey == null || form.get("sign") == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(pick(form, fields)).entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.append(appKey).toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString().equals(form.get("sign"));
    }

    public static Map<String, String> pick(Map<String, String> form, String... fields) {
        Map<String, String> picked = new HashMap<>();
        for (String field : fields) {
            picked.put(field, form.get(field));
        }
        return picked;
    }

    public static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    // Compares dotted versions part by part as numbers
    public static int compare(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i], 0) : 0, i < y.length ? number(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    public static Map<String, String> parseForm(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
