/*
 * Binds a LinearLayout-rooted layout that holds one required text view, tvOpenWifi. inflate builds
 * the tree and optionally attaches it before calling bind, which checks that single child.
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

public final class AdapterNotFoundWifiViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOpenWifi;

  private AdapterNotFoundWifiViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOpenWifi) {
    this.rootView = rootView;
    this.tvOpenWifi = tvOpenWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotFoundWifiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotFoundWifiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492904, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotFoundWifiViewBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block. The ID literal is repeated in the error path
    // so the message names this same view.
    TextView tvOpenWifi = (TextView) rootView.findViewById(2131297687);
    if (tvOpenWifi == null) {
      String missingId = rootView.getResources().getResourceName(2131297687);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a LinearLayout.
    return new AdapterNotFoundWifiViewBinding((LinearLayout) rootView, tvOpenWifi);
  }
}
