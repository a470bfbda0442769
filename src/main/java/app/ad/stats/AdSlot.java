package app.ad.stats;

import app.install.IconResult;

/**
 * What the clean-remains popup shows: the app's install or removal event with its icon, and the
 * size in MB of what it left behind.
 */
public class AdSlot {
    public final IconResult loader;
    public final String ratio;

    public AdSlot(IconResult loader, String ratio) {
        this.loader = loader;
        this.ratio = ratio;
    }
}
