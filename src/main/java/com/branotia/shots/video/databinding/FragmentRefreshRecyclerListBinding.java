/*
 * Binds the fragment_refresh_recycler_list layout, whose root is itself a SmartRefreshLayout
 * wrapping a RecyclerView. inflate builds the tree and calls bind, which looks up only the
 * RecyclerView by id. bind takes the refresh layout from the root by casting, so refreshView and
 * getRoot return the same object.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_refresh_recycler_list, written by hand in the form of the generated bindings.
 */
public final class FragmentRefreshRecyclerListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Same object as rootView; it is taken from the root by cast rather than found by id.
   */
  @NonNull
  public final SmartRefreshLayout refreshView;

  /**
   * Called only from bind, with the root passed twice: once as the root and once as refreshView.
   */
  private FragmentRefreshRecyclerListBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView recyclerList, @NonNull SmartRefreshLayout refreshView) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefreshRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefreshRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_refresh_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefreshRecyclerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_list;
      // recycler_list is the only id checked, so it is the only name the missing-view exception
      // can report.
      RecyclerView recyclerList = rootView.findViewById(R.id.recycler_list);
      if (recyclerList == null) {
        break missingId;
      }

      // No lookup is done for the refresh layout; the cast throws ClassCastException if the root
      // given to bind is not a SmartRefreshLayout.
      SmartRefreshLayout refreshView = (SmartRefreshLayout) rootView;

      // The second cast repeats the first on the same view, so rootView and refreshView end up as
      // one instance.
      return new FragmentRefreshRecyclerListBinding((SmartRefreshLayout) rootView, recyclerList, refreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
