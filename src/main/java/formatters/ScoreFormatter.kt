package formatters

/** Labels a snore score, which is shown as a whole number (42.4 gives "42"): the [DefaultFormatter]. */
typealias ScoreFormatter = DefaultFormatter
