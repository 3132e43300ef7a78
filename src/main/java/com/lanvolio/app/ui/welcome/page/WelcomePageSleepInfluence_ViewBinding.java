/*
 * Assigns the nine view fields of a WelcomePageSleepInfluence from the source view by id, and
 * nulls them all on unbind. The three fade fields are plain Views looked up with findRequiredView;
 * the others go through Utils.c with their expected class.
 */
package com.lanvolio.app.ui.welcome.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.reports.ScorePieChart;

public class WelcomePageSleepInfluence_ViewBinding implements Unbinder {
  private WelcomePageSleepInfluence target;

  public WelcomePageSleepInfluence_ViewBinding(WelcomePageSleepInfluence target,
      View source) {
    this.target = target;

    target.scorePieChart = Utils.c(source, R.id.dayPieChart, "field 'scorePieChart'", ScorePieChart.class);
    target.sleepInfluenceName = Utils.c(source, R.id.sleep_influence_name, "field 'sleepInfluenceName'", TextView.class);
    target.sleepInfluenceBaseline = Utils.c(source, R.id.sleep_influence_baseline, "field 'sleepInfluenceBaseline'", ImageView.class);
    target.sleepInfluenceWine = Utils.c(source, R.id.sleep_influence_wine, "field 'sleepInfluenceWine'", ImageView.class);
    target.sleepInfluenceMouth = Utils.c(source, R.id.sleep_influence_mouth, "field 'sleepInfluenceMouth'", ImageView.class);
    // The fade fields are declared as plain View, so no class argument is passed for them.
    target.baselineFade = Utils.findRequiredView(source, R.id.baseline_fade, "field 'baselineFade'");
    target.wineFade = Utils.findRequiredView(source, R.id.wine_fade, "field 'wineFade'");
    target.mouthFade = Utils.findRequiredView(source, R.id.mouth_fade, "field 'mouthFade'");
    target.nextButton = Utils.c(source, R.id.button_view, "field 'nextButton'", Button.class);
  }

  @CallSuper
  public void unbind() {
    WelcomePageSleepInfluence target = this.target;
    // The stored target is read and cleared first, so a repeated unbind throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // hideAllStates still works after this, because clearFadeAnimation skips null views; the state
    // methods use these fields directly and need them bound.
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
