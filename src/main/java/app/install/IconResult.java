/*
 * The event passed to Subscriber.onAdded and onRemoved. It carries the icon, which may be null,
 * the package name, and a type matching notifyListeners.
 */
package app.install;

import android.graphics.drawable.Drawable;

import app.core.listener.Event;

//Bean for icon result
public class IconResult implements Event {
    public Drawable icon;
    public String packageName;
    /**
     * 1 added
     * 2 removed
     */
    public int type;

    public IconResult(Drawable icon, String packageName, int type) {
        this.icon = icon;
        this.packageName = packageName;
        this.type = type;
    }
}
