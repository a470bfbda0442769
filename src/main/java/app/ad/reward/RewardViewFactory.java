/*
 * Registry of reward dialog styles keyed by string codes. A static initializer fills both maps
 * once, at class load, with one instance per code, so every lookup of a code returns the same
 * object and any state it keeps is shared across shows.
 */
package app.ad.reward;

import app.reward.dialog.BottomRewardDialog;
import app.reward.dialog.CenterRewardDialog;
import app.reward.dialog.ExtraRewardDialog;
import app.reward.dialog.FullscreenRewardDialog;
import app.reward.dialog.RewardDialogStyle14;
import app.reward.dialog.RewardDialogStyle15;
import app.reward.dialog.RewardDialogStyle16;
import app.reward.dialog.RewardDialogStyle2;
import app.reward.dialog.RewardDialogStyle3;
import app.reward.dialog.RewardDialogStyle4;
import app.reward.dialog.RewardDialogStyle5;
import app.reward.dialog.RewardDialogStyle6;
import app.reward.dialog.RewardDialogStyle7;
import app.reward.dialog.RewardDialogStyle4Dark;
import app.reward.dialog.RewardDialogStyle9;
import app.reward.dialog.RewardDialogStyleH1;
import app.reward.dialog.RewardDialogStyleProgress;
import app.reward.dialog.RewardDialogDownload;
import app.reward.dialog.RewardDialogRating;
import app.reward.dialog.TopRewardDialog;

import java.util.HashMap;
import java.util.Map;

public class RewardViewFactory {

    /**
     * Codes "1" to "11" and "10001" to "10005" have entries; any other code makes get return null,
     * so callers must handle a miss.
     */
    public static Map<String, RewardViewCallback> styleTypes = new HashMap<>();
    /**
     * A separate code space: "1" to "4" here name other dialogs than the same keys in styleTypes,
     * so which map is used decides what a code means.
     */
    public static Map<String, RewardViewCallback> rewardTypes = new HashMap<>();

    static {
        // Keys are strings, so a lookup with "01" or a boxed int finds nothing.
        styleTypes.put("1", new FullscreenRewardDialog());
        styleTypes.put("2", new RewardDialogStyle2());
        styleTypes.put("3", new RewardDialogStyle3());
        styleTypes.put("4", new RewardDialogStyle4());
        styleTypes.put("5", new RewardDialogStyle5());
        styleTypes.put("6", new RewardDialogStyle6());
        styleTypes.put("7", new RewardDialogStyle7());
        styleTypes.put("8", new RewardDialogStyle4Dark());
        styleTypes.put("9", new RewardDialogStyle9());
        styleTypes.put("10", new TopRewardDialog());
        styleTypes.put("11", new CenterRewardDialog());
        styleTypes.put("10001", new ExtraRewardDialog());
        styleTypes.put("10002", new BottomRewardDialog());
        styleTypes.put("10003", new RewardDialogStyle14());
        styleTypes.put("10004", new RewardDialogStyle15());
        styleTypes.put("10005", new RewardDialogStyle16());

        rewardTypes.put("1", new RewardDialogStyleH1());
        rewardTypes.put("2", new RewardDialogStyleProgress());
        rewardTypes.put("3", new RewardDialogDownload());
        rewardTypes.put("4", new RewardDialogRating());
    }
}
