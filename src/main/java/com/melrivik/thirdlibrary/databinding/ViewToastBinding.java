/*
 * ViewBinding implementation for a toast view that holds no view references of its own.
 */
package com.melrivik.thirdlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewToastBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
