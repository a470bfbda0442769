/*
 * Playback figures attached to each EventMessage, where getPercent derives the played share lazily
 * and caches it.
 */
package xm.video.playback;

public class PlaybackStats {
    public int totalDuration;
    public int clickCount;
    public int bufferCount;
    public int playedDuration;

    /**
     * 声音是否开启
     */
    public boolean audible;

    /**
     * 播放状态
     */
    public int mode;

    public int scale = 1;

    public int percent = -1;

    /**
     * -1 means not yet computed, and once set, later duration changes are ignored. Division
     * truncates, so 14999 of 60000 gives 24, and the result is capped at 100.
     */
    public int getPercent() {
        if (this.percent != -1) {
            return this.percent;
        }
        if (this.totalDuration == 0 || this.playedDuration == 0) {
            this.percent = 0;
            return this.percent;
        }
        this.percent = this.playedDuration * 100 / this.totalDuration;
        this.percent = Math.min(this.percent, 100);
        return this.percent;
    }
}
