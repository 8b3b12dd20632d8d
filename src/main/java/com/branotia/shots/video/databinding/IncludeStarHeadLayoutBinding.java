/*
 * Binds the views of the include_star_head_layout layout to typed final fields, so callers reach
 * them without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind can also be called directly on a tree inflated elsewhere. It finds each of the
 * forty-five child views by id in a fixed order and passes them, with the root, to the private
 * constructor. Most fields come in pairs that differ only by a Like or Video part (for example
 * ivLikeStar1 and ivVideoStar1), except that the first set's oval and progress views lack the Like
 * prefix. An instance exists only when every lookup succeeded, because bind throws before
 * construction otherwise.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

/**
 * Final with a private constructor, so bind is the only way to obtain an instance, and every field
 * is set exactly once from a completed lookup.
 */
public final class IncludeStarHeadLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts whatever root it receives to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are bound like any other view, so removing one from the layout makes bind fail even
   * if no code reads the field.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelineLike;

  @NonNull
  public final Guideline guidelineVideo;

  @NonNull
  public final ImageView ivLikeIcon;

  /**
   * The binding sets no images or text. Star icons and the numbered star-count texts below hold
   * whatever the layout or later caller code gives them, and the binding does not link a star to
   * its count.
   */
  @NonNull
  public final ImageView ivLikeStar1;

  @NonNull
  public final ImageView ivLikeStar2;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final ImageView ivVideoStar1;

  @NonNull
  public final ImageView ivVideoStar2;

  /**
   * Nested containers are typed as ConstraintLayout. If the layout changes one to another
   * ViewGroup, bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout layoutLike1;

  @NonNull
  public final ConstraintLayout layoutLike2;

  @NonNull
  public final ConstraintLayout layoutLikeTask;

  /**
   * The task and task-complete containers are both required and bound together. The binding
   * changes no visibility, so choosing which one shows is left to callers.
   */
  @NonNull
  public final ConstraintLayout layoutLikeTaskComplete;

  @NonNull
  public final ConstraintLayout layoutVideo1;

  @NonNull
  public final ConstraintLayout layoutVideo2;

  @NonNull
  public final ConstraintLayout layoutVideoTask;

  @NonNull
  public final ConstraintLayout layoutVideoTaskComplete;

  /**
   * Typed as plain View, so any widget carrying this id satisfies bind without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Typed as TextView, so the layout may use any TextView subclass here. Click handling is
   * attached by the caller, not by the binding.
   */
  @NonNull
  public final TextView tvLikeBtn;

  @NonNull
  public final TextView tvLikeGoodJob;

  @NonNull
  public final TextView tvLikeStarNum1;

  @NonNull
  public final TextView tvLikeStarNum2;

  @NonNull
  public final TextView tvLikeTip;

  /**
   * Tips numbered 0 to 2 sit beside the unnumbered tvLikeTip. All four are separate required
   * views, and a missing one stops bind.
   */
  @NonNull
  public final TextView tvLikeTip0;

  @NonNull
  public final TextView tvLikeTip1;

  @NonNull
  public final TextView tvLikeTip2;

  @NonNull
  public final TextView tvVideoBtn;

  @NonNull
  public final TextView tvVideoGoodJob;

  @NonNull
  public final TextView tvVideoStarNum1;

  @NonNull
  public final TextView tvVideoStarNum2;

  @NonNull
  public final TextView tvVideoTip;

  @NonNull
  public final TextView tvVideoTip0;

  @NonNull
  public final TextView tvVideoTip1;

  @NonNull
  public final TextView tvVideoTip2;

  /**
   * The first set's oval and progress views carry Left and Right names without the Like prefix.
   * Their Video counterparts, in the same order, start at viewVideoLeftOval.
   */
  @NonNull
  public final View viewLeftOval;

  @NonNull
  public final View viewLeftProgress;

  /**
   * Each progress view has a matching Bg view. All are plain Views, so any sizing or drawing of
   * progress is done by caller code.
   */
  @NonNull
  public final View viewLeftProgressBg;

  @NonNull
  public final View viewRightProgress;

  @NonNull
  public final View viewRightProgressBg;

  /**
   * Video counterpart of viewLeftOval, followed as in the first set by left and right progress
   * views with their backgrounds.
   */
  @NonNull
  public final View viewVideoLeftOval;

  @NonNull
  public final View viewVideoLeftProgress;

  @NonNull
  public final View viewVideoLeftProgressBg;

  @NonNull
  public final View viewVideoRightProgress;

  @NonNull
  public final View viewVideoRightProgressBg;

  /**
   * Takes the root and all forty-five children in field declaration order. Many arguments share a
   * type and are matched by position only, so a reordered argument list still compiles but
   * silently swaps views between fields.
   */
  private IncludeStarHeadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guidelineLike,
      @NonNull Guideline guidelineVideo, @NonNull ImageView ivLikeIcon, @NonNull ImageView ivLikeStar1,
      @NonNull ImageView ivLikeStar2, @NonNull ImageView ivVideoIcon, @NonNull ImageView ivVideoStar1,
      @NonNull ImageView ivVideoStar2, @NonNull ConstraintLayout layoutLike1,
      @NonNull ConstraintLayout layoutLike2, @NonNull ConstraintLayout layoutLikeTask,
      @NonNull ConstraintLayout layoutLikeTaskComplete, @NonNull ConstraintLayout layoutVideo1,
      @NonNull ConstraintLayout layoutVideo2, @NonNull ConstraintLayout layoutVideoTask,
      @NonNull ConstraintLayout layoutVideoTaskComplete, @NonNull View line,
      @NonNull TextView tvLikeBtn, @NonNull TextView tvLikeGoodJob, @NonNull TextView tvLikeStarNum1,
      @NonNull TextView tvLikeStarNum2, @NonNull TextView tvLikeTip, @NonNull TextView tvLikeTip0,
      @NonNull TextView tvLikeTip1, @NonNull TextView tvLikeTip2, @NonNull TextView tvVideoBtn,
      @NonNull TextView tvVideoGoodJob, @NonNull TextView tvVideoStarNum1,
      @NonNull TextView tvVideoStarNum2, @NonNull TextView tvVideoTip,
      @NonNull TextView tvVideoTip0, @NonNull TextView tvVideoTip1, @NonNull TextView tvVideoTip2,
      @NonNull View viewLeftOval, @NonNull View viewLeftProgress, @NonNull View viewLeftProgressBg,
      @NonNull View viewRightProgress, @NonNull View viewRightProgressBg,
      @NonNull View viewVideoLeftOval, @NonNull View viewVideoLeftProgress,
      @NonNull View viewVideoLeftProgressBg, @NonNull View viewVideoRightProgress,
      @NonNull View viewVideoRightProgressBg) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guidelineLike = guidelineLike;
    this.guidelineVideo = guidelineVideo;
    this.ivLikeIcon = ivLikeIcon;
    this.ivLikeStar1 = ivLikeStar1;
    this.ivLikeStar2 = ivLikeStar2;
    this.ivVideoIcon = ivVideoIcon;
    this.ivVideoStar1 = ivVideoStar1;
    this.ivVideoStar2 = ivVideoStar2;
    this.layoutLike1 = layoutLike1;
    this.layoutLike2 = layoutLike2;
    this.layoutLikeTask = layoutLikeTask;
    this.layoutLikeTaskComplete = layoutLikeTaskComplete;
    this.layoutVideo1 = layoutVideo1;
    this.layoutVideo2 = layoutVideo2;
    this.layoutVideoTask = layoutVideoTask;
    this.layoutVideoTaskComplete = layoutVideoTaskComplete;
    this.line = line;
    this.tvLikeBtn = tvLikeBtn;
    this.tvLikeGoodJob = tvLikeGoodJob;
    this.tvLikeStarNum1 = tvLikeStarNum1;
    this.tvLikeStarNum2 = tvLikeStarNum2;
    this.tvLikeTip = tvLikeTip;
    this.tvLikeTip0 = tvLikeTip0;
    this.tvLikeTip1 = tvLikeTip1;
    this.tvLikeTip2 = tvLikeTip2;
    this.tvVideoBtn = tvVideoBtn;
    this.tvVideoGoodJob = tvVideoGoodJob;
    this.tvVideoStarNum1 = tvVideoStarNum1;
    this.tvVideoStarNum2 = tvVideoStarNum2;
    this.tvVideoTip = tvVideoTip;
    this.tvVideoTip0 = tvVideoTip0;
    this.tvVideoTip1 = tvVideoTip1;
    this.tvVideoTip2 = tvVideoTip2;
    this.viewLeftOval = viewLeftOval;
    this.viewLeftProgress = viewLeftProgress;
    this.viewLeftProgressBg = viewLeftProgressBg;
    this.viewRightProgress = viewRightProgress;
    this.viewRightProgressBg = viewRightProgressBg;
    this.viewVideoLeftOval = viewVideoLeftOval;
    this.viewVideoLeftProgress = viewVideoLeftProgress;
    this.viewVideoLeftProgressBg = viewVideoLeftProgressBg;
    this.viewVideoRightProgress = viewVideoRightProgress;
    this.viewVideoRightProgressBg = viewVideoRightProgressBg;
  }

  /**
   * Returns the exact root object that bind received. Its type is narrowed from View, as
   * ViewBinding declares it, to ConstraintLayout through a covariant return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view is attached nowhere. Root layout_ attributes that need a
   * parent's LayoutParams are not applied.
   */
  @NonNull
  public static IncludeStarHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static IncludeStarHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams. attachToRoot stays
    // false so that the returned View is the layout root itself rather than parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.include_star_head_layout, parent, false);
    if (attachToParent) {
      // Adding the root after inflation has the same effect as attachToRoot true, while root keeps
      // pointing at the inflated view.
      parent.addView(root);
    }
    // bind runs after attaching. If a view is missing, the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Looks views up under rootView in field order and stops at the first null. Only that first
   * missing id is reported: if guideline2 and line are both absent, the message names guideline2.
   */
  @NonNull
  public static IncludeStarHeadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break missingId skips the return and jumps to the error path below the block. id is
    // left holding the id of the lookup that failed.
    missingId: {
      id = R.id.guideline1;
      // The cast runs before the null check, so a view with this id but the wrong type throws
      // ClassCastException instead of the missing-view message.
      Guideline guideline1 = (Guideline) rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guidelineLike;
      Guideline guidelineLike = (Guideline) rootView.findViewById(id);
      if (guidelineLike == null) {
        break missingId;
      }

      id = R.id.guidelineVideo;
      Guideline guidelineVideo = (Guideline) rootView.findViewById(id);
      if (guidelineVideo == null) {
        break missingId;
      }

      id = R.id.ivLikeIcon;
      ImageView ivLikeIcon = (ImageView) rootView.findViewById(id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivLikeStar1;
      ImageView ivLikeStar1 = (ImageView) rootView.findViewById(id);
      if (ivLikeStar1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivLikeStar2;
      ImageView ivLikeStar2 = (ImageView) rootView.findViewById(id);
      if (ivLikeStar2 == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      ImageView ivVideoIcon = (ImageView) rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivVideoStar1;
      ImageView ivVideoStar1 = (ImageView) rootView.findViewById(id);
      if (ivVideoStar1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivVideoStar2;
      ImageView ivVideoStar2 = (ImageView) rootView.findViewById(id);
      if (ivVideoStar2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutLike1;
      ConstraintLayout layoutLike1 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLike1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutLike2;
      ConstraintLayout layoutLike2 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLike2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutLikeTask;
      ConstraintLayout layoutLikeTask = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLikeTask == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutLikeTaskComplete;
      ConstraintLayout layoutLikeTaskComplete = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLikeTaskComplete == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutVideo1;
      ConstraintLayout layoutVideo1 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutVideo1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutVideo2;
      ConstraintLayout layoutVideo2 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutVideo2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutVideoTask;
      ConstraintLayout layoutVideoTask = (ConstraintLayout) rootView.findViewById(id);
      if (layoutVideoTask == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutVideoTaskComplete;
      ConstraintLayout layoutVideoTaskComplete = (ConstraintLayout) rootView.findViewById(id);
      if (layoutVideoTaskComplete == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast here: the generic findViewById result is used as a View, so only the view's
      // presence is checked.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLikeBtn;
      TextView tvLikeBtn = (TextView) rootView.findViewById(id);
      if (tvLikeBtn == null) {
        break missingId;
      }

      id = R.id.tvLikeGoodJob;
      TextView tvLikeGoodJob = (TextView) rootView.findViewById(id);
      if (tvLikeGoodJob == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLikeStarNum1;
      TextView tvLikeStarNum1 = (TextView) rootView.findViewById(id);
      if (tvLikeStarNum1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLikeStarNum2;
      TextView tvLikeStarNum2 = (TextView) rootView.findViewById(id);
      if (tvLikeStarNum2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLikeTip;
      TextView tvLikeTip = (TextView) rootView.findViewById(id);
      if (tvLikeTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLikeTip0;
      TextView tvLikeTip0 = (TextView) rootView.findViewById(id);
      if (tvLikeTip0 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLikeTip1;
      TextView tvLikeTip1 = (TextView) rootView.findViewById(id);
      if (tvLikeTip1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLikeTip2;
      TextView tvLikeTip2 = (TextView) rootView.findViewById(id);
      if (tvLikeTip2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVideoBtn;
      TextView tvVideoBtn = (TextView) rootView.findViewById(id);
      if (tvVideoBtn == null) {
        break missingId;
      }

      id = R.id.tvVideoGoodJob;
      TextView tvVideoGoodJob = (TextView) rootView.findViewById(id);
      if (tvVideoGoodJob == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVideoStarNum1;
      TextView tvVideoStarNum1 = (TextView) rootView.findViewById(id);
      if (tvVideoStarNum1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVideoStarNum2;
      TextView tvVideoStarNum2 = (TextView) rootView.findViewById(id);
      if (tvVideoStarNum2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVideoTip;
      TextView tvVideoTip = (TextView) rootView.findViewById(id);
      if (tvVideoTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVideoTip0;
      TextView tvVideoTip0 = (TextView) rootView.findViewById(id);
      if (tvVideoTip0 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVideoTip1;
      TextView tvVideoTip1 = (TextView) rootView.findViewById(id);
      if (tvVideoTip1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVideoTip2;
      TextView tvVideoTip2 = (TextView) rootView.findViewById(id);
      if (tvVideoTip2 == null) {
        break missingId;
      }

      // Like line, the oval and progress views are plain Views, so none of these lookups can fail
      // on type.
      id = R.id.viewLeftOval;
      View viewLeftOval = rootView.findViewById(id);
      if (viewLeftOval == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewLeftProgress;
      View viewLeftProgress = rootView.findViewById(id);
      if (viewLeftProgress == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewLeftProgressBg;
      View viewLeftProgressBg = rootView.findViewById(id);
      if (viewLeftProgressBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewRightProgress;
      View viewRightProgress = rootView.findViewById(id);
      if (viewRightProgress == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewRightProgressBg;
      View viewRightProgressBg = rootView.findViewById(id);
      if (viewRightProgressBg == null) {
        break missingId;
      }

      id = R.id.viewVideoLeftOval;
      View viewVideoLeftOval = rootView.findViewById(id);
      if (viewVideoLeftOval == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewVideoLeftProgress;
      View viewVideoLeftProgress = rootView.findViewById(id);
      if (viewVideoLeftProgress == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewVideoLeftProgressBg;
      View viewVideoLeftProgressBg = rootView.findViewById(id);
      if (viewVideoLeftProgressBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewVideoRightProgress;
      View viewVideoRightProgress = rootView.findViewById(id);
      if (viewVideoRightProgress == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewVideoRightProgressBg;
      View viewVideoRightProgressBg = rootView.findViewById(id);
      if (viewVideoRightProgressBg == null) {
        break missingId;
      }

      // Reached only when all forty-five lookups found a view. The root cast still throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new IncludeStarHeadLayoutBinding((ConstraintLayout) rootView, guideline1, guideline2,
          guidelineLike, guidelineVideo, ivLikeIcon, ivLikeStar1, ivLikeStar2, ivVideoIcon,
          ivVideoStar1, ivVideoStar2, layoutLike1, layoutLike2, layoutLikeTask,
          layoutLikeTaskComplete, layoutVideo1, layoutVideo2, layoutVideoTask,
          layoutVideoTaskComplete, line, tvLikeBtn, tvLikeGoodJob, tvLikeStarNum1, tvLikeStarNum2,
          tvLikeTip, tvLikeTip0, tvLikeTip1, tvLikeTip2, tvVideoBtn, tvVideoGoodJob,
          tvVideoStarNum1, tvVideoStarNum2, tvVideoTip, tvVideoTip0, tvVideoTip1, tvVideoTip2,
          viewLeftOval, viewLeftProgress, viewLeftProgressBg, viewRightProgress, viewRightProgressBg,
          viewVideoLeftOval, viewVideoLeftProgress, viewVideoLeftProgressBg, viewVideoRightProgress,
          viewVideoRightProgressBg);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, an absent
    // tvVideoTip2 is reported as <package>:id/tvVideoTip2.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
