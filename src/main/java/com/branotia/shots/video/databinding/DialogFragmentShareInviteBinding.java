/*
 * Wraps one inflated dialog layout and keeps typed references to 40 of its child views, so a
 * caller can reach them without repeating lookups. Both inflate overloads route to bind, which
 * looks up each required child by id in a fixed order and builds the object only when every lookup
 * succeeds. If any child is absent, bind throws an exception that names the first missing id.
 * After construction nothing changes, since every field is final and set once in the private
 * constructor.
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

public final class DialogFragmentShareInviteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this exact view; it is the view
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a scroll container; bind succeeds only if the view with this id is a
   * HorizontalScrollView, because findViewById returns it through a generic cast.
   */
  @NonNull
  public final HorizontalScrollView bottomLayout;

  /**
   * The layout* containers hold ConstraintLayout references; the share*, tv* and layout* fields
   * with matching suffixes appear in the same order throughout, which keeps them easy to pair.
   */
  @NonNull
  public final ConstraintLayout layoutCopyUrl;

  @NonNull
  public final ConstraintLayout layoutDelete;

  @NonNull
  public final ConstraintLayout layoutDislike;

  @NonNull
  public final ConstraintLayout layoutDownload;

  @NonNull
  public final ConstraintLayout layoutFacebook;

  @NonNull
  public final ConstraintLayout layoutInstagram;

  @NonNull
  public final ConstraintLayout layoutMore;

  @NonNull
  public final ConstraintLayout layoutReport;

  @NonNull
  public final HorizontalScrollView layoutShare;

  @NonNull
  public final ConstraintLayout layoutTwitter;

  @NonNull
  public final ConstraintLayout layoutVHot;

  @NonNull
  public final ConstraintLayout layoutWhatsapp;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup; no cast
   * beyond View takes place.
   */
  @NonNull
  public final View outside;

  /**
   * Image views for the same set of suffixes as the layout* containers, assigned in the same
   * order.
   */
  @NonNull
  public final ImageView shareCopyUrl;

  @NonNull
  public final ImageView shareDelete;

  @NonNull
  public final ImageView shareDislike;

  @NonNull
  public final ImageView shareDownload;

  @NonNull
  public final ImageView shareFacebook;

  @NonNull
  public final ImageView shareInstagram;

  @NonNull
  public final ImageView shareMore;

  @NonNull
  public final ImageView shareReport;

  @NonNull
  public final ImageView shareTwitter;

  @NonNull
  public final ImageView shareVHot;

  @NonNull
  public final ImageView shareWhatsapp;

  /**
   * A second ConstraintLayout besides the root, found by id rather than being the root itself.
   */
  @NonNull
  public final ConstraintLayout top;

  /**
   * Text views; besides the suffixes shared with the share* icons, tvCancel and tvShareTo have no
   * matching image or container field.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopyUrl;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDislike;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final TextView tvTwitter;

  @NonNull
  public final TextView tvVHot;

  @NonNull
  public final TextView tvWhatsapp;

  /**
   * Private, so bind is the only way to create an instance; every argument is therefore a view
   * already found, non-null, under the same root.
   */
  private DialogFragmentShareInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView bottomLayout, @NonNull ConstraintLayout layoutCopyUrl,
      @NonNull ConstraintLayout layoutDelete, @NonNull ConstraintLayout layoutDislike,
      @NonNull ConstraintLayout layoutDownload, @NonNull ConstraintLayout layoutFacebook,
      @NonNull ConstraintLayout layoutInstagram, @NonNull ConstraintLayout layoutMore,
      @NonNull ConstraintLayout layoutReport, @NonNull HorizontalScrollView layoutShare,
      @NonNull ConstraintLayout layoutTwitter, @NonNull ConstraintLayout layoutVHot,
      @NonNull ConstraintLayout layoutWhatsapp, @NonNull View outside,
      @NonNull ImageView shareCopyUrl, @NonNull ImageView shareDelete,
      @NonNull ImageView shareDislike, @NonNull ImageView shareDownload,
      @NonNull ImageView shareFacebook, @NonNull ImageView shareInstagram,
      @NonNull ImageView shareMore, @NonNull ImageView shareReport, @NonNull ImageView shareTwitter,
      @NonNull ImageView shareVHot, @NonNull ImageView shareWhatsapp, @NonNull ConstraintLayout top,
      @NonNull TextView tvCancel, @NonNull TextView tvCopyUrl, @NonNull TextView tvDelete,
      @NonNull TextView tvDislike, @NonNull TextView tvDownload, @NonNull TextView tvFacebook,
      @NonNull TextView tvInstagram, @NonNull TextView tvMore, @NonNull TextView tvReport,
      @NonNull TextView tvShareTo, @NonNull TextView tvTwitter, @NonNull TextView tvVHot,
      @NonNull TextView tvWhatsapp) {
    // Many parameters share a type, so passing two of them in the wrong order would still compile;
    // this assignment list and the argument list in bind must stay in the same order.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.layoutCopyUrl = layoutCopyUrl;
    this.layoutDelete = layoutDelete;
    this.layoutDislike = layoutDislike;
    this.layoutDownload = layoutDownload;
    this.layoutFacebook = layoutFacebook;
    this.layoutInstagram = layoutInstagram;
    this.layoutMore = layoutMore;
    this.layoutReport = layoutReport;
    this.layoutShare = layoutShare;
    this.layoutTwitter = layoutTwitter;
    this.layoutVHot = layoutVHot;
    this.layoutWhatsapp = layoutWhatsapp;
    this.outside = outside;
    this.shareCopyUrl = shareCopyUrl;
    this.shareDelete = shareDelete;
    this.shareDislike = shareDislike;
    this.shareDownload = shareDownload;
    this.shareFacebook = shareFacebook;
    this.shareInstagram = shareInstagram;
    this.shareMore = shareMore;
    this.shareReport = shareReport;
    this.shareTwitter = shareTwitter;
    this.shareVHot = shareVHot;
    this.shareWhatsapp = shareWhatsapp;
    this.top = top;
    this.tvCancel = tvCancel;
    this.tvCopyUrl = tvCopyUrl;
    this.tvDelete = tvDelete;
    this.tvDislike = tvDislike;
    this.tvDownload = tvDownload;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvMore = tvMore;
    this.tvReport = tvReport;
    this.tvShareTo = tvShareTo;
    this.tvTwitter = tvTwitter;
    this.tvVHot = tvVHot;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root cast to ConstraintLayout in bind, so a caller needs no extra cast to use it
    // as the dialog's content view.
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, because
    // LayoutInflater.inflate returns the parent instead of the new root when it attaches; addView
    // below attaches it afterwards, and bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.dialog_fragment_share_invite, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw here, after the root has been inflated and possibly
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below with id still holding the id that failed.
    missingId: {
      // Ids come from more than one R class, so a layout change must keep each id defined in the
      // class it is read from here; lookups run top to bottom, and this order decides which
      // missing id gets reported when several are absent.
      id = com.ct.shots.video.R.id.bottom_layout;
      // findViewById searches rootView and its descendants and returns null when nothing carries
      // the id, which is the only failure case these checks handle.
      HorizontalScrollView bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_copy_url;
      ConstraintLayout layoutCopyUrl = rootView.findViewById(id);
      if (layoutCopyUrl == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_delete;
      ConstraintLayout layoutDelete = rootView.findViewById(id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_dislike;
      ConstraintLayout layoutDislike = rootView.findViewById(id);
      if (layoutDislike == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_download;
      ConstraintLayout layoutDownload = rootView.findViewById(id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layout_facebook;
      ConstraintLayout layoutFacebook = rootView.findViewById(id);
      if (layoutFacebook == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layout_instagram;
      ConstraintLayout layoutInstagram = rootView.findViewById(id);
      if (layoutInstagram == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_more;
      ConstraintLayout layoutMore = rootView.findViewById(id);
      if (layoutMore == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layout_report;
      ConstraintLayout layoutReport = rootView.findViewById(id);
      if (layoutReport == null) {
        break missingId;
      }

      // Only a non-null result is checked; a view whose type differs from the declared one would
      // fail with a ClassCastException at this assignment instead of reaching the throw.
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

      id = com.ct.shots.video.R.id.layout_v_hot;
      ConstraintLayout layoutVHot = rootView.findViewById(id);
      if (layoutVHot == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layout_whatsapp;
      ConstraintLayout layoutWhatsapp = rootView.findViewById(id);
      if (layoutWhatsapp == null) {
        break missingId;
      }

      // Because outside is typed as View, this check can fail only on absence, never on the view's
      // class.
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

      id = R.id.share_delete;
      ImageView shareDelete = rootView.findViewById(id);
      if (shareDelete == null) {
        break missingId;
      }

      id = R.id.share_dislike;
      ImageView shareDislike = rootView.findViewById(id);
      if (shareDislike == null) {
        break missingId;
      }

      id = R.id.share_download;
      ImageView shareDownload = rootView.findViewById(id);
      if (shareDownload == null) {
        break missingId;
      }

      id = R.id.share_facebook;
      ImageView shareFacebook = rootView.findViewById(id);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.share_instagram;
      ImageView shareInstagram = rootView.findViewById(id);
      if (shareInstagram == null) {
        break missingId;
      }

      id = R.id.share_more;
      ImageView shareMore = rootView.findViewById(id);
      if (shareMore == null) {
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

      id = R.id.share_v_hot;
      ImageView shareVHot = rootView.findViewById(id);
      if (shareVHot == null) {
        break missingId;
      }

      id = R.id.share_whatsapp;
      ImageView shareWhatsapp = rootView.findViewById(id);
      if (shareWhatsapp == null) {
        break missingId;
      }

      // The last lookup before the text views; all image views above it must already have been
      // found for control to reach this point.
      id = R.id.top;
      ConstraintLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // tvCancel is read from a different R class than the other tv* ids, so it stays tied to that
      // class's id values.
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

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_dislike;
      TextView tvDislike = rootView.findViewById(id);
      if (tvDislike == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView tvFacebook = rootView.findViewById(id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_instagram;
      TextView tvInstagram = rootView.findViewById(id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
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

      id = R.id.tv_v_hot;
      TextView tvVHot = rootView.findViewById(id);
      if (tvVHot == null) {
        break missingId;
      }

      id = R.id.tv_whatsapp;
      TextView tvWhatsapp = rootView.findViewById(id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all 40 lookups succeed.
      return new DialogFragmentShareInviteBinding((ConstraintLayout) rootView, bottomLayout,
          layoutCopyUrl, layoutDelete, layoutDislike, layoutDownload, layoutFacebook,
          layoutInstagram, layoutMore, layoutReport, layoutShare, layoutTwitter, layoutVHot,
          layoutWhatsapp, outside, shareCopyUrl, shareDelete, shareDislike, shareDownload,
          shareFacebook, shareInstagram, shareMore, shareReport, shareTwitter, shareVHot,
          shareWhatsapp, top, tvCancel, tvCopyUrl, tvDelete, tvDislike, tvDownload, tvFacebook,
          tvInstagram, tvMore, tvReport, tvShareTo, tvTwitter, tvVHot, tvWhatsapp);
    }
    // getResourceName turns the numeric id back into a name of the form package:type/entry; for
    // example, if layout_more were absent, the message would end with that package's name followed
    // by :id/layout_more.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resolved name replaces a silent null, so a caller never
    // receives a binding with any field unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
