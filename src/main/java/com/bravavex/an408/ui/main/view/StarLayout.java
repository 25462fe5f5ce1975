/*
 * Turns the CheckBox children declared inside this horizontal layout into a star rating. After
 * inflation, each box gets a 1-based tag in child order and has this layout as its click listener.
 * A click checks every star up to the clicked one and sets the level to match, while clicking the
 * star equal to the level lowers it by one. setStarLevel sets the level from code and can switch
 * clicks off, and the listener receives the level after each click that is not ignored.
 */
package com.bravavex.an408.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class StarLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Star boxes in child order; the box at index i carries tag i + 1.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * The current rating, 0 after initView, and set either by clicks or by setStarLevel.
     */
    private int starLevel = 0;
    /**
     * setStarLevel clears this to make onClick ignore clicks.
     */
    private boolean isClick = true;
    private OnStarClickListener onStarClickListener;

    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    /**
     * Runs once the XML children are attached, so initView can find them; boxes added later in
     * code are not collected.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        View childAt;
        int childViews = getChildCount();
        starLevel = 0;

        // tag counts only CheckBox children, so other views between the stars do not shift the
        // numbering: boxes at child indices 0, 2 and 3 get tags 1, 2 and 3.
        for (int i = 0, tag = 1; i < childViews; i++) {
            childAt = getChildAt(i);

            if (childAt instanceof CheckBox) {
                childAt.setTag(tag++);
                childAt.setOnClickListener(this);
                ((CheckBox) childAt).setChecked(false);
                checkBoxes.add((CheckBox) childAt);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!isClick) {
            return;
        }

        // initView stored the tag as an Integer, so this cast unboxes it.
        int tag = (int) v.getTag();

        if (tag != starLevel) { // 点击了新的星
            // With tag 3 and five stars, indices 0 to 2 are checked and 3 to 4 unchecked, which
            // re-checks the clicked box if its own toggle had cleared it.
            for (int i = 0; i < checkBoxes.size(); i++) {
                CheckBox checkBox = checkBoxes.get(i);

                if (i < tag) { // 包括点击之前的等级的星
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }

            starLevel = tag;

        } else { // 点击当前等级的星
            // The click has already toggled the checked box off, so the level drops by one.
            if (!((CheckBox) v).isChecked()) { // 已取消选中
                ((CheckBox) v).setChecked(false);
                // At level 3, clicking the third star leaves stars 1 and 2 checked, and the level
                // becomes 2.
                starLevel -= 1;
            }
        }

        // Reports the level after the update, including when the click left it unchanged.
        if (onStarClickListener != null) {
            onStarClickListener.onStarClick(starLevel);
        }
    }

    public int getStarLevel() {
        return starLevel;
    }

    /**
     * Checks the stars up to level and unchecks the rest. With isClick false the stars are disabled and
     * onClick ignores clicks.
     */
    public void setStarLevel(int level, boolean isClick) {
        // Stored first so later clicks see it; level is not clamped, and the loop touches only the
        // boxes that exist, so a level of 9 with five stars checks all five.
        this.isClick = isClick;
        starLevel = level;
        for (int j = 0; j < checkBoxes.size(); j++) {
            if (j < level) {
                checkBoxes.get(j).setChecked(true);
            } else {
                checkBoxes.get(j).setChecked(false);
            }

            if (!isClick) {
                checkBoxes.get(j).setEnabled(isClick);
            }
        }
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }

    public interface OnStarClickListener {
        void onStarClick(int star);
    }
}
