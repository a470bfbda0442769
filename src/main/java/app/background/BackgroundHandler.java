package app.background;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundHandler {
    public static final HandlerThread thread = new HandlerThread("app_background_thread");
    public static Handler handler;

    // a main-looper handler is created here but not kept
    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * The thread starts on the first call; the second check under the class lock keeps start()
     * from running twice, which would throw.
     */
    public static Handler getHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }

        }
        return handler;
    }
}
