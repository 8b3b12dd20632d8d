/*
 * Binds the layout activity_mission, whose ConstraintLayout root holds a banner image, a loading
 * LinearLayout, a RecyclerView, a SmartRefreshLayout, an included header and a tip TextView. bind
 * finds each of these by id and binds the include through IncludeHeadBinding. It fills mRootView
 * from the root itself rather than from a lookup, then returns the binding. The first missing id
 * ends bind with a NullPointerException naming it.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Refers to the same object as rootView, because bind passes the root, cast to ConstraintLayout,
   * for both.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvTips;

  private ActivityMissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBanner,
      @NonNull LinearLayout mLoadingView, @NonNull RecyclerView mRecyclerView,
      @NonNull ConstraintLayout mRootView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull IncludeHeadBinding toolbar, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.toolbar = toolbar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mission, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflating with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBanner;
      ImageView ivBanner = (ImageView) rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mLoadingView;
      LinearLayout mLoadingView = (LinearLayout) rootView.findViewById(id);
      if (mLoadingView == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mRecyclerView;
      RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // No lookup is made for this field, so this step has no null check and leaves id unchanged;
      // the cast happens at this point, so a root that is not a ConstraintLayout fails before the
      // later lookups run.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The header is bound as soon as its root passes the null check, before tvTips is looked up.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = R.id.tvTips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // mRootView fills both the root slot and the mRootView slot, so getRoot() and the mRootView
      // field return the same view.
      return new ActivityMissionBinding(mRootView, ivBanner, mLoadingView, mRecyclerView,
          mRootView, mSmartRefreshLayout, binding_toolbar, tvTips);
    }
    // Reached only via a break; if tvTips is the one missing view, id still holds R.id.tvTips and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
