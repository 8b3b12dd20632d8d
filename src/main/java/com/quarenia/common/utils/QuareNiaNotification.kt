/*
 * Posts the app's notifications: author recommendations drawn in custom RemoteViews layouts, and a
 * big-picture notification. The author methods decode PushAuthor JSON, put link extras into an
 * Intent for the given activity and wrap it in a PendingIntent. customNotification then checks
 * that notifications are enabled, raises the shared NOTIFY_ID counter and posts the notification.
 * Glide then loads each avatar, and its NotificationTarget writes the bitmap into the RemoteViews
 * and re-posts under NOTIFY_ID, so that value must be read after customNotification returns. Every
 * post first goes through createNotificationManager, which registers the channel on Android O and
 * later.
 */
package com.quarenia.common.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.NotificationTarget
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quarenia.common.R
import com.quarenia.common.model.PushAuthor

object QuareNiaNotification {

    /**
     * Each value is used as both the channel id and the visible channel name in
     * createNotificationManager.
     */
    const val CHANNEL_DEFAULT = "Default"
    const val CHANNEL_RECOMMEND = "Recommend"
    const val CHANNEL_CHAT = "Chat"

    /**
     * The last id posted. It starts at 0 and is raised before each post, so the first notification
     * gets id 1.
     */
    private var NOTIFY_ID = 0

    /**
     * Standard Android pattern: wait 0 ms, vibrate 180 ms, pause 80 ms, vibrate 120 ms. The
     * builder and the channel both use it.
     */
    private val VIBRATION_PATTERN = longArrayOf(0, 180, 80, 120)

