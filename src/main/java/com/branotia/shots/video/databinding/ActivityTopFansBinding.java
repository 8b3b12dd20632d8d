/*
 * Binds the views of the activity_top_fans layout into typed, non-null fields. Both inflate
 * methods end in bind, which resolves six children by id in a fixed order and throws, naming the
 * first one that is missing. The toolbar is held as the BaseToolbarView itself, and the root must
 * be a ConstraintLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.google.android.material.tabs.TabLayout;
import com.quarenia.common.base.BaseToolbarView;

public final class ActivityTopFansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed directly as the custom view. A view of another class under that id makes the assignment
   * in bind fail with ClassCastException.
   */
  @NonNull
  public final BaseToolbarView toolbar;

  @NonNull
  public final TextView tvNotData;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTopFansBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivImg, @NonNull TabLayout tabLayout, @NonNull BaseToolbarView toolbar,
      @NonNull TextView tvNotData, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivImg = ivImg;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvNotData = tvNotData;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The root is added by hand only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_top_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopFansBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // id is rewritten before each lookup. For example, a missing tabLayout leaves the block with
    // id at com.ct.shots.video.R.id.tabLayout, and the later lookups are skipped.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(R.id.iv_img);
      if (ivImg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(com.ct.shots.video.R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      BaseToolbarView toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_not_data;
      TextView tvNotData = rootView.findViewById(R.id.tv_not_data);
      if (tvNotData == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(com.ct.shots.video.R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Any other root type throws ClassCastException here
      // even when every child was found.
      return new ActivityTopFansBinding((ConstraintLayout) rootView, guideline, ivImg, tabLayout,
          toolbar, tvNotData, viewPager);
    }
    // Resolves the saved id to its resource name, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
