package com.lanvolio.app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Despite the rotate names, only the view's alpha is captured and animated; rotation is left as it
 * is.
 */
public class RotateAlphaTransition extends Transition {

	/**
	 * Stores the view's alpha under "android:rotate:alpha".
	 */
	@Override
	public void captureStartValues(TransitionValues transitionValues) {
		transitionValues.values.put("android:rotate:alpha", transitionValues.view.getAlpha());
	}

	/**
	 * Stores the view's alpha under "android:rotate:alpha".
	 */
	@Override
	public void captureEndValues(TransitionValues transitionValues) {
		transitionValues.values.put("android:rotate:alpha", transitionValues.view.getAlpha());
	}

	/**
	 * Creates an ObjectAnimator that fades the view between the two captured alpha values.
	 */
	@Override
	public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
		ObjectAnimator rotator = null;
		if (startValues != null && endValues != null) {
			View view = endValues.view;
			// The cast unboxes the stored value, so a missing key throws NullPointerException.
			float startRotation = (float) startValues.values.get("android:rotate:alpha");
			float endRotation = (float) endValues.values.get("android:rotate:alpha");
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
