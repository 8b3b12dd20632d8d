/*
 * Binds layout_family_top_title by keeping only its FrameLayout root, since no child view is
 * looked up. Each inflate produces the view and bind wraps it.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for layout_family_top_title, written by hand in the form of the generated bindings.
 */
public final class LayoutFamilyTopTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutFamilyTopTitleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyTopTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyTopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the root as the result, and the add below then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_family_top_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyTopTitleBinding bind(@NonNull View rootView) {
    // There is no ID check here. The only failure is a ClassCastException when rootView is not a
    // FrameLayout.
    return new LayoutFamilyTopTitleBinding((FrameLayout) rootView);
  }
}
