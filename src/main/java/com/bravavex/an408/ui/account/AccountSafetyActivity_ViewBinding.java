/*
 * Connects AccountSafetyActivity to its layout. The constructor looks up the required views under
 * the given root, stores the verification row in the activity's field, and gives all three rows
 * debouncing click listeners that call onViewClick. The view references are kept so that unbind
 * can detach those listeners, null the field and clear the target. Only after that does the parent
 * binding clean up its own part.
 */
package com.bravavex.an408.ui.account;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.common.view.SettingItem;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class AccountSafetyActivity_ViewBinding extends ELSuperActivity_ViewBinding {
  private AccountSafetyActivity target;

  /**
   * Held only so unbind can remove the listener; the same goes for the two fields below.
   */
  private View viewAuth;

  private View viewEditPhone;

  private View viewLogout;

  @UiThread
  public AccountSafetyActivity_ViewBinding(AccountSafetyActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafetyActivity_ViewBinding(final AccountSafetyActivity target, View source) {
    // The parent binding runs first, so its own bindings exist before this class adds more.
    super(target, source);

    this.target = target;

    View view;
    // The verification row is both an injected field and a click target, and the lookup message
    // names both so a missing id reports each use.
    target.ac_auth = Utils.castView(view = Utils.findRequiredView(source, R.id.ac_auth, "field 'ac_auth' and method 'onViewClick'"), R.id.ac_auth, "field 'ac_auth'", SettingItem.class);
    viewAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_edit_phone, "method 'onViewClick'");
    viewEditPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_logout, "method 'onViewClick'");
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
    AccountSafetyActivity target = this.target;
    // The cleared target marks the binding as spent, so a second unbind fails instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ac_auth = null;

    viewAuth.setOnClickListener(null);
    viewAuth = null;
    viewEditPhone.setOnClickListener(null);
    viewEditPhone = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    // The parent is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
