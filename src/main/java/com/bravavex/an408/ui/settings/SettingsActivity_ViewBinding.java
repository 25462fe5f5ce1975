package com.bravavex.an408.ui.settings;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.common.view.SettingItem;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

/**
 * Binds the two switch items and routes clicks on eight setting rows to onClick. Each clicked view
 * is kept in a field so that unbind can detach it.
 */
public class SettingsActivity_ViewBinding extends ELSuperActivity_ViewBinding {
    private SettingsActivity target;

    private View view2131296680;
    private View view2131296681;
    private View view2131296685;
    private View view2131296684;
    private View view2131296683;
    private View view2131296687;
    private View view2131296679;
    private View view2131296682;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Without an explicit source, views are looked up from the window's decor view, so this
        // must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is not a SettingItem.
        target.st_road = Utils.findRequiredViewAsType(source, R.id.st_road, "field 'st_road'", SettingItem.class);
        target.st_sound = Utils.findRequiredViewAsType(source, R.id.st_sound, "field 'st_sound'", SettingItem.class);
        // Every row goes to the same onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.st_account, "method 'onClick'");
        view2131296680 = view;
        // Debounced listeners ignore clicks that arrive in quick succession, so a double tap opens
        // one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_address, "method 'onClick'");
        view2131296681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_ice, "method 'onClick'");
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_guide, "method 'onClick'");
        view2131296684 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_good, "method 'onClick'");
        view2131296683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_rule, "method 'onClick'");
        view2131296687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_about, "method 'onClick'");
        view2131296679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_exit, "method 'onClick'");
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.st_road = null;
        target.st_sound = null;

        // The anonymous listeners capture the activity; removing them lets it be collected after
        // unbind.
        view2131296680.setOnClickListener(null);
        view2131296680 = null;
        view2131296681.setOnClickListener(null);
        view2131296681 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131296684.setOnClickListener(null);
        view2131296684 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296687.setOnClickListener(null);
        view2131296687 = null;
        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;

        // The base class unbinds its own views last.
        super.unbind();
    }
}
