package delegates

/** A screen's navigation arguments, read from its intent by [read] on first use. */
fun <T> navArgs(read: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, read)
