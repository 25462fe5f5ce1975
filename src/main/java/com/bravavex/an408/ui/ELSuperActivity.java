/*
 * onCreate builds a vertical LinearLayout of the TopBarView above the inflated getLayoutId layout
 * and hands it to onBaseContentViewAttach. After that it binds ButterKnife and registers with
 * EventBus, and onDestroy undoes both in reverse order. The ProgressDialogHandler singleton is
 * pointed at this activity on create and on every resume, so its dialogs appear on the screen in
 * front. dispatchTouchEvent watches every touch for the swipe-back gesture without consuming any
 * touch.
 */
package com.bravavex.an408.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.eventbus.EventBus;

import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.handler.ProgressDialogHandler;
import com.bravavex.an408.common.network.client.Client;
import com.bravavex.an408.common.utils.DensityUtil;
import com.bravavex.an408.common.view.TopBarView;
import com.bravavex.an408.receiver.ReceiverBean;
import com.bravavex.an408.ui.browser.BrowserActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen: the layout of getLayoutId sits under a TopBarView, the views are bound
 * with ButterKnife once the content is attached, and pushed events (ReceiverBean on EventBus) go to
 * eventReceiver. A click on top_left_area calls onTopBack.
 */
public abstract class ELSuperActivity extends AppCompatActivity {

    /**
     * True between onResume and onPause.
     */
    protected boolean isAct = false;

    private TopBarView mTopBarView;
    private View mActivityLayoutView;
    private Unbinder mUnbinder;

    private float mSwipeStartX;
    private float mSwipeStartY;
    /**
     * True only while a gesture that started near the left edge is still open.
     */
    private boolean mSwiping;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler keeps only the activity set last, so this call is repeated in onResume for a
        // screen the user returns to.
        ProgressDialogHandler.getInstance().setActivity(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTopBarView = new TopBarView(this);
        layout.addView(mTopBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with the parent but without attaching it lets the layout's root attributes be
        // read; the params below then replace them.
        View content = LayoutInflater.from(this).inflate(getLayoutId(), layout, false);
        // A height of 0 with weight 1 makes the content fill everything below the top bar.
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mActivityLayoutView = layout;

        onBaseContentViewAttach(layout);
        // Binding comes after onBaseContentViewAttach because ButterKnife looks views up in the
        // activity, which has them only once the content view is set.
        mUnbinder = ButterKnife.bind(this);
        // Registering makes onEventMainThread receive ReceiverBean events posted while this
        // activity is alive.
        EventBus.getDefault().register(this);
    }

    /**
     * Receives the whole layout (top bar and content). Subclasses may wrap it, and must then set
     * the content view themselves.
     */
    public void onBaseContentViewAttach(View layoutView) {
        setContentView(layoutView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAct = true;
        ProgressDialogHandler.getInstance().setActivity(this);
    }

    @Override
    protected void onPause() {
        isAct = false;
        // isAct is cleared before super.onPause runs.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before unbinding stops a late event from reaching views that are already
        // unbound.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        super.onDestroy();
    }

    public void onEventMainThread(ReceiverBean receiverBean) {
        // This forwards the event so that subclasses override eventReceiver and leave the EventBus
        // method alone.
        eventReceiver(receiverBean);
    }

    /**
     * A push event (or UPDATUSER / UPDATEMOBILE from AccountDialog) for this screen.
     */
    protected void eventReceiver(ReceiverBean receiverBean) {
    }

    public TopBarView getTopBarView() {
        return mTopBarView;
    }

    public View getActivityLayoutView() {
        return mActivityLayoutView;
    }

    public void hideTitleView() {
        mTopBarView.setVisibility(View.GONE);
    }

    public void onTopBack(View view) {
        hideSoftKeyboard();
        finish();
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus, the decor view's token is used so the keyboard is still hidden.
        imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken(), 0);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Opens an in-app page with the signed-in user's id as its parameters.
     */
    public void startBrowser(HtmlUrlSettings urlSettings) {
        try {
            JSONObject para = new JSONObject();
            para.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
            // The fixed "ver" value goes into every page's parameters next to the user id.
            para.put("ver", "24");
            Intent intent = new Intent(this, BrowserActivity.class);
            // The page address is made by Client.getWebUrl from the settings' url, and the title
            // comes from the settings' string resource.
            intent.putExtra(BrowserActivity.REQUEST_URL, Client.getInstance().getWebUrl(urlSettings.getmUrl()));
            intent.putExtra(BrowserActivity.REQUEST_PARA, para.toString());
            intent.putExtra(BrowserActivity.REQUEST_TITLE, getString(urlSettings.getmTitle()));
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showCommonProcessDialog() {
        ProgressDialogHandler.getInstance().showCommonProcessDialog();
    }

    public void showCommonProcessDialog(int resId) {
        ProgressDialogHandler.getInstance().showCommonProcessDialog(getString(resId));
    }

    public void dismissCommonPostingDialog() {
        ProgressDialogHandler.getInstance().dismissCommonPostingDialog();
    }

    /**
     * Swipe back: a drag that starts at the left edge and ends a third of the screen to the right
     * acts as the back key.
     */
    protected boolean isEnableSwipe() {
        return true;
    }

    public boolean isEnableRightSlideGesture() {
        // Swipe back works only while both this method and isEnableSwipe return true, so a
        // subclass can turn it off by overriding either one.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first, so the views get every event, including the UP that ends a swipe.
        boolean handled = super.dispatchTouchEvent(ev);
        if (isEnableSwipe() && isEnableRightSlideGesture()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mSwipeStartX = ev.getRawX();
                mSwipeStartY = ev.getRawY();
                // Only a touch that starts within 20 dp of the left edge can become a swipe, which
                // is 40 px at density 2.
                mSwiping = mSwipeStartX < DensityUtil.dip2px(20);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mSwiping) {
                mSwiping = false;
                float dx = ev.getRawX() - mSwipeStartX;
                // For example, on a window 1080 px wide the drag must go more than 360 px right
                // and more than twice its vertical movement: dx 400 with dy 150 counts, but dy 250
                // does not, since 400 is not more than 500.
                if (dx > getWindow().getDecorView().getWidth() / 3
                        && dx > 2 * Math.abs(ev.getRawY() - mSwipeStartY)) {
                    // The swipe goes through onBackPressed, so subclasses that override the back
                    // key handle the swipe the same way.
                    onBackPressed();
                }
            }
        }
        return handled;
    }
}
