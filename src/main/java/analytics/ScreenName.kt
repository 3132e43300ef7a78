package analytics

/** A screen's name as reported to analytics. */
data class ScreenName(val name: String)
