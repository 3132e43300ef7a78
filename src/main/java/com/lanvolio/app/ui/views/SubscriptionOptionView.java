/*
 * Draws a clickable subscription plan card with a title, a main price and a secondary price line.
 * Every bind method hides the badge, sets the title and main price, and fills the secondary line.
 * The plain and Alt variants show a per-month price. The discount, sale and promo variants instead
 * store the old price, show it formatted, and register a TruncationListener. After the next real
 * layout, that listener checks whether the secondary text has shrunk too small. If it has, the
 * listener replaces it with the bare old price and a strike-through image, then runs the caller's
 * callback. strikeOldPrice makes the same swap on demand, and strikeThroughShown stops it from
 * being applied twice.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvolio.app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ma.SubscriptionOptionBinding;

import s9.StringRes;

public final class SubscriptionOptionView extends FrameLayout {
  /**
   * Assigned only by the three binders that take an old price, so strikeOldPrice needs one of them
   * to have run first.
   */
  private String oldPrice;

  /**
   * Assigned in the constructor through inflateBinding, so it is set before any bind method can be
   * called.
   */
  private SubscriptionOptionBinding binding;

  /**
   * Set to true by strikeOldPrice or by the listener, and no bind method resets it, so after a
   * later rebind strikeOldPrice does nothing.
   */
  private boolean strikeThroughShown = false;

  public SubscriptionOptionView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateBinding(context);
  }

  /**
   * Package-private so TruncationListener, in the same package, can record that it already applied
   * the strike-through.
   */
  void setStrikeThroughShown(boolean strikeThroughShown) {
    this.strikeThroughShown = strikeThroughShown;
  }

  private final void inflateBinding(Context context) {
    // attachToParent is true, so the inflated layout is added directly as a child of this
    // FrameLayout.
    final SubscriptionOptionBinding subscriptionOptionBinding = SubscriptionOptionBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    );
    this.binding = subscriptionOptionBinding;

    // Makes the whole card accept taps and focus rather than only its inner views.
    setClickable(true);
    setFocusable(true);
  }

  /**
   * The secondary line shows the monthly price inserted into the price_per_month format.
   */
  public final void bindPlainPrices(String priceText, String monthlyPriceText) {
    SubscriptionOptionBinding binding = this.binding;
    binding.badge.setVisibility(GONE);
    binding.title.setText(getContext().getString(StringRes.plan_title));
    binding.price.setText(priceText);
    binding.secondaryPrice.setText(
        getContext().getString(StringRes.price_per_month, monthlyPriceText));
  }

  /**
   * truncatedCallback runs only if the listener later finds the secondary text smaller than the
   * minimum size.
   */
  public final void bindDiscountPrices(String priceText, String oldPriceText, Function0<Unit> truncatedCallback) {
    SubscriptionOptionBinding binding = this.binding;
    binding.badge.setVisibility(GONE);
    binding.title.setText(getContext().getString(StringRes.plan_title));
    binding.price.setText(priceText);
    this.oldPrice = oldPriceText;
    binding.secondaryPrice.setText(
        getContext().getString(StringRes.old_price, oldPriceText));
    waitForLayoutThenTruncate(oldPriceText, truncatedCallback);
  }

  /**
   * Same as bindDiscountPrices except for the sale title.
   */
  public final void bindSalePrices(String priceText, String oldPriceText, Function0<Unit> truncatedCallback) {
    SubscriptionOptionBinding binding = this.binding;
    binding.badge.setVisibility(GONE);
    binding.title.setText(getContext().getString(StringRes.sale_plan_title));
    binding.price.setText(priceText);
    this.oldPrice = oldPriceText;
    binding.secondaryPrice.setText(
        getContext().getString(StringRes.old_price, oldPriceText));
    waitForLayoutThenTruncate(oldPriceText, truncatedCallback);
  }

  public final void bindPromoPrices(String priceText, String oldPriceText, Function0<Unit> truncatedCallback) {
    SubscriptionOptionBinding binding = this.binding;
    binding.badge.setVisibility(GONE);
    binding.title.setText(getContext().getString(StringRes.promo_plan_title));
    binding.price.setText(priceText);
    this.oldPrice = oldPriceText;
    binding.secondaryPrice.setText(
        getContext().getString(StringRes.old_price, oldPriceText));
    waitForLayoutThenTruncate(oldPriceText, truncatedCallback);
  }

  /**
   * Uses the sale title with a per-month secondary line and no truncation check.
   */
  public final void bindPlainPricesAlt(String priceText, String monthlyPriceText) {
    SubscriptionOptionBinding binding = this.binding;
    binding.badge.setVisibility(GONE);
    binding.title.setText(getContext().getString(StringRes.sale_plan_title));
    binding.price.setText(priceText);
    binding.secondaryPrice.setText(
        getContext().getString(StringRes.price_per_month, monthlyPriceText));
  }

  /**
   * Uses the promo title with a per-month secondary line and no truncation check.
   */
  public final void bindPromoPricesAlt(String priceText, String monthlyPriceText) {
    SubscriptionOptionBinding binding = this.binding;
    binding.badge.setVisibility(GONE);
    binding.title.setText(getContext().getString(StringRes.promo_plan_title));
    binding.price.setText(priceText);
    binding.secondaryPrice.setText(
        getContext().getString(StringRes.price_per_month, monthlyPriceText));
  }

  public final void strikeOldPrice() {
    SubscriptionOptionBinding binding = this.binding;
    if (!this.strikeThroughShown) {
      // Shows the bare old price instead of the old_price format, because the strike-through image
      // now marks it as old.
      binding.secondaryPrice.setText(this.oldPrice);
      ImageView priceStrikeThrough = binding.priceStrikeThrough;
      ViewUtils.setVisible(priceStrikeThrough, true);
      this.strikeThroughShown = true;
    }
  }

  /**
   * Each call registers a new listener, and each listener removes itself after the first layout
   * with a nonzero size. Binding twice before layout therefore runs the check twice.
   */
  private final void waitForLayoutThenTruncate(String oldPriceText, Function0<Unit> truncatedCallback) {
    SubscriptionOptionBinding binding = this.binding;
    ViewTreeObserver viewTreeObserver = getViewTreeObserver();
    viewTreeObserver.addOnGlobalLayoutListener(new TruncationListener(this, binding, oldPriceText, truncatedCallback));
  }
}
