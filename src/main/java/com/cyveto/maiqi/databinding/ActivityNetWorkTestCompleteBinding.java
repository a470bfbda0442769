/*
 * Collects a ConstraintLayout root and twelve child views: a Big1AdMaterialView, two
 * LinearLayouts, a TitleBar, seven TextViews and a plain View. The two inflate overloads build the
 * tree from a layout resource and always finish in bind. bind performs the lookups in a fixed
 * order and returns a holder only if every one succeeds. Every field is final and checked before
 * construction, so callers can use any field without null checks once an instance exists.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.zennora.ad.widget.Big1AdMaterialView;

public final class ActivityNetWorkTestCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Big1AdMaterialView adv;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TitleBar toolBar;

  @NonNull
  public final TextView tvDownSp;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPing;

  @NonNull
  public final TextView tvSp;

  @NonNull
  public final TextView tvUpSp;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final View view;

  /**
   * Takes the root plus each child in the same order bind resolves them. The constructor is
   * private, so instances come only from bind.
   */
  private ActivityNetWorkTestCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Big1AdMaterialView adv, @NonNull LinearLayout lin, @NonNull LinearLayout ll,
      @NonNull TextView rate, @NonNull TitleBar toolBar, @NonNull TextView tvDownSp,
      @NonNull TextView tvDownload, @NonNull TextView tvPing, @NonNull TextView tvSp,
      @NonNull TextView tvUpSp, @NonNull TextView tvUpload, @NonNull View view) {
    this.rootView = rootView;
    this.adv = adv;
    this.lin = lin;
    this.ll = ll;
    this.rate = rate;
    this.toolBar = toolBar;
    this.tvDownSp = tvDownSp;
    this.tvDownload = tvDownload;
    this.tvPing = tvPing;
    this.tvSp = tvSp;
    this.tvUpSp = tvUpSp;
    this.tvUpload = tvUpload;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetWorkTestCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root view gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetWorkTestCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; only the branch below does, and only when
    // attachToParent is true.
    View root = inflater.inflate(2131492895, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetWorkTestCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the ID in id before the lookup, so a break leaves the failed ID available
      // to the error path after the block.
      id = 2131296343;
      Big1AdMaterialView adv = (Big1AdMaterialView) rootView.findViewById(id);
      if (adv == null) {
        break missingId;
      }

      id = 2131297180;
      LinearLayout lin = (LinearLayout) rootView.findViewById(id);
      if (lin == null) {
        break missingId;
      }

      id = 2131297191;
      LinearLayout ll = (LinearLayout) rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = 2131297298;
      TextView rate = (TextView) rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = 2131297433;
      TitleBar toolBar = (TitleBar) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = 2131297676;
      TextView tvDownSp = (TextView) rootView.findViewById(id);
      if (tvDownSp == null) {
        break missingId;
      }

      id = 2131297677;
      TextView tvDownload = (TextView) rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = 2131297690;
      TextView tvPing = (TextView) rootView.findViewById(id);
      if (tvPing == null) {
        break missingId;
      }

      id = 2131297698;
      TextView tvSp = (TextView) rootView.findViewById(id);
      if (tvSp == null) {
        break missingId;
      }

      id = 2131297710;
      TextView tvUpSp = (TextView) rootView.findViewById(id);
      if (tvUpSp == null) {
        break missingId;
      }

      id = 2131297711;
      TextView tvUpload = (TextView) rootView.findViewById(id);
      if (tvUpload == null) {
        break missingId;
      }

      id = 2131297745;
      // There is no cast here because the field is typed as plain View, so any view with this ID
      // is accepted.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException rather than the
      // missing-view exception.
      return new ActivityNetWorkTestCompleteBinding((ConstraintLayout) rootView, adv, lin, ll, rate,
          toolBar, tvDownSp, tvDownload, tvPing, tvSp, tvUpSp, tvUpload, view);
    }
    // Only the first missing view is reported; lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
