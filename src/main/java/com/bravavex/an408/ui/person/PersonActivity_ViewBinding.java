/*
 * Connects PersonActivity to its layout with ButterKnife: the constructor fills the activity's
 * nine view fields from the source view and wires top_right_area and auth_area to onViewClick
 * through debouncing listeners. The two clickable views are kept in fields so that unbind can
 * clear the activity's fields, detach both listeners and then hand off to the superclass binding.
 */
package com.bravavex.an408.ui.person;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class PersonActivity_ViewBinding extends ELSuperActivity_ViewBinding {
    private PersonActivity target;

    /**
     * Kept only so unbind can remove the click listeners; both are null after unbind.
     */
    private View topRightAreaView;
    private View authAreaView;

    @UiThread
    public PersonActivity_ViewBinding(PersonActivity target) {
        // With the decor view as the root, every lookup searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonActivity_ViewBinding(final PersonActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted text names the field in the error message.
        target.pHead = Utils.findRequiredViewAsType(source, R.id.p_head, "field 'pHead'", ImageView.class);
        target.pNickName = Utils.findRequiredViewAsType(source, R.id.p_nick_name, "field 'pNickName'", TextView.class);
        target.pIndustry = Utils.findRequiredViewAsType(source, R.id.p_industry, "field 'pIndustry'", TextView.class);
        target.pCompany = Utils.findRequiredViewAsType(source, R.id.p_company, "field 'pCompany'", TextView.class);
        target.pProfession = Utils.findRequiredViewAsType(source, R.id.p_profession, "field 'pProfession'", TextView.class);
        target.pSignature = Utils.findRequiredViewAsType(source, R.id.p_signature, "field 'pSignature'", TextView.class);
        target.pLineVipIco = Utils.findRequiredViewAsType(source, R.id.p_line_vip_ico, "field 'pLineVipIco'", ImageView.class);
        target.pLineVip = Utils.findRequiredViewAsType(source, R.id.p_line_vip, "field 'pLineVip'", TextView.class);
        target.pAuthState = Utils.findRequiredViewAsType(source, R.id.p_line_auth_state, "field 'pAuthState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_right_area, "method 'onViewClick'");
        topRightAreaView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a fast
        // double tap does not start the edit screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth_area, "method 'onViewClick'");
        authAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the cleanup on
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pHead = null;
        target.pNickName = null;
        target.pIndustry = null;
        target.pCompany = null;
        target.pProfession = null;
        target.pSignature = null;
        target.pLineVipIco = null;
        target.pLineVip = null;
        target.pAuthState = null;

        // Removing the listeners drops the reference that each anonymous listener keeps to the
        // activity through the final target parameter.
        topRightAreaView.setOnClickListener(null);
        topRightAreaView = null;
        authAreaView.setOnClickListener(null);
        authAreaView = null;

        super.unbind();
    }
}
