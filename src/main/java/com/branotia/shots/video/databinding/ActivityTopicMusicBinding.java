/*
 * Binds the views of the activity_topic_music layout, whose root is a RelativeLayout, into typed,
 * non-null fields. Both inflate methods end in bind. bind looks up eleven children by id in a
 * fixed order, stops at the first null result, and otherwise constructs the object. A failed
 * lookup becomes a NullPointerException naming that id's resource, so a returned binding has every
 * field set.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ActivityTopicMusicBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot hands callers that type without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constrainTopicHeadGone;

  @NonNull
  public final ImageView ivTopicBack;

  @NonNull
  public final ImageView ivTopicJoin;

  /**
   * Held as a ProgressBar, not an ImageView, so callers get ProgressBar methods on it.
   */
  @NonNull
  public final ProgressBar ivTopicPlayLoading;

  @NonNull
  public final ImageView ivTopicPlayStatus;

  @NonNull
  public final ImageView ivTopicThumbnail;

  @NonNull
  public final RecyclerView recyclerTopicMusicList;

  @NonNull
  public final RelativeLayout relativeTopicToolbarGone;

  @NonNull
  public final TextView tvTopicJoinCount;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final TextView tvTopicTitle;

  private ActivityTopicMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constrainTopicHeadGone, @NonNull ImageView ivTopicBack,
      @NonNull ImageView ivTopicJoin, @NonNull ProgressBar ivTopicPlayLoading,
      @NonNull ImageView ivTopicPlayStatus, @NonNull ImageView ivTopicThumbnail,
      @NonNull RecyclerView recyclerTopicMusicList,
      @NonNull RelativeLayout relativeTopicToolbarGone, @NonNull TextView tvTopicJoinCount,
      @NonNull TextView tvTopicName, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.constrainTopicHeadGone = constrainTopicHeadGone;
    this.ivTopicBack = ivTopicBack;
    this.ivTopicJoin = ivTopicJoin;
    this.ivTopicPlayLoading = ivTopicPlayLoading;
    this.ivTopicPlayStatus = ivTopicPlayStatus;
    this.ivTopicThumbnail = ivTopicThumbnail;
    this.recyclerTopicMusicList = recyclerTopicMusicList;
    this.relativeTopicToolbarGone = relativeTopicToolbarGone;
    this.tvTopicJoinCount = tvTopicJoinCount;
    this.tvTopicName = tvTopicName;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no parent layout parameters applied. The caller must still
    // place it in a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards makes this return the layout root, which
    // bind expects. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_topic_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicMusicBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each id is stored before its lookup so the exception can name it. For example, a missing
    // iv_topic_play_loading leaves id at R.id.iv_topic_play_loading and skips the seven later
    // lookups.
    missingId: {
      id = R.id.constrain_topic_head_gone;
      ConstraintLayout constrainTopicHeadGone = rootView.findViewById(R.id.constrain_topic_head_gone);
      if (constrainTopicHeadGone == null) {
        break missingId;
      }

      id = R.id.iv_topic_back;
      ImageView ivTopicBack = rootView.findViewById(R.id.iv_topic_back);
      if (ivTopicBack == null) {
        break missingId;
      }

      id = R.id.iv_topic_join;
      ImageView ivTopicJoin = rootView.findViewById(R.id.iv_topic_join);
      if (ivTopicJoin == null) {
        break missingId;
      }

      id = R.id.iv_topic_play_loading;
      ProgressBar ivTopicPlayLoading = rootView.findViewById(R.id.iv_topic_play_loading);
      if (ivTopicPlayLoading == null) {
        break missingId;
      }

      id = R.id.iv_topic_play_status;
      ImageView ivTopicPlayStatus = rootView.findViewById(R.id.iv_topic_play_status);
      if (ivTopicPlayStatus == null) {
        break missingId;
      }

      // This id, and the tv_topic_title id below, come from com.ct.shots.video.R rather than this
      // package's R. The stored id and the lookup use the same constant, so the message still
      // names the right resource.
      id = com.ct.shots.video.R.id.iv_topic_thumbnail;
      ImageView ivTopicThumbnail = rootView.findViewById(com.ct.shots.video.R.id.iv_topic_thumbnail);
      if (ivTopicThumbnail == null) {
        break missingId;
      }

      id = R.id.recycler_topic_music_list;
      RecyclerView recyclerTopicMusicList = rootView.findViewById(R.id.recycler_topic_music_list);
      if (recyclerTopicMusicList == null) {
        break missingId;
      }

      id = R.id.relative_topic_toolbar_gone;
      RelativeLayout relativeTopicToolbarGone = rootView.findViewById(R.id.relative_topic_toolbar_gone);
      if (relativeTopicToolbarGone == null) {
        break missingId;
      }

      id = R.id.tv_topic_join_count;
      TextView tvTopicJoinCount = rootView.findViewById(R.id.tv_topic_join_count);
      if (tvTopicJoinCount == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = rootView.findViewById(R.id.tv_topic_name);
      if (tvTopicName == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_topic_title;
      TextView tvTopicTitle = rootView.findViewById(com.ct.shots.video.R.id.tv_topic_title);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. A root of any other type fails with
      // ClassCastException even after all lookups succeed.
      return new ActivityTopicMusicBinding((RelativeLayout) rootView, constrainTopicHeadGone,
          ivTopicBack, ivTopicJoin, ivTopicPlayLoading, ivTopicPlayStatus, ivTopicThumbnail,
          recyclerTopicMusicList, relativeTopicToolbarGone, tvTopicJoinCount, tvTopicName,
          tvTopicTitle);
    }
    // getResourceName gives the saved id in "package:type/entry" form, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
