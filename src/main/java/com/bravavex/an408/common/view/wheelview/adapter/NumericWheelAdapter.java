package com.bravavex.an408.common.view.wheelview.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * Wheel items for the numbers minValue to maxValue, each written with the format ("%d" when none
 * is given) and followed by the label.
 */
public class NumericWheelAdapter extends ArrayWheelAdapter {

    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, "%d");
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, numbers(minValue, maxValue, format));
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return super.getItemText(index) + label;
    }

    private static String[] numbers(int minValue, int maxValue, String format) {
        String[] numbers = new String[maxValue - minValue + 1];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = String.format(Locale.US, format, minValue + i);
        }
        return numbers;
    }
}
