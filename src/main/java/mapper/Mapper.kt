package mapper

import options.Options

/**
 * Performs the main logic to convert some custom [T] object into a [V].
 *
 * An example of this is mapping from a Uri or a custom uri/url class.
 */
public fun interface Mapper<T : Any, V: Any> {

    /**
     * Convert [data] to a [V], or null if it cannot be mapped.
     */
    public fun map(data: T, options: Options): V?
}
