/*
 * Holds typed references to the views of the dialog_fragment_recharge layout, so callers reach
 * them without their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds twenty-one required descendants by ID and passes them, with the root cast to
 * ConstraintLayout, to the private constructor. Because only bind calls that constructor, an
 * instance exists only when every lookup succeeded. Every public field is therefore non-null and
 * fixed for the life of the instance.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class DialogFragmentRechargeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, narrowed
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout googlePlayView;

  @NonNull
  public final ImageView ivMorePay;

  @NonNull
  public final ImageView ivOfficialOfflinePay;

  @NonNull
  public final ImageView ivTopUpAgentPay;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Typed only as View, so only View methods are reachable through it; its lookup uses
   * R.id.line_gap, whose spelling differs from this field name.
   */
  @NonNull
  public final View lineGap;

  @NonNull
  public final LinearLayout mChoosePayWayView;

  @NonNull
  public final RelativeLayout otherPayView;

  @NonNull
  public final RelativeLayout paytmView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCloseBtn;

  @NonNull
  public final TextView tvGooglePlay;

  @NonNull
  public final TextView tvMyCoinsCount;

  @NonNull
  public final TextView tvMyCoinsCountTip;

  @NonNull
  public final TextView tvOtherPay;

  @NonNull
  public final TextView tvPostBack;

  @NonNull
  public final TextView tvRechargeTip;

  @NonNull
  public final TextView tvRechargeTitle;

  @NonNull
  public final TextView tvShutDown;

  @NonNull
  public final TextView tvTermsService;

  @NonNull
  public final View viewBottomGap;

  /**
   * Private, so bind is the only way to create an instance; it stores the arguments as given and
   * checks nothing itself, relying on bind having rejected null lookups first.
   */
  private DialogFragmentRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout googlePlayView, @NonNull ImageView ivMorePay,
      @NonNull ImageView ivOfficialOfflinePay, @NonNull ImageView ivTopUpAgentPay,
      @NonNull ConstraintLayout layoutContent, @NonNull View lineGap,
      @NonNull LinearLayout mChoosePayWayView, @NonNull RelativeLayout otherPayView,
      @NonNull RelativeLayout paytmView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCloseBtn, @NonNull TextView tvGooglePlay,
      @NonNull TextView tvMyCoinsCount, @NonNull TextView tvMyCoinsCountTip,
      @NonNull TextView tvOtherPay, @NonNull TextView tvPostBack, @NonNull TextView tvRechargeTip,
      @NonNull TextView tvRechargeTitle, @NonNull TextView tvShutDown,
      @NonNull TextView tvTermsService, @NonNull View viewBottomGap) {
    this.rootView = rootView;
    this.googlePlayView = googlePlayView;
    this.ivMorePay = ivMorePay;
    this.ivOfficialOfflinePay = ivOfficialOfflinePay;
    this.ivTopUpAgentPay = ivTopUpAgentPay;
    this.layoutContent = layoutContent;
    this.lineGap = lineGap;
    this.mChoosePayWayView = mChoosePayWayView;
    this.otherPayView = otherPayView;
    this.paytmView = paytmView;
    this.recyclerView = recyclerView;
    this.tvCloseBtn = tvCloseBtn;
    this.tvGooglePlay = tvGooglePlay;
    this.tvMyCoinsCount = tvMyCoinsCount;
    this.tvMyCoinsCountTip = tvMyCoinsCountTip;
    this.tvOtherPay = tvOtherPay;
    this.tvPostBack = tvPostBack;
    this.tvRechargeTip = tvRechargeTip;
    this.tvRechargeTitle = tvRechargeTitle;
    this.tvShutDown = tvShutDown;
    this.tvTermsService = tvTermsService;
    this.viewBottomGap = viewBottomGap;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers get the
   * layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's own layout_ attributes have no container to build
   * LayoutParams from; use the three-argument overload when the parent is known.
   */
  @NonNull
  public static DialogFragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater.inflate and does the attaching itself. A non-null parent
   * still lets the inflater build LayoutParams for the root, while attachToParent true with a null
   * parent throws from addView.
   */
  @NonNull
  public static DialogFragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_recharge, parent, false);
    // Attachment happens before bind, so if bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree, and findViewById searches rootView and all of its descendants. A
   * view whose ID matches but whose class does not fit the local variable fails with
   * ClassCastException at that assignment, not with the missing-view error.
   */
  @NonNull
  public static DialogFragmentRechargeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id must be set before the lookup so that after a break it still names the view that was
      // absent; swapping the two lines would report the previous ID.
      id = R.id.googlePlayView;
      RelativeLayout googlePlayView = rootView.findViewById(id);
      if (googlePlayView == null) {
        break missingId;
      }

      id = R.id.ivMorePay;
      ImageView ivMorePay = rootView.findViewById(id);
      if (ivMorePay == null) {
        break missingId;
      }

      id = R.id.ivOfficialOfflinePay;
      ImageView ivOfficialOfflinePay = rootView.findViewById(id);
      if (ivOfficialOfflinePay == null) {
        break missingId;
      }

      id = R.id.ivTopUpAgentPay;
      ImageView ivTopUpAgentPay = rootView.findViewById(id);
      if (ivTopUpAgentPay == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.line_gap;
      View lineGap = rootView.findViewById(id);
      if (lineGap == null) {
        break missingId;
      }

      id = R.id.mChoosePayWayView;
      LinearLayout mChoosePayWayView = rootView.findViewById(id);
      if (mChoosePayWayView == null) {
        break missingId;
      }

      id = R.id.otherPayView;
      RelativeLayout otherPayView = rootView.findViewById(id);
      if (otherPayView == null) {
        break missingId;
      }

      id = R.id.paytmView;
      RelativeLayout paytmView = rootView.findViewById(id);
      if (paytmView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCloseBtn;
      TextView tvCloseBtn = rootView.findViewById(id);
      if (tvCloseBtn == null) {
        break missingId;
      }

      id = R.id.tvGooglePlay;
      TextView tvGooglePlay = rootView.findViewById(id);
      if (tvGooglePlay == null) {
        break missingId;
      }

      id = R.id.tvMyCoinsCount;
      TextView tvMyCoinsCount = rootView.findViewById(id);
      if (tvMyCoinsCount == null) {
        break missingId;
      }

      id = R.id.tvMyCoinsCountTip;
      TextView tvMyCoinsCountTip = rootView.findViewById(id);
      if (tvMyCoinsCountTip == null) {
        break missingId;
      }

      id = R.id.tvOtherPay;
      TextView tvOtherPay = rootView.findViewById(id);
      if (tvOtherPay == null) {
        break missingId;
      }

      id = R.id.tvPostBack;
      TextView tvPostBack = rootView.findViewById(id);
      if (tvPostBack == null) {
        break missingId;
      }

      id = R.id.tvRechargeTip;
      TextView tvRechargeTip = rootView.findViewById(id);
      if (tvRechargeTip == null) {
        break missingId;
      }

      id = R.id.tvRechargeTitle;
      TextView tvRechargeTitle = rootView.findViewById(id);
      if (tvRechargeTitle == null) {
        break missingId;
      }

      id = R.id.tvShutDown;
      TextView tvShutDown = rootView.findViewById(id);
      if (tvShutDown == null) {
        break missingId;
      }

      id = R.id.tvTermsService;
      TextView tvTermsService = rootView.findViewById(id);
      if (tvTermsService == null) {
        break missingId;
      }

      id = R.id.view_bottom_gap;
      View viewBottomGap = rootView.findViewById(id);
      if (viewBottomGap == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The argument order must match
      // the constructor's, since many arguments share a type and a swap would still compile.
      return new DialogFragmentRechargeBinding((ConstraintLayout) rootView, googlePlayView,
          ivMorePay, ivOfficialOfflinePay, ivTopUpAgentPay, layoutContent, lineGap,
          mChoosePayWayView, otherPayView, paytmView, recyclerView, tvCloseBtn, tvGooglePlay,
          tvMyCoinsCount, tvMyCoinsCountTip, tvOtherPay, tvPostBack, tvRechargeTip, tvRechargeTitle,
          tvShutDown, tvTermsService, viewBottomGap);
    }
    // Example: if every lookup before tvMyCoinsCount succeeds and that one returns null, id still
    // holds R.id.tvMyCoinsCount, and getResourceName turns it into a name of the form
    // package:id/tvMyCoinsCount.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is returned on this path, so no partly bound object can reach a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
