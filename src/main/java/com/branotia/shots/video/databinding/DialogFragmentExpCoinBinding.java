/*
 * Binds the dialog_fragment_exp_coin layout to typed references for seven child views. inflate
 * builds the tree and passes it to bind. bind finds each child by ID in field order, throws on the
 * first one missing, and casts the root to ConstraintLayout for getRoot.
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

public final class DialogFragmentExpCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing, yet bind requires it like any other child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvGet;

  /**
   * Plain View, so any view class carrying this ID passes the lookup.
   */
  @NonNull
  public final View vLine;

  private DialogFragmentExpCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivHead,
      @NonNull ConstraintLayout layoutBottom, @NonNull TextView tvCoin, @NonNull TextView tvExp,
      @NonNull TextView tvGet, @NonNull View vLine) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivHead = ivHead;
    this.layoutBottom = layoutBottom;
    this.tvCoin = tvCoin;
    this.tvExp = tvExp;
    this.tvGet = tvGet;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentExpCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentExpCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching happens by hand after inflation.
    View root = inflater.inflate(R.layout.dialog_fragment_exp_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentExpCoinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // ivHead and layoutBottom use com.faceunity.R, guideline uses this module's R, and the four
      // remaining IDs use the com.ct.shots.video R class; the layout's views must carry those
      // integers.
      id = com.faceunity.R.id.ivHead;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layoutBottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvCoin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvExp;
      TextView tvExp = rootView.findViewById(id);
      if (tvExp == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvGet;
      TextView tvGet = rootView.findViewById(id);
      if (tvGet == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogFragmentExpCoinBinding((ConstraintLayout) rootView, guideline, ivHead,
          layoutBottom, tvCoin, tvExp, tvGet, vLine);
    }
    // Example: a layout without vLine passes the first six checks and then throws with vLine's
    // resource name. An unknown ID makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
