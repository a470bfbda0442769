/*
 * Socket events for a listener: open, closed, failure and each incoming message as text.
 */
package com.xm.xmcommon.business.socket.interfaces;

public interface IXMWebSocketListener {
    void onOpen();

    void onClosed();

    void onFailure();

    /** A decoded binary frame. */
    void onMessage(String string);
}
