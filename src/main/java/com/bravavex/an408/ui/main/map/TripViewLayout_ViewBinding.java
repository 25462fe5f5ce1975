/*
 * Binds TripViewLayout's root layout, AMap map view, bottom area and wave view into its fields,
 * and routes debounced clicks on the location button to onViewClick. unbind clears those fields
 * and the button's listener, and it throws on a second call.
 */
package com.bravavex.an408.ui.main.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bravavex.an408.R;
import com.bravavex.an408.common.view.WaveView;

public class TripViewLayout_ViewBinding implements Unbinder {
  private TripViewLayout target;

  private View locationBtnView;

  @UiThread
  public TripViewLayout_ViewBinding(TripViewLayout target) {
    // Uses the layout itself as the view that is searched for ids.
    this(target, target);
  }

  @UiThread
  public TripViewLayout_ViewBinding(final TripViewLayout target, View source) {
    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    // The map view is found under the id map and must be an AMap MapView, or binding throws.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mainBottomArea = Utils.findRequiredViewAsType(source, R.id.main_bottom_area, "field 'mainBottomArea'", LinearLayout.class);
    target.callWaveView = Utils.findRequiredViewAsType(source, R.id.call_waveView, "field 'callWaveView'", WaveView.class);
    // The location button is bound only for its click, so locationBtnView is the only reference
    // kept for detaching it later.
    view = Utils.findRequiredView(source, R.id.location_btn, "method 'onViewClick'");
    locationBtnView = view;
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
    TripViewLayout target = this.target;
    // target doubles as the already-unbound flag, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.mMapView = null;
    target.mainBottomArea = null;
    target.callWaveView = null;

    // Removing the listener stops clicks from reaching onViewClick once the target's fields are
    // null.
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
  }
}
