/*
 * Gives typed access to the level avatar-frame item layout: two images, two text views and the
 * root, which is exposed again as the public field rootview. Both inflate methods finish in bind.
 * bind looks up each child in turn, throws at the first one that is absent, and otherwise builds
 * the binding. The root is cast to ConstraintLayout partway through the lookups.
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

public final class ItemLevelAvatarFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivLocked;

  /**
   * Same object as rootView; bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  /**
   * Private, reached only from bind with views it has found.
   */
  private ItemLevelAvatarFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivLocked,
      @NonNull ConstraintLayout rootview, @NonNull TextView tvLevel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivLocked = ivLocked;
    this.rootview = rootview;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; addView below does, only when attachToParent is true, after the
    // parent has supplied layout params.
    View root = inflater.inflate(R.layout.item_level_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelAvatarFrameBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id holds the ID under search, so a break reports exactly the view that failed.
      id = com.faceunity.R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = rootView.findViewById(com.faceunity.R.id.ivAvatarFrame);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.ivLocked;
      ImageView ivLocked = rootView.findViewById(R.id.ivLocked);
      if (ivLocked == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout and also lacks
      // ivAvatarFrame reports the missing view, while one that has ivAvatarFrame and ivLocked
      // fails here with ClassCastException.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = com.ct.shots.video.R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(com.ct.shots.video.R.id.tvLevel);
      if (tvLevel == null) {
        break missingId;
      }

      // This ID comes from another package's R class, as do ivAvatarFrame and tvLevel; only
      // ivLocked uses this app's R.
      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(com.faceunity.R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      return new ItemLevelAvatarFrameBinding((ConstraintLayout) rootView, ivAvatarFrame, ivLocked,
          rootview, tvLevel, tvName);
    }
    // Turns the ID left in id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
