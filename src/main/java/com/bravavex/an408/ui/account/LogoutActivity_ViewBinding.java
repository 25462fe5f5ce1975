/*
 * Connects LogoutActivity to its layout. The constructor injects the phone TextView and attaches a
 * debouncing listener to the logout button that calls onViewClick. Unbind clears the target, nulls
 * the field, removes the listener and then calls the parent's unbind, throwing if it has already
 * run.
 */
package com.bravavex.an408.ui.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class LogoutActivity_ViewBinding extends ELSuperActivity_ViewBinding {
  private LogoutActivity target;

  private View viewLogout;

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    // Uses the decor view as the lookup root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.emPhone = Utils.findRequiredViewAsType(source, R.id.em_phone, "field 'emPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emPhone = null;

    viewLogout.setOnClickListener(null);
    viewLogout = null;

    super.unbind();
  }
}
