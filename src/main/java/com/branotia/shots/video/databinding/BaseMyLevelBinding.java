/*
 * Binds the base_my_level layout, a ConstraintLayout root holding a pull-to-refresh list and an
 * included header, to typed references. inflate inflates the layout and calls bind, which looks up
 * the list, the SwipeRefreshLayout and the toolbar view in that order. bind throws with the name
 * of the first missing id, and otherwise wraps the toolbar in its own IncludeHeadBinding, so the
 * header's views are reached through that nested object.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class BaseMyLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Nested binding for the included header, built from the toolbar view rather than held as a
   * single widget.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  private BaseMyLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull IncludeHeadBinding toolbar) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMyLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMyLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; calling with attachToParent true and a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.base_my_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMyLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.faceunity.R.id.mRecyclerView;
      RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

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
      // The toolbar is only checked for presence here; IncludeHeadBinding.bind resolves its inner
      // views before this binding is constructed.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      return new BaseMyLevelBinding((ConstraintLayout) rootView, mRecyclerView, mSwipeRefreshLayout,
          binding_toolbar);
    }
    // id still holds the lookup that broke out of the block, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
