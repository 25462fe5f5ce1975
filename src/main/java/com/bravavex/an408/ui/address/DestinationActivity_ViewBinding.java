/*
 * Wires DestinationActivity's views by ID. It binds the main layout and the three address labels
 * into the activity's fields, and routes taps on the three address areas to onViewClick. The
 * parent constructor runs first, so the search field and list from SearchActivity are bound before
 * these. unbind clears these bindings first and then calls the parent. The three area views are
 * kept so unbind can remove their listeners.
 */
package com.bravavex.an408.ui.address;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;

public class DestinationActivity_ViewBinding extends SearchActivity_ViewBinding {
  private DestinationActivity target;

  private View addressHomeAreaView;

  private View addressCompanyAreaView;

  private View addressCollectionAreaView;

  @UiThread
  public DestinationActivity_ViewBinding(DestinationActivity target) {
    // Uses the window's decor view as the root in which the IDs are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationActivity_ViewBinding(final DestinationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the ID is missing or the view has another type, so a layout
    // without these views fails at bind time.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.addressHome = Utils.findRequiredViewAsType(source, R.id.address_home, "field 'addressHome'", TextView.class);
    target.addressCompany = Utils.findRequiredViewAsType(source, R.id.address_company, "field 'addressCompany'", TextView.class);
    target.addressCollection = Utils.findRequiredViewAsType(source, R.id.address_collection, "field 'addressCollection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_home_area, "method 'onViewClick'");
    addressHomeAreaView = view;
    // The debouncing listener drops repeat clicks until its posted reset runs, so a quick double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_company_area, "method 'onViewClick'");
    addressCompanyAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_collection_area, "method 'onViewClick'");
    addressCollectionAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DestinationActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main = null;
    target.addressHome = null;
    target.addressCompany = null;
    target.addressCollection = null;

    addressHomeAreaView.setOnClickListener(null);
    addressHomeAreaView = null;
    addressCompanyAreaView.setOnClickListener(null);
    addressCompanyAreaView = null;
    addressCollectionAreaView.setOnClickListener(null);
    addressCollectionAreaView = null;

    super.unbind();
  }
}
