/*
 * Binds MainActivity's annotated fields and click handlers, and undoes that on unbind. The
 * constructor finds each required view in the source tree, assigns five fields on the target and
 * routes eight clickable views to onViewClicked through DebouncingOnClickListener. It keeps every
 * clickable view in a field so unbind can remove the listener later. unbind clears the target's
 * fields and the listeners, then lets the superclass release its own bindings.
 */
package com.bravavex.an408.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;
import com.bravavex.an408.ui.main.map.TripViewLayout;

public class MainActivity_ViewBinding extends ELSuperActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  private View leftHeadView;
  private View topCenterAreaView;
  private View topRightAreaView;
  private View middleTripView;
  private View middleWalletView;
  private View middleServiceView;
  private View middleOpinionView;
  private View middleSettingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The superclass binds its own fields before this class binds MainActivity's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.main_left_top_head, "field 'leftHead' and method 'onViewClicked'");
    // The head image is both a field and a click target, so the same view is cast for the field
    // and given a listener.
    target.leftHead = Utils.castView(view, R.id.main_left_top_head, "field 'leftHead'", ImageView.class);
    leftHeadView = view;
    // Debouncing ignores a click that arrives before the previous click has been re-enabled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.leftName = Utils.findRequiredViewAsType(source, R.id.main_left_top_name, "field 'leftName'", TextView.class);
    target.leftLevelIco = Utils.findRequiredViewAsType(source, R.id.main_left_top_level_ico, "field 'leftLevelIco'", ImageView.class);
    target.leftLevel = Utils.findRequiredViewAsType(source, R.id.main_left_top_level, "field 'leftLevel'", TextView.class);
    target.mapGroup = Utils.findRequiredViewAsType(source, R.id.map_group, "field 'mapGroup'", TripViewLayout.class);
    // Views used only for clicks are kept here for unbind but are not assigned to any target
    // field.
    view = Utils.findRequiredView(source, R.id.top_center_area, "method 'onViewClicked'");
    topCenterAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_area, "method 'onViewClicked'");
    topRightAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_left_middle_trip, "method 'onViewClicked'");
    middleTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_left_middle_wallet, "method 'onViewClicked'");
    middleWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_left_middle_service, "method 'onViewClicked'");
    middleServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_left_middle_opinion, "method 'onViewClicked'");
    middleOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_left_middle_setting, "method 'onViewClicked'");
    middleSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftHead = null;
    target.leftName = null;
    target.leftLevelIco = null;
    target.leftLevel = null;
    target.mapGroup = null;

    // Clearing each listener drops the view's reference back to the activity.
    leftHeadView.setOnClickListener(null);
    leftHeadView = null;
    topCenterAreaView.setOnClickListener(null);
    topCenterAreaView = null;
    topRightAreaView.setOnClickListener(null);
    topRightAreaView = null;
    middleTripView.setOnClickListener(null);
    middleTripView = null;
    middleWalletView.setOnClickListener(null);
    middleWalletView = null;
    middleServiceView.setOnClickListener(null);
    middleServiceView = null;
    middleOpinionView.setOnClickListener(null);
    middleOpinionView = null;
    middleSettingView.setOnClickListener(null);
    middleSettingView = null;

    // The superclass unbinds after this class has cleared its own fields.
    super.unbind();
  }
}
