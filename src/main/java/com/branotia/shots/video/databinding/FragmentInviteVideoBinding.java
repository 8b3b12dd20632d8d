/*
 * Binds the invite video layout, rooted at a ConstraintLayout, to a change icon and its row, a
 * RecyclerView, a SmartRefreshLayout and a tip text. bind looks up the five children in order,
 * taking their ids from R classes of other packages, and throws on the first one not found.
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

public final class FragmentInviteVideoBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is the view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final LinearLayout llChange;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final TextView tvTip;

  private FragmentInviteVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChange, @NonNull LinearLayout llChange,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivChange = ivChange;
    this.llChange = llChange;
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is not in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the binding wraps the layout root. The parent only shapes layout
    // params, and addView below needs it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_invite_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup. If iv_change is found but ll_change is not, the break
    // leaves id at ll_change and the error names it.
    missingId: {
      id = com.faceunity.R.id.iv_change;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ll_change;
      LinearLayout llChange = rootView.findViewById(id);
      if (llChange == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = com.faceunity.R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // All five lookups have passed. The cast of the root to ConstraintLayout can still throw
      // ClassCastException if the layout root has another type.
      return new FragmentInviteVideoBinding((ConstraintLayout) rootView, ivChange, llChange,
          mRecyclerView, mSmartRefreshLayout, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
