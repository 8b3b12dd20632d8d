/*
 * Binds the float_call_layout views: a ConstraintLayout root holding a CircleImageView, two
 * ImageViews, an SVGAImageView and a plain View. inflate creates the hierarchy without attaching
 * it unless asked, then bind resolves all five ids in a fixed order. It either returns a binding
 * whose fields are all non-null or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.quarenia.common.widget.CircleImageView;

public final class FloatCallLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final View viewGapLine;

  private FloatCallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivAvatarFrame,
      @NonNull ImageView ivHangup, @NonNull SVGAImageView svga, @NonNull View viewGapLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivHangup = ivHangup;
    this.svga = svga;
    this.viewGapLine = viewGapLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is left to addView below so that bind
    // always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.float_call_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatCallLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // Here the iv_avatar view must be a CircleImageView, while the user info dialog binding
      // reads the same id as a plain ImageView; a view of another class fails with
      // ClassCastException at this assignment.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_hangup;
      ImageView ivHangup = rootView.findViewById(id);
      if (ivHangup == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.view_gap_line;
      View viewGapLine = rootView.findViewById(id);
      if (viewGapLine == null) {
        break missingId;
      }

      // Five successful lookups lead here; the root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout's root is another class.
      return new FloatCallLayoutBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarFrame,
          ivHangup, svga, viewGapLine);
    }
    // getResourceName yields the package:type/entry form of the failing id, for example a name
    // ending in id/iv_hangup when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
