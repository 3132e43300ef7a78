/*
 * Connects a WelcomeActivity to its views. The constructor finds each required view by id, stores
 * it in the activity's fields and wires the close button to onCloseButtonClicked. unbind clears
 * all of that, and it may run only once per binding.
 */
package com.lanvolio.app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.nightview.NightViewBackground;
import com.lanvolio.app.ui.views.PagerIndicator;

public class WelcomeActivity_ViewBinding implements Unbinder {

    private WelcomeActivity target;

    private View closeButtonView;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_dots_layout, "field 'indicator'", PagerIndicator.class);
        target.nextArrowView = Utils.findRequiredView(source, R.id.indicator_next_button, "field 'nextArrowView'");
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", NightViewBackground.class);

        // The close button is required even though no field holds it, so a layout without it fails
        // at bind time. The debouncing listener keeps rapid repeat taps from calling the handler
        // more than once.
        closeButtonView = Utils.findRequiredView(source, R.id.indicator_close_button, "method 'onCloseButtonClicked'");
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws; target is cleared first so that this check catches any later
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.indicator = null;
        target.nextArrowView = null;
        target.background = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
