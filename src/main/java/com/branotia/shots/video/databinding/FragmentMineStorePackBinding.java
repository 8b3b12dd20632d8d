/*
 * Binds fragment_mine_store_pack, a LinearLayout holding a tab strip and a ViewPager2. inflate
 * builds the tree and calls bind, which finds the tabs and then the pager and returns both, or
 * throws naming whichever is missing first. This class only holds the references; connecting the
 * tabs to the pager's pages happens elsewhere.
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

public final class FragmentMineStorePackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlStorePack;

  @NonNull
  public final ViewPager2 vp2StorePack;

  private FragmentMineStorePackBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlStorePack, @NonNull ViewPager2 vp2StorePack) {
    this.rootView = rootView;
    this.tlStorePack = tlStorePack;
    this.vp2StorePack = vp2StorePack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineStorePackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineStorePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is attached by hand when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_store_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineStorePackBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tl_store_pack;
      TabLayout tlStorePack = rootView.findViewById(id);
      if (tlStorePack == null) {
        break missingId;
      }

      id = R.id.vp2_store_pack;
      // Checked after the tabs, so when both are absent the reported id is the tab strip's.
      ViewPager2 vp2StorePack = rootView.findViewById(id);
      if (vp2StorePack == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws once both lookups have passed.
      return new FragmentMineStorePackBinding((LinearLayout) rootView, tlStorePack, vp2StorePack);
    }
    // id is the tab strip's or the pager's, depending on which lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
