/*
 * Gives typed access to the five views of include_toolbar, which sit under a RelativeLayout root.
 * Each inflate builds the layout and funnels into bind. bind looks up every child by ID, in a
 * fixed order, before it builds the object. So every public field of a returned binding is
 * non-null, and a layout lacking any of the five IDs fails at bind time instead of later at use.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for include_toolbar, written by hand in the form of the generated bindings.
 */
public final class IncludeToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final View lineHeadBottom;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvTitle;

  private IncludeToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivMore, @NonNull View lineHeadBottom, @NonNull TextView tvJump, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.lineHeadBottom = lineHeadBottom;
    this.tvJump = tvJump;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout root and not the parent, and
    // the add happens just below. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so when a lookup fails the error names exactly the
    // view that was missing.
    int id;
    // Each break leaves the block at the first null lookup and skips the constructor. For example,
    // if iv_back and iv_more are found but line_head_bottom is not, id is left at line_head_bottom
    // and the three remaining lookups never run.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(R.id.iv_more);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.line_head_bottom;
      View lineHeadBottom = rootView.findViewById(R.id.line_head_bottom);
      if (lineHeadBottom == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = rootView.findViewById(R.id.tv_jump);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded. The cast throws ClassCastException
      // if the root of rootView is not a RelativeLayout.
      return new IncludeToolbarBinding((RelativeLayout) rootView, ivBack, ivMore, lineHeadBottom, tvJump, tvTitle);
    }
    // The numeric ID becomes its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
