/*
 * Binds a LinearLayout-rooted layout that holds one required text view, tvOpen4g. It uses the same
 * inflate-then-bind flow as the other single-view binding here.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class AdapterOpen4gViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOpen4g;

  private AdapterOpen4gViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOpen4g) {
    this.rootView = rootView;
    this.tvOpen4g = tvOpen4g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOpen4gViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOpen4gViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. With a
    // null parent, the root gets no container layout params.
    View root = inflater.inflate(2131492905, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOpen4gViewBinding bind(@NonNull View rootView) {
    // If this view is missing, bind throws a NullPointerException naming its resource, such as the
    // name behind 2131297686, rather than returning a binding with a null field.
    TextView tvOpen4g = (TextView) rootView.findViewById(2131297686);
    if (tvOpen4g == null) {
      String missingId = rootView.getResources().getResourceName(2131297686);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AdapterOpen4gViewBinding((LinearLayout) rootView, tvOpen4g);
  }
}
