/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. For a message with a notification
 * part, it builds a MainActivity intent carrying the link data and stops if the user has turned
 * notifications off. Type 3 pushes with link type 1 go to a single-author notifier, and the rest
 * go to sendNotification. There, the decoded link content can turn the push into an EventBus event
 * while the app is in the foreground, or else a notification is posted on a fixed channel. New
 * tokens are uploaded through MessageModel.
 */
package com.branotia.shots.video.module;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.branotia.shots.video.R;
import com.branotia.shots.video.event.GameEvent;
import com.branotia.shots.video.network.model.MessageModel;
import com.branotia.shots.video.util.Util;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quarenia.common.event.AccountBlockedEvent;
import com.quarenia.common.event.FirstChargeEvent;
import com.quarenia.common.model.LinkContent;
import com.quarenia.common.utils.JsonUtils;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.QuareNiaNotification;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        LogUtils.e("9527", "收到推送消息");

        // Data-only messages, with no notification part, are dropped here, so the later steps can
        // rely on a title and body.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null) {
            return;
        }
        String type = remoteMessage.getData().get("type");
        String linkType = remoteMessage.getData().get("linkType");
        String linkContent = remoteMessage.getData().get("linkContent");
        String msgId = remoteMessage.getData().get("msgId");
        String businessType = remoteMessage.getData().get("businessType");

        // NEW_TASK is needed to start an activity from a service, and CLEAR_TOP brings an existing
        // MainActivity forward instead of stacking another.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Link extras, and the type with them, are added only when both linkType and linkContent
        // are non-empty. msgId and businessType are added only when present.
        if (!TextUtils.isEmpty(linkType) && !TextUtils.isEmpty(linkContent)) {
            intent.putExtra("linkType", linkType);
            intent.putExtra("linkContent", linkContent);
            intent.putExtra("type", type);
            if (!TextUtils.isEmpty(msgId)) {
                intent.putExtra("msgId", msgId);
            }
            if (!TextUtils.isEmpty(businessType)) {
                intent.putExtra("businessType", businessType);
            }
            Log.e("9527","type=="+type);
            Log.e("9527","linkType=="+linkType);
            Log.e("9527","linkContent=="+linkContent);
            Log.e("9527","msgId=="+msgId);
            Log.e("9527","businessType=="+businessType);
        }

        LogUtils.e("9527", "push-msg=" + notification.getBody());
        LogUtils.e("9527", "context=" + this.getBaseContext());

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 检查系统禁用推送
        boolean enabled = true;
        // areNotificationsEnabled exists from API 24 on; on older versions notifications are
        // treated as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            enabled = notificationManager.areNotificationsEnabled();
        }
        // This return comes before every branch, so with notifications blocked even the foreground
        // EventBus events in sendNotification are not sent.
        if (!enabled) {
            return;
        }

        // 单个作者新作品更新推送
        if ("3".equals(type) && "1".equals(linkType)) {
            QuareNiaNotification.INSTANCE.notifyToSingleAuthor(
                    this,
                    notification.getTitle(),
                    notification.getBody(),
                    linkContent,
                    msgId,
                    businessType,
                    MainActivity.class
            );
            return;
        }

        sendNotification(notification, intent, notificationManager);
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // Each refreshed token is uploaded right away.
        sendRegistrationToServer(token);

    }

    private void scheduleJob() {

    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        MessageModel.INSTANCE.uploadPushToken(token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(
            RemoteMessage.Notification notification, 
            Intent intent, 
            NotificationManager notificationManager) {

        // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent, whose
        // extras are replaced by those of the newest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 
                0, 
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int largeIcon = R.mipmap.logo;

        // linkContent is read back from the intent, so it is set only when both link fields passed
        // the check in onMessageReceived.
        LinkContent content = JsonUtils.decode(intent.getStringExtra("linkContent"), LinkContent.class);
        // For the game link, game id 1 swaps the icon. Notification type 1 while the app is in the
        // foreground posts a GameEvent and shows nothing. In any other case a notification is
        // still shown.
        if (content != null && content.getLink().equals("game")) {
            if (content.getGameId() == 1) {
                largeIcon = R.mipmap.icon_game_horse;
            }
            if (content.getNotificationType() == 1 && Util.INSTANCE.isAppRunningForeground(getApplicationContext())) {
                // 应用在前台时发送eventBus消息
                EventBus.getDefault().post(new GameEvent(content.getGameId(), content.getGameUrl(), content.getNotificationType()));
                return;
            }
        }else if (content != null && content.getLink().equals("giftPack") && Util.INSTANCE.isAppRunningForeground(getApplicationContext())) {
            EventBus.getDefault().post(new FirstChargeEvent(content.getPromotionActivityId(), 0));
            return;
        }else if (content != null && content.getLink().equals("signOut") && Util.INSTANCE.isAppRunningForeground(getApplicationContext())) {
            EventBus.getDefault().post(new AccountBlockedEvent(content.getContent()));
            return;
        }
        String channelId = "QuareNia";

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(largeIcon)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on each push still leaves one channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Firebase",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one, so only the latest
        // push stays in the tray.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
