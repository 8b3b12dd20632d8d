/*
 * Holds the views of the dialog_fragment_link_mic_setting layout: a ConstraintLayout root, two
 * platform Switch widgets, three TextViews and one plain View. Either inflate overload produces
 * the tree and hands it to bind, and bind can also wrap a tree the caller inflated. Binding either
 * finds all six children and returns a holder whose fields cannot be reassigned, or it throws.
 * Callers therefore never see a partly filled object.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class DialogFragmentLinkMicSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  /**
   * Typed as the framework android.widget.Switch, so the cast in bind fails if the layout uses a
   * switch class that is not a subclass of it.
   */
  @NonNull
  public final Switch switchNeedApply;

  @NonNull
  public final Switch switchOpenCamera;

  @NonNull
  public final TextView tvNeedApply;

  @NonNull
  public final TextView tvOpenCamera;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentLinkMicSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull Switch switchNeedApply, @NonNull Switch switchOpenCamera,
      @NonNull TextView tvNeedApply, @NonNull TextView tvOpenCamera, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.line = line;
    this.switchNeedApply = switchNeedApply;
    this.switchOpenCamera = switchOpenCamera;
    this.tvNeedApply = tvNeedApply;
    this.tvOpenCamera = tvOpenCamera;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLinkMicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLinkMicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually keeps the returned view the
    // layout root; letting the inflater attach would return the parent instead, and bind would
    // then cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_fragment_link_mic_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLinkMicSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks here with id naming the missing view.
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.switch_need_apply;
      // The cast runs before the null check; a null result casts fine, so only a wrong widget type
      // throws at this point.
      Switch switchNeedApply = (Switch) rootView.findViewById(id);
      if (switchNeedApply == null) {
        break missingId;
      }

      id = R.id.switch_open_camera;
      Switch switchOpenCamera = (Switch) rootView.findViewById(id);
      if (switchOpenCamera == null) {
        break missingId;
      }

      id = R.id.tv_need_apply;
      TextView tvNeedApply = (TextView) rootView.findViewById(id);
      if (tvNeedApply == null) {
        break missingId;
      }

      id = R.id.tv_open_camera;
      TextView tvOpenCamera = (TextView) rootView.findViewById(id);
      if (tvOpenCamera == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the root cast requires the layout's top element to be a
      // ConstraintLayout.
      return new DialogFragmentLinkMicSettingBinding((ConstraintLayout) rootView, line,
          switchNeedApply, switchOpenCamera, tvNeedApply, tvOpenCamera, tvTitle);
    }
    // For example, with line and both switches present but tv_need_apply missing, id is
    // R.id.tv_need_apply when control arrives here, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
