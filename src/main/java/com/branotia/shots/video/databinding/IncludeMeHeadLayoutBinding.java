/*
 * Gives callers typed, direct references to the views of the head layout, so they don't look views
 * up by id themselves. Both inflate overloads inflate the layout and pass the new root to bind.
 * bind looks up each required child by id, in a fixed order, on the given root. Only when every
 * lookup succeeds does it build the object through the private constructor, which stores each view
 * in a public final field. If a view is missing, binding ends with a NullPointerException that
 * names the first absent id, and the root must be a ConstraintLayout because bind casts it.
 */
package com.branotia.shots.video.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.quarenia.common.widget.CircleImageView;

public final class IncludeMeHeadLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; typed ConstraintLayout because bind casts
   * the view it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor; it is non-null because
   * bind only calls the constructor after every lookup has returned a view.
   */
  @NonNull
  public final RecyclerView badgeRecyclerView;

  @NonNull
  public final ConstraintLayout clNumber;

  @NonNull
  public final TextView fansTip;

  @NonNull
  public final FrameLayout flEnter;

  @NonNull
  public final ConstraintLayout flowerTip;

  @NonNull
  public final TextView followTip;

  @NonNull
  public final ImageView ivAvatarFrame;

  /**
   * Typed as TextView, so the assignment from findViewById in bind throws ClassCastException if
   * the layout puts a view that is not a TextView at this id.
   */
  @NonNull
  public final TextView ivBag;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivChangeBg;

  @NonNull
  public final TextView ivFamily;

  @NonNull
  public final ImageView ivFanRank;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivInviteEnter;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final TextView ivMission;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView ivSkill;

  @NonNull
  public final TextView ivStore;

  @NonNull
  public final TextView ivWallet;

  @NonNull
  public final ImageView ivZodiac;

  @NonNull
  public final ConstraintLayout layoutGender;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final ConstraintLayout layoutZodiac;

  @NonNull
  public final TextView likesTip;

  @NonNull
  public final LinearLayout llTag;

  /**
   * Held as CircleImageView, so the layout's view at this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView meUserAvatar;

  @NonNull
  public final TextView meUserDes;

  @NonNull
  public final TextView meUserId;

  @NonNull
  public final TextView meUserName;

  @NonNull
  public final TextView scoreTip;

  /**
   * Typed with an animation view class from an imported player library; as with the other fields,
   * the view at this id must be of that class.
   */
  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMeUserFans;

  @NonNull
  public final TextView tvMeUserFlower;

  @NonNull
  public final TextView tvMeUserFollow;

  @NonNull
  public final TextView tvMeUserPraise;

  @NonNull
  public final TextView tvMeUserScore;

  @NonNull
  public final TextView tvZodiac;

  /**
   * Held as a plain View, so any view type in the layout satisfies this lookup.
   */
  @NonNull
  public final View vBagTip;

  @NonNull
  public final View vMissionTip;

  @NonNull
  public final View vSettingDot;

  @NonNull
  public final View vSkillTip;

  @NonNull
  public final View vStoreTip;

  /**
   * Private, so instances come only from bind; it stores each argument in the field of the same
   * name and checks nothing itself, relying on bind's null checks.
   */
  private IncludeMeHeadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView badgeRecyclerView, @NonNull ConstraintLayout clNumber,
      @NonNull TextView fansTip, @NonNull FrameLayout flEnter, @NonNull ConstraintLayout flowerTip,
      @NonNull TextView followTip, @NonNull ImageView ivAvatarFrame, @NonNull TextView ivBag,
      @NonNull ImageView ivBg, @NonNull ImageView ivChangeBg, @NonNull TextView ivFamily,
      @NonNull ImageView ivFanRank, @NonNull ImageView ivGender, @NonNull ImageView ivInviteEnter,
      @NonNull ImageView ivLevel, @NonNull TextView ivMission, @NonNull ImageView ivRank,
      @NonNull ImageView ivSetting, @NonNull ImageView ivShare, @NonNull TextView ivSkill,
      @NonNull TextView ivStore, @NonNull TextView ivWallet, @NonNull ImageView ivZodiac,
      @NonNull ConstraintLayout layoutGender, @NonNull ConstraintLayout layoutLevel,
      @NonNull ConstraintLayout layoutZodiac, @NonNull TextView likesTip,
      @NonNull LinearLayout llTag, @NonNull CircleImageView meUserAvatar,
      @NonNull TextView meUserDes, @NonNull TextView meUserId, @NonNull TextView meUserName,
      @NonNull TextView scoreTip, @NonNull SVGAImageView svga, @NonNull TextView tvGender,
      @NonNull TextView tvLevel, @NonNull TextView tvMeUserFans, @NonNull TextView tvMeUserFlower,
      @NonNull TextView tvMeUserFollow, @NonNull TextView tvMeUserPraise,
      @NonNull TextView tvMeUserScore, @NonNull TextView tvZodiac, @NonNull View vBagTip,
      @NonNull View vMissionTip, @NonNull View vSettingDot, @NonNull View vSkillTip,
      @NonNull View vStoreTip) {
    this.rootView = rootView;
    this.badgeRecyclerView = badgeRecyclerView;
    this.clNumber = clNumber;
    this.fansTip = fansTip;
    this.flEnter = flEnter;
    this.flowerTip = flowerTip;
    this.followTip = followTip;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivBag = ivBag;
    this.ivBg = ivBg;
    this.ivChangeBg = ivChangeBg;
    this.ivFamily = ivFamily;
    this.ivFanRank = ivFanRank;
    this.ivGender = ivGender;
    this.ivInviteEnter = ivInviteEnter;
    this.ivLevel = ivLevel;
    this.ivMission = ivMission;
    this.ivRank = ivRank;
    this.ivSetting = ivSetting;
    this.ivShare = ivShare;
    this.ivSkill = ivSkill;
    this.ivStore = ivStore;
    this.ivWallet = ivWallet;
    this.ivZodiac = ivZodiac;
    this.layoutGender = layoutGender;
    this.layoutLevel = layoutLevel;
    this.layoutZodiac = layoutZodiac;
    this.likesTip = likesTip;
    this.llTag = llTag;
    this.meUserAvatar = meUserAvatar;
    this.meUserDes = meUserDes;
    this.meUserId = meUserId;
    this.meUserName = meUserName;
    this.scoreTip = scoreTip;
    this.svga = svga;
    this.tvGender = tvGender;
    this.tvLevel = tvLevel;
    this.tvMeUserFans = tvMeUserFans;
    this.tvMeUserFlower = tvMeUserFlower;
    this.tvMeUserFollow = tvMeUserFollow;
    this.tvMeUserPraise = tvMeUserPraise;
    this.tvMeUserScore = tvMeUserScore;
    this.tvZodiac = tvZodiac;
    this.vBagTip = vBagTip;
    this.vMissionTip = vMissionTip;
    this.vSettingDot = vSettingDot;
    this.vSkillTip = vSkillTip;
    this.vStoreTip = vStoreTip;
  }

  /**
   * Returns the same root object bind received, whether that view came from inflate or from a
   * caller's existing view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the inflater ignores the root's layout_
   * attributes and the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static IncludeMeHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView is
   * called on null and throws NullPointerException.
   */
  @NonNull
  public static IncludeMeHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets the inflater use parent to build layout params for the
    // root, while the explicit addView below handles attachment; the returned root is the layout's
    // own top view, not parent.
    View root = inflater.inflate(R.layout.include_me_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown when the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView, which must be a ConstraintLayout; findViewById
   * also checks rootView itself. For example, if every view before ll_tag exists but ll_tag does
   * not, id holds R.id.ll_tag when the block is left, and the exception names that id.
   */
  @NonNull
  public static IncludeMeHeadLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id holds the view
    // that was not found; later ids are never checked.
    missingId: {
      id = R.id.badge_recycler_view;
      RecyclerView badgeRecyclerView = rootView.findViewById(id);
      if (badgeRecyclerView == null) {
        break missingId;
      }

      id = R.id.cl_number;
      ConstraintLayout clNumber = rootView.findViewById(id);
      if (clNumber == null) {
        break missingId;
      }

      id = R.id.fans_tip;
      TextView fansTip = rootView.findViewById(id);
      if (fansTip == null) {
        break missingId;
      }

      id = R.id.fl_enter;
      FrameLayout flEnter = rootView.findViewById(id);
      if (flEnter == null) {
        break missingId;
      }

      id = R.id.flower_tip;
      ConstraintLayout flowerTip = rootView.findViewById(id);
      if (flowerTip == null) {
        break missingId;
      }

      id = R.id.follow_tip;
      TextView followTip = rootView.findViewById(id);
      if (followTip == null) {
        break missingId;
      }

      // This id is read from an R class outside this package; the lookup matches whatever int
      // value that field holds, so the layout's view must carry that same id resource.
      id = com.faceunity.R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.ivBag;
      TextView ivBag = rootView.findViewById(id);
      if (ivBag == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivChangeBg;
      ImageView ivChangeBg = rootView.findViewById(id);
      if (ivChangeBg == null) {
        break missingId;
      }

      id = R.id.ivFamily;
      TextView ivFamily = rootView.findViewById(id);
      if (ivFamily == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivFanRank;
      ImageView ivFanRank = rootView.findViewById(id);
      if (ivFanRank == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.iv_gender;
      ImageView ivGender = rootView.findViewById(id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.ivInviteEnter;
      ImageView ivInviteEnter = rootView.findViewById(id);
      if (ivInviteEnter == null) {
        break missingId;
      }

      id = com.faceunity.R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ivMission;
      TextView ivMission = rootView.findViewById(id);
      if (ivMission == null) {
        break missingId;
      }

      id = R.id.ivRank;
      ImageView ivRank = rootView.findViewById(id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivSkill;
      TextView ivSkill = rootView.findViewById(id);
      if (ivSkill == null) {
        break missingId;
      }

      id = R.id.ivStore;
      TextView ivStore = rootView.findViewById(id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.ivWallet;
      TextView ivWallet = rootView.findViewById(id);
      if (ivWallet == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.iv_zodiac;
      ImageView ivZodiac = rootView.findViewById(id);
      if (ivZodiac == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_gender;
      ConstraintLayout layoutGender = rootView.findViewById(id);
      if (layoutGender == null) {
        break missingId;
      }

      // The lookups don't depend on each other; reordering them only changes which id gets
      // reported when several views are missing.
      id = com.faceunity.R.id.layout_level;
      ConstraintLayout layoutLevel = rootView.findViewById(id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_zodiac;
      ConstraintLayout layoutZodiac = rootView.findViewById(id);
      if (layoutZodiac == null) {
        break missingId;
      }

      id = R.id.likes_tip;
      TextView likesTip = rootView.findViewById(id);
      if (likesTip == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = rootView.findViewById(id);
      if (llTag == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.me_user_avatar;
      CircleImageView meUserAvatar = rootView.findViewById(id);
      if (meUserAvatar == null) {
        break missingId;
      }

      id = R.id.me_user_des;
      TextView meUserDes = rootView.findViewById(id);
      if (meUserDes == null) {
        break missingId;
      }

      id = R.id.me_user_id;
      TextView meUserId = rootView.findViewById(id);
      if (meUserId == null) {
        break missingId;
      }

      id = R.id.me_user_name;
      TextView meUserName = rootView.findViewById(id);
      if (meUserName == null) {
        break missingId;
      }

      id = R.id.score_tip;
      TextView scoreTip = rootView.findViewById(id);
      if (scoreTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_me_user_fans;
      TextView tvMeUserFans = rootView.findViewById(id);
      if (tvMeUserFans == null) {
        break missingId;
      }

      id = R.id.tv_me_user_flower;
      TextView tvMeUserFlower = rootView.findViewById(id);
      if (tvMeUserFlower == null) {
        break missingId;
      }

      id = R.id.tv_me_user_follow;
      TextView tvMeUserFollow = rootView.findViewById(id);
      if (tvMeUserFollow == null) {
        break missingId;
      }

      id = R.id.tv_me_user_praise;
      TextView tvMeUserPraise = rootView.findViewById(id);
      if (tvMeUserPraise == null) {
        break missingId;
      }

      id = R.id.tv_me_user_score;
      TextView tvMeUserScore = rootView.findViewById(id);
      if (tvMeUserScore == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_zodiac;
      TextView tvZodiac = rootView.findViewById(id);
      if (tvZodiac == null) {
        break missingId;
      }

      id = R.id.vBagTip;
      View vBagTip = rootView.findViewById(id);
      if (vBagTip == null) {
        break missingId;
      }

      id = R.id.vMissionTip;
      View vMissionTip = rootView.findViewById(id);
      if (vMissionTip == null) {
        break missingId;
      }

      id = R.id.vSettingDot;
      View vSettingDot = rootView.findViewById(id);
      if (vSettingDot == null) {
        break missingId;
      }

      id = R.id.vSkillTip;
      View vSkillTip = rootView.findViewById(id);
      if (vSkillTip == null) {
        break missingId;
      }

      // Last required view; reaching the return below means every lookup above found a view.
      id = R.id.vStoreTip;
      View vStoreTip = rootView.findViewById(id);
      if (vStoreTip == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after every lookup, so a root of another
      // type throws ClassCastException only once all the views have been found.
      return new IncludeMeHeadLayoutBinding((ConstraintLayout) rootView, badgeRecyclerView,
          clNumber, fansTip, flEnter, flowerTip, followTip, ivAvatarFrame, ivBag, ivBg,
          ivChangeBg, ivFamily, ivFanRank, ivGender, ivInviteEnter, ivLevel, ivMission, ivRank,
          ivSetting, ivShare, ivSkill, ivStore, ivWallet, ivZodiac, layoutGender, layoutLevel,
          layoutZodiac, likesTip, llTag, meUserAvatar, meUserDes, meUserId, meUserName, scoreTip,
          svga, tvGender, tvLevel, tvMeUserFans, tvMeUserFlower, tvMeUserFollow, tvMeUserPraise,
          tvMeUserScore, tvZodiac, vBagTip, vMissionTip, vSettingDot, vSkillTip, vStoreTip);
    }
    // getResourceName turns the int id into a readable package:type/entry string, such as one
    // ending in id/ll_tag, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a fully populated binding or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
