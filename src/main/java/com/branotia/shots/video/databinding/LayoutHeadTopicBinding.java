/*
 * Maps the layout_head_topic resource onto typed fields: a thumbnail image, a LinearLayout and
 * five text views under a ConstraintLayout root. Inflation always goes through bind, which checks
 * seven ids one after another. It stops at the first absent view and turns that view's id into a
 * resource name for the thrown NullPointerException. The binding keeps only these final references
 * and has no other state.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class LayoutHeadTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopicThumbnail;

  @NonNull
  public final LinearLayout llTopicHead;

  @NonNull
  public final TextView tvTopicCommentCount;

  @NonNull
  public final TextView tvTopicJoin;

  @NonNull
  public final TextView tvTopicLikeCount;

  @NonNull
  public final TextView tvTopicPlayCount;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Private so that instances come only from bind, where every argument has already been checked
   * for null.
   */
  private LayoutHeadTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopicThumbnail, @NonNull LinearLayout llTopicHead,
      @NonNull TextView tvTopicCommentCount, @NonNull TextView tvTopicJoin,
      @NonNull TextView tvTopicLikeCount, @NonNull TextView tvTopicPlayCount,
      @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.ivTopicThumbnail = ivTopicThumbnail;
    this.llTopicHead = llTopicHead;
    this.tvTopicCommentCount = tvTopicCommentCount;
    this.tvTopicJoin = tvTopicJoin;
    this.tvTopicLikeCount = tvTopicLikeCount;
    this.tvTopicPlayCount = tvTopicPlayCount;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the root carries no container layout params.
   */
  @NonNull
  public static LayoutHeadTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return LayoutHeadTopicBinding.inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent may not be null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static LayoutHeadTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; the parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.layout_head_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutHeadTopicBinding.bind(root);
  }

  @NonNull
  public static LayoutHeadTopicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks run in field order: with both ll_topic_head and tv_topic_title missing, id still
    // holds ll_topic_head when the block is left.
    missingId: {
      id = com.ct.shots.video.R.id.iv_topic_thumbnail;
      ImageView ivTopicThumbnail = rootView.findViewById(id);
      if (ivTopicThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_topic_head;
      LinearLayout llTopicHead = rootView.findViewById(id);
      if (llTopicHead == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_topic_comment_count;
      TextView tvTopicCommentCount = rootView.findViewById(id);
      if (tvTopicCommentCount == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_topic_join;
      TextView tvTopicJoin = rootView.findViewById(id);
      if (tvTopicJoin == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_topic_like_count;
      TextView tvTopicLikeCount = rootView.findViewById(id);
      if (tvTopicLikeCount == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_topic_play_count;
      TextView tvTopicPlayCount = rootView.findViewById(id);
      if (tvTopicPlayCount == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_topic_title;
      TextView tvTopicTitle = rootView.findViewById(id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast fails with ClassCastException
      // if rootView is not a ConstraintLayout.
      return new LayoutHeadTopicBinding((ConstraintLayout) rootView, ivTopicThumbnail, llTopicHead,
          tvTopicCommentCount, tvTopicJoin, tvTopicLikeCount, tvTopicPlayCount, tvTopicTitle);
    }
    // id names the view that failed; getResourceName reports it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
