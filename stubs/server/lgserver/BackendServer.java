/*
 * Stand-in for the servers this program talks to (the SDK's backend and the game's notification
 * server), which are not part of this project: a small HTTP server on loopback with one route a
 * path, answering from the request and from the plain data files in data/. Test classpath only.
 */
package lgserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendServer {
    /** One request: its path, its query and form parameters, and its body. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final String body;

        Request(String path, String query, String body, boolean form) {
            this.path = path;
            this.body = body;
            parse(query);
            if (form) {
                parse(body);
            }
        }

        private void parse(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }
    }

    /** Computes the reply body of one path. */
    public interface Route {
        String answer(Request request) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, String> EDITED = new ConcurrentHashMap<>();
    private static String address;

    static {
        ROUTES.put("/notify/list", request -> data("notis.json"));
        ROUTES.put("/client/sdk/game_option", request -> data("game_option.json").replace("${host}", address));
        ROUTES.put("/page/diversion.html", request -> data("diversion.html"));
        ROUTES.put("/static/float_ball.bmp", request -> binary("float_ball.bmp"));
        ROUTES.put("/download/smasher.apk", request -> binary("sample.apk"));
        ROUTES.put("/download/brick_party.apk", request -> binary("sample.apk"));
        ROUTES.put("/client/coupon/check", request -> coupons(request.params.get("did"), false));
        ROUTES.put("/client/coupon/consume", request -> coupons(request.params.get("did"), true));
        ROUTES.put("/client/punish/info", BackendServer::punishInfo);
        ROUTES.put("/client/age_tips/content", request -> data("age_tips.json"));
        ROUTES.put("/client/announcement/count", request -> data("announcement_count.json"));
        ROUTES.put("/client/device/privacy/query", BackendServer::queryDeviceInfo);
        ROUTES.put("/client/device/privacy/close", BackendServer::closeDeviceInfo);
        ROUTES.put("/page/announcement.html", request -> data("announcement.html"));
        ROUTES.put("/page/personal_protection.html", request -> data("personal_protection.html"));
        ROUTES.put("/client/tools/integration/appsettings", request -> "{\"code\":0,\"message\":\"success\",\"data\":"
                + "{\"integration_verify_upload\":" + verifyUpload() + "}}");
        ROUTES.put("/client/tools/integration/eventupload", BackendServer::eventUpload);
        ROUTES.put("/client/realname/device/check", BackendServer::realNameDeviceCheck);
        ROUTES.put("/client/realname/device/verify", request -> realNameVerify(request, "device:", request.params.get("bd_did")));
        ROUTES.put("/client/realname/account/verify", request -> isEmpty(request.params.get("token"))
                ? "{\"code\":10002,\"message\":\"自动登录token不合法\"}"
                : realNameVerify(request, "account:", request.params.get("open_id")));
        ROUTES.put("/client/anti_addiction/minor/check", request -> "{\"code\":0,\"message\":\"success\",\"data\":"
                + "{\"minor_can_play\":" + minorCanPlay() + "}}");
        ROUTES.put("/client/tools/behavior/config", BackendServer::behaviorConfig);
        ROUTES.put("/static/award.png", request -> binary("award.png"));
        ROUTES.put("/client/tools/behavior/logupload", BackendServer::behaviorLogUpload);
    }

    private BackendServer() {
    }

    /**
     * Starts the server once, on a free loopback port, and points the SDK at it through the
     * {@code lg.sdk.host} setting. Returns its address, such as {@code http://127.0.0.1:PORT}.
     */
    public static synchronized String start() throws IOException {
        if (address == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
            address = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("lg.sdk.host", address);
        return address;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = ROUTES.get(path);
        int status = 200;
        String reply;
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Request request = new Request(path, exchange.getRequestURI().getRawQuery(),
                    read(exchange.getRequestBody()), type != null && type.startsWith("application/x-www-form-urlencoded"));
            reply = route == null ? "{\"code\":404,\"message\":\"no route " + path + "\"}" : route.answer(request);
            status = route == null ? 404 : 200;
        } catch (Exception e) {
            status = 500;
            reply = "{\"code\":500,\"message\":\"" + e + "\"}";
        }
        boolean binary = path.startsWith("/static/") || path.startsWith("/download/");
        byte[] bytes = reply.getBytes(binary ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (path.endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Replaces a data file's text for this run, as an operator would edit the file. */
    public static void putData(String name, String text) {
        EDITED.put(name, text);
    }

    /** A data file's text, from data/ beside this class unless edited for this run. */
    static String data(String name) throws IOException {
        if (EDITED.containsKey(name)) {
            return EDITED.get(name);
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("data/" + name)) {
            return read(in);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Every event name posted to eventupload, in order: what reached the server. */
    public static final java.util.List<String> UPLOADED_EVENTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The verify flag of data/appsettings.json, read at each request. */
    private static boolean verifyUpload() throws IOException, org.json.JSONException {
        return new org.json.JSONObject(data("appsettings.json")).optBoolean("integration_verify_upload");
    }

    private static String eventUpload(Request request) throws IOException, org.json.JSONException {
        org.json.JSONArray names = new org.json.JSONObject(request.body).optJSONArray("event_names");
        for (int i = 0; names != null && i < names.length(); i++) {
            UPLOADED_EVENTS.add(names.getString(i));
        }
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"success\":" + verifyUpload() + "}}";
    }

    /** Devices (bd_did) whose device information was closed. */
    private static final java.util.Set<String> CLOSED_DEVICES = ConcurrentHashMap.newKeySet();

    /** What the SDK collects (data/device_info.json), for the requesting device, with its closed state. */
    private static String queryDeviceInfo(Request request) throws IOException, org.json.JSONException {
        String did = request.params.get("bd_did");
        if (did == null || did.isEmpty()) {
            return "{\"code\":4,\"message\":\"bd_did missing\"}";
        }
        org.json.JSONObject info = new org.json.JSONObject(data("device_info.json"))
                .put("device_id", did).put("closed", CLOSED_DEVICES.contains(did));
        return new org.json.JSONObject().put("code", 0).put("message", "success").put("data", info).toString();
    }

    private static String closeDeviceInfo(Request request) {
        String did = request.params.get("bd_did");
        if (did == null || did.isEmpty()) {
            return "{\"code\":4,\"message\":\"bd_did missing\"}";
        }
        CLOSED_DEVICES.add(did);
        return "{\"code\":0,\"message\":\"设备信息已关闭\"}";
    }

    /** The clock of the real-name and anti-addiction routes (ages, allowed hours); a test may fix it. */
    public static volatile java.time.Clock clock = java.time.Clock.systemDefaultZone();

    /** Real-name state by "device:" + bd_did or "account:" + open_id: true for an adult, false for a minor. */
    private static final Map<String, Boolean> REAL_NAME_ADULT = new ConcurrentHashMap<>();

    private static String realNameDeviceCheck(Request request) {
        Boolean adult = REAL_NAME_ADULT.get("device:" + request.params.get("bd_did"));
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"is_identify_validated\":" + (adult != null)
                + ",\"is_adult\":" + Boolean.TRUE.equals(adult) + "}}";
    }

    /** Verifies the holder once: 4 without an id, name or ID number, 40002 for a malformed ID, 40001 when done before. */
    private static String realNameVerify(Request request, String kind, String holder) {
        String card = request.params.get("id_card");
        if (isEmpty(holder) || isEmpty(card) || isEmpty(request.params.get("name"))) {
            return "{\"code\":4,\"message\":\"参数错误\"}";
        }
        java.time.LocalDate birth = birthDate(card.toUpperCase());
        if (birth == null) {
            return "{\"code\":40002,\"message\":\"身份证号不合法\"}";
        }
        boolean adult = !birth.plusYears(18).isAfter(java.time.LocalDate.now(clock));
        if (REAL_NAME_ADULT.putIfAbsent(kind + holder, adult) != null) {
            return "{\"code\":40001,\"message\":\"已经完成实名认证\"}";
        }
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"is_adult\":" + adult + "}}";
    }

    /** The birth date of an 18-character ID (17 digits, then a digit or X; digits 7-14 are yyyyMMdd), or null. */
    private static java.time.LocalDate birthDate(String card) {
        if (!card.matches("\\d{17}[\\dX]")) {
            return null;
        }
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(card.substring(6, 14), java.time.format.DateTimeFormatter
                    .ofPattern("uuuuMMdd").withResolverStyle(java.time.format.ResolverStyle.STRICT));
            return birth.isAfter(java.time.LocalDate.now(clock)) ? null : birth;
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /** Whether a minor may play now: the server clock within a slot of data/anti_addiction.json (weekday 1 = Monday, to exclusive). */
    private static boolean minorCanPlay() throws IOException, org.json.JSONException {
        java.time.LocalDateTime now = java.time.LocalDateTime.now(clock);
        org.json.JSONArray slots = new org.json.JSONObject(data("anti_addiction.json")).getJSONArray("minor_allowed");
        for (int i = 0; i < slots.length(); i++) {
            org.json.JSONObject slot = slots.getJSONObject(i);
            if (slot.getInt("weekday") == now.getDayOfWeek().getValue()
                    && !now.toLocalTime().isBefore(java.time.LocalTime.parse(slot.getString("from")))
                    && now.toLocalTime().isBefore(java.time.LocalTime.parse(slot.getString("to")))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Skip coupons each device holds: data/coupons.json gives a new device's count. */
    private static final Map<String, Integer> COUPONS = new ConcurrentHashMap<>();

    private static synchronized String coupons(String did, boolean consume) throws Exception {
        if (isEmpty(did)) {
            return "{\"code\":4,\"message\":\"did missing\"}";
        }
        int count = COUPONS.containsKey(did) ? COUPONS.get(did) : new JSONObject(data("coupons.json")).getInt("new_device_coupons");
        boolean consumed = consume && count > 0;
        COUPONS.put(did, consumed ? --count : count);
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"coupon_count\":" + count + ",\"consumed\":" + consumed + "}}";
    }

    /** A role (or, with no role, the device) is punished when data/punish.json lists it. */
    private static String punishInfo(Request request) throws Exception {
        String role = isEmpty(request.params.get("role_id")) ? request.params.get("did") : request.params.get("role_id");
        JSONArray punished = new JSONObject(data("punish.json")).getJSONArray("punished");
        boolean found = false;
        for (int i = 0; i < punished.length(); i++) {
            found |= punished.getString(i).equals(role);
        }
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"punished\":" + found + "}}";
    }

    private static final java.util.concurrent.atomic.AtomicInteger BEHAVIOR_CONFIG_FETCHES = new java.util.concurrent.atomic.AtomicInteger();
    private static final java.util.List<String> UPLOADED_BEHAVIOR_LOGS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Times the behaviour-check config was fetched. */
    public static int behaviorConfigFetches() {
        return BEHAVIOR_CONFIG_FETCHES.get();
    }

    /** Every behaviour-check log entry uploaded (its JSON), in order: what reached the server. */
    public static java.util.List<String> uploadedBehaviorLogs() {
        return UPLOADED_BEHAVIOR_LOGS;
    }

    private static String behaviorConfig(Request request) throws IOException {
        BEHAVIOR_CONFIG_FETCHES.incrementAndGet();
        return data("behavior_config.json");
    }

    private static String behaviorLogUpload(Request request) throws Exception {
        JSONArray logs = new JSONObject(request.body).getJSONArray("data");
        for (int i = 0; i < logs.length(); i++) {
            UPLOADED_BEHAVIOR_LOGS.add(logs.getJSONObject(i).toString());
        }
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"count\":" + logs.length() + "}}";
    }

    /** A binary data file as text of one char a byte, which handle() sends back byte for byte under /static/ and /download/. */
    private static String binary(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }
}
