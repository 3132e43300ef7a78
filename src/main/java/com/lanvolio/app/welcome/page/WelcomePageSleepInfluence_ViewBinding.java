/*
 * Fills WelcomePageSleepInfluence's pie chart, name text, three influence icons, three fade views
 * and next button from the page's inflated view, then clears them all on unbind. The constructor
 * fails if any of the nine views is missing or of the wrong type. Clearing the fields leaves them
 * null, which is why the page's stopAnimations checks each view for null. unbind may be called
 * only once.
 */
package com.lanvolio.app.welcome.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.reports.ScorePieChart;

public class WelcomePageSleepInfluence_ViewBinding implements Unbinder {

    private WelcomePageSleepInfluence target;

    public WelcomePageSleepInfluence_ViewBinding(WelcomePageSleepInfluence target, View source) {
        this.target = target;
        // Each typed lookup fails if the id is absent from source or the view found is not of the
        // requested class.
        target.scorePieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'scorePieChart'", ScorePieChart.class);
        target.sleepInfluenceName = Utils.findRequiredViewAsType(source, R.id.sleep_influence_name, "field 'sleepInfluenceName'", TextView.class);
        target.sleepInfluenceBaseline = Utils.findRequiredViewAsType(source, R.id.sleep_influence_baseline, "field 'sleepInfluenceBaseline'", ImageView.class);
        target.sleepInfluenceWine = Utils.findRequiredViewAsType(source, R.id.sleep_influence_wine, "field 'sleepInfluenceWine'", ImageView.class);
        target.sleepInfluenceMouth = Utils.findRequiredViewAsType(source, R.id.sleep_influence_mouth, "field 'sleepInfluenceMouth'", ImageView.class);
        // The fade views are used as plain View, so the untyped lookup is enough; it still fails
        // when the id is missing.
        target.baselineFade = Utils.findRequiredView(source, R.id.baseline_fade, "field 'baselineFade'");
        target.wineFade = Utils.findRequiredView(source, R.id.wine_fade, "field 'wineFade'");
        target.mouthFade = Utils.findRequiredView(source, R.id.mouth_fade, "field 'mouthFade'");
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.button_view, "field 'nextButton'", Button.class);
    }

    @Override
    public void unbind() {
        WelcomePageSleepInfluence target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a repeated unbind is rejected by the check above.
        this.target = null;

        // After these assignments, a show method called on the page would hit null views.
        target.scorePieChart = null;
        target.sleepInfluenceName = null;
        target.sleepInfluenceBaseline = null;
        target.sleepInfluenceWine = null;
        target.sleepInfluenceMouth = null;
        target.baselineFade = null;
        target.wineFade = null;
        target.mouthFade = null;
        target.nextButton = null;
    }
}
