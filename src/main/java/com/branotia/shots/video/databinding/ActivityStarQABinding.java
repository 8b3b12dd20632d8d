/*
 * Wraps the activity_star_q_a layout, which exposes no child views, so binding only checks and
 * casts the LinearLayout root.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ActivityStarQABinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityStarQABinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStarQABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStarQABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_star_q_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStarQABinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure bind detects, and it is reported with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new ActivityStarQABinding((LinearLayout) rootView);
  }
}
