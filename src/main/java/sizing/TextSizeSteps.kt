package sizing

/** The font sizes (sp) auto-sized text may take, smallest first. */
object TextSizeSteps {
    val Default: IntArray = IntArray(57) { 8 + it }
}
