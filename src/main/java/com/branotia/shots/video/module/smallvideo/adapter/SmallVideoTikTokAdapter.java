/*
 * Feeds a vertical full-screen list in which each row is either a short video (view type 0) or a
 * live-room card, both built from one layout that switches between a video section and a live
 * section. The data list passed in is shared with the caller. Binding reads it by position,
 * deleting a video removes from it, and setVideoData replaces it and downloads cover images in
 * advance on background threads. Taps on like, comment, share, music, gift and follow controls log
 * analytics events and then hand off to an OnItemClickListener, a share dialog or a network call.
 * Holders also expose buffer-bar and follow-animation helpers for the player code that drives the
 * list.
 */
package com.branotia.shots.video.module.smallvideo.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.branotia.dataplatform.utils.CTParamUtils;
import com.branotia.shots.video.R;
import com.branotia.shots.video.event.EventDeleteVideo;
import com.branotia.shots.video.event.EventMessage;
import com.branotia.shots.video.event.EventRefresh;
import com.branotia.shots.video.model.AddShareModel;
import com.branotia.shots.video.module.listener.MyClickListener;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.module.mine.activity.SubmitOrderActivity;
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment;
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall;
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid;
import com.branotia.shots.video.module.share.ShareDialogFragment;
import com.branotia.shots.video.module.smallvideo.model.DataMultiType;
import com.branotia.shots.video.module.widget.HeartLayout;
import com.branotia.shots.video.module.widget.LeaderBoardImgView;
import com.branotia.shots.video.network.api.UserVideoApiService;
import com.branotia.shots.video.player.controller.TikTokController;
import com.branotia.shots.video.util.CollectionUtils;
import com.branotia.shots.video.util.DownloadHelper;
import com.branotia.shots.video.util.DownloadListener;
import com.branotia.shots.video.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.video.clip.whole.record.ui.emojiview.CommentSpan;
import com.video.clip.whole.record.ui.emojiview.EmojiconTextView;
import com.quarenia.common.adapter.BaseSimpleAdapter;
import com.quarenia.common.gift.LiveGiftViewHolder;
import com.quarenia.common.model.BadgeBean;
import com.quarenia.common.model.LiveBean;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.model.CommentChangType;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.EReport;
import com.quarenia.common.utils.EventPointUtil;
import com.quarenia.common.utils.FrameUtil;
import com.quarenia.common.utils.JsonUtils;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.RouteUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.StringUtils;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.UIUtils;
import com.quarenia.common.utils.Utils;
import com.quarenia.common.utils.glide.CacheImgUtils;
import com.quarenia.common.utils.glide.GlideUtils;
import com.quarenia.common.widget.TikTokBufferBar;
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift;
import com.quarenia.common.widget.dialog.gift.data.RecordBean;
import com.quarenia.common.widget.popup.CommonPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves Glide's ListPreloader, where getPreloadItems and getPreloadRequestBuilder say which
 * entry to preload for a position and what request to build for it.
 */
