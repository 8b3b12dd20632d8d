/*
 * Holds typed references to the views of the activity_family_search_member layout: a loading view,
 * a list, a refresh layout, a search field and an included toolbar under a ConstraintLayout root.
 * inflate creates the tree and bind fills the fields. bind throws if any required child is absent,
 * so an instance always has every field set.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFamilySearchMemberBinding implements ViewBinding {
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

  @NonNull
  public final EditText searchEdit;

  /**
   * Binding of the included head layout, whose children are reached through its own fields.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  private ActivityFamilySearchMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mLoadingView, @NonNull RecyclerView mRecyclerView,
      @NonNull ConstraintLayout mRootView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull EditText searchEdit, @NonNull IncludeHeadBinding toolbar) {
    this.rootView = rootView;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.searchEdit = searchEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilySearchMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilySearchMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a given parent only lends layout params. Attaching happens
    // below and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_family_search_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilySearchMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before looking up the view, so the error path after this
    // block can name exactly the view whose lookup returned null.
    missingId: {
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

      // Cast from the root instead of found by ID, so no null check applies. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(R.id.mSmartRefreshLayout);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = rootView.findViewById(R.id.searchEdit);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Top view of the included layout, which IncludeHeadBinding.bind then binds; any exception
      // it throws propagates unchanged.
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      return new ActivityFamilySearchMemberBinding((ConstraintLayout) rootView, mLoadingView,
          mRecyclerView, mRootView, mSmartRefreshLayout, searchEdit, binding_toolbar);
    }
    // Example: if searchEdit is absent, the three earlier lookups succeed and id holds
    // R.id.searchEdit, so the message names it. The toolbar is never looked up or bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
