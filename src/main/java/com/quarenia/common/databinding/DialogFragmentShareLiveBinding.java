/*
 * Gives typed access to the fourteen required views of the dialog_fragment_share_live layout.
 * Creation runs from inflate to bind to the private constructor. bind returns only after all
 * fourteen IDs resolve and otherwise throws, so callers never receive a partly filled object.
 */
package com.quarenia.common.databinding;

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

import com.quarenia.common.R;

public final class DialogFragmentShareLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutFacebook;

  @NonNull
  public final ConstraintLayout layoutInstagram;

  /**
   * A HorizontalScrollView; the platform allows it only one direct child, and this class does not
   * check that.
   */
  @NonNull
  public final HorizontalScrollView layoutShare;

  @NonNull
  public final ConstraintLayout layoutWhatsapp;

  /**
   * Plain View, held only as a reference; this class attaches no listeners to it or to any other
   * field.
   */
  @NonNull
  public final View outside;

  @NonNull
  public final ImageView shareFacebook;

  @NonNull
  public final ImageView shareInstagram;

  @NonNull
  public final ImageView shareWhatsapp;

  /**
   * findViewById also matches the view it is called on, so if the root itself carried this ID, top
   * would be the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout top;

  /**
   * The same ID name is bound in another dialog binding of this package; each binding searches
   * only its own tree.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final TextView tvWhatsapp;

  /**
   * Private, so only bind creates instances, and it stores each argument without checks.
   */
  private DialogFragmentShareLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutFacebook, @NonNull ConstraintLayout layoutInstagram,
      @NonNull HorizontalScrollView layoutShare, @NonNull ConstraintLayout layoutWhatsapp,
      @NonNull View outside, @NonNull ImageView shareFacebook, @NonNull ImageView shareInstagram,
      @NonNull ImageView shareWhatsapp, @NonNull ConstraintLayout top, @NonNull TextView tvCancel,
      @NonNull TextView tvFacebook, @NonNull TextView tvInstagram, @NonNull TextView tvShareTo,
      @NonNull TextView tvWhatsapp) {
    this.rootView = rootView;
    this.layoutFacebook = layoutFacebook;
    this.layoutInstagram = layoutInstagram;
    this.layoutShare = layoutShare;
    this.layoutWhatsapp = layoutWhatsapp;
    this.outside = outside;
    this.shareFacebook = shareFacebook;
    this.shareInstagram = shareInstagram;
    this.shareWhatsapp = shareWhatsapp;
    this.top = top;
    this.tvCancel = tvCancel;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvShareTo = tvShareTo;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation and attachment are separate steps. A non-null parent supplies layout parameters even
   * when attachToParent is false, while true with a null parent fails in addView.
   */
  @NonNull
  public static DialogFragmentShareLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_share_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ID names mix snake_case and camelCase, and each field takes the camelCase form; for example,
   * R.id.tv_share_to feeds tvShareTo. Lookups cover rootView and all its descendants.
   */
  @NonNull
  public static DialogFragmentShareLiveBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id tracks the current lookup so the code after the labeled block knows which one broke
      // out.
      id = R.id.layout_facebook;
      ConstraintLayout layoutFacebook = rootView.findViewById(id);
      if (layoutFacebook == null) {
        break missingId;
      }

      id = R.id.layout_instagram;
      ConstraintLayout layoutInstagram = rootView.findViewById(id);
      if (layoutInstagram == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      HorizontalScrollView layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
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

      id = R.id.tv_share_to;
      TextView tvShareTo = rootView.findViewById(id);
      if (tvShareTo == null) {
        break missingId;
      }

      id = R.id.tv_whatsapp;
      TextView tvWhatsapp = rootView.findViewById(id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      // Reached only when none of the fourteen lookups returned null; casting the first argument
      // throws ClassCastException when the root is not a ConstraintLayout.
      return new DialogFragmentShareLiveBinding((ConstraintLayout) rootView, layoutFacebook,
          layoutInstagram, layoutShare, layoutWhatsapp, outside, shareFacebook, shareInstagram,
          shareWhatsapp, top, tvCancel, tvFacebook, tvInstagram, tvShareTo, tvWhatsapp);
    }
    // Example: if tv_share_to, the thirteenth lookup, is missing, the twelve before it succeed and
    // id stays R.id.tv_share_to, so the message ends in a name of the form package:id/tv_share_to.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind has no null return; a caller either gets a full binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
