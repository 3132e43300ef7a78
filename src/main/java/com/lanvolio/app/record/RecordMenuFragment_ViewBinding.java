/*
 * Connects RecordMenuFragment to its inflated layout: the constructor looks up each view by id,
 * assigns the fragment's fields and attaches debouncing click listeners that call the fragment's
 * handler methods. Every clickable view is also held in a field here so unbind can detach its
 * listener. unbind nulls the target first, so a second call throws, and then clears every assigned
 * field and listener. A missing id or a wrong view type makes the constructor throw when the
 * layout is bound.
 */
package com.lanvolio.app.record;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.RemediesFactorsBadgeLayout;

public class RecordMenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its nulling is the already-unbound check.
   */
  private RecordMenuFragment target;

  /**
   * The eight clickable-view fields below exist only so unbind can reach the views whose listeners
   * it must remove.
   */
  private View recordLockedView;

  private View recordStartAdView;

  private View remediesLayoutView;

  private View factorsLayoutView;

  private View upgradeView;

  private View sleepTimeLayoutView;

  private View resultsLayoutView;

  private View alarmClockView;

  public RecordMenuFragment_ViewBinding(final RecordMenuFragment target, View source) {
    this.target = target;

    // Reused for the two views that are both a field and a click target: found once, cast for the
    // field, then given its listener.
    View view;
    target.alarmClockButtonIcon = Utils.findRequiredViewAsType(source, R.id.alarmClockButtonIcon, "field 'alarmClockButtonIcon'", ImageView.class);
    target.alarmClockButtonText = Utils.findRequiredViewAsType(source, R.id.alarmClockButtonText, "field 'alarmClockButtonText'", TextView.class);
    target.startNewButton = Utils.findRequiredViewAsType(source, R.id.record_start_new, "field 'startNewButton'", Button.class);
    target.startResumeButton = Utils.findRequiredViewAsType(source, R.id.record_start_resume, "field 'startResumeButton'", Button.class);
    target.remediesImageContainer = Utils.findRequiredViewAsType(source, R.id.remedies_image_container, "field 'remediesImageContainer'", RemediesFactorsBadgeLayout.class);
    target.factorsImageContainer = Utils.findRequiredViewAsType(source, R.id.factors_image_container, "field 'factorsImageContainer'", RemediesFactorsBadgeLayout.class);
    target.remediesSubtitle = Utils.findRequiredViewAsType(source, R.id.remedies_subtitle, "field 'remediesSubtitle'", TextView.class);
    target.factorsSubtitle = Utils.findRequiredViewAsType(source, R.id.factors_subtitle, "field 'factorsSubtitle'", TextView.class);
    target.sleepTimeSubtitle = Utils.findRequiredViewAsType(source, R.id.sleep_time_subtitle, "field 'sleepTimeSubtitle'", TextView.class);
    target.resultsSubtitle = Utils.findRequiredViewAsType(source, R.id.results_subtitle, "field 'resultsSubtitle'", TextView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoView'", ImageView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.record_locked, "field 'recordLockedButton' and method 'onRecordLockedClicked'");
    target.recordLockedButton = Utils.castView(view, R.id.record_locked, "field 'recordLockedButton'", Button.class);
    recordLockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordLockedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_start_with_ad, "field 'recordStartAdButton' and method 'onRecordStartWithAdClicked'");
    target.recordStartAdButton = Utils.castView(view, R.id.record_start_with_ad, "field 'recordStartAdButton'", Button.class);
    recordStartAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordStartWithAdClicked();
      }
    });
    // record_start only gets a field here; its click listener is set in the fragment's
    // onViewCreated.
    target.recordStartButton = Utils.findRequiredViewAsType(source, R.id.record_start, "field 'recordStartButton'", Button.class);
    // These layouts are not fields of the fragment; each one is bound only as a click target that
    // forwards to one handler.
    remediesLayoutView = Utils.findRequiredView(source, R.id.remedies_layout, "method 'onRecordSnoringRemediesButtonClicked'");
    remediesLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordSnoringRemediesButtonClicked();
      }
    });
    factorsLayoutView = Utils.findRequiredView(source, R.id.factors_layout, "method 'onRecordFactorsButttonClicked'");
    factorsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordFactorsButttonClicked();
      }
    });
    upgradeView = Utils.findRequiredView(source, R.id.upgrade_view, "method 'onUpgradeClicked'");
    upgradeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeClicked();
      }
    });
    sleepTimeLayoutView = Utils.findRequiredView(source, R.id.sleep_time_layout, "method 'onRecordTimeToSleepButtonClicked'");
    sleepTimeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordTimeToSleepButtonClicked();
      }
    });
    resultsLayoutView = Utils.findRequiredView(source, R.id.results_layout, "method 'onRResultsButtonClicked'");
    resultsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRResultsButtonClicked();
      }
    });
    // The whole alarm button view is the click target, while its icon and text are bound
    // separately as fields.
    alarmClockView = Utils.findRequiredView(source, R.id.alarmClockButtonView, "method 'onAlarmClockButtonClicked'");
    alarmClockView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmClockButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecordMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fourteen view fields that the constructor assigned on the fragment.
    target.alarmClockButtonIcon = null;
    target.alarmClockButtonText = null;
    target.startNewButton = null;
    target.startResumeButton = null;
    target.remediesImageContainer = null;
    target.factorsImageContainer = null;
    target.remediesSubtitle = null;
    target.factorsSubtitle = null;
    target.sleepTimeSubtitle = null;
    target.resultsSubtitle = null;
    target.logoView = null;
    target.recordLockedButton = null;
    target.recordStartAdButton = null;
    target.recordStartButton = null;

    // Detaches the listeners from all eight clickable views so they stop calling into the
    // fragment, then drops the held references.
    recordLockedView.setOnClickListener(null);
    recordLockedView = null;
    recordStartAdView.setOnClickListener(null);
    recordStartAdView = null;
    remediesLayoutView.setOnClickListener(null);
    remediesLayoutView = null;
    factorsLayoutView.setOnClickListener(null);
    factorsLayoutView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    sleepTimeLayoutView.setOnClickListener(null);
    sleepTimeLayoutView = null;
    resultsLayoutView.setOnClickListener(null);
    resultsLayoutView = null;
    alarmClockView.setOnClickListener(null);
    alarmClockView = null;
  }
}
