/*
 * Binds fragment_mine_report_edit: a Material text input with its wrapping layout, four labels and
 * a submit text. inflate creates the tree and passes its root to bind. bind fetches the six
 * children one after another and keeps the id of the first one that fails for the error message.
 * The resulting fields are final and non-null, so a screen can use them without checks once bind
 * has returned.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMineReportEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The inner editable field that holds the typed text; tilEditReport is the layout that wraps it.
   */
  @NonNull
  public final TextInputEditText tieEditReport;

  @NonNull
  public final TextInputLayout tilEditReport;

  @NonNull
  public final TextView tvReportTitle;

  @NonNull
  public final TextView tvReportTitleDescGone;

  @NonNull
  public final TextView tvReportTitleTipGone;

  @NonNull
  public final TextView tvSubmitReport;

  private FragmentMineReportEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText tieEditReport, @NonNull TextInputLayout tilEditReport,
      @NonNull TextView tvReportTitle, @NonNull TextView tvReportTitleDescGone,
      @NonNull TextView tvReportTitleTipGone, @NonNull TextView tvSubmitReport) {
    this.rootView = rootView;
    this.tieEditReport = tieEditReport;
    this.tilEditReport = tilEditReport;
    this.tvReportTitle = tvReportTitle;
    this.tvReportTitleDescGone = tvReportTitleDescGone;
    this.tvReportTitleTipGone = tvReportTitleTipGone;
    this.tvSubmitReport = tvSubmitReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineReportEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineReportEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params without attaching; the manual add happens
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_report_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineReportEditBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.ct.shots.video.R.id.tie_edit_report;
      // The edit field is looked up before its container, so if both are absent the error names
      // the edit field's id.
      TextInputEditText tieEditReport = rootView.findViewById(id);
      if (tieEditReport == null) {
        break missingId;
      }

      id = R.id.til_edit_report;
      TextInputLayout tilEditReport = rootView.findViewById(id);
      if (tilEditReport == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_report_title;
      TextView tvReportTitle = rootView.findViewById(id);
      if (tvReportTitle == null) {
        break missingId;
      }

      id = R.id.tv_report_title_desc_gone;
      // Required like every other child; findViewById also returns views that are invisible or
      // gone, so visibility alone never triggers the exception.
      TextView tvReportTitleDescGone = rootView.findViewById(id);
      if (tvReportTitleDescGone == null) {
        break missingId;
      }

      id = R.id.tv_report_title_tip_gone;
      TextView tvReportTitleTipGone = rootView.findViewById(id);
      if (tvReportTitleTipGone == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_submit_report;
      TextView tvSubmitReport = rootView.findViewById(id);
      if (tvSubmitReport == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child has been found.
      return new FragmentMineReportEditBinding((ConstraintLayout) rootView, tieEditReport,
          tilEditReport, tvReportTitle, tvReportTitleDescGone, tvReportTitleTipGone, tvSubmitReport);
    }
    // id names the first of the six lookups that returned null, in the order written above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
