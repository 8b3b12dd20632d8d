/*
 * Holds direct references to the views of the item_live_leaderboard layout, so callers read them
 * as fields instead of searching the tree again. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up each of the thirteen child views by ID and hands them,
 * with the root, to the private constructor. bind can also be called on a view inflated elsewhere.
 * Because every instance comes from bind, each field is set once and is known to be non-null.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.quarenia.common.widget.CircleImageView;

public final class ItemLiveLeaderboardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts it to ConstraintLayout, so the layout's top-level
   * element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final LinearLayout layoutGiftSend;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSendGift;

  private ItemLiveLeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fl,
      @NonNull Guideline guideline, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivLevel,
      @NonNull LinearLayout layoutGiftSend, @NonNull ConstraintLayout layoutLevel,
      @NonNull SVGAImageView svga, @NonNull TextView tvGold, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvRank, @NonNull TextView tvSendGift) {
    this.rootView = rootView;
    this.fl = fl;
    this.guideline = guideline;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivLevel = ivLevel;
    this.layoutGiftSend = layoutGiftSend;
    this.layoutLevel = layoutLevel;
    this.svga = svga;
    this.tvGold = tvGold;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvRank = tvRank;
    this.tvSendGift = tvSendGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // LayoutParams and returns the item view itself rather than the parent. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_live_leaderboard, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveLeaderboardBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so after a failed lookup this still holds
    // the ID that was missing.
    int id;
    // Any null result breaks out of this block and skips the return. Lookups run in field order
    // and stop at the first miss. Example: if fl and guideline are found but iv_avatar is not, id
    // equals R.id.iv_avatar at the break and only that ID is reported, even if later views are
    // also absent.
    missingId: {
      id = R.id.fl;
      // A view under this ID that is not a FrameLayout throws ClassCastException here, before the
      // null check is reached.
      FrameLayout fl = (FrameLayout) rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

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

      id = R.id.layout_gift_send;
      LinearLayout layoutGiftSend = (LinearLayout) rootView.findViewById(id);
      if (layoutGiftSend == null) {
        break missingId;
      }

      id = R.id.layout_level;
      ConstraintLayout layoutLevel = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = (SVGAImageView) rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = (TextView) rootView.findViewById(id);
      if (tvGold == null) {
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

      id = R.id.tv_rank;
      TextView tvRank = (TextView) rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_send_gift;
      TextView tvSendGift = (TextView) rootView.findViewById(id);
      if (tvSendGift == null) {
        break missingId;
      }

      return new ItemLiveLeaderboardBinding((ConstraintLayout) rootView, fl, guideline, ivAvatar,
          ivAvatarFrame, ivLevel, layoutGiftSend, layoutLevel, svga, tvGold, tvLevel, tvName, tvRank,
          tvSendGift);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails loudly instead of yielding a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
