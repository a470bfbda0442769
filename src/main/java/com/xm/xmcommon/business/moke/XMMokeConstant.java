package com.xm.xmcommon.business.moke;

public class XMMokeConstant {
    /** "1" while the keep-alive wallpaper runs. */
    public static final String KEY_IS_WALLPAPER_RUNNING = "key_is_wallpaper_running";
    /** "1" while the keep-alive daemon service runs. */
    public static final String KEY_IS_DAEMON_SERVICE_RUNNING = "key_is_daemon_service_running";
}
