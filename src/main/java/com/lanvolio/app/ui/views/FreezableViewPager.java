/*
 * A ViewPager that, while frozen, never intercepts touch events, leaving them to its children.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FreezableViewPager extends ViewPager {

    public boolean frozen = false;

    public FreezableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException thrown by the pager's own interception is swallowed and
            // treated as not intercepting.
            return !frozen && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Ignore
            return false;
        }

    }

    public void setFrozen(boolean freeze) {
        frozen = freeze;
    }
}
