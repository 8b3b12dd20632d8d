/*
 * Binds one linked-user entry: a ConstraintLayout root holding a background view, an avatar image,
 * a selection image and an index text. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up bg, iv_avatar, iv_selected and tv_index in that order. It stops on the
 * first missing one with a NullPointerException naming its ID, otherwise it casts the root and
 * builds the binding.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class ItemLinkUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under this ID.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvIndex;

  private ItemLinkUserBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSelected, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivAvatar = ivAvatar;
    this.ivSelected = ivSelected;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true; in that case parent must not
    // be null.
    @NonNull View root = inflater.inflate(R.layout.item_link_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkUserBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, for example R.id.iv_selected when only that view is absent.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed, so a wrongly
      // typed root throws ClassCastException rather than the missing-view error.
      return new ItemLinkUserBinding((ConstraintLayout) rootView, bg, ivAvatar, ivSelected, tvIndex);
    }
    // Reached only by a break out of the block above; a successful bind has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
