/*
 * Binds the views of the activity_task_new layout into one object of typed, non-null fields. Both
 * inflate methods end in bind, and a caller can also pass an already inflated root straight to
 * bind. bind looks up each required child by id in a fixed order and builds the object only when
 * every lookup succeeds. Otherwise it throws, naming the resource of the first id it could not
 * find. The instance keeps no other state, and its fields never change after construction.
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
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final LinearLayout mLoadingView;

  /**
   * Holds the root itself rather than a child found by id, so no lookup or null check guards it;
   * it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final TabLayout mTabLayout;

  @NonNull
  public final ViewPager mViewPager;

  /**
   * Holds the binding made from the toolbar view, not the view itself.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvShopping;

  private ActivityTaskNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivAvatar, @NonNull ImageView ivTopBg,
      @NonNull ConstraintLayout layoutHeader, @NonNull LinearLayout mLoadingView,
      @NonNull ConstraintLayout mRootView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull TabLayout mTabLayout, @NonNull ViewPager mViewPager,
      @NonNull IncludeHeadBinding toolbar, @NonNull TextView tvCoins, @NonNull TextView tvName,
      @NonNull TextView tvRecord, @NonNull TextView tvShopping) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivAvatar = ivAvatar;
    this.ivTopBg = ivTopBg;
    this.layoutHeader = layoutHeader;
    this.mLoadingView = mLoadingView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.mTabLayout = mTabLayout;
    this.mViewPager = mViewPager;
    this.toolbar = toolbar;
    this.tvCoins = tvCoins;
    this.tvName = tvName;
    this.tvRecord = tvRecord;
    this.tvShopping = tvShopping;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root, and the inflater has no parent whose layout parameters
    // it could apply to that root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added by hand, so the layout root, not the
    // parent, reaches bind. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The order of lookups decides which id is reported. If both ivAvatar and tvName are absent,
    // id still holds com.faceunity.R.id.ivAvatar when the block is left, so only that name appears
    // in the message.
    missingId: {
      // Ids come from three R classes: com.ct.shots.video, com.faceunity and this package. Each
      // lookup and the id saved for the message use the same constant.
      id = com.ct.shots.video.R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(com.ct.shots.video.R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.faceunity.R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(com.faceunity.R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = rootView.findViewById(R.id.ivTopBg);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = rootView.findViewById(R.id.layout_header);
      if (layoutHeader == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(com.faceunity.R.id.mLoadingView);
      if (mLoadingView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-view error.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(com.faceunity.R.id.mSmartRefreshLayout);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.mTabLayout;
      TabLayout mTabLayout = rootView.findViewById(com.ct.shots.video.R.id.mTabLayout);
      if (mTabLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.mViewPager;
      ViewPager mViewPager = rootView.findViewById(com.ct.shots.video.R.id.mViewPager);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so IncludeHeadBinding.bind never receives null.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = com.ct.shots.video.R.id.tvCoins;
      TextView tvCoins = rootView.findViewById(com.ct.shots.video.R.id.tvCoins);
      if (tvCoins == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(com.faceunity.R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = rootView.findViewById(R.id.tvRecord);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tvShopping;
      TextView tvShopping = rootView.findViewById(R.id.tvShopping);
      if (tvShopping == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ActivityTaskNewBinding((ConstraintLayout) rootView, appBarLayout, ivAvatar,
          ivTopBg, layoutHeader, mLoadingView, mRootView, mSmartRefreshLayout, mTabLayout,
          mViewPager, binding_toolbar, tvCoins, tvName, tvRecord, tvShopping);
    }
    // getResourceName gives the id in "package:type/entry" form, so a missing tvRecord yields a
    // message ending in "id/tvRecord".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
