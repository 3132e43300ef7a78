/*
 * Shows the graph page of the tutorial. It inflates its layout and wires the next button to the
 * shared page listener. When a session manager has been supplied, it also fills the legend and the
 * snore graph from the last session and that session's samples. A highlighter then refreshes the
 * start and stop labels each time the graph reports a change. setDataProvider has to be called
 * before the view is created; otherwise the page shows no data.
 */
package com.lanvolio.app.welcome.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.session.graph.highlight.SnoreGraphHighlighter;
import com.lanvolio.app.session.graph.view.GraphLegendModel;
import com.lanvolio.app.session.graph.view.SnoreGraphLegendView;
import com.lanvolio.app.session.graph.view.SnoreGraphView;
import com.lanvolio.model.Sample;
import com.lanvolio.model.Session;
import com.lanvolio.service.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class WelcomePageGraph extends WelcomePageFragment {

    @BindView(R.id.graph_view)
    SnoreGraphView graphView;

    @BindView(R.id.legend)
    SnoreGraphLegendView legendView;

    @BindView(R.id.button_view)
    Button nextButton;

    /**
     * Set through setDataProvider; read only in onCreateView and inside the graph change callback.
     */
    SessionManager dataProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_page_3, container, false);
        ButterKnife.bind(this, view);

        // listener is inherited from WelcomePageFragment; when it is null, the next button gets no
        // click handler.
        if (listener != null) {
            nextButton.setOnClickListener(clickedView -> listener.onNextClicked());
        }

        if (dataProvider != null) {
            final Session session = dataProvider.getLastSession();
            // The samples belong to the session fetched above, so the legend and the graph
            // describe the same session.
            final List<Sample> samples = dataProvider.getSamples(session);

            GraphLegendModel model = new GraphLegendModel(session, samples);
            // The legend is cleared before the new model is applied.
            legendView.clear();
            legendView.setModel(model);

            graphView.setData(session, samples, new ArrayList<>());
            graphView.setSelectedPoint(48);

            SnoreGraphHighlighter snoreGraphHighlighter = new SnoreGraphHighlighter(getContext(), dataProvider);
            // Runs on every graph change with the stop and start positions, graph width and
            // selected point's x. isDemo is read on each call rather than captured once, and both
            // labels use the session captured above.
            graphView.setGraphChangeListener((stop, start, graphWidth, selectedPointX) -> {
                boolean demo = dataProvider.isDemo();
                snoreGraphHighlighter.updateStopLabel(session, demo, stop, graphWidth, selectedPointX);
                snoreGraphHighlighter.updateStartLabel(session.startTime, demo, start, graphWidth, selectedPointX);
            });
        }

        return view;
    }

    public void setDataProvider(SessionManager dataProvider) {
        this.dataProvider = dataProvider;
    }
}
