/*
 * Binds the three children of the item_recycler_backpack_gift_float layout, whose root is a
 * ConstraintLayout, to typed fields. It is used on its own through inflate, and also by
 * ItemRecyclerBackpackGiftBinding on the float_view subtree of the gift item, where only bind is
 * called on a view that is already inflated. Lookup follows the same pattern in both cases: find
 * each required ID, stop at the first one absent, and report it by name.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class ItemRecyclerBackpackGiftFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemGiftIconFloat;

  @NonNull
  public final TextView tvGiftNumFloat;

  @NonNull
  public final TextView tvItemGiftExpiryDateFloat;

  private ItemRecyclerBackpackGiftFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemGiftIconFloat, @NonNull TextView tvGiftNumFloat,
      @NonNull TextView tvItemGiftExpiryDateFloat) {
    this.rootView = rootView;
    this.ivItemGiftIconFloat = ivItemGiftIconFloat;
    this.tvGiftNumFloat = tvGiftNumFloat;
    this.tvItemGiftExpiryDateFloat = tvItemGiftExpiryDateFloat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerBackpackGiftFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerBackpackGiftFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and adding afterwards keeps parent usable for layout params
    // even when not attaching; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_recycler_backpack_gift_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerBackpackGiftFloatBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first of the three IDs
    // not found under rootView.
    missingId: {
      id = R.id.iv_item_gift_icon_float;
      ImageView ivItemGiftIconFloat = (ImageView) rootView.findViewById(id);
      if (ivItemGiftIconFloat == null) {
        break missingId;
      }

      id = R.id.tv_gift_num_float;
      TextView tvGiftNumFloat = (TextView) rootView.findViewById(id);
      if (tvGiftNumFloat == null) {
        break missingId;
      }

      id = R.id.tv_item_gift_expiry_date_float;
      TextView tvItemGiftExpiryDateFloat = (TextView) rootView.findViewById(id);
      if (tvItemGiftExpiryDateFloat == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; when reached through the parent item binding
      // this is the float_view view, so that element's type in the parent layout decides whether
      // this cast succeeds.
      return new ItemRecyclerBackpackGiftFloatBinding((ConstraintLayout) rootView, ivItemGiftIconFloat,
          tvGiftNumFloat, tvItemGiftExpiryDateFloat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
