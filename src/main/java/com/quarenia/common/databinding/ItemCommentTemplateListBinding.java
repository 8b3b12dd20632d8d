/*
 * Binds one entry of the comment-template list: a ConstraintLayout root holding an emoji-capable
 * content text and a plain tv_open text. The inflate overloads inflate the layout and delegate to
 * bind. bind resolves tv_content and then tv_open by ID and wraps them with the cast root. When
 * either view is missing, a NullPointerException names the ID that failed, and an existing view of
 * the wrong class fails its assignment with ClassCastException.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bzb.emojiconview.view.EmojiconTextView;
import com.quarenia.common.R;

public final class ItemCommentTemplateListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiconTextView tvContent;

  @NonNull
  public final TextView tvOpen;

  private ItemCommentTemplateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiconTextView tvContent, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps the returned root the
    // inflated view rather than parent; a true flag with a null parent cannot work.
    @NonNull View root = inflater.inflate(R.layout.item_comment_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentTemplateListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so if both views are missing only tv_content is reported,
    // because id holds the first failing ID when the block is left.
    missingId: {
      id = R.id.tv_content;
      EmojiconTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ItemCommentTemplateListBinding((ConstraintLayout) rootView, tvContent, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
