/*
 * Wraps a full-screen ad listener around one Material so that show and click events are reported
 * and recorded for its optimize strategy, then passed on to an optional delegate. The delegate may
 * be set or left null at any time, and every callback checks it first. A show stamps the expose
 * time on the request context, reports the impression once, forwards the event, and then records
 * it and runs the optimize step.
 */
package ad.cache;

import app.ad.helper.AdHelperKt;
import app.ad.listener.FullScreenAdListener;
import app.ad.loader.AdUtilsHolder;
import app.ad.optimize.OptimizeDao;
import com.fenvenex.shadow.mediation.source.Material;

public class AdListenerWrapper implements FullScreenAdListener {
    public FullScreenAdListener delegate;
    /**
     * Guards impression reporting, so repeated onAdShow calls report only the first exposure.
     */
    public boolean shown = false;
    public Material material;

    public AdListenerWrapper(Material material) {
        this.material = material;
    }

    @Override
    public void onAdEnd() {
        if (delegate != null)
            delegate.onAdEnd();
    }

    @Override
    public void onAdClick() {
        material.updateClickState();
        AdHelperKt.reportAdClick(material);

        if (delegate != null)
            delegate.onAdClick();
        // material must carry a request context here, since optimizeStrategy is
        // read from it.
        OptimizeDao.getInstance().recordEvent(material.getRequestContext().optimizeStrategy, true);
    }

    @Override
    public void onAdClose() {
        if (delegate != null)
            delegate.onAdClose();
    }

    @Override
    public void onAdShow() {
        RequestContext requestContext = material.getRequestContext();
        if (requestContext != null) {
            requestContext.exposeTime = System.currentTimeMillis();
        }

        if (!shown) {
            shown = true;
            AdHelperKt.reportImpressionExposure(material);
        }

        if (delegate != null)
            delegate.onAdShow();
        if (requestContext != null) {
            // false marks a show event here, where onAdClick passes true for a click.
            OptimizeDao.getInstance().recordEvent(requestContext.optimizeStrategy, false);
            AdUtilsHolder.adUtils.optimize(material, requestContext.optimizeStrategy);
        }
    }
}
