/*
 * Holds typed references to the six required views of the comment sheet, resolved once below a
 * ConstraintLayout root. inflate() builds the view tree and passes its root to bind(), which looks
 * up each id in turn and throws on the first one absent. As a result, a constructed binding never
 * holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.quarenia.common.R;

/**
 * Binding of dialog_bottom_sheet_comment: the comment sheet of a video (count, close, list, empty note, and the bar that opens the input).
 */
public final class DialogBottomSheetCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNotData;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final ImageView ivSwitch;

  private DialogBottomSheetCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNum, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView, @NonNull TextView tvNotData, @NonNull LinearLayout llComment, @NonNull ImageView ivSwitch) {
    this.rootView = rootView;
    this.tvNum = tvNum;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvNotData = tvNotData;
    this.llComment = llComment;
    this.ivSwitch = ivSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to produce LayoutParams for, so
    // they go unused until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind() always gets the layout's own
    // root rather than the parent; a parent still lets proper LayoutParams be built. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetCommentBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the view that was not found.
    int id;
    // Any break leaves this labelled block before the constructor runs, which skips the remaining
    // lookups and goes straight to the exception.
    missingId: {
      id = R.id.tvNum;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNotData;
      TextView tvNotData = rootView.findViewById(id);
      if (tvNotData == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogBottomSheetCommentBinding((ConstraintLayout) rootView, tvNum, ivClose, recyclerView, tvNotData, llComment, ivSwitch);
    }
    // getResourceName gives the "package:type/entry" form, so the exception names the missing view
    // by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
