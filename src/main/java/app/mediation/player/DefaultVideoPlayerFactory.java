/*
 * Every createPlayer call builds a new NativeVideoView on the given context, so each caller gets a
 * separate player instance.
 */
package app.mediation.player;

import android.content.Context;

import com.fenvenex.xm.newvideo.nativevideo.NativeVideoView;

import app.sdk.api.VideoPlayer;
import app.sdk.api.VideoPlayerFactory;

/**
 * SDK 自带的播放器：系统 MediaPlayer 驱动的 NativeVideoView。
 */
public class DefaultVideoPlayerFactory implements VideoPlayerFactory {

    @Override
    public VideoPlayer createPlayer(Context context) {
        return new NativeVideoView(context);
    }
}
