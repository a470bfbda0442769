/*
 * Binds a web page layout rooted in a LinearLayout to a progress bar, a title bar and a WebView.
 * Either inflate overload builds the tree and passes it to bind, which checks the three children
 * in order: progress, then title, then webView.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.R;
import com.melrivik.thirdlibrary.widget.TitleBar;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull TitleBar title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492901, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar uses the same numeric ID as the splash layout's progress bar. IDs only
      // need to be unique within one tree, because findViewById searches only rootView and its
      // descendants.
      id = 2131297290;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The title bar is found through the imported library R constant, so the layout's TitleBar
      // must carry that ID.
      id = R.id.title;
      TitleBar title = (TitleBar) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131297754;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned non-null. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new ActivityWebBinding((LinearLayout) rootView, progress, title, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
