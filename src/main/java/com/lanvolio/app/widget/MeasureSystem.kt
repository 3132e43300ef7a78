/*
 * Lists two unit systems, Metric and Imperial, as a plain enum.
 */
package com.lanvolio.app.widget

enum class MeasureSystem { Metric, Imperial }
