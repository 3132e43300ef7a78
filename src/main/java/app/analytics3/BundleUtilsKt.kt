/*
 * Renders a Bundle as key/value text for debug log lines.
 */
package app.analytics3

import android.os.Bundle
import app.analytics.joinWithValues

val Bundle.asPrintString: String
    get() = formatBundle()

private fun Bundle.formatBundle(): String = keySet().joinWithValues { get(it) }
