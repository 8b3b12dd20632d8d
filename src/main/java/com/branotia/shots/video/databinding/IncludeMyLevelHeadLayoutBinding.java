/*
 * Gives typed access to the views of the include_my_level_head_layout resource, whose root must be
 * a ConstraintLayout holding the avatar, level, experience, progress, upgrade, send, receive and
 * gift views. The inflate overloads turn the resource into a view tree and hand it to bind. bind
 * looks up every required child by id and passes them all to the private constructor, so a holder
 * exists only when each lookup has succeeded. The first view not found ends the lookup with a
 * NullPointerException that names that view's id.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.quarenia.common.widget.CircleImageView;

/**
 * Every field is final and set once by the private constructor, so the views a holder refers to
 * never change after bind returns.
 */
public final class IncludeMyLevelHeadLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivExp;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivReceive;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivSendGift;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ConstraintLayout layoutHead;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final ConstraintLayout layoutUpgrade;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View processBg;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNextLevel;

  @NonNull
  public final TextView tvPrivileges;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvReceiveTip;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSendGift;

  @NonNull
  public final TextView tvSendGiftTip;

  @NonNull
  public final TextView tvSendTip;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final View vProgress;

  /**
   * Only bind calls this constructor. Many arguments share the TextView or ImageView type, so
   * swapping two of them in the call would still compile but wire the wrong view into a field.
   */
  private IncludeMyLevelHeadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivExp,
      @NonNull ImageView ivLevel, @NonNull ImageView ivReceive, @NonNull ImageView ivSend,
      @NonNull ImageView ivSendGift, @NonNull ImageView ivTitle,
      @NonNull ConstraintLayout layoutHead, @NonNull ConstraintLayout layoutLevel,
      @NonNull ConstraintLayout layoutUpgrade, @NonNull View processBg, @NonNull TextView tvExp,
      @NonNull TextView tvLevel, @NonNull TextView tvNextLevel, @NonNull TextView tvPrivileges,
      @NonNull TextView tvProgress, @NonNull TextView tvReceive, @NonNull TextView tvReceiveTip,
      @NonNull TextView tvSend, @NonNull TextView tvSendGift, @NonNull TextView tvSendGiftTip,
      @NonNull TextView tvSendTip, @NonNull TextView tvUpgrade, @NonNull View vProgress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivExp = ivExp;
    this.ivLevel = ivLevel;
    this.ivReceive = ivReceive;
    this.ivSend = ivSend;
    this.ivSendGift = ivSendGift;
    this.ivTitle = ivTitle;
    this.layoutHead = layoutHead;
    this.layoutLevel = layoutLevel;
    this.layoutUpgrade = layoutUpgrade;
    this.processBg = processBg;
    this.tvExp = tvExp;
    this.tvLevel = tvLevel;
    this.tvNextLevel = tvNextLevel;
    this.tvPrivileges = tvPrivileges;
    this.tvProgress = tvProgress;
    this.tvReceive = tvReceive;
    this.tvReceiveTip = tvReceiveTip;
    this.tvSend = tvSend;
    this.tvSendGift = tvSendGift;
    this.tvSendGiftTip = tvSendGiftTip;
    this.tvSendTip = tvSendTip;
    this.tvUpgrade = tvUpgrade;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, on every call.
    return rootView;
  }

  @NonNull
  public static IncludeMyLevelHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so its layout_ attributes
    // take no effect until a parent supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMyLevelHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent be used only to create the root's layout params. Attaching is
    // then done separately by addView, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.include_my_level_head_layout, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMyLevelHeadLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup that returns null breaks out of this block to the throw below. The only way to
    // return is for every lookup to succeed.
    missingId: {
      // Ids are taken from three R classes as written. Each lookup matches only the int value it
      // is given.
      id = com.ct.shots.video.R.id.avatar;
      // findViewById searches the root and all of its descendants, and can return the root itself
      // if its id matches.
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.faceunity.R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_exp;
      ImageView ivExp = rootView.findViewById(id);
      if (ivExp == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivLevel;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_receive;
      ImageView ivReceive = rootView.findViewById(id);
      if (ivReceive == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = rootView.findViewById(id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_send_gift;
      ImageView ivSendGift = rootView.findViewById(id);
      if (ivSendGift == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout_head;
      ConstraintLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutLevel;
      ConstraintLayout layoutLevel = rootView.findViewById(id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.layout_upgrade;
      ConstraintLayout layoutUpgrade = rootView.findViewById(id);
      if (layoutUpgrade == null) {
        break missingId;
      }

      id = R.id.process_bg;
      View processBg = rootView.findViewById(id);
      if (processBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvExp;
      TextView tvExp = rootView.findViewById(id);
      if (tvExp == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvNextLevel;
      TextView tvNextLevel = rootView.findViewById(id);
      if (tvNextLevel == null) {
        break missingId;
      }

      id = R.id.tv_privileges;
      TextView tvPrivileges = rootView.findViewById(id);
      if (tvPrivileges == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvReceive;
      TextView tvReceive = rootView.findViewById(id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tvReceiveTip;
      TextView tvReceiveTip = rootView.findViewById(id);
      if (tvReceiveTip == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvSend;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvSendGift;
      TextView tvSendGift = rootView.findViewById(id);
      if (tvSendGift == null) {
        break missingId;
      }

      id = R.id.tvSendGiftTip;
      TextView tvSendGiftTip = rootView.findViewById(id);
      if (tvSendGiftTip == null) {
        break missingId;
      }

      id = R.id.tvSendTip;
      TextView tvSendTip = rootView.findViewById(id);
      if (tvSendTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvUpgrade;
      TextView tvUpgrade = rootView.findViewById(id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.vProgress;
      View vProgress = rootView.findViewById(id);
      if (vProgress == null) {
        break missingId;
      }

      // The cast runs only after all lookups have passed. A root that is not a ConstraintLayout
      // therefore fails here with a ClassCastException, not the missing-id error.
      return new IncludeMyLevelHeadLayoutBinding((ConstraintLayout) rootView, avatar, ivAvatarFrame,
          ivExp, ivLevel, ivReceive, ivSend, ivSendGift, ivTitle, layoutHead, layoutLevel,
          layoutUpgrade, processBg, tvExp, tvLevel, tvNextLevel, tvPrivileges, tvProgress,
          tvReceive, tvReceiveTip, tvSend, tvSendGift, tvSendGiftTip, tvSendTip, tvUpgrade,
          vProgress);
    }
    // For example, if avatar and ivAvatarFrame are found but iv_exp is not, id still holds
    // R.id.iv_exp. getResourceName then turns it into its full package:type/entry name for the
    // message. An id the resources cannot resolve raises Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a holder with only some of
    // its views filled in.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
