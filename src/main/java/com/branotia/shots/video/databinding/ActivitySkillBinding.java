/*
 * Binds the activity_skill layout, a LinearLayout root that holds twelve required child views:
 * images, a price row, a top ConstraintLayout, a divider, a Switch and several TextViews. bind
 * looks each one up in declaration order and builds the holder only when all are found; otherwise
 * it throws a NullPointerException naming the first absent id. Both inflate overloads lead into
 * bind, and the constructor is private, so an instance is only created fully populated.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ActivitySkillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSkillPuffy;

  @NonNull
  public final ImageView ivSkillTheme;

  @NonNull
  public final LinearLayout layoutPresentPrice;

  @NonNull
  public final ConstraintLayout layoutTopStyle1;

  /**
   * Typed as a plain View, so whatever widget carries R.id.line_gap in the layout is accepted
   * without a narrower cast.
   */
  @NonNull
  public final View lineGap;

  /**
   * Declared with the framework Switch class, so the layout element under this id must be that
   * class or a subclass of it.
   */
  @NonNull
  public final Switch switchSkillSetting;

  @NonNull
  public final TextView tvCoinsPrice;

  @NonNull
  public final TextView tvCoinsTheme;

  @NonNull
  public final TextView tvPriceChoose;

  @NonNull
  public final TextView tvSettingDes;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final TextView tvVideoCall;

  private ActivitySkillBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSkillPuffy,
      @NonNull ImageView ivSkillTheme, @NonNull LinearLayout layoutPresentPrice,
      @NonNull ConstraintLayout layoutTopStyle1, @NonNull View lineGap,
      @NonNull Switch switchSkillSetting, @NonNull TextView tvCoinsPrice,
      @NonNull TextView tvCoinsTheme, @NonNull TextView tvPriceChoose,
      @NonNull TextView tvSettingDes, @NonNull TextView tvSettingTitle,
      @NonNull TextView tvVideoCall) {
    this.rootView = rootView;
    this.ivSkillPuffy = ivSkillPuffy;
    this.ivSkillTheme = ivSkillTheme;
    this.layoutPresentPrice = layoutPresentPrice;
    this.layoutTopStyle1 = layoutTopStyle1;
    this.lineGap = lineGap;
    this.switchSkillSetting = switchSkillSetting;
    this.tvCoinsPrice = tvCoinsPrice;
    this.tvCoinsTheme = tvCoinsTheme;
    this.tvPriceChoose = tvPriceChoose;
    this.tvSettingDes = tvSettingDes;
    this.tvSettingTitle = tvSettingTitle;
    this.tvVideoCall = tvVideoCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkillBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root itself. When
    // attachToParent is true, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.activity_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkillBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; id holds the one reported if a lookup fails.
    int id;
    missingId: {
      id = R.id.iv_skill_puffy;
      // findViewById takes its return type from the variable, so a view of an incompatible class
      // under this id throws ClassCastException here instead of returning null.
      ImageView ivSkillPuffy = rootView.findViewById(R.id.iv_skill_puffy);
      if (ivSkillPuffy == null) {
        break missingId;
      }

      id = R.id.iv_skill_theme;
      ImageView ivSkillTheme = rootView.findViewById(R.id.iv_skill_theme);
      if (ivSkillTheme == null) {
        break missingId;
      }

      id = R.id.layout_present_price;
      LinearLayout layoutPresentPrice = rootView.findViewById(R.id.layout_present_price);
      if (layoutPresentPrice == null) {
        break missingId;
      }

      id = R.id.layoutTopStyle1;
      ConstraintLayout layoutTopStyle1 = rootView.findViewById(R.id.layoutTopStyle1);
      if (layoutTopStyle1 == null) {
        break missingId;
      }

      id = R.id.line_gap;
      View lineGap = rootView.findViewById(R.id.line_gap);
      if (lineGap == null) {
        break missingId;
      }

      // From this lookup through tv_setting_title the ids come from com.ct.shots.video.R. The
      // first five lookups and tv_video_call use com.branotia.shots.video.R.
      id = com.ct.shots.video.R.id.switch_skill_setting;
      Switch switchSkillSetting = rootView.findViewById(com.ct.shots.video.R.id.switch_skill_setting);
      if (switchSkillSetting == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_coins_price;
      TextView tvCoinsPrice = rootView.findViewById(com.ct.shots.video.R.id.tv_coins_price);
      if (tvCoinsPrice == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_coins_theme;
      TextView tvCoinsTheme = rootView.findViewById(com.ct.shots.video.R.id.tv_coins_theme);
      if (tvCoinsTheme == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_price_choose;
      TextView tvPriceChoose = rootView.findViewById(com.ct.shots.video.R.id.tv_price_choose);
      if (tvPriceChoose == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_setting_des;
      TextView tvSettingDes = rootView.findViewById(com.ct.shots.video.R.id.tv_setting_des);
      if (tvSettingDes == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_setting_title;
      TextView tvSettingTitle = rootView.findViewById(com.ct.shots.video.R.id.tv_setting_title);
      if (tvSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_call;
      TextView tvVideoCall = rootView.findViewById(R.id.tv_video_call);
      if (tvVideoCall == null) {
        break missingId;
      }

      // All twelve lookups succeeded, so every constructor argument is non-null. The root must be
      // a LinearLayout for the cast to pass.
      return new ActivitySkillBinding((LinearLayout) rootView, ivSkillPuffy, ivSkillTheme,
          layoutPresentPrice, layoutTopStyle1, lineGap, switchSkillSetting, tvCoinsPrice,
          tvCoinsTheme, tvPriceChoose, tvSettingDes, tvSettingTitle, tvVideoCall);
    }
    // Reached only through a break. Because id is overwritten just before each lookup, it names
    // the first missing view: a layout that has tv_coins_price but lacks tv_coins_theme reports
    // tv_coins_theme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
