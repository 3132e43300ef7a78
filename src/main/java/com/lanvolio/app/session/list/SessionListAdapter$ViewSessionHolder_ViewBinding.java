/*
 * Fills the six view fields of a SessionListAdapter.ViewSessionHolder from views found by id in
 * the row's source view. Each call also passes the field name as a label and the class the view is
 * expected to have. unbind releases the holder and nulls the same six fields, so the holder no
 * longer refers to the row's views.
 */
package com.lanvolio.app.session.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.reports.BarChart;
import com.lanvolio.app.ui.views.reports.RemediesFactorsBadgeList;
import com.lanvolio.app.ui.views.reports.ScorePieChart;

public class SessionListAdapter$ViewSessionHolder_ViewBinding implements Unbinder {
    private SessionListAdapter.ViewSessionHolder target;

    public SessionListAdapter$ViewSessionHolder_ViewBinding(SessionListAdapter.ViewSessionHolder target, View source) {
        this.target = target;

        target.dateTextView = butterknife.a.b_2.b(source, R.id.session_list_item_date, "field 'dateTextView'", TextView.class);
        target.timeTextView = butterknife.a.b_2.b(source, R.id.session_list_item_time, "field 'timeTextView'", TextView.class);
        target.scorePieChart = butterknife.a.b_2.b(source, R.id.session_list_item_pie_chart, "field 'scorePieChart'", ScorePieChart.class);
        target.barChart = butterknife.a.b_2.b(source, R.id.mini_chart, "field 'barChart'", BarChart.class);
        target.remediesFactorsBadgeList = butterknife.a.b_2.b(source, R.id.badge_list, "field 'remediesFactorsBadgeList'", RemediesFactorsBadgeList.class);
        target.purchaseCover = butterknife.a.b_2.b(source, R.id.purchase_cover, "field 'purchaseCover'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        SessionListAdapter.ViewSessionHolder target = this.target;
        // The target reference is cleared before the fields are, so a repeated unbind finds null
        // and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTextView = null;
        target.timeTextView = null;
        target.scorePieChart = null;
        target.barChart = null;
        target.remediesFactorsBadgeList = null;
        target.purchaseCover = null;
    }
}
