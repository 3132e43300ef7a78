/*
 * Draws one stacked bar per snore sample, with the high, medium and low fractions stacked from the
 * bottom up and scaled to percent. It sits on the scrolling frame of AbstractChartView.
 * setDisplayedValues copies the samples and derives the axis maximum and two thresholds from their
 * sorted totals. It then calibrates the base class and selects the last sample. drawChart draws
 * only the samples whose slots overlap the clip bounds. It places them with getItemSpacing and
 * scales heights by pxPerUnit, and the thresholds colour the dot on the selected bar.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lanvolio.data.model.SnoreSample;
import com.lanvolio.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SessionSnoreChartView extends AbstractChartView {

    /**
     * Segment fills, separate from the inherited intensity paints that colour the selection dot.
     */
    protected Paint lowPaint;
    protected Paint mediumPaint;
    protected Paint highPaint;
    /**
     * Reused for every segment of every bar, so drawing creates no new rectangles.
     */
    protected RectF barRect = new RectF();

    private List<SnoreSample> snoreSamples;

    public SessionSnoreChartView(Context context) {
        super(context);
    }

    public SessionSnoreChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();

        lowPaint = new Paint();
        lowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        lowPaint.setColor(getResources().getColor(R.color.intensity_low));
        lowPaint.setAntiAlias(true);

        mediumPaint = new Paint();
        mediumPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mediumPaint.setColor(getResources().getColor(R.color.intensity_medium));
        mediumPaint.setAntiAlias(true);

        highPaint = new Paint();
        highPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highPaint.setColor(getResources().getColor(R.color.intensity_high));
        highPaint.setAntiAlias(true);

        snoreSamples = new ArrayList<SnoreSample>();
    }


    @Override
    public int getItemSpacing() {
        int chartWidth = this.getWidth();
        int itemCount = this.getItemCount();

        int minSpacing = (int) dpToPx(getContext(), (float) 28);

        int normalSpacing = itemCount > 0 ? chartWidth / itemCount : minSpacing;
        return normalSpacing >= minSpacing ? normalSpacing : minSpacing;
    }

    @Override
    public int getItemCount() {
        return snoreSamples.size();
    }

    @Override
    protected void drawChart(Canvas canvas, Rect clipBounds, float pxPerUnit) {

        int itemSpacing = getItemSpacing();
        int h = getHeight();

        // the offset to the center of the first bar
        int horizontalOffset = itemSpacing / 2;

        // Clip edges become slot indices once the half-slot offset is removed: spacing 100 and
        // clip 430 to 730 give indices 3 to 7, and the loop adds one more and stops at the list
        // size.
        int firstVisiblePosition = (clipBounds.left - horizontalOffset) / itemSpacing;
        int lastVisiblePosition = ((clipBounds.right - horizontalOffset) / itemSpacing) + 1;

        int chartBottom = (int) (h - getHorizontalAxisHeight());

        // bar width
        int barWidth = Math.min(itemSpacing / 2, (int) dpToPx(getContext(), (float) 40));

        // Threshold lines are cut to whole pixels before the dot colour is compared with them.
        float mildIntensityY = (int) (chartBottom - (getMildIntensity() * pxPerUnit));
        float loudIntensityY = (int) (chartBottom - (getLoudIntensity() * pxPerUnit));

        float dotRadius = dpToPx(getContext(), (float) 5);

        // draw the bars
        for (int i = firstVisiblePosition; i < Math.min(lastVisiblePosition + 1, snoreSamples.size()) ; i++) {

            SnoreSample sample = snoreSamples.get(i);

            int x = i * itemSpacing + horizontalOffset;


            // Cumulative tops: high fraction from the bottom, medium above it, low on top, each
            // times 100 to match the percent calibration; high 0.2, medium 0.3, low 0.1, pxPerUnit
            // 2 and chartBottom 500 give y1 460, y2 400 and y3 380.
            int y1 = (int) (chartBottom - (sample.highFraction * 100 * pxPerUnit));
            int y2 = (int) (chartBottom - ((sample.mediumFraction + sample.highFraction) * 100 * pxPerUnit));
            int y3 = (int) (chartBottom - ((sample.lowFraction + (sample.mediumFraction + sample.highFraction)) * 100 * pxPerUnit));

            int barLeft = x - (barWidth/2);
            int barRight = x + (barWidth/2);

            barRect.left = barLeft;
            barRect.right = barRight;


            // is the top segment tall enough to be drawn with rounded corners?
            boolean loudBarDrawn = false;
            // The top segment gets rounded corners only if it is taller than the 6px radius; the
            // plain rect drawn 6px lower squares off its bottom corners. A shorter segment is
            // dropped and y2 moves up to y3, so the next segment becomes the top.
            if(y2 - y3 > 6.0f) {
                barRect.top = y3;
                barRect.bottom = y2;

                // top segment is drawn
                loudBarDrawn = true;

                canvas.drawRoundRect(barRect, 6.0f, 6.0f, lowPaint);
                barRect.top += 6.0f;
                canvas.drawRect(barRect, lowPaint);

            } else {
                y2 = y3;
            }

            // is the middle segment tall enough to be drawn with rounded corners?
            boolean mediumBarDrawn = false;

            barRect.top = y2;
            barRect.bottom = y1;

            // Under a drawn top segment the middle one is a plain rect; otherwise it becomes the
            // rounded top if it is taller than 6px, or it collapses into y1.
            if(loudBarDrawn) {
                mediumBarDrawn = true;
                canvas.drawRect(barRect, mediumPaint);
            } else if(y1 - y2 > 6.0f){
                // middle segment tall enough to be drawn
                mediumBarDrawn = true;

                canvas.drawRoundRect(barRect, 6.0f, 6.0f, mediumPaint);
                barRect.top += 6.0f;
                canvas.drawRect(barRect, mediumPaint);
            } else {
                y1 = y2;
            }


            barRect.top = y1;
            // The base segment runs down to the inherited inset above the view's bottom rather
            // than to chartBottom.
            barRect.bottom = h - barBottomInset;

            // It is rounded only when both segments above it were dropped, so the bar still has a
            // rounded top.
            if(mediumBarDrawn) {
                canvas.drawRect(barRect, highPaint);
            } else {
                canvas.drawRoundRect(barRect, 6.0f, 6.0f, highPaint);
                barRect.top += 6.0f;
                canvas.drawRect(barRect, highPaint);
            }

            // draw the highlight under the selected position
            if (i == selectedIndex) {
                canvas.drawCircle(x, y3, dotRadius + 2, selectionHaloPaint);
                canvas.drawLine(x, y3, selectionLineEndX, selectionLineEndY, selectionLinePaint);

                // the point
                if (y3 > mildIntensityY) {
                    canvas.drawCircle(x, y3, dotRadius, lowIntensityPaint);
                } else if (y3 > loudIntensityY) {
                    canvas.drawCircle(x, y3, dotRadius, mediumIntensityPaint);
                } else {
                    canvas.drawCircle(x, y3, dotRadius, highIntensityPaint);
                }
            }

            drawSelectedCaret(canvas, clipBounds);
        }
    }

    /**
     * Copies the samples, then ranks their totals as percentages to set the scale and thresholds.
     */
    public void setDisplayedValues(List<SnoreSample> values) {
        snoreSamples.clear();
        snoreSamples.addAll(values);

        // list of floats with intensity percentages
        List<Float> intensities = new ArrayList<Float>();
        for (SnoreSample s : values) {
            intensities.add((s.lowFraction + (s.mediumFraction + s.highFraction)) * 100);
        }

        // sort the values
        Collections.sort(intensities);

        // find the maximum to calibrate the y axis
        float max = 0;
        // The maximum is at least 25, so small totals don't stretch the axis; the axis top is then
        // 1.3 times this.
        if (intensities.size() > 0) {
            max = Math.max(25, Collections.max(intensities));
        }

        // find the threshold 33% and 66% points
        float mildThreshold, loudThreshold;

        // Thresholds are midpoints between neighbours at the one-third and two-thirds ranks:
        // totals 10,20,30,40,50,60 give (20+30)/2 = 25 and (40+50)/2 = 45. With fewer than three
        // totals they fall back to 33% and 66% of max. Both are cut to int and passed loud first.
        if (intensities.size() > 2) {
            mildThreshold = (intensities.get((intensities.size() / 3) - 1) + intensities.get((intensities.size() / 3))) / 2;
            loudThreshold = (intensities.get(((intensities.size() * 2) / 3) - 1) + intensities.get((intensities.size() * 2) / 3)) / 2;
        } else {
            // fallback
            mildThreshold = max * 0.33f;
            loudThreshold = max * 0.66f;
        }

        // calibrate the view with the data
        calibrate((int) (max * 1.3f), (int) (loudThreshold), (int) (mildThreshold));

        // A non-empty list selects its last sample and tells the listener; an empty one leaves the
        // selection alone here.
        if (!intensities.isEmpty()) {
            int sampleCount = values.size();
            this.setSelectedIndex(sampleCount - 1);

            if (selectionListener != null) {
                selectionListener.onItemSelected(sampleCount - 1);
            }
        }

        // The sample count feeds getItemSpacing, so layout is requested again.
        requestLayout();
    }
}
