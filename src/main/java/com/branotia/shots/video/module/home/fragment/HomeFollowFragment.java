/*
 * Shows a vertically paged feed of videos from followed accounts inside the home tab, with one
 * IjkVideoView that is moved into whichever item becomes current. The list and the current
 * position live in the HomeFollowModel singleton. The fragment loads pages through it, hands the
 * list to SmallVideoTikTokAdapter, and on each page change reports the video that is leaving,
 * resets its counters and starts the next one. A TikTokController progress callback counts loops
 * and drives the gift, share and progress-bar UI. A self-rescheduling RxJava timer watches the
 * cache file to start or pause preloading of the following videos, and EventBus events for login,
 * logout, gifts, comments, likes and follows update the shared state.
 */
package com.branotia.shots.video.module.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.branotia.dataplatform.utils.CTParamUtils;
import com.branotia.shots.video.R;
import com.branotia.shots.video.base.mvp.MvpBaseFragment;
import com.branotia.shots.video.databinding.FragmentHomeListBinding;
import com.branotia.shots.video.event.EventMessage;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.bottom_tab.TabHomeFragment;
import com.branotia.shots.video.module.home.model.HomeFollowModel;
import com.branotia.shots.video.module.listener.VideoStateListener;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall;
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid;
import com.branotia.shots.video.module.samevideo.ShootSameVideo;
import com.branotia.shots.video.module.samevideo.activity.TopicMusicActivity;
import com.branotia.shots.video.module.smallvideo.MainPage;
import com.branotia.shots.video.module.smallvideo.VideoPlayerPage;
import com.branotia.shots.video.module.smallvideo.adapter.SmallVideoTikTokAdapter;
import com.branotia.shots.video.module.smallvideo.model.DataMultiType;
import com.branotia.shots.video.module.widget.GiftPreView;
import com.branotia.shots.video.module.widget.OnEmptyClick;
import com.branotia.shots.video.network.api.UserVideoApiService;
import com.branotia.shots.video.player.controller.TikTokController;
import com.branotia.shots.video.util.ConversationWhichPage;
import com.branotia.shots.video.util.Util;
import com.branotia.videocache.cache.PreloadManager;
import com.branotia.videocache.cache.VideoPreloadTask;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quarenia.common.event.GiftEvent;
import com.quarenia.common.event.OpenGiftDialog;
import com.quarenia.common.ijkPlayer.listener.OnVideoViewStateChangeListener;
import com.quarenia.common.ijkPlayer.player.IjkVideoView;
import com.quarenia.common.ijkPlayer.player.PlayerConfig;
import com.quarenia.common.model.BaseConfig;
import com.quarenia.common.model.EventUnlike;
import com.quarenia.common.model.FirstRechargeShowBean;
import com.quarenia.common.model.SignInEvent;
import com.quarenia.common.model.SignOutEvent;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.model.FollowStateNoticeEvent;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.EReport;
import com.quarenia.common.utils.FaceBookEventUtil;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.OnViewPagerListener;
import com.quarenia.common.utils.PlayVideoUtil;
import com.quarenia.common.utils.RouteUtils;
import com.quarenia.common.utils.SmallViewPagerLayoutManager;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.StringUtils;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.UIUtils;
import com.quarenia.common.utils.Utils;
import com.quarenia.common.widget.LoadingView;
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

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-关注
 */
