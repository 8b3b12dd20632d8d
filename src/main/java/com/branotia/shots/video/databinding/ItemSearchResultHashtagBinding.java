/*
 * Binds item_search_result_hashtag, a LinearLayout holding a cover ImageView and like, name and
 * views TextViews. Both inflate paths produce the root view and delegate to bind. bind looks up
 * the four IDs one by one and creates the binding only when all four are present, so every field
 * it sets is non-null. A missing ID ends in a NullPointerException naming that ID rather than
 * leaving a null field.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for item_search_result_hashtag, written by hand in the form of the generated bindings.
 */
public final class ItemSearchResultHashtagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemSearchHashtagCover;

  @NonNull
  public final TextView tvItemSearchHashtagLike;

  @NonNull
  public final TextView tvItemSearchHashtagName;

  @NonNull
  public final TextView tvItemSearchHashtagViews;

  private ItemSearchResultHashtagBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemSearchHashtagCover, @NonNull TextView tvItemSearchHashtagLike, @NonNull TextView tvItemSearchHashtagName, @NonNull TextView tvItemSearchHashtagViews) {
    this.rootView = rootView;
    this.ivItemSearchHashtagCover = ivItemSearchHashtagCover;
    this.tvItemSearchHashtagLike = tvItemSearchHashtagLike;
    this.tvItemSearchHashtagName = tvItemSearchHashtagName;
    this.tvItemSearchHashtagViews = tvItemSearchHashtagViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    // This creates a detached view. Adding it to a container is then up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false returns the inflated root rather than the
    // parent. It also gives the root the layout params of the parent, and the explicit addView
    // then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_result_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultHashtagBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. A null result breaks out with that ID kept, and the
    // lookups after it never run.
    missingId: {
      id = R.id.iv_item_search_hashtag_cover;
      ImageView ivItemSearchHashtagCover = rootView.findViewById(R.id.iv_item_search_hashtag_cover);
      if (ivItemSearchHashtagCover == null) {
        break missingId;
      }

      id = R.id.tv_item_search_hashtag_like;
      TextView tvItemSearchHashtagLike = rootView.findViewById(R.id.tv_item_search_hashtag_like);
      if (tvItemSearchHashtagLike == null) {
        break missingId;
      }

      id = R.id.tv_item_search_hashtag_name;
      TextView tvItemSearchHashtagName = rootView.findViewById(R.id.tv_item_search_hashtag_name);
      if (tvItemSearchHashtagName == null) {
        break missingId;
      }

      id = R.id.tv_item_search_hashtag_views;
      // This is the last of the four checks: if the views text is absent, id stays at
      // tv_item_search_hashtag_views for the error.
      TextView tvItemSearchHashtagViews = rootView.findViewById(R.id.tv_item_search_hashtag_views);
      if (tvItemSearchHashtagViews == null) {
        break missingId;
      }

      // All four views were found by this point. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemSearchResultHashtagBinding((LinearLayout) rootView, ivItemSearchHashtagCover, tvItemSearchHashtagLike, tvItemSearchHashtagName, tvItemSearchHashtagViews);
    }
    // This turns the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
