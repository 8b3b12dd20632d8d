/*
 * Holds typed references to every view of the activity_create_family layout, including a nested
 * binding for the included toolbar. The inflate overloads create the layout and forward its root
 * to bind, and bind can also be called on a root that already exists. bind walks a fixed list of
 * ids and requires each view to be present. Once the list is done, it builds the instance with the
 * root cast to ConstraintLayout. If any lookup fails, control jumps out of the labeled block, and
 * a NullPointerException reports the id of that view.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ActivityCreateFamilyBinding implements ViewBinding {
  /**
   * This is the inflated root. getRoot hands it back so a caller can place the whole layout in a
   * window or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountProfileLayout;

  @NonNull
  public final EditText editDes;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutName;

  /**
   * This field holds a binding rather than a view, because the toolbar id points at the root of an
   * included layout. The children of that layout are reached through IncludeHeadBinding, not
   * through fields of this class.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvBioTip;

  @NonNull
  public final TextView tvCoinsTip;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvDesCount;

  @NonNull
  public final TextView tvMyCoins;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameLength;

  @NonNull
  public final TextView tvSelectCoin;

  @NonNull
  public final TextView tvSelectCoinTip;

  private ActivityCreateFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountProfileLayout, @NonNull EditText editDes,
      @NonNull EditText editName, @NonNull ImageView ivCamera, @NonNull ImageView ivCover,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutName,
      @NonNull IncludeHeadBinding toolbar, @NonNull TextView tvBioTip,
      @NonNull TextView tvCoinsTip, @NonNull TextView tvCover, @NonNull TextView tvCreate,
      @NonNull TextView tvDesCount, @NonNull TextView tvMyCoins, @NonNull TextView tvName,
      @NonNull TextView tvNameLength, @NonNull TextView tvSelectCoin,
      @NonNull TextView tvSelectCoinTip) {
    this.rootView = rootView;
    this.accountProfileLayout = accountProfileLayout;
    this.editDes = editDes;
    this.editName = editName;
    this.ivCamera = ivCamera;
    this.ivCover = ivCover;
    this.layoutBottom = layoutBottom;
    this.layoutName = layoutName;
    this.toolbar = toolbar;
    this.tvBioTip = tvBioTip;
    this.tvCoinsTip = tvCoinsTip;
    this.tvCover = tvCover;
    this.tvCreate = tvCreate;
    this.tvDesCount = tvDesCount;
    this.tvMyCoins = tvMyCoins;
    this.tvName = tvName;
    this.tvNameLength = tvNameLength;
    this.tvSelectCoin = tvSelectCoin;
    this.tvSelectCoinTip = tvSelectCoinTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflate with true returns the parent instead of the layout
    // root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_create_family, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateFamilyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one error path. A break skips the return
    // and lands on the exception, with id still set to the view that was not found.
    missingId: {
      id = R.id.account_profile_layout;
      ConstraintLayout accountProfileLayout = rootView.findViewById(id);
      if (accountProfileLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.editDes;
      EditText editDes = rootView.findViewById(id);
      if (editDes == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.editName;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivCamera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layoutBottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layoutName;
      ConstraintLayout layoutName = rootView.findViewById(id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View because only its presence is checked here; the
      // typed wrapping is left to IncludeHeadBinding.bind on the next line.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the null check above, so bind always receives an existing view. The
      // constructor stores the result, not the raw view.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = R.id.tvBioTip;
      TextView tvBioTip = rootView.findViewById(id);
      if (tvBioTip == null) {
        break missingId;
      }

      id = R.id.tvCoinsTip;
      TextView tvCoinsTip = rootView.findViewById(id);
      if (tvCoinsTip == null) {
        break missingId;
      }

      id = R.id.tvCover;
      TextView tvCover = rootView.findViewById(id);
      if (tvCover == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvCreate;
      TextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvDesCount;
      TextView tvDesCount = rootView.findViewById(id);
      if (tvDesCount == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvMyCoins;
      TextView tvMyCoins = rootView.findViewById(id);
      if (tvMyCoins == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvNameLength;
      TextView tvNameLength = rootView.findViewById(id);
      if (tvNameLength == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvSelectCoin;
      TextView tvSelectCoin = rootView.findViewById(id);
      if (tvSelectCoin == null) {
        break missingId;
      }

      id = R.id.tvSelectCoinTip;
      TextView tvSelectCoinTip = rootView.findViewById(id);
      if (tvSelectCoinTip == null) {
        break missingId;
      }

      // This is reached only when every lookup has succeeded. The root is cast to
      // ConstraintLayout, so a root of another type throws ClassCastException here.
      return new ActivityCreateFamilyBinding((ConstraintLayout) rootView, accountProfileLayout,
          editDes, editName, ivCamera, ivCover, layoutBottom, layoutName, binding_toolbar, tvBioTip,
          tvCoinsTip, tvCover, tvCreate, tvDesCount, tvMyCoins, tvName, tvNameLength, tvSelectCoin,
          tvSelectCoinTip);
    }
    // For example, if tvCreate were absent, id would still hold the tvCreate id, and the message
    // would end with its resource name, ending in id/tvCreate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
