package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.sdk.api.ImageLoader;

import b.f.a.g_2;
import b.f.a.h_2;
import b.f.a.l.u.k_2;
import b.f.a.l.u.r;
import b.f.a.l.w.c.y;
import b.f.a.p.d;
import b.f.a.p.e_2;
import b.f.a.p.h.i_2;

import com.bumptech.glide.Glide;
import com.melrivik.adlibrary.R$drawable;

import java.util.ArrayList;

public class GlideImageLoader implements ImageLoader {
	/**
	 * Chooses k_2.d for URLs ending in ".gif", else k_2.a_4, null included; the match is
	 * case-sensitive, so ".GIF" takes the default.
	 */
	public static k_2 selectTransition(String url) {
		final k_2 defaultFactory =
				k_2.a_4;
		return url != null && url.endsWith(".gif") ? k_2.d : defaultFactory;
	}

	@Override
	public void load(Context context, ImageView imageView, String url) {
		final k_2 factory = selectTransition(url);
		// Requests go through the application context, so they follow the application's lifecycle
		// rather than the caller's Activity.
		h_2 glide =
				Glide.with(context.getApplicationContext());
		g_2 request = new g_2(glide.a, glide, Drawable.class, glide.b_4);
		// set the url as the request model
		request.F = url;
		request.I = true;
		// the same image is used as placeholder and on error
		int defaultImage = R$drawable.adv_default_bg;
		((g_2) ((g_2) ((g_2) request.i(defaultImage)).e(defaultImage)).d(factory)).u(imageView);
	}

	@Override
	public void display(Context context, ImageView imageView, String url, int radius) {
		final k_2 factory = selectTransition(url);
		h_2 glide =
				Glide.with(context.getApplicationContext());
		g_2 request = new g_2(glide.a, glide, Drawable.class, glide.b_4);
		request.F = url;
		request.I = true;
		//圆角
		y corners = new y(radius);
		((g_2) request.a((e_2) new e_2().o(corners, true)).d(factory)).u(imageView);
	}

	@SuppressLint("CheckResult")
	@Override
	public void loadBitmap(Context context, String url, ImageLoader.LoadCallback callback) {
		final k_2 factory = selectTransition(url);
		h_2 glide =
				Glide.with(context.getApplicationContext());
		g_2 request = new g_2(glide.a, glide, Drawable.class, glide.b_4);
		request.F = url;
		request.I = true;
		// Only this method sets a priority, IMMEDIATE.
		g_2 prioritized = (g_2) ((g_2) request.d(factory)).j(b.f.a.e_2.IMMEDIATE);
		d listener = new d() {

			@Override
			public boolean a(r e, Object model, i_2 target, boolean isFirstResource) {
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
			public boolean b(Object resource, Object model, i_2 target, b.f.a.l.a dataSource, boolean isFirstResource) {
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
		prioritized.G = null;
		ArrayList listeners = new ArrayList<>();
		prioritized.G = listeners;
		listeners.add(listener);
		// load without a target view; the result only reaches the listener
		h_2 owner = prioritized.B;
		prioritized.t(new b.f.a.p.h.g_2<>(owner, Integer.MIN_VALUE, Integer.MIN_VALUE), null, prioritized, b.f.a.r.d.a);
	}

}
