/*
 * Wraps floating_view: bind finds a GifView and an ImageView under a RelativeLayout root, checking
 * gif_float before sdv_cover. It throws a NullPointerException naming the first id that is absent.
 * inflate builds the tree and, if asked, adds it to a parent before binding.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;
import com.quarenia.common.widget.GifView;

@SuppressWarnings("all")
public final class FloatingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifView gifFloat;

  @NonNull
  public final ImageView sdvCover;

  private FloatingViewBinding(@NonNull RelativeLayout rootView, @NonNull GifView gifFloat,
      @NonNull ImageView sdvCover) {
    this.rootView = rootView;
    this.gifFloat = gifFloat;
    this.sdvCover = sdvCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams only. When attachToParent is true, the addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through break skips the constructor and reaches the throw with id still
    // set to the failed lookup. For example, if gif_float is found but sdv_cover is absent, the
    // message names sdv_cover.
    missingId: {
      id = R.id.gif_float;
      GifView gifFloat = rootView.findViewById(id);
      if (gifFloat == null) {
        break missingId;
      }

      id = R.id.sdv_cover;
      ImageView sdvCover = rootView.findViewById(id);
      if (sdvCover == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new FloatingViewBinding((RelativeLayout) rootView, gifFloat, sdvCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
