/*
 * Connects WelcomeActivity to its layout: it looks up each view by id in a root view, stores it in
 * the activity's fields, and routes clicks and checkbox changes to the activity's handler methods.
 * The constructor does all lookups and listener wiring in one pass. Every view that receives a
 * listener is also kept in a private field, so that unbind can detach the listener later. unbind
 * clears the activity's view fields, detaches every listener and drops the kept views; the cleared
 * target then marks the binding as finished.
 */
package com.obteno.lifan.obdtool.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

/**
 * Holds one binding between a WelcomeActivity and its views, used from construction until a single
 * unbind call.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is the only check that stops unbind
   * from running twice.
   */
  private WelcomeActivity target;
  /**
   * Each of these views has a listener attached in the constructor and is kept only so that unbind
   * can remove that listener.
   */
  private View viewBtnStartsearch;
  private View viewBleSearch;
  private View viewServicelicense;
  private View viewAutoErrorBtn;
  private View viewIbuttonPermit;
  private View viewIbuttonDisagree;
  private View viewBtnCeshi;
  private View viewServicelicenseTip2;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error that ButterKnife raises when the id is
    // missing or the view has the wrong type.
    target.bluetoothListView = Utils.findRequiredViewAsType(source, R.id.bluetoothList, "field 'bluetoothListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_startsearch, "field 'startSearchBtn' and method 'startSearchClick'");
    target.startSearchBtn = Utils.castView(view, R.id.btn_startsearch, "field 'startSearchBtn'", Button.class);
    viewBtnStartsearch = view;
    // A debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap starts the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ble_search, "field 'searchImageView' and method 'searchImageClick'");
    target.searchImageView = Utils.castView(view, R.id.ble_search, "field 'searchImageView'", ImageView.class);
    viewBleSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchImageClick();
      }
    });
    // Bound as a field only; it has no listener, so unbind only clears the field.
    target.warningLinearLayout = Utils.findRequiredViewAsType(source, R.id.report_promblem_layout, "field 'warningLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.servicelicense, "field 'serviceLicenseCheckbox' and method 'licenseCheckBoxChange'");
    target.serviceLicenseCheckbox = Utils.castView(view, R.id.servicelicense, "field 'serviceLicenseCheckbox'", CheckBox.class);
    viewServicelicense = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.licenseCheckBoxChange();
      }
    });
    target.serviceLicenseTextView = Utils.findRequiredViewAsType(source, R.id.servicelicense_tip1, "field 'serviceLicenseTextView'", TextView.class);
    target.serviceLicense2TextView = Utils.findRequiredViewAsType(source, R.id.servicelicense_tip3, "field 'serviceLicense2TextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auto_error_btn, "field 'selectStandardView' and method 'selectStandardClick'");
    target.selectStandardView = Utils.castView(view, R.id.auto_error_btn, "field 'selectStandardView'", TextView.class);
    viewAutoErrorBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStandardClick();
      }
    });
    // Bound for its click method only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ibutton_permit, "method 'iAgreePermission'");
    viewIbuttonPermit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iAgreePermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibutton_disagree, "method 'iDisagreePermission'");
    viewIbuttonDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iDisagreePermission();
      }
    });
    // Like the permit and disagree buttons, this view is found only to attach a click handler.
    view = Utils.findRequiredView(source, R.id.btn_ceshi, "method 'clickCeshiButton'");
    viewBtnCeshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCeshiButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.servicelicense_tip2, "method 'clickLicense'");
    viewServicelicenseTip2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLicense();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and then nulled before anything else, so a second unbind throws instead
    // of clearing fields twice.
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released while the binding object is still
    // referenced.
    target.bluetoothListView = null;
    target.startSearchBtn = null;
    target.searchImageView = null;
    target.warningLinearLayout = null;
    target.serviceLicenseCheckbox = null;
    target.serviceLicenseTextView = null;
    target.serviceLicense2TextView = null;
    target.selectStandardView = null;

    // Listeners are removed before the kept views are dropped; otherwise a late click could call
    // into an activity whose fields are already null.
    viewBtnStartsearch.setOnClickListener(null);
    viewBtnStartsearch = null;
    viewBleSearch.setOnClickListener(null);
    viewBleSearch = null;
    ((CompoundButton) viewServicelicense).setOnCheckedChangeListener(null);
    viewServicelicense = null;
    viewAutoErrorBtn.setOnClickListener(null);
    viewAutoErrorBtn = null;
    viewIbuttonPermit.setOnClickListener(null);
    viewIbuttonPermit = null;
    viewIbuttonDisagree.setOnClickListener(null);
    viewIbuttonDisagree = null;
    viewBtnCeshi.setOnClickListener(null);
    viewBtnCeshi = null;
    viewServicelicenseTip2.setOnClickListener(null);
    viewServicelicenseTip2 = null;
  }
}
