/*
 * Presents a menu of actions on a comment: set-top, copy, delete and report. Callers create it
 * through instance(), which copies the flags and callbacks into fields before the dialog is shown.
 * initView then reads those fields to label the set-top row and to show or hide rows with their
 * dividers. One shared listener handles all six clickable views: it runs the matching callback,
 * dismisses the dialog and reports the click to StatisticHelper.
 */
package com.quarenia.common.widget.dialog.comment

import android.view.View
import com.quarenia.common.R
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.utils.StatisticHelper
import kotlinx.android.synthetic.main.dialog_fragment_set_comment.*

class SetCommentDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * Copy has no visibility flag, so its row always shows; reportClick is the only callback
         * without a default and must be supplied.
         */
        fun instance(
            isTop: Boolean,
            showTop: Boolean,
            showDelete: Boolean,
            showReport: Boolean,
            setTopClick: () -> Unit = {},
            copyClick: () -> Unit = {},
            deleteClick: () -> Unit = {},
            reportClick: () -> Unit
        ): SetCommentDialogFragment {
            val fragment = SetCommentDialogFragment()
            fragment.setTopClick = setTopClick
            fragment.deleteClick = deleteClick
            fragment.reportClick = reportClick
            fragment.copyClick = copyClick
            fragment.isTop = isTop
            fragment.showTop = showTop
            fragment.showDelete = showDelete
            fragment.showReport = showReport
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.dialog_fragment_set_comment

    var isTop = false
    var showTop = false
    var showDelete = false
    var showReport = false
    // instance() always assigns setTopClick, so initView treats it being initialized as proof that
    // every field was set.
    lateinit var setTopClick: () -> Unit
    lateinit var deleteClick: () -> Unit
    lateinit var reportClick: () -> Unit
    lateinit var copyClick: () -> Unit
    override fun initView() {
        // When the system rebuilds this dialog through its empty constructor, instance() never ran,
        // so the dialog is closed at once.
        if (!this::setTopClick.isInitialized) {
            dismiss()
            return
        }
        tvCancel.setOnClickListener(click)
        vEmpty.setOnClickListener(click)
        tvSetTop.setOnClickListener(click)
        tvCopy.setOnClickListener(click)
        tvDelete.setOnClickListener(click)
        tvReport.setOnClickListener(click)
        // isTop only changes the label; the same setTopClick callback runs whichever label is
        // shown.
        if (isTop) {
            tvSetTop.text = "Cancel Set-top"
        } else tvSetTop.text = "Set-top"

        // Each flag toggles a row together with its divider: line1 for set-top, line2 for report,
        // line3 for delete.
        if (showTop) {
            line1.visibility = View.VISIBLE
            tvSetTop.visibility = View.VISIBLE
        } else {
            tvSetTop.visibility = View.GONE
            line1.visibility = View.GONE
        }

        if (showReport) {
            line2.visibility = View.VISIBLE
            tvReport.visibility = View.VISIBLE
        } else {
            line2.visibility = View.GONE
            tvReport.visibility = View.GONE
        }

        if (showDelete) {
            line3.visibility = View.VISIBLE
            tvDelete.visibility = View.VISIBLE
        } else {
            line3.visibility = View.GONE
            tvDelete.visibility = View.GONE
        }
    }

    private val click = View.OnClickListener {
        when (it.id) {
            // Cancel and the empty area only close the dialog
            R.id.vEmpty, R.id.tvCancel -> {
            }
            R.id.tvSetTop -> {
                setTopClick()
            }
            R.id.tvCopy -> {
                copyClick()
            }
            R.id.tvDelete -> {
                deleteClick()
            }
            R.id.tvReport -> {
                reportClick()
            }
        }
        // Reached for every id, including cancel and the empty area, so the dialog closes after
        // the callback returns and every click is recorded.
        dismiss()
        StatisticHelper.viewOnClick(it)
    }
}
