package app.player;

import com.melrivik.adlibrary.ijkplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ReleasePlayersTask implements Runnable {
    public final IMediaPlayer[] ms;

    public ReleasePlayersTask(IjkVideoView w, IMediaPlayer[] m) {
        ms = m;
    }

    @Override
    public void run() {
        ms[0].stop();
        ms[0].release();
        ms[0] = null;
    }
}
