/*
 * Connects TripActivity's refreshLayout and tlv fields to views in its layout and clears them
 * again on unbind.
 */
package com.bravavex.an408.ui.trip;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TripActivity_ViewBinding extends ELSuperActivity_ViewBinding {
    private TripActivity target;

    @UiThread
    public TripActivity_ViewBinding(TripActivity target) {
        // Without an explicit source, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TripActivity_ViewBinding(TripActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.tlv = Utils.findRequiredViewAsType(source, R.id.trip_list, "field 'tlv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TripActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.refreshLayout = null;
        target.tlv = null;

        super.unbind();
    }
}
