/*
 * Gives typed access to the views of R.layout.activity_submit_order through final fields, so
 * callers need no lookups of their own. Either inflate overload creates the hierarchy and passes
 * its root to bind, and bind can also be called on a root that already exists. bind looks up each
 * required id under the root in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming it. Only when all are present does it call the private constructor,
 * which stores the references unchanged. The toolbar entry is kept as an IncludeHeadBinding built
 * from the found view.
 */
package com.branotia.shots.video.databinding;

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

import com.branotia.shots.video.R;

public final class ActivitySubmitOrderBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding made by IncludeHeadBinding.bind from the view with id toolbar, not that view
   * itself.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvCoinsTip;

  @NonNull
  public final TextView tvConsume;

  @NonNull
  public final TextView tvConsumeTip;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvMyCoins;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvSelectCoin;

  @NonNull
  public final TextView tvSelectCoinTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; nothing is checked
   * again here.
   */
  private ActivitySubmitOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivGuide, @NonNull ConstraintLayout layoutBottom,
      @NonNull RecyclerView recyclerView, @NonNull IncludeHeadBinding toolbar,
      @NonNull TextView tvCoinsTip, @NonNull TextView tvConsume, @NonNull TextView tvConsumeTip,
      @NonNull TextView tvDeposit, @NonNull TextView tvMyCoins, @NonNull TextView tvName,
      @NonNull TextView tvPay, @NonNull TextView tvSelectCoin, @NonNull TextView tvSelectCoinTip,
      @NonNull TextView tvTip, @NonNull TextView tvVideoTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivGuide = ivGuide;
    this.layoutBottom = layoutBottom;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvCoinsTip = tvCoinsTip;
    this.tvConsume = tvConsume;
    this.tvConsumeTip = tvConsumeTip;
    this.tvDeposit = tvDeposit;
    this.tvMyCoins = tvMyCoins;
    this.tvName = tvName;
    this.tvPay = tvPay;
    this.tvSelectCoin = tvSelectCoin;
    this.tvSelectCoinTip = tvSelectCoinTip;
    this.tvTip = tvTip;
    this.tvVideoTitle = tvVideoTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater always gets false here, so the parent only supplies layout parameters and
    // attaching is left to addView below; setting attachToParent to true with a null parent makes
    // parent.addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_submit_order, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws for a missing view the root stays in
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup that succeeds falls through to the return at the end of this block; a null
    // breaks out with id still holding the missing view, so the code after the block runs only on
    // failure. Only the first missing id in this order is reported: with tvPay and tvTip both
    // absent, the message names tvPay.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(R.id.ivCover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = rootView.findViewById(R.id.ivGuide);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = rootView.findViewById(R.id.layoutBottom);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = R.id.tvCoinsTip;
      TextView tvCoinsTip = rootView.findViewById(R.id.tvCoinsTip);
      if (tvCoinsTip == null) {
        break missingId;
      }

      id = R.id.tvConsume;
      TextView tvConsume = rootView.findViewById(R.id.tvConsume);
      if (tvConsume == null) {
        break missingId;
      }

      id = R.id.tvConsumeTip;
      TextView tvConsumeTip = rootView.findViewById(R.id.tvConsumeTip);
      if (tvConsumeTip == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      TextView tvDeposit = rootView.findViewById(R.id.tvDeposit);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tvMyCoins;
      TextView tvMyCoins = rootView.findViewById(R.id.tvMyCoins);
      if (tvMyCoins == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = rootView.findViewById(R.id.tvPay);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvSelectCoin;
      TextView tvSelectCoin = rootView.findViewById(R.id.tvSelectCoin);
      if (tvSelectCoin == null) {
        break missingId;
      }

      id = R.id.tvSelectCoinTip;
      TextView tvSelectCoinTip = rootView.findViewById(R.id.tvSelectCoinTip);
      if (tvSelectCoinTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(R.id.tvTip);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = rootView.findViewById(R.id.tvVideoTitle);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(R.id.vLine);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // all lookups have passed.
      return new ActivitySubmitOrderBinding((ConstraintLayout) rootView, ivCover, ivGuide,
          layoutBottom, recyclerView, binding_toolbar, tvCoinsTip, tvConsume, tvConsumeTip,
          tvDeposit, tvMyCoins, tvName, tvPay, tvSelectCoin, tvSelectCoinTip, tvTip, tvVideoTitle,
          vLine);
    }
    // getResourceName yields the package:type/entry form, so the message shows the id's name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
