/*
 * Binds the backpack list layout, rooted at a ConstraintLayout, to its no-data view, loading view,
 * RecyclerView and SmartRefreshLayout. The no-data child is itself wrapped in a
 * LayoutStatusNoDataBinding, so binding succeeds only if this layout's views and the views that
 * binding requires are all present. Both inflate overloads end in bind, which throws on the first
 * missing id.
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

public final class FragmentBackpackListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private FragmentBackpackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutStatusNoDataBinding layoutNoData, @NonNull LinearLayout mLoadingView,
      @NonNull RecyclerView mRecyclerView, @NonNull ConstraintLayout mRootView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout) {
    this.rootView = rootView;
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
  public static FragmentBackpackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackpackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params. Attaching, if asked for, happens through addView,
    // so bind still gets the layout root.
    View root = inflater.inflate(R.layout.fragment_backpack_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackpackListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ct.shots.video.R.id.layout_no_data;
      View layoutNoData = rootView.findViewById(id);
      if (layoutNoData == null) {
        break missingId;
      }
      // The included no-data view is bound by its own binding class. If one of its children is
      // missing, that call throws with its own id before the lookups below run.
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

      // No lookup is made for mRootView. It is the root view cast to ConstraintLayout, so it and
      // getRoot return the same object.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      return new FragmentBackpackListBinding((ConstraintLayout) rootView, binding_layoutNoData,
          mLoadingView, mRecyclerView, mRootView, mSmartRefreshLayout);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
