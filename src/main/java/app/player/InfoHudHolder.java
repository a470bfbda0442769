package app.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Holds the player whose figures the info table shows; null while no player plays.
 */
public class InfoHudHolder {
    public IMediaPlayer mediaPlayer;

    public void setMediaPlayer(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
