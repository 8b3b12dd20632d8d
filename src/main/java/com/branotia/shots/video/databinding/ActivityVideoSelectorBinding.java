/*
 * Binds a LinearLayout-rooted layout to six typed views, including a FrameLayout container and an
 * IjkVideoView player. inflate builds the tree from the layout resource and passes it to bind.
 * bind finds each view by ID under the root and either returns a binding with every field set or
 * throws, naming the first missing ID.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.quarenia.common.ijkPlayer.player.IjkVideoView;

public final class ActivityVideoSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout leftVideoLayout;

  @NonNull
  public final ImageView titleBarBack;

  @NonNull
  public final TextView titleBarTitle;

  @NonNull
  public final TextView titleNext;

  /**
   * The view found under video_player must be an IjkVideoView or a subclass; a view of any other
   * type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final IjkVideoView videoPlayer;

  private ActivityVideoSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout leftVideoLayout,
      @NonNull ImageView titleBarBack, @NonNull TextView titleBarTitle,
      @NonNull TextView titleNext, @NonNull IjkVideoView videoPlayer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.leftVideoLayout = leftVideoLayout;
    this.titleBarBack = titleBarBack;
    this.titleBarTitle = titleBarTitle;
    this.titleNext = titleNext;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and a true
    // attachToParent needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_video_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups run in field order, fragment_container first; if both title_next and video_player
    // are missing, id still holds title_next's ID when the block is left, so only that one is
    // reported.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.left_video_layout;
      RelativeLayout leftVideoLayout = rootView.findViewById(id);
      if (leftVideoLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_back;
      ImageView titleBarBack = rootView.findViewById(id);
      if (titleBarBack == null) {
        break missingId;
      }

      id = R.id.title_bar_title;
      TextView titleBarTitle = rootView.findViewById(id);
      if (titleBarTitle == null) {
        break missingId;
      }

      id = R.id.title_next;
      TextView titleNext = rootView.findViewById(id);
      if (titleNext == null) {
        break missingId;
      }

      id = R.id.video_player;
      IjkVideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after all six views are found, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new ActivityVideoSelectorBinding((LinearLayout) rootView, fragmentContainer,
          leftVideoLayout, titleBarBack, titleBarTitle, titleNext, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
