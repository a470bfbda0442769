package com.xm.xmcommon.business.moke;

/**
 * Values of the keep-alive service in this process.
 */
public class XMMokeFade {
    /** When the keep-alive service was last restarted, in milliseconds; 0 if it never was. */
    public static long serviceReStartTime;
}
