/*
 * Holds typed references to the views of the view_live layout, so callers reach them through
 * fields instead of repeated lookups. Instances come only from bind, which both inflate overloads
 * call after inflating R.layout.view_live. bind looks up each required view by ID under the given
 * root, casts it to its declared type, and passes them all to the private constructor. If a lookup
 * returns null, bind throws a NullPointerException naming the first missing ID in lookup order, so
 * a binding never exists with a null field. The fields are final and set once, and the object
 * keeps no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.branotia.live.widget.MarqueeTextView;
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ViewBinding so getRoot exposes the root of the bound tree. Every public field points
 * into that same tree, and nothing in the class reassigns or clears them after construction.
 */
public final class ViewLiveBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind stores the View it receives here after
   * casting it to ConstraintLayout, and layoutClear holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the easeui chat list subclass, not a plain RecyclerView. bind casts the view found at
   * chat_list to this class, so the layout must declare that class or a subclass there, or binding
   * fails with ClassCastException.
   */
  @NonNull
  public final LiveRoomChatRecyclerView chatList;

  /**
   * The first of three SVGAImageView fields, with svga and svgaFrame. Each must be that player
   * view in the layout for the cast in bind to succeed.
   */
  @NonNull
  public final SVGAImageView enterEffect;

  @NonNull
  public final ConstraintLayout freeGiftLayout;

  /**
   * A ConstraintLayout Guideline bound like any other view. It is a View subclass, so findViewById
   * can return it, and the layout must give it the guideline ID even though it draws nothing
   * itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivCloseLive;

  @NonNull
  public final ImageView ivDefinition;

  @NonNull
  public final ImageView ivFirstCharge;

  @NonNull
  public final ImageView ivFreeGift;

  @NonNull
  public final ImageView ivFreeGiftOpenIn;

  @NonNull
  public final ImageView ivGameCenter;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivGiftHeart;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivLiveInvite;

  @NonNull
  public final ImageView ivLiveSkill;

  @NonNull
  public final ImageView ivMatchTip;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPkLink;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareTip;

  @NonNull
  public final ImageView ivSweep;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * Not found by ID, unlike every other field. bind assigns the root itself here, so layoutClear
   * and getRoot() are one object, and hiding or changing it affects the whole tree.
   */
  @NonNull
  public final ConstraintLayout layoutClear;

  @NonNull
  public final ConstraintLayout layoutCombo;

  @NonNull
  public final LinearLayout layoutDebugInfo;

  @NonNull
  public final ConstraintLayout layoutGift;

  @NonNull
  public final ConstraintLayout layoutInviteTip;

  /**
   * One of two FrameLayout fields, with layoutPk. bind checks only that a view of that type exists
   * at the ID, not what it contains.
   */
  @NonNull
  public final FrameLayout layoutLink;

  @NonNull
  public final FrameLayout layoutPk;

  @NonNull
  public final ConstraintLayout layoutSkillTip;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final SVGAImageView svgaFrame;

  @NonNull
  public final TextView tvAnchorLeaveTip;

  @NonNull
  public final TextView tvApplyLinkCount;

  @NonNull
  public final TextView tvApplySkillCount;

  @NonNull
  public final TextView tvCombo;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFirstChargeNum;

  @NonNull
  public final TextView tvFirstChargeTime;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFreeGift;

  @NonNull
  public final TextView tvFreeGiftTip;

  @NonNull
  public final TextView tvFreeGiftWait;

  /**
   * Typed as the project's MarqueeTextView rather than TextView, so the view at tv_game_notice
   * must be that widget or a subclass of it.
   */
  @NonNull
  public final MarqueeTextView tvGameNotice;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvNetSpeed;

  @NonNull
  public final TextView tvOnlineCount;

  @NonNull
  public final TextView tvPress;

  @NonNull
  public final TextView tvQueueReason;

  @NonNull
  public final TextView tvRelatedQueue;

  @NonNull
  public final TextView tvSendNow;

  @NonNull
  public final TextView tvStrategy;

  @NonNull
  public final TextView tvTipContent;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  /**
   * A plain RecyclerView, unlike chatList. Nothing in this class sets an adapter or a layout
   * manager on it, so the caller must.
   */
  @NonNull
  public final RecyclerView userRecyclerview;

  @NonNull
  public final TextView videoLoading;

  /**
   * The only field typed as plain View, so bind does no cast for it and any view class at
   * view_cover is accepted.
   */
  @NonNull
  public final View viewCover;

  @NonNull
  public final ConstraintLayout viewFreeGiftCover;

  private ViewLiveBinding(@NonNull ConstraintLayout rootView, @NonNull LiveRoomChatRecyclerView chatList,
      @NonNull SVGAImageView enterEffect, @NonNull ConstraintLayout freeGiftLayout,
      @NonNull Guideline guideline, @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarFrame,
      @NonNull ImageView ivCloseLive, @NonNull ImageView ivDefinition,
      @NonNull ImageView ivFirstCharge, @NonNull ImageView ivFreeGift,
      @NonNull ImageView ivFreeGiftOpenIn, @NonNull ImageView ivGameCenter,
      @NonNull ImageView ivGift, @NonNull ImageView ivGiftHeart, @NonNull ImageView ivLink,
      @NonNull ImageView ivLiveInvite, @NonNull ImageView ivLiveSkill,
      @NonNull ImageView ivMatchTip, @NonNull ImageView ivMore, @NonNull ImageView ivPkLink,
      @NonNull ImageView ivShare, @NonNull ImageView ivShareTip, @NonNull ImageView ivSweep,
      @NonNull ImageView ivVip, @NonNull ConstraintLayout layoutBottom,
      @NonNull ConstraintLayout layoutClear, @NonNull ConstraintLayout layoutCombo,
      @NonNull LinearLayout layoutDebugInfo, @NonNull ConstraintLayout layoutGift,
      @NonNull ConstraintLayout layoutInviteTip, @NonNull FrameLayout layoutLink,
      @NonNull FrameLayout layoutPk, @NonNull ConstraintLayout layoutSkillTip,
      @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout layoutUser,
      @NonNull LinearLayout layoutUserInfo, @NonNull SVGAImageView svga,
      @NonNull SVGAImageView svgaFrame, @NonNull TextView tvAnchorLeaveTip,
      @NonNull TextView tvApplyLinkCount, @NonNull TextView tvApplySkillCount,
      @NonNull TextView tvCombo, @NonNull TextView tvEdit, @NonNull TextView tvFirstChargeNum,
      @NonNull TextView tvFirstChargeTime, @NonNull TextView tvFollow, @NonNull TextView tvFreeGift,
      @NonNull TextView tvFreeGiftTip, @NonNull TextView tvFreeGiftWait,
      @NonNull MarqueeTextView tvGameNotice, @NonNull TextView tvInviteTitle,
      @NonNull TextView tvNetSpeed, @NonNull TextView tvOnlineCount, @NonNull TextView tvPress,
      @NonNull TextView tvQueueReason, @NonNull TextView tvRelatedQueue,
      @NonNull TextView tvSendNow, @NonNull TextView tvStrategy, @NonNull TextView tvTipContent,
      @NonNull TextView tvTipTitle, @NonNull TextView tvUserId, @NonNull TextView tvUserName,
      @NonNull RecyclerView userRecyclerview, @NonNull TextView videoLoading,
      @NonNull View viewCover, @NonNull ConstraintLayout viewFreeGiftCover) {
    // Plain assignments. Their order carries no meaning, since no field is read until the
    // constructor returns.
    this.rootView = rootView;
    this.chatList = chatList;
    this.enterEffect = enterEffect;
    this.freeGiftLayout = freeGiftLayout;
    this.guideline = guideline;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivCloseLive = ivCloseLive;
    this.ivDefinition = ivDefinition;
    this.ivFirstCharge = ivFirstCharge;
    this.ivFreeGift = ivFreeGift;
    this.ivFreeGiftOpenIn = ivFreeGiftOpenIn;
    this.ivGameCenter = ivGameCenter;
    this.ivGift = ivGift;
    this.ivGiftHeart = ivGiftHeart;
    this.ivLink = ivLink;
    this.ivLiveInvite = ivLiveInvite;
    this.ivLiveSkill = ivLiveSkill;
    this.ivMatchTip = ivMatchTip;
    this.ivMore = ivMore;
    this.ivPkLink = ivPkLink;
    this.ivShare = ivShare;
    this.ivShareTip = ivShareTip;
    this.ivSweep = ivSweep;
    this.ivVip = ivVip;
    this.layoutBottom = layoutBottom;
    this.layoutClear = layoutClear;
    this.layoutCombo = layoutCombo;
    this.layoutDebugInfo = layoutDebugInfo;
    this.layoutGift = layoutGift;
    this.layoutInviteTip = layoutInviteTip;
    this.layoutLink = layoutLink;
    this.layoutPk = layoutPk;
    this.layoutSkillTip = layoutSkillTip;
    this.layoutTop = layoutTop;
    this.layoutUser = layoutUser;
    this.layoutUserInfo = layoutUserInfo;
    this.svga = svga;
    this.svgaFrame = svgaFrame;
    this.tvAnchorLeaveTip = tvAnchorLeaveTip;
    this.tvApplyLinkCount = tvApplyLinkCount;
    this.tvApplySkillCount = tvApplySkillCount;
    this.tvCombo = tvCombo;
    this.tvEdit = tvEdit;
    this.tvFirstChargeNum = tvFirstChargeNum;
    this.tvFirstChargeTime = tvFirstChargeTime;
    this.tvFollow = tvFollow;
    this.tvFreeGift = tvFreeGift;
    this.tvFreeGiftTip = tvFreeGiftTip;
    this.tvFreeGiftWait = tvFreeGiftWait;
    this.tvGameNotice = tvGameNotice;
    this.tvInviteTitle = tvInviteTitle;
    this.tvNetSpeed = tvNetSpeed;
    this.tvOnlineCount = tvOnlineCount;
    this.tvPress = tvPress;
    this.tvQueueReason = tvQueueReason;
    this.tvRelatedQueue = tvRelatedQueue;
    this.tvSendNow = tvSendNow;
    this.tvStrategy = tvStrategy;
    this.tvTipContent = tvTipContent;
    this.tvTipTitle = tvTipTitle;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.userRecyclerview = userRecyclerview;
    this.videoLoading = videoLoading;
    this.viewCover = viewCover;
    this.viewFreeGiftCover = viewFreeGiftCover;
  }

  /**
   * The covariant return type narrows ViewBinding's View to ConstraintLayout, so callers need no
   * cast to use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored reference, the same object bind received, not a copy.
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root's layout_ attributes from the XML are
   * therefore not turned into LayoutParams, and whoever later adds getRoot() to a container must
   * supply them.
   */
  @NonNull
  public static ViewLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches manually below, so the returned View is the
    // layout's own root rather than the parent. When parent is non-null, the inflater still uses
    // it to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.view_live, parent, false);
    // Attaching before bind means that if bind then throws for a missing view, the root stays
    // added to parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws for the first required ID that is absent, so any layout variant lacking one of
    // these views fails here rather than later at field access.
    return bind(root);
  }

  @NonNull
  public static ViewLiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The labeled block holds the success path. Reaching the return inside it means all lookups
    // passed, and any break skips to the failure code after the block with id still set to the
    // failed lookup's ID. The label shares its name with the String local further down; labels and
    // variables live in separate namespaces, so both compile.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only one missing ID is ever
      // reported. For example, if both iv_gift and tv_combo are absent, the message names iv_gift
      // and tv_combo is never checked.
      id = R.id.chat_list;
      // The cast runs before the null check. A null passes the cast, but a view of the wrong class
      // at this ID throws ClassCastException instead of the missing-view error, and the same holds
      // for every later lookup.
      LiveRoomChatRecyclerView chatList = (LiveRoomChatRecyclerView) rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.enter_effect;
      SVGAImageView enterEffect = (SVGAImageView) rootView.findViewById(id);
      if (enterEffect == null) {
        break missingId;
      }

      id = R.id.free_gift_layout;
      ConstraintLayout freeGiftLayout = (ConstraintLayout) rootView.findViewById(id);
      if (freeGiftLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = (ImageView) rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_close_live;
      ImageView ivCloseLive = (ImageView) rootView.findViewById(id);
      if (ivCloseLive == null) {
        break missingId;
      }

      id = R.id.iv_definition;
      ImageView ivDefinition = (ImageView) rootView.findViewById(id);
      if (ivDefinition == null) {
        break missingId;
      }

      id = R.id.iv_first_charge;
      ImageView ivFirstCharge = (ImageView) rootView.findViewById(id);
      if (ivFirstCharge == null) {
        break missingId;
      }

      id = R.id.iv_free_gift;
      ImageView ivFreeGift = (ImageView) rootView.findViewById(id);
      if (ivFreeGift == null) {
        break missingId;
      }

      id = R.id.iv_free_gift_open_in;
      ImageView ivFreeGiftOpenIn = (ImageView) rootView.findViewById(id);
      if (ivFreeGiftOpenIn == null) {
        break missingId;
      }

      id = R.id.iv_game_center;
      ImageView ivGameCenter = (ImageView) rootView.findViewById(id);
      if (ivGameCenter == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = (ImageView) rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_gift_heart;
      ImageView ivGiftHeart = (ImageView) rootView.findViewById(id);
      if (ivGiftHeart == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = (ImageView) rootView.findViewById(id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.iv_live_invite;
      ImageView ivLiveInvite = (ImageView) rootView.findViewById(id);
      if (ivLiveInvite == null) {
        break missingId;
      }

      id = R.id.iv_live_skill;
      ImageView ivLiveSkill = (ImageView) rootView.findViewById(id);
      if (ivLiveSkill == null) {
        break missingId;
      }

      id = R.id.iv_match_tip;
      ImageView ivMatchTip = (ImageView) rootView.findViewById(id);
      if (ivMatchTip == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_pk_link;
      ImageView ivPkLink = (ImageView) rootView.findViewById(id);
      if (ivPkLink == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_share_tip;
      ImageView ivShareTip = (ImageView) rootView.findViewById(id);
      if (ivShareTip == null) {
        break missingId;
      }

      id = R.id.iv_sweep;
      ImageView ivSweep = (ImageView) rootView.findViewById(id);
      if (ivSweep == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = (ConstraintLayout) rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      // layout_clear is not looked up: the root is cast and used directly. A root that is not a
      // ConstraintLayout throws ClassCastException here, but only after the first 25 lookups
      // succeed; if one of those fails first, the missing-ID error is thrown instead.
      ConstraintLayout layoutClear = (ConstraintLayout) rootView;

      id = R.id.layout_combo;
      ConstraintLayout layoutCombo = (ConstraintLayout) rootView.findViewById(id);
      if (layoutCombo == null) {
        break missingId;
      }

      id = R.id.layout_debug_info;
      LinearLayout layoutDebugInfo = (LinearLayout) rootView.findViewById(id);
      if (layoutDebugInfo == null) {
        break missingId;
      }

      id = R.id.layout_gift;
      ConstraintLayout layoutGift = (ConstraintLayout) rootView.findViewById(id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.layout_invite_tip;
      ConstraintLayout layoutInviteTip = (ConstraintLayout) rootView.findViewById(id);
      if (layoutInviteTip == null) {
        break missingId;
      }

      id = R.id.layout_link;
      FrameLayout layoutLink = (FrameLayout) rootView.findViewById(id);
      if (layoutLink == null) {
        break missingId;
      }

      id = R.id.layout_pk;
      FrameLayout layoutPk = (FrameLayout) rootView.findViewById(id);
      if (layoutPk == null) {
        break missingId;
      }

      id = R.id.layout_skill_tip;
      ConstraintLayout layoutSkillTip = (ConstraintLayout) rootView.findViewById(id);
      if (layoutSkillTip == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = (ConstraintLayout) rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_user;
      LinearLayout layoutUser = (LinearLayout) rootView.findViewById(id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      LinearLayout layoutUserInfo = (LinearLayout) rootView.findViewById(id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = (SVGAImageView) rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.svga_frame;
      SVGAImageView svgaFrame = (SVGAImageView) rootView.findViewById(id);
      if (svgaFrame == null) {
        break missingId;
      }

      id = R.id.tv_anchor_leave_tip;
      TextView tvAnchorLeaveTip = (TextView) rootView.findViewById(id);
      if (tvAnchorLeaveTip == null) {
        break missingId;
      }

      id = R.id.tv_apply_link_count;
      TextView tvApplyLinkCount = (TextView) rootView.findViewById(id);
      if (tvApplyLinkCount == null) {
        break missingId;
      }

      id = R.id.tv_apply_skill_count;
      TextView tvApplySkillCount = (TextView) rootView.findViewById(id);
      if (tvApplySkillCount == null) {
        break missingId;
      }

      id = R.id.tv_combo;
      TextView tvCombo = (TextView) rootView.findViewById(id);
      if (tvCombo == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = (TextView) rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_first_charge_num;
      TextView tvFirstChargeNum = (TextView) rootView.findViewById(id);
      if (tvFirstChargeNum == null) {
        break missingId;
      }

      id = R.id.tv_first_charge_time;
      TextView tvFirstChargeTime = (TextView) rootView.findViewById(id);
      if (tvFirstChargeTime == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = (TextView) rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_free_gift;
      TextView tvFreeGift = (TextView) rootView.findViewById(id);
      if (tvFreeGift == null) {
        break missingId;
      }

      id = R.id.tv_free_gift_tip;
      TextView tvFreeGiftTip = (TextView) rootView.findViewById(id);
      if (tvFreeGiftTip == null) {
        break missingId;
      }

      id = R.id.tv_free_gift_wait;
      TextView tvFreeGiftWait = (TextView) rootView.findViewById(id);
      if (tvFreeGiftWait == null) {
        break missingId;
      }

      // Cast to MarqueeTextView rather than TextView, so a plain TextView at this ID passes
      // findViewById but fails the cast with ClassCastException.
      id = R.id.tv_game_notice;
      MarqueeTextView tvGameNotice = (MarqueeTextView) rootView.findViewById(id);
      if (tvGameNotice == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      TextView tvInviteTitle = (TextView) rootView.findViewById(id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_net_speed;
      TextView tvNetSpeed = (TextView) rootView.findViewById(id);
      if (tvNetSpeed == null) {
        break missingId;
      }

      id = R.id.tv_online_count;
      TextView tvOnlineCount = (TextView) rootView.findViewById(id);
      if (tvOnlineCount == null) {
        break missingId;
      }

      id = R.id.tv_press;
      TextView tvPress = (TextView) rootView.findViewById(id);
      if (tvPress == null) {
        break missingId;
      }

      // This ID and tv_relatedQueue use mixed case, unlike the others. R.id names follow the
      // layout exactly, so renaming either in the XML means changing the reference here too.
      id = R.id.tv_queueReason;
      TextView tvQueueReason = (TextView) rootView.findViewById(id);
      if (tvQueueReason == null) {
        break missingId;
      }

      id = R.id.tv_relatedQueue;
      TextView tvRelatedQueue = (TextView) rootView.findViewById(id);
      if (tvRelatedQueue == null) {
        break missingId;
      }

      id = R.id.tv_send_now;
      TextView tvSendNow = (TextView) rootView.findViewById(id);
      if (tvSendNow == null) {
        break missingId;
      }

      id = R.id.tv_strategy;
      TextView tvStrategy = (TextView) rootView.findViewById(id);
      if (tvStrategy == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = (TextView) rootView.findViewById(id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = (TextView) rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = (TextView) rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_recyclerview;
      RecyclerView userRecyclerview = (RecyclerView) rootView.findViewById(id);
      if (userRecyclerview == null) {
        break missingId;
      }

      id = R.id.video_loading;
      TextView videoLoading = (TextView) rootView.findViewById(id);
      if (videoLoading == null) {
        break missingId;
      }

      // The only lookup without a cast, matching the plain View field, so a view of any class at
      // this ID is accepted.
      id = R.id.view_cover;
      View viewCover = rootView.findViewById(id);
      if (viewCover == null) {
        break missingId;
      }

      id = R.id.view_free_gift_cover;
      ConstraintLayout viewFreeGiftCover = (ConstraintLayout) rootView.findViewById(id);
      if (viewFreeGiftCover == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast again for the rootView
      // parameter, and layoutClear passes that same object, so both fields hold one reference. The
      // argument list follows the constructor's parameter order one to one.
      return new ViewLiveBinding((ConstraintLayout) rootView, chatList, enterEffect,
          freeGiftLayout, guideline, ivAvatar, ivAvatarFrame, ivCloseLive, ivDefinition,
          ivFirstCharge, ivFreeGift, ivFreeGiftOpenIn, ivGameCenter, ivGift, ivGiftHeart, ivLink,
          ivLiveInvite, ivLiveSkill, ivMatchTip, ivMore, ivPkLink, ivShare, ivShareTip, ivSweep,
          ivVip, layoutBottom, layoutClear, layoutCombo, layoutDebugInfo, layoutGift,
          layoutInviteTip, layoutLink, layoutPk, layoutSkillTip, layoutTop, layoutUser,
          layoutUserInfo, svga, svgaFrame, tvAnchorLeaveTip, tvApplyLinkCount, tvApplySkillCount,
          tvCombo, tvEdit, tvFirstChargeNum, tvFirstChargeTime, tvFollow, tvFreeGift, tvFreeGiftTip,
          tvFreeGiftWait, tvGameNotice, tvInviteTitle, tvNetSpeed, tvOnlineCount, tvPress,
          tvQueueReason, tvRelatedQueue, tvSendNow, tvStrategy, tvTipContent, tvTipTitle, tvUserId,
          tvUserName, userRecyclerview, videoLoading, viewCover, viewFreeGiftCover);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    // getResourceName turns it into the package:type/entry form, so a missing iv_gift reads as a
    // name ending in id/iv_gift.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so neither bind nor inflate declares it, and a mismatch
    // between the layout and these lookups shows up only at run time, when binding happens.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
