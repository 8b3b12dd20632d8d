/*
 * Binds the item_contribution_ranking layout, a row with an index, an avatar with its frame, a
 * name, a points value and a level badge. The badge is a nested ConstraintLayout holding ivLevel
 * and tvLevel. Inflation always ends in bind. bind looks up eight children in declaration order
 * and builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the id that failed first.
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

/**
 * Holds the root plus eight child views. Because the constructor is private, a live instance means
 * each of them was found under the root.
 */
public final class ItemContributionRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivLevel;

  /**
   * layoutLevel is a ConstraintLayout child separate from rootView, while ivLevel and tvLevel are
   * looked up from the root by id.
   */
  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  private ItemContributionRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivLevel,
      @NonNull ConstraintLayout layoutLevel, @NonNull TextView tvIndex, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivLevel = ivLevel;
    this.layoutLevel = layoutLevel;
    this.tvIndex = tvIndex;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and carries no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned root as the item
    // view while still letting parent supply layout parameters. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_contribution_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionRankingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Ids come from several R classes. Each check stores the same id it searches for, so the
      // error names exactly the lookup that failed.
      id = com.faceunity.R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(com.faceunity.R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = com.faceunity.R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = rootView.findViewById(com.faceunity.R.id.ivAvatarFrame);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivLevel;
      ImageView ivLevel = rootView.findViewById(com.ct.shots.video.R.id.ivLevel);
      if (ivLevel == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutLevel;
      ConstraintLayout layoutLevel = rootView.findViewById(com.ct.shots.video.R.id.layoutLevel);
      if (layoutLevel == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvIndex;
      TextView tvIndex = rootView.findViewById(com.ct.shots.video.R.id.tvIndex);
      if (tvIndex == null) {
        break missingId;
      }

      // Checks run top to bottom. If both tvLevel and tvName were absent, id would still hold
      // tvLevel's value when the break runs, so only tvLevel is reported.
      id = com.ct.shots.video.R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(com.ct.shots.video.R.id.tvLevel);
      if (tvLevel == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(com.faceunity.R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvPoints;
      TextView tvPoints = rootView.findViewById(com.ct.shots.video.R.id.tvPoints);
      if (tvPoints == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root passed to bind is some other view type.
      return new ItemContributionRankingBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarFrame,
          ivLevel, layoutLevel, tvIndex, tvLevel, tvName, tvPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
