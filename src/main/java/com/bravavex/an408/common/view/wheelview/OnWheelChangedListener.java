package com.bravavex.an408.common.view.wheelview;

/**
 * 滚轮改变时监听器
 */
public interface OnWheelChangedListener {
    /**
     * 通知滚轮发生了变化.
     *
     * @param wheel    滚轮
     * @param oldValue 旧滚轮位置
     * @param newValue 新的滚轮位置
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
