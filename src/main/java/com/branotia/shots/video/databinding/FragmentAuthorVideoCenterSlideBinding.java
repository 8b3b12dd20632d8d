/*
 * Turns the author video-center slide layout into an object holding typed references to its app
 * bar, coordinator, container frame, three icons, toolbar and name text. Both inflate overloads
 * end in bind, which can also take a root inflated elsewhere. bind checks each child in a fixed
 * order and throws on the first one that is absent, so every instance holds all eight views.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentAuthorVideoCenterSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frag;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNameTool;

  private FragmentAuthorVideoCenterSlideBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frag, @NonNull ImageView ivBack, @NonNull ImageView ivReport,
      @NonNull ImageView ivShare, @NonNull Toolbar toolbar, @NonNull TextView tvNameTool) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.frag = frag;
    this.ivBack = ivBack;
    this.ivReport = ivReport;
    this.ivShare = ivShare;
    this.toolbar = toolbar;
    this.tvNameTool = tvNameTool;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorVideoCenterSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorVideoCenterSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the layout root rather than the parent.
    // The parent only supplies layout params, and attaching is done by addView below, which throws
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_author_video_center_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorVideoCenterSlideBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so breaking out leaves id holding the failing one. For
    // example, if appBarLayout is found but coordinatorLayout is not, the message names
    // coordinatorLayout.
    missingId: {
      // This constant comes from an R class in another package, so the view is found only if its
      // value equals the id the inflated layout uses.
      id = com.ct.shots.video.R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frag;
      FrameLayout frag = rootView.findViewById(id);
      if (frag == null) {
        break missingId;
      }

      id = com.faceunity.R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivReport;
      ImageView ivReport = rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvNameTool;
      TextView tvNameTool = rootView.findViewById(id);
      if (tvNameTool == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass. A root that is not a FrameLayout fails here
      // with ClassCastException, not with the missing-id error.
      return new FragmentAuthorVideoCenterSlideBinding((FrameLayout) rootView, appBarLayout,
          coordinatorLayout, frag, ivBack, ivReport, ivShare, toolbar, tvNameTool);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
