/*
 * Binds fragment_mine_music, whose only required child is an empty-state section wrapped in its
 * own nested binding. inflate builds the tree and calls bind, which either returns the binding or
 * throws naming the missing section.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class FragmentMineMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutStatusNoDataBinding chooseMusicEmpty;

  private FragmentMineMusicBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutStatusNoDataBinding chooseMusicEmpty) {
    this.rootView = rootView;
    this.chooseMusicEmpty = chooseMusicEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached; the view is added by
    // hand only if attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineMusicBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.choose_music_empty;
      // The include is looked up as a plain View, because the nested binding below does the typed
      // lookups of its own children.
      View chooseMusicEmpty = rootView.findViewById(id);
      if (chooseMusicEmpty == null) {
        break missingId;
      }
      LayoutStatusNoDataBinding binding_chooseMusicEmpty = LayoutStatusNoDataBinding.bind(chooseMusicEmpty);

      // The root is cast to LinearLayout; the view passed to bind must have that type, or this
      // cast throws.
      return new FragmentMineMusicBinding((LinearLayout) rootView, binding_chooseMusicEmpty);
    }
    // With a single lookup, id can only be the empty-state section's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
