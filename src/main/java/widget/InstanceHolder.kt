/*
 * Declares an empty singleton object in the widget package.
 */
package widget

object InstanceHolder {
}
