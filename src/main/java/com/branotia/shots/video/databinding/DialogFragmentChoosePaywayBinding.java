/*
 * Binds the dialog_fragment_choose_payway layout to typed references for ten child views. Six of
 * those are ConstraintLayout rows, alongside a divider, two text views and a bottom LinearLayout.
 * inflate builds the tree and hands it to bind. bind requires every child and throws, naming the
 * first missing ID, if one is absent. All IDs come from this module's R, and the root must be a
 * ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class DialogFragmentChoosePaywayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the six item fields is found by its own ID and all six are required, so a row can be
   * hidden at runtime through visibility but cannot be removed from the layout without making bind
   * throw.
   */
  @NonNull
  public final ConstraintLayout itemGooglePlay;

  @NonNull
  public final ConstraintLayout itemMorePay;

  @NonNull
  public final ConstraintLayout itemOfficialOfflinePay;

  @NonNull
  public final ConstraintLayout itemOtherPay;

  @NonNull
  public final ConstraintLayout itemPaytm;

  @NonNull
  public final ConstraintLayout itemTopUpAgentPay;

  /**
   * Typed as a plain View, so bind accepts any view class with this ID.
   */
  @NonNull
  public final View lineGap;

  @NonNull
  public final TextView tvCloseBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * Private and called only by bind after all ten lookups succeed.
   */
  private DialogFragmentChoosePaywayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemGooglePlay, @NonNull ConstraintLayout itemMorePay,
      @NonNull ConstraintLayout itemOfficialOfflinePay, @NonNull ConstraintLayout itemOtherPay,
      @NonNull ConstraintLayout itemPaytm, @NonNull ConstraintLayout itemTopUpAgentPay,
      @NonNull View lineGap, @NonNull TextView tvCloseBtn, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.itemGooglePlay = itemGooglePlay;
    this.itemMorePay = itemMorePay;
    this.itemOfficialOfflinePay = itemOfficialOfflinePay;
    this.itemOtherPay = itemOtherPay;
    this.itemPaytm = itemPaytm;
    this.itemTopUpAgentPay = itemTopUpAgentPay;
    this.lineGap = lineGap;
    this.tvCloseBtn = tvCloseBtn;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentChoosePaywayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentChoosePaywayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, not parent, and that root is what gets
    // attached and bound.
    View root = inflater.inflate(R.layout.dialog_fragment_choose_payway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentChoosePaywayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in field order. If both item_more_pay and view_bottom are absent, the message
    // names item_more_pay, the second check, and never reaches view_bottom.
    missingId: {
      id = R.id.item_google_play;
      ConstraintLayout itemGooglePlay = rootView.findViewById(id);
      if (itemGooglePlay == null) {
        break missingId;
      }

      id = R.id.item_more_pay;
      ConstraintLayout itemMorePay = rootView.findViewById(id);
      if (itemMorePay == null) {
        break missingId;
      }

      id = R.id.item_official_offline_pay;
      ConstraintLayout itemOfficialOfflinePay = rootView.findViewById(id);
      if (itemOfficialOfflinePay == null) {
        break missingId;
      }

      id = R.id.item_other_pay;
      ConstraintLayout itemOtherPay = rootView.findViewById(id);
      if (itemOtherPay == null) {
        break missingId;
      }

      id = R.id.item_paytm;
      ConstraintLayout itemPaytm = rootView.findViewById(id);
      if (itemPaytm == null) {
        break missingId;
      }

      id = R.id.item_top_up_agent_pay;
      ConstraintLayout itemTopUpAgentPay = rootView.findViewById(id);
      if (itemTopUpAgentPay == null) {
        break missingId;
      }

      id = R.id.line_gap;
      View lineGap = rootView.findViewById(id);
      if (lineGap == null) {
        break missingId;
      }

      id = R.id.tv_close_btn;
      TextView tvCloseBtn = rootView.findViewById(id);
      if (tvCloseBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogFragmentChoosePaywayBinding((ConstraintLayout) rootView, itemGooglePlay,
          itemMorePay, itemOfficialOfflinePay, itemOtherPay, itemPaytm, itemTopUpAgentPay, lineGap,
          tvCloseBtn, tvTitle, viewBottom);
    }
    // If the ID is unknown to these resources, getResourceName throws Resources.NotFoundException
    // before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
