/*
 * Binds the views of the dialog_first_charge_center layout to typed final fields. The inflate
 * methods build the tree and pass its root to bind. bind looks up six child ids in a fixed order,
 * casts the root to ConstraintLayout and hands all of them to the private constructor. The first
 * id not found raises a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class DialogFirstChargeCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * Reached only from bind, after all six lookups returned non-null views from the same tree.
   */
  private DialogFirstChargeCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ConstraintLayout layoutInfo,
      @NonNull RecyclerView recycler, @NonNull TextView tvAccept, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.layoutInfo = layoutInfo;
    this.recycler = recycler;
    this.tvAccept = tvAccept;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstChargeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is then added to it.
   * Inflating with false keeps the returned view as the layout's own root.
   */
  @NonNull
  public static DialogFirstChargeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_first_charge_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing iv_bg, layout_info, recycler, tv_accept,
   * tv_tip1 and tv_tip2 on itself or its descendants.
   */
  @NonNull
  public static DialogFirstChargeCenterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ConstraintLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      // findViewById searches only the tree under rootView. The same id used in other layouts
      // therefore resolves to this layout's own view.
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      return new DialogFirstChargeCenterBinding((ConstraintLayout) rootView, ivBg, layoutInfo,
          recycler, tvAccept, tvTip1, tvTip2);
    }
    // id keeps the value of the failed lookup. If tv_tip2 alone is absent, the five earlier views
    // are found and the message names tv_tip2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
