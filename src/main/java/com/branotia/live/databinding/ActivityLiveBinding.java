/*
 * Gives typed access to the views of the activity_live layout. inflate builds the tree from that
 * layout and passes its root to bind, which looks up each required child by ID in a fixed order
 * and stops at the first one that is absent. The root itself is not looked up; it is cast to
 * ConstraintLayout only when the constructor is called, after every child has been found. All
 * views end up in final fields set once by the private constructor.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.branotia.live.R;
import com.branotia.live.widget.BeautyControlView;

public final class ActivityLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BeautyControlView beautyControlView;

  @NonNull
  public final ImageView ivShutDown;

  @NonNull
  public final FrameLayout liveReadyLayout;

  @NonNull
  public final FrameLayout liveVideoLayout;

  @NonNull
  public final ViewPager liveViewPager;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FrameLayout videoView;

  private ActivityLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull BeautyControlView beautyControlView, @NonNull ImageView ivShutDown,
      @NonNull FrameLayout liveReadyLayout, @NonNull FrameLayout liveVideoLayout,
      @NonNull ViewPager liveViewPager, @NonNull RecyclerView recycler,
      @NonNull FrameLayout videoView) {
    this.rootView = rootView;
    this.beautyControlView = beautyControlView;
    this.ivShutDown = ivShutDown;
    this.liveReadyLayout = liveReadyLayout;
    this.liveVideoLayout = liveVideoLayout;
    this.liveViewPager = liveViewPager;
    this.recycler = recycler;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root, not parent, while parent still shapes
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Leaving through a break means id holds the ID of the first absent view; the labeled block
    // keeps one shared error path for all seven lookups.
    missingId: {
      id = R.id.beauty_control_view;
      // The view under this ID must be com.branotia.live.widget.BeautyControlView. The generic
      // findViewById result is cast on assignment, so any other class throws ClassCastException
      // instead of the missing-view error.
      BeautyControlView beautyControlView = rootView.findViewById(id);
      if (beautyControlView == null) {
        break missingId;
      }

      id = R.id.iv_shut_down;
      ImageView ivShutDown = rootView.findViewById(id);
      if (ivShutDown == null) {
        break missingId;
      }

      id = R.id.live_ready_layout;
      FrameLayout liveReadyLayout = rootView.findViewById(id);
      if (liveReadyLayout == null) {
        break missingId;
      }

      id = R.id.live_video_layout;
      FrameLayout liveVideoLayout = rootView.findViewById(id);
      if (liveVideoLayout == null) {
        break missingId;
      }

      id = R.id.live_view_pager;
      ViewPager liveViewPager = rootView.findViewById(id);
      if (liveViewPager == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all seven lookups succeed.
      return new ActivityLiveBinding((ConstraintLayout) rootView, beautyControlView, ivShutDown,
          liveReadyLayout, liveVideoLayout, liveViewPager, recycler, videoView);
    }
    // Worked case: if beauty_control_view through live_view_pager are found but recycler is
    // absent, id equals R.id.recycler and the message ends with its package:id/recycler name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
