/*
 * Holds typed references to the six required views of the gift thank-you dialog under a
 * LinearLayout root: close, count, text input, the switch frame with its icon, and send. inflate()
 * builds the tree and delegates to bind(), which resolves each id in order and throws on the first
 * one absent. A constructed binding therefore never holds a null field.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quarenia.common.R;

/**
 * Binding of dialog_layout_gift_leave: the thank-you message for a received gift (gift count, text, template switch, send and close).
 */
public final class DialogLayoutGiftLeaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flChangeBtn;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final TextView tvSendBtn;

  private DialogLayoutGiftLeaveBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloseBtn, @NonNull TextView tvCount, @NonNull EditText etInput, @NonNull FrameLayout flChangeBtn, @NonNull ImageView ivChange, @NonNull TextView tvSendBtn) {
    this.rootView = rootView;
    this.ivCloseBtn = ivCloseBtn;
    this.tvCount = tvCount;
    this.etInput = etInput;
    this.flChangeBtn = flChangeBtn;
    this.ivChange = ivChange;
    this.tvSendBtn = tvSendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutGiftLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without LayoutParams from its layout_ attributes
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutGiftLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; adding the root afterwards means bind() receives the
    // layout root even when a parent is given.
    View root = inflater.inflate(R.layout.dialog_layout_gift_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutGiftLeaveBinding bind(@NonNull View rootView) {
    // The last id tried stays in id, so after a break it identifies the missing view.
    int id;
    // The block runs the lookups in the order of the layout's fields; the first null jumps past
    // the constructor to the exception.
    missingId: {
      id = R.id.ivCloseBtn;
      ImageView ivCloseBtn = rootView.findViewById(id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.etInput;
      // Any view found under etInput must be an EditText or a subclass; otherwise the assignment
      // throws ClassCastException.
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flChangeBtn;
      FrameLayout flChangeBtn = rootView.findViewById(id);
      if (flChangeBtn == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.tvSendBtn;
      TextView tvSendBtn = rootView.findViewById(id);
      if (tvSendBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires a LinearLayout at the
      // layout root.
      return new DialogLayoutGiftLeaveBinding((LinearLayout) rootView, ivCloseBtn, tvCount, etInput, flChangeBtn, ivChange, tvSendBtn);
    }
    // The resource name has the "package:type/entry" form and is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
