/*
 * Binds the order details screen layout to typed references: inflate builds the view tree from the
 * activity_order_details layout and hands its root to bind, which looks up every required view by
 * id and passes them all to the private constructor. Lookups run in a fixed order inside a labeled
 * block, and the first view not found stops the search. bind then throws a NullPointerException
 * naming that view's resource id. A successful bind yields an object whose fields are all non-null
 * references into one view tree, with the toolbar wrapped in its own nested binding rather than
 * held as a plain view.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

/**
 * Each public field is a direct reference to a view inside the root's tree, so changing a field's
 * view changes what is on screen. The fields are final and set once by the constructor.
 */
public final class ActivityOrderDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the same object bind received, cast to ConstraintLayout. getRoot
   * returns it, and every other view here was found by searching beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ConstraintLayout layoutOrderData;

  @NonNull
  public final ConstraintLayout layoutOrderStatus;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final View processBg;

  /**
   * Holds the nested binding for the toolbar element rather than the element itself. The toolbar's
   * own child views are reached through this object.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvCommentsTip;

  @NonNull
  public final TextView tvDateTip;

  @NonNull
  public final TextView tvEffectTip;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberTip;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderAmountTip;

  @NonNull
  public final TextView tvOrderDeliveryTime;

  @NonNull
  public final TextView tvOrderDeliveryTimeTip;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderIdTip;

  @NonNull
  public final TextView tvOrderStatusTip;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeTip;

  @NonNull
  public final TextView tvOrderUnpassedTip;

  @NonNull
  public final TextView tvPlayVolume;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusTip;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTip;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vProgress;

  /**
   * Private so that only bind can create an instance. bind calls it only after every lookup
   * returned a view, which is what makes the non-null annotations on the fields hold.
   */
  private ActivityOrderDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivGuide, @NonNull ConstraintLayout layoutOrderData,
      @NonNull ConstraintLayout layoutOrderStatus, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull View processBg, @NonNull IncludeHeadBinding toolbar, @NonNull TextView tvAdd,
      @NonNull TextView tvComments, @NonNull TextView tvCommentsTip, @NonNull TextView tvDateTip,
      @NonNull TextView tvEffectTip, @NonNull TextView tvFollowers, @NonNull TextView tvLike,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvNumberTip,
      @NonNull TextView tvOrderAmount, @NonNull TextView tvOrderAmountTip,
      @NonNull TextView tvOrderDeliveryTime, @NonNull TextView tvOrderDeliveryTimeTip,
      @NonNull TextView tvOrderId, @NonNull TextView tvOrderIdTip,
      @NonNull TextView tvOrderStatusTip, @NonNull TextView tvOrderTime,
      @NonNull TextView tvOrderTimeTip, @NonNull TextView tvOrderUnpassedTip,
      @NonNull TextView tvPlayVolume, @NonNull TextView tvShare, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusTip, @NonNull TextView tvTime, @NonNull TextView tvTimeTip,
      @NonNull TextView tvVideoTitle, @NonNull TextView tvViews, @NonNull View vLine,
      @NonNull View vLine1, @NonNull View vProgress) {
    // Stores the references as given. The views are not copied, so the binding and the view tree
    // share the same objects.
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivGuide = ivGuide;
    this.layoutOrderData = layoutOrderData;
    this.layoutOrderStatus = layoutOrderStatus;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.processBg = processBg;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvComments = tvComments;
    this.tvCommentsTip = tvCommentsTip;
    this.tvDateTip = tvDateTip;
    this.tvEffectTip = tvEffectTip;
    this.tvFollowers = tvFollowers;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvNumberTip = tvNumberTip;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderAmountTip = tvOrderAmountTip;
    this.tvOrderDeliveryTime = tvOrderDeliveryTime;
    this.tvOrderDeliveryTimeTip = tvOrderDeliveryTimeTip;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdTip = tvOrderIdTip;
    this.tvOrderStatusTip = tvOrderStatusTip;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeTip = tvOrderTimeTip;
    this.tvOrderUnpassedTip = tvOrderUnpassedTip;
    this.tvPlayVolume = tvPlayVolume;
    this.tvShare = tvShare;
    this.tvStatus = tvStatus;
    this.tvStatusTip = tvStatusTip;
    this.tvTime = tvTime;
    this.tvTimeTip = tvTimeTip;
    this.tvVideoTitle = tvVideoTitle;
    this.tvViews = tvViews;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. The root gets no layout params from a parent, and
   * the caller must add getRoot to the screen itself.
   */
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so LayoutInflater can build layout
    // params of the parent's type from the root element's layout attributes. Adding the view
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_order_details, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException before any binding takes place.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a bind failure still leaves the new view inside
    // the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the listed ids. findViewById searches the whole
   * subtree, so a view is found whether it is a direct child or nested deeper.
   */
  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the message at the end reports.
    int id;
    missingId: {
      // Ids are taken from more than one R class. findViewById compares only the integer, so each
      // value must match the id the inflated layout actually assigned.
      id = com.ct.shots.video.R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      // On a missing view, break leaves the block at once: the remaining lookups are skipped and
      // control jumps to the exception code. For example, if ivGuide is absent, ivCover was
      // already found, id holds ivGuide's id, and the message names ivGuide.
      if (ivCover == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivGuide;
      ImageView ivGuide = (ImageView) rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.layoutOrderData;
      ConstraintLayout layoutOrderData = (ConstraintLayout) rootView.findViewById(id);
      if (layoutOrderData == null) {
        break missingId;
      }

      id = R.id.layoutOrderStatus;
      ConstraintLayout layoutOrderStatus = (ConstraintLayout) rootView.findViewById(id);
      if (layoutOrderStatus == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.process_bg;
      View processBg = rootView.findViewById(id);
      if (processBg == null) {
        break missingId;
      }

      // The toolbar is located as a plain View and handed to IncludeHeadBinding.bind, so the field
      // stores that nested binding. Because of the lookup order, a missing toolbar is reported
      // before any text view checked after it.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = com.ct.shots.video.R.id.tvAdd;
      TextView tvAdd = (TextView) rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvComments;
      TextView tvComments = (TextView) rootView.findViewById(id);
      if (tvComments == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvCommentsTip;
      TextView tvCommentsTip = (TextView) rootView.findViewById(id);
      if (tvCommentsTip == null) {
        break missingId;
      }

      id = R.id.tvDateTip;
      TextView tvDateTip = (TextView) rootView.findViewById(id);
      if (tvDateTip == null) {
        break missingId;
      }

      id = R.id.tvEffectTip;
      TextView tvEffectTip = (TextView) rootView.findViewById(id);
      if (tvEffectTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvFollowers;
      TextView tvFollowers = (TextView) rootView.findViewById(id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLike;
      TextView tvLike = (TextView) rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      // This id and the one for tvTime come from yet another R class, but they are looked up in
      // this same tree like the others.
      id = com.faceunity.R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvNumber;
      TextView tvNumber = (TextView) rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvNumberTip;
      TextView tvNumberTip = (TextView) rootView.findViewById(id);
      if (tvNumberTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvOrderAmount;
      TextView tvOrderAmount = (TextView) rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderAmountTip;
      TextView tvOrderAmountTip = (TextView) rootView.findViewById(id);
      if (tvOrderAmountTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvOrderDeliveryTime;
      TextView tvOrderDeliveryTime = (TextView) rootView.findViewById(id);
      if (tvOrderDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tvOrderDeliveryTimeTip;
      TextView tvOrderDeliveryTimeTip = (TextView) rootView.findViewById(id);
      if (tvOrderDeliveryTimeTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvOrderId;
      TextView tvOrderId = (TextView) rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderIdTip;
      TextView tvOrderIdTip = (TextView) rootView.findViewById(id);
      if (tvOrderIdTip == null) {
        break missingId;
      }

      id = R.id.tvOrderStatusTip;
      TextView tvOrderStatusTip = (TextView) rootView.findViewById(id);
      if (tvOrderStatusTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvOrderTime;
      TextView tvOrderTime = (TextView) rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tvOrderTimeTip;
      TextView tvOrderTimeTip = (TextView) rootView.findViewById(id);
      if (tvOrderTimeTip == null) {
        break missingId;
      }

      id = R.id.tvOrderUnpassedTip;
      TextView tvOrderUnpassedTip = (TextView) rootView.findViewById(id);
      if (tvOrderUnpassedTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvPlayVolume;
      TextView tvPlayVolume = (TextView) rootView.findViewById(id);
      if (tvPlayVolume == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvShare;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvStatus;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvStatusTip;
      TextView tvStatusTip = (TextView) rootView.findViewById(id);
      if (tvStatusTip == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeTip;
      TextView tvTimeTip = (TextView) rootView.findViewById(id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVideoTitle;
      TextView tvVideoTitle = (TextView) rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvViews;
      TextView tvViews = (TextView) rootView.findViewById(id);
      if (tvViews == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = rootView.findViewById(id);
      if (vLine1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.vProgress;
      View vProgress = rootView.findViewById(id);
      if (vProgress == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout. Calling bind on a root of another
      // type throws ClassCastException here, after all lookups passed.
      return new ActivityOrderDetailsBinding((ConstraintLayout) rootView, ivCover, ivGuide,
          layoutOrderData, layoutOrderStatus, mSwipeRefreshLayout, processBg, binding_toolbar,
          tvAdd, tvComments, tvCommentsTip, tvDateTip, tvEffectTip, tvFollowers, tvLike, tvName,
          tvNumber, tvNumberTip, tvOrderAmount, tvOrderAmountTip, tvOrderDeliveryTime,
          tvOrderDeliveryTimeTip, tvOrderId, tvOrderIdTip, tvOrderStatusTip, tvOrderTime,
          tvOrderTimeTip, tvOrderUnpassedTip, tvPlayVolume, tvShare, tvStatus, tvStatusTip, tvTime,
          tvTimeTip, tvVideoTitle, tvViews, vLine, vLine1, vProgress);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/entry name for the message. If the id is unknown to these resources, it throws
    // Resources.NotFoundException instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
