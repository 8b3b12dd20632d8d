/*
 * Binds the views of the view_live_private layout to public final fields so callers can use them
 * without their own lookups. inflate inflates the layout without attaching, optionally adds the
 * root to the parent, then calls bind. bind searches the tree for each required id in declaration
 * order and constructs the binding only once all are found. The root must be a ConstraintLayout,
 * which also serves as layoutClear, and a missing id ends binding with a NullPointerException
 * naming that id.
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
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implementing ViewBinding lets getRoot hand the layout root to any code written against that
 * interface.
 */
public final class ViewLivePrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LiveRoomChatRecyclerView, so the view with id chat_list must be that class or a
   * subclass; a plain RecyclerView there fails with ClassCastException in bind.
   */
  @NonNull
  public final LiveRoomChatRecyclerView chatList;

  /**
   * Guideline is a ConstraintLayout helper view used for positioning; it is still required, so
   * bind fails if it is absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final ImageView ivCloseLive;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivGiftHeart;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivSweep;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * Assigned the root itself by bind rather than a lookup, so it is always the same
   * ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutClear;

  @NonNull
  public final ConstraintLayout layoutCombo;

  @NonNull
  public final ConstraintLayout layoutGift;

  @NonNull
  public final FrameLayout layoutLink;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final SVGAImageView svgaFrame;

  @NonNull
  public final TextView tvAnchorLeaveTip;

  @NonNull
  public final TextView tvCombo;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvPress;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewCover;

  /**
   * Only bind calls this constructor, after confirming every argument is non-null, so no field is
   * ever null.
   */
  private ViewLivePrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveRoomChatRecyclerView chatList, @NonNull Guideline guideline,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivBeauty,
      @NonNull ImageView ivCloseLive, @NonNull ImageView ivEdit, @NonNull ImageView ivGift,
      @NonNull ImageView ivGiftHeart, @NonNull ImageView ivMute, @NonNull ImageView ivSweep,
      @NonNull ImageView ivSwitchCamera, @NonNull ConstraintLayout layoutBottom,
      @NonNull ConstraintLayout layoutClear, @NonNull ConstraintLayout layoutCombo,
      @NonNull ConstraintLayout layoutGift, @NonNull FrameLayout layoutLink,
      @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout layoutUserInfo,
      @NonNull SVGAImageView svga, @NonNull SVGAImageView svgaFrame,
      @NonNull TextView tvAnchorLeaveTip, @NonNull TextView tvCombo, @NonNull TextView tvFollow,
      @NonNull TextView tvPress, @NonNull TextView tvUserId, @NonNull TextView tvUserName,
      @NonNull View viewCover) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.guideline = guideline;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivBeauty = ivBeauty;
    this.ivCloseLive = ivCloseLive;
    this.ivEdit = ivEdit;
    this.ivGift = ivGift;
    this.ivGiftHeart = ivGiftHeart;
    this.ivMute = ivMute;
    this.ivSweep = ivSweep;
    this.ivSwitchCamera = ivSwitchCamera;
    this.layoutBottom = layoutBottom;
    this.layoutClear = layoutClear;
    this.layoutCombo = layoutCombo;
    this.layoutGift = layoutGift;
    this.layoutLink = layoutLink;
    this.layoutTop = layoutTop;
    this.layoutUserInfo = layoutUserInfo;
    this.svga = svga;
    this.svgaFrame = svgaFrame;
    this.tvAnchorLeaveTip = tvAnchorLeaveTip;
    this.tvCombo = tvCombo;
    this.tvFollow = tvFollow;
    this.tvPress = tvPress;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.viewCover = viewCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLivePrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: no layout params are derived for the root, and it is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLivePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the inflater returns the layout's
    // own root and uses parent only for layout params; adding to the parent is a separate step.
    View root = inflater.inflate(R.layout.view_live_private, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment precedes binding, so a missing view throws after the root has already been added
    // to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree containing these ids, not only one produced by inflate; lookups cover
   * rootView and all its descendants.
   */
  @NonNull
  public static ViewLivePrivateBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing leaves the block with its id.
    int id;
    // With both chat_list and guideline missing, the break happens at chat_list, so only chat_list
    // appears in the exception.
    missingId: {
      id = R.id.chat_list;
      LiveRoomChatRecyclerView chatList = rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_beauty;
      ImageView ivBeauty = rootView.findViewById(id);
      if (ivBeauty == null) {
        break missingId;
      }

      id = R.id.iv_close_live;
      ImageView ivCloseLive = rootView.findViewById(id);
      if (ivCloseLive == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_gift_heart;
      ImageView ivGiftHeart = rootView.findViewById(id);
      if (ivGiftHeart == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = rootView.findViewById(id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_sweep;
      ImageView ivSweep = rootView.findViewById(id);
      if (ivSweep == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = rootView.findViewById(id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      // Cast, not searched: a root that is not a ConstraintLayout throws ClassCastException here
      // once the thirteen lookups above have all found their views. If one of them is missing, the
      // missing-id exception comes first.
      ConstraintLayout layoutClear = (ConstraintLayout) rootView;

      id = R.id.layout_combo;
      ConstraintLayout layoutCombo = rootView.findViewById(id);
      if (layoutCombo == null) {
        break missingId;
      }

      id = R.id.layout_gift;
      ConstraintLayout layoutGift = rootView.findViewById(id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.layout_link;
      FrameLayout layoutLink = rootView.findViewById(id);
      if (layoutLink == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      LinearLayout layoutUserInfo = rootView.findViewById(id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.svga_frame;
      SVGAImageView svgaFrame = rootView.findViewById(id);
      if (svgaFrame == null) {
        break missingId;
      }

      id = R.id.tv_anchor_leave_tip;
      TextView tvAnchorLeaveTip = rootView.findViewById(id);
      if (tvAnchorLeaveTip == null) {
        break missingId;
      }

      id = R.id.tv_combo;
      TextView tvCombo = rootView.findViewById(id);
      if (tvCombo == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_press;
      TextView tvPress = rootView.findViewById(id);
      if (tvPress == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_cover;
      View viewCover = rootView.findViewById(id);
      if (viewCover == null) {
        break missingId;
      }

      // The only normal way out of the labeled block; it runs after the last lookup, view_cover,
      // succeeds.
      return new ViewLivePrivateBinding((ConstraintLayout) rootView, chatList, guideline, ivAvatar,
          ivAvatarFrame, ivBeauty, ivCloseLive, ivEdit, ivGift, ivGiftHeart, ivMute, ivSweep,
          ivSwitchCamera, layoutBottom, layoutClear, layoutCombo, layoutGift, layoutLink, layoutTop,
          layoutUserInfo, svga, svgaFrame, tvAnchorLeaveTip, tvCombo, tvFollow, tvPress, tvUserId,
          tvUserName, viewCover);
    }
    // getResourceName expands the saved id to package:type/entry form, so a missing view_cover is
    // reported with a name ending in id/view_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
