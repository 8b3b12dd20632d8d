package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.branotia.shots.video.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_family_details, written by hand in the form of the generated bindings.
 */
public final class ActivityFamilyDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRanking;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LayoutFamilyRankingAvatarsBinding layoutRanking;

  @NonNull
  public final LayoutFamilyTopTitleBinding layoutTopTitle;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvLeader;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vp;

  private ActivityFamilyDetailsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar, @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivCover, @NonNull ImageView ivMore, @NonNull ImageView ivRanking, @NonNull ImageView ivShare, @NonNull ImageView ivUpload, @NonNull LayoutFamilyRankingAvatarsBinding layoutRanking, @NonNull LayoutFamilyTopTitleBinding layoutTopTitle, @NonNull LinearLayout loadingLayout, @NonNull ProgressBar progressView, @NonNull SmartRefreshLayout refresh, @NonNull SlidingTabLayout tabLayout, @NonNull TextView tvDesc, @NonNull TextView tvJoin, @NonNull TextView tvLeader, @NonNull TextView tvLevel, @NonNull TextView tvMember, @NonNull TextView tvName, @NonNull TextView tvReview, @NonNull TextView tvTitle, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivMore = ivMore;
    this.ivRanking = ivRanking;
    this.ivShare = ivShare;
    this.ivUpload = ivUpload;
    this.layoutRanking = layoutRanking;
    this.layoutTopTitle = layoutTopTitle;
    this.loadingLayout = loadingLayout;
    this.progressView = progressView;
    this.refresh = refresh;
    this.tabLayout = tabLayout;
    this.tvDesc = tvDesc;
    this.tvJoin = tvJoin;
    this.tvLeader = tvLeader;
    this.tvLevel = tvLevel;
    this.tvMember = tvMember;
    this.tvName = tvName;
    this.tvReview = tvReview;
    this.tvTitle = tvTitle;
    this.vp = vp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_family_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(R.id.ivBg);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(R.id.ivCover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(R.id.ivMore);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivRanking;
      ImageView ivRanking = rootView.findViewById(R.id.ivRanking);
      if (ivRanking == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(R.id.ivShare);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = rootView.findViewById(R.id.ivUpload);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.layoutRanking;
      View layoutRanking = rootView.findViewById(R.id.layoutRanking);
      if (layoutRanking == null) {
        break missingId;
      }
      LayoutFamilyRankingAvatarsBinding binding_layoutRanking = LayoutFamilyRankingAvatarsBinding.bind(layoutRanking);

      id = R.id.layoutTopTitle;
      View layoutTopTitle = rootView.findViewById(R.id.layoutTopTitle);
      if (layoutTopTitle == null) {
        break missingId;
      }
      LayoutFamilyTopTitleBinding binding_layoutTopTitle = LayoutFamilyTopTitleBinding.bind(layoutTopTitle);

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(R.id.loadingLayout);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = rootView.findViewById(R.id.progressView);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(R.id.refresh);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = rootView.findViewById(R.id.tvJoin);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvLeader;
      TextView tvLeader = rootView.findViewById(R.id.tvLeader);
      if (tvLeader == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(R.id.tvLevel);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMember;
      TextView tvMember = rootView.findViewById(R.id.tvMember);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReview;
      TextView tvReview = rootView.findViewById(R.id.tvReview);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = rootView.findViewById(R.id.vp);
      if (vp == null) {
        break missingId;
      }

      return new ActivityFamilyDetailsBinding((FrameLayout) rootView, appBar, ivBack, ivBg, ivCover, ivMore, ivRanking, ivShare, ivUpload, binding_layoutRanking, binding_layoutTopTitle, loadingLayout, progressView, refresh, tabLayout, tvDesc, tvJoin, tvLeader, tvLevel, tvMember, tvName, tvReview, tvTitle, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
