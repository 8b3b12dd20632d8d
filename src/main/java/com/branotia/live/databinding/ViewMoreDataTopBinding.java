/*
 * Wraps an inflated view_more_data_top layout and exposes one LinearLayout and eight TextViews
 * from it as typed final fields. inflate builds the hierarchy and passes it to bind, and bind can
 * also wrap a hierarchy inflated elsewhere. bind searches the nine ids in a fixed order and throws
 * at the first one missing, so any returned binding has every field set. It also requires the root
 * itself to be a ConstraintLayout.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class ViewMoreDataTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDateChoose;

  @NonNull
  public final TextView tvDiamondsNum;

  @NonNull
  public final TextView tvLiveNum;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvRedeemNum;

  @NonNull
  public final TextView tvSelectDate;

  @NonNull
  public final TextView tvTotal;

  /**
   * Found through the id tv_vaild_live_time, spelled as here. It is a separate view from
   * tvValidDays.
   */
  @NonNull
  public final TextView tvVaildLiveTime;

  @NonNull
  public final TextView tvValidDays;

  /**
   * Only stores references. bind has already checked every one of them for null before calling
   * this.
   */
  private ViewMoreDataTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDateChoose, @NonNull TextView tvDiamondsNum,
      @NonNull TextView tvLiveNum, @NonNull TextView tvLiveTime, @NonNull TextView tvRedeemNum,
      @NonNull TextView tvSelectDate, @NonNull TextView tvTotal, @NonNull TextView tvVaildLiveTime,
      @NonNull TextView tvValidDays) {
    this.rootView = rootView;
    this.llDateChoose = llDateChoose;
    this.tvDiamondsNum = tvDiamondsNum;
    this.tvLiveNum = tvLiveNum;
    this.tvLiveTime = tvLiveTime;
    this.tvRedeemNum = tvRedeemNum;
    this.tvSelectDate = tvSelectDate;
    this.tvTotal = tvTotal;
    this.tvVaildLiveTime = tvVaildLiveTime;
    this.tvValidDays = tvValidDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreDataTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that parent only supplies layout params, then adds the view when
   * attachToParent is true. In that case a null parent makes addView throw.
   */
  @NonNull
  public static ViewMoreDataTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_more_data_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id, so a failed check leaves the missing view's id there
   * for the error message. The search stops at the first miss.
   */
  @NonNull
  public static ViewMoreDataTopBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block and skips the constructor. Falling through to the return means all
    // nine views were found.
    missingId: {
      id = R.id.ll_date_choose;
      LinearLayout llDateChoose = rootView.findViewById(id);
      if (llDateChoose == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_num;
      TextView tvDiamondsNum = rootView.findViewById(id);
      if (tvDiamondsNum == null) {
        break missingId;
      }

      id = R.id.tv_live_num;
      TextView tvLiveNum = rootView.findViewById(id);
      if (tvLiveNum == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = rootView.findViewById(id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_redeem_num;
      TextView tvRedeemNum = rootView.findViewById(id);
      if (tvRedeemNum == null) {
        break missingId;
      }

      id = R.id.tv_select_date;
      TextView tvSelectDate = rootView.findViewById(id);
      if (tvSelectDate == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_vaild_live_time;
      TextView tvVaildLiveTime = rootView.findViewById(id);
      if (tvVaildLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_valid_days;
      TextView tvValidDays = rootView.findViewById(id);
      if (tvValidDays == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout.
      return new ViewMoreDataTopBinding((ConstraintLayout) rootView, llDateChoose, tvDiamondsNum,
          tvLiveNum, tvLiveTime, tvRedeemNum, tvSelectDate, tvTotal, tvVaildLiveTime, tvValidDays);
    }
    // Example: if tv_total is missing, the six lookups before it succeed, id holds R.id.tv_total,
    // and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
