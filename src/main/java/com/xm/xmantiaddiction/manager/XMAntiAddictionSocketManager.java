/*
 * Keeps one anti-addiction WebSocket open for the logged-in account and passes server status on to
 * callbacks. prepareToConnectSocket fetches a socket URL, connectSocket opens it and sends a login
 * message, and only a valid login reply starts the repeating heartbeat and behaviour-report
 * messages; failures, closes and missing replies all lead back to prepareToConnectSocket. Timers
 * are messages on one main-looper Handler, and the shared closeReason decides whether async
 * results and socket events are acted on (IDLE) or ignored. Real-name checks go out at once when
 * connected, and otherwise wait for the next successful login.
 */
package com.xm.xmantiaddiction.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.bean.CloseReason;
import com.xm.xmantiaddiction.interfaces.IAntiAddictionCallback;
import com.xm.xmantiaddiction.interfaces.IAuthenticationCallback;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;
import com.xm.xmantiaddiction.model.AntiAddictionModel;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.business.socket.interfaces.IXMWebSocketListener;
import com.xm.xmcommon.business.socket.manager.XMWebSocketManager;
import com.xm.xmcommon.util.XMAppHandlerUtil;
import com.xm.xmcommon.util.XMStringUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 防沉迷长连接管理类
 */
public class XMAntiAddictionSocketManager {

    /**
     * 用户行为上报
     */
    private static final String SOCKET_ACT_REPORT_REQUEST = "10001";
    /**
     * Each request type has a paired response type, and onMessage matches incoming replies against
     * these response strings; replies of any other type are ignored.
     */
    private static final String SOCKET_ACT_REPORT_RESPONSE = "10002";

    /**
     * 实名认证
     */
    private static final String SOCKET_REAL_NAME_REQUEST = "10003";
    private static final String SOCKET_REAL_NAME_RESPONSE = "10004";

    /**
     * 登录认证
     */
    private static final String SOCKET_LOGIN_REQUEST = "20005";
    private static final String SOCKET_LOGIN_RESPONSE = "20006";

    /**
     * 心跳
     */
    private static final String SOCKET_HEART_REQUEST = "20002";
    private static final String SOCKET_HEART_RESPONSE = "20003";

    /**
     * 登录没反应重连
     */
    private static final int DELAY_LOGIN_NO_RESPONSE = 15 * 1000;

    /**
     * 获取长连接地址失败重新获取
     */
    private static final int DELAY_GET_SOCKET_URL = 1 * 1000;

    /**
     * 心跳间隔
     */
    private static final int DELAY_HEART = 5 * 1000;

    /**
     * 心跳最多维持多少次
     */
    private static final int HEART_MAX_TIMES = 12;

    /**
     * 上报间隔
     */
    private static final int DELAY_ACT_REPORT = 10 * 1000;

    /**
     * 实名认证没反应
     */
    private static final int DELAY_REAL_NAME_AUTHENTICATION_TIMEOUT =  15 * 1000;

    /**
     * 实名认证没反应
     */
    private static final int CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT = 6;

    /**
     * 获取长连接地址失败重新获取
     */
    private static final int CODE_GET_SOCKET_URL = 3;

    /**
     * 心跳
     */
    private static final int CODE_HEART = 2;

    /**
     * 重新连接
     */
    private static final int CODE_RECONNECT = 4;

    /**
     * 登录没反应重连
     */
    private static final int CODE_LOGIN_NO_RESPONSE = 5;

    /**
     * 用户行为上报
     */
    private static final int CODE_ACT_REPORT = 1;

    /**
     * 获取长连接地址
     */
    private boolean loadingSocketUrl;

    /**
     * 心跳计数
     */
    private int heartCount = 1;

    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static XMAntiAddictionSocketManager instance;

    /**
     * 关闭原因
     */
    private CloseReason closeReason = CloseReason.IDLE;

    /**
     * Callbacks waiting for the next successful login; realNameAuthentication adds one for each
     * request made while the socket is not connected, each one removes itself after it runs, and
     * logout clears them all.
     */
    private final CopyOnWriteArrayList<IAuthenticationCallback> callbackList = new CopyOnWriteArrayList<>();
    /**
     * IDs of real-name requests still waiting for an answer; an ID leaves when its reply arrives,
     * when its timeout fires or on logout, and both the queued send and the reply handler check
     * membership first, so late work for a removed ID is dropped.
     */
    private final CopyOnWriteArrayList<String> messageIdList = new CopyOnWriteArrayList<>();

