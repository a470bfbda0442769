/*
 * Binds the dialog_updatei layout, a LinearLayout root holding a ShapeView and two TextViews, into
 * one object whose fields are set once by the private constructor. inflate creates the views and
 * hands the root to bind. bind finds tv_agree, tv_cancel and tv_content in that order and throws
 * on the first one that is missing.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.cyveto.maiqi.R;

/**
 * 检查更新弹框
 */
public final class DialogUpdateiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 去更新
   */
  @NonNull
  public final ShapeView tvAgree;

  /**
   * 取消
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * 更新内容
   */
  @NonNull
  public final TextView tvContent;

  private DialogUpdateiBinding(@NonNull LinearLayout rootView, @NonNull ShapeView tvAgree,
      @NonNull TextView tvCancel, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and with no parent to
    // supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_updatei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_agree;
      // The ShapeView cast means a view with this id of another type throws a ClassCastException
      // rather than taking the missing-view path.
      ShapeView tvAgree = (ShapeView) rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogUpdateiBinding((LinearLayout) rootView, tvAgree, tvCancel, tvContent);
    }
    // Example: if tv_cancel is absent, id still holds R.id.tv_cancel, tv_content is never looked
    // up, and the message ends with "id/tv_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
