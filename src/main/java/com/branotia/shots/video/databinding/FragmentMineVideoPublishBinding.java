/*
 * Gives typed access to the views of the fragment_mine_video_publish layout, whose root is a
 * FrameLayout. Both inflate overloads build the view tree from that layout and pass its root to
 * bind, which finds each of the 25 child views by id and hands them, together with the root, to
 * the private constructor. bind can also be called directly on a tree inflated elsewhere, provided
 * it has the same ids and a FrameLayout root. Every field is final, so a binding keeps the same
 * views for its lifetime and callers read them from it instead of searching the tree again.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.textutillib.RichEditText;

public final class FragmentMineVideoPublishBinding implements ViewBinding {
  /**
   * The layout root is kept private and reached only through getRoot, which returns it typed as
   * FrameLayout to satisfy ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A RichEditText from the textutillib library rather than a plain EditText, so rich-text
   * handling comes from that widget's own class.
   */
  @NonNull
  public final RichEditText inputUploadTitle;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivIns;

  @NonNull
  public final ImageView ivToFamilyArrow;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final ImageView ivVhot;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivWhatsapp;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutCover;

  @NonNull
  public final ConstraintLayout layoutToFamily;

  @NonNull
  public final SmartRefreshLayout publishVideoRefresh;

  @NonNull
  public final RecyclerView recyclerPublicVideoTopicList;

  @NonNull
  public final RecyclerView recyclerViewToFamily;

  @NonNull
  public final CheckBox saveCheckBox;

  @NonNull
  public final TextView tvAddAtFriend;

  @NonNull
  public final TextView tvAddTitle;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvShareTip;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvToFamily;

  @NonNull
  public final TextView tvToFamilyTip;

  @NonNull
  public final TextView tvUploadTitleCount;

  @NonNull
  public final TextView tvVideoCover;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor just stores the references and checks nothing itself.
   */
  private FragmentMineVideoPublishBinding(@NonNull FrameLayout rootView,
      @NonNull RichEditText inputUploadTitle, @NonNull ImageView ivBackBtn,
      @NonNull ImageView ivFacebook, @NonNull ImageView ivIns, @NonNull ImageView ivToFamilyArrow,
      @NonNull ImageView ivTwitter, @NonNull ImageView ivVhot, @NonNull ImageView ivVideoCover,
      @NonNull ImageView ivWhatsapp, @NonNull ConstraintLayout layoutBottom,
      @NonNull ConstraintLayout layoutCover, @NonNull ConstraintLayout layoutToFamily,
      @NonNull SmartRefreshLayout publishVideoRefresh,
      @NonNull RecyclerView recyclerPublicVideoTopicList,
      @NonNull RecyclerView recyclerViewToFamily, @NonNull CheckBox saveCheckBox,
      @NonNull TextView tvAddAtFriend, @NonNull TextView tvAddTitle, @NonNull TextView tvEdit,
      @NonNull TextView tvShareTip, @NonNull TextView tvSubmit, @NonNull TextView tvToFamily,
      @NonNull TextView tvToFamilyTip, @NonNull TextView tvUploadTitleCount,
      @NonNull TextView tvVideoCover) {
    this.rootView = rootView;
    this.inputUploadTitle = inputUploadTitle;
    this.ivBackBtn = ivBackBtn;
    this.ivFacebook = ivFacebook;
    this.ivIns = ivIns;
    this.ivToFamilyArrow = ivToFamilyArrow;
    this.ivTwitter = ivTwitter;
    this.ivVhot = ivVhot;
    this.ivVideoCover = ivVideoCover;
    this.ivWhatsapp = ivWhatsapp;
    this.layoutBottom = layoutBottom;
    this.layoutCover = layoutCover;
    this.layoutToFamily = layoutToFamily;
    this.publishVideoRefresh = publishVideoRefresh;
    this.recyclerPublicVideoTopicList = recyclerPublicVideoTopicList;
    this.recyclerViewToFamily = recyclerViewToFamily;
    this.saveCheckBox = saveCheckBox;
    this.tvAddAtFriend = tvAddAtFriend;
    this.tvAddTitle = tvAddTitle;
    this.tvEdit = tvEdit;
    this.tvShareTip = tvShareTip;
    this.tvSubmit = tvSubmit;
    this.tvToFamily = tvToFamily;
    this.tvToFamilyTip = tvToFamilyTip;
    this.tvUploadTitleCount = tvUploadTitleCount;
    this.tvVideoCover = tvVideoCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the returned root has no LayoutParams
   * from any container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentMineVideoPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineVideoPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams for the root
    // from the parent's type without adding it; with true the inflater would return the parent
    // instead, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_mine_video_publish, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineVideoPublishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup the expected id is stored in id, so a break leaves id naming exactly the
    // view that was missing. The lookups run in a fixed order and the first failure ends the
    // search: if ivIns is absent, id holds R.id.ivIns and none of the later views are looked up.
    missingId: {
      id = R.id.input_upload_title;
      // findViewById searches rootView and all of its descendants, so a view can sit at any depth
      // below the root and still be found.
      RichEditText inputUploadTitle = rootView.findViewById(id);
      if (inputUploadTitle == null) {
        break missingId;
      }

      id = R.id.iv_back_btn;
      ImageView ivBackBtn = rootView.findViewById(id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivFacebook;
      ImageView ivFacebook = rootView.findViewById(id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivIns;
      ImageView ivIns = rootView.findViewById(id);
      if (ivIns == null) {
        break missingId;
      }

      id = R.id.ivToFamilyArrow;
      ImageView ivToFamilyArrow = rootView.findViewById(id);
      if (ivToFamilyArrow == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivTwitter;
      ImageView ivTwitter = rootView.findViewById(id);
      if (ivTwitter == null) {
        break missingId;
      }

      id = R.id.ivVhot;
      ImageView ivVhot = rootView.findViewById(id);
      if (ivVhot == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivWhatsapp;
      ImageView ivWhatsapp = rootView.findViewById(id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layoutBottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      ConstraintLayout layoutCover = rootView.findViewById(id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layoutToFamily;
      ConstraintLayout layoutToFamily = rootView.findViewById(id);
      if (layoutToFamily == null) {
        break missingId;
      }

      id = R.id.publish_video_refresh;
      SmartRefreshLayout publishVideoRefresh = rootView.findViewById(id);
      if (publishVideoRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_public_video_topic_list;
      RecyclerView recyclerPublicVideoTopicList = rootView.findViewById(id);
      if (recyclerPublicVideoTopicList == null) {
        break missingId;
      }

      id = R.id.recyclerViewToFamily;
      RecyclerView recyclerViewToFamily = rootView.findViewById(id);
      if (recyclerViewToFamily == null) {
        break missingId;
      }

      id = R.id.save_checkBox;
      CheckBox saveCheckBox = rootView.findViewById(id);
      if (saveCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_add_at_friend;
      TextView tvAddAtFriend = rootView.findViewById(id);
      if (tvAddAtFriend == null) {
        break missingId;
      }

      id = R.id.tv_add_title;
      TextView tvAddTitle = rootView.findViewById(id);
      if (tvAddTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvShareTip;
      TextView tvShareTip = rootView.findViewById(id);
      if (tvShareTip == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvToFamily;
      TextView tvToFamily = rootView.findViewById(id);
      if (tvToFamily == null) {
        break missingId;
      }

      id = R.id.tvToFamilyTip;
      TextView tvToFamilyTip = rootView.findViewById(id);
      if (tvToFamilyTip == null) {
        break missingId;
      }

      id = R.id.tv_upload_title_count;
      TextView tvUploadTitleCount = rootView.findViewById(id);
      if (tvUploadTitleCount == null) {
        break missingId;
      }

      id = R.id.tv_video_cover;
      TextView tvVideoCover = rootView.findViewById(id);
      if (tvVideoCover == null) {
        break missingId;
      }

      // Reached only when all 25 lookups have succeeded. The cast requires the layout root to be a
      // FrameLayout; any other root type throws ClassCastException here rather than the
      // missing-view error.
      return new FragmentMineVideoPublishBinding((FrameLayout) rootView, inputUploadTitle,
          ivBackBtn, ivFacebook, ivIns, ivToFamilyArrow, ivTwitter, ivVhot, ivVideoCover, ivWhatsapp,
          layoutBottom, layoutCover, layoutToFamily, publishVideoRefresh,
          recyclerPublicVideoTopicList, recyclerViewToFamily, saveCheckBox, tvAddAtFriend,
          tvAddTitle, tvEdit, tvShareTip, tvSubmit, tvToFamily, tvToFamilyTip, tvUploadTitleCount,
          tvVideoCover);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/name form, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
