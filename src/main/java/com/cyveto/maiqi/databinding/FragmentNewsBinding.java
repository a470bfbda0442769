/*
 * Binds fragment_news, whose LinearLayout root holds a ViewStub, a RelativeLayout and a TabLayout.
 * inflate creates the tree and calls bind. bind resolves the three ids in order, throws a
 * NullPointerException naming the first absent one, and otherwise returns the binding with every
 * field set. The root is stored twice, as rootView and as widget49.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.cyveto.maiqi.R;

/**
 * 最新资讯
 */
public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a ViewStub. Once the stub is inflated it removes itself from the hierarchy, so this
   * field still refers to the stub, not to the layout it inflates.
   */
  @NonNull
  public final ViewStub layoutError;

  @NonNull
  public final RelativeLayout parentBlock;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Same object as rootView, not found by id.
   */
  @NonNull
  public final LinearLayout widget49;

  private FragmentNewsBinding(@NonNull LinearLayout rootView, @NonNull ViewStub layoutError,
      @NonNull RelativeLayout parentBlock, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout widget49) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.parentBlock = parentBlock;
    this.tabLayout = tabLayout;
    this.widget49 = widget49;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_error;
      ViewStub layoutError = (ViewStub) rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.parent_block;
      RelativeLayout parentBlock = (RelativeLayout) rootView.findViewById(id);
      if (parentBlock == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself fills this field, so this step can never
      // take the missing-id path.
      LinearLayout widget49 = (LinearLayout) rootView;

      return new FragmentNewsBinding((LinearLayout) rootView, layoutError, parentBlock, tabLayout,
          widget49);
    }
    // At this point, id is whichever of layout_error, parent_block or tabLayout was first found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
