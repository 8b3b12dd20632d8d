/*
 * Binds R.layout.dialog_fragment_game_other_page, a ConstraintLayout root with two required
 * children. They are found under R.id.web_other_page_web and R.id.web_title_bar, and both are kept
 * as plain View. bind checks them in that order and throws a NullPointerException naming the first
 * one absent.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class DialogFragmentGameOtherPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View webOtherPageWeb;

  /**
   * Plain View like webOtherPageWeb, so bind enforces no type for it.
   */
  @NonNull
  public final View webTitleBar;

  private DialogFragmentGameOtherPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View webOtherPageWeb, @NonNull View webTitleBar) {
    this.rootView = rootView;
    this.webOtherPageWeb = webOtherPageWeb;
    this.webTitleBar = webTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGameOtherPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGameOtherPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_fragment_game_other_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGameOtherPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_other_page_web;
      View webOtherPageWeb = rootView.findViewById(id);
      if (webOtherPageWeb == null) {
        break missingId;
      }

      // Reached only when web_other_page_web was found, so a layout lacking both views reports
      // only web_other_page_web.
      id = R.id.web_title_bar;
      View webTitleBar = rootView.findViewById(id);
      if (webTitleBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is another type.
      return new DialogFragmentGameOtherPageBinding((ConstraintLayout) rootView, webOtherPageWeb,
          webTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
