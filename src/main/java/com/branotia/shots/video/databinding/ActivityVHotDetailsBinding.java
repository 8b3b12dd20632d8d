/*
 * Builds one object holding typed references to a ConstraintLayout-rooted layout: a cover
 * ImageView, three ConstraintLayout sections, a nested header binding, 27 TextViews and two plain
 * Views. A caller either inflates the layout through inflate, which hands the new tree to bind, or
 * passes an existing tree straight to bind. bind resolves every view by ID under that one root and
 * builds the object only when all of them are found. Otherwise it throws before any reference
 * escapes. The fields are final, so an instance stays tied to that single view tree.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

/**
 * Implements ViewBinding so generic code can fetch the root through getRoot; every public field is
 * non-null because bind never constructs the object while a lookup has returned null.
 */
public final class ActivityVHotDetailsBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; it is the same View given to bind, narrowed by the cast
   * there, and callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ConstraintLayout layoutOrderCoins;

  @NonNull
  public final ConstraintLayout layoutOrderData;

  @NonNull
  public final ConstraintLayout layoutOrderOverview;

  /**
   * Unlike the other fields this is not a View but the object IncludeHeadBinding.bind returned for
   * the view with the toolbar ID.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvCommentsTip;

  @NonNull
  public final TextView tvConsumptionTip;

  @NonNull
  public final TextView tvCurrentStatus;

  @NonNull
  public final TextView tvCurrentTip;

  @NonNull
  public final TextView tvDateTip;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmpty1;

  @NonNull
  public final TextView tvEmpty2;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderAmountTip;

  @NonNull
  public final TextView tvOrderOverviewTip;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeTip;

  @NonNull
  public final TextView tvPlayVolume;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTotalInteraction;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvViewOrder;

  @NonNull
  public final TextView tvViewOrderTip;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Private, so instances come only from bind. Many parameters share the TextView type, so the
   * argument list in bind must keep exactly this order; a swap would still compile but store one
   * view under another's name.
   */
  private ActivityVHotDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ConstraintLayout layoutOrderCoins, @NonNull ConstraintLayout layoutOrderData,
      @NonNull ConstraintLayout layoutOrderOverview, @NonNull IncludeHeadBinding toolbar,
      @NonNull TextView tvAdd, @NonNull TextView tvCoins, @NonNull TextView tvComments,
      @NonNull TextView tvCommentsTip, @NonNull TextView tvConsumptionTip,
      @NonNull TextView tvCurrentStatus, @NonNull TextView tvCurrentTip,
      @NonNull TextView tvDateTip, @NonNull TextView tvDelivery, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmpty1, @NonNull TextView tvEmpty2, @NonNull TextView tvFollowers,
      @NonNull TextView tvLike, @NonNull TextView tvName, @NonNull TextView tvOrderAmount,
      @NonNull TextView tvOrderAmountTip, @NonNull TextView tvOrderOverviewTip,
      @NonNull TextView tvOrderTime, @NonNull TextView tvOrderTimeTip,
      @NonNull TextView tvPlayVolume, @NonNull TextView tvShare,
      @NonNull TextView tvTotalInteraction, @NonNull TextView tvVideoTitle,
      @NonNull TextView tvViewOrder, @NonNull TextView tvViewOrderTip, @NonNull TextView tvViews,
      @NonNull View vLine, @NonNull View vLine2) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutOrderCoins = layoutOrderCoins;
    this.layoutOrderData = layoutOrderData;
    this.layoutOrderOverview = layoutOrderOverview;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvCoins = tvCoins;
    this.tvComments = tvComments;
    this.tvCommentsTip = tvCommentsTip;
    this.tvConsumptionTip = tvConsumptionTip;
    this.tvCurrentStatus = tvCurrentStatus;
    this.tvCurrentTip = tvCurrentTip;
    this.tvDateTip = tvDateTip;
    this.tvDelivery = tvDelivery;
    this.tvEmpty = tvEmpty;
    this.tvEmpty1 = tvEmpty1;
    this.tvEmpty2 = tvEmpty2;
    this.tvFollowers = tvFollowers;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderAmountTip = tvOrderAmountTip;
    this.tvOrderOverviewTip = tvOrderOverviewTip;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeTip = tvOrderTimeTip;
    this.tvPlayVolume = tvPlayVolume;
    this.tvShare = tvShare;
    this.tvTotalInteraction = tvTotalInteraction;
    this.tvVideoTitle = tvVideoTitle;
    this.tvViewOrder = tvViewOrder;
    this.tvViewOrderTip = tvViewOrderTip;
    this.tvViews = tvViews;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  /**
   * Returns the root handed to bind, which is the whole inflated tree when the object came from
   * inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is left detached.
   */
  @NonNull
  public static ActivityVHotDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVHotDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true; parent only lets the
    // inflater build layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_v_hot_details, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly and
    // a null parent throws a NullPointerException here.
    if (attachToParent) {
      // Attaching happens before bind, so if a required view is missing the root is already inside
      // parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView itself and all its descendants, so any tree that contains these
   * IDs anywhere below the root passes the lookups.
   */
  @NonNull
  public static ActivityVHotDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // id is assigned just before each findViewById call, so after a break it still holds the ID of
    // the lookup that failed.
    missingId: {
      // IDs in this method come from three R classes: this module's R, com.ct.shots.video.R and
      // com.faceunity.R. Each is only an int compared against the ids in rootView's tree.
      id = com.ct.shots.video.R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutOrderCoins;
      ConstraintLayout layoutOrderCoins = rootView.findViewById(id);
      if (layoutOrderCoins == null) {
        break missingId;
      }

      id = R.id.layoutOrderData;
      ConstraintLayout layoutOrderData = rootView.findViewById(id);
      if (layoutOrderData == null) {
        break missingId;
      }

      id = R.id.layoutOrderOverview;
      ConstraintLayout layoutOrderOverview = rootView.findViewById(id);
      if (layoutOrderOverview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never gets null from here; any
      // exception it throws leaves this method before tvAdd is looked up.
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = com.ct.shots.video.R.id.tvAdd;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvCoins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvComments;
      TextView tvComments = rootView.findViewById(id);
      if (tvComments == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvCommentsTip;
      TextView tvCommentsTip = rootView.findViewById(id);
      if (tvCommentsTip == null) {
        break missingId;
      }

      id = R.id.tvConsumptionTip;
      TextView tvConsumptionTip = rootView.findViewById(id);
      if (tvConsumptionTip == null) {
        break missingId;
      }

      id = R.id.tvCurrentStatus;
      TextView tvCurrentStatus = rootView.findViewById(id);
      if (tvCurrentStatus == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvCurrentTip;
      TextView tvCurrentTip = rootView.findViewById(id);
      if (tvCurrentTip == null) {
        break missingId;
      }

      id = R.id.tvDateTip;
      TextView tvDateTip = rootView.findViewById(id);
      if (tvDateTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvDelivery;
      TextView tvDelivery = rootView.findViewById(id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmpty1;
      TextView tvEmpty1 = rootView.findViewById(id);
      if (tvEmpty1 == null) {
        break missingId;
      }

      id = R.id.tvEmpty2;
      TextView tvEmpty2 = rootView.findViewById(id);
      if (tvEmpty2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvFollowers;
      TextView tvFollowers = rootView.findViewById(id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLike;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      // For example, if both tvName and tvViews were absent, the break here ends the search and
      // only tvName's ID reaches the error message.
      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvOrderAmount;
      TextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderAmountTip;
      TextView tvOrderAmountTip = rootView.findViewById(id);
      if (tvOrderAmountTip == null) {
        break missingId;
      }

      id = R.id.tvOrderOverviewTip;
      TextView tvOrderOverviewTip = rootView.findViewById(id);
      if (tvOrderOverviewTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvOrderTime;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tvOrderTimeTip;
      TextView tvOrderTimeTip = rootView.findViewById(id);
      if (tvOrderTimeTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvPlayVolume;
      TextView tvPlayVolume = rootView.findViewById(id);
      if (tvPlayVolume == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvTotalInteraction;
      TextView tvTotalInteraction = rootView.findViewById(id);
      if (tvTotalInteraction == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVideoTitle;
      TextView tvVideoTitle = rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvViewOrder;
      TextView tvViewOrder = rootView.findViewById(id);
      if (tvViewOrder == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvViewOrderTip;
      TextView tvViewOrderTip = rootView.findViewById(id);
      if (tvViewOrderTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvViews;
      TextView tvViews = rootView.findViewById(id);
      if (tvViews == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = rootView.findViewById(id);
      if (vLine2 == null) {
        break missingId;
      }

      // Reached only after all 34 lookups return non-null; the cast is the last check and throws
      // ClassCastException, not the NullPointerException below, when the root is another view
      // type.
      return new ActivityVHotDetailsBinding((ConstraintLayout) rootView, ivCover,
          layoutOrderCoins, layoutOrderData, layoutOrderOverview, binding_toolbar, tvAdd, tvCoins,
          tvComments, tvCommentsTip, tvConsumptionTip, tvCurrentStatus, tvCurrentTip, tvDateTip,
          tvDelivery, tvEmpty, tvEmpty1, tvEmpty2, tvFollowers, tvLike, tvName, tvOrderAmount,
          tvOrderAmountTip, tvOrderOverviewTip, tvOrderTime, tvOrderTimeTip, tvPlayVolume, tvShare,
          tvTotalInteraction, tvVideoTitle, tvViewOrder, tvViewOrderTip, tvViews, vLine, vLine2);
    }
    // getResourceName turns the int kept in id into a "package:type/entry" name, so a missing
    // tvCoins is reported by that entry name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
