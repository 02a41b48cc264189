// The backend replacement (stands in for the app's servers: api.service.example, photo-service,
// api.example, albumapi, banner, config, feedback and OTA hosts, all on one port). Plain JDK HTTP
// server; state in memory, per signed-in user (serviceToken/userId cookies checked with Tokens).
// Signed requests (SignatureUtil) are checked and decrypted, and their answers encrypted (Cipher).
// Start: java ... com.xiaomi.oga.backend.OgaBackend [port]; the app finds it through -Doga.server.
package com.xiaomi.oga.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.net.core.SignatureUtil;
import com.xiaomi.net.util.Cipher;
import com.xiaomi.passport.standin.PassportStandIn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests arrive through exchange, which builds a Call, authenticates it from cookies, checks and
 * decrypts signed params, then runs dispatch under this object's monitor. Dispatch tries the
 * routes in the order the four route methods registered them, then falls back to uploads, file
 * downloads and documents. Every handler reads and writes the in-memory maps below. Ids, versions
 * and watermarks all come from the one counter seq, so they share a single increasing scale.
 */
public class OgaBackend {
    public static final String PROPERTY = "oga.server";
    private static final String USER_API = "/mic/oga/user/v1";
    private static final String PUBLIC_API = "/mic/oga/public/v1";
    /**
     * These are codes sent inside the JSON envelope, not HTTP statuses. CONFLICT tells the client
     * its album view is stale, FORBIDDEN marks a refused action, BAD covers missing or malformed
     * input and unknown ids, and BAD_CODE marks an unknown or expired join code.
     */
    private static final int CONFLICT = 86005, FORBIDDEN = 86004, BAD = 86001, BAD_CODE = 86010;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    /**
     * The counter behind next(). Album, media, cluster, comment, push and log ids, album, media
     * and face versions, and quit marks are all drawn from it. Any two of them therefore compare
     * by creation order, and a watermark from one sync can be compared with later versions.
     */
    private long seq = 1000;
    private final Map<Long, JsonObject> albums = new LinkedHashMap<>();
    /**
     * Maps an album id to the seq value of its last touch. /album/full returns albums whose value
     * is above the client's watermark.
     */
    private final Map<Long, Long> albumVersions = new HashMap<>();
    /**
     * Maps an album id to a map from removed user id to the seq value at removal, so /album/full
     * can still report the album to a former member as quit.
     */
    private final Map<Long, Map<Long, Long>> quits = new HashMap<>();
    private final Map<Long, JsonObject> medias = new LinkedHashMap<>();
    private final Map<Long, Long> mediaVersions = new HashMap<>();
    /**
     * Maps a media id to the SHA-1 hex key of its bytes in blobs. Media without an entry, such as
     * day groups, have no file URL.
     */
    private final Map<Long, String> mediaBlobs = new HashMap<>();
    private final Map<Long, Set<Long>> collections = new HashMap<>();
    private final Map<Long, JsonArray> clusters = new HashMap<>();
    private final Map<Long, Long> faceVersions = new HashMap<>();
    /**
     * Holds uploaded bytes keyed by their lowercase SHA-1 hex and shared by all users and albums.
     * create() skips the upload when the declared sha1 is already here.
     */
    private final Map<String, byte[]> blobs = new HashMap<>();
    /**
     * Maps an upload task id to {data, user, albumId}, plus "blob" once the bytes are in. commit()
     * removes the entry.
     */
    private final Map<String, JsonObject> pending = new HashMap<>();
    /**
     * Maps a one-use upload slot to its task. blobPut removes the slot on the first PUT, so a
     * second PUT to the same URL gets 404.
     */
    private final Map<String, String> uploadSlots = new HashMap<>();
    /**
     * Maps a one-use commit token from blobPut to the sha1 it stored. committedTask removes the
     * token whether or not the rest of its check passes.
     */
    private final Map<String, String> commits = new HashMap<>();
    private final Map<Long, JsonObject> users = new HashMap<>();
    /**
     * Maps a six-digit join code to its info. Verified codes are not removed, so one code admits
     * any number of users until expireTime.
     */
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Map<String, JsonObject> shares = new HashMap<>();
    private final Map<Long, JsonObject> pushes = new LinkedHashMap<>();
    private final Map<Long, JsonObject> logfiles = new LinkedHashMap<>();
    private final Map<String, String> documents = new HashMap<>();
    /**
     * Maps a phone to the last code sent to it. A new send replaces the old code, and a successful
     * verify removes it.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final JsonArray feedback = new JsonArray();
    private final JsonArray events = new JsonArray();

    /**
     * A JSON primitive result is sent as the raw body text. Any other element is wrapped as
     * {code:0, data:...}, and an ApiError becomes the error envelope.
     */
    private interface Handler {
        JsonElement handle(Call c, Matcher m) throws ApiError;
    }

    /**
     * A route matches only when the method is equal and the pattern matches the whole raw path
     * (Matcher.matches). The first matching route in the list wins, and the pattern's groups reach
     * the handler through the Matcher.
     */
    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    /**
     * status is the HTTP status to send. The default 200 means a refusal carried in the JSON code
     * of a normal answer, which edit() turns into {success:false} data. Any other status goes out
     * as that HTTP status with {code, description, data:{}}, and 401 also adds a WWW-Authenticate
     * header.
     */
    private static class ApiError extends Exception {
        final int code;
        final int status;

        ApiError(int code, String message) {
            this(code, 200, message);
        }

        ApiError(int code, int status, String message) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    /** One request: its params (decrypted when signed), its user and the address it came to. */
    private static class Call {
        String method;
        String path;
        /**
         * Scheme plus the request's Host header, so every URL returned (uploads, files, shares)
         * points back at the address the client used.
         */
        String base;
        Map<String, String> params = new HashMap<>();
        /**
         * The signed-in user id, or 0 when the cookies did not authenticate. Only USER_API paths
         * require a user, so public routes may run with 0.
         */
        long user;
        byte[] body;

        /**
         * An absent name is an error (HTTP 400), but an empty value is returned as is. opt() below
         * treats empty like absent.
         */
        String param(String name) throws ApiError {
            String v = params.get(name);
            if (v == null) {
                throw new ApiError(BAD, 400, "missing " + name);
            }
            return v;
        }

        /**
         * Example: "tag=" and no tag at all both give the default, so c.opt("tag", "0") yields "0"
         * in each case.
         */
        String opt(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /**
         * Surrounding blanks are trimmed, so " 42" gives 42, while "4x2" or a missing name gives
         * HTTP 400.
         */
        long longParam(String name) throws ApiError {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD, 400, "bad " + name);
            }
        }
    }

    /**
     * Binds to the loopback address only and registers every route before serving; start() must be
     * called to begin. Because dispatch stops at the first match, the order of the four route
     * groups would decide between overlapping patterns.
     */
    public OgaBackend(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        albumRoutes();
        mediaRoutes();
        userRoutes();
        publicRoutes();
    }

    public static OgaBackend start(int port) throws IOException {
        OgaBackend backend = new OgaBackend(port);
        backend.http.start();
        return backend;
    }

