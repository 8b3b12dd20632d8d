/*
 * Binds the dialog_fragment_start layout, a ConstraintLayout root with an ImageView and two
 * TextViews, to typed fields. inflate builds the view tree and hands it to bind. bind alone finds
 * the children, in a fixed order, and either returns a fully filled binding or throws with the
 * first id it could not find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for dialog_fragment_start, written by hand in the form of the generated bindings.
 */
public final class DialogFragmentStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvStartLive;

  @NonNull
  public final TextView tvStartVideo;

  /**
   * Reached only from bind, once all three lookups have returned views.
   */
  private DialogFragmentStartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvStartLive, @NonNull TextView tvStartVideo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvStartLive = tvStartLive;
    this.tvStartVideo = tvStartVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true value requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_fragment_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_start_live;
      TextView tvStartLive = rootView.findViewById(R.id.tv_start_live);
      if (tvStartLive == null) {
        break missingId;
      }

      id = R.id.tv_start_video;
      TextView tvStartVideo = rootView.findViewById(R.id.tv_start_video);
      if (tvStartVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout;
      // bind checks the children, not the root's type.
      return new DialogFragmentStartBinding((ConstraintLayout) rootView, ivClose, tvStartLive, tvStartVideo);
    }
    // Runs only after a break; getResourceName turns the stored int id into the package:type/name
    // text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
