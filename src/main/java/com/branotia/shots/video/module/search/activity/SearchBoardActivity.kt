/*
 * Runs the search screen: an edit box above one container that shows either the history fragment
 * or the result fragment. initView wires the cancel button and the edit box, then adds the history
 * fragment. A search typed on the keyboard first passes a server sensitive-word check, while taps
 * on history tags go straight to switchSearchResult. That method stores the keyword in the Room
 * history table, swaps in the result fragment and starts the result load. currentStatus records
 * which fragment is showing, and back() uses it to close the screen or return to history.
 */
package com.branotia.shots.video.module.search.activity

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivitySearchBoardLayoutBinding
import com.branotia.shots.video.module.search.fragment.FragmentSearchHistoryBoard
import com.branotia.shots.video.module.search.fragment.FragmentSearchResultBoard
import com.branotia.shots.video.module.widget.SearchHotTagsPanel
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.BeanKeywordPost
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.room.RoomHelper
import com.quarenia.common.room.entity.SearchHistoryInfo
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.widget.SearchHistoryPanel

//搜索页
class SearchBoardActivity : AppActivity() {

    private var isShowKeywordView = false
    private lateinit var mLayout: ActivitySearchBoardLayoutBinding
    /**
     * Decides what back does: in SearchHistory the activity finishes, and in SearchResult it
     * returns to the history fragment.
     */
    private var currentStatus = Status.SearchHistory//当前状态
    /**
     * Created once and then reused, so switchSearchResult can check whether this same instance is
     * already in the fragment manager.
     */
    private val fragmentSearchResult: FragmentSearchResultBoard by lazy { FragmentSearchResultBoard() }

    /**
     * Holds the code from the last check: 110 shows the server message in a dialog, 200 lets the
     * search go ahead, and any other code does nothing.
     */
    var callbackCode = 0//搜索词敏感返回码

    /**
     * The lazy block first runs in initFrameLayout, after construction, so both listener
     * properties declared further down are already set when they are attached here.
     */
    private val fragmentSearchHistory: FragmentSearchHistoryBoard by lazy {
        FragmentSearchHistoryBoard().apply {
            setOnTagClickListener(mTagClickListener)
            setOnHotTagClickListener(mHotTagClickListener)
        }
    }

    enum class Status {
        SearchHistory,
        SearchResult
    }

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View? {
        // mLayout is lateinit and assigned here, so any use of it before this call would throw.
        mLayout = ActivitySearchBoardLayoutBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mLayout.tvSearchCancel.setOnClickListener { view ->
            back()
            StatisticHelper.viewOnClick(view)
        }
        initSearchEditView()
        initFrameLayout()
    }

    /**
     * Always returns true. From history it hides the keyboard and finishes the activity, and from
     * results it shows history again.
     */
    private fun back(): Boolean {
        if (currentStatus == Status.SearchHistory) {
            setKeyWordViewStatus(false)
            finish()
        } else {
            showSearchHistory()
        }
        return true
    }


