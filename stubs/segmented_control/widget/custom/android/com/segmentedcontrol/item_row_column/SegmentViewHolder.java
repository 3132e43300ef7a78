// Stands in for segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder
// (RobertApikyan's SegmentedControl, served only by JitPack, not by Maven Central): one segment's view, its
// text and its position in the control.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.view.View;

public abstract class SegmentViewHolder<D> {
    private final View sectionView;
    private int absolutePosition;
    private boolean selected;

    public SegmentViewHolder(View sectionView) {
        this.sectionView = sectionView;
    }

    /** Called by the control when it puts the segment at a position. */
    public final void bind(D segmentData, int absolutePosition) {
        this.absolutePosition = absolutePosition;
        onSegmentBind(segmentData);
    }

    public final void setSelected(boolean isSelected) {
        boolean reselected = selected && isSelected;
        selected = isSelected;
        onSegmentSelected(isSelected, reselected);
    }

    /** Override to show the selected, unselected or reselected state. */
    public void onSegmentSelected(boolean isSelected, boolean isReselected) {
    }

    public View getSectionView() {
        return sectionView;
    }

    public int getAbsolutePosition() {
        return absolutePosition;
    }

    protected abstract void onSegmentBind(D segmentData);
}
