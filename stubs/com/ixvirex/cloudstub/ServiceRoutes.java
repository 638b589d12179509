/*
 * STAND-IN FOR THE CLOUD: the routes of the SDK services (feedback, analytics, self-update check,
 * push HTTP paths and the push UDP channel), added to the cloud stand-in (CloudServer). They work
 * from the rows stored in CloudServer's tables.
 */
package com.ixvirex.cloudstub;

import com.ixvirex.sdk.core.DroiHttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Routes (POST, JSON bodies):
 *   /api/v2/droifeedback/2/add    store a feedback in "_Feedback" -> {"code":0,"info":"ok"}
 *   /api/v2/droifeedback/1/list   the user's feedback with the latest reply of "_FeedbackReply"
 *                                 (rows {feedbackId, reply[, replyTime]}) and picture URLs
 *   /api/v2/analytics/event       store an event in "_AnalyticsEvent"
 *   /api/v2/selfupdate/check      the newest row of "_AppVersion" ({appId, versionCode,
 *                                 versionName, content, fileId}) above the given versionCode
 *   /api/v2/sdk/appInfo, /deviceInfo  store the upload in "_PushAppInfo" / "_PushDeviceInfo"
 *   /api/v2/sdk/setTag            {"tags":"a,b","op":0 set|1 add|2 remove} kept in "_PushTag"
 *   /api/v2/sdk/tag               the device's tags, comma separated
 * Push answers are {"Code":0,"Result":{"rCode":0,"data":...}}; the device is named by the headers
 * X-Droi-AppID and X-Droi-Device-Id.
 * UDP on the HTTP port number: a heartbeat frame {"cmd":"hb","appId","did"} is answered with
 * {"hb":interval} ("_PushConfig" row key "heartbeat", else 50) and then one frame {"msg":...} for
 * each row of "_PushMessage" ({id, type, title, content[, appId][, did]}) not yet sent to the
 * device.
 */
public class ServiceRoutes {
    static final String FEEDBACK = "_Feedback";
    static final String FEEDBACK_REPLY = "_FeedbackReply";
    static final String ANALYTICS = "_AnalyticsEvent";
    static final String APP_VERSION = "_AppVersion";
    static final String PUSH_APP_INFO = "_PushAppInfo";
    static final String PUSH_DEVICE_INFO = "_PushDeviceInfo";
    static final String PUSH_TAG = "_PushTag";
    static final String PUSH_CONFIG = "_PushConfig";
    static final String PUSH_MESSAGE = "_PushMessage";

    private static final int PUSH_INVALID = 1;

