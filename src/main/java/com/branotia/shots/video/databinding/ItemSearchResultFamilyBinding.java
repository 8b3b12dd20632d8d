/*
 * Gives typed access to item_search_result_family: a cover image and three texts under a
 * LinearLayout root. inflate creates the view, optionally attaches it, and always goes through
 * bind. bind checks the four IDs in declaration order and returns a binding only when all four
 * exist. Otherwise it throws a NullPointerException carrying the name of the first missing ID, so
 * the public fields of any binding it returns are never null.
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
 * Binding for item_search_result_family, written by hand in the form of the generated bindings.
 */
public final class ItemSearchResultFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemSearchFamilyCover;

  @NonNull
  public final TextView tvItemSearchFamilyJoin;

  @NonNull
  public final TextView tvItemSearchFamilyName;

  @NonNull
  public final TextView tvItemSearchFamilyNum;

  private ItemSearchResultFamilyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemSearchFamilyCover, @NonNull TextView tvItemSearchFamilyJoin, @NonNull TextView tvItemSearchFamilyName, @NonNull TextView tvItemSearchFamilyNum) {
    this.rootView = rootView;
    this.ivItemSearchFamilyCover = ivItemSearchFamilyCover;
    this.tvItemSearchFamilyJoin = tvItemSearchFamilyJoin;
    this.tvItemSearchFamilyName = tvItemSearchFamilyName;
    this.tvItemSearchFamilyNum = tvItemSearchFamilyNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false makes inflate return the layout root, which bind needs. It also lets a non-null
    // parent supply layout params, and the optional add follows.
    View root = inflater.inflate(R.layout.item_search_result_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultFamilyBinding bind(@NonNull View rootView) {
    // Records which ID is currently being looked up, so that the code after the labelled block can
    // name it.
    int id;
    // On the first null lookup, break skips every later lookup and the return. For example, if the
    // join text is missing, id equals tv_item_search_family_join when control reaches the throw.
    missingId: {
      id = R.id.iv_item_search_family_cover;
      ImageView ivItemSearchFamilyCover = rootView.findViewById(R.id.iv_item_search_family_cover);
      if (ivItemSearchFamilyCover == null) {
        break missingId;
      }

      id = R.id.tv_item_search_family_join;
      TextView tvItemSearchFamilyJoin = rootView.findViewById(R.id.tv_item_search_family_join);
      if (tvItemSearchFamilyJoin == null) {
        break missingId;
      }

      id = R.id.tv_item_search_family_name;
      TextView tvItemSearchFamilyName = rootView.findViewById(R.id.tv_item_search_family_name);
      if (tvItemSearchFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_item_search_family_num;
      TextView tvItemSearchFamilyNum = rootView.findViewById(R.id.tv_item_search_family_num);
      if (tvItemSearchFamilyNum == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root view is a LinearLayout.
      return new ItemSearchResultFamilyBinding((LinearLayout) rootView, ivItemSearchFamilyCover, tvItemSearchFamilyJoin, tvItemSearchFamilyName, tvItemSearchFamilyNum);
    }
    // Only reachable through a break, so id is always the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
