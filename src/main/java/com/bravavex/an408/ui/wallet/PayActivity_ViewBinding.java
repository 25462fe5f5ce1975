/*
 * Butter Knife binding for PayActivity. It looks up the main layout and the two payment areas,
 * assigns them to the activity's fields, and sends clicks on both areas to onViewClick. unbind
 * undoes all of this and may run only once.
 */
package com.bravavex.an408.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class PayActivity_ViewBinding extends ELSuperActivity_ViewBinding {
  private PayActivity target;

  private View zhifubaoAreaView;

  private View weixinAreaView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    // The base class binds its own views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    // findRequiredView throws if the id is missing. The description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.zhifubao_area, "field 'zhifubaoArea' and method 'onViewClick'");
    target.zhifubaoArea = Utils.castView(view, R.id.zhifubao_area, "field 'zhifubaoArea'", LinearLayout.class);
    // Kept so that unbind can detach the listener later.
    zhifubaoAreaView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not open two
    // popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_area, "field 'weixinArea' and method 'onViewClick'");
    target.weixinArea = Utils.castView(view, R.id.weixin_area, "field 'weixinArea'", LinearLayout.class);
    weixinAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind fails fast instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.layout_main = null;
    target.zhifubaoArea = null;
    target.weixinArea = null;

    zhifubaoAreaView.setOnClickListener(null);
    zhifubaoAreaView = null;
    weixinAreaView.setOnClickListener(null);
    weixinAreaView = null;

    // The base class's bindings are released last, in the reverse order of construction.
    super.unbind();
  }
}
