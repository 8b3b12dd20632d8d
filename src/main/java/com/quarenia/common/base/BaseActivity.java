/*
 * Base for app activities that sets up the window, the content view and shared helpers in a fixed
 * order in onCreate, then lets subclasses hook in through overridable methods. onCreate records a
 * statistic event, applies the immersive status bar (which also registers this class as keyboard
 * listener), window options and a transparent background. Unless setLauncher returns true, it then
 * sets the content view and calls createActivity, initView and loadData before registering with
 * EventBus. A lazily created UIManager wraps a status layout manager built by
 * createStatusLayoutManager, and its retry button reruns loadData. onDestroy undoes the EventBus
 * registration and tears down the UIManager if one exists.
 */
package com.quarenia.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.quarenia.common.R;
import com.quarenia.common.uimanager.IActivity;
import com.quarenia.common.uimanager.UIManager;
import com.quarenia.common.uimanager.status.OnStatusLayoutChangedListener;
import com.quarenia.common.uimanager.status.StatusLayoutHelper;
import com.quarenia.common.uimanager.status.StatusLayoutManager;
import com.quarenia.common.uimanager.status.StatusLayoutManagerProvider;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BasePermissionsActivity implements OnKeyboardListener, IActivity, OnStatusLayoutChangedListener, LifecycleOwner {

    /**
     * Mirrors the latest keyboard state reported by onKeyboardChange; it only updates when
     * initImmersionBar has run, since that is where this activity is set as the keyboard listener.
     */
    protected boolean isPopupKeyBoard = false;
    //当前的上下文
    private Context mContext;

    //当前类的子类的名字
    private String TAG = this.getClass().getSimpleName();

    //沉浸式状态栏
    protected ImmersionBar mImmersionBar;

    /**
     * Created on the first call to getUIManager, so it stays null for activities that never use it
     * and onDestroy then skips it.
     */
    private UIManager mUIManager;

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the event is logged even for activities that return
        // early through setLauncher.
        StatisticHelper.eventAnnotation(this, "Z0103", "BaseActivity", true);
        super.onCreate(savedInstanceState);
        int contentLayoutId;
        View contentLayoutView;
        // Assigned here, so getContext returns null until onCreate has run.
        mContext = this;
        if (isImmersionBarEnabled()) {
            // false requests a light status-bar font; a subclass can call initImmersionBar(true)
            // later to switch to dark text.
            initImmersionBar(false);
        }
        this.setPerWindowOptions();
        if (isTransparent()) {
            // Colour 0 is fully transparent ARGB, so both the window and the decor view let what
            // lies behind show through unless the layout draws its own background.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().getDecorView().setBackgroundColor(0);
        }
        //setLauncher()返回true时不设置布局，直接返回
        if (setLauncher()) {
            // Returning here also skips initView, loadData and EventBus registration; onDestroy
            // checks isRegistered, so unregistering still stays consistent.
            return;
        }
        contentLayoutView = getContentLayoutView();
        contentLayoutId = getContentLayoutId();
        // A view from getContentLayoutView takes priority; the layout id is only used when it
        // returns null, as it does by default.
        if (contentLayoutView != null) {
            setContentView(contentLayoutView);
        } else {
            setContentView(contentLayoutId);
        }

        // createActivity, initView and loadData run in this order after the content view exists,
        // so initView can find its views and loadData can fill them.
        createActivity(savedInstanceState);
        initView();
        loadData();

        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // subclass having registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getContentLayoutId();

    public View getContentLayoutView() {
        return null;
    }

    /**
     * *****************************************************************************************
     * 状态栏
     * *****************************************************************************************
     */

    /**
     * ************************
     * EventBus 基础事件
     * ************************
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseEvent(String msg) {

    }

    /*** 是否启用沉浸式状态栏
     * @return true,启用
     *         false,不启用
     * */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * init immersionBar
     */
    protected void initImmersionBar(boolean isDarkFont) {
        // Keeps the builder in mImmersionBar for subclasses; both bars use the theme colour and
        // keyboard pop-ups are reported to onKeyboardChange.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(isDarkFont)
                .statusBarColor(R.color.app_theme_color)
                .navigationBarColor(R.color.app_theme_color)
                .setOnKeyboardListener(this)
                .init();
        LogUtils.d("isPopup", "1");
    }

    /*** 返回true时跳过布局设置和初始化*/
    protected boolean setLauncher() {
        return false;
    }

    /**
     * set window box options
     */
    protected void setPerWindowOptions() {

    }

    @Override
    protected void onDestroy() {
        StatisticHelper.eventAnnotation(this, "Z0104", "BaseActivity", true);
        super.onDestroy();
        // Checked because activities that returned early via setLauncher never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUIManager != null) mUIManager.onDestroy();

    }

    /**
     * @return true if is should activity background transparent
     */
    public boolean isTransparent() {
        // Defaulting to true makes each subclass window transparent in onCreate unless this is
        // overridden.
        return true;
    }

    protected void createActivity(Bundle savedInstanceState) {

    }

    protected abstract void initView();

    public abstract void loadData();

    /*************************************
     * 软键盘
     *****************************************/
    public boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Treats the keyboard as shown when the visible frame ends above two thirds of the decor
        // height; for a height of 1920 the threshold is 1920 * 2 / 3 = 1280, so a visible bottom
        // of 1100 returns true and 1920 returns false.
        return screenHeight * 2 / 3 > rect.bottom ? true : false;
    }

    public void hideSoftKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示或隐藏键盘
     */
    public void hideShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles only while the input method is active; otherwise the call does nothing.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard() {
        // Uses the focused view's window token; with nothing focused there is no token and the
        // method does nothing.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public void showSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because showSoftInput acts on the view that currently has input
        // focus.
        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 重写getResources()方法，防止系统更改字体设置后影响app的字体大小
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Forces a font scale of 1 on every call, so sp-sized text ignores the system font size
        // setting; updateConfiguration writes it back into the Resources so later lookups see it.
        config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
        // Only stores the flag; subclasses read isPopupKeyBoard or override this method to react.
        isPopupKeyBoard = isPopup;
        LogUtils.d("isPopup", "   value--->" + isPopup);
    }

    /*****************************************************************************************
     * ui管理器，统一管理 标题，状态布局，基础标题栏等
     * ***************************************************************************************/
    @Override
    public UIManager getUIManager() {
        // Built lazily; the provider defers to createStatusLayoutManager, which subclasses can
        // override to supply a different content view or listeners.
        if (mUIManager == null) {
            mUIManager = new UIManager(this);
            mUIManager.attachStatusLayoutManager(new StatusLayoutManagerProvider() {
                @Override
                protected StatusLayoutManager createStatusLayoutManager() {
                    return BaseActivity.this.createStatusLayoutManager();
                }
            });
        }
        return mUIManager;
    }

    /*** 像素转换*/
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public int sp2px(float spValue) {
        // Reads through the overridden getResources, so the forced font scale of 1 is applied
        // before the metrics are taken.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }


    /*****************************************************************************************
     * StatusLayoutManager   状态布局管理
     * ***************************************************************************************/
    /*** 获得可以替换的View(具体参与进行替换的布局，可以时Activity,FrameLayout,RelativeLayout,LinearLayout)
     * @return ViewGroup*/
    public View getContentView() {
        // Returns null by default; subclasses return the view the status layouts should replace.
        return null;
    }

    /**
     * 状态布局管理
     */
    protected StatusLayoutManager createStatusLayoutManager() {
        // Wires this activity as both the status-change and the retry listener, so
        // onStatusLayoutChanged and onRetryAction receive the manager's callbacks.
        return StatusLayoutHelper.create(this)
                //具体替换的布局
                .setContentLayout(getContentView())
                .setStatusLayoutChangedListener(this)
                .setOnRetryActionListener(this)
                .get();
    }

    /**
     * 点击重试按钮
     */
    @Override
    public void onRetryAction(View view) {
        // Without a network only a toast is shown and the current status layout stays; otherwise
        // the loading layout is shown before loadData reruns.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showSmallToast(getString(R.string.net_work_error));

        } else {
            getUIManager().showLoadingLayout();
            loadData();
        }

    }

    /**
     * 当前状态布局改变时调用
     */
    @Override
    public void onStatusLayoutChanged(View currentLayout) {

    }

    /**
     * ******************************************************************************************
     * 权限
     *********************************************************************************************/

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

}
