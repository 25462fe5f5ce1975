/*
 * Connects AccountActivity's annotated fields and its onViewClick handler to views in a root view.
 * Each required view is looked up by ID. Views that are both a field and a click target are found
 * once, cast, and kept so their listeners can be removed later. unbind undoes all of this and then
 * calls the superclass unbind, which was called first during binding.
 */
package com.bravavex.an408.ui.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.common.base.CCPFormInputView;
import com.bravavex.an408.common.base.CCPFormValidateView;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class AccountActivity_ViewBinding extends ELSuperActivity_ViewBinding {
    /**
     * Set to null by unbind, which also marks these bindings as cleared.
     */
    private AccountActivity target;

    /**
     * Stored only so that unbind can remove their click listeners.
     */
    private View pinTimerView;
    private View pinAreaView;
    private View topRightAreaView;
    private View signInButtonView;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target) {
        // Using the window's decor view as the root lets every ID in the activity's content be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or the view has a different type. The
        // quoted description appears in that error.
        target.phone_mark = Utils.findRequiredViewAsType(source, R.id.phone_mark,
                "field 'phone_mark'", ImageView.class);
        target.formInputMobile = Utils.findRequiredViewAsType(source, R.id.form_input_mobile,
                "field 'formInputMobile'", CCPFormInputView.class);
        target.formInputPin = Utils.findRequiredViewAsType(source, R.id.form_input_pin,
                "field 'formInputPin'", CCPFormValidateView.class);
        target.pinPhone = Utils.findRequiredViewAsType(source, R.id.pin_phone,
                "field 'pinPhone'", TextView.class);

        // The description names both the field and the method because this view serves as both.
        View pinTimerView = Utils.findRequiredView(source, R.id.pin_timer,
                "field 'pinTimer' and method 'onViewClick'");
        target.pinTimer = Utils.castView(pinTimerView, R.id.pin_timer,
                "field 'pinTimer'", TextView.class);
        this.pinTimerView = pinTimerView;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession before
        // passing one on to onViewClick.
        pinTimerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });

        target.mobileArea = Utils.findRequiredViewAsType(source, R.id.mobile_area,
                "field 'mobileArea'", LinearLayout.class);

        View pinAreaView = Utils.findRequiredView(source, R.id.pin_area,
                "field 'pinArea' and method 'onViewClick'");
        target.pinArea = Utils.castView(pinAreaView, R.id.pin_area,
                "field 'pinArea'", LinearLayout.class);
        this.pinAreaView = pinAreaView;
        pinAreaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });

        // This view has only a click binding and no field, so it is kept just for unbind.
        topRightAreaView = Utils.findRequiredView(source, R.id.top_right_area,
                "method 'onViewClick'");
        topRightAreaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });

        signInButtonView = Utils.findRequiredView(source, R.id.sign_in_button,
                "method 'onViewClick'");
        signInButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // Calling unbind twice fails here instead of dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone_mark = null;
        target.formInputMobile = null;
        target.formInputPin = null;
        target.pinPhone = null;
        target.pinTimer = null;
        target.mobileArea = null;
        target.pinArea = null;

        // Removing the listeners breaks the link from each view back to the activity through the
        // anonymous click classes.
        pinTimerView.setOnClickListener(null);
        pinTimerView = null;
        pinAreaView.setOnClickListener(null);
        pinAreaView = null;
        topRightAreaView.setOnClickListener(null);
        topRightAreaView = null;
        signInButtonView.setOnClickListener(null);
        signInButtonView = null;

        // The superclass clears its own bindings last, in reverse order of the constructor.
        super.unbind();
    }
}
