/*
 * Binds one gift-ranking row whose views are all direct fields. These cover avatar, avatar frame
 * (both an ImageView and an SVGAImageView), gift and rank images, content and reply containers, a
 * divider line and several texts. Content and reply texts use EmojiconTextView. Both inflate
 * overloads inflate the layout and pass the root to bind, which looks up all seventeen views by ID
 * in a fixed order. The first missing one aborts with a NullPointerException naming that ID. Only
 * when every lookup succeeds is the root cast to ConstraintLayout and the binding built.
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

import com.bzb.emojiconview.view.EmojiconTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.quarenia.common.R;

/**
 * Instances come only from bind, because the constructor is private; every public view field is
 * therefore non-null for the binding's lifetime.
 */
public final class ItemGiftRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivContentBg;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutReply;

  @NonNull
  public final View line;

  @NonNull
  public final SVGAImageView svgaAvatarFrame;

  @NonNull
  public final TextView tvCoinsCount;

  @NonNull
  public final EmojiconTextView tvContent;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotReplyTips;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final EmojiconTextView tvReply;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters are assigned one-to-one to fields in declaration order; a new view in the layout
   * needs a field, a parameter, an assignment and a lookup in bind, kept in the same order as the
   * call in bind.
   */
  private ItemGiftRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivContentBg, @NonNull ImageView ivGift,
      @NonNull ImageView ivRank, @NonNull ConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutReply, @NonNull View line,
      @NonNull SVGAImageView svgaAvatarFrame, @NonNull TextView tvCoinsCount,
      @NonNull EmojiconTextView tvContent, @NonNull TextView tvGiftCount, @NonNull TextView tvName,
      @NonNull TextView tvNotReplyTips, @NonNull TextView tvRank,
      @NonNull EmojiconTextView tvReply, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivContentBg = ivContentBg;
    this.ivGift = ivGift;
    this.ivRank = ivRank;
    this.layoutContent = layoutContent;
    this.layoutReply = layoutReply;
    this.line = line;
    this.svgaAvatarFrame = svgaAvatarFrame;
    this.tvCoinsCount = tvCoinsCount;
    this.tvContent = tvContent;
    this.tvGiftCount = tvGiftCount;
    this.tvName = tvName;
    this.tvNotReplyTips = tvNotReplyTips;
    this.tvRank = tvRank;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static ItemGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the root is added to it below when attachToParent is
    // true, which requires parent to be non-null.
    @NonNull View root = inflater.inflate(R.layout.item_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root and its descendants for each ID and returns a binding holding the root plus
   * all seventeen views.
   */
  @NonNull
  public static ItemGiftRankBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves the block via break with id still set to the ID just tried. If,
    // for example, ivAvatar, ivAvatarFrame and ivContentBg are found but ivGift is not, id is
    // R.id.ivGift, and the message names that resource.
    missingId: {
      // The order here sets which ID is reported when several are missing: the first one in this
      // sequence wins.
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.ivContentBg;
      ImageView ivContentBg = rootView.findViewById(id);
      if (ivContentBg == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivRank;
      ImageView ivRank = rootView.findViewById(id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      ConstraintLayout layoutReply = rootView.findViewById(id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.line;
      // Kept as a plain View, so any view class carrying this ID is accepted without a cast
      // failure.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.svgaAvatarFrame;
      // findViewById's generic return means a view with this ID that is not an SVGAImageView
      // throws ClassCastException here; the same holds for each typed lookup in this block.
      SVGAImageView svgaAvatarFrame = rootView.findViewById(id);
      if (svgaAvatarFrame == null) {
        break missingId;
      }

      id = R.id.tvCoinsCount;
      TextView tvCoinsCount = rootView.findViewById(id);
      if (tvCoinsCount == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // tvContent and tvReply must be EmojiconTextView instances in the layout, not plain
      // TextViews, or this assignment fails with ClassCastException.
      EmojiconTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView tvGiftCount = rootView.findViewById(id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNotReplyTips;
      TextView tvNotReplyTips = rootView.findViewById(id);
      if (tvNotReplyTips == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvReply;
      EmojiconTextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several neighbouring
      // parameters share a type, so a swap would still compile and bind the wrong views.
      return new ItemGiftRankBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarFrame,
          ivContentBg, ivGift, ivRank, layoutContent, layoutReply, line, svgaAvatarFrame,
          tvCoinsCount, tvContent, tvGiftCount, tvName, tvNotReplyTips, tvRank, tvReply, tvTime);
    }
    // getResourceName turns the integer ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
