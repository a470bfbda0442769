package app.mediation;

/**
 * 广告的一个可执行动作（DownloadTask.getActions 的元素）。
 */
public class AdAction {
}
