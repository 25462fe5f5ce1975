/*
 * Stand-in for SmartRefreshLayout 1.x (not served): holds the list as its first child; an upward
 * drag released while the list cannot scroll further down starts one load-more, shown by the footer
 * until finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnLoadMoreListener loadMoreListener;
    private ClassicsFooter footer;
    private View content;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        // This stand-in has no pull-down refresh, so there is nothing to switch.
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * The success flag is ignored and the footer simply hides, while the library's footer first
     * shows a finished or failed state.
     */
    @Override
    public void finishLoadMore(boolean success) {
        loading = false;
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!loading && loadMoreListener != null && downY - ev.getY() > touchSlop
                        && content != null && !content.canScrollVertically(1)) {
                    loading = true;
                    if (footer != null) {
                        footer.setVisibility(View.VISIBLE);
                    }
                    loadMoreListener.onLoadMore(this);
                }
                break;
        }
        // Every event still reaches the children unchanged, and scrolling alone never starts a
        // load-more, unlike the library, which by default also loads more when the list scrolls to
        // its end.
        return super.dispatchTouchEvent(ev);
    }
}
