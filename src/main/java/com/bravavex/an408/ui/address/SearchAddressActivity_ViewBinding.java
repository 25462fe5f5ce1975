/*
 * Binds the city label of SearchAddressActivity and sends taps on the city area to onViewClick.
 * This comes on top of the search bindings done by the parent constructor. unbind removes the
 * listener, clears the field and then calls the parent.
 */
package com.bravavex.an408.ui.address;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;

public class SearchAddressActivity_ViewBinding extends SearchActivity_ViewBinding {
  private SearchAddressActivity target;

  private View addressCityAreaView;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.address_city = Utils.findRequiredViewAsType(source, R.id.address_city, "field 'address_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_city_area, "method 'onViewClick'");
    addressCityAreaView = view;
    // Repeat taps are dropped until the listener resets, so a quick double tap opens a single city
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address_city = null;

    addressCityAreaView.setOnClickListener(null);
    addressCityAreaView = null;

    super.unbind();
  }
}
