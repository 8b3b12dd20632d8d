/*
 * Binds the views of the dialog_first_charge_bottom layout to typed final fields, including one
 * nested binding. bind checks sixteen ids in a fixed order under the given root. The
 * color_category child is not kept as a view: it is passed at once to
 * LayoutColorCategoryBinding.bind, and that result is stored. The root is cast to ConstraintLayout
 * for getRoot, and the first id not found ends binding with a NullPointerException naming it.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.branotia.live.R;
import com.youth.banner.indicator.CircleIndicator;

public final class DialogFirstChargeBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bagGuide;

  /**
   * Holds a binding object built from the view with id color_category, not the view itself. Views
   * inside that sub-tree are reached through this object's own fields.
   */
  @NonNull
  public final LayoutColorCategoryBinding colorCategory;

  /**
   * Held as a plain View, so a caller needing a subclass type must cast it.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView handGuide;

  @NonNull
  public final CircleIndicator indicatorTabGift;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLeftBtn;

  @NonNull
  public final ImageView ivObtained;

  @NonNull
  public final ImageView ivRightBtn;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrimary;

  @NonNull
  public final TextView tvPrimaryTitle;

  @NonNull
  public final TextView tvShutdown;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final ViewPager2 vp2;

  private DialogFirstChargeBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bagGuide, @NonNull LayoutColorCategoryBinding colorCategory,
      @NonNull View guideline, @NonNull ImageView handGuide,
      @NonNull CircleIndicator indicatorTabGift, @NonNull ImageView ivBg,
      @NonNull ImageView ivHeader, @NonNull ImageView ivLeftBtn, @NonNull ImageView ivObtained,
      @NonNull ImageView ivRightBtn, @NonNull TextView tvPay, @NonNull TextView tvPrimary,
      @NonNull TextView tvPrimaryTitle, @NonNull TextView tvShutdown,
      @NonNull TextView tvTotalPrice, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.bagGuide = bagGuide;
    this.colorCategory = colorCategory;
    this.guideline = guideline;
    this.handGuide = handGuide;
    this.indicatorTabGift = indicatorTabGift;
    this.ivBg = ivBg;
    this.ivHeader = ivHeader;
    this.ivLeftBtn = ivLeftBtn;
    this.ivObtained = ivObtained;
    this.ivRightBtn = ivRightBtn;
    this.tvPay = tvPay;
    this.tvPrimary = tvPrimary;
    this.tvPrimaryTitle = tvPrimaryTitle;
    this.tvShutdown = tvShutdown;
    this.tvTotalPrice = tvTotalPrice;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstChargeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is then called on it.
   */
  @NonNull
  public static DialogFirstChargeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaching here keeps the returned view as the layout's root, which bind requires,
    // while still letting parent supply layout parameters.
    View root = inflater.inflate(R.layout.dialog_first_charge_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout from this layout, with all sixteen ids present on itself
   * or its descendants.
   */
  @NonNull
  public static DialogFirstChargeBottomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bag_guide;
      FrameLayout bagGuide = rootView.findViewById(id);
      if (bagGuide == null) {
        break missingId;
      }

      id = R.id.color_category;
      // Looked up as a plain View because it is only handed on to the nested bind and not stored.
      View colorCategory = rootView.findViewById(id);
      if (colorCategory == null) {
        break missingId;
      }
      // The nested bind runs at once, before guideline and the later ids are checked, so any
      // exception it raises comes ahead of those lookups. It never runs when color_category itself
      // is missing, since the break above skips it.
      LayoutColorCategoryBinding binding_colorCategory = LayoutColorCategoryBinding.bind(colorCategory);

      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hand_guide;
      ImageView handGuide = rootView.findViewById(id);
      if (handGuide == null) {
        break missingId;
      }

      id = R.id.indicator_tab_gift;
      CircleIndicator indicatorTabGift = rootView.findViewById(id);
      if (indicatorTabGift == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_left_btn;
      ImageView ivLeftBtn = rootView.findViewById(id);
      if (ivLeftBtn == null) {
        break missingId;
      }

      id = R.id.iv_obtained;
      ImageView ivObtained = rootView.findViewById(id);
      if (ivObtained == null) {
        break missingId;
      }

      id = R.id.iv_right_btn;
      ImageView ivRightBtn = rootView.findViewById(id);
      if (ivRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_primary;
      TextView tvPrimary = rootView.findViewById(id);
      if (tvPrimary == null) {
        break missingId;
      }

      id = R.id.tv_primary_title;
      TextView tvPrimaryTitle = rootView.findViewById(id);
      if (tvPrimaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_shutdown;
      TextView tvShutdown = rootView.findViewById(id);
      if (tvShutdown == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = rootView.findViewById(id);
      if (vp2 == null) {
        break missingId;
      }

      // binding_colorCategory, not the raw view, goes into the second argument, matching the
      // constructor's LayoutColorCategoryBinding parameter.
      return new DialogFirstChargeBottomBinding((ConstraintLayout) rootView, bagGuide,
          binding_colorCategory, guideline, handGuide, indicatorTabGift, ivBg, ivHeader, ivLeftBtn,
          ivObtained, ivRightBtn, tvPay, tvPrimary, tvPrimaryTitle, tvShutdown, tvTotalPrice, vp2);
    }
    // Example: if only vp2 is absent, the fifteen earlier lookups and the nested bind complete, id
    // is R.id.vp2, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
