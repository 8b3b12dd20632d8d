/*
 * Gives typed access to the fragment_my_backpack layout: a LinearLayout root holding a TabLayout
 * and a ViewPager2. inflate builds the tree and passes it to bind, which looks up both views by id
 * and builds the binding, or throws a NullPointerException naming the first id it could not find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.branotia.shots.video.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMyBackpackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlMyBackpack;

  @NonNull
  public final ViewPager2 vp2MyBackpack;

  private FragmentMyBackpackBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlMyBackpack, @NonNull ViewPager2 vp2MyBackpack) {
    this.rootView = rootView;
    this.tlMyBackpack = tlMyBackpack;
    this.vp2MyBackpack = vp2MyBackpack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBackpackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBackpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; passing attachToParent true also needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_my_backpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBackpackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so the failure path reports the view that was missing; if
    // tl_my_backpack is found but vp2_my_backpack is not, the message names vp2_my_backpack.
    missingId: {
      id = R.id.tl_my_backpack;
      TabLayout tlMyBackpack = rootView.findViewById(id);
      if (tlMyBackpack == null) {
        break missingId;
      }

      id = R.id.vp2_my_backpack;
      ViewPager2 vp2MyBackpack = rootView.findViewById(id);
      if (vp2MyBackpack == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentMyBackpackBinding((LinearLayout) rootView, tlMyBackpack, vp2MyBackpack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
