/*
 * Binds the views of the item_bill_title layout to typed fields. It checks the same four ids as
 * ItemBillBinding: tvCount, tvDate, tvTitle and the included vLine. Callers either inflate a new
 * copy, optionally adding it to a parent, or call bind on an existing root. bind checks each child
 * in a fixed order and stops at the first null, so one binding is never half-filled.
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
 * Every field is final and set once by the private constructor, which only bind calls after all
 * four lookups succeed.
 */
public final class ItemBillTitleBinding implements ViewBinding {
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

  private ItemBillTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCount,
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
  public static ItemBillTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // own layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so bind always receives the item root
    // rather than parent.
    View root = inflater.inflate(R.layout.item_bill_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillTitleBinding bind(@NonNull View rootView) {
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
      View vLine = rootView.findViewById(com.ct.shots.video.R.id.vLine);
      if (vLine == null) {
        break missingId;
      }
      // The included line gets its own binding object, reached through this one's vLine field.
      IncludeLayoutCenterLineBinding binding_vLine = IncludeLayoutCenterLineBinding.bind(vLine);

      return new ItemBillTitleBinding((ConstraintLayout) rootView, tvCount, tvDate, tvTitle,
          binding_vLine);
    }
    // getResources().getResourceName turns the int id into its full resource name, so the
    // exception text is readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
