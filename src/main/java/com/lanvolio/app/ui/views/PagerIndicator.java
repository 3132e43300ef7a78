/*
 * Shows a horizontal row of dots, one per page, with the dot at activePage drawn with the active
 * image and the rest with the inactive image. setPageCount stores the count, clamps activePage,
 * adds or removes trailing dots, then repaints them all. setActivePage only repaints. The fields
 * are public, so writing them directly skips both steps.
 */
package com.lanvolio.app.ui.views;

import androidx.core.content.ContextCompat;

import resources.DrawableRes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvolio.app.ui.DimensionUtils;

/**
 * A dot based pager widget
 */
public class PagerIndicator extends LinearLayout {

    public int activePage;
    public int pageCount;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Trims dots from the end, then appends new ones, each with a 6dp margin on every side and the
     * inactive image; it leaves the active marking to updateDotImages.
     */
    public final void syncDotCount() {
        while (this.getChildCount() > this.pageCount) {
            this.removeViewAt(this.getChildCount() - 1);
        }

        while (this.getChildCount() < this.pageCount) {

            ImageView iv = new ImageView(getContext());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(
                    DimensionUtils.dpToPx(getContext(), 6),
                    DimensionUtils.dpToPx(getContext(), 6),
                    DimensionUtils.dpToPx(getContext(), 6),
                    DimensionUtils.dpToPx(getContext(), 6)
            );

            iv.setLayoutParams(lp);
            iv.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableRes.pagerDotInactive));
            this.addView(iv);
        }
    }

    public final void updateDotImages() {

        for (int i = 0; i < this.getChildCount(); i++) {
            // The cast holds while syncDotCount is the only code adding children.
            ImageView iv = (ImageView)this.getChildAt(i);

            if (i == activePage) {
                iv.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableRes.pagerDotActive));
            } else {
                iv.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableRes.pagerDotInactive));
            }
        }
    }

    public void setActivePage(int page) {
        activePage = page;
        updateDotImages();
    }

    public void setPageCount(int n) {
        pageCount = n;
        // Only lowers activePage, e.g. active 4 with n = 3 gives 2; n = 0 gives -1, so no dot is
        // marked active.
        activePage = Math.min(activePage, pageCount - 1);
        syncDotCount();
        updateDotImages();
    }
}
