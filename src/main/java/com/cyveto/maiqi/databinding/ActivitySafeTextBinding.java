/*
 * Holds a ConstraintLayout root and twelve child views: six WifiDetectItemView rows, a
 * LottieAnimationView, a TitleBar and four TextViews. The inflate overloads create the tree from a
 * layout resource and hand it to bind. bind checks each ID in declaration order and builds the
 * holder only after all twelve lookups succeed. A missing view stops the sequence and raises a
 * NullPointerException carrying that view's resource name, so no partial holder is ever returned.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.melrivik.thirdlibrary.widget.TitleBar;
import com.zennora.ui.WifiDetectItemView;

public final class ActivitySafeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six item views are separate fields rather than a collection, so callers address each one
   * by its numbered name.
   */
  @NonNull
  public final WifiDetectItemView detectItem01;

  @NonNull
  public final WifiDetectItemView detectItem02;

  @NonNull
  public final WifiDetectItemView detectItem03;

  @NonNull
  public final WifiDetectItemView detectItem04;

  @NonNull
  public final WifiDetectItemView detectItem05;

  @NonNull
  public final WifiDetectItemView detectItem06;

  /**
   * This is an animation view from the Lottie library, resolved like the others and required to be
   * present.
   */
  @NonNull
  public final LottieAnimationView lottieSafeText;

  @NonNull
  public final TitleBar toolBar;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDetect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifiName;

  /**
   * The constructor is private and only stores references. All validation happens in bind before
   * this is called.
   */
  private ActivitySafeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull WifiDetectItemView detectItem01, @NonNull WifiDetectItemView detectItem02,
      @NonNull WifiDetectItemView detectItem03, @NonNull WifiDetectItemView detectItem04,
      @NonNull WifiDetectItemView detectItem05, @NonNull WifiDetectItemView detectItem06,
      @NonNull LottieAnimationView lottieSafeText, @NonNull TitleBar toolBar,
      @NonNull TextView tvDescribe, @NonNull TextView tvDetect, @NonNull TextView tvTitle,
      @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.detectItem01 = detectItem01;
    this.detectItem02 = detectItem02;
    this.detectItem03 = detectItem03;
    this.detectItem04 = detectItem04;
    this.detectItem05 = detectItem05;
    this.detectItem06 = detectItem06;
    this.lottieSafeText = lottieSafeText;
    this.toolBar = toolBar;
    this.tvDescribe = tvDescribe;
    this.tvDetect = tvDetect;
    this.tvTitle = tvTitle;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafeTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller then places getRoot() wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true, the root is added to parent
    // just after, and a null parent would throw there.
    View root = inflater.inflate(2131492897, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The item views are looked up from 01 to 06, so if several are missing, the error names the
      // lowest-numbered one.
      id = 2131296457;
      WifiDetectItemView detectItem01 = (WifiDetectItemView) rootView.findViewById(id);
      if (detectItem01 == null) {
        break missingId;
      }

      id = 2131296458;
      WifiDetectItemView detectItem02 = (WifiDetectItemView) rootView.findViewById(id);
      if (detectItem02 == null) {
        break missingId;
      }

      id = 2131296459;
      WifiDetectItemView detectItem03 = (WifiDetectItemView) rootView.findViewById(id);
      if (detectItem03 == null) {
        break missingId;
      }

      id = 2131296460;
      WifiDetectItemView detectItem04 = (WifiDetectItemView) rootView.findViewById(id);
      if (detectItem04 == null) {
        break missingId;
      }

      id = 2131296461;
      WifiDetectItemView detectItem05 = (WifiDetectItemView) rootView.findViewById(id);
      if (detectItem05 == null) {
        break missingId;
      }

      id = 2131296462;
      WifiDetectItemView detectItem06 = (WifiDetectItemView) rootView.findViewById(id);
      if (detectItem06 == null) {
        break missingId;
      }

      id = 2131297213;
      // The cast assumes the view with this ID is a LottieAnimationView; any other type throws
      // ClassCastException instead of returning null.
      LottieAnimationView lottieSafeText = (LottieAnimationView) rootView.findViewById(id);
      if (lottieSafeText == null) {
        break missingId;
      }

      id = 2131297433;
      TitleBar toolBar = (TitleBar) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = 2131297673;
      TextView tvDescribe = (TextView) rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = 2131297674;
      TextView tvDetect = (TextView) rootView.findViewById(id);
      if (tvDetect == null) {
        break missingId;
      }

      id = 2131297706;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131297727;
      TextView tvWifiName = (TextView) rootView.findViewById(id);
      if (tvWifiName == null) {
        break missingId;
      }

      // All twelve children are non-null here. The root itself is cast to ConstraintLayout, which
      // throws if bind received another root type.
      return new ActivitySafeTextBinding((ConstraintLayout) rootView, detectItem01, detectItem02,
          detectItem03, detectItem04, detectItem05, detectItem06, lottieSafeText, toolBar,
          tvDescribe, tvDetect, tvTitle, tvWifiName);
    }
    // This line is reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
