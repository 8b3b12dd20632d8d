/*
 * Binds the six child views of the item_live_user layout to final fields beside its
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind checks each view in
 * order and throws at the first absent ID, so a returned instance is complete.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.quarenia.common.widget.CircleImageView;

public final class ItemLiveUserBinding implements ViewBinding {
  /**
   * Returned by getRoot. Typed as ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  private ItemLiveUserBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivLevel,
      @NonNull ConstraintLayout layoutLevel, @NonNull TextView tvLevel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivLevel = ivLevel;
    this.layoutLevel = layoutLevel;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself. parent only contributes
    // LayoutParams unless attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.item_live_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveUserBinding bind(@NonNull View rootView) {
    // Set before each lookup so the ID of a failed lookup survives the early exit from the block.
    int id;
    // A null from any lookup breaks out here and skips construction. Example: when iv_avatar_frame
    // is missing, only the iv_avatar lookup has succeeded, and id holds R.id.iv_avatar_frame.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = (ImageView) rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = (ImageView) rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.layout_level;
      ConstraintLayout layoutLevel = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = (TextView) rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Runs only after all six views were found. The root must itself be a ConstraintLayout.
      return new ItemLiveUserBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarFrame, ivLevel,
          layoutLevel, tvLevel, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
