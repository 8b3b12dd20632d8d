/*
 * Binds the views of the item_bill layout to typed fields, so callers reach them without their own
 * id lookups. Both inflate overloads inflate the layout and pass the root to bind. bind resolves
 * three text views and one included line view, then stores them in an immutable binding. If any
 * lookup fails, it throws a NullPointerException naming the first missing id.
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

/**
 * The constructor is private, so every instance comes from bind, which has already checked each
 * field for null.
 */
public final class ItemBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final IncludeLayoutCenterLineBinding vLine;

  private ItemBillBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvDate, @NonNull TextView tvTitle,
      @NonNull IncludeLayoutCenterLineBinding vLine) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater read layout parameters from parent without
    // attaching the view, so root is the item itself rather than the parent. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.faceunity.R.id.tvCount;
      TextView tvCount = rootView.findViewById(com.faceunity.R.id.tvCount);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(R.id.tvDate);
      if (tvDate == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(com.faceunity.R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.vLine;
      // vLine is fetched as a plain View because it is wrapped by
      // IncludeLayoutCenterLineBinding.bind, and that binding, not the raw view, is stored.
      View vLine = rootView.findViewById(com.ct.shots.video.R.id.vLine);
      if (vLine == null) {
        break missingId;
      }
      IncludeLayoutCenterLineBinding binding_vLine = IncludeLayoutCenterLineBinding.bind(vLine);

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemBillBinding((ConstraintLayout) rootView, tvCount, tvDate, tvTitle, binding_vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
