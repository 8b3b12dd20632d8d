/*
 * Gives typed, non-null access to the eleven child views of the dialog_fragment_link_mic_apply
 * layout, plus its ConstraintLayout root. The two inflate overloads build the view tree from that
 * layout and pass it to bind, and bind may also be called directly on a tree inflated elsewhere.
 * bind looks the children up one at a time and builds the instance through the private constructor
 * only after all of them are found. Every public field is therefore set once and never null
 * afterwards, and a missing view ends binding with an exception naming its ID.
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

public final class DialogFragmentLinkMicApplyBinding implements ViewBinding {
  /**
   * Held privately; callers get it from getRoot, typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarAnchor;

  @NonNull
  public final ImageView ivAvatarOwn;

  @NonNull
  public final ImageView ivLinkAnimation;

  @NonNull
  public final ConstraintLayout layoutAnchorAvatar;

  @NonNull
  public final ConstraintLayout layoutOwnAvatar;

  @NonNull
  public final ConstraintLayout layoutSendGift;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvGive;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create a binding and its null checks always run before any
   * field is assigned.
   */
  private DialogFragmentLinkMicApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatarAnchor, @NonNull ImageView ivAvatarOwn,
      @NonNull ImageView ivLinkAnimation, @NonNull ConstraintLayout layoutAnchorAvatar,
      @NonNull ConstraintLayout layoutOwnAvatar, @NonNull ConstraintLayout layoutSendGift,
      @NonNull TextView tvCancel, @NonNull TextView tvCoins, @NonNull TextView tvGive,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatarAnchor = ivAvatarAnchor;
    this.ivAvatarOwn = ivAvatarOwn;
    this.ivLinkAnimation = ivLinkAnimation;
    this.layoutAnchorAvatar = layoutAnchorAvatar;
    this.layoutOwnAvatar = layoutOwnAvatar;
    this.layoutSendGift = layoutSendGift;
    this.tvCancel = tvCancel;
    this.tvCoins = tvCoins;
    this.tvGive = tvGive;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLinkMicApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; placing the returned root into a
    // container is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLinkMicApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params.
    // Attachment, if asked for, happens through the explicit addView below, and a null parent with
    // attachToParent true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_link_mic_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLinkMicApplyBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out of it past the return, and id still holds the ID
    // that was being looked up at that moment.
    missingId: {
      id = R.id.iv_avatar_anchor;
      // findViewById searches rootView and all its descendants; the cast throws ClassCastException
      // if the view found under this ID is not an ImageView.
      ImageView ivAvatarAnchor = (ImageView) rootView.findViewById(id);
      if (ivAvatarAnchor == null) {
        break missingId;
      }

      id = R.id.iv_avatar_own;
      ImageView ivAvatarOwn = (ImageView) rootView.findViewById(id);
      if (ivAvatarOwn == null) {
        break missingId;
      }

      id = R.id.iv_link_animation;
      ImageView ivLinkAnimation = (ImageView) rootView.findViewById(id);
      if (ivLinkAnimation == null) {
        break missingId;
      }

      // Containers are checked the same way as leaf views: a missing one fails binding as well.
      id = R.id.layout_anchor_avatar;
      ConstraintLayout layoutAnchorAvatar = (ConstraintLayout) rootView.findViewById(id);
      if (layoutAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.layout_own_avatar;
      ConstraintLayout layoutOwnAvatar = (ConstraintLayout) rootView.findViewById(id);
      if (layoutOwnAvatar == null) {
        break missingId;
      }

      id = R.id.layout_send_gift;
      ConstraintLayout layoutSendGift = (ConstraintLayout) rootView.findViewById(id);
      if (layoutSendGift == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = (TextView) rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_give;
      TextView tvGive = (TextView) rootView.findViewById(id);
      if (tvGive == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven lookups passed; only now is rootView cast, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-view message.
      return new DialogFragmentLinkMicApplyBinding((ConstraintLayout) rootView, ivAvatarAnchor,
          ivAvatarOwn, ivLinkAnimation, layoutAnchorAvatar, layoutOwnAvatar, layoutSendGift,
          tvCancel, tvCoins, tvGive, tvTips, tvTitle);
    }
    // Converts the numeric ID into its resource name; for example, if the seven lookups before
    // tv_coins succeeded but tv_coins was absent, the exception names the tv_coins entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
