/*
 * Binds the dynamic controller layout, whose root FrameLayout is exposed twice: as getRoot and as
 * flRootController. The layout also holds a progress bar and a play image. Either inflate overload
 * inflates the layout and hands the root to bind. bind casts the root, finds the two children by
 * ID in the order pb then play, and builds the binding. The first child that cannot be found ends
 * the call with a NullPointerException naming its resource.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class IjkLayoutDynamicTiktokControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRootController;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ImageView play;

  private IjkLayoutDynamicTiktokControllerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRootController, @NonNull ProgressBar pb, @NonNull ImageView play) {
    this.rootView = rootView;
    this.flRootController = flRootController;
    this.pb = pb;
    this.play = play;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IjkLayoutDynamicTiktokControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IjkLayoutDynamicTiktokControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.ijk_layout_dynamic_tiktok_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IjkLayoutDynamicTiktokControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as the controller frame, so this cast runs before any lookup; a
      // root that is not a FrameLayout fails with ClassCastException before any ID is checked.
      FrameLayout flRootController = (FrameLayout) rootView;

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      // rootView and flRootController are passed the same object, so both fields refer to one
      // view.
      return new IjkLayoutDynamicTiktokControllerBinding((FrameLayout) rootView, flRootController, pb,
          play);
    }
    // Reached only through a break, with id set to the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
