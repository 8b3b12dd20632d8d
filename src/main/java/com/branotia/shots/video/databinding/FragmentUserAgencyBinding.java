/*
 * Holds typed references to the fourteen child views of the fragment_user_agency layout and to its
 * NestedScrollView root, so callers reach them without repeated lookups. An instance is built
 * either through inflate, which inflates the layout and passes the new tree to bind, or by calling
 * bind directly on a tree that was inflated elsewhere. bind resolves every required id in a fixed
 * order and either returns a fully populated instance or throws. Because the constructor is
 * private and only bind calls it, no public field is ever null.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class FragmentUserAgencyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivPagePic;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvAgencyName;

  @NonNull
  public final TextView tvAgencySubtitle;

  @NonNull
  public final TextView tvApplyForSettlementTitle;

  @NonNull
  public final TextView tvBtnDes;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvPageBtn;

  @NonNull
  public final TextView tvPageDes;

  @NonNull
  public final TextView tvPageLink;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvSettlement;

  @NonNull
  public final TextView tvTitleTips;

  /**
   * Private, so bind is the only caller, and bind has already null-checked every argument before
   * calling it.
   */
  private FragmentUserAgencyBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivPagePic,
      @NonNull ConstraintLayout layoutTop, @NonNull RecyclerView recycler,
      @NonNull TextView tvAgencyName, @NonNull TextView tvAgencySubtitle,
      @NonNull TextView tvApplyForSettlementTitle, @NonNull TextView tvBtnDes,
      @NonNull TextView tvContactUs, @NonNull TextView tvPageBtn, @NonNull TextView tvPageDes,
      @NonNull TextView tvPageLink, @NonNull TextView tvPageTitle, @NonNull TextView tvSettlement,
      @NonNull TextView tvTitleTips) {
    this.rootView = rootView;
    this.ivPagePic = ivPagePic;
    this.layoutTop = layoutTop;
    this.recycler = recycler;
    this.tvAgencyName = tvAgencyName;
    this.tvAgencySubtitle = tvAgencySubtitle;
    this.tvApplyForSettlementTitle = tvApplyForSettlementTitle;
    this.tvBtnDes = tvBtnDes;
    this.tvContactUs = tvContactUs;
    this.tvPageBtn = tvPageBtn;
    this.tvPageDes = tvPageDes;
    this.tvPageLink = tvPageLink;
    this.tvPageTitle = tvPageTitle;
    this.tvSettlement = tvSettlement;
    this.tvTitleTips = tvTitleTips;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAgencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAgencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build matching layout params, and the view is attached by hand
    // afterwards. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_user_agency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAgencyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookup order decides which view is reported when several are absent: the first missing
      // one in this sequence wins.
      id = R.id.iv_page_pic;
      ImageView ivPagePic = rootView.findViewById(id);
      if (ivPagePic == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_agency_name;
      TextView tvAgencyName = rootView.findViewById(id);
      if (tvAgencyName == null) {
        break missingId;
      }

      id = R.id.tv_agency_subtitle;
      TextView tvAgencySubtitle = rootView.findViewById(id);
      if (tvAgencySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_apply_for_settlement_title;
      TextView tvApplyForSettlementTitle = rootView.findViewById(id);
      if (tvApplyForSettlementTitle == null) {
        break missingId;
      }

      id = R.id.tv_btn_des;
      TextView tvBtnDes = rootView.findViewById(id);
      if (tvBtnDes == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = rootView.findViewById(id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_page_btn;
      TextView tvPageBtn = rootView.findViewById(id);
      if (tvPageBtn == null) {
        break missingId;
      }

      id = R.id.tv_page_des;
      TextView tvPageDes = rootView.findViewById(id);
      if (tvPageDes == null) {
        break missingId;
      }

      id = R.id.tv_page_link;
      TextView tvPageLink = rootView.findViewById(id);
      if (tvPageLink == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = rootView.findViewById(id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_settlement;
      TextView tvSettlement = rootView.findViewById(id);
      if (tvSettlement == null) {
        break missingId;
      }

      id = R.id.tv_title_tips;
      TextView tvTitleTips = rootView.findViewById(id);
      if (tvTitleTips == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null views.
      return new FragmentUserAgencyBinding((NestedScrollView) rootView, ivPagePic, layoutTop,
          recycler, tvAgencyName, tvAgencySubtitle, tvApplyForSettlementTitle, tvBtnDes,
          tvContactUs, tvPageBtn, tvPageDes, tvPageLink, tvPageTitle, tvSettlement, tvTitleTips);
    }
    // For example, if iv_page_pic and layout_top resolve but recycler does not, id still holds the
    // recycler id, and getResourceName turns it into a full package:id/recycler name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