    private XMAntiAddictionSocketManager() {
        // Field initializers run before this constructor body wherever they appear in the class,
        // so appLifeCallback is already set here; from this point foreground and background
        // changes drive connecting and closing.
        XMActivityLifecycleMonitor.addAppLifeCallback(appLifeCallback);
    }

    /**
     * All timers run on the main looper. closeSocket clears the heartbeat, report and retry
     * messages; the real-name timeout message is cleared only by an intentional close.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //防沉迷行为上报
                case CODE_ACT_REPORT:
                    sendActReportMsg();
                    break;
                //心跳
                case CODE_HEART:
                    mHandler.removeMessages(CODE_HEART);
                    // heartCount is 1 after onOpen; each tick adds one and each heartbeat reply
                    // subtracts one. With no replies the count reaches 13 on the 12th tick, 12 × 5
                    // s = 60 s after the first heartbeat, and the connection is rebuilt instead of
                    // sending another beat.
                    heartCount++;
                    if (heartCount > HEART_MAX_TIMES) {
                        prepareToConnectSocket();
                    } else {
                        sendHeartMsg();
                    }
                    break;
                //获取长连接地址失败
                case CODE_GET_SOCKET_URL:
                    mHandler.removeMessages(CODE_GET_SOCKET_URL);
                    prepareToConnectSocket();
                    break;
                //登录无响应重试
                case CODE_LOGIN_NO_RESPONSE:
                    // Fires when no valid login reply came within 15 s of sendLoginMsg; it also
                    // drops any pending URL retry so that the retry does not start a second fetch.
                    mHandler.removeMessages(CODE_LOGIN_NO_RESPONSE);
                    mHandler.removeMessages(CODE_GET_SOCKET_URL);
                    prepareToConnectSocket();
                    //需要重连标记
                case CODE_RECONNECT:
                    // Reached by a CODE_RECONNECT message and also by falling through from the
                    // login-timeout case, which has no break; on that path prepareToConnectSocket
                    // runs twice in a row, and the second call finds loadingSocketUrl still set
                    // unless the fetch has already finished.
                    mHandler.removeMessages(CODE_RECONNECT);
                    prepareToConnectSocket();
                    break;
                // msg.obj holds the request ID; removing it from messageIdList stops a late reply
                // or a queued send from acting on it, and onError goes to the callback registered
                // most recently.
                case CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT:
                    final Object o = msg.obj;
                    if (o instanceof String) {
                        String messageId = (String) o;
                        messageIdList.remove(messageId);
                    }
                    if (null != realNameAuthenticationCallback) {
                        realNameAuthenticationCallback.onError();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Null and duplicate callbacks are ignored, so a given callback object is notified at most
     * once per successful login.
     */
    private void register(IAuthenticationCallback authenticationCallback) {
        if (null == authenticationCallback) {
            return;
        }
        if (!callbackList.contains(authenticationCallback)) {
            callbackList.add(authenticationCallback);
        }
    }

    private void unregister(IAuthenticationCallback authenticationCallback) {
        if (null == authenticationCallback) {
            return;
        }
        if (callbackList.contains(authenticationCallback)) {
            callbackList.remove(authenticationCallback);
        }
    }

    /**
     * Each holds only the latest callback passed to realNameAuthentication or onLogin; a new call
     * replaces the old one.
     */
    private IRealNameAuthenticationCallback realNameAuthenticationCallback;
    private IAntiAddictionCallback antiAddictionCallback;
    private XMActivityLifecycleMonitor.AppLifeCallback appLifeCallback = new XMActivityLifecycleMonitor.AppLifeCallback() {
        @Override
        public void tryTriggerAppForeground() {

        }

        @Override
        public void onAppForeground(Activity activity) {
            // After logout, switching the app between foreground and background leaves the socket
            // down until onLogin runs again.
            if (closeReason == CloseReason.LOGOUT) {
                return;
            }
            prepareToConnectSocket();
        }

        @Override
        public void onAppBackground(Activity activity) {
            if (closeReason == CloseReason.LOGOUT) {
                return;
            }
            // Closing with a non-IDLE reason cancels every handler message, including a pending
            // real-name timeout, and makes URL fetches and socket events already in flight be
            // ignored.
            closeSocket(CloseReason.ON_APP_BACKGROUND);
        }
    };

