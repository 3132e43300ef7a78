package lazy

/** Creates a [Lazy] that computes its value with [block]. */
public fun <T : Any> lazy(block: () -> T): Lazy<T> {
    // Nothing runs here; block is only stored until the first read.
    return Lazy(block)
}
