/*
 * Connects a TripDetailLayout to its inflated views. It finds twelve views into the layout's
 * fields and puts a DebouncingOnClickListener on eight clickable views, each of which forwards to
 * target.onDetailClick. Each clickable view is also held in a field of this class, so unbind can
 * detach its listener even when the layout has no field for it. unbind nulls the twelve fields,
 * then detaches and drops all eight listeners.
 */
package com.bravavex.an408.ui.main.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.common.view.CCPImageButton;
import com.bravavex.an408.common.view.RichTextView;

public class TripDetailLayout_ViewBinding implements Unbinder {
  private TripDetailLayout target;

  /**
   * Held only so unbind can detach this view's listener; the other seven view fields below serve
   * the same purpose.
   */
  private View viewMainTripPointShare;

  private View viewMainTripPointCancel;

  /**
   * Msg, call and more have no field on the target, so these are their only references.
   */
  private View viewMainTripPointMsg;

  private View viewMainTripPointCall;

  private View viewMainTripPointMore;

  private View viewMainTripPay;

  private View viewMainTripFeeDoubt;

  private View viewMainTripEvaluate;

  @UiThread
  public TripDetailLayout_ViewBinding(TripDetailLayout target) {
    // The layout itself serves as the source because the views are its own inflated children.
    this(target, target);
  }

  @UiThread
  public TripDetailLayout_ViewBinding(final TripDetailLayout target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn.
    View view;
    target.mainTripMsg = Utils.findRequiredViewAsType(source, R.id.main_trip_msg, "field 'mainTripMsg'", RichTextView.class);
    target.mainTripFee = Utils.findRequiredViewAsType(source, R.id.main_trip_fee, "field 'mainTripFee'", TextView.class);
    target.mainTripDriver = Utils.findRequiredViewAsType(source, R.id.main_trip_driver, "field 'mainTripDriver'", TextView.class);
    target.mainTripDriverHead = Utils.findRequiredViewAsType(source, R.id.main_trip_driver_head, "field 'mainTripDriverHead'", ImageView.class);
    target.mainTripStarLevel = Utils.findRequiredViewAsType(source, R.id.main_trip_star_level, "field 'mainTripStarLevel'", CCPImageButton.class);
    target.mainTripOrderNum = Utils.findRequiredViewAsType(source, R.id.main_trip_order_num, "field 'mainTripOrderNum'", TextView.class);
    target.mainTripLicense = Utils.findRequiredViewAsType(source, R.id.main_trip_license, "field 'mainTripLicense'", TextView.class);
    target.mainTripCar = Utils.findRequiredViewAsType(source, R.id.main_trip_car, "field 'mainTripCar'", TextView.class);
    // Share is both a field and a click source, so it is found once and then cast, and the same
    // view object serves both roles. castView throws if the view is not a CCPImageButton.
    view = Utils.findRequiredView(source, R.id.main_trip_point_share, "field 'mainTripPointShare' and method 'onDetailClick'");
    target.mainTripPointShare = Utils.castView(view, R.id.main_trip_point_share, "field 'mainTripPointShare'", CCPImageButton.class);
    viewMainTripPointShare = view;
    // DebouncingOnClickListener drops a second tap that arrives before clicks are re-enabled on
    // the next main-thread message, so a fast double tap reaches onDetailClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    // Cancel follows the same find-then-cast pattern as share.
    view = Utils.findRequiredView(source, R.id.main_trip_point_cancel, "field 'mainTripPointCancel' and method 'onDetailClick'");
    target.mainTripPointCancel = Utils.castView(view, R.id.main_trip_point_cancel, "field 'mainTripPointCancel'", CCPImageButton.class);
    viewMainTripPointCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    target.mainTripPayArea = Utils.findRequiredViewAsType(source, R.id.main_trip_pay_area, "field 'mainTripPayArea'", LinearLayout.class);
    target.mainTripEvaluateArea = Utils.findRequiredViewAsType(source, R.id.main_trip_evaluate_area, "field 'mainTripEvaluateArea'", LinearLayout.class);
    // Msg is looked up for its click only; it gets no field on the target.
    view = Utils.findRequiredView(source, R.id.main_trip_point_msg, "method 'onDetailClick'");
    viewMainTripPointMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_trip_point_call, "method 'onDetailClick'");
    viewMainTripPointCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_trip_point_more, "method 'onDetailClick'");
    viewMainTripPointMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_trip_pay, "method 'onDetailClick'");
    viewMainTripPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_trip_fee_doubt, "method 'onDetailClick'");
    viewMainTripFeeDoubt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_trip_evaluate, "method 'onDetailClick'");
    viewMainTripEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TripDetailLayout target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTripMsg = null;
    target.mainTripFee = null;
    target.mainTripDriver = null;
    target.mainTripDriverHead = null;
    target.mainTripStarLevel = null;
    target.mainTripOrderNum = null;
    target.mainTripLicense = null;
    target.mainTripCar = null;
    target.mainTripPointShare = null;
    target.mainTripPointCancel = null;
    target.mainTripPayArea = null;
    target.mainTripEvaluateArea = null;

    // Listeners are removed because each anonymous listener captures target, and otherwise the
    // views would keep calling into it after unbind.
    viewMainTripPointShare.setOnClickListener(null);
    viewMainTripPointShare = null;
    viewMainTripPointCancel.setOnClickListener(null);
    viewMainTripPointCancel = null;
    viewMainTripPointMsg.setOnClickListener(null);
    viewMainTripPointMsg = null;
    viewMainTripPointCall.setOnClickListener(null);
    viewMainTripPointCall = null;
    viewMainTripPointMore.setOnClickListener(null);
    viewMainTripPointMore = null;
    viewMainTripPay.setOnClickListener(null);
    viewMainTripPay = null;
    viewMainTripFeeDoubt.setOnClickListener(null);
    viewMainTripFeeDoubt = null;
    viewMainTripEvaluate.setOnClickListener(null);
    viewMainTripEvaluate = null;
  }
}
