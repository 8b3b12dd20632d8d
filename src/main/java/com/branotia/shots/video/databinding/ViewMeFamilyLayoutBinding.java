/*
 * Maps the view_me_family_layout resource onto a cover image and a text view under a
 * ConstraintLayout root. Inflation always ends in bind, which finds ivFamilyCover and then
 * tvFamilyText. It builds the binding only if both exist, and otherwise throws with the missing
 * id's name.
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

public final class ViewMeFamilyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFamilyCover;

  @NonNull
  public final TextView tvFamilyText;

  private ViewMeFamilyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFamilyCover, @NonNull TextView tvFamilyText) {
    this.rootView = rootView;
    this.ivFamilyCover = ivFamilyCover;
    this.tvFamilyText = tvFamilyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ViewMeFamilyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewMeFamilyLayoutBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeFamilyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns this layout's root; attaching, if asked, is done by
    // addView below.
    View root = inflater.inflate(R.layout.view_me_family_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewMeFamilyLayoutBinding.bind(root);
  }

  @NonNull
  public static ViewMeFamilyLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If both views are missing, the block exits at ivFamilyCover and the message names it, not
    // tvFamilyText.
    missingId: {
      id = R.id.ivFamilyCover;
      ImageView ivFamilyCover = rootView.findViewById(id);
      if (ivFamilyCover == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvFamilyText;
      TextView tvFamilyText = rootView.findViewById(id);
      if (tvFamilyText == null) {
        break missingId;
      }

      return new ViewMeFamilyLayoutBinding((ConstraintLayout) rootView, ivFamilyCover,
          tvFamilyText);
    }
    // getResourceName resolves the failing id through rootView's resources into package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
