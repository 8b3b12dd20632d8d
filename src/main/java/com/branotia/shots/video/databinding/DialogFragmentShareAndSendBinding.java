/*
 * Pulls one set of views out of an inflated layout tree and holds them in final fields, so callers
 * can reach each view without looking it up again. Callers start either from a LayoutInflater
 * through inflate(), which builds the tree and passes it on, or from an existing tree through
 * bind(). bind() looks up each required ID in a fixed order and calls the private constructor only
 * once every lookup has succeeded. If a lookup fails, it throws with that view's resource name
 * instead of returning a half-filled object.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

/**
 * Holds the views as immutable references once construction finishes; nothing here changes a view
 * or keeps state beyond these references.
 */
public final class DialogFragmentShareAndSendBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which satisfies the ViewBinding contract; the
   * named view fields below are public finals instead.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView bottomLayout;

  @NonNull
  public final ConstraintLayout consSendVideoMessage;

  @NonNull
  public final ConstraintLayout consShare;

  /**
   * Declared as EditText, so bind() requires the view with this ID to be an EditText or a subclass
   * of it.
   */
  @NonNull
  public final EditText editSendVideo;

  @NonNull
  public final ImageView ivClose;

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

  @NonNull
  public final HorizontalScrollView layoutShare;

  @NonNull
  public final ConstraintLayout layoutTwitter;

  @NonNull
  public final ConstraintLayout layoutVHot;

  @NonNull
  public final ConstraintLayout layoutWhatsapp;

  /**
   * Typed as plain View, so any widget class with this ID satisfies the lookup.
   */
  @NonNull
  public final View outside;

  /**
   * Declared as RecyclerView, so the view found under this ID must be a RecyclerView or a subclass
   * of it.
   */
  @NonNull
  public final RecyclerView rvConversation;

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

  @NonNull
  public final ConstraintLayout top;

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
  public final TextView tvSendVideo;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final TextView tvTwitter;

  @NonNull
  public final TextView tvVHot;

  @NonNull
  public final TextView tvWhatsapp;

  /**
   * Also a plain View, so only the presence of the ID is checked and not the widget class.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so bind() is the only way to get an instance; the positional parameter order must
   * stay in step with the argument list at the end of bind(), or views land in the wrong fields.
   */
  private DialogFragmentShareAndSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView bottomLayout, @NonNull ConstraintLayout consSendVideoMessage,
      @NonNull ConstraintLayout consShare, @NonNull EditText editSendVideo,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutCopyUrl,
      @NonNull ConstraintLayout layoutDelete, @NonNull ConstraintLayout layoutDislike,
      @NonNull ConstraintLayout layoutDownload, @NonNull ConstraintLayout layoutFacebook,
      @NonNull ConstraintLayout layoutFamily, @NonNull ConstraintLayout layoutInstagram,
      @NonNull ConstraintLayout layoutMore, @NonNull ConstraintLayout layoutReport,
      @NonNull HorizontalScrollView layoutShare, @NonNull ConstraintLayout layoutTwitter,
      @NonNull ConstraintLayout layoutVHot, @NonNull ConstraintLayout layoutWhatsapp,
      @NonNull View outside, @NonNull RecyclerView rvConversation, @NonNull ImageView shareCopyUrl,
      @NonNull ImageView shareDelete, @NonNull ImageView shareDislike,
      @NonNull ImageView shareDownload, @NonNull ImageView shareFacebook,
      @NonNull ImageView shareFamily, @NonNull ImageView shareInstagram,
      @NonNull ImageView shareMore, @NonNull ImageView shareReport,
      @NonNull ImageView shareTwitter, @NonNull ImageView shareVHot,
      @NonNull ImageView shareWhatsapp, @NonNull ConstraintLayout top,
      @NonNull TextView tvCancel, @NonNull TextView tvCopyUrl, @NonNull TextView tvDelete,
      @NonNull TextView tvDislike, @NonNull TextView tvDownload, @NonNull TextView tvFacebook,
      @NonNull TextView tvFamily, @NonNull TextView tvInstagram, @NonNull TextView tvMore,
      @NonNull TextView tvReport, @NonNull TextView tvSendVideo, @NonNull TextView tvShareTo,
      @NonNull TextView tvTwitter, @NonNull TextView tvVHot, @NonNull TextView tvWhatsapp,
      @NonNull View viewLine) {
    // Stores each argument unchanged; the constructor does no checks of its own and relies on
    // bind() having rejected nulls.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.consSendVideoMessage = consSendVideoMessage;
    this.consShare = consShare;
    this.editSendVideo = editSendVideo;
    this.ivClose = ivClose;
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
    this.rvConversation = rvConversation;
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
    this.tvSendVideo = tvSendVideo;
    this.tvShareTo = tvShareTo;
    this.tvTwitter = tvTwitter;
    this.tvVHot = tvVHot;
    this.tvWhatsapp = tvWhatsapp;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same top-level view that was passed to bind(), after bind() cast it to
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareAndSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and the
    // caller must add it to a hierarchy or hand it to a dialog or fragment.
    return inflate(inflater, null, false);
  }

  /**
   * Callers passing attachToParent as true must also supply a non-null parent, because that parent
   * is the one the root is added to.
   */
  @NonNull
  public static DialogFragmentShareAndSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asked to attach, so that
    // root stays the layout's own top view rather than the parent; the parent, if given, still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.dialog_fragment_share_and_send, parent, false);
    // Attaching by hand here, after inflation, gives the same result as inflating into the parent
    // while keeping the reference to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as a tree bound directly, so a layout
    // lacking any required ID fails here too.
    return bind(root);
  }

  /**
   * Throws NullPointerException when an ID is absent, and ClassCastException when a view has the
   * wrong type or the root is not a ConstraintLayout.
   */
  @NonNull
  public static DialogFragmentShareAndSendBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block turns every failed lookup into a jump past the return statement to the
    // throw below; the local id is updated before each lookup so it always names the lookup that
    // failed.
    missingId: {
      // IDs are drawn from several R classes; findViewById matches only the integer value, so each
      // constant must equal the ID actually used in the inflated layout for the lookup to succeed.
      id = com.ct.shots.video.R.id.bottom_layout;
      // The generic findViewById result is cast to the declared local type, so a view with the
      // right ID but an incompatible class throws ClassCastException here rather than reaching the
      // missing-view message.
      HorizontalScrollView bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.cons_send_video_message;
      ConstraintLayout consSendVideoMessage = rootView.findViewById(id);
      if (consSendVideoMessage == null) {
        break missingId;
      }

      id = R.id.cons_share;
      ConstraintLayout consShare = rootView.findViewById(id);
      if (consShare == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.edit_send_video;
      EditText editSendVideo = rootView.findViewById(id);
      if (editSendVideo == null) {
        break missingId;
      }

      // Lookup order decides which name is reported: if both this ID and tvCancel were absent,
      // this one is reported, because it is checked first and the block is left at once.
      id = com.faceunity.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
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

      id = com.ct.shots.video.R.id.layout_family;
      ConstraintLayout layoutFamily = rootView.findViewById(id);
      if (layoutFamily == null) {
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

      // Declared as HorizontalScrollView, like bottomLayout, so both IDs must belong to
      // horizontally scrolling containers for the cast to hold.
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

      // Because the type is plain View, this check can fail only by absence, never by a class
      // mismatch.
      id = com.faceunity.R.id.outside;
      View outside = rootView.findViewById(id);
      if (outside == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.rv_conversation;
      RecyclerView rvConversation = rootView.findViewById(id);
      if (rvConversation == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, not just its direct children, so
      // these views may be nested at any depth.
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

      // A view named top is checked like any other child and is not the root; the root is rootView
      // itself, cast further below.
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

      id = com.ct.shots.video.R.id.tv_send_video;
      TextView tvSendVideo = rootView.findViewById(id);
      if (tvSendVideo == null) {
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

      // Last required lookup; if every check up to here passes, control falls through to the
      // constructor call and the throw is never reached.
      id = com.faceunity.R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; the argument order
      // mirrors the constructor's parameter list, where two entries of the same type would compile
      // even if swapped.
      return new DialogFragmentShareAndSendBinding((ConstraintLayout) rootView, bottomLayout,
          consSendVideoMessage, consShare, editSendVideo, ivClose, layoutCopyUrl, layoutDelete,
          layoutDislike, layoutDownload, layoutFacebook, layoutFamily, layoutInstagram, layoutMore,
          layoutReport, layoutShare, layoutTwitter, layoutVHot, layoutWhatsapp, outside,
          rvConversation, shareCopyUrl, shareDelete, shareDislike, shareDownload, shareFacebook,
          shareFamily, shareInstagram, shareMore, shareReport, shareTwitter, shareVHot,
          shareWhatsapp, top, tvCancel, tvCopyUrl, tvDelete, tvDislike, tvDownload, tvFacebook,
          tvFamily, tvInstagram, tvMore, tvReport, tvSendVideo, tvShareTo, tvTwitter, tvVHot,
          tvWhatsapp, viewLine);
    }
    // The local id still holds the lookup that broke out of the block, and getResourceName turns
    // it into a full resource name; it throws Resources.NotFoundException for an integer not
    // present in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Appends the resource name to a fixed prefix, so the message points straight at the one
    // absent view rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
