/*
 * Maps the layout_status_no_data resource onto a Guideline, an icon, a message text and a retry
 * text under a ConstraintLayout root. bind, reached from both inflate overloads, looks the four
 * ids up in a fixed order. It constructs the binding only when none is missing; otherwise it
 * throws with the missing id's resource name.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class LayoutStatusNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a View subclass, so bind finds it with findViewById like the other children.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivStateIcon;

  @NonNull
  public final TextView tvStateMessage;

  @NonNull
  public final TextView tvTryAgain;

  private LayoutStatusNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivStateIcon,
      @NonNull TextView tvStateMessage, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivStateIcon = ivStateIcon;
    this.tvStateMessage = tvStateMessage;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return LayoutStatusNoDataBinding.inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView is called on
   * null.
   */
  @NonNull
  public static LayoutStatusNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutStatusNoDataBinding.bind(root);
  }

  @NonNull
  public static LayoutStatusNoDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // findViewById searches rootView and all of its descendants; the first null result ends the
    // block with id still set to that lookup.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_state_icon;
      ImageView ivStateIcon = rootView.findViewById(id);
      if (ivStateIcon == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tv_state_message;
      TextView tvStateMessage = rootView.findViewById(id);
      if (tvStateMessage == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tv_try_again;
      TextView tvTryAgain = rootView.findViewById(id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // Reached only after all four lookups; rootView must be a ConstraintLayout or the cast
      // throws.
      return new LayoutStatusNoDataBinding((ConstraintLayout) rootView, guideline, ivStateIcon,
          tvStateMessage, tvTryAgain);
    }
    // For a missing tv_try_again, the message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
