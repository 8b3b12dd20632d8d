/*
 * Declares three page callbacks that each receive a position, two of them with an extra boolean
 * flag.
 */
package com.quarenia.common.utils;

public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete(int position);

    void onPageRelease(boolean isNext,int position);

    void onPageSelected(int position, boolean isBottom);
}
