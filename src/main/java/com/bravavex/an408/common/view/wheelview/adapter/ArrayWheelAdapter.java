/*
 * Builds wheel rows from an array of texts. getItem takes its text from getItemText, so subclasses
 * can change the text by overriding that method alone. A TextView convertView is reused, and
 * otherwise a new one is made. The observer methods keep no observers.
 */
package com.bravavex.an408.common.view.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavex.an408.common.utils.DensityUtil;

/**
 * Wheel items from a fixed array of texts, one centred TextView each.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {

    protected Context context;
    private String[] items;

    public ArrayWheelAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The index must be 0 to length - 1; WheelView only asks for rows in that range and uses
     * getEmptyItem for the rest.
     */
    protected CharSequence getItemText(int index) {
        return items[index];
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        // A blank row gets the same text size and padding as a real one, so every row has the same
        // height, which WheelView relies on.
        view.setText("");
        return view;
    }

    private TextView getTextView(View convertView) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // The size is 18 in the default sp unit, and the padding of 8 dp becomes 16 px at density
        // 2; together they set the row height that WheelView measures.
        view.setTextSize(18);
        view.setTextColor(0xFF333333);
        int padding = DensityUtil.dip2px(8);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    // The items never change, so no observer is ever told anything.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
