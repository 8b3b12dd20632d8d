/*
 * Binds the five child views of the item_pk_user layout, including an SVGAImageView, to final
 * fields beside its ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * looks up each view by ID in order and throws at the first one missing, so a returned binding is
 * always complete.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemPkUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout avatarView;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivMvp;

  @NonNull
  public final SVGAImageView svga;

  private ItemPkUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ConstraintLayout avatarView, @NonNull ImageView ivAvatarFrame,
      @NonNull ImageView ivMvp, @NonNull SVGAImageView svga) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarView = avatarView;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivMvp = ivMvp;
    this.svga = svga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPkUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPkUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return this item's root. parent still provides
    // LayoutParams, and attachment happens below only when requested.
    View root = inflater.inflate(R.layout.item_pk_user, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPkUserBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so it still names the missing view after the block is left
    // early.
    int id;
    // Breaking from this block skips construction and goes straight to the exception. Example: if
    // avatar and avatar_view are found but iv_avatar_frame is not, id holds R.id.iv_avatar_frame.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      ConstraintLayout avatarView = (ConstraintLayout) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = (ImageView) rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_mvp;
      ImageView ivMvp = (ImageView) rootView.findViewById(id);
      if (ivMvp == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = (SVGAImageView) rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      // Runs only when all five views were found. The root must be a ConstraintLayout for the
      // cast.
      return new ItemPkUserBinding((ConstraintLayout) rootView, avatar, avatarView, ivAvatarFrame,
          ivMvp, svga);
    }
    // The ID is rendered as its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
