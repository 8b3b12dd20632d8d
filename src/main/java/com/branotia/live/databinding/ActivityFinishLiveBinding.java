/*
 * Gives typed, direct access to the views of the activity_finish_live layout, so callers avoid
 * repeated ID lookups. Either inflate builds the view tree from that layout and hands its root to
 * bind, or a caller passes an already inflated root straight to bind. bind resolves every required
 * child by ID in a fixed order and stops at the first one that is absent. Only after all lookups
 * succeed does the private constructor store the views in final fields, so a returned binding
 * never holds a null view.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityFinishLiveBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind passes the same view object here and to the public rootView
   * field below (as rootView1), so both references always point at one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final ConstraintLayout itemMoreData;

  @NonNull
  public final ConstraintLayout itemMyWallet;

  @NonNull
  public final ConstraintLayout itemQuestionFeedback;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcAudience;

  @NonNull
  public final ImageView ivIcDiamond;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvAudienceSize;

  @NonNull
  public final TextView tvDiamondHarvest;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvGiftGiversNum;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvLiveTips;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSpeakersNum;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final ConstraintLayout viewMiddle;

  @NonNull
  public final ConstraintLayout viewTop;

  /**
   * Performs no checks of its own; bind is the only caller and reaches it only after every lookup
   * returned non-null.
   */
  private ActivityFinishLiveBinding(@NonNull ConstraintLayout rootView_, @NonNull ScrollView container,
      @NonNull ConstraintLayout itemMoreData, @NonNull ConstraintLayout itemMyWallet,
      @NonNull ConstraintLayout itemQuestionFeedback, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivClose, @NonNull ImageView ivIcAudience,
      @NonNull ImageView ivIcDiamond, @NonNull TextView modelTitle,
      @NonNull ConstraintLayout rootView, @NonNull SVGAImageView svga,
      @NonNull TextView tvAudienceSize, @NonNull TextView tvDiamondHarvest,
      @NonNull TextView tvFansNum, @NonNull TextView tvGiftGiversNum, @NonNull TextView tvLiveTime,
      @NonNull TextView tvLiveTips, @NonNull TextView tvNickname, @NonNull TextView tvSpeakersNum,
      @NonNull LinearLayout viewBottom, @NonNull ConstraintLayout viewMiddle,
      @NonNull ConstraintLayout viewTop) {
    this.rootView_ = rootView_;
    this.container = container;
    this.itemMoreData = itemMoreData;
    this.itemMyWallet = itemMyWallet;
    this.itemQuestionFeedback = itemQuestionFeedback;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivClose = ivClose;
    this.ivIcAudience = ivIcAudience;
    this.ivIcDiamond = ivIcDiamond;
    this.modelTitle = modelTitle;
    this.rootView = rootView;
    this.svga = svga;
    this.tvAudienceSize = tvAudienceSize;
    this.tvDiamondHarvest = tvDiamondHarvest;
    this.tvFansNum = tvFansNum;
    this.tvGiftGiversNum = tvGiftGiversNum;
    this.tvLiveTime = tvLiveTime;
    this.tvLiveTips = tvLiveTips;
    this.tvNickname = tvNickname;
    this.tvSpeakersNum = tvSpeakersNum;
    this.viewBottom = viewBottom;
    this.viewMiddle = viewMiddle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFinishLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so layout_
    // attributes on the XML root are dropped; use the three-argument form when the target
    // container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself rather than the parent,
    // while a non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_finish_live, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown while the
    // root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFinishLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Each break leaves this block with id still holding the ID that failed, which lands on the
    // throw below; the only normal exit is the return at its end.
    missingId: {
      // The lookup order decides which ID is reported: if both container and view_top are absent,
      // container is named because its break happens first.
      id = R.id.container;
      ScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.item_more_data;
      ConstraintLayout itemMoreData = rootView.findViewById(id);
      if (itemMoreData == null) {
        break missingId;
      }

      id = R.id.item_my_wallet;
      ConstraintLayout itemMyWallet = rootView.findViewById(id);
      if (itemMyWallet == null) {
        break missingId;
      }

      id = R.id.item_question_feedback;
      ConstraintLayout itemQuestionFeedback = rootView.findViewById(id);
      if (itemQuestionFeedback == null) {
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

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_ic_audience;
      ImageView ivIcAudience = rootView.findViewById(id);
      if (ivIcAudience == null) {
        break missingId;
      }

      id = R.id.iv_ic_diamond;
      ImageView ivIcDiamond = rootView.findViewById(id);
      if (ivIcDiamond == null) {
        break missingId;
      }

      id = R.id.model_title;
      TextView modelTitle = rootView.findViewById(id);
      if (modelTitle == null) {
        break missingId;
      }

      // Cast without a lookup because the root is itself the view; it happens after the first ten
      // lookups, so a root of another class fails here with ClassCastException instead of the
      // missing-view message.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.svga;
      // The generic findViewById result is cast to SVGAImageView on assignment, so a view of
      // another class under this ID throws ClassCastException rather than breaking out.
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tv_audience_size;
      TextView tvAudienceSize = rootView.findViewById(id);
      if (tvAudienceSize == null) {
        break missingId;
      }

      id = R.id.tv_diamond_harvest;
      TextView tvDiamondHarvest = rootView.findViewById(id);
      if (tvDiamondHarvest == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = rootView.findViewById(id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_gift_givers_num;
      TextView tvGiftGiversNum = rootView.findViewById(id);
      if (tvGiftGiversNum == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = rootView.findViewById(id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_live_tips;
      TextView tvLiveTips = rootView.findViewById(id);
      if (tvLiveTips == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_speakers_num;
      TextView tvSpeakersNum = rootView.findViewById(id);
      if (tvSpeakersNum == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_middle;
      ConstraintLayout viewMiddle = rootView.findViewById(id);
      if (viewMiddle == null) {
        break missingId;
      }

      id = R.id.view_top;
      ConstraintLayout viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The first argument and rootView1 are the same object, cast twice.
      return new ActivityFinishLiveBinding((ConstraintLayout) rootView, container, itemMoreData,
          itemMyWallet, itemQuestionFeedback, ivAvatar, ivAvatarFrame, ivClose, ivIcAudience,
          ivIcDiamond, modelTitle, rootView1, svga, tvAudienceSize, tvDiamondHarvest, tvFansNum,
          tvGiftGiversNum, tvLiveTime, tvLiveTips, tvNickname, tvSpeakersNum, viewBottom,
          viewMiddle, viewTop);
    }
    // Worked case: if every view through tv_gift_givers_num is found but tv_live_time is absent,
    // id equals R.id.tv_live_time here and getResourceName yields its package:id/tv_live_time
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException with the resource name appended, so callers wanting
    // to recover must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
