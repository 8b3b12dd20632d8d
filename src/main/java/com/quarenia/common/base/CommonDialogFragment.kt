/*
 * Builds a reusable confirm/cancel dialog fragment. Its title, content, button labels, cover
 * image, callbacks and optional auto-close countdown are set as public fields by the companion
 * factory overloads before the dialog is shown. When the base class calls initView, setUI reads
 * those fields to fill the layout. It also wires three buttons, each of which runs its callback,
 * dismisses and reports the click to StatisticHelper. If shutdownCount is positive, an Rx interval
 * rewrites a label every second and then closes the dialog. dismiss and onDestroyView dispose that
 * subscription so no tick touches a view that is gone.
 */
package com.quarenia.common.base

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quarenia.common.R
import com.quarenia.common.utils.StatisticHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Open so subclasses can override setUI, getChildView and the open text and callback fields.
 */
open class CommonDialogFragment : BaseDialogFragment() {
    companion object {

        /**
         * Plain variant where only content is required. A call naming just content resolves here,
         * because Kotlin prefers the candidate that leaves fewer defaulted parameters unspecified.
         */
        fun instance(
            title: String = "",
            content: String,
            cancel: String = "Cancel",
            confirm: String = "Confirm",
            goneCancel: Boolean = false,
            cancelClick: () -> Unit = {},
            confirmClick: () -> Unit = {},
            img: Int = 0
        ) = CommonDialogFragment().apply {
            this.img = img
            this.titleLines = titleLines
            this.cancelClick = cancelClick
            this.confirmClick = confirmClick
            this.goneCancel = goneCancel

            this.title = title
            this.content = content
            this.cancel = cancel
            this.confirm = confirm

        }

        /**
         * contentGravity has no default, which is what separates this overload from the first.
         * Pass a Gravity constant such as Gravity.START to align long content.
         */
        fun instance(
            title: String = "",
            content: String,
            contentGravity: Int,
            cancel: String = "Cancel",
            confirm: String = "Confirm",
            goneCancel: Boolean = false,
            cancelClick: () -> Unit = {},
            confirmClick: () -> Unit = {},
            img: Int = 0
        ) = CommonDialogFragment().apply {
            this.img = img
            this.titleLines = titleLines
            this.cancelClick = cancelClick
            this.confirmClick = confirmClick
            this.goneCancel = goneCancel

            this.title = title
            this.content = content
            this.contentGravity = contentGravity
            this.cancel = cancel
            this.confirm = confirm

        }

        /**
         * Adds titleLines, which caps the title's maxLines, and shutdownCount, the seconds before
         * the dialog closes by itself. A shutdownCount of 0 starts no countdown.
         */
        fun instance(
            title: String = "",
            titleLines: Int = 1,
            content: String,
            cancel: String = "Cancel",
            confirm: String = "Confirm",
            goneCancel: Boolean = false,
            cancelClick: () -> Unit = {},
            confirmClick: () -> Unit = {},
            img: Int = 0,
            shutdownCount: Int = 0
        ) = CommonDialogFragment().apply {
            this.img = img
            this.titleLines = titleLines
            this.cancelClick = cancelClick
            this.confirmClick = confirmClick
            this.goneCancel = goneCancel

            this.title = title
            this.content = content
            this.cancel = cancel
            this.confirm = confirm
            this.shutdownCount = shutdownCount

        }

        /**
         * Adds a required tips label with its own tipsClick. A tips value of exactly "Refuse"
         * moves the countdown onto tvRightTip instead of the cancel button.
         */
        fun instance(
            title: String = "",
            titleLines: Int = 1,
            content: String,
            tips: String,
            cancel: String = "Cancel",
            confirm: String = "Confirm",
            goneCancel: Boolean = false,
            cancelClick: () -> Unit = {},
            confirmClick: () -> Unit = {},
            tipsClick: () -> Unit = {},
            img: Int = 0,
            shutdownCount: Int = 0
        ) = CommonDialogFragment().apply {
            this.img = img
            this.tips = tips
            this.titleLines = titleLines
            this.cancelClick = cancelClick
            this.confirmClick = confirmClick
            this.tipsClick = tipsClick
            this.goneCancel = goneCancel

            this.title = title
            this.content = content
            this.cancel = cancel
            this.confirm = confirm
            this.shutdownCount = shutdownCount

        }

    }

