/*
 * Binds a TripOrderLayout's passenger and fee text views and wires the passenger area and order
 * button to onOrderClick through debounced listeners. unbind nulls the two fields and detaches
 * both listeners, and it throws if it is called again.
 */
package com.bravavex.an408.ui.main.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;

public class TripOrderLayout_ViewBinding implements Unbinder {
  private TripOrderLayout target;

  private View mainOrderPassengerAreaView;
  private View mainOrderBtnView;

  /**
   * The layout is its own source, so its inflated children are searched for the ids.
   */
  @UiThread
  public TripOrderLayout_ViewBinding(TripOrderLayout target) {
    this(target, target);
  }

  @UiThread
  public TripOrderLayout_ViewBinding(final TripOrderLayout target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or not a TextView.
    target.mainOrderPassenger = Utils.findRequiredViewAsType(source, R.id.main_order_passenger, "field 'mainOrderPassenger'", TextView.class);
    target.mainOrderFee = Utils.findRequiredViewAsType(source, R.id.main_order_fee, "field 'mainOrderFee'", TextView.class);
    // The passenger area gets no field on the target, only a click handler, so
    // mainOrderPassengerAreaView is the one reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.main_order_passenger_area, "method 'onOrderClick'");
    mainOrderPassengerAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    // The local view is overwritten here, so mainOrderBtnView keeps the button for unbind.
    view = Utils.findRequiredView(source, R.id.main_order_btn, "method 'onOrderClick'");
    mainOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TripOrderLayout target = this.target;
    // Guards against a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainOrderPassenger = null;
    target.mainOrderFee = null;

    // Both listeners are removed so neither view can call onOrderClick after unbind.
    mainOrderPassengerAreaView.setOnClickListener(null);
    mainOrderPassengerAreaView = null;
    mainOrderBtnView.setOnClickListener(null);
    mainOrderBtnView = null;
  }
}
