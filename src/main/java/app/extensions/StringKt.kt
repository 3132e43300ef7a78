/*
 * Keeps the first 24 characters; shorter strings make substring throw.
 */
package app.extensions

fun String.truncateTo24(): String {
   return substring(0, 24)
}
