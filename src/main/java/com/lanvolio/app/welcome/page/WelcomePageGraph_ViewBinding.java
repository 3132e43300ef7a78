/*
 * Fills WelcomePageGraph's graph, legend and next-button fields from the page's inflated view and
 * clears them on unbind. A view that is missing or of the wrong type makes the constructor fail,
 * and a second unbind throws.
 */
package com.lanvolio.app.welcome.page;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.session.graph.view.SnoreGraphLegendView;
import com.lanvolio.app.session.graph.view.SnoreGraphView;

public class WelcomePageGraph_ViewBinding implements Unbinder {

    private WelcomePageGraph target;

    public WelcomePageGraph_ViewBinding(WelcomePageGraph target, View source) {
        this.target = target;
        // Each lookup fails if the id is absent from source or the view found is not of the
        // requested class.
        target.graphView = Utils.findRequiredViewAsType(source, R.id.graph_view, "field 'graphView'", SnoreGraphView.class);
        target.legendView = Utils.findRequiredViewAsType(source, R.id.legend, "field 'legendView'", SnoreGraphLegendView.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.button_view, "field 'nextButton'", Button.class);
    }

    @Override
    public void unbind() {
        WelcomePageGraph target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so the check above rejects any later unbind call.
        this.target = null;

        target.graphView = null;
        target.legendView = null;
        target.nextButton = null;
    }
}
