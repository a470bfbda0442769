/*
 * Returns a new KsSplashLoader for every request, so each splash gets its own cancelled and
 * adLoaded flags.
 */
package app.ad.helper;

import app.ad.listener.AdRenderer;
import app.ad.listener.AdRendererFactory;

public class KsSplashLoaderFactory implements AdRendererFactory {

    @Override
    public AdRenderer createRenderer() {
        return new KsSplashLoader();
    }
}
