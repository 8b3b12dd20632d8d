/*
 * Wraps one inflated layout and keeps direct references to its twenty-one child views, so callers
 * reach them through fields instead of repeated lookups. Both inflate overloads inflate the layout
 * and pass its root to bind, which finds each child by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The children form three parallel
 * groups suffixed 1 to 3. Each group has an avatar image, an avatar frame image, a level image, a
 * level container, and level, name and points text. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class IncludeLayoutContributionHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarFrameTop1;

  @NonNull
  public final ImageView ivAvatarFrameTop2;

  @NonNull
  public final ImageView ivAvatarFrameTop3;

  @NonNull
  public final ImageView ivAvatarTop1;

  @NonNull
  public final ImageView ivAvatarTop2;

  @NonNull
  public final ImageView ivAvatarTop3;

  @NonNull
  public final ImageView ivLevel1;

  @NonNull
  public final ImageView ivLevel2;

  @NonNull
  public final ImageView ivLevel3;

  @NonNull
  public final ConstraintLayout layoutLevelTop1;

  @NonNull
  public final ConstraintLayout layoutLevelTop2;

  @NonNull
  public final ConstraintLayout layoutLevelTop3;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvNameTop1;

  @NonNull
  public final TextView tvNameTop2;

  @NonNull
  public final TextView tvNameTop3;

  @NonNull
  public final TextView tvPointsTop1;

  @NonNull
  public final TextView tvPointsTop2;

  @NonNull
  public final TextView tvPointsTop3;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private IncludeLayoutContributionHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatarFrameTop1, @NonNull ImageView ivAvatarFrameTop2,
      @NonNull ImageView ivAvatarFrameTop3, @NonNull ImageView ivAvatarTop1,
      @NonNull ImageView ivAvatarTop2, @NonNull ImageView ivAvatarTop3, @NonNull ImageView ivLevel1,
      @NonNull ImageView ivLevel2, @NonNull ImageView ivLevel3,
      @NonNull ConstraintLayout layoutLevelTop1, @NonNull ConstraintLayout layoutLevelTop2,
      @NonNull ConstraintLayout layoutLevelTop3, @NonNull TextView tvLevel1,
      @NonNull TextView tvLevel2, @NonNull TextView tvLevel3, @NonNull TextView tvNameTop1,
      @NonNull TextView tvNameTop2, @NonNull TextView tvNameTop3, @NonNull TextView tvPointsTop1,
      @NonNull TextView tvPointsTop2, @NonNull TextView tvPointsTop3) {
    this.rootView = rootView;
    this.ivAvatarFrameTop1 = ivAvatarFrameTop1;
    this.ivAvatarFrameTop2 = ivAvatarFrameTop2;
    this.ivAvatarFrameTop3 = ivAvatarFrameTop3;
    this.ivAvatarTop1 = ivAvatarTop1;
    this.ivAvatarTop2 = ivAvatarTop2;
    this.ivAvatarTop3 = ivAvatarTop3;
    this.ivLevel1 = ivLevel1;
    this.ivLevel2 = ivLevel2;
    this.ivLevel3 = ivLevel3;
    this.layoutLevelTop1 = layoutLevelTop1;
    this.layoutLevelTop2 = layoutLevelTop2;
    this.layoutLevelTop3 = layoutLevelTop3;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvNameTop1 = tvNameTop1;
    this.tvNameTop2 = tvNameTop2;
    this.tvNameTop3 = tvNameTop3;
    this.tvPointsTop1 = tvPointsTop1;
    this.tvPointsTop2 = tvPointsTop2;
    this.tvPointsTop3 = tvPointsTop3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutContributionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutContributionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching. The inflater then uses parent only to build layout
    // params and returns the layout's own root. If it were told to attach, it would return parent
    // instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.include_layout_contribution_head, parent, false);
    // Passing attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root is added, so a missing child throws while the root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutContributionHeadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it still holds the id that failed.
      id = R.id.ivAvatarFrameTop1;
      ImageView ivAvatarFrameTop1 = rootView.findViewById(id);
      if (ivAvatarFrameTop1 == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrameTop2;
      ImageView ivAvatarFrameTop2 = rootView.findViewById(id);
      if (ivAvatarFrameTop2 == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrameTop3;
      ImageView ivAvatarFrameTop3 = rootView.findViewById(id);
      if (ivAvatarFrameTop3 == null) {
        break missingId;
      }

      id = R.id.ivAvatarTop1;
      ImageView ivAvatarTop1 = rootView.findViewById(id);
      if (ivAvatarTop1 == null) {
        break missingId;
      }

      id = R.id.ivAvatarTop2;
      ImageView ivAvatarTop2 = rootView.findViewById(id);
      if (ivAvatarTop2 == null) {
        break missingId;
      }

      id = R.id.ivAvatarTop3;
      ImageView ivAvatarTop3 = rootView.findViewById(id);
      if (ivAvatarTop3 == null) {
        break missingId;
      }

      id = R.id.ivLevel1;
      ImageView ivLevel1 = rootView.findViewById(id);
      if (ivLevel1 == null) {
        break missingId;
      }

      id = R.id.ivLevel2;
      ImageView ivLevel2 = rootView.findViewById(id);
      if (ivLevel2 == null) {
        break missingId;
      }

      id = R.id.ivLevel3;
      ImageView ivLevel3 = rootView.findViewById(id);
      if (ivLevel3 == null) {
        break missingId;
      }

      id = R.id.layoutLevelTop1;
      ConstraintLayout layoutLevelTop1 = rootView.findViewById(id);
      if (layoutLevelTop1 == null) {
        break missingId;
      }

      id = R.id.layoutLevelTop2;
      ConstraintLayout layoutLevelTop2 = rootView.findViewById(id);
      if (layoutLevelTop2 == null) {
        break missingId;
      }

      id = R.id.layoutLevelTop3;
      ConstraintLayout layoutLevelTop3 = rootView.findViewById(id);
      if (layoutLevelTop3 == null) {
        break missingId;
      }

      id = R.id.tvLevel1;
      TextView tvLevel1 = rootView.findViewById(id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tvLevel2;
      TextView tvLevel2 = rootView.findViewById(id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tvLevel3;
      TextView tvLevel3 = rootView.findViewById(id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tvNameTop1;
      TextView tvNameTop1 = rootView.findViewById(id);
      if (tvNameTop1 == null) {
        break missingId;
      }

      id = R.id.tvNameTop2;
      TextView tvNameTop2 = rootView.findViewById(id);
      if (tvNameTop2 == null) {
        break missingId;
      }

      id = R.id.tvNameTop3;
      TextView tvNameTop3 = rootView.findViewById(id);
      if (tvNameTop3 == null) {
        break missingId;
      }

      id = R.id.tvPointsTop1;
      TextView tvPointsTop1 = rootView.findViewById(id);
      if (tvPointsTop1 == null) {
        break missingId;
      }

      id = R.id.tvPointsTop2;
      TextView tvPointsTop2 = rootView.findViewById(id);
      if (tvPointsTop2 == null) {
        break missingId;
      }

      id = R.id.tvPointsTop3;
      TextView tvPointsTop3 = rootView.findViewById(id);
      if (tvPointsTop3 == null) {
        break missingId;
      }

      // The cast runs only after all twenty-one children are found. A root of another type gives a
      // ClassCastException here rather than the missing-view exception.
      return new IncludeLayoutContributionHeadBinding((ConstraintLayout) rootView, ivAvatarFrameTop1,
          ivAvatarFrameTop2, ivAvatarFrameTop3, ivAvatarTop1, ivAvatarTop2, ivAvatarTop3, ivLevel1,
          ivLevel2, ivLevel3, layoutLevelTop1, layoutLevelTop2, layoutLevelTop3, tvLevel1, tvLevel2,
          tvLevel3, tvNameTop1, tvNameTop2, tvNameTop3, tvPointsTop1, tvPointsTop2, tvPointsTop3);
    }
    // getResourceName turns the numeric id into its package:id/name form. The message therefore
    // reads, for example, "Missing required view with ID: …:id/tvLevel2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
