package com.bravavex.an408.common.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器界面。
 */
public interface WheelViewAdapter {
    // Get count of items
    int getItemsCount();

    // Get view for item
    View getItem(int index, View convertView, ViewGroup parent);

    // Get empty item
    View getEmptyItem(View convertView, ViewGroup parent);

    // Register DataSetObserver
    void registerDataSetObserver(DataSetObserver observer);

    // Unregister DataSetObserver
    void unregisterDataSetObserver(DataSetObserver observer);
}
