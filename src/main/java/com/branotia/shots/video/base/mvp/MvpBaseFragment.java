package com.branotia.shots.video.base.mvp;

import android.view.View;

import com.branotia.shots.video.base.BasePresenterImpl;
import com.branotia.shots.video.base.BaseView;
import com.quarenia.common.base.BaseFragment;

/**
 * Fragment side of the MVP pages: the presenter from createPresenter (may be null) is attached
 * while the fragment lives, and setupView builds the page once its view exists.
 */
public abstract class MvpBaseFragment extends BaseFragment implements BaseView {
    public Object mPresenter;

    public abstract Object createPresenter();

    public abstract void setupView();

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(View rootView) {
        mPresenter = createPresenter();
        if (mPresenter instanceof BasePresenterImpl) {
            ((BasePresenterImpl<BaseView>) mPresenter).attachView(this);
        }
        setupView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter instanceof BasePresenterImpl) {
            ((BasePresenterImpl<?>) mPresenter).detachView();
        }
    }
}
