/*
 * Holds typed references to the seven child views of a single-entry layout: avatar and level
 * images, a level container, and index, level, name and points text. Either inflate overload
 * builds the layout and hands its root to bind. bind looks up each child by id in declaration
 * order and throws a NullPointerException naming the first missing one. The root must be a
 * ConstraintLayout.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class IncludeLayoutContributionMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  /**
   * Private so that instances come only from bind, after all seven views are confirmed non-null.
   */
  private IncludeLayoutContributionMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivLevel,
      @NonNull ConstraintLayout layoutLevel, @NonNull TextView tvIndex, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLevel = ivLevel;
    this.layoutLevel = layoutLevel;
    this.tvIndex = tvIndex;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutContributionMeBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is not attached and has no parent from which to build layout params; the caller
    // adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutContributionMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root rather than parent; addView below does the
    // attaching. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.include_layout_contribution_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutContributionMeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.layoutLevel;
      ConstraintLayout layoutLevel = rootView.findViewById(id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      // The root is cast only once every child is found. A root of another type raises
      // ClassCastException instead.
      return new IncludeLayoutContributionMeBinding((ConstraintLayout) rootView, ivAvatar, ivLevel,
          layoutLevel, tvIndex, tvLevel, tvName, tvPoints);
    }
    // Converts the failing id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
