/*
 * Exposes the LinearLayout root of layout_live_rank and eight child views: three images, two
 * containers and three text views. Callers reach bind either directly or through inflate, which
 * inflates the layout and optionally adds it to a parent first. bind looks each id up in field
 * order, from iv_avatar to tv_name, and stops at the first absent one, reporting its resource
 * name. Otherwise it passes all nine references to the constructor, so every public field of a
 * returned instance is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class LayoutLiveRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivLevel;

  /**
   * Container views fetched by id like the leaf views. findViewById searches the whole tree under
   * the root, so each field is found at any nesting depth.
   */
  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  /**
   * Stores references only; it neither copies nor changes the views. Arguments are positional, and
   * three ImageView and three TextView parameters share types, so order must match bind's call.
   */
  private LayoutLiveRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivFrame, @NonNull ImageView ivLevel, @NonNull FrameLayout layoutAvatar,
      @NonNull ConstraintLayout layoutLevel, @NonNull TextView tvGold, @NonNull TextView tvLevel,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivFrame = ivFrame;
    this.ivLevel = ivLevel;
    this.layoutAvatar = layoutAvatar;
    this.layoutLevel = layoutLevel;
    this.tvGold = tvGold;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveRankBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build fitting layout params. Attaching is left to the
    // addView call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_live_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if iv_avatar and iv_frame exist but iv_level does not, the third lookup returns
    // null. The break leaves id at R.id.iv_level, and the five later ids are never looked up.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      ImageView ivFrame = (ImageView) rootView.findViewById(id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = (ImageView) rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      FrameLayout layoutAvatar = (FrameLayout) rootView.findViewById(id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_level;
      ConstraintLayout layoutLevel = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = (TextView) rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = (TextView) rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed, so a wrong root
      // type shows up as ClassCastException here.
      return new LayoutLiveRankBinding((LinearLayout) rootView, ivAvatar, ivFrame, ivLevel,
          layoutAvatar, layoutLevel, tvGold, tvLevel, tvName);
    }
    // getResourceName turns id into package:type/entry text, so the message names the layout entry
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
