/*
 * Binds the activity_store_board layout: a ConstraintLayout root with a FrameLayout content area
 * and an included header. bind looks up the frame and then the toolbar include, and wraps the
 * include in IncludeHeadBinding. It throws a NullPointerException naming whichever id is missing
 * first. inflate creates the tree and delegates to bind.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ActivityStoreBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFragmentBoard;

  /**
   * Nested binding created from the view under R.id.toolbar; the header's children are accessed
   * through it.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  private ActivityStoreBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFragmentBoard, @NonNull IncludeHeadBinding toolbar) {
    this.rootView = rootView;
    this.flFragmentBoard = flFragmentBoard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attaching is done by
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_store_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreBoardBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; id holds the one reported if a lookup fails.
    int id;
    missingId: {
      id = R.id.fl_fragment_board;
      FrameLayout flFragmentBoard = rootView.findViewById(R.id.fl_fragment_board);
      if (flFragmentBoard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      return new ActivityStoreBoardBinding((ConstraintLayout) rootView, flFragmentBoard,
          binding_toolbar);
    }
    // If fl_fragment_board is found but toolbar is not, id holds R.id.toolbar and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
