/*
 * Binds the coin account search layout. inflate builds the tree from
 * R.layout.activity_coin_account_search, and bind resolves ten child views by ID, stopping at the
 * first missing one with a NullPointerException that names it. The root ConstraintLayout is
 * exposed twice: privately as rootView_ for getRoot, and publicly as rootView. Both fields hold
 * the same object, and a successful bind leaves every public field non-null.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class ActivityCoinAccountSearchBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
   * receives the same cast root view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as TextView. The generic findViewById in bind casts to that type, so the layout must
   * declare a TextView or subclass under R.id.iv_customer_service.
   */
  @NonNull
  public final TextView ivCustomerService;

  @NonNull
  public final ImageView ivTips;

  /**
   * Public alias of the root layout, not a child found by ID; it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBtnOne;

  @NonNull
  public final TextView tvBtnTwo;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvRechargeContact;

  @NonNull
  public final TextView tvSmallTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ConstraintLayout viewTop;

  private ActivityCoinAccountSearchBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivClose, @NonNull TextView ivCustomerService, @NonNull ImageView ivTips,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvBtnOne, @NonNull TextView tvBtnTwo,
      @NonNull TextView tvCountdown, @NonNull TextView tvRechargeContact,
      @NonNull TextView tvSmallTips, @NonNull TextView tvTips, @NonNull ConstraintLayout viewTop) {
    this.rootView_ = rootView_;
    this.ivClose = ivClose;
    this.ivCustomerService = ivCustomerService;
    this.ivTips = ivTips;
    this.rootView = rootView;
    this.tvBtnOne = tvBtnOne;
    this.tvBtnTwo = tvBtnTwo;
    this.tvCountdown = tvCountdown;
    this.tvRechargeContact = tvRechargeContact;
    this.tvSmallTips = tvSmallTips;
    this.tvTips = tvTips;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCoinAccountSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, because the root is inflated without
   * attaching and then added with parent.addView.
   */
  @NonNull
  public static ActivityCoinAccountSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coin_account_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinAccountSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id pointing at the missing
    // view. The order here decides which of several missing views is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_customer_service;
      TextView ivCustomerService = rootView.findViewById(id);
      if (ivCustomerService == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after the first three lookups succeed, and before any later
      // missing view can be reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_btn_one;
      TextView tvBtnOne = rootView.findViewById(id);
      if (tvBtnOne == null) {
        break missingId;
      }

      id = R.id.tv_btn_two;
      TextView tvBtnTwo = rootView.findViewById(id);
      if (tvBtnTwo == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_recharge_contact;
      TextView tvRechargeContact = rootView.findViewById(id);
      if (tvRechargeContact == null) {
        break missingId;
      }

      id = R.id.tv_small_tips;
      TextView tvSmallTips = rootView.findViewById(id);
      if (tvSmallTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_top;
      ConstraintLayout viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The first and fifth arguments are the same root, filling rootView_ and rootView
      // respectively.
      return new ActivityCoinAccountSearchBinding((ConstraintLayout) rootView, ivClose,
          ivCustomerService, ivTips, root, tvBtnOne, tvBtnTwo, tvCountdown, tvRechargeContact,
          tvSmallTips, tvTips, viewTop);
    }
    // getResourceName turns the numeric ID into a package:type/entry string, so a missing
    // tv_countdown yields a message ending in id/tv_countdown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
