/*
 * Binds a ConstraintLayout-rooted layout to typed references for an ad material view, three
 * SpeedUpItemView rows, two linear layouts, a Lottie animation, a title bar, a text view and a
 * RollTextView. inflate produces the root, optionally adds it to a parent and hands it to bind.
 * bind resolves all ten children by ID in a fixed order and constructs the binding only when every
 * lookup succeeds. The fields are final and set once, so a binding holds the same view objects for
 * its whole lifetime.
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

import com.airbnb.lottie.LottieAnimationView;
import com.melrivik.thirdlibrary.widget.TitleBar;
import com.zennora.ad.widget.Big2AdMaterialView;
import com.zennora.ui.RollTextView;
import com.zennora.ui.SpeedUpItemView;

public final class ActivitySpeedUpUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Big2AdMaterialView adv;

  @NonNull
  public final SpeedUpItemView detectItem01;

  @NonNull
  public final SpeedUpItemView detectItem02;

  @NonNull
  public final SpeedUpItemView detectItem03;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LottieAnimationView lottieSpeedUp;

  @NonNull
  public final TitleBar toolBar;

  @NonNull
  public final TextView tvSpedding;

  @NonNull
  public final RollTextView tvSpeedUp;

  private ActivitySpeedUpUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Big2AdMaterialView adv, @NonNull SpeedUpItemView detectItem01,
      @NonNull SpeedUpItemView detectItem02, @NonNull SpeedUpItemView detectItem03,
      @NonNull LinearLayout lin, @NonNull LinearLayout llSpeed,
      @NonNull LottieAnimationView lottieSpeedUp, @NonNull TitleBar toolBar,
      @NonNull TextView tvSpedding, @NonNull RollTextView tvSpeedUp) {
    this.rootView = rootView;
    this.adv = adv;
    this.detectItem01 = detectItem01;
    this.detectItem02 = detectItem02;
    this.detectItem03 = detectItem03;
    this.lin = lin;
    this.llSpeed = llSpeed;
    this.lottieSpeedUp = lottieSpeedUp;
    this.toolBar = toolBar;
    this.tvSpedding = tvSpedding;
    this.tvSpeedUp = tvSpeedUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedUpUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedUpUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so that its layout params can be generated for the root, while
    // false keeps the root detached until the addView below.
    View root = inflater.inflate(2131492899, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedUpUpBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // lookup that failed, and the error message then names that ID.
    int id;
    // Each lookup breaks out of this block on null and skips the constructor, so only a full run
    // reaches the return. If detectItem02 is missing, for example, id is 2131296458 when the break
    // happens and that view is reported, even if later views are missing too.
    missingId: {
      id = 2131296343;
      Big2AdMaterialView adv = (Big2AdMaterialView) rootView.findViewById(id);
      if (adv == null) {
        break missingId;
      }

      id = 2131296457;
      SpeedUpItemView detectItem01 = (SpeedUpItemView) rootView.findViewById(id);
      if (detectItem01 == null) {
        break missingId;
      }

      id = 2131296458;
      SpeedUpItemView detectItem02 = (SpeedUpItemView) rootView.findViewById(id);
      if (detectItem02 == null) {
        break missingId;
      }

      id = 2131296459;
      SpeedUpItemView detectItem03 = (SpeedUpItemView) rootView.findViewById(id);
      if (detectItem03 == null) {
        break missingId;
      }

      id = 2131297180;
      LinearLayout lin = (LinearLayout) rootView.findViewById(id);
      if (lin == null) {
        break missingId;
      }

      id = 2131297199;
      LinearLayout llSpeed = (LinearLayout) rootView.findViewById(id);
      if (llSpeed == null) {
        break missingId;
      }

      id = 2131297214;
      LottieAnimationView lottieSpeedUp = (LottieAnimationView) rootView.findViewById(id);
      if (lottieSpeedUp == null) {
        break missingId;
      }

      id = 2131297433;
      TitleBar toolBar = (TitleBar) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = 2131297699;
      TextView tvSpedding = (TextView) rootView.findViewById(id);
      if (tvSpedding == null) {
        break missingId;
      }

      id = 2131297701;
      RollTextView tvSpeedUp = (RollTextView) rootView.findViewById(id);
      if (tvSpeedUp == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so calling bind on a root of another type throws
      // ClassCastException, but only after all lookups have succeeded.
      return new ActivitySpeedUpUpBinding((ConstraintLayout) rootView, adv, detectItem01,
          detectItem02, detectItem03, lin, llSpeed, lottieSpeedUp, toolBar, tvSpedding, tvSpeedUp);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
