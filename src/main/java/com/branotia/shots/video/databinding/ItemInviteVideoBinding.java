/*
 * Gives typed access to the invite-video item layout: a cover image, a play image and a share text
 * view. inflate builds the tree and delegates to bind. bind throws naming the first child it
 * cannot find; otherwise it constructs the binding with the root cast to ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ItemInviteVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvShare;

  /**
   * Private, so only bind creates instances.
   */
  private ItemInviteVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPlay, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; addView below attaches the root when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_invite_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // ivCover and tvShare are found by IDs from another package's R class, while ivPlay uses
      // this app's R, so the layout must carry IDs from both.
      id = com.ct.shots.video.R.id.ivCover;
      ImageView ivCover = rootView.findViewById(com.ct.shots.video.R.id.ivCover);
      if (ivCover == null) {
        break missingId;
      }

      // If ivCover was found but ivPlay is absent, id now holds R.id.ivPlay when the break leaves
      // the block, and that is the ID named.
      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(R.id.ivPlay);
      if (ivPlay == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvShare;
      TextView tvShare = rootView.findViewById(com.ct.shots.video.R.id.tvShare);
      if (tvShare == null) {
        break missingId;
      }

      // Cast runs only after all three lookups succeed.
      return new ItemInviteVideoBinding((ConstraintLayout) rootView, ivCover, ivPlay, tvShare);
    }
    // Expands the remembered ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
