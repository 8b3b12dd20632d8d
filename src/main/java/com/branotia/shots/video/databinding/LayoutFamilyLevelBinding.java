/*
 * Maps the layout_family_level resource onto typed fields: a progress bar and three text views
 * under a ConstraintLayout root. Both inflate overloads end in bind, which finds each child by id
 * in a fixed order. It builds the binding only when all four exist, and otherwise throws with the
 * missing id's name.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class LayoutFamilyLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNextLevel;

  @NonNull
  public final TextView tvProgress;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null.
   */
  private LayoutFamilyLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView tvLevel, @NonNull TextView tvNextLevel,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvLevel = tvLevel;
    this.tvNextLevel = tvNextLevel;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return LayoutFamilyLevelBinding.inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static LayoutFamilyLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would then return parent rather than this layout's
    // root, which bind needs; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.layout_family_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutFamilyLevelBinding.bind(root);
  }

  @NonNull
  public static LayoutFamilyLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If tvLevel and tvProgress are both absent, the block exits at tvLevel, so only that name
    // reaches the message.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvNextLevel;
      TextView tvNextLevel = rootView.findViewById(id);
      if (tvNextLevel == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      return new LayoutFamilyLevelBinding((ConstraintLayout) rootView, progress, tvLevel,
          tvNextLevel, tvProgress);
    }
    // getResourceName gives the full package:type/entry name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
