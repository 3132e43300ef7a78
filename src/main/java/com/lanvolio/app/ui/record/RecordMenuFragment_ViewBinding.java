/*
 * Binds the record menu screen's views to fields of a RecordMenuFragment and routes taps on eight
 * views to its handler methods, using ButterKnife lookups against the given root view. The
 * constructor does every lookup at once, so each listed id must be present in source with a
 * matching view class, or construction fails. Clickable views are also kept in private fields here
 * so unbind can detach their listeners. Unbind then nulls everything on the fragment and may run
 * only once per binding.
 */
package com.lanvolio.app.ui.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.RemediesFactorsBadgeLayout;
import com.lanvolio.app.ui.views.RippleRelativeLayout;

public class RecordMenuFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private RecordMenuFragment target;

  /**
   * Each of these click-view fields keeps the view whose listener this binding installed, because
   * five of them (remedies, factors, sleep time, results, alarm clock) have no fragment field to
   * reach them through later.
   */
  private View flashSaleClickView;

  private View upgradeClickView;

  private View recordStartAdClickView;

  private View remediesClickView;

  private View factorsClickView;

  private View sleepTimeClickView;

  private View resultsClickView;

  private View alarmClockClickView;

  /**
   * Looks up each view under source by id and writes it into the fragment. The text in each call
   * names the field or method and goes into the error ButterKnife raises when a required id is
   * missing or the view has the wrong class, so source must already hold the inflated layout.
   */
  public RecordMenuFragment_ViewBinding(RecordMenuFragment target, View source) {
    this.target = target;
    View view;

    target.recordStartContainer = Utils.findRequiredViewAsType(source, R.id.record_start_container, "field 'recordStartContainer'", ConstraintLayout.class);
    target.alarmClockButtonIcon = Utils.findRequiredViewAsType(source, R.id.alarmClockButtonIcon, "field 'alarmClockButtonIcon'", ImageView.class);
    target.alarmClockButtonText = Utils.findRequiredViewAsType(source, R.id.alarmClockButtonText, "field 'alarmClockButtonText'", TextView.class);
    target.startNewButton = Utils.findRequiredViewAsType(source, R.id.record_start_new, "field 'startNewButton'", Button.class);
    target.startResumeButton = Utils.findRequiredViewAsType(source, R.id.record_start_resume, "field 'startResumeButton'", Button.class);
    target.remediesSubtitle = Utils.findRequiredViewAsType(source, R.id.remedies_subtitle, "field 'remediesSubtitle'", TextView.class);
    target.factorsSubtitle = Utils.findRequiredViewAsType(source, R.id.factors_subtitle, "field 'factorsSubtitle'", TextView.class);
    target.sleepTimeSubtitle = Utils.findRequiredViewAsType(source, R.id.sleep_time_subtitle, "field 'sleepTimeSubtitle'", TextView.class);
    target.resultsSubtitle = Utils.findRequiredViewAsType(source, R.id.results_subtitle, "field 'resultsSubtitle'", TextView.class);
    // The flash sale view is looked up once, untyped, so the same instance can be cast into the
    // fragment's field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.flash_sale_view, "field 'flashSaleButton' and method 'onFlashSaleClicked'");
    target.flashSaleButton = Utils.castView(view, R.id.flash_sale_view, "field 'flashSaleButton'", RippleRelativeLayout.class);
    this.flashSaleClickView = view;
    // DebouncingOnClickListener drops repeat taps that land before the main thread re-enables
    // clicks after the first one. The anonymous listener captures target, so the view keeps the
    // fragment reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlashSaleClicked();
      }
    });
    target.flashSaleCounter = Utils.findRequiredViewAsType(source, R.id.flash_sale_counter, "field 'flashSaleCounter'", TextView.class);
    // upgradeView is stored as a plain View, so no cast is done and any view class under this id
    // satisfies the binding.
    view = Utils.findRequiredView(source, R.id.upgrade_view, "field 'upgradeView' and method 'onUpgradeClicked'");
    target.upgradeView = view;
    this.upgradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpgradeClicked();
      }
    });
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoView'", ImageView.class);
    target.logoViewNoText = Utils.findRequiredViewAsType(source, R.id.logo_view_no_text, "field 'logoViewNoText'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.record_start_with_ad, "field 'recordStartAdButton' and method 'onRecordStartWithAdClicked'");
    target.recordStartAdButton = Utils.castView(view, R.id.record_start_with_ad, "field 'recordStartAdButton'", Button.class);
    this.recordStartAdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordStartWithAdClicked();
      }
    });
    target.recordStartButton = Utils.findRequiredViewAsType(source, R.id.record_start, "field 'recordStartButton'", Button.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", ViewGroup.class);
    target.bannerContentView = Utils.findRequiredViewAsType(source, R.id.bannerContent, "field 'bannerContentView'", ViewGroup.class);
    target.remediesImageContainer = Utils.findRequiredViewAsType(source, R.id.remedies_image_container, "field 'remediesImageContainer'", RemediesFactorsBadgeLayout.class);
    target.factorsImageContainer = Utils.findRequiredViewAsType(source, R.id.factors_image_container, "field 'factorsImageContainer'", RemediesFactorsBadgeLayout.class);
    target.centerContainer = Utils.findRequiredViewAsType(source, R.id.center_container, "field 'centerContainer'", ViewGroup.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", ViewGroup.class);
    target.galvoNiaButton = Utils.findRequiredViewAsType(source, R.id.galvoNiaButton, "field 'galvoNiaButton'", ImageView.class);
    // From here on the views are bound only for their clicks. The description names just a method,
    // and the fragment gets no field for these views.
    view = Utils.findRequiredView(source, R.id.remedies_layout, "method 'onRecordSnoringRemediesButtonClicked'");
    this.remediesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordSnoringRemediesButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.factors_layout, "method 'onRecordFactorsButttonClicked'");
    this.factorsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordFactorsButttonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_time_layout, "method 'onRecordTimeToSleepButtonClicked'");
    this.sleepTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordTimeToSleepButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.results_layout, "method 'onResultsButtonClicked'");
    this.resultsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResultsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarmClockButtonView, "method 'onAlarmClockButtonClicked'");
    this.alarmClockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlarmClockButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordMenuFragment target = this.target;
    // Reading and clearing this.target first makes a repeated unbind fail fast here, instead of
    // reaching the already-nulled click-view fields below, where setOnClickListener would throw a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment object
    // lives on, and any later access to them sees null.
    target.recordStartContainer = null;
    target.alarmClockButtonIcon = null;
    target.alarmClockButtonText = null;
    target.startNewButton = null;
    target.startResumeButton = null;
    target.remediesSubtitle = null;
    target.factorsSubtitle = null;
    target.sleepTimeSubtitle = null;
    target.resultsSubtitle = null;
    target.flashSaleButton = null;
    target.flashSaleCounter = null;
    target.upgradeView = null;
    target.logoView = null;
    target.logoViewNoText = null;
    target.recordStartAdButton = null;
    target.recordStartButton = null;
    target.bannerView = null;
    target.bannerContentView = null;
    target.remediesImageContainer = null;
    target.factorsImageContainer = null;
    target.centerContainer = null;
    target.buttonContainer = null;
    target.galvoNiaButton = null;

    // Removing each listener drops the view's hold on the captured fragment. Every click view was
    // set in the constructor, so none is null on the first unbind.
    flashSaleClickView.setOnClickListener(null);
    flashSaleClickView = null;
    upgradeClickView.setOnClickListener(null);
    upgradeClickView = null;
    recordStartAdClickView.setOnClickListener(null);
    recordStartAdClickView = null;
    remediesClickView.setOnClickListener(null);
    remediesClickView = null;
    factorsClickView.setOnClickListener(null);
    factorsClickView = null;
    sleepTimeClickView.setOnClickListener(null);
    sleepTimeClickView = null;
    resultsClickView.setOnClickListener(null);
    resultsClickView = null;
    alarmClockClickView.setOnClickListener(null);
    alarmClockClickView = null;
  }
}
