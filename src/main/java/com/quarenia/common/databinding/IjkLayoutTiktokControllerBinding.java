/*
 * Binds the controller layout built on a RelativeLayout root, exposing a play icon of type
 * VisibleNoticeImageView, a thumbnail image and a RelativeLayout found under the ID rootview. The
 * inflate overloads inflate the layout and delegate to bind. bind looks up the three views in the
 * order iv_play, iv_thumb, rootview and fails on the first one missing. It then casts the root to
 * RelativeLayout before constructing the binding.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;
import com.quarenia.common.ijkPlayer.widget.VisibleNoticeImageView;

public final class IjkLayoutTiktokControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VisibleNoticeImageView ivPlay;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Separate from the private rootView field despite the similar name: it is whatever view carries
   * R.id.rootview. findViewById checks the root itself as well as its descendants, so this can be
   * the root when the root has that ID.
   */
  @NonNull
  public final RelativeLayout rootview;

  private IjkLayoutTiktokControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull VisibleNoticeImageView ivPlay, @NonNull ImageView ivThumb,
      @NonNull RelativeLayout rootview) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IjkLayoutTiktokControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IjkLayoutTiktokControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent afterwards only when asked; parent must
    // then be non-null.
    @NonNull View root = inflater.inflate(R.layout.ijk_layout_tiktok_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IjkLayoutTiktokControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_play;
      // findViewById returns a generic type, so a view with this ID that is not a
      // VisibleNoticeImageView fails with ClassCastException here rather than with the
      // missing-view error.
      VisibleNoticeImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.rootview;
      RelativeLayout rootview = rootView.findViewById(id);
      if (rootview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new IjkLayoutTiktokControllerBinding((RelativeLayout) rootView, ivPlay, ivThumb,
          rootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
