/*
 * Wraps the item_room_tag layout, whose root is a single TextView, so there are no child views to
 * look up. inflate builds the view and bind wraps it.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

import java.util.Objects;

public final class ItemRoomTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemRoomTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomTagBinding bind(@NonNull View rootView) {
    // With nothing to search for, the only check is that the view is non-null. A null view throws
    // NullPointerException with the message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // The layout's root must be a TextView, or this cast throws ClassCastException.
    return new ItemRoomTagBinding((TextView) rootView);
  }
}
