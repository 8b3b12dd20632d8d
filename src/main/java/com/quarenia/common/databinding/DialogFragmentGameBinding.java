/*
 * Binds R.layout.dialog_fragment_game, a ConstraintLayout root holding one required child found
 * under R.id.web_page_web. bind throws a NullPointerException naming that ID when the child is
 * absent.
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

public final class DialogFragmentGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type is accepted here; callers needing a specific type must
   * cast it.
   */
  @NonNull
  public final View webPageWeb;

  private DialogFragmentGameBinding(@NonNull ConstraintLayout rootView, @NonNull View webPageWeb) {
    this.rootView = rootView;
    this.webPageWeb = webPageWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The binding wraps the inflated root, not parent, because attaching is done by addView rather
    // than by the inflater. Passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_page_web;
      View webPageWeb = rootView.findViewById(id);
      if (webPageWeb == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogFragmentGameBinding((ConstraintLayout) rootView, webPageWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
