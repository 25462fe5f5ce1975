/*
 * Binds IndustryActivity's list with ButterKnife: the constructor finds the industry_list view in
 * the source and stores it in industryListView, and unbind clears that field before the superclass
 * binding unbinds. unbind may run once; a second call throws.
 */
package com.bravavex.an408.ui.person;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class IndustryActivity_ViewBinding extends ELSuperActivity_ViewBinding {
    private IndustryActivity target;

    @UiThread
    public IndustryActivity_ViewBinding(IndustryActivity target) {
        // With the window's decor view as the root, the lookup searches the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndustryActivity_ViewBinding(IndustryActivity target, View source) {
        super(target, source);
        this.target = target;

        target.industryListView = Utils.findRequiredViewAsType(source, R.id.industry_list, "field 'industryListView'", ListView.class);
    }

    @Override
    public void unbind() {
        IndustryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.industryListView = null;

        super.unbind();
    }
}
