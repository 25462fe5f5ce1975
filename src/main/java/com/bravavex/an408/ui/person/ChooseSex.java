/*
 * Shows a bottom popup with a single wheel for choosing between the two entries of sexItem and
 * writes the chosen entry into the given TextView on confirm. The constructor defaults an empty
 * value to the first entry. showSexSelect builds the wheel, the scroll listener updates mSex when
 * a scroll ends, and onClick either closes the popup or first writes mSex to the target view.
 */
package com.bravavex.an408.ui.person;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravavex.an408.R;
import com.bravavex.an408.common.base.CommonPoPWindow;
import com.bravavex.an408.common.view.wheelview.OnWheelScrollListener;
import com.bravavex.an408.common.view.wheelview.WheelView;
import com.bravavex.an408.common.view.wheelview.adapter.ArrayWheelAdapter;
import com.bravavex.an408.ui.ELSuperActivity;

import java.util.Arrays;

/**
 * 性别选择弹出层
 */

public class ChooseSex implements View.OnClickListener {

    private CommonPoPWindow commonPoPWindow;

    private ELSuperActivity activity;
    private TextView pop_left_btn;//左边按钮
    private TextView pop_right_btn;//右边按钮

    private TextView backView;

    private WheelView sex;//性别
    /**
     * Wheel item indices follow this array's order: index 0 is "男" and index 1 is "女".
     */
    private String[] sexItem = {"男", "女"};
    /**
     * The string written on confirm; it starts as the constructor value, with empty input replaced
     * by "男".
     */
    private String mSex;

    public ChooseSex(ELSuperActivity activity, TextView backView, String sex) {
        this.activity = activity;
        this.backView = backView;
        mSex = TextUtils.isEmpty(sex) ? "男" : sex;
    }

    /**
     * 显示popupWindow
     *
     * @param parent 弹出层所依附的视图
     */
    public void showSexSelect(View parent) {
        View pickView = getSexPick();
        commonPoPWindow = new CommonPoPWindow(pickView);
        commonPoPWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        commonPoPWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 构建性别选择界面
     */
    private View getSexPick() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_sex, null);

        pop_left_btn = (TextView) view.findViewById(R.id.pop_left_btn);
        pop_left_btn.setOnClickListener(this);
        pop_right_btn = (TextView) view.findViewById(R.id.pop_right_btn);
        pop_right_btn.setOnClickListener(this);

        //性别
        sex = (WheelView) view.findViewById(R.id.wheel_sex);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(activity,sexItem);
        sex.setViewAdapter(arrayWheelAdapter);
        sex.setCyclic(false);//不可循环滚动
        sex.addScrollingListener(scrollListener);
        sex.setVisibleItems(7);
        // Opens on the given sex, so confirming without scrolling writes what is shown.
        sex.setCurrentItem(Math.max(0, Arrays.asList(sexItem).indexOf(mSex)));
        return view;
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // mSex only changes when a scroll ends.
            mSex = sexItem[wheel.getCurrentItem()];
        }
    };

    @Override
    public void onClick(View view) {
        // Both buttons live in the popup's own view, so commonPoPWindow has been set by
        // showSexSelect before either button can be clicked.
        switch (view.getId()) {
            case R.id.pop_left_btn:
                commonPoPWindow.dismiss();
                break;
            case R.id.pop_right_btn:
                backView.setText(mSex);
                commonPoPWindow.dismiss();
                break;
        }
    }
}
