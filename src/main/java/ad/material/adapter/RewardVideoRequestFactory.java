/*
 * Creates a fresh RewardVideoRequest for each renderer, so cancel and finish flags are never
 * shared between renders.
 */
package ad.material.adapter;

import app.ad.listener.AdRenderer;
import app.ad.listener.AdRendererFactory;

public class RewardVideoRequestFactory implements AdRendererFactory {
    public RewardVideoRequestFactory() {
    }

    @Override
    public AdRenderer createRenderer() {
        return new RewardVideoRequest();
    }
}
