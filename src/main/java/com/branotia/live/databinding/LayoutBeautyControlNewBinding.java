/*
 * Binds layout_beauty_control_new and exposes thirteen child views of its ConstraintLayout root.
 * These are custom beauty widgets (three BeautyBox views, a BeautyBoxGroup, a CheckGroup, a
 * CheckBoxCompat, a DiscreteSeekBar and a TouchStateImageView) plus plain container, image and
 * text views. inflate builds the view tree and routes it into bind, and bind also accepts a tree
 * inflated elsewhere. bind resolves the ids one at a time in alphabetical order and reaches the
 * constructor only when every lookup is non-null, so no field is null once an instance exists. The
 * object holds nothing beyond these references.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.faceunity.ui.CheckBoxCompat;
import com.faceunity.ui.CheckGroup;
import com.faceunity.ui.beautybox.BeautyBox;
import com.faceunity.ui.beautybox.BeautyBoxGroup;
import com.faceunity.ui.custom.DiscreteSeekBar;
import com.faceunity.ui.custom.TouchStateImageView;

public final class LayoutBeautyControlNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three BeautyBox fields are separate views with their own ids. Because they share a type,
   * only the argument order in bind's constructor call keeps each field tied to its own view.
   */
  @NonNull
  public final BeautyBox beautyBoxBlurLevel;

  @NonNull
  public final BeautyBox beautyBoxColorLevel;

  @NonNull
  public final BeautyBox beautyBoxRedLevel;

  @NonNull
  public final BeautyBoxGroup beautyGroupSkinBeauty;

  @NonNull
  public final CheckGroup beautyRadioGroup;

  @NonNull
  public final CheckBoxCompat beautyRadioSkinBeauty;

  @NonNull
  public final DiscreteSeekBar beautySeekBar;

  /**
   * A nested ConstraintLayout found by id, distinct from rootView, which is the inflated tree's
   * top view itself.
   */
  @NonNull
  public final ConstraintLayout clBottomView;

  @NonNull
  public final FrameLayout flFaceSkinItems;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final TouchStateImageView ivCompare;

  @NonNull
  public final ImageView ivRecoverFaceSkin;

  @NonNull
  public final TextView tvRecoverFaceSkin;

  /**
   * Views are taken by position, and several parameters share a type (three BeautyBox, two
   * ImageView, two ConstraintLayout counting the root). Reordering arguments in bind would still
   * compile but would wire fields to the wrong views.
   */
  private LayoutBeautyControlNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BeautyBox beautyBoxBlurLevel, @NonNull BeautyBox beautyBoxColorLevel,
      @NonNull BeautyBox beautyBoxRedLevel, @NonNull BeautyBoxGroup beautyGroupSkinBeauty,
      @NonNull CheckGroup beautyRadioGroup, @NonNull CheckBoxCompat beautyRadioSkinBeauty,
      @NonNull DiscreteSeekBar beautySeekBar, @NonNull ConstraintLayout clBottomView,
      @NonNull FrameLayout flFaceSkinItems, @NonNull ImageView ivCollect,
      @NonNull TouchStateImageView ivCompare, @NonNull ImageView ivRecoverFaceSkin,
      @NonNull TextView tvRecoverFaceSkin) {
    this.rootView = rootView;
    this.beautyBoxBlurLevel = beautyBoxBlurLevel;
    this.beautyBoxColorLevel = beautyBoxColorLevel;
    this.beautyBoxRedLevel = beautyBoxRedLevel;
    this.beautyGroupSkinBeauty = beautyGroupSkinBeauty;
    this.beautyRadioGroup = beautyRadioGroup;
    this.beautyRadioSkinBeauty = beautyRadioSkinBeauty;
    this.beautySeekBar = beautySeekBar;
    this.clBottomView = clBottomView;
    this.flFaceSkinItems = flFaceSkinItems;
    this.ivCollect = ivCollect;
    this.ivCompare = ivCompare;
    this.ivRecoverFaceSkin = ivRecoverFaceSkin;
    this.tvRecoverFaceSkin = tvRecoverFaceSkin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyControlNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container-derived layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeautyControlNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create layout params for the root; attaching happens in the addView
    // call below. That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_beauty_control_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeautyControlNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if beauty_seek_bar is absent, the six lookups before it succeed, the seventh
    // returns null, and the break leaves id holding R.id.beauty_seek_bar. The six lookups after it
    // are never made.
    missingId: {
      id = R.id.beauty_box_blur_level;
      BeautyBox beautyBoxBlurLevel = (BeautyBox) rootView.findViewById(id);
      if (beautyBoxBlurLevel == null) {
        break missingId;
      }

      id = R.id.beauty_box_color_level;
      BeautyBox beautyBoxColorLevel = (BeautyBox) rootView.findViewById(id);
      if (beautyBoxColorLevel == null) {
        break missingId;
      }

      id = R.id.beauty_box_red_level;
      BeautyBox beautyBoxRedLevel = (BeautyBox) rootView.findViewById(id);
      if (beautyBoxRedLevel == null) {
        break missingId;
      }

      id = R.id.beauty_group_skin_beauty;
      BeautyBoxGroup beautyGroupSkinBeauty = (BeautyBoxGroup) rootView.findViewById(id);
      if (beautyGroupSkinBeauty == null) {
        break missingId;
      }

      id = R.id.beauty_radio_group;
      CheckGroup beautyRadioGroup = (CheckGroup) rootView.findViewById(id);
      if (beautyRadioGroup == null) {
        break missingId;
      }

      id = R.id.beauty_radio_skin_beauty;
      CheckBoxCompat beautyRadioSkinBeauty = (CheckBoxCompat) rootView.findViewById(id);
      if (beautyRadioSkinBeauty == null) {
        break missingId;
      }

      id = R.id.beauty_seek_bar;
      DiscreteSeekBar beautySeekBar = (DiscreteSeekBar) rootView.findViewById(id);
      if (beautySeekBar == null) {
        break missingId;
      }

      id = R.id.cl_bottom_view;
      ConstraintLayout clBottomView = (ConstraintLayout) rootView.findViewById(id);
      if (clBottomView == null) {
        break missingId;
      }

      id = R.id.fl_face_skin_items;
      FrameLayout flFaceSkinItems = (FrameLayout) rootView.findViewById(id);
      if (flFaceSkinItems == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = (ImageView) rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_compare;
      TouchStateImageView ivCompare = (TouchStateImageView) rootView.findViewById(id);
      if (ivCompare == null) {
        break missingId;
      }

      id = R.id.iv_recover_face_skin;
      ImageView ivRecoverFaceSkin = (ImageView) rootView.findViewById(id);
      if (ivRecoverFaceSkin == null) {
        break missingId;
      }

      id = R.id.tv_recover_face_skin;
      TextView tvRecoverFaceSkin = (TextView) rootView.findViewById(id);
      if (tvRecoverFaceSkin == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all thirteen lookups. A different
      // root type throws ClassCastException instead of the missing-view exception.
      return new LayoutBeautyControlNewBinding((ConstraintLayout) rootView, beautyBoxBlurLevel,
          beautyBoxColorLevel, beautyBoxRedLevel, beautyGroupSkinBeauty, beautyRadioGroup,
          beautyRadioSkinBeauty, beautySeekBar, clBottomView, flFaceSkinItems, ivCollect,
          ivCompare, ivRecoverFaceSkin, tvRecoverFaceSkin);
    }
    // getResourceName gives the package:type/entry form of id, so the exception text identifies
    // which layout entry is absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
