/*
 * Binds the four child views of the item_live_pk layout, with its ConstraintLayout root, to final
 * fields. inflate builds the tree and calls bind. bind either returns a fully populated binding or
 * throws naming the first missing ID.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class ItemLivePkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final TextView tvNickname;

  private ItemLivePkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFollow,
      @NonNull FrameLayout layoutContainer, @NonNull ConstraintLayout layoutInfo,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivFollow = ivFollow;
    this.layoutContainer = layoutContainer;
    this.layoutInfo = layoutInfo;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivePkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivePkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the item root while parent still supplies its
    // LayoutParams. Attaching is done below only on request.
    View root = inflater.inflate(R.layout.item_live_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivePkBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup, so breaking out leaves the missing view's
    // ID there. Example: if only tv_nickname is absent, the first three lookups pass and id is
    // R.id.tv_nickname at the break.
    missingId: {
      id = R.id.iv_follow;
      ImageView ivFollow = (ImageView) rootView.findViewById(id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = (FrameLayout) rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ConstraintLayout layoutInfo = (ConstraintLayout) rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's top-level view to
      // be a ConstraintLayout.
      return new ItemLivePkBinding((ConstraintLayout) rootView, ivFollow, layoutContainer,
          layoutInfo, tvNickname);
    }
    // The numeric ID becomes a readable package:type/entry name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
