/*
 * Gives typed access to the views of the friend-list item layout, so callers avoid repeated
 * lookups. Callers either inflate the layout with one of the two inflate methods, both of which
 * end in bind, or pass an already inflated root straight to bind. bind searches the root for each
 * required child. It throws at the first child that is absent; otherwise it passes them all to the
 * private constructor, so every field of an instance is non-null. The root itself must be a
 * ConstraintLayout, because bind casts it before any lookup.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ItemFriendListBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as itemFriendRoot, because bind passes the one cast
   * root view for both arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemFriendRoot;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivItemFriendListAvatar;

  /**
   * layoutLiving and liveLoading, like ivAvatarFrame, are found by IDs from another package's R
   * class rather than by this app's item_friend_list IDs.
   */
  @NonNull
  public final LinearLayout layoutLiving;

  @NonNull
  public final ImageView liveLoading;

  @NonNull
  public final TextView tvItemFriendListFans;

  @NonNull
  public final TextView tvItemFriendListFollow;

  @NonNull
  public final TextView tvItemFriendListId;

  @NonNull
  public final TextView tvItemFriendListName;

  /**
   * Private, so bind is the only way to build an instance; it stores the views as given and checks
   * nothing itself.
   */
  private ItemFriendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemFriendRoot, @NonNull ImageView ivAvatarFrame,
      @NonNull ImageView ivItemFriendListAvatar, @NonNull LinearLayout layoutLiving,
      @NonNull ImageView liveLoading, @NonNull TextView tvItemFriendListFans,
      @NonNull TextView tvItemFriendListFollow, @NonNull TextView tvItemFriendListId,
      @NonNull TextView tvItemFriendListName) {
    this.rootView = rootView;
    this.itemFriendRoot = itemFriendRoot;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivItemFriendListAvatar = ivItemFriendListAvatar;
    this.layoutLiving = layoutLiving;
    this.liveLoading = liveLoading;
    this.tvItemFriendListFans = tvItemFriendListFans;
    this.tvItemFriendListFollow = tvItemFriendListFollow;
    this.tvItemFriendListId = tvItemFriendListId;
    this.tvItemFriendListName = tvItemFriendListName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when the caller asks to attach. The parent only supplies layout params
    // during inflation, and the explicit addView below does the attaching before bind runs.
    View root = inflater.inflate(R.layout.item_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error below.
      ConstraintLayout itemFriendRoot = (ConstraintLayout) rootView;

      // id is set before each lookup so that after a break it still names the view that was not
      // found. For example, if the avatar frame is present but iv_item_friend_list_avatar is
      // absent, the second break leaves id at that avatar's ID, and the later views are never
      // searched.
      id = com.faceunity.R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = rootView.findViewById(com.faceunity.R.id.ivAvatarFrame);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_item_friend_list_avatar;
      ImageView ivItemFriendListAvatar = rootView.findViewById(R.id.iv_item_friend_list_avatar);
      if (ivItemFriendListAvatar == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutLiving;
      LinearLayout layoutLiving = rootView.findViewById(com.ct.shots.video.R.id.layoutLiving);
      if (layoutLiving == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.liveLoading;
      ImageView liveLoading = rootView.findViewById(com.ct.shots.video.R.id.liveLoading);
      if (liveLoading == null) {
        break missingId;
      }

      id = R.id.tv_item_friend_list_fans;
      TextView tvItemFriendListFans = rootView.findViewById(R.id.tv_item_friend_list_fans);
      if (tvItemFriendListFans == null) {
        break missingId;
      }

      id = R.id.tv_item_friend_list_follow;
      TextView tvItemFriendListFollow = rootView.findViewById(R.id.tv_item_friend_list_follow);
      if (tvItemFriendListFollow == null) {
        break missingId;
      }

      id = R.id.tv_item_friend_list_id;
      TextView tvItemFriendListId = rootView.findViewById(R.id.tv_item_friend_list_id);
      if (tvItemFriendListId == null) {
        break missingId;
      }

      id = R.id.tv_item_friend_list_name;
      TextView tvItemFriendListName = rootView.findViewById(R.id.tv_item_friend_list_name);
      if (tvItemFriendListName == null) {
        break missingId;
      }

      return new ItemFriendListBinding((ConstraintLayout) rootView, itemFriendRoot, ivAvatarFrame,
          ivItemFriendListAvatar, layoutLiving, liveLoading, tvItemFriendListFans,
          tvItemFriendListFollow, tvItemFriendListId, tvItemFriendListName);
    }
    // getResourceName turns the numeric ID into its full resource name, package:type/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the block otherwise ends in the return above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
