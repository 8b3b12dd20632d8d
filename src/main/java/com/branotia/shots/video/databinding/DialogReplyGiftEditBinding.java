/*
 * Binds the dialog_reply_gift_edit layout: a LinearLayout root with an EditText, an ImageView, an
 * EmojiPanelView from the emojiconview library, a RecyclerView and a TextView. inflate produces
 * the view tree and defers to bind, which resolves the five children in order. bind stops at the
 * first absent one and throws a NullPointerException carrying its resource name. Once built, the
 * binding's fields are final and point at the views of that one inflated tree.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;
import com.bzb.emojiconview.view.EmojiPanelView;

/**
 * Binding for dialog_reply_gift_edit, written by hand in the form of the generated bindings.
 */
public final class DialogReplyGiftEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * Despite its name, this field holds the EmojiPanelView found under R.id.recyclerView; the
   * RecyclerView of this layout is templateList.
   */
  @NonNull
  public final EmojiPanelView recyclerView;

  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final TextView tvSend;

  /**
   * Only bind calls this, passing the five views it has already checked for null.
   */
  private DialogReplyGiftEditBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull ImageView ivSwitch, @NonNull EmojiPanelView recyclerView, @NonNull RecyclerView templateList, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivSwitch = ivSwitch;
    this.recyclerView = recyclerView;
    this.templateList = templateList;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplyGiftEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplyGiftEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be derived; attaching is done separately below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reply_gift_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplyGiftEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run editText, ivSwitch, recyclerView, templateList, tvSend, and id is set before
    // each one. If tvSend alone is missing, all four earlier views are found but id ends as
    // R.id.tvSend, and that name is reported.
    missingId: {
      id = R.id.editText;
      EditText editText = rootView.findViewById(R.id.editText);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = rootView.findViewById(R.id.ivSwitch);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmojiPanelView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.templateList;
      RecyclerView templateList = rootView.findViewById(R.id.templateList);
      if (templateList == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = rootView.findViewById(R.id.tvSend);
      if (tvSend == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-id message.
      return new DialogReplyGiftEditBinding((LinearLayout) rootView, editText, ivSwitch, recyclerView, templateList, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
