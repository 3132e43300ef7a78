// Stand-in for com.google.android.gms.fitness.data.DataPoint (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness.data

class DataPoint internal constructor(private val values: Map<Field, Value>) {
    fun getValue(field: Field): Value = values[field] ?: throw IllegalArgumentException("${field.name} not on this data point")
}
