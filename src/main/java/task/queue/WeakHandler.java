/*
 * Handler that forwards messages to a listener it holds only weakly, so pending messages never
 * keep the listener alive.
 */
package task.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public WeakReference<MessageListener> owner;

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        owner = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the listener has been collected, the message is dropped silently.
        MessageListener listener = owner.get();
        if (listener == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        listener.onMessage(msg);
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
