/*
 * Binds R.layout.dialog_fragment_bottom_common to typed fields. inflate builds the tree, and bind
 * finds six child views by ID, returning an instance only when all exist and otherwise throwing a
 * NullPointerException that names the first missing ID. Two fields, lineGap and vEmpty, are plain
 * View, so any view type satisfies them; the others must match their declared types.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class DialogFragmentBottomCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * Plain View, so bind accepts whatever view carries R.id.line_gap.
   */
  @NonNull
  public final View lineGap;

  /**
   * DialogEmojiPanelBinding also looks up the R.id.recyclerView constant in its own tree, where it
   * must be an EmojiPanelView; here it only needs to be a RecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vEmpty;

  private DialogFragmentBottomCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBottom, @NonNull View lineGap,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel, @NonNull TextView tvTitle,
      @NonNull View vEmpty) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.lineGap = lineGap;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBottomCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBottomCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed to inflate only for layout parameters. Attaching happens by addView below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_bottom_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBottomCommonBinding bind(@NonNull View rootView) {
    int id;
    // id carries the ID of the lookup in progress, so the code after the block can report it.
    missingId: {
      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.line_gap;
      View lineGap = rootView.findViewById(id);
      if (lineGap == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      View vEmpty = rootView.findViewById(id);
      if (vEmpty == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, so a root of another type passes all lookups
      // and then throws ClassCastException.
      return new DialogFragmentBottomCommonBinding((ConstraintLayout) rootView, layoutBottom,
          lineGap, recyclerView, tvCancel, tvTitle, vEmpty);
    }
    // Example: a layout lacking vEmpty gets through five lookups, breaks with id set to
    // R.id.vEmpty, and the message ends in id/vEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
