package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for layout_status_no_network, written by hand in the form of the generated bindings.
 */
public final class LayoutStatusNoNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStateIcon;

  @NonNull
  public final TextView tvStateMessage;

  @NonNull
  public final TextView tvTryAgain;

  private LayoutStatusNoNetworkBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStateIcon, @NonNull TextView tvStateMessage, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.ivStateIcon = ivStateIcon;
    this.tvStateMessage = tvStateMessage;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_state_icon;
      ImageView ivStateIcon = rootView.findViewById(R.id.iv_state_icon);
      if (ivStateIcon == null) {
        break missingId;
      }

      id = R.id.tv_state_message;
      TextView tvStateMessage = rootView.findViewById(R.id.tv_state_message);
      if (tvStateMessage == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      TextView tvTryAgain = rootView.findViewById(R.id.tv_try_again);
      if (tvTryAgain == null) {
        break missingId;
      }

      return new LayoutStatusNoNetworkBinding((LinearLayout) rootView, ivStateIcon, tvStateMessage, tvTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
