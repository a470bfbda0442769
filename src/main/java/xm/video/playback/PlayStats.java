/*
 * Holds buffering figures shared with the feed ad data, to which the controller adds a count and
 * elapsed milliseconds per stall. getSourceType recomputes and stores the source type on every
 * call.
 */
package xm.video.playback;

import app.download.SdkCore;
import app.mediation.player.DefaultVideoPlayerFactory;

import app.sdk.api.VideoPlayerFactory;

import java.util.Objects;

public class PlayStats {

    public long totalPlayTime = 0; // 缓冲总时长(单位毫秒)
    public int bufferingCount = 0; // 卡顿次数

    public String sourceType = null; // "1": SDK 自带播放器 "2": 其他播放器

    public String getSourceType() {
        VideoPlayerFactory playerFactory = SdkCore.instance.imageLoader;
        // Throws NullPointerException with this message when the SDK has no player factory set.
        Objects.requireNonNull(playerFactory, "请按照文档初始化SDK");
        if (!(playerFactory instanceof DefaultVideoPlayerFactory)) {
            this.sourceType = "2";
        } else {
            this.sourceType = "1";
        }

        return sourceType;
    }
}
