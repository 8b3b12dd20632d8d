/*
 * Binds fragment_mine_frame: a header and an empty-state section, each wrapped in its own nested
 * binding, plus a loading view, a list and a refresh container. inflate creates the tree and calls
 * bind, which resolves the children in a fixed order and stops at the first one that is absent,
 * reporting its id. The nested bindings are built during that same pass, so a failure inside an
 * included layout's own bind also surfaces from here. Fields are assigned once in the private
 * constructor and never change.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMineFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewMinePackTopBinding includeHead;

  @NonNull
  public final LayoutStatusNoDataBinding layoutNoData;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  private FragmentMineFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewMinePackTopBinding includeHead, @NonNull LayoutStatusNoDataBinding layoutNoData,
      @NonNull LinearLayout mLoadingView, @NonNull RecyclerView mRecyclerView,
      @NonNull ConstraintLayout mRootView, @NonNull SmartRefreshLayout mSmartRefreshLayout) {
    this.rootView = rootView;
    this.includeHead = includeHead;
    this.layoutNoData = layoutNoData;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply, then adds the view by hand
    // only when asked; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineFrameBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.ct.shots.video.R.id.include_head;
      // Fetched as a plain View because an include is bound through its own binding class rather
      // than cast to a widget type.
      View includeHead = rootView.findViewById(id);
      if (includeHead == null) {
        break missingId;
      }
      // Runs the header's bind at once, so a view missing inside the header throws before any of
      // the later lookups here run.
      ViewMinePackTopBinding binding_includeHead = ViewMinePackTopBinding.bind(includeHead);

      id = com.ct.shots.video.R.id.layout_no_data;
      View layoutNoData = rootView.findViewById(id);
      if (layoutNoData == null) {
        break missingId;
      }
      LayoutStatusNoDataBinding binding_layoutNoData = LayoutStatusNoDataBinding.bind(layoutNoData);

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

      // The root itself is reused as mRootView, with no lookup, so this step never sets id or
      // breaks out of the block.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      return new FragmentMineFrameBinding((ConstraintLayout) rootView, binding_includeHead,
          binding_layoutNoData, mLoadingView, mRecyclerView, mRootView, mSmartRefreshLayout);
    }
    // Reached only through a break, with id naming the view that came back null; the first absent
    // view in lookup order is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
