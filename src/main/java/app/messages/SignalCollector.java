/*
 * Contract for writing signals into a caller-supplied HashMap, with a variant that is also given a
 * Context and a View.
 */
package app.messages;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public interface SignalCollector {
    void collectSignals(HashMap signals);

    void collectViewSignals(HashMap signals, Context context, View view);

    void addSignals(HashMap signals);
}
