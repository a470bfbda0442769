/*
 * Keeps at most one OkHttp WebSocket per type key in a static map and tracks its state: 1
 * connecting, 2 connected, 3 disconnected, with 0 from getSocketState meaning no entry.
 * connectSocket creates an entry in state 1 and opens the socket. The nested listener moves the
 * entry to 2 on open and to 3 on failure or close, and forwards each event to the caller's
 * listener. socketFlush sends only in state 2, passing JSON text through XMBeinsHelper.eps and
 * sending the UTF-8 bytes as a binary frame, while incoming binary frames go through
 * XMBeinsHelper.drs. closeSocket cancels the socket and removes its entry.
 */
package com.xm.xmcommon.business.socket.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.socket.bean.XMSocketInfo;
import com.xm.xmcommon.business.socket.interfaces.IXMWebSocketListener;
import com.xm.xmcommon.util.XMThreadManager;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONObject;

public class XMWebSocketManager {
    public static final String TYPE_ANTI_ADDICTION = "anti_addiction";
    /**
     * 15000 ms, that is 15 s, used for both the connect and read timeouts.
     */
    private static final long DEFAULT_TIME_OUT = 15000;
    /**
     * Static so the nested listeners can look up their entry by type.
     */
    private static final ConcurrentHashMap<String, XMSocketInfo> socketInfoMap = new ConcurrentHashMap<>();
    private static XMWebSocketManager instance;
    private static OkHttpClient client;

    /**
     * The dispatcher runs on the executor from XMThreadManager, so the client's work uses that
     * pool; the static client is built once by the singleton constructor.
     */
    private XMWebSocketManager() {
        client = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(XMThreadManager.getExecutorService()))
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public static XMWebSocketManager getInstance() {
        if (instance == null) {
            synchronized (XMWebSocketManager.class) {
                if (instance == null) {
                    instance = new XMWebSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized with closeSocket and socketFlush. An empty address fails at once through the
     * listener. An entry in state 1 or 2 makes the call return without notifying the listener,
     * while an entry in state 3 is replaced.
     */
    public synchronized void connectSocket(String type, String socketAddress, IXMWebSocketListener listener) {
        if (TextUtils.isEmpty(socketAddress)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            // 状态：1 连接中，2 已连接，3 已断开
            if (socketInfo.getState() == 2
                    || socketInfo.getState() == 1) {
                return;
            }
        }
        XMSocketInfo xmSocketInfo = new XMSocketInfo();
        xmSocketInfo.setSocketAddress(socketAddress);
        xmSocketInfo.setState(1);
        // The entry is put in the map before the socket is created, so a repeated call sees state
        // 1 and is rejected.
        socketInfoMap.put(type, xmSocketInfo);
        try {
            Request request = new Request.Builder()
                    .url(socketAddress)
                    .build();
            EchoWebSocketListener echoListener = new EchoWebSocketListener(type, listener);
            // The listener remembers the entry it was created for; the outer class can set this
            // private field of its nested class.
            echoListener.entry = xmSocketInfo;
            xmSocketInfo.setWebSocket(client.newWebSocket(request, echoListener));
        } catch (Exception e) {
            e.printStackTrace();
            xmSocketInfo.setState(3);
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * cancel drops the connection without a close handshake. After removal, getSocketState returns
     * 0 and later callbacks find no entry for this type unless a new connection has been made.
     */
    public synchronized void closeSocket(String type) {
        if (!socketInfoMap.containsKey(type)) return;
        XMSocketInfo socketInfo = socketInfoMap.get(type);
        WebSocket webSocket = socketInfo.getWebSocket();
        if (webSocket != null) {
            try {
                webSocket.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        socketInfoMap.remove(type);
    }

    /**
     * Reads the map without the lock.
     */
    public int getSocketState(String type) {
        // 0 表示没有对应的连接
        int result = 0;
        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            result = socketInfo.getState();
        }
        return result;
    }

    public synchronized void socketFlush(String type, JSONObject msgJson) {
        try {
            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo.getState() != 2) return;
                WebSocket webSocket = socketInfo.getWebSocket();
                if (webSocket == null) return;
                // The ByteString overload sends a binary frame. If the state is not 2 or there is
                // no socket, the message is dropped silently, and exceptions such as a null
                // msgJson are caught.
                webSocket.send(ByteString.of(XMBeinsHelper.eps(msgJson.toString()).getBytes(Charset.forName("UTF-8"))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance is created per connectSocket call and tied to one type key.
     */
    public static class EchoWebSocketListener extends WebSocketListener {

        private String type;
        private IXMWebSocketListener listener;
        private XMSocketInfo entry;

        public EchoWebSocketListener(String type, IXMWebSocketListener listener) {
            this.type = type;
            this.listener = listener;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // Marks the entry connected and stores the socket object that OkHttp passes in.
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                socketInfo.setState(2);
                socketInfo.setWebSocket(webSocket);
            }
            if (listener != null) {
                listener.onOpen();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            super.onFailure(webSocket, t, response);
            // Cancels the failed socket so its resources are released.
            if (webSocket != null) {
                try {
                    webSocket.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            // The identity check keeps a listener from an earlier, replaced attempt from marking
            // the newer entry disconnected; the caller's listener is still notified.
            if (socketInfo != null && socketInfo == entry) {
                socketInfo.setState(3);
            }
            if (listener != null) {
                listener.onFailure();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // If bytes are null or decoding throws, the listener receives "". Only binary frames
            // arrive here, because the text overload is not overridden.
            String text = "";
            try {
                if (bytes != null) {
                    text = XMBeinsHelper.drs(bytes.utf8());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onMessage(text);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Marks the entry for this type disconnected, so a later connectSocket opens a new
            // socket.
            super.onClosed(webSocket, code, reason);
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                socketInfo.setState(3);
            }
            if (listener != null) {
                listener.onClosed();
            }
        }
    }
}
