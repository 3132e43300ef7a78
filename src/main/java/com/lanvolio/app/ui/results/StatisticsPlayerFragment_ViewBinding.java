/*
 * Wires the statistics player fragment to its inflated layout. Eleven fragment fields are filled
 * from the root view. The more-samples, favorite and exclude views are found once, cast into their
 * fields and given click listeners, while five more views carry only listeners. Each debouncing
 * listener forwards to a fragment click method. The eight clickable views are kept in this object,
 * so unbind can detach their listeners after clearing the fragment's fields. unbind throws if
 * called twice.
 */
package com.lanvolio.app.ui.results;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.VerticalSeekBar;

public class StatisticsPlayerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Set to null by unbind, so a second call fails.
   */
  private StatisticsPlayerFragment target;

  /**
   * One field per clickable view. For the five click-only views these are the only references, and
   * unbind uses all eight to drop their listeners.
   */
  private View moreSamplesView;

  private View favoriteView;

  private View excludeView;

  private View recordingsListView;

  private View stopView;

  private View nextView;

  private View backView;

  private View retryView;

  public StatisticsPlayerFragment_ViewBinding(final StatisticsPlayerFragment target,
      View source) {
    this.target = target;

    View view;
    target.volumeViewParent = Utils.findRequiredViewAsType(source, R.id.volumeViewParent, "field 'volumeViewParent'", FrameLayout.class);
    target.playerInfoTime = Utils.findRequiredViewAsType(source, R.id.playerInfoTime, "field 'playerInfoTime'", TextView.class);
    // The description names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.more_samples, "field 'moreSamplesTextView' and method 'onMoreSamplesClicked'");
    // castView checks that the found view is a TextView before storing it, so a different widget
    // under this id fails here.
    target.moreSamplesTextView = Utils.castView(view, R.id.more_samples, "field 'moreSamplesTextView'", TextView.class);
    moreSamplesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreSamplesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_fav_button, "field 'favoriteButton' and method 'onFavoriteButtonClicked'");
    target.favoriteButton = Utils.castView(view, R.id.player_fav_button, "field 'favoriteButton'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoriteButtonClicked();
      }
    });
    // The exclude button's handler is onAttachClicked, which toggles the current sample's excluded
    // state.
    view = Utils.findRequiredView(source, R.id.player_exclude_button, "field 'excludeButton' and method 'onAttachClicked'");
    target.excludeButton = Utils.castView(view, R.id.player_exclude_button, "field 'excludeButton'", ImageView.class);
    excludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttachClicked();
      }
    });
    target.volumeSeek = Utils.findRequiredViewAsType(source, R.id.volume_seek, "field 'volumeSeek'", VerticalSeekBar.class);
    // These three containers are stored as plain View, so no cast is checked.
    target.progressContainer = Utils.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.downloadErrorContainer = Utils.findRequiredView(source, R.id.download_error_container, "field 'downloadErrorContainer'");
    target.pinnedLabelContainer = Utils.findRequiredView(source, R.id.pinnedLabelContainer, "field 'pinnedLabelContainer'");
    target.labelText = Utils.findRequiredViewAsType(source, R.id.labelText, "field 'labelText'", EditText.class);
    target.labelPin = Utils.findRequiredViewAsType(source, R.id.labelPin, "field 'labelPin'", ImageView.class);
    // Click-only view: nothing goes into the fragment, only the listener and this local reference.
    view = Utils.findRequiredView(source, R.id.recordingsListButton, "method 'onRecordingsListClicked'");
    recordingsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordingsListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_stop_button, "method 'onPlayerStopClicked'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerStopClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_next_button, "method 'onPlayerNextClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_back_button, "method 'onPlayerBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerBackClicked();
      }
    });
    // The retry button restarts the cloud download of the current sample.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.volumeViewParent = null;
    target.playerInfoTime = null;
    target.moreSamplesTextView = null;
    target.favoriteButton = null;
    target.excludeButton = null;
    target.volumeSeek = null;
    target.progressContainer = null;
    target.downloadErrorContainer = null;
    target.pinnedLabelContainer = null;
    target.labelText = null;
    target.labelPin = null;

    // Assumes the constructor completed, since each of these eight references is dereferenced
    // without a null check.
    moreSamplesView.setOnClickListener(null);
    moreSamplesView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    excludeView.setOnClickListener(null);
    excludeView = null;
    recordingsListView.setOnClickListener(null);
    recordingsListView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
