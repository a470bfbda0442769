package com.xm.xmantiaddiction.bean;

/**
 * Why the anti-addiction socket was closed: IDLE lets it reconnect, the others keep it closed.
 */
public enum CloseReason {
    IDLE,
    LOGOUT,
    ON_APP_BACKGROUND
}
