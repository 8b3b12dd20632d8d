/*
 * Shows a full-width, undimmed game notification pinned to the top of the screen, which closes
 * itself six seconds after initView runs unless it is tapped first. Tapping the game area opens
 * the event's game URL in a web screen, reports the game id and dismisses. setUI starts the
 * countdown, and onDismiss disposes it, so a countdown left over from a dialog that was already
 * closed does not call dismiss again.
 */
package com.branotia.shots.video.module.share

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.event.GameEvent
import com.branotia.shots.video.util.Util
import com.ct.shots.video.R
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.StatisticHelper

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 游戏通知
 */
class GameNotificationDialogFragment : BaseDialogFragment() {

    /**
     * Set by instance before the dialog is shown. When it is null, tapping the game area only
     * dismisses the dialog.
     */
    private var gameEvent: GameEvent? = null

    fun getGameEvent(): GameEvent? {
        return gameEvent
    }

    fun setGameEvent(gameEvent: GameEvent?) {
        this.gameEvent = gameEvent
    }

    companion object {
        fun instance(gameEvent: GameEvent?): GameNotificationDialogFragment {
            val fragment = GameNotificationDialogFragment()
            fragment.setGameEvent(gameEvent)

            return fragment
        }
    }

    private var disposable: Disposable? = null

    fun getDisposable(): Disposable? {
        return disposable
    }

    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    /**
     * Only layoutGame taps open the game, but every click is passed on to StatisticHelper.
     */
    private val click: View.OnClickListener = View.OnClickListener { it ->
        if (it.id == R.id.layoutGame) {
            // Copied to a local because a mutable property cannot be smart-cast to non-null.
            val result = gameEvent
            if (result != null) {
                Util.goToWebActivity(context, "", result.gameUrl, false, true)

                EReport.reportEvent("game", CTParamUtils.gameNotification(result.gameId.toString()))
            }

            dismiss()
        }

        StatisticHelper.viewOnClick(it)
    }

    fun getClick(): View.OnClickListener {
        return click
    }

    override fun initView() {
        setUI()
    }

    private fun setUI() {
        // The !! assumes initView runs after the view is created, and it throws otherwise.
        view!!.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layoutGame).setOnClickListener(click)

        // Close the notification automatically after a few seconds
        disposable = Flowable.timer(6, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                dialog?.dismiss()
            }
            .subscribe()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Disposed before super so that the pending timer cannot dismiss again after a manual
        // close.
        disposable?.dispose()

        super.onDismiss(dialog)
    }

    override fun getLayoutId(): Int {
        return com.branotia.shots.video.R.layout.dialog_fragment_game_notification
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getDimAmount(): Float {
        return 0F
    }

    override fun addNoTouchFlag(): Boolean {
        return true
    }

}
