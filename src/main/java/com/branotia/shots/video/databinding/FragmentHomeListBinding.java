/*
 * Binds the fragment_home_list layout, a FrameLayout root holding guide views, a
 * SmartRefreshLayout, an empty-state TextView, a vertical RecyclerView and two included status
 * blocks. inflate builds the tree and defers to bind, which walks the seven ids in a fixed order.
 * bind wraps each include in its own nested binding as soon as that include is found. Unlike the
 * other bindings here, the root is a public field as well as the value of getRoot, and both give
 * the same FrameLayout.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;
import com.quarenia.common.databinding.LayoutStatusNoNetworkBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_home_list, written by hand in the form of the generated bindings.
 */
public final class FragmentHomeListBinding implements ViewBinding {
  /**
   * The root view; its layout has no id of that name, the pages read it as a field.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView handGuide;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  @NonNull
  public final TextView noData;

  /**
   * Nested binding for the no_login include, so its inner views are reached through this object
   * rather than found again by id.
   */
  @NonNull
  public final LayoutStatusNoLoginBinding noLogin;

  /**
   * The nested binding for no_network comes from the common module's databinding package, not this
   * app's.
   */
  @NonNull
  public final LayoutStatusNoNetworkBinding noNetwork;

  @NonNull
  public final RecyclerView smallVideoVerticalList;

  @NonNull
  public final FrameLayout videoGuide;

  /**
   * Private; bind passes it the five checked views and the two nested bindings it has built.
   */
  private FragmentHomeListBinding(@NonNull FrameLayout rootView, @NonNull ImageView handGuide, @NonNull SmartRefreshLayout mRefresh, @NonNull TextView noData, @NonNull LayoutStatusNoLoginBinding noLogin, @NonNull LayoutStatusNoNetworkBinding noNetwork, @NonNull RecyclerView smallVideoVerticalList, @NonNull FrameLayout videoGuide) {
    this.rootView = rootView;
    this.handGuide = handGuide;
    this.mRefresh = mRefresh;
    this.noData = noData;
    this.noLogin = noLogin;
    this.noNetwork = noNetwork;
    this.smallVideoVerticalList = smallVideoVerticalList;
    this.videoGuide = videoGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with attach false, so passing true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeListBinding bind(@NonNull View rootView) {
    int id;
    // Order is hand_guide, mRefresh, no_data, no_login, no_network, small_video_vertical_list,
    // video_guide, with id updated before each. If only video_guide is absent, both nested
    // bindings have already been built when the block breaks and R.id.video_guide is reported.
    missingId: {
      id = R.id.hand_guide;
      ImageView handGuide = rootView.findViewById(R.id.hand_guide);
      if (handGuide == null) {
        break missingId;
      }

      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = rootView.findViewById(R.id.mRefresh);
      if (mRefresh == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = rootView.findViewById(R.id.no_data);
      if (noData == null) {
        break missingId;
      }

      id = R.id.no_login;
      // Found as a plain View because it is the root of an included layout, and checked for null
      // before being handed to its binding.
      View noLogin = rootView.findViewById(R.id.no_login);
      if (noLogin == null) {
        break missingId;
      }
      // The wrapping happens inside the labelled block, so a failure in the nested bind stops this
      // bind before no_network is looked up.
      LayoutStatusNoLoginBinding binding_noLogin = LayoutStatusNoLoginBinding.bind(noLogin);

      id = R.id.no_network;
      View noNetwork = rootView.findViewById(R.id.no_network);
      if (noNetwork == null) {
        break missingId;
      }
      // Same pattern as no_login, using the binding class from the common module.
      LayoutStatusNoNetworkBinding binding_noNetwork = LayoutStatusNoNetworkBinding.bind(noNetwork);

      id = R.id.small_video_vertical_list;
      RecyclerView smallVideoVerticalList = rootView.findViewById(R.id.small_video_vertical_list);
      if (smallVideoVerticalList == null) {
        break missingId;
      }

      id = R.id.video_guide;
      FrameLayout videoGuide = rootView.findViewById(R.id.video_guide);
      if (videoGuide == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here; a root of another type fails with ClassCastException
      // instead of the missing-id message.
      return new FragmentHomeListBinding((FrameLayout) rootView, handGuide, mRefresh, noData, binding_noLogin, binding_noNetwork, smallVideoVerticalList, videoGuide);
    }
    // Reached only by a break; turns the last stored id into its package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
