/*
 * Binds the item_v_hot_video layout, whose root is a FrameLayout, to six required child views.
 * inflate turns the layout into a view tree and passes its root to bind. bind finds each child by
 * id in field order and returns a holder only when all six exist; otherwise it throws with the
 * name of the first missing id. getRoot then returns the same root, typed as FrameLayout.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ItemVHotVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final TextView tvWatchedNum;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View vSelect;

  private ItemVHotVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivPlay,
      @NonNull ConstraintLayout layoutEmpty, @NonNull TextView tvWatchedNum, @NonNull View vSelect) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivEmpty = ivEmpty;
    this.ivPlay = ivPlay;
    this.layoutEmpty = layoutEmpty;
    this.tvWatchedNum = tvWatchedNum;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVHotVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVHotVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done by the addView below.
    // addView throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_v_hot_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVHotVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The id for ivCover comes from a different R class than the other five; findViewById
      // compares only the integer id. If ivCover is found but ivEmpty is not, id holds
      // R.id.ivEmpty when the block is left.
      id = com.ct.shots.video.R.id.ivCover;
      ImageView ivCover = rootView.findViewById(com.ct.shots.video.R.id.ivCover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = rootView.findViewById(R.id.ivEmpty);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(R.id.ivPlay);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      ConstraintLayout layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.tvWatchedNum;
      TextView tvWatchedNum = rootView.findViewById(R.id.tvWatchedNum);
      if (tvWatchedNum == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = rootView.findViewById(R.id.vSelect);
      if (vSelect == null) {
        break missingId;
      }

      // Casts the root to FrameLayout only after all six children are found, so a root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new ItemVHotVideoBinding((FrameLayout) rootView, ivCover, ivEmpty, ivPlay, layoutEmpty,
          tvWatchedNum, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
