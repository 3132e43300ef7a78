/*
 * Assigns a WelcomePageGraph's graph, legend and next-button fields from the source view by id,
 * and nulls them again on unbind. The sessionService field is not touched here; it is set only
 * through setSessionService.
 */
package com.lanvolio.app.ui.welcome.page;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.results.graph.view.SnoreGraphView;
import com.lanvolio.app.ui.results.graph.view.legend.SnoreGraphLegendView;

public class WelcomePageGraph_ViewBinding implements Unbinder {
  private WelcomePageGraph target;

  public WelcomePageGraph_ViewBinding(WelcomePageGraph target,
      View source) {
    this.target = target;

    target.graphView = Utils.c(source, R.id.graph_view, "field 'graphView'", SnoreGraphView.class);
    target.legendView = Utils.c(source, R.id.legend, "field 'legendView'", SnoreGraphLegendView.class);
    target.nextButton = Utils.c(source, R.id.button_view, "field 'nextButton'", Button.class);
  }

  @CallSuper
  public void unbind() {
    WelcomePageGraph target = this.target;
    // A second unbind throws, because the first one sets the stored target to null before it
    // clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphView = null;
    target.legendView = null;
    target.nextButton = null;
  }
}
