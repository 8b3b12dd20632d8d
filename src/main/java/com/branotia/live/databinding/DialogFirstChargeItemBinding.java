/*
 * Binds the views of the dialog_first_charge_item layout to typed final fields. The inflate
 * methods create the tree and pass its root to bind. bind looks up eight child ids in a fixed
 * order, including two separate SVGAImageView instances, then casts the root to ConstraintLayout
 * for getRoot. The first id not found raises a NullPointerException naming it.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogFirstChargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivShine;

  @NonNull
  public final ConstraintLayout layoutIcon;

  @NonNull
  public final ConstraintLayout layoutItem;

  /**
   * One of two SVGAImageView fields. This one comes from id svga, the other from svga_car_gift, so
   * each can be driven on its own.
   */
  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final SVGAImageView svgaCarGift;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemOk;

  /**
   * Only bind calls this constructor, so each field is non-null and belongs to the tree under
   * rootView.
   */
  private DialogFirstChargeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivShine,
      @NonNull ConstraintLayout layoutIcon, @NonNull ConstraintLayout layoutItem,
      @NonNull SVGAImageView svga, @NonNull SVGAImageView svgaCarGift, @NonNull TextView tvItemName,
      @NonNull TextView tvItemOk) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivShine = ivShine;
    this.layoutIcon = layoutIcon;
    this.layoutItem = layoutItem;
    this.svga = svga;
    this.svgaCarGift = svgaCarGift;
    this.tvItemName = tvItemName;
    this.tvItemOk = tvItemOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the root is otherwise added to it
   * with addView.
   */
  @NonNull
  public static DialogFirstChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root for bind. parent still supplies
    // that root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_first_charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose tree contains all eight ids. A root of another type
   * passes the lookups but fails at the final cast with a ClassCastException.
   */
  @NonNull
  public static DialogFirstChargeItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_shine;
      ImageView ivShine = rootView.findViewById(id);
      if (ivShine == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      ConstraintLayout layoutIcon = rootView.findViewById(id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layout_item;
      ConstraintLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      // Checked after svga, so when both are missing the message names svga.
      id = R.id.svga_car_gift;
      SVGAImageView svgaCarGift = rootView.findViewById(id);
      if (svgaCarGift == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_ok;
      TextView tvItemOk = rootView.findViewById(id);
      if (tvItemOk == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views. The cast here is the first
      // point at which the root's type matters.
      return new DialogFirstChargeItemBinding((ConstraintLayout) rootView, ivIcon, ivShine,
          layoutIcon, layoutItem, svga, svgaCarGift, tvItemName, tvItemOk);
    }
    // After a break, id holds the failed lookup's id. For example, a tree lacking tv_item_ok
    // yields a message ending with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
