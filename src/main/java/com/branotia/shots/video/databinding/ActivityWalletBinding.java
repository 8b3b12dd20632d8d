/*
 * Binds the wallet screen's layout to typed view references, so callers reach its banner, images,
 * panels, list and text views without id lookups of their own. Either inflate overload inflates
 * R.layout.activity_wallet and hands the tree to bind. bind resolves every id under the root,
 * stops at the first absent one, and otherwise passes all thirty views to the private constructor.
 * Each field is final and set once, and getRoot exposes the root for use as a content view or
 * child. bind can also be called on a tree inflated elsewhere, provided its root is a
 * LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.zhpan.bannerview.BannerViewPager;

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot; it is typed as LinearLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Pager view from the com.zhpan bannerview library; it is the first view bind looks up.
   */
  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ImageView ivActivity1;

  @NonNull
  public final ImageView ivActivity2;

  @NonNull
  public final ImageView ivIncomeBg;

  @NonNull
  public final ImageView ivInvite;

  @NonNull
  public final ImageView ivVCoinsBg;

  /**
   * The Diamomds, top-style and VCoins panels come in pairs held as separate fields, and each
   * member has its own id, so bind requires both members of every pair to be present.
   */
  @NonNull
  public final ConstraintLayout layoutDiamomds;

  @NonNull
  public final ConstraintLayout layoutDiamomds2;

  @NonNull
  public final ConstraintLayout layoutTopStyle1;

  @NonNull
  public final ConstraintLayout layoutTopStyle2;

  @NonNull
  public final ConstraintLayout layoutVCoins;

  @NonNull
  public final ConstraintLayout layoutVCoins2;

  /**
   * The only list view on this screen; its id is read from com.faceunity.R rather than from the
   * app's own R class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoins2;

  @NonNull
  public final TextView tvCoinsMore;

  @NonNull
  public final TextView tvConvert;

  @NonNull
  public final TextView tvDailyMissionTip;

  @NonNull
  public final TextView tvDiamomds;

  @NonNull
  public final TextView tvDiamomds2;

  @NonNull
  public final TextView tvLiveData;

  @NonNull
  public final TextView tvMyPuresTip;

  @NonNull
  public final TextView tvPostBack;

  @NonNull
  public final TextView tvRechargeTip;

  @NonNull
  public final TextView tvRechargeTitle;

  @NonNull
  public final TextView tvServiceTitle;

  @NonNull
  public final TextView tvShutDown;

  @NonNull
  public final TextView tvTermsService;

  @NonNull
  public final TextView tvVSHot;

  @NonNull
  public final TextView tvWalletTitle;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null;
   * the parameter order must match the argument list at the end of bind.
   */
  private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull BannerViewPager banner,
      @NonNull ImageView ivActivity1, @NonNull ImageView ivActivity2, @NonNull ImageView ivIncomeBg,
      @NonNull ImageView ivInvite, @NonNull ImageView ivVCoinsBg,
      @NonNull ConstraintLayout layoutDiamomds, @NonNull ConstraintLayout layoutDiamomds2,
      @NonNull ConstraintLayout layoutTopStyle1, @NonNull ConstraintLayout layoutTopStyle2,
      @NonNull ConstraintLayout layoutVCoins, @NonNull ConstraintLayout layoutVCoins2,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCoins, @NonNull TextView tvCoins2,
      @NonNull TextView tvCoinsMore, @NonNull TextView tvConvert,
      @NonNull TextView tvDailyMissionTip, @NonNull TextView tvDiamomds,
      @NonNull TextView tvDiamomds2, @NonNull TextView tvLiveData, @NonNull TextView tvMyPuresTip,
      @NonNull TextView tvPostBack, @NonNull TextView tvRechargeTip,
      @NonNull TextView tvRechargeTitle, @NonNull TextView tvServiceTitle,
      @NonNull TextView tvShutDown, @NonNull TextView tvTermsService, @NonNull TextView tvVSHot,
      @NonNull TextView tvWalletTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivActivity1 = ivActivity1;
    this.ivActivity2 = ivActivity2;
    this.ivIncomeBg = ivIncomeBg;
    this.ivInvite = ivInvite;
    this.ivVCoinsBg = ivVCoinsBg;
    this.layoutDiamomds = layoutDiamomds;
    this.layoutDiamomds2 = layoutDiamomds2;
    this.layoutTopStyle1 = layoutTopStyle1;
    this.layoutTopStyle2 = layoutTopStyle2;
    this.layoutVCoins = layoutVCoins;
    this.layoutVCoins2 = layoutVCoins2;
    this.recyclerView = recyclerView;
    this.tvCoins = tvCoins;
    this.tvCoins2 = tvCoins2;
    this.tvCoinsMore = tvCoinsMore;
    this.tvConvert = tvConvert;
    this.tvDailyMissionTip = tvDailyMissionTip;
    this.tvDiamomds = tvDiamomds;
    this.tvDiamomds2 = tvDiamomds2;
    this.tvLiveData = tvLiveData;
    this.tvMyPuresTip = tvMyPuresTip;
    this.tvPostBack = tvPostBack;
    this.tvRechargeTip = tvRechargeTip;
    this.tvRechargeTitle = tvRechargeTitle;
    this.tvServiceTitle = tvServiceTitle;
    this.tvShutDown = tvShutDown;
    this.tvTermsService = tvTermsService;
    this.tvVSHot = tvVSHot;
    this.tvWalletTitle = tvWalletTitle;
  }

  /**
   * Returns the same root view that bind received, so layout params or listeners set on it act on
   * the live screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no container to resolve
   * against; use the three-argument form when the view goes into a known ViewGroup.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so it can supply layout params, but never lets the inflater attach, which
    // keeps attachment under this method's control; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object refers to the same views that now sit
    // inside parent.
    return bind(root);
  }

  /**
   * Resolves every required view beneath rootView in a fixed order and builds the binding, or
   * throws if one is missing. For example, if ivIncomeBg is absent, banner, ivActivity1 and
   * ivActivity2 are found and id is left at the ivIncomeBg id. The break then skips all later
   * lookups, and the exception names that resource.
   */
  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block stands in for early returns: any break jumps straight to the error path
    // below, with id still holding the lookup that failed.
    missingId: {
      // Ids come from three R classes: the app's own, com.ct.shots.video.R and com.faceunity.R.
      // Each must equal the id a view carries in the inflated layout, or the lookup returns null
      // and bind throws.
      id = com.ct.shots.video.R.id.banner;
      // findViewById searches rootView and its descendants; the cast throws ClassCastException if
      // the view with this id has another type.
      BannerViewPager banner = (BannerViewPager) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivActivity1;
      ImageView ivActivity1 = (ImageView) rootView.findViewById(id);
      if (ivActivity1 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivActivity2;
      ImageView ivActivity2 = (ImageView) rootView.findViewById(id);
      if (ivActivity2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivIncomeBg;
      ImageView ivIncomeBg = (ImageView) rootView.findViewById(id);
      if (ivIncomeBg == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivInvite;
      ImageView ivInvite = (ImageView) rootView.findViewById(id);
      if (ivInvite == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivVCoinsBg;
      ImageView ivVCoinsBg = (ImageView) rootView.findViewById(id);
      if (ivVCoinsBg == null) {
        break missingId;
      }

      id = R.id.layoutDiamomds;
      ConstraintLayout layoutDiamomds = (ConstraintLayout) rootView.findViewById(id);
      if (layoutDiamomds == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutDiamomds2;
      ConstraintLayout layoutDiamomds2 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutDiamomds2 == null) {
        break missingId;
      }

      id = R.id.layoutTopStyle1;
      ConstraintLayout layoutTopStyle1 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutTopStyle1 == null) {
        break missingId;
      }

      id = R.id.layoutTopStyle2;
      ConstraintLayout layoutTopStyle2 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutTopStyle2 == null) {
        break missingId;
      }

      id = R.id.layoutVCoins;
      ConstraintLayout layoutVCoins = (ConstraintLayout) rootView.findViewById(id);
      if (layoutVCoins == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutVCoins2;
      ConstraintLayout layoutVCoins2 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutVCoins2 == null) {
        break missingId;
      }

      id = com.faceunity.R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvCoins;
      TextView tvCoins = (TextView) rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvCoins2;
      TextView tvCoins2 = (TextView) rootView.findViewById(id);
      if (tvCoins2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvCoinsMore;
      TextView tvCoinsMore = (TextView) rootView.findViewById(id);
      if (tvCoinsMore == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvConvert;
      TextView tvConvert = (TextView) rootView.findViewById(id);
      if (tvConvert == null) {
        break missingId;
      }

      id = R.id.tvDailyMissionTip;
      TextView tvDailyMissionTip = (TextView) rootView.findViewById(id);
      if (tvDailyMissionTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvDiamomds;
      TextView tvDiamomds = (TextView) rootView.findViewById(id);
      if (tvDiamomds == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvDiamomds2;
      TextView tvDiamomds2 = (TextView) rootView.findViewById(id);
      if (tvDiamomds2 == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLiveData;
      TextView tvLiveData = (TextView) rootView.findViewById(id);
      if (tvLiveData == null) {
        break missingId;
      }

      id = R.id.tvMyPuresTip;
      TextView tvMyPuresTip = (TextView) rootView.findViewById(id);
      if (tvMyPuresTip == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvPostBack;
      TextView tvPostBack = (TextView) rootView.findViewById(id);
      if (tvPostBack == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvRechargeTip;
      TextView tvRechargeTip = (TextView) rootView.findViewById(id);
      if (tvRechargeTip == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvRechargeTitle;
      TextView tvRechargeTitle = (TextView) rootView.findViewById(id);
      if (tvRechargeTitle == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvServiceTitle;
      TextView tvServiceTitle = (TextView) rootView.findViewById(id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvShutDown;
      TextView tvShutDown = (TextView) rootView.findViewById(id);
      if (tvShutDown == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvTermsService;
      TextView tvTermsService = (TextView) rootView.findViewById(id);
      if (tvTermsService == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvVSHot;
      TextView tvVSHot = (TextView) rootView.findViewById(id);
      if (tvVSHot == null) {
        break missingId;
      }

      id = R.id.tvWalletTitle;
      TextView tvWalletTitle = (TextView) rootView.findViewById(id);
      if (tvWalletTitle == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the root cast throws ClassCastException
      // unless the layout's top-level view is a LinearLayout.
      return new ActivityWalletBinding((LinearLayout) rootView, banner, ivActivity1, ivActivity2,
          ivIncomeBg, ivInvite, ivVCoinsBg, layoutDiamomds, layoutDiamomds2, layoutTopStyle1,
          layoutTopStyle2, layoutVCoins, layoutVCoins2, recyclerView, tvCoins, tvCoins2,
          tvCoinsMore, tvConvert, tvDailyMissionTip, tvDiamomds, tvDiamomds2, tvLiveData,
          tvMyPuresTip, tvPostBack, tvRechargeTip, tvRechargeTitle, tvServiceTitle, tvShutDown,
          tvTermsService, tvVSHot, tvWalletTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
