// Stands in for net.cachapa.expandablelayout.ExpandableLayout (cachapa's ExpandableLayout, served only by
// JitPack, not by Maven Central): a container that expands to show its children or collapses to hide them.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    /** The states passed to {@link OnExpansionUpdateListener}. */
    public interface State {
        int COLLAPSED = 0;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private float expansion = 1f;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expansion == 1f;
    }

    public void expand() {
        setExpansion(1f);
    }

    public void collapse() {
        setExpansion(0f);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    // Without the library's animation the change is immediate: the listener sees the final fraction once.
    private void setExpansion(float expansion) {
        this.expansion = expansion;
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        if (listener != null) {
            listener.onExpansionUpdate(expansion, expansion == 0f ? State.COLLAPSED : State.EXPANDED);
        }
    }
}
