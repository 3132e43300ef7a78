package delegates

/** Reads a screen's arguments once, on first access, with [read]. */
fun <T> argumentDelegate(read: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, read)
