/*
 * Binds layout_wifi_detect_item_view, a ConstraintLayout root with one ImageView and one TextView.
 * inflate builds the tree and passes its root to bind. bind finds im_detect_status and then title,
 * and returns the binding only if both are present; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyveto.maiqi.R;

public final class LayoutWifiDetectItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imDetectStatus;

  /**
   * Found under R.id.title and cast to TextView, so a view of another type with that id throws a
   * ClassCastException instead of a missing-view error.
   */
  @NonNull
  public final TextView title;

  private LayoutWifiDetectItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imDetectStatus, @NonNull TextView title) {
    this.rootView = rootView;
    this.imDetectStatus = imDetectStatus;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiDetectItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiDetectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.layout_wifi_detect_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiDetectItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.im_detect_status;
      ImageView imDetectStatus = (ImageView) rootView.findViewById(id);
      if (imDetectStatus == null) {
        break missingId;
      }

      // Reached only after im_detect_status was found, so if both views are missing the error
      // names im_detect_status.
      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutWifiDetectItemViewBinding((ConstraintLayout) rootView, imDetectStatus,
          title);
    }
    // getResourceName returns the package:type/entry form, so the message ends with, for example,
    // "id/title". An id with no resource name would make this call throw
    // Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
