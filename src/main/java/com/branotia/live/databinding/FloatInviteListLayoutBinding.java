/*
 * Binds the float_invite_list_layout, keeping its ConstraintLayout root and the one TextView with
 * id tv_skill_count. inflate inflates the layout, attaches it only when asked, and calls bind,
 * which throws a NullPointerException naming tv_skill_count if that view is absent.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class FloatInviteListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSkillCount;

  private FloatInviteListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSkillCount) {
    this.rootView = rootView;
    this.tvSkillCount = tvSkillCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatInviteListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatInviteListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater gets the parent for LayoutParams only; with true it would return the parent
    // instead of the layout root, so attaching is left to addView below and bind always gets the
    // root.
    View root = inflater.inflate(R.layout.float_invite_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatInviteListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_skill_count;
      TextView tvSkillCount = rootView.findViewById(id);
      if (tvSkillCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
      // tv_skill_count was found.
      return new FloatInviteListLayoutBinding((ConstraintLayout) rootView, tvSkillCount);
    }
    // The single lookup means id here is always tv_skill_count, shown in package:type/entry form
    // by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
