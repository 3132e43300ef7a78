/*
 * Gives the trends metric dialog the defaults it inherits unchanged from TrendsDefaults.
 */
package nu

import app.trends.TrendsDefaults

data object TrendsMetricDialogDefaults: TrendsDefaults
