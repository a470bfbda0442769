/*
 * Abstract renderable ad material built from an AdData2 and passed to its base class.
 */
package ad.cache;

import app.ad.listener.AdData2;

public abstract class AbstractWrapper extends BaseRenderableMaterial implements AdMaterial {
    public AbstractWrapper(AdData2 material) {
        super(material);
    }
}
