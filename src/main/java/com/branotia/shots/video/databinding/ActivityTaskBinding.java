/*
 * Gives typed access to the views of R.layout.activity_task, including a refresh layout, a sliding
 * tab strip, a ViewPager and the toolbar binding. The inflate overloads create the hierarchy and
 * pass its root to bind. bind looks up each id in a fixed order, throws a NullPointerException
 * naming the first one absent, and otherwise calls the private constructor.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout mLoadingView;

  /**
   * The root view itself, not a child: it refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final SlidingTabLayout mTabLayout;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final IncludeHeadBinding toolbar;

  private ActivityTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivBanner,
      @NonNull LinearLayout mLoadingView, @NonNull ConstraintLayout mRootView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull SlidingTabLayout mTabLayout,
      @NonNull ViewPager mViewPager, @NonNull IncludeHeadBinding toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBanner = ivBanner;
    this.mLoadingView = mLoadingView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.mTabLayout = mTabLayout;
    this.mViewPager = mViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. addView below attaches the root
    // before bind runs, and throws a NullPointerException when attachToParent is true and the
    // parent is null.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out with id set to that view, so the code after this block
    // runs only on failure; with both mTabLayout and mViewPager absent, mTabLayout is named.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = rootView.findViewById(R.id.ivBanner);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(R.id.mLoadingView);
      if (mLoadingView == null) {
        break missingId;
      }

      // Taken by casting the root rather than by id lookup, so it records no id and cannot trigger
      // the missing-view error; a root that is not a ConstraintLayout throws ClassCastException
      // here, before the later lookups run.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(R.id.mSmartRefreshLayout);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      SlidingTabLayout mTabLayout = rootView.findViewById(R.id.mTabLayout);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager mViewPager = rootView.findViewById(R.id.mViewPager);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      // Repeats the cast made for mRootView, so it cannot fail once that one has passed.
      return new ActivityTaskBinding((ConstraintLayout) rootView, appBarLayout, ivBanner,
          mLoadingView, mRootView, mSmartRefreshLayout, mTabLayout, mViewPager, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
