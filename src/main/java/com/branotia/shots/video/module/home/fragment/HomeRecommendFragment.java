/*
 * Runs the home screen's recommended feed as a vertically paged list whose items are short videos
 * or live rooms, all read from the shared HomeRecommendModel list and its current position. One
 * IjkVideoView is moved into whichever video page is selected. Live pages play through either the
 * Agora engine or a Tencent live player, chosen by a configuration flag. Selecting a page drives
 * the main chain: report the item being left, reset its counters, queue the following videos for
 * preloading, then stop and restart playback. Lifecycle callbacks, a network callback and EventBus
 * events pause, resume, reload or patch the list, and playback milestones are reported as
 * analytics events.
 */
package com.branotia.shots.video.module.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.OrientationHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.branotia.dataplatform.model.ConfigurationModel;
import com.branotia.dataplatform.utils.CTParamUtils;
import com.branotia.live.model.LiveModel;
import com.branotia.live.utils.AgoraEngine;
import com.branotia.live.utils.TRTCEngine;
import com.branotia.shots.video.R;
import com.branotia.shots.video.VideoShotsApp;
import com.branotia.shots.video.base.mvp.MvpBaseFragment;
import com.branotia.shots.video.databinding.FragmentHomeListBinding;
import com.branotia.shots.video.event.EventMessage;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.bottom_tab.TabHomeFragment;
import com.branotia.shots.video.module.home.model.HomeRecommendModel;
import com.branotia.shots.video.module.listener.VideoStateListener;
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall;
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid;
import com.branotia.shots.video.module.samevideo.ShootSameVideo;
import com.branotia.shots.video.module.samevideo.activity.TopicMusicActivity;
import com.branotia.shots.video.module.smallvideo.MainPage;
import com.branotia.shots.video.module.smallvideo.VideoPlayerPage;
import com.branotia.shots.video.module.smallvideo.adapter.SmallVideoTikTokAdapter;
import com.branotia.shots.video.module.widget.GiftPreView;
import com.branotia.shots.video.module.widget.OnEmptyClick;
import com.branotia.shots.video.player.controller.TikTokController;
import com.branotia.shots.video.util.ConversationWhichPage;
import com.branotia.shots.video.util.Util;
import com.branotia.videocache.cache.PreloadManager;
import com.branotia.videocache.cache.VideoPreloadTask;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quarenia.common.base.BasePermissionsActivity;
import com.quarenia.common.event.GiftEvent;
import com.quarenia.common.event.OpenGiftDialog;
import com.quarenia.common.ijkPlayer.listener.OnVideoViewStateChangeListener;
import com.quarenia.common.ijkPlayer.player.IjkVideoView;
import com.quarenia.common.ijkPlayer.player.PlayerConfig;
import com.quarenia.common.model.BaseConfig;
import com.quarenia.common.model.EventUnlike;
import com.quarenia.common.model.FirstRechargeShowBean;
import com.quarenia.common.model.LiveBean;
import com.quarenia.common.model.RoomBean;
import com.quarenia.common.model.SignOutEvent;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.model.BaseActionEvent;
import com.quarenia.common.network.model.ClearAuthorDataEvent;
import com.quarenia.common.network.model.FollowStateNoticeEvent;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.EReport;
import com.quarenia.common.utils.FaceBookEventUtil;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.OnViewPagerListener;
import com.quarenia.common.utils.PlayVideoUtil;
import com.quarenia.common.utils.SmallViewPagerLayoutManager;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.StringUtils;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.UIUtils;
import com.quarenia.common.utils.Utils;
import com.quarenia.common.utils.glide.GlideUtils;
import com.quarenia.common.widget.dialog.comment.DialogComment;
import com.quarenia.common.widget.dialog.comment.EventCommentCountChanged;
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment;
import com.quarenia.common.widget.dialog.gift.GiftLeaveDialogFragment;
import com.quarenia.common.widget.dialog.gift.MyGiftDialogFragment;
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift;
import com.quarenia.common.widget.dialog.gift.data.BeanGiftComment;
import com.quarenia.common.widget.dialog.gift.data.DataGiveGiftRequestParams;
import com.quarenia.common.widget.dialog.gift.data.GiftModel;
import com.quarenia.common.widget.dialog.gift.data.OnSendGift;
import com.quarenia.common.widget.dialog.gift.data.RecordBean;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ClientRoleOptions;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment lifecycle callbacks and the interface overrides resume and pause lead into the same
 * play, pause and load methods, so playback state is kept in one place whichever side triggers it.
 */
public class HomeRecommendFragment extends MvpBaseFragment implements MainPage, VideoPlayerPage, TabHomeFragment.HomeChildPage, View.OnClickListener, OnEmptyClick {
    private static final String TAG = "HomeRecommendFragment";
    /**
     * Optional observer. Each player state change is passed to it, together with a flag that is
     * true only for states 3 and 7 while PlayVideoUtil has not yet recorded the current video id.
     */
    private VideoStateListener videoStateListener;

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    /**
     * Handler bound to the looper of the thread that constructs the fragment. It posts the delayed
     * playback restarts after loads and inserts, and onDestroy clears every callback still pending
     * on it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Mirrors the persisted firstUseVideo flag; while false, the hand guide overlay is shown until
     * it is tapped.
     */
    private boolean isFirstUse;
    GiftLeaveDialogFragment mGiftLeaveDialogFragment;
    private FragmentHomeListBinding mLayout;
    private AnimatorSet animatorSet;
    private TikTokController mTikTokController;
    /**
     * Created at the end of setupView on top of the local cache server. setPreloadVideos fills it
     * with upcoming videos, and startCheckPreload starts, resumes or cancels it.
     */
    private VideoPreloadTask mVideoPreloadTask;
    /**
     * The only video player. startPlay detaches it from the previous page's container and adds it
     * to the page being played.
     */
    private IjkVideoView mIjkVideoView;
    private Context mContext;
    private SmallVideoTikTokAdapter smallVideoTikTokAdapter;
    private UserVideoInfo mVideoInfo;
    private Disposable disposable;
    private Disposable mTimeDisposable;
    /**
     * Id of the video last started by startPlay. It is empty until the first start, so onEvent
     * ignores gift dialog requests before any video has played.
     */
    private String mVideoId = "";
    /**
     * Id of the video added through insertVideoPlayEvent; refreshUI posts no ClearAuthorDataEvent
     * for it.
     */
    private String uploadVideoId = "";
    private DialogComment.Builder commentDialog;
    /**
     * Stays true until the first load result arrives or the first onPause runs; until then,
     * network changes never trigger a reload.
     */
    private boolean isFirstLoad = true;
    /**
     * Keeps the load-more request in onPageSelected to one at a time; both result callbacks clear
     * it.
     */
    private boolean isLoadMore = false;
    private String mAuthorId;
    private MyGiftDialogFragment mMyGiftDialogFragment;
    private GiftDialogFragment mDialogFragmentGift;
    private Disposable lickDisposable;
    /**
     * Duration and position in milliseconds, as last reported by the controller's progress
     * listener for the current video; clearVideoProgress resets both to 0.
     */
    private int currentVideoMaxDuration;
    private int currentVideoCurrentProgress;
    /**
     * A single animation drawable loaded in onAttach and shared by whichever page's gift icon is
     * animating. onPageRelease stops it and restores the static image.
     */
    private AnimationDrawable animGift;
    /**
     * Read by the layout manager's canScrollVertically. It is turned off while the adapter rebinds
     * after a refresh and while a gift is sent from the dialog; the dialog's onScroll callback
     * turns it back on.
     */
    private boolean mCanScroll = true;
    //播放时长埋点
    private Long mStartTime = 0L;
    //直播
    private V2TXLivePlayer livePlayer;

    /**
     * 监听网络变化状态
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            Log.d(TAG, "onCapabilitiesChanged: 网络状态改变--->" + networkCapabilities.toString());
            // Reloads only when three conditions hold: the first load has finished or the fragment
            // has paused once, the new capabilities count as usable, and the list has at most one
            // item. A working feed is therefore not replaced just because the network changed. The
            // no-argument loadRecommendListData clears the list.
            if (!isFirstLoad && NetworkUtils.isEnableToNetwork(getContext(), networkCapabilities) && HomeRecommendModel.INSTANCE.detailsListSize() <= 1) {
                Log.d(TAG, "onCapabilitiesChanged ---> 加载一次数据");
                loadRecommendListData();
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The attach context is kept for adapter, dialog, cache and preload calls made later,
        // including calls from asynchronous callbacks.
        mContext = context;
        animGift = StringUtils.getAnim(R.drawable.anim_gift);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment and unregistered only in onDestroy. The
        // @Subscribe handlers therefore also run while the feed is paused, which is why some of
        // them check Utils.isForeground first.
        EventBus.getDefault().register(this);
    }

    @Override
    public View getContentLayoutView() {
        // mLayout is created here; until then, getCurrentViewHolder returns null.
        mLayout = FragmentHomeListBinding.inflate(getLayoutInflater());
        return mLayout.rootView;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public Object createPresenter() {
        // There is no presenter; data comes straight from HomeRecommendModel.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order on becoming visible: listen for network changes, resume playback or the live room,
        // report page entry, then restart cache polling for the current item.
        registerNetworkStatus();
        resume();
        onPageEnter();
        startCheckPreload();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.me("onPause--recommend");
        // From the first pause on, a network change may trigger a reload through networkCallback.
        isFirstLoad = false;
        unRegisterNetworkStatus();
        pause();
        if (mDialogFragmentGift != null) {
            mDialogFragmentGift.dismiss();
        }
        onPageExit();
        // Ends the preload polling loop; the next onResume starts a new one through
        // startCheckPreload.
        if (mTimeDisposable != null) {
            mTimeDisposable.dispose();
        }
        pausePreload();
    }

    /**
     * 封装一个注册网络变化监听器
     */
    private void registerNetworkStatus() {
        Context context = getContext();
        if (context == null) return;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback only exists from API 24. Older versions listen to any
        // network that matches a request built with default capabilities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(networkCallback);
        } else {
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
    }

