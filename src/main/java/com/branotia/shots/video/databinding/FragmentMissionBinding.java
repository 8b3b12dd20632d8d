/*
 * Gives typed access to the fragment_mission layout, a ConstraintLayout root holding an included
 * header, a loading LinearLayout, a RecyclerView and a SmartRefreshLayout. inflate builds the tree
 * and calls bind, which finds each view by id, wraps the included header in its own
 * IncludeStarHeadLayoutBinding, and passes everything to the private constructor. If a view is
 * missing, bind throws a NullPointerException naming the first id it could not find.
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

public final class FragmentMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included header, so the header's inner views are reached through this
   * field instead of being looked up again in this class.
   */
  @NonNull
  public final IncludeStarHeadLayoutBinding layoutHeader;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Holds the same object as rootView; bind assigns the root itself to it instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  private FragmentMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeStarHeadLayoutBinding layoutHeader, @NonNull LinearLayout mLoadingView,
      @NonNull RecyclerView mRecyclerView, @NonNull ConstraintLayout mRootView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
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
  public static FragmentMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens separately below, and passing
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layoutHeader;
      View layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The included layout's root is handed to the nested binding's own bind, which resolves the
      // header's children; this runs before the remaining lookups in this layout.
      IncludeStarHeadLayoutBinding binding_layoutHeader = IncludeStarHeadLayoutBinding.bind(layoutHeader);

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

      // No lookup and no null check: the root view itself serves as mRootView, so it can never be
      // missing. The cast requires the layout root to be a ConstraintLayout.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      return new FragmentMissionBinding((ConstraintLayout) rootView, binding_layoutHeader,
          mLoadingView, mRecyclerView, mRootView, mSmartRefreshLayout);
    }
    // Reached only through a break, with id holding the view that was not found, so the exception
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
