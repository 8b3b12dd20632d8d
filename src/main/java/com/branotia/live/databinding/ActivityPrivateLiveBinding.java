/*
 * Gives typed access to the views of the activity_private_live layout. inflate builds the tree
 * from that layout and passes its root to bind, which looks up each required child by ID in a
 * fixed order and stops at the first one that is absent. The beauty control panel sits under the
 * same beauty_control_view ID as in ActivityLiveBinding but is typed as the BeautyControlView
 * class imported here, which lives in a different package. All views are stored once in final
 * fields by the private constructor.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.faceunity.ui.custom.BeautyControlView;

public final class ActivityPrivateLiveBinding implements ViewBinding {
  /**
   * Not looked up by ID: it is the view handed to bind, cast to ConstraintLayout only at
   * construction time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BeautyControlView beautyControlView;

  @NonNull
  public final FrameLayout liveReadyLayout;

  @NonNull
  public final FrameLayout liveSmallLayout;

  @NonNull
  public final FrameLayout liveVideoLayout;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvTime;

  private ActivityPrivateLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull BeautyControlView beautyControlView, @NonNull FrameLayout liveReadyLayout,
      @NonNull FrameLayout liveSmallLayout, @NonNull FrameLayout liveVideoLayout,
      @NonNull TextView tvCoins, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.beautyControlView = beautyControlView;
    this.liveReadyLayout = liveReadyLayout;
    this.liveSmallLayout = liveSmallLayout;
    this.liveVideoLayout = liveVideoLayout;
    this.tvCoins = tvCoins;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_private_live, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.beauty_control_view;
      // Assignment casts to the imported BeautyControlView, so a view of the other
      // BeautyControlView class under this ID throws ClassCastException.
      BeautyControlView beautyControlView = rootView.findViewById(id);
      if (beautyControlView == null) {
        break missingId;
      }

      id = R.id.live_ready_layout;
      FrameLayout liveReadyLayout = rootView.findViewById(id);
      if (liveReadyLayout == null) {
        break missingId;
      }

      id = R.id.live_small_layout;
      FrameLayout liveSmallLayout = rootView.findViewById(id);
      if (liveSmallLayout == null) {
        break missingId;
      }

      id = R.id.live_video_layout;
      FrameLayout liveVideoLayout = rootView.findViewById(id);
      if (liveVideoLayout == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a root of another class fails only once
      // every child has been found.
      return new ActivityPrivateLiveBinding((ConstraintLayout) rootView, beautyControlView,
          liveReadyLayout, liveSmallLayout, liveVideoLayout, tvCoins, tvTime);
    }
    // Worked case: if tv_coins is present but tv_time is absent, id equals R.id.tv_time and the
    // message ends with its package:id/tv_time name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
