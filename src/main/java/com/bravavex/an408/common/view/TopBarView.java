/*
 * A horizontal title bar that inflates its own layout and offers a left slot, a middle title with
 * an optional subtitle, and a right slot. Each side slot shows either an image button or a text
 * label. The setTopBarToStatus overloads all lead to the eight-argument form, which stores one
 * click listener, attaches it to the wrapper and to each control it shows, picks image or text for
 * each side, and then passes the title and subtitle to setMiddleSubTitle. setTitle later reuses
 * the stored listener, so calling setTopBarToStatus first decides whether the title reacts to
 * taps. Setters such as setLeftButtonRes change only content and visibility and leave listeners
 * alone.
 */
package com.bravavex.an408.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.an408.R;
import com.bravavex.an408.common.utils.DensityUtil;

public class TopBarView extends LinearLayout {

	private ImageView mLeftButton;
	private TextView mMiddleButton;
	private TextView mMiddleSub;
	private ImageView mRightButton;
	private TextView mLeftText;
	private TextView mRightText;
	private OnClickListener mClickListener;
	/**
	 * Value of middleButtonType that lets setMiddleSubTitle show a non-empty subtitle.
	 */
	public static final int SHOW_SUTITLE = 2;
	/**
	 * Last direction applied by setMiddleBtnArrowUp; it starts true, so a first call of (true,
	 * false) draws no arrow at all.
	 */
	private boolean mArrowUp = true;
	private LinearLayout commonTopWrapper;
	/**
	 * Kept from the constructor so the arrow drawables can be loaded later.
	 */
	private Context mContext;
	
	public TopBarView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	/**
	 * The layout is inflated with this view as its parent and attached to it; the other methods
	 * use these cached children, while the progress bar and point views are looked up by id on
	 * each call.
	 */
	private void initView() {
		setOrientation(HORIZONTAL);
		LayoutInflater.from(getContext()).inflate(R.layout.common_view_top_bar, this, true);
		commonTopWrapper = (LinearLayout) findViewById(R.id.common_top_wrapper);
		mLeftButton = (ImageView) findViewById(R.id.btn_left);
		mMiddleButton = (TextView) findViewById(R.id.btn_middle);
		mMiddleSub = (TextView) findViewById(R.id.btn_middle_sub);
		mRightButton = (ImageView) findViewById(R.id.btn_right);
		mLeftText = (TextView) findViewById(R.id.text_left);
		mRightText = (TextView) findViewById(R.id.text_right);
	}
	
	/**
	 * Called last by setTopBarToStatus with the listener it has just stored; with SHOW_SUTITLE
	 * that listener also goes on the subtitle.
	 */
	private void setMiddleSubTitle(int middleType, String title,
			String subTitle,
			OnClickListener clickListener) {
		// type 1: the whole bar reacts to clicks
		if (middleType == 1) {
			setOnClickListener(clickListener);
		}
		setTitle(title);
		// The subtitle shows only when it is non-empty and middleType is SHOW_SUTITLE;
		// otherwise it is removed from the layout.
		if (!TextUtils.isEmpty(subTitle) && middleType == SHOW_SUTITLE) {
			mMiddleSub.setText(subTitle);
			mMiddleSub.setVisibility(View.VISIBLE);
			mMiddleSub.setOnClickListener(clickListener);
		} else {
			mMiddleSub.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces both right-side controls with the progress bar; setRightVisible undoes this but
	 * makes both the image and the label visible, whatever setTopBarToStatus chose.
	 */
	public void showTopProgressbar(){
		mRightButton.setVisibility(View.GONE);
		mRightText.setVisibility(View.GONE);
		findViewById(R.id.top_progressbar).setVisibility(View.VISIBLE);
	}
	
	/**
	 * A null text hides the right label, while a non-null text only changes the text, so a hidden
	 * label stays hidden.
	 */
	public void setRightButtonText(String rightButtonText){
		if(rightButtonText == null){
			mRightText.setVisibility(View.GONE);
			return;
		}
		
		mRightText.setText(rightButtonText);
	}
	
	public void setTopbarUpdatePoint(boolean isVisible){
		View v = findViewById(R.id.topbar_update_point);
		if(isVisible){
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.GONE);
		}
	}
	
	public void setRightVisible(){
		mRightButton.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.VISIBLE);
		findViewById(R.id.top_progressbar).setVisibility(View.GONE);
	}
	
