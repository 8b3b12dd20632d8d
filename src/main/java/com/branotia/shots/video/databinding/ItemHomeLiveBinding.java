/*
 * Gives typed access to the views of the home live item layout: images, a living indicator with
 * its loading image, and several text views, two of which are EmojiconTextView. inflate builds the
 * view tree and forwards it to bind. bind looks up each child in a fixed order and throws on the
 * first one that is absent. Otherwise it builds the binding through the private constructor.
 * getRoot returns the root, which bind casts to ConstraintLayout only after every child is found.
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
import androidx.viewbinding.ViewBinding;

import com.bzb.emojiconview.view.EmojiconTextView;
import com.branotia.shots.video.R;

public final class ItemHomeLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPkState;

  @NonNull
  public final LinearLayout layoutLiving;

  @NonNull
  public final ImageView liveLoading;

  /**
   * Declared as EmojiconTextView, so the view with ID tv_live_name must be that class; the generic
   * findViewById result is checked on assignment, and any other class fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final EmojiconTextView tvLiveName;

  @NonNull
  public final TextView tvOnlineTotal;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final EmojiconTextView tvUserName;

  /**
   * Private, so instances come only from bind, which guarantees each argument is non-null.
   */
  private ItemHomeLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPkState, @NonNull LinearLayout layoutLiving,
      @NonNull ImageView liveLoading, @NonNull EmojiconTextView tvLiveName,
      @NonNull TextView tvOnlineTotal, @NonNull TextView tvTopicName,
      @NonNull EmojiconTextView tvUserName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPkState = ivPkState;
    this.layoutLiving = layoutLiving;
    this.liveLoading = liveLoading;
    this.tvLiveName = tvLiveName;
    this.tvOnlineTotal = tvOnlineTotal;
    this.tvTopicName = tvTopicName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is left to the addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLiveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id always holds the ID being searched, so a break out of the block leaves it naming the
      // missing view.
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_pk_state;
      ImageView ivPkState = rootView.findViewById(R.id.iv_pk_state);
      if (ivPkState == null) {
        break missingId;
      }

      // These two IDs come from another package's R class, not from this app's R.
      id = com.ct.shots.video.R.id.layoutLiving;
      LinearLayout layoutLiving = rootView.findViewById(com.ct.shots.video.R.id.layoutLiving);
      if (layoutLiving == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.liveLoading;
      ImageView liveLoading = rootView.findViewById(com.ct.shots.video.R.id.liveLoading);
      if (liveLoading == null) {
        break missingId;
      }

      id = R.id.tv_live_name;
      EmojiconTextView tvLiveName = rootView.findViewById(R.id.tv_live_name);
      if (tvLiveName == null) {
        break missingId;
      }

      id = R.id.tv_online_total;
      TextView tvOnlineTotal = rootView.findViewById(R.id.tv_online_total);
      if (tvOnlineTotal == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = rootView.findViewById(R.id.tv_topic_name);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      EmojiconTextView tvUserName = rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a
      // ConstraintLayout but has every child therefore fails with ClassCastException at this
      // point, not earlier.
      return new ItemHomeLiveBinding((ConstraintLayout) rootView, ivCover, ivPkState, layoutLiving,
          liveLoading, tvLiveName, tvOnlineTotal, tvTopicName, tvUserName);
    }
    // Converts the last tried ID to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by break, because the labelled block otherwise returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
