/*
 * Wires EditPersonActivity's bound view fields and click handlers to views in the activity's
 * layout and clears them again on unbind. The constructors look up each required view by ID and
 * give five clickable items one debouncing listener each that forwards to onViewClick. unbind
 * nulls the fields, detaches those listeners, and must run only once.
 */
package com.bravavex.an408.ui.person;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavex.an408.R;
import com.bravavex.an408.common.base.CCPClearEditText;
import com.bravavex.an408.ui.ELSuperActivity_ViewBinding;

public class EditPersonActivity_ViewBinding extends ELSuperActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private EditPersonActivity target;

  /**
   * These five click views are kept only so that unbind can remove their listeners.
   */
  private View topRightAreaView;

  private View epHeadPhotoItemView;

  private View epSexItemView;

  private View epBirthItemView;

  private View epIndustryItemView;

  @UiThread
  public EditPersonActivity_ViewBinding(EditPersonActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonActivity_ViewBinding(final EditPersonActivity target, View source) {
    // The base binding handles the parent class's bindings first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has a different type, and the
    // quoted text names the field in that error.
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
    target.ep_head_photo = Utils.findRequiredViewAsType(source, R.id.ep_head_photo, "field 'ep_head_photo'", ImageView.class);
    target.ep_nickname = Utils.findRequiredViewAsType(source, R.id.ep_nickname, "field 'ep_nickname'", CCPClearEditText.class);
    target.ep_sex = Utils.findRequiredViewAsType(source, R.id.ep_sex, "field 'ep_sex'", TextView.class);
    target.ep_birth = Utils.findRequiredViewAsType(source, R.id.ep_birth, "field 'ep_birth'", TextView.class);
    target.ep_industry = Utils.findRequiredViewAsType(source, R.id.ep_industry, "field 'ep_industry'", TextView.class);
    target.ep_company = Utils.findRequiredViewAsType(source, R.id.ep_company, "field 'ep_company'", CCPClearEditText.class);
    target.ep_profession = Utils.findRequiredViewAsType(source, R.id.ep_profession, "field 'ep_profession'", CCPClearEditText.class);
    target.ep_sign = Utils.findRequiredViewAsType(source, R.id.ep_sign, "field 'ep_sign'", CCPClearEditText.class);
    view = Utils.findRequiredView(source, R.id.top_right_area, "method 'onViewClick'");
    topRightAreaView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while another such click is
    // still pending, so a double tap does not open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ep_head_photo_item, "method 'onViewClick'");
    epHeadPhotoItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ep_sex_item, "method 'onViewClick'");
    epSexItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ep_birth_item, "method 'onViewClick'");
    epBirthItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ep_industry_item, "method 'onViewClick'");
    epIndustryItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_layout = null;
    target.ep_head_photo = null;
    target.ep_nickname = null;
    target.ep_sex = null;
    target.ep_birth = null;
    target.ep_industry = null;
    target.ep_company = null;
    target.ep_profession = null;
    target.ep_sign = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    topRightAreaView.setOnClickListener(null);
    topRightAreaView = null;
    epHeadPhotoItemView.setOnClickListener(null);
    epHeadPhotoItemView = null;
    epSexItemView.setOnClickListener(null);
    epSexItemView = null;
    epBirthItemView.setOnClickListener(null);
    epBirthItemView = null;
    epIndustryItemView.setOnClickListener(null);
    epIndustryItemView = null;

    // The parent's bindings are cleared last, reversing the order used in the constructor.
    super.unbind();
  }
}
