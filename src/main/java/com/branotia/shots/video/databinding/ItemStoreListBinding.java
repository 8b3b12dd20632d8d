/*
 * Binds the item_store_list layout, a ConstraintLayout root with two image views and two text
 * views, into a holder with one public final field per child. inflate builds the tree and forwards
 * the root to bind. bind looks up the children in field order, then either builds the holder or
 * throws naming the first absent id.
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

public final class ItemStoreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivStarTip;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvSell;

  private ItemStoreListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivStarTip, @NonNull TextView tvProductName, @NonNull TextView tvSell) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivStarTip = ivStarTip;
    this.tvProductName = tvProductName;
    this.tvSell = tvSell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView. Otherwise the
    // root is attached before bind runs, so it stays attached if bind then throws.
    View root = inflater.inflate(R.layout.item_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_star_tip;
      ImageView ivStarTip = rootView.findViewById(R.id.iv_star_tip);
      if (ivStarTip == null) {
        break missingId;
      }

      // This id is read from a different R class than the other three. If iv_cover and iv_star_tip
      // are found but tv_product_name is not, id holds this value when the block is left.
      id = com.ct.shots.video.R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(com.ct.shots.video.R.id.tv_product_name);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_sell;
      TextView tvSell = rootView.findViewById(R.id.tv_sell);
      if (tvSell == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even with all
      // four children present.
      return new ItemStoreListBinding((ConstraintLayout) rootView, ivCover, ivStarTip, tvProductName,
          tvSell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
