/*
 * A mutable holder for one socket. state and webSocket are volatile, so a read from another thread
 * sees the latest write; socketAddress is a plain field.
 */
package com.xm.xmcommon.business.socket.bean;

import okhttp3.WebSocket;

/**
 * One socket entry: its state (1 connecting, 2 connected, 3 disconnected), address and WebSocket.
 */
public class XMSocketInfo {
    /**
     * A new instance starts at 0, and setState accepts any int.
     */
    private volatile int state;
    private String socketAddress;
    /**
     * Null until setWebSocket is called.
     */
    private volatile WebSocket webSocket;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSocketAddress() {
        return socketAddress;
    }

    public void setSocketAddress(String socketAddress) {
        this.socketAddress = socketAddress;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }
}
