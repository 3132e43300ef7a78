/*
 * Connects WelcomeActivity's pager, indicator and close-button fields, and the close button's
 * click, to the inflated layout, and undoes all of that on unbind. A view that is missing or of
 * the wrong type makes the constructor fail. unbind clears the fields and the click listener, and
 * may be called only once.
 */
package com.lanvolio.app.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.PagerIndicator;

public class WelcomeActivity_ViewBinding implements Unbinder {

    private WelcomeActivity target;
    /**
     * Kept only so unbind can detach the click listener, which holds a reference to the activity.
     */
    private View closeButtonView;

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_dots_layout, "field 'indicator'", PagerIndicator.class);
        // The close button is looked up once and serves both the field and the click handler,
        // which is why the error text names both.
        View view = Utils.findRequiredView(source, R.id.indicator_close_button, "field 'closeButton' and method 'onCloseButtonClicked'");
        target.closeButton = Utils.castView(view, R.id.indicator_close_button, "field 'closeButton'", ImageView.class);
        closeButtonView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap calls onCloseButtonClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.indicator = null;
        target.closeButton = null;

        // Removing the listener stops the view from keeping the activity reachable after unbind.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
