/*
 * Binds layout_gift_tip_dialog_check_text, a FrameLayout root holding one CheckBox. inflate
 * inflates the layout and passes the root to bind. bind checks the single checkbox id before
 * building the object, so a returned binding always has a usable checkbox.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class LayoutGiftTipDialogCheckTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null: bind throws instead of returning when no view with the checkbox id exists under
   * the root.
   */
  @NonNull
  public final CheckBox checkbox;

  private LayoutGiftTipDialogCheckTextBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftTipDialogCheckTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftTipDialogCheckTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A true attachToParent then adds the view through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_gift_tip_dialog_check_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftTipDialogCheckTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the checkbox is found; a different root type
      // throws ClassCastException.
      return new LayoutGiftTipDialogCheckTextBinding((FrameLayout) rootView, checkbox);
    }
    // The only way here is the break above, so id is always R.id.checkbox and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
