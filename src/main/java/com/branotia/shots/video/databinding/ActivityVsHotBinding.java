/*
 * Binds a LinearLayout-rooted layout that holds two RecyclerViews, a SmartRefreshLayout, a nested
 * header binding, two ImageViews, a ConstraintLayout, a LinearLayout and three TextViews. inflate
 * creates the tree from the layout resource and always routes it through bind. bind checks the
 * eleven IDs in a fixed order and wraps the toolbar view in its own IncludeHeadBinding. The result
 * is either a binding with every field non-null or a NullPointerException naming the first ID not
 * found.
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

public final class ActivityVsHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivStateIcon;

  @NonNull
  public final ConstraintLayout layoutMore;

  @NonNull
  public final LinearLayout layoutNotData;

  /**
   * The two RecyclerView fields come from different IDs; swapping them in the constructor call
   * would still compile but store each under the other's name.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvPromote;

  @NonNull
  public final TextView tvStateMessage;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * Private; arguments come only from bind, in the same order as the fields are declared.
   */
  private ActivityVsHotBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuide,
      @NonNull ImageView ivStateIcon, @NonNull ConstraintLayout layoutMore,
      @NonNull LinearLayout layoutNotData, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull IncludeHeadBinding toolbar,
      @NonNull TextView tvCoins, @NonNull TextView tvPromote, @NonNull TextView tvStateMessage,
      @NonNull RecyclerView videoRecyclerView) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.ivStateIcon = ivStateIcon;
    this.layoutMore = layoutMore;
    this.layoutNotData = layoutNotData;
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.toolbar = toolbar;
    this.tvCoins = tvCoins;
    this.tvPromote = tvPromote;
    this.tvStateMessage = tvStateMessage;
    this.videoRecyclerView = videoRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVsHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVsHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; attaching, when asked for, is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vs_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVsHotBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // id is reassigned before every findViewById, so a null result breaks out naming exactly the
    // view not found, and later views are never looked up.
    missingId: {
      id = com.ct.shots.video.R.id.ivGuide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_state_icon;
      ImageView ivStateIcon = rootView.findViewById(id);
      if (ivStateIcon == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutMore;
      ConstraintLayout layoutMore = rootView.findViewById(id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutNotData;
      LinearLayout layoutNotData = rootView.findViewById(id);
      if (layoutNotData == null) {
        break missingId;
      }

      // Several IDs here come from com.faceunity.R and com.ct.shots.video.R rather than this
      // module's R; findViewById only compares their int values against the ids in rootView's
      // tree.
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

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is found; any exception from the nested bind leaves this
      // method before tvCoins is looked up.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = com.ct.shots.video.R.id.tvCoins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvPromote;
      TextView tvPromote = rootView.findViewById(id);
      if (tvPromote == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tv_state_message;
      TextView tvStateMessage = rootView.findViewById(id);
      if (tvStateMessage == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.videoRecyclerView;
      RecyclerView videoRecyclerView = rootView.findViewById(id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new ActivityVsHotBinding((LinearLayout) rootView, ivGuide, ivStateIcon, layoutMore,
          layoutNotData, mRecyclerView, mSmartRefreshLayout, binding_toolbar, tvCoins, tvPromote,
          tvStateMessage, videoRecyclerView);
    }
    // For example, a missing layoutNotData is reported by its "package:type/entry" resource name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
