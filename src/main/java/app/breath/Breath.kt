/*
 * Candidate breath: period in seconds, length in decimated frames, lag score.
 */
package app.breath

data class Breath(val period: Double, val frames: Int, val strength: Float)
