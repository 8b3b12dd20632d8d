/*
 * Gives typed access to the views of the invite-person item layout: two images and four text
 * views, all required. Both inflate methods end in bind. bind searches the root for each child in
 * the order written, stops at the first one that is absent and throws with its resource name, and
 * otherwise builds the binding. The root is cast to ConstraintLayout only after all children are
 * found.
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

public final class ItemInvitePersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShare;

  /**
   * Private constructor, reached only from bind once every view has been found.
   */
  private ItemInvitePersonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull TextView tvDes, @NonNull TextView tvFollowers,
      @NonNull TextView tvName, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.tvDes = tvDes;
    this.tvFollowers = tvFollowers;
    this.tvName = tvName;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvitePersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvitePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does it when attachToParent is true, so the
    // parent's layout params still apply to the root.
    View root = inflater.inflate(R.layout.item_invite_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvitePersonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // None of these lookups use this app's own R class. ivAvatar, ivAvatarFrame and tvName use
      // IDs from one other package's R class, and tvDes, tvFollowers and tvShare use another's.
      // The inflated tree must contain views with those IDs.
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

      id = com.ct.shots.video.R.id.tvDes;
      TextView tvDes = rootView.findViewById(com.ct.shots.video.R.id.tvDes);
      if (tvDes == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvFollowers;
      TextView tvFollowers = rootView.findViewById(com.ct.shots.video.R.id.tvFollowers);
      if (tvFollowers == null) {
        break missingId;
      }

      // If tvDes and tvName were both absent, the earlier tvDes check would break first, so only
      // tvDes would appear in the error.
      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(com.faceunity.R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvShare;
      TextView tvShare = rootView.findViewById(com.ct.shots.video.R.id.tvShare);
      if (tvShare == null) {
        break missingId;
      }

      // Cast after all lookups; a root of another type with every child present fails here with
      // ClassCastException.
      return new ItemInvitePersonBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarFrame,
          tvDes, tvFollowers, tvName, tvShare);
    }
    // id still holds the last ID tried, which is the missing one; getResourceName expands it for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
