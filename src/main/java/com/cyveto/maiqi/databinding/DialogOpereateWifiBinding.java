/*
 * Holds typed references to the views of the dialog_opereate_wifi layout: a LinearLayout root,
 * three RelativeLayout rows, five ImageViews and one TextView. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id, then either
 * returns a binding with every field set or throws. The constructor is private, so bind is the
 * only way to get an instance, and the public final fields never change after construction.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyveto.maiqi.R;

/**
 * wifi操作弹框
 */
public final class DialogOpereateWifiBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which satisfies the ViewBinding contract with the
   * layout's own root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ImageView ivKey;

  @NonNull
  public final ImageView ivSafe;

  @NonNull
  public final ImageView ivWifiSingle;

  @NonNull
  public final RelativeLayout rlSafeConnect;

  @NonNull
  public final RelativeLayout rlWifiDetail;

  @NonNull
  public final RelativeLayout rlWifiKey;

  @NonNull
  public final TextView tvContent;

  private DialogOpereateWifiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivDetail, @NonNull ImageView ivKey, @NonNull ImageView ivSafe,
      @NonNull ImageView ivWifiSingle, @NonNull RelativeLayout rlSafeConnect,
      @NonNull RelativeLayout rlWifiDetail, @NonNull RelativeLayout rlWifiKey,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDetail = ivDetail;
    this.ivKey = ivKey;
    this.ivSafe = ivSafe;
    this.ivWifiSingle = ivWifiSingle;
    this.rlSafeConnect = rlSafeConnect;
    this.rlWifiDetail = rlWifiDetail;
    this.rlWifiKey = rlWifiKey;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpereateWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's XML layout_*
    // attributes against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpereateWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the returned view is the inflated layout root rather than
    // parent; parent only supplies LayoutParams. Attaching is done separately so bind still gets
    // the layout root. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_opereate_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpereateWifiBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the first null lookup breaks out with id naming
    // that view. Later views are not searched, which means this order alone decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_detail;
      ImageView ivDetail = (ImageView) rootView.findViewById(id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.iv_key;
      ImageView ivKey = (ImageView) rootView.findViewById(id);
      if (ivKey == null) {
        break missingId;
      }

      id = R.id.iv_safe;
      ImageView ivSafe = (ImageView) rootView.findViewById(id);
      if (ivSafe == null) {
        break missingId;
      }

      id = R.id.iv_wifi_single;
      ImageView ivWifiSingle = (ImageView) rootView.findViewById(id);
      if (ivWifiSingle == null) {
        break missingId;
      }

      id = R.id.rl_safe_connect;
      RelativeLayout rlSafeConnect = (RelativeLayout) rootView.findViewById(id);
      if (rlSafeConnect == null) {
        break missingId;
      }

      id = R.id.rl_wifi_detail;
      RelativeLayout rlWifiDetail = (RelativeLayout) rootView.findViewById(id);
      if (rlWifiDetail == null) {
        break missingId;
      }

      id = R.id.rl_wifi_key;
      RelativeLayout rlWifiKey = (RelativeLayout) rootView.findViewById(id);
      if (rlWifiKey == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a LinearLayout; any other root type throws a
      // ClassCastException instead of reaching the missing-view path.
      return new DialogOpereateWifiBinding((LinearLayout) rootView, ivClose, ivDetail, ivKey, ivSafe,
          ivWifiSingle, rlSafeConnect, rlWifiDetail, rlWifiKey, tvContent);
    }
    // Reached only through break. getResourceName gives the full name, e.g.
    // "com.cyveto.maiqi:id/iv_key" when iv_key is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
