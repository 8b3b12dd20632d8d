/*
 * Maps the view_store_top resource onto a product image and four text views under a
 * ConstraintLayout root. Both inflate overloads hand the inflated root to bind, which resolves the
 * five ids in a fixed order. The binding is built only when all exist, and the first missing one
 * is named in the thrown NullPointerException. The fields are final and public, set once by the
 * private constructor.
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

public final class ViewStoreTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvBtnRenew;

  @NonNull
  public final TextView tvBtnReplace;

  @NonNull
  public final TextView tvExpiryTime;

  @NonNull
  public final TextView tvProductName;

  /**
   * Only bind invokes this, so every argument has passed its null check.
   */
  private ViewStoreTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProduct,
      @NonNull TextView tvBtnRenew, @NonNull TextView tvBtnReplace,
      @NonNull TextView tvExpiryTime, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvBtnRenew = tvBtnRenew;
    this.tvBtnReplace = tvBtnReplace;
    this.tvExpiryTime = tvExpiryTime;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoreTopBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewStoreTopBinding.inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws at parent.addView.
   */
  @NonNull
  public static ViewStoreTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view this layout's root; parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.view_store_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewStoreTopBinding.bind(root);
  }

  @NonNull
  public static ViewStoreTopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Order matters for the message: with tv_btn_replace and tv_product_name both absent, the
    // block exits at tv_btn_replace.
    missingId: {
      id = com.ct.shots.video.R.id.iv_product;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_btn_renew;
      TextView tvBtnRenew = rootView.findViewById(id);
      if (tvBtnRenew == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_btn_replace;
      TextView tvBtnReplace = rootView.findViewById(id);
      if (tvBtnReplace == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_expiry_time;
      TextView tvExpiryTime = rootView.findViewById(id);
      if (tvExpiryTime == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewStoreTopBinding((ConstraintLayout) rootView, ivProduct, tvBtnRenew,
          tvBtnReplace, tvExpiryTime, tvProductName);
    }
    // getResourceName returns the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
