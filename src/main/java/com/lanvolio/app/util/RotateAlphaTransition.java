package com.lanvolio.app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import va.k_2;
import va.x_2;

/**
 * Despite the rotate names, only the view's alpha is captured and animated; rotation is left as it
 * is.
 */
public class RotateAlphaTransition extends k_2 {

	/**
	 * Stores the view's alpha under "android:rotate:alpha".
	 */
	@Override
	public void i(x_2 transitionValues) {
		transitionValues.a.put("android:rotate:alpha", transitionValues.b.getAlpha());
	}

	/**
	 * Stores the view's alpha under "android:rotate:alpha".
	 */
	@Override
	public void o(x_2 transitionValues) {
		transitionValues.a.put("android:rotate:alpha", transitionValues.b.getAlpha());
	}

	/**
	 * Creates an ObjectAnimator that fades the view between the two captured alpha values.
	 */
	@Override
	public Animator s(ViewGroup sceneRoot, x_2 startValues, x_2 endValues) {
		ObjectAnimator rotator = null;
		if (startValues != null && endValues != null) {
			View view = endValues.b;
			// The cast unboxes the stored value, so a missing key throws NullPointerException.
			float startRotation = (float) startValues.a.get("android:rotate:alpha");
			float endRotation = (float) endValues.a.get("android:rotate:alpha");
			// only animate if alpha is different
			if (startRotation != endRotation) {
				// Animate from the start alpha to the end alpha.
				view.setAlpha(startRotation);
				rotator = ObjectAnimator.ofFloat(view, View.ALPHA, startRotation, endRotation);
			}
		}
		// Null when either capture is missing or the alpha did not change.
		return rotator;
	}
}
