// Stand-in for com.google.android.gms.fitness.result.DataReadResponse (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType

class DataReadResponse internal constructor(private val dataSets: List<DataSet>) {
    fun getDataSet(dataType: DataType): DataSet =
        dataSets.firstOrNull { it.dataType == dataType } ?: DataSet(dataType, emptyList())
}
