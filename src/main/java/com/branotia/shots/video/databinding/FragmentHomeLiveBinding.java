/*
 * Binds the home live layout, a ConstraintLayout root holding a banner with its indicator, a
 * loading view, a SmartRefreshLayout, and a tab layout with a view pager, to typed fields. Its
 * lookup ids come from several R classes, so binding succeeds only where each constant matches the
 * id in the inflated layout. bind checks the views in order and throws on the first absent one.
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
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class FragmentHomeLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerTabLive;

  @NonNull
  public final RectangleIndicator indicatorTabLive;

  @NonNull
  public final LinearLayout mLoadingView;

  /**
   * Same object as the private rootView, handed out both here and through getRoot.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final TabLayout mTabLayout;

  @NonNull
  public final ViewPager mViewPager;

  private FragmentHomeLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerTabLive, @NonNull RectangleIndicator indicatorTabLive,
      @NonNull LinearLayout mLoadingView, @NonNull ConstraintLayout mRootView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull TabLayout mTabLayout,
      @NonNull ViewPager mViewPager) {
    this.rootView = rootView;
    this.bannerTabLive = bannerTabLive;
    this.indicatorTabLive = indicatorTabLive;
    this.mLoadingView = mLoadingView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.mTabLayout = mTabLayout;
    this.mViewPager = mViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached, with its XML layout params
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind receives the layout root. The parent, if given,
    // only supplies layout params, and addView attaches it afterwards.
    View root = inflater.inflate(R.layout.fragment_home_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The constant from com.branotia.live.R must equal the id the inflated layout gives the
      // banner. Otherwise the lookup returns null and bind throws with that name.
      id = com.branotia.live.R.id.banner_tab_live;
      Banner bannerTabLive = rootView.findViewById(id);
      if (bannerTabLive == null) {
        break missingId;
      }

      // This id comes from the module's own R class, unlike the banner above. Each lookup still
      // reassigns id first, so a failure is reported under the right name.
      id = R.id.indicator_tab_live;
      RectangleIndicator indicatorTabLive = rootView.findViewById(id);
      if (indicatorTabLive == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(id);
      if (mLoadingView == null) {
        break missingId;
      }

      // mRootView needs no lookup; it is the root cast to ConstraintLayout. The cast sits between
      // lookups, so a wrong root type fails here before mSmartRefreshLayout is checked.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.mTabLayout;
      TabLayout mTabLayout = rootView.findViewById(id);
      if (mTabLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.mViewPager;
      ViewPager mViewPager = rootView.findViewById(id);
      if (mViewPager == null) {
        break missingId;
      }

      return new FragmentHomeLiveBinding((ConstraintLayout) rootView, bannerTabLive,
          indicatorTabLive, mLoadingView, mRootView, mSmartRefreshLayout, mTabLayout, mViewPager);
    }
    // id still holds the last value assigned, from the lookup that returned null, so the message
    // names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
