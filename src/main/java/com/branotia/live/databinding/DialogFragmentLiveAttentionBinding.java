/*
 * Collects the seven child views of the dialog_fragment_live_attention layout into final fields,
 * among them an SVGAImageView from the SVGA player library and a TextView bound as btnAttention.
 * The inflate overloads create the tree from the layout and pass it to bind, while bind alone
 * suits a tree inflated elsewhere. bind searches for each ID in a fixed order and calls the
 * private constructor only after all are present. Otherwise it throws a NullPointerException
 * naming the first absent ID.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogFragmentLiveAttentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the layout element under btn_attention may be any TextView subclass,
   * such as a Button, and still pass the cast.
   */
  @NonNull
  public final TextView btnAttention;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Requires the element with ID svga to be an SVGAImageView or a subclass of it; a plain
   * ImageView there would fail the cast in bind.
   */
  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUserDes;

  private DialogFragmentLiveAttentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAttention, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull LinearLayout layoutBottom,
      @NonNull SVGAImageView svga, @NonNull TextView tvNickname, @NonNull TextView tvUserDes) {
    this.rootView = rootView;
    this.btnAttention = btnAttention;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.layoutBottom = layoutBottom;
    this.svga = svga;
    this.tvNickname = tvNickname;
    this.tvUserDes = tvUserDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLiveAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no layout params from a container are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLiveAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; the manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_live_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLiveAttentionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit for every missing view, with id recording which lookup
    // failed.
    missingId: {
      id = R.id.btn_attention;
      TextView btnAttention = (TextView) rootView.findViewById(id);
      if (btnAttention == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = (ImageView) rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = (LinearLayout) rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = (SVGAImageView) rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_user_des;
      TextView tvUserDes = (TextView) rootView.findViewById(id);
      if (tvUserDes == null) {
        break missingId;
      }

      // Reached after all seven views were found; rootView itself is then cast to
      // ConstraintLayout.
      return new DialogFragmentLiveAttentionBinding((ConstraintLayout) rootView, btnAttention,
          ivAvatar, ivAvatarFrame, layoutBottom, svga, tvNickname, tvUserDes);
    }
    // If only tv_user_des is missing, the first six lookups pass and the message carries the
    // resource name of tv_user_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
