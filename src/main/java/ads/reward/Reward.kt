/*
 * Declares a reward's type and integer amount, plus a static default.
 */
package ads.reward

import ads_mobile_sdk.ik2

interface Reward {

    val type: String
    val amount: Int

    companion object {
        @JvmField
        val DEFAULT: ik2 = ik2.a
    }
}
