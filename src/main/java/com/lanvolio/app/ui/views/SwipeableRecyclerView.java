/*
 * Lets this RecyclerView take on swipe handling: setSwipeListener builds an ItemTouchHelper
 * callback that paints a nine-patch background behind holders implementing the empty SwipeableItem
 * interface while they are swiped, then attaches it to this list.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import t4.c_2;

import wm.DrawableRes;

public class SwipeableRecyclerView extends RecyclerView {
    public SwipeableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwipeableRecyclerView(Context context) {
        super(context);
    }

    public interface SwipeableItem {
    }

    public interface SwipeListener {
    }

    public void setSwipeListener(SwipeListener callback) {
        // Both direction masks are 8, the value of ItemTouchHelper.RIGHT, so only rightward
        // movement is enabled; each call attaches a new helper to this list.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(8, 8) {

            // Loaded once per callback and cast to NinePatchDrawable, so the resource must be a
            // nine-patch or the cast fails.
            public final NinePatchDrawable drawable = (NinePatchDrawable) c_2.f(getContext(), DrawableRes.swipeBackground);

            @Override
            public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Always returns false, reporting that no move took place.
                return false;
            }

            @Override
            public void B(RecyclerView.ViewHolder viewHolder, int direction) {
                viewHolder.l();
                viewHolder.o();
                throw null;
            }

            @Override
            public void u(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Holders not implementing SwipeableItem are skipped entirely, including the
                // superclass call, so nothing is drawn for them here.
                if(viewHolder instanceof SwipeableItem) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        View view = viewHolder.itemView;
                        // Spans from the list's left edge to the item's laid-out right edge over
                        // its full height, so the background covers the whole row regardless of
                        // how far the item has slid.
                        Rect bounds = new Rect(0, view.getTop(), view.getRight(), view.getBottom());
                        drawable.setBounds(bounds);
                        drawable.draw(c);
                    }
                    // The background is drawn before the superclass call so the item is drawn over
                    // it.
                    super.u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }
        }).attachToRecyclerView(this);
    }
}
