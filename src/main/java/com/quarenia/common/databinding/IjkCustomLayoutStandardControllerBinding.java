/*
 * Wraps ijk_custom_layout_standard_controller, a RelativeLayout root with 21 required child views:
 * containers, ImageViews, TextViews, a SeekBar and two ProgressBars. bind finds them one by one in
 * a fixed order, from adContent through total_time. The first lookup that returns null ends the
 * block, and that id is reported by resource name in a NullPointerException. Only a full set of
 * views reaches the private constructor, so every public field on an instance is non-null.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

/**
 * Lets callers reach each controller view without their own findViewById. Fields are final and set
 * once in the constructor.
 */
@SuppressWarnings("all")
public final class IjkCustomLayoutStandardControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its R.id name, like seekBar's, is written in camel case, unlike the snake_case ids of the
   * other views. The layout must keep that exact spelling, or the lookup returns null.
   */
  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final LinearLayout completeContainer;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lock;

  /**
   * Declared as SeekBar, so the view under R.id.seekBar must be a SeekBar or a subclass. Otherwise
   * bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView startPlay;

  @NonNull
  public final TextView sysTime;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final FrameLayout thumbContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView totalTime;

  /**
   * Private: only bind calls it, with all 21 views already checked non-null. It performs no
   * validation of its own.
   */
  private IjkCustomLayoutStandardControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContent, @NonNull ImageView back,
      @NonNull LinearLayout bottomContainer, @NonNull ProgressBar bottomProgress,
      @NonNull LinearLayout completeContainer, @NonNull TextView currTime,
      @NonNull ImageView fullscreen, @NonNull ImageView ivBattery, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivReplay, @NonNull ProgressBar loading,
      @NonNull ImageView lock, @NonNull SeekBar seekBar, @NonNull ImageView startPlay,
      @NonNull TextView sysTime, @NonNull ImageView thumb, @NonNull FrameLayout thumbContent,
      @NonNull TextView title, @NonNull LinearLayout topContainer, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.back = back;
    this.bottomContainer = bottomContainer;
    this.bottomProgress = bottomProgress;
    this.completeContainer = completeContainer;
    this.currTime = currTime;
    this.fullscreen = fullscreen;
    this.ivBattery = ivBattery;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.ivReplay = ivReplay;
    this.loading = loading;
    this.lock = lock;
    this.seekBar = seekBar;
    this.startPlay = startPlay;
    this.sysTime = sysTime;
    this.thumb = thumb;
    this.thumbContent = thumbContent;
    this.title = title;
    this.topContainer = topContainer;
    this.totalTime = totalTime;
  }

  /**
   * Returns the root passed to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must place the returned root.
   */
  @NonNull
  public static IjkCustomLayoutStandardControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IjkCustomLayoutStandardControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams. Attaching happens through addView below, which fails
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.ijk_custom_layout_standard_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IjkCustomLayoutStandardControllerBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on break it holds the id that was not found.
    int id;
    // Each failed check breaks out to the throw below. Because the 21 checks run in sequence, a
    // layout missing several views reports only the earliest one in this order.
    missingId: {
      id = R.id.adContent;
      // findViewById checks rootView itself as well as its descendants, so the root would also
      // match if it carried this id.
      FrameLayout adContent = rootView.findViewById(id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.complete_container;
      LinearLayout completeContainer = rootView.findViewById(id);
      if (completeContainer == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = rootView.findViewById(id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = rootView.findViewById(id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.start_play;
      ImageView startPlay = rootView.findViewById(id);
      if (startPlay == null) {
        break missingId;
      }

      id = R.id.sys_time;
      TextView sysTime = rootView.findViewById(id);
      if (sysTime == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumb_content;
      FrameLayout thumbContent = rootView.findViewById(id);
      if (thumbContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new IjkCustomLayoutStandardControllerBinding((RelativeLayout) rootView, adContent, back,
          bottomContainer, bottomProgress, completeContainer, currTime, fullscreen, ivBattery, ivPlay,
          ivRefresh, ivReplay, loading, lock, seekBar, startPlay, sysTime, thumb, thumbContent, title,
          topContainer, totalTime);
    }
    // Example: if every view through seekBar is found but start_play is missing, id equals
    // R.id.start_play here. The message is then "Missing required view with ID: " followed by a
    // name ending in id/start_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
