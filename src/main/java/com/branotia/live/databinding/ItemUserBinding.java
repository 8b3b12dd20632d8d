/*
 * Holds the item_user layout's ConstraintLayout root and three children: two image views and an
 * SVGA animation view. The inflate overloads inflate the layout, optionally add it to a parent,
 * and pass the root to bind. bind fetches avatar, iv_avatar_frame and svga in that order and
 * throws at the first one that is absent, so a returned object always has all three fields set.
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

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final SVGAImageView svga;

  private ItemUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView ivAvatarFrame, @NonNull SVGAImageView svga) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.svga = svga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout params. The addView below
    // does the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = (ImageView) rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = (SVGAImageView) rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new ItemUserBinding((ConstraintLayout) rootView, avatar, ivAvatarFrame, svga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id names the first lookup that returned null and no later
    // id was tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
