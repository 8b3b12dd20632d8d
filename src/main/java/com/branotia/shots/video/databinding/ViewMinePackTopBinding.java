/*
 * Maps the view_mine_pack_top resource onto an android.widget.Switch and a title text under a
 * ConstraintLayout root. bind, used by both inflate overloads, looks up the switch first and the
 * text second. It throws with the first missing id's name instead of building a partial binding.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ViewMinePackTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the platform android.widget.Switch; if the view with that id is another type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch switchView;

  @NonNull
  public final TextView tvTitleTip;

  private ViewMinePackTopBinding(@NonNull ConstraintLayout rootView, @NonNull Switch switchView,
      @NonNull TextView tvTitleTip) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.tvTitleTip = tvTitleTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinePackTopBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewMinePackTopBinding.inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ViewMinePackTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mine_pack_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewMinePackTopBinding.bind(root);
  }

  @NonNull
  public static ViewMinePackTopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = com.faceunity.R.id.switch_view;
      Switch switchView = rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_title_tip;
      TextView tvTitleTip = rootView.findViewById(id);
      if (tvTitleTip == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast throws if rootView is not a ConstraintLayout.
      return new ViewMinePackTopBinding((ConstraintLayout) rootView, switchView, tvTitleTip);
    }
    // id holds tv_title_tip here only if switch_view was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
