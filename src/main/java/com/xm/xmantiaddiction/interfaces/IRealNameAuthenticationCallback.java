/*
 * Two outcomes: onSuccess carries an AntiAddictionMsg, and onError carries nothing.
 */
package com.xm.xmantiaddiction.interfaces;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

public interface IRealNameAuthenticationCallback {
    void onSuccess(AntiAddictionMsg msg);

    void onError();
}
