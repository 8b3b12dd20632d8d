/*
 * Binds the dialog_fragment_bottom_privacy layout to typed references for five child views.
 * inflate builds the tree and hands it to bind. bind finds each child by ID in field order and
 * throws on the first one it cannot find. It casts the root to ConstraintLayout, which getRoot
 * then returns.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class DialogFragmentBottomPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * Held as a plain View, so any view type with this ID satisfies bind; the same applies to
   * vEmpty.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vEmpty;

  private DialogFragmentBottomPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBottom, @NonNull View line,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel, @NonNull View vEmpty) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.line = line;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBottomPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBottomPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which is then attached by
    // hand so that bind receives that root rather than parent.
    View root = inflater.inflate(R.layout.dialog_fragment_bottom_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBottomPrivacyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Four of the five IDs come from com.faceunity.R; only line uses this module's R. Lookup
      // matches the integer, so the layout must use those same values.
      id = com.faceunity.R.id.layoutBottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = com.faceunity.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.faceunity.R.id.vEmpty;
      View vEmpty = rootView.findViewById(id);
      if (vEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogFragmentBottomPrivacyBinding((ConstraintLayout) rootView, layoutBottom, line,
          recyclerView, tvCancel, vEmpty);
    }
    // Throws Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
