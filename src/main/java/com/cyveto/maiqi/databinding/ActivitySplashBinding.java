/*
 * Binds a splash layout rooted in a RelativeLayout to its progress row, its progress bar and a
 * FrameLayout container. The inflate overloads create the view tree and delegate to bind, which
 * finds the three children by ID and fails naming the first one that is missing.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout root;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llProgress, @NonNull ProgressBar progress, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.llProgress = llProgress;
    this.progress = progress;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492900, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297197;
      LinearLayout llProgress = (LinearLayout) rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = 2131297290;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // This lookup takes its ID from the imported library R class instead of a numeric literal,
      // so the layout must give the FrameLayout that same ID for the lookup to succeed.
      id = R.id.root;
      FrameLayout root = (FrameLayout) rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. The field root is a child FrameLayout
      // and is distinct from the rootView that getRoot returns.
      return new ActivitySplashBinding((RelativeLayout) rootView, llProgress, progress, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
