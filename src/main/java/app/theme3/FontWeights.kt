package app.theme3

import w3.e0_2

/**
 * All body styles read bodyWeight and all hero styles read titleWeight.
 */
object FontWeights {
    val bodyWeight = e0_2.b.b()
    val titleWeight = e0_2.b.d()
    val labelWeight = e0_2.b.a()
}
