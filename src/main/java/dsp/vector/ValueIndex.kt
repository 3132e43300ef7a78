/*
 * Holds a float value together with an integer position; two instances are equal only when both
 * parts match.
 */
package dsp.vector

class ValueIndex(val value: Float, val index: Int) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ValueIndex) return false
    // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, and Float.hashCode
    // follows the same rule.
    return value.compareTo(other.value) == 0 && index == other.index
  }
  override fun hashCode(): Int {
    return value.hashCode() * 31 + index.hashCode()
  }
  override fun toString(): String {
    return "vDSP_ValueIndex(value=$value, index=$index)"
  }
}
