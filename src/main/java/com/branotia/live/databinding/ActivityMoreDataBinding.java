/*
 * Binds the activity_more_data layout, mixing plain views with two included sub-layouts. bind
 * looks up each required child by ID in a fixed order. For each included layout it wraps the found
 * view in that layout's own binding class, so the result exposes the inclusions as bindings rather
 * than raw views. The root serves both as getRoot's value and as the public mRootView field.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.branotia.shots.video.databinding.IncludeHeadBinding;

public final class ActivityMoreDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  /**
   * Binding for the included toolbar layout, not a View; reach its children through this object.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final ViewMoreDataTopBinding topViewHead;

  private ActivityMoreDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mLoadingView, @NonNull RecyclerView mRecyclerView,
      @NonNull ConstraintLayout mRootView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull IncludeHeadBinding toolbar, @NonNull ViewMoreDataTopBinding topViewHead) {
    this.rootView = rootView;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.toolbar = toolbar;
    this.topViewHead = topViewHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root; parent, when given, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_more_data, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreDataBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(id);
      if (mLoadingView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // Same object as the root; this cast runs after only two lookups, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because its class comes from the included layout;
      // IncludeHeadBinding.bind is called right after the null check, before top_view_head is
      // looked up.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = R.id.top_view_head;
      View topViewHead = rootView.findViewById(id);
      if (topViewHead == null) {
        break missingId;
      }
      // Same pattern as the toolbar: the found view becomes the root handed to
      // ViewMoreDataTopBinding.bind.
      ViewMoreDataTopBinding binding_topViewHead = ViewMoreDataTopBinding.bind(topViewHead);

      return new ActivityMoreDataBinding((ConstraintLayout) rootView, mLoadingView, mRecyclerView,
          mRootView, mSmartRefreshLayout, binding_toolbar, binding_topViewHead);
    }
    // Worked case: if mLoadingView and mRecyclerView exist but mSmartRefreshLayout is absent, id
    // equals R.id.mSmartRefreshLayout and its package:id/mSmartRefreshLayout name is appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
