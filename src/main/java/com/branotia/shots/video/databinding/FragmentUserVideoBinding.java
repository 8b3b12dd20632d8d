/*
 * Binds the fragment_user_video layout, a ConstraintLayout root with five required child views,
 * including a ProgressBar, a RecyclerView and a LinearLayout. inflate creates the tree and
 * delegates to bind. bind checks each id in order and returns an instance only when all five are
 * present, otherwise it throws a NullPointerException naming the first missing id.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class FragmentUserVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar footerProgressbar;

  @NonNull
  public final ImageView ivStateIcon;

  @NonNull
  public final LinearLayout layoutNotData;

  @NonNull
  public final RecyclerView mineUserVideoRecycler;

  @NonNull
  public final TextView tvStateMessage;

  private FragmentUserVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar footerProgressbar, @NonNull ImageView ivStateIcon,
      @NonNull LinearLayout layoutNotData, @NonNull RecyclerView mineUserVideoRecycler,
      @NonNull TextView tvStateMessage) {
    this.rootView = rootView;
    this.footerProgressbar = footerProgressbar;
    this.ivStateIcon = ivStateIcon;
    this.layoutNotData = layoutNotData;
    this.mineUserVideoRecycler = mineUserVideoRecycler;
    this.tvStateMessage = tvStateMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating with attachToParent false, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // When more than one id is absent, only the first failure in this order is reported, because
      // the block exits at once.
      id = R.id.footer_progressbar;
      ProgressBar footerProgressbar = rootView.findViewById(id);
      if (footerProgressbar == null) {
        break missingId;
      }

      id = R.id.iv_state_icon;
      ImageView ivStateIcon = rootView.findViewById(id);
      if (ivStateIcon == null) {
        break missingId;
      }

      id = R.id.layoutNotData;
      LinearLayout layoutNotData = rootView.findViewById(id);
      if (layoutNotData == null) {
        break missingId;
      }

      id = R.id.mine_user_video_recycler;
      RecyclerView mineUserVideoRecycler = rootView.findViewById(id);
      if (mineUserVideoRecycler == null) {
        break missingId;
      }

      // This id comes from com.faceunity.R rather than the imported R, but the lookup still
      // searches this layout's tree, so a view carrying that id value must exist under rootView.
      id = com.faceunity.R.id.tv_state_message;
      TextView tvStateMessage = rootView.findViewById(id);
      if (tvStateMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a tree whose root is not a
      // ConstraintLayout.
      return new FragmentUserVideoBinding((ConstraintLayout) rootView, footerProgressbar,
          ivStateIcon, layoutNotData, mineUserVideoRecycler, tvStateMessage);
    }
    // id still holds the failed lookup's value; for example, a missing iv_state_icon gives a
    // message ending in package:id/iv_state_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
