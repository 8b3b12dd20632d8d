/*
 * Maps the layout_search_hot_tags resource onto a RecyclerView and two text views under a
 * ConstraintLayout root. Each inflate overload hands the inflated root to bind, which resolves the
 * three ids in order. bind either returns a binding holding them or throws, naming the first id it
 * could not find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class LayoutSearchHotTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  private LayoutSearchHotTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull TextView tvRefresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHotTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return LayoutSearchHotTagsBinding.inflate(inflater, null, false);
  }

  /**
   * Attaching happens by addView after inflation, so a true attachToParent with a null parent
   * throws a NullPointerException.
   */
  @NonNull
  public static LayoutSearchHotTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_hot_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutSearchHotTagsBinding.bind(root);
  }

  @NonNull
  public static LayoutSearchHotTagsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With recycler present but tv_refresh and tv_title absent, the exit happens at tv_refresh and
    // the message names tv_refresh.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three views were found; the root must itself be a ConstraintLayout or the cast throws.
      return new LayoutSearchHotTagsBinding((ConstraintLayout) rootView, recycler, tvRefresh,
          tvTitle);
    }
    // Resolving the name uses the view's Resources and throws Resources.NotFoundException if the
    // id is unknown there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
