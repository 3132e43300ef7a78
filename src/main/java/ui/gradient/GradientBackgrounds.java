/*
 * Builds radial-gradient backgrounds centred on a view's bottom edge, swapping the outer colour
 * for a night colour based on the device's current hour when one is given. The apply methods wait
 * for the view's first layout, when its measured size is known, then install the drawable and stop
 * listening. Colours come from the caller or from resource colours.
 */
package ui.gradient;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Calendar;

import androidx.core.content.ContextCompat;

import app.resources4.StringIds;
import app.resources4.DimenIds;

public class GradientBackgrounds {

    public static Drawable createGradient(int height, int width, int to, int from, int bottom, float radiusOne, float radiusTwo, float radiusThree, float radiusFour) {
        // Pure delegation; both entry points give the same drawable.
        return createTimeOfDayGradient(height, width, to, from, bottom, radiusOne, radiusTwo, radiusThree, radiusFour);
    }

    public static Drawable createTimeOfDayGradient(int height, int width, int to, int from, int bottom, float radiusOne, float radiusTwo, float radiusThree, float radiusFour) {
        // Before 07:00 and from 20:00 on, the outer colour is replaced by the night colour
        if (bottom != 0) {
            // A bottom of 0 means no night colour, so colour value 0 cannot act as one; the hour
            // is read once, when the drawable is built, and is not updated later.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 7 || hour >= 20) to = bottom;
        }

        // The first colour sits at the centre and the second at the edge, so from is the centre
        // colour and to the outer one.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{from, to});
        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius reaches from bottom-centre to a top corner: height 300 and width 800 give
        // sqrt(90000 + 160000) = 500.
        gradient.setGradientRadius((float) Math.sqrt(Math.pow(height, 2) + Math.pow(width / 2.0, 2)));
        gradient.setGradientCenter(0.5f, 1f);
        // Corner pairs run top-left, top-right, bottom-right, bottom-left, each radius used for
        // both x and y.
        gradient.setCornerRadii(new float[]{radiusOne, radiusOne, radiusTwo, radiusTwo, radiusThree, radiusThree, radiusFour, radiusFour});
        return gradient;
    }

    public static void applyGradientOnLayout(View view, int to, int from, int bottom, float radiusOne, float radiusTwo, float radiusFour, float radiusThree) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured sizes are known here; a dimension offset is taken off the height before
                // it sets the radius.
                int height = view.getMeasuredHeight() - view.getContext().getResources().getDimensionPixelSize(DimenIds.gradientHeightOffset);
                int width = view.getMeasuredWidth();
                // Radii pass on in the order received, so the argument named radiusFour here fills
                // createGradient's third slot, the bottom-right corner.
                view.setBackground(createGradient(height, width, to, from, bottom, radiusOne, radiusTwo, radiusFour, radiusThree));
                // Removing itself means the background is built once, on the first layout only.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public static void applyDefaultGradient(View view) {
        applyGradientPair(view, ContextCompat.getColor(view.getContext(), StringIds.defaultGradientOuter), ContextCompat.getColor(view.getContext(), StringIds.defaultGradientCenter));
    }

    public static void applyThemeGradient(View view) {
        applyGradientTriple(view, ContextCompat.getColor(view.getContext(), StringIds.themeGradientOuter), ContextCompat.getColor(view.getContext(), StringIds.themeGradientNight), ContextCompat.getColor(view.getContext(), StringIds.themeGradientCenter));
    }

    public static void applyGradientPair(View view, int clr1, int clr2) {
        // Bottom 0 turns off the night swap, and zero radii give square corners.
        applyGradientOnLayout(view, clr1, clr2, 0, 0, 0, 0, 0);
    }

    public static void applyGradientTriple(View view, int clr1, int clr2, int clr3) {
        // clr2 becomes the night colour and clr3 the centre, matching applyThemeGradient's outer,
        // night, centre order.
        applyGradientOnLayout(view, clr1, clr3, clr2, 0, 0, 0, 0);
    }
}
