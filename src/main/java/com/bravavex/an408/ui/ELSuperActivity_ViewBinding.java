/*
 * Connects the screen's top-left area to its onTopBack handler and undoes that on unbind. The
 * one-argument constructor searches the whole window's decor view, and the two-argument one
 * searches any given root. The listener, the target and the stored view are all dropped together
 * in unbind.
 */
package com.bravavex.an408.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;

/**
 * Binds the top bar's left area to onTopBack. Screens without a binding of their own get this
 * one, and every other binding extends it.
 */
public class ELSuperActivity_ViewBinding implements Unbinder {
    private ELSuperActivity target;

    private View topLeftAreaView;

    @UiThread
    public ELSuperActivity_ViewBinding(ELSuperActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ELSuperActivity_ViewBinding(final ELSuperActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no top_left_area, and the description string
        // names the handler in that error.
        view = Utils.findRequiredView(source, R.id.top_left_area, "method 'onTopBack'");
        topLeftAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopBack(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops the click callback, which holds the old target.
        topLeftAreaView.setOnClickListener(null);
        topLeftAreaView = null;
    }
}
