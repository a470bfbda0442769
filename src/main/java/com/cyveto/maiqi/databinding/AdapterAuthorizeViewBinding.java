/*
 * Binds a layout rooted in a LinearLayout to two ConstraintLayout sections, two image views and
 * five text views. The inflate overloads inflate into an optional parent without attaching, attach
 * by hand when asked, and pass the root to bind. bind checks the nine children in order and
 * returns a binding only when all of them exist. Otherwise it throws a NullPointerException that
 * names the first missing ID.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AdapterAuthorizeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cons1;

  @NonNull
  public final ConstraintLayout cons2;

  @NonNull
  public final ImageView im;

  @NonNull
  public final ImageView im1;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tvTurnOn;

  private AdapterAuthorizeViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cons1, @NonNull ConstraintLayout cons2, @NonNull ImageView im,
      @NonNull ImageView im1, @NonNull TextView tv01, @NonNull TextView tv02,
      @NonNull TextView tv03, @NonNull TextView tv04, @NonNull TextView tvTurnOn) {
    this.rootView = rootView;
    this.cons1 = cons1;
    this.cons2 = cons2;
    this.im = im;
    this.im1 = im1;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tvTurnOn = tvTurnOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAuthorizeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent set to false, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAuthorizeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root its layout params from parent
    // while leaving it detached, so a container that adds its children itself can receive it.
    View root = inflater.inflate(2131492903, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAuthorizeViewBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups use consecutive IDs within each group (cons1 and cons2, im and im1, tv01 to
    // tv04). The order here decides which missing view is reported when several are absent.
    missingId: {
      id = 2131296427;
      ConstraintLayout cons1 = (ConstraintLayout) rootView.findViewById(id);
      if (cons1 == null) {
        break missingId;
      }

      id = 2131296428;
      ConstraintLayout cons2 = (ConstraintLayout) rootView.findViewById(id);
      if (cons2 == null) {
        break missingId;
      }

      id = 2131296534;
      ImageView im = (ImageView) rootView.findViewById(id);
      if (im == null) {
        break missingId;
      }

      id = 2131296535;
      ImageView im1 = (ImageView) rootView.findViewById(id);
      if (im1 == null) {
        break missingId;
      }

      id = 2131297654;
      TextView tv01 = (TextView) rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = 2131297655;
      TextView tv02 = (TextView) rootView.findViewById(id);
      if (tv02 == null) {
        break missingId;
      }

      id = 2131297656;
      TextView tv03 = (TextView) rootView.findViewById(id);
      if (tv03 == null) {
        break missingId;
      }

      id = 2131297657;
      TextView tv04 = (TextView) rootView.findViewById(id);
      if (tv04 == null) {
        break missingId;
      }

      id = 2131297708;
      TextView tvTurnOn = (TextView) rootView.findViewById(id);
      if (tvTurnOn == null) {
        break missingId;
      }

      // All nine references are non-null here. The cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new AdapterAuthorizeViewBinding((LinearLayout) rootView, cons1, cons2, im, im1, tv01,
          tv02, tv03, tv04, tvTurnOn);
    }
    // The message uses the resource's full name rather than its number; for tv03, for example, it
    // is the name behind 2131297656.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
