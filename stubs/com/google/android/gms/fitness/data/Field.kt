// Stand-in for com.google.android.gms.fitness.data.Field (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness.data

class Field private constructor(val name: String) {
    companion object {
        @JvmField val FIELD_WEIGHT = Field("weight")
        @JvmField val FIELD_HEIGHT = Field("height")
    }
}
