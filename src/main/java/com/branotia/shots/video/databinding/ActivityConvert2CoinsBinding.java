/*
 * Binds the views of the activity_convert_2_coins layout to typed fields, so callers can reach
 * them without doing their own lookups. A caller either inflates the layout through one of the
 * inflate overloads, which pass the new root to bind, or calls bind directly on a root that
 * already exists. bind looks up each required child by id in a fixed order and builds an instance
 * only once all of them are found. The first missing view ends the lookup with a
 * NullPointerException that names its id. All fields are final and set once in the private
 * constructor, so an instance holds exactly the views found at bind time.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityConvert2CoinsBinding implements ViewBinding {
  /**
   * This is the same object as mRootView, since bind passes the one cast root for both; getRoot
   * returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final TextView tvIncomeCount;

  @NonNull
  public final TextView tvIncomeTips;

  @NonNull
  public final TextView tvIncomeUnit;

  @NonNull
  public final TextView tvTitleTips;

  private ActivityConvert2CoinsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTopBg,
      @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout mLoadingView,
      @NonNull RecyclerView mRecyclerView, @NonNull ConstraintLayout mRootView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull TextView tvIncomeCount,
      @NonNull TextView tvIncomeTips, @NonNull TextView tvIncomeUnit,
      @NonNull TextView tvTitleTips) {
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.layoutTop = layoutTop;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mRootView = mRootView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.tvIncomeCount = tvIncomeCount;
    this.tvIncomeTips = tvIncomeTips;
    this.tvIncomeUnit = tvIncomeUnit;
    this.tvTitleTips = tvTitleTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvert2CoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvert2CoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps it from
    // attaching. Attaching happens below only on request, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_convert_2_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvert2CoinsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the absent
    // view. The code after the block turns that id into the error message. The order of the
    // lookups therefore decides which id is reported when several views are missing.
    missingId: {
      id = R.id.ivTopBg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutTop;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(id);
      if (mLoadingView == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The root itself serves as mRootView, so no lookup is done. A root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-id error.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvIncomeCount;
      TextView tvIncomeCount = rootView.findViewById(id);
      if (tvIncomeCount == null) {
        break missingId;
      }

      id = R.id.tvIncomeTips;
      TextView tvIncomeTips = rootView.findViewById(id);
      if (tvIncomeTips == null) {
        break missingId;
      }

      id = R.id.tvIncomeUnit;
      TextView tvIncomeUnit = rootView.findViewById(id);
      if (tvIncomeUnit == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvTitleTips;
      TextView tvTitleTips = rootView.findViewById(id);
      if (tvTitleTips == null) {
        break missingId;
      }

      return new ActivityConvert2CoinsBinding((ConstraintLayout) rootView, ivTopBg, layoutTop,
          mLoadingView, mRecyclerView, mRootView, mSmartRefreshLayout, tvIncomeCount, tvIncomeTips,
          tvIncomeUnit, tvTitleTips);
    }
    // This line is reached only through a break. getResourceName gives the full package:type/entry
    // name of the leftover id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
