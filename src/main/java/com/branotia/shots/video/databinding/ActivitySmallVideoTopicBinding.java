/*
 * Binds the activity_small_video_topic layout, which has a CoordinatorLayout root, to a topic
 * header include, three images, a NestedScrollView, a RecyclerView and two text views. bind finds
 * each by id in turn and builds a LayoutHeadTopicBinding from the header include first. It throws
 * a NullPointerException naming the id of the first absent view. inflate just creates the tree and
 * passes its root to bind.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.branotia.shots.video.module.widget.ExpandCollapsedTextView;

public final class ActivitySmallVideoTopicBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included header; its own child views are reached through this object
   * and not through this class.
   */
  @NonNull
  public final LayoutHeadTopicBinding constrainTopicHeadGone;

  @NonNull
  public final ImageView ivTopicBg;

  @NonNull
  public final ImageView ivTopicJoinGo;

  @NonNull
  public final ImageView ivTopicToolbarBack;

  @NonNull
  public final NestedScrollView nsTopicGone;

  @NonNull
  public final RecyclerView recyclerTopicVideoList;

  /**
   * Typed as ExpandCollapsedTextView, so the view under tv_topic_describe must be that class for
   * the assignment to succeed.
   */
  @NonNull
  public final ExpandCollapsedTextView tvTopicDescribe;

  @NonNull
  public final TextView tvTopicToolbarTitle;

  private ActivitySmallVideoTopicBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutHeadTopicBinding constrainTopicHeadGone, @NonNull ImageView ivTopicBg,
      @NonNull ImageView ivTopicJoinGo, @NonNull ImageView ivTopicToolbarBack,
      @NonNull NestedScrollView nsTopicGone, @NonNull RecyclerView recyclerTopicVideoList,
      @NonNull ExpandCollapsedTextView tvTopicDescribe, @NonNull TextView tvTopicToolbarTitle) {
    this.rootView = rootView;
    this.constrainTopicHeadGone = constrainTopicHeadGone;
    this.ivTopicBg = ivTopicBg;
    this.ivTopicJoinGo = ivTopicJoinGo;
    this.ivTopicToolbarBack = ivTopicToolbarBack;
    this.nsTopicGone = nsTopicGone;
    this.recyclerTopicVideoList = recyclerTopicVideoList;
    this.tvTopicDescribe = tvTopicDescribe;
    this.tvTopicToolbarTitle = tvTopicToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmallVideoTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmallVideoTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and a given parent only supplies layout params. The addView
    // below performs the attach, so bind sees the layout's root.
    View root = inflater.inflate(R.layout.activity_small_video_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmallVideoTopicBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; id holds the one reported if a lookup fails.
    int id;
    missingId: {
      id = R.id.constrain_topic_head_gone;
      // The include is fetched as a plain View and only then bound, so the null check reports the
      // include's id before LayoutHeadTopicBinding.bind is called.
      View constrainTopicHeadGone = rootView.findViewById(R.id.constrain_topic_head_gone);
      if (constrainTopicHeadGone == null) {
        break missingId;
      }
      LayoutHeadTopicBinding binding_constrainTopicHeadGone = LayoutHeadTopicBinding.bind(constrainTopicHeadGone);

      // Most lookups use ids from com.ct.shots.video.R; constrain_topic_head_gone and
      // ns_topic_gone come from com.branotia.shots.video.R.
      id = com.ct.shots.video.R.id.iv_topic_bg;
      ImageView ivTopicBg = rootView.findViewById(com.ct.shots.video.R.id.iv_topic_bg);
      if (ivTopicBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.iv_topic_join_go;
      ImageView ivTopicJoinGo = rootView.findViewById(com.ct.shots.video.R.id.iv_topic_join_go);
      if (ivTopicJoinGo == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.iv_topic_toolbar_back;
      ImageView ivTopicToolbarBack = rootView.findViewById(com.ct.shots.video.R.id.iv_topic_toolbar_back);
      if (ivTopicToolbarBack == null) {
        break missingId;
      }

      id = R.id.ns_topic_gone;
      NestedScrollView nsTopicGone = rootView.findViewById(R.id.ns_topic_gone);
      if (nsTopicGone == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.recycler_topic_video_list;
      RecyclerView recyclerTopicVideoList = rootView.findViewById(com.ct.shots.video.R.id.recycler_topic_video_list);
      if (recyclerTopicVideoList == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_topic_describe;
      // The generic findViewById result is cast to ExpandCollapsedTextView on assignment, so a
      // plain TextView with this id would throw ClassCastException here.
      ExpandCollapsedTextView tvTopicDescribe = rootView.findViewById(com.ct.shots.video.R.id.tv_topic_describe);
      if (tvTopicDescribe == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_topic_toolbar_title;
      TextView tvTopicToolbarTitle = rootView.findViewById(com.ct.shots.video.R.id.tv_topic_toolbar_title);
      if (tvTopicToolbarTitle == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other top-level view makes this cast throw
      // ClassCastException.
      return new ActivitySmallVideoTopicBinding((CoordinatorLayout) rootView,
          binding_constrainTopicHeadGone, ivTopicBg, ivTopicJoinGo, ivTopicToolbarBack, nsTopicGone,
          recyclerTopicVideoList, tvTopicDescribe, tvTopicToolbarTitle);
    }
    // If recycler_topic_video_list is absent, for example, id was set to that value just before
    // the failed lookup, and getResourceName expands it to its full name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