public class SmallVideoTikTokAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListPreloader.PreloadModelProvider<DataMultiType> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same removals.
     * deleteVideo removes from it directly and getItemCount reads its size.
     */
    private ArrayList<DataMultiType> videos;
    private final Context context;

    /**
     * Used only to give the controller the music and topic text view of each bound video row.
     */
    private final TikTokController mTikTokController;
    /**
     * Every handler checks it for null first. With no listener set, taps still log their analytics
     * events but the host is never told.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Page tag for analytics. Every event converts it with CommentChangType.convert, the share
     * callback maps it to a location name, and the value "home_follow" hides the follow button.
     */
    private String currentPageType = "home_list";
    /**
     * Public so the host can set it before a share; it is forwarded unchanged to the share dialog.
     */
    public String familyId;

    public SmallVideoTikTokAdapter(ArrayList<DataMultiType> videos, Context context, TikTokController tikTokController, String currentPageType) {
        this.videos = videos;
        this.context = context;
        this.mTikTokController = tikTokController;
        this.currentPageType = currentPageType;
        // The map is static, so each new adapter replaces it with an empty map that all instances
        // then share.
        mTopicWithAuthorIdMap = new HashMap<>();
        // Starts cover downloads for the initial list at once, before any row is bound.
        coverCache();
    }

    /**
     * Swaps the backing list reference without notifying the RecyclerView, so the caller must call
     * a notify method itself for rows to change.
     */
    public void setVideoData(ArrayList<DataMultiType> videos){
        this.videos = videos;
        //异步更新封面缓存
        coverCache();
    }

    /**
     *  异步更新封面缓存
     */
    private void coverCache(){
        if(videos.size() == 0){
            return;
        }

        // One new Thread is started for each video entry, so a list of 20 videos starts 20
        // threads; live entries are skipped. The lambda's null result satisfies the Unit-returning
        // callback that cacheImg takes.
        for (int i = 0; i < videos.size(); i++) {
            Object obj = videos.get(i).getData();
            if(obj instanceof UserVideoInfo){
                UserVideoInfo video = (UserVideoInfo) obj;
                //可能已finish
                if (context instanceof  FragmentActivity) {
                    // Returning here ends the whole loop, so once the hosting activity is
                    // finishing or destroyed no further covers are queued, including those for
                    // later entries.
                    if (((FragmentActivity)context).isFinishing() || ((FragmentActivity)context).isDestroyed()) {
                        return;
                    }
                }
                new Thread() {
                    @Override
                    public void run() {
                        // The cover URL is derived from the video URL by
                        // StringUtils.getCoverImage, the same derivation initHolderView uses when
                        // it loads the thumbnail.
                        CacheImgUtils.INSTANCE.cacheImg(StringUtils.getCoverImage("", video.getUrl()),(self) -> {
                            return null;
                        });
                    }
                }.start();
            }
        }
    }

    /**
     * Author ids keyed by user name, read only when an @-mention in a CommentSpan is tapped.
     */
    private static HashMap<String, String> mTopicWithAuthorIdMap ;

    public long getVideoDurationLong(int position) {
        long result = 0;
        // Any failure, such as a live entry that is not a UserVideoInfo or a position outside the
        // list, is caught and logged, and 0 is returned.
        try {
            UserVideoInfo video = (UserVideoInfo) videos.get(position).getData();
            result = video.getDurationLong();
        }catch (Exception e){
            LogUtils.e("SmallVideo", "获取视频时长字段出错");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data entry. In onBindViewHolder, 0 selects the video section and
        // any other value selects the live section.
        return videos.get(position).getType();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // One layout serves every view type, and onBindViewHolder toggles its video and live
        // sections.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_small_video_tik_tok, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // With no payload, the base class forwards to the full two-argument bind. With a payload,
        // only the first one is examined, and only a UserVideoInfo refreshes the comment and gift
        // counters, leaving the thumbnail, container and listeners of the row untouched.
        if (payloads == null || payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            VideoHolder videoHolder = (VideoHolder) holder;
                if (payloads.get(0) instanceof UserVideoInfo) {
                    UserVideoInfo videoInfo = (UserVideoInfo) payloads.get(0);
                    videoHolder.commentTv.setText(videoInfo.getCommentNumStr());
                    videoHolder.giftTv.setText(videoInfo.getRewardCoinsStr());
                }
            
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Object object = videos.get(position).getData();
        VideoHolder videoHolder = (VideoHolder) holder;

        // Recorded so onViewDetachedFromWindow can look the entry up later. It is the position at
        // bind time and is not updated when items move.
        videoHolder.mPosition = position;
        // A recycled holder may still carry other views in its container, so the container is
        // cleared and left holding only the thumbnail before rebinding.
        videoHolder.videoContainer.removeAllViews();
        videoHolder.videoContainer.addView(videoHolder.videoThumb);
        // Type 0 is a video row. The live section is hidden, initHolderView sets up the thumbnail
        // and counters, and initClickListener then wires handlers that capture this position and
        // video.
        if(holder.getItemViewType() == 0){
            videoHolder.videoLayout.setVisibility(View.VISIBLE);
            videoHolder.liveLayout.setVisibility(View.GONE);
            if(position <= videos.size()-1){
                initVideoItem(position);
                //普通视频
                final UserVideoInfo videoInfo = (UserVideoInfo) object;
                //视频显示
                initHolderView(videoHolder, videoInfo);
                //事件监听
                initClickListener(position, videoHolder, videoInfo);
            }else{
                //广告
                LogUtils.d("ahq", "small ----bind ad ----");
                videoHolder.videoThumb.setImageResource(R.drawable.shape_video_default);
            }
        }else{
            // Any other type is a live row, and its data entry must be a LiveBean or the cast
            // throws.
            videoHolder.videoLayout.setVisibility(View.GONE);
            videoHolder.liveLayout.setVisibility(View.VISIBLE);
            initLiveView(videoHolder, (LiveBean) object);
        }

    }

    /**
     * Fills the live card. The thumbnail is stretched to the full row and shows a blurred copy of
     * the host avatar behind the sharp avatar, name and room title. The loading view's drawable
     * must be an AnimationDrawable for the cast, and its animation is started on each bind.
     */
    public void initLiveView(VideoHolder videoHolder, LiveBean liveBean){
        videoHolder.videoThumb.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoHolder.videoThumb.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        GlideUtils.loadImageBlur(context, liveBean.getAvatar(), videoHolder.videoThumb);
        GlideUtils.loadAvatar(liveBean.getAvatar(), videoHolder.liveAvatar);
        AnimationDrawable animationDrawable = (AnimationDrawable) videoHolder.liveLoadingView.getDrawable();
        animationDrawable.start();
        videoHolder.liveUserName.setText(liveBean.getNickname());
        videoHolder.liveTitle.setText(liveBean.getLiveName());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoHolder) {
            // With an empty list there is nothing to look up.
            if(videos.size() <=0){
                return;
            }

            // mPosition is the bind-time position, which can lie beyond the end of the list after
            // a delete. The resulting IndexOutOfBoundsException is caught and logged with the list
            // size and position.
            try {
                VideoHolder videoHolder = (VideoHolder) holder;
                Object object = videos.get(videoHolder.mPosition).getData();
                UserVideoInfo videoInfo = null;
                if(object instanceof UserVideoInfo){
                    videoInfo = (UserVideoInfo) object;
                }

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                LogUtils.e("SmallVideoTikTokAdapter", "onViewDetachedFromWindow: 数组越界 videoSize=" + videos.size()+ "position=" + ((VideoHolder)holder).mPosition);
            }

        }
    }

    /**
     * Looks at the two entries after position, for example 6 and 7 when binding 5, skipping
     * indexes outside the list and entries that are not videos.
     */
    public void initVideoItem(int position) {
        int startPosition = position + 1;
        for (int i = startPosition; i < startPosition + 2; i++) {
            if ((i < 0 || i >= videos.size()) || !(videos.get(i).getData() instanceof UserVideoInfo)) {
                continue;
            }
            final UserVideoInfo video = (UserVideoInfo)videos.get(i).getData();

        }
    }


    /**
     * Wires every control of a video row. The lambdas capture position and videoInfo from this
     * bind, so each bind of a recycled holder replaces them.
     */
    private void initClickListener(final int position, final VideoHolder videoHolder, final UserVideoInfo videoInfo) {
        videoHolder.likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // The analytics event is logged before any login check, so it records the tap even
                // when the like is then undone for a logged-out user.
                EventPointUtil.INSTANCE.setEvent(videoHolder.likeBtn, "V0104", CommentChangType.Companion.convert(currentPageType),
                        new Pair<>("videoLiked", "1"),
                        new Pair<>("videoId", videoInfo.getId()),
                        new Pair<>("authorId", videoInfo.getAuthorId()));

                if (onItemClickListener != null) {
                    LogUtils.e("9527", "liked");
                    // The count shown is optimistic. With collectedNum 10 and isCollected false
                    // the label reads 11; if isCollected is already true, the stored 10 is taken
                    // to include this user and is shown as it is. Logged-out users get the button
                    // reset to unliked, but onConnections still receives true.
                    if (UserModel.getInstance().isLogin()) {
                        int likes_count = videoInfo.getCollectedNum();
                        Log.e("likes_count", "likes_count:" + likes_count);
                        if (!videoInfo.isCollected())
                            likes_count++;
                        videoHolder.likesTv.setText(Utils.getFormatExp(likes_count));
                        videoHolder.likesTv.setTextColor(context.getResources().getColor(R.color.color_F64E89));
                    } else {
                        videoHolder.likeBtn.setLiked(false);
                    }

                    onItemClickListener.onConnections(videoHolder, true);
                }

                // 自己发布且未审核通过的视频不上报
                if (!videoInfo.getAuthorId().equals(UserModel.getInstance().getUserUid()) || videoInfo.getStatus() == 1) {
                    // This report is sent whether or not a listener is set and whether or not the
                    // user is logged in.
                    EReport.INSTANCE.reportEvent("like_video", CTParamUtils.likeVideo(videoInfo.getId(), videoInfo.getAuthorId(), CommentChangType.Companion.convert(currentPageType), videoInfo.getSource_recall(), videoInfo.getRec_version()));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                EventPointUtil.INSTANCE.setEvent(videoHolder.likeBtn, "V0104", CommentChangType.Companion.convert(currentPageType),
                        new Pair<>("videoLiked", "0"),
                        new Pair<>("videoId", videoInfo.getId()),
                        new Pair<>("authorId", videoInfo.getAuthorId()));

                if (onItemClickListener != null) {
                    LogUtils.e("9527", "unLiked");
                    // Mirrors liked(). With collectedNum 1 and isCollected true the count drops to
                    // 0, and any count of 0 or below shows the word "Like" instead of a number.
                    // Unlike liked(), this path does not check login.
                    int likes_count = videoInfo.getCollectedNum();
                    Log.e("likes_count", "likes_count:" + likes_count);
                    if (videoInfo.isCollected()) {
                        likes_count--;
                    }
                    if (likes_count <= 0) {
                        videoHolder.likesTv.setText("Like");
                    } else {
                        videoHolder.likesTv.setText(Utils.getFormatExp(likes_count));
                    }

                    videoHolder.likesTv.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                    onItemClickListener.onConnections(videoHolder, false);
                }
            }
        });

        // MyClickListener tells single taps from double taps on the video area. A single tap logs
        // V0101 and forwards the bound position to onClick.
        videoHolder.heartLayout.setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                if (onItemClickListener != null) {
                    PointEventHelper.INSTANCE.insertEvent("V0101", CommentChangType.Companion.convert(currentPageType), false, new Pair<>("videoId", videoInfo.getId()),
                            new Pair<>("authorId", videoInfo.getAuthorId())
                    );

                    onItemClickListener.onClick(position);

                }
            }

            @Override
            public void doubleClick() {
                // A double tap can only like. It is ignored while the button already shows liked,
                // so repeated double taps never unlike. The count arithmetic matches liked(), so
                // 10 becomes 11 when the video is not yet collected.
                if (onItemClickListener != null) {
                    if (!videoHolder.likeBtn.isLiked()) {
                        PointEventHelper.INSTANCE.insertEvent("V0102", CommentChangType.Companion.convert(currentPageType), false, new Pair<>("videoId", videoInfo.getId()),
                                new Pair<>("authorId", videoInfo.getAuthorId())
                        );

                        if (UserModel.getInstance().isLogin()) {
                            videoHolder.likeBtn.setLiked(true);
                            int likes_count = videoInfo.getCollectedNum();
                            Log.e("likes_count", "likes_count:" + likes_count);
                            if (!videoInfo.isCollected())
                                likes_count++;
                            videoHolder.likesTv.setText(Utils.getFormatExp(likes_count));
                            videoHolder.likesTv.setTextColor(context.getResources().getColor(R.color.color_F64E89));
                        }
                        onItemClickListener.onConnections(videoHolder, true);
                    }
                }
            }
        }));

        videoHolder.commentIv.setOnClickListener(v -> {
            EventPointUtil.INSTANCE.setEvent(v, "V0105", CommentChangType.Companion.convert(currentPageType),
                    new Pair<>("videoId", videoInfo.getId()),
                    new Pair<>("authorId", videoInfo.getAuthorId()));

            // The comment-list action is handed to SingleCall with a TripartiteLoginValid
            // validator, and doCall decides whether it runs. The comment report sits inside the
            // action, so it is sent only when the action runs.
            SingleCall.getInstance().addAction(() -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onShowCommentList(v, position, videoInfo.getCommentNum(), videoInfo.getId());
                }
                EReport.INSTANCE.reportEvent("video_comment", CTParamUtils.commentCatClick(videoInfo.getId(), videoInfo.getAuthorId(), CommentChangType.Companion.convert(currentPageType)));

            }).addValid(new TripartiteLoginValid(context)).doCall();
            StatisticHelper.viewOnClick(v);
        });

        videoHolder.shareIv.setOnClickListener(view -> {

            EventPointUtil.INSTANCE.setEvent(view, "V0106", CommentChangType.Companion.convert(currentPageType),
                    new Pair<>("videoId", videoInfo.getId()),
                    new Pair<>("authorId", videoInfo.getAuthorId()));

            // The share report is sent on every tap of the icon, whatever is chosen later in the
            // dialog. The per-platform report comes from onEvent.
            shareAndMore(videoHolder, videoInfo, position);
            EReport.INSTANCE.reportEvent("video_share", CTParamUtils.shareClick(videoInfo.getId(), videoInfo.getAuthorId(), CommentChangType.Companion.convert(currentPageType)));
            StatisticHelper.viewOnClick(view);
        });

        //点击音乐：拍同款
        videoHolder.tvMusic.setOnClickListener(v -> {
            EventPointUtil.INSTANCE.setEvent(v, "V0112", CommentChangType.Companion.convert(currentPageType),
                    new Pair<>("videoId", videoInfo.getId()),
                    new Pair<>("authorId", videoInfo.getAuthorId()));

            // Hands the whole video to the host for the same-music flow.
            if (onItemClickListener != null) {
                onItemClickListener.onClickCreateSame(videoInfo);
            }

            EReport.INSTANCE.reportEvent("same_music_list", CTParamUtils.musicCat(videoInfo.getId(), videoInfo.getAuthorId(), CommentChangType.Companion.convert(currentPageType)));
            StatisticHelper.viewOnClick(v);
        });

        videoHolder.ivGift.setOnClickListener((v) -> {
            EventPointUtil.INSTANCE.setEvent(v, "V0103", CommentChangType.Companion.convert(currentPageType),
                    new Pair<>("videoId", videoInfo.getId()),
                    new Pair<>("authorId", videoInfo.getAuthorId()));

            //false 表示关闭该功能
            if (!videoInfo.isAllowReward()) {
                ToastUtils.showSmallToast(StringUtils.getString(R.string.gift_tip_not_allow_reward));
                StatisticHelper.viewOnClick(v);
                return;
            }

            // Reached only when rewards are allowed. The value of isAllowRewardComment goes to the
            // host along with the video id.
            if (onItemClickListener != null) {
                onItemClickListener.onGift(videoInfo.getId(), videoInfo.isAllowRewardComment());
            }
            StatisticHelper.viewOnClick(v);
        });

        videoHolder.layoutShowGiftBtn.setOnClickListener(view->{
            // isShown is true only when the flipper and all its ancestors are visible, so it
            // decides which way the toggle goes. Hiding stops flipping first, then slides the
            // flipper left by its own width (toX -1.0 relative to itself) over 250 ms and leaves
            // it INVISIBLE, so it keeps its space in the layout.
            if(videoHolder.viewFlipper.isShown()) {
                videoHolder.showGiftPreView = false;
                videoHolder.viewFlipper.stopFlipping();
                videoHolder.ivShowGiftBtn.setImageResource(R.drawable.ic_arrow_wihte_right);
                TranslateAnimation mHiddenAction = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                mHiddenAction.setDuration(250);
                videoHolder.viewFlipper.startAnimation(mHiddenAction);
                videoHolder.viewFlipper.setVisibility(View.INVISIBLE);
            }else {
                // Showing runs the reverse slide, from one width to the left back to 0 in 250 ms,
                // and restarts flipping with a child change every 2000 ms.
                videoHolder.showGiftPreView = true;
                videoHolder.ivShowGiftBtn.setImageResource(R.drawable.ic_arrow_white_left);
                TranslateAnimation mHiddenAction = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                mHiddenAction.setDuration(250);
                videoHolder.viewFlipper.startAnimation(mHiddenAction);
                videoHolder.viewFlipper.startFlipping();
                videoHolder.viewFlipper.setFlipInterval(2000);
                videoHolder.viewFlipper.setVisibility(View.VISIBLE);
            }
            StatisticHelper.viewOnClick(view);
        });
    }
    /**
     * Opens the share dialog through the activity's fragment manager with showNow, so context must
     * be a FragmentActivity or the cast throws. The callback routes custom buttons by label,
     * reports share events and increments the share counter on success.
     */
    private void shareAndMore(VideoHolder videoHolder, UserVideoInfo videoInfo, int position) {
        ShareDialogFragment.Companion.showShareDialog(currentPageType, videoInfo, familyId, new ShareDialogFragment.ShareCallBack() {
            @Override
            public void onCustomButton(String className, String videoId, String url, DownloadListener downloadListener) {
                // Labels are matched exactly, and a label not listed here falls through the switch
                // and does nothing.
                switch (className) {
                    case "Not Interested":
                        SingleCall.getInstance().addAction(() -> {
                            ToastUtils.showSmallToast("We will not recommend videos like this");
                            EReport.INSTANCE.reportVideoEvent("un_like", videoId);
                        }).addValid(new TripartiteLoginValid(context)).doCall();
                        break;
                    case "Delete":
                        // url is compared with a fixed code. A match asks for confirmation first,
                        // and any other value deletes at once. url must be non-null here.
                        if (url.equals("00001")) {
                            showAlterDialog(position, videoInfo);
                        } else {
                            deleteVideo(position, videoInfo);
                        }
                        break;
                    case "Download":
                        downloadVideo(videoId, url, downloadListener);
                        break;
                    case "More":
                        // "More" hands a plain-text link built from the video id to the system
                        // chooser.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "share");
                        intent.putExtra(Intent.EXTRA_TEXT, "http://h5.videoshare.example/video?sourceMediaId=" + videoId);
                        context.startActivity(Intent.createChooser(intent, "Share to"));
                        break;
                    case "Report":

                        // The report screen opens with report_type 2 and the video id, behind the
                        // same SingleCall validation as the comment action.
                        SingleCall.getInstance().addAction(() -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("report_type", 2);
                            bundle.putString("videoId", videoId);
                            Util.INSTANCE.startFragment(context, MineReportListFragment.class, true, true, context.getString(R.string.title_report), false, bundle);

                        }).addValid(new TripartiteLoginValid(context)).doCall();
                        break;
                }
            }

            @Override
            public void onEvent(String code, String platform, String param) {
                String whichLocation = "";
                // Maps the page tag to a location name. For example, "home_list" becomes
                // "discover_trending", and any tag not listed becomes an empty string.
                switch (currentPageType) {
                    case "home_follow":
                        whichLocation = "discover_followed";
                        break;
                    case "home_list":
                        whichLocation = "discover_trending";
                        break;
                    case "small_player":
                        whichLocation = "play";
                        break;
                    default:
                        whichLocation = "";
                        break;
                }
                Bundle params = new Bundle();
                params.putString("platform", platform);
                params.putString("userId", UserModel.getInstance().getUserUid());
                params.putString("videoId", videoInfo.getId());
                params.putString("which_location", whichLocation);
                // The Firebase event is logged for every share. The two reports below are sent
                // only for videos whose author is not the current user, or whose status is 1, the
                // same rule the like report uses.
                FirebaseAnalytics.getInstance(context).logEvent("share_video", params);
                if (!videoInfo.getAuthorId().equals(UserModel.getInstance().getUserUid()) || videoInfo.getStatus() == 1) {
                    EReport.INSTANCE.reportEvent("video_share", CTParamUtils.shareVideo(videoInfo.getId(), videoInfo.getAuthorId(), CommentChangType.Companion.convert(currentPageType), platform, videoInfo.getSource_recall(), videoInfo.getRec_version(), whichLocation
                    ));

                    PointEventHelper.INSTANCE.insertEvent(code, CommentChangType.Companion.convert(currentPageType), true, new Pair<>("videoId", videoInfo.getId()), new Pair<>("page", whichLocation), new Pair<>("data", param));
                }


            }

            @Override
            public void onSuccess() {
                ToastUtils.showSmallToast("Share successfully");
                // The counter changes only when addShare calls back. Then both the model and the
                // label grow by one, so 4 shares become 5.
                AddShareModel.getInstance().addShare(videoInfo.getId(), () -> {
                    videoInfo.setShareNum(videoInfo.getShareNum() + 1);
                    videoHolder.shareTv.setText(Utils.getFormatExp(videoInfo.getShareNum()));
                });
            }
        }).showNow(((FragmentActivity) context).getSupportFragmentManager(), "share");
    }

    //dialogue actions
    private void showAlterDialog(int position, UserVideoInfo videoInfo) {
        // Builds a confirmation dialog whose Delete button calls deleteVideo and whose Cancel
        // button only shows a toast.
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(context);
        alterDiaglog.setIcon(R.mipmap.ic_launcher);//图标
        alterDiaglog.setTitle("Confirm");//标题
        alterDiaglog.setMessage("Are you sure to delete this video?");//提示消息
        //积极的选择
        alterDiaglog.setPositiveButton("Delete", (dialog, which) -> deleteVideo(position, videoInfo));
        //消极的选择
        alterDiaglog.setNegativeButton("Cancel", (dialog, which) -> ToastUtils.showSmallToast("Cancel"));
        AlertDialog dialog = alterDiaglog.create();
        dialog.show();

        // AlertDialog creates its buttons during show(), so getButton has to come after
        // dialog.show() or it returns null.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);//设置Button颜色
    }

    private void deleteVideo(int position, UserVideoInfo videoInfo) {
        // The body is a JSON object with a single "videoList" key holding a one-element list,
        // encoded by formatToRequestBody.
        HashMap<String, List<String>> deletemap = new HashMap<>();
        List<String> deleteList = Arrays.asList(videoInfo.getId());
        deletemap.put("videoList", deleteList);
        NetWorkManager.INSTANCE.create(UserVideoApiService.class)
                .deleteVideoPublishList(formatToRequestBody(deletemap))
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponses>() {
                    @Override
                    protected void doOnNext(BaseResponses baseResponses) {
                        ToastUtils.showSmallToast("Delete Succeed");
                        // Removes by the position captured at bind time, which also changes the
                        // caller's list since it is shared, then redraws every row with
                        // notifyDataSetChanged. The three EventBus posts carry the page tag, the
                        // position and the video id to other listeners.
                        videos.remove(position);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(EventMessage.getInstance(currentPageType));
                        EventBus.getDefault().post(EventRefresh.getInstance(position));
                        EventBus.getDefault().post(EventDeleteVideo.getInstance(position, videoInfo.getId()));
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNull) {
                        // On failure the list is left unchanged and the throwable's message is
                        // shown.
                        ToastUtils.showSmallToast(t.getMessage());
                    }
                }).disposable(PublicParamsHelper.getWeakDisposable());
    }
    private void downloadVideo(String videoId, String url, DownloadListener downloadListener) {
        DownloadHelper.INSTANCE.downloadVideoFile(context, url,videoId,downloadListener);
    }
    /**
     * Shows a badge description under the tapped icon. The popup is shifted right by half of the
     * icon width minus 22 dp; for a 66 px icon where 22 dp converts to 44 px, that is (66 - 44) /
     * 2 = 11 px.
     */
    private void showBadgePopupWindow(BadgeBean badgeBean, View localView) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_badge, null);
        TextView tvDes = view.findViewById(R.id.tv_des);
        tvDes.setText(badgeBean.getDes());
        CommonPopupWindow popupWindow = new CommonPopupWindow
                .Builder(context)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .create();
        popupWindow.showAsDropDown(localView, (localView.getWidth() - UIUtils.dp2px(context, 22)) / 2, 0);

    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public List<DataMultiType> getPreloadItems(int position) {
        // Returns a one-element view of the list holding only the item at position. position must
        // be less than the list size or subList throws.
        return videos.subList(position, position + 1);
    }

    @Override
    public RequestBuilder<Drawable> getPreloadRequestBuilder(DataMultiType item) {
        // For a video entry the preload request targets the video URL itself, not its cover image.
        if (item.getData() instanceof UserVideoInfo) {
            UserVideoInfo videoInfo = (UserVideoInfo) item.getData();
            if (videoInfo != null) {


                return Glide.with(context).load(videoInfo.getUrl());
            }
        }
        return Glide.with(context).load("");
    }


    /**
     * Views of one row. The live and video groups sit side by side, and onBindViewHolder shows
     * only one of them.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView videoThumb;
        public LikeButton likeBtn;
        public TextView likesTv;
        public TextView commentTv;
        public ImageView commentIv;
        public FrameLayout videoContainer;
        public HeartLayout heartLayout;
        public TextView shareTv;
        public ImageView shareIv;
        public TextView giftTv;
        public ImageView ivHotting;
        public LeaderBoardImgView leaderBoard;
        public EmojiconTextView tvMusic;
        public SeekBar playProgress;
        public RelativeLayout videoLayout;
        public ConstraintLayout liveLayout;
        public ImageView liveAvatar;
        public ImageView liveAvatarFrame;
        public SVGAImageView liveSVGAFrame;
        public TextView liveUserName;
        public TextView liveStatus;
        public ImageView liveLoadingView;
        public TextView liveTitle;
        private final TikTokBufferBar bufferBar;
        public  RecyclerView badgeRecyclerView;
        public ImageView ivGift;
        /**
         * Bind-time adapter position, set by onBindViewHolder and read when the view detaches.
         */
        public int mPosition;
        public ViewFlipper viewFlipper;
        /**
         * Set by the gift-preview toggle: true after showing the flipper, false after hiding it.
         */
        public boolean showGiftPreView = true;
        public RelativeLayout layoutShowGiftBtn;
        public ImageView ivShowGiftBtn;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            badgeRecyclerView = itemView.findViewById(com.ct.shots.video.R.id.badgeRecyclerView);
            videoLayout = itemView.findViewById(R.id.ll_video_layout);
            liveLayout = itemView.findViewById(R.id.ll_live_layout);
            liveTitle = itemView.findViewById(R.id.tv_live_title);
            liveAvatar = itemView.findViewById(R.id.iv_avatar);
            liveAvatarFrame = itemView.findViewById(R.id.iv_avatar_frame);
            liveSVGAFrame = itemView.findViewById(com.ct.shots.video.R.id.svga);
            liveUserName = itemView.findViewById(R.id.tv_user_name);
            liveLoadingView = itemView.findViewById(R.id.loading_view);
            liveStatus = itemView.findViewById(R.id.tv_enter_live);
            videoThumb = itemView.findViewById(R.id.small_video_details_thumb);
            likeBtn = itemView.findViewById(R.id.likes_btn);
            likesTv = itemView.findViewById(R.id.likes_tv);
            commentTv = itemView.findViewById(R.id.comment_tv);
            commentIv = itemView.findViewById(R.id.comment_iv);
            videoContainer = itemView.findViewById(R.id.small_video_details_container);
            tvMusic = itemView.findViewById(R.id.tv_tik_music);
            heartLayout = itemView.findViewById(R.id.heartLayout);
            shareTv = itemView.findViewById(R.id.share_tv);
            shareIv = itemView.findViewById(R.id.share_iv);
            giftTv = itemView.findViewById(R.id.gift_tv);
            bufferBar = itemView.findViewById(R.id.item_tik_bar);
            playProgress = itemView.findViewById(R.id.progress_video_play);
            ivHotting = itemView.findViewById(R.id.ivHotting);
            ivGift = itemView.findViewById(R.id.gift_iv);
            leaderBoard = itemView.findViewById(R.id.leader_board);
            viewFlipper = itemView.findViewById(R.id.view_flipper);
            layoutShowGiftBtn = itemView.findViewById(R.id.layoutShowGiftBtn);
            ivShowGiftBtn = itemView.findViewById(R.id.ivShowGiftBtn);
        }

        /**
         * 关注动画
         */
        public void startFollowAnim(final ImageView ivAttention) {
            // Runs inflated animator sets on the follow button as a chain. The appear set runs
            // first; when it ends, the icon switches to the followed look and the first disappear
            // set runs, and after that the second. Listeners are added right after start, which is
            // enough because end callbacks arrive later.
            final AnimatorSet iconAppearSets = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.attention);
            final AnimatorSet iconDisappearSets1 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.attention2);
            final AnimatorSet iconDisappearSets2 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.attention3);
            final AnimatorSet iconDisappearSets3 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.attention3);

            iconAppearSets.setTarget(ivAttention);
            iconAppearSets.start();
            iconAppearSets.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setFollowBtn(ivAttention, true);
                    iconDisappearSets1.setTarget(ivAttention);
                    iconDisappearSets1.start();
                }
            });
            iconDisappearSets1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    iconDisappearSets2.setTarget(ivAttention);
                    iconDisappearSets3.setTarget(ivAttention);
                    iconDisappearSets2.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                }
            });
            iconDisappearSets2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // At the end of the chain the button is hidden and made clickable again,
                    // undoing the setClickable(false) done by the follow action in
                    // updateFollowStatus.
                    ivAttention.setVisibility(View.GONE);
                    ivAttention.setClickable(true);
                }
            });
        }

        /**
         * A null view is ignored. Otherwise the image and background switch together between the
         * followed and follow looks.
         */
        public void setFollowBtn(ImageView iv, boolean isFollowed) {
            if (iv == null) {
                return;
            }
            iv.setImageResource(isFollowed ? R.mipmap.ic_followed : R.mipmap.ic_follow);
            iv.setBackgroundResource(isFollowed ? R.drawable.shape_white_rectangle : R.drawable.shape_accent_rectangle);
        }

        /**
         * The three helpers keep the buffer bar and the progress bar apart. showBufferBar shows
         * the bar and hides progress, hideBufferBar does the opposite, and this one hides both.
         * Each change is made only when the current state differs.
         */
        public void hideBufferBarAndProgressBar() {
            if (bufferBar != null && bufferBar.getVisibility() != View.INVISIBLE) {
                bufferBar.setVisibility(View.INVISIBLE);
            }
            if (playProgress != null && playProgress.getVisibility() != View.INVISIBLE) {
                playProgress.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * run() is called only on the switch to VISIBLE, so repeated calls while the bar is
         * showing do not restart it.
         */
        public void showBufferBar() {
            if (bufferBar != null && bufferBar.getVisibility() != View.VISIBLE) {
                bufferBar.setVisibility(View.VISIBLE);
                bufferBar.run();
            }
            if (playProgress != null && playProgress.getVisibility() != View.INVISIBLE) {
                playProgress.setVisibility(View.INVISIBLE);
            }
        }

        public void hideBufferBar() {
            if (bufferBar != null && bufferBar.getVisibility() != View.INVISIBLE) {
                bufferBar.setVisibility(View.INVISIBLE);
            }
            if (playProgress != null && playProgress.getVisibility() != View.VISIBLE) {
                playProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Host callbacks, and every call site checks the listener for null first. onConnections gets
     * the holder and the new like state, including true from a logged-out tap.
     */
    public interface OnItemClickListener {

        void onClickCreateSame(UserVideoInfo videoInfo);
        void onClick(int position);

        void onShowCommentList(View v, int position, int commentNum, String videoId);

        void onGift(String videoId, boolean allowRewardComment);

        void onConnections(VideoHolder videoHolder, boolean isLiked);
    }

    /**
     * Serializes the map with JsonUtils.encode and sends it as application/json in UTF-8.
     */
    private RequestBody formatToRequestBody(HashMap<String, List<String>> deletemap) {
        return RequestBody.create(JsonUtils.encode(deletemap), MediaType.parse("application/json;charset=utf-8"));
    }

    public void setSlideToAuthorClickListener(View.OnClickListener onClickListener) {
    }

    private LiveGiftViewHolder mLiveGiftViewHolder;

    /**
     * The first gift creates one LiveGiftViewHolder attached to that holder's item view and
     * subscribes it to the activity lifecycle. Later gifts reuse it even if another holder is
     * passed, until cleanGiftViewHolder clears it. The gift is formatted with the current user's
     * id, name and avatar.
     */
    public void sendGift(BeanDataGift beanDataGift, VideoHolder holder) {
        if (mLiveGiftViewHolder == null) {
            mLiveGiftViewHolder = new LiveGiftViewHolder(context, (ViewGroup) holder.itemView);
            mLiveGiftViewHolder.addToParent();
            mLiveGiftViewHolder.subscribeActivityLifeCycle();
        }
        mLiveGiftViewHolder.showGift(beanDataGift.formatGiftBean(UserModel.getInstance().getUserUid(), UserModel.getInstance().getUserName()
                , UserModel.getInstance().getUserAvatar()));
    }

    /**
     * Same lazily created, shared overlay as sendGift, fed from a RecordBean instead of a
     * BeanDataGift.
     */
    public void sendBackpackGift(RecordBean beanDataGift, VideoHolder holder) {
        if (mLiveGiftViewHolder == null) {
            mLiveGiftViewHolder = new LiveGiftViewHolder(context, (ViewGroup) holder.itemView);
            mLiveGiftViewHolder.addToParent();
            mLiveGiftViewHolder.subscribeActivityLifeCycle();
        }
        mLiveGiftViewHolder.showGift(beanDataGift.formatGiftBean(UserModel.getInstance().getUserUid(), UserModel.getInstance().getUserName()
                , UserModel.getInstance().getUserAvatar()));
    }

    /**
     * Clears the overlay and drops the reference, so the next gift builds a new one on whatever
     * holder it is given.
     */
    public void cleanGiftViewHolder() {
        if (mLiveGiftViewHolder != null) {
            mLiveGiftViewHolder.clear();
            mLiveGiftViewHolder = null;
        }
    }
    
    public void initHolderView(VideoHolder videoHolder, UserVideoInfo videoInfo) {

        // Landscape videos with a known positive size get full screen width and a proportional
        // height. For example, width 1920 and height 1080 on a 1080 px screen give 1080 * 1080 /
        // 1920 = 607 px after integer division. Landscape videos without a size keep the recycled
        // view's previous layout params, and portrait ones fill the row.
        if(videoInfo.isHorizontal()){
            if(videoInfo.getWidth() != null && videoInfo.getHeight() != null &&  videoInfo.getWidth() > 0 && videoInfo.getHeight() > 0){
                videoHolder.videoThumb.getLayoutParams().width = UIUtils.getScreenWidth(context);
                videoHolder.videoThumb.getLayoutParams().height = UIUtils.getScreenWidth(context)* videoInfo.getHeight()/ videoInfo.getWidth();
            }
        }else{
            videoHolder.videoThumb.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoHolder.videoThumb.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // DiskCacheStrategy.DATA keeps the downloaded source data on disk rather than decoded
        // copies.
        Glide.with(context).load(StringUtils.getCoverImage("", videoInfo.getUrl())).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)).into(videoHolder.videoThumb);

        FrameUtil.INSTANCE.setFrame(videoInfo.getAvatar_frame(),videoHolder.liveAvatarFrame, videoHolder.liveSVGAFrame, 50.0f);

        videoHolder.giftTv.setText(videoInfo.getRewardCoinsStr());
        videoHolder.likesTv.setText(videoInfo.getLikeNumStr());
        videoHolder.commentTv.setText(videoInfo.getCommentNumStr());
        videoHolder.shareTv.setText(videoInfo.getShareNumStr());
        videoHolder.shareIv.setImageResource(R.mipmap.small_details_share);
        // Progress is reset to max 0 and value 0, and showBufferBar shows the buffering bar in its
        // place.
        videoHolder.playProgress.setMax(0);
        videoHolder.playProgress.setProgress(0);
        videoHolder.showBufferBar();

        // A new layout manager and a new badge adapter are created on each bind. Tapping a badge
        // opens the popup only when it has a description, but the click is counted either way.
        videoHolder.badgeRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        videoHolder.badgeRecyclerView.setAdapter(new BaseSimpleAdapter<>(R.layout.item_badge, videoInfo.getBadge(), (holder, bean) -> {
            ImageView ivBadge = holder.getView(R.id.iv_badge);
            GlideUtils.loadImage(context, bean.getIcon(), ivBadge);
            ivBadge.setOnClickListener((View view) -> {
                if (!TextUtils.isEmpty(bean.getDes())) {
                    showBadgePopupWindow(bean, view);
                }
                StatisticHelper.viewOnClick(view);
            });
            return null;
        }));
        //设置可点击的话题
        mTikTokController.setEmojiconTextView(videoHolder.tvMusic);
        videoHolder.leaderBoard.setAuthorInfo(videoInfo, currentPageType);
        String nickName = videoInfo.getNickname();
        // The nickname fills both placeholders of the format string.
        videoHolder.tvMusic.setText(String.format(context.getString(R.string.tik_product_music), nickName, nickName));
        videoHolder.likeBtn.setLiked(videoInfo.isCollected());
        videoHolder.likesTv.setTextColor(context.getResources().getColor(videoInfo.isCollected()?R.color.color_F64E89:R.color.color_FFFFFF));
        // The hot icon's handler opens login for logged-out users and the order page for this
        // video otherwise. For other videos the icon is set GONE, so it takes no taps.
        if(videoInfo.isVHot() ){
            videoHolder.ivHotting.setVisibility(View.VISIBLE);
            videoHolder.ivHotting.setOnClickListener((View view) -> {
                if (!UserModel.getInstance().isLogin()) {
                    RouteUtils.goToActivity(context, LoginActivity.class);
                } else {
                    //根据视频打开委托页
                    SubmitOrderActivity.Companion.startActivity(context, videoInfo);
                }
                StatisticHelper.viewOnClick(view);
            });
        }else {
            videoHolder.ivHotting.setVisibility(View.GONE);
        }

        updateFollowStatus(videoInfo,videoHolder);
    }

    public void updateFollowStatus(UserVideoInfo videoInfo,VideoHolder videoHolder){

        // The follow button is hidden on the follow feed and on the user's own videos. Elsewhere
        // it shows only while the author is not followed.
        if (currentPageType.equals("home_follow") || videoInfo.getAuthorId().equals(UserModel.getInstance().getUserUid())) {//自己视频关注按钮隐藏
            videoHolder.leaderBoard.getAttentionView().setVisibility(View.GONE);
        } else {
            videoHolder.leaderBoard.getAttentionView().setVisibility(videoInfo.isFollowed() ? View.GONE : View.VISIBLE);
            videoHolder.setFollowBtn(videoHolder.leaderBoard.getAttentionView(), videoInfo.isFollowed());
            //点击事件
            String authorId = videoInfo.getAuthorId();
            videoHolder.leaderBoard.getAttentionView().setOnClickListener(v -> {

                EventPointUtil.INSTANCE.setEvent(v, "V0109", CommentChangType.Companion.convert(currentPageType),
                        new Pair<>("videoId", videoInfo.getId()),
                        new Pair<>("authorId", videoInfo.getAuthorId()));

                SingleCall.getInstance().addAction(() -> {
                    // Clickability is turned off before following, so further taps on the button
                    // send no more follow calls. startFollowAnim turns it back on when its chain
                    // ends.
                    v.setClickable(false);

                    Util.INSTANCE.followAuthor(authorId, currentPageType, videoInfo.getSource_recall(), videoInfo.getRec_version());

                }).addValid(new TripartiteLoginValid(context)).doCall();

                StatisticHelper.viewOnClick(v);
            });

        }
    }

    private void contentClick(CommentSpan sp) {
        sp.setOnSpanClick(new CommentSpan.OnSpanClick() {
            @Override
            public void topicClick(String topicName) {
                Util.INSTANCE.startToTopicPage(topicName, context);
            }

            @Override
            public void urlClick(String content) {

            }

            @Override
            public void atClick(String name) {
                String userName = name.substring(1, name.length()).trim();
                LogUtils.e("tik", "好友点击 name: " + userName);
                if (!CollectionUtils.isEmpty(mTopicWithAuthorIdMap)) {
                    String authorId = mTopicWithAuthorIdMap.get(userName);
                    if (authorId != null) {
                        Util.INSTANCE.startAuthorPage(context, authorId);
                        return;
                    }
                }
                ToastUtils.showSmallToast(context.getString(R.string.tik_cat_user));
            }
        });
    }
    
}
