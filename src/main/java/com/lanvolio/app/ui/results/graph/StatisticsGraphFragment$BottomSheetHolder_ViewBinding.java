/*
 * Wires the bottom sheet's five labelled action views and its recordings row to a
 * BottomSheetHolder. For each id, the view obtained is stored in the holder's matching field where
 * one exists, and it gets a click listener that forwards to the holder method of the same name.
 * The constructor does all the binding in one pass. unbind must then run at most once: a second
 * call finds target already null and throws IllegalStateException. Each bound view is also kept in
 * a private field here, so unbind can remove its listener after the holder's fields are cleared.
 */
package com.lanvolio.app.ui.results.graph;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvolio.app.R;

public class StatisticsGraphFragment$BottomSheetHolder_ViewBinding implements Unbinder {
  /**
   * The holder that receives the bindings; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private StatisticsGraphFragment.BottomSheetHolder target;

  /**
   * These view fields exist only so unbind can detach the listeners; the holder's own fields are
   * nulled separately.
   */
  private View exportView;

  private View protectView;

  private View deleteAudioView;

  private View deleteSessionView;

  private View adjustTimeView;

  private View recordingsView;

  public StatisticsGraphFragment$BottomSheetHolder_ViewBinding(final StatisticsGraphFragment.BottomSheetHolder target,
      View source) {
    this.target = target;

    View view;
    // The view obtained here is both cast into actionExport and kept in exportView, so the field
    // and the view carrying the listener are the same object.
    view = butterknife.b.c_2.b(source, R.id.action_export, "field 'actionExport' and method 'onExportClick'");
    target.actionExport = butterknife.b.c_2.a(view, R.id.action_export, "field 'actionExport'", TextView.class);
    exportView = view;
    // The listener captures the final constructor parameter rather than this.target, so it does
    // not depend on that field staying non-null.
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onExportClick();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.action_protect, "field 'actionProtect' and method 'onProtectClick'");
    target.actionProtect = butterknife.b.c_2.a(view, R.id.action_protect, "field 'actionProtect'", TextView.class);
    protectView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onProtectClick();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.action_delete_audio, "field 'actionDeleteAudio' and method 'onDeleteAudioClick'");
    target.actionDeleteAudio = butterknife.b.c_2.a(view, R.id.action_delete_audio, "field 'actionDeleteAudio'", TextView.class);
    deleteAudioView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onDeleteAudioClick();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.action_delete_session, "field 'actionDeleteSession' and method 'onDeleteSessionClick'");
    target.actionDeleteSession = butterknife.b.c_2.a(view, R.id.action_delete_session, "field 'actionDeleteSession'", TextView.class);
    deleteSessionView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onDeleteSessionClick();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.action_adjust_time_in_bed, "field 'actionAdjustTimeInBed' and method 'onAdjustTimeInBedClick'");
    target.actionAdjustTimeInBed = butterknife.b.c_2.a(view, R.id.action_adjust_time_in_bed, "field 'actionAdjustTimeInBed'", TextView.class);
    adjustTimeView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onAdjustTimeInBedClick();
      }
    });
    // The recordings row has no field on the holder, so only its listener is set and the view is
    // kept in recordingsView.
    view = butterknife.b.c_2.b(source, R.id.action_recordings, "method 'onRecordingsClick'");
    recordingsView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onRecordingsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the holder's fields can still be
    // cleared below.
    StatisticsGraphFragment.BottomSheetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionExport = null;
    target.actionProtect = null;
    target.actionDeleteAudio = null;
    target.actionDeleteSession = null;
    target.actionAdjustTimeInBed = null;

    // The views are reached through the private fields here, not through the holder whose fields
    // were just nulled.
    exportView.setOnClickListener(null);
    exportView = null;
    protectView.setOnClickListener(null);
    protectView = null;
    deleteAudioView.setOnClickListener(null);
    deleteAudioView = null;
    deleteSessionView.setOnClickListener(null);
    deleteSessionView = null;
    adjustTimeView.setOnClickListener(null);
    adjustTimeView = null;
    recordingsView.setOnClickListener(null);
    recordingsView = null;
  }
}
