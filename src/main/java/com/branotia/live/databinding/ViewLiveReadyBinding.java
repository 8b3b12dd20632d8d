/*
 * Wraps one inflated view_live_ready layout and exposes seventeen of its child views as typed
 * final fields, so callers can reach them without their own findViewById calls. The constructor is
 * private, so the only ways to get an instance are inflate, which builds the hierarchy and hands
 * it to bind, or bind itself on a hierarchy the caller already holds. bind looks up each required
 * id in turn and throws at the first one that is absent, so a returned binding has every field
 * non-null. The root view must itself be a ConstraintLayout, because bind casts it.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.google.android.material.tabs.TabLayout;
import com.nex3z.flowlayout.FlowLayout;

public final class ViewLiveReadyBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the view passed to bind, not a child
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText evLiveName;

  @NonNull
  public final FlowLayout flowLayoutTagList;

  @NonNull
  public final ImageView ivAddImg;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivLiveCover;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final LinearLayout layoutRoomTag;

  @NonNull
  public final ConstraintLayout layoutTopInfo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvChangeCover;

  @NonNull
  public final TextView tvRoomTagTip;

  @NonNull
  public final TextView tvStartLive;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final View viewRedDot;

  /**
   * Only stores references. bind is its only caller and has already null-checked every argument,
   * so no checks are repeated here.
   */
  private ViewLiveReadyBinding(@NonNull ConstraintLayout rootView, @NonNull EditText evLiveName,
      @NonNull FlowLayout flowLayoutTagList, @NonNull ImageView ivAddImg,
      @NonNull ImageView ivBeauty, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivEdit, @NonNull ImageView ivLiveCover,
      @NonNull ImageView ivSwitchCamera, @NonNull LinearLayout layoutRoomTag,
      @NonNull ConstraintLayout layoutTopInfo, @NonNull TabLayout tabLayout,
      @NonNull TextView tvChangeCover, @NonNull TextView tvRoomTagTip, @NonNull TextView tvStartLive,
      @NonNull TextView tvTitleTip, @NonNull View viewRedDot) {
    this.rootView = rootView;
    this.evLiveName = evLiveName;
    this.flowLayoutTagList = flowLayoutTagList;
    this.ivAddImg = ivAddImg;
    this.ivBeauty = ivBeauty;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivEdit = ivEdit;
    this.ivLiveCover = ivLiveCover;
    this.ivSwitchCamera = ivSwitchCamera;
    this.layoutRoomTag = layoutRoomTag;
    this.layoutTopInfo = layoutTopInfo;
    this.tabLayout = tabLayout;
    this.tvChangeCover = tvChangeCover;
    this.tvRoomTagTip = tvRoomTagTip;
    this.tvStartLive = tvStartLive;
    this.tvTitleTip = tvTitleTip;
    this.viewRedDot = viewRedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root from the XML, and the
   * view stays detached until the caller places it.
   */
  @NonNull
  public static ViewLiveReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that parent is used only to build layout params, then adds
   * the view itself when asked. When attachToParent is true, parent must be non-null or the
   * addView call throws.
   */
  @NonNull
  public static ViewLiveReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_live_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind wraps the hierarchy that was just inflated, so getRoot on the result returns that same
    // view.
    return bind(root);
  }

  /**
   * Searches for each child in a fixed order and writes its resource id into id before each
   * search. If a lookup fails, the break leaves id naming the missing view. Only the first absent
   * view is reported, and the ids after it are not searched.
   */
  @NonNull
  public static ViewLiveReadyBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps straight past the constructor call to the error path below. Reaching the
    // return means all seventeen lookups succeeded.
    missingId: {
      id = R.id.ev_live_name;
      EditText evLiveName = rootView.findViewById(id);
      if (evLiveName == null) {
        break missingId;
      }

      id = R.id.flow_layout_tag_list;
      FlowLayout flowLayoutTagList = rootView.findViewById(id);
      if (flowLayoutTagList == null) {
        break missingId;
      }

      id = R.id.iv_add_img;
      ImageView ivAddImg = rootView.findViewById(id);
      if (ivAddImg == null) {
        break missingId;
      }

      id = R.id.iv_beauty;
      ImageView ivBeauty = rootView.findViewById(id);
      if (ivBeauty == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_live_cover;
      ImageView ivLiveCover = rootView.findViewById(id);
      if (ivLiveCover == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = rootView.findViewById(id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.layout_room_tag;
      LinearLayout layoutRoomTag = rootView.findViewById(id);
      if (layoutRoomTag == null) {
        break missingId;
      }

      id = R.id.layout_top_info;
      ConstraintLayout layoutTopInfo = rootView.findViewById(id);
      if (layoutTopInfo == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_change_cover;
      TextView tvChangeCover = rootView.findViewById(id);
      if (tvChangeCover == null) {
        break missingId;
      }

      id = R.id.tv_room_tag_tip;
      TextView tvRoomTagTip = rootView.findViewById(id);
      if (tvRoomTagTip == null) {
        break missingId;
      }

      id = R.id.tv_start_live;
      TextView tvStartLive = rootView.findViewById(id);
      if (tvStartLive == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView tvTitleTip = rootView.findViewById(id);
      if (tvTitleTip == null) {
        break missingId;
      }

      id = R.id.view_red_dot;
      View viewRedDot = rootView.findViewById(id);
      if (viewRedDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child id was found.
      return new ViewLiveReadyBinding((ConstraintLayout) rootView, evLiveName, flowLayoutTagList,
          ivAddImg, ivBeauty, ivBg, ivClose, ivEdit, ivLiveCover, ivSwitchCamera, layoutRoomTag,
          layoutTopInfo, tabLayout, tvChangeCover, tvRoomTagTip, tvStartLive, tvTitleTip,
          viewRedDot);
    }
    // Example: if iv_bg is absent, the four lookups before it succeed, id still holds R.id.iv_bg,
    // and the exception message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
