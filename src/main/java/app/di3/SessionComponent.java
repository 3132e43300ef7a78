/*
 * Interface from which callers obtain a PerformanceMonitor, declared as never null.
 */
package app.di3;

import androidx.annotation.NonNull;

import app.performance.PerformanceMonitor;

public interface SessionComponent {

    @NonNull
    PerformanceMonitor getPerformanceMonitor();

}
