/*
 * View binding for the activity_chat_privacy layout: a LinearLayout root holding two
 * ArrowSwitchItemView rows. bind looks the rows up by ID and stores them in final public fields,
 * throwing a NullPointerException with the resource name if either is absent.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.quarenia.common.widget.ArrowSwitchItemView;

public final class ActivityChatPrivacyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ArrowSwitchItemView chatSettingBlackAccount;

  public final ArrowSwitchItemView chatSettingPrivacy;

  private ActivityChatPrivacyBinding(LinearLayout rootView,
      ArrowSwitchItemView chatSettingBlackAccount, ArrowSwitchItemView chatSettingPrivacy) {
    this.rootView = rootView;
    this.chatSettingBlackAccount = chatSettingBlackAccount;
    this.chatSettingPrivacy = chatSettingPrivacy;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityChatPrivacyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root to parent only when asked, so the binding
   * wraps the layout root itself. parent may be null only when attachToParent is false.
   */
  public static ActivityChatPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChatPrivacyBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization passes.
    int id;
    // id is updated before each lookup so that, after a break, it holds the ID of the missing row.
    // For example, it holds chat_setting_privacy when only the first row exists.
    missingId: {
      id = R.id.chat_setting_black_account;
      ArrowSwitchItemView chatSettingBlackAccount = rootView.findViewById(id);
      if (chatSettingBlackAccount == null) {
        break missingId;
      }

      id = R.id.chat_setting_privacy;
      ArrowSwitchItemView chatSettingPrivacy = rootView.findViewById(id);
      if (chatSettingPrivacy == null) {
        break missingId;
      }

      return new ActivityChatPrivacyBinding((LinearLayout) rootView, chatSettingBlackAccount,
          chatSettingPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
