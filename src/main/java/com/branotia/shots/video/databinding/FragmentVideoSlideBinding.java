/*
 * Binds the fragment_video_slide layout, whose LinearLayout root holds a ViewPager and a material
 * TabLayout, to two typed fields. inflate builds the tree and delegates to bind, which looks up
 * both ids in turn and throws a NullPointerException naming the first one not found.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentVideoSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager qViewPager;

  @NonNull
  public final TabLayout tabLayoutSlideVideo;

  private FragmentVideoSlideBinding(@NonNull LinearLayout rootView, @NonNull ViewPager qViewPager,
      @NonNull TabLayout tabLayoutSlideVideo) {
    this.rootView = rootView;
    this.qViewPager = qViewPager;
    this.tabLayoutSlideVideo = tabLayoutSlideVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_video_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoSlideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Both ids here come from com.ct.shots.video.R while the layout comes from the imported R,
      // so views carrying these id values must exist under rootView.
      id = com.ct.shots.video.R.id.q_viewPager;
      ViewPager qViewPager = rootView.findViewById(id);
      if (qViewPager == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tab_layout_slide_video;
      TabLayout tabLayoutSlideVideo = rootView.findViewById(id);
      if (tabLayoutSlideVideo == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the passed root is not a LinearLayout.
      return new FragmentVideoSlideBinding((LinearLayout) rootView, qViewPager, tabLayoutSlideVideo);
    }
    // If q_viewPager is found but tab_layout_slide_video is not, id holds the second value and the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
