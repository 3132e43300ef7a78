package chartdata;

/** The data behind a chart view; the chart views only take it and lay themselves out again. */
public interface ChartAdapter {
}
