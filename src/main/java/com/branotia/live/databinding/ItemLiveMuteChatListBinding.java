/*
 * Binds the seven child views of the item_live_mute_chat_list layout to final fields. inflate
 * creates the tree and delegates to bind. bind finds each view by ID in a fixed order and fails on
 * the first one it cannot find, so a returned binding always has every field set.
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

public final class ItemLiveMuteChatListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemLiveMuteChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivLevel,
      @NonNull ConstraintLayout layoutLevel, @NonNull TextView tvBtn, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLevel = ivLevel;
    this.layoutLevel = layoutLevel;
    this.tvBtn = tvBtn;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveMuteChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveMuteChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_* attributes take effect
    // without attaching it. The returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.item_live_mute_chat_list, parent, false);
    // Attaching is a separate step. A null parent with attachToParent true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveMuteChatListBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it names the failing view once the block below is left
    // early.
    int id;
    // Breaking from this labelled block is the only route to the exception below. Example: with
    // iv_avatar and iv_level present but layout_level absent, the break happens at the third
    // lookup and id holds R.id.layout_level.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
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

      id = R.id.tv_btn;
      TextView tvBtn = (TextView) rootView.findViewById(id);
      if (tvBtn == null) {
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

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root itself must be a ConstraintLayout
      // for this cast.
      return new ItemLiveMuteChatListBinding((ConstraintLayout) rootView, ivAvatar, ivLevel,
          layoutLevel, tvBtn, tvLevel, tvName, tvTime);
    }
    // Converts the ID into its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
