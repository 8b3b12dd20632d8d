/*
 * Binds fragment_mine_report_list and exposes its single list view. inflate builds the tree and
 * calls bind, which finds the list under the root and wraps both in one binding, or throws naming
 * the list's id when the list is absent.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class FragmentMineReportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerReport;

  private FragmentMineReportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerReport) {
    this.rootView = rootView;
    this.recyclerReport = recyclerReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the view only when attachToParent
    // is true; that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineReportListBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.ct.shots.video.R.id.recycler_report;
      // findViewById searches the root and all of its descendants, so the list does not have to be
      // a direct child of the root.
      RecyclerView recyclerReport = rootView.findViewById(id);
      if (recyclerReport == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after the lookup has already
      // succeeded.
      return new FragmentMineReportListBinding((ConstraintLayout) rootView, recyclerReport);
    }
    // Only one lookup can fail, so the message always names the list's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
