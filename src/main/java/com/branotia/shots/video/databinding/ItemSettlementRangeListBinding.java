/*
 * Binds the item_settlement_range_list layout, whose ConstraintLayout root holds a single required
 * text view, to a holder. inflate builds the tree, and bind checks for that view before building
 * the holder.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ItemSettlementRangeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDiamonds;

  private ItemSettlementRangeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDiamonds) {
    this.rootView = rootView;
    this.tvDiamonds = tvDiamonds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettlementRangeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettlementRangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done by the addView
    // below. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_settlement_range_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettlementRangeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_diamonds;
      TextView tvDiamonds = rootView.findViewById(R.id.tv_diamonds);
      if (tvDiamonds == null) {
        break missingId;
      }

      return new ItemSettlementRangeListBinding((ConstraintLayout) rootView, tvDiamonds);
    }
    // At this point id can only be R.id.tv_diamonds. getResourceName turns it into a
    // package:type/entry string for the message, and throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
