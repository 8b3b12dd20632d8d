/*
 * Shows the user's avatar with the current frame and a three-column grid of frames from the
 * server. Tapping an unlocked frame stores it in selected and draws it over the avatar as a
 * preview. Nothing is saved until the use button sends that frame's id. On success the screen
 * returns result 9904 with the frame's picture url and closes. On any other code it stays open and
 * shows the server message.
 */
package com.branotia.shots.video.module.mine.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivitySelectAvatarFrameBinding
import com.branotia.shots.video.module.mine.adapter.MyLevelAvatarFrameAdapter
import com.branotia.shots.video.module.mine.model.BeanPersonalBg
import com.branotia.shots.video.network.api.PersonalApiService
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * Avatar frame picker (TabMeFragment request 9903): a tapped frame is previewed on the user's
 * avatar; "Use" applies it on the server and returns result 9904 with its "url".
 */
class SelectAvatarFrameActivity : AppActivity() {

    private lateinit var mLayout: ActivitySelectAvatarFrameBinding
    /**
     * The adapter gets the user's level when it is created. The lock flag checked on tap comes
     * from each server item.
     */
    private val adapter = MyLevelAvatarFrameAdapter(UserModel.getInstance().level)
    /**
     * Null until an unlocked frame is tapped, and the use button does nothing while it is null.
     */
    private var selected: BeanPersonalBg? = null

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivitySelectAvatarFrameBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mLayout.tvTitle.text = "Avatar Frame"
        mLayout.ivBack.setOnClickListener(click)
        mLayout.tvUse.setOnClickListener(click)
        GlideUtils.loadAvatar(UserModel.getInstance().userAvatar, mLayout.meUserAvatar)
        GlideUtils.loadImage(this, UserModel.getInstance().userAvatarFrame, mLayout.ivAvatarFrame)
        mLayout.recyclerView.layoutManager = GridLayoutManager(this, 3)
        mLayout.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val frame = adapter.data[position]
            // A frame above the user's level can't be used.
            if (frame.lock == 1) {
                // A locked frame shows the level it needs and leaves both selected and the preview
                // unchanged.
                ToastUtils.showSmallToast("You must reach Lv.${frame.level} to use this avatar frame.")
                return@setOnItemClickListener
            }
            selected = frame
            // This is a preview only: leaving without pressing use sends nothing to the server.
            GlideUtils.loadImage(this, frame.pic, mLayout.ivAvatarFrame)
        }
    }

    override fun loadData() {
        NetWorkManager.create(PersonalApiService::class.java)
            .getPersonalAvatarList()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanPersonalBg>>() {
                override fun doOnNext(responses: BaseResponsesAsList<BeanPersonalBg>) {
                    // A non-200 or empty answer leaves the grid as it was without a message; only
                    // a transport error shows a toast.
                    if (responses.code == 200 && responses.data != null) {
                        adapter.setList(responses.data)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    private fun useAvatarFrame(frame: BeanPersonalBg) {
        // The dialog is hidden again in doOnError or in onComplete.
        getUIManager().showLoadingDialog()
        NetWorkManager.create(PersonalApiService::class.java)
            .useAvatarFrame(frame.id)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(t: BaseResponse) {
                    if (t.code == 200) {
                        // Hands back the picture url of the frame that was just applied.
                        setResult(9904, Intent().putExtra("url", frame.pic))
                        finish()
                    } else {
                        ToastUtils.showSmallToast(t.msg)
                    }
                }

                override fun doOnError(e: Throwable, ifNetWork: Boolean) {
                    ToastUtils.showSmallToast(e.message)
                    getUIManager().hideLoadingDialog()
                }

                override fun onComplete() {
                    getUIManager().hideLoadingDialog()
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    private val click = View.OnClickListener {
        when (it.id) {
            R.id.ivBack -> finish()
            R.id.tvUse -> selected?.let { frame -> useAvatarFrame(frame) }
        }
        StatisticHelper.viewOnClick(it)
    }
}