	/**
	 * Shows or hides the right_point view in the same way as setTopbarUpdatePoint.
	 */
	public void setTopbarRightPoint(boolean isVisible){
		View v = findViewById(R.id.right_point);
		if(isVisible){
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.GONE);
		}
	}
	
	public ImageView getLeftButton() {
		return mLeftButton;
	}
	
	public ImageView getRightButton() {
		return mRightButton;
	}
	
	public TextView getLeftText() {
		return mLeftText;
	}
	
	public TextView getRightText() {
		return mRightText;
	}
	
	/**
	 * Raises this view above its siblings in the parent's drawing order.
	 */
	public void setFront() {
		bringToFront();
	}
	
	/**
	 * The arrow is redrawn only when the direction changes or refresh is true: with mArrowUp true,
	 * (true, false) does nothing, (false, false) switches to the down arrow and (true, true)
	 * redraws the up arrow, placed right of the title with a 5 dp gap.
	 */
	public void setMiddleBtnArrowUp(boolean isArrowUp, boolean refresh) {
		if (mArrowUp != isArrowUp || refresh) {
			mArrowUp = isArrowUp;
			int resId;
			if (mArrowUp) {
				resId = R.drawable.common_top_bar_arrow_up;
			} else {
				resId = R.drawable.common_top_bar_arrow_down;
			}
			Drawable drawable = mContext.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
			mMiddleButton.setCompoundDrawablePadding(DensityUtil.dip2px(5.0F));
			mMiddleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
	}
	
	/**
	 * Only horizontal padding is set, and top and bottom become 0.
	 */
	public void setMiddleBtnPadding(int padding) {
		if (mMiddleButton == null) {
			return;
		}
		mMiddleButton.setPadding(padding, 0, padding, 0);
	}
	
	public void setRightBtnEnable(boolean enable) {
		mRightButton.setEnabled(enable);
		mRightText.setEnabled(enable);
	}
	
	/**
	 * An empty or null title is made INVISIBLE rather than GONE, so it still takes up its space; a
	 * non-empty one gets the listener last stored by setTopBarToStatus, which is null if that
	 * method has not run.
	 */
	public void setTitle(CharSequence title) {
		if (TextUtils.isEmpty(title)) {
			mMiddleButton.setVisibility(View.INVISIBLE);
		} else {
			mMiddleButton.setText(title);
			mMiddleButton.setVisibility(View.VISIBLE);
			mMiddleButton.setOnClickListener(mClickListener);
			doSetTouchDelegate();
		}
	}
	
	/**
	 * Behaves like the CharSequence overload; calls that pass a String resolve here.
	 */
	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			mMiddleButton.setVisibility(View.INVISIBLE);
		} else {
			mMiddleButton.setText(title);
			mMiddleButton.setVisibility(View.VISIBLE);
			mMiddleButton.setOnClickListener(mClickListener);
			doSetTouchDelegate();
		}
	}
	
	/**
	 * Posted so it runs after layout, when the title has a size. Touches in the middle half of the
	 * title are forwarded to the subtitle, across its full height; for a 200 px wide title that is
	 * x from 50 to 150. Each call replaces the earlier delegate.
	 */
	private void doSetTouchDelegate() {
		final TextView middleBtn = mMiddleButton;
		this.post(new Runnable() {
			
			@Override
			public void run() {
				Rect rect = new Rect();
				rect.left = middleBtn.getWidth() / 4;
				rect.right = 3 * middleBtn.getWidth() / 4;
				rect.top = 0;
				rect.bottom = middleBtn.getHeight();
				TouchDelegate delegate = new TouchDelegate(rect, mMiddleSub);
				middleBtn.setTouchDelegate(delegate);
			}
		});
	}

	public LinearLayout getCommonTopWrapper() {
		return commonTopWrapper;
	}

	/**
	 * A titleRes of -1 means no title: the empty string leads setTitle to hide the title. Any
	 * other value is read as a string resource.
	 */
	public void setTopBarToStatus(int middleButtonType, int leftButtonRes,
			int rightButtonRes, int titleRes, OnClickListener clickListener) {
		String title = "";
		if (titleRes != -1) {
			title = getResources().getString(titleRes);
		}
		setTopBarToStatus(middleButtonType, leftButtonRes, rightButtonRes, null, null, title, "", clickListener);
	}
	
	public void setTopBarToStatus(int middleButtonType, int leftButtonRes,
			int rightButtonRes, String title, OnClickListener clickListener) {
		setTopBarToStatus(middleButtonType, leftButtonRes, rightButtonRes, null, null, title, "", clickListener);
	}

	/**
	 * Passes -1 for the right image, so the right side shows rightText as a label, or nothing when
	 * it is null.
	 */
	public void setTopBarToStatus(int middleButtonType, int leftButtonRes, String rightText,
	                              String title, OnClickListener clickListener) {
		setTopBarToStatus(middleButtonType, leftButtonRes, -1, null, rightText, title, "", clickListener);
    }
	
	/**
	 * Left side: an image when leftButtonRes is positive and leftText is null; otherwise a label
	 * when leftText is non-null, using leftButtonRes as its background if positive; with neither,
	 * only the label is hidden and the image keeps its earlier state.
	 */
	public void setTopBarToStatus(int middleButtonType, int leftButtonRes,
			int rightButtonRes, String leftText, String rightText, String title, String subTitle, OnClickListener clickListener) {
		mClickListener = clickListener;
		// The wrapper always gets the listener, so taps on it outside the clickable children also
		// reach the listener.
		commonTopWrapper.setOnClickListener(mClickListener);
		int defaultPadding = getContext().getResources().getDimensionPixelSize(R.dimen.btn_topbar_paddingHorizontal);
		if (leftButtonRes > 0 && leftText == null) {
			mLeftButton.setImageResource(leftButtonRes);
			mLeftButton.setPadding(defaultPadding, 0, defaultPadding, 0);
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftButton.setOnClickListener(mClickListener);
			mLeftText.setVisibility(View.GONE);
		} else if (leftText != null) {
			mLeftButton.setVisibility(View.GONE);
			mLeftText.setText(leftText);
			mLeftText.setVisibility(View.VISIBLE);
			mLeftText.setOnClickListener(mClickListener);
			if (leftButtonRes > 0) {
				mLeftText.setBackgroundResource(leftButtonRes);
				mLeftText.setPadding(defaultPadding, 0, defaultPadding, 0);
			}
		} else {
			mLeftText.setVisibility(View.GONE);
		}

		// Same choice for the right side, except that the image is hidden in every other case; a
		// positive rightButtonRes still becomes the label's background, with zero padding, even
		// when rightText is null and the label is hidden.
		if (rightButtonRes > 0 && rightText == null) {
			mRightButton.setImageResource(rightButtonRes);
			mRightButton.setPadding(defaultPadding, 0, defaultPadding, 0);
			mRightButton.setVisibility(View.VISIBLE);
			mRightButton.setOnClickListener(mClickListener);
			mRightText.setVisibility(View.GONE);

		} else {
			mRightButton.setVisibility(View.GONE);
			if (rightText != null) {
				mRightButton.setVisibility(View.GONE);
				mRightText.setText(rightText);
				mRightText.setVisibility(View.VISIBLE);
				mRightText.setOnClickListener(mClickListener);
			} else {
				mRightText.setVisibility(View.GONE);
			}
			if (rightButtonRes > 0) {
				mRightText.setBackgroundResource(rightButtonRes);
				mRightText.setPadding(0, 0, 0, 0);
			}
		}
		// Must run after mClickListener is assigned above, because setTitle reads it.
		setMiddleSubTitle(middleButtonType, title, subTitle, mClickListener);
	}

	public TextView getMiddleButton() {
		return mMiddleButton;
	}

	/**
	 * Non-positive ids are ignored; a valid id switches the left side to the image without padding
	 * or a listener.
	 */
	public void setLeftButtonRes(int leftBtnRes) {
		if(leftBtnRes>0) {
			mLeftButton.setImageResource(leftBtnRes);
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftText.setVisibility(View.GONE);
		}
	}

	/**
	 * Non-positive ids are ignored, and unlike setTitle this sets no listener and no touch
	 * delegate.
	 */
	public void setMiddleTextRes(int res) {
		if (res>0) {
			mMiddleButton.setText(res);
			mMiddleButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * An empty text is ignored rather than hiding the title, unlike setTitle.
	 */
	public void setMiddleText(CharSequence text) {
	    if (!TextUtils.isEmpty(text)) {
	        mMiddleButton.setText(text);
	        mMiddleButton.setVisibility(View.VISIBLE);
	    }
	}

	/**
	 * Shows the subtitle whatever middleButtonType setTopBarToStatus used.
	 */
	public void setMiddleSubTextRes(int res){
		if (res>0) {
			mMiddleSub.setText(res);
			mMiddleSub.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Non-positive ids are ignored; a valid id switches the right side to the image without
	 * padding or a listener.
	 */
	public void setRightButtonRes(int rightBtnRes) {
		if(rightBtnRes>0) {
			mRightButton.setImageResource(rightBtnRes);
			mRightButton.setVisibility(View.VISIBLE);
			mRightText.setVisibility(View.GONE);
		}
	}

	/**
	 * Non-positive ids are ignored; a valid id switches the left side to the label.
	 */
	public void setLeftTextRes(int leftTextRes) {
		if(leftTextRes>0) {
			mLeftText.setText(leftTextRes);
			mLeftText.setVisibility(View.VISIBLE);
			mLeftButton.setVisibility(View.GONE);
		}
	}

	public void setRightTextRes(int rightTextRes) {
		if(rightTextRes>0) {
			mRightText.setText(rightTextRes);
			mRightText.setVisibility(View.VISIBLE);
			mRightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Background changes go to the inflated wrapper, not to this view itself.
	 */
	public void setTopBackground(Drawable drawable) {
		if (commonTopWrapper != null) {
			commonTopWrapper.setBackground(drawable);
		}
	}

	public void setTopBackgroundResource(int resId) {
		if (commonTopWrapper != null) {
			commonTopWrapper.setBackgroundResource(resId);
		}
	}

	public void setTopBackgroundColor(int color) {
		if (commonTopWrapper != null) {
			commonTopWrapper.setBackgroundColor(color);
		}
	}
}
