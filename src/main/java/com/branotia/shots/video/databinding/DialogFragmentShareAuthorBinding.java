/*
 * Wraps an inflated dialog layout so its views can be reached as typed fields, without repeated
 * findViewById calls. Callers obtain an instance through inflate, which inflates the layout
 * resource and passes its root to bind, or by calling bind directly on a root they already hold.
 * bind looks up each required child view by id, in a fixed order, and builds the object only when
 * every one is found. Otherwise it throws with the resource name of the first id that failed. Once
 * built, the instance only holds final references and has no mutable state.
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
 * Only the static bind method creates instances, because the constructor is private, so every
 * instance comes from a completed, successful lookup.
 */
public final class DialogFragmentShareAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView bottomLayout;

  @NonNull
  public final ConstraintLayout layoutBlack;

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

  @NonNull
  public final View outside;

  @NonNull
  public final ImageView shareBlack;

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
  public final TextView tvBlack;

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
   * Only bind calls this, and only after every lookup has returned non-null, so each argument here
   * already satisfies its NonNull annotation.
   */
  private DialogFragmentShareAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView bottomLayout, @NonNull ConstraintLayout layoutBlack,
      @NonNull ConstraintLayout layoutCopyUrl, @NonNull ConstraintLayout layoutFacebook,
      @NonNull ConstraintLayout layoutReport, @NonNull HorizontalScrollView layoutShare,
      @NonNull ConstraintLayout layoutTwitter, @NonNull ConstraintLayout layoutWhatsapp,
      @NonNull View outside, @NonNull ImageView shareBlack, @NonNull ImageView shareCopyUrl,
      @NonNull ImageView shareFacebook, @NonNull ImageView shareReport,
      @NonNull ImageView shareTwitter, @NonNull ImageView shareWhatsapp,
      @NonNull ConstraintLayout top, @NonNull TextView tvBlack, @NonNull TextView tvCancel,
      @NonNull TextView tvCopyUrl, @NonNull TextView tvFacebook, @NonNull TextView tvReport,
      @NonNull TextView tvShareTo, @NonNull TextView tvTwitter, @NonNull TextView tvWhatsapp) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.layoutBlack = layoutBlack;
    this.layoutCopyUrl = layoutCopyUrl;
    this.layoutFacebook = layoutFacebook;
    this.layoutReport = layoutReport;
    this.layoutShare = layoutShare;
    this.layoutTwitter = layoutTwitter;
    this.layoutWhatsapp = layoutWhatsapp;
    this.outside = outside;
    this.shareBlack = shareBlack;
    this.shareCopyUrl = shareCopyUrl;
    this.shareFacebook = shareFacebook;
    this.shareReport = shareReport;
    this.shareTwitter = shareTwitter;
    this.shareWhatsapp = shareWhatsapp;
    this.top = top;
    this.tvBlack = tvBlack;
    this.tvCancel = tvCancel;
    this.tvCopyUrl = tvCopyUrl;
    this.tvFacebook = tvFacebook;
    this.tvReport = tvReport;
    this.tvShareTo = tvShareTo;
    this.tvTwitter = tvTwitter;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, even when attachToParent is true, because inflate with
    // attachToRoot true returns the parent rather than the new root, and bind must receive the
    // layout's own root view.
    View root = inflater.inflate(R.layout.dialog_fragment_share_author, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; with a null parent only false is usable.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose root is a ConstraintLayout containing all the required
   * ids, for example a view inflated elsewhere from the same layout.
   */
  @NonNull
  public static DialogFragmentShareAuthorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup leaves this labeled block through break, skipping the constructor call and
    // falling through to the exception below; the return inside is reached only when all lookups
    // succeed.
    missingId: {
      // The id constants come from more than one generated R class; each lookup records the very
      // constant it searches with, so the error message names the id actually requested.
      id = com.ct.shots.video.R.id.bottom_layout;
      // findViewById checks rootView itself and then its descendants, returning the first view
      // with a matching id; the result is typed by assignment, so a view of another class under
      // this id fails with a ClassCastException, not the missing-view path.
      HorizontalScrollView bottomLayout = rootView.findViewById(com.ct.shots.video.R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_black;
      ConstraintLayout layoutBlack = rootView.findViewById(com.ct.shots.video.R.id.layout_black);
      if (layoutBlack == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_copy_url;
      ConstraintLayout layoutCopyUrl = rootView.findViewById(com.ct.shots.video.R.id.layout_copy_url);
      if (layoutCopyUrl == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layout_facebook;
      ConstraintLayout layoutFacebook = rootView.findViewById(com.faceunity.R.id.layout_facebook);
      if (layoutFacebook == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_report;
      ConstraintLayout layoutReport = rootView.findViewById(com.ct.shots.video.R.id.layout_report);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      HorizontalScrollView layoutShare = rootView.findViewById(R.id.layoutShare);
      if (layoutShare == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_twitter;
      ConstraintLayout layoutTwitter = rootView.findViewById(com.ct.shots.video.R.id.layout_twitter);
      if (layoutTwitter == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layout_whatsapp;
      ConstraintLayout layoutWhatsapp = rootView.findViewById(com.faceunity.R.id.layout_whatsapp);
      if (layoutWhatsapp == null) {
        break missingId;
      }

      // Kept as a plain View, so whatever view class the layout uses for this id is accepted.
      id = com.faceunity.R.id.outside;
      View outside = rootView.findViewById(com.faceunity.R.id.outside);
      if (outside == null) {
        break missingId;
      }

      id = R.id.share_black;
      ImageView shareBlack = rootView.findViewById(R.id.share_black);
      if (shareBlack == null) {
        break missingId;
      }

      id = R.id.share_copy_url;
      ImageView shareCopyUrl = rootView.findViewById(R.id.share_copy_url);
      if (shareCopyUrl == null) {
        break missingId;
      }

      id = R.id.share_facebook;
      ImageView shareFacebook = rootView.findViewById(R.id.share_facebook);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.share_report;
      ImageView shareReport = rootView.findViewById(R.id.share_report);
      if (shareReport == null) {
        break missingId;
      }

      id = R.id.share_twitter;
      ImageView shareTwitter = rootView.findViewById(R.id.share_twitter);
      if (shareTwitter == null) {
        break missingId;
      }

      id = R.id.share_whatsapp;
      ImageView shareWhatsapp = rootView.findViewById(R.id.share_whatsapp);
      if (shareWhatsapp == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = rootView.findViewById(R.id.top);
      if (top == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tv_black;
      TextView tvBlack = rootView.findViewById(com.ct.shots.video.R.id.tv_black);
      if (tvBlack == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(com.faceunity.R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy_url;
      TextView tvCopyUrl = rootView.findViewById(R.id.tv_copy_url);
      if (tvCopyUrl == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView tvFacebook = rootView.findViewById(R.id.tv_facebook);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(R.id.tv_report);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_share_to;
      TextView tvShareTo = rootView.findViewById(R.id.tv_share_to);
      if (tvShareTo == null) {
        break missingId;
      }

      id = R.id.tv_twitter;
      TextView tvTwitter = rootView.findViewById(R.id.tv_twitter);
      if (tvTwitter == null) {
        break missingId;
      }

      id = R.id.tv_whatsapp;
      TextView tvWhatsapp = rootView.findViewById(R.id.tv_whatsapp);
      if (tvWhatsapp == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout itself; any other root
      // type throws ClassCastException here even when every child was found.
      return new DialogFragmentShareAuthorBinding((ConstraintLayout) rootView, bottomLayout,
          layoutBlack, layoutCopyUrl, layoutFacebook, layoutReport, layoutShare, layoutTwitter,
          layoutWhatsapp, outside, shareBlack, shareCopyUrl, shareFacebook, shareReport,
          shareTwitter, shareWhatsapp, top, tvBlack, tvCancel, tvCopyUrl, tvFacebook, tvReport,
          tvShareTo, tvTwitter, tvWhatsapp);
    }
    // id still holds the value set just before the failing lookup, so it names the first missing
    // view. For example, if bottom_layout is found but layout_black is not, id is the layout_black
    // constant, and the name is returned in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object; a
    // layout and binding that disagree fail here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
