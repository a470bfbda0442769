/*
 * Factory giving each createRenderer call a new SplashAdapter over the same shared manager, so the
 * cancel and callback flags never carry over between renders.
 */
package ad.pangle.adapter;

import app.ad.listener.AdRenderer;
import app.ad.listener.AdRendererFactory;

public class SplashAdFactory implements AdRendererFactory {
    public final VfManagerProvider adManager;

    public SplashAdFactory(VfManagerProvider adManager) {
        this.adManager = adManager;
    }

    @Override
    public AdRenderer createRenderer() {
        return new SplashAdapter(adManager);
    }
}
