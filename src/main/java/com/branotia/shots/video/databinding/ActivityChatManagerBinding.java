/*
 * View binding for the activity_chat_manager layout, whose root must be a LinearLayout. inflate
 * creates the view tree, and bind collects the four ArrowSwitchItemView rows, the user info block,
 * the avatar, and the name and relation texts, plus the toolbar as a nested IncludeHeadBinding.
 * bind checks each view in a fixed order and throws on the first one it cannot find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.quarenia.common.widget.ArrowSwitchItemView;
import com.quarenia.common.widget.CircleImageView;

/**
 * All view fields are final and set once in the private constructor, so a binding is a fixed
 * snapshot of the lookups made by bind.
 */
public final class ActivityChatManagerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ArrowSwitchItemView chatSettingBlock;

  public final ArrowSwitchItemView chatSettingNotifications;

  public final ArrowSwitchItemView chatSettingPinToTop;

  public final ArrowSwitchItemView chatSettingReport;

  public final ConstraintLayout constrainUserInfo;

  public final CircleImageView ivUserhead;

  /**
   * Typed as the header's own binding, so its inner views are reachable without another lookup.
   */
  public final IncludeHeadBinding toolbar;

  public final TextView tvName;

  public final TextView tvRelation;

  private ActivityChatManagerBinding(LinearLayout rootView, ArrowSwitchItemView chatSettingBlock,
      ArrowSwitchItemView chatSettingNotifications, ArrowSwitchItemView chatSettingPinToTop,
      ArrowSwitchItemView chatSettingReport, ConstraintLayout constrainUserInfo,
      CircleImageView ivUserhead, IncludeHeadBinding toolbar, TextView tvName, TextView tvRelation) {
    this.rootView = rootView;
    this.chatSettingBlock = chatSettingBlock;
    this.chatSettingNotifications = chatSettingNotifications;
    this.chatSettingPinToTop = chatSettingPinToTop;
    this.chatSettingReport = chatSettingReport;
    this.constrainUserInfo = constrainUserInfo;
    this.ivUserhead = ivUserhead;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvRelation = tvRelation;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityChatManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent receives the root only after inflation with attach set to false, so the returned
   * binding always wraps the layout root. Passing attachToParent true with a null parent fails at
   * addView.
   */
  public static ActivityChatManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChatManagerBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization passes.
    int id;
    // A labeled block lets any failed lookup jump straight to the error path with id still holding
    // the ID just searched. For example, a missing tv_relation leaves id at R.id.tv_relation.
    missingId: {
      id = R.id.chat_setting_block;
      ArrowSwitchItemView chatSettingBlock = rootView.findViewById(id);
      if (chatSettingBlock == null) {
        break missingId;
      }

      id = R.id.chat_setting_notifications;
      ArrowSwitchItemView chatSettingNotifications = rootView.findViewById(id);
      if (chatSettingNotifications == null) {
        break missingId;
      }

      id = R.id.chat_setting_pin_to_top;
      ArrowSwitchItemView chatSettingPinToTop = rootView.findViewById(id);
      if (chatSettingPinToTop == null) {
        break missingId;
      }

      id = R.id.chat_setting_report;
      ArrowSwitchItemView chatSettingReport = rootView.findViewById(id);
      if (chatSettingReport == null) {
        break missingId;
      }

      id = R.id.constrain_user_info;
      ConstraintLayout constrainUserInfo = rootView.findViewById(id);
      if (constrainUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_userhead;
      CircleImageView ivUserhead = rootView.findViewById(id);
      if (ivUserhead == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created as soon as the toolbar is found, before tv_name and
      // tv_relation are checked.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      TextView tvRelation = rootView.findViewById(id);
      if (tvRelation == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ActivityChatManagerBinding((LinearLayout) rootView, chatSettingBlock,
          chatSettingNotifications, chatSettingPinToTop, chatSettingReport, constrainUserInfo,
          ivUserhead, binding_toolbar, tvName, tvRelation);
    }
    // Converts the numeric ID to its resource name, so the exception names the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
