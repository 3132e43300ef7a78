/*
 * Custom view that draws one row of round badges, one per icon: remedies on the quiet colour
 * first, then factors on the light colour. Callers set both icon lists before the view draws.
 * onDraw takes the badge size from the view height, fits as many badges as the width allows and
 * stops at that count, so factors are the first to be dropped. The paints and the bounds rectangle
 * are built once in init and reused on every draw.
 */
package com.lanvolio.app.ui.views.reports;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lanvolio.app.R;

import java.util.List;

/**
 * Draws icons of remedies and factors, remedies first and factors after them
 */
public class RemediesFactorsBadgeList extends View {

    private Paint quietPaint;
    private Paint lightPaint;
    private List<Bitmap> remedyIcons;
    private List<Bitmap> factorIcons;
    private RectF iconBounds;

    public RemediesFactorsBadgeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setRemedyIcons(List<Bitmap> remedyIcons) {
        this.remedyIcons = remedyIcons;
    }

    public void setFactorIcons(List<Bitmap> factorIcons) {
        this.factorIcons = factorIcons;
    }

    private void init() {
        quietPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        quietPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_quiet));
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_light));
        iconBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasNoIcons()) return;

        // Each badge is as tall as the view. Spacing between centres is kept between 1.5 and 3
        // radii.
        float radius = 0.5f * getHeight();
        float maxDistance = 3.0f * radius;

        float distance = radius * 1.5f;

        // Centres may span the width minus one height, leaving half a height at each edge.
        // Example: width 400, height 40 gives radius 20, distance 30 and maxItems (360 / 30) + 1 =
        // 13.
        int maxItems = (int) ((float) (getWidth() - getHeight()) / distance) + 1;

        int itemsCount = remedyIcons.size() + factorIcons.size();

        int itemsToDraw = itemsCount;
        float startX = radius;

        if (itemsCount > maxItems) {
            itemsToDraw = maxItems;
        } else {
            // When all items fit, drawing starts left of centre by distance times (count - 1). For
            // example, 3 items at width 400 start at 200 - 30 * 2 = 140.
            startX = (getWidth() / 2.0f) - (distance * (float) (itemsToDraw - 1));
        }

        // Keeps the first badge fully inside the left edge.
        if (startX < radius) startX = radius;

        // Spread the items over the free width, kept between the minimum and maximum spacing
        float paddingBetween = maxDistance;
        if (itemsToDraw > 1) {
            // For example, 3 items at width 400 and height 40 give 360 / 2 = 180, which is then
            // clamped down to maxDistance 60.
            paddingBetween = (float) (getWidth() - getHeight()) / (float) (itemsToDraw - 1);
        }

        if (paddingBetween < distance) paddingBetween = distance;

        if (paddingBetween > maxDistance) paddingBetween = maxDistance;

        int i = 0;
        for (Bitmap remedy : remedyIcons) {
            if (i < itemsToDraw) {
                float centerX = startX + i * paddingBetween;
                drawCircle(canvas, centerX, radius, quietPaint);
                drawIcon(canvas, centerX, radius, remedy);
            } else {
                // Returning here also skips every factor once the limit is reached among the
                // remedies.
                return;
            }
            i++;
        }

        for (Bitmap factor : factorIcons) {
            if (i < itemsToDraw) {
                float centerX = startX + i * paddingBetween;
                drawCircle(canvas, centerX, radius, lightPaint);
                drawIcon(canvas, centerX, radius, factor);
            } else {
                return;
            }
            i++;
        }
    }

    private void drawCircle(Canvas canvas, float centerX, float centerY, Paint paint) {
        // centerY is passed the radius, so it is both the vertical centre and the circle's radius,
        // and each circle touches the top and bottom of the view.
        canvas.drawCircle(centerX, centerY, centerY, paint);
    }

    private void drawIcon(Canvas canvas, float centerX, float centerY, Bitmap icon) {
        // With centerY equal to the radius r, the icon box spans 1.5r both ways, from 0.25r to
        // 1.75r vertically, centred in the circle.
        iconBounds.set(centerX - 0.75f * centerY, 0.25f * centerY, centerX + 0.75f * centerY, 2 * centerY - 0.25f * centerY);
        canvas.drawBitmap(icon, null, iconBounds, null);
    }

    private boolean hasNoIcons() {
        // && binds tighter than ||, so either list being null, or both being empty, means nothing
        // is drawn.
        return remedyIcons == null || factorIcons == null || remedyIcons.isEmpty() && factorIcons.isEmpty();
    }
}
