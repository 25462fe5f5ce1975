/*
 * Connects EditCollectionAddressPop to its inflated view. The constructor assigns the popup's
 * topNav and addressName fields from the view and routes clicks on both top-bar areas to
 * onViewClick. It keeps each clickable view, so unbind can later clear the fields and remove the
 * listeners. Calling unbind a second time throws.
 */
package com.bravavex.an408.ui.address.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.common.base.CCPClearEditText;
import com.bravavex.an408.common.view.TopBarView;

public class EditCollectionAddressPop_ViewBinding implements Unbinder {
  private EditCollectionAddressPop target;

  private View topLeftArea;

  private View topRightArea;

  @UiThread
  public EditCollectionAddressPop_ViewBinding(final EditCollectionAddressPop target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, throws an error that names the field or method it
    // was for.
    target.topNav = Utils.findRequiredViewAsType(source, R.id.top_nav, "field 'topNav'", TopBarView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", CCPClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_left_area, "method 'onViewClick'");
    topLeftArea = view;
    // The debouncing listener filters rapid repeated clicks, so one tap cannot confirm the edit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_area, "method 'onViewClick'");
    topRightArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCollectionAddressPop target = this.target;
    // A null target means unbind already ran, so a repeated call is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topNav = null;
    target.addressName = null;

    // Removing the listeners stops the kept views from holding the popup through their click
    // handlers.
    topLeftArea.setOnClickListener(null);
    topLeftArea = null;
    topRightArea.setOnClickListener(null);
    topRightArea = null;
  }
}
