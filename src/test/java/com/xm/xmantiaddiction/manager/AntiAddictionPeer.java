/*
 * Plays the anti-addiction server for tests. A single MockWebServer on loopback upgrades every
 * request to a WebSocket served by a new Session, and get() publishes the socket address through
 * PlatformRoutes. Frames in both directions are binary and carry Base64 of a JSON object holding a
 * type and optional data. Each received type is logged, and the session answers login, heartbeat,
 * state and real-name frames. Play time accumulates per account across sessions in totalTime.
 * reset clears the log, flags and counters between tests but keeps totalTime and the running
 * server.
 */
package com.xm.xmantiaddiction.manager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;
import org.json.JSONObject;
import server.PlatformRoutes;

/**
 * The anti-addiction server's WebSocket peer on loopback: one session per socket, play time counted
 * per account; its address is handed out by the stand-in server's socket-address route.
 */
public final class AntiAddictionPeer {
    /** Daily play time in seconds after which the status turns "1" (over the limit). */
    static final long DAILY_LIMIT = 90 * 60;
    /**
     * Created on the first get() and reused after that; the socket address is set only at
     * creation.
     */
    private static AntiAddictionPeer peer;

    private final MockWebServer mock = new MockWebServer();
    /**
     * Seconds of play per account id, added to whenever a session ends.
     */
    private final Map<String, Long> totalTime = new ConcurrentHashMap<>();
    /**
     * Guarded by the peer's monitor, because sessions append from socket threads while tests read
     * copies.
     */
    private final List<String> received = new ArrayList<>();
    /** When set, heartbeats (20002) or real-name checks (10003) go unanswered. */
    public volatile boolean silentHeartbeats, silentRealName;
    /**
     * Written from socket threads and read by polling tests, so they are volatile.
     */
    public volatile int connections, answeredHeartbeats;

    public static synchronized AntiAddictionPeer get() throws IOException {
        if (peer == null) {
            peer = new AntiAddictionPeer();
            peer.mock.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Each upgraded request gets its own Session, so accid and since belong to one
                    // connection.
                    return new MockResponse().withWebSocketUpgrade(peer.new Session());
                }
            });
            // Port 0 lets the system choose a free port, which the next line reads back.
            peer.mock.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            PlatformRoutes.antiAddictionSocket = "ws://127.0.0.1:" + peer.mock.getPort() + "/antiaddiction/ws";
        }
        return peer;
    }

    /** The types of the frames received so far, in order. */
    public synchronized List<String> receivedTypes() {
        return new ArrayList<>(received);
    }

    public synchronized void reset() {
        received.clear();
        silentHeartbeats = silentRealName = false;
        connections = answeredHeartbeats = 0;
    }

    private final class Session extends WebSocketListener {
        /**
         * Stays empty until a login frame arrives; since stays zero until a login starts the
         * clock.
         */
        private String accid = "";
        private long since;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            connections++;
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            try {
                JSONObject message = new JSONObject(new String(Base64.getDecoder().decode(bytes.utf8()), StandardCharsets.UTF_8));
                String type = message.optString("type");
                JSONObject data = message.optJSONObject("data");
                synchronized (AntiAddictionPeer.this) {
                    received.add(type);
                }
                switch (type) {
                    case "20005":
                        // The login frame carries the account id. It starts the session clock, and
                        // the 20006 reply marks valid only when the id is non-empty.
                        accid = data == null ? "" : data.optString("accid");
                        since = System.currentTimeMillis();
                        send(webSocket, "20006", state().put("valid", !accid.isEmpty()));
                        break;
                    case "20002":
                        if (!silentHeartbeats) {
                            send(webSocket, "20003", null);
                            answeredHeartbeats++;
                        }
                        break;
                    case "10001":
                        send(webSocket, "10002", state());
                        break;
                    case "10003":
                        if (silentRealName) break;
                        // A check is valid only if idNum is 17 digits followed by a digit or X/x
                        // and the name is non-empty. The reply has status "0" when valid and "2"
                        // otherwise, and it echoes reqID.
                        boolean valid = data != null && data.optString("idNum").matches("\\d{17}[\\dXx]")
                                && !data.optString("name").isEmpty();
                        send(webSocket, "10004", state().put("status", valid ? "0" : "2").put("reqID", data == null ? "" : data.optString("reqID")));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any frame that fails, whether through bad Base64, bad JSON or a failing send,
                // closes the socket with code 1002 and the exception text as reason.
                webSocket.close(1002, String.valueOf(e));
            }
        }

        /** Play time of this session and of the account today; status "1" once over the daily limit. */
        private JSONObject state() throws Exception {
            // merge with 0 adds the account if absent without changing its total. For example,
            // 5000 s stored plus 400 s online is 5400, which equals DAILY_LIMIT, so status is "1"
            // and overtime "0".
            long online = since == 0 ? 0 : (System.currentTimeMillis() - since) / 1000;
            long total = totalTime.merge(accid, 0L, Long::sum) + online;
            return new JSONObject().put("status", total >= DAILY_LIMIT ? "1" : "0")
                    .put("overtime", String.valueOf(Math.max(0, DAILY_LIMIT - total)))
                    .put("totalTime", total).put("onlineTime", online);
        }

        private void send(WebSocket webSocket, String type, JSONObject data) throws Exception {
            JSONObject message = new JSONObject().put("type", type);
            if (data != null) message.put("data", data);
            webSocket.send(ByteString.of(Base64.getEncoder().encode(message.toString().getBytes(StandardCharsets.UTF_8))));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the client's close so the handshake completes and onClosed runs.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            end();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            end();
        }

        private void end() {
            // Folds this session's seconds into the account total. Zeroing since keeps a close
            // followed by a failure from adding them twice.
            if (since > 0) totalTime.merge(accid, (System.currentTimeMillis() - since) / 1000, Long::sum);
            since = 0;
        }
    }
}
