/*
 * Connects SettingsActivity to its layout with ButterKnife: it fills st_road and st_sound with
 * SettingItem views and gives each of the eight row views a debouncing click listener that
 * forwards to the activity's onClick. Each clickable row is kept in a field so that unbind can
 * clear the activity's fields, remove every listener and null these references before the
 * superclass unbinds.
 */
package com.bravavex.an408.ui.settings;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.common.view.SettingItem;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends ELSuperActivity_ViewBinding {
    private SettingsActivity target;

    /**
     * Kept only so unbind can detach the listeners; each is null once unbind has run.
     */
    private View stAccountView;
    private View stAddressView;
    private View stIceView;
    private View stGuideView;
    private View stGoodView;
    private View stRuleView;
    private View stAboutView;
    private View stExitView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // With the decor view as the root, every lookup searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // These lookups throw if an id is absent or the view is not a SettingItem, so the layout
        // must contain both switch rows.
        target.st_road = Utils.findRequiredViewAsType(source, R.id.st_road, "field 'st_road'", SettingItem.class);
        target.st_sound = Utils.findRequiredViewAsType(source, R.id.st_sound, "field 'st_sound'", SettingItem.class);
        // Every row follows the same steps: look up the view, keep it in its field, then set a
        // listener that passes the tapped view to onClick, where the view id picks the action.
        view = Utils.findRequiredView(source, R.id.st_account, "method 'onClick'");
        stAccountView = view;
        // The debouncing listener ignores clicks that follow too quickly, so a fast double tap on
        // a row does not open its screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_address, "method 'onClick'");
        stAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_ice, "method 'onClick'");
        stIceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_guide, "method 'onClick'");
        stGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_good, "method 'onClick'");
        stGoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_rule, "method 'onClick'");
        stRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_about, "method 'onClick'");
        stAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_exit, "method 'onClick'");
        stExitView = view;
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
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.st_road = null;
        target.st_sound = null;

        // Detaching each listener releases the reference that the anonymous listener keeps to the
        // activity through the final target parameter.
        stAccountView.setOnClickListener(null);
        stAccountView = null;
        stAddressView.setOnClickListener(null);
        stAddressView = null;
        stIceView.setOnClickListener(null);
        stIceView = null;
        stGuideView.setOnClickListener(null);
        stGuideView = null;
        stGoodView.setOnClickListener(null);
        stGoodView = null;
        stRuleView.setOnClickListener(null);
        stRuleView = null;
        stAboutView.setOnClickListener(null);
        stAboutView = null;
        stExitView.setOnClickListener(null);
        stExitView = null;

        // The superclass unbind runs last, after this class has released its own fields and
        // listeners.
        super.unbind();
    }
}
