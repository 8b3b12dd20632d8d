/*
 * Holds typed references to the five required views of the chat input: the emoji-capable text
 * field, the switch, send, the panel container and the emoji panel, all under a LinearLayout root.
 * inflate() creates the view tree and bind() resolves each id in order, throwing on the first id
 * not found. Once constructed, a binding never holds a null field.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelRelativeLayout;
import com.bzb.emojiconview.view.EmojiPanelView;
import com.bzb.emojiconview.view.EmojiconEditText;
import com.quarenia.common.R;

/**
 * Binding of dialog_emoji_input: the live-room chat input (text, emoji switch, send) above its emoji panel.
 */
public final class DialogEmojiInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiconEditText editText;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final KPSwitchFSPanelRelativeLayout panelRoot;

  /**
   * Despite its name, this field is typed as the library's EmojiPanelView, so a view with this id
   * of any other class fails the assignment in bind().
   */
  @NonNull
  public final EmojiPanelView recyclerView;

  private DialogEmojiInputBinding(@NonNull LinearLayout rootView, @NonNull EmojiconEditText editText, @NonNull ImageView ivSwitch, @NonNull TextView tvSend, @NonNull KPSwitchFSPanelRelativeLayout panelRoot, @NonNull EmojiPanelView recyclerView) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivSwitch = ivSwitch;
    this.tvSend = tvSend;
    this.panelRoot = panelRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmojiInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmojiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; when attachToParent is true it is added afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_emoji_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmojiInputBinding bind(@NonNull View rootView) {
    // The last id tried stays in id, so the error below can report the view that was missing.
    int id;
    missingId: {
      id = R.id.editText;
      // Each lookup depends on the view's actual class: a view found under this id that is not an
      // EmojiconEditText throws ClassCastException, not the missing-view error.
      EmojiconEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.panelRoot;
      KPSwitchFSPanelRelativeLayout panelRoot = rootView.findViewById(id);
      if (panelRoot == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmojiPanelView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new DialogEmojiInputBinding((LinearLayout) rootView, editText, ivSwitch, tvSend, panelRoot, recyclerView);
    }
    // Reached only through a break, so id always holds the first missing view's id when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
