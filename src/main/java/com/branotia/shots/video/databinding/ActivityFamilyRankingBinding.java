/*
 * Holds typed references to the views of the activity_family_ranking layout, whose root must be a
 * ConstraintLayout. inflate builds the view tree and hands its root to bind. bind finds the app
 * bar, loading view, refresh layout, tab layout, pager and included toolbar by ID in that order.
 * Only when all of them are present does it construct the binding whose public fields callers use.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityFamilyRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final SlidingTabLayout mTabLayout;

  @NonNull
  public final ViewPager mViewPager;

  /**
   * Nested binding of the included head layout, not a single view.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  private ActivityFamilyRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout mLoadingView,
      @NonNull ConstraintLayout mRootView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull SlidingTabLayout mTabLayout, @NonNull ViewPager mViewPager,
      @NonNull IncludeHeadBinding toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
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
  public static ActivityFamilyRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only contributes layout params. When
    // attachToParent is true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_family_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyRankingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the view that was not found. The first
    // absent view ends the block and the rest are not checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(R.id.mLoadingView);
      if (mLoadingView == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by a lookup, so it needs no ID check. It throws
      // ClassCastException if the layout's root is some other type.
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
      // The included layout's top view. IncludeHeadBinding.bind then binds its contents, and any
      // failure there propagates out of this method.
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      return new ActivityFamilyRankingBinding((ConstraintLayout) rootView, appBarLayout,
          mLoadingView, mRootView, mSmartRefreshLayout, mTabLayout, mViewPager, binding_toolbar);
    }
    // Example: if appBarLayout and mLoadingView are found but mSmartRefreshLayout is not, the
    // message carries the full resource name of R.id.mSmartRefreshLayout. mTabLayout, mViewPager
    // and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
