/*
 * Holds typed references to the views of the activity_gift_rank layout: an app bar, a background
 * image, a loading view, a list, a refresh layout, an included toolbar and a plain View named
 * viewEmpty. bind finds them by ID in that order and builds the binding only when all are present.
 * The ConstraintLayout root is reachable only through getRoot.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityGiftRankBinding implements ViewBinding {
  /**
   * The inflated root; no public field exposes it, so callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  /**
   * Binding of the included head layout rather than a single view.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  /**
   * Typed only as View, so any view type carrying this ID satisfies bind.
   */
  @NonNull
  public final View viewEmpty;

  private ActivityGiftRankBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView ivBg, @NonNull LinearLayout mLoadingView,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull IncludeHeadBinding toolbar, @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivBg = ivBg;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.toolbar = toolbar;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so when a lookup returns null and the block is left, id
    // names that view and no later view is checked.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(R.id.ivBg);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(R.id.mLoadingView);
      if (mLoadingView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(R.id.mSmartRefreshLayout);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before viewEmpty is checked, so the included layout is bound even on a call that then
      // fails for viewEmpty. Errors from IncludeHeadBinding.bind propagate.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = R.id.viewEmpty;
      View viewEmpty = rootView.findViewById(R.id.viewEmpty);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups. A root that is not a ConstraintLayout
      // throws ClassCastException at this point rather than the missing-view error.
      return new ActivityGiftRankBinding((ConstraintLayout) rootView, appBar, ivBg, mLoadingView,
          mRecyclerView, mSmartRefreshLayout, binding_toolbar, viewEmpty);
    }
    // Example: if only viewEmpty is absent, every earlier lookup succeeds and id still holds
    // R.id.viewEmpty, whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
