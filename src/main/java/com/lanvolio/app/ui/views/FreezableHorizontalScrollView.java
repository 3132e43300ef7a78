/*
 * A horizontal scroll view whose touch handling is switched off while the frozen flag is set.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class FreezableHorizontalScrollView extends HorizontalScrollView{

    public boolean frozen = false;

    public FreezableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While frozen, returns false before any dispatch, so neither this view nor its children
        // receive the event and it is reported as not handled.
        return !frozen && super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !frozen && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While frozen, consumes the event without scrolling.
        return frozen || super.onTouchEvent(ev);
    }

    public void setFrozen(boolean freeze) {
        frozen = freeze;
    }
}
