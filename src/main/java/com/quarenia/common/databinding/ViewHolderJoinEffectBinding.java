/*
 * Binds the view_holder_join_effect layout, a RelativeLayout root with two background views, an
 * effect image and two text views, to typed fields. inflate loads the layout and passes its root
 * to bind. bind finds each required child by ID in declaration order and skips the lookup for
 * mRootView, because that is the root. It throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class ViewHolderJoinEffectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind applies no cast to it and accepts any view class the layout
   * places under bg1; the same holds for mBg.
   */
  @NonNull
  public final View bg1;

  @NonNull
  public final ImageView ivEffect;

  @NonNull
  public final View mBg;

  /**
   * Always the same object as getRoot(); bind assigns the root here instead of searching for an
   * ID.
   */
  @NonNull
  public final RelativeLayout mRootView;

  @NonNull
  public final TextView tvEffectName;

  @NonNull
  public final TextView tvName;

  private ViewHolderJoinEffectBinding(@NonNull RelativeLayout rootView, @NonNull View bg1,
      @NonNull ImageView ivEffect, @NonNull View mBg, @NonNull RelativeLayout mRootView,
      @NonNull TextView tvEffectName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.ivEffect = ivEffect;
    this.mBg = mBg;
    this.mRootView = mRootView;
    this.tvEffectName = tvEffectName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderJoinEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderJoinEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment happens below only when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_holder_join_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderJoinEffectBinding bind(@NonNull View rootView) {
    int id;
    // Before each findViewById the target ID is stored in id, so the code after this block knows
    // which view was absent.
    missingId: {
      id = R.id.bg1;
      View bg1 = rootView.findViewById(id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.ivEffect;
      ImageView ivEffect = (ImageView) rootView.findViewById(id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.mBg;
      View mBg = rootView.findViewById(id);
      if (mBg == null) {
        break missingId;
      }

      RelativeLayout mRootView = (RelativeLayout) rootView;

      id = R.id.tvEffectName;
      TextView tvEffectName = (TextView) rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewHolderJoinEffectBinding((RelativeLayout) rootView, bg1, ivEffect, mBg,
          mRootView, tvEffectName, tvName);
    }
    // Example: if tvName is missing from the layout, id still holds R.id.tvName, and the exception
    // message ends with its resource name, of the form package:id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