    /**
     * Each callback runs before the dialog dismisses. The default no-ops mean a click on that
     * button only closes the dialog.
     */
    open var cancelClick: () -> Unit = {}
    open var confirmClick: () -> Unit = {}
    open var tipsClick: () -> Unit = {}

    open var title: String = ""
    open var content: String = ""
    open var contentGravity: Int = Gravity.CENTER
    var cancel: String = "Cancel"
    var confirm: String = "Confirm"
    var tips: String = ""
    var goneCancel: Boolean = false
    var titleLines: Int = 1
    var shutdownCount = 0
    /**
     * Holds the countdown subscription and stays null unless shutdownCount is positive.
     */
    var disposable: Disposable? = null
    /**
     * Drawable resource id for iv_cover. A value of 0 or less leaves the cover as the layout
     * defines it.
     */
    var img = 0

    override fun getLayoutId() = R.layout.dialog_fragment_common

    override fun initView() {
        setUI()
    }

    /**
     * Disposing first stops further ticks, so doOnNext never looks up views after closing.
     */
    override fun dismiss() {
        disposable?.dispose()
        super.dismiss()
    }

    /**
     * Covers teardown that does not go through dismiss. A pending tick would otherwise hit view!!
     * on a null view.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }


    open fun setUI() {
        // An empty title hides the header entirely, so content-only dialogs need no title
        // argument.
        if (title.isEmpty()) {
            view!!.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvTitle).text = title
            view!!.findViewById<TextView>(R.id.tvTitle).maxLines = titleLines
        }

        view!!.findViewById<TextView>(R.id.tvContent).text = content
        view!!.findViewById<TextView>(R.id.tvContent).gravity = contentGravity
        view!!.findViewById<TextView>(R.id.tvCancel).text = cancel
        view!!.findViewById<TextView>(R.id.tvConfirm).text = confirm
        // This only hides the button. When goneCancel is false, the cancel visibility stays as the
        // layout sets it.
        if (goneCancel) {
            view!!.findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
        }
        if (img > 0) {
            view!!.findViewById<ImageView>(R.id.iv_cover).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.iv_cover).setImageResource(img)
        }

        // Each listener runs in the same order: the callback, then dismiss, then the statistics
        // report for the clicked view.
        view!!.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            confirmClick()
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
        view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            cancelClick()
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
        view!!.findViewById<TextView>(R.id.tvRightTip).setOnClickListener {
            tipsClick()
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
        // Subclasses add extra content through getChildView; a null result adds nothing.
        getChildView()?.let {
            view!!.findViewById<FrameLayout>(R.id.fl_child).addView(it)
        }

        // Counts down once per second on the cancel label (or the "Refuse" tip), then closes the dialog
        if (shutdownCount > 0) {
            // Emits 0 through shutdownCount, starting immediately and then once per second. For
            // example, shutdownCount = 3 emits 0, 1, 2, 3 at 0 to 3 s, showing "Cancel(3)",
            // "Cancel(2)", "Cancel(1)" and "Cancel(0)", then completes.
            disposable = Flowable.intervalRange(0, shutdownCount.toLong() + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // An exact, case-sensitive match picks which label counts down. The text is
                    // rebuilt from the base label on each tick, so the suffix never piles up.
                    if (tips == "Refuse") {
                        view!!.findViewById<TextView>(R.id.tvRightTip).text =
                            "${tips}(${shutdownCount - it})"
                    } else {
                        view!!.findViewById<TextView>(R.id.tvCancel).text =
                            "${cancel}(${shutdownCount - it})"
                    }
                }
                .doOnComplete { dialog?.dismiss() }
                .subscribe()
        }

    }

    /**
     * Hook for subclasses; any view returned here is added to fl_child during setUI.
     */
    open fun getChildView(): View? {
        return null
    }
}
