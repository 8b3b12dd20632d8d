/*
 * Wraps the layout_color_category layout, whose LinearLayout root is the only view it holds; no
 * child views are exposed.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

import java.util.Objects;

public final class LayoutColorCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutColorCategoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_color_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColorCategoryBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this null check is the only validation before the
    // cast. A null root throws NullPointerException with the message "rootView", and a root that
    // is not a LinearLayout throws ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new LayoutColorCategoryBinding((LinearLayout) rootView);
  }
}
