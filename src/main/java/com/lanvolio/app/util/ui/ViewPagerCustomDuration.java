/*
 * Makes the page scroll duration of a ViewPager adjustable by putting a DurationScroller in place
 * of its scroller. initScroller, run from the constructor, uses reflection to find a declared
 * ViewPager field by name, makes it accessible and writes the new scroller into it.
 * setScrollDuration then changes the duration that every later page scroll uses.
 */
package com.lanvolio.app.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that allows to control Scrolling duration
 */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * Stays null if the field lookup fails before the scroller is built, which makes
     * setScrollDuration do nothing.
     */
    public DurationScroller scroller = null;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public final void initScroller() {
        try {
            // The local Field shadows the instance field of the same name; this.scroller below
            // refers to the DurationScroller.
            Field scroller = ViewPager.class.getDeclaredField("y"); //y = scroller
            scroller.setAccessible(true);
            this.scroller = new DurationScroller(getContext(), new DecelerateInterpolator());
            scroller.set(this, this.scroller);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the duration of page scrolls
     *
     * @param milliseconds the scroll time in MS
     */
    public void setScrollDuration(int milliseconds) {
        if (scroller != null) {
            scroller.setDuration(milliseconds);
        }
    }

    public static class DurationScroller extends Scroller {

        /**
         * In milliseconds; used for every scroll until setDuration changes it.
         */
        public int duration = 500;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Both overloads ignore any duration passed in and use the configured one.
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

    }
}
