/*
 * Gathers app-wide helpers in one object: screen navigation, media metadata, follow requests,
 * relative-time and zodiac lookup, keyboard, permissions and system pickers. Most navigation ends
 * in one of three ways. Some helpers host a fragment in SingleActivity through startFragment. Some
 * call RouteUtils. Others start an activity from the application context with the new-task flag.
 * commonRouter turns server-sent link content into calls to these helpers, and loginInterceptor
 * gates the steps that need a signed-in user. The follow helpers send a request and announce
 * success through EventBus, so the screens that listen can update without knowing the caller.
 */
package com.branotia.shots.video.util

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.Icon
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.live.activity.AudienceLiveActivity
import com.branotia.live.activity.AudienceLiveTRTCActivity
import com.branotia.shots.video.R
import com.branotia.shots.video.VideoShotsApp
import com.branotia.shots.video.base.SingleActivity
import com.branotia.shots.video.jsbridge.WebPageActivity
import com.branotia.shots.video.module.MainActivity
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity
import com.branotia.shots.video.module.family.activity.FamilyRankingActivity
import com.branotia.shots.video.module.hashtag.activity.TopicVideoActivity
import com.branotia.shots.video.module.home.fragment.HomeSlideAuthorCenterFragment
import com.branotia.shots.video.module.login.activity.LoginActivity
import com.branotia.shots.video.module.message.fragment.MessageTipListFragment
import com.branotia.shots.video.module.mine.activity.GiftRankActivity
import com.branotia.shots.video.module.mine.activity.InviteActivity
import com.branotia.shots.video.module.mine.activity.MineSettingActivity
import com.branotia.shots.video.module.mine.activity.OrderDetailsActivity
import com.branotia.shots.video.module.mine.activity.TalentActivity
import com.branotia.shots.video.module.mine.activity.VHotDetailsActivity
import com.branotia.shots.video.module.mine.activity.WalletActivity
import com.branotia.shots.video.module.mine.activity.MissionActivity
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.branotia.shots.video.module.smallvideo.activity.VideoSelectorActivity
import com.branotia.shots.video.module.store.activity.StoreBoardActivity
import com.branotia.shots.video.module.backpack.activity.MyBackpackActivity
import com.branotia.shots.video.network.api.UserAuthorApiService
import com.permissionx.guolindev.PermissionX
import com.video.clip.whole.record.RecorderActivityNew
import com.video.clip.whole.record.beans.WBMediaBean
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.event.AccountBlockedEvent
import com.quarenia.common.model.LinkContent
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.model.WebPageEntity
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.model.ControlFansNumberEvent
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.network.model.FriendTitleType
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import java.io.File
import java.io.FileInputStream
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object Util {

    /**
     * Reports whether this app's process is in the foreground. It checks the running process list
     * or, on older releases, the top task. It returns false whenever it cannot tell.
     */
    fun isAppRunningForeground(ctx: Context): Boolean {
        val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // On API 21 and later, it scans the running processes for one whose name equals the
        // package name and whose importance is exactly foreground. A null process list counts as
        // not running.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            val appProcesses = activityManager.runningAppProcesses ?: return false
            val packageName = ctx.packageName
            for (appProcess in appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == packageName) {
                    return true
                }
            }
        } else {
            try {
                // On API 20 and below, only the top task is read, and its base activity's package
                // is compared without regard to case. A SecurityException falls through to the
                // final false.
                val tasks = activityManager.getRunningTasks(1)
                if (tasks.size < 1) return false
                val runningActivity = tasks[0].baseActivity
                val packageName = ctx.packageName
                return packageName.equals(runningActivity?.packageName, ignoreCase = true)
            } catch (se: SecurityException) {
                se.printStackTrace()
            }
        }
        return false
    }

    /**
     * 创建动态快捷键
     */
    fun createShortcuts(context: Context) {
        // Dynamic shortcuts exist only from API 26. Below that, the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //判断版本是否在8.0以上
            val intent = Intent(context, MineSettingActivity::class.java)
            //必须设置反应动作(必须使用VIEW)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("name", "李四")
            val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            // A zero per-activity limit means the launcher takes no dynamic shortcuts, so nothing
            // is added.
            if (shortcutManager.maxShortcutCountPerActivity > 0) //判断是否支持动态添加icon
            {
                //自定义icon快捷启动入口
                val shortcut: ShortcutInfo = ShortcutInfo.Builder(context, "id")
                    .setIcon(Icon.createWithResource(context, R.mipmap.ic_launcher)) //快捷方式的图标
                    .setShortLabel("设置") //快捷方式短名称
                    .setLongLabel("设置（加长版）") //快捷方式长名称
                    .setIntent(intent) //动作
                    .build()
                val shortcutInfos = listOf(
                    shortcut
                )
                shortcutManager.addDynamicShortcuts(shortcutInfos)
            }
        }
    }

    /**
     * Opens the system document creator for an image. The suggested name gets ".png" appended, so
     * "shot" is offered as "shot.png". The chosen location comes back to the activity's
     * onActivityResult under the number passed as resultCode, which acts as the request code.
     */
    fun createFile(activity: FragmentActivity, fileName: String, resultCode: Int) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_TITLE, "$fileName.png")
        activity.startActivityForResult(intent, resultCode)
    }

    fun stringFilter(str: String): String {
        // Deletes every character that is not an ASCII letter, digit or underscore. For example,
        // "a b-c_1!" becomes "abc_1". Non-ASCII letters are removed too.
        val pattern = Pattern.compile("[^a-zA-Z0-9_]")
        return pattern.matcher(str).replaceAll("").trim()
    }

    /**
     * Builds a MediaStore video row from a file on disk, using the file name as both title and
     * display name. Integer division truncates the seconds fields: a timestamp of 5500 ms stores
     * 5500 as the taken date and 5 for the modified and added dates.
     */
    fun getVideoContentValues(file: File, timestamp: Long): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, file.name)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        // The timestamp is in milliseconds, the unit of the taken date; the modified and added
        // dates are in seconds.
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp / 1000)
        values.put(MediaStore.Video.Media.DATE_ADDED, timestamp / 1000)
        values.put(MediaStore.Video.Media.DATA, file.absolutePath)
        values.put(MediaStore.Video.Media.SIZE, file.length())
        return values
    }

    /**
     * Same row as the File overload, but title, path and size come from the bean. It pairs with
     * getWBMediaBean, whose title may be null when the video carries no title metadata.
     */
    fun getVideoContentValues(bean: WBMediaBean, timestamp: Long): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, bean.title)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, bean.title)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp / 1000)
        values.put(MediaStore.Video.Media.DATE_ADDED, timestamp / 1000)
        values.put(MediaStore.Video.Media.DATA, bean.videoPath)
        values.put(MediaStore.Video.Media.SIZE, bean.size)
        return values
    }

    /**
     * Returns 0 for a missing file as well as for a read error, so callers cannot tell an empty
     * file from a failure.
     */
    fun getFileSize(file: File): Long {
        var size: Long = 0
        try {
            // available() is used as the size here. A missing file reports 0,
            // and any I/O error also yields 0.
            if (file.exists()) {
                FileInputStream(file).use { fis ->
                    size = fis.available().toLong()
                }
            } else {
                size = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * Reads the video's metadata into a new bean. A null path is the only case that returns null.
     */
    fun getWBMediaBean(videoPath: String?): WBMediaBean? {
        if (videoPath == null) {
            return null
        }
        val bean = WBMediaBean()
        val mmr = MediaMetadataRetriever()
        // Fields are filled in order, and the first exception stops the rest. A non-numeric width
        // string throws from toLong and is caught, leaving height, duration and videoPath unset.
        // Because videoPath is assigned last, a set path shows that every earlier field was read.
        try {
            mmr.setDataSource(videoPath)
            bean.title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
            bean.size = getFileSize(File(videoPath))
            val width =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            bean.width = if (width == null) 0 else width.toLong()
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            bean.height = if (height == null) 0 else height.toLong()
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The duration key reports milliseconds, so the bean's duration is in milliseconds. A
            // missing value becomes 0, as with width and height.
            bean.duration = if (duration == null) 0 else duration.toLong()

            bean.videoPath = videoPath
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The retriever is released on both success and failure, so it never outlives this
            // call.
            mmr.release()
        }
        return bean
    }

    /**
     * Looks for an exact package-name match in the list the package manager returns. An empty list
     * or no match gives false.
     */
    fun checkAppInstalled(context: Context, pkgName: String): Boolean {
        val pkgManager = context.packageManager
        val packageInfos: List<PackageInfo> = pkgManager.getInstalledPackages(0)
        if (packageInfos.isNotEmpty()) {
            for (info in packageInfos) {
                if (info.packageName == pkgName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 在 SingleActivity 中打开指定的 Fragment
     */
    @JvmOverloads
    fun startFragment(
        context: Context?,
        fragmentClass: Class<out BaseFragment>,
        isActionbar: Boolean = false,
        isArrow: Boolean = false,
        title: String = "",
        isTransStatusBar: Boolean = false,
        bundle: Bundle = Bundle(),
        requestCode: Int = 0
    ) {
        // A null context drops the request silently.
        if (context == null) return
        val intent = Intent(context, SingleActivity::class.java)
        // The fragment's Class object travels as a serializable extra, alongside the display flags
        // read by the hosting activity.
        intent.putExtra("className", fragmentClass)
        intent.putExtra("isShowActionbar", isActionbar)
        intent.putExtra("isArrow", isArrow)
        intent.putExtra("title", title)
        intent.putExtra("isTransStatusBar", isTransStatusBar)
        // The bundle is merged after the named extras, so any bundle key named "title",
        // "className" or the like overwrites the value set above.
        intent.putExtras(bundle)
        // The new-task flag and startActivityForResult are mutually exclusive. A non-zero request
        // code with an Activity context is the only case that returns a result. Example: an
        // Application context with requestCode 5 gets the new-task flag and a plain startActivity,
        // so the code is ignored.
        if (requestCode == 0 || context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (requestCode != 0 && context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }

    object Time {
        /**
         * Unit lengths in milliseconds: a minute is 60 000, an hour 3 600 000 and a day 86 400
         * 000.
         */
        private const val minute = (60 * 1000).toLong()
        private const val hour = 60 * minute

        private const val day = 24 * hour
        /**
         * A month is fixed at 31 days (2 678 400 000 ms), whatever the calendar month.
         */
        private const val month = 31 * day

        /**
         * A year is 12 fixed months, that is 372 days.
         */
        private const val year = 12 * month

        /**
         * 根据时间获取格式化文本
         */
        fun getTimeFormatText(date: Date?): String? {
            if (date == null) {
                return null
            }
            // Milliseconds from the given date to now. A date in the future gives a negative
            // difference, which ends in the last branch.
            val diff = Date().time - date.time
            // Comparisons are strict and counts are truncated. For example, 90 minutes gives 1
            // with the hour suffix, while exactly 60 000 ms is not more than a minute and falls
            // through to the "just now" text.
            return if (diff > year) {
                (diff / year).toString() + "年前"
            } else if (diff > month) {
                (diff / month).toString() + "个月前"
            } else if (diff > day) {
                (diff / day).toString() + "天前"
            } else if (diff > hour) {
                (diff / hour).toString() + "个小时前"
            } else if (diff > minute) {
                (diff / minute).toString() + "分钟前"
            } else {
                "刚刚"
            }
        }
    }

    /**
     * Maps a birth date to a zodiac sign by index. Both lists share the same order, so one index
     * picks the matching name and icon.
     */
    object Zodiac {
        /**
         * The order here is relied on by getZodiac's return values, 0 through 11. Reordering this
         * list or zodiacIcon breaks the pairing.
         */
        private val zodiacName: List<String> = listOf(
            "Aquarius",
            "Pisces",
            "Aries",
            "Taurus",
            "Gemini",
            "Cancer",
            "Leo",
            "Virgo",
            "Libra",
            "Scorpio",
            "Sagittarius",
            "Capricorn"
        )
        private val zodiacIcon: List<Int> = listOf(
            R.mipmap.ic_aquarius,
            R.mipmap.ic_pisces,
            R.mipmap.ic_aries,
            R.mipmap.ic_taurus,
            R.mipmap.ic_gemini,
            R.mipmap.ic_cancer,
            R.mipmap.ic_leo,
            R.mipmap.ic_virgo,
            R.mipmap.ic_libra,
            R.mipmap.ic_scorpio,
            R.mipmap.ic_sagittarius,
            R.mipmap.ic_capricorn
        )


        /**
         * Returns the full name list, in the same order as getZodiacIcon's list, for callers that
         * show every sign.
         */
        fun getZodiacName(): List<String> {
            return this.zodiacName
        }

        fun getZodiacIcon(): List<Int> {
            return this.zodiacIcon
        }

        /**
         * 获取星座名称
         */
        fun getZodiacName(date: Date): String {
            return zodiacName[getZodiac(date)]
        }

        /**
         * 获取星座图标
         */
        fun getZodiacIcon(date: Date): Int {
            return zodiacIcon[getZodiac(date)]
        }

        /**
         * 根据出生日期获取星座索引
         */
        private fun getZodiac(birthday: Date): Int {
            val instance = Calendar.getInstance()
            instance.time = birthday
            // Calendar months are zero-based, so 1 is added to get 1 for January.
            val month = instance[Calendar.MONTH] + 1
            val day = instance[Calendar.DAY_OF_MONTH]
            // Branches must stay in this order. Each later branch catches the rest of a month with
            // a plain month check after an earlier branch has taken the early days. Example:
            // February 25 fails the first test (day > 18) and matches the bare "month == 2",
            // giving 1. March 10 matches "month == 3 && day <= 20", also 1. January 5 skips
            // everything until the last branch, giving 11.
            return if (month == 1 && day >= 21 || month == 2 && day <= 18) {
                0
            } else if (month == 2 || month == 3 && day <= 20) {
                1
            } else if (month == 3 || month == 4 && day <= 19) {
                2
            } else if (month == 4 || month == 5 && day <= 20) {
                3
            } else if (month == 5 || month == 6 && day <= 21) {
                4
            } else if (month == 6 || month == 7 && day <= 22) {
                5
            } else if (month == 7 || month == 8 && day <= 22) {
                6
            } else if (month == 8 || month == 9 && day <= 22) {
                7
            } else if (month == 9 || month == 10 && day <= 23) {
                8
            } else if (month == 10 || month == 11 && day <= 22) {
                9
            } else if (month == 11 || month == 12 && day <= 21) {
                10
            } else if (month == 12 || month == 1 && day <= 20) {
                11
            } else {
                -1
            }
        }
    }

    /**
     * 沉浸式状态栏
     */
    fun setStatusBarColor(window: Window, @ColorInt colorId: Int) {
        // The status-bar color only applies when the window draws the system bar backgrounds,
        // hence the flag before the color. The value is a resolved color int, not a resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = colorId
        }
    }

    /**
     * Toggle software keyboard
     */
    fun toggleKeyBoard(context: Context?) {
        // A null context makes the service lookup null, so the call does nothing.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.toggleSoftInput(0, 0)
    }


    /**
     * hide keyboard
     */
    fun hideKeyBoard(editTextView: EditText?) {
        // The keyboard is hidden for the window the edit text is attached to. A null view does
        // nothing.
        editTextView?.let {
            val imm =
                it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(editTextView.windowToken, 0)
        }
    }


    /**
     * Starts a coroutine in GlobalScope, on the main dispatcher by default. It is not tied to any
     * screen's lifecycle, so the returned Job is the only way to cancel it.
     */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        error: ((e: Exception) -> Unit)? = null,
        context: CoroutineContext = Dispatchers.Main
    ): Job = GlobalScope.launch(context + CoroutineExceptionHandler { _, _ ->
        // uncaught exceptions are swallowed here
    }, block = {
        if (error != null) {
            // When an error callback is given, every Exception from block goes to it. A
            // CancellationException is an Exception too, so cancelling the job while block runs
            // also reaches the callback. Without a callback, failures reach the empty handler
            // above.
            try {
                block()
            } catch (e: Exception) {
                error(e)
            }
        } else {
            block()
        }
    })

    /**
     * 拉视频选择页面，如果选择上传视频，会退出发家人
     */
    fun startVideoSelectorPage(context: Context, clearToFamily: Boolean) {
        // The stored audio id is cleared before the upload check, so it is reset even when the
        // page does not open.
        SpUtils.put("audioId", "")
        // Only one upload at a time: while the app reports an upload in progress, the user gets a
        // toast and no page opens.
        if (VideoShotsApp.getInstance().isUploading) {
            ToastUtils.showSmallToast("The previous video has not been published yet, please try again later")
            return
        }
        if (clearToFamily) SpUtils.remove("to_family")
        // The selector page opens only through the login gate.
        Util.loginInterceptor(context) {
            RouteUtils.goToActivity(context, VideoSelectorActivity::class.java)
        }
    }

    /**
     * 拉视频选择页面，如果选择上传视频，会退出发家人
     */
    fun startVideoSelectorPage(context: Context) {
        // Always clears the stored family target before opening the selector.
        startVideoSelectorPage(context, true)

    }

    /**
     * 拉起作者页面
     */
    fun startAuthorPage(context: Context, authorId: String?) {
        // Hosts the author fragment in SingleActivity with no action bar and a transparent status
        // bar. A null id does nothing. The default request code of 0 means the page opens with the
        // new-task flag.
        if (authorId == null) return
        val authorBundle = Bundle()
        authorBundle.putString("authorId", authorId)
        Util.startFragment(
            context,
            HomeSlideAuthorCenterFragment::class.java,
            false,
            false,
            "",
            true,
            authorBundle
        )

    }

    /**
     * 消息通知页面
     */
    fun startMessageTipPage(context: Context? = null, title: String) {
        // With the default null context, startFragment returns at once, so a context must be
        // passed for the page to open.
        Util.startFragment(context, MessageTipListFragment::class.java, true, true, title)
    }

    /**
     * 作品礼物榜
     */
    fun startGiftRankPage(context: Context?, videoId: String?, authorId: String?) {
        // Both ids are required. Either one being null opens nothing.
        if (videoId == null) return
        if (authorId == null) return
        RouteUtils.goToActivity(
            context, GiftRankActivity::class.java, bundleOf(
                "videoId" to videoId,
                "authorId" to authorId
            )
        )
    }

    /**
     * 计算EditText输入字数
     */
    @JvmOverloads
    fun invalidateCount(
        formatStr: String,
        length: Int,
        maxLength: Int = 60,
        isToast: Boolean = true
    ): String {
        // With a positive length, input containing exactly one "/" is rebuilt as the part before
        // the slash plus "/" and maxLength. For example, "12/100" with the default gives "12/60".
        // The toast branch runs only for input without exactly one slash when length has reached
        // maxLength. A length of 0 or less returns the input unchanged.
        var formatString = formatStr
        if (length > 0) {
            val spannableStringBuilder = SpannableStringBuilder()
            val split = formatString.split("/")
            if (split.size == 2) {

                val oneSpannableString =
                    SpannableString(split[0]).apply { setSpan(Color.parseColor("#F64E89"), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                spannableStringBuilder.append(oneSpannableString)
                spannableStringBuilder.append("/$maxLength")
                formatString = spannableStringBuilder.toString()
            } else if (isToast && length >= maxLength) {
                ToastUtils.showSmallToast(StringUtils.getString(R.string.input_max_toast_count_tip))
            }
        }
        return formatString
    }

    /**
     * 打开播放页面
     */
    fun startSmallVideoPlayerPage(
        userVideoInfo: ArrayList<UserVideoInfo>,
        position: Int,
        videoId: String,
        pageType: UserPageType,
        hashtag: String? = null,
        isDeep: Boolean = false
    ) {
        // The application context is not an Activity, so the new-task flag is needed to start the
        // player from it.
        val appContext = VideoShotsApp.getAppContext()
        val intent = Intent(appContext, SmallVideoPlayerActivity::class.java).apply {
            putExtra("isSingle", false)
            putExtra("videoId", videoId)
            putExtra("position", position)
            putExtra("pageType", pageType.type)
            putExtra("isDeep", isDeep)
            // The full list is passed along with the start position and the video id. The hashtag
            // extra is present only when one is given.
            putParcelableArrayListExtra("video_list", userVideoInfo)
            hashtag?.let { putExtra("hashtag", hashtag) }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        appContext.startActivity(intent)
    }

    /**
     * 进入单个播放页面
     */
    fun startVideoPlayerPageToSingle(
        videoId: String,
        pageType: UserPageType,
        commentId: String? = null
    ) {
        // Opens the player for one video. A null commentId is still written as an extra.
        val intent = Intent(VideoShotsApp.getAppContext(), SmallVideoPlayerActivity::class.java)
        intent.putExtra("isSingle", true)
        intent.putExtra("videoId", videoId)
        intent.putExtra("commentId", commentId)
        intent.putExtra("pageType", pageType.type)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        VideoShotsApp.getAppContext().startActivity(intent)
    }

    /**
     * 进入视频直播间
     */
    inline fun startLivePage(context: Context, liveUserId: String, page: String) {
        // A trtcAllowed value of 0 selects the plain live activity. Any other value selects the
        // TRTC one. The intent is built from the given context but started from the application
        // context, hence the new-task flag.
        val intent =
            Intent(
                context,
                if (ConfigurationModel.instance.trtcAllowed == 0) AudienceLiveActivity::class.java else AudienceLiveTRTCActivity::class.java
            )
        intent.putExtra("room_page", page)
        intent.putExtra("room_owner_id", liveUserId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        VideoShotsApp.getAppContext().startActivity(intent)
    }

    fun startToTopicPage(topic: String, context: Context? = null) {
        val bundle = Bundle()
        bundle.putString("topic", topic)
        // Without a context, the RouteUtils overload that takes no context is used.
        if (context == null) {
            RouteUtils.goToActivity(TopicVideoActivity::class.java, bundle)
        } else {
            RouteUtils.goToActivity(context, TopicVideoActivity::class.java, bundle)
        }
    }

    fun startRecordPage(fragmentActivity: FragmentActivity?, bundle: Bundle? = null) {
        if (fragmentActivity == null) return
        // The bundle may be null. A null activity opens nothing.
        RouteUtils.goToActivity(fragmentActivity, RecorderActivityNew::class.java, bundle)
    }

    /**
     * 登录拦截器
     */
    fun loginInterceptor(context: Context?, block: () -> Unit) {
        // The block is queued as the action on SingleCall with a TripartiteLoginValid added, and
        // then doCall runs the chain. A null context drops the block without running it.
        if (context == null) return
        SingleCall.getInstance().addAction {
            block.invoke()
        }.addValid(TripartiteLoginValid(context)).doCall()
    }

    fun commonRouter(context: Context?, linkType: Int, linkContent: LinkContent?) {
        if (context == null) return
        if (linkContent == null) return
        // linkType 1 routes to in-app screens by the link name, and linkType 2 opens a web page.
        // Any other type, or an unknown link name, does nothing.
        if (linkType == 1) {
            when (linkContent.link) {
                "video" -> startVideoPlayerPageToSingle(
                    linkContent.videoId,
                    pageType = UserPageType.Empty
                )
                "author" -> startAuthorPage(context, linkContent.userId)
                "liveTask" -> loginInterceptor(context) {
                    RouteUtils.goToActivity(
                        context,
                        MissionActivity::class.java, Bundle().apply { putString("intent_mission", "liveTask") }
                    )
                }
                "mission" -> loginInterceptor(context) {
                    RouteUtils.goToActivity(
                        context,
                        MissionActivity::class.java, Bundle().apply { putString("intent_mission", "mission") }
                    )
                }
                "hashTag" -> {
                    // Switching tabs is only possible from MainActivity. From any other context,
                    // this link does nothing.
                    if (context is MainActivity) {
                        context.navigationController.setSelect(1)
                    }
                }
                "hashTagDetail" -> startToTopicPage(linkContent.topic, context)
                "game" -> {
                    // Games open in the in-app web page with no title, no title bar, dark
                    // status-bar font and the loading flag on, and each opening is reported as a
                    // game event.
                    goToWebActivity(context, "", linkContent.gameUrl, false, true, true)
                    EReport.reportEvent("game", CTParamUtils.gameNotification(linkContent.gameId.toString()))
                }
                "live" -> loginInterceptor(context) {
                    // Unlike startLivePage, this always picks the TRTC activity, whatever the
                    // configuration flag says.
                    RouteUtils.goToActivity(context, AudienceLiveTRTCActivity::class.java, Bundle().apply { putString("room_owner_id", linkContent.liveUserId) })
                }
                "familyDetails" -> RouteUtils.goToActivity(
                    context,
                    FamilyDetailsActivity::class.java, Bundle().apply { putString("familyId", linkContent.familyId) }
                )
                "virtualGoods" -> loginInterceptor(context) {
                    RouteUtils.goToActivity(context, StoreBoardActivity::class.java)
                }
                "baggage", "giftPack" -> loginInterceptor(context) {
                    RouteUtils.goToActivity(context, MyBackpackActivity::class.java)
                }
                "wallet" -> loginInterceptor(context) {
                    RouteUtils.goToActivity(context, WalletActivity::class.java)
                }
                "order" -> {
                    // An order status of 3 opens the hot-details page. Every other status opens
                    // the regular order details. Both receive the same order id.
                    if (linkContent.orderStatus == 3) {
                        VHotDetailsActivity.startActivity(context, linkContent.orderId)
                    } else {
                        OrderDetailsActivity.startActivity(context, linkContent.orderId)
                    }
                }
                "inbox" -> if (context is MainActivity) context.navigationController.setSelect(3)
                "comment" -> startVideoPlayerPageToSingle(
                    linkContent.videoId,
                    UserPageType.MSG_TIP_COMMENT, linkContent.commentId
                )
                "familyRanking" -> RouteUtils.goToActivity(context, FamilyRankingActivity::class.java)
                "talent" -> RouteUtils.goToActivity(context, TalentActivity::class.java)
                "invite" -> if (!UserModel.getInstance().isLogin) {
                    // Guests go to the login screen instead of the invite page. The login gate is
                    // not used for this link.
                    RouteUtils.goToActivity(context, LoginActivity::class.java)
                } else {
                    RouteUtils.goToActivity(context, InviteActivity::class.java)
                }
                "signOut" -> loginInterceptor(context) {
                    // Posts an account-blocked event carrying the link's content text, behind the
                    // login gate.
                    EventBus.getDefault().post(AccountBlockedEvent(linkContent.content))
                }
            }
        } else if (linkType == 2) {
            // An empty web link is ignored. An isExternal value of the string "1" sends it to the
            // outside browser, and anything else opens it in the in-app web page with a title bar.
            if (TextUtils.isEmpty(linkContent.link)) return
            if (linkContent.isExternal == "1") {
                openExternalWeb(context, linkContent.link)
            } else {
                goToWebActivity(context, linkContent.title, linkContent.link, true, false)
            }
        }
    }

    fun openExternalWeb(context: Context, url: String?) {
        // Only URLs starting with "http" are opened, which also covers "https". Other schemes and
        // null or empty input do nothing.
        if (!url.isNullOrEmpty() && url.startsWith("http")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }
    }

    fun goToWebActivity(
        context: Context?,
        title: String?,
        url: String?,
        isShowTitleBar: Boolean,
        isDarkFontStatus: Boolean
    ) {
        // Same as the six-argument form with the loading flag off.
        goToWebActivity(context, title, url, isShowTitleBar, isDarkFontStatus, false)
    }

    fun goToWebActivity(
        context: Context?,
        title: String?,
        url: String?,
        isShowTitleBar: Boolean,
        isDarkFontStatus: Boolean,
        isLoading: Boolean
    ) {
        // Packs the display options into one entity and hands it to the web page activity.
        val webPageEntity = WebPageEntity()
        webPageEntity.title = title
        webPageEntity.url = url
        webPageEntity.isShowTitleBar = isShowTitleBar
        webPageEntity.isDarkFont = isDarkFontStatus
        webPageEntity.isLoading = isLoading
        WebPageActivity.startWebPageActivity(context, webPageEntity)
    }

    fun goToUserAgreement(context: Context?) {
        if (context == null) return

        // A null context returns early, because the title is read from the context's string
        // resources. The page shows a title bar and uses a light status-bar font.
        goToWebActivity(
            context, context.getString(R.string.user_agreement),
            H5Constants.getUserAgreement(), true, false
        )
    }

    fun goToPrivacyPolicy(context: Context?) {
        if (context == null) return

        goToWebActivity(
            context, context.getString(R.string.privacy_policy),
            H5Constants.getPrivacyPolicy(), true, false
        )
    }

    /**
     * 取消关注作者
     */
    fun cancelFollowAuthor(
        authorId: String,
        type: FriendTitleType,
        followView: TextView? = null,
        fansView: TextView? = null
    ) {
        // Request errors and non-200 replies are both ignored silently. Listeners only hear of a
        // successful unfollow.
        val userAuthorApiService = NetWorkManager.create(UserAuthorApiService::class.java)
        userAuthorApiService.cancelFollow(
            UserModel.getInstance().userUid,
            authorId
        )
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnError(t: Throwable?, isNull: Boolean) {

                }

                override fun doOnNext(t: BaseResponse?) {
                    // The pages showing this author's counts and follow button hear of it.
                    if (t?.code == 200) EventBus.getDefault().post(ControlFansNumberEvent(type, authorId, false))
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * 请求关注作者
     */
    fun requestFollowAuthor(
        authorId: String,
        type: FriendTitleType,
        followView: TextView? = null,
        fansView: TextView? = null
    ) {
        LogUtils.e("web", "userId===${UserModel.getInstance().userUid}===authorId==${authorId}")
        val userAuthorApiService = NetWorkManager.create(UserAuthorApiService::class.java)
        // Unlike cancelFollowAuthor, a request error shows a failure toast. A non-200 reply is
        // still silent.
        userAuthorApiService.addFollow(UserModel.getInstance().userUid, authorId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnError(t: Throwable?, isNull: Boolean) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.follow_fail))
                }

                override fun doOnNext(t: BaseResponse?) {
                    // The pages showing this author's counts and follow button hear of it.
                    if (t?.code == 200) EventBus.getDefault().post(ControlFansNumberEvent(type, authorId, true))
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    fun followAuthor(
        authorId: String?,
        currentPageType: String,
        sourceRecall: ArrayList<String>? = null,
        rec_version:String? = null
    ) {
        val userAuthorApiService = NetWorkManager.create(UserAuthorApiService::class.java)
        // authorId is asserted non-null, so passing null throws before any request is made.
        userAuthorApiService.addFollow(UserModel.getInstance().userUid, authorId!!)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.follow_fail))
                }

                override fun doOnNext(responses: BaseResponse) {
                    // Success posts a FollowStateNoticeEvent rather than the
                    // ControlFansNumberEvent used by requestFollowAuthor, shows a toast and
                    // reports a follow event with the page type and recall data. Any other code
                    // shows the server's message.
                    if (responses.code == 200) {
                        EventBus.getDefault().post(FollowStateNoticeEvent(authorId, true))
                        ToastUtils.showSmallToast(StringUtils.getString(R.string.follow_success))
                        EReport.reportEvent(
                            "follow_up", CTParamUtils.followUp(
                                authorId, currentPageType, sourceRecall, rec_version
                            )
                        )
                    } else {
                        ToastUtils.show(responses.msg)
                    }
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    fun selectPicFromLocal(fragment: Fragment?, requestCode: Int) {
        if (fragment == null) {
            return
        }
        // The picker opens only after the default storage permission is granted. A fragment with
        // no activity does nothing.
        Util.ifPermissionGranted(
            activity = fragment.activity,
            block = {
                fragment.startActivityForResult(
                    Intent(Intent.ACTION_GET_CONTENT).apply {
                        type = "image/jpeg|image/png"
                        val mimeTypes =
                            arrayOf("image/jpeg", "image/png")
                        // The MIME-type extra restricts the choice to JPEG and PNG. The chosen
                        // image returns to the fragment's onActivityResult under requestCode.
                        this.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        addCategory(Intent.CATEGORY_OPENABLE)
                    },
                    requestCode
                )
            }
        )
    }

    fun selectVideoFromLocal(fragment: Fragment?, requestCode: Int) {
        if (fragment == null) {
            return
        }
        // Same permission gate as selectPicFromLocal. The picker lists the external video
        // collection and allows choosing more than one video.
        ifPermissionGranted(activity = fragment.activity, block = {
            fragment.startActivityForResult(Intent(Intent.ACTION_PICK).apply {
                // Filter to only show results that can be "opened", such as a
                // file (as opposed to a list of contacts or timezones)
                addCategory(Intent.CATEGORY_OPENABLE)
                data =
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }, requestCode)
        })
    }

    /**
     * 判读权限
     */
    fun ifPermissionGranted(
        permissions: Array<String> = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        activity: FragmentActivity?,
        block: () -> Unit
    ) {
        if (activity == null) return
        // Requests all of the given permissions at once. block runs only when every one is
        // granted. Any denial shows a toast and skips block.
        PermissionX.init(activity)
            .permissions(permissions.toList())
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    block.invoke()
                } else {
                    ToastUtils.showSmallToast("Not permission!")
                }
            }


    }

    fun openGooglePlayDetail(
        context: Context,
        packageName: String = context.packageName
    ) {
        try {
            // The market URI is pinned to the Play Store package. If that app is missing, no
            // activity matches, and the catch shows a toast. By default, it opens this app's own
            // listing.
            val str = "market://details?id=$packageName"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(str)
            intent.setPackage("com.android.vending")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showSmallToast("Is not installed google play")
        }
    }

    fun openWebKit(context: Context, url: String?) {
        try {
            // A null URL makes the parse throw a NullPointerException, which becomes the "url
            // null" toast. A URL with no app to handle it gives the "No browser" toast.
            val uri: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: NullPointerException) {
            ToastUtils.showSmallToast("url null")
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showSmallToast("No browser")
        }
    }


    fun deleteOneToEditText(editText: EditText?) {
        if (editText == null) return
        val txt = editText.text.toString()
        // Text made only of whitespace is left untouched.
        if (txt.trim().isEmpty()) return

        // Sends a delete key down and up to the edit text, as the soft keyboard would. This
        // removes the character before the cursor, or the current selection.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        editText.onKeyUp(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }

    fun getGoogleAdvertisingInfo(context: Context) {
    }
}
