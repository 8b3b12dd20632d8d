/*
 * Maps the view_live_tab_select resource onto its ConstraintLayout root and one text view, tvTab.
 * Both inflate overloads feed bind, which looks up tv_tab and either wraps it or throws a
 * NullPointerException naming that id.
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

public final class ViewLiveTabSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTab;

  /**
   * Only bind calls this, after tvTab was found, so the field is never null.
   */
  private ViewLiveTabSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveTabSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewLiveTabSelectBinding.inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ViewLiveTabSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_live_tab_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewLiveTabSelectBinding.bind(root);
  }

  @NonNull
  public static ViewLiveTabSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With one lookup, the only id the message can ever name is tv_tab.
    missingId: {
      id = R.id.tv_tab;
      TextView tvTab = rootView.findViewById(id);
      if (tvTab == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewLiveTabSelectBinding((ConstraintLayout) rootView, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
