/*
 * Wraps fragment_tab_vp2, a ConstraintLayout root holding a TabLayout, a TextView and a
 * ViewPager2. bind looks them up in the order tab_layout, tv_chat_msg_count, vp2 and stops at the
 * first one not found, reporting its resource name in a NullPointerException. Only when all three
 * exist does the private constructor run. inflate with attachToParent true adds the root to
 * parent, which must then be non-null.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quarenia.common.R;

@SuppressWarnings("all")
public final class FragmentTabVp2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvChatMsgCount;

  @NonNull
  public final ViewPager2 vp2;

  private FragmentTabVp2Binding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull TextView tvChatMsgCount, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tvChatMsgCount = tvChatMsgCount;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabVp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabVp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call; any attaching is done by addView below, on the parent
    // given.
    View root = inflater.inflate(R.layout.fragment_tab_vp2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabVp2Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path can name the id that failed.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_chat_msg_count;
      TextView tvChatMsgCount = rootView.findViewById(id);
      if (tvChatMsgCount == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = rootView.findViewById(id);
      if (vp2 == null) {
        break missingId;
      }

      // All three views are non-null here. The root is cast to ConstraintLayout, so a different
      // root type throws ClassCastException.
      return new FragmentTabVp2Binding((ConstraintLayout) rootView, tabLayout, tvChatMsgCount, vp2);
    }
    // getResourceName converts the numeric id into its package:id/name form. For example, when
    // only vp2 is missing, the message ends in id/vp2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
