/*
 * Binds the item_backpack layout's five child views to typed fields: a dash line, a product image,
 * and expiry-time, product-name and to-use texts. Either inflate overload builds the tree and
 * passes its root to bind. bind looks the views up in field order and creates the binding only
 * when all are found; otherwise it throws, naming the missing id.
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

public final class ItemBackpackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dashLine;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvExpiryTime;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvToUse;

  private ItemBackpackBinding(@NonNull ConstraintLayout rootView, @NonNull View dashLine,
      @NonNull ImageView ivProduct, @NonNull TextView tvExpiryTime, @NonNull TextView tvProductName,
      @NonNull TextView tvToUse) {
    this.rootView = rootView;
    this.dashLine = dashLine;
    this.ivProduct = ivProduct;
    this.tvExpiryTime = tvExpiryTime;
    this.tvProductName = tvProductName;
    this.tvToUse = tvToUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackpackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated item and not parent. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_backpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing view is the one reported, checked in the order dash_line, iv_product,
   * tv_expiry_time, tv_product_name, tv_to_use. Each cast runs before its null check, so a wrongly
   * typed view throws ClassCastException instead.
   */
  @NonNull
  public static ItemBackpackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dash_line;
      View dashLine = rootView.findViewById(id);
      if (dashLine == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.iv_product;
      ImageView ivProduct = (ImageView) rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_expiry_time;
      TextView tvExpiryTime = (TextView) rootView.findViewById(id);
      if (tvExpiryTime == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_product_name;
      TextView tvProductName = (TextView) rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_to_use;
      TextView tvToUse = (TextView) rootView.findViewById(id);
      if (tvToUse == null) {
        break missingId;
      }

      // Reached only when all five views exist. The root cast fails with ClassCastException if
      // item_backpack's top element is not a ConstraintLayout.
      return new ItemBackpackBinding((ConstraintLayout) rootView, dashLine, ivProduct,
          tvExpiryTime, tvProductName, tvToUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
