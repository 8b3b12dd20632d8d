/*
 * Maps the activity_family_admin layout onto fields: a LinearLayout, a RecyclerView, a
 * SmartRefreshLayout, a TextView, and the toolbar wrapped in an IncludeHeadBinding. Inflation and
 * direct binding share one path: inflate creates the views, and bind looks each one up in order.
 * bind fails with a NullPointerException that carries the first missing id.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFamilyAdminBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * This holds the same ConstraintLayout as the private rootView, because both come from the one
   * cast of the bind argument.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvCount;

  private ActivityFamilyAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mLoadingView, @NonNull RecyclerView mRecyclerView,
      @NonNull ConstraintLayout mRootView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull IncludeHeadBinding toolbar, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Adding to it is done separately, so the returned
    // view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_family_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyAdminBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. id is assigned before each
    // search, so it names the view that failed.
    missingId: {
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

      // The root is taken from the argument itself. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than reaching the missing-id message.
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

      id = com.faceunity.R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      return new ActivityFamilyAdminBinding((ConstraintLayout) rootView, mLoadingView, mRecyclerView,
          mRootView, mSmartRefreshLayout, binding_toolbar, tvCount);
    }
    // This is reached only through a break. The id left over from the failed lookup is resolved to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
