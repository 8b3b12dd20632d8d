/*
 * Binds the include_head layout, a ConstraintLayout root with six required children: two
 * ImageViews, a plain View and three TextViews. inflate builds the tree and hands it to bind,
 * which resolves each id in order. The result is either a fully populated instance or a
 * NullPointerException naming the first id that could not be found.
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

public final class IncludeHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View lineHeadBottom;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  private IncludeHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMore, @NonNull View lineHeadBottom, @NonNull TextView tvJump,
      @NonNull TextView tvNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.lineHeadBottom = lineHeadBottom;
    this.tvJump = tvJump;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Five of the six ids are read from com.faceunity.R; only tvJump uses the imported R. Every
      // lookup still searches this tree, so each id value must be present under rootView.
      id = com.faceunity.R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.faceunity.R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = com.faceunity.R.id.lineHeadBottom;
      View lineHeadBottom = rootView.findViewById(id);
      if (lineHeadBottom == null) {
        break missingId;
      }

      // If ivBack, ivMore and lineHeadBottom resolve but this lookup fails, the exception names
      // tvJump, and tvNext and tvTitle are never looked up.
      id = R.id.tvJump;
      TextView tvJump = rootView.findViewById(id);
      if (tvJump == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvNext;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new IncludeHeadBinding((ConstraintLayout) rootView, ivBack, ivMore, lineHeadBottom,
          tvJump, tvNext, tvTitle);
    }
    // getResourceName produces the full package:id/name form of whichever id failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
