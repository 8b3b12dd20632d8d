/*
 * Binds the home layout, rooted at a ConstraintLayout, to fifteen child views: a tab layout and
 * view pager, several icons and text views, the star progress widgets, the upload card with its
 * progress bar, and the header background. Callers reach it through either inflate overload or by
 * passing an inflated root to bind. bind looks the children up in declaration order and throws on
 * the first absent one, so a binding never holds a null field.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.google.android.material.tabs.TabLayout;
import com.quarenia.common.widget.CircleProgressView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final ViewPager homeViewPager;

  @NonNull
  public final ImageFilterView ivCloseGame;

  @NonNull
  public final ImageView ivStarNum;

  @NonNull
  public final ImageView ivUploadImg;

  @NonNull
  public final ConstraintLayout layoutStarProgress;

  @NonNull
  public final CardView layoutUpload;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final ImageView searchHome;

  @NonNull
  public final ImageView starCoin;

  @NonNull
  public final CircleProgressView starProgress;

  @NonNull
  public final ConstraintLayout topBg;

  @NonNull
  public final TextView tvGameHorse;

  @NonNull
  public final TextView tvStarNum;

  @NonNull
  public final TextView tvUploadProgress;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout homeTabLayout, @NonNull ViewPager homeViewPager,
      @NonNull ImageFilterView ivCloseGame, @NonNull ImageView ivStarNum,
      @NonNull ImageView ivUploadImg, @NonNull ConstraintLayout layoutStarProgress,
      @NonNull CardView layoutUpload, @NonNull ProgressBar progressUpload,
      @NonNull ImageView searchHome, @NonNull ImageView starCoin,
      @NonNull CircleProgressView starProgress, @NonNull ConstraintLayout topBg,
      @NonNull TextView tvGameHorse, @NonNull TextView tvStarNum,
      @NonNull TextView tvUploadProgress) {
    this.rootView = rootView;
    this.homeTabLayout = homeTabLayout;
    this.homeViewPager = homeViewPager;
    this.ivCloseGame = ivCloseGame;
    this.ivStarNum = ivStarNum;
    this.ivUploadImg = ivUploadImg;
    this.layoutStarProgress = layoutStarProgress;
    this.layoutUpload = layoutUpload;
    this.progressUpload = progressUpload;
    this.searchHome = searchHome;
    this.starCoin = starCoin;
    this.starProgress = starProgress;
    this.topBg = topBg;
    this.tvGameHorse = tvGameHorse;
    this.tvStarNum = tvStarNum;
    this.tvUploadProgress = tvUploadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned unattached, and its XML layout params
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to addView, so bind runs
    // on the layout root, and addView throws when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before findViewById, so a break leaves id naming the first missing
    // view. With home_tab_layout present and home_viewPager absent, the message names
    // home_viewPager even if later views are missing too.
    missingId: {
      id = R.id.home_tab_layout;
      // findViewById casts its result to the variable's type, so a view with the right id but the
      // wrong class throws ClassCastException here rather than reaching the missing-id branch.
      TabLayout homeTabLayout = rootView.findViewById(id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.home_viewPager;
      ViewPager homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.ivCloseGame;
      ImageFilterView ivCloseGame = rootView.findViewById(id);
      if (ivCloseGame == null) {
        break missingId;
      }

      id = R.id.iv_star_num;
      ImageView ivStarNum = rootView.findViewById(id);
      if (ivStarNum == null) {
        break missingId;
      }

      id = R.id.ivUploadImg;
      ImageView ivUploadImg = rootView.findViewById(id);
      if (ivUploadImg == null) {
        break missingId;
      }

      id = R.id.layout_star_progress;
      ConstraintLayout layoutStarProgress = rootView.findViewById(id);
      if (layoutStarProgress == null) {
        break missingId;
      }

      id = R.id.layoutUpload;
      CardView layoutUpload = rootView.findViewById(id);
      if (layoutUpload == null) {
        break missingId;
      }

      id = R.id.progressUpload;
      ProgressBar progressUpload = rootView.findViewById(id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.search_home;
      ImageView searchHome = rootView.findViewById(id);
      if (searchHome == null) {
        break missingId;
      }

      id = R.id.star_coin;
      ImageView starCoin = rootView.findViewById(id);
      if (starCoin == null) {
        break missingId;
      }

      id = R.id.star_progress;
      CircleProgressView starProgress = rootView.findViewById(id);
      if (starProgress == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ConstraintLayout topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tvGameHorse;
      TextView tvGameHorse = rootView.findViewById(id);
      if (tvGameHorse == null) {
        break missingId;
      }

      id = R.id.tv_star_num;
      TextView tvStarNum = rootView.findViewById(id);
      if (tvStarNum == null) {
        break missingId;
      }

      id = R.id.tvUploadProgress;
      TextView tvUploadProgress = rootView.findViewById(id);
      if (tvUploadProgress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The root cast to ConstraintLayout
      // is the last check.
      return new FragmentHomeBinding((ConstraintLayout) rootView, homeTabLayout, homeViewPager,
          ivCloseGame, ivStarNum, ivUploadImg, layoutStarProgress, layoutUpload, progressUpload,
          searchHome, starCoin, starProgress, topBg, tvGameHorse, tvStarNum, tvUploadProgress);
    }
    // getResourceName maps id to its package:type/entry name. If id is not known to the root's
    // resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
