/*
 * The publish screen for a recorded video: it takes the shared WBMediaBean from WBVideoBeenModel,
 * lets the user write a title with #topics and @mentions in a RichEditText, and lets them pick a
 * cover, target families, a share target and local saving, then checks the video and posts an
 * "upload_video" event. Title edits go to afterChanged, which shows or hides a paged topic list
 * loaded from UserVideoApiService. Friend picks arrive as a SelectedFriendEvent on EventBus, and
 * cover and family picks arrive in onActivityResult. The chosen options are kept in SpUtils so the
 * next visit restores them. EventBus registration in onAttach is paired with unregistering in
 * onDestroy.
 */
package com.branotia.shots.video.module.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.branotia.shots.video.R;
import com.branotia.shots.video.base.CommonBaseFragment;
import com.branotia.shots.video.model.SensitiveWordModel;
import com.branotia.shots.video.module.family.activity.SelectFamilyActivity;
import com.branotia.shots.video.module.family.adapter.ToFamilyAdapter;
import com.branotia.shots.video.module.home.model.FriendBean;
import com.branotia.shots.video.module.mine.activity.SelectedFriendActivity;
import com.branotia.shots.video.module.mine.adapter.MineItemTopicListAdapter;
import com.branotia.shots.video.module.mine.model.SelectedFriendEvent;
import com.branotia.shots.video.module.mine.model.TopicBean;
import com.branotia.shots.video.network.api.UserVideoApiService;
import com.branotia.shots.video.util.Util;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.textutillib.RichEditBuilder;
import com.shuyu.textutillib.RichEditText;
import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;
import com.video.clip.whole.record.beans.WBMediaBean;
import com.video.clip.whole.record.beans.WBVideoBeenModel;
import com.video.clip.whole.selCover.SelectTheCoverActivity;
import com.video.clip.whole.videoPlayer.VideoPlayerActivity;
import com.quarenia.common.constants.StaticFinalValues;
import com.quarenia.common.model.BeanKeywordPost;
import com.quarenia.common.model.FamilyBean;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.base.BaseResponsesAsList;
import com.quarenia.common.network.model.BaseActionEvent;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.recyclerview.GridSpacingItemDecoration;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.MD5Utils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.RouteUtils;
import com.quarenia.common.utils.ShareUtils;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.UIUtils;
import com.quarenia.common.utils.glide.GlideUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineVideoPublishFragment extends CommonBaseFragment {

    /**
     * Request code checked in onActivityResult to read an "address" extra into
     * publishVideoAddLocation when that view is set.
     */
    public static final int GET_POSITION_REQUEST_CODE = 1024;

    private ImageView mIvBackBtn;
    private TextView mUploadSubmit;
    private TextView mTvVideoCover;
    private ImageView mIvVideoCover; // 视频封面
    private FrameLayout mLoadingLayout;
    private TextView mLoadingPercentTv;
    private TextView mLoadingTitleTv;
    private WBMediaBean mMediaBean;
    private CheckBox mSaveCheckBox;
    private ConstraintLayout mLayoutCover;

    /**
     * Status codes are consecutive offsets from this base, so UPLOAD_SUCCESS..UPLOADING are
     * 10001..10004 and cannot clash with one another.
     */
    private static final int PUBLISH_VIDEO_PERCENT = 10000;
    private static final int UPLOAD_SUCCESS = PUBLISH_VIDEO_PERCENT + 1;
    private static final int UPLOAD_FAILED = PUBLISH_VIDEO_PERCENT + 2;
    public static final int UPLOAD_CANCEL = PUBLISH_VIDEO_PERCENT + 3;
    private static final int UPLOADING = PUBLISH_VIDEO_PERCENT + 4;

    private RichEditText mInputUploadTitle; // 输入上传视频标题
    private TextView mUploadTitleCount; // 视频标题计数

    private TextView publishVideoAddLocation;

    private SmartRefreshLayout mXRefreshView;
    private int mPageIndex = 1;
    private HashMap<String, Object> mTopicRequestParams;
    private List<TopicBean> mTopicList = new ArrayList<>();
    private RecyclerView mRecycleTopic;
    private MineItemTopicListAdapter mTopicAdapter;

    private TextView mConversationTv;  // 话题按钮
    private TextView mAddAtFriendTv; // 好友按钮
    private TextView mTvEdit; // 编辑按钮
    private String mSelectCoverImage;
    private String mSelectCoverImageUrl;

    private String mCoverImagePath;

    private List<TopicModel> topicModels;

    private List<UserModel> userModelList;

    private View layoutBottom;

    private boolean isHandWithAt = false; //是否用输入@的方法
    private boolean isHandWithTopic = false; //是否用输入#的方法

    public Boolean isUploading = false; //是否正在上传
    private boolean isShowEdit = false; // 是否显示编辑按钮

    /**
     * 1000 * 60 * 5 = 300,000 and 1000 * 3 = 3,000; uploadSubmit compares getDuration() against
     * these, and its dialogs call them 5 minutes and 3 seconds.
     */
    private long maxDuration = 1000 * 60 * 5;
    private long minDuration = 1000 * 3;
    /**
     * 300 * 1024 * 1024 = 314,572,800, compared against mMediaBean.getSize() in uploadSubmit; the
     * dialog calls the limit 300 MB.
     */
    private long maxSize = 300 * 1024 * 1024; // MB

    private ImageView ivWhatsapp;
    private ImageView ivIns;
    private ImageView ivFacebook;
    private ImageView ivTwitter;
    private ImageView ivVhot;
    private ArrayList<ImageView> shareViews = new ArrayList<>();
    /**
     * Both arrays are indexed in the same order as shareViews (vhot, facebook, twitter, whatsapp,
     * instagram), so index i gives the selected and unselected icon of the same button.
     */
    private int[] selectShareRes = new int[]{R.mipmap.ic_share_vhot, R.drawable.umeng_socialize_facebook, R.drawable.umeng_socialize_twitter, R.drawable.umeng_socialize_whatsapp, R.drawable.umeng_socialize_instagram};
    private int[] UnSelectShareRes = new int[]{R.mipmap.ic_share_vhot_n, R.mipmap.ic_share_fb_n, R.mipmap.ic_share_twitter_n, R.mipmap.ic_share_whatsapp_n, R.mipmap.ic_share_ins_n};


    private View layoutToFamily;
    private TextView tvToFamilyTip;
    private RecyclerView recyclerViewToFamily;
    private ToFamilyAdapter toFamilyAdapter;
    private ArrayList<FamilyBean> toFamilyList;


    /**
     * Shared click handler for the five share icons and the family area; the ShareUtils type
     * values are used directly as indices by selectShare, so they must be 0 to 4 in shareViews
     * order. Every click is also reported to StatisticHelper after the action.
     */
    private View.OnClickListener click = view -> {
        switch (view.getId()) {
            case R.id.ivVhot:
                selectShare(ShareUtils.Companion.getV_HOT_TYPE());
                break;
            case com.ct.shots.video.R.id.ivFacebook:
                selectShare(ShareUtils.Companion.getFACEBOOK_TYPE());
                break;
            case com.ct.shots.video.R.id.ivWhatsapp:
                selectShare(ShareUtils.Companion.getWHATS_APP_TYPE());
                break;
            case R.id.ivIns:
                selectShare(ShareUtils.Companion.getINSTAGRAM_TYPE());
                break;
            case com.ct.shots.video.R.id.ivTwitter:
                selectShare(ShareUtils.Companion.getTWITTER_TYPE());
                break;
            case R.id.layoutToFamily:
            case R.id.recyclerViewToFamily:
                toSelectFamily();
                break;
        }
        StatisticHelper.viewOnClick(view);
    };


    public static Fragment createFragment() {
        return new MineVideoPublishFragment();
    }

    /**
     * Stores the flag under "isShowEdit", the key initView reads back with a default of false.
     */
    public static Fragment createFragment(boolean isShowEdit) {
        MineVideoPublishFragment mineVideoPublishFragment = new MineVideoPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowEdit", isShowEdit);
        mineVideoPublishFragment.setArguments(bundle);
        return mineVideoPublishFragment;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mine_video_publish;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDestroy, so receiverMessage can get friend picks
        // even while SelectedFriendActivity covers this fragment. The media bean is read at attach
        // time because the recording screen leaves it in the WBVideoBeenModel singleton.
        EventBus.getDefault().register(this);
        mMediaBean = WBVideoBeenModel.getInstance().getWbMediaBean();
        setupVideoCover(null);
    }

    @Override
    protected void initView(View view) {

        // Arguments exist only when the fragment was built with createFragment(boolean).
        if (getArguments() != null) {
            isShowEdit = getArguments().getBoolean("isShowEdit", false);
        }
        mIvBackBtn = view.findViewById(R.id.iv_back_btn);
        mUploadSubmit = view.findViewById(R.id.tv_submit);

        mTvVideoCover = view.findViewById(R.id.tv_video_cover);
        // Alpha 200 of 255 makes the cover label's background partly see-through over the cover
        // image.
        mTvVideoCover.getBackground().setAlpha(200);
        mIvVideoCover = view.findViewById(R.id.iv_video_cover);
        mLoadingLayout = view.findViewById(R.id.pop_video_loading_fl);

        mInputUploadTitle = view.findViewById(R.id.input_upload_title);
        mUploadTitleCount = view.findViewById(R.id.tv_upload_title_count);
        mXRefreshView = view.findViewById(R.id.publish_video_refresh);

        mRecycleTopic = view.findViewById(R.id.recycler_public_video_topic_list);
        mConversationTv = view.findViewById(R.id.tv_add_title);
        mAddAtFriendTv = view.findViewById(R.id.tv_add_at_friend);
        mTvEdit = view.findViewById(R.id.tv_edit);
        mSaveCheckBox = view.findViewById(R.id.save_checkBox);

        mLayoutCover = view.findViewById(R.id.layout_cover);
        layoutBottom = view.findViewById(com.faceunity.R.id.layoutBottom);
        mTvEdit.setVisibility(View.VISIBLE);

        mLoadingPercentTv = mLoadingLayout.findViewById(R.id.pop_video_percent_tv);
        mLoadingTitleTv = mLoadingLayout.findViewById(R.id.tv_hint);

        ivWhatsapp = view.findViewById(com.ct.shots.video.R.id.ivWhatsapp);
        ivIns = view.findViewById(R.id.ivIns);
        ivFacebook = view.findViewById(com.ct.shots.video.R.id.ivFacebook);
        ivTwitter = view.findViewById(com.ct.shots.video.R.id.ivTwitter);
        ivVhot = view.findViewById(R.id.ivVhot);

        layoutToFamily = view.findViewById(R.id.layoutToFamily);
        tvToFamilyTip = view.findViewById(R.id.tvToFamilyTip);
        recyclerViewToFamily = view.findViewById(R.id.recyclerViewToFamily);

        // Starts with five columns and 7 dp spacing; setSelectFamily later swaps both to match how
        // many families are chosen.
        recyclerViewToFamily.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerViewToFamily.addItemDecoration(new GridSpacingItemDecoration(5, UIUtils.dp2px(mContext, 7), true));
        toFamilyAdapter = new ToFamilyAdapter();
        recyclerViewToFamily.setAdapter(toFamilyAdapter);

        // On finger lift anywhere over the family list, the tap is forwarded to layoutToFamily so
        // it opens the family picker as the surrounding area does. Returning false leaves the
        // event to the list's normal handling.
        recyclerViewToFamily.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) layoutToFamily.performClick();
            return false;
        });

        // The add order fixes the index of each button and must match selectShareRes and
        // UnSelectShareRes.
        shareViews.add(ivVhot);
        shareViews.add(ivFacebook);
        shareViews.add(ivTwitter);
        shareViews.add(ivWhatsapp);
        shareViews.add(ivIns);

        // Restores the share target saved by the last successful submit; -1 (nothing saved, or
        // none chosen) is ignored by selectShare, so no icon is highlighted.
        int select = (int) SpUtils.get("upload_share_select", -1);
        selectShare(select);

        mIvBackBtn.setVisibility(View.VISIBLE);

        mXRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) { //下拉刷新
                // Resets to the first page and empties the list so the response replaces, not
                // extends, what is shown.
                mPageIndex = 1;
                mTopicList.clear();
                getTopicData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) { //上拉加载更多
                // Asks for the next page with the same mKeyword; getTopicData appends when
                // mPageIndex is above 1.
                mPageIndex = mPageIndex + 1;
                getTopicData(false);

            }
        });

        initEditTextView();
        initTopicListView();
        initListener();
        setupVideoCover(null);
        setUploadTitleCount(0);
        // A topic saved under "topic" is inserted into the title up front; the current time in
        // milliseconds serves as its id string.
        Object topic = SpUtils.get("topic", "");
        if (!topic.equals("")) mInputUploadTitle.resolveTopicResult(new TopicModel((String) topic, String.valueOf(System.currentTimeMillis())));

        // initListener has already installed the checkbox listener, so checking the box here fires
        // it, which writes save_local again and applies the checked text color.
        int saveLocal = (int) SpUtils.get("save_local", 0);
        boolean isSave = saveLocal == 1;
        mSaveCheckBox.setChecked(isSave);

        // The saved family is stored as JSON of one FamilyBean and becomes the first entry of
        // toFamilyList.
        String family = SpUtils.get("to_family", "").toString();
        if (!TextUtils.isEmpty(family)) {
            FamilyBean familyBean = new Gson().fromJson(family, FamilyBean.class);
            setSelectFamily(familyBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the media bean and cover on each resume, since the cover and player screens may
        // have replaced the bean in the singleton while this fragment was paused.
        mMediaBean = WBVideoBeenModel.getInstance().getWbMediaBean();
        setupVideoCover(null);
    }

    private void initTopicListView() {
        mTopicRequestParams = new HashMap<String, Object>();
        mTopicAdapter = new MineItemTopicListAdapter(mTopicList);

        mRecycleTopic.setAdapter(mTopicAdapter);
        mRecycleTopic.setLayoutManager(new LinearLayoutManager(getContext()));
        // When the list was opened by typing '#', the typed keyword is resolved with mKeyword;
        // otherwise a fresh topic is inserted at the cursor. A false return means the 60-character
        // title limit would be exceeded. Either way the list is closed and the bottom bar comes
        // back.
        mTopicAdapter.setOnTopicItemClickListener((topic, position) -> {
            if (isHandWithTopic) {
                if (!mInputUploadTitle.resolveTopicResultByEnter(new TopicModel(topic, String.valueOf(System.currentTimeMillis()), mKeyword))) ToastUtils.showSmallToast("Max. 60 characters,length out of limit.");
            } else {
                if (!mInputUploadTitle.resolveTopicResult(new TopicModel(topic, String.valueOf(System.currentTimeMillis())))) ToastUtils.showSmallToast("Max. 60 characters,length out of limit.");
            }
            layoutBottom.setVisibility(View.VISIBLE);
            mXRefreshView.setVisibility(View.GONE);
            mRecycleTopic.setVisibility(View.GONE);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(SelectedFriendEvent selectedFriendEvent) {

        // Runs on the main thread. It returns quietly on a null event, before initView has found
        // the title view, or when the event has no friend data.
        if (selectedFriendEvent == null) {
            return;
        }


        RichEditText inputUploadTitle = mInputUploadTitle;
        if (inputUploadTitle == null) {
            return;
        }

        FriendBean data = selectedFriendEvent.data;
        Editable editable = inputUploadTitle.getText();

        if (data == null || editable == null) {
            return;
        }
        // isHandWithAt is true only after notifyAt, i.e. the user typed '@', so the ByEnterAt
        // variant is used for that case; the @-button path resets it to false. A false result
        // means the 60-character limit would be exceeded.
        if (isHandWithAt) {
            if (!mInputUploadTitle.resolveAtResultByEnterAt(new UserModel(data.getNickname(), data.getUserId()))) {
                ToastUtils.showSmallToast("Max. 60 characters,length out of limit.");
            }
        } else {
            if (!mInputUploadTitle.resolveAtResult(new UserModel(data.getNickname(), data.getUserId()))) {
                ToastUtils.showSmallToast("Max. 60 characters,length out of limit.");
            }
        }
    }


    /**
     * Binds the title field to the shared topic and user lists and routes the library's callbacks
     * for typed '@' and '#', text changes and topic hiding back into this fragment.
     */
    private void initEditTextView() {
        topicModels = new ArrayList<>();
        userModelList = new ArrayList<>();

        new RichEditBuilder().setEditText(mInputUploadTitle).setTopicModels(topicModels).setUserModels(userModelList).setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {

                    /**
                     * 通知添加@功能，弹出@列表
                     */
                    @Override
                    public void notifyAt() {
                        LogUtils.e("dev", "notifyAt ====");
                        // Marks that the '@' came from typing so receiverMessage picks the
                        // matching insert method, then opens the friend picker.
                        isHandWithAt = true;
                        RouteUtils.goToActivity(requireActivity(), SelectedFriendActivity.class);
                    }

                    /**
                     * 通知添加话题功能，弹出话题列表
                     */
                    @Override
                    public void notifyTopic() {
                        LogUtils.e("dev", " notifyTopic  -------");
                        isHandWithTopic = true;
                        // A lone '#' resets the keyword; the list is fetched and shown only if it
                        // is hidden, so repeated '#' does not reload an open list.
                        mKeyword = "#";
                        if (mRecycleTopic.getVisibility() == View.GONE) {
                            showTopicView(false);
                        }
                    }

                    @Override
                    public void afterChanged(int count) {
                        LogUtils.e("dev", "afterChanged ====count+++++" + count);

                        setUploadTitleCount(count);

                        // A space is appended so a trailing keyword has an end. Example: "hello
                        // #fun" becomes "hello #fun ", lastIndexOf('#') is 6, the next space is at
                        // 10, the keyword is "#fun" and the last real character is "n", so topics
                        // for "#fun" are shown. If the user typed "hello #fun " instead, that
                        // character is a space and the list hides. Empty text has no '#' and also
                        // hides.
                        String s = mInputUploadTitle.getText().toString() + " ";//现有内容

                        int mTopicIndex = s.lastIndexOf("#");//索引
                        int index = s.indexOf(" ", mTopicIndex);//索引

                        if (mTopicIndex != -1 && index != -1) {//含#有" "为话题
                            String keyword = s.substring(mTopicIndex, index);
                            // The character just before the appended space is the last one the
                            // user typed; an empty trimmed value means the text ends in whitespace
                            // and the topic is considered finished.
                            String lastStr = s.substring(s.length() - 2, s.length() - 1).trim();// 非空格结尾的为话题
                            if (keyword.length() > 0 && !TextUtils.isEmpty(lastStr)) {
                                mKeyword = keyword;
                                showTopicView(false);
                            } else {
                                hideTopicView();
                            }
                        } else { //现有内容已经没有话题
                            hideTopicView();
                        }
                    }

                    @Override
                    public void hideTopic() {
                        LogUtils.e("dev", "hideTopic ------====+++++");
                        // Hides only when the list is showing, so the bottom bar is not toggled
                        // needlessly.
                        if (mRecycleTopic.getVisibility() == View.VISIBLE) {
                            hideTopicView();
                        }
                    }
                }).

                builder();
    }

    /**
     * With no path given, the in-memory cover bitmap is preferred over the bean's cover image
     * path; nothing is loaded while no media bean exists.
     */
    private void setupVideoCover(String coverPath) {
        if (TextUtils.isEmpty(coverPath)) {
            if (mMediaBean == null) {
                return;
            }
            if (mMediaBean.getCoverBitmap() != null) {
                GlideUtils.loadImage(requireActivity(), mMediaBean.getCoverBitmap(), mIvVideoCover);
            } else {
                GlideUtils.loadCoverImage(requireActivity(), mMediaBean.getCoverImage(), mIvVideoCover);
            }
        } else {
            GlideUtils.loadCoverImage(requireActivity(), coverPath, mIvVideoCover);
        }
    }

    private void toSelectFamily() {
        Intent intent = new Intent(mContext, SelectFamilyActivity.class);

        // Current choices are passed as "my_family" only when there is at least one, copied into a
        // new ArrayList for the Parcelable extra.
        if (toFamilyAdapter != null) {
            List<FamilyBean> mine = toFamilyAdapter.getData();
            if (mine != null && mine.size() > 0) {
                ArrayList<FamilyBean> myFamily = new ArrayList<>();
                myFamily.addAll(toFamilyAdapter.getData());
                intent.putParcelableArrayListExtra("my_family", myFamily);
            }
        }

        intent.putExtra("type", 2);
        // The reply comes back to onActivityResult under the same request code, 9529, which reads
        // "my_family".
        startActivityForResult(intent, 9529);
    }

    /**
     * Index of the highlighted share button in shareViews, or -1 for none; it is sent with the
     * upload event and saved on a successful submit.
     */
    private int mSelectShare = -1;

    /**
     * Toggles a single choice. Tapping the selected button again clears it to -1; tapping another
     * first restores the previous icon to unselected. Example: with 0 selected, selectShare(1)
     * resets icon 0 and highlights 1; selectShare(1) again resets 1 and leaves -1.
     */
    private void selectShare(int i) {
        if (i == -1) return;
        if (mSelectShare == i) {
            shareViews.get(mSelectShare).setImageResource(UnSelectShareRes[mSelectShare]);
            mSelectShare = -1;
            return;
        }
        if (mSelectShare != -1) shareViews.get(mSelectShare).setImageResource(UnSelectShareRes[mSelectShare]);
        shareViews.get(i).setImageResource(selectShareRes[i]);
        mSelectShare = i;
    }

    private void initListener() {
        ivWhatsapp.setOnClickListener(click);
        ivIns.setOnClickListener(click);
        ivFacebook.setOnClickListener(click);
        ivTwitter.setOnClickListener(click);
        ivVhot.setOnClickListener(click);
        layoutToFamily.setOnClickListener(click);
        recyclerViewToFamily.setOnClickListener(click);

        // The checked state is saved as 1 or 0 under "save_local", which initView reads on the
        // next visit, and uploadSubmit copies the file only when checked.
        mSaveCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SpUtils.put("save_local", 1);
                mSaveCheckBox.setTextColor(mContext.getResources().getColor(R.color.color_F64E89));
            } else {
                SpUtils.put("save_local", 0);
                mSaveCheckBox.setTextColor(mContext.getResources().getColor(R.color.color_E2E2E2));
            }
        });

        mLayoutCover.setOnClickListener(v -> {
            startSelectCoverActivity();
            StatisticHelper.viewOnClick(v);
        });

        mTvEdit.setOnClickListener(v -> {
            startSelectCoverActivity();
            StatisticHelper.viewOnClick(v);
        });

        mIvBackBtn.setOnClickListener(v -> {
            requireActivity().onBackPressed();
            StatisticHelper.viewOnClick(v);
        });

        mUploadSubmit.setOnClickListener(v -> {
            // The button is disabled before uploadSubmit so another tap cannot start a second
            // submission; each validation failure and the sensitive-word callback enable it again.
            Util.INSTANCE.loginInterceptor(getContext(), () -> {
                LogUtils.me("哎呦、卧槽！");
                mUploadSubmit.setEnabled(false);
                uploadSubmit();
                return null;
            });
            StatisticHelper.viewOnClick(v);
        });

        mConversationTv.setOnClickListener(v -> {
            // The button path resets isHandWithTopic; showTopicView(true) then inserts a '#' at
            // the cursor and sets it back to true. The keyboard is hidden first so the topic list
            // has room; a second tap closes the list.
            isHandWithTopic = false;
            try {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(mInputUploadTitle.getWindowToken(), 0);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // 手动点击话题按钮携带#字符串
            if (mRecycleTopic.getVisibility() != View.VISIBLE) {
                mKeyword = "#";
                showTopicView(true);
            } else {
                hideTopicView();
            }
            StatisticHelper.viewOnClick(v);
        });

        mAddAtFriendTv.setOnClickListener(v -> {
            // Resetting the flag makes receiverMessage use resolveAtResult, which inserts a new
            // mention instead of completing a typed '@'.
            isHandWithAt = false;
            RouteUtils.goToActivity(requireActivity(), SelectedFriendActivity.class);
            StatisticHelper.viewOnClick(v);
        });
    }

    // 跳转选择封面
    private void startSelectCoverActivity() {
        // Opens the player for the current video file; without a loaded media bean the tap does
        // nothing.
        if (mMediaBean == null) {
            return;
        }
        VideoPlayerActivity.launch(requireActivity(), mMediaBean.getVideoPath(), 1);
    }

    // 显示话题布局
    private void showTopicView(boolean isAddWei) {
        // Requests page 1 with the current mKeyword before the list is made visible.
        mPageIndex = 1;
        getTopicData(true);
        // When true, a '#' is inserted at the cursor. Example: cursor 5 in "hello" gives "hello#"
        // with the cursor at 6. isHandWithTopic is set so a picked topic completes that '#'.
        if (isAddWei) {
            int index = mInputUploadTitle.getSelectionStart();
            Editable editable = mInputUploadTitle.getText();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editable);
            spannableStringBuilder.insert(index, "#");
            mInputUploadTitle.setText(spannableStringBuilder);
            mInputUploadTitle.setSelection(index + 1);
            isHandWithTopic = true;
        }
        layoutBottom.setVisibility(View.GONE);
        mXRefreshView.setVisibility(View.VISIBLE);
        mRecycleTopic.setVisibility(View.VISIBLE);
    }

    // 隐藏话题布局
    private void hideTopicView() {

        mXRefreshView.setVisibility(View.GONE);
        mRecycleTopic.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.VISIBLE);

    }

    // 设置视频标题个数
    private void setUploadTitleCount(int count) {

        // The title counter is built from a string resource formatted with count. For a positive
        // count whose formatted text has exactly one '/', the part before it gets colorAccent and
        // "/60" is appended; otherwise the plain formatted text is shown or left as it was.
        String formatCount = getString(R.string.upload_title_length, count);

        if (count > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String[] split = formatCount.split("/");
            if (split.length == 2) {
                SpannableString spannableString = new SpannableString(split[0]);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append("/60");
                mUploadTitleCount.setText(spannableStringBuilder);
            }
        } else {
            mUploadTitleCount.setText(formatCount);
        }

        // A toast warns once the count reaches or passes 60, the limit the topic and @ inserts
        // also report.
        if (count >= 60) {
            ToastUtils.showSmallToast(getString(R.string.upload_toast_count_tip));
        }
    }

    /**
     * Keyword sent with topic requests: just "#" when the list is opened by button or a lone '#',
     * or the typed word such as "#fun" from afterChanged.
     */
    private String mKeyword = "#";

    /**
     * Requests 12 topics for mKeyword at mPageIndex. Page 1 replaces mTopicList and later pages
     * append to it. The adapter is given the same list, so the shown items follow it.
     */
    private void getTopicData(boolean isFailed) {
        if (mTopicRequestParams == null) {
            mTopicRequestParams = new HashMap<>();
        }
        // Cleared each time so no key from an earlier request is left over; all three keys are set
        // anew.
        mTopicRequestParams.clear();
        mTopicRequestParams.put("keyword", mKeyword);
        mTopicRequestParams.put("pageIndex", mPageIndex);
        mTopicRequestParams.put("pageSize", 12);
        NetWorkManager.INSTANCE.create(UserVideoApiService.class).getTopicList(mTopicRequestParams).compose(new WeakObservableTransformer<>()).subscribeWith(new BaseObserver<BaseResponsesAsList<TopicBean>>() {
            @Override
            public void doOnNext(BaseResponsesAsList<TopicBean> topicBaseResponsesAsList) {
                // Both finish calls run on every response, so the refresh or load-more spinner
                // stops whichever started the request.
                mXRefreshView.finishRefresh();
                mXRefreshView.finishLoadMore();
                // A failed or empty response leaves the current list as it is; on load more this
                // just means nothing is added.
                if (topicBaseResponsesAsList.isSucceed() && !topicBaseResponsesAsList.getData().isEmpty()) {
                    if (mPageIndex == 1) {
                        mTopicList.clear();
                    }

                    mTopicList.addAll(topicBaseResponsesAsList.getData());
                    mTopicAdapter.setDatas(mTopicList);

                }
            }

            @Override
            public void doOnError(Throwable e, boolean unCompleted) {
                mXRefreshView.finishRefresh();
                mXRefreshView.finishLoadMore();
                LogUtils.e("http", e.getMessage());
            }
        }).disposable(PublicParamsHelper.getWeakDisposable());
    }

    // 上传服务
    private void uploadSubmit() {

        // Checks run in this order: media present, network, size, minimum and maximum duration,
        // then the .mp4 ending. The first failure shows a message and re-enables the submit
        // button.
        if (mMediaBean == null) {
            ToastUtils.showSmallToast(getString(R.string.video_unable));
            mUploadSubmit.setEnabled(true);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show("The current network is unavailable!");
            mUploadSubmit.setEnabled(true);
            return;
        }
        // Size above 314,572,800 is rejected; equal to it passes.
        if (mMediaBean.getSize() > maxSize) {
            (new AlertDialog.Builder(mContext)).setTitle("Upload Failed").setMessage("The video file size must be less than 300 MB.").setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
            mUploadSubmit.setEnabled(true);
            return;
        }
        if (mMediaBean.getDuration() < minDuration) {
            (new AlertDialog.Builder(mContext)).setTitle("Upload Failed").setMessage("The video duration must be longer 3 seconds.").setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
            mUploadSubmit.setEnabled(true);
            return;
        }
        if (mMediaBean.getDuration() > maxDuration) {
            (new AlertDialog.Builder(mContext)).setTitle("Upload Failed").setMessage("The video duration must be less than 5 minutes.").setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
            mUploadSubmit.setEnabled(true);
            return;
        }
        // Only the path's ending is checked, and it is case-sensitive, so a path ending ".MP4" is
        // rejected.
        if (!mMediaBean.getVideoPath().endsWith(".mp4")) {
            (new AlertDialog.Builder(mContext)).setTitle("Upload Failed").setMessage("The video format must be MP4 file.").setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
            mUploadSubmit.setEnabled(true);
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(mInputUploadTitle.getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The copy is named from the MD5 of the video file, so the same video maps to the same
        // name and is saved only once.
        String savePath = StaticFinalValues.getProductVideoPath() + "quarenia_" + MD5Utils.getMD5(new File(mMediaBean.getVideoPath())) + ".mp4";

        // The copy runs only when the box is checked and no copy exists yet; the system scan lets
        // the saved file show up in the gallery.
        if (mSaveCheckBox.isChecked() && !new File(savePath).exists()) {
            FileUtils.copy(mMediaBean.getVideoPath(), savePath, null);
            FileUtils.notifySystemToScan(savePath);
        }

        // A pending "audioId" is attached to the bean and then cleared, so it is used for one
        // upload only.
        String id = SpUtils.get("audioId", "").toString();
        if (!TextUtils.isEmpty(id)) {
            mMediaBean.setAudioId(id);
            SpUtils.put("audioId", "");
        }

        mMediaBean.setTitle(mInputUploadTitle.getText() + "");
        // Mentions are read now, before the asynchronous check, and sent with the upload event.
        List<UserModel> userModels = mInputUploadTitle.getRealUserList();

        // The chosen cover, else the video's first frame, saved as the cover screen saves one.
        mCoverImagePath = TextUtils.isEmpty(mMediaBean.getCoverImage())
                ? SelectTheCoverActivity.saveFrameCover(mContext, mMediaBean.getVideoPath(), 0) : mMediaBean.getCoverImage();
        if (!TextUtils.isEmpty(mCoverImagePath)){
            mMediaBean.setCoverImage(mCoverImagePath);
        }

        // Family ids are joined with commas; ids "a", "b" and "c" give "a,b,c". With no families
        // chosen the bean's family ids are left untouched.
        if (toFamilyList != null && toFamilyList.size() > 0) {
            String toFamily = "";

            for (FamilyBean bean : toFamilyList) {
                if (TextUtils.isEmpty(toFamily)) {
                    toFamily = bean.getId();
                } else {
                    toFamily += "," + bean.getId();
                }
            }

            mMediaBean.setFamilyIds(toFamily);
        }


        String mediaContent = mInputUploadTitle.getText() + "";

        BeanKeywordPost beanKeywordPost = new BeanKeywordPost();
        // The title is sent for a sensitive-word check with status 2 before anything is published.
        beanKeywordPost.setStatus(2);
        beanKeywordPost.setMediaTitleContent(mediaContent);

        new SensitiveWordModel().containSensitiveWord(beanKeywordPost, new SensitiveWordModel.OnContainCallBack() {
            @Override
            public void onContain(int code) {
                mUploadSubmit.setEnabled(true);

                // Only code 200 publishes: the updated bean goes back into the singleton, the
                // "upload_video" event carries the mentions and share index (null for none), and
                // the share choice is saved. Any other code only re-enables the button here.
                if (code == 200) {
                    WBVideoBeenModel.getInstance().setWbMediaBean(mMediaBean);
                    EventBus.getDefault().post(new BaseActionEvent("upload_video", userModels, mSelectShare == -1 ? null : mSelectShare));
                    SpUtils.put("upload_share_select", mSelectShare);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent, such as a cancelled picker, change nothing.
        if (data == null) {
            return;
        }


        switch (requestCode) {
            // The address is shown only when the location view has been set.
            case GET_POSITION_REQUEST_CODE:
                LogUtils.i("dev", "获取位置返回...." + resultCode);
                // 获取我当前位置
                String address = data.getStringExtra("address");
                if (publishVideoAddLocation != null) {
                    publishVideoAddLocation.setText(address);
                }
                break;
            // Cover-screen results: the returned video path always replaces the bean's, while
            // cover path and cover time replace it only when non-empty.
            case 9528:
                // 封面选择返回
                mMediaBean.setVideoPath(data.getStringExtra("VideoFilePath"));
                if (!TextUtils.isEmpty(data.getStringExtra("VideoCover"))) {
                    mMediaBean.setCoverImage(data.getStringExtra("VideoCover"));
                    Log.e("9525", "44444444444444444");
                } else {
                    Log.e("9525", "55555555555555555");
                }

                if (!TextUtils.isEmpty(data.getStringExtra("VideoCoverTime"))) {
                    mMediaBean.setCoverTime(data.getStringExtra("VideoCoverTime"));
                    LogUtils.me("cover_time:" + data.getStringExtra("VideoCoverTime"));
                }


                Uri coverUri = data.getParcelableExtra("VideoCoverBitmap");
                // The bitmap from the returned content Uri is decoded only if the bean has none
                // yet; try-with-resources closes the stream, and a read error leaves the bitmap
                // unset.
                if (coverUri != null && mMediaBean.getCoverBitmap() == null) {
                    try (InputStream coverStream = getActivity().getContentResolver().openInputStream(coverUri)) {
                        mMediaBean.setCoverBitmap(BitmapFactory.decodeStream(coverStream));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                setupVideoCover(null);
                break;
            case 9529:
                // The picker's list replaces the current selection, then the grid is rebuilt from
                // it.
                toFamilyList = data.getParcelableArrayListExtra("my_family");
                setSelectFamily();
            default:
                break;
        }
    }

    /**
     * Appends one family, creating the list on first use; a null bean is ignored.
     */
    private void setSelectFamily(FamilyBean familyBean) {
        if (familyBean == null) {
            return;
        }

        if (toFamilyList == null) {
            toFamilyList = new ArrayList<>();
        }

        toFamilyList.add(familyBean);

        setSelectFamily();
    }

    /**
     * With families chosen, the grid gets one column per family up to five; with none, the adapter
     * is emptied and the grid hidden.
     */
    private void setSelectFamily() {
        if (toFamilyList != null && toFamilyList.size() > 0) {
            recyclerViewToFamily.setVisibility(View.VISIBLE);
            toFamilyAdapter.setList(toFamilyList);
            // Example: 3 families give 3 columns, while 7 give 5 columns over two rows.
            if (toFamilyList.size() >= 5) {
                recyclerViewToFamily.setLayoutManager(new GridLayoutManager(mContext, 5));
                // The last decoration is removed before a new one is added so exactly one spacing
                // decoration stays; this needs the one added in initView to exist.
                recyclerViewToFamily.removeItemDecorationAt(recyclerViewToFamily.getItemDecorationCount() - 1);
                recyclerViewToFamily.addItemDecoration(new GridSpacingItemDecoration(5, UIUtils.dp2px(mContext, 7), true));
            } else {
                recyclerViewToFamily.setLayoutManager(new GridLayoutManager(mContext, toFamilyList.size()));
                recyclerViewToFamily.removeItemDecorationAt(recyclerViewToFamily.getItemDecorationCount() - 1);
                recyclerViewToFamily.addItemDecoration(new GridSpacingItemDecoration(toFamilyList.size(), UIUtils.dp2px(mContext, 7), true));
            }
        } else {
            toFamilyAdapter.setList(null);
            recyclerViewToFamily.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onAttach so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindParam(Bundle bundle) {
    }
}
