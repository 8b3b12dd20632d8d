/*
 * Wraps the dialog_layout_gift layout so its 23 required child views can be used as typed fields.
 * inflate builds the view tree, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each child by id in a fixed order, stops at the first id that is absent, and reports
 * that id by resource name in a NullPointerException. Only when every lookup succeeds does bind
 * call the private constructor. getRoot then returns the root ConstraintLayout.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quarenia.common.R;
import com.quarenia.common.widget.MarqueeTextView;
import com.quarenia.common.widget.dialog.gift.view.GiftNumberListView;

/**
 * Holds direct references to the views of one inflated layout, so callers need no findViewById
 * calls of their own. Instances come only from bind, so every field is non-null once an object
 * exists.
 */
@SuppressWarnings("all")
public final class DialogLayoutGiftBinding implements ViewBinding {
  /**
   * The view that bind was called with, stored as a ConstraintLayout and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFirstReceive;

  @NonNull
  public final ImageView ivPopIcon;

  @NonNull
  public final ImageView ivTrophy;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final ConstraintLayout layoutFirstCharge;

  @NonNull
  public final ConstraintLayout layoutGift;

  @NonNull
  public final ConstraintLayout layoutLevel;

  @NonNull
  public final View linkMicLine;

  @NonNull
  public final RecyclerView linkMicRecycler;

  @NonNull
  public final ConstraintLayout llGiftBottom;

  @NonNull
  public final ConstraintLayout llGiftTop;

  @NonNull
  public final View progressBg;

  /**
   * Declared as GiftNumberListView, so the view under R.id.recycler must be that class or a
   * subclass. Any other type makes the assignment in bind throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final GiftNumberListView recycler;

  @NonNull
  public final TabLayout tabLayoutPopGift;

  @NonNull
  public final MarqueeTextView tvFirstCharge;

  @NonNull
  public final TextView tvFirstReceive;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelExp;

  @NonNull
  public final TextView tvPopGiftCoin;

  @NonNull
  public final TextView tvPopGiftTopUp;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewProgress;

  @NonNull
  public final ViewPager2 vp2PopGift;

  /**
   * Private, so only bind can build an instance, after every lookup has succeeded. It only stores
   * references and does no checks of its own.
   */
  private DialogLayoutGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFirstReceive,
      @NonNull ImageView ivPopIcon, @NonNull ImageView ivTrophy, @NonNull ImageView ivUp,
      @NonNull ConstraintLayout layoutFirstCharge, @NonNull ConstraintLayout layoutGift,
      @NonNull ConstraintLayout layoutLevel, @NonNull View linkMicLine,
      @NonNull RecyclerView linkMicRecycler, @NonNull ConstraintLayout llGiftBottom,
      @NonNull ConstraintLayout llGiftTop, @NonNull View progressBg,
      @NonNull GiftNumberListView recycler, @NonNull TabLayout tabLayoutPopGift,
      @NonNull MarqueeTextView tvFirstCharge, @NonNull TextView tvFirstReceive,
      @NonNull TextView tvLevel, @NonNull TextView tvLevelExp, @NonNull TextView tvPopGiftCoin,
      @NonNull TextView tvPopGiftTopUp, @NonNull View viewLine, @NonNull View viewProgress,
      @NonNull ViewPager2 vp2PopGift) {
    this.rootView = rootView;
    this.ivFirstReceive = ivFirstReceive;
    this.ivPopIcon = ivPopIcon;
    this.ivTrophy = ivTrophy;
    this.ivUp = ivUp;
    this.layoutFirstCharge = layoutFirstCharge;
    this.layoutGift = layoutGift;
    this.layoutLevel = layoutLevel;
    this.linkMicLine = linkMicLine;
    this.linkMicRecycler = linkMicRecycler;
    this.llGiftBottom = llGiftBottom;
    this.llGiftTop = llGiftTop;
    this.progressBg = progressBg;
    this.recycler = recycler;
    this.tabLayoutPopGift = tabLayoutPopGift;
    this.tvFirstCharge = tvFirstCharge;
    this.tvFirstReceive = tvFirstReceive;
    this.tvLevel = tvLevel;
    this.tvLevelExp = tvLevelExp;
    this.tvPopGiftCoin = tvPopGiftCoin;
    this.tvPopGiftTopUp = tvPopGiftTopUp;
    this.viewLine = viewLine;
    this.viewProgress = viewProgress;
    this.vp2PopGift = vp2PopGift;
  }

  /**
   * Returns the same root view that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_ attributes on the root element get no LayoutParams and
   * the root is attached nowhere. The caller must place the returned root itself.
   */
  @NonNull
  public static DialogLayoutGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so LayoutInflater can build LayoutParams for the root, but always with attach
    // set to false. Attaching is done by the addView below, so the inflated root, not the parent,
    // is what reaches bind.
    View root = inflater.inflate(R.layout.dialog_layout_gift, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly. With attachToParent false, a null parent is fine.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutGiftBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is set before each findViewById, so when the block is left
    // early it still names the view that was not found.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below, skipping the
    // remaining lookups and the constructor. Only the final return leaves the method normally.
    missingId: {
      id = R.id.iv_first_receive;
      // findViewById searches rootView and its descendants and returns null if no view has this
      // id. The assignment casts the result to ImageView, which throws ClassCastException if the
      // view is another type.
      ImageView ivFirstReceive = rootView.findViewById(id);
      if (ivFirstReceive == null) {
        break missingId;
      }

      id = R.id.iv_pop_icon;
      ImageView ivPopIcon = rootView.findViewById(id);
      if (ivPopIcon == null) {
        break missingId;
      }

      id = R.id.iv_trophy;
      ImageView ivTrophy = rootView.findViewById(id);
      if (ivTrophy == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = rootView.findViewById(id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.layout_first_charge;
      ConstraintLayout layoutFirstCharge = rootView.findViewById(id);
      if (layoutFirstCharge == null) {
        break missingId;
      }

      id = R.id.layout_gift;
      ConstraintLayout layoutGift = rootView.findViewById(id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.layout_level;
      ConstraintLayout layoutLevel = rootView.findViewById(id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.link_mic_line;
      View linkMicLine = rootView.findViewById(id);
      if (linkMicLine == null) {
        break missingId;
      }

      id = R.id.link_mic_recycler;
      RecyclerView linkMicRecycler = rootView.findViewById(id);
      if (linkMicRecycler == null) {
        break missingId;
      }

      id = R.id.ll_gift_bottom;
      ConstraintLayout llGiftBottom = rootView.findViewById(id);
      if (llGiftBottom == null) {
        break missingId;
      }

      id = R.id.ll_gift_top;
      ConstraintLayout llGiftTop = rootView.findViewById(id);
      if (llGiftTop == null) {
        break missingId;
      }

      id = R.id.progress_bg;
      View progressBg = rootView.findViewById(id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.recycler;
      GiftNumberListView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tab_layout_pop_gift;
      TabLayout tabLayoutPopGift = rootView.findViewById(id);
      if (tabLayoutPopGift == null) {
        break missingId;
      }

      id = R.id.tv_first_charge;
      MarqueeTextView tvFirstCharge = rootView.findViewById(id);
      if (tvFirstCharge == null) {
        break missingId;
      }

      id = R.id.tv_first_receive;
      TextView tvFirstReceive = rootView.findViewById(id);
      if (tvFirstReceive == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_exp;
      TextView tvLevelExp = rootView.findViewById(id);
      if (tvLevelExp == null) {
        break missingId;
      }

      id = R.id.tv_pop_gift_coin;
      TextView tvPopGiftCoin = rootView.findViewById(id);
      if (tvPopGiftCoin == null) {
        break missingId;
      }

      id = R.id.tv_pop_gift_top_up;
      TextView tvPopGiftTopUp = rootView.findViewById(id);
      if (tvPopGiftTopUp == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_progress;
      View viewProgress = rootView.findViewById(id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.vp2_pop_gift;
      ViewPager2 vp2PopGift = rootView.findViewById(id);
      if (vp2PopGift == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null. The cast requires rootView itself to
      // be a ConstraintLayout; any other root type throws ClassCastException here even though
      // every child was found.
      return new DialogLayoutGiftBinding((ConstraintLayout) rootView, ivFirstReceive, ivPopIcon,
          ivTrophy, ivUp, layoutFirstCharge, layoutGift, layoutLevel, linkMicLine, linkMicRecycler,
          llGiftBottom, llGiftTop, progressBg, recycler, tabLayoutPopGift, tvFirstCharge,
          tvFirstReceive, tvLevel, tvLevelExp, tvPopGiftCoin, tvPopGiftTopUp, viewLine,
          viewProgress, vp2PopGift);
    }
    // Example: if iv_first_receive is found but iv_pop_icon is not, id still equals
    // R.id.iv_pop_icon. getResourceName then turns it into a name of the form
    // package:id/iv_pop_icon. The local name missingId does not clash with the label, because
    // labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id, in the lookup order above, is reported, even if several views are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
