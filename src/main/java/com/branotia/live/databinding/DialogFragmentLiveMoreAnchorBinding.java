/*
 * Maps the dialog_fragment_live_more_anchor layout to a holder with eleven typed child views under
 * a ConstraintLayout root: one ImageView, nine TextViews and a plain View. inflate turns the
 * layout into a view tree and forwards it to bind, and bind can also be used on a tree that was
 * already inflated. bind resolves the IDs one after another and stops at the first missing one
 * with a NullPointerException that names it. Otherwise it passes all views to the private
 * constructor, and the resulting fields stay final and non-null for the life of the binding.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class DialogFragmentLiveMoreAnchorBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBeauty;

  @NonNull
  public final TextView tvBlockUser;

  @NonNull
  public final TextView tvCloseCamera;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvMuteList;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSwitchCamera;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private DialogFragmentLiveMoreAnchorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvBeauty, @NonNull TextView tvBlockUser,
      @NonNull TextView tvCloseCamera, @NonNull TextView tvManage, @NonNull TextView tvMute,
      @NonNull TextView tvMuteList, @NonNull TextView tvShare, @NonNull TextView tvSwitchCamera,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvBeauty = tvBeauty;
    this.tvBlockUser = tvBlockUser;
    this.tvCloseCamera = tvCloseCamera;
    this.tvManage = tvManage;
    this.tvMute = tvMute;
    this.tvMuteList = tvMuteList;
    this.tvShare = tvShare;
    this.tvSwitchCamera = tvSwitchCamera;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLiveMoreAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLiveMoreAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment happens through addView
    // below, which fails with a NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_fragment_live_more_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLiveMoreAnchorBinding bind(@NonNull View rootView) {
    int id;
    // Every null check below breaks out of this block; control then skips the constructor and
    // reaches the error path with id still holding the ID of the failed lookup.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_beauty;
      // The cast comes before the null check; a null result casts without error, so only a view of
      // the wrong type throws at this step.
      TextView tvBeauty = (TextView) rootView.findViewById(id);
      if (tvBeauty == null) {
        break missingId;
      }

      id = R.id.tv_block_user;
      TextView tvBlockUser = (TextView) rootView.findViewById(id);
      if (tvBlockUser == null) {
        break missingId;
      }

      id = R.id.tv_close_camera;
      TextView tvCloseCamera = (TextView) rootView.findViewById(id);
      if (tvCloseCamera == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = (TextView) rootView.findViewById(id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      TextView tvMute = (TextView) rootView.findViewById(id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_mute_list;
      TextView tvMuteList = (TextView) rootView.findViewById(id);
      if (tvMuteList == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_switch_camera;
      TextView tvSwitchCamera = (TextView) rootView.findViewById(id);
      if (tvSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Eleven successful lookups lead here; casting rootView to ConstraintLayout is the last
      // requirement, and a root of another type throws ClassCastException.
      return new DialogFragmentLiveMoreAnchorBinding((ConstraintLayout) rootView, ivClose, tvBeauty,
          tvBlockUser, tvCloseCamera, tvManage, tvMute, tvMuteList, tvShare, tvSwitchCamera,
          tvTitle, vLine);
    }
    // For example, when tv_share is absent, the seven lookups before it (iv_close through
    // tv_mute_list) pass, the three after it are never tried, and the message names tv_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
