/*
 * Binds the layout activity_mine_setting, whose ConstraintLayout root holds a ScrollView, an
 * included header, seven ArrowSwitchItemView rows and a TextView. bind looks the views up by id in
 * the order the fields are declared, turning the include into an IncludeHeadBinding as soon as its
 * root is found. It returns the finished binding only when every lookup succeeds. Any missing id
 * ends bind with a NullPointerException naming that id, so a binding never holds a null field.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.quarenia.common.widget.ArrowSwitchItemView;

public final class ActivityMineSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView container;

  /**
   * A nested binding rather than a View, so the header's own children are reached through
   * includeTitle instead of through this class.
   */
  @NonNull
  public final IncludeHeadBinding includeTitle;

  @NonNull
  public final ArrowSwitchItemView settingArrowItemAboutUs;

  @NonNull
  public final ArrowSwitchItemView settingArrowItemAccount;

  @NonNull
  public final ArrowSwitchItemView settingArrowItemClearCache;

  @NonNull
  public final ArrowSwitchItemView settingArrowItemFeedback;

  @NonNull
  public final ArrowSwitchItemView settingArrowItemNotify;

  @NonNull
  public final ArrowSwitchItemView settingArrowItemPrivacy;

  @NonNull
  public final ArrowSwitchItemView settingArrowItemWifi;

  @NonNull
  public final TextView tvLogout;

  /**
   * Stores the already-checked views; the header arrives as its binding, not as the raw included
   * view.
   */
  private ActivityMineSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView container, @NonNull IncludeHeadBinding includeTitle,
      @NonNull ArrowSwitchItemView settingArrowItemAboutUs,
      @NonNull ArrowSwitchItemView settingArrowItemAccount,
      @NonNull ArrowSwitchItemView settingArrowItemClearCache,
      @NonNull ArrowSwitchItemView settingArrowItemFeedback,
      @NonNull ArrowSwitchItemView settingArrowItemNotify,
      @NonNull ArrowSwitchItemView settingArrowItemPrivacy,
      @NonNull ArrowSwitchItemView settingArrowItemWifi, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.container = container;
    this.includeTitle = includeTitle;
    this.settingArrowItemAboutUs = settingArrowItemAboutUs;
    this.settingArrowItemAccount = settingArrowItemAccount;
    this.settingArrowItemClearCache = settingArrowItemClearCache;
    this.settingArrowItemFeedback = settingArrowItemFeedback;
    this.settingArrowItemNotify = settingArrowItemNotify;
    this.settingArrowItemPrivacy = settingArrowItemPrivacy;
    this.settingArrowItemWifi = settingArrowItemWifi;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine_setting, parent, false);
    // Attaching is done by hand after inflating with false, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ScrollView container = (ScrollView) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.include_title;
      // The include root is null-checked like any other view before IncludeHeadBinding.bind is
      // called on it.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Because the header is bound here, before the rows are looked up, anything
      // IncludeHeadBinding.bind raises comes ahead of a missing-row error.
      IncludeHeadBinding binding_includeTitle = IncludeHeadBinding.bind(includeTitle);

      id = com.ct.shots.video.R.id.setting_arrow_item_about_us;
      // Each row is cast to ArrowSwitchItemView; a view with the id but another class throws
      // ClassCastException instead of reaching the missing-id exit.
      ArrowSwitchItemView settingArrowItemAboutUs = (ArrowSwitchItemView) rootView.findViewById(id);
      if (settingArrowItemAboutUs == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.setting_arrow_item_account;
      ArrowSwitchItemView settingArrowItemAccount = (ArrowSwitchItemView) rootView.findViewById(id);
      if (settingArrowItemAccount == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.setting_arrow_item_clear_cache;
      ArrowSwitchItemView settingArrowItemClearCache = (ArrowSwitchItemView) rootView.findViewById(id);
      if (settingArrowItemClearCache == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.setting_arrow_item_feedback;
      ArrowSwitchItemView settingArrowItemFeedback = (ArrowSwitchItemView) rootView.findViewById(id);
      if (settingArrowItemFeedback == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.setting_arrow_item_notify;
      ArrowSwitchItemView settingArrowItemNotify = (ArrowSwitchItemView) rootView.findViewById(id);
      if (settingArrowItemNotify == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.setting_arrow_item_privacy;
      ArrowSwitchItemView settingArrowItemPrivacy = (ArrowSwitchItemView) rootView.findViewById(id);
      if (settingArrowItemPrivacy == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.setting_arrow_item_wifi;
      ArrowSwitchItemView settingArrowItemWifi = (ArrowSwitchItemView) rootView.findViewById(id);
      if (settingArrowItemWifi == null) {
        break missingId;
      }

      // This is the last lookup; if tvLogout is absent, id still holds its value at the break and
      // the error names it.
      id = com.ct.shots.video.R.id.tvLogout;
      TextView tvLogout = (TextView) rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a wrong root class
      // shows up only once every child has been found.
      return new ActivityMineSettingBinding((ConstraintLayout) rootView, container,
          binding_includeTitle, settingArrowItemAboutUs, settingArrowItemAccount,
          settingArrowItemClearCache, settingArrowItemFeedback, settingArrowItemNotify,
          settingArrowItemPrivacy, settingArrowItemWifi, tvLogout);
    }
    // Only reached by a break, with id left at the first view that was not found; if both the
    // about-us row and the wifi row are missing, the message names the about-us row alone, because
    // the first break ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
