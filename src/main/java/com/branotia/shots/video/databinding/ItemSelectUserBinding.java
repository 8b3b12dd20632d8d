/*
 * Binds the item_select_user layout to typed fields. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks up the avatar, the status icon and the three text views
 * under that root, then hands them with the root to the private constructor. The holder never
 * changes after that: every field is final, and getRoot returns the root that bind received.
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
import com.quarenia.common.widget.CircleImageView;

public final class ItemSelectUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvName;

  private ItemSelectUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivStatus, @NonNull TextView tvDes,
      @NonNull TextView tvFansNum, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivStatus = ivStatus;
    this.tvDes = tvDes;
    this.tvFansNum = tvFansNum;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches; a non-null parent still supplies layout
    // params, and attaching happens only in the addView below. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Three of the five ids here come from R classes other than the layout's own, and
      // findViewById compares only the integer value. Lookups run in field order; if ivAvatar is
      // found but ivStatus is not, id still holds R.id.ivStatus when the block is left.
      id = com.faceunity.R.id.ivAvatar;
      CircleImageView ivAvatar = rootView.findViewById(com.faceunity.R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(R.id.ivStatus);
      if (ivStatus == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvDes;
      TextView tvDes = rootView.findViewById(com.ct.shots.video.R.id.tvDes);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvFansNum;
      TextView tvFansNum = rootView.findViewById(R.id.tvFansNum);
      if (tvFansNum == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(com.faceunity.R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // five children exist.
      return new ItemSelectUserBinding((ConstraintLayout) rootView, ivAvatar, ivStatus, tvDes,
          tvFansNum, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
