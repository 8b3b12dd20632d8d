/*
 * Holds typed references to the views of the dialog_fragment_transport layout, so callers use
 * fields instead of repeated id lookups. Callers get an instance through either inflate overload,
 * which builds the layout and hands its root to bind, or by calling bind directly on a view tree
 * that already exists. bind resolves all sixteen required child views in a fixed order and throws
 * a NullPointerException naming the first id it cannot find, so a constructed binding never holds
 * a null field. The instance keeps no other state and does not track the view tree after
 * construction.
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

public final class DialogFragmentTransportBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and reached only through getRoot, which hands it to
     * callers to attach or display.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnMake;

    @NonNull
    public final ConstraintLayout clProductView;

    @NonNull
    public final ImageView ivPopIcon;

    @NonNull
    public final LinearLayout llPriceView;

    /**
     * The four radio buttons are each found by their own id under the whole root, not through
     * rgSkuView, so each must exist somewhere in the tree whether or not it sits inside the group.
     */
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
     * The view found under this id must be an SVGAImageView or a subclass, or the assignment in
     * bind fails with a ClassCastException instead of the missing-view error.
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

    private DialogFragmentTransportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMake,
            @NonNull ConstraintLayout clProductView, @NonNull ImageView ivPopIcon,
            @NonNull LinearLayout llPriceView, @NonNull RadioButton rbSkuFour, @NonNull RadioButton rbSkuOne,
            @NonNull RadioButton rbSkuThree, @NonNull RadioButton rbSkuTwo, @NonNull RadioGroup rgSkuView,
            @NonNull SVGAImageView svga, @NonNull TextView tvPopCoin, @NonNull TextView tvPrice,
            @NonNull TextView tvPriceDelete, @NonNull TextView tvPriceTile, @NonNull TextView tvProductName,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnMake = btnMake;
        this.clProductView = clProductView;
        this.ivPopIcon = ivPopIcon;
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentTransportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentTransportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that suit
        // the parent's type without adding the view; attaching is done by hand below, so bind
        // always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_fragment_transport, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null and
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentTransportBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each lookup sets id before calling findViewById, so a break leaves id naming the view
        // that was not found; for example, if btn_make and cl_product_view are found but
        // iv_pop_icon is not, id equals R.id.iv_pop_icon and the later thirteen ids are never
        // searched.
        missingId: {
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

            id = R.id.iv_pop_icon;
            ImageView ivPopIcon = rootView.findViewById(id);
            if (ivPopIcon == null) {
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

            // This id, like the one for tv_product_name, is read from a different R class than the
            // layout; findViewById compares plain int values, so the lookup succeeds only if that
            // value is the id the layout's view carries.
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

            return new DialogFragmentTransportBinding((ConstraintLayout) rootView, btnMake, clProductView, ivPopIcon,
                    llPriceView, rbSkuFour, rbSkuOne, rbSkuThree, rbSkuTwo, rgSkuView, svga, tvPopCoin, tvPrice,
                    tvPriceDelete, tvPriceTile, tvProductName, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers need no try block or throws
        // clause; the message pairs a fixed prefix with the id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
