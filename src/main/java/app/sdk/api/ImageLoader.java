/*
 * Loads images by URL, either straight into an ImageView, with or without a placeholder resource,
 * or as a Drawable passed to a LoadCallback, which gets onLoaded or onException.
 */
package app.sdk.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 封装：图片加载功能
 */
public interface ImageLoader {

    void display(Context context, ImageView targetView, String imageUrl, int placeholderResId);

    void loadBitmap(Context context, String url, LoadCallback callback);

    void load(Context context, ImageView targetView, String imageUrl);


    interface LoadCallback{
        void onLoaded(Drawable drawable);
        void onException(Exception e);

    }
}
