/*
 * Binds the dialog_fragment_link_mic layout: its six child views, including a TabLayout and a
 * ViewPager, become final public fields next to the ConstraintLayout root. inflate builds the tree
 * and forwards it to bind. bind checks every ID in declaration order and throws on the first one
 * not found, so a returned object always has every field set.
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
import androidx.viewpager.widget.ViewPager;

import com.branotia.live.R;
import com.google.android.material.tabs.TabLayout;

public final class DialogFragmentLinkMicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager vp;

  private DialogFragmentLinkMicBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TabLayout tabLayout, @NonNull TextView tvClose, @NonNull TextView tvSetting,
      @NonNull View viewLine, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.line = line;
    this.tabLayout = tabLayout;
    this.tvClose = tvClose;
    this.tvSetting = tvSetting;
    this.viewLine = viewLine;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLinkMicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLinkMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true the view is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_link_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLinkMicBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and lands on the error path with id
    // set to the failed lookup.
    missingId: {
      id = R.id.line;
      // Plain View lookups need no cast, so only their presence is checked; the typed lookups
      // below also throw ClassCastException on a type mismatch.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = (TextView) rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = (TextView) rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = (ViewPager) rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six children were found.
      return new DialogFragmentLinkMicBinding((ConstraintLayout) rootView, line, tabLayout, tvClose,
          tvSetting, viewLine, vp);
    }
    // For instance, if tab_layout is absent after line was found, id is R.id.tab_layout and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
