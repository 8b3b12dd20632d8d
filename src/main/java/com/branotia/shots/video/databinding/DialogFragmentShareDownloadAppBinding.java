/*
 * Binds the views of the dialog_fragment_share_download_app layout to typed, final fields in the
 * same way as the larger share dialog binding, but with a smaller set of required views. inflate
 * inflates the layout, optionally attaches it, and passes the root to bind. bind looks up each
 * required view in a fixed order and either returns a fully populated instance or throws naming
 * the first missing id. getRoot returns the ConstraintLayout root.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

/**
 * Lacks several entries the larger share binding has, among them delete, dislike, download,
 * family, more and VHot, so code written against that binding cannot use those members with this
 * class.
 */
public final class DialogFragmentShareDownloadAppBinding implements ViewBinding {
  /**
   * Set only from bind's cast of the passed root, so it is never a view of another class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView bottomLayout;

  @NonNull
  public final ConstraintLayout layoutCopyUrl;

  @NonNull
  public final ConstraintLayout layoutFacebook;

  @NonNull
  public final ConstraintLayout layoutReport;

  @NonNull
  public final HorizontalScrollView layoutShare;

  @NonNull
  public final ConstraintLayout layoutTwitter;

  @NonNull
  public final ConstraintLayout layoutWhatsapp;

  /**
   * Plain View type, so any widget class with this id passes bind.
   */
  @NonNull
  public final View outside;

  @NonNull
  public final ImageView shareCopyUrl;

  @NonNull
  public final ImageView shareFacebook;

  @NonNull
  public final ImageView shareReport;

  @NonNull
  public final ImageView shareTwitter;

  @NonNull
  public final ImageView shareWhatsapp;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopyUrl;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final TextView tvTwitter;

  @NonNull
  public final TextView tvWhatsapp;

  /**
   * Called only by bind once every lookup is non-null; adjacent parameters of equal type mean an
   * argument swap there would compile and misassign views.
   */
  private DialogFragmentShareDownloadAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView bottomLayout, @NonNull ConstraintLayout layoutCopyUrl,
      @NonNull ConstraintLayout layoutFacebook, @NonNull ConstraintLayout layoutReport,
      @NonNull HorizontalScrollView layoutShare, @NonNull ConstraintLayout layoutTwitter,
      @NonNull ConstraintLayout layoutWhatsapp, @NonNull View outside,
      @NonNull ImageView shareCopyUrl, @NonNull ImageView shareFacebook,
      @NonNull ImageView shareReport, @NonNull ImageView shareTwitter,
      @NonNull ImageView shareWhatsapp, @NonNull ConstraintLayout top, @NonNull TextView tvCancel,
      @NonNull TextView tvCopyUrl, @NonNull TextView tvFacebook, @NonNull TextView tvReport,
      @NonNull TextView tvShareTo, @NonNull TextView tvTwitter, @NonNull TextView tvWhatsapp) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.layoutCopyUrl = layoutCopyUrl;
    this.layoutFacebook = layoutFacebook;
    this.layoutReport = layoutReport;
    this.layoutShare = layoutShare;
    this.layoutTwitter = layoutTwitter;
    this.layoutWhatsapp = layoutWhatsapp;
    this.outside = outside;
    this.shareCopyUrl = shareCopyUrl;
    this.shareFacebook = shareFacebook;
    this.shareReport = shareReport;
    this.shareTwitter = shareTwitter;
    this.shareWhatsapp = shareWhatsapp;
    this.top = top;
    this.tvCancel = tvCancel;
    this.tvCopyUrl = tvCopyUrl;
    this.tvFacebook = tvFacebook;
    this.tvReport = tvReport;
    this.tvShareTo = tvShareTo;
    this.tvTwitter = tvTwitter;
    this.tvWhatsapp = tvWhatsapp;
  }

  /**
   * Same instance on each call, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into LayoutParams and the
   * view is left unattached.
   */
  @NonNull
  public static DialogFragmentShareDownloadAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it; a null
   * parent is fine otherwise.
   */
  @NonNull
  public static DialogFragmentShareDownloadAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for LayoutParams here; attachment happens in the next step so the root is
    // added once.
    View root = inflater.inflate(R.layout.dialog_fragment_share_download_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires every listed view, with no optional ones; a root that is not a ConstraintLayout fails
   * at the final cast, and only after all child lookups pass.
   */
  @NonNull
  public static DialogFragmentShareDownloadAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break from any check skips the return and falls to the throw, with id set to the failed
    // lookup.
    missingId: {
      // findViewById searches the root and its descendants and matches on the integer id alone,
      // whichever R class declared it; a view of the wrong class causes a ClassCastException here,
      // not the missing-view error.
      id = com.ct.shots.video.R.id.bottom_layout;
      HorizontalScrollView bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_copy_url;
      ConstraintLayout layoutCopyUrl = rootView.findViewById(id);
      if (layoutCopyUrl == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layout_facebook;
      ConstraintLayout layoutFacebook = rootView.findViewById(id);
      if (layoutFacebook == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_report;
      ConstraintLayout layoutReport = rootView.findViewById(id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      HorizontalScrollView layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_twitter;
      ConstraintLayout layoutTwitter = rootView.findViewById(id);
      if (layoutTwitter == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layout_whatsapp;
      ConstraintLayout layoutWhatsapp = rootView.findViewById(id);
      if (layoutWhatsapp == null) {
        break missingId;
      }

      id = com.faceunity.R.id.outside;
      View outside = rootView.findViewById(id);
      if (outside == null) {
        break missingId;
      }

      id = R.id.share_copy_url;
      ImageView shareCopyUrl = rootView.findViewById(id);
      if (shareCopyUrl == null) {
        break missingId;
      }

      id = R.id.share_facebook;
      ImageView shareFacebook = rootView.findViewById(id);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.share_report;
      ImageView shareReport = rootView.findViewById(id);
      if (shareReport == null) {
        break missingId;
      }

      id = R.id.share_twitter;
      ImageView shareTwitter = rootView.findViewById(id);
      if (shareTwitter == null) {
        break missingId;
      }

      id = R.id.share_whatsapp;
      ImageView shareWhatsapp = rootView.findViewById(id);
      if (shareWhatsapp == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy_url;
      TextView tvCopyUrl = rootView.findViewById(id);
      if (tvCopyUrl == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView tvFacebook = rootView.findViewById(id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_share_to;
      TextView tvShareTo = rootView.findViewById(id);
      if (tvShareTo == null) {
        break missingId;
      }

      id = R.id.tv_twitter;
      TextView tvTwitter = rootView.findViewById(id);
      if (tvTwitter == null) {
        break missingId;
      }

      // Final lookup; passing it means all required views were found.
      id = R.id.tv_whatsapp;
      TextView tvWhatsapp = rootView.findViewById(id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      return new DialogFragmentShareDownloadAppBinding((ConstraintLayout) rootView, bottomLayout,
          layoutCopyUrl, layoutFacebook, layoutReport, layoutShare, layoutTwitter, layoutWhatsapp,
          outside, shareCopyUrl, shareFacebook, shareReport, shareTwitter, shareWhatsapp, top,
          tvCancel, tvCopyUrl, tvFacebook, tvReport, tvShareTo, tvTwitter, tvWhatsapp);
    }
    // For example, if outside is missing, every earlier lookup succeeded and id holds outside's
    // id, so the message names that entry; getResourceName throws Resources.NotFoundException for
    // a value with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException so the failure names the view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
