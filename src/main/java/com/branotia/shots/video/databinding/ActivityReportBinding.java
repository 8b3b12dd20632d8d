/*
 * Binds the report screen layout: inflate builds the activity_report tree, and bind finds its two
 * text views by id, throwing a NullPointerException that names the first one missing. The root
 * must be a LinearLayout.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReportAccount;

  @NonNull
  public final TextView tvReportContent;

  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReportAccount,
      @NonNull TextView tvReportContent) {
    this.rootView = rootView;
    this.tvReportAccount = tvReportAccount;
    this.tvReportContent = tvReportContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both ids come from a different R class than the layout id, and the lookup matches only the
      // integer value.
      id = com.ct.shots.video.R.id.tvReportAccount;
      TextView tvReportAccount = (TextView) rootView.findViewById(id);
      if (tvReportAccount == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvReportContent;
      TextView tvReportContent = (TextView) rootView.findViewById(id);
      if (tvReportContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other type throws
      // ClassCastException.
      return new ActivityReportBinding((LinearLayout) rootView, tvReportAccount, tvReportContent);
    }
    // Only reached via break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
