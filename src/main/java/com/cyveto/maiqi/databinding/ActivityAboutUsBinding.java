/*
 * Holds typed references to a LinearLayout root and four child views so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree from a layout resource and
 * pass its root to bind. bind looks up each required child by ID and builds the holder only when
 * all are found. If any child is missing, it throws an exception that names the ID.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.R;
import com.melrivik.thirdlibrary.widget.TitleBar;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relPrivate;

  @NonNull
  public final RelativeLayout relProxy;

  /**
   * This is the same object as rootView, exposed publicly as a LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final TextView tvSize;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout relPrivate,
      @NonNull RelativeLayout relProxy, @NonNull LinearLayout root, @NonNull TitleBar title,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.relPrivate = relPrivate;
    this.relProxy = relProxy;
    this.root = root;
    this.title = title;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout parameters, and the view is attached separately
    // below. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(2131492892, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297309;
      RelativeLayout relPrivate = (RelativeLayout) rootView.findViewById(id);
      if (relPrivate == null) {
        break missingId;
      }

      id = 2131297310;
      RelativeLayout relProxy = (RelativeLayout) rootView.findViewById(id);
      if (relProxy == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      // Unlike the other lookups, this ID comes from a constant in the imported R class rather
      // than a literal.
      id = R.id.title;
      TitleBar title = (TitleBar) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131297696;
      TextView tvSize = (TextView) rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, relPrivate, relProxy, root, title,
          tvSize);
    }
    // This line is reached only through a break. At that point id still holds the lookup that
    // failed, so the message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
