/*
 * Lists the users the signed-in user follows, taken from one request for the first page of at most
 * 100 entries. Each BeanFriendInfo is copied into a FriendBean with its user id, hash id, nickname
 * and avatar. The adapter, created once around the same friends list, is then told to redraw. A
 * failed answer or an error shows a toast and leaves the list as it was.
 */
package com.branotia.shots.video.module.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.base.AppActivity;
import com.branotia.shots.video.module.home.model.BeanFriendInfo;
import com.branotia.shots.video.module.home.model.FriendBean;
import com.branotia.shots.video.module.mine.adapter.SelectedFriendAdapter;
import com.branotia.shots.video.network.api.UserAuthorApiService;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.base.BaseResponsesAsList;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Picks a friend to @-mention in a video title: lists the users the signed-in user follows;
 * SelectedFriendAdapter posts the tapped one as a SelectedFriendEvent and closes this screen.
 */
public class SelectedFriendActivity extends AppActivity {

    /**
     * The adapter is given this list, and loadData refills this same instance before calling
     * notifyDataSetChanged.
     */
    private final ArrayList<FriendBean> friends = new ArrayList<>();
    private SelectedFriendAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_selected_friend;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
            StatisticHelper.viewOnClick(v);
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before loadData runs, so it starts empty and is filled when the answer arrives.
        adapter = new SelectedFriendAdapter(this, friends);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        // Only the first page is fetched, so at most 100 followed users are listed.
        params.put("pageIndex", 1);
        params.put("pageSize", 100);
        NetWorkManager.INSTANCE.create(UserAuthorApiService.class).getMyFollowList(params).compose(new WeakObservableTransformer<>()).subscribeWith(new BaseObserver<BaseResponsesAsList<BeanFriendInfo>>() {
            @Override
            public void doOnNext(BaseResponsesAsList<BeanFriendInfo> responses) {
                if (!responses.isSucceed() || responses.getData() == null) {
                    ToastUtils.showSmallToast(responses.getMsg());
                    return;
                }
                // Cleared only after a successful answer, so an error keeps the last list.
                friends.clear();
                for (BeanFriendInfo info : responses.getData()) {
                    friends.add(new FriendBean(info.getUserId(), info.getHashId(), info.getNickname(), info.getAvatar()));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void doOnError(Throwable e, boolean unCompleted) {
                ToastUtils.showSmallToast(e.getMessage());
            }
        }).disposable(PublicParamsHelper.getWeakDisposable());
    }
}
