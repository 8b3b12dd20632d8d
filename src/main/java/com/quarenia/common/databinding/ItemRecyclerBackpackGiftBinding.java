/*
 * Binds the views of the item_recycler_backpack_gift layout to typed fields so callers reach them
 * without their own lookups. Either inflate overload loads the layout and hands its root to bind.
 * bind finds each required child by ID, passes the float_view subtree to
 * ItemRecyclerBackpackGiftFloatBinding.bind, and builds the instance through the private
 * constructor. The fields are final and set only in that constructor, so an instance always refers
 * to the views of the tree it was bound from.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;
import com.quarenia.common.widget.ComboPressButton;

public final class ItemRecyclerBackpackGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComboPressButton comboView;

  /**
   * Holds a nested binding, not a raw view: bind wraps the float_view child with
   * ItemRecyclerBackpackGiftFloatBinding.bind, so its inner views are reached as
   * floatView.ivItemGiftIconFloat and so on, and floatView.getRoot() returns the float_view view
   * itself.
   */
  @NonNull
  public final ItemRecyclerBackpackGiftFloatBinding floatView;

  @NonNull
  public final ImageView ivItemGiftIcon;

  @NonNull
  public final ImageView ivSweep;

  @NonNull
  public final TextView tvGiftNum;

  @NonNull
  public final TextView tvItemGiftExpiryDate;

  @NonNull
  public final TextView tvItemGiftTitle;

  @NonNull
  public final TextView tvItemGiftUnlockTag;

  private ItemRecyclerBackpackGiftBinding(@NonNull FrameLayout rootView,
      @NonNull ComboPressButton comboView, @NonNull ItemRecyclerBackpackGiftFloatBinding floatView,
      @NonNull ImageView ivItemGiftIcon, @NonNull ImageView ivSweep, @NonNull TextView tvGiftNum,
      @NonNull TextView tvItemGiftExpiryDate, @NonNull TextView tvItemGiftTitle,
      @NonNull TextView tvItemGiftUnlockTag) {
    this.rootView = rootView;
    this.comboView = comboView;
    this.floatView = floatView;
    this.ivItemGiftIcon = ivItemGiftIcon;
    this.ivSweep = ivSweep;
    this.tvGiftNum = tvGiftNum;
    this.tvItemGiftExpiryDate = tvItemGiftExpiryDate;
    this.tvItemGiftTitle = tvItemGiftTitle;
    this.tvItemGiftUnlockTag = tvItemGiftUnlockTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerBackpackGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater builds no layout params for the root from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerBackpackGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; the inflater
    // never attaches it, and attachment happens below, so a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_recycler_backpack_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerBackpackGiftBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break out of this labeled block leaves id holding the
    // first missing view's ID, in the order the fields are declared.
    missingId: {
      id = R.id.combo_view;
      ComboPressButton comboView = (ComboPressButton) rootView.findViewById(id);
      if (comboView == null) {
        break missingId;
      }

      id = R.id.float_view;
      View floatView = rootView.findViewById(id);
      if (floatView == null) {
        break missingId;
      }
      // The nested bind runs its own checks: if float_view lacks one of its three children, or is
      // not a ConstraintLayout, that call throws instead, and this method never reaches its own
      // error path for it.
      ItemRecyclerBackpackGiftFloatBinding binding_floatView = ItemRecyclerBackpackGiftFloatBinding.bind(floatView);

      id = R.id.iv_item_gift_icon;
      ImageView ivItemGiftIcon = (ImageView) rootView.findViewById(id);
      if (ivItemGiftIcon == null) {
        break missingId;
      }

      id = R.id.iv_sweep;
      ImageView ivSweep = (ImageView) rootView.findViewById(id);
      if (ivSweep == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      TextView tvGiftNum = (TextView) rootView.findViewById(id);
      if (tvGiftNum == null) {
        break missingId;
      }

      id = R.id.tv_item_gift_expiry_date;
      TextView tvItemGiftExpiryDate = (TextView) rootView.findViewById(id);
      if (tvItemGiftExpiryDate == null) {
        break missingId;
      }

      id = R.id.tv_item_gift_title;
      TextView tvItemGiftTitle = (TextView) rootView.findViewById(id);
      if (tvItemGiftTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_gift_unlock_tag;
      TextView tvItemGiftUnlockTag = (TextView) rootView.findViewById(id);
      if (tvItemGiftUnlockTag == null) {
        break missingId;
      }

      // Casting the root to FrameLayout assumes the layout's top element is one; any other root
      // type fails here with ClassCastException, after every child lookup has passed.
      return new ItemRecyclerBackpackGiftBinding((FrameLayout) rootView, comboView, binding_floatView,
          ivItemGiftIcon, ivSweep, tvGiftNum, tvItemGiftExpiryDate, tvItemGiftTitle,
          tvItemGiftUnlockTag);
    }
    // Turns the numeric ID into its full resource name of the form package:id/entry, so a missing
    // tv_gift_num gives a message ending in id/tv_gift_num and points straight at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
