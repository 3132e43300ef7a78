/*
 * A sealed chart state whose one case pairs a session with its chart points.
 */
package app.results

import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2

sealed class SessionChartState {

    data class SessionChartPoints(
        val session: Session2,
        val chartPoints: List<ChartPoint>,
    ) : SessionChartState()
}
