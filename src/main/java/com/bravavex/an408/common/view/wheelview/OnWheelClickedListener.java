package com.bravavex.an408.common.view.wheelview;

/**
 * 滚轮Item点击监听器.
 */
public interface OnWheelClickedListener {
    /**
     * 滚轮Item被单击.
     * @param wheel 滚轮
     * @param itemIndex Item索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