    /**
     * The instance is checked again under the class lock, so first calls from several threads
     * construct it only once.
     */
    public static XMAntiAddictionSocketManager getInstance() {
        if (null == instance) {
            synchronized (XMAntiAddictionSocketManager.class) {
                if (null == instance) {
                    instance = new XMAntiAddictionSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登录后建立防沉迷长连接
     *
     * @param callback
     */
    public void onLogin(IAntiAddictionCallback callback) {
        // The callback receives login and behaviour-report payloads through handleMsgObject; a
        // repeated onLogin replaces it and starts a new connection cycle unless a URL fetch is
        // already running.
        antiAddictionCallback = callback;
        prepareToConnectSocket();
    }

    public void onLogout() {
        // IDs are cleared first so that queued real-name sends and later replies for them are
        // dropped; LOGOUT then cancels every handler message and closes the socket.
        messageIdList.clear();
        callbackList.clear();
        closeSocket(CloseReason.LOGOUT);
    }

    /**
     * 建立长连接
     */
    public synchronized void prepareToConnectSocket() {
        // With no account ID nothing happens, so calls made before login do nothing.
        if (XMStringUtil.isEmpty(XMParam.getAccid())) {
            return;
        }
        // A fetch is already in flight; setting closeReason back to IDLE lets that fetch's result
        // be used even if a close with another reason happened meanwhile, and no second fetch
        // starts.
        if (loadingSocketUrl) {
            closeReason = CloseReason.IDLE;
            return;
        }
        loadingSocketUrl = true;
        // Closing with IDLE first cancels the old connection's heartbeat, report and retry timers
        // and shuts the old socket, but leaves a pending real-name timeout running.
        closeSocket(CloseReason.IDLE);
        printLog("开始获取长连接地址");
        AntiAddictionModel.fetchSocketAddress(new AntiAddictionModel.Callback() {
            @Override
            public void onFail() {
                loadingSocketUrl = false;
                printLog("长连接地址获取失败");
                // If a logout or background close happened during the fetch, the failure is
                // dropped; otherwise a retry is posted 1 s later, and it calls back into this
                // method.
                if (closeReason != CloseReason.IDLE) {
                    return;
                }
                Message message = mHandler.obtainMessage();
                message.what = CODE_GET_SOCKET_URL;
                mHandler.sendMessageDelayed(message, DELAY_GET_SOCKET_URL);
            }

            @Override
            public void onSuccess(String wsUrl) {
                loadingSocketUrl = false;
                printLog("长连接地址获取成功");
                if (closeReason != CloseReason.IDLE) {
                    return;
                }
                connectSocket(wsUrl);
            }
        });
    }

    private void closeSocket(CloseReason closeReason) {
        this.closeReason = closeReason;
        if (closeReason == CloseReason.IDLE) {
            mHandler.removeMessages(CODE_ACT_REPORT);
            mHandler.removeMessages(CODE_HEART);
            mHandler.removeMessages(CODE_GET_SOCKET_URL);
            mHandler.removeMessages(CODE_RECONNECT);
            mHandler.removeMessages(CODE_LOGIN_NO_RESPONSE);
        } else {
            // removeCallbacksAndMessages(null) empties the handler's whole queue, including
            // real-name timeouts, so after logout or backgrounding no timer can restart anything.
            mHandler.removeCallbacksAndMessages(null);
        }
        // "anti_addiction" is the key XMWebSocketManager uses for this socket; connecting,
        // sending, reading the state and closing must all use the same key.
        XMWebSocketManager.getInstance().closeSocket("anti_addiction");
    }

    private void connectSocket(String url) {
        printLog("开始连接长连接:");
        XMWebSocketManager.getInstance().connectSocket("anti_addiction", url, new IXMWebSocketListener() {
            @Override
            public void onOpen() {
                // A fresh connection resets the heartbeat count; the login message is sent first,
                // and heartbeats start only after a valid login reply.
                heartCount = 1;
                printLog("连接成功:");
                sendLoginMsg();
            }

            @Override
            public void onClosed() {
                printLog("连接关闭:");
                // A close or failure while IDLE calls prepareToConnectSocket again at once; with
                // any other reason the socket stays down.
                if (closeReason != CloseReason.IDLE) {
                    return;
                }
                prepareToConnectSocket();

            }

            @Override
            public void onFailure() {
                printLog("连接失败:");
                if (closeReason != CloseReason.IDLE) {
                    return;
                }
                prepareToConnectSocket();
            }

            @Override
            public synchronized void onMessage(String string) {
                // A message that arrives after a non-IDLE close makes this class close the socket
                // again with the same reason, and the message itself is ignored.
                if (closeReason != CloseReason.IDLE) {
                    closeSocket(closeReason);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    final String type = jsonObject.optString("type");
                    final JSONObject data = jsonObject.optJSONObject("data");
                    if (TextUtils.equals(SOCKET_LOGIN_RESPONSE, type)) {
                        // A login reply with no data, or with valid false, leads to a full
                        // reconnect.
                        if (null != data && data.optBoolean("valid")) {
                            printLog("认证成功: = " + string);
                            mHandler.removeMessages(CODE_LOGIN_NO_RESPONSE);
                            sendHeartMsg();
                            // The login payload also goes to handleMsgObject, so
                            // antiAddictionCallback receives a first status right after
                            // authentication.
                            sendActReportMsg();
                            handleMsgObject(type, data);
                            // Waiting callbacks run on the UI thread; each one added by
                            // realNameAuthentication unregisters itself during this loop, which
                            // CopyOnWriteArrayList allows because the loop walks a snapshot.
                            XMAppHandlerUtil.runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (IAuthenticationCallback callback : callbackList) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        } else { // webSocket连接认证失败
                            prepareToConnectSocket();
                        }
                    } else if (TextUtils.equals(SOCKET_HEART_RESPONSE, type)) {
                        // Each heartbeat reply undoes one tick's increment, so on a healthy link
                        // the count stays at 0 or 1.
                        heartCount--;
                        printLog("心跳: ");
                    } else if (TextUtils.equals(SOCKET_ACT_REPORT_RESPONSE, type)) {
                        printLog("用户行为上报: = " + string);
                        handleMsgObject(type, data);
                    } else if (TextUtils.equals(SOCKET_REAL_NAME_RESPONSE, type)) {
                        printLog("实名认证: = " + string);
                        handleMsgObject(type, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void realNameAuthentication(final String name, final String identityCardNum, IRealNameAuthenticationCallback callback) {
        realNameAuthenticationCallback = callback;
        // The request ID is the current time in milliseconds as text; handleMsgObject matches the
        // reply's reqID against it.
        final String messageId = String.valueOf(System.currentTimeMillis());
        messageIdList.add(messageId);
        // Only one real-name timeout is pending at a time: each new request cancels the previous
        // request's 15 s timer, so only the latest request can end in onError.
        mHandler.removeMessages(CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT);
        Message message = mHandler.obtainMessage();
        message.what = CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT;
        message.obj = messageId;
        mHandler.sendMessageDelayed(message, DELAY_REAL_NAME_AUTHENTICATION_TIMEOUT);
        int socketState = XMWebSocketManager.getInstance().getSocketState("anti_addiction");
        // 2: 已连接, 1: 连接中
        if (socketState == 2) {
            sendIdentityCheckMsg(name, identityCardNum, messageId);
        } else {
            // Any state other than connected or connecting starts a new connection; in both cases
            // the check waits for the next successful login and is sent only if its ID is still
            // pending.
            if (socketState != 1) {
                // 已经断开了连接了，发起连接，
                prepareToConnectSocket();
            }
            register(new IAuthenticationCallback() {
                @Override
                public void onSuccess() {
                    if (messageIdList.contains(messageId)) {
                        sendIdentityCheckMsg(name, identityCardNum, messageId);
                    }
                    unregister(this);
                }
            });
        }
    }

    /**
     * 登录认证 socket
     */
    private void sendLoginMsg() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", SOCKET_LOGIN_REQUEST);
            final JSONObject dataObject = new JSONObject();
            // Every common app parameter becomes a field of the login data, and null values are
            // sent as empty strings.
            final Map<String, String> appParamMap = XMParam.getAppCommonParamMap();
            final Set<String> keySet = appParamMap.keySet();
            for (String key : keySet) {
                String value = appParamMap.get(key);
                if (null == value) {
                    value = "";
                }
                dataObject.put(key, value);
            }
            jsonObject.put("data", dataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCommonSocketMsg(jsonObject);
        // Only a valid login reply cancels this 15 s watchdog; otherwise the watchdog rebuilds the
        // connection.
        Message message = mHandler.obtainMessage();
        message.what = CODE_LOGIN_NO_RESPONSE;
        mHandler.sendMessageDelayed(message, DELAY_LOGIN_NO_RESPONSE);
    }

    /**
     * 实名认证 socket
     *
     * @param name  姓名
     * @param idNum 身份证号
     * @param reqID 消息id
     */
    private void sendIdentityCheckMsg(String name, String idNum, String reqID) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", SOCKET_REAL_NAME_REQUEST);
            final JSONObject dataObject = new JSONObject();
            dataObject.put("name", name);
            dataObject.put("idNum", idNum);
            dataObject.put("reqID", reqID);
            jsonObject.put("data", dataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCommonSocketMsg(jsonObject);
    }

    /**
     * 心跳 socket
     */
    private void sendHeartMsg() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", SOCKET_HEART_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCommonSocketMsg(jsonObject);
        // The handler's CODE_HEART case calls this method again, so one call starts a heartbeat
        // every 5 s that continues until closeSocket removes CODE_HEART or the count limit
        // triggers a reconnect.
        Message message = mHandler.obtainMessage();
        message.what = CODE_HEART;
        mHandler.sendMessageDelayed(message, DELAY_HEART);
    }

    /**
     * 行为上报 socket
     */
    private void sendActReportMsg() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", SOCKET_ACT_REPORT_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCommonSocketMsg(jsonObject);
        // The handler's CODE_ACT_REPORT case calls this method again, so one call starts a report
        // every 10 s until closeSocket removes the message; the request carries only its type.
        Message message = mHandler.obtainMessage();
        message.what = CODE_ACT_REPORT;
        mHandler.sendMessageDelayed(message, DELAY_ACT_REPORT);
    }

    /**
     * 发送socket 消息
     *
     * @param jsonObject
     */
    private void sendCommonSocketMsg(JSONObject jsonObject) {
        // Every outgoing message passes through here to the shared socket manager under the
        // anti_addiction key.
        XMWebSocketManager.getInstance().socketFlush("anti_addiction", jsonObject);
    }

    /**
     * 处理消息返回
     *
     * @param type       消息类型
     * @param jsonObject 消息 body
     */
    private void handleMsgObject(final String type, final JSONObject jsonObject) {
        // Runs on the UI thread. Absent fields become empty strings or 0 through the opt getters;
        // a null data object throws inside the try and is only printed, so no callback fires.
        XMAppHandlerUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String status = jsonObject.optString("status");
                    final String overTime = jsonObject.optString("overtime");
                    final String reqId = jsonObject.optString("reqID");
                    final long totalTime = jsonObject.optLong("totalTime");
                    final long onlineTime = jsonObject.optLong("onlineTime");
                    final AntiAddictionMsg antiAddictionMsg = new AntiAddictionMsg();
                    antiAddictionMsg.setStatus(status);
                    antiAddictionMsg.setOverTime(overTime);
                    antiAddictionMsg.setTotalTime(totalTime);
                    antiAddictionMsg.setOnlineTime(onlineTime);
                    if (TextUtils.equals(SOCKET_REAL_NAME_RESPONSE, type)) { //实名认证响应
                        // Replies for IDs that are no longer pending, for example ones that
                        // already timed out, are ignored; a match cancels the timeout before
                        // calling onSuccess.
                        if (messageIdList.contains(reqId)) {
                            messageIdList.remove(reqId);
                            mHandler.removeMessages(CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT);
                            if (null != realNameAuthenticationCallback) {
                                realNameAuthenticationCallback.onSuccess(antiAddictionMsg);
                            }
                        }
                    } else { //上报
                        // All other types that reach here, the login and behaviour-report replies,
                        // go to the callback given to onLogin.
                        if (null != antiAddictionCallback) {
                            antiAddictionCallback.onMessage(antiAddictionMsg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void printLog(String msg) {
    }
}
