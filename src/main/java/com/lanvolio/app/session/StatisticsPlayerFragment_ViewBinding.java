/*
 * Connects StatisticsPlayerFragment's view fields and click handlers to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each id in source, assigns the
 * matching fragment field, and gives every clickable view a DebouncingOnClickListener that calls
 * the fragment's handler. It keeps the clickable views so unbind can remove their listeners.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.lanvolio.app.session;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.VerticalSeekBar;

public class StatisticsPlayerFragment_ViewBinding implements Unbinder {
  private StatisticsPlayerFragment target;

  /**
   * The six clickable views are held only so unbind can clear their listeners; non-clickable views
   * need no reference here.
   */
  private View moreSamplesView;

  private View favoriteView;

  private View excludeView;

  private View stopView;

  private View nextView;

  private View backView;

  /**
   * Every id must be found in source, or the lookup throws with the description string, which
   * names the field or method that needed it. The debouncing listener lets one click through and
   * ignores further clicks until it re-enables itself on a later frame, so a quick double tap runs
   * a handler once.
   */
  public StatisticsPlayerFragment_ViewBinding(final StatisticsPlayerFragment target, View source) {
    this.target = target;

    View view;
    target.playerInfoTime = Utils.findRequiredViewAsType(source, R.id.playerInfoTime, "field 'playerInfoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_samples, "field 'moreSamplesTextView' and method 'onMoreSamplesClicked'");
    target.moreSamplesTextView = Utils.castView(view, R.id.more_samples, "field 'moreSamplesTextView'", TextView.class);
    moreSamplesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreSamplesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_fav_button, "field 'favoriteButton' and method 'onFavoriteButtonClicked'");
    target.favoriteButton = Utils.castView(view, R.id.player_fav_button, "field 'favoriteButton'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_exclude_button, "field 'excludeButton' and method 'onAttachClicked'");
    target.excludeButton = Utils.castView(view, R.id.player_exclude_button, "field 'excludeButton'", ImageView.class);
    excludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClicked();
      }
    });
    // volumeSeek has no click handler, so no view is kept for it.
    target.volumeSeek = Utils.findRequiredViewAsType(source, R.id.volume_seek, "field 'volumeSeek'", VerticalSeekBar.class);
    // Stop, next and back bind only a handler, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.player_stop_button, "method 'onPlayerStopClicked'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerStopClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_next_button, "method 'onPlayerNextClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_back_button, "method 'onPlayerBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsPlayerFragment target = this.target;
    // target is cleared first, so any second unbind finds null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerInfoTime = null;
    target.moreSamplesTextView = null;
    target.favoriteButton = null;
    target.excludeButton = null;
    target.volumeSeek = null;

    moreSamplesView.setOnClickListener(null);
    moreSamplesView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    excludeView.setOnClickListener(null);
    excludeView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
