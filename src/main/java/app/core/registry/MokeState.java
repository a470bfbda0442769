package app.core.registry;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether a scene shown outside the app (a popup or the lock screen's news) is running.
 */
public class MokeState {
    public static final AtomicBoolean active = new AtomicBoolean(false);

    public static boolean isEnabled() {
        return active.get();
    }

    public static boolean isRunning() {
        return active.get();
    }
}
