/*
 * Connects a TripNormalLayout to its child views. The constructor finds each required id under the
 * source view, stores it in the target's fields, and gives both address areas debounced click
 * handlers that call onNormalClick. unbind reverses this by nulling the fields and detaching those
 * handlers, and it can succeed only once.
 */
package com.bravavex.an408.ui.main.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;

public class TripNormalLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TripNormalLayout target;

  /**
   * Held only so unbind can remove the click listener it attached.
   */
  private View mainStartAddressAreaView;
  private View mainEndAddressAreaView;

  @UiThread
  public TripNormalLayout_ViewBinding(TripNormalLayout target) {
    // The layout is its own source, so ids are searched among its inflated children.
    this(target, target);
  }

  @UiThread
  public TripNormalLayout_ViewBinding(final TripNormalLayout target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.mainReceive = Utils.findRequiredViewAsType(source, R.id.main_receive, "field 'mainReceive'", TextView.class);
    target.mainStartAddress = Utils.findRequiredViewAsType(source, R.id.main_start_address, "field 'mainStartAddress'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.main_start_address_area, "field 'mainStartAddressArea' and method 'onNormalClick'");
    target.mainStartAddressArea = Utils.castView(view, R.id.main_start_address_area, "field 'mainStartAddressArea'", LinearLayout.class);
    mainStartAddressAreaView = view;
    // The debouncing listener collapses rapid repeated taps before they reach onNormalClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalClick(p0);
      }
    });
    target.mainEndAddress = Utils.findRequiredViewAsType(source, R.id.main_end_address, "field 'mainEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_end_address_area, "field 'mainEndAddressArea' and method 'onNormalClick'");
    target.mainEndAddressArea = Utils.castView(view, R.id.main_end_address_area, "field 'mainEndAddressArea'", LinearLayout.class);
    mainEndAddressAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalClick(p0);
      }
    });
    target.mainReserve = Utils.findRequiredViewAsType(source, R.id.main_reserve, "field 'mainReserve'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripNormalLayout target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the bindings count as gone before any field is touched.
    this.target = null;

    target.toolbarTab = null;
    target.mainReceive = null;
    target.mainStartAddress = null;
    target.mainStartAddressArea = null;
    target.mainEndAddress = null;
    target.mainEndAddressArea = null;
    target.mainReserve = null;

    // Detaching the listeners keeps clicks from reaching onNormalClick after the target's fields
    // are null.
    mainStartAddressAreaView.setOnClickListener(null);
    mainStartAddressAreaView = null;
    mainEndAddressAreaView.setOnClickListener(null);
    mainEndAddressAreaView = null;
  }
}
