/*
 * Connects the purchase activity's layout to its fields and tap handlers. The constructor looks up
 * each required view under the source view, stores it on the activity, and attaches debouncing
 * click listeners that call the activity's handler methods. References to the five clickable views
 * are kept here so unbind can remove their listeners after clearing the activity's fields. unbind
 * works once and throws on a second call.
 */
package com.lanvolio.app.purchase;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
    private PurchaseActivity target;
    private View viewCloseButton;

    private View viewTheraventCloseButton;

    private View viewPurchase;

    private View viewClose;

    private View viewRestorePurchase;

    public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw if an id is missing or holds the wrong
        // type; the quoted descriptions only build those error messages.
        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ConstraintLayout.class);
        target.flaskImage = Utils.findRequiredViewAsType(source, R.id.flask_image, "field 'flaskImage'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
        // close_button and theravent_close_button both route to onCloseButtonClicked, which
        // finishes the activity without going through leaveScreen.
        view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onCloseButtonClicked'");
        target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageView.class);
        viewCloseButton = view;
        // The debouncing listener collapses rapid repeat taps into a single handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseButtonClicked();
            }
        });
        target.discountText = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'discountText'", TextView.class);
        target.discountTimeLeft = Utils.findRequiredViewAsType(source, R.id.discount_time_left, "field 'discountTimeLeft'", TextView.class);
        view = Utils.findRequiredView(source, R.id.theravent_close_button, "field 'theraventCloseButton' and method 'onCloseButtonClicked'");
        target.theraventCloseButton = Utils.castView(view, R.id.theravent_close_button, "field 'theraventCloseButton'", ImageView.class);
        viewTheraventCloseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseButtonClicked();
            }
        });
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.purchase, "field 'purchaseBtn' and method 'onPurchaseClicked'");
        // purchaseBtn is typed as TextView, so any TextView subclass in the layout passes the
        // cast; other view types throw.
        target.purchaseBtn = Utils.castView(view, R.id.purchase, "field 'purchaseBtn'", TextView.class);
        viewPurchase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPurchaseClicked();
            }
        });
        target.priceWasBtn = Utils.findRequiredViewAsType(source, R.id.price_was, "field 'priceWasBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'closeBtn' and method 'onCloseClicked'");
        target.closeBtn = Utils.castView(view, R.id.close, "field 'closeBtn'", Button.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClicked();
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        // The restore button has no field on the activity; it is looked up only to receive clicks
        // and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.restore_purchase_button, "method 'onRestorePurchaseClicked'");
        viewRestorePurchase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRestorePurchaseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseActivity target = this.target;
        // A null target means unbind has already run; bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.flaskImage = null;
        target.titleTextView = null;
        target.closeButton = null;
        target.discountText = null;
        target.discountTimeLeft = null;
        target.theraventCloseButton = null;
        target.pager = null;
        target.purchaseBtn = null;
        target.priceWasBtn = null;
        target.closeBtn = null;
        target.progress = null;

        // Listeners are cleared through the saved views, since the activity fields holding the
        // same views were nulled above and the restore button never had one.
        viewCloseButton.setOnClickListener(null);
        viewCloseButton = null;
        viewTheraventCloseButton.setOnClickListener(null);
        viewTheraventCloseButton = null;
        viewPurchase.setOnClickListener(null);
        viewPurchase = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewRestorePurchase.setOnClickListener(null);
        viewRestorePurchase = null;
    }
}
