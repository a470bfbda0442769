/*
 * Binds a layout rooted in a LinearLayoutCompat to a title bar and four text views. Callers use
 * inflate, which delegates to bind, or call bind on an existing root. bind looks up the five
 * children in order and throws an exception naming the first one that is absent.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.TitleBar;

public final class ActivityWifiDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TitleBar toolBar;

  @NonNull
  public final TextView tvWifiEncrypt;

  @NonNull
  public final TextView tvWifiMac;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final TextView tvWifiStrength;

  private ActivityWifiDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TitleBar toolBar, @NonNull TextView tvWifiEncrypt, @NonNull TextView tvWifiMac,
      @NonNull TextView tvWifiName, @NonNull TextView tvWifiStrength) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.tvWifiEncrypt = tvWifiEncrypt;
    this.tvWifiMac = tvWifiMac;
    this.tvWifiName = tvWifiName;
    this.tvWifiStrength = tvWifiStrength;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, and bind needs
    // that root as its starting point.
    View root = inflater.inflate(2131492902, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiDetailBinding bind(@NonNull View rootView) {
    int id;
    // toolBar and tvWifiName use the same numeric IDs as the matching fields in
    // ActivitySafeextCompleteBinding, so both layouts must declare those views under the same
    // names.
    missingId: {
      id = 2131297433;
      TitleBar toolBar = (TitleBar) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = 2131297725;
      TextView tvWifiEncrypt = (TextView) rootView.findViewById(id);
      if (tvWifiEncrypt == null) {
        break missingId;
      }

      id = 2131297726;
      TextView tvWifiMac = (TextView) rootView.findViewById(id);
      if (tvWifiMac == null) {
        break missingId;
      }

      id = 2131297727;
      TextView tvWifiName = (TextView) rootView.findViewById(id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = 2131297734;
      TextView tvWifiStrength = (TextView) rootView.findViewById(id);
      if (tvWifiStrength == null) {
        break missingId;
      }

      return new ActivityWifiDetailBinding((LinearLayoutCompat) rootView, toolBar, tvWifiEncrypt,
          tvWifiMac, tvWifiName, tvWifiStrength);
    }
    // This is reached only through a break, at which point id names the failed lookup. For
    // example, a missing tvWifiMac reports the resource name behind 2131297726.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
