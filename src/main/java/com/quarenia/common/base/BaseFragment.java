/*
 * Base for app fragments that builds a root view once, loads data once on first resume, and
 * exposes a UIManager whose status layouts replace part of that root. onAttach stores the context,
 * onCreate creates the UIManager eagerly, onCreateView picks a supplied view, an inflated layout
 * or a placeholder and caches it in mRootView, and onViewCreated hands it to initView. The isFirst
 * flag gates initData: onResume triggers it only until the first load, and loadData or a retry
 * resets the flag to load again.
 */
package com.quarenia.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quarenia.common.R;
import com.quarenia.common.uimanager.IActivity;
import com.quarenia.common.uimanager.UIManager;
import com.quarenia.common.uimanager.status.StatusLayoutHelper;
import com.quarenia.common.uimanager.status.StatusLayoutManager;
import com.quarenia.common.uimanager.status.StatusLayoutManagerProvider;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.ToastUtils;

public abstract class BaseFragment extends BasePermissionsFragment implements IActivity {

    /**
     * Set in onAttach, which runs before onCreate, so getUIManager and dp2px can use it from
     * onCreate on.
     */
    public Context mContext;
    /**
     * Kept across view recreation: onCreateView returns this same view instead of inflating again.
     */
    protected View mRootView;
    /**
     * True until initData has run once; loadData sets it back to true to force another load.
     */
    private boolean isFirst = true;
    //是否可见
    private boolean isVisible;
    private UIManager mUIManager;

    public BaseFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created here so the UIManager exists before the view is built.
        getUIManager();

    }

    @Override
    public void onDestroy() {
        StatisticHelper.eventAnnotation(this, "Z0104", "BaseFragment", true);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first load isFirst is false, so later resumes do not reload.
        if (isFirst) {
            // Set here; lazyLoad needs it, so a loadData call before the first resume defers
            // initData until that resume.
            isVisible = true;
            lazyLoad();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // When the fragment is not attached the root stays null and null is returned, so no
            // view is shown.
            if (isAdded() && getContext() != null && getActivity() != null) {
                View contentLayoutView = getContentLayoutView();
                int contentLayoutId = getContentLayoutId();
                if (contentLayoutView != null) {
                    mRootView = contentLayoutView;
                } else if (contentLayoutId == 0 || contentLayoutId == -1) {
                    mRootView = createPlaceHolderView();
                } else {
                    mRootView = inflater.inflate(contentLayoutId, container, false);

                }
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the cached root, which is the same view onCreateView returned.
        initView(mRootView);

    }

    /**
     * 加载数据
     */
    private void lazyLoad() {
        // The statistic event fires on every call, even when the guard below skips initData.
        StatisticHelper.eventAnnotation(this, "Z0103", "BaseFragment", true);
        if (isVisible && isFirst) {
            initData();
            // Cleared after initData so a second onResume does not load twice.
            isFirst = false;
        }
    }

    /*** 像素转换*/
    public int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int sp2px(float spValue) {
        final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /*** 获得可以替换的View(具体参与进行替换的布局，可以时Activity,FrameLayout,RelativeLayout,LinearLayout)
     * @return ViewGroup*/

    @Override
    public View getContentView() {
        // Uses the cached root if built; otherwise it builds a view only from getContentLayoutView
        // or the placeholder, not from the layout id.
        ViewGroup viewGroup = (ViewGroup) mRootView;
        if (viewGroup == null) {
            View contentLayoutView = getContentLayoutView();
            int contentLayoutId = getContentLayoutId();
            if (contentLayoutView != null) {
                viewGroup = (ViewGroup) contentLayoutView;
            } else if (contentLayoutId == 0 || contentLayoutId == -1) {
                viewGroup = (ViewGroup) createPlaceHolderView();
            }
        }

        // For a SmartRefreshLayout root, the child at index 1 is taken as the wrapped content and
        // its first child is returned as the view to replace.
        if (viewGroup instanceof SmartRefreshLayout) {
            //当使用smartRefresh包裹时，会默认以SmartRefresh纵向包裹内容
            //该内容只有一个布局时，默认布局为content，这里获取，并返回应该进行布局替换的子布局
            return ((ViewGroup) viewGroup.getChildAt(1)).getChildAt(0);

        }
        //没有使用SmartRefresh等包裹内容时取第一个子布局
        return viewGroup.getChildAt(0);

    }

    /*****************************************************************************************
     * ui管理器，统一管理 标题，状态布局，基础标题栏等
     * ***************************************************************************************/
    @Override
    public UIManager getUIManager() {
        if (mUIManager == null) {
            // Built with the context from onAttach; the provider builds the status manager on
            // first use, using the host activity.
            mUIManager = new UIManager(mContext);
            StatusLayoutManagerProvider provider = new StatusLayoutManagerProvider() {
                @Override
                protected StatusLayoutManager createStatusLayoutManager() {
                    View contentView = BaseFragment.this.getContentView();
                    LogUtils.e("baseFragment", "contentView: " + (contentView != null ? contentView.getClass() : ""));
                    // Unlike the activity version, no status-change listener is set; only the
                    // retry action is forwarded to onRetryAction.
                    return StatusLayoutHelper.create(BaseFragment.this.getActivity())
                            //具体替换的布局
                            .setContentLayout(contentView)
                            .setOnRetryActionListener(view -> BaseFragment.this.onRetryAction(view))
                            .get();
                }

            };
            mUIManager.attachStatusLayoutManager(provider);

        }
        return mUIManager;
    }

    /**
     * 重新加载数据
     */
    @CallSuper
    @Override
    public void loadData() {
        // Resetting isFirst makes lazyLoad call initData again right away if the fragment has
        // already been resumed, since isVisible stays true.
        isFirst = true;
        lazyLoad();
    }


    /*** 定义了重试按钮的逻辑操作*/

    @Override
    public void onRetryAction(View view) {
        // With no network only a toast is shown; otherwise the loading layout shows and loadData
        // resets the first-load flag and calls initData.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showSmallToast(getString(R.string.net_work_error));
        } else {
            getUIManager().showLoadingLayout();
            loadData();
        }

    }

    /**
     * 显示或隐藏键盘
     */
    public void toggleKeyBoard() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }
        // Passing 0 for both flags requests a plain toggle with no show or hide modifiers.
        inputManager.toggleSoftInput(0, 0);

    }


    protected View createPlaceHolderView() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        // -1 is MATCH_PARENT for both width and height, so the placeholder fills its container.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        TextView textView = new TextView(mContext);
        textView.setText("This fragment no set view!");
        textView.setGravity(Gravity.CENTER);
        frameLayout.addView(textView);
        return frameLayout;
    }

    public abstract int getContentLayoutId();

    public View getContentLayoutView() {
        return null;
    }

    protected abstract void initView(View rootView);

    public abstract void initData();


}
