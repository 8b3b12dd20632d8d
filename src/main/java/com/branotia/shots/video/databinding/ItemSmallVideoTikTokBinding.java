/*
 * Binds the item_small_video_tik_tok layout, a RelativeLayout root with 37 required child views,
 * to public final fields so callers need no repeated findViewById calls. Either inflate overload
 * builds the tree and hands its root to bind. bind looks up every child in the same order as the
 * fields and stops at the first one that is absent, reporting its id. Otherwise it passes the root
 * and all children to the private constructor. The holder never changes after that: no field is
 * reassigned, and getRoot returns the root that bind received.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.branotia.shots.video.module.widget.HeartLayout;
import com.branotia.shots.video.module.widget.LeaderBoardImgView;
import com.like.LikeButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.video.clip.whole.record.ui.emojiview.EmojiconTextView;
import com.quarenia.common.widget.TikTokBufferBar;

public final class ItemSmallVideoTikTokBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, stored as a RelativeLayout after the cast there; it is private,
   * so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The id for this field is read from a different R class than most others; findViewById compares
   * only the integer, so the layout must carry that same id value.
   */
  @NonNull
  public final RecyclerView badgeRecyclerView;

  /**
   * Declared as a plain View, like leftLine and rightLine, so the layout may use any view class
   * under that id without a cast failure.
   */
  @NonNull
  public final View bgGradient;

  @NonNull
  public final ImageView commentIv;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final ImageView giftIv;

  @NonNull
  public final TextView giftTv;

  /**
   * Custom types such as HeartLayout, LeaderBoardImgView, TikTokBufferBar and LikeButton require
   * the layout to declare that class or a subclass under the id. Otherwise the assignment in bind
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final HeartLayout heartLayout;

  @NonNull
  public final TikTokBufferBar itemTikBar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivHotting;

  @NonNull
  public final ImageView ivShowGiftBtn;

  @NonNull
  public final LinearLayout layoutEnterLive;

  @NonNull
  public final LinearLayout layoutFlipper;

  @NonNull
  public final RelativeLayout layoutShowGiftBtn;

  @NonNull
  public final LeaderBoardImgView leaderBoard;

  @NonNull
  public final View leftLine;

  @NonNull
  public final LikeButton likesBtn;

  @NonNull
  public final TextView likesTv;

  @NonNull
  public final LinearLayout llLeftBottom;

  @NonNull
  public final ConstraintLayout llLiveLayout;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout llVideoLayout;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final SeekBar progressVideoPlay;

  @NonNull
  public final View rightLine;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final FrameLayout smallVideoDetailsContainer;

  @NonNull
  public final ImageView smallVideoDetailsThumb;

  /**
   * The id for this field, like badgeRecyclerView's, is taken from a different R class than the
   * layout's own.
   */
  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvEnterLive;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final EmojiconTextView tvTikMusic;

  @NonNull
  public final EmojiconTextView tvUserName;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final ViewFlipper viewFlipperBottom;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is a view found under
   * the given root; the constructor stores them without further checks.
   */
  private ItemSmallVideoTikTokBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView badgeRecyclerView, @NonNull View bgGradient,
      @NonNull ImageView commentIv, @NonNull TextView commentTv, @NonNull ImageView giftIv,
      @NonNull TextView giftTv, @NonNull HeartLayout heartLayout,
      @NonNull TikTokBufferBar itemTikBar, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivHotting, ImageView ivShowGiftBtn,
      @NonNull LinearLayout layoutEnterLive, @NonNull LinearLayout layoutFlipper,
      @NonNull RelativeLayout layoutShowGiftBtn, @NonNull LeaderBoardImgView leaderBoard,
      @NonNull View leftLine, @NonNull LikeButton likesBtn, @NonNull TextView likesTv,
      @NonNull LinearLayout llLeftBottom, @NonNull ConstraintLayout llLiveLayout,
      @NonNull LinearLayout llRight, @NonNull RelativeLayout llVideoLayout,
      @NonNull ImageView loadingView, @NonNull SeekBar progressVideoPlay, @NonNull View rightLine,
      @NonNull ImageView shareIv, @NonNull TextView shareTv,
      @NonNull FrameLayout smallVideoDetailsContainer, @NonNull ImageView smallVideoDetailsThumb,
      @NonNull SVGAImageView svga, @NonNull TextView tvEnterLive, @NonNull TextView tvLiveTitle,
      @NonNull EmojiconTextView tvTikMusic, @NonNull EmojiconTextView tvUserName,
      @NonNull ViewFlipper viewFlipper, @NonNull ViewFlipper viewFlipperBottom) {
    // Each field is final and set once here, so a holder never mixes views from two different
    // inflations.
    this.rootView = rootView;
    this.badgeRecyclerView = badgeRecyclerView;
    this.bgGradient = bgGradient;
    this.commentIv = commentIv;
    this.commentTv = commentTv;
    this.giftIv = giftIv;
    this.giftTv = giftTv;
    this.heartLayout = heartLayout;
    this.itemTikBar = itemTikBar;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivHotting = ivHotting;
    this.ivShowGiftBtn = ivShowGiftBtn;
    this.layoutEnterLive = layoutEnterLive;
    this.layoutFlipper = layoutFlipper;
    this.layoutShowGiftBtn = layoutShowGiftBtn;
    this.leaderBoard = leaderBoard;
    this.leftLine = leftLine;
    this.likesBtn = likesBtn;
    this.likesTv = likesTv;
    this.llLeftBottom = llLeftBottom;
    this.llLiveLayout = llLiveLayout;
    this.llRight = llRight;
    this.llVideoLayout = llVideoLayout;
    this.loadingView = loadingView;
    this.progressVideoPlay = progressVideoPlay;
    this.rightLine = rightLine;
    this.shareIv = shareIv;
    this.shareTv = shareTv;
    this.smallVideoDetailsContainer = smallVideoDetailsContainer;
    this.smallVideoDetailsThumb = smallVideoDetailsThumb;
    this.svga = svga;
    this.tvEnterLive = tvEnterLive;
    this.tvLiveTitle = tvLiveTitle;
    this.tvTikMusic = tvTikMusic;
    this.tvUserName = tvUserName;
    this.viewFlipper = viewFlipper;
    this.viewFlipperBottom = viewFlipperBottom;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallVideoTikTokBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmallVideoTikTokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches. A non-null parent still lends its layout params
    // to the root, and the addView below attaches only when asked. Passing attachToParent true
    // with a null parent reaches addView on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.item_small_video_tik_tok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any attach, so if a child is missing, bind throws while the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static ItemSmallVideoTikTokBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before calling findViewById, so after a break the id still names
    // the view that was absent. For example, if bg_gradient is missing, badgeRecyclerView has
    // already passed, id holds R.id.bg_gradient, and the remaining 35 lookups are skipped.
    missingId: {
      // findViewById returns the first view with that id in a depth-first search of rootView and
      // its descendants; if an id appears twice, tree order decides which view is bound.
      id = com.ct.shots.video.R.id.badgeRecyclerView;
      RecyclerView badgeRecyclerView = rootView.findViewById(com.ct.shots.video.R.id.badgeRecyclerView);
      if (badgeRecyclerView == null) {
        break missingId;
      }

      id = R.id.bg_gradient;
      View bgGradient = rootView.findViewById(R.id.bg_gradient);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.comment_iv;
      ImageView commentIv = rootView.findViewById(R.id.comment_iv);
      if (commentIv == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentTv = rootView.findViewById(R.id.comment_tv);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.gift_iv;
      ImageView giftIv = rootView.findViewById(R.id.gift_iv);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.gift_tv;
      TextView giftTv = rootView.findViewById(R.id.gift_tv);
      if (giftTv == null) {
        break missingId;
      }

      id = R.id.heartLayout;
      HeartLayout heartLayout = rootView.findViewById(R.id.heartLayout);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.item_tik_bar;
      TikTokBufferBar itemTikBar = rootView.findViewById(R.id.item_tik_bar);
      if (itemTikBar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = rootView.findViewById(R.id.iv_avatar_frame);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.ivHotting;
      ImageView ivHotting = rootView.findViewById(R.id.ivHotting);
      if (ivHotting == null) {
        break missingId;
      }

      id = R.id.ivShowGiftBtn;
      ImageView ivShowGiftBtn = rootView.findViewById(R.id.ivShowGiftBtn);
      if (ivShowGiftBtn == null) {
        break missingId;
      }

      id = R.id.layout_enter_live;
      LinearLayout layoutEnterLive = rootView.findViewById(R.id.layout_enter_live);
      if (layoutEnterLive == null) {
        break missingId;
      }

      id = R.id.layoutFlipper;
      LinearLayout layoutFlipper = rootView.findViewById(R.id.layoutFlipper);
      if (layoutFlipper == null) {
        break missingId;
      }

      id = R.id.layoutShowGiftBtn;
      RelativeLayout layoutShowGiftBtn = rootView.findViewById(R.id.layoutShowGiftBtn);
      if (layoutShowGiftBtn == null) {
        break missingId;
      }

      id = R.id.leader_board;
      LeaderBoardImgView leaderBoard = rootView.findViewById(R.id.leader_board);
      if (leaderBoard == null) {
        break missingId;
      }

      id = R.id.left_line;
      View leftLine = rootView.findViewById(R.id.left_line);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.likes_btn;
      LikeButton likesBtn = rootView.findViewById(R.id.likes_btn);
      if (likesBtn == null) {
        break missingId;
      }

      id = R.id.likes_tv;
      TextView likesTv = rootView.findViewById(R.id.likes_tv);
      if (likesTv == null) {
        break missingId;
      }

      id = R.id.ll_left_bottom;
      LinearLayout llLeftBottom = rootView.findViewById(R.id.ll_left_bottom);
      if (llLeftBottom == null) {
        break missingId;
      }

      // This child must be a ConstraintLayout, while the root is a RelativeLayout; a mismatch in a
      // child's type fails at its own assignment.
      id = R.id.ll_live_layout;
      ConstraintLayout llLiveLayout = rootView.findViewById(R.id.ll_live_layout);
      if (llLiveLayout == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = rootView.findViewById(R.id.ll_right);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_video_layout;
      RelativeLayout llVideoLayout = rootView.findViewById(R.id.ll_video_layout);
      if (llVideoLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ImageView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_video_play;
      SeekBar progressVideoPlay = rootView.findViewById(R.id.progress_video_play);
      if (progressVideoPlay == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = rootView.findViewById(R.id.right_line);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = rootView.findViewById(R.id.share_iv);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = rootView.findViewById(R.id.share_tv);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.small_video_details_container;
      FrameLayout smallVideoDetailsContainer = rootView.findViewById(R.id.small_video_details_container);
      if (smallVideoDetailsContainer == null) {
        break missingId;
      }

      id = R.id.small_video_details_thumb;
      ImageView smallVideoDetailsThumb = rootView.findViewById(R.id.small_video_details_thumb);
      if (smallVideoDetailsThumb == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.svga;
      SVGAImageView svga = rootView.findViewById(com.ct.shots.video.R.id.svga);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tv_enter_live;
      TextView tvEnterLive = rootView.findViewById(R.id.tv_enter_live);
      if (tvEnterLive == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = rootView.findViewById(R.id.tv_live_title);
      if (tvLiveTitle == null) {
        break missingId;
      }

      // tvTikMusic and tvUserName both require EmojiconTextView; a plain TextView under these ids
      // fails with ClassCastException at the assignment.
      id = R.id.tv_tik_music;
      EmojiconTextView tvTikMusic = rootView.findViewById(R.id.tv_tik_music);
      if (tvTikMusic == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      EmojiconTextView tvUserName = rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      // The two flippers are the last lookups; reaching the constructor call below means all 37
      // children were found.
      id = R.id.view_flipper;
      ViewFlipper viewFlipper = rootView.findViewById(R.id.view_flipper);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.view_flipper_bottom;
      ViewFlipper viewFlipperBottom = rootView.findViewById(R.id.view_flipper_bottom);
      if (viewFlipperBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout. It runs only
      // after all 37 children are found, so a wrong root type is reported last.
      return new ItemSmallVideoTikTokBinding((RelativeLayout) rootView, badgeRecyclerView, bgGradient,
          commentIv, commentTv, giftIv, giftTv, heartLayout, itemTikBar, ivAvatar, ivAvatarFrame,
          ivHotting, ivShowGiftBtn, layoutEnterLive, layoutFlipper, layoutShowGiftBtn, leaderBoard,
          leftLine, likesBtn, likesTv, llLeftBottom, llLiveLayout, llRight, llVideoLayout, loadingView,
          progressVideoPlay, rightLine, shareIv, shareTv, smallVideoDetailsContainer,
          smallVideoDetailsThumb, svga, tvEnterLive, tvLiveTitle, tvTikMusic, tvUserName, viewFlipper,
          viewFlipperBottom);
    }
    // getResourceName gives the id's package:type/entry name for the message. It throws
    // Resources.NotFoundException if rootView's resources do not know the id, and that exception
    // then replaces this error.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and of both inflate overloads need no
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
