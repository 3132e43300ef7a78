package com.lanvolio.app.ui.trends.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.charts.formatter.LabelFormatter;

import java.util.ArrayList;
import java.util.List;

/** Displays the labels along the Y Axis of the trends graph. */
public class IxleRexYAxisView extends View {
    private List<ChartLabel> labels = new ArrayList<>();

    private float textSize;
    private Paint labelPaint;
    private LabelFormatter labelFormatter;


    public IxleRexYAxisView(Context context) {
        super(context);
        initPaints();
    }

    public IxleRexYAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public IxleRexYAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public IxleRexYAxisView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        // The cast truncates the pixel size, e.g. 10.5px becomes 10, before it is stored as a
        // float.
        textSize = (int) getContext().getResources().getDimension(R.dimen.text_size_tiny);

        labelPaint = new Paint();
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_grey_text));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(textSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawLabels(Canvas canvas) {
        int xPos = getWidth() / 2;

        // Half the text size. Drawing the baseline this far below a label's y roughly centres the
        // text on that y.
        float textOffset = textSize / 2;
        for (ChartLabel label : labels) {
            // The Y coordinate places the label, the value is the number it displays
            int yValue = label.getY();
            int dataValue = label.getValue();

            // Use the Y value to place the label, ensure that text is not cut by the start/end of
            // the Y axis, just offset it manually based on alignment
            float textYValue = yValue - textOffset;

            // True only when 0 <= yValue < textOffset. The yValue terms below cancel, so the
            // baseline becomes 2 * textOffset, one full text size from the top. Example: textSize
            // 20 and yValue 4 draw at 20 instead of 14.
            if (textYValue < 0 && textYValue >= -textOffset) {
                // Top label of the Y Axis is cut by the top edge
                // of the view, manually adjust to be visible
                float topYValue = yValue + textOffset + textOffset - yValue;
                // labelFormatter has no fallback here, so it must be set before any label is
                // drawn.
                canvas.drawText(labelFormatter.format(dataValue), xPos, topYValue, labelPaint);
            } else {
                canvas.drawText(labelFormatter.format(dataValue), xPos, yValue + textOffset,
                        labelPaint);
            }
        }
    }

    /**
     * Does not invalidate; call refresh after rebuilding the labels.
     */
    public void clearLabels() {
        labels.clear();
    }

    /**
     * Adds a new label for a given axis.
     *
     * @param label The yAxis label data object, contains the y coordinate which is used to
     *              distribute the labels, and the label value which is displayed to the user.
     */
    public void addLabel(ChartLabel label) {
        labels.add(label);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
    }

    /** Sets the formatter used to format the chart labels values. */
    public void setYAxisLabelFormatter(LabelFormatter formatter) {
        labelFormatter = formatter;
    }
}
