/*
 * Gives typed access to the fragment_search_history_board layout: a LinearLayout root holding a
 * SearchHistoryPanel and a SearchHotTagsPanel, two custom widgets whose behaviour lives in their
 * own classes. inflate builds the tree and passes it to bind, which finds both panels by id and
 * stores them, or throws a NullPointerException naming the first panel it could not find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.branotia.shots.video.module.widget.SearchHotTagsPanel;
import com.quarenia.common.widget.SearchHistoryPanel;

public final class FragmentSearchHistoryBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchHistoryPanel shpBoard;

  @NonNull
  public final SearchHotTagsPanel shpTag;

  private FragmentSearchHistoryBoardBinding(@NonNull LinearLayout rootView,
      @NonNull SearchHistoryPanel shpBoard, @NonNull SearchHotTagsPanel shpTag) {
    this.rootView = rootView;
    this.shpBoard = shpBoard;
    this.shpTag = shpTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHistoryBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHistoryBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done separately, and passing true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_history_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHistoryBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The panels are looked up in a fixed order with id updated first, so a break leaves id naming
    // the missing panel; if shp_board is absent, shp_tag is never searched.
    missingId: {
      id = R.id.shp_board;
      SearchHistoryPanel shpBoard = rootView.findViewById(id);
      if (shpBoard == null) {
        break missingId;
      }

      id = R.id.shp_tag;
      SearchHotTagsPanel shpTag = rootView.findViewById(id);
      if (shpTag == null) {
        break missingId;
      }

      // Reached only when both panels exist; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentSearchHistoryBoardBinding((LinearLayout) rootView, shpBoard, shpTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
