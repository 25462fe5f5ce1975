/*
 * Looks up the four text views of a TripCancelLayout by id inside a source view and stores them in
 * the layout's fields; a missing required view throws at lookup. unbind nulls those fields and
 * clears its own target reference.
 */
package com.bravavex.an408.ui.main.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavex.an408.R;

public class TripCancelLayout_ViewBinding implements Unbinder {
  private TripCancelLayout target;

  @UiThread
  public TripCancelLayout_ViewBinding(TripCancelLayout target) {
    // The layout itself serves as the source because the views are its own inflated children.
    this(target, target);
  }

  @UiThread
  public TripCancelLayout_ViewBinding(TripCancelLayout target, View source) {
    // The target is kept only so unbind can later clear its fields.
    this.target = target;

    target.mainCancelTime = Utils.findRequiredViewAsType(source, R.id.main_cancel_time, "field 'mainCancelTime'", TextView.class);
    target.mainCancelStartAddress = Utils.findRequiredViewAsType(source, R.id.main_cancel_start_address, "field 'mainCancelStartAddress'", TextView.class);
    target.mainCancelEndAddress = Utils.findRequiredViewAsType(source, R.id.main_cancel_end_address, "field 'mainCancelEndAddress'", TextView.class);
    target.mainCancelReason = Utils.findRequiredViewAsType(source, R.id.main_cancel_reason, "field 'mainCancelReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripCancelLayout target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainCancelTime = null;
    target.mainCancelStartAddress = null;
    target.mainCancelEndAddress = null;
    target.mainCancelReason = null;
  }
}
