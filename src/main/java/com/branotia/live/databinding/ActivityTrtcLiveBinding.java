/*
 * Binds the views of the activity_trtc_live layout to typed final fields. The inflate methods
 * build the tree from that layout and pass its root to bind. bind looks up eight children by id in
 * a fixed order and gives them, with the root cast to ConstraintLayout, to the private
 * constructor. The first child not found stops binding with a NullPointerException naming its id.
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
import com.branotia.live.widget.TRTCBeautyControlView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityTrtcLiveBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the children, the root is never looked up by id; it is only cast
   * from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TRTCBeautyControlView trtcBeautyControlView;

  @NonNull
  public final TXCloudVideoView txVideoView;

  @NonNull
  public final FrameLayout videoView;

  private ActivityTrtcLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivShutDown,
      @NonNull FrameLayout liveReadyLayout, @NonNull FrameLayout liveVideoLayout,
      @NonNull ViewPager liveViewPager, @NonNull RecyclerView recycler,
      @NonNull TRTCBeautyControlView trtcBeautyControlView, @NonNull TXCloudVideoView txVideoView,
      @NonNull FrameLayout videoView) {
    this.rootView = rootView;
    this.ivShutDown = ivShutDown;
    this.liveReadyLayout = liveReadyLayout;
    this.liveVideoLayout = liveVideoLayout;
    this.liveViewPager = liveViewPager;
    this.recycler = recycler;
    this.trtcBeautyControlView = trtcBeautyControlView;
    this.txVideoView = txVideoView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrtcLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies the root's layout parameters. It must be non-null when attachToParent is true,
   * since the root is then added to it with addView.
   */
  @NonNull
  public static ActivityTrtcLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the returned view is the layout's own root, the one
    // bind needs, and never parent.
    View root = inflater.inflate(R.layout.activity_trtc_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose tree contains all eight ids, checked from
   * iv_shut_down through video_view.
   */
  @NonNull
  public static ActivityTrtcLiveBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.trtc_beauty_control_view;
      TRTCBeautyControlView trtcBeautyControlView = rootView.findViewById(id);
      if (trtcBeautyControlView == null) {
        break missingId;
      }

      id = R.id.tx_video_view;
      TXCloudVideoView txVideoView = rootView.findViewById(id);
      if (txVideoView == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Here the root cast happens only after every lookup succeeds. A missing child therefore
      // reports the NullPointerException first, and a root of the wrong type fails with a
      // ClassCastException only when all children were found.
      return new ActivityTrtcLiveBinding((ConstraintLayout) rootView, ivShutDown, liveReadyLayout,
          liveVideoLayout, liveViewPager, recycler, trtcBeautyControlView, txVideoView, videoView);
    }
    // After a break, id still holds the value set just before the failed lookup. For example, it
    // is R.id.tx_video_view when that is the only absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
