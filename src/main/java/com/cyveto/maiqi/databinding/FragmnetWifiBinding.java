/*
 * Binds fragmnet_wifi, whose ConstraintLayout root holds a nested ConstraintLayout, four
 * ImageViews, five LinearLayouts, a RecyclerView and five TextViews. inflate creates the tree and
 * hands its root to bind. bind resolves sixteen ids in a fixed order, stopping at the first
 * missing one and throwing a NullPointerException that names it. When every lookup succeeds, the
 * private constructor stores each view in a final field, so an instance never holds a null view
 * and its references do not change.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyveto.maiqi.R;

/**
 * 功能：wifi
 */
public final class FragmnetWifiBinding implements ViewBinding {
  /**
   * Unlike the other views, the root is not looked up by id; it is the view passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 头部容器
   */
  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView headerViewBg;

  @NonNull
  public final ImageView imNetworkStatus;

  /**
   * 刷新
   */
  @NonNull
  public final ImageView imRefresh;

  /**
   * 设置按钮
   */
  @NonNull
  public final ImageView imSetting;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final LinearLayout linNetworkDelay;

  @NonNull
  public final LinearLayout linNetworkOptimization;

  @NonNull
  public final LinearLayout linNetworkText;

  @NonNull
  public final LinearLayout linSafeText;

  /**
   * bind only locates this RecyclerView; nothing in this class sets an adapter or a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * 网络延迟
   */
  @NonNull
  public final TextView tvNetworkDelay;

  /**
   * 网络优化
   */
  @NonNull
  public final TextView tvNetworkOptimization;

  /**
   * 网络稳定
   */
  @NonNull
  public final TextView tvNetworkStable;

  /**
   * 网络状态
   */
  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final TextView tvWifiName;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private FragmnetWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerView, @NonNull ImageView headerViewBg,
      @NonNull ImageView imNetworkStatus, @NonNull ImageView imRefresh,
      @NonNull ImageView imSetting, @NonNull LinearLayout lin,
      @NonNull LinearLayout linNetworkDelay,
      @NonNull LinearLayout linNetworkOptimization,
      @NonNull LinearLayout linNetworkText, @NonNull LinearLayout linSafeText,
      @NonNull RecyclerView recycler, @NonNull TextView tvNetworkDelay,
      @NonNull TextView tvNetworkOptimization, @NonNull TextView tvNetworkStable,
      @NonNull TextView tvNetworkStatus, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.headerViewBg = headerViewBg;
    this.imNetworkStatus = imNetworkStatus;
    this.imRefresh = imRefresh;
    this.imSetting = imSetting;
    this.lin = lin;
    this.linNetworkDelay = linNetworkDelay;
    this.linNetworkOptimization = linNetworkOptimization;
    this.linNetworkText = linNetworkText;
    this.linSafeText = linSafeText;
    this.recycler = recycler;
    this.tvNetworkDelay = tvNetworkDelay;
    this.tvNetworkOptimization = tvNetworkOptimization;
    this.tvNetworkStable = tvNetworkStable;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmnetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container for layout params and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmnetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root itself, which is what bind expects.
    // If attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragmnet_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmnetWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_view;
      // findViewById checks rootView itself and then its descendants and returns the first match.
      // If the layout reused an id, only the first view found with it would be bound.
      ConstraintLayout headerView = (ConstraintLayout) rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.header_view_bg;
      ImageView headerViewBg = (ImageView) rootView.findViewById(id);
      if (headerViewBg == null) {
        break missingId;
      }

      id = R.id.im_networkStatus;
      ImageView imNetworkStatus = (ImageView) rootView.findViewById(id);
      if (imNetworkStatus == null) {
        break missingId;
      }

      id = R.id.im_refresh;
      ImageView imRefresh = (ImageView) rootView.findViewById(id);
      if (imRefresh == null) {
        break missingId;
      }

      id = R.id.im_setting;
      ImageView imSetting = (ImageView) rootView.findViewById(id);
      if (imSetting == null) {
        break missingId;
      }

      id = R.id.lin;
      LinearLayout lin = (LinearLayout) rootView.findViewById(id);
      if (lin == null) {
        break missingId;
      }

      id = R.id.lin_network_delay;
      LinearLayout linNetworkDelay = (LinearLayout) rootView.findViewById(id);
      if (linNetworkDelay == null) {
        break missingId;
      }

      id = R.id.lin_network_optimization;
      LinearLayout linNetworkOptimization = (LinearLayout) rootView.findViewById(id);
      if (linNetworkOptimization == null) {
        break missingId;
      }

      id = R.id.lin_network_text;
      LinearLayout linNetworkText = (LinearLayout) rootView.findViewById(id);
      if (linNetworkText == null) {
        break missingId;
      }

      id = R.id.lin_safe_text;
      LinearLayout linSafeText = (LinearLayout) rootView.findViewById(id);
      if (linSafeText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_network_delay;
      TextView tvNetworkDelay = (TextView) rootView.findViewById(id);
      if (tvNetworkDelay == null) {
        break missingId;
      }

      id = R.id.tv_network_optimization;
      TextView tvNetworkOptimization = (TextView) rootView.findViewById(id);
      if (tvNetworkOptimization == null) {
        break missingId;
      }

      id = R.id.tv_network_stable;
      TextView tvNetworkStable = (TextView) rootView.findViewById(id);
      if (tvNetworkStable == null) {
        break missingId;
      }

      id = R.id.tv_network_status;
      TextView tvNetworkStatus = (TextView) rootView.findViewById(id);
      if (tvNetworkStatus == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = (TextView) rootView.findViewById(id);
      if (tvWifiName == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many share a type
      // (five LinearLayouts and five TextViews), so swapping two of them would still compile but
      // would store the wrong views in those fields.
      return new FragmnetWifiBinding((ConstraintLayout) rootView, headerView, headerViewBg,
          imNetworkStatus, imRefresh, imSetting, lin, linNetworkDelay, linNetworkOptimization,
          linNetworkText, linSafeText, recycler, tvNetworkDelay, tvNetworkOptimization,
          tvNetworkStable, tvNetworkStatus, tvWifiName);
    }
    // Names the first absent id, e.g. "com.cyveto.maiqi:id/recycler" when recycler and later
    // views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
