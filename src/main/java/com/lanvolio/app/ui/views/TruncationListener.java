/*
 * Waits for the option card to be measured, then checks once whether its secondary price text came
 * out smaller than the min_price_text_size dimension. If it did, the listener shows the bare old
 * price with the strike-through image, marks the view so strikeOldPrice will not repeat this, and
 * invokes the callback. It casts the view to SubscriptionOptionView, so it only works with that
 * class.
 */
package com.lanvolio.app.ui.views;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lanvolio.app.util.ViewUtils;

import kotlin.jvm.functions.Function0;

import ma.SubscriptionOptionBinding;

import s9.DimenRes;

public final class TruncationListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final View view;
  final SubscriptionOptionBinding binding;
  final String oldPriceText;
  final Function0 truncatedCallback;

  public TruncationListener(View view, SubscriptionOptionBinding binding, String oldPriceText, Function0 truncatedCallback) {
    this.view = view;
    this.binding = binding;
    this.oldPriceText = oldPriceText;
    this.truncatedCallback = truncatedCallback;
  }

  @Override
  public void onGlobalLayout() {
    // Layout passes before measurement report a zero size, and skipping them keeps the listener
    // registered until the card has a real size.
    if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
      // Removed before the size check, so the check runs only once per registration, whether or
      // not the text fits.
      this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

      // The price text was shrunk below the minimum size, so show the old price struck through instead
      if (binding.secondaryPrice.getTextSize() < ((SubscriptionOptionView)view).getResources().getDimensionPixelSize(DimenRes.min_price_text_size)) {
        binding.secondaryPrice.setText(oldPriceText);
        ((SubscriptionOptionView)view).setStrikeThroughShown(true);
        ImageView priceStrikeThrough = binding.priceStrikeThrough;
        ViewUtils.setVisible(priceStrikeThrough, true);
        // Invoked only in the too-small case, after the text and image have already been updated.
        truncatedCallback.invoke();
      }
    }
  }
}
