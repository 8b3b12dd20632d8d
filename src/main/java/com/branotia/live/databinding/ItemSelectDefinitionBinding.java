/*
 * Wraps one inflated item_select_definition layout and exposes its ConstraintLayout root, two
 * guidelines and two text views as typed fields. Both inflate overloads end in bind, and bind can
 * also be given a view tree inflated elsewhere. bind looks each child up by id in a fixed order
 * and calls the constructor only once all four are found, so every public field is non-null for
 * the object's whole life.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class ItemSelectDefinitionBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which satisfies ViewBinding while keeping the
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWh;

  private ItemSelectDefinitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView tvTip, @NonNull TextView tvWh) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.tvTip = tvTip;
    this.tvWh = tvWh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view. The addView below does the attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDefinitionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = (Guideline) rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_wh;
      TextView tvWh = (TextView) rootView.findViewById(id);
      if (tvWh == null) {
        break missingId;
      }

      return new ItemSelectDefinitionBinding((ConstraintLayout) rootView, guidelineLeft,
          guidelineRight, tvTip, tvWh);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if only
    // tv_wh is absent, the first three lookups succeed, id still holds R.id.tv_wh, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
