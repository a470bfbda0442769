package com.xm.xmlog;

import com.xm.xmcommon.base.XMGlobal;

/**
 * Entry of the log SDK. init() runs after XMCommonManager's, once the user has agreed to the
 * privacy terms; it has no effect before the common SDK is up.
 */
public class XMLogManager {
    private static volatile XMLogManager instance;
    private volatile boolean initialised;

    private XMLogManager() {
    }

    public static XMLogManager getInstance() {
        if (instance == null) {
            synchronized (XMLogManager.class) {
                if (instance == null) {
                    instance = new XMLogManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        if (initialised || !XMGlobal.isSdkInit()) {
            return;
        }
        initialised = true;
    }
}
