/*
 * Builds a vertical column of label check boxes, two per row, where each row is a FrameLayout
 * holding a left-aligned box and, when there is one, a right-aligned box. showView draws fixed
 * labels from a comma-separated string, all shown checked. reBuildView draws selectable labels
 * from a list of maps and tags each box with its id. Checking or unchecking a selectable box adds
 * or removes its "id," and "name," entries in two shared strings, which getsScoreId and
 * getsScoreName return without the trailing comma.
 */
package com.bravavex.an408.ui.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bravavex.an408.R;
import com.bravavex.an408.common.utils.DensityUtil;
import com.bravavex.an408.core.MapBean;

import java.util.List;
import java.util.Map;

public class CommentLayout extends LinearLayout implements CheckBox.OnCheckedChangeListener {

    private Context mContext;
    /**
     * Set by setEvaluation; while true, onCheckedChanged returns at once, so checks change neither
     * the text colour nor the selected strings.
     */
    private boolean isEvaluation;
    /**
     * Comma-terminated list of the tags of checked boxes, in the order they were checked, such as
     * "3,7,"; reBuildView clears it.
     */
    private String sScoreId = "";
    /**
     * Same comma-terminated form as sScoreId, but holding the box texts.
     */
    private String sScoreName = "";

    public CommentLayout(Context context) {
        this(context, null);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        setOrientation(VERTICAL);
    }

    /**
     * For "a,b,c", index 0 starts row one on the left, index 1 joins it on the right, and index 2
     * starts row two alone. Old rows are removed, but the selected strings are left as they are,
     * and these boxes get no listener.
     */
    public void showView(String labelText) {
        String[] labels = labelText.split(",");

        removeAllViews();

        FrameLayout mFrameLayout = null;
        for (int i = 0; i < labels.length; i++) {

            // Odd indices reuse the row made at the even index just before, so mFrameLayout is
            // already set here.
            if (i % 2 == 1) {
                mFrameLayout.addView(getTrueCheckBox(Gravity.RIGHT, labels[i]));
            } else {
                mFrameLayout = getFrameLayout();
                mFrameLayout.addView(getTrueCheckBox(Gravity.LEFT, labels[i]));

                addView(mFrameLayout);
            }
        }
    }

    /**
     * 立即评价布局添加
     */
    public void reBuildView(List<Map<String, Object>> labelList) {
        // The selections are cleared even when labelList is null, and a null list leaves the
        // existing boxes in place.
        sScoreId = "";
        sScoreName = "";

        if (labelList != null) {
            removeAllViews();
            MapBean infoBean;
            FrameLayout mFrameLayout = null;

            for (int i = 0; i < labelList.size(); i++) {
                // Wrapping the map lets getCheckBox read S_NAME and S_SCORE_ID by key.
                infoBean = new MapBean(labelList.get(i));

                if (i % 2 == 1) {
                    mFrameLayout.addView(getCheckBox(Gravity.RIGHT, infoBean));
                } else {
                    mFrameLayout = getFrameLayout();
                    mFrameLayout.addView(getCheckBox(Gravity.LEFT, infoBean));

                    addView(mFrameLayout);
                }
            }
        }
    }

    /**
     * Makes a selectable box 110 by 30 dp that starts unchecked and has a transparent button, so
     * only its background and text show. Its text is S_NAME and its tag is S_SCORE_ID, the value
     * that onCheckedChanged appends to sScoreId.
     */
    private CheckBox getCheckBox(int gravity, MapBean bean) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(110), DensityUtil.dip2px(30));
        params.gravity = gravity;

        CheckBox mCheckBox = new CheckBox(mContext);
        mCheckBox.setLayoutParams(params);
        mCheckBox.setGravity(Gravity.CENTER);
        mCheckBox.setChecked(false);
        mCheckBox.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        mCheckBox.setBackgroundResource(R.drawable.radius_click_bg1);
        mCheckBox.setTextColor(getResources().getColor(R.color.press_font_color));
        mCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.size_small));
        mCheckBox.setOnCheckedChangeListener(this);

        mCheckBox.setText(bean.getStr("S_NAME"));
        mCheckBox.setTag(bean.getStr("S_SCORE_ID"));

        return mCheckBox;
    }


    /**
     * Same size and text size as getCheckBox, but it starts checked, uses the display background
     * and colour, and has no listener, so toggling it never touches the selected strings.
     */
    private CheckBox getTrueCheckBox(int gravity, String label) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(110), DensityUtil.dip2px(30));
        params.gravity = gravity;

        CheckBox mCheckBox = new CheckBox(mContext);
        mCheckBox.setLayoutParams(params);
        mCheckBox.setGravity(Gravity.CENTER);
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        mCheckBox.setBackgroundResource(R.drawable.radius_bg2);
        mCheckBox.setTextColor(getResources().getColor(R.color.font_color5));
        mCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.size_small));

        mCheckBox.setText(label);

        return mCheckBox;
    }

    /**
     * A full-width row with the layout_margin dimension below it, which spaces the rows apart.
     */
    private FrameLayout getFrameLayout() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0,
                mContext.getResources().getDimensionPixelOffset(R.dimen.layout_margin));

        FrameLayout mFrameLayout = new FrameLayout(mContext);
        mFrameLayout.setLayoutParams(params);
        return mFrameLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isEvaluation) {
            return;
        }

        // Checked boxes show font_color5 and unchecked boxes show font_color4.
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.font_color5));

            // A check adds "id," and "name,"; an uncheck takes them out again.
            sScoreId += buttonView.getTag().toString() + ",";
            sScoreName += buttonView.getText().toString() + ",";
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.font_color4));
            // Prefixing a comma lets the first entry match ",id," like the others, then the
            // leading comma is dropped: with "3,7," and tag 3, ",3,7," becomes ",7," and then
            // "7,".
            sScoreId = ("," + sScoreId).replace("," + buttonView.getTag() + ",", ",").substring(1);
            sScoreName = ("," + sScoreName).replace("," + buttonView.getText() + ",", ",").substring(1);
        }
    }

    public String getsScoreId() {
        // Drops the last character, the trailing comma: "3,7," becomes "3,7". The field keeps it,
        // so a later uncheck still finds "7,".
        if (!TextUtils.isEmpty(sScoreId)) {
            return sScoreId.substring(0, sScoreId.length() - 1);
        }
        return sScoreId;
    }

    /**
     * Trims the trailing comma the same way getsScoreId does, so "a,b," becomes "a,b" and an empty
     * string stays empty.
     */
    public String getsScoreName() {
        if (!TextUtils.isEmpty(sScoreName)) {
            return sScoreName.substring(0, sScoreName.length() - 1);
        }
        return sScoreName;
    }

    /**
     * Visibility follows the flag: the layout shows when it is true and is gone when it is false.
     */
    public void setEvaluation(boolean evaluation) {
        if (evaluation) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        isEvaluation = evaluation;
    }
}
