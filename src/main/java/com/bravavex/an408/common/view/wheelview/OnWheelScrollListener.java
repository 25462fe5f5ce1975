package com.bravavex.an408.common.view.wheelview;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * 滚动结束
     */
    void onScrollingFinished(WheelView wheel);
}
