package com.lanvolio.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.lanvolio.data.model.IntensitySample;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Line chart with one point per intensity sample. Line pieces and dots are coloured by the band
 * they fall in: below the mild line, between mild and loud, or above loud.
 */
public class SessionIntensityLineChartView extends AbstractChartView {

    private List<IntensitySample> items;

    public SessionIntensityLineChartView(Context context) {
        super(context);
    }

    public SessionIntensityLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init() {
        super.init();
        // The list is created here because setDisplayedValues clears and refills it.
        items = new ArrayList<IntensitySample>();
        this.setDisplayedValues(Collections.<IntensitySample>emptyList());
    }

    @Override
    public int getItemSpacing() {
        int chartWidth = this.getWidth();
        int itemCount = this.getItemCount();

        int minSpacing = (int) dpToPx(getContext(), (float) 28);

        // Spacing never drops below 28dp, e.g. width 300 with 20 items gives 15 px, so the 28dp
        // minimum is used instead.
        int normalSpacing = itemCount > 0 ? chartWidth / itemCount : minSpacing;
        return normalSpacing >= minSpacing ? normalSpacing : minSpacing;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected void drawChart(Canvas canvas, Rect clipBounds, float pxPerUnit) {

        int itemSpacing = getItemSpacing();
        int h = getHeight();

        // the offset to the center of the first point
        int horizontalOffset = itemSpacing / 2;

        // Index range of samples whose slots meet the clip area, e.g. spacing 40, offset 20, clip
        // left 100 gives (100 - 20) / 40 = 2. The +1 here and the +1 in the loop bound draw one
        // extra point, so the line to an off-screen neighbour is still drawn.
        int firstVisiblePosition = (clipBounds.left - horizontalOffset) / itemSpacing;
        int lastVisiblePosition = ((clipBounds.right - horizontalOffset) / itemSpacing) + 1;

        int chartBottom = (int) (h - getHorizontalAxisHeight());

        // Screen y of the thresholds. A larger y is lower on screen, so a point below a line has y
        // greater than that line's y.
        float mildIntensityY = (int) (chartBottom - (getMildIntensity() * pxPerUnit));
        float loudIntensityY = (int) (chartBottom - (getLoudIntensity() * pxPerUnit));

        // draw the line
        for (int i = firstVisiblePosition; i < Math.min(lastVisiblePosition + 1, items.size()); i++) {

            IntensitySample item = items.get(i);
            float intensity = item.intensity;

            // Each point sits at the centre of its slot.
            int x = i * itemSpacing + horizontalOffset;
            int y = (int) (chartBottom - (intensity * pxPerUnit));

            // is there another item after this one
            if (i + 1 < items.size()) {

                // draw a line to the next point
                int x2 = (i + 1) * itemSpacing + horizontalOffset;
                int y2 = (int) (chartBottom - (items.get(i + 1).intensity * pxPerUnit));

                // A segment may be split into up to three colours where it crosses the thresholds.
                drawSegment(canvas, x, y, x2, y2, mildIntensityY, loudIntensityY);
            }
        }


        // draw points on top of the line

        float dotRadius = dpToPx(getContext(), (float) 5);

        for (int i = firstVisiblePosition; i < Math.min(lastVisiblePosition + 1, items.size()); i++) {

            IntensitySample item = items.get(i);
            float intensity = item.intensity;

            int x = i * itemSpacing + horizontalOffset;
            int y = (int) (chartBottom - (intensity * pxPerUnit));

            // draw the highlight under the selected position
            if (i == selectedIndex) {
                // The halo is drawn before the dot so the dot stays on top.
                canvas.drawCircle(x, y, dotRadius + 2, selectionHaloPaint);
                canvas.drawLine(x, y, selectionLineEndX, selectionLineEndY, selectionLinePaint);
            }

            // the point
            if (y > mildIntensityY) {
                // Below the mild line.
                canvas.drawCircle(x, y, dotRadius, lowIntensityPaint);
            } else if (y > loudIntensityY) {
                canvas.drawCircle(x, y, dotRadius, mediumIntensityPaint);
            } else {
                canvas.drawCircle(x, y, dotRadius, highIntensityPaint);
            }
        }

    }

    /**
     * Draws one segment in up to three coloured pieces, cut where it crosses the mild and loud
     * lines.
     */
    private void drawSegment(Canvas canvas, int x, int y, int x2, int y2, float mildIntensityY, float loudIntensityY) {
        boolean segmentDrawn = false;

        // start from the lower point (larger y) and draw towards the higher one
        if (y < y2) {
            // Swapping the ends makes (x, y) the lower end. The rest of the method relies on y >=
            // y2, so h is never positive.
            int t = x;
            x = x2;
            x2 = t;
            t = y;
            y = y2;
            y2 = t;
        }

        // w and h keep the segment's slope. Reusing them after the start moves to an intersection
        // still stays on the same line.
        float w = x2 - x;
        float h = y2 - y;

        // see if segment crosses the mild intensity line
        if (y  > mildIntensityY) {

            // if it ends below or at the line, the whole segment is below the line
            if (y2 >= mildIntensityY) {
                canvas.drawLine(x, y, x2, y2, lowIntensityPaint);
                segmentDrawn = true;

            } else {
                // the segment starts below the line and ends above it
                float xToMildLine = x + w * ((mildIntensityY - y) / h);
                // The fraction (mildIntensityY - y) / h is between 0 and 1, e.g. y 200, y2 100,
                // mild 150 gives h -100 and fraction 0.5, the midpoint.
                float ytoMildLine = y + h * ((mildIntensityY - y) / h);

                // draw the segment between the start point and the intersection point
                canvas.drawLine(x, y, (int) xToMildLine, (int) ytoMildLine, lowIntensityPaint);

                // Continue from the crossing so the next colour starts where this one ended.
                x = (int) xToMildLine;
                y = (int) ytoMildLine;
            }
        }

        // mild/loud crossing
        if (!segmentDrawn && y > loudIntensityY) {
            if (y2 >= loudIntensityY) {
                canvas.drawLine(x, y, x2, y2, mediumIntensityPaint);
                segmentDrawn = true;
            } else {
                // the segment starts below the line and ends above it
                float xToLoudLine = x + (w * ((loudIntensityY - y) / h));
                float ytoLoudLine = y + (h * ((loudIntensityY - y) / h));

                // draw the segment between the start point and the intersection point
                canvas.drawLine(x, y, (int) xToLoudLine, (int) ytoLoudLine, mediumIntensityPaint);

                x = (int) xToLoudLine;
                y = (int) ytoLoudLine;

            }
        }

        // the rest of the segment lies above the loud line
        if (!segmentDrawn) {
            // Whatever has not been drawn yet lies above the loud line.
            canvas.drawLine(x, y, x2, y2, highIntensityPaint);
        }
    }

    public void setDisplayedValues(List<IntensitySample> values) {
        items.clear();
        items.addAll(values);

        // list of intensity values
        List<Float> intensities = new ArrayList<Float>();
        for (IntensitySample s : values) {
            intensities.add(s.intensity);
        }

        // sort the values
        Collections.sort(intensities);

        // find the maximum to calibrate the y axis
        float max = 0;
        if (intensities.size() > 0) {
            // The axis maximum is at least 25, so small values are not stretched to full height.
            max = Math.max((float) 25, Collections.max(intensities));
        }

        // find the threshold 33% and 66% points
        float mildThreshold, loudThreshold;

        // At least three values are needed so that size / 3 - 1 is a valid index. With no values,
        // max and both thresholds stay 0.
        if (intensities.size() > 2) {
            // Thresholds fall between the sorted thirds, averaging the two neighbours. For 9
            // values that is indices 2 and 3, then 5 and 6. For 3 values it is 0 and 1, then 1 and
            // 2.
            mildThreshold = (intensities.get((intensities.size() / 3) - 1) + intensities.get((intensities.size() / 3))) / 2;
            loudThreshold = (intensities.get(((intensities.size() * 2) / 3) - 1) + intensities.get((intensities.size() * 2) / 3)) / 2;
        } else {
            // fallback
            mildThreshold = max * 0.33f;
            loudThreshold = max * 0.66f;
        }

        // calibrate the view with the data
        calibrate((int) (max * 1.3f), (int) (loudThreshold), (int) (mildThreshold));

        if (!intensities.isEmpty()) {
            int sampleCount = values.size();
            // After new data the newest sample is selected and the listener is told.
            this.setSelectedIndex(sampleCount - 1);

            if (selectionListener != null) {
                selectionListener.onItemSelected(sampleCount - 1);
            }
        }

        // The item count, and with it the chart width, may have changed.
        requestLayout();
    }

}
