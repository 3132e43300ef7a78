/*
 * Converts the action's start from seconds to milliseconds by multiplying by 1000.
 */
package app.ext

import model.InfluenceInfoAction

fun InfluenceInfoAction.startTimeMillis(): Long = seconds * 1_000
