/*
 * Gives each catalog item a non-null ID of type T.
 */
package app.catalog

interface Identifiable<T : Any> {
    val id: T
}
