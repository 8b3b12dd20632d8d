/*
 * An in-app web page activity that exposes a JavaScript bridge named "quarenia" on the WebView
 * from BaseH5Activity. Page scripts call the bridge to open native screens, such as a topic, an
 * author, a live room, a video or the coin account. They can also follow or unfollow users, open
 * WhatsApp, share a game, read the player's info and store data per game in SpUtils. Most game
 * actions are reported as "game" events. A result for request code 9528 is sent back to the page
 * as getShareResult(true). The static starters pass the WebPageEntity under the extra
 * "webpage_entity".
 */
package com.branotia.shots.video.jsbridge;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.branotia.dataplatform.utils.CTParamUtils;
import com.branotia.shots.video.R;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.util.AndroidBug5497Workaround;
import com.branotia.shots.video.util.Util;
import com.google.gson.Gson;
import com.quarenia.common.activity.CoinAccountSearchActivity;
import com.quarenia.common.base.BaseH5Activity;
import com.quarenia.common.constants.StaticFinalValues;
import com.quarenia.common.event.FirstChargeBottomEvent;
import com.quarenia.common.model.BeanLogin;
import com.quarenia.common.model.LinkContent;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.model.WebPageEntity;
import com.quarenia.common.network.model.FriendTitleType;
import com.quarenia.common.network.model.UserPageType;
import com.quarenia.common.utils.EReport;
import com.quarenia.common.utils.FileUtils;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.RouteUtils;
import com.quarenia.common.utils.ShareUtils;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.StringUtils;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class WebPageActivity extends BaseH5Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWebView() is used only after super.onCreate returns. Pages call these methods as
        // window.quarenia.name(...).
        getWebView().addJavascriptInterface(new JsInterface(), "quarenia");
        AndroidBug5497Workaround.assistActivity(this);
    }

    public void gameShareCallBack(Boolean bool) {
       // For true this becomes "javascript:getShareResult(true)". The null callback discards any
       // value the script returns.
       String url = "javascript:getShareResult(" + bool + ")";
        getWebView().evaluateJavascript(url, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page is told the share succeeded whatever resultCode says.
        if(requestCode == 9528) {
            gameShareCallBack(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class JsInterface {

        @JavascriptInterface
        public void go2HashtagDetails(String topicId) {
            Util.INSTANCE.startToTopicPage(topicId, WebPageActivity.this);
        }

        @JavascriptInterface
        public void go2AuthorCenter(String uid) {
            Util.INSTANCE.startAuthorPage(WebPageActivity.this, uid);
        }

        @JavascriptInterface
        public void go2Live(String uid) {
            Util.INSTANCE.startLivePage(WebPageActivity.this, uid, "avatar_in_leaderboard");
        }

        @JavascriptInterface
        public void recharge() {
            EventBus.getDefault().post(new FirstChargeBottomEvent());
        }

        @JavascriptInterface
        public void go2VideoDetails(String videoId, String h5Commentid) {
            Util.INSTANCE.startVideoPlayerPageToSingle(videoId, UserPageType.Empty, h5Commentid);
        }

        @JavascriptInterface
        public void commonRouter(int id, String json) {
            // The JSON from the page is parsed into LinkContent, and the router picks the target
            // from id.
            Gson gson = new Gson();
            LinkContent linkContent = gson.fromJson(json, LinkContent.class);
            Util.INSTANCE.commonRouter(WebPageActivity.this, id, linkContent);
        }

        @JavascriptInterface
        public void transactionResponse(int type) {
            RouteUtils.goToActivity(WebPageActivity.this, CoinAccountSearchActivity.class);
            finish();
        }

        @JavascriptInterface
        public void go2Back() {
            boolean result = (boolean) SpUtils.get("pay_status_page", false);
            // webPageEntity comes from the base class. On a "Pay" page with the stored flag set,
            // the coin account screen opens and the flag is reset, so this happens only once.
            if (webPageEntity.title.equals("Pay")) {
                if (result) {
                    RouteUtils.goToActivity(WebPageActivity.this, CoinAccountSearchActivity.class);
                    SpUtils.put("pay_status_page", false);
                }
            }
            finish();
        }

        @JavascriptInterface
        public void go2Follow(String followUid, int result) {
            // A user who is not logged in is sent to login and nothing is followed. A result of 1
            // follows; any other value unfollows.
            if (!UserModel.getInstance().isLogin()) {
                RouteUtils.goToActivity(WebPageActivity.this, LoginActivity.class);
                return;
            }
            if (result == 1) {
                Util.INSTANCE.requestFollowAuthor(followUid, FriendTitleType.Empty, null, null);
            } else {
                Util.INSTANCE.cancelFollowAuthor(followUid, FriendTitleType.Empty, null, null);
            }
        }

        @JavascriptInterface
        public void onClickUserAvatar(String imId) {
            Util.INSTANCE.startAuthorPage(WebPageActivity.this, imId);
        }

        @JavascriptInterface
        public void onItemRechargeAgencyClick(String MobileNum) {
            if (!Utils.checkAppInstalled(WebPageActivity.this, "com.whatsapp")) {
                ToastUtils.showLongToast("Requires Whatsapp to be installed!");
                return;
            }

            String url = "whatsapp://send/?phone=" + Uri.encode(MobileNum) + "&text=" + Uri.encode("Hi, I want to recharge offline, my Trendo id is : " + UserModel.getInstance().getUserhashid());
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getPlayerInfo(String gameId) {
            // Returns a JSON text built by joining strings. It carries the user's uid, nickname,
            // avatar, frame and token, fixed ap and rank values of -1, and the display refresh
            // rate.
            BeanLogin.DataBean data = UserModel.getInstance().getDataBean().getData();
            float refreshRate = getWindowManager().getDefaultDisplay().getRefreshRate();
            LogUtils.e("refreshRate","refreshRate:"+refreshRate);
            return "{\"userId\":\"" + data.uid + "\",\"nickname\":\"" + data.nickname + "\",\"avatar\":\"" + data.avatar + "\",\"avatarFrame\":\"" + data.avatar_frame + "\",\"ap\": -1,\"rank\": -1,\"authorization\":\"" + data.token + "\",\"refreshRate\":\"" + refreshRate + "\"}";
        }

        @JavascriptInterface
        public void shareGame(String gameId) {
            if (!Utils.checkAppInstalled(WebPageActivity.this, "com.whatsapp")) {
                ToastUtils.showSmallToast("Please install WhatsApp for sharing.");
                return;
            }
            ShareUtils shareUtils = new ShareUtils();
            // The lifecycle observer is added on the UI thread, because this method runs on the
            // bridge's background thread.
            runOnUiThread(() -> getLifecycle().addObserver(shareUtils));
            // The share image is copied from assets to local storage, and its path is passed to
            // ShareUtils.
            String copyStr = FileUtils.copyAssetsToLocal(WebPageActivity.this, StaticFinalValues.getAssetImgPath(), StringUtils.getString(R.string.img_horse_share_name));
            shareUtils.shareGame(WebPageActivity.this, gameId, copyStr, null);
            EReport.INSTANCE.reportEvent("game", CTParamUtils.shareGame(gameId));
        }

        @JavascriptInterface
        public void gameDataSave(String gameId,String gameData) {
            // Keys are prefixed, so game "7" is stored as "gameId:7". gameDataLoad returns "" when
            // nothing was saved.
            SpUtils.put("gameId:"+gameId,gameData);
        }

        @JavascriptInterface
        public String gameDataLoad(String gameId) {
            return SpUtils.get("gameId:"+gameId,"").toString();
        }

        @JavascriptInterface
        public void joinGame(String gameId) {
            EReport.INSTANCE.reportEvent("game", CTParamUtils.joinGame(gameId));
        }

        @JavascriptInterface
        public void changeHorse(String gameId) {
            EReport.INSTANCE.reportEvent("game", CTParamUtils.changeHorse(gameId));
        }

        @JavascriptInterface
        public void payAp(String gameId) {
            EReport.INSTANCE.reportEvent("game", CTParamUtils.payAp(gameId));
        }

        @JavascriptInterface
        public void gameRank(String gameId) {
            EReport.INSTANCE.reportEvent("game", CTParamUtils.gameRank(gameId));
        }

    }

    public static void startWebPageActivity(Context context, WebPageEntity webPageEntity) {
        if (context != null && webPageEntity != null) {
            Intent intent = new Intent(context, WebPageActivity.class);
            // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            // If the context or entity is null, nothing starts.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("webpage_entity", webPageEntity);
            context.startActivity(intent);
        }
    }

    public static void startWebPageActivity(Context context, WebPageEntity webPageEntity, int flags) {
        if (context != null && webPageEntity != null) {
            Intent intent = new Intent(context, WebPageActivity.class);
            // Only the caller's flags are added here. NEW_TASK is not added for a non-Activity
            // context as it is above.
            intent.addFlags(flags);
            intent.putExtra("webpage_entity", webPageEntity);
            context.startActivity(intent);
        }
    }
}
