/*
 * Wraps ijk_custom_layout_center_window, a LinearLayout root with an ImageView, a ProgressBar and
 * a TextView. inflate builds the tree; bind finds the three children by id in the order iv_icon,
 * pro_percent, tv_percent and passes them with the root to the private constructor. Any absent id
 * ends binding with a NullPointerException that names it.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

/**
 * Instances exist only after all three lookups succeed, so ivIcon, proPercent and tvPercent are
 * never null on a constructed object.
 */
@SuppressWarnings("all")
public final class IjkCustomLayoutCenterWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar proPercent;

  @NonNull
  public final TextView tvPercent;

  private IjkCustomLayoutCenterWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ProgressBar proPercent, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.proPercent = proPercent;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IjkCustomLayoutCenterWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IjkCustomLayoutCenterWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. When attachToParent is true, the addView below does the
    // attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ijk_custom_layout_center_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IjkCustomLayoutCenterWindowBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the constructor call to the throw, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pro_percent;
      ProgressBar proPercent = rootView.findViewById(id);
      if (proPercent == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new IjkCustomLayoutCenterWindowBinding((LinearLayout) rootView, ivIcon, proPercent,
          tvPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
