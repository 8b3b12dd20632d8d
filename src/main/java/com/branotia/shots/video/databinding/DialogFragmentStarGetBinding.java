/*
 * Binds R.layout.dialog_fragment_star_get, whose ConstraintLayout root holds one ImageView and two
 * TextViews. The one-argument inflate defers to the three-argument one, which inflates unattached,
 * optionally adds to a parent, and calls bind. bind either builds the binding or throws naming the
 * first ID it cannot resolve.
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

public final class DialogFragmentStarGetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  /**
   * Despite the iv prefix, bind reads R.id.iv_close as a TextView, so a different view type under
   * that ID throws ClassCastException at lookup.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final TextView tvNum;

  private DialogFragmentStarGetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull TextView ivClose, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStarGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStarGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflating unattached.
    View root = inflater.inflate(R.layout.dialog_fragment_star_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentStarGetBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      TextView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      return new DialogFragmentStarGetBinding((ConstraintLayout) rootView, ivBg, ivClose, tvNum);
    }
    // The order is iv_bg, iv_close, tv_num. If only tv_num were missing, the first two lookups
    // succeed and the message names the entry tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
