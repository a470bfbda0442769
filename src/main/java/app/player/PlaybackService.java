package app.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PlaybackService extends Service {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Not bindable; onBind always returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
