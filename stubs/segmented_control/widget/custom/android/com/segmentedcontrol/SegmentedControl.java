// Stands in for segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl (RobertApikyan's
// SegmentedControl, served only by JitPack, not by Maven Central): a row of text segments, one of them selected.
// The segments come from the layout's app:segments array or from addSegments; a click selects the segment and
// tells the click listeners. Paddings set in code take effect on notifyConfigIsChanged, as in the library.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class SegmentedControl<D> extends FrameLayout {
    private final LinearLayout row;
    private final List<SegmentViewHolder<D>> segments = new ArrayList<>();
    private final List<OnSegmentClickListener<D>> clickListeners = new ArrayList<>();
    private int textVerticalPadding;
    private int selectedPosition = -1;

    public SegmentedControl(Context context) {
        this(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public SegmentedControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("segments".equals(attrs.getAttributeName(i))) {
                    int arrayId = attrs.getAttributeResourceValue(i, 0);
                    if (arrayId != 0) {
                        addSegments((D[]) getResources().getTextArray(arrayId));
                    }
                }
            }
        }
    }

    public void addSegments(D[] segmentData) {
        addSegments(Arrays.asList(segmentData));
    }

    public void addSegments(List<D> segmentData) {
        for (D data : segmentData) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            SegmentViewHolder<D> holder = new SegmentViewHolder<D>(textView) {
                @Override
                protected void onSegmentBind(D segmentData) {
                    ((TextView) getSectionView()).setText(String.valueOf(segmentData));
                }

                @Override
                public void onSegmentSelected(boolean isSelected, boolean isReselected) {
                    getSectionView().setSelected(isSelected);
                }
            };
            holder.bind(data, segments.size());
            textView.setOnClickListener(v -> onSegmentClick(holder));
            segments.add(holder);
            row.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        notifyConfigIsChanged();
    }

    private void onSegmentClick(SegmentViewHolder<D> holder) {
        setSelectedSegment(holder.getAbsolutePosition());
        for (OnSegmentClickListener<D> listener : new ArrayList<>(clickListeners)) {
            listener.onSegmentClick(holder);
        }
    }

    /** Every click is told, even one on the segment already selected. */
    public void addOnSegmentClickListener(OnSegmentClickListener<D> onSegmentClickListener) {
        clickListeners.add(onSegmentClickListener);
    }

    /** Throws for a position outside the segments, as the library's assertion does. */
    public void setSelectedSegment(int position) {
        if (position < 0 || position >= segments.size()) {
            throw new IndexOutOfBoundsException("SegmentedControl#setSelectedSegment: position " + position
                    + ", size " + segments.size());
        }
        if (selectedPosition != -1 && selectedPosition != position) {
            segments.get(selectedPosition).setSelected(false);
        }
        selectedPosition = position;
        segments.get(position).setSelected(true);
    }

    public void setTextVerticalPadding(int padding) {
        textVerticalPadding = padding;
    }

    /** Applies the configuration set since the last call to every segment. */
    public void notifyConfigIsChanged() {
        for (SegmentViewHolder<D> holder : segments) {
            holder.getSectionView().setPadding(0, textVerticalPadding, 0, textVerticalPadding);
        }
        requestLayout();
    }
}
