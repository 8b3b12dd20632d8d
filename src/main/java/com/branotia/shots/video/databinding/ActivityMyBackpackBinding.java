/*
 * Gives typed access to the views of the activity_my_backpack layout. Both inflate overloads
 * create the view tree and pass its root to bind. bind finds each required child by id and throws
 * if one is absent; otherwise it returns an instance whose public fields hold the found views.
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

public final class ActivityMyBackpackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFragmentBoard;

  @NonNull
  public final IncludeHeadBinding toolbar;

  private ActivityMyBackpackBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityMyBackpackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBackpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. The root is added
    // separately below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_backpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBackpackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing view, with id left at that view's value. For example, a
    // missing toolbar reaches the throw with id equal to R.id.toolbar.
    missingId: {
      id = R.id.fl_fragment_board;
      FrameLayout flFragmentBoard = rootView.findViewById(id);
      if (flFragmentBoard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityMyBackpackBinding((ConstraintLayout) rootView, flFragmentBoard,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