    /**
     * Reports the bound port, so a server created with port 0 gives the port the system chose.
     */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        // The port comes from the first argument, or 8890 when none is given. A non-numeric
        // argument ends with NumberFormatException.
        OgaBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8890);
        System.out.println("backend replacement at " + backend.url() + " (run the app with -D" + PROPERTY + "="
                + backend.url() + ")");
    }

    /** The code last sent by SMS to a phone (the stand-in's SMS goes to this log only). */
    public synchronized String lastSms(String phone) {
        // Synchronized on the same monitor as request handling. Gives null when no code was sent,
        // or when /phone/code/verify has already accepted and removed the last one.
        return smsCodes.get(phone);
    }

    /** A copy of the state kept under one name: albums, medias, pushes, feedback, events, logfiles. */
    public synchronized JsonElement state(String name) {
        // The map is rebuilt on each call and serialized with Gson while the lock is held.
        // "clusters" and "users" can also be named; any other name reaches toJsonTree as null and
        // gives JsonNull.
        Map<String, Object> all = new HashMap<>();
        all.put("albums", albums.values());
        all.put("medias", medias.values());
        all.put("pushes", pushes.values());
        all.put("logfiles", logfiles.values());
        all.put("clusters", clusters);
        all.put("users", users);
        all.put("feedback", feedback);
        all.put("events", events);
        return gson.toJsonTree(all.get(name));
    }

    // ---------------------------------------------------------------- transport

    private void exchange(HttpExchange ex) throws IOException {
        // The Call is filled in before any check, so a failure in authentication or signature
        // still gets an error envelope rather than a dropped connection.
        Call c = new Call();
        c.method = ex.getRequestMethod();
        c.path = ex.getRequestURI().getRawPath();
        c.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        c.body = readAll(ex.getRequestBody());
        // Query parameters are read first and a form-encoded body second, so a name in both keeps
        // the body's value. Other body types stay only in c.body.
        parseQuery(ex.getRequestURI().getRawQuery(), c.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(c.body, StandardCharsets.UTF_8), c.params);
        }
        Map<String, String> cookies = new HashMap<>();
        // Every Cookie header is split on ';'. A part without '=' or starting with '=' is skipped,
        // and a later cookie of the same name overwrites an earlier one.
        for (String line : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        String token = cookies.get("serviceToken");
        String tokenUser = Tokens.userOf(token);
        // cUserId wins over userId when both are sent.
        String claimed = cookies.containsKey("cUserId") ? cookies.get("cUserId") : cookies.get("userId");
        // The call is authenticated only when the token resolves to a user and that user equals
        // the claimed id. A token for user 42 sent with userId=43 leaves the call anonymous, so
        // c.user stays 0.
        boolean authed = tokenUser != null && tokenUser.equals(claimed);
        String security = null;
        int status = 200;
        String out;
        try {
            // A request counts as signed whenever it carries a signature parameter. A signed
            // request without valid cookies is refused with 401 before any check, and security
            // stays null for unsigned requests.
            if (c.params.containsKey("signature")) {
                if (!authed) {
                    throw new ApiError(BAD, 401, "bad service token");
                }
                security = Tokens.security(token);
                checkSignature(c, security);
            }
            // Because security is set only on the signed branch, USER_API paths need both cookies
            // and a signature; other paths pass with or without them.
            if ((c.path.startsWith(USER_API)) && (!authed || security == null)) {
                throw new ApiError(BAD, 401, "sign-in and signature required");
            }
            if (authed) {
                c.user = Long.parseLong(tokenUser);
            }
            JsonElement result;
            // Route handlers run one at a time under this monitor, the same one lastSms and state
            // take, so the maps need no further locking.
            synchronized (this) {
                result = dispatch(c, ex);
            }
            // Null comes only from file downloads, which dispatch has already written with send().
            if (result == null) {
                return;
            }
            if (result.isJsonPrimitive()) {
                out = result.getAsString();
            } else {
                JsonObject env = new JsonObject();
                env.addProperty("code", 0);
                env.add("data", result);
                out = env.toString();
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject env = new JsonObject();
            env.addProperty("code", e.code);
            env.addProperty("description", e.getMessage());
            env.add("data", new JsonObject());
            out = env.toString();
            if (status == 401) {
                ex.getResponseHeaders().add("WWW-Authenticate", "serviceToken");
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e);
        }
        // Only 200 answers to signed requests are encrypted. Every non-200 answer goes out as
        // plain text, so a client can read it without the key, while a refusal sent with status
        // 200 is encrypted like any result.
        if (security != null && status == 200) {
            out = new Cipher(security).encrypt(out);
        }
        send(ex, status, out.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void checkSignature(Call c, String security) throws ApiError {
        try {
            // The host is replaced by a fixed one because signature() uses only the raw path. The
            // params checked are the received, still-encrypted values together with _nonce;
            // signature() skips the signature entry itself.
            String expected = SignatureUtil.signature(c.method, "http://h" + c.path, c.params, security);
            if (!expected.equals(c.params.get("signature"))) {
                throw new ApiError(BAD, 403, "bad signature");
            }
            // After the check, every other parameter, from the query or the body, is decrypted.
            // c.params is then replaced by the plain map without signature and _nonce, and any
            // parameter that does not decrypt makes the whole request 403.
            Cipher cipher = new Cipher(security);
            Map<String, String> plain = new HashMap<>();
            for (Map.Entry<String, String> e : c.params.entrySet()) {
                if (!"signature".equals(e.getKey()) && !"_nonce".equals(e.getKey())) {
                    plain.put(e.getKey(), cipher.decrypt(e.getValue()));
                }
            }
            c.params = plain;
        } catch (IOException | com.xiaomi.net.core.ResponseException e) {
            throw new ApiError(BAD, 403, "cannot read signed params");
        }
    }

    /**
     * Tries the routes first. The fallbacks that follow handle paths with free-form tails: upload
     * slots, file downloads, and the OTA, banner and config documents. Anything left gets 404.
     */
    private JsonElement dispatch(Call c, HttpExchange ex) throws ApiError, IOException {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(c.path);
            if (r.method.equals(c.method) && m.matches()) {
                return r.handler.handle(c, m);
            }
        }
        if ("PUT".equals(c.method) && c.path.startsWith("/kss/upload/")) {
            return blobPut(c, c.path.substring("/kss/upload/".length()));
        }
        // For /kss/file/ the file id is the blob's sha1. For the web logfile path it is the log id
        // in the last segment, mapped through logBlob. The bytes are written directly, and null
        // tells exchange the response is done.
        if ("GET".equals(c.method) && (c.path.startsWith("/kss/file/") || c.path.matches("/mic/oga/web/v1/user/\\d+/logfile/\\d+"))) {
            String id = c.path.startsWith("/kss/file/") ? c.path.substring("/kss/file/".length())
                    : logBlob(Long.parseLong(c.path.substring(c.path.lastIndexOf('/') + 1)));
            byte[] bytes = id == null ? null : blobs.get(id);
            if (bytes == null) {
                throw new ApiError(BAD, 404, "no such file");
            }
            send(ex, 200, bytes, "application/octet-stream");
            return null;
        }
        // These suffixes match under any prefix and with any method. document() stores on PUT and
        // reads on every other method.
        if (c.path.endsWith("_version_index.txt") || c.path.endsWith("/banner/full") || c.path.endsWith("/configs")) {
            return document(c);
        }
        throw new ApiError(BAD, 404, "no endpoint " + c.method + " " + c.path);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body, so an empty array is sent as a
        // bodiless response rather than a chunked one.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[16 * 1024];
        // Reads until end of stream and keeps the whole body in memory.
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder turns '+' into a space. A pair without '=' gets an empty value, and a
            // repeated name keeps its last value, so "a=1&a=2&b" gives a=2 and b="".
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    /** Edits answer a refusal inside data: {success:false, errorCode:{code:"86005"}}. */
    private void edit(String regex, Handler handler) {
        route("POST", regex, (c, m) -> {
            try {
                return handler.handle(c, m);
            } catch (ApiError e) {
                // Errors with another status, such as a missing parameter or unparsable JSON (both
                // 400), are not turned into data and still reach exchange's error envelope.
                if (e.status != 200) {
                    throw e;
                }
                return obj("success", false, "errorCode", obj("code", String.valueOf(e.code)));
            }
        });
    }

    private long next() {
        // Pre-increments, so the first value handed out is 1001 and no value repeats while the
        // server runs.
        return ++seq;
    }

    /**
     * Takes alternating keys and values. A null value leaves the key out entirely, which is how
     * optional fields disappear from answers. Anything that is not JSON, a Number or a Boolean is
     * stored as its toString().
     */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    private static JsonElement json(String text) throws ApiError {
        try {
            // Only text that does not parse gives 400. Text of the wrong shape parses fine and
            // fails later at getAsJsonObject or getAsJsonArray, which exchange answers with 500.
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            throw new ApiError(BAD, 400, "bad json");
        }
    }

    private static List<Long> ids(String dashed) {
        List<Long> out = new ArrayList<>();
        // Splits dash-separated ids and ignores blank pieces, so "12-13--" gives [12, 13]. A
        // non-numeric piece throws NumberFormatException.
        for (String s : dashed.split("-")) {
            if (!s.trim().isEmpty()) {
                out.add(Long.parseLong(s.trim()));
            }
        }
        return out;
    }

    private JsonObject user(long id) {
        // Records are created on first use, so any id asked about, even 0 for an anonymous caller,
        // gets an entry in users.
        JsonObject u = users.get(id);
        if (u == null) {
            u = obj("userId", id);
            users.put(id, u);
        }
        return u;
    }

    // ---------------------------------------------------------------- albums

    private boolean isMember(JsonObject album, long user) {
        // Linear scan of the album's members array by userId.
        for (JsonElement m : album.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userId").getAsLong() == user) {
                return true;
            }
        }
        return false;
    }

    /** The album of the path, if the caller is a member; a stale album is a conflict (resync). */
    private JsonObject album(Call c, String id) throws ApiError {
        JsonObject album = albums.get(Long.parseLong(id));
        if (album == null || !"custom".equals(album.get("status").getAsString())) {
            throw new ApiError(CONFLICT, "album gone, resync");
        }
        if (!isMember(album, c.user)) {
            throw new ApiError(FORBIDDEN, "not a member");
        }
        // Optional: when the client names the owner it expects, a mismatch is also a CONFLICT, so
        // the client resyncs.
        String owner = c.params.get("albumOwnerId");
        if (owner != null && Long.parseLong(owner) != album.get("ownerId").getAsLong()) {
            throw new ApiError(CONFLICT, "owner changed, resync");
        }
        // Every successful call records an access for the caller: access[albumId].count grows by
        // one and lastTime is set, so a first visit leaves count 1. /user/album/{id}/access reads
        // these records back.
        JsonObject meta = user(c.user).has("access") ? user(c.user).getAsJsonObject("access") : new JsonObject();
        JsonObject seen = meta.has(id) ? meta.getAsJsonObject(id) : obj("count", 0);
        seen.addProperty("count", seen.get("count").getAsLong() + 1);
        seen.addProperty("lastTime", System.currentTimeMillis());
        meta.add(id, seen);
        user(c.user).add("access", meta);
        return album;
    }

    private void touch(JsonObject album) {
        album.addProperty("lastUpdateTime", System.currentTimeMillis());
        // A fresh version from seq makes the album newer than any watermark already handed out, so
        // the next /album/full returns it to every member.
        albumVersions.put(album.get("id").getAsLong(), next());
    }

    private static JsonObject updated(JsonObject album) {
        return obj("success", true, "album", album);
    }

    private void albumRoutes() {
        // The creator becomes owner and sole member with an empty nickname. tag is parsed from the
        // optional param, and the other profile fields start empty or 0.
        route("POST", USER_API + "/album/create", (c, m) -> {
            long id = next();
            long now = System.currentTimeMillis();
            JsonArray members = new JsonArray();
            members.add(obj("userId", c.user, "nickname", ""));
            JsonObject album = obj("id", id, "ownerId", c.user, "members", members, "status", "custom",
                    "createTime", now, "lastUpdateTime", now, "tag", Long.parseLong(c.opt("tag", "0")),
                    "birth", 0, "gender", "", "name", "", "avatarId", 0, "coverImageId", 0);
            albums.put(id, album);
            touch(album);
            return obj("album", album);
        });
        // Incremental album sync. It collects albums the caller belongs to whose version is above
        // the watermark. It also collects albums the caller was removed from after the watermark,
        // marked quit with f[2] = 1.
        route("GET", USER_API + "/album/full", (c, m) -> {
            long wm = Long.parseLong(c.opt("watermark", "0"));
            int limit = Integer.parseInt(c.opt("limit", "50"));
            List<long[]> found = new ArrayList<>();
            for (JsonObject a : albums.values()) {
                long id = a.get("id").getAsLong();
                Long quit = quits.containsKey(id) ? quits.get(id).get(c.user) : null;
                if (isMember(a, c.user) && albumVersions.get(id) > wm) {
                    found.add(new long[]{albumVersions.get(id), id, 0});
                } else if (quit != null && quit > wm) {
                    found.add(new long[]{quit, id, 1});
                }
            }
            // Sorted by version; at most limit are returned, and the new watermark is the last one
            // returned. Example: versions 1003, 1005 and 1008 with watermark 1004 and limit 1
            // return only 1005, hasMore true and watermark 1005; the next call from 1005 gets
            // 1008.
            found.sort((x, y) -> Long.compare(x[0], y[0]));
            JsonArray list = new JsonArray();
            long mark = wm;
            for (long[] f : found.subList(0, Math.min(limit, found.size()))) {
                JsonObject a = albums.get(f[1]);
                list.add(obj("content", a, "status", f[2] == 1 ? "quit" : a.get("status").getAsString()));
                mark = f[0];
            }
            return obj("albums", list, "hasMore", found.size() > limit, "watermark", mark);
        });
        edit(USER_API + "/album/(\\d+)/update", (c, m) -> {
            JsonObject album = album(c, m.group(1));
            // Only the six listed keys are copied, with whatever JSON value the client sent; other
            // keys in data are ignored.
            JsonObject data = json(c.param("data")).getAsJsonObject();
            for (String key : new String[]{"name", "birth", "gender", "tag", "coverImageId", "avatarId"}) {
                if (data.has(key)) {
                    album.add(key, data.get(key));
                }
            }
            touch(album);
            return updated(album);
        });
        edit(USER_API + "/album/(\\d+)/members/add", (c, m) -> {
            JsonObject album = album(c, m.group(1));
            // A user already in the album keeps the entry and only gets the new nickname. A new
            // user is appended and then announced. Since the push goes to every member but the
            // caller, the added user also receives the NewMember push.
            for (JsonElement e : json(c.param("membersJson")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                long uid = in.get("userId").getAsLong();
                boolean known = false;
                for (JsonElement old : album.getAsJsonArray("members")) {
                    if (old.getAsJsonObject().get("userId").getAsLong() == uid) {
                        old.getAsJsonObject().add("nickname", in.get("nickname"));
                        known = true;
                    }
                }
                if (!known) {
                    album.getAsJsonArray("members").add(obj("userId", uid, "nickname", in.get("nickname")));
                    pushToMembers(album, c.user, "NewMember", "newMemberExtra", obj("newMemberId", uid));
                }
            }
            touch(album);
            return updated(album);
        });
        edit(USER_API + "/album/(\\d+)/members/remove", (c, m) -> {
            JsonObject album = album(c, m.group(1));
            List<Long> gone = ids(c.param("memberIdsStr"));
            // The owner can't be removed. This is checked before anyone is taken out, so a list
            // that includes the owner changes nothing. Ids that aren't members are ignored.
            if (gone.contains(album.get("ownerId").getAsLong())) {
                throw new ApiError(FORBIDDEN, "the owner stays");
            }
            long albumId = album.get("id").getAsLong();
            for (Iterator<JsonElement> it = album.getAsJsonArray("members").iterator(); it.hasNext(); ) {
                long uid = it.next().getAsJsonObject().get("userId").getAsLong();
                if (gone.contains(uid)) {
                    it.remove();
                    // The removal's seq value lets /album/full report the album as quit to the
                    // removed user, who also gets a DeleteMember push.
                    quits.computeIfAbsent(albumId, k -> new HashMap<>()).put(uid, next());
                    push(uid, "DeleteMember", obj("deleteMemberExtra", obj("actionUserId", c.user,
                            "deletedUserId", uid, "actionTime", System.currentTimeMillis(), "albumId", albumId)));
                }
            }
            touch(album);
            return updated(album);
        });
        edit(USER_API + "/album/(\\d+)/(cover|avatar)/(\\d+)", (c, m) -> {
            JsonObject album = album(c, m.group(1));
            JsonObject media = medias.get(Long.parseLong(m.group(3)));
            // The media must belong to this album. Group 3 of the path is the media id, and group
            // 2 picks which field it sets.
            if (media == null || media.get("albumId").getAsLong() != album.get("id").getAsLong()) {
                throw new ApiError(BAD, "no such media in album");
            }
            album.addProperty("cover".equals(m.group(2)) ? "coverImageId" : "avatarId", media.get("id").getAsLong());
            touch(album);
            return updated(album);
        });
        route("POST", USER_API + "/code/create", (c, m) -> {
            JsonObject extra = json(c.param("extra")).getAsJsonObject();
            // The join extra must carry albumId and albumOwnerId. Copying the owner into the
            // params makes album() check it, so only a current member who names the current owner
            // can create a code.
            c.params.put("albumOwnerId", extra.get("albumOwnerId").getAsString());
            album(c, extra.get("albumId").getAsString());
            String code;
            do {
                // Six digits in 100000..999999, drawn again while the code is taken.
                code = String.valueOf(100000 + random.nextInt(900000));
            } while (codes.containsKey(code));
            long now = System.currentTimeMillis();
            // Valid for three days: 3 * 24 * 3600 * 1000 = 259200000 ms after creation.
            JsonObject info = obj("code", code, "createTime", now, "expireTime", now + 3 * 24 * 3600 * 1000L,
                    "type", Integer.parseInt(c.opt("type", "0")), "joinAlbumExtra", extra);
            codes.put(code, info);
            return obj("secretInfo", info);
        });
        // Every outcome is a normal answer with success true or false: an unknown or expired code
        // gives BAD_CODE, a missing album CONFLICT, an existing member the code 86011. album() is
        // not used, so the caller needn't be a member and no access is recorded. A new member is
        // announced to everyone else.
        route("POST", USER_API + "/code/verify/(\\w+)", (c, m) -> {
            JsonObject info = codes.get(m.group(1));
            if (info == null || info.get("expireTime").getAsLong() < System.currentTimeMillis()) {
                return obj("success", false, "errorCode", obj("code", String.valueOf(BAD_CODE)));
            }
            JsonObject album = albums.get(info.getAsJsonObject("joinAlbumExtra").get("albumId").getAsLong());
            if (album == null) {
                return obj("success", false, "errorCode", obj("code", String.valueOf(CONFLICT)));
            }
            if (isMember(album, c.user)) {
                return obj("success", false, "errorCode", obj("code", "86011"));
            }
            album.getAsJsonArray("members").add(obj("userId", c.user, "nickname", ""));
            touch(album);
            pushToMembers(album, c.user, "NewMember", "newMemberExtra", obj("newMemberId", c.user));
            return obj("success", true, "secretInfo", info);
        });
        route("GET", USER_API + "/album/(\\d+)/faces/all", (c, m) -> {
            long id = album(c, m.group(1)).get("id").getAsLong();
            // Version 0 means the album never had a face change, so a watermark of 0 gets changed
            // false and an empty list. Clusters are sent only when the stored version is above the
            // watermark.
            long version = faceVersions.containsKey(id) ? faceVersions.get(id) : 0;
            boolean changed = version > Long.parseLong(c.opt("watermark", "0"));
            return obj("watermark", version, "changed", changed,
                    "clusters", changed ? clusters.get(id) : new JsonArray());
        });
        route("POST", USER_API + "/album/(\\d+)/faces/add", (c, m) -> {
            long id = album(c, m.group(1)).get("id").getAsLong();
            // Each incoming cluster object is stamped with a new clusterId, the caller and the
            // time, then appended as is. The face version is bumped once per request, after all of
            // them.
            JsonArray all = clusters.computeIfAbsent(id, k -> new JsonArray());
            for (JsonElement e : json(c.param("clusterArr")).getAsJsonArray()) {
                JsonObject cl = e.getAsJsonObject();
                cl.addProperty("clusterId", next());
                cl.addProperty("creatorId", c.user);
                cl.addProperty("createTime", System.currentTimeMillis());
                all.add(cl);
            }
            faceVersions.put(id, next());
            return new JsonObject();
        });
        route("POST", USER_API + "/album/(\\d+)/faces/remove", (c, m) -> {
            long id = album(c, m.group(1)).get("id").getAsLong();
            Set<String> sha1s = new HashSet<>();
            // sha1s are dash-separated. Matching core faces are dropped from each cluster in
            // place, and a cluster left with no core faces, or that never had any, is dropped
            // altogether.
            for (String s : c.param("sha1sStr").split("-")) {
                sha1s.add(s);
            }
            JsonArray kept = new JsonArray();
            for (JsonElement e : clusters.getOrDefault(id, new JsonArray())) {
                JsonArray faces = new JsonArray();
                JsonObject cl = e.getAsJsonObject();
                for (JsonElement f : cl.has("coreFaces") ? cl.getAsJsonArray("coreFaces") : new JsonArray()) {
                    if (!sha1s.contains(f.getAsJsonObject().get("sha1").getAsString())) {
                        faces.add(f);
                    }
                }
                cl.add("coreFaces", faces);
                if (faces.size() > 0) {
                    kept.add(cl);
                }
            }
            clusters.put(id, kept);
            faceVersions.put(id, next());
            return new JsonObject();
        });
        edit(USER_API + "/album/(\\d+)/recommend/people", (c, m) -> {
            // Stored on the album as given. touch is not called, so the album's version stays and
            // /album/full does not resend it for this change.
            album(c, m.group(1)).add("recommendPeople", json(c.param("people")));
            return obj("success", true);
        });
        route("GET", USER_API + "/user/album/(\\d+)/access", (c, m) -> {
            // Reads the access records album() writes. A requested user is included only if a
            // member with a record for this album. Because album() just ran, the caller's own
            // count already includes this request. The metas go out as JSON text inside a string.
            JsonObject album = album(c, m.group(1));
            JsonObject metas = new JsonObject();
            for (long uid : ids(c.param("userIdStr"))) {
                JsonObject acc = user(uid).getAsJsonObject("access");
                if (isMember(album, uid) && acc != null && acc.has(m.group(1))) {
                    metas.add(String.valueOf(uid), acc.get(m.group(1)));
                }
            }
            return obj("accessMetas", metas.toString());
        });
    }

    // ---------------------------------------------------------------- pushes

    private void push(long receiver, String type, JsonObject data) {
        // Pushes are only stored; the receiver collects them through /push/full, whose watermark
        // is the pushId.
        long id = next();
        JsonObject p = obj("receiverId", receiver, "pushId", id, "type", type, "data", data, "status", "unread",
                "title", type, "description", type, "eventTime", System.currentTimeMillis(),
                "passThrough", false, "channel", "0", "tag", 0);
        pushes.put(id, p);
    }

    private void pushToMembers(JsonObject album, long actor, String type, String extraName, JsonObject extra) {
        // The same extra object, with albumOwnerId and albumId added, is placed in every
        // receiver's push; the actor is skipped.
        extra.addProperty("albumOwnerId", album.get("ownerId").getAsLong());
        extra.addProperty("albumId", album.get("id").getAsLong());
        for (JsonElement m : album.getAsJsonArray("members")) {
            long uid = m.getAsJsonObject().get("userId").getAsLong();
            if (uid != actor) {
                push(uid, type, obj(extraName, extra));
            }
        }
    }

    // ---------------------------------------------------------------- medias and files

    private JsonObject media(JsonObject album, String id) throws ApiError {
        JsonObject media = medias.get(Long.parseLong(id));
        // Status is not checked here, so a deleted media of the album is still found.
        if (media == null || media.get("albumId").getAsLong() != album.get("id").getAsLong()) {
            throw new ApiError(BAD, "no such media");
        }
        return media;
    }

    private void touchMedia(JsonObject media) {
        media.addProperty("lastUpdateTime", System.currentTimeMillis());
        // Bumps the media version so /album/{id}/media/full returns the media again.
        mediaVersions.put(media.get("id").getAsLong(), next());
    }

    private String fileUrl(Call c, long mediaId) {
        String blob = mediaBlobs.get(mediaId);
        // Null when the media has no stored bytes, such as a day group. The URL uses the request's
        // own base.
        return blob == null ? null : c.base + "/kss/file/" + blob;
    }

    /** The group of a day, made on its first media; it carries the day's likes and comments. */
    private JsonObject group(JsonObject album, int day, long user) {
        // A group is matched by album and dateTime, and a group that is not custom is revived and
        // versioned. A new group gets its own id as groupId plus an empty likeList and
        // commentList.
        for (JsonObject m : medias.values()) {
            if ("group".equals(m.get("type").getAsString()) && m.get("albumId").equals(album.get("id"))
                    && m.get("dateTime").getAsInt() == day) {
                if (!"custom".equals(m.get("status").getAsString())) {
                    m.addProperty("status", "custom");
                    touchMedia(m);
                }
                return m;
            }
        }
        long now = System.currentTimeMillis();
        JsonObject g = obj("id", next(), "ownerId", album.get("ownerId"), "albumId", album.get("id"),
                "uploaderId", user, "type", "group", "status", "custom", "dateTime", day, "createTime", now,
                "groupContent", obj("likeList", new JsonArray(), "commentList", new JsonArray(),
                        "description", "", "lastActionTime", now, "lastActionUserId", user));
        g.addProperty("groupId", g.get("id").getAsLong());
        medias.put(g.get("id").getAsLong(), g);
        touchMedia(g);
        return g;
    }

    private JsonObject create(Call c, JsonObject album, JsonObject data) throws ApiError {
        JsonObject storage = data.getAsJsonObject("storage");
        // A media already live in this album with the same declared sha1 is returned as existing.
        // album is null for avatars and logs, which skips this check.
        String sha1 = storage.get("sha1") == null ? null : storage.get("sha1").getAsString();
        for (Map.Entry<Long, JsonObject> e : medias.entrySet()) {
            JsonObject m = e.getValue();
            if (album != null && sha1 != null && sha1.equals(m.has("sha1") ? m.get("sha1").getAsString() : null)
                    && m.get("albumId").equals(album.get("id")) && "custom".equals(m.get("status").getAsString())) {
                return obj("exists", true, "info", m);
            }
        }
        String task = UUID.randomUUID().toString().replace("-", "");
        JsonObject p = obj("data", data, "user", c.user, "albumId", album == null ? 0 : album.get("id").getAsLong());
        // Bytes with this sha1 already stored, from any earlier upload, are reused: the task is
        // committed at once and the client uploads nothing.
        if (sha1 != null && blobs.containsKey(sha1)) {
            p.addProperty("blob", sha1);
            pending.put(task, p);
            return obj("exists", true, "info", commit(c, task));
        }
        // Otherwise the client gets the task id as info.id and a one-use upload URL. After the PUT
        // it calls the matching commit route with that task id and the commit token.
        pending.put(task, p);
        String slot = UUID.randomUUID().toString().replace("-", "");
        uploadSlots.put(slot, task);
        return obj("exists", false, "info", obj("id", task), "kss", obj("uploadUrl", c.base + "/kss/upload/" + slot));
    }

    private JsonElement blobPut(Call c, String slot) throws ApiError {
        // The slot is consumed before any check, so a PUT that fails the sha1 test can't be
        // retried at the same URL.
        String task = uploadSlots.remove(slot);
        if (task == null) {
            throw new ApiError(BAD, 404, "no such upload");
        }
        JsonObject storage = pending.get(task).getAsJsonObject("data").getAsJsonObject("storage");
        // Lowercase hex of the received body, compared as text with the declared sha1.
        String sha1 = sha1(c.body);
        if (storage.has("sha1") && !sha1.equals(storage.get("sha1").getAsString())) {
            throw new ApiError(BAD, 400, "sha1 mismatch");
        }
        blobs.put(sha1, c.body);
        String token = UUID.randomUUID().toString().replace("-", "");
        commits.put(token, sha1);
        pending.get(task).addProperty("blob", sha1);
        // Returned as a primitive so exchange writes {"commit": token} as the whole body, without
        // the code/data envelope.
        return new com.google.gson.JsonPrimitive(obj("commit", token).toString());
    }

    private JsonObject commit(Call c, String task) throws ApiError {
        // The task is removed before the checks, so a failed commit also drops the pending upload.
        // It succeeds only if bytes were attached and the caller is the user who created it.
        JsonObject p = pending.remove(task);
        if (p == null || !p.has("blob") || p.get("user").getAsLong() != c.user) {
            throw new ApiError(BAD, "nothing uploaded for " + task);
        }
        JsonObject data = p.getAsJsonObject("data");
        long albumId = p.get("albumId").getAsLong();
        // type defaults to image, dateTime to 0 and status to custom. Below, the owner is the
        // album's owner, or the uploader when there is no album (avatars, logs).
        String type = data.has("type") ? data.get("type").getAsString() : "image";
        int day = data.has("dateTime") ? data.get("dateTime").getAsInt() : 0;
        long now = System.currentTimeMillis();
        JsonObject m = obj("id", next(), "uploaderId", c.user, "albumId", albumId, "type", type,
                "status", data.has("status") ? data.get("status").getAsString() : "custom", "dateTime", day,
                "sha1", p.get("blob").getAsString(), "addType", data.get("addType"), "createTime", now);
        for (String k : new String[]{"imageContent", "videoContent"}) {
            if (data.has(k)) {
                m.add(k, data.get(k));
            }
        }
        JsonObject album = albums.get(albumId);
        m.addProperty("ownerId", album == null ? c.user : album.get("ownerId").getAsLong());
        // Only custom media of an album join the day's group, created if needed, and are announced
        // as FamilyUpload to the other members.
        if (album != null && "custom".equals(m.get("status").getAsString())) {
            m.addProperty("groupId", group(album, day, c.user).get("id").getAsLong());
            JsonArray metas = new JsonArray();
            metas.add(obj("id", m.get("id"), "dateTime", day, "uploaderId", c.user, "status", "custom", "type", type));
            JsonArray list = new JsonArray();
            list.add(obj("userId", c.user, "medias", metas));
            pushToMembers(album, c.user, "FamilyUpload", "familyUploadExtra", obj("uploadList", list));
        }
        medias.put(m.get("id").getAsLong(), m);
        mediaBlobs.put(m.get("id").getAsLong(), p.get("blob").getAsString());
        touchMedia(m);
        return m;
    }

    private String committedTask(Call c) throws ApiError {
        // The commit token is read from storage.kss.commit and removed at once, so it works only
        // once even if the check below fails.
        String token = json(c.param("storage")).getAsJsonObject().getAsJsonObject("kss").get("commit").getAsString();
        String blob = commits.remove(token);
        String task = c.param("mediaId");
        // The token's sha1 must equal the blob recorded on the pending task named by mediaId. Here
        // mediaId is the task id from create, not a numeric media id.
        if (blob == null || !pending.containsKey(task) || !blob.equals(pending.get(task).get("blob").getAsString())) {
            throw new ApiError(BAD, "commit does not match the upload");
        }
        return task;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            // Produces 40 lowercase hex characters, two per digest byte.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject likeOrComment(Call c, JsonObject media, String action) throws ApiError {
        // A media without groupContent gets an empty one, so likes and comments can also be stored
        // on non-group media. action is the last path segment, and update falls to the default
        // branch.
        JsonObject content = media.has("groupContent") ? media.getAsJsonObject("groupContent")
                : obj("likeList", new JsonArray(), "commentList", new JsonArray(), "description", "");
        media.add("groupContent", content);
        long now = System.currentTimeMillis();
        JsonArray likes = content.getAsJsonArray("likeList");
        JsonArray comments = content.getAsJsonArray("commentList");
        JsonObject result = obj("success", true);
        JsonObject album = albums.get(media.get("albumId").getAsLong());
        long groupId = media.has("groupId") ? media.get("groupId").getAsLong() : media.get("id").getAsLong();
        switch (action) {
            case "like":
            case "unlike":
                // Any existing like by the caller is removed first. like therefore leaves exactly
                // one like with a fresh time, and unlike simply removes it; only like notifies.
                for (Iterator<JsonElement> it = likes.iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("userId").getAsLong() == c.user) {
                        it.remove();
                    }
                }
                if ("like".equals(action)) {
                    likes.add(obj("userId", c.user, "time", now));
                    pushToMembers(album, c.user, "Like", "likeExtra", obj("groupId", groupId, "actionUserId", c.user));
                }
                break;
            case "comment":
                // The comment id comes from seq. replyTo defaults to 0, and the push's reply flag
                // is true only when it is above 0.
                JsonObject comment = obj("id", next(), "userId", c.user, "time", now, "content", c.param("content"),
                        "replyTo", Long.parseLong(c.opt("replyTo", "0")));
                comments.add(comment);
                result.add("comment", comment);
                pushToMembers(album, c.user, "Comment", "commentExtra", obj("groupId", groupId, "comment",
                        c.param("content"), "actionUserId", c.user, "reply", comment.get("replyTo").getAsLong() > 0,
                        "replyTo", comment.get("replyTo"), "commentId", comment.get("id")));
                break;
            case "uncomment":
                // Only the caller's own comment with that id is removed. Otherwise the answer is
                // success false with FORBIDDEN, returned before the media is touched.
                long id = c.longParam("commentId");
                JsonObject removed = null;
                for (Iterator<JsonElement> it = comments.iterator(); it.hasNext(); ) {
                    JsonObject one = it.next().getAsJsonObject();
                    if (one.get("id").getAsLong() == id && one.get("userId").getAsLong() == c.user) {
                        it.remove();
                        removed = one;
                    }
                }
                if (removed == null) {
                    return obj("success", false, "errorCode", obj("code", String.valueOf(FORBIDDEN)));
                }
                result.add("comment", removed);
                break;
            default:
                // update takes only description from the content JSON.
                JsonObject update = json(c.param("content")).getAsJsonObject();
                if (update.has("description")) {
                    content.add("description", update.get("description"));
                }
        }
        // Every other outcome stamps the last action and bumps the media version, so the change
        // reaches other members through media sync.
        content.addProperty("lastActionTime", now);
        content.addProperty("lastActionUserId", c.user);
        touchMedia(media);
        result.add("media", media);
        return result;
    }

    private JsonObject collected(JsonObject media, long user, boolean on) {
        // The item's tag is the media's dateTime. dateTaken comes from imageContent when present
        // and is left out otherwise.
        JsonObject content = media.has("imageContent") ? media.getAsJsonObject("imageContent") : null;
        return obj("mediaId", media.get("id"), "albumId", media.get("albumId"), "ownerId", media.get("ownerId"),
                "userId", user, "status", on ? "custom" : "deleted", "addTime", System.currentTimeMillis(),
                "tag", media.get("dateTime"), "dateTaken", content != null && content.has("dateTaken") ? content.get("dateTaken") : null);
    }

    private void mediaRoutes() {
        // Same paging as /album/full, on media versions: the album's media above the watermark,
        // oldest version first, at most limit, with the watermark of the last one. Deleted and
        // group media are included, so a deletion reaches clients as a changed status.
        route("GET", USER_API + "/album/(\\d+)/media/full", (c, m) -> {
            long id = album(c, m.group(1)).get("id").getAsLong();
            long wm = Long.parseLong(c.opt("watermark", "0"));
            int limit = Integer.parseInt(c.opt("limit", "50"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject media : medias.values()) {
                if (media.get("albumId").getAsLong() == id && mediaVersions.get(media.get("id").getAsLong()) > wm) {
                    found.add(media);
                }
            }
            found.sort((x, y) -> Long.compare(mediaVersions.get(x.get("id").getAsLong()),
                    mediaVersions.get(y.get("id").getAsLong())));
            JsonArray list = new JsonArray();
            long mark = wm;
            for (JsonObject media : found.subList(0, Math.min(limit, found.size()))) {
                list.add(media);
                mark = mediaVersions.get(media.get("id").getAsLong());
            }
            return obj("medias", list, "hasMore", found.size() > limit, "watermark", mark,
                    "extraInfo", c.opt("extraInfo", ""));
        });
        route("GET", USER_API + "/album/(\\d+)/media/(thumbnails|display)", (c, m) -> {
            JsonObject album = album(c, m.group(1));
            JsonObject out = new JsonObject();
            // Ids that are unknown, belong to another album or have no stored bytes are skipped
            // silently. thumbnails answers {isUrl, data} per id, and display answers a small meta
            // with the url.
            for (long id : ids(c.param("mediaIdsStr"))) {
                JsonObject media = medias.get(id);
                if (media == null || !media.get("albumId").equals(album.get("id")) || fileUrl(c, id) == null) {
                    continue;
                }
                out.add(String.valueOf(id), "thumbnails".equals(m.group(2)) ? obj("isUrl", true, "data", fileUrl(c, id))
                        : obj("id", id, "dateTime", media.get("dateTime"), "url", fileUrl(c, id),
                        "uploaderId", media.get("uploaderId"), "status", media.get("status"), "type", media.get("type")));
            }
            return obj("thumbnails".equals(m.group(2)) ? "thumbnails" : "metas", out);
        });
        route("GET", USER_API + "/user/avatar/thumbnails", (c, m) -> {
            JsonObject out = new JsonObject();
            // Only users with an avatarId are answered, and no album membership is checked. data
            // is left out when the avatar media has no stored bytes.
            for (long uid : ids(c.param("userIdStr"))) {
                JsonObject u = users.get(uid);
                if (u != null && u.has("avatarId")) {
                    out.add(String.valueOf(uid), obj("isUrl", true, "data", fileUrl(c, u.get("avatarId").getAsLong())));
                }
            }
            return obj("thumbnails", out);
        });
        route("POST", USER_API + "/album/(\\d+)/media/delete", (c, m) -> {
            // Deletion only sets status deleted and bumps the version; the bytes stay in blobs. An
            // id not in the album stops the loop with an error, and the ids before it stay
            // deleted.
            JsonObject album = album(c, m.group(1));
            for (long id : ids(c.param("mediaIdsStr"))) {
                JsonObject media = media(album, String.valueOf(id));
                media.addProperty("status", "deleted");
                touchMedia(media);
            }
            return new JsonObject();
        });
        route("POST", USER_API + "/album/(\\d+)/media/time", (c, m) -> {
            JsonObject album = album(c, m.group(1));
            // dateTime is a day number such as 20180315. Each media moves to that day's group,
            // created when missing, and its old group is left as it was.
            int day = (int) c.longParam("dateTime");
            for (long id : ids(c.param("mediaIdsStr"))) {
                JsonObject media = media(album, String.valueOf(id));
                media.addProperty("dateTime", day);
                media.addProperty("groupId", group(album, day, c.user).get("id").getAsLong());
                touchMedia(media);
            }
            return new JsonObject();
        });
        // Registered through edit(), so refusals with status 200 come back as success:false data.
        edit(USER_API + "/album/(\\d+)/media/(\\d+)/(like|unlike|update|comment|uncomment)", (c, m) ->
                likeOrComment(c, media(album(c, m.group(1)), m.group(2)), m.group(3)));
        route("POST", USER_API + "/album/(\\d+)/media/(\\d+)/(collect|uncollect)", (c, m) -> {
            JsonObject media = media(album(c, m.group(1)), m.group(2));
            // Collections are one set per user across all albums. The answer is the item
            // collected() builds.
            Set<Long> mine = collections.computeIfAbsent(c.user, k -> new HashSet<>());
            boolean on = "collect".equals(m.group(3));
            if (on) {
                mine.add(media.get("id").getAsLong());
            } else {
                mine.remove(media.get("id").getAsLong());
            }
            return obj("item", collected(media, c.user, on));
        });
        route("GET", USER_API + "/album/(\\d+)/media/collect/full", (c, m) -> {
            JsonObject album = album(c, m.group(1));
            JsonArray items = new JsonArray();
            for (long id : collections.getOrDefault(c.user, new HashSet<Long>())) {
                if (medias.get(id).get("albumId").equals(album.get("id"))) {
                    items.add(collected(medias.get(id), c.user, true));
                }
            }
            // Returns the full list every time: hasMore is always false, and the watermark is just
            // the current seq.
            return obj("items", items, "hasMore", false, "watermark", seq);
        });
        route("GET", USER_API + "/album/(\\d+)/media/groups", (c, m) -> {
            JsonObject album = album(c, m.group(1));
            Map<Integer, Integer> days = new HashMap<>();
            for (JsonObject media : medias.values()) {
                if (media.get("albumId").equals(album.get("id")) && !"group".equals(media.get("type").getAsString())
                        && "custom".equals(media.get("status").getAsString())) {
                    // Counts live, non-group media per day. Gson writes the Integer keys as
                    // strings, e.g. {"20180315": 3}.
                    days.merge(media.get("dateTime").getAsInt(), 1, Integer::sum);
                }
            }
            return obj("groups", gson.toJsonTree(days));
        });
        route("POST", USER_API + "/album/(\\d+)/media/create", (c, m) ->
                create(c, album(c, m.group(1)), json(c.param("data")).getAsJsonObject()));
        route("POST", USER_API + "/album/(\\d+)/media/commit", (c, m) -> {
            // The path's album only passes the membership check. The media lands in the album
            // stored on the pending task at create time.
            album(c, m.group(1));
            return obj("info", commit(c, committedTask(c)));
        });
        route("GET", USER_API + "/album/(\\d+)/media/(\\d+)", (c, m) -> {
            JsonObject media = media(album(c, m.group(1)), m.group(2));
            // downloadUrl is left out when the media has no stored bytes.
            return obj("info", media, "kss", obj("downloadUrl", fileUrl(c, media.get("id").getAsLong())));
        });
        // album is null, so there is no dedupe and no group; the committed media gets albumId 0
        // and the uploader as owner.
        route("POST", USER_API + "/user/avatar/create", (c, m) -> create(c, null, json(c.param("data")).getAsJsonObject()));
        route("POST", USER_API + "/user/avatar/commit", (c, m) -> {
            JsonObject media = commit(c, committedTask(c));
            // The user's avatarId is the new media's id, which avatar thumbnails resolve through
            // fileUrl.
            user(c.user).addProperty("avatarId", media.get("id").getAsLong());
            return obj("info", media);
        });
    }

    // ---------------------------------------------------------------- user, push, share, misc

    private void userRoutes() {
        route("POST", USER_API + "/user/improveplan", (c, m) -> {
            // Stored as the string received.
            user(c.user).addProperty("usePlan", c.param("usePlan"));
            return obj("success", true);
        });
        // The same three handlers are registered under both prefixes. Under PUBLIC_API no sign-in
        // is required, so an anonymous call is recorded against user 0.
        for (String base : new String[]{USER_API, PUBLIC_API}) {
            route("POST", base + "/push/agent", (c, m) -> {
                user(c.user).add("pushAgent", obj("deviceId", c.opt("deviceId", ""), "regId", c.param("regId"),
                        "channel", c.opt("channel", "0"), "version", c.opt("version", "")));
                return new JsonObject();
            });
            route("POST", base + "/push/agent/delete", (c, m) -> {
                JsonObject u = user(c.user);
                // The agent is removed only when regId matches the stored one, so a delete for an
                // older registration leaves a newer one in place.
                if (u.has("pushAgent") && c.param("regId").equals(u.getAsJsonObject("pushAgent").get("regId").getAsString())) {
                    u.remove("pushAgent");
                }
                return new JsonObject();
            });
            route("POST", base + "/stab/app/open", (c, m) -> {
                // Appended to events, which state("events") exposes.
                events.add(obj("event", "app/open", "userId", c.user, "deviceId", c.opt("deviceId", ""),
                        "channel", c.opt("channel", ""), "version", c.opt("version", ""),
                        "justLogin", c.opt("justLogin", "false"), "time", System.currentTimeMillis()));
                return new JsonObject();
            });
        }
        route("GET", USER_API + "/push/full", (c, m) -> {
            long wm = Long.parseLong(c.opt("watermark", "0"));
            int limit = Integer.parseInt(c.opt("limit", "200"));
            JsonArray list = new JsonArray();
            long mark = wm;
            int more = 0;
            // pushes keeps insertion order and its ids rise with seq, so the scan returns the
            // caller's pushes above the watermark oldest first. Example: with seq at 1050 and
            // pushes 1010 and 1020 for the caller, limit 1 gives 1010, hasMore true and watermark
            // 1010. The default 200 gives both and watermark 1050.
            for (JsonObject p : pushes.values()) {
                if (p.get("receiverId").getAsLong() == c.user && p.get("pushId").getAsLong() > wm) {
                    if (list.size() < limit) {
                        list.add(p);
                        mark = p.get("pushId").getAsLong();
                    } else {
                        more++;
                    }
                }
            }
            // all read: the mark is the server's position, so a first answer with nothing is no 0
            return obj("watermark", more > 0 ? mark : Math.max(mark, seq), "hasMore", more > 0, "pushList", list);
        });
        route("GET", USER_API + "/push/(\\d+)", (c, m) -> {
            JsonObject p = pushes.get(Long.parseLong(m.group(1)));
            if (p == null || p.get("receiverId").getAsLong() != c.user) {
                throw new ApiError(BAD, "no such push");
            }
            // pushInfo is the push as JSON text inside a string.
            return obj("pushInfo", p.toString());
        });
        route("POST", USER_API + "/share/(create|token)", (c, m) -> {
            // create and token do the same thing: a 32-hex-character token maps to the share. type
            // must be numeric, and extra is parsed when present and left out otherwise.
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject share = obj("type", Integer.parseInt(c.param("type")), "userId", c.user, "createTime",
                    System.currentTimeMillis(), "extra", c.params.containsKey("extra") ? json(c.param("extra")) : null);
            shares.put(token, share);
            return obj("url", c.base + "/share/" + token, "token", token);
        });
        route("GET", "/share/(\\w+)", (c, m) -> {
            // Outside USER_API, so anyone with the token can read the share. files lists the URLs
            // of live media of extra.albumId that have stored bytes.
            JsonObject share = shares.get(m.group(1));
            if (share == null) {
                throw new ApiError(BAD, 404, "no such share");
            }
            JsonObject extra = share.has("extra") ? share.getAsJsonObject("extra") : new JsonObject();
            JsonArray files = new JsonArray();
            for (JsonObject media : medias.values()) {
                if (extra.has("albumId") && media.get("albumId").equals(extra.get("albumId"))
                        && "custom".equals(media.get("status").getAsString()) && fileUrl(c, media.get("id").getAsLong()) != null) {
                    files.add(fileUrl(c, media.get("id").getAsLong()));
                }
            }
            return obj("share", share, "files", files);
        });
        route("POST", USER_API + "/user/grant/gallery", (c, m) -> {
            // access is granted once the account's phone is verified (/phone/code/verify); until
            // then the answer names the phone to verify, and an account without one is refused
            boolean granted = Boolean.parseBoolean(c.param("granted"));
            if (granted && !user(c.user).has("phone")) {
                // The phone looked up here is only reported back. The account's own phone is set
                // only by /phone/code/verify, and granted true is stored only after that.
                String phone = PassportStandIn.phone(String.valueOf(c.user));
                if (phone == null) {
                    throw new ApiError(FORBIDDEN, "no phone bound to the account");
                }
                return obj("success", false, "phone", phone);
            }
            user(c.user).addProperty("granted", granted);
            return obj("success", true, "phone", user(c.user).has("phone") ? user(c.user).get("phone").getAsString() : "");
        });
        route("GET", USER_API + "/user/(grant/gallery|gallery/check)", (c, m) -> {
            // Two paths share one read-only handler; granted is false until stored.
            JsonObject u = user(c.user);
            return obj("granted", u.has("granted") && u.get("granted").getAsBoolean(),
                    "phone", u.has("phone") ? u.get("phone").getAsString() : "");
        });
        route("GET", USER_API + "/gallery/index/data", (c, m) -> obj("open", true));
        route("POST", USER_API + "/phone/code/send", (c, m) -> {
            // Four digits with leading zeros, so 7 gives "0007". The code goes only to smsCodes
            // and standard output.
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(c.param("phone"), code);
            System.out.println("backend replacement: SMS to " + c.param("phone") + ": " + code);
            return obj("success", true);
        });
        route("POST", USER_API + "/phone/code/verify", (c, m) -> {
            // An exact text comparison; a missing code param gives 400. On success the code is
            // used up and the phone is bound to the caller, which /user/grant/gallery and
            // /public/v1/user/phone/album then read. A wrong code leaves the stored one.
            boolean ok = c.param("code").equals(smsCodes.get(c.param("phone")));
            if (ok) {
                smsCodes.remove(c.param("phone"));
                user(c.user).addProperty("phone", c.param("phone"));
            }
            return obj("success", ok);
        });
        route("GET", USER_API + "/album/(\\d+)/explore/(list|page|candidates)", (c, m) -> explore(c, album(c, m.group(1)), m.group(2)));
        route("POST", USER_API + "/album/(\\d+)/explore/(replace|delete)/", (c, m) -> {
            // The path ends with a slash. Refusals are data with success as the string "false".
            // The old photo must be on the current page, and for replace the new one must be a
            // candidate from the same month; a newMediaId that doesn't exist is never a candidate.
            JsonObject album = album(c, m.group(1));
            String type = c.param("exploreType");
            long old = c.longParam("oldMediaId");
            boolean replace = "replace".equals(m.group(2));
            JsonArray picks = explorePicks(album, type);
            JsonObject fresh = replace ? medias.get(c.longParam("newMediaId")) : null;
            String error = !picks.contains(new com.google.gson.JsonPrimitive(old)) ? "This photo is no longer on the page"
                    : replace && !exploreCandidates(album, type, old, picks).contains(fresh) ? "This photo can't go on the page" : null;
            String oldKey = replace ? "oldMediaId" : "mediaId";
            if (error != null) {
                return obj("exploreType", type, "success", "false", "errorTip", error, oldKey, String.valueOf(old));
            }
            JsonObject edits = exploreEdits(album, type);
            // The edit lists change, not the page: old moves from in to out, and fresh from out to
            // in. The next explorePicks therefore drops old and picks fresh for its month.
            edits.getAsJsonArray("in").remove(new com.google.gson.JsonPrimitive(old));
            edits.getAsJsonArray("out").add(old);
            if (replace) {
                edits.getAsJsonArray("out").remove(fresh.get("id"));
                edits.getAsJsonArray("in").add(fresh.get("id"));
            }
            return obj("exploreType", type, "success", "true", oldKey, String.valueOf(old), "item", replace ? exploreItem(fresh) : null);
        });
    }

    /**
     * Explore: one page per year of the album's media ("year2018"), holding the year's first photo of each
     * month; a replacement comes from the same month, and the user's changes are kept.
     */
    private List<JsonObject> exploreMedias(JsonObject album, String year, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject media : medias.values()) {
            // Keeps only live media of the given type whose dateTime text has exactly 8 characters
            // and starts with year; an empty year matches every year. The result is sorted by day,
            // then id.
            if (media.get("albumId").equals(album.get("id")) && type.equals(media.get("type").getAsString())
                    && "custom".equals(media.get("status").getAsString())
                    && media.get("dateTime").getAsString().length() == 8 && media.get("dateTime").getAsString().startsWith(year)) {
                out.add(media);
            }
        }
        out.sort(java.util.Comparator.comparingInt((JsonObject x) -> x.get("dateTime").getAsInt())
                .thenComparingLong(x -> x.get("id").getAsLong()));
        return out;
    }

    private JsonArray explorePicks(JsonObject album, String type) throws ApiError {
        // Type must be "year" plus four digits, such as year2018; anything else is a refusal with
        // status 200.
        if (!type.matches("year\\d{4}")) {
            throw new ApiError(BAD, "no explore " + type);
        }
        JsonObject edits = exploreEdits(album, type);
        Map<Integer, JsonElement> months = new LinkedHashMap<>();
        for (JsonObject media : exploreMedias(album, type.substring(4), "image")) {
            // The month key is dateTime / 100, so 20180315 gives 201803. A media taken out is
            // never picked. Otherwise the first media of a month is picked, and a media put in
            // replaces it. Example: with March media A (0301) and B (0310) and in = [B], March
            // shows B.
            int month = media.get("dateTime").getAsInt() / 100;
            if (!edits.getAsJsonArray("out").contains(media.get("id"))
                    && (edits.getAsJsonArray("in").contains(media.get("id")) || !months.containsKey(month))) {
                months.put(month, media.get("id"));
            }
        }
        JsonArray picks = new JsonArray();
        // LinkedHashMap keeps each month where it was first put, so picks come out in month order.
        months.values().forEach(picks::add);
        return picks;
    }

    /** The user's changes to a page: the photos taken out and the ones put in. */
    private static JsonObject exploreEdits(JsonObject album, String type) {
        // Created on first use and kept on the album JSON itself, so the edits also appear in the
        // album content sent by /album/full, though no version bump happens here.
        if (!album.has("explore")) {
            album.add("explore", new JsonObject());
        }
        JsonObject all = album.getAsJsonObject("explore");
        if (!all.has(type)) {
            all.add(type, obj("out", new JsonArray(), "in", new JsonArray()));
        }
        return all.getAsJsonObject(type);
    }

    private List<JsonObject> exploreCandidates(JsonObject album, String type, long old, JsonArray picks) {
        List<JsonObject> out = new ArrayList<>();
        // Candidates share the old photo's month and are not already on the page; an unknown old
        // id gives none.
        JsonObject was = medias.get(old);
        for (JsonObject media : exploreMedias(album, type.substring(4), "image")) {
            if (was != null && media.get("dateTime").getAsInt() / 100 == was.get("dateTime").getAsInt() / 100
                    && !picks.contains(media.get("id"))) {
                out.add(media);
            }
        }
        return out;
    }

    private static JsonObject exploreItem(JsonObject media) {
        // Expects the 8-character day text every media from exploreMedias has: 20180315 becomes
        // 2018-03-15.
        String day = media.get("dateTime").getAsString();
        return obj("desc", day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6), "mediaInfo", media);
    }

    /** ExploreList (list), ExploreDetailAlbum (page) or ExplorePhotoCandidates (candidates) of the album. */
    private JsonElement explore(Call c, JsonObject album, String what) throws ApiError {
        // An album without a name is titled Baby.
        String name = album.get("name").getAsString().isEmpty() ? "Baby" : album.get("name").getAsString();
        if ("list".equals(what)) {
            // Years run newest first, counting photos and videos separately by the first four
            // characters of dateTime. Only the first item is labelled fresh, and a year without
            // photos is marked unsupported. Each year's background is its first pick's file.
            Map<String, int[]> years = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            for (String kind : new String[]{"image", "video"}) {
                for (JsonObject media : exploreMedias(album, "", kind)) {
                    years.computeIfAbsent(media.get("dateTime").getAsString().substring(0, 4), k -> new int[2])["image".equals(kind) ? 0 : 1]++;
                }
            }
            JsonArray items = new JsonArray();
            for (Map.Entry<String, int[]> year : years.entrySet()) {
                JsonArray picks = explorePicks(album, "year" + year.getKey());
                items.add(obj("exploreType", "year" + year.getKey(), "label", items.size() == 0 ? "fresh" : null,
                        "title", name + "'s " + year.getKey() + " year", "titleColor", "#FFFFFF",
                        "desc", year.getValue()[0] + " photos, " + year.getValue()[1] + " videos", "descColor", "#F5F5F5",
                        "backgroundImgUrl", picks.size() > 0 ? fileUrl(c, picks.get(0).getAsLong()) : null,
                        "canSupport", year.getValue()[0] > 0,
                        "unsupportTip", year.getValue()[0] > 0 ? null : year.getKey() + " has only videos; a highlights page is made of photos",
                        "lackTip", "No photos left on the " + year.getKey() + " page"));
            }
            return obj("items", items);
        }
        // page and candidates need exploreType. candidates also needs oldMediaId to name a media
        // of this album, whose month titles the list.
        String type = c.param("exploreType");
        JsonArray picks = explorePicks(album, type);
        JsonArray items = new JsonArray();
        if ("candidates".equals(what)) {
            String day = media(album, c.param("oldMediaId")).get("dateTime").getAsString();
            for (JsonObject media : exploreCandidates(album, type, c.longParam("oldMediaId"), picks)) {
                items.add(exploreItem(media));
            }
            return obj("topDesc", "Other photos of " + day.substring(0, 4) + "-" + day.substring(4, 6), "items", items);
        }
        for (JsonElement id : picks) {
            items.add(exploreItem(medias.get(id.getAsLong())));
        }
        // More than three picks select the waterfall template, otherwise tile.
        return obj("title", name + "'s " + type.substring(4) + " year", "titleColor", "#FFFFFF",
                "desc", picks.size() + " months of " + type.substring(4), "descColor", "#F5F5F5", "backgroundColor", "#FFF4E0",
                "bannerUrl", picks.size() > 0 ? fileUrl(c, picks.get(0).getAsLong()) : null,
                "tpl", picks.size() > 3 ? "waterfall" : "tile", "musicUrl", exploreMusic(c), "items", items);
    }

    /** The pages' background tune: one second of a C major arpeggio, a WAV kept with the files. */
    private String exploreMusic(Call c) {
        int rate = 8000;
        int[] notes = {262, 330, 392, 523};
        // A 44-byte RIFF/WAVE header for 16-bit mono PCM at 8000 Hz, followed by 2 * 8000 data
        // bytes, which is one second.
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 2 * rate).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * rate).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * rate);
        for (int i = 0; i < rate; i++) {
            // notes[4 * i / rate] splits the second into quarters: samples 0..1999 play the first
            // note, 2000..3999 the second, and so on. The amplitude 8000 leaves headroom below the
            // 16-bit limit.
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * notes[4 * i / rate] * i / rate)));
        }
        // Every call produces the same bytes, so they land under the same sha1 key and each page
        // request just rewrites that blob.
        String sha1 = sha1(wav.array());
        blobs.put(sha1, wav.array());
        return c.base + "/kss/file/" + sha1;
    }

    private String logBlob(long id) {
        // Null while the log's upload is unfinished or the id is unknown; dispatch then answers
        // 404.
        JsonObject log = logfiles.get(id);
        return log == null || !log.has("blob") ? null : log.get("blob").getAsString();
    }

    private void publicRoutes() {
        route("POST", PUBLIC_API + "/user/(\\d+)/logfile/create", (c, m) -> {
            // Reuses create() with no album and type log, so the bytes go through the same slot
            // and blob store. When they were already stored, the media that create committed is
            // removed at once and only its sha1 is kept on the log.
            JsonObject storage = json(c.param("storage")).getAsJsonObject();
            JsonObject created = create(c, null, obj("storage", storage, "type", "log"));
            JsonObject log = obj("id", next(), "userId", Long.parseLong(m.group(1)), "deviceId", c.opt("deviceId", ""),
                    "fileName", c.param("fileName"), "sha1", c.opt("sha1", ""), "time", System.currentTimeMillis());
            logfiles.put(log.get("id").getAsLong(), log);
            if (created.get("exists").getAsBoolean()) {
                log.addProperty("blob", created.getAsJsonObject("info").get("sha1").getAsString());
                medias.remove(created.getAsJsonObject("info").get("id").getAsLong());
            } else {
                log.addProperty("task", created.getAsJsonObject("info").get("id").getAsString());
            }
            // info is replaced by the log id, which the client sends back as fallbackId to commit.
            created.add("info", obj("id", log.get("id")));
            return created;
        });
        route("POST", PUBLIC_API + "/user/(\\d+)/logfile/commit", (c, m) -> {
            // The log's task is put in the params as mediaId, so committedTask and commit run as
            // for a media upload. commit still requires the same user as the create call.
            JsonObject log = logfiles.get(c.longParam("fallbackId"));
            if (log == null || !log.has("task")) {
                throw new ApiError(BAD, "no such log upload");
            }
            c.params.put("mediaId", log.get("task").getAsString());
            JsonObject media = commit(c, committedTask(c));
            // The media record only carried the upload. It is removed, and the log keeps the sha1
            // for download.
            medias.remove(media.get("id").getAsLong());
            log.addProperty("blob", media.get("sha1").getAsString());
            return obj("info", log);
        });
        route("GET", "/public/v1/user/album/has", (c, m) -> {
            // Needs no sign-in. An id that isn't a number answers hasAlbum false instead of an
            // error.
            long uid;
            try {
                uid = Long.parseLong(c.param("id"));
            } catch (NumberFormatException e) {
                return obj("hasAlbum", false);
            }
            return albumOf(c, uid);
        });
        route("POST", "/public/v1/user/phone/album", (c, m) -> {
            // Finds the first user, in users' iteration order, whose verified phone equals the
            // param.
            for (JsonObject u : users.values()) {
                if (u.has("phone") && u.get("phone").getAsString().equals(c.param("phone"))) {
                    return albumOf(c, u.get("userId").getAsLong());
                }
            }
            return obj("hasAlbum", false);
        });
        route("POST", "/feedback/api/v1/feedbackdata", (c, m) -> {
            // The data object is stored with the caller's id, 0 when anonymous. The answer is raw
            // JSON text with the running count.
            JsonObject item = json(c.param("data")).getAsJsonObject();
            item.addProperty("userId", c.user);
            feedback.add(item);
            return new com.google.gson.JsonPrimitive(obj("code", 0, "result", 1, "content", "feedback " + feedback.size() + " received").toString());
        });
    }

    private JsonObject albumOf(Call c, long uid) {
        for (JsonObject a : albums.values()) {
            // Returns the first live album the user belongs to, in creation order. A coverImageId
            // of 0, or a cover without stored bytes, leaves url out.
            if ("custom".equals(a.get("status").getAsString()) && isMember(a, uid)) {
                long cover = a.get("coverImageId").getAsLong();
                return obj("hasAlbum", true, "name", a.get("name"), "ownerId", a.get("ownerId"), "albumId", a.get("id"),
                        "cover", obj("url", cover == 0 ? null : fileUrl(c, cover), "orientation", 0));
            }
        }
        return obj("hasAlbum", false);
    }

    /** OTA indexes, banners and configs: a PUT stores the document, a GET reads it. */
    private JsonElement document(Call c) throws ApiError {
        // configs and banners are single documents whatever the path prefix; OTA indexes are kept
        // per full path.
        String key = c.path.endsWith("/configs") ? "configs" : c.path.endsWith("/banner/full") ? "banners" : c.path;
        if ("PUT".equals(c.method)) {
            documents.put(key, new String(c.body, StandardCharsets.UTF_8));
            return new JsonObject();
        }
        String doc = documents.get(key);
        if (key.startsWith("/")) {
            // OTA indexes go back as the raw stored text, or "{}" when nothing was stored.
            return new com.google.gson.JsonPrimitive(doc == null ? "{}" : doc);
        }
        if ("banners".equals(key)) {
            // The stored banner text must be JSON, otherwise the read answers 400.
            return obj("banners", doc == null ? new JsonArray() : json(doc));
        }
        // The configs document is properties-format text, as CloudConfig reads it.
        String config = doc == null ? "" : doc;
        // The eTag is String.hashCode in hex. A client sending the current eTag gets modified
        // false and no configs field.
        String eTag = Integer.toHexString(config.hashCode());
        boolean modified = !eTag.equals(c.params.get("eTag"));
        return obj("eTag", eTag, "modified", modified, "configs", modified ? config : null,
                "timestamp", System.currentTimeMillis());
    }
}
