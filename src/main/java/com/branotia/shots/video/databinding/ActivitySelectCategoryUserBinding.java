/*
 * Maps the activity_select_category_user layout onto typed view fields. Both inflate overloads
 * create the view tree and pass its root to bind, which looks up each required child by id and
 * only then calls the private constructor. The first absent child ends binding with a
 * NullPointerException, so a returned instance has every field filled. The toolbar field wraps the
 * included header in its own IncludeHeadBinding instead of exposing the raw view.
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

public final class ActivitySelectCategoryUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Made by passing the view found under R.id.toolbar to IncludeHeadBinding.bind, so the header's
   * children are reached through this nested binding.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitleTips;

  private ActivitySelectCategoryUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBottom, @NonNull RecyclerView recyclerView,
      @NonNull IncludeHeadBinding toolbar, @NonNull TextView tvDes, @NonNull TextView tvSelect,
      @NonNull TextView tvSelectAll, @NonNull TextView tvTitleTips) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvDes = tvDes;
    this.tvSelect = tvSelect;
    this.tvSelectAll = tvSelectAll;
    this.tvTitleTips = tvTitleTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCategoryUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCategoryUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, though a non-null parent still lets it build layout
    // params for the root. addView is called separately, so bind always receives the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.activity_select_category_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCategoryUserBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; id holds the one reported if a lookup fails.
    int id;
    missingId: {
      // These two ids come from com.faceunity.R while the text views use com.ct.shots.video.R.
      // Each view in the layout must carry that exact id value, or findViewById yields null.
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

      id = com.ct.shots.video.R.id.tvSelectAll;
      TextView tvSelectAll = rootView.findViewById(com.ct.shots.video.R.id.tvSelectAll);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvTitleTips;
      TextView tvTitleTips = rootView.findViewById(com.ct.shots.video.R.id.tvTitleTips);
      if (tvTitleTips == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivitySelectCategoryUserBinding((ConstraintLayout) rootView, layoutBottom,
          recyclerView, binding_toolbar, tvDes, tvSelect, tvSelectAll, tvTitleTips);
    }
    // Only reached through a break. getResourceName turns the last id set into its full name, so
    // if only tvSelect is absent the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
