/*
 * Activity base that pairs each screen with a presenter. createActivity builds it through the
 * subclass's createPresenter and attaches the activity as its view, and onDestroy detaches it, so
 * the presenter holds the view only between those two calls. It also enables a status and
 * navigation bar tinted with the app tab color, and it pins the font scale to 1 whenever resources
 * are fetched.
 */
package com.branotia.shots.video.base.mvp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.branotia.shots.video.R;
import com.branotia.shots.video.base.AppActivity;
import com.branotia.shots.video.base.BasePresenterImpl;
import com.branotia.shots.video.base.BaseView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 带 Presenter 的Activity基类
 */
public abstract class MvpAppActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends AppActivity implements BaseView {
    public T mPresenter;
    public String TAG;
    protected ImmersionBar mImmersionBar;

    public MvpAppActivity() {
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void createActivity(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The unchecked cast relies on each subclass implementing the view type V. A null
            // presenter is allowed and simply skips both attach and detach.
            mPresenter.attachView((V) this);
        }

    }

    /**
     * 创建并返回一个可继承 BasePresenter 的对象
     *
     * @param <T> 继承 BasePresenter
     * @return 继承 BasePresenter 的对象
     */
    public abstract <T> T createPresenter();

    @Override
    public Context getContext() {
        return MvpAppActivity.this;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar(boolean isDarkFont) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(isDarkFont, 0.3f)
                .statusBarColor(R.color.app_tab_color)
                .navigationBarColor(R.color.app_tab_color)
                .init();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Forcing fontScale to 1 on every call keeps text sizes fixed regardless of the system
        // font-size setting.
        config.fontScale = 1f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
