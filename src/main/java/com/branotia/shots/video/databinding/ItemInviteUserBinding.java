/*
 * Gives typed access to the invite-user item layout, with two images and four text views. inflate
 * builds the tree and hands it to bind. bind finds each child by ID in turn, throws at the first
 * one that is absent, and otherwise passes them all with the root, cast to ConstraintLayout, to
 * the private constructor. The fields are final and set once, so a binding always refers to the
 * views of the tree it was built from.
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

public final class ItemInviteUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; stores the views bind found without checking them again.
   */
  private ItemInviteUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull TextView tvCoins, @NonNull TextView tvFollow,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.tvCoins = tvCoins;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take its layout params; the explicit addView below
    // attaches it only on request.
    View root = inflater.inflate(R.layout.item_invite_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteUserBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id records the ID under search before each lookup, so that a break leaves it on the
      // missing view. ivAvatar, ivAvatarFrame, tvName and tvTime come from one other package's R
      // class, and tvCoins and tvFollow from another.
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

      id = com.ct.shots.video.R.id.tvCoins;
      TextView tvCoins = rootView.findViewById(com.ct.shots.video.R.id.tvCoins);
      if (tvCoins == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvFollow;
      TextView tvFollow = rootView.findViewById(com.ct.shots.video.R.id.tvFollow);
      if (tvFollow == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(com.faceunity.R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      // tvTime is checked last, so it is reported only when every earlier view was found.
      id = com.faceunity.R.id.tvTime;
      TextView tvTime = rootView.findViewById(com.faceunity.R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast is deferred until every child is found; a non-ConstraintLayout root with all
      // children fails with ClassCastException here.
      return new ItemInviteUserBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarFrame, tvCoins,
          tvFollow, tvName, tvTime);
    }
    // Builds the message from the full resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
