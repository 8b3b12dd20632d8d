/*
 * Binds the ten required descendants of the dialog_fragment_set_comment layout to typed fields.
 * inflate builds the tree and defers to bind, which does the lookups in field order and only then
 * calls the private constructor, so every field of any instance is non-null.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class DialogFragmentSetCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout here, while another binding in this package holds a ConstraintLayout under the
   * same ID name; each is matched only against its own layout.
   */
  @NonNull
  public final LinearLayout layoutContent;

  /**
   * line1 to line3 and vEmpty are typed as plain View, so only View methods are reachable through
   * them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSetTop;

  @NonNull
  public final View vEmpty;

  /**
   * Private and check-free; bind is its only caller and has already rejected null lookups.
   */
  private DialogFragmentSetCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull TextView tvCancel, @NonNull TextView tvCopy,
      @NonNull TextView tvDelete, @NonNull TextView tvReport, @NonNull TextView tvSetTop,
      @NonNull View vEmpty) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvReport = tvReport;
    this.tvSetTop = tvSetTop;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSetCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach. When attachToParent is true, parent must be non-null or
   * addView throws, and the root is added before bind can fail.
   */
  @NonNull
  public static DialogFragmentSetCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_set_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the root is not a ConstraintLayout, the cast at the end throws ClassCastException, but only
   * after all ten lookups have passed.
   */
  @NonNull
  public static DialogFragmentSetCommentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Setting id first keeps its value after a break equal to the ID that just failed.
      id = R.id.layoutContent;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvSetTop;
      TextView tvSetTop = rootView.findViewById(id);
      if (tvSetTop == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      View vEmpty = rootView.findViewById(id);
      if (vEmpty == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; several are plain View or TextView, so a
      // swap would still compile.
      return new DialogFragmentSetCommentBinding((ConstraintLayout) rootView, layoutContent, line1,
          line2, line3, tvCancel, tvCopy, tvDelete, tvReport, tvSetTop, vEmpty);
    }
    // Example: with tvReport absent, the seven earlier lookups succeed and id is R.id.tvReport, so
    // the message ends with a name of the form package:id/tvReport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
