/*
 * Binds the item_family_ranking_video layout, which has two image views, an avatar and a cover,
 * under a ConstraintLayout root. Inflating always routes through bind. bind checks ivAvatar, then
 * ivCover, and throws a NullPointerException naming whichever is missing first.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

/**
 * Only bind creates instances, so both image fields are known to be non-null.
 */
public final class ItemFamilyRankingVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  private ItemFamilyRankingVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyRankingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyRankingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item itself. A true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_family_ranking_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyRankingVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.faceunity.R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(com.faceunity.R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      // If both images are missing, the break on ivAvatar happens first, so ivAvatar is the name
      // reported.
      id = com.ct.shots.video.R.id.ivCover;
      ImageView ivCover = rootView.findViewById(com.ct.shots.video.R.id.ivCover);
      if (ivCover == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new ItemFamilyRankingVideoBinding((ConstraintLayout) rootView, ivAvatar, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
