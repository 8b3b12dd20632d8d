/*
 * Binds the layout_effect layout, a ConstraintLayout root holding a LinearLayout and an
 * SVGAImageView from the svgaplayer library, to typed fields. inflate loads the layout and passes
 * its root to bind. bind looks up both children by ID and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.quarenia.common.R;

public final class LayoutEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mLayoutEffect;

  @NonNull
  public final SVGAImageView mSVGAImageView;

  private LayoutEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mLayoutEffect, @NonNull SVGAImageView mSVGAImageView) {
    this.rootView = rootView;
    this.mLayoutEffect = mLayoutEffect;
    this.mSVGAImageView = mSVGAImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEffectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mLayoutEffect is checked before mSVGAImageView, so when both are missing the error names
      // mLayoutEffect.
      id = R.id.mLayoutEffect;
      LinearLayout mLayoutEffect = (LinearLayout) rootView.findViewById(id);
      if (mLayoutEffect == null) {
        break missingId;
      }

      id = R.id.mSVGAImageView;
      SVGAImageView mSVGAImageView = (SVGAImageView) rootView.findViewById(id);
      if (mSVGAImageView == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout top element; any other type throws
      // ClassCastException even though both children were found.
      return new LayoutEffectBinding((ConstraintLayout) rootView, mLayoutEffect, mSVGAImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
