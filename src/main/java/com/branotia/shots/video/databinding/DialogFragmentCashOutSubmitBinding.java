/*
 * Binds the dialog_fragment_cash_out_submit layout to typed references for eleven child views.
 * inflate builds the tree and passes it to bind. bind checks every child in a fixed order, builds
 * the binding only when all are present, and otherwise throws with the name of the first missing
 * ID. The root is cast to ConstraintLayout and exposed through getRoot.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class DialogFragmentCashOutSubmitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only anchors constraints and draws nothing, but bind still requires it, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvIDCard;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPaytmID;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after every lookup has succeeded, so no field is ever null.
   */
  private DialogFragmentCashOutSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView itemTitle,
      @NonNull LinearLayout layoutContent, @NonNull TextView tvAmount, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvIDCard, @NonNull TextView tvName,
      @NonNull TextView tvPaytmID, @NonNull TextView tvPhone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.itemTitle = itemTitle;
    this.layoutContent = layoutContent;
    this.tvAmount = tvAmount;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvIDCard = tvIDCard;
    this.tvName = tvName;
    this.tvPaytmID = tvPaytmID;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCashOutSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCashOutSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root; a non-null parent still supplies its layout
    // params before the manual attach.
    View root = inflater.inflate(R.layout.dialog_fragment_cash_out_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCashOutSubmitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // IDs in this method come from three R classes: this module's, com.ct.shots.video's and
    // com.faceunity's. Each view must carry the integer from the class named at its lookup.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      // From the com.ct.shots.video R class, like tvIDCard, tvPaytmID and tvPhone below.
      id = com.ct.shots.video.R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      // From com.faceunity.R, like tvConfirm, tvName and tvTitle below.
      id = com.faceunity.R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvIDCard;
      TextView tvIDCard = rootView.findViewById(id);
      if (tvIDCard == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvPaytmID;
      TextView tvPaytmID = rootView.findViewById(id);
      if (tvPaytmID == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogFragmentCashOutSubmitBinding((ConstraintLayout) rootView, guideline,
          itemTitle, layoutContent, tvAmount, tvCancel, tvConfirm, tvIDCard, tvName, tvPaytmID,
          tvPhone, tvTitle);
    }
    // Example: if guideline is present but item_title is missing, the loop breaks at the second
    // check and this names item_title. An ID these resources do not know makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
