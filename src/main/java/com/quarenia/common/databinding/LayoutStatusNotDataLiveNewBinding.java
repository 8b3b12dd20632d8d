/*
 * Binds the layout_status_not_data_live_new layout, an empty-state view with a guideline, an image
 * and a message text, to typed fields. bind looks up the children by ID and fails on the first
 * missing one, with its resource name in the message; inflate loads the layout and then calls
 * bind. The root view is exposed twice, once as getRoot() and once as layoutNotData.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class LayoutStatusNotDataLiveNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Same object as the root returned by getRoot(); bind takes it from the root itself rather than
   * by a lookup, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout layoutNotData;

  @NonNull
  public final TextView tvStateNotDataMessage;

  private LayoutStatusNotDataLiveNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivEmpty,
      @NonNull ConstraintLayout layoutNotData, @NonNull TextView tvStateNotDataMessage) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivEmpty = ivEmpty;
    this.layoutNotData = layoutNotData;
    this.tvStateNotDataMessage = tvStateNotDataMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusNotDataLiveNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusNotDataLiveNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_not_data_live_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusNotDataLiveNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Guideline is required too, even though it has no content of its own; removing it from
      // the layout makes bind throw.
      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      // No ID lookup or null check here: the root is cast directly, so the layout's root element
      // must be a ConstraintLayout, or this throws ClassCastException before the message text is
      // searched.
      ConstraintLayout layoutNotData = (ConstraintLayout) rootView;

      id = R.id.tv_state_not_data_message;
      TextView tvStateNotDataMessage = (TextView) rootView.findViewById(id);
      if (tvStateNotDataMessage == null) {
        break missingId;
      }

      return new LayoutStatusNotDataLiveNewBinding((ConstraintLayout) rootView, guideline, ivEmpty,
          layoutNotData, tvStateNotDataMessage);
    }
    // Reached only through a break, with id set to the first missing child's ID: guideline, then
    // iv_empty, then tv_state_not_data_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
