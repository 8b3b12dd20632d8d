/*
 * Binds the layout activity_mine_store_pack, whose ConstraintLayout root holds a FrameLayout and
 * an included header. inflate creates the tree and hands it to bind. bind finds the FrameLayout
 * and the include by id, binds the include through IncludeHeadBinding, and returns both with the
 * root. A missing id makes bind throw a NullPointerException naming that id.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ActivityMineStorePackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding only finds this container; nothing here places content in it.
   */
  @NonNull
  public final FrameLayout flFragmentStorePack;

  @NonNull
  public final IncludeHeadBinding toolbar;

  private ActivityMineStorePackBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFragmentStorePack, @NonNull IncludeHeadBinding toolbar) {
    this.rootView = rootView;
    this.flFragmentStorePack = flFragmentStorePack;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineStorePackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineStorePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine_store_pack, parent, false);
    // Attaching is done by hand after inflating with false, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineStorePackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_fragment_store_pack;
      FrameLayout flFragmentStorePack = (FrameLayout) rootView.findViewById(id);
      if (flFragmentStorePack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      // A missing include root breaks out before IncludeHeadBinding.bind would be called with
      // null.
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar field holds this nested binding, not the include's View, so the header's
      // children come from toolbar rather than from this class.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      // The root is cast to ConstraintLayout only after both lookups, so a root of another class
      // fails here with ClassCastException.
      return new ActivityMineStorePackBinding((ConstraintLayout) rootView, flFragmentStorePack,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
