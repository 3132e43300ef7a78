/*
 * Connects the views of one session list row to the fields of SessionListAdapter.ViewSessionHolder
 * and releases them again. The constructor looks up each view by id inside the row's root view and
 * stores it on the holder, and unbind nulls the same nine fields. The holder's constructor calls
 * ButterKnife.bind before using dateTextView and upgradeButton, so these fields must be set by
 * then.
 */
package com.lanvolio.app.ui.results.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.results.details.SleepInfluenceCaterpillar;
import com.lanvolio.app.ui.views.reports.ScorePieChart;

public class SessionListAdapter$ViewSessionHolder_ViewBinding implements Unbinder {
  private SessionListAdapter.ViewSessionHolder target;

  public SessionListAdapter$ViewSessionHolder_ViewBinding(SessionListAdapter.ViewSessionHolder target,
      View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.session_list_item_date, "field 'dateTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.session_list_item_time, "field 'timeTextView'", TextView.class);
    target.scorePieChart = Utils.findRequiredViewAsType(source, R.id.session_list_item_pie_chart, "field 'scorePieChart'", ScorePieChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.mini_chart, "field 'barChart'", ImageView.class);
    // The view with id badge_list must be a SleepInfluenceCaterpillar in the row layout, or this
    // typed lookup throws.
    target.caterpillar = Utils.findRequiredViewAsType(source, R.id.badge_list, "field 'caterpillar'", SleepInfluenceCaterpillar.class);
    target.purchaseCover = Utils.findRequiredViewAsType(source, R.id.purchase_cover, "field 'purchaseCover'", ViewGroup.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.sessionListContainer, "field 'container'", ViewGroup.class);
    // Bound as a plain View without a type check; the adapter only changes its background.
    target.selectionIndicator = Utils.findRequiredView(source, R.id.selectionIndicator, "field 'selectionIndicator'");
    target.upgradeButton = Utils.findRequiredViewAsType(source, R.id.upgradeButton, "field 'upgradeButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SessionListAdapter.ViewSessionHolder target = this.target;
    // The first unbind nulls target, so any later call lands here and throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.timeTextView = null;
    target.scorePieChart = null;
    target.barChart = null;
    target.caterpillar = null;
    target.purchaseCover = null;
    target.container = null;
    target.selectionIndicator = null;
    target.upgradeButton = null;
  }
}
