/*
 * Gives every implementer a defaultRate taken from ToneConstants.
 */
package tone

interface RateProvider {
    fun defaultRate(): Int {
        return ToneConstants.getDefaultRate()
    }
}
