/*
 * Gives typed access to the views of the activity_search_board_layout layout: a LinearLayout root
 * holding a FrameLayout, an EditText and a TextView. Both inflate overloads end in bind, which
 * looks each child up by id once. If a child is missing, bind throws and names that id, so a
 * binding that exists always holds non-null views. Callers inflate or bind first, then read the
 * public final fields; nothing is looked up again later.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for activity_search_board_layout, written by hand in the form of the generated bindings.
 */
public final class ActivitySearchBoardLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as the layout's
   * LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentBoard;

  @NonNull
  public final EditText searchBoardEdit;

  @NonNull
  public final TextView tvSearchCancel;

  /**
   * Private so that bind is the only way in, and it calls this only after every lookup has
   * returned a view.
   */
  private ActivitySearchBoardLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flFragmentBoard, @NonNull EditText searchBoardEdit, @NonNull TextView tvSearchCancel) {
    this.rootView = rootView;
    this.flFragmentBoard = flFragmentBoard;
    this.searchBoardEdit = searchBoardEdit;
    this.tvSearchCancel = tvSearchCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBoardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBoardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent build layout params from
    // the root's layout attributes without adding it. The view is added below only when asked, so
    // a true attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_search_board_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBoardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the first
    // view not found. For example, a missing search_board_edit stops the block there, before
    // tv_search_cancel is looked up.
    missingId: {
      id = R.id.fl_fragment_board;
      FrameLayout flFragmentBoard = rootView.findViewById(R.id.fl_fragment_board);
      if (flFragmentBoard == null) {
        break missingId;
      }

      id = R.id.search_board_edit;
      EditText searchBoardEdit = rootView.findViewById(R.id.search_board_edit);
      if (searchBoardEdit == null) {
        break missingId;
      }

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = rootView.findViewById(R.id.tv_search_cancel);
      if (tvSearchCancel == null) {
        break missingId;
      }

      return new ActivitySearchBoardLayoutBinding((LinearLayout) rootView, flFragmentBoard, searchBoardEdit, tvSearchCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
