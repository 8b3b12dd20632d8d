/*
 * Binds the include_invite_head_layout, a ConstraintLayout root with a Guideline, four ImageViews
 * and three TextViews, to typed fields. inflate builds the tree and passes it to bind. bind looks
 * up all eight ids in a fixed order and returns an instance only when every one is found,
 * otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class IncludeInviteHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a View subclass, so it can be found by id like the others, even though it only
   * serves as an anchor for the ConstraintLayout's constraints.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGetCoinsTip;

  @NonNull
  public final ImageView ivInviteNumTip;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvGetCoinsNum;

  @NonNull
  public final TextView tvInviteNum;

  @NonNull
  public final TextView tvInviteNumTip;

  private IncludeInviteHeadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivBg, @NonNull ImageView ivGetCoinsTip,
      @NonNull ImageView ivInviteNumTip, @NonNull ImageView ivShare,
      @NonNull TextView tvGetCoinsNum, @NonNull TextView tvInviteNum,
      @NonNull TextView tvInviteNumTip) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivBg = ivBg;
    this.ivGetCoinsTip = ivGetCoinsTip;
    this.ivInviteNumTip = ivInviteNumTip;
    this.ivShare = ivShare;
    this.tvGetCoinsNum = tvGetCoinsNum;
    this.tvInviteNum = tvInviteNum;
    this.tvInviteNumTip = tvInviteNumTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInviteHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInviteHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.include_invite_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInviteHeadLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // guideline, ivGetCoinsTip and ivInviteNumTip use the imported R, while the other five ids
      // come from com.ct.shots.video.R. All eight must still be found under rootView.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // Like every lookup here, a null result exits the block at once, so later ids are not
      // searched.
      id = com.ct.shots.video.R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivGetCoinsTip;
      ImageView ivGetCoinsTip = rootView.findViewById(id);
      if (ivGetCoinsTip == null) {
        break missingId;
      }

      id = R.id.ivInviteNumTip;
      ImageView ivInviteNumTip = rootView.findViewById(id);
      if (ivInviteNumTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvGetCoinsNum;
      TextView tvGetCoinsNum = rootView.findViewById(id);
      if (tvGetCoinsNum == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvInviteNum;
      TextView tvInviteNum = rootView.findViewById(id);
      if (tvInviteNum == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvInviteNumTip;
      TextView tvInviteNumTip = rootView.findViewById(id);
      if (tvInviteNumTip == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new IncludeInviteHeadLayoutBinding((ConstraintLayout) rootView, guideline, ivBg,
          ivGetCoinsTip, ivInviteNumTip, ivShare, tvGetCoinsNum, tvInviteNum, tvInviteNumTip);
    }
    // For example, if the first five ids resolve but tvInviteNum does not, id holds that value and
    // the message names tvInviteNum, while tvInviteNumTip is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
