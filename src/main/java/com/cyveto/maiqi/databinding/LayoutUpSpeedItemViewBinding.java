/*
 * Binds layout_up_speed_item_view, a ConstraintLayout root with one ImageView and two TextViews.
 * inflate creates the views and passes the root to bind. bind looks up im_detect_status,
 * tv_subtitle and tv_title in that order. It returns a binding only when all three exist and
 * otherwise throws a NullPointerException naming the first missing id.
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

public final class LayoutUpSpeedItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imDetectStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutUpSpeedItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imDetectStatus, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imDetectStatus = imDetectStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpSpeedItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_* attributes are not resolved against any
    // container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpSpeedItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating so bind always receives the layout root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_up_speed_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpSpeedItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.im_detect_status;
      ImageView imDetectStatus = (ImageView) rootView.findViewById(id);
      if (imDetectStatus == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Assumes the view given to bind is a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new LayoutUpSpeedItemViewBinding((ConstraintLayout) rootView, imDetectStatus,
          tvSubtitle, tvTitle);
    }
    // Example: if tv_subtitle is present but tv_title is absent, id holds R.id.tv_title and the
    // message ends with "id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
