/*
 * STAND-IN FOR THE CLOUD: a small in-process HTTP server (JDK com.sun.net.httpserver) on
 * 127.0.0.1 that does the work of the app's backend from what was stored in it. Used by the start
 * runner and the tests in place of the real cloud, which is not rebuilt.
 */
package com.ixvirex.cloudstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The cloud stand-in. Tables are lists of JSON rows in memory; every row has _Id, _CreationTime
 * and _ModifiedTime. A reference is stored as a link {"_Ref":table,"_Id":id} and answered expanded
 * (3 levels). Answers are envelopes {"Code":0,"Result":...} / {"Code":n,"Message":"..."}.
 *
 * Paths (all under the SDK's cloud address):
 *   GET    /droi/objects/v2/{table}?where=&order=&limit=&offset=&count=1   query
 *   POST   /droi/objects/v2/{table}                 insert (body: the object)
 *   PUT    /droi/objects/v2/{table}/{id}            update (fields given replace stored ones)
 *   DELETE /droi/objects/v2/{table}/{id}            delete
 *   POST   /droi/objects/v2/{table}/{id}/atomic     {"field":f,"delta":n} -> Result {f: newValue}
 *   GET|PUT|DELETE /droi/users/v2[/{id}]            the same on table "_User"
 *   GET|PUT|DELETE /droi/groups/v2[/{id}]           the same on table "_Group"
 *   POST   /droi/users/v2/anonymous | signup | login | logout | password | phone/validate
 *          | oauth/login | oauth/bind | oauth/unbind  (session header X-Droi-Session-Token)
 *   POST   /droi/files/v2                           upload (raw bytes, header X-Droi-File-Name)
 *   GET    /droi/files/v2/{id}[/...]                the bytes (query string ignored)
 *   GET    /droi/preference/v2                      Result {key: value} from table "_Preference"
 * where is JSON: {"f":{"$eq":v}}, {"f":{"$contains":s}}, {"$and":[...]}, {"$or":[...]}; f may be
 * a dotted path through references (author._Id). order is "f" or "-f" (descending), comma separated.
 * Other routes are added by ServiceRoutes.register.
 */
public class CloudServer {
    public static final String USER_TABLE = "_User";
    public static final String FILE_TABLE = "_File";
    public static final String PREFERENCE_TABLE = "_Preference";
    public static final String PHONE_CODE_TABLE = "_PhoneCode";
    /** Strings in loaded data files have this replaced with the server's address. */
    public static final String URL_PLACEHOLDER = "${CLOUD_URL}";

    static final int ERR_GENERIC = 1070001;
    static final int ERR_NO_USER = 1070002;
    static final int ERR_PASSWORD = 1070003;
    static final int ERR_USER_EXISTS = 1070004;
    static final int ERR_NOT_FOUND = 1070005;
    static final int ERR_NO_SESSION = 1070006;
    static final int ERR_ARGS = 1070012;

    private static final int EXPAND_DEPTH = 3;
    private static final String PASSWORD = "_Password";
    private static final String OAUTH = "_OAuth";
    private static final String ANONYMOUS = "_Anonymous";

    private static CloudServer running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Random random = new Random();
    private long lastTime;

    private CloudServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    // ---- start / stop ----

    /**
     * Starts the stand-in on 127.0.0.1 (port 0 = a free port) and returns the bound port. When it
     * is already running, its port is returned.
     */
    public static synchronized int start(int port) {
        if (running != null) {
            return running.getPort();
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "cloudstub");
                    t.setDaemon(true);
                    return t;
                }
            });
            http.setExecutor(executor);
            final CloudServer cloud = new CloudServer(http, executor);
            http.createContext("/droi/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    cloud.handle(exchange);
                }
            });
            ServiceRoutes.register(http, cloud);
            http.start();
            running = cloud;
            return cloud.getPort();
        } catch (IOException e) {
            throw new IllegalStateException("cloud stand-in cannot start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The running stand-in, or null. */
    public static synchronized CloudServer get() {
        return running;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---- data access for tests, the start runner and ServiceRoutes ----

    /** Empties every table, the file store and the sessions. */
    public synchronized void reset() {
        tables.clear();
        files.clear();
        sessions.clear();
    }

    /**
     * Loads tables from a JSON data file: {"table":[row, ...], ...}. Rows keep a given _Id (so
     * links between them work); "${CLOUD_URL}" in strings becomes the server's address; rows of
     * "_File" with a "base64" key put those bytes into the file store and get their "uri".
     */
    public synchronized void load(InputStream in) throws IOException, JSONException {
        String text = new String(readAll(in), "UTF-8").replace(URL_PLACEHOLDER, getUrl());
        JSONObject data = new JSONObject(text);
        Iterator<String> names = data.keys();
        while (names.hasNext()) {
            String table = names.next();
            JSONArray rows = data.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (FILE_TABLE.equals(table) && row.has("base64")) {
                    byte[] bytes = java.util.Base64.getMimeDecoder().decode((String) row.remove("base64"));
                    String id = putRow(table, row);
                    files.put(id, bytes);
                    find(table, id).put("uri", getUrl() + "/droi/files/v2/" + id + "/" + row.optString("name", "file"));
                } else {
                    putRow(table, row);
                }
            }
        }
    }

    /** Adds a row (a copy) to a table and returns its _Id (given or new). */
    public synchronized String putRow(String table, JSONObject row) {
        JSONObject stored = copy(row);
        try {
            if (!stored.has("_Id")) {
                stored.put("_Id", newId());
            }
            String now = now();
            if (!stored.has("_CreationTime")) {
                stored.put("_CreationTime", now);
            }
            if (!stored.has("_ModifiedTime")) {
                stored.put("_ModifiedTime", stored.getString("_CreationTime"));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        table(table).add(stored);
        return stored.optString("_Id");
    }

    /** Copies of a table's rows as stored (references as links). */
    public synchronized List<JSONObject> rows(String table) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject row : table(table)) {
            result.add(copy(row));
        }
        return result;
    }

    /** A copy of the row with this _Id, or null. */
    public synchronized JSONObject row(String table, String id) {
        JSONObject row = find(table, id);
        return row == null ? null : copy(row);
    }

    /** The bytes of an uploaded file, or null. */
    public synchronized byte[] file(String id) {
        return files.get(id);
    }

    // ---- helpers for ServiceRoutes ----

    public static String readBody(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), "UTF-8");
    }

    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] data = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    /** {"Code":0,"Result":result} */
    public static String ok(Object result) {
        JSONObject json = new JSONObject();
        try {
            json.put("Code", 0);
            json.put("Result", result == null ? JSONObject.NULL : result);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** {"Code":code,"Message":message} */
    public static String error(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("Code", code);
            json.put("Message", message);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    // ---- request handling ----

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] parts = path.substring(1).split("/");
        try {
            if (parts.length >= 3 && parts[0].equals("droi") && parts[2].equals("v2")) {
                String kind = parts[1];
                if (kind.equals("files")) {
                    handleFiles(exchange, method, parts);
                    return;
                }
                String body = readBody(exchange);
                String result;
                if (kind.equals("objects") && parts.length >= 4) {
                    result = objects(exchange, method, parts[3], parts, 4, body);
                } else if (kind.equals("users")) {
                    result = users(exchange, method, parts, body);
                } else if (kind.equals("groups")) {
                    result = objects(exchange, method, "_Group", parts, 3, body);
                } else if (kind.equals("preference") && method.equals("GET")) {
                    result = preferences();
                } else {
                    throw new Failure(ERR_NOT_FOUND, "no such path " + path);
                }
                send(exchange, 200, result);
            } else {
                send(exchange, 404, error(ERR_NOT_FOUND, "no such path " + path));
            }
        } catch (Failure f) {
            send(exchange, 200, error(f.code, f.getMessage()));
        } catch (JSONException e) {
            send(exchange, 400, error(ERR_ARGS, "bad json: " + e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, error(ERR_GENERIC, String.valueOf(e)));
        }
    }

    /** Table operations; parts[idIndex] is the object id when present. */
    private synchronized String objects(HttpExchange exchange, String method, String table, String[] parts,
                                        int idIndex, String body) throws Failure, JSONException {
        String id = parts.length > idIndex ? parts[idIndex] : null;
        if (method.equals("GET") && id == null) {
            return query(table, params(exchange.getRequestURI().getRawQuery()));
        }
        if (method.equals("POST") && id == null) {
            JSONObject row = clean(new JSONObject(body));
            row.remove("_Id");
            putRow(table, row);
            return ok(copy(table(table).get(table(table).size() - 1)));
        }
        if (id == null) {
            throw new Failure(ERR_ARGS, "object id needed");
        }
        JSONObject row = find(table, id);
        if (row == null) {
            throw new Failure(ERR_NOT_FOUND, "no object " + id + " in " + table);
        }
        if (method.equals("GET")) {
            return ok(visible(expand(row, EXPAND_DEPTH)));
        }
        if (method.equals("PUT")) {
            JSONObject fields = clean(new JSONObject(body));
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (!k.equals("_Id") && !k.equals("_CreationTime") && !k.equals("_ModifiedTime")) {
                    row.put(k, fields.get(k));
                }
            }
            row.put("_ModifiedTime", now());
            return ok(visible(copy(row)));
        }
        if (method.equals("DELETE")) {
            table(table).remove(row);
            return ok(null);
        }
        if (method.equals("POST") && parts.length > idIndex + 1 && parts[idIndex + 1].equals("atomic")) {
            JSONObject op = new JSONObject(body);
            String field = op.getString("field");
            Object old = row.opt(field);
            long value = (old instanceof Number ? ((Number) old).longValue() : 0L) + op.getLong("delta");
            row.put(field, value);
            row.put("_ModifiedTime", now());
            JSONObject result = new JSONObject();
            result.put(field, value);
            return ok(result);
        }
        throw new Failure(ERR_ARGS, "unsupported " + method);
    }

    private String query(String table, Map<String, String> params) throws JSONException {
        JSONObject where = params.containsKey("where") ? new JSONObject(params.get("where")) : null;
        List<JSONObject> matches = new ArrayList<JSONObject>();
        for (JSONObject row : table(table)) {
            if (where == null || matches(row, where)) {
                matches.add(row);
            }
        }
        if (params.containsKey("count")) {
            JSONObject json = new JSONObject();
            json.put("Code", 0);
            json.put("Count", matches.size());
            return json.toString();
        }
        if (params.containsKey("order")) {
            final String[] orders = params.get("order").split(",");
            Collections.sort(matches, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    for (String order : orders) {
                        boolean desc = order.startsWith("-");
                        String field = desc ? order.substring(1) : order;
                        int c = compareValues(resolve(a, field), resolve(b, field));
                        if (c != 0) {
                            return desc ? -c : c;
                        }
                    }
                    return 0;
                }
            });
        }
        int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : Integer.MAX_VALUE;
        JSONArray result = new JSONArray();
        for (int i = offset; i < matches.size() && result.length() < limit; i++) {
            result.put(visible(expand(matches.get(i), EXPAND_DEPTH)));
        }
        return ok(result);
    }

    private boolean matches(JSONObject row, JSONObject where) throws JSONException {
        Iterator<String> keys = where.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equals("$and") || key.equals("$or")) {
                JSONArray parts = where.getJSONArray(key);
                boolean or = key.equals("$or");
                boolean any = false;
                boolean all = true;
                for (int i = 0; i < parts.length(); i++) {
                    boolean m = matches(row, parts.getJSONObject(i));
                    any |= m;
                    all &= m;
                }
                if (or ? !any : !all) {
                    return false;
                }
                continue;
            }
            Object value = resolve(row, key);
            JSONObject cmp = where.getJSONObject(key);
            Iterator<String> ops = cmp.keys();
            while (ops.hasNext()) {
                String op = ops.next();
                Object expected = cmp.get(op);
                boolean m;
                if (op.equals("$eq")) {
                    m = equalValues(value, expected);
                } else if (op.equals("$contains")) {
                    m = contains(value, expected);
                } else {
                    throw new JSONException("unknown operator " + op);
                }
                if (!m) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The value at a dotted path, following links; a link at the end stands for its _Id. */
    private Object resolve(JSONObject row, String path) {
        Object value = row;
        for (String part : path.split("\\.")) {
            if (value instanceof JSONObject && isLink((JSONObject) value) && !part.equals("_Id")) {
                value = find(((JSONObject) value).optString("_Ref"), ((JSONObject) value).optString("_Id"));
            }
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).opt(part);
        }
        if (value instanceof JSONObject && isLink((JSONObject) value)) {
            return ((JSONObject) value).opt("_Id");
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static boolean equalValues(Object a, Object b) {
        if (b == JSONObject.NULL) {
            b = null;
        }
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }

    private static boolean contains(Object value, Object part) {
        if (value instanceof String) {
            return part != null && ((String) value).contains(String.valueOf(part));
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (equalValues(array.opt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    // ---- users ----

    private synchronized String users(HttpExchange exchange, String method, String[] parts, String body)
            throws Failure, JSONException {
        String action = parts.length > 3 ? parts[3] : null;
        if (method.equals("POST") && action != null) {
            if (parts.length > 4) {
                action = action + "/" + parts[4];
            }
            JSONObject json = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String token = exchange.getRequestHeaders().getFirst("X-Droi-Session-Token");
            JSONObject current = token == null || !sessions.containsKey(token) ? null : find(USER_TABLE, sessions.get(token));
            return userAction(action, json, token, current);
        }
        return objects(exchange, method, USER_TABLE, parts, 3, body);
    }

    private String userAction(String action, JSONObject json, String token, JSONObject current)
            throws Failure, JSONException {
        if (action.equals("anonymous")) {
            JSONObject user = new JSONObject();
            user.put(ANONYMOUS, true);
            putRow(USER_TABLE, user);
            return session(lastRow(USER_TABLE));
        }
        if (action.equals("signup")) {
            String userId = json.optString("userId", "");
            String password = json.optString("password", "");
            if (userId.isEmpty() || password.isEmpty()) {
                throw new Failure(ERR_ARGS, "userId and password are needed");
            }
            JSONObject taken = findUser(userId);
            boolean upgrade = current != null && current.optBoolean(ANONYMOUS)
                    && (!json.has("_Id") || json.optString("_Id").equals(current.optString("_Id")));
            if (taken != null) {
                throw new Failure(ERR_USER_EXISTS, "user " + userId + " exists");
            }
            JSONObject fields = clean(json);
            fields.remove("password");
            fields.remove("_Id");
            fields.remove("_CreationTime");
            fields.remove("_ModifiedTime");
            JSONObject user;
            if (upgrade) {
                user = current;
                Iterator<String> keys = fields.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    user.put(k, fields.get(k));
                }
                user.put("_ModifiedTime", now());
            } else {
                putRow(USER_TABLE, fields);
                user = lastRow(USER_TABLE);
            }
            user.put(ANONYMOUS, false);
            user.put(PASSWORD, password);
            if (token != null) {
                sessions.remove(token);
            }
            return session(user);
        }
        if (action.equals("login")) {
            JSONObject user = findUser(json.optString("userId", ""));
            if (user == null) {
                throw new Failure(ERR_NO_USER, "no such user");
            }
            if (!user.optString(PASSWORD).equals(json.optString("password", null))) {
                throw new Failure(ERR_PASSWORD, "wrong password");
            }
            return session(user);
        }
        if (action.equals("logout")) {
            if (token != null) {
                sessions.remove(token);
            }
            return ok(null);
        }
        if (action.equals("oauth/login")) {
            String provider = json.getString("provider");
            String openid = json.getString("openid");
            JSONObject user = findOAuthUser(provider, openid);
            if (user == null) {
                JSONObject row = new JSONObject();
                row.put(ANONYMOUS, false);
                row.put(OAUTH, new JSONObject().put(provider, openid));
                putRow(USER_TABLE, row);
                user = lastRow(USER_TABLE);
            }
            return session(user);
        }
        if (current == null) {
            throw new Failure(ERR_NO_SESSION, "not logged in");
        }
        if (action.equals("password")) {
            if (!current.optString(PASSWORD).equals(json.optString("oldPassword", null))) {
                throw new Failure(ERR_PASSWORD, "wrong password");
            }
            String newPassword = json.optString("newPassword", "");
            if (newPassword.isEmpty()) {
                throw new Failure(ERR_ARGS, "new password is empty");
            }
            current.put(PASSWORD, newPassword);
            return ok(null);
        }
        if (action.equals("phone/validate")) {
            String phone = json.optString("phoneNumber", current.optString("phoneNumber", ""));
            if (phone.isEmpty() || phone.equals("null")) {
                throw new Failure(ERR_ARGS, "no phone number");
            }
            JSONObject request = new JSONObject();
            request.put("user", link(USER_TABLE, current.optString("_Id")));
            request.put("phoneNumber", phone);
            request.put("code", String.format(Locale.US, "%06d", random.nextInt(1000000)));
            putRow(PHONE_CODE_TABLE, request);
            return ok(null);
        }
        if (action.equals("oauth/bind")) {
            String provider = json.getString("provider");
            String openid = json.getString("openid");
            JSONObject other = findOAuthUser(provider, openid);
            if (other != null && other != current) {
                throw new Failure(ERR_USER_EXISTS, "openid bound to another user");
            }
            JSONObject oauth = current.optJSONObject(OAUTH);
            if (oauth == null) {
                oauth = new JSONObject();
                current.put(OAUTH, oauth);
            }
            oauth.put(provider, openid);
            return ok(null);
        }
        if (action.equals("oauth/unbind")) {
            JSONObject oauth = current.optJSONObject(OAUTH);
            if (oauth != null) {
                oauth.remove(json.getString("provider"));
            }
            return ok(null);
        }
        throw new Failure(ERR_NOT_FOUND, "no such user action " + action);
    }

    private String session(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.getString("_Id"));
        JSONObject result = new JSONObject();
        result.put("Token", token);
        result.put("User", visible(expand(user, EXPAND_DEPTH)));
        return ok(result);
    }

    private JSONObject findUser(String userId) {
        for (JSONObject user : table(USER_TABLE)) {
            if (userId.equals(user.optString("userId", null)) && !user.optBoolean(ANONYMOUS)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject findOAuthUser(String provider, String openid) {
        for (JSONObject user : table(USER_TABLE)) {
            JSONObject oauth = user.optJSONObject(OAUTH);
            if (oauth != null && openid.equals(oauth.optString(provider, null))) {
                return user;
            }
        }
        return null;
    }

    // ---- files and preferences ----

    private void handleFiles(HttpExchange exchange, String method, String[] parts) throws IOException {
        if (method.equals("POST") && parts.length == 3) {
            byte[] data = readAll(exchange.getRequestBody());
            String name = exchange.getRequestHeaders().getFirst("X-Droi-File-Name");
            name = name == null ? "file" : URLDecoder.decode(name, "UTF-8");
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : getUrl();
            JSONObject row;
            synchronized (this) {
                try {
                    String id = putRow(FILE_TABLE, new JSONObject().put("name", name).put("size", data.length));
                    files.put(id, data);
                    row = find(FILE_TABLE, id);
                    row.put("uri", base + "/droi/files/v2/" + id + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
                    row = copy(row);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
            send(exchange, 200, ok(row));
            return;
        }
        byte[] data = parts.length > 3 && method.equals("GET") ? file(parts[3]) : null;
        if (data == null) {
            exchange.getRequestBody().close();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(parts[parts.length - 1]);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private synchronized String preferences() throws JSONException {
        JSONObject result = new JSONObject();
        for (JSONObject row : table(PREFERENCE_TABLE)) {
            result.put(row.getString("key"), row.opt("value"));
        }
        return ok(result);
    }

    // ---- rows ----

    private List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JSONObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    private JSONObject lastRow(String table) {
        List<JSONObject> rows = table(table);
        return rows.get(rows.size() - 1);
    }

    private JSONObject find(String table, String id) {
        if (id == null) {
            return null;
        }
        for (JSONObject row : table(table)) {
            if (id.equals(row.optString("_Id", null))) {
                return row;
            }
        }
        return null;
    }

    private static boolean isLink(JSONObject json) {
        return json.has("_Ref") && json.has("_Id");
    }

    private static JSONObject link(String table, String id) throws JSONException {
        return new JSONObject().put("_Ref", table).put("_Id", id);
    }

    /** A copy with links replaced by the referenced rows, depth levels deep. */
    private Object expandValue(Object value, int depth) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            if (isLink(json) && depth > 0) {
                JSONObject target = find(json.optString("_Ref"), json.optString("_Id"));
                if (target != null) {
                    JSONObject expanded = expand(target, depth - 1);
                    try {
                        expanded.put("_Ref", json.optString("_Ref"));
                    } catch (JSONException ignored) {
                    }
                    return visible(expanded);
                }
            }
            return expand(json, depth);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray result = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                result.put(expandValue(array.opt(i), depth));
            }
            return result;
        }
        return value;
    }

    private JSONObject expand(JSONObject row, int depth) {
        JSONObject result = new JSONObject();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            try {
                result.put(k, expandValue(row.opt(k), depth));
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    /** Drops what clients never see (password, OAuth bindings). */
    private static JSONObject visible(JSONObject row) {
        row.remove(PASSWORD);
        row.remove(OAUTH);
        return row;
    }

    /** Drops the keys clients may not set. */
    private static JSONObject clean(JSONObject row) {
        row.remove(PASSWORD);
        row.remove(OAUTH);
        row.remove(ANONYMOUS);
        return row;
    }

    private static JSONObject copy(JSONObject row) {
        try {
            return new JSONObject(row.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /** Strictly increasing ISO times, so rows keep their order even within one millisecond. */
    private synchronized String now() {
        long t = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = t;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(t));
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            } catch (IOException ignored) {
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
