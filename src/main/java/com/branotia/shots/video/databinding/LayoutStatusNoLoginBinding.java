/*
 * Binds layout_status_no_login: two TextViews, a login-now text and a message, under a
 * LinearLayout root. inflate creates the view and delegates to bind. bind checks both IDs in order
 * and returns a binding only when both are present, otherwise it throws, naming the missing one.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for layout_status_no_login, written by hand in the form of the generated bindings.
 */
public final class LayoutStatusNoLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStateLoginNow;

  @NonNull
  public final TextView tvStateMessage;

  private LayoutStatusNoLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStateLoginNow, @NonNull TextView tvStateMessage) {
    this.rootView = rootView;
    this.tvStateLoginNow = tvStateLoginNow;
    this.tvStateMessage = tvStateMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusNoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusNoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root instead of the parent. If attachToParent is
    // true, parent must be non-null for the add.
    View root = inflater.inflate(R.layout.layout_status_no_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusNoLoginBinding bind(@NonNull View rootView) {
    int id;
    // id remembers the lookup in progress: if tv_state_login_now is missing, the message lookup is
    // skipped and that ID is reported.
    missingId: {
      id = R.id.tv_state_login_now;
      TextView tvStateLoginNow = rootView.findViewById(R.id.tv_state_login_now);
      if (tvStateLoginNow == null) {
        break missingId;
      }

      id = R.id.tv_state_message;
      TextView tvStateMessage = rootView.findViewById(R.id.tv_state_message);
      if (tvStateMessage == null) {
        break missingId;
      }

      // Both texts are present here. The cast requires the root to be a LinearLayout.
      return new LayoutStatusNoLoginBinding((LinearLayout) rootView, tvStateLoginNow, tvStateMessage);
    }
    // This converts the numeric ID into its name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
