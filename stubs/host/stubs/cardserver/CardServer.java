/*
 * Stands in for the card server (the contact server the app logs in to and uploads scanned cards
 * to), which can't be had here. It answers only the endpoints that the app's jobs call, over plain
 * HTTP on localhost. It keeps in memory: the accounts (seeded from stubs/data/accounts.csv), the
 * tokens it issued, per-account settings and categories, uploaded images and created contacts.
 * Every reply is computed from the request and that state. As the real server does, it always
 * answers HTTP 200 and puts the status in the body's errorCode (200 = success) with a message.
 */
package stubs.cardserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardServer {

    private static final List<String> SORTING = Arrays.asList("NAME", "COMPANY", "CREATE_TIME", "MODIFY_TIME");
    private static final List<String> RECOGNITION = Arrays.asList("GB", "BIG5", "CONTACT_CONTENT");
    private static final List<String> NAME_ORDER = Arrays.asList("LASTNAME_FIRSTNAME", "FIRSTNAME_LASTNAME");
    private static final String SETTING = "/api/account/normal/setting/";

    private static final class Account {
        String email, password, name, role, boss, guid, createDate;
        boolean secretary;
    }

    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new LinkedHashMap<>();     // by lower-case email
    private final Map<String, String> tokens = new HashMap<>();              // token -> email
    private final Map<String, JsonObject> settings = new HashMap<>();        // account guid -> settings
    private final Map<String, JsonArray> categories = new HashMap<>();       // account guid -> categories
    private final Map<String, byte[]> images = new HashMap<>();              // image guid -> bytes
    private final List<JsonObject> contacts = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Integer> limits = new HashMap<>();
    private final String startTime = now(0);
    private boolean backingUp;
    private int failingImageUploads;
    private HttpServer server;
    private ExecutorService pool;

    public CardServer() {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(System.getProperty("user.dir"), "stubs", "data", "accounts.csv"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",", -1);
            if (f.length < 7) continue;
            Account a = new Account();
            a.email = f[0].trim().toLowerCase(Locale.US);
            a.password = f[1];
            a.name = f[2];
            a.role = f[3];
            a.boss = f[4].trim().isEmpty() ? null : f[4].trim().toLowerCase(Locale.US);
            a.secretary = Boolean.parseBoolean(f[5].trim());
            a.guid = f[6].trim();
            a.createDate = startTime;
            accounts.put(a.email, a);
            settings.put(a.guid, defaultSettings());
            JsonArray cats = new JsonArray();
            cats.add(category("All", "ALL"));
            cats.add(category("Favorites", "FAVORITE"));
            cats.add(category("Unfiled", "OTHER"));
            categories.put(a.guid, cats);
        }
        limits.put("MAX_CONTACT_COUNT_IN_PRIVATE", 5000);
        limits.put("MAX_CONTACT_COUNT_IN_PUBLIC", 10000);
        limits.put("MAX_CONTACT_COUNT_IN_SERVER", 100000);
    }

    /** Binds on the loopback address; 0 = any free port. Returns the bound port. */
    public synchronized int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "card-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    public synchronized String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Issues and registers a token for the account, as a successful login would. */
    public synchronized String issueToken(String email) {
        Account a = accounts.get(email.toLowerCase(Locale.US));
        if (a == null) throw new IllegalArgumentException("no such account: " + email);
        return newToken(a);
    }

    public synchronized void endAllSessions() {
        tokens.clear();
    }

    public synchronized void setBackingUp(boolean on) {
        backingUp = on;
    }

    /** The next n image uploads fail with a server error, as on a passing fault of the server. */
    public synchronized void failImageUploads(int n) {
        failingImageUploads = n;
    }

    /** Changes a server limit read by GetProperty and enforced on contact creation. */
    public synchronized void setLimit(String systemProperty, int value) {
        limits.put(systemProperty, value);
    }

    public synchronized List<JsonObject> contacts() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : contacts) out.add(c.deepCopy());
        return out;
    }

    public synchronized byte[] image(String guid) {
        byte[] b = images.get(guid);
        return b == null ? null : b.clone();
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        JsonObject reply;
        synchronized (this) {
            requests.add(method + " " + path);
            try {
                reply = route(method + " " + path, ex, body);
            } catch (RuntimeException e) {
                reply = result(500, "Internal server error");
                reply.addProperty("exceptionMessage", e.toString());
            }
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String call, HttpExchange ex, byte[] body) {
        switch (call) {
            case "GET /system/GetVersionInfo":
                JsonObject v = new JsonObject();
                v.addProperty("version", "8.0.0");
                v.addProperty("major", 8);
                v.addProperty("minor", 0);
                v.addProperty("release", 0);
                v.addProperty("number", 0);
                v.addProperty("apiName", "card-server");
                return ok(v);
            case "POST /auth/login_with_ad":
                return login(json(body));
            case "POST /auth/refreshToken": {
                String email = tokens.remove(String.valueOf(form(body).get("token")));
                return email == null ? result(401, "Unknown token") : ok(tokenInfo(newToken(accounts.get(email)), null));
            }
            case "POST /auth/logout":
                return tokens.remove(String.valueOf(form(body).get("token"))) == null
                        ? result(401, "Unknown token") : ok(new JsonPrimitive("Logged out"));
            default:
                break;
        }
        if (!call.contains(" /api/") && !call.equals("POST /customer/account/get_all")) {
            return result(404, "No such endpoint: " + call);
        }
        String email = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("X-Auth-Token")));
        if (email == null) return result(401, "Unauthorized");
        Account me = accounts.get(email);
        switch (call) {
            case "POST /api/user/account/get_account_details":
                return ok(accountInfo(me));
            case "POST /api/user/account/get_boss": {
                Account boss = me.boss == null ? null : accounts.get(me.boss);
                return boss == null ? result(404, "No boss") : ok(less(boss));
            }
            case "POST /api/user/account/get_subordinates": {
                JsonArray subs = new JsonArray();
                for (Account a : accounts.values()) if (me.email.equals(a.boss)) subs.add(less(a));
                return subs.size() == 0 ? result(404, "No subordinates") : ok(subs);
            }
            case "POST /api/user/account/get_other_account_list": {
                // Answers both AccountInfoLessListResponseResult and GetAllResponseResult: the
                // accounts other than the caller that the caller may scan cards for.
                JsonArray others = new JsonArray();
                for (Account a : scanTargets(me)) others.add(less(a));
                JsonObject r = ok(others);
                r.addProperty("accountSubscriptionStatus", "IN_SUBSCRIPTION");
                return r;
            }
            case "POST /customer/account/get_all":
                return ok(categories.get(me.guid).deepCopy());
            case "POST " + SETTING + "get_all_user_settings":
                return ok(settings.get(me.guid).deepCopy());
            case "POST " + SETTING + "set_sorting_order_setting":
                return setSetting(me, "sortingOrder", form(body).get("sortingOrder"), SORTING);
            case "POST " + SETTING + "set_identification_result_setting":
                return setSetting(me, "identificationResult", form(body).get("identificationResult"), RECOGNITION);
            case "POST " + SETTING + "set_western_surname_order_setting":
                return setSetting(me, "westernSurnameOrder", form(body).get("nameOrder"), NAME_ORDER);
            case "POST " + SETTING + "set_asian_surname_order_setting":
                return setSetting(me, "asianSurnameOrder", form(body).get("nameOrder"), NAME_ORDER);
            case "POST " + SETTING + "get_CRM_system": {
                JsonElement crm = settings.get(me.guid).get("userStoredCRMType");
                return crm == null ? result(404, "No CRM system set") : ok(crm);
            }
            case "GET " + SETTING + "GetProperty": {
                Integer limit = limits.get(form(query(ex)).get("systemProperty"));
                return limit == null ? result(404, "No such property") : ok(new JsonPrimitive(String.valueOf(limit)));
            }
            case "POST /api/contact/private/upload_image": {
                if (backingUp) return result(499, "Server is backing up");
                if (failingImageUploads > 0) {
                    failingImageUploads--;
                    return result(500, "Internal server error");
                }
                byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (file == null || file.length == 0) return result(422, "No multipartFile part");
                String guid = UUID.randomUUID().toString();
                images.put(guid, file);
                return ok(new JsonPrimitive(guid));
            }
            case "POST /api/contact/private/create_with_pre_upload_image":
                return createContact(me, form(query(ex)).get("contactReceiverAccountGuid"), json(body), false);
            case "POST /api/contact/private/create_with_pre_upload_image_for_account":
                return createContact(me, form(query(ex)).get("contactReceiverAccountGuid"), json(body), true);
            default:
                return result(404, "No such endpoint: " + call);
        }
    }

    private JsonObject login(JsonObject vo) {
        Account a = vo == null ? null : accounts.get(String.valueOf(str(vo, "email")).toLowerCase(Locale.US));
        if (a == null || !a.password.equals(str(vo, "password"))) return result(401, "Wrong email or password");
        String token = newToken(a);
        JsonObject status = new JsonObject();
        status.addProperty("isReadOnly", backingUp);
        status.addProperty("expiredDate", now(365L * 24 * 3600 * 1000));
        status.addProperty("subscriptionStatus", "IN_SUBSCRIPTION");
        status.addProperty("accountSubscriptionStatus", "IN_SUBSCRIPTION");
        status.addProperty("issueStatus", "NONE");
        JsonObject data = new JsonObject();
        data.addProperty("serverVersion", "8.0.0");
        data.addProperty("serverId", "card-server");
        data.addProperty("serverTime", now(0));
        data.addProperty("databaseCreateTime", startTime);
        data.add("serverStatus", status);
        data.add("tokenInfo", tokenInfo(token, str(vo, "platform")));
        data.add("accountInfo", accountInfo(a));
        data.addProperty("isNeedChangePassword", false);
        // A licence code for this login and device (the app's licence library refuses it).
        String hwid1 = str(vo, "deviceId") == null ? "" : str(vo, "deviceId");
        String hwid2 = str(vo, "deviceName") == null ? "" : str(vo, "deviceName");
        JsonObject code = new JsonObject();
        code.addProperty("code", sha256(token + "|" + hwid1 + "|" + hwid2));
        code.addProperty("hwid1", hwid1);
        code.addProperty("hwid2", hwid2);
        JsonObject r = ok(data);
        r.add("loginCode", code);
        return r;
    }

    private JsonObject createContact(Account me, String receiverGuid, JsonObject vo, boolean forAccount) {
        if (backingUp) return result(499, "Server is backing up");
        if (vo == null || receiverGuid == null) return result(422, "Missing body or receiver");
        Account receiver = byGuid(receiverGuid);
        if (receiver == null) return result(404, "No such receiver account");
        if (forAccount ? !scanTargets(me).contains(receiver) : receiver != me) {
            return result(422, "Caller may not create contacts for this receiver");
        }
        if (!me.guid.equalsIgnoreCase(String.valueOf(str(vo, "creatorAccountGuid")))
                || !receiver.guid.equalsIgnoreCase(String.valueOf(str(vo, "ownerAccountGuid")))) {
            return result(422, "Creator or owner does not match the request");
        }
        for (String key : Arrays.asList("frontImageFileGuid", "rearImageFileGuid", "logoImageFileGuid")) {
            String guid = str(vo, key);
            if (guid != null && !guid.isEmpty() && !images.containsKey(guid)) return result(404, "No such image: " + guid);
        }
        if (vo.has("belongingCategories") && vo.get("belongingCategories").isJsonArray()) {
            for (JsonElement c : vo.getAsJsonArray("belongingCategories")) {
                String guid = c.isJsonObject() ? str(c.getAsJsonObject(), "guid") : null;
                if (!hasCategory(receiver, guid)) return result(404, "No such category: " + guid);
            }
        }
        int held = 0;
        for (JsonObject c : contacts) {
            if (str(vo, "clientCreatedContactGuid") != null && str(vo, "clientCreatedContactGuid").equals(str(c, "clientCreatedContactGuid"))) {
                return result(490, "Contact GUID already used");
            }
            if (receiver.guid.equals(str(c, "receiverGuid"))) held++;
        }
        if (contacts.size() >= limits.get("MAX_CONTACT_COUNT_IN_SERVER")) return result(427, "Server contact limit reached");
        if (held >= limits.get("MAX_CONTACT_COUNT_IN_PRIVATE")) return result(425, "Private contact limit reached");
        vo.addProperty("receiverGuid", receiver.guid);
        vo.addProperty("creatorGuid", me.guid);
        contacts.add(vo);
        return ok(new JsonPrimitive(UUID.randomUUID().toString()));
    }

    /** A secretary may scan for the boss and the boss's other subordinates; others for nobody else. */
    private List<Account> scanTargets(Account me) {
        List<Account> out = new ArrayList<>();
        if (!me.secretary || me.boss == null) return out;
        for (Account a : accounts.values()) {
            if (a != me && (a.email.equals(me.boss) || me.boss.equals(a.boss))) out.add(a);
        }
        return out;
    }

    private JsonObject setSetting(Account me, String key, String value, List<String> allowed) {
        if (!allowed.contains(value)) return result(422, "Invalid value for " + key + ": " + value);
        JsonObject s = settings.get(me.guid);
        s.addProperty(key, value);
        s.addProperty("modifytime", now(0));
        return ok(new JsonPrimitive(key + " set"));
    }

    private JsonObject defaultSettings() {
        JsonObject s = new JsonObject();
        s.addProperty("identificationResult", "CONTACT_CONTENT");
        s.addProperty("autoShare", false);
        s.addProperty("sortingOrder", "NAME");
        s.addProperty("westernSurnameOrder", "FIRSTNAME_LASTNAME");
        s.addProperty("asianSurnameOrder", "LASTNAME_FIRSTNAME");
        s.add("contactShareTargets", new JsonArray());
        s.addProperty("modifytime", startTime);
        return s;
    }

    private JsonObject category(String name, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("guid", UUID.randomUUID().toString());
        c.addProperty("categoryType", type);
        c.addProperty("updateTime", startTime);
        return c;
    }

    private boolean hasCategory(Account a, String guid) {
        for (JsonElement c : categories.get(a.guid)) {
            if (c.getAsJsonObject().get("guid").getAsString().equals(guid)) return true;
        }
        return false;
    }

    private String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
        tokens.put(token, a.email);
        return token;
    }

    private static JsonObject tokenInfo(String token, String platform) {
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("createdTime", now(0));
        t.addProperty("expiredTime", now(30L * 60 * 1000));
        t.addProperty("invalidTime", now(24L * 3600 * 1000));
        t.addProperty("platform", platform);
        t.addProperty("platformCategory", platform);
        return t;
    }

    private JsonObject accountInfo(Account a) {
        JsonObject o = less(a);
        o.addProperty("role", a.role);
        o.addProperty("exportAbility", true);
        o.addProperty("printAbility", true);
        Account boss = a.boss == null ? null : accounts.get(a.boss);
        o.addProperty("boss", boss == null ? null : boss.guid);
        o.addProperty("secretary", a.secretary);
        o.addProperty("createDate", a.createDate);
        return o;
    }

    /** AccountInfoLess, plus the AllAccountInfo fields. */
    private static JsonObject less(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("name", a.name);
        o.addProperty("guid", a.guid);
        o.addProperty("email", a.email);
        o.addProperty("status", "ACTIVE");
        o.addProperty("accountType", "LOCAL");
        o.addProperty("accountSubscriptionStatus", "IN_SUBSCRIPTION");
        return o;
    }

    private Account byGuid(String guid) {
        for (Account a : accounts.values()) if (a.guid.equalsIgnoreCase(guid)) return a;
        return null;
    }

    private static JsonObject result(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", code);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = result(200, "OK");
        r.add("data", data);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject json(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] query(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return q == null ? new byte[0] : q.getBytes(StandardCharsets.UTF_8);
    }

    /** Decodes application/x-www-form-urlencoded pairs (also used for query strings). */
    private static Map<String, String> form(byte[] body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }

    /** The bytes of the multipart part named "multipartFile", or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!m.find()) return null;
        String delimiter = "--" + m.group(1);
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) return null;
            int headEnd = all.indexOf("\r\n\r\n", start);
            if (headEnd >= 0 && headEnd < next
                    && Pattern.compile("(?i)content-disposition:[^\r\n]*[;\\s]name=\"multipartFile\"").matcher(all.substring(start, headEnd)).find()) {
                return all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            pos = next + 2;
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String now(long offsetMs) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(System.currentTimeMillis() + offsetMs));
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
