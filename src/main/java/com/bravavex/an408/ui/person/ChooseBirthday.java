/*
 * Shows a bottom popup with year, month and day wheels for picking a birthday and writes the
 * result as yyyy-MM-dd into the given TextView when confirmed. showBirthdaySelect builds a fresh
 * view through getDataPick, which opens the wheels at the stored birthday or at 1996-01-01. Wheel
 * scroll listeners keep the day count matched to the chosen year and month and rebuild the
 * birthday string after each scroll. Both popup buttons route through onClick, which either closes
 * the popup or copies the string to the target view first.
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
import com.bravavex.an408.common.view.wheelview.adapter.NumericWheelAdapter;
import com.bravavex.an408.ui.ELSuperActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 生日选择弹出层
 */

public class ChooseBirthday implements View.OnClickListener {

    private ELSuperActivity activity;

    /**
     * Target view that receives the birthday string when the right button is pressed.
     */
    private TextView backView;
    /**
     * Holds the constructor value until the first scroll ends; from then on buildBirthday
     * overwrites it from the wheel positions.
     */
    private String birthday;
    /**
     * dismiss() closes the picker that this instance showed last.
     */
    private CommonPoPWindow commonPoPWindow;

    private TextView pop_left_btn;//左边按钮
    private TextView pop_right_btn;//右边按钮

    /**
     * The wheels open at 1996-01-01 when no birthday was passed in. mMonth is 0-based and gets +1
     * below.
     */
    private static int mYear = 1996;
    private static int mMonth = 0;
    private static int mDay = 1;

    /**
     * The wheels of the most recently built picker. The scroll listeners read them through these
     * fields, not through their own arguments.
     */
    private WheelView year;//年
    private WheelView month;//月
    private WheelView day;//日

    /**
     * Only stores its arguments; no views exist until showBirthdaySelect is called.
     */
    public ChooseBirthday(ELSuperActivity activity, TextView backView, String birthday) {
        this.activity = activity;
        this.backView = backView;
        this.birthday = birthday;
    }

    /**
     * 显示popupWindow
     *
     * @param parent 弹出层所依附的视图
     */
    public void showBirthdaySelect(View parent) {
        // Each call inflates a new picker, so the wheel fields and commonPoPWindow always refer to
        // the latest one.
        View pickView = getDataPick();
        commonPoPWindow = new CommonPoPWindow(pickView);
        commonPoPWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        commonPoPWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 构建数据选择界面
     */
    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int selectYear = mYear;
        int selectMonth = mMonth + 1;
        int selectDay = mDay;
        // A stored birthday (yyyy-MM-dd) opens the wheels at that date.
        if (!TextUtils.isEmpty(birthday)) {
            try {
                Calendar birth = Calendar.getInstance();
                // If parsing fails, the stack trace is printed and the wheels keep the 1996-01-01
                // defaults; for "1990-07-15" the wheels open at year 1990, month 7 and day 15.
                birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
                selectYear = birth.get(Calendar.YEAR);
                selectMonth = birth.get(Calendar.MONTH) + 1;
                selectDay = birth.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_birthday, null);


        pop_left_btn = (TextView) view.findViewById(R.id.pop_left_btn);
        pop_left_btn.setOnClickListener(this);
        pop_right_btn = (TextView) view.findViewById(R.id.pop_right_btn);
        pop_right_btn.setOnClickListener(this);

        //年
        year = (WheelView) view.findViewById(R.id.wheel_year);
        // The year wheel spans 1950 to the current year, so item index = year - 1950; for example
        // 1996 is index 46.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(activity, 1950, curYear);
        yearAdapter.setLabel("年");
        year.setViewAdapter(yearAdapter);
        year.setCyclic(false);//不可循环滚动
        year.addScrollingListener(scrollListener);


        //月
        month = (WheelView) view.findViewById(R.id.wheel_month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(activity, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        month.setViewAdapter(monthAdapter);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);

        //日
        day = (WheelView) view.findViewById(R.id.wheel_day);
        // Runs before setCurrentItem so the day wheel already has the right length for the opening
        // month; for example 2000-02 gives 29 items.
        initDay(selectYear, selectMonth);
        day.setCyclic(false);

        //设置可见条目数量
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        // Converts values to wheel indices: year minus 1950, and month and day minus 1.
        year.setCurrentItem(selectYear - 1950);
        month.setCurrentItem(selectMonth - 1);
        day.setCurrentItem(selectDay - 1);

        return view;
    }

    /**
     * Shared by the year and month wheels: when either stops, it rebuilds the day list for the new
     * year and month, then refreshes the birthday string.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + 1950;//年
            int n_month = month.getCurrentItem() + 1;//月

            initDay(n_year, n_month);
            buildBirthday();
        }
    };

    /**
     * 初始化day
     *
     * @param yearValue  年份
     * @param monthValue 月份（1-12）
     */
    private void initDay(int yearValue, int monthValue) {
        // Replaces the day adapter with one running from 1 to the month length, zero-padded, such
        // as 01 to 31.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(activity, 1, getDay(yearValue, monthValue), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);

        OnWheelScrollListener listener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                buildBirthday();
            }
        };
        // The day wheel's own listener only rebuilds the string, because a day change never alters
        // the month length.
        day.addScrollingListener(listener);
    }

    /**
     * 构建字符串
     */
    public void buildBirthday() {
        // Turns wheel indices back into values and zero-pads month and day; indices 46, 0 and 8
        // give "1996-01-09".
        birthday = (year.getCurrentItem() + 1950) + "-"
                + ((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1))
                + "-"
                + ((day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1));
    }


    /**
     * 获取某年某月的天数
     */
    private int getDay(int year, int month) {
        // Any year divisible by 4 counts as a leap year, so 2000 % 4 == 0 gives February 29 days
        // and 1999 gives 28.
        int day = 30;
        boolean leapYear = false;
        switch (year % 4) {
            case 0:
                leapYear = true;
                break;
            default:
                leapYear = false;
                break;
        }
        // Months 1, 3, 5, 7, 8, 10 and 12 have 31 days, February depends on the leap flag, and
        // every other month has 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = leapYear ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_left_btn:
                dismiss();
                break;
            case R.id.pop_right_btn:
                // If no wheel was scrolled, birthday still holds the constructor value, which the
                // wheels show. Confirming then writes that original string back.
                if (TextUtils.isEmpty(birthday)) {
                    // Builds the string from the wheel positions only when no birthday was passed
                    // in and no scroll has happened yet.
                    buildBirthday();
                }
                backView.setText(birthday);
                dismiss();
                break;
        }
    }

    public void dismiss() {
        // commonPoPWindow is null until showBirthdaySelect has run, so dismiss is a no-op before
        // the first show.
        if (commonPoPWindow != null) {
            if (commonPoPWindow.isShowing()) {
                commonPoPWindow.dismiss();
            }
        }
    }
}