    private fun initSearchEditView() {
        showSoftKeyboard(mLayout.searchBoardEdit)
        val searchBoardEdit = mLayout.searchBoardEdit
        // Keeps the keyboard in step with focus: on gaining focus the box asks for focus again,
        // and on losing it the box clears focus and hides the keyboard.
        searchBoardEdit.setOnFocusChangeListener { v, hasFocus ->
            setKeyWordViewStatus(hasFocus)
        }
        searchBoardEdit.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = searchBoardEdit.text.toString().trim()
                if (keyword.isNotEmptyOrNull()){
                    containSensitiveWord(keyword)
                }else{
                    ToastUtils.showSmallToast("Please input search content")
                    searchBoardEdit.isFocusable = true
                    searchBoardEdit.requestFocus()
                }
                // Returns false even when the action is handled, so the event is not reported as
                // consumed.
                return@OnEditorActionListener false
            }
            false
        })
    }


    /**
     * 搜索词敏感校验
     */
    private fun containSensitiveWord(content: String?) {
        lifecycleScope.launchWhenCreated {
            val post = BeanKeywordPost()
            post.status = 1
            // A null content is sent as an empty string.
            post.searchContent = content.orEmpty()
            val result = GlobalModel.containSensitiveWord(post)
            // A null result ends the check with no dialog and no search.
            result?.run {
                callbackCode = result.code
                // Code 110 blocks the search: result.msg appears in a dialog whose cancelClick
                // does nothing, and the screen stays on history.
                if (callbackCode == 110) {
                    val dialog = CommonDialogFragment.instance(
                        title = "",
                        content = result.msg,
                        goneCancel = true,
                        cancelClick = {
                        })
                    dialog.show(supportFragmentManager, "")
                } else if (callbackCode == 200) {
                    // Only code 200 goes on, passing the same trimmed keyword that was checked.
                    switchSearchResult(content)
                }
            }
        }

    }

    private fun initFrameLayout() {
        // Skips the transaction once the fragment manager is destroyed. commitNow applies the
        // transaction at once, so the history fragment is present when initView returns.
        if (!supportFragmentManager.isDestroyed) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_board, fragmentSearchHistory, fragmentSearchHistory.toString())
                .commitNow()
        }
    }

    /**
     * A tapped history tag searches at once without the sensitive-word check. Clearing all or
     * removing one entry reloads the history list, and clearing also empties the box.
     */
    private val mTagClickListener: SearchHistoryPanel.OnSearchHistoryClickListener = object : SearchHistoryPanel.OnSearchHistoryClickListener {
        override fun itemClick(tag: String) {
            switchSearchResult(tag)
        }
        override fun clearAll() {
            ToastUtils.showSmallToast("Cleared")
            mLayout.searchBoardEdit.setText("")
            fragmentSearchHistory.loadHistory()
        }

        override fun removeItemAfter(item: SearchHistoryInfo) {
            fragmentSearchHistory.loadHistory()
        }

    }

    internal fun switchSearchResult(keyword: String?) {
        // Null or empty keywords get a toast and return before any state changes.
        if (keyword.isNullOrEmpty()) {
            ToastUtils.showSmallToast("unknown keyword")
            return
        }

        // Puts the keyword in the box, so a tapped tag shows as the current search.
        mLayout.searchBoardEdit.setText(keyword)
        setKeyWordViewStatus(false)
        currentStatus = Status.SearchResult
        if (!supportFragmentManager.isDestroyed) {
            val transaction = supportFragmentManager.beginTransaction()
            // The result fragment is added only the first time. Later searches only hide history
            // and show it again.
            if (!supportFragmentManager.fragments.contains(fragmentSearchResult)) {
                transaction.add(
                    R.id.fl_fragment_board, fragmentSearchResult,
                    FragmentSearchResultBoard::class.java.simpleName
                )
            }
            transaction.hide(fragmentSearchHistory)
                .show(fragmentSearchResult).commitNow()
        }
        // Each search inserts a new history row built from the current time in milliseconds and
        // the keyword.
        RoomHelper.getSearchHistoryDao()
            .insert(SearchHistoryInfo(System.currentTimeMillis(), keyword))
        // Starts the result load after the result fragment is already showing.
        launchWhenCreated(SearchResultLoad(keyword))
    }

    /**
     * refresh reloads the hot tags. A tapped non-null hot tag opens its topic page instead of
     * running a search.
     */
    private val mHotTagClickListener: SearchHotTagsPanel.OnSearchHotTagClickListener = object : SearchHotTagsPanel.OnSearchHotTagClickListener {
        override fun refresh() {
            fragmentSearchHistory?.loadHotTags()
        }

        override fun itemClick(tag: String?) {
            tag?.run {
                Util.startToTopicPage(tag, context)
            }
        }
    }

    /**
     * 隐藏/显示键盘
     */
    private fun setKeyWordViewStatus(isShow: Boolean) {
        // The flag records the requested state before focus changes.
        isShowKeywordView = isShow
        if (isShow) {
            mLayout.searchBoardEdit.requestFocus()
        } else {
            mLayout.searchBoardEdit.clearFocus()
            hideSoftKeyboard(mLayout.searchBoardEdit)
        }
    }

    override fun loadData() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back always goes through back(), which consumes it. Other keys get the default
            // handling.
            KeyEvent.KEYCODE_BACK -> if (back()) {
                true
            } else super.onKeyDown(keyCode, event)
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Reached from back() only in the SearchResult state, which switchSearchResult sets when it
     * shows the result fragment. This method clears the box and hides the results without removing
     * them, so the same result fragment is reused for the next search.
     */
    private fun showSearchHistory() {
        currentStatus = Status.SearchHistory
        mLayout.searchBoardEdit.setText("")
        if (!supportFragmentManager.isDestroyed) {
            supportFragmentManager.beginTransaction().hide(fragmentSearchResult)
                .show(fragmentSearchHistory)
                .commitNow()
        }
    }
}
