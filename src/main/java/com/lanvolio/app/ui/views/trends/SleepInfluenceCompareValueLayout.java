/*
 * One bar of the comparison: a zero line, a bar view and a value label inside an inflated
 * constraint layout. The constructor stores every input before init, which sets the label text and
 * rewires constraints so that the bar and label sit to the right or the left of the line, with the
 * line placed by horizontal bias. After each layout pass, onLayout overrides the horizontal bounds
 * of the bar and label by hand, scaling the value against the matching total.
 */
package com.lanvolio.app.ui.views.trends;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

/**
 * Single bar with a label showing one influence's value in the comparison.
 */
public class SleepInfluenceCompareValueLayout extends ConstraintLayout {

    /**
     * Taken from the parent's overflowingBars flag. When true, bars are signed around a shared
     * line; when false, every bar grows from the left edge.
     */
    private final boolean compareMode;

    private final String labelText;

    private final float value;
    /**
     * Horizontal bias of the line in mixed mode, from 0 at the left to 1 at the right.
     */
    private final float ratio;
    private final float positiveTotal;
    private final float negativeTotal;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.value_bg)
    View valueBg;

    @BindView(R.id.label)
    TextView label;

    public SleepInfluenceCompareValueLayout(final Context context, final boolean compareMode, final String labelText, final float value, final float ratio, final float positiveTotal, final float negativeTotal) {
        super(context);

        this.compareMode = compareMode;
        this.labelText = labelText;

        this.value = value;
        this.positiveTotal = positiveTotal;
        this.negativeTotal = negativeTotal;
        this.ratio = ratio;

        // The fields must all be set before this call, because init and the layout code read them.
        init(context);
    }

    private void init(final Context context) {
        // With attachToRoot true, inflate returns this layout itself, which the cast relies on.
        ConstraintLayout base = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.sleep_influence_compare_value_item, this, true);

        ButterKnife.bind(this, base);

        label.setText(labelText);

        // These are the children's own params objects, so edits made here apply when the view is
        // first laid out.
        ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        ConstraintLayout.LayoutParams valueBarParams = (ConstraintLayout.LayoutParams) valueBg.getLayoutParams();
        ConstraintLayout.LayoutParams labelParams = (ConstraintLayout.LayoutParams) label.getLayoutParams();


        if (compareMode) {
            // positive only values
            if (positiveTotal > 0 && negativeTotal > 0) {
                // The line is pinned to the item's left edge, and the bar and label chain to its
                // right.
                lineParams.horizontalBias = 0;
                lineParams.leftToLeft = R.id.compare_value_item;

                valueBarParams.leftToRight = R.id.line;
                labelParams.leftToRight = R.id.value_bg;

            }
            // negative only values
            else if (positiveTotal < 0 && negativeTotal < 0) {
                // Mirror of the case above: the line is pinned right, and the bar and label chain
                // leftward.
                lineParams.horizontalBias = 1;
                lineParams.rightToRight = R.id.compare_value_item;

                valueBarParams.rightToLeft = R.id.line;
                labelParams.rightToLeft = R.id.value_bg;
            }
            // mixed positive and negative
            else {
                // The line is placed by the shared ratio. The bar extends right of it for positive
                // values and left for zero or negative ones.
                lineParams.horizontalBias = ratio;
                if (value > 0) {
                    valueBarParams.leftToRight = R.id.line;
                    labelParams.leftToRight = R.id.value_bg;
                } else {
                    valueBarParams.rightToLeft = R.id.line;
                    labelParams.rightToLeft = R.id.value_bg;
                }
            }
        } else {
            // Outside compare mode every bar starts at the left edge, whatever its sign.
            lineParams.horizontalBias = 0;
            lineParams.leftToLeft = R.id.compare_value_item;

            valueBarParams.leftToRight = R.id.line;
            labelParams.leftToRight = R.id.value_bg;
        }
    }


    // Bar and label are positioned by hand after the constraint layout pass
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Manual bar sizes are recomputed on every layout pass.
        layoutValueBar();
    }

    /**
     * Measured width is the width the constraint pass gave the bar, so repeated layouts scale from
     * the full width and never from a bar already shortened.
     */
    private void layoutValueBar() {
        int leftBarPosition;
        int rightBarPosition;
        int labelPosition;

        if (compareMode) {
            int absoluteValueRatio;
            // positive value
            if (value > 0) {
                // Length is the value's share of the positive total times that width, floored at 3
                // px. For example, value 10, total 40 and width 200 give 50.
                absoluteValueRatio = (int) Math.max(Math.abs(value) * valueBg.getMeasuredWidth() / Math.abs(positiveTotal), 3f);

                leftBarPosition = valueBg.getLeft();
                labelPosition = leftBarPosition + absoluteValueRatio;

                rightBarPosition = leftBarPosition + absoluteValueRatio;

            }
            // negative value
            else {
                // Negative bars anchor at the right edge, grow leftward, and put the label just
                // left of the bar.
                absoluteValueRatio = (int) Math.max(Math.abs(value) * valueBg.getMeasuredWidth() / Math.abs(negativeTotal), 3f);

                leftBarPosition = valueBg.getRight() - absoluteValueRatio;
                labelPosition = leftBarPosition - label.getWidth();

                rightBarPosition = valueBg.getRight();
            }
        } else {
            // Scaled against the larger absolute total. A length that truncates to 0 becomes 3,
            // e.g. value 1, total 500 and width 200 give 0.4, which truncates to 0, so every bar
            // stays visible.
            float totalAbs = Math.max(Math.abs(positiveTotal), Math.abs(negativeTotal));

            int length = (int) ((Math.abs(value) * valueBg.getMeasuredWidth()) / totalAbs);
            if (length == 0) length = 3;

            leftBarPosition = valueBg.getLeft();
            labelPosition = leftBarPosition + length;

            rightBarPosition = leftBarPosition + length;
        }

        // LAYOUT BAR AND LABEL
        valueBg.layout(leftBarPosition, valueBg.getTop(), rightBarPosition, valueBg.getTop() + valueBg.getHeight());
        label.layout(labelPosition, label.getTop(), labelPosition + label.getWidth(), label.getTop() + label.getHeight());
    }
}
