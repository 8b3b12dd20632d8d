/*
 * Binds the dialog_fragment_avatar_frame layout to typed references for sixteen child views.
 * Either inflate overload builds the view tree and passes it to bind, or a caller can pass an
 * already inflated root straight to bind. bind looks up every child by ID in a fixed order and
 * builds the binding only when all are found, so each public field is non-null once an instance
 * exists. The root must be a ConstraintLayout because bind casts it. getRoot returns that same
 * root so the dialog can display it.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogFragmentAvatarFrameBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which ViewBinding requires; it is the very view
   * object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView btnMake;

  @NonNull
  public final ConstraintLayout clProductView;

  @NonNull
  public final LinearLayout llPriceView;

  @NonNull
  public final RadioButton rbSkuFour;

  @NonNull
  public final RadioButton rbSkuOne;

  @NonNull
  public final RadioButton rbSkuThree;

  @NonNull
  public final RadioButton rbSkuTwo;

  @NonNull
  public final RadioGroup rgSkuView;

  /**
   * Animated image view from the SVGA player library; bind looks it up like any other child and
   * does no playback setup.
   */
  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvPopCoin;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDelete;

  @NonNull
  public final TextView tvPriceTile;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has succeeded; it stores references and does no lookups of its own.
   */
  private DialogFragmentAvatarFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView btnMake,
      @NonNull ConstraintLayout clProductView, @NonNull LinearLayout llPriceView,
      @NonNull RadioButton rbSkuFour, @NonNull RadioButton rbSkuOne,
      @NonNull RadioButton rbSkuThree, @NonNull RadioButton rbSkuTwo,
      @NonNull RadioGroup rgSkuView, @NonNull SVGAImageView svga, @NonNull TextView tvPopCoin,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceDelete, @NonNull TextView tvPriceTile,
      @NonNull TextView tvProductName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnMake = btnMake;
    this.clProductView = clProductView;
    this.llPriceView = llPriceView;
    this.rbSkuFour = rbSkuFour;
    this.rbSkuOne = rbSkuOne;
    this.rbSkuThree = rbSkuThree;
    this.rbSkuTwo = rbSkuTwo;
    this.rgSkuView = rgSkuView;
    this.svga = svga;
    this.tvPopCoin = tvPopCoin;
    this.tvPrice = tvPrice;
    this.tvPriceDelete = tvPriceDelete;
    this.tvPriceTile = tvPriceTile;
    this.tvProductName = tvProductName;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the stored root itself, so changes made through it show in the displayed dialog.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogFragmentAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, the parent.addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static DialogFragmentAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent. A non-null
    // parent still supplies layout params for that root, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_fragment_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants. id always holds the ID of the most recent
   * lookup, so a break leaves exactly the missing ID for the message. Example: if both btn_make
   * and tv_title are absent, the message names btn_make, because it is checked second and tv_title
   * is checked last.
   */
  @NonNull
  public static DialogFragmentAvatarFrameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // This ID comes from the com.ct.shots.video R class, not this module's R. findViewById only
      // compares integers, so the view in the layout must carry that same value.
      id = com.ct.shots.video.R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_make;
      TextView btnMake = rootView.findViewById(id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.cl_product_view;
      ConstraintLayout clProductView = rootView.findViewById(id);
      if (clProductView == null) {
        break missingId;
      }

      id = R.id.ll_price_view;
      LinearLayout llPriceView = rootView.findViewById(id);
      if (llPriceView == null) {
        break missingId;
      }

      id = R.id.rb_sku_four;
      RadioButton rbSkuFour = rootView.findViewById(id);
      if (rbSkuFour == null) {
        break missingId;
      }

      id = R.id.rb_sku_one;
      RadioButton rbSkuOne = rootView.findViewById(id);
      if (rbSkuOne == null) {
        break missingId;
      }

      id = R.id.rb_sku_three;
      RadioButton rbSkuThree = rootView.findViewById(id);
      if (rbSkuThree == null) {
        break missingId;
      }

      id = R.id.rb_sku_two;
      RadioButton rbSkuTwo = rootView.findViewById(id);
      if (rbSkuTwo == null) {
        break missingId;
      }

      id = R.id.rg_sku_view;
      RadioGroup rgSkuView = rootView.findViewById(id);
      if (rgSkuView == null) {
        break missingId;
      }

      // Also read from the com.ct.shots.video R class, as is tv_product_name below.
      id = com.ct.shots.video.R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tv_pop_coin;
      TextView tvPopCoin = rootView.findViewById(id);
      if (tvPopCoin == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_delete;
      TextView tvPriceDelete = rootView.findViewById(id);
      if (tvPriceDelete == null) {
        break missingId;
      }

      id = R.id.tv_price_tile;
      TextView tvPriceTile = rootView.findViewById(id);
      if (tvPriceTile == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child was found.
      return new DialogFragmentAvatarFrameBinding((ConstraintLayout) rootView, avatar, btnMake,
          clProductView, llPriceView, rbSkuFour, rbSkuOne, rbSkuThree, rbSkuTwo, rgSkuView, svga,
          tvPopCoin, tvPrice, tvPriceDelete, tvPriceTile, tvProductName, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not know the ID,
    // and that exception would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    // The name has the form package:id/entry, for example ending in id/btn_make, which tells the
    // caller which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
