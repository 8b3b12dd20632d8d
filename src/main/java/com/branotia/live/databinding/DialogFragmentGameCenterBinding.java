/*
 * Wraps the views of the dialog_fragment_game_center layout in one object, with a typed, non-null
 * field for each view. Callers either inflate the layout through one of the inflate methods, which
 * hand the new view tree to bind, or pass an already inflated tree straight to bind. bind resolves
 * every required ID first and only then calls the private constructor. An instance therefore
 * exists only when all seven child views were found.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class DialogFragmentGameCenterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind fills it by casting
   * the view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private DialogFragmentGameCenterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutEmpty,
      @NonNull RecyclerView recycler, @NonNull ImageView tip, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivClose = ivClose;
    this.layoutEmpty = layoutEmpty;
    this.recycler = recycler;
    this.tip = tip;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGameCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGameCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards lets the parent supply layout params while
    // the flag below decides attachment; when attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_game_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGameCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding exactly the
    // missing ID; for example, if icon and iv_close are found but layout_empty is not, the
    // recycler and later lookups never run and the message names layout_empty.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ConstraintLayout layoutEmpty = (ConstraintLayout) rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = (ImageView) rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the root passed to bind
      // to be a ConstraintLayout, otherwise a ClassCastException is thrown instead of the
      // missing-ID error.
      return new DialogFragmentGameCenterBinding((ConstraintLayout) rootView, icon, ivClose,
          layoutEmpty, recycler, tip, tvTitle, vLine);
    }
    // getResourceName turns the int ID into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
