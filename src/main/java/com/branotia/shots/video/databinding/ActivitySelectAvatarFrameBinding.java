/*
 * Binds the avatar frame selection layout: inflate builds the activity_select_avatar_frame tree,
 * and bind looks up nine views in a fixed order. It stops at the first missing one and throws a
 * NullPointerException with its resource name. Only the private constructor, called after every
 * lookup succeeds, creates an instance. Each field is therefore a non-null reference into the same
 * tree, rooted at a ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.quarenia.common.widget.CircleImageView;

public final class ActivitySelectAvatarFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout layoutUse;

  /**
   * Typed as CircleImageView from the common widget package, so the layout element with this id
   * must be that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView meUserAvatar;

  /**
   * Only the list view itself; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTips;

  @NonNull
  public final TextView tvUse;

  private ActivitySelectAvatarFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull LinearLayout layoutUse, @NonNull CircleImageView meUserAvatar,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle, @NonNull TextView tvTitleTips,
      @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layoutUse = layoutUse;
    this.meUserAvatar = meUserAvatar;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.tvTitleTips = tvTitleTips;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets LayoutInflater give the root layout params of the parent's type.
    // Attachment is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAvatarFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are read from several R classes. Each lookup matches only the integer, so every value
      // must equal the id set in the inflated layout.
      id = com.faceunity.R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = (ImageView) rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = com.faceunity.R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivBg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutUse;
      LinearLayout layoutUse = (LinearLayout) rootView.findViewById(id);
      if (layoutUse == null) {
        break missingId;
      }

      // Field names are camel-cased ids, as with me_user_avatar here. A lookup by an id the layout
      // no longer uses returns null and triggers the exception.
      id = com.ct.shots.video.R.id.me_user_avatar;
      CircleImageView meUserAvatar = (CircleImageView) rootView.findViewById(id);
      if (meUserAvatar == null) {
        break missingId;
      }

      id = com.faceunity.R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvTitleTips;
      TextView tvTitleTips = (TextView) rootView.findViewById(id);
      if (tvTitleTips == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvUse;
      TextView tvUse = (TextView) rootView.findViewById(id);
      if (tvUse == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if bind is given a root of
      // another type.
      return new ActivitySelectAvatarFrameBinding((ConstraintLayout) rootView, ivAvatarFrame, ivBack,
          ivBg, layoutUse, meUserAvatar, recyclerView, tvTitle, tvTitleTips, tvUse);
    }
    // Only reached by a break. id still holds the failed lookup, so the message names the first
    // absent view, and the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
