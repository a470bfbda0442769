package app.ad.reward;

/**
 * 遮罩层点击监听
 */
public interface RewardCoverListener {
}
