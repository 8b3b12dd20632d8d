/*
 * Binds the fragment_account_management layout, whose binding exposes only its LinearLayout root
 * and no child views. inflate creates the tree and bind wraps it, with no lookups. So no
 * missing-id failure is possible here, only a ClassCastException if the root is not a
 * LinearLayout.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for fragment_account_management, written by hand in the form of the generated bindings.
 */
public final class FragmentAccountManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores only the root; bind is the sole caller.
   */
  private FragmentAccountManagementBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_account_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagementBinding bind(@NonNull View rootView) {
    // No children are checked, so any LinearLayout passed in is accepted as this layout's root.
    return new FragmentAccountManagementBinding((LinearLayout) rootView);
  }
}
