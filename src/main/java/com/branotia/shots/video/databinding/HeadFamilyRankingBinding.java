/*
 * Binds the head_family_ranking layout, a ConstraintLayout root with two ImageViews, to typed
 * fields. inflate builds the tree and hands it to bind, which resolves both ids and throws a
 * NullPointerException naming the first missing one, so a returned instance always has both fields
 * set.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class HeadFamilyRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCreate;

  private HeadFamilyRankingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivCreate) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCreate = ivCreate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadFamilyRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadFamilyRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachment happens below, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.head_family_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadFamilyRankingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // ivBg is checked before ivCreate, so when both are missing only ivBg is named in the
      // exception.
      id = com.ct.shots.video.R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivCreate;
      ImageView ivCreate = rootView.findViewById(id);
      if (ivCreate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the passed tree is not a ConstraintLayout.
      return new HeadFamilyRankingBinding((ConstraintLayout) rootView, ivBg, ivCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
