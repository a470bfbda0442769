/*
 * Contract for renderable ad material. It can create its own view, or register host-supplied
 * click, creative and close views with a show listener, or bind into an AdContentView using layout
 * info. Callers forward host resume and pause to it, along with video pause and resume.
 */
package ad.cache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ad.view.contract.AdContentView;
import ad.view.model.ViewLayoutInfo;
import app.ad.listener.AdData;
import app.ad.listener.AdShowListener;

import java.util.List;

/**
 * 广告素材.
 */
public interface AdMaterial extends AdData {
	View createView(Context context);

	void registerView(Context context, ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews,
			View closeView, AdShowListener showListener);

	void bindView(AdContentView adView, ViewLayoutInfo layoutInfo, AdShowListener listener);

	int getMaterialType();

	List<AdImage> getImageList();

	String getIconUrl();

	void onResume();

	void onPause();

	void resumeVideo();

	void pauseVideo();
}
