/*
 * Binds fragment_setting: a LinearLayout root with a Big1AdMaterialView, a TitleBar, four
 * RelativeLayout rows and two TextViews. inflate builds the tree and passes it to bind. bind
 * checks each id in a fixed order and either returns an instance with every field set or throws,
 * naming the first id it could not find. Two fields, root and the private rootView, refer to the
 * same LinearLayout.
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

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.zennora.ad.widget.Big1AdMaterialView;
import com.cyveto.maiqi.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts the view found under R.id.adv to Big1AdMaterialView; a view of another type there
   * throws a ClassCastException.
   */
  @NonNull
  public final Big1AdMaterialView adv;

  @NonNull
  public final RelativeLayout relAboutUs;

  @NonNull
  public final RelativeLayout relClear;

  @NonNull
  public final RelativeLayout relCommentBack;

  @NonNull
  public final RelativeLayout relCurrentVersion;

  /**
   * Same LinearLayout as rootView and getRoot(), taken directly from the view given to bind.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvVersion;

  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull Big1AdMaterialView adv,
      @NonNull RelativeLayout relAboutUs, @NonNull RelativeLayout relClear,
      @NonNull RelativeLayout relCommentBack, @NonNull RelativeLayout relCurrentVersion,
      @NonNull LinearLayout root, @NonNull TitleBar title, @NonNull TextView tvSize,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.adv = adv;
    this.relAboutUs = relAboutUs;
    this.relClear = relClear;
    this.relCommentBack = relCommentBack;
    this.relCurrentVersion = relCurrentVersion;
    this.root = root;
    this.title = title;
    this.tvSize = tvSize;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false, so the returned view is the layout root rather than parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adv;
      // Lookups run in field order. A null result leaves the labelled block with id still set to
      // the id just tried.
      Big1AdMaterialView adv = (Big1AdMaterialView) rootView.findViewById(id);
      if (adv == null) {
        break missingId;
      }

      id = R.id.rel_about_us;
      RelativeLayout relAboutUs = (RelativeLayout) rootView.findViewById(id);
      if (relAboutUs == null) {
        break missingId;
      }

      id = R.id.rel_clear;
      RelativeLayout relClear = (RelativeLayout) rootView.findViewById(id);
      if (relClear == null) {
        break missingId;
      }

      id = R.id.rel_comment_back;
      RelativeLayout relCommentBack = (RelativeLayout) rootView.findViewById(id);
      if (relCommentBack == null) {
        break missingId;
      }

      id = R.id.rel_current_version;
      RelativeLayout relCurrentVersion = (RelativeLayout) rootView.findViewById(id);
      if (relCurrentVersion == null) {
        break missingId;
      }

      // Not a lookup, so this step cannot fail. It casts the root, which means a root that is not
      // a LinearLayout throws a ClassCastException here, before title is searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TitleBar title = (TitleBar) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = (TextView) rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The first argument and root are both rootView, so the two fields always hold the same
      // object.
      return new FragmentSettingBinding((LinearLayout) rootView, adv, relAboutUs, relClear,
          relCommentBack, relCurrentVersion, root, title, tvSize, tvVersion);
    }
    // Names the first absent id, e.g. "com.cyveto.maiqi:id/tv_size" when only tv_size is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
