/*
 * Binds the activity_single layout, whose root is a LinearLayout, to fields for its toolbar pieces
 * and content frame. bind resolves five children by id and wraps the split-line include in an
 * IncludeLayoutToolbarLineBinding. It reuses the root itself as llSingleRoot, and the first
 * missing child aborts binding with a NullPointerException that names it. inflate only creates the
 * tree and delegates to bind.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ActivitySingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSingleShowLayout;

  @NonNull
  public final IncludeLayoutToolbarLineBinding includeSingleToolbarSplitLine;

  @NonNull
  public final ImageView ivSingleBack;

  /**
   * Refers to the same LinearLayout object as rootView; it is not looked up separately.
   */
  @NonNull
  public final LinearLayout llSingleRoot;

  @NonNull
  public final RelativeLayout relativeSingleToolbar;

  @NonNull
  public final TextView tvSingleTitle;

  private ActivitySingleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSingleShowLayout,
      @NonNull IncludeLayoutToolbarLineBinding includeSingleToolbarSplitLine,
      @NonNull ImageView ivSingleBack, @NonNull LinearLayout llSingleRoot,
      @NonNull RelativeLayout relativeSingleToolbar, @NonNull TextView tvSingleTitle) {
    this.rootView = rootView;
    this.flSingleShowLayout = flSingleShowLayout;
    this.includeSingleToolbarSplitLine = includeSingleToolbarSplitLine;
    this.ivSingleBack = ivSingleBack;
    this.llSingleRoot = llSingleRoot;
    this.relativeSingleToolbar = relativeSingleToolbar;
    this.tvSingleTitle = tvSingleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below. When a parent is given, passing it here still
    // lets the inflater derive the root's layout params.
    View root = inflater.inflate(R.layout.activity_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; id holds the one reported if a lookup fails.
    int id;
    missingId: {
      // This id is read from com.branotia.shots.video.R, while the remaining lookups use
      // com.ct.shots.video.R, so the layout must define ids that match those values.
      id = R.id.fl_single_show_layout;
      FrameLayout flSingleShowLayout = rootView.findViewById(R.id.fl_single_show_layout);
      if (flSingleShowLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.include_single_toolbar_split_line;
      View includeSingleToolbarSplitLine = rootView.findViewById(com.ct.shots.video.R.id.include_single_toolbar_split_line);
      if (includeSingleToolbarSplitLine == null) {
        break missingId;
      }
      // The raw view is converted to its own binding right after the null check, so the field
      // exposes the include's children and not the bare view.
      IncludeLayoutToolbarLineBinding binding_includeSingleToolbarSplitLine = IncludeLayoutToolbarLineBinding.bind(includeSingleToolbarSplitLine);

      id = com.ct.shots.video.R.id.iv_single_back;
      ImageView ivSingleBack = rootView.findViewById(com.ct.shots.video.R.id.iv_single_back);
      if (ivSingleBack == null) {
        break missingId;
      }

      // No lookup happens for the root, so id is not updated here and this step can never cause
      // the missing-view error. The cast requires the layout root to be a LinearLayout.
      LinearLayout llSingleRoot = (LinearLayout) rootView;

      id = com.ct.shots.video.R.id.relative_single_toolbar;
      RelativeLayout relativeSingleToolbar = rootView.findViewById(com.ct.shots.video.R.id.relative_single_toolbar);
      if (relativeSingleToolbar == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_single_title;
      TextView tvSingleTitle = rootView.findViewById(com.ct.shots.video.R.id.tv_single_title);
      if (tvSingleTitle == null) {
        break missingId;
      }

      return new ActivitySingleBinding((LinearLayout) rootView, flSingleShowLayout,
          binding_includeSingleToolbarSplitLine, ivSingleBack, llSingleRoot, relativeSingleToolbar,
          tvSingleTitle);
    }
    // A failed lookup lands here with id naming the missing view. For example, a layout that lacks
    // tv_single_title is reported with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
