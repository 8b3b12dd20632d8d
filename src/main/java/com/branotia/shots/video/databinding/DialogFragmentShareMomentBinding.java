/*
 * Wraps the views of R.layout.dialog_fragment_share_moment in one immutable object so callers
 * reach them as typed fields instead of repeated lookups. The one-argument inflate delegates to
 * the three-argument inflate. That inflates the layout unattached, optionally adds it to a parent,
 * then hands the root to bind. bind resolves 42 views by ID in a fixed order and either builds the
 * binding through the private constructor or throws on the first ID it cannot find. Instances
 * share no state, and every field is final and set once.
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

public final class DialogFragmentShareMomentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be a ConstraintLayout or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind casts whatever carries R.id.bottom_layout to HorizontalScrollView, so changing that
   * element's type in the layout makes bind throw ClassCastException rather than return.
   */
  @NonNull
  public final HorizontalScrollView bottomLayout;

  /**
   * This is the first of twelve per-item ConstraintLayout fields. Each of the twelve items
   * (CopyUrl, Delete, Dislike, Download, Family, More, Report, VHot and four others) has a
   * layout*, a share* ImageView and a tv* TextView with the same suffix.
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
  public final ConstraintLayout layoutFamily;

  @NonNull
  public final ConstraintLayout layoutInstagram;

  @NonNull
  public final ConstraintLayout layoutMore;

  @NonNull
  public final ConstraintLayout layoutReport;

  /**
   * The second HorizontalScrollView. Its ID is R.id.layoutShare in camel case, unlike the
   * snake-case IDs of its neighbours, and bind must use that exact name.
   */
  @NonNull
  public final HorizontalScrollView layoutShare;

  @NonNull
  public final ConstraintLayout layoutTwitter;

  @NonNull
  public final ConstraintLayout layoutVHot;

  @NonNull
  public final ConstraintLayout layoutWhatsapp;

  /**
   * Typed as a plain View, so any view class carrying R.id.outside satisfies bind.
   */
  @NonNull
  public final View outside;

  /**
   * This is the first of the twelve per-item ImageView fields, matching the layout* and tv* fields
   * of the same suffix.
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
  public final ImageView shareFamily;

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
   * Looked up by ID like the others and held apart from rootView. findViewById also checks the
   * root itself, so if the root carried R.id.top, this field would be the root.
   */
  @NonNull
  public final ConstraintLayout top;

  /**
   * tvCancel and tvShareTo are the only TextView fields without a matching layout* and share*
   * pair.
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
  public final TextView tvFamily;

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
   * Private, so the only way to get an instance is bind, and every field is therefore non-null.
   * Adding a view means adding a field, a parameter here, and a lookup plus argument in bind, all
   * in the same position order.
   */
  private DialogFragmentShareMomentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView bottomLayout, @NonNull ConstraintLayout layoutCopyUrl,
      @NonNull ConstraintLayout layoutDelete, @NonNull ConstraintLayout layoutDislike,
      @NonNull ConstraintLayout layoutDownload, @NonNull ConstraintLayout layoutFacebook,
      @NonNull ConstraintLayout layoutFamily, @NonNull ConstraintLayout layoutInstagram,
      @NonNull ConstraintLayout layoutMore, @NonNull ConstraintLayout layoutReport,
      @NonNull HorizontalScrollView layoutShare, @NonNull ConstraintLayout layoutTwitter,
      @NonNull ConstraintLayout layoutVHot, @NonNull ConstraintLayout layoutWhatsapp,
      @NonNull View outside, @NonNull ImageView shareCopyUrl, @NonNull ImageView shareDelete,
      @NonNull ImageView shareDislike, @NonNull ImageView shareDownload,
      @NonNull ImageView shareFacebook, @NonNull ImageView shareFamily,
      @NonNull ImageView shareInstagram, @NonNull ImageView shareMore, @NonNull ImageView shareReport,
      @NonNull ImageView shareTwitter, @NonNull ImageView shareVHot, @NonNull ImageView shareWhatsapp,
      @NonNull ConstraintLayout top, @NonNull TextView tvCancel, @NonNull TextView tvCopyUrl,
      @NonNull TextView tvDelete, @NonNull TextView tvDislike, @NonNull TextView tvDownload,
      @NonNull TextView tvFacebook, @NonNull TextView tvFamily, @NonNull TextView tvInstagram,
      @NonNull TextView tvMore, @NonNull TextView tvReport, @NonNull TextView tvShareTo,
      @NonNull TextView tvTwitter, @NonNull TextView tvVHot, @NonNull TextView tvWhatsapp) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.layoutCopyUrl = layoutCopyUrl;
    this.layoutDelete = layoutDelete;
    this.layoutDislike = layoutDislike;
    this.layoutDownload = layoutDownload;
    this.layoutFacebook = layoutFacebook;
    this.layoutFamily = layoutFamily;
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
    this.shareFamily = shareFamily;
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
    this.tvFamily = tvFamily;
    this.tvInstagram = tvInstagram;
    this.tvMore = tvMore;
    this.tvReport = tvReport;
    this.tvShareTo = tvShareTo;
    this.tvTwitter = tvTwitter;
    this.tvVHot = tvVHot;
    this.tvWhatsapp = tvWhatsapp;
  }

  /**
   * Returns the ConstraintLayout bind received, not a child looked up by ID. It is the view to
   * hand to whatever displays this layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attach. The root then gets no
   * LayoutParams from a parent, so any layout_width and layout_height on its top element are not
   * turned into LayoutParams here.
   */
  @NonNull
  public static DialogFragmentShareMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false still lets the inflater build the root's
   * LayoutParams from it without adding the view.
   */
  @NonNull
  public static DialogFragmentShareMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout's own root. With true, the
    // inflater would return the parent instead, and bind would then look for the views under the
    // parent and cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_fragment_share_moment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so the returned binding wraps the same root that may already sit in
    // parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose hierarchy holds all 42 IDs. findViewById searches the
   * view itself and its descendants, so views can be nested anywhere below rootView.
   */
  @NonNull
  public static DialogFragmentShareMomentBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that, on a break, it still holds the ID that failed.
      // The code after the labelled block reads only this variable.
      id = R.id.bottom_layout;
      // findViewById is generic, so the cast to HorizontalScrollView happens at this assignment. A
      // view of another type under this ID throws ClassCastException here, not the
      // NullPointerException below.
      HorizontalScrollView bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        // Leaving the labelled block skips every later lookup and the return. Only the first
        // missing ID in this order is ever reported, even when several are absent.
        break missingId;
      }

      id = R.id.layout_copy_url;
      ConstraintLayout layoutCopyUrl = rootView.findViewById(id);
      if (layoutCopyUrl == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      ConstraintLayout layoutDelete = rootView.findViewById(id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layout_dislike;
      ConstraintLayout layoutDislike = rootView.findViewById(id);
      if (layoutDislike == null) {
        break missingId;
      }

      id = R.id.layout_download;
      ConstraintLayout layoutDownload = rootView.findViewById(id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layout_facebook;
      ConstraintLayout layoutFacebook = rootView.findViewById(id);
      if (layoutFacebook == null) {
        break missingId;
      }

      id = R.id.layout_family;
      ConstraintLayout layoutFamily = rootView.findViewById(id);
      if (layoutFamily == null) {
        break missingId;
      }

      id = R.id.layout_instagram;
      ConstraintLayout layoutInstagram = rootView.findViewById(id);
      if (layoutInstagram == null) {
        break missingId;
      }

      id = R.id.layout_more;
      ConstraintLayout layoutMore = rootView.findViewById(id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layout_report;
      ConstraintLayout layoutReport = rootView.findViewById(id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      HorizontalScrollView layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_twitter;
      ConstraintLayout layoutTwitter = rootView.findViewById(id);
      if (layoutTwitter == null) {
        break missingId;
      }

      id = R.id.layout_v_hot;
      ConstraintLayout layoutVHot = rootView.findViewById(id);
      if (layoutVHot == null) {
        break missingId;
      }

      id = R.id.layout_whatsapp;
      ConstraintLayout layoutWhatsapp = rootView.findViewById(id);
      if (layoutWhatsapp == null) {
        break missingId;
      }

      id = R.id.outside;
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

      id = R.id.share_family;
      ImageView shareFamily = rootView.findViewById(id);
      if (shareFamily == null) {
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

      id = R.id.top;
      ConstraintLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvCancel;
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

      id = R.id.tv_family;
      TextView tvFamily = rootView.findViewById(id);
      if (tvFamily == null) {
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

      // Reached only when all 42 lookups found a view. The cast of rootView is unchecked until
      // here, so a non-ConstraintLayout root passes every lookup and fails at this point.
      return new DialogFragmentShareMomentBinding((ConstraintLayout) rootView, bottomLayout,
          layoutCopyUrl, layoutDelete, layoutDislike, layoutDownload, layoutFacebook, layoutFamily,
          layoutInstagram, layoutMore, layoutReport, layoutShare, layoutTwitter, layoutVHot,
          layoutWhatsapp, outside, shareCopyUrl, shareDelete, shareDislike, shareDownload,
          shareFacebook, shareFamily, shareInstagram, shareMore, shareReport, shareTwitter,
          shareVHot, shareWhatsapp, top, tvCancel, tvCopyUrl, tvDelete, tvDislike, tvDownload,
          tvFacebook, tvFamily, tvInstagram, tvMore, tvReport, tvShareTo, tvTwitter, tvVHot,
          tvWhatsapp);
    }
    // Turns the numeric ID into its package:type/entry name. For example, if the layout lacked
    // tvCancel, every lookup through top succeeds, id is left as R.id.tvCancel, and the message
    // ends with a name of the form package:id/tvCancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching layout errors must catch this type,
    // not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
