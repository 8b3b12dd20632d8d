/*
 * Holds the root view of include_layout_toolbar_line and looks up no children. Inflating or
 * binding both end in the private constructor, which keeps the root, and getRoot hands it back.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for include_layout_toolbar_line, written by hand in the form of the generated bindings.
 */
public final class IncludeLayoutToolbarLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeLayoutToolbarLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutToolbarLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent to size against. The caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutToolbarLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that the returned view stays the inflated root.
    // When attachToParent is true it is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.include_layout_toolbar_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutToolbarLineBinding bind(@NonNull View rootView) {
    return new IncludeLayoutToolbarLineBinding(rootView);
  }
}
