package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.sdk.api.ImageLoader;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melrivik.adlibrary.R;

public class GlideImageLoader implements ImageLoader {
	/**
	 * Chooses RESOURCE for URLs ending in ".gif", else ALL, null included; the match is
	 * case-sensitive, so ".GIF" takes the default.
	 */
	public static DiskCacheStrategy selectTransition(String url) {
		final DiskCacheStrategy defaultFactory =
				DiskCacheStrategy.ALL;
		return url != null && url.endsWith(".gif") ? DiskCacheStrategy.RESOURCE : defaultFactory;
	}

	@Override
	public void load(Context context, ImageView imageView, String url) {
		final DiskCacheStrategy factory = selectTransition(url);
		// Requests go through the application context, so they follow the application's lifecycle
		// rather than the caller's Activity.
		RequestManager glide =
				Glide.with(context.getApplicationContext());
		// set the url as the request model
		RequestBuilder<Drawable> request = glide.load(url);
		// the same image is used as placeholder and on error
		int defaultImage = R.drawable.adv_default_bg;
		request.placeholder(defaultImage).error(defaultImage).diskCacheStrategy(factory).into(imageView);
	}

	@Override
	public void display(Context context, ImageView imageView, String url, int radius) {
		final DiskCacheStrategy factory = selectTransition(url);
		RequestManager glide =
				Glide.with(context.getApplicationContext());
		RequestBuilder<Drawable> request = glide.load(url);
		//圆角
		RoundedCorners corners = new RoundedCorners(radius);
		request.apply(new RequestOptions().transform(corners)).diskCacheStrategy(factory).into(imageView);
	}

	@SuppressLint("CheckResult")
	@Override
	public void loadBitmap(Context context, String url, ImageLoader.LoadCallback callback) {
		final DiskCacheStrategy factory = selectTransition(url);
		RequestManager glide =
				Glide.with(context.getApplicationContext());
		RequestBuilder<Drawable> request = glide.load(url);
		// Only this method sets a priority, IMMEDIATE.
		RequestBuilder<Drawable> prioritized = request.diskCacheStrategy(factory).priority(Priority.IMMEDIATE);
		RequestListener<Drawable> listener = new RequestListener<Drawable>() {

			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				// Results are dropped when callback or context is null, or when the context is a
				// finishing Activity.
				if (callback != null && context != null) {
					if (context instanceof Activity) {
						if (!((Activity) context).isFinishing()) {
							callback.onException(e);
						}
					} else {
						callback.onException(e);
					}
				}
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				if (callback != null && context != null) {
					if (context instanceof Activity) {
						if (!((Activity) context).isFinishing()) {
							callback.onLoaded(((Drawable) resource));
						}
					} else {
						callback.onLoaded(((Drawable) resource));
					}
				}
				return false;
			}

		};
		// load without a target view at the original size; the result only reaches the listener
		prioritized.listener(listener).preload();
	}

}
