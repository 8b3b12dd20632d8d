/*
 * Launches small image views upward from the start view along one of six cubic curves, each with a
 * randomly chosen icon. The curves are built once in the constructor from the start view's left
 * and top, and addIcon fills the icon table by position. Each play call reuses an idle view from a
 * pool or grows the pool up to ten views, then hands it a curve. After release, play does nothing.
 */
package com.quarenia.common.widget;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.quarenia.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LightAnimPresenter {
    private Context mContext;//上下文
    private ViewGroup mContainer;//父容器
    private final View mStartView;//发射出来的view的起始位置
    /**
     * Read once from getLeft/getTop, so these are the start view's position within its parent at
     * construction time, and they are 0 if it has not been laid out yet.
     */
    private float mStartX, mStartY;//发射源的左上角坐标
    private PathMeasure[] mPathMeasures;//贝塞尔曲线

    private final List<LiveLightView> mViewList;//光粒集合
    private final SparseIntArray mLightMap;//光粒资源缓存. 资源类型
    private final TimeInterpolator mInterpolator;//插值器

    private boolean mEnd;

    public LightAnimPresenter(Context context, ViewGroup container, View start) {
        // sOffsetY is static, so this reset applies to every LiveLightView, including those of
        // other presenters.
        LiveLightView.sOffsetY = 0;
        mContext = context;
        mStartView = start;
        mContainer = container;
        mStartX = start.getLeft();
        mStartY = start.getTop();

        //贝塞尔曲线
        mPathMeasures = new PathMeasure[6];//6条路径
        PathMeasure measure;
        Path path;
        // Every curve ends yDiff2 (100dp) above the start and drifts at most yDiff (30dp)
        // sideways; the dx and dy arguments of rCubicTo are relative to (mStartX, mStartY).
        final int xDiff = UIUtils.dp2px(context, 15);
        final int yDiff = UIUtils.dp2px(context, 30);
        final int yDiff1 = UIUtils.dp2px(context, 70);
        final int yDiff2 = UIUtils.dp2px(context, 100);
        //path 1
        path = new Path();
        path.lineTo(0, 0);
        path.moveTo(mStartX, mStartY);//从控件左上角开始
        // Ends at (mStartX - 30dp, mStartY - 100dp): the widest left drift. Path 6 mirrors path 3,
        // and paths 4 and 5 end straight up or 15dp right.
        path.rCubicTo(0, -yDiff, -yDiff, -yDiff1, -yDiff, -yDiff2);
        measure = new PathMeasure(path, false);
        mPathMeasures[0] = measure;
        //path 2
        path = new Path();
        path.lineTo(0, 0);
        path.moveTo(mStartX, mStartY);//从控件左上角开始
        path.rCubicTo(0, -yDiff1, -xDiff, -yDiff1, -xDiff, -yDiff2);
        measure = new PathMeasure(path, false);
        mPathMeasures[1] = measure;
        //path 3
        path = new Path();
        path.lineTo(0, 0);
        path.moveTo(mStartX, mStartY);//从控件左上角开始
        path.rCubicTo(yDiff, -yDiff, 0, -yDiff2, -xDiff, -yDiff2);
        measure = new PathMeasure(path, false);
        mPathMeasures[2] = measure;
        //path 4
        path = new Path();
        path.lineTo(0, 0);
        path.moveTo(mStartX, mStartY);//从控件左上角开始
        path.rCubicTo(0, -yDiff, yDiff, -yDiff1, 0, -yDiff2);
        measure = new PathMeasure(path, false);
        mPathMeasures[3] = measure;
        //path 5
        path = new Path();
        path.lineTo(0, 0);
        path.moveTo(mStartX, mStartY);//从控件左上角开始
        path.rCubicTo(0, -yDiff1, xDiff, -yDiff1, xDiff, -yDiff2);
        measure = new PathMeasure(path, false);
        mPathMeasures[4] = measure;
        //path 6
        path = new Path();
        path.lineTo(0, 0);
        path.moveTo(mStartX, mStartY);//从控件左上角开始
        path.rCubicTo(-yDiff, -yDiff, 0, -yDiff2, xDiff, -yDiff2);
        measure = new PathMeasure(path, false);
        mPathMeasures[5] = measure;

        mViewList = new ArrayList<>();// 光粒集合

        mInterpolator = new AccelerateDecelerateInterpolator();// 插值器

        mLightMap = new SparseIntArray();//光粒Map
    }

    /**
     * Keys are argument positions, so a later call overwrites earlier icons at the same index.
     * Only keys 0 to 5 are ever read, so icons past the sixth are never shown.
     */
    public void addIcon(int... icons) {
        if (mLightMap != null) {
            for (int i = 0; i < icons.length; i++) {
                mLightMap.put(i, icons[i]);
            }
        }
    }

    /**
     * With no view available (after release, or with all ten busy), the request is dropped, not
     * queued.
     */
    public void play() {

        LiveLightView imageView = getIdleImageView();// 从集合中取出一个空闲的光粒
        if (imageView != null) {// view可用
            // The icon key and the path index are both 0 to 5, drawn separately; a key never
            // added reads as resource 0.
            imageView.setImageResource(mLightMap.get(nextInt()));//所有光粒都是随机
            imageView.play(mPathMeasures[nextInt()]);
        }

    }

    private int nextInt() {
        // Uniform over 0 to 5, matching both the six paths and the six icon keys play reads.
        return new Random().nextInt(6);
    }

    private LiveLightView getIdleImageView() {
        // Checked first, so after release the nulled container and paths are never touched.
        if (mEnd) return null;

        for (LiveLightView view : mViewList) {// 尝试从集合中取出空闲的光粒

            if (view.isIdle()) {// id当前空闲，则使用 并设置成busy

                // Marked busy before returning, so a second play in the same frame cannot pick the
                // same view.
                view.setIdle(false);
                return view;
            }
        }// 执行到这里，集合中所有光粒都被占用


        // The pool grows by one 30dp-square view per call only when every existing view is busy.
        // An eleventh overlapping play returns null.
        if (mViewList.size() < 10) {// 光粒总数最多10

            //创建新的光粒
            LiveLightView view = new LiveLightView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(UIUtils.dp2px(mContext, 30), UIUtils.dp2px(mContext, 30));
            view.setLayoutParams(params);
            view.setIdle(false);//表示busy
            view.setInterpolator(mInterpolator);
            mViewList.add(view);//存储到数组
            mContainer.addView(view);//添加到父容器
            return view;
        } else {
            return null;//最大了，直接抛弃
        }
    }

    public void release() {
        mEnd = true;
        if (mViewList != null) {
            for (LiveLightView playView : mViewList) {// 停止动画
                playView.cancel();
            }
            // Clearing the list lets a later constructor-free reuse find no stale views, and mEnd
            // keeps the pool from refilling.
            mViewList.clear();
        }
        mContext = null;
        mContainer = null;
        mPathMeasures=null;
    }
}