public class HomeFollowFragment extends MvpBaseFragment implements MainPage, VideoPlayerPage, TabHomeFragment.HomeChildPage,
        View.OnClickListener, OnEmptyClick {

    private static final String TAG = "HomeFollowFragment";
    private TikTokController mTikTokController;
    private UserVideoInfo mVideoInfo;
    private IjkVideoView mIjkVideoView;
    /**
     * Created when the fragment is constructed; it runs the delayed play after a load, and
     * onDestroy drops all of its pending callbacks.
     */
    private Handler mHandler = new Handler();
    private DialogComment.Builder commentDialog;
    /**
     * Set by pause() and cleared by resume(). startPlay only calls start() while this is false,
     * and while it is true every play state change rechecks isEnablePlay.
     */
    private boolean isPause = false;
    /**
     * Keeps the gift icon animation to a single start per video; onPageSelected clears it for the
     * next item.
     */
    private boolean isGiftPlay = false;
    /**
     * Read by the layout manager's canScrollVertically, so setting it false freezes vertical
     * paging; loadFollowListData does this only around the notify of a full reload.
     */
    private boolean mCanScroll = true;
    /**
     * Blocks a second paging request from onPageSelected until one of that request's callbacks
     * clears it again.
     */
    private boolean isLoadMore = false;
    /**
     * Set when any child fragment attaches and cleared in onDestroy; the loading overlay is only
     * added while it is true.
     */
    private boolean isAttached = false;
    /**
     * Set after every request issued by loadFollowListData and blocks further ones until refresh,
     * tryLogin, sign-in, sign-out or a follow change clears it.
     */
    private boolean isLoadOverData = false;
    private Disposable disposable;
    /**
     * Mirrors the "firstUseVideo" preference, which becomes true once the swipe guide has been
     * dismissed.
     */
    private boolean isFirstUse;
    private int playCount = 0;// 重复播放次数
    /**
     * The whole second at which the last loop end was counted, or 0 when none is counted for the
     * current loop.
     */
    private double isEndNum = 0;
    /**
     * Disposed in onPause and replaced on every startCheckPreload call, so at most one poll is
     * pending.
     */
    private Disposable mTimeDisposable;//检测缓存情况
    /**
     * Both values are milliseconds, as the progress callback divides them by 1000;
     * clearVideoProgress resets them to 0.
     */
    private int currentVideoMaxDuration;//当前播放视频总时长
    private int currentVideoCurrentProgress;//当前播放视频进度
    /**
     * Id of the video last started by startPlay; loop tracking, gift dialogs and leaderboard
     * requests use it.
     */
    private String mVideoId;
    /**
     * Loaded once in onAttach and shared by every item: the first loop starts it on the current
     * holder and onPageRelease stops it.
     */
    private AnimationDrawable animGift;
    /**
     * List index of the most recent gift event that opened a reply dialog; the dialog callback
     * compares it with the current position when it fires.
     */
    private int replyIndex = 0;
    GiftLeaveDialogFragment mGiftLeaveDialogFragment;
    private MyGiftDialogFragment mMyGiftDialogFragment;
    private GiftDialogFragment mDialogFragmentGift;


    private Pair<String, String> cacheUrl; //缓存的地址
    private SmallVideoTikTokAdapter smallVideoTikTokAdapter;
    /**
     * Built in initData over the preload cache server; it holds the next videos queued by
     * setPreloadVideos.
     */
    private VideoPreloadTask mVideoPreloadTask;
    /**
     * Assigned in getContentLayoutView; most methods dereference it without a check, so they rely
     * on the view having been inflated first.
     */
    private FragmentHomeListBinding mLayout;
    private VideoStateListener videoStateListener;

    /**
     * The listener set here receives every play state from onPlayStateChanged; null turns those
     * callbacks off.
     */
    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    /**
     * Captured in onAttach and used for the preload manager, dialogs and resources.
     */
    private Context mContext;

    public HomeFollowFragment() {
    }

    /**
     * Stores the context and loads the gift animation before any view exists, so animGift is ready
     * when the list callbacks use it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        animGift = StringUtils.getAnim(R.drawable.anim_gift);
    }

    /**
     * No presenter is created here; the fragment talks to HomeFollowModel directly.
     */
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the video list itself, while getContentLayoutView returns the root of the binding.
     */
    @Override
    public View getContentView() {
        return mLayout.smallVideoVerticalList;
    }

    /**
     * mLayout must be assigned here, because setupView and nearly every other method read its
     * views.
     */
    @Override
    public View getContentLayoutView() {

        mLayout = FragmentHomeListBinding.inflate(getLayoutInflater());

        return mLayout.rootView;
    }

    /**
     * Creates the preload task, and when the shared model already holds videos, starts its current
     * video at once instead of waiting for lazyInit to load.
     */
    @Override
    public void initData() {

        mVideoPreloadTask = new VideoPreloadTask(PreloadManager.getInstance(mContext).getCacheServer());
        if (HomeFollowModel.INSTANCE.detailsListSize() > 0) {
            mVideoInfo = HomeFollowModel.INSTANCE.getCurrentVideoInfo();
            stopPlay();
            startPlay();
            refreshUI();
        }
    }

    /**
     * isLoadOverData is cleared so the reload is not blocked. When the page is already loaded, the
     * flag is dropped only around the call so that loadFollowListData passes its isLoaded() check,
     * and it is restored as soon as the call returns. No loading overlay is shown for a pull
     * refresh.
     */
    @Override
    public void onRefresh() {
        isLoadOverData = false;
        if (isLoaded()) {
            setLoaded(false);
            loadFollowListData(false, false);
            setLoaded(true);
        }
    }

    /**
     * Resumes the player, reports page entry and restarts the cache polling that onPause disposed.
     */
    @Override
    public void onResume() {
        LogUtils.me("HomeFollow--onResume,isLoadOverData :" + isLoadOverData + "  isHidden:" + isHidden());
        super.onResume();
        resume();
        onPageEnter();
        startCheckPreload();
    }

    /**
     * The first real load happens here, with the loading overlay.
     */
    @Override
    public void lazyInit() {
        super.lazyInit();
        loadFollowListData(true);
    }

    /**
     * Mirrors onResume: it pauses the player, reports page exit, stops preloading and stops the
     * cache polling timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        pause();
        onPageExit();
        pausePreload();
        if (mTimeDisposable != null) {
            mTimeDisposable.dispose();
        }
    }

    /**
     * True only when the host is MainActivity on page 0 and the parent is TabHomeFragment on child
     * position 0; any other activity or parent gives false.
     */
    private boolean isEnablePlay() {
        FragmentActivity activity = requireActivity();
        Fragment parent = requireParentFragment();

        if (activity == null || parent == null) {
            return false;
        }
        if (activity instanceof MainActivity && parent instanceof TabHomeFragment) {
            int currentPage = ((MainActivity) activity).getCurrentPage();
            int currentPosition = ((TabHomeFragment) parent).getCurrentPosition();
            if (currentPage == 0 && currentPosition == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setupView() {
        // The parent's refresh view is registered, and pull-to-refresh is switched off while
        // logged out; onSignInEvent switches it back on.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabHomeFragment) {
            ((TabHomeFragment) parentFragment).setRefreshView(mLayout.mRefresh);
            if (!UserModel.getInstance().isLogin()) {
                mLayout.mRefresh.setEnableOverScrollDrag(false);
            }
        }
        // A single player is built once and reused for every item; startPlay detaches it from its
        // old container and adds it to the current one.
        mIjkVideoView = new IjkVideoView(requireActivity());
        PlayerConfig playerConfig = new PlayerConfig.Builder().setLooping().build();
        playerConfig.isLooping = true;
        mIjkVideoView.setPlayerConfig(playerConfig);
        mTikTokController = new TikTokController(requireActivity());
        // Play errors are routed to the heart layout of the holder at the current play position.
        mTikTokController.setOnPlayErrorListener(this::updatePlayErrorStatus);
        isFirstUse = (boolean) SpUtils.get("firstUseVideo", false);

        // The adapter gets the model's current list, the shared controller and the "home_follow"
        // page tag.
        smallVideoTikTokAdapter = new SmallVideoTikTokAdapter(HomeFollowModel.INSTANCE.getDetailsVideoAdList(), mContext, mTikTokController, "home_follow");
        // Pages one item at a time; canScrollVertically reads mCanScroll, so scrolling can be
        // frozen during a reload.
        SmallViewPagerLayoutManager mLayoutManager = new SmallViewPagerLayoutManager(requireActivity(), OrientationHelper.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return mCanScroll;
            }
        };
        mLayoutManager.setStackFromEnd(false);
        mLayout.smallVideoVerticalList.setLayoutManager(mLayoutManager);
        mLayout.smallVideoVerticalList.setAdapter(smallVideoTikTokAdapter);

        ViewPreloadSizeProvider providerTv = new ViewPreloadSizeProvider<>();
        // Glide preloads images for up to 12 items ahead as the list scrolls.
        RecyclerViewPreloader mPreloaderTv = new RecyclerViewPreloader<>(Glide.with(this), smallVideoTikTokAdapter, providerTv, 12);
        mLayout.smallVideoVerticalList.addOnScrollListener(mPreloaderTv);

        mLayout.videoGuide.setOnClickListener(this);
        mLayout.noNetwork.tvTryAgain.setOnClickListener(this);
        mLayout.noLogin.tvStateLoginNow.setOnClickListener(this);
        mIjkVideoView.setBackgroundColor(Color.TRANSPARENT);
        // Previous state listeners are cleared so only the listener below reacts to this player.
        mIjkVideoView.setVideoController(mTikTokController);
        mIjkVideoView.clearOnVideoViewStateChangeListeners();
        mIjkVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            // Remembers the video id last seen with play state 100, so that branch changes it only
            // once per video.
            private String updateVideoId;

            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // The second argument is true only for states 3 and 7 while the current video is
                // not yet in PlayVideoUtil; updateVideoProgress adds the id there when a loop
                // completes.
                if (videoStateListener != null) {
                    videoStateListener.videoState(playState);
                    videoStateListener.playState(!PlayVideoUtil.INSTANCE.has(mVideoId) && (playState == 3 || playState == 7));
                }
                // On state -1 the bars are hidden, and a V0009 point event plus a "video_error"
                // report carrying the current video as JSON are recorded.
                if (playState == -1) {
                    SmallVideoTikTokAdapter.VideoHolder holder = getCurrentViewHolder();
                    if (holder != null) {
                        holder.hideBufferBarAndProgressBar();
                    }
                    PointEventHelper.INSTANCE.insertEvent("V0009", "video_followed", false,
                            new kotlin.Pair[]{new kotlin.Pair<>("videoId", mVideoInfo.getId()),
                                    new kotlin.Pair<>("authorId", mVideoInfo.getAuthorId()),
                                    new kotlin.Pair<>("sourceRecall", mVideoInfo.getSourceRecall()),
                                    new kotlin.Pair<>("recVersion", mVideoInfo.getRec_version())});
                    EReport.INSTANCE.reportEvent("video_error", CTParamUtils.errorPlayVideo(new Gson().toJson(HomeFollowModel.INSTANCE.getCurrentVideoInfo()), "video_followed"));
                } else if (playState == 6 || playState == 1) {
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

                // Checked on states 1, 2 and 3, or on any state while isPause is set, so a player
                // that starts while another tab or home child is showing is paused again.
                if (playState == 1 || playState == 2 || playState == 3 || isPause) {
                    // 当前页面不可见时暂停
                    if (!isEnablePlay()) {
                        pause();
                    }
                }

                if (playState == 100) {
                    if (mVideoInfo != null && !TextUtils.equals(updateVideoId, mVideoInfo.getId())) {
                        updateVideoId = mVideoInfo.getId();

                    }
                }
            }
        });

        // Aligns the model's play position with the position of mVideoId in the list and scrolls
        // there, so the view reopens on the same item.
        HomeFollowModel.INSTANCE.setDetailsCurrentPlayPosition(HomeFollowModel.INSTANCE.findDetailsVideoPosition(mVideoId));
        mLayout.smallVideoVerticalList.scrollToPosition(HomeFollowModel.INSTANCE.getDetailsCurrentPlayPosition());
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            // The argument is ignored: the progress listener is bound to the holder at layout
            // position 0.
            @Override
            public void onInitComplete(int position) {
                LogUtils.e(TAG, "small onInitComplete---- position:" + position);
                updateVideoProgress(0);
            }

            // Returns the item that leaves the screen to its default look: empty progress, an
            // emptied and hidden gift flipper, a 36 dp share icon with the default image, and the
            // shared gift animation stopped on its static frame.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtils.e(TAG, "small onPageRelease---- isNext:" + isNext + " position:" + position);
                RecyclerView.ViewHolder holder = mLayout.smallVideoVerticalList.findViewHolderForLayoutPosition(position);
                if (holder instanceof SmallVideoTikTokAdapter.VideoHolder) {
                    SmallVideoTikTokAdapter.VideoHolder largeHolder = (SmallVideoTikTokAdapter.VideoHolder) holder;
                    largeHolder.leaderBoard.clearAnimator();
                    largeHolder.playProgress.setMax(0);
                    largeHolder.playProgress.setProgress(0);
                    if (largeHolder.viewFlipper.isFlipping()) {
                        largeHolder.viewFlipper.stopFlipping();
                    }
                    largeHolder.showGiftPreView = true;
                    largeHolder.viewFlipper.removeAllViews();
                    largeHolder.viewFlipper.setVisibility(View.GONE);
                    largeHolder.ivShowGiftBtn.setImageResource(R.drawable.ic_arrow_white_left);
                    largeHolder.layoutShowGiftBtn.setVisibility(View.GONE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) largeHolder.shareIv.getLayoutParams();
                    params.width = UIUtils.dp2px(mContext, 36);
                    params.height = UIUtils.dp2px(mContext, 36);
                    largeHolder.shareIv.setImageResource(R.mipmap.small_details_share);

                    animGift.stop();
                    largeHolder.ivGift.setImageResource(R.drawable.gift_anim_1);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Stops preloading and any pending gift-reply timer that belongs to the item being
                // left.
                pausePreload();
                if (disposable != null) {
                    disposable.dispose();
                }
                // Pull-to-refresh is allowed only on the first item.
                mLayout.mRefresh.setEnableOverScrollDrag(position == 0);
                isGiftPlay = false;
                smallVideoTikTokAdapter.cleanGiftViewHolder();
                LogUtils.e(TAG, "small onPageSelected----" + position + " isBottom:" + isBottom);

                // Paging triggers on exact equality with size - 4 or size - 1. With 10 items it
                // fires on index 6 or 9, and a jump from 5 to 8 waits until 9. isLoadMore stops a
                // second request until a callback clears it.
                if ((position == HomeFollowModel.INSTANCE.getDetailsVideoAdList().size() - 4
                        || position == HomeFollowModel.INSTANCE.getDetailsVideoAdList().size() - 1)
                        && !isLoadMore) {
                    isLoadMore = true;
                    HomeFollowModel.INSTANCE.getGrandData(false, new HomeFollowModel.OnFirstLoadListData() {
                        @Override
                        public void firstLoadList() {
                            isLoadMore = false;
                            smallVideoTikTokAdapter.setVideoData(HomeFollowModel.INSTANCE.getDetailsVideoAdList());
                        }

                        @Override
                        public void notLogin() {
                            isLoadMore = false;
                            tryLogin();
                        }

                        @Override
                        public boolean isNetWork(boolean isNetWork) {
                            isLoadMore = false;
                            checkNetWork(isNetWork);
                            return false;
                        }
                    });
                }
                // Static flag on SlidingFragmentActivity, set false on every selection, including
                // repeats of the same position.
                SlidingFragmentActivity.canScroll = false;
                // A repeated selection of the same position returns here, so the video is not
                // restarted or reported twice.
                if (HomeFollowModel.INSTANCE.getDetailsCurrentPlayPosition() == position) return;
                HomeFollowModel.INSTANCE.setDetailsCurrentPlayPosition(position);

                // On the first selection, the current video is stored as the previous one.
                if (HomeFollowModel.INSTANCE.getPreUserVideoInfo() == null) {
                    HomeFollowModel.INSTANCE.setPreUserVideoInfo(HomeFollowModel.INSTANCE.getCurrentVideoInfo(), position);
                }

                // When the id changes, the leaving video is reported and its counters are reset
                // before startPlay runs. mVideoInfo and mVideoId still describe that leaving video
                // at this point, so this call must stay ahead of startPlay.
                if (!TextUtils.equals(HomeFollowModel.INSTANCE.getPreUserVideoInfo().getId(), HomeFollowModel.INSTANCE.getCurrentVideoInfo().getId())) {
                    clearVideoProgress(HomeFollowModel.INSTANCE.getPrePosition());
                    HomeFollowModel.INSTANCE.setPreUserVideoInfo(HomeFollowModel.INSTANCE.getCurrentVideoInfo(), position);
                }

                // Queues the videos after the new position for preloading.
                setPreloadVideos();

                // 0 为视频类型的条目
                if (HomeFollowModel.INSTANCE.getDetailsCurrentItemType() == 0) {
                    LogUtils.e(TAG, "small onPageSelected----  startPlay");
                    // stopPlay comes first so the single player is stopped before startPlay moves
                    // it into the new item; non-video items only stop playback.
                    stopPlay();
                    startPlay();
                    updateVideoProgress(position);
                    refreshUI();
                } else {
                    stopPlay();
                }
            }
        });
        smallVideoTikTokAdapter.setSlideToAuthorClickListener(slideToAuthorClickListener);
        smallVideoTikTokAdapter.setOnItemClickListener(new SmallVideoTikTokAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Toggles playback on a tap. The pause branch calls the player directly, so
                // isPause is left unchanged, while the resume branch clears it.
                if (isStartPly()) {
                    if (mIjkVideoView != null) {
                        mIjkVideoView.pause();
                    }
                } else {
                    resume();
                }
            }

            @Override
            public void onClickCreateSame(UserVideoInfo bean) {
                // The first element of the pair returned for the url is passed as the third
                // ShootSameVideo argument, and the parcel goes under "shoot_same_video_params".
                Pair<String, String> cacheUrl = PreloadManager.getInstance(mContext).getPlayUrl(bean.getUrl());

                Intent intent = new Intent(mContext, TopicMusicActivity.class);
                Bundle bundle = new Bundle();
                ShootSameVideo params = new ShootSameVideo(bean.getId(), bean.getUrl(), cacheUrl.first);
                bundle.putParcelable("shoot_same_video_params", params);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onShowCommentList(View view, int position, int count, String videoId) {
                LogUtils.d(TAG, "-----small onShowCommentList-----");
                // One DialogComment.Builder is built lazily and reused for later opens; nothing
                // opens while the activity is finishing.
                if (requireActivity().isFinishing()) {
                    return;
                }
                if (commentDialog == null) {
                    commentDialog = new DialogComment.Builder(getContext(), "home_follow");
                }

                commentDialog.show(videoId, count, null, mVideoInfo);
            }

            @Override
            public void onGift(String id, boolean isAllowRewardComment) {
                // Opens the gift dialog with the first gift selected.
                showGiftPop(id, 0);
            }

            @Override
            public void onConnections(SmallVideoTikTokAdapter.VideoHolder holder, boolean isLike) {
                // Disables the like button on the current holder, then passes the new state to the
                // login-gated like request.
                SmallVideoTikTokAdapter.VideoHolder firstHolder = getCurrentViewHolder();
                if (firstHolder != null) {
                    firstHolder.likeBtn.setClickable(false);
                }
                onConnectionsStateChanged(isLike);
            }
        });
        // The guide shows only until it is dismissed, and only for a logged-in user with more than
        // one item; the hand starts bouncing after a 1000 ms delay.
        if (isFirstUse) {
            mLayout.videoGuide.setVisibility(View.GONE);
        } else {
            if (UserModel.getInstance().isLogin() && HomeFollowModel.INSTANCE.getDetailsVideoAdList().size() > 1) {
                mLayout.videoGuide.setVisibility(View.VISIBLE);
                floatAnim(mLayout.handGuide, 1000);
            }
        }
    }


    /**
     * Shows or clears the play-error state on the current holder's heart layout; nothing happens
     * when that holder is not laid out.
     */
    private void
    updatePlayErrorStatus(boolean isPlayError) {
        SmallVideoTikTokAdapter.VideoHolder largeHolder = getCurrentViewHolder();
        if (largeHolder != null) {
            largeHolder.heartLayout.setPlayErrorStatus(isPlayError);
        }
    }

    /**
     * Does nothing when the current item's holder is not laid out; otherwise the adapter plays the
     * gift on that holder.
     */
    public void sendGift(BeanDataGift data) {
        SmallVideoTikTokAdapter.VideoHolder currentViewHolder = getCurrentViewHolder();
        if (currentViewHolder == null) {
            return;
        }
        smallVideoTikTokAdapter.sendGift(data, currentViewHolder);
    }

    /**
     * Same as sendGift, but for a gift taken from the backpack record.
     */
    public void sendBackpackGift(RecordBean bean) {
        SmallVideoTikTokAdapter.VideoHolder currentViewHolder = getCurrentViewHolder();
        if (currentViewHolder == null) {
            return;
        }
        smallVideoTikTokAdapter.sendBackpackGift(bean, currentViewHolder);
    }

    /**
     * Only type 1 opens the dialog, with the gift position carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenGiftDialog arrowAnimEvent) {
        if (arrowAnimEvent.getType() == 1) {
            showGiftPop(mVideoId, arrowAnimEvent.getPosition());
        }
    }

    private void showGiftPop(String sourceMediaId, int selectGiftPosition) {
        // With no current video, or when rewards are not allowed for it, only a toast is shown.
        if (mVideoInfo != null && mVideoInfo.isAllowReward()) {
            // An author viewing their own video gets MyGiftDialogFragment instead. It is rebuilt
            // whenever it is not shown, so it takes the current author id and source id.
            if (mVideoInfo.getAuthorId().equals(UserModel.getInstance().getUserUid())) {
                if (mMyGiftDialogFragment == null || !mMyGiftDialogFragment.isAdded()) {
                    mMyGiftDialogFragment = MyGiftDialogFragment.Companion.instance(mVideoInfo.getAuthorId(), sourceMediaId);
                }
                mMyGiftDialogFragment.show(getChildFragmentManager(), "");
                return;
            }

            // The dialog for viewers is built once; its callbacks forward to sendGift and
            // sendBackpackGift, which act on whichever holder is current when the gift is sent.
            if (mDialogFragmentGift == null) {
                mDialogFragmentGift = GiftDialogFragment.Companion.instance(new OnSendGift() {
                    @Override
                    public void showGift(BeanDataGift data, String id) {
                        sendGift(data);
                    }

                    @Override
                    public void showBackpackGift(RecordBean bean, String id) {
                        sendBackpackGift(bean);
                    }

                    @Override
                    public void onFirstChargeClick(@Nullable FirstRechargeShowBean data) {

                    }

                    @Override
                    public void onScroll(boolean isScroll) {

                    }
                });
            }

            // An instance that is already added, or any fragment tagged "gift", causes a remove
            // first, so show() is not called on a fragment that is still added.
            if (mDialogFragmentGift.isAdded() || getChildFragmentManager().findFragmentByTag("gift") != null) {
                getChildFragmentManager().beginTransaction().remove(mDialogFragmentGift).commit();
            }
            // The selected position and request params are set on every open, so the reused dialog
            // targets the current author and video.
            mDialogFragmentGift.setMPosition(selectGiftPosition);
            mDialogFragmentGift.setData(new DataGiveGiftRequestParams("home_follow", mVideoInfo.getAuthorId(), sourceMediaId,
                    mVideoInfo.getNickname()));
            mDialogFragmentGift.show(getChildFragmentManager(), "");
        } else {
            ToastUtils.showSmallToast(StringUtils.getString(R.string.gift_tip_not_allow_reward));
        }
    }

    /**
     * Any child fragment attaching marks the fragment as attached, which enables the loading
     * overlay.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        isAttached = true;
    }

    /**
     * Retries through the same login-gated reload as tryLogin.
     */
    @Override
    public void onRetryAction(View view) {
        tryLogin();
    }

    /**
     * SingleCall runs the action only after TripartiteLoginValid passes; the action clears
     * isLoadOverData so the reload is not blocked, then loads with the overlay.
     */
    private void tryLogin() {
        SingleCall.getInstance().addAction(() -> {
            isLoadOverData = false;
            loadFollowListData(true);
        }).addValid(new TripartiteLoginValid(mContext)).doCall();
    }

    /**
     * This overload always treats the request as a first load, not paging.
     */
    public void loadFollowListData(boolean isNeedLoadingView) {
        loadFollowListData(false, isNeedLoadingView);
    }

    /**
     * Returns at once when a request was already issued, the page is loaded, or the user is logged
     * out; the logged-out case shows the login prompt instead.
     */
    public void loadFollowListData(boolean isLoadMore, boolean isNeedLoadingView) {
        if (isLoadOverData) return;
        if (isLoaded()) return;
        if (!UserModel.getInstance().isLogin()) {
            mLayout.noLogin.getRoot().setVisibility(View.VISIBLE);
            return;
        }

        if (isAttached && isNeedLoadingView) {
            LoadingView.addView(requireActivity(), "");
        }
        // The first argument is !isLoadMore, so true asks the model for a fresh first page.
        HomeFollowModel.INSTANCE.getGrandData(!isLoadMore, new HomeFollowModel.OnFirstLoadListData() {
            @Override
            public void firstLoadList() {
                // A full reload stops the old video and ends the pull refresh before the new list
                // is shown.
                if (!isLoadMore) {
                    stopPlay();
                    stopRefresh();
                }
                ArrayList<DataMultiType> lastList = HomeFollowModel.INSTANCE.getDetailsVideoAdList();
                if (smallVideoTikTokAdapter != null) {
                    smallVideoTikTokAdapter.setVideoData(lastList);
                    if (isLoadMore) {
                        smallVideoTikTokAdapter.notifyDataSetChanged();
                    } else {
                        // Scrolling is frozen only around the notify of a full reload.
                        mCanScroll = false;
                        smallVideoTikTokAdapter.notifyDataSetChanged();
                        mCanScroll = true;
                    }
                }
                // An empty list shows the no-data view when logged in and keeps the list visible
                // otherwise, then returns before any preload or play.
                if (lastList.size() == 0) {
                    dataNotice(UserModel.getInstance().isLogin());
                    return;
                }
                setPreloadVideos();
                if (mHandler != null) {
                    // Posted 50 ms after the notify, because startPlay returns early when the list
                    // has no child at index 0.
                    mHandler.postDelayed(() -> {
                        stopPlay();
                        startPlay();
                        refreshUI();
                    }, 50);
                }
            }

            @Override
            public void notLogin() {
                tryLogin();
            }

            @Override
            public boolean isNetWork(boolean isNetWork) {
                // Only a full load ends the pull refresh; the overlay is removed only when the
                // network is down, and the method always returns false.
                if (!isLoadMore) {
                    stopRefresh();
                }
                checkNetWork(isNetWork);
                if (!isNetWork) {
                    LoadingView.removeView();
                }
                return false;
            }
        });
        // Set as soon as the request is issued, whatever its outcome.
        isLoadOverData = true;
    }

    private void stopRefresh() {
        Fragment parent = getParentFragment();
        if (parent instanceof TabHomeFragment) {
            ((TabHomeFragment) parent).stopRefresh();
        }
    }

    /**
     * The list and the no-network view swap visibility; the no-data view shows only when the
     * network is up and the model holds no videos.
     */
    private void checkNetWork(boolean isNetWork) {
        if (mLayout.smallVideoVerticalList != null) {
            mLayout.smallVideoVerticalList.setVisibility(isNetWork ? View.VISIBLE : View.GONE);
        }

        if (mLayout.noNetwork != null) {
            mLayout.noNetwork.getRoot().setVisibility(isNetWork ? View.GONE : View.VISIBLE);
        }
        if (mLayout.noData != null)
            mLayout.noData.setVisibility((isNetWork && HomeFollowModel.INSTANCE.detailsListSize() == 0) ? View.VISIBLE : View.GONE);

    }

    /**
     * True shows the no-data view and hides the list; the no-network view is always hidden.
     */
    private void dataNotice(boolean empty) {

        if (mLayout.noData != null) {
            mLayout.noData.setVisibility(empty ? View.VISIBLE : View.GONE);
        }

        if (mLayout.smallVideoVerticalList != null) {
            mLayout.smallVideoVerticalList.setVisibility(empty ? View.GONE : View.VISIBLE);
        }

        if (mLayout.noNetwork != null) {
            mLayout.noNetwork.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * The old listener is removed first, so at most one holder receives progress; when no holder
     * exists at this position, none is bound.
     */
    private void updateVideoProgress(int position) {
        mTikTokController.setOnVideoProgressListener(null);
        SmallVideoTikTokAdapter.VideoHolder largeHolder = (SmallVideoTikTokAdapter.VideoHolder) mLayout.smallVideoVerticalList.findViewHolderForLayoutPosition(position);
        if (largeHolder == null) return;
        mTikTokController.setOnVideoProgressListener((duration, position1) -> {
            currentVideoMaxDuration = position1;
            currentVideoCurrentProgress = duration;
            // Example with a 15300 ms video: maxDuration is floor(15.3) = 15. At 14200 ms ceil
            // gives 15, which counts a loop and stores 15. A tick at 14600 ms also gives 15 and is
            // skipped. At 400 ms of the next loop ceil gives 1, which is below 15 and resets
            // isEndNum.
            double maxDuration = Math.floor(position1 / 1000.0);
            double currentDuration = Math.ceil(duration / 1000.0);
            // isEndNum keeps the second at which the end was last counted until the next loop
            // starts or clearVideoProgress resets it to 0. Repeated ticks inside that same second
            // therefore add to playCount only once.
            if (currentDuration < isEndNum) {
                isEndNum = 0;
            }
            if (currentDuration == maxDuration && currentDuration != isEndNum) {
                PlayVideoUtil.INSTANCE.add(mVideoId);
                playCount = playCount + 1;
                isEndNum = currentDuration;
                mTikTokController.addBufferingStatusKey(mVideoId);
                LogUtils.e(TAG, "视频重复播放 " + playCount + "次");
            }
            // After the first loop, a holder with gift previews that is not already flipping and
            // still allows previews shows and starts the flipper at a 2000 ms interval.
            if (playCount > 0 && largeHolder.viewFlipper.getChildCount() > 0 && !largeHolder.viewFlipper.isFlipping() && largeHolder.showGiftPreView) {
                largeHolder.layoutShowGiftBtn.setVisibility(View.VISIBLE);
                largeHolder.ivShowGiftBtn.setImageResource(R.drawable.ic_arrow_white_left);
                largeHolder.viewFlipper.startFlipping();
                largeHolder.viewFlipper.setVisibility(View.VISIBLE);
                largeHolder.viewFlipper.setFlipInterval(2000);
            }
            // The gift icon animation starts only on the first loop, and isGiftPlay keeps later
            // ticks from restarting it.
            if (playCount == 1 && !isGiftPlay) {
                isGiftPlay = true;
                largeHolder.ivGift.setImageDrawable(animGift);
                animGift.start();
            }

            // The share icon switches to the alternate drawable and pulses once the video has
            // looped, or once progress passes 15 s by integer seconds: 16000 ms gives 16 and
            // switches, 15999 ms gives 15 and does not.
            if ((currentVideoMaxDuration / 1000 < 15 && playCount > 0) || (currentVideoCurrentProgress / 1000 > 15) || playCount > 0) {
                largeHolder.shareIv.setImageResource(R.drawable.umeng_socialize_whatsapp);
                setShareIvAnimator(largeHolder.shareIv);

            } else {
                largeHolder.shareIv.setImageResource(R.mipmap.small_details_share);
            }

            // The animated two-argument setProgress exists only from API 24, so older versions use
            // the plain overload.
            largeHolder.playProgress.setMax(position1);
            if (Build.VERSION.SDK_INT >= 24) {
                largeHolder.playProgress.setProgress(duration, true);
            } else {
                largeHolder.playProgress.setProgress(duration);
            }
        });
    }

    /**
     * Built lazily on the first pulse of a video and cancelled and nulled in clearVideoProgress
     * and onDestroy, so the next video builds a new set on its own share view.
     */
    private AnimatorSet animatorSet;

    /**
     * Scales the view 1 to 0.9 to 1 on both axes over 1000 ms, reversing forever; it starts only
     * when not already started, since the progress callback calls this on every tick.
     */
    private void setShareIvAnimator(ImageView shareIv) {
        if (animatorSet == null) {
            //X轴的缩放
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(shareIv, "scaleX", 1F, 0.9F, 1F);
            //设置重复次数
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            //只有ObjectAnimator.RESTART（重新开始）和ObjectAnimator.REVERSE（恢复到之前的状态）
            scaleX.setRepeatMode(ObjectAnimator.REVERSE);
            //设置动画时间
            scaleX.setDuration(1000);
            //Y轴的缩放
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(shareIv, "scaleY", 1F, 0.9F, 1F);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatMode(ObjectAnimator.REVERSE);
            scaleY.setDuration(1000);
            animatorSet = new AnimatorSet();
            //设置同时执行
            animatorSet.play(scaleX).with(scaleY);
        }

        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    /**
     * Runs on a page change while mVideoInfo and mVideoId still describe the leaving video. It
     * reports that session, resets the loop and progress counters, and shows the buffer bar on the
     * leaving holder at the given position.
     */
    private void clearVideoProgress(int position) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (mVideoInfo != null) {
            // The adapter's duration for that position is preferred, and 0 falls back to the last
            // total seen by the progress callback.
            long duration = smallVideoTikTokAdapter.getVideoDurationLong(position);
            if (duration == 0) {
                duration = currentVideoMaxDuration;
            }

            // Example: duration 20000 ms, two loops, stopped at 5000 ms gives playCount 3 and
            // playDuration 45000 here, while the "video_end" report below sends a playCount of 2
            // and uses currentVideoMaxDuration for its total.
            PointEventHelper.INSTANCE.insertEvent("V0002", "video_followed", true,
                    new kotlin.Pair[]{new kotlin.Pair<>("videoId", mVideoInfo.getId()),
                            new kotlin.Pair<>("authorId", mVideoInfo.getAuthorId()),
                            new kotlin.Pair<>("playCount", playCount + 1),
                            new kotlin.Pair<>("duration", duration),
                            new kotlin.Pair<>("playDuration", currentVideoCurrentProgress + playCount * duration),
                            new kotlin.Pair<>("sourceRecall", mVideoInfo.getSourceRecall()),
                            new kotlin.Pair<>("recVersion", mVideoInfo.getRec_version())});
            EReport.INSTANCE.reportEvent("video_end", CTParamUtils.videoEnd(mVideoId, mVideoInfo.getAuthorId(), playCount, "home_follow", duration, currentVideoCurrentProgress + currentVideoMaxDuration * playCount, mVideoInfo.getSource_recall(), mVideoInfo.getRec_version()));
            if (mTikTokController != null) {
                mTikTokController.uploadBufferingStatus(mVideoInfo.getId());
            }
        }
        playCount = 0;
        isEndNum = 0;
        currentVideoMaxDuration = 0;
        currentVideoCurrentProgress = 0;
        SmallVideoTikTokAdapter.VideoHolder largeHolder = getCurrentViewHolder(position);
        if (largeHolder != null) {
            largeHolder.showBufferBar();
        }
    }

    /**
     * Takes the current video from the model, starts cache polling and the leaderboard request,
     * records the start events, moves the player into the item's container and sets its source.
     */
    private void startPlay() {
        mVideoInfo = HomeFollowModel.INSTANCE.getCurrentVideoInfo();
        if (mVideoInfo == null || mIjkVideoView == null) {
            return;
        }

        mVideoId = mVideoInfo.getId();
        startCheckPreload();
        updateCurrentVideoLeaderInfo();

        final String videoUrl = mVideoInfo.getUrl();
        if (mLayout.smallVideoVerticalList == null || mIjkVideoView == null || TextUtils.isEmpty(videoUrl)) {
            LogUtils.e(TAG, "is finishing or smallvideo or data is null ");
            return;
        }

        // The list's first attached child is taken as the current item's view; startPlay does
        // nothing more when the list has no children yet.
        View itemView = mLayout.smallVideoVerticalList.getChildAt(0);
        if (itemView == null) {
            LogUtils.e(TAG, "item view is null");
            return;
        }

        mLayout.smallVideoVerticalList.setVisibility(View.VISIBLE);
        getUIManager().showContentLayout();
        FrameLayout playerContainer = itemView.findViewById(R.id.small_video_details_container);
        ViewParent parent = mIjkVideoView.getParent();

        // The play url is resolved through the preload cache; both elements of the pair go into
        // the "video_start" report and the pair goes to the player.
        cacheUrl = PreloadManager.getInstance(mContext).getPlayUrl(videoUrl);
        LogUtils.e("ahq", TAG + "---缓存视频地址----" + cacheUrl);
        PointEventHelper.INSTANCE.insertEvent("V0001", "video_followed", true,
                new kotlin.Pair[]{new kotlin.Pair<>("videoId", mVideoInfo.getId()),
                        new kotlin.Pair<>("authorId", mVideoInfo.getAuthorId()),
                        new kotlin.Pair<>("sourceRecall", mVideoInfo.getSourceRecall()),
                        new kotlin.Pair<>("recVersion", mVideoInfo.getRec_version())});
        EReport.INSTANCE.reportEvent("video_start", CTParamUtils.videoPlay(mVideoInfo.getId(), mVideoInfo.getAuthorId(), videoUrl, cacheUrl.second, cacheUrl.first, "video_followed"));
        FaceBookEventUtil.INSTANCE.firstViewVideo();

        // A View can have only one parent, so the player is removed from its old container before
        // being added to the new one.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mIjkVideoView);
        }
        playerContainer.addView(mIjkVideoView);

        // A size containing "m" or "M" passes -1; any other non-null size must parse as a long.
        // When the size is null no url is set on the player.
        String bitrate = mVideoInfo.getSize();
        if (bitrate != null) {
            if (bitrate.contains("m") || bitrate.contains("M")) {
                mIjkVideoView.setUrl(cacheUrl, -1);
            } else {
                mIjkVideoView.setUrl(cacheUrl, Long.parseLong(mVideoInfo.getSize()));
            }
        }

        mIjkVideoView.setVideoId(mVideoId);

        // While paused, playback is left for a later start or resume.
        if (!isPause) {
            start();
        }

        if (mVideoInfo.isHorizontal()) {
            // Horizontal videos use scale mode 0 and all others use mode 5.
            mIjkVideoView.setScreenScale(0);
        } else {
            mIjkVideoView.setScreenScale(5);
        }

    }

    /**
     * Pauses the leaderboard and gift flipper on the current holder, then pauses and stops the
     * shared player; the player itself is kept for reuse.
     */
    private void stopPlay() {
        if (mIjkVideoView == null) {
            return;
        }
        SmallVideoTikTokAdapter.VideoHolder largeHolder = getCurrentViewHolder();
        if (largeHolder != null) {
            largeHolder.leaderBoard.pasue();
            if (largeHolder.viewFlipper.getChildCount() > 0 && largeHolder.viewFlipper.isFlipping()) {
                largeHolder.viewFlipper.stopFlipping();
            }
        }
        mIjkVideoView.pause();
        mIjkVideoView.stopPlayback();
    }

    /**
     * Fetches one video's details and passes the data to updateVideoInfo; an error passes null
     * instead.
     */
    private void getVideoDetails(String sourceMediaId) {
        LogUtils.d(TAG, "-------getVideoDetails--------" + sourceMediaId);
        NetWorkManager.INSTANCE.create(UserVideoApiService.class).getSmallDetail(sourceMediaId).compose(new WeakObservableTransformer<>()).subscribeWith(new BaseObserver<BaseResponses<UserVideoInfo>>() {
            @Override
            protected void doOnNext(BaseResponses<UserVideoInfo> eventSVDetails) {
                updateVideoInfo(eventSVDetails.getData());
            }

            @Override
            protected void doOnError(Throwable throwable, boolean isNetWorkError) {
                updateVideoInfo(null);
            }
        }).disposable(PublicParamsHelper.getWeakDisposable());
    }

    /**
     * Null shows the network error layout; otherwise the follow status of the current item is
     * refreshed.
     */
    private void updateVideoInfo(UserVideoInfo smallShowVideo) {
        if (smallShowVideo == null) {
            getUIManager().showNetworkErrorLayout();
            return;
        }
        updateCurrentVideoItem(smallShowVideo);
    }

    /**
     * Looks up the model's current video at click time, so it always opens the author of the item
     * on screen.
     */
    private View.OnClickListener slideToAuthorClickListener = view -> {
        Util.INSTANCE.startAuthorPage(mContext, HomeFollowModel.INSTANCE.getCurrentVideoInfo().getAuthorId());
        StatisticHelper.viewOnClick(view);
    };

    /**
     * Releases everything that outlives a view: timers, animators, the player, the comment dialog,
     * handler callbacks, the like debounce and the EventBus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isAttached = false;
        if (disposable != null) {
            disposable.dispose();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }

        if (commentDialog != null) {
            commentDialog.releaseDialog();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (lickDisposable != null) {
            lickDisposable.dispose();
        }

        EventBus.getDefault().unregister(this);

    }

    /**
     * Moves the view along the y axis from -93 to 93 px and back every 1000 ms, repeating forever.
     */
    private void floatAnim(View view, int delay) {
        List<Animator> animList = new ArrayList<>();
        ObjectAnimator tranY = ObjectAnimator.ofFloat(view, "translationY", -93, 93, -93);
        tranY.setDuration(1000);
        tranY.setRepeatCount(ValueAnimator.INFINITE);
        tranY.start();
        animList.add(tranY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animList);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }

    /**
     * Uses the holder at the model's current position; when it is not laid out, nothing is
     * updated.
     */
    private void updateCurrentVideoItem(UserVideoInfo smallShowVideo) {
        SmallVideoTikTokAdapter.VideoHolder largeHolder = (SmallVideoTikTokAdapter.VideoHolder) mLayout.smallVideoVerticalList.findViewHolderForAdapterPosition(HomeFollowModel.INSTANCE.getDetailsCurrentPlayPosition());
        if (largeHolder == null) {
            LogUtils.e(TAG, "small update item is null");
            return;
        }

        View.OnClickListener clickListener = view -> {
            Util.INSTANCE.startAuthorPage(mContext, smallShowVideo.getAuthorId());
            StatisticHelper.viewOnClick(view);
        };
        smallVideoTikTokAdapter.updateFollowStatus(smallShowVideo, largeHolder);
    }

    @Override
    public void onClick(View v) {
        // Dismissing the guide is persisted; "try again" calls the base loadData, and the login
        // button opens LoginActivity.
        switch (v.getId()) {
            case R.id.video_guide:
                mLayout.videoGuide.setVisibility(View.GONE);
                SpUtils.put("firstUseVideo", true);
                isFirstUse = true;
                break;
            case R.id.tv_try_again:
                loadData();
                break;
            case R.id.tv_state_login_now:
                RouteUtils.goToActivity(LoginActivity.class);
                break;
        }
        StatisticHelper.viewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventCommentCountChanged event) {
        LogUtils.e("9527", "评论数==" + event.getCommentCount());
        // Only events from the "home_follow" page apply; the model's current video gets the new
        // count and the current item is notified with the count string as payload.
        if (!event.getPageType().equals("home_follow")) {
            return;
        }
        //更新评论数量
        if (!(HomeFollowModel.INSTANCE.getCurrentVideoInfo() == null)) {
            HomeFollowModel.INSTANCE.getCurrentVideoInfo().setCommentNum(event.getCommentCount());
        }
        smallVideoTikTokAdapter.notifyItemChanged(HomeFollowModel.INSTANCE.getDetailsCurrentPlayPosition(), event.getCommentCountStr());
    }

    private void showGiftReplyDialog(String gift, int replyId, int count, int index, List<String> list) {
        // A reply id of 0 means there is nothing to reply to.
        if (replyId == 0) {
            return;
        }
        replyIndex = index;
        // The dialog is rebuilt whenever it is not visible, so it takes this gift's template list.
        // replyIndex is updated on every call, and the callback reads it when it fires.
        if (mGiftLeaveDialogFragment == null || !mGiftLeaveDialogFragment.isVisible())
            mGiftLeaveDialogFragment = GiftLeaveDialogFragment.Companion.instance(list, () -> {
                // Only when the gift's item is still current, a 300 ms timer is stored in
                // disposable, which onPageSelected and onDestroy dispose.
                if (replyIndex == HomeFollowModel.INSTANCE.getDetailsCurrentPlayPosition()) {
                    disposable = Flowable.timer(300, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {

                            });
                }
            });
        // Shown only when not visible already; the gift count is set before show.
        if (!mGiftLeaveDialogFragment.isVisible()) {
            mGiftLeaveDialogFragment.setGiftCount(count);
            mGiftLeaveDialogFragment.show(this, gift, replyId);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftEvent giftEvent) {
        // Every item whose id matches the event is updated. For each match, the current holder's
        // leaderboard gets an image, the reply dialog opens when allowed, and the reward coins are
        // added, for example 120 + 50 = 170, before the item is notified.
        for (int i = 0; i < HomeFollowModel.INSTANCE.getDetailsVideoAdList().size(); i++) {
            UserVideoInfo currentVideoInfo = HomeFollowModel.INSTANCE.getCurrentVideoInfo(i);
            if (currentVideoInfo != null && currentVideoInfo.getId().equals(giftEvent.getVideoId())) {
                SmallVideoTikTokAdapter.VideoHolder giftHolder = getCurrentViewHolder();
                if (giftHolder != null) {
                    giftHolder.leaderBoard.addImg(this);
                }
                if (currentVideoInfo.isAllowRewardComment())
                    showGiftReplyDialog(giftEvent.getGiftIcon(), giftEvent.getReplayId(), giftEvent.getGiftCount(), i, giftEvent.getCommentTemplate());
                currentVideoInfo.setRewardCoins(currentVideoInfo.getRewardCoins() + giftEvent.getRewardCoins());
                smallVideoTikTokAdapter.notifyItemChanged(i, currentVideoInfo);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventUnlike unlikeEvent) {
        LogUtils.d(TAG, "small unlikeEvent:" + unlikeEvent.getCode());
        // Ignored unless the activity is in the foreground; the model then updates the like state
        // for that video id.
        if (!Utils.isForeground(requireActivity())) {
            return;
        }
        HomeFollowModel.INSTANCE.formatLike(unlikeEvent.getVideoId(), unlikeEvent.isLike());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage messageWrap) {
        LogUtils.d(TAG, "small unlikeEvent:" + messageWrap.message);
        if (!Utils.isForeground(requireActivity())) {
            return;
        }
        // Only the "home_follow" message restarts the current video, and only while the activity
        // is in the foreground.
        if (messageWrap.message.equals("home_follow")) {
            stopPlay();
            startPlay();
        }

    }

    /**
     * Skipped when the activity is gone or the current holder is not laid out. The callback
     * captures that holder, so the result lands on the item current at request time.
     */
    private void updateCurrentVideoLeaderInfo() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        SmallVideoTikTokAdapter.VideoHolder largeHolder = getCurrentViewHolder();
        if (largeHolder == null) {
            LogUtils.e(TAG, "small update item is null");
            return;
        }
        largeHolder.playProgress.setProgress(0);
        GiftModel.INSTANCE.getThreeRewardCommentList(mContext, mVideoId, 1, false, t -> {
            // Null or empty results clear the leaderboard; otherwise the flipper is rebuilt with
            // one GiftPreView per comment and restarts only if it was flipping before and previews
            // are still allowed.
            if (t == null || t.size() <= 0) {
                largeHolder.leaderBoard.updateImg(null, HomeFollowFragment.this);
                return;
            }
            boolean isFlipping = largeHolder.viewFlipper.isFlipping();
            largeHolder.viewFlipper.stopFlipping();
            largeHolder.viewFlipper.removeAllViews();
            for (BeanGiftComment bean : t) {
                GiftPreView giftPreView = new GiftPreView(mContext);
                giftPreView.setData(bean.formatGiftBean(mVideoId));
                largeHolder.viewFlipper.addView(giftPreView);
            }


            largeHolder.leaderBoard.updateImg(t, HomeFollowFragment.this);
            if (isFlipping && largeHolder.showGiftPreView) {
                largeHolder.viewFlipper.startFlipping();
            }
        });
    }


    /**
     * Opens the gift dialog for the model's current video with the first gift selected.
     */
    @Override
    public void onEmptyClick() {
        showGiftPop(HomeFollowModel.INSTANCE.getCurrentVideoInfo().getId(), 0);
    }

    /**
     * Looks up by adapter position at the model's play position; null when that item is not laid
     * out or the binding is not set.
     */
    private SmallVideoTikTokAdapter.VideoHolder getCurrentViewHolder() {
        if (mLayout != null) {
            return (SmallVideoTikTokAdapter.VideoHolder) mLayout.smallVideoVerticalList.findViewHolderForAdapterPosition(HomeFollowModel.INSTANCE.getDetailsCurrentPlayPosition());
        }

        return null;
    }

    /**
     * Same lookup for a given position; clearVideoProgress uses it for the item that is leaving.
     */
    private SmallVideoTikTokAdapter.VideoHolder getCurrentViewHolder(int position) {
        if (mLayout != null) {
            return (SmallVideoTikTokAdapter.VideoHolder) mLayout.smallVideoVerticalList.findViewHolderForAdapterPosition(position);
        }
        return null;
    }

    private void refreshUI() {
        if (mVideoId == null) return;
    }

    /**
     * A like sends status 1 and an unlike sends 2, both behind the login check.
     */
    private void onConnectionsStateChanged(boolean isLike) {
        if (mVideoInfo == null) return;
        SingleCall.getInstance().addAction(() -> likeOrUnLike(isLike ? 1 : 2))
                .addValid(new TripartiteLoginValid(mContext)).doCall();
    }

    /**
     * Moves the count by one in the direction of isCollected, so 10 becomes 11 when collected and
     * 9 when not, then updates the text, its colour and re-enables the button.
     */
    private void setConnectionsCount(SmallVideoTikTokAdapter.VideoHolder largeHolder) {
        //更新connections次数
        int connectionsCount = mVideoInfo.getCollectedNum();
        connectionsCount = mVideoInfo.isCollected() ? connectionsCount + 1 : connectionsCount - 1;
        mVideoInfo.setCollectedNum(connectionsCount);
        if (largeHolder != null) {
            largeHolder.likesTv.setText(Utils.getFormatExp(mVideoInfo.getCollectedNum()));
            largeHolder.likesTv.setTextColor(ContextCompat.getColor(mContext, mVideoInfo.isCollected() ? R.color.color_F64E89 : R.color.color_FFFFFF));
            largeHolder.likeBtn.setClickable(true);
        }

    }

    /**
     * Holds the pending like request; a newer tap or onDestroy disposes it.
     */
    private Disposable lickDisposable;

    /**
     * Debounces likes: intervalRange emits at 0 s and 1 s, then completes, and only completion
     * sends the request. A new tap within that second disposes the old chain, so only the last
     * status is sent. The id is captured at tap time, so a page change cannot redirect it.
     */
    private void likeOrUnLike(int status) {
        if (mVideoInfo == null) {
            return;
        }
        if (lickDisposable != null && !lickDisposable.isDisposed()) {
            lickDisposable.dispose();
        }
        final String likeVideoId = mVideoInfo.getId();
        lickDisposable = Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                })
                .doOnComplete(() -> {
                    //调用接口
                    HomeFollowModel.INSTANCE.likeOrUnLike(likeVideoId, status);
                })
                .subscribe();
    }

    @Override
    public void resume() {
        if (!isAdded()) {
            return;
        }
        // isPause is cleared even when the host is not on page 0. The host must be a MainActivity,
        // and only page 0 resumes the player.
        isPause = false;
        if (mIjkVideoView != null) {
            int page = ((MainActivity) requireActivity()).getCurrentPage();
            if (page != 0) {
                return;
            }
            mIjkVideoView.resume();
            SmallVideoTikTokAdapter.VideoHolder largeHolder = getCurrentViewHolder();
            if (largeHolder != null) {
                largeHolder.leaderBoard.start();
                // The gift flipper restarts only after the first loop, matching
                // updateVideoProgress.
                if (largeHolder.viewFlipper.getChildCount() > 0 && playCount > 0) {
                    largeHolder.viewFlipper.startFlipping();
                }
            }
        }
    }

    @Override
    public void pause() {
        // isPause is set even when there is no player yet, so a later startPlay will not
        // auto-start.
        isPause = true;
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
            SmallVideoTikTokAdapter.VideoHolder largeHolder = getCurrentViewHolder();
            if (largeHolder != null) {
                largeHolder.leaderBoard.pasue();
                if (largeHolder.viewFlipper.isFlipping() && largeHolder.viewFlipper.isFlipping()) {
                    largeHolder.viewFlipper.stopFlipping();
                }
            }
        }
    }

    /**
     * Starts the player and the current holder's leaderboard animation; it is called from
     * startPlay only while not paused.
     */
    public void start() {
        if (mIjkVideoView != null) {
            mIjkVideoView.start();
            SmallVideoTikTokAdapter.VideoHolder largeHolder = getCurrentViewHolder();
            if (largeHolder != null) {
                largeHolder.leaderBoard.startAnimator();
            }
        }
    }

    /**
     * Drives the play or pause toggle on an item tap.
     */
    private boolean isStartPly() {
        return mIjkVideoView != null && mIjkVideoView.isPlaying();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignOutEvent(SignOutEvent signOutEvent) {
        LogUtils.e("9527", "follow收到登出event=  " + signOutEvent.isSuccessFul());
        // The request flag is cleared on any sign-out event. On success, playback stops, the login
        // prompt returns, pull-to-refresh is disabled and the model's list is cleared.
        isLoadOverData = false;
        if (signOutEvent.isSuccessFul()) {
            stopPlay();
            mLayout.noLogin.getRoot().setVisibility(View.VISIBLE);
            mLayout.mRefresh.setEnableOverScrollDrag(false);
            HomeFollowModel.INSTANCE.clearVideoList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(SignInEvent signInEvent) {
        LogUtils.e("9527", "follow收到登陆event=  " + signInEvent.isSuccessFul());
        // On success both load flags are cleared, so the next lazy or refresh load runs again, and
        // pull-to-refresh is enabled.
        if (signInEvent.isSuccessFul()) {
            getUIManager().showContentLayout();
            mLayout.noLogin.getRoot().setVisibility(View.GONE);
            setLoaded(false);
            isLoadOverData = false;
            mLayout.mRefresh.setEnableOverScrollDrag(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChang(FollowStateNoticeEvent statusChang) {
        // Any follow change clears both load flags so the next load fetches the list again.
        setLoaded(false);
        isLoadOverData = false;
    }

    /**
     * Reports entry with the class's simple name and the page key from ConversationWhichPage.
     */
    @Override
    public void onPageEnter() {
        LogUtils.d("onPageStatus", "onPageExit: " + this);
        EReport.INSTANCE.reportEvent("new_page_enter", CTParamUtils.startPage(this.getClass().getSimpleName(), ConversationWhichPage.convert(this)));
    }

    @Override
    public void onPageExit() {
        LogUtils.d("onPageStatus", "onPageExit: " + this);
        EReport.INSTANCE.reportEvent("new_page_exit", CTParamUtils.exitPage(this.getClass().getSimpleName(), ConversationWhichPage.convert(this)));
    }

    /**
     * Cancels any running preload; nothing happens before initData has created the task.
     */
    private void pausePreload() {
        if (mVideoPreloadTask != null)
            mVideoPreloadTask.cancel();
    }

    /**
     * Collects up to getBufferProportion().length videos after the current position. Example:
     * position 3 of 10 with length 2 queues indices 4 and 5. On the last item nothing is
     * collected, so the old queue is kept.
     */
    private void setPreloadVideos() {
        if (mVideoPreloadTask == null) return;
        ArrayList<UserVideoInfo> userVideoInfos = new ArrayList<>();
        for (int i = HomeFollowModel.INSTANCE.getDetailsCurrentPlayPosition() + 1; i < HomeFollowModel.INSTANCE.detailsListSize(); i++) {
            if (userVideoInfos.size() < BaseConfig.Companion.getInstance().getBufferProportion().length) {
                userVideoInfos.add(HomeFollowModel.INSTANCE.getCurrentVideoInfo(i));
            }
        }

        if (userVideoInfos.size() > 0) {
            mVideoPreloadTask.cancel();
            mVideoPreloadTask.setVideo(userVideoInfos);
        }

    }

    private void startCheckPreload() {

        // mVideoInfo is read again on each tick, so after a page change the poll follows the new
        // video.
        if (mVideoInfo == null) return;
        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
            mTimeDisposable.dispose();
        }

        // Polls the cache every getCheckInterval() ms by rescheduling itself, with each tick on the
        // main thread. The previous timer is disposed first, so only one chain runs at a time.
        mTimeDisposable = Flowable.timer(BaseConfig.Companion.getInstance().getCheckInterval(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // A temp file means a partial download: its size divided by getAverageSize()
                    // is compared with the playback progress. Example: 4000000 / 200000 gives 20,
                    // and with progress 0 and a minimum of 5, 20 - 0 > 5 resumes or starts the
                    // preload; otherwise a running preload is cancelled.
                    File file = PreloadManager.getInstance(mContext).getCacheServer().getTempCacheFile(mVideoInfo.getUrl());

                    LogUtils.preload("Position:" + HomeFollowModel.INSTANCE.getDetailsCurrentPlayPosition());

                    if (file.exists()) {
                        LogUtils.preload("缓存好的大小:" + file.length());
                        // Files no larger than the average size change nothing, but the poll still
                        // reschedules.
                        if (file.length() > mVideoInfo.getAverageSize()) {
                            Long length = file.length() / mVideoInfo.getAverageSize();
                            LogUtils.preload("缓存好的时长:" + length);
                            LogUtils.preload("播放到那里:" + currentVideoCurrentProgress);
                            if (length - currentVideoCurrentProgress > BaseConfig.Companion.getInstance().getMinWatchingBuffer()) {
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
                        startCheckPreload();
                    } else {
                        // With no temp file but a complete cache file, preloading is resumed or
                        // started and the poll stops for good; with neither, it polls again.
                        File file1 = PreloadManager.getInstance(mContext).getCacheServer().getCacheFile(mVideoInfo.getUrl());
                        if (file1.exists()) {
                            if (mVideoPreloadTask.isExecuted()) {
                                mVideoPreloadTask.resume();
                            } else {
                                mVideoPreloadTask.setPositionAndStart(0);
                            }
                            if (mTimeDisposable != null) {
                                mTimeDisposable.dispose();
                            }
                            return;
                        }
                        startCheckPreload();
                    }

                });

    }

}
