/*
 * Holds a ConstraintLayout root and eleven child views: a DashBoardView, an ImageView, a
 * LinearLayout, a TitleBar and seven TextViews. inflate turns a layout resource into a view tree
 * and delegates to bind. bind resolves each child by ID in a fixed sequence before any holder
 * exists. The result is either a fully populated, immutable holder or a NullPointerException
 * naming the first absent ID.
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

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.zennora.ui.DashBoardView;

public final class ActivityNetworkTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field has the same name as its type and is used under that name.
   */
  @NonNull
  public final DashBoardView DashBoardView;

  @NonNull
  public final ImageView imPointer;

  @NonNull
  public final LinearLayout lin;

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
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvUpSp;

  @NonNull
  public final TextView tvUpload;

  /**
   * The parameter order matches the order in which bind resolves the views.
   */
  private ActivityNetworkTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull DashBoardView DashBoardView, @NonNull ImageView imPointer,
      @NonNull LinearLayout lin, @NonNull TitleBar toolBar, @NonNull TextView tvDownSp,
      @NonNull TextView tvDownload, @NonNull TextView tvPing, @NonNull TextView tvSp,
      @NonNull TextView tvSpeed, @NonNull TextView tvUpSp, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.DashBoardView = DashBoardView;
    this.imPointer = imPointer;
    this.lin = lin;
    this.toolBar = toolBar;
    this.tvDownSp = tvDownSp;
    this.tvDownload = tvDownload;
    this.tvPing = tvPing;
    this.tvSp = tvSp;
    this.tvSpeed = tvSpeed;
    this.tvUpSp = tvUpSp;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with a null parent and attachToParent
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here. Attaching happens
    // below, and calling with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(2131492896, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared error path. Because the block ends in
    // a return, the code after it runs only after a break.
    missingId: {
      // Every ID is checked, including ones for views callers may never touch, so a layout missing
      // any of them fails at bind time rather than later.
      id = 2131296267;
      DashBoardView DashBoardView = (DashBoardView) rootView.findViewById(id);
      if (DashBoardView == null) {
        break missingId;
      }

      id = 2131296542;
      ImageView imPointer = (ImageView) rootView.findViewById(id);
      if (imPointer == null) {
        break missingId;
      }

      id = 2131297180;
      LinearLayout lin = (LinearLayout) rootView.findViewById(id);
      if (lin == null) {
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

      id = 2131297700;
      TextView tvSpeed = (TextView) rootView.findViewById(id);
      if (tvSpeed == null) {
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

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ActivityNetworkTextBinding((ConstraintLayout) rootView, DashBoardView, imPointer,
          lin, toolBar, tvDownSp, tvDownload, tvPing, tvSp, tvSpeed, tvUpSp, tvUpload);
    }
    // getResourceName maps the failed numeric ID back to its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
