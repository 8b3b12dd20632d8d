/*
 * Binds item_notice, whose ConstraintLayout root holds a SwitchCompat and two TextViews. The
 * inflate methods create the layout and pass it to bind. bind checks the three IDs in order and
 * either returns a binding whose fields are all non-null, or throws, naming the first ID it could
 * not find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for item_notice, written by hand in the form of the generated bindings.
 */
public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNotice;

  private ItemNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat switchView, @NonNull TextView tvDesc, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.tvDesc = tvDesc;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root as the result, and attaching manually afterwards
    // needs a non-null parent. Inside list rows, attachToParent is normally false.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that the failure path can report it. findViewById also
    // searches rootView itself as well as its descendants.
    missingId: {
      id = R.id.switchView;
      SwitchCompat switchView = rootView.findViewById(R.id.switchView);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = rootView.findViewById(R.id.tvNotice);
      if (tvNotice == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a ConstraintLayout, and any other root type
      // throws ClassCastException.
      return new ItemNoticeBinding((ConstraintLayout) rootView, switchView, tvDesc, tvNotice);
    }
    // getResourceName turns the int ID into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
