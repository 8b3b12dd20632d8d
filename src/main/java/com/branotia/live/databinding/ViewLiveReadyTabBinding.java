/*
 * Wraps an inflated view_live_ready_tab layout whose ConstraintLayout root must contain one
 * TextView, tvTitle. inflate builds the view and passes it to bind, which checks for that child
 * and wraps both.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class ViewLiveReadyTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private ViewLiveReadyTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveReadyTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. If attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static ViewLiveReadyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_live_ready_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveReadyTabBinding bind(@NonNull View rootView) {
    // With only one child to find, no labeled block is needed. A missing tv_title throws at once,
    // naming that id's resource.
    int id = R.id.tv_title;
    TextView tvTitle = (TextView) rootView.findViewById(id);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ViewLiveReadyTabBinding((ConstraintLayout) rootView, tvTitle);
  }
}
