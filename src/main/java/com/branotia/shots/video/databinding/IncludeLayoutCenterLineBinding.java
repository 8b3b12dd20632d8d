/*
 * Holds the root view of include_layout_center_line and binds no child views, so binding only
 * stores that root. The inflate methods build the view from the layout and can attach it, while
 * bind wraps a view that was already inflated.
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
 * Binding for include_layout_center_line, written by hand in the form of the generated bindings.
 */
public final class IncludeLayoutCenterLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeLayoutCenterLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutCenterLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutCenterLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout root itself rather than
    // the parent, and still lets the parent supply layout params. An attachToParent of true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.include_layout_center_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutCenterLineBinding bind(@NonNull View rootView) {
    return new IncludeLayoutCenterLineBinding(rootView);
  }
}
