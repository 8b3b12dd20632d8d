/*
 * Gives typed access to the fragment_search_result_composite layout, whose root is a
 * NestedScrollView. inflate builds the tree and passes it to bind, which finds the 16 child views
 * by id in a fixed order and passes them to the private constructor. Two of those views are
 * included layouts, and each is wrapped in its own item binding. By name, the remaining views form
 * family, hashtag, user and video groups of titles, "look more" text views, lists and split views.
 * If any view is missing, bind throws a NullPointerException naming the first id it could not
 * find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSearchResultCompositeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nested binding over the included family layout, so its inner views are reached through this
   * field rather than looked up again here.
   */
  @NonNull
  public final ItemSearchResultFamilyBinding includeFamily;

  @NonNull
  public final ItemSearchResultHashtagBinding includeHashtag;

  @NonNull
  public final TextView lookMoreFamily;

  @NonNull
  public final TextView lookMoreHashtag;

  @NonNull
  public final TextView lookMoreUser;

  @NonNull
  public final TextView lookMoreVideo;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerUser;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final TextView titleFamily;

  @NonNull
  public final TextView titleHashtag;

  @NonNull
  public final TextView titleUser;

  @NonNull
  public final TextView titleVideo;

  /**
   * Typed only as View, so bind checks that it exists and nothing about its class.
   */
  @NonNull
  public final View viewSplitFamily;

  @NonNull
  public final View viewSplitHashtag;

  @NonNull
  public final View viewSplitUser;

  private FragmentSearchResultCompositeBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemSearchResultFamilyBinding includeFamily,
      @NonNull ItemSearchResultHashtagBinding includeHashtag, @NonNull TextView lookMoreFamily,
      @NonNull TextView lookMoreHashtag, @NonNull TextView lookMoreUser,
      @NonNull TextView lookMoreVideo, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerUser, @NonNull SmartRefreshLayout refreshView,
      @NonNull TextView titleFamily, @NonNull TextView titleHashtag, @NonNull TextView titleUser,
      @NonNull TextView titleVideo, @NonNull View viewSplitFamily, @NonNull View viewSplitHashtag,
      @NonNull View viewSplitUser) {
    this.rootView = rootView;
    this.includeFamily = includeFamily;
    this.includeHashtag = includeHashtag;
    this.lookMoreFamily = lookMoreFamily;
    this.lookMoreHashtag = lookMoreHashtag;
    this.lookMoreUser = lookMoreUser;
    this.lookMoreVideo = lookMoreVideo;
    this.recycler = recycler;
    this.recyclerUser = recyclerUser;
    this.refreshView = refreshView;
    this.titleFamily = titleFamily;
    this.titleHashtag = titleHashtag;
    this.titleUser = titleUser;
    this.titleVideo = titleVideo;
    this.viewSplitFamily = viewSplitFamily;
    this.viewSplitHashtag = viewSplitHashtag;
    this.viewSplitUser = viewSplitUser;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultCompositeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultCompositeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attaching is done separately, so bind
    // always receives the layout root and never the parent.
    View root = inflater.inflate(R.layout.fragment_search_result_composite, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultCompositeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view and no later lookups run; if include_hashtag is absent, id holds R.id.include_hashtag.
    missingId: {
      id = com.ct.shots.video.R.id.include_family;
      View includeFamily = rootView.findViewById(id);
      if (includeFamily == null) {
        break missingId;
      }
      // The included layout's root is handed to the family item binding's own bind, which resolves
      // its children before this method continues with the next lookup.
      ItemSearchResultFamilyBinding binding_includeFamily = ItemSearchResultFamilyBinding.bind(includeFamily);

      id = R.id.include_hashtag;
      View includeHashtag = rootView.findViewById(id);
      if (includeHashtag == null) {
        break missingId;
      }
      // The hashtag include is wrapped the same way, so both nested bindings exist before any of
      // the plain views are searched.
      ItemSearchResultHashtagBinding binding_includeHashtag = ItemSearchResultHashtagBinding.bind(includeHashtag);

      id = R.id.look_more_family;
      TextView lookMoreFamily = rootView.findViewById(id);
      if (lookMoreFamily == null) {
        break missingId;
      }

      id = R.id.look_more_hashtag;
      TextView lookMoreHashtag = rootView.findViewById(id);
      if (lookMoreHashtag == null) {
        break missingId;
      }

      id = R.id.look_more_user;
      TextView lookMoreUser = rootView.findViewById(id);
      if (lookMoreUser == null) {
        break missingId;
      }

      id = R.id.look_more_video;
      TextView lookMoreVideo = rootView.findViewById(id);
      if (lookMoreVideo == null) {
        break missingId;
      }

      // Two separate lists: recycler and recyclerUser are distinct ids and are stored in separate
      // fields.
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_user;
      RecyclerView recyclerUser = rootView.findViewById(id);
      if (recyclerUser == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.title_family;
      TextView titleFamily = rootView.findViewById(id);
      if (titleFamily == null) {
        break missingId;
      }

      id = R.id.title_hashtag;
      TextView titleHashtag = rootView.findViewById(id);
      if (titleHashtag == null) {
        break missingId;
      }

      id = R.id.title_user;
      TextView titleUser = rootView.findViewById(id);
      if (titleUser == null) {
        break missingId;
      }

      id = R.id.title_video;
      TextView titleVideo = rootView.findViewById(id);
      if (titleVideo == null) {
        break missingId;
      }

      id = R.id.view_split_family;
      View viewSplitFamily = rootView.findViewById(id);
      if (viewSplitFamily == null) {
        break missingId;
      }

      id = R.id.view_split_hashtag;
      View viewSplitHashtag = rootView.findViewById(id);
      if (viewSplitHashtag == null) {
        break missingId;
      }

      id = R.id.view_split_user;
      View viewSplitUser = rootView.findViewById(id);
      if (viewSplitUser == null) {
        break missingId;
      }

      // Reached only when all 16 lookups have succeeded. The cast requires the layout root to be a
      // NestedScrollView; any other root type throws ClassCastException here rather than the
      // missing-view error.
      return new FragmentSearchResultCompositeBinding((NestedScrollView) rootView,
          binding_includeFamily, binding_includeHashtag, lookMoreFamily, lookMoreHashtag,
          lookMoreUser, lookMoreVideo, recycler, recyclerUser, refreshView, titleFamily,
          titleHashtag, titleUser, titleVideo, viewSplitFamily, viewSplitHashtag, viewSplitUser);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
