/*
 * Events a reward video cover sends back: end requests, clicks with touch data, and sound changes.
 */
package app.ad.reward;

import app.ad.TouchInfo;

/**
 * 遮罩层点击监听
 */
public interface RewardCoverListener {
    /** 关闭：skippable 为 true 时按播放完成结束，否则询问是否放弃 */
    void onEndRequest(boolean skippable);

    void onCoverClick(TouchInfo touchInfo);

    void onVoiceChange(boolean soundOn);
}
