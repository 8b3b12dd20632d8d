/*
 * Maps the view_mission_tab_select resource onto its ConstraintLayout root and a single text view,
 * tvTab. Both inflate overloads reach bind, which looks up tv_tab. bind either returns a binding
 * or throws a NullPointerException carrying that id's resource name.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ViewMissionTabSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTab;

  private ViewMissionTabSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static ViewMissionTabSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewMissionTabSelectBinding.inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at parent.addView.
   */
  @NonNull
  public static ViewMissionTabSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind casts.
    View root = inflater.inflate(R.layout.view_mission_tab_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewMissionTabSelectBinding.bind(root);
  }

  @NonNull
  public static ViewMissionTabSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_tab;
      TextView tvTab = rootView.findViewById(id);
      if (tvTab == null) {
        break missingId;
      }

      return new ViewMissionTabSelectBinding((ConstraintLayout) rootView, tvTab);
    }
    // Only reached when tv_tab is absent, so the message always names tv_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
