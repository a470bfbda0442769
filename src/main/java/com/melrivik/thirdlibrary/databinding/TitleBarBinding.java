/*
 * View binding for a title bar. Final fields give typed access to a LinearLayout root, an icon,
 * title and subtitle text views, an action container and a separator view. The constructor passes
 * all of these in and does nothing else.
 */
package com.melrivik.thirdlibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * Because actionLayout is a LinearLayout, callers can add action views to it as children.
   */
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView subtitleText;

  /**
   * Every argument is marked non-null. The constructor only assigns references, so the views must
   * already exist in an inflated layout.
   */
  public TitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull LinearLayout actionLayout,
      @NonNull RelativeLayout main, @NonNull ImageView imageView, @NonNull View separatorView,
      @NonNull ImageView imageIcon, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.actionLayout = actionLayout;
    this.separatorView = separatorView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the outer LinearLayout, the view callers attach to show the whole bar.
    return rootView;
  }
}
