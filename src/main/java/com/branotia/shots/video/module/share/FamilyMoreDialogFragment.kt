/*
 * Bottom sheet of family actions (report, edit, leave, admin) that passes the chosen action to its
 * caller as one of four string constants through clickCallback, then closes itself. instance()
 * sets familyBean and the callback on a new fragment, and initView reads familyBean, so it must be
 * set before the view is built. Each action has a text view and an icon view that share one
 * listener. familyBean.adminTag decides whether the edit row or the leave row is visible. initView
 * also attaches event codes carrying the family id to the leave and admin views.
 */
package com.branotia.shots.video.module.share

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ct.shots.video.R
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper

class FamilyMoreDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * These constants are the only values click passes to clickCallback, so callers compare
         * the action against them.
         */
        const val FAMILY_ADMIN = "family_admin"
        const val FAMILY_EDIT = "family_edit"
        const val FAMILY_OUT = "family_out"
        const val FAMILY_REPORT = "family_report"
        /**
         * With no callback given, taps still dismiss the dialog but report nothing.
         */
        fun instance(
            familyBean: FamilyBean,
            clickCallback: (action: String) -> Unit = {}
        ) =
            FamilyMoreDialogFragment().apply {
                this.familyBean = familyBean
                this.clickCallback = clickCallback
            }
    }

    var clickCallback: (action: String) -> Unit = { }
    /**
     * initView reads familyBean.id and adminTag, so showing the dialog before this is assigned
     * throws when the view is set up.
     */
    lateinit var familyBean: FamilyBean
    override fun getLayoutId(): Int = R.layout.dialog_fragment_family_more
    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun getGravity(): Int = Gravity.BOTTOM
    /**
     * A value of 0f leaves the screen behind the sheet undarkened.
     */
    override fun getDimAmount(): Float = 0f
    override fun getCanceledOnTouchOutside(): Boolean = true

    /**
     * Each action calls the callback before dismiss(). Cancel and outside only dismiss. Every
     * click, including ids not matched here, reaches StatisticHelper.viewOnClick.
     */
    val click = View.OnClickListener { v ->
        when (v.id) {
            // Text and icon ids of the same row go to the same branch, so either one triggers the
            // action.
            R.id.tvReport, R.id.ivReport -> {
                clickCallback.invoke(FAMILY_REPORT)
                dismiss()
            }
            R.id.ivEdit, R.id.tvEdit -> {
                clickCallback.invoke(FAMILY_EDIT)
                dismiss()
            }
            R.id.ivOut, R.id.tvOut -> {
                clickCallback.invoke(FAMILY_OUT)
                dismiss()
            }
            R.id.tvAdmin, R.id.ivAdmin -> {
                clickCallback.invoke(FAMILY_ADMIN)
                dismiss()
            }
            R.id.outside, R.id.tvCancel -> dismiss()
        }
        StatisticHelper.viewOnClick(v)
    }

    override fun initView() {
        // All nine views share the one listener, which tells them apart by view id.
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener(click)
        requireView().findViewById<TextView>(R.id.tvOut).setOnClickListener(click)
        requireView().findViewById<TextView>(R.id.tvReport).setOnClickListener(click)
        requireView().findViewById<TextView>(R.id.tvEdit).setOnClickListener(click)
        requireView().findViewById<TextView>(R.id.tvAdmin).setOnClickListener(click)
        requireView().findViewById<ImageView>(R.id.ivOut).setOnClickListener(click)
        requireView().findViewById<ImageView>(R.id.ivReport).setOnClickListener(click)
        requireView().findViewById<ImageView>(R.id.ivEdit).setOnClickListener(click)
        requireView().findViewById<ImageView>(R.id.ivAdmin).setOnClickListener(click)
        // The leave views get one event code and the admin views another, each paired with the
        // family id.
        EventPointUtil.setEvent(view?.findViewById<View>(R.id.tvOut), "F030501",
            "familyId" to familyBean.id)
        EventPointUtil.setEvent(view?.findViewById<View>(R.id.ivOut), "F030501",
            "familyId" to familyBean.id)
        EventPointUtil.setEvent(view?.findViewById<View>(R.id.tvAdmin), "F030502",
            "familyId" to familyBean.id)
        EventPointUtil.setEvent(view?.findViewById<View>(R.id.ivAdmin), "F030502",
            "familyId" to familyBean.id)

        // Only the edit and leave rows change here. Report and admin keep whatever visibility the
        // layout gives them.
        when (familyBean.adminTag) {
            // Tag 1 hides leave and shows edit.
            1 -> {
                //是族长，可以编辑
                requireView().findViewById<TextView>(R.id.tvOut).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivOut).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivEdit).visibility = View.VISIBLE
            }
            // Tag 2 gives the same result as the else branch below: leave is shown and edit is
            // hidden.
            2 -> {
                //管理员
                requireView().findViewById<TextView>(R.id.tvOut).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivOut).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvEdit).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivEdit).visibility = View.GONE
            }
            else -> {
                //普通用户, 可以退出
                requireView().findViewById<ImageView>(R.id.ivOut).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvOut).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivEdit).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvEdit).visibility = View.GONE
            }
        }
    }
}
