/*
 * Builds and keeps current the signed-in user's own profile screen: a collapsible header with
 * avatar, counters, gender, zodiac, level and badges, sitting above two VideoListFragment pages
 * for posts and favorites. setupView paints the header from the cached UserModel singleton, and
 * each onResume asks UserCenterModel for fresh data, which handleUserInfo and updateUserInfo then
 * write over the header and tab labels. Side requests for skill status, score, red dots and the
 * family list go through NetWorkManager, and their observers update views, preferences or
 * UserModel. EventBus subscriptions, held from onCreate to onDestroy, keep counters, level, avatar
 * and tab labels in step with actions taken on other screens, and most handlers also write the new
 * value back into UserModel. Nearly every header control shares one MyClickListener that routes to
 * other screens or dialogs.
 */
package com.branotia.shots.video.module.bottom_tab;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.branotia.dataplatform.utils.CTParamUtils;
import com.branotia.live.api.LiveApiService;
import com.branotia.shots.video.R;
import com.branotia.shots.video.base.mvp.MvpBaseFragment;
import com.branotia.shots.video.databinding.FragmentMineMeBinding;
import com.branotia.shots.video.databinding.IncludeMeHeadLayoutBinding;
import com.branotia.shots.video.event.EventDeleteVideo;
import com.branotia.shots.video.model.OrderModel;
import com.branotia.shots.video.model.UserCenterModel;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.backpack.activity.MyBackpackActivity;
import com.branotia.shots.video.module.family.activity.FamilyRankingActivity;
import com.branotia.shots.video.module.family.activity.MyFamilyActivity;
import com.branotia.shots.video.module.home.fragment.FriendAndFansFragment;
import com.branotia.shots.video.module.home.model.UserScoreBean;
import com.branotia.shots.video.module.listener.AppBarStateChangeListener;
import com.branotia.shots.video.module.listener.SmartRefreshMultiListenerAdapter;
import com.branotia.shots.video.module.mine.activity.InviteActivity;
import com.branotia.shots.video.module.mine.activity.MineChooseMusicActivity;
import com.branotia.shots.video.module.mine.activity.MineInfoEditActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.branotia.shots.video.module.mine.activity.MineVideoUploadActivity;
import com.branotia.shots.video.module.mine.activity.MyGiftReceivedActivity;
import com.branotia.shots.video.module.mine.activity.MyLevelActivity;
import com.branotia.shots.video.module.mine.activity.NewMissionActivity;
import com.branotia.shots.video.module.mine.activity.SelectAvatarFrameActivity;
import com.branotia.shots.video.module.mine.activity.SelectPersonalBgActivity;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.shots.video.module.mine.fragment.StarActivationDialogFragment;
import com.branotia.shots.video.module.mine.fragment.VideoListFragment;
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall;
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid;
import com.branotia.shots.video.module.share.ShareAuthorDialogFragment;
import com.branotia.shots.video.module.skill.SkillActivity;
import com.branotia.shots.video.module.smallvideo.MainPage;
import com.branotia.shots.video.module.store.activity.StoreBoardActivity;
import com.branotia.shots.video.module.store.api.StoreApiService;
import com.branotia.shots.video.network.api.FamilyApiService;
import com.branotia.shots.video.network.api.UserCenterApiService;
import com.branotia.shots.video.network.api.VSHotApiService;
import com.branotia.shots.video.util.AnimatorUtils;
import com.branotia.shots.video.util.ConversationWhichPage;
import com.branotia.shots.video.util.DownloadListener;
import com.branotia.shots.video.util.OnLineTimeUtil;
import com.branotia.shots.video.util.StatusBarUtils;
import com.branotia.shots.video.util.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.video.clip.whole.record.beans.ChooseMusicBean;
import com.video.clip.whole.record.beans.WBMediaBean;
import com.video.clip.whole.record.beans.WBVideoBeenModel;
import com.quarenia.common.adapter.BaseSimpleAdapter;
import com.quarenia.common.adapter.FragmentPagerAdapter;
import com.quarenia.common.base.CommonBottomDialogFragment;
import com.quarenia.common.constants.H5Constants;
import com.quarenia.common.event.StarEvent;
import com.quarenia.common.eventbus.BaseEventBus;
import com.quarenia.common.model.BadgeBean;
import com.quarenia.common.model.BeanUserInfo;
import com.quarenia.common.model.EventUnlike;
import com.quarenia.common.model.LevelInfo;
import com.quarenia.common.model.MyFamilyBean;
import com.quarenia.common.model.SignInEvent;
import com.quarenia.common.model.SignOutEvent;
import com.quarenia.common.model.UserLiveSkill;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.model.BaseActionEvent;
import com.quarenia.common.network.model.FollowStateNoticeEvent;
import com.quarenia.common.network.model.FriendTitleType;
import com.quarenia.common.network.model.UserPageType;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.DisplayUtil;
import com.quarenia.common.utils.EReport;
import com.quarenia.common.utils.EventPointUtil;
import com.quarenia.common.utils.FrameUtil;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.RouteUtils;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.UIUtils;
import com.quarenia.common.utils.VerticalCenterSpan;
import com.quarenia.common.utils.glide.GlideUtils;
import com.quarenia.common.widget.popup.CommonPopupWindow;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TabMeFragment extends MvpBaseFragment implements MainPage {
    private static final String TAG = "TabMeFragment";


    /**
     * Index of the selected tab, where 0 is the posts page and 1 is the favorites page. onResume
     * and pull-to-refresh use it to pick both the fragment to reload and the UserPageType to pass
     * it.
     */
    private int currentTabPosition = 0;
    /**
     * Holds the wall-clock time of the previous onResume. Inside onResume it briefly holds the
     * elapsed time instead. At its initial 0, the first difference equals the current time, so the
     * one-minute threshold passes on the first resume.
     */
    private long mTime = 0;
    /**
     * Set in onAttach and used for inflation, image loading and dp conversion. The red-dot
     * observers cast it to MainActivity, so those calls need the fragment to be hosted by
     * MainActivity.
     */
    private Context mContext;

    /**
     * Tab labels in the same order as fragments, handed to the pager adapter. Handlers later
     * overwrite index 0 and 1 with counts, such as "12 Posts", so the list must always hold
     * exactly two entries.
     */
    private final List<String> titles = new ArrayList<String>() {
        {
            add("Posts");
            add("Favorites");
        }
    };
    /**
     * Index 0 is the LIST_PRODUCT page and index 1 is the LIST_COLLECT page, filled once in
     * initData. EventBus is registered in onCreate, so handlers can run before this list is
     * filled; that is why several of them check isEmpty first.
     */
    private final List<VideoListFragment> fragments = new ArrayList<>();
    /**
     * Options for the avatar bottom dialog. MyClickListener treats index 0 as the frame picker and
     * any other index as profile edit, so the order of the adds in initData matters.
     */
    private final List<String> avatarClickContent = new ArrayList<>();
    /**
     * Binding of the included header, taken from mLayout in getContentLayoutView; almost every UI
     * update in this class goes through it.
     */
    private IncludeMeHeadLayoutBinding mHead;


    /**
     * Last app bar state seen by the offset listener. The listener compares against it to detect
     * leaving COLLAPSED before overwriting it.
     */
    private AppBarStateChangeListener.State state = AppBarStateChangeListener.State.EXPANDED;
    /**
     * Badges now on screen. It is also the list the badge adapter is built on, so setBadgeUI
     * compares new data against it to skip rebuilding when nothing changed.
     */
    private List<BadgeBean> mBadges = new ArrayList<>();


    /**
     * No presenter is used; all loading is done directly in this fragment with network observers
     * and UserModel.
     */
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mine_me;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    private FragmentMineMeBinding mLayout;

    @Override
    public View getContentLayoutView() {
        mLayout = FragmentMineMeBinding.inflate(getLayoutInflater());
        mHead = mLayout.includeLayout;
        return mLayout.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching handlers while
        // teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getRedDotStatus();
        getRedDotAndNew();
        getSkillStatus();
        getUserScoreById(UserModel.getInstance().getUserUid());
        UserCenterModel.getUserInfoData(this::handleUserInfo);

        long currentTime = System.currentTimeMillis();
        // Reuses mTime as the gap since the last resume. For example, a previous resume at 100000
        // ms and a current time of 170000 ms give 70000 ms.
        mTime = currentTime - mTime;
        // With that 70000 ms gap, the 60000 ms threshold passes, so a logged-in user gets the
        // visible page reloaded; a 30000 ms gap skips the reload.
        if (mTime >= 1000 * 60 && UserModel.getInstance().isLogin()) {
            mTime = 0;
            if (!fragments.isEmpty()) {
                // The page type follows the tab index: position 0 reloads with LIST_PRODUCT and
                // position 1 with LIST_COLLECT.
                fragments.get(currentTabPosition).refresh(currentTabPosition == 0 ? UserPageType.LIST_PRODUCT : UserPageType.LIST_COLLECT);
            }
        }
        // Stores the current time whether or not a reload happened, so the next gap is measured
        // from this resume.
        mTime = currentTime;
        // Paired with onPageExit in onPause, so each visible stretch of the page is reported as
        // one enter and one exit.
        onPageEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageExit();
    }

    @Override
    public void setupView() {
        // Paints the header from the cached UserModel, before the server data requested in
        // onResume arrives.
        setUI();
    }

    @Override
    public void initData() {
        StatisticHelper.eventAnnotation(this, "A0401", "TabMeFragment", false);
        LogUtils.me("Me-Fragment--initData");
        initListener();
        //初始化数据
        for (String title : titles) {
            mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setText(title));
        }
        // The order of these two adds fixes which index means posts and which means favorites
        // throughout the class.
        fragments.add(new VideoListFragment(UserPageType.LIST_PRODUCT));
        fragments.add(new VideoListFragment(UserPageType.LIST_COLLECT));
        // setupWithViewPager is called before setAdapter, so TabLayout's adapter-change listener
        // rebuilds the tab strip from the adapter's page titles as soon as the adapter is set.
        mLayout.tabLayout.setupWithViewPager(mLayout.viewPager);
        mLayout.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragments, titles, 1));
        // When the bar reaches COLLAPSED, the title is set to full opacity. On any change away
        // from COLLAPSED, it fades from 1 to 0 over 500 ms. Other changes, such as EXPANDED to
        // IDLE, leave it alone because the stored state was not COLLAPSED.
        mLayout.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State s) {
                if (s == State.COLLAPSED) {
                    AnimatorUtils.alpha(mLayout.tvName, 1.0f, 1.0f, 500, 0).start();
                } else if (state == State.COLLAPSED) {
                    AnimatorUtils.alpha(mLayout.tvName, 1.0f, 0.0f, 500, 0).start();
                }
                // Must come after the comparison, because the else-if branch reads the previous
                // state.
                state = s;
            }
        });

        // Top padding equal to the status bar height keeps the collapsed title from drawing under
        // the status bar.
        mLayout.tvName.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        mLayout.tvName.setText(UserModel.getInstance().getUserName());

        mLayout.tabLayout.setMinimumHeight(UIUtils.dp2px(mContext, 100));
        mLayout.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Saved so onResume and pull-to-refresh reload the page the user is looking at.
                currentTabPosition = tab.getPosition();
                LogUtils.me("Me-tab-position:" + tab.getPosition());
                // Sets the page type on the selected fragment using the same index mapping: 0
                // gives LIST_PRODUCT and 1 gives LIST_COLLECT.
                fragments.get(tab.getPosition()).setPageType(tab.getPosition() == 0 ? UserPageType.LIST_PRODUCT : UserPageType.LIST_COLLECT);
                String point;
                // Picks the analytics point for the selected tab. Position 0 and any unexpected
                // position share the default branch.
                switch (currentTabPosition) {
                    case 0:
                    default:
                        point = "A0418";
                        break;
                    case 1:
                        point = "A0419";
                        break;
                }
                PointEventHelper.INSTANCE.insertEvent(point);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Added in this order so dialog index 0 opens the frame picker and index 1 opens profile
        // edit.
        avatarClickContent.add("Set avatar frame");
        avatarClickContent.add("Edit Profile");
    }

    /**
     * Shows content in tv and substitutes "0" when content is null or empty. For example, a
     * missing fan count is shown as 0 and "37" is shown as 37.
     */
    private void setText(TextView tv, String format, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "0";
        }
        if (content.length() == 0) {
            return;
        }
        tv.setText(content);
    }

    /**
     * Styles characters 0 to index with the given size and color spans plus a vertical-centering
     * span sized from 18sp. For example, "128 Fans" with index 3 styles only "128". The centering
     * span uses INCLUSIVE_EXCLUSIVE, so text inserted at position 0 also picks up the centering.
     */
    private SpannableString setTextStyle(String content, int index, AbsoluteSizeSpan sizeSpan, ForegroundColorSpan colorSpan) {
        Log.d(TAG, "setTextStyle: s=" + content);
        SpannableString spStr = new SpannableString(content);
        spStr.setSpan(sizeSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(colorSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new VerticalCenterSpan(DisplayUtil.sp2px(mContext, 18)), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    /**
     * Wires pull-to-refresh to reload the visible list, and makes the header background grow while
     * the refresh header is pulled.
     */
    private void initListener() {
        mLayout.slideRefreshLayout.setEnableRefresh(true);
        mLayout.slideRefreshLayout.setEnableOverScrollDrag(true);
        mLayout.slideRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The refresh header closes after a fixed 1200 ms, not when the page's load completes.
            refreshLayout.finishRefresh(1200);
            // The pull can happen before initData has filled fragments; without this return, the
            // get below would throw IndexOutOfBoundsException.
            if (fragments.isEmpty()) {
                return;
            }
            fragments.get(currentTabPosition).refresh(currentTabPosition == 0 ? UserPageType.LIST_PRODUCT : UserPageType.LIST_COLLECT);
        });
        mLayout.slideRefreshLayout.setOnMultiListener(new SmartRefreshMultiListenerAdapter() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Scales the background with the pull. For example, percent 0.5 and offset 90 give
                // scaleX 1 + 0.5 / 450 * 90 = 1.1 and scaleY 1 + 0.5 / 550 * 90 ≈ 1.082, so the
                // image stretches slightly more in width.
                mHead.ivBg.setScaleX(1 + percent / 450 * offset);
                mHead.ivBg.setScaleY(1 + percent / 550 * offset);
            }
        });
    }

    /**
     * Paints the header from cached UserModel data and ends by wiring clicks. Nothing is painted
     * when there is no cached data. setClick is reached only from here, so header taps are wired
     * only when cached data existed at setup time.
     */
    private void setUI() {
        UserModel user = UserModel.getInstance();
        if (user == null || user.getDataBean() == null) {
            return;
        }
        // Starts the same skill and score requests that onResume also sends.
        getSkillStatus();
        getUserScoreById(user.getUserUid());
        mHead.meUserName.setText(user.getUserName());
        GlideUtils.loadAvatar(user.getUserAvatar(), mHead.meUserAvatar);
        FrameUtil.INSTANCE.setFrame(user.getUserAvatarFrame(), mHead.ivAvatarFrame, mHead.svga, 100);
        // Counters go through setText, so an empty cached count is shown as "0".
        setText(mHead.tvMeUserFans, getString(R.string.me_user_fans), user.getFansNumber());
        setText(mHead.tvMeUserPraise, getString(R.string.me_user_praise), user.getZanNumber());
        setText(mHead.tvMeUserFollow, getString(R.string.me_user_follow), user.getFollowNumber());
        setText(mHead.tvMeUserFlower, getString(R.string.me_user_follow), user.getFlowersNumber());

        // Gender 0 shows the add-gender placeholder, 1 shows male and 2 shows female. Any other
        // value leaves the views as inflated.
        if (user.getGender() == 0) {
            mHead.layoutGender.setBackgroundResource(R.drawable.bg_default_gender_zodiac);
            mHead.ivGender.setImageResource(R.mipmap.ic_small_add);
            mHead.tvGender.setText("Add gender");
        } else if (user.getGender() == 1) {
            mHead.layoutGender.setBackgroundResource(R.drawable.bg_gender_male);
            mHead.ivGender.setImageResource(R.mipmap.ic_male);
            mHead.tvGender.setText("Male");
        } else if (user.getGender() == 2) {
            mHead.layoutGender.setBackgroundResource(R.drawable.bg_gender_female);
            mHead.ivGender.setImageResource(R.mipmap.ic_female);
            mHead.tvGender.setText("Female");
        }
        // An empty birthday shows the placeholder. Otherwise the text is parsed as yyyy-MM-dd, for
        // example "1998-03-25", and the Date is passed to Util.Zodiac for the icon and name. An
        // unparseable value only prints the stack trace and leaves the icon and name as they were.
        if (TextUtils.isEmpty(user.getBirthday())) {
            mHead.layoutZodiac.setBackgroundResource(R.drawable.bg_default_gender_zodiac);
            mHead.ivZodiac.setImageResource(R.mipmap.ic_small_add);
            mHead.tvZodiac.setText("Zodiac Sign");
        } else {
            mHead.layoutZodiac.setBackgroundResource(R.drawable.bg_me_zodiac);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(user.getBirthday());
                if (date != null) {
                    mHead.ivZodiac.setImageResource(Util.Zodiac.INSTANCE.getZodiacIcon(date));
                    mHead.tvZodiac.setText(Util.Zodiac.INSTANCE.getZodiacName(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Only the label list is updated here; the visible tab texts are rewritten later by
        // handleUserInfo. For example, 12 posts give "12 Posts".
        titles.set(0, user.getPosts() + " Posts");
        titles.set(1, user.getLikes() + " Favorites");
        mHead.meUserId.setVisibility(View.VISIBLE);
        mHead.meUserId.setText("Trendo ID:" + user.getUserhashid());
        if (TextUtils.isEmpty(user.getUserDes())) {
            mHead.meUserDes.setText("Adding introdutction will help you get more followers");
        } else {
            mHead.meUserDes.setText(user.getUserDes());
        }

        // The level chip needs both a color array and an icon. Otherwise it turns INVISIBLE but
        // keeps its space in the layout.
        String[] levelBgColor = user.getLevelBgColor();
        if (levelBgColor == null || TextUtils.isEmpty(user.getLevelIcon())) {
            mHead.layoutLevel.setVisibility(View.INVISIBLE);
        } else {
            mHead.tvLevel.setText("Lv." + user.getLevel());
            mHead.layoutLevel.setVisibility(View.VISIBLE);
            // The array must have at least two entries, each a string that Color.parseColor
            // accepts, such as "#FFAA00"; otherwise parseColor throws IllegalArgumentException.
            int[] colors = new int[]{Color.parseColor(levelBgColor[0]), Color.parseColor(levelBgColor[1])};
            // RIGHT_LEFT puts colors[0] at the right edge and colors[1] at the left edge.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
            drawable.setCornerRadius(UIUtils.dp2px(mContext, 7));
            mHead.layoutLevel.setBackground(drawable);
            GlideUtils.loadLevelImage(mContext, user.getLevelIcon(), mHead.ivLevel);
        }
        if (!TextUtils.isEmpty(user.getUserBackground())) {
            // The ".gif" test is case-sensitive, so a URL ending in ".GIF" goes through the static
            // loader.
            if (user.getUserBackground().endsWith(".gif")) {
                GlideUtils.loadRoundedCornersGif(mContext, user.getUserBackground(), mHead.ivBg);
            } else {
                GlideUtils.loadImage(mContext, user.getUserBackground(), mHead.ivBg);
            }
        }
        // Badges come before setClick; setBadgeUI returns early when the list is unchanged or
        // empty.
        setBadgeUI(user.getBadge());
        setClick();
    }

    /**
     * Shows the live-skill icon when the server reports status 1. The small tip beside it appears
     * only the first time that icon is shown.
     */
    class SkillStatusObserver extends BaseObserver<BaseResponses<UserLiveSkill>> {

        @Override
        protected void doOnNext(BaseResponses<UserLiveSkill> value) {
            if (value.isSucceed()) {
                // Caches the whole response data as JSON under "skill_status" before checking the
                // status, so the stored copy reflects every successful reply.
                SpUtils.put("skill_status", GsonUtils.toJson(value.getData()));
                // Assumes a successful response always carries data; getData() is dereferenced
                // without a null check.
                if (value.getData().getSkillStatus() == 1) {
                    mHead.ivSkill.setVisibility(View.VISIBLE);
                    // The "skill_first_tips" flag starts at 0. The first visible icon sets it to
                    // 1, so later responses hide the tip.
                    int isSkillFirstTips = (int) SpUtils.get("skill_first_tips", 0);
                    if (isSkillFirstTips == 0) {
                        mHead.vSkillTip.setVisibility(View.VISIBLE);
                        SpUtils.put("skill_first_tips", 1);
                    } else {
                        mHead.vSkillTip.setVisibility(View.GONE);
                    }
                } else {
                    mHead.ivSkill.setVisibility(View.GONE);
                    mHead.vSkillTip.setVisibility(View.GONE);
                }
            } else {
                mHead.ivSkill.setVisibility(View.GONE);
                mHead.vSkillTip.setVisibility(View.GONE);
            }
        }

        @Override
        protected void doOnError(Throwable t, boolean isNetWorkError) {
            // On a request error only the icon is hidden; vSkillTip keeps whatever visibility it
            // had.
            mHead.ivSkill.setVisibility(View.GONE);
            LogUtils.e("http", "用户基本信息获取失败>>>" + t.toString());
        }
    }

    /**
     * Requests the current live-skill status for the header. The result is handled by
     * SkillStatusObserver on every resume and every setUI call.
     */
    private void getSkillStatus() {
        NetWorkManager.INSTANCE.create(LiveApiService.class).getUserLiveSkill("")
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new SkillStatusObserver())
                .disposable(PublicParamsHelper.getWeakDisposable());
    }

    /**
     * Puts the server score into the score counter. A successful reply with an empty preScore, or
     * a failed reply, shows "0". A successful reply with null data, or a request error, leaves the
     * counter untouched.
     */
    class UserScoreObserver extends BaseObserver<BaseResponses<UserScoreBean>> {

        @Override
        protected void doOnNext(BaseResponses<UserScoreBean> value) {
            if (value.isSucceed()) {
                if (value.getData() != null) {
                    if (TextUtils.isEmpty(value.getData().getPreScore())) {
                        setText(mHead.tvMeUserScore, getString(R.string.me_user_score), "0");
                    } else {
                        setText(mHead.tvMeUserScore, getString(R.string.me_user_score), value.getData().getPreScore());
                    }
                }
            } else {
                setText(mHead.tvMeUserScore, getString(R.string.me_user_score), "0");
            }
        }

        @Override
        protected void doOnError(Throwable t, boolean isNetWorkError) {
            LogUtils.e("http", "用户评分获取失败>>>" + t.toString());
        }
    }

    /**
     * Fetches the score for the given uid; callers pass the current user's uid from UserModel.
     */
    private void getUserScoreById(String uid) {
        NetWorkManager.INSTANCE.create(UserCenterApiService.class).getScoreByUId(uid)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new UserScoreObserver())
                .disposable(PublicParamsHelper.getWeakDisposable());
    }

    /**
     * Applies server user data to the header, tab labels and counters. null means there is no
     * user, as passed by onSignOutEvent. For example, posts 7 and likes 30 give tab labels "7
     * Posts" and "30 Favorites"; null gives plain "Posts" and "Favorites".
     */
    private void handleUserInfo(BeanUserInfo.DataBean data) {
        // Name, ID, description, badges, gender, zodiac and level are handled by updateUserInfo,
        // before the labels and counters below.
        updateUserInfo(data);
        String postsStr = data == null ? "Posts" : data.getPosts() + " Posts";
        String likesStr = data == null ? "Favorites" : data.getLikes() + " Favorites";
        // Only tabs 0 and 1 are relabeled, and any null tab is skipped; extra tabs would keep
        // their text.
        for (int i = 0; i < mLayout.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mLayout.tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (i == 0) {
                tab.setText(postsStr);
            } else if (i == 1) {
                tab.setText(likesStr);
            }
        }
        // Kept in step with the tab texts so the adapter and later count updates start from the
        // same labels.
        titles.set(0, postsStr);
        titles.set(1, likesStr);
        // With null data every counter receives "", which setText shows as "0".
        setText(mHead.tvMeUserFans, getString(R.string.me_user_fans), data == null ? "" : data.getFans_number());
        setText(mHead.tvMeUserFollow, getString(R.string.me_user_follow), data == null ? "" : data.getFollow_number());
        setText(mHead.tvMeUserPraise, getString(R.string.me_user_praise), data == null ? "" : data.getZan_number());
        setText(mHead.tvMeUserFlower, getString(R.string.me_user_follow), data == null ? "" : data.getFlowers());
        // Without data, the header resets to a fixed default background, no avatar frame and the
        // default avatar drawable.
        if (data == null) {
            GlideUtils.loadImage(mContext, "http://media.example/resources/background/0.png", mHead.ivBg);
            mHead.ivAvatarFrame.setImageDrawable(null);
            mHead.meUserAvatar.setImageResource(R.drawable.user_avatar_default);
        } else {
            // With data, an empty background field leaves the current background in place instead
            // of resetting it.
            if (!TextUtils.isEmpty(data.getBackground_pic())) {
                if (data.getBackground_pic().endsWith(".gif")) {
                    GlideUtils.loadRoundedCornersGif(mContext, data.getBackground_pic(), mHead.ivBg);
                } else {
                    GlideUtils.loadImage(mContext, data.getBackground_pic(), mHead.ivBg);
                }
            }
            FrameUtil.INSTANCE.setFrame(data.getAvatar_frame(), mHead.ivAvatarFrame, mHead.svga, 100);
        }
    }

    /**
     * Shows a badge's description in a popup just below the tapped view, roughly centered on it.
     * For example, a 60 px wide view with 22dp equal to 44 px gives xOff = (60 - 44) / 2 = 8 px.
     */
    private void showBadgePopupWindow(BadgeBean bean, View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_badge, null);
        TextView tv = contentView.findViewById(R.id.tv_des);
        tv.setText(bean.getDes());
        CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(contentView)
                .setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .create();
        int xOff = (view.getWidth() - UIUtils.dp2px(mContext, 22)) / 2;
        popupWindow.showAsDropDown(view, xOff, 0);
    }

    /**
     * Reports whether the new list matches the shown badges: same size, and every new element
     * found in mBadges through equals. An empty mBadges always returns false, so the first call
     * always builds the list. Duplicates can pass: new [A, A] against shown [A, B] returns true.
     */
    private boolean sameBadge(List<BadgeBean> bean) {
        if (mBadges.size() == 0 || mBadges.size() != bean.size()) return false;
        for (BadgeBean b : bean) {
            if (!mBadges.contains(b)) return false;
        }
        return true;
    }

    /**
     * A null or empty list returns early and keeps the badges already shown. An identical list
     * also returns early, so the adapter is rebuilt only when the badges change.
     */
    private void setBadgeUI(List<BadgeBean> badges) {
        if (badges == null || badges.size() == 0) return;
        if (sameBadge(badges)) return;
        // Copies into mBadges instead of keeping the caller's list, so later comparisons are
        // against what the adapter actually holds.
        mBadges.clear();
        mBadges.addAll(badges);
        mHead.badgeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mHead.badgeRecyclerView.setAdapter(new BaseSimpleAdapter<BadgeBean>(R.layout.item_badge, mBadges,
                (holder, badgeBean) -> {
                    ImageView imageView = holder.getView(R.id.iv_badge);
                    GlideUtils.loadImage(mContext, badgeBean.getIcon(), imageView);
                    imageView.setOnClickListener(v -> {
                        // Badges without a description show no popup, but the click is still
                        // passed to StatisticHelper.
                        if (!TextUtils.isEmpty(badgeBean.getDes())) {
                            showBadgePopupWindow(badgeBean, v);
                        }
                        StatisticHelper.viewOnClick(v);
                    });
                    return null;
                }
        ));
    }

    /**
     * Writes server user data into the header. A null bean clears the name and ID text and hides
     * the level chip and the name view.
     */
    private void updateUserInfo(BeanUserInfo.DataBean userInfoBean) {
        if (userInfoBean != null) {
            mLayout.tvName.setText(userInfoBean.getNickname());
            mHead.meUserName.setText(userInfoBean.getNickname());
            mHead.meUserId.setText(String.format("Trendo ID:%s", userInfoBean.getHashId()));
            if (TextUtils.isEmpty(userInfoBean.getDes())) {
                mHead.meUserDes.setText("Adding introduction will help you get more followers");
            } else {
                mHead.meUserDes.setText(userInfoBean.getDes());
            }

            // The name view is made visible again here, because the null branch below sets it to
            // GONE.
            mHead.meUserName.setVisibility(View.VISIBLE);
            setBadgeUI(userInfoBean.getBadge());

            if (userInfoBean.getGender() == 0) {
                mHead.layoutGender.setBackgroundResource(R.drawable.bg_default_gender_zodiac);
                mHead.ivGender.setImageResource(R.mipmap.ic_small_add);
                mHead.tvGender.setText("Add gender");
            } else if (userInfoBean.getGender() == 1) {
                mHead.layoutGender.setBackgroundResource(R.drawable.bg_gender_male);
                mHead.ivGender.setImageResource(R.mipmap.ic_male);
                mHead.tvGender.setText("Male");
            } else if (userInfoBean.getGender() == 2) {
                mHead.layoutGender.setBackgroundResource(R.drawable.bg_gender_female);
                mHead.ivGender.setImageResource(R.mipmap.ic_female);
                mHead.tvGender.setText("Female");
            }
            if (TextUtils.isEmpty(userInfoBean.getBirthday())) {
                mHead.layoutZodiac.setBackgroundResource(R.drawable.bg_default_gender_zodiac);
                mHead.ivZodiac.setImageResource(R.mipmap.ic_small_add);
                mHead.tvZodiac.setText("Zodiac Sign");
            } else {
                mHead.layoutZodiac.setBackgroundResource(R.drawable.bg_me_zodiac);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf.parse(UserModel.getInstance().getBirthday());
                    if (date != null) {
                        mHead.ivZodiac.setImageResource(Util.Zodiac.INSTANCE.getZodiacIcon(date));
                        mHead.tvZodiac.setText(Util.Zodiac.INSTANCE.getZodiacName(date));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            String[] levelBgColor = userInfoBean.getLevelBgColor();
            // The level chip changes only when both colors and icon are present. When either is
            // missing, the chip keeps its previous state, unlike setUI and onUpLevelEvent, which
            // make it INVISIBLE.
            if (levelBgColor != null && !TextUtils.isEmpty(userInfoBean.getLevel_icon())) {
                // Writes the new level, icon and color range back to UserModel, so later setUI
                // calls paint the same level.
                UserModel.getInstance().updateUserInfo(userInfoBean.getLevel(), userInfoBean.getLevel_icon(),
                        userInfoBean.getIcon_color_range());
                // For example, level 15 gives "Lv.15".
                mHead.tvLevel.setText(String.format(Locale.getDefault(), "Lv.%d", userInfoBean.getLevel()));
                mHead.layoutLevel.setVisibility(View.VISIBLE);
                int[] colors = new int[]{Color.parseColor(levelBgColor[0]), Color.parseColor(levelBgColor[1])};
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
                drawable.setCornerRadius(UIUtils.dp2px(mContext, 7));
                mHead.layoutLevel.setBackground(drawable);
                GlideUtils.loadLevelImage(mContext, userInfoBean.getLevel_icon(), mHead.ivLevel);
            }
        } else {
            mHead.meUserId.setText("");
            mLayout.tvName.setText("");
            mHead.meUserName.setText("");
            // INVISIBLE keeps the chip's space in the layout, while the name view below is set to
            // GONE and drops out of it.
            mHead.layoutLevel.setVisibility(View.INVISIBLE);
            mHead.meUserName.setVisibility(View.GONE);
        }
    }

    /**
     * Gives every header control one shared MyClickListener, then tags each control with its
     * analytics point. Follow, fans and flower each have a tip view and a counter view that share
     * the same point. Each call replaces the earlier listeners with a new instance.
     */
    private void setClick() {
        MyClickListener listener = new MyClickListener();
        mHead.meUserAvatar.setOnClickListener(listener);
        mHead.meUserName.setOnClickListener(listener);
        mHead.meUserId.setOnClickListener(listener);
        mHead.meUserDes.setOnClickListener(listener);
        mHead.tvMeUserFollow.setOnClickListener(listener);
        mHead.tvMeUserFlower.setOnClickListener(listener);
        mHead.tvMeUserPraise.setOnClickListener(listener);
        mHead.tvMeUserFans.setOnClickListener(listener);
        mHead.layoutLevel.setOnClickListener(listener);
        mHead.ivSetting.setOnClickListener(listener);
        mHead.likesTip.setOnClickListener(listener);
        mHead.fansTip.setOnClickListener(listener);
        mHead.flowerTip.setOnClickListener(listener);
        mHead.followTip.setOnClickListener(listener);
        mHead.ivWallet.setOnClickListener(listener);
        mHead.ivMission.setOnClickListener(listener);
        mHead.ivBag.setOnClickListener(listener);
        mHead.ivStore.setOnClickListener(listener);
        mHead.ivShare.setOnClickListener(listener);
        mHead.layoutGender.setOnClickListener(listener);
        mHead.layoutZodiac.setOnClickListener(listener);
        mHead.ivChangeBg.setOnClickListener(listener);
        mHead.ivInviteEnter.setOnClickListener(listener);
        mHead.ivRank.setOnClickListener(listener);
        mHead.ivFanRank.setOnClickListener(listener);
        mHead.ivFamily.setOnClickListener(listener);
        mHead.ivSkill.setOnClickListener(listener);
        EventPointUtil.INSTANCE.setEvent(mHead.ivInviteEnter, "A0402");
        EventPointUtil.INSTANCE.setEvent(mHead.ivChangeBg, "A0403");
        EventPointUtil.INSTANCE.setEvent(mHead.ivSetting, "A0405");
        EventPointUtil.INSTANCE.setEvent(mHead.meUserAvatar, "A0406");
        EventPointUtil.INSTANCE.setEvent(mHead.ivMission, "A0408");
        EventPointUtil.INSTANCE.setEvent(mHead.ivBag, "A0423");
        EventPointUtil.INSTANCE.setEvent(mHead.ivStore, "A0422");
        EventPointUtil.INSTANCE.setEvent(mHead.ivSkill, "A0424");
        EventPointUtil.INSTANCE.setEvent(mHead.ivWallet, "A0409");
        EventPointUtil.INSTANCE.setEvent(mHead.layoutLevel, "A0410");
        EventPointUtil.INSTANCE.setEvent(mHead.layoutGender, "A0411");
        EventPointUtil.INSTANCE.setEvent(mHead.layoutZodiac, "A0412");
        EventPointUtil.INSTANCE.setEvent(mHead.ivFamily, "A0413");
        EventPointUtil.INSTANCE.setEvent(mHead.followTip, "A0414");
        EventPointUtil.INSTANCE.setEvent(mHead.tvMeUserFollow, "A0414");
        EventPointUtil.INSTANCE.setEvent(mHead.fansTip, "A0415");
        EventPointUtil.INSTANCE.setEvent(mHead.tvMeUserFans, "A0415");
        EventPointUtil.INSTANCE.setEvent(mHead.flowerTip, "A0416");
        EventPointUtil.INSTANCE.setEvent(mHead.tvMeUserFlower, "A0416");
    }

    /**
     * Routes a header click by view id. After the switch, every click, including ids with no case,
     * is passed to StatisticHelper.viewOnClick.
     */
    private class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // 个人头像
                case R.id.me_user_avatar:
                    // Opens the two-option dialog built from avatarClickContent. Choosing index 0
                    // starts SelectAvatarFrameActivity with request 9903, whose reply
                    // onActivityResult accepts with result 9904.
                    CommonBottomDialogFragment.Companion.instance(avatarClickContent, dialogView -> null,
                            (index, s, fragment) -> {
                                if (index == 0) {
                                    Intent intent = new Intent(mContext, SelectAvatarFrameActivity.class);
                                    startActivityForResult(intent, 9903);
                                } else {// 完善个人信息
                                    RouteUtils.goToActivity(requireActivity(), MineInfoEditActivity.class);
                                }
                                return null;
                            }
                    ).showDialog(TabMeFragment.this);
                    break;
                // These five controls all open the same profile edit screen.
                case R.id.me_user_name: // 个人昵称
                case R.id.me_user_id:
                case R.id.me_user_des:
                case R.id.layout_gender:  // 性别
                case R.id.layout_zodiac:  // 星座
                    RouteUtils.goToActivity(requireActivity(), MineInfoEditActivity.class);
                    break;

                // 更换背景
                case R.id.ivChangeBg:
                    // Request 9901 is matched with result 9902 in onActivityResult, which loads
                    // the chosen background.
                    Intent intent1 = new Intent(mContext, SelectPersonalBgActivity.class);
                    startActivityForResult(intent1, 9901);
                    break;
                case R.id.ivSetting: // 设置
                    RouteUtils.goToActivity(requireActivity(), MineSettingActivity.class);
                    break;
                case R.id.layout_level: // 点击等级
                    // The level screen is queued as a SingleCall action with a
                    // TripartiteLoginValid check, and doCall runs the chain.
                    SingleCall.getInstance().addAction(() -> startActivity(new Intent(mContext, MyLevelActivity.class)))
                            .addValid(new TripartiteLoginValid(getActivity()))
                            .doCall();
                    break;

                case R.id.tv_me_user_flower:
                case R.id.flower_tip:
                    Util.INSTANCE.goToWebActivity(mContext, getString(R.string.flowers_strategy),
                            H5Constants.H5_PRODUCT.FLOWERS_STRATEGY, true, false);
                    break;
                case R.id.ivWallet:  // 钱包
                    RouteUtils.goToActivity(requireActivity(), WalletActivity.class);
                    break;

                case R.id.ivInviteEnter:
                    // Uses getContext() here, where the other cases use requireActivity().
                    RouteUtils.goToActivity(getContext(), InviteActivity.class);
                    break;
                case R.id.ivFanRank: // 粉丝排行榜
                    // Passes the current user's own uid under "userId" to the received-gifts
                    // screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", UserModel.getInstance().getUserUid());
                    RouteUtils.goToActivity(requireActivity(), MyGiftReceivedActivity.class, bundle);
                    break;

                case R.id.ivRank: // 榜单
                    // This button gets its analytics point when clicked, not in setClick. The page
                    // URL is then fetched asynchronously and combined with the login token before
                    // the web screen opens.
                    EventPointUtil.INSTANCE.setEvent(view, "A0105");
                    OrderModel.INSTANCE.getRankH5Url(mContext, s -> {
                        String token = UserModel.getInstance().getToken();
                        Util.INSTANCE.goToWebActivity(getContext(), "", H5Constants.getLeaderBoardUrl(token, s, 28), false, true);
                        return null;
                    });
                    break;
                case R.id.ivStore: // 商店
                    RouteUtils.goToActivity(requireActivity(), StoreBoardActivity.class);
                    break;
                case R.id.ivBag: // 背包
                    RouteUtils.goToActivity(requireActivity(), MyBackpackActivity.class);
                    break;
                case R.id.fans_tip:
                case R.id.tv_me_user_fans: // 粉丝数量
                    SingleCall.getInstance().addAction(() ->
                                    Util.INSTANCE.startFragment(mContext, FriendAndFansFragment.class,
                                            true, true, FriendTitleType.MyFans.getTitleType(),
                                            false, new Bundle()))
                            .addValid(new TripartiteLoginValid(getActivity()))
                            .doCall();
                    break;
                case R.id.follow_tip:
                case R.id.tv_me_user_follow:  // 关注数量
                    SingleCall.getInstance().addAction(() ->
                                    Util.INSTANCE.startFragment(mContext, FriendAndFansFragment.class,
                                            true, true, FriendTitleType.MyFollow.getTitleType(),
                                            false, new Bundle()))
                            .addValid(new TripartiteLoginValid(getActivity()))
                            .doCall();
                    break;
                case R.id.ivMission:
                    // Users with star status go to the mission screen with "index" set to 1.
                    // Everyone else gets the star activation dialog.
                    if (UserModel.getInstance().isStar()) {
                        Bundle mData = new Bundle();
                        mData.putInt("index", 1);
                        RouteUtils.goToActivity(requireActivity(), NewMissionActivity.class, mData);
                    } else {
                        showStarActivationDialog();
                    }
                    break;
                case R.id.ivFamily: // 家族
                    // The cached family from getFamilyList decides the screen: null or a total of
                    // 0 or less opens the ranking, and anything else opens the user's family.
                    if (UserModel.getInstance().getMyFamily() == null || UserModel.getInstance().getMyFamily().getTotal() <= 0) {
                        RouteUtils.goToActivity(requireActivity(), FamilyRankingActivity.class);
                    } else {
                        RouteUtils.goToActivity(requireActivity(), MyFamilyActivity.class);
                    }
                    break;
                case R.id.ivSkill: // 才艺技能
                    RouteUtils.goToActivity(requireActivity(), SkillActivity.class);
                    break;
                case R.id.ivShare:
                    // On share, the onEvent callback logs "share_author" to Firebase Analytics and
                    // reports "video_author" through EReport. Both userId and authorId hold the
                    // user's own uid, with location "me".
                    ShareAuthorDialogFragment.Companion.instance(null, null, "tab_me",
                            new ShareAuthorDialogFragment.ShareCallBack() {
                                @Override
                                public void onEvent(String platform) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("platform", platform);
                                    bundle.putString("userId", UserModel.getInstance().getUserUid());
                                    bundle.putString("authorId", UserModel.getInstance().getUserUid());
                                    bundle.putString("which_location", "me");
                                    FirebaseAnalytics.getInstance(mContext).logEvent("share_author", bundle);
                                    EReport.INSTANCE.reportEvent("video_author", CTParamUtils.shareAuthor(
                                            UserModel.getInstance().getUserUid(), platform, "me"));
                                }

                                @Override
                                public void onCustomButton(String type, String videoId,
                                                           String videoUrl, DownloadListener downloadListener) {

                                }

                                @Override
                                public void onSuccess() {

                                }
                            }).show(requireFragmentManager(), "");
                    break;
                default:
                    break;
            }
            StatisticHelper.viewOnClick(view);
        }
    }

    /**
     * Shows the star activation dialog. Its callback posts StarEvent(1) on EventBus for other
     * subscribers and returns null for its function type.
     */
    private void showStarActivationDialog() {
        StarActivationDialogFragment dialogFragment = new StarActivationDialogFragment();
        dialogFragment.setCallback(() -> {
            EventBus.getDefault().post(new StarEvent(1));
            return null;
        });
        dialogFragment.showDialog(this);
    }

    /**
     * Renders a level change pushed from elsewhere in the same way as setUI. It also writes the
     * level into UserModel, but only when colors and icon are both present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLevelEvent(LevelInfo levelInfo) {
        String[] levelBgColor = levelInfo.getLevelBgColor();
        if (levelBgColor == null || TextUtils.isEmpty(levelInfo.getLevelIcon())) {
            mHead.layoutLevel.setVisibility(View.INVISIBLE);
        } else {
            UserModel.getInstance().updateUserInfo(levelInfo.getLevel(), levelInfo.getLevelIcon(),
                    levelInfo.getIconColorRange());
            mHead.tvLevel.setText("Lv." + levelInfo.getLevel());
            mHead.layoutLevel.setVisibility(View.VISIBLE);
            int[] colors = new int[]{Color.parseColor(levelBgColor[0]), Color.parseColor(levelBgColor[1])};
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
            drawable.setCornerRadius(UIUtils.dp2px(mContext, 7));
            mHead.layoutLevel.setBackground(drawable);
            GlideUtils.loadLevelImage(mContext, levelInfo.getLevelIcon(), mHead.ivLevel);
        }
    }

    /**
     * Asks the server whether the Me tab should show a red dot, passing the online time divided by
     * 60. It is skipped for logged-out users.
     */
    private void getRedDotStatus() {
        if (!UserModel.getInstance().isLogin()) return;
        NetWorkManager.INSTANCE.create(VSHotApiService.class)
                .getRedDotStatus(OnLineTimeUtil.INSTANCE.getOnLineTime() / 60)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponses<Integer>>() {
                    @Override
                    protected void doOnNext(BaseResponses<Integer> value) {
                        // Code 200 with data 1 turns the MainActivity tab dot on. Any other reply
                        // turns it off only when no "update_available" flag is stored, so a
                        // pending update keeps the dot lit.
                        if (value.getCode() == 200 && value.getData() == 1) {
                            ((MainActivity) mContext).setTabMeRedDot(true);
                        } else {
                            // getRedDotAndNew writes the same MainActivity dot, so whichever of
                            // the two replies arrives last decides its state.
                            if (!(boolean) SpUtils.get("update_available", false)) {
                                ((MainActivity) mContext).setTabMeRedDot(false);
                            }
                        }
                    }

                    // Errors are ignored, so the dot keeps its current state.
                    @Override
                    protected void doOnError(Throwable t, boolean isNetWorkError) {

                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }

    /**
     * Checks for new store or bag items. The reply drives both the bag tip in the header and the
     * shared Me tab dot, with the same "update_available" rule as getRedDotStatus.
     */
    private void getRedDotAndNew() {
        if (!UserModel.getInstance().isLogin()) return;
        NetWorkManager.INSTANCE.create(StoreApiService.class)
                .redDotOfNew()
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponses<Integer>>() {
                    @Override
                    protected void doOnNext(BaseResponses<Integer> value) {
                        if (value.getCode() == 200 && value.getData() == 1) {
                            mHead.vBagTip.setVisibility(View.VISIBLE);
                            ((MainActivity) mContext).setTabMeRedDot(true);
                        } else {
                            mHead.vBagTip.setVisibility(View.GONE);
                            if (!(boolean) SpUtils.get("update_available", false)) {
                                ((MainActivity) mContext).setTabMeRedDot(false);
                            }
                        }
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNetWorkError) {

                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }

    /**
     * A successful sign-out resets the header through the null path of handleUserInfo and empties
     * both video pages. A failed sign-out changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignOutEvent(SignOutEvent event) {
        if (event.isSuccessFul()) {
            handleUserInfo(null);
            for (VideoListFragment fragment : fragments) {
                fragment.clear();
            }
        }
    }

    /**
     * After a successful sign-in only the posts page reloads; the favorites page keeps its state
     * until it is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(SignInEvent event) {
        if (event.isSuccessFul() && fragments.size() > 0 && fragments.get(0) != null) {
            fragments.get(0).refresh(UserPageType.LIST_PRODUCT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWBMediaBean(WBMediaBean bean) {
        WBVideoBeenModel.getInstance().setWbMediaBean(bean);
        MineVideoUploadActivity.start(requireActivity());
    }

    /**
     * EasyPermissions calls this method again when permissions requested with code 9958 are
     * granted. Without permission it asks again instead of opening the music picker.
     */
    @AfterPermissionGranted(9958)
    private void chooseMusic() {
        if (EasyPermissions.hasPermissions(mContext, getPerms())) {
            RouteUtils.goToActivity(requireActivity(), MineChooseMusicActivity.class);
        } else {
            requestPermissions();
        }
    }

    @Override
    public String[] setPerms() {
        // The single permission that chooseMusic checks before opening the music picker.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void onPermissionsDenied() {
        // Denial only shows a toast; nothing is retried here.
        ToastUtils.showSmallToast(getString(R.string.permission_tip));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWBMediaBean(ChooseMusicBean bean) {
        chooseMusic();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9901 && resultCode == 9902) {
            // The picker returns "url" and a "gif" flag. An empty url changes nothing; otherwise
            // the image loads and the URL is saved to UserModel.
            String url = data.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                if (data.getBooleanExtra("gif", false)) {
                    GlideUtils.loadRoundedCornersGif(mContext, url, mHead.ivBg);
                } else {
                    GlideUtils.loadImage(mContext, url, mHead.ivBg);
                }
                UserModel.getInstance().updateUserBgImg(url);
            }
        } else if (requestCode == 9903 && resultCode == 9904) {
            // An empty url hides the frame view, and UserModel.updateUserAvatarFrame is still
            // called with that value.
            String url = data.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                mHead.ivAvatarFrame.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, url, mHead.ivAvatarFrame);
            } else {
                mHead.ivAvatarFrame.setVisibility(View.GONE);
            }
            UserModel.getInstance().updateUserAvatarFrame(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUser(BaseEventBus eventBus) {
        switch (eventBus.action) {
            // Repaints name, ID, description, gender and zodiac from UserModel, which the edit
            // screen is expected to have updated; it sends no request.
            case "update_userinfo":
                mHead.meUserName.setText(UserModel.getInstance().getUserName());
                mHead.meUserId.setText("QuareNia ID:" + UserModel.getInstance().getUserhashid());
                if (TextUtils.isEmpty(UserModel.getInstance().getUserDes())) {
                    mHead.meUserDes.setText("Adding introdutction will help you get more followers");
                } else {
                    mHead.meUserDes.setText(UserModel.getInstance().getUserDes());
                }
                if (UserModel.getInstance().getGender() == 0) {
                    mHead.layoutGender.setBackgroundResource(R.drawable.bg_default_gender_zodiac);
                    mHead.ivGender.setImageResource(R.mipmap.ic_small_add);
                    mHead.tvGender.setText("Add gender");
                } else if (UserModel.getInstance().getGender() == 1) {
                    mHead.layoutGender.setBackgroundResource(R.drawable.bg_gender_male);
                    mHead.ivGender.setImageResource(R.mipmap.ic_male);
                    mHead.tvGender.setText("Male");
                } else if (UserModel.getInstance().getGender() == 2) {
                    mHead.layoutGender.setBackgroundResource(R.drawable.bg_gender_female);
                    mHead.ivGender.setImageResource(R.mipmap.ic_female);
                    mHead.tvGender.setText("Female");
                }

                if (TextUtils.isEmpty(UserModel.getInstance().getBirthday())) {
                    mHead.layoutZodiac.setBackgroundResource(R.drawable.bg_default_gender_zodiac);
                    mHead.ivZodiac.setImageResource(R.mipmap.ic_small_add);
                    mHead.tvZodiac.setText("Zodiac Sign");
                } else {
                    mHead.layoutZodiac.setBackgroundResource(R.drawable.bg_me_zodiac);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = sdf.parse(UserModel.getInstance().getBirthday());
                        mHead.ivZodiac.setImageResource(Util.Zodiac.INSTANCE.getZodiacIcon(date));
                        mHead.tvZodiac.setText(Util.Zodiac.INSTANCE.getZodiacName(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Family data is fetched again so the family button opens the right screen next time.
            case "update_family":
                getFamilyList();
                break;
            case "update_avatar":
                // Avatar changes carry the new URL in data; a null data leaves the avatar as is.
                if (eventBus.data != null) {
                    GlideUtils.loadAvatar(eventBus.data.toString(), mHead.meUserAvatar);
                }
                break;
            case "update_avatar_frame":

                // Unlike update_avatar, data is read without a null check, so this action must
                // always be posted with a non-null data value.
                FrameUtil.INSTANCE.setFrame(eventBus.data.toString(), mHead.ivAvatarFrame, mHead.svga, 100);
                break;
            case "update_follower":
            case "update_exp":
                // Follower and experience changes reload the full user info from the server
                // instead of patching single fields.
                UserCenterModel.getUserInfoData(this::handleUserInfo);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertVideoPlayEvent(BaseActionEvent actionEvent) {
        if ("insertVideo".equals(actionEvent.getAction()) && UserModel.getInstance().getDataBean() != null) {
            int posts = UserModel.getInstance().getPosts() + 1;
            UserModel.getInstance().setPosts(posts);
            titles.set(0, posts + " Posts");
            if (mLayout != null && mLayout.tabLayout != null) {
                // getTabAt(0) is used without a null check, so tab 0 must already exist.
                mLayout.tabLayout.getTabAt(0).setText(posts + " Posts");
                fragments.get(0).refresh(UserPageType.LIST_PRODUCT);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteVideoEvent(EventDeleteVideo eventDeleteVideo) {
        // The local post count drops by one. The tab label is updated only when the binding
        // exists.
        int posts = UserModel.getInstance().getPosts() - 1;
        // For example, 5 stored posts become 4 and tab 0 reads "4 Posts". Unlike the insert
        // handler, the posts page is not reloaded here.
        UserModel.getInstance().setPosts(posts);
        titles.set(0, posts + " Posts");
        if (mLayout != null && mLayout.tabLayout != null) {
            mLayout.tabLayout.getTabAt(0).setText(posts + " Posts");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventUnlike event) {
        int likes = UserModel.getInstance().getLikes();
        if ((event.isLike())) {
            likes++;
        } else {
            likes--;
        }
        UserModel.getInstance().updateUserLike(likes);
        titles.set(1, likes + " Favorites");
        // The label change and the favorites reload both need the binding and a filled fragments
        // list; otherwise only UserModel and titles are updated.
        if (mLayout != null && mLayout.tabLayout != null && !fragments.isEmpty()) {
            mLayout.tabLayout.getTabAt(1).setText(likes + " Favorites");
            fragments.get(1).refresh(UserPageType.LIST_COLLECT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChang(FollowStateNoticeEvent event) {
        String followNumber = UserModel.getInstance().getFollowNumber();
        String s;
        if (event.isFollow()) {
            // Integer.parseInt throws NumberFormatException on anything but a plain integer
            // string, so the stored follow number must be one, never empty or abbreviated.
            s = "" + (Integer.parseInt(followNumber) + 1);
        } else {
            s = "" + (Integer.parseInt(followNumber) - 1);
        }
        UserModel.getInstance().updateUserFollow(s);
        setText(mHead.tvMeUserFollow, getString(R.string.me_user_follow), s);
    }

    /**
     * Fetches two family lists in parallel and stores one chosen result in UserModel, where the
     * family button reads it. Skipped when logged out.
     */
    private void getFamilyList() {
        if (!UserModel.getInstance().isLogin()) return;

        // zip emits only after both requests reply. An error in either reaches the empty
        // doOnError, leaving the cached family unchanged; it stays null if it was never loaded, so
        // onPageEnd will request again.
        Observable.zip(NetWorkManager.INSTANCE.create(FamilyApiService.class)
                                .getFamilyList(UserModel.getInstance().getUserUid(), 1, 5),
                        NetWorkManager.INSTANCE.create(FamilyApiService.class)
                                .getCreateList(UserModel.getInstance().getUserUid(), 1, 5),
                        (baseResponses, baseResponsesAsList) -> {
                            // Empty fallback bean, used when the second reply is not usable
                            // either.
                            MyFamilyBean base = new MyFamilyBean(0, new ArrayList<>());
                            // The second reply is wrapped into a new MyFamilyBean from its count
                            // and data, but only when its code is 200 and its data is non-null.
                            MyFamilyBean followMyFamily = (baseResponsesAsList.getCode() == 200 && baseResponsesAsList.getData() != null)
                                    ? new MyFamilyBean(baseResponsesAsList.getCount(), baseResponsesAsList.getData())
                                    : base;
                            // The first reply wins when its code is 200 and its data has a total
                            // above 0. Otherwise the wrapped second reply, or the empty bean, is
                            // returned.
                            return (baseResponses.getCode() == 200 && baseResponses.getData() != null && baseResponses.getData().getTotal() > 0)
                                    ? baseResponses.getData()
                                    : followMyFamily;
                        })
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<MyFamilyBean>() {
                    @Override
                    protected void doOnNext(MyFamilyBean value) {
                        UserModel.getInstance().setMyFamily(value);
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNetWorkError) {

                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());

    }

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

    /**
     * Called from outside this class. It fills in data that may be missing: full user info when
     * logged in without cached data, both red-dot checks, the setting dot when "update_available"
     * is stored, and the family list when none is cached.
     */
    public void onPageEnd() {
        if (UserModel.getInstance().isLogin() && UserModel.getInstance().getDataBean() == null) {
            UserCenterModel.getUserInfoData(this::handleUserInfo);
        }

        getRedDotStatus();
        getRedDotAndNew();

        // The setting dot is only ever turned on here, never hidden; it also needs the header
        // binding to exist.
        if ((boolean) SpUtils.get("update_available", false)
                && mHead != null && mHead.vSettingDot != null) {
            mHead.vSettingDot.setVisibility(View.VISIBLE);
        }
        // Family data is fetched only when none is cached; otherwise the "update_family" event
        // triggers a refresh.
        if (UserModel.getInstance().getMyFamily() == null) {
            getFamilyList();
        }
    }

}
