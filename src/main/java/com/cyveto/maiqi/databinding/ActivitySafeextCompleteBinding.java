/*
 * Binds a layout whose root is a ConstraintLayout to typed references for an ad material view, a
 * title bar, two text views and a plain view. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or pass an already inflated root to bind directly.
 * bind looks up each child by ID and throws as soon as one is missing, so a returned binding
 * always has every field set.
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

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.zennora.ad.widget.Big1AdMaterialView;

public final class ActivitySafeextCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Big1AdMaterialView adv;

  @NonNull
  public final TitleBar toolBar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final View view;

  private ActivitySafeextCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Big1AdMaterialView adv, @NonNull TitleBar toolBar, @NonNull TextView tv,
      @NonNull TextView tvWifiName, @NonNull View view) {
    this.rootView = rootView;
    this.adv = adv;
    this.toolBar = toolBar;
    this.tv = tv;
    this.tvWifiName = tvWifiName;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafeextCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeextCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root itself, and attaching is
    // done by hand below. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(2131492898, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeextCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296343;
      Big1AdMaterialView adv = (Big1AdMaterialView) rootView.findViewById(id);
      if (adv == null) {
        break missingId;
      }

      id = 2131297433;
      TitleBar toolBar = (TitleBar) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = 2131297653;
      TextView tv = (TextView) rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = 2131297727;
      TextView tvWifiName = (TextView) rootView.findViewById(id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = 2131297745;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ActivitySafeextCompleteBinding((ConstraintLayout) rootView, adv, toolBar, tv,
          tvWifiName, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
