package app.sdk.ad.player;

import android.content.Context;

import app.sdk.api.VideoPlayer;
import app.sdk.api.VideoPlayerFactory;

import com.fenvenex.xm.newvideo.nativevideo.NativeVideoView;

/**
 * The SDK's own player: a NativeVideoView over android.media.MediaPlayer.
 */
public class XMVideoPlayerFactory implements VideoPlayerFactory {
    @Override
    public VideoPlayer createPlayer(Context context) {
        return new NativeVideoView(context);
    }
}
