package com.bravavex.an408.common.view.wheelview;

/**
 * 滚轮适配器界面
 */
public interface WheelAdapter {
    /**
     * Adapter中有数据项。
     * @return 数据项的数量
     */
    int getItemsCount();

    /**
     * 返回一个给定索引处的数据项。
     * @param index 被请求项的索引
     * @return An item text or null
     */
    String getItem(int index);

    /**
     * 返回数据项的最大长度
     * 越过或低于意味着长度未知
     * @return Maximum length of item text
     */
    int getMaximumLength();
}