    public static void register(HttpServer server, final CloudServer cloud) {
        server.createContext("/api/v2/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(cloud, exchange);
                } catch (JSONException e) {
                    CloudServer.send(exchange, 400, CloudServer.error(CloudServer.ERR_ARGS, "bad json: " + e.getMessage()));
                }
            }
        });
        startUdp(cloud, server.getAddress().getPort());
    }

    private static void route(CloudServer cloud, HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        String text = CloudServer.readBody(exchange);
        JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        String appId = exchange.getRequestHeaders().getFirst("X-Droi-AppID");
        String did = exchange.getRequestHeaders().getFirst("X-Droi-Device-Id");
        String result;
        if (path.equals("/api/v2/droifeedback/2/add")) {
            result = feedbackAdd(cloud, body);
        } else if (path.equals("/api/v2/droifeedback/1/list")) {
            result = feedbackList(cloud, body);
        } else if (path.equals("/api/v2/analytics/event")) {
            cloud.putRow(ANALYTICS, body);
            result = CloudServer.ok(null);
        } else if (path.equals("/api/v2/selfupdate/check")) {
            result = updateCheck(cloud, body);
        } else if (path.startsWith("/api/v2/sdk/")) {
            if (empty(appId) || empty(did)) {
                result = push(PUSH_INVALID, "");
            } else if (path.equals("/api/v2/sdk/appInfo")) {
                cloud.putRow(PUSH_APP_INFO, body.put("appId", appId).put("did", did));
                result = push(0, "");
            } else if (path.equals("/api/v2/sdk/deviceInfo")) {
                cloud.putRow(PUSH_DEVICE_INFO, body.put("appId", appId).put("did", did));
                result = push(0, "");
            } else if (path.equals("/api/v2/sdk/setTag")) {
                result = setTag(cloud, appId, did, body);
            } else if (path.equals("/api/v2/sdk/tag")) {
                result = push(0, join(tags(cloud, appId, did)));
            } else {
                CloudServer.send(exchange, 404, CloudServer.error(CloudServer.ERR_NOT_FOUND, "no route " + path));
                return;
            }
        } else {
            CloudServer.send(exchange, 404, CloudServer.error(CloudServer.ERR_NOT_FOUND, "no route " + path));
            return;
        }
        CloudServer.send(exchange, 200, result);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    // ---- feedback ----

    private static String feedbackAdd(CloudServer cloud, JSONObject body) throws JSONException {
        if (empty(body.optString("content")) || empty(body.optString("contact"))) {
            return new JSONObject().put("code", 1).put("info", "content and contact are required").toString();
        }
        body.put("createTime", time(System.currentTimeMillis()));
        cloud.putRow(FEEDBACK, body);
        return new JSONObject().put("code", 0).put("info", "ok").toString();
    }

    private static String feedbackList(CloudServer cloud, JSONObject body) throws JSONException {
        String userId = body.optString("userId");
        String appId = body.optString("appId");
        JSONArray result = new JSONArray();
        for (JSONObject row : cloud.rows(FEEDBACK)) {
            if (!userId.equals(row.optString("userId")) || !appId.equals(row.optString("appId"))) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("content", row.optString("content"));
            item.put("contact", row.optString("contact"));
            item.put("createTime", row.optString("createTime"));
            JSONObject reply = null;
            for (JSONObject r : cloud.rows(FEEDBACK_REPLY)) {
                if (row.optString("_Id").equals(r.optString("feedbackId"))) {
                    reply = r;
                }
            }
            if (reply != null) {
                item.put("reply", reply.optString("reply"));
                item.put("replyTime", reply.optString("replyTime", reply.optString("_CreationTime")));
            }
            if (!empty(row.optString("objList"))) {
                JSONArray ids = new JSONArray(row.getString("objList"));
                JSONArray urls = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject file = cloud.row(CloudServer.FILE_TABLE, ids.getString(i));
                    if (file != null) {
                        urls.put(file.optString("uri"));
                    }
                }
                item.put("objList", urls.toString());
            }
            result.put(item);
        }
        return new JSONObject().put("code", 0).put("info", "ok").put("result", result).toString();
    }

    // ---- self update ----

    private static String updateCheck(CloudServer cloud, JSONObject body) throws JSONException {
        int current = body.optInt("versionCode");
        String appId = body.optString("appId");
        JSONObject best = null;
        for (JSONObject row : cloud.rows(APP_VERSION)) {
            if (row.has("appId") && !appId.equals(row.optString("appId"))) {
                continue;
            }
            if (row.optInt("versionCode") > current
                    && (best == null || row.optInt("versionCode") > best.optInt("versionCode"))) {
                best = row;
            }
        }
        JSONObject answer = new JSONObject().put("code", 0);
        if (best != null) {
            JSONObject file = cloud.row(CloudServer.FILE_TABLE, best.optString("fileId"));
            byte[] bytes = cloud.file(best.optString("fileId"));
            if (file == null || bytes == null) {
                return new JSONObject().put("code", 1).put("info", "no package for version "
                        + best.optInt("versionCode")).toString();
            }
            answer.put("result", new JSONObject()
                    .put("versionCode", best.optInt("versionCode"))
                    .put("versionName", best.optString("versionName"))
                    .put("content", best.optString("content"))
                    .put("size", bytes.length)
                    .put("url", file.optString("uri")));
        }
        return answer.toString();
    }

    // ---- push ----

    private static String push(int rCode, String data) {
        JSONObject result = new JSONObject();
        try {
            result.put("rCode", rCode);
            result.put("data", data);
        } catch (JSONException ignored) {
        }
        return CloudServer.ok(result);
    }

    private static List<String> split(String tags) {
        List<String> list = new ArrayList<String>();
        for (String t : tags.split("[,\\s]+")) {
            if (!t.isEmpty()) {
                list.add(t);
            }
        }
        return list;
    }

    private static String join(Set<String> tags) {
        StringBuilder sb = new StringBuilder();
        for (String t : tags) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(t);
        }
        return sb.toString();
    }

    private static String setTag(CloudServer cloud, String appId, String did, JSONObject body) throws JSONException {
        int op = body.optInt("op", -1);
        List<String> tags = split(body.optString("tags"));
        if (op < 0 || op > 2 || tags.isEmpty()) {
            return push(PUSH_INVALID, "");
        }
        cloud.putRow(PUSH_TAG, new JSONObject().put("appId", appId).put("did", did).put("op", op)
                .put("tags", new JSONArray(tags)));
        return push(0, join(tags(cloud, appId, did)));
    }

    /** The device's tags: its tag operations replayed in order. */
    private static Set<String> tags(CloudServer cloud, String appId, String did) {
        Set<String> tags = new LinkedHashSet<String>();
        for (JSONObject row : cloud.rows(PUSH_TAG)) {
            if (!appId.equals(row.optString("appId")) || !did.equals(row.optString("did"))) {
                continue;
            }
            JSONArray list = row.optJSONArray("tags");
            List<String> given = new ArrayList<String>();
            for (int i = 0; list != null && i < list.length(); i++) {
                given.add(list.optString(i));
            }
            int op = row.optInt("op");
            if (op == 0) {
                tags.clear();
            }
            if (op == 2) {
                tags.removeAll(given);
            } else {
                tags.addAll(given);
            }
        }
        return tags;
    }

    // ---- push UDP channel ----

    private static final Map<String, Integer> channels = new HashMap<String, Integer>();
    private static final Map<String, Set<String>> delivered = new HashMap<String, Set<String>>();

    private static void startUdp(final CloudServer cloud, int port) {
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        } catch (IOException e) {
            System.err.println("cloud stand-in: no push UDP channel: " + e);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[64 * 1024];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(packet);
                        onUdp(cloud, socket, buf, packet.getLength(), packet.getSocketAddress());
                    } catch (Exception e) {
                        System.err.println("cloud stand-in: push UDP: " + e);
                    }
                }
            }
        }, "cloudstub-udp");
        thread.setDaemon(true);
        thread.start();
    }

    private static void onUdp(CloudServer cloud, DatagramSocket socket, byte[] data, int size, SocketAddress from)
            throws IOException, JSONException {
        if (size < DroiHttpRequest.HEADER_SIZE || data[0] != 'D' || data[1] != 'P') {
            return;
        }
        ByteBuffer buf = ByteBuffer.wrap(data, 0, size);
        buf.position(2);
        if (buf.getInt() != DroiHttpRequest.CLIENT_CHANNEL) {
            return;
        }
        int length = buf.getInt();
        if (length < 0 || length > size - DroiHttpRequest.HEADER_SIZE) {
            return;
        }
        byte[] payload = new byte[length];
        buf.get(payload);
        JSONObject json = new JSONObject(new String(payload, "UTF-8"));
        String did = json.optString("did");
        String appId = json.optString("appId");
        if (!"hb".equals(json.optString("cmd")) || empty(did)) {
            return;
        }
        int channel;
        Set<String> sent;
        synchronized (channels) {
            Integer c = channels.get(did);
            if (c == null) {
                c = channels.size() + 1;
                channels.put(did, c);
                delivered.put(did, new HashSet<String>());
            }
            channel = c;
            sent = delivered.get(did);
        }
        int interval = 50;
        for (JSONObject row : cloud.rows(PUSH_CONFIG)) {
            if ("heartbeat".equals(row.optString("key"))) {
                interval = row.optInt("value", interval);
            }
        }
        sendFrame(socket, from, channel, new JSONObject().put("hb", String.valueOf(interval)));
        for (JSONObject row : cloud.rows(PUSH_MESSAGE)) {
            if ((row.has("did") && !did.equals(row.optString("did")))
                    || (row.has("appId") && !appId.equals(row.optString("appId")))) {
                continue;
            }
            synchronized (channels) {
                if (!sent.add(row.optString("_Id"))) {
                    continue;
                }
            }
            JSONObject msg = new JSONObject()
                    .put("id", row.optLong("id", System.currentTimeMillis()))
                    .put("type", row.optInt("type", 1))
                    .put("title", row.optString("title"))
                    .put("content", row.optString("content"));
            sendFrame(socket, from, channel, new JSONObject().put("msg", msg));
        }
    }

    private static void sendFrame(DatagramSocket socket, SocketAddress to, int channel, JSONObject payload)
            throws IOException {
        byte[] frame = DroiHttpRequest.frame(channel, payload.toString().getBytes("UTF-8"));
        socket.send(new DatagramPacket(frame, frame.length, to));
    }
}
