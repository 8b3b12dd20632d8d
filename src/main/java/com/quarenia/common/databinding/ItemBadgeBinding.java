/*
 * Binds a layout whose root is a single ImageView. No child lookup is made, so binding cannot fail
 * on a missing ID. The root itself is exposed both through getRoot and as ivBadge.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class ItemBadgeBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivBadge;

  private ItemBadgeBinding(@NonNull ImageView rootView, @NonNull ImageView ivBadge) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.item_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeBinding bind(@NonNull View rootView) {
    // Without child lookups there is no resource name to report, so a null root is rejected here
    // with the plain name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The badge is the root itself, so ivBadge and rootView end up as the same object; a root of
    // another type throws ClassCastException.
    ImageView ivBadge = (ImageView) rootView;

    return new ItemBadgeBinding((ImageView) rootView, ivBadge);
  }
}
