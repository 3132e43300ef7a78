// Stands in for segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener
// (RobertApikyan's SegmentedControl, served only by JitPack, not by Maven Central): told of every click on a
// segment, even one already selected.
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

public interface OnSegmentClickListener<D> {
    void onSegmentClick(SegmentViewHolder<D> segmentViewHolder);
}