    /**
     * 封装一个取消网络变化监听器
     */
    private void unRegisterNetworkStatus() {
        Context context = getContext();
        if (context == null) return;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ConnectivityManager throws IllegalArgumentException for a callback that is not
        // registered, so this call must stay paired with registerNetworkStatus in onResume.
        manager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * True only when the fragment is attached, MainActivity shows page 0 and the parent
     * TabHomeFragment is at position 2. The player state listener uses it to pause playback that
     * starts while this feed is off screen.
     */
    private boolean isEnablePlay() {
        if (!isAdded()) return false;
        FragmentActivity activity = requireActivity();
        Fragment fragment = requireParentFragment();
        if (activity == null || fragment == null || !(activity instanceof MainActivity) || !(fragment instanceof TabHomeFragment))
            return false;
        int mainCurrentPage = ((MainActivity) activity).getCurrentPage();
        int tabCurrentPosition = ((TabHomeFragment) fragment).getCurrentPosition();
        if (mainCurrentPage != 0 || tabCurrentPosition != 2)
            return false;
        return true;
    }

    @Override
    public void setupView() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabHomeFragment) {
            ((TabHomeFragment) parentFragment).setRefreshView(mLayout.mRefresh);
        }
        // The player loops, so a finished clip restarts and the progress listener sees the
        // position wrap back to the start; updateVideoProgress counts loops from that wrap.
        mIjkVideoView = new IjkVideoView(requireActivity());
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping() //循环播放
                .build();
        playerConfig.isLooping = true;
        mIjkVideoView.setPlayerConfig(playerConfig);
        mTikTokController = new TikTokController(requireActivity());
        // The controller reports play errors here, and the current page's heart layout shows or
        // clears its error state.
        mTikTokController.setOnPlayErrorListener(isError -> {
            SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
            if (holder != null) {
                holder.heartLayout.setPlayErrorStatus(isError);
            }
        });
        // Defaults to false when the key is absent, which shows the guide on first use.
        isFirstUse = (boolean) SpUtils.get("firstUseVideo", false);
        // The adapter is given the model's list itself, and every later load passes the same model
        // list through setVideoData before notifying.
        smallVideoTikTokAdapter = new SmallVideoTikTokAdapter(HomeRecommendModel.INSTANCE.getDetailsVideoAdList(), mContext, mTikTokController, "home_list");
        // Vertical paging layout whose scrolling can be frozen through mCanScroll.
        SmallViewPagerLayoutManager smallPageLayoutManager = new SmallViewPagerLayoutManager(requireActivity(), OrientationHelper.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return mCanScroll;
            }
        };
        smallPageLayoutManager.setStackFromEnd(false);

        mLayout.smallVideoVerticalList.setLayoutManager(smallPageLayoutManager);
        mLayout.smallVideoVerticalList.setAdapter(smallVideoTikTokAdapter);
        ViewPreloadSizeProvider preloadSizeProvider = new ViewPreloadSizeProvider<>();
        // Glide preloads images for up to 12 items ahead of the scroll position. The adapter
        // provides the preload models and the ViewPreloadSizeProvider provides the sizes.
        RecyclerViewPreloader preloader = new RecyclerViewPreloader<>(Glide.with(this), smallVideoTikTokAdapter, preloadSizeProvider, 12);
        mLayout.smallVideoVerticalList.addOnScrollListener(preloader);
        mLayout.videoGuide.setOnClickListener(this);
        mLayout.noNetwork.tvTryAgain.setOnClickListener(this);

        mIjkVideoView.setBackgroundColor(0);
        mIjkVideoView.setVideoController(mTikTokController);
        // Existing listeners are cleared first, so state callbacks are not stacked if this setup
        // runs again on the same player.
        mIjkVideoView.clearOnVideoViewStateChangeListeners();
        //播放状态的回调
        mIjkVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {

            private String updateVideoId;

            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // The playState flag becomes true for states 3 and 7 only until
                // updateVideoProgress records the first full loop of this video in PlayVideoUtil.
                if (videoStateListener != null) {
                    videoStateListener.videoState(playState);
                    videoStateListener.playState(!PlayVideoUtil.INSTANCE.has(mVideoId) && (playState == 3 || playState == 7));
                }
                LogUtils.live("Recommend Video Status==" + playState);
                // State -1 hides the buffering and progress bars and reports twice: a V0009 point
                // event with the video ids and recall data, and a video_error event carrying the
                // current video serialized with Gson. This relies on mVideoInfo, which startPlay
                // sets before the player is started.
                if (playState == -1) {
                    SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
                    if (holder != null) {
                        holder.hideBufferBarAndProgressBar();
                    }
                    PointEventHelper.INSTANCE.insertEvent("V0009", "video_trending",
                            false, new Pair("videoId", mVideoInfo.getId()), new Pair("authorId", mVideoInfo.getAuthorId())
                            , new Pair("sourceRecall", mVideoInfo.getSourceRecall()), new Pair("recVersion", mVideoInfo.getRec_version()));
                    EReport.INSTANCE.reportEvent("video_error", CTParamUtils.errorPlayVideo(new Gson().toJson(HomeRecommendModel.INSTANCE.getCurrentVideoInfo()), "video_trending"));
                } else if (playState == 1 || playState == 6) {
                    SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
                    if (holder != null) {
                        holder.showBufferBar();
                    }
                } else if (playState == 7 || playState == 3) {
                    SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
                    if (holder != null) {
                        holder.hideBufferBar();
                    }
                }
                // When the player reaches state 1, 2 or 3, or any state while isPause is set, and
                // this feed is not the visible page, playback is paused again. A start that lands
                // while another tab or page is shown therefore does not keep playing.
                if ((playState == 1 || playState == 2 || playState == 3 || isPause)
                        && !isEnablePlay()) {
                    pause();
                }

                // For state 100, only the id of the current video is remembered in updateVideoId.
                if (playState == 100 && mVideoInfo != null) {
                    if (!TextUtils.equals(updateVideoId, mVideoInfo.getId())) {
                        updateVideoId = mVideoInfo.getId();
                    }
                }

            }


        });
        LogUtils.d(TAG, "------small details init videoId:" + mVideoId);
        // The start position is looked up from mVideoId, which is empty unless startPlay has
        // already run. It is written back to the model so that getCurrentViewHolder and the
        // page-selected comparison agree with the scroll position.
        HomeRecommendModel.INSTANCE.setCurrentPlayPosition(HomeRecommendModel.INSTANCE.findDetailsVideoPosition(mVideoId));
        mLayout.smallVideoVerticalList.scrollToPosition(HomeRecommendModel.INSTANCE.getCurrentPlayPosition());
        smallPageLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(int position) {
                LogUtils.e("ahq", "首页推荐 + onInitComplete（）-----：" + position);
                // Progress tracking for the first laid-out page is attached to the holder at
                // adapter position 0.
                updateVideoProgress(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtils.e("ahq", "首页推荐 + onPageRelease（）AAAAAA：" + position + ", isNext：" + isNext);
                // position is the page leaving the screen; if its holder is already gone, nothing
                // is reset.
                SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder(position);
                if (holder == null) return;
                // Leaving a live page: leave the Agora channel, stop and drop the Tencent player
                // if one exists, and replace the render view with the thumbnail showing a blurred
                // host avatar. A later visit then starts from a clean container.
                if (HomeRecommendModel.INSTANCE.getDetailsItemType(position) == 1) {
                    //stop live
                    RtcEngine engine = AgoraEngine.Companion.getRtcEngine();
                    engine.leaveChannel();
                    if (livePlayer != null) {
                        if (livePlayer.isPlaying() == 1) {
                            livePlayer.stopPlay();
                        }
                        livePlayer = null;
                    }
                    holder.videoContainer.removeAllViews();
                    holder.videoContainer.addView(holder.videoThumb);
                    String avatarUrl = HomeRecommendModel.INSTANCE.getCurrentLiveInfo(position).getAvatar();
                    GlideUtils.loadImageBlur(getContext(), avatarUrl, holder.videoThumb);

                } else {
                    // Leaving a video page: clear the leaderboard animation, zero the progress
                    // bar, and empty and hide the gift flipper. showGiftPreView is reset so the
                    // next visit may show it again, and the share and gift icons that
                    // updateVideoProgress may have swapped are restored.
                    holder.leaderBoard.clearAnimator();
                    holder.playProgress.setMax(0);
                    holder.playProgress.setProgress(0);
                    if (holder.viewFlipper.isFlipping()) {
                        holder.viewFlipper.stopFlipping();
                    }
                    holder.viewFlipper.removeAllViews();
                    holder.showGiftPreView = true;
                    holder.viewFlipper.setVisibility(View.GONE);
                    holder.ivShowGiftBtn.setImageResource(R.drawable.ic_arrow_white_left);
                    holder.layoutShowGiftBtn.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.shareIv.getLayoutParams();
                    // The share icon is set back to 36 dp square along with its default image.
                    params.width = UIUtils.dp2px(mContext, 36f);
                    params.height = UIUtils.dp2px(mContext, 36f);
                    holder.shareIv.setImageResource(R.mipmap.small_details_share);
                    animGift.stop();
                    holder.ivGift.setImageResource(R.drawable.gift_anim_1);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // If the page just left was a live room, L0403 is reported with the time since
                // mStartTime (0 when no live timing is running), and the timer is cleared.
                if (HomeRecommendModel.INSTANCE.getPreDetailsItemType() == 1) {
                    LiveBean info = HomeRecommendModel.INSTANCE.getCurrentLiveInfo(HomeRecommendModel.INSTANCE.getPrePosition());
                    if (info != null) {
                        PointEventHelper.INSTANCE.insertEvent("L0403", null, true,
                                new Pair("liveId", info.getLiveId()),
                                new Pair("authorId", info.getUserId()),
                                new Pair("playDuration", mStartTime == 0 ? 0L : (System.currentTimeMillis() - mStartTime)));
                    }
                    mStartTime = 0L;
                }
                // Preloading and any pending reply-dialog timer from the previous page stop before
                // the switch.
                pausePreload();
                if (disposable != null) disposable.dispose();
                // Pull-to-refresh overscroll is allowed only on the first page.
                mLayout.mRefresh.setEnableOverScrollDrag(position == 0);
                smallVideoTikTokAdapter.cleanGiftViewHolder();
                isGiftPlay = false;
                LogUtils.e("ahq", "首页推荐 + onPageSelected（）：" + position + ", isBottom:" + isBottom);
                // More items are appended when the user reaches the fourth-from-last or the last
                // page; for a list of 20, that is positions 16 and 19. size is captured before the
                // request so the result notifies only new rows: growing from 20 to 30 notifies
                // positions 20 to 29.
                if ((position == HomeRecommendModel.INSTANCE.getDetailsVideoAdList().size() - 4 || position == HomeRecommendModel.INSTANCE.getDetailsVideoAdList().size() - 1) && !isLoadMore) {
                    isLoadMore = true;
                    LogUtils.me("推荐列表---start");
                    int size = HomeRecommendModel.INSTANCE.getDetailsVideoAdList().size();
                    HomeRecommendModel.INSTANCE.getGrandData(getContext(), false, new HomeRecommendModel.OnFirstLoadListData() {
                        @Override
                        public void firstLoadList() {
                            isLoadMore = false;
                            LogUtils.me("推荐列表---end000");
                            checkNetWork(true);
                            smallVideoTikTokAdapter.setVideoData(HomeRecommendModel.INSTANCE.getDetailsVideoAdList());
                            smallVideoTikTokAdapter.notifyItemRangeChanged(size, HomeRecommendModel.INSTANCE.getDetailsVideoAdList().size() - size);
                        }

                        @Override
                        public boolean isNetWork(boolean isNetWork) {
                            checkNetWork(isNetWork);
                            isLoadMore = false;
                            LogUtils.me("推荐列表---end1111");
                            LogUtils.me("isLoadMore===" + isLoadMore);
                            return false;
                        }
                    });
                }
                LogUtils.e("ahq", "small onPageSelected----start1" + position + " isBottom:" + isBottom);
                // Same position means the page was re-selected without moving, so the running
                // playback is left alone.
                if (HomeRecommendModel.INSTANCE.getCurrentPlayPosition() == position) {
                    //说明在当前页面没有移动
                    return;
                }
                HomeRecommendModel.INSTANCE.setCurrentPlayPosition(position);
                // If no previous video is remembered and the new page is a video, it is remembered
                // so the next switch has something to report.
                if (HomeRecommendModel.INSTANCE.getPreUserVideoInfo() == null && HomeRecommendModel.INSTANCE.getDetailsItemType(position) == 0) {
                    HomeRecommendModel.INSTANCE.setPreUserVideoInfo(HomeRecommendModel.INSTANCE.getCurrentVideoInfo(), position);
                }
                // When a previous video is remembered and the new page is live or a different
                // video, clearVideoProgress reports the finished viewing at the previous position
                // and resets the counters. A new video then becomes the remembered one.
                if (HomeRecommendModel.INSTANCE.getPreUserVideoInfo() != null && (HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 1 || !HomeRecommendModel.INSTANCE.getPreUserVideoInfo().getId().equals(HomeRecommendModel.INSTANCE.getCurrentVideoInfo().getId()))) {
                    clearVideoProgress(HomeRecommendModel.INSTANCE.getPrePosition()); //用来重置视频时长标记
                    if (HomeRecommendModel.INSTANCE.getDetailsItemType(position) == 0) {
                        HomeRecommendModel.INSTANCE.setPreUserVideoInfo(HomeRecommendModel.INSTANCE.getCurrentVideoInfo(), position);
                    }
                }
                // On a live page the remembered video is cleared, so returning to a video later
                // starts fresh without reporting the old one again.
                if(HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 1){
                    HomeRecommendModel.INSTANCE.setPreUserVideoInfo(null, position);
                }
                // The progress listener is detached so that ticks from the old video are not
                // written into the new page before updateVideoProgress rebinds it.
                mTikTokController.setOnVideoProgressListener(null);
                setPreloadVideos();
                // Video page: restart the shared player on the new item, bind progress, post the
                // author-clear event, and shut down whichever live backend the trtcAllowed flag
                // selects.
                if (HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 0) {
                    SlidingFragmentActivity.canScroll = true;
                    stopPlay();
                    startPlay();
                    updateVideoProgress(position);
                    refreshUI();
                    if(ConfigurationModel.getInstance().getTrtcAllowed() == 0){
                        AgoraEngine.Companion.getRtcEngine().leaveChannel();
                    }else{
                        if (livePlayer != null) {
                            if (livePlayer.isPlaying() == 1) {
                                livePlayer.stopPlay();
                            }
                            livePlayer = null;
                        }
                    }
                } else {
                    //live
                    mStartTime = System.currentTimeMillis();
                    // Live page: after mStartTime is set for the later L0403 report, the video
                    // player and any earlier Tencent player are stopped. The room for this
                    // position is then looked up and joined, and an L0401 entry event is reported.
                    SlidingFragmentActivity.canScroll = true;
                    stopPlay();
                    if(livePlayer != null){
                        if (livePlayer.isPlaying() == 1) {
                            livePlayer.stopPlay();
                        }
                        livePlayer = null;
                    }

                    LiveBean info = HomeRecommendModel.INSTANCE.getCurrentLiveInfo();
                    if (info != null) {
                        setAuthorId(info.getUserId());
                        initLiveRoom(info, position);
                        //直播间上报
                        PointEventHelper.INSTANCE.insertEvent("L0401", null, true,
                                new Pair("liveId", info.getLiveId()),
                                new Pair("authorId", info.getUserId()));
                    }
                    // Live pages start or resume the preload task straight away, because no video
                    // for the current page is being cached.
                    startCheckPreload();
                }
            }
        });

        smallVideoTikTokAdapter.setOnItemClickListener(new SmallVideoTikTokAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping a page toggles the shared player between pause and resume.
                if (isStartPly()) {
                    if (mIjkVideoView != null) mIjkVideoView.pause();
                } else {
                    resume();
                }
            }

            @Override
            public void onClickCreateSame(UserVideoInfo data) {
                // The first element of the cached play-URL pair becomes the third ShootSameVideo
                // argument, next to the original URL.
                android.util.Pair pair = PreloadManager.getInstance(mContext).getPlayUrl(data.getUrl());
                Intent intent = new Intent(mContext, TopicMusicActivity.class);
                Bundle bundle = new Bundle();
                ShootSameVideo video = new ShootSameVideo(
                        data.getId(),
                        data.getUrl(),
                        (String) pair.first);
                bundle.putParcelable("shoot_same_video_params", video);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onShowCommentList(View view, int position, int commentCount, String videoId) {
                // The comment dialog builder is created once and reused; onDestroy releases it.
                if (requireActivity().isFinishing()) return;
                if (commentDialog == null) {
                    commentDialog = new DialogComment.Builder(getContext(), "home_list");
                }
                commentDialog.show(videoId, commentCount, null, mVideoInfo);
            }

            @Override
            public void onGift(String videoId, boolean isAllowRewardComment) {
                // Position 0 is passed to the gift dialog here, while onEvent forwards the
                // position carried by its event.
                showGiftPop(videoId, 0);
            }

            @Override
            public void onConnections(SmallVideoTikTokAdapter.VideoHolder holder, boolean isConnections) {
                // The current page's like button is made unclickable before the like request is
                // queued.
                SmallVideoTikTokAdapter.VideoHolder currentHolder = getCurrentViewHolder();
                if (currentHolder != null) currentHolder.likeBtn.setClickable(false);
                onConnectionsStateChanged(isConnections);
            }
        });
        // The hand guide stays until tapped (see onClick), and its animation starts after a 1000
        // ms delay.
        if (isFirstUse) {
            mLayout.videoGuide.setVisibility(View.GONE);
        } else {
            mLayout.videoGuide.setVisibility(View.VISIBLE);
            floatAnim(mLayout.handGuide, 1000);
        }
        // When the model already holds items and the current one is a video, playback starts 50 ms
        // later. startPlay returns early when the list has no attached child yet, so the start is
        // posted after the list has had a chance to lay out.
        if (HomeRecommendModel.INSTANCE.detailsListSize() > 0) {
            if (HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 0) {
                mHandler.postDelayed(() -> {
                    stopPlay();
                    startPlay();
                    refreshUI();
                }, 50);
            }
        }
        // The preload task uses the same cache server that produces the proxy URLs played by
        // startPlay.
        mVideoPreloadTask = new VideoPreloadTask(PreloadManager.getInstance(mContext).getCacheServer());
    }

    /**
     * The holder is looked up before the asynchronous room request, and the room is joined into
     * that holder only if both the holder and the room info are present.
     */
    public void initLiveRoom(LiveBean liveInfo, int pos) {
        if (liveInfo == null) return;
        SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder(pos);
        LiveModel.INSTANCE.getLiveRoomInfo(liveInfo.getUserId(), roomBean -> {
            if (roomBean != null && holder != null) {
                joinLive(roomBean, holder);
            }
            return null;
        });
    }

    public void joinLive(RoomBean liveInfo, SmallVideoTikTokAdapter.VideoHolder smallVideoHolder) {
        // Only status 1 joins. Statuses 4 and 2 show their message, and any other status just
        // hides the loading view and keeps the existing text.
        if (liveInfo.getLiveStatus() != 1) {
            smallVideoHolder.liveLoadingView.setVisibility(View.GONE);
            switch (liveInfo.getLiveStatus()) {
                case 4:
                    smallVideoHolder.liveStatus.setText("Host temporarily left");
                    break;
                case 2:
                    smallVideoHolder.liveStatus.setText("This live room is closed, swipe to find more!");
                    break;
            }
            return;
        }
        // A trtcAllowed value of 0 selects Agora and any other value selects the Tencent player.
        // pause and onPageSelected check the same flag when tearing down.
        if(ConfigurationModel.getInstance().getTrtcAllowed() == 0){
            agoraLive(liveInfo, smallVideoHolder);
        }else{
            trtcLive(liveInfo, smallVideoHolder);
        }

    }

    private void agoraLive(RoomBean liveInfo, SmallVideoTikTokAdapter.VideoHolder smallVideoHolder){
        RtcEngine engine = AgoraEngine.Companion.getRtcEngine();
        if (engine != null){
            // Any previous channel is left first, so moving between live pages does not keep two
            // rooms joined.
            engine.leaveChannel();
            ClientRoleOptions options = new ClientRoleOptions();
            options.audienceLatencyLevel = 1;
            engine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE, options);
            // Logged-in users join with their own numeric uid, and guests join with the audience
            // id issued in the room info.
            int audienceId = UserModel.getInstance().getUserUid2Int();
            if(!UserModel.getInstance().isLogin()){
                audienceId = liveInfo.getAudienceId();
            }
            engine.joinChannel(liveInfo.getToken(), liveInfo.getUserId(), "", audienceId);
            SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
            smallVideoHolder.liveStatus.setText("Enter the live room");
            smallVideoHolder.liveLoadingView.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable)smallVideoHolder.liveLoadingView.getDrawable();
            drawable.start();
            // The render view is added on top of whatever the container already holds;
            // onPageRelease and pause later replace all children with the thumbnail.
            smallVideoHolder.videoContainer.addView(surfaceView);
            // Tapping the preview reports L0402 and opens the full live page with the source
            // recommend_in_for_u.
            smallVideoHolder.videoContainer.setOnClickListener(v -> {

                //直播间上报
                PointEventHelper.INSTANCE.insertEvent("L0402", null, true,
                        new Pair("liveId", liveInfo.getLiveId()),
                        new Pair("authorId", liveInfo.getUserId()));
                Util.INSTANCE.startLivePage(mContext, liveInfo.getUserId(), "recommend_in_for_u");
                StatisticHelper.viewOnClick(v);
            });
            // The host's user id doubles as the Agora remote uid, so it must be a decimal int
            // string; otherwise Integer.parseInt throws NumberFormatException.
            int uid = Integer.parseInt(liveInfo.getUserId());
            engine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, uid));
            engine.muteRemoteAudioStream(uid, false);
            engine.muteRemoteVideoStream(uid, false);
        }
    }

    private void trtcLive(RoomBean liveInfo, SmallVideoTikTokAdapter.VideoHolder smallVideoHolder){
        // A new Tencent player is created for each join and kept in livePlayer, so pause,
        // onPageRelease, onPageSelected and onPauseVideo can stop it.
        livePlayer = new V2TXLivePlayerImpl(getContext());
        String url = liveInfo.getCdnPullUrl();
        // linkType 2 switches to the alternate CDN pull URL and to fit rendering; other types use
        // the main URL with fill rendering.
        if(liveInfo.getLinkType() == 2){
            url = liveInfo.getCdnPullUrlOther();
        }
        TXCloudVideoView view = new TXCloudVideoView(getContext());
        smallVideoHolder.liveStatus.setText("Enter the live room");
        smallVideoHolder.liveLoadingView.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable)smallVideoHolder.liveLoadingView.getDrawable();
        drawable.start();
        smallVideoHolder.videoContainer.addView(view);
        livePlayer.setRenderView(view);
        if(liveInfo.getLinkType() == 2){
            livePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
        }else{
            livePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
        }
        livePlayer.startPlay(url);
        smallVideoHolder.videoContainer.setOnClickListener(v -> {

            //直播间上报
            PointEventHelper.INSTANCE.insertEvent("L0402", null, true,
                    new Pair("liveId", liveInfo.getLiveId()),
                    new Pair("authorId", liveInfo.getUserId()));
            Util.INSTANCE.startLivePage(mContext, liveInfo.getUserId(), "recommend_in_for_u");
            StatisticHelper.viewOnClick(v);
        });
        // The host's audio and video are also unmuted on the shared TRTC engine.
        TRTCEngine.Companion.getTRTCEngine().muteRemoteAudio(liveInfo.getUserId(),false);
        TRTCEngine.Companion.getTRTCEngine().muteRemoteVideoStream(liveInfo.getUserId(),0, false);
    }

    @Override
    public void initData() {
        // The first load appends (isClear false), while a pull-to-refresh replaces the list.
        loadRecommendListData(false);
    }

    @Override
    public void onRefresh() {
        loadRecommendListData(true);
    }

    @Override
    public void onEmptyClick() {
        // A click on the empty state opens the gift dialog for the model's current video.
        showGiftPop(HomeRecommendModel.INSTANCE.getCurrentVideoInfo().getId(), 0);
    }

    @Override
    public void onRetryAction(View v) {
        // Retry only redraws when items exist; otherwise it fetches a fresh, cleared list.
        if (HomeRecommendModel.INSTANCE.detailsListSize() > 0) {
            refreshUI();
        } else {
            loadRecommendListData();
        }
    }

    /**
     * Same as initData, so an external reset appends rather than clears.
     */
    public void resetLoadDate() {
        initData();
    }

    private void loadRecommendListData() {
        loadRecommendListData(true);
    }

    /**
     * With isClear true the model replaces the list, and on success playback and the parent's
     * refresh indicator stop; with false it appends. size is read before the request, so an append
     * from 10 to 20 items notifies only positions 10 to 19 and then re-initializes the current
     * item.
     */
    private void loadRecommendListData(boolean isClear) {
        int size = HomeRecommendModel.INSTANCE.getDetailsVideoAdList().size();

        HomeRecommendModel.INSTANCE.getGrandData(getContext(), isClear, new HomeRecommendModel.OnFirstLoadListData() {
            @Override
            public void firstLoadList() {
                if (isClear) {
                    stopPlay();
                    stopRefresh();
                }
                checkNetWork(true);
                if (smallVideoTikTokAdapter != null) {
                    smallVideoTikTokAdapter.setVideoData(HomeRecommendModel.INSTANCE.getDetailsVideoAdList());
                    if (isClear) {
                        // Vertical scrolling is blocked while the whole list rebinds.
                        mCanScroll = false;
                        smallVideoTikTokAdapter.notifyDataSetChanged();
                        mCanScroll = true;
                    } else {
                        smallVideoTikTokAdapter.notifyItemRangeChanged(size, HomeRecommendModel.INSTANCE.getDetailsVideoAdList().size() - size);
                        smallVideoTikTokAdapter.initVideoItem(HomeRecommendModel.INSTANCE.getCurrentPlayPosition());
                    }
                }
                setPreloadVideos();
                // A video at the current position is restarted 50 ms later only when the player is
                // idle, so an append does not interrupt the clip already playing.
                if (!mIjkVideoView.isPlaying() && (HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 0)) {
                    mHandler.postDelayed(() -> {
                        stopPlay();
                        startPlay();
                        refreshUI();
                    }, 50);
                }
            }

            @Override
            public boolean isNetWork(boolean isNetWork) {
                // isNetWork reports connectivity. The view switches to the list or the no-network
                // layout, and the refresh indicator is stopped only for refreshes.
                if (isClear) {
                    stopRefresh();
                }
                checkNetWork(isNetWork);
                return false;
            }
        });

    }

    private void stopRefresh() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabHomeFragment) {
            ((TabHomeFragment) parentFragment).stopRefresh();
        }
    }

    /**
     * Whole-second position at which the last loop was counted; it keeps the same end-of-clip
     * second from being counted again on every tick.
     */
    private double isEndNum = 0;
    /**
     * Set once the gift icon animation has started for the current page; it is reset on every page
     * selection.
     */
    private boolean isGiftPlay = false;

    private void updateVideoProgress(int position) {
        // Live pages have no progress to track.
        if (HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 1) return;
        SmallVideoTikTokAdapter.VideoHolder currentViewHolder = getCurrentViewHolder(position);
        if (currentViewHolder != null) {
            // A loop is counted when the position rounded up to seconds equals the duration
            // rounded down. For a 15400 ms clip, a tick at 14200 ms gives 15 and 15, so playCount
            // rises, PlayVideoUtil records the id and isEndNum becomes 15. Later ticks at 15 are
            // ignored, and after the restart a tick at 300 ms gives 1, which resets isEndNum.
            mTikTokController.setOnVideoProgressListener((watchedMs, role) -> {
                currentVideoMaxDuration = role;
                currentVideoCurrentProgress = watchedMs;
                double roleDouble = Math.floor(role / 1000D);
                double watchedSecondDouble = Math.ceil(watchedMs / 1000D);
                if (watchedSecondDouble == roleDouble && watchedSecondDouble != isEndNum) {
                    PlayVideoUtil.INSTANCE.add(mVideoId);
                    playCount++;
                    isEndNum = watchedSecondDouble;
                    mTikTokController.addBufferingStatusKey(mVideoId);
                    LogUtils.e(TAG, "视频重复播放 " + playCount + "次");
                } else if (watchedSecondDouble != roleDouble) {
                    isEndNum = 0;
                }

                // After the first counted loop, the shared gift animation is started once for this
                // page.
                if (playCount == 1 && !isGiftPlay) {
                    isGiftPlay = true;
                    currentViewHolder.ivGift.setImageDrawable(animGift);
                    animGift.start();
                }

                // From the first loop on, a filled gift flipper that is not running and not hidden
                // by the user starts rotating every 2000 ms, and its toggle button is shown.
                if (playCount > 0 && currentViewHolder.viewFlipper.getChildCount() > 0 && !currentViewHolder.viewFlipper.isFlipping() && currentViewHolder.showGiftPreView) {
                    currentViewHolder.layoutShowGiftBtn.setVisibility(View.VISIBLE);
                    currentViewHolder.ivShowGiftBtn.setImageResource(R.drawable.ic_arrow_white_left);
                    currentViewHolder.viewFlipper.startFlipping();
                    currentViewHolder.viewFlipper.setVisibility(View.VISIBLE);
                    currentViewHolder.viewFlipper.setFlipInterval(2000);
                }
                // With integer division the condition comes down to playCount > 0 or progress/1000
                // > 15. At 16000 ms the share icon switches to the WhatsApp image and starts
                // pulsing; at 15999 ms it does not.
                if(((currentVideoMaxDuration / 1000 < 15 && playCount > 0) || currentVideoCurrentProgress / 1000 > 15
                        || playCount > 0)){
                    currentViewHolder.shareIv.setImageResource(R.drawable.umeng_socialize_whatsapp);
                    setShareIvAnimator(currentViewHolder.shareIv);
                }else{
                    currentViewHolder.shareIv.setImageResource(R.mipmap.small_details_share);
                }
                // The max is set on every tick so the bar follows the reported duration; animated
                // progress needs API 24.
                currentViewHolder.playProgress.setMax(role);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    currentViewHolder.playProgress.setProgress(watchedMs, true);
                } else {
                    currentViewHolder.playProgress.setProgress(watchedMs);
                }
            });
        }
    }

    /**
     * Builds one pulse animation on both axes that scales to 0.9 and back each second and repeats
     * without end. It is reused until clearVideoProgress cancels and drops it.
     */
    private void setShareIvAnimator(ImageView iv) {
        if (animatorSet == null) {
            ObjectAnimator animator_tv_X = ObjectAnimator.ofFloat(iv, "scaleX", 1.0f, 0.9f, 1f);
            animator_tv_X.setRepeatCount(ObjectAnimator.INFINITE);
            animator_tv_X.setRepeatMode(2);
            animator_tv_X.setDuration(1000);

            ObjectAnimator animator_tv_Y = ObjectAnimator.ofFloat(iv, "scaleY", 1.0f, 0.9f, 1f);
            animator_tv_Y.setRepeatCount(ObjectAnimator.INFINITE);
            animator_tv_Y.setRepeatMode(2);
            animator_tv_Y.setDuration(1000);

            animatorSet = new AnimatorSet();
            animatorSet.play(animator_tv_X).with(animator_tv_Y);
        }
        // The set is started only when not already started, so the per-tick calls do not restart
        // the pulse.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    /**
     * Reports the viewing of the video at position and resets the counters for the next one.
     * mVideoInfo still holds the video being left, because startPlay for the new page runs after
     * this.
     */
    private void clearVideoProgress(int position) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (mVideoInfo != null) {
            // The duration comes from the adapter item and falls back to the player's last
            // reported duration when that is 0.
            long duration = smallVideoTikTokAdapter.getVideoDurationLong(position);
            if (duration == 0) {
                duration = currentVideoMaxDuration;
            }

            // playCount is sent plus one so that the pass in progress counts, and playDuration
            // adds the completed loops. A 10000 ms clip looped twice and left at 3000 ms reports
            // playCount 3 and playDuration 23000.
            PointEventHelper.INSTANCE.insertEvent("V0002", "video_trending", true,
                    new Pair("videoId", mVideoInfo.getId()),
                    new Pair("authorId", mVideoInfo.getAuthorId()),
                    new Pair("playCount", playCount + 1),
                    new Pair("duration", duration),
                    new Pair("playDuration", currentVideoCurrentProgress + playCount * duration),
                    new Pair("sourceRecall", mVideoInfo.getSourceRecall()),
                    new Pair("recVersion", mVideoInfo.getRec_version())

            );

            EReport.INSTANCE.reportEvent("video_end", CTParamUtils.videoEnd(mVideoId, mVideoInfo.getAuthorId(), playCount, "video_trending", duration, currentVideoCurrentProgress + playCount * duration, mVideoInfo.getSource_recall(), mVideoInfo.getRec_version()));
            if (mTikTokController != null) {
                // Buffering statistics that the controller gathered for this video are sent.
                mTikTokController.uploadBufferingStatus(mVideoInfo.getId());
            }
        }

        // Counters are reset even when no video was playing, so the next video starts from zero;
        // the page's buffering bar is shown again.
        playCount = 0;
        isEndNum = 0;
        currentVideoMaxDuration = 0;
        currentVideoCurrentProgress = 0;
        SmallVideoTikTokAdapter.VideoHolder currentViewHolder = getCurrentViewHolder(position);
        if (currentViewHolder != null) {
            currentViewHolder.showBufferBar();
        }
    }

    /**
     * Also ends the first-load phase. With a network, the list is shown and the empty hint appears
     * only when the model is empty. Without one, the no-network view replaces the list and the
     * empty hint is hidden.
     */
    private void checkNetWork(boolean isNetWork) {
        isFirstLoad = false;
        if (isNetWork) {
            if (mLayout.smallVideoVerticalList != null)
                mLayout.smallVideoVerticalList.setVisibility(View.VISIBLE);
            if (mLayout.noNetwork != null) mLayout.noNetwork.getRoot().setVisibility(View.INVISIBLE);
            if (mLayout.noData != null) {
                if (HomeRecommendModel.INSTANCE.detailsListSize() == 0) {
                    mLayout.noData.setText("Not recommend");
                    Drawable drawable = StringUtils.getDrawable(R.mipmap.ic_status_empty);
                    mLayout.noData.setCompoundDrawables(null, drawable, null, null);
                }
                mLayout.noData.setVisibility(HomeRecommendModel.INSTANCE.detailsListSize() == 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            if (mLayout.noNetwork != null) mLayout.noNetwork.getRoot().setVisibility(View.VISIBLE);
            if (mLayout.smallVideoVerticalList != null)
                mLayout.smallVideoVerticalList.setVisibility(View.INVISIBLE);
            if (mLayout.noData != null && mLayout.noData.getVisibility() != View.GONE)
                mLayout.noData.setVisibility(View.GONE);
        }
    }

    /**
     * Completed loops of the current video, counted in updateVideoProgress and reset in
     * clearVideoProgress.
     */
    private int playCount = 0;

    /**
     * Plays the model's current item in the shared player. The author id, mVideoId and the
     * leaderboard request are updated first. The method then returns without playing when there is
     * no current video, the URL is empty or the list has no attached child.
     */
    private void startPlay() {
        mVideoInfo = HomeRecommendModel.INSTANCE.getCurrentVideoInfo();
        if (mVideoInfo == null) return;
        setAuthorId(mVideoInfo.getAuthorId());
        mVideoId = mVideoInfo.getId();
        updateCurrentVideoLeaderInfo(); //加载礼物贡献榜
        String videoUrl = mVideoInfo.getUrl();


        if (mLayout.smallVideoVerticalList == null || mIjkVideoView == null || TextUtils.isEmpty(videoUrl)) {
            LogUtils.e(TAG, "is finishing or smallVideo or data is null ");
            return;
        }

        if (mLayout.smallVideoVerticalList.getVisibility() != View.VISIBLE) {
            mLayout.smallVideoVerticalList.setVisibility(View.VISIBLE);
        }

        // The first attached child of the list is used as the page to play in.
        View child = mLayout.smallVideoVerticalList.getChildAt(0);

        if (child == null) {
            LogUtils.e(TAG, "item view is null");
            return;
        }
        ViewGroup container = child.findViewById(R.id.small_video_details_container);
        ViewParent videoView = mIjkVideoView.getParent();

        // The preload manager returns a pair of play URLs; both elements go into the video_start
        // report, and the pair is handed to the player.
        android.util.Pair proxyUrlPair = PreloadManager.getInstance(mContext).getPlayUrl(videoUrl);
        LogUtils.e("ahq", TAG + "-视频地址" + videoUrl + " --缓存视频地址----" + proxyUrlPair);

        // V0001 and video_start mark the start of a view; clearVideoProgress reports the matching
        // end.
        PointEventHelper.INSTANCE.insertEvent("V0001", "video_trending", true,
                new Pair("videoId", mVideoInfo.getId()),
                new Pair("authorId", mVideoInfo.getAuthorId()),
                new Pair("sourceRecall", mVideoInfo.getSourceRecall()),
                new Pair("recVersion", mVideoInfo.getRec_version())
        );

        EReport.INSTANCE.reportEvent("video_start", CTParamUtils.videoPlay(mVideoInfo.getId(), mVideoInfo.getAuthorId(), videoUrl, (String) proxyUrlPair.second, (String) proxyUrlPair.first, "video_trending"));
        FaceBookEventUtil.INSTANCE.firstViewVideo();
        LogUtils.e("9520", "Video_URL：" + videoUrl);
        LogUtils.e("9520", "Video地址：" + PreloadManager.getInstance(mContext).getCacheServer().getProxyUrl(videoUrl));
        startCheckPreload();

        // A View can have only one parent, so the player is removed from the previous page's
        // container before being added here. Adding it while still attached would throw
        // IllegalStateException.
        if (videoView instanceof ViewGroup) {
            ((ViewGroup) videoView).removeView(mIjkVideoView);
        }
        container.addView(mIjkVideoView);

        String videoSize = mVideoInfo.getSize();
        // A downloaded local file that still exists replaces the pair's first element, and the
        // second element is kept.
        if (!TextUtils.isEmpty(mVideoInfo.getLocalUrl()) && new File(mVideoInfo.getLocalUrl()).exists())
            proxyUrlPair = new android.util.Pair<>(mVideoInfo.getLocalUrl(), proxyUrlPair.second);
        // A size containing m or M is passed as -1. Any other non-null size must be plain digits,
        // because Long.parseLong throws on other text. A null size skips setUrl.
        if (videoSize != null) {
            if (videoSize.contains("m") || videoSize.contains("M")) {
                mIjkVideoView.setUrl(proxyUrlPair, -1L);
            } else {
                mIjkVideoView.setUrl(proxyUrlPair, Long.parseLong(mVideoInfo.getSize()));
            }
        }
        mIjkVideoView.setVideoId(mVideoId);
        start();
        // Horizontal and vertical videos are given different screen scale modes.
        if (mVideoInfo.isHorizontal()) {
            mIjkVideoView.setScreenScale(0);
        } else {
            mIjkVideoView.setScreenScale(5);
        }
    }

    /**
     * Cancels preloading; startCheckPreload can resume it later, or setPreloadVideos can replace
     * its list.
     */
    private void pausePreload() {
        if (mVideoPreloadTask != null) mVideoPreloadTask.cancel();
    }

    /**
     * Collects the videos after the current position, skipping live items, up to as many as
     * getBufferProportion has entries. With position 3, three entries and item 4 live, items 5, 6
     * and 7 are queued. The task is cancelled and reloaded only when something was found.
     */
    private void setPreloadVideos() {
        if (mVideoPreloadTask != null) {
            ArrayList<UserVideoInfo> preloadVideos = new ArrayList<>();
            int position = HomeRecommendModel.INSTANCE.getCurrentPlayPosition();
            for (int i = position + 1; i < HomeRecommendModel.INSTANCE.detailsListSize(); i++) {
                if (preloadVideos.size() < BaseConfig.Companion.getInstance().getBufferProportion().length && HomeRecommendModel.INSTANCE.getDetailsItemType(i) == 0) {
                    UserVideoInfo info = HomeRecommendModel.INSTANCE.getCurrentVideoInfo(i);
                    preloadVideos.add(info);
                }
            }
            if (preloadVideos.size() > 0) {
                mVideoPreloadTask.cancel();
                mVideoPreloadTask.setVideo(preloadVideos);
            }
        }
    }

    /**
     * On live pages, preloading runs at once. On video pages, a timer loop waits until the current
     * video is cached far enough ahead before the task may preload the following videos.
     */
    private void startCheckPreload() {
        if (HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 1) {
            if (mVideoPreloadTask.isExecuted()) {
                mVideoPreloadTask.resume();
            } else {
                mVideoPreloadTask.setPositionAndStart(0);
            }
            return;
        }

        // Without a current video there is nothing to measure, and no tick is scheduled.
        if (mVideoInfo == null) return;

        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
            mTimeDisposable.dispose();
        }
        // This is a polling loop. Each tick is delivered on the main thread after the configured check
        // interval and, unless the full cache file is found, schedules the next tick by calling
        // startCheckPreload again. Disposing mTimeDisposable first keeps only one pending tick.
        mTimeDisposable = Flowable.timer(BaseConfig.Companion.getInstance().getCheckInterval(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The temp file exists while the current video is still being cached.
                    File cacheFile = PreloadManager.getInstance(mContext).getCacheServer().getTempCacheFile(mVideoInfo.getUrl());
                    LogUtils.preload("Position:" + HomeRecommendModel.INSTANCE.getCurrentPlayPosition());
                    if (cacheFile.exists()) {
                        LogUtils.preload("缓存好的大小:" + cacheFile.length());
                        // The cached amount is estimated as temp file size divided by
                        // getAverageSize, so 3000000 bytes at 100000 gives 30. Preloading
                        // continues only if 30 minus currentVideoCurrentProgress exceeds
                        // getMinWatchingBuffer; otherwise a running task is cancelled. With an
                        // average size of 0, or a file no larger than it, nothing changes on this
                        // tick.
                        if (mVideoInfo.getAverageSize() != 0 && cacheFile.length() > mVideoInfo.getAverageSize()) {
                            Long duration = cacheFile.length() / mVideoInfo.getAverageSize();
                            LogUtils.preload("缓存好的时长:" + duration);
                            LogUtils.preload("播放到那里:" + currentVideoCurrentProgress);
                            if (duration - currentVideoCurrentProgress > BaseConfig.Companion.getInstance().getMinWatchingBuffer()) {
                                mVideoPreloadTask.setCanceled(false);
                                if (mVideoPreloadTask.isExecuted()) {
                                    mVideoPreloadTask.resume();

                                } else {
                                    mVideoPreloadTask.setPositionAndStart(0);
                                }
                            } else {
                                if (mVideoPreloadTask.isExecuted()) {
                                    mVideoPreloadTask.cancel();
                                }
                            }
                        }
                        // Polls again while the video is only partly cached.
                        startCheckPreload();
                    } else {
                        // No temp file: if the complete cache file exists, preloading starts or
                        // resumes and polling stops. If neither file exists yet, polling
                        // continues.
                        File file = PreloadManager.getInstance(mContext).getCacheServer().getCacheFile(mVideoInfo.getUrl());
                        if (file.exists()) {
                            mVideoPreloadTask.setCanceled(false);
                            if (mVideoPreloadTask.isExecuted()) {
                                mVideoPreloadTask.resume();
                            } else {
                                mVideoPreloadTask.setPositionAndStart(0);
                            }
                            if (mTimeDisposable != null) {
                                mTimeDisposable.dispose();
                            }
                        } else {
                            startCheckPreload();
                        }
                    }
                });
    }

    /**
     * Pauses the current page's leaderboard and gift flipper, then fully stops the player so that
     * startPlay can load a new URL.
     */
    private void stopPlay() {
        if (mIjkVideoView == null) return;

        SmallVideoTikTokAdapter.VideoHolder currentViewHolder = getCurrentViewHolder();
        if (currentViewHolder != null) {
            currentViewHolder.leaderBoard.pasue();
            if (currentViewHolder.viewFlipper.getChildCount() > 0 && currentViewHolder.viewFlipper.isFlipping()) {
                currentViewHolder.viewFlipper.stopFlipping();
            }
        }
        mIjkVideoView.pause();
        mIjkVideoView.stopPlayback();
        LogUtils.me("stopPlay() 808080080808080");
    }

    /**
     * Skipped when the activity is finishing or destroyed, or when the current page has no bound
     * holder.
     */
    private void updateCurrentVideoLeaderInfo() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            SmallVideoTikTokAdapter.VideoHolder currentViewHolder = getCurrentViewHolder();
            if (currentViewHolder == null) {
                LogUtils.e(TAG, "small update item is null");
                return;
            }
            currentViewHolder.playProgress.setProgress(0);
            // The reward comment request is asynchronous; the holder captured above is the one
            // updated when the result arrives.
            GiftModel.INSTANCE.getThreeRewardCommentList(mContext, mVideoId, 1, false, list -> {
                // A non-empty result rebuilds the flipper with one GiftPreView per comment, and
                // flipping restarts only if it was running and the preview is not hidden. A null
                // or empty result clears the leaderboard images.
                if (list != null && list.size() > 0) {
                    boolean isFlipping = currentViewHolder.viewFlipper.isFlipping();
                    currentViewHolder.viewFlipper.stopFlipping();
                    currentViewHolder.viewFlipper.removeAllViews();
                    for (BeanGiftComment m : list) {
                        GiftPreView giftPreView = new GiftPreView(mContext);
                        giftPreView.setData(m.formatGiftBean(mVideoId));
                        currentViewHolder.viewFlipper.addView(giftPreView);
                    }
                    currentViewHolder.leaderBoard.updateImg(list, this);
                    if (isFlipping & currentViewHolder.showGiftPreView) {
                        currentViewHolder.viewFlipper.startFlipping();
                    }
                } else {
                    currentViewHolder.leaderBoard.updateImg(null, this);
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the reply timer, the pulse animation, the player, the comment dialog, pending
        // delayed restarts and the like debounce, then unregisters from the EventBus registration
        // made in onCreate.
        if (disposable != null) {
            disposable.dispose();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (mIjkVideoView != null) mIjkVideoView.release();
        if (commentDialog != null) commentDialog.releaseDialog();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (lickDisposable != null) lickDisposable.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Moves the view between -93 and 93 pixels of vertical translation in a 1000 ms cycle that
     * repeats without end. durationMillis only sets the set's start delay, not the cycle length.
     */
    private void floatAnim(View view, int durationMillis) {
        List<Animator> animators = new ArrayList<>();
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                -93.0f,
                93.0f,
                -93.0f);
        animator.setDuration(1000);
        animator.setRepeatCount(-1);
        animator.start();
        animators.add(animator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(durationMillis);
        animatorSet.start();
    }

    /**
     * Gift dialog requests from elsewhere are ignored until a video has been started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenGiftDialog giftDialog) {
        if (!TextUtils.isEmpty(mVideoId)) {
            showGiftPop(mVideoId, giftDialog.getPosition());
        }
    }

    /**
     * On event_pause_video, the shared player and any Tencent live player are stopped 3 seconds
     * later; the timer's completion runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseVideo(BaseActionEvent baseActionEvent) {
        if (TextUtils.equals(baseActionEvent.getAction(), "event_pause_video")) {
            Flowable.timer(3L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    if(isStartPly()){
                        if(mIjkVideoView != null) mIjkVideoView.pause();
                    }
                    if (livePlayer != null) {
                        if (livePlayer.isPlaying() == 1) {
                            livePlayer.stopPlay();
                        }
                        livePlayer = null;
                    }
                }
            }).subscribe();
        }
    }

    /**
     * Videos without reward permission are rejected with a toast. The video's own author gets
     * MyGiftDialogFragment, rebuilt unless the previous one is still added. Anyone else gets a
     * GiftDialogFragment that is built once and reused.
     */
    private void showGiftPop(String videoId, int position) {
        if (mVideoInfo == null || !mVideoInfo.isAllowReward()) {
            ToastUtils.showSmallToast(StringUtils.getString(R.string.gift_tip_not_allow_reward));
            return;
        }
        if (mVideoInfo.getAuthorId().equals(UserModel.getInstance().getUserUid())) {
            if (mMyGiftDialogFragment == null || !mMyGiftDialogFragment.isAdded()) {
                mMyGiftDialogFragment = MyGiftDialogFragment.Companion.instance(mVideoInfo.getAuthorId(), videoId);
            }
            mMyGiftDialogFragment.show(getChildFragmentManager(), "");
        } else {
            if (mDialogFragmentGift == null) {
                mDialogFragmentGift = GiftDialogFragment.Companion.instance(new OnSendGift() {
                    @Override
                    public void showBackpackGift(RecordBean recordBean, String giftPrice) {
                        // Scrolling is frozen while a gift is sent, and onScroll releases it.
                        mCanScroll = false;
                        sendBackpackGift(recordBean);
                    }

                    @Override
                    public void showGift(BeanDataGift data, String giftPrice) {
                        mCanScroll = false;
                        sendGift(data);
                    }

                    @Override
                    public void onFirstChargeClick(@Nullable FirstRechargeShowBean bean) {

                    }

                    @Override
                    public void onScroll(boolean isScroll) {
                        mCanScroll = true;
                    }
                });
            }
            // The reused dialog is removed first when it is still added or when the gift tag is
            // already taken, before it is shown again.
            if (mDialogFragmentGift.isAdded() || getChildFragmentManager().findFragmentByTag("gift") != null) {
                getChildFragmentManager().beginTransaction().remove(mDialogFragmentGift).commit();
            }
            // Each show refreshes the position and the request parameters with the current author,
            // video and nickname.
            mDialogFragmentGift.setMPosition(position);
            DataGiveGiftRequestParams requestParams =
                    new DataGiveGiftRequestParams("home_list", mVideoInfo.getAuthorId(), videoId, mVideoInfo.getNickname());
            mDialogFragmentGift.setData(requestParams);
            mDialogFragmentGift.show(getChildFragmentManager(), "gift");
        }
    }

    @Override
    public void onClick(View v) {
        // Try again reloads a cleared list. Tapping the guide hides it and persists firstUseVideo,
        // so setupView hides it from then on.
        switch (v.getId()) {
            case R.id.tv_try_again:
                loadRecommendListData();
                break;
            case R.id.video_guide:
                mLayout.videoGuide.setVisibility(View.GONE);
                SpUtils.put("firstUseVideo", true);
                isFirstUse = true;
                break;
        }
        StatisticHelper.viewOnClick(v);
    }

    /**
     * Returns null when mLayout is unset or the current position has no bound holder, so every
     * caller checks for null.
     */
    private SmallVideoTikTokAdapter.VideoHolder getCurrentViewHolder() {
        if (mLayout != null) {
            return (SmallVideoTikTokAdapter.VideoHolder) mLayout.smallVideoVerticalList.findViewHolderForAdapterPosition(HomeRecommendModel.INSTANCE.getCurrentPlayPosition());
        }
        return null;
    }

    /**
     * Same lookup for an explicit adapter position, with the same null result when nothing is
     * bound there.
     */
    private SmallVideoTikTokAdapter.VideoHolder getCurrentViewHolder(int pos) {
        if (mLayout != null) {
            return (SmallVideoTikTokAdapter.VideoHolder) mLayout.smallVideoVerticalList.findViewHolderForAdapterPosition(pos);
        }
        return null;
    }

    /**
     * Removes the current item from the model and the adapter, then plays a neighbour: the next
     * item, or the previous one when the current item is last.
     */
    private void playNextVideo() {
        int playPosition = HomeRecommendModel.INSTANCE.getCurrentPlayPosition();
        int newPlayPosition;
        if (playPosition + 1 < HomeRecommendModel.INSTANCE.getDetailsVideoAdList().size()) {
            newPlayPosition = playPosition + 1;
            HomeRecommendModel.INSTANCE.getDetailsVideoId(newPlayPosition);
        } else {
            newPlayPosition = playPosition - 1;
            HomeRecommendModel.INSTANCE.getDetailsVideoId(newPlayPosition);
        }
        HomeRecommendModel.INSTANCE.removeVideoDataByPosition(playPosition);
        smallVideoTikTokAdapter.notifyItemRemoved(playPosition);
        updateVideoProgress(newPlayPosition);
        stopPlay();
        LogUtils.me("44444444444");
        startPlay();
        refreshUI();
    }

    /**
     * Inserts data at the current position, pushing the current item down, and remembers its id in
     * uploadVideoId. The whole list is then rebound, and playback restarts 250 ms later on the
     * inserted video.
     */
    public void insertVideoPlayEvent(UserVideoInfo data) {
        BasePermissionsActivity activity = VideoShotsApp.getInstance().getTopActivity();
        if (data == null) return;
        if (data == null && !(activity instanceof MainActivity)) {
            return;
        }
        uploadVideoId = data.getId();
        int playPosition = HomeRecommendModel.INSTANCE.getCurrentPlayPosition();
        HomeRecommendModel.INSTANCE.insertVideoInfo(playPosition, data);
        smallVideoTikTokAdapter.setVideoData(HomeRecommendModel.INSTANCE.getDetailsVideoAdList());
        mLayout.smallVideoVerticalList.scrollToPosition(playPosition);
        smallVideoTikTokAdapter.notifyDataSetChanged();
        updateVideoProgress(playPosition);
        mHandler.postDelayed(() -> {
            stopPlay();
            startPlay();
        }, 250);
    }

    /**
     * When the current video's author matches, the follow button animates on a follow and
     * reappears on an unfollow. The model's follow state is updated in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStateNoticeEvent(FollowStateNoticeEvent followStateNoticeEvent) {
        if (mVideoInfo != null) {
            if (mVideoInfo.getAuthorId().equals(followStateNoticeEvent.getId())) {
                SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
                if (holder != null) {
                    if (followStateNoticeEvent.isFollow()) {
                        holder.startFollowAnim(holder.leaderBoard.getAttentionView());
                    } else {
                        holder.leaderBoard.getAttentionView().setVisibility(View.VISIBLE);
                        holder.setFollowBtn(holder.leaderBoard.getAttentionView(), false);
                    }
                }
            }
        }
        HomeRecommendModel.INSTANCE.formatFollow(followStateNoticeEvent.getId(), followStateNoticeEvent.isFollow());
    }

    /**
     * Restarts the current video for home_list messages, but only while the activity is in the
     * foreground and the current item is a video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage messageWrap) {
        LogUtils.d(TAG, "small unlikeEvent:" + messageWrap.message);
        if (!Utils.isForeground(requireActivity())) return;
        if (messageWrap.message.equals("home_list")) {
            if (HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 0) {
                stopPlay();
                startPlay();
            }
        }
    }

    /**
     * Only home_list changes apply: related videos are requested, the current video's comment
     * count is replaced, and its row is notified with the video as the payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventCommentCountChanged eventCommentCountChanged) {
        LogUtils.e("9527", "评论数==" + eventCommentCountChanged.getCommentCount());
        LogUtils.e("9527", "评论pateType==" + eventCommentCountChanged.getPageType());
        if (!eventCommentCountChanged.getPageType().equals("home_list")) {
            return;
        }
        getRecommendOnceVideo();
        UserVideoInfo detailsVideoAd = HomeRecommendModel.INSTANCE.getCurrentVideoInfo();
        if (detailsVideoAd != null) detailsVideoAd.setCommentNum(eventCommentCountChanged.getCommentCount());
        smallVideoTikTokAdapter.notifyItemChanged(HomeRecommendModel.INSTANCE.getCurrentPlayPosition(), detailsVideoAd);
    }

    /**
     * Asks the model for related videos and rebinds the rows after the current position when they
     * arrive; network failures are ignored.
     */
    private void getRecommendOnceVideo() {
        HomeRecommendModel.INSTANCE.getRecommendRelevant(new HomeRecommendModel.OnFirstLoadListData() {
            @Override
            public void firstLoadList() {
                if (smallVideoTikTokAdapter != null) {
                    smallVideoTikTokAdapter.setVideoData(HomeRecommendModel.INSTANCE.getDetailsVideoAdList());
                    smallVideoTikTokAdapter.notifyItemRangeChanged(HomeRecommendModel.INSTANCE.getCurrentPlayPosition() + 1, HomeRecommendModel.INSTANCE.getDetailsVideoAdList().size() - HomeRecommendModel.INSTANCE.getCurrentPlayPosition());
                }
            }

            @Override
            public boolean isNetWork(boolean isNetWork) {
                return false;
            }
        });
    }

    /**
     * A gift on the current video adds its coins, updates the row and the leaderboard, and opens
     * the reply dialog when reward comments are allowed. Related videos are requested in every
     * case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftEvent giftEvent) {
        //金币更新
        UserVideoInfo detailsVideoAd = HomeRecommendModel.INSTANCE.getCurrentVideoInfo();
        if (detailsVideoAd != null && detailsVideoAd.getId().equals(giftEvent.getVideoId())) {
            detailsVideoAd.setRewardCoins(detailsVideoAd.getRewardCoins() + giftEvent.getRewardCoins());
            smallVideoTikTokAdapter.notifyItemChanged(HomeRecommendModel.INSTANCE.getCurrentPlayPosition(), detailsVideoAd);
            SmallVideoTikTokAdapter.VideoHolder currentViewHolder = getCurrentViewHolder();
            if (currentViewHolder != null) {
                currentViewHolder.leaderBoard.addImg(this);
            }
            //打开输入框
            if (detailsVideoAd.isAllowRewardComment()) {
                showGiftReplyDialog(giftEvent.getGiftIcon(), giftEvent.getReplayId(), giftEvent.getGiftCount(), giftEvent.getCommentTemplate());
            }
        }
        getRecommendOnceVideo();
    }

    /**
     * A requestCode of 0 shows nothing. A dialog that is already visible is left alone; otherwise
     * one is built if needed and shown with the gift count and icon.
     */
    private void showGiftReplyDialog(String giftIcon, int requestCode, int giftCount, List<String> list) {
        if (requestCode == 0) return;
        if (mGiftLeaveDialogFragment == null || !mGiftLeaveDialogFragment.isVisible()) {
            mGiftLeaveDialogFragment = GiftLeaveDialogFragment.Companion.instance(list, () -> {
                disposable = Flowable.timer(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                        });
            });
        }
        if (!mGiftLeaveDialogFragment.isVisible()) {
            mGiftLeaveDialogFragment.setGiftCount(giftCount);
            mGiftLeaveDialogFragment.show(this, giftIcon, requestCode);
        }
    }


    /**
     * Ignored in the background. Otherwise the model's like state is updated, and a like also
     * requests related videos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlikeEvent(EventUnlike unlikeEvent) {
        LogUtils.d(TAG, "small unlikeEvent:" + unlikeEvent.getCode());
        if (!Utils.isForeground(requireActivity())) return;
        HomeRecommendModel.INSTANCE.formatLike(unlikeEvent.getVideoId(), unlikeEvent.isLike());
        if (unlikeEvent.isLike()) {
            getRecommendOnceVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignOutEvent(SignOutEvent signOutEvent) {
        LogUtils.e("9527", "recommend收到登出event=  " + signOutEvent.isSuccessFul());
        if (signOutEvent.isSuccessFul()) {
        }
    }

    /**
     * Posts ClearAuthorDataEvent for the current video unless it is the one inserted by
     * insertVideoPlayEvent.
     */
    private void refreshUI() {
        if (mVideoId != null && !mVideoId.equals(uploadVideoId)) {
            EventBus.getDefault().post(new ClearAuthorDataEvent(mVideoId));
        }

    }

    /**
     * Maps connected to like status 1 and disconnected to 2, and runs likeOrUnLike through
     * SingleCall together with a TripartiteLoginValid check.
     */
    private void onConnectionsStateChanged(boolean connected) {
        if (mVideoInfo == null) return;
        SingleCall.getInstance().addAction(()
                        -> likeOrUnLike(connected ? 1 : 2))
                .addValid(new TripartiteLoginValid(mContext)).doCall();
    }

    /**
     * Debounces like toggles. intervalRange emits at 0 s and 1 s and then completes, and only
     * completion sends the request, about one second after the last tap. A new tap disposes the
     * pending one, so rapid toggling sends only the final status, and the id captured here keeps
     * the request on the tapped video after scrolling.
     */
    private void likeOrUnLike(int likeStatus) {
        if (mVideoInfo == null) return;
        if (lickDisposable != null && !lickDisposable.isDisposed()) {
            lickDisposable.dispose();
        }
        final String likeVideoId = mVideoInfo.getId();
        //触发like事件
        lickDisposable = Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {

                }).doOnComplete(() -> {
                    HomeRecommendModel.INSTANCE.likeOrUnLike(likeVideoId, likeStatus);
                }).subscribe();
    }

    /**
     * Set by pause and cleared by resume. While set, the state listener pauses any playback that
     * starts while the feed is not visible.
     */
    private boolean isPause;
    /**
     * Returns early while the activity is missing or destroyed, the fragment is detached, or the
     * sliding menu is open. isPause is cleared before the page check, and nothing resumes unless
     * MainActivity shows page 0. Videos resume the player, the leaderboard and, after a first
     * loop, the gift flipper; live pages rejoin their room.
     */
    @Override
    public void resume() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || !isAdded())
            return;
        if(((MainActivity) activity).getSlidingMenu() != null &&  ((MainActivity) activity).getSlidingMenu().isMenuShowing())
            return;
        isPause = false;
        if (((MainActivity) requireActivity()).getCurrentPage() != 0) return;
        if (HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 0) {
            if (mIjkVideoView != null) {
                mIjkVideoView.resume();
                SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
                if(holder != null) {
                    holder.leaderBoard.start();

                    if (holder.viewFlipper.getChildCount() > 0 && playCount > 0) {
                        holder.viewFlipper.startFlipping();
                    }
                }
                LogUtils.e("playStatus", "resume");
            }
        } else {
            initLiveRoom(HomeRecommendModel.INSTANCE.getCurrentLiveInfo(),HomeRecommendModel.INSTANCE.getCurrentPlayPosition());
        }

    }



    /**
     * Videos pause the player, the leaderboard and the flipper. Live pages leave the Agora channel
     * or stop the Tencent player according to the config flag, then swap the render view back to
     * the blurred avatar thumbnail.
     */
    @Override
    public void pause() {
        isPause = true;
        SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
        if (HomeRecommendModel.INSTANCE.getDetailsCurrentItemType() == 0) {
            if (mIjkVideoView != null) {
                mIjkVideoView.pause();
                if (holder != null) {
                    holder.leaderBoard.pasue();

                    if (holder.viewFlipper.getChildCount() > 0 && holder.viewFlipper.isFlipping()) {
                        holder.viewFlipper.stopFlipping();
                    }
                }
                LogUtils.e("playStatus", "pause");
            }
        } else {
            //stop live
            if(ConfigurationModel.getInstance().getTrtcAllowed() == 0){
                RtcEngine engine = AgoraEngine.Companion.getRtcEngine();
                engine.leaveChannel();
            }else{
                if (livePlayer != null) {
                    if (livePlayer.isPlaying() == 1) {
                        livePlayer.stopPlay();
                    }
                    livePlayer = null;
                }
            }
            if (holder == null) return;
            holder.videoContainer.removeAllViews();
            holder.videoContainer.addView(holder.videoThumb);
            if(HomeRecommendModel.INSTANCE.getCurrentLiveInfo() == null) return;
            String avatarUrl = HomeRecommendModel.INSTANCE.getCurrentLiveInfo().getAvatar();
            GlideUtils.loadImageBlur(getContext(), avatarUrl, holder.videoThumb);


        }
    }

    /**
     * Starts only when the player is not already playing; its play state is reset to 0 first, and
     * the leaderboard animation starts too.
     */
    public void start() {
        if (!isStartPly()) {
            mIjkVideoView.setCurrentPlayState(0);
            mIjkVideoView.start();
            SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
            if(holder != null) holder.leaderBoard.startAnimator();
            LogUtils.e("playStatus", "start");
        }
    }

    private boolean isStartPly() {
        return mIjkVideoView != null && mIjkVideoView.isPlaying();
    }

    public String getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(String authorId) {
        this.mAuthorId = authorId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtils.e("9527", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gifts are sent through the adapter for the current page; nothing happens when that page has
     * no bound holder.
     */
    public void sendGift(final BeanDataGift dataGift) {
        SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
        if(holder != null) smallVideoTikTokAdapter.sendGift(dataGift, holder);
    }

    public void sendBackpackGift(final RecordBean dataGift) {
        SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
        if(holder != null) smallVideoTikTokAdapter.sendBackpackGift(dataGift, holder);
    }




    /**
     * Page enter and exit events carry the class name and the value ConversationWhichPage.convert
     * gives for this fragment; onResume and onPause emit them.
     */
    @Override
    public void onPageEnter() {
        LogUtils.d("onPageStatus", "onPageEnter: " + this);
        EReport.INSTANCE.reportEvent("new_page_enter", CTParamUtils.startPage(getClass().getSimpleName(), ConversationWhichPage.convert(this)));
    }

    @Override
    public void onPageExit() {
        LogUtils.d("onPageStatus", "onPageExit: " + this);
        EReport.INSTANCE.reportEvent("new_page_exit", CTParamUtils.exitPage(getClass().getSimpleName(), ConversationWhichPage.convert(this)));
    }
}
