/*
 * Runs on the main thread after CleanLoadingDialog's delay. It chooses which kind of ad to request
 * for the dialog's PopupController and passes the request to AdProviderProxy.loader with a
 * callback bound to that controller. The choice rotates through the comma-separated token of info
 * 7. The position is kept in Preferences under moke_7_order_index and the list under moke_7_order,
 * so a changed list restarts at its first entry. "4" requests interstitial configs, "1" video ads,
 * and any other value image-text materials.
 */
package app.ad.dialog;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.ad.core.AdProviderProxy;
import app.ad.helper.AdHelperKt;
import ad.cache.AdRequestParams;
import app.ad.popup.CleanWastePopup;
import app.ad.popup.PopupLoadCallback;
import app.ad.popup.PopupLoadListener;
import app.ad.popup.RewardLoadListener;
import app.core.info.AppInfo;
import app.core.listener.Preferences;
import app.core.registry.ComponentRegistry;
import app.core.state.InfoProvider;
import app.sdk.api.AppEnvironmentWrapper;

public class SurfaceLoadTask implements Runnable {
    public final CleanLoadingDialog dialog;

    public SurfaceLoadTask(CleanLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final CleanWastePopup.PopupController holder = (CleanWastePopup.PopupController) dialog.host;
        Objects.requireNonNull(holder);

        Preferences preferences = ComponentRegistry.get(Preferences.class);

        String lastList = preferences.getString("moke_7_order", null);

        // "2" is used when info 7 is missing or its token is empty, and it leads to the default
        // branch.
        String nowType = "2";

        InfoProvider infoProvider = ComponentRegistry.get(InfoProvider.class);

        AppInfo term = infoProvider.getInfo(7);

        if (term == null) {
            nowType = "2";
        } else {
            String newList = term.getToken();

            if (!TextUtils.isEmpty(newList)) {
                // last stays -1 unless the stored list equals the new one, so a new or changed
                // list starts at position 0.
                int last = -1;

                if (newList.equals(lastList)) {
                    last = preferences.getInt("moke_7_order_index", -1);
                }

                // Example: token "2,1,4" with stored index 2 gives newPosition 3, then 3 % 3 = 0,
                // so "2" is chosen and 0 is saved.
                int newPosition = last + 1;

                List<String> listPosition = Arrays.asList(newList.split(","));

                final int realPosition = newPosition % listPosition.size();

                nowType = listPosition.get(realPosition);
                preferences.putInt2("moke_7_order_index", realPosition);
            }

            // The token is stored even when it is empty, so the next run compares against it.
            preferences.putString("moke_7_order", newList);
        }

        switch (nowType) {
            case "4":
                //插屏
                AdRequestParams params2 = new AdRequestParams();
                params2.posId = "surfacepop";
                params2.putExtra("gametype", "twxzcp");
                params2.putExtra("except", "1");
                // cached is set from whether the config provider matches this position id with its
                // gametype.
                params2.cached = AppEnvironmentWrapper.defaultInstance.getConfigProvider().matchesPair("surfacepop", "twxzcp");
                AdProviderProxy.loader.requestConfigs("surfacepop", params2, new PopupLoadCallback(holder));
                break;
            case "1":
                //视频
                AdRequestParams params3 = new AdRequestParams();
                params3.height = 2;
                params3.posId = "surfaceshipin";
                params3.putExtra("gametype", "twxzjlsp");
                params3.putExtra("except", "1");
                params3.cached = AppEnvironmentWrapper.defaultInstance.getConfigProvider().matchesPair("surfaceshipin", "twxzjlsp");
                AdProviderProxy.loader.requestAds("surfaceshipin", params3, new PopupLoadListener(holder));
                break;
            default:
                //图文(2)
                Context context = holder.activityRef.get();
                AdRequestParams params = new AdRequestParams();
                params.posId = "surfacetuwen";
                params.putExtra("gametype", "twxztw");
                params.putExtra("except", "1");
                // 弹窗的宽度
                int width = AdHelperKt.getScreenWidth(context) - (int) (41 * context.getResources().getDisplayMetrics().density + 0.5) * 2;
                params.width = width;
                params.cached = AppEnvironmentWrapper.defaultInstance.getConfigProvider().matchesPair("surfacetuwen", "twxztw");
                AdProviderProxy.loader.requestMaterials(params.posId, params, new RewardLoadListener(holder));
                break;

        }
    }
}
