/*
 * Binds the fragment_live_leaderboard layout: a ConstraintLayout root with a FrameLayout, a
 * RecyclerView, a plain View and four included sub-layouts, each wrapped in its own nested
 * binding. bind resolves the ids in order, and for each include it finds the subtree by id and
 * builds the nested binding from it before moving on. The first id not found stops binding with a
 * NullPointerException naming it. Callers reach the included layouts' views through includeItem
 * and includeRank1 to includeRank3.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class FragmentLiveLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View, so the included layout's views are reached as fields of
   * includeItem; its root is the view found under include_item.
   */
  @NonNull
  public final ItemLiveLeaderboardBinding includeItem;

  @NonNull
  public final LayoutLiveRankBinding includeRank1;

  @NonNull
  public final LayoutLiveRankBinding includeRank2;

  @NonNull
  public final LayoutLiveRankBinding includeRank3;

  @NonNull
  public final FrameLayout layoutTop;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View split;

  private FragmentLiveLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLiveLeaderboardBinding includeItem,
      @NonNull LayoutLiveRankBinding includeRank1, @NonNull LayoutLiveRankBinding includeRank2,
      @NonNull LayoutLiveRankBinding includeRank3, @NonNull FrameLayout layoutTop,
      @NonNull RecyclerView recycler, @NonNull View split) {
    this.rootView = rootView;
    this.includeItem = includeItem;
    this.includeRank1 = includeRank1;
    this.includeRank2 = includeRank2;
    this.includeRank3 = includeRank3;
    this.layoutTop = layoutTop;
    this.recycler = recycler;
    this.split = split;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveLeaderboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.include_item;
      View includeItem = rootView.findViewById(id);
      if (includeItem == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any failure it raises for
      // the included layout comes out of this call ahead of a missing layout_top or recycler.
      ItemLiveLeaderboardBinding binding_includeItem = ItemLiveLeaderboardBinding.bind(includeItem);

      id = R.id.include_rank_1;
      View includeRank1 = rootView.findViewById(id);
      if (includeRank1 == null) {
        break missingId;
      }
      // The three rank slots share LayoutLiveRankBinding but are bound from different ids, giving
      // three separate instances over three separate subtrees.
      LayoutLiveRankBinding binding_includeRank1 = LayoutLiveRankBinding.bind(includeRank1);

      id = R.id.include_rank_2;
      View includeRank2 = rootView.findViewById(id);
      if (includeRank2 == null) {
        break missingId;
      }
      LayoutLiveRankBinding binding_includeRank2 = LayoutLiveRankBinding.bind(includeRank2);

      id = R.id.include_rank_3;
      View includeRank3 = rootView.findViewById(id);
      if (includeRank3 == null) {
        break missingId;
      }
      LayoutLiveRankBinding binding_includeRank3 = LayoutLiveRankBinding.bind(includeRank3);

      id = R.id.layout_top;
      FrameLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.split;
      View split = rootView.findViewById(id);
      if (split == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the nested bindings are passed in place of the
      // include views found above.
      return new FragmentLiveLeaderboardBinding((ConstraintLayout) rootView, binding_includeItem,
          binding_includeRank1, binding_includeRank2, binding_includeRank3, layoutTop, recycler,
          split);
    }
    // Reports only ids looked up directly here, such as include_rank_2 or split, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
