/*
 * Binds the five child views of one layout: two images, two text views and a ViewFlipper. Either
 * inflate overload inflates the layout and passes its root to bind. bind checks each id in turn
 * and throws a NullPointerException naming the first absent one. The root must be a
 * ConstraintLayout.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class IncludeMeFamilyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFamilyArrow;

  @NonNull
  public final ImageView ivFamilyText;

  @NonNull
  public final TextView tvFamilyNum;

  @NonNull
  public final TextView tvFamilyText;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Private, so bind is the only way to get an instance, and it guarantees every field is
   * non-null.
   */
  private IncludeMeFamilyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFamilyArrow, @NonNull ImageView ivFamilyText,
      @NonNull TextView tvFamilyNum, @NonNull TextView tvFamilyText,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.ivFamilyArrow = ivFamilyArrow;
    this.ivFamilyText = ivFamilyText;
    this.tvFamilyNum = tvFamilyNum;
    this.tvFamilyText = tvFamilyText;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMeFamilyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMeFamilyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the returned view is the layout root and not parent. Attaching is done by
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.include_me_family_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMeFamilyLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.ivFamilyArrow;
      ImageView ivFamilyArrow = rootView.findViewById(id);
      if (ivFamilyArrow == null) {
        break missingId;
      }

      id = R.id.ivFamilyText;
      ImageView ivFamilyText = rootView.findViewById(id);
      if (ivFamilyText == null) {
        break missingId;
      }

      id = R.id.tvFamilyNum;
      TextView tvFamilyNum = rootView.findViewById(id);
      if (tvFamilyNum == null) {
        break missingId;
      }

      id = R.id.tvFamilyText;
      TextView tvFamilyText = rootView.findViewById(id);
      if (tvFamilyText == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      // The last required lookup; reaching the return below means all five views were found.
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast here, after all lookups. A root that is not a ConstraintLayout fails with
      // ClassCastException.
      return new IncludeMeFamilyLayoutBinding((ConstraintLayout) rootView, ivFamilyArrow,
          ivFamilyText, tvFamilyNum, tvFamilyText, viewFlipper);
    }
    // id still holds the last id tried, which is the one that was not found, and it is reported by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
