/*
 * Holds typed references to eight views of the activity_my_income layout under a ConstraintLayout
 * root. They are an app bar, a background image, a top ConstraintLayout, a SmartRefreshLayout, a
 * SlidingTabLayout, two TextViews and a ViewPager. inflate creates the tree and calls bind, which
 * checks each id in turn. It either builds the instance through the private constructor or throws
 * for the first view it cannot find. The fields are final, so a binding keeps pointing at the
 * views found when it was made.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyIncomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvIncomeCount;

  @NonNull
  public final TextView tvIncomeTips;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are stored in the same order bind resolves them, and bind is the only caller since
   * the constructor is private.
   */
  private ActivityMyIncomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView ivBg,
      @NonNull ConstraintLayout layoutTop, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull SlidingTabLayout tabLayout, @NonNull TextView tvIncomeCount,
      @NonNull TextView tvIncomeTips, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivBg = ivBg;
    this.layoutTop = layoutTop;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.tabLayout = tabLayout;
    this.tvIncomeCount = tvIncomeCount;
    this.tvIncomeTips = tvIncomeTips;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind receives the layout's own root. With
    // attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_my_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyIncomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in field order, and each failure breaks out with id set to the absent
    // view. For example, with only tvIncomeTips missing, the first six succeed and the exception
    // names the tvIncomeTips resource.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutTop;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tabLayout;
      SlidingTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvIncomeCount;
      TextView tvIncomeCount = rootView.findViewById(id);
      if (tvIncomeCount == null) {
        break missingId;
      }

      id = R.id.tvIncomeTips;
      TextView tvIncomeTips = rootView.findViewById(id);
      if (tvIncomeTips == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, and the cast requires a ConstraintLayout
      // root.
      return new ActivityMyIncomeBinding((ConstraintLayout) rootView, appBar, ivBg, layoutTop,
          mSmartRefreshLayout, tabLayout, tvIncomeCount, tvIncomeTips, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a required view missing from the layout, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
