/*
 * Holds only the session id that the snoring chart is built for.
 */
package app.dradanix

class SnoringChartArgs(val sessionId: Long)
