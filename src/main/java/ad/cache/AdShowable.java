/*
 * Ad data that shows itself in an activity and reports to an event listener.
 */
package ad.cache;

import android.app.Activity;

import app.ad.listener.AdData;
import app.ad.listener.AdEventListener;

public interface AdShowable extends AdData {
    void show(Activity activity, AdEventListener listener);
}
