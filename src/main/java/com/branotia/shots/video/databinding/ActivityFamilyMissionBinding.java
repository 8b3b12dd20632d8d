/*
 * Holds typed references to the views of the activity_family_mission layout. inflate turns the
 * layout resource into a view tree and passes its root to bind. bind finds each required child by
 * ID in a fixed order and hands them all to the private constructor, so callers read the public
 * final fields instead of searching the tree. The root must be a ConstraintLayout, and getRoot
 * returns it.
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

public final class ActivityFamilyMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout layoutMission;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout mLoadingView;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Not a child view: bind fills it by casting the root, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout mRootView;

  /**
   * A nested binding for the included head layout rather than a single view, so that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvLastWeek;

  @NonNull
  public final TextView tvLastWeekTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalTip;

  @NonNull
  public final TextView tvTotalWeek;

  /**
   * Called only from bind after every lookup has succeeded, so no field of a constructed instance
   * is null.
   */
  private ActivityFamilyMissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivTopBg, @NonNull LinearLayout layoutMission,
      @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout mLoadingView,
      @NonNull RecyclerView mRecyclerView, @NonNull ConstraintLayout mRootView,
      @NonNull IncludeHeadBinding toolbar, @NonNull TextView tvDes, @NonNull TextView tvLastWeek,
      @NonNull TextView tvLastWeekTip, @NonNull TextView tvName, @NonNull TextView tvTotalTip,
      @NonNull TextView tvTotalWeek) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivTopBg = ivTopBg;
    this.layoutMission = layoutMission;
    this.layoutTop = layoutTop;
    this.mLoadingView = mLoadingView;
    this.mRecyclerView = mRecyclerView;
    this.mRootView = mRootView;
    this.toolbar = toolbar;
    this.tvDes = tvDes;
    this.tvLastWeek = tvLastWeek;
    this.tvLastWeekTip = tvLastWeekTip;
    this.tvName = tvName;
    this.tvTotalTip = tvTotalTip;
    this.tvTotalWeek = tvTotalWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is created without layout params from any parent
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies the root's layout
    // params. Attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_family_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyMissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup the ID is stored in id, so breaking out of this block leaves id naming
    // the first view that was not found. The later lookups are skipped, so one call reports at
    // most one absent ID.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = rootView.findViewById(R.id.ivTopBg);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.layoutMission;
      LinearLayout layoutMission = rootView.findViewById(R.id.layoutMission);
      if (layoutMission == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = rootView.findViewById(R.id.layoutTop);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.mLoadingView;
      LinearLayout mLoadingView = rootView.findViewById(R.id.mLoadingView);
      if (mLoadingView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // Found as a plain View because it is the top of an included layout. IncludeHeadBinding.bind
      // then binds that subtree, and anything it throws propagates from this method.
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(R.id.tvDes);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvLastWeek;
      TextView tvLastWeek = rootView.findViewById(R.id.tvLastWeek);
      if (tvLastWeek == null) {
        break missingId;
      }

      id = R.id.tvLastWeekTip;
      TextView tvLastWeekTip = rootView.findViewById(R.id.tvLastWeekTip);
      if (tvLastWeekTip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTotalTip;
      TextView tvTotalTip = rootView.findViewById(R.id.tvTotalTip);
      if (tvTotalTip == null) {
        break missingId;
      }

      id = R.id.tvTotalWeek;
      TextView tvTotalWeek = rootView.findViewById(R.id.tvTotalWeek);
      if (tvTotalWeek == null) {
        break missingId;
      }

      return new ActivityFamilyMissionBinding((ConstraintLayout) rootView, ivAvatar, ivTopBg,
          layoutMission, layoutTop, mLoadingView, mRecyclerView, mRootView, binding_toolbar, tvDes,
          tvLastWeek, tvLastWeekTip, tvName, tvTotalTip, tvTotalWeek);
    }
    // Reached only by a break. Example: if ivAvatar through tvName are all found but tvTotalTip is
    // not, id still holds R.id.tvTotalTip and its full resource name goes into the message;
    // tvTotalWeek is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
