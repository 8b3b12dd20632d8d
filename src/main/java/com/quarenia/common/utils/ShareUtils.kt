/*
 * Builds share links for videos, user pages, families, invitations, games and live rooms, then
 * hands them to Facebook, Twitter, WhatsApp, Instagram or the clipboard. Each public method puts
 * percent-encoded query parameters inside a long Firebase Dynamic Link and asks Firebase for a
 * short version of it. The chosen platform's intent is built only in the completion listener,
 * using a plain fallback URL if shortening fails. The one shared piece of state is lifeStatus,
 * which the lifecycle callbacks set when the instance is registered as an observer on the host's
 * lifecycle. Every activity launch checks that value when the listener fires, and the fragment is
 * tried before the activity; the companion constants pick both the branch and the platform name
 * written into the link.
 */
package com.quarenia.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.branotia.dataplatform.model.ConfigurationModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.share.Sharer
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.LiveShareEventBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.widget.LoadingView
import java.io.File
import java.net.URL
import kotlin.Pair

class ShareUtils : LifecycleObserver {

    // 0 while the host is resumed, -1 after it has stopped; share intents are only started at 0
    var lifeStatus = 0

    /**
     * Once ON_STOP has fired, a short-link listener that completes later finds lifeStatus at -1
     * and starts no activity. Nothing is queued, so that share is silently dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LogUtils.me("ShareUtils---STOP")
        lifeStatus = -1
    }

    /**
     * ON_RESUME makes launching possible again. lifeStatus also starts at 0 on construction, so an
     * instance that was never registered as an observer always counts as resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.me("ShareUtils---RESUME")
        lifeStatus = 0
    }

    /**
     * type picks the branch in the listener and also indexes platforms[type - 1], so it must be 1
     * to 5. All link building runs first, and everything after the short-link request runs
     * asynchronously. WhatsApp needs videoPath, and Twitter needs cover; without a cover, the
     * Twitter branch does nothing.
     */
    fun shareVideo(
        context: Context?,
        videoInfo: UserVideoInfo?,
        type: Int,
        videoPath: String,
        cover: File? = null,
        callbackManager: CallbackManager? = null,
        facebookCallback: FacebookCallback<Sharer.Result>? = null,
        fragment: Fragment? = null
    ) {
        var shortLinkUri: Uri? = null
        // TextUtils.isEmpty is true for both null and "", so an untitled video gets the default
        // sentence. That text becomes the preview description (sd) of the long link and nothing
        // else.
        val des =
            if (TextUtils.isEmpty(videoInfo?.title)) "Hey friend, I find an excellent video. Come and Let’s watch together!"
            else videoInfo?.title
        // '=' and '&' are written as %3D and %26 so the whole string stays one value inside the
        // outer link= parameter. Example: id 42, uid 7, ctid 3, type 3 gives
        // sourceMediaId%3D42%26inviteUserId%3D7%26inviterCtid%3D3%26platform%3Dwhatsapp%26referrer%3Dwhatsapp,
        // because platforms[3 - 1] is "whatsapp".
        val param =
            "sourceMediaId%3D" + videoInfo?.id + "%26inviteUserId%3D" + UserModel.getInstance()
                .getUserUid() + "%26inviterCtid%3D" + ConfigurationModel.getInstance()
                .getCtid() + "%26platform%3D" + platforms[type - 1] + "%26referrer%3D" + platforms[type - 1]
        // This store-listing long link is used only by the WhatsApp branch, which shortens it
        // separately and appends it under the video link.
        val longDynamicLink =
            getDownloadQuareNiaUrl(param)
        // The long link wraps the video web page (carrying param) as link, ifl and afl, names the
        // Android and iOS apps, and sets the preview title and description through Uri.encode.
        // Title and description can contain spaces and quotes that would otherwise break the
        // query; the preview image is a fixed URL.
        val linkStr =
            "https://share.links.example?link=http://h5.links.example/video?$param&apn=com.example.shortvideo&ibi=com.example.shortvideo.ios&isi=YOUR_APP_STORE_ID&ifl=http://h5.links.example/video?$param&afl=http://h5.links.example/video?$param&st=${Uri.encode("${videoInfo?.nickname}'s Trendo Video")}&sd=${Uri.encode("$des")}&si=http://cdn.links.example/resources/Trendo_500.png"
        // Fallback link used when the short link cannot be created
        val link: Uri = Uri.parse(
            "http://h5.links.example/video?sourceMediaId=" + videoInfo?.id + "&inviteUserId=" + UserModel.getInstance()
                .getUserUid() + "&inviterCtid=" + ConfigurationModel.getInstance()
                .getCtid() + "&platform=" + platforms[type - 1] + "&referrer=" + platforms[type - 1]
        )
        // Firebase builds the short link off the calling thread. Everything in the listener,
        // including each startActivityForResult, runs later, so lifeStatus and the host's state
        // are read at that later time, not when shareVideo was called.
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(linkStr))
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener { task ->
                shortLinkUri = if (task.isSuccessful) {
                    val shortLink: Uri? = task.result?.shortLink
                    shortLink
                } else {
                    link
                }
                when (type) {
                    FACEBOOK_TYPE -> {
                        try {
                            // The ACTION_SEND intent is tied to one package. If that app is not
                            // installed, startActivityForResult throws ActivityNotFoundException,
                            // which the catch below prints and otherwise ignores.
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, shortLinkUri.toString())
                            intent.setPackage("com.facebook.katana")

                            // The fragment is preferred over the activity. If neither a fragment
                            // nor a FragmentActivity is available, or lifeStatus is not 0, nothing
                            // is launched. Request codes are the same across all methods (9527
                            // Twitter, 9528 WhatsApp, 9529 Instagram, 9530 Facebook), so the
                            // host's result handler can tell the platforms apart.
                            if (fragment != null && lifeStatus == 0) {
                                fragment.startActivityForResult(intent, 9530)
                            } else if (context is FragmentActivity && lifeStatus == 0) {
                                context.startActivityForResult(intent, 9530)
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    TWITTER_TYPE -> {
                        if (cover != null) {
                            // The cover is copied into filesDir/images under a name based on the
                            // id (id 42 gives cover_42.jpg). Sharing the same video again
                            // overwrites the same file.
                            val coverName = "cover_" + videoInfo?.id + ".jpg"
                            val coverFolder = File(context?.filesDir, "images")
                            val coverFile = File(coverFolder, coverName)
                            com.blankj.utilcode.util.FileUtils.copy(cover, coverFile)
                            // The authority built from the application id must match a
                            // FileProvider declared for the app whose paths include the images
                            // folder; otherwise getUriForFile throws IllegalArgumentException.
                            // context!! throws if context is null, and this branch has no catch.
                            val photoUri: Uri = FileProvider.getUriForFile(
                                context!!,
                                BaseApplication.instance().getApplicationId() + ".fileprovider",
                                coverFile
                            )
                            val intent = TweetComposer.Builder(context).apply {
                                text("Watch videos with me on Trendo.")
                                // java.net.URL throws MalformedURLException if the string is not
                                // an absolute URL with a known protocol.
                                url(URL(shortLinkUri.toString()))
                                image(photoUri)
                            }.createIntent()

                            if (fragment != null && lifeStatus == 0) {
                                fragment.startActivityForResult(intent, 9527)
                            } else if (context is FragmentActivity && lifeStatus == 0) {
                                context.startActivityForResult(intent, 9527)
                            }
                        }

                    }
                    WHATS_APP_TYPE -> {
                        // A second short link is built from the store link. Because its listener
                        // is nested inside the first, the message is built only after both
                        // requests have completed.
                        FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLongLink(Uri.parse(longDynamicLink))
                            .setAndroidParameters(
                                DynamicLink.AndroidParameters.Builder()
                                    .setMinimumVersion(40)
                                    .build()
                            )
                            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                            .addOnCompleteListener { task ->
                                val link = if (task.isSuccessful) {
                                    val dlUri = task.result?.shortLink
                                    dlUri.toString()
                                } else {
                                    longDynamicLink
                                }

                                val intent = Intent(Intent.ACTION_SEND)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.type = "text/plain"
                                // The message puts the video's short link first and the app
                                // download link last. Both end up as plain text in EXTRA_TEXT.
                                val editedText =
                                    "Hey friend.I find an excellent video.\n" +
                                            "$shortLinkUri" + "\n\n" +
                                            "Download Trendo for more videos like this!\n" +
                                            "\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47" + "\n" +
                                            link
                                intent.putExtra(Intent.EXTRA_TEXT, editedText)
                                intent.setType("video/*")
                                // videoPath is passed through Uri.parse unchanged, so it is used
                                // exactly as the URI it already spells. The Instagram branch
                                // instead wraps the path in a File.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoPath))
                                intent.setPackage("com.whatsapp")

                                if (fragment != null && lifeStatus == 0) {
                                    fragment.startActivityForResult(intent, 9528)
                                } else if (context is FragmentActivity && lifeStatus == 0) {
                                    context.startActivityForResult(intent, 9528)
                                }

                            }
                    }
                    INSTAGRAM_TYPE -> {

                        try {

                            // Instagram uses its own feed-share action instead of ACTION_SEND. A
                            // missing app or unmatched action throws inside the try and is only
                            // printed.
                            val shareIntent = Intent("com.instagram.share.ADD_TO_FEED")
                            val shareMedia = File(videoPath)
                            val mediaUri: Uri?
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mediaUri = FileProvider.getUriForFile(
                                    context!!,
                                    context.packageName + ".fileprovider",
                                    shareMedia
                                )
                            } else {
                                mediaUri = Uri.fromFile(shareMedia)
                            }
                            shareIntent.setPackage("com.instagram.android")
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            shareIntent.type = "text/plain"
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shortLinkUri)
                            shareIntent.setDataAndType(mediaUri, "video/*")
                            // Without this flag the receiving app could not open the content URI
                            // set as the intent's data.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, mediaUri)

                            if (fragment != null && lifeStatus == 0) {
                                fragment.startActivityForResult(
                                    shareIntent,
                                    9529
                                )
                            } else if (context is FragmentActivity && lifeStatus == 0) {
                                context.startActivityForResult(
                                    shareIntent,
                                    9529
                                )
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    COPY_TYPE -> {
                        // Only the copy branch calls LoadingView.removeView(). It is also the only
                        // branch that does not depend on lifeStatus or on a fragment or activity.
                        LoadingView.removeView()
                        // The link is appended directly after the sentence with no separator. It
                        // is either the short link or the fallback.
                        ClipUtils.setContentToClip(
                            context,
                            "Here's a great video. Click the link to watch it with me！" + "$shortLinkUri"
                        )
                        ToastUtils.showSmallToast("Copied")
                    }
                }
            }
    }

    /**
     * Returns a Dynamic Link whose target is the Play Store listing. param is appended after an
     * encoded %26, so its fields continue the store URL's query. Example: param
     * inviteUserId%3D7%26inviterCtid%3D3 gives a store target ending in
     * %26inviteUserId%3D7%26inviterCtid%3D3. afl points to a fixed download page.
     */
    private fun getDownloadQuareNiaUrl(param: String): String {
        return "https://share.links.example?link=https://play.google.com/store/apps/details?id%3Dcom.example.shortvideo%26" +
                "$param" +
                "&apn=com.example.shortvideo&afl=http://download.links.example&ibi=com.example.shortvideo.ios&isi=YOUR_APP_STORE_ID"
    }

    /**
     * Handles Facebook, Twitter, WhatsApp and copy. For type 4 the link is still built and
     * shortened, but the listener matches no branch and does nothing.
     */
    fun shareHomePage(
        context: Context?,
        type: Int,
        userId: String,
        avatar: String?,
        name: String,
        des: String,
        callbackManager: CallbackManager? = null,
        facebookCallback: FacebookCallback<Sharer.Result>? = null,
        fragment: Fragment? = null,
        cover: File? = null
    ) {
        var shortLinkUri: Uri? = null
        // With userId u1, uid 7, ctid 3 and type 1, param reads
        // userId%3Du1%26platform%3Dfacebook%26inviteUserId%3D7%26inviterCtid%3D3. The platform
        // comes before the inviter fields here, unlike in shareVideo.
        val param = "userId%3D" + userId + "%26platform%3D" + platforms[type - 1] + "%26inviteUserId%3D" + UserModel.getInstance().getUserUid() +
                "%26inviterCtid%3D" + ConfigurationModel.getInstance()
            .getCtid()
        var linkStr =
            "https://share.links.example?link=http://h5.links.example/userHome?$param&ibi=com.example.shortvideo.ios&apn=com.example.shortvideo&isi=YOUR_APP_STORE_ID&ifl=http://h5.links.example/userHome?$param&afl=http://h5.links.example/userHome?$param&st=${Uri.encode("$name's Trendo Video")}"

        // A non-empty description adds only sd. An empty one adds only si, using the avatar or the
        // default image when avatar is null, so a preview never gets both.
        when (des.length > 0) {
            true -> linkStr += "&sd=${Uri.encode(des)}"
            false -> {
                val image = avatar
                    ?: "http://cdn.links.example/resources/Trendo_500.png"
                linkStr += "&si=$image"
            }
        }
        // Fallback link used when the short link cannot be created
        val link: Uri = Uri.parse(
            "http://h5.links.example/userHome?userId=" + userId + "&inviteUserId=" + UserModel.getInstance().getUserUid() +
                    "&inviterCtid=" + ConfigurationModel.getInstance().getCtid() + "&platform=" + platforms[type - 1]
        )

        // This follows the same async pattern as shareVideo: the short link or the fallback is
        // chosen inside the listener, and launches depend on lifeStatus at that moment.
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(linkStr))
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener { task ->
                shortLinkUri = if (task.isSuccessful) {
                    val shortLink: Uri? = task.result?.shortLink
                    shortLink
                } else {
                    link
                }
                when (type) {
                    FACEBOOK_TYPE -> {
                        try {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, shortLinkUri.toString())
                            intent.setPackage("com.facebook.katana")
                            if (fragment != null && lifeStatus == 0) {
                                fragment.startActivityForResult(intent, 9530)
                            } else if (context is FragmentActivity && lifeStatus == 0) {
                                context.startActivityForResult(intent, 9530)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    TWITTER_TYPE -> {
                        if (cover != null) {
                            // The cover file is named after the user, so userId u1 gives
                            // cover_u1.jpg in filesDir/images, overwritten on each share of that
                            // page.
                            val coverName = "cover_$userId.jpg"
                            val coverFolder = File(context?.filesDir, "images")
                            val coverFile = File(coverFolder, coverName)
                            com.blankj.utilcode.util.FileUtils.copy(cover, coverFile)
                            val photoUri: Uri = FileProvider.getUriForFile(
                                context!!,
                                BaseApplication.instance().getApplicationId() + ".fileprovider",
                                coverFile
                            )
                            val intent = TweetComposer.Builder(context).apply {
                                // The profile name is placed in the tweet text as given, between
                                // typographic quotes.
                                text("Just shared the page of “$name”.Explore more！")
                                url(URL(shortLinkUri.toString()))
                                image(photoUri)
                            }.createIntent()
                            // Here the fragment path needs a BaseDialogFragment. Any other
                            // Fragment falls through to the activity path, while the Facebook
                            // branch above accepts any Fragment.
                            if (fragment is BaseDialogFragment && lifeStatus == 0) {
                                fragment.startActivityForResult(intent, 9527)
                            } else if (context is FragmentActivity && lifeStatus == 0) {
                                context.startActivityForResult(intent, 9527)
                            }
                        }

                    }
                    WHATS_APP_TYPE -> {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.type = "text/plain"
                        // WhatsApp receives text only, with no media stream. The link follows the
                        // sentence without a space.
                        val originText =
                            "This guy makes great videos! Come watch！！" + "$shortLinkUri" + "\n\n"
                        intent.putExtra(Intent.EXTRA_TEXT, originText)
                        intent.setPackage("com.whatsapp")

                        if (fragment is BaseDialogFragment && lifeStatus == 0) {
                            fragment.startActivityForResult(intent, 9528)
                        } else if (context is FragmentActivity && lifeStatus == 0) {
                            context.startActivityForResult(intent, 9528)
                        }
                    }
                    COPY_TYPE -> {
                        LoadingView.removeView()
                        // The clipboard gets the bare link, with no accompanying sentence.
                        ClipUtils.setContentToClip(context, "$shortLinkUri")
                        ToastUtils.showSmallToast("Copied")
                    }
                }
            }
    }

    /**
     * Handles Facebook, Twitter, WhatsApp and copy. Instagram (type 4) matches no branch in the
     * listener.
     */
    fun shareFamily(
        context: Context?,
        type: Int,
        familyBean: FamilyBean,
        callbackManager: CallbackManager? = null,
        facebookCallback: FacebookCallback<Sharer.Result>? = null,
        fragment: Fragment? = null,
        cover: File? = null
    ) {
        // Despite the name, this holds the family's id and is used only in param.
        var videoId = familyBean.getId()
        val param = "familyId%3D" + videoId + "%26platform%3D" + platforms[type - 1] + "%26inviteUserId%3D" + UserModel.getInstance().getUserUid() +
                "%26inviterCtid%3D" + ConfigurationModel.getInstance()
            .getCtid()
        // familyName and introduce go through Uri.encode for st and sd. photoProfile is inserted
        // as si without encoding.
        var linkStr =
            "https://share.links.example?link=http://h5.links.example/share/family?$param&ibi=com.example.shortvideo.ios&apn=com.example.shortvideo&isi=YOUR_APP_STORE_ID&ifl=http://h5.links.example/share/family?$param&afl=http://h5.links.example/share/family?$param&st=${Uri.encode("${familyBean.familyName}")}&sd=${Uri.encode("${familyBean.introduce}")}&si=${familyBean.photoProfile}"
        // Fallback link used when the short link cannot be created
        var shortLinkUri: Uri? = Uri.parse(
            "http://h5.links.example/share/family?familyId=" +
                    familyBean.getId() + "&inviteUserId=" + UserModel.getInstance()
                .getUserUid() + "&inviterCtid=" + ConfigurationModel.getInstance()
                .getCtid() + "&platform=" + platforms[type - 1]
        )
        // The fallback URL is already stored in shortLinkUri, so on failure the listener keeps it,
        // and on success it is replaced by the short link.
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(linkStr))
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener { task ->
                shortLinkUri = if (task.isSuccessful) {
                    val shortLink: Uri? = task.result?.shortLink
                    shortLink
                } else {
                    shortLinkUri
                }
                when (type) {
                    FACEBOOK_TYPE -> {
                        try {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, shortLinkUri.toString())
                            intent.setPackage("com.facebook.katana")
                            if (fragment != null && lifeStatus == 0) {
                                fragment.startActivityForResult(intent, 9530)
                            } else if (context is FragmentActivity && lifeStatus == 0) {
                                context.startActivityForResult(intent, 9530)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    TWITTER_TYPE -> {
                        if (cover != null) {
                            // The cover file name is based on the family id, so repeated shares of
                            // one family reuse the same file.
                            val coverName = "cover_" + familyBean.getId() + ".jpg"
                            val coverFolder = File(context?.filesDir, "images")
                            val coverFile = File(coverFolder, coverName)
                            com.blankj.utilcode.util.FileUtils.copy(cover, coverFile)
                            val photoUri: Uri = FileProvider.getUriForFile(
                                context!!,
                                BaseApplication.instance().getApplicationId() + ".fileprovider",
                                coverFile
                            )
                            val intent = TweetComposer.Builder(context).apply {
                                text("There are many interesting videos in this family, let's join together！")
                                url(URL(shortLinkUri.toString()))
                                image(photoUri)
                            }.createIntent()
                            // As in shareHomePage, only a BaseDialogFragment is used directly;
                            // other fragments fall back to the activity.
                            if (fragment is BaseDialogFragment && lifeStatus == 0) {
                                fragment.startActivityForResult(intent, 9527)
                            } else if (context is FragmentActivity && lifeStatus == 0) {
                                context.startActivityForResult(intent, 9527)
                            }
                        }

                    }
                    WHATS_APP_TYPE -> {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.type = "text/plain"

                        // The invitation sentence is followed directly by the link, with no space
                        // or newline.
                        val editedText =
                            "There are many interesting videos in this family, let's join together！" + "$shortLinkUri"
                        intent.putExtra(Intent.EXTRA_TEXT, editedText)
                        intent.setPackage("com.whatsapp")

                        if (fragment is BaseDialogFragment && lifeStatus == 0) {
                            fragment.startActivityForResult(intent, 9528)
                        } else if (context is FragmentActivity && lifeStatus == 0) {
                            context.startActivityForResult(intent, 9528)
                        }
                    }
                    COPY_TYPE -> {
                        LoadingView.removeView()
                        ClipUtils.setContentToClip(context, "$shortLinkUri")
                        ToastUtils.showSmallToast("Copied")
                    }

                }
            }
    }

    /**
     * Shares an app-install invitation instead of a content page. The long link is the store link
     * from the builder above, carrying only the inviter's id and ctid, so it is the same for every
     * platform.
     */
    fun shareInviteFriends(
        context: Context?,
        type: Int,
        userId: String,
        callbackManager: CallbackManager? = null,
        facebookCallback: FacebookCallback<Sharer.Result>? = null,
        fragment: Fragment? = null
    ) {
        // With userId u1 and ctid 3, the param is inviteUserId%3Du1%26inviterCtid%3D3. There is no
        // platform field, unlike the other share methods.
        val shortLinkUri: Uri? = Uri.parse(
            getDownloadQuareNiaUrl(
                "inviteUserId%3D" + userId + "%26inviterCtid%3D" + ConfigurationModel.getInstance()
                    .getCtid()
            )
        )

        // If shortening fails, the unshortened store long link is shared as is.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(shortLinkUri!!)
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener { task ->
                val link = if (task.isSuccessful) {
                    val dlUri = task.result?.shortLink
                    dlUri
                } else {
                    shortLinkUri
                }

                // Twitter and WhatsApp share this full text. Facebook and copy share only the
                // link.
                val content =
                    "Install Trendo app - a hot new stage to show your flaming talent to the world out there  \uD83C\uDF81 \nInvite your friends and  get reward \uD83E\uDD11 \nClick the link below to install\uD83D\uDC47 \n$link"

                when (type) {
                    FACEBOOK_TYPE -> {
                        try {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, link.toString())
                            intent.setPackage("com.facebook.katana")
                            if (fragment != null && lifeStatus == 0) {
                                fragment.startActivityForResult(intent, 9530)
                            } else if (context is FragmentActivity && lifeStatus == 0) {
                                context.startActivityForResult(intent, 9530)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    TWITTER_TYPE -> {

                        // The tweet has text and URL but no image. context is passed to the
                        // builder as received, possibly null.
                        val intent = TweetComposer.Builder(context)
                        intent.text(content)
                        intent.url(URL(link.toString()))
                        val finalIntent = intent.createIntent()

                        // Only a BaseDialogFragment is used as the launcher. Any other fragment
                        // type falls back to the activity.
                        if (fragment is BaseDialogFragment && lifeStatus == 0) {
                            fragment.startActivityForResult(finalIntent, 9527)
                        } else if (context is FragmentActivity && lifeStatus == 0) {
                            context.startActivityForResult(finalIntent, 9527)
                        }
                    }
                    WHATS_APP_TYPE -> {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, content)
                        intent.setPackage("com.whatsapp")

                        // The same BaseDialogFragment rule applies to the WhatsApp branch.
                        if (fragment is BaseDialogFragment && lifeStatus == 0) {
                            fragment.startActivityForResult(intent, 9528)
                        } else if (context is FragmentActivity && lifeStatus == 0) {
                            context.startActivityForResult(intent, 9528)
                        }
                    }
                    COPY_TYPE -> {
                        LoadingView.removeView()
                        ClipUtils.setContentToClip(context, "$link")
                        ToastUtils.showSmallToast("Copied")
                    }
                }
            }
    }


    /**
     * Always shares to WhatsApp, so the link's platform is fixed at platforms[2], which is
     * "whatsapp". There is no type parameter.
     */
    fun shareGame(context: Context?, gameId: String, gameCover: String, fragment: Fragment? = null) {
        val userId = UserModel.getInstance().getUserUid().toString()
        val ctid = ConfigurationModel.getInstance().getCtid().toString()
        // With gameId g1, uid 7 and ctid 3, the param is
        // gameId%3Dg1%26inviteUserId%3D7%26inviterCtid%3D3%26platform%3Dwhatsapp.
        val param = "gameId%3D" + gameId + "%26inviteUserId%3D" + userId + "%26inviterCtid%3D" + ctid + "%26platform%3D" + platforms[2]
        var linkStr =
            "https://share.links.example?link=http://h5.links.example/game?$param&apn=com.example.shortvideo&ibi=com.example.shortvideo.ios&isi=YOUR_APP_STORE_ID&ifl=http://h5.links.example/game?$param&afl=http://h5.links.example/game?$param"

        // Fallback link used when the short link cannot be created
        var shortLinkUri: Uri? = Uri.parse(
            "http://h5.links.example/game?gameId=" +
                    gameId + "&inviteUserId=" + UserModel.getInstance()
                .getUserUid() + "&inviterCtid=" + ConfigurationModel.getInstance()
                .getCtid() + "&platform=" + platforms[2]
        )
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(linkStr))
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener { task ->
                shortLinkUri = if (task.isSuccessful) {
                    val shortLink: Uri? = task.result?.shortLink
                    shortLink
                } else {
                    shortLinkUri
                }

                val intent = Intent(Intent.ACTION_SEND)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.type = "text/plain"

                val text =
                    "Come here and challenge me." + "\n" + shortLinkUri + "\n\n"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                // This replaces the text/plain type set just above, so WhatsApp receives an image
                // with the text as its caption.
                intent.setType("image/*")
                // gameCover is parsed as given, so it is used as a URI string directly, not as a
                // file path.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(gameCover))
                intent.setPackage("com.whatsapp")
                if (fragment != null && lifeStatus == 0) {
                    fragment.startActivityForResult(intent, 9528)
                } else if (context is FragmentActivity && lifeStatus == 0) {
                    context.startActivityForResult(intent, 9528)
                }

            }


    }

    /**
     * Acts only for WhatsApp, Facebook and Instagram. For Twitter or copy, the link is still
     * shortened, but the listener launches nothing.
     */
    fun shareLive(context: Context?, platformsType: Int, userId: String, liveName: String, nickName: String, avatar: String, callbackManager: CallbackManager? = null, facebookCallback: FacebookCallback<Sharer.Result>? = null, fragment: Fragment? = null) {
        val inviteUserId = UserModel.getInstance().getUserUid().toString()
        val ctid = ConfigurationModel.getInstance().getCtid().toString()
        // With live user u9, uid 7 and ctid 3, the param is
        // liveUserId%3Du9%26inviteUserId%3D7%26inviterCtid%3D3%26platform%3Dwhatsapp.
        val param = "liveUserId%3D" + userId + "%26inviteUserId%3D" + inviteUserId + "%26inviterCtid%3D" + ctid + "%26platform%3D" + platforms[2]

        // liveName and nickName are encoded as the preview title and description. avatar is
        // inserted as si without encoding.
        val linkStr =
            "https://share.links.example?link=http://h5.links.example/share/live?$param&apn=com.example.shortvideo&ibi=com.example.shortvideo.ios&isi=YOUR_APP_STORE_ID&ifl=http://h5.links.example/share/live?$param&afl=http://h5.links.example/share/live?$param&st=${Uri.encode(liveName)}&sd=${Uri.encode(nickName)}&si=$avatar"
        // Fallback link used when the short link cannot be created
        var shortLinkUri: Uri? = Uri.parse(
            "http://h5.links.example/share/live?liveUserId=" +
                    userId + "&inviteUserId=" + UserModel.getInstance().getUserUid() +
                    "&inviterCtid=" + ConfigurationModel.getInstance().getCtid() + "&platform=" +
                    platforms[2]
        )
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(linkStr))
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener { task ->
                shortLinkUri = if (task.isSuccessful) {
                    val shortLink: Uri? = task.result?.shortLink
                    shortLink
                } else {
                    shortLinkUri
                }
                // The if/else chain replaces the when used elsewhere; platformsType plays the same
                // role as type.
                if (platformsType == WHATS_APP_TYPE) {

                    val intent = Intent(Intent.ACTION_SEND)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.type = "text/plain"
                    val text =
                        "Performing Live!Join now with your friends by clicking the link below.\n$shortLinkUri\n"
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    intent.setPackage("com.whatsapp")
                    if (fragment != null && lifeStatus == 0) {
                        fragment.startActivityForResult(intent, 9528)
                    } else if (context is FragmentActivity && lifeStatus == 0) {
                        context.startActivityForResult(intent, 9528)
                    }
                } else if (platformsType == FACEBOOK_TYPE) {
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, shortLinkUri.toString())
                        intent.setPackage("com.facebook.katana")
                        if (fragment != null && lifeStatus == 0) {
                            fragment.startActivityForResult(intent, 9530)
                        } else if (context is FragmentActivity && lifeStatus == 0) {
                            context.startActivityForResult(intent, 9530)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else if (platformsType == INSTAGRAM_TYPE) {
                    // Unlike shareVideo, Instagram here gets a plain ACTION_SEND text intent tied
                    // to the Instagram package, not the feed-share action.
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.type = "text/plain"
                        val text =
                            "Performing Live!Join now with your friends by clicking the link below.\n$shortLinkUri\n"
                        intent.putExtra(Intent.EXTRA_TEXT, text)
                        intent.setPackage("com.instagram.android")
                        if (fragment != null && lifeStatus == 0) {
                            fragment.startActivityForResult(intent, 9529)
                        } else if (context is FragmentActivity && lifeStatus == 0) {
                            context.startActivityForResult(intent, 9529)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Only this branch tells the user about a failed launch. It shows a toast
                        // and then stores an analytics event through PointEventHelper, with a JSON
                        // payload built from LiveShareEventBean.
                        ToastUtils.showSmallToast("No response, please check Ins settings")
                        PointEventHelper.insertEvent("L02080403", null, true, Pair("data", LiveShareEventBean(0, "No response, please check Ins settings").toJson()))
                    }

                }

            }

    }

    companion object {
        // Share target types; platforms[type - 1] is the platform name used in share links
        val V_HOT_TYPE = 0
        val FACEBOOK_TYPE = 1
        val TWITTER_TYPE = 2
        val WHATS_APP_TYPE = 3
        val INSTAGRAM_TYPE = 4
        val COPY_TYPE = 5
        /**
         * Entries must stay in the order FACEBOOK_TYPE to COPY_TYPE. V_HOT_TYPE (0) has no entry,
         * so passing it to a method that reads platforms[type - 1] throws
         * ArrayIndexOutOfBoundsException.
         */
        val platforms = arrayOf("facebook", "twitter", "whatsapp", "instagram", "copy")
    }
}
