/*
 * Connects EditMobileActivity to its layout. The constructor injects the phone TextView and
 * attaches a debouncing click listener to the edit button that forwards to onViewClick. Unbind
 * reverses both steps, rejects a second call, and then lets the parent binding release its own
 * views.
 */
package com.bravavex.an408.ui.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class EditMobileActivity_ViewBinding extends ELSuperActivity_ViewBinding {
  private EditMobileActivity target;

  private View viewEdit;

  @UiThread
  public EditMobileActivity_ViewBinding(EditMobileActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMobileActivity_ViewBinding(final EditMobileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Unlike a plain lookup, this one also checks the view's type against TextView.
    target.emPhone = Utils.findRequiredViewAsType(source, R.id.em_phone, "field 'emPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.em_edit, "method 'onViewClick'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditMobileActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emPhone = null;

    viewEdit.setOnClickListener(null);
    viewEdit = null;

    // The parent binding is cleared after this class's own state.
    super.unbind();
  }
}
