/*
 * Binds a SettingsDeleteAudioActivity's toolbar, two spinners, two delete controls, a progress bar
 * and an archive header from a root view. Clicks on the two delete controls are routed to
 * onDeleteClicked and onDeleteAllClicked. Each delete control is both a field and a click source,
 * so its view is found once and reused for both. unbind clears all seven fields, detaches both
 * listeners and throws if run twice.
 */
package com.lanvolio.app.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsDeleteAudioActivity_ViewBinding implements Unbinder {
  private SettingsDeleteAudioActivity target;

  private View deleteView;

  private View deleteAllView;

  @UiThread
  public SettingsDeleteAudioActivity_ViewBinding(final SettingsDeleteAudioActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinnerSessions = Utils.findRequiredViewAsType(source, R.id.spinner_sessions, "field 'spinnerSessions'", Spinner.class);
    // The recordings id fills the spinnerSamples field; the names differ, so searching for one
    // will not find the other.
    target.spinnerSamples = Utils.findRequiredViewAsType(source, R.id.spinner_recordings, "field 'spinnerSamples'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteButton' and method 'onDeleteClicked'");
    // castView throws with a message naming deleteButton if the view is not a Button, before any
    // listener is attached to it.
    target.deleteButton = Utils.castView(view, R.id.delete, "field 'deleteButton'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all_audio_button, "field 'deleteAllButton' and method 'onDeleteAllClicked'");
    // The delete-all control is typed as TextView, so any TextView subclass, Button included,
    // passes this cast.
    target.deleteAllButton = Utils.castView(view, R.id.delete_all_audio_button, "field 'deleteAllButton'", TextView.class);
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteAllClicked();
      }
    });
    // These two lookups run after both listeners are attached, so if either id is missing the
    // exception leaves the delete controls already wired to the activity.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.archiveHeaderText = Utils.findRequiredViewAsType(source, R.id.archive_header, "field 'archiveHeaderText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsDeleteAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spinnerSessions = null;
    target.spinnerSamples = null;
    target.deleteButton = null;
    target.deleteAllButton = null;
    target.progress = null;
    target.archiveHeaderText = null;

    // Detaching the listeners drops their captured references to the activity from the views.
    deleteView.setOnClickListener(null);
    deleteView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
