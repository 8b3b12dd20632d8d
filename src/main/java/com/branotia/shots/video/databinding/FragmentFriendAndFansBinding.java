/*
 * Binds the friend-and-fans layout, whose root is itself a SmartRefreshLayout, to that refresh
 * layout and to a RecyclerView. bind needs only one lookup, for the RecyclerView, and throws
 * naming that id if it is absent.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFriendAndFansBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerFriend;

  @NonNull
  public final SmartRefreshLayout refreshFriend;

  private FragmentFriendAndFansBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerFriend, @NonNull SmartRefreshLayout refreshFriend) {
    this.rootView = rootView;
    this.recyclerFriend = recyclerFriend;
    this.refreshFriend = refreshFriend;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendAndFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendAndFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned binding wraps the layout root. addView below
    // attaches it when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_friend_and_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendAndFansBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup bind makes. The id constant is from an R class in another package
      // and must match the id in the inflated layout.
      id = com.ct.shots.video.R.id.recycler_friend;
      RecyclerView recyclerFriend = rootView.findViewById(id);
      if (recyclerFriend == null) {
        break missingId;
      }

      // refreshFriend is the root itself, not found by id, so it and getRoot are the same object.
      // A root of another type throws ClassCastException here.
      SmartRefreshLayout refreshFriend = (SmartRefreshLayout) rootView;

      return new FragmentFriendAndFansBinding((SmartRefreshLayout) rootView, recyclerFriend,
          refreshFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
