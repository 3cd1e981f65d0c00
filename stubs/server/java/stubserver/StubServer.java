// Stands in for the publisher's PHP server that ApiInterface calls (Constant.DOMAIN): the five form
// POSTs under process/ and the sticker pack folders over GET, on 127.0.0.1. Sessions and remove-ads
// records are kept in memory; app versions and packs come from data.json beside this class.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] AD_FIELDS = {"device_type", "device_unique_no", "buy_remove_ads_time",
            "remove_buy_ads_status", "product_code", "remove_ads_exipre_time"};
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final JsonObject data;
    private final Set<String> sessions = new HashSet<>();
    private final List<JsonObject> adRecords = new ArrayList<>();

    private StubServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/process/", this::process);
        http.createContext("/stickers/", this::file);
        http.start();
    }

    /** Starts on the given port, 0 for any free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Changes the version code that app-version reports for an app. */
    public void setVersionCode(String appId, String code) {
        for (JsonElement v : data.getAsJsonArray("app_versions")) {
            if (appId.equals(text(v.getAsJsonObject(), "app_id"))) {
                v.getAsJsonObject().addProperty("app_version_code", code);
            }
        }
    }

    private void process(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject out;
        synchronized (this) {
            switch ("POST".equals(ex.getRequestMethod()) ? ex.getRequestURI().getPath() : "") {
                case "/process/session/setSession": out = setSession(); break;
                case "/process/app-version/app-version": out = appVersion(form); break;
                case "/process/whattoolsticker-sticker/selectList": out = packs(); break;
                case "/process/what-tool-remove-ads/add": out = addRecord(form, ex); break;
                case "/process/what-tool-remove-ads/check": out = check(form); break;
                default: send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8)); return;
            }
        }
        send(ex, 200, "application/json", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject setSession() {
        String key = UUID.randomUUID().toString();
        sessions.add(key);
        JsonObject out = reply("true", "Session created");
        out.addProperty("data", key);
        return out;
    }

    private JsonObject appVersion(Map<String, String> form) {
        for (JsonElement v : data.getAsJsonArray("app_versions")) {
            if (text(v.getAsJsonObject(), "app_id").equals(form.get("app_id"))) {
                JsonObject out = reply("true", "App version");
                out.add("data", v.deepCopy());
                return out;
            }
        }
        return reply("false", "Unknown app");
    }

    private JsonObject packs() {
        JsonArray list = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("packs")) {
            JsonObject pack = p.getAsJsonObject().deepCopy();
            pack.addProperty("pathimg", url() + "stickers/" + pack.remove("folder").getAsString() + "/");
            list.add(pack);
        }
        JsonObject out = reply("true", "Sticker list");
        out.add("data", list);
        return out;
    }

    private JsonObject addRecord(Map<String, String> form, HttpExchange ex) {
        if (!sessions.contains(form.get("acc-key"))) {
            return reply("false", "Invalid acc-key");
        }
        JsonObject record = new JsonObject();
        record.addProperty("what_tool_sticker_remove_ads_id", String.valueOf(adRecords.size() + 1));
        for (String field : AD_FIELDS) {
            record.addProperty(field, form.get(field));
        }
        record.addProperty("status", "1");
        record.addProperty("create_date", LocalDateTime.now().format(TIME));
        record.add("modify_time", null);
        record.addProperty("remote_ip", ex.getRemoteAddress().getAddress().getHostAddress());
        adRecords.add(record);
        return reply("true", "Remove ads saved");
    }

    private JsonObject check(Map<String, String> form) {
        JsonArray list = new JsonArray();
        int removeAds = 0;
        boolean known = sessions.contains(form.get("acc-key"));
        for (JsonObject record : adRecords) {
            if (known && text(record, "device_unique_no").equals(form.get("device_unique_no"))) {
                list.add(record.deepCopy());
                if ("Complete".equals(text(record, "remove_buy_ads_status")) && ahead(text(record, "remove_ads_exipre_time"))) {
                    removeAds = 1;
                }
            }
        }
        JsonObject out = known ? reply("true", "Remove ads status") : reply("false", "Invalid acc-key");
        out.addProperty("is_remove_ads", removeAds);
        out.add("data", list);
        return out;
    }

    private static boolean ahead(String time) {
        try {
            return time != null && LocalDateTime.parse(time, TIME).isAfter(LocalDateTime.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject reply(String status, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("msg", msg);
        return out;
    }

    /** GET stickers/FOLDER/FILE: a file of a pack folder under stickers/ beside this class. */
    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        InputStream in = path.contains("..") ? null : StubServer.class.getResourceAsStream(path);
        if (in == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (in) {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/webp", in.readAllBytes());
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
