/*
 * Binds the item_family_mission layout, a task row with an avatar, title, tip, status text and a
 * progress bar with a matching progress label. A Guideline used for positioning is also exposed.
 * Inflating hands the new root to bind. bind checks seven children in order and returns a binding
 * only when all are present. Otherwise it throws a NullPointerException naming the first id it
 * could not find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

/**
 * Each field is final and non-null, since the private constructor is reached only after every
 * lookup in bind succeeds.
 */
public final class ItemFamilyMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is looked up and checked like any visible child, so removing it from the layout
   * makes bind fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ItemFamilyMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivAvatar, @NonNull ProgressBar progress,
      @NonNull TextView tvProgress, @NonNull TextView tvStatus, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivAvatar = ivAvatar;
    this.progress = progress;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is unattached and has no container-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the item root rather than parent. Attaching is done
    // separately below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_family_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyMissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = com.faceunity.R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(com.faceunity.R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      // The ProgressBar and the tvProgress label are separate fields, so code updating progress
      // must set both.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(com.ct.shots.video.R.id.tvProgress);
      if (tvProgress == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(com.ct.shots.video.R.id.tvStatus);
      if (tvStatus == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvTip;
      TextView tvTip = rootView.findViewById(com.ct.shots.video.R.id.tvTip);
      if (tvTip == null) {
        break missingId;
      }

      // tvTitle is the last check. If it alone is missing, six lookups succeed before the break,
      // and tvTitle's name appears in the message.
      id = com.faceunity.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(com.faceunity.R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemFamilyMissionBinding((ConstraintLayout) rootView, guideline, ivAvatar,
          progress, tvProgress, tvStatus, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
