/*
 * Gives typed access to the activity_family_contribution layout: an AppBarLayout, an ImageView, a
 * ConstraintLayout and three TextViews, a RecyclerView with a SmartRefreshLayout and a
 * LinearLayout, plus two included layouts wrapped in their own binding classes. Inflation goes
 * through inflate, which calls bind on the new root, and bind can also be used alone on an
 * existing root. bind requires every listed view and checks them one at a time. It throws a
 * NullPointerException with the first absent id rather than returning a partly filled instance.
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
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFamilyContributionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivTopBg;

  /**
   * This wraps the included layout found under the layoutMeContribution id. The views inside it
   * are reached through this nested binding, not through fields of this class.
   */
  @NonNull
  public final IncludeLayoutContributionMeBinding layoutMeContribution;

  @NonNull
  public final ConstraintLayout layoutTab;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  /**
   * This is the nested binding for the included toolbar layout, built the same way as
   * layoutMeContribution.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvLastWeek;

  @NonNull
  public final TextView tvThisGeneral;

  @NonNull
  public final TextView tvThisWeek;

  private ActivityFamilyContributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivTopBg,
      @NonNull IncludeLayoutContributionMeBinding layoutMeContribution,
      @NonNull ConstraintLayout layoutTab, @NonNull LinearLayout mLoadingView,
      @NonNull RecyclerView mRecyclerView, @NonNull ConstraintLayout mRootView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull IncludeHeadBinding toolbar,
      @NonNull TextView tvLastWeek, @NonNull TextView tvThisGeneral, @NonNull TextView tvThisWeek) {
    // The constructor only stores references, and all checking happens in bind. bind is the only
    // caller because the constructor is private.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivTopBg = ivTopBg;
    this.layoutMeContribution = layoutMeContribution;
    this.layoutTab = layoutTab;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.toolbar = toolbar;
    this.tvLastWeek = tvLastWeek;
    this.tvThisGeneral = tvThisGeneral;
    this.tvThisWeek = tvThisWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyContributionBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyContributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_family_contribution, parent, false);
    if (attachToParent) {
      // The root is attached only after a successful inflate, and parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyContributionBinding bind(@NonNull View rootView) {
    int id;
    // A null at any step breaks out of this block and skips the return. id keeps the value of the
    // step that failed.
    missingId: {
      id = com.ct.shots.video.R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutMeContribution;
      // Only existence is checked on the raw view. It is then handed to
      // IncludeLayoutContributionMeBinding.bind, and the constructor stores that result.
      View layoutMeContribution = rootView.findViewById(id);
      if (layoutMeContribution == null) {
        break missingId;
      }
      IncludeLayoutContributionMeBinding binding_layoutMeContribution = IncludeLayoutContributionMeBinding.bind(layoutMeContribution);

      id = R.id.layoutTab;
      ConstraintLayout layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(id);
      if (mLoadingView == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The bind argument is cast without a check, so a root of another type throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = com.ct.shots.video.R.id.tvLastWeek;
      TextView tvLastWeek = rootView.findViewById(id);
      if (tvLastWeek == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvThisGeneral;
      TextView tvThisGeneral = rootView.findViewById(id);
      if (tvThisGeneral == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvThisWeek;
      TextView tvThisWeek = rootView.findViewById(id);
      if (tvThisWeek == null) {
        break missingId;
      }

      // This is reached only after all eleven lookups and the cast succeed. rootView and mRootView
      // end up as the same object.
      return new ActivityFamilyContributionBinding((ConstraintLayout) rootView, appBarLayout,
          ivTopBg, binding_layoutMeContribution, layoutTab, mLoadingView, mRecyclerView, mRootView,
          mSmartRefreshLayout, binding_toolbar, tvLastWeek, tvThisGeneral, tvThisWeek);
    }
    // For example, a layout lacking tvThisWeek fails only at the last step, after every earlier
    // view was found, and the message ends with the name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
