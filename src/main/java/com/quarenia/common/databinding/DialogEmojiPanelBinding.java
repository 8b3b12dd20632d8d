/*
 * Binds the emoji input panel layout. inflate builds the tree from R.layout.dialog_emoji_panel,
 * and bind resolves thirteen child views by ID, among them an EmojiconEditText, an EmojiPanelView,
 * a template RecyclerView and a KPSwitchFSPanelRelativeLayout. bind walks the IDs in order and
 * either returns an instance with every field set or throws a NullPointerException naming the
 * first ID not found. The root must be a LinearLayout, which getRoot returns.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelRelativeLayout;

import com.bzb.emojiconview.view.EmojiPanelView;
import com.bzb.emojiconview.view.EmojiconEditText;
import com.quarenia.common.R;

public final class DialogEmojiPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiconEditText editText;

  @NonNull
  public final ImageView ivAt;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final LinearLayout layoutRefresh;

  @NonNull
  public final ConstraintLayout layoutTemplate;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed to KPSwitchFSPanelRelativeLayout from the imported cn.dreamtobe.kpswitch library and
   * found under R.id.panel_root, so the layout must use that class there.
   */
  @NonNull
  public final KPSwitchFSPanelRelativeLayout panelRoot;

  /**
   * Named recyclerView but typed EmojiPanelView. The view under R.id.recyclerView must be that
   * class, or the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final EmojiPanelView recyclerView;

  @NonNull
  public final RecyclerView templateRecyclerView;

  /**
   * Declared as Button, so the layout must put a Button or subclass under R.id.tvSend.
   */
  @NonNull
  public final Button tvSend;

  @NonNull
  public final TextView tvTemplateTip;

  private DialogEmojiPanelBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiconEditText editText, @NonNull ImageView ivAt, @NonNull ImageView ivChange,
      @NonNull ImageView ivSwitch, @NonNull ImageView ivTemplate,
      @NonNull LinearLayout layoutRefresh, @NonNull ConstraintLayout layoutTemplate,
      @NonNull LinearLayout linearLayout, @NonNull KPSwitchFSPanelRelativeLayout panelRoot,
      @NonNull EmojiPanelView recyclerView, @NonNull RecyclerView templateRecyclerView,
      @NonNull Button tvSend, @NonNull TextView tvTemplateTip) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivAt = ivAt;
    this.ivChange = ivChange;
    this.ivSwitch = ivSwitch;
    this.ivTemplate = ivTemplate;
    this.layoutRefresh = layoutRefresh;
    this.layoutTemplate = layoutTemplate;
    this.linearLayout = linearLayout;
    this.panelRoot = panelRoot;
    this.recyclerView = recyclerView;
    this.templateRecyclerView = templateRecyclerView;
    this.tvSend = tvSend;
    this.tvTemplateTip = tvTemplateTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only when attachToParent is true. A null
   * parent with true throws from addView.
   */
  @NonNull
  public static DialogEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_emoji_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmojiPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id. A null result breaks out of the block with id still
    // naming that view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.editText;
      EmojiconEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivAt;
      ImageView ivAt = rootView.findViewById(id);
      if (ivAt == null) {
        break missingId;
      }

      // The IDs mix naming styles, such as iv_change beside ivAt. Each R.id constant must match
      // the layout exactly, since the field names do not follow the ID text.
      id = R.id.iv_change;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ivTemplate;
      ImageView ivTemplate = rootView.findViewById(id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      LinearLayout layoutRefresh = rootView.findViewById(id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layoutTemplate;
      ConstraintLayout layoutTemplate = rootView.findViewById(id);
      if (layoutTemplate == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.panel_root;
      KPSwitchFSPanelRelativeLayout panelRoot = rootView.findViewById(id);
      if (panelRoot == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findViewById is generic, so assigning to EmojiPanelView inserts a cast. A wrong type
      // therefore throws ClassCastException, not the missing-view NullPointerException.
      EmojiPanelView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.template_recyclerView;
      RecyclerView templateRecyclerView = rootView.findViewById(id);
      if (templateRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvSend;
      Button tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvTemplateTip;
      TextView tvTemplateTip = rootView.findViewById(id);
      if (tvTemplateTip == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the ImageView or
      // LinearLayout type, so a swap would still compile.
      return new DialogEmojiPanelBinding((LinearLayout) rootView, editText, ivAt, ivChange,
          ivSwitch, ivTemplate, layoutRefresh, layoutTemplate, linearLayout, panelRoot, recyclerView,
          templateRecyclerView, tvSend, tvTemplateTip);
    }
    // Example: with template_recyclerView absent but all earlier views present, id is
    // R.id.template_recyclerView and the message ends in id/template_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
