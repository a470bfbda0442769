/*
 * Binds a ConstraintLayout root that holds a FrameLayout container and a TabBottomBar. inflate
 * creates the tree from a layout resource, then bind resolves the two children. If either child is
 * absent, bind fails at once with that ID's resource name.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennora.ui.TabBottomBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabBottomBar tabBottomBar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TabBottomBar tabBottomBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tabBottomBar = tabBottomBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here defers attaching to the branch below, while parent still provides layout
    // parameters.
    View root = inflater.inflate(2131492893, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296506;
      // findViewById searches rootView and its descendants and returns null when nothing has this
      // ID.
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131297391;
      TabBottomBar tabBottomBar = (TabBottomBar) rootView.findViewById(id);
      if (tabBottomBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer,
          tabBottomBar);
    }
    // Converts the numeric ID left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
