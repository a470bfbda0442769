/*
 * Routes each EventMessage by its type string. Types "1", "7", "17", "12" and "10" first notify
 * the Listener when one is set. Every handled type then calls a DownloadTask method on adData with
 * the message's stats, touch area or code. Types with no branch, such as "2", "32", the later
 * quartiles and landing_page_close, go whole to adData.setListener.
 */
package xm.video.playback;

import android.text.TextUtils;

import app.ad.TouchInfo;
import app.download.DownloadTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class VideoEventDispatcher {

    /**
     * Every branch uses this without a check, so it must be non-null whenever dispatch runs.
     */
    public DownloadTask adData;
    public Listener listener;

    public interface Listener {
        void onVideoStarted();

        void onVideoCompleted();

        void onVideoClicked();

        void onEndRequest(int position);

        void onClose();
    }

    /**
     * Filled once at class load; dispatch does not consult it.
     */
    public static Set<String> knownEvents = new HashSet<>();

    static {
        knownEvents.add("1");
        knownEvents.add("2");
        knownEvents.add("3");
        knownEvents.add("4");
        knownEvents.add("5");
        knownEvents.add("6");
        knownEvents.add("7");
        knownEvents.add("12");
        knownEvents.add("32");
        knownEvents.add("33"); // 落地页展示
        knownEvents.add("landing_page_close"); // 落地页关闭
    }

    public VideoEventDispatcher(DownloadTask adData, Listener listener) {
        new HashMap<>();
        this.adData = adData;
        this.listener = listener;
    }

    public void dispatch(EventMessage message) {
        String type = message.type;
        // Null or empty types are dropped.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("1".equals(type)) {
            if (listener != null) {
                ((Listener) listener).onVideoStarted();
            }
            // touchArea is read without a check; onPrepared sets it for "1" and onCoverClick sets
            // it for "17".
            TouchInfo touchInfo = message.touchArea;
            adData.setProgress(touchInfo.width, touchInfo.height);
        } else if ("7".equals(type)) {
            if (listener != null) {
                ((Listener) listener).onVideoCompleted();
            }
            adData.onPlaybackEnd(message.stats);

        } else if ("33".equals(type)) {
            adData.onPlaybackError(message.stats);

        } else if ("17".equals(type)) {
            if (listener != null) {
                ((Listener) listener).onVideoClicked();
            }
            TouchInfo touchInfo = message.touchArea;
            adData.setStatus(touchInfo);
            adData.setPaused(true);

        }  else if ("12".equals(type)) {
            if (listener != null) {
                // For "12", position holds the close code from closeWithCode, not a play position.
                int position = message.position;
                ((Listener) listener).onEndRequest(position);
            }
            adData.onDownloadEnd(message.stats);

        } else if ("10".equals(type)) {
            if (listener != null) {
                ((Listener) listener).onClose();
            }
            adData.onPlaybackStart(message.stats);

        } else if ("3".equals(type)) {
            adData.onInstalled(message.stats);

        } else if ("tick".equals(type)) {
            adData.onRetry(message.stats);

        } else if ("8".equals(type)) {
            adData.onPrepare(message.stats);

        } else if ("9".equals(type)) {
            adData.setCallback(message.stats);

        } else {
            // Fallback for every type without a branch, which passes the whole message rather than
            // just its stats.
            adData.setListener(message);
        }
    }
}
