/*
 * Custom view that scatters copies of one star drawable across its own area. onDraw derives the
 * star count from the view's area in dp and keeps one random alpha per star. It then places each
 * star at a random point outside the circle given to setStarExclusion.
 */
package com.lanvolio.app.ui.record.nightview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Random;

import app.resources4.DrawableIds;

/**
 * Star field. The count and alphas are fixed on the first draw that yields stars, while positions
 * are re-randomised on every draw and kept out of the exclusion circle.
 */
public class NightViewBackground extends View {

    /**
     * Exclusion centre and radius in px are zero until setStarExclusion is called, and a radius of
     * zero rejects no point, since a squared distance is never below zero.
     */
    public int exclusionX;
    public int exclusionY;
    public int exclusionRadius;
    /**
     * Zero means not yet computed, so a layout with no area leaves the count at zero and it is
     * computed again on the next draw.
     */
    public int starCount = 0;

    public Drawable starDrawable;
    public int[] starAlphas;

    public final Random random = new Random();

    public NightViewBackground(Context context) {
        super(context);
        loadStarDrawable();
    }

    public NightViewBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStarDrawable();
    }

    public NightViewBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStarDrawable();
    }

    public void loadStarDrawable() {
        starDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.star);
    }

    /**
     * Truncates the result: at density 2.75, 1080 px gives 392 dp, and any non-positive size gives
     * 0.
     */
    public int pxToDp(int px) {
        if (px <= 0) return 0;
        float density = getResources().getDisplayMetrics().density;
        return (int) (px / density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (starCount == 0) {
            // One star per 2000 square dp, so a 392 by 800 dp view gives 313600 / 2000 = 156
            // stars. With zero width or height the count stays zero, so the loop never calls
            // nextInt with a zero bound.
            starCount = (int) ((long) (pxToDp(width) * pxToDp(height))) / 2000;
        }

        // The array has one more slot than the count because the loop reads indices from starCount
        // down to 1, which leaves index 0 unused. Alphas run from 0 to 101 out of 255.
        if (starAlphas == null || starAlphas.length != starCount + 1) {
            starAlphas = new int[starCount + 1];
            for (int i = 0; i < starAlphas.length; i++) {
                starAlphas[i] = random.nextInt(102);
            }
        }

        for (int i = starCount; i > 0; i--) {
            int x;
            int y;
            // Rejection sampling: a point strictly inside the circle is drawn again, while a point
            // on its edge is kept.
            do {
                x = random.nextInt(width);
                y = random.nextInt(height);

                int dx = x - exclusionX;
                int dy = y - exclusionY;
                if (dx * dx + dy * dy < exclusionRadius * exclusionRadius) {
                    continue; // try again to ensure we don't render near the set exclusion
                }
                break;
            } while (true);

            // The 35 px square sits above and to the right of the sampled point, so stars near the
            // top or right edge can be clipped.
            starDrawable.setBounds(x, y - 35, x + 35, y);
            starDrawable.setAlpha(starAlphas[i]);
            starDrawable.draw(canvas);
        }
    }

    /**
     * Only stores the circle; nothing is redrawn until the next onDraw.
     */
    public void setStarExclusion(int exclusionX, int exclusionY, int exclusionRadius) {
        this.exclusionX = exclusionX;
        this.exclusionY = exclusionY;
        this.exclusionRadius = exclusionRadius;
    }
}
