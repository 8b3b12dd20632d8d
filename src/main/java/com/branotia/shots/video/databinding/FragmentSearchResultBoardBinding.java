/*
 * Binds the fragment_search_result_board layout, a LinearLayout root holding a material TabLayout
 * and a ViewPager2. inflate creates the tree and passes it to bind, which finds the tab strip and
 * then the pager by id. bind returns a binding only when both are present and otherwise throws
 * naming the first one not found. The two views are exposed as final fields for the caller to wire
 * together.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.branotia.shots.video.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_search_result_board, written by hand in the form of the generated bindings.
 */
public final class FragmentSearchResultBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be the material TabLayout class, since the findViewById result is cast to that type on
   * assignment.
   */
  @NonNull
  public final TabLayout tlSearchResultBoard;

  @NonNull
  public final ViewPager2 vp2SearchResultBoard;

  private FragmentSearchResultBoardBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tlSearchResultBoard, @NonNull ViewPager2 vp2SearchResultBoard) {
    this.rootView = rootView;
    this.tlSearchResultBoard = tlSearchResultBoard;
    this.vp2SearchResultBoard = vp2SearchResultBoard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root is neither given container layout
    // params nor added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets layout params come from the parent; the later
    // addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_result_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBoardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a missing vp2_search_result_board is reported by name even
    // though the TabLayout was found first.
    missingId: {
      id = R.id.tl_search_result_board;
      TabLayout tlSearchResultBoard = rootView.findViewById(R.id.tl_search_result_board);
      if (tlSearchResultBoard == null) {
        break missingId;
      }

      id = R.id.vp2_search_result_board;
      ViewPager2 vp2SearchResultBoard = rootView.findViewById(R.id.vp2_search_result_board);
      if (vp2SearchResultBoard == null) {
        break missingId;
      }

      // The root is cast here, so a non-LinearLayout root gives ClassCastException rather than the
      // missing-id exception.
      return new FragmentSearchResultBoardBinding((LinearLayout) rootView, tlSearchResultBoard, vp2SearchResultBoard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
