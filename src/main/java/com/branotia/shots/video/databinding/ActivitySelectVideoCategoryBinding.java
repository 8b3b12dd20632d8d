/*
 * Gives typed access to the activity_select_video_category layout: inflate builds the tree, and
 * bind checks that all six required children exist before it constructs the holder. A missing
 * child stops binding at once with a NullPointerException that names its id, so no partly filled
 * instance is created. The header include is exposed as a nested IncludeHeadBinding in toolbar.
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

public final class ActivitySelectVideoCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  private ActivitySelectVideoCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBottom, @NonNull RecyclerView recyclerView,
      @NonNull IncludeHeadBinding toolbar, @NonNull TextView tvDes, @NonNull TextView tvSelect,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvDes = tvDes;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVideoCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without layout params taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVideoCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_video_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVideoCategoryBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; id holds the one reported if a lookup fails.
    int id;
    missingId: {
      id = com.faceunity.R.id.layoutBottom;
      ConstraintLayout layoutBottom = rootView.findViewById(com.faceunity.R.id.layoutBottom);
      if (layoutBottom == null) {
        break missingId;
      }

      id = com.faceunity.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(com.faceunity.R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created from the included view as soon as it is found, before the
      // remaining lookups run.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = com.ct.shots.video.R.id.tvDes;
      TextView tvDes = rootView.findViewById(com.ct.shots.video.R.id.tvDes);
      if (tvDes == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvSelect;
      TextView tvSelect = rootView.findViewById(com.ct.shots.video.R.id.tvSelect);
      if (tvSelect == null) {
        break missingId;
      }

      // Unlike the other TextView, tvTitle's id is read from com.faceunity.R, as are the ids of
      // layoutBottom and recyclerView.
      id = com.faceunity.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(com.faceunity.R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root must itself be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ActivitySelectVideoCategoryBinding((ConstraintLayout) rootView, layoutBottom,
          recyclerView, binding_toolbar, tvDes, tvSelect, tvTitle);
    }
    // id still holds the value set just before the failing lookup, and getResourceName expands it
    // to the package:type/entry form for the message. For example, a missing recyclerView is
    // reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