    fun notifyToSingleAuthor(
        context: Context,
        title: String?,
        content: String?,
        dataJson: String?,
        msgId: String?,
        businessType: String?,
        toClazz: Class<out Activity>
    ) {
        // If title, content or dataJson is missing, nothing is posted. msgId and businessType are
        // added as extras only when they are non-empty.
        if (title == null) return
        if (content == null) return
        if (dataJson == null) return
        val data = JsonUtils.decode(dataJson, PushAuthor::class.java)
        val intent = Intent(context, toClazz)
        val linkContent = """{
            "link":"author",
            "userId":${data.userId}
            }""".trimMargin()
        intent.putExtra("type", "1")
        intent.putExtra("linkType", "1")
        intent.putExtra("linkContent", linkContent)
        if (!msgId.isNullOrEmpty()) {
            intent.putExtra("msgId", msgId)
        }
        if (!businessType.isNullOrEmpty()) {
            intent.putExtra("businessType", businessType)
        }
        val contentView =
            RemoteViews(context.packageName, R.layout.notification_author_one_view)
        // The custom layout shows the author's nickname and description. title and content only
        // reach the builder's standard text fields.
        contentView.setTextViewText(R.id.tv_title, data.nickname)
        contentView.setTextViewText(R.id.tv_content, data.desc)

        // The request code is the id this notification is about to get, so each notification keeps
        // its own PendingIntent and extras.
        val pendingIntent =
            PendingIntent.getActivity(
                context, NOTIFY_ID + 1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // A null result means notifications are turned off on Android N or later, so the avatar is
        // never loaded.
        val notification = customNotification(
            context,
            title,
            content,
            contentView,
            pendingIntent,
            channel = CHANNEL_RECOMMEND,
        ) ?: return


        LogUtils.d("sss", ": $data")
        // Avatars that start with "http" (this also covers https) are used as given. Relative
        // paths get the CDN base as a prefix, so "a/1.png" becomes GetCDN.getUsableUrl() +
        // "a/1.png".
        val url = if (data.avatar.startsWith("http")) {
            data.avatar
        } else {
            GetCDN.getUsableUrl() + data.avatar
        }
        // The target puts the circle-cropped bitmap into iv_avatar and re-posts the notification
        // under NOTIFY_ID, which customNotification has just set to this notification's id.
        Glide.with(context)
            .asBitmap()
            .circleCrop()
            .load(url)
            .into(NotificationTarget(context, R.id.iv_avatar, contentView, notification, NOTIFY_ID))
    }

    /**
     * dataJson: [ArrayList<PushAuthor>]
     */
    fun notifyToAuthor(
        context: Context,
        title: String,
        content: String,
        dataJson: String,
        toClazz: Class<out Activity>
    ) {
        // TypeToken keeps the generic element type, so Gson builds PushAuthor objects rather than
        // maps.
        val ty = object : TypeToken<ArrayList<PushAuthor>>() {}.type
        val messages = Gson().fromJson<ArrayList<PushAuthor>>(dataJson, ty)

        // One click target per avatar slot: entry 0 goes to content_1, entry 1 to content_2 and
        // entry 2 to content_3. Any later entries also fall into the else branch and replace
        // content_1.
        var content_1: PendingIntent? = null
        var content_2: PendingIntent? = null
        var content_3: PendingIntent? = null

        // A single Intent is reused; its extras are overwritten for each entry just before the
        // PendingIntent for that entry is created.
        val intent = Intent(context, toClazz)

        for ((index, data) in messages.withIndex()) {
            val linkContent = """{
            "link":"author",
            "userId":${data.userId}
            }""".trimMargin()
            intent.putExtra("type", "1")
            intent.putExtra("linkType", "1")
            intent.putExtra("linkContent", linkContent)

            // Request codes -1, -2, -3 and so on give each entry its own PendingIntent even though
            // the Intents compare equal. Being negative, they differ from the positive codes in
            // notifyToSingleAuthor. FLAG_CANCEL_CURRENT replaces any older PendingIntent with the
            // same code, along with its stale extras.
            when (index) {
                1 -> {
                    content_2 =
                        PendingIntent.getActivity(
                            context,
                            -(index + 1),
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                }
                2 -> {
                    content_3 =
                        PendingIntent.getActivity(
                            context,
                            -(index + 1),
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                }
                else -> {
                    content_1 =
                        PendingIntent.getActivity(
                            context,
                            -(index + 1),
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                }
            }
        }

        val contentView =
            RemoteViews(context.packageName, R.layout.notification_custom_view)
        contentView.setTextViewText(R.id.tv_title, title)
        contentView.setTextViewText(R.id.tv_content, content)
        contentView.setOnClickPendingIntent(R.id.iv_one, content_1)
        contentView.setOnClickPendingIntent(R.id.iv_tow, content_2)
        contentView.setOnClickPendingIntent(R.id.iv_three, content_3)

        // The whole-notification tap goes to the third author's intent, or to the last one set
        // when there are fewer than three entries. An empty list posts nothing.
        val notification = customNotification(
            context,
            title,
            content,
            contentView,
            content_3 ?: content_2 ?: content_1 ?: return,
            true,
            CHANNEL_RECOMMEND
        ) ?: return


        // The slot mapping matches the first loop, so each avatar lands on the image whose click
        // opens that same author.
        for ((index, data) in messages.withIndex()) {
            val id = when (index) {
                1 -> R.id.iv_tow
                2 -> R.id.iv_three
                else -> R.id.iv_one
            }
            val url = if (data.avatar.startsWith("http")) {
                data.avatar
            } else {
                GetCDN.getUsableUrl() + data.avatar
            }
            Glide.with(context)
                .asBitmap()
                .circleCrop()
                .load(url)
                .into(NotificationTarget(context, id, contentView, notification, NOTIFY_ID))
        }
    }

    /**
     * Uses remoteViews as the collapsed, expanded and heads-up layout. It returns the Notification
     * so that callers can update it. It returns null without posting when notifications are turned
     * off on Android N or later.
     */
    fun customNotification(
        context: Context,
        title: String,
        content: String,
        remoteViews: RemoteViews,
        pendingIntent: PendingIntent,
        isBig: Boolean = false,
        channel: String = CHANNEL_DEFAULT
    ): Notification? {
        val notificationManager = createNotificationManager(context, channel)
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            !notificationManager.areNotificationsEnabled()
        ) {
            return null
        }
        // Raised before notify, so after this method returns, NOTIFY_ID equals the posted id.
        NOTIFY_ID++
        val builder = createNotificationBuilder(context, title, content, channel, pendingIntent)
        builder.setCustomContentView(remoteViews)
        builder.setCustomBigContentView(remoteViews)
        builder.setCustomHeadsUpContentView(remoteViews)
        val notification = builder.build()
        builder.setPublicVersion(notification)
        notificationManager.notify(NOTIFY_ID, notification)
        return notification
    }

    /**
     * Unlike customNotification, this does not check whether notifications are enabled, and it
     * returns nothing.
     */
    fun bigPictureNotification(
        context: Context,
        title: String,
        content: String,
        resId: Int,
        toClazz: Class<out Activity>,
        channel: String = CHANNEL_CHAT
    ) {
        val notificationManager = createNotificationManager(context, channel)
        val builder = createNotificationBuilder(context, title, content, channel, toClazz)
        val picStyle = NotificationCompat.BigPictureStyle()
            .setBigContentTitle(title)
            .setSummaryText(content)
            .let { it.bigPicture(BitmapFactory.decodeResource(context.resources, resId)) }
        builder.setStyle(picStyle)
        val notification = builder.build()
        notificationManager.notify(++NOTIFY_ID, notification)
    }

    /**
     * Request code 0 and a plain Intent mean that every call for the same activity class yields
     * the same PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
     */
    private fun createNotificationBuilder(
        context: Context,
        title: String,
        content: String,
        channel: String,
        toClazz: Class<out Activity>
    ): NotificationCompat.Builder {
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                Intent(context, toClazz),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        return createNotificationBuilder(context, title, content, channel, pendingIntent)
    }

    /**
     * The sound, vibration, lights and priority set here apply before Android O. From O on, the
     * channel governs them.
     */
    private fun createNotificationBuilder(
        context: Context,
        title: String,
        content: String,
        channel: String,
        pendingIntent: PendingIntent
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channel)
            .setAutoCancel(true)
            .setTicker(content)
            .setContentText(content)
            .setContentTitle(title)
            .setSmallIcon(R.mipmap.logo)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setVibrate(VIBRATION_PATTERN)
            .setLights(Color.GREEN, 1000, 1000)
            .setContentIntent(pendingIntent)
    }

    /**
     * Builds the channel on every call. If the id already exists, the system keeps its importance
     * and alert settings and only updates the name and description.
     */
    private fun createNotificationManager(context: Context, channel: String): NotificationManager {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(
                    channel,
                    channel,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = context.getColor(R.color.colorAccent)
            notificationChannel.description = "Receive new message"
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern =
                VIBRATION_PATTERN
            notificationChannel.lockscreenVisibility =
                Notification.VISIBILITY_PRIVATE
            notificationManager.createNotificationChannel(notificationChannel)
        }
        return notificationManager
    }
}
