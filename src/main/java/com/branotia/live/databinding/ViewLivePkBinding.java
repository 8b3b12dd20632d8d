/*
 * Gives typed access to the views of the view_live_pk layout through public final fields. Both
 * inflate overloads inflate the layout and pass its root to bind. bind finds each required child
 * by id in a fixed order and hands them all to the private constructor; it can also be called on a
 * view tree inflated elsewhere. Fields are set once at bind time and never reassigned. The root
 * must be a ConstraintLayout, and bind throws NullPointerException naming the first listed id that
 * is absent from the tree.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.branotia.live.widget.GifView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the layout root
 * through getRoot, while layout-specific code uses the fields directly.
 */
public final class ViewLivePkBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifView gifView;

  @NonNull
  public final ImageView ivAvatarFrameLeft;

  @NonNull
  public final ImageView ivAvatarFrameRight;

  @NonNull
  public final ImageView ivAvatarLeft;

  @NonNull
  public final ImageView ivAvatarRight;

  @NonNull
  public final ImageView ivLeftDraw;

  @NonNull
  public final ImageView ivPkStart;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivRightDraw;

  @NonNull
  public final ImageView ivStartPkAnim;

  @NonNull
  public final ImageView ivVs;

  @NonNull
  public final FrameLayout layoutCdnPlay;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot always
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout layoutClear;

  @NonNull
  public final FrameLayout layoutLeft;

  @NonNull
  public final ConstraintLayout layoutLeftUserAvatar;

  @NonNull
  public final ConstraintLayout layoutLivePk;

  @NonNull
  public final ConstraintLayout layoutPkProgress;

  @NonNull
  public final ConstraintLayout layoutPkShow;

  @NonNull
  public final FrameLayout layoutRight;

  @NonNull
  public final ConstraintLayout layoutRightUserAvatar;

  @NonNull
  public final ConstraintLayout layoutStart;

  @NonNull
  public final ProgressBar pbPk;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final SVGAImageView svgaFrameLeft;

  @NonNull
  public final SVGAImageView svgaFrameRight;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvLeftScore;

  @NonNull
  public final TextView tvRightScore;

  @NonNull
  public final TextView videoLoading;

  @NonNull
  public final View viewDivider;

  /**
   * Bound from R.id.view_divider_1; the field name drops the underscore before the digit.
   */
  @NonNull
  public final View viewDivider1;

  private ViewLivePkBinding(@NonNull ConstraintLayout rootView, @NonNull GifView gifView,
      @NonNull ImageView ivAvatarFrameLeft, @NonNull ImageView ivAvatarFrameRight,
      @NonNull ImageView ivAvatarLeft, @NonNull ImageView ivAvatarRight,
      @NonNull ImageView ivLeftDraw, @NonNull ImageView ivPkStart, @NonNull ImageView ivResult,
      @NonNull ImageView ivRightDraw, @NonNull ImageView ivStartPkAnim, @NonNull ImageView ivVs,
      @NonNull FrameLayout layoutCdnPlay, @NonNull ConstraintLayout layoutClear,
      @NonNull FrameLayout layoutLeft, @NonNull ConstraintLayout layoutLeftUserAvatar,
      @NonNull ConstraintLayout layoutLivePk, @NonNull ConstraintLayout layoutPkProgress,
      @NonNull ConstraintLayout layoutPkShow, @NonNull FrameLayout layoutRight,
      @NonNull ConstraintLayout layoutRightUserAvatar, @NonNull ConstraintLayout layoutStart,
      @NonNull ProgressBar pbPk, @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight,
      @NonNull SVGAImageView svgaFrameLeft, @NonNull SVGAImageView svgaFrameRight,
      @NonNull TextView tvCountdown, @NonNull TextView tvLeftScore, @NonNull TextView tvRightScore,
      @NonNull TextView videoLoading, @NonNull View viewDivider, @NonNull View viewDivider1) {
    this.rootView = rootView;
    this.gifView = gifView;
    this.ivAvatarFrameLeft = ivAvatarFrameLeft;
    this.ivAvatarFrameRight = ivAvatarFrameRight;
    this.ivAvatarLeft = ivAvatarLeft;
    this.ivAvatarRight = ivAvatarRight;
    this.ivLeftDraw = ivLeftDraw;
    this.ivPkStart = ivPkStart;
    this.ivResult = ivResult;
    this.ivRightDraw = ivRightDraw;
    this.ivStartPkAnim = ivStartPkAnim;
    this.ivVs = ivVs;
    this.layoutCdnPlay = layoutCdnPlay;
    this.layoutClear = layoutClear;
    this.layoutLeft = layoutLeft;
    this.layoutLeftUserAvatar = layoutLeftUserAvatar;
    this.layoutLivePk = layoutLivePk;
    this.layoutPkProgress = layoutPkProgress;
    this.layoutPkShow = layoutPkShow;
    this.layoutRight = layoutRight;
    this.layoutRightUserAvatar = layoutRightUserAvatar;
    this.layoutStart = layoutStart;
    this.pbPk = pbPk;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.svgaFrameLeft = svgaFrameLeft;
    this.svgaFrameRight = svgaFrameRight;
    this.tvCountdown = tvCountdown;
    this.tvLeftScore = tvLeftScore;
    this.tvRightScore = tvRightScore;
    this.videoLoading = videoLoading;
    this.viewDivider = viewDivider;
    this.viewDivider1 = viewDivider1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater builds no layout params for the root from its XML
   * layout attributes, and the view stays detached until the caller adds getRoot to a container.
   */
  @NonNull
  public static ViewLivePkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLivePkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater regardless of attachToParent. With a parent and false, the
    // parent only supplies layout params for the root, and the call returns the layout root itself
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.view_live_pk, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a required view is missing the exception is
    // thrown with the root already added to the parent.
    return bind(root);
  }

  /**
   * Each lookup uses findViewById on rootView, which searches rootView and its descendants, so the
   * views may be nested at any depth but must all be under this root.
   */
  @NonNull
  public static ViewLivePkBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing leaves the block with its id.
    int id;
    // Because lookups run in a fixed order, only the earliest absent id is reported; with gif_view
    // missing, the message names gif_view even if others are also gone.
    missingId: {
      id = R.id.gif_view;
      // findViewById is generic, so the result is cast to GifView on assignment; an id that exists
      // but names a different view class throws ClassCastException here instead of taking the
      // missing-id path.
      GifView gifView = rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame_left;
      ImageView ivAvatarFrameLeft = rootView.findViewById(id);
      if (ivAvatarFrameLeft == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame_right;
      ImageView ivAvatarFrameRight = rootView.findViewById(id);
      if (ivAvatarFrameRight == null) {
        break missingId;
      }

      id = R.id.iv_avatar_left;
      ImageView ivAvatarLeft = rootView.findViewById(id);
      if (ivAvatarLeft == null) {
        break missingId;
      }

      id = R.id.iv_avatar_right;
      ImageView ivAvatarRight = rootView.findViewById(id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      id = R.id.iv_left_draw;
      ImageView ivLeftDraw = rootView.findViewById(id);
      if (ivLeftDraw == null) {
        break missingId;
      }

      id = R.id.iv_pk_start;
      ImageView ivPkStart = rootView.findViewById(id);
      if (ivPkStart == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.iv_right_draw;
      ImageView ivRightDraw = rootView.findViewById(id);
      if (ivRightDraw == null) {
        break missingId;
      }

      id = R.id.iv_start_pk_anim;
      ImageView ivStartPkAnim = rootView.findViewById(id);
      if (ivStartPkAnim == null) {
        break missingId;
      }

      id = R.id.iv_vs;
      ImageView ivVs = rootView.findViewById(id);
      if (ivVs == null) {
        break missingId;
      }

      id = R.id.layout_cdn_play;
      FrameLayout layoutCdnPlay = rootView.findViewById(id);
      if (layoutCdnPlay == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here. That happens only after the twelve lookups above succeed; a
      // missing id among them is reported first.
      ConstraintLayout layoutClear = (ConstraintLayout) rootView;

      id = R.id.layout_left;
      FrameLayout layoutLeft = rootView.findViewById(id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_left_user_avatar;
      ConstraintLayout layoutLeftUserAvatar = rootView.findViewById(id);
      if (layoutLeftUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_live_pk;
      ConstraintLayout layoutLivePk = rootView.findViewById(id);
      if (layoutLivePk == null) {
        break missingId;
      }

      id = R.id.layout_pk_progress;
      ConstraintLayout layoutPkProgress = rootView.findViewById(id);
      if (layoutPkProgress == null) {
        break missingId;
      }

      id = R.id.layout_pk_show;
      ConstraintLayout layoutPkShow = rootView.findViewById(id);
      if (layoutPkShow == null) {
        break missingId;
      }

      id = R.id.layout_right;
      FrameLayout layoutRight = rootView.findViewById(id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.layout_right_user_avatar;
      ConstraintLayout layoutRightUserAvatar = rootView.findViewById(id);
      if (layoutRightUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_start;
      ConstraintLayout layoutStart = rootView.findViewById(id);
      if (layoutStart == null) {
        break missingId;
      }

      id = R.id.pb_pk;
      ProgressBar pbPk = rootView.findViewById(id);
      if (pbPk == null) {
        break missingId;
      }

      id = R.id.rv_left;
      RecyclerView rvLeft = rootView.findViewById(id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = rootView.findViewById(id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.svga_frame_left;
      SVGAImageView svgaFrameLeft = rootView.findViewById(id);
      if (svgaFrameLeft == null) {
        break missingId;
      }

      id = R.id.svga_frame_right;
      SVGAImageView svgaFrameRight = rootView.findViewById(id);
      if (svgaFrameRight == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_left_score;
      TextView tvLeftScore = rootView.findViewById(id);
      if (tvLeftScore == null) {
        break missingId;
      }

      id = R.id.tv_right_score;
      TextView tvRightScore = rootView.findViewById(id);
      if (tvRightScore == null) {
        break missingId;
      }

      id = R.id.video_loading;
      TextView videoLoading = rootView.findViewById(id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_divider_1;
      View viewDivider1 = rootView.findViewById(id);
      if (viewDivider1 == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; this return is the block's only normal
      // exit.
      return new ViewLivePkBinding((ConstraintLayout) rootView, gifView, ivAvatarFrameLeft,
          ivAvatarFrameRight, ivAvatarLeft, ivAvatarRight, ivLeftDraw, ivPkStart, ivResult,
          ivRightDraw, ivStartPkAnim, ivVs, layoutCdnPlay, layoutClear, layoutLeft,
          layoutLeftUserAvatar, layoutLivePk, layoutPkProgress, layoutPkShow, layoutRight,
          layoutRightUserAvatar, layoutStart, pbPk, rvLeft, rvRight, svgaFrameLeft, svgaFrameRight,
          tvCountdown, tvLeftScore, tvRightScore, videoLoading, viewDivider, viewDivider1);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the full package:type/entry name, for example one ending in id/pb_pk when the progress bar
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as NullPointerException, with the resolved name appended to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
