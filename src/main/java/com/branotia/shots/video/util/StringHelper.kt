/*
 * Handles clicks inside a comment span and links @-names in a title to author ids.
 * contentSpanClick installs a click listener on the span. A topic click records an event and opens
 * that topic's page. An @-click drops the first character of the mention and asks the caller's
 * lookup for an author id, then opens that author's page or shows a toast. splitAtAndSave takes
 * the @-names from a title and pairs them, in order, with comma-separated ids in the caller's map.
 */
package com.branotia.shots.video.util

import android.content.Context
import android.view.View
import com.bzb.emojiconview.span.CommentSpan
import com.branotia.shots.video.R
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils

object StringHelper {

    fun contentSpanClick(view: View, context: Context?, sp: CommentSpan, getAuthorId: (String) -> String?) {
        sp.setOnSpanClick(object : CommentSpan.OnSpanClick {
            override fun topicClick(topic: String) {
                EventPointUtil.setEvent(view, "F0316", "videoTopic" to topic)
                Util.startToTopicPage(topic, context)
            }

            // The lookup runs before the context check, so it is called even when navigation is
            // skipped.
            override fun atClick(at: String) {
                var at = at
                // The key is whatever follows the first character, trimmed, which matches the
                // '@'-free names that splitAtAndSave stores.
                at = at.substring(1)
                LogUtils.e("tik", "好友点击 name=$at")
                val authorId = getAuthorId.invoke(at.trim().toString())
                // With no context the click ends silently, without an event, a page or a toast.
                context ?: return
                authorId?.let {
                    EventPointUtil.setEvent(view, "F0317", "authorId" to it)
                    Util.startAuthorPage(context, it)
                } ?: ToastUtils.showSmallToast(context.getString(R.string.tik_cat_user))
            }

            override fun urlClick(url: String) {

            }
        })
    }

    fun splitAtAndSave(title: String?, authorIds: String?, mTopicWithAuthorIdMap: HashMap<String, String>) {
        if (authorIds.isNullOrEmpty()) return

        if (title != null && !title.isEmpty() && title.contains("@")) {
            try {
                val sb = StringBuilder()
                var started = false
                // A space or backspace ends the current @name
                title.toCharArray().forEach {
                    if (it == ' ' || it == 8.toChar()) started = false
                    if (it == '@') started = true;
                    if (started) sb.append(it)
                }
                val names = sb.toString().split("@").toTypedArray()
                val authors = authorIds.split(",").toTypedArray()

                var i = 0
                var j = 0
                while (i <= names.size - 1) {
                    // Empty pieces (such as the text before the first '@') take no id, so each
                    // named piece pairs with the next id in order.
                    if (names[i] != "") {
                        LogUtils.i("tik", "新增一组[${names[i]}:${authors[j]}]")
                        mTopicWithAuthorIdMap[names[i]] = authors[j]
                        j++
                    }
                    i++
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

}
