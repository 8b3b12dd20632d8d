/*
 * Holds direct references to the views of the dialog_fragment_user_info layout, a ConstraintLayout
 * root with 25 child views used by callers. A caller gets an instance from inflate, which inflates
 * the layout and then calls bind, or calls bind directly on a root inflated elsewhere. bind looks
 * up every id once, in a fixed order, and fails fast with a NullPointerException naming the first
 * absent view. Because the constructor is private and only bind calls it, no field of a returned
 * instance is ever null.
 */
package com.branotia.live.databinding;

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

import com.branotia.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogFragmentUserInfoBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and reached only through getRoot, so callers attach or
   * show the whole hierarchy rather than this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView btnPrivateChat;

  @NonNull
  public final View idLine;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final ConstraintLayout layoutVideoCall;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvAnchorFans;

  @NonNull
  public final TextView tvCallCoins;

  @NonNull
  public final TextView tvFollowWithoutCall;

  @NonNull
  public final TextView tvGoLive;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserDes;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final View viewBottomGap;

  @NonNull
  public final View viewGap;

  /**
   * Private so that instances come only from bind, which has already found each view; the
   * constructor just stores the references and checks nothing itself.
   */
  private DialogFragmentUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFollow, @NonNull TextView btnPrivateChat, @NonNull View idLine,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivLevel,
      @NonNull LinearLayout layoutAction, @NonNull ConstraintLayout layoutBottom,
      @NonNull ConstraintLayout layoutLevel, @NonNull ConstraintLayout layoutVideoCall,
      @NonNull View lineBottom, @NonNull SVGAImageView svga, @NonNull TextView tvAnchorFans,
      @NonNull TextView tvCallCoins, @NonNull TextView tvFollowWithoutCall,
      @NonNull TextView tvGoLive, @NonNull TextView tvLevel, @NonNull TextView tvManage,
      @NonNull TextView tvNickname, @NonNull TextView tvReport, @NonNull TextView tvTitle,
      @NonNull TextView tvUserDes, @NonNull TextView tvUserId, @NonNull View viewBottomGap,
      @NonNull View viewGap) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnPrivateChat = btnPrivateChat;
    this.idLine = idLine;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivLevel = ivLevel;
    this.layoutAction = layoutAction;
    this.layoutBottom = layoutBottom;
    this.layoutLevel = layoutLevel;
    this.layoutVideoCall = layoutVideoCall;
    this.lineBottom = lineBottom;
    this.svga = svga;
    this.tvAnchorFans = tvAnchorFans;
    this.tvCallCoins = tvCallCoins;
    this.tvFollowWithoutCall = tvFollowWithoutCall;
    this.tvGoLive = tvGoLive;
    this.tvLevel = tvLevel;
    this.tvManage = tvManage;
    this.tvNickname = tvNickname;
    this.tvReport = tvReport;
    this.tvTitle = tvTitle;
    this.tvUserDes = tvUserDes;
    this.tvUserId = tvUserId;
    this.viewBottomGap = viewBottomGap;
    this.viewGap = viewGap;
  }

  /**
   * Returns the root as the ViewBinding contract requires; the covariant ConstraintLayout return
   * type lets callers use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has nothing to build LayoutParams from and drops
   * the root's layout_ attributes from the XML; use the three-argument form when those attributes
   * matter.
   */
  @NonNull
  public static DialogFragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build LayoutParams for the root; false keeps
    // it from attaching, which also makes inflate return the layout root instead of the parent, so
    // bind gets the right view.
    View root = inflater.inflate(R.layout.dialog_fragment_user_info, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the ids, whether inflated here or elsewhere;
   * findViewById also matches the root itself and returns the first match of its depth-first
   * search, so a duplicated id resolves to whichever copy is found first.
   */
  @NonNull
  public static DialogFragmentUserInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent only the earliest is
      // reported: with both tv_report and tv_title missing, the break at tv_report fires first and
      // the message names tv_report.
      id = R.id.btn_follow;
      TextView btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_private_chat;
      TextView btnPrivateChat = rootView.findViewById(id);
      if (btnPrivateChat == null) {
        break missingId;
      }

      id = R.id.id_line;
      View idLine = rootView.findViewById(id);
      if (idLine == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.layout_action;
      LinearLayout layoutAction = rootView.findViewById(id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_level;
      ConstraintLayout layoutLevel = rootView.findViewById(id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.layout_video_call;
      ConstraintLayout layoutVideoCall = rootView.findViewById(id);
      if (layoutVideoCall == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      // The local is typed SVGAImageView, so the view under id svga must be that class or a
      // subclass; any other class fails with a ClassCastException at this assignment rather than
      // with the missing-view message.
      id = R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tv_anchor_fans;
      TextView tvAnchorFans = rootView.findViewById(id);
      if (tvAnchorFans == null) {
        break missingId;
      }

      id = R.id.tv_call_coins;
      TextView tvCallCoins = rootView.findViewById(id);
      if (tvCallCoins == null) {
        break missingId;
      }

      id = R.id.tv_follow_without_call;
      TextView tvFollowWithoutCall = rootView.findViewById(id);
      if (tvFollowWithoutCall == null) {
        break missingId;
      }

      id = R.id.tv_go_live;
      TextView tvGoLive = rootView.findViewById(id);
      if (tvGoLive == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = rootView.findViewById(id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_des;
      TextView tvUserDes = rootView.findViewById(id);
      if (tvUserDes == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.view_bottom_gap;
      View viewBottomGap = rootView.findViewById(id);
      if (viewBottomGap == null) {
        break missingId;
      }

      id = R.id.view_gap;
      View viewGap = rootView.findViewById(id);
      if (viewGap == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the cast requires the root itself to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogFragmentUserInfoBinding((ConstraintLayout) rootView, btnFollow,
          btnPrivateChat, idLine, ivAvatar, ivAvatarFrame, ivLevel, layoutAction, layoutBottom,
          layoutLevel, layoutVideoCall, lineBottom, svga, tvAnchorFans, tvCallCoins,
          tvFollowWithoutCall, tvGoLive, tvLevel, tvManage, tvNickname, tvReport, tvTitle, tvUserDes,
          tvUserId, viewBottomGap, viewGap);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in something
    // like id/tv_nickname; the local String may share the label's name because Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also propagates out of both inflate overloads, so a layout lacking any of
    // these ids cannot yield a binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
