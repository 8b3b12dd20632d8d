/*
 * Binds fragment_mine_me, whose FrameLayout root holds an app bar, an included header, a refresh
 * container, tabs, a name label and a pager. inflate builds the tree and passes its root to bind.
 * bind resolves the six children in the order they are declared and returns them in one binding,
 * or throws for the first one missing. Unlike the ConstraintLayout-rooted screens, this root is
 * exposed only through getRoot, with no public field for it.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMineMeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final IncludeMeHeadLayoutBinding includeLayout;

  @NonNull
  public final SmartRefreshLayout slideRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvName;

  /**
   * A ViewPager from androidx.viewpager, unlike the ViewPager2 held by the store-pack binding, so
   * adapters and tab wiring differ between the two screens.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentMineMeBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull IncludeMeHeadLayoutBinding includeLayout,
      @NonNull SmartRefreshLayout slideRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView tvName, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeLayout = includeLayout;
    this.slideRefreshLayout = slideRefreshLayout;
    this.tabLayout = tabLayout;
    this.tvName = tvName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so that matching layout params are built; the view is added by hand,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineMeBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.ct.shots.video.R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.include_layout;
      // The include is found as a generic View and handed to its own binding, rather than being
      // cast here.
      View includeLayout = rootView.findViewById(id);
      if (includeLayout == null) {
        break missingId;
      }
      // Binding the header here means any view missing inside it throws before the refresh layout,
      // tabs, name and pager are checked.
      IncludeMeHeadLayoutBinding binding_includeLayout = IncludeMeHeadLayoutBinding.bind(includeLayout);

      id = R.id.slide_refresh_layout;
      SmartRefreshLayout slideRefreshLayout = rootView.findViewById(id);
      if (slideRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six lookups succeed; a root of another type
      // throws ClassCastException at this point.
      return new FragmentMineMeBinding((FrameLayout) rootView, appBarLayout, binding_includeLayout,
          slideRefreshLayout, tabLayout, tvName, viewPager);
    }
    // id holds the last lookup attempted, which is the one that returned null, so the message
    // names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
