/*
 * A Handler that passes each message to a listener held only weakly, so queued messages do not
 * keep the listener reachable. Once the listener has been collected, or if the message is null,
 * handleMessage drops the message silently.
 */
package app.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    // 使用弱引用持有监听器
    public WeakReference<MessageListener> listener;

    // 定义消息监听接口
    public interface MessageListener {
        void onMessage(Message msg); // 定义消息处理方法
    }

    // 构造函数：接收持有弱引用的监听器
    public WeakHandler(MessageListener listener) {
        // Binds to the calling thread's Looper, which must exist.
        super();
        this.listener = new WeakReference<>(listener);
    }

    // 带Looper参数的构造函数
    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // 从弱引用中获取监听器
        MessageListener l = listener.get();
        if (l != null && msg != null) {
            // 监听器存在时分发消息
            l.onMessage(msg);
        }
    }
}
