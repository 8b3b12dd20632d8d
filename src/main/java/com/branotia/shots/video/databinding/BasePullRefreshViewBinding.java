/*
 * Binds the base_pull_refresh_view layout, a ConstraintLayout root with a loading view, a
 * pull-to-refresh list and an included header. inflate builds the tree and calls bind, which finds
 * each child in turn. bind stops at the first absent child and throws with its resource name;
 * otherwise it returns a binding whose toolbar field is a nested IncludeHeadBinding. The root view
 * is exposed twice, through getRoot and through the public mRootView field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class BasePullRefreshViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Same object as rootView; bind takes it from the root cast instead of a lookup, so it never
   * triggers the missing-view error.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final IncludeHeadBinding toolbar;

  private BasePullRefreshViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mLoadingView, @NonNull RecyclerView mRecyclerView,
      @NonNull ConstraintLayout mRootView, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull IncludeHeadBinding toolbar) {
    this.rootView = rootView;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mRootView = mRootView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePullRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePullRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to derive layout params; adding to parent happens below and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.base_pull_refresh_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePullRefreshViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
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

      // No findViewById here: mRootView is the layout's root itself, so the cast rootView is used
      // directly and id is left unchanged.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = com.ct.shots.video.R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own children are resolved inside IncludeHeadBinding.bind, after the presence
      // check above.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      return new BasePullRefreshViewBinding((ConstraintLayout) rootView, mLoadingView,
          mRecyclerView, mRootView, mSwipeRefreshLayout, binding_toolbar);
    }
    // Reached only through a break, when id holds the lookup that failed; a ClassCastException
    // from a wrong view type would not pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
