/*
 * Holds label text, a position that defaults to 0.5, and the decorations drawn with it.
 */
package chart2

data class ChartLabel(
    val label: CharSequence,
    val position: Float = .5f,
    val decorations: List<ChartDecoration> = emptyList(),
)
