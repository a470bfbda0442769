package ad.cache;

import android.app.Activity;

import app.ad.listener.AdData;
import app.ad.listener.ResultListener;

/**
 * Ad data that can be asked whether it can show in an activity.
 */
public interface AdClickable extends AdData {
	boolean canShow(Activity activity, ResultListener on);
}
