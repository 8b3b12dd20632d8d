/*
 * Binds the ijk_layout_tiktok_controller layout, a RelativeLayout root holding a
 * VisibleNoticeImageView, an ImageView and a RelativeLayout found by the id rootview. inflate
 * builds the tree and delegates to bind, which resolves the three ids in order and throws a
 * NullPointerException naming the first one not found.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.quarenia.common.ijkPlayer.widget.VisibleNoticeImageView;

public final class IjkLayoutTiktokControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VisibleNoticeImageView ivPlay;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Whatever RelativeLayout carries the rootview id. Because findViewById also tests the view it
   * is called on, this can be the same object as rootView when the root carries that id.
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
    // parent is dereferenced when attachToParent is true, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.ijk_layout_tiktok_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IjkLayoutTiktokControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_play;
      // The assignment casts the result to VisibleNoticeImageView, so a view with this id of
      // another class causes a ClassCastException rather than reaching the null branch.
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

      // The first argument is the cast root and the last is the looked-up rootview; swapping them
      // would mix up getRoot and the public field.
      return new IjkLayoutTiktokControllerBinding((RelativeLayout) rootView, ivPlay, ivThumb,
          rootview);
    }
    // For example, a missing iv_thumb leaves id at that value, so the message names iv_thumb even
    // though iv_play was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
