/*
 * A callback with one signal, success, which carries no data.
 */
package com.xm.xmantiaddiction.interfaces;

public interface IAuthenticationCallback {
    void onSuccess();
}
