/*
 * Binds SearchActivity's search field and result list by ID, after the base activity's own
 * bindings. unbind clears them before handing over to the parent, and calling unbind twice throws.
 */
package com.bravavex.an408.ui.address;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class SearchActivity_ViewBinding extends ELSuperActivity_ViewBinding {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the ID or the view has another type, so every layout
    // used by a subclass must contain both views.
    target.input_search = Utils.findRequiredViewAsType(source, R.id.input_search, "field 'input_search'", TextView.class);
    target.addresslist = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addresslist'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_search = null;
    target.addresslist = null;

    super.unbind();
  }
}
