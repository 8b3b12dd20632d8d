/*
 * Binds R.layout.dialog_fragment_common, whose root is a FrameLayout, to typed fields. bind finds
 * seven child views by ID in a fixed order and returns an instance only when all are present;
 * otherwise it throws a NullPointerException naming the first missing ID. The inflate overloads
 * build the tree and pass it to bind, optionally adding it to a parent.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class DialogFragmentCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout child of the root, found under R.id.fl_child and distinct from the FrameLayout
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout flChild;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRightTip;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentCommonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flChild, @NonNull ImageView ivCover, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvRightTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flChild = flChild;
    this.ivCover = ivCover;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvRightTip = tvRightTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is not used. The view is inflated detached and added by
    // addView, so the returned binding wraps the inflated view rather than parent.
    View root = inflater.inflate(R.layout.dialog_fragment_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCommonBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets any failed lookup jump past the return to the shared error path in one
    // step.
    missingId: {
      id = R.id.fl_child;
      FrameLayout flChild = rootView.findViewById(id);
      if (flChild == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvRightTip;
      TextView tvRightTip = rootView.findViewById(id);
      if (tvRightTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout root is another type.
      return new DialogFragmentCommonBinding((FrameLayout) rootView, flChild, ivCover, tvCancel,
          tvConfirm, tvContent, tvRightTip, tvTitle);
    }
    // Example: if tvConfirm is missing, fl_child, iv_cover and tvCancel are found first. The break
    // then leaves id as R.id.tvConfirm, and the message ends in id/tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
