/*
 * Binds the four views of R.layout.dialog_fragment_star_activation, three ImageViews and one
 * TextView, under a ConstraintLayout root. inflate inflates the layout unattached, optionally adds
 * it to a parent, and calls bind. bind returns the binding only when all four IDs resolve,
 * otherwise it throws naming the first missing one.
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

public final class DialogFragmentStarActivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivActivation;

  @NonNull
  public final ImageView ivClose;

  /**
   * Despite the tv prefix, bind reads R.id.tv_activation as an ImageView, so that element must be
   * an ImageView or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ImageView tvActivation;

  @NonNull
  public final TextView tvReject;

  private DialogFragmentStarActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivActivation, @NonNull ImageView ivClose, @NonNull ImageView tvActivation,
      @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.ivActivation = ivActivation;
    this.ivClose = ivClose;
    this.tvActivation = tvActivation;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStarActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStarActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout's root rather than parent. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_star_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentStarActivationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.iv_activation;
      ImageView ivActivation = rootView.findViewById(id);
      if (ivActivation == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_activation;
      ImageView tvActivation = rootView.findViewById(id);
      if (tvActivation == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = rootView.findViewById(id);
      if (tvReject == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new DialogFragmentStarActivationBinding((ConstraintLayout) rootView, ivActivation,
          ivClose, tvActivation, tvReject);
    }
    // Lookups run iv_activation, iv_close, tv_activation, tv_reject, so with both tv IDs absent
    // only tv_activation is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
