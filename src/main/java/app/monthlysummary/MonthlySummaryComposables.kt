/*
 * Holds the monthly summary screen as stored composable lambdas, one bare and one wrapped in
 * AppTheme that reuses the bare one.
 */
package app.monthlysummary

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

object MonthlySummaryComposables {
    val contentLambda: @Composable () -> Unit =
        {
            MonthlySummaryScreen()
        }

    val themedContentLambda: @Composable () -> Unit =
        {
            AppTheme(
                content = contentLambda,
            )
        }
}
