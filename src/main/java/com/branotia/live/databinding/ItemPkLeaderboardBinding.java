/*
 * Binds the item_pk_leaderboard layout's fourteen child views to final fields beside its
 * ConstraintLayout root. Its fields match those of the live leaderboard item binding, plus a
 * tvPageTitle text view. inflate builds the tree and delegates to bind, which finds each view by
 * ID in declared order. Since the constructor is private and only bind calls it, each instance
 * holds every view, and no field changes afterward.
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

public final class ItemPkLeaderboardBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. bind casts it to ConstraintLayout, so the layout
   * must have that root type.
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
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSendGift;

  private ItemPkLeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fl,
      @NonNull Guideline guideline, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivLevel,
      @NonNull LinearLayout layoutGiftSend, @NonNull ConstraintLayout layoutLevel,
      @NonNull SVGAImageView svga, @NonNull TextView tvGold, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvPageTitle, @NonNull TextView tvRank,
      @NonNull TextView tvSendGift) {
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
    this.tvPageTitle = tvPageTitle;
    this.tvRank = tvRank;
    this.tvSendGift = tvSendGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPkLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no parent to turn its layout_* attributes into LayoutParams,
    // and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPkLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root and not the parent. The parent, if
    // given, still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.item_pk_leaderboard, parent, false);
    // When attachToParent is true, parent has to be non-null because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPkLeaderboardBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here first, so the value left after a break names the view that
    // was not found.
    int id;
    // The first failed lookup breaks out and later lookups never run. Example: if the first eleven
    // views exist but tv_page_title does not, id is R.id.tv_page_title at the break, and the
    // exception names only that ID.
    missingId: {
      id = R.id.fl;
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
      // A view under this ID of another type throws ClassCastException here rather than reaching
      // the null check.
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

      id = R.id.tv_page_title;
      TextView tvPageTitle = (TextView) rootView.findViewById(id);
      if (tvPageTitle == null) {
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

      // Reached only once all fourteen lookups have succeeded.
      return new ItemPkLeaderboardBinding((ConstraintLayout) rootView, fl, guideline, ivAvatar,
          ivAvatarFrame, ivLevel, layoutGiftSend, layoutLevel, svga, tvGold, tvLevel, tvName,
          tvPageTitle, tvRank, tvSendGift);
    }
    // getResourceName renders the ID as package:type/entry so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
