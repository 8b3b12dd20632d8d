/*
 * Binds the item_family_member layout, a member row with avatar, avatar frame, name, follow text
 * and three badges. Each badge (family admin, family level, level) is a ConstraintLayout paired
 * with an image view and a text view. The inflate overloads create the view and hand it to bind.
 * bind runs thirteen lookups in a fixed order, and the first null aborts the whole binding. A
 * NullPointerException carrying that view's resource name is thrown instead. Callers therefore
 * receive either a fully populated binding or an exception, never a partial one.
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
 * Immutable holder for the root and thirteen children. Only bind can create it, after confirming
 * each child exists.
 */
public final class ItemFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivFamilyAdmin;

  @NonNull
  public final ImageView ivFamilyLevel;

  @NonNull
  public final ImageView ivLevel;

  /**
   * The three ConstraintLayout badge containers are distinct children of rootView. Their image and
   * text views are separate fields, each also found by searching from the root.
   */
  @NonNull
  public final ConstraintLayout layoutFamilyAdmin;

  @NonNull
  public final ConstraintLayout layoutFamilyLevel;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final TextView tvFamilyAdmin;

  @NonNull
  public final TextView tvFamilyLevel;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the arguments as given. Null checks happen in bind before this runs, not here.
   */
  private ItemFamilyMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivFamilyAdmin,
      @NonNull ImageView ivFamilyLevel, @NonNull ImageView ivLevel,
      @NonNull ConstraintLayout layoutFamilyAdmin, @NonNull ConstraintLayout layoutFamilyLevel,
      @NonNull ConstraintLayout layoutLevel, @NonNull TextView tvFamilyAdmin,
      @NonNull TextView tvFamilyLevel, @NonNull TextView tvFollow, @NonNull TextView tvLevel,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivFamilyAdmin = ivFamilyAdmin;
    this.ivFamilyLevel = ivFamilyLevel;
    this.ivLevel = ivLevel;
    this.layoutFamilyAdmin = layoutFamilyAdmin;
    this.layoutFamilyLevel = layoutFamilyLevel;
    this.layoutLevel = layoutLevel;
    this.tvFamilyAdmin = tvFamilyAdmin;
    this.tvFamilyLevel = tvFamilyLevel;
    this.tvFollow = tvFollow;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached and its layout attributes wait until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated item. When attachToParent is true,
    // the explicit addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups mix ids from this package's R and from other R classes. Keeping the assignment and
      // the search on the same constant ties the reported name to the actual search.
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

      id = R.id.ivFamilyAdmin;
      ImageView ivFamilyAdmin = rootView.findViewById(R.id.ivFamilyAdmin);
      if (ivFamilyAdmin == null) {
        break missingId;
      }

      id = R.id.ivFamilyLevel;
      ImageView ivFamilyLevel = rootView.findViewById(R.id.ivFamilyLevel);
      if (ivFamilyLevel == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivLevel;
      ImageView ivLevel = rootView.findViewById(com.ct.shots.video.R.id.ivLevel);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.layoutFamilyAdmin;
      ConstraintLayout layoutFamilyAdmin = rootView.findViewById(R.id.layoutFamilyAdmin);
      if (layoutFamilyAdmin == null) {
        break missingId;
      }

      id = R.id.layoutFamilyLevel;
      ConstraintLayout layoutFamilyLevel = rootView.findViewById(R.id.layoutFamilyLevel);
      if (layoutFamilyLevel == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutLevel;
      ConstraintLayout layoutLevel = rootView.findViewById(com.ct.shots.video.R.id.layoutLevel);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.tvFamilyAdmin;
      TextView tvFamilyAdmin = rootView.findViewById(R.id.tvFamilyAdmin);
      if (tvFamilyAdmin == null) {
        break missingId;
      }

      id = R.id.tvFamilyLevel;
      TextView tvFamilyLevel = rootView.findViewById(R.id.tvFamilyLevel);
      if (tvFamilyLevel == null) {
        break missingId;
      }

      // Worked case: if the root lacks only tvFollow, the ten earlier checks pass, id is set to
      // tvFollow's id, the null check breaks out, and the message names tvFollow.
      id = com.ct.shots.video.R.id.tvFollow;
      TextView tvFollow = rootView.findViewById(com.ct.shots.video.R.id.tvFollow);
      if (tvFollow == null) {
        break missingId;
      }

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

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemFamilyMemberBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarFrame,
          ivFamilyAdmin, ivFamilyLevel, ivLevel, layoutFamilyAdmin, layoutFamilyLevel, layoutLevel,
          tvFamilyAdmin, tvFamilyLevel, tvFollow, tvLevel, tvName);
    }
    // Reached only through a break, so id always holds the value set just before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
