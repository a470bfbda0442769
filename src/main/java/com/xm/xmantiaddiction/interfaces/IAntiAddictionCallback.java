/*
 * Receives each anti-addiction message as an AntiAddictionMsg.
 */
package com.xm.xmantiaddiction.interfaces;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

public interface IAntiAddictionCallback {
    void onMessage(AntiAddictionMsg msg);
}
