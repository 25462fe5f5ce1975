/*
 * Binds the map_group view of a TripMapActivity to its mapGroup field, on top of the superclass
 * bindings, and uses the window's decor view as the search root when no source is given. unbind
 * clears the field and then the superclass bindings.
 */
package com.bravavex.an408.ui.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;
import com.bravavex.an408.ui.main.map.TripViewLayout;

public class TripMapActivity_ViewBinding extends ELSuperActivity_ViewBinding {
  private TripMapActivity target;

  @UiThread
  public TripMapActivity_ViewBinding(TripMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripMapActivity_ViewBinding(TripMapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mapGroup = Utils.findRequiredViewAsType(source, R.id.map_group, "field 'mapGroup'", TripViewLayout.class);
  }

  @Override
  public void unbind() {
    TripMapActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapGroup = null;

    super.unbind();
  }
}
