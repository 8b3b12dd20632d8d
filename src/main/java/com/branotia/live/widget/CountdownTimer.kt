/*
 * Shows a countdown on a TextView that ticks once per second and writes the remaining time as
 * mm:ss. start begins or resumes counting from playRecordTime. pause stops ticking but keeps that
 * elapsed count, so a later start carries on from it. stop resets the count and the text, and
 * countdownComplete runs once the final tick is out.
 */
package com.branotia.live.widget

import android.widget.TextView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * @note 倒计时
 */
class CountdownTimer(textView: TextView, time: Long) {

    /**
     * 计时器
     */
    var mDDisposable: Disposable? = null

    /**
     * 文字控件
     */
    var mTimeTv: TextView? = null

    /**
     * 总时长
     */
    var answerTime: Long = 0

    /**
     * 已播放时长
     */
    var playRecordTime: Long=0

    init {
        mTimeTv=textView
        answerTime=time
    }

    var countdownComplete: () -> Unit = {}

    fun start() {
        // Ends any running stream first, so that two streams never write to the text at once.
        mDDisposable?.dispose()
        // 从已播放时长继续计数,只发射剩余的秒数
        mDDisposable = Flowable.intervalRange(
            playRecordTime,
            (answerTime - playRecordTime + 1).coerceAtLeast(0),
            0,
            1,
            TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // With answerTime 90, the ticks run 0..90 and show 01:30 down to 00:00; after a
                // pause at 30, start emits 30..90.
                playRecordTime = it
                val timestamp = (answerTime - playRecordTime) * 1000
                val timeString = format(timestamp)
                mTimeTv?.text = timeString

            }
            .doOnComplete {
                countdownComplete()
            }
            .subscribe()


    }

    fun pause() {
        mDDisposable?.dispose()
    }

    /**
     * Does nothing unless a stream was started. A paused timer still holds its disposed
     * Disposable, so stop resets it as well.
     */
    fun stop() {
        mDDisposable?.apply {
            mTimeTv?.text = format(0L)
            playRecordTime = 0L
            dispose()
            mDDisposable = null
        }
    }

    fun format(time: Long): String {
        val minute = time / 60_000
        val minuteString = if (minute > 9) {
            "$minute"
        } else {
            "0$minute"
        }

        // For 90_000 ms the minute is 1 ("01") and the second is 30 ("30"), giving "01:30".
        // Minutes above 99 print with more digits.
        val second = time % 60_000 / 1000
        val secondString = if (second > 9) {
            "$second"
        } else {
            "0$second"
        }
        return "$minuteString:$secondString"
    }
}
