/*
 * View binding for a loading layout. It keeps typed, final references to a ConstraintLayout root
 * and its image, Lottie animation, shape and text children. The constructor hands all of these in,
 * so callers reach each child through a field.
 */
package com.melrivik.thirdlibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.melrivik.thirdlibrary.widget.shapview.ShapeView;

public final class LoadingViewBinding implements ViewBinding {
  /**
   * Each reference is final and marked non-null, so it is set exactly once in the constructor and
   * cannot be swapped later.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ShapeView loadingShape;

  @NonNull
  public final TextView loadingText;

  /**
   * Only stores views that were already found. It creates and inflates nothing, so the caller must
   * pass the matching children of the same layout.
   */
  public LoadingViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loadingImage,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ConstraintLayout loadingLayout,
      @NonNull ShapeView loadingShape, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.loadingAnimation = loadingAnimation;
    this.loadingShape = loadingShape;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The ConstraintLayout root is the view to attach to a parent or set as content to show the
    // loading screen.
    return rootView;
  }
}
