/*
 * Butter Knife binding for WalletActivity. It assigns the pay-way and balance text views to the
 * activity, then attaches debouncing click listeners to five views, and every listener calls
 * onViewClick. Only the text views are written into the activity. The clickable views are held
 * here so that unbind can detach their listeners and drop the references.
 */
package com.bravavex.an408.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class WalletActivity_ViewBinding extends ELSuperActivity_ViewBinding {
  private WalletActivity target;

  /**
   * Views held only so that unbind can remove their listeners. The activity never gets a reference
   * to them.
   */
  private View walletPayView;

  private View topRightAreaView;

  private View btnWalletCashView;

  private View walletQuestionView;

  private View walletInvoiceView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Binds against the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.wallet_pay_value = Utils.findRequiredViewAsType(source, R.id.wallet_pay_value, "field 'wallet_pay_value'", TextView.class);
    target.wallet_balance_value = Utils.findRequiredViewAsType(source, R.id.wallet_balance_value, "field 'wallet_balance_value'", TextView.class);
    // Only a click handler is needed for this id, so the view is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.wallet_pay, "method 'onViewClick'");
    walletPayView = view;
    // All five listeners share the same handler, and onViewClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_area, "method 'onViewClick'");
    topRightAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound exactly like the other click views, so it also goes through onViewClick.
    view = Utils.findRequiredView(source, R.id.btn_wallet_cash, "method 'onViewClick'");
    btnWalletCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_question, "method 'onViewClick'");
    walletQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_invoice, "method 'onViewClick'");
    walletInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Unbinding twice throws instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    target.wallet_pay_value = null;
    target.wallet_balance_value = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // activity through it.
    walletPayView.setOnClickListener(null);
    walletPayView = null;
    topRightAreaView.setOnClickListener(null);
    topRightAreaView = null;
    btnWalletCashView.setOnClickListener(null);
    btnWalletCashView = null;
    walletQuestionView.setOnClickListener(null);
    walletQuestionView = null;
    walletInvoiceView.setOnClickListener(null);
    walletInvoiceView = null;

    // The base class releases its bindings last, reversing the order used in the constructor.
    super.unbind();
  }
}
