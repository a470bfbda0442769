/*
 * Handler wrapper that forwards messages to a target Handler; dispatchMessage drops any Exception
 * the target throws, while handleMessage forwards without catching.
 */
package app.ad.toast;

import android.os.Handler;
import android.os.Message;

/**
 * 捕获Toast异常的Handler代理
 */
public class SafeToastHandler extends Handler {
    public Handler target;

    public SafeToastHandler(Handler target) {
        this.target = target;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            target.dispatchMessage(msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        target.handleMessage(msg);
    }
}
