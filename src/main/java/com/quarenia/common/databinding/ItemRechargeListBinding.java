/*
 * Binds one entry of the recharge list. Its ConstraintLayout root holds a LinearLayout, a
 * RelativeLayout and four TextViews for the give count, hot label, recharge count and the tvRs
 * text. Both inflate overloads inflate the layout and pass its root to bind, which looks up the
 * six views by ID in field order. It fails on the first absent one with a NullPointerException
 * naming that resource. Only after all lookups succeed is the root cast and the binding built.
 * Views are resolved once, so later reads of the fields cost no further searches.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class ItemRechargeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llNumView;

  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final TextView tvGiveCount;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvRechargeCount;

  @NonNull
  public final TextView tvRs;

  private ItemRechargeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llNumView, @NonNull RelativeLayout rlView,
      @NonNull TextView tvGiveCount, @NonNull TextView tvHot, @NonNull TextView tvRechargeCount,
      @NonNull TextView tvRs) {
    this.rootView = rootView;
    this.llNumView = llNumView;
    this.rlView = rlView;
    this.tvGiveCount = tvGiveCount;
    this.tvHot = tvHot;
    this.tvRechargeCount = tvRechargeCount;
    this.tvRs = tvRs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned root is the inflated view, and adds it to
    // parent below only when requested; a true flag needs a non-null parent.
    @NonNull View root = inflater.inflate(R.layout.item_recharge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be the layout's top view or contain all six IDs, because findViewById
   * searches only that view and its descendants.
   */
  @NonNull
  public static ItemRechargeListBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failing lookup; with tvHot missing, for example, the message
    // names R.id.tvHot even if later views are absent too.
    missingId: {
      id = R.id.llNumView;
      LinearLayout llNumView = rootView.findViewById(id);
      if (llNumView == null) {
        break missingId;
      }

      // The field rlView is filled from the resource ID rl_view, so renaming either side needs the
      // other checked as well.
      id = R.id.rl_view;
      RelativeLayout rlView = rootView.findViewById(id);
      if (rlView == null) {
        break missingId;
      }

      id = R.id.tvGiveCount;
      TextView tvGiveCount = rootView.findViewById(id);
      if (tvGiveCount == null) {
        break missingId;
      }

      id = R.id.tvHot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tvRechargeCount;
      TextView tvRechargeCount = rootView.findViewById(id);
      if (tvRechargeCount == null) {
        break missingId;
      }

      id = R.id.tvRs;
      TextView tvRs = rootView.findViewById(id);
      if (tvRs == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every child
      // lookup has already succeeded.
      return new ItemRechargeListBinding((ConstraintLayout) rootView, llNumView, rlView,
          tvGiveCount, tvHot, tvRechargeCount, tvRs);
    }
    // Runs only after a break; it resolves the failing integer ID to its resource name and throws
    // a NullPointerException that carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
