/*
 * Holds one video's data and its author's profile, and derives display labels, like and follow
 * flags, and byte-size estimates from those fields. getSizeLong and getDurationLong parse the raw
 * size and duration strings, and averageSize divides one by the other; maxPreLoadSize and
 * getCurrentBlock scale that average by BaseConfig settings. The object crosses process or
 * component boundaries as a Parcelable, so writeToParcel and CREATOR must keep the same field
 * order. setLikeStatus is the only method here that changes both the like flag and the like count.
 */
package com.quarenia.common.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.Gson
import com.quarenia.common.utils.Utils
import org.json.JSONArray

data class UserVideoInfo(
		val id: String,
		var url: String,
		val size: String,

		val title: String,
		val avatar: String?,
		val nickname: String,
		var authorId: String = "",
		val duration: String,
		val friendIds: String?,
		var coverImage: String?,
		val watchMode: Int = 1,  //1 竖版  0 横版
		var shareNum: Int = 0,
		var commentNum: Int = 0,
		val watchedTime: Int = 0,
		var collectedNum: Int = 0,
		var followStatus: Int,
		var likeStatus: Int,
		val status: Int = 0,
		var downloadUrl: String?,
		var source_recall: ArrayList<String>? = null,
		var avatar_frame: String? = "",
		var hotStatus: Int = 0,
		var rec_version: String? = null,
		var width: Int? = null,
		var height: Int? = null,
		var releaseTime: String?,
		var feature: String? = null,
		var allowReward: Int,
		var allowComment: Int,
		var rewardCoins: Int,
		var live_online: Int = 0,
		var badge: List<BadgeBean>? = null,
		val localUrl: String? = null
) : Parcelable {
	/**
	 * Null when the recall list is null or empty; otherwise the list is turned into JSON text with
	 * Gson and parsed back as a JSONArray.
	 */
	val sourceRecall: JSONArray?
		get() {
		return if (source_recall != null && source_recall!!.size > 0) {
			JSONArray(Gson().toJson(source_recall))
		} else null
	}

	/**
	 * Any non-zero followStatus counts as followed, not only 1.
	 */
	fun isFollowed() = followStatus != 0

	fun isSmallVideo() = watchMode == 1

	fun isHorizontal() = watchMode == 0

	fun isCollected() = likeStatus == 1

	fun isAllowReward() = allowReward == 1

	fun isAllowRewardComment() = allowComment == 1

	fun isVHot() = hotStatus == 2

	fun isLiving() = live_online == 1


	fun getConvertWatchedNumber(): String = Utils.getFormatExp(watchedTime)

	val convertCollectedNumber: String get() = Utils.getFormatExp(collectedNum)


	/**
	 * Liking adds one to the count; unliking subtracts one but clamps at zero, so a count of 0
	 * stays 0 instead of going to -1.
	 */
	fun setLikeStatus(isLike: Boolean) {
		when {
			isLike -> {
				collectedNum++
				likeStatus = 1
			}
			else -> {
				collectedNum--
				if (collectedNum < 0)
					collectedNum = 0
				likeStatus = 0
			}
		}
	}

	val rewardCoinsStr: String
		get() {
		// A count of zero or below shows the word label instead of a number; the three labels
		// below follow the same rule.
		return if (rewardCoins <= 0) "Gift" else Utils.getFormatExp(rewardCoins)
	}

	val shareNumStr: String
		get() {
		return if (shareNum <= 0) "Share" else Utils.getFormatExp(shareNum)
	}

	val likeNumStr: String
		get() {
		return if (collectedNum <= 0) "Like" else Utils.getFormatExp(collectedNum)
	}

	val commentNumStr: String
		get() {
		return if (commentNum <= 0) "Comment" else Utils.getFormatExp(commentNum)
	}

	/**
	 * "m:s" text becomes milliseconds, so "2:05" gives (2*60+5)*1000 = 125000. Plain digits are
	 * returned as parsed, and "", "0" or any parse failure leaves 0.
	 */
	fun getDurationLong(): Long {
		var t: Long = 0
		try {
			t = if (duration.contains(":")) {
				val arr = duration.split(":")
				((Integer.parseInt(arr[0]) * 60 + Integer.parseInt(arr[1])) * 1000).toLong()
			} else if (duration.isNotEmpty() && duration != "0") {
				Integer.parseInt(duration).toLong()
			} else {
				0
			}
		} catch (e: Exception) {

		}
		return t
	}

	fun getDownLoadUrl(): String {
		// Falls back to the play url when downloadUrl is null or empty.
		return if (TextUtils.isEmpty(downloadUrl)) url else downloadUrl!!
	}

	/**
	 * Integer division of bytes by duration, so 1572864 bytes over 125000 gives 12. It is 0 when
	 * the duration is 0, which also guards getCurrentBlock.
	 */
	val averageSize: Long
		get() {
		return if (getDurationLong() != 0L) {
			getSizeLong() / getDurationLong()
		} else {
			0
		}
	}

	/**
	 * "1.5M" means mebibytes: 1.5*1024*1024 = 1572864. A value without M must parse as a whole
	 * Long.
	 */
	fun getSizeLong(): Long {
		return if (size.contains("M")) {
			(java.lang.Float.parseFloat(size.replace("M", "")) * 1024 * 1024).toLong()
		} else {
			java.lang.Long.parseLong(size)
		}
	}

	val maxPreLoadSize: Long
		get() {
		return BaseConfig.getInstance().maxPreBuffer * averageSize
	}

	/**
	 * Block size is averageSize times blockDuration; with averageSize 12 and blockDuration 5000 a
	 * block is 60000 bytes, so currentSize 150000 gives block 2. The zero check avoids dividing by
	 * zero.
	 */
	fun getCurrentBlock(currentSize: Long): Int {
		if (averageSize == 0L) return 0
		return (currentSize / (averageSize * BaseConfig.getInstance().blockDuration)).toInt()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.run {
			writeString(id)
			writeString(url)
			writeString(size)
			writeString(title)
			writeString(avatar)
			writeString(nickname)
			writeString(authorId)
			writeString(duration)
			writeString(friendIds)
			writeString(coverImage)
			writeInt(watchMode)
			writeInt(shareNum)
			writeInt(commentNum)
			writeInt(watchedTime)
			writeInt(collectedNum)
			writeInt(followStatus)
			writeInt(likeStatus)
			writeInt(status)
			writeString(downloadUrl)
			writeStringList(source_recall)
			writeString(avatar_frame)
			writeInt(hotStatus)
			writeString(rec_version)

			// Nullable Ints are written as a 0/1 presence flag, followed by the value only when
			// the flag is 1; createFromParcel reads the same pairs.
			if (width == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(width!!)
			}

			if (height == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(height!!)
			}

			writeString(releaseTime)
			writeString(feature)
			writeInt(allowReward)
			writeInt(allowComment)
			writeInt(rewardCoins)
			writeInt(live_online)
			// Badges are written as a presence flag, a count, then each item in order.
			if (badge == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(badge!!.size)
				for (item in badge!!) {
					item.writeToParcel(this, flags)
				}
			}

			writeString(localUrl)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<UserVideoInfo> = object : Parcelable.Creator<UserVideoInfo> {
			// Reads must follow writeToParcel's exact order, because Parcel values carry no names.
			// Fields that are non-null in the constructor are unwrapped with !!.
			override fun createFromParcel(parcel: Parcel): UserVideoInfo {
				return parcel.run {
					val id = readString()
					val url = readString()
					val size = readString()
					val title = readString()
					val avatar = readString()
					val nickname = readString()
					val authorId = readString()
					val duration = readString()
					val friendIds = readString()
					val coverImage = readString()
					val watchMode = readInt()
					val shareNum = readInt()
					val commentNum = readInt()
					val watchedTime = readInt()
					val collectedNum = readInt()
					val followStatus = readInt()
					val likeStatus = readInt()
					val status = readInt()
					val downloadUrl = readString()
					val sourceRecall = createStringArrayList()
					val avatarFrame = readString()
					val hotStatus = readInt()
					val recVersion = readString()
					var width: Int? = null
					if (readInt() != 0) {
						width = readInt()
					}
					var height: Int? = null
					if (readInt() != 0) {
						height = readInt()
					}
					val releaseTime = readString()
					val feature = readString()
					val allowReward = readInt()
					val allowComment = readInt()
					val rewardCoins = readInt()
					val liveOnline = readInt()
					var badge: ArrayList<BadgeBean>? = null
					if (readInt() != 0) {
						val len = readInt()
						badge = ArrayList(len)
						for (i in 0 until len) {
							// Each badge is read back as two strings, so this must match what
							// BadgeBean.writeToParcel writes.
							badge!!.add(BadgeBean(readString()!!, readString()!!))
						}
					}
					val localUrl = readString()

					UserVideoInfo(id!!, url!!, size!!, title!!, avatar, nickname!!, authorId!!,
							duration!!, friendIds, coverImage, watchMode, shareNum,
							commentNum, watchedTime, collectedNum, followStatus, likeStatus,
							status, downloadUrl, sourceRecall,
							avatarFrame, hotStatus, recVersion,
							width, height, releaseTime, feature, allowReward, allowComment, rewardCoins, liveOnline, badge,localUrl)
				}
			}

			override fun newArray(size: Int): Array<UserVideoInfo?> {
				return arrayOfNulls(size)
			}

		}
	}
}
