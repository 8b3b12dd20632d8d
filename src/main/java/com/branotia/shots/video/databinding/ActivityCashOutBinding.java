/*
 * View binding for the activity_cash_out layout. inflate builds the view tree and hands it to
 * bind, which looks up each required child by ID and packs them into an immutable holder, with the
 * toolbar wrapped in its own IncludeHeadBinding. The root must be a ConstraintLayout, and a
 * missing view fails immediately instead of leaving a null field.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

/**
 * Every field except rootView is public and final, so callers reach views directly and none can be
 * reassigned after bind.
 */
public final class ActivityCashOutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete ConstraintLayout type.
   */
  private final ConstraintLayout rootView;

  public final CheckBox cbService;

  public final EditText etIDCarD;

  public final EditText etName;

  public final EditText etPaytmId;

  public final EditText etPhone;

  public final EditText etPhoneId;

  public final ImageView ivImgBack;

  public final ImageView ivImgBackDelete;

  public final ImageView ivImgBackTip;

  public final ImageView ivImgFront;

  public final ImageView ivImgFrontDelete;

  public final ImageView ivImgFrontTip;

  public final ConstraintLayout layoutImgFront;

  public final LinearLayout mLoadingView;

  /**
   * Holds the bound header rather than a raw View, so the header's children are reached through
   * toolbar's own fields.
   */
  public final IncludeHeadBinding toolbar;

  public final TextView tvIDCardImgTip;

  public final TextView tvIDCardTip;

  public final TextView tvNameTip;

  public final TextView tvPaytmIdTip;

  public final TextView tvPhoneIdTip;

  public final TextView tvPhoneTip;

  public final TextView tvRules;

  public final TextView tvSubmit;

  /**
   * Private so instances come only from bind, which passes a non-null value for every argument.
   */
  private ActivityCashOutBinding(ConstraintLayout rootView, CheckBox cbService, EditText etIDCarD,
      EditText etName, EditText etPaytmId, EditText etPhone, EditText etPhoneId, ImageView ivImgBack,
      ImageView ivImgBackDelete, ImageView ivImgBackTip, ImageView ivImgFront,
      ImageView ivImgFrontDelete, ImageView ivImgFrontTip, ConstraintLayout layoutImgFront,
      LinearLayout mLoadingView, IncludeHeadBinding toolbar, TextView tvIDCardImgTip,
      TextView tvIDCardTip, TextView tvNameTip, TextView tvPaytmIdTip, TextView tvPhoneIdTip,
      TextView tvPhoneTip, TextView tvRules, TextView tvSubmit) {
    this.rootView = rootView;
    this.cbService = cbService;
    this.etIDCarD = etIDCarD;
    this.etName = etName;
    this.etPaytmId = etPaytmId;
    this.etPhone = etPhone;
    this.etPhoneId = etPhoneId;
    this.ivImgBack = ivImgBack;
    this.ivImgBackDelete = ivImgBackDelete;
    this.ivImgBackTip = ivImgBackTip;
    this.ivImgFront = ivImgFront;
    this.ivImgFrontDelete = ivImgFrontDelete;
    this.ivImgFrontTip = ivImgFrontTip;
    this.layoutImgFront = layoutImgFront;
    this.mLoadingView = mLoadingView;
    this.toolbar = toolbar;
    this.tvIDCardImgTip = tvIDCardImgTip;
    this.tvIDCardTip = tvIDCardTip;
    this.tvNameTip = tvNameTip;
    this.tvPaytmIdTip = tvPaytmIdTip;
    this.tvPhoneIdTip = tvPhoneIdTip;
    this.tvPhoneTip = tvPhoneTip;
    this.tvRules = tvRules;
    this.tvSubmit = tvSubmit;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller adds getRoot to a window or container
   * itself.
   */
  public static ActivityCashOutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCashOutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false and attaches manually afterwards, so the binding wraps the
    // layout's own root rather than the parent. parent must be non-null when attachToParent is
    // true, otherwise addView is called on null.
    View root = inflater.inflate(R.layout.activity_cash_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCashOutBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization passes.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // that was not found, for the error message after the block.
    missingId: {
      id = R.id.cb_service;
      // findViewById searches the whole subtree of rootView, so the first view carrying this ID is
      // the one bound.
      CheckBox cbService = rootView.findViewById(id);
      if (cbService == null) {
        break missingId;
      }

      id = R.id.etIDCarD;
      EditText etIDCarD = rootView.findViewById(id);
      if (etIDCarD == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPaytmId;
      EditText etPaytmId = rootView.findViewById(id);
      if (etPaytmId == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPhoneId;
      EditText etPhoneId = rootView.findViewById(id);
      if (etPhoneId == null) {
        break missingId;
      }

      id = R.id.ivImgBack;
      ImageView ivImgBack = rootView.findViewById(id);
      if (ivImgBack == null) {
        break missingId;
      }

      id = R.id.ivImgBackDelete;
      ImageView ivImgBackDelete = rootView.findViewById(id);
      if (ivImgBackDelete == null) {
        break missingId;
      }

      id = R.id.ivImgBackTip;
      ImageView ivImgBackTip = rootView.findViewById(id);
      if (ivImgBackTip == null) {
        break missingId;
      }

      id = R.id.ivImgFront;
      ImageView ivImgFront = rootView.findViewById(id);
      if (ivImgFront == null) {
        break missingId;
      }

      id = R.id.ivImgFrontDelete;
      ImageView ivImgFrontDelete = rootView.findViewById(id);
      if (ivImgFrontDelete == null) {
        break missingId;
      }

      id = R.id.ivImgFrontTip;
      ImageView ivImgFrontTip = rootView.findViewById(id);
      if (ivImgFrontTip == null) {
        break missingId;
      }

      id = R.id.layoutImgFront;
      ConstraintLayout layoutImgFront = rootView.findViewById(id);
      if (layoutImgFront == null) {
        break missingId;
      }

      id = R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(id);
      if (mLoadingView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and then wrapped by IncludeHeadBinding.bind before
      // the remaining lookups continue.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = R.id.tvIDCardImgTip;
      TextView tvIDCardImgTip = rootView.findViewById(id);
      if (tvIDCardImgTip == null) {
        break missingId;
      }

      id = R.id.tvIDCardTip;
      TextView tvIDCardTip = rootView.findViewById(id);
      if (tvIDCardTip == null) {
        break missingId;
      }

      id = R.id.tvNameTip;
      TextView tvNameTip = rootView.findViewById(id);
      if (tvNameTip == null) {
        break missingId;
      }

      id = R.id.tvPaytmIdTip;
      TextView tvPaytmIdTip = rootView.findViewById(id);
      if (tvPaytmIdTip == null) {
        break missingId;
      }

      id = R.id.tvPhoneIdTip;
      TextView tvPhoneIdTip = rootView.findViewById(id);
      if (tvPhoneIdTip == null) {
        break missingId;
      }

      id = R.id.tvPhoneTip;
      TextView tvPhoneTip = rootView.findViewById(id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = rootView.findViewById(id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityCashOutBinding((ConstraintLayout) rootView, cbService, etIDCarD, etName,
          etPaytmId, etPhone, etPhoneId, ivImgBack, ivImgBackDelete, ivImgBackTip, ivImgFront,
          ivImgFrontDelete, ivImgFrontTip, layoutImgFront, mLoadingView, binding_toolbar,
          tvIDCardImgTip, tvIDCardTip, tvNameTip, tvPaytmIdTip, tvPhoneIdTip, tvPhoneTip, tvRules,
          tvSubmit);
    }
    // Reached only through a break. getResourceName turns the failing ID into its full resource
    // name, for example a missing tvSubmit gives a name of the form package:id/tvSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
