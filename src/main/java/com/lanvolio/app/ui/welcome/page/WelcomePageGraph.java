/*
 * Shows a welcome page with a snore graph and a legend built from the last session of a
 * DataService, plus a next button that forwards to nextListener. onCreateView inflates the page
 * and binds its views. It wires the button only when nextListener is set, and fills the graph only
 * when setSessionService ran before the view was created. The graph gets a GraphChangeListener
 * holding this page, a GraphImageLoader and the session. updateGraphStyles loads a color image and
 * a mask image, using the service's dark-mode flag.
 */
package com.lanvolio.app.ui.welcome.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.data.GraphSample;
import com.lanvolio.app.data.SleepSession;
import com.lanvolio.app.service.DataService;
import com.lanvolio.app.ui.results.graph.loader.GraphImageLoader;
import com.lanvolio.app.ui.results.graph.view.SnoreGraphView;
import com.lanvolio.app.ui.results.graph.view.legend.SnoreGraphLegendView;

import java.util.ArrayList;
import java.util.List;

public class WelcomePageGraph extends WelcomePageBase {

    @BindView(R.id.graph_view)
    SnoreGraphView graphView;

    @BindView(R.id.legend)
    SnoreGraphLegendView legendView;

    @BindView(R.id.button_view)
    Button nextButton;

    /**
     * Stays null until setSessionService runs; onCreateView skips the graph while it is null, and
     * applyGraphStyles needs it set.
     */
    DataService sessionService;

    public void onNextClicked(View view) {
        advance(view);
    }

    /**
     * Ignores the view and calls nextListener.next(), so nextListener must be non-null when this
     * runs.
     */
    private void advance(View view) {
        nextListener.next();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_page_3, container, false);
        ButterKnife.bind(this, view);
        if (nextListener != null) {
            // The button is wired only when a next listener exists; without one this page sets no
            // click listener on it.
            nextButton.setOnClickListener(new WelcomePageNextListener(this));
        }
        if (sessionService != null) {
            // The same session object feeds the sample query, the legend, the graph and the change
            // listener.
            SleepSession session = sessionService.getLastSession();
            List<GraphSample> samples = sessionService.getGraphSamples(session);

            legendView.reset();
            legendView.setSession(session);

            graphView.setData(session, samples, new ArrayList<>(), new ArrayList<>());
            graphView.setSelectedPoint(48);
            // A new loader is created each time the view is built and handed, with the session, to
            // the change listener.
            GraphImageLoader imageLoader = new GraphImageLoader(getContext(), sessionService);
            graphView.setGraphChangeListener(new GraphChangeListener(this, imageLoader, session));
        }
        return view;
    }

    public void updateGraphStyles(
            GraphImageLoader imageLoader,
            SleepSession session,
            ImageView colorView,
            ImageView maskView,
            int colorGraphId,
            int maskGraphId
    ) {
        // Public entry that delegates unchanged to applyGraphStyles.
        applyGraphStyles(imageLoader, session, colorView, maskView, colorGraphId, maskGraphId);
    }

    private void applyGraphStyles(
            GraphImageLoader imageLoader,
            SleepSession session,
            ImageView colorView,
            ImageView maskView,
            int colorGraphId,
            int maskGraphId
    ) {
        // The dark-mode flag is read on every call, so both images follow the service's current
        // setting.
        boolean darkGraph = sessionService.isDarkMode();

        // The first load targets colorView and the second targets maskView; both calls receive
        // both graph ids.
        imageLoader.loadFirst(session, darkGraph, colorView, colorGraphId, maskGraphId);
        imageLoader.loadSecond(session, darkGraph, maskView, colorGraphId, maskGraphId);
    }

    public void setSessionService(DataService sessionService) {
        this.sessionService = sessionService;
    }
}
