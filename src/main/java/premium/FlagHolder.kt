/*
 * Holds one mutable on/off flag, off until a caller sets it.
 */
package premium

class FlagHolder {
    var enabled: Boolean = false
}
