package chartdata;

/** Told when a chart view's selected item changes; the chart views only accept it. */
public interface ItemSelectionListener {
}
